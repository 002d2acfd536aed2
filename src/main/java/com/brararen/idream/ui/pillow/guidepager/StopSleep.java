/*
 * Plays a frame-animated figure for the stop-sleep guide. showStopSleep reveals the layout and
 * starts the image's frame animation, keeping that drawable in a field so hideStopSleep can stop
 * it and hide the layout again.
 */
package com.brararen.idream.ui.pillow.guidepager;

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

public class StopSleep extends RelativeLayout{

    View rootView;
    Context context;
    ViewHolder holder;
    private AnimationDrawable animation;

    public StopSleep(Context context) {
        // The one- and two-argument constructors chain to the three-argument one, so initView runs
        // exactly once per instance.
        this(context, null);
    }

    public StopSleep(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopSleep(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.s2_stop_sleep_layout,this,true);
        holder = new ViewHolder(rootView);
        this.context = context;
    }

    public void showStopSleep(){
        holder.mRlStopLayout.setVisibility(VISIBLE);
        holder.mImgPersonPic.setVisibility(VISIBLE);
        holder.mImgPersonPic.setImageResource(R.drawable.stop_sleep);
        // The cast requires the stop_sleep resource to be a frame animation; each show replaces
        // the stored drawable.
        this.animation = (AnimationDrawable) holder.mImgPersonPic.getDrawable();
        animation.start();
    }

    public void hideStopSleep(){
        holder.mRlStopLayout.setVisibility(GONE);
        holder.mImgPersonPic.setVisibility(GONE);
        // animation is still null when hide is called before any show.
        if (animation != null) {
            animation.stop();
        }
        holder.mImgPersonPic.clearAnimation();
    }

    static class ViewHolder {

        @BindView(R.id.img_person_pic)
        ImageView mImgPersonPic;
        @BindView(R.id.rl_stop_layout)
        RelativeLayout mRlStopLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
