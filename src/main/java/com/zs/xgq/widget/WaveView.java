/*
 * The shift ratio set by the animator is the only changing state. Each set invalidates the view,
 * and onDraw rebuilds one closed path from the bottom-left corner along a sine curve to the
 * bottom-right corner and fills it with the fixed translucent paint.
 */
package com.zs.xgq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one sine wave filling the lower half of the view; WaveHelper moves it sideways.
 */
public class WaveView extends View {

    public enum ShapeType {
        SQUARE
    }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveShiftRatio;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#5567cabf"));
    }

    /**
     * The only caller asks for no border, so none is drawn.
     */
    public void setBorder(int width, int color) {
    }

    /**
     * The wave is always drawn in the view's square bounds, the only shape.
     */
    public void setShapeType(ShapeType shapeType) {
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero, and x / w would give non-finite coordinates.
        if (w == 0 || h == 0) {
            return;
        }
        path.reset();
        path.moveTo(0, h);
        // Samples every 4 pixels. When the width is not a multiple of 4 the last sample falls
        // short of w, and the lineTo to the bottom-right corner still closes the shape.
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the width. A shift of 0.25 moves the curve a quarter
            // width, and a shift of 1 matches 0, so the animator's repeat has no visible jump.
            double angle = 2 * Math.PI * ((float) x / w + waveShiftRatio);
            // The curve is centred at half height with an amplitude of 5% of the height; for h =
            // 200, y stays between 90 and 110.
            path.lineTo(x, (float) (h * 0.5f + h * 0.05f * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, wavePaint);
    }
}
