package com.IxraVo.broadcastrecipient;

import com.IxraVo.AppTestBase;
import com.IxraVo.utilsonedev.MySQLiteManager;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SmsBlockingTest extends AppTestBase {

    @Test
    public void smsFromBlacklistedSenderIsAbortedStoredAndNotified() {
        MySQLiteManager helper = new MySQLiteManager(app);
        helper.insertToDBBlackList("Spam", "0912345678", 1);
        helper.blackListToString();

        assertFalse(receiveSms("0912345678", "Win a prize", 5));
        assertTrue(receiveSms("0987654321", "Hello", 6));

        assertEquals(List.of("0912345678|Win a prize"), dbRows("select address || '|' || body from logsmsblock"));
        assertEquals(List.of("1|Win a prize|0"), dbRows("select message_count || '|' || snippet || '|' || read from threadslogsms"));
        assertEquals("Blocked message|From:  0912345678\nWin a prize", text(notifications().get(0)));
    }
}
