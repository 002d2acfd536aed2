/*
 * Shows a challenge's operation records as a dated timeline in a RecyclerView. For each row it
 * picks a timeline segment image and top margin by position. It shows a date header only on the
 * first row or when the first ten characters of getOperationLocalTime() differ from those of the
 * previous row, which groups adjacent rows by day. The view holder then fills in the time and
 * builds the operation text from the operation, sign result, network time and fail reason.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.ChallengeOperationRecord;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 挑战的详情的操作记录的adapter
 */

public class OperationRecordAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Kept by reference; getItemCount treats a null list as empty.
     */
    private List<ChallengeOperationRecord> records = new ArrayList<>();

    public OperationRecordAdapter(Context context,List<ChallengeOperationRecord> records){
        this.context = context;
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_operation_record,parent,false);
        return new OperationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OperationViewHolder operationViewHolder = (OperationViewHolder) holder;
        ChallengeOperationRecord bean = records.get(position);
        // Each operation time must start with a ten-character date with dashes, because
        // substring(0,10) throws on anything shorter. The content description gets that date with
        // dots, so YYYY-MM-DD becomes YYYY.MM.DD.
        holder.itemView.setContentDescription(bean.getOperationLocalTime().substring(0,10).replace("-","."));
        //指示线的图片根据view的位置而变化
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) operationViewHolder.timeLineView.getLayoutParams();
        // The first row's segment starts 25dp down, and the last row gets the closing image. With
        // a single row, position 0 is checked first, so the first-row image is used.
        if (position == 0){
            //第一条
            lp.setMargins(DensityUtils.dp2px(7),DensityUtils.dp2px(25),0,0);
            operationViewHolder.timeLineView.setImageResource(R.drawable.czjl_sjz_shape_1);
        }else if (position == records.size()-1){
            //底部
            lp.setMargins(DensityUtils.dp2px(7),DensityUtils.dp2px(0),0,0);
            operationViewHolder.timeLineView.setImageResource(R.drawable.czjl_sjz_shape_3);
        }else {
            //中间
            lp.setMargins(DensityUtils.dp2px(7),DensityUtils.dp2px(0),0,0);
            operationViewHolder.timeLineView.setImageResource(R.drawable.czjl_sjz_shape_2);
        }
        // The params are set back so the new margins take effect.
        operationViewHolder.timeLineView.setLayoutParams(lp);
        // Rows are recycled, so every branch sets each header view to visible or gone.
        if (position == 0){
            //第一项显示日期头部
            operationViewHolder.headerLayout.setVisibility(View.VISIBLE);
            operationViewHolder.dateView.setVisibility(View.VISIBLE);
            operationViewHolder.lineView.setVisibility(View.VISIBLE);
            operationViewHolder.bottomLineView.setVisibility(View.VISIBLE);
            operationViewHolder.dateView.setText(bean.getOperationLocalTime().substring(0,10).replace("-","."));
            // The tag marks the row kind: 1 for the first row, 2 for a row that starts a new day,
            // 3 for a row on the same day as the row above.
            holder.itemView.setTag(1);
        }else {
            //后面的其他项
            ChallengeOperationRecord record = records.get(position-1);
            // Only adjacent rows are compared, and only by date, so records at different times on
            // one day share one header. A day that appears again later in the list gets a second
            // header.
            if (bean.getOperationLocalTime().substring(0,10).equals(record.getOperationLocalTime().substring(0,10))){
                //和上一个是同一天，头部日期不显示
                operationViewHolder.headerLayout.setVisibility(View.GONE);
                operationViewHolder.dateView.setVisibility(View.GONE);
                operationViewHolder.lineView.setVisibility(View.GONE);
                operationViewHolder.bottomLineView.setVisibility(View.GONE);
                holder.itemView.setTag(3);
            }else {
                //和上一个不是同一天，头部日期显示
                operationViewHolder.headerLayout.setVisibility(View.VISIBLE);
                operationViewHolder.dateView.setVisibility(View.VISIBLE);
                operationViewHolder.lineView.setVisibility(View.VISIBLE);
                operationViewHolder.bottomLineView.setVisibility(View.VISIBLE);
                operationViewHolder.dateView.setText(bean.getOperationLocalTime().substring(0,10).replace("-","."));
                holder.itemView.setTag(2);
            }
        }
        operationViewHolder.bind(bean);
    }

    @Override
    public int getItemCount() {
        return records == null?0:records.size();
    }

    class OperationViewHolder extends RecyclerView.ViewHolder{

        private ImageView bottomLineView;
        private ImageView timeLineView;
        private TextView dateView;
        private TextView timeView;
        private TextView operationView;
        private View lineView;
        private RelativeLayout headerLayout;

        public OperationViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            timeView = (TextView) itemView.findViewById(R.id.tv_operationLocalTime);
            operationView = (TextView) itemView.findViewById(R.id.tv_operation);
            lineView = (View) itemView.findViewById(R.id.line);
            bottomLineView = (ImageView) itemView.findViewById(R.id.bottom_line);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header);
            timeLineView = (ImageView) itemView.findViewById(R.id.time_line);
        }

        public void bind(ChallengeOperationRecord record){
            // The full time is shown, with dashes turned into dots.
            timeView.setText(record.getOperationLocalTime().replace("-","."));
            //如果打卡的结果为空的情况直接显示操作记录的内容
            if (TextUtils.isEmpty(record.getSignResult())){
                operationView.setText(record.getOperation());
            }else {
                //如果打卡的结果不为空的情况
                if (TextUtils.isEmpty(record.getSignNetTime())){
                    //打卡的网络时间为空的情况
                    operationView.setText(record.getOperation()+" "+record.getSignResult());
                }else {
                    //显示打卡的网络时间和失败原因
                    operationView.setText(record.getOperation()+" "+record.getSignNetTime()+" "+record.getSignResult()+"\n失败原因:"+record.getSignFailReason());
                }
            }
        }
    }
}
