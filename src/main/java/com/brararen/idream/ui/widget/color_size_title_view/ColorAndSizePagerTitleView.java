/*
 * Shows a single-line, bottom-aligned pager title that switches between two text colors and two
 * text sizes as the navigator selects or deselects it. The colors are resource ids resolved
 * through SkinCompatResources on each switch, so the current skin applies. Padding is set only on
 * those same switches, so setPadding(int) and setBottomSpace take effect at the next selection
 * change.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorAndSizePagerTitleView extends TextView implements IPagerTitleView {

    protected int selectedColor;
    protected int normalColor;
    protected int selectedSize = 25;
    protected int normalSize = 15;
    /**
     * Bottom padding is applied only while selected; the negative default lets the larger selected
     * text sit lower than the normal titles.
     */
    private int bottomSpace = -5;
    private Context context;

    /**
     * Right-hand gap in pixels, 16dp by default; setPadding(int) converts a new dp value with the
     * same helper.
     */
    public int itemPadding;

    public ColorAndSizePagerTitleView(Context context) {
        super(context);
        this.context = context;
        setGravity(Gravity.BOTTOM);
        itemPadding = DensityUtils.dp2px(16);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setIncludeFontPadding(false);
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    /**
     * This overload takes dp and only stores the value; it differs from the four-argument
     * View.setPadding that the selection callbacks call.
     */
    public void setPadding(int padding) {
        this.itemPadding = DensityUtils.dp2px(padding);
    }

    @Override
    public void onSelected(int i, int i1) {
        setTextColor(skin.support.content.res.SkinCompatResources.getColor(context, selectedColor));
        setTextSize(selectedSize);
        // i is this title's index and i1 the title count, so the last title keeps its existing
        // padding; with 4 titles, index 3 gets no right gap.
        if (i != i1 - 1) {
            setPadding(0, 0, itemPadding, bottomSpace);
        }
    }

    @Override
    public void onDeselected(int i, int i1) {
        setTextColor(skin.support.content.res.SkinCompatResources.getColor(context, normalColor));
        setTextSize(normalSize);
        if (i != i1 - 1) {
            setPadding(0, 0, itemPadding, 0);
        }
    }

    /**
     * Both swipe callbacks are empty, so color and size do not blend during a drag and change at
     * once on selection.
     */
    @Override
    public void onLeave(int i, int i1, float v, boolean b) {

    }

    @Override
    public void onEnter(int i, int i1, float v, boolean b) {

    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
    }

    public int getNormalSize() {
        return normalSize;
    }

    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
    }
}
