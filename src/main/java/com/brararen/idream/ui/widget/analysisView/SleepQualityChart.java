/*
 * Builds a bar chart out of child views rather than drawing it. setYaxis adds axis labels, setData
 * turns each integer into a bottom-aligned column of small square images, and setDate adds one
 * label pair per entry under the chart. Data columns sit in chartDataLayout in the same order as
 * the list kept in data, so a touch on the column at index i shows data.get(i) in a popup placed
 * over that column inside chartDataFrame. Only one popup is kept at a time, and each new hit
 * replaces it.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import skin.support.content.res.SkinCompatResources;

/**
 * @description 睡眠质量柱状图控件
 */

public class SleepQualityChart extends LinearLayout {

    /**
     * Application context set in init; every child view this chart creates is built with it rather
     * than with the context passed to the constructor.
     */
    Context context;

    View rootView;

    FrameLayout chartDataFrame;

    LinearLayout contentLayout;

    LinearLayout yAxisLayout;

    LinearLayout chartDataLayout;

    LinearLayout dateLayout;

    /**
     * The popup now shown inside chartDataFrame, or null before the first hit; it is kept so the
     * old one can be removed before a new one is added.
     */
    LinearLayout popupLayout;

    /**
     * The list last passed to setData; handleTouch reads a touched column's value from it by
     * index, so it must stay in step with chartDataLayout's children.
     */
    List<Integer> data;


    public SleepQualityChart(Context context) {
        this(context, null);
    }

