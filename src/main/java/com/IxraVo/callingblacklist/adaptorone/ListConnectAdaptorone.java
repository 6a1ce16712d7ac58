/*
 * Lists MyConnectsone contacts and supports a fast-scroll alphabet index through SectionIndexer.
 * The constructor builds alphaIndexer, which maps each upper-cased first letter of a name to the
 * position of the first contact with that letter. It also builds sections, the sorted array of
 * those letters, and getSections and getPositionForSection answer from these two. The index is
 * built once, so it reflects the list order at construction time. getView hands off to
 * getViewItem, which reuses rows through a holder and shows the name or number, the number, a
 * colored icon and a disabled checkbox mirroring isCheck.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.entityone.MyConnectsone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.OmniApplicationone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

@SuppressLint({"DefaultLocale", "NewApi"})
public class ListConnectAdaptorone extends ArrayAdapter<MyConnectsone> implements SectionIndexer {
	private ArrayList<MyConnectsone> mListContacts = new ArrayList<>();
	private LayoutInflater inflater = null;
	private Context mContext;
	HashMap<String, Integer> alphaIndexer;
	String[] sections;
	
	public ListConnectAdaptorone(Context context, ArrayList<MyConnectsone> objects) {
		super(context, R.layout.paddy_item_listview_contact, objects);
		inflater = LayoutInflater.from(context);
		mContext = context;
		mListContacts = objects;
		
		// The first occurrence wins. For names Bob, Ann and Ben at positions 0, 1 and 2, the map
		// gets B→0 and A→1, and Ben is skipped because B is already a key. Positions follow list
		// order, so a letter points at its first row only if the list is sorted by name.
		alphaIndexer = new HashMap<String, Integer>();
		int size = mListContacts.size();
		for (int x = 0; x < size; x++){
		    // contacts without a name have no first letter to index
		    if (mListContacts.get(x).cName.isEmpty()) {
		        continue;
		    }
		    // Takes only the first char, upper-cased, so "ann" and "Ann" share the section "A".
		    String s = mListContacts.get(x).cName.substring(0, 1);
		    s = s.toUpperCase();
		    if (alphaIndexer.containsKey(s) == false){
		        alphaIndexer.put(s, x);
		    }
		}

		// Sorting the letters gives sections in alphabetical order, for example {A, B} from the
		// map above.
		Set<String> sectionLetters = alphaIndexer.keySet();
		ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
		Collections.sort(sectionList);
		sections = new String[sectionList.size()];
		sectionList.toArray(sections);
	}

	@Override
	public int getCount() {
		return mListContacts.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		return alphaIndexer.get(sections[section]);
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}
	
	@Override
	public MyConnectsone getItem(int position) {
		return mListContacts.get(position);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		return getViewItem(position, view, parent);
	}
	
	// Inflates and caches views for a new row, or reuses the holder from a recycled row's tag,
	// then rebinds every field for this position.
	public View getViewItem(int position, View view, ViewGroup parent){
		ViewHolderContact mViewHolder;
		if (view == null) {
			mViewHolder = new ViewHolderContact();
			view = inflater.inflate(R.layout.paddy_item_listview_contact, null);
			// The contact layout reuses the blacklist item's view ids, so
			// paddy_item_listview_contact must declare these ids.
			mViewHolder.layout_item_contact = (RelativeLayout) view.findViewById(R.id.layout_item_blacklist);
            mViewHolder.icon_contact = (ImageView) view.findViewById(R.id.icon_contact);
            mViewHolder.text_name_contact_contact = (TextView) view.findViewById(R.id.text_name_contact_blacklist);
            mViewHolder.text_phone_number_contact = (TextView) view.findViewById(R.id.text_phone_number_blacklist);
            mViewHolder.checkbox_contact_contact = (CheckBox) view.findViewById(R.id.checkbox_contact_blacklist);
            mViewHolder.text_name_contact_contact.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
            mViewHolder.text_phone_number_contact.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
            view.setTag(mViewHolder);
		}
		else {
			mViewHolder = (ViewHolderContact)view.getTag();
		}
        // Disabled on every bind, recycled rows included, so the checkbox only displays isCheck.
        mViewHolder.checkbox_contact_contact.setEnabled(false);
		MyConnectsone mContact = getItem(position);
		// An empty name falls back to the number. cName must be non-null, as the constructor also
		// assumes.
		if(mContact.cName.equals(""))
			mViewHolder.text_name_contact_contact.setText(""+mContact.cNumber);
		else mViewHolder.text_name_contact_contact.setText(""+mContact.cName);

        mViewHolder.icon_contact.setImageResource(Checkone.randomImage(listImage,position));
		mViewHolder.text_phone_number_contact.setText(""+mContact.cNumber);
		mViewHolder.checkbox_contact_contact.setChecked(mContact.isCheck);
		// The tag carries the contact itself, so code holding the checkbox can reach the entry it
		// shows.
		mViewHolder.checkbox_contact_contact.setTag(mContact);
		return view;
	}

	class ViewHolderContact{
		RelativeLayout layout_item_contact;
		ImageView icon_contact;
		TextView text_name_contact_contact;
		TextView text_phone_number_contact;
		CheckBox checkbox_contact_contact;
	}

	// Seven color variants passed with the position to Checkone.randomImage for each row's icon.
	int[] listImage = {R.drawable.ic_contact_blue ,
            R.drawable.ic_contact_brown,
            R.drawable.ic_contact_green,
            R.drawable.ic_contact_green_500,
            R.drawable.ic_contact_orange,
            R.drawable.ic_contact_purple,
            R.drawable.ic_contact_red};
}
