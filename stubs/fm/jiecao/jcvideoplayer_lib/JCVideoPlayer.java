// Stands in for the video player view: the thumbnail through Glide, playback through android.widget.VideoView.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    private static final List<WeakReference<JCVideoPlayer>> PLAYERS = new ArrayList<>();

    /** This player shows no title. */
    public boolean ifShowTitle;
    private final VideoView video;
    private final ImageView thumb;
    private String url;
    private boolean opened;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                thumb.setVisibility(VISIBLE);
            }
        });
        setOnClickListener(this);
        PLAYERS.add(new WeakReference<>(this));
    }

    /**
     * titleText is ignored here, while the real player shows it in its title bar.
     */
    public void setUp(String url, String thumbUrl, String titleText) {
        stop();
        this.url = url;
        Glide.with(getContext()).load(thumbUrl).into(thumb);
    }

    /** This player has no download button. */
    public void setTitleDown(boolean show) {
    }

    /** This player has no share button. */
    public void setTitleShare(boolean show) {
    }

    /** VideoView keeps the video's own aspect ratio. */
    public void setVideoPixel(int width, int height) {
    }

    public void start() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!opened) {
            video.setVideoPath(url);
            opened = true;
        }
        thumb.setVisibility(GONE);
        video.start();
    }

    public void autoPlayer() {
        start();
    }

    public void pause() {
        if (video.isPlaying()) {
            video.pause();
        }
    }

    public void stop() {
        video.stopPlayback();
        opened = false;
        thumb.setVisibility(VISIBLE);
    }

    public static void releaseAllVideos() {
        for (WeakReference<JCVideoPlayer> ref : new ArrayList<>(PLAYERS)) {
            JCVideoPlayer player = ref.get();
            if (player == null) {
                PLAYERS.remove(ref);
            } else {
                player.stop();
            }
        }
    }

    /**
     * A tap anywhere on the view toggles play and pause; the real player instead has its own play
     * button, seek bar and fullscreen controls.
     */
    @Override
    public void onClick(View v) {
        if (video.isPlaying()) {
            pause();
        } else {
            start();
        }
    }
}
