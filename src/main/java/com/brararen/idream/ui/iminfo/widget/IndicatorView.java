/*
 * Draws a row of small circular dots that mark a paging position. setCount creates the dots and
 * the list that setCurrentIndex later recolors, so setCount must run before setCurrentIndex.
 */
package com.brararen.idream.ui.iminfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.util.DensityUtil;

import java.util.ArrayList;

public class IndicatorView extends LinearLayout {
    private Context context;
    private int dotSize = 6;
    private int dotMargin = 15;
    private int dotSizePx;
    private int dotMarginPx;
    private ArrayList<View> dots;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The dp sizes are converted to pixels once, here; layout after this uses only the pixel
        // values.
        dotSizePx = DensityUtil.dp2px(context, dotSize);
        dotMarginPx = DensityUtil.dp2px(context, dotMargin);
    }

    public void setCount(int count) {
        dots = new ArrayList<>();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSizePx, dotSizePx);

            // Only dots after the first get a left margin, so the spacing falls between dots.
            // Example: three dots span 3×6 + 2×15 = 48dp.
            if (i != 0) {
                params.leftMargin = dotMarginPx;
            }
            dot.setLayoutParams(params);
            // The first dot starts with the white background and every other dot with the gray
            // one.
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.bg_circle_white);
            } else {
                dot.setBackgroundResource(R.drawable.bg_circle_gary);
            }
            dots.add(dot);
            addView(dot);
        }
    }

    public void setCurrentIndex(int index, int preIndex) {
        // A negative index, or two equal indexes, resets both to 0. Dot 0 is then set white and
        // then gray, so the later call wins. An index past the last dot makes ArrayList.get throw.
        if (index < 0 || preIndex < 0 || preIndex == index) {
            index = 0;
            preIndex = 0;
        }
        View currentIndexView = dots.get(index);
        View preIndexView = dots.get(preIndex);
        preIndexView.setBackgroundResource(R.drawable.bg_circle_white);
        currentIndexView.setBackgroundResource(R.drawable.bg_circle_gary);
    }
}
