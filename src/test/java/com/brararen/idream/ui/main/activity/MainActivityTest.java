/*
 * Robolectric tests of MainActivity for a user whose login is already stored. Before each test,
 * signIn grants storage permissions, clears the user table and writes a "LOGIN_USER" preference
 * whose value matches the unique key of the single user row it inserts. start builds the activity
 * and runs pending main-thread work, and keeps the controller so that close can pause, stop and
 * destroy it after each test. tapTab clicks a child of the bottom bar, checks that the bar's
 * selection followed, and finds that tab's page through shownPage.
 */
package com.brararen.idream.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.clock.activity.ClocksettingActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.pager.CommunityPager;
import com.brararen.idream.ui.main.fragment.main_pager.MainPager;
import com.brararen.idream.ui.main.fragment.my_pager.MyPager;
import com.brararen.idream.ui.main.fragment.report_pager.ReportPager;
import com.brararen.idream.ui.main.fragment.shop_pager.ShopPager;
import com.brararen.idream.ui.widget.bottomNavigation.PageNavigationView;
import com.brararen.idream.utils.PrefsUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The main screen a signed-in user lands on: its layout binds, it shows the bottom tabs, and each tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the shadow application before any activity is built, so
        // every screen in these tests starts with storage access already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Users left by earlier tests are removed, so the row inserted below is the only one, and
        // its unique key "user-1" matches the stored "LOGIN_USER" value.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        PrefsUtils.saveString(app, "LOGIN_USER", "user-1");
        IDreamUser user = new IDreamUser();
        // the row a phone login stores (RegisterPresenter)
        user.setUnique("user-1");
        user.setLoginId("13800000000");
        user.setLoginType("PHONE");
        user.setUId("1");
        user.setUserName("sleeper");
        user.setGender("male");
        user.setRegion("");
        user.setIsBindPhone(false);
        SleepDaoFactory.iDreamUserDao.insert(user);
    }

    /**
     * The controller is null until start runs, so close tears down only an activity that a test
     * actually started; each later call to start replaces it.
     */
    private ActivityController<MainActivity> controller;

    /** The screen leaves the event bus and the chat as it does when closed. */
    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity start() {
        // setup drives the activity through creation to resumed and visible; the idle that follows
        // runs work posted to the main looper, so fragments committed during startup are in the
        // manager.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the first fragment of the given type that is not hidden, or null if there is none;
     * the isHidden check separates the page on show from pages kept hidden in the manager.
     */
    private Fragment shownPage(MainActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return f;
        }
        return null;
    }

    private Fragment tapTab(MainActivity activity, int index, Class<?> page) {
        PageNavigationView tabs = activity.findViewById(R.id.bottom_navigation_bar);
        // The child at each index is that tab: the tests use 0 for home, 1 for report, 2 for
        // community, 3 for shop and 4 for my page.
        tabs.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selection is checked before the page is looked up, so a click that did not change
        // tabs fails here rather than at a null page.
        assertEquals(index, tabs.getSelected());
        return shownPage(activity, page);
    }

    @Test
    public void aSignedInUserSeesTheBottomTabsWithTheHomePage() {
        MainActivity activity = start();

        PageNavigationView tabs = activity.findViewById(R.id.bottom_navigation_bar);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(5, tabs.getChildCount());
        assertEquals(0, tabs.getSelected());
        assertTrue(shownPage(activity, MainPager.class) != null);
    }

    /** The pages fill the screen above the tab bar, which lies across the bottom under the sleeping screen. */
    @Test
    public void theHomePageIsAsWideAsTheScreenAboveTheTabBar() {
        MainActivity activity = start();

        // The root view's width stands for the screen width that the page and the tab bar must
        // match.
        View root = activity.findViewById(R.id.continer).getRootView();
        View page = shownPage(activity, MainPager.class).getView();
        PageNavigationView tabs = activity.findViewById(R.id.bottom_navigation_bar);
        int[] pageAt = new int[2];
        int[] tabsAt = new int[2];
        page.getLocationInWindow(pageAt);
        tabs.getLocationInWindow(tabsAt);
        assertEquals(root.getWidth(), page.getWidth());
        assertEquals(root.getWidth(), tabs.getWidth());
        // The page's bottom edge must not pass the tab bar's top. For example, a page at y 0 with
        // height 1700 passes against a bar at y 1700, and fails against one at y 1650.
        assertTrue(tabs.getHeight() > 0 && pageAt[1] + page.getHeight() <= tabsAt[1]);
        ViewGroup frame = (ViewGroup) tabs.getParent();
        // A higher child index is drawn later, so the sleeping view is drawn over the tab bar.
        assertTrue(frame.indexOfChild(activity.findViewById(R.id.sleeping_view)) > frame.indexOfChild(tabs));
    }

    /** A first start registers the chat account (on its own thread) and logs in with it. */
    @Test
    public void aSignedInUserIsLoggedInToTheChat() throws Exception {
        // Logging out first makes isLoggedInBefore start false, so the loop below waits for this
        // start's login and not for one left by an earlier test.
        EMClient.getInstance().logout(true);
        start();
        // The loop polls up to 100 times at 20 ms, about two seconds, idling the main looper each
        // time so the login's main-thread callbacks run; a timeout is caught only by the assertion
        // below.
        for (int i = 0; i < 100 && !EMClient.getInstance().isLoggedInBefore(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A message created now carries the logged-in chat account as its sender, which must be
        // the stored login user.
        assertEquals("user-1", EMMessage.createTxtSendMessage("hi", "user-2").getFrom());
    }

    @Test
    public void theReportTabShowsTheReportPage() {
        MainActivity activity = start();
        Fragment page = tapTab(activity, 1, ReportPager.class);
        assertTrue(page != null && page.getView() != null);
        // a card ends with no Cancel or Confirm: they are the delete dialog's
        View card = ((ViewGroup) page.getView().findViewById(R.id.recyclerView)).getChildAt(0);
        assertFalse(card.findViewById(R.id.tv_cancel).isShown() || card.findViewById(R.id.tv_confirm).isShown());
    }

    @Test
    public void theCommunityTabShowsTheCommunityPage() {
        MainActivity activity = start();
        Fragment page = tapTab(activity, 2, CommunityPager.class);
        assertTrue(page != null && page.getView() != null);
    }

    @Test
    public void theShopTabShowsTheShopPage() {
        MainActivity activity = start();
        ShopPager page = (ShopPager) tapTab(activity, 3, ShopPager.class);
        // A non-null mYouzanWebview field shows that the shop page built its web view.
        assertTrue(page != null && page.mYouzanWebview != null);
    }

    /** The Shop page hides when another tab's page shows, as the other pages do. */
    @Test
    public void theShopPageHidesUnderTheOtherTabs() {
        MainActivity activity = start();
        Fragment shop = tapTab(activity, 3, ShopPager.class);
        tapTab(activity, 1, ReportPager.class);
        assertTrue(shop.isHidden() && !shop.getView().isShown());
        tapTab(activity, 0, MainPager.class);
        assertFalse(shop.getView().isShown());
    }

    /** The pillow's connection shows on the Sleep tab with a pillow (MODE_STATE 2) and not on a phone alone. */
    @Test
    public void thePillowsConnectionShowsOnlyWithAPillow() {
        // With no MODE_STATE stored, the first start hides the connection state. close ends that
        // activity before the value is written, so the second start reads MODE_STATE 2, and @After
        // closes the second activity.
        assertFalse(start().findViewById(R.id.tv_conntect_state).isShown());
        close();
        CacheUtils.putInt(RuntimeEnvironment.getApplication(), "MODE_STATE", 2);
        assertTrue(start().findViewById(R.id.tv_conntect_state).isShown());
    }

    /** A network as the framework describes it (named), not connected. */
    private static NetworkInfo disconnected(int type, String name) {
        // The arguments are the detailed state, the type, subtype 0, available, and the state;
        // newInstance takes no type name, so mTypeName is written through reflection.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    @Test
    public void theMyTabShowsMyPageOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and both the Wi-Fi and mobile entries disconnected, every
        // connectivity lookup the screen makes sees the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, disconnected(ConnectivityManager.TYPE_WIFI, "WIFI"));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, disconnected(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        MainActivity activity = start();
        Fragment page = tapTab(activity, 4, MyPager.class);
        assertTrue(page != null && page.getView() != null);
    }

    @Test
    public void theHomePagesAlarmRowOpensTheAlarmSettingsWhichStart() {
        MainActivity activity = start();
        activity.findViewById(R.id.ll_to_alarm_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity gives the intent the click asked to start without launching it,
        // so the test builds ClocksettingActivity from that same intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClocksettingActivity.class.getName(), next.getComponent().getClassName());
        ClocksettingActivity settings = Robolectric.buildActivity(ClocksettingActivity.class, next).setup().get();
        assertTrue(settings.findViewById(R.id.alarm_switch) != null);
    }
}
