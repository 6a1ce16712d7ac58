/*
 * Binds a list of Connectone entries to the rows of a ListView, one row per entry in the list
 * given to the constructor. getView hands off to getViewItem. For a new row it inflates the
 * layout, caches the child views in a ViewHolderBlackList and stores that holder as the row tag.
 * It then fills the row with the name (or the number), the number, an icon from
 * Checkone.randomImage, and a checkbox and blocking label that both follow isEnable(). The adapter
 * holds a reference to the caller's list, so changes to that list appear on the next getCount and
 * getView.
 */
package com.IxraVo.callingblacklist.adaptorone;

import android.annotation.SuppressLint;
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
import com.IxraVo.callingblacklist.entityone.Connectone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.IxraVo.utilsonedev.OmniApplicationone;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ListBlackListAdaptorone extends ArrayAdapter<Connectone> {
	/**
	 * Replaced in the constructor by the same list object that is passed to ArrayAdapter.
	 * getCount, getItem and getViewItem all read from it.
	 */
	private ArrayList<Connectone> mListConnectones = new ArrayList<>();
	private LayoutInflater inflater = null;
	private int resources;
	private Context mContext;
	private MySQLiteManager mySQLiteManager;
	/**
	 * resource is the row layout id inflated for every new row. objects must be non-null, because
	 * getCount calls size() on it.
	 */
	public ListBlackListAdaptorone(Context context, int resource,
			ArrayList<Connectone> objects) {
		super(context, resource, objects);
		mySQLiteManager = new MySQLiteManager(context);
		inflater = LayoutInflater.from(context);
		resources = resource;
		mContext = context;
		mListConnectones = objects;
	}
	@Override
	public int getCount() {
		return mListConnectones.size();
	}

	@Override
	public Connectone getItem(int position) {
		return mListConnectones.get(position);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		return getViewItem(position, view, parent);
	}

    /**
     * A null view means there is no row to recycle, so the layout is inflated and every
     * findViewById runs once. A recycled view returns its holder from the tag and skips those
     * lookups.
     */
    public View getViewItem(final int position, View view, ViewGroup parent){
		ViewHolderBlackList mViewHolder;
		if (view == null) {
			mViewHolder = new ViewHolderBlackList();
			// Inflating with a null parent means the root layout params from the XML are not
			// resolved against the list.
			view = inflater.inflate(resources, null);
			mViewHolder.layout_item_blacklist = (RelativeLayout) view.findViewById(R.id.layout_item_blacklist);
			mViewHolder.icon_contact_blacklist = (ImageView) view.findViewById(R.id.icon_contact_blacklist);
			mViewHolder.text_name_contact_blacklist = (TextView) view.findViewById(R.id.text_name_contact_blacklist);
			mViewHolder.text_phone_number_blacklist = (TextView) view.findViewById(R.id.text_phone_number_blacklist);
			mViewHolder.checkbox_contact_blacklist = (CheckBox) view.findViewById(R.id.checkbox_contact_blacklist);
			mViewHolder.text_name_contact_blacklist.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
			mViewHolder.text_phone_number_blacklist.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
			mViewHolder.tvBlocking = (TextView) view.findViewById(R.id.tvCheckBlocking);
			mViewHolder.tvBlocking.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
			view.setTag(mViewHolder);
		}
		else {
			mViewHolder = (ViewHolderBlackList)view.getTag();
		}
		Connectone mConnectone = getItem(position);
		// The three-entry listImage array and the row position go to Checkone.randomImage, and its
		// result becomes the icon resource.
		mViewHolder.icon_contact_blacklist.setImageResource(Checkone.randomImage(listImage, position));
		// A null or empty name falls back to the number. For example, name "" and number "123"
		// shows "123" on both text lines.
		if(mConnectone.get_name_contact() != null && !mConnectone.get_name_contact().equals(""))
			mViewHolder.text_name_contact_blacklist.setText(mConnectone.get_name_contact()+"");
		else mViewHolder.text_name_contact_blacklist.setText(mConnectone.get_number_contact()+"");

		// The label is set in both cases because a recycled row may still show the state of an
		// earlier entry.
		if(mConnectone.isEnable())
			mViewHolder.tvBlocking.setVisibility(View.VISIBLE);
		else mViewHolder.tvBlocking.setVisibility(View.INVISIBLE);

		mViewHolder.text_phone_number_blacklist.setText(mConnectone.get_number_contact() + "");
		// Tagging the checkbox with the holder lets code that has only the checkbox reach the
		// row's other views.
		mViewHolder.checkbox_contact_blacklist.setTag(mViewHolder);
		mViewHolder.checkbox_contact_blacklist.setChecked(mListConnectones.get(position).isEnable());
		return view;
	}


	/**
	 * Icon pool passed to Checkone.randomImage for every row.
	 */
	int[] listImage = {R.drawable.ic_blacklist_1,
					   R.drawable.ic_blacklist_2,
					   R.drawable.ic_blacklist_3};
	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolderBlackList{
		RelativeLayout layout_item_blacklist;
		ImageView icon_contact_blacklist;
		TextView text_name_contact_blacklist;
		TextView text_phone_number_blacklist;
		CheckBox checkbox_contact_blacklist;
		TextView tvBlocking;
	}
}
