package com.brararen.idream;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The application of the main version. Callers reach the one running instance through the
 * static getters; the older names SnailApplication and MusicApp are the same application.
 */
public class SnailSleepApplication extends Application {

    private static SnailSleepApplication instance;

    public static boolean isFirstLaunch = true;
    public static float screenWidth;
    public static float screenHeight;
    public static float screenDensity;
    public static float screenScaledDensity;

    // members for the data and network layer
    /** The device id sent with the access-key and binding requests, taken once at start. */
    public static String cachedDeviceId;
    /** Folder of the downloaded meditation tracks. */
    public static String downMeditationDir;

    // members for the widgets and view bindings

    // members for the main version's services and helpers

    /** Read by ScrollViewFirstContral (-1 lets the pull-down close the sleep pager); nothing sets it. */
    public static int sleepPagerState;

    // members for the older classes

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;
        screenScaledDensity = metrics.scaledDensity;
        // set up for the data and network layer
        downMeditationDir = new java.io.File(getFilesDir(), "meditation").getAbsolutePath();
        com.brararen.idream.data.db.dbhelper.SleepDaoFactory.initSleepDaoFactory(this);

        // set up for the widgets and view bindings

        // set up for the main version's services and helpers

        // set up for the older classes
    }

    public static SnailSleepApplication getApplicationInstance() {
        return instance;
    }

    public static SnailSleepApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
