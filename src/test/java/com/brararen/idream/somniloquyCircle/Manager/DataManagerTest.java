/*
 * Checks that each call to DataManager's refreshFriendsData asks for the next page of a friends
 * list. The mock server answers every path with one page that says more pages follow. A semaphore
 * released by the callback lets the test wait for each asynchronous load before reading the
 * request it caused.
 */
package com.brararen.idream.somniloquyCircle.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.LocalMockServer;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Test
    public void eachLoadOfAFriendsListAsksForTheNextPage() throws Exception {
        server.answer("/", "{\"status\":200,\"message\":\"OK\",\"result\":"
                + "{\"hasPrevious\":false,\"hasNext\":true,\"total\":400,\"entities\":[]}}");
        // Clears any state the singleton kept from earlier use, so paging starts at page 1.
        DataManager.getIntance().release();
        DataManager data = DataManager.getIntance();
        final Semaphore done = new Semaphore(0);
        // Each callback releases one permit. tryAcquire then waits until the load finishes or 10
        // seconds pass.
        DataManager.MyDataCallback callback = (response, hasImages) -> done.release();
        for (int page = 1; page <= 2; page++) {
            data.refreshFriendsData(callback, "friend");
            assertTrue(done.tryAcquire(10, TimeUnit.SECONDS));
            // Load n sends page=n: 1 on the first pass, then 2.
            assertEquals(page + "", server.takeRequest().getRequestUrl().queryParameter("page"));
        }
        // Clears the singleton again so its page state does not reach other tests.
        data.release();
    }
}
