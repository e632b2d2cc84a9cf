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

    /** Colours the status bar, darkened by alpha (0 = the colour as given, 1 = black). */
    public static void tintStatusBar(Activity activity, int color, float alpha) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        float keep = 1f - alpha;
        setColor(activity.getWindow(), Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    /** Dark status bar icons, for light bar colours. */
    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static boolean isMIUI6Later() {
        try {
            return Integer.parseInt(systemProperty("ro.miui.ui.version.code")) >= 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isFlyme4Later() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().matches(".*flyme\\D*[4-9].*");
    }

    private static void setColor(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    private static String systemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
