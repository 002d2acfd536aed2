/*
 * Shows a binding reminder over a transparent window background and routes its two buttons. The
 * confirm button opens SearchingActivity, records in preferences that the first binding prompt was
 * seen, and closes this screen. The back icon only closes it. Both the layout and the search
 * target depend on the "type" extra.
 */
package com.brararen.idream.ui.pillow.s1;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindingRemindActivity2 extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private Button confirmButton;
    int type = 1;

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
        // A missing "type" extra reads as 1, which is the only value for which a layout is set
        // here.
        type = getIntent().getIntExtra("type",1);
        if(type == 1){
            setContentView(R.layout.activity_binding_remind2);
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initLocale();
    }

    /**
     * Must run after setContentView, because both buttons are looked up in the inflated layout.
     */
    private void initLocale() {
        backButton = findViewById(R.id.iv_back);
        confirmButton = findViewById(R.id.bt_shanhulan_light);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_shanhulan_light:
                startActivity(type == 1 ? new Intent(this, SearchingActivity.class):null);
                PrefsUtils.saveBoolean(this,"is_first_binding", true);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
