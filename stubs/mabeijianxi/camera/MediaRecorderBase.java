// Stands in for the small-video recorder library's recorder constants.
package mabeijianxi.camera;

public class MediaRecorderBase {
    public static int SMALL_VIDEO_WIDTH = 480;
    public static int SMALL_VIDEO_HEIGHT = 360;
}
