/*
 * Shows one sleep session as a horizontally dragged scatter chart of snore and OSA events, with
 * three labels giving the clock times at the left edge, centre and right edge of the visible
 * window. onCreate binds the views, replaces the default session bounds with those of the latest
 * SleepRecord if one exists, and attaches the gesture listener. Each window focus change posts a
 * message whose handler calls setChart, which parses the bounds into startTime and endTime, loads
 * the session's events and builds the chart with one x index per second. The drag listener reads
 * the startTime and endTime that setChart stored to relabel the window.
 */
package com.brararen.idream.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartTestActivity extends AppCompatActivity {
    @BindView(R.id.chart_test)
    ScatterChart mChart;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_center_time)
    TextView tvCenterTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Default bounds in simpleDateFormat's pattern, kept only when no SleepRecord exists;
     * startTimeString is also the SleepID key for the event queries.
     */
    String startTimeString="2018-01-26 22:00:00";
    String endTimeString="2018-01-27 06:00:00";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Session bounds in epoch milliseconds, written by setChart and read by the drag listener;
     * both are 0 until setChart first runs.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Built with no Looper argument on the thread creating the activity, so setChart runs there;
     * every message, whatever its what value, rebuilds the whole chart.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setChart(startTimeString, endTimeString, mChart);
        }
    };
    OnChartGestureListener chartGestureListener = new OnChartGestureListener() {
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
            // Update the time labels to the visible range (one x index per second)
            int low = mChart.getLowestVisibleXIndex();
            int high = mChart.getHighestVisibleXIndex();
            // Example: startTime 22:00:00 with low 3600 and high 7200 gives labels 23:00:00,
            // 23:30:00 and 00:00:00.
            long currentStart = startTime + low * 1000;
            long currentEnd = startTime + high * 1000;
            // Labels change only while the window lies strictly inside the session; touching
            // either bound leaves the last labels unchanged.
            if (currentStart <= startTime || currentEnd >= endTime) {

            } else {
                tvStartTime.setText(timeFormat.format(new Date(currentStart)));
                tvEndTime.setText(timeFormat.format(new Date(currentEnd)));
                // The sum is halved when formatted, so the centre label is the midpoint index
                // rounded down.
                long center = low + high;
                tvCenterTime.setText(timeFormat.format(new Date(startTime + (center / 2) * 1000L)));
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_test);
        new ChartTestActivity$$ViewBinder<ChartTestActivity>().bind(this, getWindow().getDecorView());

        // Sorted newest first by begin time, so index 0 is the latest session; its strings must
        // match simpleDateFormat for setChart to parse them.
        List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder().orderDesc(SleepRecordDao.Properties.BeginTime).build().list();
        if (!sleepRecords.isEmpty()) {
            startTimeString=sleepRecords.get(0).getBeginTime();
            endTimeString=sleepRecords.get(0).getEndTime();
        }

        mChart.setOnChartGestureListener(chartGestureListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // setChart runs from the handler on a later loop pass and reads getMeasuredWidth, which is
        // 0 until layout has measured the view. The message goes out on gaining and on losing
        // focus alike.
        handler.sendEmptyMessage(1);
    }

    private void setChart(String startTimeString, String endTimeString, ScatterChart mChart) {
        try {
            // On a parse failure the exception is only printed, and startTime and endTime keep
            // their earlier values, 0 on the first call.
            startTime = simpleDateFormat.parse(startTimeString).getTime();
            endTime = simpleDateFormat.parse(endTimeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();

        }

        // The initial labels cover the first hour, matching the zoom below: for 22:00:00 they read
        // 22:00:00, 22:30:00 and 23:00:00.
        tvStartTime.setText(timeFormat.format(startTime));
        long currentTime = startTime + 60 * 60 * 1000;
        String currentTimeString = timeFormat.format(new Date(currentTime));
        tvEndTime.setText(currentTimeString);
        tvCenterTime.setText(timeFormat.format(new Date(startTime + 30 * 60 * 1000)));

        // Session length in whole seconds, one x index each. Example: 22:00 to 06:00 gives 28800,
        // so scale is 8 and zooming by it leaves one hour across the view.
        float xMaxValue = (endTime - startTime) / 1000;
        float scale = xMaxValue / (60f * 60f);

        // Events belong to the session whose SleepID equals its begin string; DreamID 1 fills the
        // snore set and 4 the OSA set.
        List<dreamRecord> snoreRecords = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(startTimeString)).where(dreamRecordDao.Properties.DreamID.eq(1)).build().list();
        List<dreamRecord> osaRecords = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(startTimeString)).where(dreamRecordDao.Properties.DreamID.eq(4)).build().list();

        mChart.setTouchEnabled(true);
        mChart.setDescription("");
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(Boolean.FALSE);
        xAxis.setDrawLabels(Boolean.FALSE);
        xAxis.setDrawGridLines(Boolean.FALSE);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The axis runs 3600 indices, one hour, past the session length, e.g. to 32400 for 28800
        // seconds.
        xAxis.setAxisMaxValue(3600f + xMaxValue);
        xAxis.setAxisMinValue(0f);

        mChart.getAxisLeft().setEnabled(false);

        mChart.getAxisRight().setEnabled(Boolean.TRUE);
        mChart.getAxisRight().setDrawLabels(Boolean.FALSE);
        mChart.getAxisRight().setDrawAxisLine(Boolean.FALSE);
        mChart.getAxisRight().setDrawGridLines(Boolean.TRUE);
        mChart.getAxisRight().setGridColor(Color.parseColor("#19FFFFFF"));
        Bitmap bitmap = BitmapFactory.decodeResource(ScatterChart.mcontext.getResources(), R.drawable.smbg_lb_s);
        mChart.setBitmap(bitmap);
        mChart.getAxisRight().enableGridDashedLine(3, 2, 0);
        mChart.getLegend().setEnabled(Boolean.FALSE);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);

        ArrayList<Entry> snoreVals = new ArrayList<>();
        ArrayList<Entry> osaVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        // Eighty percent of the chart's measured width in pixels, used as the span of one hour
        // when sizing each event.
        int chartWidth = (int) (mChart.getMeasuredWidth() * 0.8);

        // One label per second of session, "1" up to the length, e.g. 28800 labels for eight
        // hours.
        for (int i = 0; i < xMaxValue; i++) {
            xVals.add(i + 1 + "");
        }
        // Integer.MAX_VALUE means no event of that kind was seen; otherwise the earliest offset
        // from startTime in milliseconds.
        long snoreMinPosition = Integer.MAX_VALUE;
        long osaMinPosition = Integer.MAX_VALUE;
        for (dreamRecord record : snoreRecords) {
            // Pixel width of the event at one hour per chartWidth: 90 seconds on 800 pixels gives
            // 800 * 90 / 3600 = 20.
            float itemWidth = chartWidth * record.getDuration().intValue() / (60f * 60f);
            long beginTime = record.getBeginTime();
            long xPosition = beginTime - startTime;
            if (snoreMinPosition == Integer.MAX_VALUE || snoreMinPosition > xPosition) {
                snoreMinPosition = xPosition;
            }
            // Snore events sit at y 2, OSA events at y 0; the offset is cast to int before
            // dividing, giving whole seconds after startTime as the x index.
            Entry entry = new Entry(2f, (int) xPosition / 1000);
            // Attached as the entry's data: pixel length, stored duration, and isPlay false for
            // every loaded event.
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("length", itemWidth);
                jsonObject.put("duration", record.getDuration());
                jsonObject.put("isPlay", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            entry.setData(jsonObject);
            snoreVals.add(entry);

        }

        // Same as the snore loop, but at y 0 and tracking osaMinPosition.
        for (dreamRecord record : osaRecords) {
            float itemWidth = chartWidth * record.getDuration().intValue() / (60f * 60f);
            long beginTime = record.getBeginTime();
            long xPosition = beginTime - startTime;
            if (osaMinPosition == Integer.MAX_VALUE || osaMinPosition > xPosition) {
                osaMinPosition = xPosition;
            }
            Entry entry = new Entry(0f, (int) xPosition / 1000);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("length", itemWidth);
                jsonObject.put("duration", record.getDuration());
                jsonObject.put("isPlay", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            entry.setData(jsonObject);
            osaVals.add(entry);

        }

        // Fixed sample entry at x = 60, marked as playing
        Entry entry = new Entry(0f, 60);
        JSONObject jsonObject = new JSONObject();
        // Five minutes at the same pixel rate, a twelfth of chartWidth, about 66.7 for 800; this
        // entry joins the OSA set but is not counted in osaMinPosition.
        float itemWidth = chartWidth * 5 * 60 / (60f * 60f);
        try {
            jsonObject.put("length", itemWidth);
            jsonObject.put("duration", 60*5);
            jsonObject.put("isPlay", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        entry.setData(jsonObject);
        osaVals.add(entry);

        ScatterDataSet scatterDataSet = new ScatterDataSet(snoreVals, "");
        scatterDataSet.setScatterShapeHoleRadius(2);
        scatterDataSet.setScatterShapeSize(7);
        scatterDataSet.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        scatterDataSet.setColor(Color.parseColor("#66C0A468"));
        scatterDataSet.setScatterShapeHoleColor(Color.parseColor("#C0A468"));
        scatterDataSet.setDrawValues(false);
        scatterDataSet.setDrawHighlightIndicators(false);

        ScatterDataSet scatterDataSet1 = new ScatterDataSet(osaVals, "");
        scatterDataSet1.setScatterShapeHoleRadius(2);
        scatterDataSet1.setScatterShapeSize(7);
        scatterDataSet1.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        scatterDataSet1.setColor(Color.parseColor("#66F35965"));
        scatterDataSet1.setScatterShapeHoleColor(Color.parseColor("#F35965"));
        scatterDataSet1.setDrawValues(false);
        scatterDataSet1.setDrawHighlightIndicators(false);

        // The OSA set is added first and the snore set second, both over the same per-second
        // labels.
        ScatterData scatterData = new ScatterData(xVals, scatterDataSet1);
        scatterData.addDataSet(scatterDataSet);

        mChart.setData(scatterData);

        // fitScreen clears earlier zoom and drag, so zooming by scale on x alone from origin 0,0
        // gives the same one-hour window on every rebuild.
        mChart.fitScreen();
        mChart.zoom(scale, 1, 0, 0);

        // Scrolls to the earliest event of either set, converted to seconds; with no loaded events
        // the view stays at the start.
        if (osaMinPosition != Integer.MAX_VALUE || snoreMinPosition != Integer.MAX_VALUE) {
            long minPosition = osaMinPosition < snoreMinPosition ? osaMinPosition : snoreMinPosition;
            mChart.moveViewToX(minPosition/1000);
            Log.d("移动到视图：" + minPosition);
        }
    }
}
