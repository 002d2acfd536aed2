/*
 * Links a phone number to the signed-in account. The user first requests an SMS code, then submits
 * the phone number, the code and a password. SMSSDK sends and checks the code and reports back
 * through smsEventHandler. A successful code check leads to BindPhonePresenter.bindPhone, and both
 * CaptchaView callbacks, initLocale and showCaptchaError, end by opening UserInfoActivity with
 * TYPE 1. Back returns to LoginActivity after blanking the LOGIN_USER preference, and Skip goes
 * straight to UserInfoActivity. The SMS handler is registered in initListener; onDestroy
 * unregisters it, detaches the presenter and cancels the countdown.
 */
package com.brararen.idream.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.receiver.JPushReceiver;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.account.BindPhonePresenter;
import com.brararen.idream.ui.login.account.CaptchaView;
import com.brararen.idream.ui.userinfo.activity.UserInfoActivity;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.CodeCountDownTimer;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PhoneValidator;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the CaptchaView for BindPhonePresenter and hands itself out as the Activity through
 * getActivityContext.
 */
public class BindPhoneActivity extends BaseActivity implements CaptchaView {
    @BindView(R.id.bindphone_iv_back)
    ImageView bindphoneIvBack;
    @BindView(R.id.bindphone_tv_skip)
    TextView bindphoneTvSkip;
    @BindView(R.id.bindphone_et_phonenumber)
    AnimationEditText bindphoneEtPhonenumber;
    @BindView(R.id.bindphone_et_code)
    AnimationEditText bindphoneEtCode;
    @BindView(R.id.bindphone_bt_getcode)
    Button bindphoneBtGetcode;
    @BindView(R.id.bindphone_et_password)
    AnimationEditText bindphoneEtPassword;
    @BindView(R.id.bindphone_bt_true)
    Button bindphoneBtTrue;
    /**
     * Created in initData with this activity as both context and view; detached in onDestroy.
     */
    BindPhonePresenter presenter;
    /**
     * Tied to the get-code button; it is started on each valid code request and cancelled in
     * onDestroy.
     */
    CodeCountDownTimer countDownTimer;

    /**
     * One HUD is reused for every prompt on this screen; the spinner shown while binding is
     * dismissed in initLocale.
     */
    private SVProgressHUD progressHud10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Must run before initData, because bindphoneBtGetcode stays null until ButterKnife.bind
        // fills it, and initData hands that button to the timer.
        setContentView(R.layout.activity_bing_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        progressHud10 = new SVProgressHUD(this);
        presenter = new BindPhonePresenter(this, this);
        // If initView had not bound the views yet, the timer would receive a null button here.
        countDownTimer = new CodeCountDownTimer(this, 120000L, 1000L, bindphoneBtGetcode);
    }

