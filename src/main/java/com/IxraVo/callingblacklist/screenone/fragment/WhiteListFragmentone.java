/*
 * Shows the whitelist kept by MySQLiteManager in a list and lets the user add, edit, delete or
 * clear entries. The view is built once, and a background task loads the rows into mList and wraps
 * them in an adapter. The floating button opens a chooser dialog whose items call back into this
 * fragment's onClick: three of them start another activity with a "table" extra of "whitelist",
 * and the fourth opens the manual entry dialog. A long click on a row records its index and offers
 * edit, delete or delete all. Both dialog fragments store their Dialog and EditText objects in
 * this fragment's fields, and onClick reads those fields, so a dialog must have been created
 * before its Save or Cancel click is handled.
 */
package com.IxraVo.callingblacklist.screenone.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.adaptorone.ListWhiteListAdaptorone;
import com.IxraVo.callingblacklist.entityone.Connectone;
import com.IxraVo.callingblacklist.screenone.OmniGetConnctActivityone;
import com.IxraVo.callingblacklist.screenone.OmniGetRecordCallingPhoneActivityone;
import com.IxraVo.callingblacklist.screenone.OmniGetSmsActivityone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.ManagerConnectone;
import com.IxraVo.utilsonedev.MySQLiteManager;
import com.gc.materialdesign.views.ButtonFloat;

import java.util.ArrayList;

/**
 * Acts as the click listener for the views inside both dialog fragments, so onClick tells them
 * apart by view id.
 */
