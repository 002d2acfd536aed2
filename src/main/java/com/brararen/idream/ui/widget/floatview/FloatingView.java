/*
 * A frame layout that shows a language-dependent image. Each time it is attached, it plays one
 * slide cycle: it moves 38 dp left over one second, waits one second, and then bounces 38 dp back
 * to the right. Message 1 starts the slide aside, and message 2, posted when that animation ends,
 * starts the slide back. Detaching drops any queued message.
 */
package com.brararen.idream.ui.widget.floatview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brararen.idream.R;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ScreenUtils;

public class FloatingView extends FrameLayout{

    Context context;
    View contentView;
    /**
     * Only index 0 is used. It holds the view's x at the start of each animation.
     */
    int[] location = new int[2];

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    slideAside();
                    break;
                case 2:
                    slideBack();
                    break;
            }
        }
    };

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // With this view as the root, inflate attaches the layout and returns the root.
        // contentView is therefore this FloatingView, and setX moves the whole view within its
        // parent.
        contentView = inflate(context, R.layout.layout_floating, this);
        ImageView imgMeet = (ImageView) contentView.findViewById(R.id.iv_meet);
        // The stored language defaults to "zh". Only an exact "en" selects the English image.
        String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if("en".equals(language)) {
            imgMeet.setImageResource(R.drawable.ic_sy_ylrk_wtz_en);
        } else{
            imgMeet.setImageResource(R.drawable.ic_sy_ylrk_wtz);
        }
    }

    public void slideBack(){
        location[0] = (int) contentView.getX();
        // Moves right by the same 38 dp that slideAside moved left. The start x is read fresh from
        // the position within the parent.
        final int distance = ScreenUtils.dpToPx(38);
        ValueAnimator slideIn = ValueAnimator.ofFloat(0, 1);
        slideIn.setInterpolator(new BounceInterpolator());
        slideIn.setDuration(1000);
        slideIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedFraction returns the interpolated fraction, so x bounces as it
                // settles at start + distance. For example, at fraction 0.5 the view sits half of
                // 38 dp to the right of its start.
                float value = animation.getAnimatedFraction();
                contentView.setX(location[0] + distance * value);
            }
        });
        slideIn.start();
    }

    public void slideAside(){
        location[0] = (int) contentView.getX();
        final int distance = ScreenUtils.dpToPx(38);
        ValueAnimator slideOut = ValueAnimator.ofFloat(0, 1);
        slideOut.setDuration(1000);
        slideOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // At fraction 0.5 the view sits 19 dp left of its start x, and at fraction 1 it is
                // the full 38 dp left.
                contentView.setX(location[0] - distance * value);
                // This is the only place message 2 is posted. A null window token means the view
                // is detached, so no slide-back is queued then.
                if(value == 1 && getWindowToken() != null)
                    handler.sendEmptyMessageDelayed(2, 1000);
            }
        });
        slideOut.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.debug("FloatingView is onAttachedToWindow");
        // Every attach starts a new cycle immediately.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This removes a slide-back that was queued but has not yet run.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
