/*
 * Runs the cloud dream talk flow against BackendLogin.Server. upload copies an asset clip to the
 * file that DreamPathUtils names for one night, inserts a dreamRecord with the same begin time,
 * and calls MyDreamTalkAudioAdapter.upload; the tests then watch that row's cloud unique. The
 * member test lists the clip on CloudDreamSnoreActivity, downloads it, deletes it from the cloud,
 * then deletes it again through a stale local row. settle, openScreen and downloaded poll the main
 * looper and the database between steps.
 */
package com.brararen.idream.ui.helpsleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.LocalBackend;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.ui.my_dreamtalk.adapter.MyDreamTalkAudioAdapter;
import com.brararen.idream.utils.audio.DreamPathUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cloud dream talk against the backend stand-in: a member's recording uploaded to the cloud is
 * listed on the cloud screen, downloaded into the cloud folder, and deleted from the cloud; a
 * delete of a clip that is gone only unlinks the local recording; a non-member is asked to join.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDreamSyncTest {

    @Rule
    public BackendLogin.Server server = new BackendLogin.Server();
    private ActivityController<CloudDreamSnoreActivity> controller;

    @Before
    public void setUp() {
        // Each test starts with no dream records, so the lookups below see only their own rows.
        SleepDaoFactory.dreamRecordDao.deleteAll();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Releases the screen, if one was opened, before the next test.
            controller.pause().stop().destroy();
        }
    }

    /** A night's dream talk (the app's own clip as the recording) uploaded from my dream talks. */
    private dreamRecord upload() throws Exception {
        // The same three values, "talk", 0 and this night, name the copied file here and are set
        // on the entity below.
        String night = "2026-01-01 00:10:00";
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("dreamtalk/change"),
                Paths.get(DreamPathUtils.getFilePath("talk", 0, night)), StandardCopyOption.REPLACE_EXISTING);
        AudioEntivy recording = new AudioEntivy();
        recording.setSleepID(night);
        recording.setDreamID(0);
        recording.setDreamData("talk");
        recording.setDuration(2);
        // 20260101023000 is the begin time; the cloud list later shows it as 02:30 on 2026.01.01,
        // and the download is named after it.
        recording.setBeginTime(new SimpleDateFormat("yyyyMMddHHmmss").parse("20260101023000").getTime());
        // The upload is made as the signed-in server user.
        recording.setLoginID(server.user.unique);
        dreamRecord talk = new dreamRecord();
        talk.setBeginTime(recording.getBeginTime());
        // The row holds only the begin time; the tests expect the upload to fill in its
        // CloudServerUnique.
        SleepDaoFactory.dreamRecordDao.insert(talk);
        // A bare Activity serves as the adapter's context, and the last argument passes no item
        // action listener.
        new MyDreamTalkAudioAdapter(Robolectric.setupActivity(Activity.class), new ArrayList<>(Arrays.asList(recording)), 0, null, null)
                .upload(recording);
        return talk;
    }

    @Test
    public void theCloudIsForMembersOnly() throws Exception {
        dreamRecord talk = upload();
        // the membership offer (its buy button) instead of an upload
        assertTrue(LocalBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy) != null));
        // A non-member's row is left with no cloud unique.
        assertEquals(null, SleepDaoFactory.dreamRecordDao.load(talk.getId()).getCloudServerUnique());
    }

    @Test
    public void anUploadedRecordingIsListedDownloadedAndDeleted() throws Exception {
        // a member's upload: encoded to mp3 and sent with a Qiniu token and its name, length and type
        server.user.extra.put("vipExpires", System.currentTimeMillis() + 86_400_000L);
        // vipExpires set one day (86,400,000 ms) ahead makes the user a member before the upload.
        dreamRecord talk = upload();
        // Polls until the upload has written the clip's unique onto the row.
        for (int i = 0; i < 400 && SleepDaoFactory.dreamRecordDao.load(talk.getId()).getCloudServerUnique() == null; i++) {
            settle();
        }
        String unique = SleepDaoFactory.dreamRecordDao.load(talk.getId()).getCloudServerUnique();
        // on a fresh install the cloud screen lists it as uploaded (begin time, type)
        SleepDaoFactory.dreamRecordDao.deleteAll();

        // The table was just emptied, so the single row comes from the server list alone.
        RecyclerView list = openScreen(1);
        assertEquals("梦话", rowText(list, R.id.tv_type));
        assertEquals("02:30", rowText(list, R.id.tv_time));
        assertEquals("2026.01.01", rowText(list, R.id.tv_date));

        row(list).findViewById(R.id.iv_download).performClick();
        // Named download_ followed by the begin time set in upload.
        File saved = new File(SnailSleepApplication.CLOUD_DREAM_TALK_DOWN_PATH, "download_20260101023000");
        for (int i = 0; i < 400 && !downloaded(unique); i++) {
            settle();
        }
        // downloaded checks only the database flag, so the file itself is read after the loop.
        byte[] mp3 = Files.readAllBytes(saved.toPath());
        // an MPEG audio frame: 11 sync bits
        assertEquals(0xFFE0, (mp3[0] & 0xFF) << 8 | mp3[1] & 0xE0);

        // manage, check the clip, delete: the cloud list comes back empty
        controller.get().findViewById(R.id.tv_manager).performClick();
        row(list).findViewById(R.id.iv_select).performClick();
        controller.get().findViewById(R.id.btn_delete).performClick();
        // Polls until the list empties once the cloud delete has gone through.
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() > 0; i++) {
            settle();
        }
        assertEquals(0, list.getAdapter().getItemCount());
        // Guards the check below, since an empty unique would not name the clip.
        assertFalse(unique.isEmpty());
        // No local row may still point at the deleted clip.
        assertTrue(SleepDaoFactory.dreamRecordDao.queryBuilder().list().stream()
                .noneMatch(record -> unique.equals(record.getCloudServerUnique())));

        // a recording on this phone still names the deleted clip: its delete finds the clip gone
        // and only unlinks the recording
        dreamRecord stale = new dreamRecord();
        // A fresh row that points at the clip already deleted from the cloud.
        stale.setBeginTime(System.currentTimeMillis());
        stale.setDreamData("sleepVoice-20260101023000");
        stale.setCloudServerUnique(unique);
        SleepDaoFactory.dreamRecordDao.insert(stale);
        AudioEntivy audio = new AudioEntivy();
        audio.setCloudServerUnique(unique);
        // Set from onDataChanged, which may run off the test thread.
        AtomicBoolean changed = new AtomicBoolean();
        MyDreamTalkAudioAdapter adapter = new MyDreamTalkAudioAdapter(controller.get(), new ArrayList<>(Arrays.asList(audio)), 0,
                null, new MyDreamTalkAudioAdapter.OnItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                    }

                    @Override
                    public void onItemLongClick(int position) {
                    }

                    @Override
                    public void onDataChanged() {
                        changed.set(true);
                    }
                });
        // The clip no longer exists on the server; the test expects only the change callback and
        // the unlink.
        adapter.deleteCloudAudio(audio);
        for (int i = 0; i < 400 && !changed.get(); i++) {
            settle();
        }
        assertTrue(changed.get());
        // The stale row's unique has been cleared.
        assertEquals(null, SleepDaoFactory.dreamRecordDao.load(stale.getId()).getCloudServerUnique());
    }

    /**
     * Same polling as in upload's checks, for the expected number of rows.
     */
    private RecyclerView openScreen(int rows) throws InterruptedException {
        controller = Robolectric.buildActivity(CloudDreamSnoreActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        for (int i = 0; i < 400 && (list.getAdapter().getItemCount() < rows || list.getVisibility() != View.VISIBLE); i++) {
            settle();
        }
        settle();
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * True once a row with this unique has isDownload set to TRUE.
     */
    private static boolean downloaded(String unique) {
        return SleepDaoFactory.dreamRecordDao.queryBuilder().list().stream()
                .anyMatch(record -> unique.equals(record.getCloudServerUnique()) && Boolean.TRUE.equals(record.getIsDownload()));
    }

    /**
     * Sleeps 20 ms of real time, then runs the main looper tasks due in the next 20 ms.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Only row 0 is ever used here, and it must already be laid out.
     */
    private static View row(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String rowText(RecyclerView list, int id) {
        return ((TextView) row(list).findViewById(id)).getText().toString();
    }
}
