/*
 * Screen for signing in with an email address and a password, built on BaseActivity's setup hooks
 * and a LoginPresenter that reports back through the LoginView methods. initView inflates and
 * binds the layout. initData creates the presenter, reads the BACKTYPE extra and builds the
 * progress HUD, and it must have run before any tap, since every click path uses what it creates.
 * Tapping the login button validates both fields and checks connectivity before calling the
 * presenter. initLocale then dismisses the HUD and opens the main screen. The presenter is
 * detached in onDestroy.
 */
package com.brararen.idream.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.account.LoginPresenter;
import com.brararen.idream.ui.login.account.LoginView;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.register.activity.RegisterActivity;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.StringUtils2;

public class LoginByEmailActivity extends BaseActivity implements LoginView {


    /**
     * These field names must match the ones LoginByEmailActivity_ViewBinding writes to during
     * ButterKnife.bind.
     */
    @BindView(R.id.login_email_iv_back)
    ImageView loginEmailIvBack;
    @BindView(R.id.login_email_et_phonenumber)
    AnimationEditText loginEmailEtPhonenumber;
    @BindView(R.id.login_email_et_password)
    AnimationEditText loginEmailEtPassword;
    @BindView(R.id.tv_forget_login_email)
    TextView tvForgetLoginEmail;
    @BindView(R.id.login_email_bt_denglu)
    Button loginEmailBtDenglu;
    /**
     * Created in initData; every click path and callback below uses it without a null check.
     */
    private SVProgressHUD progressHud;
    /**
     * Created in initData with this activity as both context and LoginView.
     */
    LoginPresenter presenter;
    /*
     * 返回按钮 是返回到注册界面  还是登陆界面
     */
    int backType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login_by_email);
        // Binding has to follow setContentView, because it looks the views up in the layout that
        // call just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter = new LoginPresenter(this, this);
        // A value of 1 sends both back paths to RegisterActivity. Any other value, including the
        // default 0 when the extra is absent, sends them to LoginActivity.
        backType = getIntent().getIntExtra("BACKTYPE", 0);
        progressHud = new SVProgressHUD(LoginByEmailActivity.this);
    }


    @Override
    protected void obtainData() {
        /**
         * 动画返回
         */
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                // Makes the same choice as the back icon in onViewClicked, so the two must be kept
                // in step. Each branch starts the next screen, finishes this one, then applies the
                // exit animation.
                if (backType == 1) {
                    Intent intent = new Intent(LoginByEmailActivity.this, RegisterActivity.class);
                    startActivity(intent);
                    finish();
                    ActivityAnimUtils.exitToBottom(LoginByEmailActivity.this);
                } else {
                    Intent intent = new Intent(LoginByEmailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    ActivityAnimUtils.exitToBottom(LoginByEmailActivity.this);
                }
            }
        });
    }

    /**
     * Receives the taps that the binding class forwards for the three listed ids.
     */
    @OnClick({R.id.login_email_iv_back, R.id.tv_forget_login_email, R.id.login_email_bt_denglu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_email_iv_back:
                if (backType == 1) {
                    startActivity(new Intent(LoginByEmailActivity.this, RegisterActivity.class));
                    finish();
                    ActivityAnimUtils.exitToBottom(this);
                } else {
                    startActivity(new Intent(LoginByEmailActivity.this, LoginActivity.class));
                    finish();
                    ActivityAnimUtils.exitToBottom(this);
                }
                break;
            case R.id.tv_forget_login_email:
                // Unlike the back icon, this does not finish the activity, so the user can come
                // back here from the recovery screen.
                startActivity(new Intent(LoginByEmailActivity.this, FindPassWordByEmailActivity.class));
                ActivityAnimUtils.enterSlideRight(this);
                break;
            case R.id.login_email_bt_denglu:
                // The checks run in order: a blank email, then a blank password, then
                // connectivity. Only when all three pass does the HUD switch to its loading state
                // and the request go out. For example, a blank email with any password shows only
                // the no-email message.
                if (StringUtils2.isBlankText(loginEmailEtPhonenumber.getText())) {
                    progressHud.showInfoWithStatus(getStringRes(R.string.login_no_email));
                } else if (StringUtils2.isBlankText(loginEmailEtPassword.getText())) {
                    progressHud.showInfoWithStatus(getStringRes(R.string.login_no_password));
                } else if (NetworkUtils.isNetworkAvailable((Context) this)) {
                    progressHud.showWithStatus(getStringRes(R.string.login_ing));
                    // The loading HUD stays up until initLocale or showLoginError replaces it.
                    presenter.loginWithEmail(loginEmailEtPhonenumber.getText(), loginEmailEtPassword.getText());
                } else {
                    NetworkUtils.showNoNetworkDialog(this);
                }
                break;
        }
    }

    /**
     * Success path: it dismisses the HUD, opens MainActivity and finishes this screen, so pressing
     * back from the main screen does not return here.
     */
    @Override
    public void initLocale() {
        progressHud.dismiss();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        ActivityAnimUtils.exitWithScale(this);
    }

    @Override
    public void showLoginError(String code) {
        /**
         * 错误类型
         *
         * user-not-exists：用户不存在
         * invalid-password： 密码错误
         */
        switch (code) {
            case "user-not-exists":
                // showInfoWithStatus replaces the loading HUD that was shown when the request went
                // out.
                progressHud.showInfoWithStatus(getStringRes(R.string.login_no_user));
                break;
            case "invalid-password":
                progressHud.showInfoWithStatus(getStringRes(R.string.login_error_password));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData has created the presenter.
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Gives LoginView callers this activity as an Activity.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }
}
