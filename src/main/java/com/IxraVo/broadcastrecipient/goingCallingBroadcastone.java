/*
 * Receives broadcasts and ignores them; isOutCall starts true and nothing in this class changes
 * it.
 */
package com.IxraVo.broadcastrecipient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class goingCallingBroadcastone extends BroadcastReceiver {

    public boolean isOutCall = true;
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
