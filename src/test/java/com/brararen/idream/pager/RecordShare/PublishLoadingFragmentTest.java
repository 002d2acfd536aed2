/*
 * Stores a recording that has a server unique and is marked as shared, then opens
 * PublishLoadingFragment with its id and transfer 1. The server answers every request with
 * error-server. The test counts the requests under the sdvoice/trans path and expects exactly two:
 * the first send and one repeat.
 */
package com.brararen.idream.pager.RecordShare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import backend.LocalMockServer;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.dreamRecord;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Publishing a recording that is shared already: only its transfer setting is sent. */
@RunWith(RobolectricTestRunner.class)
public class PublishLoadingFragmentTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Test
    public void aRefusedSettingIsSentOnceMoreAfterTheKeyRefreshThenGivenUp() throws Exception {
        final AtomicInteger settings = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Uses startsWith on the path, so a request with a query string after this path
                // still counts.
                if (request.getPath().startsWith("/snail/v1/sleep/data/sdvoice/trans")) {
                    settings.incrementAndGet();
                }
                return new MockResponse().setBody("{\"message\":\"error-server\"}");
            }
        });
        dreamRecord talk = new dreamRecord();
        talk.setDreamData("talk");
        talk.setServerUnique("s-1");
        talk.setIsShareDreamCircle(true);
        SleepDaoFactory.dreamRecordDao.insert(talk);
        Bundle args = new Bundle();
        // The id is read after the insert, which gives the row its key, so the insert must come
        // before the bundle is built.
        args.putLong("id", talk.getId());
        args.putInt("transfer", 1);
        PublishLoadingFragment loading = new PublishLoadingFragment();
        loading.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, loading).commitNow();
        // About 1.5 seconds of looper turns with no early exit, so a third send in that window
        // would raise the count.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, settings.get());
    }
}
