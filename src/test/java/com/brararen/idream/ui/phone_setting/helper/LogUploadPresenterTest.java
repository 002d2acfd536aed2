package com.brararen.idream.ui.phone_setting.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;
import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.ChallengeScreens;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subjects.PublishSubject;

/** The diagnostic log upload against the backend stand-in: the zip reaches the server's files, kept as the user's log. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadPresenterTest {

    private BackendServer backend;
    private volatile boolean done;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void theOperationRecordIsUploadedAndKeptAsTheUsersLog() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend);
        LogUploadPresenter presenter = new LogUploadPresenter(new OperationRecordView() {
            @Override public void afterOperationRecord() { done = true; }
            @Override public PublishSubject<LifecycleEvent> getLifeSubject() { return PublishSubject.create(); }
            @Override public Activity getActivityContext() { return null; }
        });
        presenter.uploadOperationRecord();
        assertTrue(LocalBackend.await(() -> done));

        List<?> logs = (List<?>) user.extra.get(ChallengeArea.LOGS);
        assertEquals(1, logs.size());
        byte[] zip = backend.store().file((String) logs.get(0)).bytes;
        assertEquals("PK", new String(zip, 0, 2, "ISO-8859-1"));
    }
}
