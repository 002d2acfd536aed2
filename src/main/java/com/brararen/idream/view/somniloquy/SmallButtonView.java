/*
 * An animated round button. Each of three ring images grows from 10% to full size over 6 s,
 * restarting forever. The rings start 2 s apart through a Handler, so they pulse in a staggered
 * order. The centre picture grows and shrinks every 2 s and steps through three drawables.
 * startAnimotion is the entry point: it hides rings 2 and 3, starts ring 1 and attaches the
 * picture's animation. Message 1 reveals and starts ring 2, then queues message 2, which reveals
 * ring 3.
 */
package com.brararen.idream.view.somniloquy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.somniloquyCircle.MyInterpolator;
import com.brararen.idream.view.XCRoundImageView;

public class SmallButtonView extends RelativeLayout{

    Context mcontext;
    View rootView;
    ImageView xiaoyuan3,xiaoyuan2,xiaoyuan1;
    XCRoundImageView imgpic;
    Animation animation;
    /**
     * Counts the picture animation's repeats and is never reset, so a later run continues the
     * drawable cycle where the last one stopped.
     */
    int src = 0;
    /**
     * The drawables the centre picture steps through, picked by the index computed from src.
     */
    int[] drables = {R.drawable.mhq_tx_1,R.drawable.mhq_tx_2,R.drawable.mhq_tx_3};
    public SmallButtonView(Context context) {
        super(context);
        Init(context);
    }

    public SmallButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public SmallButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context) {
        this.mcontext = context;
        rootView = LayoutInflater.from(mcontext).inflate(R.layout.small_button_view,this,true);
        xiaoyuan3 = (ImageView) rootView.findViewById(R.id.xiaoyuan3);
        xiaoyuan2 = (ImageView) rootView.findViewById(R.id.xiaoyuan2);
        xiaoyuan1 = (ImageView) rootView.findViewById(R.id.xiaoyuan1);
        imgpic = (XCRoundImageView) rootView.findViewById(R.id.imgpic);

    }


    public ScaleAnimation getScaleAnimation(){
        // Both pivots are 0.5 relative to the view, so the ring grows outward from its centre.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(6000);

        mScaleAnimation.setRepeatMode(Animation.RESTART);
        mScaleAnimation.setRepeatCount(Animation.INFINITE);

        return mScaleAnimation;
    }

    public ScaleAnimation getScaleAnimation1(){
        ScaleAnimation mScaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(2000);

        // REVERSE alternates growing and shrinking on each repeat, so one grow-and-shrink cycle is
        // two repeats, or 4000 ms.
        mScaleAnimation.setRepeatMode(Animation.REVERSE);
        mScaleAnimation.setRepeatCount(Animation.INFINITE);
        mScaleAnimation.setInterpolator(new MyInterpolator());

        mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("动画开始");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("动画结束");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // src 1 gives index 0, src 2 and 3 give 1, src 4 and 5 give 2, and src 6 wraps
                // back to 0. The picture therefore changes on every second repeat, once per full
                // cycle.
                src ++;
                int dd = (src/2)%3;
                imgpic.setImageDrawable(getResources().getDrawable(drables[dd]));

            }
        });

        return mScaleAnimation;
    }

    public void startAnimotion(){
        xiaoyuan2.setVisibility(INVISIBLE);
        xiaoyuan3.setVisibility(INVISIBLE);
        xiaoyuan1.startAnimation(getScaleAnimation());
        imgpic.setAnimation(getScaleAnimation1());
        // This is the first step of the stagger: ring 2 starts 2 s after ring 1.
        handler.sendEmptyMessageDelayed(1,2000);
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs this view, so
     * handleMessage runs on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:

                    xiaoyuan2.setVisibility(VISIBLE);

                    xiaoyuan2.startAnimation(getScaleAnimation());

                    // Message 2 is sent only from here, so ring 3 starts 2 s after ring 2 and 4 s
                    // after ring 1.
                    handler.sendEmptyMessageDelayed(2,2000);
                    break;
                case 2:
                    xiaoyuan3.setVisibility(VISIBLE);

                    xiaoyuan3.startAnimation(getScaleAnimation());
                    break;
                default:
                    break;
            }
        }
    };
}
