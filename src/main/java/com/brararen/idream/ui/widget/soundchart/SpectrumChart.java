/*
 * Draws a series of levels as a line graph with the area under it filled. setData stores an array
 * and invalidates, and onDraw maps each value to a point that spans the view's full width and
 * height. onMeasure must run before drawing, because it supplies the width and height used for
 * both axes. Colours and text sizes come from styled attributes in the constructors, and the
 * paints are built once from them.
 */
package com.brararen.idream.ui.widget.soundchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.brararen.idream.R;

public class SpectrumChart extends View {
    final String tag = "SpectrumChart";
    Paint titlePaint;
    Paint labelPaint;
    Paint linePaint;
    Paint fillPaint;
    int titleColor = Color.RED;
    int labelColor = Color.RED;
    float labelTextSize = 30;
    float titleTextSize = 30;
    int lineColor = Color.RED;
    int fillColor = Color.RED;
    int[] levels = new int[]{-140, -120, -100, -80, -60, -40, -20, 0};
    String[] labels = new String[]{"1k", "2k", "3k", "4k", "5k", "6k", "7k", "8k"};
    /**
     * Levels plotted from left to right; while this is null nothing is drawn.
     */
    float[] data;
    private int measuredWidth;
    private int measuredHeight;
    private int chartWidth;
    private int chartHeight;
    LinearGradient lineGradient;
    LinearGradient fillGradient;

    public SpectrumChart(Context context) {
        super(context);
        initAttrs(context, null, 0);
    }

    public SpectrumChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public SpectrumChart(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Attributes are read by position in the SpectrumChart styleable: 0 fill colour, 1 line
        // colour, 2 label colour, 3 label size, 4 title colour, 5 title size. Any that are missing
        // fall back to red or to 30 pixels.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SpectrumChart, defStyle, 0);
        lineColor = a.getColor(1, Color.RED);
        fillColor = a.getColor(0, Color.RED);
        labelColor = a.getColor(2, Color.RED);
        titleColor = a.getColor(4, Color.RED);
        labelTextSize = a.getDimension(3, 30);
        titleTextSize = a.getDimension(5, 30);
        a.recycle();
        // This must follow the reads above, because the paints copy these fields when they are
        // created.
        initPaints();
    }

    private void initPaints() {

        labelPaint = new TextPaint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelColor);

        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(titleColor);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // The curve is a 1-pixel stroke, and fillPaint paints the area beneath it.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(lineColor);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawCurve(canvas);
    }

    private void drawLabels(Canvas canvas) {
        for (int i = 0; i < 8; i++) {
            int next = i + 1;
            float textWidth = labelPaint.measureText(labels[i]);
            float halfWidth = textWidth / 2f;
            float y = measuredHeight - labelPaint.getFontMetrics().bottom;
            canvas.drawText(labels[i], (measuredWidth - halfWidth) * (next * 1000) / 8000f - halfWidth, y, labelPaint);
        }
    }

    private void drawCurve(Canvas canvas) {
        // Nothing is drawn until setData supplies an array.
        if (data == null) return;
        Path curPath = new Path();
        Path shadowPath = new Path();
        for (int i = 0; i < data.length; i++) {
            float value = data[i];
            // Clamping to -115..-20 keeps every point inside the view's height.
            value = Math.max(Math.min(value, -20), -115);
            // Maps the clamped value linearly so that -20 lands at y 0 (top) and -115 at y
            // chartHeight (bottom). For example, -67.5 gives -(-47.5 / 95) * h = 0.5h, the
            // vertical middle.
            float y = -(((value + 20f) / 95f) * (chartHeight));
            // Integer arithmetic spreads the points evenly from 0 to the full width on whole
            // pixels: a width of 1000 with four values gives x of 0, 333, 666 and 1000.
            float x = i * measuredWidth / (data.length - 1);

            if (i == 0) {
                curPath.moveTo(x, y);
                // The fill outline starts at the bottom-left corner, so the lineTo below draws the
                // left edge up to the first point.
                shadowPath.moveTo(0, chartHeight);
            } else {
                curPath.lineTo(x, y);
            }
            shadowPath.lineTo(x, y);
        }
        // Running along the bottom to the right corner and back to the left closes the outline
        // into the area under the curve.
        shadowPath.lineTo(measuredWidth, chartHeight);
        shadowPath.lineTo(0, chartHeight);
        // The fill is drawn before the line, so the stroke stays visible wherever they overlap.
        canvas.drawPath(shadowPath, fillPaint);
        canvas.drawPath(curPath, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are taken as they stand, whatever the measure mode, and the chart uses the
        // whole view, so the curve has no margins.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        chartWidth = measuredWidth;
        chartHeight = measuredHeight;
    }


    public void setData(float[] data) {
        // The caller's array reference is kept, so changes made to it later appear at the next
        // redraw.
        this.data = data;
        invalidate();
    }
}
