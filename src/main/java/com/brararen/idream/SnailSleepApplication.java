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
    /** Per-user folders, set by initDirectories (at start for the stored LOGIN_USER). */
    public static String userRootDir;
    public static String dreamTalkDir;
    public static String snoreDir;
    public static String noiseDir;
    public static String osaDir;
    public static String audioRootDir;
    public static String dataDir;
    public static String DATA_DIR;
    public static String PILLOW_REPORT_DIR;
    public static String picsDir;
    /** App-wide folders: the cache root (ends with "/") and the temp folder of pillow audio. */
    public static String cacheRootPath;
    public static String audioTempDir;
    /** Result of the last pillow record transfer: 0 done, 2 failed. */
    public static int logLevel;
    public static int retryCount;
    public static int notifyCount;
    public static boolean isDeviceBound;
    public static boolean isLoggedIn;
    public static boolean windowAdEnable = true;
    public static boolean screenAdEnable = true;
    public static boolean radExpired;
    /** What the play controls drive now ("music" ...). */
    public static String playControlMode;
    /** Shortest sleep kept as a report: at night, for a nap, and the one in force. */
    public static long sleepMonitorIntervalMs = 60 * 60 * 1000L;
    public static long reminderIntervalMs = 20 * 60 * 1000L;
    public static long minSleepDurationMs = sleepMonitorIntervalMs;
    public static String uniqueId;

    public static void setUniqueId(String unique) {
        uniqueId = unique;
    }

    /** Points the per-user folders at files/&lt;user&gt;/... and creates them. */
    public static void initDirectories(String user) {
        userRootDir = instance.getFilesDir().getAbsolutePath() + "/" + user;
        dreamTalkDir = userRootDir + "/dreamtalk";
        snoreDir = userRootDir + "/snore";
        noiseDir = userRootDir + "/noise";
        osaDir = userRootDir + "/osa";
        audioRootDir = userRootDir + "/audio";
        dataDir = userRootDir + "/data";
        DATA_DIR = dataDir;
        PILLOW_REPORT_DIR = userRootDir + "/pillowreport";
        picsDir = instance.getFilesDir().getAbsolutePath() + "/pics";
        for (String dir : new String[]{dreamTalkDir, snoreDir, noiseDir, osaDir, audioRootDir, dataDir, PILLOW_REPORT_DIR, picsDir}) {
            new java.io.File(dir).mkdirs();
        }
    }

    /** Read by ScrollViewFirstContral (-1 lets the pull-down close the sleep pager); nothing sets it. */
    public static int sleepPagerState;

    /** Advertiser of each ad place, as the splash-ad settings request (SplashAdPresenter) gives them;
     *  "" (none) until it answers, as the screens compare them with equals. */
    public static String screenType = "";
    public static String windowType = "";
    public static String logoType = "";
    public static String windowShowType = "";
    public static String screenShowType = "";
    public static String sleepDataDetailType = "";
    public static String sleepDataListType = "";
    public static String mainType = "";

    /** Set to -1 by PreSleepStateAdapter when the chosen pre-sleep state is cleared; nothing reads it. */
    public static int e1;

    /** Folder the alarm and reminder rings are downloaded to. */
    public static String downRingDir;

    // members for the main screens
    /** Pillow state the screens share: connection (0 none, 1 connected, 2 connecting), last error code and volume step (0-5). */
    public static int connectState;
    public static int lastErrorCode;
    public static int volumeLevel;
    /** Size of the firmware file being sent to the pillow. */
    public static long lastEventTime;
    public static boolean isNotifyEnabled;
    public static boolean isNetworkAvailable;
    public static boolean isSyncing;
    public static boolean isSleepMonitoring;
    public static boolean isAlarmRunning;
    public static boolean isServiceRunning;
    public static boolean isInitialized;
    /** Whether the phone has Bluetooth LE, which the pillow needs; set at start. */
    public static boolean isBleSupported;
    /** Screen density (dpi) the launcher read. */
    public static int pendingSyncCount;
    /** Folders of the community pictures and clips, the recordings, the music and the downloaded nature sounds, and the shared-picture root; set at start. */
    public static String communityImageDir;
    public static String communityAudioDir;
    public static String audioDir;
    public static String musicDir;
    public static String downNatureDir;
    public static String storagePath;

    /** The one player of the help-sleep stories and albums (Ximalaya's player). */
    public static com.ximalaya.ting.android.opensdk.player.XmPlayerManager getXmPlayerManager() {
        return com.ximalaya.ting.android.opensdk.player.XmPlayerManager.getInstance(instance);
    }

    public static com.ximalaya.ting.android.opensdk.player.XmPlayerManager getPlayerManager() {
        return getXmPlayerManager();
    }

    // members for the main screens: pillow and Bluetooth
    /** The pillow's GATT command queue, the S1 pillow's scanner and connection, and the S2 pillow's connection; made at start. */
    public static com.brararen.idream.utils.BluetoothManage.PillowCommandQueue bleManager;
    public static com.brararen.idream.utils.BluetoothManage.PillowBluetoothManager bleScanner;
    public static com.brararen.idream.utils.BluetoothManage.S2DeviceManager pillowManager;
    /** Set when the pillow's GATT service discovery failed, cleared when it succeeds. */
    public static boolean isDebugMode;

    // members for the main screens: music and help-sleep
    /** The one mixer of the natural sounds (three channels in MixMusicPlayService), bound by the main screen; the sleeping screen calls it the local player. */
    public static com.brararen.idream.service.music.MixMusicServiceManager musicPlayer;
    public static com.brararen.idream.service.music.MixMusicServiceManager localMusicPlayer;
    public static com.brararen.idream.service.music.MixMusicServiceManager application;
    /** The one keeper of the music settings: stop timer, play mode and what kind of music plays. */
    private static com.brararen.idream.utils.MusicTimerManager musicTimerManager;

    public static com.brararen.idream.service.music.MixMusicServiceManager getMusicPlayer() {
        return musicPlayer;
    }

    public static com.brararen.idream.utils.MusicTimerManager getAppUtils() {
        if (musicTimerManager == null) {
            // made when first asked: its natural-sound manager reads the mixer, which the main screen binds
            musicTimerManager = new com.brararen.idream.utils.MusicTimerManager(instance);
        }
        return musicTimerManager;
    }

    public static com.brararen.idream.utils.MusicTimerManager getMusicSettings() {
        return getAppUtils();
    }

    public static com.brararen.idream.utils.MusicTimerManager getMusicTimerManager() {
        return getAppUtils();
    }

    public static com.brararen.idream.utils.MusicTimerManager getTimerManager() {
        return getAppUtils();
    }

    // members for the main screens: the other screens

    // members for the screen users
    /** Id of the logged-in user as getUserId last read it ("" when nobody or a guest). */
    public static String userId = "";

    /** Reads the logged-in user's id (LOGIN_USER, "" for a guest) and keeps it in userId. */
    public String getUserId(android.content.Context context) {
        userId = com.brararen.idream.utils.UserUtils.getUniqueId();
        return userId;
    }

    /** Drops the signed-in session: the stored login id is emptied, so the launcher routes to login. */
    public void clearUserData() {
        com.brararen.idream.utils.PrefsUtils.saveString(this, "LOGIN_USER", "");
    }

    /** Set when a sleep record was deleted from the archive, so the report screens reload. */
    public static boolean needRefreshReport;
    /** Folder of the pictures the web pages take with the camera. */
    public static String imageDir;
    /** When the running report download began (ms). */
    public static long syncStartTime;
    /** A report download after login is running (its progress dialog shows). */
    public static boolean isSyncingReport;

    /** The natural-sound mixer of the newer screens: the Application's one music player (MixMusicServiceManager). */
    public static com.brararen.idream.service.music.MixMusicServiceManager getNaturalPlayer() {
        return musicPlayer;
    }

    /** Keeps the trial limit of paid tracks that are not bought; made at start. */
    private static com.brararen.idream.utils.PlaybackModeManager playbackModeManager;

    public static com.brararen.idream.utils.PlaybackModeManager getPlaybackModeManager() {
        return playbackModeManager;
    }

    /** A paid chosen track starts playing (MusicPlayService): it plays as a trial unless one already runs. */
    public void onPaidContentPlay() {
        if (playbackModeManager != null && !playbackModeManager.isPayLimited()) {
            playbackModeManager.startPayLimit();
        }
    }

    /** Unique of the natural-sound combine last started from the combine list ("" before any). */
    private String combineUnique = "";

    public String getCombineUnique() {
        return combineUnique;
    }

    public void setCombineUnique(String combineUnique) {
        this.combineUnique = combineUnique == null ? "" : combineUnique;
    }

    /** Where the music that plays now was started from (the analytics source; "" when not known). */
    public static String playSource = "";

    /** The app's own files folder (lyrics and other small downloads); set at start. */
    public static String filesDir;

    // members for the older classes

    // members for the older screens: Bluetooth, sleep and services
    /** The S1 pillow's scanner and GATT link, and the queue of commands sent over it. */
    public static com.brararen.idream.BluetoothManage.BluetoothMain bluetoothMain;
    public static com.brararen.idream.BluetoothManage.CommandControler commandControler;
    /** The S2 pillow's scan-and-connect control. */
    public static com.brararen.idream.s2Pillow.S2DeviceControl s2DeviceControl;
    /** The lullaby player (bound music service) and the mixed nature-sound player of the older screens. */
    public static com.brararen.idream.service.music.MusicServiceManager serviceManager;
    public static com.brararen.idream.service.music.MixMusicServiceManager musicServiceManager;
    /** Stops both players after the chosen time. */
    public static com.brararen.idream.service.music.TimeMusicManager timeMusicManager;

    // members for the older screens: activities

    // members for the older screens: pagers and views
    /** The floating pillow button; MainActivity makes it. */
    public static com.brararen.idream.view.floatview.FloatManager floatManager;
    /** Folder the cloud dream talks are downloaded into. */
    public static String CLOUD_DREAM_TALK_DOWN_PATH;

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
        // kept from the first start: the random form of the id is new at each call
        cachedDeviceId = com.brararen.idream.utils.PrefsUtils.getString(this, "DEVICE_ID", "");
        if (cachedDeviceId.isEmpty()) {
            cachedDeviceId = com.brararen.idream.utils.SysUtils.getDeviceId();
            com.brararen.idream.utils.PrefsUtils.saveString(this, "DEVICE_ID", cachedDeviceId);
        }

        // set up for the widgets and view bindings

        // set up for the main version's services and helpers
        cacheRootPath = getCacheDir().getAbsolutePath() + "/";
        audioTempDir = getCacheDir().getAbsolutePath() + "/audiotemp";
        initDirectories(com.brararen.idream.utils.PreferenceUtils.getString(this, "LOGIN_USER", "default"));

        downRingDir = new java.io.File(getFilesDir(), "ring").getAbsolutePath() + "/";

        // set up for the main screens
        isBleSupported = getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE);
        storagePath = getFilesDir().getAbsolutePath();
        communityImageDir = storagePath + "/community/pics";
        communityAudioDir = storagePath + "/community/audio";
        audioDir = storagePath + "/record";
        musicDir = storagePath + "/music";
        downNatureDir = storagePath + "/nature";
        for (String dir : new String[]{communityImageDir, communityAudioDir, audioDir, musicDir, downNatureDir}) {
            new java.io.File(dir).mkdirs();
        }

        // set up for the main screens: pillow and Bluetooth
        bleManager = new com.brararen.idream.utils.BluetoothManage.PillowCommandQueue(this);
        bleScanner = new com.brararen.idream.utils.BluetoothManage.PillowBluetoothManager(this);
        pillowManager = new com.brararen.idream.utils.BluetoothManage.S2DeviceManager(this);

        // set up for the main screens: music and help-sleep
        musicPlayer = new com.brararen.idream.service.music.MixMusicServiceManager(this);
        localMusicPlayer = musicPlayer;
        application = musicPlayer;
        musicPlayer.bindService();

        // set up for the main screens: the other screens

        // set up for the screen users
        playbackModeManager = new com.brararen.idream.utils.PlaybackModeManager();
        filesDir = getFilesDir().getAbsolutePath();
        imageDir = storagePath + "/image";
        new java.io.File(imageDir).mkdirs();

        // set up for the older classes

        // set up for the older screens: Bluetooth, sleep and services
        android.bluetooth.BluetoothManager bluetooth = (android.bluetooth.BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (bluetooth != null && bluetooth.getAdapter() != null) {
            // BluetoothMain reads the adapter as it is made; a phone without Bluetooth has none
            bluetoothMain = new com.brararen.idream.BluetoothManage.BluetoothMain(this);
        }
        commandControler = new com.brararen.idream.BluetoothManage.CommandControler(this);
        s2DeviceControl = new com.brararen.idream.s2Pillow.S2DeviceControl(this);
        serviceManager = new com.brararen.idream.service.music.MusicServiceManager(this);
        musicServiceManager = musicPlayer;
        timeMusicManager = new com.brararen.idream.service.music.TimeMusicManager(this);

        // set up for the older screens: activities

        // set up for the older screens: pagers and views
        CLOUD_DREAM_TALK_DOWN_PATH = userRootDir + "/clouddreamtalk";
        new java.io.File(CLOUD_DREAM_TALK_DOWN_PATH).mkdirs();

        // set up for the chat (the main screen and SnailApplication.doLoginImpl log in to it)
        com.hyphenate.chat.EMClient.getInstance().init(this, new com.hyphenate.chat.EMOptions());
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
