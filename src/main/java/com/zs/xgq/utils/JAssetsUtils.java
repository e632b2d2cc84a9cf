package com.zs.xgq.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads an asset as UTF-8 line by line and joins the lines without their line breaks. On an
 * IOException it logs the stack trace and returns whatever was read so far, which is empty when
 * opening fails.
 */
public class JAssetsUtils {

    /**
     * 读取assets下的文件内容，失败时返回空串
     */
    public static String getJsonDataFromAssets(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
