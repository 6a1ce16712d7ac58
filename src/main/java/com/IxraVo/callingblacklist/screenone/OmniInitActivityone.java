package com.IxraVo.callingblacklist.screenone;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.screenone.fragment.HomeFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.SettingsFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.TimeWayFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.WhiteListFragmentone;
import com.IxraVo.utilsonedev.OmniApplicationone;

/**
 * The main screen: a toolbar whose menu picks the screen shown below it. The screen is kept in
 * OmniApplicationone.FRAGMENT_INDEX, so a picker that opens this activity again comes back to it.
 */
public class OmniInitActivityone extends AppCompatActivity {
    /**
     * Screen indexes: -1 the home pager, 0 to 2 OmniApplicationone.getFragment, then these.
     */
    public static final int WHITELIST = 3;
    public static final int TIME_WAY = 4;
    public static final int SETTINGS = 5;
    private static final int NEW_VERSION = 100;

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paddy_activity_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS}, 0);
        // Opened from a block notification: the log of the latest block, as the receivers marked
        // it. HomeFragmentone turns to the call log on "call".
        if (getIntent().getBooleanExtra("notification", false) && OmniApplicationone.blockCallorSms != -1) {
            boolean call = OmniApplicationone.blockCallorSms == 1;
            getIntent().putExtra("action", call ? "call" : "sms");
            OmniApplicationone.FRAGMENT_INDEX = call ? -1 : 2;
        }
        showScreen(OmniApplicationone.FRAGMENT_INDEX);
    }

    public void showScreen(int index) {
        OmniApplicationone.FRAGMENT_INDEX = index;
        setTitle(getResources().getStringArray(R.array.paddy_screens)[index + 1]);
        Fragment fragment;
        switch (index) {
            case -1:
                fragment = new HomeFragmentone();
                break;
            case WHITELIST:
                fragment = new WhiteListFragmentone();
                break;
            case TIME_WAY:
                fragment = new TimeWayFragmentone();
                break;
            case SETTINGS:
                fragment = new SettingsFragmentone();
                break;
            default:
                fragment = OmniApplicationone.getFragment(index);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One entry a screen, its item id being the screen index + 1.
        String[] screens = getResources().getStringArray(R.array.paddy_screens);
        for (int i = 0; i < screens.length; i++) {
            menu.add(Menu.NONE, i, i, screens[i]);
        }
        menu.add(Menu.NONE, NEW_VERSION, screens.length, R.string.paddy_new_version);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == NEW_VERSION) {
            startActivity(new Intent(this, ActivityNewVersionone.class));
        } else {
            showScreen(item.getItemId() - 1);
        }
        return true;
    }
}
