package com.bigkoo.svprogresshud;

import android.view.Gravity;

/**
 * Stand-in for SVProgressHUD's SVProgressHUDAnimateUtil (com.bigkoo:svprogresshud, not served):
 * picks the in/out animation for a HUD shown at a gravity.
 */
public class SVProgressHUDAnimateUtil {

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.TOP:
            case Gravity.BOTTOM:
                return isInAnimation ? android.R.anim.slide_in_left : android.R.anim.slide_out_right;
            case Gravity.CENTER:
            default:
                return isInAnimation ? android.R.anim.fade_in : android.R.anim.fade_out;
        }
    }
}
