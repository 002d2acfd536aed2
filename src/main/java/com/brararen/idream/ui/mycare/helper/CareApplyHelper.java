package com.brararen.idream.ui.mycare.helper;

import android.support.v4.app.FragmentActivity;

import com.brararen.idream.R;
import com.brararen.idream.ui.mycare.caring.CaringPresenter;
import com.brararen.idream.ui.widget.dialog.ConfimDialog;

/** Asks before sending a care request to a friend. */
public class CareApplyHelper {

    /**
     * Shows the confirm dialog; on confirm the presenter sends the request for friendId with the
     * given label (null: none), its CareApplyView hears the answer, and the dialog closes.
     */
    public static void showApplyCare(FragmentActivity activity, final String friendId, final CaringPresenter presenter, final String label) {
        final ConfimDialog dialog = ConfimDialog.newInstance(activity.getString(R.string.care_apply_content), activity.getString(R.string.tianjia_care));
        dialog.setConfimListener(new ConfimDialog.ConfimListener() {
            @Override
            public void onConfirm() {
                presenter.addCare2(friendId, label);
                dialog.dismiss();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "");
    }
}
