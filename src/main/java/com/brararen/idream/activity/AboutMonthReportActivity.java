package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;

/**
 * Explains the monthly report (the "report_shuoming" icon of SleepReportMonthPager): what the
 * calendar's score bands, the totals, the comparison with the previous month and the ratings
 * mean. The
 * pager passes no extras; the back icon only closes the screen.
 */
public class AboutMonthReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_report);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.about_month_report_title);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.about_month_report_content);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
