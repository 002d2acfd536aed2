/*
 * Runs HealthySleepPager in a bare FragmentActivity, against a database seeded with two articles
 * and with no active network. setUp clears SleepDaoFactory's static daoMaster by reflection, then
 * calls initSleepDaoFactory for this test's application and replaces the stored articles. Each
 * test runs the main looper until the list adapter has four rows. The first test then turns the
 * network on and taps a row, and checks the intent that was started. The second test calls
 * onLoadMore and waits on the pager's task field, then checks that the failed request added no
 * rows.
 */
package com.brararen.idream.pager.FindPager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;

import com.brararen.idream.R;
import com.brararen.idream.activity.HealthySleepInfoActivity;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HealthySleep;
import com.brararen.idream.view.WaterFall.view.PXListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/**
 * The article feed offline: the stored articles, newest first, below the refresh header; a tap
 * (with the network back) opens the article screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthySleepPagerTest {

    /**
     * Kept so a test can switch the shadow's active network on after the pager has started
     * offline.
     */
    private ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        // daoMaster is static and would otherwise carry over from an earlier test, so it is set to
        // null before initSleepDaoFactory runs.
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        SleepDaoFactory.initSleepDaoFactory(app);
        // Empties the table, so the list holds only the two articles inserted below.
        SleepDaoFactory.healthySleepDao.deleteAll();
        // The older article is inserted first, with release times 1000 and 2000. A list sorted
        // newest first must therefore reverse the insert order.
        SleepDaoFactory.healthySleepDao.insert(article("old", 1000L));
        SleepDaoFactory.healthySleepDao.insert(article("new", 2000L));
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the pager starts with no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * Fills every field the list shows. The unique value is "u-" plus the name, and the tap test
     * reads it back from the intent.
     */
    private static HealthySleep article(String name, long releaseTime) {
        HealthySleep article = new HealthySleep();
        article.setUnique("u-" + name);
        article.setTitle(name);
        article.setSummary("about " + name);
        article.setUrl("http://articles.test/" + name + "?id=1");
        article.setReleaseTime(releaseTime);
        article.setWidth(300);
        article.setHeight(200);
        article.setReadNum(5L);
        article.setCommentNum(1L);
        return article;
    }

    @Test
    public void offlineShowsStoredArticlesNewestFirstAndOpensTheTappedOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HealthySleepPager pager = new HealthySleepPager();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        PXListView list = pager.getView().findViewById(R.id.list);
        ListAdapter rows = list.getAdapter();
        // the load runs on a worker thread and posts its result to the main thread
        for (int i = 0; i < 100 && rows.getCount() < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // refresh header, two articles, load-more footer
        assertEquals(4, rows.getCount());
        // Row 0 is the refresh header, so the articles sit at rows 1 and 2, newest first.
        assertEquals("new", ((HealthySleep) rows.getItem(1)).getTitle());
        assertEquals("old", ((HealthySleep) rows.getItem(2)).getTitle());

        // A connected Wi-Fi network is in place before the tap, so the tap runs with the network
        // back.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Position 1 is the first article row, which holds the newer article.
        list.performItemClick(null, 1, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(HealthySleepInfoActivity.class.getName(), started.getComponent().getClassName());
        // The tapped article is carried as a Serializable extra named healthySleep.
        assertEquals("u-new", ((HealthySleep) started.getSerializableExtra("healthySleep")).getUnique());
    }

    @Test
    public void loadMoreThatCannotReachTheServerAddsNoRows() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HealthySleepPager pager = new HealthySleepPager();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        ListAdapter rows = ((PXListView) pager.getView().findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < 100 && rows.getCount() < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The task field holds the pager's current load. The first load's instance is kept so the
        // test can tell when onLoadMore has replaced it.
        Field task = HealthySleepPager.class.getDeclaredField("task");
        task.setAccessible(true);
        Object firstLoad = task.get(pager);

        // online, the page-2 request fails: the server's host does not resolve
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        pager.onLoadMore();
        // Waits, for up to 200 rounds of 50 ms, until task holds a new object and that object is
        // FINISHED. Checking only for FINISHED could still see the first load.
        for (int i = 0; i < 200 && (task.get(pager) == firstLoad
                || ((AsyncTask<?, ?, ?>) task.get(pager)).getStatus() != AsyncTask.Status.FINISHED); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // still the two stored articles, not appended a second time
        assertEquals(4, rows.getCount());
    }
}
