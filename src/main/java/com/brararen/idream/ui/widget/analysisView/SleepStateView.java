/*
 * Shows a row of day items, one per entry of the states array. Each item is inflated from a layout
 * and holds a weekday name, a date string and a column of icons for the events whose bits are set
 * in that day's state. setStates rebuilds the whole row on every call.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

import java.util.List;

/**
 * @description 睡眠事件因子集合View
 */

public class SleepStateView extends LinearLayout {


    Context context;

    View rootView;

    // 星期简称
    String[] weekdayNames;

    /**
     * Icon for each event bit: index n is shown when bit n (value 2^n) of a state is set, so the
     * order here fixes what each bit means. The six entries use bits 0 to 5.
     */
    int[] stateIcons = new int[]{R.drawable.btn_wine_select, R.drawable.btn_pressure_select,
            R.drawable.btn_sport_select, R.drawable.btn_eat_select,  R.drawable.btn_tea_select,
            R.drawable.btn_bed_select};


    public SleepStateView(Context context) {
        this(context, null);
    }

    public SleepStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context.getApplicationContext();
        // Loaded once; setStates indexes it by item position, so it needs at least as many names
        // as there are states.
        weekdayNames = getResources().getStringArray(R.array.simple_weekdays);

    }

    /**
     * @param states 每一项的状态，每个bit表示对应的事件是否被记录
     * @param dates 每一项显示的日期文字
     */
    public void setStates(int[] states,List<String> dates) {
        // Removing all children first lets a repeated call replace the row instead of appending to
        // it.
        removeAllViews();
        for (int i = 0;i < states.length;i++) {
            int state = states[i];
            // attachToRoot is false, so each item can be configured before addView adds it at the
            // end of the loop; rootView always holds the current item.
            rootView = LayoutInflater.from(context).inflate(R.layout.sleep_state_view_layout,this,false);

            TextView tvWeekday = (TextView) rootView.findViewById(R.id.tv_weekday);
            tvWeekday.setText(weekdayNames[i]);

            TextView tvDate = (TextView) rootView.findViewById(R.id.tv_date);
            tvDate.setText(dates.get(i));

            // Every item except index 6 gets a new 22 dp right margin; the item at index 6 keeps
            // the layout params it got from inflation.
            if (i != 6) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.rightMargin = ScreenUtils.dpToPx(22);
                rootView.setLayoutParams(params);
            }

            LinearLayout stateContainer = (LinearLayout) rootView.findViewById(R.id.ll_state_container);

            for (int n = 0; n < stateIcons.length;n++) {
                // weight is 1, 2, 4, 8, 16 or 32 for the six icons, and the byte cast leaves these
                // values unchanged. For a state of 5 (binary 101), bits 0 and 2 match, so the
                // first and third icons are added.
                int weight = (int) Math.pow(2,n);
                if ((state & (byte) weight) == 0) {
                    continue;
                }
                int curStateNums = stateContainer.getChildCount();

                ImageView tempIcon = new ImageView(context);
                tempIcon.setImageResource(stateIcons[n]);
                LayoutParams iconParams = new LayoutParams(ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(20));
                // An icon added to a container with no children yet gets 3 dp above it; any later
                // one gets 8 dp.
                if (curStateNums != 0) {
                    iconParams.topMargin = ScreenUtils.dpToPx(8);
                } else {
                    iconParams.topMargin = ScreenUtils.dpToPx(3);
                }
                tempIcon.setLayoutParams(iconParams);
                stateContainer.addView(tempIcon);
            }
            addView(rootView);
        }
    }

}
