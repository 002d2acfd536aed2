/*
 * Draws a sound report chart: a filled environment-volume curve spread evenly across the width,
 * filled snore segments placed by their start time and colored by type, and dashed 50 and 70 dB
 * guide lines with labels in a 23dp left gutter. setData stores the samples and the millisecond
 * time span, derives a padded dB range in adjustRange, then calls requestLayout. onMeasure
 * recomputes sizes and pointSpacing and rebuilds the volume polygon in points from that range, so
 * onDraw only reads prepared values. Each vertical position follows y = drawHeight - (dB - minDb)
 * * drawHeight / (maxDb - minDb) + paddingTop + textHeight / 2. A touch release is turned back
 * into a time for OnSelectListener.onTimeSelected, and selectAt maps a time and dB value to a
 * pixel for onPointSelected.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.report.SnoreDataBean;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class VoiceAnalysisView extends View {
    final String tag = "ReportAnalysis";
    private Context context;
    private Paint paint;
    private TextPaint textPaint;
    private Paint dashedPaint;  // 虚线画笔
    private int viewWidth;  //view宽度
    private int viewHeight; //view高度
    private int textHeight = 0;         //text高度
    private int colorLine = Color.RED;
    private int colorHigh = Color.RED;
    private int colorWarn = Color.RED;
    private int colorAlert = Color.RED;
    private int colorPeak = Color.RED;
    private String unit = "dB";     //单位
    /**
     * Vertices of the environment-volume polygon in pixels, rebuilt on every onMeasure: a baseline
     * start point, one point per volume sample, a baseline point under the last sample and a copy
     * of the first point that closes the shape.
     */
    List<Point> points = new ArrayList<>();
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingTop = 0;
    int paddingBottom = 0;
    int drawWidth = 0;
    int drawHeight = 0;

    /**
     * Horizontal pixels between neighbouring volume samples, drawWidth / (volumes.size() - 1);
     * snore segment samples reuse the same step.
     */
    float pointSpacing = 0;
    float timeScale = 0;
    int rowSpacing = 0;
    /**
     * adjustRange splits the dB range into rowCount - 1 equal ticks, and drawHeight spans rowCount
     * - 1 row spacings.
     */
    int rowCount = 4;
    int tickCount = 7;

    /**
     * Bottom and top of the vertical scale after adjustRange; the y mappings divide by their
     * difference, so most drawing code checks for equality first.
     */
    int maxDb = 0;
    int minDb = 0;
    /**
     * Snore segments; getS is a start time in seconds, while startTime and endTime are in
     * milliseconds.
     */
    List<SnoreDataBean> snoreData = new ArrayList<>();
    /**
     * Environment volume samples in dB, spread evenly from the left to the right edge of the plot.
     */
    List<Integer> volumes = new ArrayList<>();
    /**
     * dB values for the rows, top row first, filled by adjustRange.
     */
    List<String> timeLabels = new ArrayList<>();
    long startTime = 0;
    long endTime = 0;
    String label;

    public interface OnSelectListener {
        void onTimeSelected(long time);

        void onPointSelected(Point position);
    }

    public VoiceAnalysisView(Context context) {
        super(context);
        this.context = context;
        init(null, 0);
    }

    public VoiceAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public VoiceAnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initPaints();
    }

    /**
     * Needs context already set, for the color lookups; the dashed paint draws 4dp dashes with 4dp
     * gaps.
     */
    public void initPaints() {
        paint = new Paint();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);

        dashedPaint = new Paint();  //虚线画笔
        dashedPaint.setStyle(Paint.Style.FILL);
        dashedPaint.setStrokeWidth(DensityUtils.dp(1));
        float[] intervals = {DensityUtils.dp(4), DensityUtils.dp(4)};
        dashedPaint.setPathEffect(new DashPathEffect(intervals, 0));
        dashedPaint.setColor(ContextCompat.getColor(context, R.color.text_normal_12a9bdff));

        textPaint = new TextPaint();  // 标签说明画笔
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dp(10));
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_normal_f3f3f3));
    }

    // 生成测试数据
    private void generateMockData() {
        // Seconds, the unit SnoreDataBean.setS takes; converted to milliseconds when passed to
        // setData, with the end three hours later.
        long startTime = System.currentTimeMillis() / 1000;
        long endTime = startTime + 60 * 60 * 3;

        Random rand = new Random();
        List<SnoreDataBean> snoreData = new ArrayList<>();
        // Five segments 30 minutes apart, types 1 to 4, each with 30 runs of nine equal values
        // below 90, so 270 samples per segment.
        for (int s = 0; s < 5; s++) {
            SnoreDataBean snoreDataBean = new SnoreDataBean();
            snoreDataBean.setS(startTime + s * 30 * 60);
            snoreDataBean.setM(90);
            snoreDataBean.setT(s % 4 + 1);
            List<Float> data = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                float v = rand.nextInt(90);
                data.add(v);
                data.add(v);
                data.add(v);
                data.add(v);
                data.add(v);
                data.add(v);
                data.add(v);
                data.add(v);
                data.add(v);
            }
            snoreDataBean.setData(data);
            snoreData.add(snoreDataBean);
        }

        List<Integer> volumes = new ArrayList<>();
        for (int i = 0; i < 3000; i++) {
            volumes.add(rand.nextInt(40));
        }

        setData(snoreData, volumes, startTime * 1000, endTime * 1000);
    }

    /**
     * 更新数值
     *
     * @param snoreData
     * @param volumes
     * @param startTime (毫秒)
     * @param endTime   (毫秒)
     */
    public void setData(List<SnoreDataBean> snoreData, List<Integer> volumes, long startTime, long endTime) {
        this.snoreData = snoreData;
        this.volumes = volumes;

        this.startTime = startTime;
        this.endTime = endTime;

        // The top of the snore range is the largest segment peak getM; Collections.max throws on
        // an empty list, hence the size check.
        int voiceMax = 0;
        if (snoreData.size() > 0) {
            voiceMax = Collections.max(snoreData, (p1, p2) -> compareByDb(p1, p2)).getM();
            // A peak over 100 is pinned to 97, which adjustRange later pads to 102.
            voiceMax = voiceMax > 100 ? 97 : voiceMax;
        }

        int envMax = 0;
        int envMin = 0;
        if (volumes.size() > 0) {
            // The first non-null sample seeds both envMax and envMin; if every entry is null both
            // stay 0.
            boolean hasVolume = false;
            for (Integer v : volumes) {
                if (v == null)
                    continue;
                if (!hasVolume || v > envMax)
                    envMax = v;
                if (!hasVolume || v < envMin)
                    envMin = v;
                hasVolume = true;
            }
            envMax = envMax > 100 ? 97 : envMax;
        }

        // The lower bound comes only from the environment samples, so with no volumes minDb starts
        // at 0.
        maxDb = Math.max(voiceMax, envMax);
        minDb = envMin;

        adjustRange();

        // Compared in whole seconds. Example: drawWidth 1000 over 3 hours (10800 s) gives
        // timeScale 6000 / 10800, about 0.56; drawWidth is still 0 before the first measure, so
        // onMeasure repeats this.
        if ((endTime / 1000 - startTime / 1000) != 0) {
            timeScale = (float) (drawWidth * 6) / ((endTime - startTime) / 1000f);
        }

        // Triggers onMeasure, which rebuilds points with the new range before the next draw.
        requestLayout();
    }

    /**
     * The maxDb parameter is the dB value to place, not the scale top; nothing is reported for a
     * time before startTime.
     */
    public void selectAt(long selectTime, int maxDb) {
        LogUtils.debug("selectTime:" + selectTime + ",maxDb:" + maxDb);
        Point selectPosition = getPointForTime(selectTime, maxDb);
        if (selectPosition == null)
            return;
        LogUtils.error("selectTime", "selectPosition.x:" + selectPosition.x + ",selectPosition.y:" + selectPosition.y);
        if (selectListener != null)
            selectListener.onPointSelected(selectPosition);
    }

    /**
     * 调整坐标范围
     */
    private void adjustRange() {
        // Pads by 5 dB each side, not below 0, then raises maxDb to an exact multiple of rowCount
        // - 1 ticks. Example: minDb 20, maxDb 80 become 15 and 85, range 70, tick 70 / 3 = 23
        // rounded up to 24, maxDb 15 + 24 * 3 = 87, labels 87, 63, 39, 15.
        minDb = minDb - 5;
        maxDb = maxDb + 5;

        minDb = Math.max(minDb, 0);

        //根据显示行数和范围大小，将范围调整为 tick*(rowCount-1)
        int range = maxDb - minDb;
        int tick = range / (rowCount - 1);
        if (range % (rowCount - 1) != 0)
            tick += 1;
        // At least one dB per tick, so a zero range still ends with maxDb three above minDb.
        if (tick == 0)
            tick = 1;
        maxDb = minDb + tick * rowCount - tick;

        timeLabels.clear();
        for (int i = rowCount - 1; i >= 0; i--) {
            timeLabels.add(minDb + i * tick + "");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Labels and guide lines are painted first, so the filled shapes cover them where they
        // overlap.
        drawThresholdLabels(canvas);
        drawThresholdLines(canvas);
        drawWaveform(canvas);
    }

    private void drawThresholdLabels(Canvas canvas) {
        textPaint.getFontMetrics();
        if (maxDb == minDb)
            return;

        // Example with minDb 15, maxDb 87 and drawHeight 94 px: 94 - 35 * 94 / 72 = 94 - 45 = 49,
        // plus paddingTop and half the text height; the label baseline sits on the same y as its
        // line, drawn at x 0 in the gutter.
        if (minDb < 50) {
            int db50 = drawHeight - (50 - minDb) * drawHeight / (maxDb - minDb) + paddingTop + textHeight / 2;
            canvas.drawText("50", 0, db50, textPaint);
        }
        if (maxDb > 70) {
            int db70 = drawHeight - (70 - minDb) * drawHeight / (maxDb - minDb) + paddingTop + textHeight / 2;
            canvas.drawText("70", 0, db70, textPaint);
        }
    }

    private void drawThresholdLines(Canvas canvas) {

        if (maxDb == minDb)
            return;

        // Lines start after the 23dp gutter and span drawWidth; the dashed paint's color is
        // switched per line, yellow for 50 and red for 70.
        if (minDb < 50) {
            int db50 = drawHeight - (50 - minDb) * drawHeight / (maxDb - minDb) + paddingTop + textHeight / 2;
            dashedPaint.setColor(Color.YELLOW);
            canvas.drawLine(DensityUtils.dp(23), db50, DensityUtils.dp(23) + drawWidth, db50, dashedPaint);
        }
        if (maxDb > 70) {
            dashedPaint.setColor(Color.RED);
            int db70 = drawHeight - (70 - minDb) * drawHeight / (maxDb - minDb) + paddingTop + textHeight / 2;
            canvas.drawLine(DensityUtils.dp(23), db70, DensityUtils.dp(23) + drawWidth, db70, dashedPaint);
        }
    }


    private void drawWaveform(Canvas canvas) {
        // points already holds a closed polygon, so the fill style paints the whole area under the
        // volume line.
        paint.setColor(ContextCompat.getColor(context, R.color.text_normal_5568aa));
        Path wave = new Path();
        // A step draws to the following vertex only when that vertex's y is positive and the
        // current y is not -1; the path starts at index 0, the baseline start vertex.
        for (int idx = 0; idx < points.size() - 1; idx++) {
            Point pos = points.get(idx);
            Point nextPos = getNextPoint(idx);
            if (nextPos != null && pos.y != -1) {
                if (idx == 0)
                    wave.moveTo(pos.x, pos.y);
                wave.lineTo(nextPos.x, nextPos.y);
            }
        }
        canvas.drawPath(wave, paint);

        if (snoreData.size() > 0) {
            // Each segment becomes its own closed shape: up from the baseline at its start x,
            // along its samples, down to the baseline under the last sample and back to the start.
            for (int i = 0; i < snoreData.size(); i++) {
                Path snoreWave = new Path();

                SnoreDataBean item = snoreData.get(i);
                List<Float> data = item.getData();
                Point lastPos = new Point();
                for (int idx = 0; idx < data.size(); idx++) {
                    Float v = data.get(idx);
                    int value;
                    if (v == null) {
                        value = 0;
                    } else {
                        value = (int) (v - minDb);
                    }
                    // Offset of the segment start within the span, both in seconds, computed in
                    // long. Example: drawWidth 1000, a segment 1800 s into a 10800 s span gives
                    // 1000 * 1800 / 10800 = 166 px.
                    int xOffset = (int) ((long) drawWidth * (item.getS() - startTime / 1000) / (long) ((endTime - startTime) / 1000));
                    if (idx == 0) {
                        lastPos.x = (int) (idx * pointSpacing) + paddingLeft + DensityUtils.dp(23) + xOffset;
                        lastPos.y = drawHeight + paddingTop + textHeight / 2;
                        snoreWave.moveTo(lastPos.x, lastPos.y);
                    }

                    Point curentPos = new Point();
                    // One snore sample takes the width of one volume sample, since both advance by
                    // pointSpacing.
                    curentPos.x = (int) (idx * pointSpacing) + paddingLeft + DensityUtils.dp(23) + xOffset;

                    if (value == -Integer.MAX_VALUE) {
                        curentPos.y = -1;
                    } else {
                        // Values above maxDb sit on the top row and values below minDb on the
                        // baseline.
                        if (value > maxDb - minDb) {
                            value = maxDb - minDb;
                        }
                        if (value < 0) {
                            value = 0;
                        }
                        if (maxDb == minDb) {
                            curentPos.y = drawHeight + paddingTop + textHeight / 2;
                        } else {
                            curentPos.y = drawHeight - value * drawHeight / (maxDb - minDb) + paddingTop + textHeight / 2;
                        }
                    }

                    snoreWave.lineTo(curentPos.x, curentPos.y);

                    if (idx == data.size() - 1) {
                        Point endPos = new Point();
                        endPos.x = curentPos.x;
                        endPos.y = drawHeight + paddingTop + textHeight / 2;
                        snoreWave.lineTo(endPos.x, endPos.y);
                        snoreWave.lineTo(lastPos.x, lastPos.y);
                    }
                }
                // Types 0 to 3 pick a color; any other type keeps the color the paint last had,
                // from the previous segment or the environment curve.
                switch (item.getT()) {
                    case 0:
                        paint.setColor(ContextCompat.getColor(context, R.color.color_quiet));
                        break;
                    case 1:
                        paint.setColor(ContextCompat.getColor(context, R.color.color_soft_voice));
                        break;
                    case 2:
                        paint.setColor(ContextCompat.getColor(context, R.color.color_loud));
                        break;
                    case 3:
                        paint.setColor(ContextCompat.getColor(context, R.color.color_louder));
                        break;
                }
                canvas.drawPath(snoreWave, paint);
            }
        }
    }


    private Point getNextPoint(int currentIndex) {
        // Returns null for the last index or when the following y is not above 0, which makes
        // drawWaveform skip the line to it.
        if ((currentIndex + 1) < points.size()) {
            Point point = points.get(currentIndex + 1);
            if (point.y > 0) {
                return point;
            }
        }
        return null;
    }

    // 鼾声片段波形中位置最高的点
    private Point getSnorePeakPoint(int index) {
        // Keeps the sample with the smallest y, the highest on screen, using the same x placement
        // as the drawn shape; it starts 2dp above the baseline at the first sample, and ties keep
        // the earlier sample. Null samples count as minDb above the bottom.
        SnoreDataBean item = snoreData.get(index);
        Point peakPos = new Point();
        List<Float> data = item.getData();
        for (int idx = 0; idx < data.size(); idx++) {
            Float v = data.get(idx);
            int value;
            if (v == null) {
                value = minDb;
            } else {
                value = (int) (v - minDb);
            }
            // Computed in milliseconds, from getS * 1000 against startTime and endTime.
            int xOffset = (int) ((long) drawWidth * (item.getS() * 1000 - startTime) / (endTime - startTime));
            Point curentPos = new Point();
            if (idx == 0) {
                curentPos.x = (int) (idx * pointSpacing) + paddingLeft + DensityUtils.dp(23) + xOffset;
                curentPos.y = drawHeight + paddingTop + textHeight / 2 - DensityUtils.dp(2);
                peakPos.x = curentPos.x;
                peakPos.y = curentPos.y;
            }
            curentPos.x = (int) (idx * pointSpacing) + paddingLeft + DensityUtils.dp(23) + xOffset;
            if (value == -Integer.MAX_VALUE) {
                curentPos.y = -1;
            } else {
                if (value > maxDb) {
                    value = maxDb;
                }
                if (value < 0) {
                    value = 0;
                }
                if (maxDb == minDb) {
                    curentPos.y = drawHeight + paddingTop + textHeight / 2 - DensityUtils.dp(2);
                } else {
                    // The offset below the top is dp(4) - dp(2) here, not half the text height as
                    // in the drawn shapes.
                    curentPos.y = drawHeight - value * drawHeight / (maxDb - minDb) + paddingTop + DensityUtils.dp(4) - DensityUtils.dp(2);
                }
            }
            if (curentPos.y < peakPos.y) {
                peakPos.x = curentPos.x;
                peakPos.y = curentPos.y;
            }
        }
        return peakPos;
    }

    private static int compareByDb(SnoreDataBean p1, SnoreDataBean p2) {
        // Orders segments by peak getM for Collections.max in setData.
        return p1.getM() - p2.getM();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rowSpacing = DensityUtils.dp(30);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // Width to the right of the 23dp label gutter, inside the padding.
        drawWidth = viewWidth - paddingLeft - paddingRight - DensityUtils.dp(23);

        // Font top is negative above the baseline, so its magnitude is the text height; half of it
        // shifts the plot down to make room for the top label.
        textHeight = (int) Math.abs(textPaint.getFontMetrics().top);
        // Height is computed from the rows and replaces the size in heightMeasureSpec; width is
        // taken as given.
        viewHeight = textHeight + paddingTop + DensityUtils.dp(4) + rowSpacing * (rowCount - 1) + paddingBottom;

        if ((endTime / 1000 - startTime / 1000) != 0) {
            timeScale = (float) (drawWidth * 6) / ((endTime - startTime) / 1000f);
        }

        // With 30dp rows and 1dp per row: 3 * 30 + 4 = 94dp.
        drawHeight = rowSpacing * (rowCount - 1) + rowCount * DensityUtils.dp(1);

        points.clear();
        // With zero or one sample pointSpacing keeps its earlier value; 3000 samples over 999 px
        // give 999 / 2999, about 0.33 px.
        int range = volumes.size();
        if (range > 1)
            pointSpacing = (drawWidth / ((range - 1) * 1.0f));

        for (int i = 0; i < range; i++) {
            if (i == 0) {
                points.add(new Point((int) (i * pointSpacing) + paddingLeft + DensityUtils.dp(23), drawHeight + paddingTop + textHeight / 2));
            }

            // A null sample gives value 0, the baseline; otherwise the height above minDb.
            int value = volumes.get(i) == null ? 0 : volumes.get(i) - minDb;
            Point position = new Point();
            position.x = (int) (i * pointSpacing) + paddingLeft + DensityUtils.dp(23);
            if (value == -Integer.MAX_VALUE) {
                position.y = -1;
            } else {
                if (value > maxDb - minDb) {
                    value = maxDb - minDb;
                }
                if (value < 0) {
                    value = 0;
                }
                // Before setData the scale is 0 to 0, so points go 2dp above the baseline instead
                // of dividing by zero.
                if (maxDb == minDb) {
                    position.y = drawHeight + paddingTop + textHeight / 2 - DensityUtils.dp(2);
                } else {
                    position.y = drawHeight - value * drawHeight / (maxDb - minDb) + paddingTop + textHeight / 2;
                }
            }
            points.add(position);

            // After the last sample the polygon is closed, giving volumes.size() + 3 points; an
            // empty list leaves points empty and nothing is drawn.
            if (i == range - 1) {
                Point position1 = new Point();
                position1.y = drawHeight + paddingTop + textHeight / 2;
                position1.x = position.x;
                points.add(position1);

                Point position2 = new Point();
                position2.x = points.get(0).x;
                position2.y = points.get(0).y;
                points.add(position2);
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    MotionEvent lastTouchEvent;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN must return true for the view to go on receiving events and see ACTION_UP,
        // where the release x becomes a time.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchEvent = event;
                return true;
            case MotionEvent.ACTION_UP:
                long selectTime = getTimeAt(event);
                if (selectListener != null) {
                    selectListener.onTimeSelected(selectTime);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private Point getPointForTime(long selectTime, float selectValue) {
        // x is the time's share of startTime..endTime scaled to drawWidth, after the padding and
        // gutter; times past endTime land right of the plot.
        if (selectTime < startTime)
            return null;
        int xPos = (int) (drawWidth * (selectTime - startTime) / (endTime - startTime)) + paddingLeft + DensityUtils.dp(23);

        int yPos = (int) (drawHeight - drawHeight * (selectValue - minDb) / (maxDb - minDb) + paddingTop + textHeight / 2);
        return new Point(xPos, yPos);
    }

    private long getTimeAt(MotionEvent event) {
        float pos = event.getX();
        event.getY();
        // Example: span 0 to 10,800,000 ms, drawWidth 1000, a touch 250 px right of the gutter
        // gives 2,700,000 ms. Positions are not clamped, so touches in the gutter give times
        // before startTime.
        return (long) ((endTime - startTime) * (pos - (paddingLeft + DensityUtils.dp(23))) / drawWidth + startTime);
    }

    private OnSelectListener selectListener;

    /**
     * Only one listener is held; a later call replaces it, and null stops the callbacks.
     */
    public void setSelectEvent(OnSelectListener listener) {
        selectListener = listener;
    }

}
