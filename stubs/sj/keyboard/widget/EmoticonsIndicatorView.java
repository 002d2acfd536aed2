package sj.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import sj.keyboard.data.PageSetEntity;

/**
 * Stand-in for XhsEmoticonsKeyboard (sj.keyboard / com.sj.emoji), which no registry serves.
 * A row of dots, one per page of the shown set; the dot of the shown page is dark.
 */
public class EmoticonsIndicatorView extends LinearLayout {
    private static final int ON = 0xFF666666;
    private static final int OFF = 0xFFCCCCCC;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        int count = pageSetEntity == null ? 0 : pageSetEntity.getPageCount();
        if (getChildCount() != count) {
            removeAllViews();
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                lp.leftMargin = lp.rightMargin = size / 2;
                addView(dot, lp);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? ON : OFF);
            getChildAt(i).setBackground(d);
        }
        // a single page needs no dots
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
    }

    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        playTo(newPosition, pageSetEntity);
    }
}
