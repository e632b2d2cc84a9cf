/*
 * Shows a recorded video passed in by intent, uploads the video and its screenshot through
 * QiniuUtils, then posts a comment whose link is the video key and whose thumbnail is the
 * screenshot key. The publish button pauses playback and starts the upload, and a successful
 * upload continues into sendListPhoto and the JSON post. A failed post, the left button or the
 * back key go through saveDraftMessage. The QiniuUtils progress display is shown before the upload
 * and dismissed on each finishing branch. The fields strLinkPath and strSamll carry uploaded keys
 * from sendListPhoto into a later draft.
 */
package com.zs.xgq.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.Bind;

import com.lzy.okgo.OkGo;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.entity.CommentsDraft;
import com.zs.xgq.entity.DraftManager;
import com.zs.xgq.entity.ParamsBean;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.ui.home.MainTestAc;
import com.zs.xgq.utils.QiniuUtils;
import com.zs.xgq.utils.ToastUtils;
import com.zs.xgq.widget.dialog.DialogCallback;
import com.zs.xgq.widget.dialog.NormalDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.MediaRecorderBase;

import okhttp3.Call;
import okhttp3.Response;

public class SendMessageVideoPlayer extends BaseActivity {


    @Bind(R.id.videoplayer)
    JCVideoPlayer videoplayer;

    /**
     * Local video path from the "video_uri" extra; saveDraftMessage treats null or empty as
     * nothing to save.
     */
    private String uri;
    /**
     * Screenshot path from the "video_screenshot" extra. It is used as the player cover, uploaded
     * second, and deleted when the user declines the draft.
     */
    private String imagePath;

    private NormalDialog dialog;

    /**
     * Both keep GApp.NormalStr until an upload returns keys, so a draft saved before any upload
     * carries NormalStr as its thumbnail.
     */
    String strLinkPath = GApp.NormalStr;
    String strSamll = GApp.NormalStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.main_send_video_player);
        uri = getIntent().getStringExtra("video_uri");
        imagePath = getIntent().getStringExtra("video_screenshot");
        setTitle("发布视频");
        setLeftImage(R.mipmap.ic_return_black);
        setRightBtn();
        setRight("发布");

        // 隐藏播放器标题及下载、分享按钮
        videoplayer.ifShowTitle = false;
        videoplayer.setTitleDown(false);
        videoplayer.setTitleShare(false);

        videoplayer.setUp(uri, "file://" + imagePath, "");
        dialog = new NormalDialog(this);

        // Sizes the player to the recorder's small-video width and height constants.
        videoplayer.setVideoPixel(MediaRecorderBase.SMALL_VIDEO_WIDTH, MediaRecorderBase.SMALL_VIDEO_HEIGHT);

    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        // Pausing stops playback while the upload and its progress display run.
        videoplayer.pause();
        uploadVideoUrl();
    }

    private void uploadVideoUrl() {
        QiniuUtils.getInstance().show();

        List<String> list = new ArrayList<>();
        // Order matters: sendListPhoto reads index 0 as the link and index 1 as the thumbnail, so
        // the video goes first and the screenshot second.
        list.add(uri);
        list.add(imagePath);
        QiniuUtils.getInstance().uploadListFile(list, new QiniuUtils.UploadCompleteCallback<List<QiniuUtils.ResultStatus>>() {
            @Override
            public void uploadResult(int result, List<QiniuUtils.ResultStatus> key) {

                // Only result 1 continues to the post. Any other value shows a failure toast and
                // dismisses the progress display, leaving the user on this screen.
                if (1 == result) {
                    sendListPhoto(key);
                } else {
                    ToastUtils.showMessage("上传失败....");
                    QiniuUtils.getInstance().dismiss();
                }
            }
        });
    }


    private void sendListPhoto(List<QiniuUtils.ResultStatus> listKeyMap) {
        // The size checks keep a short result list from throwing. With one key, only the link
        // changes and the thumbnail keeps its earlier value.
        if (listKeyMap.size() > 0) {
            strLinkPath = listKeyMap.get(0).getFileKey();
        }

        if (listKeyMap.size() > 1) {
            strSamll = listKeyMap.get(1).getFileKey();
        }

        ParamsBean paramsBean = new ParamsBean();
        paramsBean.add("creater", GApp.getInstance().getUserInfo().getId());
        // Datatype 3 is this video screen's value; data and musiclength carry GApp.NormalStr.
        paramsBean.add("datatype", 3);
        paramsBean.add("data", GApp.NormalStr);
        paramsBean.add("link", strLinkPath);
        paramsBean.add("replyid", GApp.getInstance().getTopNewsId());
        paramsBean.add("thumbnail", strSamll);
        paramsBean.add("musiclength", GApp.NormalStr);

        OkGo.post("http://comments-api.example:3000/comments")
                .upJson(paramsBean.toJsonString())
                .execute(new ResCallBack<String>(this, false) {
                    @Override
                    public void onSuccess(String sid, Call call, Response response) {
                        // Dismissed here and not after the upload, because the progress display
                        // spans both the upload and this post.
                        QiniuUtils.getInstance().dismiss();
                        ToastUtils.showMessage("视频发布成功!");
                        Intent intent = new Intent(SendMessageVideoPlayer.this, MainTestAc.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The progress display is closed before the draft prompt appears; every
                        // answer to the prompt then finishes the activity.
                        QiniuUtils.getInstance().dismiss();
                        saveDraftMessage("发布失败，是否保存到草稿箱?");
                    }
                });
    }

    /**
     * 监听左侧触发事件
     */
    @Override
    public void clickLeft() {
        saveDraftMessage("是否保存到草稿箱?");
    }

    private void saveDraftMessage(String msg) {
        // Only uri decides whether there is anything to save; imagePath is not checked.
        if (TextUtils.isEmpty(uri)) { // 无内容，不保存
            finish();
            return;
        }

        dialog.showConfirm(msg, "取消", "确认",
                new DialogCallback<Boolean>() {

                    @Override
                    public void selectResult(Boolean result) {
                        // The draft keeps type 3 and the local video and screenshot paths joined
                        // by a comma in one field. Its thumbnail is strSamll, which is an uploaded
                        // key only if an upload already finished.
                        if (result) {
                            // 保存的草稿
                            CommentsDraft draft = new CommentsDraft(Integer.parseInt(GApp.getInstance().getUserInfo().getId()), 3, GApp.NormalStr,
                                    uri + "," + imagePath, GApp.getInstance().getTopNewsId(), System.currentTimeMillis(), strSamll, GApp.NormalStr);
                            DraftManager.getInstance().add(draft);

                        } else {
                            // Declining removes only the screenshot file; the video file at uri is
                            // left in place.
                            delete(imagePath);
                        }
                        finish();
                    }
                });
    }

    /**
     * Deletes the file only if it exists and swallows any exception; a null path throws inside the
     * try, because new File(null) raises a NullPointerException.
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

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        // Returning true consumes back, so the activity closes only through saveDraftMessage's
        // finish; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = true;
            saveDraftMessage("是否保存到草稿箱？");
        }

        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback whenever the screen leaves the
        // foreground, including when the main screen starts after success.
        JCVideoPlayer.releaseAllVideos();
    }
}
