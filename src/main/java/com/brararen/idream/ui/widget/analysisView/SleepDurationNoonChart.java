/*
 * Builds a weekly bar chart of minute values out of child views: setYaxis fills the axis labels,
 * setData adds one evenly weighted column per value with a bar image scaled to it, and setDate
 * adds a weekday and date label for each column. It matches the other duration chart in fields and
 * styled attributes, but it inflates its own layout, uses a 154 dp bar height and lower colour
 * thresholds, and its tap tip shows the value as whole minutes. values keeps the last array so a
 * tap can look up its column's value by index.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.ScreenUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import skin.support.content.res.SkinCompatResources;

public class SleepDurationNoonChart extends LinearLayout {

    Context context;
    View rootView;
    FrameLayout chartDataFrame;
    LinearLayout yAxisLayout;
    LinearLayout chartDataLayout;
    LinearLayout dateLayout;
    TextView legendTip;
    LinearLayout chartContent;
    LinearLayout tipLayout;
    /**
     * Value that fills a bar to its full 154 dp height; larger values are capped.
     */
    int scale = 10;//对应chartDataLayout的高度
    int startOffset = 0;
    float[] values;
    int mode = 0;//0表示夜晚，其他表示noon
    String firstLabel;
    String secondLabel;
    String thirdLabel;
    String yUnit;
    Typeface typeface;

    public SleepDurationNoonChart(Context context) {
        this(context, null);
    }

    public SleepDurationNoonChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepDurationNoonChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);


    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context.getApplicationContext();
        // Inflates its own layout into this view, then finds the same view ids the other duration
        // chart uses.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.sleep_noon_view_layout, this, true);
        chartContent = (LinearLayout) rootView.findViewById(R.id.ll_chart_content);
        yAxisLayout = (LinearLayout) rootView.findViewById(R.id.ll_y_axis);
        chartDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_chart_data);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.ll_date);
        chartDataFrame = (FrameLayout) rootView.findViewById(R.id.frame_chart_data);
        legendTip = (TextView) rootView.findViewById(R.id.tv_lenged_tip);
        legendTip.setVisibility(INVISIBLE);

        // Reads the SleepDurationChart styleable by position, so the indices are tied to that
        // styleable's declared order; scale defaults to 10 and mode to 0.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.SleepDurationChart, defStyleAttr, 0);
        scale = typedArray.getInt(0, 10);
        startOffset = typedArray.getInt(6, 0);
        mode = typedArray.getInt(1, 0);
        firstLabel = typedArray.getString(2);
        yUnit = typedArray.getString(3);
        secondLabel = typedArray.getString(4);
        thirdLabel = typedArray.getString(5);

        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/DINCondensedBold.ttf");

        typedArray.recycle();
    }

    public void setYaxis(List<String> yList) {
        yAxisLayout.removeAllViews();
        for (int i = 0; i < yList.size(); i++) {
            String label = yList.get(i);
            TextView yTextView = new TextView(context);
            if(i == 0){
                // Only the first label gets the unit; when the attribute is absent, yUnit is null
                // and the text "null" is appended.
                yTextView.setText(label + yUnit);
            }else {
                yTextView.setText(label);
            }
            yTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            yTextView.setTextColor(SkinCompatResources.getColor(context, R.color.text_nomral));
            LayoutParams labelLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != yList.size() - 1) {
                // Labels are 23 dp apart with nothing after the last; this chart converts with
                // ScreenUtils.dpToPx, without a context.
                labelLayoutParams.bottomMargin = ScreenUtils.dpToPx(23);
            } else {
                labelLayoutParams.bottomMargin = ScreenUtils.dpToPx(0);
            }
            yTextView.setLayoutParams(labelLayoutParams);
            this.yAxisLayout.addView(yTextView);
        }
    }

    public void setData(float[] values) {
        // Kept so a tap can read its column's value by index.
        this.values = values;
        // Unlike the other chart, this method does not remove an existing tip, so the tip stays
        // over the new bars until the next tap on a column.
        chartDataLayout.removeAllViews();
        for (int i = 0; i < values.length; i++) {
            float value = values[i];
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 gives every column an equal share of the spare width.
            layoutParams.weight = 1;
            linearLayout.setLayoutParams(layoutParams);
            ImageView dotImageView = new ImageView(context);
            // Mode 0 thresholds are strict: above 5 is much, above 3 up to 5 is good, and 3 or
            // below is less; so 3 is less, 4 and 5 are good, and 6 is much.
            if(mode == 0){
                if (value > 5) {
                    dotImageView.setImageResource(R.drawable.rectangle_item_duration_much);
                } else if (value > 3 ) {
                    dotImageView.setImageResource(R.drawable.rectangle_item_duration_good);
                } else {
                    dotImageView.setImageResource(R.drawable.rectangle_item_duration_less);
                }
            }else {
                dotImageView.setImageResource(R.drawable.rectangle_item_duration_noon);
            }

            LinearLayout.LayoutParams dotImageViewLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(8));
            // Height is 154 dp times value/scale, capped at 1 and truncated to int: with scale
            // 120, a value of 30 fills a quarter, and with the default scale of 10, any value of
            // 10 or more fills the bar.
            float percent = value * 1f / scale;
            if(percent > 1) percent = 1f;
            dotImageViewLayoutParams.height = (int)(ScreenUtils.dpToPx(154) * percent);
            dotImageView.setLayoutParams(dotImageViewLayoutParams);

            linearLayout.addView(dotImageView);
            chartDataLayout.addView(linearLayout);
        }
    }

    public void setDate(List<String> weekList) {
        dateLayout.removeAllViews();
        // Weekday names are taken by column index, so weekList must not be longer than the
        // simple_weekdays array.
        String[] SimpleWeekDays = getResources().getStringArray(R.array.simple_weekdays);
        for (int i = 0; i < weekList.size(); i++) {
            String week = weekList.get(i);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            LayoutParams labelLayoutParams = new android.widget.LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(23), ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLayoutParams.weight = 1;
            layout.setLayoutParams(labelLayoutParams);

            TextView labelTextView = new TextView(context);
            labelTextView.setText(SimpleWeekDays[i]);
            labelTextView.setTextColor(getResources().getColor(R.color.week_analysis_tittle_text_color));
            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            labelTextView.setGravity(Gravity.CENTER);

            TextView dateTextView = new TextView(context);
            dateTextView.setText(week);
            dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            dateTextView.setTextColor(getResources().getColor(R.color.week_analysis_legend_date_text_color));
            dateTextView.setGravity(Gravity.CENTER);

            layout.addView(labelTextView);
            layout.addView(dateTextView);

            dateLayout.addView(layout);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the whole gesture on this view; only the initial press places a
        // tip.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            showTipAt(event);
        }
        return true;
    }

    private void showTipAt(MotionEvent event){
        int chartDataCount = chartDataLayout.getChildCount();
        for(int i = 0; i < chartDataCount; i ++){
            View view = chartDataLayout.getChildAt(i);
            // Touch x is moved into the columns' coordinates by subtracting chartDataLayout's left
            // edge, while y is used unchanged. Inclusive bounds let a tap on a shared edge match
            // two columns, and the later tip then replaces the earlier one.
            if(isPointInView(view, (int)event.getX() - chartDataLayout.getLeft(), (int)event.getY())){
                if(tipLayout != null)chartDataFrame.removeView(tipLayout);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The tip's left edge starts 14 dp right of the column's center; a negative margin
                // is clamped to 0.
                layoutParams.leftMargin = (int)(view.getLeft() + view.getWidth() / 2 + ScreenUtils.dpToPx(14));
                if(layoutParams.leftMargin < 0) layoutParams.leftMargin = 0;
                // Adds chartDataLayout's top offset in its parent so the tip aligns with the
                // column's top.
                layoutParams.topMargin = view.getTop() + chartDataLayout.getTop();
                tipLayout = new LinearLayout(context);
                tipLayout.setOrientation(LinearLayout.HORIZONTAL);
                tipLayout.setLayoutParams(layoutParams);
                tipLayout.setGravity(Gravity.BOTTOM);
                tipLayout.setBackgroundResource(R.drawable.btn_week_label_analysis);

                TextView textView = new TextView(context);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The value is cast to int, so 45.9 is shown as 45 followed by the min unit.
                textView.setText((int) values[i] + "");
                textView.setTypeface(typeface);
                TextView uTextView = new TextView(context);
                uTextView.setTextColor(Color.WHITE);
                uTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                uTextView.setText("min");

                tipLayout.addView(textView);
                tipLayout.addView(uTextView);

                // The tip stays until the next tap that lands on a column.
                chartDataFrame.addView(tipLayout);
            }
        }
    }

    /**
     * Checks the point against the view's bounds in its parent's coordinates, edges included; a
     * null view never matches.
     */
    private boolean isPointInView(View view, int x, int y){
        if(view == null) return false;
        int left = view.getLeft();
        int top = view.getTop();
        int right = view.getRight();
        int bottom = view.getBottom();
        if (y >= top && y <= bottom && x >= left && x <= right){
            return true;
        }
        return false;
    }
}
