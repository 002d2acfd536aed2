/*
 * A plain text tab that only changes its text colour on selection and reports text-sized content
 * bounds for a measurable indicator. Horizontal padding comes from paddingDp, which is converted
 * to pixels at construction and again in setPaddingdp.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class TopicTitleView extends TextView implements IMeasurablePagerTitleView {
    /**
     * Assigning this field directly does not re-apply the padding. setPaddingdp stores the value
     * and re-applies it.
     */
    public double paddingDp = 13;
    protected int normalColor;
    /**
     * Raw colour ints passed straight to setTextColor, unlike the resource ids used by the other
     * tab views. Both stay 0, which is fully transparent, until set.
     */
    protected int selectedColor;

    public TopicTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, paddingDp);
        UIUtil.dip2px(getContext(), 4D);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public int getContentBottom() {
        // Centres the font metrics height in the view's own height, not offset by getTop(). For
        // example, a height of 48 and a metrics height of 20 give 24 + 10 = 34.
        Paint.FontMetrics m = getPaint().getFontMetrics();
        float contentHeight = m.bottom - m.top;
        return (int) (getHeight() / 2 + contentHeight / 2f);
    }

    @Override
    public int getContentLeft() {
        // Centres the text's paint bounds in the view. For example, a left of 50, a width of 100
        // and text 40 wide give 50 + 50 - 20 = 80, and getContentRight gives 120.
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0,
                getText().length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0,
                getText().length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics m = getPaint().getFontMetrics();
        float contentHeight = m.bottom - m.top;
        return (int) (getHeight() / 2 - contentHeight / 2f);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setPaddingdp(double paddingdp) {
        this.paddingDp = paddingdp;
        // Converts the stored dp to pixels and applies it to the left and right only, leaving top
        // and bottom at zero.
        int padding = UIUtil.dip2px(getContext(), paddingDp);
        UIUtil.dip2px(getContext(), 4D);
        setPadding(padding, 0, padding, 0);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

}
