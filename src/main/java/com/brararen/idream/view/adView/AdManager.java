package com.brararen.idream.view.adView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.view.adView.bean.AdInfo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The window ad: a dialog over the screen with the ads' pictures side by side (3/4 of the screen
 * wide each) and a close text under them. It slides in from above; the speed sets how fast.
 */
public class AdManager {
    private static final long BASE_DURATION = 1200;

    private final Activity context;
    private final List<AdInfo> advInfoList;
    private OnImageClickListener onImageClickListener;
    private int speed = 1;
    private Dialog dialog;

    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advInfo);
    }

    public AdManager(Activity context, List<AdInfo> advInfoList) {
        this.context = context;
        this.advInfoList = advInfoList;
    }

    public AdManager setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        return this;
    }

    /** How many times faster than the base 1.2 s the dialog slides in (at least 1). */
    public AdManager setSpeed(int speed) {
        this.speed = Math.max(1, speed);
        return this;
    }

    /**
     * Shows the ads. The offset (dp) moves the dialog up (negative) or down from the centre.
     */
    public void showAdDialog(int offsetY) {
        if (context == null || context.isFinishing() || advInfoList == null || advInfoList.isEmpty()) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int adWidth = metrics.widthPixels * 3 / 4;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        for (final AdInfo adInfo : advInfoList) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            row.addView(imageView, new LinearLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(context).load(adInfo.getActivityImg()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(v, adInfo);
                    }
                    dismissAdDialog();
                }
            });
        }
        scrollView.addView(row);
        root.addView(scrollView, new LinearLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText(R.string.window_ad_close);
        close.setTextColor(Color.WHITE);
        close.setPadding(0, (int) (12 * metrics.density), 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAdDialog();
            }
        });
        root.addView(close);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            params.y = (int) (offsetY * metrics.density);
            window.setAttributes(params);
        }
        root.setTranslationY(-metrics.heightPixels);
        dialog.show();
        root.animate().translationY(0).setDuration(BASE_DURATION / speed).start();
    }

    public void dismissAdDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
