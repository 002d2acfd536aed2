/*
 * Checks the My tab fragment by hosting it in an app screen under Robolectric. Before each test a
 * user row is stored, and the current login is kept in preferences. The first test adds a
 * membership row for that login and reads the profile and membership texts straight from the
 * views. The second clicks the report row twice on one tab, changing only the stored login between
 * the clicks, and reads each started intent from the host's shadow.
 */
package com.brararen.idream.ui.main.fragment.my_pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.ui.main.activity.GuideActivity;
import com.brararen.idream.ui.sleepReport.ReportActivity;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The My tab: a logged-in member sees the stored profile (name, id, days of use) and the end of
 * the membership; the report row opens the reports for a user and the login for a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class My6PagerTest {

    @Before
    public void setUp() {
        // Both tables are emptied first, so the tab finds this single user and, only where a test
        // inserts one, a single membership row.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        SleepDaoFactory.userMemerDao.deleteAll();
        IDreamUser user = new IDreamUser();
        user.setUnique("u-1");
        user.setUId("1001");
        user.setUserName("Lily");
        user.setCreated(System.currentTimeMillis() - 10 * 86400000L); // ten days ago at this time of day: no extra midnight between
        SleepDaoFactory.iDreamUserDao.insert(user);
    }

    /** The tab on a plain screen of the app (its fragments need the app's base screen). */
    private static GuideActivity show() {
        GuideActivity host = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist and are filled before
        // the caller's first findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new My6Pager()).commitNow();
        return host;
    }

    private static String text(GuideActivity host, int id) {
        // Fails with a ClassCastException if the id is not a TextView, and with a
        // NullPointerException if the host has no such view.
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberSeesTheProfileAndTheEndOfTheMembership() {
        PreferenceUtils.putString("LOGIN_USER", "u-1");
        Calendar end = Calendar.getInstance();
        // clear() zeroes every field, seconds and milliseconds included, so the expiry is exactly
        // noon on 2 January 2030 in the default time zone, and the tab is expected to show only
        // its date.
        end.clear();
        end.set(2030, Calendar.JANUARY, 2, 12, 0);
        UserMemer member = new UserMemer();
        member.setUserId("u-1");
        member.setExpired(false);
        member.setExpires(end.getTimeInMillis());
        SleepDaoFactory.userMemerDao.insert(member);

        GuideActivity host = show();

        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_head).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ll_guest).getVisibility());
        assertEquals("Lily", text(host, R.id.tv_name));
        assertEquals("ID：1001", text(host, R.id.tv_uid));
        // The creation time is set exactly ten days before now, so the count expected in this text
        // is 10.
        assertEquals("Used Snail Sleep for 10 days", text(host, R.id.tv_duration_des));
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_vip).getVisibility());
        assertEquals("VIP until 2030-01-02", text(host, R.id.tv_vip_des));
    }

    @Test
    public void theReportRowOpensTheReportsForAUserAndTheLoginForAGuest() {
        PreferenceUtils.putString("LOGIN_USER", "u-1");
        GuideActivity host = show();
        host.findViewById(R.id.rl_report).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("my_report", started.getStringExtra("source"));

        // The tab is not rebuilt and only the stored login changes, so the row must read the login
        // when it is clicked for this second click to start the login screen instead of the
        // reports.
        PreferenceUtils.putString("LOGIN_USER", "");
        host.findViewById(R.id.rl_report).performClick();
        assertEquals("com.brararen.idream.ui.login.activity.LoginActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
