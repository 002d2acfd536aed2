/*
 * Shows three images that each fade from full opacity to transparent and back forever, with 2000
 * ms per half. The starts are staggered 600 ms apart so the images pulse in sequence. Construction
 * inflates the layout and starts the effect at once. startflash sets the large image's animation
 * and queues handler messages 1 and 2, which set the normal and small images' animations after 600
 * ms and 1200 ms.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brararen.idream.R;

/**
 * 睡眠自定义View
 */
public class SleepingView extends RelativeLayout {
    Context mcontext;
    ImageView img_sleeping_large;
    ImageView img_sleeping_normal;
    ImageView img_sleeping_small;
    View root;

    public SleepingView(Context context) {
        super(context);
        init(context);
    }

    public SleepingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SleepingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mcontext = context;
        root = LayoutInflater.from(mcontext).inflate(R.layout.sleeping_widget, this, true);
        img_sleeping_large = (ImageView) findViewById(R.id.img_sleeping_large);
        img_sleeping_normal = (ImageView) findViewById(R.id.img_sleeping_normal);
        img_sleeping_small = (ImageView) findViewById(R.id.img_sleeping_small);
        startflash();
    }

    /**
     * REVERSE with INFINITE repeats makes the alpha run from 1 to 0, then 0 to 1, endlessly. Each
     * call queues two more delayed messages.
     */
    public void startflash() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(alphaAnimation);

        img_sleeping_large.setAnimation(animationSet);

        handler.sendEmptyMessageDelayed(1, 600);
        handler.sendEmptyMessageDelayed(2, 1200);
    }

    /**
     * Field initializers run before the constructor body, so the handler already exists when init
     * calls startflash. The no-argument Handler binds to the constructing thread's looper, and its
     * messages run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 animates the normal image and 2 the small one. Other values are ignored.
            switch (msg.what) {
                case 1:
                    AnimationSet animationSet = new AnimationSet(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setRepeatMode(Animation.REVERSE);
                    alphaAnimation.setRepeatCount(Animation.INFINITE);
                    alphaAnimation.setDuration(2000);
                    animationSet.addAnimation(alphaAnimation);

                    img_sleeping_normal.setAnimation(animationSet);

                    break;
                case 2:
                    AnimationSet animationSet1 = new AnimationSet(true);
                    AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation1.setRepeatMode(Animation.REVERSE);
                    alphaAnimation1.setRepeatCount(Animation.INFINITE);
                    alphaAnimation1.setDuration(2000);
                    animationSet1.addAnimation(alphaAnimation1);

                    img_sleeping_small.setAnimation(animationSet1);

                    break;
            }
        }
    };
}
