/*
 * Draws a line chart on a canvas with one slot per value: a title, y-axis labels, horizontal grid
 * lines, a smoothed curve, marker bitmaps, weekday and date labels under each point, and a tooltip
 * for the touched point. initAttributes reads the styled attributes, fills default labels and
 * builds the paints once. onMeasure turns the values array into pixel points and fixes the view
 * height. onDraw and the touch handler then read the shared points list, pointRadius, xStep and
 * chartBottom, so values passed to setData appear only after the next measure pass rebuilds the
 * points. A value of Integer.MIN_VALUE + 1 marks a gap that gets no marker or curve segment.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class AnalysisView extends View {
    final String tag = "ReportChartView";
    private int measuredWidth;
    private int measuredHeight;

    /**
     * Marker image drawn centred on each visible point. Its half height becomes pointRadius in
     * onMeasure, which also sets the horizontal insets and the touch radius.
     */
    Bitmap pointBitmap;

    private Paint curvePaint;
    private Paint dashPaint;
    private Paint pointPaint;
    private Paint gridPaint;


    private TextPaint titlePaint;
    private TextPaint weekPaint;
    private TextPaint datePaint;
    private TextPaint yLabelPaint;
    private TextPaint tooltipUnitPaint;
    private TextPaint tooltipPaint;


    String title;
    String yUnitTop;
    String yUnitBottom;
    String tooltipUnit;

    private float baseOffset = 0.0f;

    private int lineColor = Color.RED;

