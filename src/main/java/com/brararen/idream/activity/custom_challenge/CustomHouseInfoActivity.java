/*
 * Shows one custom sleep or wake challenge room and lets the user join it, punch in, manage its
 * password and remove members. Each server call runs on a new Thread that enqueues an OkHttp
 * request, and each result reaches the main thread only as a numbered message on the handler
 * field, whose switch does the UI work. The detail request fills the single myHouseBen instance;
 * message 0 then chains setHousedata, setUserInfo, the sign-record request and the countdown, and
 * setHousedata reloads the first participant page. setHousedata leaves six per-slot state ints
 * that onClick, setDakaData, showSignNotify and the back handlers read afterwards, so it must run
 * before them. onResume starts the cycle, and pull-to-refresh, the countdown end, a join and each
 * punch result restart it.
 */
package com.brararen.idream.activity.custom_challenge;

import com.brararen.idream.data.network.model.challenge.HouseInfoBen;
import com.brararen.idream.ui.challenge.custom.activity.AllPayActivity;
import com.brararen.idream.data.network.model.challenge.JoinPeopleBean;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.ChallengeResultActivity;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.ui.widget.mylistview.MyListView;
import com.brararen.idream.view.MyRotateAnimation;
import com.brararen.idream.view.MyZRotateAnimation;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.xscrollview.XScrollView;
import java.util.ArrayList;
import java.util.List;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import java.io.File;
import android.graphics.Color;
import com.brararen.idream.Myutils.TimeUtil;
import android.content.Context;
import android.os.Bundle;
import java.util.Random;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;
import com.brararen.idream.utils.AesCipher;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import org.json.JSONArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.brararen.idream.Myutils.StatisticsUtils;
import android.widget.BaseAdapter;
import com.brararen.idream.activity.MyFriendInfoActivity;
import com.brararen.idream.activity.MyInfoActivity;
import com.brararen.idream.view.XianHeiTextView;

/**
 * Single OnClickListener for the page. setListener registers this activity on the back and share
 * icons, the owner entry, the six day-state icons, join_us, join_now and the record icon, and
 * onClick dispatches on the view id.
 */
public class CustomHouseInfoActivity extends Activity implements View.OnClickListener {
    private RelativeLayout mRl_daka_manager;
    private HeadImage mIv_owner_icon;
    private ImageView mIv_owner_head_member;
    private TextView mTv_user_name, mHxg_tv2;
    private TextView mTv_uid;
    private ImageView mIv_item_bg, mIv_bg;
    private LinearLayout mLl_persons;
    private TextView mLabel_text;
    private ImageView mLabel_icon;
    private TextView mPeriods;
    private TextView mTv_challenge_no_start;
    private LinearLayout mLl_container;
    private XScrollView xscrollView;
    private LinearLayout mLl_days;
    private TextView mTv_challenge_time;
    private TextView mTv_challenge_money;
    private TextView mTv_challenge_daka_time;
    private TextView mTv_challenge_type;
    private TextView mJoining_persons;
    private MyListView mList_view_join_people;
    private TextView mJoin_us;
    private TextView mTv_day1_sleep_time;
    private TextView mTv_day1_up_time;
    private TextView mTv_day2_sleep_time;
    private TextView mTv_day2_up_time;
    private TextView mTv_day3_sleep_time;
    private TextView mTv_day3_up_time;
    private LinearLayout mLl_zaoshui_ka;
    private LinearLayout mLl_zaoqi_ka;
    private ImageView iv_up_hand1, iv_up_hand2, iv_up_hand3;
    private ImageView iv_sleep_hand1, iv_sleep_hand2, iv_sleep_hand3;
    private TextView tv_day1, tv_day2, tv_day3;
    private JoinPeopleAdapter joinPeopleAdapter;
    /**
     * Participant rows shown by JoinPeopleAdapter. Worker threads in getJoinPeopleList and
     * getMoreJoinPeopleList write it before posting message 4 or 25: the first clears and refills
     * it, the second appends. The adapter reads it on the main thread.
     */
    private List<JoinPeopleBean> joinPeopleBeans = new ArrayList<>();
    /**
     * Room state. It is assigned only once, in onCreate, and then filled in place by getInitdata,
     * setUserInfo and the password callbacks, so the handler, the dialogs and the adapter all read
     * the same instance.
     */
    private HouseInfoBen myHouseBen;
    SVProgressHUD svProgressHUD;
    private ImageView mShare;
    private LinearLayout ll_up_hand;
    private LinearLayout ll_sleep_hand;
    private TextView house_manager;
    private LinearLayout ll_user_info;
    private TextView tv_house_id;
    private Button join_now;
    private ImageView mDay2_sleep_state, mDay2_up_state;
    private ImageView mDay1_sleep_state, mDay1_up_state;
    private ImageView mDay3_sleep_state, mDay3_up_state;
    private TranslateAnimation mAnimation;
    /**
     * Room id from the CUSTOM_ID extra. It is sent as the custom parameter in every room request,
     * put in the invite link, and parsed as an int when the result screen is opened.
     */
    private String customId;
    /**
     * Logged-in user id from the LOGIN_USER cache key, or the literal default when none is stored.
     * Requests send an empty user for default, and comparisons with getOwner decide which controls
     * are owner-only.
     */
    private String userId;
    private ImageView iv_challenge_recoid;
    /**
     * Starts from the IS_JOIN extra, true when the extra is absent. It is set true after a join,
     * after a successful payment, or when the status is a failure, and while it is true
     * setHousedata hides join_now.
     */
    private boolean isJoin;
    private android.app.AlertDialog mDialog;
    android.app.AlertDialog tichudialog;
    InputMethodManager imm;
    private MyRotateAnimation mYRotateAnimation;
    public MyZRotateAnimation mZRotateAnimation;
    private ImageView iv_jiesuanzhong;
    private ImageView iv_fail;
    /**
     * From the IS_SHARE extra. The first message 0 reads it, clears it and opens the share dialog,
     * so later reloads do not open it again.
     */
    private boolean isShare;
    /**
     * Per-slot punch state for the three visible days: sleep slots here and wake slots in up1 to
     * up3, all written by setHousedata. The values are 0 not open yet, 1 open now so a tap
     * punches, 2 punched, 3 missed or out. onClick, setDakaData, the day label colours and the
     * back handlers branch on them.
     */
    int sleep1 = 0;
    int sleep2 = 0;
    int sleep3 = 0;
    int up1 = 0;
    int up2 = 0;
    int up3 = 0;
    /**
     * Result of the latest punch request, built on the OkHttp callback thread and read by
     * changeSuccessPunchClockStatus when message 17 arrives.
     */
    private PunchClockBean mPunchClockBean;
    /**
     * Sign records from getdakaDatas in server order; setDakaData indexes into it by the punch
     * count.
     */
    private List<PunchClockBean> mDatas = new ArrayList<>();
    boolean lastSuccess = false;
    /**
     * Status of the logged-in user's own participant row, copied by the adapter just before it
     * sends message 26; empty until then, which case 26 reports as SUCCESS.
     */
    private String challengeResult = "";
    /**
     * True while a punch request is in flight. The icon taps only start a punch when it is false,
     * and the punch callbacks set it back to false.
     */
    private boolean isclockDaka = false;
    /**
     * Toggled by the icon in the kick confirmation dialog, which swaps its image to match the new
     * value.
     */
    boolean isallowJoin = true;
    /**
     * From the IS_JOIN_OTHER extra. When true, join_now only shows a notice that another challenge
     * is running and never starts a join.
     */
    private boolean hasChallenge;
    private TextView mOffical_tv2;
    private ImageView mOffical_back;
    /**
     * Used only as a timer: signfreshTime starts it with the room's remaining time, and its end
     * listener reloads the room.
     */
    private CountdownView mSignCountdownView;
    private android.app.AlertDialog mSignNotifyDialog;
    /**
     * Whether the participant list has another page, taken from the latest list response; messages
     * 4 and 25 pass it to setPullLoadEnable.
     */
    boolean hasNext = false;

    /**
     * True once a detail request has refreshed the access key and been issued again.
     */
    private boolean accessKeyRetried = false;

    /**
     * 参加人员列表当前页码，从第一页开始
     */
    int joinpeoplepage = 1;

    /**
     * Created on the main thread during construction with no looper argument, so it runs on the
     * main looper. The network callbacks, the kicked dialog and the adapter reach the UI only
     * through these message codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Room detail loaded into myHouseBen. The order matters: setHousedata computes the
                // slot states that setDakaData later reads when the sign-record reply arrives as
                // message 24.
                case 0:
                    if (myHouseBen != null) {
                        setHousedata();
                        setUserInfo();
                        // challengeRecord is the same id getInitdata caches as CUSTOM_HOUSE_ID;
                        // the sign-record request is keyed on it as text.
                        getdakaDatas(myHouseBen.getChallengeRecord() + "");
                        // remain restarts the countdown whose end triggers the next reload.
                        signfreshTime(myHouseBen.getRemain());
                        if (myHouseBen.isJoind()) {
                            OperationRecordUtils.operationRecord("获取定制挑战页面房间信息：" + myHouseBen.getRoom(), null, null, null, null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(), "CUSTOM", "SUCCESS");
                            iv_challenge_recoid.setVisibility(View.VISIBLE);
                        } else {
                            iv_challenge_recoid.setVisibility(View.GONE);
                        }
                        // Cleared before showing so that only the first load opens the share
                        // dialog.
                        if (isShare) {
                            isShare = false;
                            showHouseShareDailog();
                        }
                    }
                    break;
                //活动已开始，无法查看
                case 1:
                    xscrollView.stopRefresh();
                    final AlertDialog dialog = new AlertDialog(CustomHouseInfoActivity.this).builder();
                    dialog.setCancelable(false);
                    dialog.setMsg("活动已开始，您无法查看");
                    dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    // Not shown once the activity is finishing. The dialog is not cancelable, so
                    // its positive button, which also finishes the activity, is the only way out.
                    if (!CustomHouseInfoActivity.this.isFinishing())
                        dialog.show();
                    break;
                // Sent for record-has-failed: only the refresh spinner stops and the page keeps
                // what it already showed.
                case 2:
                    xscrollView.stopRefresh();
                    break;
                //房间详情获取失败
                case 3:
                    xscrollView.stopRefresh();
                    // Also reached from transport failures, non-2xx replies, JSON errors, unknown
                    // messages and a second access-key error in a row.
                    svProgressHUD.showInfoWithStatus("房间信息获取失败");
                    break;
                // First participant page arrived. A new adapter is built over joinPeopleBeans each
                // time; with an empty list no adapter is set and any earlier one stays attached.
                // Pull-load follows hasNext from that page, and the scroll view is moved near the
                // top.
                case 4:
                    xscrollView.setPullLoadEnable(hasNext);
                    if (joinPeopleBeans.size() > 0) {
                        joinPeopleAdapter = new JoinPeopleAdapter();
                        mList_view_join_people.setAdapter(joinPeopleAdapter);
                    }
                    xscrollView.smoothScrollTo(0, 20);
                    break;

                //加入成功
                case 5:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showSuccessWithStatus("参加成功");
                    // Marks the user joined and reloads the room so setHousedata switches to the
                    // joined layout.
                    isJoin = true;
                    getInitdata();
                    String houseType;
                    // Maps the sub type to the tracking label: D gives house_d, U gives house_u,
                    // and any other value, UD included, gives house_ud.
                    if (myHouseBen.getSubType().equals("D")) {
                        houseType = "house_d";
                    } else if (myHouseBen.getSubType().equals("U")) {
                        houseType = "house_u";
                    } else {
                        houseType = "house_ud";
                    }
                    SensorsUtils.CostomHouseInfo(CustomHouseInfoActivity.this, houseType, "null", "house_oner_pay", myHouseBen.getDays() + "");
                    break;
                //已加入
                case 6:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("当前正在参加挑战");
                    break;
                //已开始
                case 7:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("开始前10分钟不可再加入");
                    break;
                //已满员
                case 8:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("该房间已满员");
                    break;
                //加入失败
                case 9:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("加入失败");
                    break;
                // Removal succeeded; the list reloads from page one, which getJoinPeopleList
                // resets.
                case 10:
                    svProgressHUD.showInfoWithStatus("成功踢出");
                    getJoinPeopleList();
                    break;
                case 11:
                    svProgressHUD.showInfoWithStatus("无权限");
                    break;
                case 12:
                    svProgressHUD.showInfoWithStatus("房间已经开始不允许踢人");
                    break;
                case 13:
                    svProgressHUD.showInfoWithStatus("踢出失败");
                    break;
                //密码修改成功
                case 14:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("密码修改成功");
                    break;
                //无修改密码权限
                case 15:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("无修改密码权限");
                    break;
                //密码修改失败
                case 16:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("密码修改失败");
                    break;
                //打卡成功
                case 17:
                    // The success dialog is built from mPunchClockBean and from the counts of the
                    // last detail load, so it must run before getInitdata replaces them.
                    changeSuccessPunchClockStatus();
                    // Stops the spin started on the tapped icon; the reload then redraws every
                    // slot.
                    mYRotateAnimation.cancel();
                    getInitdata();
                    break;
                //打卡失败
                case 18:
                    // Also sent for every rejected, unknown or unparsable punch reply, not only
                    // for transport errors, and each is followed by a reload.
                    svProgressHUD.showErrorWithStatus("打卡失败");
                    mYRotateAnimation.cancel();
                    getInitdata();
                    break;
                //加入房间：房主付费直接加入，否则进入支付页
                case 19:
                    // Same join path as the join_now click: owner-paid rooms join directly, the
                    // others go to AllPayActivity, whose result arrives in onActivityResult under
                    // the same request code.
                    if (myHouseBen != null) {
                        if (myHouseBen.getType().equals("OPay")) {
                            svProgressHUD.showWithStatus("正在加入中...");
                            tojoinHouse();
                            break;
                        }
                        Intent payIntent = new Intent(CustomHouseInfoActivity.this, AllPayActivity.class);
                        payIntent.putExtra("HOUSE_BEN", myHouseBen);
                        startActivityForResult(payIntent, 19921018);
                    }
                    break;
                //密码错误
                case 20:
                    svProgressHUD.showErrorWithStatus("密码错误");
                    break;
                //验证失败
                case 21:
                    svProgressHUD.showErrorWithStatus("验证失败");
                    break;
                //请求被拒绝
                case 22:
                    svProgressHUD.showInfoWithStatus("请求被拒绝");
                    break;
                // Owner header data filled by setUserInfo on its worker thread. The avatar is
                // loaded only when the head URL is non-empty; otherwise the previous image stays.
                // The member badge shows only when ownervip is 1.
                case 23:
                    if (!StringUtils.isEmpty(myHouseBen.getOwnerHead())) {
                        Glide.with(SnailApplication.getContext()).load(myHouseBen.getOwnerHead()).error(R.drawable.head).into(mIv_owner_icon);
                    }
                    if (myHouseBen.getOwnervip() == 1) {
                        mIv_owner_head_member.setVisibility(View.VISIBLE);
                    } else {
                        mIv_owner_head_member.setVisibility(View.GONE);
                    }
                    mTv_user_name.setText(myHouseBen.getOwnerName());
                    mTv_uid.setText(myHouseBen.getOwnerUid());
                    break;
                // Sign records are ready in mDatas.
                case 24:
                    setDakaData();
                    break;
                // Posted two seconds after ShowTichuDailog; finishes the activity only when that
                // dialog exists.
                case 27:
                    if (tichudialog != null) {
                        tichudialog.dismiss();
                        finish();
                    }
                    break;
                // 上拉加载
                case 25:
                    // Uses the adapter built when message 4 arrived and notifies it, because
                    // getMoreJoinPeopleList appended to the same list it reads.
                    joinPeopleAdapter.notifyDataSetChanged();
                    xscrollView.stopLoadMore();
                    xscrollView.setPullLoadEnable(hasNext);
                    break;

                case 26:
                    // Only a finished room ("DONE") leads to the result screen, and only before
                    // this activity is finishing; otherwise this message does nothing.
                    if (myHouseBen != null && !isFinishing() && myHouseBen.getStatus().equals("DONE")) {
                        Intent mIntent = new Intent(CustomHouseInfoActivity.this, ChallengeResultActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Read back from the cache that getInitdata writes; -1 if nothing was ever
                        // stored.
                        int challengeId = CacheUtils.getInt(CustomHouseInfoActivity.this, "CUSTOM_HOUSE_ID", -1);
                        mIntent.putExtra("challengeId", challengeId + "");
                        // Only FAIL_NO_SIGN and FAIL are passed through; an empty or any other
                        // status is reported as SUCCESS.
                        if (!"".equals(challengeResult)) {
                            if (challengeResult.equals("FAIL_NO_SIGN") || challengeResult.equals("FAIL")) {
                                mIntent.putExtra("status", challengeResult);
                            } else {
                                mIntent.putExtra("status", "SUCCESS");
                            }
                        } else {
                            mIntent.putExtra("status", "SUCCESS");
                        }
                        mIntent.putExtra("days", myHouseBen.getDays());
                        mIntent.putExtra("type", "CUSTOM");
                        mIntent.putExtra("subType", myHouseBen.getSubType());
                        // customId must be a decimal integer string here; Integer.parseInt throws
                        // otherwise.
                        int customHouseId = Integer.parseInt(customId);
                        mIntent.putExtra("customHouseId", customHouseId);
                        mIntent.putExtra("profit", myHouseBen.getProfit());
                        mIntent.putExtra("money", myHouseBen.getMoney());
                        // The new-task and clear-top flags plus finish leave the result screen in
                        // place of this page.
                        startActivity(mIntent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void startChallengeResult(String status) {

    }

    /**
     * Prepares the text for the punch-success dialog from mPunchClockBean and the last loaded
     * room, and returns without showing anything if the activity is finishing or either object is
     * missing.
     */
    private void changeSuccessPunchClockStatus() {
        if (isFinishing()) return;
        if (mPunchClockBean == null) return;
        if (myHouseBen == null) return;
        String date = mPunchClockBean.date; // 20180105
        // date must have at least eight characters. Example: 20180105 becomes 2018-01-05 for the
        // weekday lookup and 2018年01月05日 for display, followed by the weekday and the time.
        String strDate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        String week = DateUtil.getChallengeWeek(strDate);
        String time = mPunchClockBean.time; // 23:45
        String punch_clock_des = date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日 " + week + " " + time;
        // 第几次打卡
        String punchedDays;
        // 房间名称
        String issue = myHouseBen.getRoom();
        // getTimes still holds the count from before this punch, hence the +1. In UD rooms two
        // punches make one day: times 0 gives 1, times 1 gives 2/2 = 1, times 2 gives 3/2+1 = 2,
        // times 3 gives 4/2 = 2, times 4 gives 5/2+1 = 3. Other sub types count one punch per day.
        if (myHouseBen.getSubType().equals("UD")) {
            if (myHouseBen.getTimes() + 1 < 2) {
                punchedDays = (myHouseBen.getTimes() + 1) + "";
            } else if ((myHouseBen.getTimes() + 1) % 2 != 0) {
                punchedDays = ((myHouseBen.getTimes() + 1) / 2 + 1) + "";
            } else {
                punchedDays = (myHouseBen.getTimes() + 1) / 2 + "";
            }
        } else {
            punchedDays = (myHouseBen.getTimes() + 1) + "";
        }
        showSignSuccess(punch_clock_des, issue, punchedDays);

    }

