/*
 * Shows one sleep report by placing a SleepReportContainerPage fragment in its container. The
 * report id, an entry type and a source string come from intent extras. They are read in initView
 * and again in onNewIntent when a new intent reaches the running activity, and each time the
 * fragment is replaced with one built for that report. An entry type of 1 also sets the public
 * fromNotification flag.
 */
package com.brararen.idream.ui.sleepReport;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.sleepReport.fragment.SleepReportContainerPage;
import com.brararen.idream.utils.PreferenceUtils;

public class SleepReport61Activity extends BaseActivity {

    SleepReportContainerPage reportFragment;
    /**
     * Placeholder until an intent is read; an intent without a "SleepReportID" extra overwrites it
     * with 0.
     */
    long reportId = -1000;
    public boolean fromNotification = false;
    String  source="";


    @Override
    protected void initData() {
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sleepreport61_layout);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        int type = 0;
        if (intent != null) {
            reportId = intent.getLongExtra("SleepReportID", 0);
            type = intent.getIntExtra("SleepReportFrom", 0);
            if (type == 1){
                fromNotification = true;
            }
            source = intent.getStringExtra("Source");
            // A null source becomes "" so the fragment always receives a string.
            if (source == null) source = "";
        }

        reportFragment = SleepReportContainerPage.newInstance(1, reportId, type, source);

        // replace rather than add leaves exactly one report fragment in the container however
        // often this runs. commitAllowingStateLoss lets the commit go through even after state has
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, reportFragment).commitAllowingStateLoss();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PreferenceUtils.getBoolean("NEED_SHOW_RATING_DIALOG", true)) {
            PreferenceUtils.putBoolean("NEED_SHOW_RATING_DIALOG", true);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int type = 0;
        if (intent != null) {
            reportId = intent.getLongExtra("SleepReportID", 0);
            type = intent.getIntExtra("SleepReportFrom", 0);
            if (type == 1){
                fromNotification = true;
            }
            source = intent.getStringExtra("Source");
            if (source == null) source = "";
        }
        // Same steps as initView, so the running activity switches to the report named by the new
        // intent.
        reportFragment = SleepReportContainerPage.newInstance(1, reportId, type, source);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, reportFragment).commitAllowingStateLoss();
    }
}
