/*
 * Fetches an upload token from the app server, then uploads the paths strictly one after another
 * through a single UploadManager, each completion handler starting the next index. The key list
 * and token are passed down the recursion rather than kept in fields, while the dialog field
 * belongs to the shared instance. uploadListFile never shows or dismisses the dialog; show and
 * dismiss are separate calls.
 */
package com.zs.xgq.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.OkGo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.net.HttpApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Uploads files one by one to the Qiniu host with a token from the app's server. uploadResult
 * gets 1 and the keys in the order of the paths, or 0 when any step fails.
 */
public class QiniuUtils {

    /**
     * Both bucket domains point at the same host constant from HttpApi.
     */
    public static final String domainOfBucket = HttpApi.QiNiuHost;
    public static final String domainBucketVdo = HttpApi.QiNiuHost;

    public interface UploadCompleteCallback<T> {
        void uploadResult(int status, T result);
    }

    /**
     * Wraps the key Qiniu reports back for one uploaded file.
     */
    public static class ResultStatus {
        private String fileKey;

        public ResultStatus(String fileKey) {
            this.fileKey = fileKey;
        }

        public String getFileKey() {
            return fileKey;
        }
    }

    private static QiniuUtils instance;

    public static QiniuUtils getInstance() {
        if (instance == null) {
            instance = new QiniuUtils();
        }
        return instance;
    }

    private UploadManager uploadManager;
    private ProgressDialog dialog;

    private QiniuUtils() {
        // The same host is passed as both zone addresses, so every upload goes to that one host.
        ServiceAddress host = new ServiceAddress(HttpApi.QiNiuHost);
        // Form upload for every size; the system resolver instead of the SDK's DNS servers.
        uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(host, host))
                .putThreshhold(Integer.MAX_VALUE)
                .dns(null)
                .build());
    }

    public void show() {
        // A ProgressDialog needs an Activity window, so it is shown only over a current Activity
        // that is not finishing; dismissing first keeps at most one dialog open.
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            dismiss();
            dialog = ProgressDialog.show(activity, null, "上传中...");
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so show always starts from a fresh
        // reference.
        dialog = null;
    }

    public void uploadListFile(final List<String> paths, final UploadCompleteCallback<List<ResultStatus>> callback) {
        OkGo.get(HttpApi.qiniutoken).execute(new ResCallBack<String>(ActivityManager.getInstance().getCurrentActivity(), false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // The token comes from the response's "token" field; a non-JSON body or a
                    // missing field throws and ends in status 0.
                    upload(paths, 0, new JSONObject(s).getString("token"), new ArrayList<ResultStatus>(), callback);
                } catch (Exception e) {
                    // A failure here, before any file is sent, reports a null list, unlike a
                    // failure mid-upload, which passes the keys stored so far.
                    callback.uploadResult(0, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callback.uploadResult(0, null);
            }
        });
    }

    private void upload(final List<String> paths, final int index, final String token,
                        final List<ResultStatus> keys, final UploadCompleteCallback<List<ResultStatus>> callback) {
        // Base case of the recursion. An empty path list still fetches a token and then reports 1
        // with an empty list.
        if (index >= paths.size()) {
            callback.uploadResult(1, keys);
            return;
        }
        String path = paths.get(index);
        int dot = path.lastIndexOf('.');
        // The key is a random UUID plus the file's extension. For "/sdcard/a/pic.jpg" the last dot
        // comes after the last slash, giving "<uuid>.jpg". For "/sdcard/a.b/file" the dot is
        // inside a directory name, so no extension is added.
        String key = UUID.randomUUID() + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
        // Passing null options uses the SDK's default upload options.
        uploadManager.put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // The next file starts only after this one succeeds, so keys stay in the same
                // order as paths.
                if (info.isOK()) {
                    keys.add(new ResultStatus(key));
                    upload(paths, index + 1, token, keys, callback);
                } else {
                    // Stops at the first failed file; status 0 then comes with the keys of the
                    // files already uploaded, which may be non-empty.
                    callback.uploadResult(0, keys);
                }
            }
        }, null);
    }
}
