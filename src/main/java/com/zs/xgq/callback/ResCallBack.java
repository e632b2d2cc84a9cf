/*
 * OkGo callback base that can show a blocking progress dialog from onBefore until onAfter, and
 * converts the body with Gson. A failed request only shows a generic network-failure toast, unless
 * a subclass overrides onError.
 */
package com.zs.xgq.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.zs.xgq.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses the body into the subclass's type argument (String stays as it is). showDialog shows a
 * loading dialog on the activity while the request runs.
 */
public abstract class ResCallBack<T> extends AbsCallback<T> {

    private Activity activity;
    private boolean showDialog;
    private ProgressDialog dialog;

    public ResCallBack(Activity activity) {
        this(activity, true);
    }

    public ResCallBack(Activity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onBefore() {
        if (showDialog) {
            dialog = ProgressDialog.show(activity, null, "加载中...");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertSuccess(Response response) throws Exception {
        String body = response.body().string();
        // Reads T from the runtime class's direct generic superclass. Callers must therefore
        // subclass with a concrete type argument, such as new ResCallBack<UserBean>(act) {...};
        // otherwise the cast to ParameterizedType fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, type);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        ToastUtils.showMessage("网络请求失败");
    }

    @Override
    public void onAfter() {
        // The dialog is null when showDialog is false.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
