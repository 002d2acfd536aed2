/*
 * Email registration screen where the user enters an email, a password and a display name, which
 * are checked here before RegisterPresenter does the registration and reports back through the
 * RegisterView callbacks. initView inflates the view binding, initData creates the presenter and
 * the progress HUD, and initListener wires the clicks and one shared TextWatcher to all three
 * fields. A register click validates in a fixed order, shows the HUD and calls the presenter. On
 * failure the HUD is dismissed and a message matched to the error code is shown; on success
 * MainActivity opens in a fresh task.
 */
package com.brararen.idream.ui.login.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.databinding.ActivityRegisterByEmailBinding;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.presenter.RegisterPresenter;
import com.brararen.idream.ui.login.presenter.RegisterView;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.toast.ToastUtil;

import java.util.regex.Pattern;

public class RegisterByEmailActivity extends BaseActivity implements RegisterView {
    ActivityRegisterByEmailBinding binding;

    RegisterPresenter presenter;
    private SVProgressHUD progressHud;

    public static boolean isEmailValid(String email) {
        String regex = "^[A-Za-z0-9+_.-]+@(.+)$";
        return Pattern.compile(regex).matcher(email).matches();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Back and the switch-to-login link both just finish, which returns to whatever screen started
     * this one.
     */
    private void onLoginClicked(View view) {
        finish();
    }

    private void onRegisterClicked(View view) {
        String registerId = binding.loginEmailEtPhonenumber.getText().toLowerCase().trim();
        String passwrod = binding.loginEmailEtPassword.getText().trim();
        String name = binding.loginName.getText().trim();
        // Checks run in this order: email present, email format, password, name. The first one
        // that fails shows its toast and returns without calling the presenter.
        if (StringUtils.isEmpty(registerId)) {
            ToastUtil.show(getString(R.string.input_email));
            return;
        }
        if (!isEmailValid(registerId)) {
            ToastUtil.show(getString(R.string.email_invalid));
            return;
        }
        // The trimmed password must be 8 to 20 characters inclusive; for example 7 or 21
        // characters get the same prompt as an empty one.
        if (StringUtils.isEmpty(passwrod) || passwrod.length() < 8 || passwrod.length() > 20) {
            ToastUtil.show(getString(R.string.input_password));
            return;
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtil.show(getString(R.string.input_name));
            return;
        }
        // The HUD stays up until onRegisterFailed dismisses it or onRegisterSuccess replaces it
        // with a success status.
        progressHud.showWithStatus(getString(R.string.registering));
        presenter.register(registerId, name, passwrod);
    }

    @Override
    public void onRegisterFailed(String s) {
        LogUtils.d("注册失败：" + s);
        if (progressHud != null) {
            progressHud.dismiss();
        }
        // Maps the presenter's error codes to specific messages, and any other string falls back
        // to the generic failure message.
        if ("email-exists".equals(s)) {
            ToastUtil.show(getString(R.string.email_exit));
        } else if ("invalid-email-format".equals(s)) {
            ToastUtil.show(getString(R.string.email_error));
        } else {
            ToastUtil.show(getString(R.string.register_fail));
        }
    }

    @Override
    public void onRegisterMessage(String s) {
    }

    @Override
    public void onRegisterCancelled() {

    }

    @Override
    public void onRegisterSuccess() {
        LogUtils.d("注册成功");
        if (progressHud != null) {
            progressHud.showSuccessWithStatus(getString(R.string.register_sucess));
        }
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this screen and everything below it, so back
        // from MainActivity does not return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        ActivityAnimUtils.exitToBottom(this);
    }

    /**
     * All three fields share this watcher. After any edit it reads every field again and enables
     * the register button only when none of them is empty by StringUtils.isEmpty, dimming it to
     * 0.2 alpha otherwise. Unlike onRegisterClicked, it checks the untrimmed text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = binding.loginEmailEtPhonenumber.getText();
            String code = binding.loginEmailEtPassword.getText();
            String name = binding.loginName.getText();
            if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code) || StringUtils.isEmpty(name)) {
                binding.loginEmailBtDenglu.setAlpha(0.2f);
                binding.loginEmailBtDenglu.setEnabled(false);
            } else {
                binding.loginEmailBtDenglu.setAlpha(1);
                binding.loginEmailBtDenglu.setEnabled(true);
            }
        }
    };

    @Override
    protected void initListener() {
        binding.loginEmailIvBack.setOnClickListener(this::onBackClicked);
        binding.loginTvPasswordLogin.setOnClickListener(this::onLoginClicked);
        binding.loginEmailBtDenglu.setOnClickListener(this::onRegisterClicked);
        binding.loginEmailEtPhonenumber.addTextWatcher(textWatcher);
        binding.loginEmailEtPassword.addTextWatcher(textWatcher);
        binding.loginName.addTextWatcher(textWatcher);
    }

    @Override
    protected void initData() {
        presenter = new RegisterPresenter(this);
        progressHud = new SVProgressHUD(this);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initView() {
        binding = ActivityRegisterByEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
