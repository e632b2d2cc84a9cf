/*
 * FrameLayout whose first child is the menu. Only visibility changes, with no drag or animation,
 * and the open state is read straight from the menu's visibility.
 */
package com.zs.xgq.leftmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the left menu (first child) over the content (second child); toggle() shows or hides
 * the menu and reports the new state.
 */
public class SlidingMenu extends FrameLayout {

    public interface OnDragStateChangeListener {
        void onDragStateChange(boolean isOpen);
    }

    private View menuView;
    private OnDragStateChangeListener listener;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires at least one child in the layout; with none, menuView is null and later calls
        // fail.
        menuView = getChildAt(0);
        menuView.setVisibility(GONE);
        // Raised to the front so that it draws over the content and gets touches first.
        bringChildToFront(menuView);
    }

    public void setOnDragChangeListener(OnDragStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * While the menu is open, a touch beside it closes the menu instead of reaching the content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a press to the right of the menu's right edge closes it; presses on the menu itself
        // pass through.
        if (menuView.getVisibility() == VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() > menuView.getRight()) {
            toggle();
            // Returning true claims the rest of this gesture, so the content never sees the press.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void toggle() {
        boolean open = menuView.getVisibility() != VISIBLE;
        menuView.setVisibility(open ? VISIBLE : GONE);
        if (listener != null) {
            listener.onDragStateChange(open);
        }
    }
}
