/*
 * Shows one sleep session as a horizontally scrolling scatter chart, with three time labels for
 * the hour in view. InitView stores the start and end strings and calls setChart, which parses
 * them into startTime and endTime. setChart then queries the session's records with DreamID 1
 * (snore) and 4 (OSA) and places each record at its offset in seconds from the start. The chart is
 * zoomed so one hour fills the width and is scrolled to the earliest record. The gesture listener
 * field reads the same startTime and endTime to relabel the window while the user drags.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OSAView extends LinearLayout {

    View root;
    ViewHolder viewHolder;
    Context mcontext;
    String startTimeString = "2018-01-26 22:00:00";
    String endTimeString = "2018-01-27 06:00:00";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Session bounds in epoch milliseconds, set by setChart and read by the gesture listener; they
     * stay 0 until a parse succeeds.
     */
    long startTime = 0;
    long endTime = 0;

    public OSAView(Context context) {
        super(context);
        Init(context);
    }

    public OSAView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public OSAView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(context);
    }

    private void Init(Context context) {
        mcontext = context;
        // With attachToRoot true, inflate returns this view itself, so root is this layout with
        // the inflated children added.
        root = LayoutInflater.from(context).inflate(R.layout.activity_chart_test, this, true);
        viewHolder = new ViewHolder(root);

        // MotionEvent is already assigned here, because instance field initializers run after
        // super() and before the constructor body that calls Init.
        viewHolder.mChart.setOnChartGestureListener(MotionEvent);
    }

    /**
     * The start string doubles as the SleepID key for the record queries.
     */
    public void InitView(String sleepID, String endString) {
        startTimeString = sleepID;
        endTimeString = endString;
        setChart(startTimeString, endTimeString, viewHolder.mChart);
    }

    private void setChart(String startTimeString, String endTimeString, ScatterChart mChart) {
        // If either string fails to parse, drawing is skipped and the chart is left as it was.
        try {
            startTime = simpleDateFormat.parse(startTimeString).getTime();
            endTime = simpleDateFormat.parse(endTimeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // DateFormat.format accepts a Long as epoch milliseconds. The first labels cover the
        // session's first hour: start, start plus 1800000 ms (30 minutes) as center, and start
        // plus 3600000 ms (one hour) as end.
        viewHolder.tvStartTime.setText(timeFormat.format(startTime));
        long t = startTime + 3600000;
        String s = timeFormat.format(new Date(t));
        viewHolder.tvEndTime.setText(s);
        t = startTime + 1800000;
        viewHolder.tvCenterTime.setText(timeFormat.format(new Date(t)));
        // Session length in whole seconds, since the long division truncates before the float
        // conversion; scale is that length in hours. For example, 22:00 to 06:00 gives 28800 s and
        // a zoom of 8.
        float xMaxValue = (endTime - startTime) / 1000;
        float scale = xMaxValue / 3600;

        List<dreamRecord> snoreRecords = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(startTimeString)).where(dreamRecordDao.Properties.DreamID.eq(1)).build().list();
        List<dreamRecord> osaRecords = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(startTimeString)).where(dreamRecordDao.Properties.DreamID.eq(4)).build().list();
        // no description text
        mChart.setTouchEnabled(true);
        mChart.setDescription("");
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        //坐标轴设置
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x axis counts seconds from the start and reaches one hour past the session end.
        xAxis.setAxisMaxValue(xMaxValue + 3600);
        xAxis.setAxisMinValue(0f);

        // Only the right axis draws, as dashed translucent grid lines without labels or an axis
        // line.
        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(true);
        mChart.getAxisRight().setDrawLabels(false);
        mChart.getAxisRight().setDrawAxisLine(false);
        mChart.getAxisRight().setDrawGridLines(true);
        mChart.getAxisRight().setGridColor(Color.parseColor("#19FFFFFF"));

        Bitmap b = BitmapFactory.decodeResource(ScatterChart.mcontext.getResources(), R.drawable.smbg_lb_s);
        mChart.setBitmap(b);

        mChart.getAxisRight().enableGridDashedLine(3f, 2f, 0f);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        // Dragging is the only enabled gesture, since scaling, pinch zoom and double-tap zoom are
        // off, so the user pans at the fixed one-hour zoom.
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);


        ArrayList<Entry> snoreVals = new ArrayList<>();
        ArrayList<Entry> osaVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        int chartWidth = (int) (mChart.getMeasuredWidth() * 0.80);
        // One x label per second, counting up from "1", so an 8-hour night adds 28800 labels and
        // entry x indices are seconds.
        for (int i = 0; i < xMaxValue; i++) {
            xVals.add((i + 1) + "");
        }

        // Integer.MAX_VALUE marks that no record has been seen yet; after that, each holds the
        // earliest begin offset in milliseconds.
        long snoreMinPosition = Integer.MAX_VALUE;
        long osaMinPosition = Integer.MAX_VALUE;

        for (dreamRecord item : snoreRecords) {
            int length = item.getDisPlayDuration() != null ? item.getDisPlayDuration() : item.getDuration();
            //底部的长度以一小时为整格
            float itemWidth = length * chartWidth / 3600f;
            long time = item.getBeginTime();
            long yPosition = time - startTime;
            if (snoreMinPosition == Integer.MAX_VALUE || snoreMinPosition > yPosition) {
                snoreMinPosition = yPosition;
            }
            // Entry(value, xIndex): the y value is fixed at 2 for this set, and the millisecond
            // offset is cast to int and divided down to whole seconds for the x index.
            Entry entry = new Entry(2f, (int) yPosition / 1000);
            JSONObject jsonObject = new JSONObject();
            try {
                // JSONObject.put with a null value removes the name, so "duration" is absent when
                // there is no display duration.
                jsonObject.put("duration", item.getDisPlayDuration());
                jsonObject.put("length", itemWidth);
                jsonObject.put("isPlay", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            entry.setData(jsonObject);
            snoreVals.add(entry);
        }

        for (dreamRecord item : osaRecords) {
            int length = item.getDisPlayDuration() != null ? item.getDisPlayDuration() : item.getDuration();
            // Same scaling but divided by 4000, so 60 with chartWidth 800 gives 12; OSA points sit
            // at y 0, below the snore points.
            float itemWidth = length * chartWidth / 4000f;
            long time = item.getBeginTime();
            long yPosition = time - startTime;
            if (osaMinPosition == Integer.MAX_VALUE || osaMinPosition > yPosition) {
                osaMinPosition = yPosition;
            }
            Entry entry = new Entry(0f, (int) yPosition / 1000);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("duration", item.getDisPlayDuration());
                jsonObject.put("length", itemWidth);
                // Only OSA records whose dream data is neither empty nor the literal text "null"
                // are flagged playable; snore entries always carry false.
                if (!TextUtils.isEmpty(item.getDreamData()) && !item.getDreamData().equals("null")) {
                    jsonObject.put("isPlay", true);
                } else {
                    jsonObject.put("isPlay", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            entry.setData(jsonObject);
            osaVals.add(entry);
        }

        //鼾声chart
        ScatterDataSet set1 = new ScatterDataSet(snoreVals, "");
        set1.setScatterShapeHoleRadius(2f);
        set1.setScatterShapeSize(7f);
        set1.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        set1.setColor(Color.parseColor("#66C0A468"));
        set1.setScatterShapeHoleColor(Color.parseColor("#C0A468"));
        set1.setDrawValues(false);
        set1.setDrawHighlightIndicators(false);

        //OSA chart
        ScatterDataSet set2 = new ScatterDataSet(osaVals, "");
        set2.setScatterShapeHoleRadius(2f);
        set2.setScatterShapeSize(7f);
        set2.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        set2.setColor(Color.parseColor("#66F35965"));
        set2.setScatterShapeHoleColor(Color.parseColor("#F35965"));
        set2.setDrawValues(false);
        set2.setDrawHighlightIndicators(false);

        // The OSA set becomes data set 0 and the snore set data set 1.
        ScatterData data = new ScatterData(xVals, set2);
        data.addDataSet(set1);

        mChart.setData(data);

        // Zooms x by scale around the origin while y stays at 1, which leaves one hour of the axis
        // visible.
        mChart.zoom(scale, 1f, 0f, 0f);

        // Scrolls only when at least one record exists, to the earlier of the two first offsets,
        // in seconds to match the x indices.
        if (!(osaMinPosition == Integer.MAX_VALUE && snoreMinPosition == Integer.MAX_VALUE)) {
            long position = osaMinPosition < snoreMinPosition ? osaMinPosition : snoreMinPosition;
            mChart.moveViewToX(position / 1000);
            Log.d("移动到视图：" + position);
        }
    }

    OnChartGestureListener MotionEvent = new OnChartGestureListener() {
        @Override
        public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        }

        @Override
        public void onChartLongPressed(MotionEvent me) {

        }

        @Override
        public void onChartDoubleTapped(MotionEvent me) {

        }

        @Override
        public void onChartSingleTapped(MotionEvent me) {

        }

        @Override
        public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

        }

        @Override
        public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

        }

        @Override
        public void onChartTranslate(MotionEvent me, float dX, float dY) {
            // Visible indices are seconds from the session start, so they become clock times by
            // adding them as milliseconds to startTime.
            int startPosition = viewHolder.mChart.getLowestVisibleXIndex();
            int endPosition = viewHolder.mChart.getHighestVisibleXIndex();
            long start = startTime + startPosition * 1000;
            long end = start + 3600 * 1000;
            // Labels change only while the hour window lies strictly inside the session, compared
            // in whole seconds; otherwise the last text stays.
            if (start / 1000 > startTime / 1000 && end / 1000 < endTime / 1000) {
                viewHolder.tvStartTime.setText(timeFormat.format(new Date(start)));
                viewHolder.tvEndTime.setText(timeFormat.format(new Date(end)));
                // The center label is the midpoint of the visible indices, halved by integer
                // division: 1800 and 5400 give 3600 s, one hour after the start. The end label is
                // always start plus one hour.
                long centerPosition = (startPosition + endPosition);
                viewHolder.tvCenterTime.setText(timeFormat.format(new Date(startTime + centerPosition / 2 * 1000)));
            }
        }
    };


    /**
     * Holds the chart and three labels of the inflated layout; the constructor fills them through
     * the binder at once.
     */
    static class ViewHolder {
        @BindView(R.id.chart_test)
        ScatterChart mChart;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_center_time)
        TextView tvCenterTime;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;

        ViewHolder(View view) {
            new OSAView$ViewHolder$$ViewBinder<OSAView.ViewHolder>().bind(this, view);
        }
    }
}
