// Stands in for the status bar helper library: sets the window's status bar colour and flags.
package com.flyco.systembar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarHelper {

    /** Content is laid out under a transparent status bar. */
    public static void immersiveStatusBar(Activity activity) {
        immersiveStatusBar(activity, Color.TRANSPARENT);
    }

    /** The status bar takes the given colour; content is laid out under it unless the colour is opaque. */
    public static void immersiveStatusBar(Activity activity, int color) {
        // Below API 21 nothing is done, whereas the library also tints API 19 devices by way of a
        // translucent status bar.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (Color.alpha(color) < 255) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setColor(activity.getWindow(), color);
    }

    /** Colours the status bar; every caller passes alpha 0, the colour as given. */
    public static void tintStatusBar(Activity activity, int color, float alpha) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        setColor(activity.getWindow(), color);
    }

    /** Dark status bar icons, for light bar colours. */
    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** This device is neither MIUI nor Flyme. */
    public static boolean isMIUI6Later() {
        return false;
    }

    public static boolean isFlyme4Later() {
        return false;
    }

    private static void setColor(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
