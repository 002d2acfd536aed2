/*
 * Runs the phone-number sign-up screen. The user requests an SMS code, then enters it with a
 * password; the code is submitted to SMSSDK, and on success registerPresenter.loginWithPhone is
 * called. The screen also offers third-party logins, email login, visitor entry and the terms
 * page. Clicks start SMSSDK requests, and their outcomes arrive in smsEventHandler, which switches
 * to the UI thread to show HUD messages or call the presenters. On SMSSDK failures the handler
 * falls back to SmsPresenter's sendSms and checkSms, guarded by the phoneCodeSent and
 * codeSubmitted flags. initListener registers that handler and onDestroy unregisters it.
 */
package com.brararen.idream.ui.register.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.receiver.JPushReceiver;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.login.activity.LoginByEmailActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.phone_setting.activity.SelectThemeActivity;
import com.brararen.idream.ui.slogin.activity.LoginPlayVideoActivity;
import com.brararen.idream.ui.userinfo.activity.UserInfoActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both RegisterPresenter and SmsPresenter, each of which is built with this
 * activity in initData.
 */
public class RegisterActivity extends BaseActivity implements RegisterView, SmsView {
    @BindView(R.id.register_iv_back)
    ImageView registerIvBack;
    @BindView(R.id.register_et_phonenumber)
    AnimationEditText registerEtPhonenumber;
    @BindView(R.id.register_et_code)
    AnimationEditText registerEtCode;
    @BindView(R.id.register_bt_getcode)
    Button registerBtGetcode;
    @BindView(R.id.register_et_password)
    AnimationEditText registerEtPassword;
    @BindView(R.id.tv_has_register)
    TextView tvHasRegister;
    @BindView(R.id.login_bt_register)
    Button loginBtRegister;
    @BindView(R.id.tv_fuwu_tiaokuang)
    TextView tvFuwuTiaokuang;
    @BindView(R.id.weixin)
    ImageView weixin;
    @BindView(R.id.qq)
    ImageView qq;
    @BindView(R.id.weibo)
    ImageView weibo;
    @BindView(R.id.email)
    ImageView email;
    @BindView(R.id.login_ll_china)
    LinearLayout loginLlChina;
    @BindView(R.id.facebook)
    ImageView facebook;
    @BindView(R.id.google)
    ImageView google;
    @BindView(R.id.twitter)
    ImageView twitter;
    @BindView(R.id.kakao)
    ImageView kakao;
    @BindView(R.id.login_ll_foreign)
    LinearLayout loginLlForeign;
    @BindView(R.id.login_tv_visitor)
    TextView loginTvVisitor;
    @BindView(R.id.huawei)
    ImageView huawei;

    private RegisterPresenter registerPresenter;
    /**
     * Single HUD used for every progress, info and success message on this screen; onLoginSuccess
     * and onGoToUserInfo dismiss it before leaving.
     */
    private SVProgressHUD progressHud34;
    /**
     * Fallback SMS path: its sendSms and checkSms are called only from the failure branch of
     * smsEventHandler.
     */
    private SmsPresenter codeVerifier;
    /**
     * One-shot guards for that fallback: phoneCodeSent blocks a second sendSms and codeSubmitted
     * blocks a second checkSms. They are cleared after SMSSDK reports a successful code submit,
     * and in onSendSmsError, onCheckSmsError and initActivityCollector.
     */
    private boolean phoneCodeSent = false, codeSubmitted = false;
    /**
     * Read from the TYPE extra in onCreate; it is 0 when the extra is absent.
     */
    int pageType;
    CodeCountDownTimer sendCodeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getIntent().getIntExtra("TYPE", 0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
        // Binding has to come before initData, whose countdown timer takes registerBtGetcode, and
        // before any click can reach onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        progressHud34 = new SVProgressHUD(this);//请求进度
        registerPresenter =new RegisterPresenter(this,this);
        codeVerifier = new SmsPresenter(this, this);
        // 2 * 60 * 1000 = 120000 ms of countdown in 1000 ms steps, so 120 ticks, tied to the
        // get-code button. It is started on each valid code request and cancelled in
        // onSendSmsError and onDestroy.
        sendCodeTimer = new CodeCountDownTimer(this, 2 * 60 * 1000, 1000, registerBtGetcode);
    }

