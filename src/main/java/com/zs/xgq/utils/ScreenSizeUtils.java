package com.zs.xgq.utils;

import android.content.Context;

/**
 * Caches the display height in pixels, read through the application context on the first call.
 * Later calls return that same value even if the display changes, and any context argument is then
 * ignored.
 */
public class ScreenSizeUtils {
    private static ScreenSizeUtils instance;
    private int screenHeight;

    private ScreenSizeUtils(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public static ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenSizeUtils(context.getApplicationContext());
        }
        return instance;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
