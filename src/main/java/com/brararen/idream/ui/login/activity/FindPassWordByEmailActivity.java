/*
 * Resets a password by email in two steps: request a code sent to an address, then enter the code
 * and a new password twice. The get-code button starts the countdown and calls
 * EmailLoginPresenter.sendEmailCode; confirm validates the fields and calls verifyEmailCode. Among
 * the AccountView callbacks, onAccountVerified continues with resetPassword and initLocale closes
 * the screen after a successful change. showMessage, showPasswordError and showAccountError turn
 * error strings into prompts. Back, from either the icon or the back-press listener set in
 * obtainData, finishes with the exit-to-bottom animation.
 */
package com.brararen.idream.ui.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.account.AccountView;
import com.brararen.idream.ui.login.account.EmailLoginPresenter;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.CodeCountDownTimer;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.StringUtils2;

public class FindPassWordByEmailActivity extends BaseActivity implements AccountView {
    @BindView(R.id.findpw_email_iv_back)
    ImageView findpwEmailIvBack;
    @BindView(R.id.findpw_et_email)
    AnimationEditText findpwEtEmail;
    @BindView(R.id.findpw_et_code)
    AnimationEditText findpwEtCode;
    @BindView(R.id.findpw_email_bt_getcode)
    Button findpwEmailBtGetcode;
    /**
     * The password fields are plain EditText and are read with getText().toString(), whereas
     * AnimationEditText.getText already yields a String.
     */
    @BindView(R.id.findpw_email_et_password)
    EditText findpwEmailEtPassword;
    @BindView(R.id.findpw_email_et_password_agin)
    EditText findpwEmailEtPasswordAgin;
    @BindView(R.id.findpw_email_bt_true)
    Button findpwEmailBtTrue;

