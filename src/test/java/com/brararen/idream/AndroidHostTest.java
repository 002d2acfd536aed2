package com.brararen.idream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.work.impl.WorkManagerImpl;

import backend.LocalBackend;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.service.AlarmService;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.ui.iminfo.activity.ComplaintActivity;
import com.brararen.idream.ui.iminfo.activity.ImInfoActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityDreamTalkDetailsActivity;
import com.brararen.idream.ui.main.fragment.sleeingpager.SleepingContainerPager;
import com.brararen.idream.ui.pillow.S2BindTipTwoActivity;
import com.brararen.idream.ui.slogin.activity.LoginPlayVideoActivity;
import com.brararen.idream.ui.widget.talkmoremunefialog.TalkMoreMenuDialogFragment;
import com.brararen.idream.ui.widget.waveview.audio.SoundFile;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.BluetoothManage.PillowCommandQueue;
import com.brararen.idream.utils.PasswordEncoder;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.DreamPathUtils;
import com.brararen.mobleplay.player.MusicPlayerStub;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start as a person uses it: steps on the login screens, taps where a finger lands (a page's
 * own views among same-named ones), steps that end while the screen keeps moving, a screen's
 * window focus, windows in touch mode (a homepage left after its menu), the main screen's music
 * services bound by the host, and a picture of the phone's media store picked in the album picker.
 */
@RunWith(Restarting.class)
@Config(shadows = {AndroidHost.Services.class, AndroidHost.Jobs.class, AndroidHost.ServiceList.class, AndroidHost.WaveExtractor.class,
        AndroidHost.Back.class},
        qualifiers = AppLauncher.PHONE)
