/*
 * Writes and reads single values in the app's private share_data preferences file. put picks the
 * typed setter from the runtime class of the value, and get picks the typed getter from the class
 * of the default. A value must therefore be read back with a default of the same type it was
 * stored with; a key stored as a String and read with an Integer default throws
 * ClassCastException.
 */
package com.welmenix.sursoft.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * desc   : SharedPreferences 存取工具（应用设置）
 *
 * A value is stored and read back with the type of the object given: String, Integer, Boolean,
 * Float or Long.
 */
public final class SPUtils {

    /** 保存在手机里面的文件名 */
    private static final String FILE_NAME = "share_data";

    /**
     * 保存数据，按值的类型存放
     */
    public static void put(Context context, String key, Object object) {
        // Each call opens its own editor and commits only the one key.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including null, is stored as its String.valueOf text, so a null
            // value becomes "null" and must be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        // apply returns at once and writes to disk in the background; a following get already sees
        // the new value through the in-memory copy.
        editor.apply();
    }

    /**
     * 读取数据：按默认值的类型读取，没有存过时返回默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The default decides both the getter used and the value returned when the key is absent.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of any other type, returns null without reading the file.
        return null;
    }
}
