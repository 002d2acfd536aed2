/*
 * First step of account deletion: the confirm button moves on to the reason screen, and the back
 * button just closes this one.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;

public class CancelAccountActivity extends BaseActivity {

    TextView confirmButton;
    TextView backButton;

    /**
     * Opens the reason screen and finishes this one, so back from there does not return here.
     */
    private void onConfirmClick(View view) {
        //跳转到下一页面
        Intent intent = new Intent(CancelAccountActivity.this, CancelAccountReasonActivity.class);
        startActivity(intent);
        finish();
    }


    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener((view) ->
        {
            onConfirmClick(view);
        });

        backButton.setOnClickListener((view) ->
        {
            onBackClick(view);
        });

    }

    @Override
    protected void initView() {
        // Both buttons are looked up here and wired in initListener; neither click handler uses
        // its view argument.
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        backButton = (TextView) findViewById(R.id.tv_back);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_cancel_account_activity);
    }
}
