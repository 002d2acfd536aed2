/*
 * Custom View that draws a line chart of values against age columns. It shows value labels on the
 * left, age labels along the bottom, a dotted grid, straight segments between consecutive data
 * points, and a marker bubble with a dot. initAttrs reads colours and sizes, seeds sample values
 * for ages 19 to 25, and builds the axis labels. setData and setMarker replace the data or the
 * marker and rebuild the labels through updateScale, which also reshapes minValue, maxValue,
 * minScale and maxScale. onMeasure turns the values into pixel points, and onDraw only paints what
 * these steps stored, so new data reaches the points only on the next measure pass.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AgeAnalysis extends View {

    /**
     * Kept for the colour lookups in initAttrs and initPaints.
     */
    private Context context;
    final String tag = "ReportAnalysis";

    /**
     * 文字高度
     */
    private int textHeight = 0;

    private int lineColor = 0xffff0000;

    private int labelColor = 0xffff0000;

    /**
     * 冒泡文字颜色
     */
    private int markerTextColor = 0xffff0000;

    /**
     * 冒泡背景颜色
     */
    private int markerBgColor = 0xffff0000;

    /**
     * 小点颜色
     */
    private int dotColor = 0xffff0000;

    /**
     * 单位
     */
    private String unit = "dB";

    /**
     * 坐标点
     */
    List<Point> points = new ArrayList<>();

    /**
     * 内边距
     */
    int paddingLeft = 0, paddingRight = 0, paddingTop = 0, paddingBottom = 0;

    /**
     * 视图宽
     */
    private int viewWidth, viewHeight;

    /**
     * 图表宽度
     */
    int chartWidth = 0;

    /**
     * 内容高度
     */
    int gridHeight = 0;

    /**
     * x轴步进
     */
    int stepX = 0;

    /**
     * y轴步进
     */
    int stepY = 0;

    /**
     * y轴 数量
     */
    int rowCount = 4;

    /**
     * X轴 数量
     */
    int columnCount = 7;

    /**
     * 最大值(用于y轴)
     */
    float maxValue = 0;

    /**
     * 最小值(用于y轴)
     */
    float minValue = 0;

    /**
     * 原图表值
     */
    List<Float> values = new ArrayList<>();

    /**
     * 年龄
     */
    List<Integer> ages = new ArrayList<>();

    /**
     * 标记的值
     */
    float markerValue;

    /**
     * 标记的视图偏移量
     */
    float markerOffset;

    /**
     * x轴值得索引
     */
    int markerIndex;


    /**
     * y轴刻度值
     */
    List<String> scaleLabels = new ArrayList<>();

    /**
     * y轴刻度最小值
     */
    float minScale;

    /**
     * y轴刻度最大值
     */
    float maxScale;


    /**
     * 标记标记信息
     */
    String markerText = "";


    public AgeAnalysis(Context context) {
        super(context);
        this.context = context;
        initAttrs(null, 0);
    }

    public AgeAnalysis(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs, 0);
    }

    public AgeAnalysis(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs, defStyleAttr);
    }

    /**
     * 初始化属性
     *
     * @param attrs
     * @param defStyleAttr
     */
    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // The indices passed to the getters below follow the attribute order of the AgeAnalysis
        // styleable array, so reordering that declaration changes what each line reads.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AgeAnalysis, defStyleAttr, 0);

        lineColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.scroll_line));
        labelColor = typedArray.getColor(5, ContextCompat.getColor(context, R.color.text_normal_bfc2cc));
        markerTextColor = typedArray.getColor(2, 0xffff0000);

        markerBgColor = typedArray.getColor(1, 0xffff0000);
        dotColor = typedArray.getColor(3, 0xffff0000);

        // getDimension's default is in raw pixels, so without the attribute each row is 30 px
        // tall. gridHeight is fixed here, for example 30 × (6 − 1) = 150.
        stepY = (int) typedArray.getDimension(8, 30);
        rowCount = typedArray.getInt(7, 6);
        columnCount = typedArray.getInt(6, 7);
        gridHeight = stepY * (rowCount - 1);
        unit = typedArray.getString(4);
        // Sample series so the chart has data before setData is called. Arrays.asList returns a
        // fixed-size list.
        values = Arrays.asList(30F, 60F, 30F, 38F, 70F, 40F, 85F);


        for (int i = 0; i < 7; i++) {
            ages.add(i + 19);
        }
        //初始化Y轴最大最小值
        maxValue = Collections.max(values);
        minValue = Collections.min(values);
        // markerValue is still 0 at this point, which is below the sample minimum of 30, so the
        // first labels come from the below-range branch.
        updateScale();

        typedArray.recycle();

        // The paints must exist before onMeasure, which reads labelPaint's font metrics.
        initPaints();
    }

    private Paint linePaint;
    private Paint tickPaint;
    private Paint dotPaint;
    private TextPaint labelPaint;
    private TextPaint markerTextPaint;
    private Paint markerBgPaint;


    /**
     * 初始化坐标轴
     */
    private void updateScale() {
        scaleLabels.clear();
        //当只有一个值时 避免到时重叠
        if (maxValue == minValue) {
            maxValue += 1;
            minValue -= 1;
        }
        //初始化坐标轴
        if (markerValue >= minValue && maxValue >= markerValue) {
            // The lower bound is clamped at 0 before the step is computed, and the fields keep the
            // adjusted values for later calls.
            minValue = Math.max(minValue, 0);
            float step = (maxValue - minValue) / (rowCount - 1);
            maxValue = minValue + step * (rowCount - 1);
            for (int i = rowCount - 1; i >= 0; i--) {
                scaleLabels.add(String.format("%.2f", minValue + step * i));
            }
            minScale = minValue;
            maxScale = maxValue;
        } else if (markerValue > maxValue) {
            float temp = markerValue - maxValue;
            for (int i = 2; i > 0; i--) {
                scaleLabels.add(String.format("%.2f", maxValue + temp * i));
            }
            minScale = maxValue;
            maxScale = maxValue + temp * 2;
            scaleLabels.add(String.format("%.2f", minScale));
            scaleLabels.add(String.format("%.2f", minValue));

        } else if (markerValue < minValue) {
            scaleLabels.add(String.format("%.2f", maxValue));
            scaleLabels.add(String.format("%.2f", minValue));
            float temp = minValue - markerValue;
            if (minValue - temp * 2 < 0) {
                temp = minValue / 2;
            }
            for (int i = 1; i <= 2; i++) {
                scaleLabels.add(String.format("%.2f", minValue - temp * i));
            }
            minScale = minValue - temp * 2;
            maxScale = minValue;
        }
    }

    /**
     * 初始化画笔
     */
    private void reloadPaints() {
        initPaints();
    }


    /**
     * 设置mark
     *
     * @param age
     * @param value
     * @param markerText
     */
    public void setMarker(int age, float value, String markerText) {
        // indexOf gives -1 when the age is not in ages.
        int index = ages.indexOf(age);
        this.markerValue = value;
        // updateScale runs before markerOffset is computed because it can move minValue, although
        // drawMarker recomputes the offset from minScale. Nothing in this method triggers a
        // redraw.
        updateScale();
        this.markerIndex = index;
        this.markerOffset = markerValue - minValue;
        this.markerText = markerText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted in this order so the segments lie over the grid and the marker bubble and dot
        // end up on top.
        drawValueLabels(canvas);
        drawAgeLabels(canvas);
        drawGrid(canvas);
        drawLines(canvas);
        drawMarker(canvas);
    }

    /**
     * 绘制 网格
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {

        for (int i = 0; i < rowCount; i++) {
            // Row i sits textHeight/2 below paddingTop plus i rows, the same base that drawMarker
            // and the point conversion in onMeasure use.
            float y = stepY * i + paddingTop + textHeight / 2f;
            canvas.drawLine(DensityUtils.dp2px(30), y, chartWidth + DensityUtils.dp2px(25), y, tickPaint);
        }

        for (int i = 0; i < columnCount; i++) {
            // Integer division: a chartWidth of 305 with 7 columns gives 50 px per column. The
            // data points use stepX derived from the value count, so they line up with these
            // columns only when values has columnCount entries.
            float x = chartWidth / (columnCount - 1) * i + DensityUtils.dp2px(30);
            canvas.drawLine(x, textHeight / 2 + paddingTop, x, textHeight / 2 + gridHeight + paddingTop, tickPaint);
            for (int j = 0; j < rowCount; j++) {
                canvas.drawCircle(x, stepY * j + paddingTop + textHeight / 2, DensityUtils.dp2px(2), tickPaint);
            }
        }
    }

    /**
     * 绘制曲线
     *
     * @param canvas
     */
    private void drawLines(Canvas canvas) {

        Point point;
        Point nextPoint = new Point();
        Point firstControlPoint = new Point();
        Point secondControlPoint = new Point();

        // A segment from point i to point i+1 is drawn only when both ends are valid. A y of -1
        // marks a gap at the start, and getNextPoint returns null when the following y is 0 or
        // less.
        for (int i = 0; i < points.size() - 1; i++) {
            Path path = new Path();
            point = points.get(i);
            nextPoint = getNextPoint(i);
            //处理中断
            if (nextPoint == null) {
                continue;
            }
            if (point.y != -1) {

                secondControlPoint.x = firstControlPoint.x = (point.x + nextPoint.x) / 2;
                firstControlPoint.y = point.y;
                secondControlPoint.y = nextPoint.y;
                path.moveTo(point.x, point.y);
                // Each segment is a straight line from point to nextPoint.
                path.lineTo(nextPoint.x, nextPoint.y);
                canvas.drawPath(path, linePaint);
            }


        }
    }

    /**
     * 下一个点
     */
    private Point getNextPoint(int index) {
        // Pre-increment moves to the following point. The result is null past the end of the list
        // or when that point's y flags a gap.
        if (++index < points.size()) {

            if (points.get(index).y <= 0) {
                return null;
            }
            return points.get(index);
        } else {
            return null;
        }
    }

    /**
     * 绘制x轴 年龄
     *
     * @param canvas
     */
    private void drawAgeLabels(Canvas canvas) {

        for (int i = 0; i < columnCount && i < ages.size(); i++) {
            float x = chartWidth / (columnCount - 1) * i + DensityUtils.dp2px(30);
            // ages may hold fewer entries than columnCount; columns past its end get no label.
            if (ages.get(i) != null) {
                String str = String.valueOf(ages.get(i)) + "岁";
                // Each label is centred on its column, with its baseline tickPaint's descent above
                // viewHeight, the height that onMeasure computed.
                canvas.drawText(str, x - labelPaint.measureText(str) / 2, viewHeight - tickPaint.getFontMetrics().bottom, labelPaint);
            }
        }
    }

    /**
     * 绘制y 坐标值
     *
     * @param canvas
     */
    private void drawValueLabels(Canvas canvas) {

        for (int i = 0; i < rowCount && i < scaleLabels.size(); i++) {
            // The baseline is textHeight below the row top, so each label sits roughly centred on
            // its grid line, which is drawn at textHeight/2.
            float y = textHeight + stepY * i + paddingTop;
            // scaleLabels holds the labels top label first and may have fewer than rowCount entries.
            canvas.drawText(scaleLabels.get(i), 0, y, labelPaint);
        }
    }


    /**
     * 绘制marker
     *
     * @param canvas
     */
    public void drawMarker(Canvas canvas) {
        int markerY = 0;
        // Offset measured against minScale, the lowest label of the active branch.
        markerOffset = markerValue - minScale;
        if (markerValue >= minValue && maxValue >= markerValue) {
            // In range, the full grid height is scaled linearly. For example, gridHeight 150,
            // range 30–85 and marker 57.5 give a position 75 px below the top row.
            markerY = (int) (gridHeight - gridHeight * markerOffset / (maxValue - minValue) + paddingTop + textHeight / 2f);
        } else if (markerValue > maxValue) {
            // Above range, the marker falls in the top two rows. A marker of 95 on the 85–105
            // scale lands one stepY down, on the 95.00 label.
            markerY = (int) (stepY * 2 - stepY * 2 * markerOffset / (maxScale - minScale) + paddingTop + textHeight / 2f);
        } else if (markerValue < minValue) {
            // Below range, the band spans rows 1 to 3. On a 0–30 scale a marker of 15 lands on row
            // 2, the 15.00 label.
            markerY = (int) (stepY * 2 - stepY * 2 * markerOffset / (maxScale - minScale) + paddingTop + textHeight / 2f + stepY);
        }
        // markerX uses stepX, the spacing of the data points, not the grid column spacing.
        int markerX = markerIndex * stepX + paddingLeft + DensityUtils.dp2px(30);
        String str = markerText;
        float strWidth, strHeight;
        // The bubble is the text width plus 4dp on each side, centred on markerX and then shifted
        // to stay between 30dp and viewWidth.
        strWidth = markerTextPaint.measureText(str) + DensityUtils.dp2px(8);
        float left = markerX - strWidth / 2;
        float right = strWidth / 2 + markerX;

        if (left < DensityUtils.dp2px(30)) {
            left = DensityUtils.dp2px(30);
            right = left + strWidth;
        }
        if (right > viewWidth) {
            right = viewWidth;
            left = right - strWidth;
        }

        strHeight = Math.abs(markerTextPaint.getFontMetrics().top - markerTextPaint.getFontMetrics().bottom);

        // When the bubble would reach above the view top, it is drawn 8dp to 36dp below the dot
        // instead of the same distance above.
        if (markerY - strHeight - DensityUtils.dp2px(8) < 0) {
            canvas.drawRoundRect(new RectF(left, DensityUtils.dp2px(28) + markerY + DensityUtils.dp2px(8), right, markerY + DensityUtils.dp2px(8)), DensityUtils.dp2px(4), DensityUtils.dp2px(4), markerBgPaint);
            canvas.drawText(str, left + DensityUtils.dp2px(4), markerY + Math.abs(markerTextPaint.getFontMetrics().top) + DensityUtils.dp2px(12), markerTextPaint);
        } else {
            canvas.drawRoundRect(new RectF(left, markerY - DensityUtils.dp2px(28) - DensityUtils.dp2px(8), right, markerY - DensityUtils.dp2px(8)), DensityUtils.dp2px(4), DensityUtils.dp2px(4), markerBgPaint);
            canvas.drawText(str, left + DensityUtils.dp2px(4), markerY - Math.abs(markerTextPaint.getFontMetrics().top) - DensityUtils.dp2px(6), markerTextPaint);
        }
        canvas.drawCircle(markerX, markerY, DensityUtils.dp2px(4), dotPaint);
    }


    /**
     * 初始化画笔
     */
    public void initPaints() {
        linePaint = new Paint();
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dp2px(2));

        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStrokeWidth(DensityUtils.dp2px(1));
        // tickPaint draws the grid lines and grid dots and supplies the font metrics for the
        // age-label baselines.
        tickPaint.setColor(ContextCompat.getColor(context, R.color.paint_line_report));

        dotPaint = new Paint();

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(DensityUtils.dp2px(1));
        dotPaint.setColor(dotColor);

        labelPaint = new TextPaint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DensityUtils.dp2px(10));
        labelPaint.setColor(labelColor);

        markerTextPaint = new TextPaint();
        markerTextPaint.setAntiAlias(true);
        markerTextPaint.setTextSize(DensityUtils.dp2px(12));
        markerTextPaint.setColor(markerTextColor);

        markerBgPaint = new Paint();

        markerBgPaint.setStyle(Paint.Style.FILL);
        markerBgPaint.setStrokeWidth(DensityUtils.dp2px(1));
        markerBgPaint.setColor(markerBgColor);

    }


    /**
     * A null or empty list leaves the previous minValue and maxValue in place, but updateScale
     * still reruns.
     */
    public void setData(List<Float> values, List<Integer> ages) {
        this.values = values;
        this.ages = ages;
        if (values != null && values.size() > 0) {
            maxValue = Collections.max(values);
            minValue = Collections.min(values);
        }
        updateScale();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Horizontal room for the chart after padding and 40dp of fixed gaps (25 + 3 + 2 + 10).
        chartWidth = this.viewWidth -
                paddingLeft - paddingRight - DensityUtils.dp2px(25) -
                DensityUtils.dp2px(3) -
                DensityUtils.dp2px(2) -
                DensityUtils.dp2px(10);
        textHeight = (int) Math.abs(labelPaint.getFontMetrics().top);

        // The height spec is overridden: the view is as tall as the grid plus 24dp and padding,
        // for example 150 px + 24dp with no padding.
        this.viewHeight = stepY * (rowCount - 1) + DensityUtils.dp2px(4) + paddingTop + paddingBottom + DensityUtils.dp2px(20);

        int count = values.size();
        if (count > 1) {
            // With one value or none, stepX keeps its previous value, which is 0 at first.
            stepX = chartWidth / (count - 1);
        }
        float tempValue = 0;
        points.clear();
        for (int i = 0; i < values.size(); i++) {
            if(values.get(i) == null){
                tempValue = minValue;
            } else {
                tempValue = values.get(i) - minValue;
            }
            Point point = new Point();
            point.x = i * stepX + paddingLeft + DensityUtils.dp2px(30);
            // A value below minValue becomes y -1, the gap flag that drawLines and getNextPoint
            // skip.
            if (tempValue < 0) {
                point.y = -1;
            } else {
                if (tempValue > maxValue) {
                    tempValue = maxValue;
                }
                // Catches NaN, for which every comparison is false.
                if (!(tempValue >= 0)) {
                    tempValue = 0;
                }

                // The branch is chosen from the marker in the same way as in updateScale and
                // drawMarker.
                if (markerValue >= minValue && maxValue >= markerValue) {
                    point.y = (int) (gridHeight - gridHeight * tempValue / (maxValue - minValue) + paddingTop + textHeight / 2f);
                } else if (markerValue > maxValue) {
                    // Above range, the series is squeezed into one stepY band that ends at the
                    // grid bottom.
                    point.y = (int) (gridHeight - stepY * tempValue / (maxValue - minValue) + paddingTop + textHeight / 2f);
                } else if (markerValue < minValue) {
                    // Below range, the series fills the top band, with minValue on row 1 and
                    // maxValue on row 0, matching the first two labels.
                    point.y = (int) (stepY - stepY * tempValue / (maxValue - minValue) + paddingTop + textHeight / 2f);
                }
            }
            points.add(point);
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
