/*
 * Builds a weekly chart out of inflated views rather than canvas drawing: a column of y-axis
 * TextViews and seven day columns, each holding a weekday name, a date and marker ImageViews.
 * initViews inflates the layout and caches the containers and the weekday names. setYaxis and
 * bindWeekData each clear their container and rebuild it on every call. Each data record pairs a
 * "date" timestamp, which picks the day column, with a "data" timestamp, whose time of day sets
 * the marker's top margin within a 235dp column.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.utils.ScreenUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;

public class AudioAnalysisChart extends FrameLayout {

    Context context;

    LinearLayout contentLayout;
    LinearLayout yAxisLayout;
    LinearLayout dataLayout;
    LinearLayout dateLayout;
    FrameLayout chartDataFrame;

    TextView legendYText;

    /**
     * Given in dp and converted to pixels where it is used. It is the full vertical range a
     * marker's top margin can span.
     */
    final int chartHeight = 235;

    String[] weekdays;

    public AudioAnalysisChart(@NonNull Context context) {
        this(context,null);
    }

    public AudioAnalysisChart(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AudioAnalysisChart(@NonNull Context context,@Nullable AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;

        View v = LayoutInflater.from(context).inflate(R.layout.audio_analysis_view_layout,this,true);

        this.contentLayout = v.findViewById(R.id.ll_chart_content);
        this.yAxisLayout = v.findViewById(R.id.ll_y_axis);
        this.dataLayout = v.findViewById(R.id.ll_chart_data);
        this.dateLayout = v.findViewById(R.id.ll_date);
        this.chartDataFrame = v.findViewById(R.id.frame_chart_data);

        this.legendYText = v.findViewById(R.id.tv_lenged_y);
        this.legendYText.setText(this.context.getResources().getString(R.string.week_analysis_enter_sleep_time));

        weekdays = context.getResources().getStringArray(R.array.simple_weekdays);
    }

    /**
     * Labels are stacked top to bottom, with a 19dp gap after each label except the last, which
     * gets 12dp.
     */
    public void setYaxis(List<String> yLabels) {
        yAxisLayout.removeAllViews();
        for(int i = 0 ; i < yLabels.size(); ++i) {
            String labelText = yLabels.get(i);
            TextView textView = new TextView(context);
            textView.setText(labelText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);

            textView.setTextColor(SkinCompatResources.getColor(context,R.color.text_nomral));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            if(i!= yLabels.size() - 1) {
                lp.bottomMargin = ScreenUtils.dpToPx(19);
            } else {
                lp.bottomMargin = ScreenUtils.dpToPx(12);
            }
            textView.setLayoutParams(lp);
            yAxisLayout.addView(textView);
        }
    }

    /**
     * For each of the seven columns, every record is scanned and only those whose "date" falls on
     * that weekday are kept. The dates list and the weekdays array need at least seven entries.
     */
    public void bindWeekData(List<JSONObject> datas,List<String> dates) {
        dataLayout.removeAllViews();
        for(int i = 0; i< 7; ++i) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_audio_view_layout,null,false);

            TextView weekDayText = v.findViewById(R.id.tv_weekday);
            weekDayText.setText(weekdays[i]);

            TextView dateText = v.findViewById(R.id.tv_date);
            dateText.setText(dates.get(i));

            FrameLayout stateContainer = v.findViewById(R.id.ll_state_container);
            // Every column except the last gets an 18dp right margin.
            if(i != 6) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = ScreenUtils.dpToPx(18);
                v.setLayoutParams(lp);
            }

            // The sentinel starts far from any real margin, so the first marker in a column always
            // passes the spacing check.
            long previousValue = Integer.MIN_VALUE + 1;

            for(int j = 0; j< datas.size(); ++j) {
                JSONObject objectData = datas.get(j);
                try{
                    long value = objectData.getLong("data");
                    long timeStamp = objectData.getLong("date");

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(timeStamp);
                    // Calendar numbers Sunday as 1 and Monday as 2, so Monday maps to 0 through
                    // Saturday at 5, and Sunday's -1 becomes 6.
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
                    dayOfWeek = dayOfWeek < 0 ? 6 : dayOfWeek;

                    // The reference time is 20:00 on the record's day. Minutes and seconds are
                    // left as they were in the "date" timestamp.
                    calendar.set(Calendar.HOUR_OF_DAY,20);
                    long statDayTime = calendar.getTimeInMillis();

                    Calendar dataCalendar = Calendar.getInstance();
                    dataCalendar.setTimeInMillis(value);
                    int hour = dataCalendar.get(Calendar.HOUR_OF_DAY);
                    dataCalendar.get(Calendar.MINUTE);

                    if(dayOfWeek != i) {
                        continue;
                    }

                    int topMargin = 0;
                    // Hours 10 and 11 pin the marker to the top, and hours 12 to 19 pin it to the
                    // full chart height. Only hours 20 to 23 and 0 to 9 are scaled.
                    if(hour >= 10&&hour < 12) {
                        topMargin = 0;
                    } else if(hour >= 12 && hour < 20) {
                        topMargin = ScreenUtils.dpToPx(chartHeight);
                    }else {
                        // An hour before 10 on the same calendar day as the record is moved to the
                        // next day, so an early-morning time counts as later than the 20:00
                        // reference.
                        if(hour < 10 && dataCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                            && dataCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                            dataCalendar.add(Calendar.DAY_OF_YEAR,1);
                        }

                        // The reference time maps to the full height and 14 hours later maps to 0.
                        // For example, 23:00 against a 20:00 reference gives 1 - 3/14 ≈ 0.786, a
                        // margin of about 185dp.
                        double ratio = 1.0 - Math.abs(dataCalendar.getTimeInMillis() - statDayTime) * 1.0
                            / (14 * 60 * 60 *1000);
                        topMargin =(int) (ScreenUtils.dpToPx(chartHeight) * ratio);

                    }

                    ImageView marker = new ImageView(context);
                    marker.setImageResource(R.drawable.chart_thumb);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = topMargin;
                    marker.setLayoutParams(lp);

                    // 由于画图的灵敏度，间距小于等于6dp的点不画
                    if(Math.abs(previousValue  -topMargin) > ScreenUtils.dpToPx(6)) {
                        stateContainer.addView(marker);
                        previousValue = topMargin;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            dataLayout.addView(v);
        }
    }

    public void setDate(List<String> dates){

    }
}
