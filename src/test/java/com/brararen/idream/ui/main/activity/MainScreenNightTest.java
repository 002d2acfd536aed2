package com.brararen.idream.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import androidx.work.impl.WorkManagerImpl;

import backend.LocalBackend;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.AppLauncher;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.service.AlarmService;
import com.brararen.idream.snailsleep_sdk.api.SleepSessionManager;
import com.brararen.idream.ui.clock.fragment.alarmsetting.AlarmSettingOnPager;
import com.brararen.idream.ui.my_dreamtalk.MyDreamTalkActivity;
import com.brararen.idream.ui.widget.brararenTimePicker.BraraRenTimePicker;
import com.brararen.idream.ui.widget.brararenTimePicker.NumberPicker;
import com.brararen.idream.utils.PasswordEncoder;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.AudioPlayer;
import com.brararen.idream.utils.audio.DreamPathUtils;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import org.greenrobot.greendao.query.QueryBuilder;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * A night as a person starts it on the main screen, with the host's phone (a still bed, a snoring
 * stretch): the alarm's ring and 10-minute snooze, the start button, the sleeping screen, and at
 * the alarm's time (the coming minute on the machine's clock, which the app reads; the wake time
 * changed twice on the sleeping screen, the second time from the first choice) the ringing page;
 * the snoring is kept as the night's clip, which the recordings screen plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidHost.Services.class, AndroidHost.Jobs.class, AndroidHost.ServiceList.class}, qualifiers = AppLauncher.PHONE)
public class MainScreenNightTest {

    @Rule
    public LocalBackend backend = new LocalBackend();

    @After
    public void endTheNight() {
        SleepSessionManager.getInstance().stopRecording();
        WorkManagerImpl.setDelegate(null); // the host's WorkManager belongs to this test's Application
    }

    private static void take(AndroidHost host, String... steps) {
        for (String step : steps) {
            assertNull(step, host.step(step));
            host.settle();
        }
    }

    /** The alarm's days ticked to every day of the week (it opens on weekdays), so it rings on any day the test runs. */
    private static void everyDay(AndroidHost host) {
        for (Fragment page : ((FragmentActivity) host.screen()).getSupportFragmentManager().getFragments()) {
            if (page instanceof AlarmSettingOnPager) {
                ((CheckBox) page.getView().findViewById(R.id.cb_six)).setChecked(true);
                ((CheckBox) page.getView().findViewById(R.id.cb_senven)).setChecked(true);
            }
        }
    }

    private static boolean shows(AndroidHost host, int id) {
        View view = host.screen().findViewById(id);
        return view != null && view.isShown();
    }

    /** The app started on the host's phone and signed in by password with that phone's account (one per test: the backend keeps them), on the main screen. */
    private AndroidHost signedIn(String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        backend.register("loginType=PHONE&phone=" + phone + "&password=" + PasswordEncoder.encode("secret123"));
        AndroidHost host = AndroidHost.host();
        host.launch();
        take(host, "tap slogin_bt_login", "tap color_white", "tap commit", "tap login_tv_password_login",
                "type login_et_phonenumber " + phone, "type login_et_password secret123", "tap login_bt_denglu",
                "wait 2s", "tap Got it"); // the first-run guide over the main screen closed
        return host;
    }

    @Test
    public void aNightStartedOnTheMainScreenRingsTheChosenRingAtTheAlarmTimeAndKeepsItsSnoringClip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // names an opened file by where it starts in the package, so the ring's asset can be told apart
        DataSource.setFileDescriptorTransform((fd, offset) -> "fd@" + offset);
        AndroidHost host = signedIn("13800138000");
        take(host, "tap ll_to_alarm_setting", "tap Got it", "tap alarm_switch", "tap rl_select_ring", "tap Snail ringtones", "tap 美好时光", "back",
                "tap ll_advanced", "tap radio_snooze_two");
        everyDay(host);
        // the wheels turned to the minute after the coming one: the steps to the sleeping screen's edits
        // take seconds, which on a loaded machine may pass the coming minute
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.add(Calendar.MINUTE, 2);
        ((NumberPicker) host.screen().findViewById(R.id.hour)).setValue(alarmTime.get(Calendar.HOUR_OF_DAY));
        ((NumberPicker) host.screen().findViewById(R.id.minute)).setValue(alarmTime.get(Calendar.MINUTE));
        take(host, "back", "tap ll_start_sleep", "wait 2s", "tap bt_iknow");
        assertTrue(shows(host, R.id.bt_stop_sleep)); // the sleeping screen

        // the wake time changed there, twice: the second edit opens at the time chosen first
        Calendar later = (Calendar) alarmTime.clone();
        later.add(Calendar.MINUTE, 30);
        String chosen = String.format("%02d:%02d", later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        take(host, "tap ll_edit_alarm");
        ((BraraRenTimePicker) host.screen().findViewById(R.id.time_picker)).settime(chosen);
        take(host, "tap bt_confirm", "tap ll_edit_alarm");
        BraraRenTimePicker wheels = host.screen().findViewById(R.id.time_picker);
        assertEquals(chosen, wheels.getTime());
        wheels.settime(String.format("%02d:%02d", alarmTime.get(Calendar.HOUR_OF_DAY), alarmTime.get(Calendar.MINUTE)));
        take(host, "tap bt_confirm");

        for (int second = 0; second < 140 && !shows(host, R.id.snooze); second++) {
            host.pass(Duration.ofSeconds(1));
        }

        assertTrue(shows(host, R.id.snooze)); // the ringing page
        Alarms alarm = SleepDaoFactory.alarmsDao.loadAll().get(0);
        assertEquals("10", alarm.getSnooze());
        MediaPlayer player = ReflectionHelpers.getField(host.service(AlarmService.class), "player");
        assertEquals(DataSource.toDataSource("fd@" + app.getAssets().openFd("music/17.mp3").getStartOffset()),
                shadowOf(player).getDataSource());
        int steps = ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_ALARM);
        assertEquals(Math.min(1f, (float) alarm.getVolume() / steps), shadowOf(player).getLeftVolume(), 0.01f);

        // snoozed: the ring stops and its alarm is set ten minutes on
        long snoozed = System.currentTimeMillis();
        take(host, "tap snooze");
        assertNull(host.service(AlarmService.class));
        assertEquals(snoozed + 10 * 60 * 1000, PrefsUtils.getLong(app, "XIAOSHUI_TIME", 0L), 5000);

        // the snoring the room made (5 s into the night, 19 s) is kept as the night's clip; the recordings screen plays it
        QueryBuilder<dreamRecord> snores = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.DreamID.eq(1));
        for (int second = 0; second < 40 && snores.count() == 0; second++) {
            host.pass(Duration.ofSeconds(1));
        }
        dreamRecord clip = snores.unique();
        assertEquals(PrefsUtils.getString(app, "START_SLEEP_TIME", ""), clip.getSleepID());
        String file = DreamPathUtils.getFilePath(clip.getDreamData(), 1, clip.getSleepID());
        assertTrue(new File(file).length() > 44);
        app.startActivity(new Intent(app, MyDreamTalkActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        take(host, "tap tv_time");
        MediaPlayer played = ReflectionHelpers.getField(AudioPlayer.getInstance(app), "player");
        assertEquals(DataSource.toDataSource(file), shadowOf(played).getDataSource());
    }
}
