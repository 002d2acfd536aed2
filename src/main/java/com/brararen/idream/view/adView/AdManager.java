package com.brararen.idream.view.adView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.view.adView.bean.AdInfo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pop-up ad of the older main screen: a dialog over the activity with the ads' pictures one
 * under the other and a close mark. A tapped picture is handed to the listener with its ad, and
 * the dialog closes. The content slides in from below; speed divides its one-second duration.
 */
public class AdManager {

    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advInfo);
    }

    private final Activity activity;
    private final List<AdInfo> adList;
    private OnImageClickListener onImageClickListener;
    private int speed = 1;
    private int animType;
    private Dialog dialog;

    public AdManager(Activity activity, List<AdInfo> adList) {
        this.activity = activity;
        this.adList = adList;
    }

    public AdManager setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
        return this;
    }

    /** Speed of the slide-in; below 1 counts as 1. */
    public AdManager setSpeed(int speed) {
        this.speed = Math.max(1, speed);
        return this;
    }

    /**
     * Shows the ads (nothing when the list is empty or the activity is finishing). animType is the
     * caller's animation code; it is kept, and every code slides in from below.
     */
    public void showAdDialog(int animType) {
        this.animType = animType;
        if (adList == null || adList.isEmpty() || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int width = activity.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        for (final AdInfo adInfo : adList) {
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(activity).load(adInfo.getActivityImg()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(v, adInfo);
                    }
                    dismissAdDialog();
                }
            });
            column.addView(image, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("\u00D7");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAdDialog();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        TranslateAnimation slideIn = new TranslateAnimation(0, 0,
                activity.getResources().getDisplayMetrics().heightPixels, 0);
        slideIn.setDuration(1000 / speed);
        root.startAnimation(slideIn);
    }

    public void dismissAdDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