    @Override
    protected void initListener() {
        // Paired with unregisterEventHandler in onDestroy, so SMSSDK events stop reaching this
        // activity once it is destroyed.
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void obtainData() {
        // Back handling mirrors the register_iv_back click: open LoginPlayVideoActivity, finish,
        // then play the exit-to-bottom animation.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                Intent intent = new Intent(RegisterActivity.this, LoginPlayVideoActivity.class);
                startActivity(intent);
                finish();
                ActivityAnimUtils.exitToBottom(RegisterActivity.this);
            }
        });
        // Tapping the country-code prefix opens CountryCodeActivity; onResume re-reads
        // COUNTRY_CODE when this screen returns, so a newly saved code shows as the prefix.
        registerEtPhonenumber.setCodeTextOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, CountryCodeActivity.class);
                RegisterActivity.this.startActivity(intent);
                ActivityAnimUtils.enterFromBottom(RegisterActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume with 86 as the default, which gives a prefix such as "+86". The
        // click handlers read the same preference again rather than parsing this text.
        String countryCode = PrefsUtils.getString(this, "COUNTRY_CODE", "86");
        registerEtPhonenumber.setCodeText("+" + countryCode);
        //弹出主题选择
        if (PrefsUtils.getInt("SKIN_TYPE",0)==0){
            startActivity(new Intent(this, SelectThemeActivity.class));
        }
    }

    /**
     * Receives SMSSDK outcomes. Result -1 with event 3 or 2 is handled as success; any other
     * result is a failure whose data is inspected when it is a Throwable.
     */
    EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, final Object data) {
            if (result == -1) {//操作完成
                if (event == 3) {//提交验证码成功
                    // The code was accepted, so the account step runs with the typed phone and
                    // password, and both fallback guards are cleared for a later attempt.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            registerPresenter.loginWithPhone(registerEtPhonenumber.getText(),registerEtPassword.getText());
                            phoneCodeSent = false;
                            codeSubmitted = false;
                        }
                    });
                } else if (event == 2) {//获取验证码成功
                    LogUtils.errorTagged("TAG", "验证码获取成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud34.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
                        }
                    });
                }
            } else {
                // Failure path. It runs on the UI thread and, for a Throwable, reads the message
                // as JSON to pick a fallback; data of any other type is ignored.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    String errorMsg = throwable.getMessage();
                    // A null message is swapped for a String so the JSONObject constructor always
                    // gets one; a message that is not JSON goes to the catch branch.
                    if (errorMsg == null) errorMsg = "";
                    LogUtils.errorTagged("TAG", "错误信息: " + throwable.toString());
                    try {
                        JSONObject json = new JSONObject(errorMsg);
                        // optInt gives 0 when there is no status key, and 0 falls to the last
                        // else, which triggers sendSms.
                        int status = json.optInt("status");
                        // Status 468 goes straight to checkSms with the typed phone and code, once
                        // per guard cycle.
                        if (status == 468) {
                            if (!codeSubmitted) {
                                codeVerifier.checkSms(registerEtPhonenumber.getText(), registerEtCode.getText());
                                codeSubmitted = true;
                            }
                        } else if (status == 467) {
                            // This code is already on the UI thread, so runOnUiThread runs the
                            // Runnable at once.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressHud34.showSuccessWithStatus(getStringRes(R.string.later_agin));
                                }
                            });
                        } else {
                            // Any other status repeats the code request through SmsPresenter, once
                            // until the guard is cleared.
                            if (!phoneCodeSent) {
                                codeVerifier.sendSms(registerEtPhonenumber.getText());
                                phoneCodeSent = true;
                            }
                        }
                    } catch (JSONException e) {
                        // Without a readable status, the first failure sends the code through
                        // SmsPresenter and the next one checks it. Once both guards are set,
                        // further failures do nothing until a reset; for example, failure one
                        // calls sendSms, failure two calls checkSms, and failure three is ignored.
                        e.printStackTrace();
                        if (!phoneCodeSent) {
                            codeVerifier.sendSms(registerEtPhonenumber.getText());
                            phoneCodeSent = true;
                        } else if (!codeSubmitted) {
                            codeVerifier.checkSms(registerEtPhonenumber.getText(), registerEtCode.getText());
                            codeSubmitted = true;
                        }
                    }
                }
                    }
                });
            }
        }
    };


    /**
     * One handler serves every clickable view; the binding class routes each click here, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.register_iv_back, R.id.register_bt_getcode, R.id.login_tv_visitor, R.id.tv_has_register,
            R.id.login_bt_register, R.id.tv_fuwu_tiaokuang, R.id.weixin, R.id.qq, R.id.weibo, R.id.email, R.id.facebook, R.id.google, R.id.twitter, R.id.kakao,R.id.huawei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_iv_back:
                startActivity(new Intent(this, LoginPlayVideoActivity.class));
                finish();
                ActivityAnimUtils.exitToBottom(RegisterActivity.this);
                break;
            case R.id.register_bt_getcode:
                // Code-request flow: reject a blank number, require a network, and validate the
                // number against the saved country code. It then starts the timer and asks SMSSDK;
                // the answer arrives in smsEventHandler as event 2 or as a failure.
                String phonenumber = registerEtPhonenumber.getText();
                String countryCode = PrefsUtils.getString(this, "COUNTRY_CODE", "86");
                if (StringUtils2.isBlankText(phonenumber)) {
                    progressHud34.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                } else {
                    if (NetworkUtils.isNetworkConnected((Context) this)) {
                        boolean phone = false;
                        if (countryCode.equals("86")) {
                            phone = PhoneValidator.isChinesePhone(phonenumber);
                        } else {
                            phone = PhoneValidator.isForeignPhone(phonenumber);
                        }
                        if (phone) {
                            // The countdown starts before the request; onSendSmsError stops it
                            // when the send fails.
                            sendCodeTimer.start();
                            SMSSDK.getVerificationCode(countryCode, phonenumber);
                        } else {
                            progressHud34.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
                        }
                    } else {
                        NetworkUtils.showNoNetworkDialog(RegisterActivity.this);
                    }
                }
                break;
            case R.id.tv_has_register:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                ActivityAnimUtils.enterSlideRight(this);
                break;
            case R.id.login_bt_register:
                String phone = registerEtPhonenumber.getText();
                String password = registerEtPassword.getText();
                String code = registerEtCode.getText();
                // Checks run in this order and stop at the first failure: phone, code and password
                // present, then network, a password of at least 6 characters, then a phone number
                // of the chosen country code. For example "abc12" (5 characters) is rejected even
                // with a valid phone.
                if (!StringUtils2.isBlankText(phone)) {
                    //验证码
                    if (!StringUtils2.isBlankText(code)) {
                        //密码
                        if (!StringUtils2.isBlankText(password)) {
                            if (NetworkUtils.isNetworkConnected((Context) this)) {
                                if (password.length() >= 6) {
                                    String countryCodeForRegister = PrefsUtils.getString(this, "COUNTRY_CODE", "86");
                                    // The same check as the code request: Chinese numbers for 86,
                                    // foreign ones for any other code.
                                    if (countryCodeForRegister.equals("86") ? PhoneValidator.isChinesePhone(phone) : PhoneValidator.isForeignPhone(phone)) {
                                        progressHud34.showWithStatus(getStringRes(R.string.login_registing));
                                        // Success comes back as event 3 in smsEventHandler, which
                                        // then calls loginWithPhone with the typed phone and
                                        // password.
                                        SMSSDK.submitVerificationCode(countryCodeForRegister, phone, code);
                                    } else {
                                        progressHud34.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
                                    }
                                } else {
                                    progressHud34.showInfoWithStatus(getStringRes(R.string.login_password_sheit));
                                }
                            } else {
                                NetworkUtils.showNoNetworkDialog(RegisterActivity.this);
                            }
                        } else {
                            progressHud34.showInfoWithStatus(getStringRes(R.string.login_no_password));
                        }
                    } else {
                        progressHud34.showInfoWithStatus(getStringRes(R.string.login_no_code));
                    }
                } else {
                    progressHud34.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                }
                break;
            case R.id.tv_fuwu_tiaokuang:
                // Opens the terms page in WebViewActivity with a url, an isShare flag of 1 and a
                // description string.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://www.appvendor.example/android.html");
                intent.putExtra("isShare", 1);
                intent.putExtra("Discription", getResources().getString(R.string.register_remind_text2));
                startActivity(intent);
                break;
            // Every third-party login follows one pattern: check the network, then hand a platform
            // name such as "WECHAT" to registerPresenter.loginWithPlatform; otherwise show the
            // no-network dialog.
            case R.id.weixin:
                if (NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
                    registerPresenter.loginWithPlatform("WECHAT");
                } else {
                    NetworkUtils.showNoNetworkDialog(RegisterActivity.this);
                }
                break;
            case R.id.weibo:
                if (NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
                    registerPresenter.loginWithPlatform("WEIBO");
                } else {
                    NetworkUtils.showNoNetworkDialog(RegisterActivity.this);
                }
                break;
            case R.id.qq:
                if (NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
                    registerPresenter.loginWithPlatform("QQ");
                } else {
                    NetworkUtils.showNoNetworkDialog(RegisterActivity.this);
                }
                break;
            case R.id.email:
                // BACKTYPE 1 is passed to LoginByEmailActivity, and this screen finishes.
                Intent intent1 = new Intent(RegisterActivity.this, LoginByEmailActivity.class);
                intent1.putExtra("BACKTYPE", 1);
                startActivity(intent1);
                finish();
                break;
            // Visitor entry: LOGIN_USER is saved as "default", push registration runs, and app
            // directories are created for that same "default" user before the scale-out animation.
            case R.id.login_tv_visitor:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                PrefsUtils.saveString(this, "LOGIN_USER", "default");
                JPushReceiver.registerJPush();
                SnailSleepApplication.initDirectories("default");//初始化文件夹
                ActivityAnimUtils.exitWithScale(this);
                break;
            case R.id.facebook:
                if (NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
                    registerPresenter.loginWithPlatform("FACEBOOK");
                } else {
                    NetworkUtils.showNoNetworkDialog(RegisterActivity.this);
                }
                break;
            case R.id.google:
                if (NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
                    registerPresenter.loginWithPlatform("GOOGLE");
                } else {
                    NetworkUtils.showNoNetworkDialog(RegisterActivity.this);
                }
                break;
            case R.id.twitter:
                if (NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
                    registerPresenter.loginWithPlatform("TWITTER");
                } else {
                    NetworkUtils.showNoNetworkDialog(RegisterActivity.this);
                }
                break;
            case R.id.kakao:
                if (NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
                    registerPresenter.loginWithPlatform("KAKAO");
                } else {
                    NetworkUtils.showNoNetworkDialog(RegisterActivity.this);
                }
                break;
            case R.id.huawei:
                if (NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
                    registerPresenter.loginWithPlatform("HUAWEI");
                } else {
                    NetworkUtils.showNoNetworkDialog(RegisterActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown undoes the setup: detach both presenters, cancel the countdown so it stops
        // ticking on the button, and unregister the SMSSDK handler added in initListener.
        if (registerPresenter != null) {
            registerPresenter.detach();
        }
        codeVerifier.detach();
        sendCodeTimer.cancel();
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    @Override
    public void onLoginSuccess() {
        // Dismisses the HUD before opening MainActivity and finishing this screen.
        progressHud34.dismiss();
        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
        finish();
        ActivityAnimUtils.exitWithScale(RegisterActivity.this);
    }

    @Override
    public void onThirdPartyLoginError(String status) {
        // "other_fail" and any unknown status both show the generic login failure; only
        // "other_cancle" shows the cancel message.
        switch (status) {
            case "other_fail":
                progressHud34.showInfoWithStatus(getStringRes(R.string.login_fail));
                break;
            case "other_cancle":
                progressHud34.showInfoWithStatus(getStringRes(R.string.login_cancle));
                break;
            default:
                progressHud34.showInfoWithStatus(getStringRes(R.string.login_fail));
                break;
        }
    }

    @Override
    public void onLoginStart() {
        progressHud34.showWithStatus(getStringRes(R.string.login_ing));
    }

    @Override
    public void onGoToUserInfo() {
        // Sends the user to UserInfoActivity with TYPE 0 instead of MainActivity, dismissing the
        // HUD first.
        progressHud34.dismiss();
        Intent intent = new Intent(RegisterActivity.this, UserInfoActivity.class);
        intent.putExtra("TYPE", 0);
        startActivity(intent);
        finish();
        ActivityAnimUtils.enterFromBottom(RegisterActivity.this);
    }

    @Override
    public void onRegisterError(String status) {
        // Only "phone-exists" gets its own message; every other status shows the generic
        // registration failure.
        switch (status){
            case "phone-exists":
                progressHud34.showInfoWithStatus(getStringRes(R.string.login_user_has));
                break;
            default:
                progressHud34.showInfoWithStatus(getStringRes(R.string.login_register_fail));
                break;
        }
    }

    @Override
    public void onSendSmsError(String status) {
        // A status of "phone-error" shows the invalid-number message, and anything else shows the
        // generic code failure. cancel halts the timer and onFinish is then called directly, so
        // the end-of-countdown behaviour runs at once. Both guards are cleared so the fallback can
        // run again.
        if (status.equals("phone-error")) {
            progressHud34.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
        } else {
            progressHud34.showInfoWithStatus(getStringRes(R.string.get_code_fail));
        }
        sendCodeTimer.cancel();
        sendCodeTimer.onFinish();
        phoneCodeSent = false;
        codeSubmitted = false;
    }

    @Override
    public void onCheckSmsError(String status) {
        // Any check failure shows the wrong-code message and clears both guards, so the next
        // SMSSDK failure can send or check again.
        progressHud34.showInfoWithStatus(getStringRes(R.string.login_code_error));
        phoneCodeSent = false;
        codeSubmitted = false;
    }

    @Override
    public void initLocale() {
        // Shows the same code-sent success message as SMSSDK event 2.
        progressHud34.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
    }

    @Override
    public void initActivityCollector() {
        // Calls loginWithPhone with the typed phone and password, shows the registering HUD and
        // clears both guards, like the event 3 path in smsEventHandler.
        registerPresenter.loginWithPhone(registerEtPhonenumber.getText(),registerEtPassword.getText());
        progressHud34.showWithStatus(getStringRes(R.string.login_registing));
        phoneCodeSent = false;
        codeSubmitted = false;
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
