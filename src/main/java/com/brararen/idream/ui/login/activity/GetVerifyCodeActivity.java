/*
 * Screen where the user enters an SMS verification code for a phone number passed in through
 * intent extras. initView inflates the layout and wires the clicks. initData builds the resend
 * countdown and the progress HUD and starts the confirm button disabled. obtainData reads the
 * extras, shows the number and starts the countdown, so each step uses fields set by the one
 * before it. Edits in the code box toggle the confirm button, and back and resend are handled in
 * onViewClicked.
 */
package com.brararen.idream.ui.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.widget.code_edit_text.CodeChangeListeners;
import com.brararen.idream.ui.widget.code_edit_text.VerificationCodeEditText;
import com.brararen.idream.utils.SmsCountDownTimer;

/**
 * 输入验证码界面
 */
public class GetVerifyCodeActivity extends BaseActivity {
    public static final String EXTRA_COUNTRY_CODE = "COUNTRY_CODE";
    public static final String EXTRA_PHONE_NUMBER = "PHONE_NUMBER";
    public static final String EXTRA_FROM = "FROM";
    public static final String EXTRA_REASON = "REASON";
    public static final String EXTRA_CONTENT = "CONTENT";

    int from = 0;

    /**
     * reason and content come from EXTRA_REASON and EXTRA_CONTENT in obtainData, and the
     * getIntExtra default matches this initializer, so a missing reason stays -1.
     */
    int reason = -1;
    String content = "";
    String countryCode = "86";
    String phoneNumber = "";
    SmsCountDownTimer countDownTimer;
    ImageView backIcon;
    TextView phoneText;
    VerificationCodeEditText codeEditText;
    Button confirmButton;
    TextView resendText;
    private SVProgressHUD progressHud;

    @Override
    protected void initListener() {
        // beforeCodeChanged dims and disables confirm before each edit, and onCodeChanged turns it
        // back on once the change lands.
        codeEditText.setOnVerificationCodeChangedListener(new CodeChangeListeners.CodeChangeListener() {
            @Override
            public void onCodeChanged(CharSequence s) {
                confirmButton.setAlpha(1.0f);
                confirmButton.setEnabled(true);
            }

            @Override
            public void beforeCodeChanged(CharSequence s, int start, int count, int after) {
                confirmButton.setAlpha(0.3f);
                confirmButton.setEnabled(false);
            }
        });
    }

    @Override
    protected void initData() {
        // Uses resendText, so initView must already have run; the timer gets 120000 and 1000,
        // which are two minutes and one second if read as milliseconds.
        countDownTimer = new SmsCountDownTimer(this, 120000, 1000, resendText);
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.3f);
        progressHud = new SVProgressHUD(this);
    }

    @Override
    protected void obtainData() {
        countryCode = getIntent().getStringExtra(EXTRA_COUNTRY_CODE);
        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        reason = getIntent().getIntExtra(EXTRA_REASON, -1);
        content = getIntent().getStringExtra(EXTRA_CONTENT);
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        // Built as "+", the country code, a space and the number; for example 86 and 12345 give
        // "+86 12345".
        phoneText.setText("+" + countryCode + " " + phoneNumber);
        // The first countdown starts on entry, and pressing resend restarts it through
        // onViewClicked.
        countDownTimer.start();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_get_verifycode);
        backIcon = findViewById(R.id.findpw_iv_back);
        phoneText = findViewById(R.id.tv_phone_number);
        codeEditText = findViewById(R.id.code_et);
        confirmButton = findViewById(R.id.bt_confirm);
        resendText = findViewById(R.id.tv_resend);
        backIcon.setOnClickListener(this::onViewClicked);
        confirmButton.setOnClickListener(this::onViewClicked);
        resendText.setOnClickListener(this::onViewClicked);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates resendText once the screen is gone.
        countDownTimer.cancel();
    }


    /**
     * Click handler for the views wired in initView, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.findpw_iv_back:
                finish();
                break;
            case R.id.tv_resend:
                // Restarts the same timer instance that was created in initData.
                countDownTimer.start();
                break;
        }
    }

}