    EmailLoginPresenter presenter;
    CodeCountDownTimer countDownTimer;
    private SVProgressHUD progressHud11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_find_pass_word_by_email);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Relies on initView having bound findpwEmailBtGetcode, because that button is handed to
        // the timer here.
        countDownTimer = new CodeCountDownTimer(this, 120000L, 1000L, findpwEmailBtGetcode);
        presenter = new EmailLoginPresenter(this, this);
        progressHud11 = new SVProgressHUD(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {
        // Hardware back takes the same path as the back icon: finish, then exitToBottom.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                finish();
                ActivityAnimUtils.exitToBottom(FindPassWordByEmailActivity.this);
            }
        });
    }


    @OnClick({R.id.findpw_email_iv_back, R.id.findpw_email_bt_getcode, R.id.findpw_email_bt_true})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.findpw_email_iv_back:
                finish();
                ActivityAnimUtils.exitToBottom(FindPassWordByEmailActivity.this);
                break;
            case R.id.findpw_email_bt_getcode:
                //获取验证码
                if (!StringUtils2.isBlankText(findpwEtEmail.getText())) {
                    //去后台判断
                    if (NetworkUtils.isNetworkConnected(this)) {
                        // The countdown starts before the presenter answers; showPasswordError
                        // stops it if sending fails.
                        countDownTimer.start();
                        presenter.sendEmailCode(findpwEtEmail.getText());
                    } else {
                        NetworkUtils.showNoNetworkDialog(this);
                    }
                } else {
                    progressHud11.showInfoWithStatus(getStringRes(R.string.login_no_email));
                }
                break;
            case R.id.findpw_email_bt_true:
                // The checks run in order: email, code, both passwords present, passwords equal,
                // network. The first one that fails shows its prompt and nothing is sent. For
                // example, "abc123" and "abc124" stop at login_password_noequals.
                if (StringUtils2.isBlankText(findpwEtEmail.getText())) {
                    progressHud11.showInfoWithStatus(getStringRes(R.string.login_no_email));
                } else if (StringUtils2.isBlankText(findpwEtCode.getText())) {
                    progressHud11.showInfoWithStatus(getStringRes(R.string.login_no_code));
                } else {
                    if (StringUtils2.isBlankText(findpwEmailEtPassword.getText().toString()) ||
                            StringUtils2.isBlankText(findpwEmailEtPasswordAgin.getText().toString())) {
                        progressHud11.showInfoWithStatus(getStringRes(R.string.login_no_password));
                    } else {
                        if (!findpwEmailEtPassword.getText().toString().equals
                                (findpwEmailEtPasswordAgin.getText().toString())) {
                            progressHud11.showInfoWithStatus(getStringRes(R.string.login_password_noequals));
                        } else {
                            //验证码是否正确
                            if (NetworkUtils.isNetworkConnected(this)) {
                                // Only the code is checked at this point; the new password is read
                                // again from the field in onAccountVerified.
                                presenter.verifyEmailCode(findpwEtEmail.getText(), findpwEtCode.getText());
                                progressHud11.showWithStatus(getStringRes(R.string.login_password_changeing));
                            } else {
                                NetworkUtils.showNoNetworkDialog(this);
                            }

                        }

                    }
                }
                break;
        }
    }


    /**
     * Code-sent callback. It shows login_code_getsuccess and leaves the countdown running.
     */
    @Override
    public void initActivityCollector() {
        //验证码发送成功
        progressHud11.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
    }

    /**
     * Second step after the code is verified. The email and the first password field go to
     * resetPassword, while the spinner from confirm stays visible.
     */
    @Override
    public void onAccountVerified() {
        //重置密码
        presenter.resetPassword(findpwEtEmail.getText(), findpwEmailEtPassword.getText().toString());
    }

    /**
     * The spinner is replaced by the failure message, and the screen stays open so the user can
     * try again.
     */
    @Override
    public void showAccountError(String error) {
        //修改密码失败
        progressHud11.showInfoWithStatus(getStringRes(R.string.login_password_change_fail));


    }

    /**
     * Dismisses the spinner and closes the screen after a successful change.
     */
    @Override
    public void initLocale() {
        //密码修改成功
        progressHud11.dismiss();
        finish();
        ActivityAnimUtils.exitToBottom(FindPassWordByEmailActivity.this);
    }

    /**
     * captcha-not-validated
     * invalid-captcha
     * expired-captcha
     *
     * @param error
     */
    @Override
    public void showMessage(String error) {
        //验证验证码失败
        switch (error) {
            // captcha-not-validated and invalid-captcha share login_code_error, and
            // expired-captcha has its own message. Any other value gets login_code_check_fail, and
            // a null value would throw NullPointerException.
            case "captcha-not-validated":
            case "invalid-captcha":
                //验证码不正确
                progressHud11.showInfoWithStatus(getStringRes(R.string.login_code_error));
                break;
            case "expired-captcha":
                progressHud11.showInfoWithStatus(getStringRes(R.string.login_code_no_time));
                break;
            default:
                //验证码校验失败
                progressHud11.showInfoWithStatus(getStringRes(R.string.login_code_check_fail));
                break;

        }

    }

    /**
     * invalid-email-format  无效的邮箱格式
     * user-not-exists  用户没有注册
     *
     * @param reason
     */

    @Override
    public void showPasswordError(String reason) {
        //发送验证码失败
        countDownTimer.cancel();
        // onFinish is called right after cancel so the timer's end-of-countdown step runs at once,
        // instead of after the remaining time.
        countDownTimer.onFinish();
        // Unknown reasons fall to login_getcode_fail; a null reason would throw
        // NullPointerException from the String switch.
        switch (reason) {
            case "invalid-email-format":
                progressHud11.showInfoWithStatus(getStringRes(R.string.login_error_email));
                break;
            case "user-not-exists":
                //用户没有注册
                progressHud11.showInfoWithStatus(getStringRes(R.string.login_no_user));
                break;
            default:
                //获取验证码失败
                progressHud11.showInfoWithStatus(getStringRes(R.string.login_getcode_fail));
                break;

        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Cancels the countdown started by the get-code button, and detaches the presenter only when
     * initData has created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        if (presenter != null)
            presenter.detach();
    }
}
