/*
 * Stores three sounds in categories 1, 1 and 2, then loads by category through NaturalMusicLoader
 * and counts the results. "1" gives two, "2" gives one, an unknown id gives none, and "0" or ""
 * gives all three. load waits for the asynchronous result before reading it.
 */
package com.brararen.idream.utils.helpsleep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;

import io.reactivex.observers.TestObserver;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nature sounds by category: "" or "0" means every category, any other id only its own. */
@RunWith(RobolectricTestRunner.class)
public class NaturalMusicLoaderTest {

    @Before
    public void storeSounds() {
        // The table is cleared first so the counts depend only on the three rows stored here.
        SleepDaoFactory.daoSession.getNaturalMusicDao().deleteAll();
        for (String category : new String[]{"1", "1", "2"}) {
            NaturalMusic music = new NaturalMusic();
            music.setCategoryId(category);
            SleepDaoFactory.daoSession.getNaturalMusicDao().insert(music);
        }
    }

    private static List<NaturalMusic> load(String category) throws InterruptedException {
        TestObserver<List<NaturalMusic>> observer = new TestObserver<>();
        NaturalMusicLoader.loadByCategory(category, observer);
        // The loop runs up to 200 rounds of a 10 ms sleep, about two seconds, and stops early on a
        // value or an error. Each round idles the main looper so that results posted to it get
        // delivered.
        for (int i = 0; i < 200 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertNoErrors();
        // Only the first list emitted is used.
        return observer.values().get(0);
    }

    @Test
    public void aCategoryFiltersAndZeroOrEmptyLoadsAll() throws InterruptedException {
        assertEquals(2, load("1").size());
        assertEquals(1, load("2").size());
        assertEquals(0, load("9").size());
        assertEquals(3, load("0").size());
        assertEquals(3, load("").size());
    }
}
