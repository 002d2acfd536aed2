/*
 * Shows three sleeping images in a frame layout that fade in and out one after another without
 * stopping. Every constructor inflates the layout and then runs init, which finds the three images
 * by their opposite-layout ids and calls startflash. The large image starts fading at once, and
 * messages to the handler start the normal image after 600 ms and the small one after 1200 ms.
 * Unlike the big variant, it has no snail icon and no width accessor.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brararen.idream.R;

public class SleepingViewOpp extends FrameLayout {

    Context mcontext;
    View root;
    ImageView img_sleeping_large, img_sleeping_normal, img_sleeping_small;

    public SleepingViewOpp(Context context) {
        super(context);
        init(context);
    }

    public SleepingViewOpp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SleepingViewOpp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mcontext = context;
        // Inflating into this with attachToRoot true makes the layout's children direct children
        // of this frame, so findViewById on this finds them.
        root = LayoutInflater.from(mcontext).inflate(R.layout.sleeping_opp_widget, this, true);
        img_sleeping_large = (ImageView) findViewById(R.id.img_sleeping_large_opp);
        img_sleeping_normal = (ImageView) findViewById(R.id.img_sleeping_normal_opp);
        img_sleeping_small = (ImageView) findViewById(R.id.img_sleeping_small_opp);
        // startflash can post to the handler here, because the handler field is assigned by its
        // initializer before the constructor body runs init.
        startflash();
    }

    /**
     * Every image gets the same 2000 ms fade, repeated in reverse forever. Only the start times
     * differ, so each call replaces the current animations and posts a fresh pair of delayed
     * messages.
     */
    public void startflash() {
        AnimationSet animationSet_large = new AnimationSet(true);
        AlphaAnimation alphaAnimation_large = new AlphaAnimation(1f, 0.0f);//初始完全显示到完全透明
        alphaAnimation_large.setRepeatMode(Animation.REVERSE);
        alphaAnimation_large.setRepeatCount(Animation.INFINITE);
        alphaAnimation_large.setDuration(2000);
        animationSet_large.addAnimation(alphaAnimation_large);
        img_sleeping_large.setAnimation(animationSet_large);
        // Message what 1 fires after 600 ms and what 2 after 1200 ms. Both go to the handler
        // below, which does the actual staggering.
        handler.sendEmptyMessageDelayed(1, 600);
        handler.sendEmptyMessageDelayed(2, 1200);
    }

    /**
     * Created with no looper argument, this handler delivers on the thread that built the view, so
     * the views it animates are touched on that thread. Messages with other what values are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    AnimationSet animationSet_normal = new AnimationSet(true);
                    AlphaAnimation alphaAnimation_normal = new AlphaAnimation(1f, 0.0f);//初始完全显示到完全透明
                    alphaAnimation_normal.setRepeatMode(Animation.REVERSE);
                    alphaAnimation_normal.setRepeatCount(Animation.INFINITE);
                    alphaAnimation_normal.setDuration(2000);
                    animationSet_normal.addAnimation(alphaAnimation_normal);
                    img_sleeping_normal.setAnimation(animationSet_normal);
                    break;
                case 2:
                    AnimationSet animationSet_small = new AnimationSet(true);
                    AlphaAnimation alphaAnimation_small = new AlphaAnimation(1f, 0.0f);//初始完全显示到完全透明
                    alphaAnimation_small.setRepeatMode(Animation.REVERSE);
                    alphaAnimation_small.setRepeatCount(Animation.INFINITE);
                    alphaAnimation_small.setDuration(2000);
                    animationSet_small.addAnimation(alphaAnimation_small);
                    img_sleeping_small.setAnimation(animationSet_small);
                    break;
            }
        }
    };


}
