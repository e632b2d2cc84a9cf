/*
 * Shows the signed-in user's profile and lets each row edit one field: avatar, nickname, sex,
 * birthday shown as an age, and job. Most edits follow the same path. The handler updates the
 * label and the cached user object, fills one small request object, and calls upDataInfo with a
 * tag naming that object. upDataInfo sends it as JSON in a PATCH request, and on success writes
 * the change into the app-wide user, posts an update event and reloads the user from the server.
 * The avatar first uploads the chosen picture through QiniuUtils and only then sends the returned
 * file key.
 */
package com.zs.xgq.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.flyco.systembar.SystemBarHelper;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.yalantis.ucrop.entity.LocalMedia;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.callback.DialogOnclinck;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.dialog.BottomSaxDialog;
import com.zs.xgq.entity.MessageEvent;
import com.zs.xgq.entity.ParamsBean;
import com.zs.xgq.entity.UserAvatar;
import com.zs.xgq.entity.UserBean;
import com.zs.xgq.entity.UserNickAge;
import com.zs.xgq.entity.UserNickJob;
import com.zs.xgq.entity.UserNickName;
import com.zs.xgq.entity.UserNickSex;
import com.zs.xgq.glide.GlideImgManager;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.utils.CommonUtils;
import com.zs.xgq.utils.OkGoUtil;
import com.zs.xgq.utils.QiniuUtils;
import com.zs.xgq.utils.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the listener for both the sex dialog, through dialogOnclicCall, and the photo picker,
 * through onSelectSuccess, so those results arrive as direct callbacks rather than through
 * onActivityResult.
 */
