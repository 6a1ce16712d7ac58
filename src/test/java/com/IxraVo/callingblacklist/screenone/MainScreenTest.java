/*
 * Exercises OmniInitActivityone as a whole: the page the launcher opens, the fragment and title
 * each menu item shows, and the version page. It also checks how the settings screen saves its
 * choices to preferences and how they change what happens to a ringing call. The notification test
 * posts blocks and opens the activity from each notification's saved intent to see which log it
 * shows. The last test holds background list loads until the activity is destroyed, then runs
 * them.
 */
package com.IxraVo.callingblacklist.screenone;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.IxraVo.AppTestBase;
import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.screenone.fragment.BlackListFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.CallingRecordFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.HomeFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.MessageRecordFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.SettingsFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.TimeWayFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.WhiteListFragmentone;
import com.IxraVo.utilsonedev.MySQLiteManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    private OmniInitActivityone open(Intent intent) {
        OmniInitActivityone activity = Robolectric.buildActivity(OmniInitActivityone.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Class<?> shown(OmniInitActivityone activity) {
        // The class of the fragment currently in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    @Test
    public void launcherShowsTheBlacklistPageAndTheMenuOpensEachScreen() {
        OmniInitActivityone activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(HomeFragmentone.class, shown(activity));
        // On page 0 of the home pager, the blacklist add button is shown.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager_home)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.button_add_contact_blacklist).isShown());

        Class<?>[] screens = {HomeFragmentone.class, BlackListFragmentone.class, CallingRecordFragmentone.class,
                MessageRecordFragmentone.class, WhiteListFragmentone.class, TimeWayFragmentone.class, SettingsFragmentone.class};
        String[] titles = activity.getResources().getStringArray(R.array.paddy_screens);
        // Going from the last item down means each click changes the screen, since the activity
        // opens on item 0.
        for (int item = screens.length - 1; item >= 0; item--) {
            shadowOf(activity).clickMenuItem(item);
            idle();
            assertEquals(screens[item], shown(activity));
            // Item 4 is expected to read Whitelist rather than its array entry.
            assertEquals(item == 4 ? "Whitelist" : titles[item], activity.getTitle().toString());
        }

        // Item 100 is none of the screens; it starts ActivityNewVersionone.
        shadowOf(activity).clickMenuItem(100);
        Intent newVersion = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewVersionone.class.getName(), newVersion.getComponent().getClassName());
        ActivityNewVersionone page = Robolectric.buildActivity(ActivityNewVersionone.class, newVersion).setup().get();
        // The version text is read from the first child of the page's content frame.
        assertEquals("You have the newest version.", ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void settingsAreStoredAsTheReceiversReadThemAndChangeBlocking() {
        OmniInitActivityone activity = open(new Intent());
        activity.showScreen(OmniInitActivityone.SETTINGS);
        idle();
        CheckBox enableApp = activity.findViewById(R.id.checkbox_enable_app);
        assertTrue(enableApp.isChecked());
        // Defaults: the app is enabled and the blacklist choice is selected.
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_mode_choice_blacklist)).isChecked());

        activity.findViewById(R.id.radio_mode_block_silent).performClick();
        activity.findViewById(R.id.radio_mode_choice_all).performClick();
        activity.findViewById(R.id.checkbox_enable_notification).performClick();
        // Each click is written at once: silent stores mode_block 1 and the all choice stores
        // mode_choice 0.
        assertEquals(1, prefs().getInt("mode_block", -1));
        assertEquals(0, prefs().getInt("mode_choice", -1));
        assertFalse(prefs().getBoolean("enable_notification", true));

        // Under the all choice, a number on no list is blocked by silencing the ringer. The log
        // row is checked after the call goes idle, and the cleared notification setting keeps the
        // tray empty.
        callState(TelephonyManager.CALL_STATE_RINGING, "0987654321");
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        callState(TelephonyManager.CALL_STATE_IDLE, "");
        assertEquals(List.of("0987654321"), dbRows("select number from logcallblock"));
        assertEquals(0, notifications().size());

        // With the app turned off, the next ringing number adds no log row.
        enableApp.performClick();
        assertFalse(prefs().getBoolean("enable_app", true));
        callState(TelephonyManager.CALL_STATE_RINGING, "0911111111");
        assertEquals(1, dbRows("select number from logcallblock").size());
    }

    @Test
    public void aBlockNotificationOpensTheMatchingLog() {
        MySQLiteManager helper = new MySQLiteManager(app);
        helper.insertToDBBlackList("", "0912345678", 1);
        helper.blackListToString();

        // A blocked SMS gives a notification that opens the message log.
        receiveSms("0912345678", "Spam", 1);
        assertEquals(MessageRecordFragmentone.class, shown(open(tapIntent())));

        callState(TelephonyManager.CALL_STATE_RINGING, "0912345678");
        OmniInitActivityone activity = open(tapIntent());
        // A blocked call's notification opens home on pager page 1.
        assertEquals(HomeFragmentone.class, shown(activity));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager_home)).getCurrentItem());
    }

    private Intent tapIntent() {
        List<Notification> notifications = notifications();
        // Exactly one notification must be present each time this is called.
        assertEquals(1, notifications.size());
        // The intent saved inside the notification's PendingIntent, used to open the activity as a
        // tap would.
        return shadowOf(notifications.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void leavingWhileTheListsLoadDoesNotCrash() {
        List<Runnable> loads = new ArrayList<>();
        // Async tasks are queued in loads instead of running, so they can run after the activity
        // is gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<OmniInitActivityone> screen = Robolectric.buildActivity(OmniInitActivityone.class).setup();
        // Menu item 4 shows the whitelist screen, as the menu test asserts.
        shadowOf(screen.get()).clickMenuItem(4);
        idle();
        // Torn down while every load is still pending.
        screen.pause().stop().destroy();
        for (Runnable load : loads) {
            load.run();
        }
        idle();
        // Setup and the screen switch queued three loads, and all of them ran after destroy
        // without a crash.
        assertEquals(3, loads.size());
    }
}
