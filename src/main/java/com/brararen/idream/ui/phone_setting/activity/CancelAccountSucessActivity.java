/*
 * Final screen after account deletion; its one button clears local user data and restarts at the
 * login screen.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.slogin.activity.SloginActivity;

public class CancelAccountSucessActivity extends BaseActivity {
    TextView backButton;


    private void onLogoutClick(View view) {
        // User data is cleared before the login screen is started.
        SnailSleepApplication.getInstance().clearUserData();
        Intent intent = new Intent(this, SloginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the old task, so back from the login
        // screen cannot reach the deletion screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener((view) ->
        {
            onLogoutClick(view);
        });

    }

    @Override
    protected void initView() {
        backButton = (TextView) findViewById(R.id.tv_back);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_cancel_account_sucess_activity);
    }
}
