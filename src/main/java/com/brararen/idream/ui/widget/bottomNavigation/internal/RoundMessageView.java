package com.brararen.idream.ui.widget.bottomNavigation.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.brararen.idream.databinding.RoundMessageViewBinding;

/**
 * The message badge on a bottom navigation tab: a round dot (oval) and a count (msg), laid out
 * from round_message_view.
 */
public class RoundMessageView extends FrameLayout {

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RoundMessageViewBinding.inflate(LayoutInflater.from(context), this);
    }
}
