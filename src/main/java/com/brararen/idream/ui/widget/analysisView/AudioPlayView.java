/*
 * Shows an audio waveform with a progress marker on top, both inflated from a layout into this
 * frame. Dragging moves the marker only after setData has run, and the marker is clamped to the
 * view's width. On release, the listener gets the marker's x as a fraction of the width.
 * setProgress moves the marker during playback. While a finger is down, setProgress does nothing,
 * so playback updates don't pull the marker away from the drag.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;

import java.util.LinkedList;

/**
 * 音频波形和进度条显示控件
 */
public class AudioPlayView extends FrameLayout {

    /**
     * Set on DOWN and MOVE and cleared on UP or any other action; while it is true, setProgress
     * calls are dropped.
     */
    boolean touching = false;
    /**
     * Stays false until setData runs. Before that, touches are still consumed but neither move the
     * marker nor report progress.
     */
    boolean dataReady = false;
    AudioView audioView;
    View progressView;
    OnProgressChangedListener progressListener;

    public AudioPlayView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Passing this as root attaches the inflated children to this frame; the layout must hold
        // the ids audioview and progress for the fields below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_audio_play_view, this);
        audioView = view.findViewById(R.id.audioview);
        progressView = view.findViewById(R.id.progress);
    }

    public OnProgressChangedListener getOnProgressChanged(){
        return progressListener;
    }

    public void setOnProgressChanged(OnProgressChangedListener listener){
        this.progressListener = listener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN :
            case MotionEvent.ACTION_MOVE :
                touching = true;
                if (dataReady) {
                    // Clamps the touch x into [0, width]; with width 500, x = -20 gives 0 and x =
                    // 620 gives 500.
                    progressView.setX(Math.max(0f, Math.min(event.getX(), (float) getWidth())));
                }
                // Returning true on DOWN is what makes the later MOVE and UP events arrive here.
                return true;
            case MotionEvent.ACTION_UP :
                touching = false;
                if(progressListener != null && dataReady){
                    // Fraction of the width, e.g. marker x 250 in a 500-wide view gives 0.5.
                    float progress = progressView.getX() / (float) getWidth();
                    progressListener.onProgress(progress);
                }
                return true;
        }
        // Other actions, such as cancel, clear touching but report no progress.
        touching = false;
        return false;
    }

    /**
     * 设置波形
     */
    public void setData(LinkedList<Integer> data){
        audioView.setData(data);
        dataReady = true;
    }

    /**
     * 更新播放位置
     */
    public void setProgress(float progress){
        // Skipping updates while touching keeps the marker under the finger.
        if(progressView != null && !touching){
            // Truncated to whole pixels: width 500 and progress 0.25 give 125; before layout the
            // width is 0, so the marker stays at 0.
            int offset = (int) (getWidth() * progress);
            progressView.setX(offset);
        }
    }

    /**
     * 进度改变监听接口
     */
    public interface OnProgressChangedListener{
        /**
         * Receives the marker x divided by the view width at the moment the finger lifts.
         */
        public void onProgress(float progress);
    }
}
