// Stand-in for the CircularView library's CircleView: a ring whose arc shows the progress value.
package rjsv.circularview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    /** A full ring is 60, the recorder's limit in seconds. */
    private static final float MAX_VALUE = 60f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progressValue;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgressValue(float value) {
        progressValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawOval(oval, paint);
        paint.setColor(Color.parseColor("#67cabf"));
        canvas.drawArc(oval, -90, 360 * Math.min(progressValue, MAX_VALUE) / MAX_VALUE, false, paint);
    }
}
