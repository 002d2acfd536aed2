/*
 * Makes an ImageView that breathes and drifts without end once startflash() is called. Every
 * constructor calls init(), which builds one AnimationSet of two scale pulses and a small diagonal
 * slide, each reversing endlessly, so the set is ready before startflash() applies it.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class BubleImageView extends ImageView {
    public BubleImageView(Context context) {
        super(context);
        init();
    }

    public BubleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    BubleImageView bubleImageView;
    AnimationSet animationSet;

    public void init() {
        // bubleImageView is simply this view, and startflash() acts on it.
        this.bubleImageView = this;
        this.animationSet = new AnimationSet(true);
        // Width eases between 90% and 100% around the centre while height holds at 90%, taking
        // 1000 ms each way.
        ScaleAnimation animationx = new ScaleAnimation(0.9f, 1.0f, 0.9f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationx.setDuration(1000);
        animationx.setRepeatMode(Animation.REVERSE);
        animationx.setRepeatCount(Animation.INFINITE);
        // Height eases between 90% and 100% with width held at 90%, over 1500 ms. The set applies
        // both scales together, so each axis ends up between about 81% and 90% of full size, and
        // the different periods keep the two axes out of step.
        ScaleAnimation animationy = new ScaleAnimation(0.9f, 0.9f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationy.setDuration(1500);
        animationy.setRepeatMode(Animation.REVERSE);
        animationy.setRepeatCount(Animation.INFINITE);
        // Slides the view right and down by up to 5% of its own width and height, taking 3000 ms
        // each way.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.05F, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.05F);
        translateAnimation.setDuration(3000);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        this.animationSet.addAnimation(animationx);
        this.animationSet.addAnimation(animationy);
        this.animationSet.addAnimation(translateAnimation);
    }

    public void startflash() {
        // Calling setAnimation and then startAnimation restarts the set from the beginning on each
        // call.
        bubleImageView.setAnimation(animationSet);
        bubleImageView.startAnimation(animationSet);
    }
}
