/*
 * Builds a text tab with a divider from an inflated layout, and switches the title's colour and
 * text size as the navigator selects and deselects it. Colours are looked up through the skin
 * library, so normalColor and selectedColor hold colour resource ids, not colour values. Every tab
 * except the last gets right padding, and the first tab hides its divider.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import skin.support.content.res.SkinCompatResources;

public class TitleViewWithSplit extends LinearLayout implements IPagerTitleView {

    public int padding;
    protected int normalColor;
    /**
     * Sizes are passed to TextView.setTextSize(float), so they are in sp.
     */
    protected int normalSize = 15;
    protected int selectedColor;
    protected int selectedSize = 25;
    SplitHolder holder;
    private int bottomSpace = -5;
    private Context context;

    public TitleViewWithSplit(Context context) {
        super(context);
        this.context = context;
        setGravity(Gravity.BOTTOM);
        padding = DpConverter.dpToPx(16);
        // Inflating with this view as the root attaches the layout's children to it and returns
        // this view, which SplitHolder then searches by id.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_tittle_view_with_split, this);
        holder = new SplitHolder(view);
        holder.titleText.setSingleLine();
        holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
        holder.titleText.setIncludeFontPadding(false);
    }


    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (index == 0) {
            // The first tab's divider is hidden in onEnter, onSelected and onDeselected, so it
            // stays hidden whichever callback arrives first.
            holder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        holder.titleText.setTextColor(SkinCompatResources.getColor(context, selectedColor));
        holder.titleText.setTextSize(selectedSize);
        // The last tab gets no padding from here. With 3 tabs, indices 0 and 1 get right padding
        // and index 2 keeps whatever padding it already had.
        if (index != totalCount - 1) {
            setPadding(0, 0, padding, 0);
        }
        if (index == 0) {
            holder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        holder.titleText.setTextColor(SkinCompatResources.getColor(context, normalColor));
        holder.titleText.setTextSize(normalSize);
        if (index != totalCount - 1) {
            setPadding(0, 0, padding, 0);
        }
        if (index == 0) {
            holder.divider.setVisibility(View.GONE);
        }
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getNormalSize() {
        return normalSize;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSelectedSize() {
        return selectedSize;
    }


    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
    }

    /**
     * Overloads View.setPadding with a dp value converted to pixels. Nothing is applied until the
     * next selection callback.
     */
    public void setPadding(int padding) {
        this.padding = DpConverter.dpToPx(padding);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
    }

    public void setText(String text) {
        holder.titleText.setText(text);
    }

    class SplitHolder {
        TextView titleText;
        View divider;

        SplitHolder(View v) {
            titleText = (TextView) v.findViewById(R.id.tv_tittle);
            divider = v.findViewById(R.id.line);
        }
    }
}
