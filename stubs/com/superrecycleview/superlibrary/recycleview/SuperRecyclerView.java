// Stand-in for the SuperRecyclerView library's SuperRecyclerView: a RecyclerView with a pull-to-refresh header and a load-more footer.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private ArrowRefreshHeader header;
    private final FrameLayout footer;
    private final TextView footerText;
    private LoadingListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private boolean noMore;
    private float lastY = -1;

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ArrowRefreshHeader(context);
        footer = new FrameLayout(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerText.setPadding(0, padding, 0, padding);
        footer.addView(footerText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    public void setRefreshHeader(ArrowRefreshHeader refreshHeader) {
        header = refreshHeader;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** The progress look is fixed here; the style number is accepted for the callers. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        listener = loadingListener;
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            completeRefresh();
        } else if (refreshEnabled && listener != null && header.getState() != ArrowRefreshHeader.STATE_REFRESHING) {
            header.startRefreshing();
            listener.onRefresh();
        }
    }

    public void completeRefresh() {
        header.refreshComplete();
    }

    public void completeLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        footerText.setVisibility(loadingMore || noMore ? View.VISIBLE : View.GONE);
        footerText.setText(noMore ? "没有更多了" : "正在加载...");
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || !loadMoreEnabled || loadingMore || noMore
                || header.getState() == ArrowRefreshHeader.STATE_REFRESHING || getAdapter() == null) {
            return;
        }
        int count = getAdapter().getItemCount();
        // The cast accepts only LinearLayoutManager and its subclasses such as GridLayoutManager,
        // so a StaggeredGridLayoutManager fails here, where the library also supports that layout.
        if (count > 2 && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= count - 2) {
            loadingMore = true;
            updateFooter();
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (refreshEnabled && listener != null && header.getParent() != null
                        && header.getState() != ArrowRefreshHeader.STATE_REFRESHING
                        && (dy > 0 || header.getVisibleHeight() > 0)) {
                    header.onMove(dy / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (refreshEnabled && listener != null && header.getVisibleHeight() > 0 && header.releaseAction()) {
                    listener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            inner = adapter;
            // Only whole-data changes are forwarded, so range notifications from the inner adapter
            // do not reach the wrapper, where the library forwards each kind.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                return new ViewHolder(viewType == TYPE_HEADER ? header : footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
