package com.zs.xgq.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

/**
 * Entry points for requests: GET goes straight to OkGo, while PATCH builds the local PatchRequest
 * type.
 */
public class OkGoUtil {

    public static GetRequest get(String url) {
        return OkGo.get(url);
    }

    public static PatchRequest patch(String url) {
        return new PatchRequest(url);
    }
}
