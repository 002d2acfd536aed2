/*
 * Shows one round of a three-day official challenge for the sub type "U" or "D" passed in the
 * intent, loads its state from the server and lets the user sign each day. initDatas builds the
 * detail request on a worker thread, and the OkHttp callbacks turn every answer into a message for
 * mHandler. On the main thread the handler replaces mSignRecordBeanList and calls setViewsState,
 * which picks the layout from challengeStatus, isSign and the number of signed days. A tap on a
 * day icon or on the reminder dialog's button goes through punchClock, whose answer comes back the
 * same way and leads to the success or failure views, dialogs, the result screen and often a fresh
 * initDatas. Leaving is deferred: back sets fromType to BACK and reloads, and the handler then
 * either finishes or, while today's sign is still open, shows a reminder instead. The beans are
 * written on callback threads and read on the main thread only after the message that follows
 * them.
 */
package com.brararen.idream.activity.official_challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.renj.hightlight.HighLight;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeBean;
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
import com.brararen.idream.activity.ChallengeResultActivity;
import com.brararen.idream.activity.SpecialServiceActivity;
import com.brararen.idream.activity.WebViewActivityForProtocol;
import com.brararen.idream.evets.ChallengeResultEvent;
import com.brararen.idream.evets.OfficialPaySuccessEvent;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.MyRotateAnimation;
import com.brararen.idream.view.MyZRotateAnimation;
import com.brararen.idream.ui.widget.xscrollview.XScrollView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * -- 正在进行的官方挑战
 */
public class OfficialChallengeRunningActivity extends Activity implements View.OnClickListener {

    /**
     * The three day slots are parallel triples: mIv_dayN is the tappable icon, mTv_dayN_date its
     * date caption and mTv_dayN_time the sign time or failure text. Slot N is the day at index N-1
     * of mSignRecordBeanList.
     */
    private ImageView mIv_day2;
    private TextView mTv_day2_date;
    private TextView mTv_day2_time;
    private ImageView mIv_day3;
    private TextView mTv_day3_date;
    private TextView mTv_day3_time;
    private TextView mOfficial_tips;
    private TextView mTz_tips;
    private Button mOfficial_show_friends;
    private Button mOfficial_join_now;
    /**
     * Y-axis spin played on the tapped day icon while a sign request is pending. One instance,
     * built in initEvents through setYRotateAnimation, is shared by all three icons, so it must
     * exist before punchClock runs; the result handlers end it with clearAnimation on
     * currentPunchClock.
     */
    private MyRotateAnimation mYRotateAnimation;
    /**
     * Holds the three day slots. It is hidden only before the user has joined (NOT_ACTIVED) and is
     * shown with the same background in the later states.
     */
    private RelativeLayout mFl_container;
    private ImageView mIv_day1;
    private TextView mTv_day1_date;
    private TextView mTv_day1_time;
    private XScrollView mXScrollView;
    private ImageView mOffical_share;
    private TextView mOffical_periods;
    private CountdownView mCountdownView;
    private TextView mOffical_all_money;
    private LinearLayout mLl_countdown;
    /**
     * Count of failed participants, shown during PROCESSING and SETTLING together with the two
     * labels mTv_out and mTv_out2.
     */
    private TextView mOfficial_out_person;
    private LinearLayout mLl_challenge_shuoming;
    private ImageView mOffical_back;
    private ImageView mOfficial_bg;
    /**
     * State badge: its image marks ACTIVED, PROCESSING or SETTLING, and it is hidden for
     * NOT_ACTIVED.
     */
    private ImageView mOfficial_settling;
    private TextView mOfficial_joined_persons;
    private LinearLayout mLl_persons;
    /**
     * Latest sign success dialog. Each showSignSuccess overload overwrites it, and onDestroy
     * dismisses whichever one it holds.
     */
    private android.app.AlertDialog mDialog;
    /**
     * Reminder shown when the user tries to leave while today's sign is open. The success and
     * too-late paths dismiss it, and apart from onDestroy that is how it closes, since its key
     * listener swallows back.
     */
    private android.app.AlertDialog mSignNotifyDialog;
    private ImageView mIv_bg;
    /**
     * Rotation for the background of the no-argument success dialog; a new instance is made on
     * each showSignSuccess() call and cancelled by that dialog's two buttons.
     */
    public MyZRotateAnimation mZRotateAnimation;
    private TextView mCheck_details;
    private TextView mTv_out;
    private TextView mTv_out2;
    /**
     * Short status pop-ups for sign results and blocked taps; created first in initViews because
     * the handler cases use it without a null check.
     */
    private SVProgressHUD svProgressHUD;
    /**
     * Views of the day slot last passed to punchClock. They stay null until the first sign
     * attempt, which is why most handler cases check currentPunchClock before touching it. A later
     * tap on another slot replaces all three.
     */
    private ImageView currentPunchClock;
    private TextView currentPunchClockDate;
    private TextView currentPunchClockTime;
    /**
     * Answer of the last successful sign request. It is built on the OkHttp thread before
     * PUNCH_CLOCK_SUCCESS or PUNCH_CLOCK_TOO_LATE is sent, so the handler sees the bean of that
     * answer when it reads the time, date and rSuccess flag.
     */
    private PunchClockBean mPunchClockBean;
    /**
     * Message codes for mHandler. The page request sends 0, 1, 7, 10 and 11; the sign request
     * sends 2, 3, 4, 5, 8, 9 and 12. Values must stay distinct because the handler's switch
     * dispatches on them alone.
     */
    private static final int REQUEST_PAGER_FAILED = 0;
    private static final int REQUEST_PAGER_SUCCESS = 1;
    private static final int PUNCH_CLOCK_FAILED = 2;
    private static final int PUNCH_CLOCK_SUCCESS = 3;
    private static final int PUNCH_CLOCK_TOO_LATE = 4;
    private static final int PUNCH_CLOCK_TOO_EARLY = 5;
    private static final int REQUEST_PAGER_PUNCH_CLOCK_FAILED = 6;
    private static final int INVALID_TYPE = 7;
    private static final int USER_NOT_EXISTS = 8;
    private static final int NO_CURRENT_CHALLENGE = 9;
    private static final int ACTIVITY_SUSPENDED = 10;
    private static final int REQUEST_PAGER_TIME_OUT_FAILED = 11;
    private static final int PUNCH_CLOCK_TIME_OUT_FAILED = 12;
    /**
     * Signed days of the current round, in server order after same-day duplicates are dropped. Its
     * size, 0 to 3, chooses the next day to sign: size 1 means day two is open. Every reload
     * clears it first and only REQUEST_PAGER_SUCCESS refills it, so after a failed load it stays
     * empty.
     */
    private List<OfficialSignRecordBean> mSignRecordBeanList = new ArrayList<>();
    /**
     * Blocks a second leave request while one is in flight. The back key and the back icon each
     * set it false before reloading, and only the reminder dialog's sign button sets it true
     * again.
     */
    private boolean canBack = true;
    /**
     * Set in onDestroy; the handler ignores every message after it.
     */
    private boolean mDestroyed;

    /**
     * Challenge detail card (avatar, member badge, name, ID, sub type label, date range, sign time
     * and stake), filled by setChallengeDetailsData for ACTIVED, PROCESSING and SETTLING.
     */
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
     * Page state of the last successful load. It is replaced by a new object on the OkHttp
     * callback thread and is null until the first success, so the readers on the main thread check
     * it for null.
     */
    private OfficialChallengeBean mOfficialChallengeBean;
    private TextView mCheck_operation_record;
    /**
     * Timer for the sign window. It is created in code rather than found in the layout and is not
     * added to any view shown here; it matters for its end listener, which reloads the page when
     * signCountDown runs out.
     */
    private CountdownView mSignCountdownView;
    /**
     * isSign of the last applied page state; the day-icon taps read it to refuse signing with a
     * tip while it is NOT_ACTIVED.
     */
    private String mIsSign;
    /**
     * Pointing hands, one per day slot; setViewsState shows and animates the one next to the open
     * day during PROCESSING.
     */
    private ImageView mIv_hand1;
    private ImageView mIv_hand2;
    private ImageView mIv_hand3;
    /**
     * Hand view last passed to startHandAnimation, so the stop paths (too late, success,
     * onDestroy) hide the right one.
     */
    private View mHand;
    /**
     * Animation of that hand; stopHandAnimation does nothing until one has been made.
     */
    private TranslateAnimation mAnimation;

