/*
 * Runs LogUploadPresenter's upload of the operation record against the backend held by the
 * ChallengeScreens.Backend rule, with a signed-in user. The view passed in only sets a flag when
 * afterOperationRecord is called, and the test polls that flag with LocalBackend.await. It then
 * follows the user's LOGS entry to the stored file and checks the file's zip signature.
 */
package com.brararen.idream.ui.phone_setting.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.ChallengeScreens;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subjects.PublishSubject;

/** The diagnostic log upload against the backend stand-in: the zip reaches the server's files, kept as the user's log. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadPresenterTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();
    /**
     * volatile, so a write made on another thread is seen by the polling loop.
     */
    private volatile boolean done;

    @Test
    public void theOperationRecordIsUploadedAndKeptAsTheUsersLog() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        LogUploadPresenter presenter = new LogUploadPresenter(new OperationRecordView() {
            @Override public void afterOperationRecord() { done = true; }
            @Override public PublishSubject<LifecycleEvent> getLifeSubject() { return PublishSubject.create(); }
            @Override public Activity getActivityContext() { return null; }
        });
        presenter.uploadOperationRecord();
        assertTrue(LocalBackend.await(() -> done));

        List<?> logs = (List<?>) user.extra.get(ChallengeArea.LOGS);
        assertEquals(1, logs.size());
        byte[] zip = backend.server.store().file((String) logs.get(0)).bytes;
        // A zip archive starts with the bytes P and K; ISO-8859-1 maps each byte to one char, so
        // the two bytes compare as that string.
        assertEquals("PK", new String(zip, 0, 2, "ISO-8859-1"));
    }
}