public class WhiteListFragmentone extends Fragment implements View.OnClickListener {
    /**
     * Built by LoadWhitelist over mList and attached to the list when that task ends; add, edit
     * and delete all go through it so the list redraws.
     */
    ListWhiteListAdaptorone adapter;
    /**
     * Manual entry dialog, assigned by CustomDialogManualFragment and dismissed on Cancel or Save.
     */
    Dialog dialog;
    Dialog dialogActionWhiteList;
    /**
     * Source chooser dialog, assigned by CustomDialogFragment and dismissed once the manual option
     * opens the entry dialog.
     */
    Dialog dialogInput;
    /**
     * Both input fields are assigned by the manual dialog's bindView and read by the Save branch
     * of onClick.
     */
    EditText edittext_input_manual;
    EditText edittext_input_name_manual;
    private MySQLiteManager mySQLiteManager;
    /**
     * Row index from the last long click. Edit, delete and the edit prefill all read mList at
     * this index.
     */
    private int position;
    private ViewGroup rootView;
    TextView tvMessage;
    /**
     * getData replaces this reference outright, so anything built from the earlier list must be
     * rebuilt after loading.
     */
    private ArrayList<Connectone> mList = new ArrayList<>();
    /**
     * Picks what Save does: -1 means no dialog has chosen yet, 1 means add a new entry, 0 means
     * edit the entry at position. Set just before the manual dialog is shown. The dialog's
     * bindView and the Save branch both read it.
     */
    private int action_add = -1;
    /**
     * Kept as the tag of rootView so a later onCreateView can get the same views back without
     * searching the layout again.
     */
    ViewHolderWhiteListFragment myHolder = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because it needs the host activity as its context.
        mySQLiteManager = new MySQLiteManager(getActivity());
        // The toolbar belongs to the host activity's layout, not to this fragment's view.
        Toolbar mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.paddy_whitelist));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Inflates the layout and finds the views only on the first call, then keeps rootView so a
     * recreated view reuses the same tree and list. The listeners are set again on every call.
     */
    private void bindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            this.myHolder = new ViewHolderWhiteListFragment();
            this.rootView = (ViewGroup) inflater.inflate(R.layout.paddy_fragment_whitelist, container, false);
            this.myHolder.mListWhiteList = (ListView) rootView.findViewById(R.id.listview_whitelist);
            tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
            Checkone.setTypefaceLight(tvMessage);
            // The empty view shows tvMessage while the list has no rows, including the time before
            // the adapter arrives.
            this.myHolder.mListWhiteList.setEmptyView(tvMessage);
            this.myHolder.button_add_contact_whitelist = (ButtonFloat) rootView.findViewById(R.id.button_add_contact_whitelist);
            // Loading starts only on the first inflate, so recreating the view does not read the
            // database again.
            new LoadWhitelist().execute();
            rootView.setTag(this.myHolder);
        } else {
            this.myHolder = (ViewHolderWhiteListFragment) rootView.getTag();
        }
        myHolder.button_add_contact_whitelist.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                CustomDialogFragment dialogFragment = new CustomDialogFragment();
                // The dialogs are static, as the fragment manager needs, and reach this fragment
                // as their target.
                dialogFragment.setTargetFragment(WhiteListFragmentone.this, 0);
                dialogFragment.show(transaction, "dialog_whitelist");

            }
        });
        // The listener's own position parameter hides the field, which is why the field is written
        // through WhiteListFragmentone.this.
        myHolder.mListWhiteList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                WhiteListFragmentone.this.position = position;
                showDialogActionWhitelist(mList.get(position));
                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });
    }
    /**
     * The database read and the adapter construction run on a worker thread. setAdapter waits for
     * onPostExecute, which runs on the main thread where views may be touched.
     */
    class LoadWhitelist extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... voids) {
            getData();
            // Built after getData on purpose, because getData swaps mList for a new list.
            adapter = new ListWhiteListAdaptorone(rootView.getContext().getApplicationContext(), R.layout.paddy_item_listview_whitelist, mList);
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            myHolder.mListWhiteList.setAdapter(adapter);
        }
    }
    class ViewHolderWhiteListFragment {
        private ButtonFloat button_add_contact_whitelist;
        private ListView mListWhiteList;
    }
    private void getData() {
        mList = mySQLiteManager.getUserWhite();
    }

    /**
     * Source chooser shown as a dialog. It is a static class so the fragment manager can create
     * it, and it finds this fragment through getTargetFragment.
     */
    public static class CustomDialogFragment extends DialogFragment {
        WhiteListFragmentone owner;
        TextView text_from_calllog;
        TextView text_from_contact;
        TextView text_from_message;
        TextView text_manual;
        TextView text_title_dialog;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cast and every owner access after it depend on setTargetFragment having been
            // called with this fragment before show.
            owner = (WhiteListFragmentone) getTargetFragment();
            owner.dialogInput = new Dialog(getActivity());
            // Window features must be requested before setContentView, or Android throws.
            owner.dialogInput.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            owner.dialogInput.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getActivity().setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            owner.dialogInput.setContentView(R.layout.paddy_layout_choise_addlist);
            // The transparent background lets the layout's own shape show, and the width is
            // stretched to the screen while the height follows the content.
            owner.dialogInput.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            owner.dialogInput.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Runs after setContentView because findViewById on a dialog searches only the content
            // already set.
            bindView(owner.dialogInput);
            return owner.dialogInput;
        }

        /**
         * All four option texts route to owner, so their clicks reach the outer onClick switch.
         */
        private void bindView(Dialog dialog) {
            this.text_title_dialog = (TextView) dialog.findViewById(R.id.text_title_dialog);
            this.text_from_calllog = (TextView) dialog.findViewById(R.id.text_from_calllog);
            this.text_from_contact = (TextView) dialog.findViewById(R.id.text_from_contact);
            this.text_from_message = (TextView) dialog.findViewById(R.id.text_from_message);
            this.text_manual = (TextView) dialog.findViewById(R.id.text_manual);
            this.text_title_dialog.setText(getString(R.string.paddy_title_choise_whitelist));
            this.text_from_calllog.setText(getString(R.string.paddy_item_calllog));
            this.text_from_contact.setText(getString(R.string.paddy_item_contact));
            this.text_from_message.setText(getString(R.string.paddy_item_message));
            this.text_manual.setText(getString(R.string.paddy_item_manual));
            this.text_from_calllog.setOnClickListener(owner);
            this.text_from_contact.setOnClickListener(owner);
            this.text_from_message.setOnClickListener(owner);
            this.text_manual.setOnClickListener(owner);
        }
    }
    /**
     * Handles clicks from both dialogs. Cancel and Save use dialog, and the manual option uses
     * dialogInput, so each needs its dialog to have been created first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_cancel:
                dialog.dismiss();
                break;
            // action_add is set to 1 before show so the entry dialog's bindView skips the prefill.
            // The chooser is then dismissed so only the entry dialog stays on screen.
            case R.id.text_manual:
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                CustomDialogManualFragment dialogFragment = new CustomDialogManualFragment();
                action_add = 1;
                dialogFragment.setTargetFragment(this, 0);
                dialogFragment.show(transaction, "dialog_manual_whitelist");
                dialogInput.dismiss();
                break;
            // Each import source starts its own activity with table=whitelist, then finishes the
            // host activity along with this fragment.
            case R.id.text_from_message:
                Intent fromMessage = new Intent(getActivity(), OmniGetSmsActivityone.class);
                fromMessage.putExtra("table", "whitelist");
                startActivity(fromMessage);
                getActivity().finish();
                break;
            case R.id.text_from_calllog:
                Intent fromCallLog = new Intent(getActivity(), OmniGetRecordCallingPhoneActivityone.class);
                fromCallLog.putExtra("table", "whitelist");
                startActivity(fromCallLog);
                getActivity().finish();
                break;
            case R.id.text_from_contact:
                Intent fromContact = new Intent(getActivity(), OmniGetConnctActivityone.class);
                fromContact.putExtra("table", "whitelist");
                startActivity(fromContact);
                getActivity().finish();
                break;
            case R.id.text_save:
                Connectone newWhite;

                // The number is standardized before the duplicate check, the insert and the
                // update, so they all use the same form.
                String number = ManagerConnectone.standardizedPhoneNumber(edittext_input_manual.getText().toString());
                if (action_add == 1) {
                    // When the number is already whitelisted nothing is inserted or added, but the
                    // list still redraws and the dialog still closes.
                    if (!this.mySQLiteManager.checkMatchWhite(number)) {
                        this.mySQLiteManager.insertToDBWhiteList(edittext_input_name_manual.getText().toString(), number);
                        // The new row's id is computed locally from the list, not read back from
                        // the database: an empty list gives 1, and otherwise the last row's id
                        // plus one is used, so ids 3 and 7 give 8.
                        if (mList.size() == 0) {
                            int _id = 1;
                            newWhite = new Connectone(_id, edittext_input_name_manual.getText().toString(), number);
                        } else {
                            int _id_newWhite = mList.get(mList.size() - 1).getId() + 1;
                            newWhite = new Connectone(_id_newWhite, edittext_input_name_manual.getText().toString(), number);
                        }
                        // insertToDBWhiteList refuses a number on the blacklist, so only a
                        // stored number is listed.
                        if (!this.mySQLiteManager.checkMatchBlack(number)) {
                            this.adapter.add(newWhite);
                        }
                    }
                    this.adapter.notifyDataSetChanged();
                } else if (action_add == 0) {
                    this.mySQLiteManager.updateToDBWhiteList(mList.get(position).getId(), edittext_input_name_manual.getText().toString(), number);
                    mList.get(position).set_name_contact(edittext_input_name_manual.getText().toString());
                    mList.get(position).set_number_contact(number);
                    adapter.notifyDataSetChanged();
                }
                // Runs for both add and edit, so Save always closes the entry dialog.
                dialog.dismiss();

                // Called after every change to the table, here and in both delete paths; its
                // return value is not used.
                mySQLiteManager.whiteListToString();
                break;
            default:
                break;
        }
    }

    /**
     * Manual entry dialog built the same way as the chooser. Its bindView hands the two EditText
     * fields to the owner fragment so onClick can read them on Save.
     */
    public static class CustomDialogManualFragment extends DialogFragment {
        WhiteListFragmentone owner;
        TextView text_cancel;
        TextView text_save;
        TextView text_title_manual_dialog;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            owner = (WhiteListFragmentone) getTargetFragment();
            owner.dialog = new Dialog(getActivity());
            owner.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            owner.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getActivity().setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            owner.dialog.setContentView(R.layout.paddy_manual);
            owner.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            owner.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bindView(owner.dialog);
            return owner.dialog;
        }

        private void bindView(Dialog dialog) {
            this.text_title_manual_dialog = (TextView) dialog.findViewById(R.id.text_title_manual_dialog);
            this.text_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
            this.text_save = (TextView) dialog.findViewById(R.id.text_save);
            // Save starts disabled and greyed out. The watcher below enables it once the number
            // field holds at least 3 characters, so "12" keeps it off and "123" turns it on.
            this.text_save.setEnabled(false);
            this.text_save.setTextColor(getResources().getColor(R.color.text_color_disable));
            owner.edittext_input_manual = (EditText) dialog.findViewById(R.id.edittext_input_manual);
            owner.edittext_input_name_manual = (EditText) dialog.findViewById(R.id.edittext_input_manual_name);
            owner.edittext_input_manual.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the field itself rather than s; both hold the same text here.
                    if (owner.edittext_input_manual.getText().toString().length() >= 3) {
                        text_save.setEnabled(true);
                        text_save.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        text_save.setEnabled(false);
                        text_save.setTextColor(getResources().getColor(R.color.text_color_disable));
                    }
                }

                public void afterTextChanged(Editable s) {

                }
            });
            // The watcher is attached before this prefill, so setting a stored number of 3 or more
            // characters enables Save right away.
            if (owner.action_add == 0) {
                owner.edittext_input_manual.setText(owner.mList.get(owner.position).get_number_contact());
                owner.edittext_input_name_manual.setText(owner.mList.get(owner.position).get_name_contact());
            }
            this.text_title_manual_dialog.setText(getString(R.string.paddy_input_manual));
            this.text_cancel.setText(getString(R.string.paddy_cancel));
            this.text_save.setText(getString(R.string.paddy_save));
            // Both buttons call the owner's onClick, which tells them apart by id.
            this.text_cancel.setOnClickListener(owner);
            this.text_save.setOnClickListener(owner);
        }
    }

    /**
     * Asks before removing every row. Only OK clears the "whitelist" table and the adapter; Cancel
     * has no listener and just closes the dialog.
     */
    public void showDialogDelAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
        builder.setMessage(getActivity().getString(R.string.delete_all));
        builder.setPositiveButton(getString(R.string.paddy_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mySQLiteManager.clear("whitelist");
                adapter.clear();
                adapter.notifyDataSetChanged();
                mySQLiteManager.whiteListToString();
            }
        });
        builder.setNegativeButton(getString(R.string.paddy_cancel), null);
        builder.show();
    }

    /**
     * The actions come from R.array.option_whitelist, and the switch maps them by index: 0 edit, 1
     * delete, 2 delete all. Reordering that array changes what each item does.
     */
    public void showDialogActionWhitelist(Connectone connectone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.action));
        String[] option = getActivity().getResources().getStringArray(R.array.option_whitelist);
        builder.setItems(option, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        CustomDialogManualFragment dialogFragment = new CustomDialogManualFragment();
                        // action_add is set to 0 before show so the entry dialog prefills from
                        // mList at position and Save updates instead of inserting.
                        action_add = 0;
                        dialogFragment.setTargetFragment(WhiteListFragmentone.this, 0);
                        dialogFragment.show(transaction, "dialog_manual_whitelist");
                        break;
                    case 1:
                        // The row is deleted by its database id first, then the same object is
                        // removed from the adapter so the screen matches the table.
                        mySQLiteManager.deleteID("whitelist", mList.get(position).getId());
                        adapter.remove(mList.get(position));
                        adapter.notifyDataSetChanged();
                        mySQLiteManager.whiteListToString();
                        break;
                    case 2:
                        showDialogDelAll();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }
}
