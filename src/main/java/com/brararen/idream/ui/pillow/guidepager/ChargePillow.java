/*
 * Runs a looping charging guide. showCharge sets the running flag and starts a slide of the
 * rlMation group, and the slide's end callback starts a blink of the light image. The blink's end
 * callback then starts the slide again. The running flag is the only thing that stops this loop,
 * and hideCharge clears it before clearing both animations, so neither end callback restarts
 * anything.
 */
package com.brararen.idream.ui.pillow.guidepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.utils.LogUtils;

public class ChargePillow extends RelativeLayout {

    View rootView;
    Context context;
    ViewHolder holder;
    int animationState = 0;
    /**
     * Read by both end listeners; it is true only between showCharge and hideCharge.
     */
    boolean running = false;

    public ChargePillow(Context context) {
        super(context);
        initView(context);
    }

    public ChargePillow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChargePillow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.s2_charge_layout,this,true);
        holder = new ViewHolder(rootView);
        this.context = context;
    }

    public void showCharge(){
        running = true;
        holder.rlMusicPlay.setVisibility(VISIBLE);
        startMoveAnimation();
    }

    private void startMoveAnimation(){
        // Uses absolute pixel deltas: the group slides 40 px left with Y held at 1 px over 1000
        // ms, and setFillAfter keeps the shifted position until the next run restarts it from 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,-40,1,1);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is checked because clearing the animation in hideCharge can still
                // deliver this end callback.
                if (running) startLightBlink();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Hides the light while the group moves; startLightBlink makes it visible again.
        holder.imgLight.setVisibility(GONE);
        holder.rlMation.startAnimation(translateAnimation);
    }

    private void startLightBlink(){

        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setStartOffset(200);
        // Four repeats in REVERSE mode give five 500 ms passes: 0→1, 1→0, 0→1, 1→0 and 0→1.
        alphaAnimation.setRepeatCount(4);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtils.debug("动画结束");
                    // Closes the loop back to the slide, unless hideCharge has already run.
                    if (running) startMoveAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    LogUtils.debug("动画重复");
                }
            });
        holder.imgLight.setVisibility(VISIBLE);
        holder.imgLight.startAnimation(alphaAnimation);

    }

    public void hideCharge(){
        // Cleared first, so any end callbacks fired by the clears below see false.
        running = false;
        holder.imgLight.setVisibility(GONE);
        holder.imgLight.clearAnimation();
        holder.rlMation.clearAnimation();
        holder.rlMusicPlay.setVisibility(GONE);
    }

    static class ViewHolder {

        @BindView(R.id.img_line)
        ImageView imgLine;
        @BindView(R.id.img_mation)
        ImageView imgMation;
        @BindView(R.id.img_light)
        ImageView imgLight;
        @BindView(R.id.rl_mation)
        RelativeLayout rlMation;
        @BindView(R.id.rl_music_play)
        RelativeLayout rlMusicPlay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
