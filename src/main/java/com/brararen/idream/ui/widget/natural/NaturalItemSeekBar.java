/*
 * Volume seek bar for a nature sound whose look switches between an active and a disabled pair of
 * drawables through setEnable.
 */
package com.brararen.idream.ui.widget.natural;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.brararen.idream.R;

public class NaturalItemSeekBar extends AppCompatSeekBar {
    public NaturalItemSeekBar(Context context) {
        super(context);
    }

    public NaturalItemSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NaturalItemSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the progress drawable and the thumb change; setEnabled is not called, so this alters
     * appearance alone. Each call loads fresh drawables from resources.
     */
    public void setEnable(boolean enable) {
        if(enable) {
            setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_volume_natural));
            setThumb(getResources().getDrawable(R.drawable.natural_volume_thumb));
        } else {
            setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_volume_natural_disabled));
            setThumb(getResources().getDrawable(R.drawable.natural_volume_thumb_disable));
        }
    }
}
