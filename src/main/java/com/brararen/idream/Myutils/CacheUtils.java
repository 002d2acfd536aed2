/*
 * Reads and writes single typed values in the application's default SharedPreferences. Each getter
 * returns the caller's default when the key is missing, and each setter saves its one value
 * through apply.
 */
package com.brararen.idream.Myutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The older classes' key/value cache. It is the application's default SharedPreferences, the
 * store the main version's settings use too, so both read the same LOGIN_USER, LANGUAGE ...
 */
public class CacheUtils {

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means an Activity, a Service or any other Context
        // all reach the same default store.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once, so a getString right after sees the new value,
        // but the disk write happens in the background and a failure there is not reported.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reading a key that was stored under another type, such as one written by putString,
        // throws ClassCastException rather than returning defValue.
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }
}
