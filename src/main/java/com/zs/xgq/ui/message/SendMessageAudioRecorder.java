/*
 * Records a voice clip while the user holds down the circular control. Once both storage and
 * microphone permissions are held, a touch listener on the ring starts AudioRecoderUtils and a
 * one-second Timer on press; releasing, on the ring or elsewhere in the activity, stops both. The
 * recorder's update callback keeps the elapsed time text, and its stop callback hands over the
 * .amr file, which is converted to mp3 and sent with the trimmed duration to
 * SendMessageAudioPlayer. The static isRecording flag makes each start and stop run once per
 * press.
 */
package com.zs.xgq.ui.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.bumptech.glide.Glide;
import com.flyco.systembar.SystemBarHelper;
import com.zs.xgq.R;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.utils.ToastUtils;
import com.zs.xgq.utils.record.AudioRecoderUtils;
import com.zs.xgq.utils.record.TimeUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

import rjsv.circularview.CircleView;

public class SendMessageAudioRecorder extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.timerView)
    TextView timerView;
    @Bind(R.id.audio_content)
    LinearLayout audioContent;
    @Bind(R.id.main_send_audio_recorder)
    ImageView mainSendAudioRecorder;
    @Bind(R.id.audio_circle_view)
    CircleView circleView;
    @Bind(R.id.recorder_anim)
    GifImageView recorderAnim;
    /**
     * The activity itself, used for permission checks and toasts.
     */
    private Context context;
    private AudioRecoderUtils mAudioRecoderUtils;
    /**
     * Last formatted elapsed time from onUpdate; null until the first update arrives.
     */
    private String recorderSeconds;
    private Timer timer = null;
    /**
     * Timer ticks since the last startTime, driving the ring up to 60.
     */
    private int progress = 0;
    private TimerTask task = null;
    /**
     * Static, so the flag is shared by every instance of this screen; stopAudio clears it.
     */
    private static boolean isRecording = false;
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's permission request.
     */
    final static int VOICE_REQUEST_CODE = 0x42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_send_audio_recorder);
        ButterKnife.bind(this);
        context = this;
        setToolbarColor();
        initView();
    }

    private void setToolbarColor(){
        // From KitKat on, the status bar is tinted; on MIUI 6+, Flyme 4+ or Android M+ its icons
        // are also switched to dark mode.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SystemBarHelper.setStatusBarDarkMode(this);
                    SystemBarHelper.tintStatusBar(this, Color.parseColor("#ebedf3"), 0f);
                } else {
                    SystemBarHelper.tintStatusBar(this, Color.parseColor("#ebedf3"), 0f);
                }
        }
    }

    private void initView(){

        mAudioRecoderUtils = new AudioRecoderUtils();
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                // The elapsed time is formatted once and both displayed and kept for the player
                // screen.
                recorderSeconds = TimeUtils.long2String(time);
                timerView.setText(recorderSeconds);
            }

            @Override
            public void onStop(String filePath) {
                // The finished recording's path goes straight to conversion and the player.
                toPlayerAudio(filePath);
            }
        });
        // The touch listener that drives recording is attached only after the permission check
        // passes.
        requestPermissions();
    }

    @Override
    @OnClick({R.id.main_msg_toolbar_back,R.id.main_send_audio_recorder})
    public void onClick(View v) {
        // Only the back button has a case; record-button clicks do nothing here because recording
        // is driven by touches on the ring.
        switch (v.getId()){
            case R.id.main_msg_toolbar_back:
                onBackPressed();
                finish();
                break;

        }
    }

    /**
     * Returning true consumes every event on the ring, so it keeps receiving events through
     * ACTION_UP for the same press.
     */
    public void StartListener() {
        circleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mainSendAudioRecorder.setImageResource(R.mipmap.luyin_icon);
                        // The listener is only set on the ring, so this check holds for the events
                        // it receives.
                        if (v.getId() == R.id.audio_circle_view) {
                            if(!isRecording) {
                                isRecording = true;
                                mAudioRecoderUtils.startRecord();
                                startTime();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mainSendAudioRecorder.setImageResource(R.mipmap.luyin_icon2);
                        // Resets the animated image to its first frame when the press ends.
                        recorderAnim.setImageResource(R.drawable.recorder_first);

                        stopAudio();

                        break;
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release that reaches the activity rather than the ring also ends recording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                stopAudio();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        circleView.setProgressValue(0);
        timerView.setText(TimeUtils.long2String(0));
        stopAudio();
    }

    private void stopAudio(){
        // The flag makes repeated calls harmless: only the first after a start stops the recorder
        // and timer.
        if (isRecording) {
            isRecording = false;
            mAudioRecoderUtils.stopRecord();
            stopTime();
        }
    }



    /**
     * Cancels the recorder, and if the .amr exists, waits 200 ms on the calling thread before
     * converting it to MP3. On success the player opens with the path's ".amr" replaced by ".mp3";
     * on failure the ring resets and a toast asks to record again.
     */
    private void toPlayerAudio(final String recordFile){
        if(mAudioRecoderUtils !=null) {
            mAudioRecoderUtils.cancel();
        }
        final File amrFile = new File(recordFile);
        if(amrFile != null && amrFile.exists()) {
            mAudioRecoderUtils.cancel();
            IConvertCallback callback = new IConvertCallback() {
                @Override
                public void onSuccess(File convertedFile) {
                    Intent toIntent = new Intent();
                    toIntent.setClass(SendMessageAudioRecorder.this,SendMessageAudioPlayer.class);
                    toIntent.putExtra("recordFile",recordFile.replace(".amr",".mp3"));
                    // Keeps the text after the first colon when there is any, so "00:12" becomes
                    // "12"; without a colon, or with nothing after it, the value is passed
                    // unchanged.
                    if(recorderSeconds.indexOf(":") != -1 && recorderSeconds.length() > (recorderSeconds.indexOf(":") + 1)) {
                        recorderSeconds = recorderSeconds.substring(recorderSeconds.indexOf(":")+1);
                    }
                    toIntent.putExtra("recorderSeconds",recorderSeconds);
                    startActivity(toIntent);
                }
                @Override
                public void onFailure(Exception error) {
                    circleView.setProgressValue(0);
                    circleView.refreshDrawableState();
                    ToastUtils.showMessage("录制失败，请重新录制....");
                }
            };
            try {
                // An interrupt only prints the stack trace and conversion still goes ahead.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            AndroidAudioConverter.with(this)
                    .setFile(amrFile)
                    .setFormat(AudioFormat.MP3)
                    .setCallback(callback)
                    .convert();
        }else{
            ToastUtils.showMessage("录音保存失败，请重新录音！");
        }
    }

    private void requestPermissions(){
        // If either permission is missing both are requested together; otherwise recording is
        // enabled at once.
        if(ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context,Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO},
                    VOICE_REQUEST_CODE);
        }else{
            StartListener();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case VOICE_REQUEST_CODE:
                // Both results must be present and granted; the length check avoids indexing an
                // empty or short result array.
                if(grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    StartListener();
                }else{
                    Toast.makeText(context,"已拒绝权限！",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder, stops the timer and clears Glide's hold on the animated view when
        // the screen is destroyed.
        if(mAudioRecoderUtils != null) {
            mAudioRecoderUtils.cancel();
        }
        stopTime();
        Glide.clear(recorderAnim);
    }


    /**
     * A missing file is skipped and delete failures are ignored.
     */
    private void deleteAudioFile(String filePath){
        File f = new File(filePath);
        if(f.exists()){
            try {
                f.delete();
            }catch (Exception e){}
        }
    }


    /**
     * Replaces any running timer, resets the progress and ring, and schedules a fresh task.
     */
    private void startTime() {
        if(timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        timer = new Timer();
        progress = 0;
        circleView.setProgressValue(0);
        createTask();
        timer.schedule(task, 1000, 1000);// 1s后启动任务,每1秒执行一次
        startAnim();
    }

    /**
     * A TimerTask cannot be scheduled twice, so every new Timer needs a newly built task; any old
     * one is cancelled first.
     */
    private void createTask(){
        if(task != null) {
            task.cancel();
            task = null;
        }
        task = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on the timer's own thread, so the view update is posted to the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress++;
                        // Ticks 1 to 59 set the ring to the tick count; the 60th tick, about a
                        // minute in, stops the timer and leaves the ring at 59.
                        if(progress >= 60) {
                            stopTime();
                        }else{
                            circleView.setProgressValue(progress);
                        }
                    }
                });
            }
        };
    }

    /**
     * With no running timer this does nothing, so stopAudio and onDestroy can both call it.
     */
    private void stopTime(){
        if(timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void startAnim(){
        recorderAnim.setImageResource(R.drawable.recorder_anim);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("dev","run....");

            }
        },10000);
    }
}
