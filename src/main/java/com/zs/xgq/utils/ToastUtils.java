package com.zs.xgq.utils;

import android.widget.Toast;

import com.zs.xgq.GApp;

/**
 * Shows a short toast using the application instance as context, so no Activity is needed.
 */
public class ToastUtils {
    public static void showMessage(String msg) {
        Toast.makeText(GApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
