/*
 * Shows a grid of square calendar cells labelled with each item's content, or with a localized
 * "today" string for today's date in a Chinese locale. While binding, each cell counts the
 * logged-in user's sleep records in the local database for that cell's date. A positive count
 * gives the cell a filled circle and makes it clickable, and a click passes the date string to the
 * listener set through setOnItemClickListener.
 */
package com.brararen.idream.ui.sleepReport.newreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.network.model.newreport.ReportCalendarBean;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.system.LanguageUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportCalendarAdapter extends RecyclerView.Adapter {

    private Context context;
    private int spanCount;
    private List<ReportCalendarBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ReportCalendarAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the current cells and copies in the given ones, so a null or empty list empties the
     * grid; notifyDataSetChanged redraws every cell either way.
     */
    public void setData(List<ReportCalendarBean> items) {
        if (this.items != null) {
            if (this.items.size() > 0) {
                this.items.clear();
            }
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        CalendarViewHolder viewHolder = (CalendarViewHolder) holder;
        int spacing = DensityUtils.dp(14);
        // Cells share the width left after padding on both sides and the gaps between columns.
        // Example: 1080 px screen, dp(14) and dp(23) giving 42 and 69, spanCount 7: (1080 − 138 −
        // 42 × 6) / 7 = 690 / 7 = 98 px after integer division. spanCount must be positive or the
        // division throws.
        int spacingCount = spanCount > 1 ? (spanCount - 1) : 1;
        int padding = DensityUtils.dp(23);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int itemWidth = (screenWidth - padding * 2 - spacing * spacingCount) / spanCount;
        FrameLayout.LayoutParams rlParam = (FrameLayout.LayoutParams) viewHolder.rootLayout.getLayoutParams();
        rlParam.width = itemWidth;
        rlParam.height = itemWidth;
        // Height equals width, so each cell is square; the cast needs fl_root's parent to be a
        // FrameLayout, otherwise it throws ClassCastException.
        viewHolder.rootLayout.setLayoutParams(rlParam);
        ReportCalendarBean item = items.get(i);
        String showTime = item.getDate();
        // Visibility is set on every bind because recycled holders keep the previous cell's state;
        // only type 2 shows the label and its background.
        if (2 == item.getType()) {
            viewHolder.contentView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.contentView.setVisibility(View.GONE);
        }
        String todayTime = DateUtils.getToday();
        // The today string replaces the content only when the date equals DateUtils.getToday() and
        // the locale's language contains "zh"; an empty date always falls through to the item's
        // content.
        if (!StringUtils.isEmpty(showTime) && showTime.equals(todayTime)) {
            if (LanguageUtils.getLocale(context).getLanguage().contains("zh")) {
                viewHolder.contentView.setText(R.string.today);
            } else {
                viewHolder.contentView.setText(item.getContent());
            }
        } else {
            viewHolder.contentView.setText(item.getContent());
        }
        // Counts records whose ShowTime equals this cell's date for the current login ID, leaving
        // out records with DataType 100; only whether the count is positive matters.
        long count = SleepDaoFactory.sleepDao
                .queryBuilder()
                .where(SleepRecordDao.Properties.LoginID.eq(UserUtils.getLoginId()))
                .where(SleepRecordDao.Properties.DataType.notEq(100))
                .where(SleepRecordDao.Properties.ShowTime.eq(showTime))
                .count();
        if (count > 0) {
            viewHolder.contentView.setBackgroundResource(R.drawable.bg_circle_4970f5);
        } else {
            viewHolder.contentView.setBackgroundResource(R.drawable.bg_circle_transparent);
        }
        // count and showTime are captured at bind time, so a click reflects the database as of the
        // last bind, and cells with no records ignore clicks.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count > 0) {
                    if (listener != null) {
                        listener.onItemClick(showTime);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_calendar, viewGroup, false);
        return new CalendarViewHolder(view);
    }

    class CalendarViewHolder extends RecyclerView.ViewHolder {

        FrameLayout rootLayout;
        TextView contentView;

        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.fl_root);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String showTime);
    }
}
