package com.zs.xgq.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers for Base64-to-UTF-8 text and for converting between Date and yyyy-MM-dd. Each
 * date call builds its own SimpleDateFormat in the default locale and time zone, and parsing is
 * lenient, so an out-of-range month rolls into the next year instead of failing.
 */
public class CommonUtils {

    /**
     * 解码Base64的留言文字；null 为空串，解码失败时原样返回
     */
    public static String convertBase64(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * 日期转为 yyyy-MM-dd
     */
    public static String getStringDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * yyyy-MM-dd 转为日期
     */
    public static Date parse(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date);
    }
}
