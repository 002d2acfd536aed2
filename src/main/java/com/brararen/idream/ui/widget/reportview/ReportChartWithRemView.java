/*
 * Draws a sleep-stage chart over a time window. Each bar spans two consecutive stage records, and
 * its height and colour come from the stage value; the bars sit above a thin strip that marks
 * snore periods. setTimeRange sets the window and hour ticks, and setReportData turns JSON into
 * RepoetEntity points. onMeasure stores the size that onDraw uses to map a time t to x = textSize
 * + (viewWidth - 2 * textSize) * (t - startTime) / (endTime - startTime).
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

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.report.RepoetEntity;
import com.brararen.idream.utils.SleepManage.SnorePieceBean;
import com.brararen.idream.utils.DensityUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportChartWithRemView extends View {

    final String tag = "ReportChartViewView";
    private float strokeWidth = 5;
    /**
     * Also serves as the left and right inset of the plot; no method in this class changes it from
     * 0, so the plot spans the full width.
     */
    private float textSize = 0;

    //画笔
    private Paint linePaint;
    private TextPaint textPaint;
    private Paint gradientPaint;

    //样式
    private int textColor = Color.BLACK;
    /**
     * Sets bar colours by stage value: stageNColor is used for data N and specialColor for the
     * value 100. Each stays red unless an attribute overrides it.
     */
    private int stage2Color = Color.RED;
    private int stage1Color = Color.RED;
    private int stage3Color = Color.RED;
    private int stage0Color = Color.RED;
    private int specialColor = Color.RED;
    private int stage4Color = Color.RED;
    private float stage2Height;
    private float stage1Height;
    private float stage3Height;
    private float stage0Height;
    private float specialHeight;
    private float stage4Height;
    //线的颜色
    private int gridColor = Color.RED;

    //数据
    private long startTime = 1543593391000L;
    /**
     * Holds the end of the window in milliseconds; while it equals startTime, onDraw draws only
     * the baseline.
     */
    private long endTime = 1543623495000L;
    private int viewWidth;
    private int viewHeight;
    /**
     * Because this value is negative, bar bottoms sit 19 dp above the view's bottom edge, clear of
     * the 7 dp snore strip.
     */
    private float barOffset;

    /**
     * Filled by setTimeRange: each label is the hour of day as text, and the matching hourTimes
     * entry is that instant in milliseconds.
     */
    List<String> hourLabels = new ArrayList<>();
    List<Long> hourTimes = new ArrayList<>();
    List<RepoetEntity> records = new ArrayList<>();
    /**
     * 打鼾数据
     */
    List<SnorePieceBean> snorePieces = new ArrayList<>();

    /**
     * All constructors set the same heights: 66 dp for stages 1 and 4, 44 dp for stage 2, and 22
     * dp for stages 0 and 3 and the value 100.
     */
    public ReportChartWithRemView(Context context) {
        super(context);
        stage2Height = DensityUtils.dp2px(44);
        stage1Height = DensityUtils.dp2px(66);
        stage3Height = DensityUtils.dp2px(22);
        stage0Height = DensityUtils.dp2px(22);
        specialHeight = DensityUtils.dp2px(22);
        stage4Height = DensityUtils.dp2px(66);
        barOffset = -DensityUtils.dp2px(19);
        readAttributes(null, 0);
    }

    public ReportChartWithRemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        stage2Height = DensityUtils.dp2px(44);
        stage1Height = DensityUtils.dp2px(66);
        stage3Height = DensityUtils.dp2px(22);
        stage0Height = DensityUtils.dp2px(22);
        specialHeight = DensityUtils.dp2px(22);
        stage4Height = DensityUtils.dp2px(66);
        barOffset = -DensityUtils.dp2px(19);
        readAttributes(attrs, 0);
    }

    public ReportChartWithRemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stage2Height = DensityUtils.dp2px(44);
        stage1Height = DensityUtils.dp2px(66);
        stage3Height = DensityUtils.dp2px(22);
        stage0Height = DensityUtils.dp2px(22);
        specialHeight = DensityUtils.dp2px(22);
        stage4Height = DensityUtils.dp2px(66);
        barOffset = -DensityUtils.dp2px(19);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by their position in the styleable array, and an absent one keeps
        // the field's current default. The grid colour comes from a colour resource instead of an
        // attribute.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ReportChartWithRemView, defStyleAttr, 0);
        textColor = a.getColor(6, textColor);
        strokeWidth = a.getDimension(4, strokeWidth);

        stage2Color = a.getColor(3, stage2Color);
        stage1Color = a.getColor(0, stage1Color);
        stage3Color = a.getColor(10, stage3Color);
        stage0Color = a.getColor(9, stage0Color);
        specialColor = a.getColor(2, specialColor);
        stage4Color = a.getColor(5, stage4Color);
        gridColor = getResources().getColor(R.color.sleep_report_snore_61);

        a.recycle();
        initPaints();
    }

    private void initPaints() {
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(gridColor);
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    /**
     * Removes interior points whose stage equals the one before, which merges adjacent bars of the
     * same stage; the first and last points always stay, so the drawn span keeps its ends. The
     * loop runs backward so that removals don't shift unvisited indices. For example, [2, 2, 2, 1,
     * 1] becomes [2, 2, 1, 1] and then [2, 1, 1].
     */
    private void removeDuplicates(List<RepoetEntity> list) {
        if (list.size() > 2) {
            for (int i = list.size() - 2; i > 0; i--) {
                RepoetEntity current = list.get(i);
                RepoetEntity last = list.get(i - 1);
                if (current.getData() == last.getData()) {
                    list.remove(i);
                }
            }
        }
    }

    /**
     * Rebuilds records from objects holding an int "data" stage and a "time" string in yyyy-MM-dd
     * HH:mm:ss. This startTime argument is separate from the window field. Points before it are
     * held back, and a boundary point at startTime carries the held stage forward. An entry whose
     * JSON or time fails to parse is skipped.
     */
    public void setReportData(JSONArray data, long startTime, List<SnorePieceBean> snorePieces) {
        records.clear();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        RepoetEntity last = null;
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject object = data.getJSONObject(i);
                int state = object.getInt("data");
                String timeStr = object.getString("time");
                long actualTime = format.parse(timeStr).getTime();
                RepoetEntity newData = new RepoetEntity();
                newData.setTime(actualTime);
                // With a nonzero startTime, the first entry is always stored with the value 100,
                // whatever its own stage and time.
                if (i == 0 && startTime != 0) {
                    newData.setData(100);
                } else {
                    // last is non-null only when an earlier entry fell before startTime, and
                    // clearing it limits this to one boundary. For example, with startTime 22:00,
                    // the entries 21:00, 21:40 (stage 2) and 22:10 (stage 1) become 21:00/100,
                    // 22:00/2 and 22:10/1.
                    if (actualTime >= startTime && last != null && last.getTime() < startTime) {
                        // boundary point at the start time carrying the previous state
                        RepoetEntity boundary = new RepoetEntity();
                        boundary.setData(last.getData());
                        boundary.setTime(startTime);
                        records.add(boundary);
                        last = null;
                        newData.setData(state);
                        newData.setTime(actualTime);
                    } else if (actualTime < startTime) {
                        newData.setData(state);
                        last = newData;
                        // Entries before startTime are not stored; only the latest one is kept, as
                        // last.
                        continue;
                    } else {
                        newData.setData(state);
                    }
                }
                records.add(newData);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        removeDuplicates(records);
        // Keeps the caller's list itself; it may be null, and onDraw then skips the snore strip.
        this.snorePieces = snorePieces;
        requestLayout();
    }

    /**
     * The start counts as a tick only when its minute is 0; after that, a tick falls on each whole
     * hour up to and including endTime. For example, 23:00 to 02:30 gives 23, 0, 1, 2, and 23:20
     * to 02:30 gives 0, 1, 2.
     */
    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        hourLabels.clear();
        hourTimes.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        if (calendar.get(Calendar.MINUTE) == 0) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            hourLabels.add(hour + "");
            hourTimes.add(calendar.getTimeInMillis());
        }
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        while (calendar.getTimeInMillis() <= endTime) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            hourLabels.add(hour + "");
            hourTimes.add(calendar.getTimeInMillis());
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
    }

    /**
     * Unboxes each element into a new primitive array of the same size; a null element throws
     * NullPointerException.
     */
    float[] toFloatArray(List<Float> list) {
        int i = 0;
        float[] ret = new float[list.size()];
        for (Float f : list) {
            ret[i++] = f;
        }
        return ret;
    }

    int[] toIntArray(List<Integer> list) {
        int i = 0;
        int[] ret = new int[list.size()];
        for (int f : list) {
            ret[i++] = f;
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dataWidth;
        dataWidth = endTime - startTime;
        // The baseline runs through the middle of the 7 dp snore strip.
        canvas.drawLine(0, viewHeight - DensityUtils.dp2px(7) / 2, viewWidth, viewHeight - DensityUtils.dp2px(7) / 2, linePaint);
        if (dataWidth != 0) {
            if (snorePieces != null && snorePieces.size() > 0) {
                for (int i = 0; i < snorePieces.size(); i++) {
                    SnorePieceBean pieceBean = snorePieces.get(i);
                    // Snore begin and end are multiplied by 1000 to match the millisecond window;
                    // the int casts hold spans of up to about 24.8 days. For example, with
                    // viewWidth 1000, an 8 h window of 28,800,000 ms and a snore from 2 h to 2.5
                    // h, left = 1000 * 7,200,000 / 28,800,000 = 250 and right = 312.5.
                    int leftPos = (int) (pieceBean.getBegin() * 1000L - startTime);
                    int rightPos = (int) (pieceBean.getEnd() * 1000L - pieceBean.getBegin() * 1000L);
                    float left = textSize + (viewWidth - 2 * textSize) * 1.0f * leftPos / dataWidth;
                    float right = left + (viewWidth - 2 * textSize) * 1.0f * rightPos / dataWidth;
                    // Each snore mark fills the bottom 7 dp of the view in the grid colour.
                    RectF rectF = new RectF(left, viewHeight - DensityUtils.dp2px(7), right, viewHeight);
                    canvas.drawRect(rectF, linePaint);
                }
            }
            if (records != null && records.size() > 1) {
                // Each bar runs from record i-1 to record i in the stage of record i-1, so the
                // last record only marks an end time and a single record draws nothing.
                for (int i = 1; i < records.size(); i++) {
                    RepoetEntity entity0 = records.get(i - 1);
                    RepoetEntity entity1 = records.get(i);
                    int data = entity0.getData();
                    LinearGradient shader = null;
                    float height = 0;
                    int duration = (int) (entity1.getTime() - entity0.getTime());
                    int left = (int) (entity0.getTime() - startTime);
                    // The variable named right is the bar's left x; width is the duration scaled
                    // the same way.
                    float right = textSize + (viewWidth - 2 * textSize) * 1.0f * left / dataWidth;
                    float width = (viewWidth - 2 * textSize) * 1.0f * duration / dataWidth;
                    // A stage other than 0–4 or 100 leaves height 0 and no shader, so the
                    // rectangle is empty.
                    switch (data) {
                        case 0:
                            height = stage0Height;
                            // Both gradient stops share one colour, so the bar is a solid fill
                            // between its own top and bottom.
                            shader = new LinearGradient(0, viewHeight - height + barOffset, 0, viewHeight + barOffset, new int[]{stage0Color, stage0Color}, null, Shader.TileMode.CLAMP);
                            break;
                        case 1:
                            height = stage1Height;
                            shader = new LinearGradient(0, viewHeight - height + barOffset, 0, viewHeight + barOffset, new int[]{stage1Color, stage1Color}, null, Shader.TileMode.CLAMP);
                            break;
                        case 2:
                            height = stage2Height;
                            shader = new LinearGradient(0, viewHeight - height + barOffset, 0, viewHeight + barOffset, new int[]{stage2Color, stage2Color}, null, Shader.TileMode.CLAMP);
                            break;
                        case 3:
                            height = stage3Height;
                            shader = new LinearGradient(0, viewHeight - height + barOffset, 0, viewHeight + barOffset, new int[]{stage3Color, stage3Color}, null, Shader.TileMode.CLAMP);
                            break;
                        case 4:
                            height = stage4Height;
                            shader = new LinearGradient(0, viewHeight - height + barOffset, 0, viewHeight + barOffset, new int[]{stage4Color, stage4Color}, null, Shader.TileMode.CLAMP);
                            break;
                        case 100:
                            height = specialHeight;
                            shader = new LinearGradient(0, viewHeight - height + barOffset, 0, viewHeight + barOffset, new int[]{specialColor, specialColor}, null, Shader.TileMode.CLAMP);
                            break;
                        default:
                            break;
                    }
                    gradientPaint.setShader(shader);
                    RectF rectF = new RectF(right, viewHeight - height + barOffset, width + right, viewHeight + barOffset);
                    canvas.drawRoundRect(rectF, 0, 0, gradientPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes come from the specs rather than the measured result, so under AT_MOST they
        // are the parent's limits.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }
}
