/*
 * Shows call-log records together with a per-number call count. The constructor walks the whole
 * list once and stores on each record the value MySQLiteManager.getCountCall returns for its
 * number, so the queries run at construction and not while scrolling. getView hands off to
 * getViewItem, which reuses rows through a ViewHolderCallLog kept in the row tag. Each row shows
 * the name with the count in parentheses, the number, an icon from Checkone.randomImage and a
 * relative time from Checkone.getTimeAgo. Records added to the list after construction get no
 * count from this class.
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
public class ListCallingRecordAdaptorone extends ArrayAdapter<Calling_Recordone> {
	private ArrayList<Calling_Recordone> mListCallingRecords = new ArrayList<>();
	String action;
	private LayoutInflater inflater = null;
	private int resources;
	private Context mContext;
	MySQLiteManager mySQLiteManager;
	/**
	 * objects must be non-null. Its records are changed in place by the count loop below.
	 */
	public ListCallingRecordAdaptorone(Context context, int resource,
			ArrayList<Calling_Recordone> objects, String action) {
		super(context, resource, objects);
		this.action = action;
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
	 * Inflates and caches views only when no row is recycled. Otherwise it takes the holder back
	 * from the tag, then rebinds every field because a recycled row still carries the previous
	 * record's text.
	 */
	public View getViewItem(int position, View view, ViewGroup parent){
		ViewHolderCallLog viewholder;
		if(view == null){
			viewholder = new ViewHolderCallLog();
			view = inflater.inflate(resources, null);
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
		// A name "Anna" with a count of 3 shows as "Anna (3)".
		viewholder.text_name_contact_calllog.setText(mCallingRecord.get_name_contact_calllog()+" ("+mCallingRecord.getCount()+")");
		viewholder.text_number_contact_calllog.setText(mCallingRecord.get_number_contact_calllog()+"");

		viewholder.icon_contact_calllog.setImageResource(Checkone.randomImage(listImage, position));
		// The leading space separates the text returned by getTimeAgo from whatever precedes it in
		// the layout.
		viewholder.text_time_history_calllog.setText(" "+ Checkone.getTimeAgo(mCallingRecord.get_time_history_calllog(),mContext));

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
