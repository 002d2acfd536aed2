/*
 * Drives the story presenters through the rule's server and checks two things: the callbacks their
 * recording views get, and the rows they write to the local database. One test walks the whole
 * chain. The story list page loads anchors and hot albums. A STORY anchor is then read back from
 * the database, and its unique id feeds the anchor page's album load, a like, and a reload of that
 * anchor.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.LocalBackend;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.data.db.dbhelper.AnchorDao;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stories and anchors against the backend stand-in: the story page gets the story anchors and the
 * hot stories, the anchor's page gets the anchor's stories, and a like there is counted on the
 * anchor and kept as the last like.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryAnchorsTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /**
     * Queries the database afresh on each call, so later calls see values the presenters wrote
     * since the last one. limit(1) keeps unique() from failing when several STORY anchors are
     * stored.
     */
    private static Anchor anchor() {
        return SleepDaoFactory.anchorDao.queryBuilder().where(AnchorDao.Properties.ContentType.eq("STORY")).limit(1).unique();
    }

    @Test
    public void storyAnchorsTheirStoriesAndALikeArrive() throws Exception {
        AndroidHost.nameNetworks(RuntimeEnvironment.getApplication());
        SleepDaoFactory.anchorDao.deleteAll(); // the sandbox's database may hold another test's anchors
        RecordingView<HelpSleepListView> story = new RecordingView<>(HelpSleepListView.class);
        HelpSleepListPresenter page = new HelpSleepListPresenter(story.view);
        // Each load is checked by the next callback name the recording view took, in order, so an
        // extra or missing callback would shift every later check.
        page.loadAnchorList();
        assertEquals("getAnchorListSuccess", story.nextName());
        page.loadHotSpecialList();
        assertEquals("getHotSpecialListSuccess", story.nextName());
        // The hot albums must also be stored, not only shown: at least one album row flagged hot.
        assertTrue(SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder().where(HelpSleepMusicSpecialDao.Properties.IsHot.eq(true)).count() > 0);

        String anchor = anchor().getAnchorUnique();
        RecordingView<HelpSleepSpecialListView> anchorPage = new RecordingView<>(HelpSleepSpecialListView.class);
        HelpSleepPresenter presenter = new HelpSleepPresenter(anchorPage.view);
        // The content type comes from the same stored row, so the call uses whatever type the
        // anchor list load saved.
        presenter.loadSpecials(anchor, anchor().getContentType());
        Object[] shown = anchorPage.next();
        assertEquals("showSpecialList", shown[0]);
        // Exactly two albums, and the loop below checks each belongs to this anchor and has
        // special type 2.
        assertEquals(2, ((List<?>) shown[1]).size());
        for (Object album : (List<?>) shown[1]) {
            assertEquals(anchor, ((HelpSleepMusicSpecial) album).getAnchor());
            assertEquals(2, ((HelpSleepMusicSpecial) album).getSpecialtype());
        }
        presenter.loadSpecials(anchor, anchor().getContentType()); // again: the same two, once each
        // A repeated load still shows two, so the second load neither duplicates nor appends rows.
        assertEquals(2, ((List<?>) anchorPage.next()[1]).size());

        presenter.likeAnchor2(anchor);
        // The like's result is polled rather than read once: the test waits until the stored
        // anchor's lastLike turns positive.
        assertTrue(LocalBackend.await(() -> anchor().getLastLike() > 0));
        presenter.loadAnchor(anchor);
        // After the reload the stored count must be exactly one, so the single like is counted
        // once.
        assertTrue(LocalBackend.await(() -> anchor().getLikeNum() == 1));
    }
}
