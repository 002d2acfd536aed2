/*
 * A tab title that switches text size on select and deselect and can also paint the selected text
 * with a horizontal two-color gradient. Once setGradientColors has been called, onSelected and
 * onDeselected only flip the selected flag and invalidate, and onDraw then draws the text itself.
 * Otherwise they set the text color from a color resource id and onDraw falls through to TextView.
 * Padding and bottom space are pushed to the view at each switch, and the getContent methods
 * report the text's bounds for the indicator.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.DensityUtils;

import skin.support.widget.SkinCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 选中时切换颜色和字号的指示器标题 TextView，可选渐变色文字
 */
public class ColorAndSizePagerTitleNewView extends SkinCompatTextView implements IPagerTitleView, IMeasurablePagerTitleView {
    protected int selectedColor;
    protected int normalColor;
    protected int selectedSize = 25;
    protected int normalSize = 15;
    private boolean gradientEnabled = false;
    private Context context;
    public int padding;
    private int[] gradientColors;
    private boolean selected = false;
    /**
     * This holds the DensityUtils.dpToPx result and serves both as bottom padding and as a lift
     * applied to the custom-drawn baseline.
     */
    private int bottomSpace = 0;

    public ColorAndSizePagerTitleNewView(Context context) {
        super(context);
        this.context = context;
        setGravity(Gravity.BOTTOM);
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

    @Override
    public void onSelected(int index, int totalCount) {
        setTextSize(selectedSize);
        // With gradients on, onDraw chooses the color, so setTextColor is skipped here and a
        // redraw is requested instead.
        if (gradientEnabled) {
            selected = true;
            invalidate();
        } else {
            setTextColor(skin.support.content.res.SkinCompatResources.getColor(context, selectedColor));
        }
        setPadding(padding, 0, padding, bottomSpace);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(normalSize);
        if (gradientEnabled) {
            selected = false;
            invalidate();
        } else {
            setTextColor(skin.support.content.res.SkinCompatResources.getColor(context, normalColor));
        }
        setIncludeFontPadding(true);
        setPadding(padding, 0, padding, bottomSpace);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    public int getNormalSize() {
        return normalSize;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
    }

    public void setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
    }

    /**
     * The colors here are raw color ints, not resource ids. The array always has two entries, so
     * any call turns on gradient drawing for later switches.
     */
    public void setGradientColors(int startColor, int endColor) {
        gradientColors = new int[2];
        gradientColors[0] = startColor;
        gradientColors[1] = endColor;
        if (gradientColors.length == 2) {
            gradientEnabled = true;
        }
    }


    /**
     * The font height is centred vertically and measured from the view's own top; getContentTop
     * subtracts the half-height instead of adding it.
     */
    @Override
    public int getContentBottom() {
        TextPaint paint = getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        return (int) (getHeight() / 2 + height / 2);
    }

    /**
     * The text width is centred in the view and shifted by getLeft() into parent coordinates;
     * getContentRight adds the half-width instead.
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
     * This only stores the value, which reaches the view through setPadding(int, int, int, int) at
     * the next switch.
     */
    public void setPadding(int dp) {
        this.padding = DpConverter.dpToPx(dp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 启用渐变时自行绘制文字：选中用渐变色，未选中用普通颜色
        if (gradientEnabled) {
            // The text is drawn straight to the canvas, so TextView's own gravity, ellipsis and
            // padding placement do not apply to it.
            int width = getMeasuredWidth();
            TextPaint paint = getPaint();
            String text = this.getText().toString();
            Rect bounds = new Rect();
            paint.getTextBounds(getText().toString(), 0, getText().length(), bounds);
            if (selected) {
                // The gradient spans the measured width from x 0 and clamps beyond it, so it is
                // tied to the view rather than the text. It is rebuilt on every draw.
                Shader shader = new LinearGradient(0, 0, width, 0, gradientColors, null, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                // The text is centred by its bounds and then raised by bottomSpace. For width 100,
                // height 60, bounds 40 by 20 and bottomSpace 4, this gives x 30 and baseline y 36.
                canvas.drawText(text, getMeasuredWidth() / 2 - bounds.width() / 2, getMeasuredHeight() / 2 + bounds.height() / 2 - bottomSpace, paint);
            } else {
                // The shader must be cleared here, or the gradient left over from a selected draw
                // would override the plain color.
                paint.setShader(null);
                // In this path normalColor is resolved with getResources(), not through the skin
                // resources used outside gradient mode.
                paint.setColor(getResources().getColor(normalColor));
                canvas.drawText(text, getMeasuredWidth() / 2 - bounds.width() / 2, getMeasuredHeight() / 2 + bounds.height() / 2 - bottomSpace, paint);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * The value is converted when set and used at the next switch and the next draw.
     */
    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = DensityUtils.dpToPx(bottomSpace);
    }
}
