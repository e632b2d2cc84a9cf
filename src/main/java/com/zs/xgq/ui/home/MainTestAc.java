/*
 * Runs the home screen: a pinned head post at the top (image carousel, single image, video or
 * audio), a scrolling list of comments below it, a pull-to-refresh history list and a sliding side
 * menu. When isCheckLogin returns true, onCreate sets up the widgets and starts a chain of
 * requests: getHeadNews stores the head post id in GApp, then getTopNews loads the stickies, then
 * getAllNews loads the comments filtered by that id, and after each page getAllNewsCount and
 * getZanAndReply fill in the total and the liker names. allList holds the stickies followed by the
 * loaded comments and backs mianMsgAdapter, while currentlist holds only the non-sticky comments,
 * whose edit times page the later requests. A handler polls hasNews every three minutes between
 * onResume and onPause. EventBus events and new intents rerun the head and user loads.
 */
package com.zs.xgq.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lightsky.infiniteindicator.ImageLoader;
import cn.lightsky.infiniteindicator.IndicatorConfiguration;
import cn.lightsky.infiniteindicator.Page;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.flyco.systembar.SystemBarHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.superrecycleview.superlibrary.recycleview.ArrowRefreshHeader;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.adapter.HistoryAdapter;
import com.zs.xgq.adapter.MianMsgAdapter;
import com.zs.xgq.callback.DialogOnclinck;
import com.zs.xgq.callback.OnClinckListionView;
import com.zs.xgq.callback.OnScrollViewAspectListion;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.callback.ScrollViewBottom;
import com.zs.xgq.callback.SpeckVideoCallback;
import com.zs.xgq.customview.CustomImageView;
import com.zs.xgq.dialog.BottomShareDialog;
import com.zs.xgq.dialog.CenterMenuDialog;
import com.zs.xgq.entity.DraftManager;
import com.zs.xgq.entity.MessageEvent;
import com.zs.xgq.entity.MianHeadBean;
import com.zs.xgq.entity.MianTopBean;
import com.zs.xgq.entity.ParamsBean;
import com.zs.xgq.entity.UserBean;
import com.zs.xgq.entity.ZUser;
import com.zs.xgq.glide.GlideImgManager;
import com.zs.xgq.leftmenu.SlidingMenu;
import com.zs.xgq.receiver.MyReceiver;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.ui.login.LoginAc;
import com.zs.xgq.ui.user.DraftAc;
import com.zs.xgq.ui.user.MySpeakAc;
import com.zs.xgq.ui.user.NotificationAc;
import com.zs.xgq.ui.user.UserCenterAc;
import com.zs.xgq.ui.user.ZhaoshangAC;
import com.zs.xgq.utils.CommonUtils;
import com.zs.xgq.utils.OkGoUtil;
import com.zs.xgq.utils.PlayAudioManager;
import com.zs.xgq.utils.QiniuUtils;
import com.zs.xgq.utils.ScreenSizeUtils;
import com.zs.xgq.utils.SharedPreferencesUtils;
import com.zs.xgq.utils.ToastUtils;
import com.zs.xgq.widget.WaveHelper;
import com.zs.xgq.widget.WaveView;
import com.zs.xgq.widget.dialog.DialogCallback;
import com.zs.xgq.widget.dialog.MessagePopupWindow;
import com.zs.xgq.widget.dialog.NormalDialog;
import com.zs.xgq.widget.view.ExtraListView;
import com.zs.xgq.widget.view.MyInfiniteIndicator;
import com.zs.xgq.widget.view.MyScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import sydelia.me.library.TransitionsHeleper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as the listener for its own scroll view, share dialog, adapter row clicks, voice items
 * and banner pages, so all of those callbacks run here on the main thread and share the fields
 * below.
 */
