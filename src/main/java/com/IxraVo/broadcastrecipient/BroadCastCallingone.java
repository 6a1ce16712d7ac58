/*
 * Watches incoming calls and blocks the ones the user's settings select. The first broadcast in
 * the process registers a call-state listener; later broadcasts only refresh context and
 * preferences. On RINGING the listener saves the ringer mode unless the phone is already in the
 * block's mode. It then checks the time windows and the chosen list and calls block(), which ends
 * the call or silences or vibrates the ringer, logs the call and may notify. On IDLE the saved
 * mode is put back. Instance fields and the static lists in OmniApplicationone carry state between
 * these steps, and the check methods load those lists when they are null.
 */
package com.IxraVo.broadcastrecipient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.IxraVo.callingblacklist.entityone.TimeListone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.ManagerConnectone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.IxraVo.utilsonedev.OmniApplicationone;
import com.android.internal.telephony.ITelephony;
import com.calling.blacklist.R;

import java.lang.reflect.Method;
import java.util.List;

public class BroadCastCallingone extends BroadcastReceiver {

    private static final String TAG = "BroadCastCallingone";
    public static String prevState = TelephonyManager.EXTRA_STATE_IDLE;
    /**
     * isRegistered is static, so the listener is registered once per process however many
     * receiver instances are created. Later instances only set context and sharedPreferences on
     * themselves; the listener keeps using the fields of the instance that registered it,
     * including helper and manager.
     */
    static boolean isRegistered = false;
    Context context;
    TelephonyManager manager;
    SharedPreferences sharedPreferences;
    private MySQLiteManager helper;
    private AudioManager audioManager;
    /**
     * Ringer mode saved by getRingMode() before blocking; IDLE writes it back and then sets it to
     * -1.
     */
    int mode;
    /**
     * Last incoming number, stored by the listener because block() and insertLogToDB() read this
     * field rather than taking a parameter.
     */
    String number;

