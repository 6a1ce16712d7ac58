/*
 * Gives each test a clean app state, plus helpers that play the phone's side and read back what
 * the app did. The phone's side is fake contacts, call log and SMS store, phone-state and SMS
 * broadcasts; the app's side is its database, notifications, dialogs and list rows. freshInstall
 * runs before every test, and the other helpers rely on the providers it registers and on
 * AsyncTasks running inline. The event helpers send through the framework and idle the main looper
 * before returning, so the work of the app's receivers is done when they return.
 */
package com.IxraVo;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.IxraVo.broadcastrecipient.BroadCastCallingone;
import com.IxraVo.utilsonedev.OmniApplicationone;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh install for each test: no database file, empty caches, empty phone stores, and
 * AsyncTasks that run on the main looper.
 */
@RunWith(BlockerTestRunner.class)
public abstract class AppTestBase {
    /**
     * The Robolectric application of the current test, set again by freshInstall.
     */
    protected Application app;

    @Before
    public void freshInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Removes the app's database file left by an earlier test, so blocked lists and logs start
        // empty; dbRows reads this same path.
        new File(Environment.getDataDirectory() + "/data/" + app.getPackageName() + "/databases/blacklist.sqlite").delete();
        // Static fields keep their values from one test to the next in the same JVM, so each cache
        // and index is set back here.
        OmniApplicationone.BLACKLIST = null;
        OmniApplicationone.WHITELIST = null;
        OmniApplicationone.TIMELIST = null;
        OmniApplicationone.CONTACTS = null;
        OmniApplicationone.myConnectsones = null;
        OmniApplicationone.FRAGMENT_INDEX = -1;
        OmniApplicationone.blockCallorSms = -1;
        // The field is private, so it is cleared by reflection; null works as the target only
        // because the field is static.
        Field isRegistered = BroadCastCallingone.class.getDeclaredField("isRegistered");
        isRegistered.setAccessible(true);
        isRegistered.setBoolean(null, false);
        // AsyncTask background work runs at once on the calling thread, so idling the main looper
        // also completes loads and their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // No telephony service to end a call through, as on a phone that refuses the hidden call.
        ShadowServiceManager.setServiceAvailability(Context.TELEPHONY_SERVICE, false);
        // Contacts, call-log and "sms" URIs all go to PhoneProvider, whose tables are chosen by
        // the URI's last segment.
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(PhoneProvider.class, "sms");
    }

    /**
     * Runs everything queued on the paused main looper, including broadcasts delivered to
     * receivers.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's settings file; tests write keys with commit so the values are stored before the
     * next event.
     */
    protected SharedPreferences prefs() {
        return app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Every added contact shares CONTACT_ID 1, and the number is stored as given, so "0922 222
     * 222" keeps its spaces until ManagerConnectone strips them.
     */
    protected void addContact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 1);
        values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    /**
     * Only number and date are set; the other call-log columns stay null in the test table.
     */
    protected void addCall(String number, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, date);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    protected void addSms(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
    }

    /**
     * The values of one column of the phone's store at uri.
     */
    protected List<String> rows(Uri uri, String column) {
        List<String> rows = new ArrayList<>();
        // The column is passed straight to SQLite as the projection, so it may be an expression
        // such as "address || '|' || body".
        try (Cursor c = app.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    /**
     * Opens the app's database file read-only on its own connection and returns the first column
     * of every row of sql as text.
     */
    protected List<String> dbRows(String sql) {
        List<String> rows = new ArrayList<>();
        File file = new File(Environment.getDataDirectory() + "/data/" + app.getPackageName() + "/databases/blacklist.sqlite");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    /**
     * The phone-state broadcast as Android sends it, then the call's state as the phone's
     * telephony reports it to the listener that BroadCastCallingone registers.
     */
    protected void callState(int state, String number) {
        // The broadcast is delivered first so the listener the receiver registers exists before
        // setCallState reports to it.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        idle();
    }

    /**
     * A call from the number rings, then ends.
     */
    protected void ring(String number) {
        // RINGING is where the app decides to block; IDLE afterwards ends the call, which the
        // ringer test relies on to see the ringer mode come back.
        callState(TelephonyManager.CALL_STATE_RINGING, number);
        callState(TelephonyManager.CALL_STATE_IDLE, "");
    }

    /**
     * An SMS-DELIVER PDU from a national number, its body in UCS-2, sent at 10:mm on 17-12-2026.
     */
    protected static byte[] pdu(String from, String body, int minute) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        // Written before any padding, so it is the count of digits: 10 for "0912345678".
        out.write(from.length());
        out.write(0x81);
        // Digits go two per byte with each pair swapped, and an odd count gets an F: "0912345678"
        // gives 0x90, 0x21, 0x43, 0x65, 0x87, and "091234567" ends in 0xF7.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00);
        out.write(0x08);
        // The minute is a swapped decimal pair like the digits: 5 becomes 0x50, 9 becomes 0x90, 15
        // becomes 0x51. Only that byte varies, so later minutes give later times.
        byte[] scts = {0x62, 0x21, 0x71, 0x01, (byte) ((minute % 10) << 4 | minute / 10), 0x00, 0x00};
        out.write(scts, 0, scts.length);
        // UTF-16BE takes two bytes a character, so the length byte is twice the body's length;
        // bodies up to 127 characters keep it within one byte.
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(ud.length);
        out.write(ud, 0, ud.length);
        return out.toByteArray();
    }

    /**
     * The ordered SMS_RECEIVED broadcast; returns whether it reached a receiver of lower priority,
     * that is, whether it was not aborted.
     */
    protected boolean receiveSms(String from, String body, int minute) {
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[]{pdu(from, body, minute)});
        intent.putExtra("format", "3gpp");
        // An array so the anonymous receiver can set the flag from its callback.
        final boolean[] passed = {false};
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // Priority 0 places this receiver after receivers of higher priority in the ordered
        // broadcast, so it runs only if none of them aborted it.
        filter.setPriority(0);
        BroadcastReceiver inbox = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passed[0] = true;
            }
        };
        app.registerReceiver(inbox, filter);
        app.sendOrderedBroadcast(intent, null);
        idle();
        // Unregistered again so the next call counts only its own delivery.
        app.unregisterReceiver(inbox);
        return passed[0];
    }

    /**
     * Checkone.notification posts with id 0 or 1, so a later post of the same kind replaces the
     * earlier one in this list.
     */
    protected List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Title and text joined by "|", e.g. "Blocked call|From: 0912345678".
     */
    protected static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The texts that the list's rows show in the view with this id.
     */
    protected static List<String> shown(ListView listView, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Each row is built anew with no recycled view, so the text is what the adapter gives
            // for that position now, on screen or not.
            View row = listView.getAdapter().getView(i, null, listView);
            texts.add(((android.widget.TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
