/*
 * Runs the blacklist screen. The LoadBlacklist task loads the rows, and every change goes through
 * MySQLiteManager followed by updateList, which rebuilds the in-memory string and reloads the
 * list. Adding and editing go through two static DialogFragments. They reach back to this fragment
 * as their target, store their Dialog and EditTexts in its fields, and send every button click to
 * its onClick. The fields action_add and position carry state from the long-press menu or the add
 * chooser to Save. Picking from the call log, contacts or messages hands off to a picker activity
 * and finishes the host activity.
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
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.IxraVo.callingblacklist.R;
import com.IxraVo.callingblacklist.adaptorone.ListBlackListAdaptorone;
import com.IxraVo.callingblacklist.entityone.Connectone;
import com.IxraVo.callingblacklist.screenone.OmniGetConnctActivityone;
import com.IxraVo.callingblacklist.screenone.OmniGetRecordCallingPhoneActivityone;
import com.IxraVo.callingblacklist.screenone.OmniGetSmsActivityone;
import com.IxraVo.utilsonedev.Checkone;
import com.IxraVo.utilsonedev.ManagerConnectone;
import com.IxraVo.utilsonedev.MySQLiteManager;

import java.util.ArrayList;

/**
 * Shows the blacklist, in the manner of WhiteListFragmentone: the add chooser, the manual dialog,
 * and a long press for edit, delete, delete all, enable all and disable all. A tap on a row turns
 * its number on or off. After each change the list is read again and OmniApplicationone.BLACKLIST,
 * which the receivers match, is rebuilt.
 */
