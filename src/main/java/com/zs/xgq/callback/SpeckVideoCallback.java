/*
 * Two speck callbacks: one with a text view and a GIF view, one with a text view only.
 */
package com.zs.xgq.callback;

import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public interface SpeckVideoCallback {
    void speck(TextView voiceTv, GifImageView curGifImageView);

    void speck(TextView view);
}