    @Override
    public void onReceive(Context mContext, Intent intent) {
        context = mContext;
        sharedPreferences = mContext.getSharedPreferences("myPrefs",Context.MODE_PRIVATE);
        if (!isRegistered) {
            // manager is assigned only here, and blockBusy() needs it to reach the hidden
            // telephony interface.
            manager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            PhoneStateListener phoneStateListener = new MyPhoneStateListener();
            Log.d(TAG,manager.toString());
            manager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
            helper = new MySQLiteManager(mContext);
            // Set last, after helper exists, so no second registration happens and the listener
            // never runs without a database helper.
            isRegistered = true;
        }
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        /**
         * Set only after a ringing call has had its ringer mode saved, which a phone already in
         * the block's ringer mode skips. IDLE restores the mode only when this is set.
         */
        boolean isRinged;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Fetched on every state change so the IDLE branch has an AudioManager to restore the
            // mode with.
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            Log.e(TAG,"Trang thai:" + state);

            number = incomingNumber;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e(TAG,"CALL_STATE_RINGING");
                    OmniApplicationone.isCall = true;
                    // With mode_block 1 (silent) or 2 (vibrate), a phone already in that ringer
                    // mode needs no change, so the mode is not saved. isRinged stays false and IDLE
                    // changes nothing. The call is still checked, logged and reported.
                    int modeBlock = sharedPreferences.getInt("mode_block",0);
                    boolean alreadyInMode = false;
                    switch (modeBlock) {
                        case 1:
                            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                                alreadyInMode = true;
                            }
                            break;
                        case 2:
                            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                                alreadyInMode = true;
                            }
                            break;
                    }
                    if (!alreadyInMode) {
                        getRingMode();
                        isRinged = true;
                    }
                    // Defaults when unset: app enabled, mode_choice 1 (blacklist), and time mode
                    // "mode_block_time_whitelist".
                    boolean enableApp = sharedPreferences.getBoolean("enable_app", true);
                    int modeChoice = sharedPreferences.getInt("mode_choice",1);
                    String modeTime = sharedPreferences.getString("mode_block_time","mode_block_time_whitelist");
                    // Sent for every ringing call, before any check and whether or not the call is
                    // blocked.
                    Intent intent = new Intent();
                    intent.setAction("update_sms_log111");
                    context.sendBroadcast(intent);
                    if (enableApp) {
                        // In "all" time mode, a call inside any listed window is blocked without a
                        // list check; outside every window it falls to the mode_choice switch.
                        if (modeTime.equals("mode_block_time_all")) {
                            if (checkTimeList()) {
                                block();
                                return;
                            }
                        } else if (modeTime.equals("mode_block_time_whitelist") && checkTimeList()) {
                            if (OmniApplicationone.WHITELIST == null) helper.whiteListToString();
                            if (!helper.checkMatchWhite(number)) {
                                block();
                            }
                            return;
                        }
                        Log.d(TAG,sharedPreferences.toString());
                        // A mode_choice outside 0 to 3 blocks nothing, and the saved ringer mode
                        // still waits for IDLE.
                        switch (modeChoice) {
                            case 0:
                                //block all
                                block();
                                break;
                            case 1:
                                //block black list
                                if(checkListBlackList(incomingNumber)){
                                    block();
                                }
                                break;
                            case 2:
                                //block white list
                                if(!checkWhiteList(number)){
                                    block();
                                }
                                break;
                            case 3:
                                // block contacts
                                if(!checkContactsString(number)){
                                    block();
                                }
                                break;
                        }
                        // Returning here leaves the ringer changed until the call ends and IDLE
                        // restores it.
                        return;
                    }
                    // app disabled: fall through and restore the ringer mode right away
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e(TAG,"CALL_STATE_IDLE" + isRinged);
                    // Clearing isRinged before restoring means a repeated IDLE does not write the
                    // mode twice.
                    if (!isRinged || audioManager == null) {
                        return;
                    } else {
                        isRinged = false;
                        audioManager.setRingerMode(mode);
                        Log.d(TAG,"mode: " +mode);
                        mode = -1;
                        return;
                    }
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e(TAG,"CALL_STATE_OFFHOOK");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Looks up a trailing part of the number plus ";" in BLACKLIST. The cut starts at length/10*3
     * above 10 chars, else at length/10*2: 12 chars skips 3 and keeps 9, 10 chars skips 2 and
     * keeps 8, 9 chars keeps all. A BLACKLIST still null after loading means not blacklisted.
     */
    public boolean checkListBlackList(String number){
        String numberSub;
        if (number.length() > 10) {
            numberSub = number.substring(number.length() / 10 * 3,number.length()) + ";";
        } else {
            numberSub = number.substring(number.length() / 10 * 2,number.length()) + ";";
        }
        Log.d(TAG,"numberSub: " + numberSub );
        if (OmniApplicationone.BLACKLIST == null) helper.blackListToString();
        if (OmniApplicationone.BLACKLIST != null){
            Log.d(TAG, OmniApplicationone.BLACKLIST + "   " + numberSub);
            if (OmniApplicationone.BLACKLIST.contains(numberSub)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same suffix cut as checkListBlackList, then looks it up in WHITELIST. When the list
     * is still null after loading it returns true, so whitelist mode blocks nothing.
     */
    public boolean checkWhiteList (String number){
        String numberSub;
        if (number.length() > 10) {
            numberSub = number.substring(number.length() / 10 * 3,number.length()) + ";";
        } else {
            numberSub = number.substring(number.length() / 10 * 2,number.length()) + ";";
        }
        if (OmniApplicationone.WHITELIST == null) helper.whiteListToString();
        if (OmniApplicationone.WHITELIST != null){
            if(OmniApplicationone.WHITELIST.contains(numberSub)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    
    /**
     * Same suffix cut, checked against CONTACTS, which getAllContacts fills when null. A null list
     * returns true, so contacts mode then blocks nothing.
     */
    public boolean checkContactsString (String number) {
        String numberSub;
        if (number.length() > 10) {
            numberSub = number.substring(number.length() / 10 * 3,number.length()) + ";";
        } else {
            numberSub = number.substring(number.length() / 10 * 2,number.length()) + ";";
        }
        if (OmniApplicationone.CONTACTS == null) ManagerConnectone.getAllContacts(context);
        if (OmniApplicationone.CONTACTS!= null){
            if(OmniApplicationone.CONTACTS.contains(numberSub)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns true at the first window whose begin and end Checkone.checkTime accepts; an empty
     * list returns false.
     */
    public boolean checkTimeList () {
        if (OmniApplicationone.TIMELIST == null) helper.setTimeListApplication();
        Log.d(TAG,OmniApplicationone.TIMELIST.toString());
        List<TimeListone> list = OmniApplicationone.TIMELIST;
        for (int i = 0 ; i < list.size() ; i++) {
            TimeListone timeListone = list.get(i);
            if (Checkone.checkTime(timeListone.getBegin(),timeListone.getEnd())) {
                Log.d(TAG , timeListone.getBegin() + "   " + timeListone.getEnd() + " time");
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the ringing call through the hidden getITelephony method. Any exception is printed and
     * swallowed, so the call may keep ringing while block() still logs and reports it.
     */
    private void blockBusy() {
        try {
            // getDeclaredMethod only sees methods declared on this exact runtime class, not
            // inherited ones.
            Class c = Class.forName(manager.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ITelephony telephonyService = (ITelephony) m.invoke(manager);
            telephonyService.endCall();
            Log.d(TAG,"Block this number ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void blockSilent() {
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    private void blockVibrate() {
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    /**
     * mode_block 0 ends the call, 1 sets silent and 2 sets vibrate; any other value changes
     * nothing but still logs and notifies.
     */
    private void block() {
        int modeBlock = sharedPreferences.getInt("mode_block", 0);
        switch (modeBlock) {
            case 0:
                blockBusy();
                break;
            case 1:
                blockSilent();
                break;
            case 2:
                blockVibrate();
                break;
        }
        insertLogToDB(number);
        boolean enable_notification = sharedPreferences.getBoolean("enable_notification", true);
        if (enable_notification) {
            Checkone.notification(true, true, context,
                    context.getString(R.string.blocked_call), context.getString(R.string.from) +
                            ManagerConnectone.getDisplayName(context,number));
            // Call blocks set this to 1; the SMS receiver sets 0.
            OmniApplicationone.blockCallorSms = 1 ;
        }
    }

    /**
     * Contacts are loaded first when myConnectsones is null so getDisplayName can resolve a name.
     * The row holds the name, the number and the current time in milliseconds as a string, and a
     * broadcast then signals the call log to update.
     */
    public void insertLogToDB (String number) {
        if (OmniApplicationone.myConnectsones == null) ManagerConnectone.getAllContacts(context);
        helper.insertToDBLogCall(ManagerConnectone.getDisplayName(context,number)
                ,number, System.currentTimeMillis() + "");
        Intent intent = new Intent();
        intent.setAction("update_call_log111");
        context.sendBroadcast(intent);
    }

    /**
     * Fetches the AudioManager again so the saved mode comes from the current service even if
     * onCallStateChanged has not run.
     */
    private void getRingMode() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mode = audioManager.getRingerMode();
    }
}
