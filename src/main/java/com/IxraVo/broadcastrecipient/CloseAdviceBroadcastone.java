/*
 * Posts a notification whose title is the app name string and whose text is the enable string on
 * any broadcast it gets.
 */
package com.IxraVo.broadcastrecipient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.IxraVo.utilsonedev.Checkone;
import com.calling.blacklist.R;

public class CloseAdviceBroadcastone extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Checkone.notification(true,false,context,context.getString(R.string.paddy_app_name),
                context.getString(R.string.enable));
    }
}
