/*
 * Feeds a RecyclerView of a user's sleep archive: a header card, one card per archive entry and a
 * footer card, each identified by a negative view type. getItemViewType maps positions to types,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the header and entry
 * cards. A long press on a sleep-record card opens a delete dialog. Its confirm step removes the
 * record and its dream recordings from the local database, re-marks the night's longest record,
 * and announces the change through the presenter, an EventBus event and an application flag.
 */
package com.brararen.idream.ui.healthreminder.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.model.healthreminder.SleepArchiversBean;
import com.brararen.idream.ui.main.fragment.report_pager.report.SleepArchivePresenter;
import com.brararen.idream.ui.sleepReport.SleepReport61Activity;
import com.brararen.idream.ui.widget.health.ArchiversSelfTestItem;
import com.brararen.idream.ui.widget.health.ArchiversSleepRecordItem;
import com.brararen.idream.ui.widget.health.ArchivesHeadItem;
import com.brararen.idream.ui.widget.xrecyclerview.HeaderHolder;
import com.brararen.idream.utils.audio.DreamPathUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class SleepArchivesAdapter extends RecyclerView.Adapter {
    /**
     * Always the same list object: setArchivers clears and refills it rather than replacing it,
     * and the delete dialog removes entries from it by index.
     */
    private List<SleepArchiversBean> archivers = new ArrayList<>();

    /**
     * Told about each deleted record whose data type is not 100.
     */
    SleepArchivePresenter callback;
    private Context context;
    /**
     * Used to start the report screen, so the result is delivered to this fragment.
     */
    private Fragment fragment;

    public SleepArchivesAdapter(Context context, Fragment fragment, SleepArchivePresenter callback) {
        this.context = context;
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * 获取数据条数
     */
    private int getDataItemCount() {
        // Counts the header plus every entry; getItemCount adds the footer. With 3 entries this
        // returns 4 and getItemCount returns 5.
        return (archivers != null) ? (1 + archivers.size()) : 1;
    }

    public int getItemCount() {
        return getDataItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (-1), and position n+1 is the footer (-100). Positions 1 to n
        // are entries at index position-1, typed -2 for sleepRecord and -3 for selfTest; entries
        // with another or null type fall through to -101, the default card.
        if (position == 0) {
            return -1;
        } else if (position == getDataItemCount() && position != 1) {
            return -100;
        } else {
            // With an empty list, getItemCount is 2 and position 1 equals getDataItemCount, but
            // the position != 1 test sends it here. Index 0 is then out of range, so it gets -101,
            // and an empty archive shows the header and a default card with no footer.
            int index = position - 1;
            // This range check also keeps the footer position, whose index equals the list size,
            // away from archivers.get.
            if (archivers != null && archivers.size() > 0 && index >= 0 && index < archivers.size()) {
                SleepArchiversBean bean = archivers.get(index);
                if (bean != null && bean.getArchiversType() != null) {
                    String archiversType = bean.getArchiversType();
                    switch (archiversType) {
                        case "selfTest":
                            return -3;
                        case "sleepRecord":
                            return -2;
                    }
                }
            }
        }
        return -101;
    }

    /**
     * Null or empty input leaves the list empty, which the type mapping shows as header plus
     * default card; notifyDataSetChanged redraws every row.
     */
    public void setArchivers(List<SleepArchiversBean> archivers) {
        if (this.archivers != null && this.archivers.size() > 0) {
            this.archivers.clear();
        }
        if (archivers != null && archivers.size() > 0) {
            this.archivers.addAll(archivers);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current list rather than read from the holder.
        int itemViewType = getItemViewType(position);
        if (itemViewType == -1) {
            //头部卡片
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.headItem.refresh();
        } else {
            int index = position - 1;
            // Footer and default positions fail this check or match no case, so their views stay
            // as inflated.
            if (archivers != null && archivers.size() > 0 && index >= 0 && index < archivers.size()) {
                final SleepArchiversBean bean = archivers.get(index);
                switch (itemViewType) {
                    case -2:
                        //睡眠卡片
                        SleepRecordViewHolder sleepRecordViewHolder = (SleepRecordViewHolder) holder;
                        sleepRecordViewHolder.sleepRecordItem.setData(archivers, index, bean);
                        // The listener captures the index at bind time; the delete path calls
                        // notifyDataSetChanged after removing an entry, which rebinds rows with
                        // their new indices.
                        holder.itemView.setOnLongClickListener(view -> onItemLongClick(index, view));
                        // Opening a report casts the entry to SleepRecord, so sleepRecord-typed
                        // entries must be SleepRecord instances.
                        holder.itemView.setOnClickListener(view -> openSleepReport(bean, view));
                        break;
                    case -3:
                        //测试卡片
                        SelfTestViewHolder selfTestViewHolder = (SelfTestViewHolder) holder;
                        selfTestViewHolder.selfTestItem.setData(archivers, index, bean);
                        break;
                }
            }
        }

    }

    /**
     * 打开睡眠报告
     *
     * @param bean 报告archiversBean
     */
    private void openSleepReport(SleepArchiversBean bean, View view) {
        // Request code 2001 goes through the fragment, so the fragment's result handler sees what
        // the report screen returns; the extras carry the record id and the fixed source tag
        // minePage.
        Intent intent = new Intent(context, SleepReport61Activity.class);
        intent.putExtra("SleepReportID", ((SleepRecord) bean).getId());
        intent.putExtra("Source", "minePage");
        fragment.startActivityForResult(intent, 2001);
    }

    /**
     * Consumes the long press by returning true, so the click listener does not also open the
     * report.
     */
    private boolean onItemLongClick(int position, View view) {
        showDeleteDialog(position);
        return true;
    }

    /**
     * 删除报告弹出框
     */
    private void showDeleteDialog(final int position) {
        // The dialog is shown first and only then given its window size, transparent background
        // and content view; back presses and outside touches do not close it, only its two buttons
        // do.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.report_delete_dialog, null);
        final DeleteDialogHolder deleteDialogHolder = new DeleteDialogHolder(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        context.getResources().getDisplayMetrics();
        // Fixed dialog size of 270 by 180 dp, converted to pixels.
        lp.width = DensityUtils.dp2px(270);
        lp.height = DensityUtils.dp2px(180);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        deleteDialogHolder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        deleteDialogHolder.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定删除,删除这一条睡眠记录,并更新缓存本地数据
                dialog.dismiss();
                //删除该条睡眠记录
                SleepRecord selectedRecord = (SleepRecord) archivers.get(position);
                // position is the list index captured when the card was bound, and the cast
                // assumes that entry is a SleepRecord; the database row is deleted before the
                // in-memory entry is removed and the list redrawn.
                SleepDaoFactory.sleepDao.delete(selectedRecord);
                archivers.remove(position);
                notifyDataSetChanged();
                // Records of data type 100 are deleted only locally; all others are also passed to
                // the presenter.
                if (selectedRecord.getDataType()!=100) {
                    callback.deleteSleepRecord(selectedRecord);
                }
                String reportDate = selectedRecord.getClickBeginTime();
                // Dream recordings are linked by a SleepID equal to the record's click begin time,
                // not to its id.
                List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(reportDate)).build().list();
                if (dreamRecords != null && !dreamRecords.isEmpty()) {
                    for (int i = 0; i < dreamRecords.size(); i++) {
                        dreamRecord record = dreamRecords.get(i);
                        // Recordings with empty dream data have no file to remove; their rows are
                        // still deleted below.
                        if (!StringUtils.isEmpty(record.getDreamData())) {
                            String filePath = DreamPathUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                            File dreamFile = new File(filePath);
                            if (dreamFile.exists()) {
                                dreamFile.delete();
                            }
                        }
                        SleepDaoFactory.dreamRecordDao.delete(record);
                    }
                }
                String clickShowTime = selectedRecord.getShowTime();
                long max = 0;
                SleepRecord recordToUpdate = null;
                // Candidates are the current user's remaining records with the same show time,
                // data type other than 100 and sleep type 0; the deleted row is already gone from
                // the database.
                List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder().where(
                        SleepRecordDao.Properties.ShowTime.eq(clickShowTime),
                        SleepRecordDao.Properties.LoginID.eq(UserUtils.getLoginId()),
                        SleepRecordDao.Properties.DataType.notEq(100),
                        SleepRecordDao.Properties.SleepType.eq(0))
                        .build().list();
                // mark the longest remaining record of that night
                for (SleepRecord sleepRecord : sleepRecords) {
                    // Duration in whole minutes, truncated by integer division: a record lasting
                    // 450 minutes beats a 90-minute one, and 59 seconds counts as 0.
                    long differMinutes = (DateUtils2.parseDateTimeToMillis(sleepRecord.getEndTime()) - DateUtils2.parseDateTimeToMillis(sleepRecord.getBeginTime())) / 1000 / 60;
                    // Strict greater-than keeps the first of equal durations, and records shorter
                    // than one minute never win because max starts at 0.
                    if (differMinutes > max) {
                        max = differMinutes;
                        recordToUpdate = sleepRecord;
                    }
                }
                // If no record qualifies, no flag is set.
                if (recordToUpdate != null) {
                    recordToUpdate.setIsNightLongest(true);
                    SleepDaoFactory.sleepDao.update(recordToUpdate);
                }
                // Listeners receive the deleted record's id; the static flag lets other screens
                // check later that report data changed.
                JsonPayload sendMessage = new JsonPayload(EventType.REFRESH_REPORT_DATA);
                sendMessage.put("id", selectedRecord.getId());
                EventBus.getDefault().post(sendMessage);
                SnailSleepApplication.needRefreshReport = true;
            }
        });
    }

    class DeleteDialogHolder {
        TextView cancelView;
        TextView confirmView;

        DeleteDialogHolder(View view) {
            this.cancelView = (TextView) view.findViewById(R.id.tv_cancel);
            this.confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflates the layout for each type from getItemViewType; -101 and any unknown type get
        // the default card.
        switch (viewType) {
            case -100:
                //底部卡片
                View footView = LayoutInflater.from(context).inflate(R.layout.arc_item_foot, parent, false);
                return new FootViewHolder(footView);
            case -3:
                //测试卡片
                View selfTestView = LayoutInflater.from(context).inflate(R.layout.arc_item_self_test, parent, false);
                return new SelfTestViewHolder(selfTestView);
            case -2:
                View sleepRecordView = LayoutInflater.from(context).inflate(R.layout.arc_item_sleep_record, parent, false);
                return new SleepRecordViewHolder(sleepRecordView);
            case -1:
                //头部卡片
                View headView = LayoutInflater.from(context).inflate(R.layout.arc_item_head, parent, false);
                return new HeadViewHolder(headView);
            case -101:
            default:
                View defaultView = LayoutInflater.from(context).inflate(R.layout.arc_item_default, parent, false);
                return new DefaultViewHolder(defaultView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * The default and footer holders carry no views to bind.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }

    class SleepRecordViewHolder extends RecyclerView.ViewHolder {

        ArchiversSleepRecordItem sleepRecordItem;

        public SleepRecordViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            sleepRecordItem = (ArchiversSleepRecordItem) itemView.findViewById(R.id.arcSleepRecord);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder implements HeaderHolder {
        ArchivesHeadItem headItem;

        public HeadViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            headItem = (ArchivesHeadItem) itemView.findViewById(R.id.arcUserInfo);
        }
    }

    class SelfTestViewHolder extends RecyclerView.ViewHolder {
        ArchiversSelfTestItem selfTestItem;

        public SelfTestViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            selfTestItem = (ArchiversSelfTestItem) itemView.findViewById(R.id.arcSelfTest);
        }
    }
}
