/*
 * Checks the three pickers for contacts, the call log and SMS, which fill a list table from phone
 * data. Each picker is built from an intent whose table extra names the target list. Rows are
 * checked by tapping them, and Apply stays disabled until one is checked. Pressing Apply writes
 * the checked rows to that table and starts OmniInitActivityone. The SMS test starts its picker
 * from the intent the whitelist chooser sent, and the search test filters the contact list between
 * checks.
 */
package com.IxraVo.callingblacklist;

import android.app.Activity;
import android.content.Intent;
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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PickersTest extends AppTestBase {

    private Activity picker(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Activity picker(Class<? extends Activity> type) {
        // Without a chooser, the picker is aimed at the blacklist.
        return picker(type, new Intent(app, type).putExtra("table", "blacklist"));
    }

    private static void check(Activity picker, int... rows) {
        ListView list = picker.findViewById(R.id.listview_contact);
        for (int i : rows) {
            // One tap per given row index checks that row.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
    }

    /** Presses Apply and returns the screen it opened. */
    private static String apply(Activity picker) {
        picker.findViewById(R.id.text_apply).performClick();
        idle();
        return shadowOf(picker).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void contactPickerAddsCheckedContactsToBlacklist() {
        addContact("Bob", "0987654321");
        addContact("Ann", "0912345678");
        MySQLiteManager h = new MySQLiteManager(app);
        // Ann is on the blacklist before the picker opens; she is still listed, and after Apply
        // she is stored only once.
        h.insertToDBBlackList("Ann", "0912345678", 1);
        h.blackListToString();
        Activity picker = picker(OmniGetConnctActivityone.class);
        ListView list = picker.findViewById(R.id.listview_contact);
        // Listed by name, so Ann comes before Bob although Bob was added first.
        assertEquals(List.of("Ann", "Bob"), shown(list, R.id.text_name_contact_blacklist));
        assertFalse(picker.findViewById(R.id.text_apply).isEnabled());

        check(picker, 0, 1);

        assertTrue(picker.findViewById(R.id.text_apply).isEnabled());
        assertEquals(OmniInitActivityone.class.getName(), apply(picker));
        assertEquals(List.of("Ann|0912345678", "Bob|0987654321"), dbRows("select name || '|' || number from blacklist"));
    }

    @Test
    public void callLogPickerAddsCheckedNumbersToBlacklist() {
        addCall("0911111111", 1000);
        addCall("0922222222", 2000);
        // This matches the first number once the spaces are removed, so the list shows that number
        // only once.
        addCall("091 111 1111", 3000);
        Activity picker = picker(OmniGetRecordCallingPhoneActivityone.class);
        ListView list = picker.findViewById(R.id.listview_contact);
        assertEquals(List.of("0911111111", "0922222222"), shown(list, R.id.text_name_getcalllog));
        assertFalse(picker.findViewById(R.id.text_apply).isEnabled());

        check(picker, 0, 1);

        assertTrue(picker.findViewById(R.id.text_apply).isEnabled());
        assertEquals(OmniInitActivityone.class.getName(), apply(picker));
        assertEquals(List.of("0911111111", "0922222222"), dbRows("select number from blacklist"));
    }

    @Test
    public void smsPickerFromWhitelistChooserAddsToWhitelist() {
        addSms("0933333333", "hi", 1000);
        addSms("0944444444", "yo", 2000);
        // Two messages from one sender make one row showing its latest text, and rows run from
        // latest to earliest.
        addSms("0933333333", "again", 3000);
        new MySQLiteManager(app).insertToDBWhiteList("Old", "0944444444");
        OmniInitActivityone main = Robolectric.buildActivity(OmniInitActivityone.class).setup().get();
        main.showScreen(OmniInitActivityone.WHITELIST);
        idle();
        main.findViewById(R.id.button_add_contact_whitelist).performClick();
        idle();
        // This intent carries the whitelist as its table, so the picker's rows go there.
        latestDialog().findViewById(R.id.text_from_message).performClick();
        Activity picker = picker(OmniGetSmsActivityone.class, shadowOf(main).getNextStartedActivity());
        ListView list = picker.findViewById(R.id.listview_contact);
        assertEquals(List.of("again", "yo"), shown(list, R.id.text_content_getmessagelog));

        check(picker, 0, 1);
        picker.findViewById(R.id.text_apply).performClick();
        idle();

        // 0944444444 was already there and is not added again; only the new sender is appended.
        assertEquals(List.of("0944444444", "0933333333"), dbRows("select number from whitelist"));
        // The main screen is built from the intent Apply started. It shows the kept name Old, and
        // the row added without a name shows its number in the name field.
        Activity back = Robolectric.buildActivity(OmniInitActivityone.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(List.of("Old", "0933333333"), shown(back.findViewById(R.id.listview_whitelist), R.id.text_name_contact_whitelist));
    }

    @Test
    public void contactSearchMatchesNameOrNumberAsTypedAndKeepsChecks() {
        addContact("Ann", "+84 912 345 678");
        addContact("Bob", "0987654321");
        addContact("Cid", "0123456789");
        Activity picker = picker(OmniGetConnctActivityone.class);
        ListView list = picker.findViewById(R.id.listview_contact);
        EditText search = picker.findViewById(R.id.edittext_inpputsearch);
        // Pairs of typed text and expected names: case is ignored for names and spaces in the
        // stored number are ignored. 0912 also finds the +84 number, and empty text shows
        // everyone.
        String[][] cases = {{"aN", "Ann"}, {"+8491", "Ann"}, {"0912", "Ann"}, {"8765", "Bob"}, {"zzz", ""}, {"", "Ann,Bob,Cid"}};
        for (String[] c : cases) {
            search.setText(c[0]);
            assertEquals(c[0], c[1], String.join(",", shown(list, R.id.text_name_contact_blacklist)));
        }

        search.setText("an");
        // Row 0 is Ann under "an" and Bob under "bo"; both checks survive the filter changes and
        // both are applied.
        check(picker, 0);
        search.setText("bo");
        check(picker, 0);
        apply(picker);

        // Numbers are stored without spaces, with the + kept.
        assertEquals(List.of("+84912345678", "0987654321"), dbRows("select number from blacklist"));
    }
}
