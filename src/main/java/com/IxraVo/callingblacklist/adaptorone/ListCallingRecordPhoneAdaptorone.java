/*
 * Adapts CallingRecordPhoneDetailone entries to rows of paddy_item_listview_getcalllog. Each row
 * shows the name or number, a time string, an icon, and a checkbox that mirrors isCheck. The
 * Activity supplies the inflater. The checkbox is disabled on both new and recycled rows, so it
 * displays the state without reacting to touches. Each row's checkbox carries its entry as a tag,
 * which lets other code map a checkbox back to its record.
 */
package com.IxraVo.callingblacklist.adaptorone;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.entityone.CallingRecordPhoneDetailone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.OmniApplicationone;

import java.util.List;

public class ListCallingRecordPhoneAdaptorone extends ArrayAdapter<CallingRecordPhoneDetailone> {
    Activity context;
    List<CallingRecordPhoneDetailone> logDetailsList;
    LogHolder holder;
    public ListCallingRecordPhoneAdaptorone(Activity context,
            List<CallingRecordPhoneDetailone> cellLogDetailsList) {
        // The same layout id is inflated in getView, so rows always use this layout.
        super(context, R.layout.paddy_item_listview_getcalllog, cellLogDetailsList);
        this.context = context;
        this.logDetailsList = cellLogDetailsList;
    }
    
    @Override
    public int getCount()
    {
    	return logDetailsList.size();
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // With no recycled row, the layout is inflated and its views are cached in a new LogHolder
        // stored as the row tag.
        if (row == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            LogHolder holder = new LogHolder();
            row = inflater.inflate(R.layout.paddy_item_listview_getcalllog, null);
            holder.image = (ImageView)row.findViewById(R.id.item_getcalllog);
            holder.tvName = (TextView) row.findViewById(R.id.text_name_getcalllog);
            holder.tvTime = (TextView) row.findViewById(R.id.text_time_getcalllog);
            holder.tvName.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
            holder.tvTime.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
            holder.checkBox = (CheckBox) row.findViewById(R.id.checkbox_getcalllog);
            holder.checkBox.setEnabled(false);
            row.setTag(holder);
        } else {
            this.holder = (LogHolder) convertView.getTag();
			this.holder.checkBox.setEnabled(false);
        }
        // The holder is read back from the row tag in both branches, so the calls below always
        // target this row's own views.
        LogHolder holder = (LogHolder)row.getTag();
		// Only a null name falls back to cNumber. An empty name string is shown as it is.
		if(logDetailsList.get(position).cName==null){
			holder.tvName.setText(logDetailsList.get(position).cNumber);

		}else {
			holder.tvName.setText(logDetailsList.get(position).cName);
		}

        holder.tvTime.setText(logDetailsList.get(position).cTimeString);
        // Set on every bind, so a recycled row never keeps the check state of an earlier entry.
        holder.checkBox.setChecked(logDetailsList.get(position).isCheck);
		holder.image.setImageResource(Checkone.randomImage(listImage, position));
		// Tags the checkbox with the entry itself, not the holder, so the checkbox leads straight
		// to its data.
		holder.checkBox.setTag(logDetailsList.get(position));
        return row;
    }
    
	int[] listImage = {R.drawable.ic_call_1,
					   R.drawable.ic_call_2,
					   R.drawable.ic_call_3};
    /**
     * Static, so it holds no reference to the adapter.
     */
    static class LogHolder{
    	CheckBox checkBox;
    	TextView tvName;
    	TextView tvTime;
    	ImageView image = null;
    }
}
