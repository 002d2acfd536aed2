/*
 * Shows a fixed row of five tappable images. Tapping one marks it and every star before it as
 * selected, stores its 0-based index and reports that index to an optional listener. No attributes
 * are read: the drawables, spacing and count come only from the field values. A selectPosition of
 * -2 means nothing is selected, which updateSelection shows as every star in its default image.
 */
package com.brararen.idream.ui.widget.starts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GooleRankStars extends LinearLayout {
    List<ImageView> starViews = new ArrayList<>();
    OnSelectListener onSelectListener;
    int selectPosition = -2;
    int defaultDrawable = R.drawable.google_rank_default;
    int selectedDrawable = R.drawable.google_rank_selected;
    /**
     * Left margin of 21dp, converted by DensityUtils.dp2px and given to every star after the
     * first.
     */
    int starMargin = DensityUtils.dp2px(21);
    int starCount = 5;
    boolean clickable = true;
    Context context;
    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!clickable) {
                return;
            }
            // The index comes from the star list, and the listener is told before the images
            // change.
            int index = starViews.indexOf(v);
            selectPosition = index;
            if (onSelectListener != null) {
                onSelectListener.onSelect(index);
            }
            // For example, tapping the third star gives index 2: stars 0 to 2 show the selected
            // image, and stars 3 and 4 the default.
            updateSelection(index);
        }
    };

    public GooleRankStars(Context context) {
        super(context);
        init(context, null);
    }

    public GooleRankStars(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GooleRankStars(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void addStar(int i) {
        ImageView star = new ImageView(context);
        // With starCount 5 this is false only for i 0. The first star keeps default layout params
        // with no margin, and the other four each get starMargin on the left.
        if (starCount == 3 || i != 0) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = starMargin;
            star.setLayoutParams(params);
        }
        star.setImageResource(defaultDrawable);
        addView(star);
        starViews.add(star);
        star.setOnClickListener(clickListener);
    }


    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        for (int i = 0; i < starCount; i++) {
            addStar(i);
        }
    }

    public void updateSelection(int position) {
        for (int i = 0; i < starViews.size(); i++) {
            ImageView star = starViews.get(i);
            // Any position below 0, such as -2, leaves every star default; a position at or past
            // the last index selects them all.
            if (i <= position) {
                star.setImageResource(selectedDrawable);
            } else {
                star.setImageResource(defaultDrawable);
            }
        }

    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDefaultDrawable(int defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
        // Reapplies the images at the current selection, so the new default image shows at once.
        updateSelection(selectPosition);
    }

    public void setEnable(boolean enable) {
        // Disabling resets the selection to -2 and shows every star default; passing true changes
        // nothing.
        if (!enable) {
            for (int i = 0; i < starViews.size(); i++) {
                selectPosition = -2;
                ImageView star = starViews.get(i);
                star.setImageResource(defaultDrawable);
            }
        }
    }

    public void setOnSelect(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setSelectPosition(int selectPosition) {
        // Only stores the value; the images change at the next updateSelection call.
        this.selectPosition = selectPosition;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
