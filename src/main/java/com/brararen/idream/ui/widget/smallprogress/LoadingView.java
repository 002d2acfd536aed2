/*
 * A rotating loading image: the image spins about its centre while visible and stops when it is
 * hidden or removed from the window. Visibility callbacks start a fresh endless rotation or cancel
 * and clear the current one. Detaching from the window also cancels and clears the rotation.
 */
package com.brararen.idream.ui.widget.smallprogress;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class LoadingView extends ImageView {
    Context context;
    public LoadingView(Context context) {
        super(context,null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs,0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == View.VISIBLE) {
            RotateAnimation animation = new RotateAnimation(0,360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(RotateAnimation.RESTART);
            startAnimation(animation);
        }else {
            Animation animation1 = getAnimation();
            if(animation1!=null) {
                animation1.cancel();
            }
            clearAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Animation animation1 = getAnimation();
        if(animation1!=null) {
            animation1.cancel();
        }
        clearAnimation();
    }
}
