/*
 * Uploads a night for a second user through the backend and makes a care request from the
 * signed-in user. FriendReportPresenter is then driven through a RecordingView, checking which
 * view calls it makes before the friend agrees, after agreement, and after RemoveCarePresenter
 * ends the care. After agreement, the friend's night is read from the local friendSleepRecordDao,
 * which setUp empties before each test.
 */
package com.brararen.idream.ui.mycare.caring;

import static org.junit.Assert.assertEquals;

import backend.Store;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.ui.iminfo.relation.RemoveCarePresenter;
import com.brararen.idream.ui.iminfo.relation.RemoveItemView;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A friend's sleep report against the backend stand-in: refused until the friend agreed to the
 * care, then the friend's uploaded night is kept on this phone; refused again once the care ends.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSleepReportTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    @Before
    public void setUp() {
        SleepDaoFactory.friendSleepRecordDao.deleteAll();
    }

    @Test
    public void anAgreedFriendsNightIsKept() throws Exception {
        Store.User bob = server.add(null);
        // The night starts eight hours before now and ends seven hours after its start, so it is a
        // finished night that ended an hour ago.
        long start = System.currentTimeMillis() - 8 * 3600_000L;
        // The 5400 sent as sleepDeep is read back as 90 from the stored night below, which is 5400
        // divided by 60.
        server.send("/snail-report/sleep/data/upload?user=" + bob.unique + "&date=" + start
                + "&sleepEnd=" + (start + 7 * 3600_000L) + "&sleepDeep=5400");
        // The top-level unique in the reply is the care id, which the presenter needs together
        // with the friend's id.
        String care = new org.json.JSONObject(server.send("/snail-report/folk/apply?from=" + server.user.unique + "&to="
                + bob.unique + "&label=Dad")).getString("unique");
        RecordingView<FriendCareView> report = new RecordingView<>(FriendCareView.class);
        FriendReportPresenter presenter = new FriendReportPresenter(report.view);
        // as the care report list asks: the care's unique, and the friend whose nights are kept
        presenter.loadReport(care, bob.unique);
        // Before agreement the calls are refreshHead then initReport, with no showConnectText
        // between them.
        assertEquals("refreshHead", report.nextName());
        assertEquals("initReport", report.nextName());

        server.send("/snail-report/folk/agree?from=" + server.user.unique + "&to=" + bob.unique);
        presenter.loadReport(care, bob.unique);
        Object[] connected = report.next();
        assertEquals("showConnectText", connected[0]);
        // After agreement, showConnectText comes first with false as its argument, then
        // initReport.
        assertEquals(false, connected[1]);
        assertEquals("initReport", report.nextName());
        List<FriendSleepRecord> nights = SleepDaoFactory.friendSleepRecordDao.loadAll();
        assertEquals(1, nights.size());
        assertEquals(90, (int) nights.get(0).getDeepSleep());
        // The stored night's show time must equal the day key that SleepReportConverter derives
        // from the upload's start.
        assertEquals(com.brararen.idream.utils.convert.SleepReportConverter.dayKeyOf(start), nights.get(0).getShowTime());

        // unfollowing ends the care
        RecordingView<RemoveItemView> unfollow = new RecordingView<>(RemoveItemView.class);
        new RemoveCarePresenter(unfollow.view).removeCare2(bob.unique);
        assertEquals("removeSuccess", unfollow.nextName());
        presenter.loadReport(care, bob.unique);
        // Once the care is removed, the first call is refreshHead again, as it was before
        // agreement.
        assertEquals("refreshHead", report.nextName());
    }

    @Test
    public void twoFriendsNightsStartingInTheSameMinuteAreBothKept() throws Exception {
        // Both friends upload the same start, so their nights begin in the same minute. The count
        // of 2 at the end shows the local rows are not merged on start time alone.
        long start = System.currentTimeMillis() - 8 * 3600_000L;
        RecordingView<FriendCareView> report = new RecordingView<>(FriendCareView.class);
        FriendReportPresenter presenter = new FriendReportPresenter(report.view);
        for (Store.User friend : new Store.User[] {server.add(null), server.add(null)}) {
            server.send("/snail-report/sleep/data/upload?user=" + friend.unique + "&date=" + start
                    + "&sleepEnd=" + (start + 7 * 3600_000L) + "&sleepDeep=5400");
            String care = new org.json.JSONObject(server.send("/snail-report/folk/apply?from=" + server.user.unique
                    + "&to=" + friend.unique + "&label=Dad")).getString("unique");
            server.send("/snail-report/folk/agree?from=" + server.user.unique + "&to=" + friend.unique);
            // Each friend's report is loaded with that friend's own care id, after that friend
            // agreed.
            presenter.loadReport(care, friend.unique);
            assertEquals("showConnectText", report.nextName());
            assertEquals("initReport", report.nextName());
        }
        assertEquals(2, SleepDaoFactory.friendSleepRecordDao.loadAll().size());
    }
}
