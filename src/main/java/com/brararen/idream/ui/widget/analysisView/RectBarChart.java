/*
 * Draws a chart laid out for five vertical bars, one per RectBarData entry. It has dashed
 * horizontal guide lines with y labels on the left, a smooth curve through points just above the
 * bar tops with a gradient fill beneath it, and a date label under each slot. onMeasure derives
 * the bar spacing and the usable bar height from the view size; onDraw uses them to draw the y
 * axis first, then the fill, curve, dates and bars. Colours, the bar drawable, the value range and
 * the y label count come from XML attributes read once in the constructor. Without data, the chart
 * shows the five previous days with no values set.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class RectBarChart extends View {
    private int width;
    private int height;

    //柱子图画笔
    Paint fillPaint;
    /**
     * Fills the area under the curve, using a vertical gradient shader that drawBars rebuilds on
     * each draw.
     */
    Paint gradientPaint;
    /**
     * A 3dp round-capped stroke for the curve; its colour is set from lineColor on every draw.
     */
    Paint linePaint;//画笔
    /**
     * Paint for the dashed guide lines; its colour is fixed from dashColor when initPaints runs.
     */
    Paint dashPaint;
    TextPaint yLabelPaint;//文字画笔
    TextPaint dateLabelPaint;//文字画笔

    //柱子图背景
    Drawable bar;
    //渐变颜色
    int fillStartColor;
    int fillEndColor;
    int lineColor;
    int dashColor;

    //x轴数据
    List<RectBarData> dateList = new ArrayList<>();
    //x轴数据摆放时的间隔
    private float barGap;// px
    //柱子宽度
    private final int barWidth = DensityUtils.dp2px(18);

    /**
     * Left margin before the first bar; bottomSpace below serves as the right margin in the
     * spacing formula in onMeasure.
     */
    private int headerSpace = DensityUtils.dp2px(39);//px
    private int bottomSpace = DensityUtils.dp2px(22);

    //柱子显示高度范围
    private int barAreaHeight;//显示区域高度
    List<Point> points = new ArrayList<>();
    /**
     * Number of y labels and guide lines; initAttributes replaces this value with the attribute
     * default of 6. It must be at least 2, because drawYAxis divides by yCount - 1.
     */
    int yCount = 5;//y轴参考点
    /**
     * Pixel size applied to yLabelPaint at the start of each drawYAxis call.
     */
    float yTextSize = 10; //y轴文字大小
    /**
     * The value range mapped onto barAreaHeight; maxValue must differ from minValue for the bar
     * height division.
     */
    int maxValue = 5;
    int minValue = 0;
    String unit = "h";//单位

    Context context;
    int dashLeftPadding = 0;

    /**
     * Each constructor calls initAttributes, so the attributes, paints and default dates are ready
     * before the first measure.
     */
    public RectBarChart(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RectBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RectBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawYAxis(canvas);
        drawBars(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as they are, whatever the mode, and then set as the measured
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽高
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The spacing assumes exactly five bars between headerSpace on the left and bottomSpace on
        // the right. At density 1 and width 360, (360 - 39 - 22 - 5*18)/4 gives 52.25 px between
        // bars.
        barGap = (width - headerSpace - bottomSpace - barWidth * 5) / 4f;
        // Bars stand on baseY = height - 25dp, so this height leaves 8dp above the tallest bar.
        barAreaHeight = height - DensityUtils.dp2px(25) - DensityUtils.dp2px(8);
        setMeasuredDimension(width, height);
    }

    private void drawBars(Canvas canvas) {
        points.clear();
        Path bezierPath = new Path();
        Path shaderPath = new Path();
        // The curve and the bars share this baseline; the y axis uses its own baseline, 17dp from
        // the bottom.
        int baseY = height - DensityUtils.dp2px(25);
        Point firstPoint = null;
        Point lastPoint = null;
        for (int i = 0; i < dateList.size(); i++) {
            //计算矩形和曲线上的点
            int beginX = (int) (headerSpace + barWidth * i + i * barGap);
            RectBarData rectBarData = dateList.get(i);
            // An entry without a value gets no bar and no curve point, and the curve joins the
            // valued entries on either side of it directly.
            if (rectBarData.getValue() != null) {
                float value = rectBarData.getValue();
                if (value > maxValue) {
                    value = maxValue;
                }
                // Bar height is barAreaHeight*(value - minValue)/(maxValue - minValue). With range
                // 0..5 and barAreaHeight 200, a value of 2.5 gives a 100 px bar; values are
                // clamped only at the top.
                Rect rect = new Rect(beginX, baseY - (int) (barAreaHeight * (value - minValue) / ((maxValue - minValue) * 1f)), beginX + barWidth, baseY);
                int middleX = beginX + barWidth / 2;

                // The curve point sits 6dp above the bar top, at the bar's horizontal centre.
                Point currentPoint = new Point(middleX, (int) (rect.top - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics())));
                points.add(currentPoint);
                // The first valued point starts both paths and is kept so the fill can close back
                // to it.
                if (bezierPath.isEmpty()) {
                    bezierPath.moveTo(currentPoint.x, currentPoint.y);
                    shaderPath.moveTo(currentPoint.x, currentPoint.y);
                    firstPoint = currentPoint;
                    lastPoint = firstPoint;
                } else {
                    if (lastPoint != null) {
                        // The control points lie barGap/2 right of the previous point and barGap/2
                        // left of this one, each at its own point's height, so the curve leaves
                        // and enters every point horizontally.
                        bezierPath.cubicTo(lastPoint.x + barGap / 2, lastPoint.y, currentPoint.x - barGap / 2, currentPoint.y, currentPoint.x, currentPoint.y);//绘制三阶贝塞尔曲线
                        shaderPath.cubicTo(lastPoint.x + barGap / 2, lastPoint.y, currentPoint.x - barGap / 2, currentPoint.y, currentPoint.x, currentPoint.y);//绘制三阶贝塞尔曲线
                    }
                    lastPoint = currentPoint;
                }
            }
        }
        // With at least one valued entry, the fill path drops to the baseline under the last
        // point, runs back under the first and returns to its start, enclosing the area under the
        // curve.
        if (lastPoint != null) {
            shaderPath.lineTo(lastPoint.x, baseY);
            shaderPath.lineTo(firstPoint.x, baseY);
            shaderPath.lineTo(firstPoint.x, firstPoint.y);
            // The gradient runs from fillStartColor at the top of the bar area to fillEndColor at
            // the baseline.
            LinearGradient shader = new LinearGradient(0, baseY - barAreaHeight, 0, baseY, new int[]{fillStartColor, fillEndColor}, null, Shader.TileMode.CLAMP);
            gradientPaint.setShader(shader);
            canvas.drawPath(shaderPath, gradientPaint);
            linePaint.setColor(lineColor);
            canvas.drawPath(bezierPath, linePaint);
        }

        // This second pass draws a date label for every entry and a bar for each valued one after
        // the fill and curve, so the bars sit on top of them.
        for (int i = 0; i < dateList.size(); i++) {
            int beginX = (int) (headerSpace + barWidth * i + i * barGap);
            RectBarData rectBarData = dateList.get(i);
            //绘制日期文字
            String date = rectBarData.getDate();
            float fontHeight = dateLabelPaint.getFontMetrics().bottom - dateLabelPaint.getFontMetrics().top;
            // The date baseline is half a line height above the bottom edge, centred under the
            // slot.
            canvas.drawText(date, beginX + barWidth / 2f, height - fontHeight / 2f, dateLabelPaint);


            if (rectBarData.getValue() != null) {
                float value = rectBarData.getValue();
                if (value > maxValue) {
                    value = maxValue;
                }
                Rect rect = new Rect(beginX, baseY - (int) (barAreaHeight * (value - minValue) / ((maxValue - minValue) * 1f)), beginX + barWidth, baseY);
                bar.setBounds(rect);//设置bar的边界
                bar.draw(canvas);
            }
        }
    }

    private void drawYAxis(Canvas canvas) {
        // Guide rows are spread above a baseline 17dp from the bottom: yCount text rows of
        // fontHeight plus yCount - 1 equal gaps fill leftY, with the row height taken from the
        // date label paint.
        int baseY = height - DensityUtils.dp2px(17);
        float fontHeight = dateLabelPaint.getFontMetrics().bottom - dateLabelPaint.getFontMetrics().top;
        float leftY = height - DensityUtils.dp2px(17);
        // For example, leftY 183 px, fontHeight 16 and yCount 6 give gaps of (183 - 96)/5 = 17.4
        // px.
        float betweenY = (leftY - yCount * fontHeight) / (yCount - 1);
        // Integer division keeps the label steps whole: range 0..5 with yCount 6 gives steps of 1
        // and labels 0h to 5h.
        int interval = (maxValue - minValue) / (yCount - 1);
        yLabelPaint.setTextSize(yTextSize);
        for (int i = 0; i < yCount; i++) {
            String label = (minValue + i * interval) + unit;
            float fontLength = yLabelPaint.measureText(label);
            // Row i counts upward from the baseline. The guide line passes through the middle of
            // the row, and the text baseline sits a quarter line lower so the label looks centred
            // on the line.
            float yPoint = baseY - fontHeight / 2 - i * (betweenY + fontHeight);
            // yLabelPaint is centre-aligned, so an x of half the label width puts the label's left
            // edge at 0.
            float xPoint = fontLength / 2;
            canvas.drawText(label, xPoint, yPoint + fontHeight / 4, yLabelPaint);
            canvas.drawLine(dashLeftPadding, yPoint, width, yPoint, dashPaint);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        // Any colour attribute that is not set defaults to transparent.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.RectBarChart, 0, 0);
        bar = attributes.getDrawable(R.styleable.RectBarChart_rectBar_bar);
        fillStartColor = attributes.getColor(R.styleable.RectBarChart_rectBar_fillStartColor, Color.TRANSPARENT);
        fillEndColor = attributes.getColor(R.styleable.RectBarChart_rectBar_fillEndColor, Color.TRANSPARENT);
        lineColor = attributes.getColor(R.styleable.RectBarChart_rectBar_lineColor, Color.TRANSPARENT);
        dashColor = attributes.getColor(R.styleable.RectBarChart_rectBar_dashColor, Color.TRANSPARENT);
        yTextSize = attributes.getDimensionPixelOffset(R.styleable.RectBarChart_rectBar_ytext_size, 10);
        dashLeftPadding = attributes.getDimensionPixelOffset(R.styleable.RectBarChart_rectBar_ytext_size, 20);
        // yCount, maxValue and minValue fall back to 6, 5 and 0 here, which overrides the field
        // initialisers.
        yCount = attributes.getInt(R.styleable.RectBarChart_rectBar_yCount, 6);
        maxValue = attributes.getInt(R.styleable.RectBarChart_rectBar_maxValue, 5);
        minValue = attributes.getInt(R.styleable.RectBarChart_rectBar_minValue, 0);
        attributes.recycle();
        // initPaints must run after the attribute reads because dashPaint takes dashColor when it
        // is created.
        initPaints();
        // dateList is still the empty list from its initialiser at this point, so the default
        // dates are always installed at construction.
        if (dateList == null || dateList.size() == 0) {
            dateList = createDefaultDates();
        }
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        linePaint.setStrokeCap(Paint.Cap.ROUND);      //设置线头风格

        dateLabelPaint = new TextPaint();
        dateLabelPaint.setAntiAlias(true);
        dateLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        dateLabelPaint.setTextAlign(Paint.Align.CENTER);
        dateLabelPaint.setColor(Color.parseColor("#979797"));

        yLabelPaint = new TextPaint();
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setTextAlign(Paint.Align.CENTER);
        yLabelPaint.setColor(Color.parseColor("#979797"));

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
        dashPaint.setColor(dashColor);
        float stick = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        dashPaint.setPathEffect(new DashPathEffect(new float[]{stick, stick}, 0f));//数组依次为实线长度和间隔长度，第二个参数为偏移量
    }

    /**
     * Builds five entries for the five days before today, stepping the calendar back one day per
     * pass. The two most recent get fixed word labels and the rest get MM.dd dates, and no values
     * are set. The list is then reversed so the oldest day is drawn on the left.
     */
    private List<RectBarData> createDefaultDates() {
        Calendar calendar = Calendar.getInstance();
        List<RectBarData> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            RectBarData rectBarData = new RectBarData();
            if (i == 0) {
                rectBarData.setDate("昨天");
            } else if (i == 1) {
                rectBarData.setDate("前天");
            } else {
                rectBarData.setDate(DateUtils.formatDate("MM.dd", calendar.getTime()));
            }
            list.add(rectBarData);
        }
        Collections.reverse(list);
        return list;
    }

    public int getBottomSpace() {
        return bottomSpace;
    }

    public int getDashLeftPadding() {
        return dashLeftPadding;
    }

    /**
     * Returns the list that is drawn, as held.
     */
    public List<RectBarData> getDateList() {
        return dateList;
    }

    public int getHeaderSpace() {
        return headerSpace;
    }

    public float getyTextSize() {
        return yTextSize;
    }

    /**
     * bottomSpace is only read in onMeasure, so a change shows after the next measure.
     */
    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public void setDashLeftPadding(int dashLeftPadding) {
        this.dashLeftPadding = dashLeftPadding;
    }

    /**
     * Replaces the drawn list and redraws; entries past the fifth are placed beyond the spacing
     * computed for five.
     */
    public void setDateList(List<RectBarData> dateList) {
        this.dateList = dateList;
        invalidate();
    }

    /**
     * Bar positions use the new value at the next draw, but barGap only picks it up at the next
     * measure.
     */
    public void setHeaderSpace(int headerSpace) {
        this.headerSpace = headerSpace;
    }

    /**
     * This setter and the ones below it post no redraw; their values show at the next draw.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setRectBarChartBar(Drawable bar) {
        this.bar = bar;
    }

    public void setRectBarChartFillEndColor(int fillEndColor) {
        this.fillEndColor = fillEndColor;
    }

    public void setRectBarChartFillStartColor(int fillStartColor) {
        this.fillStartColor = fillStartColor;
    }

    public void setRectBarChartLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setyCount(int yCount) {
        this.yCount = yCount;
    }

    public void setyTextSize(float yTextSize) {
        this.yTextSize = yTextSize;
    }
}
