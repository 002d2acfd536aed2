/*
 * Logs the exception when the Play in-app review flow started by GoogleRatingDialog fails; the
 * stored dialog reference is never read.
 */
package com.brararen.idream.ui.widget.dialog;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.brararen.idream.utils.LogUtils;

class ReviewFailureListener implements OnFailureListener {
    final GoogleRatingDialog dialog;

    ReviewFailureListener(GoogleRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        LogUtils.d("评价错误：" + e.toString());
    }
}
