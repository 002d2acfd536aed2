/*
 * Month calendar that pages without practical limit in both directions around a starting date.
 * bindData stores the date and two listeners, installs a pager adapter with Integer.MAX_VALUE
 * pages, and jumps to the middle page, Integer.MAX_VALUE / 2, which stands for the start date's
 * month. Each page position becomes a month by adding position minus that middle to the start
 * date. The adapter builds a fresh seven-column grid of days for each page it instantiates, and
 * page selection reports the same month to the DateChangeListener and asks the pager to update its
 * height. Days are always padded to whole Sunday-to-Saturday weeks.
 */
package com.brararen.idream.ui.widget.newreport;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.newreport.ReportCalendarBean;
import com.brararen.idream.ui.sleepReport.newreport.adapter.ReportCalendarAdapter;
import com.brararen.idream.ui.sleepReport.newreport.adapter.ReportCalendarAdapter.OnItemClickListener;
import com.brararen.idream.ui.widget.viewpager.AutoHeightViewPager;
import com.brararen.idream.ui.widget.xrecyclerview.MyGridLayoutManager;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 报告界面日历控件
 */
public class ReportCalendarView extends FrameLayout {

    private AutoHeightViewPager pager;//日历翻页，以月为单位
    /**
     * Integer.MAX_VALUE pages make the pager effectively unbounded; ViewPager only instantiates
     * pages near the current one.
     */
    private final int pageCount = Integer.MAX_VALUE; //模拟翻页总数

    /**
     * Must be set through bindData before any page is created, since every month is computed from
     * it. The adapter is only installed in bindData, which keeps that order.
     */
    private Date date;//初始化的日期，中间页展示的为这个日期所在月

    private DateChangeListener pageListener;//翻页更换时间监听

    private OnItemClickListener itemClickListener;//日期点击的监听

    public ReportCalendarView(@NonNull Context context) {
        this(context, null);
    }

