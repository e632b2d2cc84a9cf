/*
 * Walks the login path against the server: LoginAc's launch and version check, LoginPhoneAc's
 * number checks and formatting, the agreement page, and LoginCodeAc's code sending, countdown and
 * verification. No activity is really launched. Each test reads the intent the current activity
 * recorded and builds the next one from it, so start, started and phoneScreen chain the screens.
 * Timed steps idle the main looper by exact amounts, such as a GIF's length, while network replies
 * are awaited by polling.
 */
package com.zs.xgq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.kcode.lib.common.UpdateMessageEvent;
import com.zs.xgq.ui.home.MainTestAc;
import com.zs.xgq.ui.home.ProtocolActivity;
import com.zs.xgq.ui.login.LoginAc;
import com.zs.xgq.ui.login.LoginCodeAc;
import com.zs.xgq.ui.login.LoginPhoneAc;
import com.zs.xgq.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pl.droidsonroids.gif.GifDrawable;

/** Launch and update check, phone entry, agreement page, SMS code login. */
public class LoginFlowTest extends AppTest {
    /**
     * Set by onEvent only while the test is registered on the default EventBus; it shows which
     * update event the dialog's button posted.
     */
    private UpdateMessageEvent event;

    @Subscribe
    public void onEvent(UpdateMessageEvent e) {
        event = e;
    }

