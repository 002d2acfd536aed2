/*
 * Each test signs a user in on the rule's server and seeds challenges or coupons with posted
 * requests. Only then does it build GoodHabitNewActivity with Robolectric, and it polls
 * LocalBackend.await until the screen shows what that data should produce. The rows helper finds
 * shown texts anywhere in a view tree. tapInMenu opens the home's pop-up menu and puts a finger on
 * one of its rows. Every check goes through views, dialogs or started intents, so the order is
 * always sign in, seed, build the screen, then wait.
 */
package com.brararen.idream.ui.challenge.home.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.LocalBackend;
import backend.Store;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.ui.challenge.home.GoodHabitNewActivity;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The challenge home screen against the backend stand-in: its rows show the official challenges, the
 * pop-up offers the user's coupon, and my challenges lists both kinds joined (in progress, their three
 * days), a row opening its challenge's page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagerTest {

    /**
     * A JUnit rule field is created anew for each test method, so each test gets its own backend.
     * Its server is what signIn and post talk to.
     */
    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();

    @Test
    public void theRowsShowTheOfficialChallengesAndThePopUpTheCoupon() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        // An early-rise official coupon worth 300. The result's expired field is the time the
        // pop-up must print.
        JSONObject coupon = new JSONObject(ChallengeScreens.post(backend.server, user, "/backend/coupon", "money=300&type=OFFICIALU"))
                .getJSONObject("result");
        GoodHabitNewActivity home = Robolectric.buildActivity(GoodHabitNewActivity.class).setup().get();
        // await's boolean goes straight into assertTrue, so a screen that never shows both
        // official names fails here rather than at a later lookup.
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(home, "早起计划") && LocalBackend.shows(home, "早睡计划")));

        Dialog popUp = ShadowDialog.getLatestDialog();
        // The posted money=300 is expected as "3", a factor of 100 between the stored amount and
        // the pop-up's text.
        assertEquals("3", ((TextView) popUp.findViewById(R.id.tv_money)).getText().toString());
        // The expected date uses the same pattern in the default time zone, so it matches only if
        // the screen formats the expiry the same way.
        String until = new SimpleDateFormat("yyyy.MM.dd").format(new Date(coupon.getLong("expired")));
        assertEquals(home.getString(R.string.challenge_coupon_expired, until),
                ((TextView) popUp.findViewById(R.id.tv_coupon_validity)).getText().toString());
    }

    @Test
    public void myChallengesListsBothKindsJoined() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        // One join per official subtype, U then D. Each is paid with a coupon of the matching type
        // (OFFICIALU, OFFICIALD), whose unique id goes into the join request.
        for (String kind : new String[]{"U", "D"}) {
            String coupon = new JSONObject(ChallengeScreens.post(backend.server, user, "/backend/coupon", "money=400&type=OFFICIAL" + kind))
                    .getJSONObject("result").getString("unique");
            ChallengeScreens.post(backend.server, user, "/snail-challenge/official/join",
                    "type=OFFICIAL&subType=" + kind + "&money=400&payType=woniu&coupon=" + coupon);
        }
        // Opened with this type extra, the activity is expected to show the joined records rather
        // than the home rows.
        GoodHabitNewActivity records = Robolectric.buildActivity(GoodHabitNewActivity.class,
                new Intent().putExtra("type", "Open_Challenge_Record")).setup().get();
        // the three days from tomorrow, in progress though not begun; a tap opens the challenge's page
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // Now plus one day through now plus three days, three days in all, joined by an em dash.
        // Run on the 10th, it expects 11 through 13.
        String days = format.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L)) + "—"
                + format.format(new Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L));
        View decor = records.getWindow().getDecorView();
        // Two joined challenges give two rows, and each must carry both the date range and the
        // in-progress label.
        assertTrue(LocalBackend.await(() -> rows(decor, days).size() == 2 && rows(decor, "进行中").size() == 2));
        View row = rows(decor, "进行中").get(0);
        // The label found by text is a descendant of the row, so the loop climbs to the
        // RecyclerView's direct child, the item view, and the click goes there.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The records screen must then have started the official challenge page.
        ChallengeScreens.next(records, OfficialChallengeRunningNewActivity.class);
    }

    @Test
    public void theBannerTurnsAgainWhenTheScreenResumes() throws Exception {
        ChallengeScreens.signIn(backend.server);
        ActivityController<GoodHabitNewActivity> screen = Robolectric.buildActivity(GoodHabitNewActivity.class).setup();
        GoodHabitNewActivity home = screen.get();
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(home, "早起计划")));
        // the header's banner with two pages (the stand-in backend makes no banner)
        MZBannerView<String> banner = home.findViewById(R.id.iv_challenge_header_banner);
        banner.setPages(Arrays.asList("a", "b"), () -> new MZViewHolder<String>() {
            @Override
            public View createView(Context context) {
                return new View(context);
            }

            @Override
            public void onBind(Context context, int position, String data) {
            }
        });

        // Pausing and resuming is the step under test. The banner was given pages while the screen
        // was running, so only the resume can restart its turning.
        screen.pause().resume();
        // Moves the main looper's clock three seconds so timed work posted on resume can run.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The banner's first child is taken as its ViewPager. One turn from the first page lands
        // on item 1.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getCurrentItem());
    }

    /** The shown texts that read text. */
    private static List<View> rows(View view, String text) {
        // Results are gathered depth first, a parent before its children. get(0) is therefore the
        // first match in tree order.
        List<View> found = new ArrayList<>();
        // isShown is false when the view or any ancestor is not visible, so rows on hidden pages
        // are skipped. contentEquals compares against any CharSequence, including styled text.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        // The instanceof check is part of the loop condition, so a leaf view runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(rows(((ViewGroup) view).getChildAt(i), text));
        }
        return found;
    }

    /** A finger on the middle of the row of the home's menu (shown from its button); the menu's row has no place without a size. */
    private static void tapInMenu(GoodHabitNewActivity home, int row) throws Exception {
        home.findViewById(R.id.iv_challenge_home_popwindow).performClick();
        // The condition is already true. The call is made only for whatever await does before it
        // checks, so the pop-up window exists when it is read next.
        LocalBackend.await(() -> true);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ChallengeScreens.finger(menu.findViewById(row));
    }

    @Test
    public void theMenusRowsOpenTheRulesAndTheFeedback() throws Exception {
        ChallengeScreens.signIn(backend.server);
        GoodHabitNewActivity home = Robolectric.buildActivity(GoodHabitNewActivity.class).setup().get();

        tapInMenu(home, R.id.rl_pop_rule);
        // The rule row must start WebViewActivityForProtocol as the next activity.
        assertEquals(WebViewActivityForProtocol.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The count is taken before the tap, so the assertion checks a rise of exactly one
        // whatever earlier tests did.
        int asked = FeedbackAPI.getOpenRequests();
        tapInMenu(home, R.id.rl_pop_customer);
        assertEquals(asked + 1, FeedbackAPI.getOpenRequests());
    }
}
