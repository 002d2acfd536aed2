/*
 * Opens SleepReport61Activity for a newly inserted record and inspects the Flutter side it set up.
 * The report container fragment must be flagged fromNotification. It must host a
 * FlutterBoostFragment tagged dayReportPager on the ReportContainer route with pageName
 * detailPage. The app must have sent refreshReport and then loadReportAds, and the first event
 * must carry the report's id and a report string containing its begin time.
 */
package com.brararen.idream.ui.sleepReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.ui.sleepReport.fragment.SleepReportContainerPage;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A report opened by id shows the report page on the detail route and hands it that report. */
@RunWith(RobolectricTestRunner.class)
public class SleepReport61ActivityTest {

    @Test
    public void theReportOfTheIdGoesToTheDetailPage() {
        // The table is emptied so the inserted record is the only report.
        SleepDaoFactory.sleepDao.deleteAll();
        SleepRecord record = new SleepRecord();
        record.setBeginTime("2024-06-01 23:00:00");
        long id = SleepDaoFactory.sleepDao.insert(record);
        // The recorded event keys and arguments are cleared so the list comparison below sees only
        // this activity's events.
        FlutterBoost.instance().sentEventKeys().clear();
        FlutterBoost.instance().sentEventArgs().clear();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepReport61Activity.class);
        intent.putExtra("SleepReportID", id);
        // The test expects SleepReportFrom 1 to make the container page fromNotification.
        intent.putExtra("SleepReportFrom", 1);
        intent.putExtra("Source", "minePage");
        SleepReport61Activity activity = Robolectric.buildActivity(SleepReport61Activity.class, intent).setup().get();

        SleepReportContainerPage page = (SleepReportContainerPage) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page.fromNotification);
        FlutterBoostFragment flutterPage = (FlutterBoostFragment) page.getChildFragmentManager().findFragmentByTag("dayReportPager");
        assertEquals("ReportContainer", flutterPage.getUrl());
        assertEquals("detailPage", flutterPage.getUrlParams().get("pageName"));
        assertTrue(flutterPage.getUniqueId().endsWith("_detailPage"));

        // The order is checked too: refreshReport must come before loadReportAds, and no other
        // events may be sent.
        assertEquals(Arrays.asList("refreshReport", "loadReportAds"), FlutterBoost.instance().sentEventKeys());
        Map<String, Object> refresh = FlutterBoost.instance().sentEventArgs().get(0);
        // Index 0 holds refreshReport's arguments, matching the key order.
        assertEquals(id, refresh.get("reportId"));
        assertTrue((String) refresh.get("report"), ((String) refresh.get("report")).contains("2024-06-01 23:00:00"));
    }
}
