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

    @Test
    public void ringingCallFromBlacklistedNumberIsLoggedAndNotified() {
        MySQLiteManager helper = new MySQLiteManager(app);
        helper.insertToDBBlackList("Spam", "0912345678", 1);
        helper.blackListToString();
        final List<String> told = new ArrayList<>();
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction());
            }
        }, new IntentFilter("update_call_log111"));

        callState(TelephonyManager.CALL_STATE_RINGING, "0912345678");

        assertEquals(List.of("0912345678"), dbRows("select number from logcallblock"));
        assertEquals(List.of("update_call_log111"), told);
        assertEquals(1, notifications().size());
        assertEquals("Blocked call|From: 0912345678", text(notifications().get(0)));
    }
}
