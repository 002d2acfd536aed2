/*
 * Shows the user's current snail VIP challenge, lets the user punch the clock for it, and hands
 * off to the result page when the challenge is settled or lost. initDatas fetches the current
 * challenge record on a worker thread. On success, mHandler stores its id and types and calls
 * initSignRecords, which fetches the sign records; GET_DATAS_SUCCESS then copies them into mDatas
 * and setViewsState draws three day slots from mChallengeRecordBean, mDatas and mToday. Tapping a
 * slot calls punchClock, whose response code is routed back through mHandler. fromType,
 * mChallengeRecordBean, mDatas and mPunchClockBean are shared between the OkHttp callback threads
 * and the UI thread. Leaving the page does not finish at once: it sets fromType to "BACK" and
 * reloads, and the handler then either finishes or shows a sign reminder.
 */
package com.brararen.idream.activity.snail_vip_challenge;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.brararen.idream.data.network.model.challenge.ChallengeRecordBean;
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
import com.brararen.idream.activity.WebViewActivityForProtocol;
import com.brararen.idream.evets.ChallengeResultEvent;
import com.brararen.idream.evets.SnailVipPaySuccessEvent;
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
 * One onClick, dispatched on view id, serves every tappable view registered in initEvents. Network
 * results never touch views directly; each result is turned into a message code for mHandler.
 */
public class SnailVipChallengeRunningActivity extends Activity implements View.OnClickListener {
    /**
     * Built fresh by setZRotateAnimation each time the no-argument showSignSuccess runs, then
     * cancelled by that dialog's close button.
     */
    public MyZRotateAnimation mZRotateAnimation;
    private SVProgressHUD svProgressHUD;
    /**
     * Sign records of the current challenge, in server order, with adjacent duplicate dates
     * dropped. Its size picks which of the three slots is the next one to sign and which earlier
     * times are shown. It is refilled only in GET_DATAS_SUCCESS and cleared before each reload.
     */
    private List<PunchClockBean> mDatas = new ArrayList<>();
    private CountdownView mCountdownView;//显示挑战剩余时间的控件
    /**
     * Taken from hasChallenge in the current-record response. When true, the join button shows a
     * tip instead of opening the pay page.
     */
    private boolean mHasChallenge;
    /**
     * Server value of "today" from the current-record response. setViewsState compares it with
     * DateUtil.StringToLong of the next slot's 08:01:00 deadline.
     */
    private long mToday;
    /**
     * First entity of the current-record list, rebuilt on every load that has one. It is set to
     * null after the result page opens, or after a punch reports lastSuccess. initDatas uses that
     * null to tell a user who never joined from one whose challenge has just ended.
     */
    private ChallengeRecordBean mChallengeRecordBean;
    private ImageView mSnail_vip_back;
    private ImageView mSnail_vip_share;
    private RelativeLayout mFl_container;
    private ImageView mIv_day1;
    private TextView mTv_day1_date;
    private TextView mTv_day1_time;
    private ImageView mIv_day2;
    private TextView mTv_day2_date;
    private TextView mTv_day2_time;
    private ImageView mIv_day3;
    private TextView mTv_day3_date;
    private TextView mTv_day3_time;
    private TextView mCheck_details;
    private Button mSnail_vip_show_friends;
    private Button mSnail_vip_join_now;
    private ImageView mSnail_vip_settling;
    private TextView mSnail_vip_tips;//显示打卡信息
    private TextView mSnail_vip_peopleNums;//显示参与蜗牛赢会员挑战的成功人数
    private String mSnailVipSuccessPeoples;//记录参与蜗牛赢会员挑战的成功人数,点击返回的时候需要用到
    private HeadImage mIv_user_icon;
    private ImageView mIv_user_head_member;
    private TextView mTv_username;
    private TextView mTv_id;
    private ImageView mLabel_icon;
    private TextView mLabel_text;
    private TextView mTv_challenge_date;
    private TextView mTv_challenge_sign_time;
    private TextView mTv_challenge_money;
    private LinearLayout mLl_challenge_shuoming;
    private TextView mTv_details_tip;
    private LinearLayout mLl_details;

    /**
     * Inclusive length of the challenge in days. For example, if getGapCount returns 2 for the
     * start and end dates, mDays is 3. It is passed to the result page as "days".
     */
    private int mDays;

    private XScrollView mXScrollView;
    /**
     * A repeating rotation, one turn per second, played on the tapped slot while its punch request
     * is pending. Every punch reuses it.
     */
    private MyRotateAnimation mYRotateAnimation;
    /**
     * Slot last passed to punchClock, with its date and time labels below. The punch-result
     * handler cases act on these, so each is null until the first punch and each null check guards
     * that case.
     */
    private ImageView currentPunchClock;
    private TextView currentPunchClockDate;
    private TextView currentPunchClockTime;

    /**
     * Latest punch-success dialog. onDestroy dismisses it so the window does not outlive the
     * activity.
     */
    private AlertDialog mDialog;
    private ImageView mIv_bg;
    /**
     * Copied from the record in REQUEST_PAGER_SUCCESS, before the sign list is requested. The
     * request sends it as "challenge", and startChallengeResult passes it on.
     */
    private String mChallengeId;
    /**
     * Read while parsing sign records to choose the day-label scheme, and forwarded to the result
     * page.
     */
    private String mType;
    private String mSubType;

    /**
     * Reminder shown when the user leaves while today's slot is open and unsigned. Each
     * punch-result case dismisses it.
     */
    private AlertDialog mSignNotifyDialog;
    /**
     * Sign button inside the reminder. signAble and signUnable toggle it together with the tapped
     * slot, so it cannot send a second punch while one is pending.
     */
    private Button mBt_sign;
    /**
     * Lets only one leave-triggered reload run at a time. Back and the back arrow set it false,
     * and only the reminder's sign button sets it true again.
     */
    private boolean canBack = true;
    /**
     * Set in onDestroy; the handler ignores every message after it.
     */
    private boolean mDestroyed;

    private TextView mCheck_operation_record;//查看打卡入口


    private static final int REQUEST_PAGER_FAILED = 0;//请求页面数据失败
    private static final int REQUEST_PAGER_SUCCESS = 1;//请求页面数据成功
    private static final int PUNCH_CLOCK_FAILED = 2;//打卡失败
    private static final int PUNCH_CLOCK_SUCCESS = 3;//打卡成功
    private static final int PUNCH_CLOCK_TOO_LATE = 4;//打卡太晚
    private static final int PUNCH_CLOCK_TOO_EARLY = 5;//打卡太早
    private static final int REQUEST_PAGER_PUNCH_CLOCK_FAILED = 6;//请求页面数据刷新只有“打卡失败”的页面
    private static final int NO_JOIN_PAGER = 7;//没有参加过任何挑战显示的页面
    private static final int USER_NOT_EXISTS = 8;
    private static final int NO_CURRENT_CHALLENGE = 9;
    private static final int GET_DATAS_ABNORMAL_FAILED = 10;//数据异常
    private static final int GET_DATAS_SUCCESS = 11;//获取数据成功
    private static final int REQUEST_PAGER_OUT_TIME = 12;//获取页面数据超时
    private static final int GET_DATAS_OUT_TIME = 13;//获取页面数据超时
    private static final int PUNCH_CLOCK_OUT_TIME = 14;//打卡数据超时


