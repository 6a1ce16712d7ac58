/*
 * Copies a blocked message's address, body, date and type into a new row of the phone's SMS inbox
 * through the content resolver.
 */
package com.IxraVo.utilsonedev;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.IxraVo.callingblacklist.entityone.MySMSLog;

/**
 * Writes blocked messages back into the phone's SMS store.
 */
public class ManagerSmsone {

    public static void restoreSms(Context context, MySMSLog mySMSLog) {
        ContentValues values = new ContentValues();
        values.put("address", mySMSLog.getMsgAddress());
        values.put("body", mySMSLog.getMsgBody());
        values.put("date", mySMSLog.getMsgDate());
        // Always 1, whatever the log held, so a restored message does not count as unread.
        values.put("read", 1);
        values.put("type", mySMSLog.getType());
        context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
    }
}
