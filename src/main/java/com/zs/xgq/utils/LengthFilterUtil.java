/*
 * Only forwards max to the platform LengthFilter, which drops characters beyond that count.
 */
package com.zs.xgq.utils;

import android.text.InputFilter;

/**
 * 输入字数限制
 */
public class LengthFilterUtil extends InputFilter.LengthFilter {
    public LengthFilterUtil(int max) {
        super(max);
    }
}
