/*
 * Feeds a RecyclerView that shows one challenge-result header followed by one row per voter. The
 * screen hands data in through setData, setPeople and setVoteCounts, and none of these refresh the
 * list, so the caller must notify the adapter afterwards. Position 0 always maps to
 * HeaderViewHolder, which fills the result card, up to three punch-clock day slots and the vote
 * totals, and handles the back, share, operation-record and try-again clicks. Every later position
 * maps to PeopleViewHolder, with people shifted by one. Both holders inflate views, pick colours
 * and launch activities through the constructor's context, which must be an Activity wherever a
 * click finishes the screen.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.challenge.OfficialChallengePeopleBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeRecordInfoBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.event.StringWrapper;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import skin.support.widget.SkinCompatCardView;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive untyped and onBindViewHolder casts them
 * according to the view type of the position.
 */
public class ChallengeResultAdapter extends RecyclerView.Adapter {


    /**
     * Application context taken from the app singleton. PeopleViewHolder loads avatars through
     * Glide with it, so those image requests follow the application's lifecycle rather than this
     * screen's.
     */
    public final Context appContext;
    /**
     * Screen context used for inflating, colours, strings and starting activities. The click
     * handlers cast it to Activity to finish the screen.
     */
    private Context context;

    /**
     * 俩个 ViewHolder 的标识
     */
    private final static int HEADER_VIEWHOLDER_TAG= -1;
    /**
     * Negative view-type values tell the single header row apart from the people rows.
     * getItemViewType returns only these two values, so onCreateViewHolder never reaches its null
     * return.
     */
    private final static int PEOPLE_VIEWHOLDER_TAG = -2;


    /**
     * 记录的信息
     * */
    private OfficialChallengeRecordInfoBean recordInfo;

    /**
     * 记录打卡的信息
     * */
    private List<PunchClockBean> punchClocks = new ArrayList<>();

    /**
     * 投赞成票和反对票的人
     * */
    private List<OfficialChallengePeopleBean> people = new ArrayList<>();

    /**
     * 记录赞成票和反对票的张数
     * */
    private int agreeNums = 0;
    /**
     * Totals for the header's vote area. They are stored by setVoteCounts and applied again on
     * every header bind.
     */
    private int disagreeNums = 0;


    /**
     * Challenge kind passed through setData. "U" and "D" select the header background and the
     * try-again target; any other value leaves both untouched.
     */
    private String subType;



    /**
     * The pattern "#0" drops all decimals, so abbreviated vote counts show as whole numbers. For
     * example, 123456 votes becomes 12.3456 and is shown as "12" plus the ten-thousand suffix.
     */
    private DecimalFormat decimalFormat;

    /**
     * Keeps both the given context and the application context. decimalFormat is built once here
     * and reused for every vote-count bind.
     */
    public ChallengeResultAdapter(Context context) {
        appContext = SnailSleepApplication.getInstance().getApplicationContext();
        this.context = context;

        decimalFormat = new DecimalFormat("#0");
    }

    /**
     * Replaces the list by reference. getItemCount, the people rows and whether the vote area
     * shows all follow the new list.
     */
    public void setPeople(List<OfficialChallengePeopleBean> people) {
        this.people = people;
    }

    /**
     * 设置基础数据
     * @param recordInfo 官方挑战信息
     * @param punchClockRecord 打卡信息
     * @param subType 大的种类
     * @param source 跳入这个界面是从哪里跳过来
     * */
    public void setData(
            OfficialChallengeRecordInfoBean recordInfo,
            List<PunchClockBean> punchClockRecord,
            String subType,
            String source) {

        // recordInfo may be null, in which case the header skips the result card. punchClockRecord
        // must be non-null because bindResult reads its size.
        this.recordInfo = recordInfo;
        this.subType = subType;
        this.punchClocks = punchClockRecord;
        this.source = source;
    }

    /**
     * 设置赞成票和反对票
     * */
    public void setVoteCounts(int agreeNums, int disagreeNums) {
        // Only stored here. bindVoteCounts formats them, and they are shown only while people is
        // non-empty.
        this.agreeNums = agreeNums;
        this.disagreeNums = disagreeNums;
    }

