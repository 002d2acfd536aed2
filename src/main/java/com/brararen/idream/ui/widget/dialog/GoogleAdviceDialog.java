package com.brararen.idream.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shown by GoogleRatingDialog for a rating under five stars: asks for advice and, on yes, opens
 * the in-app feedback screen tagged with the user id (as the other feedback entries do).
 */
public class GoogleAdviceDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.google_advice_tips)
                .setPositiveButton(R.string.google_advice_go, (dialog, which) -> openFeedback())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void openFeedback() {
        JSONObject info = new JSONObject();
        try {
            info.put("UserID", PreferenceUtils.getString("LOGIN_USER", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FeedbackAPI.setAppExtInfo(info);
        FeedbackAPI.openFeedbackActivity();
    }
}
