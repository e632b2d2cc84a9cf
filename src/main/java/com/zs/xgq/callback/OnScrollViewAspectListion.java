/*
 * Scroll callbacks for reaching the bottom with a range, showing or hiding the top view, and the
 * current offset.
 */
package com.zs.xgq.callback;

public interface OnScrollViewAspectListion {
    void toBotttom(int startRange, int endRange);

    void toTopVisibleView();

    void toTophintView();

    void onScroll(int currentY);
}
