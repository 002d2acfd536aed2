/*
 * A settings-style row that inflates mine6_item into itself, fills an icon, a title and a
 * description from XML attributes, and lets callers replace them later. Attributes are read once
 * on the constructor path. The description's left margin is kept in a field so setDes can apply it
 * again. The title margin is applied only at that time. The public setters act directly on the
 * inflated child views.
 */
package com.brararen.idream.ui.widget.mine_item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;

public class Mine6Item extends RelativeLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView desView;

    /**
     * Pixel margin read from the attributes, 0 when unset; kept so that every setDes call applies
     * the same left margin again.
     */
    private float desLeftMargin;

    public Mine6Item(Context context) {
        this(context, null);
    }

    public Mine6Item(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Mine6Item(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values are read by position in the Mine6Item styleable array, so these indices must
        // follow the order in which its attributes are declared.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.Mine6Item, defStyleAttr, 0);
        String title = attributes.getString(5);
        String des = attributes.getString(0);
        desLeftMargin = attributes.getDimension(2, 0);
        float titleLeftMargin = attributes.getDimension(3, 0);
        // getDimensionPixelSize already returns pixels, and the fallback is 14sp converted with
        // the display metrics, so the title size is later applied in px units; at a scaled density
        // of 2.0 the fallback is 28px.
        float titleSize = attributes.getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, getResources().getDisplayMetrics()));
        int titleColor = attributes.getColor(6, Color.parseColor("#FFFFFF"));
        Drawable icon = attributes.getDrawable(1);
        final int layoutType = attributes.getInteger(4, 0);
        // Recycled before any view work; every value needed later has already been copied into
        // locals or desLeftMargin.
        attributes.recycle();

        // Attaching to this RelativeLayout makes view this item itself, so the lookups below
        // search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.mine6_item, this, true);
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        desView = view.findViewById(R.id.tv_des);

        // With no icon attribute, the icon keeps the visibility given in the layout.
        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon);
        }
        // Size and colour are applied only together with an attribute title, so a title set later
        // through setTitle otherwise keeps the layout's styling.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            titleView.setTextColor(titleColor);
        }
        if (!TextUtils.isEmpty(des)) {
            desView.setText(des);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) desView.getLayoutParams();
            layoutParams.leftMargin = (int) desLeftMargin;
            desView.setLayoutParams(layoutParams);
        }

        // Layout type 1 indents the title; an unset or zero margin falls back to 27dp.
        if(layoutType == 1) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            layoutParams.leftMargin = titleLeftMargin != 0 ? (int) titleLeftMargin : DpConverter.dpToPx(27);
            titleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Unlike the constructor path, this sets the text even when it is empty, and it always applies
     * the stored margin again.
     */
    public void setDes(String des) {
        desView.setText(des);

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) desView.getLayoutParams();
        layoutParams.leftMargin = (int) desLeftMargin;
        desView.setLayoutParams(layoutParams);
    }

    /**
     * A null or empty url leaves the current icon and its visibility unchanged; otherwise the icon
     * is made visible before Glide loads the image asynchronously.
     */
    public void setIcon(String url) {
        if (iconView != null && !TextUtils.isEmpty(url)) {
            iconView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(url).into(iconView);
        }
    }

    /**
     * An empty title is ignored, so this setter cannot clear the title.
     */
    public void setTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setTitleEllipsize(TextUtils.TruncateAt where) {
        if (titleView != null) {
            titleView.setEllipsize(where);
        }
    }

    public void setTitleMaxEms(int ems) {
        if (titleView != null) {
            titleView.setMaxEms(ems);
        }
    }

    public void setTitleMaxLines(int maxLines) {
        if (titleView != null) {
            titleView.setMaxLines(maxLines);
        }
    }
}
