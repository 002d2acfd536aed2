package com.brararen.idream.ui.helpsleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import backend.LocalBackend;
import backend.MusicArea;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepListPresenter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepListView;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
import com.brararen.idream.wxapi.WxPayEvent;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A paid story bought on its story page against the backend stand-in: the order is made, and
 * while the payment service holds no payment for it the order check refuses it and the story stays
 * not bought, nor on the bought list; once that service reports the order paid (here the test's own
 * call), the story is.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryPaidOrderTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    private static HelpSleepMusicSpecial paidStory() {
        return SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(2),
                HelpSleepMusicSpecialDao.Properties.NeedPay.eq(true)).unique();
    }

    @Test
    public void aStoryOrderIsRefusedUntilItsPaymentIsReported() throws Exception {
        // the stories as the story page stores them
        new HelpSleepListPresenter(new RecordingView<>(HelpSleepListView.class).view).loadSpecialList("100");
        assertTrue(LocalBackend.await(() -> paidStory() != null));
        String story = paidStory().getSpecialUnique();

        StoryInfoActivity screen = Robolectric.buildActivity(StoryInfoActivity.class,
                new Intent().putExtra("StorySpecialId", story)).setup().get();
        screen.findViewById(R.id.story_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment payTypes = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog");
        payTypes.getDialog().findViewById(R.id.bt_buy_sure).performClick(); // WeChat Pay, the first choice
        Object pay = ReflectionHelpers.getField(screen, "payPresenter");
        assertTrue(LocalBackend.await(() -> !ReflectionHelpers.<String>getField(pay, "orderNo").isEmpty()));

        // WeChat says done, but the payment service holds no payment for the order
        EventBus.getDefault().post(new WxPayEvent(0));
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(screen, screen.getString(R.string.pay_fail))));
        assertFalse(paidStory().getIsBuy());
        assertEquals(0, bought());

        server.user.extra.put(MusicArea.PAID_ORDERS, Collections.singleton(ReflectionHelpers.getField(pay, "orderNo")));
        EventBus.getDefault().post(new WxPayEvent(0));
        assertTrue(LocalBackend.await(() -> paidStory().getIsBuy()));
        assertEquals(1, bought());
    }

    /** The bought albums, as the favourites screen's bought page lists them. */
    private static int bought() throws Exception {
        return new JSONObject(HelpSleepFavorites.buyedObservable(1, 20).blockingFirst()).getJSONObject("result")
                .getJSONArray("entities").length();
    }
}
