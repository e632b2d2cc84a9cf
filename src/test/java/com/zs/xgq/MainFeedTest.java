/*
 * Drives MainTestAc once a session exists: the banner and host post, and the comment list with
 * load-more on scroll and polling for new posts. It also covers likes, the history list, the side
 * menu, sharing and the compose menu, plus VideoPlayAc and MessageManagerDao on their own. Each
 * test logs in through the base class, then opens the activity with start, which waits for the
 * first feed load to come back. Data is seeded or checked by calling the server's API directly
 * with call and post. Server stop and start calls force network failures mid-test.
 */
package com.zs.xgq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.Gson;
import com.zs.xgq.adapter.MianMsgAdapter;
import com.zs.xgq.entity.*;
import com.zs.xgq.net.MessageManagerDao;
import com.zs.xgq.ui.home.*;
import com.zs.xgq.ui.login.LoginAc;
import com.zs.xgq.ui.message.*;
import com.zs.xgq.ui.user.*;
import com.zs.xgq.utils.SharedPreferencesUtils;

import okhttp3.*;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** MainTestAc as the app opens it once logged in, VideoPlayAc and MessageManagerDao. */
public class MainFeedTest extends AppTest {

    private static MainTestAc start() throws Exception {
        final MainTestAc ac = Robolectric.buildActivity(MainTestAc.class).setup().get();
        // A filled comment count label marks the end of the first feed load; tests read the screen
        // only after that.
        waitFor(() -> text(ac, R.id.tv_liuyan_count).length() > 0);
        return ac;
    }

    /** Clicks, then runs the main looper so butterknife's debounce lets the next click through. */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity ac, int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    private static String call(String method, String path, JSONObject body) throws Exception {
        Request.Builder r = new Request.Builder().url("http://api.example:3000/" + path);
        // Without a body the builder stays a GET, whatever method is passed, which the GET calls
        // below rely on.
        if (body != null) r.method(method, RequestBody.create(MediaType.parse("application/json"), body.toString()));
        return new OkHttpClient().newCall(r.build()).execute().body().string();
    }