public class UserCenterAc extends BaseActivity implements DialogOnclinck, PictureConfig.OnSelectResultCallback {

    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.ll_age)
    LinearLayout llAge;
    @Bind(R.id.ll_job)
    LinearLayout llJob;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.ll_adress)
    LinearLayout llAdress;

    @Bind(R.id.tv_age)
    TextView tv_age;
    @Bind(R.id.tv_student)
    TextView tv_student;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_sax)
    TextView tv_sax;

    @Bind(R.id.user_phone)
    TextView userPhone;
    private TimePickerView pvTime;
    private OptionsPickerView jobOptions;
    /**
     * Message text posted on the default EventBus after every successful profile update handled in
     * upDataInfo.
     */
    public static String UPDATE_USER_MESSAGE = "update_user_message";
    /**
     * Ten job labels filled by initData; a wheel position maps straight to a label in this list,
     * and setUserData falls back to index 4.
     */
    private ArrayList<String> job = new ArrayList<>();
    private BottomSaxDialog bottomDialog;
    private String tx;
    /**
     * Each of these five request objects holds one pending change and is read by upDataInfo and
     * again in its success callback, so the matching field must be assigned before its tag is
     * passed.
     */
    private UserNickName userNickName;
    private UserNickSex userNickSex;
    private UserNickAge userNickAge;
    private UserNickJob userNickJob;
    private UserAvatar userAvatar;
    /**
     * User object taken from GApp in setUserData; the edit handlers write picked values into it as
     * soon as the user chooses them, before the server replies.
     */
    private UserBean userInfo;
    /**
     * Job label currently shown; onClick uses its position in job to preselect the wheel, and the
     * job picker overwrites it on every selection.
     */
    private String normalProfessional = GApp.Empty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_usercenter);
        setTitle("个人中心");
        setLeftImage(R.mipmap.ic_return_black);
        SystemBarHelper.immersiveStatusBar(UserCenterAc.this, getResources().getColor(R.color.title_color));
        // initData must run before setUserData, which may read job.get(4). The pickers and the sex
        // dialog are built here so that onClick can use them later.
        initData();
        setUserData();
        setToolbarColor();
        initSelectPhoto();
        initTimePicker();
        initOptionPicker();
        bottomDialog = new BottomSaxDialog(UserCenterAc.this);
        bottomDialog.setDialogOnclic(UserCenterAc.this);
    }

    private void setUserData() {
        userInfo = GApp.getInstance().getUserInfo();
        // The avatar is stored as a key and loaded from the bucket domain followed by that key;
        // with no key, imgHead keeps its layout image.
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            GlideImgManager.glideLoader(this, QiniuUtils.domainOfBucket + userInfo.getAvatar(), R.color.white,
                    R.color.white, imgHead, 2);
        }
        tv_name.setText(userInfo.getNickname());

        String sex = userInfo.getSex();
        // Sex codes: "1" shows 男 and "2" shows 女; anything else, including "3" and null, shows 保密.
        if ("1".equals(sex)) {
            tv_sax.setText("男");
        } else if ("2".equals(sex)) {
            tv_sax.setText("女");
        } else {
            tv_sax.setText("保密");
        }
        userPhone.setText(userInfo.getPhonenumber());

        try {
            // A null birthday is passed as an empty string, and if parsing throws ParseException
            // the age label is cleared; otherwise getTime turns the date into whole years.
            tv_age.setText(getTime(CommonUtils.parse(userInfo.getBirthday() == null ? "" : userInfo.getBirthday())));
        } catch (ParseException e) {
            e.printStackTrace();
            tv_age.setText("");
        }
        // An empty job or the GApp.NormalStr placeholder falls back to the fifth entry in job, 白领,
        // which is then also the preselected wheel item.
        if (TextUtils.isEmpty(userInfo.getProfessional()) || userInfo.getProfessional().equals(GApp.NormalStr)) {
            normalProfessional = job.get(4);
        } else {
            normalProfessional = userInfo.getProfessional();
        }
        tv_student.setText(normalProfessional);
    }

    private void initData() {
        job.add("小学生");
        job.add("初中生");
        job.add("高中生");
        job.add("大学生");
        job.add("白领");
        job.add("公务员");
        job.add("工人");
        job.add("技术人员");
        job.add("CEO");
        job.add("其他");
    }

    private void setToolbarColor() {
        // Below KitKat nothing is changed. On MIUI 6+, Flyme 4+ or Android M+, dark status bar
        // mode is set before the tint; elsewhere only the same tint is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SystemBarHelper.setStatusBarDarkMode(this);
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#ebedf3"), 0f);
            } else {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#ebedf3"), 0f);
            }
        }
    }

    private void initSelectPhoto() {
        // Registers a global picker configuration allowing a single picture with camera, preview,
        // crop and compression; onSelectSuccess reads the compressed path of the result.
        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setCompress(true);
        config.setMaxSelectNum(1);
        config.setSelectMode(2);
        config.setShowCamera(true);
        config.setEnablePreview(true);
        config.setEnableCrop(true);
        config.setCheckNumMode(true);
        PictureConfig.init(config);
    }

    @OnClick({R.id.ll_head, R.id.ll_name, R.id.ll_sex,
            R.id.ll_age, R.id.ll_job, R.id.ll_phone, R.id.ll_adress})
    public void onClick(View view) {
        // Every bound row lands here. ll_phone is in the annotation list but has no case, so
        // tapping it does nothing.
        switch (view.getId()) {
            case R.id.ll_head:
                PictureConfig.getPictureConfig().openPhoto(this, this);
                break;
            case R.id.ll_name:
                CharSequence text = tv_name.getText();
                // Request code 999 ties this launch to the matching branch in onActivityResult.
                // The current name is passed as the username extra only when the label text is not
                // null.
                Intent intent = new Intent(UserCenterAc.this, ChangeNameAc.class);
                if (text != null) {
                    intent.putExtra("username", text.toString());
                }
                startActivityForResult(intent, 999);
                break;
            case R.id.ll_sex:
                bottomDialog.show();
                break;
            case R.id.ll_age:
                // The wheel is reset to today on every opening, not to the stored birthday.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.ll_job:
                // indexOf gives the label's position in job, or -1 when the stored job is a text
                // not among the ten labels.
                jobOptions.setSelectOptions(job.indexOf(normalProfessional));  //初始化JobItem
                jobOptions.show();
                break;
            case R.id.ll_adress:
                startActivity(new Intent(UserCenterAc.this, AdressAc.class));
                break;
        }
    }

    private void initTimePicker() {
        //时间选择器 ，自定义布局
        Calendar beginTime = Calendar.getInstance();
        // The selectable range runs from 1 January 1900 to the moment the picker is built, so
        // dates after that cannot be chosen.
        beginTime.set(1900, 0, 1);
        Calendar endTime = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The label gets the age in years, while the cached user and the request object
                // both get the date as the string from CommonUtils.getStringDate.
                tv_age.setText(getTime(date));
                userInfo.setBirthday(CommonUtils.getStringDate(date));

                userNickAge = new UserNickAge();
                userNickAge.setBirthday(CommonUtils.getStringDate(date));
                upDataInfo("birthday");
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sub);
                        TextView tv_can = (TextView) v.findViewById(R.id.tv_can);
                        TextView tv_tiltle = (TextView) v.findViewById(R.id.tv_title);
                        tv_tiltle.setText("选择年龄");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The custom layout supplies its own buttons, so confirming must
                                // call returnData to fire onTimeSelect; cancel only dismisses
                                // without a callback.
                                pvTime.returnData(tvSubmit);
                            }
                        });
                        tv_can.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .isDialog(false)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setRangDate(beginTime, endTime)
                .setDividerColor(getResources().getColor(R.color.gray))
                .setTextColorCenter(getResources().getColor(R.color.green))
                .setOutSideCancelable(true)//设置点击外部能够关闭选择器
                .setContentSize(16)
                .build();
    }

    //单项选择器
    private void initOptionPicker() {//条件选择器初始化
        jobOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tx = job.get(options1);
                normalProfessional = tx;
                tv_student.setText(tx);
                userInfo.setProfessional(tx);
                userNickJob = new UserNickJob();
                userNickJob.setProfessional(tx);
                upDataInfo("professional");
            }
        }).setLayoutRes(R.layout.pickerview_custom_weel, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sub);
                TextView tv_can = (TextView) v.findViewById(R.id.tv_can);
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);

                tv_title.setText("选择职业");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with the time picker, returnData is what fires onOptionsSelect with
                        // the wheel's current position.
                        jobOptions.returnData(tvSubmit);
                    }
                });
                tv_can.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jobOptions.dismiss();
                    }
                });
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setDividerColor(getResources().getColor(R.color.gray))
                .setTextColorCenter(getResources().getColor(R.color.green))
                .setContentTextSize(16)
                .setOutSideCancelable(true)//设置点击外部能够关闭选择器
                .build();
        // The wheel shows job in list order, so options1 in onOptionsSelect is an index into this
        // same list.
        jobOptions.setPicker(job);
    }

    /**
     * Counts whole days since date, adds one, then divides by 365 and truncates. For a date 3652
     * days ago, 3652 + 1 = 3653 and 3653 / 365 = 10.008, so the result is "10".
     */
    private String getTime(Date date) {//按天数计算周岁
        Date nowData = new Date();
        long diffMillis = nowData.getTime() - date.getTime(); //时间差的毫秒数
        int age = (int) (diffMillis / (1000 * 60 * 60 * 24) + 1);
        return String.valueOf((int) (age / 365f));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 999:
                // Only result code 999 replaces the label with the name extra. Any other return
                // still reads the label as it stands and sends it, so the unchanged name is sent
                // again.
                if (resultCode == 999) {
                    tv_name.setText(data.getStringExtra("name"));
                }
                userInfo.setNickname(tv_name.getText().toString());
                userNickName = new UserNickName();
                userNickName.setNickname(tv_name.getText().toString());
                upDataInfo("name");
                break;
        }
    }

    @Override
    public void dialogOnclicCall(String btnTag) {
        // Button tags map to sex codes "1", "2" and "3", the same codes setUserData reads. The
        // label and cached user change before the PATCH is sent, and upDataInfo("sex") runs
        // whatever the tag.
        userNickSex = new UserNickSex();
        switch (btnTag) {
            case "btn_one":
                userInfo.setSex("1");
                userNickSex.setSex("1");
                tv_sax.setText("男");
                break;
            case "btn_two":
                userNickSex.setSex("2");
                userInfo.setSex("2");
                tv_sax.setText("女");
                break;
            case "btn_there":
                userNickSex.setSex("3");
                userInfo.setSex("3");
                tv_sax.setText("保密");
                break;
        }
        upDataInfo("sex");
    }

    @Override
    public void onSelectSuccess(List<LocalMedia> list) {
        // Only the first item's compressed path is uploaded; a null or empty list starts nothing.
        if (list != null && list.size() > 0) {
            List<String> arrayList = new ArrayList<>();
            arrayList.add(list.get(0).getCompressPath());
            upDataListFile(arrayList);
        }
    }

    private void upDataInfo(final String tag) {
        // The tag picks which pending request object is added under the key user; a tag matching
        // none of the five adds nothing.
        ParamsBean paramsBean = new ParamsBean();
        if (tag.equals("sex")) {
            paramsBean.add("user", userNickSex);
        } else if (tag.equals("name")) {
            paramsBean.add("user", userNickName);
        } else if (tag.equals("professional")) {
            paramsBean.add("user", userNickJob);
        } else if (tag.equals("birthday")) {
            paramsBean.add("user", userNickAge);
        } else if (tag.equals("avatar")) {
            paramsBean.add("user", userAvatar);
        }
        OkGoUtil.patch("http://api.example:3000/users").upJson(paramsBean.toJsonString()).execute(new ResCallBack<String>(this, false) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Each branch dismisses the upload progress, copies its one changed field into the
                // app-wide user, saves that user back as JSON and posts UPDATE_USER_MESSAGE. When
                // getUserInfo returns null, the save and the event are skipped.
                if (tag.equals("avatar")) {
                    QiniuUtils.getInstance().dismiss();
                    UserBean userInfo = GApp.getInstance().getUserInfo();
                    if (userInfo != null) {
                        userInfo.setAvatar(userAvatar.getAvatar());
                        GApp.getInstance().setUserInfo(new Gson().toJson(userInfo));
                        EventBus.getDefault().post(new MessageEvent(UPDATE_USER_MESSAGE));
                    }
                } else if (tag.equals("sex")) {
                    QiniuUtils.getInstance().dismiss();
                    UserBean userInfo = GApp.getInstance().getUserInfo();
                    if (userInfo != null) {
                        userInfo.setSex(userNickSex.getSex());
                        GApp.getInstance().setUserInfo(new Gson().toJson(userInfo));
                        EventBus.getDefault().post(new MessageEvent(UPDATE_USER_MESSAGE));
                    }
                } else if (tag.equals("name")) {
                    QiniuUtils.getInstance().dismiss();
                    UserBean userInfo = GApp.getInstance().getUserInfo();
                    if (userInfo != null) {
                        userInfo.setNickname(userNickName.getNickname());
                        GApp.getInstance().setUserInfo(new Gson().toJson(userInfo));
                        EventBus.getDefault().post(new MessageEvent(UPDATE_USER_MESSAGE));
                    }
                } else if (tag.equals("birthday")) {
                    QiniuUtils.getInstance().dismiss();
                    UserBean userInfo = GApp.getInstance().getUserInfo();
                    if (userInfo != null) {
                        userInfo.setBirthday(userNickAge.getBirthday());
                        GApp.getInstance().setUserInfo(new Gson().toJson(userInfo));
                        EventBus.getDefault().post(new MessageEvent(UPDATE_USER_MESSAGE));
                    }
                } else if (tag.equals("professional")) {
                    QiniuUtils.getInstance().dismiss();
                    UserBean userInfo = GApp.getInstance().getUserInfo();
                    if (userInfo != null) {
                        userInfo.setProfessional(userNickJob.getProfessional());
                        GApp.getInstance().setUserInfo(new Gson().toJson(userInfo));
                        EventBus.getDefault().post(new MessageEvent(UPDATE_USER_MESSAGE));
                    }
                }
                // Runs after every success, whatever the tag, so the cached user is then replaced
                // by the server's copy.
                getRefreshUser();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the progress is dismissed, but the labels and cached user keep the
                // values the handler already set.
                super.onError(call, response, e);
                QiniuUtils.getInstance().dismiss();
            }
        });
    }

    private void upDataListFile(List<String> arrayList) {
        // The progress stays up until the upload fails or the avatar PATCH ends.
        QiniuUtils.getInstance().show();
        QiniuUtils.getInstance().uploadListFile(arrayList, new QiniuUtils.UploadCompleteCallback<List<QiniuUtils.ResultStatus>>() {
            @Override
            public void uploadResult(int status, List<QiniuUtils.ResultStatus> key) {
                // Status 1 means the upload finished and key holds the stored file keys; any other
                // status shows a toast and hides the progress.
                if (1 == status) {
                    sendListPhoto(key);//上传到服务器
                } else {
                    ToastUtils.showMessage("上传失败....");
                    QiniuUtils.getInstance().dismiss();
                }
            }
        });
    }

    private void sendListPhoto(List<QiniuUtils.ResultStatus> listKeyMap) {
        String strLinkPath = GApp.Empty;
        // Only the first key is used. The avatar view loads it at once, then the key is sent as
        // the new avatar; an empty list sends nothing.
        if (listKeyMap.size() > 0) {
            strLinkPath = listKeyMap.get(0).getFileKey();
            GlideImgManager.glideLoader(UserCenterAc.this, QiniuUtils.domainOfBucket + strLinkPath, R.color.white,
                    R.color.white, imgHead, 2);
            userAvatar = new UserAvatar(strLinkPath);
            upDataInfo("avatar");
        }
    }

    /**
     * 获取刷新的最新信息
     */
    private void getRefreshUser() {
        // The cached user's id is parsed as an int for the request path, so a non-numeric id
        // throws NumberFormatException before any request is made.
        OkGo.get("http://api.example:3000/users/" + Integer.parseInt(GApp.getInstance().getUserInfo().getId())).execute(new ResCallBack<UserBean>(this, false) {
            @Override
            public void onSuccess(UserBean user, Call call, Response response) {
                UserBean userInfo = GApp.getInstance().getUserInfo();
                // A non-empty cached phone number is copied onto the fetched user before saving,
                // so the locally held number stays after the refresh.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhonenumber())) {
                    user.setPhonenumber(userInfo.getPhonenumber());
                }
                GApp.getInstance().setUserInfo(new Gson().toJson(user));
            }
        });
    }
}
