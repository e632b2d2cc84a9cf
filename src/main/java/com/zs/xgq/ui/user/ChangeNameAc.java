/*
 * Lets the user edit a nickname passed in the "username" extra. When the right toolbar button is
 * pressed, it returns the name under the "name" extra with result code 999.
 */
package com.zs.xgq.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;

import com.flyco.systembar.SystemBarHelper;
import com.zs.xgq.R;
import com.zs.xgq.ui.BaseActivity;

public class ChangeNameAc extends BaseActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_changename);
        setTitle("昵称");
        setLeftImage(R.mipmap.ic_return_black);
        setToolbarColor();
        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.title_color));
        setRightBtn();
        Intent intent = getIntent();
        if(intent!=null){
            // A missing extra leaves the field empty, since getStringExtra then returns null.
            etName.setText(intent.getStringExtra("username"));
        }
    }

    private void setToolbarColor() {
        // Dark mode then tint on MIUI 6+, Flyme 4+ or M+, and tint only on other KitKat+ devices.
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
        String name = etName.getText().toString();
        // Only a non-empty name sets a result. With an empty field the screen still finishes, so
        // the caller gets the default canceled result with no data. The text is not trimmed, so
        // spaces alone count as a name.
        if(!name.isEmpty()){
            Intent intent = new Intent();
            intent.putExtra("name",etName.getText().toString());
            setResult(999,intent);
        }
            finish();

    }
}
