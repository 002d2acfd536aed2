/*
 * Shows one custom sleep-challenge room. It loads the room details and member list from the
 * server, draws a three-day window of wake-up and sleep punch slots, and lets the user join, punch
 * in, share the room, change the room password or, as owner, remove members. Joining goes through
 * a password check for locked rooms, or through a payment screen for rooms that are not OPay.
 * Every network call uses a BaseRequestObserver built in initRequests: its onSuccess parses the
 * JSON reply and posts an integer code to messageHandler, which changes the views on the main
 * thread. A successful room load, code 0, renders the page, fills owner fields from the local
 * database, fetches punch times and restarts the countdown. The six dayN status fields (0 not
 * started, 1 open, 2 punched, 3 failed) are written by bindHouseInfo and read by the clicks, the
 * back handling and fillPunchClockTimes.
 */
package com.brararen.idream.ui.challenge.custom.activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.challenge.HouseInfoBen;
import com.brararen.idream.data.network.model.challenge.JoinPeopleBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.record.activity.ChallengeResultActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.widget.animation.BlinkAnimation;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.mylistview.MyListView;
import com.brararen.idream.ui.widget.xscrollview.XScrollView;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.LoginUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.SnailLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatCardView;
import android.graphics.Bitmap;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.DateUtils2;
import android.os.Bundle;
import java.util.Random;
import io.reactivex.Observable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.animation.Animation;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import com.brararen.idream.utils.NetworkUtils2;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;
import com.brararen.idream.utils.AesCipher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.UserMemer;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.widget.BaseAdapter;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.view.XianHeiTextView;

/**
 * 定制挑战房间信息页
 */
public class CustomHouseInfoActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {

    /**
     * Holds the views of one member row, so JoinPeopleAdapter.getView looks them up once per
     * inflated row and then reuses them through the view tag.
     */
    class JoinPeopleViewHolder {
        private RelativeLayout rootLayout;
        private HeadImage headImage;
        private TextView nameText;
        private ImageView iconImage;
        private ImageView crownIcon;
        private TextView statusText;
    }

