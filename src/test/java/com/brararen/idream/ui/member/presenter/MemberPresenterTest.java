/*
 * Checks how MemberPresenter turns the member-plan reply cached under "MEMBER_LIST" into PayOrder
 * entries or an error, using a view that only records what it is given. Each test writes the cache
 * through PrefsUtils, calls loadCachedMemberList and reads the recorded list or message with no
 * wait, so the load must report before it returns.
 */
package com.brararen.idream.ui.member.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.member.model.PayOrder;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class MemberPresenterTest {

    private final FakeView view = new FakeView();
    private MemberPresenter presenter;

    @Before
    public void setUp() {
        presenter = new MemberPresenter(view);
    }

    @After
    public void tearDown() {
        // Detached after each test so that the presenter built in setUp ends with it.
        presenter.detach();
    }

    @Test
    public void theCachedProductListComesBackAsOrdersWithMonthsPriceAndProductId() {
        PrefsUtils.saveString("MEMBER_LIST", "{\"message\":\"OK\",\"result\":{\"entities\":["
                + "{\"unique\":\"year-1\",\"status\":\"ON\",\"name\":\"Year\",\"months\":12,\"money\":16800},"
                + "{\"unique\":\"month-1\",\"status\":\"OFF\",\"name\":\"Month\",\"months\":1,\"money\":1800}]}}");

        // No wait follows, so reading the cache and calling the view must both happen before this
        // returns.
        presenter.loadCachedMemberList();

        // Both plans come back in the reply's order, the "OFF" one included, so the list is not
        // narrowed by status.
        assertEquals(2, view.orders.size());
        PayOrder year = view.orders.get(0);
        // unique becomes the product id, months stays 12, and money 16800 becomes the price
        // unchanged.
        assertEquals("year-1", year.getProductId());
        assertEquals(12, year.getMonths());
        assertEquals(16800, year.getPrice());
        assertEquals("ON", year.getStatus());
        assertEquals(1800, view.orders.get(1).getPrice());
    }

    @Test
    public void aCachedReplyThatIsNotOkIsReportedAsAnError() {
        PrefsUtils.saveString("MEMBER_LIST", "{\"message\":\"error-accesskey\"}");

        presenter.loadCachedMemberList();

        // For a reply whose message is not "OK", the list callback is not called, so orders stays
        // null, and the message goes to the error callback.
        assertNull(view.orders);
        assertEquals("error-accesskey", view.error);
    }

    /**
     * Records only the plan list and the list error, and the other callbacks do nothing; the
     * payment test extends it and overrides some of them.
     */
    static class FakeView implements MemberView {
        List<PayOrder> orders;
        String error;

        @Override
        public void showMemberList(List<PayOrder> payOrders) {
            orders = payOrders;
        }

        @Override
        public void showMemberListError(String msg) {
            error = msg;
        }

        @Override
        public void showPayError(String msg) {
        }

        @Override
        public void showMemberInfoError(String msg) {
        }

        @Override
        public void showWalletBalance(long amount) {
        }

        @Override
        public void initLocale() {
        }

        @Override
        public void initActivityCollector() {
        }

        @Override
        public PublishSubject<LifecycleEvent> getLifeSubject() {
            // A fresh subject that never emits, so the presenter sees no lifecycle event.
            return PublishSubject.create();
        }

        @Override
        public Activity getActivityContext() {
            // No Activity is given, so the cached-list path must work without one.
            return null;
        }
    }
}
