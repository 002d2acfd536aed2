/*
 * Draws a circular score gauge: a background ring, and over it a gradient arc whose sweep is set
 * by progress (0–100) and runs counterclockwise from the top. The constructors read mode, stroke
 * width and background colour from styled attributes, build the three paints, and choose the ring
 * inset. onMeasure builds the arc rectangle, the sweep gradient (rotated so it starts at 12
 * o'clock) and capAngle. onDraw uses all of these, so it relies on onMeasure having run first.
 * setPositions rebuilds the gradient with new colour stops, and setProgress stores the value and
 * redraws.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.brararen.idream.R;

public class ScoreCircleProgressBar extends View {

    /**
     * Angle in whole degrees taken up by half the stroke width on the arc's centre circle. It is
     * recomputed on each measure and used to offset the arc's start and shorten its sweep.
     */
    float capAngle;
    SweepGradient gradient;
    Paint arcPaint, backgroundPaint, fillPaint;
    int inset;
    RectF rect;

    /**
     * Five colours paired index by index with the five stops in gradientPositions. SweepGradient
     * requires the colour and position arrays to be the same length.
     */
    int[] gradientColors = new int[]{Color.parseColor("#FF3939"), Color.parseColor("#FF923A"), Color.parseColor("#FFD544"), Color.parseColor("#C8FF22"), Color.parseColor("#65F39E")};
    /**
     * Used in mode 1 with null positions, so these colours are spread evenly around the circle.
     */
    int[] reverseGradientColors = new int[]{Color.parseColor("#65F39E"), Color.parseColor("#C8FF22"), Color.parseColor("#FFD544"), Color.parseColor("#FF923A"), Color.parseColor("#FF3939")};
    float[] gradientPositions = {0f, 0.19f, 0.52f, 0.81f, 0.93f};

    /**
     * Percentage of a full turn. It is not clamped, so 100 draws a whole ring.
     */
    int progress = 100;
    /**
     * Mode 0 draws a white disk, insets the ring by top padding and uses the positioned gradient.
     * Any other mode skips the disk, insets by half the stroke and uses the reversed, evenly
     * spaced colours.
     */
    int mode = 0;
    float strokeWidth = 0;
    int backgroundColor = Color.parseColor("#F9F9F9");

    public ScoreCircleProgressBar(Context context) {
        this(context, null);
    }

    public ScoreCircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreCircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreCircleProgressBar, defStyleAttr, 0);
        mode = array.getInteger(2, 0);
        // When the attribute is absent, the stroke defaults to 10dp converted to pixels.
        strokeWidth = array.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        backgroundColor = array.getColor(0, backgroundColor);
        // 释放资源
        array.recycle();
        initPaints();
        // This runs after initPaints because mode 1 reads the stroke width back from arcPaint.
        // Half the stroke keeps the stroke inside the view.
        if (mode == 0) {
            inset = getPaddingTop();
        } else {
            // arc的半径为: getWidth()/2 - inset
            // 为了保证圆弧不超出视图，这里留出画笔宽度的一半
            inset = (int) (arcPaint.getStrokeWidth()/2);
        }
    }

    private void initPaints() {
        // 进度条画笔
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // An inner blur with radius half the stroke softens the arc toward its centre line.
        arcPaint.setMaskFilter(new BlurMaskFilter(strokeWidth / 2, BlurMaskFilter.Blur.INNER));
        // 进度条后景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
    }

    public float[] getPositions() {
        return gradientPositions;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The disk uses the full half-width radius and is drawn first, so the background ring and
        // arc paint over it.
        if (mode != 1)
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, fillPaint);
        // 背景大圆
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - inset, backgroundPaint);

        // 计算出来之后用真实的360度进行计算
        float angle = progress / 100f * -360f;
        // 是否超过一定的角度
        if ((Math.abs(angle) >= (capAngle*2))) {
            // 超过一定的角度
            angle += capAngle*2;
        }
        // 开始画弧线,画弧需要加上一个不可见的圆帽宽度的角度， 也就是360度乘以画笔宽度的一半除以圆的周长
        canvas.drawArc(rect, -90 - capAngle, angle, false, arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 调整好宽高后再去调用

        // 创建一个矩形
        rect = new RectF(inset, inset, getMeasuredWidth() - inset, getMeasuredHeight() - inset);
        // 创建渐变
        if (mode == 0) {
            gradient = new SweepGradient(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, gradientColors, gradientPositions);
        } else {
            gradient = new SweepGradient(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, reverseGradientColors, null);
        }
        // 设置渐变颜色， 追加一个逆时针旋转偏移量
        Matrix matrix = new Matrix();
        // Rotating by -90 degrees about the centre moves the gradient's 0 position to the top,
        // where the arc starts.
        matrix.setRotate(-90, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        gradient.setLocalMatrix(matrix);
        arcPaint.setShader(gradient);

        // 圆帽所占的角度：画笔宽度的一半在圆周上对应的角度
        capAngle = (int) ((backgroundPaint.getStrokeWidth() / 2) / ((((getMeasuredWidth() / 2f) - inset) - (backgroundPaint.getStrokeWidth() / 2)) * 2 * Math.PI) * 360);
    }

    /**
     * This always pairs the new stops with gradientColors, so the array needs five entries. It
     * reads the measured size, so a call before measuring builds a zero-size rectangle and
     * gradient. In mode 0, the next onMeasure rebuilds the gradient with these stored stops.
     */
    public void setPositions(float[] positions) {
        this.gradientPositions = positions;
        // 创建一个矩形
        rect = new RectF(inset, inset, getMeasuredWidth() - inset, getMeasuredHeight() - inset);
        // 创建渐变
        gradient = new SweepGradient(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, gradientColors, gradientPositions);
        // 设置渐变颜色， 追加一个逆时针旋转偏移量
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        gradient.setLocalMatrix(matrix);
        arcPaint.setShader(gradient);
    }

    /**
     * No range check is done here. invalidate only schedules onDraw, which reuses the existing
     * gradient and capAngle.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // 重新绘制progressBar
        invalidate();
    }
}
