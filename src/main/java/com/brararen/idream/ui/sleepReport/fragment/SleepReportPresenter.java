package com.brararen.idream.ui.sleepReport.fragment;

import android.app.Activity;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * Feeds the Flutter report page of SleepReportContainerPage: the report of the chosen id goes to
 * the page ("refreshReport"), the page is asked to load its ads ("loadReportAds"), and the page's
 * ad and screenshot actions reach the screen through its ActionListener. After pause nothing is
 * sent until the next refresh; after destroy nothing more is sent.
 */
public class SleepReportPresenter {

    /** What the report page asks of the screen. */
    public interface ActionListener {
        void onAdClick(String position);

        void onAdShow(String position);

        void onScreenshot(SleepRecord record);
    }

    private final Activity activity;
    private final FlutterEngine engine;
    private long reportId;
    private ActionListener actionListener;
    private boolean paused;
    private boolean destroyed;

    public SleepReportPresenter(Activity activity, FlutterEngine engine) {
        this.activity = activity;
        this.engine = engine;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    /** Sends the stored report of the id to the page (its record as JSON, or none). */
    public void refreshData() {
        if (destroyed) {
            return;
        }
        paused = false;
        SleepRecord record = SleepDaoFactory.sleepDao == null ? null : SleepDaoFactory.sleepDao.load(reportId);
        Map<String, Object> args = new HashMap<>();
        args.put("reportId", reportId);
        args.put("report", record == null ? null : new Gson().toJson(record));
        FlutterBoost.instance().sendEventToFlutter("refreshReport", args);
    }

    /** Asks the page to load the ads of its positions (top, bottom, float). */
    public void loadAds() {
        if (destroyed || paused) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("reportId", reportId);
        FlutterBoost.instance().sendEventToFlutter("loadReportAds", args);
    }

    /** The page went out of sight: nothing is sent until the next refresh. */
    public void pause() {
        paused = true;
    }

    /** Lets go of the screen's listener while the page is out of sight. */
    public void release() {
        actionListener = null;
    }

    public void destroy() {
        destroyed = true;
        actionListener = null;
    }
}
