/*
 * Application singleton: onCreate stores the instance, and getInstance returns null before that.
 * The signed-in user lives as JSON in shared preferences under "userInfo" and is parsed anew on
 * each getUserInfo call. Edits to a returned bean are saved only when they are passed back through
 * setUserInfo as JSON.
 */
package com.zs.xgq;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zs.xgq.entity.UserBean;
import com.zs.xgq.utils.SharedPreferencesUtils;

public class GApp extends Application {

    public static final String Empty = "";
    public static final String NormalStr = "-1";

    private static GApp instance;
    /**
     * Kept in memory only, so it is back at NormalStr ("-1") after every process start.
     */
    private String topNewsId = NormalStr;

    public static GApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 登录用户信息（/login 返回的JSON），未登录时为null
     */
    public UserBean getUserInfo() {
        String json = (String) SharedPreferencesUtils.getParam(this, "userInfo", Empty);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserBean.class);
    }

    public void setUserInfo(String json) {
        SharedPreferencesUtils.setParam(this, "userInfo", json);
    }

    public String getTopNewsId() {
        return topNewsId;
    }

    public void setTopNewId(String id) {
        topNewsId = id;
    }
}
