/*
 * Shows audio as one image whose background clip drawable marks the playable length and whose
 * foreground clip drawable marks the played part. setMax sets the playable fraction and resets
 * progress to zero, and setProgress then maps a fraction from 0 to 1 onto that length.
 */
package com.brararen.idream.ui.widget.audioProgress;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brararen.idream.R;

import org.jetbrains.annotations.Nullable;

/*可播放音频*/
public class AudioViewWithoutScroll extends LinearLayout {

    Context context;
    ClipDrawable progressDrawable;    //截取已播放的图片
    ClipDrawable backgroundDrawable;   //源图片
    /**
     * Level that stands for the full playable length; it stays 10000 until setMax is called.
     */
    int maxLevel = 10000;


    public AudioViewWithoutScroll(Context context) {
        this(context, null);
    }

    public AudioViewWithoutScroll(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioViewWithoutScroll(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.audio_view_layout, this, true);

        ImageView img = (ImageView) view.findViewById(R.id.image_progress);
        // Both casts need the layout's image to use ClipDrawables for its source and its
        // background, or initView throws ClassCastException.
        progressDrawable = (ClipDrawable) img.getDrawable();
        backgroundDrawable = (ClipDrawable) img.getBackground();
    }

    public void setMax(float maxLevel) {
        this.maxLevel = (int) (maxLevel * 10000);   //页面上,最大值
        backgroundDrawable.setLevel(this.maxLevel); //待播放图片长度,可播放长度
        progressDrawable.setLevel(0);   //已播放进度归零
    }

    public void setProgress(float progress) {
        // Progress is a fraction of the playable part: after setMax(0.6) maxLevel is 6000, so
        // progress 0.5 gives level 3000.
        int progressLevel = (int) (progress * maxLevel);
        progressDrawable.setLevel(progressLevel);
    }
}
