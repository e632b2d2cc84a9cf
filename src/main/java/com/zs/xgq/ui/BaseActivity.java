/*
 * Base screen for the app: it loads a shared title-bar layout, checks that a user is logged in,
 * and lets subclasses place their own layout in its content area. Subclasses call super.onCreate,
 * then contentView, then the title setters; overriding clickLeft or ibClickRight changes what the
 * title-bar buttons do. It also records itself as ActivityManager's current activity, which other
 * code uses as its Context, and reports page start and end to the analytics agent.
 */
package com.zs.xgq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.ui.login.LoginAc;
import com.zs.xgq.utils.ActivityManager;
import com.zs.xgq.utils.ToastUtils;

public class BaseActivity extends AppCompatActivity {

    private ImageView ib_left;
    private ImageView ib_right;
    private TextView tv_title;
    private TextView tv_right;
    private LinearLayout ll_content;
    private RelativeLayout rl_base;
    protected View contentView;

    private final String mPageName = "AnalyticsHome";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_base);
        ActivityManager.getInstance().setCurrentActivity(this);
        // Logged in means GApp holds user info; otherwise the login screen is started in a cleared
        // task. initView still runs in that branch so a subclass that continues its onCreate after
        // super finds the title views set, and finish then closes this screen.
        if (isCheckLogin())
            initView();
        else {
            ToastUtils.showMessage("登录超时，请重新登录....");
            Intent i = new Intent(this, LoginAc.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            initView();
            finish();
        }
    }

    private void initView() {

        ib_left = (ImageView) findViewById(R.id.ib_left);
        ib_right = (ImageView) findViewById(R.id.ib_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_base = (RelativeLayout) findViewById(R.id.rl_base);

        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeft();
            }
        });
        ib_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ibClickRight();
            }
        });
        // The right image and the right text both lead to ibClickRight, which does nothing unless
        // overridden.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ibClickRight();
            }
        });
    }

    /**
     * 判断是否登录
     */
    protected boolean isCheckLogin() {
        return GApp.getInstance().getUserInfo() != null;
    }


    /**
     * Must be called after super.onCreate, since ll_content is found in initView. A second call
     * replaces the earlier content. ButterKnife.bind runs last so the subclass's bindings see the
     * views just added.
     */
    protected void contentView(int resourcesId) {
        contentView = getLayoutInflater().inflate(resourcesId, null);
        if (ll_content.getChildCount() > 0) {
            ll_content.removeAllViews();
        }

        if (contentView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout
                    .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            ll_content.addView(contentView, params);
        }
        ButterKnife.bind(this);
    }

    public void clickLeft() {
        finish();
    }

    public void ibClickRight() {

    }

    //标题
    public void setTitle(String Title) {
        tv_title.setText(Title);
    }

    //左边图片
    public void setLeftImage(int resId) {
        ib_left.setImageResource(resId);
    }

    //////////////右边按钮事件操作//////////////
    public void setRightBtn() {
        tv_right.setVisibility(View.VISIBLE);
    }

    public void setRight(String right) {
        tv_right.setText(right);
    }

    //右边图片
    public void setRightBtnVi() {
        ib_right.setVisibility(View.VISIBLE);
    }

    public RelativeLayout getTitleViewRg() {
        return rl_base;
    }

    public TextView getTitleView() {
        return tv_title;
    }

    public ImageView getLeftView() {
        return ib_left;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // All subclasses report under the same fixed page name.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);

        // Set again on resume so the current activity points to the visible screen after returning
        // from another one.
        ActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onKillProcess(this);
    }
}
