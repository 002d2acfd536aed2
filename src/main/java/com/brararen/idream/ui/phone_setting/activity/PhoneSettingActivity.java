/*
 * Inflates the screen through its view binding, titles the rows, and sends every tap through one
 * shared listener into onViewClicked, which picks the action by view id. Back closes only this
 * screen. The three settings rows open their own screens on top of it. Log-out clears the user
 * data first and only then starts the login screen in a new task.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.content.Intent;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.databinding.ActivityPhoneSettingBinding;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.utils.ActivityAnimUtils;

/**
 * The settings screen opened from the "my" page (layout activity_phone_setting): rows to bind a
 * phone number, clean the cache and set the sleep monitor, and the log-out button, which drops the
 * signed-in session and opens the login screen. The personal-setting row has no screen of its own
 * in this tree and does nothing.
 */
public class PhoneSettingActivity extends BaseActivity {

    /**
     * Created in initView and null until then, so initListener can only run after initView has.
     */
    ActivityPhoneSettingBinding binding;

    @Override
    protected void initView() {
        binding = ActivityPhoneSettingBinding.inflate(getLayoutInflater());
        // The content view must be set from the binding before the rows below are titled, so the
        // rows titled are the ones shown.
        setContentView(binding.getRoot());
        binding.rlBindPhone.setTitle(getStringRes(R.string.bind_phone));
        binding.rlCleanCache.setTitle(getStringRes(R.string.setting_clean_cache));
        binding.rlSleepMonitorSetting.setTitle(getStringRes(R.string.setting_sleep_monitor));
        binding.rlPersonalSetting.setTitle(getStringRes(R.string.setting_personal));
        binding.loginBtDenglu.setText(R.string.setting_logout);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // One listener serves every tappable view; onViewClicked tells them apart by id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        binding.ivBack.setOnClickListener(listener);
        binding.rlBindPhone.setOnClickListener(listener);
        binding.rlCleanCache.setOnClickListener(listener);
        binding.rlSleepMonitorSetting.setOnClickListener(listener);
        binding.loginBtDenglu.setOnClickListener(listener);
    }

    /**
     * Ids without a case fall to default and do nothing; the personal-setting row never reaches
     * here, since no listener is set on it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                ActivityAnimUtils.slideLeftRight(this);
                break;
            case R.id.rl_bind_phone:
                startActivity(new Intent(this, BindPhoneActivity.class));
                ActivityAnimUtils.enterSlideRight(this);
                break;
            case R.id.rl_clean_cache:
                startActivity(new Intent(this, CleanCacheActivity.class));
                ActivityAnimUtils.enterSlideRight(this);
                break;
            case R.id.rl_sleep_monitor_setting:
                startActivity(new Intent(this, SleepMonitorSettingActivity.class));
                ActivityAnimUtils.enterSlideRight(this);
                break;
            case R.id.login_bt_denglu:
                // Clearing the session comes before the login screen starts, so nothing started
                // from the old session still sees a signed-in user.
                SnailSleepApplication.getInstance().clearUserData();
                Intent login = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes every activity
                // of the current task, so back from login cannot return to a signed-in screen.
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(login);
                finish();
                break;
            default:
                break;
        }
    }
}
