package com.brararen.idream.ui.phone_setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PhoneValidator;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.sms.SmsPresenter;
import com.brararen.idream.utils.sms.SmsView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * First step of binding a phone number: the number (with the country code picked in
 * CountryCodeActivity, kept under "COUNTRY_CODE") is checked, a code is asked for by SMS and
 * PhoneBindYanZhengActivity2 takes the code once it went out (when the SMS service fails, the app's
 * own server sends it, as on the register screen). The title comes from the "TATIL" extra, "IS_SKIP"
 * shows the skip button (to the main screen) and "TYPE" is passed on to the code screen.
 */
public class PhoneBindYanZhengActivity extends BaseActivity implements SmsView {

    ImageView mIvPhoneBack;
    TextView mTvSkip;
    ImageView mIvType;
    TextView mTvCountryCode;
    View mVLine;
    EditText mEtPhone;
    Button mBtnGetYanzhengma;
    TextView phoneBindTati;

    private String bindType;
    private String phone;
    private SmsPresenter codeSender;

    /** The SMS service's answer to the code request: sent, or failed (then the app's server sends it). */
    private final EventHandler smsHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                runOnUiThread(() -> {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        initLocale();
                    } else {
                        codeSender.sendSms(phone);
                    }
                });
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_phone_bind_yanzheng);
        mIvPhoneBack = findViewById(R.id.iv_phone_back);
        mTvSkip = findViewById(R.id.tv_skip);
        mIvType = findViewById(R.id.iv_type);
        mTvCountryCode = findViewById(R.id.tv_country_code);
        mVLine = findViewById(R.id.v_line);
        mEtPhone = findViewById(R.id.et_phone);
        mBtnGetYanzhengma = findViewById(R.id.btn_get_yanzhengma);
        phoneBindTati = findViewById(R.id.phone_bind_tati);
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("TATIL");
        if (title != null) {
            phoneBindTati.setText(title);
        }
        mTvSkip.setVisibility(getIntent().getBooleanExtra("IS_SKIP", false) ? View.VISIBLE : View.GONE);
        bindType = getIntent().getStringExtra("TYPE");
        codeSender = new SmsPresenter(this, this);
    }

    @Override
    protected void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        mIvPhoneBack.setOnClickListener(listener);
        mTvSkip.setOnClickListener(listener);
        mTvCountryCode.setOnClickListener(listener);
        mBtnGetYanzhengma.setOnClickListener(listener);
        SMSSDK.registerEventHandler(smsHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(smsHandler);
        codeSender.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTvCountryCode.setText("+" + PrefsUtils.getString(this, "COUNTRY_CODE", "86"));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_back:
                finish();
                ActivityAnimUtils.exitToBottom(this);
                break;
            case R.id.tv_skip:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                ActivityAnimUtils.exitWithScale(this);
                break;
            case R.id.tv_country_code:
                startActivity(new Intent(this, CountryCodeActivity.class));
                ActivityAnimUtils.enterFromBottom(this);
                break;
            case R.id.btn_get_yanzhengma:
                requestCode();
                break;
            default:
                break;
        }
    }

    /** Checks the number, asks for the SMS code and opens the code screen. */
    private void requestCode() {
        String phone = mEtPhone.getText().toString().trim();
        String countryCode = PrefsUtils.getString(this, "COUNTRY_CODE", "86");
        if (StringUtils2.isBlankText(phone)) {
            progressHud.showInfoWithStatus(getStringRes(R.string.login_no_phone));
        } else if (!("86".equals(countryCode) ? PhoneValidator.isValidChinaPhone(phone) : PhoneValidator.isValidForeignPhone(phone))) {
            progressHud.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
        } else if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNoNetworkDialog(this);
        } else {
            this.phone = phone;
            SMSSDK.getVerificationCode(countryCode, phone);
        }
    }

    /** The code went out: the code screen takes it. */
    @Override
    public void initLocale() {
        Intent intent = new Intent(this, PhoneBindYanZhengActivity2.class);
        intent.putExtra("phone", phone);
        intent.putExtra("TYPE", bindType);
        startActivity(intent);
        finish();
        ActivityAnimUtils.enterSlideRight(this);
    }

    @Override
    public void onSendSmsError(String error) {
        progressHud.showInfoWithStatus(getStringRes("phone-error".equals(error) ? R.string.login_phonenumber_error : R.string.get_code_fail));
    }

    @Override
    public void initActivityCollector() {
    }

    @Override
    public void onCheckSmsError(String error) {
    }
}
