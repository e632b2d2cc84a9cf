/*
 * Lists items fetched from the server for the logged-in user in a pull-to-refresh, load-more list
 * with an empty-state placeholder. onCreate styles the bars, creates the backing list and calls
 * initView, which attaches the adapter and loading listener and starts a refresh. Refresh and
 * load-more both go through initData. initData sends a GET with the user's id and a position taken
 * from the adapter, then merges the response into the shared list after a delay. The shared audio
 * player is paused and stopped along with the activity lifecycle.
 */
package com.zs.xgq.ui.user;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.flyco.systembar.SystemBarHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.adapter.SpeakAdapter;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.entity.MianTopBean;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.utils.PlayAudioManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MySpeakAc extends BaseActivity {
    @Bind(R.id.sr_speak)
    SuperRecyclerView superRecyclerView;
    /**
     * The one list held by SpeakAdapter; it is only cleared and appended in place, never
     * reassigned, so notifyDataSetChanged reflects every change.
     */
    private ArrayList<MianTopBean> data;
    private SpeakAdapter speakAdapter;
    @Bind(R.id.empty_rl)
    RelativeLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_my_speak);
        setTitle("我的发言");
        getTitleViewRg().setBackgroundColor(getResources().getColor(R.color.green));
        getTitleView().setTextColor(getResources().getColor(R.color.white));
        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.green));
        setToolbarColor();
        // Must exist before initView, because initAdapter passes this list to the adapter.
        data = new ArrayList<>();
        initView();
    }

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
        initAdapter();
        superRecyclerView.setRefreshing(true);
    }

    private void initAdapter() {
        speakAdapter = new SpeakAdapter(MySpeakAc.this, data);
        superRecyclerView.setAdapter(speakAdapter);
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

    private void initData(final boolean isRefresh) {
        // score is "0" on refresh and the adapter's item count on load-more, so with 20 rows shown
        // a load-more sends "20".
        GetRequest request = OkGo.get("http://comments-server.example:3000/comments")
                .tag(this)
                .params("userfilter", GApp.getInstance().getUserInfo().getId())
                .params("score", isRefresh ? "0" : (speakAdapter.getItemCount() + ""));
        request.execute(new ResCallBack<List<MianTopBean>>(this, false) {
            @Override
            public void onSuccess(final List<MianTopBean> mianTopBeen, Call call, Response response) {
                // Results are applied 2000 ms after a successful response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh resets the no-more flag and empties the list; load-more that
                        // returns zero items marks the list as having no more.
                        if (isRefresh) {
                            superRecyclerView.setNoMore(false);
                            data.clear();
                            superRecyclerView.completeRefresh();
                        } else {
                            superRecyclerView.completeLoadMore();
                            if (mianTopBeen.size() == 0) {
                                superRecyclerView.setNoMore(true);
                            }
                        }
                        // Both paths append. After a refresh the list holds just this response,
                        // and after load-more it holds the old rows followed by the new ones.
                        data.addAll(mianTopBeen);
                        setEmptyImageViewVisible(data);
                        speakAdapter.notifyDataSetChanged();
                    }
                }, 2000);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the list is left untouched: only the active spinner ends and the
                // placeholder is re-checked, so a failed first load shows the empty layout.
                super.onError(call, response, e);
                if (isRefresh) {
                    superRecyclerView.completeRefresh();
                } else {
                    superRecyclerView.completeLoadMore();
                }
                setEmptyImageViewVisible(data);
            }
        });
    }

    /**
     * A null or zero-size list shows the placeholder, and any row hides it.
     */
    void setEmptyImageViewVisible(ArrayList<MianTopBean> data) {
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