    public SleepQualityChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepQualityChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context.getApplicationContext();
        // attachToRoot is true, so the layout's views become children of this chart and the
        // returned view is the chart itself; the lookups below search within it.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.sleep_quality_view_layout,this,true);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_chart_content);
        yAxisLayout = (LinearLayout) rootView.findViewById(R.id.ll_y_axis);
        chartDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_chart_data);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.ll_date);
        chartDataFrame = (FrameLayout) rootView.findViewById(R.id.frame_chart_data);
    }


    /**
     * Each call appends labels to yAxisLayout and removes none added earlier. Labels are spaced 26
     * dp apart, and the last one gets 17 dp below it instead.
     */
    public void setYaxis(List<String> yAxis) {
        for (int i = 0; i < yAxis.size(); i++) {
            String temp = yAxis.get(i);
            TextView tvAxis = new TextView(context);
            tvAxis.setText(temp);
            tvAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            tvAxis.setTextColor(SkinCompatResources.getColor(context,R.color.text_nomral));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i != (yAxis.size() - 1)) {
                params.bottomMargin = ScreenUtils.dpToPx(26);
            } else {
                params.bottomMargin = ScreenUtils.dpToPx(17);
            }
            tvAxis.setLayoutParams(params);
            yAxisLayout.addView(tvAxis);
        }
    }

    // 每个值绘制为对应数量的方块
    public void setData(List<Integer> data) {
        this.data = data;
        // Clearing first makes a new list replace the old columns instead of adding to them, which
        // keeps child index i matched to data.get(i).
        chartDataLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            int dataNum = data.get(i);
            LinearLayout temp = new LinearLayout(context);
            temp.setOrientation(VERTICAL);
            // Bottom gravity stacks the squares up from the baseline, so a column with more
            // squares stands taller.
            temp.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            LayoutParams tempParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Equal weights share the row width among the columns; the 25 dp right margin
            // separates them and is left off the last one.
            tempParams.weight = 1;
            if (i != (data.size() - 1)) {
                tempParams.rightMargin = ScreenUtils.dpToPx(25);
            }
            temp.setLayoutParams(tempParams);
            // A value of zero or less adds no squares and leaves an empty column, which still
            // takes its share of the width and can still be touched.
            for (int j = 0; j < dataNum; j++) {
                ImageView rectangle = new ImageView(context);
                // The drawable is chosen once from the whole value, not per square: above 5 uses
                // the much drawable, 4 or 5 the good one, and 3 or below the less one. A value of
                // 4 gives four good squares.
                if (dataNum > 5) {
                    rectangle.setImageResource(R.drawable.rectangle_item_much);
                } else if (dataNum > 3) {
                    rectangle.setImageResource(R.drawable.rectangle_item_good);
                } else {
                    rectangle.setImageResource(R.drawable.rectangle_item_less);
                }
                // Each square is 18 by 8 dp, with 12 dp below every square but the last, so a
                // column of n squares is n*8 + (n-1)*12 dp tall; for 4 that is 32 + 36 = 68 dp.
                LayoutParams rectangleParams = new LayoutParams(ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(8));
                if (j != (dataNum - 1)) {
                    rectangleParams.bottomMargin = ScreenUtils.dpToPx(12);
                }
                rectangle.setLayoutParams(rectangleParams);
                temp.addView(rectangle);
            }
            chartDataLayout.addView(temp);
        }
    }

    /**
     * Each call appends to dateLayout. Every item stacks a number over the given text, with 26 dp
     * between items and none after the last.
     */
    public void setDate(List<String> date) {
        for (int i = 0; i < date.size(); i++) {
            String temp = date.get(i);
            LinearLayout dateItem = new LinearLayout(context);
            dateItem.setOrientation(VERTICAL);
            dateItem.setGravity(Gravity.CENTER);
            LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i != date.size() - 1) {
                itemParams.rightMargin = ScreenUtils.dpToPx(26);
            }
            dateItem.setLayoutParams(itemParams);

            TextView num = new TextView(context);
            // The upper label shows the item's position in the list, starting at 0, not a value
            // taken from the date string.
            num.setText("" + i);
            num.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            num.setGravity(Gravity.CENTER);

            TextView weekday = new TextView(context);
            weekday.setText(temp);
            weekday.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
            weekday.setGravity(Gravity.CENTER);

            dateItem.addView(num);
            dateItem.addView(weekday);

            dateLayout.addView(dateItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event opens a popup; returning true for every event keeps the rest of the
        // gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handleTouch(event);
        }
        return true;
    }

    private void handleTouch(MotionEvent event) {
        // Every column is tested rather than stopping at the first hit, and each match replaces
        // the popup.
        int dataLength = chartDataLayout.getChildCount();
        for (int i = 0; i < dataLength; i++) {
            View temp = chartDataLayout.getChildAt(i);
            // 子 View 的位置为屏幕坐标，因此使用触点的屏幕坐标
            if (isPointInView(temp,(int)event.getRawX(),(int)event.getRawY())) {
                if (null != popupLayout) {
                    chartDataFrame.removeView(popupLayout);
                }
                FrameLayout.LayoutParams tempParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                // The popup's left edge starts half a column width to the left of the column and
                // is clamped at 0, so it never gets a negative margin. For example, a column at
                // left 40 px that is 30 px wide gives a margin of 25 px.
                tempParams.leftMargin = temp.getLeft() - temp.getWidth() / 2;
                if (tempParams.leftMargin < 0) {
                    tempParams.leftMargin = 0;
                }
                // The column's top is measured within chartDataLayout, so chartDataLayout's own
                // offset within its parent is added to it.
                tempParams.topMargin = temp.getTop() + chartDataLayout.getTop();

                popupLayout = new LinearLayout(context);
                popupLayout.setOrientation(HORIZONTAL);
                popupLayout.setLayoutParams(tempParams);
                popupLayout.setGravity(Gravity.CENTER);
                popupLayout.setBackgroundResource(R.drawable.btn_week_label_analysis);

                TextView num = new TextView(context);
                num.setTextColor(Color.WHITE);
                num.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                // Index i of the touched column matches the position in data because setData
                // creates one column per entry, in order.
                num.setText("" + String.valueOf(data.get(i)));

                TextView period = new TextView(context);
                period.setTextColor(Color.WHITE);
                period.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
                period.setText("个周期");

                popupLayout.addView(num);
                popupLayout.addView(period);

                chartDataFrame.addView(popupLayout);
            }
        }
    }


    /**
     * Compares a screen point with the view's on-screen rectangle, built from its measured size.
     * Edges count as inside, and a null view never matches.
     */
    private boolean isPointInView(View view,int x,int y) {
        if (null == view) {
            return false;
        }
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x>= left && x <= right) return true;
        return false;
    }

}
