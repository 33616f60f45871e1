/*
 * Stores and reads string preferences in the user_preference file, kept apart from the share_data
 * file that SPUtils uses.
 */
package com.welmenix.sursoft.utils;

import android.content.Context;

/**
 * desc   : SharedPreferences 存取工具（用户偏好，如语言）
 */
public final class SpUserUtils {

    /** 保存在手机里面的文件名 */
    private static final String FILE_NAME = "user_preference";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * 读取字符串，没有存过时返回 ""
     */
    public static String getString(Context context, String key) {
        // A key that was never written reads as "", never null.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
