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
     * Shortest report kept, in ms. SleepCalculate picks MIN_NOON_SLEEP_TIME for a start between
     * 10:00 and 16:00 and MIN_NIGHT_SLEEP_TIME otherwise; the values give the same thresholds as the
     * main version (20 minutes for a daytime start, an hour for a night).
     */
    public static long MIN_SLEEP_TIME;
    public static long MIN_NIGHT_SLEEP_TIME = 60 * 60 * 1000L;
    public static long MIN_NOON_SLEEP_TIME = 20 * 60 * 1000L;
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

    // members for the older screen users
    /** Minutes of the pillow's snooze ("xiaoshui") that the clock setting screen chose: 0, 5, 10 or 20. */
    public static int XIAOSHUI_MIN;
    /** Folder of the sleep monitor's log files (SleepManage.SleepStatusManager); set at start. */
    public static String LOG_PATH;
    /** Sleep state that SleepManage.SleepStatusManager computed last. */
    public static int currentStatus;
    /** Whether the pillow's GATT services could not be discovered on the last connection. */
    public static boolean serviceDisError;
    /** Comment the user liked last on the article screen: "position_userId". */
    public static String zanUnique;

    // members for the older screens
    /** Ad places' advertisers as the splash screen (SloganActivity) read them; "0" is the own ad. */
    public static String ADType = "0";
    public static String DCType = "0";
    public static String ICONADType = "0";
    /** The user's membership removes the ads. */
    public static boolean FREE_ADVERTISING;
    /** Where the older screens' downloaded lullabies and nature sounds go. */
    public static String MUSIC_DOWN_PATH;
    public static String ZIRANYIN_DOWN_PATH;
    /** Pillow reports received over Bluetooth. */
    public static String PILLOW_REPORT_PATH;
    /** Pillow link state the older screens share. */
    public static boolean isBleConnected;
    public static boolean serviceDiscovered;
    public static boolean isBinding;
    public static boolean isRunningCommand;
    public static boolean isUpdating;
    public static boolean isUpgrading;
    public static boolean issnoozing;
    public static boolean isAskBluetooth;
    public static boolean isChangeMode;
    public static boolean isMusicPlay;
    /** Whether this device has Bluetooth LE. */
    public static boolean isSpportBle;
    /** Both must be 1 before the pillow's data goes to the socket. */
    public static int READY_TO_SOCKET_FLAG;
    public static int PILLOW_CONNECTED_FLAG;
    /** Reports waiting on the pillow, and the state of their transfer. */
    public static int reportCount;
    public static int recordTransportState;
    /** Firmware upload: frames sent so far and the file length. */
    public static int frame;
    public static long frametotal;
    /** Height of the navigation bar. */
    public static int virHeight;
    /** Where the register screen was opened from. */
    public static String registerFrom;
    // members for the older screens: clock
    /** Folder of the alarm rings downloaded from the bell list (ChoiceSongActivity); no trailing "/". */
    public static String RING_DOWN_PATH;
    /**
     * The built-in alarm rings (type 0, played from the assets) on a first start: the alarm screens
     * fall back to the ring "19911101" and to the first row of the table.
     */
    private static void insertDefaultClockRings() {
        com.brararen.idream.data.db.dbhelper.ClockRingsDao dao = com.brararen.idream.data.db.dbhelper.SleepDaoFactory.clockRingsDao;
        if (dao == null || dao.count() > 0) {
            return;
        }
        String[][] rings = {
                {"19911101", "新的一天", "新的壹天", "Fresh Day", "새로운 하루", "music/5.mp3"},
                {java.util.UUID.randomUUID() + "", "美好时光", "美好時光", "Beautiful Day", "아름다운 시간", "music/17.mp3"}};
        for (String[] r : rings) {
            com.brararen.idream.data.db.model.ClockRings ring = new com.brararen.idream.data.db.model.ClockRings();
            ring.setUnique(r[0]);
            ring.setRingname(r[1]);
            ring.setHantringname(r[2]);
            ring.setEnringname(r[3]);
            ring.setKoringname(r[4]);
            ring.setRingpath(r[5]);
            ring.setType(0);
            ring.setClassifyname("系统铃声");
            ring.setHantclassifyname("系統鈴聲");
            ring.setEnclassifyname("System Rings");
            ring.setFenleiupdated(Long.MAX_VALUE);
            ring.setRingupdated(Long.MAX_VALUE - (r == rings[0] ? 0 : 1));
            ring.setFenleistatus("ACTIVED");
            ring.setStatus("ACTIVED");
            ring.setIsneedpay("NOT_ACTIVED");
            ring.setIsdownload("NOT_ACTIVED");
            ring.setIslocal("ACTIVED");
            dao.insert(ring);
        }
    }

    /** Points the older classes' per-user folders at files/&lt;user&gt;/... */
    public static void Setpath(String user) {
        initDirectories(user);
        PIC_PATH = picsDir;
        DATA_PATH = dataDir;
        DREAM_TALK_PATH = dreamTalkDir;
        SNORE_TALK_PATH = snoreDir;
        NOISE_TALK_PATH = noiseDir;
        OSA_TALK_PATH = osaDir;
        PILLOW_REPORT_PATH = PILLOW_REPORT_DIR;
    }

    /** Moves the files kept under one user (e.g. "default" before login) to another and uses them. */
    public static void renameFile(String from, String to) {
        java.io.File old = new java.io.File(getApplication().getFilesDir(), from);
        java.io.File now = new java.io.File(getApplication().getFilesDir(), to);
        if (old.exists() && !now.exists()) {
            old.renameTo(now);
        }
        Setpath(to);
    }

    /** Signs the logged-in user in to the chat server (the IM login of the main screen). */
    public static void doLoginImpl() {
        String loginUser = com.brararen.idream.Myutils.CacheUtils.getString(getApplication(), "LOGIN_USER", "default");
        if (loginUser.equals("default") || com.hyphenate.chat.EMClient.getInstance().isLoggedInBefore()) {
            return;
        }
        com.brararen.idream.data.db.model.IDreamUser user = com.brararen.idream.data.db.dbhelper.SleepDaoFactory.iDreamUserDao.queryBuilder()
                .where(com.brararen.idream.data.db.dbhelper.IDreamUserDao.Properties.Unique.eq(loginUser)).unique();
        if (user == null) {
            return;
        }
        String password = com.brararen.idream.utils.PasswordEncoder.encode(
                com.brararen.idream.utils.PasswordEncoder.encode("SALT_PLACEHOLDER") + user.getUId()).toUpperCase();
        com.hyphenate.chat.EMClient.getInstance().login(user.getUnique(), password, new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
                com.hyphenate.chat.EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Signs out of the chat server. */
    public static void doLogout() {
        com.hyphenate.chat.EMClient.getInstance().logout(true);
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
        MIN_SLEEP_TIME = MIN_NIGHT_SLEEP_TIME;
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

        // set up for the older screen users
        LOG_PATH = userRootDir + "/log";

        // set up for the older screens
        isSpportBle = isBleSupported;
        MUSIC_DOWN_PATH = musicDir;
        ZIRANYIN_DOWN_PATH = downNatureDir;
        PILLOW_REPORT_PATH = PILLOW_REPORT_DIR;
        // set up for the older screens: clock
        RING_DOWN_PATH = new java.io.File(getFilesDir(), "ring").getAbsolutePath();
        new java.io.File(RING_DOWN_PATH).mkdirs();
        insertDefaultClockRings();
    }
}
