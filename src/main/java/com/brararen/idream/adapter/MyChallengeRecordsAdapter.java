/*
 * Fills a RecyclerView with a user's challenge records, groups rows under month headers, and opens
 * a screen that fits each record's type and status when a row is tapped. onBindViewHolder decides
 * whether the header shows by comparing the item's creation month with the previous item's, then
 * hands the row text, colors and icons to ItemViewHolder.bindDatas. The click listener copies
 * record values into the adapter fields cId, profit, money, officialIssue, mStartDate and
 * mSnailVipSuccessPeoples. startChallengeResult then reads those fields back to build the result
 * Intent, so they must be written earlier in the same click.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.data.network.model.challenge.ChallengeRecordBean;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.R;
import com.brararen.idream.activity.ChallengeResultActivity;
import com.brararen.idream.activity.custom_challenge.CustomHouseInfoActivity;
import com.brararen.idream.activity.official_challenge.OfficialChallengeResultActivity;
import com.brararen.idream.activity.official_challenge.OfficialChallengeRunningNewActivity;
import com.brararen.idream.activity.snail_vip_challenge.SnailVipChallengeRunningActivity;
import com.brararen.idream.view.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyChallengeRecordsAdapter extends RecyclerView.Adapter {

    //私有变量
    private Context mContext;
    /**
     * Holds the records in display order; the constructor always overwrites this starting
     * ArrayList with the caller's list.
     */
    private List<ChallengeRecordBean> mDatas = new ArrayList<>();
    /**
     * Set by the click listener for a CVIP record and sent to ChallengeResultActivity as the
     * snailVipSuccessPeoples extra.
     */
    private String mSnailVipSuccessPeoples = "";
    /**
     * cId, officialIssue, profit, money and mStartDate hold values copied from the last tapped
     * record and are not cleared between taps. A CVIP tap leaves earlier CUSTOM or OFFICIAL values
     * in place, but startChallengeResult reads none of them for CVIP.
     */
    private int cId;
    private String officialIssue;
    private int profit;
    private int money;
    private String mStartDate;

    public MyChallengeRecordsAdapter(Context context, List<ChallengeRecordBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Swaps in a new list reference without notifying the RecyclerView, so the caller must request
     * a refresh before the change shows.
     */
    public void setPagerDatas(List<ChallengeRecordBean> datas) {
        this.mDatas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the view itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_challenge_item, parent, false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        ChallengeRecordBean challengeRecordBean = mDatas.get(position);
        // A month header shows for the first row and for each row whose month differs from the row
        // above it. Same-month records share one header only when they sit next to each other in
        // mDatas.
        if(position == 0){
            itemViewHolder.rl_header.setVisibility(View.VISIBLE);
            // The creation timestamp is formatted as yyyy-MM-dd and cut to its first seven
            // characters, which leaves yyyy-MM.
            String month = DateUtil.dateToString("yyyy-MM-dd", new Date(challengeRecordBean.created)).substring(0,7);
            itemViewHolder.challenge_record_month.setText(month);
        }else {
            ChallengeRecordBean pre = mDatas.get(position - 1);
            String cTime = DateUtil.dateToString("yyyy-MM-dd", new Date(challengeRecordBean.created)).substring(0, 7);
            String cTimePre = DateUtil.dateToString("yyyy-MM-dd", new Date(pre.created)).substring(0,7);
            if(cTime.equals(cTimePre)){
                // Hidden explicitly because holders are recycled and could still show a header
                // from an earlier row.
                itemViewHolder.rl_header.setVisibility(View.GONE);
            }else {
                itemViewHolder.rl_header.setVisibility(View.VISIBLE);
                String month = DateUtil.dateToString("yyyy-MM-dd", new Date(challengeRecordBean.created)).substring(0,7);
                itemViewHolder.challenge_record_month.setText(month);
            }
        }
        itemViewHolder.bindDatas(challengeRecordBean,mContext);

        // A final copy lets the anonymous listener read this row's record; each bind attaches a
        // new listener that replaces the one left from the holder's previous row.
        final ChallengeRecordBean tempChallengeRecordBean = challengeRecordBean;
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = tempChallengeRecordBean.status;

                String startDate = tempChallengeRecordBean.startDate;
                String endDate = tempChallengeRecordBean.endDate;

                String type = tempChallengeRecordBean.type;
                String subType  = tempChallengeRecordBean.subType;
                String challengeId = tempChallengeRecordBean.unique;

                // Inclusive day count, one more than DateUtil.getGapCount returns, so a gap of 6
                // gives 7 days.
                int days = DateUtil.getGapCount(startDate,endDate) + 1;

                // Restores clickability before the status switch below, which may turn it off
                // again.
                v.setClickable(true);
                String tmpType = "";
                String tmpSubType = "";
                // Maps type and subType to the values passed to startChallengeResult and copies
                // the fields it will read. A CUSTOM subType other than U, D or UD, an OFFICIAL
                // subType other than U or D, or an unlisted type leaves tmpType empty, and
                // startChallengeResult then opens nothing.
                switch (type) {
                    case "CVIP":
                        tmpType = "CVIP";
                        // Stored in the field because startChallengeResult reads it from there
                        // rather than from the record.
                        mSnailVipSuccessPeoples = tempChallengeRecordBean.successPeoples;
                        break;
                    case "CUSTOM":
                        if("U".equals(subType)){
                            tmpType = "CUSTOM";
                            tmpSubType = "U";
                        }else if("D".equals(subType)){
                            tmpType = "CUSTOM";
                            tmpSubType = "D";
                        }else if("UD".equals(subType)){
                            tmpType = "CUSTOM";
                            tmpSubType = "UD";
                        }
                        cId = tempChallengeRecordBean.cId;
                        profit = tempChallengeRecordBean.profit;
                        money = tempChallengeRecordBean.money;
                        break;
                    case "OFFICIAL":
                        if("U".equals(subType)){
                            tmpType = "OFFICIAL";
                            tmpSubType = "U";
                        }else if("D".equals(subType)){
                            tmpType = "OFFICIAL";
                            tmpSubType = "D";
                        }
                        cId = tempChallengeRecordBean.cId;
                        officialIssue = tempChallengeRecordBean.issue;
                        profit = tempChallengeRecordBean.profit;
                        money = tempChallengeRecordBean.money;
                        mStartDate = tempChallengeRecordBean.startDate;
                        break;
                    default:
                        break;
                }
                // PROCESSING opens a running screen for the type, FAIL, FAIL_NO_SIGN and SUCCESS
                // open a result screen, and INVALID shows a dialog. SETTLING, KICKED_N and KICKED
                // only turn clicks off. A status not listed here does nothing.
                switch (status) {
                    case "PROCESSING":
                        v.setClickable(true);
                        switch (type) {
                            case "CVIP":
                                Intent snailVipChallengeIntent = new Intent(mContext, SnailVipChallengeRunningActivity.class);
                                // CLEAR_TOP with SINGLE_TOP reuses an instance of the target
                                // activity already on the back stack and removes the activities
                                // above it, instead of stacking a second copy.
                                snailVipChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(snailVipChallengeIntent);
                                break;
                            case "CUSTOM":
                                // Every CUSTOM record in progress opens CustomHouseInfoActivity,
                                // whatever its subType.
                                if("U".equals(subType)){
                                }else if("D".equals(subType)){
                                }else if("UD".equals(subType)){}
                                Intent customChallengeIntent = new Intent(mContext, CustomHouseInfoActivity.class);
                                // The id is sent as a String, so cId 12 becomes "12"; it comes
                                // from the field set earlier in this same click.
                                customChallengeIntent.putExtra("CUSTOM_ID", cId + "");
                                customChallengeIntent.putExtra("IS_JOIN", true);
                                customChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(customChallengeIntent);
                                break;
                            case "OFFICIAL":
                                Intent officialIntent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                                // The subType extra is added only for U or D; any other value
                                // starts the activity without it.
                                if("U".equals(subType)){
                                    officialIntent.putExtra("subType","U");
                                }else if("D".equals(subType)){
                                    officialIntent.putExtra("subType","D");
                                }
                                officialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(officialIntent);
                                break;
                        }
                        break;
                    case "FAIL":
                        v.setClickable(true);
                        startChallengeResult(challengeId,days,status,tmpType,tmpSubType);
                        break;
                    case "FAIL_NO_SIGN":
                        v.setClickable(true);
                        //结果
                        startChallengeResult(challengeId,days,status,tmpType,tmpSubType);
                        break;
                    case "SUCCESS":
                        v.setClickable(true);
                        //结果
                        startChallengeResult(challengeId,days,status,tmpType,tmpSubType);
                        break;
                    case "SETTLING":
                        // With clickable off, later taps on this row are ignored until the row is
                        // bound again, because setOnClickListener in onBindViewHolder makes the
                        // view clickable once more.
                        v.setClickable(false);
                        break;
                    case "KICKED_N":
                        v.setClickable(false);
                        break;
                    case "KICKED":
                        v.setClickable(false);
                        break;
                    case "INVALID":
                        v.setClickable(true);
                        invalidDialog();
                        break;
                }
            }
        });

    }

    /**
     * Shows a cancelable alert with one confirm button, whose listener adds no action of its own.
     */
    private void invalidDialog() {
        AlertDialog dialog = new AlertDialog(mContext).builder();
        dialog.setTitle(mContext.getResources().getString(R.string.tips))
                .setMsg(mContext.getString(R.string.invalid_tips))
                .setPositiveButton(mContext.getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).setCancelable(true);
        dialog.show();
    }

    /**
     * Builds the result Intent from type: CVIP and CUSTOM go to ChallengeResultActivity and
     * OFFICIAL goes to OfficialChallengeResultActivity. Each carries extras read from the adapter
     * fields that the click listener wrote. Any other type, including the empty string, leaves
     * intent null, and the method returns without starting anything. The shared extras are added
     * last, so every result screen receives challengeId, status, days, type and subType.
     */
    private void startChallengeResult(String challengeId, int days, String status,String type,String subType) {
        Intent intent = null;
        if("CVIP".equals(type)){
            intent = new Intent(mContext, ChallengeResultActivity.class);
            intent.putExtra("snailVipSuccessPeoples", mSnailVipSuccessPeoples);
        }
        if("CUSTOM".equals(type)){
            intent = new Intent(mContext, ChallengeResultActivity.class);
            intent.putExtra("customHouseId",cId);
            intent.putExtra("profit",profit);
            intent.putExtra("money",money);
        }
        if("OFFICIAL".equals(type)){
            intent = new Intent(mContext, OfficialChallengeResultActivity.class);
            intent.putExtra("officicalId",cId);
            intent.putExtra("issue", officialIssue);
            intent.putExtra("profit",profit);
            intent.putExtra("money",money);
            intent.putExtra("startDate", mStartDate);
        }

        if (intent == null) {
            return;
        }
        intent.putExtra("challengeId", challengeId);
        intent.putExtra("status", status);
        intent.putExtra("days", days);
        intent.putExtra("type", type);
        intent.putExtra("subType", subType);
        mContext.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //ViewHolder
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView challenge_type_name;
        private TextView challenge_date;
        private ImageView challenge_result;
        private TextView tv_challenge_status;
        private TextView challenge_record_month;
        private RelativeLayout rl_header;
        private ImageView iv_type;
        private ImageView item_line;

        /**
         * Looks up each child view once, so later binds reuse them instead of searching the view
         * tree again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            rl_header = (RelativeLayout)itemView.findViewById(R.id.rl_header);
            challenge_record_month = (TextView)itemView.findViewById(R.id.challenge_record_month);
            challenge_type_name = (TextView)itemView.findViewById(R.id.challenge_type_name);
            challenge_date = (TextView)itemView.findViewById(R.id.challenge_date);
            challenge_result = (ImageView)itemView.findViewById(R.id.challenge_result);
            tv_challenge_status = (TextView)itemView.findViewById(R.id.tv_challenge_status);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            item_line = (ImageView) itemView.findViewById(R.id.item_line);


        }

        /**
         * Fills the row's text, colors and icons from one record. Views change only in the
         * branches that match. A type, subType or status not listed here keeps whatever the
         * recycled holder showed for an earlier record.
         */
        public void bindDatas(ChallengeRecordBean challengeRecordBean,Context context) {
            String type = challengeRecordBean.type;
            String subType = challengeRecordBean.subType;
            String startDate = challengeRecordBean.startDate;
            String endDate = challengeRecordBean.endDate;
            String status = challengeRecordBean.status;

            // startDate and endDate are expected as eight-character yyyyMMdd strings, which become
            // yyyy.MM.dd. A string shorter than six characters throws
            // StringIndexOutOfBoundsException.
            String realStartDate = startDate.substring(0,4) + "." + startDate.substring(4,6) + "." + startDate.substring(6);
            String realEndDate = endDate.substring(0,4) + "." + endDate.substring(4,6) + "." + endDate.substring(6);

            challenge_date.setText(realStartDate + "—" + realEndDate);

            // Kicked records are dimmed through the alpha byte of the ARGB colors. The date uses
            // 0x55 (about 33%) instead of the usual 0x88 (about 53%), and the name uses 0x88
            // instead of fully opaque #EDEFF6.
            if("KICKED".equals(status) || "KICKED_N".equals(status)){
                challenge_date.setTextColor(Color.parseColor("#55EDEFF6"));
                challenge_type_name.setTextColor(Color.parseColor("#88EDEFF6"));
            }else {
                challenge_date.setTextColor(Color.parseColor("#88EDEFF6"));
                challenge_type_name.setTextColor(Color.parseColor("#EDEFF6"));
            }


            // Each type sets its label and icon. OFFICIAL sets them only for U or D, and all
            // CUSTOM subTypes share one icon.
            switch (type) {
                case "CVIP":
                    challenge_type_name.setText("挑战蜗牛赢会员");
                    iv_type.setImageResource(R.drawable.wdtz_tzwn_icon);
                    break;
                case "CUSTOM":
                    if("U".equals(subType)){
                        challenge_type_name.setText("早起定制计划");
                    }else if("D".equals(subType)){
                        challenge_type_name.setText("早睡定制计划");
                    }else if("UD".equals(subType)){
                        challenge_type_name.setText("早睡早起定制计划");
                    }
                    iv_type.setImageResource(R.drawable.wdtz_zydz_icon);
                    break;
                case "OFFICIAL":
                    if("U".equals(subType)){
                        challenge_type_name.setText("早起计划");
                        iv_type.setImageResource(R.drawable.wdtz_zq_icon);
                    }else if("D".equals(subType)){
                        challenge_type_name.setText("早睡计划");
                        iv_type.setImageResource(R.drawable.wdtz_zs_icon);
                    }
                    break;
                default:
                    break;
            }
            // Each listed status sets the visibility of both views, so a recycled holder cannot
            // keep the result picture from a finished record. Only FAIL, FAIL_NO_SIGN and SUCCESS
            // show challenge_result.
            switch (status) {
                case "PROCESSING":
                    challenge_result.setVisibility(View.GONE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    tv_challenge_status.setText("进行中");
                    Drawable drawableProgress = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds,
                    // here its minimum size, must be set first or the icon is not drawn; every
                    // status branch repeats this step.
                    drawableProgress.setBounds(0, 0, drawableProgress.getMinimumWidth(), drawableProgress.getMinimumHeight());
                    // Places the icon on the right side of the status text.
                    tv_challenge_status.setCompoundDrawables(null,null,drawableProgress,null);
                    tv_challenge_status.setTextColor(Color.parseColor("#35B1FF"));
                    break;
                case "SETTLING":
                    challenge_result.setVisibility(View.GONE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    tv_challenge_status.setText("结算中");
                    Drawable drawableSettling = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    drawableSettling.setBounds(0, 0, drawableSettling.getMinimumWidth(), drawableSettling.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null,null,drawableSettling,null);
                    tv_challenge_status.setTextColor(Color.parseColor("#35B1FF"));
                    break;
                case "KICKED_N":
                    challenge_result.setVisibility(View.GONE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    tv_challenge_status.setText("被踢出");
                    Drawable drawableKicked_n = context.getResources().getDrawable(R.drawable.wdtz_btc_icon);
                    drawableKicked_n.setBounds(0, 0, drawableKicked_n.getMinimumWidth(), drawableKicked_n.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null,null,drawableKicked_n,null);
                    tv_challenge_status.setTextColor(Color.parseColor("#C64B45"));
                    break;
                case "KICKED":
                    challenge_result.setVisibility(View.GONE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    tv_challenge_status.setText("被踢出");
                    Drawable drawableKicked = context.getResources().getDrawable(R.drawable.wdtz_btc_icon);
                    drawableKicked.setBounds(0, 0, drawableKicked.getMinimumWidth(), drawableKicked.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null,null,drawableKicked,null);
                    tv_challenge_status.setTextColor(Color.parseColor("#C64B45"));
                    break;
                case "FAIL":
                    challenge_result.setVisibility(View.VISIBLE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    challenge_result.setImageResource(R.drawable.dztzcg_tzsb_pic);
                    tv_challenge_status.setText("已失败");
                    Drawable drawableFail = context.getResources().getDrawable(R.drawable.wdtz_ysb_icon);
                    drawableFail.setBounds(0, 0, drawableFail.getMinimumWidth(), drawableFail.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null,null,drawableFail,null);
                    tv_challenge_status.setTextColor(Color.parseColor("#C64B45"));
                    break;
                case "FAIL_NO_SIGN":
                    challenge_result.setVisibility(View.VISIBLE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    challenge_result.setImageResource(R.drawable.dztzcg_tzsb_pic);
                    tv_challenge_status.setText("已失败");
                    Drawable drawableFailNoSign = context.getResources().getDrawable(R.drawable.wdtz_ysb_icon);
                    drawableFailNoSign.setBounds(0, 0, drawableFailNoSign.getMinimumWidth(), drawableFailNoSign.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null,null,drawableFailNoSign,null);
                    tv_challenge_status.setTextColor(Color.parseColor("#C64B45"));
                    break;
                case "SUCCESS":
                    challenge_result.setVisibility(View.VISIBLE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    challenge_result.setImageResource(R.drawable.dztzcg_tzcg_pic);
                    Drawable drawableSuccess = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    drawableSuccess.setBounds(0, 0, drawableSuccess.getMinimumWidth(), drawableSuccess.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null,null,drawableSuccess,null);
                    tv_challenge_status.setText("已成功");
                    tv_challenge_status.setTextColor(Color.parseColor("#35B1FF"));
                    break;
                case "INVALID":
                    challenge_result.setVisibility(View.GONE);
                    tv_challenge_status.setVisibility(View.VISIBLE);
                    tv_challenge_status.setText("已失效");
                    Drawable drawableInvalid = context.getResources().getDrawable(R.drawable.wdtz_ysb_icon);
                    drawableInvalid.setBounds(0, 0, drawableInvalid.getMinimumWidth(), drawableInvalid.getMinimumHeight());
                    tv_challenge_status.setCompoundDrawables(null,null,drawableInvalid,null);
                    tv_challenge_status.setTextColor(Color.parseColor("#C64B45"));
                    break;
            }
        }
    }
}
