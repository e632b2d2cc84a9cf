/*
 * Runs the second login step, where a code sent to the phone from the first step is entered.
 * onCreate requests a code at once and starts a 60-second countdown on the resend text, which is
 * disabled until the timer ends. Submitting posts the phone, the four-digit code and the push
 * registration id as JSON. A reply with token and id stores them and plays a check-mark gif. After
 * the gif, the move image slides to the screen centre, then grows and fades, and the home screen
 * opens with imageView1 as the shared transition view.
 */
package com.zs.xgq.ui.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.flyco.systembar.SystemBarHelper;
import com.lzy.okgo.OkGo;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.entity.ParamsBean;
import com.zs.xgq.ui.home.MainTestAc;
import com.zs.xgq.utils.ActivityManager;

import sydelia.me.library.TransitionsHeleper;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoginCodeAc extends Activity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.et_code)
    PinEntryEditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.img_sub)
    GifImageView imgSub;
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.move)
    ImageView imageView;
    private String phone;
    /**
     * Starts at -1 and becomes 1 only in startSuccessGif; onResume restores the next-step icon
     * only once it is 1.
     */
    private int LoginSuccess=-1;

    /**
     * Counts down 60000 ms in 1000 ms ticks and drives the resend text; getCode restarts it on
     * every request.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, so 59000 ms shows 59.
            tvCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables and recolours the resend text so tapping it can call getCode again.
            tvCode.setEnabled(true);
            tvCode.setTextColor(getResources().getColor(R.color.green));
            tvCode.setText("发送验证码");
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().setCurrentActivity(this);
        setContentView(R.layout.activity_login_code);
        ButterKnife.bind(this);
        SystemBarHelper.immersiveStatusBar(this, 0);
        // The phone number comes from the intent extra that LoginPhoneAc puts in, with spaces
        // already stripped, and getCode sends it at once.
        phone = getIntent().getStringExtra("phone");
        getCode();
    }

    @OnClick({R.id.img_back, R.id.tv_code, R.id.img_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_code:
                getCode();
                break;
            case R.id.img_sub:
                Login();
                break;
        }
    }

    /**
     * Disables the resend text before the request so it cannot be tapped again while the countdown
     * runs. The request is tagged with this activity, and a successful reply is only logged.
     */
    private void getCode() {
        tvCode.setEnabled(false);
        tvCode.setTextColor(getResources().getColor(R.color.gray));
        timer.start();
        OkGo.<String>post("http://server.example:3000/message").tag(this)
                .params("phonenumber", phone).execute(new ResCallBack<String>(this) {
                                   @Override
                                   public void onSuccess(String s, Call call, Response response) {
                                       Log.i("222", s);
                                   }
                               }
                );
    }

    @Override
    protected void onResume() {
        super.onResume();//从下一界面返回时恢复按钮图标
        Log.e("devuser","onResume---> success:"+LoginSuccess);
        if(imgSub!=null && LoginSuccess!=-1) {
            imgSub.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            imgSub.setImageResource(R.mipmap.ic_nextstep);//从动画界面返回跳转到指定界面的图标显示
        }
    }

    private void Login() {
        // Spaces are removed before counting, so the code must have exactly four other characters,
        // and anything else shows a toast without a request.
        if (etCode.getText().toString().trim().replace(" ", "").length() != 4) {
            Toast.makeText(this, "请输入4位验证码！", Toast.LENGTH_SHORT).show();
        } else {
            // The body carries the phone, the trimmed code and the JPush registration id, which
            // the server can use to address pushes to this device.
            OkGo.<String>post("http://server.example:3000/login")
                    .upJson(new ParamsBean().add("phonenumber", phone).add("code",
                            etCode.getText().toString().trim())
                            .add("register", JPushInterface.getRegistrationID(getApplicationContext()))
                            .toJsonString())
                    .execute(new ResCallBack<String>(this) {
                                 @Override
                                 public void onSuccess(String s, Call call, Response response) {
                                     // If the reply lacks token or id, onError shows the failure
                                     // toast and the return skips the animation and setUserInfo.
                                     try {
                                         JSONObject obj = new JSONObject(s);
                                         ParamsBean.setAuthtoken(obj.getString("token"));
                                         ParamsBean.setAuthid(obj.getString("id"));
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                         onError(call, response, e);
                                         return;
                                     }
                                     // The gif starts before setUserInfo, and both run only after
                                     // the token and id are stored.
                                     startSuccessGif();//登录成功后开始动画
                                     GApp.getInstance().setUserInfo(s);
                                 }

                                 @Override
                                 public void onError(Call call, Response response, Exception e) {
                                     Toast.makeText(LoginCodeAc.this, "登录失败", Toast.LENGTH_SHORT).show();
                                 }
                             }
                    );
        }
    }

    /**
     * Marks the login as done, swaps the submit image to the check-mark gif, and waits that gif's
     * own duration before the slide, so the gif plays once before it is hidden.
     */
    protected void startSuccessGif() {//开始Gif然后完成gif动画开始滑动动画
        LoginSuccess = 1;//开始后设置为1（登录成功）
        imgSub.setImageResource(R.drawable.hook);//设置对号的gif动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnamite();
            }
        }, GifDrawable.createFromResource(getResources(), R.drawable.hook).getDuration());
    }
    private int screenWidth;
    private int screenHeight;
    /**
     * Swaps the gif for the move image and reads the display size that both animation stages use.
     */
    private void startAnamite() {//控制动画
        imgSub.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        // post defers the measurement until the image has been laid out, so its screen position
        // and size are real and not zero.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                imageView.getLocationOnScreen(location);
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView,
                        "translationX", screenWidth / 2 - location[0] - imageView.getWidth() / 2);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(imageView,
                        "translationY", screenHeight / 2 - location[1] - imageView.getHeight() / 2 - 30);
                final AnimatorSet set = new AnimatorSet();
                set.play(animator).with(animator2);
                set.setDuration(800).start();
                set.setInterpolator(new AccelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Log.e("devuser", "onAnimationEnd..111");
                        super.onAnimationEnd(animation);

                        ObjectAnimator transparent = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
                        // Both values are ints, so the scale is a whole number. Screen height 1920
                        // over image width 200 gives 9, and the image grows ninefold while fading
                        // out.
                        ObjectAnimator scalex = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, screenHeight / imageView.getWidth());
                        ObjectAnimator scaley = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, screenHeight / imageView.getWidth());
                        AnimatorSet s = new AnimatorSet();
                        s.play(transparent).with(scalex).with(scaley);
                        s.setInterpolator(new AccelerateInterpolator());
                        s.setDuration(800).start();
                        s.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                Log.e("devuser", "onAnimationEnd..222");
                                super.onAnimationEnd(animation);
                                // Opens the home screen only after the grow-and-fade ends, with
                                // imageView1 as the view the transition helper animates from.
                                Intent intent = new Intent(LoginCodeAc.this, MainTestAc.class);
                                TransitionsHeleper.startActivity(LoginCodeAc.this, intent, imageView1);
                            }
                        });

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch views after the activity is gone.
        timer.cancel();
    }
}
