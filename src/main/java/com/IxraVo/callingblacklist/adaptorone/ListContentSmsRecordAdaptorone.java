/*
 * Renders MySMSLog messages as chat bubbles with the body text, a formatted date and an icon. One
 * index given to the constructor picks both the bubble background and the icon from two parallel
 * three-entry arrays, so all rows of one adapter share the same style. Row views are recycled
 * through an SMSHolder stored as the row tag, and the holder field refers to the row bound most
 * recently.
 */
package com.IxraVo.callingblacklist.adaptorone;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.entityone.MySMSLog;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.OmniApplicationone;

import java.util.List;

public class ListContentSmsRecordAdaptorone extends ArrayAdapter<MySMSLog> {
    private Activity context;
    List<MySMSLog> mySMSLogs;
    private SMSHolder holder;
    /**
     * Must be 0, 1 or 2. getView uses it directly as an index into listBackground and listIcon, so
     * any other value throws ArrayIndexOutOfBoundsException on the first bind.
     */
    int index;

    public ListContentSmsRecordAdaptorone(Activity context,
                                          List<MySMSLog> mySMSLogs, int index) {
        super(context, R.layout.paddy_item_listviewcontentsms, mySMSLogs);
        this.context = context;
        this.mySMSLogs = mySMSLogs;
        this.index = index;
    }

    @Override
    public int getCount() {
        return mySMSLogs.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A new row is inflated through the Activity's inflater and its views are cached. A
        // recycled row brings its cached holder back from the tag.
        if (row == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            holder = new SMSHolder();
            row = inflater.inflate(R.layout.paddy_item_listviewcontentsms, null);
            holder.tvBody = (TextView) row.findViewById(R.id.tvContent);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.layout_item_messagelog);
            holder.tvTime = (TextView) row.findViewById(R.id.tvTime);
            holder.imageView = (ImageView) row.findViewById(R.id.imageIcon);
            holder.tvBody.setTypeface(OmniApplicationone.MY_TYPEFACE_REGULAR);
            holder.tvTime.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
            row.setTag(holder);

        } else {
            holder = (SMSHolder) row.getTag();
        }


        // With index 1, every row gets msg_bubble_incoming_2 as its background and ic_blacklist_2
        // as its icon.
        holder.relativeLayout.setBackgroundResource(listBackground[index]);
        holder.tvBody.setText(mySMSLogs.get(position).getMsgBody());
        // getMsgDate is passed to the same formatter that ListContentCallingRecordAdaptorone uses
        // for call times.
        holder.tvTime.setText(Checkone.longToStringTimeSms(mySMSLogs.get(position).getMsgDate()));
        holder.imageView.setImageResource(listIcon[index]);

        return row;
    }
    /**
     * Parallel to listBackground. Both arrays are read with the same index, so they must keep the
     * same length and order.
     */
    int [] listIcon = { R.drawable.ic_blacklist_1,
                        R.drawable.ic_blacklist_2,
                        R.drawable.ic_blacklist_3
            };
    int[] listBackground = { R.drawable.msg_bubble_incoming_1,
            R.drawable.msg_bubble_incoming_2,
            R.drawable.msg_bubble_incoming_3
             };
    /**
     * Static, so it holds no reference to the adapter.
     */
    static class SMSHolder {
        TextView tvBody;
        TextView tvTime;
        RelativeLayout relativeLayout;
        ImageView imageView;
    }
}
