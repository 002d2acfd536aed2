/*
 * Seeds the local dreamRecord table and a snoring clip's audio file, then drives the real screens
 * through AndroidHost, which performs named steps such as "tap img_mark" and settles pending work.
 * One test plays, marks, shares and deletes the clip through the recordings screen and the clip
 * chooser. The other calls DreamTalkPresenter.loadDayGroups directly. Each test empties the table
 * first, so counts depend only on the records that test inserts.
 */
package com.brararen.idream.ui.my_dreamtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import backend.LocalBackend;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.utils.audio.DreamPathUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The recordings screen with a night's snoring clip: a tapped clip plays, its mark puts it on the
 * marked tab (empty until then), its share opens the clip chooser with the clip, and a confirmed
 * delete takes the clip and its file away. A sample clip is not listed under its day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidHost.Services.class, AndroidHost.Jobs.class, AndroidHost.ServiceList.class})
public class MyDreamTalkActivityTest {

    // The sleep id shared by every inserted record and used to build the clip file's path.
    private static final String NIGHT = "2026-03-01 23:10:00";

    @Rule
    public BackendLogin.Server server = new BackendLogin.Server();

    // Performs the steps in order and fails with the step as the message when host.step returns
    // non-null. The host is settled after each step so the next one sees its result.
    private static void take(AndroidHost host, String... steps) {
        for (String step : steps) {
            assertNull(step, host.step(step));
            host.settle();
        }
    }

    @Test
    public void aClipIsPlayedMarkedSharedAndDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Emptying the table first makes the final count of 0 after the delete depend only on this
        // record.
        SleepDaoFactory.dreamRecordDao.deleteAll();
        dreamRecord snore = new dreamRecord();
        snore.setLoginID(server.user.unique);
        snore.setSleepID(NIGHT);
        snore.setDreamID(1);
        snore.setDreamData("snore-0130");
        snore.setBeginTime(1772400600000L);
        snore.setDuration(2);
        snore.setIsMark(false);
        SleepDaoFactory.dreamRecordDao.insert(snore);
        // The path is built from the same data, dream id and sleep id as the record, and the
        // confirmed delete is later expected to remove this file.
        File clip = new File(DreamPathUtils.getFilePath("snore-0130", 1, NIGHT));
        Files.copy(app.getAssets().open("dreamtalk/change"), clip.toPath(), StandardCopyOption.REPLACE_EXISTING);

        AndroidHost host = AndroidHost.host();
        app.startActivity(new Intent(app, MyDreamTalkActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        MyDreamTalkActivity recordings = (MyDreamTalkActivity) host.screen();
        // Reads the activity's private fragments list; index 1 is the marked tab whose views are
        // checked below.
        List<Fragment> tabs = ReflectionHelpers.getField(recordings, "fragments");
        View marked = tabs.get(1).getView();
        // Before any mark, the marked tab shows its empty placeholder.
        assertTrue(marked.findViewById(R.id.ll_no_content).isShown());

        // Tapping the time plays the clip, then tapping its mark flags it both in the table and on
        // the marked tab.
        take(host, "tap tv_time", "tap img_mark");
        assertTrue(SleepDaoFactory.dreamRecordDao.load(snore.getId()).getIsMark());
        assertTrue(marked.findViewById(R.id.xrecyclerview).isShown());
        assertFalse(marked.findViewById(R.id.ll_no_content).isShown());

        take(host, "tap img_share");
        assertTrue(host.screen() instanceof CommunityChooseDreamTalkActivity);
        // The chooser's wave view shows only after the clip has been read, so each poll settles
        // the host before looking.
        assertTrue(LocalBackend.await(() -> {
            host.settle();
            return host.screen().findViewById(R.id.waveview).isShown();
        }));
        // back once the clip is read (back waits for it)
        assertTrue(LocalBackend.await(() -> {
            // host.screen() == recordings compares identity, so the poll ends only when the
            // earlier recordings instance is on top again.
            assertNull(host.step("back"));
            host.settle();
            return host.screen() == recordings;
        }));
        take(host, "tap img_delete", "tap tv_confirm");
        // After the confirmed delete, both the row and the file must be gone.
        assertEquals(0, SleepDaoFactory.dreamRecordDao.count());
        assertFalse(clip.exists());
    }

    @Test
    public void aSampleClipIsNotListedUnderItsDay() throws Exception {
        SleepDaoFactory.dreamRecordDao.deleteAll();
        // Two records on the same night with the same dream id: the snoring clip and one whose
        // data is "change", the sample asset's name.
        for (String data : new String[]{"snore-0130", "change"}) {
            dreamRecord snore = new dreamRecord();
            snore.setLoginID(server.user.unique);
            snore.setSleepID(NIGHT);
            snore.setDreamID(1);
            snore.setDreamData(data);
            snore.setBeginTime(1772400600000L);
            snore.setDuration(2);
            SleepDaoFactory.dreamRecordDao.insert(snore);
        }
        DreamTalkPresenter all = new DreamTalkPresenter(new RecordingView<>(DreamTalkListView.class).view);
        // The outer map holds one entry per day and the inner map groups the clips by an integer
        // key. Group 2 is where the snoring record is read from.
        HashMap<String, HashMap<Integer, List<AudioEntivy>>> days = all.loadDayGroups(0);
        assertEquals(1, days.size());
        List<AudioEntivy> snores = days.values().iterator().next().get(2);
        // A single entry under group 2 means the "change" record was left out of the day.
        assertEquals(1, snores.size());
        assertEquals("snore-0130", snores.get(0).getDreamData());
    }
}
