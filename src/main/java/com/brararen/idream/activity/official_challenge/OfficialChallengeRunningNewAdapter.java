/*
 * Drives a RecyclerView whose first row is a large header for one official three-day sign-in
 * challenge and whose other rows each show one participant with avatar, name, sex icon, time, tag
 * and an agree or disagree mark. The owning screen hands in the challenge, the sign records, the
 * sub type, the participants and the vote counts through setters, and binding copies them into the
 * header holder. The header picks its layout from the challenge status, the sign status and the
 * number of sign records. Tapping a day, or the button of the sign reminder dialog, sends a sign
 * request on a background thread, and the reply comes back as one message to the header's Handler,
 * which redraws the day, opens dialogs, posts EventBus events and may open the result screen.
 * destroy() must be called when the screen closes so pending messages, dialogs and animations
 * stop.
 */
package com.brararen.idream.activity.official_challenge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengePeopleBean;
import com.brararen.idream.data.network.model.challenge.OfficialSignRecordBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import com.brararen.idream.activity.WebViewActivityForProtocol;
import com.brararen.idream.evets.ChallengeResultEvent;
import com.brararen.idream.evets.OfficialChallengeBackNotifyEvent;
import com.brararen.idream.evets.OfficialPaySuccessEvent;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.MyRotateAnimation;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//官方挑战打卡
public class OfficialChallengeRunningNewAdapter extends RecyclerView.Adapter {

    /**
     * Used as a plain Context for inflating and resources, and also cast to Activity for
     * isFinishing, the window manager and finish, so the adapter has to be built with an Activity
     * or those casts throw.
     */
    private Context mContext;
    private OfficialChallengeBean mOfficialChallengeBean;
    /**
     * The header holder made by the last onCreateViewHolder call for the header type.
     * getHeaderViewHolder and destroy reach the header's dialogs, animations and Handler through
     * it, so it stays null until the header row has been created, and a newly created header
     * replaces the old one here.
     */
    private HeaderViewHolder mHeaderViewHolder;
    private String mSubType;
    /**
     * Sign records already made in this challenge. Its size, normally 0 to 3, decides which days
     * are drawn as done and which day is next to sign; record i is shown under day i + 1.
     */
    private List<OfficialSignRecordBean> mSignRecordBeanList;
    /**
     * Issue text used by the success dialog when the challenge bean has no issue. Both
     * setOfficialChallengeBean and the header's bindDatas write it.
     */
    private String mSignSuccessIssue;
    /**
     * Participant rows; adapter position p shows index p - 1 because position 0 is the header.
     * setOfficialChallengePeopleBeans replaces the reference rather than copying, and the list
     * must not be null because getItemCount and the header read its size.
     */
    private List<OfficialChallengePeopleBean> mOfficialChallengePeopleBeans = new ArrayList<>();//参与人员
    /**
     * Vote totals shown by the header's bindPeoplesDatas, which shortens large values with mDf
     * before printing them.
     */
    private int mAgreeNums;//赞成人数
    private int mDisagreeNums;//反对人数
    /**
     * Pattern "#0" prints no fraction digits, so every quotient is rounded to a whole number, for
     * example 1.2345 is printed as "1".
     */
    private DecimalFormat mDf;

    /**
     * Gives the owner the live header holder, for example to call showSignNotify or refreshTime;
     * null before the header has been created.
     */
    public HeaderViewHolder getHeaderViewHolder() {
        return mHeaderViewHolder;
    }

    /**
     * Lets the owning screen reopen the back gate after a back tap has closed it; see the
     * offical_back case in onClick.
     */
    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    /**
     * Gate for the header's back button. A back tap posts its event only while this is true and
     * then sets it false, so repeated taps post a single event until setCanBack(true) or the sign
     * reminder button sets it back.
     */
    private boolean canBack = true;

    /**
     * Set once by destroy(). The header Handler checks it before every message and drops the
     * message when it is set.
     */
    private boolean mDestroyed;

    /**
     * Starts with an empty issue text and an empty sign list, so binding the header before
     * setOfficialChallengeBean has run can read their sizes and values without a null.
     */
    public OfficialChallengeRunningNewAdapter(Context context) {
        mContext = context;
        mSignSuccessIssue = "";
        mSignRecordBeanList = new ArrayList<>();
        mDf = new DecimalFormat("#0");
    }

    /**
     * Stores the given list as it is and notifies nothing, so the caller has to refresh the
     * RecyclerView afterwards for new rows to appear.
     */
    public void setOfficialChallengePeopleBeans(List<OfficialChallengePeopleBean> officialChallengePeopleBeans) {
        mOfficialChallengePeopleBeans = officialChallengePeopleBeans;
    }

    /**
     * Stores the state the header reads on its next bind. Nothing is redrawn here; the header
     * picks these values up only when onBindViewHolder runs for position 0 again.
     */
    public void setOfficialChallengeBean(OfficialChallengeBean officialChallengeBean, List<OfficialSignRecordBean> signRecordBeanList, String subType, String signSuccessIssue) {
        this.mOfficialChallengeBean = officialChallengeBean;
        mSubType = subType;
        this.mSignRecordBeanList = signRecordBeanList;
        this.mSignSuccessIssue = signSuccessIssue;
    }

    /**
     * Values are only stored; they reach the header at its next bind through bindPeoplesDatas.
     */
    public void setAgreeAndDisagreeNums(int agreeNums, int disagreeNums) {
        mAgreeNums = agreeNums;
        mDisagreeNums = disagreeNums;
    }

    /**
     * Only two view types exist: -1 for position 0, the header, and -2 for every participant row
     * under it.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? -1 : -2;
    }

    /**
     * Inflates the header layout for type -1 and the participant layout for type -2. The header
     * holder is also written into the field so destroy() and getHeaderViewHolder can find it; the
     * local variable of the same name only carries the return value.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHeaderViewHolder = null;
        // getItemViewType returns only -1 and -2, so one of these two branches always runs and the
        // returned holder is never null.
        if (viewType == -1) {
            View header = LayoutInflater.from(mContext).inflate(R.layout.header_official_challenge_new, parent, false);
            this.mHeaderViewHolder = new HeaderViewHolder(header);
            mHeaderViewHolder = this.mHeaderViewHolder;
        } else if (viewType == -2) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_official_challenge_new, parent, false);
            mHeaderViewHolder = new ItemViewHolder(itemView);
        }
        return mHeaderViewHolder;
    }

    /**
     * Binds by position. The header takes the adapter's current challenge fields and then the vote
     * counts; a participant row at position 3, for example, shows the entry at index 2.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case -1:
                HeaderViewHolder mHeaderViewHolder = (HeaderViewHolder) holder;
                // Challenge data is bound first and the vote counts second, so the people box
                // visibility chosen by bindPeoplesDatas, based on whether any participants exist,
                // wins over the one the status layout set just before.
                mHeaderViewHolder.bindDatas(mOfficialChallengeBean, mSignRecordBeanList, mSubType, mSignSuccessIssue);
                mHeaderViewHolder.bindPeoplesDatas(mAgreeNums, mDisagreeNums);
                break;
            case -2:
                ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;
                // Subtracting one skips the header row; position 0 never reaches this case because
                // its type is -1.
                OfficialChallengePeopleBean officialChallengePeopleBean = mOfficialChallengePeopleBeans.get(position - 1);
                mItemViewHolder.bindDatas(officialChallengePeopleBean);
                break;
        }
    }

    /**
     * One more than the participant count for the header, so an empty list still shows the header
     * alone and three participants give four rows.
     */
    @Override
    public int getItemCount() {
        return mOfficialChallengePeopleBeans.size() + 1;
    }


