// Stand-in for the SuperRecyclerView library's ArrowRefreshHeader: the pull-down header whose visible height grows while pulling.
package com.superrecycleview.superlibrary.recycleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zs.xgq.R;

public class ArrowRefreshHeader extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private TextView mHint;
    private View mProgress;
    private int mState = STATE_NORMAL;
    private int mContentHeight;
    private ValueAnimator mAnimator;

    public ArrowRefreshHeader(Context context) {
        super(context);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listview_header, this, false);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHint = (TextView) findViewById(R.id.listview_header_hint_textview);
        mProgress = findViewById(R.id.listview_header_progressbar);
        mContentHeight = findViewById(R.id.listview_header_content).getLayoutParams().height;
        setState(STATE_NORMAL);
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        mState = state;
        mProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        mHint.setText(state == STATE_REFRESHING ? "正在刷新..." : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
    }

    int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    void onMove(float delta) {
        if (mState == STATE_REFRESHING) {
            return;
        }
        setVisibleHeight(getVisibleHeight() + (int) delta);
        setState(getVisibleHeight() > mContentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** Returns true when the release starts a refresh. */
    boolean releaseAction() {
        boolean refresh = mState == STATE_RELEASE_TO_REFRESH;
        if (refresh) {
            setState(STATE_REFRESHING);
        }
        smoothScrollTo(mState == STATE_REFRESHING ? mContentHeight : 0);
        return refresh;
    }

    void startRefreshing() {
        setState(STATE_REFRESHING);
        smoothScrollTo(mContentHeight);
    }

    /**
     * Goes straight back to the normal state and collapses, where the library first shows a
     * finished state for a moment before collapsing.
     */
    void refreshComplete() {
        setState(STATE_NORMAL);
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int dest) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getVisibleHeight(), dest).setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
