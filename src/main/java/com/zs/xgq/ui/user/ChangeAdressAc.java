/*
 * Edits the user's name, phone, area and detailed address and saves them to the server. init()
 * fills the form from the launching intent's extras and falls back to the cached GApp user. The
 * area is chosen from a three-level picker, loaded on first use from a JSON file in assets. Saving
 * validates the four fields, joins them with commas and PATCHes the joined string. On success it
 * writes the string into the cached user and returns the four values to the caller with result
 * code 100. Both back and the left toolbar button ask for confirmation before leaving.
 */
package com.zs.xgq.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.flyco.systembar.SystemBarHelper;
import com.google.gson.Gson;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.entity.ParamsBean;
import com.zs.xgq.entity.UserAddress;
import com.zs.xgq.entity.UserBean;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.utils.CityData2;
import com.zs.xgq.utils.JAssetsUtils;
import com.zs.xgq.utils.OkGoUtil;
import com.zs.xgq.utils.ToastUtils;
import com.zs.xgq.widget.dialog.DialogCallback;
import com.zs.xgq.widget.dialog.NormalDialog;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeAdressAc extends BaseActivity {

    @Bind(R.id.tv_name)
    EditText tvName;
    @Bind(R.id.tv_phone)
    EditText tvPhone;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.et_detailes)
    EditText etDetailes;
    @Bind(R.id.tv_city)
    TextView tvCity;
    /**
     * Null until the first tap on ll_city finishes loading the city data; after that, the same
     * picker is shown again.
     */
    private OptionsPickerView cityOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_change_adress);
        setTitle("地址编辑");
        setLeftImage(R.mipmap.ic_return_black);
        setRightBtn();
        setRight("保存");
        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.title_color));
        setToolbarColor();
        init();
    }

    /**
     * Each value prefers its intent extra. A null name or phone falls back to the cached user's
     * nickname or phone number, or to "" when no user is cached.
     */
    private void init() {
        Intent intent = getIntent();
        String userName = null;
        String userPhone = null;
        String userArea = null;
        String userAddrDetail = null;
        if(intent!=null){
            userName = intent.getStringExtra("username");
            userPhone = intent.getStringExtra("userphone");
            userArea = intent.getStringExtra("userArea");
            userAddrDetail = intent.getStringExtra("userAddrDetail");
        }
        UserBean userInfo = GApp.getInstance().getUserInfo();

        tvName.setText(userName == null ? (userInfo!=null?userInfo.getNickname():"") : userName);
        tvPhone.setText(userPhone == null?(userInfo!=null?userInfo.getPhonenumber():""):userPhone);
        // Area and detail fall back to parts 2 and 3 of the cached comma-joined address, only when
        // that part exists; e.g. "A,B,C" gives area "C" but no detail. Unlike name and phone, an
        // empty extra also triggers this fallback.
        if(TextUtils.isEmpty(userArea) && userInfo!=null && !TextUtils.isEmpty(userInfo.getAddress())){
            String[] address = userInfo.getAddress().split(",");
            if(address.length>2){
                userArea = address[2];
            }

        }
        tvCity.setText(userArea);

        if(TextUtils.isEmpty(userAddrDetail) && userInfo!=null && !TextUtils.isEmpty(userInfo.getAddress())){
            String[] addressDet = userInfo.getAddress().split(",");
            if(addressDet.length>3){
                userAddrDetail = addressDet[3];
            }

        }
        etDetailes.setText(userAddrDetail);

        // Moves each cursor to the end of its prefilled text.
        tvName.setSelection(tvName.getText().toString().length());
        tvPhone.setSelection(tvPhone.getText().toString().length());
        etDetailes.setSelection(etDetailes.getText().toString().length());
    }





    private void setToolbarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Same status bar handling as the address screen: dark mode then tint on MIUI 6+,
            // Flyme 4+ or M+, and tint only on other KitKat+ devices.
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
        // The right toolbar button is the save action.
        changeAdress();
    }


    @OnClick({R.id.ll_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                // Hides the soft keyboard before the picker appears.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The first tap only starts loading, and initAdressOption shows the picker itself
                // once it is built, so show() here serves later taps.
                if (cityOptions == null) {
                    initAdressOption();
                }else
                    cityOptions.show();
                break;
            default:
                break;
        }
    }

    private void changeAdress() {
        final String address;
        final String userName = tvName.getText().toString().trim();
        final String userPhone = tvPhone.getText().toString().trim();
        final String userArea = tvCity.getText().toString().trim();
        final String userAddrDetail = etDetailes.getText().toString().trim();
        // Checks run in order and report only the first empty field. Values are trimmed, so
        // whitespace-only input counts as empty.
        if("".equals(userName)){
            Toast.makeText(ChangeAdressAc.this,"请填写姓名！",Toast.LENGTH_SHORT).show();
        }else if("".equals(userPhone)){
            Toast.makeText(ChangeAdressAc.this,"请填写电话！",Toast.LENGTH_SHORT).show();
        }else if("".equals(userArea)){
            Toast.makeText(ChangeAdressAc.this,"请选择所在区域！",Toast.LENGTH_SHORT).show();
        }else if("".equals(userAddrDetail)){
            Toast.makeText(ChangeAdressAc.this,"请填详细地址！",Toast.LENGTH_SHORT).show();
        }else{

             // Joined as "name,phone,area,detail", the format that AdressAc and init() split on
             // commas; e.g. "Li,138,P|C|D,Road 5".
             address ="" + userName
                     + "," +
                     userPhone
                     + "," +
                     userArea
                     + "," +
                     userAddrDetail;
            UserAddress user = new UserAddress();
            user.setAddress(address);
            // Sends the address as a PATCH, inside a JSON object under the "user" key; the
            // activity finishes only from onSuccess.
            OkGoUtil.patch("http://api.example:3000/users")
                    .upJson(new ParamsBean().add("user", user).toJsonString())
                    .execute(new ResCallBack<String>(this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            ToastUtils.showMessage("保存成功");
                            GApp app = GApp.getInstance();
                            UserBean userInfo = app.getUserInfo();
                            // Updates the cached user, stored back as Gson JSON, so later reads of
                            // the address through GApp see the new value.
                            userInfo.setAddress(address);
                            app.setUserInfo(new Gson().toJson(userInfo));
                            Intent intent = new Intent();
                            intent.putExtra("username",userName);
                            intent.putExtra("userphone",userPhone);
                            intent.putExtra("userArea",userArea);
                            intent.putExtra("userAddrDetail",userAddrDetail);
                            // Result code 100 and these four extra keys match what
                            // AdressAc.onActivityResult reads.
                            setResult(100,intent);
                            finish();
                        }
                    });
        }

    }

    @Override
    public void clickLeft() {
        showDialog();
    }
    /**
     * Asks for confirmation; the activity finishes only when the callback reports false, and
     * otherwise stays open.
     */
    private void showDialog(){
        new NormalDialog(this).showConfirm("你确定要退出修改吗", "确定", "取消", new DialogCallback<Boolean>() {
            @Override
            public void selectResult(Boolean select) {
                if(!select)
                    finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        showDialog();
    }
    private void initAdressOption() {
        // Reading and parsing the assets file run off the main thread; building and showing the
        // picker happen on the UI thread through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                String listcity = JAssetsUtils.getJsonDataFromAssets(ChangeAdressAc.this, "citylist.json");
                // Fills CityData2's static option lists, which the picker and its select listener
                // index by position.
                CityData2.parseJSON(ChangeAdressAc.this, listcity);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cityOptions = new OptionsPickerView.Builder(ChangeAdressAc.this,
                                new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                        // The three indices address nested lists: the province by
                                        // options1, a city within it by options2, and a district
                                        // within that city by options3.
                                        String province = CityData2.options1Items.get(options1).getName();
                                        String city = CityData2.options2Items.get(options1).get(options2);
                                        String district = CityData2.options3Items.get(options1).get(options2).get(options3);
                                        // A city equal to its province is left out; e.g. province
                                        // "P", city "P", district "D" gives "P|D", while city "C"
                                        // gives "P|C|D".
                                        String diqu = province + "|" + (city.equals(province) ? "" : city+"|") +district;
                                        tvCity.setText(diqu);
                                    }
                                }).setLayoutRes(R.layout.pickerview_custom_weel, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sub);
                                final TextView tv_can = (TextView) v.findViewById(R.id.tv_can);
                                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                                tv_title.setText("所在地区");
                                tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData passes the wheels' current positions to
                                        // onOptionsSelect; build() assigns cityOptions before any
                                        // click can reach this.
                                        cityOptions.returnData(tvSubmit);
                                    }
                                });
                                tv_can.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cityOptions.dismiss();
                                    }
                                });
                            }
                        }).setDividerType(WheelView.DividerType.FILL)
                                .setDividerColor(getResources().getColor(R.color.gray))
                                .setTextColorCenter(getResources().getColor(R.color.green))
                                .setContentTextSize(16).setOutSideCancelable(true)
                                .build();
                        // Gives the picker all three levels of the parsed data before showing it
                        // for the first time.
                        cityOptions.setPicker(CityData2.options1Items, CityData2.options2Items, CityData2.options3Items);
                        cityOptions.show();
                    }
                });
            }
        }.start();
    }

}
