/*
 * Shows three sleeping images that fade in and out in a staggered rhythm, plus a snail icon whose
 * width the caller can read. Every constructor inflates the layout and then runs init, which looks
 * up the views and calls startflash. The large image starts fading at once, and the handler then
 * starts the normal image 600 ms later and the small one 1200 ms later. SnailProgressBig reads the
 * snail width to place this view along its bar.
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

public class SleepingViewBig extends RelativeLayout {

    Context mcontext;
    View root;
    ImageView img_sleeping_large, img_sleeping_normal, img_sleeping_small, img_snail_icon;

    public SleepingViewBig(Context context) {
        super(context);
        init(context);
    }

    public SleepingViewBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SleepingViewBig(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mcontext = context;
        // Passing this with attachToRoot true adds the inflated children directly to this layout,
        // so the findViewById calls below search this view's own subtree.
        root = LayoutInflater.from(mcontext).inflate(R.layout.sleeping_big_widget, this, true);
        img_sleeping_large = findViewById(R.id.img_sleeping_large);
        img_sleeping_normal = findViewById(R.id.img_sleeping_normal);
        img_sleeping_small = findViewById(R.id.img_sleeping_small);
        img_snail_icon = findViewById(R.id.snail_icon);
        // The handler field is already set here, because field initializers run right after the
        // super(...) call and before this constructor body calls init.
        startflash();
    }

    /**
     * Each call attaches a new animation set to each image, replacing the one before, and queues
     * two more delayed messages; calling it again restarts the stagger rather than stacking fades.
     */
    public void startflash() {
        AnimationSet animationSet_large = new AnimationSet(true);
        AlphaAnimation alphaAnimation_large = new AlphaAnimation(1f, 0.0f);//初始完全显示到完全透明
        alphaAnimation_large.setRepeatMode(Animation.REVERSE);
        // With REVERSE and INFINITE, each cycle goes from visible to invisible and back over 4000
        // ms (2 × 2000 ms), and it never ends by itself.
        alphaAnimation_large.setRepeatCount(Animation.INFINITE);
        alphaAnimation_large.setDuration(2000);
        animationSet_large.addAnimation(alphaAnimation_large);
        img_sleeping_large.setAnimation(animationSet_large);
        // The 600 ms and 1200 ms delays offset the three fades, so the images dim one after
        // another instead of together.
        handler.sendEmptyMessageDelayed(1, 600);
        handler.sendEmptyMessageDelayed(2, 1200);
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the view, normally the UI
     * thread, so setAnimation in handleMessage runs on that thread. Message what 1 animates the
     * normal image and 2 the small one.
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

    /**
     * This returns 0 until the icon has been laid out, so a caller that reads it too early gets no
     * offset.
     */
    public int getsnailWidth() {
        return img_snail_icon.getWidth();
    }
}
