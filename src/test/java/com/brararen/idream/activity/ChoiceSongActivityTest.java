/*
 * Runs the ring picker against a mock server that serves one category holding one bell. The test
 * points the app's host property at the server, waits for the bell-list request and lets the list
 * grow to four rows. A tap on the bell gives a download hint, while a tap on a built-in ring and
 * then the back key return that ring's name, uuid and database id.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.ClockRingsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.ClockRings;
import com.brararen.idream.data.network.HttpUrlConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Choosing the alarm ring: the server's bells join the built-in rings, and the ring tapped is the one returned. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceSongActivityTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() {
        // The host property is process-wide, so clearing it stops later tests from reaching this
        // test's server.
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theTappedRingIsReturnedAndABellStillToDownloadCannotBeChosen() throws Exception {
        // This is set before the activity is built, so its first request already goes to the mock
        // server.
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
        // One active category with one bell, bell-rain; the asserts below show it lands in the
        // database as type 2 with download status 0.
        server.enqueue(new MockResponse().setBody("{\"message\":\"OK\",\"result\":{\"entities\":[{\"name\":\"自然\","
                + "\"nameEnglish\":\"Nature\",\"updated\":1,\"status\":\"ACTIVED\",\"bells\":[{\"unique\":\"bell-rain\","
                + "\"name\":\"雨声\",\"nameEnglish\":\"Rain\",\"updated\":5,\"status\":\"ACTIVED\",\"isNeedPay\":\"NOT_ACTIVED\","
                + "\"isDownload\":\"ACTIVED\",\"isLocal\":\"NOT_ACTIVED\"}]}]}}"));
        Intent intent = new Intent().putExtra("CLOCK_ID", "19911101");
        ChoiceSongActivity activity = Robolectric.buildActivity(ChoiceSongActivity.class, intent).setup().get();

        // takeRequest blocks for up to ten seconds and returns null on timeout, which the next
        // assert catches.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/snail/v1/bell/get/list", request.getRequestUrl().encodedPath());
        ListView list = activity.findViewById(R.id.lv_clock_song);
        // two built-in rings and the footer, then the server's bell
        for (int i = 0; i < 400 && list.getAdapter().getCount() < 4; i++) {
            // Each round sleeps 25 ms and then runs posted main-thread work, for up to ten seconds
            // in all, until the count reaches four.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, list.getAdapter().getCount());
        // The DAO is static on SleepDaoFactory, so the row the screen stored can be read back
        // directly.
        ClockRings bell = SleepDaoFactory.clockRingsDao.queryBuilder()
                .where(ClockRingsDao.Properties.Unique.eq("bell-rain")).unique();
        assertEquals(Integer.valueOf(2), bell.getType());
        assertEquals(0, bell.getDownloadstatus());

        // the bell, last in the list (oldest category), must be downloaded before it can be chosen
        View bellRow = list.getAdapter().getView(2, null, list);
        // getView with no recycled view inflates a fresh row for position 2, and a click on its
        // name runs the listener the adapter set.
        TextView bellName = bellRow.findViewById(R.id.tv_adapter_songname);
        assertEquals("雨声", bellName.getText().toString());
        bellName.performClick();
        assertEquals(activity.getString(R.string.xiazai_tishi), ShadowToast.getTextOfLatestToast());

        View row = list.getAdapter().getView(1, null, list);
        TextView name = row.findViewById(R.id.tv_adapter_songname);
        assertEquals("美好时光", name.getText().toString());
        name.performClick();
        // Here it is the back key that finishes the screen and hands back the chosen ring.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("美好时光", result.getStringExtra("ringname"));
        ClockRings chosen = SleepDaoFactory.clockRingsDao.queryBuilder()
                .where(ClockRingsDao.Properties.Ringname.eq("美好时光")).unique();
        // The result ties back to the database row: the uuid comes from getUnique and ring_id from
        // the row's id, while -1 is only the default when the extra is read.
        assertEquals(chosen.getUnique(), result.getStringExtra("ring_uuid"));
        assertEquals(chosen.getId().longValue(), result.getLongExtra("ring_id", -1));
    }
}
