/*
 * Builds a request body as a string-keyed map serialized to JSON with Gson, and reads and writes
 * the saved authtoken and authid. The constructor pre-fills both credentials from
 * SharedPreferences when they are non-empty; callers then chain add calls and finish with
 * toJsonString. The credential accessors take their Context from ActivityManager's current
 * activity, so one must already be registered, as BaseActivity does on create and resume.
 */
package com.zs.xgq.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zs.xgq.GApp;
import com.zs.xgq.utils.ActivityManager;
import com.zs.xgq.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamsBean {


    private Map<String, Object> map = new HashMap<>();

    public ParamsBean() {
        if (!TextUtils.isEmpty(getAuthtoken())) {

            map.put("authtoken", getAuthtoken());
        }
        if (!TextUtils.isEmpty(getAuthid())) {

            map.put("authid", getAuthid());
        }
    }


    /**
     * Plain map put: a repeated key, including authtoken or authid, replaces the earlier value,
     * and this is returned for chaining.
     */
    public ParamsBean add(String key, Object obj) {
        if (map != null) {

            map.put(key, obj);
        }

        return this;
    }

    public ParamsBean add(Map<String, Object> params) {
        if (map != null) {
            map.putAll(params);
        }
        return this;
    }


    public String toJsonString() {

        return map != null ? new Gson().toJson(map) : null;

    }


    /**
     * Reads the stored value with GApp.Empty as the default and converts it with toString.
     */
    public static String getAuthtoken() {
        return SharedPreferencesUtils.getParam(ActivityManager.getInstance().getCurrentActivity(),
                "authtoken", GApp.Empty).toString();
    }

    public static void setAuthtoken(String authtoken) {
        SharedPreferencesUtils.setParam(ActivityManager.getInstance().getCurrentActivity(),
                "authtoken", authtoken);
    }


    public static String getAuthid() {
        return SharedPreferencesUtils.getParam(ActivityManager.getInstance().getCurrentActivity(),
                "authid", GApp.Empty).toString();
    }

    public static void setAuthid(String authid) {
        SharedPreferencesUtils.setParam(ActivityManager.getInstance().getCurrentActivity(),
                "authid", authid);
    }

}
