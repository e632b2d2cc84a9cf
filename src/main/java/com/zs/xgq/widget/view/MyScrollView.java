/*
 * Touch dispatch and scroll callbacks feed two optional listeners. downY carries state from
 * finger-down to finger-up: it is set only when a press starts at scroll offset 0 and reset to -1
 * after every release. Each scroll change reports the offset, picks one of the two header
 * callbacks, and fires the bottom callback whenever the viewport reaches the end of the content.
 */
package com.zs.xgq.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zs.xgq.callback.OnScrollViewAspectListion;
import com.zs.xgq.callback.ScrollViewBottom;

/**
 * Reports the scroll offset, whether the message header (the content's second child) has reached
 * the top, a downward pull made while at the top (finger down and up y), and reaching the bottom.
 */
public class MyScrollView extends ScrollView {

    private OnScrollViewAspectListion aspectListion;
    private ScrollViewBottom bottomListion;
    private int downY = -1;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectListion(OnScrollViewAspectListion aspectListion) {
        this.aspectListion = aspectListion;
    }

    public void setScrollViewBottomListion(ScrollViewBottom bottomListion) {
        this.bottomListion = bottomListion;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a press that did not start at the top; the view-relative y of a real
                // press is never negative.
                downY = getScrollY() == 0 ? (int) ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // The view must still be at the top on release. toBotttom gets both y values and
                // judges the pull itself: a press at 100 released at 300 is a 200-pixel downward
                // pull.
                if (downY >= 0 && getScrollY() == 0 && aspectListion != null) {
                    aspectListion.toBotttom(downY, (int) ev.getY());
                }
                downY = -1;
                break;
        }
        // super is always called, so normal scrolling and child touches are unaffected. A
        // cancelled gesture leaves downY set until the next ACTION_DOWN overwrites it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (aspectListion != null) {
            aspectListion.onScroll(t);
            // Requires the single content child to be a ViewGroup with at least two children. If
            // the header's top is 600, any offset of 600 or more calls toTopVisibleView. One of
            // the two callbacks fires on every scroll change, not only when crossing that point.
            if (t >= ((ViewGroup) getChildAt(0)).getChildAt(1).getTop()) {
                aspectListion.toTopVisibleView();
            } else {
                aspectListion.toTophintView();
            }
        }
        // Fires while offset plus viewport height reaches the content height: for 2000-pixel
        // content in an 800-pixel view, every scroll change at 1200 or more calls isBottom.
        if (bottomListion != null && t + getHeight() >= getChildAt(0).getHeight()) {
            bottomListion.isBottom();
        }
    }
}
