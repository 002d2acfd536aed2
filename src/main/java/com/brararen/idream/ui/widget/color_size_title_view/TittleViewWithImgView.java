/*
 * Shows a pager tab as either a text title or an image loaded from a source string, switches text
 * colour and size on selection, and reports the content bounds a measurable indicator uses.
 * setText stores the string in the title TextView, and setType then decides which child is
 * visible, reusing that string as the image source in image mode. Selection callbacks apply
 * horizontal padding and a bottom space converted from dp. The content getters centre the text
 * width, or the icon width when the icon is visible, in the view, while height always comes from
 * the text paint's font metrics.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.ui.ImageLoader;
import com.brararen.idream.utils.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import skin.support.content.res.SkinCompatResources;

/**
 * Tab title that shows either text or an image (see setType), with text colour and size following
 * selection. The indicator width is measured from the text, or from the image in image mode.
 */
public class TittleViewWithImgView extends LinearLayout implements IPagerTitleView, IMeasurablePagerTitleView {
    public int padding;
    protected int normalColor;
    /**
     * Sizes go to TextView.setTextSize(float) and are therefore in sp. The colours are resource
     * ids resolved through the skin library at each selection change.
     */
    protected int normalSize = 15;
    protected int selectedColor;
    protected int selectedSize = 25;
    ImgHolder holder;
    private Context context;
    /**
     * Bottom padding in pixels. setBottomSpace takes dp and converts it.
     */
    private int bottomSpace = 0;

    public TittleViewWithImgView(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated into this view, so the holder finds both children inside this
        // layout.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.layout_tittle_text_img, this);
        holder = new ImgHolder(v);
        setGravity(Gravity.BOTTOM);
        padding = DpConverter.dpToPx(16);
        holder.titleText.setSingleLine();
        holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
        holder.titleText.setIncludeFontPadding(false);
    }


    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        holder.titleText.setTextColor(SkinCompatResources.getColor(context, selectedColor));
        holder.titleText.setTextSize(selectedSize);
        // Sets equal left and right padding, no top padding and the bottom space below. Repeating
        // the same call in onDeselected keeps the tab's outer size the same in both states.
        setPadding(padding, 0, padding, bottomSpace);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        holder.titleText.setTextColor(SkinCompatResources.getColor(context, normalColor));
        holder.titleText.setTextSize(normalSize);
        setPadding(padding, 0, padding, bottomSpace);
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        // Measured with the paint at its current text size, so after onSelected the width reflects
        // selectedSize. For example, a left of 200, a view width of 120 and text 60 wide give 200
        // + 60 - 30 = 230, and getContentRight gives 290.
        holder.titleText.getPaint().getTextBounds(holder.titleText.getText().toString(), 0,
                holder.titleText.getText().length(), bound);
        // When the icon is visible its laid-out width is used, which is 0 until the icon has been
        // laid out.
        int contentWidth = holder.icon.getVisibility() == VISIBLE ? holder.icon.getWidth() : bound.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        // Height always comes from the text's font metrics, even when the text is hidden in image
        // mode. The result is relative to this view's own height, not offset by getTop().
        Paint.FontMetrics m = holder.titleText.getPaint().getFontMetrics();
        float contentHeight = m.bottom - m.top;
        return (int) (getHeight() / 2 - contentHeight / 2f);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        holder.titleText.getPaint().getTextBounds(holder.titleText.getText().toString(), 0,
                holder.titleText.getText().length(), bound);
        int contentWidth = holder.icon.getVisibility() == VISIBLE ? holder.icon.getWidth() : bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics m = holder.titleText.getPaint().getFontMetrics();
        float contentHeight = m.bottom - m.top;
        return (int) (getHeight() / 2 + contentHeight / 2f);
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
        this.bottomSpace = DensityUtils.dpToPx(bottomSpace);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
    }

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

    public void setType(int type) {
        // Any type other than 0 or 1 leaves the visibility of both children unchanged.
        switch (type) {
            case 0:
                holder.titleText.setVisibility(VISIBLE);
                holder.icon.setVisibility(GONE);
                break;

            case 1:
                holder.titleText.setVisibility(GONE);
                holder.icon.setVisibility(VISIBLE);
                // Passes the current title text to ImageLoader as the image source, so setText
                // must come before setType(1). In this mode the content width is taken from the
                // image.
                ImageLoader.load(holder.icon, holder.titleText.getText().toString());
                break;
        }
    }

    class ImgHolder {
        TextView titleText;
        ImageView icon;

        ImgHolder(View v) {
            titleText = (TextView) v.findViewById(R.id.tv_text_tittle);
            icon = (ImageView) v.findViewById(R.id.tv_img_tittle);
        }
    }
}
