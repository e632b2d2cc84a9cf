// Stand-in for the update-check library: fetches the version JSON, offers the update in a dialog.
package com.kcode.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kcode.lib.bean.VersionModel;
import com.kcode.lib.common.UpdateMessageEvent;
import com.kcode.lib.net.CheckUpdateTask;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateWrapper {

    private final Builder builder;

    private UpdateWrapper(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                VersionModel model = null;
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(builder.url).build()).execute();
                    if (response.isSuccessful()) {
                        model = new Gson().fromJson(response.body().string(), VersionModel.class);
                    }
                    response.close();
                } catch (Exception e) {
                    model = null;
                }
                final VersionModel result = model;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null && builder.isShowToast) {
                            Toast.makeText(builder.context, "检查更新失败", Toast.LENGTH_SHORT).show();
                        }
                        builder.callback.callBack(result);
                    }
                });
            }
        }).start();
    }

    public void openActivity(final VersionModel model) {
        // The library opens its own update activity. Here a plain dialog takes its place.
        new AlertDialog.Builder(builder.context)
                .setTitle("发现新版本 " + model.getVersionName())
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (model.getDownloadUrl() != null) {
                            builder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getDownloadUrl())));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new UpdateMessageEvent(UpdateMessageEvent.CANCEL_UPDATE_TYPE));
                    }
                })
                .show();
    }

    public static class Builder {

        private Context context;
        private String url;
        private boolean isShowToast;
        private CheckUpdateTask.Callback callback;

        public Builder(Context context) {
            this.context = context;
        }

        // The icon was for the download notification; no download runs here.
        public Builder setNotificationIcon(int icon) {
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setIsShowToast(boolean isShowToast) {
            this.isShowToast = isShowToast;
            return this;
        }

        public Builder setCallback(CheckUpdateTask.Callback callback) {
            this.callback = callback;
            return this;
        }

        public UpdateWrapper build() {
            return new UpdateWrapper(this);
        }
    }
}
