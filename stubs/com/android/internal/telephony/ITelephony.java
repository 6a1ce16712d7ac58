// Stand-in for the framework's hidden telephony interface, with the endCall() that the SDK's
// own copy no longer has (see shared/BUILD-NOTES.md).
package com.android.internal.telephony;

public interface ITelephony {
    boolean endCall();
}
