/*
 * Wraps a ReportCalendarView with a month label and three buttons: close, switch to weekly report,
 * and switch to monthly report. On construction it inflates its layout and binds the buttons. The
 * week and month buttons start ReportActivity directly, while close is forwarded to a
 * CloseListener set by the owner. setCalendarDate hands the date and a day-click listener to the
 * calendar and keeps the month label matched to the page shown.
 */
package com.brararen.idream.ui.widget.newreport;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.ui.sleepReport.ReportActivity;
import com.brararen.idream.ui.sleepReport.newreport.adapter.ReportCalendarAdapter;
import com.brararen.idream.utils.DateUtils;

import java.util.Date;

/**
 * 报告日历控件，带有日历和周报月报切换按钮
 */
public class ReportCalendarChooseView extends LinearLayout {

    private ReportCalendarView calendarView;
    private TextView monthText;

    private ImageView closeView, weekView, monthView;
    private CloseListener closeListener;

    public interface CloseListener {
        void close();
    }

    public ReportCalendarChooseView(Context context) {
        this(context, null);
    }

    public ReportCalendarChooseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportCalendarChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        //加载布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.report_calendar_choose_view, this,
                true);
        calendarView = contentView.findViewById(R.id.calendar);
        monthText = contentView.findViewById(R.id.tv_month);
        closeView = contentView.findViewById(R.id.iv_close);
        weekView = contentView.findViewById(R.id.iv_week);
        monthView = contentView.findViewById(R.id.iv_month);

        // Buttons are bound once here, after all views are looked up; the close handler reads
        // closeListener at click time, so a listener set later still takes effect.
        bindClickListeners();

    }

    /**
     * The week and month handlers differ only in the type extra; source is always an empty string.
     */
    private void bindClickListeners() {
        weekView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击切换到周报
                Intent intent = new Intent(getContext(), ReportActivity.class);
                intent.putExtra("type", "weekAnalysis");
                intent.putExtra("source", "");
                getContext().startActivity(intent);
            }
        });
        monthView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击切换到月报
                Intent intent = new Intent(getContext(), ReportActivity.class);
                intent.putExtra("type", "monthAnalysis");
                intent.putExtra("source", "");
                getContext().startActivity(intent);
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close does nothing until setCloseCalendarListener has supplied a listener.
                if (closeListener != null) {
                    closeListener.close();
                }
            }
        });
    }

    /**
     * A null date leaves the calendar unbound, so its pager gets no adapter and the month label is
     * not updated. Otherwise each page change reports its month, shown as year-month text in
     * yyyy-MM form.
     */
    public void setCalendarDate(Date date, ReportCalendarAdapter.OnItemClickListener itemClickListener) {
        if (date != null) {
            calendarView.bindData(date, new ReportCalendarView.DateChangeListener() {
                @Override
                public void onDateSelected(Date date) {
                    if (monthText != null && date != null) {
                        String monthStr = DateUtils.format("yyyy-MM", date);
                        monthText.setText(monthStr);
                    }
                }
            }, itemClickListener);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the close button do nothing.
     */
    public void setCloseCalendarListener(CloseListener closeListenervv) {
        this.closeListener = closeListenervv;
    }

}
