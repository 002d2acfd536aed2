/*
 * An image view that scales its drawable to cover the whole view and, when the drawable is wider
 * than the view, slides it sideways by offset. updateMatrix builds the scale-and-translate matrix
 * after every layout and on every draw pass, through a listener registered while the view is
 * attached. Cached sizes and the cached offset make repeated calls return without work. setOffset
 * only stores the clamped value, so a change shows at the next draw, at the next layout or on
 * refresh.
 */
package com.brararen.idream.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * <pre>
 *     desc : 这个ImageView会根据offset来进行ImageView的画面的左右偏移
 * </pre>
 */
public final class OffsetImageView extends AppCompatImageView {

    /**
     * Ranges from -1 to 1: -1 aligns the drawable's left edge with the view, 1 aligns its right
     * edge, and 0 centres it.
     */
    private float offset;
    /**
     * Values last used to build the matrix; any difference from the current ones causes a rebuild.
     */
    private int drawableWidth;
    private int drawableHeight;
    private int viewHeight;
    private int viewWidth;
    private float matrixOffset;

    /**
     * Added on attach and removed on detach, so the view tree holds it only while this view is
     * attached.
     */
    private final ViewTreeObserver.OnDrawListener drawListener =
            new OffsetImageView.DrawListener(this);

    /**
     * Lets outside code recompute the matrix at once, for example right after setOffset.
     */
    public static final void refresh(OffsetImageView view) {
        view.updateMatrix();
    }

    public final float getOffset() {
        return this.offset;
    }

    public final void setOffset(float value) {
        this.offset = RangesKt.coerceIn(value, -1.0F, 1.0F);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getViewTreeObserver().addOnDrawListener(this.drawListener);
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeOnDrawListener(this.drawListener);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.updateMatrix();
    }

    private final void updateMatrix() {
        Drawable drawable = this.getDrawable();
        if (drawable != null) {

            // The matrix is rebuilt only when the drawable's intrinsic size, the view size or the
            // offset differs from the cached values. Otherwise each draw call returns at once.
            if (this.drawableWidth != drawable.getIntrinsicWidth()
                    || this.drawableHeight != drawable.getIntrinsicHeight()
                    || this.viewHeight != this.getHeight() || this.viewWidth != this.getWidth()
                    || this.matrixOffset != this.offset) {

                this.matrixOffset = this.offset;
                this.drawableWidth = drawable.getIntrinsicWidth();
                this.drawableHeight = drawable.getIntrinsicHeight();
                this.viewHeight = this.getHeight();
                this.viewWidth = this.getWidth();
                this.drawableWidth = drawable.getIntrinsicWidth();
                this.drawableHeight = drawable.getIntrinsicHeight();
                float scale;
                // compare aspect ratios: drawable wider than view -> fit height and shift horizontally
                int drawableWidthByViewHeight = this.drawableWidth * this.getHeight();
                int viewWidthByDrawableHeight = this.getWidth() * this.drawableHeight;
                float dx;
                float dy;
                if (drawableWidthByViewHeight > viewWidthByDrawableHeight) {
                    scale = (float) this.getHeight() / this.drawableHeight;
                    // Example: a 300×300 drawable in a 100×200 view gives 60000 > 30000 and a
                    // scale of 200/300, so the scaled width is 200. Then dx = (100 − 200) ×
                    // (offset + 1) × 0.5, which is −50 at offset 0 and −100 at offset 1.
                    dx = (this.getWidth() - scale * this.drawableWidth) * (this.offset + 1.0F) * 0.5F;
                    dy = 0.0F;
                } else {
                    // The width fits exactly and the drawable is centred vertically; offset has no
                    // effect in this case.
                    scale = (float) this.getWidth() / this.drawableWidth;
                    dy = (this.getHeight() - scale * this.drawableHeight) * 0.5F;
                    dx = 0.0F;
                }

                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate((float) MathKt.roundToInt(dx), (float) MathKt.roundToInt(dy));
                // The image matrix only takes effect when the scale type is MATRIX.
                this.setScaleType(ImageView.ScaleType.MATRIX);
                this.setImageMatrix(matrix);
                // Requests a redraw with the new matrix. On that draw the cache matches, so no
                // rebuild follows.
                this.invalidateDrawable(drawable);
            }
        }
    }

    public OffsetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final class DrawListener implements ViewTreeObserver.OnDrawListener {

        @Override
        public void onDraw() {
            refresh(this.owner);
        }

        public DrawListener(OffsetImageView owner) {

            this.owner = owner;
        }

        public final OffsetImageView owner;
    }

}
