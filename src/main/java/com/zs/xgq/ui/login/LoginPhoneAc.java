/*
 * Runs the first login step, where a phone number is entered and checked before the code screen
 * opens. A valid entry is stripped of spaces, the submit gif plays once, and after its duration
 * LoginCodeAc starts with the number as the phone extra. The agreement row opens the protocol
 * screen, and onResume restores the submit icon once the gif has played.
 */
package com.zs.xgq.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.systembar.SystemBarHelper;
import com.zs.xgq.R;
import com.zs.xgq.ui.home.ProtocolActivity;
import com.zs.xgq.utils.ActivityManager;
import com.zs.xgq.utils.ToastUtils;
import com.zs.xgq.widget.view.TelEdittext;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoginPhoneAc extends Activity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.et_phone)
    TelEdittext etPhone;
    @Bind(R.id.img_sub)
    GifImageView imgSub;
    @Bind(R.id.tv_xieyi)
    TextView tvXieyi;
    @Bind(R.id.ll_wenzi)
    LinearLayout llwenzi;

    String phone;
    /**
     * Stays -1 until a valid number is submitted, then 1, which lets onResume reset the icon when
     * the user comes back.
     */
    private int LoginSuccess=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().setCurrentActivity(this);
        // The window resizes for the keyboard, and the keyboard stays hidden when the screen first
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);
        SystemBarHelper.immersiveStatusBar(this, 0);
    }

    @Override
    protected void onResume() {//从下一界面返回的话执行下面代码
        super.onResume();
        Log.e("devuser", "onResume---> success:" + LoginSuccess);
        if (imgSub != null && LoginSuccess != -1) {
            imgSub.setImageResource(R.mipmap.ic_nextstep);
        }
    }

    @OnClick({R.id.img_back, R.id.img_sub, R.id.ll_wenzi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_sub:
                phone = etPhone.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtils.showMessage("请输入手机号！");
                    return;
                }
                // Spaces are ignored when counting, so 138 1234 5678 counts as 11 digits and
                // passes.
                if (phone.replace(" ", "").length() != 11) {
                    Toast.makeText(this, "手机号码必须11位！", Toast.LENGTH_SHORT).show();
                } else {
                    // The stored number has no spaces, and that is the form passed on to
                    // LoginCodeAc.
                    phone = phone.replace(" ", "");
                    LoginSuccess=1;//开始后设置为1
                    imgSub.setImageResource(R.drawable.drawline);//点击后播放gif动画
                    // The delay equals the drawline gif's length, so the next screen opens only
                    // after the gif has played once.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(LoginPhoneAc.this, LoginCodeAc.class)
                                    .putExtra("phone", phone));
                        }
                    }, GifDrawable.createFromResource(getResources(), R.drawable.drawline).getDuration());
                }
                break;
            case R.id.ll_wenzi:
                //点击登录页面的协议条款进入协议条款页面
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
        }
    }
}
