/*
 * Opens WebviewForReportActivity on a fixed local URL with a source and a report id, then calls
 * the WebBridge registered as "brararen" directly, as the page would. Answers reach the page as
 * javascript: URLs loaded into the WebView. So pageData idles the main looper and parses the JSON
 * between sendPageData(' and '). The feedback test checks the page data and that recordFeedback
 * stores the flag on the record. The risk test stores a result and several advice rows, and checks
 * that only rows of the source and level come back, highest rank first.
 */
package com.brararen.idream.ui.sleepReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepHealthSleeplessBean;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SleepRiskBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The report web screen: it loads its page and hands the page its data through the "brararen"
 * bridge (a report's feedback state, or the stored risk result with the advice of its level);
 * feedback the page gives is kept on the report.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewForReportActivityTest {

    @Before
    public void setUp() {
        // All three tables are emptied before each test, so the rows a test stores are the only
        // ones the page can get.
        SleepDaoFactory.sleepDao.deleteAll();
        SleepDaoFactory.sleepHealthSleeplessBeanDao.deleteAll();
        SleepDaoFactory.sleepRiskBeanDao.deleteAll();
    }

    /**
     * Builds the screen with the three extras, checks that the given URL was the last one loaded
     * and returns the screen's WebView.
     */
    private static WebView open(String source, long reportId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewForReportActivity.class);
        intent.putExtra(WebviewForReportActivity.URL_KEY, "http://localhost/report/page");
        intent.putExtra(WebviewForReportActivity.SOURCE_KEY, source);
        intent.putExtra(WebviewForReportActivity.REPORT_ID_KEY, reportId);
        WebviewForReportActivity activity = Robolectric.buildActivity(WebviewForReportActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // Checking this here means that any later change to the last loaded URL in pageData comes
        // from the bridge.
        assertEquals("http://localhost/report/page", shadowOf(webView).getLastLoadedUrl());
        return webView;
    }

    private static WebBridge bridge(WebView webView) {
        // The bridge is looked up by the name the page uses to call it.
        return (WebBridge) shadowOf(webView).getJavascriptInterface("brararen");
    }

    /** What the page got from getPageData. */
    private static JSONObject pageData(WebView webView) throws Exception {
        bridge(webView).getPageData();
        // Idling the main looper runs the work the bridge call left queued before the last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:sendPageData('"));
        // Removes the sendPageData(' prefix and the trailing ') to leave only the JSON argument.
        return new JSONObject(url.substring("javascript:sendPageData('".length(), url.length() - "')".length()));
    }

    @Test
    public void theFeedbackPageSeesTheReportStateAndItsFeedbackIsKept() throws Exception {
        SleepRecord record = new SleepRecord();
        record.setBeginTime("2024-06-01 23:00:00");
        // Stored as false so the page data shows isFeedback false before the bridge call.
        record.setIsFeedback(false);
        long id = SleepDaoFactory.sleepDao.insert(record);
        WebView webView = open("feedback", id);

        JSONObject data = pageData(webView);
        assertEquals("feedback", data.getString("source"));
        assertFalse(data.getBoolean("isFeedback"));

        bridge(webView).recordFeedback();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SleepDaoFactory.sleepDao.load(id).getIsFeedback());
    }

    /**
     * Inserts one advice row with the given risk type, level and rank.
     */
    private static void risk(String type, int level, int rank) {
        SleepRiskBean bean = new SleepRiskBean();
        bean.setRiskType(type);
        bean.setLevel(level);
        bean.setRank(rank);
        SleepDaoFactory.sleepRiskBeanDao.insert(bean);
    }

    @Test
    public void theRiskPageGetsTheStoredResultWithTheAdviceOfItsLevelHighestRankFirst() throws Exception {
        SleepHealthSleeplessBean result = new SleepHealthSleeplessBean();
        result.setLevel(2);
        result.setLevelName("moderate");
        SleepDaoFactory.sleepHealthSleeplessBeanDao.insert(result);
        // Of the four rows, only the two of type sleeplessness at level 2 match the stored result:
        // ranks 1 and 5. Rank 9 has level 3, and rank 7 has another type.
        risk("sleeplessness", 2, 1);
        risk("sleeplessness", 2, 5);
        risk("sleeplessness", 3, 9);
        risk("breathe", 2, 7);

        // Report id 0 is passed, since the risk page reads the stored result rather than a report.
        JSONObject data = pageData(open("sleeplessness", 0));

        assertEquals("sleeplessness", data.getString("source"));
        assertEquals("moderate", data.getJSONObject("riskData").getString("levelName"));
        JSONArray advice = data.getJSONArray("riskConfig");
        assertEquals(2, advice.length());
        // Rank 5 before rank 1 shows the highest rank comes first.
        assertEquals(5, advice.getJSONObject(0).getInt("rank"));
        assertEquals(1, advice.getJSONObject(1).getInt("rank"));
    }
}