    public ReportCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportCalendarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPager(context, attrs, defStyleAttr);
    }

    /**
     * 日历翻页监听，回调当前页的月份
     */
    public interface DateChangeListener {
        void onDateSelected(Date date);
    }

    /**
     * 加载布局并监听翻页
     */
    private void initPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.report_calendar_view, this, true);
        pager = contentView.findViewById(R.id.vp);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //更新页面高度
                if (pager != null) {
                    // Called on every selection, even without a listener, so height updates do not
                    // depend on a listener being set.
                    pager.updateHeight(position);
                }

                if (pageListener != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // The offset from the middle page is the number of months to add: page
                    // 1073741824 is one month after date, and 1073741822 is one month before.
                    int dis = position - Integer.MAX_VALUE / 2;
                    calendar.add(Calendar.MONTH, dis);
                    Date dateNow = calendar.getTime();//当前页对应的月份
                    pageListener.onDateSelected(dateNow);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Each call inflates a new grid. Views are not reused, and destroyItem later removes them from
     * the pager.
     */
    private View createMonthView(ViewGroup parent, int position) {
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.rv_calendar, parent, false);
        RecyclerView rv = contentView.findViewById(R.id.rv);
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(getContext(), 7);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //设置recyclerview显示样式
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A spacing of 14 dp is shared across 7 columns so every cell loses the same
                // width. With a spacing of 42 px, column 0 gets left 0 and right 36, column 3 gets
                // 18 and 18, and column 6 gets 36 and 0. Adjacent cells are always 42 px apart.
                int spanCount = 7;
                int spacing = DensityUtils.dp2px(14);
                int column = parent.getChildAdapterPosition(view) % spanCount;

                outRect.left = (column * spacing) / spanCount;
                outRect.right = spacing - ((column + 1) * spacing) / spanCount;

                outRect.top = 0;
                outRect.bottom = DensityUtils.dp2px(3);

            }
        });
        // No item animator and no nested scrolling, so the grid lays out flat inside the pager
        // without animating data changes.
        rv.setItemAnimator(null);
        rv.setNestedScrollingEnabled(false);
        rv.setFocusable(false);
        rv.setFocusableInTouchMode(false);
        rv.setLayoutManager(layoutManager);

        //设置日历数据
        ReportCalendarAdapter adapter = new ReportCalendarAdapter(getContext(), 7);
        // Uses the day-click listener most recently passed to bindData.
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setData(buildMonthDays(position));
        rv.setAdapter(adapter);

        //将这个月份的view注册到Pager
        pager.registerPageView(contentView, position);

        return contentView;
    }

    /**
     * 构造一个月的日历集合
     *
     * @param position 页码
     * @return 该页展示的所有日期
     */
    private List<ReportCalendarBean> buildMonthDays(int position) {

        List<ReportCalendarBean> calendarDays = new ArrayList<>();

        //根据页码相对中间页的偏移计算当前页的月份
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int disMonth = position - Integer.MAX_VALUE / 2;
        // Adding months keeps the day where possible and otherwise clamps it. A date on the 31st
        // moved into a 30-day month lands on the 30th, still inside the target month.
        calendar.add(Calendar.MONTH, disMonth);

        //获取一个月的最大天数
        int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 本月第一天
        Calendar tmpCalendar = (Calendar) calendar.clone();
        tmpCalendar.set(Calendar.DAY_OF_MONTH, 1);

        //确定本月第一天是星期几，周日为第一位
        int firstDayOfWeek = tmpCalendar.get(Calendar.DAY_OF_WEEK);

        //确定本月最后一天是星期几
        tmpCalendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
        int lastDayOfWeek = tmpCalendar.get(Calendar.DAY_OF_WEEK);

        // 月初日期之前应该补充的前一个月的天数
        int previousDays = firstDayOfWeek - Calendar.SUNDAY;
        //添加上一个月需要展示的天
        tmpCalendar = (Calendar) calendar.clone();
        tmpCalendar.set(Calendar.DAY_OF_MONTH, 1);
        tmpCalendar.add(Calendar.DATE, -previousDays);
        for (int i = 0; i < previousDays; i++) {
            ReportCalendarBean calendarBean = new ReportCalendarBean();
            calendarBean.setDate(DateUtils.format("yyyy-MM-dd", tmpCalendar.getTime()));
            calendarBean.setContent(TimeUtils.formatNumber(tmpCalendar.get(Calendar.DAY_OF_MONTH)));
            // Type 1 marks previous-month days, type 2 days of the shown month, and type 3
            // next-month days; ReportCalendarAdapter receives these types.
            calendarBean.setType(1);
            calendarDays.add(calendarBean);
            tmpCalendar.add(Calendar.DATE, 1);
        }

        //添加本月的天
        tmpCalendar = (Calendar) calendar.clone();
        tmpCalendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < maxDayOfMonth; i++) {
            ReportCalendarBean calendarBean = new ReportCalendarBean();
            calendarBean.setDate(DateUtils.format("yyyy-MM-dd", tmpCalendar.getTime()));
            calendarBean.setContent(TimeUtils.formatNumber(tmpCalendar.get(Calendar.DAY_OF_MONTH)));
            calendarBean.setType(2);
            calendarDays.add(calendarBean);
            tmpCalendar.add(Calendar.DATE, 1);
        }

        //补充下月日期，从下月1号开始
        int nextDays = Calendar.SATURDAY - lastDayOfWeek;
        for (int i = 0; i < nextDays; i++) {
            ReportCalendarBean calendarBean = new ReportCalendarBean();
            calendarBean.setDate(DateUtils.format("yyyy-MM-dd", tmpCalendar.getTime()));
            calendarBean.setContent(TimeUtils.formatNumber(tmpCalendar.get(Calendar.DAY_OF_MONTH)));
            calendarBean.setType(3);
            calendarDays.add(calendarBean);
            tmpCalendar.add(Calendar.DATE, 1);
        }

        return calendarDays;
    }

    /**
     * 设置上次选中的日期
     *
     * @param date 上次日历上选中日期
     */
    public void bindData(Date date, DateChangeListener listener, ReportCalendarAdapter.OnItemClickListener itemClickListener) {
        // Replacing the adapter discards every existing page, so each call rebuilds the months
        // from the new date and listeners.
        this.date = date;
        this.pageListener = listener;
        this.itemClickListener = itemClickListener;

        CalendarPagerAdapter adapter = new CalendarPagerAdapter();
        pager.setAdapter(adapter);
        //跳到中间页，即选中日期所在的月份
        pager.setCurrentItem(adapter.getCount() / 2);
    }

    /**
     * 分页展示日历
     */
    class CalendarPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so the key object and the view are the
            // same.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View view = createMonthView(container, position);
            container.addView(view);
            return view;
        }
    }


}
