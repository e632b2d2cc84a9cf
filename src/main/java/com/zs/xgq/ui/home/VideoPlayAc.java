/*
 * Plays one video and closes when the ll layout is tapped. The url extra is appended to a fixed
 * storage-domain prefix, and a missing small extra falls back to GApp.Empty. The player is set up
 * with its download and share title options off and starts at once. onPause only pauses playback,
 * while a tap or onDestroy pauses, stops and finishes.
 */
package com.zs.xgq.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.ui.BaseActivity;
import com.zs.xgq.utils.QiniuUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class VideoPlayAc extends BaseActivity {
    @Bind(R.id.ac_player) JCVideoPlayer acPlayer;
    @Bind(R.id.player) LinearLayout ll;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        String url = QiniuUtils.domainBucketVdo+getIntent().getStringExtra("url");
        String small =  TextUtils.isEmpty(getIntent().getStringExtra("small"))?GApp.Empty:getIntent().getStringExtra("small");
        if (!TextUtils.isEmpty(url)) {
            acPlayer.setTitleDown(false);
            acPlayer.setTitleShare(false);
            acPlayer.setUp(url, small, "");
            acPlayer.autoPlayer();
        }
        // Returning true consumes every touch on the player, so its own touch controls do not
        // respond.
        acPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @OnClick({ R.id.player }) public void onClick(View view) {
        if (acPlayer != null) {
            acPlayer.pause();
            acPlayer.stop();
            finish();
        }
    }

    @Override protected void onPause() {
        if (acPlayer != null) {
            acPlayer.pause();
        }
        super.onPause();
    }

    @Override protected void onDestroy() {
        if (acPlayer != null) {
            acPlayer.pause();
            acPlayer.stop();
            finish();
        }
        super.onDestroy();
    }
}
