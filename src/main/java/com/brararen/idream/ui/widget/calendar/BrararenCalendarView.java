/*
 * Shows a strip of weeks, one page per week, that the user swipes or steps through with arrow
 * buttons, each day showing sleep duration and score from the list given to setItemDays. The outer
 * RecyclerView uses a reversed horizontal layout with a PagerSnapHelper, so page 0, the week
 * ending today, sits at the right and higher positions go further into the past. Each page holds a
 * seven-column grid whose adapter derives its dates from the page's end date and matches them to
 * dayItems by a "yyyy-MM-dd" string. The header shows the visible week's year and month, and
 * clicks go to the listener set with setOnclick.
 */
package com.brararen.idream.ui.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.ui.sleepReport.ReportActivity;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.OperationType;
import com.brararen.idream.utils.UserUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历列表
 */
public class BrararenCalendarView extends RelativeLayout {
    Context context;
    View extraView;
    ImageView previousButton;
    ImageView nextButton;
    TextView dateText;
    ImageView riskSettingButton;
    RecyclerView pagerView;
    LinearLayoutManager layoutManager;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so the array needs seven names starting at Sunday.
     */
    String[] weekdayNames = getResources().getStringArray(R.array.simple_weekdays_calendar);
    /**
     * Fixed when the view is built and used only to pick the highlighted day.
     */
    Calendar today = Calendar.getInstance();
    CalendarEventListener listener;

    public BrararenCalendarView(Context context) {
        super(context);
        initView(context);
    }

