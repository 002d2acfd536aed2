/*
 * Builds a weekly bar chart out of child views rather than by drawing: setYaxis fills the axis
 * labels, setData adds one evenly weighted column per value holding a bar image scaled to that
 * value, and setDate adds a weekday and date label for each column. Styled attributes supply the
 * value that fills a bar, the colouring mode and the unit appended to the first axis label. A tap
 * on a column lays a tip over the chart frame showing that value as hours and minutes. values
 * keeps the last array so the tip can read the tapped column's value, and setData clears any tip
 * already shown.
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
import com.brararen.idream.utils.ScreenUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import skin.support.content.res.SkinCompatResources;

public class SleepDurationChart extends LinearLayout {

    /**
     * Application context, used to build every child view this chart adds.
     */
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
     * Value that fills a bar to its full 200 dp height; larger values are capped.
     */
    int scale = 10;//对应chartDataLayout的高度
    int startOffset = 0;
    float[] values;
    /**
     * Only mode 0 picks a bar image by duration; any other value uses one image for all bars.
     */
    int mode = 0;//0表示夜晚，其他表示noon
    String firstLabel;
    String secondLabel;
    String thirdLabel;
    String yUnit;
    Typeface typeface;

    public SleepDurationChart(Context context) {
        this(context, null);
    }

    public SleepDurationChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepDurationChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);


    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context.getApplicationContext();
        // With attachToRoot true, the layout's views become children of this chart, and the
        // lookups below find them there.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.sleep_quality_view_layout, this, true);
        chartContent = (LinearLayout) rootView.findViewById(R.id.ll_chart_content);
        yAxisLayout = (LinearLayout) rootView.findViewById(R.id.ll_y_axis);
        chartDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_chart_data);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.ll_date);
        chartDataFrame = (FrameLayout) rootView.findViewById(R.id.frame_chart_data);
        legendTip = (TextView) rootView.findViewById(R.id.tv_lenged_tip);
        legendTip.setVisibility(INVISIBLE);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.SleepDurationChart, defStyleAttr, 0);
        // Attributes are read by position in the styleable array, so each index must match the
        // declared attribute order; scale defaults to 10 and mode to 0.
        scale = typedArray.getInt(0, 10);
        startOffset = typedArray.getInt(6, 0);
        mode = typedArray.getInt(1, 0);
        firstLabel = typedArray.getString(2);
        yUnit = typedArray.getString(3);
        secondLabel = typedArray.getString(4);
        thirdLabel = typedArray.getString(5);

        // Loaded once and reused for the numbers in every tip.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/DINCondensedBold.ttf");

        typedArray.recycle();
    }

    public void setYaxis(List<String> yList) {
        yAxisLayout.removeAllViews();
        for (int i = 0; i < yList.size(); i++) {
            String label = yList.get(i);
            TextView yTextView = new TextView(context);
            // Only the first label gets the unit; if the unit attribute is absent, yUnit is null
            // and concatenation appends the text "null".
            if(i == 0){
                yTextView.setText(label + yUnit);
            }else {
                yTextView.setText(label);
            }
            yTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            yTextView.setTextColor(SkinCompatResources.getColor(context, R.color.text_nomral));
            LinearLayout.LayoutParams labelLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each label gets 23 dp below it except the last.
            if (i != yList.size() - 1) {
                labelLayoutParams.bottomMargin = ScreenUtils.dpToPxWithContext(context,23);
            } else {
                labelLayoutParams.bottomMargin = ScreenUtils.dpToPxWithContext(context,0);
            }
            yTextView.setLayoutParams(labelLayoutParams);
            this.yAxisLayout.addView(yTextView);
        }
    }

    public void setData(float[] values) {
        // Kept so showTipAt can read a tapped column's value by its index.
        this.values = values;
        chartDataLayout.removeAllViews();
        // An old tip is removed so it cannot sit over bars that were just replaced.
        if(tipLayout != null)chartDataFrame.removeView(tipLayout);
        for (int i = 0; i < values.length; i++) {
            float value = values[i];
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every column shares the row's width evenly among the values.
            layoutParams.weight = 1;
            linearLayout.setLayoutParams(layoutParams);
            ImageView dotImageView = new ImageView(context);
            // Mode 0 picks the image by value: above 9 is much, 7 through 9 is good, below 7 is
            // less; so 9 is good and 9.5 is much.
            if(mode == 0){
                if (value > 9) {
                    dotImageView.setImageResource(R.drawable.rectangle_item_duration_much);
                } else if (value >= 7 ) {
                    dotImageView.setImageResource(R.drawable.rectangle_item_duration_good);
                } else {
                    dotImageView.setImageResource(R.drawable.rectangle_item_duration_less);
                }
            }else {
                dotImageView.setImageResource(R.drawable.rectangle_item_duration_noon);
            }

            LinearLayout.LayoutParams dotImageViewLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPxWithContext(context,18), ScreenUtils.dpToPxWithContext(context,8));
            // Height is 200 dp times value/scale, capped at 1: with scale 10, a value of 6 gives
            // 120 dp and a value of 12 gives the full 200 dp. The 8 dp height from the constructor
            // is replaced, while the width stays 18 dp.
            float percent = value * 1f / scale;
            if(percent > 1) percent = 1f;
            dotImageViewLayoutParams.height = (int)(ScreenUtils.dpToPxWithContext(context,200) * percent);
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
            // Each date column starts at 23 dp and shares the leftover width through weight 1.
            LayoutParams labelLayoutParams = new android.widget.LinearLayout.LayoutParams(
                    ScreenUtils.dpToPxWithContext(context,23), ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // Returning true for every event keeps the whole gesture on this view; only the initial
        // press places a tip.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            showTipAt(event);
        }
        return true;
    }

    private void showTipAt(MotionEvent event){
        int chartDataCount = chartDataLayout.getChildCount();
        for(int i = 0; i < chartDataCount; i ++){
            View view = chartDataLayout.getChildAt(i);
            // Touch x is shifted by chartDataLayout's left edge to match the columns' coordinates,
            // while y is used as is. Bounds are inclusive, so a tap exactly on a shared edge
            // matches two columns, and the later tip replaces the earlier one.
            if(isPointInView(view, (int)event.getX() - chartDataLayout.getLeft(), (int)event.getY())){
                if(tipLayout != null)chartDataFrame.removeView(tipLayout);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Values are hours: 7.5 gives 450 minutes, shown as 7 h 30 min; 7.26 gives 435.6,
                // which is truncated to 435, so it shows as 7 h 15 min.
                float inteTime = values[i] * 60;
                int min = (int)inteTime % 60;

                TextView hTextView = new TextView(context);
                hTextView.setTextColor(Color.WHITE);
                hTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                hTextView.setText((int) (inteTime / 60) + "");
                hTextView.setTypeface(typeface);

                TextView hUnitTextView = new TextView(context);
                hUnitTextView.setTextColor(Color.WHITE);
                hUnitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                hUnitTextView.setText("h");

                TextView mTextView = new TextView(context);
                mTextView.setTextColor(Color.WHITE);
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mTextView.setText(min + "");
                mTextView.setTypeface(typeface);

                TextView mUnitTextView = new TextView(context);
                mUnitTextView.setTextColor(Color.WHITE);
                mUnitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                mUnitTextView.setText("min");

                // The tip's left edge sits left of the column's center by the measured width of
                // the hour digits and the h unit, so the hour part ends near that center; negative
                // results are clamped to 0.
                layoutParams.leftMargin = (int)(view.getLeft() - hTextView.getPaint().measureText(hTextView.getText().toString())
                        - hUnitTextView.getPaint().measureText(hUnitTextView.getText().toString()) + view.getMeasuredWidth() / 2);
                if(layoutParams.leftMargin < 0) layoutParams.leftMargin = 0;

                // Adds chartDataLayout's own top offset in its parent so the tip lines up with the
                // column's top.
                layoutParams.topMargin = view.getTop() + chartDataLayout.getTop();
                tipLayout = new LinearLayout(context);
                tipLayout.setOrientation(LinearLayout.HORIZONTAL);
                tipLayout.setLayoutParams(layoutParams);
                tipLayout.setGravity(Gravity.BOTTOM);
                tipLayout.setBackgroundResource(R.drawable.btn_week_label_analysis);

                tipLayout.addView(hTextView);
                tipLayout.addView(hUnitTextView);
                tipLayout.addView(mTextView);
                tipLayout.addView(mUnitTextView);

                // The tip stays until another tap lands on a column or setData is called again.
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
