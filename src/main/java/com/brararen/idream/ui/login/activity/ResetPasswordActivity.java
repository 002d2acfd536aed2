/*
 * Screen for setting a new password for the phone number passed in the "phone" extra. Typing in
 * either password box runs one shared TextWatcher, which updates a hint about the password rules
 * and enables the confirm button. The click handler checks that the two entries match before it
 * asks ResetPasswordPresenter to do the reset. The activity implements VerifyView, and
 * onPasswordSet shows success and moves to LoginActivity. The phone value is written to and read
 * from saved state under the same "phone" key.
 */
package com.brararen.idream.ui.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.account.ResetPasswordPresenter;
import com.brararen.idream.ui.login.account.VerifyView;
import com.brararen.idream.ui.widget.text.SnailEditBox;
import com.brararen.idream.utils.StringUtils;

/**
 * 重置密码Activity
 */
public class ResetPasswordActivity extends BaseActivity implements VerifyView {
    ImageView backIcon;
    TextView phoneText;
    SnailEditBox newPasswordBox;
    SnailEditBox confirmPasswordBox;
    Button confirmButton;
    TextView digitsHint;
    /**
     * The number whose password is reset; it is passed unchanged to the presenter.
     */
    String phone;
    ResetPasswordPresenter presenter;
    private SVProgressHUD progressHud;
    /**
     * After any edit in either box, the hint stays neutral while the new password is empty or
     * shorter than 8 characters. It turns red with a longer message once the password is 8 or more
     * characters but fails StringUtils.isValidPassword. For example, a 7-character entry stays
     * neutral and an invalid 10-character one turns red.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String newPwd = newPasswordBox.getText();
            // oldPwd holds the text of the confirmation box, not an earlier password.
            String oldPwd = confirmPasswordBox.getText();
            if (StringUtils.isEmpty(newPwd) || newPwd.length() < 8) {
                digitsHint.setText("密码应为8-18位，且包含大小写字母和数字");
                digitsHint.setTextColor(Color.parseColor("#80ffffff"));
            } else {
                if (StringUtils.isValidPassword(newPwd)) {
                    digitsHint.setText("密码应为8-18位，且包含大小写字母和数字");
                    digitsHint.setTextColor(Color.parseColor("#80ffffff"));
                } else {
                    digitsHint.setText("密码输入不符合要求，密码应8-18位，且包含大小写字母和数字");
                    digitsHint.setTextColor(Color.RED);
                }
            }
            // The button needs a valid new password and a non-empty confirmation; whether the two
            // match is checked only on click.
            if (StringUtils.isValidPassword(newPwd) && !StringUtils.isEmpty(oldPwd)) {
                confirmButton.setAlpha(1);
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setAlpha(0.2f);
                confirmButton.setEnabled(false);
            }

        }
    };

    @Override
    protected void initListener() {
        newPasswordBox.addTextWatcher(passwordWatcher);
        confirmPasswordBox.addTextWatcher(passwordWatcher);
    }

    @Override
    protected void initData() {
        progressHud = new SVProgressHUD(this);
        // The activity is passed as both constructor arguments.
        presenter = new ResetPasswordPresenter(this, this);
    }

    @Override
    protected void obtainData() {
        // Read in obtainData; the saved-state restore in onCreate sets the same field from the
        // same key.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reset_password);
        backIcon = findViewById(R.id.findpw_iv_back);
        phoneText = findViewById(R.id.findpw_tv_phone);
        newPasswordBox = findViewById(R.id.findpw_et_password);
        confirmPasswordBox = findViewById(R.id.findpw_et_password_agin);
        confirmButton = findViewById(R.id.bt_confirm);
        digitsHint = findViewById(R.id.tvDigits);
        backIcon.setOnClickListener(this::onViewClicked);
        confirmButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onPasswordSet() {
        progressHud.showSuccessWithStatus(getStringRes(R.string.login_password_change_success));
        // Starts LoginActivity and finishes this screen, so back does not return here.
        startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // phone is restored only when there is saved state.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("phone", phone);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                String newPwd = newPasswordBox.getText();
                String oldPwd = confirmPasswordBox.getText();
                // An empty new password gets one message and a mismatch gets another; only
                // matching, non-empty entries reach the presenter.
                if (!StringUtils.isEmpty(newPwd)) {
                    if (newPwd.equals(oldPwd)) {
                        presenter.resetPassword(phone, newPasswordBox.getText());
                    } else {
                        progressHud.showInfoWithStatus(getStringRes(R.string.login_password_noequals));
                    }
                } else {
                    progressHud.showInfoWithStatus(getStringRes(R.string.login_no_password));
                }
                break;
            case R.id.findpw_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void initActivityCollector() {
        // Shows the password-change-failed message as an info HUD.
        progressHud.showInfoWithStatus(getStringRes(R.string.login_password_change_fail));
    }
}
