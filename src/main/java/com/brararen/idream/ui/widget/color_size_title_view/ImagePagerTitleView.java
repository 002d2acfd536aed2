/*
 * Renders one pager tab as a single image that swaps between a normal and a selected drawable when
 * the navigator reports selection changes. Padding is applied only inside onSelected and
 * onDeselected, so values given to setPadding or setBottomSpace take effect at the next selection
 * change, not immediately. The four content getters centre the current drawable's bounds inside
 * the view, so a measurable indicator can size itself to the image rather than to the whole view.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ImagePagerTitleView extends ImageView implements IPagerTitleView, IMeasurablePagerTitleView {

    /**
     * Left padding in pixels. It defaults to 16dp and is replaced by setPadding(int), which takes
     * dp.
     */
    public int padding;
    private int bottomSpace = 0;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private Context context;
    private float scale = 1;

    public ImagePagerTitleView(Context context) {
        super(context);
        this.context = context;
        padding = DpConverter.dpToPx(16);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        selectedDrawable = context.getResources().getDrawable(R.drawable.bg_solid_circle_538aff_446eff_4);
        normalDrawable = context.getResources().getDrawable(R.drawable.bg_solid_circle_c7c7c7_4);
        // The tab starts unselected. No padding is set here, so the view has none until the first
        // selection callback.
        setImageDrawable(normalDrawable);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Applies left padding plus equal top and bottom space, with the right side always zero.
        // The same call in onDeselected keeps the size equal in both states.
        setPadding(padding, bottomSpace, 0, bottomSpace);
        setImageDrawable(selectedDrawable);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setPadding(padding, bottomSpace, 0, bottomSpace);
        setImageDrawable(normalDrawable);
    }

    @Override
    public int getContentLeft() {
        // Uses the bounds that ImageView gave the current drawable. For example, a left of 100, a
        // view width of 40 and a drawable 8 wide give 100 + 20 - 4 = 116, and getContentRight
        // gives 124.
        int contentWidth = getDrawable().getCurrent().getBounds().width();
        LogUtils.i("contentWidth=" + contentWidth);
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getCurrent().getBounds();
        float contentHeight = rect.bottom - rect.top;
        LogUtils.i("contentHeight=" + contentHeight);
        // Measured within the view's own height and not offset by getTop(). For example, a height
        // of 20 and a drawable 8 high give 10 - 4 = 6, and getContentBottom gives 14.
        return (int) (getHeight() / 2 - contentHeight / 2f);
    }

    @Override
    public int getContentRight() {
        int contentWidth = getDrawable().getCurrent().getBounds().width();
        LogUtils.i("contentWidth=" + contentWidth);
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getCurrent().getBounds();
        float contentHeight = rect.bottom - rect.top;
        LogUtils.i("contentHeight=" + contentHeight);
        return (int) (getHeight() / 2 + contentHeight / 2f);
    }

    public void setBottomSpace(int bottomSpace) {
        // Takes dp and stores pixels. The value is used as both top and bottom padding.
        this.bottomSpace = DensityUtils.dpToPx(bottomSpace);
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        // Only replaces the reference. The shown image changes at the next onDeselected call.
        this.normalDrawable = normalDrawable;
    }

    public void setPadding(int padding) {
        this.padding = DpConverter.dpToPx(padding);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        // Only replaces the reference. The shown image changes at the next onSelected call.
        this.selectedDrawable = selectedDrawable;
    }

}
