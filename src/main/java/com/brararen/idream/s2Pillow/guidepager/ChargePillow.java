/*
 * Custom RelativeLayout that inflates the charging guide layout and loops two chained animations
 * while running is true. rlMation slides 40 pixels left, then imgLight blinks, then the slide
 * starts again. Each animation's end listener starts the other, so the running flag is what ends
 * the chain. stopAnimation clears that flag, hides the light and music area and removes both
 * animations.
 */
package com.brararen.idream.s2Pillow.guidepager;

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

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;

public class ChargePillow extends RelativeLayout {

    int reportCount=0;

    /**
     * Set by startAnimotion and cleared by stopAnimation; both end listeners read it before
     * starting the next step.
     */
    boolean running=false;

    ViewHolder viewHolder;
    View root;
    Context mcontext;


    public ChargePillow(Context context) {
        super(context);
        Init(context);
    }

    public ChargePillow(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);

    }

    public ChargePillow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);

    }

    private void Init(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.s2_charge_layout, this, true);
        viewHolder = new ViewHolder(root);
        this.mcontext = context;
    }

    public void startAnimotion(){
        running=true;
        viewHolder.rlMusicPlay.setVisibility(View.VISIBLE);
        setTrans();
    }



    private void setTrans() {
        // Four float arguments are absolute pixel offsets: x goes from 0 to -40 while y stays at
        // 1.
        TranslateAnimation animation = new TranslateAnimation(0, -40f, 1, 1);//设置动画，设置参数要注意
        animation.setDuration(1000);//设置持续时间
        // Keeps rlMation at the shifted position after the slide; the next setTrans starts again
        // from offset 0.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only chains on while running, so an end that arrives after stopAnimation does
                // not restart the loop.
                if(running) setAlphAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The light stays hidden during the slide and shows again in setAlphAnimation.
        viewHolder.imgLight.setVisibility(GONE);
        viewHolder.rlMation.startAnimation(animation);
    }


    private void setAlphAnimation(){
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);//设置动画持续时间
        alphaAnimation.setStartOffset(200);//执行前的等待时间
        // Repeat count 4 with REVERSE gives five 500 ms passes: in, out, in, out, in, so the light
        // ends at full opacity.
        alphaAnimation.setRepeatCount(4);//设置重复次数
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("动画结束");
                if(running) setTrans();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("动画重复");
            }
        });
        // Must be made visible before starting, since setTrans and stopAnimation set it to GONE.
        viewHolder.imgLight.setVisibility(VISIBLE);
        viewHolder.imgLight.startAnimation(alphaAnimation);
    }



    /**
     * Clears running first so no end listener starts another step.
     */
    public void stopAnimation(){
        running=false;
        viewHolder.imgLight.setVisibility(GONE);
        viewHolder.imgLight.clearAnimation();
        viewHolder.rlMation.clearAnimation();
        viewHolder.rlMusicPlay.setVisibility(View.GONE);
    }

    /**
     * Holds the five child views; the constructor fills them through the binder and drops the
     * returned Unbinder.
     */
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

        ViewHolder(View v) {
            new ChargePillow$ViewHolder$$ViewBinder<ViewHolder>().bind(this, v);
        }
    }
}
