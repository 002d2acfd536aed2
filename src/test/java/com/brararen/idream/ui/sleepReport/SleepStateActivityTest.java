/*
 * Drives SleepStateActivity through AndroidHost, which runs text steps such as taps and typing and
 * settles the app between them, with the Services, Jobs and ServiceList shadows active. First it
 * stores a night owned by the server's user and a two-second dream talk with its audio file. After
 * the steps, the test waits for SleepReportActivity. It then checks the tagged night's status
 * bits, dream status and marks, and finally taps the talk's time and expects its row to be
 * playing.
 */
package com.brararen.idream.ui.sleepReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.LocalBackend;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.utils.audio.DreamPathUtils;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Tagging a woken night as the end of the night opens it: two factors before sleep, a dream and a
 * diary are stored as chosen (one tap, one factor), and the report opens; its dream talk row lies
 * on the screen once scrolled to, and a finger there plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidHost.Services.class, AndroidHost.Jobs.class, AndroidHost.ServiceList.class})
public class SleepStateActivityTest {

    // Provides server.user, whose unique id the night is stored under.
    @Rule
    public BackendLogin.Server server = new BackendLogin.Server();

    @Test
    public void twoFactorsADreamAndADiaryAreStoredAsChosen() throws Exception {
        SleepRecord night = new SleepRecord();
        // Every boxed Integer, Float and Boolean setter first gets 0, 0f or false, so no field of
        // those types is left null on the record.
        for (Method setter : SleepRecord.class.getMethods()) {
            Class<?> type = setter.getParameterCount() == 1 && setter.getName().startsWith("set") ? setter.getParameterTypes()[0] : null;
            if (type == Integer.class || type == Float.class || type == Boolean.class) {
                setter.invoke(night, type == Integer.class ? (Object) 0 : type == Float.class ? (Object) 0f : false);
            }
        }
        night.setLoginID(server.user.unique);
        night.setBeginTime("2026-03-01 23:10:00");
        night.setEndTime("2026-03-02 06:40:00");
        night.setRawData("[]");
        long id = SleepDaoFactory.sleepDao.insert(night);
        dreamRecord talk = new dreamRecord();
        // The talk refers to the night by its begin time, and its audio file path is built from
        // the same values.
        talk.setSleepID("2026-03-01 23:10:00");
        talk.setDreamID(0);
        talk.setDreamData("talk-0230");
        talk.setBeginTime(1772400600000L);
        talk.setDuration(2);
        SleepDaoFactory.dreamRecordDao.insert(talk);
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("dreamtalk/change"),
                Paths.get(DreamPathUtils.getFilePath("talk-0230", 0, "2026-03-01 23:10:00")), StandardCopyOption.REPLACE_EXISTING);

        AndroidHost host = AndroidHost.host();
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), SleepStateActivity.class)
                .putExtra("reportID", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        for (String step : new String[] {"tap Alcohol", "tap Exercise", "tap Bad dream", "tap tv_edit",
                "type edit_content dreamt of the sea", "tap bt_save", "tap bt_view_report"}) {
            // A non-null result from step fails the test, with the step's text as the message.
            assertNull(step, host.step(step));
            host.settle();
        }
        // the report opens once the challenge check has answered
        assertTrue(LocalBackend.await(() -> {
            host.settle();
            return host.screen() instanceof SleepReportActivity;
        }));

        SleepRecord tagged = SleepDaoFactory.sleepDao.load(id);
        assertEquals(1 + 4, (int) tagged.getSleepStatus()); // Alcohol (bit 0) and Exercise (bit 2)
        assertEquals(2, (int) tagged.getDreamStatus()); // a bad dream
        assertEquals("dreamt of the sea", tagged.getSleepMarks());

        assertNull(host.step("tap tv_time"));
        host.settle();
        // The report is read through the host's current screen, and row 0 is the only stored talk.
        AudioEntivy row = (AudioEntivy) ((SleepReportActivity) host.screen()).dreamTalkAdapter.getItem(0);
        assertEquals(1, (int) row.getIsPlay());
    }
}
