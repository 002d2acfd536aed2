/*
 * Runs the reset-password-by-phone screen: the user requests an SMS code, enters it with a new
 * password twice, and the password is reset once the code checks out. Both code requests go first
 * to the cn.smssdk SDK, whose callbacks reach eventHandler; when the SDK reports an error, the
 * handler falls back to SmsPresenter's sendSms or checkSms. A successful check from either route
 * calls ForgotPasswordPresenter.requestPasswordReset, and onResetSuccess returns to LoginActivity.
 * The codeSent and codeVerifying flags stop each fallback from firing twice within one attempt,
 * and every outcome callback clears them.
 */
package com.brararen.idream.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import com.brararen.idream.ui.login.account.ForgotPasswordPresenter;
import com.brararen.idream.ui.login.account.ForgotPasswordView;
import com.brararen.idream.ui.register.activity.RegisterActivity;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.CodeCountDownTimer;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PhoneValidator;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.sms.SmsPresenter;
import com.brararen.idream.utils.sms.SmsView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters, so their results come back through the interface methods
 * below.
 */
public class FindPassWordByPhoneActivity extends BaseActivity implements ForgotPasswordView,SmsView{


    @BindView(R.id.findpw_iv_back)
    ImageView findpwIvBack;
    @BindView(R.id.findpw_tv_phone)
    TextView findpwTvPhone;
    @BindView(R.id.findpw_et_phonenumber)
    AnimationEditText findpwEtPhonenumber;
    @BindView(R.id.findpw_et_code)
    AnimationEditText findpwEtCode;
    @BindView(R.id.findpw_bt_getcode)
    Button findpwBtGetcode;
    @BindView(R.id.findpw_et_password)
    EditText findpwEtPassword;
    @BindView(R.id.findpw_et_password_agin)
    EditText findpwEtPasswordAgin;
    @BindView(R.id.tv_now_register)
    TextView tvNowRegister;
    @BindView(R.id.findpw_bt_true)
    Button findpwBtTrue;
    ForgotPasswordPresenter passwordPresenter;
    SmsPresenter codePresenter;
    CodeCountDownTimer countDownTimer;
    /**
     * Set when the sendSms fallback has been used; the error path checks it so a second SDK error
     * in the same attempt doesn't send again.
     */
    private boolean codeSent = false;
    /**
     * Same guard as codeSent, but for the checkSms fallback.
     */
    private boolean codeVerifying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_find_pass_word_by_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // 2*60*1000 = 120000 ms in total with 1000 ms ticks gives 120 ticks, driven against the
        // get-code button.
        countDownTimer=new CodeCountDownTimer(FindPassWordByPhoneActivity.this,2*60*1000,1*1000,findpwBtGetcode);
        passwordPresenter=new ForgotPasswordPresenter(FindPassWordByPhoneActivity.this,this);
        codePresenter=new SmsPresenter(FindPassWordByPhoneActivity.this,this);
        // Every message on this screen goes through this HUD, so initData must run before any
        // click or callback arrives.
        progressHud12 = new SVProgressHUD(FindPassWordByPhoneActivity.this);
    }

    @Override
    protected void initListener() {
        // Paired with unregisterEventHandler in onDestroy; without that pairing the SDK would keep
        // calling into a finished activity.
        cn.smssdk.SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected void obtainData() {
        // The system back action does the same as the back icon: it returns to login with the
        // slide-out animation.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                Intent intent=new Intent(FindPassWordByPhoneActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                ActivityAnimUtils.slideLeftRight(FindPassWordByPhoneActivity.this);
            }
        });
        findpwEtPhonenumber.setCodeTextOnclick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the country picker; onResume then shows whatever code is stored when this
                // screen comes back to the front.
                Intent intent = new Intent(FindPassWordByPhoneActivity.this, CountryCodeActivity.class);
                startActivity(intent);
                ActivityAnimUtils.enterFromBottom(FindPassWordByPhoneActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a code saved while another screen was open shows up here;
        // "86" is used when nothing is stored.
        String code = PrefsUtils.getString(this,"COUNTRY_CODE","86");
        findpwEtPhonenumber.setCodeText("+" + code);
    }

    @OnClick({R.id.findpw_iv_back,R.id.findpw_bt_getcode,R.id.findpw_bt_true,R.id.tv_now_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.findpw_iv_back:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                ActivityAnimUtils.slideLeftRight(this);
                break;
            case R.id.findpw_bt_getcode:
                // Checks run in order: blank phone, then network, then phone format for the stored
                // country.
                String phone = findpwEtPhonenumber.getText();
                String countryCode = PrefsUtils.getString(this, "COUNTRY_CODE", "86");
                if (StringUtils2.isBlankText(phone)) {
                    progressHud12.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                } else if (NetworkUtils.isNetworkAvailable(this)) {
                    // The stored country code picks the validator: "86" uses the China check, and
                    // any other code, such as "1", uses the foreign check.
                    if (countryCode.equals("86")) {
                        if (PhoneValidator.isValidChinaPhone(phone)) {
                            progressHud12.showWithStatus(getStringRes(R.string.login_password_changeing));
                            // The countdown starts before the request; if the send later fails,
                            // onSendSmsError stops it and resets the button.
                            countDownTimer.start();
                            cn.smssdk.SMSSDK.getVerificationCode(countryCode, phone);
                        } else {
                            progressHud12.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
                        }
                    } else {
                        if (PhoneValidator.isValidForeignPhone(phone)) {
                            progressHud12.showWithStatus(getStringRes(R.string.login_password_changeing));
                            countDownTimer.start();
                            cn.smssdk.SMSSDK.getVerificationCode(countryCode, phone);
                        } else {
                            progressHud12.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
                        }
                    }
                } else {
                    NetworkUtils.showNoNetworkDialog(this);
                }
                break;
            case R.id.findpw_bt_true:
                // Checks run in order: phone, code, both password fields, equality, network,
                // length, then phone format; the first one that fails shows its message and stops.
                String password = findpwEtPassword.getText().toString();
                String passwordAgin = findpwEtPasswordAgin.getText().toString();
                String code = findpwEtCode.getText().toString();
                if (StringUtils2.isBlankText(findpwEtPhonenumber.getText())) {
                    progressHud12.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                } else if (StringUtils2.isBlankText(code)) {
                    progressHud12.showInfoWithStatus(getStringRes(R.string.login_no_code));
                } else if (StringUtils2.isBlankText(password) || StringUtils2.isBlankText(passwordAgin)) {
                    progressHud12.showInfoWithStatus(getStringRes(R.string.login_no_password));
                } else if (!password.equals(passwordAgin)) {
                    progressHud12.showInfoWithStatus(getStringRes(R.string.login_password_noequals));
                } else if (!NetworkUtils.isNetworkAvailable(this)) {
                    NetworkUtils.showNoNetworkDialog(this);
                } else {
                    // Equal but short passwords are rejected here, for example "abc12" has length
                    // 5, which is below 6.
                    if(password.length()<6)
                    { progressHud12.showInfoWithStatus(getStringRes(R.string.login_password_sheit));}
                    else{
                        String resetCountryCode = PrefsUtils.getString(this, "COUNTRY_CODE", "86");
                        if (resetCountryCode.equals("86")
                                ? PhoneValidator.isValidChinaPhone(findpwEtPhonenumber.getText())
                                : PhoneValidator.isValidForeignPhone(findpwEtPhonenumber.getText())) {
                            // Nothing happens synchronously; the outcome reaches eventHandler,
                            // where a success with event 3 starts the reset.
                            cn.smssdk.SMSSDK.submitVerificationCode(resetCountryCode, findpwEtPhonenumber.getText(), code);
                        } else {
                            progressHud12.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
                        }
                    }
                }
                break;
            case R.id.tv_now_register:
                // Unlike the back paths, this one finishes without a transition animation.
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped as well, so it doesn't keep ticking against this screen's
        // button after it is destroyed.
        cn.smssdk.SMSSDK.unregisterEventHandler(eventHandler);
        countDownTimer.cancel();
        if (passwordPresenter != null) {
            passwordPresenter.detach();
        }
        codePresenter.detach();
    }

    @Override
    public void onResetSuccess() {
        // Shows the success message, then replaces this screen with login.
        progressHud12.showSuccessWithStatus(getStringRes(R.string.login_password_change_success));
        startActivity(new Intent(this,LoginActivity.class));
        finish();
        ActivityAnimUtils.slideLeftRight(this);
    }

    @Override
    public void showResetError(String error) {
        // The presenter's error text is ignored; the same generic failure message is always shown.
        progressHud12.showInfoWithStatus(getStringRes(R.string.login_password_change_fail));
    }

    /**
     * SmsView callback for a successful send through the fallback path; it shows the same message
     * as the SDK success branch.
     */
    @Override
    public void initLocale() {
        progressHud12.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
    }

    @Override
    public void onSendSmsError(String error) {
        // The presenter is expected to pass a non-null error string; "phone-error" gets the
        // invalid-number message and any other value gets the generic one.
        if (error.equals("phone-error")) {
            progressHud12.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
        } else {
            progressHud12.showInfoWithStatus(getStringRes(R.string.get_code_fail));
        }
        // cancel() stops the ticks, and onFinish() is then called by hand so that whatever the
        // timer does at its natural end runs right away.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        codeSent = false;
        codeVerifying = false;
    }

    @Override
    public void initActivityCollector() {
        // SmsView callback on the fallback route that starts the reset, mirroring the SDK's event
        // 3 branch; it then clears both guards for the next attempt.
        passwordPresenter.requestPasswordReset(findpwEtPhonenumber.getText(),findpwEtPassword.getText().toString());
        codeSent = false;
        codeVerifying = false;
    }

    @Override
    public void onCheckSmsError(String error) {
        // Clearing both flags lets a new confirm tap try the fallback check again.
        progressHud12.showInfoWithStatus(getStringRes(R.string.login_code_error));
        codeSent = false;
        codeVerifying = false;
    }

    @Override
    public Activity getActivityContext() {
        return FindPassWordByPhoneActivity.this;
    }

    /**
     * Declared here but only assigned in initData.
     */
    private SVProgressHUD progressHud12;

    /**
     * SDK callback for both the send and the verify requests; it may arrive off the main thread,
     * so each branch posts its work with runOnUiThread before touching views or the flags.
     */
    cn.smssdk.EventHandler eventHandler = new cn.smssdk.EventHandler() {
        @Override
        public void afterEvent(int event, int result, final Object data) {
            if (result == -1) { // 操作成功
                if (event == 3) { // 验证成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            passwordPresenter.requestPasswordReset(findpwEtPhonenumber.getText(), findpwEtPassword.getText().toString());
                            codeSent = false;
                            codeVerifying = false;
                        }
                    });
                } else if (event == 2) {//验证码发送成功
                    LogUtils.errorTagged("TAG", "验证码发送成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud12.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
                        }
                    });
                }
            } else if (data instanceof Throwable) {
                // A failure is only handled when data is a Throwable; any other payload is
                // ignored. The event number isn't checked here, so a failed send and a failed
                // verify both go through the same status test.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                Throwable throwable = (Throwable) data;
                String msg = throwable.getMessage();
                LogUtils.errorTagged("TAG", "错误信息: " + throwable.toString());
                try {
                    // The exception message is expected to be JSON; status 468 routes to the
                    // fallback code check, and any other status routes to the fallback send.
                    JSONObject object = new JSONObject(msg);
                    int status = object.optInt("status");
                    if (status == 468) {
                        // Guarded so repeated SDK errors within one attempt start only one check.
                        if (!codeVerifying) {
                            codePresenter.checkSms(findpwEtPhonenumber.getText(), findpwEtCode.getText());
                            codeVerifying = true;
                        }
                    } else {
                        if (!codeSent) {
                            codePresenter.sendSms(findpwEtPhonenumber.getText());
                            codeSent = true;
                        }
                    }
                } catch (JSONException e) {
                    // A message that isn't JSON is treated like a non-468 status and takes the
                    // send fallback.
                    e.printStackTrace();
                    if (!codeSent) {
                        codePresenter.sendSms(findpwEtPhonenumber.getText());
                        codeSent = true;
                    }
                }
                    }
                });
            }
        }
    };
}