    /**
     * Builds the full-screen punch-success dialog with the local user's avatar, name and id, plus
     * the date text, room name and day count passed in, and offers close, share and save actions.
     */
    private void showSignSuccess(String punch_clock_des, final String issue, final String punchedDays) {
        mDialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        // LOGIN_USER is matched against the Unique column of the local user table; get(0) needs at
        // least one matching row and throws on an empty result.
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_punch_clock_success, null);
        mDialog.setCanceledOnTouchOutside(false);
        // Shown before setContentView so the custom view and the full-screen size replace the
        // layout the AlertDialog installs when it is first shown.
        mDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        // The full display size is passed as layout params so the dialog content covers the
        // screen.
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        mDialog.setContentView(view, layoutParams);

        final RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        ImageView ivBg = (ImageView) view.findViewById(R.id.bg);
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
        // The avatar comes from a fixed file under PIC_PATH; without that file the default head
        // drawable is used.
        final File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        if (file.exists()) {
            iv_userheader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        } else {
            iv_userheader.setImageResource(R.drawable.head);
        }
        if (iDreamUser != null) {
            String userName = iDreamUser.getUserName();
            // A null or empty name shows the empty_name string instead.
            if (userName == null || StringUtils.isEmpty(userName)) {
                tv_username.setText(getResources().getString(R.string.empty_name));
            } else {
                tv_username.setText(userName);
            }
            String Uid = iDreamUser.getUId();
            tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid + ""));
        }

        tv_punch_clock_date.setText(punch_clock_des);
        tv_challenge_des.setText("我在" + issue + "房间参加自由定制挑战计划");
        tv_tips.setText("已坚持打卡");
        tv_days.setText(punchedDays);
        tv_tips2.setText("天");

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("关闭打卡弹窗");
                OperationRecordUtils.operationRecord("关闭打卡成功页面", null, null, null, null);
                SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "CUSTOM", "CLOSE");
                mDialog.dismiss();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden and the tip images shown only while the container is
                // captured, then restored, so the saved picture carries the tips instead of the
                // controls. The file name is fixed, so each share overwrites the previous picture.
                iv_close.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                iv_saveimage.setVisibility(View.GONE);
                iv_tips_left.setVisibility(View.VISIBLE);
                iv_tips_right.setVisibility(View.VISIBLE);
                Bitmap bitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);
                ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/official_sign_share.png");
                ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/official_sign_share.png", "challenge_custom");
                iv_tips_left.setVisibility(View.GONE);
                iv_tips_right.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                iv_saveimage.setVisibility(View.VISIBLE);
                OperationRecordUtils.operationRecord("成功分享打卡成功页面", null, null, null, null);
                SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "CUSTOM", "SHARE");
                Log.e("成功分享打卡成功页面");
            }
        });
        iv_saveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage(rl_container);
            }
        });
        // Swallow all key events so the dialog cannot be dismissed with the back key
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return true;
            }
        });
        OperationRecordUtils.operationRecord("弹出打卡成功页面", null, null, null, null);
        SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "CUSTOM", "OPEN");
        Log.e("弹出打卡成功提示");
    }

    /**
     * Captures the given view and hands the bitmap to ScreenshotsUtil with the CUSTOM tag for
     * saving into the gallery.
     */
    private void saveImage(View view) {
        Bitmap bitmap = ScreenshotsUtil.getViewBitmap(view, 0);
        ScreenshotsUtil.saveImageToGallery(this, bitmap, "CUSTOM");
    }

    /**
     * 设置旋转光效动画
     */
    private void setZRotateAnimation() {
        // One turn every ten seconds, restarted forever.
        mZRotateAnimation = new MyZRotateAnimation();
        mZRotateAnimation.setRepeatCount(Animation.INFINITE);
        mZRotateAnimation.setDuration(10 * 1000);
        mZRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Renders the whole room from myHouseBen: stops the refresh spinner, fills the header counts,
     * then shows either the kicked dialog or the joined or visitor layout, the three-day window
     * with its slot states, the fixed room facts, and finally reloads the participant list. It
     * must run on the main thread after a detail load.
     */
    private void setHousedata() {
        xscrollView.stopRefresh();
        mPeriods.setText(myHouseBen.getName());
        mHxg_tv2.setText(myHouseBen.getJoinedPerson()+"");
        // Integer division by 100, so a total of 1550 shows 15.
        mOffical_tv2.setText(myHouseBen.getTotal() / 100 + "");
        // finish() does not return from this method; the rest of the rendering still runs on the
        // finishing activity.
        if ((myHouseBen.isJoind() == false && myHouseBen.getStatus().equals("DONE"))) {
            finish();
        }
        // A kicked user gets only the non-cancelable dialog; the layout, the day window and the
        // participant reload below are all skipped.
        if (myHouseBen.getStatus().equals("KICKED")) {
            ShowTichuDailog();
        } else {
            if (myHouseBen.isJoind()) {
                mRl_daka_manager.setVisibility(View.VISIBLE);
                join_now.setVisibility(View.GONE);
                ll_user_info.setVisibility(View.VISIBLE);
            } else {
                mRl_daka_manager.setVisibility(View.GONE);
                // Visitors see join_now only before the room starts.
                if (myHouseBen.isAstart()) {
                    join_now.setVisibility(View.GONE);
                } else {
                    join_now.setVisibility(View.VISIBLE);
                }
                ll_user_info.setVisibility(View.GONE);
            }
            // astart selects the started layout; otherwise the branch near the end shows the start
            // dates and a start prompt.
            if (myHouseBen.isAstart()) {
                String day1 = "";
                String day2 = "";
                String day3 = "";
                // Server time from the detail reply; both the window dates and the end-time
                // comparisons use it rather than the device clock.
                long netTime = myHouseBen.getToday();
                // Date part of today, joined below with an end time such as 23:00 and converted by
                // TimeUtil into a value compared with today.
                String yearandday = TimeUtil.getStrTimeForShowtime(netTime);
                // Sleep-only room: one slot per day. content is the number of punches done so far,
                // and it decides which of the three days is today.
                if (myHouseBen.getSubType().equals("D")) {
                    mLl_zaoshui_ka.setVisibility(View.VISIBLE);
                    ll_sleep_hand.setVisibility(View.VISIBLE);
                    mLl_zaoqi_ka.setVisibility(View.GONE);
                    ll_up_hand.setVisibility(View.GONE);
                    int content = myHouseBen.getTimes();
                    // No punch yet, so today is day 1. With tstart set, slot 1 becomes punchable
                    // and its hand hint starts; otherwise it is missed once today has passed the
                    // sleep end time and not open before that. Days 2 and 3 are not open.
                    if (content == 0) {
                        if (myHouseBen.isTstart()) {
                            mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                            sleep1 = 1;
                            startHandAnimation(iv_sleep_hand1);
                        } else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " "+myHouseBen.getEndTimeD())) {
                                mDay1_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                sleep1 = 3;
                            }else {
                                mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                sleep1 = 0;
                            }
                        }
                        mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep2 = 0;
                        sleep3 =0;
                        day1 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 1) {
                        if (myHouseBen.isSignD()) {
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            sleep2 = 0;
                            sleep3 =0;
                            sleep1 = 2;
                            day1 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep2 = 1;
                                startHandAnimation(iv_sleep_hand2);
                            }  else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                    mDay2_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep2 = 3;
                                }else {
                                    mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep2 = 0;
                                }
                            }
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            sleep1 = 2;
                            sleep3 =0;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day2 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    } else if (content == 2) {
                        if (myHouseBen.isSignD()) {
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            sleep1 = 2;
                            sleep2 = 2;
                            sleep3 =0;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day2 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep3 = 1;
                                startHandAnimation(iv_sleep_hand3);
                            }  else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+ " " +myHouseBen.getEndTimeD())){
                                    mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep3 = 3;
                                }else {
                                    mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep3 = 0;
                                }
                            }
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            sleep1 = 2;
                            sleep2 = 2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    } else {
                        if (myHouseBen.isSignD()) {
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            sleep1 = 2;
                            sleep2 = 2;
                            sleep3 =2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep3 = 1;
                                startHandAnimation(iv_sleep_hand3);
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " " +myHouseBen .getEndTimeD())){
                                    mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep3 = 3;
                                }else {
                                    mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep3 = 0;
                                }
                            }
                            mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                            sleep1 = 2;
                            sleep2 = 2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    }
                } else if (myHouseBen.getSubType().equals("U")) {
                    mLl_zaoshui_ka.setVisibility(View.GONE);
                    mLl_zaoqi_ka.setVisibility(View.VISIBLE);
                    ll_sleep_hand.setVisibility(View.GONE);
                    ll_up_hand.setVisibility(View.VISIBLE);
                    int content = myHouseBen.getTimes();
                    if (content == 0) {
                        if (myHouseBen.isTstart()) {
                            mDay1_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                            up1 = 1;
                            startHandAnimation(iv_up_hand1);
                        } else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " "+myHouseBen.getEndTimeU())){
                                mDay1_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                up1 = 3;
                            }else {
                                mDay1_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                up1 = 0;
                            }
                        }
                        mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        up2 = 0;
                        up3 = 0;
                        day1 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 1) {
                        if (myHouseBen.isSignU()) {
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            up1 = 2;
                            up2 = 0;
                            up3 = 0;
                            day1 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay2_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                up2 = 1;
                                startHandAnimation(iv_up_hand2);
                            }  else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+ myHouseBen.getEndTimeU())  ){
                                    mDay2_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up2 = 3;
                                }else {
                                    mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up2 = 0;
                                }
                            }
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            up1 = 2;
                            up3 = 0;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day2 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    } else if (content == 2) {
                        if (myHouseBen.isSignU()) {
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                            up1 = 2;
                            up2 = 2;
                            up3 = 0;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day2 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay3_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                up3 = 1;
                                startHandAnimation(iv_up_hand3);
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                    mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up3 = 3;
                                }else {
                                    mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up3 = 0;
                                }
                            }
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            up1 = 2;
                            up2 = 2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    } else {
                        if (myHouseBen.isSignU()) {
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            up1 = 2;
                            up2 = 2;
                            up3 = 2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            if (myHouseBen.isTstart()) {
                                mDay3_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                up3 = 1;
                                startHandAnimation(iv_up_hand3);
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())) {
                                    mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up3 = 3;
                                }else {
                                    mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up3 = 0;
                                }
                            }
                            mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            up1 = 2;
                            up2 = 2;
                            day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                            day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    }
                } else {
                    mLl_zaoshui_ka.setVisibility(View.VISIBLE);
                    mLl_zaoqi_ka.setVisibility(View.VISIBLE);
                    ll_sleep_hand.setVisibility(View.VISIBLE);
                    ll_up_hand.setVisibility(View.VISIBLE);
                    String hourAndMinute = TimeUtil.getStrTimeHourAndMain(netTime);
                    String[] split = hourAndMinute.split(":");
                    // Hour of server time, used for the open windows below: sleep slots open for
                    // hours 21 to 23 and wake slots for hours 5 to 8, both inclusive. Example:
                    // 22:10 gives 22.
                    int house = Integer.parseInt(split[0]);
                    int content = myHouseBen.getTimes();
                    if (content == 0) {
                        // Only the day-1 wake slot can be open; every sleep slot is reset to not
                        // open.
                        if (myHouseBen.isTstart()) {
                            mDay1_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                            up1 = 1;
                            startHandAnimation(iv_up_hand1);
                        }  else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " "+myHouseBen.getEndTimeU())){
                                mDay1_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                up1 = 3;
                            }else {
                                mDay1_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                up1 = 0;
                            }
                        }
                        mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        up2 = 0;
                        up3 = 0;
                        mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep2 = 0;
                        sleep3 = 0;
                        sleep1 = 0;
                         day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 1) {
                        // One punch (day-1 wake) done: the day-1 sleep slot opens only when tstart
                        // is set and the hour is 21 to 23. Otherwise it is marked missed once the
                        // sleep end time has passed, and not open before that.
                        if (myHouseBen.isTstart()) {
                            if (house >= 21 && house <= 23) {
                                mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep1 = 1;
                                startHandAnimation(iv_sleep_hand1);
                            }  else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " "+myHouseBen.getEndTimeD())){
                                    mDay1_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep1 = 3;
                                }else {
                                    mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep1 = 0;
                                }
                            }
                        }  else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday + " "+myHouseBen.getEndTimeD())){
                                mDay1_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                sleep1 = 3;
                            }else {
                                mDay1_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                sleep1 = 0;
                            }

                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        up1 = 2;
                        up2 = 0;
                        up3 = 0;
                        mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep2 = 0;
                        sleep3 = 0;
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 2) {
                        // Two punches: day 1 is done and day-2 wake opens for hours 5 to 8 when
                        // tstart is set. Outside that range a set signU leaves the slot at 0, and
                        // an unset one becomes missed after the wake end time.
                        if (myHouseBen.isTstart()) {
                            if (house >= 5 && house <= 8) {
                                mDay2_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                up2 = 1;
                                startHandAnimation(iv_up_hand2);
                            } else {
                                if (myHouseBen.isSignU()) {
                                    mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up2 = 0;
                                }  else {
                                    if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                        mDay2_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                        up2 = 3;
                                    }else {
                                        mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                        up2 = 0;
                                    }
                                }
                            }
                        }  else  {
                            if (myHouseBen.isSignU()) {
                                mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                up2 = 0;
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                    mDay2_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up2 = 3;
                                }else {
                                    mDay2_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up2 = 0;
                                }
                            }
                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        up1 = 2;
                        up3 = 0;
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep1 = 2;
                        sleep2 = 0;
                        sleep3 = 0;
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 3) {
                        // Three punches: day-2 sleep is the pending slot, tested like day-1 sleep;
                        // day-2 wake and day-1 sleep show as done.
                        if (myHouseBen.isTstart()) {
                            if (house >= 21 && house <= 23) {
                                mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep2 = 1;
                                startHandAnimation(iv_sleep_hand2);
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                    mDay2_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep2 = 3;
                                }else {
                                    mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep2 = 0;
                                }
                            }
                        } else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                mDay2_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                sleep2 = 3;
                            }else {
                                mDay2_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                sleep2 = 0;
                            }

                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        up1 = 2;
                        up2 = 2;
                        up3 = 0;
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep1 = 2;
                        sleep3 = 0;
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 4) {
                        // Four punches: day-3 wake is the pending slot, tested like day-2 wake;
                        // days 1 and 2 show as done.
                        if (myHouseBen.isTstart()) {
                            if (house >= 5 && house <= 8) {
                                mDay3_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                up3 = 1;
                                startHandAnimation(iv_up_hand3);
                            } else {
                                if (myHouseBen.isSignU()) {
                                    mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up3 = 0;
                                }  else {
                                    if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                        mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                        up3 = 3;
                                    }else {
                                        mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                        up3 = 0;
                                    }
                                }
                            }
                        } else {
                            if (myHouseBen.isSignU()) {
                                mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                up3 = 0;
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                    mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up3 = 3;
                                }else {
                                    mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up3 = 0;
                                }
                            }
                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        up1 = 2;
                        up2 = 2;
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                        sleep1 = 2;
                        sleep2 = 2;
                        sleep3 = 0;
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else if (content == 5) {
                        // Five punches: day-3 sleep is the pending slot; every wake slot and the
                        // first two sleep slots show as done.
                        if (myHouseBen.isTstart()) {
                            if (house >= 21 && house <= 23) {
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                sleep3 = 1;
                                startHandAnimation(iv_sleep_hand3);
                            } else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                    mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    sleep3 = 3;
                                }else {
                                    mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    sleep3 = 0;
                                }
                            }
                        } else {
                            if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                sleep3 = 3;
                            }else {
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                sleep3 = 0;
                            }
                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        up1 = 2;
                        up2 = 2;
                        up3 = 2;
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        sleep1 = 2;
                        sleep2 = 2;
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else {
                        // Six or more: the window slides so day 3 is today. With tstart, a missing
                        // wake punch opens the wake slot; a wake punch without a sleep punch opens
                        // the sleep slot only for hours 21 to 23; both punches mark the day done.
                        if (myHouseBen.isTstart()) {
                            if (myHouseBen.isSignU()) {
                                if (myHouseBen.isSignD()) {
                                    mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                                    mDay3_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                                    up3 = 2;
                                    sleep3 = 2;
                                } else {
                                    if (house >= 21 && house <= 23) {
                                        mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                        sleep3 = 1;
                                        up3=2;
                                        startHandAnimation(iv_sleep_hand3);
                                    }  else {
                                        mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                        up3 = 2;
                                        sleep3 = 0;
                                    }
                                }
                            } else {
                                mDay3_up_state.setImageResource(R.drawable.cjtzwc_dkcg_shape);
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                up3 = 1;
                                sleep3 = 0;
                                startHandAnimation(iv_up_hand3);
                            }
                        } else {
                            // Without tstart, the wake slot shows done if signed, else missed
                            // after the wake end time; the sleep slot is judged by signD and the
                            // sleep end time only once the wake punch is in.
                            if (myHouseBen.isSignU()) {
                                mDay3_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                                up3 = 2;
                                if (myHouseBen.isSignD()) {
                                    mDay3_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                                    sleep3 = 2;
                                } else {
                                    if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeD())){
                                        mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                                        sleep3 = 3;
                                    }else {
                                        mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                        sleep3 = 0;
                                    }
                                }
                            }  else {
                                if (myHouseBen.getToday() >= TimeUtil.getCheckCheallgeTime(yearandday+" "+myHouseBen.getEndTimeU())){
                                    mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                                    up3 =3;
                                }else {
                                    mDay3_up_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                    up3 = 0;
                                }
                                mDay3_sleep_state.setImageResource(R.drawable.cjtzwc_wks_shape);
                                sleep3 = 0;
                            }
                        }
                        mDay1_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                        up1 = 2;
                        up2 = 2;
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                        sleep1 = 2;
                        sleep2 = 2;
                        day1 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 2).replace("-", ".");
                        day2 = DateUtil.getSpecifiedDayBefore(TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()), 1).replace("-", ".");
                        day3 = TimeUtil.getStrTimeForShowtime(myHouseBen.getToday()).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    }
                }
                // A failed or out user: the window is re-dated to the last days actually reached,
                // and every slot not already done is forced to missed.
                if (myHouseBen.getStatus().equals("FAIL_NO_SIGN") || myHouseBen.getStatus().equals("FAIL")) {
                    if (myHouseBen.getSubType().equals("UD")) {
                        // UD with fewer than six punches keeps the window on the start date.
                        if (myHouseBen.getTimes() < 6) {
                            day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                            day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        } else {
                            // With exactly six punches, day 3's slots are reset to 0 so the pass
                            // below marks both of them missed.
                            if (myHouseBen.getTimes() == 6) {
                                up3 = 0;
                                sleep3 = 0;
                            }
                            // Odd counts leave day 2's sleep punch missing; even counts mean day 2
                            // had both punches.
                            if (myHouseBen.getTimes() % 2 != 0) {
                                up2 = 2;
                                mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                                sleep2 =0;
                            } else {
                                up2 = 2;
                                sleep2 =2;
                                mDay2_sleep_state.setImageResource(R.drawable.zqjh_cg_shape);
                                mDay2_up_state.setImageResource(R.drawable.zqjh_cg_shape);
                            }
                            int times = myHouseBen.getTimes();
                            // Days reached, counting a half day as one: times 7 gives 3 + 1 = 4,
                            // so the window is start + 2, + 3 and + 4 days; times 6 gives 3, so
                            // start + 1 to + 3.
                            int flag = (times / 2) + (times % 2);
                            day1 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), flag - 2).replace("-", ".");
                            day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), flag -1).replace("-", ".");
                            day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), flag).replace("-", ".");
                            tv_day1.setText(day1);
                            tv_day2.setText(day2);
                            tv_day3.setText(day3);
                        }
                    } else if (myHouseBen.getTimes() < 3) {
                        day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                    } else {
                        // Otherwise the window ends on the last punched day: times 5 shows start +
                        // 2, + 3 and + 4.
                        int times = myHouseBen.getTimes();
                        day1 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), times - 3).replace("-", ".");
                        day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), times - 2).replace("-", ".");
                        day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), times - 1).replace("-", ".");
                        tv_day1.setText(day1);
                        tv_day2.setText(day2);
                        tv_day3.setText(day3);
                        // With exactly three punches the third day's slot is reset to 0, so the
                        // pass below turns it to missed.
                        if (myHouseBen.getTimes() == 3) {
                            if (myHouseBen.getSubType().equals("U")) {
                                up3 = 0;
                            } else {
                                sleep3 = 0;
                            }
                        }
                    }
                    // Every slot that is not done (2) becomes missed (3) with the matching image.
                    if(sleep1!=2){
                        mDay1_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                        sleep1 = 3;
                    }
                    if(sleep2!=2){
                        mDay2_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                        sleep2 = 3;
                    }
                    if(sleep3!=2){
                        mDay3_sleep_state.setImageResource(R.drawable.zqjh_sb_shape);
                        sleep3 =3;
                    }
                    if(up1!=2){
                        mDay1_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                        up1 =3;
                    }
                    if(up2!=2){
                        mDay2_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                        up2=3;
                    }
                    if(up3!=2){
                        mDay3_up_state.setImageResource(R.drawable.zqjh_sb_shape);
                        up3=3;
                    }
                }
                // SETTLING selects one status badge image; any other status uses the other one.
                if (myHouseBen.getStatus().equals("SETTLING")) {
                    iv_jiesuanzhong.setImageResource(R.drawable.zqjh_jsz_shape);
                } else {
                    iv_jiesuanzhong.setImageResource(R.drawable.cjwc_jxz_bq_pic);
                }
                // Each day label takes its colour from the first match of open, done, missed, then
                // not open, checking the wake and sleep slot of that day together.
                if (up1 == 1 || sleep1 ==1){
                    tv_day1.setTextColor(Color.parseColor("#35b1ff"));
                }else if (up1 == 2 || sleep1 == 2){
                    tv_day1.setTextColor(Color.parseColor("#55D3CB"));
                }else if (up1 == 3 || sleep1 == 3){
                    tv_day1.setTextColor(Color.parseColor("#C94B3E"));
                }else {
                    tv_day1.setTextColor(Color.parseColor("#807C7C"));
                }
                if (up2 == 1 || sleep2 ==1){
                    tv_day2.setTextColor(Color.parseColor("#35b1ff"));
                }else if (up2 == 2 || sleep2 == 2){
                    tv_day2.setTextColor(Color.parseColor("#55D3CB"));
                }else if (up2 == 3 || sleep2 == 3){
                    tv_day2.setTextColor(Color.parseColor("#C94B3E"));
                }else {
                    tv_day2.setTextColor(Color.parseColor("#807C7C"));
                }
                if (up3 == 1 || sleep3 ==1){
                    tv_day3.setTextColor(Color.parseColor("#35b1ff"));
                }else if (up3 == 2 || sleep3==2){
                    tv_day3.setTextColor(Color.parseColor("#55D3CB"));
                }else if (up3 == 3 || sleep3==3){
                    tv_day3.setTextColor(Color.parseColor("#C94B3E"));
                }else {
                    tv_day3.setTextColor(Color.parseColor("#807C7C"));
                }
                // Before the first punch a prompt to punch is shown; afterwards a random line from
                // getPunchClockSuccessDescrible.
                if (myHouseBen.getTimes() == 0) {
                    mTv_challenge_no_start.setText("打卡已开始，请点击打卡按钮进行打卡");
                } else {
                    mTv_challenge_no_start.setText(getPunchClockSuccessDescrible());
                }
                // Failed users see the fail badge and an out message, which replaces the text set
                // just above.
                if (myHouseBen.getStatus().equals("FAIL_NO_SIGN") || myHouseBen.getStatus().equals("FAIL")) {
                    iv_fail.setVisibility(View.VISIBLE);
                    mJoin_us.setVisibility(View.GONE);
                    mLl_days.setVisibility(View.VISIBLE);
                    mTv_challenge_no_start.setText("本次挑战您已出局");
                    iv_jiesuanzhong.setVisibility(View.GONE);
                } else {
                    mJoin_us.setVisibility(View.GONE);
                    mLl_days.setVisibility(View.VISIBLE);
                    iv_fail.setVisibility(View.GONE);
                    iv_jiesuanzhong.setVisibility(View.VISIBLE);
                }
            } else {
                mJoin_us.setVisibility(View.VISIBLE);
                mLl_days.setVisibility(View.VISIBLE);
                iv_jiesuanzhong.setImageResource(R.drawable.cjwc_wks_bq_pic);
                if (myHouseBen.getSubType().equals("U")) {
                    mLl_zaoshui_ka.setVisibility(View.GONE);
                    mLl_zaoqi_ka.setVisibility(View.VISIBLE);
                } else if (myHouseBen.getSubType().equals("D")) {
                    mLl_zaoshui_ka.setVisibility(View.VISIBLE);
                    mLl_zaoqi_ka.setVisibility(View.GONE);
                } else {
                    mLl_zaoshui_ka.setVisibility(View.VISIBLE);
                    mLl_zaoqi_ka.setVisibility(View.VISIBLE);
                }
                // Only sleep-only rooms prompt with the sleep start time; wake and UD rooms prompt
                // with the wake start time.
                if (myHouseBen.getSubType().equals("D")) {
                    mTv_challenge_no_start.setText("请在" + myHouseBen.getStartDate() + myHouseBen.getStartTimeD() + "开始打卡");
                } else {
                    mTv_challenge_no_start.setText("请在" + myHouseBen.getStartDate() + myHouseBen.getStartTimeU() + "开始打卡");
                }
                // In owner-paid rooms only the owner sees the invite entry; this replaces the
                // VISIBLE set at the top of the branch.
                if (myHouseBen.getType().equals("OPay")) {
                    if (userId.equals(myHouseBen.getOwner())) {
                        mJoin_us.setVisibility(View.VISIBLE);
                    } else {
                        mJoin_us.setVisibility(View.GONE);
                    }
                } else {
                    mJoin_us.setVisibility(View.VISIBLE);
                }
                // Example: 2018年01月05日 becomes 2018.01.05; days 2 and 3 pass through the hyphen
                // form and DateUtil.
                String day1 = myHouseBen.getStartDate().replace("年", ".").replace("月", ".").replace("日", "");
                String day2 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                String day3 = DateUtil.getSpecifiedDayAfter(myHouseBen.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                tv_day1.setText(day1);
                tv_day2.setText(day2);
                tv_day3.setText(day3);
                tv_day1.setTextColor(Color.parseColor("#807C7C"));
                tv_day2.setTextColor(Color.parseColor("#807C7C"));
                tv_day3.setTextColor(Color.parseColor("#807C7C"));
            }
            tv_house_id.setText("房间ID:" + myHouseBen.getRoom());
            if (myHouseBen.getSubType().equals("D")) {
                mTv_challenge_type.setText("挑战类型：早睡");
                mTv_challenge_daka_time.setText("打卡时间：" + myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD() + " 睡觉");
                mLabel_icon.setImageResource(R.drawable.cxfjjg_zs_icon);
                mLabel_text.setText("早睡");
            } else if (myHouseBen.getSubType().equals("U")) {
                mTv_challenge_type.setText("挑战类型：早起");
                mTv_challenge_daka_time.setText("打卡时间：" + myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU() + " 起床");
                mLabel_icon.setImageResource(R.drawable.cxfjjg_zq_icon);
                mLabel_text.setText("早起");
            } else {
                mTv_challenge_type.setText("挑战类型：早睡早起");
                mTv_challenge_daka_time.setText("打卡时间：" + myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU() + " 起床" + "    " + myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD() + "睡觉");
                mLabel_icon.setImageResource(R.drawable.cxfjjg_zszq_icon);
                mLabel_text.setText("早睡早起");
            }
            // substring(5) drops the year and its marker: 2018年01月05日 becomes 01月05日, followed by
            // the day count.
            mTv_challenge_time.setText("挑战日期：" + myHouseBen.getStartDate().substring(5) + "-" + myHouseBen.getEndDate().substring(5) + "（" + myHouseBen.getDays() + "天）");
            if (myHouseBen.getType().equals("OPay")) {
                mTv_challenge_money.setText("挑战基金：" + myHouseBen.getMoney() / 100 + "元/人（房主付钱）");
            } else {
                mTv_challenge_money.setText("挑战基金：" + myHouseBen.getMoney() / 100 + "元/人（大家付钱）");
            }
            mJoining_persons.setText("参与者（" + myHouseBen.getJoinedPerson() + "人）");
            // A failed status counts as joined, so join_now stays hidden.
            if (myHouseBen.getStatus().equals("FAIL_NO_SIGN") || myHouseBen.getStatus().equals("FAIL")) {
                isJoin = true;
            }
            if (isJoin) {
                join_now.setVisibility(View.GONE);
            }
            // Locked rooms hide the share icon, but the owner check below shows it again for the
            // owner.
            if (myHouseBen.isLocked()) {
                mShare.setVisibility(View.GONE);
            } else {
                mShare.setVisibility(View.VISIBLE);
            }
            if (userId.equals(myHouseBen.getOwner())) {
                house_manager.setVisibility(View.VISIBLE);
                mShare.setVisibility(View.VISIBLE);
            } else {
                house_manager.setVisibility(View.GONE);
            }
            // The participant list reloads on every render, starting again from page one.
            getJoinPeopleList();
        }
    }

    /**
     * Picks a random line from the punch_clock_success array. Returns an empty string while
     * finishing or when the picked entry is null or the text null.
     */
    private String getPunchClockSuccessDescrible() {
        String punch_clock_success = "";
        if (!isFinishing()) {
            String[] punch_clock_success_desc = getResources().getStringArray(R.array.punch_clock_success);
            punch_clock_success = punch_clock_success_desc[new Random().nextInt(punch_clock_success_desc.length)];
            if (punch_clock_success == null || "null".equals(punch_clock_success)) {
                punch_clock_success = "";
            }
        }
        return punch_clock_success;
    }


    /**
     * Fills the punch-time labels from mDatas, then replaces the labels of missed slots with the
     * out text. The index arithmetic assumes mDatas holds at least as many records as the punch
     * count.
     */
    private void setDakaData() {
        if (mDatas.size() > 0) {
            int list_size = mDatas.size();
            // list_size is the punch count when non-zero, otherwise the record count, so the last
            // records line up with today's window.
            if (myHouseBen.getTimes() == 0) {
            } else {
                list_size = myHouseBen.getTimes();
            }
            if (myHouseBen.getSubType().equals("U")) {//如果这个挑战的类型是起床打卡
                switch (list_size) {
                    case 1:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        break;
                    case 2:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        mTv_day2_up_time.setText(mDatas.get(1).time);
                        break;
                    default:
                        // With three or more punches: if today's wake punch is in, the last three
                        // records fill days 1 to 3; otherwise the last two fill days 1 and 2 and
                        // day 3 is blank. Example: 5 punches with signU use records 2, 3 and 4.
                        if (myHouseBen.isSignU()) {
                            mTv_day1_up_time.setText(mDatas.get(list_size - 3).time);
                            mTv_day2_up_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day3_up_time.setText(mDatas.get(list_size - 1).time);
                        } else {
                            mTv_day1_up_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day2_up_time.setText(mDatas.get(list_size - 1).time);
                            mTv_day3_up_time.setText("");
                        }
                        break;
                }
            } else if (myHouseBen.getSubType().equals("D")) {
                switch (list_size) {
                    case 1:
                        mTv_day1_sleep_time.setText(mDatas.get(0).time);
                        break;
                    case 2:
                        mTv_day1_sleep_time.setText(mDatas.get(0).time);
                        mTv_day2_sleep_time.setText(mDatas.get(1).time);
                        break;
                    default:
                        if (myHouseBen.isSignD()) {
                            mTv_day1_sleep_time.setText(mDatas.get(list_size - 3).time);
                            mTv_day2_sleep_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day3_sleep_time.setText(mDatas.get(list_size - 1).time);
                        } else {
                            mTv_day1_sleep_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day2_sleep_time.setText(mDatas.get(list_size - 1).time);
                            mTv_day3_sleep_time.setText("");
                        }
                        break;
                }
            } else {
                // UD records alternate wake and sleep, so for up to five punches they map in order
                // onto day-1 wake, day-1 sleep, day-2 wake and so on.
                switch (list_size) {
                    case 1:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        break;
                    case 2:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        mTv_day1_sleep_time.setText(mDatas.get(1).time);
                        break;
                    case 3:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        mTv_day1_sleep_time.setText(mDatas.get(1).time);
                        mTv_day2_up_time.setText(mDatas.get(2).time);
                        break;
                    case 4:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        mTv_day1_sleep_time.setText(mDatas.get(1).time);
                        mTv_day2_up_time.setText(mDatas.get(2).time);
                        mTv_day2_sleep_time.setText(mDatas.get(3).time);
                        break;
                    case 5:
                        mTv_day1_up_time.setText(mDatas.get(0).time);
                        mTv_day1_sleep_time.setText(mDatas.get(1).time);
                        mTv_day2_up_time.setText(mDatas.get(2).time);
                        mTv_day2_sleep_time.setText(mDatas.get(3).time);
                        mTv_day3_up_time.setText(mDatas.get(4).time);
                        break;
                    default:
                        // Six or more: without today's wake punch, the last four records fill days
                        // 1 and 2; with wake but no sleep, the last five fill through day-3 wake;
                        // with both, the last six fill every slot. Example: 7 punches with only
                        // signU use records 2 to 6.
                        if (!myHouseBen.isSignU()) {
                            mTv_day1_up_time.setText(mDatas.get(list_size - 4).time);
                            mTv_day1_sleep_time.setText(mDatas.get(list_size - 3).time);
                            mTv_day2_up_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day2_sleep_time.setText(mDatas.get(list_size - 1).time);
                            mTv_day3_up_time.setText("");
                            mTv_day3_sleep_time.setText("");
                        } else if (!myHouseBen.isSignD()) {
                            mTv_day1_up_time.setText(mDatas.get(list_size - 5).time);
                            mTv_day1_sleep_time.setText(mDatas.get(list_size - 4).time);
                            mTv_day2_up_time.setText(mDatas.get(list_size - 3).time);
                            mTv_day2_sleep_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day3_up_time.setText(mDatas.get(list_size - 1).time);
                            mTv_day3_sleep_time.setText("");
                        } else {
                            mTv_day1_up_time.setText(mDatas.get(list_size - 6).time);
                            mTv_day1_sleep_time.setText(mDatas.get(list_size - 5).time);
                            mTv_day2_up_time.setText(mDatas.get(list_size - 4).time);
                            mTv_day2_sleep_time.setText(mDatas.get(list_size - 3).time);
                            mTv_day3_up_time.setText(mDatas.get(list_size - 2).time);
                            mTv_day3_sleep_time.setText(mDatas.get(list_size - 1).time);
                        }
                        break;
                }
            }
        }
        // Missed slots show the out string in the missed colour and stop their hand hint, whatever
        // time was written above.
        if (up1 == 3) {
            mTv_day1_up_time.setText(getResources().getString(R.string.out));
            mTv_day1_up_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_up_hand1);
        }
        if (up2 == 3) {
            mTv_day2_up_time.setText(getResources().getString(R.string.out));
            mTv_day2_up_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_up_hand2);
        }
        if (up3 == 3) {
            mTv_day3_up_time.setText(getResources().getString(R.string.out));
            mTv_day3_up_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_up_hand3);
        }
        if (sleep1 == 3) {
            mTv_day1_sleep_time.setText(getResources().getString(R.string.out));
            mTv_day1_sleep_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_sleep_hand1);
        }
        if (sleep2 == 3) {
            mTv_day2_sleep_time.setText(getResources().getString(R.string.out));
            mTv_day2_sleep_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_sleep_hand2);
        }
        if (sleep3 == 3) {
            mTv_day3_sleep_time.setText(getResources().getString(R.string.out));
            mTv_day3_sleep_time.setTextColor(Color.parseColor("#C94B3E"));
            stopHandAnimation(iv_sleep_hand3);
        }
    }

    /**
     * Reads the room id and flags from the intent, caches the user id, builds the helpers and
     * binds the views; the first data load waits for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_house_info);
        customId = getIntent().getStringExtra("CUSTOM_ID");
        // A missing IS_JOIN extra counts as already joined.
        isJoin = getIntent().getBooleanExtra("IS_JOIN", true);
        isShare = getIntent().getBooleanExtra("IS_SHARE", false);
        hasChallenge = getIntent().getBooleanExtra("IS_JOIN_OTHER", false);
        userId = CacheUtils.getString(this, "LOGIN_USER", "default");
        svProgressHUD = new SVProgressHUD(this);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Empty bean so views and handlers have an object before the first detail reply;
        // getInitdata fills this same instance.
        myHouseBen = new HouseInfoBen();
        bindViews();
        setListener();
        setYRotateAnimation();
    }

    /**
     * Spin shown on the tapped icon while a punch is in flight: one turn per second, repeated
     * until message 17 or 18 cancels it.
     */
    private void setYRotateAnimation() {
        mYRotateAnimation = new MyRotateAnimation();
        mYRotateAnimation.setRepeatCount(Animation.INFINITE);
        mYRotateAnimation.setDuration(1 * 1000);
        mYRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, which also covers returning from AllPayActivity and the other
        // screens opened here.
        super.onResume();
        getInitdata();
    }


    private void bindViews() {
        mIv_item_bg = (ImageView) findViewById(R.id.iv_item_bg);
        mOffical_back = (ImageView) findViewById(R.id.offical_back);
        mPeriods = (TextView) findViewById(R.id.periods);
        mShare = (ImageView) findViewById(R.id.share);
        house_manager = (TextView) findViewById(R.id.house_manager);
        mLl_persons = (LinearLayout) findViewById(R.id.ll_persons);
        mHxg_tv2 = (TextView) findViewById(R.id.hxg_tv2);
        tv_house_id = (TextView) findViewById(R.id.tv_house_id);
        mLl_container = (LinearLayout) findViewById(R.id.ll_container);
        mOffical_tv2 = (TextView) findViewById(R.id.offical_tv2);
        xscrollView = (XScrollView) findViewById(R.id.xscrollView);
        mRl_daka_manager = (RelativeLayout) findViewById(R.id.rl_daka_manager);
        iv_jiesuanzhong = (ImageView) findViewById(R.id.iv_jiesuanzhong);
        iv_fail = (ImageView) findViewById(R.id.iv_fail);
        iv_challenge_recoid = (ImageView) findViewById(R.id.iv_challenge_recoid);
        mLl_days = (LinearLayout) findViewById(R.id.ll_days);
        tv_day1 = (TextView) findViewById(R.id.tv_day1);
        tv_day2 = (TextView) findViewById(R.id.tv_day2);
        tv_day3 = (TextView) findViewById(R.id.tv_day3);
        mLl_zaoqi_ka = (LinearLayout) findViewById(R.id.ll_zaoqi_ka);
        mDay1_up_state = (ImageView) findViewById(R.id.day1_up_state);
        mTv_day1_up_time = (TextView) findViewById(R.id.tv_day1_up_time);
        mDay2_up_state = (ImageView) findViewById(R.id.day2_up_state);
        mTv_day2_up_time = (TextView) findViewById(R.id.tv_day2_up_time);
        mDay3_up_state = (ImageView) findViewById(R.id.day3_up_state);
        mTv_day3_up_time = (TextView) findViewById(R.id.tv_day3_up_time);
        mLl_zaoshui_ka = (LinearLayout) findViewById(R.id.ll_zaoshui_ka);
        mDay1_sleep_state = (ImageView) findViewById(R.id.day1_sleep_state);
        mTv_day1_sleep_time = (TextView) findViewById(R.id.tv_day1_sleep_time);
        mDay2_sleep_state = (ImageView) findViewById(R.id.day2_sleep_state);
        mTv_day2_sleep_time = (TextView) findViewById(R.id.tv_day2_sleep_time);
        mDay3_sleep_state = (ImageView) findViewById(R.id.day3_sleep_state);
        mTv_day3_sleep_time = (TextView) findViewById(R.id.tv_day3_sleep_time);
        mTv_challenge_no_start = (TextView) findViewById(R.id.tv_challenge_no_start);
        mLabel_icon = (ImageView) findViewById(R.id.label_icon);
        mLabel_text = (TextView) findViewById(R.id.label_text);
        mTv_challenge_type = (TextView) findViewById(R.id.tv_challenge_type);
        mTv_challenge_time = (TextView) findViewById(R.id.tv_challenge_time);
        mTv_challenge_daka_time = (TextView) findViewById(R.id.tv_challenge_daka_time);
        mTv_challenge_money = (TextView) findViewById(R.id.tv_challenge_money);
        ll_user_info = (LinearLayout) findViewById(R.id.ll_user_info);
        mIv_owner_icon = (HeadImage) findViewById(R.id.iv_owner_icon);
        mIv_owner_head_member = (ImageView) findViewById(R.id.iv_owner_head_member);
        mTv_user_name = (TextView) findViewById(R.id.tv_owner_name);
        mTv_uid = (TextView) findViewById(R.id.tv_uid);
        mJoining_persons = (TextView) findViewById(R.id.joining_persons);
        mJoin_us = (TextView) findViewById(R.id.join_us);
        mList_view_join_people = (MyListView) findViewById(R.id.list_view_join_people);
        join_now = (Button) findViewById(R.id.join_now);

        ll_up_hand = (LinearLayout) findViewById(R.id.ll_up_hand);
        iv_up_hand1 = (ImageView) findViewById(R.id.iv_up_hand1);
        iv_up_hand2 = (ImageView) findViewById(R.id.iv_up_hand2);
        iv_up_hand3 = (ImageView) findViewById(R.id.iv_up_hand3);
        ll_sleep_hand = (LinearLayout) findViewById(R.id.ll_sleep_hand);
        iv_sleep_hand1 = (ImageView) findViewById(R.id.iv_sleep_hand1);
        iv_sleep_hand2 = (ImageView) findViewById(R.id.iv_sleep_hand2);
        iv_sleep_hand3 = (ImageView) findViewById(R.id.iv_sleep_hand3);

        // Created in code rather than found in the layout; only its timing and end callback are
        // used.
        mSignCountdownView = new CountdownView(this);
    }

    private void setListener() {
        mOffical_back.setOnClickListener(this);
        mShare.setOnClickListener(this);
        house_manager.setOnClickListener(this);
        mDay1_up_state.setOnClickListener(this);
        mDay2_up_state.setOnClickListener(this);
        mDay3_up_state.setOnClickListener(this);
        mDay1_sleep_state.setOnClickListener(this);
        mDay2_sleep_state.setOnClickListener(this);
        mDay3_sleep_state.setOnClickListener(this);
        mJoin_us.setOnClickListener(this);
        // Pull-to-refresh reloads the room; load-more stays off until a participant page reports
        // hasNext.
        xscrollView.setPullRefreshEnable(true);
        xscrollView.setPullLoadEnable(false);
        xscrollView.setXScrollViewListener(new XScrollView.ScrollListener() {

            @Override
            public void onRefresh() {
                getInitdata();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a transport failure in
                // getMoreJoinPeopleList steps it back.
                joinpeoplepage++;
                getMoreJoinPeopleList();
            }
        });

        join_now.setOnClickListener(this);

        iv_challenge_recoid.setOnClickListener(this);

        mSignCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                Log.e("到时间了");
                getInitdata();
            }
        });

    }

    /**
     * Restarts the countdown from sign_leftTime, which CountdownView.start takes in milliseconds;
     * stopping first keeps repeated reloads from stacking timers. Zero or a negative value only
     * stops and zeros it, so no end callback follows.
     */
    public void signfreshTime(long sign_leftTime) {
        if (sign_leftTime > 0) {
            mSignCountdownView.stop();
            mSignCountdownView.allShowZero();
            mSignCountdownView.start(sign_leftTime);
        } else {
            mSignCountdownView.stop();
            mSignCountdownView.allShowZero();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offical_back:
                // A joined user leaving while any slot is open (state 1) gets the punch reminder
                // instead of leaving.
                if (myHouseBen.isJoind()){
                    if (up1==1||up2==1||up3==1||sleep1==1||sleep2==1||sleep3==1){
                        showSignNotify();
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
                break;
            case R.id.iv_challenge_recoid:
                startActivity(new Intent(this,ChallengeOperationRecordActivity.class));
                break;
            case R.id.share:
                showHouseShareDailog();
                break;
            case R.id.house_manager:
                showHouseDetailsDailog();
                break;
            case R.id.join_us:
                //这里触发分享
                String shareUrl = Httputil.tempBaseurl + "/h5/HTML/challengeThree.html?customId=" + customId;
                ShareUtils.shareChallenge(this,  shareUrl,"challenge_custom");
                break;
            case R.id.join_now:
                // hasChallenge blocks joining entirely. Locked rooms ask for the password first,
                // and its validation leads to message 19.
                if(!hasChallenge){
                    if (myHouseBen.isLocked()){ //需要密码的房间
                        showPassWordDailog();
                    }else{
                        if (myHouseBen!=null){
                            if (myHouseBen.getType().equals("OPay")){
                                svProgressHUD.showWithStatus("正在加入中...");
                                tojoinHouse();
                            }else{ //需要支付
                                Intent intent = new Intent(this,AllPayActivity.class);
                                intent.putExtra("HOUSE_BEN",myHouseBen);
                                // The request code is matched in onActivityResult.
                                startActivityForResult(intent,19921018);
                            }
                        }
                    }
                }else{
                    svProgressHUD.showInfoWithStatus("有挑战正在进行中");
                }
                break;

            case R.id.day1_up_state://第一天起床
                // States 0 and 3 only show a notice, 2 and any other value show the
                // already-punched notice, and state 1 punches once unless a punch is already in
                // flight. The other five icons follow the same rules.
                if (up1==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (up1==1){
                    if (!isclockDaka){
                        isclockDaka=true;
                        // Only the tapped icon gets the spin; the other five are cleared so a
                        // single icon turns.
                        mDay1_up_state.setAnimation(mYRotateAnimation);
                        mDay2_up_state.clearAnimation();
                        mDay3_up_state.clearAnimation();
                        mDay1_sleep_state.clearAnimation();
                        mDay2_sleep_state.clearAnimation();
                        mDay3_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        // The request starts before the hint is stopped; stopHandAnimation then
                        // hides the tapped slot's hint.
                        punchClock();
                        stopHandAnimation(iv_up_hand1);
                    }

                }else if (up1==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;

            case R.id.day2_up_state://第二天起床
                if (up2==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (up2==1){
                    if (!isclockDaka){
                        isclockDaka = true;
                        mDay2_up_state.setAnimation(mYRotateAnimation);
                        mDay1_up_state.clearAnimation();
                        mDay3_up_state.clearAnimation();
                        mDay1_sleep_state.clearAnimation();
                        mDay2_sleep_state.clearAnimation();
                        mDay3_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        stopHandAnimation(iv_up_hand2);
                    }

                }else if (up2==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;

            case R.id.day3_up_state://第三天起床
                if (up3==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (up3==1){
                    if (!isclockDaka){
                        isclockDaka= true;
                        mDay3_up_state.setAnimation(mYRotateAnimation);
                        mDay1_up_state.clearAnimation();
                        mDay2_up_state.clearAnimation();
                        mDay1_sleep_state.clearAnimation();
                        mDay2_sleep_state.clearAnimation();
                        mDay3_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        stopHandAnimation(iv_up_hand3);
                    }


                }else if (up3==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;

            case R.id.day1_sleep_state://第一天早睡
                // Sleep icons use sleep1 to sleep3 with the same rules as the wake icons.
                if (sleep1 ==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (sleep1 ==1){
                    if (!isclockDaka){
                        isclockDaka = true;
                        mDay1_up_state.clearAnimation();
                        mDay2_up_state.clearAnimation();
                        mDay3_up_state.clearAnimation();
                        mDay1_sleep_state.setAnimation(mYRotateAnimation);
                        mDay2_sleep_state.clearAnimation();
                        mDay3_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        stopHandAnimation(iv_sleep_hand1);
                    }

                }else if (sleep1 ==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;

            case R.id.day2_sleep_state://第二天早睡
                if (sleep2 ==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (sleep2 ==1){
                    if(!isclockDaka){
                        isclockDaka = true;
                        mDay1_up_state.clearAnimation();
                        mDay2_up_state.clearAnimation();
                        mDay3_up_state.clearAnimation();
                        mDay2_sleep_state.setAnimation(mYRotateAnimation);
                        mDay1_sleep_state.clearAnimation();
                        mDay3_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        stopHandAnimation(iv_sleep_hand2);
                    }

                }else if (sleep2 ==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;

            case R.id.day3_sleep_state://第三天早睡
                if (sleep3 ==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (sleep3 ==1){
                    if (!isclockDaka){
                        isclockDaka = true;
                        mDay1_up_state.clearAnimation();
                        mDay2_up_state.clearAnimation();
                        mDay3_up_state.clearAnimation();
                        mDay3_sleep_state.setAnimation(mYRotateAnimation);
                        mDay1_sleep_state.clearAnimation();
                        mDay2_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        stopHandAnimation(iv_sleep_hand3);
                    }

                }else if (sleep3 ==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;
            default:
                break;
        }
    }

    //打卡操作
    private void punchClock() {
        //判断网络是否连接
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())){
            // The thread only builds and enqueues the request. OkHttp runs the callbacks on its
            // own thread, which reports back through handler messages 17 and 18 and posts the log
            // and tracking calls to the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // The default placeholder is sent as an empty user.
                    map.put("user", "default".equals(userId) ? "" : userId);
                    String url = Httputil.tempBaseurl + "/snail-challenge/sign/create";
                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Timeouts are set on the client returned by Httputil before the call is
                        // created.
                        httpClient.setReadTimeout(5, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(5, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);

                        Request request = new Request.Builder().url(url).post(formbody).build();
                        final Call call = httpClient.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                // Reset before the failure message so the next tap can punch
                                // again.
                                isclockDaka = false;
                                handler.sendEmptyMessage(18);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        OperationRecordUtils.operationRecord("", null, null, "打卡失败(连接超时)", null);
                                        SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","CONNECT_TIME_OUT");
                                    }
                                });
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
                                        // Only status 200 with message OK carries a sign record;
                                        // every other reply ends in message 18.
                                        if (status == 200 && "OK".equals(message)) {
                                            JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            mPunchClockBean = new PunchClockBean();
                                            String unique = subJSONObject.optString("unique");
                                            long created = subJSONObject.optLong("created");
                                            long updated = subJSONObject.optLong("updated");
                                            String status1 = subJSONObject.optString("status");
                                            // date and time arrive as integers, for example date
                                            // 20180105 and time 73015 or 223000.
                                            String date = subJSONObject.optInt("date") + "";
                                            String time = subJSONObject.optInt("time") + "";
                                            String reason = subJSONObject.optString("reason");
                                            lastSuccess = subJSONObject.optBoolean("rSuccess");
                                            String realTime = "";
                                            // hhmmss to HH:mm: 73015 (five digits) gives 07:30 and
                                            // 223000 gives 22:30; any other length leaves the time
                                            // empty.
                                            if (time.length() == 5) {
                                                realTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                            } else if (time.length() == 6) {
                                                realTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                                            }
                                            mPunchClockBean.time = realTime;
                                            mPunchClockBean.unique = unique;
                                            mPunchClockBean.created = created;
                                            mPunchClockBean.updated = updated;
                                            mPunchClockBean.punch_clock_status = status1;
                                            mPunchClockBean.date = date;
                                            mPunchClockBean.time = realTime;
                                            mPunchClockBean.reason = reason;
                                            mPunchClockBean.lastSuccess = lastSuccess;
                                            // Only a SUCCESS status counts as a punch; any other
                                            // status is a rejected punch whose reason and time go
                                            // to the operation log.
                                            if ("SUCCESS".equals(status1)) {
                                                handler.sendEmptyMessage(17);
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        OperationRecordUtils.operationRecord("", null, null, "打卡成功", null);
                                                        SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","SUCCESS");
                                                    }
                                                });

                                            } else {
                                                handler.sendEmptyMessage(18);
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mPunchClockBean != null) {
                                                            String signFailReason = mPunchClockBean.reason;
                                                            String date = mPunchClockBean.date;
                                                            // Builds a date text such as 2018.01.05 from the
                                                            // record for the log, appending the time text when
                                                            // it has at least five characters.
                                                            if (date != null && date.length() >= 8) {
                                                                String realSignDate = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
                                                                String time = mPunchClockBean.time;
                                                                String realSignTime = "";
                                                                if (time != null && time.length() >= 5) {
                                                                    if (time.length() == 5) {
                                                                        realSignTime = realSignDate + " 0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                                                    } else if (time.length() == 6) {
                                                                        realSignTime = realSignDate + " " + time.substring(0, 2) + ":" + time.substring(2, 4);
                                                                    }
                                                                    OperationRecordUtils.operationRecord("", null, realSignTime, "打卡失败", signFailReason);
                                                                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","SIGN_TOO_LATE");
                                                                } else {
                                                                    OperationRecordUtils.operationRecord("", null, null, "打卡失败(已过打卡期限)", null);
                                                                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","SIGN_TOO_LATE");
                                                                }
                                                            } else {
                                                                OperationRecordUtils.operationRecord("", null, null, "打卡失败(已过打卡期限)", null);
                                                                SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","SIGN_TOO_LATE");
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        } else if (status == 406 && "user-not-exists".equals(message)) {
                                            handler.sendEmptyMessage(18);
                                            Log.e("message:" + message);

                                        } else if (status == 406 && "no-current-challenge".equals(message)) {
                                            handler.sendEmptyMessage(18);
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    OperationRecordUtils.operationRecord("", null, null, "挑战已结束", null);
                                                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","NO_CURRENT_CHALLENGE");
                                                }
                                            });
                                            Log.e("message:" + message);

                                        } else if (status == 406 && "sign-time-too-early".equals(message)) {
                                            handler.sendEmptyMessage(18);

                                            Log.e("message:" + message);

                                        } else { //其他错误
                                            handler.sendEmptyMessage(18);
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    OperationRecordUtils.operationRecord("", null, null, "打卡失败(连接服务器失败)", null);
                                                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","SERVER_FAIL");
                                                }
                                            });

                                        }
                                    } catch (JSONException e) {
                                        // An unparsable body is treated as a failed punch.
                                        e.printStackTrace();
                                        Log.e("message:" + e.toString());
                                        handler.sendEmptyMessage(18);
                                    }


                                } else {
                                    // Non-2xx replies count as a failed punch; the body is closed
                                    // because it is not read.
                                    handler.sendEmptyMessage(18);
                                    response.body().close();
                                }

                                // Reached after every parsed outcome so another punch can start.
                                isclockDaka = false;
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }else{ //网络出了问题
            // No request is made; the flag is reset so the user can tap again, and only the log
            // and tracking record the failure.
            OperationRecordUtils.operationRecord("点击打卡(网络连接失败)", null, null, null, null);
            SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","NETWORK_FAIL");
            isclockDaka = false;
        }
    }
    /**
     * Owner details dialog: challenge dates, type, punch windows, fund per person, room number and
     * the decrypted password, with entries to reset the password and to copy an invite text.
     */
    private void showHouseDetailsDailog() {
        try {
            // optString returns an empty string for a missing key, so null here means no detail
            // load has succeeded yet and nothing opens.
            if (myHouseBen.getUnique() != null) {
                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_house_details, null);
                dialog.show();
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.setContentView(view);
                RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
                TextView challenge_type = (TextView) view.findViewById(R.id.challenge_type);
                TextView challenge_date = (TextView) view.findViewById(R.id.challenge_date);
                TextView punch_clock_time_up = (TextView) view.findViewById(R.id.punch_clock_time_up);
                TextView punch_clock_time_sleep = (TextView) view.findViewById(R.id.punch_clock_time_sleep);
                TextView challenge_allMoney = (TextView) view.findViewById(R.id.challenge_allMoney);
                TextView house_number = (TextView) view.findViewById(R.id.house_number);
                TextView house_password = (TextView) view.findViewById(R.id.house_password);
                TextView reset_password = (TextView) view.findViewById(R.id.reset_password);
                TextView copy = (TextView) view.findViewById(R.id.copy);


                //配置详情
                challenge_date.setText("挑战日期：" + myHouseBen.getStartDate().substring(5) + "-" + myHouseBen.getEndDate().substring(5) + "（" + myHouseBen.getDays() + "天）");

                if (myHouseBen.getSubType().equals("D")) {
                    challenge_type.setText("挑战类型：早睡");
                    punch_clock_time_up.setText("打卡时间：" + myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD() + "睡觉");
                    punch_clock_time_up.setVisibility(View.VISIBLE);
                    punch_clock_time_sleep.setVisibility(View.GONE);
                } else if (myHouseBen.getSubType().equals("U")) {
                    challenge_type.setText("挑战类型：早起");
                    punch_clock_time_up.setText("打卡时间：" + myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU() + "起床");
                    punch_clock_time_up.setVisibility(View.VISIBLE);
                    punch_clock_time_sleep.setVisibility(View.GONE);

                } else {
                    challenge_type.setText("挑战类型：早睡早起");
                    punch_clock_time_up.setText("打卡时间：" + myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU() + "起床");
                    punch_clock_time_sleep.setText(myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD() + "睡觉");
                    punch_clock_time_up.setVisibility(View.VISIBLE);
                    punch_clock_time_sleep.setVisibility(View.VISIBLE);
                }
                if (myHouseBen.getType().equals("OPay")) {
                    challenge_allMoney.setText("挑战基金：" + (myHouseBen.getMoney()) / 100 + "元/人（房主付钱）");
                } else {
                    challenge_allMoney.setText("挑战基金：" + (myHouseBen.getMoney()) / 100 + "元/人（大家付钱）");
                }


                house_number.setText("房间号：" + myHouseBen.getRoom());

                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    // The stored password is encrypted; it is decrypted with AesCipher.defaultIv
                    // only for display.
                    house_password.setText("密码：" + AesCipher.decryptString(myHouseBen.getPassword(), AesCipher.defaultIv));
                } else {
                    house_password.setText("密码：无");
                }

                // Tapping the point area closes the dialog.
                mPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                reset_password.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showResetPasswordDialog();

                    }
                });
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager myClipboard;
                        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip;
                        // The invite text reuses the password label as displayed, so it reads
                        // either the decrypted password or the no-password text.
                        String text = "我在参加蜗牛睡眠定制挑战计划，养成好习惯，还有红包拿。房间号：" + myHouseBen.getRoom() + "，" + house_password.getText().toString() + "，快来加入吧～";
                        myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(CustomHouseInfoActivity.this, getResources().getString(R.string.record_share_copy), Toast.LENGTH_SHORT).show();

                    }
                });

            }
        } catch (InvalidKeyException e) {
            // Crypto and encoding errors from decryption are only printed.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Collects the new password twice and, after validation, encrypts it and calls resetPassWord.
     */
    private void showResetPasswordDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_reset_password, null);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
        final EditText et_password = (EditText) view.findViewById(R.id.et_password);
        final EditText et_password2 = (EditText) view.findViewById(R.id.et_password2);
        TextView mBt_true = (TextView) view.findViewById(R.id.bt_true);

        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBt_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: both fields filled, both equal, at least six characters,
                // not in the weak list. Each failure shows a toast and keeps the dialog open.
                if (StringUtils.isEmpty(et_password.getText().toString()) || StringUtils.isEmpty(et_password2.getText().toString())) {
                    Toast.makeText(CustomHouseInfoActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!et_password.getText().toString().equals(et_password2.getText().toString())) {
                    Toast.makeText(CustomHouseInfoActivity.this, "两次密码不一样", Toast.LENGTH_SHORT).show();
                } else {
                    final String mima = et_password.getText().toString();
                    // contains looks for a substring of this comma-separated text, so any listed
                    // entry such as 123456 is refused.
                    String noPassword = "000000,111111,222222,333333,444444,555555,666666,777777,888888,999999,123456,654321";
                    if (mima.length() < 6) {
                        Toast.makeText(CustomHouseInfoActivity.this, "密码太短了", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (noPassword.contains(mima)) {
                        Toast.makeText(CustomHouseInfoActivity.this, "密码不能过于简单", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        // The dialog and keyboard close and the progress HUD shows before the
                        // password is encrypted and sent.
                        dialog.dismiss();
                        hideKeyboare(et_password);
                        svProgressHUD.showWithStatus("密码重置中...");
                        // Encrypted with AesCipher.defaultIv, the same way as the stored and
                        // validated passwords.
                        final String resetPassword = AesCipher.encryptString(et_password.getText().toString(), AesCipher.defaultIv);
                        resetPassWord(resetPassword);

                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 重置密码
     */
    private void resetPassWord(final String resetPassword) {
        // Posts the encrypted password for the room's unique id and reports 14, 15 or 16 to the
        // handler.
        new Thread() {
            // "user": 用户ID
            // "unique": 房间唯一标识
            // "password": 加密后的新密码
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/password/update";
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", "default".equals(userId) ? "" : userId);
                // The unique id comes from the last detail load.
                map.put("unique", myHouseBen.getUnique());
                map.put("password", resetPassword);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(16);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                com.brararen.idream.Myutils.Log.d("修改房间密码：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String mes = jsonObject.optString("message");
                                    switch (mes) {
                                        case "OK":
                                            handler.sendEmptyMessage(14);
                                            // The bean keeps the new encrypted password so the
                                            // details and share dialogs decrypt the new value.
                                            myHouseBen.setPassword(resetPassword);
                                            break;
                                        case "no-privileges":
                                            handler.sendEmptyMessage(15);
                                            break;
                                        default:
                                            handler.sendEmptyMessage(16);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-2xx reply sends no message.
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Asks for a locked room's password; the entered text is encrypted and passed to yanzhengMiMa,
     * then the dialog closes.
     */
    private void showPassWordDailog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_input_house_password, null);
        dialog.show();
        // Clearing these flags lets the EditText take focus and the soft keyboard inside an
        // AlertDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The window resizes for the keyboard, which starts hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.getWindow().setContentView(view);
        RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
        final EditText et_password = (EditText) view.findViewById(R.id.et_password);
        TextView mBt_true = (TextView) view.findViewById(R.id.bt_true);

        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBt_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_password.getText().toString())) {
                    Toast.makeText(CustomHouseInfoActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        String password  = AesCipher.encryptString(et_password.getText().toString(), AesCipher.defaultIv);
                        // The request starts before the keyboard and dialog close; its reply
                        // arrives later as message 19, 20 or 21.
                        yanzhengMiMa(password);
                        hideKeyboare(et_password);
                        dialog.dismiss();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
    /**
     * Posts the room id and encrypted password for validation. OK stores the password and sends
     * 19, which starts the join; invalid-password sends 20; any other message sends 21. Transport
     * failures, non-2xx replies and JSON errors send nothing.
     */
    private void yanzhengMiMa(final String password) {
        new Thread() {
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/password/validate";
                HashMap<String, Object> map = new HashMap<>();
                map.put("custom", customId);
                map.put("password", password);

                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                com.brararen.idream.Myutils.Log.d("验证密码返回结果：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String mes = jsonObject.optString("message");
                                    switch (mes) {
                                        case "OK":
                                            handler.sendEmptyMessage(19);
                                            // Stored so tojoinHouse sends it with the join
                                            // request.
                                            myHouseBen.setPassword(password);
                                            break;
                                        case "invalid-password":
                                            handler.sendEmptyMessage(20);
                                            break;
                                        default:
                                            handler.sendEmptyMessage(21);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Hides the soft keyboard attached to the given view's window.
     */
    public void hideKeyboare(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Posts a join for the logged-in user and maps the reply message to handler codes.
     */
    private void tojoinHouse() {
        new Thread() {
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/join";
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", "default".equals(userId) ? "" : userId);
                map.put("custom", customId);
                // The password is sent only when non-empty; it is the encrypted form from the
                // detail load or from validation.
                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    map.put("password", myHouseBen.getPassword());
                }
                map.put("device", "ANDROID");
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(9);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                com.brararen.idream.Myutils.Log.d("加入房间返回结果：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String mes = jsonObject.optString("message");
                                    // OK gives 5, user-has-challenge-processing 6, time-too-late
                                    // 7, no-sufficient 8, user-not-permit 22, anything else 9.
                                    // Non-2xx replies and JSON errors send nothing.
                                    switch (mes) {
                                        case "OK":
                                            handler.sendEmptyMessage(5);
                                            break;
                                        case "user-has-challenge-processing":
                                            handler.sendEmptyMessage(6);
                                            break;
                                        case "time-too-late":
                                            handler.sendEmptyMessage(7);
                                            break;
                                        case "no-sufficient":
                                            handler.sendEmptyMessage(8);
                                            break;
                                        case "user-not-permit":
                                            handler.sendEmptyMessage(22);
                                            break;
                                        default:
                                            handler.sendEmptyMessage(9);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取房间详情页面初始数据
     */
    private void getInitdata() {
        // Without a network nothing is requested; only the log and tracking record it.
        if (!NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            OperationRecordUtils.operationRecord("获取定制挑战页面失败(网络连接失败)", null, null, null, null);
            SensorsUtils.getChallengePage(SnailApplication.getContext(), "CUSTOM", "NETWORK_FAIL");
        } else {
            new Thread() {
                @Override
                public void run() {
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    HashMap<String, Object> params = new HashMap<>();
                    String temp = "";
                    // The default placeholder is sent as an empty user.
                    if("default".equals(userId)) {
                        temp = "";
                    } else {
                        temp = userId;
                    }
                    params.put("user", temp);
                    params.put("custom", customId);

                    try {
                        // Parameters go into the query string through Httputil.getRequestParams.
                        String url = Httputil.tempBaseurl + "/snail-challenge/custom/detail" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                        Request request = new Request.Builder().url(url).get().build();
                        // Three-second timeouts, set before enqueue so they apply to this call.
                        httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
                        httpClient.setReadTimeout(3, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(3, TimeUnit.SECONDS);
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(3);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // A non-2xx HTTP reply and a JSONException below both send
                                // message 3, as a transport failure does.
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.d("房间详情页面返回值：" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        switch (jsonObject.optString("message")) {
                                            case "OK":
                                                JSONObject jsonresult = jsonObject.optJSONObject("result");
                                                // Fields are written into myHouseBen on the OkHttp
                                                // thread and message 0 is sent only afterwards, so
                                                // the main thread renders a complete update.
                                                myHouseBen.setUnique(jsonresult.optString("unique"));
                                                myHouseBen.setCreated(jsonresult.optLong("created"));
                                                myHouseBen.setUpdated(jsonresult.optLong("updated"));
                                                myHouseBen.setStatus(jsonresult.optString("status"));
                                                myHouseBen.setName(jsonresult.optString("name"));
                                                myHouseBen.setPassword(jsonresult.optString("password"));
                                                myHouseBen.setRoom(jsonresult.optString("room"));
                                                myHouseBen.setJoinedPerson(jsonresult.optInt("joinedPerson"));
                                                myHouseBen.setFailedPerson(jsonresult.optInt("failedPerson"));
                                                myHouseBen.setOwner(jsonresult.optString("owner"));
                                                // startDate arrives as yyyyMMdd text: 20180105
                                                // becomes 2018年01月05日. A value shorter than eight
                                                // characters throws from substring, which the
                                                // JSONException catch does not cover.
                                                String startDate = jsonresult.optString("startDate").substring(0, 4)
                                                        + "年"
                                                        + jsonresult.optString("startDate").substring(4, 6)
                                                        + "月"
                                                        + jsonresult.optString("startDate").substring(6, 8)
                                                        + "日";
                                                myHouseBen.setStartDate(startDate);

                                                myHouseBen.setMoney(jsonresult.optInt("money"));
                                                myHouseBen.setProfit(jsonresult.optInt("profit"));

                                                String endDate = jsonresult.optString("endDate").substring(0, 4)
                                                        + "年"
                                                        + jsonresult.optString("endDate").substring(4, 6)
                                                        + "月"
                                                        + jsonresult.optString("endDate").substring(6, 8)
                                                        + "日";
                                                myHouseBen.setEndDate(endDate);
                                                myHouseBen.setDays(jsonresult.optInt("days"));

                                                /**
                                                 * 签到任务时间段
                                                 */
                                                String startTimeU;
                                                String startTimeD;

                                                String   startTimeU1 = "";
                                                String   startTimeU2 = "";
                                                // Times arrive as hhmmss integers: 63000 gives hour
                                                // 63000 / 10000 = 6 and minute 63000 / 100 % 100 =
                                                // 30, shown as 06:30 after zero padding.
                                                int hour = jsonresult.optInt("startTimeU")/10000;
                                                int minter = jsonresult.optInt("startTimeU")/100%100;
                                                if(hour <10) {
                                                    startTimeU1 = "0"+hour;
                                                } else {
                                                    startTimeU1 = ""+hour;
                                                }
                                                if(minter <10) {
                                                    startTimeU2 ="0"+minter;
                                                } else {
                                                    startTimeU2 =""+minter;
                                                }
                                                startTimeU = startTimeU1+":"+startTimeU2;
                                                myHouseBen.setStartTimeU(startTimeU);

                                                String   startTimeD1 = "";
                                                String   startTimeD2 = "";
                                                // Same hhmmss split for the sleep start time.
                                                int hourd = jsonresult.optInt("startTimeD")/10000;
                                                int minterd = jsonresult.optInt("startTimeD")/100%100;
                                                if(hourd <10) {
                                                    startTimeD1 = "0"+hourd;
                                                } else {
                                                    startTimeD1 = ""+hourd;
                                                }
                                                if(minterd <10) {
                                                    startTimeD2 ="0"+minterd;
                                                } else {
                                                    startTimeD2 =""+minterd;
                                                }
                                                startTimeD = startTimeD1+":"+startTimeD2;
                                                myHouseBen.setStartTimeD(startTimeD);

                                                String   endTimeU;
                                                String   endTimeU1 = "";
                                                String   endTimeU2 = "";
                                                // Same hhmmss split for the wake end time used in
                                                // the missed-slot comparisons.
                                                int upHour = jsonresult.optInt("endTimeU")/10000;
                                                int upMin = jsonresult.optInt("endTimeU")/100%100;
                                                if(upHour <10) {
                                                    endTimeU1 = "0"+upHour;
                                                } else {
                                                    endTimeU1 = ""+upHour;
                                                }
                                                if(upMin <10) {
                                                    endTimeU2 ="0"+upMin;
                                                } else {
                                                    endTimeU2 =""+upMin;
                                                }
                                                endTimeU = endTimeU1+":"+endTimeU2;
                                                myHouseBen.setEndTimeU(endTimeU);

                                                String   endTimeD;
                                                String   endTimeD1 = "";
                                                String   endTimeD2 = "";
                                                // Same hhmmss split for the sleep end time.
                                                int downHour = jsonresult.optInt("endTimeD")/10000;
                                                int downMin = jsonresult.optInt("endTimeD")/100%100;
                                                if(downHour <10) {
                                                    endTimeD1 = "0"+downHour;
                                                } else {
                                                    endTimeD1 = ""+downHour;
                                                }
                                                if(downMin <10) {
                                                    endTimeD2 ="0"+downMin;
                                                } else {
                                                    endTimeD2 =""+downMin;
                                                }
                                                endTimeD = endTimeD1+":"+endTimeD2;
                                                myHouseBen.setEndTimeD(endTimeD);

                                                myHouseBen.setTotal(jsonresult.optInt("total"));
                                                myHouseBen.setSubType(jsonresult.optString("subType"));
                                                myHouseBen.setType(jsonresult.optString("type"));
                                                myHouseBen.setSignType(jsonresult.optString("signType"));

                                                // setHousedata reads these: astart selects the
                                                // started layout, tstart makes the pending slot
                                                // punchable, and signU and signD mark today's wake
                                                // and sleep punches as done.
                                                myHouseBen.setAstart(jsonresult.optBoolean("astart"));
                                                myHouseBen.setTstart(jsonresult.optBoolean("tstart"));
                                                myHouseBen.setSignU(jsonresult.optBoolean("signU"));
                                                myHouseBen.setSignD(jsonresult.optBoolean("signD"));

                                                myHouseBen.setToday(jsonresult.optLong("today"));
                                                // times is the punch count that setHousedata and
                                                // setDakaData use to place the three-day window.
                                                myHouseBen.setTimes(jsonresult.optInt("times"));
                                                myHouseBen.setChallengeRecord(jsonresult.optInt("challengeRecord"));
                                                myHouseBen.setLocked(jsonresult.optBoolean("locked"));
                                                myHouseBen.setJoind(jsonresult.optBoolean("joind"));
                                                myHouseBen.setRemain(jsonresult.optLong("remain"));

                                                //保存当前参加挑战ID
                                                if(jsonresult.optInt("challengeRecord") !=-1) {
                                                    // A challengeRecord of -1 does not overwrite the
                                                    // cached value.
                                                    CacheUtils.putInt(CustomHouseInfoActivity.this,"CUSTOM_HOUSE_ID",jsonresult.optInt("challengeRecord"));
                                                }
                                                accessKeyRetried = false;
                                                handler.sendEmptyMessage(0);
                                                break;
                                            // custom-has-started goes to message 1, which closes
                                            // the page after a notice.
                                            case "custom-has-started":
                                                handler.sendEmptyMessage(1);
                                                break;
                                            case "expired-accesskey":
                                            case "error-accesskey":
                                                // On a stale or rejected access key, the key is
                                                // refreshed first and the whole detail request is
                                                // then issued again. A second key error in a row
                                                // stops the cycle and reports failure.
                                                if (accessKeyRetried) {
                                                    accessKeyRetried = false;
                                                    handler.sendEmptyMessage(3);
                                                    break;
                                                }
                                                accessKeyRetried = true;
                                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getInitdata();
                                                    }
                                                });
                                                break;
                                            // record-has-failed only stops the spinner via message
                                            // 2.
                                            case "record-has-failed":
                                                handler.sendEmptyMessage(2);
                                                break;
                                            default:
                                                handler.sendEmptyMessage(3);
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        handler.sendEmptyMessage(3);
                                    }
                                } else {
                                    handler.sendEmptyMessage(3);
                                    response.body().close();
                                }

                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 设置ownerHead ownerName
     */
    public void setUserInfo() {
        // Looks up the logged-in user (userId) in the local user table and copies head URL, name
        // and id into the bean's owner fields. ownervip is 1 only when the first membership row
        // for that user exists and is not expired. Message 23 is sent only when a user row is
        // found.
        new Thread() {
            @Override
            public void run() {
                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userId)).list();
                if (iDreamUsers.size() > 0) {
                    // Runs the same query again and takes its first row.
                    IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userId)).list().get(0);
                    myHouseBen.setOwnerHead(iDreamUser.getUserHeadImageUrl());
                    myHouseBen.setOwnerName(iDreamUser.getUserName());
                    myHouseBen.setOwnerUid(iDreamUser.getUId());
                    List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(userId)).list();
                    if (userMemers.size() > 0) {
                        UserMemer userMemer = userMemers.get(0);
                        if (userMemer.getExpired()) {
                            myHouseBen.setOwnervip(0);
                        } else {
                            myHouseBen.setOwnervip(1);
                        }
                    } else {
                        myHouseBen.setOwnervip(0);
                    }
                    handler.sendEmptyMessage(23);
                }
            }
        }.start();
    }

    /**
     * 获取参与人列表
     */
    private void getJoinPeopleList() {
        // Resets to page one on the calling thread before the worker reads joinpeoplepage.
        joinpeoplepage = 1;
       new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                HashMap<String, Object> params = new HashMap<>();
                params.put("custom", customId); // 房间id
                params.put("page", joinpeoplepage+"");

                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/custom/person/list" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
                    httpClient.setReadTimeout(3, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(3, TimeUnit.SECONDS);
                    // Failures, non-2xx replies, non-OK messages and JSON errors send nothing, so
                    // the list keeps its previous rows.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.d("定制房间参与人员列表：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    switch (jsonObject.optString("message")) {
                                        case "OK":
                                            JSONObject jsonresult = jsonObject.optJSONObject("result");
                                            JSONArray entities = jsonresult.optJSONArray("entities");
                                            hasNext = jsonresult.optBoolean("hasNext");
                                            // Cleared on the OkHttp thread just before refilling;
                                            // message 4 then attaches a new adapter.
                                            joinPeopleBeans.clear();
                                            if(entities.length() >0) {
                                                for(int i=0;i<entities.length();i++) {
                                                    JSONObject object = entities.optJSONObject(i);
                                                    JoinPeopleBean joinPeopleBean =new JoinPeopleBean();
                                                    joinPeopleBean.setUser(object.optString("user"));
                                                    joinPeopleBean.setAvatar(object.optString("avatar"));
                                                    joinPeopleBean.setName(object.optString("name"));
                                                    joinPeopleBean.setSignU(object.optBoolean("signU"));
                                                    joinPeopleBean.setSignD(object.optBoolean("signD"));
                                                    // latestDate and latestTime stay integers; the
                                                    // adapter formats latestTime.
                                                    joinPeopleBean.setLatestDate(object.optInt("latestDate"));
                                                    joinPeopleBean.setLatestTime(object.optInt("latestTime"));
                                                    joinPeopleBean.setStatus(object.optString("status"));
                                                    joinPeopleBeans.add(joinPeopleBean);
                                                }
                                            }
                                            handler.sendEmptyMessage(4);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 加载更多参与人员
     */
    private void getMoreJoinPeopleList() {
        // Requests page joinpeoplepage, already advanced by onLoadMore, and appends the rows for
        // message 25.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                HashMap<String, Object> params = new HashMap<>();
                params.put("custom", customId); // 房间id
                params.put("page", joinpeoplepage+"");
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/custom/person/list" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
                    httpClient.setReadTimeout(3, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(3, TimeUnit.SECONDS);
                    httpClient.newCall(request).enqueue(new Callback() {
                        // A transport failure steps the page back and stops the load spinner;
                        // hasNext and the list stay as they were.
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    joinpeoplepage--;
                                    xscrollView.stopLoadMore();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();

                                Log.d("定制房间参与人员列表：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    switch (jsonObject.optString("message")) {
                                        case "OK":
                                            JSONObject jsonresult = jsonObject.optJSONObject("result");
                                            JSONArray entities = jsonresult.optJSONArray("entities");
                                            // hasNext from this page decides whether load-more
                                            // stays on.
                                            hasNext = jsonresult.optBoolean("hasNext");
                                            if(entities.length() >0) {
                                                for(int i=0;i<entities.length();i++) {
                                                    JSONObject object = entities.optJSONObject(i);
                                                    JoinPeopleBean joinPeopleBean =new JoinPeopleBean();
                                                    joinPeopleBean.setUser(object.optString("user"));
                                                    joinPeopleBean.setAvatar(object.optString("avatar"));
                                                    joinPeopleBean.setName(object.optString("name"));
                                                    joinPeopleBean.setSignU(object.optBoolean("signU"));
                                                    joinPeopleBean.setSignD(object.optBoolean("signD"));
                                                    joinPeopleBean.setLatestDate(object.optInt("latestDate"));
                                                    joinPeopleBean.setLatestTime(object.optInt("latestTime"));
                                                    joinPeopleBean.setStatus(object.optString("status"));
                                                    joinPeopleBeans.add(joinPeopleBean);
                                                }
                                            }
                                            handler.sendEmptyMessage(25);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 显示队友信息的dialog,房主可以选择踢出队友
     */
    private void showKicketDialog1(final JoinPeopleBean joinPeopleBean) {
        // First step of a removal: shows the member's name and avatar; the kick button opens the
        // confirmation and closes this dialog.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(CustomHouseInfoActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(CustomHouseInfoActivity.this).inflate(R.layout.dialog_custom_challenge_kicked1, null);
        dialog.show();

        // 对话框内容铺满屏幕
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);
        RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
        HeadImage ihead = (HeadImage) view.findViewById(R.id.header);
        TextView mUserName = (TextView) view.findViewById(R.id.userName);
        Button mKicked = (Button) view.findViewById(R.id.kicked);
        mUserName.setText(joinPeopleBean.getName());
        Glide.with(CustomHouseInfoActivity.this).load(joinPeopleBean.getAvatar()).error(R.drawable.head).into(ihead);
        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 确定框
        mKicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKicketDialog2(joinPeopleBean);
                dialog.dismiss();
            }
        });

    }

    /**
     * 点击确定按钮后显示的UI
     *
     * @param joinPeopleBean
     */
    private void showKicketDialog2(final JoinPeopleBean joinPeopleBean) {
        // Confirmation step: highlights the member's name in the question and sends the removal
        // when confirmed.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(CustomHouseInfoActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(CustomHouseInfoActivity.this).inflate(R.layout.dialog_custom_challenge_kicked, null);
        dialog.show();
        // 对话框内容铺满屏幕
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, params);

        String name = joinPeopleBean.getName();
        String textCont = "是否确认将用户" + name + "从房间踢出?";
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(textCont);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#35B1FF"));
        // The span covers the first occurrence of the name; the prefix has seven characters, so a
        // four-character name spans 7 to 11.
        int tagIndex = textCont.indexOf(name);
        spannableBuilder.setSpan(foregroundColorSpan, tagIndex, tagIndex + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
        TextView mUserName = (TextView) view.findViewById(R.id.tv);
        Button mKicked = (Button) view.findViewById(R.id.kicked);
        Button mCancel = (Button) view.findViewById(R.id.cancel);
        final ImageView iv_tiaozhan_protocol = (ImageView) view.findViewById(R.id.iv_tiaozhan_protocol);
        mUserName.setText(spannableBuilder);
        iv_tiaozhan_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isallowJoin and shows the icon matching its new value.
                if (isallowJoin) {
                    isallowJoin = false;
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_xy_icon);
                } else {
                    isallowJoin = true;
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                }
            }
        });
        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 踢出队友
        mKicked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal is sent with permit false.
                kickJoinPeople(joinPeopleBean.getUser(), false);
                dialog.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 房主踢出加入队友
     * 1 : "OK" ok
     * 1 : "no-privileges"   无权限
     * 1 : "custom-has-started" 房间已经开始不允许踢人
     */

    private void kickJoinPeople(final String joinuserId, final boolean permit) {

        // Posts the removal for the given member with permit as the text true or false. OK gives
        // message 10, no-privileges 11, custom-has-started 12, anything else or a transport
        // failure 13; JSON errors and non-2xx replies send nothing.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/person/kickoff";
                httpClient.setConnectTimeout(3, TimeUnit.SECONDS);
                httpClient.setReadTimeout(3, TimeUnit.SECONDS);
                httpClient.setWriteTimeout(3, TimeUnit.SECONDS);
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", "default".equals(userId) ? "" : userId);
                map.put("custom", customId);
                map.put("person", joinuserId);
                map.put("permit", String.valueOf(permit));
                try {
                    RequestBody formbody = com.brararen.idream.HttpUtil.Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(13);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String responseStr = response.body().string();
                                Log.d("房主踢人返回结果：" + responseStr);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(responseStr);
                                    String message = jsonObject.optString("message");
                                    switch (message) {
                                        case "OK":
                                            handler.sendEmptyMessage(10);

                                            break;
                                        case "no-privileges":// 无权限
                                            handler.sendEmptyMessage(11);

                                            break;
                                        case "custom-has-started":// 房间已经开始不允许踢人
                                            handler.sendEmptyMessage(12);

                                            break;
                                        // 其他情况
                                        default:
                                            handler.sendEmptyMessage(13);

                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }
    /**
     * 关闭对话框、清除消息并停止倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The success dialog is dismissed so its window does not outlive the activity.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Drops pending messages, including the delayed 27, so no handler case runs against the
        // destroyed activity; replies that arrive later can still post new ones.
        handler.removeCallbacksAndMessages(null);

        // 挑战房间信息界面的统计
        StatisticsUtils.ChallengeHouseInfoStatistics(CustomHouseInfoActivity.this);


        // Stopped so its end callback does not reload the destroyed page.
        if (null != mSignCountdownView) {
            mSignCountdownView.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment result: RESULT_OK marks the user joined, hides join_now and opens the share
        // dialog; onResume then reloads the room.
        if (requestCode == 19921018) {
            if (resultCode == RESULT_OK) {
                isJoin = true;
                join_now.setVisibility(View.GONE);
                showHouseShareDailog();
            }
        }
    }

    /**
     * 获取打卡的数据;
     */
    private void getdakaDatas(final String mChallengeId) {
        // Loads the sign records for the challenge id into mDatas and sends 24; only a 200 status
        // with OK replaces the list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("challenge", mChallengeId);
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/sign/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    // Two-second timeouts for this request.
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);

                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();

                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.e("挑战记录的打卡记录的结果失败");
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                try {
                                    String result = response.body().string();
                                    Log.e("挑战记录的打卡记录的结果:" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200 && "OK".equals(message)) {
                                        // Cleared before parsing. The strict getters throw
                                        // JSONException on a missing key, which stops the loop
                                        // with a partial list and no message 24.
                                        mDatas.clear();
                                        JSONObject jsonObject1 = jsonObject.optJSONObject("result");
                                        JSONArray jsonArray = jsonObject1.optJSONArray("entities");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                            PunchClockBean punchClockBean = new PunchClockBean();
                                            punchClockBean.unique = jsonObject2.getString("unique");
                                            punchClockBean.created = jsonObject2.getLong("created");
                                            punchClockBean.updated = jsonObject2.getLong("updated");
                                            punchClockBean.punch_clock_status = jsonObject2.getString("status");
                                            String str = String.valueOf(jsonObject2.getInt("time"));
                                            String time = "";
                                            // Same hhmmss to HH:mm conversion as the punch reply:
                                            // 63500 gives 06:35.
                                            if (str.length() == 5) {
                                                time = "0" + str.substring(0, 1) + ":" + str.substring(1, 3);
                                            } else if (str.length() == 6) {
                                                time = str.substring(0, 2) + ":" + str.substring(2, 4);
                                            }
                                            punchClockBean.time = time;
                                            mDatas.add(punchClockBean);
                                        }
                                        handler.sendEmptyMessage(24);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * 开始移动动画
     */
    public void startHandAnimation(View view) {
        // Shows the hint image and slides it left by 1.29 of its own width every 700 ms, forever.
        // The animation is kept in mAnimation, so each call replaces the one that
        // stopHandAnimation cancels.
        view.setVisibility(View.VISIBLE);
        mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.29f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setDuration(700);
        view.startAnimation(mAnimation);
    }

    /**
     * 暂停动画
     */
    public void stopHandAnimation(View view) {
        // Does nothing until some hand animation has been started; otherwise clears the view's
        // animation, cancels the latest one and hides the hint.
        if (null != mAnimation) {
            view.clearAnimation();
            mAnimation.cancel();
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Non-cancelable reminder shown when a joined user leaves with an open slot. Its button spins
     * the first open slot in the order up1, up2, up3, sleep1, sleep2, sleep3, marks a punch in
     * flight and sends the punch.
     */
    private void showSignNotify(){
        mSignNotifyDialog = new android.app.AlertDialog.Builder(CustomHouseInfoActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(CustomHouseInfoActivity.this).inflate(R.layout.dialog_sign_notify, null);
        mSignNotifyDialog.setCanceledOnTouchOutside(false);
        mSignNotifyDialog.show();
        // 对话框内容铺满屏幕
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        mSignNotifyDialog.setContentView(view, params);

        OperationRecordUtils.operationRecord("弹出打卡提示", null, null, null, null);
        SensorsUtils.signNotify(SnailApplication.getContext(), "CUSTOM");
        Log.e("弹出打卡提示");

        Button bt_sign = (Button) view.findViewById(R.id.bt_sign);
        bt_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a punch in flight so icon taps are ignored until the reply resets it.
                isclockDaka = true;
                if (up1 == 1) {
                    mDay1_up_state.setAnimation(mYRotateAnimation);
                    mDay2_up_state.clearAnimation();
                    mDay3_up_state.clearAnimation();
                    mDay1_sleep_state.clearAnimation();
                    mDay2_sleep_state.clearAnimation();
                    mDay3_sleep_state.clearAnimation();
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_up_hand1);
                } else if (up2 == 1) {
                    mDay1_up_state.clearAnimation();
                    mDay2_up_state.setAnimation(mYRotateAnimation);
                    mDay3_up_state.clearAnimation();
                    mDay1_sleep_state.clearAnimation();
                    mDay2_sleep_state.clearAnimation();
                    mDay3_sleep_state.clearAnimation();
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_up_hand2);
                } else if (up3 == 1) {
                    mDay1_up_state.clearAnimation();
                    mDay2_up_state.clearAnimation();
                    mDay3_up_state.setAnimation(mYRotateAnimation);
                    mDay1_sleep_state.clearAnimation();
                    mDay2_sleep_state.clearAnimation();
                    mDay3_sleep_state.clearAnimation();
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_up_hand3);
                } else if (sleep1 == 1) {
                    mDay1_up_state.clearAnimation();
                    mDay2_up_state.clearAnimation();
                    mDay3_up_state.clearAnimation();
                    mDay1_sleep_state.setAnimation(mYRotateAnimation);
                    mDay2_sleep_state.clearAnimation();
                    mDay3_sleep_state.clearAnimation();
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_sleep_hand1);
                } else if (sleep2 == 1) {
                    mDay1_up_state.clearAnimation();
                    mDay2_up_state.clearAnimation();
                    mDay3_up_state.clearAnimation();
                    mDay1_sleep_state.clearAnimation();
                    mDay2_sleep_state.setAnimation(mYRotateAnimation);
                    mDay3_sleep_state.clearAnimation();
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_sleep_hand2);
                } else if (sleep3 == 1) {
                    mDay1_up_state.clearAnimation();
                    mDay2_up_state.clearAnimation();
                    mDay3_up_state.clearAnimation();
                    mDay1_sleep_state.clearAnimation();
                    mDay2_sleep_state.clearAnimation();
                    mDay3_sleep_state.setAnimation(mYRotateAnimation);
                    mYRotateAnimation.start();
                    stopHandAnimation(iv_sleep_hand3);
                }
                punchClock();
                mSignNotifyDialog.dismiss();
            }
        });
        // 消费所有按键，返回键不能关闭打卡对话框
        mSignNotifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon: a joined user with any open slot sees the reminder; everyone
        // else leaves.
        if(myHouseBen.isJoind()) {
            if (up1 == 1 || up2 == 1 || up3 == 1||sleep1 ==1||sleep2 ==1||sleep3 ==1) {
                //弹出签到提示对话框
                showSignNotify();
            } else {
                finish();
            }
        }else{
            finish();
        }

    }
    /**
     * Builds the share card: room id, punch windows with am or pm suffixes, dates, the owner
     * header data from setUserInfo, a title that depends on whether the viewer owns the room, the
     * room number and the decrypted password. Nothing opens before the first detail load sets the
     * unique id.
     */
    private void showHouseShareDailog(){
        try {
            if(myHouseBen.getUnique()!=null) {
                final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_house_share, null);
                dialog.show();
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.setContentView(view);

                RelativeLayout mPoint = (RelativeLayout) view.findViewById(R.id.point);
                final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                final LinearLayout ll_share_content = (LinearLayout) view.findViewById(R.id.ll_share_content);
                XianHeiTextView challenge_id= (XianHeiTextView) view.findViewById(R.id.challenge_id);
                XianHeiTextView challenge_time_up= (XianHeiTextView) view.findViewById(R.id.challenge_time_up);
                XianHeiTextView challenge_time_down= (XianHeiTextView) view.findViewById(R.id.challenge_time_down);
                XianHeiTextView challenge_time= (XianHeiTextView) view.findViewById(R.id.challenge_time);
                TextView challenge_date= (TextView) view.findViewById(R.id.challenge_date);
                HeadImage iv_owner_icon= (HeadImage) view.findViewById(R.id.iv_owner_icon);
                TextView tv_owner_name= (TextView) view.findViewById(R.id.tv_owner_name);
                TextView tv_uid= (TextView) view.findViewById(R.id.tv_uid);
                TextView tv_share_tatil= (TextView) view.findViewById(R.id.tv_share_tatil);
                TextView house_id= (TextView) view.findViewById(R.id.house_id);
                TextView house_password= (TextView) view.findViewById(R.id.house_password);
                final ImageView iv_wait_foryou= (ImageView) view.findViewById(R.id.iv_wait_foryou);
                final ImageView iv_ewm= (ImageView) view.findViewById(R.id.iv_ewm);
                Button btn_share= (Button) view.findViewById(R.id.btn_share);
                challenge_id.setText("ID："+myHouseBen.getRoom());
                if(myHouseBen.getSubType().equals("D")){
                    challenge_time_up.setVisibility(View.GONE);
                    challenge_time_down.setVisibility(View.GONE);
                    challenge_time.setVisibility(View.VISIBLE);
                    challenge_time.setText(myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD()+" pm");
                }else if(myHouseBen.getSubType().equals("U")){
                    challenge_time_up.setVisibility(View.GONE);
                    challenge_time_down.setVisibility(View.GONE);
                    challenge_time.setVisibility(View.VISIBLE);
                    challenge_time.setText(myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU()+" am");

                }else{
                    challenge_time_up.setVisibility(View.VISIBLE);
                    challenge_time_down.setVisibility(View.VISIBLE);
                    challenge_time.setVisibility(View.GONE);
                    challenge_time_up.setText(myHouseBen.getStartTimeU() + "-" + myHouseBen.getEndTimeU()+" am");
                    challenge_time_down.setText(myHouseBen.getStartTimeD() + "-" + myHouseBen.getEndTimeD()+" pm");
                }
                // substring(5) drops the year: 2018年01月05日 shows as 01月05日.
                challenge_date.setText("挑 战 日 期："+myHouseBen.getStartDate().substring(5)+"-"+myHouseBen.getEndDate().substring(5));
                if (!StringUtils.isEmpty(myHouseBen.getOwnerHead())) {
                    Glide.with(SnailApplication.getContext()).load(myHouseBen.getOwnerHead()).error(R.drawable.head).into(iv_owner_icon);
                }
                tv_owner_name.setText(myHouseBen.getOwnerName());
                tv_uid.setText(myHouseBen.getOwnerUid());
                // The title says created for the owner and joined for everyone else, by sub type.
                if(userId.equals(myHouseBen.getOwner())){
                    if(myHouseBen.getSubType().equals("D")){
                        tv_share_tatil.setText("我已创建早睡挑战房间");
                    }else if(myHouseBen.getSubType().equals("U")){
                        tv_share_tatil.setText("我已创建早起挑战房间");
                    }else{
                        tv_share_tatil.setText("我已创建早睡早起挑战房间");
                    }
                }else{
                    if(myHouseBen.getSubType().equals("D")){
                        tv_share_tatil.setText("我已参加早睡挑战房间");
                    }else if(myHouseBen.getSubType().equals("U")){
                        tv_share_tatil.setText("我已参加早起挑战房间");
                    }else{
                        tv_share_tatil.setText("我参加建早睡早起挑战房间");
                    }
                }
                house_id.setText(myHouseBen.getRoom());

                //建房密码
                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    // Decrypted for display only, as in the details dialog.
                    house_password.setText(AesCipher.decryptString(myHouseBen.getPassword(), AesCipher.defaultIv));
                }else{
                    house_password.setText("无");
                }

                mPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //生成截图
                        iv_ewm.setVisibility(View.VISIBLE);
                        iv_wait_foryou.setVisibility(View.VISIBLE);
                        // The two images are visible only during the capture, so they appear in
                        // the shared picture but not in the dialog.
                        Bitmap bitmap1 = ScreenshotsUtil.getViewBitmap(ll_share_content,0);
                        iv_ewm.setVisibility(View.INVISIBLE);
                        iv_wait_foryou.setVisibility(View.INVISIBLE);
                        ScreenshotsUtil.savePic(bitmap1, SnailApplication.PIC_PATH+"/screen_test11.png");
                        // The bitmap is recycled once saved; sharing uses the file path, not the
                        // bitmap.
                        bitmap1.recycle();
                        ShareUtils.showSharePicForChallenge(CustomHouseInfoActivity.this,null,true,SnailApplication.PIC_PATH+"/screen_test11.png","challenge_custom");
                    }
                });
            }
        }catch (InvalidKeyException E){
            E.printStackTrace();
        }catch (NoSuchAlgorithmException E){
            E.printStackTrace();
        }catch (NoSuchPaddingException E){
            E.printStackTrace();
        }catch (InvalidAlgorithmParameterException E){
            E.printStackTrace();
        }catch (IllegalBlockSizeException E){
            E.printStackTrace();
        }catch (BadPaddingException E){
            E.printStackTrace();
        }catch (UnsupportedEncodingException E){
            E.printStackTrace();
        }

    }
    /**
     * Non-cancelable notice for a kicked user; message 27 two seconds later dismisses it and
     * finishes the activity.
     */
    private void ShowTichuDailog(){
        tichudialog = new android.app.AlertDialog.Builder(this,R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_tichu_dialog,null);
        tichudialog.show();
        tichudialog.setCancelable(false);
        tichudialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tichudialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        tichudialog.setContentView(view);
        handler.sendEmptyMessageDelayed(27, 2000);
    }

    /**
     * Per-row view holder stored in the convertView tag so recycled rows skip findViewById.
     */
    class ViewHole{
        private RelativeLayout join_people_item;
        private HeadImage mHeader;
        private TextView mParticipator_name;
        private ImageView iv_fz_icon;
        private ImageView mKick;
        private TextView daka_statues;
    }

    /**
     * Reads joinPeopleBeans directly, so its count follows whatever the list holds when the list
     * view asks; the worker threads rebuild or extend the list before messages 4 and 25.
     */
    class JoinPeopleAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return joinPeopleBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return joinPeopleBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHole viewHole = null;
            // Inflates and tags a new row only when no recycled view is offered.
            if (convertView == null) {
                convertView = View.inflate(CustomHouseInfoActivity.this,R.layout.custom_join_item,null);
                viewHole = new ViewHole();
                viewHole.join_people_item = (RelativeLayout) convertView.findViewById(R.id.join_people_item);
                viewHole.mHeader = (HeadImage) convertView.findViewById(R.id.header);
                viewHole.mParticipator_name = (TextView) convertView.findViewById(R.id.participator_name);
                viewHole.iv_fz_icon = (ImageView) convertView.findViewById(R.id.iv_fz_icon);
                viewHole.mKick = (ImageView) convertView.findViewById(R.id.kick);
                viewHole.daka_statues = (TextView) convertView.findViewById(R.id.daka_statues);
                convertView.setTag(viewHole);
            } else {
                viewHole = (ViewHole) convertView.getTag();
            }
            // Positions beyond the current list size return the row unchanged.
            if(position<joinPeopleBeans.size()) {
                final JoinPeopleBean joinPeopleBean = joinPeopleBeans.get(position);

                Glide.with(CustomHouseInfoActivity.this).load(joinPeopleBean.getAvatar()).error(R.drawable.head).into(viewHole.mHeader);
                viewHole.mParticipator_name.setText(joinPeopleBean.getName());
                // Owner badge on the room owner's row.
                if (myHouseBen.getOwner().equals(joinPeopleBean.getUser())) {
                    viewHole.iv_fz_icon.setVisibility(View.VISIBLE);
                } else {
                    viewHole.iv_fz_icon.setVisibility(View.GONE);
                }
                // Tapping the avatar or the row opens a profile screen chosen by whether the
                // logged-in user owns the room; the friend screen gets the row's user id and
                // URL_TYPE 2.
                viewHole.mHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myHouseBen.getOwner().equals(userId)) {
                            Intent intentuserInfo = new Intent(CustomHouseInfoActivity.this, MyInfoActivity.class);
                            startActivity(intentuserInfo);
                        } else {
                            Intent intent2 = new Intent(CustomHouseInfoActivity.this, MyFriendInfoActivity.class);
                            intent2.putExtra("KEY", joinPeopleBean.getUser());
                            intent2.putExtra("URL_TYPE", 2);
                            startActivity(intent2);
                        }
                    }
                });
                viewHole.join_people_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myHouseBen.getOwner().equals(userId)) {
                            Intent intentuserInfo = new Intent(CustomHouseInfoActivity.this, MyInfoActivity.class);
                            startActivity(intentuserInfo);
                        } else {
                            Intent intent2 = new Intent(CustomHouseInfoActivity.this, MyFriendInfoActivity.class);
                            intent2.putExtra("KEY", joinPeopleBean.getUser());
                            intent2.putExtra("URL_TYPE", 2);
                            startActivity(intent2);
                        }
                    }
                });
                // Before the start, the kick icon shows only in owner-paid rooms, only to the
                // owner, and never on the owner's own row; no punch status is shown.
                if (!myHouseBen.isAstart()) {
                    if (myHouseBen.getType() != null) {
                        if (myHouseBen.getType().equals("OPay")) {
                            if (userId.equals(myHouseBen.getOwner())) {
                                if (myHouseBen.getOwner().equals(joinPeopleBean.getUser())) {
                                    viewHole.mKick.setVisibility(View.GONE);
                                } else {
                                    viewHole.mKick.setVisibility(View.VISIBLE);
                                }
                            } else {
                                viewHole.mKick.setVisibility(View.GONE);
                            }
                        } else {
                            viewHole.mKick.setVisibility(View.GONE);
                        }
                    }
                    viewHole.daka_statues.setVisibility(View.GONE);

                } else {
                    viewHole.mKick.setVisibility(View.GONE);
                    // Started room with tstart set: the status shows the latest punch time or a
                    // not-punched text, replaced by an out text for FAIL_NO_SIGN or FAIL.
                    if (myHouseBen.isTstart()) {
                        viewHole.daka_statues.setVisibility(View.VISIBLE);
                        String realStartTimeU = "";
                        // latestTime 0 leaves the time empty; otherwise hhmmss becomes HH:mm, so
                        // 223000 gives 22:30.
                        if (joinPeopleBean.getLatestTime() != 0) {
                            String startTimeU = joinPeopleBean.getLatestTime() + "";
                            if (startTimeU.length() == 5) {
                                realStartTimeU = "0" + startTimeU.substring(0, 1) + ":" + startTimeU.substring(1, 3);
                            } else if (startTimeU.length() == 6) {
                                realStartTimeU = startTimeU.substring(0, 2) + ":" + startTimeU.substring(2, 4);
                            }
                        }
                        if (myHouseBen.getSubType().equals("U")) {
                            if (joinPeopleBean.isSignU()) {
                                viewHole.daka_statues.setText(realStartTimeU + "打卡");
                            } else {
                                viewHole.daka_statues.setText("未打卡");

                            }
                            if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                                viewHole.daka_statues.setText("已出局");
                                viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                            } else {
                                viewHole.daka_statues.setTextColor(Color.parseColor("#45CBC4"));
                            }
                        } else if (myHouseBen.getSubType().equals("D")) {
                            if (joinPeopleBean.isSignD()) {
                                viewHole.daka_statues.setText(realStartTimeU + "打卡");
                            } else {
                                viewHole.daka_statues.setText("未打卡");

                            }
                            if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                                viewHole.daka_statues.setText("已出局");
                                viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                            } else {
                                viewHole.daka_statues.setTextColor(Color.parseColor("#45CBC4"));
                            }
                        } else {
                            // UD rooms pick the column by server hour: hours 4 to 7 show the wake
                            // punch and 20 to 23 the sleep punch; at other hours only out rows
                            // show a status.
                            long netTime = myHouseBen.getToday();
                            String[] times = TimeUtil.getStrTimeHourAndMain(netTime).split(":");
                            if (times.length > 0) {
                                int house = Integer.parseInt(times[0]);
                                if (house >= 4 && house <= 7) {
                                    if (joinPeopleBean.isSignU()) {
                                        viewHole.daka_statues.setText(realStartTimeU + "打卡");
                                    } else {
                                        viewHole.daka_statues.setText("未打卡");

                                    }
                                    if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                                        viewHole.daka_statues.setText("已出局");
                                        viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                                    } else {
                                        viewHole.daka_statues.setTextColor(Color.parseColor("#45CBC4"));
                                    }
                                } else if (house >= 20 && house <= 23) {

                                    if (joinPeopleBean.isSignD()) {
                                        viewHole.daka_statues.setText(realStartTimeU + "打卡");
                                    } else {
                                        viewHole.daka_statues.setText("未打卡");

                                    }
                                    if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                                        viewHole.daka_statues.setText("已出局");
                                        viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                                    } else {
                                        viewHole.daka_statues.setTextColor(Color.parseColor("#45CBC4"));
                                    }
                                } else {
                                    if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                                        viewHole.daka_statues.setVisibility(View.VISIBLE);
                                        viewHole.daka_statues.setText("已出局");
                                        viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                                    } else {
                                        viewHole.daka_statues.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } else {
                        // Started but tstart unset: each row shows either out or in progress.
                        if ("FAIL_NO_SIGN".equals(joinPeopleBean.getStatus()) || "FAIL".equals(joinPeopleBean.getStatus())) {
                            viewHole.daka_statues.setVisibility(View.VISIBLE);
                            viewHole.daka_statues.setText("已出局");
                            viewHole.daka_statues.setTextColor(Color.parseColor("#C64B45"));
                        } else {
                            viewHole.daka_statues.setVisibility(View.VISIBLE);
                            viewHole.daka_statues.setText("进行中");
                            viewHole.daka_statues.setTextColor(Color.parseColor("#45CBC4"));
                        }
                    }
                }
                // The listener is set on every row, but the icon is visible only under the rule
                // above.
                viewHole.mKick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showKicketDialog1(joinPeopleBean);
                    }
                });
                // The logged-in user's own row records its status and asks message 26 to open the
                // result screen. This repeats on every bind of that row, and case 26 acts only for
                // a DONE room that is not already finishing.
                if (joinPeopleBean.getUser().equals(userId)) {
                    challengeResult = joinPeopleBean.getStatus();
                    handler.sendEmptyMessage(26);
                }
            }
            return convertView;
        }
    }
}
