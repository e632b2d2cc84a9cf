// Stands in for the small-video recorder library's log helper: hands on to android.util.Log.
package mabeijianxi.camera.util;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
