/*
 * Reads and writes the app's settings in the default SharedPreferences of an application context.
 * Every getter and setter goes through prefs, and every write is committed with apply. A read
 * right after a write sees the new value in memory, while the disk write finishes later. Overloads
 * without a Context pass null, which prefs turns into the application's context.
 */
package com.brararen.idream.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brararen.idream.SnailSleepApplication;

/**
 * Key/value settings of the app (LOGIN_USER, SCREEN_WIDTH, IS_RECORD ...), kept in the
 * application's default SharedPreferences. Calls without a Context use the application.
 */
public class PreferenceUtils {

    /**
     * A non-null context is reduced to its application context, so the store is built from the
     * application and not from a short-lived Activity. Null falls back to
     * SnailSleepApplication.getAppContext.
     */
    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context.getApplicationContext() : SnailSleepApplication.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        putString(null, key, value);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs(null).edit().putInt(key, value).apply();
    }

    /**
     * Getters return defValue when the key is missing. If the key was written with another type
     * (putString, then getBoolean on the same key), SharedPreferences throws ClassCastException
     * instead.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(null).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs(null).edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs(null).getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs(null).edit().putLong(key, value).apply();
    }

    /** Stores a String under the key (callers pass JSON text). */
    public static void put(String key, String value) {
        putString(null, key, value);
    }
}