    private static Activity start(Intent intent) {
        try {
            // Loads the class named in the intent's component and takes it through setup, so it is
            // created, started and resumed.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent started(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Compares class names rather than classes, so a missing intent fails as an inequality
        // with null instead of a NullPointerException.
        assertEquals(expected.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int gifMs(Activity a, int id) {
        // The GIF's total playback time lets a test idle up to the exact moment the screen moves
        // on.
        return GifDrawable.createFromResource(a.getResources(), id).getDuration();
    }

    /** Lets the update check's reply arrive and run. */
    private static void settle() throws Exception {
        // A fixed wait of about 50 × 20 ms = 1 s with no condition, because callers must then
        // check that nothing happened.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** From the launcher to the phone entry by tapping LoginAc's GIF. */
    private static Activity phoneScreen() throws Exception {
        Activity login = Robolectric.buildActivity(LoginAc.class).setup().get();
        settle();
        // Tapping the GIF is the way from LoginAc to the phone screen.
        click(login.findViewById(R.id.gifImageView));
        return start(started(login, LoginPhoneAc.class));
    }

    /** Clicks, then lets the click's posted work run (ButterKnife's debounce re-enables clicks by a post). */
    private static void click(View v) {
        v.performClick();
        idle(0);
    }

    private static int codesSent(String phone) {
        // Counts matches by splitting. A limit of -1 keeps trailing empty pieces, so a match at
        // the very end still counts; two matches give three pieces, hence 2.
        return log.toString().split("SMS code for " + phone, -1).length - 1;
    }

    private static void type(EditText e, String s) {
        // Appends one character at a time so the field's text watcher sees each keystroke and can
        // insert its spacing.
        for (char c : s.toCharArray()) e.append(String.valueOf(c));
    }

    @Test
    public void launchChecksForUpdates() throws Exception {
        Activity a = Robolectric.buildActivity(LoginAc.class).setup().get();
        // With no stored session the login frame is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.loginFrame).getVisibility());
        settle();
        // The server's version is unchanged here, so no update dialog appears and nothing is
        // started.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a.findViewById(R.id.gifImageView));
        started(a, LoginPhoneAc.class);

        // Once a session is stored, a new LoginAc hides the frame, moves to MainTestAc by itself
        // and finishes.
        login("13800000001");
        final Activity b = Robolectric.buildActivity(LoginAc.class).setup().get();
        assertEquals(View.GONE, b.findViewById(R.id.loginFrame).getVisibility());
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        started(b, MainTestAc.class);
        assertTrue(b.isFinishing());

        // A higher server version makes LoginAc show the update dialog, and the move to MainTestAc
        // waits until it is answered.
        server.setVersionName("9.0.0");
        EventBus.getDefault().register(this);
        // The finally block unregisters and restores the version so later tests see the default.
        try {
            final Activity c = Robolectric.buildActivity(LoginAc.class).setup().get();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            assertNull(shadowOf(c).peekNextStartedActivity());
            click(d.getButton(DialogInterface.BUTTON_NEGATIVE));
            assertEquals(UpdateMessageEvent.CANCEL_UPDATE_TYPE, event.getMessage());
            // The move to MainTestAc after cancelling happens only once 300 ms of main-looper time
            // has run.
            idle(300);
            started(c, MainTestAc.class);
        } finally {
            EventBus.getDefault().unregister(this);
            server.setVersionName("1.0.0");
        }
    }

    @Test
    public void phoneEntryChecksTheNumber() throws Exception {
        Activity a = phoneScreen();
        EditText phone = (EditText) a.findViewById(R.id.et_phone);
        View sub = a.findViewById(R.id.img_sub);
        click(sub);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the length check.
        type(phone, "1380000000");
        click(sub);
        assertEquals("手机号码必须11位！", ShadowToast.getTextOfLatestToast());
        // The eleventh digit completes the number, which the field shows grouped 3-4-4.
        type(phone, "2");
        assertEquals("138 0000 0002", phone.getText().toString());
        click(sub);
        // One millisecond before the drawline GIF ends nothing has started. One more millisecond
        // starts LoginCodeAc, with the phone extra holding the digits only and no spaces.
        idle(gifMs(a, R.drawable.drawline) - 1);
        assertNull(shadowOf(a).peekNextStartedActivity());
        idle(1);
        assertEquals("13800000002", started(a, LoginCodeAc.class).getStringExtra("phone"));
    }

    @Test
    public void agreementPageLoadsAndGoesBack() throws Exception {
        Activity phone = phoneScreen();
        click(phone.findViewById(R.id.ll_wenzi));
        Activity a = start(started(phone, ProtocolActivity.class));
        WebView web = (WebView) a.findViewById(R.id.webView1);
        // Opening the agreement screen loads its page into the web view.
        assertEquals("http://html.vendor.example/201704211000152967.html", shadowOf(web).getLastLoadedUrl());
        click(a.findViewById(R.id.ib_left_xieyi));
        started(a, LoginPhoneAc.class);
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        final String number = "13800000001";
        Activity p = phoneScreen();
        type((EditText) p.findViewById(R.id.et_phone), number);
        click(p.findViewById(R.id.img_sub));
        idle(gifMs(p, R.drawable.drawline));
        // Counted before LoginCodeAc is built because building it sends a code on its own, seen
        // below as sent + 1.
        final int sent = codesSent(number);
        final Activity a = start(started(p, LoginCodeAc.class));
        waitFor(() -> codesSent(number) == sent + 1);
        TextView tvCode = (TextView) a.findViewById(R.id.tv_code);
        // The resend label is disabled while the countdown runs.
        assertFalse(tvCode.isEnabled());
        idle(1000);
        // One second in, the label shows a two-digit count starting with 5, so the countdown
        // started at about 60.
        assertTrue(tvCode.getText().toString().matches("5\\d秒"));
        // Once 60 s more have passed, the countdown has ended, the label is enabled again, and
        // tapping it sends a second code.
        idle(60000);
        assertEquals("发送验证码", tvCode.getText().toString());
        assertTrue(tvCode.isEnabled());
        click(tvCode);
        waitFor(() -> codesSent(number) == sent + 2);

        EditText code = (EditText) a.findViewById(R.id.et_code);
        View sub = a.findViewById(R.id.img_sub);
        // Three digits fail the four-digit check with a toast.
        code.setText(smsCode(number).substring(0, 3));
        click(sub);
        assertEquals("请输入4位验证码！", ShadowToast.getTextOfLatestToast());

        // A well-formed wrong code: the last code plus one, kept to four digits; for example 9999
        // becomes 10000 % 10000 = 0000.
        code.setText(String.format("%04d", (Integer.parseInt(smsCode(number)) + 1) % 10000));
        click(sub);
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores no user.
        assertNull(GApp.getInstance().getUserInfo());

        code.setText(smsCode(number));
        click(sub);
        waitFor(() -> GApp.getInstance().getUserInfo() != null);
        assertNotNull(SharedPreferencesUtils.getParam(a, "authtoken", null));
        // The seeded user's id is 1.
        assertEquals("1", SharedPreferencesUtils.getParam(a, "authid", null));
        // The hook animation plus 2 s must pass before the move to MainTestAc.
        idle(gifMs(a, R.drawable.hook) + 2000);
        started(a, MainTestAc.class);
    }
}
