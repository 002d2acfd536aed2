/*
 * Draws a seven-column bar chart of daily values with date labels, a baseline and a dashed average
 * line. A tap selects one bar, which is then redrawn in the selected colour with its value written
 * above as hours and minutes. readAttributes loads colours and bar width, builds the paints and
 * seeds all-zero data, which shows the empty-state text. onMeasure derives the content box and
 * column spacing that both draw passes use. drawBars rebuilds barRects on every draw, and
 * onTouchEvent hit-tests taps against them, so taps only register after a first draw.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WeekCompareAnalysis extends View {
    final String tag = "CompareAnalysis";

    //Units
    int unitCount = 4;
    List<String> xLabels;
    /**
     * The layout, labels and bars all assume exactly this many entries in both data and xLabels.
     */
    int dayCount = 7;
    //pixels
    float barGap = 0;
    /**
     * barGap is the space between two bars, while columnStep is the distance between the left
     * edges of two bars. With a width of 730, no padding and a bar width of 30: barGap = (730 -
     * 210) / 6 ≈ 86.7 and columnStep = (730 - 30) / 6 ≈ 116.7 = barGap + barWidth.
     */
    float columnStep = 0;
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingTop = 0;
    int paddingBottom = 0;
    int contentWidth = 0;
    int contentHeight = 0;

    float barWidth = 0;
    float barOffset = 0;

    //bar
    int selectedIndex = -1;
    int selectedHours = 10;
    String hourUnit = "小时";
    int selectedMinutes = 5;
    String minuteUnit = "分钟";

    //Color
    int axisColor = 0xFFFF0000;
    int selectedBarColor =0xFFFF0000;
    int selectedTextColor =0xFFFF0000;
    int labelColor =0xFFFF0000;
    int averageLineColor = 0xFFFF0000;

    //value
    int maxValue = 0;
    Integer[] data;
    int averageValue = 0;

    //paints
    private Paint axisPaint;
    private Paint averageLinePaint;
    private Paint barPaint;
    private Paint selectedBarPaint;
    private Paint averageTextPaint;
    private Paint selectedTextPaint;
    private Paint labelPaint;
    private Paint emptyTextPaint;

    List<RectF> barRects = new ArrayList<>();
    private int viewWidth;
    private int viewHeight;


    private Context context;
    public WeekCompareAnalysis(Context context) {
        super(context);
        this.context = context;
        readAttributes(null, 0);
    }

    public WeekCompareAnalysis(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs, 0);
    }

    public WeekCompareAnalysis(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs, defStyleAttr);
    }

    private void drawAxis(Canvas canvas) {
        float labelBaseline = viewHeight - DensityUtils.dp2px(16);
        float averageLineX = 0;

        //画底部文字
        for (int index = 0; index < dayCount; index++) {
            // xcenter is the centre of this column's bar, so each label is centred under its bar.
            float xcenter = (index * columnStep) + barWidth / 2 + paddingLeft;
            float x = xcenter - labelPaint.measureText(xLabels.get(index)) / 2;
            canvas.drawText(xLabels.get(index), x, labelBaseline, labelPaint);
            if(index == 0){
                // Only the first column gets a second label line, 13dp below its date.
                canvas.drawText("周一", x, labelBaseline + DensityUtils.dp2px(13), labelPaint);
            }


            if(index == 6){//周日
                // Lands halfway between columns 5 and 6, where the average caption is centred.
                averageLineX=xcenter - columnStep / 2;
            }
        }
        // This y is the same bottom edge that drawBars uses for every bar base, because barOffset
        // stays 0.
        int y=contentHeight +paddingTop +DensityUtils.dp2px(10)+ DensityUtils.dp2px(10);
        //画横轴
        canvas.drawLine(paddingLeft, y, viewWidth - paddingRight, y, axisPaint);
        //画平均线/虚线
        if(averageValue!=0) {
            // Maps the average onto the same scale as the bar tops, plus half of the 1dp stroke.
            // With average 240, max 480 and contentHeight 200, the line sits 100px below the top
            // of the content area.
            float ayy=(1 - averageValue/ ((float) maxValue*1f)) * contentHeight + paddingTop + DensityUtils.dp2px(10)+ DensityUtils.dp2px(10)
                    + DensityUtils.dp2px(1)/2f;
            canvas.drawLine(paddingLeft, ayy,
                    viewWidth - paddingRight, ayy, averageLinePaint);
            canvas.drawText("平均", averageLineX - averageTextPaint.measureText("平均") / 2, ayy - DensityUtils.dp2px(3) - averageTextPaint.getFontMetrics().bottom, averageTextPaint);
        }

    }

    private void drawBars(Canvas canvas) {
        barRects.clear();
        float left, top, right, bottom;
        float textX, textY;
        String hh, mm;

        // With every value 0 the chart would divide by zero, so the empty-state text is centred in
        // the content area instead.
        if(maxValue== 0){
            textY =contentHeight/2+ DensityUtils.dp2px(10)+ DensityUtils.dp2px(10)+paddingTop- emptyTextPaint.getFontMetrics().bottom ;
            canvas.drawText("无睡眠数据", viewWidth/2f- emptyTextPaint.measureText("无睡眠数据") / 2, textY, emptyTextPaint);
        }else{
            for (int indexOfReport = 0; indexOfReport < dayCount; indexOfReport++) {
                // used is the bar's fraction of the tallest bar: 240 with a max of 480 gives 0.5,
                // so the bar fills half of contentHeight.
                float used = data[indexOfReport] / ((float) maxValue*1f);
                // Equivalent to index * columnStep + paddingLeft, which keeps each bar centred
                // over its label from drawAxis.
                left = indexOfReport * barGap + indexOfReport * barWidth + paddingLeft;
                right = left + barWidth;
                bottom =(1 - 0) * contentHeight + barOffset + paddingTop +DensityUtils.dp2px(10)+ DensityUtils.dp2px(10);
                top = (1 - used) * contentHeight + barOffset + paddingTop+DensityUtils.dp2px(10)+ DensityUtils.dp2px(10);

                // top and bottom are stored swapped; onTouchEvent tests against this order
                barRects.add(new RectF(left, bottom, right, top));
                if (selectedIndex == indexOfReport) {
                    canvas.drawRect(left, bottom, right, top, selectedBarPaint);

                    float hhWidth=0,spaceh=0,mmWidth=0, spacem=0;
                    float width=0;
                    // Zero hours are left out entirely, so 45 minutes is drawn as just the minutes
                    // and their unit.
                    if(selectedHours!=0) {
                        hh = "" + selectedHours;
                        hhWidth = selectedTextPaint.measureText(hh);
                        spaceh = selectedTextPaint.measureText(hourUnit);
                        width = hhWidth + 0 + spaceh;
                    }
                    mm = "" + selectedMinutes;
                    mmWidth = selectedTextPaint.measureText(mm);
                    spacem = selectedTextPaint.measureText(minuteUnit + "");
                    width += mmWidth + spacem;

                    // The value text always sits on a fixed baseline 10dp from the top, inside the
                    // 20dp band that onMeasure reserves above the bars.
                    textY = DensityUtils.dp2px(10);
                    textX = left + barWidth / 2 - width / 2;//中心对齐
                    // Clamps the centred text so it never runs past the left or right edge of the
                    // view when an edge bar is selected.
                    if(textX<0f) textX=0;
                    if(textX+width>viewWidth) textX=viewWidth-width;
                    if(selectedHours!=0) {
                        canvas.drawText("" + selectedHours, textX, textY, selectedTextPaint);
                        textX = textX + hhWidth;
                        canvas.drawText(hourUnit, textX, textY, selectedTextPaint);
                        textX = textX + spaceh;
                    }
                    canvas.drawText("" + selectedMinutes, textX, textY, selectedTextPaint);
                    textX = textX + mmWidth;
                    canvas.drawText(minuteUnit+"", textX, textY, selectedTextPaint);
                } else {
                    canvas.drawRect(left, top, right, bottom, barPaint);
                }
            }
        }

    }

    /**
     * Averages only the non-null, non-zero entries, using integer division. For {60, 0, 90, 0, 0,
     * 0, 0} it returns 150 / 2 = 75. All zeros give 0, which suppresses the average line.
     */
    private int computeAverage(Integer[] data){
        int average=0;
        int ys=0;
        for(int i=0;i<data.length;i++) {
            if(data[i]!=null&&data[i]!=0) {
                average += data[i];
                ys++;
            }
        }
        if(ys!=0) average=average/ys;
        return average;
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        // attrs is null for the one-argument constructor, so every value then comes from its
        // default.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.WeekCompareAnalysis, defStyleAttr, 0);
        // attribute indexes within R.styleable.WeekCompareAnalysis
        //Bar
        barWidth = (float)a.getDimension(2, 30);

        //Colors
        axisColor = a.getColor(1, 0xFFFF0000);
        selectedBarColor =a.getColor(3, 0xFFFF0000);
        selectedTextColor =a.getColor(4, 0xFFFF0000);
        averageLineColor=a.getColor(0, 0xFFFF0000);
        labelColor=a.getColor(5, 0xFFFF0000);

        a.recycle();

        // The paints copy the colour fields, so they must be built after the colours are read
        // above.
        initPaints();
        // Seeds seven zeros so that maxValue is 0 and the empty-state text shows until setData is
        // called. The labels are used until setXData replaces them.
        data = new Integer[]{0,0,0,0,0,0,0};
        maxValue = Collections.max(Arrays.asList(data));
        xLabels=Arrays.asList("10.1","10.2","10.3","10.4","10.5","10.6","10.7");

        averageValue =computeAverage(data);
    }

    /**
     * Creates fresh paints from the current colour fields. Bars and the empty-state text share
     * axisColor with the baseline.
     */
    public void initPaints(){
        axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStrokeWidth(DensityUtils.dp2px(1));
        axisPaint.setColor(axisColor);

        averageLinePaint = new Paint();
        averageLinePaint.setStyle(Paint.Style.FILL);
        averageLinePaint.setStrokeWidth(DensityUtils.dp2px(1));
        averageLinePaint.setColor(averageLineColor);
        averageLinePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtils.dp2px(2), DensityUtils.dp2px(1)},0));

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setAntiAlias(true);
        barPaint.setColor(axisColor);

        selectedBarPaint = new Paint();
        selectedBarPaint.setStyle(Paint.Style.FILL);
        selectedBarPaint.setColor(selectedBarColor);

        averageTextPaint = new TextPaint();
        averageTextPaint.setStyle(Paint.Style.FILL);
        averageTextPaint.setColor(Color.parseColor("#FFBFC2CC"));
        averageTextPaint.setTextSize(DensityUtils.dp2px(8));

        selectedTextPaint = new TextPaint();
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setColor(selectedTextColor);
        selectedTextPaint.setTextSize(DensityUtils.dp2px(10));

        labelPaint = new TextPaint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(DensityUtils.dp2px(10));

        emptyTextPaint = new TextPaint();
        emptyTextPaint.setStyle(Paint.Style.FILL);
        emptyTextPaint.setColor(axisColor);
        emptyTextPaint.setTextSize(DensityUtils.dp2px(14));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAxis(canvas);
        drawBars(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as the final size whatever the measure mode, so the view needs a
        // concrete width and height from its parent.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        contentWidth = viewWidth - paddingLeft - paddingRight;
        // Reserves 20dp above the bars for the selected value text and 30dp below them for the two
        // label lines, beside the padding.
        contentHeight = viewHeight- DensityUtils.dp2px(10)- DensityUtils.dp2px(10)
                - paddingTop - paddingBottom-DensityUtils.dp2px(30);
        // Both spacings divide by dayCount - 1 because the first and last bars sit flush against
        // the padding.
        barGap = (float) (viewWidth - dayCount* barWidth - paddingLeft - paddingRight) / (float) (dayCount - 1);//两bar间距
        columnStep = (float) (viewWidth - barWidth - paddingLeft - paddingRight) / (float) (dayCount - 1);//开始位置和结束位置除外
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is what makes the view receive the ACTION_UP that does the
                // selection.
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                for (int i = 0; i < barRects.size(); i++) {
                    RectF rectF = barRects.get(i);
                    // Because the rect's top holds the bar base and its bottom holds the bar top,
                    // this accepts y between those two values. Only the painted height can be hit,
                    // so a zero-value bar is hit only exactly on its base.
                    if (x >= rectF.left && x <= rectF.right
                            && y <= rectF.top && y >= rectF.bottom) {
                        setSelect(i);
                        return true;
                    }
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * The array must hold at least dayCount entries, since drawBars reads that many. The selection
     * is cleared because the old index may no longer match the new values.
     */
    public void setData(Integer[] data){
        this.data=data;
        selectedIndex=-1;
        maxValue = Collections.max(Arrays.asList(data));
        averageValue =computeAverage(data);
        invalidate();
    }

    public void setSelect(int index){
        selectedIndex=index;
        // Splits the value as minutes: 125 becomes 2 hours and 5 minutes. The index must lie
        // within data, and the minute unit switches to the short form.
        int value=data[index];
        selectedHours=value/60;
        hourUnit="小时";
        selectedMinutes=value%60;
        minuteUnit="分";
        invalidate();
    }

    public void setXData(List<String> data){
        // Does not invalidate, so new labels appear only on the next redraw; the list needs
        // dayCount entries.
        this.xLabels = data;
    }

}
