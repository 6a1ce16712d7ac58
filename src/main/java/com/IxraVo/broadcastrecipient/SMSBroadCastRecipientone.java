/*
 * Handles incoming SMS broadcasts when both the app and SMS blocking are enabled. It rebuilds the
 * message from its PDUs and checks the sender with MySQLiteManager.checkMatchBlack. On a match it
 * aborts the broadcast, notifies, stores the message and broadcasts "update_sms_log111". Fields
 * carry the number and body from onReceive to notification().
 */
package com.IxraVo.broadcastrecipient;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.ManagerConnectone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.IxraVo.utilsonedev.OmniApplicationone;
import com.calling.blacklist.R;

public class SMSBroadCastRecipientone extends BroadcastReceiver {
    private static final String TAG = "SMSBroadCastRecipientone";
    Context context;
    MySQLiteManager manager;
    SharedPreferences myPrefs;
    String number;
    String content = "";
    String name;
    long time;

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context mcontext, Intent intent) {
        myPrefs = mcontext.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
        // Both switches default to true when unset, so a fresh install blocks SMS.
        boolean isBlockSms = myPrefs.getBoolean("mode_block_sms", true);
        boolean enableApp = myPrefs.getBoolean("enable_app", true);
        context = mcontext;

        if (!enableApp) {
            return;
        }
        if (!isBlockSms) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        manager = new MySQLiteManager(context);
        // Each entry of the "pdus" extra is one part of a possibly multi-part message.
        Object[] pdus = (Object[]) bundle.get("pdus");
        SmsMessage[] messages = new SmsMessage[pdus.length];
        for (int i = 0; i < pdus.length; i++) {
            messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
        }

        // The sender is read from the first part only.
        number = messages[0].getDisplayOriginatingAddress();
        Log.d(TAG, "getOriginatingAddress: " + messages[0].getOriginatingAddress() +
                "getDisplayOriginatingAddress: " + messages[0].getDisplayOriginatingAddress() +
                "getServiceCenterAddress: " + messages[0].getServiceCenterAddress());

        // Bodies are joined in PDU order, and time ends as the last part's timestamp. A receiver
        // kept for several broadcasts starts each message from an empty body.
        content = "";
        for (int i = 0; i < messages.length; i++) {
            content  += messages[i].getDisplayMessageBody();
            time = messages[i].getTimestampMillis();
        }

        // A sender not on the blacklist returns here and the broadcast goes on to other receivers.
        if (!manager.checkMatchBlack(number)) {
            return;
        }

        // abortBroadcast only has an effect when the broadcast is ordered.
        abortBroadcast();
        notification();
        manager.insertToSms(number, content, time ,1);
        Intent intent1 = new Intent();
        intent1.setAction("update_sms_log111");
        context.sendBroadcast(intent1);

    }

    public void notification() {
        boolean enable_notification = myPrefs.getBoolean("enable_notification", true);
        if (enable_notification) {

            Checkone.notification(true, true, context,
                    context.getString(R.string.blocked_sms), context.getString(R.string.from) + " " +
                            ManagerConnectone.getDisplayName(context,number) + "\n" + content);
            // SMS blocks set 0, call blocks set 1.
            OmniApplicationone.blockCallorSms = 0 ;
        }
    }
}
