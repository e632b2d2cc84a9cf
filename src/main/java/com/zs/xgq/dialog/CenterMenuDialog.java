/*
 * Compose menu dialog opened over whichever activity ActivityManager reports as current. The text,
 * photo and voice entries simply start their screens, and the video entry starts the device's
 * video capture for a result. The host activity must forward its onActivityResult to this dialog's
 * onActivityResult. That method saves a frame as a JPEG screenshot in the cache directory and
 * starts SendMessageVideoPlayer with the video path and the screenshot path. Every menu tap
 * dismisses the dialog.
 */
package com.zs.xgq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.zs.xgq.R;
import com.zs.xgq.ui.message.SendMessageAudioRecorder;
import com.zs.xgq.ui.message.SendMessageText;
import com.zs.xgq.ui.message.SendMessageVideoPlayer;
import com.zs.xgq.ui.message.SendPhotoAc;
import com.zs.xgq.utils.ActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The compose menu over the current activity: text, photo, voice, video. The video entry records
 * with the device camera; the activity forwards the result to onActivityResult, which saves a
 * frame as the screenshot and opens SendMessageVideoPlayer.
 */
public class CenterMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * Request code that the host must pass through; results with any other code are ignored.
     */
    private static final int REQUEST_VIDEO = 1;
    private final Activity activity;

    public CenterMenuDialog() {
        super(ActivityManager.getInstance().getCurrentActivity());
        // Captured once, so the capture result must be forwarded by this same activity.
        activity = ActivityManager.getInstance().getCurrentActivity();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_center_menu);
        findViewById(R.id.menu_text).setOnClickListener(this);
        findViewById(R.id.menu_photo).setOnClickListener(this);
        findViewById(R.id.menu_voice).setOnClickListener(this);
        findViewById(R.id.menu_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_text:
                activity.startActivity(new Intent(activity, SendMessageText.class));
                break;
            case R.id.menu_photo:
                activity.startActivity(new Intent(activity, SendPhotoAc.class));
                break;
            case R.id.menu_voice:
                activity.startActivity(new Intent(activity, SendMessageAudioRecorder.class));
                break;
            case R.id.menu_video:
                activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
                break;
        }
        dismiss();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures and results without a content uri stop here and open nothing.
        if (requestCode != REQUEST_VIDEO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Named after the current time in milliseconds, so each capture gets a fresh cache file.
        File screenshot = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, uri);
            // With no time argument, the retriever picks a representative frame.
            Bitmap frame = retriever.getFrameAtTime();
            retriever.release();
            if (frame != null) {
                FileOutputStream out = new FileOutputStream(screenshot);
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            }
        } catch (IOException | RuntimeException e) {
            // Failures are only logged, and the player screen still opens. If no frame was
            // written, the screenshot path names a file that does not exist.
            e.printStackTrace();
        }
        activity.startActivity(new Intent(activity, SendMessageVideoPlayer.class)
                .putExtra("video_uri", getPath(uri))
                .putExtra("video_screenshot", screenshot.getAbsolutePath()));
    }

    /**
     * The recorded file's path, read from the media store, or the uri's own path for a file uri.
     */
    private String getPath(Uri uri) {
        // Asks the media store for the DATA column; a null cursor or an empty result falls back to
        // uri.getPath().
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
