/*
 * Shows weekly report summaries as a strip of cards in a RecyclerView. Each bind fills a card with
 * the number of recorded days, the week's date range and a month-plus-week title, and hooks the
 * share button to an event bus post. It then sets margins and vertical scale from the card's
 * position and from the layout manager passed in, so the end cards get extra outer margin and
 * every card but the first completely visible one is shrunk. Screen width is read from preferences
 * when a holder is created and used in later binds.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.report.WeekReportEntity;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.ui.widget.report_card.ReportCardSettings;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeekCardAdapter extends RecyclerView.Adapter<WeekCardAdapter.ViewHolder> {
    /**
     * Replaced by the constructor's list; setReports swaps the whole list and redraws every card.
     */
    private List<WeekReportEntity> reports = new ArrayList();
    private ReportCardSettings cardState = new ReportCardSettings();
    Context context;
    LinearLayoutManager layoutManager;
    /**
     * Title fragments loaded once from string-array resources, indexed by month - 1 and by the
     * week index computed in onBindViewHolder.
     */
    String[] monthNames;
    /**
     * Stays 0 until the first holder is created, and the SCREEN_WIDTH preference itself defaults
     * to 0.
     */
    int screenWidth = 0;
    String[] weekNames;

    public WeekCardAdapter(List<WeekReportEntity> list, Context context, LinearLayoutManager linearLayoutManager) {
        this.reports = list;
        this.context = context;
        this.weekNames = context.getResources().getStringArray(R.array.weeks);
        this.monthNames = context.getResources().getStringArray(R.array.montharray);
        this.layoutManager = linearLayoutManager;
    }

    public void setReports(List<WeekReportEntity> list) {
        this.reports = list;
        notifyDataSetChanged();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_week_analysis_layout, viewGroup, false);
        this.screenWidth = PrefsUtils.getInt("SCREEN_WIDTH", 0);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        WeekReportEntity weekReportEntity = this.reports.get(position);
        int days = weekReportEntity.getDays();
        // share of the seven days of the week that have a record
        int progress = days * 100 / 7;
        // For example, 3 days gives 300 / 7 = 42 in integer division, and 7 days gives 100.
        viewHolder.cbDayCount.setProgress(progress);
        viewHolder.tvDayCount.setText("" + days);
        // Week start and end are passed to Date as millisecond timestamps and joined into one
        // bracketed range label.
        String start = DateUtils3.formatDate("yyyy.MM.dd", new Date(weekReportEntity.getWeekStart()));
        String end = DateUtils3.formatDate("yyyy.MM.dd", new Date(weekReportEntity.getWeekEnd()));
        viewHolder.tvDate.setText("(" + start + "-" + end + ")");
        int weekIndex = weekReportEntity.getWeek() - 1;
        int monthIndex = weekReportEntity.getMonth() - 1;
        // With week start mode 0 the week number itself is the index, otherwise week - 1; for week
        // 2 that reads weekNames[2] or weekNames[1], and month 5 reads monthNames[4], so both
        // arrays must be long enough for these indices.
        int weekNameIndex = DateUtils3.getWeekStartMode() == 0 ? weekIndex + 1 : weekIndex;
        viewHolder.tvWeekcount.setText(this.monthNames[monthIndex] + this.weekNames[weekNameIndex]);
        viewHolder.btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The posted event carries only its type, with no data from this card.
                JsonPayload event = new JsonPayload(EventType.SHARE_ANALYSIS_DATA);
                EventBus.getDefault().post(event);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // first and last cards get side margins so they can be centred on screen
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        // The outer margin is (screenWidth - 184dp) / 2; for example, a 1080 px width with 184dp
        // at 552 px gives 264 px. A one-item list only takes the position 0 branch.
        int edgeMargin = ScreenUtils.dpToPx(6);
        if (position == 0) {
            layoutParams.setMargins(edgeMargin, 0, (this.screenWidth - ScreenUtils.dpToPx(184)) / 2, 0);
        } else if (position == this.reports.size() - 1) {
            layoutParams.setMargins((this.screenWidth - ScreenUtils.dpToPx(184)) / 2, 0, edgeMargin, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        viewHolder.itemView.setLayoutParams(layoutParams);
        // A return of -1 means no item is fully visible yet, so the card stays at full scale;
        // otherwise only the first fully visible card keeps scale 1 and the rest are drawn at
        // about five sixths height.
        if (position != this.layoutManager.findFirstCompletelyVisibleItemPosition() && this.layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
            viewHolder.itemView.setScaleY(0.8333333F);
        } else {
            viewHolder.itemView.setScaleY(1F);
        }
    }

    @Override
    public int getItemCount() {
        return this.reports.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bt_share)
        Button btShare;
        @BindView(R.id.cb_day_count)
        CBProgressBar cbDayCount;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_day_count)
        TextView tvDayCount;
        @BindView(R.id.tv_weekcount)
        TextView tvWeekcount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
