/*
 * setStatusBarColor exists only from API 21, hence the version check; the colour is a packed ARGB
 * int, not a resource id.
 */
package com.example.administrator.LCyunketang.utils;

import android.app.Activity;
import android.os.Build;

public class StatusBarCompat {
    /**
     * Colours the status bar; below API 21 the bar keeps the system colour.
     */
    public static void compat(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
