package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for EasyPopup (com.zyyoona7:EasyPopup, not served): a PopupWindow built from a layout,
 * handed to a listener once created, and shown beside an anchor view.
 */
public class EasyPopup {

    public interface OnViewListener {
        void initViews(View contentView, EasyPopup popup);
    }

    private Context context;
    private int layoutId;
    private int animationStyle = -1;
    private boolean focusAndOutside;
    private OnViewListener onViewListener;
    private PopupWindow popupWindow;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    /** Whether the popup takes focus and closes on a touch outside it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutside = enable;
        return this;
    }

    public EasyPopup apply() {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutside);
        popupWindow.setOutsideTouchable(focusAndOutside);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        if (onViewListener != null) {
            onViewListener.initViews(content, this);
        }
        return this;
    }

    public View getContentView() {
        return popupWindow == null ? null : popupWindow.getContentView();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Shows the popup beside the anchor. Vertical: 0 centre, 1 above, 2 below, 3 aligned to the
     * anchor's top, 4 aligned to its bottom. Horizontal: 0 centre, 1 left of it, 2 right of it,
     * 3 aligned to its left edge, 4 aligned to its right edge. x and y are added offsets.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (popupWindow == null) {
            apply();
        }
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int dx;
        switch (horizGravity) {
            case 1: dx = -w; break;
            case 2: dx = anchor.getWidth(); break;
            case 3: dx = 0; break;
            case 4: dx = anchor.getWidth() - w; break;
            default: dx = (anchor.getWidth() - w) / 2; break;
        }
        int dy;
        switch (vertGravity) {
            case 1: dy = -anchor.getHeight() - h; break;
            case 2: dy = 0; break;
            case 3: dy = -anchor.getHeight(); break;
            case 4: dy = -h; break;
            default: dy = -(anchor.getHeight() + h) / 2; break;
        }
        popupWindow.showAsDropDown(anchor, dx + x, dy + y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
