// Stands in for the share service: every share reports that the platform's app is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The stand-in sends no media anywhere. */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    /** Reports onStart, then onError, on the main thread. */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        // With no callback set, this stub does nothing at all, whereas the real ShareAction still
        // opens the platform's share.
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(target);
                l.onError(target, new Throwable(target + " app is not installed"));
            }
        });
    }
}