    public BrararenCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BrararenCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.calendar_view, this, true);
        previousButton = (ImageView) rootView.findViewById(R.id.calendar_bar_iv_previours);
        nextButton = (ImageView) rootView.findViewById(R.id.calendar_bar_iv_next);
        dateText = (TextView) rootView.findViewById(R.id.calendar_bar_tv_date);
        riskSettingButton = (ImageView) rootView.findViewById(R.id.img_risk_setting);
        pagerView = (RecyclerView) rootView.findViewById(R.id.viewpager_date);
        layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Reverse layout puts position 0 at the right edge, so swiping right reveals higher
        // positions, which are earlier weeks.
        layoutManager.setReverseLayout(true);
        pagerView.setLayoutManager(layoutManager);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(pagerView);
        Calendar currentCalendar = Calendar.getInstance();
        pagerView.setAdapter(new MonthPagerAdapter(currentCalendar));
        pagerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    Calendar calendar = Calendar.getInstance();
                    // Page n ends n*7 days before now, the same offset the page adapter uses, so
                    // the header shows the month of the page's last day; for example page 2 on the
                    // 10th shows the month of the 27th day before.
                    calendar.add(Calendar.DATE, currentPosition * (-7));
                    String monthDate = DateUtils.format("yyyy-MM", calendar.getTime());
                    dateText.setText(monthDate);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only idle-state scrolls update the header here, which covers jumps from the
                // arrow buttons' scrollToPosition that happen without a drag or fling state
                // change.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, currentPosition * (-7));
                    String monthDate = DateUtils.format("yyyy-MM", calendar.getTime());
                    dateText.setText(monthDate);
                }
            }
        });
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPostion = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Moving to a higher position shows the week before; there is no upper bound check
                // because the page count is effectively unlimited.
                pagerView.scrollToPosition(currentPostion + 1);

            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPostion = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Position 0 is the current week, so stepping forward stops there and never shows
                // future weeks.
                if (currentPostion > 0) {
                    pagerView.scrollToPosition(currentPostion - 1);
                }

            }
        });
        dateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.onEvent("calendar","click_month");
                // Signed-in users open the report screen; guests are sent to login with the
                // calendar operation code instead.
                if (UserUtils.isGuest() == false){
                    context.startActivity(new Intent(getContext(), ReportActivity.class));
                }else{
                    UserUtils.startLogin(getContext(), OperationType.CALENDAR.getValue());
                }
            }
        });
        riskSettingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                location[0] = location[0];
                // The button's window position is shifted down by 10dp before being handed to the
                // listener; x is left unchanged.
                location[1] += DensityUtils.dp2px(10);

                if (listener != null) {
                    listener.onRiskSettingClick(location);
                }
            }
        });
    }


    /**
     * Days with data, matched to cells only by their date string; replaced as a whole by
     * setItemDays.
     */
    List<DayItem> dayItems = new ArrayList<>();


    public void setItemDays(List<DayItem> items) {
        // The list reference is stored as given, and notifying the outer adapter rebinds every
        // page, which builds new week adapters that read this list.
        dayItems = items;
        if (pagerView != null && pagerView.getAdapter() != null) {
            pagerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 日历分页，每一页代表一周
     */
    class MonthPagerAdapter extends RecyclerView.Adapter<MonthPagerAdapter.PageViewHolder> {
        Calendar startDate;

        public MonthPagerAdapter(Calendar startDate) {
            this.startDate = startDate;
        }

        @Override
        public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
            View itemView = holder.itemView;
            RecyclerView view = (RecyclerView) itemView.findViewById(R.id.grid_view);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate.getTime());
            // Works on a copy of startDate so the shared start date is never moved; for example
            // position 2 gives a week ending 14 days before it.
            calendar.add(Calendar.DAY_OF_MONTH, position * (-7));

            // A new grid adapter and layout manager are made on each bind, so a recycled page
            // never keeps another week's dates.
            WeekRowAdapter adapter = new WeekRowAdapter(calendar);
            view.setAdapter(adapter);
            view.setLayoutManager(new GridLayoutManager(context, 7));
        }

        @NonNull
        @Override
        public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_date_pager_layout, parent, false);
            PageViewHolder holder = new PageViewHolder(itemView);
            return holder;
        }

        @Override
        public int getItemCount() {
            // Integer.MAX_VALUE pages let the user scroll back through past weeks with no
            // practical limit.
            int count = Integer.MAX_VALUE;
            return count;
        }

        class PageViewHolder extends RecyclerView.ViewHolder {
            public PageViewHolder(@NonNull View itemView) {
                super(itemView);

            }
    }

    }

    /**
     * 每一周该周中特定条目的适配器
     */
    class WeekRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Calendar weekStart;

        public WeekRowAdapter(Calendar weekStart) {
            this.weekStart = weekStart;

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            TextView weekText = (TextView) itemView.findViewById(R.id.tv_week);
            TextView dayText = (TextView) itemView.findViewById(R.id.tv_day);
            CBProgressBar sleepDuration = (CBProgressBar) itemView.findViewById(R.id.cb_sleep_duration);
            CBProgressBar sleepScore = (CBProgressBar) itemView.findViewById(R.id.cb_sleep_score);

            final Calendar currentItemCalendar = Calendar.getInstance();
            currentItemCalendar.setTime(weekStart.getTime());
            // Position 6 is weekStart itself and position 0 is six days earlier, so cells run
            // oldest to newest from left to right; for example a page ending Wednesday the 10th
            // starts on Thursday the 4th.
            currentItemCalendar.add(Calendar.DAY_OF_MONTH, (position - 6));
            weekText.setText(weekdayNames[currentItemCalendar.get(Calendar.DAY_OF_WEEK) - 1]);
            dayText.setText(currentItemCalendar.get(Calendar.DAY_OF_MONTH) + "");
            //判断是否是今天，如果是的话着重标记
            String today = DateUtils.format("yyyy-MM-dd", BrararenCalendarView.this.today.getTime());
            final String dateString = DateUtils.format("yyyy-MM-dd", currentItemCalendar.getTime());
            // Colours are set on every bind in both branches so a recycled cell does not keep the
            // previous day's highlight.
            if (today.equals(dateString)) {
                weekText.setTextColor(context.getResources().getColor(R.color.text_normal_5889ec));
                dayText.setTextColor(context.getResources().getColor(R.color.text_normal_5889ec));
            } else {
                weekText.setTextColor(context.getResources().getColor(R.color.text_normal_f3f3f3));
                dayText.setTextColor(context.getResources().getColor(R.color.text_normal_bfc2cc));
            }
            //获取该日期的时长和评分
            for (final DayItem item : dayItems) {
                // Every item with this date is applied, so with duplicates the last one's values
                // are what stay shown.
                if (item.date.equals(dateString)) {
                    if (item.recorded){ //当天有记录
                        // Duration is drawn against a fixed maximum of 480 set here, while the
                        // score uses the progress bar's own maximum.
                        sleepDuration.setMax(480);
                        sleepDuration.setProgress(item.getDuration());
                        sleepScore.setProgress(item.getScore());
                        // Only recorded days get a click handler, which sends that item's
                        // timestamp to the listener.
                        itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onDateSelected(item.getTimestamp());
                                }
                                Log.d("tag", "选中的日期：" + dateString);
                            }
                        });
                    }else{
                        // A day present in the list but not recorded keeps its normal weekday
                        // colour and gets a faded day number.
                        dayText.setTextColor(getResources().getColor(R.color.text_normal_bfc2cc_20));
                    }

                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_date_layout, parent, false);
            DayViewHolder holder = new DayViewHolder(itemView);
            return holder;
        }

        @Override
        public int getItemCount() {
            // Each page is exactly one week, matching the seven-column grid set up by the page
            // adapter.
            return 7;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    class DayViewHolder extends RecyclerView.ViewHolder {

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setOnclick(CalendarEventListener listener) {
        this.listener = listener;
    }

    /**
     * Receives this view's events: window coordinates of the risk-setting button, shifted 10dp
     * down, and the timestamp of a tapped recorded day.
     */
    public static interface CalendarEventListener {
        void onRiskSettingClick(int[] location);

        void onDateSelected(long time);

        void onDateStringSelected(String date);
    }

    /**
     * 该天的数据体
     */
    public static class DayItem {
        /**
         * Handed to onDateSelected as it is when the user taps this day.
         */
        long timestamp; //当天的时间戳
        int score;
        boolean recorded;

        public long getTimestamp() {
            return timestamp;
        }

        public int getScore() {
            return score;
        }

        public String getDate() {
            return date;
        }

        public int getDuration() {
            return duration;
        }

        public boolean isRecorded() {
            return recorded;
        }

        public void setRecorded(boolean recorded) {
            this.recorded = recorded;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Must use the "yyyy-MM-dd" form that the week adapter formats, or the day is never
         * matched to a cell.
         */
        String date;
        int duration;
    }
}
