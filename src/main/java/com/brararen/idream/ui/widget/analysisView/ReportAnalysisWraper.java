/*
 * Wraps a ReportAnalysis chart from an inflated layout and adds a floating tip view that follows
 * the finger. setData passes the samples and stage JSON to the chart and parses the same JSON for
 * the first and last timestamps, which the tip uses to turn a touch x into a clock time. On each
 * down or move event, onTouchEvent notifies the listener and asks the chart which sample is under
 * the finger. It then fills the tip with that sample's value and time and re-adds the tip beside
 * the finger. The chart's points come from its own measurement, so requestChartLayout should
 * follow setData before touches are handled.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.TimeUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportAnalysisWraper extends FrameLayout {
    ReportAnalysis chart;
    TipsHolder tipsHolder;

    public interface MoveListener {
        void onMove(MotionEvent event);
    }

    MoveListener moveListener;

    public void setMoveEvent(MoveListener listener) {
        moveListener = listener;
    }

    View tipsView;
    Context context;

    public ReportAnalysisWraper(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_report_analysis, this, true);
        // Inflated without a parent, so the tip appears only once setSelect adds it to this frame.
        tipsView = LayoutInflater.from(context).inflate(R.layout.layout_tips_report, null, false);
        tipsHolder = new TipsHolder(tipsView);
        chart = view.findViewById(R.id.analysis);
    }

    /**
     * Triggers the chart's onMeasure, which rebuilds its points and gradient after new data.
     */
    public void requestChartLayout() {
        chart.requestLayout();
    }

    public void setData(String jsonData, List<Integer> mData) {
        chart.setDataWithJson(jsonData, mData);
        // The tip reads values by the index the chart returns, and this is the same list the chart
        // was given.
        data = mData;
        try {
            // An empty array or a missing key throws JSONException, which is printed and leaves
            // the earlier times in place.
            JSONArray jsonArr = new JSONArray(jsonData);
            JSONObject firstObj = jsonArr.getJSONObject(0);
            JSONObject endObj = jsonArr.getJSONObject(jsonArr.length() - 1);
            startTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", firstObj.getString("time")).getTime();
            endTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", endObj.getString("time")).getTime();
            duration = (int) (endTime - startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns true for every action so the frame keeps receiving the rest of the gesture. Only
     * down and move update the tip; up and cancel leave it showing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (moveListener != null) {
                    moveListener.onMove(event);
                }
                setSelect(event);
                break;
        }
        return b;
    }

    public void setIsMove(boolean isMove) {
        chart.setIsMove(isMove);
    }

    private String unit = "dB";
    long startTime = 0;
    long endTime = 0;
    long duration = 0;
    List<Integer> data;
    boolean moveMode = false;

    /**
     * Places the tip for the sample under the finger; a touch outside every sample window leaves
     * the tip where it was.
     */
    public void setSelect(MotionEvent event) {
        int index = chart.updateSelection(event);
        if (index > -1) {
            int value = data.get(index);
            int x = (int) event.getX();
            int start = chart.points.get(0).x;
            int end = chart.points.get(chart.points.size() - 1).x;
            if (x > chart.points.get(chart.points.size() - 1).x) {
                x = end;
            }
            if (x < chart.points.get(0).x) {
                x = start;
            }
            String dataValue = value + unit;
            // Same linear interpolation as the chart's tooltip, with a guard for a single point,
            // where start and end coincide.
            String timeString = TimeUtils.formatTime(end == start ? startTime
                    : startTime + (x - start) * duration / (end - start));
            tipsHolder.valueText.setText(dataValue);
            tipsHolder.timeText.setText(timeString);
            // Detaching first lets the tip be re-added with fresh layout params on every move,
            // since adding a view that still has a parent throws.
            removeView(tipsView);
            LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = DensityUtils.dp2px(3);
            // getWidth() is 0 until the tip has been laid out once, so the first placement always
            // goes to the right.
            int rx = x + tipsView.getWidth();
            if (rx > end) {
                // x*2 - rx equals x minus the tip width, so the tip ends at the finger: with x
                // 400, width 120 and last point 450, rx 520 passes 450 and the margin becomes 280.
                lp.leftMargin = x * 2 - rx;
                tipsHolder.rightLine.setVisibility(VISIBLE);
                tipsHolder.leftLine.setVisibility(GONE);
            } else {
                // Uses the raw touch x, not the clamped one.
                lp.leftMargin = (int) event.getX();
                tipsHolder.rightLine.setVisibility(GONE);
                tipsHolder.leftLine.setVisibility(VISIBLE);
            }
            tipsView.setLayoutParams(lp);
            addView(tipsView);
        }
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Holds the tip's two text views and its edge markers; leftLine shows when the tip sits right
     * of the finger, rightLine when it sits left of it.
     */
    class TipsHolder {
        View leftLine;
        TextView valueText;
        TextView timeText;
        LinearLayout content;
        View rightLine;

        TipsHolder(View view) {
            leftLine = view.findViewById(R.id.view_left);
            valueText = view.findViewById(R.id.tv_data_value);
            timeText = view.findViewById(R.id.tv_data_time);
            content = view.findViewById(R.id.ll_content);
            rightLine = view.findViewById(R.id.view_right);
        }

    }

    public ReportAnalysisWraper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReportAnalysisWraper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
