package com.brararen.idream;

/**
 * The application under the name the older classes use. It is the same running application as
 * {@link SnailSleepApplication}: static calls through this name reach the one instance.
 */
public class SnailApplication extends SnailSleepApplication {

    // members for the older classes: lower layers
    public static boolean DEBUG = BuildConfig.DEBUG;
    /** Device id the older requests send: the ANDROID_ID of this device, else SysUtils.getDeviceId(). */
    public static String DevicesID;
    /** The logged-in user's id (LOGIN_USER), "default" when nobody is logged in. */
    public static String userID;
    /** Screen density in dpi. */
    public static int dpi;
    /** Size of the ad area, written by the screen that shows it. */
    public static int activityWidth;
    public static int activityHeight;
    /**
     * Shortest report kept, in ms. SleepCalculate picks MIN_NIGHT_SLEEP_TIME for a start between
     * 10:00 and 16:00 and MIN_NOON_SLEEP_TIME otherwise; the values give the same thresholds as the
     * main version (20 minutes for a daytime start, an hour for a night).
     */
    public static long MIN_SLEEP_TIME;
    public static long MIN_NIGHT_SLEEP_TIME = 20 * 60 * 1000L;
    public static long MIN_NOON_SLEEP_TIME = 60 * 60 * 1000L;
    /** Folders of the older classes' files (the main version's folders); ROOT_PATH ends with "/", the others don't. */
    public static String ROOT_PATH;
    public static String PIC_PATH;
    public static String DATA_PATH;
    public static String AUDIO_TEMP_PATH;
    public static String DREAM_TALK_PATH;
    public static String SNORE_TALK_PATH;
    public static String NOISE_TALK_PATH;
    public static String OSA_TALK_PATH;
    public static String FRIEND_REPORT_PATH;

    /** The one running application. */
    public static SnailSleepApplication getApplication() {
        return getApplicationInstance();
    }

    // members for the older classes: activity, pager, view folders
    /** The leak watcher of the running app (LeakCanary's installed one; a no-op when not installed). */
    public static com.squareup.leakcanary.RefWatcher getRefWatcher(android.content.Context context) {
        return com.squareup.leakcanary.LeakCanary.installedRefWatcher();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // set up for the older classes: lower layers
        DevicesID = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        if (DevicesID == null) {
            DevicesID = com.brararen.idream.utils.SysUtils.getDeviceId();
        }
        userID = com.brararen.idream.Myutils.CacheUtils.getString(this, "LOGIN_USER", "default");
        dpi = getResources().getDisplayMetrics().densityDpi;
        MIN_SLEEP_TIME = MIN_NOON_SLEEP_TIME;
        // the same folders the main version keeps these files in (SnailSleepApplication.initDirectories)
        ROOT_PATH = getFilesDir().getAbsolutePath() + "/";
        PIC_PATH = picsDir;
        DATA_PATH = dataDir;
        AUDIO_TEMP_PATH = audioTempDir;
        DREAM_TALK_PATH = dreamTalkDir;
        SNORE_TALK_PATH = snoreDir;
        NOISE_TALK_PATH = noiseDir;
        OSA_TALK_PATH = osaDir;
        FRIEND_REPORT_PATH = userRootDir + "/friendreport";
        new java.io.File(FRIEND_REPORT_PATH).mkdirs();
        new java.io.File(AUDIO_TEMP_PATH).mkdirs();

        // set up for the older classes: activity, pager, view folders
    }
}
