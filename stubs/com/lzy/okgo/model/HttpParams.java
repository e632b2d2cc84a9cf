// Stand-in for OkGo's request parameters.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {

    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    /**
     * The isReplace flag is ignored: a key always keeps one value, where OkGo appends a second
     * value when it is false.
     */
    public void put(String key, String value, boolean... isReplace) {
        values.put(key, value);
    }

    public void put(String key, int value, boolean... isReplace) {
        values.put(key, String.valueOf(value));
    }
}
