/*
 * Plots two series of integer levels as filled area shapes over dashed horizontal grid rows, with
 * scale labels on the left and a row of coloured dots along the top for records positioned by
 * their begin time. setData stores the lists and time range, finds the combined min and max, and
 * calls updateLabels to fit a stepped scale. onMeasure turns the values into pixel points on that
 * scale and fixes the view height. onDraw paints labels, grid, curves and record dots from those
 * precomputed fields. The points are rebuilt only in onMeasure, so new data shows only after a
 * layout pass, for example via refresh.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.utils.DensityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoiceAnalysis extends View {

    final String tag = "ReportAnalysis";

    private int height;
    private int width;

    private TextPaint labelPaint;
    private Paint curvePaint;
    private Paint dashPaint;
    private Paint markerPaint;
    private Context context;

    private int snoreColor;
    String label;
    private int gridColor;
    private int labelColor;
    float touchX;
    float touchY;
    private int markerColor;

    private TextPaint titlePaint;
    private Paint borderPaint;
    private Paint baselinePaint;

    /**
     * Height of the label font above the baseline, taken from the font metrics top in onMeasure.
     * Half of it centres grid lines and baseline points on label rows.
     */
    private int textHeight = 0;
    private int borderColor = Color.RED;

    private String unit = "dB";

    /**
     * Pixel points rebuilt by every onMeasure. Each list holds a baseline point, one point per
     * value, a baseline point under the last value and a copy of the first point, so it closes
     * into a fillable shape of size n + 3.
     */
    List<Point> snorePoints = new ArrayList<Point>();
    List<Point> secondPoints = new ArrayList<Point>();

    
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingTop = 0;
    int paddingBottom = 0;
    int chartWidth = 0;
    int chartHeight = 0;
    /**
     * Horizontal pixel gap between consecutive values. It is reassigned for the second series, so
     * after measuring it holds the second series' step whenever that series has more than one
     * value.
     */
    float xStep = 0;
    int rowSpacing = 0;
    
    int labelCount = 6;// Y轴刻度数量（包含0点）
    int gridCount = 7;// X轴网格数
    /**
     * Top and bottom of the Y scale. They are set by setData and then widened and rounded by
     * updateLabels, and onMeasure divides by their difference.
     */
    int maxValue = 0;// Y轴最大刻度
    int minValue = 0;// Y轴最小刻度



    List<Integer> snoreValues = new ArrayList<Integer>();
    List<Integer> secondValues = new ArrayList<Integer>();
    List<String> labels = new ArrayList<String>();
    List<dreamRecord> records = new ArrayList<>();

    /**
     * Index into snorePoints, not into snoreValues: point i ≥ 1 is value i − 1, and -1 means no
     * hit.
     */
    int selectedIndex = -1;
    long startTime = 0;
    long endTime = 0;

    long lastTime = 0;

    private Paint recordPaint;
    /**
     * When set, updateLabels uses a fixed 100/66/33/0 scale instead of one fitted to the data.
     */
    boolean moving = false;

    public VoiceAnalysis(Context context) {
        super(context);
        this.context = context;
        initAttrs(null, 0);
    }

    public VoiceAnalysis(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs, 0);
    }

    public VoiceAnalysis(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttrs(attrs, defStyle);
    }


    /**
     * 画网格
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
        // 画横网格线
        for (int i = 0; i < labelCount; i++) {
            // Grid lines begin 23dp from the left edge, leaving that strip for labels.
            float x = DensityUtils.dpToPx(23);
            // Rows are rowSpacing plus 1dp apart, starting half a text height below the top
            // padding, so each line crosses the middle of the label drawn for that row.
            float y = (rowSpacing + DensityUtils.dpToPx(1)) * i + paddingTop + textHeight / 2;
            canvas.drawLine(x, y, chartWidth + DensityUtils.dpToPx(23), y, dashPaint);
        }
    }

    private void drawCurves(Canvas canvas){


        curvePaint.setColor(Color.parseColor("#5A9478E2"));

        Path path = new Path();

        // The loop stops one short of the end because each step draws a line to the following
        // point.
        for (int i = 0; i < snorePoints.size() - 1; i++) {
            Point p = snorePoints.get(i);
            Point p2 = getNextSnorePoint(i);
            // getNextSnorePoint returns null for a next point with y ≤ 0, and a y of -1 marks a
            // point to skip. Both segments touching a gap point are dropped. The next lineTo then
            // joins from the last reached point, so the shape bridges the gap with a straight
            // edge: with a gap at k, it runs from point k−1 to point k+2.
            if (p2 == null || p.y == -1) {
                continue;
            }
            if (i == 0) {
                path.moveTo(p.x, p.y);
            }
            path.lineTo(p2.x, p2.y);
        }
        // curvePaint is FILL style, so the closed point list is drawn as a filled area, not a
        // line.
        canvas.drawPath(path, curvePaint);

        curvePaint.setColor(Color.parseColor("#8C4970F5"));
        Path path1 = new Path();

        for (int i = 0; i < secondPoints.size() - 1; i++) {
            Point p = secondPoints.get(i);
            Point p2 = getNextSecondPoint(i);
            if (p2 == null || p.y == -1) {
                continue;
            }
            if (i == 0) {
                path1.moveTo(p.x, p.y);

            }
            path1.lineTo(p2.x, p2.y);
        }
        canvas.drawPath(path1, curvePaint);
    }

    private void drawRecords(Canvas canvas){
        // This line runs from 4dp to 3dp in y, so it slopes slightly. It is drawn before the early
        // returns, so it appears even without records or a time range.
        canvas.drawLine(DensityUtils.dpToPx(23), DensityUtils.dpToPx(4), chartWidth + DensityUtils.dpToPx(23), DensityUtils.dpToPx(3), baselinePaint);
        long sum = endTime - startTime;
        if (records == null) return;
        // A zero range would divide by zero in the position formula below.
        if(sum == 0) return;
        for (dreamRecord record : records) {

            // A dream ID of exactly 0 gets one colour. A null or any other ID gets the other.
            if (record.getDreamID() != null && record.getDreamID() == 0) {
                recordPaint.setColor(Color.parseColor("#FFA5D4DC"));
            } else {
                recordPaint.setColor(Color.parseColor("#FFFFBF72"));
            }
            long beginTime = record.getBeginTime() != null ? record.getBeginTime() : 0;
            if(beginTime == 0) continue;
            // Long integer division truncates before the float conversion. Example: chartWidth
            // 600, startTime 0, endTime 1000, beginTime 250 gives 150, plus 23dp.
            float bt = chartWidth * (beginTime - startTime) / sum + DensityUtils.dpToPx(23);
            float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, getResources().getDisplayMetrics());

            if(bt != -1){
                // The dot's centre height equals its 3.5dp radius, so the dot touches the top
                // edge.
                canvas.drawCircle(bt, dp, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, getResources().getDisplayMetrics()), recordPaint);

            }

        }
    }

    /**
     * 画刻度文字
     */
    private void drawLabels(Canvas canvas) {
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        for (int i = 0; i < labels.size(); i++) {
            // Placing the baseline at |ascent| puts the top of each label on its row. labels[0] is
            // the largest value. There is one label per row, but the moving scale has only four.
            float y = Math.abs(metrics.ascent) + (rowSpacing + DensityUtils.dpToPx(1)) * i + paddingTop;
            canvas.drawText(labels.get(i), 0, y, labelPaint);
        }
    }



    /**
     * Returns the following point only if it exists and lies below the top edge (y > 0). Otherwise
     * it returns null, which makes drawCurves skip that segment.
     */
    private Point getNextSecondPoint(int index) {
        int next = index + 1;
        if (next < secondPoints.size()) {
            Point p = secondPoints.get(next);
            if (p.y > 0) {
                return p;
            }
        }
        return null;
    }

    private Point getNextSnorePoint(int index) {
        int next = index + 1;
        if (next < snorePoints.size()) {
            Point p = snorePoints.get(next);
            if (p.y > 0) {
                return p;
            }
        }
        return null;
    }

    /**
     * 查找触摸的坐标点索引
     *
     * @param event
     */
    private int findTouchedIndex(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        for (int i = 0; i < snorePoints.size(); i++) {
            float x = snorePoints.get(i).x;
            if (Math.abs(x - touchX) <= Math.abs(Math.ceil(xStep) / 2)) {
                return i;
            }
        }
        return -1;
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        //初始化属性
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ReportAnalysis, defStyleAttr, 0);

        //网格线颜色
        gridColor = a.getColor(0, Color.RED);
        //标签颜色
        labelColor = a.getColor(6, Color.RED);
        //打鼾曲线颜色
        snoreColor = a.getColor(2, Color.RED);
        //边框颜色
        borderColor = a.getColor(1, Color.RED);
        //标记线颜色
        markerColor = a.getColor(3, Color.RED);
        // The default of 30 is in raw pixels, not dp.
        rowSpacing = (int) a.getDimension(9, 30);
        labelCount = a.getInt(8, 6);
        gridCount = a.getInt(7, 7);
        // chartHeight is fixed here and not recomputed on measure. Example: rowSpacing 30,
        // labelCount 6 and dpToPx(1) = 3 give 150 + 18 = 168.
        chartHeight = rowSpacing * (labelCount - 1) + labelCount * DensityUtils.dpToPx(1);
        label = a.getString(5);
        unit = a.getString(4);
        if (unit == null) {
            unit = "";
        }

        // At this point minValue and maxValue are both 0, so the starting scale becomes 0 to 5 in
        // steps of 1.
        updateLabels();


        a.recycle();

        initPaints();
    }

    /**
     * This needs labelCount of at least 2, since it divides by labelCount − 1.
     */
    private void updateLabels() {
        if (moving) {
            maxValue = 100;
            minValue = 0;
            labels.clear();
            labels.add("100");
            labels.add("66");
            labels.add("33");
            labels.add("0");
        } else {

            // This pads the data range by 5 on each side. Calling it again without setData
            // resetting min and max would pad twice.
            minValue -= 5;
            maxValue += 5;




            if (minValue < 0) {
                minValue = 0;
            }

            int delta = maxValue - minValue;
            int n = 0;
            // The step is delta divided by the number of gaps, rounded up. Example: min 0 and max
            // 48 become 0 and 53; 53 / 5 is 10 remainder 3, so the step is 11 and the labels are
            // 55, 44, 33, 22, 11, 0.
            n = delta / (labelCount - 1);
            if (delta % (labelCount - 1) != 0) {
                n += 1;
            }
            // A step of zero would collapse the scale, so equal min and max still get a step of 1.
            if (n == 0) {
                n = 1;
            }
            maxValue = minValue + (labelCount - 1) * n;

            labels.clear();
            // The loop counts down so labels[0] is the top value and matches the first drawn row.
            for (int i = labelCount - 1; i >= 0; i--) {
                labels.add("" + (minValue + i * n));
            }
        }
    }


    private void resetPaints() {
        initPaints();

    }

    /**
     * Reads a file from the app's assets as UTF-8 and joins its lines with the line breaks
     * removed. The try-with-resources block closes the reader and the stream underneath it.
     */
    public String readAsset(String file) throws IOException {
        InputStreamReader isr = new InputStreamReader(getResources().getAssets().open(file), "UTF-8");
        String str = "";
        try (BufferedReader reader = new BufferedReader(isr)) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                str += line;
            }
        }

        return str;
    }


    public List<Point> getSnoreListPoint() {
        return snorePoints;
    }

    /**
     * This must run after the colour attributes are read, because markerPaint and borderPaint copy
     * those values.
     */
    public void initPaints() {
        curvePaint = new Paint();
        curvePaint.reset();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.FILL);

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.FILL);
        dashPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{DensityUtils.dpToPx(4), DensityUtils.dpToPx(4)}, 0));
        dashPaint.setColor(ContextCompat.getColor(context, R.color.paint_line_report));

        markerPaint = new Paint();
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        markerPaint.setColor(markerColor);

        labelPaint = new TextPaint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DensityUtils.dpToPx(10));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.text_normal_bfc2cc));


        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(DensityUtils.dpToPx(12));
        titlePaint.setColor(ContextCompat.getColor(context, R.color.text_normal_d5e5fb));

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        borderPaint.setColor(borderColor);

        baselinePaint = new Paint();
        baselinePaint.setStyle(Paint.Style.FILL);
        baselinePaint.setAntiAlias(true);
        baselinePaint.setStrokeWidth(DensityUtils.dpToPx(1));
        baselinePaint.setColor(Color.parseColor("#30AEB4FE"));



        recordPaint = new Paint();
        recordPaint.setAntiAlias(true);
        recordPaint.setStyle(Paint.Style.FILL);
        recordPaint.setStrokeWidth(DensityUtils.dpToPx(1));
    }

    /**
     * requestLayout leads to onMeasure, which is the only place the point lists are rebuilt from
     * the stored values.
     */
    public void refresh() {
        requestLayout();
    }

    /**
     * The caller's lists are kept by reference, not copied, and are read again on each measure.
     */
    public void setData(List<Integer> snoreValues, List<Integer> secondVoiceValues, List<dreamRecord> records, long startTime, long endTime) {
        this.snoreValues = snoreValues;
        this.secondValues = secondVoiceValues;
        this.startTime = startTime;
        this.endTime = endTime;
        this.records = records;


        int minSnoreValue = 0;
        int maxSnoreValue = 0;
        if (snoreValues.size() > 0) {
            // A maximum above 100 is replaced by 97 before the scale is fitted.
            maxSnoreValue = Collections.max(snoreValues) > 100 ? 97 : Collections.max(snoreValues);
            minSnoreValue = Collections.min(snoreValues);
        }

        int minOtherValue = 0;
        int maxOtherValue = 0;
        if (secondVoiceValues.size() > 0) {
            maxOtherValue = Collections.max(secondVoiceValues) > 100 ? 97 : Collections.max(secondVoiceValues);
            minOtherValue = Collections.min(secondVoiceValues);
        }

        // A series with no values still contributes 0 to both the min and the max.
        maxValue = Math.max(maxSnoreValue, maxOtherValue);
        minValue = Math.min(minSnoreValue, minOtherValue);
        updateLabels();
    }

    public int selectIndex(MotionEvent event) {
        selectedIndex = findTouchedIndex(event);
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas);
        drawGrid(canvas);
        drawCurves(canvas);
        drawRecords(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width follows the measure spec. The height is recomputed from the row layout
        // just below.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);


        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // 23dp is subtracted for the label strip, matching the left offset added to every point's
        // x.
        chartWidth = width - paddingLeft - paddingRight - DensityUtils.dpToPx(23);



        textHeight = (int) Math.abs(labelPaint.getFontMetrics().top);
        height = (rowSpacing * (labelCount - 1) + textHeight + DensityUtils.dpToPx(4) + paddingTop + paddingBottom);

        if (snoreValues.size() > 1) {
            // With a single value xStep keeps its earlier value, and with no values no points are
            // built.
            xStep = chartWidth / (1f * (snoreValues.size() - 1));
        }

        int value;
        int val;

        snorePoints.clear();
        secondPoints.clear();

        for (int i = 0; i < snoreValues.size(); i++) {
            // 打鼾
            value = snoreValues.get(i) == null ? minValue : snoreValues.get(i) - minValue;
            if (i == 0) {
                snorePoints.add(new Point((int) (i * xStep) + paddingLeft + DensityUtils.dpToPx(23), chartHeight + paddingTop + textHeight / 2 - DensityUtils.dpToPx(2)));
            }
            Point p = new Point();

            p.x = (int) (i * xStep) + paddingLeft + DensityUtils.dpToPx(23);


            // This sentinel difference sets y to -1, which drawCurves treats as a point to skip.
            if (value == Integer.MIN_VALUE + 1) {
                p.y = -1;
            } else {
                val = value;
                if (val > maxValue) {
                    val = maxValue;
                }
                if (val < 0) {
                    val = 0;
                }

                if (maxValue - minValue == 0) {
                    p.y = chartHeight + paddingTop + textHeight / 2 - DensityUtils.dpToPx(2);
                } else {
                    // The y position is inverted so larger values sit higher, using integer
                    // arithmetic. Example: chartHeight 168, val 25, range 50 gives 168 − 84 = 84,
                    // plus paddingTop, plus 2dp.
                    p.y = chartHeight - val * chartHeight / (maxValue - minValue) + paddingTop + DensityUtils.dpToPx(4) - DensityUtils.dpToPx(2);
                }
            }

            snorePoints.add(p);

            // After the last value, a point under it on the baseline and a copy of the first
            // baseline point close the shape.
            if (i == snoreValues.size() - 1) {
                Point p2 = new Point();
                p2.y = chartHeight + paddingTop + textHeight / 2 - DensityUtils.dpToPx(2);
                p2.x = p.x;
                snorePoints.add(p2);

                Point p3 = new Point();
                p3.x = snorePoints.get(0).x;
                p3.y = snorePoints.get(0).y;
                snorePoints.add(p3);

            }
        }

        if (secondValues.size() > 1) {
            xStep = chartWidth / (1f * (secondValues.size() - 1));
        }

        // Same construction as the first series, but on this series' own xStep, so two series of
        // different lengths both span the full chart width.
        for (int i = 0; i < secondValues.size(); i++) {
            // 第二通道
            if (i == 0) {
                secondPoints.add(new Point((int) (i * xStep) + paddingLeft + DensityUtils.dpToPx(23), chartHeight + paddingTop + textHeight / 2 - DensityUtils.dpToPx(2)));
            }
            value = secondValues.get(i) == null ? minValue : secondValues.get(i) - minValue;

            Point p = new Point();
            p.x = (int) (i * xStep) + paddingLeft + DensityUtils.dpToPx(23);

            if (value == Integer.MIN_VALUE + 1) {
                p.y = -1;
            } else {
                val = value;
                if (val > maxValue) {
                    val = maxValue;
                }
                if (val < 0) {
                    val = 0;
                }

                if (maxValue - minValue == 0) {
                    p.y = chartHeight + paddingTop + textHeight / 2 - DensityUtils.dpToPx(2);
                } else {

                    p.y = chartHeight - val * chartHeight / (maxValue - minValue) + paddingTop + DensityUtils.dpToPx(4) - DensityUtils.dpToPx(2);
                }
            }

            secondPoints.add(p);

            if (i == secondValues.size() - 1) {
                Point p2 = new Point();
                p2.y = chartHeight + paddingTop + textHeight / 2 - DensityUtils.dpToPx(2);
                p2.x = p.x;
                secondPoints.add(p2);

                Point p3 = new Point();
                p3.x = secondPoints.get(0).x;
                p3.y = secondPoints.get(0).y;
                secondPoints.add(p3);

            }
        }

        // The width from the spec and the computed height are reported as the measured size.
        setMeasuredDimension(width, height);
    }


    /**
     * This only stores the flag. Labels change at the next updateLabels, which setData calls.
     */
    public void setIsMove(boolean isMove) {
        this.moving = isMove;
    }

    /**
     * 触摸监听接口
     */
    public interface MoveListener {
        void onMove(MotionEvent event);
    }

    MoveListener moveListener;

    /**
     * This only stores the listener.
     */
    public void setMoveEvent(MoveListener m) {
        this.moveListener = m;
    }
}
