/*
 * Runs the login screen, which offers password login, SMS-code login, visitor entry, one-tap
 * platform logins and a partner web login. Clicks arrive in onViewClicked, which checks the
 * network and the input, then hands off to LoginPresenter2, to SMSSDK or to another screen. SMSSDK
 * reports back through smsEventHandler. A successful code check leads to loginByPhoneCode, while
 * failures fall back to SmsPresenter, guarded by the isCodeSent and isCodeVerified flags. The
 * presenters answer through the UserProfileView and SmsView callbacks below, which update
 * progressHud13 or move to the next screen, usually finishing this one.
 */
package com.brararen.idream.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.receiver.JPushReceiver;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import com.brararen.idream.ui.login.account.LoginPresenter2;
import com.brararen.idream.ui.login.account.UserProfileView;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.phone_setting.activity.SelectThemeActivity;
import com.brararen.idream.ui.register.activity.RegisterActivity;
import com.brararen.idream.ui.slogin.activity.LoginPlayVideoActivity;
import com.brararen.idream.ui.webview.WebViewActivityForYoule;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.CodeCountDownTimer;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PhoneValidator;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.sms.SmsPresenter;
import com.brararen.idream.utils.sms.SmsView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements UserProfileView, SmsView {
    @BindView(R.id.login_et_ohonenumber)
    AnimationEditText loginEtohonenumber;
    @BindView(R.id.login_et_code)
    AnimationEditText loginEtCode;
    @BindView(R.id.login_bt_getcode)
    Button loginBtGetcode;
    @BindView(R.id.login_rl_codelogin)
    RelativeLayout loginRlCodelogin;
    @BindView(R.id.login_et_password)
    AnimationEditText loginEtpassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_now_register)
    TextView tvNowRegister;
    @BindView(R.id.login_bt_denglu)
    Button loginBtDenglu;
    @BindView(R.id.login_iv_back)
    ImageView loginIvBack;
    @BindView(R.id.weixin)
    ImageView weixin;
    @BindView(R.id.qq)
    ImageView qq;
    @BindView(R.id.weibo)
    ImageView weibo;
    @BindView(R.id.kakao)
    ImageView kakao;
    @BindView(R.id.google)
    ImageView google;
    @BindView(R.id.twitter)
    ImageView twitter;
    @BindView(R.id.email)
    ImageView email;
    @BindView(R.id.facebook)
    ImageView facebook;
    @BindView(R.id.huawei)
    ImageView huawei;
    @BindView(R.id.youle)
    ImageView youle;
    @BindView(R.id.login_ll_china)
    LinearLayout loginLlChina;
    @BindView(R.id.login_ll_foreign)
    LinearLayout loginLlForeign;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.login_tv_password_login)
    TextView loginTvPasswordLogin;
    @BindView(R.id.login_tv_identify_login)
    TextView loginTvIdentifyLogin;
    @BindView(R.id.login_tv_visitor)
    TextView loginTvVisitor;

    /**
     * Created once in initData and reused by every get-code press. It is started before the SMS
     * request, and stopped in onSendSmsError and onDestroy.
     */
    CodeCountDownTimer countDownTimer;
    /**
     * Single HUD shared by every validation message, login status and SMS result, so a newer
     * message replaces whatever is on screen.
     */
    private SVProgressHUD progressHud13;
    private LoginPresenter2 loginPresenter;
    private SmsPresenter codePresenter;
    /**
     * Request code that startActivityForResult uses for the partner web login; onActivityResult
     * accepts a result only when it carries this value.
     */
    private int youleRequestCode = 12;
    /**
     * Picks which branch the login button takes. It starts false, which is password mode, and is
     * flipped only by the two mode tabs in onViewClicked.
     */
    boolean isCodeLogin = false;
    /**
     * Set when the SMS fallback has asked SmsPresenter to send a code, so repeated SDK failures do
     * not send again. Every success or error callback clears it.
     */
    private boolean isCodeSent = false;
    /**
     * Set when the SMS fallback has asked SmsPresenter to check the entered code, so that check
     * runs at most once until a callback clears it.
     */
    private boolean isCodeVerified = false;
    private boolean showDialogOnStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes NEED_PUT_SAMPLE_REPORT as true on every creation of this screen, whichever login
        // route follows.
        PrefsUtils.saveBoolean(this, "NEED_PUT_SAMPLE_REPORT", true);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        // Binds every @BindView field. initData uses loginBtGetcode when it builds the timer, so
        // binding has to happen first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        progressHud13 = new SVProgressHUD(LoginActivity.this);
        loginPresenter = new LoginPresenter2(this, this);
        codePresenter = new SmsPresenter(this, this);
        // The timer is handed the get-code button so it can drive that button while the countdown
        // runs; 120000L and 1000L are its span and step arguments.
        countDownTimer = new CodeCountDownTimer(LoginActivity.this, 120000L, 1000L, loginBtGetcode);
        // The SHOW_DIALOG extra defaults to false, so the reminder dialog appears only when the
        // caller asks for it.
        showDialogOnStart = getIntent().getBooleanExtra("SHOW_DIALOG", false);
        if (showDialogOnStart) {
            showRemindDialog();
        }
    }

    public void showRemindDialog() {
        // Builds a one-button dialog whose confirm action only dismisses it; nothing else depends
        // on the choice.
        final CustomAlertDialog dialog = new CustomAlertDialog(this).build();
        dialog.setMessage(getResources().getString(R.string.othrt_login_remind));
        dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void initListener() {
        // The handler is registered here and unregistered in onDestroy. Without the pairing, SDK
        // events could reach a finished activity.
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void obtainData() {
        // Back press returns to LoginPlayVideoActivity and closes this screen instead of popping
        // the stack.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                Intent intent = new Intent(LoginActivity.this, LoginPlayVideoActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Tapping the country-code prefix opens CountryCodeActivity without finishing this one.
        // The new code shows up when onResume reads COUNTRY_CODE again.
        loginEtohonenumber.setCodeTextOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, CountryCodeActivity.class);
                startActivity(intent);
                ActivityAnimUtils.enterFromBottom(LoginActivity.this);
            }
        });
    }

    /**
     * Called by the presenter on a successful login. It clears the HUD, opens MainActivity and
     * closes this screen.
     */
    @Override
    public void showProgress() {
        progressHud13.dismiss();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
        ActivityAnimUtils.enterScaleBig(this);
    }

    /**
     * Turns presenter error keys into messages, and unknown keys get the same generic failure text
     * as other_fail. erromsg must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    @Override
    public void showProfileError(String erromsg) {
        switch (erromsg) {
            case "user-not-exists":
                progressHud13.showInfoWithStatus(getStringRes(R.string.login_no_user));
                break;
            case "invalid-password":
                progressHud13.showInfoWithStatus(getStringRes(R.string.login_error_password));
                break;
            case "other_fail":
                progressHud13.showInfoWithStatus(getStringRes(R.string.login_fail));
                break;
            case "other_cancle":
                progressHud13.showInfoWithStatus(getStringRes(R.string.login_cancle));
                break;
            default:
                progressHud13.showInfoWithStatus(getStringRes(R.string.login_fail));

        }
    }


    /**
     * Shows the in-progress login status; showProgress dismisses it once login succeeds.
     */
    @Override
    public void hideProgress() {
        progressHud13.showWithStatus(getStringRes(R.string.login_ing));
    }

    /**
     * Presenter callback that continues to BindPhoneActivity and finishes this screen.
     */
    @Override
    public void onProfileSaved() {
        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
        startActivity(intent);
        this.finish();
        ActivityAnimUtils.enterSlideRight(this);
    }

    /**
     * Presenter callback that opens SetPassWordActivity, passing the user's unique value as "user"
     * and its id as "UID".
     */
    @Override
    public void onUserLoaded(IDreamUser user) {
        Intent intent = new Intent(LoginActivity.this, SetPassWordActivity.class);
        intent.putExtra("user", user.getUnique());
        intent.putExtra("UID", user.getUId());
        startActivity(intent);
        this.finish();
        ActivityAnimUtils.enterSlideRight(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to "86" when no country code is saved, so the prefix reads "+86". It runs on
        // every resume, so a code picked in CountryCodeActivity shows up on return.
        String countryCode = PrefsUtils.getString(this, "COUNTRY_CODE", "86");
        loginEtohonenumber.setCodeText("+" + countryCode);
        // A SKIN_TYPE of 0 opens the theme picker on top of this screen. This repeats on every
        // resume until something stores a non-zero value.
        if (PrefsUtils.getInt("SKIN_TYPE", 0) == 0) {
            Intent intent = new Intent(LoginActivity.this, SelectThemeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * One handler for every clickable view listed in the annotation. Any id added here also needs
     * a case in the switch, or the click does nothing.
     */
    @OnClick({R.id.login_bt_getcode, R.id.login_bt_denglu, R.id.tv_forget_password, R.id.tv_now_register,
            R.id.login_iv_back, R.id.weixin, R.id.qq, R.id.weibo, R.id.kakao, R.id.google, R.id.twitter,
            R.id.email, R.id.facebook, R.id.huawei, R.id.youle, R.id.login_tv_password_login, R.id.login_tv_identify_login, R.id.login_tv_visitor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //密码登录
            case R.id.login_tv_password_login:
                loginRlCodelogin.setVisibility(View.GONE);
                loginEtpassword.setVisibility(View.VISIBLE);
                tvForgetPassword.setVisibility(View.VISIBLE);
                // Full alpha marks the active tab and 0.7 the inactive one; the code-login case
                // mirrors this.
                loginTvPasswordLogin.setAlpha(1.00f);
                loginTvIdentifyLogin.setAlpha(0.7f);
                isCodeLogin = false;
                break;
            // 验证码登录
            case R.id.login_tv_identify_login:
                loginRlCodelogin.setVisibility(View.VISIBLE);
                loginEtpassword.setVisibility(View.GONE);
                tvForgetPassword.setVisibility(View.GONE);
                loginTvPasswordLogin.setAlpha(0.7f);
                loginTvIdentifyLogin.setAlpha(1.00f);
                isCodeLogin = true;
                break;
            //游客登录
            case R.id.login_tv_visitor:
                // Visitor mode enters MainActivity with no credentials. finish() only schedules
                // the close, so the preference, push and directory setup after it still runs.
                Intent intentVisitor = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intentVisitor);
                this.finish();
                ActivityAnimUtils.enterScaleBig(this);
                // Visitor sessions use the fixed user key "default", which is also the name passed
                // to initDirectories.
                PrefsUtils.saveString(this, "LOGIN_USER", "default");
                JPushReceiver.registerJPush();
                SnailSleepApplication.initDirectories("default");
                break;
            case R.id.youle:
                String urlprod = "https://member.login-partner.example/index.html#/oauth2/authorize" + "?response_type=code&appid=YOUR_APP_ID&redirect_uri="
                        + "https://www.app-redirect.example" + "&state=" + "test";

                String urluat = "https://uat.login-partner-test.example/portal/index.html#/oauth2/authorize" + "?response_type=code&appid=YOUR_APP_ID&redirect_uri="
                        + "https://www.app-redirect.example" + "&state=" + "test";

                Intent intentyoule = new Intent(this, WebViewActivityForYoule.class);
                // HttpUrlConfig.debug chooses the test authorize page over the production one.
                // Both pages use the same app id placeholder, redirect and state.
                if (HttpUrlConfig.debug) {
                    intentyoule.putExtra("url", urluat);
                } else {
                    intentyoule.putExtra("url", urlprod);
                }
                intentyoule.putExtra("isShare", false);
                intentyoule.putExtra("Discription", "合作方登录");
                // Started for a result so that onActivityResult can finish the partner login with
                // youleRequestCode.
                startActivityForResult(intentyoule, youleRequestCode);
                break;
            case R.id.huawei:
                // Each platform button follows the same pattern: with a network it passes an
                // upper-case platform key to loginByPlatform, and without one it shows the
                // no-network dialog.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loginPresenter.loginByPlatform("HUAWEI");
                } else {
                    NetworkUtils.showNoNetworkDialog(LoginActivity.this);
                }
                break;
            case R.id.facebook:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loginPresenter.loginByPlatform("FACEBOOK");
                } else {
                    NetworkUtils.showNoNetworkDialog(LoginActivity.this);
                }
                break;
            // Email login goes to its own screen and closes this one without a network check.
            case R.id.email:
                Intent intentemail = new Intent(this, LoginByEmailActivity.class);
                startActivity(intentemail);
                this.finish();
                break;
            case R.id.twitter:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loginPresenter.loginByPlatform("TWITTER");
                } else {
                    NetworkUtils.showNoNetworkDialog(this);
                }
                break;
            case R.id.google:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loginPresenter.loginByPlatform("GOOGLE");
                } else {
                    NetworkUtils.showNoNetworkDialog(this);
                }
                break;
            case R.id.kakao:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loginPresenter.loginByPlatform("KAKAO");
                } else {
                    NetworkUtils.showNoNetworkDialog(this);
                }
                break;
            case R.id.weibo:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loginPresenter.loginByPlatform("WEIBO");
                } else {
                    NetworkUtils.showNoNetworkDialog(this);
                }
                break;
            case R.id.qq:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loginPresenter.loginByPlatform("QQ");
                } else {
                    NetworkUtils.showNoNetworkDialog(this);
                }
                break;
            case R.id.weixin:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loginPresenter.loginByPlatform("WECHAT");
                } else {
                    NetworkUtils.showNoNetworkDialog(LoginActivity.this);
                }
                break;
            // Same destination as the back-press listener, but with a different transition
            // animation.
            case R.id.login_iv_back:
                startActivity(new Intent(LoginActivity.this, LoginPlayVideoActivity.class));
                this.finish();
                ActivityAnimUtils.slideLeftRight(this);
                break;
            //去注册
            case R.id.tv_now_register:
                Intent intent2 = new Intent(LoginActivity.this, RegisterActivity.class);
                // TYPE 1 is passed to RegisterActivity; how that screen reads it is outside this
                // class.
                intent2.putExtra("TYPE", 1);
                startActivity(intent2);
                this.finish();
                ActivityAnimUtils.enterSlideRight(this);
                break;
            //去忘记密码
            case R.id.tv_forget_password:
                Intent intent = new Intent(LoginActivity.this, FindPassWordByPhoneActivity.class);
                startActivity(intent);
                this.finish();
                ActivityAnimUtils.enterSlideRight(this);
                break;

            //登录（验证码或密码）
            case R.id.login_bt_denglu: {
                // Both modes first check the network, then a blank phone, then a blank code or
                // password, then phone format. Only the first failing check shows its message.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (isCodeLogin) {
                        if (StringUtils2.isBlankText(loginEtohonenumber.getText())) {
                            progressHud13.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                        } else if (StringUtils2.isBlankText(loginEtCode.getText())) {
                            progressHud13.showInfoWithStatus(getStringRes(R.string.login_no_code));
                        } else {
                            String countryCode = PrefsUtils.getString(LoginActivity.this, "COUNTRY_CODE", "86");
                            // Code mode does not log in directly: it submits the code to SMSSDK,
                            // and login starts only when smsEventHandler sees event 3 succeed.
                            if (PhoneValidator.isValidPhone(loginEtohonenumber.getText())) {
                                SMSSDK.submitVerificationCode(countryCode, loginEtohonenumber.getText(), loginEtCode.getText());
                            } else {
                                progressHud13.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
                            }
                        }
                    } else {
                        if (StringUtils2.isBlankText(loginEtohonenumber.getText())) {
                            progressHud13.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                        } else if (StringUtils2.isBlankText(loginEtpassword.getText())) {
                            progressHud13.showInfoWithStatus(getStringRes(R.string.login_no_password));
                        } else {
                            // Password mode checks the number with isValidForeignPhone, whereas
                            // code mode and get-code use isValidPhone.
                            if (PhoneValidator.isValidForeignPhone(loginEtohonenumber.getText())) {
                                loginPresenter.loginByPhone(loginEtohonenumber.getText(), loginEtpassword.getText());
                            } else {
                                progressHud13.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
                            }
                        }
                    }
                } else {
                    NetworkUtils.showNoNetworkDialog(LoginActivity.this);
                }
            }
            break;

            //获取验证码
            case R.id.login_bt_getcode: {
                // Checks run in this order: blank phone, then network, then phone format. The
                // countdown starts only when all three pass.
                String phoneNumber = loginEtohonenumber.getText();
                String countryCode = PrefsUtils.getString(LoginActivity.this, "COUNTRY_CODE", "86");
                if (!(StringUtils2.isBlankText(phoneNumber))) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        if (PhoneValidator.isValidPhone(loginEtohonenumber.getText())) {
                            // The countdown starts before the SDK request, so the button reacts at
                            // once. onSendSmsError later resets it if sending fails.
                            countDownTimer.start();
                            SMSSDK.getVerificationCode(countryCode, phoneNumber);
                        } else {
                            progressHud13.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
                        }
                    } else {
                        NetworkUtils.showNoNetworkDialog(this);
                    }
                } else {
                    progressHud13.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK, so a cancelled or failed web login is ignored.
        if (requestCode == youleRequestCode && resultCode == -1) {
            // Reads the partner code stored under YOULE_CODE, with an empty string when absent,
            // and passes it to loginByYouLe.
            String codeYoule = PrefsUtils.getString(this, "YOULE_CODE", "");
            loginPresenter.loginByYouLe(codeYoule);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only loginPresenter is null-checked; the other members released here are assumed to have
        // been set up in initData.
        if (loginPresenter != null) {
            loginPresenter.detach();
        }
        codePresenter.detach();
        // Matches the registerEventHandler call in initListener.
        SMSSDK.unregisterEventHandler(smsEventHandler);
        countDownTimer.cancel();
        if (progressHud13.isShowing()) {
            progressHud13.dismiss();
        }
    }

    /**
     * SMSSDK calls this for both the send-code and submit-code steps. Every UI change is posted
     * with runOnUiThread so views and presenters are touched only on the main thread.
     */
    EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, final Object data) {
            // result -1: success; event 3: code submitted, event 2: code sent
            if (result == -1) {
                if (event == 3) {
                    // A verified code (event 3) starts loginByPhoneCode with the cached device id,
                    // then clears both fallback flags for the next attempt.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String deviceId = SnailSleepApplication.cachedDeviceId;
                            loginPresenter.loginByPhoneCode(loginEtohonenumber.getText(), loginEtCode.getText(), deviceId);
                            isCodeSent = false;
                            isCodeVerified = false;
                        }
                    });
                } else if (event == 2) {
                    SnailLogger.d("TAG", "\u9a8c\u8bc1\u7801\u83b7\u53d6\u6210\u529f");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud13.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
                        }
                    });
                }

            } else {
                // Any non-success result runs the fallback on the UI thread. It acts only when
                // data is a Throwable whose message can be read.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    String msg = throwable.getMessage();
                    SnailLogger.d("TAG", "错误信息: " + msg);
                    // on failure, fall back to sending or verifying the code through the app's own server
                    try {
                        // The message is parsed as JSON. If parsing fails, the catch block below
                        // chooses the fallback step from the flags instead.
                        JSONObject object = new JSONObject(msg);
                        // Status 468 triggers a single server-side code check. Any other status
                        // triggers a single server-side send.
                        if (object.optInt("status") == 468) {
                            if (!isCodeVerified) {
                                codePresenter.checkSms(loginEtohonenumber.getText(), loginEtCode.getText());
                                isCodeVerified = true;
                            }
                        } else {
                            if (!isCodeSent) {
                                codePresenter.sendSms(loginEtohonenumber.getText());
                                isCodeSent = true;
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Example with no JSON: the first failure sends through SmsPresenter and
                        // sets isCodeSent, and the second runs checkSms and sets isCodeVerified. A
                        // third does nothing until a callback clears both flags.
                        if (!isCodeSent) {
                            codePresenter.sendSms(loginEtohonenumber.getText());
                            isCodeSent = true;
                        } else {
                            if (!isCodeVerified) {
                                codePresenter.checkSms(loginEtohonenumber.getText(), loginEtCode.getText());
                                isCodeVerified = true;
                            }
                        }
                    }

                }
                    }
                });
            }
        }
    };


    /**
     * SmsView callback for a sent code; it shows the same success message as SDK event 2.
     */
    @Override
    public void initLocale() {
        progressHud13.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
    }

    @Override
    public void onSendSmsError(String errorMsg) {
        if (errorMsg.equals("phone-error")) {
            progressHud13.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
        } else {
            progressHud13.showInfoWithStatus(getStringRes(R.string.get_code_fail));
        }
        // Cancelling stops the countdown, and calling onFinish directly runs its end step now
        // instead of waiting out the span. The flags are then cleared so the fallback can run
        // again.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        isCodeSent = false;
        isCodeVerified = false;
    }

    /**
     * SmsView callback for a code the server accepted. It logs in exactly as the SDK success path
     * does and clears both flags.
     */
    @Override
    public void initActivityCollector() {
        String deviceId = SnailSleepApplication.cachedDeviceId;
        loginPresenter.loginByPhoneCode(loginEtohonenumber.getText(), loginEtCode.getText(), deviceId);
        isCodeSent = false;
        isCodeVerified = false;
    }

    /**
     * A rejected code shows an error and clears both flags, so the next SDK failure can start the
     * fallback again.
     */
    @Override
    public void onCheckSmsError(String errorMsg) {
        progressHud13.showInfoWithStatus(getStringRes(R.string.login_code_error));
        isCodeSent = false;
        isCodeVerified = false;
    }

    /**
     * Gives the presenters this activity as their context.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }
}
