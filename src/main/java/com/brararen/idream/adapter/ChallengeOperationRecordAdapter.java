/*
 * Shows challenge operation records as a timeline grouped by calendar day, using the first ten
 * characters of each record's local time as the day. A row shows a day header when it is the first
 * row or its day differs from the row above, so records must be ordered with same-day entries
 * adjacent. Each bind also tags the row view with FIRST, HAS or NONE_STICKY_VIEW and sets its
 * content description to the row's day. ItemViewHolder.bindDatas then fills the time and operation
 * text.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.ChallengeOperationRecord;

import java.util.ArrayList;
import java.util.List;

public class ChallengeOperationRecordAdapter extends RecyclerView.Adapter {

    /**
     * Row kinds stored as the item view's tag: the first row, a later row starting a new day, or a
     * row continuing the previous day.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    private List<ChallengeOperationRecord> mDatas = new ArrayList<>();
    private Context mContext;

    public ChallengeOperationRecordAdapter(Context context, List<ChallengeOperationRecord> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Swaps the list without notifying; the caller must trigger a refresh for rows to change.
     */
    public void setPagerDatas(List<ChallengeOperationRecord> datas) {
        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_operation_record, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ChallengeOperationRecord challengeOperationRecord = mDatas.get(position);
        // Builds the day label: a time shaped like yyyy-MM-dd HH:mm becomes yyyy.MM.dd. The time
        // text must be at least ten characters long, or substring throws.
        holder.itemView.setContentDescription(challengeOperationRecord.getOperationLocalTime().substring(0, 10).replace("-", "."));

        // The existing params are changed in place, so every branch resets both margins; otherwise
        // a recycled holder would keep a previous row's offset.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemViewHolder.time_line.getLayoutParams();
        // The first row gets a 25dp top offset and the starting segment, and the last row gets the
        // end segment; a single-row list counts as first.
        if (position == 0) {
            layoutParams.setMargins(UIUtils.dip2px(7), UIUtils.dip2px(25), 0, 0);
            itemViewHolder.time_line.setImageResource(R.drawable.czjl_sjz_shape_1);
        } else if (position == mDatas.size() - 1) {
            layoutParams.setMargins(UIUtils.dip2px(7), UIUtils.dip2px(0), 0, 0);
            itemViewHolder.time_line.setImageResource(R.drawable.czjl_sjz_shape_3);
        } else {
            layoutParams.setMargins(UIUtils.dip2px(7), UIUtils.dip2px(0), 0, 0);
            itemViewHolder.time_line.setImageResource(R.drawable.czjl_sjz_shape_2);
        }
        itemViewHolder.time_line.setLayoutParams(layoutParams);

        if (position == 0) {
            itemViewHolder.rl_header.setVisibility(View.VISIBLE);
            itemViewHolder.tv_date.setVisibility(View.VISIBLE);
            itemViewHolder.line.setVisibility(View.VISIBLE);
            itemViewHolder.bottom_line.setVisibility(View.VISIBLE);
            itemViewHolder.tv_date.setText(challengeOperationRecord.getOperationLocalTime().substring(0, 10).replace("-", "."));
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            ChallengeOperationRecord pre = mDatas.get(position - 1);
            // Days are compared as raw ten-character prefixes, before the dash replacement.
            if (challengeOperationRecord.getOperationLocalTime().substring(0, 10).equals(pre.getOperationLocalTime().substring(0, 10))) {
                itemViewHolder.rl_header.setVisibility(View.GONE);
                itemViewHolder.tv_date.setVisibility(View.GONE);
                itemViewHolder.line.setVisibility(View.GONE);
                itemViewHolder.bottom_line.setVisibility(View.GONE);
                holder.itemView.setTag(NONE_STICKY_VIEW);
            } else {
                itemViewHolder.rl_header.setVisibility(View.VISIBLE);
                itemViewHolder.tv_date.setVisibility(View.VISIBLE);
                itemViewHolder.line.setVisibility(View.VISIBLE);
                itemViewHolder.bottom_line.setVisibility(View.VISIBLE);
                itemViewHolder.tv_date.setText(challengeOperationRecord.getOperationLocalTime().substring(0, 10).replace("-", "."));
                holder.itemView.setTag(HAS_STICKY_VIEW);
            }
        }
        itemViewHolder.bindDatas(challengeOperationRecord);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date;
        private TextView tv_operationLocalTime;
        private TextView tv_operation;
        private RelativeLayout rl_header;
        private View line;
        private ImageView time_line;
        private ImageView bottom_line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_operationLocalTime = itemView.findViewById(R.id.tv_operationLocalTime);
            tv_operation = itemView.findViewById(R.id.tv_operation);
            line = itemView.findViewById(R.id.line);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            rl_header = itemView.findViewById(R.id.rl_header);
            time_line = itemView.findViewById(R.id.time_line);
        }

        /**
         * The operation text depends on which sign fields are empty. With no result, the operation
         * shows alone. With a result but no net time, the result is appended. With both, the net
         * time, the result and a new line with the labelled fail reason are appended.
         */
        public void bindDatas(ChallengeOperationRecord challengeOperationRecord) {
            // The full time is shown with dashes turned into dots.
            tv_operationLocalTime.setText(challengeOperationRecord.getOperationLocalTime().replace("-", "."));
            if (TextUtils.isEmpty(challengeOperationRecord.getSignResult())) {
                tv_operation.setText(challengeOperationRecord.getOperation());
            } else {
                if (TextUtils.isEmpty(challengeOperationRecord.getSignNetTime())) {
                    tv_operation.setText(challengeOperationRecord.getOperation() + " " + challengeOperationRecord.getSignResult());
                } else {
                    tv_operation.setText(challengeOperationRecord.getOperation() + " " + challengeOperationRecord.getSignNetTime() + " " + challengeOperationRecord.getSignResult() + "\n失败原因:" + challengeOperationRecord.getSignFailReason());
                }
            }
        }

    }
}
