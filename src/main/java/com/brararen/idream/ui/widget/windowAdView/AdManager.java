package com.brararen.idream.ui.widget.windowAdView;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.ui.widget.windowAdView.bean.AdInfo;
import com.brararen.idream.ui.widget.windowAdView.style.AdDisplayStyle;

import java.util.List;

/**
 * Shows the window ads over the activity: a row of ad images (swipe for the next one), a link to
 * the membership page and a close button. Tapping an image goes to the item click listener.
 */
public class AdManager {
    private final Activity activity;
    private final List<AdInfo> adList;
    private boolean cancelable = true;
    private AdDisplayStyle displayStyle = new AdDisplayStyle();
    private AdItemClickListener itemClickListener;
    private View.OnClickListener memberClickListener;
    /** Screen width over the side margins: 4.0 makes the ad 3/4 of the screen wide. */
    private double ratio = 4.0;
    private Dialog dialog;

    public interface AdItemClickListener {
        void onItemClick(View view, AdInfo adInfo);
    }

    public AdManager(Activity activity, List<AdInfo> adList) {
        this.activity = activity;
        this.adList = adList;
    }

    public AdManager setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AdManager setDisplayStyle(AdDisplayStyle displayStyle) {
        this.displayStyle = displayStyle;
        return this;
    }

    public AdManager setOnItemClickListener(AdItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public AdManager setRatio(double ratio) {
        this.ratio = ratio;
        return this;
    }

    public AdManager setOnMemberClickListener(View.OnClickListener memberClickListener) {
        this.memberClickListener = memberClickListener;
        return this;
    }

    /**
     * Opens the window. offsetY moves it up (negative) or down from the centre, in dp; the close
     * listener runs once the window is gone.
     */
    public void show(int offsetY, final AdActionListener.AdCloseListener closeListener) {
        if (activity == null || activity.isFinishing() || adList == null || adList.isEmpty()) {
            if (closeListener != null) {
                closeListener.onClose();
            }
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int adWidth = ratio > 1 ? (int) (screenWidth * (ratio - 1) / ratio) : screenWidth;
        int radius = (int) (displayStyle.cornerRadiusDp * metrics.density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (final AdInfo adInfo : adList) {
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            row.addView(imageView, new LinearLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(activity).load(adInfo.getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(radius, 1))))
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, adInfo);
                    }
                }
            });
        }
        scrollView.addView(row);
        root.addView(scrollView, new LinearLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (memberClickListener != null) {
            TextView member = new TextView(activity);
            member.setText(R.string.window_ad_member);
            member.setTextColor(Color.WHITE);
            member.setPadding(0, (int) (12 * metrics.density), 0, 0);
            member.setOnClickListener(memberClickListener);
            root.addView(member);
        }
        TextView close = new TextView(activity);
        close.setText(R.string.window_ad_close);
        close.setTextColor(Color.WHITE);
        close.setPadding(0, (int) (12 * metrics.density), 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = displayStyle.dimAmount;
            params.y = (int) (offsetY * metrics.density);
            window.setAttributes(params);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
