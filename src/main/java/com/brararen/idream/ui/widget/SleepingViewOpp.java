/*
 * Fades three images from sleeping_opp_widget in and out at staggered phases inside a FrameLayout.
 * Every 150 ms a self-reposting Runnable sends the current alphas in a Message Bundle to a
 * Handler. The Handler reverses each image's direction when its alpha passes 0.9 or drops below
 * 0.1, then moves that alpha 0.1 in the chosen direction. The loop starts in the constructors,
 * restarts when the view is attached, and is cleared when it is detached.
 */
package com.brararen.idream.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brararen.idream.R;

public class SleepingViewOpp extends FrameLayout {
    View root;
    ImageView img_sleeping_large ;
    ImageView img_sleeping_normal;
    ImageView img_sleeping_small;
    /**
     * True means the image's alpha is rising and false means it is falling; every flag starts
     * false, so all three images first dim.
     */
    boolean flaglarge;
    boolean flagnormal;
    boolean flagsmall;



    public SleepingViewOpp(Context context, AttributeSet attrs){
        super(context, attrs);
        Context mcontext=context.getApplicationContext();

        root= LayoutInflater.from(mcontext).inflate(R.layout.sleeping_opp_widget,this, true);
        img_sleeping_large= (ImageView)findViewById(R.id.img_sleeping_large_opp);
        img_sleeping_normal=(ImageView)findViewById(R.id.img_sleeping_normal_opp);
        img_sleeping_small=(ImageView)findViewById(R.id.img_sleeping_small_opp);
        // The starting alphas 0.7, 0.4 and 0.1 put the images at separate phases of one shared
        // cycle.
        img_sleeping_large.setAlpha(0.7f);
        img_sleeping_normal.setAlpha(0.4f);
        img_sleeping_small.setAlpha(0.1f);
        // The field initializers for mhandler and runnable have already run by this point, so
        // posting here starts pulsing before attachment.
        mhandler.post(runnable);
    }

    public SleepingViewOpp(Context context){
        super(context);
        Context mcontext=context.getApplicationContext();

        root= LayoutInflater.from(mcontext).inflate(R.layout.sleeping_opp_widget,this, true);
        img_sleeping_large= (ImageView)findViewById(R.id.img_sleeping_large_opp);
        img_sleeping_normal=(ImageView)findViewById(R.id.img_sleeping_normal_opp);
        img_sleeping_small=(ImageView)findViewById(R.id.img_sleeping_small_opp);
        img_sleeping_large.setAlpha(0.7f);
        img_sleeping_normal.setAlpha(0.4f);
        img_sleeping_small.setAlpha(0.1f);
        mhandler.post(runnable);
    }

    public SleepingViewOpp(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        Context mcontext=context.getApplicationContext();

        root= LayoutInflater.from(mcontext).inflate(R.layout.sleeping_opp_widget,this, true);
        img_sleeping_large= (ImageView)findViewById(R.id.img_sleeping_large_opp);
        img_sleeping_normal=(ImageView)findViewById(R.id.img_sleeping_normal_opp);
        img_sleeping_small=(ImageView)findViewById(R.id.img_sleeping_small_opp);
        img_sleeping_large.setAlpha(0.7f);
        img_sleeping_normal.setAlpha(0.4f);
        img_sleeping_small.setAlpha(0.1f);
        mhandler.post(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the runnable posted by the constructor before posting again keeps exactly one
        // loop, so the fade speed does not double.
        mhandler.removeCallbacks(runnable);
        mhandler.post(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Null matches every entry, so the queued runnable and any unhandled alpha messages are
        // dropped together.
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
            // Rescheduling itself after each send yields one alpha step per 150 ms until the
            // callbacks are removed.
            mhandler.postDelayed(this,150);
        }
    };
    /**
     * With no Looper given, it uses the looper of the constructing thread, so the alpha changes
     * happen on that thread.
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
            // An image that reaches 0.95 while rising flips to falling and becomes 0.85; an image
            // that drops to 0.05 flips to rising and becomes 0.15.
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
        // Steps the alpha by +0.1 or -0.1 according to the flag and lets CaculateAlph fold any
        // overshoot back.
        return flag?CaculateAlph(alph+0.1f):CaculateAlph(alph-0.1f);
    }
    // Mirrors values that left the (0, 1) range back at the bounds
    private float CaculateAlph(float alph){
        // Exactly 1.0 takes the first branch and yields 2 - 1 = 1; 1.05 yields 0.95, and -0.05
        // yields 0.05.
        return alph>=1.0f ?2-alph: ((alph>0.0f)&(alph<1.0f)?alph:(-alph));
    }
}
