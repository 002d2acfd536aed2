/*
 * Shows a chart with a floating tip that follows the finger and reports the clock time and a pose
 * icon for the touched point. setData passes the report series to the chart and keeps it together
 * with the pose series. setTimeRange gives the chart and this view one shared window. Each touch
 * down or move maps x to a time in that window, looks that time up in both series, and re-adds the
 * single tip view at new margins. setData places a default tip at once using the current window,
 * so setTimeRange should be called first.
 */
package com.brararen.idream.ui.widget.reportview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class ReportViewWithSlider61 extends FrameLayout {

    ReportChartWithRemView chartView;

    Context context;
    /**
     * Report series of objects with a "time" string in yyyy-MM-dd HH:mm:ss form and an int "data",
     * expected in ascending time order.
     */
    JSONArray chartData;
    long referenceTime;
    long startTime;
    long endTime;
    private float downX = 0.0f;
    private float downY = 0.0f;
    //pose数据
    JSONArray poseData = null;

    /**
     * Filled by getLocationInWindow. While its x stays 0, setSelect re-reads the chart bounds on
     * every call, so bounds read before layout are not kept.
     */
    int[] location = new int[2];
    int chartLeft, chartRight;
    boolean isSelecting = false;
    /**
     * One tip view is reused for every selection. It is inflated without a parent so setSelect can
     * attach it with fresh LayoutParams each time.
     */
    View tipView;
    TipViewHolder tipHolder;

    public ReportViewWithSlider61(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ReportViewWithSlider61(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReportViewWithSlider61(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 此方法获取指定时间的数值
     */
    private int getValueAtTime(long time) {
        // Returns -1 outside the window, when there is no series, or when there are fewer than two
        // entries. Entry i covers the interval from its own time up to, but not including, the
        // time of entry i+1. Example with 23:00=3, 23:10=5 and 23:20=2: 23:05 gives 3 and 23:15
        // gives 5. 23:25 matches no interval, so the length-2 branch returns 5. The last entry
        // only closes the previous interval, and its own value is never returned.
        if (time < startTime || time > endTime) {
            return -1;
        }
        if (chartData == null) {
            return -1;
        }
        for (int i = 0; i < chartData.length() - 1; i++) {
            try {
                JSONObject jsonObject = chartData.getJSONObject(i);
                String timeStr = jsonObject.getString("time");
                int value = jsonObject.getInt("data");
                JSONObject nextObj = chartData.getJSONObject(i + 1);
                String nextStr = nextObj.getString("time");
                if (time >= DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", timeStr).getTime()
                        && time < DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", nextStr).getTime()) {
                    return value;
                } else if (i == chartData.length() - 2) {
                    //最后一项
                    return value;
                }
            } catch (JSONException e) {
                // A malformed entry is logged and skipped, and the search continues with the next
                // pair.
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * @return 体位获取方法
     */
    private int getPoseTypeAt(long time) {
        //chartData的data
        int bData = getValueAtTime(time);
        // A chart value of 0 yields -2, which setSelect shows as the not-detected text whatever
        // the pose data holds. A -1 from an out-of-window time does not match here and reaches the
        // 100 checks below.
        if (bData == 0) {
            return -2;
        }
        if (poseData == null) {
            //无数据
            return 100;
        }
        if (time < startTime || time > endTime) {
            return 100;
        }
        if (poseData == null) {
            return -1;
        }
        // Uses the same interval rule as getValueAtTime, so a time past the last pose entry takes
        // the second-to-last entry's value. Fewer than two entries end at -2.
        for (int i = 0; i < poseData.length() - 1; i++) {
            try {
                JSONObject jsonObject = poseData.getJSONObject(i);
                String timeStr = jsonObject.getString("time");
                int value = jsonObject.getInt("data");
                JSONObject nextObj = poseData.getJSONObject(i + 1);
                String nextStr = nextObj.getString("time");
                if (time >= DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", timeStr).getTime()
                        && time < DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", nextStr).getTime()) {
                    return value;
                } else if (i == poseData.length() - 2) {
                    //最后一项
                    return value;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -2;
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewRoot = inflater.inflate(R.layout.layout_reportview_with_slider61, this, true);

        chartView = viewRoot.findViewById(R.id.view_reportchartview);
        tipView = LayoutInflater.from(context).inflate(R.layout.layout_tips_reportview61, null, false);
        tipHolder = new TipViewHolder(tipView);
    }

    public void setData(JSONArray reportData, long referenceTime, JSONArray poseData, List<SnorePieceBean> snoreData) {
        chartView.setReportData(reportData, referenceTime, snoreData);
        this.chartData = reportData;
        this.referenceTime = referenceTime;
        this.poseData = poseData;
        // Resets the tip to its default place, 61 dp inside the chart's right edge, using whatever
        // window is set at this moment.
        setSelect(null);
    }

    public void setTimeRange(long startTime, long endTime) {
        chartView.setTimeRange(startTime, endTime);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                setSelect(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving both sides does not change the comparison. When the drag is more
                // horizontal than vertical, the parent is told not to intercept, so a scrolling
                // container does not take over the slide.
                if (Math.abs(event.getX() - downX) / 2 > Math.abs(event.getY() - downY) / 2) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                setSelect(event);

                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what makes later MOVE events arrive
        // here. Up and cancel leave the tip where it was.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setSelect(MotionEvent event) {
        // The tip is removed before it is re-added, because adding a view that already has a
        // parent throws.
        removeView(tipView);
        if (location[0] == 0) {
            chartView.getLocationInWindow(location);
            chartLeft = chartView.getLeft();
            chartRight = chartLeft + chartView.getWidth();
        }
        int selectX = chartRight - DensityUtils.dp2px(61);
        if (event != null) {
            selectX = (int) event.getX();
        }

        // Maps x linearly to a time. Example: chartLeft 0, chartRight 1000, an 8-hour window
        // (28,800,000 ms) and x 250 give 0.25 × 28,800,000 = 7,200,000 ms, which is two hours
        // after startTime. The time is then clamped to the window, and x is clamped to the chart
        // edges for placing the tip.
        long time = (long) ((selectX - chartLeft) / ((chartRight - chartLeft) * 1.0f) * (endTime - startTime)) + startTime;
        time = Math.max(time, startTime);
        time = Math.min(time, endTime);
        selectX = Math.max(chartLeft, selectX);
        selectX = Math.min(chartRight, selectX);

        String timeStr = DateUtils.formatDate("HH:mm", new Date(time));
        tipHolder.valueText.setText(timeStr);

        Drawable drawable = null;
        // Pose codes 0 to 5 and -1 pick icons, and -2 replaces the time text. For 100 and any
        // other code the drawable stays null, which clears both icons.
        switch (getPoseTypeAt(time)) {
            case 0:
                drawable = getResources().getDrawable(R.drawable.icon_pose_0);
                break;
            case 1:
                drawable = getResources().getDrawable(R.drawable.icon_pose_1);
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.icon_pose_2);
                break;
            case 3:
                drawable = getResources().getDrawable(R.drawable.icon_pose_3);
                break;
            case 4:
                drawable = getResources().getDrawable(R.drawable.icon_pose_4);
                break;
            case 5:
                drawable = getResources().getDrawable(R.drawable.icon_pose_5);
                break;
            case -1:
                drawable = getResources().getDrawable(R.drawable.icon_pose_6);
                break;
            case -2:
                tipHolder.valueText.setText("未检测到");
                break;
            case 100:
                //无数据
                break;
        }

        tipHolder.rightIcon.setImageDrawable(drawable);
        tipHolder.leftIcon.setImageDrawable(drawable);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measured widths come from the tip's previous layout pass, so they are 0 on the first
        // placement. If the tip, centred on selectX plus 10 dp and the right icon, would pass
        // chartRight, it is anchored to the right with the icon on the left instead. In both
        // branches the data part stays centred on selectX.
        if (selectX + tipHolder.dataLayout.getMeasuredWidth() / 2 + DensityUtils.dp2px(10) + tipHolder.rightIcon.getMeasuredWidth() > chartRight) {
            tipHolder.leftIcon.setVisibility(VISIBLE);
            tipHolder.rightIcon.setVisibility(GONE);
            params.gravity = Gravity.RIGHT;
            params.rightMargin = getWidth() - selectX - tipHolder.dataLayout.getMeasuredWidth() / 2;
        } else {
            tipHolder.rightIcon.setVisibility(VISIBLE);
            tipHolder.leftIcon.setVisibility(GONE);
            params.gravity = Gravity.LEFT;
            params.leftMargin = selectX - tipHolder.dataLayout.getMeasuredWidth() / 2;
        }
        tipView.setLayoutParams(params);


        addView(tipView);

    }

    /**
     * Both icons get the same drawable, and only the one on the side chosen in setSelect is
     * visible.
     */
    class TipViewHolder {
        ImageView leftIcon;
        TextView valueText;
        LinearLayout dataLayout;
        ImageView rightIcon;

        TipViewHolder(View v) {
            leftIcon = v.findViewById(R.id.img_infant_left);
            valueText = v.findViewById(R.id.tv_data_value);
            dataLayout = v.findViewById(R.id.ll_data);
            rightIcon = v.findViewById(R.id.img_infant_right);
        }
    }


}
