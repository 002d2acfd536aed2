/*
 * Receives the result of a direct account deletion for CancelAccountReasonActivity. Success opens
 * the success screen and closes the reason screen; failure shows a message through that activity's
 * loadingDialog.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.content.Intent;

import com.brararen.idream.R;
import com.brararen.idream.ui.phone_setting.presenter.CancelAccountPresenter;

class DeleteAccountCallback implements CancelAccountPresenter.CancelAccountCallback {

    /**
     * Kept in order to start activities from the reason screen and to reach its loadingDialog, a
     * package-visible field.
     */
    final CancelAccountReasonActivity reasonActivity;

    DeleteAccountCallback(CancelAccountReasonActivity reasonActivity) {
        this.reasonActivity = reasonActivity;
    }
    @Override
    public void onDeleteResult(boolean success) {
        if (success) {
            Intent intent = new Intent(reasonActivity, CancelAccountSucessActivity.class);
            reasonActivity.startActivity(intent);
            reasonActivity.finish();
        } else {
            reasonActivity.loadingDialog.showInfoWithStatus(reasonActivity.getString(R.string.delete_account_fail));
        }
    }
}
