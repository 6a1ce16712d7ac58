/*
 * Shows the saved time-based blocking rules from the timelist table in a list. Users can toggle,
 * edit or delete a rule, or enable, disable or clear all of them, and can pick one of two blocking
 * modes stored in the "myPrefs" preferences. onCreateView loads rows through MySQLiteManager,
 * binds the views, then attaches the adapter and listeners. onResume reloads the rows and builds a
 * new adapter, so changes made in OmniTimeWayActivityone appear when the user returns. Row taps
 * and dialog choices update the in-memory TimeListone entries and the database together, then call
 * setTimeListApplication, while pos and bulkAction carry the chosen row and bulk choice from one
 * callback to the next.
 */
package com.IxraVo.callingblacklist.screenone.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.adaptorone.ListTimeWayAdaptorone;
import com.IxraVo.callingblacklist.entityone.TimeListone;
import com.IxraVo.callingblacklist.screenone.OmniTimeWayActivityone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.gc.materialdesign.views.ButtonFloat;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class TimeWayFragmentone extends Fragment {

    private ButtonFloat button_add_timemode;
    private ListView mListViewTimeMode;
    private MySQLiteManager mySQLiteManager;
    /**
     * Pending bulk choice, read both by showDialogDelAll when building the message and by its OK
     * handler: 1 clears the table, 2 enables every row, 3 disables every row, and -1 is set after
     * OK.
     */
    int bulkAction;
    Dialog dialogDelAll;
    private ViewGroup mViewGroup;
    /**
     * Index into mTimeListone of the last long-pressed row; the edit and delete options of the
     * action dialog read it instead of the row passed to showDialogActionTimeList.
     */
    private int pos;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private RadioGroup radio_group_feature;
    private RadioButton radiobutton_block_except_whitelist;
    private RadioButton radiobutton_blockall;
    TextView tvMessage, tvAction;


    ListTimeWayAdaptorone listTimeWayAdaptorone;



    /**
     * Starts empty and is replaced wholesale by getData, so an adapter built on an earlier list
     * does not see rows loaded later.
     */
    private ArrayList<TimeListone> mTimeListone = new ArrayList<TimeListone>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.paddy_fragment_timemode, container, false);
        mySQLiteManager = new MySQLiteManager(getActivity().getApplicationContext());
        // getData must follow the line above because it queries through mySQLiteManager; bindView
        // must run before setListener and getTimeMode, which use the views and sharedPreferences
        // it assigns.
        getData();
        bindView(mViewGroup);
        setListener();
        getTimeMode();
        return mViewGroup;
    }


    @Override
    public void onResume() {
        // Re-reads the mode and rows on each return to this screen; setListener runs after getData
        // so the new adapter wraps the freshly loaded list rather than the old one.
        getTimeMode();
        getData();
        setListener();
        super.onResume();
    }

    private void bindView(ViewGroup rootView) {

        sharedPreferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mListViewTimeMode = (ListView) rootView.findViewById(R.id.list_timemode);
        button_add_timemode = (ButtonFloat) rootView.findViewById(R.id.button_add_timemode);
        radio_group_feature = (RadioGroup) rootView.findViewById(R.id.radio_groupbutton);
        radiobutton_block_except_whitelist = (RadioButton) rootView.findViewById(R.id.radio_block_accept);
        radiobutton_blockall = (RadioButton) rootView.findViewById(R.id.radio_blockall);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        Checkone.setTypefaceLight(tvMessage);
        // tvMessage replaces the list whenever the adapter has no rows, for example right after a
        // clear-all.
        mListViewTimeMode.setEmptyView(tvMessage);
    }

    private void setListener() {


        listTimeWayAdaptorone = new ListTimeWayAdaptorone(getActivity().getApplicationContext(), R.layout.paddy_item_listview_timemode, mTimeListone);
        mListViewTimeMode.setAdapter(listTimeWayAdaptorone);
        mListViewTimeMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox checkbox_timemode = (CheckBox) view.findViewById(R.id.checkbox_enable_timemode);
                // The checkbox still shows the old state at this point, so negating it gives the
                // new one: tapping a checked row disables that rule and tapping an unchecked row
                // enables it.
                mTimeListone.get(position).setEnable(!checkbox_timemode.isChecked());
                listTimeWayAdaptorone.notifyDataSetChanged();
                // Stores the toggle in the database record matched by the row's _id, keeping the
                // table in step with the in-memory entry.
                mySQLiteManager.enable("timelist", mTimeListone.get(position).get_id(), !checkbox_timemode.isChecked());
                mySQLiteManager.setTimeListApplication();
            }
        });
        mListViewTimeMode.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog only opens here and its choices run later, so pos is already set by
                // the time any of them reads it.
                showDialogActionTimeList(mTimeListone.get(position));
                pos = position;
                return true;
            }
        });
        button_add_timemode.setBackgroundColor(getActivity().getResources().getColor(R.color.color_button_add));
        button_add_timemode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity().getApplicationContext(), OmniTimeWayActivityone.class));
            }
        });

        radio_group_feature.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each of the two buttons maps to one stored mode string; any other id leaves the
                // mode string unchanged but still sets the enable flag below.
                switch (checkedId) {
                    case R.id.radio_block_accept:
                        editor.putString("mode_block_time", "mode_block_time_whitelist");
                        break;
                    case R.id.radio_blockall:
                        Log.i("TGGGGGG", "HELLLL0");
                        editor.putString("mode_block_time", "mode_block_time_all");
                        break;
                }
                editor.putBoolean("mode_block_time_enable", true);
                // commit writes synchronously, so getTimeMode and any other reader of myPrefs see
                // the new mode immediately.
                editor.commit();
            }
        });

    }


    public void showDialogActionTimeList(TimeListone timeListone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.action));
        String[] option = getActivity().getResources().getStringArray(
                R.array.option_blacklist);
        builder.setItems(option, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: // chinh sua
                        // Passes the row's id, title, begin and end times and enabled flag as
                        // extras to OmniTimeWayActivityone; onResume reloads the list when the
                        // user comes back.
                        TimeListone timeListone = mTimeListone.get(pos);
                        Intent intent = new Intent(getActivity()
                                .getApplicationContext(), OmniTimeWayActivityone.class);
                        intent.putExtra("_id", timeListone.get_id());
                        intent.putExtra("title", timeListone.getTitle());
                        intent.putExtra("begin_time", timeListone.getBegin());
                        intent.putExtra("end_time", timeListone.getEnd());
                        intent.putExtra("enable", timeListone.isEnable());
                        startActivity(intent);
                        break;
                    case 1: // xoa
                        MySQLiteManager mySQLiteManager = new MySQLiteManager(
                                getActivity().getApplicationContext());
                        // Deletes the record by id first, then removes the same entry from the
                        // adapter so the row disappears without a full reload.
                        mySQLiteManager.deleteID("timelist", mTimeListone.get(pos).get_id());
                        mySQLiteManager.setTimeListApplication();
                        listTimeWayAdaptorone.remove(mTimeListone.get(pos));
                        listTimeWayAdaptorone.notifyDataSetChanged();
                        break;
                    case 2:
                        // Options 2 to 4 only record which bulk action was picked and ask for
                        // confirmation; nothing changes until the user presses OK.
                        bulkAction = 1;
                        showDialogDelAll();
                        break;
                    case 3:
                        bulkAction = 2;
                        showDialogDelAll();
                        break;
                    case 4:
                        bulkAction = 3;
                        showDialogDelAll();
                        break;
                }
            }
        });
        builder.show();

    }

    private void getData() {
        // Runs the raw query over the whole timelist table and replaces mTimeListone with the
        // returned list.
        mTimeListone = mySQLiteManager.getTimeList("Select * from timelist");
    }

    public void showDialogDelAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(), R.style.AppCompatAlertDialogStyle);
        // With bulkAction at -1 no message is set and the dialog shows only its buttons.
        if (bulkAction == 3)
            builder.setMessage(getString(R.string.disable_all));
        else if (bulkAction == 2)
            builder.setMessage(getString(R.string.enable_all));
        else if (bulkAction == 1)
            builder.setMessage(getActivity().getString(R.string.delete_all));
        builder.setPositiveButton(getString(R.string.paddy_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bulkAction == 3) {
                            // Switches each enabled entry off in memory so the list matches the
                            // database without a re-query; enableAll then updates every timelist
                            // row in one call.
                            for (int i = 0; i < mTimeListone.size(); i++) {
                                TimeListone timeListone = mTimeListone.get(i);
                                if (timeListone.isEnable() == true)
                                    mTimeListone.get(i).setEnable(false);
                            }
                            mySQLiteManager.enableAll("timelist", false);
                            mySQLiteManager.setTimeListApplication();
                            listTimeWayAdaptorone.notifyDataSetChanged();
                        } else if (bulkAction == 2) {
                            for (int i = 0; i < mTimeListone.size(); i++) {
                                TimeListone timeListone = mTimeListone.get(i);
                                if (timeListone.isEnable() != true)
                                    mTimeListone.get(i).setEnable(true);
                            }
                            mySQLiteManager.enableAll("timelist", true);
                            mySQLiteManager.setTimeListApplication();
                            listTimeWayAdaptorone.notifyDataSetChanged();
                        } else if (bulkAction == 1) {
                            // Empties the table and the adapter together, after which the empty
                            // view set in bindView appears.
                            mySQLiteManager.clear("timelist");
                            listTimeWayAdaptorone.clear();
                            listTimeWayAdaptorone.notifyDataSetChanged();
                            mySQLiteManager.setTimeListApplication();
                        }
                        // Reset only on OK; cancelling leaves bulkAction as it was until the next
                        // bulk choice overwrites it.
                        bulkAction = -1;
                        // Runs on every OK press, including when bulkAction matched none of the
                        // three branches above.
                        mySQLiteManager.setTimeListApplication();
                    }
                });
        builder.setNegativeButton(getString(R.string.paddy_cancel), null);
        builder.show();
    }

    public void getTimeMode() {
        // A missing key defaults to the whitelist mode; a stored value other than the two known
        // strings leaves both buttons as they are.
        String modeBlockTime = sharedPreferences.getString("mode_block_time", "mode_block_time_whitelist");
        if (modeBlockTime.equals("mode_block_time_all")) {
            radiobutton_blockall.setChecked(true);
            radiobutton_block_except_whitelist.setChecked(false);
        } else if (modeBlockTime.equals("mode_block_time_whitelist")) {
            radiobutton_blockall.setChecked(false);
            radiobutton_block_except_whitelist.setChecked(true);
        }
    }
}
