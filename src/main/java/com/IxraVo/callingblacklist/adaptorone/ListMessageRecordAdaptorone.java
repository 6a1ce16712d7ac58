/*
 * Adapts a list of SMS thread records into list rows showing a name with a message count, a
 * snippet, a relative time and an icon. The constructor resolves a display name for each record
 * once and stores it on the record, so getView only reads records. It finds the thread's address
 * through MySQLiteManager and passes it to ManagerConnectone.getDisplayName. Rows reuse inflated
 * views through a ViewHolder kept in the view's tag.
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
import com.IxraVo.callingblacklist.entityone.ThreadsRecordSmsone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.ManagerConnectone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.IxraVo.utilsonedev.OmniApplicationone;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ListMessageRecordAdaptorone extends ArrayAdapter<ThreadsRecordSmsone> {
    /**
     * getCount and getItem read this field, which holds the same list object the constructor also
     * hands to ArrayAdapter.
     */
    private ArrayList<ThreadsRecordSmsone> mListMessage_Logs = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context mContext;
    private MySQLiteManager mySQLiteManager;

    /**
     * Images list
     */
    int[] listImage = new int[] {
            R.drawable.ic_message_1,
            R.drawable.ic_message_2,
            R.drawable.ic_message_3,
    };

    /**
     * Changes the caller's own records: each one gets a name set from the address found for its
     * _id, so the names are visible on the passed list too.
     */
    public ListMessageRecordAdaptorone(Context context, ArrayList<ThreadsRecordSmsone> objects) {
        super(context, R.layout.paddy_item_listview_messagelog, objects);
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mListMessage_Logs = objects;
        mySQLiteManager = new MySQLiteManager(context);
        String address;
        // An empty list makes no database queries; otherwise there is one address lookup per
        // thread, run on the thread that builds the adapter.
        for (int i=0;i<mListMessage_Logs.size();i++) {
            address = mySQLiteManager.getAddressFromThreadId(mListMessage_Logs.get(i).get_id());
            mListMessage_Logs.get(i).setName(ManagerConnectone.getDisplayName(context,address));
            mySQLiteManager.closeDB();
        }
    }

    @Override
    public int getCount() {
        return mListMessage_Logs.size();
    }

    @Override
    public ThreadsRecordSmsone getItem(int position) {
        return mListMessage_Logs.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolderMessageLog viewholder;
        // A null view means there is no row to recycle, so a new one is inflated and its children
        // are cached in a holder stored as the tag. The light typefaces for content and time are
        // set only here, because recycled rows keep them.
        if (view == null){
            viewholder = new ViewHolderMessageLog();

            view = inflater.inflate(R.layout.paddy_item_listview_messagelog, null);

            viewholder.layout_item_messagelog = (RelativeLayout) view.findViewById(R.id.layout_item_messagelog);

            viewholder.icon_contact_messagelog = (ImageView) view.findViewById(R.id.icon_contact_messagelog);

            viewholder.text_name_contact_messagelog = (TextView) view.findViewById(R.id.text_name_contact_messagelog);

            viewholder.text_content_messagelog = (TextView) view.findViewById(R.id.text_content_messagelog);

            viewholder.text_timehistory_messagelog = (TextView) view.findViewById(R.id.text_timehistory_messagelog);

            viewholder.text_content_messagelog.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);

            viewholder.text_timehistory_messagelog.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);

            view.setTag(viewholder);
        }
        else {
            viewholder = (ViewHolderMessageLog) view.getTag();
        }

        ThreadsRecordSmsone mMessage_Log = getItem(position);

        // The icon depends only on the image list and the position, so a recycled row gets the
        // icon of its new position.
        viewholder.icon_contact_messagelog.setImageResource(Checkone.randomImage(listImage, position));


        // A thread named Work with a message count of 3 shows as "Work (3)".
        viewholder.text_name_contact_messagelog.setText(mMessage_Log.getName() + " (" +mMessage_Log.getMessage_count() + ")");

        viewholder.text_content_messagelog.setText(""+mMessage_Log.getSnippet());

        viewholder.text_timehistory_messagelog.setText("" + Checkone.getTimeAgo(mMessage_Log.getDate(), mContext));

        // A read value of 0 is shown in bold, and any other value resets the name to light. The
        // reset matters because a recycled row may still be bold from an earlier row.
        if (mMessage_Log.getRead() == 0) {
            viewholder.text_name_contact_messagelog.setTypeface(OmniApplicationone.MY_TYPEFACE_BOLD);
        }
        else {
            viewholder.text_name_contact_messagelog.setTypeface(OmniApplicationone.MY_TYPEFACE_LIGHT);
        }

        return view;
    }

    /**
     * ViewHolder
     */
    private class ViewHolderMessageLog {
        public RelativeLayout layout_item_messagelog;
        public ImageView icon_contact_messagelog;
        public TextView text_name_contact_messagelog;
        public TextView text_content_messagelog;
        public TextView text_timehistory_messagelog;
    }
}
