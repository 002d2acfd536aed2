/*
 * Stop-sleep guide screen that inflates its layout into itself and shows or hides a frame
 * animation of a figure. startAnimation makes both views visible, loads the frame drawable and
 * keeps it in mAnimationDrawable. stopAnimation hides the views and stops that drawable if one was
 * started.
 */
package com.brararen.idream.s2Pillow.guidepager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;

/**
 * 停止睡眠界面
 */
public class StopSleep extends RelativeLayout {

    private  AnimationDrawable mAnimationDrawable;//睡着人物动画
    View root;
    ViewHolder viewHolder;
    Context mcontext;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once
     * whichever constructor is used.
     */
    public StopSleep(Context context) {
        this(context, null);
    }

    public StopSleep(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopSleep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.s2_stop_sleep_layout, this, true);
        viewHolder = new ViewHolder(root);
        mcontext = context;
    }

    public void startAnimation(){
        viewHolder.mRlStopLayout.setVisibility(VISIBLE);
        viewHolder.mImgPersonPic.setVisibility(VISIBLE);
        viewHolder.mImgPersonPic.setImageResource(R.drawable.stop_sleep);
        // The image was set with setImageResource, so the frame animation is read from
        // getDrawable, not the background; the cast requires the resource to be a frame animation.
        mAnimationDrawable = (AnimationDrawable) viewHolder.mImgPersonPic.getDrawable();
        mAnimationDrawable.start();
    }

    /**
     * 停止动画
     */
    public void stopAnimation(){
        viewHolder.mRlStopLayout.setVisibility(GONE);
        viewHolder.mImgPersonPic.setVisibility(GONE);
        // Null when stopAnimation runs before any startAnimation.
        if (mAnimationDrawable!=null) {
            mAnimationDrawable.stop();
        }
        viewHolder.mImgPersonPic.clearAnimation();
    }

    static class ViewHolder{
        @BindView(R.id.img_person_pic)//人物图片
        ImageView mImgPersonPic;
        @BindView(R.id.rl_stop_layout)//停止睡眠的内容
        RelativeLayout mRlStopLayout;

        ViewHolder(View view){
            new StopSleep$ViewHolder$$ViewBinder<ViewHolder>().bind(this, view);
        }
    }
}
