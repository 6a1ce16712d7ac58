/*
 * Edits a time window in a form prefilled from extras. On Save it writes an insert or an update,
 * then calls setTimeListApplication. Times travel as minutes since midnight: setTime splits them
 * into hour and minute on a 24-hour picker, and getTime joins them back. An intent without "_id"
 * opens a blank form that inserts a new row.
 */
package com.IxraVo.callingblacklist.screenone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TimePicker;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.utilsonedev.MySQLiteManager;

/**
 * Adds a time window, or edits the one given by the extras "_id", "title", "begin_time",
 * "end_time" (minutes of the day) and "enable".
 */
public class OmniTimeWayActivityone extends AppCompatActivity {
    private EditText edittext_title;
    private TimePicker timepicker_begin, timepicker_end;
    private CheckBox checkbox_enable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paddy_activity_timeway);
        edittext_title = (EditText) findViewById(R.id.edittext_title_timeway);
        timepicker_begin = (TimePicker) findViewById(R.id.timepicker_begin);
        timepicker_end = (TimePicker) findViewById(R.id.timepicker_end);
        checkbox_enable = (CheckBox) findViewById(R.id.checkbox_enable_timeway);
        edittext_title.setText(getIntent().getStringExtra("title"));
        // A missing extra gives 0, so a new window shows 00:00 at both ends.
        setTime(timepicker_begin, getIntent().getIntExtra("begin_time", 0));
        setTime(timepicker_end, getIntent().getIntExtra("end_time", 0));
        // A new window starts enabled unless the extra says otherwise.
        checkbox_enable.setChecked(getIntent().getBooleanExtra("enable", true));
        findViewById(R.id.text_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * For example, 570 minutes shows as 9:30, since 570 / 60 = 9 and 570 % 60 = 30.
     */
    private void setTime(TimePicker timePicker, int minutes) {
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(minutes / 60);
        timePicker.setCurrentMinute(minutes % 60);
    }

    /**
     * Does the reverse of setTime: 9:30 gives 9 * 60 + 30 = 570. Results run from 0 to 1439.
     */
    private int getTime(TimePicker timePicker) {
        return timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
    }

    private void save() {
        MySQLiteManager mySQLiteManager = new MySQLiteManager(this);
        // -1 is the default when "_id" is absent and selects an insert. Any other value updates
        // that row.
        int _id = getIntent().getIntExtra("_id", -1);
        String title = edittext_title.getText().toString();
        int enable = checkbox_enable.isChecked() ? 1 : 0;
        if (_id == -1) {
            mySQLiteManager.insertToDBTimeList(title, getTime(timepicker_begin), getTime(timepicker_end), enable);
        } else {
            mySQLiteManager.updateDBTimeList(_id, title, getTime(timepicker_begin), getTime(timepicker_end), enable);
        }
        // Runs after the insert or update, so it sees the row just saved.
        mySQLiteManager.setTimeListApplication();
        finish();
    }
}