    /**
     * The no-argument constructor binds this handler to the thread that builds the activity, the
     * main thread. That makes it the single place where network results touch views. Each case
     * either redraws the page, finishes a leave request through backFinish, or restores the tapped
     * slot after a failed punch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDestroyed) {
                return;
            }
            switch (msg.what) {
                // backFinish runs first, so a load started by leaving simply finishes.
                // netErrorDialog skips showing once the activity is finishing.
                case REQUEST_PAGER_FAILED:
                    backFinish();
                    OperationRecordUtils.operationRecord("获取挑战蜗牛赢会员页面失败(连接服务器失败)",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(),"CVIP","SERVER_FAIL");
                    mXScrollView.stopRefresh();
                    mXScrollView.smoothScrollTo(0,0);
                    netErrorDialog();
                    break;
                case REQUEST_PAGER_SUCCESS:
                    mXScrollView.stopRefresh();
                    mXScrollView.smoothScrollTo(0,0);
                    mSnail_vip_join_now.setVisibility(View.GONE);
                    mFl_container.setVisibility(View.VISIBLE);

                    // startDate and endDate are yyyyMMdd digit strings. These fields must be set
                    // before initSignRecords runs, because its request sends mChallengeId and its
                    // parser reads mType and mSubType.
                    String startDate = mChallengeRecordBean.startDate;
                    String endDate = mChallengeRecordBean.endDate;
                    mDays = DateUtil.getGapCount(startDate, endDate) + 1;
                    mType = mChallengeRecordBean.type;
                    mSubType = mChallengeRecordBean.subType;
                    mChallengeId = mChallengeRecordBean.unique;
                    // Second request of the chain. Its result arrives as GET_DATAS_SUCCESS, and
                    // only then are the slots drawn.
                    initSignRecords();
                    break;
                // Sent by initDatas when no current entity is left and the last punch had
                // lastSuccess false. The page is redrawn as failed and the result page follows.
                case REQUEST_PAGER_PUNCH_CLOCK_FAILED:
                    backFinish();
                    mXScrollView.stopRefresh();
                    mXScrollView.smoothScrollTo(0, 0);
                    changeRefreshPagerTooLateState();
                    break;
                // Server error, an access-key problem or an unreadable reply. The slot and the
                // sign button become clickable again so the user can retry.
                case PUNCH_CLOCK_FAILED:
                    OperationRecordUtils.operationRecord("",null,null,"打卡失败(连接服务器失败)",null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CVIP","SERVER_FAIL");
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
                // The server accepted the punch but marked it FAIL. The slot stays unclickable
                // because the day cannot be retried.
                case PUNCH_CLOCK_TOO_LATE:
                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(false);
                        signUnable();
                        Log.e("打卡false");
                    }
                    if (mPunchClockBean != null) {
                        String reason;
                        // A null reason is logged as an empty string.
                        if (mPunchClockBean.reason == null) {
                            reason = "";
                        } else {
                            reason = mPunchClockBean.reason;
                        }
                        String date = mPunchClockBean.date;
                        // Here date is the raw yyyyMMdd digits from punchClock, unlike sign-list
                        // records, which store it dotted. The length check guards the substrings:
                        // eight digits become yyyy.MM.dd.
                        if (date != null && date.length() >= 8) {
                            String date_realize = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
                            String time = mPunchClockBean.time;
                            String time_realize = "";
                            if (time != null && time.length() >= 5) {
                                // punchClock already formats time as "HH:mm" or "", so the
                                // five-character branch is the usual one. An empty time fails the
                                // length check and the generic deadline message is logged instead.
                                if (time.length() == 5) {//08:00
                                    time_realize = date_realize + " " + time;
                                } else if (time.length() == 6) {//18:00
                                    time_realize = date_realize + " " + time.substring(0, 2) + ":" + time.substring(2, 4);
                                }
                                OperationRecordUtils.operationRecord("",null,time_realize,"打卡失败",reason);
                                SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CVIP","SIGN_TOO_LATE");
                            }else{
                                OperationRecordUtils.operationRecord("",null,null,"打卡失败(已过打卡期限)",null);
                                SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CVIP","SIGN_TOO_LATE");
                            }
                        }else{
                            OperationRecordUtils.operationRecord("",null,null,"打卡失败(已过打卡期限)",null);
                            SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CVIP","SIGN_TOO_LATE");
                        }

                    }
                    // Runs even when mPunchClockBean is null; it checks that itself before using
                    // it.
                    changeTooLateFailedPunchClockStatus();
                    break;
                case PUNCH_CLOCK_SUCCESS:
                    // Logs only when a response bean exists. The slot is then locked and redrawn
                    // as signed.
                    if(mPunchClockBean != null){
                        OperationRecordUtils.operationRecord("",null,null,"打卡成功",null);
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CVIP","SUCCESS");
                    }
                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(false);
                        signUnable();
                        Log.e("打卡false");
                    }
                    changeSuccessPunchClockStatus();
                    break;
                // Too early: the reminder closes and the slot becomes clickable again without any
                // message, so the user can tap later.
                case PUNCH_CLOCK_TOO_EARLY:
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

                // No challenge to show: the join and share-with-friends entries appear, the
                // running container and detail views are hidden, and the success count is filled
                // in.
                case NO_JOIN_PAGER:
                    backFinish();
                    mXScrollView.stopRefresh();
                    mXScrollView.smoothScrollTo(0, 0);

                    mSnail_vip_join_now.setVisibility(View.VISIBLE);
                    mSnail_vip_show_friends.setVisibility(View.VISIBLE);
                    mSnail_vip_share.setVisibility(View.GONE);
                    mFl_container.setVisibility(View.GONE);
                    mSnail_vip_peopleNums.setText(mSnailVipSuccessPeoples);
                    mLl_challenge_shuoming.setVisibility(View.VISIBLE);
                    mTv_details_tip.setVisibility(View.GONE);
                    mCheck_operation_record.setVisibility(View.GONE);
                    mLl_details.setVisibility(View.GONE);
                    break;
                // The user id sent was not found. The slot is restored so another tap is possible.
                case USER_NOT_EXISTS:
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
                // The server has no challenge to punch. The slot is restored and the event is
                // logged as an ended challenge.
                case NO_CURRENT_CHALLENGE:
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

                    OperationRecordUtils.operationRecord("",null,null,"挑战已结束",null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CVIP","NO_CURRENT_CHALLENGE");

                    svProgressHUD.showInfoWithStatus("当前没有挑战可打卡");

                    break;
                // Sign-list request failed or was unreadable. The activity finishes if leaving;
                // otherwise the error dialog appears, and its button finishes.
                case GET_DATAS_ABNORMAL_FAILED:
                    backFinish();

                    netErrorDialog();
                    OperationRecordUtils.operationRecord("获取挑战蜗牛赢会员页面失败(连接服务器失败)",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(),"CVIP","SERVER_FAIL");
                    break;
                // msg.obj is the list built in initSignRecords. It is copied here, on the UI
                // thread, so setViewsState never sees a list being filled by another thread.
                case GET_DATAS_SUCCESS:
                    mDatas.clear();
                    mDatas.addAll((List<PunchClockBean>) msg.obj);
                    // Pull-to-refresh is turned back on here after a leave request turned it off.
                    mXScrollView.setPullRefreshEnable(true);
                    if(!"BACK".equals(fromType)){
                        OperationRecordUtils.operationRecord("获取挑战蜗牛赢会员页面",null,null,null,null);
                        SensorsUtils.getChallengePage(SnailApplication.getContext(),"CVIP","SUCCESS");
                    }

                    setViewsState();

                    // remain comes from the record. Zero or below starts no countdown, so the
                    // countdown's end cannot trigger a reload.
                    if(mChallengeRecordBean !=null){
                        long remain = mChallengeRecordBean.remain;
                        if (remain > 0) {
                            refreshTime(remain);
                        }
                    }
                    // Leaving while the challenge has started (astart), today's slot is open
                    // (tstart) and signU is false shows the reminder instead of finishing. canBack
                    // stays false until its sign button is pressed. Every other case finishes.
                    if ("BACK".equals(fromType)) {
                        if(mChallengeRecordBean != null){
                            if (mChallengeRecordBean.astart && mChallengeRecordBean.tstart) {
                                if (!mChallengeRecordBean.signU) {

                                    if (!isFinishing()) {
                                        showSignNotify();
                                    }
                                    break;
                                } else {
                                    finish();
                                    break;
                                }
                            } else {
                                finish();
                                break;
                            }
                        }else{
                            finish();
                        }
                    }
                    break;
                // The current-record request failed in OkHttp, for example after its two-second
                // timeouts. Same handling as a server error, but with the timeout dialog.
                case REQUEST_PAGER_OUT_TIME:
                    backFinish();
                    OperationRecordUtils.operationRecord("获取挑战蜗牛赢会员页面失败(连接超时)",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(),"CVIP","CONNECT_TIME_OUT");
                    mXScrollView.stopRefresh();
                    mXScrollView.smoothScrollTo(0, 0);

                    netTimeOutDialog();
                    break;
                // The sign-list request failed in OkHttp. No refresh reset is needed because
                // REQUEST_PAGER_SUCCESS already stopped it.
                case GET_DATAS_OUT_TIME:
                    backFinish();
                    netTimeOutDialog();
                    OperationRecordUtils.operationRecord("获取挑战蜗牛赢会员页面失败(连接超时)",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(),"CVIP","CONNECT_TIME_OUT");
                    break;
                // The punch request failed in OkHttp. The slot is restored, then the timeout
                // dialog is shown, and its button finishes the activity.
                case PUNCH_CLOCK_OUT_TIME:
                    OperationRecordUtils.operationRecord("",null,null,"打卡失败(连接超时)",null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CVIP","CONNECT_TIME_OUT");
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
                    netTimeOutDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Its only button finishes the activity. show is skipped while the activity is finishing, for
     * example after backFinish ran.
     */
    private void netErrorDialog() {
        com.brararen.idream.view.dialog.AlertDialog alertDialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        alertDialog.setTitle("提示");
        alertDialog.setMsg("服务器出问题了");
        alertDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Same as netErrorDialog, but with the timeout message.
     */
    private void netTimeOutDialog() {
        com.brararen.idream.view.dialog.AlertDialog alertDialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        alertDialog.setTitle("提示");
        alertDialog.setMsg("连接超时，请尝试切换网络或重新登录");
        alertDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Draws the slots after a challenge is lost for lack of a sign, for subtype "U" only. The slot
     * at index mDatas.size() is failed, earlier slots succeeded and later ones are unstarted. For
     * example, one record gives day 1 succeeded with its time, day 2 failed, and day 3 unstarted.
     * It then opens the result page with "FAIL_NO_SIGN".
     */
    private void changeRefreshPagerTooLateState() {
        if (mChallengeRecordBean != null) {
            // Time labels are made visible here, because the unstarted state may have hidden them.
            mTv_day1_time.setVisibility(View.VISIBLE);
            mTv_day2_time.setVisibility(View.VISIBLE);
            mTv_day3_time.setVisibility(View.VISIBLE);
            if ("U".equals(mChallengeRecordBean.subType)) {
                switch (mDatas.size()) {
                    case 0:
                        mIv_day1.setImageResource(R.drawable.zqjh_sb_shape);
                        failShow(mTv_day1_date, mTv_day1_time, getString(R.string.out));
                        mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                        failShow(mTv_day2_date, mTv_day2_time, getString(R.string.out));
                        mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                        failShow(mTv_day3_date, mTv_day3_time, getString(R.string.out));
                        break;
                    case 1:
                        mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                        mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                        String time1 = mDatas.get(mDatas.size() - 1).time;
                        mTv_day1_time.setText(time1);
                        mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                        mIv_day2.setImageResource(R.drawable.zqjh_sb_shape);
                        failShow(mTv_day2_date, mTv_day2_time, getString(R.string.out));
                        mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                        failShow(mTv_day3_date, mTv_day3_time, getString(R.string.out));
                        break;
                    default:
                        mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                        mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                        // With two or more records the last two times are shown. More than two
                        // still draws only three slots.
                        String time12 = mDatas.get(mDatas.size() - 2).time;
                        mTv_day1_time.setText(time12);
                        mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                        mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                        mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                        String time2 = mDatas.get(mDatas.size() - 1).time;
                        mTv_day2_time.setText(time2);
                        mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                        mIv_day3.setImageResource(R.drawable.zqjh_sb_shape);
                        failShow(mTv_day3_date, mTv_day3_time, getString(R.string.out));
                        break;
                }
            }

        }

        // Notifies EventBus subscribers that a challenge result is available before the result
        // page opens.
        ChallengeResultEvent challengeResultEvent = new ChallengeResultEvent();
        challengeResultEvent.setSuccess(true);
        EventBus.getDefault().post(challengeResultEvent);
        // The one-second delay is posted on mHandler, so removeCallbacksAndMessages in onDestroy
        // drops it if the page closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startChallengeResult("FAIL_NO_SIGN");
            }
        }, 1000);
    }

    /**
     * Paints a slot's date and time red and puts the given text in the time label.
     */
    private void failShow(TextView tv_day_date, TextView tv_day_time, String tv_time_des) {
        tv_day_date.setTextColor(Color.parseColor("#C94B3E"));
        tv_day_time.setTextColor(Color.parseColor("#C94B3E"));
        tv_day_time.setText(tv_time_des);
    }

    /**
     * Redraws the tapped slot as failed with the server's time, stops the rotation and the hand
     * hint, and opens the result page with "FAIL" after one second. The whole redraw is skipped
     * when no slot was tapped.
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
            // Closes the reminder if the punch came from its sign button.
            if (mSignNotifyDialog != null) {
                mSignNotifyDialog.dismiss();
            }
            svProgressHUD.showInfoWithStatus("已过打卡期限，打卡失败");
            if (mHand != null) {
                stopHandAnimation(mHand);
                mHand.setVisibility(View.GONE);
            }
            if (mChallengeRecordBean != null) {
                if ("U".equals(mChallengeRecordBean.subType)) {
                    // Only subtype "U" gets the failed image. Other subtypes keep the current
                    // image but still move to the result page.
                    currentPunchClock.setImageResource(R.drawable.zqjh_sb_shape);
                }
                ChallengeResultEvent challengeResultEvent = new ChallengeResultEvent();
                challengeResultEvent.setSuccess(true);
                EventBus.getDefault().post(challengeResultEvent);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startChallengeResult("FAIL");
                    }
                }, 1000);
            }

        }


    }

    /**
     * Redraws the tapped slot as signed, shows the success dialog, and then reloads the whole page
     * or only refreshes the tip, depending on lastSuccess.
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
            if (mSignNotifyDialog != null) {
                mSignNotifyDialog.dismiss();
            }
            if (mHand != null) {
                stopHandAnimation(mHand);
                mHand.setVisibility(View.GONE);
            }

            if (mChallengeRecordBean != null && "U".equals(mChallengeRecordBean.subType)) {
                currentPunchClock.setImageResource(R.drawable.zqjh_cg_shape);
            }
            if (!isFinishing() && mPunchClockBean != null && mDatas != null) {
                String date = mPunchClockBean.date;
                // date is eight raw digits, yyyyMMdd. It is reshaped to yyyy-MM-dd for the weekday
                // lookup, and to a year, month, day text followed by the weekday and "HH:mm" for
                // the dialog.
                String week = DateUtil.getChallengeWeek(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
                String time = mPunchClockBean.time;
                String punch_clock_des = date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日 " + week + " " + time;
                // mDatas does not yet hold the punch just made, so one is added. With one earlier
                // record the dialog shows "2".
                String punchedDays = "" + (mDatas.size() + 1);
                showSignSuccess(punch_clock_des,punchedDays);
            }

            ChallengeResultEvent challengeResultEvent = new ChallengeResultEvent();
            challengeResultEvent.setSuccess(true);
            EventBus.getDefault().post(challengeResultEvent);

            if (mPunchClockBean != null) {
                // lastSuccess comes from the response's rSuccess. When true, the bean and records
                // are reset and the page reloads, so its next state comes from the server;
                // otherwise only the tip text changes.
                if (mPunchClockBean.lastSuccess) {
                    fromType = "";
                    mChallengeRecordBean = null;
                    mDatas.clear();
                    initDatas();
                } else {
                    if (mDatas != null) {
                        mSnail_vip_tips.setText(getPunchClockSuccessDescrible());
                    }
                }
            }
            Log.e("打卡成功");
        }
    }

    /**
     * Opens the result page with the stored challenge fields and the given status. It then resets
     * the bean and records and reloads, so this page is up to date if the user returns to it.
     * NEW_TASK with CLEAR_TOP clears any activities above an existing ChallengeResultActivity
     * instance in the task.
     */
    private void startChallengeResult(String status) {
        Intent intent = new Intent(SnailVipChallengeRunningActivity.this, ChallengeResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("challengeId", mChallengeId);
        intent.putExtra("status", status);
        intent.putExtra("days", mDays);
        intent.putExtra("type", mType);
        intent.putExtra("subType", mSubType);
        intent.putExtra("snailVipSuccessPeoples", mSnailVipSuccessPeoples);
        startActivity(intent);
        fromType = "";
        mChallengeRecordBean = null;
        mDatas.clear();
        initDatas();
    }

    /**
     * Fetches the sign records of mChallengeId on a new thread and parses them in the OkHttp
     * callback. The parsed list reaches the UI through GET_DATAS_SUCCESS; failures arrive as
     * GET_DATAS_OUT_TIME or GET_DATAS_ABNORMAL_FAILED. Without a network it goes straight to the
     * no-network path.
     */
    private void initSignRecords() {
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    final HashMap<String, Object> map = new HashMap<>();
                    map.put("challenge", mChallengeId);
                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/sign/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        Log.e("challengeId=" + mChallengeId);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Two-second read, write and connect timeouts. A slow server then surfaces
                        // as GET_DATAS_OUT_TIME.
                        httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request request = new Request.Builder().url(url).get().build();

                        // The callbacks run on an OkHttp thread. Records are collected there and
                        // handed to mHandler, which replaces mDatas on the UI thread.
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                mHandler.sendEmptyMessage(GET_DATAS_OUT_TIME);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.e("挑战记录的打卡记录的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        if (status == 200 && "OK".equals(message)) {
                                            JSONObject resultObject = jsonObject.optJSONObject("result");
                                            JSONArray jsonArray = resultObject.optJSONArray("entities");
                                            final List<PunchClockBean> datas = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                PunchClockBean punchClockBean = new PunchClockBean();
                                                // Records whose date equals the previous array entry
                                                // are skipped, so only the first of each run is
                                                // kept. Only neighbours are compared, so the same
                                                // date split by another record appears twice.
                                                String date = String.valueOf(jsonObject1.optInt("date"));
                                                if (i > 0) {
                                                    JSONObject jsonObjectUP = jsonArray.optJSONObject(i - 1);
                                                    String dateUP = String.valueOf(jsonObjectUP.optInt("date"));
                                                    if (dateUP.equals(date)) {
                                                        continue;
                                                    }
                                                }

                                                punchClockBean.unique = jsonObject1.getString("unique");
                                                punchClockBean.created = jsonObject1.getLong("created");
                                                punchClockBean.updated = jsonObject1.getLong("updated");
                                                punchClockBean.punch_clock_status = jsonObject1.getString("status");
                                                // date is the optInt of the field, assumed eight
                                                // digits, yyyyMMdd. It is stored dotted, as
                                                // yyyy.MM.dd.
                                                String date_realize = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
                                                punchClockBean.date = date_realize;
                                                // time is an integer whose leading zero is lost.
                                                // 80000 has five digits and becomes "08:00"; 180000
                                                // has six and becomes "18:00". Any other length
                                                // leaves the text empty.
                                                String time = String.valueOf(jsonObject1.getInt("time"));
                                                String time_realize = "";
                                                if (time.length() == 5) {//8:00
                                                    time_realize = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                                } else if (time.length() == 6) {//18:00
                                                    time_realize = time.substring(0, 2) + ":" + time.substring(2, 4);
                                                }
                                                // A sign made at 08:01 is shown as 08:00.
                                                if ("08:01".equals(time_realize)) {
                                                    time_realize = "08:00";
                                                }
                                                punchClockBean.time = time_realize;
                                                punchClockBean.reason = jsonObject1.getString("reason");
                                                // For CUSTOM with subtype UD, two entries share a
                                                // day, so i=3 gives Day2. Otherwise i=1 gives Day2.
                                                // i still counts skipped duplicates.
                                                if ("CUSTOM".equals(mType) && "UD".equals(mSubType)) {
                                                    int i1 = i / 2;
                                                    punchClockBean.day = "Day" + (i1 + 1);
                                                } else {
                                                    punchClockBean.day = "Day" + (i + 1);
                                                }
                                                datas.add(punchClockBean);
                                            }
                                            // The list travels in msg.obj, so mDatas is touched
                                            // only on the UI thread.
                                            mHandler.obtainMessage(GET_DATAS_SUCCESS, datas).sendToTarget();
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            if ("BACK".equals(fromType)) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                });
                                            }
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initSignRecords();
                                                }
                                            });
                                        } else {
                                            mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_FAILED);
                                        Log.e("message:" + e.toString());

                                    }
                                } else {
                                    mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_FAILED);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            // No network: a leave request finishes, and otherwise the no-network dialog appears
            // and the failure is logged.
            backFinish();
            OperationRecordUtils.operationRecord("获取挑战蜗牛赢会员页面失败(网络连接失败)",null,null,null,null);
            SensorsUtils.getChallengePage(SnailApplication.getContext(),"CVIP","NETWORK_FAIL");
            noNet();
        }

    }

    /**
     * Views are bound before initDatas, because its handler cases touch them. EventBus
     * registration lets a completed payment trigger a reload.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snail_vip_challenge_running);
        initViews();
        initDatas();
        initEvents();
        EventBus.getDefault().register(this);
    }

    /**
     * Last punch response. It is written on an OkHttp thread before the message is sent, read by
     * the handler, and read by initDatas to choose the page after a challenge ends. It is assigned
     * only in punchClock's callback and is not cleared on reload.
     */
    private PunchClockBean mPunchClockBean;
    /**
     * "BACK" marks a load started by leaving the page; every other load sets it to "". The handler
     * and the network callbacks read it to decide between finishing and redrawing, and to skip
     * repeat page-view logging.
     */
    private String fromType = "";
    private void initViews() {
        svProgressHUD = new SVProgressHUD(this);
        // The countdown is created in code, not found in the layout, and is not added to any view
        // here. Only its end callback and start or stop calls are used.
        mCountdownView = new CountdownView(this);
        mSnail_vip_back = (ImageView) findViewById(R.id.snail_vip_back);
        mSnail_vip_share = (ImageView) findViewById(R.id.snail_vip_share);
        mCheck_details = (TextView) findViewById(R.id.check_details);
        mSnail_vip_show_friends = (Button) findViewById(R.id.snail_vip_show_friends);
        mLl_challenge_shuoming = (LinearLayout) findViewById(R.id.ll_challenge_shuoming);
        mSnail_vip_tips = (TextView) findViewById(R.id.snail_vip_tips);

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
        mSnail_vip_peopleNums = (TextView) findViewById(R.id.snail_vip_peopleNums);
        mXScrollView = (XScrollView) findViewById(R.id.scroll);
        mSnail_vip_join_now = (Button) findViewById(R.id.snail_vip_join_now);

        mSnail_vip_settling = (ImageView) findViewById(R.id.snail_vip_settling);
        mIv_hand1 = (ImageView) findViewById(R.id.iv_hand1);
        mIv_hand2 = (ImageView) findViewById(R.id.iv_hand2);
        mIv_hand3 = (ImageView) findViewById(R.id.iv_hand3);

        mCheck_operation_record = (TextView) findViewById(R.id.check_operation_record);
        initChallengeDetailsView();
    }

    private ImageView mIv_hand1;
    private ImageView mIv_hand2;
    private ImageView mIv_hand3;
    private TranslateAnimation mAnimation;
    private View mHand;
    /**
     * Binds the challenge details block: user avatar, member badge, name, id and the challenge
     * summary labels.
     */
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
     * Fills the details block. The avatar comes from a cached file, or a default drawable if none
     * exists. The member badge and the name come from the local database rows for the logged-in
     * user. The label and the sign-time text are fixed to the early-rise variant.
     */
    private void setChallengeDetailsData(String startDate, String endDate) {

        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        if (file.exists()) {
            mIv_user_icon.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        } else {
            mIv_user_icon.setImageResource(R.drawable.head);
        }

        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        // LOGIN_USER falls back to "default", so with no login the queries match a user whose id
        // is the literal "default".
        List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(unique)).list();
        List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
        // The badge is shown only when a membership row exists and it is not expired.
        if (userMemers != null && userMemers.size() > 0) {
            UserMemer userMemer = userMemers.get(0);
            boolean isExpired = userMemer.getExpired();
            if (isExpired) {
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
            // A null or empty name is shown as the empty-name placeholder string.
            if (userName == null || StringUtils.isEmpty(userName)) {
                mTv_username.setText(getResources().getString(R.string.empty_name));
            } else {
                mTv_username.setText(userName);
            }
            String Uid = iDreamUser.getUId();
            mTv_id.setText("蜗牛ID：" + Uid);
        }


        mLabel_icon.setImageResource(R.drawable.cxfjjg_zq_icon);
        mLabel_text.setText("早起");
        mTv_challenge_sign_time.setText(getResources().getString(R.string.sign_time_u));
        // The format receives the start month and day, the end month and day, and the inclusive
        // day count, all cut from the yyyyMMdd strings.
        mTv_challenge_date.setText(String.format(getResources().getString(R.string.challenge_date), startDate.substring(4, 6), startDate.substring(6, 8), endDate.substring(4, 6), endDate.substring(6, 8), (DateUtil.getGapCount(startDate, endDate) + 1)));
        mTv_challenge_money.setText(getResources().getString(R.string.snail_challenge_money));

    }


    /**
     * Wires every click target to onClick. It also sets the countdown end and pull-to-refresh
     * reloads, and prepares the rotation reused by each punch.
     */
    private void initEvents() {
        mSnail_vip_back.setOnClickListener(this);
        mSnail_vip_share.setOnClickListener(this);
        mSnail_vip_show_friends.setOnClickListener(this);

        mIv_day1.setOnClickListener(this);
        mIv_day2.setOnClickListener(this);
        mIv_day3.setOnClickListener(this);

        mSnail_vip_join_now.setOnClickListener(this);
        mCheck_details.setOnClickListener(this);
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // The countdown holds the remaining time from the server. When it reaches zero the
                // page reloads, and mDatas is cleared first; the sign list then replaces it.
                Log.e("到时间了");
                fromType = "";
                mDatas.clear();
                initDatas();
            }
        });
        setYRotateAnimation();

        // Load-more is disabled; if it fires anyway, onLoadMore only stops its spinner.
        mXScrollView.setPullLoadEnable(false);
        mXScrollView.setXScrollViewListener(new XScrollView.ScrollListener() {
            @Override
            public void onRefresh() {
                // mDatas is cleared before every initDatas call. The sign list that follows
                // replaces its contents on the UI thread.
                fromType = "";
                mDatas.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {
                mXScrollView.stopLoadMore();
            }
        });

        mCheck_operation_record.setOnClickListener(this);
    }

    /**
     * Chooses one of four layouts from the record's status and flags. "SETTLING" shows the last
     * three signed days. A "PROCESSING" challenge whose next deadline has passed is drawn as out.
     * When astart is true, the slots show the progress so far. Otherwise the slots show the
     * not-started state. Nothing is drawn while mChallengeRecordBean is null.
     */
    private void setViewsState() {
        if (mChallengeRecordBean != null) {
            String endDate = mChallengeRecordBean.endDate;
            String startDate = mChallengeRecordBean.startDate;

            mSnail_vip_peopleNums.setText(mSnailVipSuccessPeoples);
            mLl_challenge_shuoming.setVisibility(View.GONE);
            String status = mChallengeRecordBean.status;
            if ("SETTLING".equals(status)) {//当前挑战正在结算
                mTv_details_tip.setVisibility(View.VISIBLE);
                mCheck_operation_record.setVisibility(View.VISIBLE);
                mLl_details.setVisibility(View.VISIBLE);
                setChallengeDetailsData(startDate, endDate);
                mSnail_vip_show_friends.setVisibility(View.GONE);
                mSnail_vip_join_now.setVisibility(View.GONE);
                mFl_container.setBackgroundResource(R.drawable.challenge_bg_bg);
                mSnail_vip_share.setVisibility(View.VISIBLE);

                mIv_day1.setClickable(false);
                mIv_day2.setClickable(false);
                mIv_day3.setClickable(false);
                mSnail_vip_settling.setVisibility(View.VISIBLE);
                mSnail_vip_settling.setImageResource(R.drawable.zqjh_jsz_shape);
                mSnail_vip_tips.setVisibility(View.VISIBLE);
                // The settling view reads the last three records, so it expects at least three in
                // mDatas; fewer would throw IndexOutOfBoundsException.
                mSnail_vip_tips.setText(String.format(getResources().getString(R.string.snail_vip_tip_u), mDatas.size()));
                mTv_day1_time.setVisibility(View.VISIBLE);
                mTv_day2_time.setVisibility(View.VISIBLE);
                mTv_day3_time.setVisibility(View.VISIBLE);
                mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                mTv_day3_time.setTextColor(Color.parseColor("#55D3CB"));
                mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                mTv_day3_date.setTextColor(Color.parseColor("#55D3CB"));
                mTv_day1_time.setText(mDatas.get(mDatas.size() - 3).time);
                mTv_day2_time.setText(mDatas.get(mDatas.size() - 2).time);
                mTv_day3_time.setText(mDatas.get(mDatas.size() - 1).time);
                if ("U".equals(mChallengeRecordBean.subType)) {
                    success7daysU(mIv_day1, mTv_day1_date);
                    // The dates are end minus two days, end minus one day, and end, converted from
                    // yyyy-MM-dd to dotted form.
                    mTv_day1_date.setText(DateUtil.getSpecifiedDayBefore(endDate.substring(0, 4) + "-" + endDate.substring(4, 6) + "-" + endDate.substring(6),2).replace("-", "."));
                    success7daysU(mIv_day2, mTv_day2_date);
                    mTv_day2_date.setText(DateUtil.getSpecifiedDayBefore(endDate.substring(0, 4) + "-" + endDate.substring(4, 6) + "-" + endDate.substring(6),1).replace("-", "."));
                    success7daysU(mIv_day3, mTv_day3_date);
                    mTv_day3_date.setText(endDate.substring(0, 4) + "." + endDate.substring(4, 6) + "." + endDate.substring(6));
                }


            } else {
                // Only for a processing challenge whose slot is not open today (tstart false) and
                // whose signU is false.
                if ("PROCESSING".equals(status) && !mChallengeRecordBean.tstart && !mChallengeRecordBean.signU) {
                    // The next slot date is startDate plus mDatas.size() days. With two records
                    // this is the third day. Its deadline is that date at 08:01:00.
                    String nextDate = DateUtil.getSpecifiedDayAfter(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6), mDatas.size());
                    String nowDate = DateUtil.getSpecifiedDayAfter(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6), mDatas.size()) + " 08:01:00";
                    long nextDateTime = DateUtil.StringToLong(nowDate);
                    Log.e("nextPunchClockTime=" + nextDateTime);
                    // the next punch clock deadline has already passed
                    if(mToday > nextDateTime){
                        mTv_details_tip.setVisibility(View.VISIBLE);
                        mCheck_operation_record.setVisibility(View.VISIBLE);
                        mLl_details.setVisibility(View.VISIBLE);
                        setChallengeDetailsData(startDate, endDate);
                        mSnail_vip_settling.setVisibility(View.VISIBLE);
                        mSnail_vip_settling.setImageResource(R.drawable.cjwc_jxz_bq_pic);
                        mSnail_vip_tips.setVisibility(View.VISIBLE);
                        mSnail_vip_show_friends.setVisibility(View.GONE);
                        mFl_container.setBackgroundResource(R.drawable.challenge_bg_bg);

                        mSnail_vip_share.setVisibility(View.VISIBLE);


                        mTv_day1_time.setVisibility(View.VISIBLE);
                        mTv_day2_time.setVisibility(View.VISIBLE);
                        mTv_day3_time.setVisibility(View.VISIBLE);

                        mIv_day1.setClickable(false);
                        mIv_day2.setClickable(false);
                        mIv_day3.setClickable(false);
                        if (mHand != null) {
                            stopHandAnimation(mHand);
                            mHand.setVisibility(View.GONE);
                        }

                        // Slots up to the record count show success; from the next slot on they
                        // show out. Each case returns, so the started and not-started layouts
                        // below are skipped.
                        int size = mDatas.size();
                        switch (size) {
                            case 0:
                                mTv_day1_date.setText(nextDate.replace("-","."));
                                mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(nextDate,1).replace("-","."));
                                mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(nextDate,2).replace("-","."));
                                mSnail_vip_tips.setText("");
                                showExpiredView(mIv_day1, mTv_day1_date, mTv_day1_time);
                                showExpiredView(mIv_day2, mTv_day2_date, mTv_day2_time);
                                showExpiredView(mIv_day3, mTv_day3_date, mTv_day3_time);
                                return;
                            case 1:
                                mTv_day1_date.setText(DateUtil.getSpecifiedDayBefore(nextDate,1).replace("-","."));
                                mTv_day2_date.setText(nextDate.replace("-","."));
                                mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(nextDate,1).replace("-","."));
                                mSnail_vip_tips.setText("");
                                mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                mIv_day1.setClickable(false);
                                mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day1_time.setText(mDatas.get(mDatas.size() - 1).time);
                                mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                showExpiredView(mIv_day2, mTv_day2_date, mTv_day2_time);
                                showExpiredView(mIv_day3, mTv_day3_date, mTv_day3_time);
                                return;
                            default:
                                mTv_day1_date.setText(DateUtil.getSpecifiedDayBefore(nextDate,2).replace("-","."));
                                mTv_day2_date.setText(DateUtil.getSpecifiedDayBefore(nextDate,1).replace("-","."));
                                mTv_day3_date.setText(nextDate.replace("-","."));
                                mSnail_vip_tips.setText("");
                                mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                mIv_day1.setClickable(false);
                                mIv_day2.setClickable(false);
                                mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day1_time.setText(mDatas.get(mDatas.size() - 2).time);
                                mTv_day2_time.setText(mDatas.get(mDatas.size() - 1).time);
                                mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                showExpiredView(mIv_day3, mTv_day3_date, mTv_day3_time);
                                return;
                        }
                    }
                }
                // Started challenge. Every date is derived from nextDate, so the current slot is
                // always day 1, 2 or 3 of the visible window.
                if (mChallengeRecordBean.astart) {

                    mTv_details_tip.setVisibility(View.VISIBLE);
                    mCheck_operation_record.setVisibility(View.VISIBLE);
                    mLl_details.setVisibility(View.VISIBLE);
                    setChallengeDetailsData(startDate, endDate);
                    mSnail_vip_settling.setVisibility(View.VISIBLE);
                    mSnail_vip_settling.setImageResource(R.drawable.cjwc_jxz_bq_pic);
                    mSnail_vip_tips.setVisibility(View.VISIBLE);
                    mSnail_vip_show_friends.setVisibility(View.GONE);
                    mFl_container.setBackgroundResource(R.drawable.challenge_bg_bg);

                    mSnail_vip_share.setVisibility(View.VISIBLE);


                    boolean tstart = mChallengeRecordBean.tstart;

                    String nextDate = DateUtil.getSpecifiedDayAfter(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6), mDatas.size());
                    // When tstart is true, the slot at index mDatas.size() becomes the tappable
                    // current one with a moving hand hint, unless signU is true. Time labels are
                    // hidden while no record exists, because there is nothing to show.
                    if (tstart) {
                        int size = mDatas.size();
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
                            case 0:
                                // Slot images change only for subtype "U". Other subtypes keep the
                                // layout's images but still get dates, tip text and click states.
                                if ("U".equals(mChallengeRecordBean.subType)) {
                                    if (mChallengeRecordBean.signU) {
                                        mIv_day1.setImageResource(R.drawable.zqjh_wks_shape);
                                        mIv_day1.setClickable(false);
                                    } else {
                                        mIv_day1.setImageResource(R.drawable.zqjh_ks_shape);
                                        mTv_day1_date.setTextColor(Color.parseColor("#35B1FF"));
                                        mIv_day1.setClickable(true);
                                        mIv_hand1.setVisibility(View.VISIBLE);
                                        startHandAnimation(mIv_hand1);
                                    }
                                }
                                mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                                mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                mIv_day2.setClickable(false);
                                mIv_day3.setClickable(false);
                                mTv_day1_date.setText(nextDate.replace("-", "."));
                                mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(nextDate, 1).replace("-", "."));
                                mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(nextDate, 2).replace("-", "."));
                                mSnail_vip_tips.setText(R.string.start_sign_tip);
                                break;
                            case 1:
                                if ("U".equals(mChallengeRecordBean.subType)) {
                                    mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                    if (mChallengeRecordBean.signU) {
                                        mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                                        mIv_day2.setClickable(false);
                                    } else {
                                        mIv_day2.setImageResource(R.drawable.zqjh_ks_shape);
                                        mTv_day2_date.setTextColor(Color.parseColor("#35B1FF"));
                                        mIv_day2.setClickable(true);
                                        mIv_hand2.setVisibility(View.VISIBLE);
                                        startHandAnimation(mIv_hand2);
                                    }
                                }
                                mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                mIv_day1.setClickable(false);
                                mIv_day3.setClickable(false);
                                mTv_day1_date.setText(DateUtil.getSpecifiedDayBefore(nextDate, 1).replace("-", "."));

                                mTv_day2_date.setText(nextDate.replace("-", "."));


                                mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(nextDate, 1).replace("-", "."));

                                // Earlier successes get a random encouragement line from
                                // getPunchClockSuccessDescrible.
                                mSnail_vip_tips.setText(getPunchClockSuccessDescrible());
                                mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day1_time.setText(mDatas.get(mDatas.size() - 1).time);
                                mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                break;
                            default:
                                if ("U".equals(mChallengeRecordBean.subType)) {
                                    mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                    mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                    if (mChallengeRecordBean.signU) {
                                        mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                        mIv_day3.setClickable(false);
                                        // With signU true the third slot is unstarted and its time
                                        // is cleared, so a time left from a previous draw does not
                                        // remain.
                                        mTv_day3_time.setText("");
                                    } else {
                                        mIv_day3.setImageResource(R.drawable.zqjh_ks_shape);
                                        mTv_day3_date.setTextColor(Color.parseColor("#35B1FF"));
                                        mIv_day3.setClickable(true);
                                        mIv_hand3.setVisibility(View.VISIBLE);
                                        startHandAnimation(mIv_hand3);
                                    }
                                }
                                mIv_day1.setClickable(false);
                                mIv_day2.setClickable(false);

                                mTv_day1_date.setText(DateUtil.getSpecifiedDayBefore(nextDate, 2).replace("-", "."));
                                mTv_day2_date.setText(DateUtil.getSpecifiedDayBefore(nextDate, 1).replace("-", "."));
                                mTv_day3_date.setText(nextDate.replace("-", "."));
                                mSnail_vip_tips.setText(getPunchClockSuccessDescrible());
                                mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day1_time.setText(mDatas.get(mDatas.size() - 2).time);
                                mTv_day2_time.setText(mDatas.get(mDatas.size() - 1).time);
                                mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                break;
                        }
                    } else {
                        int size = mDatas.size();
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
                            case 0:
                                mIv_day1.setImageResource(R.drawable.zqjh_wks_shape);
                                mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                                mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                mTv_day1_date.setText(nextDate.replace("-", "."));
                                mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(nextDate, 1).replace("-", "."));
                                mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(nextDate, 2).replace("-", "."));
                                // startTip writes the start date and time into the tip for CVIP
                                // with subtype "U"; other types keep the previous tip text.
                                startTip(startDate);
                                mIv_day1.setClickable(true);
                                mIv_day2.setClickable(true);
                                mIv_day3.setClickable(true);
                                break;
                            case 1:
                                if ("U".equals(mChallengeRecordBean.subType)) {
                                    mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);

                                    mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                                    mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                }

                                mTv_day1_date.setText(DateUtil.getSpecifiedDayBefore(nextDate, 1).replace("-", "."));

                                mTv_day2_date.setText(nextDate.replace("-", "."));

                                mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(nextDate, 1).replace("-", "."));

                                mSnail_vip_tips.setText(getPunchClockSuccessDescrible());
                                mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day1_time.setText(mDatas.get(mDatas.size() - 1).time);
                                mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                mIv_day1.setClickable(false);
                                mIv_day2.setClickable(true);
                                mIv_day3.setClickable(true);
                                break;
                            default:
                                if ("U".equals(mChallengeRecordBean.subType)) {
                                    mIv_day1.setImageResource(R.drawable.zqjh_cg_shape);
                                    mIv_day2.setImageResource(R.drawable.zqjh_cg_shape);
                                    mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                                    mTv_day3_time.setText("");
                                }
                                mTv_day1_date.setText(DateUtil.getSpecifiedDayBefore(nextDate, 2).replace("-", "."));
                                mTv_day2_date.setText(DateUtil.getSpecifiedDayBefore(nextDate, 1).replace("-", "."));
                                mTv_day3_date.setText(nextDate.replace("-", "."));
                                mSnail_vip_tips.setText(getPunchClockSuccessDescrible());
                                mTv_day1_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day2_time.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day1_time.setText(mDatas.get(mDatas.size() - 2).time);
                                mTv_day2_time.setText(mDatas.get(mDatas.size() - 1).time);
                                mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                                mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                                mIv_day1.setClickable(false);
                                mIv_day2.setClickable(false);
                                mIv_day3.setClickable(true);
                                break;
                        }
                    }
                } else {

                    mTv_details_tip.setVisibility(View.VISIBLE);
                    mCheck_operation_record.setVisibility(View.VISIBLE);
                    mLl_details.setVisibility(View.VISIBLE);
                    setChallengeDetailsData(startDate, endDate);
                    mSnail_vip_settling.setVisibility(View.VISIBLE);
                    mSnail_vip_settling.setImageResource(R.drawable.cjwc_wks_bq_pic);
                    mTv_day1_time.setVisibility(View.GONE);
                    mTv_day2_time.setVisibility(View.GONE);
                    mTv_day3_time.setVisibility(View.GONE);
                    mSnail_vip_tips.setVisibility(View.VISIBLE);
                    mSnail_vip_show_friends.setVisibility(View.VISIBLE);
                    mSnail_vip_share.setVisibility(View.GONE);
                    mFl_container.setBackgroundResource(R.drawable.challenge_bg_bg);
                    mIv_day1.setClickable(true);
                    mIv_day2.setClickable(true);
                    mIv_day3.setClickable(true);
                    mIv_day1.setImageResource(R.drawable.zqjh_wks_shape);
                    mIv_day2.setImageResource(R.drawable.zqjh_wks_shape);
                    mIv_day3.setImageResource(R.drawable.zqjh_wks_shape);
                    mTv_day1_date.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6));
                    mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6), 1).replace("-", "."));
                    mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6), 2).replace("-", "."));
                    mTv_day1_date.setTextColor(getResources().getColor(R.color.sign_nostart));
                    mTv_day2_date.setTextColor(getResources().getColor(R.color.sign_nostart));
                    mTv_day3_date.setTextColor(getResources().getColor(R.color.sign_nostart));
                    startTip(startDate);
                    setGuid();
                }
            }
        }
    }


    /**
     * startTimeU is an integer string that has lost its leading zero. For example, "80000" becomes
     * "08:00" and "180000" becomes "18:00"; any other length leaves the time empty. The format
     * fills in year, month, day and that time.
     */
    private void startTip(String startDate) {
        if ("CVIP".equals(mChallengeRecordBean.type) && "U".equals(mChallengeRecordBean.subType)) {
            String startTimeU = mChallengeRecordBean.startTimeU;
            String startTimeU_realize = "";
            if (startTimeU.length() == 5) {
                startTimeU_realize = "0" + startTimeU.substring(0, 1) + ":" + startTimeU.substring(1, 3);
            } else if (startTimeU.length() == 6) {
                startTimeU_realize = startTimeU.substring(0, 2) + ":" + startTimeU.substring(2, 4);
            }
            mSnail_vip_tips.setText(String.format(getResources().getString(R.string.snail_vip_tips), startDate.substring(0, 4), startDate.substring(4, 6), startDate.substring(6), startTimeU_realize));
        }
    }

    /**
     * Requests the user's current CVIP challenge record on a new thread, with the cached login id
     * or an empty string. The reply fills mHasChallenge, mToday, the success count and, if
     * present, mChallengeRecordBean, then posts the matching message. Without a network, a leave
     * request finishes; otherwise the refresh resets and the no-network dialog appears.
     */
    private void initDatas() {
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String unique = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");

                    final HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(unique)) {
                        unique = "";
                    }
                    map.put("user", unique);
                    map.put("type", "CVIP");
                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/challenge/record/list/current" + Httputil.getRequestParams(SnailApplication.getContext(), map);

                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Two-second timeouts. A failure arrives as REQUEST_PAGER_OUT_TIME.
                        httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request request = new Request.Builder().url(url).get().build();

                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                mHandler.sendEmptyMessage(REQUEST_PAGER_OUT_TIME);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.e("请求页面数据的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        if (status == 200 && "OK".equals(message)) {
                                            JSONObject jsonObject1 = jsonObject.optJSONObject("result");
                                            mHasChallenge = jsonObject1.optBoolean("hasChallenge");
                                            mToday = jsonObject1.getLong("today");
                                            // The success count is kept as text and shown in
                                            // several layouts.
                                            mSnailVipSuccessPeoples = String.valueOf(jsonObject1.getInt("success"));
                                            JSONArray jsonArray = jsonObject1.optJSONArray("entities");
                                            // Only the first entity is used. Each load replaces
                                            // mChallengeRecordBean with a new bean, so stale flags
                                            // are not carried over.
                                            if (jsonArray.length() != 0) {//当前有进行中的挑战
                                                JSONObject jsonObject2 = jsonArray.optJSONObject(0);

                                                mChallengeRecordBean = new ChallengeRecordBean();
                                                mChallengeRecordBean.unique = jsonObject2.optString("unique");
                                                mChallengeRecordBean.created = jsonObject2.optLong("created");
                                                mChallengeRecordBean.updated = jsonObject2.optLong("updated");
                                                mChallengeRecordBean.status = jsonObject2.optString("status");
                                                mChallengeRecordBean.user = jsonObject2.optString("user");
                                                // Dates and times go through optInt, so a missing
                                                // field becomes "0" rather than an exception.
                                                mChallengeRecordBean.startDate = String.valueOf(jsonObject2.optInt("startDate"));
                                                mChallengeRecordBean.endDate = String.valueOf(jsonObject2.optInt("endDate"));
                                                mChallengeRecordBean.type = jsonObject2.optString("type");
                                                mChallengeRecordBean.subType = jsonObject2.optString("subType");
                                                mChallengeRecordBean.startTimeU = String.valueOf(jsonObject2.optInt("startTimeU"));
                                                mChallengeRecordBean.endTimeU = String.valueOf(jsonObject2.optInt("endTimeU"));
                                                mChallengeRecordBean.startTimeD = String.valueOf(jsonObject2.optInt("startTimeD"));
                                                mChallengeRecordBean.endTimeD = String.valueOf(jsonObject2.optInt("endTimeD"));
                                                mChallengeRecordBean.room = jsonObject2.optString("room");
                                                mChallengeRecordBean.issue = jsonObject2.optString("issue");
                                                mChallengeRecordBean.money = jsonObject2.optInt("money");
                                                mChallengeRecordBean.profit = jsonObject2.optInt("profit");
                                                mChallengeRecordBean.reason = jsonObject2.optString("reason");
                                                mChallengeRecordBean.astart = jsonObject2.optBoolean("astart");
                                                mChallengeRecordBean.tstart = jsonObject2.optBoolean("tstart");
                                                mChallengeRecordBean.nextDate = String.valueOf(jsonObject2.optInt("nextDate"));
                                                mChallengeRecordBean.nextTime = String.valueOf(jsonObject2.optInt("nextTime"));
                                                // days is read from the "times" field.
                                                mChallengeRecordBean.days = jsonObject2.optInt("times");
                                                mChallengeRecordBean.signU = jsonObject2.optBoolean("signU");
                                                mChallengeRecordBean.signD = jsonObject2.optBoolean("signD");
                                                mChallengeRecordBean.remain = jsonObject2.optLong("remain");

                                                mHandler.sendEmptyMessage(REQUEST_PAGER_SUCCESS);

                                            } else {//当前没有进行中的挑战
                                                // Page-view logging is skipped for leave-triggered
                                                // loads, so leaving does not count as a visit.
                                                if(!"BACK".equals(fromType)){
                                                    OperationRecordUtils.operationRecord("获取挑战蜗牛赢会员页面",null,null,null,null);
                                                    SensorsUtils.getChallengePage(SnailApplication.getContext(),"CVIP","SUCCESS");
                                                }
                                                // A bean still left from an earlier load means the
                                                // user had a challenge that has now ended. Then a
                                                // last punch with lastSuccess false leads to the
                                                // failed page, and anything else leads to the join
                                                // page.
                                                if (mChallengeRecordBean == null) {//没有参加过任何挑战
                                                    mHandler.sendEmptyMessage(NO_JOIN_PAGER);
                                                    Log.e("message:" + message + "jsonArray.length()=" + jsonArray.length());
                                                } else {//有参加过挑战
                                                    if (mPunchClockBean != null) {
                                                        if (!mPunchClockBean.lastSuccess) {//打卡最后一次是“打卡失败”
                                                            mHandler.sendEmptyMessage(REQUEST_PAGER_PUNCH_CLOCK_FAILED);
                                                        } else {
                                                            mHandler.sendEmptyMessage(NO_JOIN_PAGER);
                                                        }
                                                    } else {//有参加过挑战,但是最后一次挑战没有打卡
                                                        mHandler.sendEmptyMessage(NO_JOIN_PAGER);
                                                    }
                                                    Log.e("message:" + message + "jsonArray.length()=" + jsonArray.length());
                                                }
                                            }
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            if ("BACK".equals(fromType)) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                });
                                            }
                                            // Same retry as in initSignRecords. mDatas is cleared
                                            // first, as at the other reload calls.
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    fromType = "";
                                                    mDatas.clear();
                                                    initDatas();
                                                }
                                            });
                                        } else {
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                        Log.e("message:" + e.toString());

                                    }
                                } else {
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
            backFinish();
            mXScrollView.stopRefresh();
            mXScrollView.smoothScrollTo(0, 0);
            OperationRecordUtils.operationRecord("获取挑战蜗牛赢会员页面失败(网络连接失败)",null,null,null,null);
            SensorsUtils.getChallengePage(SnailApplication.getContext(),"CVIP","NETWORK_FAIL");
            noNet();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.snail_vip_back://返回
                Log.e("canBack=" + canBack);
                // canBack blocks repeat taps while the leave reload is running. Pull-to-refresh is
                // disabled so a refresh cannot reset fromType mid-way.
                if (canBack) {
                    mXScrollView.setPullRefreshEnable(false);
                    canBack = false;
                    Log.e("canBack=" + canBack);
                    fromType = "BACK";
                    mDatas.clear();
                    initDatas();
                }
                break;
            case R.id.snail_vip_share://分享
                ShareUtils.shareForChallenge(SnailVipChallengeRunningActivity.this, Httputil.tempBaseurl + "/h5/HTML/challengeTwo.html", "挑战蜗牛赢会员", "挑战蜗牛赢会员", "challenge_member");
                break;
            case R.id.check_operation_record:
                startActivity(new Intent(SnailVipChallengeRunningActivity.this, ChallengeOperationRecordActivity.class));
                break;
            case R.id.iv_day1: //第一次打卡
                if (mChallengeRecordBean != null) {
                    if (mChallengeRecordBean.tstart) {
                        Log.e("可以打卡");
                        punchClock(mIv_day1, mTv_day1_date, mTv_day1_time);
                    } else {
                        svProgressHUD.showInfoWithStatus(getString(R.string.no_start_tip));
                    }
                }

                break;
            case R.id.iv_day2: //第二次打卡
                if (mChallengeRecordBean != null) {
                    if (mChallengeRecordBean.tstart) {
                        Log.e("可以打卡");
                        punchClock(mIv_day2, mTv_day2_date, mTv_day2_time);
                    } else {
                        svProgressHUD.showInfoWithStatus(getString(R.string.no_start_tip));
                    }
                }

                break;
            case R.id.iv_day3://第三次打卡
                if (mChallengeRecordBean != null) {
                    if (mChallengeRecordBean.tstart) {
                        Log.e("可以打卡");
                        punchClock(mIv_day3, mTv_day3_date, mTv_day3_time);
                    } else {
                        svProgressHUD.showInfoWithStatus(getString(R.string.no_start_tip));

                    }
                }

                break;
            case R.id.check_details:
                Intent tiaoZhanProtocolIntent = new Intent(SnailVipChallengeRunningActivity.this, WebViewActivityForProtocol.class);
                tiaoZhanProtocolIntent.putExtra("url", Httputil.tempBaseurl + "/h5/HTML/changeSnail.html");
                tiaoZhanProtocolIntent.putExtra("isShare", 1);
                tiaoZhanProtocolIntent.putExtra("Discription", getResources().getString(R.string.snail_vip_challenge_protocol));
                startActivity(tiaoZhanProtocolIntent);
                break;
            case R.id.snail_vip_join_now://立即参加
                // While a challenge is running, joining is refused with a tip; otherwise the pay
                // page opens.
                if (mHasChallenge) {
                    svProgressHUD.showInfoWithStatus(getString(R.string.challenge_running_tips));
                } else {
                    startActivity(new Intent(SnailVipChallengeRunningActivity.this, SnailVipChallengePayActivity.class));
                }
                break;
            case R.id.snail_vip_show_friends://展示朋友圈
                ShareUtils.shareForChallenge(SnailVipChallengeRunningActivity.this, Httputil.tempBaseurl + "/h5/HTML/challengeTwo.html", "挑战蜗牛赢会员", "挑战蜗牛赢会员", "challenge_member");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Animations, dialogs, the countdown and the hand hint are stopped, so nothing keeps
        // running or stays attached to the window after destroy.
        super.onDestroy();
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
        if (mCountdownView != null) {
            mCountdownView.stop();
        }
        if (mHand != null) {
            stopHandAnimation(mHand);
            mHand.setVisibility(View.GONE);
        }

        // Drops the pending result-page runnables and queued messages, and mDestroyed makes the
        // handler ignore any that arrive later, so no handler touches views after destroy.
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Infinite repeat, restarting every 1000 ms. It is built once and reused by each punchClock
     * call.
     */
    private void setYRotateAnimation() {
        mYRotateAnimation = new MyRotateAnimation();
        mYRotateAnimation.setRepeatCount(-1);
        mYRotateAnimation.setDuration(1000L);
        mYRotateAnimation.setRepeatMode(Animation.RESTART);

    }

    /**
     * leftTime is in milliseconds. A value of zero or less stops the countdown and shows zeros
     * instead of starting it.
     */
    public void refreshTime(long leftTime) {

        if (leftTime > 0) {

            mCountdownView.start(leftTime); // Millisecond

        } else {
            mCountdownView.stop();
            mCountdownView.allShowZero();
        }
    }

    /**
     * The positive button opens the system settings screen; the negative button only closes the
     * dialog.
     */
    private void noNet() {
        com.brararen.idream.view.dialog.AlertDialog dialog =
                new com.brararen.idream.view.dialog.AlertDialog(SnailVipChallengeRunningActivity.this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Records the tapped slot, locks it and the reminder's sign button, and starts the rotation
     * before the POST. Only failure results unlock the slot again, so a pending punch cannot be
     * sent twice. Without a network it unlocks at once and shows the no-network dialog.
     */
    private void punchClock(ImageView punchClock, TextView punchClockDate, TextView punchClockTime) {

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
                    String unique = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");

                    final HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(unique)) {
                        unique = "";
                    }
                    map.put("user", unique);

                    String url = Httputil.tempBaseurl + "/snail-challenge/sign/create";

                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        httpClient.setReadTimeout(5, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(5, TimeUnit.SECONDS);
                        // Longer timeouts than the page loads: five seconds for read and write,
                        // ten to connect. A failure arrives as PUNCH_CLOCK_OUT_TIME.
                        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
                        Request request = new Request.Builder().url(url).post(formbody).build();
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                mHandler.sendEmptyMessage(PUNCH_CLOCK_OUT_TIME);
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
                                            JSONObject jsonObject1 = jsonObject.optJSONObject("result");
                                            String unique = jsonObject1.optString("unique");

                                            long created = jsonObject1.optLong("created");
                                            long updated = jsonObject1.optLong("updated");
                                            String punch_clock_status = jsonObject1.optString("status");
                                            String date = String.valueOf(jsonObject1.optInt("date"));
                                            String time = String.valueOf(jsonObject1.optInt("time"));
                                            String reason = jsonObject1.optString("reason");
                                            // The response's rSuccess is kept as lastSuccess. It
                                            // later decides whether a successful punch reloads the
                                            // page and which page follows an ended challenge.
                                            boolean lastSuccess = jsonObject1.optBoolean("rSuccess");


                                            String time_realize = "";
                                            // Same time reshaping as in the sign list: 80000
                                            // becomes "08:00", 180000 becomes "18:00", other
                                            // lengths give "", and "08:01" is shown as "08:00".
                                            if (time.length() == 5) {//8:00
                                                time_realize = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                            } else if (time.length() == 6) {//18:00
                                                time_realize = time.substring(0, 2) + ":" + time.substring(2, 4);
                                            }
                                            if ("08:01".equals(time_realize)) {
                                                time_realize = "08:00";
                                            }

                                            // The bean is fully built on this thread before the
                                            // message is sent, so the handler reads a complete
                                            // object.
                                            mPunchClockBean = new PunchClockBean();
                                            mPunchClockBean.unique = unique;
                                            mPunchClockBean.created = created;
                                            mPunchClockBean.updated = updated;
                                            mPunchClockBean.punch_clock_status = punch_clock_status;
                                            mPunchClockBean.date = date;
                                            mPunchClockBean.time = time_realize;
                                            mPunchClockBean.reason = reason;
                                            mPunchClockBean.lastSuccess = lastSuccess;
                                            // A status other than SUCCESS or FAIL sends no
                                            // message, so the slot stays locked with its rotation
                                            // running until the page reloads.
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
            // Offline: the slot is unlocked and its rotation cleared before the dialog, so it
            // stays tappable.
            currentPunchClock.setClickable(true);
            signAble();
            Log.e("打卡true");
            if (currentPunchClock != null) {
                currentPunchClock.clearAnimation();
            }
            OperationRecordUtils.operationRecord("点击打卡(网络连接失败)",null,null,null,null);
            SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CVIP","NETWORK_FAIL");
            noNet();
        }

    }

    /**
     * Delivered on the main thread. A completed payment reloads the page so the new challenge
     * appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SnailVipPaySuccessEvent event) {
        Log.e("SnailVipPaySuccessEvent=" + event.isSuccess());
        if (event.isSuccess()) {
            fromType = "";
            mDatas.clear();
            initDatas();
        }
    }

    /**
     * Marks a slot as signed: it becomes unclickable, shows the success image, and its date turns
     * green.
     */
    private void success7daysU(ImageView iv_day, TextView tv_date) {
        iv_day.setClickable(false);
        iv_day.setVisibility(View.VISIBLE);
        iv_day.setImageResource(R.drawable.zqjh_cg_shape);
        tv_date.setVisibility(View.VISIBLE);
        tv_date.setTextColor(Color.parseColor("#55D3CB"));

    }

    /**
     * Gives a slot the same signed look as success7daysU.
     */
    private void success7daysD(ImageView iv_day, TextView tv_date) {
        iv_day.setClickable(false);
        iv_day.setVisibility(View.VISIBLE);
        iv_day.setImageResource(R.drawable.zqjh_cg_shape);
        tv_date.setVisibility(View.VISIBLE);
        tv_date.setTextColor(Color.parseColor("#55D3CB"));
    }


    /**
     * Full-screen success dialog with a slowly spinning background. Its close button stops the
     * spin before dismissing.
     */
    private void showSignSuccess() {
        mDialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_success, null);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // The dialog content is sized to the full display width and height, so the layout covers
        // the screen.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        mDialog.setContentView(view, layoutParams);


        mIv_bg = (ImageView) view.findViewById(R.id.iv_bg);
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
     * Infinite repeat, restarting every 10000 ms.
     */
    private void setZRotateAnimation() {
        mZRotateAnimation = new MyZRotateAnimation();
        mZRotateAnimation.setRepeatCount(-1);
        mZRotateAnimation.setDuration(10000L);
        mZRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The guide shows while the stored first-time flag is still at its default of true. Posting to
     * mIv_day1 defers it until the current UI work, such as layout, has finished.
     */
    public void setGuid() {
        boolean isFirst = CacheUtils.getBoolean(SnailApplication.getContext(), "SNAILVIP_CHALLENGE_PUNCH_CLOCK_FIRST", true);
        if (isFirst) {
            //首次进入帮助页
            mIv_day1.post(new Runnable() {
                @Override
                public void run() {
                    showPunchClockGuideView();
                }
            });
        }
    }

    /**
     * Clicking the guide stores the first-time flag as false, so setGuid stops triggering it.
     * Every language branch adds the same guide layout.
     */
    private void showPunchClockGuideView() {
        HighLight mHightLight_punch_clock = new HighLight(this).setOnClickCallback(new HighLight.OnClickCallback() {
            @Override
            public void onClick() {
                CacheUtils.putBoolean(SnailApplication.getContext(), "SNAILVIP_CHALLENGE_PUNCH_CLOCK_FIRST", false);


            }

        });

        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
        if (language.equals("zh")) {
            //Simplified Chinese
            mHightLight_punch_clock.addLayout(R.layout.punch_clock_guide);
        } else if (language.equals("zh_TW")) {
            //Traditional Chinese
            mHightLight_punch_clock.addLayout(R.layout.punch_clock_guide);
        } else if (language.equals("ja")) {
            //Japanese
            mHightLight_punch_clock.addLayout(R.layout.punch_clock_guide);
        } else if (language.equals("ko")) {
            //Korean
            mHightLight_punch_clock.addLayout(R.layout.punch_clock_guide);
        } else {
            //other Language
            mHightLight_punch_clock.addLayout(R.layout.punch_clock_guide);
        }
    }

    /**
     * Picks a random line from the punch_clock_success array. It returns "" while finishing, or
     * when the chosen entry is null or the text "null". The array must not be empty, since
     * nextInt(0) throws.
     */
    private String getPunchClockSuccessDescrible(){
        String describesString_Random = "";
        if(!isFinishing()){
            String[] describes_punch_clock_success = getResources().getStringArray(R.array.punch_clock_success);
            Random random = new Random();
            int i = random.nextInt(describes_punch_clock_success.length);
            String describesString_random = describes_punch_clock_success[i];
            if (describesString_random != null && !"null".equals(describesString_random)) {
                describesString_Random = describesString_random;
            }
        }
        return describesString_Random;
    }

    @Override
    public void onBackPressed() {
        Log.e("canBack=" + canBack);
        if (canBack) {
            mXScrollView.setPullRefreshEnable(false);
            canBack = false;
            Log.e("canBack=" + canBack);
            fromType = "BACK";
            mDatas.clear();
            initDatas();
        }
    }

    /**
     * Moves the hand left by 1.29 times its own width, restarting every 700 ms forever. The view
     * is kept in mHand so later redraws can stop it. Only the last hand started is tracked.
     */
    public void startHandAnimation(View view) {
        mHand = view;
        Log.e("Hand",""+mHand);
        mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.29f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(-1);
        mAnimation.setDuration(700);
        view.startAnimation(mAnimation);
    }

    /**
     * Does nothing until some hand animation has been started.
     */
    public void stopHandAnimation(View view) {
        if (mAnimation != null) {
            view.clearAnimation();
            mAnimation.cancel();
        }
    }

    /**
     * Renders the view to a bitmap and saves it to the gallery under the "CVIP" tag.
     */
    private void saveImage(View view) {
        Bitmap viewBitmap = ScreenshotsUtil.getViewBitmap(view, 0);
        ScreenshotsUtil.saveImageToGallery(SnailVipChallengeRunningActivity.this,viewBitmap, "CVIP");
    }

    /**
     * Full-screen reminder that cannot be closed by touching outside. The key listener returns
     * true for every key, including back, so the sign button is the only way forward. That button
     * makes leaving possible again and punches the slot at index mDatas.size(), but only while
     * astart and tstart are true and signU is false. Punch results close the dialog.
     */
    private void showSignNotify() {
        mSignNotifyDialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_notify, null);
        mSignNotifyDialog.setCanceledOnTouchOutside(false);
        mSignNotifyDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        mSignNotifyDialog.setContentView(view, layoutParams);
        OperationRecordUtils.operationRecord("弹出打卡提示",null,null,null,null);
        SensorsUtils.signNotify(SnailApplication.getContext(),"CVIP");
        Log.e("弹出打卡提示");
        mBt_sign = (Button) view.findViewById(R.id.bt_sign);
        mBt_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canBack = true;
                fromType = "";
                Log.e("canBack=" + canBack);
                if (mChallengeRecordBean != null && mDatas != null) {


                    boolean astart = mChallengeRecordBean.astart;
                    boolean tstart = mChallengeRecordBean.tstart;
                    boolean signU = mChallengeRecordBean.signU;

                    if (astart && tstart && !signU) {
                        int size = mDatas.size();
                        switch (size) {
                            case 0:
                                punchClock(mIv_day1, mTv_day1_date, mTv_day1_time);
                                break;
                            case 1:
                                punchClock(mIv_day2, mTv_day2_date, mTv_day2_time);
                                break;
                            default:
                                punchClock(mIv_day3, mTv_day3_date, mTv_day3_time);
                                break;
                        }
                    }
                }
            }
        });
        mSignNotifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                        ) {
                }
                return true;

            }
        });
    }

    /**
     * Ends the activity only when the current load was started by leaving, so error paths exit
     * without showing their dialog.
     */
    public void backFinish() {

        if ("BACK".equals(fromType)) {
            finish();
        }
    }

    /**
     * Builds the full-screen success dialog with avatar, name, id, punch date and day count. The
     * list lookup needs a stored user row for LOGIN_USER, because get(0) on an empty list throws.
     */
    private void showSignSuccess(String punch_clock_des,String punchedDays) {
        mDialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
        IDreamUser iDreamUser = iDreamUsers.get(0);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_snail_vip_punch_clock_success, null);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        mDialog.setContentView(view, layoutParams);

        RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        ImageView bg = (ImageView) view.findViewById(R.id.bg);
        ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        HeadImage iv_userheader = (HeadImage) view.findViewById(R.id.iv_userheader);

        TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
        TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
        TextView tv_punch_clock_date = (TextView) view.findViewById(R.id.tv_punch_clock_date);
        TextView tv_challenge_des = (TextView) view.findViewById(R.id.tv_challenge_des);
        TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        TextView tv_tips2 = (TextView) view.findViewById(R.id.tv_tips2);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_container);
        TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
        ImageView iv_tips_left = (ImageView) view.findViewById(R.id.iv_tips_left);
        ImageView iv_tips_right = (ImageView) view.findViewById(R.id.iv_tips_right);
        ImageView iv_saveimage = (ImageView) view.findViewById(R.id.iv_saveimage);

        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        if (file.exists()) {
            iv_userheader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        } else {
            iv_userheader.setImageResource(R.drawable.head);
        }

        if (iDreamUser != null) {
            String userName = iDreamUser.getUserName();
            if (userName == null || StringUtils.isEmpty(userName)) {
                tv_username.setText(getResources().getString(R.string.empty_name));
            } else {
                tv_username.setText(userName);
            }
            String Uid = iDreamUser.getUId();

            // The user id is put into the official_challenge_book_id format string.
            tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid + ""));
        }

        tv_punch_clock_date.setText(punch_clock_des);

        tv_challenge_des.setText("我正在参加挑战蜗牛赢会员");

        tv_tips.setText("已坚持打卡");

        tv_days.setText(punchedDays);
        tv_tips2.setText("天");


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("关闭打卡弹窗");
                OperationRecordUtils.operationRecord("关闭打卡成功页面",null,null,null,null);
                SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(),"CVIP","CLOSE");
                mDialog.dismiss();

            }
        });


        // The close, share and save buttons are hidden and the tip images shown before capture, so
        // the shared picture shows the tips without the buttons. The buttons are restored once the
        // share call returns.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_close.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                iv_saveimage.setVisibility(View.GONE);
                iv_tips_left.setVisibility(View.VISIBLE);
                iv_tips_right.setVisibility(View.VISIBLE);
                Bitmap viewBitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);
                ScreenshotsUtil.savePic(viewBitmap, SnailApplication.PIC_PATH + "/official_sign_share.png");
                ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/official_sign_share.png", "challenge_member");
                iv_tips_left.setVisibility(View.GONE);
                iv_tips_right.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                iv_saveimage.setVisibility(View.VISIBLE);
                OperationRecordUtils.operationRecord("成功分享打卡成功页面",null,null,null,null);
                SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(),"CVIP","SHARE");
                Log.e("成功分享打卡成功页面");
            }
        });

        iv_saveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage(rl_container);
            }
        });


        // Returning true consumes back and every other key, so only the close button dismisses
        // this dialog.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return true;

            }
        });
        OperationRecordUtils.operationRecord("弹出打卡成功页面",null,null,null,null);
        SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(),"CVIP","OPEN");
        Log.e("弹出打卡成功提示");
    }

    /**
     * The reminder's sign button exists only after showSignNotify has run. Before that, this and
     * signUnable do nothing.
     */
    public void signAble() {
        if (mBt_sign != null) {
            mBt_sign.setClickable(true);
        }
    }

    public void signUnable() {
        if (mBt_sign != null) {
            mBt_sign.setClickable(false);
        }
    }

    /**
     * Marks a slot as out: it becomes unclickable, shows the failed image, its date and time turn
     * red, and its time label is shown with the out text.
     */
    public void showExpiredView(ImageView iv_day, TextView tv_date, TextView tv_time) {
        iv_day.setClickable(false);
        iv_day.setImageResource(R.drawable.zqjh_sb_shape);
        tv_date.setTextColor(Color.parseColor("#C94B3E"));
        tv_time.setTextColor(Color.parseColor("#C94B3E"));
        tv_time.setText("已出局");
        tv_time.setVisibility(View.VISIBLE);
    }

}
