/*
 * Drives the logged-in user screens in Robolectric against a test HTTP server. Each test logs in
 * through a helper, reaches MainTestAc by building the activity the launcher starts, and opens
 * further screens by clicking views and building whatever activity each click started. Server data
 * is written and read back directly with OkHttp, and stored preferences and the GApp user record
 * are checked beside what the screens show. Timing-dependent steps go through await, which idles
 * the main looper on every poll so that delayed posts run.
 */
package com.zs.xgq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zs.xgq.entity.MessageEvent;
import com.zs.xgq.entity.UserBean;
import com.zs.xgq.service.GetServerDataService;
import com.zs.xgq.ui.home.HistorySendAc;
import com.zs.xgq.ui.home.MainTestAc;
import com.zs.xgq.ui.home.VideoPlayAc;
import com.zs.xgq.ui.login.LoginAc;
import com.zs.xgq.ui.login.LoginPhoneAc;
import com.zs.xgq.ui.user.ChangeAdressAc;
import com.zs.xgq.ui.user.ChangeNameAc;
import com.zs.xgq.ui.user.NotificationAc;
import com.zs.xgq.utils.PlayAudioManager;
import com.zs.xgq.utils.SharedPreferencesUtils;
import com.zs.xgq.wxapi.WBShareActivity;
import com.zs.xgq.wxapi.WXEntryActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** My posts, notifications and push, profile, address, pages, remaining screens. */
public class UserScreensTest extends AppTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** waitFor that also lets delayed posts run. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Each poll first runs up to 100 ms of queued main-looper work, so callbacks posted with a
        // delay get their turn before the condition is tested again.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** From the launcher screen, logged in, to the main screen. */
    private static ActivityController<MainTestAc> main() throws Exception {
        // The launcher activity is set up while a login is already stored, so it is expected to
        // start another activity; the intent it starts is then used to build MainTestAc.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage("com.zs.xgq");
        Activity login = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // A one-element array lets the lambda pass the captured intent out, because locals used in
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainTestAc.class, next[0]).setup();
    }

    /** Clicks a view and starts the screen it asks for. */
    private static Activity open(Activity from, int viewId) throws Exception {
        // Precondition: the click must start an activity before it returns; if none was started,
        // next is null and reading its component throws.
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is read from the intent's component, so the same helper opens any screen
        // without knowing its type.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    /**
     * Depth-first search for the first visible view with the given id, skipping every subtree
     * under a hidden view. A hidden view yields null at once; a visible view with a matching id is
     * returned without searching its children; otherwise the children are tried in order and the
     * first non-null result wins.
     */
    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE || v.getId() == id) return v.getVisibility() == View.VISIBLE ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shown(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Throws a ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Paths that do not start with http are appended to the test server's base URL, and callers
     * pass a null body for GET. The call runs synchronously and returns the whole response body as
     * a string.
     */
    private static String http(String method, String path, JSONObject body) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(path.startsWith("http") ? path : "http://server.example:3000" + path)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build()).execute().body().string();
    }

    /**
     * Starts a fresh object holding the token and id from a login result, so callers can chain
     * their own fields onto it.
     */
    private static JSONObject auth(JSONObject user) throws Exception {
        return new JSONObject().put("authtoken", user.getString("token")).put("authid", user.getString("id"));
    }

    /**
     * UTF-8 bytes encoded with NO_WRAP, so the result has no line breaks and can be compared as a
     * substring of stored JSON.
     */
    private static String base64(String s) {
        return android.util.Base64.encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    /**
     * Throws a NullPointerException if the latest dialog has no view with this id.
     */
    private static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static Object pref(String key, Object def) {
        return SharedPreferencesUtils.getParam(app(), key, def);
    }

    /**
     * With a type, the extras key carries a JSON string {"type": type}; with null the broadcast
     * carries no extras, as for a plain custom message.
     */
    private static Intent push(String action, String type) throws Exception {
        Intent i = new Intent(action).setPackage("com.zs.xgq");
        return type == null ? i : i.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("type", type).toString());
    }

    @Test
    public void mySpeakListsOwnPostsPagesAndShowsEmpty() throws Exception {
        JSONObject user = login("13800000002");
        // Seeds one text post and one voice post for this user; the list is then expected to hold
        // the five items already present plus these two.
        http("POST", "/comments", auth(user).put("datatype", "1").put("data", base64("新歌真好听")).put("replyid", "5"));
        http("POST", "/comments", auth(user).put("datatype", "2").put("link", "v.mp3").put("musiclength", "7").put("replyid", "5"));
        Activity speak = open(main().get(), R.id.ll_spk);
        RecyclerView rv = (RecyclerView) speak.findViewById(R.id.sr_speak);
        await(() -> rv.getAdapter().getItemCount() == 5 + 2);
        String shown = texts(rv);
        assertTrue(shown, shown.contains("#tv_data \"今天\"") && shown.contains("新歌真好听") && shown.contains("\"7s\""));
        // The text post's image grid is expected to render exactly two children.
        assertEquals(2, ((ViewGroup) shown(rv, R.id.nineGrid)).getChildCount());
        // Registers the voice post's full URL with a 7000 ms duration, so the shadow media player
        // can prepare it and report that it is playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://img.example/v.mp3"), new ShadowMediaPlayer.MediaInfo(7000, 0));
        shown(rv, R.id.tv_voice).performClick();
        await(() -> PlayAudioManager.getInstance().isPlaying());
        shown(rv, R.id.jcvideoplayer).performClick();
        Intent video = shadowOf(speak).getNextStartedActivity();
        // Component and url extra are joined into one string so a single assertion checks both.
        assertEquals(new ComponentName(app(), VideoPlayAc.class) + "c_video.mp4", video.getComponent() + video.getStringExtra("url"));

        // Scrolling to the last item asks for another page; the count staying at 7 and the
        // end-of-list text show that no further items arrived.
        rv.smoothScrollToPosition(6);
        await(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return texts(rv).contains("没有更多了");
        });
        assertEquals(7, rv.getAdapter().getItemCount());
        assertTrue(texts(rv).contains("4月"));

        // A second user with no posts must see the empty view in place of the list.
        login("13800000009");
        MainTestAc main = main().get();
        Activity empty = open(main, R.id.ll_spk);
        await(() -> empty.findViewById(R.id.empty_rl).isShown());

        server.stop(); // a failed load ends the spinner and shows the empty view
        Activity offline = open(main, R.id.ll_spk);
        await(() -> offline.findViewById(R.id.empty_rl).isShown());
        server.start();
        assertFalse(texts(offline.findViewById(R.id.sr_speak)).contains("正在刷新..."));
    }

    @Test
    public void notificationTabsLoadClearAndGoBackWithoutReload() throws Exception {
        JSONObject user = login("13800000001");
        // Stores one system notification as a JSON array with Base64 content, plus a count of 3
        // that opening the screen is expected to reset to 0.
        SharedPreferencesUtils.setParam(app(), "notification", "[{\"content\":\"" + base64("今晚八点直播") + "\",\"date\":\"2024-05-01 20:00\"}]");
        SharedPreferencesUtils.setParam(app(), "NOTIFICATION_COUNT", 3);
        ActivityController<MainTestAc> main = main();
        Activity n = open(main.get(), R.id.ll_msg);
        assertEquals(0, pref("NOTIFICATION_COUNT", -1));
        View zan = n.findViewById(R.id.sr_zan), sys = n.findViewById(R.id.sr_notifi), empty = n.findViewById(R.id.empty_rl);
        await(() -> texts(zan).contains("谢谢小张一直以来的支持！"));
        assertTrue(texts(zan).contains("照片太好看了！一直支持你") && shown(zan, R.id.tv_zan) != null);
        // Dragging the list triggers loading the next page, which should end with the end-of-list
        // text while the empty view stays hidden.
        drag(zan, 400, 0);
        await(() -> texts(zan).contains("没有更多了"));
        assertFalse(empty.isShown());

        n.findViewById(R.id.rb_notifi).performClick();
        await(() -> texts(sys).contains("今晚八点直播") && texts(sys).contains("2024-05-01 20:00"));
        // The right title button clears the current tab once the dialog is confirmed; on the
        // system tab this leaves the stored notification list as an empty JSON array.
        n.findViewById(R.id.ib_right).performClick();
        dialogButton(R.id.dialog_right_btn);
        await(() -> texts(empty).contains("地球上还没有发送过通知"));
        assertEquals("[]", pref("notification", null));

        n.findViewById(R.id.rb_zan).performClick();
        EventBus.getDefault().post(new MessageEvent("notification", "1")); // a like arrives and reloads the list
        Thread.sleep(300); // which comes back while it is being cleared
        n.findViewById(R.id.ib_right).performClick();
        dialogButton(R.id.dialog_right_btn);
        await(() -> texts(empty).contains("您还没有收到回复点赞哦"));
        // Clearing the like tab acts on the server, so the like-filtered query then returns an
        // empty array.
        assertEquals("[]", http("GET", "/comments?likefilter=1", null));

        // The like count is captured before a server-side change; returning must reuse MainTestAc
        // without reloading, so the shown count may not change.
        String likes = text(main.get(), R.id.tv_zan);
        http("PATCH", "/commentszhen/5", auth(user).put("like", "1"));
        n.onBackPressed();
        Intent back = shadowOf(n).getNextStartedActivity();
        assertTrue(n.isFinishing() && back.getComponent().getClassName().equals(MainTestAc.class.getName()));
        // Delivers the back intent to the existing MainTestAc instead of building a new one, as
        // the screen would receive it when brought to the front again.
        main.newIntent(back);
        // Sleeping and then idling gives any reload time to land before the counts are compared.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(likes, text(main.get(), R.id.tv_zan));

        server.stop(); // a failed load ends the spinner
        Activity offline = open(main.get(), R.id.ll_msg);
        await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        server.start();
        assertFalse(texts(offline.findViewById(R.id.sr_zan)).contains("正在刷新..."));
    }

    @Test
    public void pushIsStoredRaisesBadgeReloadsFeedAndOpensItsTab() throws Exception {
        JSONObject user = login("13800000003");
        MainTestAc main = main().get();
        TextView badge = (TextView) main.findViewById(R.id.tv_notifiCount);
        // Waits for the like count to load so the later parseInt has a number to read.
        await(() -> !text(main, R.id.tv_zan).isEmpty());
        main.findViewById(R.id.title_bar_left_menu).performClick();
        // A received notification of type 2 should show a badge of 1, store a count of 1 and add
        // its Base64 alert to the stored list.
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "2").putExtra(JPushInterface.EXTRA_ALERT, base64("停播一天")));
        await(() -> badge.isShown());
        assertEquals("1", badge.getText().toString());
        assertEquals(1, pref("NOTIFICATION_COUNT", 0));
        assertTrue(String.valueOf(pref("notification", null)).contains(base64("停播一天")));

        int likes = Integer.parseInt(text(main, R.id.tv_zan));
        http("PATCH", "/commentszhen/5", auth(user).put("like", "3"));
        app().sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, null));
        // After the server PATCH, the typeless message should make the feed reload until the shown
        // like count is one higher than before.
        await(() -> Integer.parseInt(text(main, R.id.tv_zan)) == likes + 1);

        Intent[] opened = new Intent[1];
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "2"));
        // Opening a push starts an activity from the application context, so the started intent is
        // read from the application's shadow.
        await(() -> (opened[0] = shadowOf(app()).getNextStartedActivity()) != null);
        ActivityController<NotificationAc> n = Robolectric.buildActivity(NotificationAc.class, opened[0]).setup();
        // Type 2 selects the system tab; type 1 below selects the like tab.
        assertTrue(((RadioButton) n.get().findViewById(R.id.rb_notifi)).isChecked());
        await(() -> texts(n.get().findViewById(R.id.sr_notifi)).contains("停播一天"));

        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1"));
        await(() -> (opened[0] = shadowOf(app()).getNextStartedActivity()) != null);
        // The second open goes to the existing NotificationAc through newIntent, which must switch
        // the tab and show the like list.
        n.newIntent(opened[0]);
        assertTrue(((RadioButton) n.get().findViewById(R.id.rb_zan)).isChecked() && n.get().findViewById(R.id.sr_zan).isShown());

        GApp.getInstance().setUserInfo(GApp.Empty); // a push opened after logging out leads to login
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "2"));
        await(() -> (opened[0] = shadowOf(app()).getNextStartedActivity()) != null);
        Activity out = Robolectric.buildActivity(NotificationAc.class, opened[0]).setup().get();
        // Two activities are started in order: the phone login first, then LoginAc, which must
        // carry FLAG_ACTIVITY_NEW_TASK, while NotificationAc finishes itself.
        Intent phone = shadowOf(out).getNextStartedActivity(), login = shadowOf(out).getNextStartedActivity();
        assertTrue(out.isFinishing());
        assertEquals(LoginPhoneAc.class.getName() + LoginAc.class.getName(), phone.getComponent().getClassName() + login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void userCenterShowsAndEditsEachField() throws Exception {
        login("13800000001");
        ActivityController<MainTestAc> main = main();
        Activity uc = open(main.get(), R.id.ll_lefthead);
        // Name, sex, job and phone are joined with spaces so one assertion covers the four fields.
        assertEquals("小张 男 白领 13800000001", text(uc, R.id.tv_name) + " " + text(uc, R.id.tv_sax) + " "
                + text(uc, R.id.tv_student) + " " + text(uc, R.id.user_phone));
        // The age is derived from the stored birthday, so only a lower bound is checked.
        assertTrue(Integer.parseInt(text(uc, R.id.tv_age)) >= 29);

        uc.findViewById(R.id.ll_name).performClick();
        Intent toName = shadowOf(uc).getNextStartedActivity();
        Activity name = Robolectric.buildActivity(ChangeNameAc.class, toName).setup().get();
        assertEquals("小张", text(name, R.id.et_name));
        ((EditText) name.findViewById(R.id.et_name)).setText("大张");
        name.findViewById(R.id.tv_right).performClick();
        // The editor's result is handed to the user centre by hand, because the two activities
        // were built separately.
        shadowOf(uc).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        await(() -> "大张".equals(text(main.get(), R.id.main_left_header_nick)));
        // Both the header nickname and the server record must show the new name.
        await(() -> http("GET", "/users/1", null).contains("大张"));

        uc.findViewById(R.id.ll_sex).performClick();
        // The second dialog button picks the option the app stores as sex code 2.
        dialogButton(R.id.btn_two);
        assertEquals("女", text(uc, R.id.tv_sax));
        await(() -> "2".equals(GApp.getInstance().getUserInfo().getSex()));

        uc.findViewById(R.id.ll_age).performClick();
        ((NumberPicker) uc.findViewById(R.id.year)).setValue(2000);
        uc.findViewById(R.id.tv_sub).performClick();
        // The new birth year must reach both the server and the local user record.
        await(() -> http("GET", "/users/1", null).contains("\"2000-") && GApp.getInstance().getUserInfo().getBirthday().startsWith("2000-"));

        uc.findViewById(R.id.ll_job).performClick();
        ((NumberPicker) uc.findViewById(R.id.options1)).setValue(3);
        uc.findViewById(R.id.tv_sub).performClick();
        assertEquals("大学生", text(uc, R.id.tv_student));
        await(() -> "大学生".equals(GApp.getInstance().getUserInfo().getProfessional()));

        // Writes a tiny file into the public pictures folder so the image choice has a picture to
        // pick; the first item of the avatar dialog's list is then clicked.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "me.png").toPath(), new byte[]{1, 2, 3});
        uc.findViewById(R.id.ll_head).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        await(() -> GApp.getInstance().getUserInfo().getAvatar().endsWith(".png"));
        Thread.sleep(1000); // lets the last GET /users/1 land in this test
        ShadowLooper.idleMainLooper();
        JSONObject server = new JSONObject(http("GET", "/users/1", null));
        UserBean stored = GApp.getInstance().getUserInfo();
        // Avatar, sex and job are joined so one assertion checks that the server record and the
        // local user agree.
        assertEquals(stored.getAvatar() + "2大学生", server.getString("avatar") + server.get("sex") + server.get("professional"));
        assertEquals("13800000001", stored.getPhonenumber());

        SharedPreferencesUtils.setParam(app(), "authtoken", "stale"); // the avatar uploads, its PATCH is refused
        uc = open(main.get(), R.id.ll_lefthead);
        uc.findViewById(R.id.ll_head).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused update, the progress display must be gone as well.
        assertNoProgressShown();
    }

    @Test
    public void addressEditorChecksPicksCitySavesAndAsksOnBack() throws Exception {
        login("13800000002");
        Activity adress = open(open(main().get(), R.id.ll_lefthead), R.id.ll_adress);
        Intent toEditor = shadowOf(adress).getNextStartedActivity();
        // Name and phone are cleared so that every validation step below can be reached.
        Activity ed = Robolectric.buildActivity(ChangeAdressAc.class, toEditor).setup().get();
        ((EditText) ed.findViewById(R.id.tv_name)).setText("");
        ((EditText) ed.findViewById(R.id.tv_phone)).setText("");
        // Each save attempt should report the first missing field in this order; after each toast
        // the test fills that field, so the next attempt reports the next one.
        String[] toasts = {"请填写姓名！", "请填写电话！", "请选择所在区域！", "请填详细地址！"};
        for (int i = 0; i < 4; i++) {
            ed.findViewById(R.id.tv_right).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < 2) ((EditText) ed.findViewById(i == 0 ? R.id.tv_name : R.id.tv_phone)).setText(i == 0 ? "小王" : "13800000002");
            // At the third step the area picker opens; await lets its wheels appear, and value 1
            // on the first wheel is expected to give the area shown in the assertion.
            if (i == 2) {
                ed.findViewById(R.id.ll_city).performClick();
                await(() -> ed.findViewById(R.id.options1) != null);
                ((NumberPicker) ed.findViewById(R.id.options1)).setValue(1);
                ed.findViewById(R.id.tv_sub).performClick();
                assertEquals("广东省|广州市|天河区", text(ed, R.id.tv_city));
            }
        }
        ((EditText) ed.findViewById(R.id.et_detailes)).setText("天河路1号");
        ed.findViewById(R.id.tv_right).performClick();
        await(() -> ed.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The address is stored as name, phone, area and detail joined by commas, both on the
        // server and in the local user record.
        String address = "小王,13800000002,广东省|广州市|天河区,天河路1号";
        assertEquals(address, new JSONObject(http("GET", "/users/2", null)).getString("address"));
        assertEquals(address, GApp.getInstance().getUserInfo().getAddress());
        // A successful save finishes the editor with result code 100, which the address screen
        // then receives and displays.
        assertEquals(100, shadowOf(ed).getResultCode());
        shadowOf(adress).receiveResult(toEditor, 100, shadowOf(ed).getResultIntent());
        assertEquals("广东省|广州市|天河区 天河路1号", text(adress, R.id.tv_city) + " " + text(adress, R.id.tv_jiedao));

        Activity again = open(adress, R.id.tv_right);
        // Going back from the editor must first ask for confirmation, and the left dialog button
        // confirms leaving.
        again.onBackPressed();
        assertFalse(again.isFinishing());
        dialogButton(R.id.dialog_left_btn);
        assertTrue(again.isFinishing());
    }

    @Test
    public void remainingScreensAndServiceAreDeclaredAndOpen() throws Exception {
        login("13800000002");
        for (Class<?> c : new Class<?>[]{HistorySendAc.class, WXEntryActivity.class, WBShareActivity.class}) {
            // getActivityInfo throws if the component is not declared in the manifest, so the call
            // itself acts as the check.
            app().getPackageManager().getActivityInfo(new ComponentName(app(), c), 0);
            Robolectric.buildActivity(c.asSubclass(Activity.class)).setup();
        }
        // The service is checked for a manifest entry, then only created, not started.
        app().getPackageManager().getServiceInfo(new ComponentName(app(), GetServerDataService.class), 0);
        Robolectric.buildService(GetServerDataService.class).create();
    }
}
