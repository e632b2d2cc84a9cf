/*
 * Runs the launch screen: a GIF that opens phone login when tapped, a login frame, and an update
 * check. The check's callback either opens the update screen or, for a signed-in user, goes
 * straight to MainTestAc. If the user cancels the update, an EventBus event triggers the same
 * redirect. The activity registers with EventBus in onCreate and unregisters in onDestroy, and
 * redirectTo cancels the pending frame reveal before it finishes.
 */
package com.zs.xgq.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.systembar.SystemBarHelper;
import com.kcode.lib.UpdateWrapper;
import com.kcode.lib.bean.VersionModel;
import com.kcode.lib.common.UpdateMessageEvent;
import com.kcode.lib.net.CheckUpdateTask;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.ui.home.MainTestAc;
import com.zs.xgq.utils.ActivityManager;
import com.zs.xgq.utils.record.VersionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class LoginAc extends Activity {
    @Bind(R.id.gifImageView) GifImageView gifImageView;
    @Bind(R.id.loginFrame) FrameLayout loginFrame;

    private Handler handler;

    /**
     * Reveals the login frame. It is posted with a delay only for signed-in users and is cancelled
     * by redirectTo, so it does not fire after this screen is left.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loginFrame.setVisibility(View.VISIBLE);
        }
    };
    private UpdateWrapper.Builder builder;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().setCurrentActivity(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        SystemBarHelper.immersiveStatusBar(this, 0);
        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(new Intent(LoginAc.this, LoginPhoneAc.class));
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });
        // Example: a signed-in user sees only the GIF for 2000 ms unless the update callback
        // redirects sooner, while a signed-out user gets the login frame at once.
        if(GApp.getInstance().getUserInfo()!=null) {
            handler = new Handler();
            handler.postDelayed(runnable, 2000);
        }else{
            if(null!=handler){handler.removeCallbacks(runnable);}
            loginFrame.setVisibility(View.VISIBLE);
        }
        checkUpdate();
        EventBus.getDefault().register(this);
    }

    private void checkUpdate() {
        builder = new UpdateWrapper.Builder(LoginAc.this).setNotificationIcon(R.mipmap.ic_launcher)
                .setUrl("http://html.vendor.example/update.json").setIsShowToast(false)
                .setCallback(new CheckUpdateTask.Callback() {
                    @Override public void callBack(VersionModel versionModel) {
                        // A null model, or no newer version, counts as no update; a signed-out
                        // user then stays on this screen with the login frame visible.
                        if (versionModel != null && isUpdate(versionModel.getVersionName())) {
                            builder.build().openActivity(versionModel);
                        } else if(GApp.getInstance().getUserInfo()!=null) {
                            redirectTo();
                        }
                    }
                });
        builder.build().start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onMoonEvent(UpdateMessageEvent event) {
        if (event.getMessage().equals(UpdateMessageEvent.CANCEL_UPDATE_TYPE)) {
            // After a cancel, the redirect waits 200 ms and again happens only if a user is signed
            // in.
            loginFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(GApp.getInstance().getUserInfo()!=null)
                    redirectTo();
                }
            }, 200);
        }
    }

    /**
     * Compares at most the first three dot-separated parts as numbers, left to right, and stops at
     * the first difference. Example: server 1.2.10 against app 1.2.9 gives 1=1, 2=2, then 10>9, so
     * true. Server 1.3.0 against app 1.10.0 stops at the second part with false. A part missing on
     * either side is skipped, and an empty or unparsable version gives false.
     */
    private boolean isUpdate(String newVesion) {
        boolean isNewVersion = false;
        if (TextUtils.isEmpty(newVesion)) {
            return isNewVersion;
        }
        try {
            String[] serverVersions = newVesion.split("\\.");
            String[] appVersions = VersionUtil.getVersionName(this).split("\\.");
            for (int i = 0; i < 3; i++) {
                if (serverVersions.length > i && appVersions.length > i) {
                    if (Integer.parseInt(serverVersions[i]) > Integer.parseInt(appVersions[i])) {
                        isNewVersion = true;
                        break;
                    } else if (Integer.parseInt(serverVersions[i]) < Integer.parseInt(appVersions[i])) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            isNewVersion = false;
        }
        return isNewVersion;
    }

    private void redirectTo() {
        if(null!=handler){handler.removeCallbacks(runnable);}
        Intent intent;
        intent = new Intent(LoginAc.this, MainTestAc.class);   // 从登录页面进去首页
        startActivity(intent);
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
