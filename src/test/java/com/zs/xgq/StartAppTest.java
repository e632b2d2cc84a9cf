/*
 * Resolves the launcher activity from the package manager's launch intent for com.zs.xgq and runs
 * it through full setup with that intent. It then waits for the loginFrame view to become visible,
 * prints the screen's texts, and checks that the first screen's simple class name is LoginAc.
 */
package com.zs.xgq;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from the manifest's launcher activity while logged out (README's start command). */
public class StartAppTest extends AppTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zs.xgq");
        final Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        final View loginFrame = activity.findViewById(R.id.loginFrame);
        // Visibility may change after setup returns, so the check polls instead of asserting at
        // once.
        waitFor(() -> loginFrame.getVisibility() == View.VISIBLE);
        System.out.println("First screen: " + activity.getClass().getSimpleName() + "\n" + texts(loginFrame.getRootView()));
        assertEquals("LoginAc", activity.getClass().getSimpleName());
    }
}
