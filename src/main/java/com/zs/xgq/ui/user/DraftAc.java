/*
 * Shows saved drafts in a pull-to-refresh list with an empty-state placeholder. onCreate styles
 * the title and status bars, then initView sets up the list, attaches the adapter and listener,
 * and starts a refresh. Refresh and load-more both run initData. After a fixed delay, initData
 * takes the list from the DraftManager singleton, toggles the placeholder and redraws the adapter.
 * Finishing the screen disconnects the draft store, and the shared audio player is paused or
 * stopped along with the activity lifecycle.
 */
package com.zs.xgq.ui.user;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.flyco.systembar.SystemBarHelper;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zs.xgq.R;
import com.zs.xgq.adapter.DraftAdapter;
import com.zs.xgq.entity.CommentsDraft;
import com.zs.xgq.entity.DraftManager;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.utils.PlayAudioManager;

import java.util.ArrayList;
import java.util.List;

public class DraftAc extends BaseActivity {
    @Bind(R.id.sr_draft)
    SuperRecyclerView superRecyclerView;
    private DraftAdapter draftAdapter;
    /**
     * A refresh replaces this reference with DraftManager's list and hands it to the adapter
     * through setData, so the field and the adapter end up sharing one list.
     */
    private List<CommentsDraft> data = new ArrayList<>();
    @Bind(R.id.empty_rl)
    RelativeLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_draft);
        setTitle("草稿箱");
        getTitleViewRg().setBackgroundColor(getResources().getColor(R.color.green));
        getTitleView().setTextColor(getResources().getColor(R.color.white));
        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.green));
        setToolbarColor();
        initView();
    }

    /**
     * Both branches tint the status bar on KITKAT and later; only MIUI 6+, Flyme 4+ or API level M
     * and later also switch to the dark status bar mode.
     */
    private void setToolbarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SystemBarHelper.setStatusBarDarkMode(this);
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#67cabf"), 0);
            }else {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#67cabf"), 0);
            }
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        superRecyclerView.setLayoutManager(layoutManager);
        superRecyclerView.setRefreshEnabled(true);
        superRecyclerView.setLoadMoreEnabled(true);
        superRecyclerView.setLoadingMoreProgressStyle(22);
        superRecyclerView.setRefreshProgressStyle(22);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recylerview_item_divider1));
        superRecyclerView.addItemDecoration(dividerItemDecoration);
        initAdapter();
        // Runs after initAdapter so the loading listener is already registered when the list
        // enters the refreshing state.
        superRecyclerView.setRefreshing(true);
    }

    private void initAdapter() {
        draftAdapter = new DraftAdapter(DraftAc.this, data);
        superRecyclerView.setAdapter(draftAdapter);
        superRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(true);
            }

            @Override
            public void onLoadMore() {
                initData(false);
            }
        });
    }

    /**
     * Load-more fetches nothing here: it only ends its spinner, then the same list is checked and
     * redrawn. Both paths wait 2000 ms on a Handler of the calling thread.
     */
    private void initData(final boolean isRefresh) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    data.clear();
                    data = DraftManager.getInstance().getList();
                    superRecyclerView.completeRefresh();
                } else {
                    superRecyclerView.completeLoadMore();
                }
                setEmptyImageViewVisible(data);
                draftAdapter.setData(data);
                draftAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public void finish() {
        super.finish();
        // The draft store is disconnected whenever the screen closes through finish().
        DraftManager.getInstance().disconnectDraft();
    }

    /**
     * Null counts as empty, so zero drafts or a null list both show the placeholder, and any draft
     * hides it.
     */
    void setEmptyImageViewVisible(List<CommentsDraft> data) {
        if (data != null && data.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and stopping in onDestroy keeps the shared player from playing on after the
        // screen leaves the foreground or is destroyed.
        PlayAudioManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayAudioManager.getInstance().stop();
    }
}
