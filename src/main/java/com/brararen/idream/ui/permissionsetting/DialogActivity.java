/*
 * Shows a tip screen whose text comes from the "PSDESC" preference, and closes itself when its
 * background layout is tapped.
 */
package com.brararen.idream.ui.permissionsetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogActivity extends Activity {
    LinearLayout mainBg;
    TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        mainBg=(LinearLayout)findViewById(R.id.main_bg);
        // A tap anywhere on the background layout dismisses the tip, and the analytics helper is
        // told about the click after finish() has been requested.
        mainBg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvTips = (TextView) findViewById(R.id.tv_tips);
        // With no stored "PSDESC" value the empty default is used, so the tip text is blank.
        String tip = PrefsUtils.getString(this, "PSDESC", "");
        tvTips.setText(tip);
    }
}
