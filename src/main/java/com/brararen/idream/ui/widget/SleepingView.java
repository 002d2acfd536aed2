/*
 * Pulses the alpha of three images from sleeping_widget so they fade in and out out of step with
 * each other. A Runnable that reposts itself every 150 ms reads the three current alphas, packs
 * them into a Message and sends it to a Handler. The Handler flips each image's direction at the
 * 0.9 and 0.1 thresholds and steps that image's alpha by 0.1. The constructors start the loop,
 * attaching to a window restarts it, and detaching removes every pending callback and message.
 */
package com.brararen.idream.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brararen.idream.R;

public class SleepingView extends RelativeLayout {
        View root;
        ImageView img_sleeping_large ;
        ImageView img_sleeping_normal;
        ImageView img_sleeping_small;
    /**
     * Direction per image: true steps alpha up and false steps it down; all three start false, so
     * every image first fades out.
     */
    boolean flaglarge;
    boolean flagnormal;
    boolean flagsmall;



    public SleepingView(Context context, AttributeSet attrs){
        super(context, attrs);
        Context mcontext=context.getApplicationContext();

        root= LayoutInflater.from(mcontext).inflate(R.layout.sleeping_widget,this, true);
        img_sleeping_large= (ImageView)findViewById(R.id.img_sleeping_large);
        img_sleeping_normal=(ImageView)findViewById(R.id.img_sleeping_normal);
        img_sleeping_small=(ImageView)findViewById(R.id.img_sleeping_small);
        // Different starting alphas place the three images at different points of the same fade
        // cycle.
        img_sleeping_large.setAlpha(0.7f);
        img_sleeping_normal.setAlpha(0.4f);
        img_sleeping_small.setAlpha(0.1f);
        // mhandler and runnable are field initializers, which run once super() returns, so both
        // exist at this point; this post starts the loop even before the view is attached.
        mhandler.post(runnable);
    }

    public SleepingView(Context context){
        super(context);
        Context mcontext=context.getApplicationContext();

        root= LayoutInflater.from(mcontext).inflate(R.layout.sleeping_widget,this, true);
        img_sleeping_large= (ImageView)findViewById(R.id.img_sleeping_large);
        img_sleeping_normal=(ImageView)findViewById(R.id.img_sleeping_normal);
        img_sleeping_small=(ImageView)findViewById(R.id.img_sleeping_small);
        img_sleeping_large.setAlpha(0.7f);
        img_sleeping_normal.setAlpha(0.4f);
        img_sleeping_small.setAlpha(0.1f);
        mhandler.post(runnable);
    }

    public SleepingView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        Context mcontext=context.getApplicationContext();

        root= LayoutInflater.from(mcontext).inflate(R.layout.sleeping_widget,this, true);
        img_sleeping_large= (ImageView)findViewById(R.id.img_sleeping_large);
        img_sleeping_normal=(ImageView)findViewById(R.id.img_sleeping_normal);
        img_sleeping_small=(ImageView)findViewById(R.id.img_sleeping_small);
        img_sleeping_large.setAlpha(0.7f);
        img_sleeping_normal.setAlpha(0.4f);
        img_sleeping_small.setAlpha(0.1f);
        mhandler.post(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already posted the runnable; removing it first leaves a single 150
        // ms loop instead of two loops stepping the alphas twice as often.
        mhandler.removeCallbacks(runnable);
        mhandler.post(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null removes both the rescheduled runnable and any alpha messages still in the
        // queue.
        mhandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            float alphalarge= img_sleeping_large.getAlpha();
            float alphanormal=img_sleeping_normal.getAlpha();
            float alphasmall=img_sleeping_small.getAlpha();
            Message message=new Message();
            Bundle bundle=new Bundle();
            bundle.putFloat("alphasmall",alphasmall);
            bundle.putFloat("alphanormal",alphanormal);
            bundle.putFloat("alphalarge",alphalarge);
            message.setData(bundle);
            mhandler.sendMessage(message);
            // Reposting after sending gives one message per tick and keeps the cycle going until
            // the callbacks are removed.
            mhandler.postDelayed(this,150);
        }
    };
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * view and applies the alpha updates on that thread.
     */
    Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle=msg.getData();
            bundle.getFloat("alphalarge");
           float  alphalarge=bundle.getFloat("alphalarge");
            float alphanormal=bundle.getFloat("alphanormal");
            float alphasmall=bundle.getFloat("alphasmall");
            // Flags change only past the thresholds: a rising image at 0.95 turns false and steps
            // to 0.85, while any value between 0.1 and 0.9 keeps its current direction.
            if(alphalarge>0.9){
                flaglarge=false;
            }
            if(alphalarge<0.1){
                flaglarge=true;
            }
            if(alphanormal>0.9){
                flagnormal=false;
            }
            if(alphanormal<0.1){
                flagnormal=true;
            }
            if(alphasmall>0.9){
                flagsmall=false;
            }
            if(alphasmall<0.1){
                flagsmall=true;
            }
            img_sleeping_large.setAlpha(CaculateAlphs(flaglarge,alphalarge));
            img_sleeping_normal.setAlpha(CaculateAlphs(flagnormal,alphanormal));
            img_sleeping_small.setAlpha(CaculateAlphs(flagsmall,alphasmall));


        }
    };
    private float CaculateAlphs(boolean flag,float alph){
        // Adds 0.1 when the flag is true and subtracts 0.1 otherwise, then passes the sum to
        // CaculateAlph to fold it back into range.
        return flag?CaculateAlph(alph+0.1f):CaculateAlph(alph-0.1f);
    }
    // Mirrors values that left the (0, 1) range back at the bounds
    private float CaculateAlph(float alph){
        // For example, 1.05 becomes 2 - 1.05 = 0.95, -0.05 becomes 0.05, and exactly 0 gives 0
        // again.
        return alph>1.0f ?2-alph: ((alph>0.0f)&(alph<=1.0f)?alph:(-alph));
    }
}
