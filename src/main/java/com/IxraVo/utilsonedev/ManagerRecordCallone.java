/*
 * Turns one blocked-call record into a row of the phone's call log and inserts it through the
 * content resolver, so the call shows up there again as a new missed call.
 */
package com.IxraVo.utilsonedev;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

import com.IxraVo.callingblacklist.entityone.Calling_Recordone;

/**
 * Writes blocked calls back into the phone's call log.
 */
public class ManagerRecordCallone {

    public static void insertToLogPhone(Context context, Calling_Recordone callingRecord) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, callingRecord.get_number_contact_calllog());
        values.put(CallLog.Calls.CACHED_NAME, callingRecord.get_name_contact_calllog());
        values.put(CallLog.Calls.DATE, callingRecord.get_time_history_calllog());
        values.put(CallLog.Calls.DURATION, 0);
        // Duration 0 with MISSED_TYPE makes the entry read as an unanswered call, and NEW 1 marks
        // it as not yet seen.
        values.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        values.put(CallLog.Calls.NEW, 1);
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }
}
