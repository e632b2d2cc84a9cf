/*
 * Posts each kind of content from MainTestAc's compose menu and checks both the app's toasts and
 * what the server stored. It then checks the drafts left when posting is refused or abandoned.
 * Before each test the draft store is closed and its singleton cleared, as after a restart, and
 * the user logs in again. compose opens the menu and builds the chosen editor from the recorded
 * intent; latestComment and fetch read back the newest comment and uploaded files. A stale
 * authtoken forces refusals, DeviceRecorder makes recordings leave a file, and media enter through
 * Robolectric's shadows.
 */
package com.zs.xgq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zs.xgq.entity.DraftManager;
import com.zs.xgq.ui.home.MainTestAc;
import com.zs.xgq.ui.message.SendMessageAudioPlayer;
import com.zs.xgq.ui.user.DraftAc;
import com.zs.xgq.utils.PlayAudioManager;
import com.zs.xgq.utils.SharedPreferencesUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** Posting text, photos, voice and video from the compose menu, and the drafts they leave. */
public class PostingTest extends AppTest {

    @Before
    public void logIn() throws Exception {
        restart();
        login("13800000001");
    }

    /** As a new process: the draft store opens again. */
    private static void restart() throws Exception {
        // Closed before the static field is cleared so the old store is not left open.
        DraftManager.getInstance().close();
        Field f = DraftManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static MainTestAc main(Intent intent) throws Exception {
        // The intent is null for a plain launch, or the one a sending screen started on success.
        MainTestAc main = Robolectric.buildActivity(MainTestAc.class, intent).setup().get();
        ListView list = (ListView) main.findViewById(R.id.lv_mesg);
        // Waits until the top post id is no longer GApp.NormalStr and the list has rows, because
        // posts reply to that id.
        waitFor(() -> !GApp.NormalStr.equals(GApp.getInstance().getTopNewsId()) && list.getAdapter().getCount() > 0);
        return main;
    }

    private static Activity compose(Activity main, int entry) throws Exception {
        main.findViewById(R.id.main_add_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        // Builds the editor from the intent the menu recorded instead of launching it.
        return start(shadowOf(main).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(Activity a) {
        // Calls onKeyDown directly, so the screen's own back handling runs.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String answer(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        String msg = ((TextView) d.findViewById(R.id.dialog_content)).getText().toString();
        // The text is read before the click; the right button confirms and the left one declines.
        d.findViewById(confirm ? R.id.dialog_right_btn : R.id.dialog_left_btn).performClick();
        return msg;
    }

    private static byte[] fetch(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** Publishes after an upload with a refused login: the upload's progress is gone when the draft prompt shows. */
    private static void refusedAfterUpload(Activity send) throws Exception {
        // A stale token makes the publish step refused after the media has uploaded.
        SharedPreferencesUtils.setParam(GApp.getInstance(), "authtoken", "stale");
        send.findViewById(R.id.tv_right).performClick();
        // Waits for the app's own dialog, recognised by having a dialog_content view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        assertNoProgressShown();
        assertTrue(answer(false).startsWith("发布失败"));
    }

    private static JSONObject latestComment() throws Exception {
        // limit=1 returns a one-element array holding the newest comment.
        return new JSONArray(new String(fetch("http://api.example:3000/comments?limit=1"), "UTF-8")).getJSONObject(0);
    }

    @Test
    public void postText() throws Exception {
        Activity send = compose(main(null), R.id.menu_text);
        EditText input = (EditText) send.findViewById(R.id.main_send_text);
        // Whitespace-only text counts as empty.
        input.setText("   ");
        send.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入发表内容...", ShadowToast.getTextOfLatestToast());
        input.setText("你好 hello");
        send.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "留言发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Success starts MainTestAc; that intent is built into a fresh main screen.
        MainTestAc main = main(shadowOf(send).getNextStartedActivity());
        ListView list = (ListView) main.findViewById(R.id.lv_mesg);
        waitFor(() -> texts(list).contains("你好 hello"));
        JSONObject posted = latestComment();
        assertEquals("1", posted.getString("datatype"));
        // The text is stored as a reply to the current top post, with its content in Base64.
        assertEquals(GApp.getInstance().getTopNewsId(), posted.getString("replyid"));
        assertEquals("你好 hello", new String(Base64.decode(posted.getString("data"), Base64.DEFAULT), "UTF-8"));

        // refused (stale login) → draft
        SharedPreferencesUtils.setParam(GApp.getInstance(), "authtoken", "stale");
        send = compose(main, R.id.menu_text);
        ((EditText) send.findViewById(R.id.main_send_text)).setText("草稿");
        // Saving the refused text closes the editor and makes it the first draft in the list.
        send.findViewById(R.id.tv_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        assertEquals("发送失败，是否保存到草稿箱？", answer(true));
        assertTrue(send.isFinishing());
        assertEquals("草稿", DraftManager.getInstance().getList().get(0).getData());
    }

    /** Images in the device's Pictures folder, which the picker stand-in offers. */
    private static File pictures() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 1; i <= 4; i++) {
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Each picture is a different opaque red, so the files differ: i × 0x3f0000 gives red
            // levels 0x3f, 0x7e, 0xbd and 0xfc.
            b.eraseColor(0xff000000 | i * 0x3f0000);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return dir;
    }

    private static void pick(Activity send, int... items) {
        ((RecyclerView) send.findViewById(R.id.recycler)).getChildAt(0).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Ticks each listed position in the picker dialog's list before confirming.
        for (int i : items) picker.getListView().performItemClick(null, i, i);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void postPhotos() throws Exception {
        File pictures = pictures();
        Activity send = compose(main(null), R.id.menu_photo);
        RecyclerView grid = (RecyclerView) send.findViewById(R.id.recycler);
        // Four picks against a limit of three give a toast, and only three are kept with no add
        // cell.
        pick(send, 0, 1, 2, 3);
        assertEquals("最多选择3张", ShadowToast.getTextOfLatestToast());
        assertEquals(3, grid.getAdapter().getItemCount()); // no add cell
        // Deleting the second picture leaves two pictures and the add cell.
        grid.getChildAt(1).findViewById(R.id.tv_del).performClick();
        idle();
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add cell
        // Tapping a picture opens a preview that is not an AlertDialog.
        grid.getChildAt(1).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog); // the preview
        ShadowDialog.getLatestDialog().dismiss();

        send.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "图片发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject posted = latestComment();
        assertEquals("4", posted.getString("datatype"));
        // link holds one upload key per picture, comma separated. The second key is p3.png, since
        // p2 was the one deleted.
        String[] keys = posted.getString("link").split(",");
        assertEquals(2, keys.length);
        assertEquals(new File(pictures, "p3.png").length(), fetch("http://img.example/" + keys[1]).length);

        // a picked file gone before publishing
        send = compose(main(null), R.id.menu_photo);
        pick(send, 3);
        // The picked file is removed before sending, so the upload fails.
        new File(pictures, "p4.png").delete();
        send.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "上传失败....".equals(ShadowToast.getTextOfLatestToast()));

        send = compose(main(null), R.id.menu_photo);
        pick(send, 0);
        refusedAfterUpload(send);
    }

    /** Holds the circle for some seconds; returns the player intent. */
    private static Intent record(Activity recorder, long seconds) throws Exception {
        View circle = recorder.findViewById(R.id.audio_circle_view);
        // A press on the circle starts recording; it is held for real time before the release.
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(seconds * 1000 + 100); // the timer and the ring follow the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The timer shows whole seconds after "00:00:0", which only fits a count below 10.
        assertEquals("00:00:0" + seconds, ((TextView) recorder.findViewById(R.id.timerView)).getText().toString());
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Drops the permission request recorded earlier so the next started intent is the player.
        shadowOf(recorder).clearNextStartedActivities(); // the permission request
        // Polls because the player intent is not yet recorded right after the release.
        waitFor(() -> shadowOf(recorder).peekNextStartedActivity() != null);
        return shadowOf(recorder).getNextStartedActivity();
    }

    private static Activity recorder(MainTestAc main) throws Exception {
        Activity recorder = compose(main, R.id.menu_voice);
        ShadowActivity.PermissionsRequest asked = shadowOf(recorder).getLastRequestedPermission();
        // Both permissions granted (0 is PERMISSION_GRANTED).
        recorder.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        return recorder;
    }

    @Test
    @Config(shadows = DeviceRecorder.class)
    public void recordVoice() throws Exception {
        MainTestAc main = main(null);
        Activity recorder = compose(main, R.id.menu_voice);
        ShadowActivity.PermissionsRequest asked = shadowOf(recorder).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(asked.requestedPermissions));
        // -1 is PERMISSION_DENIED for audio, and any denial toasts.
        recorder.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, -1});
        assertEquals("已拒绝权限！", ShadowToast.getTextOfLatestToast());
        recorder.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        // left while still holding, the recorder opens again
        recorder.findViewById(R.id.audio_circle_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A freshly built recorder held for two seconds gives a recorderSeconds extra of 00:02 and
        // leaves both an mp3 and an amr file.
        Intent intent = record(recorder(main), 2);
        assertEquals(SendMessageAudioPlayer.class.getName(), intent.getComponent().getClassName());
        String mp3 = intent.getStringExtra("recordFile");
        File amr = new File(mp3.replace(".mp3", ".amr"));
        assertTrue(mp3.endsWith(".mp3") && new File(mp3).exists() && amr.exists());
        assertEquals("00:02", intent.getStringExtra("recorderSeconds"));
        // the player's delete, then back and cancel
        Activity player = start(intent);
        player.findViewById(R.id.audio_recorder_delete).performClick();
        // Delete removes only the mp3; the amr stays until the cancel after back removes it.
        assertTrue(player.isFinishing() && !new File(mp3).exists() && amr.exists());
        back(player = start(intent));
        answer(false);
        assertTrue(player.isFinishing() && !amr.exists());
    }

    @Test
    @Config(shadows = DeviceRecorder.class)
    public void postVoice() throws Exception {
        Intent intent = record(recorder(main(null)), 1);
        String mp3 = intent.getStringExtra("recordFile");
        // Tells the media player shadow the mp3 lasts 1000 ms, which the player screen shows as
        // 00:01.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity player = start(intent);
        assertEquals("时长 00:01", ((TextView) player.findViewById(R.id.audio_recorder_time)).getText().toString());
        // The first tap starts playback and the second stops it.
        player.findViewById(R.id.audio_recorder_player).performClick();
        idle();
        assertTrue(PlayAudioManager.getInstance().isPlaying());
        player.findViewById(R.id.audio_recorder_player).performClick();
        assertFalse(PlayAudioManager.getInstance().isPlaying());
        player.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "音频发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject posted = latestComment();
        assertEquals("2", posted.getString("datatype"));
        assertEquals("00:01", posted.getString("musiclength"));
        // The uploaded audio is the AMR content DeviceRecorder wrote.
        assertEquals("#!AMR\n", new String(fetch("http://img.example/" + posted.getString("link"))));
        // A successful post removes both local files.
        assertFalse(new File(mp3).exists() || new File(mp3.replace(".mp3", ".amr")).exists());
        Intent home = shadowOf(player).getNextStartedActivity();
        assertEquals(MainTestAc.class.getName(), home.getComponent().getClassName());
        // The way home carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        intent = record(recorder(main(null)), 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("recordFile")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        refusedAfterUpload(start(intent));
    }

    private static Activity recordVideo(MainTestAc main) throws Exception {
        File video = new File(main.getCacheDir(), "v" + System.nanoTime() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // A few bytes suffice; only the uploaded bytes are compared later.
            out.write("ftypmp42".getBytes());
        }
        Uri uri = Uri.fromFile(video);
        // Registers a frame at time 1 for this URI so a screenshot can be taken from the video.
        ShadowMediaMetadataRetriever.addFrame(main, uri, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        main.findViewById(R.id.main_add_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_video).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(uri));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(video.getPath(), next.getStringExtra("video_uri"));
        return start(next);
    }

    @Test
    public void postVideo() throws Exception {
        Activity player = recordVideo(main(null));
        String screenshot = player.getIntent().getStringExtra("video_screenshot");
        // The screenshot is already written when the player opens.
        assertTrue(new File(screenshot).length() > 0);
        player.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "视频发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject posted = latestComment();
        assertEquals("3", posted.getString("datatype"));
        assertEquals("ftypmp42", new String(fetch("http://img.example/" + posted.getString("link"))));
        // Both the video and its thumbnail reach the server with their bytes unchanged.
        assertEquals(new File(screenshot).length(), fetch("http://img.example/" + posted.getString("thumbnail")).length);
        refusedAfterUpload(recordVideo(main(null)));

        // Backing out and declining deletes the screenshot and closes the player.
        back(player = recordVideo(main(null)));
        assertEquals("是否保存到草稿箱？", answer(false));
        assertTrue(player.isFinishing());
        assertFalse(new File(player.getIntent().getStringExtra("video_screenshot")).exists());
        // Neither the refused post nor the declined exit left a draft.
        assertEquals(0, DraftManager.getInstance().getDraftListSize());
    }

    private static DraftAc openDrafts(MainTestAc main) {
        main.findViewById(R.id.ll_caog).performClick();
        DraftAc drafts = Robolectric.buildActivity(DraftAc.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs 2.1 s of main-looper time before the draft screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return drafts;
    }

    @Test
    @Config(shadows = DeviceRecorder.class, qualifiers = "h1000dp")
    public void drafts() throws Exception {
        MainTestAc main = main(null);
        assertEquals(View.VISIBLE, openDrafts(main).findViewById(R.id.empty_rl).getVisibility());

        Activity text = compose(main, R.id.menu_text);
        ((EditText) text.findViewById(R.id.main_send_text)).setText("没写完");
        // Leaving through the top-left button also offers to save a draft.
        text.findViewById(R.id.ib_left).performClick();
        assertEquals("是否保存到草稿箱？", answer(true));
        pictures();
        Activity photo = compose(main, R.id.menu_photo);
        pick(photo, 1);
        back(photo);
        answer(true);
        Intent voice = record(recorder(main), 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getStringExtra("recordFile")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        back(start(voice));
        answer(true);
        recordVideo(main).findViewById(R.id.ib_left).performClick();
        answer(true);

        main.findViewById(R.id.title_bar_left_menu).performClick();
        assertEquals("草稿箱(4)", ((TextView) main.findViewById(R.id.tv_caog)).getText().toString());
        // The drafts are read back from a reopened store, so they outlast a restart.
        restart();
        DraftAc drafts = openDrafts(main);
        assertEquals(View.GONE, drafts.findViewById(R.id.empty_rl).getVisibility());
        RecyclerView list = (RecyclerView) drafts.findViewById(R.id.sr_draft);
        String shown = texts(list);
        assertTrue(shown.contains("没写完") && shown.contains("时长 00:01"));
        // Splitting gives one more piece than matches: 3 pieces means 2 rows with a picture.
        assertEquals(3, shown.split("#iv_photo1").length); // the photo and the video's screenshot
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.tv_voice);
            // Only the voice draft's row shows tv_voice; tapping it starts playback.
            if (row != null && row.getVisibility() == View.VISIBLE) row.performClick();
        }
        idle();
        assertTrue(PlayAudioManager.getInstance().isPlaying());
    }

    /** The device's recorder: the stopped recording is a file of AMR frames. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // getOutputPath is the file the app handed the recorder, so writing the AMR header
            // gives the recording real content.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes());
            } catch (IOException e) {
                // Wrapped as unchecked because stop declares no checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }
}
