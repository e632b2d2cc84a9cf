/*
 * Both methods work on one private preferences file and pick the typed accessor from the value's
 * runtime type: an Integer uses the int accessors, and anything else is stored through toString
 * and read back as a String.
 */
package com.zs.xgq.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存取 SharedPreferences 中的 Integer 与 String；默认值为null时按String读取
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "xgq_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // getParam right after sees the new value.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type decides the accessor. Reading a key stored as an int with a String or
        // null default makes getString throw ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
