/*
 * A RecyclerView adapter for an official three-day sign-in challenge: position 0 is a large
 * header, and each later row is one participant from the people list. The header holder takes the
 * challenge bean, the sign records and the subtype "U" or "D" through setData, then sets
 * visibility, icons, dates and tips by the challenge status and the user's sign status. Tapping a
 * day icon, or the sign button in the notify dialog, calls punch(). punch() subscribes
 * punchClockObserver to the signed request from getPunchClockRequest, and the observer turns the
 * server reply into Handler message codes 0–6 that update the views, open dialogs or open the
 * result page. The owner must call releaseResources when tearing down, to stop timers, animations,
 * dialogs and pending messages.
 */
package com.brararen.idream.ui.challenge.official;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.ActiveState;
import com.brararen.idream.event.NamedFlag;
import com.brararen.idream.event.SwitchState;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengePeopleBean;
import com.brararen.idream.data.network.model.challenge.OfficialSignRecordBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import com.brararen.idream.ui.challenge.record.activity.OfficialChallengeResultActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.ui.widget.animation.BlinkAnimation;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.LoginUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatCardView;

/**
 * Rows are laid out as one header at position 0, followed by list2 entries shifted by one. Row n
 * shows list2[n-1]. The header holder uses the Activity context for dialogs and resources, and the
 * Application context for prefs, analytics, sharing and Glide.
 */
public class OfficialChallengeAdapter extends RecyclerView.Adapter {
    /**
     * Negative view-type ids that only getItemViewType and onCreateViewHolder use. Header and
     * participant rows must keep distinct ids so that RecyclerView never hands one holder class to
     * the other type.
     */
    private static final int TYPE_HEADER_VIEW = -1;
    private static final int TYPE_NORMAL_VIEW = -2;

    /**
     * Application context, used wherever no Activity is needed: prefs, analytics, sharing and
     * Glide loads. The activity context in `context` is what the header casts to Activity and to
     * BaseView.
     */
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Must be an Activity that also implements BaseView. The header holder casts it to both, to
     * reach the window manager, isFinishing, finish and the lifecycle subject used by the punch
     * request.
     */
    private Context context;
    /**
     * Sign records of days already punched, handed to the header. Its size is the day index the
     * header works from: 0 means day 1 is next, and 3 means all days are done.
     */
    private List<OfficialSignRecordBean> list;
    /**
     * Participant rows, one per list item after the header. updateCounts also reads its size to
     * decide whether the agree/disagree counters are shown at all.
     */
    private List<OfficialChallengePeopleBean> list2;
    private OfficialChallengeBean bean;
    /**
     * Agree and disagree totals, passed through updateCounts on every header bind.
     */
    private int agreeCount = 0;
    private int disagreeCount = 0;
    /**
     * Pattern "#0" prints no decimal places. DecimalFormat rounds HALF_EVEN by default, which
     * updateCounts relies on when it shortens large counts.
     */
    private DecimalFormat format;
    /**
     * The last header holder inflated, or null before the first header is created. getHeaderHolder
     * and releaseResources work only on this instance.
     */
    private OfficialHeaderViewHolder challengeHeaderViewHolder;
    /**
     * "U" or "D". It picks morning or night images, strings and analytics tags. Any other value
     * skips every subtype branch, so those views keep their layout defaults.
     */
    private String subType;

    /**
     * May return null until RecyclerView has created the header row.
     */
    public OfficialHeaderViewHolder getHeaderHolder(){
        return challengeHeaderViewHolder;
    }

    /**
     * Gate for the back button in the header. The first tap posts a NamedFlag and sets this to
     * false, so further taps do nothing until the notify dialog's sign button or setCanBack sets
     * it back to true.
     */
    private boolean canBack = true;
    public void setCanBack(boolean b){
        this.canBack = b;
    }

    /**
     * Both lists start empty, so before any data arrives getItemCount is 1 and only the header is
     * drawn.
     */
    public OfficialChallengeAdapter(Context context){
        this.list = new ArrayList<>();
        this.list2 = new ArrayList<>();
        this.context = context;
        format = new DecimalFormat("#0");
    }

    /**
     * Replaces the list reference and does not notify RecyclerView, so the caller must trigger a
     * refresh. A null list would make getItemCount throw a NullPointerException.
     */
    public void setPeople(List<OfficialChallengePeopleBean> people){
        this.list2 = people;
    }

    /**
     * Stores the header inputs only. Nothing is drawn until onBindViewHolder passes them to the
     * header holder. The issue argument is the fallback issue shown in the success dialog when
     * bean.issue is null.
     */
    public void setData(OfficialChallengeBean bean, List<OfficialSignRecordBean> list, String subType, String issue){
        this.bean = bean;
        this.subType = subType;
        this.list = list;
        this.signSuccessIssue = issue;
    }

