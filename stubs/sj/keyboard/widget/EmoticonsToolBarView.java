package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for XhsEmoticonsKeyboard (sj.keyboard / com.sj.emoji), which no registry serves.
 * The strip of set tabs under the emoticon pages; only a place holder row here (the panels
 * this app builds have a single set).
 */
public class EmoticonsToolBarView extends HorizontalScrollView {
    public EmoticonsToolBarView(Context context) {
        super(context);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
