/*
 * Previews a recorded voice clip, plays or stops it, and publishes it as a comment. The recorder
 * screen passes the mp3 path and duration as intent extras. Publishing stops playback, uploads the
 * file through QiniuUtils, joins the returned keys into a link string and posts a JSON comment. On
 * success the local mp3 and its .amr sibling are deleted and the main screen is restarted with a
 * cleared task. A failed post, the left button or the back key can instead offer to store the clip
 * as a draft.
 */
package com.zs.xgq.ui.message;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.entity.CommentsDraft;
import com.zs.xgq.entity.DraftManager;
import com.zs.xgq.entity.ParamsBean;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.ui.home.MainTestAc;
import com.zs.xgq.utils.PlayAudioManager;
import com.zs.xgq.utils.QiniuUtils;
import com.zs.xgq.utils.ToastUtils;
import com.zs.xgq.widget.dialog.DialogCallback;
import com.zs.xgq.widget.dialog.NormalDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SendMessageAudioPlayer extends BaseActivity {

    /**
     * Filled by the generated binder; nullable because some lookups there are optional.
     */
    @Nullable
    @Bind(R.id.audio_recorder_player)
    ImageView audioRecorderPlayer;
    @Nullable
    @Bind(R.id.audio_recorder_time)
    TextView audioRecorderTime;
    @Nullable
    @Bind(R.id.audio_recorder_delete)
    ImageView audioRecorderDelete;
    @Nullable
    @Bind(R.id.main_audio_player_content)
    LinearLayout mainAudioPlayerContent;
    @Nullable
    @Bind(R.id.audio_state)
    TextView audioState;
    /**
     * Path of the mp3 clip from the "recordFile" extra; the matching .amr path is derived by
     * replacing the extension.
     */
    private String recordFile;
    /**
     * Duration text from the "recorderSeconds" extra, shown in the time label and sent as
     * musiclength.
     */
    private String recorderSeconds;
    /**
     * Parity of this count picks the play action: even starts playback, odd stops it; playback
     * completion resets it to 0 so the next click plays again.
     */
    int clickCount = 0;
    /**
     * Built once in init and reused by saveDraftMessage for both confirm prompts.
     */
    private NormalDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.main_send_audio_player);
        init();
    }

    private void init(){

        this.setTitle("发布语音");
        this.setLeftImage(R.mipmap.ic_return_black);
        setRightBtn();
        setRight("发布");
        // A null "recordFile" extra makes new File throw a NullPointerException, so the caller
        // must always supply it.
        recorderSeconds = getIntent().getStringExtra("recorderSeconds");
        recordFile = getIntent().getStringExtra("recordFile");
        File file = new File(recordFile);
        // The time label is only filled when the clip exists; otherwise it keeps its layout text.
        if (file.exists()) {
            audioRecorderTime.setText(String.format(getResources().getString(R.string.main_audio_seconds),String.valueOf(recorderSeconds)));
        }
        dialog = new NormalDialog(this);
    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        File file = new File(recordFile);
        if(file != null && file.exists()){
            PlayAudioManager.getInstance().stop();
                uploadVideoUrl(file.getAbsolutePath());

        }
    }

    /**
     * Uploads the single clip as a one-element list and shows the upload progress, which is
     * dismissed here on failure or later in the post callbacks.
     */
    private void uploadVideoUrl(String filePath) {

        QiniuUtils.getInstance().show();
        List<String> list = new ArrayList<>();
        list.add(filePath);
        QiniuUtils.getInstance().uploadListFile(list, new QiniuUtils.UploadCompleteCallback<List<QiniuUtils.ResultStatus>>() {
            @Override
            public void uploadResult(int responseStatus, List<QiniuUtils.ResultStatus> key) {
                // Status 1 is treated as success and the returned keys go on to the comment post;
                // any other status shows a toast.
                if (1 == responseStatus) {
                    sendListPhoto(key);
                } else {
                    ToastUtils.showMessage("上传失败....");
                    QiniuUtils.getInstance().dismiss();
                }
            }
        });
    }

    /**
     * Each key is prefixed with a comma and the leading comma is then cut off, so keys "a" and "b"
     * give ",a,b" and then "a,b".
     */
    private void sendListPhoto(List<QiniuUtils.ResultStatus> listKeyMap) {
        String strLinkPath = GApp.Empty;
        for (int i = 0; i < listKeyMap.size(); i++) {
            strLinkPath = strLinkPath + "," + listKeyMap.get(i).getFileKey();
        }
        if (TextUtils.isEmpty(strLinkPath)) {
            strLinkPath = GApp.Empty;
        } else {
            strLinkPath = strLinkPath.substring(1);
        }
        // datatype 2 matches the type stored for drafts in saveDraftMessage, so drafts and posts
        // describe the clip the same way.
        ParamsBean paramsBean = new ParamsBean();
        paramsBean.add("creater", GApp.getInstance().getUserInfo().getId());
        paramsBean.add("datatype", 2);
        paramsBean.add("data", GApp.NormalStr);
        paramsBean.add("link", strLinkPath);
        paramsBean.add("replyid",GApp.getInstance().getTopNewsId());
        paramsBean.add("thumbnail",GApp.NormalStr);
        paramsBean.add("musiclength",recorderSeconds);
        OkGo.post("http://api.example:3000/comments")
                .upJson(paramsBean.toJsonString())
                .execute(new ResCallBack<String>(this,false) {
                    @Override
                    public void onSuccess(String stringResponse, Call call, Response response) {
                        // Both the mp3 and the .amr it was converted from are removed once the
                        // comment is stored.
                        delete(recordFile);
                        delete(recordFile.replace(".mp3",".amr"));
                        QiniuUtils.getInstance().dismiss();
                        ToastUtils.showMessage("音频发布成功!");
                        Intent intent = new Intent(SendMessageAudioPlayer.this, MainTestAc.class);
                        // NEW_TASK with CLEAR_TASK drops the recorder and this screen from the
                        // back stack before the main screen opens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(call, response, e);
                        QiniuUtils.getInstance().dismiss();
                        // A failed post leaves the local files in place and lets the user keep the
                        // clip as a draft.
                        saveDraftMessage("发布失败,是否保存到草稿箱?");
                    }
                });
    }

    @OnClick({R.id.audio_recorder_player, R.id.audio_recorder_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_recorder_player:
                // Even count: start playback; odd count: show the play icon and stop.
                if(clickCount % 2 == 0) {
                    start();
                }else{
                    audioRecorderPlayer.setImageResource(R.mipmap.play);
                    PlayAudioManager.getInstance().stop();
                }
                clickCount++;
                break;
            case R.id.audio_recorder_delete:
                deleteFile();
                break;
        }
    }

    /**
     * Shows the pause icon and the content panel, then plays the clip; the completion callback
     * restores the play icon and resets clickCount. Any exception is written into the state label.
     */
    private void start() {
        audioRecorderPlayer.setImageResource(R.mipmap.zanting);
        try {
            mainAudioPlayerContent.setVisibility(View.VISIBLE);
            File file = new File(recordFile);
            if (file.exists()) {
                PlayAudioManager.getInstance().play(file.getAbsolutePath(), new PlayAudioManager.PlayingCompleteCallback() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                       audioRecorderPlayer.setImageResource(R.mipmap.play);
                       clickCount = 0;
                    }
                });
            }
        } catch (Exception e) {
            audioState.setText(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Deletes the mp3, ignoring failures, then hides the panel and goes back.
     */
    private void deleteFile() {
        File f = new File(recordFile);
        if (f != null && f.exists()) {
            try {
                f.delete();
            } catch (Exception e) {
            }
        }
        mainAudioPlayerContent.setVisibility(View.GONE);
        onBackPressed();
    }

    /**
     * A missing file is a no-op and delete failures are swallowed.
     */
    private void delete(String fileStr) {
        try {
            File f = new File(fileStr);
            if (f != null && f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void clickLeft() {
        // The panel is made visible by start, so the draft prompt appears after playback has been
        // started.
        if(mainAudioPlayerContent.getVisibility() == View.VISIBLE){
            saveDraftMessage("是否保存到草稿箱?");
        }
    }

    /**
     * With an empty path it just finishes. Otherwise confirming stores a type-2 draft with the
     * user id parsed as an int, the clip path, the reply target, the current time and the
     * duration; declining deletes the mp3 and .amr. Either choice finishes the activity.
     */
    private void saveDraftMessage(String msg){
        if(!TextUtils.isEmpty(recordFile)){
            dialog.showConfirm(msg,"取消","确认", new DialogCallback<Boolean>() {
                @Override
                public void selectResult(Boolean aBoolean) {
                    if(aBoolean){
                        CommentsDraft draft = new CommentsDraft(Integer.parseInt(GApp.getInstance().getUserInfo().getId()),
                                2, GApp.NormalStr, recordFile, GApp.getInstance().getTopNewsId(), System.currentTimeMillis(), GApp.NormalStr,recorderSeconds);
                        DraftManager.getInstance().add(draft);
                    }else{
                        delete(recordFile);
                        delete(recordFile.replace(".mp3",".amr"));
                    }
                    finish();
                }
            });
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it so the default back handling does not close
        // the screen before the prompt.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftMessage("是否保存到草稿箱？");
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
