/*
 * Screen that only shows the paddy_new_version layout; it has no listeners and no state.
 */
package com.IxraVo.callingblacklist.screenone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.IxraVo.callingblacklist.R;

public class ActivityNewVersionone extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paddy_new_version);
    }
}
