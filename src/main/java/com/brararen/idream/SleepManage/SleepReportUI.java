/*
 * Configures a bar chart and fills it from a sleep status history, showing how deep the sleep was
 * over time as a histogram. `InitCharts` sets the fixed look and scale, and `setData` turns
 * timestamped status changes into one bar per 15 seconds whose height encodes the status.
 * `setData` also reports whether any status 0 was present.
 */
package com.brararen.idream.SleepManage;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BraraRenBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepReportUI {

    //初始化图表
    public static void InitCharts(BraraRenBarChart mChart) {
        // Fixed appearance setup, meant to run before `setData`: no interaction, no grid, shadows,
        // legend or Y axes, only the bottom time axis.
        mChart.setDrawHighlightArrow(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(false);
        // 禁止触摸
        mChart.setTouchEnabled(false);
        // 不显示描述
        mChart.setDescription("");
        // 禁用双指缩放
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        // Y轴方向动画
        mChart.animateY(2000, Easing.EasingOption.EaseOutBack);

        // 底部X轴显示时间
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.argb(120, 255, 255, 255));


        // 隐藏左侧Y轴，并固定取值范围
        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisLeft().setAxisMinValue(0.0f);
        // The left axis is fixed at 0 to 5.3 so bar heights (1 to 5) stay comparable between
        // charts, leaving a little room above 5.
        mChart.getAxisLeft().setAxisMaxValue(5.3f);

        mChart.getAxisRight().setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

    }

    /**
     * Returns true only if some interval with a following entry has status 0; an empty history
     * returns false and leaves the chart untouched.
     */
    public static boolean setData(String path, BraraRenBarChart mChart) {
        boolean needCal = false;
        int index = 0;
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        JSONArray sleepStatusArray = SleepCalculate.getSleepStatusHistory(path);
        if (sleepStatusArray.length() == 0) {
            return needCal;
        }

        JSONObject sleep_item;
        JSONObject sleep_item_next;
        Long time1 = 0l;
        try {
            sleep_item = sleepStatusArray.getJSONObject(0);
            time1 = Long.parseLong(sleep_item.getString("time"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 1; i < sleepStatusArray.length(); i++) {
            try {

                sleep_item = sleepStatusArray.getJSONObject(i - 1);
                sleep_item_next = sleepStatusArray.getJSONObject(i);
                // Each entry's status lasts until the next entry's time, so the last entry is
                // never drawn.
                long difftime = Long.parseLong(sleep_item_next.getString("time")) - Long.parseLong(sleep_item.getString("time"));
                int status = sleep_item.getInt("status");
                int sleepdegree = 3;
                // Status 0 maps to height 1, 1 to 5, 2 to 3 and 3 to 2; any other value keeps the
                // default height of 3.
                switch (status) {
                    case 0:
                        sleepdegree = 1;
                        needCal = true;
                        break;
                    case 1:
                        sleepdegree = 5;
                        break;
                    case 2:
                        sleepdegree = 3;
                        break;
                    case 3:
                        sleepdegree = 2;
                        break;
                }
                // 每15秒一根柱子
                for (int difflength = 0; difflength < difftime / 15000; difflength++) {
                    // Labels count from the first entry's time in 15 s steps using the running bar
                    // index, not each entry's own time.
                    long time = time1 + (index * 15000);
                    xVals.add((time + ""));
                    BarEntry bar = new BarEntry(sleepdegree, index);
                    yVals1.add(bar);
                    index++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "DataSet");
        set1.setBarSpacePercent(0);
        set1.setColor(Color.rgb(46, 204, 113));
        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        // X labels and bar entries are paired by index, since both lists grow together.
        BarData data = new BarData(xVals, dataSets);
        mChart.setData(data);

        return needCal;
    }
}
