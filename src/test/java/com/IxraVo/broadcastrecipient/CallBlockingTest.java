/*
 * Feeds incoming calls through the phone-state broadcast and checks what the app does with them.
 * It looks at which numbers end up in logcallblock and at the broadcast and notification after a
 * block. It also checks the ringer mode while a blocked call rings, suffix matching of blacklisted
 * numbers, and how mode_choice and enable_app change who is blocked.
 */
package com.IxraVo.broadcastrecipient;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.IxraVo.AppTestBase;
import com.IxraVo.utilsonedev.MySQLiteManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CallBlockingTest extends AppTestBase {

    private void blacklist(String number) {
        MySQLiteManager helper = new MySQLiteManager(app);
        helper.insertToDBBlackList("", number, 1);
        helper.blackListToString();
    }

    /**
     * Rings from each number in turn and returns the numbers that were logged as blocked.
     */
    private List<String> blocked(String... numbers) {
        for (String number : numbers) {
            ring(number);
        }
        // Rows come back in insertion order and cover every block since the test began, not only
        // these rings, so expected lists add up across calls.
        return dbRows("select number from logcallblock order by _id");
    }

    @Test
    public void ringingCallFromBlacklistedNumberIsLoggedAndNotified() {
        blacklist("0912345678");
        final List<String> told = new ArrayList<>();
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction());
            }
        }, new IntentFilter("update_call_log111"));

        // Only the first number is blacklisted, so one row, one update_call_log111 broadcast and
        // one notification are expected.
        assertEquals(List.of("0912345678"), blocked("0912345678", "0987654321"));
        assertEquals(List.of("update_call_log111"), told);
        assertEquals(1, notifications().size());
        assertEquals("Blocked call|From: 0912345678", text(notifications().get(0)));
    }

    @Test
    public void silentAndVibrateLastWhileItRingsAndTheRingerComesBack() {
        blacklist("0912345678");
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE};
        // mode_block 1 should give silent and 2 vibrate while the call rings, and the normal mode
        // must be back after IDLE before the next pass.
        for (int modeBlock = 1; modeBlock <= 2; modeBlock++) {
            prefs().edit().putInt("mode_block", modeBlock).commit();
            callState(TelephonyManager.CALL_STATE_RINGING, "0912345678");
            assertEquals(modes[modeBlock - 1], audioManager.getRingerMode());
            callState(TelephonyManager.CALL_STATE_IDLE, "");
            assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
        }
        // Both passes block the same number, and each ring adds its own row.
        assertEquals(2, dbRows("select number from logcallblock").size());
    }

    @Test
    public void blacklistMatchesTheNumberBySuffix() {
        blacklist("0912345678");
        // The same line in international form is blocked; one that shares only the start is not.
        assertEquals(List.of("+84912345678"), blocked("+84912345678", "0912345679", "091234567"));
    }

    @Test
    public void modeChoiceDecidesWhoIsBlocked() {
        MySQLiteManager helper = new MySQLiteManager(app);
        helper.insertToDBWhiteList("Friend", "0911111111");
        addContact("Mum", "0922 222 222");

        prefs().edit().putInt("mode_choice", 0).commit();
        // Under mode 0 the whitelisted number is still blocked.
        assertEquals(List.of("0911111111"), blocked("0911111111"));

        prefs().edit().putInt("mode_choice", 2).commit();
        // Mode 2 blocks the whitelisted number again and an unknown one, adding two rows to the
        // one from mode 0.
        assertEquals(List.of("0911111111", "0933333333"), blocked("0911111111", "0933333333"));

        prefs().edit().putInt("mode_choice", 3).commit();
        // Under mode 3 the contact's number, rung without spaces, passes and the unknown number is
        // blocked, so one row is added.
        assertEquals(List.of("0911111111", "0933333333", "0944444444"), blocked("0922222222", "0944444444"));

        prefs().edit().putBoolean("enable_app", false).commit();
        // With enable_app false the ring adds no row, so the total stays 3.
        assertEquals(3, blocked("0955555555").size());
    }
}
