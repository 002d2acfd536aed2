/*
 * Draws a timeline of level bars with optional hour labels across the top. setDataFromJson parses
 * timestamped levels, merges repeated levels, and asks for layout. setTimeRange sets the time
 * window and builds hour labels for every full hour in it. onMeasure keeps the width and height
 * that onDraw uses. onDraw maps each time to x, leaving labelTextSize of padding on both sides,
 * and draws a rounded, gradient-filled bar for each pair of consecutive entries, sized by the
 * earlier entry's level.
 */
package com.brararen.idream.ui.widget.reportview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.report.RepoetEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportChartView extends View {

    final String tag = "ReportChartViewView";

    private boolean showLabels = false;
    // 文本大小
    private float labelTextSize = 0;
    // 文本颜色
    private int labelColor = Color.BLACK;
    /**
     * Bar heights in pixels for data levels 0 to 3, measured up from the bottom edge.
     */
    private float strokeWidth = 5;
    private float level2Height = 50;
    private float level1Height = 90;
    private float level3Height = 40;
    private float level0Height = 28;
    private int level2StartColor = Color.RED;
    private int level2EndColor = Color.RED;
    private int level1StartColor = Color.RED;
    private int level1EndColor = Color.RED;
    private int level3StartColor = Color.RED;
    private int level3EndColor = Color.RED;
    private int level0StartColor = Color.RED;
    private int level0EndColor = Color.RED;
    /**
     * Also the distance each bar extends below the bottom edge, so only the top corners appear
     * rounded.
     */
    float cornerRadius = 30;

    // 画笔
    private Paint paint;
    private TextPaint textPaint;
    /**
     * Default window in epoch milliseconds, used until setTimeRange replaces it.
     */
    private long startTime = 1543593391000L;
    private long endTime = 1543623495000L;

    private int viewWidth;
    private int viewHeight;

    /**
     * Parallel lists filled by setTimeRange: the text at labels[i] is drawn at the time in
     * labelTimes[i].
     */
    List<String> labels = new ArrayList<>();
    List<Long> labelTimes = new ArrayList<>();

    /**
     * Points in list order; each consecutive pair produces one bar.
     */
    List<RepoetEntity> entities = new ArrayList<>();

    public ReportChartView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public ReportChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public ReportChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    /**
     * Each value is read by its position in the ReportChartView styleable, and the field's current
     * value is the fallback. initPaints runs last because the text paint takes the size and color
     * read here.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ReportChartView, defStyle, 0);
        showLabels = typedArray.getBoolean(4, showLabels);
        labelTextSize = typedArray.getDimension(11, labelTextSize);
        labelColor = typedArray.getColor(10, labelColor);
        cornerRadius = typedArray.getDimension(0, cornerRadius);
        strokeWidth = typedArray.getDimension(9, strokeWidth);
        level2Height = typedArray.getDimension(6, level2Height);
        level1Height = typedArray.getDimension(1, level1Height);
        level3Height = typedArray.getDimension(16, level3Height);
        level0Height = typedArray.getDimension(13, level0Height);
        level2StartColor = typedArray.getColor(8, level2StartColor);
        level2EndColor = typedArray.getColor(7, level2EndColor);
        level1StartColor = typedArray.getColor(3, level1StartColor);
        level1EndColor = typedArray.getColor(2, level1EndColor);
        level3StartColor = typedArray.getColor(18, level3StartColor);
        level3EndColor = typedArray.getColor(17, level3EndColor);
        level0StartColor = typedArray.getColor(15, level0StartColor);
        level0EndColor = typedArray.getColor(14, level0EndColor);
        typedArray.recycle();
        initPaints();
    }

    /**
     * Each item needs an int "data" and a "time" string in yyyy-MM-dd HH:mm:ss form. An item that
     * fails to parse is printed and skipped, and the rest are kept.
     */
    public void setDataFromJson(JSONArray array) {
        entities.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                int data = object.getInt("data");
                String timeStr = object.getString("time");
                // Parsed in the device's default time zone, the same zone the Calendar in
                // setTimeRange uses.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                RepoetEntity entity = new RepoetEntity();
                entity.setData(data);
                entity.setTime(format.parse(timeStr).getTime());
                entities.add(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        removeDuplicateEntities(entities);
        requestLayout();
    }

    /**
     * Walks backward from the second-to-last entry to index 1 and removes any entry whose level
     * equals the one before it, so index shifts never affect unvisited entries. The first and last
     * entries always stay, which keeps the full time span. For example, levels [1,1,1,2] become
     * [1,2], and the first bar then runs from the first time to the last.
     */
    private void removeDuplicateEntities(List<RepoetEntity> entities) {
        if (entities.size() > 2) {
            for (int i = entities.size() - 2; i > 0; i--) {
                RepoetEntity entity = entities.get(i);
                RepoetEntity nextEntity = entities.get(i - 1);
                if (entity.getData() == nextEntity.getData()) {
                    entities.remove(i);
                }
            }
        }
    }

    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(labelTextSize);
        textPaint.setColor(labelColor);
    }

    /**
     * Labels the start itself only if it falls exactly on an hour, then labels each following full
     * hour up to endTime. For example, a start of 22:35:00 and an end of 01:10 give the labels 23,
     * 0 and 1.
     */
    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        labels.clear();
        labelTimes.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        if (calendar.get(Calendar.MINUTE) == 0) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            labels.add(hour + "");
            labelTimes.add(calendar.getTimeInMillis());
        }
        // Only minutes are cleared, so any seconds in the start time carry over into every later
        // label time.
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        while (calendar.getTimeInMillis() <= endTime) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            labels.add(hour + "");
            labelTimes.add(calendar.getTimeInMillis());
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes, which are read by onDraw to scale x and to place the bottom of the
        // bars.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLabels) {
            long timeRange = endTime - startTime;
            for (int i = 0; i < labels.size(); i++) {
                // Linear map into the padded width; with a width of 1000, a text size of 20 and a
                // label halfway through the range, x = 20 + 960 × 0.5 = 500. The baseline sits at
                // labelTextSize from the top.
                float x = labelTextSize + (viewWidth - labelTextSize * 2) * 1 * (labelTimes.get(i) - startTime) / timeRange;
                canvas.drawText(labels.get(i), x, labelTextSize, textPaint);
            }
        }
        long timeRange = endTime - startTime;
        // A bar needs two entries, and a zero range would divide by zero. Labels are drawn before
        // this check, so they appear even without data.
        if (timeRange == 0 || entities == null || entities.size() <= 1) {
            return;
        }
        for (int i = 1; i < entities.size(); i++) {
            RepoetEntity beforeEntity = entities.get(i - 1);
            RepoetEntity afterEntity = entities.get(i);

            int level = beforeEntity.getData();
            long endTime = afterEntity.getTime();
            long startTime = beforeEntity.getTime();
            // Offset from the chart start in milliseconds, despite the name; the local startTime
            // and endTime above shadow the fields and hold this bar's own span.
            long seconds = (int) (beforeEntity.getTime() - this.startTime);

            float x = labelTextSize + (viewWidth - labelTextSize * 2) * 1 * seconds / timeRange;
            // Width comes from the gap to the next entry, scaled like x, so entries out of time
            // order would give a negative width.
            float width = (viewWidth - labelTextSize * 2) * 1 * (int) (endTime - startTime) / timeRange;
            float height;
            LinearGradient linearGradient = null;
            // A level outside 0 to 3 gets height 0 and no shader, so its rectangle starts at the
            // bottom edge and lies only below it.
            switch (level) {
                case 0:
                    height = level0Height;
                    linearGradient = new LinearGradient(0, viewHeight - height,
                            0, viewHeight + cornerRadius,
                            new int[]{level0StartColor, level0EndColor}, null, Shader.TileMode.CLAMP);
                    break;
                case 1:
                    height = level1Height;
                    linearGradient = new LinearGradient(0, viewHeight - height,
                            0, viewHeight + cornerRadius,
                            new int[]{level1StartColor, level1EndColor}, null, Shader.TileMode.CLAMP);
                    break;
                case 2:
                    height = level2Height;
                    linearGradient = new LinearGradient(0, viewHeight - height,
                            0, viewHeight + cornerRadius,
                            new int[]{level2StartColor, level2EndColor}, null, Shader.TileMode.CLAMP);
                    break;
                case 3:
                    height = level3Height;
                    linearGradient = new LinearGradient(0, viewHeight - height,
                            0, viewHeight + cornerRadius,
                            new int[]{level3StartColor, level3EndColor}, null, Shader.TileMode.CLAMP);
                    break;
                default:
                    height = 0;
                    break;
            }
            paint.setShader(linearGradient);
            // The bottom edge sits cornerRadius below the view, and the gradient spans the same
            // vertical range as the bar.
            RectF rectF = new RectF(x, viewHeight - height, x + width, viewHeight + cornerRadius);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

}
