/*
 * A tab title for a pager indicator that switches between two fixed looks only when it is selected
 * or deselected. The selected look uses the selected color, size and fake bold; the deselected
 * look uses the normal ones. The color fields hold color resource ids, which are resolved through
 * SkinCompatResources at each switch. The padding setters only store values, which reach the view
 * at the next switch. The four getContent methods report where the text sits so the indicator can
 * match its width.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.DensityUtils;

import skin.support.widget.SkinCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BlodTitleView extends SkinCompatTextView implements IPagerTitleView, IMeasurablePagerTitleView {
    protected int selectedColor;
    protected int normalColor;
    /**
     * Both sizes go to TextView.setTextSize(float), so they are in scaled-pixel units: 25 when
     * selected and 15 otherwise by default.
     */
    protected int selectedSize = 25;
    protected int normalSize = 15;
    private Context context;
    public int padding;
    private int bottomSpace = 0;

    public BlodTitleView(Context context) {
        super(context);
        this.context = context;
        setGravity(Gravity.BOTTOM);
        // The default horizontal padding is DpConverter.dpToPx(16), but nothing applies it until
        // the first onSelected or onDeselected.
        padding = DpConverter.dpToPx(16);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setIncludeFontPadding(false);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalSize() {
        return normalSize;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
    }

    public void setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
    }


    @Override
    public void onSelected(int index, int totalCount) {
        // selectedColor is passed as a color resource id, not an ARGB value, so setSelectedColor
        // must be given an id.
        setTextColor(skin.support.content.res.SkinCompatResources.getColor(context, selectedColor));
        setTextSize(selectedSize);
        getPaint().setFakeBoldText(true);
        setPadding(padding, 0, padding, bottomSpace);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(skin.support.content.res.SkinCompatResources.getColor(context, normalColor));
        setTextSize(normalSize);
        setIncludeFontPadding(true);
        getPaint().setFakeBoldText(false);
        setPadding(padding, 0, padding, bottomSpace);
    }

    /**
     * Left empty, so color and size jump at selection time and are not interpolated during a
     * swipe.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    /**
     * The font's full height, from top to bottom, is centred in the view and measured from the
     * view's own top. With a view height of 100 and a font height of 40, this returns 70 and
     * getContentTop returns 30.
     */
    @Override
    public int getContentBottom() {
        TextPaint paint = getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        return (int) (getHeight() / 2 + height / 2);
    }

    /**
     * The measured text width is centred in the view and shifted by getLeft() into parent
     * coordinates. With left 200, width 120 and text width 60, this gives 230 and getContentRight
     * gives 290.
     */
    @Override
    public int getContentLeft() {
        TextPaint paint = getPaint();
        Rect bounds = new Rect();
        paint.getTextBounds(getText().toString(), 0, getText().length(), bounds);
        int width = bounds.width();
        return getLeft() + getWidth() / 2 - width / 2;
    }

    @Override
    public int getContentRight() {
        TextPaint paint = getPaint();
        Rect bounds = new Rect();
        paint.getTextBounds(getText().toString(), 0, getText().length(), bounds);
        int width = bounds.width();
        return getLeft() + getWidth() / 2 + width / 2;
    }

    @Override
    public int getContentTop() {
        TextPaint paint = getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        return (int) (getHeight() / 2 - height / 2);
    }

    /**
     * This only stores the value; the new padding shows after the next onSelected or onDeselected.
     */
    public void setPadding(int dp) {
        this.padding = DpConverter.dpToPx(dp);
    }

    /**
     * Like setPadding, this is deferred, and the stored value becomes the bottom padding at the
     * next switch.
     */
    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = DensityUtils.dpToPx(bottomSpace);
    }
}
