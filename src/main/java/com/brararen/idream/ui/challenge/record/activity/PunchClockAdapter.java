/*
 * Binds punch-clock entries to RecyclerView rows, each showing a day label, date, status icon and
 * time. One status string given at construction, RESULT or SHARE, picks the row layout and is
 * passed to every bind. Each row's icon, time visibility and text colours follow the entry's
 * punch_clock_status.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;

import java.util.ArrayList;
import java.util.List;

public class PunchClockAdapter extends RecyclerView.Adapter{

    /**
     * Kept by reference; setData swaps it without sending a change notification.
     */
    private List<PunchClockBean> punchClocks = new ArrayList<>();
    private Context context;
    private String status = "";

    public PunchClockAdapter(Context context,List<PunchClockBean> punchClocks,String status){
        this.context = context;
        this.punchClocks = punchClocks;
        this.status = status;
    }

    /**
     * Only replaces the list reference; rows are redrawn after the adapter is notified.
     */
    public void setData(List<PunchClockBean> data){
        this.punchClocks = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // status picks the item layout: RESULT or SHARE each have their own.
        if ("RESULT".equals(status)){
            view = LayoutInflater.from(context).inflate(R.layout.item_challenge_result,
                parent, false);
        }else if ("SHARE".equals(status)){
            view = LayoutInflater.from(context).inflate(R.layout.item_challenge_result_share,
                    parent, false);
        }
        return new PunchClockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PunchClockViewHolder viewHolder = (PunchClockViewHolder) holder;
        // The adapter-wide status goes to bind along with the entry, so both layouts share one
        // binding routine.
        viewHolder.bind(punchClocks.get(position),status);
    }

    @Override
    public int getItemCount() {
            return punchClocks.size();
    }

    class PunchClockViewHolder extends RecyclerView.ViewHolder {

        private TextView dayView;
        private ImageView statusImage;
        private TextView dateView;
        private TextView timeView;

        public PunchClockViewHolder(View itemView) {
            super(itemView);
            dayView = (TextView) itemView.findViewById(R.id.tv_day);
            statusImage = (ImageView) itemView.findViewById(R.id.iv_day);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * Date and day labels are set for every entry. Icon, time visibility and colours are set
         * only for the four statuses below, so any other status keeps what the recycled row
         * showed.
         */
        public void bind(PunchClockBean bean,String status){
            String punch_clock_status = bean.punch_clock_status;
            String date = bean.date;
            String time = bean.time;
            String day = bean.day;
            dateView.setText(date);
            dayView.setText(day);
            // SUCCESS uses the same success colours in RESULT and SHARE, and shows the formatted
            // time.
            if ("SUCCESS".equals(punch_clock_status)){
                statusImage.setImageResource(R.drawable.zqjh_cg_shape);
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(time);
                if ("RESULT".equals(status)) {
                    timeView.setTextColor(context.getResources().getColor(R.color.challenge_success_date_and_time_color));
                    dayView.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                    dateView.setTextColor(context.getResources().getColor(R.color.challenge_success_date_and_time_color));
                }else if ("SHARE".equals(status)){
                    timeView.setTextColor(context.getResources().getColor(R.color.challenge_success_date_and_time_color));
                    dayView.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                    dateView.setTextColor(context.getResources().getColor(R.color.challenge_success_date_and_time_color));
                }
            }else if ("FAIL".equals(punch_clock_status)){
                statusImage.setImageResource(R.drawable.zqjh_sb_shape);
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(time);
                timeView.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
                dayView.setTextColor(context.getResources().getColor(R.color.challenge_fail_color));
                dateView.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
            }else if ("NO_PUNCH_CLOCK".equals(punch_clock_status)){
                statusImage.setImageResource(R.drawable.zqjh_wks_shape);
                timeView.setVisibility(View.GONE);
                timeView.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
                dayView.setTextColor(context.getResources().getColor(R.color.challenge_fail_color));
                dateView.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
            }else if ("FAIL_NO_SIGN".equals(punch_clock_status)){
                statusImage.setImageResource(R.drawable.zqjh_sb_shape);
                timeView.setVisibility(View.GONE);
                timeView.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
                dayView.setTextColor(context.getResources().getColor(R.color.challenge_fail_color));
                dateView.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
            }
        }
    }
}