    /**
     * Defaults to empty until setData replaces it. Field initializers run before the constructor
     * body whatever their position in the class. Only "PRE_CHALLENGE" changes behaviour: it shows
     * the try-again button on failure and makes the back button post an event.
     */
    private String source = "";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEWHOLDER_TAG) {
            View view = LayoutInflater.from(context).inflate(R.layout.header_official_challenge_result, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == PEOPLE_VIEWHOLDER_TAG) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_official_challenge_new, parent ,false);
            return new PeopleViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 gets the header, bound from the adapter's fields. Any other position n shows
        // people.get(n - 1); for example, with three voters the count is 4 and position 3 shows
        // the third voter.
        switch (getItemViewType(position)) {
            case PEOPLE_VIEWHOLDER_TAG:
               ((PeopleViewHolder) holder).bindPerson(people.get(position - 1));
                break;
            case HEADER_VIEWHOLDER_TAG:
                HeaderViewHolder h = (HeaderViewHolder) holder;
                h.bindResult(recordInfo, punchClocks, subType, source);
                // Vote counts are applied after bindResult. The two touch different views, and
                // bindVoteCounts decides visibility from the people list rather than from the
                // counts.
                h.bindVoteCounts(agreeNums, disagreeNums);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty people list still yields a single header row.
        return people.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEWHOLDER_TAG;
        } else {
            return PEOPLE_VIEWHOLDER_TAG;
        }
    }

    /**
     * Holds the single result header. onBindViewHolder calls bindResult and then bindVoteCounts,
     * and onClick later reads the state those calls cached.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        /**
         * XML
         * */
        private ImageView backIcon, shareIcon, resultImage;
        private TextView officialMoneyView, peopleNumsView;
        private LinearLayout container;
        private LinearLayout failedTips;
        private SkinCompatCardView failCard;
        private LinearLayout successLayout;
        private LinearLayout successTips;
        private SkinCompatCardView successCard;
        private FrameLayout voteContainer;
        private TextView agreeNumsView;
        private TextView disagreeNumsView;
        private RelativeLayout containerLayout;

        private TextView operationRecordButton;
        private Button againButton;

        private View day1View;
        private View day2View;
        private View day3View;

        private TextView[] dayTexts;
        private ImageView[] dayIcons;
        private TextView[] dateTexts;
        private TextView[] timeTexts;

        //失败的人数、成功结果信息提示、第几期
        private TextView outPersonView, successMoneyView, moneyTips, periodsView;

        private TextView out2View;

        private TextView officialView;

        private TextView failedTipsText;

        private TextView successTipsText;

        private ImageView tipsImage;

        private ImageView itemBg;

        /**
         * Cached from the last non-null result so the share click can rebuild the payout and the
         * issue. They keep their previous values when a bind passes a null result.
         */
        public int userMoney,profit;
        public String issue;

        public HeaderViewHolder(View view) {
            super(view);
            bindViews(view);
            bindClickListeners();
        }

        /**
         * The holder itself handles all four clicks, and onClick switches on the view id.
         */
        private void bindClickListeners() {
            backIcon.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
            operationRecordButton.setOnClickListener(this);
            againButton.setOnClickListener(this);
        }

        private void bindViews(View view) {
            backIcon = (ImageView) view.findViewById(R.id.snail_vip_back);
            shareIcon = (ImageView) view.findViewById(R.id.snail_vip_share);
            peopleNumsView = (TextView) view.findViewById(R.id.snail_vip_peopleNums);
            resultImage = (ImageView) view.findViewById(R.id.iv_challenge_result);
            failCard = (SkinCompatCardView) view.findViewById(R.id.card_rl_fail_container);
            successCard = (SkinCompatCardView) view.findViewById(R.id.card_rl_success_container);
            tipsImage = (ImageView) view.findViewById(R.id.tips_tv1);
            itemBg = (ImageView) view.findViewById(R.id.iv_item_bg);
            periodsView = (TextView) view.findViewById(R.id.periods);
            container = (LinearLayout) view.findViewById(R.id.ll_container);
            officialMoneyView = (TextView) view.findViewById(R.id.offical_money);
            officialView = (TextView) view.findViewById(R.id.tv_offical);
            outPersonView = (TextView) view.findViewById(R.id.out_person);
            out2View = (TextView) view.findViewById(R.id.tv_out2);
            moneyTips = (TextView) view.findViewById(R.id.money_tips);
            successTips = (LinearLayout) view.findViewById(R.id.success_tips);
            failedTips = (LinearLayout) view.findViewById(R.id.failed_tips);
            failedTipsText = (TextView) view.findViewById(R.id.tv_failed_tips);
            successTipsText = (TextView) view.findViewById(R.id.tv_success_tips);
            successLayout = (LinearLayout) view.findViewById(R.id.ll_success);
            successMoneyView = (TextView) view.findViewById(R.id.success_money);

            voteContainer = (FrameLayout) view.findViewById(R.id.fl_container);
            agreeNumsView = (TextView) view.findViewById(R.id.tv_agress_nums);
            disagreeNumsView = (TextView) view.findViewById(R.id.tv_disagress_nums);

            containerLayout = (RelativeLayout) view.findViewById(R.id.rl_container);

            operationRecordButton = (TextView) view.findViewById(R.id.check_operation_record);
            againButton = (Button) view.findViewById(R.id.btn_again);

            // Each day slot is an included layout with the same child ids, so the views are looked
            // up inside each slot. They are kept in index order: index 0 is day 1, index 1 is day
            // 2, index 2 is day 3.
            day1View = view.findViewById(R.id.in_day1);
            day2View = view.findViewById(R.id.in_day2);
            day3View = view.findViewById(R.id.in_day3);


            dayTexts = new TextView[]{
                    (TextView) day1View.findViewById(R.id.tv_day),
                    (TextView) day2View.findViewById(R.id.tv_day),
                    (TextView) day3View.findViewById(R.id.tv_day)
            };

            dayIcons = new ImageView[] {
                    (ImageView) day1View.findViewById(R.id.iv_day),
                    (ImageView) day2View.findViewById(R.id.iv_day),
                    (ImageView) day3View.findViewById(R.id.iv_day)
            };

            dateTexts = new TextView[] {
                    (TextView) day1View.findViewById(R.id.tv_date),
                    (TextView) day2View.findViewById(R.id.tv_date),
                    (TextView) day3View.findViewById(R.id.tv_date)
            };

            timeTexts  = new TextView[] {
                    (TextView) day1View.findViewById(R.id.tv_time),
                    (TextView) day2View.findViewById(R.id.tv_time),
                    (TextView) day3View.findViewById(R.id.tv_time)
            };


        }

        /**
         * Copies of the adapter's subType and source, refreshed on each bindResult and read later
         * by bindStatus and onClick.
         */
        private String subType;

        private String source;

        public void bindResult(OfficialChallengeRecordInfoBean result,
                               List<PunchClockBean> list, String subType, String source) {

            this.subType = subType;
            this.source = source;

            // With a null result the result card keeps whatever it showed before, but the day
            // strip is still refreshed below.
            if (result != null) {

                // These fields must be set before bindStatus runs, because it formats issue into
                // the period label and userMoney plus profit into the payout.
                userMoney = result.userMoney;
                profit = result.profit;
                issue = result.issue;
                bindStatus(result);
            }



            // An empty history hides the day strip and the operation-record button. Otherwise
            // entry i goes to slot i, so the list must hold at most three entries; a fourth would
            // index past the three-slot arrays.
            if (list.size() == 0) {
                containerLayout.setVisibility(View.GONE);
                operationRecordButton.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    bindPunchClock(list.get(i), dayTexts[i],
                            dayIcons[i], dateTexts[i], timeTexts[i]);
                }
                containerLayout.setVisibility(View.VISIBLE);
                operationRecordButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Writes the date and day text, then styles the slot by status. SUCCESS and FAIL show the
         * punch time in success or fail colours. NO_PUNCH_CLOCK and FAIL_NO_SIGN hide the time and
         * use fail colours; NO_PUNCH_CLOCK has its own icon, while FAIL_NO_SIGN reuses FAIL's. Any
         * other status leaves the icon, time and colours from the slot's previous binding.
         */
        public void bindPunchClock(PunchClockBean punchClock,TextView day, ImageView dayIcon,
                                   TextView tv_date, TextView tv_time) {

            String status = punchClock.punch_clock_status;
            String date = punchClock.date;
            String time = punchClock.time;
            String str_day = punchClock.day;

            tv_date.setText(date);
            day.setText(str_day);

            if ("SUCCESS".equals(status) ) {
                dayIcon.setImageResource(R.drawable.zqjh_cg_shape);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(time);
                tv_time.setTextColor(context.getResources().getColor(R.color.challenge_success_date_and_time_color));
                day.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                tv_date.setTextColor(context.getResources().getColor(R.color.challenge_success_date_and_time_color));
            } else if ("FAIL".equals(status)) {
                dayIcon.setImageResource(R.drawable.zqjh_sb_shape);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(time);
                tv_time.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
                day.setTextColor(context.getResources().getColor(R.color.challenge_fail_color));
                tv_date.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
            } else if ("NO_PUNCH_CLOCK".equals(status)) {
                dayIcon.setImageResource(R.drawable.zqjh_wks_shape);
                tv_time.setVisibility(View.GONE);
                tv_time.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
                day.setTextColor(context.getResources().getColor(R.color.challenge_fail_color));
                tv_date.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
            } else if ("FAIL_NO_SIGN".equals(status)) {
                dayIcon.setImageResource(R.drawable.zqjh_sb_shape);
                tv_time.setVisibility(View.GONE);
                tv_time.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
                day.setTextColor(context.getResources().getColor(R.color.challenge_fail_color));
                tv_date.setTextColor(context.getResources().getColor(R.color.challenge_fail_date_and_time_color));
            }
        }

        /**
         * The vote area shows only when at least one voter exists. Each count is then shown as-is
         * below 10000, divided by 10000 with the ten-thousand suffix below 100000000, and divided
         * by 100000000 with the hundred-million suffix otherwise. For example, 340000000 gives
         * 3.4, shown as "3" plus the hundred-million suffix.
         */
        public void bindVoteCounts(int agreeNums, int disagreeNums) {
            if (people.size() == 0) {
                voteContainer.setVisibility(View.GONE);
            } else {
                voteContainer.setVisibility(View.VISIBLE);


                if (0 <= agreeNums && agreeNums < 10000) {
                    agreeNumsView.setText(String.valueOf(agreeNums));
                } else if (agreeNums < 100000000) {
                    float a = (float)agreeNums / 10000.0f;
                    agreeNumsView.setText(decimalFormat.format(a) +
                            context.getResources().getString(R.string.good_habit_tenthousand));
                } else{
                    float a = (float)agreeNums / 100000000f;
                    agreeNumsView.setText(decimalFormat.format(a) +
                            context.getResources().getString(R.string.one_hundred_million));
                }


                // Same three ranges and formatting as the agree count.
                if (0 <= disagreeNums && disagreeNums < 10000) {
                    disagreeNumsView.setText(String.valueOf(disagreeNums));
                } else if (disagreeNums < 100000000) {
                    float d = (float)disagreeNums / 10000.0f;
                    disagreeNumsView.setText(decimalFormat.format(d) +
                            context.getResources().getString(R.string.good_habit_tenthousand));
                } else {
                    float d = (float)disagreeNums / 100000000f;
                    disagreeNumsView.setText(decimalFormat.format(d) +
                            context.getResources().getString(R.string.one_hundred_million));
                }
            }
        }

        /**
         * 是否是第一次绑定图片和文字的信息
         * */
        private boolean firstBind = true;

        /**
         * 失败随机到的一条信息
         * */
        private String failTip;

        /**
         * 成功随机到的一条信息
         * */
        private String successTip;

        /**
         * Sets the result picture, tip panels and share and again buttons by status. It then sets
         * the plan background, period, pool figures and, on success, the payout.
         */
        private void bindStatus(OfficialChallengeRecordInfoBean result) {

            String status = result.status;
            // Only FAIL, FAIL_NO_SIGN and SUCCESS have cases. For any other status the result
            // picture, tips, cards and buttons keep what they showed before, while the code after
            // the switch still runs.
            switch (status) {
                case "FAIL":
                case "FAIL_NO_SIGN":
                    resultImage.setImageResource(R.drawable.dztzcg_tzsb_pic);
                    failedTips.setVisibility(View.VISIBLE);
                    failCard.setVisibility(View.VISIBLE);
                    successTips.setVisibility(View.GONE);
                    successCard.setVisibility(View.GONE);

                    // The random tip is drawn only once per holder, so later rebinds show the
                    // same text instead of a new pick each time.
                    if (failTip == null) {
                        // nextInt(length) returns an index from 0 to length - 1, so any entry of
                        // the string array can be drawn. An empty array would make nextInt throw.
                        Random rand = new Random();
                        String[] failedContent = context.getResources().getStringArray(R.array.challenge_failed);
                        int randNum = rand.nextInt(failedContent.length);
                        failTip = failedContent[randNum];
                        failedTipsText.setText(failTip);
                        firstBind = false;
                    } else {
                        failedTipsText.setText(failTip);
                    }

                    // The try-again button appears only on a failed result reached with source
                    // "PRE_CHALLENGE". The share icon is hidden on every failure.
                    if ("PRE_CHALLENGE".equals(source)) {
                        againButton.setVisibility(View.VISIBLE);
                    } else {
                        againButton.setVisibility(View.GONE);
                    }
                    shareIcon.setVisibility(View.GONE);
                    break;
                case "SUCCESS":
                    failedTips.setVisibility(View.GONE);
                    failCard.setVisibility(View.GONE);
                    successTips.setVisibility(View.VISIBLE);
                    successCard.setVisibility(View.VISIBLE);
                    // As with the fail tip, the success tip is drawn once per holder and reused on
                    // rebinds.
                    if (successTip == null) {
                        Random rand = new Random();
                        String[] successContent = context.getResources().getStringArray(R.array.challenge_success);
                        int randNum = rand.nextInt(successContent.length);
                        successTip = successContent[randNum];
                        successTipsText.setText(successTip);
                        firstBind = false;
                    } else {
                        successTipsText.setText(successTip);
                    }
                    resultImage.setImageResource(R.drawable.dztzcg_tzcg_pic);
                    break;

            }

            // subType "U" or "D" picks the background and, on success, fills the days message with
            // result.days and that plan's label. Other subTypes leave both as they were.
            if ("U".equals(subType)) {
                itemBg.setImageResource(R.drawable.zqjh_bg_pic);

                if ("SUCCESS".equals(result.status)) {
                    moneyTips.setText(String.format(context.getResources().getString(
                            R.string.challenge_result_success_days_tips), result.days, "早起计划"));
                }

            } else if ("D".equals(subType)) {
                itemBg.setImageResource(R.drawable.zsjh_bg_pic);

                if ("SUCCESS".equals(result.status)) {
                    moneyTips.setText(String.format(context.getResources().getString(
                            R.string.challenge_result_success_days_tips), result.days, "早睡计划"));
                }
            }

            // The issue cached in bindResult forms the period label; for example, issue "12"
            // becomes "第12期".
            periodsView.setVisibility(View.VISIBLE);
            periodsView.setText("第"+ issue + "期");
            container.setVisibility(View.VISIBLE);
            tipsImage.setVisibility(View.VISIBLE);
            officialView.setVisibility(View.VISIBLE);
            outPersonView.setVisibility(View.VISIBLE);
            out2View.setVisibility(View.VISIBLE);

            // These read the adapter's recordInfo, which is the same object onBindViewHolder
            // passes in as result.
            officialMoneyView.setText(recordInfo.money);
            peopleNumsView.setText(recordInfo.persons);
            outPersonView.setText(recordInfo.failPersons);


            if ("SUCCESS".equals(result.status)) {
                successLayout.setVisibility(View.VISIBLE);

                // Amounts are in hundredths. The integer sum is divided by 100 and shown with two
                // decimals; for example, userMoney 500 and profit 37 give "5.37". The share icon
                // is made visible only here, on success.
                float money = (float) (userMoney+profit)/ 100.0f;
                DecimalFormat df=new DecimalFormat("#0.00");
                successMoneyView.setText(""+df.format(money));

                shareIcon.setVisibility(View.VISIBLE);
            }

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.snail_vip_back:
                    // Coming from "PRE_CHALLENGE", a StringWrapper holding "PRE_CHALLENGE_BACK" is
                    // posted on the default EventBus before the screen finishes, so subscribers
                    // learn of the back press. From any other source the screen just finishes.
                    if ("PRE_CHALLENGE".equals(source)) {
                        StringWrapper str = new StringWrapper();
                        str.setValue("PRE_CHALLENGE_BACK");
                        EventBus.getDefault().post(str);
                        ((Activity)context).finish();
                    } else {
                        ((Activity)context).finish();
                    }
                    break;
                case R.id.snail_vip_share:

                    // The payout string is computed the same way as in bindStatus. The punch-clock
                    // list is sent as Serializable, so its runtime type must implement
                    // Serializable or the cast throws.
                    Intent intent = new Intent(context, ChallengeSuccessShareActivity.class);
                    float money = (float) (userMoney+profit)/ 100.0f;
                    DecimalFormat df = new DecimalFormat("#0.00");
                    intent.putExtra("type", "OFFICIAL");
                    intent.putExtra("subType", subType);
                    intent.putExtra("punchClockRecord", (Serializable) punchClocks);
                    intent.putExtra("profit", df.format(money));

                    // failPersons and issue are added only when a record was set; otherwise the
                    // share screen receives neither extra.
                    if (recordInfo != null) {
                        intent.putExtra("failPersons", recordInfo.failPersons);
                        intent.putExtra("issue", issue);
                    }


                    context.startActivity(intent);

                    break;
                case R.id.check_operation_record:

                    context.startActivity(new Intent(context, ChallengeOperationRecordActivity.class));

                    break;
                // Try-again opens the running screen with the same subType when it is "U" or "D".
                // For any other subType nothing starts, and in every case this screen finishes.
                case R.id.btn_again:
                    if ("U".equals(subType)) {
                        Intent intent2 = new Intent(context, OfficialChallengeRunningNewActivity.class);
                            intent2.putExtra("subType", "U");
                        context.startActivity(intent2);
                    } else if ("D".equals(subType)) {
                        Intent intent2 = new Intent(context, OfficialChallengeRunningNewActivity.class);
                        intent2.putExtra("subType", "D");
                        context.startActivity(intent2);
                    }
                    ((Activity) context).finish();
                    break;

            }
            // Runs after every branch, so each click on these views is reported through
            // SensorsDataAutoTrackHelper.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }
    /**
     * Binds one voter row. Its views are looked up once at creation, and bindPerson rebinds them
     * for each recycled position.
     */
    class PeopleViewHolder extends RecyclerView.ViewHolder {

        private ImageView sexView, agreeView;
        private TextView nameView, timeView, tagView;

        private HeadImage headImage;

        public PeopleViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            headImage = (HeadImage) view.findViewById(R.id.hi_header);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            sexView = (ImageView) view.findViewById(R.id.iv_sex);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            tagView = (TextView) view.findViewById(R.id.tv_tag);
            agreeView = (ImageView) view.findViewById(R.id.iv_agree_or_disagree);
        }

        /**
         * The avatar target is cleared first so a Glide load started for the row's previous voter
         * cannot land on this one. Official accounts get a fixed avatar. Others load headUrl with
         * a fallback image on error, or use that fallback directly when headUrl is null.
         */
        public void bindPerson(OfficialChallengePeopleBean officialChallengePeopleBean) {

            String headUrl = officialChallengePeopleBean.headUrl;
            boolean isAgree = officialChallengePeopleBean.isAgree;
            boolean isMale = officialChallengePeopleBean.isMale;
            String name = officialChallengePeopleBean.name;
            String tag = officialChallengePeopleBean.tag;
            String time = officialChallengePeopleBean.time;
            String type = officialChallengePeopleBean.type;

            //是官方用户
            Glide.with(appContext).clear(headImage);
            if ("OFFICIAL".equals(type)) {
                headImage.setImageResource(R.drawable.xcx_sanil_tx);
            } else {
                //不是官方用户，看是使用默认的头像还是图片
                if (headUrl != null) {
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                            .dontAnimate().error(R.drawable.head);
                    Glide.with(appContext).load(headUrl).apply(options)
                            .into(headImage);
                } else {
                    headImage.setImageResource(R.drawable.head);
                }
            }
            nameView.setText(name);
            // When isMale is false, the female icon is shown.
            if (isMale) {
                sexView.setImageResource(R.drawable.ic_man_mhq);
            } else {
                sexView.setImageResource(R.drawable.ic_woman_mhq);
            }

            timeView.setText(time);

            // Agree and disagree differ only in the icon, the tag colour and the tag border; the
            // tag text is the same field either way.
            if (isAgree) {
                agreeView.setImageResource(R.drawable.wgqz_kp_btn_small);
                tagView.setText(tag);
                tagView.setTextColor(context.getResources().getColor(R.color.offcial_challenge_people_tv_tag_agree_color));
                tagView.setBackgroundResource(R.drawable.tv_borders_agree);
            } else {
                agreeView.setImageResource(R.drawable.wgqz_bkp_btn_small);
                tagView.setText(tag);
                tagView.setTextColor(context.getResources().getColor(R.color.offcial_challenge_people_tv_tag_disagree_color));
                tagView.setBackgroundResource(R.drawable.tv_borders_disagree);
            }

        }
    }
}