public class MainTestAc extends BaseActivity implements OnScrollViewAspectListion, DialogOnclinck, OnClinckListionView, SpeckVideoCallback, ScrollViewBottom, ViewPager.OnPageChangeListener {
    @Bind(R.id.lv_his)
    SuperRecyclerView lvHis;
    @Bind(R.id.title_bar_left_menu)
    ImageView titleBarLeftMenu;
    @Bind(R.id.title_bar_right_menu)
    ImageView titleBarRightMenu;
    @Bind(R.id.img_shap)
    WaveView waveView;
    @Bind(R.id.imag_head)
    ImageView imagHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_zan)
    CheckBox tvZan;
    @Bind(R.id.lv_mesg)
    ExtraListView lvMesg;
    @Bind(R.id.sc_aspection)
    MyScrollView scAspection;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.main_add_content)
    ImageView mainAddContent;
    @Bind(R.id.img_btn_bottom)
    ImageView imgBtnBottom;
    @Bind(R.id.main_speak_rl)
    LinearLayout mainSpeakRl;
    @Bind(R.id.ll_video)
    LinearLayout llVideo;
    @Bind(R.id.main_left_header_img)
    CustomImageView mainLeftHeaderImg;
    @Bind(R.id.main_left_header_nick)
    TextView mainLeftHeaderNick;
    @Bind(R.id.tv_caog)
    TextView tvCaog;
    @Bind(R.id.main_left_header_inro)
    TextView mainLeftHeaderInro;
    @Bind(R.id.ll_lefthead)
    LinearLayout llLefthead;
    @Bind(R.id.main_message_ll2)
    LinearLayout main_message_ll2;
    @Bind(R.id.tv_notifiCount)
    TextView tvNotifiCount;
    @Bind(R.id.ll_liuy)
    LinearLayout ll_liuy;
    @Bind(R.id.menu)
    SlidingMenu menu;
    @Bind(R.id.main_menu_logout)
    TextView mainMenuLogout;
    @Bind(R.id.iv_refresh)
    ImageView iv_refresh;
    @Bind(R.id.tv_liuyan_count)
    TextView textView;
    @Bind(R.id.iv_banner)
    ImageView iv_banner;
    @Bind(R.id.item_player_btn)
    ImageView item_player_btn;
    @Bind(R.id.banner_player)
    JCVideoPlayer banner_player;
    @Bind(R.id.tv_news)
    TextView tv_news;
    @Bind(R.id.tv_news1)
    TextView tv_news1;
    @Bind(R.id.tv_news2)
    TextView tv_news2;
    @Bind(R.id.message_footer_view)
    View messageFooterView;
    @Bind(R.id.main_message_btn)
    LinearLayout mainMessageBtn;
    @Bind(R.id.banner)
    MyInfiniteIndicator banner;
    @Bind(R.id.tv_pager)
    TextView tvPager;
    GifDecoder decoder;
    private List<MianHeadBean> headList;//头部的list
    private List<MianTopBean> topList;//顶部的list
    /**
     * Backing list of mianMsgAdapter, with the stickies from topList first and then every loaded
     * page of comments; the positions passed to OnClinckListionView index into this list.
     */
    private List<MianTopBean> allList;
    private List<MianHeadBean> historyList;//头部的历史的list
    private NormalDialog loginDialog;
    private HistoryAdapter hisAdapter;
    private MianMsgAdapter mianMsgAdapter;
    private RotateAnimation rotateAnimation;
    private MainTestAc mContext;
    private Animation videoAnimation;//主播放上滑的动画
    private Animation videoAnimationIn;//主播放下滑的动画
    private Animation listAnimation;//listview下滑的动画
    private Animation listAnimationIn;//listview上滑的动画
    private boolean isLoadMore;//是否在加载
    /**
     * Avatar of the account loaded by getZUser; getHistoryNews copies it onto every history item
     * it receives.
     */
    private String zUserHead;
    private CenterMenuDialog centerDialog = null;

    private ArrayList<Page> pageViews;
    /**
     * Set once a type "4" head post has been shown; onPause and onResume stop and start the banner
     * only when it is true.
     */
    private boolean isStart = false;//是否开启轮播

    private BottomShareDialog bottomShareDialog; //分享的dialog

    private MediaPlayer mp3;
    final int MESSAGE_SUCCESS = 0;
    /**
     * speck overwrites this with a duration in milliseconds from getDurationForMill, which becomes
     * the delay before the voice icon is reset.
     */
    private int mp3Duration = 5;
    private WaveHelper mWaveHelper;
    private MyReceiver myReceiver;//广播接收者


    //定时器
    private final long TIME = 1000 * 60 * 3;//定时刷新的时间
    /**
     * Shared by the polling runnable and by the delayed icon reset in startVoicePlay;
     * removeHandler removes only the runnable, so pending icon resets still run.
     */
    private Handler handler = new Handler();

    /**
     * Re-posts itself after each hasNews call, so once addHandler posts it, polling repeats every
     * TIME (1000 * 60 * 3 = 180000 ms, three minutes) until removeHandler removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hasNews();
            handler.postDelayed(this, TIME);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);
        ButterKnife.bind(this);
        menu.setFocusableInTouchMode(false);
        // Each time the side menu opens, the drafts label is rewritten with the current draft
        // count and the video is paused.
        menu.setOnDragChangeListener(new SlidingMenu.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(boolean isOpen) {
                if (isOpen) {
                    tvCaog.setText(String.format(getString(R.string.text_main_drafts), DraftManager.getInstance().getDraftListSize()));
                    pauseVideoOrMp3();//暂停视频和声音
                }
            }
        });
        mContext = this;
        //沉浸式状态栏
        SystemBarHelper.immersiveStatusBar(this);

        // Everything inside depends on isCheckLogin returning true. init has to run before
        // getHeadNews and getZUser, because their callbacks fill the lists and adapters it
        // creates, and initAdapter uses its rotateAnimation. initAnim supplies the animations that
        // openMessage and the bottom button start.
        if (isCheckLogin()) {
            TransitionsHeleper.getInstance().show(this, null);
            initWaveView();
            init();
            getHeadNews();
            getZUser();
            initAnim();
            setMenuUserInfo();
            setMsgListHeight();//设置留言的listview的高度
        }
        // Registered outside the login branch, so onMoonEvent receives events either way;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    //设置留言的listview的高度
    private void setMsgListHeight() {
        // The footer gets the screen height divided by 2.6, truncated to int: a 1920 px tall
        // screen gives 738 px (1920 / 2.6 ≈ 738.46).
        int topHeight = (int) (ScreenSizeUtils.getInstance(this).getScreenHeight() / 2.6);//获取底部高度

        ViewGroup.LayoutParams linearParams = messageFooterView.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = topHeight;// 设置控件的高
        messageFooterView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Fills the side-menu header from the user stored in GApp; with no stored user the header
     * keeps its layout defaults. onMoonEvent calls this again after the profile changes.
     */
    private void setMenuUserInfo() {
        UserBean userBean = GApp.getInstance().getUserInfo();
        if (userBean != null) {
            mainLeftHeaderNick.setText(userBean.getNickname());
            GlideImgManager.glideLoader(this, "http://img.example/" + userBean.getAvatar(), R.mipmap.touxiang1, R.mipmap.touxiang1, mainLeftHeaderImg, 2);
        }
    }

    private void init() {
        myReceiver = new MyReceiver();//实例化一个广播
        // Spins around its own centre (0.5, 0.5 relative) from 0 to 360 degrees every 500 ms,
        // repeating without end at constant speed; getHistoryNews cancels it one second after each
        // response.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(this, android.R.anim.linear_interpolator);

        headList = new ArrayList<>();
        topList = new ArrayList<>();
        allList = new ArrayList<>();
        historyList = new ArrayList<>();
        bottomShareDialog = new BottomShareDialog(this);
        bottomShareDialog.setDialogOnclic(this);
        scAspection.setAspectListion(this);
        scAspection.setScrollViewBottomListion(this);
        // allList is only ever cleared and refilled in place after this point, never reassigned,
        // so the adapter built on it is refreshed with notifyDataSetChanged.
        mianMsgAdapter = new MianMsgAdapter(this, allList);
        mianMsgAdapter.setOnClinckListion(this);
        mianMsgAdapter.setOnSpeckCallback(this);

        // Full-size white view that lvMesg shows while the adapter has no rows.
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setBackgroundColor(Color.WHITE);
        lvMesg.setEmptyView(emptyView);
        lvMesg.setAdapter(mianMsgAdapter);
        //设置rdv 的样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvHis.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.main_item_divider));
        lvHis.addItemDecoration(dividerItemDecoration);
        ArrowRefreshHeader arrowRefreshHeader = new ArrowRefreshHeader(this);
        // Reflection reads the header's private mContainer field to hide its content view, keeping
        // the pull behaviour without the visible header. If the field is absent or inaccessible,
        // the exception is printed and the default header stays visible.
        try {
            //隐藏下拉刷新头部的内容
            Field field = arrowRefreshHeader.getClass().getDeclaredField("mContainer");
            field.setAccessible(true);
            LinearLayout linearLayout = (LinearLayout) field.get(arrowRefreshHeader);
            View refreshView = linearLayout.findViewById(R.id.listview_header_content);
            refreshView.setVisibility(View.INVISIBLE);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        lvHis.setRefreshHeader(arrowRefreshHeader);
        lvHis.setRefreshEnabled(true);
        lvHis.setLoadMoreEnabled(true);
        lvHis.setLoadingMoreProgressStyle(22);
        lvHis.setRefreshProgressStyle(22);
        // Used only for the logout confirmation in onClick.
        loginDialog = new NormalDialog(this);//退出登录的dialog
    }

    /**
     * 初始化波纹效果
     */
    private void initWaveView() {
        // A border of width 0 in a fully transparent colour, so no border shows; mWaveHelper is
        // started in onResume and cancelled in onPause.
        waveView.setBorder(0, Color.parseColor("#00FFFFFF"));
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        mWaveHelper = new WaveHelper(waveView);
    }

    /**
     * 初始化下拉历史记录的adapter
     */
    private void initAdapter() {
        // Called from each successful getZUser, so the history adapter and its loading listener
        // exist only after the featured account has loaded. A new adapter replaces the previous
        // one on every call.
        hisAdapter = new HistoryAdapter(this, historyList);
        lvHis.setAdapter(hisAdapter);
        lvHis.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // A pull to refresh spins iv_refresh and reloads history from offset 0; loading
                // more appends the next page of 10.
                iv_refresh.setAnimation(rotateAnimation);
                rotateAnimation.start();
                getHistoryNews(true);
            }

            @Override
            public void onLoadMore() {
                getHistoryNews(false);//加载更多
            }
        });
    }

    /*获取头部消息*/
    private void getHeadNews() {
        // Configures the top area from the first head post by its datatype: "4" is one or more
        // images, "3" a video, "2" audio, and anything else a default banner. After any successful
        // response, including an empty list, getTopNews runs next; a failed request ends the chain
        // here.
        OkGo.get("http://api.example:3000/commentszhen").tag(this).execute(new ResCallBack<String>(this, false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                List<MianHeadBean> list = new Gson().fromJson(s, new TypeToken<ArrayList<MianHeadBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    // Removes any audio listener left by an earlier head post, so the button does
                    // not keep playing old audio when the new post is of another type.
                    item_player_btn.setOnClickListener(null);
                    String type = list.get(0).getDatatype();
                    String link = list.get(0).getLink();
                    if ("4".equals(type)) {//图片
                        String[] imgs = null;
                        if (link != null) {
                            // Several images need a comma in link and more than one entry after
                            // the split: "a.jpg,b.jpg" gives 2 pages and the carousel, while a
                            // single name goes to the plain ImageView in the else branch.
                            if (link.contains(",")) {
                                imgs = link.split(",");
                            }
                        }
                        pageViews = new ArrayList<>();
                        if (imgs != null && imgs.length > 1) {
                            for (int i = 0; i < imgs.length; i++) {
                                // Each page's id is its index as a string, and its image is the
                                // file name appended to the image host.
                                pageViews.add(new Page("" + i, "http://img.example/" + imgs[i]));
                            }
                            banner.setVisibility(View.VISIBLE);
                            iv_banner.setVisibility(View.GONE);

                            // 1. give an imageloader to banner for loading images
                            // 2. optional: set indicator config (will show default indicator if not set)
                            IndicatorConfiguration configuration = new IndicatorConfiguration.Builder()
                                    .imageLoader(new ImageLoader() {
                                        @Override
                                        public void load(Context context, ImageView targetView, Object res) {
                                            Glide.with(context).load(res).centerCrop().crossFade().into(targetView);
                                        }
                                    })
                                    .isStopWhileTouch(true)
                                    .isDrawIndicator(false)
                                    .onPageChangeListener(MainTestAc.this)
                                    .build();

                            // 3. you can pass a list of Page or a List<Object>
                            banner.init(configuration);
                            // The counter starts at "1/" plus the page count, for example "1/3";
                            // onPageSelected keeps it up to date.
                            tvPager.setText("1/" + pageViews.size());
                            banner.notifyDataChange(pageViews);
                            banner.setCurrentItem(0);
                            banner.start();
                        } else {
                            Glide.with(MainTestAc.this).load("http://img.example/" + link).into(iv_banner);

                            banner.setVisibility(View.GONE);
                            iv_banner.setVisibility(View.VISIBLE);
                        }
                        tvPager.setVisibility(View.VISIBLE);

                        banner_player.setVisibility(View.GONE);
                        item_player_btn.setVisibility(View.GONE);

                        // Set for both the carousel and the single image, so onPause and onResume
                        // then stop and start the banner.
                        isStart = true;
                    } else if ("3".equals(type)) {                      //video
                        banner.setVisibility(View.GONE);
                        tvPager.setVisibility(View.GONE);
                        iv_banner.setVisibility(View.GONE);
                        banner_player.setVisibility(View.VISIBLE);
                        item_player_btn.setVisibility(View.VISIBLE);
                        item_player_btn.setBackgroundResource(R.mipmap.player);
                        banner_player.setTitleDown(false); //去掉下载显示
                        banner_player.setTitleShare(false); //去掉分享的按钮
                        // The video URL is the QiniuUtils video domain followed by link, and the
                        // thumbnail comes from the image host.
                        banner_player.setUp(QiniuUtils.domainBucketVdo + link, "http://img.example/" + list.get(0).getThumbnail(), "");

                    } else if ("2".equals(type)) {                          //audio
                        banner.setVisibility(View.GONE);
                        tvPager.setVisibility(View.GONE);
                        iv_banner.setVisibility(View.VISIBLE);
                        banner_player.setVisibility(View.GONE);
                        item_player_btn.setVisibility(View.VISIBLE);
                        item_player_btn.setBackgroundResource(R.mipmap.vo_b);
                        iv_banner.setBackgroundResource(R.drawable.top_banner_2);
                        // Toggles the shared PlayAudioManager: pauses if it is playing, otherwise
                        // plays this post's link under the video domain.
                        item_player_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PlayAudioManager.getInstance().isPlaying()) {
                                    PlayAudioManager.getInstance().pause();
                                } else {
                                    PlayAudioManager.getInstance().play(QiniuUtils.domainBucketVdo + list.get(0).getLink());
                                }
                            }
                        });

                    } else {                                              //其余情况，默认显示
                        banner.setVisibility(View.GONE);
                        tvPager.setVisibility(View.GONE);
                        iv_banner.setVisibility(View.VISIBLE);
                        banner_player.setVisibility(View.GONE);
                        item_player_btn.setVisibility(View.GONE);
                        iv_banner.setBackgroundResource(R.drawable.banner);
                    }

                    // The stored id is sent as zhenfilter by every comment request, so it has to
                    // be set here before getTopNews and getAllNews run.
                    GApp.getInstance().setTopNewId(list.get(0).getId());
                    headList.clear();
                    headList.addAll(list);
                    // "-1" in likelist means no likes and shows 0 with the empty icon. Otherwise
                    // the count is the number of comma-separated ids: "3,8,12" shows 3 with the
                    // filled icon. A null likelist leaves tvZan as it was.
                    MianHeadBean mianHeadBean = headList.get(0);
                    String likelist = mianHeadBean.getLikelist();
                    if (likelist != null) {
                        if (!"-1".equals(likelist)) {
                            String dianZan[] = likelist.split(",");
                            tvZan.setText(dianZan.length + "");
                            Drawable top = getResources().getDrawable(R.mipmap.main_zan);
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                        } else {
                            Drawable top = getResources().getDrawable(R.mipmap.ic_nogreat_big);
                            tvZan.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                            tvZan.setText("0");

                        }
                    }

                    if (list.get(0) != null) {
                        String z_msg;
                        // Text different from GApp.NormalStr is Base64-decoded. A decoded message
                        // longer than 15 characters shows its first 15 plus "...", and its full
                        // text becomes reachable through mainMessageBtn's popup.
                        if (!GApp.NormalStr.equals(list.get(0).getText())) {
                            z_msg = CommonUtils.convertBase64(list.get(0).getText());
                            if (z_msg.length() > 15) {
                                tvContent.setText(z_msg.substring(0, 15) + "...");
                                setContentClickListener(z_msg);
                            } else {
                                tvContent.setText(z_msg);
                            }
                        }
                    } else {
                        tvContent.setText(GApp.Empty);
                    }

                }
                // Runs whether or not the list had items, so stickies and comments reload after
                // every successful head response.
                getTopNews();
            }
        });
    }

    /***
     *  设置头部文本点击事件
     * @param message
     */
    private void setContentClickListener(final String message) {
        // Each call replaces the button's listener with one that opens a popup anchored to banner
        // showing the full message.
        mainMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessagePopupWindow win = new MessagePopupWindow(mContext);
                win.show(banner, message);
            }
        });
    }

    /**
     * Shows the featured account's nickname and avatar, and only on success builds the history
     * adapter and refreshes it, because history items take their avatar from zUserHead.
     */
    private void getZUser() {
        OkGo.get("http://api.example:3000/zuser").tag(this).execute(new ResCallBack<ZUser>(this, false) {
            @Override
            public void onSuccess(ZUser zuser, Call call, Response response) {
                // Any exception in these steps is swallowed, which can leave history unloaded
                // while the avatar load below still runs.
                try {
                    tvName.setText(zuser.getNickname());
                    zUserHead = zuser.getAvatar();
                    initAdapter();
                    lvHis.setRefreshing(true);//历史
                } catch (Exception e) {

                }
                GlideImgManager.glideLoader(MainTestAc.this, "http://img.example/" + zuser.getAvatar(),  R.mipmap.touxiang1, R.mipmap.touxiang1, imagHead, 2);
            }
        });
    }

    /**
     * 获取置顶的留言，完成后刷新全部留言
     */
    private void getTopNews() {
        OkGo.get("http://api.example:3000/stickies").tag(this).execute(new ResCallBack<String>(this, false) {

            // Stickies replace those of an earlier load, and setTopNum gives the adapter how many
            // leading rows of allList are stickies.
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("xlee", "request: String==" + s);
                List<MianTopBean> list = new Gson().fromJson(s, new TypeToken<ArrayList<MianTopBean>>() {
                }.getType());
                topList.clear();
                topList.addAll(list);
                mianMsgAdapter.setTopNum(topList.size());
                // Comments are loaded only after the stickies, so a refresh can rebuild allList
                // with the stickies first.
                getAllNews(true);
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // On failure no comments are loaded; the scroll view gets the same white
                // background that videoAnimationIn sets when it ends.
                scAspection.setBackgroundColor(getResources().getColor(R.color.white));
            }


        });
    }

    /**
     * Non-sticky comments in load order. The edit time of the first one bounds the newer-check in
     * hasNews, and the edit time of the last one is the cursor for the next page in getAllNews.
     */
    private List<MianTopBean> currentlist = new ArrayList<>();

    /**
     * Polls with searchtype "1" and the newest loaded edit time as timelimit ("0" before any
     * comment has loaded). If anything comes back, both new-items labels appear; tapping either
     * one reloads through getAllNews(true).
     */
    private void hasNews() {
        int size = currentlist.size();
        HttpParams params = new HttpParams();
        params.put("zhenfilter", GApp.getInstance().getTopNewsId());//剔除顶部
        params.put("searchtype", "1");
        params.put("timelimit", size > 0 ? currentlist.get(0).getEdittime() : "0");
        OkGo.get("http://api.example:3000/comments").tag(this).params(params).execute(new ResCallBack<String>(this, false) {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                ArrayList<MianTopBean> lists = new Gson().fromJson(s, new TypeToken<ArrayList<MianTopBean>>() {
                }.getType());
                if (lists != null && lists.size() > 0) {//有新纪录
                    tv_news.setVisibility(View.VISIBLE);
                    tv_news2.setVisibility(View.VISIBLE);
                } else {
                    tv_news.setVisibility(View.GONE);
                    tv_news2.setVisibility(View.GONE);

                }
            }

        });

    }

    /**
     * 刷新的时候searchtype为0  加载更多的时候为2
     */

    private void getAllNews(boolean isRefrech) {
        if (!isRefrech) {
            // Load-more is skipped when allList already holds newsCount rows: with newsCount 20
            // and 20 rows in allList, no request is made.
            if (allList.size() == newsCount) {//判断加载的条数是不是等于总条数，如果相等，则返回不去后台请求数据了
                return;
            }
        }
        HttpParams params = new HttpParams();
        params.put("zhenfilter", GApp.getInstance().getTopNewsId());//剔除顶部
        params.put("searchtype", isRefrech ? "0" : "2");
        // A refresh sends "0"; load-more sends the last loaded comment's edit time, so currentlist
        // must be non-empty, which isBottom checks before calling.
        params.put("timelimit", isRefrech ? "0" : currentlist.get(currentlist.size() - 1).getEdittime());
        OkGo.get("http://api.example:3000/comments").tag(this).params(params).execute(new ResCallBack<String>(this, true) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ArrayList<MianTopBean> list = new Gson().fromJson(s, new TypeToken<ArrayList<MianTopBean>>() {
                }.getType());
                // An empty or null page returns before anything changes, so a refresh that finds
                // no comments keeps the rows already shown.
                if (list == null || list.size() <= 0) {
                    return;
                }

                // A refresh rebuilds allList as the stickies followed by the new page, matching
                // the count given to setTopNum.
                if (isRefrech) {
                    allList.clear();
                    currentlist.clear();
                    allList.addAll(topList);//加所有的头部
                }

                currentlist.addAll(list);
                allList.addAll(list);
                mianMsgAdapter.notifyDataSetChanged();
                isLoadMore = false;
                // The total is fetched again after every page that has items, and getAllNews
                // compares it for the load-more stop.
                getAllNewsCount();
                // On refresh, names are resolved for every row including stickies; on load-more,
                // only for the new page, so rows already resolved are not requested again.
                getZanAndReply(isRefrech ? allList : list);
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                isLoadMore = false;
            }
        });


    }

    private int count2 = 0;
    /**
     * count1 is the number of liker lookups getZanAndReply has started, and count (below) the
     * number that have finished, success or error; when they meet, the adapter is refreshed once
     * and both return to 0.
     */
    private int count1 = 0;
    private int count = 0;

    /**
     * 根据zanList和replayList  去请求用户信息和评论信息
     *
     * @param lists 评论信息的集合
     */
    private void getZanAndReply(final List<MianTopBean> lists) {

        // For each comment, fetches the quoted head post's text when zhenreply is set, and the
        // nicknames of up to three likers. Responses update the MianTopBean objects in place,
        // which are shared with allList.
        for (int i = 0; i < lists.size(); i++) {
            final MianTopBean m = lists.get(i);

            // A zhenreply other than "-1" is a head-post id; its text is fetched and stored on the
            // comment as the quoted content.
            String zhengZhenReplyId = m.getZhenreply();
            if (zhengZhenReplyId != null) {//获取原信息
                if (!"-1".equals(zhengZhenReplyId)) {
                    count2++;
                    OkGo.get("http://api.example:3000/commentszhen/" + zhengZhenReplyId).execute(new ResCallBack<MianHeadBean>(this, false) {
                        @Override
                        public void onSuccess(MianHeadBean mianHeadBeen, Call call, Response response) {
                            count2++;
                            m.setZhenreplyContent(mianHeadBeen.getText());
                            mianMsgAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Call call, okhttp3.Response response, Exception e) {
                            count2++;
                            super.onError(call, response, e);
                        }
                    });
                }
            }
            String likeList = m.getLikelist();
            if (likeList != null) { //不为空的时候
                if (!"-1".equals(likeList)) {
                    String dianZan[] = likeList.split(",");
                    // At most three likers per comment are resolved: "4,9,2,7" adds 3 to count1
                    // and requests users 4, 9 and 2.
                    this.count1 += dianZan.length > 3 ? 3 : dianZan.length;
                    for (int j = 0; j < dianZan.length; j++) {
                        if (j >= 3) {
                            break;
                        }
                        OkGo.get("http://api.example:3000/users/" + dianZan[j]).execute(new ResCallBack<String>(this, false) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                count++;
                                try {
                                    JSONObject josn = new JSONObject(s);
                                    String nickname = josn.getString("nickname");
                                    // A nickname already present in the description is not
                                    // appended again, so repeated loads do not duplicate names;
                                    // each name is followed by "、".
                                    if (!m.getZanDescrib().toString().contains(nickname)) {
                                        StringBuilder sb = m.getZanDescrib();
                                        sb.append(nickname).append("、");
                                        m.setZanDescrib(sb);
                                    }

                                } catch (Exception ex) {

                                }
                                // The adapter is refreshed once per batch: two comments with 2 and
                                // 3 likers give count1 5, and the refresh happens on the fifth
                                // response.
                                if (count == count1) {
                                    mianMsgAdapter.notifyDataSetChanged();
                                    count = 0;
                                    count1 = 0;
                                }


                            }

                            @Override
                            public void onError(Call call, okhttp3.Response response, Exception e) {
                                count++;
                                super.onError(call, response, e);
                                if (count == count1) {
                                    mianMsgAdapter.notifyDataSetChanged();
                                    count = 0;
                                    count1 = 0;
                                }
                            }
                        });
                    }
                }
            }
        }

    }

    private int newsCount;

    private void getAllNewsCount() {
        // Asks only for the total (count "1", score "0", same zhenfilter) and reads the "count"
        // field. newsCount drives the load-more stop, and both labels show the value as "(n)", for
        // example "(42)". A response without the field blanks both labels.
        OkGo.get("http://api.example:3000/comments").tag(this).params("score", "0").params("zhenfilter", GApp.getInstance().getTopNewsId()).params("count", "1").execute(new ResCallBack<String>(this, false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject josn = new JSONObject(s);
                    String count = josn.getString("count");
                    newsCount = Integer.parseInt(count);
                    textView.setText("(" + count + ")");
                    tv_news1.setText("(" + count + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                    textView.setText("");
                    tv_news1.setText("");
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void dianZan(String uid, final int position) {
        // Sends a PATCH adding the current user's id as a like on comment uid, then updates the
        // row locally without reloading: for user 5, likelist "-1" becomes "5" and "3,8" becomes
        // "3,8,5". The user's nickname is put in front of the liker names. position must still
        // index the same row of allList when the response arrives.
        OkGoUtil.patch("http://api.example:3000/comments/" + uid).tag(this)
                .upJson(new ParamsBean().add("like", GApp.getInstance().getUserInfo().getId()).toJsonString())
                .execute(new ResCallBack<String>(this, false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        if (allList.get(position).getLikelist().equals("-1")) {
                            allList.get(position).setLikelist(GApp.getInstance().getUserInfo().getId());
                        } else {
                            allList.get(position).setLikelist(allList.get(position).getLikelist() + "," + GApp.getInstance().getUserInfo().getId());
                        }

                        //显示点赞人名
                        StringBuilder stringBuilder = allList.get(position).getZanDescrib();
                        String username = GApp.getInstance().getUserInfo().getNickname();

                        allList.get(position).setZanDescrib(new StringBuilder(username).append("、").append(stringBuilder));
                        mianMsgAdapter.notifyDataSetChanged();
                    }
                });
    }

    /***
     * 点赞整瓒
     */
    private void dianZheng(String uid) {
        // PATCHes a like on the head post, then appends the user's id to headList's first likelist
        // ("-1" becomes just the id) and raises the shown count by one, so "2" becomes "3".
        OkGoUtil.patch("http://api.example:3000/commentszhen/" + uid).tag(this).upJson(new ParamsBean().add("like", GApp.getInstance().getUserInfo().getId()).toJsonString()).execute(new ResCallBack<String>(this, false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String likelist = headList.get(0).getLikelist();
                headList.get(0).setLikelist(("-1".equals(likelist) ? "" : likelist + ",") + GApp.getInstance().getUserInfo().getId());
                tvZan.setText((Integer.valueOf(tvZan.getText().toString()) + 1) + "");

            }
        });
    }

    /**
     * 获取历史的头部,判断条件如果是加载更多 则limit10  score记录条数
     * 如果是刷新limit 10 score0
     *
     * @param isRefresh true是刷新 false加载
     */
    private void getHistoryNews(final boolean isRefresh) {
        // Pages of 10 head posts. A refresh sends score "0" and replaces historyList; load-more
        // sends the adapter's current item count, so with 20 items it asks from 20.
        OkGo.get("http://api.example:3000/commentszhen").params("limit", "10").params("score", isRefresh ? "0" : "" + hisAdapter.getItemCount()).tag(this).execute(new ResCallBack<String>(this, false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                List<MianHeadBean> list = new Gson().fromJson(s, new TypeToken<ArrayList<MianHeadBean>>() {
                }.getType());
                if (isRefresh) {
                    lvHis.setNoMore(false);
                    historyList.clear();
                    lvHis.completeRefresh();
                } else {
                    lvHis.completeLoadMore();
                    // An empty page marks the list as having no more; the next refresh clears that
                    // flag.
                    if (list.size() == 0) {
                        lvHis.setNoMore(true);
                    }
                }
                // The spinner is cancelled one second after every successful response, whatever
                // the list holds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rotateAnimation.cancel();
                    }
                }, 1000);//强制停止加载的动画
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Each history item takes the featured account's avatar loaded by
                        // getZUser.
                        list.get(i).setHeadurl(zUserHead);
                    }
                }
                historyList.addAll(list);
                hisAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handles every clickable id the binder wires up, chosen by view id; iv_refresh and
     * title_bar_left_menu both toggle the side menu.
     */
    @OnClick({R.id.iv_refresh, R.id.img_btn_bottom, R.id.title_bar_left_menu, R.id.zhaoshang, R.id.title_bar_right_menu, R.id.imag_head, R.id.tv_zan, R.id.tv_news, R.id.tv_news2, R.id.main_add_content, R.id.ll_lefthead, R.id.main_menu_logout, R.id.ll_msg, R.id.ll_spk, R.id.ll_caog, R.id.ll_about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhaoshang:
                startActivity(new Intent(this, ZhaoshangAC.class));
                break;
            case R.id.iv_refresh:
                menu.toggle();//展开和收缩menu
                break;
            case R.id.img_btn_bottom:
                // Brings the message area back: makes it visible, scrolls it to the top, replays
                // the two in-animations after clearing any running one, and stops the shared
                // audio.
                scAspection.setVisibility(View.VISIBLE);
                scAspection.scrollTo(0, 0);
                llTop.clearAnimation();
                llTop.startAnimation(videoAnimationIn);
                ll_liuy.clearAnimation();
                ll_liuy.startAnimation(listAnimationIn);
                PlayAudioManager.getInstance().stop();
                Log.e("===============", "++++++++++++++++++");
                break;
            case R.id.title_bar_left_menu:
                menu.toggle();//展开和收缩menu
                break;
            case R.id.title_bar_right_menu:
                bottomShareDialog.show();
                break;
            case R.id.imag_head:
                openMessage();
                break;
            case R.id.tv_zan:
                // A like is sent only when nobody has liked ("-1") or the user's id is not in the
                // list. With likelist "3,8" and own id 5, all 2 ids differ and the like goes
                // through. With "3,5" it does not. Nothing is sent before the top item has loaded.
                if (headList.isEmpty()) {
                    break;
                }
                boolean isZan = false;
                String likelist = headList.get(0).getLikelist();
                if (!likelist.equals("-1")) {
                    int zanNum = 0;
                    String dianZan[] = likelist.split(",");
                    for (int i = 0; i < dianZan.length; i++) {
                        if (!dianZan[i].equals(GApp.getInstance().getUserInfo().getId())) {
                            zanNum += 1;
                        }
                    }
                    if (zanNum == dianZan.length) {
                        isZan = true;
                    } else {
                        isZan = false;
                    }
                } else {
                    //没有人点赞
                    dianZheng(GApp.getInstance().getTopNewsId());
                }

                if (isZan) {
                    //有人点赞，并且没有自己，才能点赞
                    dianZheng(GApp.getInstance().getTopNewsId());
                }
                break;
            case R.id.tv_news:
            case R.id.tv_news2:
                // Either label reloads the whole list from the start and hides both labels until
                // the next poll finds new entries.
                getAllNews(true);
                tv_news.setVisibility(View.GONE);
                tv_news2.setVisibility(View.GONE);
                break;
            case R.id.main_add_content:
                showDialog();
                break;
            case R.id.ll_lefthead:
                startActivity(new Intent(this, UserCenterAc.class));
                break;
            case R.id.main_menu_logout:
                // Confirming clears the auth id, the token and the stored user, opens the login
                // screen and finishes this one; cancelling changes nothing.
                loginDialog.showConfirm("是否要确认退出？", "取消", "确认", new DialogCallback<Boolean>() {
                    @Override
                    public void selectResult(Boolean aBoolean) {
                        if (aBoolean) {
                            ParamsBean.setAuthid(GApp.Empty);
                            ParamsBean.setAuthtoken(GApp.Empty);
                            GApp.getInstance().setUserInfo(GApp.Empty);
                            startActivity(new Intent(mContext, LoginAc.class));
                            finish();
                        }
                    }
                });
                break;
            case R.id.ll_msg:
                startActivity(new Intent(this, NotificationAc.class));
                break;

            case R.id.ll_spk:
                startActivity(new Intent(this, MySpeakAc.class));
                break;

            case R.id.ll_caog:
                startActivity(new Intent(this, DraftAc.class));
                break;

            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;


        }
    }

    /**
     * 暂停视频和音频
     *
     * @param andMp3
     */
    private void pauseVideoOrMp3(boolean andMp3) {
        // The video pauses only while the player is visible, that is while the head post is a
        // video; andMp3 decides whether mp3 is paused as well.
        if (banner_player != null && banner_player.getVisibility() == View.VISIBLE) {
            banner_player.pause();
        }

        if (andMp3 && mp3 != null) {
            mp3.pause();
        }
    }

    private void pauseVideoOrMp3() {
        pauseVideoOrMp3(true);
    }


    /**
     * 开始播放视频和音频
     */
    private void startVideoOrMp3(boolean andMp3) {
        try {
            if (banner_player != null && banner_player.getVisibility() == View.VISIBLE) {
                banner_player.start();
            }

            if (andMp3 && mp3 != null) {
                mp3.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startVideoOrMp3() {
        startVideoOrMp3(true);
    }

    @Override
    public void toBotttom(int startRange, int endRange) {
        if (endRange - startRange > 200) {
            openMessage();
        }
    }

    private void openMessage() {

        // Clearing first drops any animation still running. When videoAnimation ends, scAspection
        // is hidden and imgBtnBottom is shown; playback is paused at once.
        llTop.clearAnimation();
        ll_liuy.clearAnimation();
        llTop.startAnimation(videoAnimation);
        ll_liuy.startAnimation(listAnimation);
        pauseVideoOrMp3();//暂停视频，音频
    }

    @Override
    public void toTopVisibleView() {
        // main_message_ll2 is shown here and hidden below only while the message area is visible,
        // so callbacks after it has slid out change nothing.
        if (scAspection.getVisibility() == View.VISIBLE) {
            main_message_ll2.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void toTophintView() {
        if (scAspection.getVisibility() == View.VISIBLE) {
            main_message_ll2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(int currentY) {//滚动的距离
        // Once the scroll reaches the player's height, the video pauses, but andMp3 false leaves
        // mp3 alone.
        if (currentY >= banner_player.getHeight()) {
            pauseVideoOrMp3(false);
        }
    }

    @Override
    public void dialogOnclicCall(String btnTag) {
        //代表创建一个shereUrl，结合微信，新浪微博的 分享消息
        switch (btnTag) {
            // The share dialog's tags map to shareURL codes 1, 2 and 3, all with the same page
            // URL; other tags do nothing.
            case "btn_one":
                shareURL(1, "http://share.example/share.html");
                break;
            case "btn_two":
                shareURL(2, "http://share.example/share.html");
                break;
            case "btn_there"://新浪分享

                shareURL(3, "http://share.example/share.html");
                break;
        }
    }

    /**
     * Success and cancel show a toast; errors are only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("222", "111");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(MainTestAc.this, platform + " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MainTestAc.this, " 分享取消了", Toast.LENGTH_SHORT).show();
            Log.e("222", "111");
        }
    };

    //分享URL，url
    private void shareURL(int code, String url) {
        SHARE_MEDIA shareMedia = null;
        // code picks the platform constant: 1 WEIXIN_CIRCLE, 2 WEIXIN, 3 SINA; any other code
        // leaves shareMedia null.
        switch (code) {
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case 3://新浪
                shareMedia = SHARE_MEDIA.SINA;
                break;
        }

        // The title, thumbnail icon and description are fixed; only the URL and the platform vary
        // between calls.
        UMWeb web = new UMWeb(url);
        web.setTitle("雪糕群");
        web.setThumb(new UMImage(this, R.mipmap.app_icon));
        web.setDescription("一起去看流星雨，看了又看只有你。寂寞空庭春欲晚，梨花满地不开门。微微一下很倾城，阿花公主你最行。");
        new ShareAction(this).setPlatform(shareMedia).setCallback(umShareListener).withMedia(web).share();
        //分享  url 标题，内容
    }

    /**
     * 显示中间的菜单dialog
     */
    private void showDialog() {
        // A new dialog is built on every call, and the field keeps the latest one so
        // onActivityResult can forward results to it.
        centerDialog = new CenterMenuDialog();
        centerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once a dialog has been shown; before that, centerDialog is
        // null.
        if (centerDialog != null) {
            centerDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    private List<Integer> getMenuList() {
        List<Integer> menuList = new ArrayList<>();
        menuList.add(R.mipmap.group11);
        menuList.add(R.mipmap.img2);
        menuList.add(R.mipmap.speak2);
        menuList.add(R.mipmap.video2);

        return menuList;
    }


    private void initAnim() {
        // All four animations keep their end state through setFillAfter. The out animation makes
        // the scroll view transparent when it starts and hides it when it ends; the in animation
        // shows it when it starts and makes it white when it ends.
        videoAnimation = AnimationUtils.loadAnimation(this, R.anim.out_from_top);
        videoAnimation.setFillAfter(true);
        videoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scAspection.setBackgroundColor(getResources().getColor(R.color.transparent));

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scAspection.setVisibility(View.GONE);
                imgBtnBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        videoAnimationIn = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
        videoAnimationIn.setFillAfter(true);
        videoAnimationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("start ", "start");
                scAspection.setVisibility(View.VISIBLE);
                imgBtnBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scAspection.setBackgroundColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        listAnimation = AnimationUtils.loadAnimation(this, R.anim.mian_bottom_out);
        listAnimation.setFillAfter(true);
        listAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        listAnimationIn = AnimationUtils.loadAnimation(this, R.anim.mian_bottom_in);
        listAnimationIn.setFillAfter(true);
        listAnimationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }


    @Override
    public void OnClinckListionView(int position, String id) {
        boolean isZan = false;
        String likelist = allList.get(position).getLikelist();
        if (!likelist.equals("-1")) {
            int zanNum = 0;
            String dianZan[] = likelist.split(",");
            for (int i = 0; i < dianZan.length; i++) {
                if (!dianZan[i].equals(GApp.getInstance().getUserInfo().getId())) {
                    zanNum += 1;
                }
            }
            if (zanNum == dianZan.length) {
                isZan = true;
            } else {
                isZan = false;
            }
        } else {
            //没有人点赞
            dianZan(id, position);
        }

        if (isZan) {
            //有人点赞，并且没有自己，才能点赞
            dianZan(id, position);
        }

    }


    /**
     * 设置动态设置PullListview的高度：
     *
     * @param pull
     */
    private void setPullLvHeight(ListView pull) {
        // Sizes the ListView to show every row: it adds up each row's measured height and the
        // dividers between rows, so 3 rows of 100 px with 2 px dividers give 304 px.
        int totalHeight = 0;
        ListAdapter adapter = pull.getAdapter();
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, pull);
            // measure(0, 0) measures with UNSPECIFIED specs, giving each row its natural height.
            listItem.measure(0, 0); // 计算子项宽/高
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = pull.getLayoutParams();
        params.height = totalHeight + pull.getDividerHeight() * (pull.getCount() - 1);
        pull.setLayoutParams(params);

    }

    @Override
    public void speck(TextView voiceTv, GifImageView curGifImageView) {

        try {
            mp3Duration = getDurationForMill(voiceTv.getText().toString());
            curGifImageView.setVisibility(View.VISIBLE);
            voiceTv.setEnabled(false);//播放中禁止点击
            startVoicePlay(curGifImageView, voiceTv);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void speck(TextView view) {

    }


    private void startVoicePlay(final GifImageView curGifImageView, final TextView voiceTv) {

        // Switches to the playing icon and schedules, mp3Duration ms later on the shared handler,
        // the switch to the finished icon and the re-enabling of voiceTv.
        curGifImageView.setImageResource(R.drawable.voiceplay);//播放
        //播放完成
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("xlee", "speck Complete..");
                curGifImageView.setImageResource(R.drawable.voiceplay1);//播放完成的图标
                voiceTv.setEnabled(true);//恢复点击
            }
        }, mp3Duration);

    }


    /**
     * Converts "h:m:s", "m:s" or "s" into milliseconds: "1:02:03" gives 3723000, "2:30" gives
     * 150000 and "45" gives 45000. Null or empty text gives 0, as do more than three parts; a
     * non-numeric part throws NumberFormatException.
     */
    int getDurationForMill(String date) {
        int mill = 0;
        if (!TextUtils.isEmpty(date) && !TextUtils.equals("", date)) {
            String[] dates = date.split(":");
            int duration = 0;
            if (dates.length == 3) {
                duration = Integer.parseInt(dates[0]) * 3600 + Integer.parseInt(dates[1]) * 60 + Integer.parseInt(dates[2]);
            }
            if (dates.length == 2) {
                duration = Integer.parseInt(dates[0]) * 60 + Integer.parseInt(dates[1]);
            }
            if (dates.length == 1) {
                duration = Integer.parseInt(dates[0]);
            }
            mill = duration * 1000;
        }
        return mill;
    }

    @Override
    public void isBottom() {
        // isLoadMore keeps a second load-more from starting while one is in flight. getAllNews
        // clears it after it receives a page with items or when the request fails.
        if (!isLoadMore && currentlist != null && currentlist.size() > 0) {
            isLoadMore = true;
            getAllNews(false);//加载数据
        }
    }


    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // position starts at 0, so the third of five pages shows "3/5".
        tvPager.setText((position + 1) + "/" + pageViews.size());
    }

    /**
     * Indicates that the scroll state has changed.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The carousel, wave, polling and playback all stop here; onResume restarts the carousel,
        // wave and polling, but not playback.
        if (isStart && banner != null) {
            banner.stop();
        }
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
        removeHandler();
        pauseVideoOrMp3();//暂停视频，音频
        PlayAudioManager.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The badge is recomputed from the stored preference on every resume.
        showNotificationCount();

        // Exceptions from restarting the banner or the wave are swallowed, so polling below is
        // still scheduled.
        try {
            if (isStart && banner != null) {
                banner.start();
            }
            if (mWaveHelper != null) {
                mWaveHelper.start();
            }
        } catch (Exception e) {

        }
        // The first poll after a resume fires only after TIME, not immediately.
        addHandler();
    }

    private void addHandler() {
        // Each resume posts the runnable once and onPause removes it, so at most one poll is
        // pending.
        if (handler == null) handler = new Handler();
        handler.postDelayed(runnable, TIME);
    }

    private void removeHandler() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing again is a no-op when onPause has already removed the runnable.
        removeHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PlayAudioManager.getInstance().stop();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        // Dispatches on the message text: a profile update refreshes the menu header,
        // "notification" refreshes the badge, and "notificationMes" reloads the head post and the
        // featured account.
        if (UserCenterAc.UPDATE_USER_MESSAGE.equals(messageEvent.getMessage())) {
            try {
                setMenuUserInfo();
            } catch (Exception ex) {
                ToastUtils.showMessage(ex.getMessage());
            }
        } else if ("notification".equals(messageEvent.getMessage())) {
            showNotificationCount();
        }else if("notificationMes".equals(messageEvent.getMessage())){
            getHeadNews();
            getZUser();
        }

    }


    void showNotificationCount() {
        // Reads NOTIFICATION_COUNT from preferences, defaulting to 0; 0 hides the badge, and any
        // other value shows it with the number.
        int notificationCount =
                (Integer) SharedPreferencesUtils.getParam(
                        getApplicationContext(), "NOTIFICATION_COUNT",
                        0);
        Log.e("xlee", "NotificationCount：" + notificationCount);
        if (tvNotifiCount != null) {
            if (notificationCount == 0) {
                tvNotifiCount.setVisibility(View.GONE);
            } else {
                tvNotifiCount.setVisibility(View.VISIBLE);
            }

            tvNotifiCount.setText(notificationCount + "");
        } else {
            Log.e("xlee", "TextView is null ...." + notificationCount);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra counts as true, so every new intent reloads the head post and the
        // account unless it sets refresh.news to false.
        boolean shouldRefreshNews = intent.getBooleanExtra("refresh.news", true);
        if (shouldRefreshNews) {
            getHeadNews();
            getZUser();
        }
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is always consumed here. The first press, or one more than 2000 ms after the
            // last toast, shows the toast and records the time; a second press within 2000 ms
            // finishes and ends the process. Presses at t=0 and t=1500 ms exit, while presses at 0
            // and 2500 ms just show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
