/*
 * Two users are signed in and each joins, through backend posts, the official early-rise challenge
 * and one custom room: the first creates it, the second joins room 1001. The clock is then moved
 * over three days while only the first uploads sleep data and signs. With the clock past the end
 * and the first user set as the caller, both record presenters report to a single Views object
 * that stores what it is given. The test waits until the official result, the room's people and
 * the record list have all arrived, then checks counts, money and statuses.
 */
package com.brararen.idream.ui.challenge.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.data.network.model.challenge.ChallengeRecordBean;
import com.brararen.idream.data.network.model.challenge.ChallengeResultCustomPersonBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeRecordInfoBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.ui.challenge.record.pager.ChallengeRecordView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.subjects.PublishSubject;

/**
 * Results and records against the backend stand-in, the day after an early-rise challenge (three
 * days) that two users joined and one signed each day: the official result counts the failed one, the signer's record
 * succeeded with the other's stake as profit, and a custom room nobody signed failed for both.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeResultTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();
    /**
     * The challenges start tomorrow. Every time the test uses counts from this day.
     */
    private final LocalDate issue = LocalDate.now().plusDays(1);
    /**
     * The yyyyMMdd form, used both as the room's startDate and as the start of the official
     * result's id.
     */
    private final String day = issue.format(DateTimeFormatter.BASIC_ISO_DATE);

    /**
     * Epoch milliseconds for a whole hour on a day counted from the start, in the system default
     * zone. at(0, 7) is 07:00 on the first day.
     */
    private long at(int days, int hour) {
        return issue.plusDays(days).atTime(hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond() * 1000;
    }

    /**
     * Each call signs in a new user with 1000 in the wallet and joins the official challenge with
     * a 200 stake. A null room creates the custom room and a room id joins it.
     */
    private Store.User joined(String room) throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        user.extra.put(ChallengeArea.WALLET, 1000L);
        ChallengeScreens.post(backend.server, user, "/snail-challenge/official/join", "type=OFFICIAL&subType=U&money=200&payType=woniu");
        ChallengeScreens.post(backend.server, user, room == null ? "/snail-challenge/custom/create" : "/snail-challenge/custom/join",
                "custom=" + room + "&name=Larks&type=OPay&subType=U&payType=woniu&total=2&money=100&days=1&startDate=" + day
                        + "&startTimeU=50000&endTimeU=80000");
        return user;
    }

    @Test
    public void theDayAfterTheSignerWonAndTheOthersFailed() throws Exception {
        Store.User signer = joined(null);
        joined("1001");
        // For each of the three days: at 07:00, sleep data from midnight to 06:00, then a sign.
        for (int day = 0; day < 3; day++) {
            ChallengeScreens.clockAt(at(day, 7));
            ChallengeScreens.post(backend.server, signer, "/snail-report/sleep/data/upload", "date=" + at(day, 0) + "&sleepEnd=" + at(day, 6) + "&rawData=n");
            ChallengeScreens.post(backend.server, signer, "/snail-challenge/sign/create", "");
        }
        // 09:00 on the day after the third day, so all three days are over.
        ChallengeScreens.clockAt(at(3, 9));
        ChallengeScreens.as(signer);

        Views views = new Views();
        ChallengeRecordPresenter result = new ChallengeRecordPresenter(views);
        // The eight digits of day with "1" appended give a nine-digit number, which fits in an
        // int.
        result.loadOfficialResult(Integer.parseInt(day + "1"));
        result.loadCustomPersonResult(1001);
        // The pager's presenter shares its simple name with the one above, hence the full name.
        new com.brararen.idream.ui.challenge.record.pager.ChallengeRecordPresenter(views).loadRecords("refresh", 1);
        // All three callbacks must have arrived before any value is read.
        assertTrue(LocalBackend.await(() -> views.info != null && views.failed != null && views.records != null));

        assertEquals("2", views.info.persons);
        assertEquals("1", views.info.failPersons);
        assertEquals("4", views.info.money);
        assertEquals(2, views.failed.size());
        assertEquals(0, views.won.size());
        // The list is expected with the custom record first and the official record second.
        ChallengeRecordBean official = views.records.get(1);
        assertEquals("OFFICIAL", official.type);
        assertEquals("SUCCESS", official.status);
        // The profit of 200 matches the stake the other user lost.
        assertEquals(200, official.profit);
        assertEquals("FAIL", views.records.get(0).status);
    }

    /**
     * One object serves as both view interfaces, so the three presenters report to the same
     * fields. The fields are volatile so the polling in await sees writes from whatever thread the
     * presenters call back on.
     */
    static class Views implements ChallengeRecordView2, ChallengeRecordView {
        volatile OfficialChallengeRecordInfoBean info;
        volatile List<ChallengeResultCustomPersonBean> won;
        volatile List<ChallengeResultCustomPersonBean> failed;
        volatile List<ChallengeRecordBean> records;

        @Override public void showPunchClocks(List<PunchClockBean> list) { }
        @Override public void showNoData() { }
        @Override public void requestPagerTimeOut() { }
        @Override public void requestPagerFailed() { }

        @Override
        public void showCustomPersons(List<ChallengeResultCustomPersonBean> won, List<ChallengeResultCustomPersonBean> failed) {
            this.won = won;
            this.failed = failed;
        }

        @Override
        public void showChallengeRecord(OfficialChallengeRecordInfoBean info) {
            this.info = info;
        }

        @Override
        public void requestPagerSuccess(List<ChallengeRecordBean> records) {
            this.records = records;
        }

        @Override
        public PublishSubject<LifecycleEvent> getLifeSubject() {
            // A new subject on every call, and the test never fires it, so no lifecycle event
            // reaches the presenters through it.
            return PublishSubject.create();
        }

        @Override
        public Activity getActivityContext() {
            // No activity backs these views. The presenters are run with only the fields above to
            // receive results.
            return null;
        }
    }
}
