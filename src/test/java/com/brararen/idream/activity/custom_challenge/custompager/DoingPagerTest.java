/*
 * Hosts DoingPager in a plain FragmentActivity while every server reply drops the connection at
 * once. It waits for the list's adapter, then starts a load-more by hand and checks that the list
 * leaves its loading state with the page counter still at 1.
 */
package com.brararen.idream.activity.custom_challenge.custompager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import backend.LocalMockServer;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The started custom rooms' list. */
@RunWith(RobolectricTestRunner.class)
public class DoingPagerTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Test
    public void aLoadMoreThatCannotReachTheServerEndsAndKeepsItsPage() throws Exception {
        // Each reply closes the connection as it starts, so up to four requests fail with no
        // response.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoingPager pager = new DoingPager();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        XRecyclerView list = pager.getView().findViewById(R.id.xrv_customization);
        for (int i = 0; i < 400 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // as if the first page had said there is a next one, and the list was scrolled to its end
        pager.hasNext = true;
        // Sets the list's private flag and calls its listener directly, in place of a real scroll
        // to the end.
        ReflectionHelpers.setField(list, "loadingMore", true);
        ReflectionHelpers.<XRecyclerView.LoadingListener>getField(list, "loadingListener").onLoadMore();
        for (int i = 0; i < 400 && list.isLoadingMore(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(list.isLoadingMore());
        // The failed request leaves the page number where it was.
        assertEquals(1, pager.page);
    }
}
