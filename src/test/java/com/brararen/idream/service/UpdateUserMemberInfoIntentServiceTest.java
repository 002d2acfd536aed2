/*
 * Runs UpdateUserMemberInfoIntentService repeatedly against a LocalMockServer that answers with
 * queued JSON built by reply. After each run it reads the userMemerDao table and
 * SnailSleepApplication.radExpired. runService has no completion callback to wait on. Instead it
 * pumps the main looper and polls until the server has seen enough requests and the single row
 * carries the wanted expiry, then idles a little longer. The one test chains three runs, and each
 * run depends on the row the previous one left.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import backend.LocalMockServer;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The membership update, started through its intent against a local server: an OK reply writes
 * the user's one membership row (updating it when it exists) and sets the ad-free flag from it; a
 * reply that is not OK changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserMemberInfoIntentServiceTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SleepDaoFactory.userMemerDao.deleteAll();
        // The membership row's userId is asserted to equal this stored login.
        PreferenceUtils.putString("LOGIN_USER", "user-1");
    }

    /**
     * Every reply has status 200. Only message, expires and radexpired vary, so a row's expires
     * shows which reply produced it.
     */
    private static String reply(String message, long expires, boolean radExpired) {
        return "{\"status\":200,\"message\":\"" + message + "\",\"result\":{\"unique\":\"m-1\",\"expires\":" + expires
                + ",\"expired\":false,\"radexpired\":" + radExpired + ",\"dreamsTotal\":5,\"dreamsUsed\":2}}";
    }

    /** Starts the service with its intent and runs the main looper until the request count and row check hold. */
    private List<UserMemer> runService(int requests, long expires) throws Exception {
        Intent intent = new Intent(context, UpdateUserMemberInfoIntentService.class);
        // Each call builds and starts a new service instance, so each run sends one more request
        // to the same server.
        Robolectric.buildService(UpdateUserMemberInfoIntentService.class, intent).create().startCommand(0, 1);
        List<UserMemer> rows = null;
        // Up to 80 rounds with a 25 ms sleep, about two seconds. Running out does not fail here;
        // the caller's assertions decide.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rows = SleepDaoFactory.userMemerDao.loadAll();
            // The request count accumulates across calls, so the third run waits for 3. For the
            // busy reply the expiry never becomes 3000, so that run uses up all its rounds.
            if (server.getRequestCount() >= requests && rows.size() == 1 && rows.get(0).getExpires() == expires) {
                break;
            }
            Thread.sleep(25);
        }
        // Further idle rounds let anything still posted to the main looper finish before the final
        // read.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return SleepDaoFactory.userMemerDao.loadAll();
    }

    @Test
    public void anOkReplyWritesOneRowAndTheAdFreeFlag() throws Exception {
        // First OK reply: expires 1000, radexpired true, dreamsTotal 5.
        server.enqueue(new MockResponse().setBody(reply("OK", 1000L, true)));
        List<UserMemer> rows = runService(1, 1000L);
        assertEquals(1, rows.size());
        assertEquals("user-1", rows.get(0).getUserId());
        assertEquals(Integer.valueOf(5), rows.get(0).getDreamsTotal());
        assertTrue(SnailSleepApplication.radExpired);

        // A second OK reply must update the existing row rather than add one: still one row,
        // expires now 2000, flag now false.
        server.enqueue(new MockResponse().setBody(reply("OK", 2000L, false)));
        rows = runService(2, 2000L);
        assertEquals(1, rows.size());
        assertEquals(Long.valueOf(2000L), rows.get(0).getExpires());
        assertFalse(SnailSleepApplication.radExpired);

        // A reply whose message is not OK leaves the row at 2000 and the flag false.
        server.enqueue(new MockResponse().setBody(reply("busy", 3000L, true)));
        rows = runService(3, 3000L);
        assertEquals(Long.valueOf(2000L), rows.get(0).getExpires());
        assertFalse(SnailSleepApplication.radExpired);
    }
}