    /**
     * Row holder for one participant: looks up its views once and redraws them from a bean on each
     * bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private HeadImage mHeadImage;
        private TextView mTv_name;
        private ImageView mIv_sex;
        private TextView mTv_time;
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

        /**
         * Clears any Glide request on the avatar first, since a recycled holder may still have a
         * load pending for an earlier participant that would otherwise land on this row. OFFICIAL
         * entries get a fixed avatar, other entries load headUrl with the default head as error
         * image, or show the default head directly when the URL is null.
         */
        public void bindDatas(OfficialChallengePeopleBean officialChallengePeopleBean) {

            String headUrl = officialChallengePeopleBean.headUrl;
            boolean isAgree = officialChallengePeopleBean.isAgree;
            boolean isMale = officialChallengePeopleBean.isMale;
            String name = officialChallengePeopleBean.name;
            String tag = officialChallengePeopleBean.tag;
            String time = officialChallengePeopleBean.time;
            String type = officialChallengePeopleBean.type;

            //设置头像
            Glide.with(SnailApplication.getContext()).clear(mHeadImage);
            // OFFICIAL rows use the fixed drawable and never load headUrl, even when one is
            // present.
            if ("OFFICIAL".equals(type)) {
                mHeadImage.setImageResource(R.drawable.xcx_sanil_tx);
            } else {
                if (headUrl != null) {
                    Glide.with(SnailApplication.getContext()).load(headUrl).dontAnimate().error(R.drawable.head).into(mHeadImage);
                } else {
                    mHeadImage.setImageResource(R.drawable.head);
                }
            }
            //设置名字
            mTv_name.setText(name);
            //设置性别
            if (isMale) {
                mIv_sex.setImageResource(R.drawable.wgqz_man_bq);
            } else {
                mIv_sex.setImageResource(R.drawable.wgqz_women_bq);
            }
            //设置时间
            mTv_time.setText(time);
            //设置态度
            if (isAgree) {
                // Agree and disagree differ only in the small icon and in the tag's text colour
                // and border; the tag text itself is the same in both cases.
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

    /**
     * Holds every header view and all sign-in logic. Binding calls setViewsState, which draws the
     * three day icons from the challenge status, the sign status and the record count. Taps go
     * through onClick to punchClock, and the network reply returns through mHandler, which calls
     * the success or failure methods below.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Message codes the network callbacks send to mHandler; each one selects a single case in
         * handleMessage.
         */
        private static final int PUNCH_CLOCK_FAILED = 0;
        private static final int PUNCH_CLOCK_SUCCESS = 1;
        private static final int PUNCH_CLOCK_TOO_LATE = 2;
        private static final int PUNCH_CLOCK_TOO_EARLY = 3;
        private static final int USER_NOT_EXISTS = 4;
        private static final int NO_CURRENT_CHALLENGE = 5;
        private static final int PUNCH_CLOCK_TIME_OUT_FAILED = 6;
        /**
         * Shows short info messages for sign failures and for taps on days whose sign window has
         * not opened.
         */
        private SVProgressHUD svProgressHUD;
        private ImageView mOfficial_bg;
        private ImageView mOffical_back;
        private TextView mOffical_periods;
        private ImageView mOffical_share;
        private LinearLayout mLl_countdown;
        private CountdownView mCountdownView;
        private LinearLayout mLl_persons;
        private TextView mOfficial_joined_persons;
        private TextView mOffical_all_money;
        private LinearLayout mLl_challenge_shuoming;
        private RelativeLayout mRl_container;
        public ImageView mIv_day1;
        private TextView mTv_day1_date;
        private TextView mTv_day1_time;
        private ImageView mIv_day2;
        private TextView mTv_day2_date;
        private TextView mTv_day2_time;
        private ImageView mIv_day3;
        private TextView mTv_day3_date;
        private TextView mTv_day3_time;
        private TextView mOfficial_tips;
        private TextView mTz_tips;
        private TextView mOfficial_out_person;
        private ImageView mOfficial_settling;
        private TextView mCheck_details;
        private FrameLayout mFl_container;
        private LinearLayout mLl_guize;
        private TextView mTv_name_des;
        private TextView mTv_agress_nums;
        private TextView mTv_disagress_nums;
        private ImageView mIv_hand1;
        private ImageView mIv_hand2;
        private ImageView mIv_hand3;
        private TextView mCheck_operation_record;
        /**
         * Starts empty so size() works before bindDatas; after binding it is the same list object
         * that the adapter holds.
         */
        private List<OfficialSignRecordBean> mSignRecordBeanList = new ArrayList<>();
        private OfficialChallengeBean mOfficialChallengeBean;
        private String mSubType;
        /**
         * Sign status from the bound challenge bean; onClick compares it with NOT_ACTIVED to
         * decide between a hint and a sign request.
         */
        private String mIsSign;
        /**
         * Sign success dialog from showSignSuccess; each new one replaces the last, and destroy()
         * dismisses the one kept here.
         */
        private android.app.AlertDialog mDialog;
        /**
         * Full screen sign reminder from showSignNotify. The result paths dismiss it when it is
         * still showing, and destroy() dismisses it too.
         */
        private android.app.AlertDialog mSignNotifyDialog;
        /**
         * One endless rotation shared by all three day icons. It is started on the tapped icon
         * while the request runs and cleared from that icon when a result arrives.
         */
        private MyRotateAnimation mYRotateAnimation;
        /**
         * Icon, date and time views of the day being signed. punchClock sets them and the result
         * methods update these views, so a reply always changes the day that was tapped last.
         */
        private ImageView currentPunchClock;
        private TextView currentPunchClockDate;
        private TextView currentPunchClockTime;
        /**
         * Parsed reply of the last sign request that returned status 200 and OK. It is written on
         * the network callback thread just before the message to mHandler is sent, and stays from
         * an earlier reply when a later request fails.
         */
        private PunchClockBean mPunchClockBean;

        /**
         * Button of the sign reminder dialog; null until showSignNotify runs, which is why
         * signAble and signUnable check it before use.
         */
        private Button mBt_sign;

        //挑战详情页控件;
        private TextView mTv_details_tip;
        private LinearLayout mLl_details;
        private HeadImage mIv_user_icon;
        private ImageView mIv_user_head_member;
        private TextView mTv_username;
        private TextView mTv_id;
        private ImageView mLabel_icon;
        private TextView mLabel_text;
        private TextView mTv_challenge_date;
        private TextView mTv_challenge_sign_time;
        private TextView mTv_challenge_money;

        /**
         * Builds the holder once per created header; all lookups and listeners are set up here,
         * not on each bind.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Looks up every header view, then the personal details block, and registers listeners
         * last, because initEvents uses the views found here.
         */
        private void initViews(View itemView) {
            // The info overlay is tied to the adapter's Context, which is also the Activity used
            // elsewhere in this holder.
            svProgressHUD = new SVProgressHUD(mContext);
            mOfficial_bg = (ImageView) itemView.findViewById(R.id.official_bg);
            mOffical_back = (ImageView) itemView.findViewById(R.id.offical_back);
            mOffical_periods = (TextView) itemView.findViewById(R.id.offical_periods);
            mOffical_share = (ImageView) itemView.findViewById(R.id.offical_share);
            mLl_countdown = (LinearLayout) itemView.findViewById(R.id.ll_countdown);
            mCountdownView = (CountdownView) itemView.findViewById(R.id.cv_countdownView);
            mLl_persons = (LinearLayout) itemView.findViewById(R.id.ll_persons);
            mOfficial_joined_persons = (TextView) itemView.findViewById(R.id.official_joined_persons);
            mTv_out = (TextView) itemView.findViewById(R.id.tv_out);
            mTv_out2 = (TextView) itemView.findViewById(R.id.tv_out2);
            mOfficial_out_person = (TextView) itemView.findViewById(R.id.official_out_person);
            mOffical_all_money = (TextView) itemView.findViewById(R.id.offical_all_money);
            mLl_challenge_shuoming = (LinearLayout) itemView.findViewById(R.id.ll_challenge_shuoming);
            mRl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            mIv_day1 = (ImageView) itemView.findViewById(R.id.iv_day1);
            mTv_day1_date = (TextView) itemView.findViewById(R.id.tv_day1_date);
            mTv_day1_time = (TextView) itemView.findViewById(R.id.tv_day1_time);
            mIv_day2 = (ImageView) itemView.findViewById(R.id.iv_day2);
            mTv_day2_date = (TextView) itemView.findViewById(R.id.tv_day2_date);
            mTv_day2_time = (TextView) itemView.findViewById(R.id.tv_day2_time);
            mIv_day3 = (ImageView) itemView.findViewById(R.id.iv_day3);
            mTv_day3_date = (TextView) itemView.findViewById(R.id.tv_day3_date);
            mTv_day3_time = (TextView) itemView.findViewById(R.id.tv_day3_time);
            mOfficial_tips = (TextView) itemView.findViewById(R.id.official_tips);
            mTz_tips = (TextView) itemView.findViewById(R.id.tz_tips);
            mOfficial_settling = (ImageView) itemView.findViewById(R.id.official_settling);
            mCheck_details = (TextView) itemView.findViewById(R.id.check_details);
            mFl_container = (FrameLayout) itemView.findViewById(R.id.fl_container);
            mLl_guize = (LinearLayout) itemView.findViewById(R.id.ll_guize);
            mTv_name_des = (TextView) itemView.findViewById(R.id.tv_name_des);
            mTv_agress_nums = (TextView) itemView.findViewById(R.id.tv_agress_nums);
            mTv_disagress_nums = (TextView) itemView.findViewById(R.id.tv_disagress_nums);
            mIv_hand1 = (ImageView) itemView.findViewById(R.id.iv_hand1);
            mIv_hand2 = (ImageView) itemView.findViewById(R.id.iv_hand2);
            mIv_hand3 = (ImageView) itemView.findViewById(R.id.iv_hand3);
            mCheck_operation_record = (TextView) itemView.findViewById(R.id.check_operation_record);
            initChallengeDetailsView(itemView);

            initEvents();
        }

        private void initChallengeDetailsView(View itemView) {
            mTv_details_tip = (TextView) itemView.findViewById(R.id.tv_details_tip);
            mLl_details = (LinearLayout) itemView.findViewById(R.id.ll_details);
            mIv_user_icon = (HeadImage) itemView.findViewById(R.id.iv_user_icon);
            mIv_user_head_member = (ImageView) itemView.findViewById(R.id.iv_user_head_member);
            mTv_username = (TextView) itemView.findViewById(R.id.tv_username);
            mTv_id = (TextView) itemView.findViewById(R.id.tv_id);
            mLabel_icon = (ImageView) itemView.findViewById(R.id.label_icon);
            mLabel_text = (TextView) itemView.findViewById(R.id.label_text);
            mTv_challenge_date = (TextView) itemView.findViewById(R.id.tv_challenge_date);
            mTv_challenge_sign_time = (TextView) itemView.findViewById(R.id.tv_challenge_sign_time);
            mTv_challenge_money = (TextView) itemView.findViewById(R.id.tv_challenge_money);

        }

        /**
         * Fills the personal details block: avatar from the cached user.jpg file or the default
         * head, the member badge, user name and ID from the local database for the logged-in user,
         * the U or D label with its sign time, the date range and the stake. start must begin with
         * eight digits in yyyyMMdd form or the substring calls throw.
         */
        private void setChallengeDetailsData(String start, int joinMoney) {

            //设置头像
            File userIcon = new File(SnailApplication.PIC_PATH + "/user.jpg");
            // The avatar file is read from disk on every bind; without it the default head is
            // shown.
            if (userIcon.exists()) {
                mIv_user_icon.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
            } else {
                mIv_user_icon.setImageResource(R.drawable.head);
            }

            //获取用户信息
            String unique = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
            // Both queries use the cached login key; when no row matches, the badge is hidden and
            // the name and ID views keep whatever text they had before.
            List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(unique)).list();
            List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
            // The badge shows only when a member row exists and is not expired; when several rows
            // match only the first one counts.
            if (userMemers != null && userMemers.size() > 0) {
                UserMemer userMemer = userMemers.get(0);
                if (userMemer.getExpired()) {
                    mIv_user_head_member.setVisibility(View.GONE);
                } else {
                    mIv_user_head_member.setVisibility(View.VISIBLE);
                }
            } else {
                mIv_user_head_member.setVisibility(View.GONE);
            }

            //设置ID和名字
            if (iDreamUsers != null && iDreamUsers.size() > 0) {
                // Blank user names fall back to the empty_name string, while the ID line is filled
                // whenever a user row exists, with the fixed prefix in front.
                IDreamUser iDreamUser = iDreamUsers.get(0);
                String userName = iDreamUser.getUserName();//获取userName
                if (userName != null && !StringUtils.isEmpty(userName)) {
                    mTv_username.setText(userName);
                } else {
                    mTv_username.setText(mContext.getResources().getString(R.string.empty_name));
                }

                String Uid = iDreamUser.getUId();
                mTv_id.setText("蜗牛ID：" + Uid);
            }

            //设置类型
            if ("U".equals(mSubType)) {
                mLabel_icon.setImageResource(R.drawable.cxfjjg_zq_icon);
                mLabel_text.setText("早起");
                mTv_challenge_sign_time.setText(mContext.getResources().getString(R.string.sign_time_u));
            } else if ("D".equals(mSubType)) {
                mLabel_icon.setImageResource(R.drawable.cxfjjg_zs_icon);
                mLabel_text.setText("早睡");
                mTv_challenge_sign_time.setText(mContext.getResources().getString(R.string.sign_time_d));
            }
            //设置时间
            String end = DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "");
            // end is start plus two days, the third challenge day, with dashes removed so it has
            // the same yyyyMMdd layout as start. Month and day of both are cut out by position and
            // passed to the format together with 3 as the number of days.
            mTv_challenge_date.setText(String.format(mContext.getResources().getString(R.string.challenge_date), start.substring(4, 6), start.substring(6, 8),
                    end.substring(4, 6), end.substring(6, 8), 3));
            //设置金额
            if (joinMoney >= 2) {
                mTv_challenge_money.setVisibility(View.VISIBLE);
                // The format gets the stake and half of it by integer division, so a stake of 5
                // shows 5 and 2, and a stake below 2 hides this line.
                mTv_challenge_money.setText(String.format(mContext.getResources().getString(R.string.challenge_money),joinMoney,joinMoney/2));
            } else {
                mTv_challenge_money.setVisibility(View.GONE);
            }
        }

