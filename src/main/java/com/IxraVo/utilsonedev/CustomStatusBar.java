package com.IxraVo.utilsonedev;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Colours the status bar, and the view that stands under it in the layout.
 */
public class CustomStatusBar {

    @SuppressLint("NewApi")
    public static void setStatusBarColor(View statusBar, int color, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
        statusBar.setBackgroundColor(color);
    }
}
