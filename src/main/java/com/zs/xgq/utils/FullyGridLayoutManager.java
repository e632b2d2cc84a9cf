package com.zs.xgq.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Passes every constructor argument straight to GridLayoutManager and adds no behaviour, so it
 * lays out exactly like its parent.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
