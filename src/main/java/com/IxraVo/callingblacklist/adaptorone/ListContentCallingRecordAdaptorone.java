/*
 * Shows call-log records as rows with the name, the number, an icon and an absolute timestamp
 * formatted by Checkone.longToStringTimeSms. The constructor queries MySQLiteManager.getCountCall
 * for every record and stores the result on it, as ListCallingRecordAdaptorone does, but these
 * rows do not show that count. getView hands off to getViewItem. It inflates the constructor's
 * layout id only when no row is recycled, and otherwise takes the ViewHolderCallLog from the row
 * tag.
 */
package com.IxraVo.callingblacklist.adaptorone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.entityone.Calling_Recordone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.IxraVo.utilsonedev.OmniApplicationone;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ListContentCallingRecordAdaptorone extends ArrayAdapter<Calling_Recordone> {
    /**
     * Replaced in the constructor by the caller's list, which is shared with ArrayAdapter and
     * changed in place by the count loop.
     */
    private ArrayList<Calling_Recordone> mListCallingRecords = new ArrayList<>();

    private LayoutInflater inflater = null;
    private int resources;
    private Context mContext;
    MySQLiteManager mySQLiteManager;

    String action;
    /**
     * objects must be non-null. resource must contain the four view ids that getViewItem looks up.
     */
    public ListContentCallingRecordAdaptorone(Context context, int resource,
                                              ArrayList<Calling_Recordone> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        resources = resource;
        mContext = context;
        mListCallingRecords = objects;
        mySQLiteManager = new MySQLiteManager(context);

        //setCount
        for(int i = 0; i < mListCallingRecords.size(); i ++){
            mListCallingRecords.get(i).setCount(mySQLiteManager.getCountCall(mListCallingRecords.get(i).get_number_contact_calllog()));
        }
    }

    @Override
    public int getCount() {
        return mListCallingRecords.size();
    }


    @Override
    public Calling_Recordone getItem(int position) {
        return mListCallingRecords.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getViewItem(position, view, parent);
    }

    /**
     * Every field is set on every call, because a recycled row otherwise keeps the previous
     * record's text and icon.
     */
    public View getViewItem(int position, View view, ViewGroup parent){
        ViewHolderCallLog viewholder;
        if(view == null){
            viewholder = new ViewHolderCallLog();
            // The layout is inflated with a null parent, so its root layout params are not
            // resolved against the list.
            view = inflater.inflate(resources, null);
            // If an id is missing from the layout, findViewById returns null and the setTypeface
            // calls below throw.
            viewholder.icon_contact_calllog = (ImageView) view.findViewById(R.id.icon_contact_calllog);
            viewholder.text_name_contact_calllog = (TextView) view.findViewById(R.id.text_name_contact_calllog);
            viewholder.text_number_contact_calllog = (TextView) view.findViewById(R.id.text_number_contact_calllog);
            viewholder.text_time_history_calllog = (TextView) view.findViewById(R.id.text_time_history_calllog);
            viewholder.text_name_contact_calllog.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
            viewholder.text_number_contact_calllog.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
            viewholder.text_time_history_calllog.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
            view.setTag(viewholder);
        }
        else{
            viewholder = (ViewHolderCallLog)view.getTag();
        }
        Calling_Recordone mCallingRecord = getItem(position);
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        viewholder.text_name_contact_calllog.setText(mCallingRecord.get_name_contact_calllog() + "");
        viewholder.text_number_contact_calllog.setText(mCallingRecord.get_number_contact_calllog()+"");

        viewholder.icon_contact_calllog.setImageResource(Checkone.randomImage(listImage, position));
        // Uses the absolute date format shared with SMS rows, not the relative time that
        // ListCallingRecordAdaptorone shows.
        viewholder.text_time_history_calllog.setText(""+ Checkone.longToStringTimeSms(mCallingRecord.get_time_history_calllog()));


        return view;
    }

    private class ViewHolderCallLog{
        ImageView icon_contact_calllog;
        TextView tvCount;
        TextView text_name_contact_calllog;
        TextView text_number_contact_calllog;
        TextView text_time_history_calllog;
    }
    /**
     * Icon pool passed to Checkone.randomImage with the row position.
     */
    int[] listImage = {R.drawable.ic_call_1,
            R.drawable.ic_call_2,
            R.drawable.ic_call_3};
}