    private RelativeLayout joinedLayout;
    private ImageView backIcon;
    private LinearLayout bonusLayout;
    private TextView profitText;
    private TextView challengeTypeText;
    /**
     * Date label for the first of the three visible days. roomTypeLabel and roomDaysLabel, despite
     * their names, hold the second and third dates, and bindHouseInfo colors all three from the
     * slot statuses.
     */
    private TextView firstDateText;
    private LinearLayout llSleepHand;
    /**
     * Clickable slot images. bindHouseInfo sets each image together with the matching status
     * field, and onClick decides what a tap does from that field alone.
     */
    private ImageView day1UpState;
    private ImageView day1SleepState;
    private ImageView day2UpState;
    private ImageView day2SleepState;
    private ImageView day3UpState;
    private ImageView day3SleepState;
    private LinearLayout llZaoqiKa;
    private ImageView upFirstHand;
    private TextView upFirstText;
    private ImageView upSecondHand;
    private TextView upSecondText;
    private ImageView upThirdHand;
    private TextView upThirdText;
    private TextView roomTypeLabel;
    private ImageView calendarIcon;
    private TextView dateText;
    private TextView participantsText;
    /**
     * Starts from the IS_JOIN extra (true when absent). It becomes true after a successful join,
     * after a payment result, or when the status is failed. Once it is true, bindHouseInfo keeps
     * the join button hidden.
     */
    private boolean joined;
    /**
     * Room state shared by every handler and dialog. onCreate creates an empty instance, and
     * houseInfoRequest writes each load's fields into that same object, so references to it stay
     * valid across refreshes.
     */
    private HouseInfoBen houseInfo;
    /**
     * Holds the punch reminder dialog built by showSignNotifyDialog. The dialog's sign button
     * dismisses it through this field.
     */
    private AlertDialog passwordDialog;
    private boolean ownerMode;
    /**
     * Challenge record id copied from houseInfo when message 0 arrives. buildPunchRecordObservable
     * reads this field when it builds the record request.
     */
    private int challengeRecord;
    private String inviteCode;
    private String housePassword;
    private boolean fromNotification;
    private String shareUrl;
    private SkinCompatCardView ownerCard;
    private BaseRequestObserver houseInfoObserver;
    private BaseRequestObserver joinPeopleObserver;
    private BaseRequestObserver joinObserver;
    private BaseRequestObserver kickObserver;
    private BaseRequestObserver passwordObserver;
    private BaseRequestObserver punchObserver;
    private BaseRequestObserver ownerObserver;
    private BaseRequestObserver moreJoinPeopleObserver;
    private BaseRequestObserver quitObserver;
    private TextView progressText;
    private TextView goalText;
    private TextView labelText;
    private LinearLayout llUserInfo;
    private HeadImage ivOwnerIcon;
    private ImageView ivOwnerHeadMember;
    private TextView ownerNameText;
    private TextView ownerUidText;
    private TextView actionText;
    private TextView resetText;
    private Button actionButton;
    private LinearLayout downHandLayout;
    private LinearLayout coinLayout;
    private ImageView coinFirstIcon;
    private ImageView coinSecondIcon;
    private ImageView coinThirdIcon;
    /**
     * Result of the latest punch reply that came back as 200 OK. showPunchResult needs its
     * eight-digit date and its formatted time, and returns early while the field is null.
     */
    private PunchClockBean lastPunchClock;
    private MyListView joinPeopleList;
    /**
     * Rebuilt by message 4 only when the first member page has rows. Message 25 refreshes it after
     * later pages are appended to joinPeople.
     */
    private JoinPeopleAdapter joinPeopleAdapter;
    /**
     * Constructed in findViews rather than looked up from the layout. Its end listener reloads the
     * room, and startCountdown restarts it with the remaining time after each load.
     */
    private CountdownView countdownView;
    /**
     * Room id from the CUSTOM_ID extra. It is sent as the custom parameter by the join, check,
     * info, member and kick builders, and parsed to an int for the result page.
     */
    private String customId;
    /**
     * Login id read from preferences, or the literal default when none is stored. Request builders
     * send an empty user for default, and owner-only UI compares this value with
     * houseInfo.getOwner.
     */
    private String currentUserId;
    /**
     * Last animation created by startHandAnimation. stopHandAnimation does nothing until one
     * exists, then cancels this one instance whichever hand view it is given.
     */
    private TranslateAnimation handAnimation;
    private AlertDialog quitDialog;
    SVProgressHUD progressHud;
    InputMethodManager inputMethodManager;
    private ImageView backImage;
    private ImageView shareImage;
    private TextView titleText;
    private TextView subtitleText;
    private ImageView ivSettling;
    private TextView ownerText;
    private LinearLayout footerLayout;
    private TextView dateRangeText;
    private LinearLayout infoLayout;
    private TextView moneyText;
    private XScrollView scrollView;
    /**
     * Application context captured when the activity object is built. Analytics, network checks,
     * the punch request's preference read and two Glide loads use it instead of the activity.
     */
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Backing list of JoinPeopleAdapter. The first-page reply clears and refills it, and load-more
     * replies append to it. Both run on the main thread, because every request observes on
     * AndroidSchedulers.mainThread.
     */
    private List<JoinPeopleBean> joinPeople = new ArrayList<>();
    int upCount = 0;
    int downCount = 0;
    int successCount = 0;
    int failCount = 0;
    int signCount = 0;
    int missCount = 0;
    /**
     * Punch entries from the latest record reply. The list is cleared and refilled before message
     * 24 is sent, so fillPunchClockTimes indexes a complete list.
     */
    private List<PunchClockBean> punchClockList = new ArrayList<>();
    boolean isLoading = false;
    int page = 1;
    boolean hasMore = false;
    // 按消息码刷新页面状态
    private Handler messageHandler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that builds the activity,
        // which is the main thread. Request observers and the owner-info thread post codes here,
        // so every view change happens on the UI thread.
        @Override
        public void handleMessage(Message message) {
            // Codes: 0 room loaded; 1 to 3 other room-load outcomes; 4 and 25 member pages; 5 to 9
            // and 22 join outcomes; 10 to 13 kick outcomes; 14 to 16 password change; 17 and 18
            // punch outcome; 19 to 21 password check; 23 owner info; 24 punch times; 26 finished
            // challenge; 27 close the kicked notice.
            switch (message.what) {
                case 0:
                    if (houseInfo != null) {
                        // bindHouseInfo runs first. It may call finish or show the kicked notice
                        // and return early, but the owner load, record load and countdown below
                        // still run afterwards in either case.
                        bindHouseInfo();
                        loadOwnerInfo();
                        // The field is set before loadPunchRecord, because the record request
                        // reads challengeRecord from this field when it is built.
                        challengeRecord = houseInfo.getChallengeRecord();
                        loadPunchRecord("" + challengeRecord);
                        // remain goes to the countdown unchanged. A value of zero or less only
                        // stops and zeroes the view, so no reload is scheduled from it.
                        startCountdown(houseInfo.getRemain());
                        // The operation-record entry, the page analytics and the record link
                        // appear only for a user the server reports as joined. For anyone else the
                        // link is hidden.
                        if (houseInfo.isJoind()) {
                            ChallengeRecordUtils.saveChallengeOperation("获取定制挑战页面房间信息：" + houseInfo.getRoom(),
                                    null, null, null, null);
                            AnalyticsTracker.trackChallengePage(appContext, "CUSTOM", "SUCCESS");
                            challengeOperationRecordView.setVisibility(View.VISIBLE);
                        } else {
                            challengeOperationRecordView.setVisibility(View.GONE);
                        }
                        // Set from the IS_SHARE extra and cleared on the first successful load.
                        // The share dialog therefore opens once, after houseInfo has the unique id
                        // that showShareDialog checks for.
                        if (pendingDetailRefresh) {
                            pendingDetailRefresh = false;
                            showShareDialog();
                        }
                    }
                    break;
                case 1:
                    {
                        scrollView.stopRefresh();
                        final CustomAlertDialog dialog = new CustomAlertDialog(CustomHouseInfoActivity.this).build();
                        dialog.setCancelable(false);
                        dialog.setMessage("活动已开始，您无法查看");
                        dialog.setPositiveButton(getResources().getString(R.string.queding),
                                new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                dialog.dismiss();
                                CustomHouseInfoActivity.this.finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        if (!CustomHouseInfoActivity.this.isFinishing()) {
                            dialog.show();
                        }
                        progressHud.showInfoWithStatus("活动已开始\n您无法查看");
                        break;
                    }
                // record-has-failed only ends the pull-refresh spinner; the page keeps everything
                // it already shows.
                case 2:
                    scrollView.stopRefresh();
                    break;
                // Reached for any unmapped reply message, a JSON parse error, a transport failure
                // or a request that could not be built.
                case 3:
                    scrollView.stopRefresh();
                    progressHud.showInfoWithStatus("房间信息获取失败");
                    break;
                // First member page: load-more follows the server's hasNext flag. A new adapter is
                // attached only when the list has rows, and the view then scrolls to y 20.
                case 4:
                    scrollView.setPullLoadEnable(hasMore);
                    if (joinPeople.size() > 0) {
                        joinPeopleAdapter = new JoinPeopleAdapter();
                        joinPeopleList.setAdapter(joinPeopleAdapter);
                    }
                    scrollView.smoothScrollTo(0, 20);
                    break;
                // Join succeeded. The joining HUD is closed, joined is set and the room is
                // reloaded. Creation analytics are sent with source house_d for D, house_u for U
                // and house_ud for any other subType.
                case 5:
                    {
                        if (progressHud.isShowing()) {
                            progressHud.dismiss();
                        }
                        progressHud.showSuccessWithStatus("参加成功");
                        joined = true;
                        loadHouseInfo();
                        String source = houseInfo.getSubType().equals("D") ? "house_d"
                                : houseInfo.getSubType().equals("U") ? "house_u" : "house_ud";
                        AnalyticsTracker.trackCustomChallengeCreate(CustomHouseInfoActivity.this, source, "null", "house_oner_pay",
                                "" + houseInfo.getDays());
                        break;
                    }
                // Codes 6 to 9 close the joining HUD before showing why the join failed: already
                // in a running challenge, too late to join, room full (the no-sufficient reply),
                // or any other reply or failure.
                case 6:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("当前正在参加挑战");
                    break;
                case 7:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("开始前10分钟\n不可再加入");
                    break;
                case 8:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("该房间已满员");
                    break;
                case 9:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("加入失败");
                    break;
                // Kick accepted. Only the member list is reloaded, from page 1; the room details
                // stay as they were.
                case 10:
                    progressHud.showInfoWithStatus("成功踢出");
                    loadPeopleList();
                    break;
                // Codes 11 to 13 only show a HUD: no permission, the room has already started, or
                // any other reply or failure.
                case 11:
                    progressHud.showInfoWithStatus("无权限");
                    break;
                case 12:
                    progressHud.showInfoWithStatus("房间已经开始不允许踢人");
                    break;
                case 13:
                    progressHud.showInfoWithStatus("踢出失败");
                    break;
                // Password change accepted. changePasswordRequest has already stored the new
                // ciphertext in houseInfo, because it calls setPassword right after sending this
                // message and before the handler runs.
                case 14:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showSuccessWithStatus("密码修改成功");
                    break;
                case 15:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("无修改密码权限");
                    break;
                case 16:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("密码修改失败");
                    break;
                // Punch accepted. The success dialog opens, the pulse on the tapped slot stops,
                // and the room reloads so the slot states advance from the server's new times.
                case 17:
                    showPunchResult();
                    pulseAnimation.cancel();
                    loadHouseInfo();
                    break;
                // Every punch failure also cancels the pulse and reloads the room, so the slot
                // states come from the server again rather than staying in the tapped state.
                case 18:
                    progressHud.showInfoWithStatus("打卡失败");
                    pulseAnimation.cancel();
                    loadHouseInfo();
                    break;
                // Password verified. An OPay room joins directly. Any other type opens the payment
                // screen with the room, whose result returns to onActivityResult under request
                // code 1992.
                case 19:
                    if (houseInfo != null) {
                        if (houseInfo.getType().equals("OPay")) {
                            progressHud.showWithStatus("正在加入中...");
                            joinHouse();
                            break;
                        }
                        Intent intent = new Intent(CustomHouseInfoActivity.this, AllPayActivity.class);
                        intent.putExtra("HOUSE_BEN", houseInfo);
                        CustomHouseInfoActivity.this.startActivityForResult(intent, 1992);
                    }
                    break;
                // Codes 20 to 22 are HUD-only outcomes: wrong password, any other check failure,
                // and the join reply user-not-permit.
                case 20:
                    progressHud.showInfoWithStatus("密码错误");
                    break;
                case 21:
                    progressHud.showInfoWithStatus("验证失败");
                    break;
                case 22:
                    progressHud.showInfoWithStatus("请求被拒绝");
                    break;
                // Applies the fields loadOwnerInfo filled in on its background thread. The head
                // image loads only when a URL is present and falls back to the default head on
                // error; the member badge shows only when ownervip is 1.
                case 23:
                    if (!StringUtils2.isBlankText(houseInfo.getOwnerHead())) {
                        RequestOptions requestOptions = new RequestOptions().error(R.drawable.head);
                        Glide.with(appContext).load(houseInfo.getOwnerHead()).apply(requestOptions)
                                .into(ivOwnerIcon);
                    }
                    if (houseInfo.getOwnervip() == 1) {
                        ivOwnerHeadMember.setVisibility(View.VISIBLE);
                    } else {
                        ivOwnerHeadMember.setVisibility(View.GONE);
                    }
                    ownerNameText.setText(houseInfo.getOwnerName());
                    ownerUidText.setText(houseInfo.getOwnerUid());
                    break;
                // Posted after the punch-record reply has refilled punchClockList.
                case 24:
                    fillPunchClockTimes();
                    break;
                // A later member page was appended. The rows refresh, the load-more spinner ends,
                // and load-more is re-armed from hasNext.
                case 25:
                    joinPeopleAdapter.notifyDataSetChanged();
                    scrollView.stopLoadMore();
                    scrollView.setPullLoadEnable(hasMore);
                    break;
                // Sent by the adapter each time it binds the current user's row. Only when the
                // room is DONE does it open the result page with the record id saved under
                // CUSTOM_HOUSE_ID, or -1 if none was ever saved, and close this page.
                case 26:
                    if (houseInfo != null && !isFinishing() && houseInfo.getStatus().equals("DONE")) {
                        Intent intent = new Intent(CustomHouseInfoActivity.this, ChallengeResultActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("challengeId",
                                "" + PrefsUtils.getInt(CustomHouseInfoActivity.this, "CUSTOM_HOUSE_ID", -1));
                        // Status mapping: an empty status, or any status other than FAIL_NO_SIGN
                        // and FAIL, is sent as SUCCESS. The two fail values pass through
                        // unchanged.
                        if (!"".equals(currentUserStatus)) {
                            if (!currentUserStatus.equals("FAIL_NO_SIGN") && !currentUserStatus.equals("FAIL")) {
                                intent.putExtra("status", "SUCCESS");
                            } else {
                                intent.putExtra("status", currentUserStatus);
                            }
                        } else {
                            intent.putExtra("status", "SUCCESS");
                        }
                        intent.putExtra("days", houseInfo.getDays());
                        intent.putExtra("type", "CUSTOM");
                        intent.putExtra("subType", houseInfo.getSubType());
                        intent.putExtra("customHouseId", Integer.parseInt(customId));
                        intent.putExtra("profit", houseInfo.getProfit());
                        intent.putExtra("money", houseInfo.getMoney());
                        CustomHouseInfoActivity.this.startActivity(intent);
                        CustomHouseInfoActivity.this.finish();
                    }
                    break;
                // Posted two seconds after showTichuDialog. It closes the kicked notice and this
                // page together, and does nothing if that dialog was never created.
                case 27:
                    if (alertDialog2 != null) {
                        alertDialog2.dismiss();
                        CustomHouseInfoActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set from the IS_SHARE extra in onCreate and consumed by message 0, which opens the share
     * dialog once.
     */
    private boolean pendingDetailRefresh = false;
    private final String uniqueKey;
    boolean firstResume;

    /**
     * uniqueKey gets a fixed key string and firstResume starts true.
     */
    public CustomHouseInfoActivity() {
        uniqueKey = "USER_UNIQUE";
        firstResume = true;
    }

    /**
     * Builds the texts for the punch-success dialog from lastPunchClock and houseInfo. houseInfo
     * still holds the punch count from before this punch, because message 17 reloads the room only
     * after this call, hence the +1. UD rooms take two punches per day, so the day shown is (times
     * + 1) / 2 rounded up: times 0 and 1 show 1, times 2 and 3 show 2. Other rooms show times + 1.
     */
    private void showPunchResult() {
        // lastPunchClock is set only by a punch reply of 200 OK, so a page that never punched
        // returns here.
        if (isFinishing() || lastPunchClock == null || houseInfo == null) {
            return;
        }
        String dateStr = lastPunchClock.date;
        // Expects date to be an eight-digit year-month-day string; substring throws on anything
        // shorter. The slices give the dashed form that DateUtils3.weekdayName receives.
        String newDay = dateStr.substring(0, 4) + "-" + dateStr.substring(4, 6) + "-" + dateStr.substring(6, 8);
        String dayX = DateUtils3.weekdayName(newDay);
        String timeX = lastPunchClock.time;
        // The display text joins year, month and day with 年, 月 and 日, then adds the weekday and
        // the HH:mm punch time.
        String dateTime = dateStr.substring(0, 4) + "年" + dateStr.substring(4, 6) + "月" + dateStr.substring(6, 8) + "日 " + dayX + " " + timeX;
        String times = "";
        if (houseInfo.getSubType().equals("UD")) {
            if (houseInfo.getTimes() + 1 < 2) {
                times = houseInfo.getTimes() + 1 + "";
            } else {
                if ((houseInfo.getTimes() + 1) % 2 != 0) {
                    times = ((houseInfo.getTimes() + 1) / 2 + 1) + "";
                } else {
                    times = (houseInfo.getTimes() + 1) / 2 + "";
                }
            }

        } else {
            times = houseInfo.getTimes() + 1 + "";
        }
        final String room = houseInfo.getRoom();

        // When LoginUtils.isLoggedIn is true the full share dialog opens directly. Otherwise the
        // member upsell dialog comes first, and its show button leads to the same full dialog with
        // the same three texts.
        if (LoginUtils.isLoggedIn()) {
            showPunchSuccessDialog2(dateTime, room, times);
        } else {
            showPunchSuccessDialog(dateTime, room, times);
        }
    }

    /**
     * Full-screen dialog built from dialog_challenge_sign_success_vip, with three exits. Close is
     * tracked as CLOSE_NO_VIP. Show opens the full success dialog with the same texts. The member
     * button opens the membership page tagged Custom.
     */
    private void showPunchSuccessDialog(final String dateTime, final String room, final String times) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_challenge_sign_success_vip, null);
        dialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView because AlertDialog installs its own layout the first
        // time it is shown. Setting the content afterwards replaces that layout with the custom
        // view.
        dialog.show();

        // The display's full width and height become the content size, so the custom view covers
        // the whole screen instead of the dialog's default size.
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        int width = d.getWidth();
        int height = d.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 关闭弹窗
                SnailLogger.debug("关闭Pre打卡成功弹窗");
                AnalyticsTracker.trackChallengeSignSuccess(appContext, "CUSTOM", "CLOSE_NO_VIP");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.btn_show).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showPunchSuccessDialog2(dateTime, room, times);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.btn_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(CustomHouseInfoActivity.this, SnailMemberActivity.class);
                intent.putExtra("source", "Custom");
                startActivity(intent);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Returning true for every key consumes all of them, back included, so only the three
        // buttons can close this dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:// 屏蔽返回键
                        event.getRepeatCount();
                        break;
                }
                return true;
            }

        }); //监听返回事件
        SnailLogger.debug("弹出Pre打卡成功提示");
    }
    /**
     * The most recent full punch-success dialog. onDestroy dismisses it when it has been created.
     */
    private AlertDialog alertDialog;
    private LinearLayout containerLayout;
    /**
     * Slot status codes, shared by bindHouseInfo, onClick, onBackPressed and fillPunchClockTimes:
     * 0 not started, 1 open for punching, 2 punched, 3 failed.
     */
    int day2SleepStatus = 0;
    int day3UpStatus = 0;
    /**
     * Full-screen share card for a punch, showing the user's name, head and id from the local user
     * table, plus the punch date, room name and day count. Share hides the buttons, shows the tip
     * images, captures the container, shares the file and restores the views. Save writes a
     * capture to the gallery. The dialog is kept in alertDialog so onDestroy can dismiss it.
     */
    private void showPunchSuccessDialog2(String punchDate, final String houseName,String dayCount) {
        alertDialog = new AlertDialog.Builder(this,R.style.challenge_dialog).create();
        // Looks up the logged-in user's row by the LOGIN_USER preference. get(0) expects at least
        // one row, so an empty result throws before the dialog is shown.
        final String userId = PrefsUtils.getString(this, "LOGIN_USER", "default");
        List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder()
                .where(IDreamUserDao.Properties.Unique.eq(userId)).list();
        final IDreamUser user = users.get(0);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_punch_clock_success, null);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // 用 setContentView 替换对话框的布局，并让其铺满整个屏幕
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        alertDialog.setContentView(view, params);

        final RelativeLayout container = view.findViewById(R.id.rl_container);
        ImageView bg = view.findViewById(R.id.bg);
        final ImageView iv_share = view.findViewById(R.id.iv_share);
        final ImageView iv_close = view.findViewById(R.id.iv_close);
        HeadImage iv_userheader = view.findViewById(R.id.iv_userheader);
        final TextView tv_username = view.findViewById(R.id.tv_username);
        TextView tv_woniu_id = view.findViewById(R.id.tv_woniu_id);
        TextView tv_punch_clock_date = view.findViewById(R.id.tv_punch_clock_date);
        TextView tv_challenge_des = view.findViewById(R.id.tv_challenge_des);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        final LinearLayout ll_container = view.findViewById(R.id.ll_container);
        TextView tv_days = view.findViewById(R.id.tv_days);
        final ImageView iv_tips_left = view.findViewById(R.id.iv_tips_left);
        final ImageView iv_tips_right = view.findViewById(R.id.iv_tips_right);
        final ImageView iv_saveimage = view.findViewById(R.id.iv_saveimage);

        if (user != null) {
            String newName = user.getUserName();
            // A null or blank name falls back to the empty_name string resource.
            if (newName != null && !StringUtils2.isBlankText(newName)) {
                tv_username.setText(newName);
            } else {
                tv_username.setText(getResources().getString(R.string.empty_name));
            }
            DensityUtils.loadUserHead(user,iv_userheader);
            String woniu_id = user.getUId();
            // The user id is formatted into the official_challenge_book_id string resource.
            tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), woniu_id + ""));
        }
        tv_punch_clock_date.setText(punchDate);
        tv_challenge_des.setText("我在"+houseName+"房间参加自由定制挑战计划");
        tv_tips.setText("已坚持打卡");
        tv_days.setText(dayCount);
        tv_tips2.setText("天");

        // Close records the operation and tracks CLOSE. Because the key listener below swallows
        // back, this button is the only way out of the dialog.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtils.error("关闭打卡弹窗");
                //自由挑战成功结果页 - 关闭 - 点击
                ChallengeRecordUtils.saveChallengeOperation("关闭打卡成功页面", null, null, null, null);
                AnalyticsTracker.trackChallengeSignSuccess(appContext, "CUSTOM","CLOSE");
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Share captures the container with the controls hidden and the tip images shown, then
        // puts everything back. The shared picture therefore differs from what is on screen.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                iv_close.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                iv_saveimage.setVisibility(View.GONE);
                iv_tips_left.setVisibility(View.VISIBLE);
                iv_tips_right.setVisibility(View.VISIBLE);
                // The capture goes to a fixed file name in the picture directory, so each share
                // overwrites the previous image before ShareHelper reads it.
                ImageUtils.saveBitmapToFile(ImageUtils.captureView(container, 0), SnailSleepApplication.picsDir + "/official_sign_share.png");
                ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir + "/official_sign_share.png", "challenge_custom");
                iv_tips_left.setVisibility(View.GONE);
                iv_tips_right.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                iv_saveimage.setVisibility(View.VISIBLE);
                //自由挑战成功结果页 - 分享打卡成功页 - 点击（分享的时候）
                ChallengeRecordUtils.saveChallengeOperation("成功分享打卡成功页面", null, null, null, null);
                AnalyticsTracker.trackChallengeSignSuccess(appContext, "CUSTOM","SHARE");
                LogUtils.error("成功分享打卡成功页面");
                AnalyticsTracker.trackSignSuccessShare(appContext,"Custom");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Save captures the container as it is on screen, without the hide-and-restore step that
        // share performs, and hands the bitmap to the gallery helper under the CUSTOM tag.
        iv_saveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                shareView(container);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 拦截所有按键（包括返回键），弹窗只能通过关闭按钮关闭
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    if (event.getRepeatCount() == 0) {

                    } else {
                        return true;
                    }
                }
                return true;
            }
        });
        //自由挑战成功结果页面 - 弹出页面 - 展示
        ChallengeRecordUtils.saveChallengeOperation("弹出打卡成功页面", null, null, null, null);
        // Opening the dialog is recorded and tracked as OPEN once, right after its listeners are
        // attached.
        AnalyticsTracker.trackChallengeSignSuccess(appContext, "CUSTOM","OPEN");
        LogUtils.error("弹出打卡成功提示");


    }
    /**
     * Captures the given view into a bitmap and saves it to the gallery under CUSTOM.
     */
    private void shareView(View view) {
        Bitmap bitmap = ImageUtils.captureView(view, 0);
        ImageUtils.saveImageToGallery(CustomHouseInfoActivity.this, bitmap, "CUSTOM");
    }
    /**
     * Shows the room total after integer division by 100 in bindHouseInfo.
     */
    private TextView resetLayout;
    /**
     * Punch card container, visible only when the server reports the user as joined.
     */
    private SkinCompatCardView cardDakaContainer;
    private TextView moneyText2;
    private TextView roomDaysLabel;
    private TextView joinedCountText;
    private LinearLayout footerLayout2;
    private LinearLayout contentLayout;
    /**
     * bindHouseInfo assigns only the statuses its branch touches. The others keep their previous
     * values, starting at 0, which the failure sweep then turns into 3.
     */
    int day1SleepStatus = 0;
    int day3SleepStatus = 0;
    int day1UpStatus = 0;
    int day2UpStatus = 0;

    class PeopleViewHolder {
        private RelativeLayout itemLayout;
        private HeadImage headImage;
        private TextView nameText;
        private ImageView firstStateIcon;
        private ImageView secondStateIcon;
        private TextView infoText;
    }

    /**
     * Renders houseInfo into the page. It sets the title, joined count and total, then may finish
     * (not joined and DONE) or show the kicked notice and stop (KICKED). For a started room it
     * picks a three-day window from subType, times, signU or signD, isTstart and the end-time
     * checks; sets the slot images and statuses; marks unpunched slots of a failed challenge as
     * failed; and colors the date labels. It ends by filling the shared labels and reloading the
     * member list.
     */
    private void bindHouseInfo() {
        // Stops the pull-refresh spinner, since a render is the successful end of any room reload.
        scrollView.stopRefresh();
        titleText.setText(houseInfo.getName());
        joinedCountText.setText("" + houseInfo.getJoinedPerson());
        // Integer division by 100 drops the remainder; for example a total of 2550 shows 25.
        resetLayout.setText("" + houseInfo.getTotal() / 100);
        // A user who never joined a DONE room gets finish(), but rendering still continues below
        // on the closing activity.
        if (!houseInfo.isJoind() && houseInfo.getStatus().equals("DONE")) {
            finish();
        }
        // KICKED returns before the slot logic and before the member reload at the end;
        // showTichuDialog closes the page after two seconds.
        if (houseInfo.getStatus().equals("KICKED")) {
            showTichuDialog();
            return;
        }
        // Joined users see the punch card and owner info but never the join button. Other users
        // get the join button only while isAstart is false.
        if (houseInfo.isJoind()) {
            joinedLayout.setVisibility(View.VISIBLE);
            cardDakaContainer.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            llUserInfo.setVisibility(View.VISIBLE);
        } else {
            joinedLayout.setVisibility(View.GONE);
            cardDakaContainer.setVisibility(View.GONE);
            if (houseInfo.isAstart()) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }
            llUserInfo.setVisibility(View.GONE);
        }
        // 房间活动是否开始
        if (houseInfo.isAstart()) {
            // today comes from the server reply. It stands in for the device clock in every window
            // check and date label below.
            long now = houseInfo.getToday();
            String todayStr = DateUtils2.formatDate(now);
            // D rooms show the sleep row and its hand row and hide the wake rows. times picks
            // today's position in the window: 0 puts today first; 1 puts it second, or first again
            // once signD; 2 puts it third, or second once signD; above 2 it is always third.
            if (houseInfo.getSubType().equals("D")) {
                //早睡
                bonusLayout.setVisibility(View.VISIBLE);
                llSleepHand.setVisibility(View.VISIBLE);
                llZaoqiKa.setVisibility(View.GONE);
                footerLayout2.setVisibility(View.GONE);
                int times = houseInfo.getTimes();
                // For the slot holding today: isTstart gives status 1 and starts its hand.
                // Otherwise, once today reaches the value oneMinuteLaterMillis returns for today's
                // date plus the end time, the status is 3; before that it is 0. Later slots are 0
                // and earlier ones 2.
                if (times == 0) {
                    // 第一次打卡
                    if (houseInfo.isTstart()) {
                        day1SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                        day1SleepStatus = 1;//正在进行
                        startHandAnimation(ivSleepHand1);
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                        day1SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                        day1SleepStatus = 3;//失败
                    } else {
                        day1SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1SleepStatus = 0;//未开始
                    }
                    day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day2SleepStatus = 0;//未开始
                    day3SleepStatus = 0;//未开始
                    // Labels are formatDate output with every '-' replaced by '.'. plusDays and
                    // minusDays shift whole days from today, giving three consecutive dates.
                    String day1 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    String day2 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 1) {
                    // 第二次打卡
                    if (!houseInfo.isSignD()) {
                        // Tonight not yet signed: the second slot is the live one, and the window
                        // starts at yesterday.
                        if (houseInfo.isTstart()) {
                            day2SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                            day2SleepStatus = 1;//正在进行
                            startHandAnimation(ivSleepHand2);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                            day2SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                            day2SleepStatus = 3;//失败
                        } else {
                            day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day2SleepStatus = 0;//未开始
                        }
                        day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1SleepStatus = 2;//成功
                        day3SleepStatus = 0;//未开始
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day2 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        // Tonight already signed with one punch counted: that punch is today's, so
                        // today becomes the first, successful slot and the next two days are not
                        // started.
                        day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                        day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day2SleepStatus = 0;//未开始
                        day3SleepStatus = 0;//未开始
                        day1SleepStatus = 2;//成功
                        String day1 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day2 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    }
                } else if (times == 2) {
                    // 第三次打卡
                    if (!houseInfo.isSignD()) {
                        // Third punch not yet made tonight: the first two slots are done, and the
                        // third, today, takes the open, failed or not-started state.
                        if (houseInfo.isTstart()) {
                            day3SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                            day3SleepStatus = 1;//正在进行
                            startHandAnimation(ivSleepHand3);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                            day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                            day3SleepStatus = 3;//失败
                        } else {
                            day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day3SleepStatus = 0;//未开始
                        }
                        day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                        day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                        day1SleepStatus = 2;//成功
                        day2SleepStatus = 2;//成功
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                        String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                        day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1SleepStatus = 2;//成功
                        day2SleepStatus = 2;//成功
                        day3SleepStatus = 0;//未开始
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day2 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    }
                } else if (!houseInfo.isSignD()) {
                    // More than two punches and tonight not signed: the window is the last three
                    // days ending today, with the first two shown as punched.
                    if (houseInfo.isTstart()) {
                        day3SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                        day3SleepStatus = 1;//正在进行
                        startHandAnimation(ivSleepHand3);
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                        day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                        day3SleepStatus = 3;//失败
                    } else {
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3SleepStatus = 0;//未开始
                    }
                    day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 2;//成功
                    String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else {
                    // More than two punches and tonight signed: all three slots are punched and
                    // the window ends today.
                    day3SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 2;//成功
                    day3SleepStatus = 2;//成功
                    String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                }
            } else if (houseInfo.getSubType().equals("U")) {
                //早起
                bonusLayout.setVisibility(View.GONE);
                // U rooms mirror the D logic. They use signU, the wake end time endTimeU and the
                // wake row with its hand row; the sleep row is hidden.
                llZaoqiKa.setVisibility(View.VISIBLE);
                llSleepHand.setVisibility(View.GONE);
                footerLayout2.setVisibility(View.VISIBLE);
                // Same window rule as the D branch, driven by signU: with times 1 or 2 an existing
                // signU shifts today one slot earlier.
                int times = houseInfo.getTimes();
                if (times == 0) {
                    // 第一次打卡
                    if (houseInfo.isTstart()) {
                        day1UpState.setImageResource(R.drawable.zqjh_ks_shape);
                        day1UpStatus = 1;//正在进行
                        startHandAnimation(ivUpHand1);
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                        day1UpState.setImageResource(R.drawable.zqjh_sb_shape);
                        day1UpStatus = 3;//失败
                    } else {
                        day1UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1UpStatus = 0;//未开始
                    }
                    day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    day2UpStatus = 0;//未开始
                    day3UpStatus = 0;//未开始
                    String day1 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    String day2 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 1) {
                    // 第二次打卡
                    if (!houseInfo.isSignU()) {
                        if (houseInfo.isTstart()) {
                            day2UpState.setImageResource(R.drawable.zqjh_ks_shape);
                            day2UpStatus = 1;//正在进行
                            startHandAnimation(ivUpHand2);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                            day2UpState.setImageResource(R.drawable.zqjh_sb_shape);
                            day2UpStatus = 3;//失败
                        } else {
                            day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                            day2UpStatus = 0;//未开始
                        }
                        day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1UpStatus = 2;//成功
                        day3UpStatus = 0;//未开始
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day2 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        // Signed this morning with one punch counted: today is the first,
                        // successful slot.
                        day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1UpStatus = 2;//成功
                        day2UpStatus = 0;//未开始
                        day3UpStatus = 0;//未开始
                        String day1 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day2 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    }
                } else if (times == 2) {
                    // 第三次打卡
                    if (!houseInfo.isSignU()) {
                        if (houseInfo.isTstart()) {
                            day3UpState.setImageResource(R.drawable.zqjh_ks_shape);
                            day3UpStatus = 1;//正在进行
                            startHandAnimation(ivUpHand3);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                            day3UpState.setImageResource(R.drawable.zqjh_sb_shape);
                            day3UpStatus = 3;//失败
                        } else {
                            day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                            day3UpStatus = 0;//未开始
                        }
                        day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day1UpStatus = 2;//成功
                        day2UpStatus = 2;//成功
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                        String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1UpStatus = 2;//成功
                        day2UpStatus = 2;//成功
                        day3UpStatus = 0;//未开始
                        String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        String day2 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                        String day3 = DateUtils3.plusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    }
                } else if (!houseInfo.isSignU()) {
                    // More than two wake punches and none today: the last three days ending today,
                    // with today's slot live.
                    if (houseInfo.isTstart()) {
                        day3UpState.setImageResource(R.drawable.zqjh_ks_shape);
                        day3UpStatus = 1;//正在进行
                        startHandAnimation(ivUpHand3);
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                        day3UpState.setImageResource(R.drawable.zqjh_sb_shape);
                        day3UpStatus = 3;//失败
                    } else {
                        day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3UpStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else {
                    // More than two punches and today signed: all three wake slots are punched.
                    day3UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    day3UpStatus = 2;//成功
                    String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                }
            } else {
                //早睡早起
                bonusLayout.setVisibility(View.VISIBLE);
                // UD rooms show both rows. Each day has a wake punch and then a sleep punch, so
                // times 0 to 5 walk through up1, sleep1, up2, sleep2, up3 and sleep3. The labels
                // stay on the start date and the two days after it. From times 6 onward the window
                // slides so that it ends today.
                llZaoqiKa.setVisibility(View.VISIBLE);
                llSleepHand.setVisibility(View.VISIBLE);
                footerLayout2.setVisibility(View.VISIBLE);
                // Hour of today, taken as the text before the first colon of
                // DateUtils2.formatTime, so 22:10 gives 22. Sleep slots open only for hours 21 to
                // 23, and wake slots only for hours 5 to 8.
                int nowTime = Integer.parseInt(DateUtils2.formatTime(now).split(":")[0]);
                int times = houseInfo.getTimes();
                // times 0: the first wake slot is live under the same open, failed or not-started
                // rule, and every other slot in both rows is not started.
                if (times == 0) {
                    // 第一次打卡
                    if (houseInfo.isTstart()) {
                        day1UpState.setImageResource(R.drawable.zqjh_ks_shape);
                        day1UpStatus = 1;//正在进行
                        startHandAnimation(ivUpHand1);
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                        day1UpState.setImageResource(R.drawable.zqjh_sb_shape);
                        day1UpStatus = 3;//失败
                    } else {
                        day1UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1UpStatus = 0;//未开始
                    }
                    day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    day2UpStatus = 0;//未开始
                    day3UpStatus = 0;//未开始
                    day1SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day2SleepStatus = 0;//未开始
                    day3SleepStatus = 0;//未开始
                    day1SleepStatus = 0;//未开始
                    // startDate holds the 年, 月 and 日 markers added by houseInfoRequest. Swapping
                    // them for '-' gives the form that plusDays receives, and the results are
                    // shown with '.' separators.
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 1) {
                    // 第二次打卡
                    if (houseInfo.isTstart()) {
                        // times 1 is the first sleep punch. It opens only when isTstart is true
                        // and the hour is 21 to 23. Otherwise it becomes 3 once today passes the
                        // sleep end plus one minute, and stays 0 before that.
                        if (nowTime >= 21 && nowTime <= 23) {
                            day1SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                            day1SleepStatus = 1;//正在进行
                            startHandAnimation(ivSleepHand1);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                            day1SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                            day1SleepStatus = 3;//失败
                        } else {
                            day1SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day1SleepStatus = 0;//未开始
                        }
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                        day1SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                        day1SleepStatus = 3;//失败
                    } else {
                        day1SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day1SleepStatus = 0;//未开始
                    }
                    // With one punch counted, day one's wake slot is punched; every slot after the
                    // first sleep one is not started.
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 0;//未开始
                    day3UpStatus = 0;//未开始
                    day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day2SleepStatus = 0;//未开始
                    day3SleepStatus = 0;//未开始
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 2) {
                    // 第三次打卡
                    if (houseInfo.isTstart()) {
                        // times 2 is the second wake punch. It opens for hours 5 to 8 while
                        // isTstart is true. An existing signU keeps it at 0. Otherwise it fails
                        // after the wake end plus one minute.
                        if (nowTime >= 5 && nowTime <= 8) {
                            day2UpState.setImageResource(R.drawable.zqjh_ks_shape);
                            day2UpStatus = 1;//正在进行
                            startHandAnimation(ivUpHand2);
                        } else if (houseInfo.isSignU()) {
                            day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                            day2UpStatus = 0;//未开始
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                            day2UpState.setImageResource(R.drawable.zqjh_sb_shape);
                            day2UpStatus = 3;//失败
                        } else {
                            day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                            day2UpStatus = 0;//未开始
                        }
                    } else if (houseInfo.isSignU()) {
                        day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day2UpStatus = 0;//未开始
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                        day2UpState.setImageResource(R.drawable.zqjh_sb_shape);
                        day2UpStatus = 3;//失败
                    } else {
                        day2UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day2UpStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    day1UpStatus = 2;//成功
                    day3UpStatus = 0;//未开始
                    day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 0;//未开始
                    day3SleepStatus = 0;//未开始
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 3) {
                    // 第四次打卡
                    if (houseInfo.isTstart()) {
                        // times 3 is the second sleep punch, opened by the same hour 21 to 23 rule
                        // as the first.
                        if (nowTime >= 21 && nowTime <= 23) {
                            day2SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                            day2SleepStatus = 1;//正在进行
                            startHandAnimation(ivSleepHand2);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                            day2SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                            day2SleepStatus = 3;//失败
                        } else {
                            day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day2SleepStatus = 0;//未开始
                        }
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                        day2SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                        day2SleepStatus = 3;//失败
                    } else {
                        day2SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day2SleepStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    day3UpStatus = 0;//未开始
                    day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day1SleepStatus = 2;//成功
                    day3SleepStatus = 0;//未开始
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 4) {
                    // 第五次打卡
                    if (houseInfo.isTstart()) {
                        // times 4 is the third wake punch, with the same hour 5 to 8 rule and the
                        // same signU handling as times 2.
                        if (nowTime >= 5 && nowTime <= 8) {
                            day3UpState.setImageResource(R.drawable.zqjh_ks_shape);
                            day3UpStatus = 1;//正在进行
                            startHandAnimation(ivUpHand3);
                        } else if (houseInfo.isSignU()) {
                            day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                            day3UpStatus = 0;//未开始
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                            day3UpState.setImageResource(R.drawable.zqjh_sb_shape);
                            day3UpStatus = 3;//失败
                        } else {
                            day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                            day3UpStatus = 0;//未开始
                        }
                    } else if (houseInfo.isSignU()) {
                        day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3UpStatus = 0;//未开始
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                        day3UpState.setImageResource(R.drawable.zqjh_sb_shape);
                        day3UpStatus = 3;//失败
                    } else {
                        day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3UpStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 2;//成功
                    day3SleepStatus = 0;//未开始
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else if (times == 5) {
                    // 第六次打卡
                    if (houseInfo.isTstart()) {
                        // times 5 is the last sleep punch within the first three days. Every wake
                        // slot and the first two sleep slots are punched.
                        if (nowTime >= 21 && nowTime <= 23) {
                            day3SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                            day3SleepStatus = 1;//正在进行
                            startHandAnimation(ivSleepHand3);
                        } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                            day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                            day3SleepStatus = 3;//失败
                        } else {
                            day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day3SleepStatus = 0;//未开始
                        }
                    } else if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                        day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                        day3SleepStatus = 3;//失败
                    } else {
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3SleepStatus = 0;//未开始
                    }
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day3UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    day3UpStatus = 2;//成功
                    day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 2;//成功
                    String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                    String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                    String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                } else {
                    // From times 6 on, only day three changes. With an open window and no wake
                    // punch yet, day three's wake slot opens. Once the wake punch is done, the
                    // sleep slot opens during hours 21 to 23, or shows 2 once signD. Without an
                    // open window, each part fails after its end plus one minute unless it is
                    // signed.
                    if (houseInfo.isTstart()) {
                        if (!houseInfo.isSignU()) {
                            day3UpState.setImageResource(R.drawable.zqjh_ks_shape);
                            day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                            day3UpStatus = 1;//正在进行
                            day3SleepStatus = 0;//未开始
                            startHandAnimation(ivUpHand3);
                        } else {
                            if (!houseInfo.isSignD()) {
                                if (nowTime >= 21 && nowTime <= 23) {
                                    day3SleepState.setImageResource(R.drawable.zqjh_ks_shape);
                                    day3SleepStatus = 1;//正在进行
                                    startHandAnimation(ivSleepHand3);
                                } else {
                                    day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                                    day3SleepStatus = 0;//未开始
                                }
                            } else {
                                day3SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                                day3SleepStatus = 2;//成功
                            }
                            day3UpState.setImageResource(R.drawable.zqjh_cg_shape);
                            day3UpStatus = 2;//成功
                        }
                    } else if (!houseInfo.isSignU()) {
                        // No wake punch today and no open window: the wake slot fails after the
                        // wake end plus one minute, and the sleep slot stays not started.
                        if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeU())) {
                            day3UpState.setImageResource(R.drawable.zqjh_sb_shape);
                            day3UpStatus = 3;//失败
                        } else {
                            day3UpState.setImageResource(R.drawable.zqjh_wks_shape);
                            day3UpStatus = 0;//未开始
                        }
                        day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                        day3SleepStatus = 0;//未开始
                    } else {
                        // Wake done today with no open window: the sleep slot is punched if signD,
                        // failed after the sleep end plus one minute, or not started before it.
                        day3UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        day3UpStatus = 2;//成功
                        if (!houseInfo.isSignD()) {
                            if (houseInfo.getToday() >= DateUtils2.oneMinuteLaterMillis(todayStr + " " + houseInfo.getEndTimeD())) {
                                day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                                day3SleepStatus = 3;//失败
                            } else {
                                day3SleepState.setImageResource(R.drawable.zqjh_wks_shape);
                                day3SleepStatus = 0;//未开始
                            }
                        } else {
                            day3SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                            day3SleepStatus = 2;//成功
                        }
                    }
                    // Days one and two of the sliding window are always complete here, because six
                    // or more punches have been counted.
                    day1UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1UpStatus = 2;//成功
                    day2UpStatus = 2;//成功
                    day1SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                    day1SleepStatus = 2;//成功
                    day2SleepStatus = 2;//成功
                    // The sliding window ends on today: today minus two, today minus one, today.
                    String day1 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 2).replace("-", ".");
                    String day2 = DateUtils3.minusDays(DateUtils2.formatDate(houseInfo.getToday()), 1).replace("-", ".");
                    String day3 = DateUtils2.formatDate(houseInfo.getToday()).replace("-", ".");
                    firstDateText.setText(day1);
                    roomTypeLabel.setText(day2);
                    roomDaysLabel.setText(day3);
                }
            }

            // 挑战失败时，未成功的打卡都显示为失败
            if (houseInfo.getStatus().equals("FAIL_NO_SIGN") || houseInfo.getStatus().equals("FAIL")) {
                // For a failed challenge the labels are recomputed from startDate and times
                // instead of today, and every slot not punched becomes failed.
                if (houseInfo.getSubType().equals("UD")) {
                    // UD rooms with fewer than six punches keep the first three days of the
                    // challenge.
                    if (houseInfo.getTimes() < 6) {
                        String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        String day1;
                        String day2;
                        String day3;
                        // times 6 resets both day-three statuses to 0, so the sweep below marks
                        // them as failed.
                        if (houseInfo.getTimes() == 6) {
                            day3UpStatus = 0;
                            day3SleepStatus = 0;
                        }
                        // Odd times means the middle day's wake punch was made but not its sleep
                        // punch; even times means both were made.
                        if (houseInfo.getTimes() % 2 != 0) {
                            day2UpStatus = 2;//成功
                            day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                            day2SleepStatus = 0;//未开始
                        } else {
                            day2UpStatus = 2;//成功
                            day2SleepStatus = 2;//成功
                            day2SleepState.setImageResource(R.drawable.zqjh_cg_shape);
                            day2UpState.setImageResource(R.drawable.zqjh_cg_shape);
                        }
                        // first is the number of days begun, times halved and rounded up. times 7
                        // gives 3 + 1 = 4, so the labels are start+2, start+3 and start+4. times 6
                        // gives 3, so the labels are start+1 to start+3.
                        int first = houseInfo.getTimes() / 2 + houseInfo.getTimes() % 2;
                        day1 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first - 2).replace("-", ".");
                        day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first - 1).replace("-", ".");
                        day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    }
                } else {
                    // Single-type rooms take one punch per day. With fewer than three punches the
                    // first three challenge days are shown.
                    if (houseInfo.getTimes() < 3) {
                        String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", ".");
                        String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
                        String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");

                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                    } else {
                        // The window ends at the day after the last punch: times 7 shows start+4,
                        // start+5 and start+6, and times 3 shows start, start+1 and start+2.
                        int first = houseInfo.getTimes();
                        String day1 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first - 3).replace("-", ".");
                        String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first - 2).replace("-", ".");
                        String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), first - 1).replace("-", ".");
                        firstDateText.setText(day1);
                        roomTypeLabel.setText(day2);
                        roomDaysLabel.setText(day3);
                        // times 3 clears day three of the room's own row, so the sweep below marks
                        // it as failed.
                        if (houseInfo.getTimes() == 3) {
                            if (houseInfo.getSubType().equals("U")) {
                                day3UpStatus = 0;
                            } else {
                                day3SleepStatus = 0;
                            }
                        }
                    }
                }
                // Sweep: every status other than 2 becomes 3 with the fail image. This covers both
                // rows, including a row the room type hides.
                if (day1SleepStatus != 2) {
                    day1SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                    day1SleepStatus = 3;//失败
                }
                if (day2SleepStatus != 2) {
                    day2SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                    day2SleepStatus = 3;//失败
                }
                if (day3SleepStatus != 2) {
                    day3SleepState.setImageResource(R.drawable.zqjh_sb_shape);
                    day3SleepStatus = 3;//失败
                }
                if (day1UpStatus != 2) {
                    day1UpState.setImageResource(R.drawable.zqjh_sb_shape);
                    day1UpStatus = 3;//失败
                }
                if (day2UpStatus != 2) {
                    day2UpState.setImageResource(R.drawable.zqjh_sb_shape);
                    day2UpStatus = 3;//失败
                }
                if (day3UpStatus != 2) {
                    day3UpState.setImageResource(R.drawable.zqjh_sb_shape);
                    day3UpStatus = 3;//失败
                }
            }
            // Started rooms show the settling badge when the status is SETTLING, and the
            // in-progress badge otherwise.
            if (houseInfo.getStatus().equals("SETTLING")) {
                ivSettling.setImageResource(R.drawable.zqjh_jsz_shape);
            } else {
                ivSettling.setImageResource(R.drawable.cjwc_jxz_bq_pic);
            }
            // Each label's color follows its day's two statuses, checked in the order 1, then 2,
            // then 3; a day with neither set stays in the not-started color. For example, up 2
            // with sleep 3 gives the success color.
            if (day1UpStatus == 1 || day1SleepStatus == 1) {
                firstDateText.setTextColor(getColorCompat(R.color.custom_challenge_text_running_color));
            } else if (day1UpStatus == 2 || day1SleepStatus == 2) {
                firstDateText.setTextColor(getColorCompat(R.color.custom_challenge_text_success_color));
            } else if (day1UpStatus == 3 || day1SleepStatus == 3) {
                firstDateText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            } else {
                firstDateText.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
            }
            if (day2UpStatus == 1 || day2SleepStatus == 1) {
                roomTypeLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_running_color));
            } else if (day2UpStatus == 2 || day2SleepStatus == 2) {
                roomTypeLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_success_color));
            } else if (day2UpStatus == 3 || day2SleepStatus == 3) {
                roomTypeLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            } else {
                roomTypeLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
            }
            if (day3UpStatus == 1 || day3SleepStatus == 1) {
                roomDaysLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_running_color));
            } else if (day3UpStatus == 2 || day3SleepStatus == 2) {
                roomDaysLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_success_color));
            } else if (day3UpStatus == 3 || day3SleepStatus == 3) {
                roomDaysLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            } else {
                roomDaysLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
            }

            // No punches yet shows the start prompt; after that, a random line from
            // punch_clock_success is shown.
            if (houseInfo.getTimes() == 0) {
                dateText.setText("打卡已开始，请点击打卡按钮进行打卡");
            } else {
                dateText.setText(getRandomPunchSuccessText());
            }

            // A failed user gets the out-of-challenge text, which overrides the line set just
            // above, the fail icon, and no settling badge.
            if (houseInfo.getStatus().equals("FAIL_NO_SIGN") || houseInfo.getStatus().equals("FAIL")) {
                backIcon.setVisibility(View.VISIBLE);
                actionText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                dateText.setText("本次挑战您已出局");
                ivSettling.setVisibility(View.GONE);
            } else {
                actionText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
                ivSettling.setVisibility(View.VISIBLE);
            }

        } else {
            // 未开始
            actionText.setVisibility(View.VISIBLE);
            // Before start, the invite text and the day list show. The badge switches to the
            // not-started image, and the rows follow subType as in the started branch.
            contentLayout.setVisibility(View.VISIBLE);
            ivSettling.setImageResource(R.drawable.cjwc_wks_bg_pic);
            if (houseInfo.getSubType().equals("U")) {
                bonusLayout.setVisibility(View.GONE);
                llZaoqiKa.setVisibility(View.VISIBLE);
            } else if (houseInfo.getSubType().equals("D")) {
                bonusLayout.setVisibility(View.VISIBLE);
                llZaoqiKa.setVisibility(View.GONE);
            } else {
                bonusLayout.setVisibility(View.VISIBLE);
                llZaoqiKa.setVisibility(View.VISIBLE);
            }
            // Only D rooms show the sleep start time in the prompt. U and UD rooms show the wake
            // start time, which for UD is the first punch of day one.
            if (houseInfo.getSubType().equals("D")) {
                dateText.setText("请在" + houseInfo.getStartDate() + houseInfo.getStartTimeD() + "开始打卡");
            } else {
                dateText.setText("请在" + houseInfo.getStartDate() + houseInfo.getStartTimeU() + "开始打卡");
            }
            // In OPay rooms only the owner sees the invite text; in every other room type everyone
            // sees it.
            if (houseInfo.getType().equals("OPay")) {
                if (currentUserId.equals(houseInfo.getOwner())) {
                    actionText.setVisibility(View.VISIBLE);
                } else {
                    actionText.setVisibility(View.GONE);
                }
            } else {
                actionText.setVisibility(View.VISIBLE);
            }

            String day1 = houseInfo.getStartDate().replace("年", ".").replace("月", ".").replace("日", "");
            String day2 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 1).replace("-", ".");
            String day3 = DateUtils3.plusDays(houseInfo.getStartDate().replace("年", "-").replace("月", "-").replace("日", "-"), 2).replace("-", ".");
            firstDateText.setText(day1);
            roomTypeLabel.setText(day2);
            roomDaysLabel.setText(day3);
            // Before start, all three dates use the not-started color whatever the status fields
            // hold.
            firstDateText.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
            roomTypeLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
            roomDaysLabel.setTextColor(getColorCompat(R.color.custom_challenge_text_nostart_color));
        }
        // Shared labels filled for every room state after the started and not-started branches.
        subtitleText.setText("房间ID:" + houseInfo.getRoom());
        // The type line, punch-time line, icon and label are chosen by subType. Any value other
        // than D or U is treated as the combined type.
        if (houseInfo.getSubType().equals("D")) {
            challengeTypeText.setText("挑战类型：早睡");
            moneyText.setText("打卡时间：" + houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + " 睡觉");
            calendarIcon.setImageResource(R.drawable.cjtzfj_zs_new_icon);
            labelText.setText("早睡");
        } else if (houseInfo.getSubType().equals("U")) {
            challengeTypeText.setText("挑战类型：早起");
            moneyText.setText("打卡时间：" + houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + " 起床");
            calendarIcon.setImageResource(R.drawable.cxfjjg_zq_icon);
            labelText.setText("早起");
        } else {
            challengeTypeText.setText("挑战类型：早睡早起");
            moneyText.setText("打卡时间：" + houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + " 起床"
                    + "    " + houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + "睡觉");
            calendarIcon.setImageResource(R.drawable.cxfjjg_zszq_icon);
            labelText.setText("早睡早起");
        }
        // substring(5) drops the year and its 年 marker from the stored yyyy年MM月dd日 form, leaving
        // MM月dd日 for both ends.
        dateRangeText.setText("挑战日期：" + houseInfo.getStartDate().substring(5) + "-" + houseInfo.getEndDate().substring(5) + "（" + houseInfo.getDays() + "天）");
        // money is divided by 100 with integer division. The suffix tells who pays: the owner in
        // OPay rooms, everyone otherwise.
        if (houseInfo.getType().equals("OPay")) {
            moneyText2.setText("挑战基金：" + houseInfo.getMoney() / 100 + "元/人（房主付钱）");
        } else {
            moneyText2.setText("挑战基金：" + houseInfo.getMoney() / 100 + "元/人（大家付钱）");
        }
        participantsText.setText("参与者（" + houseInfo.getJoinedPerson() + "人）");

        // A failed status counts as joined for the button check, so a failed user never gets the
        // join button back.
        if (houseInfo.getStatus().equals("FAIL_NO_SIGN") || houseInfo.getStatus().equals("FAIL")) {
            joined = true;
        }
        if (joined) {
            actionButton.setVisibility(View.GONE);
        }
        // Locked rooms hide the share icon. The owner check that follows can show it again.
        if (houseInfo.isLocked()) {
            shareImage.setVisibility(View.GONE);
        } else {
            shareImage.setVisibility(View.VISIBLE);
        }
        // Runs after the lock check so the owner always sees shareImage, even in a locked room.
        if (currentUserId.equals(houseInfo.getOwner())) {
            ownerText.setVisibility(View.VISIBLE);
            shareImage.setVisibility(View.VISIBLE);
        } else {
            ownerText.setVisibility(View.GONE);
        }

        // Every completed render reloads the member list from page 1, which also resets pageIndex.
        loadPeopleList();
    }
    /**
     * From the IS_JOIN_OTHER extra. When it is true, the join button only shows a HUD note and no
     * request is sent.
     */
    private boolean challengeInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the intent extras, creates the empty houseInfo and the request observers, then
        // binds views, listeners and the pulse. No load starts here; onResume, which always
        // follows onCreate, sends the first room request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_house_info);
        customId = getIntent().getStringExtra("CUSTOM_ID");
        // IS_JOIN defaults to true when the extra is missing.
        joined = getIntent().getBooleanExtra("IS_JOIN", true);
        // IS_SHARE asks for the share dialog after the first successful load.
        pendingDetailRefresh = getIntent().getBooleanExtra("IS_SHARE", false);
        challengeInProgress = getIntent().getBooleanExtra("IS_JOIN_OTHER", false);
        // Falls back to the literal default, which the request builders turn into an empty user.
        currentUserId = PrefsUtils.getString(this, "LOGIN_USER", "default");
        progressHud = new SVProgressHUD(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Placeholder until the first room reply fills its fields in place.
        houseInfo = new HouseInfoBen();
        // initRequests must run before any load, because every loader subscribes one of the
        // observer fields it creates.
        initRequests();
        findViews();
        setListeners();
        initAnimation();
    }

    // Picks a random punch-clock success text; empty when finishing or the entry is missing
    private String getRandomPunchSuccessText() {
        if (!isFinishing()) {
            String[] stringArray = getResources().getStringArray(R.array.punch_clock_success);
            // The index falls in [0, length), so an empty array would make nextInt throw.
            String text = stringArray[new Random().nextInt(stringArray.length)];
            // The literal string null is treated like a missing entry and returns an empty text.
            return text == null || "null".equals(text) ? "" : text;
        }
        return "";
    }

    // Fills the punch-clock time slots and marks slots whose status is 3 as out
    private void fillPunchClockTimes() {
        // Nothing is placed when the record list is empty, but the failed-slot pass below still
        // runs.
        if (punchClockList.size() > 0) {
            int times;
            // With no punches counted by the room, the list size is used; otherwise slots are
            // indexed back from the room's times value.
            if (houseInfo.getTimes() == 0) {
                times = punchClockList.size();
            } else {
                times = houseInfo.getTimes();
            }
            // U rooms: with three or more punches, signU makes the window end at the latest entry
            // (times 4 uses indexes 1 to 3). Without signU the third slot stays empty and the
            // window uses indexes 2 and 3.
            if (houseInfo.getSubType().equals("U")) {
                if (times == 1) {
                    progressText.setText(punchClockList.get(0).time);
                } else if (times == 2) {
                    progressText.setText(punchClockList.get(0).time);
                    goalText.setText(punchClockList.get(1).time);
                } else {
                    if (houseInfo.isSignU()) {
                        progressText.setText(punchClockList.get(times - 3).time);
                        goalText.setText(punchClockList.get(times - 2).time);
                        coinText.setText(punchClockList.get(times - 1).time);
                    } else {
                        progressText.setText(punchClockList.get(times - 2).time);
                        goalText.setText(punchClockList.get(times - 1).time);
                        coinText.setText("");
                    }
                }
            } else if (houseInfo.getSubType().equals("D")) {
                // D rooms follow the same rule with signD and the sleep time texts.
                if (times == 1) {
                    downFirstText.setText(punchClockList.get(0).time);
                } else if (times == 2) {
                    downFirstText.setText(punchClockList.get(0).time);
                    downSecondText.setText(punchClockList.get(1).time);
                } else {
                    if (houseInfo.isSignD()) {
                        downFirstText.setText(punchClockList.get(times - 3).time);
                        downSecondText.setText(punchClockList.get(times - 2).time);
                        downThirdText.setText(punchClockList.get(times - 1).time);
                    } else {
                        downFirstText.setText(punchClockList.get(times - 2).time);
                        downSecondText.setText(punchClockList.get(times - 1).time);
                        downThirdText.setText("");
                    }
                }
            } else {
                // UD texts alternate rows: progressText, downFirstText, goalText, downSecondText,
                // coinText and downThirdText are up1, sleep1, up2, sleep2, up3 and sleep3, filled
                // in punch order for times 1 to 5.
                if (times == 1) {
                    progressText.setText(punchClockList.get(0).time);
                } else if (times == 2) {
                    progressText.setText(punchClockList.get(0).time);
                    downFirstText.setText(punchClockList.get(1).time);
                } else if (times == 3) {
                    progressText.setText(punchClockList.get(0).time);
                    downFirstText.setText(punchClockList.get(1).time);
                    goalText.setText(punchClockList.get(2).time);
                } else if (times == 4) {
                    progressText.setText(punchClockList.get(0).time);
                    downFirstText.setText(punchClockList.get(1).time);
                    goalText.setText(punchClockList.get(2).time);
                    downSecondText.setText(punchClockList.get(3).time);
                } else if (times == 5) {
                    progressText.setText(punchClockList.get(0).time);
                    downFirstText.setText(punchClockList.get(1).time);
                    goalText.setText(punchClockList.get(2).time);
                    downSecondText.setText(punchClockList.get(3).time);
                    coinText.setText(punchClockList.get(4).time);
                } else {
                    // From six punches: no wake today fills four slots from the last four entries;
                    // a wake without a sleep fills five; both fill all six. times 7 with signU and
                    // without signD uses indexes 2 to 6.
                    if (!houseInfo.isSignU()) {
                        progressText.setText(punchClockList.get(times - 4).time);
                        downFirstText.setText(punchClockList.get(times - 3).time);
                        goalText.setText(punchClockList.get(times - 2).time);
                        downSecondText.setText(punchClockList.get(times - 1).time);
                        coinText.setText("");
                        downThirdText.setText("");
                    } else if (!houseInfo.isSignD()) {
                        progressText.setText(punchClockList.get(times - 5).time);
                        downFirstText.setText(punchClockList.get(times - 4).time);
                        goalText.setText(punchClockList.get(times - 3).time);
                        downSecondText.setText(punchClockList.get(times - 2).time);
                        coinText.setText(punchClockList.get(times - 1).time);
                        downThirdText.setText("");
                    } else {
                        progressText.setText(punchClockList.get(times - 6).time);
                        downFirstText.setText(punchClockList.get(times - 5).time);
                        goalText.setText(punchClockList.get(times - 4).time);
                        downSecondText.setText(punchClockList.get(times - 3).time);
                        coinText.setText(punchClockList.get(times - 2).time);
                        downThirdText.setText(punchClockList.get(times - 1).time);
                    }
                }
            }
        }
        // Afterwards, any slot with status 3 shows the out text in the fail color and its hand
        // stops. This overrides any time set above.
        if (day1UpStatus == 3) {
            progressText.setText(getResources().getString(R.string.out));
            progressText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(ivUpHand1);
        }
        if (day2UpStatus == 3) {
            goalText.setText(getResources().getString(R.string.out));
            goalText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(ivUpHand2);
        }
        if (day3UpStatus == 3) {
            coinText.setText(getResources().getString(R.string.out));
            coinText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(ivUpHand3);
        }
        if (day1SleepStatus == 3) {
            downFirstText.setText(getResources().getString(R.string.out));
            downFirstText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(ivSleepHand1);
        }
        if (day2SleepStatus == 3) {
            downSecondText.setText(getResources().getString(R.string.out));
            downSecondText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(ivSleepHand2);
        }
        if (day3SleepStatus == 3) {
            downThirdText.setText(getResources().getString(R.string.out));
            downThirdText.setTextColor(getColorCompat(R.color.custom_challenge_text_fail_color));
            stopHandAnimation(ivSleepHand3);
        }
    }
    /**
     * Time texts for the third wake slot and for the three sleep slots, bound in findViews.
     */
    private TextView coinText;
    private TextView downFirstText, downSecondText, downThirdText;
    /**
     * Ciphertext of the new password. createResetPasswordRequest reads it from this field, and it
     * is copied into houseInfo once the server accepts it.
     */
    private String encryptedNewPassword;
    /**
     * Ciphertext of the password typed to join a locked room. The check request reads it, and it
     * is kept in houseInfo after an OK so the join request can send it.
     */
    private String encryptedCheckPassword;
    private BaseRequestObserver punchClockRequest;
    private BaseRequestObserver changePasswordRequest;
    private BaseRequestObserver checkPasswordObserver;
    private BaseRequestObserver joinHouseRequest;
    private BaseRequestObserver houseInfoRequest;
    private BaseRequestObserver joinPeopleRequest;
    private BaseRequestObserver loadMorePeopleRequest;
    private BaseRequestObserver punchRecordRequest;
    /**
     * rSuccess from the latest punch reply, copied into lastPunchClock.
     */
    boolean lastSignSuccess = false;
    /**
     * Blocks a second punch while one is in flight. It is set by a slot tap or the reminder's sign
     * button, and cleared at the end of a parsed punch reply, on a transport failure, or when no
     * request is sent.
     */
    private boolean animating = false;

    /**
     * Creates the request observers for punching in, changing and checking the
     * house password, joining, loading the house details, loading the member
     * list, kicking a member and loading punch records. Each one parses the JSON
     * reply and reports the outcome to the message handler.
     */
    private void initRequests() {
        // Punch reply: 200 with OK carries a result whose status chooses message 17 (SUCCESS) or
        // 18. The 406 messages and every other reply map to 18. Record writes and analytics are
        // posted after the message to the same queue, so they run after the handler has processed
        // it.
        punchClockRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.error("请求打卡的结果:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Only this branch fills lastPunchClock, which showPunchResult needs once
                    // message 17 arrives.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        lastPunchClock = new PunchClockBean();

                        String unique = result.optString("unique");
                        long created = result.optLong("created");
                        long updated = result.optLong("updated");
                        String punch_clock_status = result.optString("status");
                        // date and time arrive as ints and are turned into strings.
                        String date = String.valueOf(result.optInt("date"));
                        String time = String.valueOf(result.optInt("time"));
                        String reason = result.optString("reason");
                        lastSignSuccess = result.optBoolean("rSuccess");

                        String timeStr = "";
                        // time is HHmmss with no leading zero: 73000 has five digits and becomes
                        // 07:30, and 223000 has six and becomes 22:30. Any other length leaves the
                        // text empty.
                        if (time.length() == 5) {
                            timeStr = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                        } else if (time.length() == 6) {
                            timeStr = time.substring(0, 2) + ":" + time.substring(2, 4);
                        }

                        lastPunchClock.time = timeStr;
                        lastPunchClock.unique = unique;
                        lastPunchClock.created = created;
                        lastPunchClock.updated = updated;
                        lastPunchClock.punch_clock_status = punch_clock_status;
                        lastPunchClock.date = date;
                        lastPunchClock.time = timeStr;
                        lastPunchClock.reason = reason;
                        lastPunchClock.lastSuccess = lastSignSuccess;

                        // A SUCCESS status opens the success dialog through message 17. Any other
                        // status in an OK reply is treated as a late or refused punch.
                        if ("SUCCESS".equals(punch_clock_status)) {
                            messageHandler.sendEmptyMessage(17);

                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ChallengeRecordUtils.saveChallengeOperation("", null,null, "打卡成功",null);
                                    AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "SUCCESS");
                                }
                            });

                        } else {

                            // The failure record is posted after message 18, which stops the pulse
                            // and reloads the room.
                            messageHandler.sendEmptyMessage(18);

                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (lastPunchClock != null) {
                                        String reason = lastPunchClock.reason;
                                        String date = lastPunchClock.date;
                                        // A usable date and time give a yyyy.MM.dd HH:mm stamp for
                                        // the failure record, together with the server reason.
                                        // Otherwise a generic deadline entry is recorded.
                                        if (date != null && date.length() >= 8) {
                                            String dateStr = date.substring(0,4) + "." + date.substring(4,6) + "." + date.substring(6);
                                            // time already holds the formatted "HH:mm" value
                                            String time = lastPunchClock.time;
                                            String timeStr = "";
                                            if (time != null && time.length() >= 5) {
                                                if (time.length() == 5) {
                                                    timeStr = dateStr + " " + time;
                                                } else if (time.length() == 6) {
                                                    timeStr = dateStr + " " + time.substring(0,2) + ":" + time.substring(2,4);
                                                }

                                                ChallengeRecordUtils.saveChallengeOperation("", null, timeStr, "打卡失败", reason);

                                                AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "SIGN_TOO_LATE");

                                            } else {
                                                ChallengeRecordUtils.saveChallengeOperation("", null,null, "打卡失败(已过打卡期限)",null);

                                                AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "SIGN_TOO_LATE");
                                            }
                                        } else {
                                            ChallengeRecordUtils.saveChallengeOperation("", null,null, "打卡失败(已过打卡期限)",null);

                                            AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "SIGN_TOO_LATE");
                                        }

                                    }
                                }
                            });
                        }

                    } else if (status == 406 && "user-not-exists".equals(message)) {
                        // These 406 replies only send 18 and log the message; no operation record
                        // is written for them.
                        messageHandler.sendEmptyMessage(18);
                        SnailLogger.error("message:" + message);
                    } else if (status == 406 && "no-current-challenge".equals(message)) {
                        // When no challenge is running, the outcome is recorded and tracked, and
                        // message 18 stops the punch animation.
                        messageHandler.sendEmptyMessage(18);
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ChallengeRecordUtils.saveChallengeOperation("",null,null, "挑战已结束",null);

                                AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "NO_CURRENT_CHALLENGE");
                            }
                        });
                        SnailLogger.error("message:" + message);
                    } else if (status == 406 && "sign-time-too-early".equals(message)) {
                        // sign-time-too-early is handled the same way as user-not-exists: message
                        // 18 and a log line.
                        messageHandler.sendEmptyMessage(18);
                        SnailLogger.error("message:" + message);
                    } else {
                        // Any other status or message counts as a server failure, and that is what
                        // the record and analytics report.
                        messageHandler.sendEmptyMessage(18);

                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ChallengeRecordUtils.saveChallengeOperation("",null,null, "打卡失败(连接服务器失败)",null);

                                AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "SERVER_FAIL");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SnailLogger.error("message:" +e.toString());
                    messageHandler.sendEmptyMessage(18);
                }

                // Cleared after every parsed reply, whatever the outcome, so the next slot tap can
                // punch again.
                animating = false;
            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                // Transport failures clear the guard first, then report 18 and record a timeout.
                animating = false;
                messageHandler.sendEmptyMessage(18);

                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChallengeRecordUtils.saveChallengeOperation("",null,null, "打卡失败(连接超时)",null);

                        AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "CONNECT_TIME_OUT");

                    }
                });
            }

            @Override
            protected Observable createRequestObservable() {
                return createPunchClockRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // Password change reply: OK sends 14, no-privileges 15, and any other message or a
        // transport failure 16.
        changePasswordRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("修改房间密码：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");
                    switch(message) {
                        case "OK":
                            messageHandler.sendEmptyMessage(14);
                            // Stored after the server accepts it, so the details and share dialogs
                            // decrypt the new password from now on.
                            houseInfo.setPassword(encryptedNewPassword);
                            break;
                        case "no-privileges" :
                            messageHandler.sendEmptyMessage(15);
                            break;
                        default:
                            messageHandler.sendEmptyMessage(16);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                messageHandler.sendEmptyMessage(16);
            }

            @Override
            protected Observable createRequestObservable() {
                return createResetPasswordRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // Password check reply: OK sends 19, invalid-password 20, and any other message or a
        // transport failure 21.
        checkPasswordObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("验证密码返回结果：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");
                    switch(message){
                        case "OK":
                            messageHandler.sendEmptyMessage(19);
                            // The verified ciphertext stays in houseInfo, so the join request that
                            // message 19 may send includes it as the password.
                            houseInfo.setPassword(encryptedCheckPassword);
                            break;
                        case "invalid-password":
                            messageHandler.sendEmptyMessage(20);
                            break;
                        default:
                            messageHandler.sendEmptyMessage(21);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                messageHandler.sendEmptyMessage(21);
            }

            @Override
            protected Observable createRequestObservable() {
                return createCheckPasswordRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // Join reply: each known message maps to its HUD code, and any other message or a failure
        // maps to 9.
        joinHouseRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("加入房间返回结果：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");
                    switch (message) {
                        case "OK":
                            messageHandler.sendEmptyMessage(5);
                            break;
                        // no-sufficient is reported to the user as a full room through message 8.
                        case "no-sufficient" :
                            messageHandler.sendEmptyMessage(8);
                            break;
                        case "user-has-challenge-processing":
                            messageHandler.sendEmptyMessage(6);
                            break;
                        case "time-too-late":
                            messageHandler.sendEmptyMessage(7);
                            break;
                        case "user-not-permit":
                            messageHandler.sendEmptyMessage(22);
                            break;
                        default:
                            messageHandler.sendEmptyMessage(9);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                messageHandler.sendEmptyMessage(9);
            }

            @Override
            protected Observable createRequestObservable() {
                return createJoinHouseRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // Room reply: custom-has-started maps to 1, OK to 0, record-has-failed to 2, and anything
        // else or a parse error to 3. On OK, every field of result is copied into the existing
        // houseInfo, dates and times are reformatted, and challengeRecord is saved under
        // CUSTOM_HOUSE_ID unless it is -1.
        houseInfoRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("房间详情页面返回值：" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("message");
                    int what = -1;

                    String startDate = "";
                    String endDate = "";

                    // The message is first turned into a code, so that unknown messages fall
                    // through to the default branch below.
                    switch (msg) {
                        case "custom-has-started":
                            what = 1;
                            break;
                        case "OK":
                            what = 0;
                            break;
                        case "record-has-failed":
                            what = 2;
                            break;
                        default:
                            break;
                    }


                    switch (what) {
                        case 0:
                            JSONObject custom = jsonObject.optJSONObject("result");
                            houseInfo.setUnique(custom.optString("unique"));
                            houseInfo.setCreated(custom.optLong("created"));
                            houseInfo.setUpdated(custom.optLong("updated"));
                            houseInfo.setStatus(custom.optString("status"));
                            houseInfo.setName(custom.optString("name"));
                            houseInfo.setPassword(custom.optString("password"));
                            houseInfo.setRoom(custom.optString("room"));
                            houseInfo.setJoinedPerson(custom.optInt("joinedPerson"));
                            houseInfo.setFailedPerson(custom.optInt("failedPerson"));
                            houseInfo.setOwner(custom.optString("owner"));
                            // startDate arrives as an eight-digit string and is stored as
                            // yyyy年MM月dd日. Later code depends on this form for substring(5) and
                            // for swapping the markers.
                            startDate = custom.optString("startDate").substring(0, 4) + "年" + custom.optString("startDate").substring(4, 6) + "月" + custom.optString("startDate").substring(6, 8) +"日";
                            houseInfo.setStartDate(startDate);
                            houseInfo.setMoney(custom.optInt("money"));
                            houseInfo.setProfit(custom.optInt("profit"));
                            // endDate is reformatted the same way; only its MM月dd日 part is shown.
                            endDate = custom.optString("endDate").substring(0, 4) + "年" + custom.optString("endDate").substring(4, 6) + "月" + custom.optString("endDate").substring(6, 8) +"日";
                            houseInfo.setEndDate(endDate);
                            houseInfo.setDays(custom.optInt("days"));

                            // Times arrive as HHmmss ints: 63000 / 10000 = 6 and (63000 / 100) %
                            // 100 = 30, giving 06:30 after zero padding. The seconds are dropped.
                            int startTimeUH = custom.optInt("startTimeU") / 10000;
                            int startTimeUM = (custom.optInt("startTimeU") / 100) % 100;
                            String startTimeUHStr = startTimeUH < 10 ? ("0" + startTimeUH) : ("" + startTimeUH);
                            String startTimeUMStr = startTimeUM < 10 ? ("0" + startTimeUM) : ("" + startTimeUM);
                            houseInfo.setStartTimeU( startTimeUHStr + ":" + startTimeUMStr);

                            int startTimeDH = custom.optInt("startTimeD") / 10000;
                            int startTimeDM = (custom.optInt("startTimeD") / 100) % 100;
                            String startTimeDHStr = startTimeDH < 10 ? ("0" + startTimeDH) : ("" + startTimeDH);
                            String startTimeDMStr = startTimeDM < 10 ? ("0" + startTimeDM) : ("" + startTimeDM);
                            houseInfo.setStartTimeD(startTimeDHStr + ":" + startTimeDMStr);

                            int endTimeUH = custom.optInt("endTimeU") / 10000;
                            int endTimeUM = (custom.optInt("endTimeU") / 100) % 100;
                            String endTimeUHStr = endTimeUH < 10 ? ("0" + endTimeUH) : ("" + endTimeUH);
                            String endTimeUMStr = endTimeUM < 10 ? ("0" + endTimeUM) : ("" + endTimeUM);
                            houseInfo.setEndTimeU(endTimeUHStr + ":" + endTimeUMStr);

                            int endTimeDH = custom.optInt("endTimeD") / 10000;
                            int endTimeDM = (custom.optInt("endTimeD") / 100) % 100;
                            String endTimeDHStr = endTimeDH < 10 ? ("0" + endTimeDH) : ("" + endTimeDH);
                            String endTimeDMStr = endTimeDM < 10 ? ("0" + endTimeDM) : ("" + endTimeDM);
                            houseInfo.setEndTimeD(endTimeDHStr + ":" + endTimeDMStr);

                            houseInfo.setTotal(custom.optInt("total"));
                            houseInfo.setSubType(custom.optString("subType"));
                            houseInfo.setType(custom.optString("type"));
                            houseInfo.setSignType(custom.optString("signType"));
                            houseInfo.setAstart(custom.optBoolean("astart"));
                            houseInfo.setTstart(custom.optBoolean("tstart"));
                            houseInfo.setSignU(custom.optBoolean("signU"));
                            houseInfo.setSignD(custom.optBoolean("signD"));
                            // today is the server's current time, which bindHouseInfo uses for
                            // every window check and date label.
                            houseInfo.setToday(custom.optLong("today"));
                            houseInfo.setTimes(custom.optInt("times"));
                            houseInfo.setChallengeRecord(custom.optInt("challengeRecord"));
                            houseInfo.setLocked(custom.optBoolean("locked"));
                            houseInfo.setJoind(custom.optBoolean("joind"));
                            houseInfo.setRemain(custom.optLong("remain"));

                            // A value of -1 is not saved, so the previously stored id stays in
                            // place for message 26.
                            if (custom.optInt("challengeRecord") != -1) {
                                PrefsUtils.saveInt(CustomHouseInfoActivity.this, "CUSTOM_HOUSE_ID", custom.optInt("challengeRecord"));
                            }

                            // Sent only after every field is set, so message 0 renders a complete
                            // houseInfo.
                            messageHandler.sendEmptyMessage(0);
                            break;
                        case 1:
                            messageHandler.sendEmptyMessage(1);
                            break;
                        case 2:
                            messageHandler.sendEmptyMessage(2);
                            break;
                        default:
                            messageHandler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error is reported like an unknown reply, which stops the refresh
                    // spinner and shows the load-failure HUD.
                    messageHandler.sendEmptyMessage(3);
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                messageHandler.sendEmptyMessage(3);
            }

            @Override
            protected Observable createRequestObservable() {
                return createHouseInfoRequest();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // First member page. Non-OK replies, parse errors and transport failures post nothing, so
        // the current list and spinner stay as they are.
        joinPeopleRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("定制房间参与人员列表："+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");

                    int what = -1;
                    switch (message){
                        case "OK":
                            what = 0;
                            break;
                        default:
                            break;
                    }

                    switch (what){
                        case 0:
                            JSONObject result = jsonObject.optJSONObject("result");
                            JSONArray jsonArray = result.optJSONArray("entities");
                            // hasMore drives load-more through messages 4 and 25.
                            hasMore = result.optBoolean("hasNext");
                            // The list is cleared before appending, so page 1 always replaces
                            // earlier pages.
                            joinPeople.clear();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject p = jsonArray.optJSONObject(i);
                                    JoinPeopleBean peopleBean = new JoinPeopleBean();
                                    peopleBean.setUser(p.optString("user"));
                                    peopleBean.setAvatar(p.optString("avatar"));
                                    peopleBean.setName(p.optString("name"));
                                    peopleBean.setSignU(p.optBoolean("signU"));
                                    peopleBean.setSignD(p.optBoolean("signD"));
                                    peopleBean.setLatestDate(p.optInt("latestDate"));
                                    peopleBean.setLatestTime(p.optInt("latestTime"));
                                    peopleBean.setStatus(p.optString("status"));
                                    joinPeople.add(peopleBean);
                                }
                            }
                            messageHandler.sendEmptyMessage(4);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Observable createRequestObservable() {
                return buildPeopleListObservable();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {}
        };

        // Later member pages: same parsing as page 1, but entries are appended without clearing,
        // and message 25 is sent.
        loadMorePeopleRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("定制房间参与人员列表："+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");

                    int what = -1;
                    switch (message){
                        case "OK":
                            what = 0;
                            break;
                        default:
                            break;
                    }

                    switch (what){
                        case 0:
                            JSONObject result = jsonObject.optJSONObject("result");
                            JSONArray jsonArray = result.optJSONArray("entities");
                            hasMore = result.optBoolean("hasNext");
                            // An empty page still sends 25, so the load-more spinner stops and
                            // hasMore takes effect.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject p = jsonArray.optJSONObject(i);
                                    JoinPeopleBean peopleBean = new JoinPeopleBean();
                                    peopleBean.setUser(p.optString("user"));
                                    peopleBean.setAvatar(p.optString("avatar"));
                                    peopleBean.setName(p.optString("name"));
                                    peopleBean.setSignU(p.optBoolean("signU"));
                                    peopleBean.setSignD(p.optBoolean("signD"));
                                    peopleBean.setLatestDate(p.optInt("latestDate"));
                                    peopleBean.setLatestTime(p.optInt("latestTime"));
                                    peopleBean.setStatus(p.optString("status"));
                                    joinPeople.add(peopleBean);
                                }
                            }
                            messageHandler.sendEmptyMessage(25);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Observable createRequestObservable() {
                return buildMorePeopleObservable();
            }

            @Override
            protected void onRequestFinished() {

            }

            // Transport failures while loading more members step the page back and stop the load
            // spinner. The appended rows and hasMore stay as they were.
            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                pageIndex--;
                scrollView.stopLoadMore();
            }
        };

        // Kick reply: OK sends 10, no-privileges 11, custom-has-started 12, and anything else or a
        // failure 13.
        kickObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("房主踢人返回结果："+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");

                    switch (message){
                        case "OK":
                            messageHandler.sendEmptyMessage(10);
                            break;
                        case "no-privileges" :
                            messageHandler.sendEmptyMessage(11);
                            break;
                        case "custom-has-started":
                            messageHandler.sendEmptyMessage(12);
                            break;
                        default:
                            messageHandler.sendEmptyMessage(13);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {
                messageHandler.sendEmptyMessage(13);
            }

            @Override
            protected Observable createRequestObservable() {
                return buildKickObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // Punch-record reply. It uses strict getters, so any missing field raises JSONException
        // and message 24 is not sent. Only id, timestamps, status and the formatted time are kept
        // from each entry.
        punchRecordRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.error("挑战记录的打卡记录的结果:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");

                    if (status == 200 && "OK".equals(message)) {
                        // Cleared only for a 200 OK reply; any other reply leaves the previous
                        // list in place.
                        punchClockList.clear();

                        JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("entities");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject p = jsonArray.getJSONObject(i);
                            PunchClockBean punchClockBean = new PunchClockBean();
                            punchClockBean.unique = p.getString("unique");
                            punchClockBean.created = p.getLong("created");
                            punchClockBean.updated = p.getLong("updated");
                            punchClockBean.punch_clock_status = p.getString("status");

                            String time = String.valueOf(p.getInt("time"));
                            String timeStr = "";
                            if (time.length() == 5) {
                                timeStr = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                            } else if (time.length() == 6) {
                                timeStr = time.substring(0, 2) + ":" + time.substring(2, 4);
                            }

                            punchClockBean.time = timeStr;

                            punchClockList.add(punchClockBean);
                        }

                        // Sent after the loop, so fillPunchClockTimes sees the whole list.
                        messageHandler.sendEmptyMessage(24);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Observable createRequestObservable() {
                return buildPunchRecordObservable();
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable e, boolean unexpectedError) throws Exception {}
        };
    }


    //更多人员列表的页数
    int pageIndex = 1;

    /**
     * One BlinkAnimation shared by all six slot images. A tap attaches it to that slot and clears
     * it from the others, and messages 17 and 18 cancel it.
     */
    private BlinkAnimation pulseAnimation;


    //------------------------------------------房间信息--------------------------------------------

    //房间背景
    private ImageView ivItemBg;

    private LinearLayout llContainer;



    private LinearLayout llPersons;


    //活动时间

    //打卡时间


    private TextView challengeOperationRecordView;

//------------------------------------------打卡信息--------------------------------------------



    private ImageView ivUpHand1;
    /**
     * Pointer images over the slots. startHandAnimation shows one and makes it slide, and
     * stopHandAnimation hides it again.
     */
    private ImageView ivUpHand2;
    private ImageView ivUpHand3;
    private ImageView ivSleepHand1;
    private ImageView ivSleepHand2;
    private ImageView ivSleepHand3;

    /**
     * The pulse repeats forever with one-second cycles, restarting at each cycle. It is built once
     * and reused for every punch.
     */
    private void initAnimation() {

        pulseAnimation = new BlinkAnimation();
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setDuration(1000L);
        pulseAnimation.setRepeatMode(Animation.RESTART);
    }


    @Override
    protected void onResume() {
        // Reloads the room each time the page comes to the foreground, including on return from
        // the payment or profile screens.
        super.onResume();
        loadHouseInfo();
    }

    /**
     * Binds layout ids to fields. progressText, goalText and coinText are the three wake times.
     * downFirstText, downSecondText and downThirdText are the sleep times. roomTypeLabel and
     * roomDaysLabel are the day-two and day-three dates.
     */
    private void findViews() {
        ivItemBg = (ImageView) findViewById(R.id.iv_item_bg);
        backImage = (ImageView) findViewById(R.id.offical_back);
        titleText = (TextView) findViewById(R.id.periods);
        shareImage = (ImageView) findViewById(R.id.share);
        //房主
        ownerText = (TextView) findViewById(R.id.house_manager);
        llPersons = (LinearLayout) findViewById(R.id.ll_persons);
        joinedCountText = (TextView) findViewById(R.id.hxg_tv2);
        subtitleText = (TextView) findViewById(R.id.tv_house_id);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        resetLayout = (TextView) findViewById(R.id.offical_tv2);
        scrollView = (XScrollView) findViewById(R.id.xscrollView);
        joinedLayout = (RelativeLayout) findViewById(R.id.rl_daka_manager);
        cardDakaContainer = (SkinCompatCardView) findViewById(R.id.card_rl_daka_container);
        ivSettling = (ImageView) findViewById(R.id.iv_jiesuanzhong);
        backIcon = (ImageView) findViewById(R.id.iv_fail);
        challengeOperationRecordView = (TextView) findViewById(R.id.iv_challenge_recoid);
        contentLayout = (LinearLayout) findViewById(R.id.ll_days);
        firstDateText = (TextView) findViewById(R.id.tv_day1);
        roomTypeLabel = (TextView) findViewById(R.id.tv_day2);
        roomDaysLabel = (TextView) findViewById(R.id.tv_day3);

        llZaoqiKa = (LinearLayout) findViewById(R.id.ll_zaoqi_ka);
        day1UpState = (ImageView) findViewById(R.id.day1_up_state);
        progressText = (TextView) findViewById(R.id.tv_day1_up_time);
        day2UpState = (ImageView) findViewById(R.id.day2_up_state);
        goalText = (TextView) findViewById(R.id.tv_day2_up_time);
        day3UpState = (ImageView) findViewById(R.id.day3_up_state);
        coinText = (TextView) findViewById(R.id.tv_day3_up_time);
        bonusLayout = (LinearLayout) findViewById(R.id.ll_zaoshui_ka);
        day1SleepState = (ImageView) findViewById(R.id.day1_sleep_state);
        downFirstText = (TextView) findViewById(R.id.tv_day1_sleep_time);
        day2SleepState = (ImageView) findViewById(R.id.day2_sleep_state);
        downSecondText = (TextView) findViewById(R.id.tv_day2_sleep_time);
        day3SleepState = (ImageView) findViewById(R.id.day3_sleep_state);
        downThirdText = (TextView) findViewById(R.id.tv_day3_sleep_time);
        dateText = (TextView) findViewById(R.id.tv_challenge_no_start);
        calendarIcon = (ImageView) findViewById(R.id.label_icon);
        labelText = (TextView) findViewById(R.id.label_text);
        challengeTypeText = (TextView) findViewById(R.id.tv_challenge_type);
        dateRangeText = (TextView) findViewById(R.id.tv_challenge_time);
        moneyText = (TextView) findViewById(R.id.tv_challenge_daka_time);
        moneyText2 = (TextView) findViewById(R.id.tv_challenge_money);

        //----------------------用户信息--------------------------
        llUserInfo = (LinearLayout) findViewById(R.id.ll_user_info);
        ivOwnerIcon = (HeadImage) findViewById(R.id.iv_owner_icon);
        ivOwnerHeadMember = (ImageView) findViewById(R.id.iv_owner_head_member);
        ownerNameText = (TextView) findViewById(R.id.tv_owner_name);
        ownerUidText = (TextView) findViewById(R.id.tv_uid);
        participantsText = (TextView) findViewById(R.id.joining_persons);
        actionText = (TextView) findViewById(R.id.join_us);
        joinPeopleList = (MyListView) findViewById(R.id.list_view_join_people);
        actionButton = (Button) findViewById(R.id.join_now);

        //----------------------打卡信息--------------------------
        footerLayout2 = (LinearLayout) findViewById(R.id.ll_up_hand);
        ivUpHand1 = (ImageView) findViewById(R.id.iv_up_hand1);
        ivUpHand2 = (ImageView) findViewById(R.id.iv_up_hand2);
        ivUpHand3 = (ImageView) findViewById(R.id.iv_up_hand3);
        llSleepHand = (LinearLayout) findViewById(R.id.ll_sleep_hand);
        ivSleepHand1 = (ImageView) findViewById(R.id.iv_sleep_hand1);
        ivSleepHand2 = (ImageView) findViewById(R.id.iv_sleep_hand2);
        ivSleepHand3 = (ImageView) findViewById(R.id.iv_sleep_hand3);

        //倒计时
        countdownView = new CountdownView(CustomHouseInfoActivity.this);
    }

    /**
     * The activity itself handles clicks on the back and share icons, owner label, six slot
     * images, invite text, join button and record link, all in onClick.
     */
    private void setListeners() {
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        ownerText.setOnClickListener(this);
        day1UpState.setOnClickListener(this);
        day2UpState.setOnClickListener(this);
        day3UpState.setOnClickListener(this);
        day1SleepState.setOnClickListener(this);
        day2SleepState.setOnClickListener(this);
        day3SleepState.setOnClickListener(this);
        actionText.setOnClickListener(this);


        //拉动回调
        scrollView.setPullRefreshEnable(true);
        // Load-more starts disabled; message 4 enables it from hasNext.
        scrollView.setPullLoadEnable(false);
        // Pull-to-refresh reloads the room, and the resulting render reloads the first member
        // page.
        scrollView.setXScrollViewListener(new XScrollView.ScrollListener() {
            @Override
            public void onRefresh() {
                loadHouseInfo();
            }

            @Override
            public void onLoadMore() {

                // The page is advanced before the request is sent; loadMorePeopleRequest steps it
                // back on a transport failure.
                pageIndex = pageIndex + 1;
                loadMorePeople();
            }
        });

        actionButton.setOnClickListener(this);
        challengeOperationRecordView.setOnClickListener(this);
        // When the countdown reaches zero the room is reloaded, so slot states change without user
        // action.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

            @Override
            public void onEnd(CountdownView cv) {
                // 倒计时结束
                SnailLogger.error("到时间了");
                loadHouseInfo();
            }
        });
    }

    //倒计时开始
    public void startCountdown(long time) {
        // Both paths stop and zero the view first. Only a positive time starts a new run, so each
        // reload replaces any earlier countdown.
        if (time > 0) {

            countdownView.stop();
            countdownView.allShowZero();
            countdownView.start(time);
        } else {

            countdownView.stop();
            countdownView.allShowZero();

        }

    }

    /**
     * Single click handler for the page, switching on view id; every path ends with the analytics
     * click call.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offical_back:
                // A joined user with any status 1 gets the punch reminder instead of leaving.
                // Anyone else, or a joined user with no open slot, leaves at once.
                if (houseInfo.isJoind()) {
                    if (day1UpStatus == 1 || day2UpStatus == 1 || day3UpStatus == 1 || day1SleepStatus == 1 || day2SleepStatus == 1 || day3SleepStatus == 1) {
                        showSignNotifyDialog();
                    } else {
                        finish();
                    }

                } else {
                    finish();
                }

                break;
            case R.id.share:
                showShareDialog();
                break;
            case R.id.join_now:
                // Join checks in order: another running challenge blocks the join; a locked room
                // asks for the password, and the check reply then joins or pays; otherwise OPay
                // joins directly and every other type goes to payment with request code 1992.
                if (challengeInProgress) {
                    progressHud.showInfoWithStatus("有挑战正在进行中");
                } else {
                    if (houseInfo != null && houseInfo.isLocked()) {
                        showInputPasswordDialog();
                    } else {
                        if (houseInfo != null && houseInfo.getType() != null) {

                            if (houseInfo.getType().equals("OPay")) {
                                progressHud.showWithStatus("正在加入中...");
                                joinHouse();
                            } else {
                                //支付买房间
                                Intent joinIntent = new Intent(this, AllPayActivity.class);
                                joinIntent.putExtra("HOUSE_BEN", houseInfo);
                                startActivityForResult(joinIntent, 1992);
                            }
                        }
                    }
                }

                break;

            case R.id.join_us:
                // Shares a link carrying customId and tracks the share prompt.
                ShareHelper.shareEarlyBirdChallenge(CustomHouseInfoActivity.this, HttpUrlConfig.challengeH5Baseurl + "/snailH5/share-plan-snail.html?customId=" + customId, "challenge_custom");
                AnalyticsTracker.trackChallengeDeterminationShow(appContext, "Custom");
                break;
            case R.id.day1_up_state:
                // A slot tap acts on its status. 0 reports not started. 1 punches once, guarded by
                // animating: it pulses this slot, clears the others, sends the request and hides
                // the hand. 3 reports failure. Anything else reports already punched. The other
                // five slots follow the same pattern.
                if (day1UpStatus == 0) {
                    progressHud.showInfoWithStatus("打卡未开始");
                } else if (day1UpStatus == 1) {
                    // A tap while a punch is in flight does nothing, so a double tap sends only
                    // one request.
                    if (!animating) {
                        animating = true;
                        day1UpState.setAnimation(pulseAnimation);
                        day2UpState.clearAnimation();
                        day3UpState.clearAnimation();
                        day1SleepState.clearAnimation();
                        day2SleepState.clearAnimation();
                        day3SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivUpHand1);
                    }

                } else if (day1UpStatus == 3) {
                    progressHud.showInfoWithStatus("您已失败");
                } else {
                    progressHud.showSuccessWithStatus("已打卡");
                }
                break;
            // Same flow for the second wake slot, with ivUpHand2.
            case R.id.day2_up_state:
                if (day2UpStatus == 0) {
                    progressHud.showInfoWithStatus("打卡未开始");
                } else if (day2UpStatus == 1) {
                    if (!animating) {
                        animating = true;
                        day2UpState.setAnimation(pulseAnimation);
                        day1UpState.clearAnimation();
                        day3UpState.clearAnimation();
                        day1SleepState.clearAnimation();
                        day2SleepState.clearAnimation();
                        day3SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivUpHand2);
                    }

                } else if (day2UpStatus == 3) {
                    progressHud.showInfoWithStatus("您已失败");
                } else {
                    progressHud.showSuccessWithStatus("已打卡");
                }
                break;
            case R.id.day3_up_state:
                if (day3UpStatus == 0) {
                    progressHud.showInfoWithStatus("打卡未开始");
                } else if (day3UpStatus == 1) {
                    if (!animating) {
                        animating = true;
                        day3UpState.setAnimation(pulseAnimation);
                        day1UpState.clearAnimation();
                        day2UpState.clearAnimation();
                        day1SleepState.clearAnimation();
                        day2SleepState.clearAnimation();
                        day3SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivUpHand3);
                    }

                } else if (day3UpStatus == 3) {
                    progressHud.showInfoWithStatus("您已失败");
                } else {
                    progressHud.showSuccessWithStatus("已打卡");
                }
                break;
            case R.id.day1_sleep_state:
                if (day1SleepStatus == 0) {
                    progressHud.showInfoWithStatus("打卡未开始");
                } else if (day1SleepStatus == 1) {
                    if (!animating) {
                        animating = true;
                        day1SleepState.setAnimation(pulseAnimation);
                        day1UpState.clearAnimation();
                        day2UpState.clearAnimation();
                        day3UpState.clearAnimation();
                        day2SleepState.clearAnimation();
                        day3SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivSleepHand1);
                    }

                } else if (day1SleepStatus == 3) {
                    progressHud.showInfoWithStatus("您已失败");
                } else {
                    progressHud.showSuccessWithStatus("已打卡");
                }
                break;
            case R.id.day2_sleep_state:
                if (day2SleepStatus == 0) {
                    progressHud.showInfoWithStatus("打卡未开始");
                } else if (day2SleepStatus == 1) {
                    if (!animating) {
                        animating = true;
                        day2SleepState.setAnimation(pulseAnimation);
                        day1UpState.clearAnimation();
                        day2UpState.clearAnimation();
                        day3UpState.clearAnimation();
                        day1SleepState.clearAnimation();
                        day3SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivSleepHand2);
                    }

                } else if (day2SleepStatus == 3) {
                    progressHud.showInfoWithStatus("您已失败");
                } else {
                    progressHud.showSuccessWithStatus("已打卡");
                }
                break;
            case R.id.day3_sleep_state:
                if (day3SleepStatus == 0) {
                    progressHud.showInfoWithStatus("打卡未开始");
                } else if (day3SleepStatus == 1) {
                    if (!animating) {
                        animating = true;
                        day3SleepState.setAnimation(pulseAnimation);
                        day1UpState.clearAnimation();
                        day2UpState.clearAnimation();
                        day3UpState.clearAnimation();
                        day1SleepState.clearAnimation();
                        day2SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivSleepHand3);
                    }

                } else if (day3SleepStatus == 3) {
                    progressHud.showInfoWithStatus("您已失败");
                } else {
                    progressHud.showSuccessWithStatus("已打卡");
                }
                break;
            // Opens the operation record page; the link is visible only to joined users.
            case R.id.iv_challenge_recoid:
                Intent intent = new Intent(this, ChallengeOperationRecordActivity.class);
                startActivity(intent);

                break;

            // The owner label opens the room details dialog.
            case R.id.house_manager:

                showHouseDetailsDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the signed punch request with only the user id.
     */
    public Observable createPunchClockRequest() {
        Observable<String> requestObservable = null;
        try {
            // Reads LOGIN_USER with an empty default, unlike the other builders, which map the
            // default value to an empty user.
            String userToken = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", userToken);

            // Returns null if signing throws UnsupportedEncodingException, which punchClock treats
            // as a timeout.
            requestObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create())
                    .getPunchClockDatas(HttpRequestParamsSign.getRequestParamsSign(params));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return requestObservable;
    }


    //打卡
    private void punchClock() {
        // Three outcomes: a request is sent, a request could not be built, or there is no network.
        // Only the last two clear the animating flag here; the sent request ends in
        // punchClockRequest.
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            Observable requestObservable = createPunchClockRequest();
            if (requestObservable != null) {
                // Runs on an IO thread, delivers on the main thread, and passes through
                // RetrofitUtil.getTransformer with LifecycleEvent.DESTROY. The other loaders use
                // the same chain.
                requestObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(punchClockRequest);
            } else {
                // No request was sent, so the guard is cleared here and the outcome is recorded as
                // a timeout. The pulse keeps running, because no message 18 is sent.
                animating = false;
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡失败(连接超时)", null);
                        AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "CONNECT_TIME_OUT");
                    }
                });
            }
        } else {
            // Offline taps are recorded and tracked. No HUD is shown, and the pulse started by the
            // tap keeps running.
            ChallengeRecordUtils.saveChallengeOperation("点击打卡(网络连接失败)", null, null, null, null);
            AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "NETWORK_FAIL");
            animating = false;
        }


    }



    int startIndex = 0;

    int endIndex = 0;

    int itemCount = 0;

    /**
     * Room details for the owner label: type, dates, punch times, fund per person, room number and
     * the decrypted password, or 无 when none is stored. Close dismisses the dialog, reset opens
     * the password dialog, and copy puts an invite text on the clipboard.
     */
    private void showHouseDetailsDialog() {
        try {
            // Does nothing until a room load has set the unique id.
            if (houseInfo.getUnique() != null) {
                final AlertDialog dialog;
                dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
                final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_house_details, null);
                dialog.show();
                // Clearing FLAG_ALT_FOCUSABLE_IM lets views in this AlertDialog use the soft
                // keyboard. AlertDialog sets that flag when it has no focusable content at
                // creation.
                dialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.setContentView(dialogView);
                RelativeLayout pointLayout = dialogView.findViewById(R.id.point);
                TextView challengeType = dialogView.findViewById(R.id.challenge_type);
                TextView challengeDate = dialogView.findViewById(R.id.challenge_date);
                TextView punchClockTimeToUp = dialogView.findViewById(R.id.punch_clock_time_up);
                TextView punchClockTimeToSleep = dialogView.findViewById(R.id.punch_clock_time_sleep);
                TextView money = dialogView.findViewById(R.id.challenge_allMoney);
                TextView number = dialogView.findViewById(R.id.house_number);
                TextView password = dialogView.findViewById(R.id.house_password);
                TextView resetPassword = dialogView.findViewById(R.id.reset_password);
                TextView copy = dialogView.findViewById(R.id.copy);
                // Dates drop the year through substring(5), and the day count comes from the room.
                challengeDate.setText("挑战日期：" + houseInfo.getStartDate().substring(5) + "-" + houseInfo.getEndDate().substring(5)
                        + "（" + houseInfo.getDays() + "天）");
                if (houseInfo.getSubType().equals("D")) {
                    //只有早睡
                    challengeType.setText("挑战类型：早睡");
                    punchClockTimeToUp.setText("打卡时间：" + houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + "睡觉");
                    punchClockTimeToUp.setVisibility(View.VISIBLE);
                    punchClockTimeToSleep.setVisibility(View.GONE);
                } else if (houseInfo.getSubType().equals("U")) {
                    challengeType.setText("挑战类型：早起");
                    punchClockTimeToUp.setText("打卡时间：" + houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + "起床");
                    punchClockTimeToUp.setVisibility(View.VISIBLE);
                    punchClockTimeToSleep.setVisibility(View.GONE);
                } else {
                    challengeType.setText("挑战类型：早睡早起");
                    punchClockTimeToUp.setText("打卡时间：" + houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + "起床");
                    punchClockTimeToSleep.setText(houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + "睡觉");
                    punchClockTimeToUp.setVisibility(View.VISIBLE);
                    punchClockTimeToSleep.setVisibility(View.VISIBLE);
                }
                // Fund shown as money / 100 with integer division, labeled by who pays.
                if (houseInfo.getType().equals("OPay")) {
                    money.setText("挑战基金：" + houseInfo.getMoney() / 100 + "元/人（房主付钱）");
                } else {
                    money.setText("挑战基金：" + houseInfo.getMoney() / 100 + "元/人（大家付钱）");
                }
                number.setText("房间号：" + houseInfo.getRoom());
                // houseInfo holds ciphertext; it is decrypted with AesCipher.defaultIv only for
                // display.
                if (!StringUtils2.isBlankText(houseInfo.getPassword())) {
                    password.setText("密码：" + AesCipher.decryptString(houseInfo.getPassword(), AesCipher.defaultIv));
                } else {
                    password.setText("密码：无");
                }
                pointLayout.setOnClickListener(new OnClickListener() {
                                                   @Override
                                                   @SensorsDataInstrumented
                                                   public void onClick(View v) {
                                                       dialog.dismiss();
                                                       SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                   }
                                               }
                );

                // Reset closes this dialog before opening the password dialog, so only one of them
                // is visible at a time.
                resetPassword.setOnClickListener(new OnClickListener() {

                                                     @Override
                                                     @SensorsDataInstrumented
                                                     public void onClick(View v) {
                                                         dialog.dismiss();
                                                         showResetPasswordDialog();
                                                         SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                     }
                                                 }
                );
                // The invite text reuses the password label as displayed, including its 密码：
                // prefix, or 无 when there is no password.
                copy.setOnClickListener(new OnClickListener() {

                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                String text;
                                                text = "我在参加蜗牛睡眠定制挑战计划，养成好习惯，还有红包拿。" +
                                                        "房间号：" + houseInfo.getRoom()
                                                        + "，" + password.getText().toString() + "，快来加入吧～";
                                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                                                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                                                Toast.makeText(CustomHouseInfoActivity.this, getResources().getString(R.string.record_share_copy), Toast.LENGTH_SHORT).show();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        }
                );

            }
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

    /**
     * Full-screen dialog for a new room password. Validation runs in order: both fields filled,
     * both equal, at least six characters, and not inside the list of common codes. Only then is
     * the value encrypted and sent.
     */
    private void showResetPasswordDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_reset_password, null);
        dialog.show();
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The content is set after show() and sized to the display, as in the other full-screen
        // dialogs.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(width, height));

        RelativeLayout pointLayout = dialogView.findViewById(R.id.point);
        final EditText passwordEdit = dialogView.findViewById(R.id.et_password);
        final EditText password2Edit = dialogView.findViewById(R.id.et_password2);
        TextView confirmButton = dialogView.findViewById(R.id.bt_true);
        pointLayout.setOnClickListener(new OnClickListener() {
                                           @Override
                                           @SensorsDataInstrumented
                                           public void onClick(View v) {
                                               dialog.dismiss();
                                               SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                           }
                                       }
        );
        confirmButton.setOnClickListener(new OnClickListener() {
                                             @Override
                                             @SensorsDataInstrumented
                                             public void onClick(View v) {
                                                 // Blank or whitespace-only input in either field
                                                 // stops here with a prompt.
                                                 if (StringUtils2.isBlankText(passwordEdit.getText().toString()) || StringUtils2.isBlankText(password2Edit.getText().toString())) {
                                                     Toast.makeText(CustomHouseInfoActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                                                 } else {
                                                     if (passwordEdit.getText().toString().equals(password2Edit.getText().toString())) {
                                                         // Length is checked first, so the contains test
                                                         // below sees only inputs of six or more characters
                                                         // and rejects any found inside the comma-joined
                                                         // list, such as 123456.
                                                         if (passwordEdit.getText().toString().length() < 6) {
                                                             Toast.makeText(CustomHouseInfoActivity.this, "密码太短了", Toast.LENGTH_SHORT).show();
                                                         } else if ("000000,111111,222222,333333,444444,555555,666666,777777,888888,999999,123456,654321".contains(passwordEdit.getText().toString())) {
                                                             // 拒绝常见的简单密码
                                                             Toast.makeText(CustomHouseInfoActivity.this, "密码不能过于简单", Toast.LENGTH_SHORT).show();
                                                         } else {
                                                             try {
                                                                 dialog.dismiss();
                                                                 hideKeyboare(passwordEdit);
                                                                 progressHud.showWithStatus("密码重置中...");
                                                                 // The ciphertext goes into encryptedNewPassword
                                                                 // before resetHousePassword runs, because the
                                                                 // request builder reads that field.
                                                                 encryptedNewPassword = AesCipher.encryptString(passwordEdit.getText().toString(), AesCipher.defaultIv);
                                                                 resetHousePassword(encryptedNewPassword);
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
                                                     } else {
                                                         Toast.makeText(CustomHouseInfoActivity.this, "两次密码不一样", Toast.LENGTH_SHORT).show();
                                                     }
                                                 }
                                                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                             }
                                         }
        );
    }

    /**
     * Builds the signed password-reset request: user (empty for default), the room's unique id and
     * the new ciphertext. Returns null if signing fails.
     */
    public Observable createResetPasswordRequest() {
        try {
            HashMap<String, Object> values = new HashMap<>();
            if ("default".equals(currentUserId)) {
                values.put("user","");
            }else{
                values.put("user", currentUserId);
            }
            // The room is identified by its unique id here, while the join and check requests use
            // customId.
            values.put("unique", houseInfo.getUnique());
            values.put("password", encryptedNewPassword);
            Observable<String> observer = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeResetHousePassword(HttpRequestParamsSign.getRequestParamsSign(values));
            return observer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /************************************************
     * 重置房间密码
     ************************************************/
    private void resetHousePassword(String newPassword) {
        // A null request shows the password-change failure HUD through message 16.
        Observable observable = createResetPasswordRequest();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(changePasswordRequest);
        } else {
            messageHandler.sendEmptyMessage(16);
        }
    }

    /**
     * Password prompt for joining a locked room. Confirm encrypts the input, stores it in
     * encryptedCheckPassword and sends the check; checkPasswordObserver then continues the join.
     */
    private void showInputPasswordDialog() {
       final AlertDialog dialog;
        dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
       final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_input_house_password, null);
        dialog.show();
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the EditText take focus and
        // the keyboard. The soft-input mode starts with the keyboard hidden and resizes the window
        // when it opens.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setContentView(dialogView);

       RelativeLayout pointLayout = dialogView.findViewById(R.id.point);
       final EditText passwordEdit = dialogView.findViewById(R.id.et_password);
        TextView confirmButton = dialogView.findViewById(R.id.bt_true);
        pointLayout.setOnClickListener(new OnClickListener() {
                                           @Override
                                           @SensorsDataInstrumented
                                           public void onClick(View v) {
                                               dialog.dismiss();
                                               SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                           }
                                       }
        );
        confirmButton.setOnClickListener(new OnClickListener() {
                                             @Override
                                             @SensorsDataInstrumented
                                             public void onClick(View v) {
                                                 // A blank password is refused locally without a
                                                 // request.
                                                 if (StringUtils2.isBlankText(passwordEdit.getText().toString())) {
                                                     Toast.makeText(CustomHouseInfoActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                                                 } else {
                                                     try {
                                                         // The ciphertext is stored before
                                                         // checkHousePassword, because the check request
                                                         // reads it from the field.
                                                         encryptedCheckPassword = AesCipher.encryptString(passwordEdit.getText().toString(), AesCipher.defaultIv);
                                                         checkHousePassword(encryptedCheckPassword);
                                                         hideKeyboare(passwordEdit);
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
                                                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                             }
                                         }
        );
    }

    /**
     * Builds the signed password check: room customId and the typed ciphertext. Returns null if
     * signing fails.
     */
    public Observable createCheckPasswordRequest() {
        try {
            HashMap<String, Object> values = new HashMap<>();
            values.put("custom", customId);
            values.put("password", encryptedCheckPassword);
            Observable<String> observer = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeCheckHouseMima(HttpRequestParamsSign.getRequestParamsSign(values));
            return observer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The password argument is carried by the field, not passed into the request builder.
     */
    private void checkHousePassword(String password) {
        Observable observable = createCheckPasswordRequest();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(checkPasswordObserver);
        } else {
            // A null request is reported as a check failure through message 21.
            messageHandler.sendEmptyMessage(21);
        }
    }

    /**
     * Hides the soft keyboard shown for the given view's window.
     */
    public void hideKeyboare(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /*******
     * 报名加入挑战房间
     **********/
    public Observable createJoinHouseRequest() {
        // Builds the signed join request: user (empty for default), room, optional password and a
        // fixed ANDROID device value. Returns null if signing fails.
        try {
            HashMap<String, Object> values = new HashMap<>();
            if ("default".equals(currentUserId)) {
                values.put("user","");
            }else{
                values.put("user",currentUserId);
            }
            values.put("custom", customId);
            // The password is sent only when houseInfo holds a non-blank value, either from the
            // room load or from a successful check.
            if (!StringUtils2.isBlankText(houseInfo.getPassword())) {
                values.put("password", houseInfo.getPassword());
            }
            values.put("device", "ANDROID");
            Observable<String> observer = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeJoinHouse(HttpRequestParamsSign.getRequestParamsSign(values));
            return observer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null request reports a join failure through message 9, which also closes the joining HUD.
     */
    private void joinHouse() {
        Observable observable = createJoinHouseRequest();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(joinHouseRequest);
        } else {
            messageHandler.sendEmptyMessage(9);
        }
    }

    /**
     * Builds the signed room-details request from the user and the room id.
     */
    public Observable createHouseInfoRequest() {
        try {
            HashMap<String, Object> values = new HashMap<>();
            if ("default".equals(currentUserId)) {
                values.put("user","");
            }else{
                values.put("user",currentUserId);
            }
            values.put("custom", customId);
            Observable<String> observer = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .customChallengeHouseInfo(HttpRequestParamsSign.getRequestParamsSign(values));
            return observer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the room details. Offline, it only records and tracks the failure; no handler message
     * is sent.
     */
    private void loadHouseInfo() {
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            Observable observable = createHouseInfoRequest();
            if (observable != null) {
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(houseInfoRequest);
            } else {
                messageHandler.sendEmptyMessage(3);
            }
        } else {
            // The offline case is written to the operation record with the page analytics tag
            // NETWORK_FAIL.
            ChallengeRecordUtils.saveChallengeOperation("获取定制挑战页面失败(网络连接失败)", null, null, null, null);
            AnalyticsTracker.trackChallengePage(appContext,"CUSTOM","NETWORK_FAIL");
        }
    }
    boolean flagK = false;
    /**
     * Sent as the kick request's permit value; showKickConfirmDialog sets it to false before each
     * kick.
     */
    private boolean isSharing;
    /**
     * User id of the member to remove, read by buildKickObservable.
     */
    private String personUser;

    /**
     * Runs the database reads on a new thread and posts 23 for the UI update. It reads the current
     * user's local row, matched by currentUserId, into the owner fields, and sets ownervip to 1
     * only for a membership row that is not expired. Nothing is posted when no user row exists.
     */
    public void loadOwnerInfo() {
        new Thread() {
            @Override
            public void run() {

                // The same query runs twice, once to test for rows and once to take the first one.
                if (SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(CustomHouseInfoActivity.this.currentUserId)).list().size() > 0) {
                    IDreamUser user = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(CustomHouseInfoActivity.this.currentUserId)).list().get(0);
                    CustomHouseInfoActivity.this.houseInfo.setOwnerHead(user.getUserHeadImageUrl());
                    CustomHouseInfoActivity.this.houseInfo.setOwnerName(user.getUserName());
                    CustomHouseInfoActivity.this.houseInfo.setOwnerUid(user.getUId());
                    List userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(CustomHouseInfoActivity.this.currentUserId)).list();
                    // No membership row, or an expired one, gives ownervip 0.
                    if (userMemers.size() > 0) {
                        if (((UserMemer) userMemers.get(0)).getExpired()) {
                            CustomHouseInfoActivity.this.houseInfo.setOwnervip(0);
                        } else {
                            CustomHouseInfoActivity.this.houseInfo.setOwnervip(1);
                        }
                    } else {
                        CustomHouseInfoActivity.this.houseInfo.setOwnervip(0);
                    }

                    CustomHouseInfoActivity.this.messageHandler.sendEmptyMessage(23);
                }

            }
        }.start();
    }
    private TextView subtitleView;
    private TextView joinedBadge;

    /**
     * Both member builders send the same request. They differ only in pageIndex at call time: 1
     * from loadPeopleList, and the advanced value from onLoadMore.
     */
    public Observable buildPeopleListObservable() {
        Observable observable = null;

        try {
            HashMap params = new HashMap();
            params.put("custom", this.customId);
            params.put("page", this.pageIndex + "");
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeHousePeopleList(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }

        return observable;
    }

    /**
     * Resets to page 1 before building, so the next load-more asks for page 2.
     */
    private void loadPeopleList() {
        this.pageIndex = 1;
        Observable observable = this.buildPeopleListObservable();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, this.getLifeSubject()))
                    .subscribe(this.joinPeopleRequest);
        }

    }

    /**
     * Same request as page 1, built with the current pageIndex.
     */
    public Observable buildMorePeopleObservable() {
        Observable observable = null;

        try {
            HashMap params = new HashMap();
            params.put("custom", this.customId);
            params.put("page", this.pageIndex + "");
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeHousePeopleList(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }

        return observable;
    }

    /**
     * A null request sends nothing, which leaves the load-more spinner running.
     */
    private void loadMorePeople() {
        Observable observable = this.buildMorePeopleObservable();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, this.getLifeSubject())).subscribe(this.loadMorePeopleRequest);
        }

    }

    boolean agreedProtocol;

    /**
     * First step of removing a member: shows their name and avatar. The kick button opens the
     * confirmation dialog and closes this one.
     */
    private void showKickedDialog(final JoinPeopleBean bean) {
        final AlertDialog dialog = (new AlertDialog.Builder(this, R.style.challenge_dialog)).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_kicked1, null);
        dialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Content is set after show() and sized to the display.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));
        RelativeLayout pointLayout = (RelativeLayout) contentView.findViewById(R.id.point);
        HeadImage headImage = (HeadImage) contentView.findViewById(R.id.header);
        TextView userNameView = (TextView) contentView.findViewById(R.id.userName);
        Button kickButton = (Button) contentView.findViewById(R.id.kicked);
        userNameView.setText(bean.getName());
        RequestOptions options = new RequestOptions()
                .error(R.drawable.head);

        Glide.with(this)
                .load(bean.getAvatar())
                .apply(options)
                .into(headImage);
        pointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        kickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The confirmation opens before this dialog is dismissed; both run within the same
                // click.
                CustomHouseInfoActivity.this.showKickConfirmDialog(bean);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Confirmation dialog for removing a member, with the member's name colored in the prompt.
     * Kick stores the target and sends the request; the outside area and cancel only close the
     * dialog.
     */
    private void showKickConfirmDialog(final JoinPeopleBean bean) {
        final AlertDialog dialog = (new AlertDialog.Builder(this, R.style.challenge_dialog)).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_challenge_kicked, null);
        dialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));
        String name = bean.getName();
        String message = "是否确认将用户" + name + "从房间踢出?";
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        ForegroundColorSpan span = new ForegroundColorSpan(this.getColorCompat(R.color.custom_challenge_text_blue_color));
        // start is the first occurrence of the name within the message.
        int start = message.indexOf(name);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not take
        // the color.
        builder.setSpan(span, start, start + name.length(), 33);
        RelativeLayout pointLayout = (RelativeLayout) contentView.findViewById(R.id.point);
        TextView messageView = (TextView) contentView.findViewById(R.id.tv);
        Button kickButton = (Button) contentView.findViewById(R.id.kicked);
        Button cancelButton = (Button) contentView.findViewById(R.id.cancel);
        messageView.setText(builder);
        final ImageView protocolIcon = (ImageView) contentView.findViewById(R.id.iv_tiaozhan_protocol);
        // The protocol icon toggles agreedProtocol and swaps its image on each tap.
        protocolIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (agreedProtocol) {
                    agreedProtocol = false;
                    protocolIcon.setImageResource(R.drawable.lqtx_xy_icon);
                } else {
                    agreedProtocol = true;
                    protocolIcon.setImageResource(R.drawable.lqtx_n_xy_icon);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        pointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        kickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Target and permit go into fields, because buildKickObservable reads them there
                // when it builds the request.
                CustomHouseInfoActivity.this.isSharing = false;
                CustomHouseInfoActivity.this.personUser = bean.getUser();
                CustomHouseInfoActivity.this.kickPeople(CustomHouseInfoActivity.this.personUser, CustomHouseInfoActivity.this.isSharing);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Builds the signed kick request: user (empty for default), room, member id, and permit as the
     * string true or false.
     */
    public Observable buildKickObservable() {
        Observable observable = null;

        try {
            HashMap params = new HashMap();
            params.put("user", "default".equals(this.currentUserId) ? "" : this.currentUserId);
            params.put("custom", this.customId);
            params.put("person", this.personUser);
            params.put("permit", String.valueOf(this.isSharing));
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeKickoPeople(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }

        return observable;
    }

    /**
     * A null request shows the kick failure HUD through message 13.
     */
    private void kickPeople(String person, boolean permit) {
        Observable observable = this.buildKickObservable();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, this.getLifeSubject())).subscribe(this.kickObserver);
        } else {
            this.messageHandler.sendEmptyMessage(13);
        }

    }

    /**
     * Releases the page's resources: the success dialog, every request observer, pending handler
     * work and the countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the full punch-success dialog is tracked in a field and dismissed here.
        if (this.alertDialog != null) {
            this.alertDialog.dismiss();
        }

        // Each observer is disposed, which drops any reply that arrives after destruction.
        this.disposeObserver(this.punchClockRequest);
        this.disposeObserver(this.changePasswordRequest);
        this.disposeObserver(this.checkPasswordObserver);
        this.disposeObserver(this.joinHouseRequest);
        this.disposeObserver(this.houseInfoRequest);
        this.disposeObserver(this.joinPeopleRequest);
        this.disposeObserver(this.loadMorePeopleRequest);
        this.disposeObserver(this.kickObserver);
        this.disposeObserver(this.punchRecordRequest);
        // Removing every pending message and runnable keeps delayed work, such as code 27 and the
        // queued record writes, from touching a destroyed page.
        this.messageHandler.removeCallbacksAndMessages(null);
        if (this.countdownView != null) {
            this.countdownView.stop();
        }

    }

    /**
     * Null-tolerant wrapper around disposeRequest.
     */
    public void disposeObserver(BaseRequestObserver observer) {
        if (observer != null) {
            observer.disposeRequest();
        }

    }

    /**
     * Payment result: request 1992 with RESULT_OK (-1) marks the user as joined, hides the join
     * button (8 is View.GONE) and opens the share dialog. onResume, which follows, reloads the
     * room.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1992 && resultCode == -1) {
            this.joined = true;
            this.actionButton.setVisibility(8);
            this.showShareDialog();
        }

    }

    /**
     * Builds the signed punch-record request from challengeRecord, set by the last room load.
     * Returns null if signing fails.
     */
    private Observable buildPunchRecordObservable() {
        Observable observable = null;

        try {
            HashMap params = new HashMap();
            // challengeRecord goes in as an int, unlike the string values in the other requests.
            params.put("challenge", this.challengeRecord);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).getChallengePunchClockRecord(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }

        return observable;
    }

    /**
     * The challenge argument is not passed on; the builder reads the field instead. A null request
     * only logs.
     */
    private void loadPunchRecord(String challenge) {
        Observable observable = this.buildPunchRecordObservable();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, this.getLifeSubject())).subscribe(this.punchRecordRequest);
        } else {
            LogUtils.error("挑战记录的打卡记录的结果失败");
        }

    }

    /**
     * Makes the view visible (0 is View.VISIBLE) and slides it left by 1.29 of its own width every
     * 700 ms, restarting forever; type 1 is Animation.RELATIVE_TO_SELF. Each call replaces
     * handAnimation, so only the latest instance is remembered.
     */
    public void startHandAnimation(View view) {
        view.setVisibility(0);
        this.handAnimation = new TranslateAnimation(1, 0.0F, 1, -1.29F, 1, 0.0F, 1, 0.0F);
        this.handAnimation.setRepeatMode(Animation.RESTART);
        this.handAnimation.setRepeatCount(Animation.INFINITE);
        this.handAnimation.setDuration(700L);
        view.startAnimation(this.handAnimation);
    }

    /**
     * Clears the view's animation and hides it; INVISIBLE keeps its space in the layout. Skipped
     * entirely until some hand animation has been started.
     */
    public void stopHandAnimation(View view) {
        if (this.handAnimation != null) {
            view.clearAnimation();
            this.handAnimation.cancel();
            view.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Reminder shown when a joined user tries to leave while a slot is open. Touching outside and
     * every key are blocked, so only its sign button closes it, and that button punches.
     */
    private void showSignNotifyDialog() {
        this.passwordDialog = (new AlertDialog.Builder(this, R.style.challenge_dialog)).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_notify, null);
        // Touch outside is disabled here; the key listener below blocks back.
        this.passwordDialog.setCanceledOnTouchOutside(false);
        this.passwordDialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        this.passwordDialog.setContentView(contentView, params);
        // Showing the reminder is recorded and tracked before its button is wired.
        ChallengeRecordUtils.saveChallengeOperation("弹出打卡提示", (String) null, (String) null, (String) null, (String) null);
        AnalyticsTracker.trackSignNotify(this.appContext, "CUSTOM");
        LogUtils.error("弹出打卡提示");
        Button signButton = (Button) contentView.findViewById(R.id.bt_sign);
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                CustomHouseInfoActivity.this.animating = true;
                // Only the first status equal to 1 is handled, in this order: day1Up, day2Up,
                // day3Up, day1Sleep, day2Sleep, day3Sleep. Its view pulses, the other views in the
                // chain are cleared, and the matching hand animation stops. day3Up pulses day3UpState
                // and day1Sleep pulses day1SleepState. If no status is 1, nothing is animated, but
                // punchClock still runs and the dialog closes.
                if (CustomHouseInfoActivity.this.day1UpStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.day2UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day3UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day1SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day2SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day3SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.ivUpHand1);
                } else if (CustomHouseInfoActivity.this.day2UpStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day2UpState.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.day3UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day1SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day2SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day3SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.ivUpHand2);
                } else if (CustomHouseInfoActivity.this.day3UpStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day2UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day3UpState.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.day1SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day2SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day3SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.ivUpHand3);
                } else if (CustomHouseInfoActivity.this.day1SleepStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day2UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day3UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day1SleepState.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.day2SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day3SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.ivSleepHand1);
                } else if (CustomHouseInfoActivity.this.day2SleepStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day2UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day3UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day1SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day2SleepState.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.day3SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.ivSleepHand2);
                } else if (CustomHouseInfoActivity.this.day3SleepStatus == 1) {
                    CustomHouseInfoActivity.this.day1UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day2UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day3UpState.clearAnimation();
                    CustomHouseInfoActivity.this.day1SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day2SleepState.clearAnimation();
                    CustomHouseInfoActivity.this.day3SleepState.setAnimation(pulseAnimation);
                    CustomHouseInfoActivity.this.pulseAnimation.start();
                    CustomHouseInfoActivity.this.stopHandAnimation(CustomHouseInfoActivity.this.ivSleepHand3);
                }

                // punchClock runs whether or not a slot was animated, and the dialog closes right
                // after.
                CustomHouseInfoActivity.this.punchClock();
                CustomHouseInfoActivity.this.passwordDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Consumes every key, so the back key cannot close the dialog
        this.passwordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == 4 && event.getRepeatCount() == 0) {
                }

                return true;
            }
        });
    }
    /**
     * Status of the current user's row, set by the adapter. Message 26 maps it to the result page
     * status.
     */
    private String currentUserStatus = "";

    /**
     * Kicked notice built by showTichuDialog and closed by message 27.
     */
    AlertDialog alertDialog2;
    /**
     * Replaces the default back behavior: finish() is called directly when leaving is allowed, and
     * the reminder is shown otherwise.
     */
    @Override
    public void onBackPressed() {
        if (houseInfo.isJoind()) {
            if (day1UpStatus == 1 || day2UpStatus == 1 || day3UpStatus == 1
                    || day1SleepStatus == 1 || day2SleepStatus == 1 || day3SleepStatus == 1) {
                showSignNotifyDialog();
                return;
            }
        }
        finish();
    }


    /** 分享挑战房间 */
    private void showShareDialog() {
        try {
            // Needs a loaded room. It builds a share card with the room id, the time ranges, the
            // dates without the year, the owner fields from loadOwnerInfo, a title worded for
            // creator or participant, and the decrypted password.
            if (houseInfo.getUnique() != null) {
                AlertDialog creatTipsDialog = new AlertDialog.Builder(CustomHouseInfoActivity.this, R.style.challenge_dialog).create();
                View view = LayoutInflater.from(CustomHouseInfoActivity.this).inflate(R.layout.dialog_custom_challenge_house_share, null);
                creatTipsDialog.show();
                creatTipsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                creatTipsDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                creatTipsDialog.setContentView(view);
                RelativeLayout pointLayout = view.findViewById(R.id.point);
                ImageView ivClose = view.findViewById(R.id.iv_close);
                LinearLayout llShareContent = view.findViewById(R.id.ll_share_content);
                XianHeiTextView challengeId = view.findViewById(R.id.challenge_id);
                XianHeiTextView challengeTimeUp = view.findViewById(R.id.challenge_time_up);
                XianHeiTextView challengeTimeDown = view.findViewById(R.id.challenge_time_down);
                XianHeiTextView challengeTime = view.findViewById(R.id.challenge_time);
                TextView challengeDate = view.findViewById(R.id.challenge_date);
                HeadImage ivOwnerIcon = view.findViewById(R.id.iv_owner_icon);
                TextView tvOwnerName = view.findViewById(R.id.tv_owner_name);
                TextView tvUID = view.findViewById(R.id.tv_uid);
                TextView tvShareTitle = view.findViewById(R.id.tv_share_tatil);
                TextView houseId = view.findViewById(R.id.house_id);
                TextView housePassword = view.findViewById(R.id.house_password);
                ImageView ivWaitForYou = view.findViewById(R.id.iv_wait_foryou);
                ImageView ivEwm = view.findViewById(R.id.iv_ewm);
                Button btnShare = view.findViewById(R.id.btn_share);
                // The room id appears both in the header and in the room-number field below.
                challengeId.setText("ID：" + houseInfo.getRoom());
                // D rooms show one range marked pm, U rooms one marked am, and other types show
                // both ranges.
                if (houseInfo.getSubType().equals("D")) {
                    challengeTimeUp.setVisibility(View.GONE);
                    challengeTimeDown.setVisibility(View.GONE);
                    challengeTime.setVisibility(View.VISIBLE);
                    challengeTime.setText(houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + " pm");
                } else if (houseInfo.getSubType().equals("U")) {
                    challengeTimeUp.setVisibility(View.GONE);
                    challengeTimeDown.setVisibility(View.GONE);
                    challengeTime.setVisibility(View.VISIBLE);
                    challengeTime.setText(houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + " am");
                } else {
                    challengeTimeUp.setVisibility(View.VISIBLE);
                    challengeTimeDown.setVisibility(View.VISIBLE);
                    challengeTime.setVisibility(View.GONE);
                    challengeTimeUp.setText(houseInfo.getStartTimeU() + "-" + houseInfo.getEndTimeU() + " am");
                    challengeTimeDown.setText(houseInfo.getStartTimeD() + "-" + houseInfo.getEndTimeD() + " pm");
                }
                // Dates drop the year through substring(5) and include no day count.
                challengeDate.setText("挑 战 日 期：" + houseInfo.getStartDate().substring(5) + "-" + houseInfo.getEndDate().substring(5));
                if (!StringUtils2.isBlankText(houseInfo.getOwnerHead())) {
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.head);
                    Glide.with(appContext)
                            .load(houseInfo.getOwnerHead())
                            .apply(options)
                            .into(ivOwnerIcon);
                }
                tvOwnerName.setText(houseInfo.getOwnerName());
                tvUID.setText(houseInfo.getOwnerUid());
                // The title wording depends on whether the current user is the owner, and then on
                // subType.
                if (currentUserId.equals(houseInfo.getOwner())) {
                    if (houseInfo.getSubType().equals("D")) {
                        tvShareTitle.setText("我已创建早睡挑战房间");
                    } else if (houseInfo.getSubType().equals("U")) {
                        tvShareTitle.setText("我已创建早起挑战房间");
                    } else {
                        tvShareTitle.setText("我已创建早睡早起挑战房间");
                    }
                } else {
                    if (houseInfo.getSubType().equals("D")) {
                        tvShareTitle.setText("我已参加早睡挑战房间");
                    } else if (houseInfo.getSubType().equals("U")) {
                        tvShareTitle.setText("我已参加早起挑战房间");
                    } else {
                        tvShareTitle.setText("我参加建早睡早起挑战房间");
                    }
                }
                houseId.setText(houseInfo.getRoom());
                // A stored ciphertext is decrypted for the card; otherwise the card shows 无.
                if (!StringUtils2.isBlankText(houseInfo.getPassword())) {
                    housePassword.setText(AesCipher.decryptString(houseInfo.getPassword(), AesCipher.defaultIv));
                } else {
                    housePassword.setText("无");
                }
                pointLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        creatTipsDialog.dismiss();
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        creatTipsDialog.dismiss();
                    }
                });
                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The QR and wait images are made visible only during the capture and
                        // hidden again, so they appear in the shared picture but not on screen.
                        ivEwm.setVisibility(View.VISIBLE);
                        ivWaitForYou.setVisibility(View.VISIBLE);
                        Bitmap bitmap = ImageUtils.captureView(llShareContent, 0);
                        ivEwm.setVisibility(View.INVISIBLE);
                        ivWaitForYou.setVisibility(View.INVISIBLE);
                        // Fixed file name, overwritten on each share.
                        String fileName = SnailSleepApplication.picsDir + "/screen_test11.png";
                        ImageUtils.saveBitmapToFile(bitmap, fileName);
                        // The bitmap is recycled once it is saved; ShareHelper reads the file, not
                        // the bitmap.
                        bitmap.recycle();
                        ShareHelper.shareWithResultLog(CustomHouseInfoActivity.this, null, true, SnailSleepApplication.picsDir + "/screen_test11.png", "challenge_custom");
                    }
                });
            }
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

    /**
     * Non-cancelable notice for a kicked user. Message 27, two seconds later, dismisses it and
     * finishes the page.
     */
    private void showTichuDialog() {
        alertDialog2 = new AlertDialog.Builder(CustomHouseInfoActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(CustomHouseInfoActivity.this).inflate(R.layout.dialog_custom_tichu_dialog, null);
        alertDialog2.show();
        // setCancelable(false) blocks back and outside touches, so only the delayed message closes
        // it.
        alertDialog2.setCancelable(false);
        alertDialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog2.setContentView(view);
        // The delay runs on messageHandler, so onDestroy removes it if the page closes first.
        messageHandler.sendEmptyMessageDelayed(27, 2000);
    }

    /**
     * Gives BaseView callers this activity.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Member list adapter over joinPeople. Rows show avatar, name and an owner badge, and taps
     * open the member's profile. Before start, the kick icon shows only to the owner of an OPay
     * room on other members' rows. After start, a status line shows a punch time, not punched, out
     * or in progress. Binding the current user's row records their status and sends message 26.
     */
    class JoinPeopleAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return joinPeople.size();
        }

        @Override
        public Object getItem(int i) {
            return joinPeople.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            JoinPeopleViewHolder holder;
            // Inflates and caches a row only when the list does not pass a recycled view.
            if(view == null) {
                view = View.inflate(CustomHouseInfoActivity.this, R.layout.custom_join_item, null);
                holder = new JoinPeopleViewHolder();
                holder.rootLayout = view.findViewById(R.id.join_people_item);
                holder.headImage = view.findViewById(R.id.header);
                holder.nameText = view.findViewById(R.id.participator_name);
                holder.iconImage = view.findViewById(R.id.iv_fz_icon);
                holder.crownIcon = view.findViewById(R.id.kick);
                holder.statusText = view.findViewById(R.id.daka_statues);
                view.setTag(holder);
            }else{
                holder = (JoinPeopleViewHolder) view.getTag();
            }
            // Guards against a position past the list end if joinPeople shrinks between
            // notifications.
            if (i < joinPeople.size()){
				final JoinPeopleBean bean = joinPeople.get(i);
                // Avatars that fail to load fall back to the man_avatar drawable.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.man_avatar);
                Glide.with(CustomHouseInfoActivity.this)
                        .load(bean.getAvatar())
                        .apply(options)
                        .into(holder.headImage);
                holder.nameText.setText(bean.getName());
				// The owner badge compares the owner id with the row's user id.
				if(houseInfo.getOwner().equals(bean.getUser())) {
                    holder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    holder.iconImage.setVisibility(View.GONE);
                }
                // The avatar and the whole row open the row user's profile through USER_UNIQUE.
                // Nothing happens when either id is null.
                holder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String ownerUid = bean.getUser();
                        String houseInfoOwnerUni = houseInfo.getOwner();

                        if (ownerUid != null && houseInfoOwnerUni != null) {
                            if (ownerUid.equals(houseInfoOwnerUni)) {

                                //跳转个人信息界面
                                Intent intent = new Intent(CustomHouseInfoActivity.this, PersonalHomePageActivity.class);
                                intent.putExtra("USER_UNIQUE", houseInfoOwnerUni);
                                startActivity(intent);

                            } else {

                                //跳转个人信息界面
                                Intent intent = new Intent(CustomHouseInfoActivity.this, PersonalHomePageActivity.class);
                                intent.putExtra("USER_UNIQUE", ownerUid);
                                startActivity(intent);

                            }
                        }
                    }
                });
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String ownerUid = bean.getUser();
                        String houseInfoOwnerUni = houseInfo.getOwner();

                        if (ownerUid != null && houseInfoOwnerUni != null) {
                            if (ownerUid.equals(houseInfoOwnerUni)) {

                                //跳转个人信息界面
                                Intent intent = new Intent(CustomHouseInfoActivity.this, PersonalHomePageActivity.class);
                                intent.putExtra("USER_UNIQUE", houseInfoOwnerUni);
                                startActivity(intent);

                            } else {

                                //跳转个人信息界面
                                Intent intent = new Intent(CustomHouseInfoActivity.this, PersonalHomePageActivity.class);
                                intent.putExtra("USER_UNIQUE", ownerUid);
                                startActivity(intent);

                            }
                        }
                    }
                });
                // Before start, no status line is shown. The kick icon shows only when the viewer
                // owns an OPay room, and never on the owner's own row.
                if (!houseInfo.isAstart()){
					if (houseInfo.getType() != null) {
						if (houseInfo.getType().equals("OPay")) {
							if (currentUserId.equals(houseInfo.getOwner())) {
								if (houseInfo.getOwner().equals(bean.getUser())) {
									holder.crownIcon.setVisibility(View.GONE);
								} else {
									holder.crownIcon.setVisibility(View.VISIBLE);
								}
							} else {
								holder.crownIcon.setVisibility(View.GONE);
							}
						} else {
							holder.crownIcon.setVisibility(View.GONE);
						}
					}
					holder.statusText.setVisibility(View.GONE);
                } else {
                        // After start, kicking is not offered.
                        holder.crownIcon.setVisibility(View.GONE);
                    // While isTstart is true the line shows the latest punch time plus 打卡 if
                    // signed for the room type, and 未打卡 otherwise. Failed members show 已出局 in red.
                    // Without an open window the line shows only 已出局 or 进行中.
                    if (houseInfo.isTstart()){
                        holder.statusText.setVisibility(View.VISIBLE);
                        String ttt = "";

                        // latestTime 0 leaves the time empty. Otherwise it is HHmmss, with 73000
                        // becoming 07:30 and 223000 becoming 22:30.
                        if(bean.getLatestTime() != 0){
                            String time = bean.getLatestTime() + "";
                            if(time.length() == 5){
                                ttt = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                            }else if(time.length() == 6){
                                ttt = time.substring(0, 2) + ":" + time.substring(2, 4);
                            }
                        }

                        // Single-type rooms check the sign flag of their own row; failure
                        // overrides the text and color.
                        if(houseInfo.getSubType().equals("U")){
                            if(bean.isSignU()){
                                holder.statusText.setText(ttt + "打卡");
                            }else{
                                holder.statusText.setText("未打卡");
                            }
                            if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
                                holder.statusText.setText("已出局");
								holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                            }else{
								holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_blue_color));
                            }
                        }else if(houseInfo.getSubType().equals("D")){
                            if(bean.isSignD()){
                                holder.statusText.setText(ttt + "打卡");
                            }else{
                                holder.statusText.setText("未打卡");
                            }
                            if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
                                holder.statusText.setText("已出局");
								holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                            }else{
								holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_blue_color));
                            }
                        }else{
                            // Combined rooms pick the row by today's hour: 4 to 7 uses signU, 20
                            // to 23 uses signD, and other hours hide the line unless the member is
                            // out.
                            long today = houseInfo.getToday();
                            String[] split = DateUtils2.formatTime(today).split(":");
                            if(split.length > 0){
                                int nowH = Integer.parseInt(split[0]);
                                // These hours differ from the 5 to 8 and 21 to 23 ranges that
                                // bindHouseInfo uses for opening slots.
                                if(nowH >= 4 && nowH <= 7) {
                                    if(bean.isSignU()){
                                        holder.statusText.setText(ttt + "打卡");
                                    }else{
                                        holder.statusText.setText("未打卡");
                                    }
                                    if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
                                        holder.statusText.setText("已出局");
                                        holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                                    }else{
                                        holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_blue_color));
                                    }
                                } else if(nowH >= 20 && nowH <= 23){
                                    if(bean.isSignD()){
                                        holder.statusText.setText(ttt + "打卡");
                                    }else{
                                        holder.statusText.setText("未打卡");
                                    }
                                    if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
                                        holder.statusText.setText("已出局");
                                        holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                                    }else{
                                        holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_blue_color));
                                    }
                                } else {
                                    if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
                                        holder.statusText.setVisibility(View.VISIBLE);
                                        holder.statusText.setText("已出局");
                                        holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                                    }else{
										holder.statusText.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }else{
                        // With no open window, a member is shown either as out or as in progress.
                        if("FAIL_NO_SIGN".equals(bean.getStatus()) || "FAIL".equals(bean.getStatus())){
							holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText("已出局");
                            holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_red_color));
                        }else{
							holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText("进行中");
							holder.statusText.setTextColor(getColorCompat(R.color.custom_challenge_text_blue_color));
                        }
                    }
                }

                // The kick icon opens the first kick dialog for this member; it is visible only in
                // the owner case above.
                holder.crownIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showKickedDialog(bean);
                    }
                });

				// Every bind of the current user's row, including rebinds while scrolling, updates
				// currentUserStatus and sends 26. Message 26 acts only when the room is DONE.
				if(bean.getUser().equals(currentUserId)){
					currentUserStatus = bean.getStatus();
					messageHandler.sendEmptyMessage(26);
				}
			}
            return view;
        }
    }
}
