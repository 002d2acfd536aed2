/*
 * Shows friends' sleep records as report cards in a RecyclerView. Each card has a score and rank,
 * a report-type label and icon, fall-asleep, get-up and duration text, a count of dream-talk
 * recordings from the local database, and a chart built from the record's raw JSON. When the list
 * is empty, getItemCount still reports one item, and onBindViewHolder fills it with a no-data tip.
 * onCreateViewHolder records the parent width for the edge margins, and the LinearLayoutManager
 * given to the constructor lets bind shrink cards other than the fully visible one. Tapping a card
 * opens the friend report screen, and the share button saves a screenshot of the card and opens
 * the share screen.
 */
package com.brararen.idream.ui.mycare.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.ui.main.fragment.report_pager.activity.ScreenShotShareActivity;
import com.brararen.idream.ui.mycare.activity.SleepReportForFriendActivity;
import com.brararen.idream.ui.widget.rankView.RankView;
import com.brararen.idream.ui.widget.reportview.ReportChartView;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.SnailLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportAdapter extends RecyclerView.Adapter {

    /**
     * The view fields are filled by the generated ReportAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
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
        @BindView(R.id.tv_no_report_tips)
        TextView tvNoReportTips;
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

    /**
     * The constructor replaces this empty list; setRecords replaces it again and redraws
     * everything.
     */
    private List<FriendSleepRecord> records = new ArrayList<>();
    Context context;
    int itemWidth = 0;

    public void setRecords(List<FriendSleepRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_day_report, parent, false);

        // Measured width of the RecyclerView, used in onBindViewHolder to centre the first and
        // last cards.
        itemWidth = parent.getMeasuredWidth();
        return new ViewHolder(view);
    }
    class ViewHolderDialog {
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder tempholder = (ViewHolder) holder;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        int margin = ScreenUtils.dpToPx(6);
        if (position == 0) {
            // The first card gets 6dp on the left and half the leftover width on the right. For
            // example, with a 1080px parent and dpToPx(306) returning 918, the right margin is
            // (1080 - 918) / 2 = 81px. Position 0 wins over the last-item check, so a single card,
            // including the empty placeholder, only takes this branch.
            marginLayoutParams.setMargins(margin, 0, (itemWidth - ScreenUtils.dpToPx(306)) / 2, 0);
        } else if (position == records.size() - 1) {
            marginLayoutParams.setMargins((itemWidth - ScreenUtils.dpToPx(306)) / 2, 0, margin, 0);
        } else {
            // Middle cards get zero margins. This also resets margins left over from a recycled
            // edge card.
            marginLayoutParams.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(marginLayoutParams);




        // shrink every item except the first fully visible one
        if (position != layoutManager.findFirstCompletelyVisibleItemPosition() && layoutManager.findFirstCompletelyVisibleItemPosition() != -1){
            SnailLogger.debug("选中的条目："+layoutManager.findFirstCompletelyVisibleItemPosition());
            // Only the vertical scale changes, to about five sixths. No item is shrunk while
            // findFirstCompletelyVisibleItemPosition returns -1, for example before the first
            // layout.
            tempholder.itemView.setScaleY(0.8333333f);
        }

        tempholder.imgDelete.setVisibility(View.GONE);

        // With no records, the one placeholder item reported by getItemCount shows the no-data
        // tip. It returns before records.get, so no element is read and no click or share
        // listeners are set.
        if (records.size() == 0) {
            tempholder.tvNoReportTips.setText(R.string.report_list_no_report_care);
            tempholder.llNoData.setVisibility(View.VISIBLE);
            tempholder.rlHasData.setVisibility(View.INVISIBLE);
            tempholder.imgPillowFlag.setVisibility(View.GONE);
            tempholder.imgSampleFlag.setVisibility(View.GONE);
            return;
        }
        tempholder.llNoData.setVisibility(View.GONE);
        tempholder.rlHasData.setVisibility(View.VISIBLE);
        FriendSleepRecord record = records.get(position);

        Integer sleepType = record.getSleepType();
        // data type 100 is a sample report, types above 1 come from the pillow
        if(record.getDataType() == 100){
            tempholder.imgSampleFlag.setVisibility(View.VISIBLE);


            // For sample reports, the language preference picks the image for the sample badge,
            // with "zh" used when no preference is stored.
            String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
            if ("en".equals(language)) {
                tempholder.imgSampleFlag.setImageResource(R.drawable.shape_example_yw_report);
            } else if ("zh_TW".equals(language)) {
                tempholder.imgSampleFlag.setImageResource(R.drawable.shape_example_ft_report);
            } else {
                tempholder.imgSampleFlag.setImageResource(R.drawable.shape_example_report);
            }

            tempholder.imgPillowFlag.setVisibility(View.GONE);
            // For sample records, sleep type 1 means a day report; null or any other value shows
            // the night icon and label.
            boolean sampleDay = sleepType != null && sleepType == 1;
            tempholder.iv_report_type.setImageResource(sampleDay ? R.drawable.ic_sun_day_report : R.drawable.ic_ninght_day_report);
            tempholder.tvReportType.setText(context.getText(sampleDay ? R.string.report_list_report_day : R.string.report_list_report_night));
        }else if ( record.getDataType() > 1 ){
            tempholder.imgSampleFlag.setVisibility(View.GONE);
            tempholder.imgPillowFlag.setVisibility(View.VISIBLE);
            tempholder.tvReportType.setText(context.getText(R.string.report_list_report_summarize_pillow));
            tempholder.iv_report_type.setImageResource(R.drawable.ic_snail_control_report);

        }else {
            tempholder.imgSampleFlag.setVisibility(View.GONE);
            tempholder.imgPillowFlag.setVisibility(View.GONE);
            // null is checked first because comparing the boxed Integer with 0 or 1 would unbox
            // it. Every value except 1 shows as a night report.
            if (sleepType == null ){
                tempholder.iv_report_type.setImageResource(R.drawable.ic_ninght_day_report);
                tempholder.tvReportType.setText(context.getText(R.string.report_list_report_night));
            }else if (sleepType == 1) {
                tempholder.iv_report_type.setImageResource(R.drawable.ic_sun_day_report);
                tempholder.tvReportType.setText(context.getText(R.string.report_list_report_day));
            } else if (sleepType == 0) {
                tempholder.iv_report_type.setImageResource(R.drawable.ic_ninght_day_report);
                tempholder.tvReportType.setText(context.getText(R.string.report_list_report_night));
            } else {
                tempholder.iv_report_type.setImageResource(R.drawable.ic_ninght_day_report);
                tempholder.tvReportType.setText(context.getText(R.string.report_list_report_night));
            }
        }



        tempholder.imgDelete.setVisibility(View.GONE);
        tempholder.tvScore.setText("" + record.getScore());
        tempholder.tvReportDate.setText(record.getShowTime());
        // Rank bands by score: 95 and up gives 5, 80–94 gives 4, 70–79 gives 3, 60–69 gives 2 and
        // 59 or below gives 1. For example, a score of 87 gives rank 4.
        if (record.getScore() >= 95) {
            tempholder.rankView.setRank(5);
        } else if (record.getScore() >= 80 && record.getScore() <= 94) {
            tempholder.rankView.setRank(4);
        } else if (record.getScore() >= 70 && record.getScore() <= 79) {
            tempholder.rankView.setRank(3);
        } else if (record.getScore() >= 60 && record.getScore() <= 69) {
            tempholder.rankView.setRank(2);
        } else if (record.getScore() <= 59) {
            tempholder.rankView.setRank(1);
        }
        // The fall-asleep length is added to the begin time. The result's "date" entry holds a
        // java.util.Date, whose hour and minute become the enter-sleep text.
        JSONObject timeAfter = DateUtils2.computeTimeAfter(record.getBeginTime(), Integer.valueOf(record.getFallinSleep()));

        Date date = null;
        try {
            timeAfter.getString("time");
            date = (Date) timeAfter.get("date");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int hours = date.getHours();
        int minutes = date.getMinutes();


        String str_fall = "" + hours;
        // Hours and minutes are joined as "h" and "min". For example, 23 and 5 give "23h05min" if
        // padTwoDigits turns "5" into "05".
        String enterTime = DateUtils2.padTwoDigits(str_fall) + "h" + DateUtils2.padTwoDigits("" + minutes) + "min";
        String endTime = DateUtils2.formatTimeOfDay(record.getEndTime());
        String startTime = DateUtils2.formatTimeOfDay(record.getBeginTime());

        tempholder.tvStartSleepTime.setText(startTime);
        tempholder.tvEndSleepTime.setText(endTime);
        // The get-up text reuses the formatted end time, swapping ":" for "h". For example,
        // "07:30" becomes "07h30min".
        String temp = endTime.replace(":", "h");
        String egetUpTime = temp + "min";

        // Each timestamp is cut down to whole minutes before subtracting. For example, a begin of
        // 23:00:50 and an end of 07:00:10 the next day give 480 minutes.
        long l = DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) / 1000 / 60 - DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime()) / 1000 / 60;


        // splitMinutes supplies the hour and minute parts. When the hour part is "0", only minutes
        // are shown, so 45 minutes reads "45min".
        String[] minutes_array = DateUtils2.splitMinutes((int) l);
        String sleepMinutes = minutes_array[0] + "h" + minutes_array[1] + "min";
        if (minutes_array[0].equals("0")) {
            sleepMinutes = minutes_array[1] + "min";

        }


        // number of dream talk recordings belonging to this sleep
        long integer = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.DreamID.eq(0))
                .where(dreamRecordDao.Properties.SleepID.eq(record.getBeginTime())).count();
        // Each line is a localised label followed by a space and the computed value; the
        // dream-talk count also gets a unit string.
        tempholder.tvEnterSleep.setText(context.getResources().getString(R.string.report_list_enter_sleep) + " " + enterTime);
        tempholder.tvGetUp.setText(context.getResources().getString(R.string.report_list_get_up) + " " + egetUpTime);
        tempholder.tvSleepDuration.setText(context.getResources().getString(R.string.report_list_sleep_duration) + " " + sleepMinutes);
        tempholder.tvDreamTalkCount.setText(context.getResources().getString(R.string.report_list_dream_talk_count) + " " + integer + context.getResources().getString(R.string.report_list_dreamtalk_unit));
        // Both ends are parsed with the same date-time pattern, so the chart's time axis spans
        // from the start of sleep to getting up.
        long sleepTS = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", record.getBeginTime()).getTime();
        long getUpTs = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", record.getEndTime()).getTime();
        tempholder.reportchartview.setTimeRange(sleepTS, getUpTs);
        // If the raw data is not a valid JSON array, the error is printed and setDataFromJson is
        // not called for this bind.
        try {
            tempholder.reportchartview.setDataFromJson(new JSONArray(record.getRawData()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tempholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SnailLogger.debug("点击");

                // The check stops a stale position from reading past the end of a list replaced
                // after this card was bound. The record's id is sent under the key
                // "SleepReportID".
                if (records != null && records.size() > position) {
                    Intent intent = new Intent(context, SleepReportForFriendActivity.class);
                    intent.putExtra("SleepReportID", records.get(position).getId());
                    context.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tempholder.btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The whole card is captured as drawn, including any scale set above, and written
                // to one fixed file name, so every share uses the same path.
                Bitmap bitmap = ImageUtils.captureView(holder.itemView, 0);
                String fileName = SnailSleepApplication.picsDir + "/day_report.png";
                ImageUtils.saveBitmapToFile(bitmap, fileName);
                Intent intent = new Intent(context, ScreenShotShareActivity.class);
                intent.putExtra("path", fileName);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports at least one item so that an empty list still shows the no-data placeholder
        // card.
        return records.size() > 0?records.size():1;
    }




    /**
     * Used only in onBindViewHolder to find the fully visible card; it should be the manager
     * attached to this adapter's RecyclerView.
     */
    LinearLayoutManager layoutManager;
    int position = 0;

    /**
     * The records list passed in becomes the adapter's live list, and the context starts both
     * activities and resolves strings.
     */
    public ReportAdapter(List<FriendSleepRecord> records, Context context, LinearLayoutManager layoutManager) {
        this.records = records;
        this.context = context;
        this.layoutManager = layoutManager;
    }
}
