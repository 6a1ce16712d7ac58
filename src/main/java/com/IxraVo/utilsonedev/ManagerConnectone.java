package com.IxraVo.utilsonedev;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.IxraVo.callingblacklist.entityone.MyConnectsone;

import java.util.ArrayList;

/**
 * Reads the phone's contacts into the caches of OmniApplicationone.
 */
public class ManagerConnectone {

    /**
     * Fills myConnectsones with one entry per phone number, sorted by name, and CONTACTS with
     * the numbers in the form "number;number;" that the call receiver matches.
     */
    public static void getAllContacts(Context context) {
        ArrayList<MyConnectsone> myConnectsones = new ArrayList<MyConnectsone>();
        StringBuilder contacts = new StringBuilder();
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (c != null) {
            while (c.moveToNext()) {
                String number = standardizedPhoneNumber(c.getString(2));
                if (number.isEmpty()) {
                    continue;
                }
                MyConnectsone myConnectsone = new MyConnectsone(context);
                myConnectsone.c_ID = c.getLong(0);
                myConnectsone.cName = c.getString(1) == null ? "" : c.getString(1);
                myConnectsone.cNumber = number;
                myConnectsones.add(myConnectsone);
                contacts.append(number + ";");
            }
            c.close();
        }
        OmniApplicationone.myConnectsones = myConnectsones;
        OmniApplicationone.CONTACTS = contacts.toString();
    }

    /**
     * The name of the contact with this number, or else the number itself.
     */
    public static String getDisplayName(Context context, String number) {
        if (OmniApplicationone.myConnectsones == null) {
            getAllContacts(context);
        }
        for (MyConnectsone myConnectsone : OmniApplicationone.myConnectsones) {
            if (!myConnectsone.cName.isEmpty() && PhoneNumberUtils.compare(myConnectsone.cNumber, number)) {
                return myConnectsone.cName;
            }
        }
        return number;
    }

    /**
     * Drops spaces, dashes, dots and brackets: "+84 912-345 (678)" becomes "+84912345678".
     */
    public static String standardizedPhoneNumber(String number) {
        return number == null ? "" : number.replaceAll("[\\s\\-.()]", "");
    }
}
