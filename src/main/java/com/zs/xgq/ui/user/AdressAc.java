/*
 * Shows the user's delivery address and sends edits through ChangeAdressAc. On create it reads the
 * cached user from GApp. If the user or the stored address is missing, it opens the editor at
 * once; otherwise it splits the comma-joined address into four labels. The editor's reply, matched
 * by request code 100, refills the same labels from intent extras, and the toolbar's right button
 * reopens the editor.
 */
package com.zs.xgq.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.flyco.systembar.SystemBarHelper;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.entity.UserBean;
import com.zs.xgq.ui.BaseActivity;

public class AdressAc extends BaseActivity{
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.tv_jiedao)
    TextView tv_jiedao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_adress);
        setTitle("派送地址");
        setLeftImage(R.mipmap.ic_return_black);
        setRightBtn();
        setRight("编辑");
        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.title_color));
        setToolbarColor();
        UserBean userInfo = GApp.getInstance().getUserInfo();
        if (userInfo == null)
        {
            startActivityForResult(new Intent(this, ChangeAdressAc.class),100);
        }
        else {
            String addr = userInfo.getAddress();
            // A blank, whitespace-only or "-1" address counts as having no address, so the editor
            // opens instead of the labels being filled.
            if(addr == null || "".equals(addr.trim()) || addr.equals("-1"))
            {
                startActivityForResult(new Intent(this,ChangeAdressAc.class),100);
            }else
                try {
                    // Expects "name,phone,area,detail", the format ChangeAdressAc saves; e.g.
                    // "Li,138,P|C|D,Road 5" fills all four labels. With fewer parts, the first
                    // missing index throws, the catch prints it, and the labels already set keep
                    // their text.
                    String[] split = addr.split(",");
                    tv_name.setText(split[0]);
                    tv_phone.setText(split[1]);
                    tv_city.setText(split[2]);
                    tv_jiedao.setText(split[3]);
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked and resultCode is ignored. If the editor closes without
        // a result, data is null, the exception from getStringExtra is caught, and the labels stay
        // as they were.
        if(requestCode == 100)
        {
            try {
                String userName = data.getStringExtra("username");
                String userPhone = data.getStringExtra("userphone");
                String userArea = data.getStringExtra("userArea");
                String userAddrDetail = data.getStringExtra("userAddrDetail");
                tv_name.setText(userName);
                tv_phone.setText(userPhone);
                tv_city.setText(userArea);
                tv_jiedao.setText(userAddrDetail);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void setToolbarColor() {
        // The tint applies only from KitKat up. On MIUI 6+, Flyme 4+ or Android M+, the status bar
        // is first switched to dark mode and then tinted with the fixed color at alpha 0; other
        // devices get only the tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //23以上
                SystemBarHelper.setStatusBarDarkMode(this);
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#ebedf3"), 0.0f);
            } else {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#ebedf3"), 0.0f);
            }
        }
    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        // Uses the same request code 100 as onCreate, so onActivityResult handles both ways of
        // opening the editor.
        startActivityForResult(new Intent(this,ChangeAdressAc.class),100);
    }
}
