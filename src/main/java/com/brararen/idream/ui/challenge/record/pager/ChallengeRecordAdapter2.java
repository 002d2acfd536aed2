/*
 * Shows a user's challenge records as RecyclerView rows grouped under month headers, and turns a
 * tap on a row into navigation chosen by the record's type and status. onBindViewHolder decides
 * whether a row shows a header by comparing its created year-month with the row above, then hands
 * text, icons and colours to the holder's bind. The click listener first copies per-type values
 * (challengeId, profit, money, issue, startDate, successPeoples) from the tapped record into
 * adapter fields, and openResultPage later reads those fields to fill the result screen's extras,
 * so that copy must come first. In-progress records open a running screen, finished ones a result
 * screen, and invalid ones a dialog.
 */
package com.brararen.idream.ui.challenge.record.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.challenge.ChallengeRecordBean;
import com.brararen.idream.ui.challenge.custom.activity.CustomHouseInfoActivity;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.challenge.record.activity.ChallengeResultActivity;
import com.brararen.idream.ui.challenge.record.activity.OfficialChallengeResultActivity;
import com.brararen.idream.ui.challenge.snailvip.SnailVipChallengeRunningActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.DateUtils3;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChallengeRecordAdapter2 extends RecyclerView.Adapter {

    /**
     * Holds the caller's list reference as given; setRecords swaps the reference but calls no
     * notify method, so the caller has to refresh the RecyclerView itself.
     */
    private List<ChallengeRecordBean> records = new ArrayList<>();
    private Context context;
    /**
     * challengeId, profit, money, startDate, successPeoples and issue serve as scratch storage for
     * the most recently tapped row: the click listener's first switch writes them and
     * openResultPage reads them. Only the fields for the tapped record's type are rewritten, so
     * the others keep values from an earlier tap.
     */
    private int challengeId;
    private int profit;
    private int money;
    /**
     * Assigned through ChallengeRecordAdapter2.this in the listener because a local variable there
     * has the same name.
     */
    private String startDate;
    private String successPeoples = "";
    private String issue;

    public ChallengeRecordAdapter2(Context context, List<ChallengeRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setRecords(List<ChallengeRecordBean> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_challenge, parent, false);
        ChallengeRecordViewHolder viewHolder = new ChallengeRecordViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChallengeRecordViewHolder viewHolder = (ChallengeRecordViewHolder) holder;
        final ChallengeRecordBean record = records.get(position);
        // Row 0 always gets a header because it has no row above it. Every other row gets one only
        // when its year-month differs from the previous row's, so each month shows one header only
        // if the list is sorted by created, which the presenter requests.
        if (position == 0) {
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            // created is epoch milliseconds; substring(0, 7) of the yyyy-MM-dd text keeps the
            // yyyy-MM part, so records from different days of the same month produce equal
            // strings.
            String month = DateUtils3.formatDate("yyyy-MM-dd", new Date(record.created)).substring(0, 7);
            viewHolder.monthView.setText(month);
        } else {
            ChallengeRecordBean previousRecord = records.get(position - 1);
            // preMonth holds this row's month and nextMonth holds the previous row's month.
            String preMonth = DateUtils3.formatDate("yyyy-MM-dd", new Date(record.created)).substring(0, 7);
            String nextMonth = DateUtils3.formatDate("yyyy-MM-dd", new Date(previousRecord.created)).substring(0, 7);
            if (preMonth.equals(nextMonth)) {
                // Visibility is set in both branches because holders are recycled and would
                // otherwise keep a header from an earlier binding; GONE also removes the header's
                // space.
                viewHolder.headerLayout.setVisibility(View.GONE);
            } else {
                viewHolder.headerLayout.setVisibility(View.VISIBLE);
                String month = DateUtils3.formatDate("yyyy-MM-dd", new Date(record.created)).substring(0, 7);
                viewHolder.monthView.setText(month);
            }
        }
        // bind sets the row body; header visibility was already decided above and bind does not
        // change it.
        viewHolder.bind(record, context);

        // A new listener is attached on every bind and captures this binding's record, so a
        // recycled holder never opens the record it showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String status = record.status;
                String type = record.type;
                String subType = record.subType;
                String startDate = record.startDate;
                String endDate = record.endDate;
                String unique = record.unique;
                // The result screen receives this value as days: DateUtils3's difference between
                // the yyyyMMdd start and end strings, plus one.
                int days = DateUtils3.daysBetweenStrings(startDate, endDate) + 1;
                v.setClickable(true);

                // These stay empty when the type or subType matches no case below (for example an
                // OFFICIAL record with subType UD). openResultPage then builds no intent and
                // returns, so the tap is only tracked.
                String resultType = "";
                String resultSubType = "";
                // A switch on a null String throws NullPointerException; the presenter fills type
                // and status with optString, which yields an empty string rather than null when a
                // key is missing.
                switch (type) {
                    case "CUSTOM":
                        if ("U".equals(subType)) {
                            resultType = "CUSTOM";
                            resultSubType = "U";
                        } else if ("D".equals(subType)) {
                            resultType = "CUSTOM";
                            resultSubType = "D";
                        } else if ("UD".equals(subType)) {
                            resultType = "CUSTOM";
                            resultSubType = "UD";
                        }
                        // openResultPage and the CUSTOM running screen both read these adapter
                        // fields, so they must be written here before either one is used.
                        challengeId = record.cId;
                        profit = record.profit;
                        money = record.money;
                        break;
                    case "CVIP":
                        resultType = "CVIP";
                        // Only CVIP result screens read successPeoples.
                        successPeoples = record.successPeoples;
                        break;
                    case "OFFICIAL":
                        if ("U".equals(subType)) {
                            resultType = "OFFICIAL";
                            resultSubType = "U";
                        } else if ("D".equals(subType)) {
                            resultType = "OFFICIAL";
                            resultSubType = "D";
                        }
                        challengeId = record.cId;
                        issue = record.issue;
                        profit = record.profit;
                        money = record.money;
                        ChallengeRecordAdapter2.this.startDate = record.startDate;
                        break;
                }

                // PROCESSING opens a running screen picked by type, and each of its branches
                // tracks the click and returns, so the tracking call at the end does not run a
                // second time. SUCCESS and both FAIL states open the result page, INVALID shows a
                // dialog, and KICKED, KICKED_N and SETTLING only disable further clicks on this
                // row view. Any other status is only tracked.
                switch (status) {
                    case "PROCESSING": {
                        v.setClickable(true);
                        Intent intent;
                        switch (type) {
                            case "CUSTOM":
                                if (!"U".equals(subType) && !"D".equals(subType)) {
                                    "UD".equals(subType);
                                }
                                intent = new Intent(context, CustomHouseInfoActivity.class);
                                // The id is sent as a String, built by concatenating cId with an
                                // empty string, under CUSTOM_ID.
                                intent.putExtra("CUSTOM_ID", "" + challengeId);
                                intent.putExtra("IS_JOIN", true);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is
                                // not an Activity; FLAG_ACTIVITY_CLEAR_TOP brings an existing
                                // instance of the target to the front instead of stacking another
                                // one on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            case "CVIP":
                                intent = new Intent(context, SnailVipChallengeRunningActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            case "OFFICIAL":
                                intent = new Intent(context, OfficialChallengeRunningNewActivity.class);
                                // The subType extra is added only for U or D; for any other value
                                // the extra is left out.
                                if ("U".equals(subType)) {
                                    intent.putExtra("subType", "U");
                                } else if ("D".equals(subType)) {
                                    intent.putExtra("subType", "D");
                                }
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            default:
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                        }
                    }
                    case "SUCCESS":
                        v.setClickable(true);
                        openResultPage(unique, days, status, resultType, resultSubType);
                        break;
                    case "FAIL":
                        v.setClickable(true);
                        openResultPage(unique, days, status, resultType, resultSubType);
                        break;
                    case "FAIL_NO_SIGN":
                        v.setClickable(true);
                        openResultPage(unique, days, status, resultType, resultSubType);
                        break;
                    case "KICKED":
                        v.setClickable(false);
                        break;
                    case "INVALID":
                        v.setClickable(true);
                        showInvalidDialog();
                        break;
                    case "KICKED_N":
                        v.setClickable(false);
                        break;
                    case "SETTLING":
                        v.setClickable(false);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds a tip dialog for an invalid record. The positive button's listener does nothing
     * beyond click tracking.
     */
    private void showInvalidDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(context)
                .build();
        dialog.setTitle(context.getResources().getString(R.string.tips))
                .setMessage(context.getString(R.string.invalid_tips))
                .setPositiveButton(context.getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setCancelable(true);
        dialog.show();
    }

    /**
     * challengeId here is the record's unique string and type is its subType; the int id, profit,
     * money, issue and startDate come from the adapter fields set by the click listener. For
     * example, an OFFICIAL record with status FAIL and subType D opens
     * OfficialChallengeResultActivity with officicalId=cId, issue, profit, money and startDate,
     * plus challengeId=unique, status=FAIL, days, type=OFFICIAL and subType=D.
     */
    private void openResultPage(String challengeId, int days, String status, String challengeType, String type) {
        Intent intent = null;
        // The three checks are separate ifs, but challengeType can equal only one of the strings,
        // so no more than one intent is created.
        if ("CVIP".equals(challengeType)) {
            intent = new Intent(context, ChallengeResultActivity.class);
            intent.putExtra("snailVipSuccessPeoples", successPeoples);
        }
        if ("CUSTOM".equals(challengeType)) {
            intent = new Intent(context, ChallengeResultActivity.class);
            intent.putExtra("customHouseId", this.challengeId);
            intent.putExtra("profit", this.profit);
            intent.putExtra("money", this.money);
        }
        if ("OFFICIAL".equals(challengeType)) {
            intent = new Intent(context, OfficialChallengeResultActivity.class);
            intent.putExtra("officicalId", this.challengeId);
            intent.putExtra("issue", this.issue);
            intent.putExtra("profit", this.profit);
            intent.putExtra("money", this.money);
            // This startDate is the adapter field, because this method has no parameter or local
            // with that name.
            intent.putExtra("startDate", startDate);
        }

        // intent is null when challengeType is empty, which happens when the record's type or
        // subType matched nothing in the click listener.
        if (intent == null) {
            return;
        }
        intent.putExtra("challengeId", challengeId);
        intent.putExtra("status", status);
        intent.putExtra("days", days);
        intent.putExtra("type", challengeType);
        intent.putExtra("subType", type);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * An inner (non-static) class; all child views are looked up once in the constructor, so
     * binding does not repeat findViewById.
     */
    class ChallengeRecordViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout headerLayout;
        private TextView monthView;
        private TextView typeNameView;
        private TextView dateView;
        private ImageView resultIcon;
        private TextView statusView;
        private ImageView typeIcon;
        private ImageView lineView;

        public ChallengeRecordViewHolder(View itemView) {
            super(itemView);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header);
            monthView = (TextView) itemView.findViewById(R.id.challenge_record_month);
            typeNameView = (TextView) itemView.findViewById(R.id.challenge_type_name);
            dateView = (TextView) itemView.findViewById(R.id.challenge_date);
            resultIcon = (ImageView) itemView.findViewById(R.id.challenge_result);
            statusView = (TextView) itemView.findViewById(R.id.tv_challenge_status);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            lineView = (ImageView) itemView.findViewById(R.id.item_line);
        }

        /**
         * startDate and endDate must be at least six characters long, or substring throws. An
         * eight-digit yyyyMMdd value is split after four and after six digits and shown as
         * yyyy.MM.dd, with the two dates joined by a dash.
         */
        public void bind(ChallengeRecordBean record, Context context) {
            String type = record.type;
            String subType = record.subType;
            String startDate = record.startDate;
            String endDate = record.endDate;
            String status = record.status;

            String startTime = startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6);
            String endTime = endDate.substring(0, 4) + "." + endDate.substring(4, 6) + "." + endDate.substring(6);

            dateView.setText(startTime + "—" + endTime);
            if ("KICKED".equals(status) || "KICKED_N".equals(status)) {
                dateView.setTextColor(context.getResources().getColor(R.color.challenge_record_item_date_color));
                typeNameView.setTextColor(context.getResources().getColor(R.color.challenge_record_item_type_name_color));
            } else {
                dateView.setTextColor(context.getResources().getColor(R.color.challenge_record_item_date_color));
                typeNameView.setTextColor(context.getResources().getColor(R.color.challenge_record_item_type_name_color));
            }

            switch (type) {
                case "CUSTOM": {
                    if ("U".equals(subType)) {
                        typeNameView.setText("早起定制计划");
                    } else if ("D".equals(subType)) {
                        typeNameView.setText("早睡定制计划");
                    } else if ("UD".equals(subType)) {
                        typeNameView.setText("早睡早起定制计划");
                    }
                    typeIcon.setImageResource(R.drawable.qbmx_zydz_icon);
                }
                break;
                case "CVIP": {
                    typeNameView.setText("挑战蜗牛赢会员");
                    typeIcon.setImageResource(R.drawable.qbmx_tz_icon);
                }
                break;
                case "OFFICIAL": {
                    if ("U".equals(subType)) {
                        typeNameView.setText("早起计划");
                        typeIcon.setImageResource(R.drawable.qbmx_zq_icon);
                    } else if ("D".equals(subType)) {
                        typeNameView.setText("早睡计划");
                        typeIcon.setImageResource(R.drawable.qbmx_zs_icon);
                    }
                }
                break;
            }

            // Every case sets the visibility of both resultIcon and statusView because holders are
            // recycled. The result stamp appears only for SUCCESS, FAIL and FAIL_NO_SIGN;
            // PROCESSING and SETTLING use the success colour.
            switch (status) {
                case "PROCESSING":
                    resultIcon.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("进行中");
                    Drawable statusDrawable1 = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so bounds
                    // are first set to the drawable's minimum size.
                    statusDrawable1.setBounds(0, 0, statusDrawable1.getMinimumWidth(), statusDrawable1.getMinimumHeight());
                    statusView.setCompoundDrawables(null, null, statusDrawable1, null);
                    statusView.setTextColor(context.getResources().getColor(R.color.challenge_record_item_status_success_color));
                    break;
                case "SETTLING":
                    resultIcon.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("结算中");
                    Drawable statusDrawable2 = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    statusDrawable2.setBounds(0, 0, statusDrawable2.getMinimumWidth(), statusDrawable2.getMinimumHeight());
                    statusView.setCompoundDrawables(null, null, statusDrawable2, null);
                    statusView.setTextColor(context.getResources().getColor(R.color.challenge_record_item_status_success_color));
                    break;
                case "SUCCESS":
                    resultIcon.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.VISIBLE);
                    resultIcon.setImageResource(R.drawable.dztzcg_tzcg_pic);
                    Drawable statusDrawable3 = context.getResources().getDrawable(R.drawable.wdtz_ycg_icon);
                    statusDrawable3.setBounds(0, 0, statusDrawable3.getMinimumWidth(), statusDrawable3.getMinimumHeight());
                    statusView.setCompoundDrawables(null, null, statusDrawable3, null);
                    statusView.setText("已成功");
                    statusView.setTextColor(context.getResources().getColor(R.color.challenge_record_item_status_success_color));
                    break;
                case "FAIL":
                case "FAIL_NO_SIGN":
                    resultIcon.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.VISIBLE);
                    resultIcon.setImageResource(R.drawable.dztzcg_tzsb_pic);
                    statusView.setText("已失败");
                    Drawable statusDrawable4 = context.getResources().getDrawable(R.drawable.wdtz_btc_icon);
                    statusDrawable4.setBounds(0, 0, statusDrawable4.getMinimumWidth(), statusDrawable4.getMinimumHeight());
                    statusView.setCompoundDrawables(null, null, statusDrawable4, null);
                    statusView.setTextColor(context.getResources().getColor(R.color.challenge_record_item_status_fail_color));
                    break;
                case "KICKED":
                case "KICKED_N":
                    resultIcon.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("被踢出");
                    Drawable statusDrawable5 = context.getResources().getDrawable(R.drawable.wdtz_btc_icon);
                    statusDrawable5.setBounds(0, 0, statusDrawable5.getMinimumWidth(), statusDrawable5.getMinimumHeight());
                    statusView.setCompoundDrawables(null, null, statusDrawable5, null);
                    statusView.setTextColor(context.getResources().getColor(R.color.challenge_record_item_status_fail_color));
                    break;
                case "INVALID":
                    resultIcon.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("已失效");
                    Drawable statusDrawable6 = context.getResources().getDrawable(R.drawable.wdtz_btc_icon);
                    statusDrawable6.setBounds(0, 0, statusDrawable6.getMinimumWidth(), statusDrawable6.getMinimumHeight());
                    statusView.setCompoundDrawables(null, null, statusDrawable6, null);
                    statusView.setTextColor(context.getResources().getColor(R.color.challenge_record_item_status_fail_color));
                    break;
            }
        }
    }

}
