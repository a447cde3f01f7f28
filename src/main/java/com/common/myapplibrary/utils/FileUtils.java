/*
 * Reads a whole asset file as UTF-8 text.
 */
package com.common.myapplibrary.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 读取assets下文件的全部内容
     *
     * @param fileName assets中的文件名，如province_data.json
     */
    public static String getContent(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with no separator. That is
                // harmless for JSON but loses newlines in other text.
                builder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            // Returns whatever was read before the error, or an empty string if the asset could
            // not be opened.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
