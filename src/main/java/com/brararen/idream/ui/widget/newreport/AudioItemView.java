/*
 * Shows one audio recording row: a time label, a play bar whose width tracks playback, a position
 * count, a speaking animation, a listened marker, and favorite, share and delete buttons. initView
 * inflates the layout into this view and caches each child. The public setters then attach click
 * listeners, switch states, or start and stop the animation. updateDuration is called with the
 * current position to refresh both texts and stretch the play bar in proportion.
 */
package com.brararen.idream.ui.widget.newreport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.speak.SpeakingView;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.StringUtils;

public class AudioItemView extends LinearLayout {

    private TextView timeView;
    private RelativeLayout playLayout;
    private SpeakingView speakingView;
    private TextView durationView;
    private ImageView favoriteView;
    private ImageView shareView;
    private ImageView deleteView;
    private LinearLayout operationLayout;

    private View listenedView;

    public AudioItemView(Context context) {
        this(context, null);
    }

    public AudioItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * The inflated children become children of this LinearLayout, and every field below depends on
     * those ids existing in audio_item_view.
     */
    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.audio_item_view, this, true);
        timeView = contentView.findViewById(R.id.tv_time);
        playLayout = contentView.findViewById(R.id.rl_play);
        speakingView = contentView.findViewById(R.id.sv);
        durationView = contentView.findViewById(R.id.tv_duration);
        favoriteView = contentView.findViewById(R.id.iv_favorite);
        shareView = contentView.findViewById(R.id.iv_share);
        deleteView = contentView.findViewById(R.id.iv_delete);
        operationLayout = contentView.findViewById(R.id.ll_operation);
        listenedView = contentView.findViewById(R.id.v_listened);
    }

    //显示录音时间
    private void setTime(String time) {
        // A null or empty time clears the label instead of keeping the previous text.
        if (!StringUtils.isEmpty(time)) {
            timeView.setText(time);
        } else {
            timeView.setText("");
        }
    }

    /**
     * true hides the listened view and false shows it.
     */
    public void setListenedVisible(boolean showListened) {
        if (showListened) {
            listenedView.setVisibility(GONE);
        } else {
            listenedView.setVisibility(VISIBLE);
        }
    }

    /**
     * Stops the SpeakingView animation; resumeSpeaking starts it again. Both do nothing if the
     * view was not found.
     */
    public void pauseSpeaking() {
        if (speakingView != null) {
            speakingView.stopSpeaking();
        }
    }

    //更新时间，并按时长比例设置播放条宽度
    public void updateDuration(String time, int currentTime, int duration) {
        setTime(time);
        // The position label shows currentTime as a plain integer with no formatting.
        durationView.setText(String.valueOf(currentTime));
        try {
            // measure with 0 specs is UNSPECIFIED, giving each view its natural width even before
            // layout. Those widths plus a fixed 91 dp of margins are subtracted from the screen
            // width to get the space a full-length bar may use.
            timeView.measure(0, 0);
            int timeWidth = timeView.getMeasuredWidth();
            operationLayout.measure(0, 0);
            int operationLayoutWidth = operationLayout.getMeasuredWidth();
            int paddingExcept = DensityUtils.dp2px(15)
                    + DensityUtils.dp2px(10)
                    + DensityUtils.dp2px(15)
                    + DensityUtils.dp2px(15)
                    + DensityUtils.dp2px(4)
                    + DensityUtils.dp2px(32);
            int targetWidth = ScreenUtils.getScreenWidth(getContext()) - timeWidth - operationLayoutWidth - paddingExcept;
            // Skipped when duration is 0 or negative, which avoids dividing by zero, or when no
            // room is left.
            if (duration > 0 && targetWidth > 0) {
                // Multiplying before dividing keeps integer precision: with targetWidth 600,
                // currentTime 15 and duration 60, 600 * 15 / 60 gives 150 px.
                int newWidth = targetWidth * currentTime / duration;
                // The cast requires the play layout's parent to be a FrameLayout; any other parent
                // throws ClassCastException, which the catch below logs.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playLayout.getLayoutParams();
                // The bar is never narrower than 70 dp, so at position 0 it is still 70 dp wide.
                if (newWidth < DpConverter.dp2px(70)) {
                    layoutParams.width = DpConverter.dp2px(70);
                } else {
                    layoutParams.width = newWidth;
                }
                playLayout.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeSpeaking() {
        if (speakingView != null) {
            speakingView.startSpeaking();
        }
    }

    /**
     * Like the other listener setters below, a null listener is ignored, so these setters cannot
     * clear an existing click handler.
     */
    public void setDeleteListener(OnClickListener listener) {
        if (deleteView != null && listener != null) {
            deleteView.setOnClickListener(listener);
        }
    }

    public void setFavoriteListener(OnClickListener listener) {
        if (favoriteView != null && listener != null) {
            favoriteView.setOnClickListener(listener);
        }
    }

    /**
     * Only the icon changes here; the favorite state itself is not stored in this view.
     */
    public void setFavoriteState(boolean isFavorite) {
        if (isFavorite) {
            favoriteView.setImageResource(R.drawable.icon_audio6_favorited);
        } else {
            favoriteView.setImageResource(R.drawable.icon_audio6_favorite);
        }
    }

    public void setPlayListener(OnClickListener listener) {
        if (playLayout != null && listener != null) {
            playLayout.setOnClickListener(listener);
        }
    }

    public void setShareListener(OnClickListener listener) {
        if (shareView != null && listener != null) {
            shareView.setOnClickListener(listener);
        }
    }
}
