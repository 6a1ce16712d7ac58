/*
 * Lists call-log numbers for picking and writes the checked ones into a list. loadRows fills three
 * parallel lists: names, numbers and the row objects the adapter draws. A ListView position
 * therefore indexes all three. A tap copies the ListView's checked state into the row object
 * through setCheck, and Apply stays enabled while anything is checked. Apply runs insertToDB over
 * the checked positions and then goes back to the main screen. A subclass can replace loadRows and
 * setCheck to list another source while keeping the same selection and insert path.
 */
package com.IxraVo.callingblacklist.screenone;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.adaptorone.ListCallingRecordPhoneAdaptorone;
import com.IxraVo.callingblacklist.entityone.CallingRecordPhoneDetailone;
import com.IxraVo.utilsonedev.CustomStatusBar;
import com.IxraVo.utilsonedev.ManagerConnectone;
import com.IxraVo.utilsonedev.MySQLiteManager;

import java.util.ArrayList;

/**
 * Picks numbers from the phone's call log, one row a number, newest first, and adds the checked
 * ones to the list named by the extra "table", as OmniGetConnctActivityone does with contacts.
 * OmniGetSmsActivityone does the same over the phone's SMS.
 */
public class OmniGetRecordCallingPhoneActivityone extends AppCompatActivity {
    private ListView listview_contact;
    private TextView button_apply;
    /**
     * Each row's name and number, in the order shown.
     */
    ArrayList<String> names = new ArrayList<String>();
    /**
     * numbers is also the duplicate check in loadRows. names and numbers must keep the same length
     * and order as the adapter's rows, because insertToDB indexes them by checked position.
     */
    ArrayList<String> numbers = new ArrayList<String>();
    private ArrayList<CallingRecordPhoneDetailone> callLogs = new ArrayList<CallingRecordPhoneDetailone>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paddy_layout_getcontact);
        listview_contact = (ListView) findViewById(R.id.listview_contact);
        CustomStatusBar.setStatusBarColor(findViewById(R.id.viewstatusbarcontact), getResources().getColor(R.color.color_toolbar), this);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_toolbar)));
        mActionBar.setCustomView(R.layout.actionbar);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
        // Only the contacts picker searches.
        findViewById(R.id.image_search).setVisibility(View.GONE);
        findViewById(R.id.edittext_inpputsearch).setVisibility(View.GONE);
        button_apply = (TextView) findViewById(R.id.text_apply);
        // Apply starts disabled because nothing is checked yet. The item click listener is the
        // only place that turns it back on.
        button_apply.setEnabled(false);
        button_apply.setTextColor(getResources().getColor(R.color.text_color_disable));
        button_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertToDB();
                onSupportNavigateUp();
            }
        });

        // loadRows runs on the UI thread during onCreate. An override decides both which rows
        // appear and which adapter shows them.
        final ArrayAdapter<?> adapter = loadRows();
        listview_contact.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listview_contact.setAdapter(adapter);
        listview_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has already toggled the row; its check box follows isCheck.
                setCheck(position, listview_contact.isItemChecked(position));
                adapter.notifyDataSetChanged();
                // Apply is enabled exactly when at least one row is checked, so the button can't
                // be pressed with an empty selection.
                boolean anyChecked = listview_contact.getCheckedItemCount() > 0;
                button_apply.setEnabled(anyChecked);
                button_apply.setTextColor(anyChecked ? Color.WHITE : getResources().getColor(R.color.text_color_disable));
            }
        });
    }

    ArrayAdapter<?> loadRows() {
        // With DATE DESC, the first entry seen for each number is its newest call, and that is the
        // entry the duplicate check below keeps.
        Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE},
                null, null, CallLog.Calls.DATE + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                // Duplicates are compared in standardized form, so entries that standardize to the
                // same string share one row. An entry whose standardized number is empty gets no
                // row.
                String number = ManagerConnectone.standardizedPhoneNumber(c.getString(0));
                if (!number.isEmpty() && !numbers.contains(number)) {
                    callLogs.add(new CallingRecordPhoneDetailone(c.getLong(2), number, c.getString(1)));
                    // The cached name is kept exactly as the call log returns it, with no lookup;
                    // the SMS picker resolves a display name instead.
                    names.add(c.getString(1));
                    numbers.add(number);
                }
            }
            c.close();
        }
        return new ListCallingRecordPhoneAdaptorone(this, callLogs);
    }

    void setCheck(int position, boolean check) {
        // isCheck only drives how the row's check box is drawn. insertToDB reads the ListView's
        // checked positions, not this flag.
        callLogs.get(position).isCheck = check;
    }

    /**
     * Any "table" other than "blacklist" means the whitelist. A number already on the list is not
     * added twice.
     */
    private void insertToDB() {
        MySQLiteManager managerSQL = new MySQLiteManager(this);
        boolean blacklist = "blacklist".equals(getIntent().getStringExtra("table"));
        // SparseBooleanArray.get returns false for a position it has no entry for, so rows that
        // were never tapped are skipped the same way as unchecked ones.
        SparseBooleanArray checked = listview_contact.getCheckedItemPositions();
        for (int i = 0; i < numbers.size(); i++) {
            if (!checked.get(i)) {
                continue;
            }
            if (blacklist) {
                managerSQL.insertToDBBlackList(names.get(i), numbers.get(i), 1);
            } else if (!managerSQL.checkMatchWhite(numbers.get(i))) {
                managerSQL.insertToDBWhiteList(names.get(i), numbers.get(i));
            }
        }
        // The list's in-memory string is rebuilt once, after the loop: blackListToString for the
        // blacklist, and its whitelist counterpart otherwise.
        if (blacklist) {
            managerSQL.blackListToString();
        } else {
            managerSQL.whiteListToString();
        }
    }

    /**
     * Up and Apply both open the main screen again, which shows the list it was left on.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // This starts a new main activity and finishes the picker, so Back from the main screen
        // does not return here. The main screen opens on the index kept in
        // OmniApplicationone.FRAGMENT_INDEX.
        startActivity(new Intent(this, OmniInitActivityone.class));
        finish();
        return true;
    }
}