//  成员
    List<Point> points = new ArrayList<>();
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingTop = 0;
    int paddingBottom = 0;
    /**
     * Half the marker height, or 0 when there is no marker bitmap. At 0, findTouchedIndex can
     * never match a point.
     */
    int pointRadius = 0;
    int chartWidth = 0;
    /**
     * Pixel distance from the top grid line to the bottom grid line. It is computed once in
     * initAttributes, for example yStep 30 px, yCount 6 and 1dp = 3 px gives 150 + 18 = 168.
     */
    int chartBottom = 0;
    /**
     * Horizontal pixel spacing between adjacent points, set in onMeasure.
     */
    int xStep = 0;
    int yStep = 0;
    int yGap = 0;
    /**
     * Number of grid lines and y labels. drawYLabels reads yLabels at indexes 0 to yCount - 1, so
     * the label list needs at least yCount entries.
     */
    int yCount = 6;
    int yMax = 0;
    int yMin = 0;

    /**
     * Sample values shown until setData replaces them. Each index lines up with a point, a weekday
     * label and a date label.
     */
    int[] values = new int[]{
        10,10,20,30,50,80,20
    };

    List<String> yLabels = new ArrayList<>();
    String[] weekLabels = new String[] {"一","二","三","四","五","六","日"};
    List<String> dateLabels = new ArrayList<>();

    // 选中的点索引
    int selectedIndex = -1;

    // 提示框的显示形式 0 -> 数值  1 -> 时间
    int timeMode = 0;
    /**
     * In time mode the tooltip shows startHour:00 plus the value taken as minutes.
     */
    int startHour = 0;

    private Context context;

    Typeface dinTypeface;

    public AnalysisView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null,0);
    }

    public AnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs, 0);
    }

    public AnalysisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(
            attrs, R.styleable.AnalysisView, defStyleAttr, 0);
        int pointBitmapResId = typedArray.getResourceId(6, 0);
        pointBitmap = BitmapFactory.decodeResource(getResources(), pointBitmapResId);

        // Scales the marker to 10dp square, so pointRadius becomes 5dp. Without a decodable image
        // the bitmap stays null and no marker is drawn.
        if(pointBitmap != null) {
            pointBitmap  = scaleBitmap(pointBitmap, ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(10));
        }


        lineColor = typedArray.getColor(3,-0x10000);

        // getDimension returns pixels, and the default of 30 is also taken as pixels.
        yStep = (int) typedArray.getDimension(9,30);
        yCount = typedArray.getInt(8,6);
        yMin = typedArray.getInt(11,0);
        yMax = typedArray.getInt(10,100);
        // This is the same offset that drawGridLines gives its last line, so yMin values land
        // exactly on the bottom grid line.
        chartBottom = yStep * (yCount -1) + yCount * ScreenUtils.dpToPx(1);

        title = typedArray.getString(2);
        yUnitTop = typedArray.getString(4);
        yUnitBottom = typedArray.getString(5);
        tooltipUnit = typedArray.getString(7);

        timeMode = typedArray.getInt(1,0);
        startHour = typedArray.getInt(0,20);

        // These eight defaults exceed the default yCount of 6, and drawYLabels reads only the
        // first yCount entries. setYdata replaces the whole list.
        yLabels.add("100");
        yLabels.add("90");
        yLabels.add("80");
        yLabels.add("70");
        yLabels.add("60");
        yLabels.add("50");
        yLabels.add("40");
        yLabels.add("30");

        // These are placeholder labels, one per default value. setDate replaces the list, and
        // drawDateLabels needs one entry per point.
        dateLabels.add("9|10");
        dateLabels.add("9|11");
        dateLabels.add("9|12");
        dateLabels.add("9|13");
        dateLabels.add("9|14");
        dateLabels.add("9|15");
        dateLabels.add("9|16");

        // Every attribute is read before this call, because the TypedArray must not be used after
        // it is recycled.
        typedArray.recycle();

        // Overwrites the inline defaults. drawWeekLabels indexes this array by point index, so it
        // needs at least as many entries as there are points.
        weekLabels = getContext().getResources().getStringArray(R.array.simple_weekdays);

        // Loaded before setup() so that initPaints can assign it to tooltipPaint.
        dinTypeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/DINCondensedBold.ttf");

        setup();
    }

    private void setup() {
        initPaints();
    }

    /**
     * Skin colours are looked up from SkinCompatResources only here, so a later skin change
     * reaches the paints only if this runs again.
     */
    public void initPaints() {
        curvePaint = new Paint();
        curvePaint.reset();
        curvePaint.setAntiAlias(true);
        curvePaint.setColor(lineColor);
        curvePaint.setStyle(Paint.Style.STROKE);

        curvePaint.setStrokeWidth(ScreenUtils.dpToPx(2));

        // Gives 6dp dashes separated by 4dp gaps, drawn in the line colour.
        DashPathEffect effect = new DashPathEffect(new float[] {
            ScreenUtils.dpToPx(6),ScreenUtils.dpToPx(4)
        },0);
        dashPaint = new Paint();
        dashPaint.reset();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(lineColor);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(ScreenUtils.dpToPx(2));
        dashPaint.setPathEffect(effect);


        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(ScreenUtils.dpToPx(1));
        gridPaint.setColor(SkinCompatResources.getColor(context,R.color.paint_line));

        // title
        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(ScreenUtils.dpToPx(9));
        titlePaint.setColor(SkinCompatResources.getColor(context,R.color.text_paint_lengend));
        //y Labels
        yLabelPaint = new TextPaint();
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setTextSize(ScreenUtils.dpToPx(10));
        yLabelPaint.setColor(SkinCompatResources.getColor(context,R.color.text_nomral));
        // toolip
        tooltipUnitPaint = new TextPaint();
        tooltipUnitPaint.setAntiAlias(true);
        tooltipUnitPaint.setTextSize(ScreenUtils.dpToPx(8));
        tooltipUnitPaint.setColor(Color.parseColor("#FFFFFF"));
        // toolip
        tooltipPaint = new TextPaint();
        tooltipPaint.setAntiAlias(true);
        tooltipPaint.setTextSize(ScreenUtils.dpToPx(14));
        tooltipPaint.setColor(Color.parseColor("#FFFFFF"));

        tooltipPaint.setTypeface(dinTypeface);

        // week lables
        weekPaint = new TextPaint();
        weekPaint.setAntiAlias(true);
        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setTextSize(ScreenUtils.dpToPx(11));
        weekPaint.setColor(SkinCompatResources.getColor(context,R.color.text_nomral));
        // date lables

        datePaint = new TextPaint();
        datePaint.setAntiAlias(true);
        weekPaint.setTextAlign(Paint.Align.CENTER);
        datePaint.setTextSize(ScreenUtils.dpToPx(9));
        datePaint.setColor(Color.parseColor("#CC54617A"));

    }

    /**
     * The measured height ignores heightMeasureSpec. It is the grid height plus a 29dp header,
     * 45dp for the label rows and the padding terms.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        if(pointBitmap != null) {
            pointRadius = pointBitmap.getHeight() / 2;
        }

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // Leaves room for the padding, one marker diameter and 63dp. The first point already sits
        // 53dp to the right of paddingLeft, as the x formula shows. For example, width 1080, no
        // padding, pointRadius 15 and 1dp = 3 px give 1080 - 30 - 189 = 861.
        chartWidth = measuredWidth - paddingLeft - paddingRight - 2 * pointRadius -ScreenUtils.dpToPx(63);

        measuredHeight = yStep * (yCount -1) + yCount * ScreenUtils.dpToPx(1) + ScreenUtils.dpToPx(29) + ScreenUtils.dpToPx(45)+ paddingBottom * 2 + paddingTop + paddingBottom;

        // With 7 values and chartWidth 861, the step is 861 / 6 = 143 by integer division, so the
        // last point lands 858 px after the first. With a single value the previous step is kept,
        // which is 0 on the first pass.
        xStep = values.length > 1 ? chartWidth /(values.length -1) : xStep;

        points.clear();
        for(int i = 0; i< values.length; ++i) {
            int value = values[i];
            Point point = new Point();

            // Point i sits at i steps past a left inset of paddingLeft + pointRadius + 53dp, so
            // the markers never overlap the y label column.
            point.x = xStep * i + paddingLeft + pointRadius + ScreenUtils.dpToPx(53);
            // Integer.MIN_VALUE + 1 marks a missing value
            if(value == Integer.MIN_VALUE + 1) {
                // Drawing code treats a y of -1 as a gap. drawCurve tests for -1, and drawPoints
                // and getNextVisiblePoint only accept y > 0.
                point.y = -1;
            } else {
                if(value > yMax) {
                    value = yMax;
                }
                if(value < yMin) {
                    value = yMin;
                }
                // The value is clamped to [yMin, yMax] and mapped so that yMin lands on the bottom grid
                // line and yMax lands 29dp + paddingTop from the top. For example chartBottom 156,
                // yMax 100, yMin 0, value 50 gives 78 + 29dp + paddingTop. yMax must differ from
                // yMin.
                point.y = chartBottom - chartBottom * (value - yMin) / (yMax - yMin) + ScreenUtils.dpToPx(29) + paddingTop;
            }
            points.add(point);
        }
        // Reports the computed height in place of the one the parent offered.
        setMeasuredDimension(measuredWidth,measuredHeight);
    }

    /**
     * Only the array is replaced. The points list keeps the old values until onMeasure runs again.
     */
    public void setData(int[] values) {
        this.values = values;
    }

    /**
     * The list is kept as given, without a copy. Entry 0 is the top label, and at least yCount
     * entries are needed.
     */
    public void setYdata(List<String> yDatas){
        this.yLabels = yDatas;
    }


    /**
     * Layers are drawn in order: grid first, then the curve, then the markers over it, and the
     * tooltip last so that it covers everything else.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTitle(canvas);
        drawYLabels(canvas);
        drawGridLines(canvas);
        drawCurve(canvas);
        drawPoints(canvas);
        drawWeekLabels(canvas);
        drawDateLabels(canvas);
        drawTooltip(canvas);

    }



    /**
     * Each segment is a cubic Bézier from a point to the next. Both control points sit at the
     * horizontal midpoint, the first at the start height and the second at the end height, so the
     * curve leaves and enters each point flat. A segment is skipped when either end is a gap.
     */
    private void drawCurve(Canvas canvas) {
        Point controlPoint1 = new Point();
        Point controlPoint2 = new Point();

        for(int i = 0; i< points.size() -1; ++i) {
            Path pStart = new Path();
            Point startPoint = points.get(i);
            // This is always the immediate neighbour, or null when that neighbour is a gap, so the
            // curve is not bridged across a missing value.
            Point endPoint = getNextVisiblePoint(i);
            if(endPoint == null) {
                continue;
            }

            if(startPoint.y == -1) {
                continue;
            }

            controlPoint1.x = controlPoint2.x = (startPoint.x + endPoint.x) /2;
            controlPoint1.y = startPoint.y;
            controlPoint2.y = endPoint.y;

            pStart.moveTo(
                startPoint.x,
                startPoint.y);
            pStart.cubicTo(
                controlPoint1.x,
                controlPoint1.y,
                controlPoint2.x,
                controlPoint2.y,
                endPoint.x,
                endPoint.y);


            if(endPoint.x - startPoint.x > xStep) {
                ++i;
                Log.d("pStartEffect",startPoint.x + "," +endPoint.x);
            } else {
                canvas.drawPath(pStart, curvePaint);
                Log.d("pStart",startPoint.x + "," +endPoint.x);
            }

        }
    }

    /**
     * Real points always have y > 0 because the 29dp header offset is added to them, so this test
     * only rejects the -1 gap marker.
     */
    private Point getNextVisiblePoint(int startIndex) {
        if( (startIndex + 1) < points.size() ) {
            Point point = points.get(startIndex + 1);
            return point.y > 0 ? point : null;
        }
        return null;
    }

    /**
     * Subtracting pointRadius from both coordinates centres the marker bitmap on the point.
     * Nothing is drawn when there is no bitmap.
     */
    private void drawPoints(Canvas canvas) {
        if(pointBitmap != null) {
            for(int i = 0; i < points.size(); ++i) {
                Point point = points.get(i);
                if(point.y > 0) {
                    canvas.drawBitmap(pointBitmap,point.x - pointRadius, point.y - pointRadius,pointPaint);
                }
            }
        }
    }


    private void drawTitle(Canvas canvas) {
        // A baseline of |top| + paddingTop puts the tallest glyph at the top padding edge. The x
        // position of 0 ignores paddingLeft.
        float y = Math.abs(titlePaint.getFontMetrics().top) + paddingTop;
        canvas.drawText(title == null ? "" : title, 0,y,titlePaint);
    }

    private void drawYLabels(Canvas canvas) {
        Paint.FontMetrics metrics = yLabelPaint.getFontMetrics();

        for(int i = 0; i< yCount; ++i){
            // Each label adds its own font height plus 23dp, starting from 24dp. For example,
            // |top| 30 px and 1dp = 3 px put label 0 at 30 + 72 = 102 and label 1 at 60 + 72 + 69
            // = 201.
            float y =  Math.abs(metrics.top) * (1 + i) + ScreenUtils.dpToPx(24) + ScreenUtils.dpToPx(23) * i + paddingTop;

            String label = yLabels.get(i);

            // The unit suffixes go only on the top and bottom labels, and only when they are
            // non-empty.
            if(i == 0) {
                if(!TextUtils.isEmpty(yUnitTop)) {
                    label = yLabels.get(i) + yUnitTop;
                }
            } else if(i == (yCount - 1)) {
                if(!TextUtils.isEmpty(yUnitBottom)) {
                    label = yLabels.get(i) + yUnitBottom;
                }
            }
            canvas.drawText(label,0,y,yLabelPaint);
        }
    }

    private void drawGridLines(Canvas canvas) {
        for(int i = 0; i< yCount; ++i) {
            // Line i sits at yStep*i + (i+1)dp below the 29dp header, so the last line equals
            // chartBottom + 29dp + paddingTop, where yMin is drawn.
            float y = yStep * i + ScreenUtils.dpToPx(29) + (i+1) * ScreenUtils.dpToPx(1) + paddingTop ;
            // Lines run from 46dp to chartWidth + 73dp. With chartWidth 861 and 1dp = 3 px, that
            // is from 138 to 1080 px.
            canvas.drawLine(ScreenUtils.dpToPx(46),y, chartWidth + ScreenUtils.dpToPx(73), y, gridPaint);
        }
    }

    /**
     * Labels are centred on each point's x by weekPaint's CENTER alignment. The baseline is 49dp
     * below chartBottom + paddingTop.
     */
    private void drawWeekLabels(Canvas canvas) {

        for(int i = 0; i< points.size(); ++i){
            Point point = points.get(i);
            float y = chartBottom + ScreenUtils.dpToPx(49) + paddingTop ;
            canvas.drawText(weekLabels[i],point.x,y,weekPaint);
        }

    }
    private void drawDateLabels(Canvas canvas) {

        for(int i = 0; i< points.size(); ++i){
            Point point = points.get(i);
            float y = chartBottom + ScreenUtils.dpToPx(68) + paddingTop ;
            // datePaint keeps the default left alignment, so the label is centred by moving it
            // left by half its measured width.
            float dx = datePaint.measureText(dateLabels.get(i)) / 2.0f;
            canvas.drawText(dateLabels.get(i),point.x - dx,y,datePaint);
        }
    }

    /**
     * The x and y factors are independent, so the aspect ratio can change. Filtering is on for
     * smoother scaling, and a new bitmap is returned without the origin being recycled.
     */
    public Bitmap scaleBitmap( Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    public void setDate(List<String> dates) {
        this.dateLabels = dates;
    }

    /****指示标点****/
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN selects a point. A tap away from every point sets -1 and hides the
        // tooltip. Returning true for every event keeps the rest of the gesture coming to this
        // view.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedIndex = findTouchedIndex(event);
            invalidate();
        }
        return true;


    }

    /**
     * The box's right edge is at the point's x and its bottom is 9dp above the point. Its width
     * follows the text plus the optional unit, and the text baseline sits 8dp above the box
     * bottom.
     */
    public void drawTooltip(Canvas canvas) {
        if(selectedIndex > -1) {
            int value = values[selectedIndex];
            Point point = points.get(selectedIndex);
            int y = point.y;
            int x = point.x;
            int padding = ScreenUtils.dpToPx(9);
            int gap = ScreenUtils.dpToPx(5);
            y = y - padding;
             /* 画框 */
            float tw = tooltipPaint.measureText(""+ value);
            float twm = TextUtils.isEmpty(tooltipUnit) ? 0 : tooltipUnitPaint.measureText(tooltipUnit);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.btn_week_label_analysis);
            // The drawable is decoded again on each draw, and its nine-patch chunk lets the
            // background stretch to the text width.
            NinePatch patch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);

            if(timeMode == 0) {
                // The left edge is the text width plus 15dp left of x without a unit, or the text
                // and unit widths plus 9dp with one. For example, x 500, tw 60, no unit and 1dp =
                // 3 px give a left edge of 395.
                patch.draw(canvas,
                    new RectF(
                        TextUtils.isEmpty(tooltipUnit) ? (x - tw) - ScreenUtils.dpToPx(15): (x - tw) - twm - ScreenUtils.dpToPx(9),
                        y - bitmap.getHeight() ,
                        x,
                        y));

                canvas.drawText(""+value,
                    x - gap - tw -twm,y - ScreenUtils.dpToPx(8),tooltipPaint);
            } else {
                Calendar calendar = Calendar.getInstance();
                // The value is taken as minutes added to startHour:00 on a fixed day. For example,
                // startHour 20 and value 150 give 22:30, and 300 rolls past midnight to 01:00.
                calendar.set(2018,9,30,startHour,0);
                calendar.add(Calendar.MINUTE,value);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                String timeStr = simpleDateFormat.format(calendar.getTime());
                float textWidth = tooltipPaint.measureText(""+timeStr);
                patch.draw(canvas,
                    new RectF(
                        TextUtils.isEmpty(tooltipUnit) ? (x - textWidth ) - ScreenUtils.dpToPx(15): (x - textWidth) - twm - ScreenUtils.dpToPx(9),
                        y - bitmap.getHeight(),
                        x,
                        y));

                float timeTextOffsetX = (x - gap - textWidth -twm);
                // Without a unit, the time text ends 12dp short of the box's right edge.
                timeTextOffsetX = TextUtils.isEmpty(tooltipUnit) ? (x - textWidth ) - ScreenUtils.dpToPx(12) : timeTextOffsetX;
                canvas.drawText(""+timeStr,timeTextOffsetX,y - ScreenUtils.dpToPx(8),tooltipPaint);
            }

            if(!TextUtils.isEmpty(tooltipUnit)) {
                // The unit is drawn gap + twm left of x, so it ends 5dp before the box's right
                // edge.
                canvas.drawText(tooltipUnit,x - gap - twm,y - ScreenUtils.dpToPx(8),tooltipUnitPaint);
            }
        }
    }

    /**
     * Returns the first point whose centre lies within 4 × pointRadius of the touch, which is 60
     * px for pointRadius 15. It returns -1 when no point is that close.
     */
    private int findTouchedIndex(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        for(int i = 0; i < points.size(); ++i) {
            Point point = points.get(i);
            if(Math.pow(point.y - y,2) + Math.pow(point.x - x,2) < Math.pow(pointRadius * 4,2)) {
                return i;
            }
        }
        return -1;
    }
}