    private static void post(JSONObject me, String text) throws Exception {
        // Stores a text comment (datatype 1) as the logged-in user, its data the UTF-8 text in
        // Base64 without line breaks, replying to id 5, the post the tests read back through
        // commentszhen/5.
        call("POST", "comments", new JSONObject().put("authtoken", me.getString("token")).put("authid", me.getString("id"))
                .put("datatype", "1").put("replyid", "5").put("data", Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP)));
    }

    /** Gives any request a wrongly sent like would make time to come back. */
    private static void settle() throws Exception {
        // About 15 × 20 ms with no condition, because the check that follows is that nothing
        // changed.
        for (int i = 0; i < 15; i++, Thread.sleep(20)) ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedFillsBannerHostAndCommentsPagesAndPolls() throws Exception {
        JSONObject me = login("13800000001");
        for (int i = 1; i <= 6; i++) post(me, "留言" + i);
        final MainTestAc ac = start();
        // The label counts the server's seeded comments together with the six just posted.
        assertEquals("(12)", text(ac, R.id.tv_liuyan_count));
        assertEquals("1/2", text(ac, R.id.tv_pager));
        ((ViewPager) ((ViewGroup) ac.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(1);
        assertEquals("2/2", text(ac, R.id.tv_pager));
        assertEquals("1", text(ac, R.id.tv_zan));
        assertEquals("李明", text(ac, R.id.tv_name));
        // The main screen shows the host post shortened; the full text only appears in the popup
        // from main_message_btn.
        assertEquals("今天的演出照片，谢谢大家来现场...", text(ac, R.id.tv_content));
        click(ac.findViewById(R.id.main_message_btn));
        PopupWindow pop = shadowOf(GApp.getInstance()).getLatestPopupWindow();
        assertEquals("今天的演出照片，谢谢大家来现场支持！", ((TextView) pop.getContentView().findViewById(R.id.zheng_msg_txt)).getText().toString());
        pop.dismiss();

        final ListView list = (ListView) ac.findViewById(R.id.lv_mesg);
        // The first page shows 11 rows, and only the first carries the top marker.
        assertEquals(11, list.getAdapter().getCount());
        assertTrue(texts(list.getChildAt(0)).contains("#tv_top"));
        assertFalse(texts(list.getChildAt(1)).contains("#tv_top"));
        View scroll = ac.findViewById(R.id.sc_aspection);
        server.stop(); // a failed load-more leaves the next one free to run
        // Scrolling to the far end triggers load-more, which fails with a toast while the server
        // is down.
        scroll.scrollTo(0, 100000);
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        server.start();
        // Scrolling back up and down again fires a fresh load-more, which now succeeds and brings
        // the count to 12.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        // The liker names may come in either order, hence the alternation in the pattern.
        waitFor(() -> list.getAdapter().getCount() == 12 && texts(list).contains("李明回复了您：\n谢谢小张一直以来的支持！")
                && texts(list).matches("(?s).*\"(小王、阿杰|阿杰、小王) 共3人给您点赞\".*"));

        post(me, "新的留言");
        // Three minutes of main-looper time lets the periodic check run and find the new post,
        // which shows both new-post markers.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        waitFor(() -> ac.findViewById(R.id.tv_news).getVisibility() == View.VISIBLE
                && ac.findViewById(R.id.tv_news2).getVisibility() == View.VISIBLE);
        // Tapping the marker reloads the list; the new post appears right after the first row and
        // the marker hides.
        click(ac.findViewById(R.id.tv_news));
        waitFor(() -> texts(list.getChildAt(1)).contains("新的留言"));
        assertEquals(View.GONE, ac.findViewById(R.id.tv_news).getVisibility());

        post(me, "再一条");
        EventBus.getDefault().post(new MessageEvent("notificationMes")); // a push reloads the feed
        waitFor(() -> texts(list).contains("再一条"));
        // The reload returns to a first page of 11 rows, with the newest post in the second row
        // and no top marker there.
        assertEquals(11, list.getAdapter().getCount());
        assertFalse(texts(list.getChildAt(1)).contains("#tv_top"));

        ac.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns with a toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likesReachTheServerOncePerUser() throws Exception {
        login("13800000001");
        server.stop(); // no top item yet: a tap sends nothing
        MainTestAc offline = Robolectric.buildActivity(MainTestAc.class).setup().get();
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // Tapped while no top item has loaded; the count of 2 and the server's likelist below show
        // this tap sent nothing.
        click(offline.findViewById(R.id.tv_zan));
        server.start();

        final MainTestAc ac = start();
        click(ac.findViewById(R.id.tv_zan));
        // The count rises from 1 to 2, and the server's likelist for post 5 now has this user's id
        // 1 after the existing 2.
        waitFor(() -> text(ac, R.id.tv_zan).equals("2"));
        assertEquals("2,1", new JSONObject(call("GET", "commentszhen/5", null)).getString("likelist"));
        // A second tap by the same user leaves the count at 2.
        click(ac.findViewById(R.id.tv_zan));
        settle();
        assertEquals("2", text(ac, R.id.tv_zan));

        final ListView list = (ListView) ac.findViewById(R.id.lv_mesg);
        // Liking the pinned list row makes its label name the user, and the first sticky's
        // likelist on the server becomes 1.
        list.getChildAt(0).findViewById(R.id.tv_zan).performClick();
        waitFor(() -> texts(list.getChildAt(0)).contains("\"小张 共1人给您点赞\""));
        assertEquals("1", new JSONArray(call("GET", "stickies", null)).getJSONObject(0).getString("likelist"));
        // Tapping again leaves the label unchanged.
        list.getChildAt(0).findViewById(R.id.tv_zan).performClick();
        settle();
        assertTrue(texts(list.getChildAt(0)).contains("\"小张 共1人给您点赞\""));

        // a row whose likers' names have not come yet, bound into a row that showed names
        MianTopBean[] rows = new Gson().fromJson("[{datatype:1,data:'5L2g5aW9',likelist:'2',createtime:'0'},"
                + "{datatype:1,data:'5L2g5aW9',likelist:'3',createtime:'0'}]", MianTopBean[].class);
        // Only row 0 has liker names filled in; row 1 has a liker but no names yet.
        rows[0].getZanDescrib().append("小王、");
        MianMsgAdapter adapter = new MianMsgAdapter(ac, Arrays.asList(rows));
        View row = adapter.getView(0, null, list);
        assertEquals("小王 共1人给您点赞", ((TextView) row.findViewById(R.id.tv_zan1)).getText().toString());
        // Rebinding the same view to row 1 must clear row 0's names instead of leaving them shown.
        adapter.getView(1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_zan1)).getText().toString());
    }

    @Test
    public void historyRefreshesAndLoadsMoreUntilAnEmptyPage() throws Exception {
        login("13800000001");
        MainTestAc ac = start();
        final RecyclerView his = (RecyclerView) ac.findViewById(R.id.lv_his);
        // The first history load holds seven items.
        waitFor(() -> his.getAdapter().getItemCount() == 7);
        assertTrue(texts(his.getChildAt(1)).contains("今天的演出照片，谢谢大家来现场支持！"));
        // Dragging upward asks for more; the next page is empty, so the end footer shows and
        // nothing is added.
        drag(his, 400, 0);
        waitFor(() -> texts(his).contains("没有更多了"));
        assertEquals(7, his.getAdapter().getItemCount());

        // Two downward drags pull to refresh; afterwards the list must again hold 7 items and no
        // end footer.
        drag(his, 0, 400);
        drag(his, 0, 600);
        waitFor(() -> {
            // Scrolls to the last item inside the poll so RecyclerView lays it out and texts can
            // see it.
            his.scrollToPosition(6);
            ShadowLooper.idleMainLooper();
            return texts(his).contains("大家好") && !texts(his).contains("没有更多了") && his.getAdapter().getItemCount() == 7;
        });
    }

    @Test
    public void sideMenuShowsUserOpensScreensAndLogsOut() throws Exception {
        String user = login("13800000001").toString();
        // Stored before the activity opens, so the badge shows 3.
        SharedPreferencesUtils.setParam(GApp.getInstance(), "NOTIFICATION_COUNT", 3);
        // Read first because the draft store may already hold drafts from other tests.
        int drafts = DraftManager.getInstance().getDraftListSize();
        DraftManager.getInstance().add(new CommentsDraft(1, 1, "5Y2h56i/", "-1", "5", 1L, "-1", "-1"));
        MainTestAc ac = start();
        assertEquals("小张", text(ac, R.id.main_left_header_nick));
        assertEquals("3", text(ac, R.id.tv_notifiCount));
        click(ac.findViewById(R.id.title_bar_left_menu));
        assertEquals("草稿箱(" + (drafts + 1) + ")", text(ac, R.id.tv_caog));

        int[] entries = {R.id.ll_lefthead, R.id.ll_msg, R.id.ll_spk, R.id.ll_caog, R.id.ll_about, R.id.zhaoshang};
        Class<?>[] screens = {UserCenterAc.class, NotificationAc.class, MySpeakAc.class, DraftAc.class, AboutActivity.class, ZhaoshangAC.class};
        for (int i = 0; i < entries.length; i++) {
            click(ac.findViewById(entries[i]));
            Intent next = shadowOf(ac).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only About and Zhaoshang are built; each loads its own page into its web view.
            if (i >= 4) {
                Activity page = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
                assertEquals(i == 4 ? "http://html.vendor.example/guanyuwomen.html" : "http://html.vendor.example/zhaoshang.html",
                        shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            }
        }

        // Changing the stored user and posting UPDATE_USER_MESSAGE updates the shown nickname in
        // place.
        GApp.getInstance().setUserInfo(user.replace("小张", "张三"));
        EventBus.getDefault().post(new MessageEvent(UserCenterAc.UPDATE_USER_MESSAGE));
        assertEquals("张三", text(ac, R.id.main_left_header_nick));

        click(ac.findViewById(R.id.main_menu_logout));
        // Confirms the logout dialog with its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        // Logout leaves the session keys as empty strings, clears the user, starts LoginAc and
        // finishes.
        assertEquals("", SharedPreferencesUtils.getParam(ac, "authid", null));
        assertEquals("", SharedPreferencesUtils.getParam(ac, "authtoken", null));
        assertEquals(null, GApp.getInstance().getUserInfo());
        assertEquals(LoginAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ac.isFinishing());
    }

    @Test
    public void shareButtonsReachTheShareServiceAndItsAnswerComesBack() throws Exception {
        login("13800000001");
        MainTestAc ac = start();
        // Each share button in turn; the dialog closes as soon as one is tapped.
        for (int id : new int[]{R.id.btn_one, R.id.btn_two, R.id.btn_there}) {
            click(ac.findViewById(R.id.title_bar_right_menu));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        ShadowLooper.idleMainLooper();
        String answers = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("throw")) answers += item.msg + ";";
        // No sharing apps are present, so each attempt logs a not-installed error under the tag
        // throw, in the order tapped.
        assertEquals("throw:WEIXIN_CIRCLE app is not installed;throw:WEIXIN app is not installed;throw:SINA app is not installed;", answers);
    }

    @Test
    public void composeMenuOpensEachEditorAndTheVideoResultComesBack() throws Exception {
        login("13800000001");
        MainTestAc ac = start();
        int[] entries = {R.id.menu_text, R.id.menu_photo, R.id.menu_voice};
        Class<?>[] screens = {SendMessageText.class, SendPhotoAc.class, SendMessageAudioRecorder.class};
        for (int i = 0; i < entries.length; i++) {
            click(ac.findViewById(R.id.main_add_content));
            ShadowDialog.getLatestDialog().findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        }
        click(ac.findViewById(R.id.main_add_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_video).performClick();
        // The video entry asks for a result. Feeding back a file URI starts SendMessageVideoPlayer
        // with the file's path and a .jpg screenshot path.
        Intent capture = shadowOf(ac).getNextStartedActivityForResult().intent;
        File video = new File(ac.getCacheDir(), "clip.mp4");
        shadowOf(ac).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent player = shadowOf(ac).getNextStartedActivity();
        assertEquals(SendMessageVideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getPath(), player.getStringExtra("video_uri"));
        assertTrue(player.getStringExtra("video_screenshot").endsWith(".jpg"));
    }

    @Test
    public void videoPlayerPlaysItsUrlAndClosesOnTap() throws Exception {
        login("13800000001");
        VideoPlayAc ac = Robolectric.buildActivity(VideoPlayAc.class,
                new Intent(GApp.getInstance(), VideoPlayAc.class).putExtra("url", "c_video.mp4")).setup().get();
        VideoView video = (VideoView) ((ViewGroup) ac.findViewById(R.id.ac_player)).getChildAt(0);
        // The url extra is relative; the player joins it onto the media host's base address.
        assertEquals("http://img.example/c_video.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        click(ac.findViewById(R.id.player));
        assertTrue(ac.isFinishing());
    }

    @Test
    public void messageLoaderFillsLikerNamesThenCallsBack() throws Exception {
        login("13800000001");
        // Sets the top post id before the loader runs.
        GApp.getInstance().setTopNewId("5");
        final List<?>[] got = new List<?>[1];
        // The callback arrives later from the network; the one-element array lets the lambda hand
        // the list back.
        MessageManagerDao.instance().getMessage("0", 0, data -> got[0] = data);
        waitFor(() -> got[0] != null);
        int liked = 0;
        for (Object o : got[0]) {
            MianTopBean m = (MianTopBean) o;
            // Expected names: none for "-1", otherwise one per liker up to three; for example
            // "2,1,3,4" gives 3.
            int likers = "-1".equals(m.getLikelist()) ? 0 : Math.min(3, m.getLikelist().split(",").length);
            // Each name ends with "、", so "小王、阿杰、" splits into 3 pieces, which is 2 names.
            assertEquals(likers, m.getZanDescrib().toString().split("、", -1).length - 1);
            if ("15".equals(m.getId())) assertEquals("小张、", m.getZanDescrib().toString());
            liked += likers;
        }
        // Guards against a pass where no item had any likes at all.
        assertTrue(liked > 0);
    }
}
