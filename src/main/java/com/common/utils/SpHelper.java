package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.app.AppContextHolder;

/**
 * Key-value settings of the app, kept in one SharedPreferences file.
 */
public class SpHelper {

    private static final String NAME = "app_settings";

    private static SharedPreferences sp() {
        return AppContextHolder.CONTEXT.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        editor.apply();
    }

    public static String getString(String key) {
        return sp().getString(key, null);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }
}
