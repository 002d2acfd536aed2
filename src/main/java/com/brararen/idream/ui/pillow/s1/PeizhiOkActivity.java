/*
 * Shows a confirmation screen with one OK button. Tapping it marks the pillow as bound by storing
 * 1 under "IS_BINDING_PILLOW" in preferences, then opens PillowInfoActivity and closes this
 * screen.
 */
package com.brararen.idream.ui.pillow.s1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.pillow.PillowInfoActivity;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PeizhiOkActivity extends BaseActivity implements View.OnClickListener, BaseView {

    Button okButton;
    private static final boolean DEBUG = SnailSleepApplication.isFirstLaunch;
    /**
     * Taken from the application singleton when the activity object is constructed, so preference
     * writes go through the application context rather than this activity.
     */
    private Context context = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    @Override
    protected void initListener() {
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_peizhi_ok);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initLocale();
    }

    private void initLocale() {
        okButton = findViewById(R.id.bt_ok);
        okButton.setOnClickListener(this);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Handles every click the same way without checking the view id, since okButton is the only
     * view given this listener. The analytics call runs last, after finish has been requested.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        PrefsUtils.saveInt(context,"IS_BINDING_PILLOW",1);
        startActivity(new Intent(this, PillowInfoActivity.class));
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
