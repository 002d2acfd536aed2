/*
 * Shows one row per punch-clock record in a RecyclerView and styles each row by the record's
 * status and by a mode flag fixed at construction. The flag, "RESULT" or "SHARE", picks the row
 * layout in onCreateViewHolder. It is passed again to ItemViewHolder.bindDatas so that the success
 * colours match that layout. onBindViewHolder looks up the record by position and hands all view
 * work to the holder, and getItemCount follows the current list size.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.List;

public class ChallengeResultAdapter extends RecyclerView.Adapter  {


    private Context mContext;
    private List<PunchClockBean> mDatas = new ArrayList();
    /**
     * Checked with equals on a constant, so a null flag matches neither mode instead of throwing.
     */
    private String mFlag = "";
    public ChallengeResultAdapter(Context mContext, List<PunchClockBean> mDatas,String mFlag) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mFlag = mFlag;
    }

    /**
     * Replaces only the list reference and tells RecyclerView nothing, so the caller has to call a
     * notify method afterwards before rows redraw.
     */
    public void setPunchClockDatas(List<PunchClockBean> datas){

        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view = null;
        // The flag picks the layout once per holder, and both layouts need to provide tv_day,
        // iv_day, tv_date and tv_time, which ItemViewHolder looks up.
        if ("RESULT".equals(mFlag)){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_result,parent,false);
        }else if ("SHARE".equals(mFlag)){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_result_share,parent,false);
        }
        holder = new ItemViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        // The position indexes mDatas directly, with no header offset.
        PunchClockBean punchClockBean = mDatas.get(position);
        itemViewHolder.bindDatas(punchClockBean,mFlag);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the four child views once, when the holder is created, so binding a row needs no view
     * lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_day;
        private ImageView iv_day;
        private TextView tv_date;
        private TextView tv_time;
        public ItemViewHolder(View itemView) {
            super(itemView);

            tv_day = itemView.findViewById(R.id.tv_day);
            iv_day = itemView.findViewById(R.id.iv_day);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);

        }

        /**
         * Each known status sets the icon, the time visibility and all three text colours, because
         * a recycled holder keeps whatever the previous row set. A status not listed here only
         * changes the date and day text.
         */
        public void bindDatas(PunchClockBean punchClockBean,String mFlag) {

            String punch_clock_status = punchClockBean.punch_clock_status;
            String date = punchClockBean.date;
            String time = punchClockBean.time;
            String day = punchClockBean.day;

            tv_date.setText(date);
            tv_day.setText(day);

            if ("SUCCESS".equals(punch_clock_status)){
                //打卡成功

                iv_day.setImageResource(R.drawable.zqjh_cg_shape);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(time);

                // Only the success state depends on the flag, while FAIL and the other states use
                // one colour in both layouts.
                if ("RESULT".equals(mFlag)){
                    tv_time.setTextColor(Color.parseColor("#55D3CB"));
                    tv_day.setTextColor(Color.parseColor("#55D3CB"));
                    tv_date.setTextColor(Color.parseColor("#55D3CB"));
                }else if ("SHARE".equals(mFlag)){
                    tv_time.setTextColor(Color.parseColor("#232323"));
                    tv_day.setTextColor(Color.parseColor("#232323"));
                    tv_date.setTextColor(Color.parseColor("#232323"));
                }

            }else if ("FAIL".equals(punch_clock_status)){
                //打卡失败

                iv_day.setImageResource(R.drawable.zqjh_sb_shape);
                // A failed punch still shows its recorded time.
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(time);
                tv_time.setTextColor(Color.parseColor("#C94B3E"));
                tv_day.setTextColor(Color.parseColor("#C94B3E"));
                tv_date.setTextColor(Color.parseColor("#C94B3E"));

            }else if ("NO_PUNCH_CLOCK".equals(punch_clock_status)){
                //未开始打卡

                iv_day.setImageResource(R.drawable.zqjh_wks_shape);
                // GONE rather than INVISIBLE, so the time field takes no space in states that have
                // no punch time.
                tv_time.setVisibility(View.GONE);
                tv_time.setTextColor(Color.parseColor("#C94B3E"));
                tv_day.setTextColor(Color.parseColor("#C94B3E"));
                tv_date.setTextColor(Color.parseColor("#C94B3E"));


            }else if ("FAIL_NO_SIGN".equals(punch_clock_status)){
                //未打卡


                iv_day.setImageResource(R.drawable.zqjh_sb_shape);
                // Uses the same icon as FAIL but hides the time, since there is no punch to show.
                tv_time.setVisibility(View.GONE);
                tv_time.setTextColor(Color.parseColor("#C94B3E"));
                tv_day.setTextColor(Color.parseColor("#C94B3E"));
                tv_date.setTextColor(Color.parseColor("#C94B3E"));

            }

        }
    }

}
