/*
 * Static wrapper over one private SharedPreferences file named "UserInfo", with a single editor
 * shared by every put method. init must run before any get or put, because until then both static
 * fields are null and each call throws NullPointerException. Every put commits immediately, so a
 * later get sees the new value.
 */
package com.dortatra.cloud.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据持久保存工具
 */
public class UserInfoSharedUtil {
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Calling init again replaces both fields, so the editor always belongs to the most recently
     * opened preferences.
     */
    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static void putString(String key, String data) {
        editor.putString(key, data);
        // commit writes synchronously on the calling thread, and the success flag it returns is
        // discarded here.
        editor.commit();
    }

    public static String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void putInt(String key, int data) {
        editor.putInt(key, data);
        editor.commit();
    }

    /**
     * A missing key returns -1, so a stored -1 cannot be told apart from absence; getFloat and
     * getLong behave the same way.
     */
    public static int getInt(String key) {
        return sharedPreferences.getInt(key, -1);
    }

    public static void putBoolean(String key, boolean data) {
        editor.putBoolean(key, data);
        editor.commit();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public static void putFloat(String key, float data) {
        editor.putFloat(key, data);
        editor.commit();
    }

    public static float getFloat(String key) {
        return sharedPreferences.getFloat(key, -1);
    }

    public static void putLong(String key, long data) {
        editor.putLong(key, data);
        editor.commit();
    }

    public static long getLong(String key) {
        return sharedPreferences.getLong(key, -1);
    }
}
