/*
 * Shows the blocked calls of one number. The number from the extra drives both the title's
 * display-name lookup and the database query, and tvMessage appears in place of the list when the
 * query returns nothing.
 */
package com.IxraVo.callingblacklist.screenone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.adaptorone.ListContentCallingRecordAdaptorone;
import com.IxraVo.utilsonedev.ManagerConnectone;
import com.IxraVo.utilsonedev.MySQLiteManager;

/**
 * Every blocked call of the number in the extra "number", newest first.
 */
public class OmniReadRecordCallActivityone extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paddy_screen_calllog);
        // The extra has no default. The string, exactly as sent and not standardized, goes to both
        // getDisplayName and getLogBlockCall.
        String number = getIntent().getStringExtra("number");
        setTitle(ManagerConnectone.getDisplayName(this, number));
        ListView listView = (ListView) findViewById(R.id.listview_calllog);
        listView.setEmptyView(findViewById(R.id.tvMessage));
        listView.setAdapter(new ListContentCallingRecordAdaptorone(this, R.layout.paddy_item_listviewcalllog,
                new MySQLiteManager(this).getLogBlockCall(number)));
    }
}
