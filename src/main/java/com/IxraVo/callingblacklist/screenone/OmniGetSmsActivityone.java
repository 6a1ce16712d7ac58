/*
 * Reuses the parent picker's selection, Apply button and insert path, and changes only where rows
 * come from and which row objects hold the check state.
 */
package com.IxraVo.callingblacklist.screenone;

import android.database.Cursor;
import android.net.Uri;
import android.widget.ArrayAdapter;

import com.IxraVo.callingblacklist.adaptorone.ListSmsAdaptorone;
import com.IxraVo.callingblacklist.entityone.SMSone;
import com.IxraVo.utilsonedev.ManagerConnectone;

import java.util.ArrayList;

/**
 * Picks numbers from the phone's SMS inbox, one row a sender with the newest message, and adds
 * the checked ones to the list named by the extra "table".
 */
public class OmniGetSmsActivityone extends OmniGetRecordCallingPhoneActivityone {
    /**
     * Rows the adapter shows, kept in the same order as the inherited names and numbers.
     */
    private ArrayList<SMSone> smsList = new ArrayList<SMSone>();

    @Override
    ArrayAdapter<?> loadRows() {
        // Newest messages come first, so the row kept for each sender shows that sender's latest
        // body.
        Cursor c = getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"_id", "address", "body"}, null, null, "date DESC");
        if (c != null) {
            while (c.moveToNext()) {
                String number = ManagerConnectone.standardizedPhoneNumber(c.getString(1));
                if (!number.isEmpty() && !numbers.contains(number)) {
                    SMSone sms = new SMSone();
                    sms.s_id = c.getLong(0);
                    sms.sNumber = number;
                    // Unlike the call-log picker, the name is looked up from the standardized
                    // number, once for each distinct sender.
                    sms.sName = ManagerConnectone.getDisplayName(this, number);
                    sms.sBody = c.getString(2);
                    smsList.add(sms);
                    names.add(sms.sName);
                    numbers.add(number);
                }
            }
            c.close();
        }
        return new ListSmsAdaptorone(this, smsList);
    }

    @Override
    void setCheck(int position, boolean check) {
        // This override is needed because the parent's callLogs stays empty in this class, so the
        // parent's setCheck cannot index it here.
        smsList.get(position).isCheck = check;
    }
}
