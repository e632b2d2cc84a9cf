/*
 * Holds one eagerly created shared instance whose currentActivity is whatever was last passed to
 * setCurrentActivity.
 */
package com.zs.xgq.utils;

import android.app.Activity;

/**
 * 记录当前显示的Activity
 */
public class ActivityManager {
    private static ActivityManager instance = new ActivityManager();
    private Activity currentActivity;

    public static ActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        // Null until setCurrentActivity is first called; callers such as QiniuUtils.show check for
        // that.
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
