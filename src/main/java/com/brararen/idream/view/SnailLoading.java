/*
 * Shows a loading indicator made of three sleeping images with staggered endless fades and an
 * animated dots text view. Every constructor inflates the layout and then runs init, which finds
 * the views and calls startflash. startflash fades the large image at once and starts the dots,
 * then queues messages for the handler. These start the normal image's fade after 600 ms and the
 * small image's after 1200 ms.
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
import android.widget.LinearLayout;

import com.brararen.idream.R;

public class SnailLoading extends LinearLayout {
    Context mcontext;
    View root;
    ImageView img_sleeping_large, img_sleeping_normal, img_sleeping_small;
    DotsTextView dovstv_dots;

    public SnailLoading(Context context) {
        super(context);
        init(context);
    }

    public SnailLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnailLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mcontext = context;
        // With attachToRoot true the inflated children join this linear layout, so the
        // findViewById lookups below work against this view.
        root = LayoutInflater.from(mcontext).inflate(R.layout.snail_loading_widget, this, true);
        img_sleeping_large = findViewById(R.id.img_sleeping_large);
        img_sleeping_normal = findViewById(R.id.img_sleeping_normal);
        img_sleeping_small = findViewById(R.id.img_sleeping_small);
        dovstv_dots = findViewById(R.id.dovstv_dots);
        // The handler is already assigned at this point, since instance field initializers run
        // right after super(...) and before the constructor body calls init.
        startflash();
    }

    /**
     * Calling this again replaces each image's animation and queues another pair of messages. The
     * dots view is started again each time as well.
     */
    public void startflash() {
        AnimationSet animationSet_large = new AnimationSet(true);
        AlphaAnimation alphaAnimation_large = new AlphaAnimation(1f, 0.0f);//初始完全显示到完全透明
        alphaAnimation_large.setRepeatMode(Animation.REVERSE);
        alphaAnimation_large.setRepeatCount(Animation.INFINITE);
        // One cycle from visible to invisible and back takes 4000 ms, because REVERSE plays the
        // 2000 ms fade backward on every other repeat, with no end.
        alphaAnimation_large.setDuration(2000);
        animationSet_large.addAnimation(alphaAnimation_large);
        img_sleeping_large.setAnimation(animationSet_large);
        dovstv_dots.start();
        // Staggering the starts by 600 ms keeps the three images fading out of step, so they dim
        // one after another.
        handler.sendEmptyMessageDelayed(1, 600);
        handler.sendEmptyMessageDelayed(2, 1200);
    }

    /**
     * The handler is tied to the looper of the thread that constructs the view, normally the UI
     * thread. Message what 1 starts the normal image and 2 the small image, and any other what
     * does nothing.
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
