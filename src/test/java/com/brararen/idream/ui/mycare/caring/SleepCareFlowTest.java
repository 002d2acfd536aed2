/*
 * The first test runs a care through its whole life with several presenters, switching the stored
 * LOGIN_USER preference to act as either user in turn. CaringPresenter applies, relabels and
 * cancels; RelationPresenter and CareMePresenter act for the other user; CareListPresenter fills
 * the local friendsUserInfoDao that the assertions read. The second test points the app at a
 * MockWebServer by swapping the LOCAL_HOST_PROPERTY system property. That server answers every
 * path except the key renewal with an expired access key and counts the list requests. The
 * property and the server are restored in finally.
 */
package com.brararen.idream.ui.mycare.caring;

import static org.junit.Assert.assertEquals;

import backend.Store;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.ui.iminfo.relation.ActionView;
import com.brararen.idream.ui.iminfo.relation.RelationPresenter;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sleep care against the backend stand-in: asked for with a label and agreed by the other user
 * (who then has the asker on the list of those caring for them), the care is listed with its label, relabelled, and once cancelled the list is empty.
 * A list of those caring whose access key is still refused after one renewal is a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepCareFlowTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /**
     * The rule's signed-in user, who asks for the care; captured in setUp.
     */
    private Store.User ann;

    @Before
    public void setUp() throws Exception {
        ann = server.user;
        // Emptied so the single row asserted later comes from this test's care.
        SleepDaoFactory.friendsUserInfoDao.deleteAll();
    }

    @Test
    public void anAgreedCareIsListedRelabelledAndCancelled() throws Exception {
        Store.User bob = server.add("Bob");
        RecordingView<CareApplyView> caring = new RecordingView<>(CareApplyView.class);
        CaringPresenter presenter = new CaringPresenter(caring.view);
        presenter.addCare2(bob.unique, "Dad");
        // Each presenter step is recorded as a progress call followed by its success call.
        assertEquals("Applying", caring.nextName());
        assertEquals("ApplyForsuccess", caring.nextName());

        // Switches the stored login to the other user, so the agreement and the caring-me list are
        // made as that user. It is switched back before the asker's own list is loaded.
        PreferenceUtils.putString("LOGIN_USER", bob.unique);
        RecordingView<ActionView> relation = new RecordingView<>(ActionView.class);
        new RelationPresenter(relation.view).agreeCare2(ann.unique);
        assertEquals("showEmpty", relation.nextName());
        RecordingView<CareMeListView> caringMe = new RecordingView<>(CareMeListView.class);
        new CareMePresenter(caringMe.view).loadCareMeList();
        // Index 1 of the recorded call is the list, and its first entry's friend must be the
        // asker.
        assertEquals(ann.unique, ((List<FriendsUserInfo>) caringMe.next()[1]).get(0).getFriend());
        PreferenceUtils.putString("LOGIN_USER", ann.unique);

        RecordingView<CareListView> list = new RecordingView<>(CareListView.class);
        CareListPresenter cared = new CareListPresenter(list.view);
        cared.loadCareList();
        assertEquals("showCaredList", list.nextName());
        List<FriendsUserInfo> friends = SleepDaoFactory.friendsUserInfoDao.loadAll();
        assertEquals(1, friends.size());
        assertEquals(bob.unique, friends.get(0).getFriend());
        assertEquals("Dad", friends.get(0).getLabel());
        // The care's unique kept in the local row is the id used to relabel and to cancel the
        // care.
        String care = friends.get(0).getCareUnique();

        presenter.updateCareLabel(care, "Father");
        assertEquals("UpTableing", caring.nextName());
        assertEquals("UpTableForsuccess", caring.nextName());
        cared.loadCareList();
        assertEquals("showCaredList", list.nextName());
        assertEquals("Father", SleepDaoFactory.friendsUserInfoDao.loadAll().get(0).getLabel());

        presenter.cancelCare2(null, care);
        assertEquals("CancleCaring", caring.nextName());
        assertEquals("CancleCarForsuccess", caring.nextName());
        cared.loadCareList();
        // With the care cancelled, the list call switches to its empty variant.
        assertEquals("showEmptyCareList", list.nextName());
    }

    @Test
    public void aKeyStillRefusedAfterOneRenewalIsTheCareMeListFailure() throws Exception {
        final AtomicInteger listRequests = new AtomicInteger();
        MockWebServer refusing = new MockWebServer();
        // The dispatcher picks its answer by path. The renewal path returns OK with a result that
        // is itself a JSON string holding accessKey; every other path returns only the expired
        // message.
        refusing.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/snail-report/folk/my/list")) {
                    listRequests.incrementAndGet();
                }
                return new MockResponse().setBody(request.getPath().startsWith("/snail/v1/access/refresh")
                        ? "{\"message\":\"OK\",\"result\":\"{\\\"accessKey\\\":\\\"fresh-key\\\"}\"}"
                        : "{\"message\":\"expired-accesskey\"}");
            }
        });
        refusing.start();
        // The current value is saved so finally can restore it for the tests that run after this
        // one.
        String backend = System.getProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, refusing.url("/").toString());
        try {
            RecordingView<CareMeListView> caringMe = new RecordingView<>(CareMeListView.class);
            new CareMePresenter(caringMe.view).loadCareMeList();
            // The failure is recorded with the server's message as its argument, only after the
            // single renewal and retry.
            Object[] failure = caringMe.next();
            assertEquals("getCareMeListFail", failure[0]);
            assertEquals("expired-accesskey", failure[1]);
            assertEquals(2, listRequests.get()); // the list, and once more after the renewal
        } finally {
            System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, backend);
            refusing.shutdown();
        }
    }
}
