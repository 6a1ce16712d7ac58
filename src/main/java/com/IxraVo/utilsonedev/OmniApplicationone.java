/*
 * An Application subclass whose static fields act as process-wide state shared across the app.
 * onCreate loads four Roboto typefaces through CustomFonts into static fields once per process.
 * getFragment is a static factory that code can call without an instance.
 */
package com.IxraVo.utilsonedev;

import android.app.Application;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;

import com.IxraVo.callingblacklist.entityone.MyConnectsone;
import com.IxraVo.callingblacklist.entityone.TimeListone;
import com.IxraVo.callingblacklist.screenone.fragment.BlackListFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.CallingRecordFragmentone;
import com.IxraVo.callingblacklist.screenone.fragment.MessageRecordFragmentone;

import java.util.ArrayList;
import java.util.List;

/**
 * The static fields are process-wide caches and stay null until code fills them. BLACKLIST,
 * WHITELIST and TIMELIST are filled by MySQLiteManager.
 */
public class OmniApplicationone extends Application {
    public static ArrayList<MyConnectsone> myConnectsones = null;
    public static String CONTACTS = null;
    public static String BLACKLIST = null;
    public static String WHITELIST = null;
    public static List<TimeListone> TIMELIST = null;

    public static Typeface MY_TYPEFACE_LIGHT = null;
    public static Typeface MY_TYPEFACE_BOLD = null;
    public static Typeface MY_TYPEFACE_REGULAR = null;
    public static Typeface MY_TYPEFACE_THIN = null;

    public static boolean isCall = false;
    public static int blockCallorSms = -1;
    public static long lastOutCall = 0;

    public static int FRAGMENT_INDEX = -1;




    @Override
    public void onCreate() {
        super.onCreate();



        MY_TYPEFACE_LIGHT = CustomFonts.getTypefaceRobotoLight(getApplicationContext());
        MY_TYPEFACE_REGULAR = CustomFonts.getTypefaceRobotoRegular(getApplicationContext());
        MY_TYPEFACE_THIN = CustomFonts.getTypefaceRobotoThin(getApplicationContext());
        MY_TYPEFACE_BOLD = CustomFonts.getTypefaceRobotoBold(getApplicationContext());

    }

    /**
     * Builds all three fragments on every call and returns the one for position 0, 1 or 2. Any
     * other position, including negative ones, gets the blacklist fragment.
     */
    public static Fragment getFragment(int position) {

        Fragment MY_FRAGMENT1 = new BlackListFragmentone();
        Fragment MY_FRAGMENT2 = new CallingRecordFragmentone();
        Fragment MY_FRAGMENT3 = new MessageRecordFragmentone();

        switch (position) {
            case 0:
                return MY_FRAGMENT1;
            case 1:
                return MY_FRAGMENT2;
            case 2:
                return MY_FRAGMENT3;
        }
        return MY_FRAGMENT1;
    }


}
