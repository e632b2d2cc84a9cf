// Stand-in for OkGo's requests with a body: a JSON body from upJson, else the params as a form.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    private final String method;
    private String json;

    protected BaseBodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    @Override
    protected Request.Builder builder() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.values.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(url).method(method, body);
    }
}
