/*
 * Animates WaveView's waveShiftRatio from 0 to 1 once a second, forever, at constant speed.
 * ObjectAnimator reaches the property through the setWaveShiftRatio setter by name, so renaming
 * that setter breaks the animation.
 */
package com.zs.xgq.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Keeps a WaveView's wave moving until cancel().
 */
public class WaveHelper {

    private final ObjectAnimator animator;

    public WaveHelper(WaveView waveView) {
        animator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
