/*
 * Static helpers that each call overridePendingTransition on the given Activity with one fixed
 * pair of enter and exit animations, mixing app animation resources with platform ones. The pair
 * applies to the transition just started or finished, so each call has to come right after
 * startActivity or finish.
 */
package com.brararen.idream.utils;

import android.app.Activity;

import com.brararen.idream.R;

/**
 * <p>控制<code>Activity</code>切换时的动画效果</p>
 * <p>该类的所有方法都需要在特定方法中调用</p>
 *
 *
 */
public class ActivityAnimUtils {

    /**
     * <p>动画效果，该动画作用于需要被切换(启动)的<code>Activity</code></p>
     * <p>调用该方法时，需一定要用方法<code>startActivity(Intent intent)</code>启动新的<code>Activity</code></p>
     *
     * @param activity 当前需要被切换的<code>Activity</code>
     */
    public static void enterFromBottom(Activity activity) {
        // The first argument animates the incoming screen and the second the leaving one; here
        // only the incoming side uses an app resource, while the leaving side uses the platform
        // fade.
        activity.overridePendingTransition(R.anim.activity_in_bottom, android.R.anim.fade_out);
    }

    /**
     * <p>动画效果，该动画作用于需要启动的<code>Activity</code></p>
     * <p>调用该方法时，需一定要用方法<code>startActivity(Intent intent)</code>启动新的<code>Activity</code></p>
     *
     * @param activity 当前需要启动的<code>Activity</code>
     */
    public static void exitToBottom(Activity activity) {
        // Roles are the reverse of enterFromBottom: the platform fade_in drives the incoming
        // screen and the app resource drives the leaving one.
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.activity_out_bottom);
    }

    /**
     * <p>动画效果，该动画作用于需要被切换(启动)的<code>Activity</code></p>
     * <p>调用该方法时，需一定要用方法<code>startActivity(Intent intent)</code>启动新的<code>Activity</code></p>
     *
     * @param activity 当前需要被切换的<code>Activity</code>
     */
    public static void exitWithScale(Activity activity) {
        // Same platform fade_in for the incoming screen as exitToBottom; only the leaving screen's
        // resource differs.
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.activity_out_scale);
    }

    /**
     * <p>动画效果，该动画作用于需要被切换(启动)的<code>Activity</code></p>
     * <p>调用该方法时，需一定要用方法<code>startActivity(Intent intent)</code>启动新的<code>Activity</code></p>
     *
     * @param activity 当前需要被切换的<code>Activity</code>
     */
    public static void enterScaleBig(Activity activity) {
        // Both animations are app resources, the only helper here where neither side uses a
        // platform animation.
        activity.overridePendingTransition(R.anim.activity_in_scale_big, R.anim.activity_out_scale_small);
    }

    /**
     * <p>动画效果，该动画作用于需要被切换(启动)的<code>Activity</code></p>
     * <p>调用该方法时，需一定要用方法<code>startActivity(Intent intent)</code>启动新的<code>Activity</code></p>
     *
     * @param activity 当前需要被切换的<code>Activity</code>
     */
    public static void enterSlideRight(Activity activity) {
        // Like enterSlideLeft, the leaving screen uses the platform fade_out; only the app enter
        // resource differs.
        activity.overridePendingTransition(R.anim.activity_in_slide_right, android.R.anim.fade_out);
    }

    /**
     * <p>动画效果，该动画作用于需要被切换(启动)的<code>Activity</code></p>
     * <p>调用该方法时，需一定要用方法<code>startActivity(Intent intent)</code>启动新的<code>Activity</code></p>
     *
     * @param activity 当前需要被切换的<code>Activity</code>
     */
    public static void slideLeftRight(Activity activity) {
        // Both animations are platform built-ins, the only pair here that needs no app resource.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * <p>动画效果，该动画作用于需要被切换(启动)的<code>Activity</code></p>
     * <p>调用该方法时，需一定要用方法<code>startActivity(Intent intent)</code>启动新的<code>Activity</code></p>
     *
     * @param activity 当前需要被切换的<code>Activity</code>
     */
    public static void enterSlideLeft(Activity activity) {
        // Mirror of enterSlideRight with the other slide resource for the incoming screen.
        activity.overridePendingTransition(R.anim.activity_in_slide_left, android.R.anim.fade_out);
    }

}
