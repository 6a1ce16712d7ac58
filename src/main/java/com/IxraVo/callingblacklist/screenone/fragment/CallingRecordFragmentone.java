/*
 * Lists the stored blocked calls and lets the user act on them. Data comes from MySQLiteManager:
 * LoadLogCall reads it on a background thread into mList, builds a new adapter, then attaches it
 * to the ListView on the main thread. A load runs on every onResume, and again whenever the
 * "update_call_log111" broadcast arrives while the fragment is resumed. A tap opens
 * OmniReadRecordCallActivityone for the record's number. A long press opens a menu that restores
 * the number's calls to the phone log, deletes them, or wipes the whole table. mySQLiteManager
 * must exist before any view or load code runs, so it is created in onCreate.
 */
package com.IxraVo.callingblacklist.screenone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.adaptorone.ListCallingRecordAdaptorone;
import com.IxraVo.callingblacklist.entityone.Calling_Recordone;
import com.IxraVo.callingblacklist.screenone.OmniReadRecordCallActivityone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.ManagerRecordCallone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.IxraVo.utilsonedev.OnDataChangeListener;

import java.util.ArrayList;
import java.util.List;

public class CallingRecordFragmentone extends Fragment implements OnDataChangeListener {
    /**
     * Replaced by every LoadLogCall and used by the dialog actions, so those actions rely on at
     * least one load having set it.
     */
    ListCallingRecordAdaptorone adapter;
    UpdateLogCallUI updateLogCallUI;
    /**
     * Backs the list rows, and the click handlers index into it by row position. loadData swaps in
     * a new list rather than editing this one.
     */
    private ArrayList<Calling_Recordone> mList = new ArrayList<Calling_Recordone>();
    private ViewGroup rootView;
    private MySQLiteManager mySQLiteManager;
    private TextView tvMessage;
    /**
     * Position of the row most recently long-pressed.
     */
    private int pos;
    /**
     * Holds the ListView and is stored as rootView's tag, so a later onCreateView can get it back
     * without another lookup.
     */
    ViewholderCalllogFragment myHolder = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because onCreateView, onResume and the dialogs all use it, and onCreate
        // runs before them.
        mySQLiteManager = new MySQLiteManager(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        bindViewPage2(inflater, container, savedInstanceState);
        return rootView;
    }


    /**
     * Inflates the layout only while rootView is null. On later view creations it reuses the kept
     * rootView and reads the holder back from its tag. Both listeners are set on every call either
     * way.
     */
    private void bindViewPage2(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {

            myHolder = new ViewholderCalllogFragment();
            // Passing false leaves attaching to the container, because onCreateView returns the
            // view and the fragment adds it.
            rootView = (ViewGroup) inflater.inflate(R.layout.paddy_screen_calllog, container, false);
            tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
            Checkone.setTypefaceLight(tvMessage);
            myHolder.mListCallLog = (ListView) rootView.findViewById(R.id.listview_calllog);
            rootView.setTag(myHolder);

        } else {
            myHolder = (ViewholderCalllogFragment) rootView.getTag();
        }

        // Reads mList when the tap happens, so after a reload each position points at the newly
        // loaded record.
        myHolder.mListCallLog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OmniReadRecordCallActivityone.class);