    @Override
    protected void initListener() {
        // The same smsEventHandler instance is passed to SMSSDK.unregisterEventHandler in onDestroy, so this field must
        // not be reassigned after registration.
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void obtainData() {

    }


    /**
     * One handler for all four clickable views, wired up by the binding class; the branch is
     * chosen from the clicked view's id.
     */
    @OnClick({R.id.bindphone_iv_back, R.id.bindphone_tv_skip, R.id.bindphone_bt_getcode, R.id.bindphone_bt_true})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bindphone_iv_back:
                startActivity(new Intent(this, LoginActivity.class));
                // Stores an empty string under LOGIN_USER before returning to the login screen, so
                // the saved login value is blanked.
                PrefsUtils.saveString(this, "LOGIN_USER", "");
                JPushReceiver.registerJPush();
                finish();
                ActivityAnimUtils.exitToBottom(this);
                break;
            case R.id.bindphone_tv_skip:
                Intent i = new Intent(BindPhoneActivity.this, UserInfoActivity.class);
                // TYPE 1 is the extra used on every path from this screen to UserInfoActivity:
                // skip, success and failure.
                i.putExtra("TYPE", 1);
                startActivity(i);
                finish();
                ActivityAnimUtils.enterSlideRight(this);
                break;
            case R.id.bindphone_bt_getcode:
                String phoneNumber = bindphoneEtPhonenumber.getText();
                // COUNTRY_CODE falls back to "86" when unset. With no stored value the number goes
                // to isValidChinaPhone; a stored "1" would route it to isValidForeignPhone.
                String countryCode = PrefsUtils.getString(this, "COUNTRY_CODE", "86");
                // The checks run in order: blank number, then network, then format. Each failure
                // shows its own prompt and sends no request.
                if (!StringUtils2.isBlankText(phoneNumber)) {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        boolean isChinese = countryCode.equals("86");
                        boolean isCorret = isChinese ? PhoneValidator.isValidChinaPhone(phoneNumber)
                                : PhoneValidator.isValidForeignPhone(phoneNumber);
                        if (isCorret) {
                            //发短信
                            countDownTimer.start();
                            // The SDK's answer comes back asynchronously in smsEventHandler, as
                            // event 2 on success.
                            SMSSDK.getVerificationCode(countryCode, phoneNumber);

                        } else {
                            progressHud10.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
                        }
                    } else {
                        NetworkUtils.showNoNetworkDialog(this);
                    }
                } else {
                    //没填
                    progressHud10.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                }
                break;
            // Fields are checked in order phone, code, password, so only the first blank one is
            // reported.
            case R.id.bindphone_bt_true:
                //绑定手机号
                if (StringUtils2.isBlankText(bindphoneEtPhonenumber.getText())) {
                    progressHud10.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                } else if (StringUtils2.isBlankText(bindphoneEtCode.getText())) {
                    progressHud10.showInfoWithStatus(getStringRes(R.string.login_no_code));
                } else if (StringUtils2.isBlankText(bindphoneEtPassword.getText())) {
                    progressHud10.showInfoWithStatus(getStringRes(R.string.login_no_password));
                } else {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        // Length is counted in chars. For example, "12345" (5 chars) shows
                        // login_password_sheit, while "123456" (6 chars) goes on.
                        if (bindphoneEtPassword.getText().length() >= 6) {
                            // Only the SMS code is verified here. The password is sent later, once
                            // smsEventHandler sees event 3 and calls presenter.bindPhone. The
                            // country code uses the same "86" fallback as the get-code branch.
                            SMSSDK.submitVerificationCode(PrefsUtils.getString(this, "COUNTRY_CODE", "86"),
                                    bindphoneEtPhonenumber.getText(), bindphoneEtCode.getText());
                            // The spinner stays up until initLocale dismisses it or
                            // showCaptchaError replaces it with a message.
                            progressHud10.showWithStatus(getStringRes(R.string.login_bind_ing));
                        } else {
                            progressHud10.showInfoWithStatus(getStringRes(R.string.login_password_sheit));
                        }

                    } else {
                        NetworkUtils.showNoNetworkDialog(this);
                    }
                }
                break;
        }
    }

    /**
     * Success callback. It dismisses the binding spinner and moves on to UserInfoActivity, and
     * finish keeps back navigation from returning here.
     */
    @Override
    public void initLocale() {
        //绑定成功
        progressHud10.dismiss();
        Intent i = new Intent(BindPhoneActivity.this, UserInfoActivity.class);
        i.putExtra("TYPE", 1);
        startActivity(i);
        finish();
        ActivityAnimUtils.enterSlideRight(this);
    }

    /**
     * phone-exists
     * user-has-phone
     *
     * @param error
     */
    @Override
    public void showCaptchaError(String error) {
        //绑定失败
        switch (error) {
            // Maps the two known error strings to their own messages; any other string gets
            // login_bind_fail. A null error would throw NullPointerException from the String
            // switch.
            case "phone-exists":
                //手机号已经被绑定
                progressHud10.showInfoWithStatus(getStringRes(R.string.login_user_has));
                break;
            case "user-has-phone":
                //用户已经被绑定
                progressHud10.showInfoWithStatus(getStringRes(R.string.login_user_hasbind));
                break;
            default:
                //绑定失败
                progressHud10.showInfoWithStatus(getStringRes(R.string.login_bind_fail));
                break;
        }
        // After showing the message, the screen moves on to UserInfoActivity just as on success,
        // so a failed bind does not keep the user here.
        Intent i = new Intent(BindPhoneActivity.this, UserInfoActivity.class);
        i.putExtra("TYPE", 1);
        startActivity(i);
        finish();
        ActivityAnimUtils.enterSlideRight(this);

    }

    /**
     * Receives SMSSDK results. Every branch that touches views, the HUD or the presenter goes
     * through runOnUiThread, since these callbacks may arrive off the main thread.
     */
    cn.smssdk.EventHandler smsEventHandler = new cn.smssdk.EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            //result 为 -1 表示成功
            if (result == -1) {
                //event 3: 提交验证码
                if (event == 3) {
                    // The phone and password fields are read when this runnable executes, not when
                    // confirm was pressed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //绑定手机号
                            IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
                            // The login type sent with the bind request comes from the stored
                            // IDreamUser; queryBuilder().unique() expects at most one such row.
                            presenter.bindPhone(bindphoneEtPhonenumber.getText(), bindphoneEtPassword.getText(), iDreamUser.getLoginType());

                        }
                    });

                } else if (event == 2) {
                    //event 2: 验证码发送
                    LogUtils.errorTagged("TAG", "验证码获取成功");
                    // The countdown is already running from onViewClicked; this only confirms that
                    // the code was sent.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud10.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
                        }
                    });
                }
            } else {
                //验证出错
                Object errordata = data;
                // Failures carry a Throwable whose message is parsed as JSON. Only status 468
                // leads to a visible prompt, login_code_error. Other statuses are only logged, and
                // a message that is not JSON ends in the JSONException catch.
                if (errordata instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    String str = throwable.getMessage();
                    LogUtils.errorTagged("TAG", "错误信息: " + str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // optInt gives 0 when status is absent, and 0 matches no branch, so no
                        // prompt appears.
                        int status = jsonObject.optInt("status");
                        if (status == 468) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressHud10.showInfoWithStatus(getStringRes(R.string.login_code_error));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

        }
    };


    /**
     * After super, the presenter is detached, the SMS handler is dropped and the countdown is
     * cancelled, so SDK callbacks and timer ticks stop together with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        // Pairs with SMSSDK.registerEventHandler in initListener and passes the same handler instance.
        SMSSDK.unregisterEventHandler(smsEventHandler);
        countDownTimer.cancel();
    }

    /**
     * Satisfies CaptchaView by returning this activity itself.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }
}
