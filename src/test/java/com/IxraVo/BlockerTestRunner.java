package com.IxraVo;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the stand-in ITelephony of stubs/ in place of android-all's, which
 * has no endCall(): BroadCastCallingone's blockBusy then fails with an Exception it catches, as on
 * a phone without that hidden call, and block() goes on to log and notify.
 */
public class BlockerTestRunner extends RobolectricTestRunner {

    public BlockerTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.android.internal.telephony.ITelephony")
                .build();
    }
}