    /**
     * Stored for the next header bind. Changing them does not refresh the header by itself.
     */
    public void setCounts(int agreeCount,int disagreeCount){
        this.agreeCount = agreeCount;
        this.disagreeCount = disagreeCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER_VIEW:
                holder = new OfficialHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.header_official_challenge_new, parent, false));
                // Kept so that getHeaderHolder and releaseResources can reach the header. If the
                // header is created again, the newer holder replaces this reference.
                challengeHeaderViewHolder = (OfficialHeaderViewHolder) holder;
                break;
            case TYPE_NORMAL_VIEW:
                holder = new PeopleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_official_challenge_new, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is bound by setData first, then updateCounts. updateCounts only touches the
        // counter views, so it does not depend on what setData drew.
        switch (getItemViewType(position)) {
            case TYPE_HEADER_VIEW:
                OfficialHeaderViewHolder headerHolder = (OfficialHeaderViewHolder) holder;
                headerHolder.setData(bean,list,subType,signSuccessIssue);
                headerHolder.updateCounts(agreeCount,disagreeCount);
                break;
            case TYPE_NORMAL_VIEW:
                PeopleViewHolder pv = (PeopleViewHolder) holder;
                // The minus one skips the header. For example, adapter position 1 shows list2[0].
                pv.bind(list2.get(position - 1));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, which is shown even when there are no participants.
        return list2.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER_VIEW;
        }
        return TYPE_NORMAL_VIEW;
    }

    /**
     * Builds the punch request for the logged-in user: the parameter map is signed, then sent
     * through the API service with a string converter, so the reply reaches onSuccess as raw JSON
     * text. It returns null when signing throws UnsupportedEncodingException, and punch() turns
     * that null into Handler message 0.
     */
    private Observable getPunchClockRequest() {
        Observable observable = null;
        try {
            // Falls back to an empty string when no login user has been saved, and the request is
            // still built with that value.
            final String login_user = PrefsUtils.getString(appContext,"LOGIN_USER","");
            HashMap<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("user", login_user);

            // Each call builds a new Observable. Nothing is sent until punch() subscribes to it.
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getPunchClockDatas(HttpRequestParamsSign.getRequestParamsSign(parameterMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return observable;
    }

    /**
     * Header row: the period, pot and participant totals, the countdown, the three day icons with
     * their dates and times, the user detail card, and every punch interaction. Its fields hold
     * the punch in progress between the click and the asynchronous server reply.
     */
    class OfficialHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CountdownView countdownView;
        private ImageView bgImage;
        /**
         * The most recent hand animation. stopHandAnimation cancels only this one, and
         * startHandAnimation replaces it on each call.
         */
        private TranslateAnimation handAnimation;
        /**
         * The hand view that is currently animating, if any. Success, expiry, final status and
         * releaseResources stop it and hide it.
         */
        private View currentHand;
        private ImageView backButton;
        private TextView periodsText;
        private ImageView shareButton;
        private TextView allMoneyText;
        private TextView joinedPersonsText;
        private TextView outText, outText2;
        private TextView outPersonText;
        private LinearLayout countdownLayout;
        private LinearLayout personsLayout;
        private LinearLayout descriptionLayout;
        private RelativeLayout containerLayout;
        private SkinCompatCardView cardContainer;
        public ImageView day1Icon;
        private ImageView day2Icon;
        private ImageView day3Icon;
        private TextView day1Time;
        private TextView day1DateText;
        private TextView day2DateText;
        private TextView day3DateText;
        private TextView day2Time;
        private TextView day3Time;
        private TextView tipsText;
        private ImageView settlingIcon;
        private FrameLayout countContainer;
        /**
         * Exists only after showNotifyDialog has inflated the dialog. enableSignButton and
         * disableSignButton check it for null for this reason.
         */
        private Button signButton;
        private TextView nameDesText;
        private TextView agreeNumText;
        private TextView disagreeNumText;
        private ImageView hand1, hand2, hand3;
        private TextView checkDetailsButton;
        private TextView operationRecordButton;
        private LinearLayout ruleLayout;
        /**
         * Progress HUD built in bindViews on the Activity context. It shows short status messages
         * such as refused or failed punches.
         */
        private com.bigkoo.svprogresshud.SVProgressHUD progressHud;
        /***************************************DetailsLayout***************************************/
        private LinearLayout detailsLayout;
        private RelativeLayout detailsAndOperation;
        private TextView detailsTipText;
        private HeadImage userAvatar;
        private TextView userNameText;
        private TextView woniuIdText;
        private ImageView memberBadge;
        private ImageView labelIcon;
        private TextView labelText;
        private TextView challengeDateText;
        private TextView moneyText;
        private TextView signTimeText;
        private TextView tzTipsText;

        /**
         * Full success card dialog. The field is kept so that releaseResources can dismiss it.
         */
        private AlertDialog signSuccessDialog;
        /**
         * Reminder dialog with the sign button. Every punch outcome dismisses it if it is showing.
         */
        private AlertDialog notifyDialog;
        /**
         * Copy of bean.isSign, taken in updateView. onClick reads it to refuse punches while it is
         * "NOT_ACTIVED".
         */
        private String signStatus;
        /**
         * The holder's own copy of the subtype, set by setData. It is separate from the adapter
         * field of the same name.
         */
        private String subType;
        /**
         * Server result of the latest successful parse in onSuccess. The punch-success and
         * punch-expired paths read its time, date and lastSuccess.
         */
        private PunchClockBean punchClockBean;
        private BlinkAnimation blinkAnimation;
        /**
         * The day icon, date text and time text of the punch in flight. punch() sets all three
         * together, and the Handler cases read them when the reply arrives.
         */
        private ImageView currentPunchView;
        private TextView currentDateView;
        private TextView currentTimeView;
        /**
         * Shadows the adapter's list. It is replaced by the reference given to setData, so updates
         * to that list are visible here.
         */
        private List<OfficialSignRecordBean> list = new ArrayList<>();
        private OfficialChallengeBean bean;
        /**
         * Public so that releaseResources can dispose it and set it to null. It is built once in
         * the constructor and reused for every punch subscription.
         */
        public BaseRequestObserver punchClockObserver;

        /**
         * The observer is built before the views are found. Both need the Activity context, which
         * initSubscriber casts to BaseView, so a context of another type fails here.
         */
        public OfficialHeaderViewHolder(View v ){
            super(v);
            initSubscriber(context);
            bindViews(v);
        }

        /**
         * Finds every header view by id, then the detail card views, then wires the listeners.
         * Listeners come last because they attach to views found in the earlier steps.
         */
        private void bindViews(View view) {

            progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(context);
            bgImage = (ImageView) view.findViewById(R.id.official_bg);
            backButton = (ImageView) view.findViewById(R.id.offical_back);
            periodsText = (TextView) view.findViewById(R.id.offical_periods);
            shareButton = (ImageView) view.findViewById(R.id.offical_share);
            countdownLayout = (LinearLayout) view.findViewById(R.id.ll_countdown);
            countdownView = (CountdownView) view.findViewById(R.id.cv_countdownView);
            personsLayout= (LinearLayout) view.findViewById(R.id.ll_persons);
            joinedPersonsText = (TextView) view.findViewById(R.id.official_joined_persons);
            outText = (TextView) view.findViewById(R.id.tv_out);
            outText2 = (TextView) view.findViewById(R.id.tv_out2);
            outPersonText = (TextView) view.findViewById(R.id.official_out_person);
            allMoneyText = (TextView) view.findViewById(R.id.offical_all_money);
            descriptionLayout = (LinearLayout) view.findViewById(R.id.ll_challenge_shuoming);
            containerLayout = (RelativeLayout) view.findViewById(R.id.rl_container);
            cardContainer = (SkinCompatCardView) view.findViewById(R.id.card_rl_container);
            detailsAndOperation = (RelativeLayout) view.findViewById(R.id.rl_details_and_operation);
            day1Icon = (ImageView) view.findViewById(R.id.iv_day1);
            day1DateText = (TextView) view.findViewById(R.id.tv_day1_date);
            day1Time = (TextView) view.findViewById(R.id.tv_day1_time);
            day2Icon = (ImageView) view.findViewById(R.id.iv_day2);
            day2DateText = (TextView) view.findViewById(R.id.tv_day2_date);
            day2Time = (TextView) view.findViewById(R.id.tv_day2_time);
            day3Icon = (ImageView) view.findViewById(R.id.iv_day3);
            day3DateText = (TextView) view.findViewById(R.id.tv_day3_date);
            day3Time = (TextView) view.findViewById(R.id.tv_day3_time);
            tipsText = (TextView) view.findViewById(R.id.official_tips);
            tzTipsText = (TextView) view.findViewById(R.id.tz_tips);
            settlingIcon = (ImageView) view.findViewById(R.id.official_settling);
            checkDetailsButton = (TextView) view.findViewById(R.id.check_details);
            countContainer = (FrameLayout) view.findViewById(R.id.fl_container);
            ruleLayout = (LinearLayout) view.findViewById(R.id.ll_guize);
            nameDesText = (TextView) view.findViewById(R.id.tv_name_des);
            agreeNumText = (TextView) view.findViewById(R.id.tv_agress_nums);
            disagreeNumText = (TextView) view.findViewById(R.id.tv_disagress_nums);
            hand1 = (ImageView) view.findViewById(R.id.iv_hand1);
            hand2 = (ImageView) view.findViewById(R.id.iv_hand2);
            hand3 = (ImageView) view.findViewById(R.id.iv_hand3);

            operationRecordButton = (TextView) view.findViewById(R.id.check_operation_record);

            /***************************************DetailsLayout***************************************/

            bindDetailViews(view);

            // All click targets, the countdown end listener and the blink animation are set up
            // only after every view reference has been assigned.
            setClickListeners();

        }

        /**
         * Detail card views for the user, challenge label, dates, money and sign time. They are
         * filled later by bindUserAndDate.
         */
        private void bindDetailViews(View view) {

            detailsTipText = (TextView) view.findViewById(R.id.tv_details_tip);
            detailsLayout = (LinearLayout) view.findViewById(R.id.ll_details);
            userAvatar = (HeadImage) view.findViewById(R.id.iv_user_icon);
            memberBadge = (ImageView) view.findViewById(R.id.iv_user_head_member);
            userNameText = (TextView) view.findViewById(R.id.tv_username);
            woniuIdText = (TextView) view.findViewById(R.id.tv_id);
            labelIcon = (ImageView) view.findViewById(R.id.label_icon);
            labelText = (TextView) view.findViewById(R.id.label_text);
            challengeDateText = (TextView) view.findViewById(R.id.tv_challenge_date);
            signTimeText = (TextView) view.findViewById(R.id.tv_challenge_sign_time);
            moneyText = (TextView) view.findViewById(R.id.tv_challenge_money);

        }

        /**
         * Fills the detail card from local database rows for the saved login user, the subtype and
         * the challenge start. The date must hold at least eight characters in yyyyMMdd order,
         * because it is cut at fixed positions. Money sets the joined amount shown on the card.
         */
        private void  bindUserAndDate(String date,int money){

            String login_user = PrefsUtils.getString(appContext, "LOGIN_USER", "");

            // Both queries match the saved login user id, and only the first row of each result is
            // used.
            List<UserMemer> memerList = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(login_user)).list();
            List<IDreamUser> userList = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(login_user)).list();

            // The member badge is visible only when a membership row exists and is not expired.
            // With no row, it is hidden as well.
            if (memerList != null && memerList.size() > 0) {
                UserMemer userMemer = memerList.get(0);
                boolean expired = userMemer.getExpired();

                if (expired){
                    memberBadge.setVisibility(View.GONE);
                }else {
                    memberBadge.setVisibility(View.VISIBLE);
                }

            }else{
                memberBadge.setVisibility(View.GONE);
            }

            // With no matching user row, the name, avatar and id views keep whatever they showed
            // before.
            if (userList != null && userList.size() > 0) {
                IDreamUser iDreamUser = userList.get(0);
                String userName = iDreamUser.getUserName();
                // A null or blank name is replaced with the empty-name string resource.
                if (userName == null || StringUtils2.isBlankText(userName)) {
                    userNameText.setText(context.getResources().getString(R.string.empty_name));
                } else {
                    userNameText.setText(userName);
                }


                DensityUtils.loadUserHead(iDreamUser, userAvatar);

                String woniuId = iDreamUser.getUId();
                woniuIdText.setText("蜗牛ID：" + woniuId);
            }

            // Label icon, label text and sign-time text follow the subtype. For any other subtype
            // they keep their previous contents.
            if ("U".equals(subType)) {
                labelIcon.setImageResource(R.drawable.cxfjjg_zq_icon);
                labelText.setText("早起");
                signTimeText.setText(context.getResources().getString(R.string.sign_time_u));
            }else if ("D".equals(subType)) {
                labelIcon.setImageResource(R.drawable.cjtzfj_zs_new_icon);
                labelText.setText("早睡");
                signTimeText.setText(context.getResources().getString(R.string.sign_time_d));
            }

            // Reformats yyyyMMdd as yyyy-MM-dd for DateUtils3.plusDays, adds two days to reach the
            // third and last challenge day, then strips the dashes back to yyyyMMdd.
            String mAmPlusTwo = date.substring(0, 4) + "-" + date.substring(4,6)+ "-" + date.substring(6, 8);
            String startDate = DateUtils3.plusDays(mAmPlusTwo, 2).replace("-", "");

            // Format arguments, in order: start month, start day, end month, end day, and the
            // fixed day count 3.
            challengeDateText.setText(String.format(context.getResources()

                    .getString(R.string.challenge_date),date.substring(4, 6),date.substring(6, 8),startDate.substring(4, 6),startDate.substring(6, 8),3));

            // The second value is integer half of money, so 5 shows 5 and 2, and 10 shows 10 and
            // 5. Below 2 the money line is hidden.
            if (money >= 2) {
                moneyText.setVisibility(View.VISIBLE);
                moneyText.setText(String.format(context.getResources()
                        .getString(R.string.challenge_money),money, money / 2));
            }else {
                moneyText.setVisibility(View.GONE);
            }

        }

        /**
         * The holder itself is the single click listener for the back, share, day, details and
         * record views. onClick dispatches them by view id.
         */
        private void setClickListeners() {
            backButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            day1Icon.setOnClickListener(this);
            day2Icon.setOnClickListener(this);
            day3Icon.setOnClickListener(this);
            checkDetailsButton.setOnClickListener(this);
            operationRecordButton.setOnClickListener(this);

            // When the countdown reaches zero, the countdown row is hidden and an ActiveState with
            // active set to true is posted on the default EventBus.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    LogUtils.error("活动开始了");
                    countdownLayout.setVisibility(View.GONE);
                    ActiveState activeState = new ActiveState();
                    activeState.setActive(true);
                    EventBus.getDefault().post(activeState);
                }
            });

            // The blink animation is built here so that it already exists when punch() first
            // starts it.
            initAnimation();
        }

        /**
         * Stores the inputs and also writes the issue into the adapter's shared signSuccessIssue
         * field. It then rebuilds the whole header through updateView.
         */
        public void setData(OfficialChallengeBean bean,List<OfficialSignRecordBean> list,String subType,String signSuccessIssue){
            this.bean = bean;
            this.list = list;
            this.subType = subType;
            OfficialChallengeAdapter.this.signSuccessIssue = signSuccessIssue;
            LogUtils.error("mSignSuccessIssue="+OfficialChallengeAdapter.this.signSuccessIssue);
            updateView();
        }

        /**
         * Sets the header by challengeStatus, which is one of SETTLING, NOT_ACTIVED, ACTIVED or
         * PROCESSING. Inside PROCESSING it further branches on isSign: PROCESSING, NOT_ACTIVED or
         * EXPIRED. Every branch sets visibility explicitly, because a recycled header may still
         * show a previous state. bean.start must be at least 12 characters in yyyyMMddHHmm form
         * wherever it is sliced.
         */
        private void updateView(){
            if ("U".equals(subType)) {
                bgImage.setImageResource(R.drawable.zqjh_bg_pic);
            }else if ("D".equals(subType)) {
                bgImage.setImageResource(R.drawable.zsjh_bg_pic);
            }

            // With a null bean, only the background changes and every other view keeps its
            // previous state.
            if (bean != null) {

                int money = bean.joinMoney;
                String startDate = bean.start;
                long countDown = bean.countDown;
                // Stored in the field, not a local, because onClick later checks it.
                signStatus = bean.isSign;
                String challengeStatus = bean.challengeStatus;
                String period = bean.issue;

                periodsText.setText("第" + period + "期");
                String joinMoney = bean.money;
                allMoneyText.setText(joinMoney);
                String joinPersons = bean.persons;
                joinedPersonsText.setText(joinPersons);

                // A missing or literal "null" status stops here, after the period, pot and
                // participant texts are set. All section visibility is then left as it was.
                if (challengeStatus == null || "null".equals(challengeStatus)){
                    return;
                }

                // Settlement phase: the details card, record button, settling badge, failed-count
                // texts, share button and day card are shown, while the rules, countdown and
                // description sections are hidden.
                if ("SETTLING".equals(challengeStatus)) {
                    detailsTipText.setVisibility(View.VISIBLE);
                    operationRecordButton.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.VISIBLE);
                    bindUserAndDate(startDate,money);
                    detailsAndOperation.setVisibility(View.VISIBLE);

                    settlingIcon.setVisibility(View.VISIBLE);
                    settlingIcon.setImageResource(R.drawable.zqjh_jsz_shape);

                    descriptionLayout.setVisibility(View.GONE);
                    countdownLayout.setVisibility(View.GONE);

                    String outPersons = bean.failPersons;
                    outText.setVisibility(View.VISIBLE);
                    outText2.setVisibility(View.VISIBLE);
                    outPersonText.setVisibility(View.VISIBLE);
                    outPersonText.setText(outPersons);
                    countContainer.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    ruleLayout.setVisibility(View.GONE);
                    checkDetailsButton.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    cardContainer.setVisibility(View.VISIBLE);

                    // Time rows appear only when at least one day has been signed.
                    if (list.size() > 0){
                        day1Time.setVisibility(View.VISIBLE);
                        day2Time.setVisibility(View.VISIBLE);
                        day3Time.setVisibility(View.VISIBLE);
                    }else {
                        day1Time.setVisibility(View.GONE);
                        day2Time.setVisibility(View.GONE);
                        day3Time.setVisibility(View.GONE);
                    }

                    // Expired sign status goes to showFinalStatus with "SETTLING", which marks the
                    // missed days and may open the no-sign result page once.
                    if ("EXPIRED".equals(signStatus)) {

                        showFinalStatus("SETTLING");

                    }else {
                        // Otherwise, the tip shows how many days were signed and the issue number,
                        // using the subtype's string.
                        tipsText.setVisibility(View.VISIBLE);
                        String issue = period;
                        if ("U".equals(subType)) {
                            tipsText.setText(String.format(context.getResources().getString(R.string.official_tip_u), list.size(), issue));
                        } else if ("D".equals(subType)) {
                            tipsText.setText(String.format(context.getResources().getString(R.string.official_tip_d), list.size(), issue));
                        }
                        // Only exactly three records fill in the day rows. With one or two
                        // records, the icons, dates and times stay as they were before.
                        if (list.size() == 3) {

                            day1Icon.setClickable(false);
                            day2Icon.setClickable(false);
                            day3Icon.setClickable(false);
                            if ("U".equals(subType)) {
                                day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                day3Icon.setImageResource(R.drawable.zqjh_cg_shape);
                            }else if ("D".equals(subType)) {
                                day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                day3Icon.setImageResource(R.drawable.zqjh_cg_shape);
                            }

                            // Record dates are yyyyMMdd strings shown with dots. substring(6)
                            // keeps everything after the month, so any extra characters stay in
                            // the day part.
                            String date1 = list.get(0).date;
                            String date2 = list.get(1).date;
                            String date3 = list.get(2).date;

                            String time1 = list.get(0).time;
                            String time2 = list.get(1).time;
                            String time3 = list.get(2).time;

                            day1DateText.setText(date1.substring(0, 4) + "." + date1.substring(4, 6) + "." + date1.substring(6));

                            day2DateText.setText(date2.substring(0, 4) + "." + date2.substring(4, 6) + "." + date2.substring(6));

                            day3DateText.setText(date3.substring(0, 4) + "." + date3.substring(4, 6) + "." + date3.substring(6));

                            day1DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                            day2DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                            day3DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                            day1Time.setText(time1);
                            day2Time.setText(time2);
                            day3Time.setText(time3);

                            day1Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                            day2Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                            day3Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                        }
                    }


                }else if ("NOT_ACTIVED".equals(challengeStatus)) {

                    // Not started: the description, countdown, rules and details link are shown,
                    // and the day card, share button, user details and failed counts are hidden.
                    settlingIcon.setVisibility(View.GONE);
                    tipsText.setVisibility(View.GONE);
                    descriptionLayout.setVisibility(View.VISIBLE);
                    countdownLayout.setVisibility(View.VISIBLE);
                    // bean.countDown is in milliseconds. Zero or less shows an all-zero countdown.
                    setCountdown(countDown);
                    shareButton.setVisibility(View.GONE);
                    countContainer.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.GONE);
                    cardContainer.setVisibility(View.GONE);
                    ruleLayout.setVisibility(View.VISIBLE);
                    checkDetailsButton.setVisibility(View.VISIBLE);
                    outText.setVisibility(View.GONE);
                    outText2.setVisibility(View.GONE);
                    outPersonText.setVisibility(View.GONE);

                    // Resetting this flag to false lets showFinalStatus open the fail-no-sign
                    // result page once later. The page then sets the flag back to true.
                    PrefsUtils.saveBoolean(appContext, "OFFICICAL_FAIL_NO_SIGN_SHOWED", false);

                    detailsTipText.setVisibility(View.GONE);
                    operationRecordButton.setVisibility(View.GONE);
                    detailsLayout.setVisibility(View.GONE);
                    detailsAndOperation.setVisibility(View.GONE);



                }else if ("ACTIVED".equals(challengeStatus)) {

                    // Joined but not yet started: the user details and a not-started badge are
                    // shown, and the three days show their calendar dates in the not-started
                    // colour with no times.
                    detailsTipText.setVisibility(View.VISIBLE);
                    detailsAndOperation.setVisibility(View.VISIBLE);
                    operationRecordButton.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.VISIBLE);
                    bindUserAndDate(startDate,money);
                    descriptionLayout.setVisibility(View.GONE);
                    settlingIcon.setVisibility(View.VISIBLE);
                    settlingIcon.setImageResource(R.drawable.cjwc_wks_bg_pic);
                    countdownLayout.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    countContainer.setVisibility(View.VISIBLE);
                    containerLayout.setVisibility(View.VISIBLE);
                    cardContainer.setVisibility(View.VISIBLE);

                    ruleLayout.setVisibility(View.GONE);
                    checkDetailsButton.setVisibility(View.GONE);

                    day1Time.setVisibility(View.GONE);
                    day2Time.setVisibility(View.GONE);
                    day3Time.setVisibility(View.GONE);
                    tipsText.setVisibility(View.VISIBLE);
                    outText.setVisibility(View.GONE);
                    outText2.setVisibility(View.GONE);
                    outPersonText.setVisibility(View.GONE);

                    // The tip takes year, month, day and an hour:minute string sliced from
                    // bean.start. This needs at least 12 characters in yyyyMMddHHmm order.
                    tipsText.setText(String.format(context.getResources().getString(R.string.official_tips),
                            startDate.substring(0, 4),startDate.substring(4, 6),startDate.substring(6,8),startDate.substring(8,10)+":"+startDate.substring(10,12)));



                    // The icons are clickable here. onClick still refuses a punch only when
                    // signStatus is "NOT_ACTIVED", and otherwise calls punch().
                    day1Icon.setClickable(true);
                    day2Icon.setClickable(true);
                    day3Icon.setClickable(true);

                    day1Icon.setImageResource(R.drawable.zqjh_wks_shape);
                    day2Icon.setImageResource(R.drawable.zqjh_wks_shape);
                    day3Icon.setImageResource(R.drawable.zqjh_wks_shape);

                    // Day 1 is the start date itself. Days 2 and 3 come from plusDays 1 and 2,
                    // with the result's dashes turned into dots.
                    day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8));
                    day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 1).replace("-", "."));
                    day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 2).replace("-", "."));

                    day1DateText.setTextColor(context.getResources().getColor(R.color.sign_nostart));
                    day2DateText.setTextColor(context.getResources().getColor(R.color.sign_nostart));
                    day3DateText.setTextColor(context.getResources().getColor(R.color.sign_nostart));

                }else if ("PROCESSING".equals(challengeStatus)) {

                    // Running: the user details, running badge, share button, failed-participant
                    // count and the day card are shown. The day rows then depend on isSign.
                    detailsTipText.setVisibility(View.VISIBLE);
                    operationRecordButton.setVisibility(View.VISIBLE);
                    detailsAndOperation.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.VISIBLE);
                    bindUserAndDate(startDate,money);
                    descriptionLayout.setVisibility(View.GONE);

                    settlingIcon.setVisibility(View.VISIBLE);
                    settlingIcon.setImageResource(R.drawable.cjwc_jxz_bq_pic);

                    tipsText.setVisibility(View.VISIBLE);
                    countdownLayout.setVisibility(View.GONE);
                    shareButton.setVisibility(View.VISIBLE);
                    String outPersons = bean.failPersons;
                    outText.setVisibility(View.VISIBLE);
                    outText2.setVisibility(View.VISIBLE);
                    outPersonText.setVisibility(View.VISIBLE);
                    outPersonText.setText(outPersons);
                    countContainer.setVisibility(View.VISIBLE);
                    containerLayout.setVisibility(View.VISIBLE);
                    cardContainer.setVisibility(View.VISIBLE);
                    ruleLayout.setVisibility(View.GONE);
                    checkDetailsButton.setVisibility(View.GONE);

                    // A missing or literal "null" sign status stops after the common setup, so the
                    // day icons keep their earlier state.
                    if (signStatus == null || "null".equals(signStatus)){
                        return;
                    }

                    // The record count is the index of the next day to sign. 0 makes day 1 active,
                    // 1 makes day 2 active, 2 makes day 3 active, and 3 or more means every day is
                    // done.
                    if ("PROCESSING".equals(signStatus)) {

                        int currentCount = list.size();
                        if (currentCount > 0){
                            day1Time.setVisibility(View.VISIBLE);
                            day2Time.setVisibility(View.VISIBLE);
                            day3Time.setVisibility(View.VISIBLE);
                        }else {
                            day1Time.setVisibility(View.GONE);
                            day2Time.setVisibility(View.GONE);
                            day3Time.setVisibility(View.GONE);
                        }

                        // Exactly one icon is clickable and pulses with a hand pointer in cases 0
                        // to 2. Earlier days show success styling and their recorded times.
                        switch (currentCount) {
                            // Nothing signed yet: day 1 gets the running icon and colour, while
                            // days 2 and 3 are not started and cannot be clicked.
                            case 0:

                                if ("U".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_ks_shape);
                                    day1Icon.setClickable(true);
                                }else if ("D".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_ks_shape);
                                    day1Icon.setClickable(true);
                                }
                                day1DateText.setTextColor(context.getResources().getColor(R.color.challenge_running_color));
                                day2Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                day3Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                day2Icon.setClickable(false);
                                day3Icon.setClickable(false);

                                day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8));
                                day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 1).replace("-", "."));
                                day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 2).replace("-", "."));

                                // Day 1 shows the start-sign tip, not a random success line,
                                // because there is no success yet.
                                tipsText.setText(R.string.start_sign_tip);

                                // startHandAnimation records this view in currentHand, so the
                                // success, expiry and final-status paths can stop it later.
                                hand1.setVisibility(View.VISIBLE);
                                startHandAnimation(hand1);

                                break;
                            // One day signed: day 1 shows success with its recorded time, day 2
                            // becomes the clickable running day, and day 3 is not started.
                            case 1:

                                if ("U".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_ks_shape);
                                    day2Icon.setClickable(true);
                                }else if ("D".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_ks_shape);
                                    day2Icon.setClickable(true);
                                }
                                day2DateText.setTextColor(context.getResources().getColor(R.color.challenge_running_color));
                                day3Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                day1Icon.setClickable(false);
                                day3Icon.setClickable(false);
                                String time11 = list.get(0).time;

                                day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8));
                                day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 1).replace("-", "."));
                                day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 2).replace("-", "."));

                                day1DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                // A random line from the success string array, or an empty string
                                // if the activity is finishing.
                                tipsText.setText(randomSuccessText());
                                day1Time.setText(time11);

                                day1Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                                hand2.setVisibility(View.VISIBLE);
                                startHandAnimation(hand2);

                                break;
                            // Two days signed: days 1 and 2 show success with their times, and day
                            // 3 is the clickable running day.
                            case 2:

                                if ("U".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day3Icon.setImageResource(R.drawable.zqjh_ks_shape);
                                    day3Icon.setClickable(true);
                                }else if ("D".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day3Icon.setImageResource(R.drawable.zqjh_ks_shape);
                                    day3Icon.setClickable(true);
                                }

                                day3DateText.setTextColor(context.getResources().getColor(R.color.challenge_running_color));
                                day1Icon.setClickable(false);
                                day2Icon.setClickable(false);
                                String time1 = list.get(0).time;
                                String time2 = list.get(1).time;

                                day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8));
                                day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 1).replace("-", "."));
                                day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 2).replace("-", "."));

                                day1DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day2DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                tipsText.setText(randomSuccessText());
                                day1Time.setText(time1);
                                day2Time.setText(time2);

                                day1Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day2Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                                hand3.setVisibility(View.VISIBLE);
                                startHandAnimation(hand3);

                                break;
                            // Three or more records: all days show success with the first three
                            // recorded times, and none is clickable. The count guarantees that
                            // indexes 0 to 2 exist.
                            default:


                                day1Icon.setClickable(false);
                                day2Icon.setClickable(false);
                                day3Icon.setClickable(false);
                                if ("U".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day3Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                }else if ("D".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day3Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                }
                                time1 = list.get(0).time;
                                time2 = list.get(1).time;
                                String time3 = list.get(2).time;

                                day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8));
                                day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 1).replace("-", "."));
                                day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 2).replace("-", "."));

                                day1DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day2DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day3DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day1Time.setText(time1);
                                day2Time.setText(time2);
                                day3Time.setText(time3);

                                day1Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day2Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day3Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                                break;
                        }

                    }else if ("NOT_ACTIVED".equals(signStatus)) {

                        // Same icon layout as the PROCESSING case, but with no hand pointer.
                        // Clickable icons here lead only to the not-started tip, because
                        // signStatus is "NOT_ACTIVED".
                        int currentCount = list.size();
                        if (currentCount > 0){
                            day1Time.setVisibility(View.VISIBLE);
                            day2Time.setVisibility(View.VISIBLE);
                            day3Time.setVisibility(View.VISIBLE);
                        }else {
                            day1Time.setVisibility(View.GONE);
                            day2Time.setVisibility(View.GONE);
                            day3Time.setVisibility(View.GONE);
                        }
                        switch (currentCount) {
                            // No records: every day shows as not started, and the tip gives the
                            // start date and time sliced from bean.start.
                            case 0:
                                day1Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                day2Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                day3Icon.setImageResource(R.drawable.zqjh_wks_shape);

                                day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8));
                                day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 1).replace("-", "."));
                                day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 2).replace("-", "."));

                                tipsText.setText(String.format(context.getResources().getString(R.string.official_tips),
                                        startDate.substring(0, 4), startDate.substring(4, 6), startDate.substring(6, 8), startDate.substring(8, 10) + ":" + startDate.substring(10, 12)));

                                day1Icon.setClickable(true);
                                day2Icon.setClickable(true);
                                day3Icon.setClickable(true);

                                break;
                            // One record: day 1 shows success with its time, and days 2 and 3 stay
                            // not started but clickable.
                            case 1:


                                if ("U".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                    day3Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                }else if ("D".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                    day3Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                }
                                String time11 = list.get(0).time;

                                day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8));
                                day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 1).replace("-", "."));
                                day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 2).replace("-", "."));

                                day1DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                tipsText.setText(randomSuccessText());
                                day1Time.setText(time11);

                                day1Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                                day1Icon.setClickable(false);
                                day2Icon.setClickable(true);
                                day3Icon.setClickable(true);

                                break;
                            // Two records: days 1 and 2 show success with their times, and day 3
                            // stays clickable.
                            case 2:

                                if ("U".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day3Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                }else if ("D".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day3Icon.setImageResource(R.drawable.zqjh_wks_shape);
                                }
                                String time1 = list.get(0).time;
                                String time2 = list.get(1).time;

                                day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8));
                                day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 1).replace("-", "."));
                                day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 2).replace("-", "."));

                                day1DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day2DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                tipsText.setText(randomSuccessText());
                                day1Time.setText(time1);
                                day2Time.setText(time2);

                                day1Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day2Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                                day1Icon.setClickable(false);
                                day2Icon.setClickable(false);
                                day3Icon.setClickable(true);

                                break;
                            // Three or more records: all days show success with their times and
                            // none is clickable.
                            default:

                                if ("U".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day3Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                }else if ("D".equals(subType)) {
                                    day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                    day3Icon.setImageResource(R.drawable.zqjh_cg_shape);
                                }
                                time1 = list.get(0).time;
                                time2 = list.get(1).time;
                                String time3 = list.get(2).time;

                                day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8));
                                day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 1).replace("-", "."));
                                day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 2).replace("-", "."));

                                day1DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day2DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day3DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day1Time.setText(time1);
                                day2Time.setText(time2);
                                day3Time.setText(time3);

                                day1Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day2Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                                day3Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                                day1Icon.setClickable(false);
                                day2Icon.setClickable(false);
                                day3Icon.setClickable(false);

                                break;
                        }

                    }else if ("EXPIRED".equals(signStatus)) {

                        // Expired during the running phase: the days are marked as final, but the
                        // delayed result page is scheduled only when called with "SETTLING".
                        showFinalStatus("PROCESSING");

                    }

                }

            }

        }

        /**
         * Shows the agree and disagree totals in a shortened form. The whole counter block is
         * hidden when the adapter has no participant rows, whatever the counts are.
         */
        public void updateCounts(int agree,int disagree){
            if (list2.size() == 0) {
                countContainer.setVisibility(View.GONE);
            }else {

                countContainer.setVisibility(View.VISIBLE);

                // Below 10000 the raw number is shown. Up to 100000000 the value is divided by
                // 10000 and given the ten-thousand suffix. For example, 25000 becomes 2.5, which
                // "#0" rounds half-even to "2", while 35000 becomes 3.5 and rounds to "4". A
                // negative value fails the first test and takes the second branch.
                if (agree >= 0 && agree < 10000) {
                    agreeNumText.setText(String.valueOf(agree));
                } else if (agree < 100000000) {
                    agreeNumText.setText(format.format(agree / 10000f) + context.getResources().getString(R.string.good_habit_tenthousand));
                } else {
                    // At or above 100000000 the value is divided by 1e8 and given the
                    // hundred-million suffix. For example, 250000000 gives 2.5, shown as "2".
                    agreeNumText.setText(format.format(agree / 1.0E8F) + context.getResources().getString(R.string.one_hundred_million));
                }

                if (disagree >= 0 && disagree < 10000) {
                    disagreeNumText.setText(String.valueOf(disagree));
                } else if (disagree < 100000000) {
                    disagreeNumText.setText(format.format(disagree / 10000f) + context.getResources().getString(R.string.good_habit_tenthousand));
                } else {
                    disagreeNumText.setText(format.format(disagree / 1.0E8F) + context.getResources().getString(R.string.one_hundred_million));
                }
            }
        }

        /**
         * Handles every header click by view id. The tracking call at the end runs for every
         * click, including refused punch taps.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            Intent intent;

            switch (v.getId()){
                // Only the first tap while canBack is true posts a NamedFlag named "NEED" with
                // enabled false. Later taps do nothing until canBack is set to true again.
                case R.id.offical_back:
                    LogUtils.error("canBack=" + canBack);
                    if (canBack) {
                        canBack = false;
                        LogUtils.error("canBack=" + canBack);
                        NamedFlag namedFlag = new NamedFlag();
                        namedFlag.setEnabled(false);
                        namedFlag.setName("NEED");
                        EventBus.getDefault().post(namedFlag);
                    }

                    break;
                // Shares the challenge invite page with a title and tag per subtype, and records
                // an analytics event. Any other subtype does nothing.
                case R.id.offical_share:

                    if ("U".equals(subType)) {
                        ShareHelper.shareChallengeInvite(appContext, HttpUrlConfig.challengeH5Baseurl + "/snailH5/share-plan-mornning.html", "早起挑战", "早起挑战", "challenge_u");
                        AnalyticsTracker.trackChallengeDeterminationShow(appContext, "OfficialU");
                    }else if ("D".equals(subType)) {
                        ShareHelper.shareChallengeInvite(appContext, HttpUrlConfig.challengeH5Baseurl + "/snailH5/share-plan-mornning.html", "早睡挑战", "早睡挑战", "challenge_d");
                        AnalyticsTracker.trackChallengeDeterminationShow(appContext, "OfficialD");
                    }

                    break;
                case R.id.iv_day1:

                    // A day tap is refused with a tip while the sign status is not started.
                    // Otherwise it starts a punch bound to that day's icon, date and time views.
                    if("NOT_ACTIVED".equals(signStatus)){
                        progressHud.showInfoWithStatus(context.getResources().getString(R.string.no_start_tip));
                        break;
                    }
                    LogUtils.error("可以打卡");
                    punch(day1Icon, day1DateText, day1Time);

                    break;
                case R.id.iv_day2:

                    if("NOT_ACTIVED".equals(signStatus)){
                        progressHud.showInfoWithStatus(context.getResources().getString(R.string.no_start_tip));
                        break;
                    }
                    LogUtils.error("可以打卡");
                    punch(day2Icon, day2DateText, day2Time);

                    break;
                case R.id.iv_day3:

                    if("NOT_ACTIVED".equals(signStatus)){
                        progressHud.showInfoWithStatus(context.getResources().getString(R.string.no_start_tip));
                        break;
                    }
                    LogUtils.error("可以打卡");
                    punch(day3Icon, day3DateText, day3Time);

                    break;
                case R.id.check_details:

                    // Opens the subtype's help page in the protocol web view. With any other
                    // subtype, the intent carries only the isShare extra.
                    intent = new Intent(context, WebViewActivityForProtocol.class);

                    if ("U".equals(subType)) {
                        intent.putExtra("url", HttpUrlConfig.challengeH5Baseurl + "/snailH5/help-plan-mornning.html");
                        intent.putExtra("Discription", context.getResources().getString(R.string.up_challenge_protocol));
                    }else if ("D".equals(subType)) {
                        intent.putExtra("url", HttpUrlConfig.challengeH5Baseurl + "/snailH5/help-plan-night.html");
                        intent.putExtra("Discription", context.getResources().getString(R.string.sleep_challenge_protocol));
                    }

                    intent.putExtra("isShare",1);
                    context.startActivity(intent);
                    break;
                case R.id.check_operation_record:

                    intent = new Intent(context,ChallengeOperationRecordActivity.class);
                    context.startActivity(intent);

                    break;

            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Freezes the day card once signing has expired. It stops the hand pointer, locks all
         * icons and marks each unsigned day as failed with the out string. With 0 records all
         * three days fail, with 1 day 1 succeeds, and with 2 days 1 and 2 succeed. With 3 or more
         * records nothing is restyled. The "SETTLING" caller also gets a one-shot result page.
         */
        private void showFinalStatus(String from) {

            if (currentHand != null) {
                stopHandAnimation(currentHand);
                currentHand.setVisibility(View.GONE);
            }
            if (bean != null) {
                String startDate = bean.start;
                // A null or literal "null" start skips the day card but still allows the delayed
                // result page below.
                if (startDate != null && !"null".equals(startDate)) {
                    day1Icon.setClickable(false);
                    day2Icon.setClickable(false);
                    day3Icon.setClickable(false);

                    day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6, 8));
                    day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 1).replace("-", "."));
                    day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8), 2).replace("-", "."));
                    // Time rows are shown because failed days print the out string in them.
                    day1Time.setVisibility(View.VISIBLE);
                    day2Time.setVisibility(View.VISIBLE);
                    day3Time.setVisibility(View.VISIBLE);
                    int currentCount = list.size();
                    switch (currentCount) {
                        case 0:
                            day1Icon.setImageResource(R.drawable.zqjh_sb_shape);
                            setFailStyle(day1DateText,day1Time,context.getResources().getString(R.string.out));
                            day2Icon.setImageResource(R.drawable.zqjh_sb_shape);
                            setFailStyle(day2DateText,day2Time,context.getResources().getString(R.string.out));
                            day3Icon.setImageResource(R.drawable.zqjh_sb_shape);
                            setFailStyle(day3DateText,day3Time,context.getResources().getString(R.string.out));
                            tipsText.setText("");

                            break;
                        case 1:
                            day2Icon.setImageResource(R.drawable.zqjh_sb_shape);
                            setFailStyle(day2DateText,day2Time,context.getResources().getString(R.string.out));

                            day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                            day1DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                            String time1 = list.get(0).time;
                            day1Time.setText(time1);
                            day1Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                            day3Icon.setImageResource(R.drawable.zqjh_sb_shape);
                            setFailStyle(day3DateText,day3Time,context.getResources().getString(R.string.out));
                            tipsText.setText("");

                            break;
                        case 2:

                            day3Icon.setImageResource(R.drawable.zqjh_sb_shape);
                            setFailStyle(day3DateText,day3Time,context.getResources().getString(R.string.out));

                            day1Icon.setImageResource(R.drawable.zqjh_cg_shape);
                            day1DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                            String time11 = list.get(0).time;
                            day1Time.setText(time11);
                            day1Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                            day2Icon.setImageResource(R.drawable.zqjh_cg_shape);
                            day2DateText.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                            String time2 = list.get(1).time;
                            day2Time.setText(time2);
                            day2Time.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                            tipsText.setText("");

                            break;
                        default:

                            break;
                    }

                }

                // After one second, the no-sign result page opens only if the prefs flag is false.
                // The flag is then set to true, so the page opens once until the NOT_ACTIVED
                // branch resets it.
                if ("SETTLING".equals(from)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The default of true means the page is never opened if the flag was
                            // never written.
                            boolean showed = PrefsUtils.getBoolean(appContext, "OFFICICAL_FAIL_NO_SIGN_SHOWED", true);

                            if (!showed) {
                                SwitchState switchState = new SwitchState();
                                switchState.setEnabled(true);
                                EventBus.getDefault().post(switchState);

                                openResultPage("FAIL_NO_SIGN");
                                PrefsUtils.saveBoolean(appContext, "OFFICICAL_FAIL_NO_SIGN_SHOWED", true);
                            }
                        }
                    }, 1000);
                }
            }
        }

        /**
         * The first argument receives the day's date text and the second its time text. Both are
         * coloured with the fail colour, and the time text is replaced with outStr.
         */
        private void setFailStyle(TextView weekText, TextView dateText,String outStr){
            weekText.setTextColor(context.getResources().getColor(R.color.challenge_fail_color));
            dateText.setTextColor(context.getResources().getColor(R.color.challenge_fail_color));
            dateText.setText(outStr);
        }

        /**
         * Handles a punch that the server rejected as too late. It needs currentPunchView from
         * punch(), and otherwise does nothing. It stops the blink and hand, dismisses the
         * reminder, shows the server time in the fail colour, and marks the icon failed. It then
         * posts SwitchState with enabled true and opens the FAIL result page after one second.
         */
        private void onPunchExpired() {

            if (currentPunchView != null) {
                currentPunchView.clearAnimation();

                // punchClockBean is null only if no reply has been parsed, and then the day's
                // texts keep their colours.
                if (punchClockBean != null) {

                    currentDateView.setTextColor(context.getResources().getColor(R.color.challenge_fail_color));
                    currentTimeView.setTextColor(context.getResources().getColor(R.color.challenge_fail_color));

                    currentTimeView.setVisibility(View.VISIBLE);
                    currentTimeView.setText(punchClockBean.time);

                }
                if (currentHand != null) {
                    stopHandAnimation(currentHand);
                    currentHand.setVisibility(View.GONE);
                }
                if (notifyDialog != null && notifyDialog.isShowing()) {
                    notifyDialog.dismiss();
                }
                progressHud.showInfoWithStatus("已过打卡期限");

                if ("U".equals(subType)) {
                    currentPunchView.setImageResource(R.drawable.zqjh_sb_shape);
                }else if ("D".equals(subType)) {
                    currentPunchView.setImageResource(R.drawable.zqjh_sb_shape);
                }

                SwitchState switchState = new SwitchState();
                switchState.setEnabled(true);
                EventBus.getDefault().post(switchState);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openResultPage("FAIL");
                    }
                }, 1000);

            }
        }

        /**
         * Handles an accepted punch: it stops the blink and hand, dismisses the reminder, shows
         * the server time in the success colour and marks the icon successful. It then opens a
         * success dialog, posts SwitchState, and either reports the last day with ActiveState or
         * picks a new tip.
         */
        private void onPunchSuccess() {

            if (currentPunchView!= null) {

                currentPunchView.clearAnimation();
                if (punchClockBean != null) {

                    currentDateView.setTextColor(context.getResources().getColor(R.color.challenge_success_color));
                    currentTimeView.setTextColor(context.getResources().getColor(R.color.challenge_success_color));

                    currentTimeView.setVisibility(View.VISIBLE);
                    currentTimeView.setText(punchClockBean.time);

                }
                if (currentHand != null) {
                    stopHandAnimation(currentHand);
                    currentHand.setVisibility(View.GONE);
                }

                if (notifyDialog != null && notifyDialog.isShowing()) {
                    notifyDialog.dismiss();
                }

                if ("U".equals(subType)) {
                    currentPunchView.setImageResource(R.drawable.zqjh_cg_shape);
                } else if ("D".equals(subType)) {
                    currentPunchView.setImageResource(R.drawable.zqjh_cg_shape);
                }

                // Dialogs are opened only while the Activity is not finishing, and only when the
                // punch result, records and bean are all present.
                if (!((Activity) context).isFinishing()) {
                    if (punchClockBean != null) {
                        if (list != null) {
                            if (bean != null) {
                                String punchClock = punchClockBean.date;
                                // punchClockBean.date comes from an int in yyyyMMdd order. It is
                                // rebuilt as yyyy-MM-dd so that DateUtils3.weekdayName can name
                                // the weekday.
                                String week = DateUtils3.weekdayName(punchClock.substring(0, 4) + "-" + punchClock.substring(4, 6) + "-" + punchClock.substring(6, 8));
                                String time = punchClockBean.time;

                                // Builds the display string: year, month and day with their
                                // markers, then the weekday and the hh:mm time.
                                String timeStr = punchClock.substring(0, 4) + "年" + punchClock.substring(4, 6) + "月" + punchClock.substring(6, 8) + "日 " + week + " " + time;
                                // The records still exclude this punch, so one is added. Java
                                // evaluates left to right, so size 2 gives 2 + 1 = 3 before the
                                // empty string turns it into "3".
                                String punch1 = list.size() + 1 + "";
                                String issue = bean.issue;
                                // Falls back to the issue passed in through setData when the bean
                                // has none.
                                if (issue == null) {
                                    issue = signSuccessIssue;
                                }
                                // Logged-in users get the shareable success card, and others get
                                // the VIP prompt dialog, which can open the same card.
                                if (LoginUtils.isLoggedIn()) {
                                    showSignSuccessDialog(timeStr, issue, punch1);
                                } else {
                                    showSignSuccessVipDialog(timeStr, issue, punch1);
                                }

                            }
                        }

                    }

                }

                SwitchState switchState = new SwitchState();
                switchState.setEnabled(true);
                EventBus.getDefault().post(switchState);

                if (punchClockBean != null) {

                    // When the server flags this as the last successful day, an ActiveState with
                    // active true is posted. Otherwise the tip line gets a new random success
                    // text.
                    if (punchClockBean.lastSuccess) {
                        ActiveState activeState = new ActiveState();
                        activeState.setActive(true);
                        EventBus.getDefault().post(activeState);
                    }else {

                        if (list != null) {
                            tipsText.setText(randomSuccessText());

                        }
                    }
                }

                LogUtils.error("打卡成功");
            }
        }

        /**
         * Created on the thread that builds the holder, which is the main thread in
         * onCreateViewHolder, so every message case may touch views. Codes: 0 server failure, 1
         * success, 2 too late, 3 too early, 4 unknown user, 5 no current challenge, 6 request
         * failure. It also runs the delayed result-page runnables.
         */
        private  Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what){
                    // Server failure: logs the operation and analytics, then stops the blink and
                    // re-enables the day icon and the reminder's sign button so that the user can
                    // try again.
                    case 0:
                        //与服务器连接失败

                        ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡失败(连接服务器失败)", null);

                        if ("U".equals(subType)) {
                            AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_U", "SERVER_FAIL");
                        }else if ("D".equals(subType)) {
                            AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_D", "SERVER_FAIL");
                        }

                        if (notifyDialog != null && notifyDialog.isShowing()) {
                            notifyDialog.dismiss();
                        }
                        if (currentPunchView != null) {
                            currentPunchView.clearAnimation();
                        }

                        if (currentPunchView != null) {
                            currentPunchView.setClickable(true);
                            enableSignButton();
                            LogUtils.error("打卡true");
                        }

                        progressHud.showInfoWithStatus("打卡失败");
                        break;
                    // punchClockBean is assigned in onSuccess just before message 1 is sent, so on
                    // that path the logging check passes.
                    case 1://打卡成功

                        if (punchClockBean != null) {
                            ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡成功", null);
                            if ("U".equals(subType)) {
                                AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_U", "SUCCESS");
                            }else if ("D".equals(subType)) {
                                AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_D", "SUCCESS");
                            }
                        }

                        // The signed day stays unclickable, along with the reminder's sign button,
                        // so the same day cannot be punched twice.
                        if (currentPunchView != null) {
                            currentPunchView.setClickable(false);
                            disableSignButton();
                            LogUtils.error("打卡false");
                        }

                        onPunchSuccess();

                        break;
                    // Too late: the icon stays locked, the failure is logged, and onPunchExpired
                    // shows the failed state and schedules the FAIL result page.
                    case 2: //已过打卡期限

                        if (currentPunchView != null) {
                            currentPunchView.setClickable(false);
                            disableSignButton();
                            LogUtils.error("打卡false");
                        }

                        ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡失败(已过打卡期限)", null);
                        if ("U".equals(subType)) {
                            AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_U", "SIGN_TOO_LATE");
                        }else if ("D".equals(subType)) {
                            AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_D", "SIGN_TOO_LATE");
                        }

                        onPunchExpired();

                        break;
                    // Too early: the reminder is closed, and the icon and sign button are
                    // re-enabled without any message to the user.
                    case 3://打卡早
                        if (notifyDialog != null && notifyDialog.isShowing()) {
                            notifyDialog.dismiss();
                        }
                        if (currentPunchView != null) {
                            currentPunchView.clearAnimation();
                        }

                        if (currentPunchView != null) {
                            currentPunchView.setClickable(true);
                            enableSignButton();
                            LogUtils.error("打卡true");
                        }

                        break;
                    // Unknown user: the reminder is closed, the icon is restored for another try,
                    // and a short HUD message is shown.
                    case 4://用户不存在
                        if (notifyDialog != null && notifyDialog.isShowing()) {
                            notifyDialog.dismiss();
                        }
                        if (currentPunchView != null) {
                            currentPunchView.clearAnimation();
                        }

                        if (currentPunchView != null) {
                            currentPunchView.setClickable(true);
                            enableSignButton();
                            LogUtils.error("打卡true");
                        }

                        progressHud.showInfoWithStatus("用户不存在");

                        break;
                    // No current challenge: the icon is restored, the operation and analytics are
                    // logged, and a HUD message is shown.
                    case 5://当前挑战不存在
                        if (notifyDialog != null && notifyDialog.isShowing()) {
                            notifyDialog.dismiss();
                        }
                        if (currentPunchView != null) {
                            currentPunchView.clearAnimation();
                        }

                        if (currentPunchView != null) {
                            currentPunchView.setClickable(true);
                            enableSignButton();
                            LogUtils.error("打卡true");
                        }

                        ChallengeRecordUtils.saveChallengeOperation("", null, null, "挑战已结束", null);

                        if ("U".equals(subType)) {
                            AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_U", "NO_CURRENT_CHALLENGE");
                        }else if ("D".equals(subType)) {
                            AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_D", "NO_CURRENT_CHALLENGE");
                        }

                        progressHud.showInfoWithStatus("没有挑战可打卡");

                        break;

                    // Request failure or timeout: the icon is restored, then a dialog is shown
                    // whose only button finishes the Activity. The dialog is skipped if the
                    // Activity is already finishing.
                    case 6://连接超时
                        ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡失败(连接超时)", null);

                        if ("U".equals(subType)) {
                            AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_U", "CONNECT_TIME_OUT");
                        }else if ("D".equals(subType)) {
                            AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_D", "CONNECT_TIME_OUT");
                        }

                        if (notifyDialog != null && notifyDialog.isShowing()) {
                            notifyDialog.dismiss();
                        }
                        if (currentPunchView != null) {
                            currentPunchView.clearAnimation();
                        }

                        if (currentPunchView != null) {
                            currentPunchView.setClickable(true);
                            enableSignButton();
                            LogUtils.error("打卡true");
                        }

                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context).build();
                        customAlertDialog.setTitle("提示");
                        customAlertDialog.setMessage("连接超时，请尝试切换网络或重新登录");
                        customAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                ((Activity)context).finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        if (!((Activity)context).isFinishing()) {
                            customAlertDialog.show();
                        }

                        break;

                    default:
                        break;
                }
            }
        };

        /**
         * Builds the reusable observer for punch replies. onSuccess reads the JSON status and
         * message, and onFailure always sends code 6. The BaseView cast ties the observer to the
         * Activity.
         */
        private void initSubscriber(Context context) {

            punchClockObserver = new BaseRequestObserver(((BaseView)context)){

                @Override
                protected void onSuccess(String response) throws Exception {
                    LogUtils.error("请求打卡的结果:" + response);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        int status = jsonObject.optInt("status");
                        String message = jsonObject.optString("message");
                        // Only status 200 with message "OK" carries a result object. The 406
                        // messages map to codes 4, 5, 3 and 0, and anything else maps to 0.
                        if (status == 200 && "OK".equals(message)) {

                            JSONObject result = jsonObject.optJSONObject("result");
                            String unique = result.optString("unique");
                            long created = result.optLong("created");
                            long updated = result.optLong("updated");
                            String punchStatus = result.optString("status");
                            // date and time arrive as ints and are turned back into digit strings.
                            // For example, a time of 73005 becomes "73005".
                            String date = result.optInt("date") + "";
                            String time = result.optInt("time") + "";
                            String reason = result.optString("reason");
                            boolean rSuccess = result.optBoolean("rSuccess");

                            punchClockBean = new PunchClockBean();
                            punchClockBean.unique = unique;
                            punchClockBean.created = created;
                            punchClockBean.updated = updated;
                            punchClockBean.punch_clock_status = punchStatus;
                            punchClockBean.date = date;

                            String timeNew = "";
                            // Five digits are read as Hmmss with the hour's leading zero dropped,
                            // so "73005" becomes "07:30". Six digits are HHmmss, so "223015"
                            // becomes "22:30". Any other length leaves timeNew empty.
                            if (time.length() == 5) {
                                timeNew = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                            } else if (time.length() == 6) {
                                timeNew = time.substring(0, 2) + ":" + time.substring(2, 4);
                            }
                            // A sign one minute after the subtype's deadline is shown as the
                            // deadline itself: "08:01" becomes "08:00" for U, and "23:01" becomes
                            // "23:00" for D.
                            if ("U".equals(subType)) {
                                if ("08:01".equals(timeNew)) {
                                    timeNew = "08:00";
                                }
                            }else if ("D".equals(subType)) {
                                if ("23:01".equals(timeNew)) {
                                    timeNew = "23:00";
                                }
                            }

                            punchClockBean.time = timeNew;
                            punchClockBean.reason = reason;
                            punchClockBean.lastSuccess = rSuccess;

                            // Any result status other than SUCCESS or FAIL sends no message.
                            if ("SUCCESS".equals(punchStatus)) {
                                handler.sendEmptyMessage(1);
                            }else if ("FAIL".equals(punchStatus)) {
                                //处理打卡失败
                                handler.sendEmptyMessage(2);
                            }

                        } else if (status == 406 && "user-not-exists".equals(message)) {
                            // Codes 4, 5 and 3 are each tied to one 406 message text. The log line
                            // records which message arrived.
                            handler.sendEmptyMessage(4);
                            LogUtils.error("message:" + message);
                        }else if (status == 406 && "no-current-challenge".equals(message)) {
                            handler.sendEmptyMessage(5);
                            LogUtils.error("message:" + message);
                        }else if (status == 406 && "sign-time-too-early".equals(message)) {
                            handler.sendEmptyMessage(3);
                            LogUtils.error("message:" + message);
                        } else if (status == 406 && "system-error".equals(message)) {
                            // system-error and every unmatched status or message fall through to
                            // the same code 0 as a connection failure.
                            handler.sendEmptyMessage(0);
                            LogUtils.error("message:" + message);
                        }else {
                            handler.sendEmptyMessage(0);
                            LogUtils.error("message:" + message);
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON is treated as a server failure (code 0).
                        e.printStackTrace();
                        handler.sendEmptyMessage(0);
                        LogUtils.error("message:" + e.toString());
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // Every transport failure, network or not, takes the timeout path.
                    handler.sendEmptyMessage(6);
                }

                @Override
                protected Observable createRequestObservable() {
                    // Returns a new request each time, or null if signing failed.
                    return OfficialChallengeAdapter.this.getPunchClockRequest();
                }

                // Nothing is done when the request finishes, because every outcome is handled
                // through the Handler codes.
                @Override
                protected void onRequestFinished() {
                }

            };

        }


        /**
         * Opens the result screen with the bean's record id, status, subtype, issue, totals and
         * start date, with the day count fixed at 3. It then posts ActiveState with active true.
         * With a null bean, nothing happens.
         */
        private void openResultPage(String status) {
            if (bean != null) {
                Intent intent = new Intent(context, OfficialChallengeResultActivity.class);
                // NEW_TASK with CLEAR_TOP lets the result screen be started from a delayed
                // runnable and clears any activities above an existing instance in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("challengeId",bean.record);
                intent.putExtra("status",status);
                intent.putExtra("days",3);
                intent.putExtra("type","OFFICIAL");
                intent.putExtra("subType",subType);
                intent.putExtra("flag","OfficialChallengeRunningActivity");
                intent.putExtra("issue",bean.issue);
                intent.putExtra("money",bean.money);
                intent.putExtra("persons",bean.persons);
                intent.putExtra("failPersons",bean.failPersons);
                intent.putExtra("startDate",bean.start);
                context.startActivity(intent);

                ActiveState activeState = new ActiveState();
                activeState.setActive(true);
                EventBus.getDefault().post(activeState);
            }
        }

        /**
         * 打卡图标的闪烁动画
         */
        private void initAnimation(){
            // One blink per second, restarting from the beginning each cycle. It runs until a
            // Handler case or releaseResources clears it from the view.
            blinkAnimation = new BlinkAnimation();
            blinkAnimation.setRepeatCount(-1);//-1表示一直进行
            blinkAnimation.setDuration(1000);
            blinkAnimation.setRepeatMode(Animation.RESTART);
        }

        /**
         * 倒计时
         * @param countdownTime ms
         */
        public void setCountdown(long countdownTime) {

            // CountdownView counts down the given milliseconds. Zero or a negative value stops it
            // and shows all zeros, without firing the end listener.
            if (countdownTime > 0L) {
                countdownView.start(countdownTime);
            } else {
                countdownView.stop();
                countdownView.allShowZero();
            }
        }

        /**
         * Starts one punch for the chosen day. It records that day's views for the reply handlers,
         * locks the icon and the reminder's sign button so that a second tap cannot start another
         * request, and makes the icon blink. It then sends the request, or handles being offline.
         */
        private void punch(ImageView imageView,TextView dateView,TextView timeView){
            currentPunchView = imageView;
            currentDateView = dateView;
            currentTimeView = timeView;
            currentPunchView.setClickable(false);
            disableSignButton();
            LogUtils.error("打卡false");

            LogUtils.error("currentPunchClock=" + currentPunchView + ",punchClock=" + imageView);
            imageView.startAnimation(blinkAnimation);

            // Without a network, no request is built: the lock is undone and the error dialog is
            // shown.
            if (NetworkUtils2.isNetworkAvailable(appContext)) {

                // A null request, from a signing failure, is treated as a server failure through
                // message 0.
                Observable serverRequest = getPunchClockRequest();
                if (serverRequest != null) {

                    // The request runs on the IO scheduler and delivers on the main thread. It is
                    // also bound to the Activity's DESTROY lifecycle event and handed to the
                    // shared punchClockObserver.
                    serverRequest
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((BaseView) context).getLifeSubject()))
                            .subscribe(punchClockObserver);

                }else {
                    handler.sendEmptyMessage(0);
                }

            }else {
                // Offline: the icon and sign button are re-enabled, the blink stops, the attempt
                // is logged and a network dialog is shown.
                currentPunchView.setClickable(true);
                enableSignButton();
                LogUtils.error("打卡true");

                if (currentPunchView != null) {
                    currentPunchView.clearAnimation();
                }

                ChallengeRecordUtils.saveChallengeOperation("点击打卡(网络连接失败)", null, null, null, null);
                if ("U".equals(subType)) {
                    AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_U", "NETWORK_FAIL");
                }else if ("D".equals(subType)) {
                    AnalyticsTracker.trackChallengeSign(appContext, "OFFICIAL_D", "NETWORK_FAIL");
                }

                showNetworkError();

            }

        }


        /**
         * 显示网络错误提示对话框
         */
        private void showNetworkError() {
            // Network dialog: the positive button opens the system settings screen through its
            // action string, and the negative button only records the click.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context).build();
            customAlertDialog.setTitle(context.getResources().getString(R.string.no_has_net))
                    .setMessage(context.getResources().getString(R.string.have_no_netdata));
            customAlertDialog.setPositiveButton(context.getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            customAlertDialog.setNegativeButton(context.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            customAlertDialog.show();
        }

        /**
         * Picks one entry at random from the success string array. A null entry or the literal
         * "null" becomes an empty string, and a finishing Activity also gets an empty string. The
         * array must not be empty, because Random.nextInt(0) throws.
         */
        private String randomSuccessText(){

            if (!((Activity) context).isFinishing()) {
                String[] punchSuccess = context.getResources().getStringArray(R.array.punch_clock_success);
                Random random = new Random();
                int v = random.nextInt(punchSuccess.length);
                String s = punchSuccess[v];
                if (s == null || "null".equals(s)) {
                    s = "";
                }
                return s;
            }else {
                return "";
            }
        }


        /**
         * Success prompt for users who are not logged in. It has a close button, a button that
         * opens the full success card with the same texts, and a button that opens the membership
         * screen tagged by subtype. The dialog can be closed only through its buttons.
         */
        private void showSignSuccessVipDialog(final String dateText, final String issueText, final String countText){
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.challenge_dialog).create();
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_challenge_sign_success_vip, null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The content view is set after show(), sized to the display's full width and height,
            // so the dialog layout covers the whole screen.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(view, params);

            ImageView closeButton = (ImageView) view.findViewById(R.id.iv_close);
            Button showButton = (Button) view.findViewById(R.id.btn_show);
            Button openVipButton = (Button) view.findViewById(R.id.btn_vip);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    LogUtils.error("关闭Pre打卡成功弹窗");

                    if ("U".equals(subType)) {
                        AnalyticsTracker.trackChallengeSignSuccess(appContext, "OFFICIAL_U", "CLOSE_NO_VIP");
                    }else if ("D".equals(subType)) {
                        AnalyticsTracker.trackChallengeSignSuccess(appContext, "OFFICIAL_D", "CLOSE_NO_VIP");
                    }

                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

            showButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showSignSuccessDialog(dateText,issueText,countText);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            openVipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    Intent intent = new Intent(context, SnailMemberActivity.class);

                    if ("U".equals(subType)) {
                        intent.putExtra("source", "OFFICIAL_U");
                    }else if ("D".equals(subType)) {
                        intent.putExtra("source", "OFFICIAL_D");
                    }
                    context.startActivity(intent);

                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Every key, including back, is consumed by returning true, and touches outside are
            // ignored. Only the dialog's own buttons close it.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    }

                    return  true;
                }
            });

            LogUtils.error("弹出Pre打卡成功提示");

        }

        /**
         * Full success card: the user's name, avatar and id from the local database, the punch
         * date string, the issue line and the day count. Its share button captures the card as an
         * image and shares it, and its save button saves the card image to the gallery. It is
         * logged as opened once it is set up.
         */
        private void showSignSuccessDialog(String dateString, String issue,String times){

            signSuccessDialog = new AlertDialog.Builder(context, R.style.challenge_dialog).create();
            LayoutInflater inflater = null;
            String loginUser = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
            List<IDreamUser> list = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(loginUser)).list();
            // With no user row, the profile views keep their layout defaults.
            IDreamUser iDreamUser = list.isEmpty() ? null : list.get(0);
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_official_punch_clock_success,null);
            signSuccessDialog.setCanceledOnTouchOutside(false);
            signSuccessDialog.show();
            //保证对话框大小合适
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            signSuccessDialog.setContentView(view, params);

            final RelativeLayout container = (RelativeLayout) view.findViewById(R.id.rl_container);
            ImageView bg = (ImageView) view.findViewById(R.id.bg);
            ImageView vipShareHeaderImage = (ImageView) view.findViewById(R.id.iv_share);
            ImageView closeImagView = (ImageView) view.findViewById(R.id.iv_close);

            HeadImage vipHeader = (HeadImage) view.findViewById(R.id.iv_userheader);
            TextView vipName = (TextView) view.findViewById(R.id.tv_username);
            TextView vipUId = (TextView) view.findViewById(R.id.tv_woniu_id);
            TextView vipPunchDate = (TextView) view.findViewById(R.id.tv_punch_clock_date);
            TextView vipChallengeDes = (TextView) view.findViewById(R.id.tv_challenge_des);
            TextView actionTips = (TextView) view.findViewById(R.id.tv_tips);
            TextView tips2 = (TextView) view.findViewById(R.id.tv_tips2);

            LinearLayout tipsContain = (LinearLayout) view.findViewById(R.id.ll_container);
            TextView times_tv = (TextView) view.findViewById(R.id.tv_days);

            ImageView tipsLeftIcon = (ImageView) view.findViewById(R.id.iv_tips_left);
            ImageView tipsRightIcon = (ImageView) view.findViewById(R.id.iv_tips_right);

            ImageView saveImageButton = (ImageView) view.findViewById(R.id.iv_saveimage);

            if (iDreamUser != null) {
                String userName = iDreamUser.getUserName();
                if (userName == null || StringUtils2.isBlankText(userName)) {
                    vipName.setText(context.getResources().getString(R.string.empty_name));
                }else {
                    vipName.setText(userName);
                }
                DensityUtils.loadUserHead(iDreamUser, vipHeader);
                String uId = iDreamUser.getUId();
                // The uid is placed into the id format string. A null uid prints as "null" through
                // the empty-string concatenation.
                vipUId.setText(String.format(context.getResources().getString(R.string.official_challenge_book_id), "" + uId));
            }

            vipPunchDate.setText(dateString);

            if ("U".equals(subType)) {
                vipChallengeDes.setText("我正在参加早起计划第"+issue+"期");
            }else if ("D".equals(subType)) {
                vipChallengeDes.setText("我正在参加早睡计划第"+issue+"期");
            }
            actionTips.setText("已坚持打卡");

            times_tv.setText(times);
            tips2.setText("天");

            closeImagView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    LogUtils.error("关闭打卡弹窗");
                    ChallengeRecordUtils.saveChallengeOperation("关闭打卡成功页面", null, null, null, null);

                    if ("U".equals(subType)) {
                        AnalyticsTracker.trackChallengeSignSuccess(appContext, "OFFICIAL_U", "CLOSE");
                    }else if ("D".equals(subType)) {
                        AnalyticsTracker.trackChallengeSignSuccess(appContext, "OFFICIAL_D", "CLOSE");
                    }

                    signSuccessDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            vipShareHeaderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The close, share and save buttons are hidden and the tip icons shown before
                    // the capture, so the saved picture shows the card without its controls.
                    // Everything is restored right after sharing.
                    closeImagView.setVisibility(View.GONE);
                    vipShareHeaderImage.setVisibility(View.GONE);
                    saveImageButton.setVisibility(View.GONE);
                    tipsLeftIcon.setVisibility(View.VISIBLE);
                    tipsRightIcon.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ImageUtils.captureView(container, 0);
                    //储存截屏图片
                    ImageUtils.saveBitmapToFile(bitmap, SnailSleepApplication.picsDir + "/official_sign_share.png");

                    if ("U".equals(subType)) {
                        ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir + "/official_sign_share.png", "challenge_u");
                    }else if ("D".equals(subType)) {
                        ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir + "/official_sign_share.png", "challenge_d");
                    }

                    tipsLeftIcon.setVisibility(View.GONE);
                    tipsRightIcon.setVisibility(View.GONE);
                    closeImagView.setVisibility(View.VISIBLE);
                    vipShareHeaderImage.setVisibility(View.VISIBLE);
                    saveImageButton.setVisibility(View.VISIBLE);

                    ChallengeRecordUtils.saveChallengeOperation("成功分享打卡成功页面", null, null, null, null);

                    if ("U".equals(subType)) {
                        AnalyticsTracker.trackChallengeSignSuccess(appContext, "OFFICIAL_U", "SHARE");
                        AnalyticsTracker.trackSignSuccessShare(appContext, "OfficialU");
                    }else if ("D".equals(subType)) {
                        AnalyticsTracker.trackChallengeSignSuccess(appContext, "OFFICIAL_D", "SHARE");
                        AnalyticsTracker.trackSignSuccessShare(appContext, "OfficialD");
                    }

                    LogUtils.error("成功分享打卡成功页面");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            saveImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    saveShareImage(container);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The back key and every other key are consumed, so the card closes only through its
            // close button.
            signSuccessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    }

                    return  true;
                }
            });

            ChallengeRecordUtils.saveChallengeOperation("弹出打卡成功页面", null, null, null, null);
            if ("U".equals(subType)) {
                AnalyticsTracker.trackChallengeSignSuccess(appContext, "OFFICIAL_U", "OPEN");
            } else if ("D".equals(subType)) {
                AnalyticsTracker.trackChallengeSignSuccess(appContext, "OFFICIAL_D", "OPEN");
            }

            LogUtils.error("弹出打卡成功提示");

        }

        /**
         * Moves the hand left by 1.29 of its own width and back, every 700 ms, without end. It
         * records the view in currentHand and replaces handAnimation, so only the most recent
         * animation can be cancelled through the field.
         */
        public void startHandAnimation(View view) {
            currentHand = view;
            LogUtils.errorTagged("Hand", "" + currentHand);
            handAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.29F,
                    Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            handAnimation.setRepeatMode(Animation.RESTART);
            handAnimation.setRepeatCount(-1);
            handAnimation.setDuration(700);
            view.startAnimation(handAnimation);
        }

        /**
         * Does nothing until some hand animation has been created. It then clears the view's
         * animation and cancels the latest one.
         */
        public void stopHandAnimation(View view) {
            if (handAnimation != null) {
                view.clearAnimation();
                handAnimation.cancel();
            }
        }

        /**
         * Captures the given view as a bitmap and saves it to the gallery with a subtype tag. For
         * any other subtype the bitmap is captured but not saved.
         */
        private void saveShareImage(final View layout) {
            final Bitmap target = ImageUtils.captureView(layout, 0);

            if ("U".equals(subType)) {
                ImageUtils.saveImageToGallery(context, target, "OFFICIAL_U");
            }else if ("D".equals(subType)) {
                ImageUtils.saveImageToGallery(context, target, "OFFICIAL_D");
            }
        }

        /**
         * Shows the full-screen reminder and logs that it opened. Each call builds a new dialog
         * and replaces both notifyDialog and signButton, so later enable and disable calls affect
         * only the newest one.
         */
        public void showNotifyDialog(){
            notifyDialog = new AlertDialog.Builder(context, R.style.challenge_dialog).create();
            LayoutInflater inflater = null;
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_sign_notify, null);
            notifyDialog.setCanceledOnTouchOutside(false);
            notifyDialog.show();
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            notifyDialog.setContentView(view, params);

            ChallengeRecordUtils.saveChallengeOperation("弹出打卡提示", null, null, null, null);

            if ("U".equals(subType)) {
                AnalyticsTracker.trackSignNotify(appContext, "OFFICIAL_U");
            } else if ("D".equals(subType)) {
                AnalyticsTracker.trackSignNotify(appContext, "OFFICIAL_D");
            }

            LogUtils.error("弹出打卡提示");

            signButton = (Button) view.findViewById(R.id.bt_sign);
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // The sign button re-enables the header's back gate and posts a NamedFlag
                    // named "NO" with enabled true, before any punch starts.
                    canBack = true;
                    LogUtils.error("canBack=" + canBack);
                    NamedFlag namedFlag = new NamedFlag();
                    namedFlag.setEnabled(true);
                    namedFlag.setName("NO");
                    EventBus.getDefault().post(namedFlag);

                    // A punch starts only when both the challenge status and the sign status are
                    // PROCESSING. The record count then picks the day: 0 for day 1, 1 for day 2, 2
                    // for day 3, and 3 or more for no punch.
                    if (bean != null) {
                        if (list != null) {
                            if ("PROCESSING".equals(bean.challengeStatus)) {
                                if ("PROCESSING".equals(bean.isSign)) {
                                    int currentCount = list.size();
                                    switch (currentCount) {
                                        case 0:

                                            punch(day1Icon, day1DateText, day1Time);

                                            break;
                                        case 1:
                                            punch(day2Icon, day2DateText, day2Time);

                                            break;
                                        case 2:
                                            punch(day3Icon, day3DateText, day3Time);

                                            break;
                                        default:

                                            break;
                                    }
                                }
                            }
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Every key, including back, is consumed, so the reminder closes only when a punch
            // outcome dismisses it or through releaseResources.
            notifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    }

                 return true;
                }
            });

        }

        /**
         * Null-safe, because the button exists only after the reminder has been shown once.
         */
        public void enableSignButton(){
            if (signButton != null) {
                signButton.setClickable(true);
            }
        }
        public void disableSignButton(){
            if (signButton != null) {
                signButton.setClickable(false);
            }
        }

    }

    /**
     * One participant row: the avatar, name, sex icon, time, tag and an agree or disagree icon
     * with its matching tag styling.
     */
    class PeopleViewHolder extends RecyclerView.ViewHolder {

        private HeadImage avatar;
        private TextView nameText;
        private ImageView sexIcon;
        private TextView tagText;
        private TextView timeText;
        private ImageView agreeIcon;

        public PeopleViewHolder(View v) {
            super(v);
            bindViews(v);
        }

        private void bindViews(View view) {

            avatar = (HeadImage) view.findViewById(R.id.hi_header);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            sexIcon = (ImageView) view.findViewById(R.id.iv_sex);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            tagText = (TextView) view.findViewById(R.id.tv_tag);
            agreeIcon = (ImageView) view.findViewById(R.id.iv_agree_or_disagree);

        }

        /**
         * Fills every view on each bind, because the holder is recycled and would otherwise keep
         * the previous participant's images and colours.
         */
        public void bind(OfficialChallengePeopleBean bean){
            String headUrl = bean.headUrl;
            boolean isAgree = bean.isAgree;
            boolean isMale = bean.isMale;
            String name = bean.name;
            String tag = bean.tag;
            String time = bean.time;
            String type = bean.type;

            // Clears any Glide load still pending for this recycled view, so an earlier row's
            // avatar cannot arrive after this row's image is set.
            com.bumptech.glide.Glide.with(appContext).clear(avatar);
            // Official entries always get the fixed official avatar. Others load headUrl, using
            // the default head on load error, or use the default head directly when the URL is
            // null.
            if ("OFFICIAL".equals(type)) {
                avatar.setImageResource(R.drawable.xcx_sanil_tx);
            }else {
                if (headUrl != null) {
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().dontAnimate().error(R.drawable.head);
                    com.bumptech.glide.Glide.with(appContext).load(headUrl).apply(options).into(avatar);
                } else {
                    avatar.setImageResource(R.drawable.head);
                }
            }

            nameText.setText(name);

            // False, which is also the boolean default, shows the female icon.
            if (isMale) {
                sexIcon.setImageResource(R.drawable.ic_man_mhq);
            }else {
                sexIcon.setImageResource(R.drawable.ic_woman_mhq);
            }

            timeText.setText(time);

            // Agree and disagree differ only in the icon, the tag text colour and the tag border.
            if (isAgree) {
                agreeIcon.setImageResource(R.drawable.wgqz_kp_btn_small);
                tagText.setText(tag);
                tagText.setTextColor(context.getResources().getColor(R.color.offcial_challenge_people_tv_tag_agree_color));
                tagText.setBackgroundResource(R.drawable.tv_borders_agree);
            }else {
                agreeIcon.setImageResource(R.drawable.wgqz_bkp_btn_small);
                tagText.setText(tag);
                tagText.setTextColor(context.getResources().getColor(R.color.offcial_challenge_people_tv_tag_disagree_color));
                tagText.setBackgroundResource(R.drawable.tv_borders_disagree);
            }
        }


    }

    /**
     * Fallback issue for the success dialog. Both the adapter's setData and the header's setData
     * write it. Java runs field initializers before the constructor body, so it is "" from the
     * start, even though it is declared last.
     */
    private String signSuccessIssue = "";

    /**
     * Teardown for the last header created: stops the countdown, cancels the blink and hand
     * animations, dismisses both dialogs, drops pending Handler work and disposes the punch
     * observer. Call it when the owning screen is destroyed.
     */
    public void releaseResources() {
        if (challengeHeaderViewHolder != null) {
            if (challengeHeaderViewHolder.countdownView != null) {
                challengeHeaderViewHolder.countdownView.stop();
            }
            if (challengeHeaderViewHolder.blinkAnimation != null) {
                challengeHeaderViewHolder.blinkAnimation.cancel();
            }
            if (challengeHeaderViewHolder.currentPunchView != null) {
                challengeHeaderViewHolder.currentPunchView.clearAnimation();
            }
            if (challengeHeaderViewHolder.signSuccessDialog != null) {
                challengeHeaderViewHolder.signSuccessDialog.dismiss();
            }
            if (challengeHeaderViewHolder.notifyDialog != null) {
                challengeHeaderViewHolder.notifyDialog.dismiss();
            }
            if (challengeHeaderViewHolder.currentHand != null) {
                challengeHeaderViewHolder.stopHandAnimation(challengeHeaderViewHolder.currentHand);
                challengeHeaderViewHolder.currentHand.setVisibility(View.GONE);
            }
            // A null token removes every pending message and runnable, including the one-second
            // delayed result-page openings.
            challengeHeaderViewHolder.handler.removeCallbacksAndMessages(null);
            if(challengeHeaderViewHolder.punchClockObserver != null){
                // After disposal the field is set to null, so a later punch would subscribe a null
                // observer.
                challengeHeaderViewHolder.punchClockObserver.disposeRequest();
                challengeHeaderViewHolder.punchClockObserver = null;
            }
        }
    }
}
