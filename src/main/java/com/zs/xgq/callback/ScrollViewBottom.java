/*
 * Single callback invoked when a scroll view reaches its bottom.
 */
package com.zs.xgq.callback;

public interface ScrollViewBottom {
    void isBottom();
}
