/*
 * Wraps a ReportChartView with a touch readout. Pressing or dragging maps the finger's x to a time
 * in the window and looks up the stage in the raw JSON records at that time. A tip view then shows
 * the stage label and the HH:mm time next to the finger. setData and setTimeRange each pass their
 * input to the chart and keep it for these lookups.
 */
package com.brararen.idream.ui.widget.reportview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.utils.SleepManage.SnorePieceBean;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportViewWithSlider extends FrameLayout {
    Context context;
    long rangeStart;
    long rangeEnd;
    /**
     * These are the plot bounds in this layout's x coordinates: the chart's left and right edges,
     * each moved 10 dp inward.
     */
    int chartLeft;
    int chartRight;
    ReportChartView chartView;
    TipsHolder tipsHolder;
    View tipsView;
    /**
     * Only element 0 is read, as a marker that chartLeft and chartRight have been computed.
     */
    int[] locationInWindow = new int[2];
    JSONArray sleepData;

    public ReportViewWithSlider(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ReportViewWithSlider(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReportViewWithSlider(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns 3 for a time on or outside the window edges. Otherwise it scans consecutive record
     * pairs and returns the stage of the pair whose half-open span [time_i, time_i+1) contains the
     * time, or -1 if none does. For example, records at 00:00 (stage 2), 00:30 (stage 1) and 01:00
     * give 1 for 00:45 and -1 for 01:10 inside the window.
     */
    private int getStateAt(long time) {
        int default_return_value = -1;
        if (time <= rangeStart || time >= rangeEnd) {
            return 3;
        }
        if (sleepData != null) {
            for (int i = 0; i < sleepData.length() - 1; i++) {
                try {
                    JSONObject current = sleepData.getJSONObject(i);
                    String sleepTime1 = current.getString("time");
                    int state = current.getInt("data");
                    JSONObject next = sleepData.getJSONObject(i + 1);
                    String sleepTime2 = next.getString("time");
                    if (time >= DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", sleepTime1).getTime() && time < DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", sleepTime2).getTime()) {
                        return state;
                    }
                } catch (JSONException e) {
                    // A malformed record is skipped and the scan goes on to the next pair.
                    e.printStackTrace();
                }
            }
        }
        return default_return_value;
    }

    private void init(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.layout_reportview_with_slider, this, true);
        chartView = (ReportChartView) root.findViewById(R.id.view_reportchartview);
        // The tip is inflated without a parent and reused; setSelect detaches it and adds it again
        // on each touch.
        tipsView = LayoutInflater.from(context).inflate(R.layout.layout_tips_reportview, null, false);
        tipsHolder = new TipsHolder(tipsView);
    }

    public void setData(JSONArray sleepData, List<SnorePieceBean> snorePieces) {
        chartView.setDataFromJson(sleepData);
        this.sleepData = sleepData;
    }

    public void setTimeRange(long rangeStart, long rangeEnd) {
        chartView.setTimeRange(rangeStart, rangeEnd);
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                setSelect(event);
                break;
            default:
                break;
        }
        // The event is consumed so that the move events of the gesture arrive here.
        return true;
    }


    public void setSelect(MotionEvent event) {
        removeView(tipsView);
        // The bounds are computed on the first touch, after layout, and then reused; while the
        // chart's window x is 0, this runs again on every touch.
        if (locationInWindow[0] == 0) {
            chartView.getLocationInWindow(locationInWindow);
            chartLeft = chartView.getLeft() + DensityUtils.dp2px(10);
            chartRight = chartLeft + chartView.getWidth() - DensityUtils.dp2px(20);
        }
        int x = (int) event.getX();
        // For example, chartLeft 30, chartRight 930 and x 480 give a ratio of 0.5, which selects
        // the window's midpoint; time and x are clamped separately, so touches past either end
        // select that end.
        float ratio = (x - chartLeft) / (1.0f * (chartRight - chartLeft));
        long actualTime = rangeStart + (long) (ratio * (rangeEnd - rangeStart));
        actualTime = Math.min(Math.max(actualTime, rangeStart), rangeEnd);
        x = Math.max(chartLeft, x);
        x = Math.min(chartRight, x);
        int state = getStateAt(actualTime);
        // -1 means no record span holds the time, so no tip is shown.
        if (state != -1) {
            String tip1 = "";
            // Stages 0–3 have labels; any other value leaves the label empty, and the tip shows
            // only the time.
            switch (state) {
                case 3:
                    tip1 = "梦/醒";
                    break;
                case 2:
                    tip1 = "浅睡";
                    break;
                case 1:
                    tip1 = "深睡";
                    break;
                case 0:
                    tip1 = "未检测到";
                    break;
                default:
                    break;
            }
            String tip2 = DateUtils.formatDate("HH:mm", new Date(actualTime));
            tipsHolder.valueText.setText(tip1 + " " + tip2);
            // The tip is measured without constraints so its natural width is known before a side
            // is chosen.
            tipsView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            LayoutParams params = new LayoutParams(-2, -2);
            params.gravity = Gravity.BOTTOM;
            // If the tip would extend past chartRight, it flips so that its right edge sits at x:
            // leftMargin = 2x - (w + x) = x - w. For example, chartRight 900, x 850 and width 120
            // give 970 > 900 and a margin of 730.
            if (x + tipsView.getMeasuredWidth() > chartRight) {
                tipsHolder.leftView.setVisibility(GONE);
                tipsHolder.rightView.setVisibility(VISIBLE);
                params.leftMargin = x * 2 - (tipsView.getMeasuredWidth() + x);
            } else {
                tipsHolder.leftView.setVisibility(VISIBLE);
                tipsHolder.rightView.setVisibility(GONE);
                params.leftMargin = x;
            }
            tipsView.setLayoutParams(params);
            addView(tipsView);
        }
    }

    /**
     * Holds the tip layout's views, looked up once so setSelect can update them on each touch.
     */
    class TipsHolder {
        View leftView;
        TextView valueText;
        LinearLayout contentLayout;
        View rightView;

        TipsHolder(View view) {
            leftView = view.findViewById(R.id.view_left);
            valueText = (TextView) view.findViewById(R.id.tv_data_value);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            rightView = view.findViewById(R.id.view_right);
        }
    }

}
