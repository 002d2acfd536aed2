package com.bigkoo.svprogresshud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for SVProgressHUD's SVProgressDefaultView (com.bigkoo:svprogresshud, not served): a
 * rounded box with a circular progress bar over a status text.
 */
public class SVProgressDefaultView extends LinearLayout {

    private final SVCircleProgressBar circleProgressBar;
    private final TextView tvMsg;
    private final GradientDrawable background = new GradientDrawable();

    public SVProgressDefaultView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        background.setColor(Color.argb(0xCC, 0x22, 0x22, 0x22));
        background.setCornerRadius(pad / 2f);
        setBackground(background);
        circleProgressBar = new SVCircleProgressBar(context);
        int size = pad * 3;
        addView(circleProgressBar, new LayoutParams(size, size));
        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setGravity(Gravity.CENTER);
        addView(tvMsg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the spinning bar alone. */
    public void show() {
        // Nothing spins here: the ring just sits at its set progress, where the library turns a
        // loading image with a rotate animation.
        circleProgressBar.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
    }

    public void showWithStatus(String status) {
        circleProgressBar.setVisibility(View.VISIBLE);
        setText(status);
    }

    public void setText(String text) {
        tvMsg.setText(text);
        tvMsg.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setSVPBackground(int color) {
        background.setColor(color);
    }

    public SVCircleProgressBar getCircleProgressBar() {
        return circleProgressBar;
    }

    /** Stops what is running in the view before it goes away. */
    public void dismiss() {
        clearAnimation();
    }
}
