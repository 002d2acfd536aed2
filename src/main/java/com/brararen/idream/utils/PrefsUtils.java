/*
 * Works on the same kind of store as PreferenceUtils, under other method names. Every method gets
 * the store through prefs and calls the matching SharedPreferences getter or editor method. The
 * save* and put* families write in the same way: each call opens its own editor and commits with
 * apply, so two saves are two separate asynchronous writes whose values are visible in memory at
 * once. Only some types have overloads without a Context; getLong, getFloat, saveFloat and every
 * put* method except putInt need a Context or an explicit null.
 */
package com.brararen.idream.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brararen.idream.SnailSleepApplication;

/**
 * Reads and writes the app's settings (LOGIN_USER, KEY_LANGUAGE, STATUS ...) in the application's
 * default SharedPreferences, the same store PreferenceUtils uses. The calls without a Context use
 * the application; put and save both store the value.
 */
public class PrefsUtils {

    /**
     * A null context falls back to SnailSleepApplication.getAppContext. A non-null one is reduced
     * to its application context, so the store is built from the application and not from a
     * short-lived Activity that was passed in.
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

    public static int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(null, key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    /**
     * A value is returned only if it was stored as a float. A value saved under the same key
     * through saveInt is not converted, and reading it here makes SharedPreferences throw
     * ClassCastException.
     */
    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void saveString(String key, String value) {
        saveString(null, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        saveInt(null, key, value);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        saveBoolean(null, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveLong(String key, long value) {
        saveLong(null, key, value);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void saveFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /**
     * The put* methods repeat the save* methods exactly; for example, this one equals saveString
     * with a context. A change to how one family writes must be made in both families, or the two
     * will store differently.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        putInt(null, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }
}
