/*
 * Screen where the user enters a new password for the account named in the intent, and sends it
 * through a ResetPasswordPresenter that answers through the VerifyView methods. initData reads the
 * "user" and "UID" extras and creates the presenter, the keyboard manager and the HUD. The submit
 * button hides the keyboard, trims and checks the entry, then calls resetPassword. onPasswordSet
 * opens UserInfoActivity with TYPE set to 1, and initActivityCollector shows the failure message.
 * Both the back icon and a back press go to LoginActivity.
 */
package com.brararen.idream.ui.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.account.ResetPasswordPresenter;
import com.brararen.idream.ui.login.account.VerifyView;
import com.brararen.idream.ui.userinfo.activity.UserInfoActivity;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.StringUtils2;

public class SetPassWordActivity extends BaseActivity implements VerifyView {

    @BindView(R.id.setpw_iv_back)
    ImageView setpwIvBack;
    @BindView(R.id.et_input_password)
    EditText etInputPassword;
    @BindView(R.id.setpw_bt_registered)
    Button setpwBtRegistered;
    /**
     * Holds the trimmed entry from the most recent submit tap.
     */
    private String password = "";
    /**
     * Replaced in initData by the "user" extra, which is null if the intent lacks it.
     */
    private String userAccount = "";
    private SVProgressHUD progressHud;
    private ResetPasswordPresenter presenter;
    private String uid = "";
    InputMethodManager inputMethodManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_pass_word);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        presenter = new ResetPasswordPresenter(this, this);
        Intent intent = getIntent();
        userAccount = intent.getStringExtra("user");
        uid = intent.getStringExtra("UID");
        // Kept so hideKeyboare can close the soft keyboard before the checks run.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        progressHud = new SVProgressHUD(SetPassWordActivity.this);
    }



    @Override
    protected void obtainData() {
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                Intent intent = new Intent(SetPassWordActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @OnClick({R.id.setpw_iv_back, R.id.setpw_bt_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setpw_iv_back:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.setpw_bt_registered:
                //隐藏输入框
                hideKeyboare(etInputPassword);
                // Trimming means surrounding spaces count toward neither the blank check nor the
                // length. For example, "  abc123 " becomes "abc123", six characters, which passes
                // the length rule.
                password = etInputPassword.getText().toString().trim();
                if (StringUtils2.isBlankText(password)) {
                    progressHud.showInfoWithStatus(getStringRes(R.string.login_no_password));
                } else if (NetworkUtils.isNetworkAvailable((Context) this)) {
                    // Length is checked only after connectivity. Offline with a short password,
                    // the user sees the no-network dialog rather than the length message.
                    if (password.length() >= 6) {
                        // userAccount from the intent identifies the account; the HUD switches to
                        // its loading state right after the request is made.
                        presenter.resetPassword(userAccount, password);
                        progressHud.showWithStatus(getStringRes(R.string.login_setpassword_ing));
                    } else {
                        progressHud.showInfoWithStatus(getStringRes(R.string.login_password_sheit));
                    }
                } else {
                    NetworkUtils.showNoNetworkDialog(this);
                }
                break;
        }
    }

    /**
     * 隐藏键盘
     *
     * @param editText
     */
    public void hideKeyboare(View editText) {
        // 隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    @Override
    public void onPasswordSet() {
        // Success: it clears the HUD, opens the profile screen with TYPE 1, and finishes so back
        // does not return here.
        progressHud.dismiss();
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("TYPE", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Failure callback: it replaces the loading HUD with the failure message and leaves the screen
     * open for another try.
     */
    @Override
    public void initActivityCollector() {
        progressHud.showInfoWithStatus(getStringRes(R.string.login_set_password_fail));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter must have been created by initData before destroy reaches this line.
        presenter.detach();
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