                intent.putExtra("number", mList.get(position).get_number_contact_calllog());
                startActivity(intent);
            }
        });


        // Returning true marks the long press as handled.
        myHolder.mListCallLog.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                showDialogOption(mList.get(position));
                return true;
            }
        });


    }

    /**
     * Fetches every stored row with the tapped record's number before the dialog opens, so options
     * 0 and 1 act on all calls from that number, not only the tapped row. The value of which is
     * the index into the option_log string array.
     */
    public void showDialogOption(final Calling_Recordone callingRecord) {
        final List<Calling_Recordone> callingRecords = mySQLiteManager.getLogBlockCall(callingRecord.get_number_contact_calllog());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.action));
        String option[] = getActivity().getResources().getStringArray(R.array.option_log);

        builder.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        // One pass per stored row of the number: each blocked call goes back to
                        // the phone's call log with its own time, then its row is deleted by id.
                        for (int i = 0; i < callingRecords.size(); i++) {
                            ManagerRecordCallone.insertToLogPhone(getActivity(), callingRecords.get(i));
                            // ArrayList.remove(Object) drops only the first entry equal to
                            // callingRecord, so later passes remove nothing unless the list holds
                            // duplicates.
                            mList.remove(callingRecord);
                            mySQLiteManager.deleteID("logcallblock", callingRecords.get(i).get_id());
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    // Deletes the same rows as case 0 but skips writing them back to the phone
                    // log, and also takes the record out of the adapter.
                    case 1:
                        for (int i = 0; i < callingRecords.size(); i++) {
                            mList.remove(callingRecord);
                            mySQLiteManager.deleteID("logcallblock", callingRecords.get(i).get_id());
                        }
                        adapter.remove(callingRecord);
                        adapter.notifyDataSetChanged();
                        break;

                    case 2:
                        showDialogDelAll();
                        break;
                }

            }

        });
        builder.show();
    }

    /**
     * Asks for confirmation before emptying the entire logcallblock table. The null negative
     * listener just dismisses the dialog.
     */
    public void showDialogDelAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setMessage(getActivity().getString(R.string.delete_all));

        builder.setPositiveButton(getString(R.string.paddy_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The table is emptied first and the adapter second, so the screen matches the
                // now-empty store.
                mySQLiteManager.clear("logcallblock");
                adapter.clear();
                adapter.notifyDataSetChanged();

            }
        });
        builder.setNegativeButton(getString(R.string.paddy_cancel), null);
        builder.show();
    }

    /**
     * Required by OnDataChangeListener; it only writes a debug log line.
     */
    @Override
    public void onDataAvailable() {
        Log.d("......................", "............................call");
    }


    /**
     * Called from LoadLogCall.doInBackground, so the database read happens off the main thread.
     */
    private void loadData() {
        mList = mySQLiteManager.getLogBlockCall();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each resume starts a fresh load and registers a new receiver. onPause unregisters it,
            // so these two must stay paired.
            new LoadLogCall().execute();

            updateLogCallUI = new UpdateLogCallUI();
            IntentFilter intentFilter = new IntentFilter("update_call_log111");
            getActivity().registerReceiver(updateLogCallUI, intentFilter);

        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in the latest onResume.
        getActivity().unregisterReceiver(updateLogCallUI);
    }

    /**
     * Lets other code trigger the same reload that onResume and the broadcast use.
     */
    public void updateUI() {

        new LoadLogCall().execute();
    }

    public class UpdateLogCallUI extends BroadcastReceiver {

        private static final String TAG = "updateLogCallUI";

        @Override
        public void onReceive(Context context, Intent intent) {


            // Only this action triggers a reload; any other intent delivered here is ignored.
            if (intent.getAction().equals("update_call_log111")) {
                Log.d(TAG, "update_call_log111");
                new LoadLogCall().execute();
            }
        }
    }

    /**
     * Each run replaces both mList and adapter. Creating the adapter happens in the background,
     * while setting it on the ListView waits for onPostExecute, which runs on the main thread.
     */
    public class LoadLogCall extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadData();

            // The application context from rootView is used, so the adapter holds no reference to
            // the activity.
            adapter = new ListCallingRecordAdaptorone(rootView.getContext().getApplicationContext(), R.layout.paddy_item_listviewcalllog, mList, "orderby");

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            myHolder.mListCallLog.setAdapter(adapter);
            // tvMessage takes the list's place whenever the adapter has no rows.
            myHolder.mListCallLog.setEmptyView(tvMessage);
        }
    }

    class ViewholderCalllogFragment {
        private ListView mListCallLog;
    }
}
