/*
 * Each test signs in a fresh user on the per-test backend rule, joins an official early-rise
 * challenge by posting the join form, and then calls sign repeatedly. sign first moves the server
 * clock to a chosen time of the issue day and then taps the dialog's sign button. Results are read
 * from toasts shown on the host screen or from the dialog's own views. The order of calls matters,
 * because each sign sees whatever nights were uploaded before it.
 */
package com.brararen.idream.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.model.challenge.ChallengeSpeedSignBean;
import com.brararen.idream.ui.challenge.custom.activity.CustomizedChallengeActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The daily sign of an official early-rise challenge against the backend stand-in, on the day of
 * its issue: before its hours it is refused, without a stored night of that morning it fails, and
 * after the night is uploaded it succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedSignDialogTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();
    private Store.User user;
    /**
     * The issue day is the day after the real date. Every clock setting and uploaded night in this
     * class falls on that day.
     */
    private final LocalDate issue = LocalDate.now().plusDays(1);

    @Before
    public void setUp() throws Exception {
        user = ChallengeScreens.signIn(backend.server);
    }

    /**
     * Turns a local hour and minute of the issue day into epoch milliseconds in the default zone,
     * so at(6, 40) is 06:40 local time on the issue day.
     */
    private long at(int hour, int minute) {
        return issue.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The sign dialog over a challenge screen, its button tapped once the clock reads that time. */
    private AlertDialog sign(Activity host, int hour, int minute) throws Exception {
        // The clock is moved before the dialog exists, so the server judges the sign at this time.
        ChallengeScreens.clockAt(at(hour, minute));
        ChallengeSpeedSignBean bean = new ChallengeSpeedSignBean();
        bean.type = "OFFICIAL";
        bean.subType = "U";
        // BASIC_ISO_DATE gives yyyyMMdd. Start, end and issue are the same day, so this is a
        // one-day challenge.
        bean.issue = issue.format(DateTimeFormatter.BASIC_ISO_DATE);
        bean.startDate = bean.issue;
        bean.endDate = bean.issue;
        AlertDialog dialog = SpeedSignDialog.showSignDialog(host, bean, bean.issue);
        dialog.findViewById(R.id.sign).performClick();
        // The method waits until the dialog has closed and still returns it, so callers can read
        // the status views it showed.
        LocalBackend.await(() -> !dialog.isShowing());
        return dialog;
    }

    @Test
    public void theEarlyRiseIsSignedInItsHoursAfterTheNightIsStored() throws Exception {
        // The wallet holds exactly the 200 that the join form stakes.
        user.extra.put(ChallengeArea.WALLET, 200L);
        String joined = ChallengeScreens.post(backend.server, user, "/snail-challenge/official/join", "type=OFFICIAL&subType=U&money=200&payType=woniu");
        // The response body is passed as the failure message, so a refused join shows the server's
        // answer.
        assertTrue(joined, joined.contains("\"OK\""));
        Activity host = Robolectric.buildActivity(CustomizedChallengeActivity.class).setup().get();

        // The 04:30 and 06:30 signs both run before any night is uploaded. Only the 06:40 sign
        // comes after the upload.
        sign(host, 4, 30);
        assertTrue(LocalBackend.shows(host, "未到打卡时间"));
        sign(host, 6, 30);
        assertTrue(LocalBackend.shows(host, "打卡失败"));

        // The uploaded night runs from 00:10 to 06:00 of the issue day, which ends before the
        // 06:40 sign.
        ChallengeScreens.post(backend.server, user, "/snail-report/sleep/data/upload", "date=" + at(0, 10) + "&sleepEnd=" + at(6, 0) + "&rawData=night");
        AlertDialog dialog = sign(host, 6, 40);
        assertEquals("打卡成功", ((TextView) dialog.findViewById(R.id.tv_status1)).getText().toString());
        // After a success a further dialog is shown, and its date text must end with the clock
        // time used for the sign.
        TextView date = ShadowDialog.getLatestDialog().findViewById(R.id.tv_punch_clock_date);
        assertTrue(date.getText().toString(), date.getText().toString().endsWith("06:40"));
    }

    @Test
    public void theSignSucceedsWhenTheUserIsNotStoredOnThePhone() throws Exception {
        user.extra.put(ChallengeArea.WALLET, 200L);
        ChallengeScreens.post(backend.server, user, "/snail-challenge/official/join", "type=OFFICIAL&subType=U&money=200&payType=woniu");
        ChallengeScreens.post(backend.server, user, "/snail-report/sleep/data/upload", "date=" + at(0, 10) + "&sleepEnd=" + at(6, 0) + "&rawData=night");
        // Deleting all user rows removes the row that signIn inserted, while the login values
        // saved in preferences remain.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        Activity host = Robolectric.buildActivity(CustomizedChallengeActivity.class).setup().get();

        AlertDialog dialog = sign(host, 6, 40);
        assertEquals("打卡成功", ((TextView) dialog.findViewById(R.id.tv_status1)).getText().toString());
    }
}
