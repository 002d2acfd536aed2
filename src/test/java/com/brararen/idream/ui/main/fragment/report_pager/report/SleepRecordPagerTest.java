/*
 * Runs the archive list fragment in an app screen against a local mock server that answers the
 * delete path. Sleep and self-test rows are stored for the logged-in "u-1", plus one night for
 * another user. The test reads the item view types from the adapter, then builds and binds a row
 * itself so it can click it. It follows the report intent from the host's shadow and confirms the
 * delete dialog. Finally it checks the database, the adapter count and the request body the server
 * received.
 */
package com.brararen.idream.ui.main.fragment.report_pager.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.LocalMockServer;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SelfTestBean;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.ui.main.activity.GuideActivity;
import com.brararen.idream.ui.sleepReport.SleepReport61Activity;
import com.brararen.idream.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sleep archive: the user's nights and self tests, newest first, between the head card and
 * the footer; a tap opens the night's report, and a confirmed long-press deletes the night here
 * and on the server, hands "longest of the night" to the longest night left and reloads the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepRecordPagerTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Before
    public void setUp() throws Exception {
        // Every delete request gets a status 200 reply, so the server side of the delete succeeds.
        server.answer("/snail-report/sleep/data/rm", "{\"status\":200,\"message\":\"OK\"}");
        SleepDaoFactory.sleepDao.deleteAll();
        SleepDaoFactory.selfTestBeanDao.deleteAll();
        // Rows are shown only for this login; the "u-2" night below is there to be left out.
        PreferenceUtils.putString("LOGIN_USER", "u-1");
    }

    /**
     * Inserts the night as well as building it, so the returned record carries the id the database
     * gave it; every night starts out as not the longest.
     */
    private static SleepRecord night(String user, String begin, String end) {
        SleepRecord record = new SleepRecord();
        record.setLoginID(user);
        record.setBeginTime(begin);
        record.setClickBeginTime(begin);
        record.setEndTime(end);
        record.setShowTime("2024-06-01");
        record.setDataType(1);
        record.setSleepType(0);
        record.setIsNightLongest(false);
        SleepDaoFactory.sleepDao.insert(record);
        return record;
    }

    /** The row at a position, as the list builds and binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter rows = list.getAdapter();
        // Creating and binding a holder directly gives a clickable row without relying on the list
        // having laid it out.
        RecyclerView.ViewHolder holder = rows.createViewHolder(list, rows.getItemViewType(position));
        rows.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void listsNewestFirstOpensAReportAndDeletesANight() throws Exception {
        SleepRecord longNight = night("u-1", "2024-06-01 23:00:00", "2024-06-02 06:00:00");
        SleepRecord shortNight = night("u-1", "2024-06-02 01:00:00", "2024-06-02 03:00:00");
        // Another user's night, later than both of u-1's, which must not appear.
        night("u-2", "2024-06-03 23:00:00", "2024-06-04 06:00:00");
        SelfTestBean selfTest = new SelfTestBean();
        selfTest.setUser("u-1");
        selfTest.setCreated(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("2024-06-01 12:00").getTime());
        SleepDaoFactory.selfTestBeanDao.insert(selfTest);

        GuideActivity host = Robolectric.buildActivity(GuideActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SleepRecordPager()).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_archivers);
        RecyclerView.Adapter<?> rows = list.getAdapter();

        // head card, the short night (newest), the long night, the self test, footer
        assertEquals(5, rows.getItemCount());
        // Types in order: -1 for the head card, -2 for each night, -3 for the self test, -100 for
        // the footer. The short night begins at 01:00 on 2 June, after the long night's 23:00 on 1
        // June; the self test at 12:00 on 1 June is the oldest.
        int[] types = {-1, -2, -2, -3, -100};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rows.getItemViewType(i));
        }

        // Position 2 is the long night.
        View longRow = row(list, 2);
        longRow.performClick();
        // The report is opened for a result and carries the night's database id under
        // "SleepReportID"; -1 is only the default for a missing extra.
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SleepReport61Activity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(longNight.getId().longValue(), opened.intent.getLongExtra("SleepReportID", -1));

        longRow.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Runs the work the confirmation posted to the main thread, the list reload included,
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(SleepDaoFactory.sleepDao.load(longNight.getId()));
        // The short night is the only one left for u-1, so it takes the longest-of-night flag.
        assertTrue(SleepDaoFactory.sleepDao.load(shortNight.getId()).getIsNightLongest());
        // Four items remain: head, short night, self test and footer.
        assertEquals(4, rows.getItemCount());
        // screens of earlier tests may still send their own requests
        RecordedRequest delete = server.takeRequest(5, TimeUnit.SECONDS);
        // takeRequest returns null after waiting 5 seconds with nothing received, which makes
        // getPath throw and the test fail.
        while (!"/snail-report/sleep/data/rm".equals(delete.getPath())) {
            delete = server.takeRequest(5, TimeUnit.SECONDS);
        }
        long begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2024-06-01 23:00:00").getTime();
        // The body must carry the deleted night's begin as epoch milliseconds, parsed here in the
        // default time zone.
        assertTrue(delete.getBody().readUtf8().contains("date=" + begin));
    }
}
