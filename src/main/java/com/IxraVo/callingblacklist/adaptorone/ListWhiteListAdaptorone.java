/*
 * Adapts a list of contacts into rows showing a name, a phone number and an icon. getView caches
 * the child views in a holder stored in the row's tag and rebinds them for each position. When a
 * contact has no name, it shows the number instead. The layout resource passed to the constructor
 * is inflated for every new row, so it must contain the ids looked up in getView.
 */
package com.IxraVo.callingblacklist.adaptorone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.entityone.Connectone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.OmniApplicationone;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ListWhiteListAdaptorone extends ArrayAdapter<Connectone> {
    private ArrayList<Connectone> mListConnectones = new ArrayList<>();
    private LayoutInflater inflater = null;
    private int resources;
    private Context mContext;

    /**
     * Images list
     */
    int[] listImage = new int[] {
            R.drawable.ic_whitelist_1,
            R.drawable.ic_whitelist_2,
            R.drawable.ic_whitelist_3,
    };
    /**
     * The same list is given to ArrayAdapter and kept in mListConnectones, which getCount and
     * getItem read.
     */
    public ListWhiteListAdaptorone(Context context, int resource, ArrayList<Connectone> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resources = resource;
        this.mContext = context;
        this.mListConnectones = objects;
    }

    @Override
    public int getCount() {
        return this.mListConnectones.size();
    }
    @Override
    public Connectone getItem(int position) {
        return this.mListConnectones.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolderWhiteList viewholder;
        // Typefaces are set only when a row is first inflated, because recycled rows keep them.
        if (view == null){
            viewholder = new ViewHolderWhiteList();

            view = inflater.inflate(resources, null);

            viewholder.layout_item_whitelist = (RelativeLayout) view.findViewById(R.id.layout_item_whitelist);

            viewholder.icon_contact_whitelist = (ImageView) view.findViewById(R.id.icon_contact_whitelist);

            viewholder.text_name_contact_whitelist = (TextView) view.findViewById(R.id.text_name_contact_whitelist);

            viewholder.text_phone_number_whitelist = (TextView) view.findViewById(R.id.text_phone_number_whitelist);

            viewholder.text_name_contact_whitelist.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);

            viewholder.text_phone_number_whitelist.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);

            view.setTag(viewholder);
        }
        else {
            viewholder = (ViewHolderWhiteList) view.getTag();
        }

        Connectone mConnectone = getItem(position);

        // Both a null and an empty name fall back to the number. For example, a contact with name
        // "" and number 12345 shows 12345 on both text lines.
        if (mConnectone.get_name_contact() == null || mConnectone.get_name_contact().equals("") ) {
            viewholder.text_name_contact_whitelist.setText(""+mConnectone.get_number_contact());
        }
        else {
            viewholder.text_name_contact_whitelist.setText(""+mConnectone.get_name_contact());
        }

        viewholder.text_phone_number_whitelist.setText(""+mConnectone.get_number_contact());
        // The icon depends only on the image list and the position, so it is set again each time a
        // recycled row is bound.
        viewholder.icon_contact_whitelist.setImageResource(Checkone.randomImage(listImage, position));
        return view;
    }

    /**
     * ViewHolder
     */
    private class ViewHolderWhiteList{
        public RelativeLayout layout_item_whitelist;
        public ImageView icon_contact_whitelist;
        public TextView text_name_contact_whitelist;
        public TextView text_phone_number_whitelist;
    }
}
