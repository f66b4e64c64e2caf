/*
 * Static helpers that store and read settings in a private SharedPreferences file reached through
 * the shared application context, so App.onCreate must have run first. set chooses the put call by
 * the value's runtime type. The getters return null, 0, false or the given default for a missing
 * key.
 */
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

    /**
     * A value that is not a String, Integer or Boolean, null included, matches no branch and
     * leaves the key unchanged. apply updates memory at once and writes to disk in the background.
     */
    public static void set(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        editor.apply();
    }

    public static String getString(String key) {
        return sp().getString(key, null);
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }
}
