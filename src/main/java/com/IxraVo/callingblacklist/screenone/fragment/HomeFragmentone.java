/*
 * Hosts the home screen's ViewPager. Each time the view is created it gets a new pager adapter
 * that serves child fragments, created once per adapter, by position. The "action" extra on the
 * activity's intent picks the starting page: "call" selects page 1 and "sms" requests page 2, and
 * any other value or missing extras leave page 0. Tab titles come from string resources by
 * position.
 */
package com.IxraVo.callingblacklist.screenone.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.IxraVo.callingblacklist.R;

/**
 * Tells lint not to report uses of APIs newer than the minimum SDK anywhere in this class.
 */
@SuppressLint("NewApi")
public class HomeFragmentone extends Fragment {
    private ViewPager mViewPager;
    private ViewGroup mViewGroup;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the child fragment manager makes the pages children of this fragment, so they
        // follow its lifecycle.
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.paddy_fragment_home, container, false);
        mViewPager = (ViewPager) mViewGroup.findViewById(R.id.viewpager_home);
        SampleFragmentPagerAdapter adapter = new SampleFragmentPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(adapter);
        // If the intent has no extras or no "action" string, the chained calls throw. The empty
        // catch then keeps the pager on page 0.
        try {
            if (getActivity().getIntent().getExtras().getString("action").equals("call")) {
                mViewPager.setCurrentItem(1);

            } else if (getActivity().getIntent().getExtras().getString("action").equals("sms")) {

                mViewPager.setCurrentItem(2);
            }

        } catch (Exception e) {

        }
        return mViewGroup;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The three page fragments are created as fields when the adapter is built.
     * FragmentPagerAdapter calls getItem only for a position the fragment manager holds no
     * fragment for yet, and otherwise reuses the existing one.
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * getCount returns this value, so the pager offers only positions 0 and 1.
         */
        final int PAGE_COUNT = 2;

        Fragment mFragment = null;

        Fragment MY_FRAGMENT1 = new BlackListFragmentone();
        Fragment MY_FRAGMENT2 = new CallingRecordFragmentone();

        Fragment MY_FRAGMENT3 = new MessageRecordFragmentone();

        public SampleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        /**
         * Positions 0 and 1 return the blacklist and call-record fragments. Any other position
         * falls to the default branch, which returns mFragment, null here.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = MY_FRAGMENT1;
                    break;
                case 1:
                    fragment = MY_FRAGMENT2;
                    break;
                default:
                    fragment = mFragment;
                    break;
            }

            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }

        /**
         * Has titles for positions 0 to 2, and any other position gets the blacklist title.
         * Prefixing "" turns the CharSequence from getText into a String.
         */
        public String getTabTitle(int position) {
            String tabName;
            switch (position) {
                case 0:
                    tabName = "" + getText(R.string.paddy_blacklist);
                    break;
                case 1:
                    tabName = "" + getText(R.string.paddy_calllog);
                    break;
                case 2:
                    tabName = "" + getText(R.string.paddy_messagelog);
                    break;
                default:
                    tabName = "" + getText(R.string.paddy_blacklist);
            }
            return tabName;
        }


    }
}
