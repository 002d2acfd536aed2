/*
 * Settings screen with two switches backed by preferences, one for recording and one for sleep
 * feeling. initView reads the stored values into the switches and the recording label. Each switch
 * listener writes its new state back as soon as it changes.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;
import com.brararen.idream.utils.PreferenceUtils;

/**
 * 睡眠监测设置
 */

public class SleepMonitorSettingActivity extends BaseActivity {

    IOSSwitchView recordSwitch;
    IOSSwitchView sleepFeelingSwitch;
    TextView recordText;


    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected void initListener() {

        recordSwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(boolean open) {
                // The label under the recording switch follows its state, the same way initView
                // sets it.
                if (open) {
                    PreferenceUtils.putBoolean("IS_RECORD", true);
                    recordText.setText(R.string.record_open);
                } else {
                    PreferenceUtils.putBoolean("IS_RECORD", false);
                    recordText.setText(R.string.record_close);
                }
            }
        });

        sleepFeelingSwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(boolean open) {
                if (open) {
                    PreferenceUtils.putBoolean("IS_SLEEP_FEELING_STATUS", true);
                } else {
                    PreferenceUtils.putBoolean("IS_SLEEP_FEELING_STATUS", false);
                }
            }
        });

    }

    @Override
    protected void initView() {

        // Recording counts as on when the key was never saved; sleep feeling counts as off.
        if (PreferenceUtils.getBoolean("IS_RECORD", true)) {
            recordSwitch.setOn(true);
            recordText.setText(R.string.record_open);
        } else {
            recordSwitch.setOn(false);
            recordText.setText(R.string.record_close);
        }

        if (PreferenceUtils.getBoolean("IS_SLEEP_FEELING_STATUS", false)) {
            sleepFeelingSwitch.setOn(true);
        } else {
            sleepFeelingSwitch.setOn(false);
        }
    }

    @Override
    protected void initData() {

        // The back arrow is wired here rather than in initListener; it only closes the screen.
        findViewById(R.id.iv_back).setOnClickListener((view) ->
        {
            onBackClick(view);
        });

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sleep_monitor_setting);
        // Views are looked up right after setContentView; initView and initListener dereference
        // these fields.
        recordText = (TextView) findViewById(R.id.tv_phone_setting_record);
        recordSwitch = (IOSSwitchView) this.findViewById(R.id.off_record);
        sleepFeelingSwitch = (IOSSwitchView) this.findViewById(R.id.off_sleep_feeling);
    }
}
