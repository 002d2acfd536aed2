/*
 * Drives a RecyclerView for an official challenge result screen. Position 0 is a header with the
 * outcome image, a random tip, the issue number, pool and participant figures, up to three daily
 * check-in cells and the agree/disagree totals; every later position shows one entry of the people
 * list. Callers push data through the three setters and then refresh the adapter, because binding
 * reads whatever the fields hold at that moment. The header holder shares the adapter's context,
 * fields and formatter, and its buttons start other activities and finish the host, so the context
 * must be an Activity.
 */
package com.brararen.idream.activity.official_challenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.OfficialChallengePeopleBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeRecordInfoBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import com.brararen.idream.activity.ChallengeSuccessShareActivity;
import com.brararen.idream.activity.MyNewChallengeRecordsActivity;
import com.brararen.idream.view.HeadImage;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OfficialChallengeResultAdapter extends RecyclerView.Adapter {
    /**
     * Serves both for inflating layouts and as the Activity that the header's click handlers start
     * from and cast to finish, so it must be an Activity instance.
     */
    private Context mContext;
    /**
     * Daily check-in records for the header's date cells; replaced by reference in
     * setOfficialChallengeBean and sent as a Serializable extra by the share button.
     */
    private List<PunchClockBean> mDatas = new ArrayList<>();
    /**
     * Summary record for the header; while it is still null, the header skips setViewStates and
     * keeps earlier values.
     */
    private OfficialChallengeRecordInfoBean mInfoBean;
    /**
     * "U" and "D" select the header background, the success-day tip label and the subtype passed
     * when relaunching.
     */
    private String mSubType;
    /**
     * People shown below the header, held by reference; row position maps to index position - 1,
     * and an empty list also hides the header's agree/disagree area.
     */
    private List<OfficialChallengePeopleBean> mOfficialChallengePeopleBeans = new ArrayList<>();
    /**
     * Integer-only pattern used to shorten large counts before a unit suffix is appended.
     */
    private DecimalFormat mDf;
    private int mAgreeNums = 0;
    private int mDisagreeNums = 0;
    /**
     * "PRE_CHALLENGE" makes the retry button appear on failure and makes back open the challenge
     * records screen first.
     */
    private String mFromType = "";


    public OfficialChallengeResultAdapter(Context context) {
        mContext = context;
        // DecimalFormat rounds half-even by default, so 25000 / 10000 = 2.5 shows as "2" while
        // 35000 / 10000 = 3.5 shows as "4".
        mDf = new DecimalFormat("#0");
    }

    /**
     * No notify happens here, so the caller must refresh the adapter for the new list to appear.
     */
    public void setOfficialChallengePeopleBeans(List<OfficialChallengePeopleBean> officialChallengePeopleBeans) {
        mOfficialChallengePeopleBeans = officialChallengePeopleBeans;
    }

    /**
     * datas must be non-null, since the header reads its size on every bind; nothing is redrawn
     * until the adapter is refreshed.
     */
    public void setOfficialChallengeBean(OfficialChallengeRecordInfoBean officialChallengeRecordInfoBean, List<PunchClockBean> datas, String subType, String fromType) {
        this.mInfoBean = officialChallengeRecordInfoBean;
        this.mSubType = subType;
        this.mDatas = datas;
        this.mFromType = fromType;
    }

    /**
     * The counts reach the screen only on the next bind of the header row.
     */
    public void setAgreeAndDisagreeNums(int agreeNums, int disagreeNums) {
        this.mAgreeNums = agreeNums;
        this.mDisagreeNums = disagreeNums;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; -1 and -2 are plain tags matched again in
        // onCreateViewHolder and onBindViewHolder.
        if (position == 0) return -1;
        else return -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any other type would return a null holder, but getItemViewType only ever yields these
        // two values.
        if (viewType == -1) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_official_challenge_result, parent, false);
            holder = new HeaderViewHolder(headerView);
        } else if (viewType == -2) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_official_challenge_new, parent, false);
            holder = new ItemViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputing the type from position gives the same answer as the holder's own type
        // because the type depends on position alone.
        int viewType = getItemViewType(position);
        ItemViewHolder itemViewHolder;
        HeaderViewHolder mHeaderViewHolder;
        switch (viewType) {
            case -1:
                mHeaderViewHolder = (HeaderViewHolder) holder;
                // The summary and date cells are bound before the people counts; both read fields
                // set earlier through the adapter's setters.
                mHeaderViewHolder.bindDatas(mInfoBean, mDatas, mSubType, mFromType);
                mHeaderViewHolder.bindPeoplesDatas(mAgreeNums, mDisagreeNums);
                break;
            case -2:
                itemViewHolder = (ItemViewHolder) holder;
                // Subtracting one skips the header, e.g. position 3 shows the person at index 2.
                OfficialChallengePeopleBean officialChallengePeopleBean = mOfficialChallengePeopleBeans.get(position - 1);
                itemViewHolder.bindDatas(officialChallengePeopleBean);
                break;
        }
    }

    /**
     * With an empty people list this still reports one row, so the header is shown on its own.
     */
    @Override
    public int getItemCount() {
        /**
         * 这里大小多了1 因为多了一个Header
         */
        return mOfficialChallengePeopleBeans.size() + 1;
    }

    /**
     * Binds the summary row and handles its four buttons; it keeps per-holder copies of subtype,
     * origin, amounts and issue so that the click handler uses the values of the last bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mSnail_vip_back;  //返回按钮
        private ImageView mSnail_vip_share; //分享按钮
        private TextView mCheck_operation_record; //查看操作记录
        /**
         * Shows the total participant text taken from the summary record.
         */
        private TextView mSnail_vip_peopleNums;
        private ImageView mIv_challenge_result; //挑战结果
        private View mTips_tv1; // the tip is an image in the layout the main version shares
        private TextView mTv_offical; //官方自带
        private TextView mOut_person; //出局玩家
        private TextView mTv_out2;
        private TextView mOffical_money;
        private LinearLayout mSuccess_tips; //成功提示框
        private TextView mTv_success_tips; //成功提示
        private TextView mMoney_tips; //成功时显示挑战天数提示
        private ImageView mIv_item_bg; //根据subType显示不同的背景
        private LinearLayout mFailed_tips;  //失败提示框
        private TextView mTv_failed_tips;
        private LinearLayout mLl_container; //包含官自带 和出局人数
        private LinearLayout mLl_success;
        private TextView mSuccess_money;
        private TextView mPeriods;
        private RelativeLayout rl_container; //存在挑战日期
        /**
         * Parallel arrays over the three day cells: index i in each array refers to the same
         * included layout.
         */
        private TextView[] tv_days;
        private ImageView[] iv_days;
        private TextView[] tv_dates;
        private TextView[] tv_times;
        /**
         * Tip texts are picked once per holder and reused on rebinds, so scrolling the header away
         * and back does not change the message.
         */
        private String mContentSuccess;
        private String mContentFailed;
        private View mInclude_day1;
        private View mInclude_day2;
        private View mInclude_day3;
        private FrameLayout mFl_container;
        private TextView mTv_agress_nums; //看好人数
        private TextView mTv_disagress_nums; //不看好人数
        private Button mBtn_again; //再次报名挑战
        private boolean isFirst = true;
        private String mSubType;
        /**
         * Amount fields copied from the summary at bind time; both are in hundredths of the shown
         * currency unit and are reused when sharing.
         */
        public int money;
        public int profit;
        public String mIssue;

        private String mFromType;

        /**
         * Views must be looked up before listeners are attached, since initEvents dereferences
         * them.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
            initEvents();
        }

        private void initEvents() {
            mSnail_vip_back.setOnClickListener(this);
            mSnail_vip_share.setOnClickListener(this);
            mCheck_operation_record.setOnClickListener(this);
            mBtn_again.setOnClickListener(this);
        }


        private void initViews(View itemView) {
            mSnail_vip_back = (ImageView) itemView.findViewById(R.id.snail_vip_back);
            mSnail_vip_share = (ImageView) itemView.findViewById(R.id.snail_vip_share);
            mSnail_vip_peopleNums = (TextView) itemView.findViewById(R.id.snail_vip_peopleNums);
            mIv_challenge_result = (ImageView) itemView.findViewById(R.id.iv_challenge_result);
            mTips_tv1 = itemView.findViewById(R.id.tips_tv1);
            mIv_item_bg = (ImageView) itemView.findViewById(R.id.iv_item_bg);
            mPeriods = (TextView) itemView.findViewById(R.id.periods);
            mLl_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            mOffical_money = (TextView) itemView.findViewById(R.id.offical_money);
            mTv_offical = (TextView) itemView.findViewById(R.id.tv_offical);
            mOut_person = (TextView) itemView.findViewById(R.id.out_person);
            mTv_out2 = (TextView) itemView.findViewById(R.id.tv_out2);
            mMoney_tips = (TextView) itemView.findViewById(R.id.money_tips);
            mSuccess_tips = (LinearLayout) itemView.findViewById(R.id.success_tips);
            mFailed_tips = (LinearLayout) itemView.findViewById(R.id.failed_tips);
            mTv_failed_tips = (TextView) itemView.findViewById(R.id.tv_failed_tips);
            mTv_success_tips = (TextView) itemView.findViewById(R.id.tv_success_tips);
            mLl_success = (LinearLayout) itemView.findViewById(R.id.ll_success);
            mSuccess_money = (TextView) itemView.findViewById(R.id.success_money);
            mFl_container = (FrameLayout) itemView.findViewById(R.id.fl_container);
            mTv_agress_nums = (TextView) itemView.findViewById(R.id.tv_agress_nums);
            mTv_disagress_nums = (TextView) itemView.findViewById(R.id.tv_disagress_nums);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            mCheck_operation_record = (TextView) itemView.findViewById(R.id.check_operation_record);
            mBtn_again = (Button) itemView.findViewById(R.id.btn_again);
            mInclude_day1 = itemView.findViewById(R.id.in_day1);
            mInclude_day2 = itemView.findViewById(R.id.in_day2);
            mInclude_day3 = itemView.findViewById(R.id.in_day3);


            // The three included cells reuse the same child ids, so each lookup is scoped to its
            // include; a search from itemView would only find the first cell's views.
            tv_days = new TextView[]{(TextView) mInclude_day1.findViewById(R.id.tv_day), (TextView) mInclude_day2.findViewById(R.id.tv_day), (TextView) mInclude_day3.findViewById(R.id.tv_day)};
            iv_days = new ImageView[]{(ImageView) mInclude_day1.findViewById(R.id.iv_day),
                    (ImageView) mInclude_day2.findViewById(R.id.iv_day),
                    (ImageView) mInclude_day3.findViewById(R.id.iv_day)};
            tv_dates = new TextView[]{(TextView) mInclude_day1.findViewById(R.id.tv_date), (TextView) mInclude_day2.findViewById(R.id.tv_date), (TextView) mInclude_day3.findViewById(R.id.tv_date)};
            tv_times = new TextView[]{(TextView) mInclude_day1.findViewById(R.id.tv_time), (TextView) mInclude_day2.findViewById(R.id.tv_time), (TextView) mInclude_day3.findViewById(R.id.tv_time)};

        }


        /**
         * Binds the summary first, then fills one day cell per record; when infoBean is null the
         * previous amounts, issue and view states remain.
         */
        public void bindDatas(OfficialChallengeRecordInfoBean infoBean, List<PunchClockBean> datas, String subType, String fromType) {
            this.mSubType = subType;
            this.mFromType = fromType;
            if (infoBean != null) {
                this.money = infoBean.userMoney;
                this.profit = infoBean.profit;
                this.mIssue = infoBean.issue;
                setViewStates(infoBean);
            }
            // Without check-in records both the date strip and the operation-record link are
            // hidden.
            if (datas.size() == 0) {
                rl_container.setVisibility(View.GONE);
                mCheck_operation_record.setVisibility(View.GONE);
            } else {
                // Record i fills cell i, so datas may hold at most three records.
                for (int i = 0; i < datas.size(); i++) {
                    PunchClockBean punchClockBean = datas.get(i);
                    bindDatas(punchClockBean, tv_days[i], iv_days[i], tv_dates[i], tv_times[i]);
                }
                rl_container.setVisibility(View.VISIBLE);
                mCheck_operation_record.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Status selects the cell's icon, text color and whether the time line shows; an
         * unrecognized status leaves the cell as it was last styled.
         */
        public void bindDatas(PunchClockBean punchClockBean, TextView tv_day, ImageView iv_day, TextView tv_date, TextView tv_time) {
            String punch_clock_status = punchClockBean.punch_clock_status;
            String date = punchClockBean.date;
            String time = punchClockBean.time;
            String day = punchClockBean.day;
            tv_date.setText(date);
            tv_day.setText(day);
            // Success uses teal for all three texts; every failure or missing-record status uses
            // red.
            if ("SUCCESS".equals(punch_clock_status)) {  //挑战成功
                iv_day.setImageResource(R.drawable.zqjh_cg_shape);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(time);
                tv_time.setTextColor(Color.parseColor("#55D3CB"));
                tv_day.setTextColor(Color.parseColor("#55D3CB"));
                tv_date.setTextColor(Color.parseColor("#55D3CB"));
            } else if ("FAIL".equals(punch_clock_status)) { //挑战失败
                iv_day.setImageResource(R.drawable.zqjh_sb_shape);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(time);
                tv_time.setTextColor(Color.parseColor("#C94B3E"));
                tv_day.setTextColor(Color.parseColor("#C94B3E"));
                tv_date.setTextColor(Color.parseColor("#C94B3E"));
            } else if ("NO_PUNCH_CLOCK".equals(punch_clock_status)) { //未开始记录
                iv_day.setImageResource(R.drawable.zqjh_wks_shape);
                tv_time.setVisibility(View.GONE);
                tv_time.setTextColor(Color.parseColor("#C94B3E"));
                tv_day.setTextColor(Color.parseColor("#C94B3E"));
                tv_date.setTextColor(Color.parseColor("#C94B3E"));
            } else if ("FAIL_NO_SIGN".equals(punch_clock_status)) {
                iv_day.setImageResource(R.drawable.zqjh_sb_shape);
                tv_time.setVisibility(View.GONE);
                tv_time.setTextColor(Color.parseColor("#C94B3E"));
                tv_day.setTextColor(Color.parseColor("#C94B3E"));
                tv_date.setTextColor(Color.parseColor("#C94B3E"));
            }
        }


        /**
         * Counts below 10000 print as is; larger ones are scaled with the integer pattern, e.g.
         * 123456 becomes 12.3456, shown as "12" plus the ten-thousand suffix, and 250000000
         * becomes 2.5, shown as "2" plus the hundred-million suffix.
         */
        public void bindPeoplesDatas(int agreeNums, int disagreeNums) {

            // Visibility depends on whether anyone is listed, not on the counts, so the box is
            // hidden even when the counts are non-zero.
            if (mOfficialChallengePeopleBeans.size() == 0) {
                mFl_container.setVisibility(View.GONE);
            } else {
                mFl_container.setVisibility(View.VISIBLE);

                if (agreeNums >= 0 && agreeNums < 10000) {
                    mTv_agress_nums.setText(String.valueOf(agreeNums));
                } else if (agreeNums < 100000000) {
                    // The float cast keeps the fraction before rounding; integer division would
                    // cut 15000 / 10000 to 1 instead of rounding 1.5 to 2.
                    mTv_agress_nums.setText(mDf.format((float) agreeNums / 10000) + mContext.getResources().getString(R.string.good_habit_tenthousand));
                } else {
                    mTv_agress_nums.setText(mDf.format((float) agreeNums / 100000000) + mContext.getResources().getString(R.string.one_hundred_million));
                }
                if (disagreeNums >= 0 && disagreeNums < 10000) {
                    mTv_disagress_nums.setText(String.valueOf(disagreeNums));
                } else if (disagreeNums < 100000000) {
                    mTv_disagress_nums.setText(mDf.format((float) disagreeNums / 10000) + mContext.getResources().getString(R.string.good_habit_tenthousand));
                } else {
                    mTv_disagress_nums.setText(mDf.format((float) disagreeNums / 100000000) + mContext.getResources().getString(R.string.one_hundred_million));
                }
            }


        }

        /**
         * 根据挑战的成功失败来显示
         *
         * @param infoBean
         */
        private void setViewStates(OfficialChallengeRecordInfoBean infoBean) {
            // The status must be non-null, as a switch on a String throws on null; statuses other
            // than these three leave the result image and tip boxes untouched.
            switch (infoBean.status) {
                case "FAIL":
                case "FAIL_NO_SIGN":
                    //挑战失败
                    mIv_challenge_result.setImageResource(R.drawable.dztzcg_tzsb_pic);
                    mFailed_tips.setVisibility(View.VISIBLE);
                    mSuccess_tips.setVisibility(View.GONE);
                    // Drawn only on the first failed bind of this holder; later binds reuse the
                    // same text.
                    if (mContentFailed == null) {
                        String[] challengeFailedArray = mContext.getResources().getStringArray(R.array.challenge_failed);
                        Random randomFailed = new Random();
                        // nextInt returns 0 to length - 1, so the string array must have at least
                        // one entry.
                        int iFailed = randomFailed.nextInt(challengeFailedArray.length);
                        mContentFailed = challengeFailedArray[iFailed];
                        mTv_failed_tips.setText(mContentFailed);
                        isFirst = false;
                    } else {
                        mTv_failed_tips.setText(mContentFailed);
                    }
                    // Retry is offered only when the screen was opened from the pre-challenge
                    // flow.
                    if ("PRE_CHALLENGE".equals(mFromType)) {
                        mBtn_again.setVisibility(View.VISIBLE);
                    } else {
                        mBtn_again.setVisibility(View.GONE);
                    }
                    // Sharing is hidden on failure and only made visible again by the success
                    // block further down.
                    mSnail_vip_share.setVisibility(View.GONE);

                    break;
                case "SUCCESS":
                    //挑战成功

                    mFailed_tips.setVisibility(View.GONE);
                    mSuccess_tips.setVisibility(View.VISIBLE);
                    // This uses the same pick-once rule as the failure tip.
                    if (mContentSuccess == null) {
                        String[] challengeSuccessArray = mContext.getResources().getStringArray(R.array.challenge_success);
                        Random randomSuccess = new Random();
                        int iSuccess = randomSuccess.nextInt(challengeSuccessArray.length);
                        mContentSuccess = challengeSuccessArray[iSuccess];
                        mTv_success_tips.setText(mContentSuccess);
                        isFirst = false;
                    } else {
                        mTv_success_tips.setText(mContentSuccess);
                    }
                    mIv_challenge_result.setImageResource(R.drawable.dztzcg_tzcg_pic);

                    break;
            }
            // The subtype picks the background image; on success the days tip is formatted with
            // the day count and the plan label, and any other subtype keeps the previous
            // background and tip.
            if ("U".equals(mSubType)) {
                mIv_item_bg.setImageResource(R.drawable.zqjh_bg_pic);
                if ("SUCCESS".equals(infoBean.status)) {
                    mMoney_tips.setText(String.format(mContext.getResources().getString(R.string.challenge_result_success_days_tips), infoBean.days, "早起计划"));
                }
            } else if ("D".equals(mSubType)) {
                mIv_item_bg.setImageResource(R.drawable.zsjh_bg_pic);
                if ("SUCCESS".equals(infoBean.status)) {
                    mMoney_tips.setText(String.format(mContext.getResources().getString(R.string.challenge_result_success_days_tips), infoBean.days, "早睡计划"));
                }
            }


            //第几期
            mPeriods.setVisibility(View.VISIBLE);
            // Uses the issue stored by the last bind with a non-null summary.
            mPeriods.setText("第" + mIssue + "期");

            //包含官自带和出局人数
            mLl_container.setVisibility(View.VISIBLE);

            //官自带
            mTips_tv1.setVisibility(View.VISIBLE);
            mTv_offical.setVisibility(View.VISIBLE);

            //出局人数
            mOut_person.setVisibility(View.VISIBLE);
            mTv_out2.setVisibility(View.VISIBLE);
            // These figures come from the adapter's record, which is the same object passed in
            // here when binding goes through onBindViewHolder.
            mOffical_money.setText(mInfoBean.money);
            mSnail_vip_peopleNums.setText(mInfoBean.persons);
            mOut_person.setText(mInfoBean.failPersons);
            if ("SUCCESS".equals(infoBean.status)) {
                mLl_success.setVisibility(View.VISIBLE);

                // Example: money 10000 and profit 250 give 10250 / 100 = 102.5, displayed as "¥
                // 102.50"; the float cast keeps the cents.
                float realProfit = (float) (money + profit) / 100.0f;
                //设置保留两位小数显示
                DecimalFormat df = new DecimalFormat("#0.00");
                mSuccess_money.setText("¥ " + df.format(realProfit));  //本金加上收益
                mSnail_vip_share.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Dispatches on the clicked view's id; every branch uses the context as the starting point
         * for new screens.
         */
        @Override
        public void onClick(View v) {
            Intent intent;
            Intent myChallengeRecordIntent;
            switch (v.getId()) {
                // From the pre-challenge flow, back first opens the records screen and then closes
                // this one; otherwise it just closes.
                case R.id.snail_vip_back:
                    if ("PRE_CHALLENGE".equals(mFromType)) {
                        myChallengeRecordIntent = new Intent(mContext, MyNewChallengeRecordsActivity.class);
                        mContext.startActivity(myChallengeRecordIntent);
                        ((Activity) mContext).finish();
                    } else {
                        ((Activity) mContext).finish();
                    }

                    break;
                case R.id.snail_vip_share:
                    intent = new Intent(mContext, ChallengeSuccessShareActivity.class);
                    // Same calculation as the success amount, so the shared figure matches the one
                    // on screen.
                    float realProfit = (float) (money + profit) / 100.0f;
                    //设置保留两位小数显示
                    DecimalFormat df = new DecimalFormat("#0.00");
                    intent.putExtra("type", "OFFICIAL");
                    intent.putExtra("subType", mSubType);
                    // The cast only satisfies the compiler; the list and its elements must really
                    // be serializable when the intent is delivered.
                    intent.putExtra("punchClockRecord", (Serializable) mDatas);
                    intent.putExtra("profit", df.format(realProfit));
                    // Fail count and issue are only added when a summary record exists; the other
                    // extras are always sent.
                    if (mInfoBean != null) {
                        intent.putExtra("failPersons", mInfoBean.failPersons);
                        intent.putExtra("issue", mIssue);
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.check_operation_record:    //操作记录
                    mContext.startActivity(new Intent(mContext, ChallengeOperationRecordActivity.class));
                    break;
                // Opens the running-challenge screen for the same subtype, then finishes this
                // activity in every case, even when the subtype is neither "U" nor "D".
                case R.id.btn_again:  //再次挑战
                    Intent officialChallengeUIntent;
                    if ("U".equals(mSubType)) {

                        officialChallengeUIntent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                        officialChallengeUIntent.putExtra("subType", "U");
                        mContext.startActivity(officialChallengeUIntent);
                    } else if ("D".equals(mSubType)) {
                        Intent officialChallengeDIntent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                        officialChallengeDIntent.putExtra("subType", "D");
                        mContext.startActivity(officialChallengeDIntent);
                    }
                    ((Activity) mContext).finish();
                    break;
            }
        }
    }

    /**
     * Binds one person row: avatar, name, sex icon, time and an agree or disagree styled tag.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private HeadImage mHeadImage;
        private ImageView mIv_sex;
        private TextView mTv_time;
        private TextView mTv_name;
        private TextView mTv_tag;
        private ImageView mIv_agree_or_disagree;

        public ItemViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        private void initViews(View itemView) {
            mHeadImage = (HeadImage) itemView.findViewById(R.id.hi_header);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mIv_sex = (ImageView) itemView.findViewById(R.id.iv_sex);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
            mTv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            mIv_agree_or_disagree = (ImageView) itemView.findViewById(R.id.iv_agree_or_disagree);

        }


        public void bindDatas(OfficialChallengePeopleBean officialChallengePeopleBean) {
            String headUrl = officialChallengePeopleBean.headUrl;
            boolean isAgree = officialChallengePeopleBean.isAgree;
            boolean isMale = officialChallengePeopleBean.isMale;
            String name = officialChallengePeopleBean.name;
            String tag = officialChallengePeopleBean.tag;
            String time = officialChallengePeopleBean.time;
            String type = officialChallengePeopleBean.type;
            // Cancels any pending image load for this recycled view first, so a late result for
            // the previous person cannot overwrite the new avatar.
            Glide.with(SnailApplication.getContext()).clear(mHeadImage);
            // Rows of type "OFFICIAL" always use the fixed local avatar and never load a URL.
            if ("OFFICIAL".equals(type)) {
                mHeadImage.setImageResource(R.drawable.xcx_sanil_tx);
            } else {
                if (headUrl != null) {
                    // Animation is off so recycled rows swap images at once, and a failed load
                    // falls back to the default head image.
                    Glide.with(SnailApplication.getContext()).load(headUrl).dontAnimate().error(R.drawable.head).into(mHeadImage);
                } else {
                    mHeadImage.setImageResource(R.drawable.head);
                }
            }
            mTv_name.setText(name);
            if (isMale) {
                mIv_sex.setImageResource(R.drawable.wgqz_man_bq);
            } else {
                mIv_sex.setImageResource(R.drawable.wgqz_women_bq);
            }
            mTv_time.setText(time);
            // The tag text is set in both branches; only the icon, text color and border
            // background differ between agreeing and disagreeing people.
            if (isAgree) {
                mIv_agree_or_disagree.setImageResource(R.drawable.wgqz_kp_btn_small);
                mTv_tag.setText(tag);
                mTv_tag.setTextColor(Color.parseColor("#2FEFE4"));
                mTv_tag.setBackgroundResource(R.drawable.tv_borders_agree);
            } else {
                mIv_agree_or_disagree.setImageResource(R.drawable.wgqz_bkp_btn_small);
                mTv_tag.setText(tag);
                mTv_tag.setTextColor(Color.parseColor("#FF8960"));
                mTv_tag.setBackgroundResource(R.drawable.tv_borders_disagree);
            }
        }

    }
}
