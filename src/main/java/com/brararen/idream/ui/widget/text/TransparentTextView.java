/*
 * Draws a solid fill, optionally with rounded corners, and cuts the text out of it so whatever
 * lies behind the view shows through the glyphs. onSizeChanged sizes two offscreen bitmaps to the
 * view. Each onDraw renders the normal text into the content bitmap and paints the fill into the
 * mask bitmap, then composites them on a saved layer where the content erases the mask with
 * DST_OUT. onDraw relies on onSizeChanged having run, since the bitmaps and bounds start null.
 */
package com.brararen.idream.ui.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.brararen.idream.R;

public class TransparentTextView extends AppCompatTextView {
    private RectF bounds;

    private int fillColor;
    private int cornerRadius;

    private Paint clearPaint;
    private Paint fillPaint;

    private Bitmap maskBitmap;
    private Canvas maskCanvas;

    private Bitmap contentBitmap;
    private Canvas contentCanvas;

    public TransparentTextView(Context context) {
        this(context, null);
    }

    public TransparentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TransparentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
        initPaints();
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TransparentTextView, defStyleAttr, 0);
        fillColor = ta.getColor(0, 0);
        cornerRadius = ta.getDimensionPixelOffset(1, 0);
        ta.recycle();
    }

    /**
     * Must run after readAttributes, because fillPaint copies fillColor once here; clearPaint
     * removes destination pixels wherever its source is opaque.
     */
    private void initPaints() {
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Sizes are clamped to at least 1 because createBitmap rejects a zero width or height, as
        // before the first layout.
        maskBitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_4444);
        maskCanvas = new Canvas(maskBitmap);

        contentBitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_4444);
        contentCanvas = new Canvas(contentBitmap);

        bounds = new RectF(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        contentBitmap.eraseColor(Color.TRANSPARENT);
        // Sends the superclass text drawing into the offscreen content canvas instead of the
        // screen; erasing first keeps earlier frames' text from lingering.
        super.onDraw(contentCanvas);
        drawMask(maskCanvas);

        int sc = 0;

        // The layer confines DST_OUT to the mask and text, so only the mask gets holes, and
        // restoring the layer shows the canvas beneath through them; older platforms need the
        // overload with explicit save flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sc = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null);
        } else {
            sc = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        }

        canvas.drawBitmap(maskBitmap, 0, 0, null);
        canvas.drawBitmap(contentBitmap, 0, 0, clearPaint);

        canvas.restoreToCount(sc);
    }

    private void drawMask(Canvas maskCanvas) {
        if (cornerRadius > 0) {
            maskCanvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        } else {
            maskCanvas.drawColor(fillColor);
        }
    }
}
