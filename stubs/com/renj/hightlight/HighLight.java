package com.renj.hightlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HighLight (com.renj.hightlight, a guide-overlay library that is not served): lays a
 * layer over the anchor (by default the activity's content), marks the views named by id with a
 * border of the chosen shape, and places each tip layout where the caller's position callback puts
 * it. addLayout shows a whole-screen guide layout at once. A tap on the layer removes it and runs
 * the click callback.
 */
public class HighLight {

    /** How the border around a marked view is drawn. */
    public enum MyType {
        FULL_LINE
    }

    /** Shape of the border around a marked view. */
    public enum MyShape {
        CIRCULAR_RECTANGULAR,
        SMALL_CIRCULAR
    }

    /** Margins of a tip inside the layer, set by {@link OnPosCallback}; unset ones stay 0. */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Places a tip: gets the marked view's rect and its margins to the layer's right and bottom. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** Called after a tap removed the layer. */
    public interface OnClickCallback {
        void onClick();
    }

    private static class Item {
        int viewId;
        int layoutId;
        OnPosCallback callback;
        MyShape shape;
        RectF rect;
    }

    private final Context context;
    private View anchor;
    private boolean intercept = true;
    private boolean shadow = true;
    private boolean needBorder = true;
    private MyType borderType = MyType.FULL_LINE;
    private int radius = 6;
    private OnClickCallback onClickCallback;
    private final List<Item> items = new ArrayList<>();
    private FrameLayout layer;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public HighLight setIntercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public HighLight setIsNeedBorder(boolean needBorder) {
        this.needBorder = needBorder;
        return this;
    }

    public HighLight setMyBroderType(MyType type) {
        this.borderType = type;
        return this;
    }

    /** Corner radius of the CIRCULAR_RECTANGULAR border, in dp. */
    public HighLight setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public HighLight setOnClickCallback(OnClickCallback callback) {
        this.onClickCallback = callback;
        return this;
    }

    public HighLight addHighLight(int viewId, int layoutId, OnPosCallback callback, MyShape shape) {
        Item item = new Item();
        item.viewId = viewId;
        item.layoutId = layoutId;
        item.callback = callback;
        item.shape = shape;
        items.add(item);
        return this;
    }

    /** Shows the whole guide layout over the anchor at once. */
    public HighLight addLayout(int layoutId) {
        ViewGroup parent = parent();
        if (parent == null) return this;
        FrameLayout layer = newLayer(parent);
        LayoutInflater.from(context).inflate(layoutId, layer, true);
        parent.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Shows the layer with the marked views and their tips. */
    public HighLight show() {
        final ViewGroup parent = parent();
        if (parent == null) return this;
        FrameLayout layer = newLayer(parent);
        int[] parentLoc = new int[2];
        parent.getLocationInWindow(parentLoc);
        for (Item item : items) {
            View target = parent.findViewById(item.viewId);
            if (target == null) continue;
            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            float left = loc[0] - parentLoc[0];
            float top = loc[1] - parentLoc[1];
            item.rect = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
            MarginInfo margins = new MarginInfo();
            if (item.callback != null) {
                item.callback.getPos(parent.getWidth() - item.rect.right,
                        parent.getHeight() - item.rect.bottom, item.rect, margins);
            }
            View tip = LayoutInflater.from(context).inflate(item.layoutId, layer, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A tip is pinned to the edges whose margins the callback set.
            lp.gravity = (margins.rightMargin != 0 ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT)
                    | (margins.bottomMargin != 0 && margins.topMargin == 0
                    ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP);
            lp.leftMargin = (int) margins.leftMargin;
            lp.topMargin = (int) margins.topMargin;
            lp.rightMargin = (int) margins.rightMargin;
            lp.bottomMargin = (int) margins.bottomMargin;
            layer.addView(tip, lp);
        }
        parent.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Takes the layer away, if it is shown. */
    public HighLight remove() {
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
        return this;
    }

    private ViewGroup parent() {
        if (anchor instanceof ViewGroup) return (ViewGroup) anchor;
        if (context instanceof Activity) {
            return (ViewGroup) ((Activity) context).getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        }
        return null;
    }

    private FrameLayout newLayer(ViewGroup parent) {
        remove();
        final float density = context.getResources().getDisplayMetrics().density;
        layer = new FrameLayout(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void dispatchDraw(Canvas canvas) {
                if (shadow) canvas.drawColor(0x99000000);
                if (needBorder) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(2 * density);
                    for (Item item : items) {
                        if (item.rect == null) continue;
                        if (item.shape == MyShape.SMALL_CIRCULAR) {
                            canvas.drawCircle(item.rect.centerX(), item.rect.centerY(),
                                    Math.max(item.rect.width(), item.rect.height()) / 2, paint);
                        } else {
                            canvas.drawRoundRect(item.rect, radius * density, radius * density, paint);
                        }
                    }
                }
                super.dispatchDraw(canvas);
            }
        };
        layer.setWillNotDraw(false);
        if (intercept) {
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove();
                    if (onClickCallback != null) onClickCallback.onClick();
                }
            });
        }
        return layer;
    }
}
