/*
 * Runs a two-tab notification screen: a server-backed, paged list of replies and likes to the
 * signed-in user, and a list of system notifications kept as JSON in shared preferences. The radio
 * group picks the visible list, and the same selection logic is reached from a push intent in
 * onNewIntent and from a main-thread EventBus event. Each list has its own adapter, backed by a
 * list that refreshes clear and refill in place. The fields flag and isReply record the selected
 * tab and decide which empty prompt is shown and which list the right-hand button clears. Clearing
 * likes deletes comments on the server one at a time, with currentIndex tracking the next one.
 */
package com.zs.xgq.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.flyco.systembar.SystemBarHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.adapter.NotifiAdapter;
import com.zs.xgq.adapter.ZanAdapter;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.entity.MessageEvent;
import com.zs.xgq.entity.MianHeadBean;
import com.zs.xgq.entity.MianTopBean;
import com.zs.xgq.entity.ParamsBean;
import com.zs.xgq.entity.SystemNotification;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.ui.home.MainTestAc;
import com.zs.xgq.ui.login.LoginPhoneAc;
import com.zs.xgq.utils.SharedPreferencesUtils;
import com.zs.xgq.widget.dialog.DialogCallback;
import com.zs.xgq.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.util.Log;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Assigned by NotificationAc$$ViewBinder.bind, which writes these fields directly, so they
     * must stay visible to that class's package.
     */
    @Bind(R.id.rb_zan)
    RadioButton rbZan;
    @Bind(R.id.rb_notifi)
    RadioButton rbNotifi;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.empty_rl)
    RelativeLayout emptyLayout;

    @Bind(R.id.tv_prompt)
    TextView tvPrompt;

    @Bind(R.id.sr_zan)
    SuperRecyclerView sr_zan;
    @Bind(R.id.sr_notifi)
    SuperRecyclerView sr_notifi;

    private ZanAdapter zanAdapter;
    private NotifiAdapter notifiAdapter;
    /**
     * Backing list handed to zanAdapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same instance.
     */
    private List<MianTopBean> data = new ArrayList<>();
    /**
     * Backing list of notifiAdapter, refilled in place from shared preferences on every refresh.
     */
    private List<SystemNotification> notifi_msg = new ArrayList<>();
    /**
     * True while the like tab is selected; picks which list the right-hand button offers to clear
     * and the wording of the confirm dialog.
     */
    private boolean isReply = true;

    int currentRefresh = -1;


    /**
     * Empty-state texts: index 0 for the like list, index 1 for the notification list, chosen by
     * flag in setEmptyImageViewVisible.
     */
    String[] prompt = {"您还没有收到回复点赞哦", "地球上还没有发送过通知"};

    /**
     * Position of the next comment to delete while clearing likes; raised after each successful
     * delete and reset to 0 once all are gone.
     */
    private int currentIndex = 0;
    /**
     * -1 until a tab has been selected, then 1 for likes and 2 for notifications; any value other
     * than 2 makes the empty state refer to the like list.
     */
    int flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_notification);
        setTitle("通知消息");
        setRightBtnVi();
        getTitleViewRg().setBackgroundColor(getResources().getColor(R.color.green));
        getTitleView().setTextColor(getResources().getColor(R.color.white));

        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.green));
        setToolbarColor();
        // initView must run before the push intent is handled below, because that path checks rg
        // and changes both lists.
        initView();
        cleanNotificationCount();
        // Registered here and unregistered in onDestroy; onMoonEvent receives events only in
        // between.
        EventBus.getDefault().register(this);
        // A launch from a push carries the JPush extra, so it is routed through the same handling
        // as a later intent.
        if (getIntent().hasExtra(JPushInterface.EXTRA_EXTRA)) {
            onNewIntent(getIntent());
        }
    }

    /**
     * Resets the stored unread count to 0; it runs on create and on every resume so the count
     * stays zero while this screen is shown.
     */
    private void cleanNotificationCount() {
        SharedPreferencesUtils.setParam(getApplicationContext(), "NOTIFICATION_COUNT", 0);
    }

    @Override
    protected void onResume() {
        cleanNotificationCount();
        super.onResume();
    }

    @Override
    public void clickLeft() {
        Intent intent = new Intent(this, MainTestAc.class);
        intent.putExtra("refresh.news", false);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        try {
            // The push extra is a JSON string whose "type" picks the tab: "1" opens and reloads
            // likes, "2" opens and reloads notifications, and any other value changes nothing;
            // unparsable JSON is only printed.
            JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            String type = json.getString("type");
            if ("1".equals(type)) {
                rg.check(R.id.rb_zan);
                sr_notifi.setVisibility(View.GONE);
                sr_zan.setVisibility(View.VISIBLE);
                initData(true);
            } else if ("2".equals(type)) {
                rg.check(R.id.rb_notifi);
                sr_notifi.setVisibility(View.VISIBLE);
                sr_zan.setVisibility(View.GONE);
                initData1(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setToolbarColor() {
        // Tints the status bar on API 19 and later; dark status-bar icons are requested only on
        // MIUI 6+, Flyme 4+ or API 23+, while the tint is the same in both branches.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                SystemBarHelper.setStatusBarDarkMode(this);
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#67cabf"), 0);
            } else {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#67cabf"), 0);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        if ("notification".equals(event.getMessage())) {
            String type = event.getType();
            try {
                if ("1".equals(type)) {
                    rg.check(R.id.rb_zan);
                    sr_notifi.setVisibility(View.GONE);
                    sr_zan.setVisibility(View.VISIBLE);
                    sr_zan.setRefreshing(true);
                    initData(true);
                } else if ("2".equals(type)) {
                    rg.check(R.id.rb_notifi);
                    sr_notifi.setVisibility(View.VISIBLE);
                    sr_zan.setVisibility(View.GONE);
                    sr_notifi.setRefreshing(true);
                    initData1(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        rg.setOnCheckedChangeListener(this);


        // Each list gets its own LinearLayoutManager, because a RecyclerView layout manager can be
        // attached to only one view at a time.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recylerview_item_divider));
        sr_zan.addItemDecoration(dividerItemDecoration);

        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration1.setDrawable(getResources().getDrawable(R.drawable.recylerview_item_divider1));
        sr_notifi.addItemDecoration(dividerItemDecoration1);


        sr_zan.setLayoutManager(manager);
        sr_notifi.setLayoutManager(manager1);

        sr_zan.setRefreshEnabled(true);
        sr_zan.setLoadMoreEnabled(true);
        sr_notifi.setRefreshEnabled(true);
        sr_notifi.setLoadMoreEnabled(true);

        sr_notifi.setLoadingMoreProgressStyle(22);
        sr_zan.setLoadingMoreProgressStyle(22);
        sr_zan.setRefreshProgressStyle(22);
        sr_notifi.setRefreshProgressStyle(22);

        initAdapter();

        // Both lists start out in the refreshing state; unless a push intent or event arrives, the
        // first loads come only through the loading listeners set in initAdapter.
        sr_zan.setRefreshing(true);

        sr_notifi.setRefreshing(true);
    }

    private void initAdapter() {
        zanAdapter = new ZanAdapter(this, data);
        notifiAdapter = new NotifiAdapter(this, notifi_msg);
        sr_zan.setAdapter(zanAdapter);
        sr_notifi.setAdapter(notifiAdapter);


        // Pull-to-refresh reloads from the start (true), and load-more appends the next page
        // (false); the notification list below is wired the same way to initData1.
        sr_zan.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData(true);
            }

            @Override
            public void onLoadMore() {
                initData(false);
            }
        });

        sr_notifi.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData1(true);
            }

            @Override
            public void onLoadMore() {
                initData1(false);
            }
        });


    }

    private void initData(final boolean isRefresh) {
        // Before any tab has been selected, the empty state is first set from the current like
        // list, then corrected after the response.
        if (flag == -1) {
            setEmptyImageViewVisible(data == null ? 0 : data.size());
        }
        // Without a signed-in user there is no id to filter by, so the spinner is stopped and the
        // login screen replaces this one.
        if (GApp.getInstance().getUserInfo() == null) {
            sr_zan.completeRefresh();
            startActivity(new Intent(this, LoginPhoneAc.class));
            finish();
        } else {
            // Requests 15 comments liked by the current user; "score" is the offset, 0 on refresh
            // or the adapter's item count on load-more, so with 30 items shown the next page asks
            // for score=30.
            OkGo.get("http://server.example:3000/comments").
                    params("likefilter", GApp.getInstance().getUserInfo().getId()).
                    params("limit", "15").
                    params("score", isRefresh ? "0" : zanAdapter.getItemCount() + "").
                    execute(new ResCallBack<List<MianTopBean>>(this, false) {
                        @Override
                        public void onSuccess(List<MianTopBean> mianTopBeen, Call call, Response response) {
                            // The list is cleared only when the response arrives, so old items
                            // stay visible while a refresh is in flight.
                            if (isRefresh) {
                                data.clear();
                                sr_zan.completeRefresh();
                            } else {
                                sr_zan.completeLoadMore();
                            }
                            // After appending, every item in data is scanned again, old ones
                            // included: with 15 shown and 15 new, n=30 and each item whose
                            // zhenreply is not "-1" gets its reply text fetched.
                            if (mianTopBeen.size() > 0) {
                                data.addAll(mianTopBeen);
                                int n = data.size();
                                for (int i = 0; i < n; i++) {
                                    final MianTopBean mianTopBean = data.get(i);
                                    if (!"-1".equals(mianTopBean.getZhenreply())) {
                                        initData2(mianTopBean.getZhenreply(), i);
                                    }
                                }
                            } else if (mianTopBeen.size() == 0) {
                                // An empty page marks the end of the list so load-more stops
                                // firing.
                                sr_zan.setNoMore(true);
                            }

                            // Skipped while the notification tab is selected, so a late like
                            // response does not overwrite that tab's empty prompt.
                            if (flag == -1 || flag == 1) {
                                setEmptyImageViewVisible(data.size());
                            }
                            zanAdapter.notifyDataSetChanged();
                        }


                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.e("xlee", "onError.....");
                            if (isRefresh) {
                                sr_zan.completeRefresh();
                            } else {
                                sr_zan.completeLoadMore();
                            }
                        }
                    });
        }
    }

    /**
     * Fills in the replied-to comment's text on the item at the given position of data, taken
     * when the request is made, so a reload meanwhile does not move it to another item.
     */
    private void initData2(String id, final int index) {
        final MianTopBean item = data.get(index);
        // Has no onError override, so a failed lookup leaves the item's reply content unset and is
        // handled only by ResCallBack's own error path.
        OkGo.get("http://server.example:3000/commentszhen/" + id).execute(new ResCallBack<MianHeadBean>(this, false) {

            @Override
            public void onSuccess(MianHeadBean mianHeadBeen, Call call, Response response) {
                item.setZhenreplyContent(mianHeadBeen.getText());
                zanAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainTestAc.class);
        intent.putExtra("refresh.news", false);
        startActivity(intent);
        super.onBackPressed();
    }

    private void initData1(final boolean isRefresh) {
        // Notifications are local, so the load is only simulated: it runs 2000 ms later through a
        // Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    NotificationAc.this.notifi_msg.clear();
                    // Reads the JSON list stored under "notification"; when nothing is stored yet,
                    // an empty JSON array is written first so the parse below always has a string.
                    Object param = SharedPreferencesUtils.getParam(NotificationAc.this, "notification", null);
                    List<SystemNotification> systemNotifications;
                    if (param == null) {
                        systemNotifications = new ArrayList<>();
                        SharedPreferencesUtils.setParam(NotificationAc.this, "notification", new Gson().toJson(systemNotifications));
                        param = SharedPreferencesUtils.getParam(NotificationAc.this, "notification", null);
                    }
                    systemNotifications = new Gson().fromJson(param.toString(), new TypeToken<List<SystemNotification>>() {
                    }.getType());
                    notifi_msg.addAll(systemNotifications);
                    // The empty state is touched only when the notification tab is selected,
                    // leaving the like tab's prompt alone.
                    if (flag == 2) {
                        setEmptyImageViewVisible(notifi_msg == null ? 0 : notifi_msg.size());
                    }
                    sr_notifi.completeRefresh();
                } else {
                    // Load-more never reads more data, because a refresh already loads the whole
                    // stored list; it just ends loading and reports no more.
                    sr_notifi.completeLoadMore();
                    sr_notifi.setNoMore(true);
                }
                // An empty list also turns off further load-more, so with no notifications the
                // list never asks for another page.
                if (notifi_msg.size() == 0) {
                    sr_notifi.setNoMore(true);
                }
                notifiAdapter.notifyDataSetChanged();
            }
        }, 2000L);
    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        if (isReply) {
            if (data != null && data.size() > 0) {
                alertDialog();
            }
        } else {
            if (notifi_msg != null && notifi_msg.size() > 0) {
                alertDialog();
            }
        }
    }


    private void alertDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        // On confirm, likes are deleted on the server, while notifications are cleared by storing
        // an empty list under "notification" and reloading from it.
        dialog.showConfirm("你确定要清空所有" + (isReply ? "回复点赞" : "系统通知") + "的通知吗",
                "取消", "确定", new DialogCallback<Boolean>() {
                    @Override
                    public void selectResult(Boolean aBoolean) {
                        if (aBoolean) {
                            if (isReply) {
                                deleteZanContent();
                            } else {
                                Object param = SharedPreferencesUtils.getParam(NotificationAc.this, "notification", null);
                                if (param != null) {
                                    List<SystemNotification> systemNotifications = new Gson().fromJson(param.toString(),
                                            new TypeToken<List<SystemNotification>>() {
                                            }.getType());
                                    if (systemNotifications != null) {
                                        systemNotifications.clear();
                                        SharedPreferencesUtils.setParam(NotificationAc.this, "notification", new Gson().toJson(systemNotifications));
                                    }
                                }
                                initData1(true);
                            }
                        }
                    }
                });
    }

    private void deleteZanContent() {
        // Deletes comments one at a time: each success in deleteZanContentReal raises currentIndex
        // and calls back here. With 3 items, indexes 0, 1 and 2 are deleted, then the local list
        // is cleared and the empty state shown. If a delete fails the chain stops, and the next
        // confirm resumes from that index.
        if (currentIndex < data.size()) {
            deleteZanContentReal(currentIndex);
        } else {
            currentIndex = 0;
            data.clear();
            setEmptyImageViewVisible(0);
            zanAdapter.notifyDataSetChanged();
        }
    }

    private void deleteZanContentReal(final int index) {
        // The request is tagged with this activity so OkGo can match it by tag; the body is the
        // JSON from ParamsBean.
        OkGo.delete("http://server.example:3000/comments/" + data.get(index).getId())
                .tag(this)
                .upJson(new ParamsBean().toJsonString())
                .execute(new ResCallBack<String>(this) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        currentIndex++;
                        deleteZanContent();
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_zan:
                isReply = true;
                flag = 1;
                setEmptyImageViewVisible(data == null ? 0 : data.size());
                sr_notifi.setVisibility(View.GONE);
                sr_zan.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_notifi:
                isReply = false;
                flag = 2;
                setEmptyImageViewVisible(notifi_msg == null ? 0 : notifi_msg.size());
                sr_notifi.setVisibility(View.VISIBLE);
                sr_zan.setVisibility(View.GONE);
                break;
        }
    }


    void setEmptyImageViewVisible(int size) {
        Log.e("xlee", "currentIndex====>" + currentIndex + "====flag===" + flag + "====size===" + size);
        // With no items, the empty layout shows the tab's prompt and load-more is turned off for
        // that list; otherwise the layout is hidden and load-more turned back on. flag 2 means the
        // notification list, and any other value means the like list.
        if (size == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (flag == 2) {
                sr_notifi.setLoadMoreEnabled(false);
                tvPrompt.setText(prompt[1]);
            } else {
                tvPrompt.setText(prompt[0]);
                sr_zan.setLoadMoreEnabled(false);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            if (flag == 2) {
                sr_notifi.setLoadMoreEnabled(true);
            } else {
                sr_zan.setLoadMoreEnabled(true);
            }

        }
    }


}