public class AndroidHostTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void grantAsTheStartDoes() {
        AppLauncher.grantAsAsked(RuntimeEnvironment.getApplication());
    }

    @After
    public void noWorkManagerForLaterTests() {
        WorkManagerImpl.setDelegate(null); // the host's WorkManager belongs to this test's Application
    }

    @Test
    public void theExampleStepsGoThroughTheLoginAndRegisterScreensAndBack() throws Exception {
        AndroidHost host = AndroidHost.host();
        assertTrue(host.launch() instanceof LoginPlayVideoActivity);

        assertTrue(host.take(Paths.get("scripts/steps/login-register.txt")));
        assertTrue(host.screen() instanceof LoginPlayVideoActivity);
        assertEquals("nothing on the screen is named 'login_et_password'", host.step("type login_et_password x"));
        assertTrue(NetworkUtils2.isNetworkConnected(host.screen())); // the host names its network, as a phone does
    }

    /** The account of that phone on the backend, signed in with its password from the start. */
    private AndroidHost signedIn(String phone) throws Exception {
        backend.register("loginType=PHONE&phone=" + phone + "&password=" + PasswordEncoder.encode("secret123"));
        AndroidHost host = AndroidHost.host();
        host.launch();
        take(host, "tap slogin_bt_login", "tap color_white", "tap commit", "tap login_tv_password_login",
                "type login_et_phonenumber " + phone, "type login_et_password secret123", "tap login_bt_denglu", "wait 2s", "tap Got it"); // the first-run guide over the main screen closed
        return host;
    }

    private static void take(AndroidHost host, String... steps) {
        for (String step : steps) {
            assertNull(step, host.step(step));
            host.settle();
        }
    }

    @Test
    public void theRemindersHourAndDaysAreSetOnItsOwnPageBelowTheAlarmsOfTheSameNames() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        // the reminder's wheels and day boxes have the ids of the alarm's on its hidden page above
        take(host, "tap login_tv_visitor", "tap color_white", "tap commit", "tap Got it", "tap ll_to_alarm_setting", "tap Got it",
                "tap remind_switch", "tap 23", "tap cb_first", "back");

        RemindTime remind = SleepDaoFactory.remindTimeDao.loadAll().get(0);
        assertEquals("23:00", remind.getTime()); // a tap below the wheel's 22 turns it on by one
        assertEquals("3,4,5,6", remind.getDays()); // Monday taken off the weekdays
    }

    @Test
    public void theBedtimeReminderSetOnItsClosedPageShowsItsNotificationAtItsTime() {
        TimeZone zone = TimeZone.getDefault();
        AndroidHost.setClock(LocalTime.of(21, 57)); // the reminder opens at 22:00 on weekdays; the steps take a minute or two
        try {
            AndroidHost host = AndroidHost.host();
            host.launch();
            take(host, "tap login_tv_visitor", "tap color_white", "tap commit", "tap Got it", "tap ll_to_alarm_setting", "tap Got it",
                    "tap remind_switch", "tap cb_six", "tap cb_senven", "back"); // every day; the page closes
            NotificationManager notices = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            for (int second = 0; second < 242 && shadowOf(notices).getAllNotifications().isEmpty(); second++) {
                host.pass(Duration.ofSeconds(1));
            }

            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sleep_reminder_tips),
                    shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theS2GuideShowsItsButtonOnceItsWindowHasFocus() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the phone's Bluetooth on
        AndroidHost host = AndroidHost.host();
        host.launch();
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, S2BindTipTwoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();

        host.pass(Duration.ofSeconds(3)); // the button shrinks, then the pillow's light blinks
        assertTrue(host.screen().findViewById(R.id.bt_have_done).isShown());
    }

    @Test
    public void aStepEndsInItsTimeWhileTheAlarmRingsRoundAndRound() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, AlarmService.class)); // as the sleeping screen starts it at the alarm's time
        host.settle();
        MediaPlayer ring = ReflectionHelpers.getField(host.service(AlarmService.class), "player");

        long began = System.currentTimeMillis();
        assertNull(host.step("wait 25s"));
        assertTrue(ring.isPlaying() && ring.isLooping());
        assertTrue(System.currentTimeMillis() - began < 35_000); // each round of the ring comes once
    }

    @Test
    public void theFriendsEntryInsideItsBadgeFrameOpensTheFriends() throws Exception {
        AndroidHost host = signedIn("13800138000");
        take(host, "tap Me");
        // the badge wraps the entry in a frame of the entry's id, which takes no click itself
        take(host, "tap mypager_my_friends");

        assertTrue(host.screen() instanceof ImInfoActivity);
    }

    @Test
    public void backFromTheHomepageAfterItsVisibilityMenuReturnsToMe() throws Exception {
        AndroidHost host = signedIn("13800138001");
        take(host, "tap Me", "tap mypager_ll_home", "wait 2s");
        // the window is in touch mode, as a finger's phone: no focus moved into the list as the
        // page's header pages went, so its scroll is idle as the page goes
        take(host, "tap ll_person_homepage_public_or_private", "tap rl_pop_private", "wait 1s", "back");

        assertTrue(host.screen() instanceof MainActivity);
    }

    @Test
    public void aPasswordIsResetWithTheCodeMailedToTheAccount() throws Exception {
        backend.register("loginType=EMAIL&email=owl@example.org&password=" + PasswordEncoder.encode("secret123"));
        AndroidHost host = AndroidHost.host();
        host.launch();
        Path steps = Files.createTempFile("mail", ".txt");
        Files.write(steps, Arrays.asList("tap slogin_bt_login", "tap color_white", "tap commit", "tap email",
                "tap tv_forget_login_email", "type findpw_et_email owl@example.org", "tap findpw_email_bt_getcode",
                "type findpw_et_code mail:owl@example.org", "type findpw_email_et_password goodnight2",
                "type findpw_email_et_password_agin goodnight2", "tap findpw_email_bt_true",
                "type login_email_et_phonenumber owl@example.org", "type login_email_et_password goodnight2",
                "tap login_email_bt_denglu"));

        assertTrue(host.take(steps)); // the code read from the mail the backend stand-in sent
        assertTrue(host.screen() instanceof MainActivity);
    }

    @Test
    public void aPictureOfThePhonesMediaStoreIsPickedInTheAlbumForTheComplaint() throws Exception {
        String bob = backend.register("loginType=PHONE&phone=13500135000&password=" + PasswordEncoder.encode("secret456"));
        System.setProperty("media", "src/main/assets/community/pic3.jpg"); // as -Dmedia= gives it
        Robolectric.setupContentProvider(AndroidHost.MediaFiles.class, MediaStore.AUTHORITY);
        try {
            AndroidHost host = signedIn("13600136000");
            host.screen().startActivity(new Intent(host.screen(), ComplaintActivity.class).putExtra("reported", bob));
            host.settle();
            // the album's grid over the media store, its check and the toolbar's done (the album reads the
            // store and hands the picture back from its own threads), then the form's submit
            take(host, "type ev_input He sends me advertising all night", "tap +", "wait 2s", "tap check_box",
                    "tap album_menu_finish", "wait 2s", "tap submit", "wait 2s");

            assertTrue(LocalBackend.shows(host.screen(), "Report sent"));
        } finally {
            System.clearProperty("media");
        }
    }

    @Test
    public void aWaveClipsWaveformIsReadFromItsTrack() throws Exception {
        AndroidHost.host();
        // the clip chooser draws the waveform of the clip it shares from the samples decoded
        SoundFile clip = SoundFile.create("scripts/steps/evening-song.wav", null);

        assertEquals(8000, clip.getSampleRate());
        assertTrue(clip.getNumFrames() > 0);
    }

    @Test
    public void theMainScreenGetsTheMixerAndSongServicesRealBinders() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        for (String step : new String[] {"tap login_tv_visitor", "tap color_white", "tap commit"}) {
            assertNull(host.step(step)); // the first-run theme picker shows over the main screen
            host.settle();
        }

        assertTrue(host.screen() instanceof MainActivity);
        MixMusicServiceManager mixer = SnailSleepApplication.musicPlayer;
        assertEquals(1f, mixer.getVolume(0), 0f); // answered by the mix service itself
        assertTrue(ReflectionHelpers.getField(mixer, "songService") instanceof MusicPlayerStub);
    }

    @Test
    public void theRingingPagesHoldToStopEndsTheAlarmThoughItsPageGoesBeforeTheLift() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        take(host, "tap login_tv_visitor", "tap color_white", "tap commit", "tap Got it");
        MainActivity main = (MainActivity) host.screen();
        PrefsUtils.saveInt("sleepState", 2); // the ringing page, shown as the main screen shows the night's pages
        main.findViewById(R.id.sleeping_view).setVisibility(View.VISIBLE); // as startSleepAnimation shows their frame
        PrefsUtils.saveString("START_SLEEP_TIME", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())); // as a night starts
        main.fragmentManager.beginTransaction().add(R.id.sleeping_view, new SleepingContainerPager(), "sleepingContainerPager").commit();
        host.settle();

        take(host, "hold bt_stop_sleep 3s"); // the countdown (1.8 s) removes the page while the finger is still on it
        assertNull(main.fragmentManager.findFragmentByTag("sleepingContainerPager"));
    }

    @Test
    public void theSleepingScreensStopButtonSaysSoUnderTheClockAndAHoldOnItsPlaceEndsTheSleep() throws Exception {
        AndroidHost host = signedIn("13800138003");
        take(host, "tap ll_start_sleep", "wait 2s", "tap bt_iknow");
        MainActivity main = (MainActivity) host.screen();
        TextView stop = main.findViewById(R.id.bt_stop_sleep);
        Rect clock = new Rect();
        Rect button = new Rect();
        main.findViewById(R.id.time_view).getGlobalVisibleRect(clock);
        stop.getGlobalVisibleRect(button);
        assertEquals("Hold to stop", stop.getText().toString());
        assertTrue(clock.bottom <= button.top); // the clock on top, the button below it (both once at 0,0)

        take(host, "hold bt_stop_sleep 3s"); // no view over the button takes the finger
        assertNull(main.fragmentManager.findFragmentByTag("sleepingContainerPager"));
    }

    @Test
    public void theRunsOutputReachesTheConsoleInWholeCharacters() throws Exception {
        AndroidHost host = AndroidHost.host();
        host.launch();
        Path steps = Files.createTempFile("steps", ".txt");
        Files.write(steps, Arrays.asList("tap 美好时光"), StandardCharsets.UTF_8);
        StringBuilder console = new StringBuilder();
        PrintStream was = System.out;
        System.setOut(new PrintStream(new OutputStream() { // as the test runner's console: each write read by itself
            @Override
            public void write(int b) {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.append(new String(b, off, len, StandardCharsets.UTF_8));
            }
        }, true, "UTF-8"));
        try {
            host.take(steps);
        } finally {
            System.setOut(was);
        }
        assertTrue(console.toString().contains("nothing on the screen is named '美好时光'"));
    }

    @Test
    public void aRowOfTheChatsMenuAtTheScreensBottomIsTappedWhereItShows() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        take(host, "tap login_tv_visitor", "tap color_white", "tap commit");
        // the chat's menu, a window as wide as its rows (no title, a clear background, at the bottom)
        TalkMoreMenuDialogFragment menu = new TalkMoreMenuDialogFragment();
        boolean[] reported = {false};
        menu.setReportClickListener(view -> reported[0] = true);
        menu.show(((MainActivity) host.screen()).getSupportFragmentManager(), "fragment_bottom_dialog");

        take(host, "tap tv_make_report");
        assertTrue(reported[0]);
    }

    @Test
    public void aRowOfAPopupWindowShowingOverTheScreenIsTapped() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        take(host, "tap login_tv_visitor", "tap color_white", "tap commit");
        // a menu in a popup window over the screen (as a homepage's visibility menu)
        TextView row = new TextView(host.screen());
        row.setText("Only me");
        boolean[] chosen = {false};
        row.setOnClickListener(view -> chosen[0] = true);
        new PopupWindow(row, 300, 120).showAtLocation(host.screen().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        take(host, "tap Only me");
        assertTrue(chosen[0]);
    }

    /** A restart ends the app's process: its threads end, its classes load anew; its stored data stays. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON) // the stored data goes into the new process before its Application
    public void aRestartEndsTheAppsProcessButKeepsItsData() {
        AndroidHost host = AndroidHost.host();
        if (!AndroidHost.reopened()) {
            host.launch();
            PrefsUtils.saveString("BING_DEVICE_MODEL", "S2");
            SnailSleepApplication.isNotifyEnabled = true; // a linked pillow's commands: their thread starts
            new PillowCommandQueue(host.screen()).startConsumer();
            take(host, "restart"); // the test's method runs again in the new process
        }
        assertFalse(SnailSleepApplication.isSleepMonitoring);
        assertTrue(Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(PillowCommandQueue.class.getName())));
        assertEquals("S2", PrefsUtils.getString("BING_DEVICE_MODEL", "S1"));
        assertTrue(host.launch() instanceof LoginPlayVideoActivity);
    }

    @Test
    public void anAlbumsThirdTrackShowsOnThePhonesScreenAndPlays() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        // the album page's third track lay below Robolectric's default screen (470 dp)
        take(host, "tap login_tv_visitor", "tap color_white", "tap commit", "tap Got it", "tap ll_music", "wait 2s", "tap Music", "wait 2s",
                "tap Rain on the roof 3", "wait 1s");

        TextView playing = host.screen().findViewById(R.id.rl_music_play).findViewById(R.id.music_name);
        assertEquals("Rain on the roof 3", playing.getText().toString());
    }

    @Test
    public void anOwnSongIsDeletedFromItsRowsSwipeMenu() {
        System.setProperty("media", "scripts/steps/evening-song.wav"); // as -Dmedia= gives it
        Robolectric.setupContentProvider(AndroidHost.MediaFiles.class, MediaStore.AUTHORITY);
        try {
            AndroidHost host = AndroidHost.host();
            host.launch();
            take(host, "tap login_tv_visitor", "tap color_white", "tap commit", "tap Got it", "tap ll_music", "wait 2s", "tap Custom", "wait 1s",
                    "tap tv_add_custommusic", "wait 1s", "tap evening-song.wav", "tap ctv_wancheng", "wait 1s");
            assertEquals(1, SleepDaoFactory.customMusicDao.loadAll().size());
            assertEquals("nothing on the screen is named 'Delete'", host.step("tap Delete")); // the menu beside the row

            take(host, "swipe evening-song.wav left", "tap Delete");
            assertTrue(SleepDaoFactory.customMusicDao.loadAll().isEmpty());
        } finally {
            System.clearProperty("media");
        }
    }

    @Test
    public void aViewWithoutSizeIsNotThereForAFinger() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        take(host, "tap login_tv_visitor", "tap color_white", "tap commit");
        // a clickable view that its layout leaves 0 x 0 (a friend row's day report once)
        View none = new View(host.screen());
        none.setId(R.id.info_dayreport);
        boolean[] pressed = {false};
        none.setOnClickListener(view -> pressed[0] = true);
        ((ViewGroup) host.screen().findViewById(android.R.id.content)).addView(none, new ViewGroup.LayoutParams(0, 0));
        host.settle();

        assertEquals("nothing on the screen is named 'info_dayreport'", host.step("tap info_dayreport"));
        assertFalse(pressed[0]);
    }

    @Test
    public void aViewUnderAnotherOrBelowTheScreenIsNotTouched() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        take(host, "tap login_tv_visitor", "tap color_white", "tap commit");
        // the main screen's first-run guide lies over it, and takes the touch, until a tap closes it
        assertEquals("'ll_music' lies under com.renj.hightlight.HighLight$1, which takes the touch at its place",
                host.step("tap ll_music"));
        take(host, "tap Got it");
        // a clickable view below the screen's bottom
        View below = new View(host.screen());
        below.setId(R.id.info_dayreport);
        boolean[] pressed = {false};
        below.setOnClickListener(view -> pressed[0] = true);
        android.widget.FrameLayout.LayoutParams place = new android.widget.FrameLayout.LayoutParams(100, 100);
        place.topMargin = 5000;
        ((ViewGroup) host.screen().findViewById(android.R.id.content)).addView(below, place);
        host.settle();

        assertEquals("'info_dayreport' lies outside the screen", host.step("tap info_dayreport"));
        assertFalse(pressed[0]);
        take(host, "tap ll_music");
        assertTrue(host.screen() instanceof com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity);
    }

    @Test
    public void backFromTheRecordingsDatePickerHandsItsDateToTheClipChooser() throws Exception {
        AndroidHost host = signedIn("13800138002");
        // a night's snoring clip on the phone, as a kept night leaves it
        SleepRecord night = zeroed(new SleepRecord());
        String begin = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 8 * 3600_000L));
        night.setBeginTime(begin);
        night.setEndTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        night.setRawData("[]");
        SleepDaoFactory.sleepDao.insert(night);
        dreamRecord talk = zeroed(new dreamRecord());
        talk.setSleepID(begin);
        talk.setDreamID(0);
        talk.setDreamData("talk-0230");
        talk.setBeginTime(System.currentTimeMillis() - 4 * 3600_000L);
        talk.setDuration(2);
        talk.setLoginID(PrefsUtils.getString(RuntimeEnvironment.getApplication(), "LOGIN_USER", ""));
        SleepDaoFactory.dreamRecordDao.insert(talk);
        Files.copy(Paths.get("scripts/steps/evening-song.wav"), Paths.get(DreamPathUtils.getFilePath("talk-0230", 0, begin)),
                StandardCopyOption.REPLACE_EXISTING);

        take(host, "tap Me", "tap mypager_my_dreamtalk", "tap img_share", "wait 3s", "tap tv_date", "back");
        assertTrue(host.screen() instanceof CommunityChooseDreamTalkActivity);
    }


    /** The bean with its numbers 0 and its flags false, as the app stores them. */
    private static <T> T zeroed(T bean) throws Exception {
        for (Method setter : bean.getClass().getMethods()) {
            Class<?> type = setter.getParameterCount() == 1 && setter.getName().startsWith("set") ? setter.getParameterTypes()[0] : null;
            if (type == Integer.class || type == Float.class || type == Boolean.class) {
                setter.invoke(bean, type == Integer.class ? (Object) 0 : type == Float.class ? (Object) 0f : false);
            }
        }
        return bean;
    }

    @Test
    public void aPostsPlaceIsAskedOfTheLocationThePersonGrants() {
        AndroidHost host = AndroidHost.host();
        host.launch();
        take(host, "tap login_tv_visitor", "tap color_white", "tap commit");
        host.screen().startActivity(new Intent(host.screen(), CommunityDreamTalkDetailsActivity.class)
                .putExtra("DreamTalkPostId", "none").putExtra("From", "AD"));
        host.settle();

        assertNotNull(((CommunityDreamTalkDetailsActivity) host.screen()).locationClient); // the location started
    }
}
