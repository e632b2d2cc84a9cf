/*
 * Lets the user pick up to three images into a grid, uploads their compressed files through
 * QiniuUtils, and posts one comment whose link is the comma-joined upload keys. The grid adapter
 * calls back into onAddPicClick to add or remove images and into onItemClick to preview them. The
 * picker returns through onSelectSuccess, which replaces selectMedia. That list is shared by the
 * grid, the upload and the draft. Publishing runs the upload, then the post; a failed post, the
 * left button or the back key go through saveDraftMessage, which asks for confirmation and
 * finishes.
 */
package com.zs.xgq.ui.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.flyco.systembar.SystemBarHelper;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.yalantis.ucrop.entity.LocalMedia;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.adapter.GridImageAdapter;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.entity.CommentsDraft;
import com.zs.xgq.entity.DraftManager;
import com.zs.xgq.entity.ParamsBean;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.ui.home.MainTestAc;
import com.zs.xgq.utils.FullyGridLayoutManager;
import com.zs.xgq.utils.QiniuUtils;
import com.zs.xgq.utils.ToastUtils;
import com.zs.xgq.widget.dialog.DialogCallback;
import com.zs.xgq.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SendPhotoAc extends BaseActivity implements GridImageAdapter.onAddPicClickListener,
        GridImageAdapter.OnItemClickListener, PictureConfig.OnSelectResultCallback {
    @Bind(R.id.recycler)
    RecyclerView recycler;

    /**
     * Shared by the grid, the picker (as its starting selection), the upload and the draft.
     * onSelectSuccess swaps in the picker's list, and onAddPicClick removes entries by position.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Kept as a field because onAddPicClick updates its selection before each picker launch.
     */
    private FunctionConfig config;


    private NormalDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_send_photo);

        setTitle("发布图片");
        setRightBtn();
        setRight("发布");
        dialog = new NormalDialog(this);
        getLeftView().setImageResource(R.mipmap.x);

        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.title_color));
        // Runs after immersiveStatusBar, so this tint is the one left on the status bar.
        setToolbarColor();
        initSelectPhoto();
        initRecycler();


    }

    private void initSelectPhoto() {
        config = new FunctionConfig();
        config.setType(1);
        // Compression stays on because the upload and the draft both read each item's
        // getCompressPath.
        config.setCompress(true);
        // The picker's limit of 3 is matched by adapter.setSelectMax(3) in initRecycler.
        config.setMaxSelectNum(3);
        config.setSelectMode(1);
        config.setShowCamera(true);
        config.setEnablePreview(true);
        config.setEnableCrop(false);
        config.setCheckNumMode(true);
        // Installs the config in PictureConfig; onAddPicClick and onItemClick later reach it
        // through getPictureConfig().
        PictureConfig.init(config);
    }

    private void initRecycler() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The adapter gets this activity as its add and remove listener; item clicks are wired
        // separately below.
        adapter = new GridImageAdapter(this, this);
        adapter.setSelectMax(3);
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
    }

    private void setToolbarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Dark status bar mode is set only on MIUI 6 or later, Flyme 4 or later, or Android M
            // and up. Every KitKat-or-later device gets the same #ebedf3 tint, and older versions
            // are left untouched.
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SystemBarHelper.setStatusBarDarkMode(this);
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#ebedf3"), 0.f);//修改状态栏颜色
            } else {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#ebedf3"), 0.f);//修改状态栏颜色
            }
        }
    }


    /**
     * 点击右侧触发事件
     */
    @Override
    public void ibClickRight() {
        super.ibClickRight();
        // With nothing selected the button does nothing: no toast and no upload.
        if (selectMedia != null && selectMedia.size() > 0) {
            upDataListFile();
        }
    }


    /**
     * 添加图片（type 为 0）或删除图片（type 为 1）的回调
     */
    @Override
    public void onAddPicClick(int type, int position) {
        // Type 0 opens the picker with the current list preselected, type 1 removes the item at
        // position, and any other type is ignored.
        switch (type) {
            case 0:
                config.setSelectMedia(selectMedia);
                PictureConfig.getPictureConfig().openPhoto(this, this);
                break;
            case 1:
                // Removal shrinks selectMedia, so a later upload or draft leaves this image out.
                selectMedia.remove(position);
                adapter.notifyItemRemoved(position);
                break;
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        PictureConfig.getPictureConfig().externalPicturePreview(this, position, selectMedia);
    }

    @Override
    public void onSelectSuccess(List<LocalMedia> list) {
        // Replaces the list instead of merging, since onAddPicClick passed the current list to the
        // picker as its starting selection.
        selectMedia = list;
        Log.i("callBack_result", selectMedia.size() + "");
        if (selectMedia != null) {
            adapter.setList(selectMedia);
            adapter.notifyDataSetChanged();
        }
    }

    private void upDataListFile() {
        QiniuUtils.getInstance().show();

        List<String> list = new ArrayList<>();
        for (int i = 0; i < selectMedia.size(); i++) {
            // Uploads the compressed files, which exist because compression is enabled in
            // initSelectPhoto.
            list.add(selectMedia.get(i).getCompressPath());
        }
        QiniuUtils.getInstance().uploadListFile(list, new QiniuUtils.UploadCompleteCallback<List<QiniuUtils.ResultStatus>>() {
            @Override
            public void uploadResult(int result, List<QiniuUtils.ResultStatus> key) {

                // Only result 1 goes on to the post; any other value shows a failure toast,
                // dismisses the progress display and keeps the selection on screen.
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
        String strLinkPath = GApp.Empty;

        for (int i = 0; i < listKeyMap.size(); i++) {
            // Each key is prefixed with a comma. For keys a and b the loop yields GApp.Empty
            // followed by ",a,b", and substring(1) below then cuts the first character of that
            // string.
            strLinkPath = strLinkPath + "," + listKeyMap.get(i).getFileKey();
        }

        if (TextUtils.isEmpty(strLinkPath)) {
            strLinkPath = GApp.Empty;
        } else {
            strLinkPath = strLinkPath.substring(1);
        }

        ParamsBean paramsBean = new ParamsBean();
        paramsBean.add("creater", GApp.getInstance().getUserInfo().getId());
        // Datatype 4 is this image screen's value; all image keys go in link, and the thumbnail
        // stays GApp.NormalStr.
        paramsBean.add("datatype", 4);
        paramsBean.add("data", GApp.NormalStr);
        paramsBean.add("link", strLinkPath);
        paramsBean.add("replyid", GApp.getInstance().getTopNewsId());
        paramsBean.add("thumbnail", GApp.NormalStr);
        paramsBean.add("musiclength", GApp.NormalStr);

        OkGo.post("http://comments-api.example:3000/comments")
                .upJson(paramsBean.toJsonString())
                .execute(new ResCallBack<String>(this, false) {
                    @Override
                    public void onSuccess(String sid, Call call, Response response) {
                        // Dismissed only now, because the progress display spans both the upload
                        // and this post.
                        QiniuUtils.getInstance().dismiss();
                        ToastUtils.showMessage("图片发布成功!");
                        Intent intent = new Intent(SendPhotoAc.this, MainTestAc.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The progress display is closed before the draft prompt; the selection is
                        // still in place, so confirming saves a draft.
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
        // A null or empty selection finishes at once without a dialog.
        if (null == selectMedia || selectMedia.size() <= 0) { // 无内容，不保存
            finish();
            return;
        }

        String strLinkPath = GApp.Empty;

        for (int i = 0; i < selectMedia.size(); i++) {
            // The draft stores local compressed paths, not upload keys, joined the same way as in
            // sendListPhoto.
            strLinkPath = strLinkPath + "," + selectMedia.get(i).getCompressPath();
        }

        if (TextUtils.isEmpty(strLinkPath)) {
            strLinkPath = GApp.Empty;
        } else {
            strLinkPath = strLinkPath.substring(1);
        }

        // strLinkPath is reassigned above, so it is not effectively final; the anonymous callback
        // can only capture this final copy.
        final String strLinkPathTemp = strLinkPath;

        dialog.showConfirm(msg, "取消", "确认",
                new DialogCallback<Boolean>() {

                    @Override
                    public void selectResult(Boolean result) {
                        if (result) {
                            // 保存的草稿
                            CommentsDraft draft = new CommentsDraft(Integer.parseInt(GApp.getInstance().getUserInfo().getId()), 4, GApp.NormalStr,
                                    strLinkPathTemp, GApp.getInstance().getTopNewsId(), System.currentTimeMillis(), GApp.NormalStr, GApp.NormalStr);
                            DraftManager.getInstance().add(draft);
                        }
                        // Runs for both answers, so cancelling discards the selection.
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

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back, so the activity closes only through saveDraftMessage's
            // finish; other keys return false.
            flag = true;
            saveDraftMessage("是否保存到草稿箱？");
        }

        return flag;
    }
}
