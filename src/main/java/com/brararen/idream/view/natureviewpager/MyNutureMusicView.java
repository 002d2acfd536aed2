/*
 * A FrameLayout that inflates a music item layout into itself and exposes setters for its
 * background image, its title text and a play/pause icon. Every constructor runs initview, so the
 * child views are looked up before any setter can be called, and the setters rely on that.
 * setPlaystate stores the state and swaps the icon, and setListen attaches the click listener only
 * to that icon, not to the whole item.
 */
package com.brararen.idream.view.natureviewpager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;

public class MyNutureMusicView extends FrameLayout {
    private ImageView mIv_music_bg;
    private TextView mTv_music_name;
    private ImageView mIv_music_state;
    private TextView mTv_nusic_remind;
    Context context;

    View myView;

    boolean isPlaying = false;

    public MyNutureMusicView(Context context) {
        super(context);
        initview(context);
    }

    public MyNutureMusicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public MyNutureMusicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }

    private void initview(Context context) {
        this.context = context;
        // With attachToRoot true, inflate returns the root passed in, so myView is this
        // FrameLayout itself and the lookups below search its new children.
        myView = LayoutInflater.from(context).inflate(R.layout.item_nurture_music, this, true);
        mIv_music_bg = (ImageView) myView.findViewById(R.id.iv_music_bg);
        mTv_music_name = (TextView) myView.findViewById(R.id.tv_music_name);
        mIv_music_state = (ImageView) myView.findViewById(R.id.iv_music_state);
        mTv_nusic_remind = (TextView) myView.findViewById(R.id.tv_nusic_remind);

    }

    public void setListen(OnClickListener onClickListener) {
        mIv_music_state.setOnClickListener(onClickListener);
    }

    public void setImageViewData(int viewId) {
        mIv_music_bg.setImageResource(viewId);
    }

    public void setNameViewData(String name) {
        mTv_music_name.setText(name);
    }

    /**
     * Playing shows the pause icon and stopped shows the play icon. The stored flag is not read
     * anywhere else in this class.
     */
    public void setPlaystate(boolean isPlaying) {
        this.isPlaying = isPlaying;

        if (this.isPlaying) {
            mIv_music_state.setImageResource(R.drawable.s2_puse_icon);
        } else {
            mIv_music_state.setImageResource(R.drawable.s2_play_icon);
        }

    }
}
