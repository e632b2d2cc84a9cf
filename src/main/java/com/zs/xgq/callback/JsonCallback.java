/*
 * OkGo callback that reads the response body once as a string and has Gson build an instance of
 * the class given at construction; subclasses handle the result.
 */
package com.zs.xgq.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * Parses the body into the given class.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        return new Gson().fromJson(response.body().string(), clazz);
    }
}
