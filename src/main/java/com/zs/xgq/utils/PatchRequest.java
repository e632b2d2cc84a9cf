/*
 * Passes the method name "PATCH" to OkGo's body request base, which supplies all body handling.
 */
package com.zs.xgq.utils;

import com.lzy.okgo.request.BaseBodyRequest;

/**
 * HTTP PATCH with a JSON body (upJson).
 */
public class PatchRequest extends BaseBodyRequest<PatchRequest> {

    public PatchRequest(String url) {
        super(url, "PATCH");
    }
}
