/*
 * Turns push broadcasts into app events and stored state. A custom message and every received
 * notification post a MessageEvent on the default EventBus. A received notification also bumps a
 * stored unread counter and, for one type, prepends its alert text to a JSON list kept through
 * SharedPreferencesUtils. Opening a notification starts NotificationAc with the push extras.
 */
package com.zs.xgq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zs.xgq.entity.MessageEvent;
import com.zs.xgq.entity.SystemNotification;
import com.zs.xgq.ui.user.NotificationAc;
import com.zs.xgq.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 推送广播：自定义消息表示主播有新内容；通知的附加字段 type 为 "1"（回复点赞）或 "2"（系统通知），
 * 系统通知保存到 "notification"，未读数累加到 "NOTIFICATION_COUNT"；点开通知进入通知页面
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new MessageEvent("notificationMes"));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Null when the push has no extra JSON, the JSON is malformed or it lacks "type"; such
            // notifications are still counted and posted, with a null type.
            String type = getType(intent);
            if ("2".equals(type)) {
                saveNotification(context, intent.getStringExtra(JPushInterface.EXTRA_ALERT));
            }
            // The Integer default makes getParam read through getInt, so the first notification
            // reads 0 and stores 1.
            int count = (Integer) SharedPreferencesUtils.getParam(context, "NOTIFICATION_COUNT", 0);
            SharedPreferencesUtils.setParam(context, "NOTIFICATION_COUNT", count + 1);
            EventBus.getDefault().post(new MessageEvent("notification", type));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent i = new Intent(context, NotificationAc.class);
            // Copies every push extra, including the alert and the extra JSON, so the opened page
            // can read them.
            i.putExtras(intent);
            // NEW_TASK is required because a receiver's context is not an Activity; CLEAR_TOP with
            // SINGLE_TOP reuses an existing NotificationAc on top instead of stacking a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(i);
        }
    }

    private String getType(Intent intent) {
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        try {
            // optString with a null fallback returns null rather than an empty string when the key
            // is absent.
            return extra == null ? null : new JSONObject(extra).optString("type", null);
        } catch (JSONException e) {
            return null;
        }
    }

    private void saveNotification(Context context, String content) {
        // A null default makes getParam read a String, so a missing key yields null and a fresh
        // list is started.
        Object param = SharedPreferencesUtils.getParam(context, "notification", null);
        List<SystemNotification> list = null;
        if (param != null) {
            list = new Gson().fromJson(param.toString(), new TypeToken<List<SystemNotification>>() {
            }.getType());
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Inserted at index 0 so the stored list stays newest first; the time is kept to the
        // minute in the device's default time zone.
        list.add(0, new SystemNotification(content, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        // The whole list is serialized and rewritten on every notification.
        SharedPreferencesUtils.setParam(context, "notification", new Gson().toJson(list));
    }
}
