/*
 * Draws a bitmap from SuperellipseBitmapFactory under the normal image content of an
 * AppCompatImageView. The constructors read stroke colour, stroke size, stroke style and a shape
 * code from XML into a shared Paint. Each size change asks the factory for a new bitmap for the
 * view's size and schedules a redraw. onDraw paints that bitmap at the origin before the
 * superclass draws the image.
 */
package com.brararen.idream.ui.widget.superellipse;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.brararen.idream.R;

import org.jetbrains.annotations.NotNull;

public class SuperellipseImageView extends AppCompatImageView {
    private Paint paint = new Paint();
    /**
     * Shape code from the shape attribute, -1 when unset; it is passed unchanged to the factory.
     */
    private int shape = -1;
    private int width = 0;
    private int height = 0;
    private int strokeWidth = 0;
    private Bitmap bitmap = null;

    public SuperellipseImageView(@NonNull @NotNull Context context) {
        this(context, null);
    }

    public SuperellipseImageView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperellipseImageView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.SuperellipseImageView, defStyleAttr, 0);
        // styleable indices: 0 stroke color, 1 shape, 2 stroke style, 3 stroke size
        int strokeColor = a.getColor(0, -1);
        // Stroke size defaults to 6 px when absent, and style code defaults to 0, which maps to
        // FILL below.
        float strokeSize = a.getDimension(3, 6.0F);
        int strokeStyle = a.getInt(2, 0);
        shape = a.getInt(1, -1);
        a.recycle();

        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeSize);
        // Style codes 0, 1 and 2 map to FILL, STROKE and FILL_AND_STROKE; any other value falls
        // back to FILL.
        if (strokeStyle == 0) {
            paint.setStyle(Paint.Style.FILL);
        } else if (strokeStyle == 1) {
            paint.setStyle(Paint.Style.STROKE);
        } else if (strokeStyle == 2) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setAntiAlias(true);

        // Truncated to whole pixels for the factory, so 6.7 becomes 6.
        strokeWidth = (int) paint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // No bitmap exists before the first size change, so nothing is drawn then, not even the
        // superclass image.
        if (bitmap == null) {
            return;
        }
        if (canvas != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Height is passed before width; the bitmap is rebuilt on every size change so it matches
        // the new bounds.
        bitmap = SuperellipseBitmapFactory.getInstance().create(height, width, strokeWidth, paint, shape);
        postInvalidate();

    }
}
