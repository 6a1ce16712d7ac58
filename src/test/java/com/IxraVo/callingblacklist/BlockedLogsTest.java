/*
 * Exercises the main activity's screens for blocked calls and messages. The tests cover listing
 * grouped by sender, opening one sender's entries, restoring them into the phone's stores,
 * deleting one row or all, refreshing a shown list when a new block arrives, and keeping one log
 * receiver across pause and resume. Ann is blacklisted and also a contact and Bob is only
 * blacklisted, so rows show a name for one and a bare number for the other. Lists are read by
 * building each row's view from its adapter.
 */
package com.IxraVo.callingblacklist;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.IxraVo.AppTestBase;
import com.IxraVo.callingblacklist.screenone.OmniInitActivityone;
import com.IxraVo.callingblacklist.screenone.OmniReadRecordCallActivityone;
import com.IxraVo.callingblacklist.screenone.OmniReadRecordSmsActivityone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.IxraVo.utilsonedev.OmniApplicationone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlockedLogsTest extends AppTestBase {
    private static final String ANN = "0912345678";
    private static final String BOB = "0987654321";
    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    /**
     * Set by callLogTab or smsLog; tap reads the next activity it started, so one of those must
     * run first.
     */
    private OmniInitActivityone main;

    @Before
    public void blacklistAnnAndBob() {
        addContact("Ann", ANN);
        MySQLiteManager h = new MySQLiteManager(app);
        h.insertToDBBlackList("Ann", ANN, 1);
        h.insertToDBBlackList("Bob", BOB, 1);
        h.blackListToString();
    }

    /**
     * Builds a new main screen and turns its pager to page 1 before finding the call-log list in
     * it.
     */
    private ListView callLogTab() {
        main = Robolectric.buildActivity(OmniInitActivityone.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager_home)).setCurrentItem(1);
        idle();
        return main.findViewById(R.id.listview_calllog);
    }

    private ListView smsLog() {
        main = Robolectric.buildActivity(OmniInitActivityone.class).setup().get();
        // Menu item 3 shows the message log inside the same activity, so its list is found on
        // main.
        shadowOf(main).clickMenuItem(3);
        idle();
        return main.findViewById(R.id.listview_messagelog);
    }

    private Activity tap(ListView list, int row, Class<? extends Activity> opens) {
        // Robolectric records the started activity without launching it, so it is built here from
        // the recorded intent.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Activity opened = Robolectric.buildActivity(opens, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return opened;
    }

    /** Long press on the row, then the option (0 restore, 1 delete, 2 delete all). */
    private static void option(ListView list, int row, int which) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
        ListView options = ((AlertDialog) latestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(which, null, options), which, which);
        idle();
        // Delete all asks for confirmation, so its dialog's positive button is pressed as well.
        if (which == 2) {
            ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    /**
     * A row counts as bold when its name view holds the exact OmniApplicationone.MY_TYPEFACE_BOLD
     * instance; the tests pair this with the thread's read flag.
     */
    private static boolean bold(ListView list, int row) {
        TextView name = list.getAdapter().getView(row, null, list).findViewById(R.id.text_name_contact_messagelog);
        return name.getTypeface() == OmniApplicationone.MY_TYPEFACE_BOLD;
    }

    @Test
    public void callLogListsOpensAndRestoresBlockedCalls() {
        ring(ANN);
        ring(BOB);
        // One second later, so Ann's two blocked calls get different dates, which the restore
        // check counts at the end.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ring(ANN);
        ListView list = callLogTab();
        List<String> names = shown(list, R.id.text_name_contact_calllog);
        // Calls are grouped per number with a count, and the contact's name stands in for Ann's
        // number. The order is not checked, so Ann's index is looked up.
        assertTrue(names.toString(), names.contains("Ann (2)") && names.contains(BOB + " (1)") && names.size() == 2);
        assertEquals(List.of(" 0 minutes ago", " 0 minutes ago"), shown(list, R.id.text_time_history_calllog));
        int ann = names.indexOf("Ann (2)");

        Activity calls = tap(list, ann, OmniReadRecordCallActivityone.class);
        assertEquals(List.of(ANN, ANN), shown(calls.findViewById(R.id.listview_calllog), R.id.text_number_contact_calllog));

        // Restore writes both of Ann's calls to the phone's call log and removes them from the
        // app's log and list, leaving Bob.
        option(list, ann, 0);
        assertEquals(List.of(ANN, ANN), rows(CallLog.Calls.CONTENT_URI, "number"));
        assertEquals(2, new HashSet<>(rows(CallLog.Calls.CONTENT_URI, "date")).size());
        assertEquals(List.of(BOB + " (1)"), shown(list, R.id.text_name_contact_calllog));
        assertEquals(List.of(BOB), dbRows("select number from logcallblock"));
    }

    @Test
    public void smsLogListsOpensAndRestoresBlockedThreads() {
        // Minutes 5, 7 and 9 give rising times, so the latest message leads each list.
        assertFalse(receiveSms(ANN, "first", 5));
        assertFalse(receiveSms(BOB, "hello", 7));
        assertFalse(receiveSms(ANN, "second", 9));
        ListView list = smsLog();
        // One row per sender, newest first, each showing its latest body; both are unread.
        assertEquals(List.of("second", "hello"), shown(list, R.id.text_content_messagelog));
        assertTrue(bold(list, 0) && bold(list, 1));

        Activity thread = tap(list, 0, OmniReadRecordSmsActivityone.class);
        assertEquals("Ann", thread.getTitle().toString());
        assertEquals(List.of("second", "first"), shown(thread.findViewById(R.id.listview_messagelog), R.id.tvContent));
        // Opening the thread marks it read: its row is no longer bold and Ann's thread, created
        // first, has read 1.
        assertFalse(bold(list, 0));
        assertEquals(List.of("1", "0"), dbRows("select read from threadslogsms order by _id"));

        option(list, 0, 0);
        // Restored newest first, each with the date its PDU carried.
        assertEquals(List.of(ANN + "|second|1797502140000", ANN + "|first|1797501900000"),
                rows(INBOX, "address || '|' || body || '|' || date"));
        assertEquals(List.of("hello"), shown(list, R.id.text_content_messagelog));
        assertEquals(List.of(BOB), dbRows("select address from logsmsblock"));
    }

    @Test
    public void deleteAndDeleteAllEmptyBothLogs() {
        ring(ANN);
        ring(BOB);
        receiveSms(ANN, "first", 5);
        receiveSms(BOB, "hello", 7);
        ListView calls = callLogTab();
        // Deleting one row removes one row from the list and one from logcallblock.
        option(calls, 0, 1);
        assertEquals(1, calls.getAdapter().getCount());
        assertEquals(1, dbRows("select number from logcallblock").size());
        option(calls, 0, 2);
        assertEquals(0, calls.getAdapter().getCount());
        ListView threads = smsLog();
        // Row 0 is Bob's newer thread, so deleting it leaves Ann's "first".
        option(threads, 0, 1);
        assertEquals(List.of("first"), shown(threads, R.id.text_content_messagelog));
        assertEquals(List.of("first"), dbRows("select body from logsmsblock"));
        option(threads, 0, 2);
        assertEquals(0, threads.getAdapter().getCount());
        // Delete all empties all three tables, and neither kind of delete wrote to the phone's
        // call log or inbox.
        assertEquals(List.of(), dbRows("select _id from logcallblock union all select _id from threadslogsms union all select _id from logsmsblock"));
        assertEquals(List.of(), rows(CallLog.Calls.CONTENT_URI, "number"));
        assertEquals(List.of(), rows(INBOX, "body"));
    }

    @Test
    public void openLogsRefreshOnNewBlockAndThreadsKeepTheirBookkeeping() {
        // The list is shown before the ring, so Bob's row must come from a refresh when the block
        // happens.
        ListView calls = callLogTab();
        ring(BOB);
        assertEquals(List.of(BOB + " (1)"), shown(calls, R.id.text_name_contact_calllog));

        ListView threads = smsLog();
        receiveSms(ANN, "first", 5);
        // Ann's thread is read after the first message; the second must raise the count to 2 in
        // the same row, _id 1, and make it unread again.
        tap(threads, 0, OmniReadRecordSmsActivityone.class);
        receiveSms(ANN, "second", 9);
        assertEquals(List.of("Ann (2)"), shown(threads, R.id.text_name_contact_messagelog));
        assertTrue(bold(threads, 0));
        assertEquals(List.of("1|2|second|0"), dbRows("select _id || '|' || message_count || '|' || snippet || '|' || read from threadslogsms"));
    }

    /**
     * Counts receivers registered on the app whose filter has the action, so a second registration
     * on resume would show up as 2.
     */
    private int receivers(String action) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            count += wrapper.getIntentFilter().hasAction(action) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void logsKeepOneReceiverEachWhenPausedAndResumed() {
        ActivityController<OmniInitActivityone> screen = Robolectric.buildActivity(OmniInitActivityone.class).setup();
        // One pause and resume of each log must leave exactly one receiver for its update action.
        screen.pause().resume();
        assertEquals(1, receivers("update_call_log111"));
        shadowOf(screen.get()).clickMenuItem(3);
        idle();
        screen.pause().resume();
        assertEquals(1, receivers("update_sms_log111"));
    }
}
