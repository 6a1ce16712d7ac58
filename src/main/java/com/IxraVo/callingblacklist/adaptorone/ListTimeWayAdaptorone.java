/*
 * Adapts a list of time ranges into rows showing a title, a start and end time in HH:MM form, a
 * checkbox for the enabled state and an icon. Begin and end are treated as counts of minutes: /60
 * gives the hours and %60 gives the minutes. The row layout is the resource passed to the
 * constructor, so it must contain every id looked up in getView. Child views are cached in a
 * holder stored in the row's tag.
 */
package com.IxraVo.callingblacklist.adaptorone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.entityone.TimeListone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.IxraVo.utilsonedev.OmniApplicationone;

import java.util.ArrayList;

public class ListTimeWayAdaptorone extends ArrayAdapter<TimeListone> {
    private LayoutInflater inflater;
    private int resources;
    private Context mContext;
    private ArrayList<TimeListone> mListTimeMode = new ArrayList<>();

    MySQLiteManager mySQLiteManager;
    /**
     * Images list
     */
    int[] listImage = new int[] {
            R.drawable.ic_timemode_blue,
            R.drawable.ic_timemode_brown,
            R.drawable.ic_timemode_green,
            R.drawable.ic_timemode_green_500,
            R.drawable.ic_timemode_orange,
            R.drawable.ic_timemode_purple,
            R.drawable.ic_timemode_red,
    };


    /**
     * resource is passed to ArrayAdapter and also kept in resources, which getView inflates for
     * each new row.
     */
    public ListTimeWayAdaptorone(Context context, int resource, ArrayList<TimeListone> objects) {
        super(context, resource, objects);
        this.mContext = context;
        mySQLiteManager = new MySQLiteManager(mContext);
        inflater = LayoutInflater.from(context);
        this.mListTimeMode = objects;
        this.resources = resource;
    }

    @Override
    public TimeListone getItem(int position) {
        return mListTimeMode.get(position);
    }

    @Override
    public int getCount() {
        return this.mListTimeMode.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolderTimeMode viewholder;
        if (view == null) {
            viewholder = new ViewHolderTimeMode();

            view = inflater.inflate(this.resources, null);

            viewholder.text_label_timemode = (TextView) view.findViewById(R.id.text_label_timemode);
            viewholder.text_timeset_timemode = (TextView) view.findViewById(R.id.text_timeset_timemode);
            viewholder.text_label_timemode.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
            viewholder.text_timeset_timemode.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
            viewholder.checkbox_enable_timemode = (CheckBox) view.findViewById(R.id.checkbox_enable_timemode);
            // Disabling the checkbox makes it display isEnable only, so a tap on it does not
            // change the value.
            viewholder.checkbox_enable_timemode.setEnabled(false);
            viewholder.layout_item_timemode = (RelativeLayout) view.findViewById(R.id.layout_item_timemode);
            viewholder.ic_time_mode = (ImageView) view.findViewById(R.id.ic_time_mode);
            view.setTag(viewholder);
        }
        else  {
            viewholder = (ViewHolderTimeMode) view.getTag();
        }

        TimeListone mTimeListone = getItem(position);

        viewholder.text_label_timemode.setText(""+mTimeListone.getTitle());
        // Hours and minutes under 10 get a leading zero. For example, begin 545 gives 545/60 = 9,
        // shown as 09, and 545%60 = 5, shown as 05.
        String sTimeBegin = (mTimeListone.getBegin()/60 < 10) ?
                ("0" + mTimeListone.getBegin()/60) : ("" + mTimeListone.getBegin()/60);
        String sTimeEnd = (mTimeListone.getEnd()/60 < 10) ?
                ("0" + mTimeListone.getEnd()/60) : ("" + mTimeListone.getEnd()/60);
        String sMinuteBegin = (mTimeListone.getBegin()%60 < 10) ?
                ("0" + mTimeListone.getBegin()%60) : ("" + mTimeListone.getBegin()%60);
        String sMinuteEnd = (mTimeListone.getEnd()%60 < 10) ?
                ("0" + mTimeListone.getEnd()%60) : ("" + mTimeListone.getEnd()%60);
        // With begin 545 and end 1350 the text reads "09:05 - 22:30". Hours are not wrapped, so a
        // value of 1440 minutes or more shows an hour of 24 or above.
        String sTime =  sTimeBegin + ":" + sMinuteBegin
                + " - " + sTimeEnd + ":" + sMinuteEnd;
        viewholder.text_timeset_timemode.setText("" + sTime);
        // The checked state and icon are set on every bind, because a recycled row keeps the
        // values of its earlier position.
        viewholder.checkbox_enable_timemode.setChecked(mTimeListone.isEnable());
        viewholder.ic_time_mode.setImageResource(Checkone.randomImage(listImage, position));
        return view;
    }

    /**
     * ViewHolder
     */
    class ViewHolderTimeMode{
        public TextView text_label_timemode;
        public TextView text_timeset_timemode;
        public CheckBox checkbox_enable_timemode;
        public RelativeLayout layout_item_timemode;
        public ImageView ic_time_mode;
    }
}
