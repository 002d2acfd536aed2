package com.brararen.idream.ui.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.brararen.idream.R;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;

/** Membership helpers of the music screens. */
public class MemberUtils {

    /**
     * The "members only" prompt: shown when a non-member picks VIP content; its button opens the
     * member page.
     */
    public static class MemberDialogManager {

        private static MemberDialogManager instance;

        public static synchronized MemberDialogManager getInstance() {
            if (instance == null) {
                instance = new MemberDialogManager();
            }
            return instance;
        }

        /** Tells why membership is asked for (text) and offers the member page. */
        public void showDialog(final Activity activity, String text) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(text)
                    .setPositiveButton(R.string.member_open_vip, (dialog, which) ->
                            activity.startActivity(new Intent(activity, SnailMemberActivity.class)))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }
}
