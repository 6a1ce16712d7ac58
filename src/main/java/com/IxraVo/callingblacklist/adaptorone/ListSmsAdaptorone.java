/*
 * Adapts a list of SMS entries into checkable rows showing a name, a one-line body and an icon.
 * When no view is recycled, getView inflates a row and stores a new SMSHolder in its tag. In both
 * cases it reads the holder back from the row's tag before binding. Each row's checkbox is tagged
 * with its SMSone entry, so whatever reads that tag gets the entry behind the row.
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
import com.IxraVo.callingblacklist.entityone.SMSone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.OmniApplicationone;

import java.util.List;

public class ListSmsAdaptorone extends ArrayAdapter<SMSone> {
    Activity context;
    List<SMSone> smsList;
    SMSHolder holder;

    /**
     * Images list
     */
    int[] listImage = new int[] {
            R.drawable.ic_message_1,
            R.drawable.ic_message_2,
            R.drawable.ic_message_3,
    };

    public ListSmsAdaptorone(Activity context, List<SMSone> smsList) {
        super(context, R.layout.paddy_item_listview_getmessagelog, smsList);
        this.context = context;
        this.smsList = smsList;
    }

    /**
     * Counts through ArrayAdapter, while getView indexes smsList directly; both use the list
     * passed to the constructor.
     */
    public int getCount() {
        return super.getCount();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SMSHolder holder = null;

        if (row == null) {
            LayoutInflater  inflater = context.getLayoutInflater();
            holder = new SMSHolder();


            row = inflater.inflate(R.layout.paddy_item_listview_getmessagelog, null);

            holder.imageView = (ImageView) row.findViewById(R.id.icon_getmessagelog);

            holder.tvNumber = (TextView) row.findViewById(R.id.text_name_getmessagelog);

            holder.tvBody = (TextView) row.findViewById(R.id.text_content_getmessagelog);

            // Keeps a long message body to a single line in the row.
            holder.tvBody.setMaxLines(1);

            holder.tvNumber.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);

            holder.tvBody.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);

            holder.checkBox = (CheckBox) row.findViewById(R.id.checkbox_getmessagelog);

            row.setTag(holder);
        } else {

            this.holder = (SMSHolder) convertView.getTag();
        }

        // Taking the holder from the row's tag covers both the new and the recycled case, so
        // binding always uses the holder that belongs to this row.
        holder = (SMSHolder) row.getTag();

        holder.tvNumber.setText(smsList.get(position).sName);

        holder.tvBody.setText(smsList.get(position).sBody);

        holder.imageView.setImageResource(Checkone.randomImage(listImage, position));

        // The checked state is restored from isCheck on every bind, because a recycled row would
        // otherwise show the previous entry's state.
        holder.checkBox.setChecked(smsList.get(position).isCheck);

        holder.checkBox.setTag(smsList.get(position));

        return row;
    }

    static class SMSHolder {
        TextView tvNumber, tvBody;
        ImageView imageView;
        CheckBox checkBox;
    }
}
