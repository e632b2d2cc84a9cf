// Stands in for the activity transition library: alpha transition into an activity and a colour reveal of its window.
package sydelia.me.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

public class TransitionsHeleper {
    private static final TransitionsHeleper INSTANCE = new TransitionsHeleper();

    public static TransitionsHeleper getInstance() {
        return INSTANCE;
    }

    /** The view is where the transition starts from; this fade does not need it. */
    public static void startActivity(Activity activity, Intent intent, View view) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /** Covers the window in the start colour, turns it into the end colour and fades it out. */
    public void show(Activity activity, View view) {
        // The view argument is never used here, while the real library animates the starting image
        // into it.
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        final View decor = activity.getWindow().getDecorView();
        final int start = activity.getResources().getColor(R.color.showmethod_start_color);
        final int end = activity.getResources().getColor(R.color.showmethod_end_color);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        final ColorDrawable cover = new ColorDrawable(start);
        decor.getOverlay().add(cover);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                cover.setColor((Integer) evaluator.evaluate(f, start, end));
                cover.setAlpha((int) (255 * (1 - f)));
                cover.setBounds(0, 0, decor.getWidth(), decor.getHeight());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decor.getOverlay().remove(cover);
            }
        });
        animator.setDuration(800).start();
    }
}
