/*
 * Formats times for recording: elapsed milliseconds as a zero-padded "00:mm:ss" clock, and the
 * current moment as a digits-only timestamp.
 */
package com.zs.xgq.utils.record;

import java.text.SimpleDateFormat;

public class TimeUtils {

    /**
     * Example: 75000 ms gives s = 75, then min = 1 and s = 15, so the result is "00:01:15". The
     * hour part is always the fixed "00:", and minutes are not folded into hours.
     */
    public static String long2String(long time) {
        String timeStr = "00:";
        int s = (int) time / 1000;
        int min = s / 60;
        s = s % 60;
        if (min < 10) {
            if (s < 10) {
                timeStr = timeStr + "0" + min + ":" + "0" + s;
            } else {
                timeStr = timeStr + "0" + min + ":" + s;
            }
        } else {
            if (s < 10) {
                timeStr = timeStr + min + ":" + "0" + s;
            } else {
                timeStr = timeStr + min + ":" + s;
            }
        }
        return timeStr;
    }

    public static String getCurrentTime(){
        // Year down to second, in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(System.currentTimeMillis());
    }

}