        /**
         * Makes this holder the click listener for back, share, the three days, the details link
         * and the record link, wires the countdown end, and builds the rotation used while
         * signing.
         */
        private void initEvents() {
            mOffical_back.setOnClickListener(this);
            mOffical_share.setOnClickListener(this);
            mIv_day1.setOnClickListener(this);
            mIv_day2.setOnClickListener(this);
            mIv_day3.setOnClickListener(this);
            mCheck_details.setOnClickListener(this);
            mCheck_operation_record.setOnClickListener(this);
            // When the start countdown reaches zero the countdown row is hidden and an
            // OfficialPaySuccessEvent with success true is posted, the same event sent after a
            // result or after the last successful sign.
            mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    Log.e("活动开始了");
                    mLl_countdown.setVisibility(View.GONE);
                    OfficialPaySuccessEvent officialPaySuccessEvent = new OfficialPaySuccessEvent();
                    officialPaySuccessEvent.setSuccess(true);
                    EventBus.getDefault().post(officialPaySuccessEvent);
                }
            });
            // Built once here so punchClock can start the same animation object on whichever day
            // is tapped.
            setYRotateAnimation();
        }

        /**
         * Labels around the drop-out count; only the SETTLING and PROCESSING layouts show them.
         */
        private TextView mTv_out;
        private TextView mTv_out2;

        /**
         * Stores the new state and redraws the header. signSuccessIssue goes into the adapter's
         * field, because this holder declares none of its own.
         */
        public void bindDatas(OfficialChallengeBean officialChallengeBean, List<OfficialSignRecordBean> signRecordBeanList, String subType, String signSuccessIssue) {
            mOfficialChallengeBean = officialChallengeBean;
            mSignRecordBeanList = signRecordBeanList;
            mSubType = subType;
            mSignSuccessIssue = signSuccessIssue;
            Log.e("mSignSuccessIssue=" + mSignSuccessIssue);
            setViewsState();
        }

        /**
         * Sets the background by sub type, fills issue, money and people count, then picks one of
         * four layouts by challengeStatus: SETTLING, NOT_ACTIVED, ACTIVED or PROCESSING. A null,
         * "null" or unknown status leaves every other view as the previous bind left it. In
         * SETTLING and PROCESSING the sign status and the number of sign records then choose how
         * each of the three days is drawn.
         */
        private void setViewsState() {
            //设置背景
            if ("U".equals(mSubType)) {
                mOfficial_bg.setImageResource(R.drawable.zqjh_bg_pic);
            } else if ("D".equals(mSubType)) {
                mOfficial_bg.setImageResource(R.drawable.zsjh_bg_pic);
            }
            //根据状态设置View
            if (mOfficialChallengeBean != null) {
                // start is read by position as yyyyMMddHHmm: date parts come from characters 0 to
                // 8 and, where the tip shows the opening time, hour and minute from 8 to 12.
                int joinMoney = mOfficialChallengeBean.joinMoney;
                String start = mOfficialChallengeBean.start;
                long countDown = mOfficialChallengeBean.countDown;
                String isSign = mOfficialChallengeBean.isSign;
                mIsSign = isSign;
                String challengeStatus = mOfficialChallengeBean.challengeStatus;
                String issue = mOfficialChallengeBean.issue;
                // The issue is placed between fixed characters to form the period title.
                mOffical_periods.setText("第" + issue + "期");
                String money = mOfficialChallengeBean.money;
                mOffical_all_money.setText(money);
                String persons = mOfficialChallengeBean.persons;
                mOfficial_joined_persons.setText(persons);

                // The text "null" is treated the same as a missing status, so neither draws a
                // status layout.
                if (challengeStatus != null && !"null".equals(challengeStatus)) {

                    // The sign days are over and the challenge is being settled: details, the
                    // settling stamp, share and the drop-out count show, while rules, countdown
                    // and the details link are hidden.
                    if ("SETTLING".equals(challengeStatus)) {//结算中
                        //显示挑战详情布局
                        mTv_details_tip.setVisibility(View.VISIBLE);
                        mCheck_operation_record.setVisibility(View.VISIBLE);
                        mLl_details.setVisibility(View.VISIBLE);
                        setChallengeDetailsData(start, joinMoney);

                        mOfficial_settling.setVisibility(View.VISIBLE);
                        mOfficial_settling.setImageResource(R.drawable.zqjh_jsz_shape);
                        mLl_challenge_shuoming.setVisibility(View.GONE);
                        mLl_countdown.setVisibility(View.GONE);


                        String failPersonsSettling = mOfficialChallengeBean.failPersons;

                        mTv_out.setVisibility(View.VISIBLE);
                        mTv_out2.setVisibility(View.VISIBLE);
                        mOfficial_out_person.setVisibility(View.VISIBLE);
                        mOfficial_out_person.setText(failPersonsSettling);
                        mFl_container.setVisibility(View.VISIBLE);

                        mOffical_share.setVisibility(View.VISIBLE);
                        mLl_guize.setVisibility(View.GONE);
                        mCheck_details.setVisibility(View.GONE);
                        mRl_container.setVisibility(View.VISIBLE);
                        mRl_container.setBackgroundResource(R.drawable.challenge_bg_bg);

                        // Time labels under the days show only once at least one sign exists; with
                        // no records the dates stand alone.
                        if (mSignRecordBeanList.size() > 0) {
                            mTv_day1_time.setVisibility(View.VISIBLE);
                            mTv_day2_time.setVisibility(View.VISIBLE);
                            mTv_day3_time.setVisibility(View.VISIBLE);
                        } else {
                            mTv_day1_time.setVisibility(View.GONE);
                            mTv_day2_time.setVisibility(View.GONE);
                            mTv_day3_time.setVisibility(View.GONE);
                        }

                        // An EXPIRED sign status means a day was missed. The failure layout marks
                        // the missing days and, because this is SETTLING, may open the
                        // FAIL_NO_SIGN result page once after one second.
                        if ("EXPIRED".equals(mIsSign)) {//需要补打卡,显示失败布局
                            changeRefreshPagerTooLateState("SETTLING");
                        } else {
                            // The tip gets the number of signed days and the issue, for example 2
                            // and the issue number for two records.
                            mOfficial_tips.setVisibility(View.VISIBLE);
                            if ("U".equals(mSubType)) {
                                mOfficial_tips.setText(String.format(mContext.getResources().getString(R.string.official_tip_u), mSignRecordBeanList.size(), issue));
                            } else if ("D".equals(mSubType)) {
                                mOfficial_tips.setText(String.format(mContext.getResources().getString(R.string.official_tip_d), mSignRecordBeanList.size(), issue));
                            }

                            // Exactly three records draw all days as done with dates taken from
                            // the records, turned from yyyyMMdd into yyyy.MM.dd. With fewer
                            // records the day icons keep whatever an earlier bind drew.
                            if (mSignRecordBeanList.size() == 3) {//打卡成功,显示成功布局
                                mIv_day1.setClickable(false);
                                mIv_day2.setClickable(false);
                                mIv_day3.setClickable(false);
                                if ("U".equals(mSubType)) {
                                    mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                    mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                    mIv_day3.setImageResource(R.drawable.zqjh_cg_shape);
                                } else if ("D".equals(mSubType)) {
                                    mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                    mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                    mIv_day3.setImageResource(R.drawable.zqjh_cg_shape);
                                }
                                String firstDayDate = mSignRecordBeanList.get(0).date;
                                String secondDayDate = mSignRecordBeanList.get(1).date;
                                String thirdDayDate = mSignRecordBeanList.get(2).date;
                                String firstDayTime = mSignRecordBeanList.get(0).time;
                                String secondDayTime = mSignRecordBeanList.get(1).time;
                                String thirdDayTime = mSignRecordBeanList.get(2).time;
                                mTv_day1_date.setText(firstDayDate.substring(0, 4) + "." + firstDayDate.substring(4, 6) + "." + firstDayDate.substring(6));
                                mTv_day2_date.setText(secondDayDate.substring(0, 4) + "." + secondDayDate.substring(4, 6) + "." + secondDayDate.substring(6));
                                mTv_day3_date.setText(thirdDayDate.substring(0, 4) + "." + thirdDayDate.substring(4, 6) + "." + thirdDayDate.substring(6));
                                mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day3_date.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day1_time.setText(firstDayTime);
                                mTv_day2_time.setText(secondDayTime);
                                mTv_day3_time.setText(thirdDayTime);
                                mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day3_time.setTextColor(Color.parseColor("#55D3CB"));
                            }
                        }
                    } else if ("NOT_ACTIVED".equals(challengeStatus)) {//未开始

                        // Before the challenge starts only the rules, the details link and the
                        // countdown show; the day grid, share, personal details and drop-out count
                        // are hidden.
                        mOfficial_settling.setVisibility(View.GONE);
                        mOfficial_tips.setVisibility(View.GONE);
                        mLl_challenge_shuoming.setVisibility(View.VISIBLE);
                        mLl_countdown.setVisibility(View.VISIBLE);
                        // The bean's countDown goes straight to the countdown view; zero or less
                        // shows zeros instead of counting.
                        refreshTime(countDown);
                        mOffical_share.setVisibility(View.GONE);
                        mFl_container.setVisibility(View.GONE);
                        mRl_container.setVisibility(View.GONE);
                        mLl_guize.setVisibility(View.VISIBLE);
                        mCheck_details.setVisibility(View.VISIBLE);

                        mTv_out.setVisibility(View.GONE);
                        mTv_out2.setVisibility(View.GONE);
                        mOfficial_out_person.setVisibility(View.GONE);
                        // Resets the once-only flag read in changeRefreshPagerTooLateState, so a
                        // later SETTLING bind with an expired sign can open the FAIL_NO_SIGN
                        // result page one time. Until this branch has run, that check reads the
                        // flag as already shown, since its default there is true.
                        CacheUtils.putBoolean(SnailApplication.getContext(), "OFFICICAL_FAIL_NO_SIGN_SHOWED", false);

                        //隐藏挑战详情布局
                        mTv_details_tip.setVisibility(View.GONE);
                        mCheck_operation_record.setVisibility(View.GONE);
                        mLl_details.setVisibility(View.GONE);

                    } else if ("ACTIVED".equals(challengeStatus)) {//已开始未完成
                        //显示挑战详情布局
                        mTv_details_tip.setVisibility(View.VISIBLE);
                        // Joined but the sign window has not opened: all three days are drawn as
                        // not started, dated start, start plus one and start plus two days, and
                        // the tip names the opening date and time.
                        mCheck_operation_record.setVisibility(View.VISIBLE);
                        mLl_details.setVisibility(View.VISIBLE);
                        setChallengeDetailsData(start, joinMoney);

                        mLl_challenge_shuoming.setVisibility(View.GONE);
                        mOfficial_settling.setVisibility(View.VISIBLE);
                        mOfficial_settling.setImageResource(R.drawable.cjwc_wks_bq_pic);
                        mLl_countdown.setVisibility(View.GONE);
                        mOffical_share.setVisibility(View.GONE);
                        mFl_container.setVisibility(View.VISIBLE);
                        mRl_container.setVisibility(View.VISIBLE);
                        mLl_guize.setVisibility(View.GONE);
                        mCheck_details.setVisibility(View.GONE);
                        mTv_day1_time.setVisibility(View.GONE);
                        mTv_day2_time.setVisibility(View.GONE);
                        mTv_day3_time.setVisibility(View.GONE);
                        mOfficial_tips.setVisibility(View.VISIBLE);

                        mTv_out.setVisibility(View.GONE);
                        mTv_out2.setVisibility(View.GONE);
                        mOfficial_out_person.setVisibility(View.GONE);
                        //显示挑战开启时间
                        mOfficial_tips.setText(String.format(mContext.getResources().getString(R.string.official_tips), start.substring(0, 4), start.substring(4, 6), start.substring(6, 8), start.substring(8, 10) + ":" + start.substring(10, 12)));
                        mRl_container.setBackgroundResource(R.drawable.challenge_bg_bg);
                        // Days stay tappable here. onClick still checks the sign status and only
                        // shows the not-started hint when it is NOT_ACTIVED; with any other sign
                        // status a tap sends a sign request.
                        mIv_day1.setClickable(true);
                        mIv_day2.setClickable(true);
                        mIv_day3.setClickable(true);
                        mIv_day1.setImageResource(R.drawable.zqjh_wks_shape);
                        mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                        mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                        mTv_day1_date.setText(start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                        // DateUtil.getSpecifiedDayAfter is given a yyyy-MM-dd string and a day
                        // offset; the dashes in its result become dots so days 2 and 3 match the
                        // yyyy.MM.dd text of day 1.
                        mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                        mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                        mTv_day1_date.setTextColor(mContext.getResources().getColor(R.color.sign_nostart));
                        mTv_day2_date.setTextColor(mContext.getResources().getColor(R.color.sign_nostart));
                        mTv_day3_date.setTextColor(mContext.getResources().getColor(R.color.sign_nostart));
                    } else if ("PROCESSING".equals(challengeStatus)) {//进行中
                        //显示挑战详情布局
                        mTv_details_tip.setVisibility(View.VISIBLE);
                        // The sign window is open: details, the running stamp, share and the
                        // drop-out count show, and then the sign status chooses the day grid.
                        mCheck_operation_record.setVisibility(View.VISIBLE);
                        mLl_details.setVisibility(View.VISIBLE);
                        setChallengeDetailsData(start, joinMoney);

                        mLl_challenge_shuoming.setVisibility(View.GONE);

                        mOfficial_settling.setVisibility(View.VISIBLE);
                        mOfficial_settling.setImageResource(R.drawable.cjwc_jxz_bq_pic);
                        mOfficial_tips.setVisibility(View.VISIBLE);
                        mLl_countdown.setVisibility(View.GONE);
                        mOffical_share.setVisibility(View.VISIBLE);

                        // Drop-out count as sent by the server, shown between the two out labels.
                        String failPersons = mOfficialChallengeBean.failPersons;

                        mTv_out.setVisibility(View.VISIBLE);
                        mTv_out2.setVisibility(View.VISIBLE);
                        mOfficial_out_person.setVisibility(View.VISIBLE);
                        mOfficial_out_person.setText(failPersons);
                        mFl_container.setVisibility(View.VISIBLE);
                        mRl_container.setVisibility(View.VISIBLE);
                        mLl_guize.setVisibility(View.GONE);
                        mCheck_details.setVisibility(View.GONE);
                        mRl_container.setBackgroundResource(R.drawable.challenge_bg_bg);

                        // A null or "null" sign status leaves the day grid exactly as the previous
                        // bind drew it.
                        if (mIsSign != null && !"null".equals(mIsSign)) {
                            // Sign status PROCESSING: the record count tells which day is next. 0
                            // opens day 1, 1 marks day 1 done and opens day 2, 2 marks days 1 and
                            // 2 done and opens day 3, and 3 or more marks all days done with none
                            // tappable.
                            if ("PROCESSING".equals(mIsSign)) {
                                int size = mSignRecordBeanList.size();
                                if (size > 0) {
                                    mTv_day1_time.setVisibility(View.VISIBLE);
                                    mTv_day2_time.setVisibility(View.VISIBLE);
                                    mTv_day3_time.setVisibility(View.VISIBLE);
                                } else {
                                    mTv_day1_time.setVisibility(View.GONE);
                                    mTv_day2_time.setVisibility(View.GONE);
                                    mTv_day3_time.setVisibility(View.GONE);
                                }
                                switch (size) {
                                    // The pointing hand is shown on the open day and animated;
                                    // startHandAnimation stores it in mHand so the result methods
                                    // can stop it later.
                                    case 0://显示可以打卡了
                                        if ("U".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_ks_shape);
                                            mIv_day1.setClickable(true);
                                        } else if ("D".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_ks_shape);
                                            mIv_day1.setClickable(true);
                                        }
                                        mTv_day1_date.setTextColor(Color.parseColor("#35B1FF"));
                                        mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                                        mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);

                                        mIv_day2.setClickable(false);
                                        mIv_day3.setClickable(false);

                                        mTv_day1_date.setText(start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                        mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                        mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                        mOfficial_tips.setText(R.string.start_sign_tip);
                                        mIv_hand1.setVisibility(View.VISIBLE);
                                        startHandAnimation(mIv_hand1);
                                        break;
                                    case 1://显示第一个成功，第二个可以打卡了
                                        if ("U".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_ks_shape);
                                            mIv_day2.setClickable(true);
                                        } else if ("D".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_ks_shape);
                                            mIv_day2.setClickable(true);
                                        }
                                        mTv_day2_date.setTextColor(Color.parseColor("#35B1FF"));
                                        mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                        mIv_day1.setClickable(false);
                                        mIv_day3.setClickable(false);
                                        // Record 0 supplies day 1's time, so the records are read
                                        // as ordered by day.
                                        String firstDayTime = mSignRecordBeanList.get(0).time;
                                        mTv_day1_date.setText(start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                        mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                        mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                        mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                        // The tip is a random encouraging line from
                                        // getPunchClockSuccessDescrible, so each rebind may show a
                                        // different one.
                                        mOfficial_tips.setText(getPunchClockSuccessDescrible());

                                        mTv_day1_time.setText(firstDayTime);
                                        mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mIv_hand2.setVisibility(View.VISIBLE);
                                        startHandAnimation(mIv_hand2);
                                        break;
                                    case 2://显示第一个第二个成功，第三个可以打卡了
                                        if ("U".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day3.setImageResource(R.drawable.zqjh_ks_shape);
                                            mIv_day3.setClickable(true);
                                        } else if ("D".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day3.setImageResource(R.drawable.zqjh_ks_shape);
                                            mIv_day3.setClickable(true);
                                        }
                                        mTv_day3_date.setTextColor(Color.parseColor("#35B1FF"));
                                        mIv_day1.setClickable(false);
                                        mIv_day2.setClickable(false);
                                        String firstDayTime2 = mSignRecordBeanList.get(0).time;
                                        String secondDayTime2 = mSignRecordBeanList.get(1).time;
                                        mTv_day1_date.setText(start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                        mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                        mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                        mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mOfficial_tips.setText(getPunchClockSuccessDescrible());
                                        mTv_day1_time.setText(firstDayTime2);
                                        mTv_day2_time.setText(secondDayTime2);
                                        mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mIv_hand3.setVisibility(View.VISIBLE);
                                        startHandAnimation(mIv_hand3);
                                        break;
                                    // Three or more records: only indexes 0 to 2 are read, so any
                                    // further record is ignored and every day becomes untappable.
                                    default://显示三个都成功了
                                        mIv_day1.setClickable(false);
                                        mIv_day2.setClickable(false);
                                        mIv_day3.setClickable(false);
                                        if ("U".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day3.setImageResource(R.drawable.zqjh_cg_shape);
                                        } else if ("D".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day3.setImageResource(R.drawable.zqjh_cg_shape);
                                        }
                                        String firstDayTime3 = mSignRecordBeanList.get(0).time;
                                        String secondDayTime3 = mSignRecordBeanList.get(1).time;
                                        String thirdDayTime3 = mSignRecordBeanList.get(2).time;
                                        mTv_day1_date.setText(start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                        mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                        mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                        mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day3_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day1_time.setText(firstDayTime3);
                                        mTv_day2_time.setText(secondDayTime3);
                                        mTv_day3_time.setText(thirdDayTime3);
                                        mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day3_time.setTextColor(Color.parseColor("#55D3CB"));
                                        break;
                                }
                            } else if ("NOT_ACTIVED".equals(mIsSign)) {//不可以打卡,未开始的天数标为灰色
                                // Sign status NOT_ACTIVED means today's window is not open: signed
                                // days show as done and the others as not started but tappable,
                                // and a tap on them only shows the not-started hint because
                                // mIsSign is NOT_ACTIVED.
                                int size = mSignRecordBeanList.size();
                                if (size > 0) {
                                    mTv_day1_time.setVisibility(View.VISIBLE);
                                    mTv_day2_time.setVisibility(View.VISIBLE);
                                    mTv_day3_time.setVisibility(View.VISIBLE);
                                } else {
                                    mTv_day1_time.setVisibility(View.GONE);
                                    mTv_day2_time.setVisibility(View.GONE);
                                    mTv_day3_time.setVisibility(View.GONE);
                                }
                                switch (size) {
                                    // No records yet: all three days look not started and the tip
                                    // gives the opening date and time taken from start.
                                    case 0:
                                        mIv_day1.setImageResource(R.drawable.zqjh_wks_shape);
                                        mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                                        mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                        mTv_day1_date.setText(start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                        mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                        mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                        mOfficial_tips.setText(String.format(mContext.getResources().getString(R.string.official_tips), start.substring(0, 4), start.substring(4, 6), start.substring(6, 8), start.substring(8, 10) + ":" + start.substring(10, 12)));
                                        mIv_day1.setClickable(true);
                                        mIv_day2.setClickable(true);
                                        mIv_day3.setClickable(true);
                                        break;
                                    // One record: day 1 done with its time, days 2 and 3 still
                                    // tappable for the hint.
                                    case 1:
                                        if ("U".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                                            mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                        } else if ("D".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                                            mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                        }
                                        String firstDayTime = mSignRecordBeanList.get(0).time;
                                        mTv_day1_date.setText(start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                        mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                        mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                        mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mOfficial_tips.setText(getPunchClockSuccessDescrible());
                                        mTv_day1_time.setText(firstDayTime);
                                        mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mIv_day1.setClickable(false);
                                        mIv_day2.setClickable(true);
                                        mIv_day3.setClickable(true);
                                        break;
                                    case 2:
                                        if ("U".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                        } else if ("D".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                        }
                                        String firstDayTime2 = mSignRecordBeanList.get(0).time;
                                        String secondDayTime2 = mSignRecordBeanList.get(1).time;
                                        mTv_day1_date.setText(start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                        mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                        mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                        mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mOfficial_tips.setText(getPunchClockSuccessDescrible());
                                        mTv_day1_time.setText(firstDayTime2);
                                        mTv_day2_time.setText(secondDayTime2);
                                        mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mIv_day1.setClickable(false);
                                        mIv_day2.setClickable(false);
                                        mIv_day3.setClickable(true);
                                        break;
                                    // Three or more records: all days done with their times and
                                    // none tappable.
                                    default:
                                        if ("U".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day3.setImageResource(R.drawable.zqjh_cg_shape);
                                        } else if ("D".equals(mSubType)) {
                                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                            mIv_day3.setImageResource(R.drawable.zqjh_cg_shape);
                                        }
                                        String firstDayTime3 = mSignRecordBeanList.get(0).time;
                                        String secondDayTime3 = mSignRecordBeanList.get(1).time;
                                        String thirdDayTime3 = mSignRecordBeanList.get(2).time;
                                        mTv_day1_date.setText(start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                        mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                        mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                        mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day3_date.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day1_time.setText(firstDayTime3);
                                        mTv_day2_time.setText(secondDayTime3);
                                        mTv_day3_time.setText(thirdDayTime3);
                                        mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mTv_day3_time.setTextColor(Color.parseColor("#55D3CB"));
                                        mIv_day1.setClickable(false);
                                        mIv_day2.setClickable(false);
                                        mIv_day3.setClickable(false);
                                        break;
                                }
                            } else if ("EXPIRED".equals(mIsSign)) {//需要补打卡,显示失败布局
                                // Failure layout for a missed day while the challenge is still
                                // PROCESSING; unlike SETTLING, no result page is scheduled from
                                // here.
                                changeRefreshPagerTooLateState("PROCESSING");
                            }
                        }
                    }
                }
            }
        }

        /**
         * Shows the vote box only when the adapter has participants. Counts from 0 to 9999 print
         * as they are; values below 100,000,000 are divided by 10,000, rounded by mDf and given
         * the ten-thousand suffix; larger values are divided by 100,000,000 and get the
         * hundred-million suffix.
         */
        public void bindPeoplesDatas(int agreeNums, int disagreeNums) {

            if (mOfficialChallengePeopleBeans.size() == 0) {
                mFl_container.setVisibility(View.GONE);
            } else {
                mFl_container.setVisibility(View.VISIBLE);
                if (agreeNums >= 0 && agreeNums < 10000) {
                    mTv_agress_nums.setText(String.valueOf(agreeNums));
                } else if (agreeNums < 100000000) {
                    // Example: 12345 gives 1.2345, printed as "1" plus the suffix. DecimalFormat
                    // rounds half to even by default, so 25000 prints "2" and 35000 prints "4".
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
         * One listener serves every header control; the view id tells them apart.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check_operation_record:
                    mContext.startActivity(new Intent(mContext, ChallengeOperationRecordActivity.class));
                    break;
                case R.id.offical_back:
                    Log.e("canBack=" + canBack);
                    // The back tap finishes nothing here; it closes the gate and posts an event
                    // with canBack false and refresh "NEED" for the owning screen, so taps
                    // repeated before the gate reopens post nothing.
                    if (canBack) {
                        canBack = false;
                        Log.e("canBack=" + canBack);
                        OfficialChallengeBackNotifyEvent backNotifyEvent = new OfficialChallengeBackNotifyEvent();
                        backNotifyEvent.setCanBack(false);
                        backNotifyEvent.setNeedRefresh("NEED");
                        EventBus.getDefault().post(backNotifyEvent);
                    }
                    break;
                // Shares the challenge page under the configured base URL with a U or D title and
                // tag; any other sub type shares nothing.
                case R.id.offical_share:
                    if ("U".equals(mSubType)) {
                        ShareUtils.shareForChallenge(SnailApplication.getContext(), Httputil.tempBaseurl + "/h5/HTML/challengeOne.html", "早起挑战", "早起挑战", "challenge_u");
                    } else if ("D".equals(mSubType)) {
                        ShareUtils.shareForChallenge(SnailApplication.getContext(), Httputil.tempBaseurl + "/h5/HTML/challengeOne.html", "早睡挑战", "早睡挑战", "challenge_d");
                    }
                    break;
                // While the sign status is NOT_ACTIVED a day tap only shows the hint; otherwise it
                // runs punchClock for that day, and the server's reply decides whether the sign
                // counts.
                case R.id.iv_day1:
                    if ("NOT_ACTIVED".equals(mIsSign)) {
                        svProgressHUD.showInfoWithStatus(mContext.getResources().getString(R.string.no_start_tip));
                    } else {
                        Log.e("可以打卡");
                        punchClock(mIv_day1, mTv_day1_date, mTv_day1_time);
                    }
                    break;
                case R.id.iv_day2:
                    if ("NOT_ACTIVED".equals(mIsSign)) {
                        svProgressHUD.showInfoWithStatus(mContext.getResources().getString(R.string.no_start_tip));
                    } else {
                        Log.e("可以打卡");
                        punchClock(mIv_day2, mTv_day2_date, mTv_day2_time);
                    }
                    break;
                case R.id.iv_day3:
                    if ("NOT_ACTIVED".equals(mIsSign)) {
                        svProgressHUD.showInfoWithStatus(mContext.getResources().getString(R.string.no_start_tip));
                    } else {
                        Log.e("可以打卡");
                        punchClock(mIv_day3, mTv_day3_date, mTv_day3_time);
                    }
                    break;
                // Opens the rules page for the sub type in the protocol web view, with sharing
                // turned on through the isShare extra of 1.
                case R.id.check_details:
                    Intent tiaoZhanProtocolIntent = new Intent(mContext, WebViewActivityForProtocol.class);
                    if ("U".equals(mSubType)) {
                        tiaoZhanProtocolIntent.putExtra("url", Httputil.tempBaseurl + "/h5/HTML/changeGetup.html");
                        tiaoZhanProtocolIntent.putExtra("Discription", mContext.getResources().getString(R.string.up_challenge_protocol));
                    } else if ("D".equals(mSubType)) {
                        tiaoZhanProtocolIntent.putExtra("url", Httputil.tempBaseurl + "/h5/HTML/changeSleep.html");
                        tiaoZhanProtocolIntent.putExtra("Discription", mContext.getResources().getString(R.string.sleep_challenge_protocol));
                    }
                    tiaoZhanProtocolIntent.putExtra("isShare", 1);
                    mContext.startActivity(tiaoZhanProtocolIntent);
                    break;
            }
        }

        /**
         * Draws the failure layout for an expired sign status: stops the hand, makes all days
         * untappable, writes the three dates from start and, by record count, marks signed days
         * done and the rest failed with the out label. With three or more records no day icon
         * changes. Called with SETTLING it also schedules the once-only result page.
         */
        private void changeRefreshPagerTooLateState(String challengeStatus) {

            if (mHand != null) {
                stopHandAnimation(mHand);
                mHand.setVisibility(View.GONE);
            }
            if (mOfficialChallengeBean != null) {
                String start = mOfficialChallengeBean.start;
                // Without a usable start the day grid is left alone, but the SETTLING result page
                // can still be scheduled below.
                if (start != null && !"null".equals(start)) {
                    mIv_day1.setClickable(false);
                    mIv_day2.setClickable(false);
                    mIv_day3.setClickable(false);

                    mTv_day1_date.setText(start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                    mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                    mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                    mTv_day1_time.setVisibility(View.VISIBLE);
                    mTv_day2_time.setVisibility(View.VISIBLE);
                    mTv_day3_time.setVisibility(View.VISIBLE);
                    switch (mSignRecordBeanList.size()) {
                        // No records: all three days failed and the tip cleared.
                        case 0:
                            mIv_day1.setImageResource(R.drawable.zqjh_sb_shape);
                            failShow(mTv_day1_date, mTv_day1_time, mContext.getResources().getString(R.string.out));
                            mIv_day2.setImageResource(R.drawable.zqjh_sb_shape);
                            failShow(mTv_day2_date, mTv_day2_time, mContext.getResources().getString(R.string.out));
                            mIv_day3.setImageResource(R.drawable.zqjh_sb_shape);
                            failShow(mTv_day3_date, mTv_day3_time, mContext.getResources().getString(R.string.out));
                            mOfficial_tips.setText("");
                            break;
                        // One record: day 1 stays done with its time, days 2 and 3 failed.
                        case 1:
                            mIv_day2.setImageResource(R.drawable.zqjh_sb_shape);
                            failShow(mTv_day2_date, mTv_day2_time, mContext.getResources().getString(R.string.out));
                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                            mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                            String day1_time = mSignRecordBeanList.get(0).time;
                            mTv_day1_time.setText(day1_time);
                            mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                            mIv_day3.setImageResource(R.drawable.zqjh_sb_shape);
                            failShow(mTv_day3_date, mTv_day3_time, mContext.getResources().getString(R.string.out));
                            mOfficial_tips.setText("");
                            break;
                        // Two records: days 1 and 2 done, only day 3 failed.
                        case 2:
                            mIv_day3.setImageResource(R.drawable.zqjh_sb_shape);
                            failShow(mTv_day3_date, mTv_day3_time, mContext.getResources().getString(R.string.out));
                            mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                            mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                            String day1_time2 = mSignRecordBeanList.get(0).time;
                            mTv_day1_time.setText(day1_time2);
                            mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                            mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                            mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                            String day2_time2 = mSignRecordBeanList.get(1).time;
                            mTv_day2_time.setText(day2_time2);
                            mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                            mOfficial_tips.setText("");
                            break;
                    }
                }
                if ("SETTLING".equals(challengeStatus)) {
                    // Waits one second before deciding, so the failure layout is on screen before
                    // the result page opens; mHandler runs this on the main thread.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With a default of true the page opens only after the NOT_ACTIVED
                            // layout stored false. The result event is posted before the page
                            // starts, and the flag is then set true so later SETTLING binds do not
                            // open it again.
                            boolean isShowed = CacheUtils.getBoolean(SnailApplication.getContext(), "OFFICICAL_FAIL_NO_SIGN_SHOWED", true);
                            if (!isShowed) {
                                ChallengeResultEvent event = new ChallengeResultEvent();
                                event.setSuccess(true);
                                EventBus.getDefault().post(event);
                                startChallengeResult("FAIL_NO_SIGN");
                                CacheUtils.putBoolean(SnailApplication.getContext(), "OFFICICAL_FAIL_NO_SIGN_SHOWED", true);
                            }
                        }
                    }, 1000);
                }
            }
        }

        /**
         * Paints a day's date and time red and puts the given text, the out label in every caller,
         * into the time slot.
         */
        private void failShow(TextView tv_day_date, TextView tv_day_time, String tv_time_des) {
            tv_day_date.setTextColor(Color.parseColor("#C94B3E"));
            tv_day_time.setTextColor(Color.parseColor("#C94B3E"));
            tv_day_time.setText(tv_time_des);
        }

        /**
         * Handles a FAIL reply: stops the spin on the tapped day, writes the reply time in red
         * when a bean was parsed, stops the hand, closes the reminder, shows the deadline message,
         * marks the day failed, posts a result event and later opens the FAIL result page. Nothing
         * happens when no day has been tapped yet.
         */
        private void changeTooLateFailedPunchClockStatus() {
            if (currentPunchClock != null) {
                currentPunchClock.clearAnimation();
                if (mPunchClockBean != null) {//注意mPunchClockBean可能为空
                    currentPunchClockDate.setTextColor(Color.parseColor("#C94B3E"));
                    currentPunchClockTime.setTextColor(Color.parseColor("#C94B3E"));
                    currentPunchClockTime.setVisibility(View.VISIBLE);
                    currentPunchClockTime.setText(mPunchClockBean.time);
                }
                if (mHand != null) {
                    stopHandAnimation(mHand);
                    mHand.setVisibility(View.GONE);
                }
                if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                    mSignNotifyDialog.dismiss();
                }
                svProgressHUD.showInfoWithStatus("已过打卡期限，打卡失败");
                if ("U".equals(mSubType)) {
                    currentPunchClock.setImageResource(R.drawable.zqjh_sb_shape);
                } else if ("D".equals(mSubType)) {
                    currentPunchClock.setImageResource(R.drawable.zqjh_sb_shape);
                }
                // The result event is posted right away while the FAIL page opens one second
                // later, so the failed day is visible first.
                ChallengeResultEvent event = new ChallengeResultEvent();
                event.setSuccess(true);
                EventBus.getDefault().post(event);
                mHandler.postDelayed(new Runnable() {//延时一秒跳转结果页
                    @Override
                    public void run() {
                        startChallengeResult("FAIL");
                    }
                }, 1000);
            }
        }

        /**
         * Handles a SUCCESS reply: the tapped day turns green with the reply time, the hand and
         * reminder go away, and the success dialog opens if the activity is not finishing. A
         * result event follows, and the bean's lastSuccess decides between posting
         * OfficialPaySuccessEvent and writing a fresh encouraging tip.
         */
        private void changeSuccessPunchClockStatus() {
            if (currentPunchClock != null) {
                currentPunchClock.clearAnimation();
                if (mPunchClockBean != null) {
                    currentPunchClockDate.setTextColor(Color.parseColor("#55D3CB"));
                    currentPunchClockTime.setTextColor(Color.parseColor("#55D3CB"));
                    currentPunchClockTime.setVisibility(View.VISIBLE);
                    currentPunchClockTime.setText(mPunchClockBean.time);
                }
                if (mHand != null) {
                    stopHandAnimation(mHand);
                    mHand.setVisibility(View.GONE);
                }
                if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                    mSignNotifyDialog.dismiss();
                }
                if ("U".equals(mSubType)) {
                    currentPunchClock.setImageResource(R.drawable.zqjh_cg_shape);
                } else if ("D".equals(mSubType)) {
                    currentPunchClock.setImageResource(R.drawable.zqjh_cg_shape);
                }
                if (!((Activity) mContext).isFinishing()) {
                    if (mPunchClockBean != null && mSignRecordBeanList != null && mOfficialChallengeBean != null) {
                        String date = mPunchClockBean.date;
                        // The dialog's date line is built from the reply date yyyyMMdd as year,
                        // month and day with Chinese unit marks, followed by the week name and the
                        // HH:mm time.
                        String week = DateUtil.getChallengeWeek(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
                        String time = mPunchClockBean.time;
                        String punch_clock_des = date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日 " + week + " " + time;
                        // The sign list still holds only earlier signs, so one is added for the
                        // day just signed: a size of 1 gives "2", because 1 + 1 is summed as
                        // numbers before the "" turns the sum into text.
                        String punchedDays = mSignRecordBeanList.size() + 1 + "";
                        String iss = mOfficialChallengeBean.issue;
                        // Falls back to the adapter's issue text when the bean carries no issue.
                        showSignSuccess(punch_clock_des, iss != null ? iss : mSignSuccessIssue, punchedDays);
                    }
                }
                ChallengeResultEvent event = new ChallengeResultEvent();
                event.setSuccess(true);
                EventBus.getDefault().post(event);
                if (mPunchClockBean != null) {
                    // lastSuccess true posts OfficialPaySuccessEvent instead of changing the tip;
                    // false only refreshes the tip with a random line.
                    if (mPunchClockBean.lastSuccess) {
                        OfficialPaySuccessEvent officialPaySuccessEvent = new OfficialPaySuccessEvent();
                        officialPaySuccessEvent.setSuccess(true);
                        EventBus.getDefault().post(officialPaySuccessEvent);
                    } else {
                        if (mSignRecordBeanList != null) {
                            mOfficial_tips.setText(getPunchClockSuccessDescrible());
                        }
                    }
                }
                Log.e("打卡成功");
            }
        }

        /**
         * Opens the result screen with the record id, the given status, three days, the sub type,
         * issue, money, people counts and start date, then posts OfficialPaySuccessEvent. Without
         * a bound challenge nothing happens.
         */
        private void startChallengeResult(String status) {
            //跳转结果页面
            if (mOfficialChallengeBean != null) {
                Intent intent = new Intent(mContext, OfficialChallengeResultActivity.class);
                // With CLEAR_TOP, an instance of the result screen already in the task is brought
                // to the front and the activities above it are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("challengeId", mOfficialChallengeBean.record);
                intent.putExtra("status", status);
                intent.putExtra("days", 3);
                intent.putExtra("type", "OFFICIAL");
                intent.putExtra("subType", mSubType);
                intent.putExtra("flag", "OfficialChallengeRunningActivity");
                intent.putExtra("issue",mOfficialChallengeBean.issue);
                intent.putExtra("money",mOfficialChallengeBean.money);
                intent.putExtra("persons", mOfficialChallengeBean.persons);
                intent.putExtra("failPersons", mOfficialChallengeBean.failPersons);
                intent.putExtra("startDate", mOfficialChallengeBean.start);
                mContext.startActivity(intent);
                OfficialPaySuccessEvent officialPaySuccessEvent = new OfficialPaySuccessEvent();
                officialPaySuccessEvent.setSuccess(true);
                EventBus.getDefault().post(officialPaySuccessEvent);
            }
        }

        /**
         * Endless rotation of one second per turn, restarting from the beginning each time; a
         * repeat count of -1 equals Animation.INFINITE.
         */
        private void setYRotateAnimation() {
            mYRotateAnimation = new MyRotateAnimation();
            mYRotateAnimation.setRepeatCount(-1);
            mYRotateAnimation.setDuration(1000);
            mYRotateAnimation.setRepeatMode(Animation.RESTART);
        }

        /**
         * Starts the countdown from leftTime when it is positive; zero or negative stops it and
         * shows all zeros. A countdown reaching zero fires the end listener set in initEvents.
         */
        public void refreshTime(long leftTime) {
            if (leftTime > 0) {
                mCountdownView.start(leftTime);
            } else {
                mCountdownView.stop();
                mCountdownView.allShowZero();
            }
        }

        /**
         * Sends one sign request for the given day. It remembers the day's views for the result
         * methods, blocks taps on that day and on the reminder button, and spins the icon. With a
         * network the request runs on a new thread and the OkHttp reply becomes one message for
         * mHandler; without one the taps are reopened, the spin stops, the attempt is recorded and
         * the no-network dialog opens.
         */
        private void punchClock(ImageView punchClock, TextView punchClockDate, TextView punchClockTime) {
            currentPunchClock = punchClock;
            currentPunchClockDate = punchClockDate;
            currentPunchClockTime = punchClockTime;
            // The tapped day and the reminder button stay blocked until a result case or the
            // offline branch below reopens them, so one tap sends one request.
            currentPunchClock.setClickable(false);
            signUnable();
            Log.e("打卡false");
            Log.e("currentPunchClock=" + currentPunchClock + ",punchClock=" + punchClock);
            punchClock.startAnimation(mYRotateAnimation);
            if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing login is cached as "default" and is sent as an empty user
                        // value.
                        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                        HashMap<String, Object> map = new HashMap<>();
                        if ("default".equals(userId)) {
                            userId = "";
                        }
                        map.put("user", userId);
                        String url = Httputil.tempBaseurl + "/snail-challenge/sign/create";
                        RequestBody formbody = null;
                        try {
                            formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                            OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                            // Timeouts are set on the client returned by Httputil: 5 seconds for
                            // read and write and 10 for connect, and running out of any of them
                            // ends in onFailure.
                            httpClient.setReadTimeout(5L, TimeUnit.SECONDS);//设置读取超时时间
                            httpClient.setWriteTimeout(5L, TimeUnit.SECONDS);//设置写的超时时间
                            httpClient.setConnectTimeout(10L, TimeUnit.SECONDS);//设置连接超时时间
                            Request request = new Request.Builder().url(url).post(formbody).build();
                            // enqueue runs the call on OkHttp's threads, so both callbacks below
                            // run off the main thread and reach the UI only through mHandler
                            // messages.
                            httpClient.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    Log.e("message:" + e.getMessage());
                                    // Every IOException, not only a timeout, is reported with the
                                    // timeout code, which leads to the dialog that finishes the
                                    // activity.
                                    mHandler.sendEmptyMessage(PUNCH_CLOCK_TIME_OUT_FAILED);
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String result = response.body().string();
                                        Log.e("请求打卡的结果:" + result);
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            int status = jsonObject.optInt("status");
                                            String message = jsonObject.optString("message");
                                            // Only status 200 with message OK carries a sign
                                            // result. The 406 messages map to user missing, no
                                            // challenge, too early and system error; access key
                                            // errors fetch a new key and report a failure;
                                            // anything else is a failure.
                                            if (status == 200 && "OK".equals(message)) {
                                                JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                                String unique = subJSONObject.optString("unique");
                                                long created = subJSONObject.optLong("created");
                                                long updated = subJSONObject.optLong("updated");
                                                String punch_clock_status = subJSONObject.optString("status");
                                                // date and time arrive as numbers, and time has no
                                                // leading zero, so its digit count tells whether the
                                                // hour has one digit or two.
                                                String date = String.valueOf(subJSONObject.optInt("date"));
                                                String time = String.valueOf(subJSONObject.optInt("time"));
                                                String reason = subJSONObject.optString("reason");
                                                boolean lastSuccess = subJSONObject.optBoolean("rSuccess");

                                                // The new bean replaces the last one before any
                                                // message is sent, so the handler reads this reply's
                                                // date, time and lastSuccess.
                                                mPunchClockBean = new PunchClockBean();
                                                mPunchClockBean.unique = unique;
                                                mPunchClockBean.created = created;
                                                mPunchClockBean.updated = updated;
                                                mPunchClockBean.punch_clock_status = punch_clock_status;
                                                mPunchClockBean.date = date;
                                                String realTime = "";
                                                // Example: 73512 has five digits and becomes
                                                // "07:35"; 235901 has six and becomes "23:59". Any
                                                // other length leaves the time empty.
                                                if (time.length() == 5) {
                                                    realTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                                } else if (time.length() == 6) {
                                                    realTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                                                }
                                                // A reply at 08:01 for U or 23:01 for D is shown as
                                                // 08:00 or 23:00.
                                                if ("U".equals(mSubType)) {//早起
                                                    if ("08:01".equals(realTime)) {
                                                        realTime = "08:00";
                                                    }
                                                } else if ("D".equals(mSubType)) {//早睡
                                                    if ("23:01".equals(realTime)) {
                                                        realTime = "23:00";
                                                    }
                                                }
                                                mPunchClockBean.time = realTime;
                                                mPunchClockBean.reason = reason;
                                                mPunchClockBean.lastSuccess = lastSuccess;
                                                // Only SUCCESS and FAIL are passed on, and FAIL is
                                                // handled as a sign made too late.
                                                if ("SUCCESS".equals(punch_clock_status)) {
                                                    mHandler.sendEmptyMessage(PUNCH_CLOCK_SUCCESS);
                                                } else if ("FAIL".equals(punch_clock_status)) {
                                                    mHandler.sendEmptyMessage(PUNCH_CLOCK_TOO_LATE);
                                                }
                                            } else if (status == 406 && "user-not-exists".equals(message)) {
                                                mHandler.sendEmptyMessage(USER_NOT_EXISTS);
                                                Log.e("message:" + message);
                                            } else if (status == 406 && "no-current-challenge".equals(message)) {
                                                mHandler.sendEmptyMessage(NO_CURRENT_CHALLENGE);
                                                Log.e("message:" + message);
                                            } else if (status == 406 && "sign-time-too-early".equals(message)) {
                                                mHandler.sendEmptyMessage(PUNCH_CLOCK_TOO_EARLY);
                                                Log.e("message:" + message);
                                            } else if (status == 406 && "system-error".equals(message)) {
                                                mHandler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                                Log.e("message:" + message);
                                            } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                                mHandler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                            } else {
                                                mHandler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                                Log.e("message:" + message);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            mHandler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                            Log.e("message:" + e.toString());
                                        }
                                    } else {
                                        // A reply outside the 2xx range closes its body and counts
                                        // as a server failure.
                                        response.body().close();
                                        mHandler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                    }
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                // Offline: nothing is sent, the day and the reminder button can be tapped again,
                // and the spin stops before the no-network dialog opens.
                currentPunchClock.setClickable(true);
                signAble();
                Log.e("打卡true");
                if (currentPunchClock != null) {
                    currentPunchClock.clearAnimation();
                }
                // The attempt is logged through OperationRecordUtils and reported through
                // SensorsUtils as NETWORK_FAIL under the U or D tag.
                OperationRecordUtils.operationRecord("点击打卡(网络连接失败)", null, null, null, null);
                if ("U".equals(mSubType)) {
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U", "NETWORK_FAIL");
                } else if ("D".equals(mSubType)) {
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D", "NETWORK_FAIL");
                }
                noNet();
            }
        }

        /**
         * Dialog with one button that opens the system settings and a cancel button whose click
         * does nothing more than the dialog's own handling.
         */
        private void noNet() {
            AlertDialog dialog = new AlertDialog(mContext).builder();
            dialog.setTitle(mContext.getResources().getString(R.string.no_has_net))
                    .setMsg(mContext.getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(mContext.getResources().getString(R.string.shezi), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    mContext.startActivity(intent);
                }
            });
            dialog.setNegativeButton(mContext.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            dialog.show();
        }

        /**
         * Picks a random entry from the punch_clock_success array; returns "" when the activity is
         * finishing or the entry is null or "null". The array must not be empty, since
         * Random.nextInt(0) throws.
         */
        private String getPunchClockSuccessDescrible() {
            String s = "";
            if (!((Activity) mContext).isFinishing()) {
                String[] stringArray = mContext.getResources().getStringArray(R.array.punch_clock_success);
                Random random = new Random();
                int i = random.nextInt(stringArray.length);
                String describe = stringArray[i];
                if (describe != null && !"null".equals(describe)) {
                    s = describe;
                }
            }
            return s;
        }

        /**
         * Opens a full screen dialog with the user's avatar, name and ID, the sign date line, the
         * challenge issue and the number of days signed, plus close, share and save buttons, and
         * records its opening at the end.
         */
        private void showSignSuccess(String punch_clock_des, String issue, String punchedDays) {
            // Each call builds a new dialog and replaces mDialog, so destroy() can reach only the
            // latest one.
            mDialog = new android.app.AlertDialog.Builder(mContext, R.style.challenge_dialog).create();
            String unique = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
            List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
            // The first user row for the cached login key, or null, in which case name and ID keep
            // their layout text.
            IDreamUser iDreamUser = iDreamUsers != null && iDreamUsers.size() > 0 ? iDreamUsers.get(0) : null;
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_official_punch_clock_success, null);
            mDialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
            // show() comes before setContentView because an AlertDialog installs its own layout
            // the first time it is shown, which would replace content set earlier.
            mDialog.show();
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            // The content is laid out at the display's full width and height so it fills the
            // screen.
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            mDialog.setContentView(view, layoutParams);
            final RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            final ImageView view1 = (ImageView) view.findViewById(R.id.bg);
            final ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
            final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            HeadImage iv_userheader = (HeadImage) view.findViewById(R.id.iv_userheader);
            TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
            TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
            TextView tv_punch_clock_date = (TextView) view.findViewById(R.id.tv_punch_clock_date);
            TextView tv_challenge_des = (TextView) view.findViewById(R.id.tv_challenge_des);
            TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
            TextView tv_tips2 = (TextView) view.findViewById(R.id.tv_tips2);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_container);
            TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
            final ImageView iv_tips_left = (ImageView) view.findViewById(R.id.iv_tips_left);
            final ImageView iv_tips_right = (ImageView) view.findViewById(R.id.iv_tips_right);
            final ImageView iv_saveimage = (ImageView) view.findViewById(R.id.iv_saveimage);

            //设置头像
            File userIcon = new File(SnailApplication.PIC_PATH + "/user.jpg");
            if (userIcon.exists()) {
                iv_userheader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
            } else {
                iv_userheader.setImageResource(R.drawable.head);
            }
            if (iDreamUser != null) {
                String userName = iDreamUser.getUserName();//获取userName
                if (userName != null && !StringUtils.isEmpty(userName)) {
                    tv_username.setText(userName);
                } else {
                    tv_username.setText(mContext.getResources().getString(R.string.empty_name));
                }

                String Uid = iDreamUser.getUId();
                tv_woniu_id.setText(String.format(mContext.getResources().getString(R.string.official_challenge_book_id), Uid + ""));
            }

            tv_punch_clock_date.setText(punch_clock_des);

            if ("U".equals(mSubType)) {
                tv_challenge_des.setText("我正在参加早起计划第" + issue + "期");
            } else if ("D".equals(mSubType)) {
                tv_challenge_des.setText("我正在参加早睡计划第" + issue + "期");
            }

            // The fixed texts around punchedDays form the line telling how many days have been
            // signed.
            tv_tips.setText("已坚持打卡");
            tv_days.setText(punchedDays);
            tv_tips2.setText("天");

            iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e("关闭打卡弹窗");
                    OperationRecordUtils.operationRecord("关闭打卡成功页面", null, null, null, null);
                    if ("U".equals(mSubType)) {
                        SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_U", "CLOSE");
                    } else if ("D".equals(mSubType)) {
                        SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_D", "CLOSE");
                    }
                    mDialog.dismiss();
                }
            });
            iv_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The buttons are hidden and the tip images shown before the container is
                    // captured, and the change is reversed after sharing, so the picture is taken
                    // with the tips in place of the buttons.
                    iv_close.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    iv_saveimage.setVisibility(View.GONE);
                    iv_tips_left.setVisibility(View.VISIBLE);
                    iv_tips_right.setVisibility(View.VISIBLE);

                    // The capture is saved to a fixed file under PIC_PATH and that same path is
                    // handed to the share call.
                    Bitmap bitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);
                    ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/official_sign_share.png");
                    if ("U".equals(mSubType)) {
                        ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/official_sign_share.png", "challenge_u");
                    } else if ("D".equals(mSubType)) {
                        ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/official_sign_share.png", "challenge_d");
                    }

                    iv_tips_left.setVisibility(View.GONE);
                    iv_tips_right.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    iv_saveimage.setVisibility(View.VISIBLE);

                    OperationRecordUtils.operationRecord("成功分享打卡成功页面", null, null, null, null);
                    if ("U".equals(mSubType)) {
                        SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_U", "SHARE");
                    } else if ("D".equals(mSubType)) {
                        SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_D", "SHARE");
                    }
                    Log.e("成功分享打卡成功页面");
                }
            });

            // Saving captures the container as it is shown and stores it in the gallery through
            // saveImage.
            iv_saveimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImage(rl_container);
                }
            });


            // Returns true for every key, back included, so keys never reach the dialog and, with
            // outside touches also off, the close button is the way out.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    }
                    return true;
                }
            });
            // Logs the opening through OperationRecordUtils and reports OPEN through SensorsUtils
            // for the sub type.
            OperationRecordUtils.operationRecord("弹出打卡成功页面", null, null, null, null);
            if ("U".equals(mSubType)) {
                SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_U", "OPEN");
            } else if ("D".equals(mSubType)) {
                SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_D", "OPEN");
            }
            Log.e("弹出打卡成功提示");
        }

        /**
         * Slides the given hand left by 1.29 of its own width every 700 ms, forever, restarting
         * from its place each time. The view is stored in mHand so later state changes and
         * destroy() can stop it; a new call replaces both mAnimation and mHand.
         */
        public void startHandAnimation(View view) {
            mHand = view;
            Log.e("Hand", mHand + "");
            mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1.29f, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            mAnimation.setRepeatMode(Animation.RESTART);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setDuration(700);
            view.startAnimation(mAnimation);
        }

        /**
         * Acts only after some hand animation has been created: clears the view's animation and
         * cancels the current one.
         */
        public void stopHandAnimation(View view) {
            if (mAnimation != null) {
                view.clearAnimation();
                mAnimation.cancel();
            }
        }

        /**
         * Last hand animation started; stopHandAnimation uses it to decide whether there is
         * anything to stop.
         */
        private TranslateAnimation mAnimation;
        /**
         * Hand view animated last, or null when no hand has been started on this holder.
         */
        private View mHand;

        /**
         * Built when the header holder is created in onCreateViewHolder on the main thread, so it
         * uses the main looper and every case below runs on the UI thread, although the messages
         * come from OkHttp callback threads.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mDestroyed) {
                    return;
                }
                switch (msg.what) {
                    // Success: logs and reports only when a reply bean exists, keeps the day and
                    // the reminder button blocked, then draws the success state.
                    case PUNCH_CLOCK_SUCCESS://打卡成功
                        if (mPunchClockBean != null) {
                            OperationRecordUtils.operationRecord("", null, null, "打卡成功", null);
                            if ("U".equals(mSubType)) {
                                SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U", "SUCCESS");
                            } else if ("D".equals(mSubType)) {
                                SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D", "SUCCESS");
                            }
                        }
                        if (currentPunchClock != null) {
                            currentPunchClock.setClickable(false);
                            signUnable();
                            Log.e("打卡false");
                        }
                        changeSuccessPunchClockStatus();
                        break;
                    // Too late: the day and the reminder button stay blocked because the attempt
                    // is over, then the failure state leads to the FAIL result page.
                    case PUNCH_CLOCK_TOO_LATE://打卡失败
                        if (currentPunchClock != null) {
                            currentPunchClock.setClickable(false);
                            signUnable();
                            Log.e("打卡false");
                        }
                        OperationRecordUtils.operationRecord("", null, null, "打卡失败(已过打卡期限)", null);
                        if ("U".equals(mSubType)) {
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U", "SIGN_TOO_LATE");
                        } else if ("D".equals(mSubType)) {
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D", "SIGN_TOO_LATE");
                        }
                        changeTooLateFailedPunchClockStatus();
                        break;
                    // Server failure: closes the reminder, stops the spin, reopens the day and the
                    // reminder button for another try and shows a retry message.
                    case PUNCH_CLOCK_FAILED://打卡失败
                        OperationRecordUtils.operationRecord("", null, null, "打卡失败(连接服务器失败)", null);
                        if ("U".equals(mSubType)) {
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U", "SERVER_FAIL");
                        } else if ("D".equals(mSubType)) {
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D", "SERVER_FAIL");
                        }
                        if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                            mSignNotifyDialog.dismiss();
                        }
                        if (currentPunchClock != null) {
                            currentPunchClock.clearAnimation();
                        }

                        if (currentPunchClock != null) {
                            currentPunchClock.setClickable(true);
                            signAble();
                            Log.e("打卡true");
                        }
                        svProgressHUD.showInfoWithStatus("打卡失败,稍后重试");
                        break;
                    // Any request IOException arrives here. After the same reset as a server
                    // failure, a dialog opens whose button finishes the activity; it is shown only
                    // while the activity is not finishing.
                    case PUNCH_CLOCK_TIME_OUT_FAILED://连接超时
                        OperationRecordUtils.operationRecord("", null, null, "打卡失败(连接超时)", null);
                        if ("U".equals(mSubType)) {
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U", "CONNECT_TIME_OUT");
                        } else if ("D".equals(mSubType)) {
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D", "CONNECT_TIME_OUT");
                        }
                        if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                            mSignNotifyDialog.dismiss();
                        }
                        if (currentPunchClock != null) {
                            currentPunchClock.clearAnimation();
                        }

                        if (currentPunchClock != null) {
                            currentPunchClock.setClickable(true);
                            signAble();
                            Log.e("打卡true");
                        }
                        // The dialog has only a confirm button, and tapping it closes the whole
                        // screen.
                        final AlertDialog punchTimeOut = new AlertDialog(mContext).builder();
                        punchTimeOut.setTitle("提示");
                        punchTimeOut.setMsg("连接超时，请尝试切换网络或重新登录");
                        punchTimeOut.setNegativeButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ((Activity) mContext).finish();
                            }
                        });
                        if (!((Activity) mContext).isFinishing()) {
                            punchTimeOut.show();
                        }
                        break;
                    // User missing: resets for another tap and shows a message; neither
                    // OperationRecordUtils nor SensorsUtils is called.
                    case USER_NOT_EXISTS://用户不存在
                        if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                            mSignNotifyDialog.dismiss();
                        }
                        if (currentPunchClock != null) {
                            currentPunchClock.clearAnimation();
                        }

                        if (currentPunchClock != null) {
                            currentPunchClock.setClickable(true);
                            signAble();
                            Log.e("打卡true");
                        }
                        svProgressHUD.showInfoWithStatus("用户不存在");
                        break;
                    // Too early: resets the day and the reminder button with no message shown.
                    case PUNCH_CLOCK_TOO_EARLY://打卡时间过早
                        if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                            mSignNotifyDialog.dismiss();
                        }
                        if (currentPunchClock != null) {
                            currentPunchClock.clearAnimation();
                        }

                        if (currentPunchClock != null) {
                            currentPunchClock.setClickable(true);
                            signAble();
                            Log.e("打卡true");
                        }
                        break;
                    // No current challenge: resets, logs the challenge as ended, reports it and
                    // shows a message.
                    case NO_CURRENT_CHALLENGE://当前没有挑战
                        if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                            mSignNotifyDialog.dismiss();
                        }
                        if (currentPunchClock != null) {
                            currentPunchClock.clearAnimation();
                        }

                        if (currentPunchClock != null) {
                            currentPunchClock.setClickable(true);
                            signAble();
                            Log.e("打卡true");
                        }
                        OperationRecordUtils.operationRecord("", null, null, "挑战已结束", null);
                        if ("U".equals(mSubType)) {
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U", "NO_CURRENT_CHALLENGE");
                        } else if ("D".equals(mSubType)) {
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D", "NO_CURRENT_CHALLENGE");
                        }
                        svProgressHUD.showInfoWithStatus("当前没有挑战可打卡");
                        break;
                }
            }
        };

        /**
         * Captures the given view and saves it to the gallery tagged OFFICIAL_U or OFFICIAL_D; for
         * any other sub type the bitmap is captured but not saved.
         */
        private void saveImage(View view) {
            Bitmap bitmap = ScreenshotsUtil.getViewBitmap(view, 0);
            if ("U".equals(mSubType)) {
                ScreenshotsUtil.saveImageToGallery(mContext, bitmap, "OFFICIAL_U");
            } else if ("D".equals(mSubType)) {
                ScreenshotsUtil.saveImageToGallery(mContext, bitmap, "OFFICIAL_D");
            }
        }

        /**
         * Opens the full screen sign reminder. Its button opens the back gate, posts a back event
         * with refresh "NO" and, when both the challenge and the sign status are PROCESSING, signs
         * the next day: a record count of 0, 1 or 2 picks day 1, 2 or 3, and three or more does
         * nothing. The button is kept so a running sign can block it.
         */
        public void showSignNotify() {
            mSignNotifyDialog = new android.app.AlertDialog.Builder(mContext, R.style.challenge_dialog).create();
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_notify, null);
            mSignNotifyDialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
            mSignNotifyDialog.show();
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            mSignNotifyDialog.setContentView(view, layoutParams);
            OperationRecordUtils.operationRecord("弹出打卡提示", null, null, null, null);
            if ("U".equals(mSubType)) {
                SensorsUtils.signNotify(SnailApplication.getContext(), "OFFICIAL_U");
            } else if ("D".equals(mSubType)) {
                SensorsUtils.signNotify(SnailApplication.getContext(), "OFFICIAL_D");
            }
            Log.e("弹出打卡提示");
            // Stored in mBt_sign so signAble and signUnable can switch it while a request runs.
            mBt_sign = (Button) view.findViewById(R.id.bt_sign);
            mBt_sign.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    canBack = true;
                    Log.e("canBack=" + canBack);

                    OfficialChallengeBackNotifyEvent backNotifyEvent = new OfficialChallengeBackNotifyEvent();
                    backNotifyEvent.setCanBack(true);
                    backNotifyEvent.setNeedRefresh("NO");
                    EventBus.getDefault().post(backNotifyEvent);

                    // The day is chosen from the record count rather than from which day icon is
                    // open, so this runs even when the header is showing a different layout.
                    if (mOfficialChallengeBean != null && mSignRecordBeanList != null && "PROCESSING".equals(mOfficialChallengeBean.challengeStatus)
                            && "PROCESSING".equals(mOfficialChallengeBean.isSign)) {
                        int size = mSignRecordBeanList.size();
                        switch (size) {
                            case 0://第一天
                                punchClock(mIv_day1, mTv_day1_date, mTv_day1_time);
                                break;
                            case 1://第二天
                                punchClock(mIv_day2, mTv_day2_date, mTv_day2_time);
                                break;
                            case 2://第三天
                                punchClock(mIv_day3, mTv_day3_date, mTv_day3_time);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            // Every key, back included, is consumed, and touches outside do not cancel the
            // reminder.
            mSignNotifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    }
                    return true;
                }
            });
        }

        /**
         * Reopens the reminder button after an attempt ends without a success; does nothing before
         * the reminder has been shown.
         */
        public void signAble() {
            if (mBt_sign != null) {
                mBt_sign.setClickable(true);
            }
        }

        /**
         * Blocks the reminder button while a sign request runs, so it cannot start a second
         * request.
         */
        public void signUnable() {
            if (mBt_sign != null) {
                mBt_sign.setClickable(false);
            }
        }
    }

    /**
     * Call when the screen closes. It marks the adapter destroyed, stops the countdown, the
     * rotation and the hand, and dismisses both dialogs; only the last created header holder is
     * handled.
     */
    public void destroy() {
        mDestroyed = true;
        // Without a created header there is nothing to stop, and only the destroyed flag is set.
        if (mHeaderViewHolder != null) {
            if (mHeaderViewHolder.mCountdownView != null) {
                mHeaderViewHolder.mCountdownView.stop();
            }
            if (mHeaderViewHolder.mYRotateAnimation != null) {
                mHeaderViewHolder.mYRotateAnimation.cancel();
            }
            if (mHeaderViewHolder.currentPunchClock != null) {
                mHeaderViewHolder.currentPunchClock.clearAnimation();
            }
            if (mHeaderViewHolder.mDialog != null) {
                // 销毁时候关闭弹窗
                mHeaderViewHolder.mDialog.dismiss();
            }
            if (mHeaderViewHolder.mSignNotifyDialog != null) {
                mHeaderViewHolder.mSignNotifyDialog.dismiss();
            }
            if (mHeaderViewHolder.mHand != null) {
                mHeaderViewHolder.stopHandAnimation(mHeaderViewHolder.mHand);
                mHeaderViewHolder.mHand.setVisibility(View.GONE);
            }
            // Drops pending sign results and the one-second delayed jumps to the result page, and
            // later sign results are ignored, so none of them run after this call.
            mHeaderViewHolder.mHandler.removeCallbacksAndMessages(null);
        }
    }
}
