/*
 * Drives the blacklist and whitelist screens of OmniInitActivityone through their buttons, dialogs
 * and list gestures, then checks the rows shown against the rows stored in the blacklist and
 * whitelist tables. Each test builds a fresh activity with start and adds numbers through the
 * manual-entry dialog that manual opens. Rows are edited, deleted or toggled through action or a
 * tap. blocks ties the lists to call blocking by counting logcallblock rows around a simulated
 * ring. The last test reads a private field of MySQLiteManager to check that several calls share
 * one database handle.
 */
package com.IxraVo.callingblacklist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.IxraVo.AppTestBase;
import com.IxraVo.callingblacklist.screenone.OmniGetConnctActivityone;
import com.IxraVo.callingblacklist.screenone.OmniGetRecordCallingPhoneActivityone;
import com.IxraVo.callingblacklist.screenone.OmniGetSmsActivityone;
import com.IxraVo.callingblacklist.screenone.OmniInitActivityone;
import com.IxraVo.utilsonedev.MySQLiteManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListScreensTest extends AppTestBase {
    /**
     * Add-button ids; they also select which list, row view and table a helper works on.
     */
    private static final int BLACK = R.id.button_add_contact_blacklist;
    private static final int WHITE = R.id.button_add_contact_whitelist;
    private static final String ENABLE = "select enable from blacklist";
    /**
     * Replaced on each start; the database outlives it, so rows added before a later start are
     * still there.
     */
    private OmniInitActivityone main;

    private void start(int screen) {
        main = Robolectric.buildActivity(OmniInitActivityone.class).setup().get();
        idle();
        // -1 keeps the page the activity opens on, where the blacklist add button is found. Other
        // values are screen constants, and the menu item clicked is one higher, so start(0) clicks
        // item 1.
        if (screen != -1) {
            shadowOf(main).clickMenuItem(screen + 1);
            idle();
        }
    }

    private ListView list(int add) {
        return main.findViewById(add == BLACK ? R.id.listview_blacklist : R.id.listview_whitelist);
    }

    private List<String> numbers(int add) {
        return shown(list(add), add == BLACK ? R.id.text_phone_number_blacklist : R.id.text_phone_number_whitelist);
    }

    /**
     * Opens the chooser from the add button, picks manual entry in it and returns the manual
     * dialog, which is then the latest dialog.
     */
    private Dialog manual(int add) {
        main.findViewById(add).performClick();
        idle();
        latestDialog().findViewById(R.id.text_manual).performClick();
        idle();
        return latestDialog();
    }

    private static void type(Dialog d, String name, String number) {
        ((EditText) d.findViewById(R.id.edittext_input_manual_name)).setText(name);
        ((EditText) d.findViewById(R.id.edittext_input_manual)).setText(number);
    }

    /** A user's tap: a disabled view takes none. */
    private static void press(View v) {
        // Fails the test rather than clicking, because performClick would still run a disabled
        // view's listener.
        assertTrue(v.isEnabled());
        v.performClick();
        idle();
    }

    private void add(int add, String name, String number) {
        Dialog d = manual(add);
        type(d, name, number);
        press(d.findViewById(R.id.text_save));
    }

    /** Long press on a row, then an item of the action dialog (edit, delete, delete all, enable all, disable all). */
    private void action(int add, int row, int item) {
        ListView l = list(add);
        // The listener is called directly with a row view made by the adapter; row serves as both
        // position and id.
        l.getOnItemLongClickListener().onItemLongClick(l, l.getAdapter().getView(row, null, l), row, row);
        idle();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    private static void confirm() {
        press(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private boolean blocks(String number) {
        // True only when the ring added a logcallblock row; counting first keeps earlier blocks in
        // the same test out of the result.
        int before = dbRows("select number from logcallblock").size();
        ring(number);
        return dbRows("select number from logcallblock").size() > before;
    }

    @Test
    public void blacklistAddsAndDeletesThroughItsScreen() {
        start(-1);
        // The spaced, dashed number is expected back as digits only, and an empty name is
        // accepted.
        add(BLACK, "Spam", "0912 345-678");
        add(BLACK, "", "0987654321");
        assertEquals(List.of("0912345678", "0987654321"), numbers(BLACK));
        // Deleting a single row needs no confirm step, unlike delete all below.
        action(BLACK, 0, 1);
        assertEquals(List.of("0987654321"), numbers(BLACK));
        assertEquals(List.of("0987654321"), dbRows("select number from blacklist"));
    }

    @Test
    public void whitelistAddsAndDeletesThroughItsScreen() {
        start(OmniInitActivityone.WHITELIST);
        add(WHITE, "Mum", "0912 345-678");
        add(WHITE, "", "0987654321");
        assertEquals(List.of("0912345678", "0987654321"), numbers(WHITE));
        action(WHITE, 0, 1);
        assertEquals(List.of("0987654321"), numbers(WHITE));
        assertEquals(List.of("0987654321"), dbRows("select number from whitelist"));
    }

    @Test
    public void aNumberOnOneListIsRefusedByTheOther() {
        start(0);
        add(BLACK, "", "0911111111");
        start(OmniInitActivityone.WHITELIST);
        add(WHITE, "", "0922222222");
        // This number is already on the blacklist, so the save is refused with a toast and the
        // whitelist keeps only its first number.
        add(WHITE, "", "0911111111");
        assertEquals("0911111111 is on the blacklist", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("0922222222"), numbers(WHITE));
        start(0);
        add(BLACK, "", "0922222222");
        assertEquals("0922222222 is on the whitelist", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("0911111111"), numbers(BLACK));
    }

    @Test
    public void eachListKeepsSaveOffForShortNumbersEditsAndDeletesAll() {
        for (int add : new int[]{BLACK, WHITE}) {
            // Both lists go through the same steps; table names the stored rows in the queries and
            // failure messages.
            start(add == BLACK ? -1 : OmniInitActivityone.WHITELIST);
            String table = add == BLACK ? "blacklist" : "whitelist";
            Dialog d = manual(add);
            View save = d.findViewById(R.id.text_save);
            // Save starts disabled on the empty dialog and stays so for a two-digit number.
            assertFalse(save.isEnabled());
            type(d, "A", "12");
            assertFalse(save.isEnabled());
            type(d, "A", "0911111111");
            press(save);
            add(add, "B", "0922222222");
            // Edit opens a dialog filled with the row's number; only the number is changed, so the
            // name A stays.
            action(add, 0, 0);
            d = latestDialog();
            assertEquals("0911111111", ((EditText) d.findViewById(R.id.edittext_input_manual)).getText().toString());
            ((EditText) d.findViewById(R.id.edittext_input_manual)).setText("0933333333");
            press(d.findViewById(R.id.text_save));
            // The edited row keeps its place at the top, and name || number shows each name still
            // paired with its number, e.g. A0933333333.
            assertEquals(table, List.of("0933333333", "0922222222"), numbers(add));
            assertEquals(table, List.of("A0933333333", "B0922222222"), dbRows("select name || number from " + table));
            // The long press is on row 1, but once confirmed, delete all empties the whole list.
            action(add, 1, 2);
            confirm();
            assertEquals(table, List.of(), numbers(add));
            assertEquals(table, List.of(), dbRows("select number from " + table));
        }
    }

    @Test
    public void blacklistRowsTurnOffAndOnForTheRingingCalls() {
        start(-1);
        add(BLACK, "", "0911111111");
        add(BLACK, "", "0922222222");
        ListView l = list(BLACK);
        // A tap on row 0 toggles its enable flag from 1 to 0; the second tap below sets it back.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        idle();
        assertEquals(List.of("0", "1"), dbRows(ENABLE));
        assertFalse(blocks("0911111111"));
        assertTrue(blocks("0922222222"));
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        idle();
        assertEquals(List.of("1", "1"), dbRows(ENABLE));
        assertTrue(blocks("0911111111"));
        // Disable all (4) and enable all (3) change every row without a confirm dialog.
        action(BLACK, 0, 4);
        assertEquals(List.of("0", "0"), dbRows(ENABLE));
        assertFalse(blocks("0911111111") || blocks("0922222222"));
        action(BLACK, 0, 3);
        assertEquals(List.of("1", "1"), dbRows(ENABLE));
        assertTrue(blocks("0911111111") && blocks("0922222222"));
    }

    @Test
    public void chooserOpensEachPickerWithItsList() {
        int[] choices = {R.id.text_from_calllog, R.id.text_from_contact, R.id.text_from_message};
        Class<?>[] pickers = {OmniGetRecordCallingPhoneActivityone.class, OmniGetConnctActivityone.class, OmniGetSmsActivityone.class};
        for (int add : new int[]{BLACK, WHITE}) {
            for (int i = 0; i < choices.length; i++) {
                // A new activity for each choice, so the intent read next is the one this choice
                // started.
                start(add == BLACK ? -1 : OmniInitActivityone.WHITELIST);
                main.findViewById(add).performClick();
                idle();
                press(latestDialog().findViewById(choices[i]));
                Intent next = shadowOf(main).getNextStartedActivity();
                assertEquals(pickers[i].getName(), next.getComponent().getClassName());
                assertEquals(add == BLACK ? "blacklist" : "whitelist", next.getStringExtra("table"));
            }
        }
    }

    @Test
    public void eachCallReusesTheOpenDatabase() throws Exception {
        MySQLiteManager manager = new MySQLiteManager(app);
        // sqlDB is private, so reflection is used to read the handle held after each call.
        Field handle = MySQLiteManager.class.getDeclaredField("sqlDB");
        handle.setAccessible(true);
        manager.getUserWhite();
        SQLiteDatabase first = (SQLiteDatabase) handle.get(manager);
        manager.insertToDBBlackList("", "0911111111", 1);
        manager.getUserBlack("Select * from blacklist");
        // The same SQLiteDatabase object after an insert and a query means the manager opened no
        // new handle for them.
        assertSame(first, handle.get(manager));
    }
}
