package com.zs.xgq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.lightsky.infiniteindicator.InfiniteIndicator;

/**
 * Forwards the XML-inflation constructor to InfiniteIndicator and changes nothing else, so it
 * behaves exactly like that library view.
 */
public class MyInfiniteIndicator extends InfiniteIndicator {
    public MyInfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
