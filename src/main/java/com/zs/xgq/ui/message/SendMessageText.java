/*
 * Lets the user write a text comment, posts it as JSON to the comments service, and offers to keep
 * unsent text as a draft. The right button runs ibClickRight, which trims and sends the text. The
 * left button, the back key and a failed request all go through saveDraftMessage. It shows a
 * confirm dialog, stores a CommentsDraft through DraftManager on confirm, and finishes the
 * activity after either answer. When the post succeeds, the main screen starts in a new, cleared
 * task.
 */
package com.zs.xgq.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.EditText;

import butterknife.Bind;

import com.flyco.systembar.SystemBarHelper;
import com.lzy.okgo.OkGo;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.entity.CommentsDraft;
import com.zs.xgq.entity.DraftManager;
import com.zs.xgq.entity.ParamsBean;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.ui.home.MainTestAc;
import com.zs.xgq.utils.LengthFilterUtil;
import com.zs.xgq.utils.ToastUtils;
import com.zs.xgq.widget.dialog.DialogCallback;
import com.zs.xgq.widget.dialog.NormalDialog;

import okhttp3.Call;
import okhttp3.Response;

public class SendMessageText extends BaseActivity {

    @Bind(R.id.main_send_text)
    EditText mainSendText;

    /**
     * Created once in onCreate and reused by saveDraftMessage for every prompt, so onCreate must
     * run before any save path.
     */
    private NormalDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.main_send_text);
        setTitle("发布文字");
        setLeftImage(R.mipmap.ic_return_black);
        setRightBtn();
        setRight("发表");

        dialog = new NormalDialog(this);

        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.title_color));

        // 字数限制
        mainSendText.setFilters(new InputFilter[]{new LengthFilterUtil(200)});
    }

    /**
     * 点击右侧触发事件
     */
    @Override
    public void ibClickRight() {
        // Trimming here means whitespace-only input shows the prompt toast instead of being sent;
        // saveDraftMessage reads the untrimmed text instead.
        String message = mainSendText.getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
            sendTextMessage(message);
        } else {
            ToastUtils.showMessage("请输入发表内容...");
        }
    }

    private void sendTextMessage(String text) {
        ParamsBean paramsBean = new ParamsBean();
        paramsBean.add("creater", GApp.getInstance().getUserInfo().getId());
        paramsBean.add("datatype", 1);
        // The text is sent in the data field as Base64 of text.getBytes(), which uses the platform
        // default charset. Datatype 1 is this text screen's value, against 3 for video and 4 for
        // images in the sibling activities.
        paramsBean.add("data", Base64.encodeToString(text.getBytes(), Base64.DEFAULT));
        paramsBean.add("link", GApp.NormalStr);
        // replyid ties the comment to GApp's current top news id.
        paramsBean.add("replyid", GApp.getInstance().getTopNewsId());
        paramsBean.add("thumbnail", GApp.NormalStr);
        paramsBean.add("musiclength", GApp.NormalStr);

        OkGo.post("http://comments-api.example:3000/comments")
                .upJson(paramsBean.toJsonString())
                .execute(new ResCallBack<String>(this) {
                    @Override
                    public void onSuccess(String sid, Call call, Response response) {
                        ToastUtils.showMessage("留言发布成功!");
                        Intent intent = new Intent(SendMessageText.this, MainTestAc.class);
                        // NEW_TASK together with CLEAR_TASK drops this activity and the rest of
                        // the back stack, so back from the main screen cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Every answer to this prompt ends in finish, so the user leaves the
                        // screen either way; confirming keeps the text as a draft.
                        saveDraftMessage("发送失败，是否保存到草稿箱？");
                    }
                });
    }

    /**
     * 监听左侧触发事件
     */
    @Override
    public void clickLeft() {
        saveDraftMessage("是否保存到草稿箱？");
    }

    private void saveDraftMessage(String msg) {
        final String mess = mainSendText.getText().toString();

        // An empty field finishes at once with no dialog. Text made only of spaces still prompts,
        // because this text is not trimmed.
        if (mess == null || mess.length() <= 0) { // 无内容，不保存
            finish();
            return;
        }

        dialog.showConfirm(msg, "取消", "确认",
                new DialogCallback<Boolean>() {

                    @Override
                    public void selectResult(Boolean result) {
                        // On confirm, the draft stores type 1, the raw text, the current top news
                        // id and the save time in milliseconds; the user id has to parse as an
                        // int, or parseInt throws.
                        if (result) {
                            // 保存的草稿
                            CommentsDraft draft = new CommentsDraft(Integer.parseInt(GApp.getInstance().getUserInfo().getId()), 1, mess,
                                    GApp.NormalStr, GApp.getInstance().getTopNewsId(), System.currentTimeMillis(), GApp.NormalStr, GApp.NormalStr);
                            DraftManager.getInstance().add(draft);
                        }
                        // Runs for both answers, so cancelling the dialog discards the text.
                        finish();
                    }
                });
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        // Returning true for back consumes the key, so the activity closes only through
        // saveDraftMessage's finish; other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = true;
            saveDraftMessage("是否保存到草稿箱？");
        }

        return flag;
    }

}
