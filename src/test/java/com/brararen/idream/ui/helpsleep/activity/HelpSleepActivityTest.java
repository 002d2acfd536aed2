package com.brararen.idream.ui.helpsleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.WorkManagerImpl;

import backend.LocalBackend;

import butterknife.internal.DebouncingOnClickListener;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.model.item.MeditationAlbumBean;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The help-sleep screen as the main screen opens it, against the backend stand-in and through the
 * host's steps: its tabs, an album's tracks, the favourites it leads to and buying an album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidHost.Services.class, AndroidHost.Jobs.class})
public class HelpSleepActivityTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();
    private AndroidHost host;
    private HelpSleepActivity screen;

    @Before
    public void open() throws Exception {
        host = AndroidHost.host();
        // ButterKnife takes one click per frame; a click of an earlier test may have left it waiting
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, HelpSleepActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        screen = (HelpSleepActivity) host.screen();
    }

    @After
    public void close() {
        while (host.screen() != null) { // the screens leave EventBus, which later tests share
            host.screen().finish();
            host.settle();
        }
        WorkManagerImpl.setDelegate(null); // the host's WorkManager belongs to this test's Application
        SnailSleepApplication.getPlayerManager().pause(); // the track player outlives the screens
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.pass(Duration.ofMillis(200));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A step of the person on the screen, and the half second after it. */
    private void step(String line) {
        assertNull(host.step(line));
        host.settle();
        host.pass(Duration.ofMillis(500));
    }

    private String shown(int id) {
        return ((TextView) host.screen().findViewById(id)).getText().toString();
    }

    @Test
    public void theFavouritesOpenFromTheMusicTab() throws Exception {
        View favourites = screen.findViewById(R.id.iv_help_sleep_collect);
        assertFalse(favourites.isShown()); // not on the nature sounds
        step("tap " + screen.getString(R.string.help_tatil_music));
        host.pass(Duration.ofSeconds(1)); // the page slides in
        step("tap iv_help_sleep_collect");
        assertTrue(host.screen() instanceof CollectMusicActivity);
    }

    @Test
    public void aStoryAndItsAnchorOpenFromTheStoriesTab() throws Exception {
        step("tap " + screen.getString(R.string.help_tatil_story));
        await(() -> screen.findViewById(R.id.hit_story_name) != null && !shown(R.id.hit_story_name).isEmpty());
        String story = shown(R.id.hit_story_name);
        step("tap iv_hitstory_pic"); // the first hot story
        assertTrue(host.screen() instanceof StoryInfoActivity);
        await(() -> LocalBackend.shows(host.screen(), story + " 3")); // its tracks
        assertEquals(story, shown(R.id.story_name));
        step("back");
        String anchor = shown(R.id.anchor_story_name);
        step("tap iv_anchorstory_pic"); // the first story anchor
        assertTrue(host.screen() instanceof AnchorInfoActivity);
        assertEquals(anchor, shown(R.id.anchor_name));
        await(() -> LocalBackend.shows(host.screen(), story)); // the anchor's stories
    }

    @Test
    public void aPaidMeditationOffersItsAlbum() throws Exception {
        step("tap " + screen.getString(R.string.help_tatil_meditation));
        await(() -> paidMeditation() != null && LocalBackend.shows(screen, paidMeditation().getShowName()));
        String album = paidMeditation().getShowName();
        step("tap " + album); // its tab
        await(() -> LocalBackend.shows(screen, album + " 1"));
        step("tap " + album + " 1");
        assertTrue(host.screen().findViewById(R.id.linear_buy).isShown());
        assertTrue(shown(R.id.buy_content).contains(album));
        assertFalse(SnailSleepApplication.getPlayerManager().isPlaying());
    }

    /** The first track's heart, then the favourites screen listing it, in edit mode. */
    private void editTheFavouriteFirstTrack(boolean played) throws Exception {
        step("tap " + screen.getString(R.string.help_tatil_music));
        await(() -> LocalBackend.shows(screen, "Rain on the roof 1"));
        step("tap music_like_choice"); // the first track's heart
        await(() -> favouriteTracks() == 1);
        step("tap iv_help_sleep_collect");
        await(() -> LocalBackend.shows(host.screen(), "Rain on the roof 1"));
        if (played) step("tap Rain on the roof 1"); // each start of its 2 s track redraws the list
        step("tap collect_right_mune");
    }

    @Test
    public void aFavouriteTrackTickedWhileItPlaysIsRemovedOnTheFavouritesScreen() throws Exception {
        editTheFavouriteFirstTrack(true);
        step("tap music_delete_choice");
        host.pass(Duration.ofSeconds(3)); // the track starts again: the list redraws
        step("tap rl_del_btn");
        await(() -> favouriteTracks() == 0);
    }

    @Test
    public void selectAllRemovesTheFavouriteTracks() throws Exception {
        editTheFavouriteFirstTrack(false);
        step("tap collect_right_all_choice");
        step("tap rl_del_btn");
        await(() -> favouriteTracks() == 0);
    }

    /** The user's favourite tracks on the server, as the favourites screen asks for them. */
    private static int favouriteTracks() {
        try {
            return new JSONObject(HelpSleepFavorites.likeMusicObservable(1, 20).blockingFirst()).getJSONObject("result")
                    .getJSONArray("entities").length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static MeditationAlbumBean paidMeditation() {
        for (MeditationAlbumBean album : SleepDaoFactory.meditationAlbumBeanDao.loadAll()) {
            if (album.getNeedPay()) {
                return album;
            }
        }
        return null;
    }

    @Test
    public void aPaidAlbumOrderedWithAlipayEndsUnpaidAndStaysLocked() throws Exception {
        step("tap " + screen.getString(R.string.help_tatil_music));
        await(() -> paidAlbum() != null && LocalBackend.shows(screen, paidAlbum().getName()));
        HelpSleepMusicSpecial album = paidAlbum();
        step("tap " + album.getName()); // its tab
        await(() -> LocalBackend.shows(screen, album.getName() + " 1"));
        step("tap " + album.getName() + " 1");
        assertTrue(host.screen().findViewById(R.id.linear_buy).isShown()); // the album is offered
        step("tap buy_btn");
        step("tap zhifubao_zhifu");
        step("tap bt_buy_sure");
        // Alipay answers that the order is not paid: the app's failure message
        await(() -> LocalBackend.shows(screen, screen.getString(R.string.pay_fail)));
        assertFalse(paidAlbum().getIsBuy());
        assertFalse(SnailSleepApplication.getPlayerManager().isPlaying());
        step("wait 1s"); // the message covers the screen for a second
        step("tap " + album.getName() + " 1"); // still offered, not played
        assertTrue(host.screen().findViewById(R.id.linear_buy).isShown());
    }

    private static HelpSleepMusicSpecial paidAlbum() {
        return SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(0),
                HelpSleepMusicSpecialDao.Properties.NeedPay.eq(true)).unique();
    }
}
