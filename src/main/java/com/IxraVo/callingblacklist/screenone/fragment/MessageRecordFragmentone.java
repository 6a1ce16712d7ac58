/*
 * Lists blocked SMS threads from the local SQLite store and lets the user act on them. LoadLogSms
 * reads the threads into mList on a background thread, then on the main thread sets the adapter
 * and a fresh click listener. Loads run on each onResume and whenever the "update_sms_log111"
 * broadcast arrives between onResume and onPause. A tap opens OmniReadRecordSmsActivityone for the
 * thread and marks it read. A long press offers restoring the thread's messages to the phone,
 * deleting the thread, or clearing both SMS tables. mList and adapter are shared by the loader,
 * the dialogs and the click listener.
 */
package com.IxraVo.callingblacklist.screenone.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.adaptorone.ListMessageRecordAdaptorone;
import com.IxraVo.callingblacklist.entityone.MySMSLog;
import com.IxraVo.callingblacklist.entityone.ThreadsRecordSmsone;
import com.IxraVo.callingblacklist.screenone.OmniReadRecordSmsActivityone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.ManagerSmsone;
import com.IxraVo.utilsonedev.MySQLiteManager;

import java.util.ArrayList;
import java.util.List;

public class MessageRecordFragmentone extends Fragment {
    private MySQLiteManager mySQLiteManager;
    /**
     * Replaced with a new list by every loadData call. The click and long-click handlers index it
     * by row position.
     */
    private ArrayList<ThreadsRecordSmsone> mList = new ArrayList<ThreadsRecordSmsone>();
    private ViewGroup rootView;
    /**
     * Set during LoadLogSms.doInBackground, and left unchanged if that step throws.
     */
    ListMessageRecordAdaptorone adapter;
    TextView tvMessage;
    UpdateLogSmsUI updateLogSmsUI;
    private int pos;


    /**
     * Messages sent here by the updateUI receiver reach handleMessage, which only passes them to
     * the superclass.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    ViewHolderFragmentMessageLog myHolder = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySQLiteManager = new MySQLiteManager(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        bindViewPage3(inflater, container, savedInstanceState);


        return rootView;
    }


    /**
     * Inflates and finds views only while rootView is null; later calls take the holder from the
     * view's tag. The item click listener is set in LoadLogSms.onPostExecute rather than here.
     */
    private void bindViewPage3(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {

            myHolder = new ViewHolderFragmentMessageLog();
            rootView = (ViewGroup) inflater.inflate(R.layout.paddy_screen_messagelog, container, false);
            tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
            Checkone.setTypefaceLight(tvMessage);
            // On API 19 and above the empty-state text switches to the no_data_smslog44 string.
            // Older versions keep the layout's text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                tvMessage.setText(getString(R.string.no_data_smslog44));
            }
            myHolder.mListView = (ListView) rootView.findViewById(R.id.listview_messagelog);

            // Set once at inflation, so tvMessage appears whenever whichever adapter is current
            // has no rows.
            myHolder.mListView.setEmptyView(tvMessage);

            rootView.setTag(myHolder);

        } else {
            myHolder = (ViewHolderFragmentMessageLog) rootView.getTag();
        }


        myHolder.mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                showDialogOption(mList.get(position));

                return true;
            }
        });


    }

    /**
     * Both single-thread actions use the thread's id, so they cover every message stored under it.
     * Indices 0 to 2 follow the option_log string array.
     */
    public void showDialogOption(final ThreadsRecordSmsone threadsRecordSmsone) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.action));
        String option[] = getActivity().getResources().getStringArray(R.array.option_log);
        builder.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        // The thread id is cast to int for this lookup, while deleteThread below
                        // receives it uncast.
                        List<MySMSLog> smsLogs = mySQLiteManager.getLogSMSBlock((int) threadsRecordSmsone.get_id());
                        for (int i = 0; i < smsLogs.size(); i++) {
                            // Every stored message is written back to the phone first. Only after
                            // that is the thread deleted from the store.
                            ManagerSmsone.restoreSms(getActivity(), smsLogs.get(i));
                        }

                        mySQLiteManager.deleteThread(threadsRecordSmsone.get_id());
                        adapter.remove(threadsRecordSmsone);
                        adapter.notifyDataSetChanged();

                        break;

                    case 1:
                        // Same removal as case 0, without restoring any messages.
                        mySQLiteManager.deleteThread(threadsRecordSmsone.get_id());
                        adapter.remove(threadsRecordSmsone);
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

    public void showDialogDelAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setMessage(getActivity().getString(R.string.delete_all));

        builder.setPositiveButton(getString(R.string.paddy_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Messages and their thread rows are in separate tables, so both are cleared
                // before the adapter is emptied.
                mySQLiteManager.clear("logsmsblock");
                mySQLiteManager.clear("threadslogsms");
                adapter.clear();
                adapter.notifyDataSetChanged();

            }
        });
        builder.setNegativeButton(getString(R.string.paddy_cancel), null);
        builder.show();
    }

    private void loadData() {

        // Runs inside LoadLogSms.doInBackground, off the main thread.
        mList = mySQLiteManager.getThreadsLogSms();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // A new receiver is registered on each resume and unregistered in onPause. The two
            // calls must stay paired.
            new LoadLogSms().execute();
            updateLogSmsUI = new UpdateLogSmsUI();
            IntentFilter intentFilter = new IntentFilter("update_sms_log111");
            getActivity().registerReceiver(updateLogSmsUI, intentFilter);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver created in the latest onResume.
        getActivity().unregisterReceiver(updateLogSmsUI);
    }

    public class UpdateLogSmsUI extends BroadcastReceiver {

        private static final String TAG = "updateLogSmsUI";

        @Override
        public void onReceive(Context context, Intent intent) {


            // Only this action reloads; other intents do nothing.
            if (intent.getAction().equals("update_sms_log111")) {
                new LoadLogSms().execute();
            }
        }
    }

    /**
     * Any exception while loading or building the adapter is caught. onPostExecute then installs
     * whatever adapter the field still holds.
     */
    class LoadLogSms extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {

                loadData();
                // getActivity() returns null once the fragment is detached, and the catch absorbs
                // the exception that follows.
                adapter = new ListMessageRecordAdaptorone(getActivity().getApplicationContext(), mList);
            } catch (Exception ex) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            myHolder.mListView.setAdapter(adapter);
            // The click listener is replaced after every load, so it always reads the current
            // mList.
            myHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), OmniReadRecordSmsActivityone.class);
                    // Sends the thread id and position modulo 3 as "index". For example, row 4
                    // sends 1 and row 3 sends 0.
                    intent.putExtra("thread_id", mList.get(position).get_id());
                    intent.putExtra("index", position % 3);
                    startActivity(intent);

                    // Writes to the store only when the thread is still unread (0). The in-memory
                    // flag is set to 1 either way, and notifyDataSetChanged redraws the row with
                    // its new state.
                    if (mList.get(position).getRead() == 0) {
                        mySQLiteManager.updateReadThreadSms((int) mList.get(position).get_id(), 1);
                    }

                    mList.get(position).setRead(1);
                    adapter.notifyDataSetChanged();
                }
            });
            super.onPostExecute(aVoid);
        }
    }

    /**
     * On any broadcast it receives, it sends a Message with what = 1 to handler.
     */
    public class updateUI extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

    }

    /**
     * Stored as rootView's tag so bindViewPage3 can recover the ListView when the view is created
     * again.
     */
    class ViewHolderFragmentMessageLog {

        private ListView mListView;
    }
}
