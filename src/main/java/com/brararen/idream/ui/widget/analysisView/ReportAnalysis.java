/*
 * Draws a line chart of integer samples at evenly spaced x positions, with a column of y-axis
 * labels, a grid and a line whose colour comes from a banded gradient built from a JSON list of
 * timed sleep-stage codes. Data arrives through setData or setDataWithJson, which set the value
 * range and rebuild the axis labels. onMeasure then turns the samples into pixel points and builds
 * the gradient, and onDraw paints labels, grid and curve from those points. The points list is
 * also used for touch hit testing, and the tooltip interpolates a clock time between the first and
 * last JSON timestamps. Points are rebuilt only during measurement, so a layout pass must follow
 * any data change before drawing or hit testing reflects it.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brararen.idream.R;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.TimeUtils;
import com.brararen.idream.utils.DensityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportAnalysis extends View {
    final String TAG = "ReportAnalysis";
    private int viewWidth;
    private int viewHeight;
    private Paint linePaint;
    private Paint gridPaint;
    private Paint cursorPaint;
    private TextPaint axisTextPaint;
    private TextPaint tipTextPaint;
    private Paint tipBackgroundPaint;
    private int fontHeight = 0;
    private int lineColor = Color.RED;
    private int axisColor = Color.RED;
    private int secondaryColor = Color.RED;
    private int tipBackgroundColor = Color.RED;
    private int cursorColor = Color.RED;
    private Context context;
    private String unit = "dB";
    /**
     * Pixel positions of the samples, one per data item, rebuilt in onMeasure; a y of -1 marks a
     * sample that drawCurve leaves out.
     */
    List<Point> points = new ArrayList<Point>();
    // 控制显示部分的位置和大小
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingTop = 0;
    int paddingBottom = 0;
    /**
     * Set by onMeasure from the view width minus padding, the 25dp label gutter and 5dp more.
     */
    int plotWidth = 0; // 显示数据部分的宽度和高度
    /**
     * Fixed in initFromAttributes as the gaps plus one 1dp line per grid row, e.g. a 30px gap and
     * 6 rows give 150px plus 6dp.
     */
    int plotHeight = 0;
    /**
     * Pixel distance between neighbouring samples; it keeps its previous value when there are
     * fewer than two samples.
     */
    float xStep = 0; // X轴的步进
    int verticalGap = 0; // 垂直之间的间隙
    int gridCount = 6; // 垂直的网格
    int columnCount = 7; // 网格的列数
    /**
     * After updateLabels these are the bottom and top axis labels rather than the raw data
     * extremes.
     */
    int maxValue = 0;
    int minValue = 0;
    List<Integer> data = new ArrayList<Integer>(); // 显示的数据
    List<String> labels = new ArrayList<>();
    String label; // 标签
    /**
     * -1 means no sample is selected, and drawTooltip then draws nothing.
     */
    int selectedIndex = -1; // 当前选择的索引
    float touchX, touchY;

    /**
     * JSON array of objects with a "time" string in yyyy-MM-dd HH:mm:ss form and an integer "data"
     * stage code; applyGradient parses it on each measurement.
     */
    String jsonData = null;


    public ReportAnalysis(Context context) {
        super(context);
        this.context = context;
        initFromAttributes(null, 0);
    }

    public ReportAnalysis(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFromAttributes(attrs, 0);
    }

    public ReportAnalysis(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initFromAttributes(attrs, defStyle);
    }

    /**
     * Draws a rounded box with the selected value plus unit and an interpolated time, and a
     * vertical cursor at the touch x. The touch x is clamped to the span between the first and
     * last points, then mapped linearly onto startTime..startTime+duration: with points from x=100
     * to x=500 and an 8-hour span, x=300 gives a time 4 hours after startTime. startTime and
     * duration come from applyGradient, so a measurement must have run first.
     */
    public void drawTooltip(Canvas canvas) {

        if (selectedIndex > -1) {
            int value = data.get(selectedIndex);
            Point point = points.get(selectedIndex);
            int x = (int) touchX;
            int start = points.get(0).x;
            int end = points.get(points.size() - 1).x;
            if (x > points.get(points.size() - 1).x) {
                x = end;
            }
            if (x < points.get(0).x) {
                x = start;
            }
            String dataValue = value + unit;
            String timeString = TimeUtils.formatTime(startTime + (x - start) * duration / (end - start));
            float width = Math.max(tipTextPaint.measureText(dataValue), tipTextPaint.measureText(timeString));
            float height = Math.abs(tipTextPaint.getFontMetrics().top - tipTextPaint.getFontMetrics().bottom);
            // The box is 50dp wide and sits 8dp from the cursor; it goes to the right when its far
            // edge (58dp) fits in the view, otherwise it is mirrored to the left.
            if (x + DensityUtils.dp2px(58) <= viewWidth) {
                RectF rect = new RectF(x + DensityUtils.dp2px(8), 0, x + DensityUtils.dp2px(58), DensityUtils.dp2px(48));
                canvas.drawRoundRect(rect, DensityUtils.dp2px(4), DensityUtils.dp2px(4), tipBackgroundPaint);
                canvas.drawText(dataValue, x + DensityUtils.dp2px(16), Math.abs(tipTextPaint.getFontMetrics().top) + DensityUtils.dp2px(4), tipTextPaint);
                canvas.drawText(timeString, x + DensityUtils.dp2px(16), Math.abs(tipTextPaint.getFontMetrics().top) + height + DensityUtils.dp2px(8), tipTextPaint);
            } else {
                RectF rect = new RectF(x - DensityUtils.dp2px(58), 0, x - DensityUtils.dp2px(8), DensityUtils.dp2px(48));
                canvas.drawRoundRect(rect, DensityUtils.dp2px(4), DensityUtils.dp2px(4), tipBackgroundPaint);
                canvas.drawText(dataValue, x - DensityUtils.dp2px(50), Math.abs(tipTextPaint.getFontMetrics().top) + DensityUtils.dp2px(4), tipTextPaint);
                canvas.drawText(timeString, x - DensityUtils.dp2px(50), Math.abs(tipTextPaint.getFontMetrics().top) + height + DensityUtils.dp2px(8), tipTextPaint);
            }
            canvas.drawLine(x, (DensityUtils.dp2px(8)), x, viewHeight - DensityUtils.dp2px(8), cursorPaint);
        }
    }

    /**
     * 返回下一个点的坐标，y不大于0时返回null
     */
    private Point nextPoint(int x) {
        // x is an index here, not a coordinate; the last sample has no successor, so null is
        // returned there too.
        if ((x + 1) < points.size()) {
            Point p = points.get(x + 1);
            if (p.y > 0) {
                return p;
            }
        }
        return null;
    }

    /**
     * 获取触摸到的点是X轴的哪个位置
     */
    private int findTouchedIndex(MotionEvent event) {
        // Kept for drawTooltip, which places the cursor at the raw touch x rather than at the
        // sample's x.
        touchX = event.getX();
        touchY = event.getY();
        for (int i = 0; i < points.size(); i++) {
            // A sample matches when the touch lies within half a step, rounded up, of its x; e.g.
            // xStep 10.3 gives a 5.5px reach. The first match in list order wins, and a touch
            // outside every window yields -1.
            if (Math.abs(points.get(i).x - touchX) <= Math.abs(Math.ceil(xStep) / 2)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Turns the JSON stage list into a horizontal gradient on paint, running from the first to the
     * last point's x, and also records startTime, endTime and duration for the tooltip. Each
     * entry's offset is its time since the first entry as a fraction of the whole span. Each entry
     * fills two colour slots with the same colour, so neighbouring stages meet at a shared offset
     * and the line shows solid bands instead of blends. A JSONException, including one from an
     * empty array, is printed and no shader is set on that call.
     */
    private void applyGradient(Paint paint) {
        try {
            JSONArray jsonArr = new JSONArray(jsonData);
            JSONObject firstObj = jsonArr.getJSONObject(0);
            JSONObject endObj = jsonArr.getJSONObject(jsonArr.length() - 1);
            startTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", firstObj.getString("time")).getTime();
            endTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", endObj.getString("time")).getTime();
            duration = (int) (endTime - startTime);
            float[] pos = new float[jsonArr.length() * 2];
            int[] colors = new int[jsonArr.length() * 2];
            // Overwritten below when the first entry carries one of the handled codes.
            colors[0] = getResources().getColor(R.color.sleep_report_wake);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObject = jsonArr.getJSONObject(i);
                int duration = (int) (DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", jsonObject.getString("time")).getTime() - startTime);
                // Entry i's fraction fills slots 2i-1 and 2i, so the previous colour ends and the
                // next begins at the same offset; entry 0 fills only slot 0. For entries at 0, 2h
                // and 8h of an 8-hour span the first five slots read 0, 0.25, 0.25, 1, 1.
                if (i == 0) {
                    pos[i] = duration / (this.duration * 1.0f);
                } else {
                    pos[i * 2 - 1] = duration / (this.duration * 1.0f);
                    pos[i * 2] = duration / (this.duration * 1.0f);
                }
                int sleepType = jsonObject.getInt("data");
                // Stage codes 0 to 4 and 100 each map to one colour resource; any other code
                // leaves both slots at 0, a fully transparent colour.
                switch (sleepType) {
                    case 0:
                        colors[i * 2] = getResources().getColor(R.color.sleep_report_unknow_61);
                        if (i != jsonArr.length()) {
                            colors[i * 2 + 1] = getResources().getColor(R.color.sleep_report_unknow_61);
                        }
                        break;
                    case 1:
                        colors[i * 2] = getResources().getColor(R.color.sleep_report_deep_61);
                        if (i != jsonArr.length()) {
                            colors[i * 2 + 1] = getResources().getColor(R.color.sleep_report_deep_61);
                        }
                        break;
                    case 2:
                        colors[i * 2] = getResources().getColor(R.color.sleep_report_light_61);
                        if (i != jsonArr.length()) {
                            colors[i * 2 + 1] = getResources().getColor(R.color.sleep_report_light_61);
                        }
                        break;
                    case 3:
                        colors[i * 2] = getResources().getColor(R.color.sleep_report_wake_61);
                        if (i != jsonArr.length()) {
                            colors[i * 2 + 1] = getResources().getColor(R.color.sleep_report_wake_61);
                        }
                        break;
                    case 4:
                        colors[i * 2] = getResources().getColor(R.color.sleep_report_rem_61);
                        if (i != jsonArr.length()) {
                            colors[i * 2 + 1] = getResources().getColor(R.color.sleep_report_rem_61);
                        }
                        break;
                    case 100:
                        colors[i * 2] = getResources().getColor(R.color.sleep_report_fallsleep_61);
                        if (i != jsonArr.length()) {
                            colors[i * 2 + 1] = getResources().getColor(R.color.sleep_report_fallsleep_61);
                        }
                        break;

                }
            }
            Point startPoint = points.get(0);
            Point endPoint = points.get(points.size() - 1);
            paint.setShader(new LinearGradient(startPoint.x, 0, endPoint.x, 0, colors, pos, Shader.TileMode.MIRROR));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read only by updateLabels, so setIsMove must come before setData or setDataWithJson to
     * change the axis.
     */
    boolean moveMode = false;

    public void setIsMove(boolean isMove) {
        moveMode = isMove;
    }

    /**
     * Reads styling by positional index into the ReportAnalysis styleable, falling back to red
     * colours, a 30px gap, 6 grid rows and 7 columns, then fixes plotHeight from those values. The
     * paints are built last because they use the colours just read. The first updateLabels call
     * works on a 0..0 range: it widens to 0..5, 1.5 times that span is 7, and over 5 gaps that
     * rounds up to a step of 2, giving labels 10, 8, 6, 4, 2, 0.
     */
    private void initFromAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ReportAnalysis, defStyle, 0);
        lineColor = a.getColor(0, Color.RED);
        axisColor = a.getColor(6, Color.RED);
        secondaryColor = a.getColor(2, Color.RED);
        tipBackgroundColor = a.getColor(1, Color.RED);
        cursorColor = a.getColor(3, Color.RED);
        verticalGap = (int) a.getDimension(9, 30);
        gridCount = a.getInt(8, 6);
        columnCount = a.getInt(7, 7);
        plotHeight = verticalGap * (gridCount - 1) + gridCount * DensityUtils.dp2px(1);
        label = a.getString(5);
        unit = a.getString(4);
        if (unit == null) {
            unit = "";
        }
        updateLabels();
        a.recycle();
        initPaints();
    }

    /**
     * Picks the axis range and builds the label list from top to bottom. In move mode the range is
     * fixed at 0..100 with four labels. Otherwise the data range is padded by 5 on each side, with
     * a floor at 0, grown by half, and split into gridCount-1 equal integer steps rounded up, so
     * the top label is the bottom plus a whole number of steps. Data from 40 to 60 with 6 rows:
     * 35..65, 1.5 times 30 is 45, step 9, labels 80, 71, 62, 53, 44, 35.
     */
    private void updateLabels() {
        if (moveMode) {
            maxValue = 100;
            minValue = 0;
            labels.clear();
            labels.add("100");
            labels.add("66");
            labels.add("33");
            labels.add("0");
        } else {
            minValue = minValue - 5;
            maxValue = maxValue + 5;
            minValue = Math.max(minValue, 0);
            int COMPUTE = (int) ((maxValue - minValue) * 1.5f);
            int INTVALL = COMPUTE / (gridCount - 1);
            INTVALL = COMPUTE % (gridCount - 1) == 0 ? INTVALL : (INTVALL + 1);
            // A step of at least 1 keeps the top label above the bottom one even when all samples
            // are equal.
            INTVALL = INTVALL == 0 ? 1 : INTVALL;
            maxValue = minValue + INTVALL * (gridCount - 1);
            labels.clear();
            for (int i = gridCount - 1; i >= 0; i--) {
                String label = "" + (minValue + i * INTVALL);
                labels.add(label);
            }
        }
    }

    /**
     * 重新构造
     */
    private void refresh() {
        initPaints();
    }

    /**
     * 初始化Paint
     */
    public void initPaints() {
        // Rebuilds every paint from the current colour fields, so a later call drops the shader
        // applyGradient put on linePaint until the next measurement. linePaint gets no colour of
        // its own; its colour comes from the gradient.
        linePaint = new Paint();
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dp2px(1));

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(DensityUtils.dp2px(1));
        gridPaint.setColor(ContextCompat.getColor(context, R.color.paint_line_report));

        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setStrokeWidth(DensityUtils.dp2px(1));
        cursorPaint.setColor(cursorColor);

        axisTextPaint = new TextPaint();
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setTextSize(DensityUtils.dp2px(10));
        axisTextPaint.setColor(ContextCompat.getColor(context, R.color.text_normal_bfc2cc));

        tipTextPaint = new TextPaint();
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setTextSize(DensityUtils.dp2px(12));
        tipTextPaint.setColor(ContextCompat.getColor(context, R.color.text_normal_d5e5fb));

        tipBackgroundPaint = new Paint();
        tipBackgroundPaint.setStyle(Paint.Style.FILL);
        tipBackgroundPaint.setStrokeWidth(DensityUtils.dp2px(1));
        tipBackgroundPaint.setColor(tipBackgroundColor);
    }

    /**
     * Filled in by applyGradient from the JSON timestamps, in milliseconds; drawTooltip reads
     * them.
     */
    long startTime = 0;
    long endTime = 0;
    long duration = 0;

    /**
     * Stores the stage JSON and the samples; a non-empty list also resets the range and labels.
     * Nothing here re-measures, so the points and gradient change only on the next layout pass.
     */
    public void setDataWithJson(String jsonString, List<Integer> data) {
        this.jsonData = jsonString;
        this.data = data;
        if (data.size() > 0) {
            this.maxValue = Collections.max(data);
            this.minValue = Collections.min(data);
            updateLabels();
        }
    }


    /**
     * Records the touch, then stores and returns the matched sample index, or -1 when no sample is
     * within reach.
     */
    public int updateSelection(MotionEvent event) {
        selectedIndex = findTouchedIndex(event);
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The curve is drawn last, so the line sits on top of the grid.
        super.onDraw(canvas);
        drawLabels(canvas);
        drawGrid(canvas);
        drawCurve(canvas);
    }

    private void drawLabels(Canvas canvas) {
        Paint.FontMetrics fontMetrics = axisTextPaint.getFontMetrics();
        for (int i = 0; i < labels.size(); i++) {
            // Baselines start one font-top height below the padding and step by verticalGap,
            // placing each label in the 25dp gutter at x=0.
            float y = Math.abs(fontMetrics.top) + (verticalGap * i) + paddingTop;
            canvas.drawText(labels.get(i), 0, y, axisTextPaint);
        }
    }

    private void drawGrid(Canvas canvas) {
        //画横线
        for (int i = 0; i < gridCount; i++) {
            // Rows start half a font height down so the top row lines up with the middle of the
            // first label, and each step adds the 1dp line width to the gap.
            float y = paddingTop + fontHeight / 2 + (verticalGap + DensityUtils.dp2px(1)) * i;
            canvas.drawLine(paddingLeft + DensityUtils.dp2px(25), y, paddingLeft + plotWidth + DensityUtils.dp2px(25), y, gridPaint);
        }

        // Integer spacing, so up to columnCount-2 pixels of the plot width can remain to the right
        // of the last column.
        int lineXDx = plotWidth / (columnCount - 1);
        // 画竖线
        for (int i = 0; i < columnCount; i++) {
            float x = lineXDx * i + paddingLeft + DensityUtils.dp2px(25);
            canvas.drawLine(x, paddingTop + fontHeight / 2 + DensityUtils.dp2px(1), x, paddingTop + plotHeight - DensityUtils.dp2px(gridCount - 1) + fontHeight / 2, gridPaint);

        }
    }

    /**
     * Draws straight segments between consecutive samples, one path each. A segment is skipped
     * when the next point's y is not positive or when the current point is marked -1.
     */
    private void drawCurve(Canvas canvas) {
        Point rP1 = new Point();
        Point rP2 = new Point();
        for (int i = 0; i < points.size() - 1; i++) {
            Path path = new Path();
            rP1 = points.get(i);
            rP2 = nextPoint(i);
            if (rP2 != null) {
                if (rP1.y != -1) {
                    Point p1 = new Point(); // 曲线走势
                    Point p2 = new Point();
                    p1.x = (rP1.x + rP2.x) / 2;
                    p1.y = rP1.y;
                    p2.x = p1.x;
                    p2.y = rP2.y;
                    path.moveTo(rP1.x, rP1.y);
                    path.lineTo(rP2.x, rP2.y);
                    canvas.drawPath(path, linePaint);
                }
            }
        }
    }

    /**
     * Besides sizing the view, this is where the samples become pixel points and the gradient is
     * built, so every data change needs a layout pass. The height from the measure spec is
     * replaced by one computed from the label font, the grid gaps and the padding, while the width
     * is taken as given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        plotWidth = viewWidth - paddingLeft - paddingRight - DensityUtils.dp2px(25) - DensityUtils.dp2px(3) - DensityUtils.dp2px(2);
        fontHeight = (int) Math.abs(axisTextPaint.getFontMetrics().top);
        viewHeight = fontHeight + DensityUtils.dp2px(8) + verticalGap * (gridCount - 1) + paddingTop + paddingBottom;


        int dataSize = data.size();
        if (dataSize > 1) {
            xStep = plotWidth / (dataSize - 1.0f);
        }

        points.clear();
        for (int i = 0; i < data.size(); i++) {
            int y;
            // A null sample is plotted at an offset of minValue above the bottom of the range.
            if (data.get(i) == null) {
                y = minValue;
            } else {
                y = data.get(i) - minValue;
            }
            Point p = new Point();
            p.x = (int) (i * xStep) + paddingLeft + DensityUtils.dp2px(25);
            // This offset marks a gap: the resulting y of -1 is skipped by drawCurve and rejected
            // by nextPoint.
            if (y == -Integer.MAX_VALUE) {
                p.y = -1;
            } else {
                y = (y > maxValue) ? maxValue : y;
                y = (y < 0) ? 0 : y;
                if (maxValue == minValue) {
                    // A flat range draws every sample on the bottom line.
                    p.y = paddingTop + plotHeight + fontHeight / 2;
                } else {
                    // Scales the offset so the range maps onto plotHeight, then moves the point
                    // 4dp down. With plotHeight 150, range 35..80 and a sample of 62, the offset
                    // 27 gives 150 - 90 = 60px below paddingTop, plus 4dp. Integer division rounds
                    // the rise down.
                    p.y = paddingTop + plotHeight - plotHeight * y / (maxValue - minValue) + DensityUtils.dp2px(4);
                }
            }
            points.add(p);
        }
        setMeasuredDimension(viewWidth, viewHeight);
        // The gradient reads the points just built for its start and end x, so it must come after
        // them.
        if (data.size() > 0) {
            applyGradient(linePaint);
        }
    }


    /**
     * Unlike setDataWithJson, this throws on an empty list because Collections.max rejects it; the
     * stored JSON is left as it was.
     */
    public void setData(List<Integer> list) {
        data = list;
        maxValue = Collections.max(list);
        minValue = Collections.min(list);
        updateLabels();
    }


    /**
     * Returns the live list, which the next measurement clears and refills.
     */
    public List<Point> getmListPoint() {
        return points;
    }


    /**
     * Joins the lines of a UTF-8 asset without their line breaks; an absent asset raises
     * IOException from open.
     */
    public String readAssetText(String mFileName) throws IOException {
        String mResult = "";
        InputStreamReader isr = new InputStreamReader(getResources().getAssets().open(mFileName), "UTF-8");
        try (BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                mResult += line;
            }
        }
        return mResult;
    }

    public interface MoveListener {
        void onMove(MotionEvent event);
    }

    MoveListener moveListener;

    public void setMoveEvent(MoveListener listener) {
        moveListener = listener;
    }
}
