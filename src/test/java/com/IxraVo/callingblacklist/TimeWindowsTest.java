/*
 * Tests the time-window screen, where windows are added and edited in OmniTimeWayActivityone,
 * listed with their times and enable checkboxes, and changed by taps and long-press actions. Times
 * are minutes since midnight, the unit the timelist table stores. Later tests place windows around
 * the current clock with now. They then ring numbers to see which calls are blocked, given the
 * windows, the block-mode radio and the blacklist and whitelist.
 */
package com.IxraVo.callingblacklist;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.IxraVo.AppTestBase;
import com.IxraVo.callingblacklist.screenone.OmniInitActivityone;
import com.IxraVo.callingblacklist.screenone.OmniTimeWayActivityone;
import com.IxraVo.utilsonedev.MySQLiteManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimeWindowsTest extends AppTestBase {
    private static final String BLACK = "0911111111", WHITE = "0922222222", OTHER = "0933333333";
    /**
     * Kept as a controller so save can pause and resume the list screen.
     */
    private ActivityController<OmniInitActivityone> main;
    private OmniInitActivityone screen;
    private ListView list;

    private void timeScreen() {
        main = Robolectric.buildActivity(OmniInitActivityone.class).setup();
        screen = main.get();
        idle();
        shadowOf(screen).clickMenuItem(OmniInitActivityone.TIME_WAY + 1);
        idle();
        list = screen.findViewById(R.id.list_timemode);
    }

    /** The screen that the list started last. */
    private OmniTimeWayActivityone opened() {
        // Robolectric only records the start, so the edit screen is built from that intent here.
        return Robolectric.buildActivity(OmniTimeWayActivityone.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    private void add(String title, int begin, int end) {
        screen.findViewById(R.id.button_add_timemode).performClick();
        OmniTimeWayActivityone a = opened();
        ((EditText) a.findViewById(R.id.edittext_title_timeway)).setText(title);
        time(a, R.id.timepicker_begin, begin);
        time(a, R.id.timepicker_end, end);
        save(a);
    }

    /**
     * Splits minutes of the day into the picker's fields, e.g. 22 * 60 + 5 = 1325 gives hour 22,
     * minute 5.
     */
    private static void time(OmniTimeWayActivityone a, int picker, int minutes) {
        ((TimePicker) a.findViewById(picker)).setHour(minutes / 60);
        ((TimePicker) a.findViewById(picker)).setMinute(minutes % 60);
    }

    /** Save closes the screen; the list shows again. */
    private void save(OmniTimeWayActivityone a) {
        a.findViewById(R.id.text_save).performClick();
        idle();
        assertTrue(a.isFinishing());
        // Resuming the list screen makes it show the saved change, as after returning from the
        // edit screen.
        main.pause().resume();
        idle();
    }

    /** Long press on a row, then an item of option_blacklist (edit, delete, delete all, enable all, disable all). */
    private void action(int row, int item) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
        idle();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, item, item);
        idle();
        // On this list, delete all, enable all and disable all each wait on a confirm dialog; edit
        // and delete do not.
        if (item > 1) {
            ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    private void tap(int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    private List<Boolean> checks() {
        List<Boolean> checks = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            checks.add(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.checkbox_enable_timemode)).isChecked());
        }
        return checks;
    }

    /** The numbers, of those that ring, that are blocked. */
    private List<String> blocked(String... numbers) {
        int before = dbRows("select number from logcallblock").size();
        for (String number : numbers) {
            ring(number);
        }
        List<String> rows = dbRows("select number from logcallblock");
        // Only the rows this call added, in ring order.
        return rows.subList(before, rows.size());
    }

    private static int now(int plus) {
        Calendar c = Calendar.getInstance();
        // Adding 1440 before the modulo keeps negative offsets in range: at 00:10, now(-30) gives
        // (10 - 30 + 1440) % 1440 = 1420, i.e. 23:40.
        return (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) + plus + 1440) % 1440;
    }

    @Test
    public void windowsAreAddedAndEditedThroughTheirScreen() {
        timeScreen();
        // Night crosses midnight, from 22:05 to 07:30.
        add("Night", 22 * 60 + 5, 7 * 60 + 30);
        add("Lunch", 12 * 60, 13 * 60);
        // The window added later is listed first.
        assertEquals(List.of("12:00 - 13:00", "22:05 - 07:30"), shown(list, R.id.text_timeset_timemode));
        action(1, 0);
        OmniTimeWayActivityone a = opened();
        time(a, R.id.timepicker_begin, 23 * 60);
        ((CheckBox) a.findViewById(R.id.checkbox_enable_timeway)).setChecked(false);
        save(a);
        assertEquals(List.of("Lunch", "Night"), shown(list, R.id.text_label_timemode));
        assertEquals(List.of("12:00 - 13:00", "23:00 - 07:30"), shown(list, R.id.text_timeset_timemode));
        assertEquals(List.of(true, false), checks());
        // Stored in insertion order, with the edited begin 23:00 as 1380, the end 07:30 as 450 and
        // the cleared checkbox as 0.
        assertEquals(List.of("Night 1380 450 0", "Lunch 720 780 1"), dbRows("select title || ' ' || begin || ' ' || end || ' ' || enable from timelist"));
    }

    @Test
    public void listActionsReachTheRingingCalls() {
        MySQLiteManager db = new MySQLiteManager(app);
        // Now spans the current minute and Later starts an hour ahead; both are enabled.
        db.insertToDBTimeList("Now", now(-30), now(30), 1);
        db.insertToDBTimeList("Later", now(60), now(90), 1);
        timeScreen();
        // The newest insert is row 0, so row 1 is Now; with it off, a number on neither list rings
        // through.
        tap(1);
        assertEquals(List.of(true, false), checks());
        assertEquals(List.of(), blocked(OTHER));
        tap(1);
        assertEquals(List.of(true, true), checks());
        assertEquals(List.of(OTHER), blocked(OTHER));
        // Deletes row 0, Later, leaving Now alone.
        action(0, 1);
        assertEquals(List.of("Now"), shown(list, R.id.text_label_timemode));
        action(0, 4);
        assertEquals(List.of(false), checks());
        assertEquals(List.of("0"), dbRows("select enable from timelist"));
        assertEquals(List.of(), blocked(OTHER));
        action(0, 3);
        assertEquals(List.of(true), checks());
        assertEquals(List.of(OTHER), blocked(OTHER));
        action(0, 2);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(List.of(), dbRows("select _id from timelist"));
        assertEquals(List.of(), blocked(OTHER));
    }

    @Test
    public void enabledWindowsOverTheNowDecideBeforeTheListRules() {
        MySQLiteManager db = new MySQLiteManager(app);
        db.insertToDBBlackList("", BLACK, 1);
        db.insertToDBWhiteList("", WHITE);
        db.blackListToString();
        db.whiteListToString();
        // None of these covers now while enabled: Off is disabled and Ends now stops at the
        // current minute. The third runs from ten minutes ahead round to ten minutes back, leaving
        // out the 20 minutes around now. So only the blacklist rule blocks.
        db.insertToDBTimeList("Off", now(0), now(30), 0);
        db.insertToDBTimeList("Ends now", now(-30), now(0), 1);
        db.insertToDBTimeList("Past midnight, not now", now(10), now(-10), 1);
        timeScreen();
        assertEquals(List.of(BLACK), blocked(BLACK, WHITE, OTHER));
        screen.findViewById(R.id.radio_blockall).performClick();
        assertEquals("mode_block_time_all", prefs().getString("mode_block_time", null));
        assertEquals(List.of(BLACK), blocked(BLACK, WHITE, OTHER));
        // Row 2 is Off, the first insert; enabling it puts now inside an active window, where
        // block all blocks every number, the whitelisted one included.
        tap(2);
        assertEquals(List.of(BLACK, WHITE, OTHER), blocked(BLACK, WHITE, OTHER));
        // This mode blocks every number but the whitelisted one while the window holds.
        screen.findViewById(R.id.radio_block_accept).performClick();
        assertEquals(List.of(BLACK, OTHER), blocked(BLACK, WHITE, OTHER));
        tap(2);
        // Runs from 30 minutes ahead round to 10 minutes ahead, so it covers every minute but
        // those 20, now included. It is inserted directly, and setTimeListApplication is called
        // before ringing.
        db.insertToDBTimeList("Past midnight, now", now(30), now(10), 1);
        db.setTimeListApplication();
        assertEquals(List.of(BLACK, OTHER), blocked(BLACK, WHITE, OTHER));
    }
}
