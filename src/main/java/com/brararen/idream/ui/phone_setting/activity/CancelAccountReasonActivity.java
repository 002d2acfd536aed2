/*
 * Collects why the user is deleting the account, then either deletes it directly or sends the user
 * to phone verification first. onConfirmClick reads the checked radio button, uses the typed text
 * instead when the free-text option is chosen, parses the button's tag into a reason code and asks
 * for confirmation. submitCancelReason then branches on whether a phone number is stored.
 * DeleteAccountCallback reports the result of a direct deletion through loadingDialog.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.databinding.LayoutCancelAccountReasonActivityBinding;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.activity.GetVerifyCodeActivity;
import com.brararen.idream.ui.phone_setting.presenter.CancelAccountPresenter;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.UserUtils;

public class CancelAccountReasonActivity extends BaseActivity {
    LayoutCancelAccountReasonActivityBinding binding;

    /**
     * Shows notices here for validation messages and for the failure message from
     * DeleteAccountCallback, which reads this field.
     */
    SVProgressHUD loadingDialog;


    private void submitCancelReason(int reason, String content, View view) {
        // An account without a stored phone number is deleted straight away through the presenter.
        // With a number, GetVerifyCodeActivity receives the country code (default "86"), the
        // number, FROM=1 and the reason details.
        String phoneNumber = UserUtils.getPhoneNumber();
        if (StringUtils.isEmpty(phoneNumber)) {
            CancelAccountPresenter presenter = new CancelAccountPresenter();
            presenter.setCallback(new DeleteAccountCallback(this));
            presenter.cancelAccount(reason, content);

        } else {
            Intent intent = new Intent(this, GetVerifyCodeActivity.class);
            String country_code = PreferenceUtils.getString(this, "COUNTRY_CODE", "86");
            intent.putExtra("COUNTRY_CODE", country_code);
            intent.putExtra("PHONE_NUMBER", phoneNumber);
            intent.putExtra("FROM", 1);
            intent.putExtra("REASON", reason);
            intent.putExtra("CONTENT", content);
            startActivity(intent);
        }
        // This screen closes in both branches.
        finish();

    }


    private static void ignoreClick(View view) {

    }

    private void onConfirmClick(View view) {
        int selected = binding.rgReason.getCheckedRadioButtonId();
        // A value of -1 means no radio button is checked, so the user is asked to pick a reason.
        if (selected == -1) {
            loadingDialog.showInfoWithStatus(getStringRes(R.string.log_off_reason));
            return;
        }

        View selectedRadio = findViewById(selected);
        String reason = "";
        int reasonCode = 0;
        if (selectedRadio instanceof RadioButton) {
            reason = ((RadioButton) selectedRadio).getText().toString();
            // The free-text option is recognised by its label; its reason becomes the typed text,
            // which must not be empty.
            if (reason.equals(getStringRes(R.string.cancel_account_reason6))) {
                reason = binding.editReason.getText().toString();
                if ("".equals(reason)) {
                    loadingDialog.showInfoWithStatus(getString(R.string.log_off_reason_input));
                    return;
                }
            }

            // The reason code comes from the radio button's tag; for example, tag "3" gives 3. A
            // missing or non-numeric tag leaves the code at 0.
            try {
                reasonCode = Integer.parseInt((String) selectedRadio.getTag());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Copies for the dialog lambdas, which need effectively final values.
        int finalReasonCode = reasonCode;
        String finalReason = reason;
        new AlertDialog(CancelAccountReasonActivity.this).builder()
                .setTitle(getStringRes(R.string.cancel_account_dialog_tips))
                .setPositiveButton(getString(R.string.cancel_account_confirm), (view1) ->
                {
                    //提交
                    submitCancelReason(finalReasonCode, finalReason, view1);
                })
                .setNegativeButton(getString(R.string.ctv_quxiao), (view1) ->
                {
                    //do nothing
                    ignoreClick(view1);
                }).show();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initListener() {
        binding.rbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The text field is usable only while the free-text option is checked; unchecking
                // it also clears the field so old text is not kept.
                if (isChecked) {
                    binding.editReason.setEnabled(true);
                } else {
                    binding.editReason.setEnabled(false);
                    binding.editReason.setText("");
                }
            }
        });

        binding.tvConfirm.setOnClickListener((view) ->
        {
            onConfirmClick(view);
        });

        binding.tvBack.setOnClickListener((view) ->
        {
            onBackClick(view);
        });
    }

    @Override
    protected void initView() {
        loadingDialog = new SVProgressHUD(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.layout_cancel_account_reason_activity);
    }
}
