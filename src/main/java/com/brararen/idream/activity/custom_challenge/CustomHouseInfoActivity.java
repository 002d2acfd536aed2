package com.brararen.idream.activity.custom_challenge;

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
import com.brararen.idream.view.MyListView;
import com.brararen.idream.view.MyRotateAnimation;
import com.brararen.idream.view.MyZRotateAnimation;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.view.xscrollview.XScrollView;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a custom challenge room: owner, days, punch state and members, with join, pay, share and
 * punch actions driven by handler messages.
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
    private List<JoinPeopleBean> joinPeopleBeans = new ArrayList<>();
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
    private String customId;
    private String userId;
    private ImageView iv_challenge_recoid;
    private boolean isJoin;
    private android.app.AlertDialog mDialog;
    android.app.AlertDialog tichudialog;
    InputMethodManager imm;
    private MyRotateAnimation mYRotateAnimation;
    public MyZRotateAnimation mZRotateAnimation;
    private ImageView iv_jiesuanzhong;
    private ImageView iv_fail;
    private boolean isShare;
    int sleep1 = 0;
    int sleep2 = 0;
    int sleep3 = 0;
    int up1 = 0;
    int up2 = 0;
    int up3 = 0;
    private PunchClockBean mPunchClockBean;
    private List<PunchClockBean> mDatas = new ArrayList<>();
    boolean lastSuccess = false;
    private String challengeResult = "";
    private boolean isclockDaka = false;
    boolean isallowJoin = true;
    private boolean hasChallenge;
    private TextView mOffical_tv2;
    private ImageView mOffical_back;
    private CountdownView mSignCountdownView;
    private android.app.AlertDialog mSignNotifyDialog;
    /**
     * Set from the member list response; true while further pages can be loaded.
     */
    boolean hasNext = false;

    /**
     * 参加人员列表当前页码，从第一页开始
     */
    int joinpeoplepage = 1;

    /**
     * All UI updates arrive as messages on this handler; each msg.what code stands for one request
     * outcome, and several cases assume myHouseBen is already set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The room data, owner info, punch records and sign countdown are only drawn
                    // once the room has been loaded.
                    if (myHouseBen != null) {
                        setHousedata();
                        setUserInfo();
                        getdakaDatas(myHouseBen.getChallengeRecord() + "");
                        signfreshTime(myHouseBen.getRemain());
                        if (myHouseBen.isJoind()) {
                            OperationRecordUtils.operationRecord("获取定制挑战页面房间信息：" + myHouseBen.getRoom(), null, null, null, null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(), "CUSTOM", "SUCCESS");
                            iv_challenge_recoid.setVisibility(View.VISIBLE);
                        } else {
                            iv_challenge_recoid.setVisibility(View.GONE);
                        }
                        // The flag is cleared before the dialog opens so that later refreshes,
                        // which also send message 0, do not show the share dialog again.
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
                    // A dialog shown on a finishing activity has no valid window, so it is skipped
                    // in that case.
                    if (!CustomHouseInfoActivity.this.isFinishing())
                        dialog.show();
                    break;
                case 2:
                    xscrollView.stopRefresh();
                    break;
                //房间详情获取失败
                case 3:
                    xscrollView.stopRefresh();
                    svProgressHUD.showInfoWithStatus("房间信息获取失败");
                    break;
                case 4:
                    // hasNext decides whether pull-up loading of the next member page is offered.
                    xscrollView.setPullLoadEnable(hasNext);
                    // A new adapter is set only when the list holds entries; with an empty list
                    // the previous adapter, or none, stays in place.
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
                    isJoin = true;
                    getInitdata();
                    String houseType;
                    // Any subtype other than D or U is reported as house_ud.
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
                case 10:
                    svProgressHUD.showInfoWithStatus("成功踢出");
                    getJoinPeopleList();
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
                    changeSuccessPunchClockStatus();
                    // The rotation is cancelled on success and on failure alike, and the room is
                    // reloaded so the punch state matches the server.
                    mYRotateAnimation.cancel();
                    getInitdata();
                    break;
                //打卡失败
                case 18:
                    svProgressHUD.showErrorWithStatus("打卡失败");
                    mYRotateAnimation.cancel();
                    getInitdata();
                    break;
                //加入房间：房主付费直接加入，否则进入支付页
                case 19:
                    if (myHouseBen != null) {
                        // An OPay room is joined at once; the break leaves the switch so the pay
                        // screen is not opened as well.
                        if (myHouseBen.getType().equals("OPay")) {
                            svProgressHUD.showWithStatus("正在加入中...");
                            tojoinHouse();
                            break;
                        }
                        Intent payIntent = new Intent(CustomHouseInfoActivity.this, AllPayActivity.class);
                        payIntent.putExtra("HOUSE_BEN", myHouseBen);
                        // The request code 19921018 must match the one checked when the pay screen
                        // returns.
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
                case 23:
                    // Unlike the refresh message, this one uses myHouseBen without a null check,
                    // so it must only be sent after the room data has arrived.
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
                case 24:
                    setDakaData();
                    break;
                case 27:
                    // The activity only closes here if the kick-out dialog was created.
                    if (tichudialog != null) {
                        tichudialog.dismiss();
                        finish();
                    }
                    break;
                // 上拉加载
                case 25:
                    // This relies on the adapter created for the first page, so it must never run
                    // before a non-empty first page has been shown.
                    joinPeopleAdapter.notifyDataSetChanged();
                    xscrollView.stopLoadMore();
                    xscrollView.setPullLoadEnable(hasNext);
                    break;

                case 26:
                    // Only a finished room ("DONE") leads to the result screen; in every other
                    // state this message does nothing.
                    if (myHouseBen != null && myHouseBen.getStatus().equals("DONE")) {
                        Intent mIntent = new Intent(CustomHouseInfoActivity.this, ChallengeResultActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The result screen reads the cached challenge id, which is -1 when
                        // nothing was cached.
                        int challengeId = CacheUtils.getInt(CustomHouseInfoActivity.this, "CUSTOM_HOUSE_ID", -1);
                        mIntent.putExtra("challengeId", challengeId + "");
                        // Only FAIL_NO_SIGN and FAIL are passed through; an empty result or any
                        // other value is reported as SUCCESS.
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
                        // customId must hold a decimal integer, or parseInt throws and the result
                        // screen is never opened.
                        int customHouseId = Integer.parseInt(customId);
                        mIntent.putExtra("customHouseId", customHouseId);
                        mIntent.putExtra("profit", myHouseBen.getProfit());
                        mIntent.putExtra("money", myHouseBen.getMoney());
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
     * Builds the punch-success text from the last punch and the room; it does nothing if the
     * activity is finishing or either the punch or the room is missing.
     */
    private void changeSuccessPunchClockStatus() {
        if (isFinishing()) return;
        if (mPunchClockBean == null) return;
        if (myHouseBen == null) return;
        String date = mPunchClockBean.date; // 20180105
        // The date must be in yyyyMMdd form with at least 8 characters, or substring throws;
        // "20180105" becomes "2018-01-05" for the week lookup.
        String strDate = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        String week = DateUtil.getChallengeWeek(strDate);
        String time = mPunchClockBean.time; // 23:45
        // "20180105" and "23:45" give "2018年01月05日 <week> 23:45", the text shown in the success
        // view.
        String punch_clock_des = date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日 " + week + " " + time;
        // 第几次打卡
        String punchedDays;
        // 房间名称
        String issue = myHouseBen.getRoom();
        if (myHouseBen.getSubType().equals("UD")) {
            // UD rooms take two punches a day, so the punch number n = times + 1 becomes a day
            // number: n = 1 gives 1, odd n gives n / 2 + 1 (n = 5 gives 3), even n gives n / 2 (n
            // = 4 gives 2). Other subtypes punch once a day, so n is the day.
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
}
