/*
 * Binds each settings control to a "myPrefs" key. When the view is created, each control shows the
 * stored value, and every change is written back at once with commit. Check boxes default to true.
 * Radio groups store and restore the child index of the checked button, so the order of buttons in
 * the layout decides the stored values.
 */
package com.IxraVo.callingblacklist.screenone.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.IxraVo.callingblacklist.R;

/**
 * Sets the "myPrefs" keys that the receivers read, with the receivers' defaults. Each radio
 * group stores the index of its checked button.
 */
public class SettingsFragmentone extends Fragment {
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.paddy_fragment_settings, container, false);
        sharedPreferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        bindCheckBox((CheckBox) rootView.findViewById(R.id.checkbox_enable_app), "enable_app");
        bindCheckBox((CheckBox) rootView.findViewById(R.id.checkbox_enable_notification), "enable_notification");
        bindCheckBox((CheckBox) rootView.findViewById(R.id.checkbox_mode_block_sms), "mode_block_sms");
        bindRadioGroup((RadioGroup) rootView.findViewById(R.id.radio_mode_block), "mode_block", 0);
        bindRadioGroup((RadioGroup) rootView.findViewById(R.id.radio_mode_choice), "mode_choice", 1);
        return rootView;
    }

    private void bindCheckBox(CheckBox checkBox, final String key) {
        // An unset key shows the box as checked.
        checkBox.setChecked(sharedPreferences.getBoolean(key, true));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the value is saved before the listener returns.
                sharedPreferences.edit().putBoolean(key, isChecked).commit();
            }
        });
    }

    private void bindRadioGroup(RadioGroup radioGroup, final String key, int defaultValue) {
        ((RadioButton) radioGroup.getChildAt(sharedPreferences.getInt(key, defaultValue))).setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked button's view id into its position among the group's children;
                // for example, the first button stores 0.
                sharedPreferences.edit().putInt(key, group.indexOfChild(group.findViewById(checkedId))).commit();
            }
        });
    }
}
