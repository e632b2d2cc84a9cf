/*
 * Shared base for the Robolectric tests. Once per test class it copies standard output into an
 * in-memory log and starts a StubServer, and afterwards it stops both. Before each test it clears
 * PlayAudioManager's static instance. The helpers work as a chain for subclasses: login posts to
 * the message endpoint and pulls the printed SMS code out of the captured log with smsCode. It
 * then stores the token, id and user JSON where the app reads them. waitFor, drag and texts then
 * drive and inspect the screens that subclasses build.
 */
package com.zs.xgq;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zs.xgq.utils.PlayAudioManager;
import com.zs.xgq.utils.SharedPreferencesUtils;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

/** Runs the app under Robolectric against a fresh in-process server replacement per test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test in the class; subclass tests call stop and start on it mid-test to
     * force network failures.
     */
    static StubServer server;
    /**
     * Never reset in this code, so it holds everything printed since the first class started;
     * smsCode and codesSent therefore see output from earlier tests too.
     */
    static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * The real stream, kept so output still reaches the console and can be put back in stopServer.
     */
    static final PrintStream out = System.out;

    @BeforeClass
    public static void startServer() throws Exception {
        // Every byte goes both to log and to the console, so a test can read what was printed
        // while a person still sees it.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override public void write(int b) { log.write(b); out.write(b); }
        }, true));
        // Started only after the output is redirected, so anything the server prints lands in log.
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.setOut(out);
    }

    /** Each test is a new process: the audio player singleton starts again. */
    @Before
    public void newProcess() throws Exception {
        // Reflection reaches the static field directly; null is written with a null receiver
        // because the field is static.
        Field f = PlayAudioManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Drives the main looper until the condition holds (network replies arrive on OkHttp's threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 1500 rounds of a 20 ms sleep, about 30 s. The main looper is idled first
        // each round so callbacks posted from OkHttp threads run before the condition is checked.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static String smsCode(String phone) {
        // Matches every printed line of the form "SMS code for 13800000001: 1234" in the whole log
        // so far.
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(log.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Logs in as the server's seeded user as LoginCodeAc does: stores authtoken, authid and the user JSON. */
    static JSONObject login(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        // Calls are synchronous on the test thread, so the code is already in log when smsCode
        // runs on the next request; this response is closed unread.
        client.newCall(new Request.Builder().url("http://server.example:3000/message")
                .post(new FormBody.Builder().add("phonenumber", phone).build()).build()).execute().close();
        String body = client.newCall(new Request.Builder().url("http://server.example:3000/login")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        new JSONObject().put("phonenumber", phone).put("code", smsCode(phone)).toString()))
                .build()).execute().body().string();
        JSONObject user = new JSONObject(body);
        // Written under the same preference keys the app reads, so activities built afterwards
        // find a session.
        SharedPreferencesUtils.setParam(GApp.getInstance(), "authtoken", user.getString("token"));
        SharedPreferencesUtils.setParam(GApp.getInstance(), "authid", user.getString("id"));
        GApp.getInstance().setUserInfo(body);
        return user;
    }

    /** No progress dialog is left on screen. */
    static void assertNoProgressShown() {
        // Other dialogs are ignored; only a ProgressDialog that is still showing fails the
        // assertion.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());
    }

    /** A finger drag on the view from y0 to y1 in steps. */
    static void drag(View v, int y0, int y1) {
        // All events share the down time t; moves follow 10 ms apart and the up comes at t + 110.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        // Ten evenly spaced moves. For example, 400 to 0 gives y = 360, 320, … 0; integer division
        // keeps each step whole.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y0 + (y1 - y0) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y1, 0));
        // Runs up to a second of main-looper time so scrolling, flinging and any load the gesture
        // posts can complete.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The visible views of a tree, one a line: type, id name and text. */
    static String texts(View v) {
        // An invisible or gone view drops its whole subtree from the result.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder(v.getClass().getSimpleName());
        // Views whose id is 0 or NO_ID get no name.
        if (v.getId() > 0) sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            // Depth first, children in order, so tests can search the result with contains or
            // regular expressions.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