public class BlackListFragmentone extends Fragment implements View.OnClickListener {
    /**
     * Replaced on each load, and null until the first LoadBlacklist finishes.
     */
    ListBlackListAdaptorone adapter;
    /**
     * The manual-entry dialog, set by CustomDialogManualFragment. dialogInput is the add-source
     * chooser, set by CustomDialogFragment.
     */
    Dialog dialog;
    Dialog dialogInput;
    /**
     * Set each time the manual dialog is created. onClick's Save case reads these fields, so Save
     * works only after that dialog has been built.
     */
    EditText edittext_input_manual;
    EditText edittext_input_name_manual;
    private MySQLiteManager mySQLiteManager;
    /**
     * Row index from the last long click, read by edit and delete.
     */
    private int position;
    private ListView mListBlackList;
    /**
     * Replaced on each load, so a clicked position indexes the same list the adapter is showing.
     */
    private ArrayList<Connectone> mList = new ArrayList<>();
    /**
     * 1 when Save adds a new entry, 0 when it edits the entry at position.
     */
    private int action_add = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here. It is used both on the UI thread and in LoadBlacklist's background
        // work.
        mySQLiteManager = new MySQLiteManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.paddy_fragment_blacklist, container, false);
        mListBlackList = (ListView) rootView.findViewById(R.id.listview_blacklist);
        TextView tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        Checkone.setTypefaceLight(tvMessage);
        mListBlackList.setEmptyView(tvMessage);
        // Started before any adapter exists: until onPostExecute runs, the ListView has no adapter
        // and adapter stays null.
        new LoadBlacklist().execute();
        rootView.findViewById(R.id.button_add_contact_blacklist).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDialogFragment(new CustomDialogFragment(), "dialog_blacklist");
            }
        });
        mListBlackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Connectone connectone = mList.get(position);
                // Flips the stored flag based on the row's current value, and updateList then
                // reloads the list so the row shows the new state.
                mySQLiteManager.enable("blacklist", connectone.getId(), !connectone.isEnable());
                updateList();
            }
        });
        mListBlackList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The parameter shadows the field, so the field is named explicitly. Edit and
                // delete read it later to know which row was long-pressed.
                BlackListFragmentone.this.position = position;
                showDialogActionBlacklist();
                return true;
            }
        });
        return rootView;
    }

    /**
     * Reads the list off the UI thread; the adapter is attached on the UI thread.
     */
    class LoadBlacklist extends AsyncTask<Void, Void, ArrayList<Connectone>> {

        protected ArrayList<Connectone> doInBackground(Void... voids) {
            // Reads every row of the table with no ORDER BY clause, so rows appear in whatever
            // order the database returns them.
            return mySQLiteManager.getUserBlack("Select * from blacklist");
        }

        protected void onPostExecute(ArrayList<Connectone> connectones) {
            // Replacing mList and the adapter together keeps click positions aligned with the rows
            // on screen.
            mList = connectones;
            adapter = new ListBlackListAdaptorone(mListBlackList.getContext(), R.layout.paddy_item_listview_blacklist, mList);
            mListBlackList.setAdapter(adapter);
        }
    }

    private void updateList() {
        // Rebuilds OmniApplicationone.BLACKLIST first, so the receivers match the changed table
        // before the reload finishes.
        mySQLiteManager.blackListToString();
        new LoadBlacklist().execute();
    }

    /**
     * The dialogs are static, as the fragment manager needs, and reach this fragment as their
     * target.
     */
    private void showDialogFragment(DialogFragment dialogFragment, String tag) {
        // The target is how the dialog fragment finds this fragment again through
        // getTargetFragment.
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(getFragmentManager(), tag);
    }

    private static Dialog createDialog(DialogFragment dialogFragment, int layout) {
        Dialog dialog = new Dialog(dialogFragment.getActivity());
        // requestFeature has to run before setContentView on the window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The transparent background lets the layout's own background show. The width is set to
        // MATCH_PARENT after the content is in place.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static class CustomDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BlackListFragmentone owner = (BlackListFragmentone) getTargetFragment();
            // The Dialog is stored on the owner so that onClick can dismiss the chooser once the
            // manual option is picked.
            owner.dialogInput = createDialog(this, R.layout.paddy_layout_choise_addlist);
            ((TextView) owner.dialogInput.findViewById(R.id.text_title_dialog)).setText(R.string.paddy_title_choise_blacklist);
            int[] ids = {R.id.text_from_calllog, R.id.text_from_contact, R.id.text_from_message, R.id.text_manual};
            int[] texts = {R.string.paddy_item_calllog, R.string.paddy_item_contact, R.string.paddy_item_message, R.string.paddy_item_manual};
            // ids and texts are paired by index, and each option's click goes to the owner's
            // onClick.
            for (int i = 0; i < ids.length; i++) {
                TextView textView = (TextView) owner.dialogInput.findViewById(ids[i]);
                textView.setText(texts[i]);
                textView.setOnClickListener(owner);
            }
            return owner.dialogInput;
        }
    }

    @Override
    public void onClick(View view) {
        // A single listener handles the chooser's four options and the manual dialog's Save and
        // Cancel.
        switch (view.getId()) {
            case R.id.text_cancel:
                dialog.dismiss();
                break;
            case R.id.text_manual:
                action_add = 1;
                showDialogFragment(new CustomDialogManualFragment(), "dialog_manual_blacklist");
                // The chooser is closed after the manual dialog has been shown.
                dialogInput.dismiss();
                break;
            case R.id.text_from_message:
                startPicker(OmniGetSmsActivityone.class);
                break;
            case R.id.text_from_calllog:
                startPicker(OmniGetRecordCallingPhoneActivityone.class);
                break;
            case R.id.text_from_contact:
                startPicker(OmniGetConnctActivityone.class);
                break;
            case R.id.text_save:
                // Only the number is standardized; the name is stored exactly as typed.
                String number = ManagerConnectone.standardizedPhoneNumber(edittext_input_manual.getText().toString());
                String name = edittext_input_name_manual.getText().toString();
                // If action_add is still -1, neither branch runs, and Save only dismisses the
                // dialog and reloads the list.
                if (action_add == 1) {
                    // insertToDBBlackList skips a number already on the list.
                    mySQLiteManager.insertToDBBlackList(name, number, 1);
                } else if (action_add == 0) {
                    // An edit keeps the row's id and its current enabled state and changes only
                    // the name and number.
                    Connectone connectone = mList.get(position);
                    mySQLiteManager.updateToDBBlackList(connectone.getId(), name, number, connectone.isEnable() ? 1 : 0);
                }
                dialog.dismiss();
                updateList();
                break;
            default:
                break;
        }
    }

    /**
     * The picker adds its checked numbers to the blacklist and opens the main screen again.
     */
    private void startPicker(Class<?> picker) {
        // The "table" extra makes the picker write to the blacklist; the picker treats any other
        // value as the whitelist.
        Intent intent = new Intent(getActivity(), picker);
        intent.putExtra("table", "blacklist");
        startActivity(intent);
        // The picker starts the main screen again by itself, so the current instance is finished
        // here.
        getActivity().finish();
    }

    public static class CustomDialogManualFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final BlackListFragmentone owner = (BlackListFragmentone) getTargetFragment();
            owner.dialog = createDialog(this, R.layout.paddy_manual);
            final TextView text_save = (TextView) owner.dialog.findViewById(R.id.text_save);
            TextView text_cancel = (TextView) owner.dialog.findViewById(R.id.text_cancel);
            ((TextView) owner.dialog.findViewById(R.id.text_title_manual_dialog)).setText(R.string.paddy_input_manual);
            text_cancel.setText(R.string.paddy_cancel);
            text_save.setText(R.string.paddy_save);
            // Save stays off until the number has at least 3 characters.
            text_save.setEnabled(false);
            text_save.setTextColor(getResources().getColor(R.color.text_color_disable));
            owner.edittext_input_manual = (EditText) owner.dialog.findViewById(R.id.edittext_input_manual);
            owner.edittext_input_name_manual = (EditText) owner.dialog.findViewById(R.id.edittext_input_manual_name);
            owner.edittext_input_manual.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The raw text length counts, before standardizing. For example, "12" keeps
                    // Save disabled and "123" enables it.
                    boolean enable = s.length() >= 3;
                    text_save.setEnabled(enable);
                    text_save.setTextColor(enable ? Color.parseColor("#ffffff") : getResources().getColor(R.color.text_color_disable));
                }

                public void afterTextChanged(Editable s) {
                }
            });
            // When editing, the fields are filled from the long-pressed row. The watcher is
            // already attached, so this setText enables Save when the stored number has at least 3
            // characters.
            if (owner.action_add == 0) {
                owner.edittext_input_manual.setText(owner.mList.get(owner.position).get_number_contact());
                owner.edittext_input_name_manual.setText(owner.mList.get(owner.position).get_name_contact());
            }
            // Both buttons route to the owner's onClick, which tells them apart by view id.
            text_cancel.setOnClickListener(owner);
            text_save.setOnClickListener(owner);
            return owner.dialog;
        }
    }

    public void showDialogDelAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setMessage(getActivity().getString(R.string.delete_all));
        builder.setPositiveButton(getString(R.string.paddy_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Removes every row only after the user confirms with OK; Cancel does nothing.
                mySQLiteManager.clear("blacklist");
                updateList();
            }
        });
        builder.setNegativeButton(getString(R.string.paddy_cancel), null);
        builder.show();
    }

    /**
     * The item index follows R.array.option_blacklist: edit, delete, delete all, enable all,
     * disable all.
     */
    public void showDialogActionBlacklist() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.action));
        builder.setItems(getResources().getStringArray(R.array.option_blacklist), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index in R.array.option_blacklist. Cases 1, 3 and 4 act at
                // once, while 0 and 2 first open another dialog.
                switch (which) {
                    case 0:
                        action_add = 0;
                        showDialogFragment(new CustomDialogManualFragment(), "dialog_manual_blacklist");
                        break;
                    case 1:
                        // Deletes by the row's database id, read from mList at the long-pressed
                        // position.
                        mySQLiteManager.deleteID("blacklist", mList.get(position).getId());
                        updateList();
                        break;
                    case 2:
                        showDialogDelAll();
                        break;
                    case 3:
                        mySQLiteManager.enableAll("blacklist", true);
                        updateList();
                        break;
                    case 4:
                        mySQLiteManager.enableAll("blacklist", false);
                        updateList();
                        break;
                }
            }
        });
        builder.show();
    }
}
