/*
 * Draws a bar chart: each value gets a vertical gradient bar over a grid of horizontal lines, with
 * y-axis labels on the left, 1-based x indices beneath the grid and a title with a date legend.
 * The constructor reads the attributes, loads demo data and builds the paints. onMeasure turns the
 * data into one point per value, x being a screen position and y a bar height in pixels or -1 for
 * a gap, and the onDraw helpers read those points together with chartWidth and chartHeight. Points
 * are rebuilt only while measuring, so new data needs a layout pass.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class AnalysisBarView extends View {
    final String tag = "ReportChartView";

    private int measuredWidth;
    private int measuredHeight;
    private float minValue2 = 0;
    private int gradientStartColor = Color.RED;
    private int gradientEndColor = Color.RED;
    private Paint gradientPaint;

    /* 数据集合 */
    List<PointF> points = new ArrayList<>();
    List<Integer> data;

    // 内边距
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingTop = 0;
    int paddingBottom = 0;

    // 额外的宽度
    int extraWidth = 0;

    // 图标的实际宽和高，去除内边距后的宽高，（实际绘图区域）
    float chartWidth = 0;
    float chartHeight = 0;

    // 点的间隔x
    float stepX = 0;

    // y轴刻度的高度
    float rowHeight = 0;
    private float strokeWidth;
    // 背景网格的画笔, text画笔
    private Paint gridPaint;
    private TextPaint titlePaint;
    private TextPaint yLabelPaint;
    private TextPaint xLabelPaint;

    // Y轴刻度的文字说明及个数
    String title;
    String startSuffix;
    String endSuffix;
    List<String> yLabels;
    int yLabelCount = 6;
    int maxValue = 0;
    int minValue = 0;

    public AnalysisBarView(Context context) {
        super(context);
        parseAttributes(null, 0);
    }

    public AnalysisBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs, 0);
    }

    public AnalysisBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(attrs, defStyle);
    }

    /**
     * Reads the styled attributes by index into colours, sizes, label count and value range; an
     * absent attribute falls back to the default given (red, 30 px row height, 2 px stroke, 6
     * labels, range 0 to 100). chartHeight is fixed here, so later changes to rowHeight or
     * yLabelCount do not rescale the bars. Demo data is loaded before the paints exist, which
     * works because setData only stores the list and schedules layout.
     */
    private void parseAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AnalysisBarView, defStyle, 0);

        gradientStartColor = a.getColor(2,
                Color.RED);
        gradientEndColor = a.getColor(1,
                Color.RED);
        rowHeight = (int) a.getDimension(7, 30f);
        strokeWidth = (int) a.getDimension(3, 2f);

        yLabelCount = a.getInt(6, 6);
        minValue = a.getInt(9, 0);
        maxValue = a.getInt(8, 100);

        // Rows plus one 1dp gap per interval between labels: with 6 labels, rowHeight 30 and
        // dpToPx(1) giving 2, this is 5 * 30 + 5 * 2 = 160 px, the height given to a value equal
        // to maxValue.
        chartHeight = rowHeight * (yLabelCount - 1) + (yLabelCount - 1) * ScreenUtils.dpToPx(1);

        title = a.getString(0);
        startSuffix = a.getString(4);
        endSuffix = a.getString(5);
        a.recycle();


        // 加载demo数据
        loadDemoData();
        // 载入画笔等
        init();
    }

    private void init() {
        initPaints();
    }

    /**
     * Builds every paint anew; the skin colours are looked up at the moment this runs, and the
     * constructor runs it before any draw.
     */
    public void initPaints() {
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        // A round cap extends each bar past both end points by half the 3dp stroke width.
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setStrokeWidth(ScreenUtils.dpToPxWithContext(getContext(), 3));


        // 背景网格基本设置
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(ScreenUtils.dpToPxWithContext(getContext(), 1));
        gridPaint.setColor(SkinCompatResources.getColor(getContext(),R.color.paint_line));

        // 标题画笔的基本设置
        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(ScreenUtils.dpToPxWithContext(getContext(), 8));
        titlePaint.setColor(SkinCompatResources.getColor(getContext(),R.color.text_paint_lengend));

        // y轴的画笔基本设置
        yLabelPaint = new TextPaint();
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setTextSize(ScreenUtils.dpToPxWithContext(getContext(), 9));
        yLabelPaint.setColor(SkinCompatResources.getColor(getContext(),R.color.text_nomral));

        // x轴的画笔基本设置
        xLabelPaint = new TextPaint();
        xLabelPaint.setAntiAlias(true);
        xLabelPaint.setTextAlign(Paint.Align.CENTER);
        xLabelPaint.setTextSize(ScreenUtils.dpToPxWithContext(getContext(), 8));
        xLabelPaint.setColor(SkinCompatResources.getColor(getContext(),R.color.text_nomral));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // The plotting width leaves room for the label column: a 400 px view with no padding, no
        // extraWidth and 1dp = 2 px gives chartWidth 400 - 80 = 320.
        chartWidth = measuredWidth - paddingLeft - paddingRight - extraWidth * 2 - ScreenUtils.dpToPxWithContext(getContext(), 40);
        // The spec's height is replaced by grid rows, one 1dp line per label and 55dp for the text
        // below; with 6 labels, rowHeight 30 and 1dp = 2 px that is 150 + 12 + 110 = 272 px plus
        // vertical padding.
        measuredHeight = (int) (rowHeight * (yLabelCount - 1)
                + yLabelCount * ScreenUtils.dpToPxWithContext(getContext(), 1)
                + ScreenUtils.dpToPxWithContext(getContext(), 55) + paddingTop + paddingBottom);

        int dataSize = data.size();
        // With zero or one value stepX keeps its previous value (0 at first), so a single bar sits
        // at paddingLeft + 41dp.
        if (dataSize > 1) {
            stepX = (chartWidth / (dataSize - 1)) * 1.0f;
        }
        points.clear();
        for (int i = 0; i < data.size(); i++) {
            int value = data.get(i);
            PointF point = new PointF();
            point.x = (i * stepX) + paddingLeft + ScreenUtils.dpToPxWithContext(getContext(), 41);
            // A negative value marks a gap: y = -1 makes drawBars skip it, while it still takes an
            // x slot and an x-axis mark.
            if (value < 0) {
                point.y = -1;
            } else {
                if (value > maxValue) value = maxValue;
                if (value < minValue) value = minValue;
                // Here y is a bar height in pixels, not a screen coordinate: after clamping, 60
                // with chartHeight 160 and maxValue 100 gives 96. The scale starts at zero even
                // when minValue is higher, and a value of 0 gives height 0 and no bar.
                point.y = (chartHeight * value / (maxValue)) * 1.0f;
            }
            points.add(point);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * description：设置图表当前所显示的数据
     *
     * @param data
     */
    public void setData(List<Integer> data) {
        // Kept by reference. Points are rebuilt only in onMeasure, hence the layout request, and a
        // layout that keeps the size draws nothing, hence the invalidate; a null list throws there.
        this.data = data;
	    /* 父view必需要重新测量子view*/
        requestLayout();
        invalidate();
    }

    /**
     * description：设置Y轴坐标
     *
     * @param yLabels
     */
    public void setYdata(List<String> yLabels) {
        // Kept by reference with no redraw; drawYLabels reads the first yLabelCount entries, so
        // the list needs at least that many.
        this.yLabels = yLabels;
    }

    /**
     * description：加载demo数据
     */
    private void loadDemoData() {
        // demo
        List<Integer> dataList = new ArrayList<Integer>();
        // Four rounds of seven values plus two more give 30 points, mixing gaps (-1), a zero and
        // bars within the default 0 to 100 range.
        for (int i = 0; i < 4; i++) {

            dataList.add(10);
            dataList.add(-1);
            dataList.add(0);
            dataList.add(-1);
            dataList.add(60);
            dataList.add(-1);
            dataList.add(20);
        }
        dataList.add(30);
        dataList.add(60);

        // demo
        List<String> yDataList = new ArrayList<String>();
        yDataList.add("5");
        yDataList.add("06:00");
        yDataList.add("07:00");
        yDataList.add("08:00");
        yDataList.add("09:00");
        yDataList.add("10");
        yDataList.add("11");
        // Reversed so "11" comes first and is drawn at the top; with the default 6 labels the last
        // entry, "5", is never drawn.
        Collections.reverse(yDataList);

        setData(dataList);
        setYdata(yDataList);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTitle(canvas);
        drawYLabels(canvas);
        drawGridLines(canvas);
        drawXLabels(canvas);
        drawBars(canvas);
    }

    private void drawTitle(Canvas canvas) {
        // 文字的高度
        Paint.FontMetrics fontMetricsTitle = titlePaint.getFontMetrics();
        // The title baseline adds up the title ascent, top padding, the grid rows with their 1dp
        // lines, one y-label ascent and 10dp of space.
        Paint.FontMetrics fontMetrics = yLabelPaint.getFontMetrics();

        // Y轴(标题)
        float offsetY = Math.abs(fontMetricsTitle.top)
                + paddingTop
                + (rowHeight * (yLabelCount - 1))
                + ScreenUtils.dpToPxWithContext(getContext(), 1) * yLabelCount
                + Math.abs(fontMetrics.top)
                + ScreenUtils.dpToPxWithContext(getContext(), 10);
        // The title goes below the grid; without the title attribute nothing is written there. The
        // short diagonal line and the date string under it form a corner legend.
        canvas.drawText(title == null ? "" : title, 0, offsetY, titlePaint);
        canvas.drawLine(0, offsetY + ScreenUtils.dpToPxWithContext(getContext(), 11),
                ScreenUtils.dpToPxWithContext(getContext(), 23),
                offsetY + ScreenUtils.dpToPxWithContext(getContext(), 4),
                titlePaint);
        canvas.drawText(getContext().getResources().getString(R.string.date),
                ScreenUtils.dpToPxWithContext(getContext(), 10),
                offsetY + ScreenUtils.dpToPxWithContext(getContext(), 11)
                        + Math.abs(fontMetricsTitle.top), titlePaint);//日期 画笔
    }

    /**
     * description：画Y轴的文字说明
     *
     * @param canvas
     */
    private void drawYLabels(Canvas canvas) {
        final Paint.FontMetrics fontMetrics = yLabelPaint.getFontMetrics();
        for (int i = 0; i < yLabelCount; i++) {
            // Baselines step by one ascent plus a fixed 21dp, independent of rowHeight; label 2
            // sits at 3 ascents + 42dp + paddingTop.
            float offsetY = (i + 1f) * (Math.abs(fontMetrics.top))
                    + (i) * ScreenUtils.dpToPxWithContext(getContext(), 21)
                    + paddingTop;
            String label = yLabels.get(i);
            // Only the top label gets startSuffix and only the last gets endSuffix; an empty or
            // null suffix leaves the label as it is.
            if (i == 0) {
                if (!TextUtils.isEmpty(startSuffix)) {
                    label = yLabels.get(i) + startSuffix;
                }
            } else if (i == yLabelCount - 1) {
                if (!TextUtils.isEmpty(endSuffix)) {
                    label = yLabels.get(i) + endSuffix;
                }
            }
            canvas.drawText(label, 0, offsetY, yLabelPaint);//y坐标
        }
    }

    /**
     * description：画网格线
     *
     * @param canvas
     */
    private void drawGridLines(Canvas canvas) {
        for (int i = 0; i < yLabelCount; i++) {
            final Paint.FontMetrics fontMetrics = yLabelPaint.getFontMetrics();
            // Line i sits i rows down plus half a y-label ascent, (i + 1) dp of spacing and top
            // padding, so the first line is about level with the middle of the top label.
            float offsetY = i * rowHeight + Math.abs(fontMetrics.top) / 2f
                    + ((i + 1f) * ScreenUtils.dpToPxWithContext(getContext(), 1))
                    + paddingTop;
            canvas.drawLine(ScreenUtils.dpToPxWithContext(getContext(), 41), offsetY,
                    chartWidth + ScreenUtils.dpToPxWithContext(getContext(), 41), offsetY,
                    gridPaint);
        }
    }

    /**
     * description：画x轴上的刻度及刻度线
     *
     * @param canvas
     */
    private void drawXLabels(Canvas canvas) {
        for (int i = 0; i < points.size(); ) {
            PointF point = points.get(i);
            float offsetY = chartHeight
                    + ScreenUtils.dpToPxWithContext(getContext(), 49) + paddingTop;
            i = i + 1;
            // i was incremented first, so indices are 1-based. Numbers appear at 1, at every
            // multiple of 5 and at the last point when there are fewer than 30; the others get a
            // 1dp dot 3dp above the shared baseline. With 23 points: 1, 5, 10, 15, 20 and 23.
            if (i % 5 == 0 || i == 1 || (i == points.size() && i < 30)) {
                String string = i + "";
                canvas.drawText(i + "", point.x, offsetY, xLabelPaint);//x坐标
            } else {
                /* 画出x坐标刻度线  */
                canvas.drawCircle(point.x, offsetY - ScreenUtils.dpToPxWithContext(getContext(), 3), ScreenUtils.dpToPxWithContext(getContext(), 1), xLabelPaint);
            }
        }
    }

    private void drawBars(Canvas canvas) {
        float fontHeight;
        final Paint.FontMetrics fontMetrics = yLabelPaint.getFontMetrics();
        fontHeight = Math.abs(fontMetrics.top);
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            if (point.y > 0) {
                //LinearGradient参数说明：x0y0起始坐标x1y1结束坐标；
                float offsetY = fontHeight / 2f;
                // A new gradient per bar runs from the bar's bottom in the start colour to its top
                // in the end colour, so each bar shows the whole colour range whatever its height.
                LinearGradient linearGradient = new LinearGradient(0,
                        chartHeight + offsetY, 0, chartHeight - point.y
                        + strokeWidth + offsetY, new int[]{
                        gradientStartColor, gradientEndColor}, null,
                        Shader.TileMode.CLAMP);
                gradientPaint.setShader(linearGradient);
                // The top sits strokeWidth below the scaled height: value 60 with chartHeight 160
                // and strokeWidth 2 runs from 160 - 96 + 2 + h = 66 + h down to 160 + h, h being
                // half the y-label ascent.
                canvas.drawLine(point.x, chartHeight - point.y
                        + strokeWidth + offsetY, point.x, chartHeight + offsetY, gradientPaint);
            }
        }
    }

}
