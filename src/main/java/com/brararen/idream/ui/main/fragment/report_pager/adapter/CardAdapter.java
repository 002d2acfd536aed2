/*
 * Shows one card per SleepRecord in a RecyclerView, or a single no-data card when the list is
 * empty. Each bind fills the card from its record, counts its dream records in the database, and
 * sets click, long-click, delete and share handlers. A long-press marks one card in
 * selectedPosition and shows its delete icon, which opens a confirmation dialog. Confirming
 * removes the record, its report, its dream records and their files, then posts a refresh event.
 * Visibility checks and view lookup by position go through the LinearLayoutManager given to the
 * constructor.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.ui.main.fragment.report_pager.activity.ScreenShotShareActivity;
import com.brararen.idream.ui.main.fragment.report_pager.report.ReportPresenter;
import com.brararen.idream.ui.sleepReport.SleepReportActivity;
import com.brararen.idream.ui.widget.rankView.RankView;
import com.brararen.idream.ui.widget.reportview.ReportChartView;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.audio.DreamPathUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardAdapter extends RecyclerView.Adapter {

    /**
     * Stores the caller's list by reference, so removals made by the delete dialog also show in
     * the caller's list.
     */
    private List<SleepRecord> records = new ArrayList<>();
    /**
     * Adapter position of the card whose delete icon was shown by a long-press; -1 means no card
     * is selected.
     */
    public int selectedPosition = -1;
    LinearLayoutManager layoutManager;
    Context context;
    ReportPresenter reportDataManager;
    Fragment fragment;
    /**
     * Measured width of the parent, recorded when a holder is inflated. It stays 0 until the first
     * onCreateViewHolder and feeds the edge-card margins in bindItem.
     */
    int parentWidth = 0;
    public int lastBoundPosition = 0;


    /**
     * Swaps in the new list reference and redraws every item; no per-item change is computed.
     */
    public void setRecords(List<SleepRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public CardAdapter(List<SleepRecord> records, Context context, ReportPresenter reportDataManager, LinearLayoutManager layoutManager, Fragment fragment) {
        this.records = records;
        this.context = context;
        this.reportDataManager = reportDataManager;
        this.layoutManager = layoutManager;
        this.fragment = fragment;
    }

    /**
     * Hides the selected card's delete icon only if its view is currently laid out;
     * selectedPosition itself is left unchanged. Wrapping the existing itemView in a new
     * ViewHolder rebinds its views through ButterKnife just to reach imgDelete.
     */
    public void hideSelectedDelete() {
        if (selectedPosition != -1) {
            View itemView = layoutManager.findViewByPosition(this.selectedPosition);
            if (itemView != null) {
                ViewHolder holder = new ViewHolder(itemView);
                holder.imgDelete.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Both attach and detach go to helpers that call super and hide the delete icon, so a card
     * coming back into view never keeps a visible delete icon.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        hideDeleteOnDetach((ViewHolder) holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        hideDeleteOnAttach((ViewHolder) holder);
    }

    public void hideDeleteOnDetach(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.imgDelete.setVisibility(View.INVISIBLE);
    }

    public void hideDeleteOnAttach(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.imgDelete.setVisibility(View.INVISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Besides inflating the card with attachToRoot false, this records the parent's current
     * measured width for the margin math in bindItem.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_report, parent, false);
        parentWidth = parent.getMeasuredWidth();
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Screen density from the context's resources; it is used only in the debug logs of bindItem.
     */
    private float getDensity() {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        return density;
    }

    public void bindItem(ViewHolder holder, int position) {
        LogUtils.debug("当前的getDensity：" + getDensity());
        LogUtils.debug("当前的getDensity：" + getDensity());
        // Holders are reused, so the icon is reset before anything else; otherwise a card could
        // keep the icon from an earlier long-press.
        holder.imgDelete.setVisibility(View.INVISIBLE);
        // Edge cards get an extra gap. With parentWidth 1000 and dpToPx(306) returning 900, the
        // first card gets a left margin of dpToPx(6) and a right margin of 50, the last card the
        // mirror image, and inner cards none. A single-card list takes only the position 0 branch.
        ViewGroup.MarginLayoutParams marginLayoutparams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        int margin = ScreenUtils.dpToPx(6);
        if (position == 0) {
            marginLayoutparams.setMargins(margin, 0, (parentWidth - ScreenUtils.dpToPx(306)) / 2, 0);
        } else if (position == records.size() - 1) {
            marginLayoutparams.setMargins((parentWidth - ScreenUtils.dpToPx(306)) / 2, 0, margin, 0);
        } else {
            marginLayoutparams.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(marginLayoutparams);

        // The first completely visible card keeps full height, and so does every card while no
        // card is completely visible (-1). All other cards are drawn at 0.8333333 of their height.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == position || layoutManager.findFirstCompletelyVisibleItemPosition() == -1) {
            holder.itemView.setScaleY(1);
        } else {
            LogUtils.debug("选中的条目：" + layoutManager.findFirstCompletelyVisibleItemPosition());
            holder.itemView.setScaleY(0.8333333F);
        }


        // getItemCount reports 1 for an empty list, so position 0 arrives here and shows the
        // no-data layout. Both listeners are cleared so a reused holder keeps no handlers pointing
        // at old records.
        if (records.size() == 0) {
            holder.llNoData.setVisibility(View.VISIBLE);
            holder.rlHasData.setVisibility(View.INVISIBLE);
            holder.imgPillowFlag.setVisibility(View.GONE);
            holder.imgSampleFlag.setVisibility(View.GONE);
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnClickListener(null);
            return;
        } else {
            holder.llNoData.setVisibility(View.GONE);
            holder.rlHasData.setVisibility(View.VISIBLE);
        }
        final SleepRecord record = records.get(position);
        // sleepType may be null. Every branch that reads it treats null like 0 and shows the night
        // icon and text; only 1 selects the day variants.
        Integer sleepType = record.getSleepType();
        //如果是数据是范例数据，就显示隐藏显示范例的小红旗
        if (record.getDataType() == 100) {
            // Type 100 is tested before the > 1 branch, which would otherwise catch it too. Sample
            // cards hide share and the pillow flag, and choose the flag image from the saved
            // KEY_LANGUAGE, which defaults to zh.
            holder.imgSampleFlag.setVisibility(View.VISIBLE);
            String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
            if ("en".equals(language)) {
                holder.imgSampleFlag.setImageResource(R.drawable.shape_example_yw_report);
            } else if ("zh_TW".equals(language)) {
                holder.imgSampleFlag.setImageResource(R.drawable.shape_example_ft_report);
            } else {
                holder.imgSampleFlag.setImageResource(R.drawable.shape_example_report);
            }
            holder.imgPillowFlag.setVisibility(View.GONE);
            holder.btShare.setVisibility(View.GONE);
            holder.iv_report_type.setImageResource(sleepType != null && sleepType == 1 ? R.drawable.ic_sun_day_report : R.drawable.ic_ninght_day_report);
            holder.tvReportType.setText(context.getText(sleepType != null && sleepType == 1 ? R.string.report_list_report_day : R.string.report_list_report_night));
        } //如果是睡眠仪记录，隐藏范例标志
        else if (record.getDataType() > 1) {
            // Data types above 1, apart from 100, show the pillow flag and a fixed report-type
            // icon and text, whatever sleepType is.
            holder.imgSampleFlag.setVisibility(View.GONE);
            holder.imgPillowFlag.setVisibility(View.VISIBLE);
            holder.btShare.setVisibility(View.VISIBLE);
            //切换睡眠仪记录周期的图标
            holder.tvReportType.setText(context.getText(R.string.report_list_report_summarize_pillow));
            holder.iv_report_type.setImageResource(R.drawable.ic_snail_control_report);
        } else { //否则就不显示
            // Data types of 1 or below land here; their icon and label come from sleepType.
            holder.imgSampleFlag.setVisibility(View.GONE);
            holder.imgPillowFlag.setVisibility(View.GONE);
            holder.btShare.setVisibility(View.VISIBLE);
            //如果是白天数据，切换图标，切换白天文案
            if (sleepType == null) {
                holder.iv_report_type.setImageResource(R.drawable.ic_ninght_day_report);
                holder.tvReportType.setText(context.getText(R.string.report_list_report_night));
            } else if (sleepType == 1) {
                holder.iv_report_type.setImageResource(R.drawable.ic_sun_day_report);
                holder.tvReportType.setText(context.getText(R.string.report_list_report_day));
            } else if (sleepType == 0) {
                holder.iv_report_type.setImageResource(R.drawable.ic_ninght_day_report);
                holder.tvReportType.setText(context.getText(R.string.report_list_report_night));
            } else {
                holder.iv_report_type.setImageResource(R.drawable.ic_ninght_day_report);
                holder.tvReportType.setText(context.getText(R.string.report_list_report_night));
            }
        }

        // Both timestamps are parsed with the yyyy-MM-dd HH:mm:ss pattern. They drive the date
        // label and the chart's time range.
        long startSleepTime = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", record.getBeginTime()).getTime();
        long endSleepTime = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", record.getEndTime()).getTime();
        holder.tvScore.setText(record.getScore() + "");
        holder.tvReportDate.setText(DateUtils3.formatDate("yyyy-MM-dd", new Date(startSleepTime)));
        // Score to rank: 95 and up gives 5, 80–94 gives 4, 70–79 gives 3, 60–69 gives 2, and 59 or
        // below gives 1. For example, a score of 82 gives rank 4.
        if (record.getScore() >= 95) {
            holder.rankView.setRank(5);
        } else if (record.getScore() >= 80 && record.getScore() <= 94) {
            holder.rankView.setRank(4);
        } else if (record.getScore() >= 70 && record.getScore() <= 79) {
            holder.rankView.setRank(3);
        } else if (record.getScore() >= 60 && record.getScore() <= 69) {
            holder.rankView.setRank(2);
        } else if (record.getScore() <= 59) {
            holder.rankView.setRank(1);
        }

        Date date = null;
        // computeTimeAfter combines the begin time with the fall-asleep value and returns a
        // JSONObject. Its "time" value is read and discarded; the Date stored under "date"
        // supplies the fall-asleep clock time.
        JSONObject jsonObject = DateUtils2.computeTimeAfter(record.getBeginTime(), record.getFallinSleep());
        try {
            jsonObject.getString("time");
            date = (Date) jsonObject.get("date");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The deprecated Date getters read the hour and minute in the default time zone. Each part
        // goes through padTwoDigits before being joined with a colon.
        int hour = date.getHours();
        int min = date.getMinutes();
        String hour1 = "" + hour;
        String min1 = "" + min;
        hour1 = DateUtils2.padTwoDigits(hour1);
        min1 = DateUtils2.padTwoDigits(min1);
        String fallSleepTime = hour1 + ":" + min1;
        String endSleepTime1 = DateUtils2.formatTimeOfDay(record.getEndTime());
        String beginSleepTime1 = DateUtils2.formatTimeOfDay(record.getBeginTime());
        holder.tvStartSleepTime.setText(beginSleepTime1);
        holder.tvEndSleepTime.setText(endSleepTime1);

        // Each timestamp is truncated to whole minutes before subtracting. A begin of 22:30:50 and
        // an end of 06:15:10 the next day give 465 minutes.
        long totalSleepTime = DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) / 1000 / 60 - DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime()) / 1000 / 60;
        String sleepTime = "";
        // Index 0 is printed before "h" and index 1 before "min". When index 0 is "0" the hour
        // part is dropped, giving text such as "45min".
        String[] times = DateUtils2.splitMinutes((int) totalSleepTime);
        sleepTime = times[0] + "h" + times[1] + "min";
        if (times[0].equals("0")) {
            sleepTime = times[1] + "min";
        }

        // Counts only dream records with DreamID 0 whose SleepID equals this record's begin-time
        // string. This query runs on every bind.
        long dreamCount = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.DreamID.eq(0),dreamRecordDao.Properties.SleepID.eq(record.getBeginTime()))
                .count();

        holder.tvEnterSleep.setText(context.getResources().getString(R.string.report_list_enter_sleep) + " " + fallSleepTime);
        holder.tvGetUp.setText(context.getResources().getString(R.string.report_list_get_up) + " " + endSleepTime1);
        holder.tvSleepDuration.setText(context.getResources().getString(R.string.report_list_sleep_duration) + " " + sleepTime);
        holder.tvDreamTalkCount.setText(context.getResources().getString(R.string.report_list_dream_talk_count) + " " + dreamCount + context.getResources().getString(R.string.report_list_dreamtalk_unit));

        holder.reportchartview.setTimeRange(startSleepTime, endSleepTime);
        try {
            // If rawData does not parse as a JSON array, the exception is printed and the chart
            // keeps only the time range set above.
            holder.reportchartview.setDataFromJson(new JSONArray(record.getRawData()));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Long-pressing a different card hides the previous icon and selects this one;
        // long-pressing the selected card clears the selection to -1. The handler also stores that
        // the delete tip need not show again and posts DISMISS_REPORT_DELETE_TIPS. Returning true
        // consumes the press.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtils.debug("长按");
                PrefsUtils.saveBoolean(context, "NEED_SHOW_DELETE_REPORT_TIPS", false);
                if (selectedPosition != position) {
                    hideSelectedDelete();
                    selectedPosition = position;
                    holder.imgDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.imgDelete.setVisibility(View.INVISIBLE);
                    selectedPosition = -1;
                }
                EventBus.getDefault().post(new JsonPayload(EventType.DISMISS_REPORT_DELETE_TIPS));
                return true;
            }
        });

        // Opens the full report for this record's id. It starts through the fragment with request
        // code 2001, so the result returns to the fragment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("点击");
                if (record != null) {
                    Intent intent = new Intent(context, SleepReportActivity.class);
                    intent.putExtra("SleepReportID", record.getId());
                    fragment.startActivityForResult(intent, 2001);
                }
            }
        });

        // Passes the position given to this bind; the dialog deletes whichever record is at that
        // index when confirmed.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(position);
            }
        });

        // Snapshots the whole card into a bitmap and saves it to one fixed file under picsDir,
        // overwritten on every share. It then passes the file path to the share screen and logs a
        // ShareDay event.
        holder.btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = ImageUtils.captureView(holder.itemView, 0);
                String picFile = SnailSleepApplication.picsDir + "/day_report.png";
                ImageUtils.saveBitmapToFile(bitmap, picFile);
                Intent intent = new Intent(context, ScreenShotShareActivity.class);
                intent.putExtra("path", picFile);
                context.startActivity(intent);
                AnalyticsTracker.trackReportShare(context, "ShareDay");
            }
        });
    }

    /**
     * Inner holder for the delete dialog's two buttons, filled by ButterKnife in its constructor.
     */
    class ViewHolderDialog {
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;

        ViewHolderDialog(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void showDeleteDialog(final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        dialog.show();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.report_delete_dialog, null);
        final ViewHolderDialog holderDialog = new ViewHolderDialog(dialogView);
        Window window = dialog.getWindow();
        // The transparent background lets the inflated layout set the visible shape. The window is
        // sized to dpToPx(270) by dpToPx(180).
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        context.getResources().getDisplayMetrics();
        params.width = ScreenUtils.dpToPx(270);
        params.height = ScreenUtils.dpToPx(180);
        window.setAttributes(params);
        // Neither an outside touch nor Back closes the dialog, so it ends only through its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);  //自定义弹窗
        dialog.setCancelable(false); //自定义弹窗  屏蔽掉返回键
        dialog.setContentView(dialogView);


        holderDialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        holderDialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The selection is cleared because the selected card is the one being removed.
                selectedPosition = -1;

                //删除report和相对应的dreamtalk
                SleepRecord record = records.get(position);
                // The record is read before the list removal, because its begin time keys the
                // report and dream-record cleanup below.
                SleepDaoFactory.sleepDao.delete(record);
                records.remove(position);

                // Sample records (type 100) skip the presenter's deleteReport.
                if (record.getDataType() != 100) {
                    reportDataManager.deleteReport(record.getBeginTime());
                }
                // Selects every dream record linked by begin time, whatever its DreamID, unlike
                // the count on the card. Each one's file is deleted if it exists, then its row is
                // deleted.
                List<dreamRecord> list = SleepDaoFactory.dreamRecordDao.queryBuilder()
                        .where(dreamRecordDao.Properties.SleepID.eq(record.getBeginTime()))
                        .build().list();
                for (dreamRecord dreamrecord : list) {
                    String filePath = DreamPathUtils.getFilePath(dreamrecord.getDreamData(), dreamrecord.getDreamID(),dreamrecord.getSleepID());
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    SleepDaoFactory.dreamRecordDao.delete(dreamrecord);
                }

                // No notify call is made here; this REFRESH_REPORT_DATA event is the only signal
                // of the change.
                JsonPayload jsonPayload = new JsonPayload(EventType.REFRESH_REPORT_DATA);
                EventBus.getDefault().post(jsonPayload);
            }
        });
    }

    /**
     * Never returns 0: an empty list still yields one item, the no-data card built in bindItem.
     */
    @Override
    public int getItemCount() {
        int size = records.size();
        return size > 0 ? size : 1;
    }

    /**
     * Static holder whose package-private fields are assigned by
     * CardAdapter$ViewHolder_ViewBinding when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_report_date)
        TextView tvReportDate;
        @BindView(R.id.tv_report_type)
        TextView tvReportType;
        @BindView(R.id.ll_score)
        LinearLayout llScore;
        @BindView(R.id.bt_share)
        Button btShare;
        @BindView(R.id.rank_view)
        RankView rankView;
        @BindView(R.id.img_pillow_flag)
        ImageView imgPillowFlag;
        @BindView(R.id.reportchartview)
        ReportChartView reportchartview;
        @BindView(R.id.ll_report_chart)
        LinearLayout llReportChart;
        @BindView(R.id.tv_start_sleep_time)
        TextView tvStartSleepTime;
        @BindView(R.id.tv_end_sleep_time)
        TextView tvEndSleepTime;
        @BindView(R.id.rl_time)
        RelativeLayout rlTime;
        @BindView(R.id.tv_enter_sleep)
        TextView tvEnterSleep;
        @BindView(R.id.tv_get_up)
        TextView tvGetUp;
        @BindView(R.id.tv_sleep_duration)
        TextView tvSleepDuration;
        @BindView(R.id.tv_dream_talk_count)
        TextView tvDreamTalkCount;
        @BindView(R.id.rl_has_data)
        RelativeLayout rlHasData;
        @BindView(R.id.ll_no_data)
        LinearLayout llNoData;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.img_sample_flag)
        ImageView imgSampleFlag;
        @BindView(R.id.ll_report_type)
        LinearLayout ll_report_type;
        @BindView(R.id.iv_report_type)
        ImageView iv_report_type;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
