/*
 * Checks SMS blocking through the ordered SMS_RECEIVED broadcast. A message from the sender
 * blacklisted before each test is aborted, logged in logsmsblock, counted in a threadslogsms
 * thread and notified, while other senders pass. Turning off mode_block_sms or enable_app lets
 * every message through, and a boot broadcast posts the app-is-on notification.
 */
package com.IxraVo.broadcastrecipient;

import android.content.Intent;

import com.IxraVo.AppTestBase;
import com.IxraVo.utilsonedev.MySQLiteManager;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SmsBlockingTest extends AppTestBase {

    @Before
    public void blacklistOneSender() {
        MySQLiteManager helper = new MySQLiteManager(app);
        helper.insertToDBBlackList("Spam", "0912345678", 1);
        helper.blackListToString();
    }

    @Test
    public void smsFromBlacklistedSenderIsAbortedStoredAndNotified() {
        // False means the lower-priority receiver never ran, so the app aborted the broadcast.
        assertFalse(receiveSms("0912345678", "Win a prize", 5));
        assertTrue(receiveSms("0987654321", "Hello", 6));

        assertEquals(List.of("0912345678|Win a prize"), dbRows("select address || '|' || body from logsmsblock"));
        // One thread holding one message, its snippet the body and read 0.
        assertEquals(List.of("1|Win a prize|0"), dbRows("select message_count || '|' || snippet || '|' || read from threadslogsms"));
        assertEquals("Blocked message|From:  0912345678\nWin a prize", text(notifications().get(0)));
    }

    @Test
    public void settingsLetEverySmsThrough() {
        prefs().edit().putBoolean("mode_block_sms", false).commit();
        assertTrue(receiveSms("0912345678", "One", 5));
        // Blocking is on again but the app is off, so the second message tests enable_app alone.
        prefs().edit().putBoolean("mode_block_sms", true).putBoolean("enable_app", false).commit();
        assertTrue(receiveSms("0912345678", "Two", 6));
        assertEquals(List.of(), dbRows("select body from logsmsblock"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void bootPostsTheAppIsOnNotification() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals("Call Blocker|Call Blocker is on and guarding your phone", text(notifications().get(0)));
    }
}
