/*
 * Sets up a list screen with pull-to-refresh and a green status bar, and holds a paged request for
 * evaluation items. initData posts a fixed goods id and page number to a fixed endpoint. Its
 * callback either puts the results in front of data or replaces data, then increments page and
 * ends the refresh animation on ptrHis. The cache mode serves the copy stored under the key
 * Message before the network request is made.
 */
package com.zs.xgq.ui.home;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.systembar.SystemBarHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.zs.xgq.R;
import com.zs.xgq.adapter.HistorySendAdapter;
import com.zs.xgq.callback.JsonCallback;
import com.zs.xgq.entity.Message;
import com.zs.xgq.entity.MessageItem;
import com.zs.xgq.ui.BaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class HistorySendAc extends BaseActivity {
    @Bind(R.id.lv_his) ListView lvHis;
    @Bind(R.id.ptr_his) PtrClassicFrameLayout ptrHis;

    private HistorySendAdapter messageAdapter;
    /**
     * Holds the items across requests. When a result is not appended, the list object itself is
     * replaced rather than refilled.
     */
    private ArrayList<MessageItem> data = new ArrayList();
    /**
     * Page counter that starts at 1 and increases by one on every successful response, whether the
     * result was appended or replaced.
     */
    private int page = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_send);
        ButterKnife.bind(this);
        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.green));
        setToolbarColor();
        init();
    }

    private void setToolbarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SystemBarHelper.setStatusBarDarkMode(this);
                SystemBarHelper.tintStatusBar(this,Color.parseColor("#67cabf"), 0);
            } else {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#67cabf"), 0);
            }
        }
    }

    private void init() {
    }

    private void initData(final boolean isMore) {
        // The request is tagged with this activity, so OkGo can group it with this screen's other
        // requests.
        OkGo.post("http://203.0.113.10:8081/mall/app/goods/evaluation/list.json")
                .params("goodsId", "98573")
                .params("pageNo", String.valueOf(1))
                .tag(this)
                .cacheKey("Message")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<Message>(Message.class) {
                    @Override public void onSuccess(Message msg, Call call, Response response) {
                        // With isMore the new items are inserted at index 0, ahead of the existing
                        // ones; otherwise the returned list becomes data.
                        if (isMore) {
                            data.addAll(0, msg.getEvaluataions());
                        } else {
                            data = msg.getEvaluataions();
                        }
                        page++;
                        // Ends the pull-to-refresh indicator in both branches, so the spinner
                        // stops after every successful response.
                        ptrHis.refreshComplete();
                    }
                });
    }

}
