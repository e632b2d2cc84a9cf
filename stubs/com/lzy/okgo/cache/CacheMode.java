// Stand-in for OkGo's cache modes.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * The only mode here; OkGo defines several others.
     */
    FIRST_CACHE_THEN_REQUEST
}