    /**
     * Applies mOfficialChallengeBean and mSignRecordBeanList to the views. challengeStatus picks
     * the page: NOT_ACTIVED shows the join countdown, ACTIVED the planned dates, PROCESSING the
     * days by isSign and record count, SETTLING the final marks. Does nothing before a page has
     * loaded; the list must already hold the new records, so it runs after REQUEST_PAGER_SUCCESS
     * has replaced them.
     */
    private void setViewsState() {
        if (mOfficialChallengeBean != null) {
            int joinMoney = mOfficialChallengeBean.joinMoney;
            String start = mOfficialChallengeBean.start;
            long countDown = mOfficialChallengeBean.countDown;
            mIsSign = mOfficialChallengeBean.isSign;
            String challengeStatus = mOfficialChallengeBean.challengeStatus;
            String issue = mOfficialChallengeBean.issue;
            // The issue is placed between the two characters as received, so an issue of "12"
            // becomes 第12期.
            mOffical_periods.setText("第" + issue + "期");

            String money = mOfficialChallengeBean.money;
            mOffical_all_money.setText(money);

            String persons = mOfficialChallengeBean.persons;
            mOfficial_joined_persons.setText(persons);

            // Android's org.json returns a JSON null from optString as the text "null", so both
            // forms are excluded. An absent key gives "", which matches none of the branches and
            // leaves the views as they were.
            if (challengeStatus != null && !"null".equals(challengeStatus)) {
                // SETTLING: the round is over. The detail card and failure count are shown; the
                // join and invite buttons are hidden.
                if ("SETTLING".equals(challengeStatus)) {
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

                    mOfficial_show_friends.setVisibility(View.GONE);
                    mOfficial_join_now.setVisibility(View.GONE);

                    mOffical_share.setVisibility(View.VISIBLE);
                    mFl_container.setVisibility(View.VISIBLE);
                    mFl_container.setBackgroundResource(R.drawable.challenge_bg_bg);

                    // Times are shown only if at least one day was signed; in the branch below the
                    // time texts are filled only when all three days are signed.
                    if (mSignRecordBeanList.size() > 0) {
                        mTv_day1_time.setVisibility(View.VISIBLE);
                        mTv_day2_time.setVisibility(View.VISIBLE);
                        mTv_day3_time.setVisibility(View.VISIBLE);
                    } else {
                        mTv_day1_time.setVisibility(View.GONE);
                        mTv_day2_time.setVisibility(View.GONE);
                        mTv_day3_time.setVisibility(View.GONE);
                    }
                    // Expired while settling: missed days are marked and, once per round, the
                    // result screen is opened.
                    if ("EXPIRED".equals(mIsSign)) {
                        changeRefreshPagerTooLateState("SETTLING");
                    } else {
                        mOfficial_tips.setVisibility(View.VISIBLE);
                        // The tip takes the signed-day count and the issue, so two records and
                        // issue "12" fill the format with 2 and "12".
                        if ("U".equals(mSubType)) {
                            mOfficial_tips.setText(String.format(getResources().getString(R.string.official_tip_u), mSignRecordBeanList.size(), issue));
                        } else if ("D".equals(mSubType)) {
                            mOfficial_tips.setText(String.format(getResources().getString(R.string.official_tip_d), mSignRecordBeanList.size(), issue));
                        }
                        // With exactly three records every slot is marked done and locked. For one
                        // or two records nothing below runs, so the icons and captions keep what
                        // an earlier pass set.
                        if (mSignRecordBeanList.size() == 3) {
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
                            // Record dates are 8-digit YYYYMMDD text; split at 4 and 6 they become
                            // YYYY.MM.DD. A string shorter than six characters makes substring
                            // throw.
                            mTv_day1_date.setText("" + firstDayDate.substring(0, 4) + "." + firstDayDate.substring(4, 6) + "." + firstDayDate.substring(6));
                            mTv_day2_date.setText("" + secondDayDate.substring(0, 4) + "." + secondDayDate.substring(4, 6) + "." + secondDayDate.substring(6));
                            mTv_day3_date.setText("" + thirdDayDate.substring(0, 4) + "." + thirdDayDate.substring(4, 6) + "." + thirdDayDate.substring(6));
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
                } else if ("NOT_ACTIVED".equals(challengeStatus)) {
                    mOfficial_settling.setVisibility(View.GONE);
                    mOfficial_tips.setVisibility(View.GONE);
                    mLl_challenge_shuoming.setVisibility(View.VISIBLE);
                    mLl_countdown.setVisibility(View.VISIBLE);
                    // countDown from the page drives the start timer, whose end listener reloads
                    // the page.
                    refreshTime(countDown);
                    mOffical_share.setVisibility(View.GONE);
                    mOfficial_join_now.setVisibility(View.VISIBLE);
                    mOfficial_show_friends.setVisibility(View.VISIBLE);

                    mFl_container.setVisibility(View.GONE);
                    mTv_out.setVisibility(View.GONE);
                    mTv_out2.setVisibility(View.GONE);
                    mOfficial_out_person.setVisibility(View.GONE);

                    // Arms the one-time failure screen for a round: changeRefreshPagerTooLateState
                    // opens it for SETTLING only while this flag reads false, and its default when
                    // never written is true.
                    CacheUtils.putBoolean(SnailApplication.getContext(), "OFFICICAL_FAIL_NO_SIGN_SHOWED", false);
                    mTv_details_tip.setVisibility(View.GONE);
                    mCheck_operation_record.setVisibility(View.GONE);
                    mLl_details.setVisibility(View.GONE);

                } else if ("ACTIVED".equals(challengeStatus)) {
                    mTv_details_tip.setVisibility(View.VISIBLE);
                    mCheck_operation_record.setVisibility(View.VISIBLE);
                    mLl_details.setVisibility(View.VISIBLE);
                    setChallengeDetailsData(start, joinMoney);

                    mLl_challenge_shuoming.setVisibility(View.GONE);
                    mOfficial_settling.setVisibility(View.VISIBLE);
                    mOfficial_settling.setImageResource(R.drawable.cjwc_wks_bq_pic);
                    mLl_countdown.setVisibility(View.GONE);
                    mOffical_share.setVisibility(View.GONE);
                    mOfficial_join_now.setVisibility(View.GONE);

                    mFl_container.setVisibility(View.VISIBLE);
                    mTv_day1_time.setVisibility(View.GONE);
                    mTv_day2_time.setVisibility(View.GONE);
                    mTv_day3_time.setVisibility(View.GONE);

                    mOfficial_tips.setVisibility(View.VISIBLE);
                    mOfficial_show_friends.setVisibility(View.VISIBLE);
                    mTv_out.setVisibility(View.GONE);
                    mTv_out2.setVisibility(View.GONE);
                    mOfficial_out_person.setVisibility(View.GONE);

                    // start must hold at least 12 digits, YYYYMMDDhhmm. The tip gets year, month,
                    // day and "hh:mm", so digits 07 and 30 at positions 8 to 11 give "07:30".
                    mOfficial_tips.setText(String.format(getResources().getString(R.string.official_tips), start.substring(0, 4), start.substring(4, 6), start.substring(6, 8), start.substring(8, 10) + ":" + start.substring(10, 12)));
                    mFl_container.setBackgroundResource(R.drawable.challenge_bg_bg);

                    // Taps stay enabled; onClick answers them with a not-started tip only while
                    // isSign is NOT_ACTIVED, otherwise it sends a sign request.
                    mIv_day1.setClickable(true);
                    mIv_day2.setClickable(true);
                    mIv_day3.setClickable(true);
                    mIv_day1.setImageResource(R.drawable.zqjh_wks_shape);
                    mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                    mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                    // Day one is start's date part as YYYY.MM.DD. Days two and three come from
                    // DateUtil.getSpecifiedDayAfter on YYYY-MM-DD with offsets 1 and 2, with the
                    // dashes in its answer turned into dots.
                    mTv_day1_date.setText("" + start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                    mTv_day2_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                    mTv_day3_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                    mTv_day1_date.setTextColor(getResources().getColor(R.color.sign_nostart));
                    mTv_day2_date.setTextColor(getResources().getColor(R.color.sign_nostart));
                    mTv_day3_date.setTextColor(getResources().getColor(R.color.sign_nostart));

                    // Offers the first-use guide over the slots, tracked separately for each sub
                    // type.
                    setGuid();
                } else if ("PROCESSING".equals(challengeStatus)) {
                    mTv_details_tip.setVisibility(View.VISIBLE);
                    mCheck_operation_record.setVisibility(View.VISIBLE);
                    mLl_details.setVisibility(View.VISIBLE);
                    setChallengeDetailsData(start, joinMoney);

                    mLl_challenge_shuoming.setVisibility(View.GONE);
                    mOfficial_settling.setVisibility(View.VISIBLE);
                    mOfficial_settling.setImageResource(R.drawable.cjwc_jxz_bq_pic);
                    mOfficial_tips.setVisibility(View.VISIBLE);

                    mLl_countdown.setVisibility(View.GONE);
                    mOffical_share.setVisibility(View.VISIBLE);

                    String failPersons = mOfficialChallengeBean.failPersons;
                    mTv_out.setVisibility(View.VISIBLE);
                    mTv_out2.setVisibility(View.VISIBLE);
                    mOfficial_out_person.setVisibility(View.VISIBLE);
                    mOfficial_out_person.setText(failPersons);
                    mOfficial_show_friends.setVisibility(View.GONE);
                    mOfficial_join_now.setVisibility(View.GONE);
                    mFl_container.setVisibility(View.VISIBLE);
                    mFl_container.setBackgroundResource(R.drawable.challenge_bg_bg);
                    // isSign PROCESSING means today's sign window is open, NOT_ACTIVED that it has
                    // not opened yet, and EXPIRED that it was missed.
                    if (mIsSign != null && !"null".equals(mIsSign)) {
                        if ("PROCESSING".equals(mIsSign)) {
                            // The record count is the index of today's slot: 0 opens day one, 1
                            // day two, 2 day three, and 3 or more means all three are done.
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
                                // Nothing signed yet: day one gets the open icon and the hand,
                                // while days two and three are locked.
                                case 0:
                                    if ("U".equals(mSubType)) {
                                        mIv_day1.setImageResource(R.drawable.zqjh_ks_shape);
                                        mIv_day1.setClickable(true);
                                    } else if ("D".equals(mSubType)) {
                                        mIv_day1.setImageResource(R.drawable.zqjh_ks_shape);
                                        mIv_day1.setClickable(true);
                                    }
                                    // The open day's date uses its own color, distinct from the
                                    // color of signed days.
                                    mTv_day1_date.setTextColor(Color.parseColor("#35B1FF"));
                                    mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                                    mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                    mIv_day2.setClickable(false);
                                    mIv_day3.setClickable(false);
                                    mTv_day1_date.setText("" + start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                    mTv_day2_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                    mTv_day3_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                    mOfficial_tips.setText(R.string.start_sign_tip);
                                    mIv_hand1.setVisibility(View.VISIBLE);
                                    startHandAnimation(mIv_hand1);

                                    break;
                                // One day signed: day one shows its record time and day two is
                                // open.
                                case 1:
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
                                    // Only record 0 is read here, which a size of 1 guarantees
                                    // exists.
                                    String firstDayTime = mSignRecordBeanList.get(0).time;
                                    mTv_day1_date.setText("" + start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                    mTv_day2_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                    mTv_day3_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                    mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mOfficial_tips.setText(getPunchClockSuccessDescrible());
                                    mTv_day1_time.setText(firstDayTime);
                                    mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));

                                    mIv_hand2.setVisibility(View.VISIBLE);
                                    startHandAnimation(mIv_hand2);
                                    break;
                                // Two days signed: days one and two show their times and day three
                                // is open.
                                case 2:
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
                                    String firstDayTime1 = mSignRecordBeanList.get(0).time;
                                    String secondDayTime1 = mSignRecordBeanList.get(1).time;
                                    mTv_day1_date.setText("" + start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                    mTv_day2_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                    mTv_day3_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                    mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mOfficial_tips.setText(getPunchClockSuccessDescrible());
                                    mTv_day1_time.setText(firstDayTime1);
                                    mTv_day2_time.setText(secondDayTime1);
                                    mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));

                                    mIv_hand3.setVisibility(View.VISIBLE);
                                    startHandAnimation(mIv_hand3);
                                    break;
                                // Three or more records: every slot is done and locked, and only
                                // records 0 to 2 are shown.
                                default:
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
                                    String firstDayTime2 = mSignRecordBeanList.get(0).time;
                                    String secondDayTime2 = mSignRecordBeanList.get(1).time;
                                    String thirdDayTime2 = mSignRecordBeanList.get(2).time;
                                    mTv_day1_date.setText("" + start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                    mTv_day2_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                    mTv_day3_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                    mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day3_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day1_time.setText(firstDayTime2);
                                    mTv_day2_time.setText(secondDayTime2);
                                    mTv_day3_time.setText(thirdDayTime2);
                                    mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day3_time.setTextColor(Color.parseColor("#55D3CB"));
                                    break;
                            }
                        } else if ("NOT_ACTIVED".equals(mIsSign)) {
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
                                // No record: all slots are not started and the tip names the start
                                // time, as in ACTIVED.
                                case 0:
                                    mIv_day1.setImageResource(R.drawable.zqjh_wks_shape);
                                    mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                                    mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                    mTv_day1_date.setText("" + start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                    mTv_day2_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                    mTv_day3_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                    mOfficial_tips.setText(String.format(getResources().getString(R.string.official_tips), start.substring(0, 4), start.substring(4, 6), start.substring(6, 8), start.substring(8, 10) + ":" + start.substring(10, 12)));
                                    mIv_day1.setClickable(true);
                                    mIv_day2.setClickable(true);
                                    mIv_day3.setClickable(true);
                                    break;
                                // One record: day one is done and the random success sentence
                                // replaces the tip.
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
                                    mTv_day1_date.setText("" + start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                    mTv_day2_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                    mTv_day3_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                    mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mOfficial_tips.setText(getPunchClockSuccessDescrible());
                                    mTv_day1_time.setText(firstDayTime);
                                    mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                    mIv_day1.setClickable(false);
                                    mIv_day2.setClickable(true);
                                    mIv_day3.setClickable(true);
                                    break;
                                // Two records: days one and two are done and day three waits.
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
                                    String firstDayTime1 = mSignRecordBeanList.get(0).time;
                                    String secondDayTime1 = mSignRecordBeanList.get(1).time;
                                    mTv_day1_date.setText("" + start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                    mTv_day2_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                    mTv_day3_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                    mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mOfficial_tips.setText(getPunchClockSuccessDescrible());
                                    mTv_day1_time.setText(firstDayTime1);
                                    mTv_day2_time.setText(secondDayTime1);
                                    mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                    mIv_day1.setClickable(false);
                                    mIv_day2.setClickable(false);
                                    mIv_day3.setClickable(true);
                                    break;
                                // Three or more records: all slots are done and locked.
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
                                    String firstDayTime2 = mSignRecordBeanList.get(0).time;
                                    String secondDayTime2 = mSignRecordBeanList.get(1).time;
                                    String thirdDayTime = mSignRecordBeanList.get(2).time;
                                    mTv_day1_date.setText("" + start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                                    mTv_day2_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                                    mTv_day3_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));
                                    mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day3_date.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day1_time.setText(firstDayTime2);
                                    mTv_day2_time.setText(secondDayTime2);
                                    mTv_day3_time.setText(thirdDayTime);
                                    mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                    mTv_day3_time.setTextColor(Color.parseColor("#55D3CB"));
                                    mIv_day1.setClickable(false);
                                    mIv_day2.setClickable(false);
                                    mIv_day3.setClickable(false);
                                    break;
                            }
                        } else if ("EXPIRED".equals(mIsSign)) {
                            changeRefreshPagerTooLateState("PROCESSING");
                        }
                    }
                }
            }
        }
    }


    /**
     * Marks the round as failed by a missed sign. With 0 records all slots turn red with the out
     * text; with 1, day one turns green with its time and days two and three red; with 2, days one
     * and two turn green and day three red. For three or more records no case matches and the
     * slots keep their look. Only the SETTLING caller goes on to the result screen.
     */
    private void changeRefreshPagerTooLateState(String challengeStatus) {
        // The hand is stopped first because no day is open any more.
        if (mHand != null) {
            stopHandAnimation(mHand);
            mHand.setVisibility(View.GONE);
        }
        if (mOfficialChallengeBean != null) {
            String start = mOfficialChallengeBean.start;
            if (start != null && !"null".equals(start)) {
                mIv_day1.setClickable(false);
                mIv_day2.setClickable(false);
                mIv_day3.setClickable(false);
                mTv_day1_date.setText("" + start.substring(0, 4) + "." + start.substring(4, 6) + "." + start.substring(6, 8));
                mTv_day2_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 1).replace("-", "."));
                mTv_day3_date.setText("" + DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "."));

                // All time lines are shown because missed days use them for the out text.
                mTv_day1_time.setVisibility(View.VISIBLE);
                mTv_day2_time.setVisibility(View.VISIBLE);
                mTv_day3_time.setVisibility(View.VISIBLE);
                switch (mSignRecordBeanList.size()) {
                    case 0:
                        mIv_day1.setImageResource(R.drawable.zqjh_sb_shape);
                        failShow(mTv_day1_date, mTv_day1_time, getString(R.string.out));
                        mIv_day2.setImageResource(R.drawable.zqjh_sb_shape);
                        failShow(mTv_day2_date, mTv_day2_time, getString(R.string.out));
                        mIv_day3.setImageResource(R.drawable.zqjh_sb_shape);
                        failShow(mTv_day3_date, mTv_day3_time, getString(R.string.out));
                        mOfficial_tips.setText("");
                        break;
                    case 1:
                        mIv_day2.setImageResource(R.drawable.zqjh_sb_shape);
                        failShow(mTv_day2_date, mTv_day2_time, getString(R.string.out));
                        mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                        mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                        String day1_time = mSignRecordBeanList.get(0).time;
                        mTv_day1_time.setText(day1_time);
                        mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                        mIv_day3.setImageResource(R.drawable.zqjh_sb_shape);
                        failShow(mTv_day3_date, mTv_day3_time, getString(R.string.out));
                        mOfficial_tips.setText("");
                        break;
                    case 2:
                        mIv_day3.setImageResource(R.drawable.zqjh_sb_shape);
                        failShow(mTv_day3_date, mTv_day3_time, getString(R.string.out));
                        mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                        mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                        String day1_time1 = mSignRecordBeanList.get(0).time;
                        mTv_day1_time.setText(day1_time1);
                        mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                        mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                        mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                        String day2_time = mSignRecordBeanList.get(1).time;
                        mTv_day2_time.setText(day2_time);
                        mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                        mOfficial_tips.setText("");
                        break;
                }
            }
            // Only the SETTLING caller schedules the result screen. It runs a second later through
            // mHandler, so onDestroy's removeCallbacksAndMessages drops it if the screen closes
            // first.
            if ("SETTLING".equals(challengeStatus)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The default is true, so the screen opens only if NOT_ACTIVED earlier
                        // wrote false on this device; the flag is set true right after, so it
                        // opens once per round.
                        boolean isShowed = CacheUtils.getBoolean(SnailApplication.getContext(), "OFFICICAL_FAIL_NO_SIGN_SHOWED", true);
                        if(!isShowed){
                            // A ChallengeResultEvent with success true is posted on the EventBus
                            // before the launch.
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
     * Paints a slot's date and time red and puts the given text in the time line; the caller sets
     * the icon.
     */
    private void failShow(TextView tv_day_date, TextView tv_day_time, String tv_time_des) {
        tv_day_date.setTextColor(Color.parseColor("#C94B3E"));
        tv_day_time.setTextColor(Color.parseColor("#C94B3E"));
        tv_day_time.setText(tv_time_des);
    }


    /**
     * Shows a sign that the server recorded as FAIL (PUNCH_CLOCK_TOO_LATE). The tapped slot stops
     * spinning and turns red with the server's time, the hand and reminder go away, and a second
     * later the result screen opens with FAIL. Does nothing if no slot was tapped yet.
     */
    private void changeTooLateFailedPunchClockStatus() {
        if (currentPunchClock != null) {
            currentPunchClock.clearAnimation();
            if (mPunchClockBean != null) {
                currentPunchClockDate.setTextColor(Color.parseColor("#C94B3E"));
                currentPunchClockTime.setTextColor(Color.parseColor("#C94B3E"));
                currentPunchClockTime.setVisibility(View.VISIBLE);
                currentPunchClockTime.setText(mPunchClockBean.time);
            }
            if (mHand != null) {
                stopHandAnimation(mHand);
                mHand.setVisibility(View.GONE);
            }
            if (mSignNotifyDialog != null) {
                mSignNotifyDialog.dismiss();
            }
            if ("U".equals(mSubType)) {
                currentPunchClock.setImageResource(R.drawable.zqjh_sb_shape);
            } else if ("D".equals(mSubType)) {
                currentPunchClock.setImageResource(R.drawable.zqjh_sb_shape);
            }

            // The event and the delayed launch run even when mPunchClockBean is null; only the
            // time text depends on it.
            ChallengeResultEvent event = new ChallengeResultEvent();
            event.setSuccess(true);
            EventBus.getDefault().post(event);

            // Delayed through mHandler so onDestroy can cancel it; startChallengeResult also
            // reloads this page.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startChallengeResult("FAIL");
                }
            }, 1000);
        }
    }

    /**
     * Shows a sign the server accepted. The slot stops spinning and turns green with the recorded
     * time, the hand and reminder go away, and the success dialog opens; then either the whole
     * page reloads or only the tip changes.
     */
    private void changeSuccessPunchClockStatus() {
        if (currentPunchClock != null) {
            currentPunchClock.clearAnimation();
            // 显示打卡成功效果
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

            if (mSignNotifyDialog != null) {
                mSignNotifyDialog.dismiss();
            }
            if ("U".equals(mSubType)) {
                currentPunchClock.setImageResource(R.drawable.zqjh_cg_shape);
            } else if ("D".equals(mSubType)) {
                currentPunchClock.setImageResource(R.drawable.zqjh_cg_shape);
            }
            if (!isFinishing() && mPunchClockBean != null && mSignRecordBeanList != null && mOfficialChallengeBean != null) {
                String date = mPunchClockBean.date;
                // Server dates are YYYYMMDD. The dashed form feeds DateUtil.getChallengeWeek, and
                // the dialog line reads YYYY年MM月DD日, the week text, a space and the HH:mm time.
                String week = DateUtil.getChallengeWeek(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
                String time = mPunchClockBean.time;
                String punch_clock_des = date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日 " + week + " " + time;
                // The list does not yet include this sign, so one is added: with one record the
                // dialog says 2 days.
                String punchedDays = "" + (mSignRecordBeanList.size() + 1);
                String iss = mOfficialChallengeBean.issue;
                // Falls back to the issue kept from the last page load when the bean has none.
                showSignSuccess(punch_clock_des, iss == null ? signSuccessIssue : iss, punchedDays);
            }
            ChallengeResultEvent event = new ChallengeResultEvent();
            event.setSuccess(true);
            EventBus.getDefault().post(event);
            if (mPunchClockBean != null) {
                // rSuccess from the sign answer triggers a full reload so the slots come from the
                // server; otherwise only a new random tip is chosen and the slot keeps the look
                // set above.
                if (mPunchClockBean.lastSuccess) {
                    fromType = "";
                    mSignRecordBeanList.clear();
                    initDatas();
                } else if (mSignRecordBeanList != null) {
                    mOfficial_tips.setText(getPunchClockSuccessDescrible());
                }
            }
            Log.e("打卡成功");
        }
    }

    /**
     * Opens the result screen for this round with the given status and the bean's record, issue,
     * money and counts, then reloads this page so it shows the new state. Needs a loaded bean;
     * without one nothing happens.
     */
    private void startChallengeResult(String status) {
        if (mOfficialChallengeBean != null) {
            Intent intent = new Intent(OfficialChallengeRunningActivity.this, ChallengeResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("challengeId", mOfficialChallengeBean.record);
            intent.putExtra("status", status);
            // days is fixed at 3 because a round has three slots.
            intent.putExtra("days", 3);
            intent.putExtra("type", "OFFICIAL");
            intent.putExtra("subType", mSubType);
            intent.putExtra("flag", "OfficialChallengeRunningActivity");
            intent.putExtra("issue", mOfficialChallengeBean.issue);
            intent.putExtra("money", mOfficialChallengeBean.money);
            intent.putExtra("persons", mOfficialChallengeBean.persons);
            intent.putExtra("failPersons", mOfficialChallengeBean.failPersons);
            startActivity(intent);
            fromType = "";
            mSignRecordBeanList.clear();
            initDatas();
        }
    }

    /**
     * Set once in onCreate to "U" or "D". Any other extra leaves it null, so every sub-type branch
     * is skipped and the page request sends a null subType.
     */
    private String mSubType;

    /**
     * Reads the sub type first, because initViews picks the background from it and initDatas sends
     * it. Views are bound before initDatas and initEvents; the handler's answers cannot run before
     * onCreate returns, since they arrive as messages on the main thread.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_challenge_running);
        Intent intent = getIntent();
        if (intent != null) {
            String subType = intent.getStringExtra("subType");
            if ("U".equals(subType)) {
                mSubType = "U";
            } else if ("D".equals(subType)) {
                mSubType = "D";
            }
        }
        initViews();
        initDatas();
        initEvents();
        // Registers for OfficialPaySuccessEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Issue of the last loaded page, handed to the pay screen by the join button; it is "" until a
     * load succeeds.
     */
    private String mIssue = "";
    /**
     * Either "" or "BACK". BACK is set only by a leave request and makes the next load's outcome
     * decide whether the screen closes; every other reload resets it to "".
     */
    private String fromType = "";

    /**
     * Loads the plan page for mSubType on a worker thread and reports the outcome through
     * mHandler. The parsed records replace mSignRecordBeanList on the main thread. While
     * fromType is BACK, every failure closes the screen instead of showing an error.
     */
    private void initDatas() {
        // Without a connection no request is made: a leave request finishes at once, otherwise the
        // refresh stops and the no-network dialog is shown.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            // The body is built on a worker thread. enqueue then runs the call on OkHttp's own
            // threads, so both callbacks are off the main thread and reach the UI only through
            // mHandler or runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An absent login reads as "default" and is sent as an empty user.
                    String userId = CacheUtils.getString(SnailApplication.getContext(),
                            "LOGIN_USER", "default");
                    String url = Httputil.tempBaseurl + "/snail-challenge/official/detail";
                    HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(userId)) {
                        userId = "";
                    }
                    map.put("user", userId);
                    map.put("type", "OFFICIAL");
                    map.put("subType", mSubType);
                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Two-second limits for read, write and connect; running past any of them
                        // ends in onFailure.
                        httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(2, TimeUnit.SECONDS);

                        Request request = new Request.Builder().url(url).post(formbody).build();
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message:" + e.getMessage());
                                mHandler.sendEmptyMessage(REQUEST_PAGER_TIME_OUT_FAILED);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    // The body can be read only once, so it is kept in result for
                                    // both parsing and logging.
                                    String result = response.body().string();
                                    Log.e("请求页面数据的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");

                                        // Success needs both status 200 and message OK; any other
                                        // pair falls to the specific 406 cases, the access key
                                        // case or the generic failure.
                                        if (status == 200 && "OK".equals(message)) {
                                            // A fresh bean replaces the previous one on every
                                            // successful load. Records are collected in a local
                                            // list and handed to the main thread, which replaces
                                            // mSignRecordBeanList with them.
                                            mOfficialChallengeBean = new OfficialChallengeBean();
                                            mOfficialChallengeBean.challengeId = jsonObject.optString("cId");
                                            mOfficialChallengeBean.start = jsonObject.optString("start");
                                            // Money arrives in hundredths and is cut by integer
                                            // division: 12345 becomes "123".
                                            mOfficialChallengeBean.money = String.valueOf(jsonObject.optInt("money") / 100);
                                            mOfficialChallengeBean.persons = String.valueOf(jsonObject.optInt("persons"));
                                            mOfficialChallengeBean.failPersons = String.valueOf(jsonObject.optInt("failPersons"));
                                            String issue = jsonObject.optString("issue");
                                            signSuccessIssue = issue;
                                            mOfficialChallengeBean.issue = issue;
                                            mOfficialChallengeBean.timestamp = jsonObject.optLong("timestamp");
                                            mOfficialChallengeBean.countDown = jsonObject.optLong("countDown");
                                            mOfficialChallengeBean.isSign = jsonObject.optString("isSign");
                                            mOfficialChallengeBean.challengeStatus = jsonObject.optString("challengeStatus");
                                            mOfficialChallengeBean.record = String.valueOf(jsonObject.optInt("record"));
                                            mOfficialChallengeBean.available = jsonObject.optString("available");
                                            // userMoney is divided as a float and cast, which also
                                            // truncates: 250 gives 2.5 and then 2.
                                            // setChallengeDetailsData shows the stake line only
                                            // from 2 up.
                                            mOfficialChallengeBean.joinMoney = (int) (jsonObject.optInt("userMoney") / 100f);
                                            mOfficialChallengeBean.signCountDown = jsonObject.optLong("signCountDown");

                                            List<OfficialSignRecordBean> records = new ArrayList<>();
                                            // An absent or empty signRecord leaves records empty,
                                            // so the page shows no signed day.
                                            JSONArray jsonArray = jsonObject.optJSONArray("signRecord");
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    OfficialSignRecordBean officialSignRecordBean = new OfficialSignRecordBean();
                                                    JSONObject signRecord = jsonArray.optJSONObject(i);
                                                    // A missing date reads as 0 and becomes "0".
                                                    String date = String.valueOf(signRecord.optInt("date"));
                                                    // Only the record right before is compared: dates A,
                                                    // A, A keep one entry, but A, B, A keep all three.
                                                    if (i > 0) {
                                                        JSONObject preSignRecord = jsonArray.optJSONObject(i - 1);
                                                        String preDate = String.valueOf(preSignRecord.optInt("date"));
                                                        if (preDate.equals(date)) {
                                                            // 跳过与上一条同一天的记录
                                                            continue;
                                                        }
                                                    }
                                                    officialSignRecordBean.unique = signRecord.optString("unique");
                                                    officialSignRecordBean.created = signRecord.optLong("created");
                                                    officialSignRecordBean.updated = signRecord.optLong("updated");
                                                    officialSignRecordBean.status = signRecord.optString("status");
                                                    officialSignRecordBean.date = String.valueOf(signRecord.optInt("date"));
                                                    // time is HHmmss as a number, so hours below 10 lose
                                                    // their zero: 75930 has 5 digits and becomes
                                                    // "07:59", while 123000 has 6 and becomes "12:30".
                                                    // Seconds are dropped. Any other length gives "",
                                                    // including a missing time, which reads as 0.
                                                    String time = String.valueOf(signRecord.optInt("time"));
                                                    String realTime = "";
                                                    if (time.length() == 5) {
                                                        realTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                                    } else if (time.length() == 6) {
                                                        realTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                                                    }
                                                    // The minute just past the window edge is shown as
                                                    // the edge: for "U" 08:01 becomes 08:00, for "D"
                                                    // 23:01 becomes 23:00, and other times pass
                                                    // unchanged.
                                                    if ("U".equals(mSubType)) {
                                                        if ("08:01".equals(realTime)) {
                                                            realTime = "08:00";
                                                        }
                                                    } else if ("D".equals(mSubType)) {
                                                        if ("23:01".equals(realTime)) {
                                                            realTime = "23:00";
                                                        }
                                                    }
                                                    officialSignRecordBean.time = realTime;
                                                    officialSignRecordBean.reason = signRecord.optString("reason");
                                                    records.add(officialSignRecordBean);
                                                }
                                            }
                                            // The local list travels in the message, so
                                            // mSignRecordBeanList is changed only on the main
                                            // thread.
                                            mHandler.obtainMessage(REQUEST_PAGER_SUCCESS, records).sendToTarget();
                                        } else if (status == 406 && "invalid-type".equals(message)) {
                                            mHandler.sendEmptyMessage(INVALID_TYPE);
                                            Log.e("message:" + message);
                                        } else if (status == 406 && "activity-suspended".equals(message)) {
                                            mHandler.sendEmptyMessage(ACTIVITY_SUSPENDED);
                                        } else if ("error-accesskey".equals(message)
                                                || "expired-accesskey".equals(message)) {
                                            // If the key is rejected while the page is being left,
                                            // the screen is closed. The key refresh and the reload
                                            // below still run after that. The reload is started
                                            // again on the main thread.
                                            if ("BACK".equals(fromType)) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                });
                                            }
                                            // The key refresh runs here on the callback thread,
                                            // before the reload is queued.
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The reload resets fromType, so even after a leave
                                                    // request it is treated as an ordinary reload.
                                                    fromType = "";
                                                    mSignRecordBeanList.clear();
                                                    initDatas();
                                                }
                                            });
                                        } else {
                                            // Any other answer, including a 406 with an unlisted
                                            // message, becomes the server-error dialog.
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    // A non-2xx response has its body closed without being read
                                    // and counts as a server error.
                                    response.body().close();
                                    mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // While leaving, a missing connection closes the screen without the dialog.
            if ("BACK".equals(fromType)) {
                finish();
            } else {
                mXScrollView.stopRefresh();
                mXScrollView.smoothScrollTo(0, 0);
                if ("U".equals(mSubType)) {
                    // Failures are logged with the sub type both to the operation record and
                    // through SensorsUtils; the outcomes in the handler follow the same pattern.
                    OperationRecordUtils.operationRecord("获取早起计划页面失败(网络连接失败)", null, null, null, null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_U","NETWORK_FAIL");
                } else if ("D".equals(mSubType)) {
                    OperationRecordUtils.operationRecord("获取早睡计划页面失败(网络连接失败)", null, null, null, null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_D","NETWORK_FAIL");
                }
                noNet();
            }
        }
    }

    /**
     * Issue text of the last successful load, set on the callback thread. It stands in for the
     * bean's issue in the success dialog when that is null.
     */
    private String signSuccessIssue = "";
    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so it is bound to the main looper and every case below runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDestroyed) {
                return;
            }
            switch (msg.what) {
                // The load failed on the server side. When leaving, the screen just closes;
                // otherwise the refresh stops and a dialog whose only button closes the screen is
                // shown.
                case REQUEST_PAGER_FAILED:
                    if ("BACK".equals(fromType)) {
                        finish();
                    } else {
                        if ("U".equals(mSubType)) {
                            OperationRecordUtils.operationRecord("获取早起计划页面失败(连接服务器失败)", null, null, null, null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_U","SERVER_FAIL");
                        } else if ("D".equals(mSubType)) {
                            OperationRecordUtils.operationRecord("获取早睡计划页面失败(连接服务器失败)", null, null, null, null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_D","SERVER_FAIL");
                        }
                        mXScrollView.stopRefresh();
                        mXScrollView.smoothScrollTo(0, 0);
                        com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(OfficialChallengeRunningActivity.this).builder();
                        dialog.setTitle("提示");
                        dialog.setMsg("服务器出问题了");
                        dialog.setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        // The dialog is shown only while the activity is not finishing, so no
                        // window is opened for a closing screen.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }
                    break;
                // The new records must be in place before setViewsState, which reads their count.
                case REQUEST_PAGER_SUCCESS:
                    // The instanceof check keeps a message without a list from clearing the
                    // records.
                    if (msg.obj instanceof List) {
                        mSignRecordBeanList.clear();
                        mSignRecordBeanList.addAll((List<OfficialSignRecordBean>) msg.obj);
                    }
                    // Re-enables pull to refresh, which a leave request switched off.
                    mXScrollView.setPullRefreshEnable(true);
                    // 设置挑战相关信息
                    if ("U".equals(mSubType)) {
                        OperationRecordUtils.operationRecord("获取早起计划页面", null, null, null, null);
                        SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_U","SUCCESS");
                    } else if ("D".equals(mSubType)) {
                        OperationRecordUtils.operationRecord("获取早睡计划页面", null, null, null, null);
                        SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_D","SUCCESS");
                    }
                    mXScrollView.stopRefresh();
                    mXScrollView.smoothScrollTo(0, 0);
                    if (mOfficialChallengeBean != null) {
                        mIssue = mOfficialChallengeBean.issue;
                    }
                    setViewsState();
                    if (mOfficialChallengeBean != null) {
                        // -1 leaves the sign timer alone. 0, which is also what a missing key
                        // gives, stops it and shows zeros; a positive value restarts it, and its
                        // end reloads the page.
                        long signCountDown = mOfficialChallengeBean.signCountDown;
                        if (signCountDown != -1) {
                            signfreshTime(signCountDown);
                        }
                    }
                    // Leave requests end here. Only when both challengeStatus and isSign are
                    // PROCESSING, meaning today's sign is still open, does the reminder appear and
                    // the screen stay; in the other cases it closes. canBack stays false until the
                    // reminder's sign button is pressed.
                    if ("BACK".equals(fromType)) {
                        if (mOfficialChallengeBean != null) {
                            if ("PROCESSING".equals(mOfficialChallengeBean.challengeStatus)) {
                                if ("PROCESSING".equals(mOfficialChallengeBean.isSign)) {
                                    if (!isFinishing()) {
                                        showSignNotify();
                                    }
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                    break;
                // The sign failed on the server: the spin stops, and both the slot and the
                // reminder button are enabled again so the user can retry.
                case PUNCH_CLOCK_FAILED:
                    OperationRecordUtils.operationRecord("", null, null, "打卡失败(连接服务器失败)", null);
                    if ("U".equals(mSubType)) {
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U","SERVER_FAIL");
                    } else if ("D".equals(mSubType)) {
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D","SERVER_FAIL");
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
                // Accepted: the slot is locked before the success views are drawn.
                case PUNCH_CLOCK_SUCCESS:
                    if (mPunchClockBean != null) {
                        OperationRecordUtils.operationRecord("", null, null, "打卡成功", null);
                        if ("U".equals(mSubType)) {
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U","SUCCESS");
                        } else if ("D".equals(mSubType)) {
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D","SUCCESS");
                        }
                    }
                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(false);
                        signUnable();
                        Log.e("打卡false");
                    }
                    changeSuccessPunchClockStatus();
                    break;
                // The server recorded the sign as FAIL: the slot stays locked and the failure path
                // opens the result screen.
                case PUNCH_CLOCK_TOO_LATE:
                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(false);
                        signUnable();
                        Log.e("打卡false");
                    }
                    OperationRecordUtils.operationRecord("", null, null, "打卡失败(已过打卡期限)", null);
                    if ("U".equals(mSubType)) {
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U","SIGN_TOO_LATE");
                    } else if ("D".equals(mSubType)) {
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D","SIGN_TOO_LATE");
                    }
                    svProgressHUD.showInfoWithStatus("已过打卡期限，打卡失败");
                    changeTooLateFailedPunchClockStatus();
                    break;
                // Too early: the slot and the reminder button become usable again, and no pop-up
                // is shown.
                case PUNCH_CLOCK_TOO_EARLY:
                    if (currentPunchClock != null) {
                        currentPunchClock.clearAnimation();
                        currentPunchClock.setClickable(true);
                        signAble();
                        Log.e("打卡true");
                    }
                    break;
                // Only stops the refresh indicator.
                case REQUEST_PAGER_PUNCH_CLOCK_FAILED:
                    mXScrollView.stopRefresh();
                    mXScrollView.smoothScrollTo(0, 0);
                    break;
                // Invalid sub type: the screen closes when leaving, otherwise a dialog that closes
                // the screen is shown.
                case INVALID_TYPE:
                    if ("BACK".equals(fromType)) {
                        finish();
                    } else {
                        mXScrollView.stopRefresh();
                        mXScrollView.smoothScrollTo(0, 0);
                        com.brararen.idream.view.dialog.AlertDialog invalidTypeDialog = new com.brararen.idream.view.dialog.AlertDialog(OfficialChallengeRunningActivity.this).builder();
                        invalidTypeDialog.setTitle("提示");
                        invalidTypeDialog.setMsg("挑战类型错误");
                        invalidTypeDialog.setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            invalidTypeDialog.show();
                        }
                    }
                    break;
                // Unknown user: the slot is freed and a pop-up is shown, without logging.
                case USER_NOT_EXISTS:
                    if (currentPunchClock != null) {
                        currentPunchClock.clearAnimation();
                        currentPunchClock.setClickable(true);
                        signAble();
                        Log.e("打卡true");
                    }
                    svProgressHUD.showInfoWithStatus("用户不存在");
                    break;
                // No round to sign: the slot is freed, the outcome logged and a pop-up shown.
                case NO_CURRENT_CHALLENGE:
                    if (currentPunchClock != null) {
                        currentPunchClock.clearAnimation();
                        currentPunchClock.setClickable(true);
                        signAble();
                        Log.e("打卡true");
                    }
                    OperationRecordUtils.operationRecord("", null, null, "挑战已结束", null);
                    if ("U".equals(mSubType)) {
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U","NO_CURRENT_CHALLENGE");
                    } else if ("D".equals(mSubType)) {
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D","NO_CURRENT_CHALLENGE");
                    }
                    svProgressHUD.showInfoWithStatus("当前没有挑战可打卡");
                    break;
                case ACTIVITY_SUSPENDED:
                    // 活动暂停
                    if ("BACK".equals(fromType)) {
                        finish();
                    } else {
                        svProgressHUD.showInfoWithStatus("活动暂停");
                    }
                    break;
                // The page request timed out or hit another IOException.
                case REQUEST_PAGER_TIME_OUT_FAILED:
                    if ("BACK".equals(fromType)) {
                        finish();
                    } else {
                        if ("U".equals(mSubType)) {
                            OperationRecordUtils.operationRecord("获取早起计划页面失败(连接超时)", null, null, null, null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_U","CONNECT_TIME_OUT");
                        } else if ("D".equals(mSubType)) {
                            OperationRecordUtils.operationRecord("获取早睡计划页面失败(连接超时)", null, null, null, null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_D","CONNECT_TIME_OUT");
                        }
                        mXScrollView.stopRefresh();
                        mXScrollView.smoothScrollTo(0, 0);
                        com.brararen.idream.view.dialog.AlertDialog dialogTimeOut = new com.brararen.idream.view.dialog.AlertDialog(OfficialChallengeRunningActivity.this).builder();
                        dialogTimeOut.setTitle("提示");
                        dialogTimeOut.setMsg("连接超时，请尝试切换网络或重新登录");
                        dialogTimeOut.setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            dialogTimeOut.show();
                        }
                    }
                    break;
                // The sign request hit an IOException: the slot is freed, but the dialog's only
                // button closes the screen.
                case PUNCH_CLOCK_TIME_OUT_FAILED:
                    OperationRecordUtils.operationRecord("", null, null, "打卡失败(连接超时)", null);
                    if ("U".equals(mSubType)) {
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U","CONNECT_TIME_OUT");
                    } else if ("D".equals(mSubType)) {
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D","CONNECT_TIME_OUT");
                    }
                    if (currentPunchClock != null) {
                        currentPunchClock.clearAnimation();
                    }
                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(true);
                        signAble();
                        Log.e("打卡true");
                    }
                    com.brararen.idream.view.dialog.AlertDialog punchTimeOut = new com.brararen.idream.view.dialog.AlertDialog(OfficialChallengeRunningActivity.this).builder();
                    punchTimeOut.setTitle("提示");
                    punchTimeOut.setMsg("连接超时，请尝试切换网络或重新登录");
                    punchTimeOut.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    if (!isFinishing()) {
                        punchTimeOut.show();
                    }
                    break;
            }
        }
    };


    /**
     * Binds the views once. Must run after mSubType is set, because the background image is chosen
     * from it, and before initEvents, which attaches listeners to these views.
     */
    private void initViews() {
        svProgressHUD = new SVProgressHUD(this);
        mXScrollView = (XScrollView) findViewById(R.id.scroll);
        mOfficial_bg = (ImageView) findViewById(R.id.official_bg);

        mOffical_back = (ImageView) findViewById(R.id.offical_back);
        mOffical_periods = (TextView) findViewById(R.id.offical_periods);
        mOffical_share = (ImageView) findViewById(R.id.offical_share);

        mLl_countdown = (LinearLayout) findViewById(R.id.ll_countdown);
        mCountdownView = (CountdownView) findViewById(R.id.cv_countdownView);

        mLl_persons = (LinearLayout) findViewById(R.id.ll_persons);
        mOfficial_joined_persons = (TextView) findViewById(R.id.official_joined_persons);

        mTv_out = (TextView) findViewById(R.id.tv_out);
        mTv_out2 = (TextView) findViewById(R.id.tv_out2);
        mOfficial_out_person = (TextView) findViewById(R.id.official_out_person);

        mOffical_all_money = (TextView) findViewById(R.id.offical_all_money);
        mLl_challenge_shuoming = (LinearLayout) findViewById(R.id.ll_challenge_shuoming);
        mFl_container = (RelativeLayout) findViewById(R.id.fl_container);

        mIv_day1 = (ImageView) findViewById(R.id.iv_day1);
        mTv_day1_date = (TextView) findViewById(R.id.tv_day1_date);
        mTv_day1_time = (TextView) findViewById(R.id.tv_day1_time);

        mIv_day2 = (ImageView) findViewById(R.id.iv_day2);
        mTv_day2_date = (TextView) findViewById(R.id.tv_day2_date);
        mTv_day2_time = (TextView) findViewById(R.id.tv_day2_time);

        mIv_day3 = (ImageView) findViewById(R.id.iv_day3);
        mTv_day3_date = (TextView) findViewById(R.id.tv_day3_date);
        mTv_day3_time = (TextView) findViewById(R.id.tv_day3_time);

        mOfficial_tips = (TextView) findViewById(R.id.official_tips);
        mTz_tips = (TextView) findViewById(R.id.tz_tips);

        mOfficial_show_friends = (Button) findViewById(R.id.official_show_friends);
        mOfficial_join_now = (Button) findViewById(R.id.official_join_now);
        mOfficial_settling = (ImageView) findViewById(R.id.official_settling);
        mCheck_details = (TextView) findViewById(R.id.check_details);
        mIv_hand1 = (ImageView) findViewById(R.id.iv_hand1);
        mIv_hand2 = (ImageView) findViewById(R.id.iv_hand2);
        mIv_hand3 = (ImageView) findViewById(R.id.iv_hand3);

        // Built in code, not found in the layout; only its end listener is used.
        mSignCountdownView = new CountdownView(this);
        mCheck_operation_record = (TextView) findViewById(R.id.check_operation_record);
        if ("U".equals(mSubType)) {
            mOfficial_bg.setImageResource(R.drawable.zqjh_bg_pic);
        } else if ("D".equals(mSubType)) {
            mOfficial_bg.setImageResource(R.drawable.zsjh_bg_pic);
        }

        initChallengeDetailsView();
    }

    private void initChallengeDetailsView() {
        mTv_details_tip = (TextView) findViewById(R.id.tv_details_tip);
        mLl_details = (LinearLayout) findViewById(R.id.ll_details);
        mIv_user_icon = (HeadImage) findViewById(R.id.iv_user_icon);
        mIv_user_head_member = (ImageView) findViewById(R.id.iv_user_head_member);
        mTv_username = (TextView) findViewById(R.id.tv_username);
        mTv_id = (TextView) findViewById(R.id.tv_id);
        mLabel_icon = (ImageView) findViewById(R.id.label_icon);
        mLabel_text = (TextView) findViewById(R.id.label_text);
        mTv_challenge_date = (TextView) findViewById(R.id.tv_challenge_date);
        mTv_challenge_sign_time = (TextView) findViewById(R.id.tv_challenge_sign_time);
        mTv_challenge_money = (TextView) findViewById(R.id.tv_challenge_money);
    }

    /**
     * Fills the detail card from the saved avatar file, the local user and membership tables, and
     * the page's start and stake. The member badge is shown only when a membership row exists and
     * is not expired; name and ID are left as they were when no user row matches.
     */
    private void setChallengeDetailsData(String start, int joinMoney) {
        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        if (file.exists()) {
            mIv_user_icon.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        } else {
            mIv_user_icon.setImageResource(R.drawable.head);
        }
        String unique = CacheUtils.getString(OfficialChallengeRunningActivity.this, "LOGIN_USER", "default");
        // Both lookups run synchronously on the calling thread, keyed by the login ID ("default"
        // when absent); only the first row of each is used.
        List<UserMemer> userMemers = SleepDaoFactory.userMemerDao
                .queryBuilder().where(UserMemerDao.Properties.UserId.eq(unique)).list();
        List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao
                .queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();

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
        if (iDreamUsers != null && iDreamUsers.size() > 0) {
            IDreamUser iDreamUser = iDreamUsers.get(0);
            String userName = iDreamUser.getUserName();
            // A null or empty name shows the placeholder string.
            if (userName != null && !StringUtils.isEmpty(userName)) {
                mTv_username.setText(userName);
            } else {
                mTv_username.setText(getResources().getString(R.string.empty_name));
            }

            String Uid = iDreamUser.getUId();
            mTv_id.setText("蜗牛ID：" + Uid);

        }
        if ("U".equals(mSubType)) {
            mLabel_icon.setImageResource(R.drawable.cxfjjg_zq_icon);
            mLabel_text.setText("早起");
            mTv_challenge_sign_time.setText(getResources().getString(R.string.sign_time_u));
        } else if ("D".equals(mSubType)) {
            mLabel_icon.setImageResource(R.drawable.cxfjjg_zs_icon);
            mLabel_text.setText("早睡");
            mTv_challenge_sign_time.setText(getResources().getString(R.string.sign_time_d));
        }

        // The end date is start plus two days, YYYYMMDD again after removing dashes. The date line
        // takes start's month and day, end's month and day, and 3.
        String end = DateUtil.getSpecifiedDayAfter(start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8), 2).replace("-", "");
        mTv_challenge_date.setText(String.format(getResources().getString(R.string.challenge_date), start.substring(4, 6), start.substring(6, 8), end.substring(4, 6), end.substring(6, 8), 3));
        // Below 2 the line is hidden; from 2 it shows the stake and half of it by integer
        // division, so 5 shows 5 and 2.
        if (joinMoney >= 2) {
            mTv_challenge_money.setVisibility(View.VISIBLE);
            mTv_challenge_money.setText(String.format(getResources().getString(R.string.challenge_money), joinMoney, joinMoney / 2));
        } else {
            mTv_challenge_money.setVisibility(View.GONE);
        }
    }

    /**
     * One listener for the clickable views, dispatched by view ID. The three day icons share the
     * same check and differ only in the slot views they pass to punchClock.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_operation_record:
                startActivity(new Intent(OfficialChallengeRunningActivity.this, ChallengeOperationRecordActivity.class));
                break;
            // Same leave request as onBackPressed: further pull refreshes and back presses are
            // blocked while the reload decides whether to close.
            case R.id.offical_back:
                Log.e("canBack=" + canBack);
                if (canBack) {
                    mXScrollView.setPullRefreshEnable(false);
                    canBack = false;
                    Log.e("canBack=" + canBack);
                    fromType = "BACK";
                    mSignRecordBeanList.clear();
                    initDatas();
                }
                break;
            case R.id.offical_share:
                if ("U".equals(mSubType)) {
                    ShareUtils.shareForChallenge(OfficialChallengeRunningActivity.this,
                            Httputil.tempBaseurl + "/h5/HTML/challengeOne.html",
                            "早起挑战",
                            "早起挑战",
                            "challenge_u");
                } else if ("D".equals(mSubType)) {
                    ShareUtils.shareForChallenge(OfficialChallengeRunningActivity.this,
                            Httputil.tempBaseurl + "/h5/HTML/challengeOne.html",
                            "早睡挑战",
                            "早睡挑战",
                            "challenge_d");
                }
                break;
            case R.id.iv_day1:
                // The tap is refused with a tip while today's window has not opened; otherwise the
                // sign request is sent. Locked slots are kept from reaching here by
                // setClickable(false).
                if ("NOT_ACTIVED".equals(mIsSign)) {
                    svProgressHUD.showInfoWithStatus(getString(R.string.no_start_tip));
                } else {
                    Log.e("可以打卡");
                    punchClock(mIv_day1, mTv_day1_date, mTv_day1_time);
                }
                break;
            case R.id.iv_day2:
                if ("NOT_ACTIVED".equals(mIsSign)) {
                    svProgressHUD.showInfoWithStatus(getString(R.string.no_start_tip));
                } else {
                    Log.e("可以打卡");
                    punchClock(mIv_day2, mTv_day2_date, mTv_day2_time);
                }
                break;
            case R.id.iv_day3:
                if ("NOT_ACTIVED".equals(mIsSign)) {
                    svProgressHUD.showInfoWithStatus(getString(R.string.no_start_tip));
                } else {
                    Log.e("可以打卡");
                    punchClock(mIv_day3, mTv_day3_date, mTv_day3_time);
                }
                break;
            case R.id.check_details:
                Intent tiaoZhanProtocolIntent = new Intent(OfficialChallengeRunningActivity.this, WebViewActivityForProtocol.class);
                if ("U".equals(mSubType)) {
                    tiaoZhanProtocolIntent.putExtra("url", Httputil.tempBaseurl + "/h5/HTML/changeGetup.html");
                    tiaoZhanProtocolIntent.putExtra("Discription", getResources().getString(R.string.up_challenge_protocol));
                } else if ("D".equals(mSubType)) {
                    tiaoZhanProtocolIntent.putExtra("url", Httputil.tempBaseurl + "/h5/HTML/changeSleep.html");
                    tiaoZhanProtocolIntent.putExtra("Discription", getResources().getString(R.string.sleep_challenge_protocol));
                }
                tiaoZhanProtocolIntent.putExtra("isShare", 1);
                startActivity(tiaoZhanProtocolIntent);
                break;
            // Needs a loaded page. available NOT_ACTIVED shows a tip; ACTIVED and any other value,
            // "null" included, open the pay screen with the issue and sub type.
            case R.id.official_join_now:
                if (mOfficialChallengeBean != null) {
                    if ("ACTIVED".equals(mOfficialChallengeBean.available)) {
                        Intent intent = new Intent(OfficialChallengeRunningActivity.this, OfficialChallengePayActivity.class);
                        intent.putExtra("issue", mIssue);
                        intent.putExtra("subType", mSubType);
                        startActivity(intent);
                    } else if ("NOT_ACTIVED".equals(mOfficialChallengeBean.available)) {
                        svProgressHUD.showInfoWithStatus(getString(R.string.challenge_running_tips));
                    } else {
                        Intent intent = new Intent(OfficialChallengeRunningActivity.this, OfficialChallengePayActivity.class);
                        intent.putExtra("issue", mIssue);
                        intent.putExtra("subType", mSubType);
                        startActivity(intent);
                    }
                }
                break;
            // Same share call as the share icon.
            case R.id.official_show_friends:
                if ("U".equals(mSubType)) {
                    ShareUtils.shareForChallenge(OfficialChallengeRunningActivity.this,
                            Httputil.tempBaseurl + "/h5/HTML/challengeOne.html",
                            "早起挑战",
                            "早起挑战",
                            "challenge_u");
                } else if ("D".equals(mSubType)) {
                    ShareUtils.shareForChallenge(OfficialChallengeRunningActivity.this,
                            Httputil.tempBaseurl + "/h5/HTML/challengeOne.html",
                            "早睡挑战",
                            "早睡挑战",
                            "challenge_d");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Attaches the click listener to nine views and sets up the three reload triggers: the start
     * countdown ending, the sign countdown ending and pull to refresh. Each trigger clears
     * fromType and the records before initDatas, so none of them can be taken for a leave request.
     */
    private void initEvents() {
        mOffical_back.setOnClickListener(this);
        mOffical_share.setOnClickListener(this);
        mOfficial_show_friends.setOnClickListener(this);
        mIv_day1.setOnClickListener(this);
        mIv_day2.setOnClickListener(this);
        mIv_day3.setOnClickListener(this);
        mOfficial_join_now.setOnClickListener(this);
        mCheck_details.setOnClickListener(this);
        mCheck_operation_record.setOnClickListener(this);
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            // 倒计时到0的时候触发此方法
            @Override
            public void onEnd(CountdownView cv) {
                Log.e("活动开始了");
                // The countdown row is hidden before the reload redraws the page.
                mLl_countdown.setVisibility(View.GONE);
                fromType = "";
                mSignRecordBeanList.clear();
                initDatas();
            }
        });

        mSignCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            // 倒计时到0的时候触发此方法
            @Override
            public void onEnd(CountdownView cv) {
                Log.e("到时间了");
                fromType = "";
                mSignRecordBeanList.clear();
                initDatas();
            }
        });

        // The spin must exist before the first punchClock call, which starts it without a null
        // check.
        setYRotateAnimation();

        // Paging is off; a stray load-more callback is ended at once.
        mXScrollView.setPullLoadEnable(false);
        mXScrollView.setXScrollViewListener(new XScrollView.ScrollListener() {
            @Override
            public void onRefresh() {
                fromType = "";
                mSignRecordBeanList.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {
                mXScrollView.stopLoadMore();
            }
        });
    }

    /**
     * One-second turns that repeat from the start until cleared.
     */
    private void setYRotateAnimation() {
        mYRotateAnimation = new MyRotateAnimation();
        mYRotateAnimation.setRepeatCount(mYRotateAnimation.INFINITE);
        mYRotateAnimation.setDuration(1000);
        mYRotateAnimation.setRepeatMode(mYRotateAnimation.RESTART);
    }

    /**
     * Called on the main thread when a payment event arrives; a successful payment reloads the
     * page so it shows the server's new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OfficialPaySuccessEvent event) {
        Log.e("OfficialPaySuccessEvent=" + event.isSuccess());
        if (event.isSuccess()) {
            fromType = "";
            mSignRecordBeanList.clear();
            initDatas();
        }
    }

    /**
     * Stops both timers, the spin, the dialogs and the hand before the handler is disabled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountdownView != null) {
            mCountdownView.stop();
        }
        if (mSignCountdownView != null) {
            mSignCountdownView.stop();
        }
        if (mYRotateAnimation != null) {
            mYRotateAnimation.cancel();
        }
        if (currentPunchClock != null) {
            currentPunchClock.clearAnimation();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mSignNotifyDialog != null) {
            mSignNotifyDialog.dismiss();
        }
        if (mHand != null) {
            stopHandAnimation(mHand);
            mHand.setVisibility(View.GONE);
        }
        // This drops pending messages and the one-second delayed runnables, so a queued
        // result-screen launch does not run after the activity is gone. mDestroyed makes the
        // handler ignore the answers that arrive later.
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drives the start countdown in milliseconds, the unit CountdownView.start takes; zero or less
     * stops it and shows zeros.
     */
    public void refreshTime(long leftTime) {
        if (leftTime > 0) {
            mCountdownView.start(leftTime); // 开始倒计时
        } else {
            mCountdownView.stop();
            mCountdownView.allShowZero();//时间小于等于0，显示00：00：00：00
        }
    }

    /**
     * Same for the sign window timer, whose end listener reloads the page.
     */
    public void signfreshTime(long leftTime) {
        if (leftTime > 0) {
            mSignCountdownView.start(leftTime); // 开始倒计时
        } else {
            mSignCountdownView.stop();
            mSignCountdownView.allShowZero();//时间小于等于0，显示00：00：00：00
        }
    }

    /**
     * Sends one sign request for the given slot. The slot and the reminder button are disabled and
     * the icon spins first, so a second tap cannot start a second request. The answer arrives as a
     * message that re-enables them on retryable failures or keeps the slot locked on SUCCESS and
     * FAIL.
     */
    private void punchClock(ImageView punchClock, TextView punchClockDate, TextView punchClockTime) {
        // The three views are remembered for the handler, which has no other way to know which
        // slot was tapped.
        currentPunchClock = punchClock;
        currentPunchClockDate = punchClockDate;
        currentPunchClockTime = punchClockTime;
        currentPunchClock.setClickable(false);
        signUnable();
        Log.e("打卡false");
        Log.e("currentPunchClock=" + currentPunchClock + ",punchClock=" + punchClock);
        punchClock.startAnimation(mYRotateAnimation);
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = CacheUtils.getString(SnailApplication.getContext(),
                            "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(userId)) {
                        userId = "";
                    }
                    map.put("user", userId);
                    String url = Httputil.tempBaseurl + "/snail-challenge/sign/create";
                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Longer limits than the page request: five seconds to read and write and
                        // ten to connect.
                        httpClient.setReadTimeout(5, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(5, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);

                        Request request = new Request.Builder().url(url).post(formbody).build();
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message:" + e.getMessage());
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
                                        if (status == 200 && "OK".equals(message)) {
                                            // result carries the stored sign; rSuccess is kept as
                                            // lastSuccess and decides whether a success reloads
                                            // the page.
                                            JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            String unique = subJSONObject.optString("unique");
                                            long created = subJSONObject.optLong("created");
                                            long updated = subJSONObject.optLong("updated");
                                            String punch_clock_status = subJSONObject.optString("status");
                                            String date = String.valueOf(subJSONObject.optInt("date"));
                                            String time = String.valueOf(subJSONObject.optInt("time"));
                                            String reason = subJSONObject.optString("reason");
                                            boolean lastSuccess = subJSONObject.optBoolean("rSuccess");

                                            // The bean is complete before a message is sent, so
                                            // the handler reads this answer's values.
                                            mPunchClockBean = new PunchClockBean();
                                            mPunchClockBean.unique = unique;
                                            mPunchClockBean.created = created;
                                            mPunchClockBean.updated = updated;
                                            mPunchClockBean.punch_clock_status = punch_clock_status;
                                            mPunchClockBean.date = date;
                                            String realTime = "";
                                            // Same time handling as the page records: 75930 gives
                                            // "07:59", and the minute after the window edge is
                                            // shown as the edge.
                                            if (time.length() == 5) {
                                                realTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                            } else if (time.length() == 6) {
                                                realTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                                            }
                                            if ("U".equals(mSubType)) {
                                                if ("08:01".equals(realTime)) {
                                                    realTime = "08:00";
                                                }
                                            } else if ("D".equals(mSubType)) {
                                                if ("23:01".equals(realTime)) {
                                                    realTime = "23:00";
                                                }
                                            }
                                            mPunchClockBean.time = realTime;
                                            mPunchClockBean.reason = reason;
                                            mPunchClockBean.lastSuccess = lastSuccess;

                                            // SUCCESS and FAIL each send one message; any other
                                            // status sends none.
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
                                        } else if ("error-accesskey".equals(message)
                                                || "expired-accesskey".equals(message)) {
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
            currentPunchClock.setClickable(true);
            signAble();
            Log.e("打卡true");
            if (currentPunchClock != null) {
                currentPunchClock.clearAnimation();
            }
            OperationRecordUtils.operationRecord("点击打卡(网络连接失败)", null, null, null, null);
            if ("U".equals(mSubType)) {
                SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_U","NETWORK_FAIL");
            } else if ("D".equals(mSubType)) {
                SensorsUtils.challengeSignResult(SnailApplication.getContext(), "OFFICIAL_D","NETWORK_FAIL");
            }
            noNet();
        }
    }


    /**
     * No-network dialog: the positive button opens the system settings screen, and the negative
     * button's handler is empty.
     */
    private void noNet() {
        com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    /**
     * No-argument success dialog: full-screen, closable by tapping outside, with a background that
     * spins through mZRotateAnimation. The buy button opens SpecialServiceActivity, and both
     * buttons stop the spin before dismissing.
     */
    private void showSignSuccess() {
        mDialog = new android.app.AlertDialog.Builder(OfficialChallengeRunningActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(OfficialChallengeRunningActivity.this).inflate(R.layout.dialog_sign_success, null);
        mDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        // Shown before setContentView, since AlertDialog installs its own layout when first shown
        // and the custom view must replace it afterwards.
        mDialog.show();
        Display display = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        // The window content is sized to the display's full width and height.
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        mDialog.setContentView(view, layoutParams);
        mIv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        TextView tv_buy = (TextView) view.findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent specialServiceIntent = new Intent(OfficialChallengeRunningActivity.this, SpecialServiceActivity.class);
                startActivity(specialServiceIntent);
                mIv_bg.clearAnimation();
                mZRotateAnimation.cancel();
                mDialog.dismiss();
            }
        });
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        setZRotateAnimation();
        mIv_bg.startAnimation(mZRotateAnimation);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIv_bg.clearAnimation();
                mZRotateAnimation.cancel();
                mDialog.dismiss();
            }
        });
    }

    /**
     * Ten seconds per turn, repeating until cancelled.
     */
    private void setZRotateAnimation() {
        mZRotateAnimation = new MyZRotateAnimation();
        mZRotateAnimation.setRepeatCount(mZRotateAnimation.INFINITE);
        mZRotateAnimation.setDuration(10 * 1000);
        mZRotateAnimation.setRepeatMode(mZRotateAnimation.RESTART);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Offers the first-use guide while the sub type's flag is still true, its default when unset.
     * The call is posted to mIv_day1 so it runs after the pending layout pass; the flag turns
     * false only from the guide's click callback, so every ACTIVED redraw calls
     * showPunchClockGuideView until then.
     */
    public void setGuid() {
        boolean isFirst = false;
        if ("U".equals(mSubType)) {
            isFirst = CacheUtils.getBoolean(SnailApplication.getContext(), "OFFICIAL_CHALLENGE_PUNCH_CLOCK_U_FIRST", true);
        } else if ("D".equals(mSubType)) {
            isFirst = CacheUtils.getBoolean(SnailApplication.getContext(), "OFFICIAL_CHALLENGE_PUNCH_CLOCK_D_FIRST", true);
        }
        if (isFirst) {
            mIv_day1.post(new Runnable() {
                @Override
                public void run() {
                    showPunchClockGuideView();
                }
            });
        }
    }

    /**
     * Builds the guide overlay; its click callback clears the first-use flag for the current sub
     * type. Each language value, and any other, adds the same layout.
     */
    private void showPunchClockGuideView() {
        HighLight highLight = new HighLight(this)
                .setOnClickCallback(new HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                        if ("U".equals(mSubType)) {
                            CacheUtils.putBoolean(SnailApplication.getContext(), "OFFICIAL_CHALLENGE_PUNCH_CLOCK_U_FIRST", false);
                        } else if ("D".equals(mSubType)) {
                            CacheUtils.putBoolean(SnailApplication.getContext(), "OFFICIAL_CHALLENGE_PUNCH_CLOCK_D_FIRST", false);
                        }
                    }
                });

        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
        if (language.equals("zh")) {
            highLight.addLayout(R.layout.punch_clock_guide);
        } else if (language.equals("zh_TW")) {
            highLight.addLayout(R.layout.punch_clock_guide);
        } else if (language.equals("ja")) {
            highLight.addLayout(R.layout.punch_clock_guide);
        } else if (language.equals("ko")) {
            highLight.addLayout(R.layout.punch_clock_guide);
        } else {
            highLight.addLayout(R.layout.punch_clock_guide);
        }
    }

    /**
     * Picks one sentence at random from the punch_clock_success array. Returns "" while finishing
     * or when the pick is null or the text "null". The array must not be empty, since nextInt(0)
     * throws.
     */
    private String getPunchClockSuccessDescrible() {
        String s = "";
        if (!isFinishing()) {
            String[] stringArray = getResources().getStringArray(R.array.punch_clock_success);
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
     * Full-screen success dialog with avatar, name, ID, the sign line, the issue and the day
     * count. It cannot be closed by tapping outside or by any key, so apart from onDestroy its
     * close button is the way out.
     */
    private void showSignSuccess(String punch_clock_des, String issue, String punchedDays) {
        mDialog = new android.app.AlertDialog.Builder(OfficialChallengeRunningActivity.this, R.style.challenge_dialog).create();
        String unique = CacheUtils.getString(OfficialChallengeRunningActivity.this, "LOGIN_USER", "default");
        List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
        IDreamUser iDreamUser = iDreamUsers != null && iDreamUsers.size() > 0 ? iDreamUsers.get(0) : null;

        View view = LayoutInflater.from(OfficialChallengeRunningActivity.this).inflate(R.layout.dialog_official_punch_clock_success, null);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        Display display = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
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

        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        if (file.exists()) {
            iv_userheader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        } else {
            iv_userheader.setImageResource(R.drawable.head);
        }

        if (iDreamUser != null) {
            String userName = iDreamUser.getUserName();
            if (userName != null && !StringUtils.isEmpty(userName)) {
                tv_username.setText(userName);
            } else {
                tv_username.setText(getResources().getString(R.string.empty_name));
            }

            String Uid = iDreamUser.getUId();
            // The ID is placed into a format string; "" + Uid turns a null ID into the text
            // "null".
            tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid + ""));
        }
        tv_punch_clock_date.setText(punch_clock_des);
        if ("U".equals(mSubType)) {
            tv_challenge_des.setText("我正在参加早起计划第" + issue + "期");
        } else if ("D".equals(mSubType)) {
            tv_challenge_des.setText("我正在参加早睡计划第" + issue + "期");
        }
        tv_tips.setText("已坚持打卡");
        tv_days.setText(punchedDays);
        tv_tips2.setText("天");

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("关闭打卡弹窗");
                OperationRecordUtils.operationRecord("关闭打卡成功页面", null, null, null, null);
                if ("U".equals(mSubType)) {
                    SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_U","CLOSE");
                } else if ("D".equals(mSubType)) {
                    SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_D","CLOSE");
                }
                mDialog.dismiss();
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden and the two tip images shown before the capture, so the
                // shared picture carries the tips but no controls; they are swapped back
                // afterwards.
                iv_close.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                iv_saveimage.setVisibility(View.GONE);
                iv_tips_left.setVisibility(View.VISIBLE);
                iv_tips_right.setVisibility(View.VISIBLE);
                Bitmap bitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);
                // Each share overwrites the same PNG under PIC_PATH.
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
                    SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_U","SHARE");
                } else if ("D".equals(mSubType)) {
                    SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_D","SHARE");
                }
                Log.e("成功分享打卡成功页面");
            }
        });
        iv_saveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the card as it is on screen, buttons included, to the gallery under the
                // sub type's tag.
                saveImage(rl_container);
            }
        });
        // Consumes every key, the back key included, so only the close button ends the dialog
        // besides onDestroy.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                }
                return true;
            }
        });
        OperationRecordUtils.operationRecord("弹出打卡成功页面", null, null, null, null);
        if ("U".equals(mSubType)) {
            SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_U","OPEN");
        } else if ("D".equals(mSubType)) {
            SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "OFFICIAL_D","OPEN");
        }
        Log.e("弹出打卡成功提示");
    }

    /**
     * Does not call super, so back never closes the screen directly. It starts a leave reload, and
     * REQUEST_PAGER_SUCCESS or a failure case then closes the screen or shows the sign reminder.
     */
    @Override
    public void onBackPressed() {
        Log.e("canBack=" + canBack);
        if (canBack) {
            mXScrollView.setPullRefreshEnable(false);
            canBack = false;
            Log.e("canBack=" + canBack);
            fromType = "BACK";
            mSignRecordBeanList.clear();
            initDatas();
        }
    }

    /**
     * Moves the hand left by 1.29 times its own width and back to the start every 700 ms,
     * endlessly. mHand and mAnimation are replaced so the stop calls reach this hand.
     */
    public void startHandAnimation(View view) {
        mHand = view;
        Log.e("Hand", "" + mHand);
        mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, -1.29f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setDuration(700);
        view.startAnimation(mAnimation);
    }

    /**
     * Clears the view's animation only once a hand animation has been made.
     */
    public void stopHandAnimation(View view) {
        if (mAnimation != null) {
            view.clearAnimation();
            mAnimation.cancel();
        }
    }

    private void saveImage(View view) {
        Bitmap bitmap = ScreenshotsUtil.getViewBitmap(view, 0);
        if ("U".equals(mSubType)) {
            ScreenshotsUtil.saveImageToGallery(OfficialChallengeRunningActivity.this, bitmap, "OFFICIAL_U");
        } else if ("D".equals(mSubType)) {
            ScreenshotsUtil.saveImageToGallery(OfficialChallengeRunningActivity.this, bitmap, "OFFICIAL_D");
        }
    }

    /**
     * Sign reminder shown when a leave request finds today's window open. Its button signs the
     * next open slot, picked from the record count as in setViewsState. The dialog itself stays
     * until a success or too-late answer dismisses it, since every key is consumed.
     */
    private void showSignNotify() {
        mSignNotifyDialog = new android.app.AlertDialog.Builder(OfficialChallengeRunningActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(OfficialChallengeRunningActivity.this).inflate(R.layout.dialog_sign_notify, null);
        mSignNotifyDialog.setCanceledOnTouchOutside(false);
        mSignNotifyDialog.show();
        Display display = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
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

        // Kept in a field so signAble and signUnable can toggle it from the sign flow.
        mBt_sign = (Button) view.findViewById(R.id.bt_sign);
        mBt_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets a later back press start a new leave request even if this sign fails.
                canBack = true;
                Log.e("canBack=" + canBack);
                if (mOfficialChallengeBean != null && mSignRecordBeanList != null) {
                    if ("PROCESSING".equals(mOfficialChallengeBean.challengeStatus)) {
                        if ("PROCESSING".equals(mOfficialChallengeBean.isSign)) {
                            int size = mSignRecordBeanList.size();
                            // 0 records signs day one, 1 signs day two, 2 signs day three; three
                            // or more do nothing, since every day is done.
                            switch (size) {
                                case 0:
                                    punchClock(mIv_day1, mTv_day1_date, mTv_day1_time);
                                    break;
                                case 1:
                                    punchClock(mIv_day2, mTv_day2_date, mTv_day2_time);
                                    break;
                                case 2:
                                    punchClock(mIv_day3, mTv_day3_date, mTv_day3_time);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                }
            }
        });
        mSignNotifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                }
                return true;
            }
        });
    }

    /**
     * Sign button of the current reminder; null until showSignNotify has run.
     */
    private Button mBt_sign;

    /**
     * Re-enables the reminder's button if one exists; called by each sign outcome that frees the
     * slot again.
     */
    public void signAble() {
        if (mBt_sign != null) {
            mBt_sign.setClickable(true);
        }
    }

    /**
     * Disables it while a request runs and after a SUCCESS or FAIL answer.
     */
    public void signUnable() {
        if (mBt_sign != null) {
            mBt_sign.setClickable(false);
        }
    }
}
