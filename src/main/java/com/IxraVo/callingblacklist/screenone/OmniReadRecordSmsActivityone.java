/*
 * Shows one blocked-SMS thread. The thread id selects both the address used for the title and the
 * messages listed, and the "index" extra is handed to the adapter unchanged.
 */
package com.IxraVo.callingblacklist.screenone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.adaptorone.ListContentSmsRecordAdaptorone;
import com.IxraVo.utilsonedev.ManagerConnectone;
import com.IxraVo.utilsonedev.MySQLiteManager;

/**
 * The blocked messages of the thread in the extra "thread_id", newest first, in the bubble that
 * the extra "index" picks.
 */
public class OmniReadRecordSmsActivityone extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paddy_screen_messagelog);
        // The id arrives as a long extra and is narrowed to int for the database calls. A missing
        // extra gives -1, which is passed on as it is.
        int thread_id = (int) getIntent().getLongExtra("thread_id", -1);
        MySQLiteManager mySQLiteManager = new MySQLiteManager(this);
        setTitle(ManagerConnectone.getDisplayName(this, mySQLiteManager.getAddressFromThreadId(thread_id)));
        ListView listView = (ListView) findViewById(R.id.listview_messagelog);
        listView.setEmptyView(findViewById(R.id.tvMessage));
        // "index" falls back to 0 when the extra is absent.
        listView.setAdapter(new ListContentSmsRecordAdaptorone(this, mySQLiteManager.getLogSMSBlock(thread_id),
                getIntent().getIntExtra("index", 0)));
    }
}
