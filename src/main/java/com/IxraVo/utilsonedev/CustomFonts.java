package com.IxraVo.utilsonedev;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The Roboto faces. Android's own sans-serif families are Roboto, so no font file is shipped.
 */
public class CustomFonts {

    public static Typeface getTypefaceRobotoLight(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getTypefaceRobotoRegular(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getTypefaceRobotoThin(Context context) {
        return Typeface.create("sans-serif-thin", Typeface.NORMAL);
    }

    public static Typeface getTypefaceRobotoBold(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }
}
