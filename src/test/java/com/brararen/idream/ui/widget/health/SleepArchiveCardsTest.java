/*
 * Tests the sleep archive's card views on a freshly opened database for each test. The data
 * bindings must inflate their views. ArchiversSleepRecordItem.setData must show a night's start,
 * end, duration and score, and show the date head only when the record's day differs from the
 * entry above it. ArchivesHeadItem.refresh must show the stored user's gender, age and height and
 * mark the missing weight. setUp resets the static DAO factory and empties the user table first.
 */
package com.brararen.idream.ui.widget.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.healthreminder.SleepArchiversBean;
import com.brararen.idream.databinding.ArcItemHeadBinding;
import com.brararen.idream.databinding.ArcItemSelfTestBinding;
import com.brararen.idream.databinding.ArcItemSleepRecordBinding;
import com.brararen.idream.databinding.ItemArcSelfTestViewBinding;
import com.brararen.idream.databinding.ItemArcSleepRecordViewBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The sleep archive's cards: the night card, the date above the first entry of a day, the profile head. */
@RunWith(RobolectricTestRunner.class)
public class SleepArchiveCardsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the static daoMaster by reflection before initSleepDaoFactory, so the factory is
        // set up for this test's application rather than one left over from an earlier test.
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(null, null);
        SleepDaoFactory.initSleepDaoFactory(RuntimeEnvironment.getApplication());
        // No users remain, so refresh can only find the one inserted by the test.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The show time is the first ten characters of begin, the day part; for example, "2026-03-15
     * 00:30:00" gives "2026-03-15".
     */
    private static SleepRecord night(String begin, String end, int score) {
        SleepRecord record = new SleepRecord();
        record.setBeginTime(begin);
        record.setEndTime(end);
        record.setShowTime(begin.substring(0, 10));
        record.setScore(score);
        return record;
    }

    @Test
    public void theArchiveBindingsInflateTheirCards() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Each binding's field being non-null shows that its layout inflated with the expected id.
        assertNotNull(ArcItemHeadBinding.inflate(inflater).arcUserInfo);
        assertNotNull(ArcItemSelfTestBinding.inflate(inflater).arcSelfTest);
        assertNotNull(ArcItemSleepRecordBinding.inflate(inflater).arcSleepRecord);
        assertNotNull(ItemArcSelfTestViewBinding.inflate(inflater).headDate);
        assertNotNull(ItemArcSleepRecordViewBinding.inflate(inflater).headDate);
    }

    @Test
    public void aNightCardShowsItsTimesAndOnlyTheFirstOfADayShowsTheDate() {
        List<SleepArchiversBean> archive = new ArrayList<>();
        archive.add(night("2026-03-15 13:00:00", "2026-03-15 13:40:00", 60));   // a nap
        archive.add(night("2026-03-15 00:30:00", "2026-03-15 07:45:00", 86));   // the same day
        // Starts on the 13th and ends on the 14th; its show time is the 13th, the day it began.
        archive.add(night("2026-03-13 23:10:00", "2026-03-14 06:00:00", 75));
        ArchiversSleepRecordItem card = new ArchiversSleepRecordItem(activity);
        // The card's first child is the row this binding wraps, so views sees what setData writes.
        ItemArcSleepRecordViewBinding views = ItemArcSleepRecordViewBinding.bind(card.getChildAt(0));

        // Index 1 shares 2026-03-15 with index 0 above it, so its date head is hidden.
        card.setData(archive, 1, archive.get(1));
        assertEquals(View.GONE, views.headDate.getVisibility());
        assertEquals("00:30", views.tvStart.getText().toString());
        assertEquals("07:45", views.tvEnd.getText().toString());
        // 00:30 to 07:45 is 7 h 15 min, shown as hours and minutes.
        assertEquals("7小时15分", views.tvDuration.getText().toString());
        // The progress bar holds the same duration in minutes: 7 * 60 + 15 = 435.
        assertEquals(7 * 60 + 15, views.pbDuration.getProgress());
        assertEquals("86", views.tvScore.getText().toString());

        // Index 2's day, the 13th, differs from index 1's, so the head shows, with the day of the
        // month in tv_day.
        card.setData(archive, 2, archive.get(2));
        assertEquals(View.VISIBLE, views.headDate.getVisibility());
        assertEquals("13", ((android.widget.TextView) views.headDate.findViewById(com.brararen.idream.R.id.tv_day)).getText().toString());

        // Index 0 has no entry above it, and its head shows as well.
        card.setData(archive, 0, archive.get(0));
        assertEquals(View.VISIBLE, views.headDate.getVisibility());
    }

    @Test
    public void theHeadShowsTheProfileAndMarksWhatIsMissing() {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        // Taking the difference of years alone would give 30; the expected 29 needs the day
        // compared as well.
        born.add(Calendar.DAY_OF_MONTH, 1);            // the 30th birthday is tomorrow
        IDreamUser user = new IDreamUser();
        user.setUnique("u1");
        user.setGender("FEMALE");
        user.setBirth(born.getTimeInMillis());
        user.setHeight(165);
        // Inserted after the reset in setUp, so this is the only user in the table.
        SleepDaoFactory.iDreamUserDao.insert(user);
        ArchivesHeadItem head = new ArchivesHeadItem(activity);
        com.brararen.idream.databinding.ItemArchivesHeadViewBinding views =
                com.brararen.idream.databinding.ItemArchivesHeadViewBinding.bind(head.getChildAt(0));

        // Nothing is passed in: refresh reads the user from the database.
        head.refresh();

        assertEquals(View.VISIBLE, views.rlFemale.getVisibility());
        assertEquals(View.GONE, views.rlMale.getVisibility());
        assertEquals("29", views.tvAgeData.getText().toString());
        assertEquals("165", views.tvHeightData.getText().toString());
        // No weight was set, so the value view is hidden and the empty marker is visible.
        assertEquals(View.GONE, views.tvWeightData.getVisibility());
        assertEquals(View.VISIBLE, views.tvWeightEmpty.getVisibility());
    }
}
