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
 * The smart alarm as a person sets it on the main screen: the light-sleep wake-up 5 minutes before
 * the alarm; in that window the first sleep state that is not deep sleep rings it. A JVM of its own
 * (pom.xml own.jvm.tests): the app's alarm code keeps the first Application of the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidHost.Services.class, AndroidHost.Jobs.class, AndroidHost.ServiceList.class}, qualifiers = AppLauncher.PHONE)
public class MainScreenSmartAlarmTest {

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

    @Test
    public void theSmartAlarmRingsInItsWindowBeforeTheAlarmTime() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        backend.register("loginType=PHONE&phone=13800138000&password=" + PasswordEncoder.encode("secret123"));
        AndroidHost host = AndroidHost.host();
        host.launch();
        take(host, "tap slogin_bt_login", "tap color_white", "tap commit", "tap login_tv_password_login",
                "type login_et_phonenumber 13800138000", "type login_et_password secret123", "tap login_bt_denglu",
                "wait 2s", "tap Got it", "tap ll_to_alarm_setting", "tap Got it", "tap alarm_switch"); // each first-run guide closed
        everyDay(host);
        for (Fragment page : ((FragmentActivity) host.screen()).getSupportFragmentManager().getFragments()) {
            if (page instanceof AlarmSettingOnPager) {
                page.getView().findViewById(R.id.switch_lightsleep).performClick(); // the light-sleep wake-up on
            }
        }
        // the alarm seven minutes on, woken up to 5 minutes early in light sleep
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.add(Calendar.MINUTE, 7);
        ((NumberPicker) host.screen().findViewById(R.id.hour)).setValue(alarmTime.get(Calendar.HOUR_OF_DAY));
        ((NumberPicker) host.screen().findViewById(R.id.minute)).setValue(alarmTime.get(Calendar.MINUTE));
        take(host, "back", "tap ll_start_sleep", "wait 2s", "tap bt_iknow");
        Alarms alarm = SleepDaoFactory.alarmsDao.loadAll().get(0);
        assertEquals(Integer.valueOf(1), alarm.getSmartenable());
        assertEquals(Integer.valueOf(5), alarm.getSmarttime());
        Context app = RuntimeEnvironment.getApplication();
        long ringAt = PrefsUtils.getLong(app, "ALARM_TIME", 0L);
        assertEquals(ringAt - 5 * 60 * 1000, PrefsUtils.getLong(app, "SMART_ALARM_TIME", 0L)); // the window opens 5 minutes early

        for (int second = 0; second < 240 && !shows(host, R.id.snooze); second++) {
            host.pass(Duration.ofSeconds(1));
        }
        assertTrue(shows(host, R.id.snooze)); // rung by the smart alarm, the bed not in deep sleep
        assertTrue(System.currentTimeMillis() < ringAt - 60 * 1000);

        // the ring held to stop: a night under an hour gets the too-short dialog, and once it is closed
        // the Sleep tab shows its rows again
        take(host, "hold bt_stop_sleep 3s", "wait 5s", "tap btn_iknow");
        assertTrue(shows(host, R.id.ll_start_sleep));
        assertTrue(shows(host, R.id.ll_music));
    }
}
