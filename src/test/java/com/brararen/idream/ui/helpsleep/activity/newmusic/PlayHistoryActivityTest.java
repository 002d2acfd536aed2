/*
 * Seeds the play-history table with one entry for the logged-in user and one for another user,
 * then opens the history screen and checks that only the logged-in user's entry is listed.
 * Clicking clear-all must empty the list, hide it in favour of the error view, and delete only
 * that user's rows from the database.
 */
package com.brararen.idream.ui.helpsleep.activity.newmusic;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.PlayHistoryBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.PlayHistoryBean;
import com.brararen.idream.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The play history lists what the logged-in user played, and "clear all" empties it. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

    /**
     * Builds a history row that is not yet stored; only user, unique and name vary per call, while
     * the content type is fixed and the creation time is the clock at the call.
     */
    private static PlayHistoryBean played(String user, String unique, String name) {
        PlayHistoryBean history = new PlayHistoryBean();
        history.setUser(user);
        history.setUnique(unique);
        history.setName(name);
        history.setContentType("sleeping");
        history.setCreated(System.currentTimeMillis());
        return history;
    }

    @Test
    public void showsTheUsersHistoryAndClearAllEmptiesIt() {
        // Set before the activity is built, since the asserted filtering hinges on this user being
        // the one logged in.
        PreferenceUtils.putString("LOGIN_USER", "listener");
        SleepDaoFactory.playHistoryBeanDao.insert(played("listener", "song-1", "Rain song"));
        // The second user's row is the control: it must neither be listed nor deleted.
        SleepDaoFactory.playHistoryBeanDao.insert(played("someone-else", "song-2", "Other song"));

        // setup() drives the activity through create, start and resume, so the list is filled
        // before it is looked up.
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_history);

        assertEquals(View.VISIBLE, list.getVisibility());
        // One row, not two: the other user's entry must be filtered out.
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_clearAll).performClick();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error).getVisibility());
        // Both counts query the table directly, so they check that the rows were deleted in the
        // database and not only in the adapter; the other user's row must survive.
        assertEquals(0, SleepDaoFactory.playHistoryBeanDao.queryBuilder()
                .where(PlayHistoryBeanDao.Properties.User.eq("listener")).count());
        assertEquals(1, SleepDaoFactory.playHistoryBeanDao.queryBuilder()
                .where(PlayHistoryBeanDao.Properties.User.eq("someone-else")).count());
    }
}
