/*
 * A sleeping-snail graphic in which three images pulse in opacity one after another.
 * startAnimations, called from every constructor, starts a looping fade on the large image at
 * once. It queues messages on the handler, which start the same fade on the normal image at 600 ms
 * and the small image at 1200 ms. Each fade runs from opaque to transparent over 2000 ms and then
 * reverses forever, so the offsets make a ripple. getsnailWidth exposes the snail icon's laid-out
 * width for outside positioning code.
 */
package com.brararen.idream.ui.widget.snailprogress;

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
 * 大型的睡眠蜗牛控件。
 * 调用startAnimations方法开始渐隐动画。
 */

public class SleepingViewBig extends RelativeLayout {
    Context context;
    View contentView;
    ImageView largeImage,normalImage,smallImage,snailIcon;

    /**
     * Before the first layout pass this returns 0, because width is only known once the view has
     * been measured and laid out.
     */
    public int getsnailWidth(){
        return snailIcon.getWidth();
    }

    /**
     * The handler is created on the thread that builds the view, so its delayed messages run there
     * too. What 1 starts the fade on the normal image and what 2 on the small one, and any other
     * value does nothing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // The fade is rebuilt here rather than shared, so each image gets its own
                    // start time and timing. With a 600 ms head start, the large image is already
                    // 30% into its first 2000 ms fade when the normal image starts.
                    AnimationSet set = new AnimationSet(true);
                    AlphaAnimation alpha = new AlphaAnimation(1,0);
                    alpha.setRepeatMode(Animation.REVERSE);
                    alpha.setRepeatCount(Animation.INFINITE);
                    alpha.setDuration(2000);
                    set.addAnimation(alpha);
                    normalImage.setAnimation(set);
                    break;
                case 2:
                    AnimationSet set1 = new AnimationSet(true);
                    AlphaAnimation alpha1 = new AlphaAnimation(1,0);
                    alpha1.setRepeatMode(Animation.REVERSE);
                    alpha1.setRepeatCount(Animation.INFINITE);
                    alpha1.setDuration(2000);
                    set1.addAnimation(alpha1);
                    smallImage.setAnimation(set1);
                    break;
            }
        }
    };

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
    /**
     * Each image must exist in the inflated layout, because startAnimations uses largeImage at
     * once and the handler cases use the other two.
     */
    private void init(Context context){
        this.context = context;
        contentView= LayoutInflater.from(this.context).inflate(R.layout.sleeping_big_widget,this,true);
        largeImage = (ImageView) findViewById(R.id.img_sleeping_large);
        normalImage = (ImageView) findViewById(R.id.img_sleeping_normal);
        smallImage = (ImageView) findViewById(R.id.img_sleeping_small);
        snailIcon = (ImageView) findViewById(R.id.snail_icon);
        startAnimations();
    }

    /**
     * Each call adds two more delayed messages and sets fresh animations. Repeated calls restart
     * the large image at once and the other two 600 and 1200 ms later.
     */
    public void startAnimations(){
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1,0);
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setDuration(2000);
        set.addAnimation(alpha);
        largeImage.setAnimation(set);
        handler.sendEmptyMessageDelayed(1,600);
        handler.sendEmptyMessageDelayed(2,1200);
    }
}
