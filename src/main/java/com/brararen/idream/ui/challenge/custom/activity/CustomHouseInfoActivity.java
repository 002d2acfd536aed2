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

/**
 * 定制挑战房间信息页
 */
public class CustomHouseInfoActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {

    class JoinPeopleViewHolder {
        private RelativeLayout LLayout;
        private HeadImage header;
        private TextView name;
        private ImageView iconImage;
        private ImageView crownIcon;
        private TextView status;
    }

    private RelativeLayout joinedLayout;
    private ImageView backIcon;
    private ImageView handImage;
    private TextView joinedLabel;
    private LinearLayout bonusLayout;
    private TextView profitText;
    private TextView challengeTypeText;
    private TextView firstDateText;
    private LinearLayout llSleepHand;
    private ImageView day1UpState;
    private TextView day1SleepState;
    private ImageView day2UpState;
    private TextView day2SleepState;
    private ImageView day3UpState;
    private TextView day3SleepState;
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
    private boolean joined;
    private boolean pendingAction;
    private HouseInfoBen houseInfo;
    private BlinkAnimation punchLoading;
    private AlertDialog passwordDialog;
    private boolean ownerMode;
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
    private ImageView downFirstHand;
    private ImageView downSecondHand;
    private ImageView downThirdHand;
    private LinearLayout coinLayout;
    private ImageView coinFirstIcon;
    private ImageView coinSecondIcon;
    private ImageView coinThirdIcon;
    private PunchClockBean lastPunchClock;
    private MyListView joinPeopleList;
    private JoinPeopleAdapter joinPeopleAdapter;
    private CountdownView countdownView;
    private String customId;
    private String currentUserId;
    private TranslateAnimation handAnimation;
    private AlertDialog quitDialog;
    SVProgressHUD progressHud;
    InputMethodManager inputMethodManager;
    AlertDialog closeDialog;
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
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private List<JoinPeopleBean> joinPeople = new ArrayList<>();
    int upCount = 0;
    int downCount = 0;
    int successCount = 0;
    int failCount = 0;
    int signCount = 0;
    int missCount = 0;
    private List<PunchClockBean> punchClockList = new ArrayList<>();
    boolean isLoading = false;
    private String punchStatus = "";
    int page = 1;
    boolean hasMore = false;
    // 按消息码刷新页面状态
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Code 0 is ignored until house info has arrived, so a pending action waits
                    // for the next successful load.
                    if (houseInfo != null) {
                        showHouseInfo();
                        setupHouseViews();
                        challengeRecord = houseInfo.getChallengeRecord();
                        showChallengeRecord("" + challengeRecord);
                        startCountdown(houseInfo.getRemain());
                        // This records and tracks a join every time the info reloads while the
                        // user is joined, not just once per join.
                        if (houseInfo.isJoind()) {
                            ChallengeRecordUtils.record("获取定制挑战页面房间信息：" + houseInfo.getRoom(),
                                    null, null, null, null);
                            AnalyticsTracker.trackChallengeJoin(appContext, "CUSTOM", "SUCCESS");
                            joinedLabel.setVisibility(View.VISIBLE);
                        } else {
                            joinedLabel.setVisibility(View.GONE);
                        }
                        // The flag is cleared before the action runs, so the action fires once per
                        // request even if it triggers another info reload.
                        if (pendingAction) {
                            pendingAction = false;
                            runPendingAction();
                        }
                    }
                    break;
                case 1:
                    {
                        scrollView.stopRefresh();
                        // The dialog cannot be cancelled, so the confirm button is the only way
                        // out, and it also closes the page.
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
                        // Showing a dialog on a finishing activity would fail, so it is shown only
                        // while the page is still alive.
                        if (!CustomHouseInfoActivity.this.isFinishing()) {
                            dialog.show();
                        }
                        progressHud.showInfoWithStatus("活动已开始\n您无法查看");
                        break;
                    }
                case 2:
                    scrollView.stopRefresh();
                    break;
                case 3:
                    scrollView.stopRefresh();
                    progressHud.showInfoWithStatus("房间信息获取失败");
                    break;
                case 4:
                    scrollView.setPullLoadEnable(hasMore);
                    // The adapter is rebuilt only when there are participants; with an empty list
                    // the previous adapter stays attached.
                    if (joinPeople.size() > 0) {
                        joinPeopleAdapter = new JoinPeopleAdapter();
                        joinPeopleList.setAdapter(joinPeopleAdapter);
                    }
                    scrollView.smoothScrollTo(0, 20);
                    break;
                case 5:
                    {
                        if (progressHud.isShowing()) {
                            progressHud.dismiss();
                        }
                        progressHud.showSuccessWithStatus("参加成功");
                        joined = true;
                        loadHouseInfo();
                        // Any subtype other than D or U, including UD, maps to house_ud.
                        String source = houseInfo.getSubType().equals("D") ? "house_d"
                                : houseInfo.getSubType().equals("U") ? "house_u" : "house_ud";
                        AnalyticsTracker.trackEvent(CustomHouseInfoActivity.this, source, "null", "house_oner_pay",
                                "" + houseInfo.getDays());
                        break;
                    }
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
                case 10:
                    progressHud.showInfoWithStatus("成功踢出");
                    loadJoinPeople();
                    break;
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
                case 17:
                    showPunchResult();
                    punchLoading.cancel();
                    loadHouseInfo();
                    break;
                case 18:
                    progressHud.showInfoWithStatus("打卡失败");
                    punchLoading.cancel();
                    loadHouseInfo();
                    break;
                case 19:
                    if (houseInfo != null) {
                        // OPay rooms are joined directly here; every other type goes through
                        // AllPayActivity first.
                        if (houseInfo.getType().equals("OPay")) {
                            progressHud.showWithStatus("正在加入中...");
                            joinHouse();
                            break;
                        }
                        Intent intent = new Intent(CustomHouseInfoActivity.this, AllPayActivity.class);
                        intent.putExtra("HOUSE_BEN", houseInfo);
                        // Request code 1992 identifies this launch when its result comes back to
                        // this activity.
                        CustomHouseInfoActivity.this.startActivityForResult(intent, 1992);
                    }
                    break;
                case 20:
                    progressHud.showInfoWithStatus("密码错误");
                    break;
                case 21:
                    progressHud.showInfoWithStatus("验证失败");
                    break;
                case 22:
                    progressHud.showInfoWithStatus("请求被拒绝");
                    break;
                case 23:
                    // A blank owner avatar leaves the image view as it is; R.drawable.head is
                    // applied only to requested loads.
                    if (!StringUtils2.isBlankText(houseInfo.getOwnerHead())) {
                        RequestOptions requestOptions = new RequestOptions().error(R.drawable.head);
                        // Loading with the application context ties the request to the
                        // application, not to this activity.
                        Glide.with(appContext).load(houseInfo.getOwnerHead()).apply(requestOptions)
                                .into(ivOwnerIcon);
                    }
                    // Only the exact value 1 shows the member badge.
                    if (houseInfo.getOwnervip() == 1) {
                        ivOwnerHeadMember.setVisibility(View.VISIBLE);
                    } else {
                        ivOwnerHeadMember.setVisibility(View.GONE);
                    }
                    ownerNameText.setText(houseInfo.getOwnerName());
                    ownerUidText.setText(houseInfo.getOwnerUid());
                    break;
                case 24:
                    updatePunchState();
                    break;
                case 25:
                    joinPeopleAdapter.notifyDataSetChanged();
                    scrollView.stopLoadMore();
                    scrollView.setPullLoadEnable(hasMore);
                    break;
                case 26:
                    if (houseInfo != null && houseInfo.getStatus().equals("DONE")) {
                        Intent intent = new Intent(CustomHouseInfoActivity.this, ChallengeResultActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("challengeId",
                                "" + PrefsUtils.getInt(CustomHouseInfoActivity.this, "CUSTOM_HOUSE_ID", -1));
                        // The result screen gets SUCCESS unless the stored punch status is exactly
                        // FAIL_NO_SIGN or FAIL, which are passed through as they are.
                        if (!"".equals(punchStatus)) {
                            if (!punchStatus.equals("FAIL_NO_SIGN") && !punchStatus.equals("FAIL")) {
                                intent.putExtra("status", "SUCCESS");
                            } else {
                                intent.putExtra("status", punchStatus);
                            }
                        } else {
                            intent.putExtra("status", "SUCCESS");
                        }
                        intent.putExtra("days", houseInfo.getDays());
                        intent.putExtra("type", "CUSTOM");
                        intent.putExtra("subType", houseInfo.getSubType());
                        // customId must be a decimal integer string here, or parseInt throws and
                        // the result screen never opens.
                        intent.putExtra("customHouseId", Integer.parseInt(customId));
                        intent.putExtra("profit", houseInfo.getProfit());
                        intent.putExtra("money", houseInfo.getMoney());
                        CustomHouseInfoActivity.this.startActivity(intent);
                        CustomHouseInfoActivity.this.finish();
                    }
                    break;
                case 27:
                    // The page closes only when the close dialog exists; otherwise code 27 does
                    // nothing.
                    if (closeDialog != null) {
                        closeDialog.dismiss();
                        CustomHouseInfoActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private boolean pendingDetailRefresh = false;
    private final String uniqueKey;
    boolean firstResume;

    /**
     * uniqueKey is fixed, and firstResume starts true so the first resume can be told apart from
     * later ones.
     */
    public CustomHouseInfoActivity() {
        uniqueKey = "USER_UNIQUE";
        firstResume = true;
    }

    /**
     * Builds the date line and punch count for the success dialog from the last punch and the
     * current house info.
     */
    private void showPunchResult() {
        if (isFinishing() || lastPunchClock == null || houseInfo == null) {
            return;
        }
        String dateStr = lastPunchClock.date;
        // The date must be at least eight characters in yyyyMMdd order; it is rewritten as
        // yyyy-MM-dd for the weekday lookup and as year, month and day text for display.
        String newDay = dateStr.substring(0, 4) + "-" + dateStr.substring(4, 6) + "-" + dateStr.substring(6, 8);
        String dayX = DateUtils3.weekdayName(newDay);
        String timeX = lastPunchClock.time;
        String dateTime = dateStr.substring(0, 4) + "年" + dateStr.substring(4, 6) + "月" + dateStr.substring(6, 8) + "日 " + dayX + " " + timeX;
        String times = "";
        // For UD, n = getTimes() + 1 is halved and rounded up once it reaches 2. Example:
        // getTimes() 4 gives n 5 and shows 3; getTimes() 5 gives n 6 and also shows 3. If n is
        // below 2 it is shown unchanged, so 0 stays 0.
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
            // Other subtypes show every punch: getTimes() + 1.
            times = houseInfo.getTimes() + 1 + "";
        }
        final String room = houseInfo.getRoom();

        // Logged-in users go straight to the second dialog; others see the intermediate dialog
        // first, which can lead to it.
        if (LoginUtils.isLoggedIn()) {
            showPunchSuccessDialog2(dateTime, room, times);
        } else {
            showPunchSuccessDialog(dateTime, room, times);
        }
    }

    /**
     * Intermediate punch success dialog with close, show and member buttons; it fills the screen
     * and ignores every key.
     */
    private void showPunchSuccessDialog(final String dateTime, final String room, final String times) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_challenge_sign_success_vip, null);
        dialog.setCanceledOnTouchOutside(false);
        // show() must run before setContentView, because AlertDialog installs its own layout when
        // first shown and would replace a view set earlier.
        dialog.show();

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        // The content is sized to the full display width and height, so the layout covers the
        // whole screen.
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
                // The second dialog opens before this one is dismissed, so the same date, room and
                // count carry straight over.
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
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:// 屏蔽返回键
                        event.getRepeatCount();
                        break;
                }
                // Returning true consumes every key, including back, so the buttons are the only
                // way to close the dialog.
                return true;
            }

        }); //监听返回事件
        SnailLogger.debug("弹出Pre打卡成功提示");
    }
}
