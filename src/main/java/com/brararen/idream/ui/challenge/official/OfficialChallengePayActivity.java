/*
 * Runs the payment screen for joining an official challenge: the user picks a multiple (each unit
 * costs 2 yuan), may apply a coupon, and pays either through WeChat or from the account balance.
 * On creation it fires parallel requests for share material, coupons (two passes, ACTIVED then
 * NOT_ACTIVED), wallet balance and the maximum amount. Every network outcome is turned into an
 * integer message on uiHandler, which owns all follow-up UI changes. The WeChat path runs
 * authorization, then the order request, then sendReq, and then a server result query triggered by
 * a WxPayEvent from EventBus. A successful payment shows a shareable challenge-book dialog, and
 * leaving it posts ActiveState and records a per-user preference flag.
 */
package com.brararen.idream.ui.challenge.official;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.ActiveState;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.ChallengeBookBean;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.SoftKeyboardListener;
import com.brararen.idream.ui.challenge.coupon.activity.MyCouponsActivity;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.AmountView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.SysUtils;
import com.brararen.idream.wxapi.WxPayEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view here, as the ShareSDK PlatformActionListener that
 * receives the WeChat authorization result, and as the BaseView whose getActivityContext returns
 * this activity to the request observers.
 */
public class OfficialChallengePayActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, PlatformActionListener, BaseView {
    /**
     * Application context used for preference reads, analytics calls, Glide loads in the book
     * dialog and the version lookup placed into pay requests.
     */
    public final Context appContext = SnailSleepApplication.getApplicationInstance()
            .getApplicationContext();

    /**
     * One HUD instance is reused for every progress spinner and info message, so each info message
     * first dismisses whatever is showing.
     */
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;
    InputMethodManager inputMethodManager;
    /**
     * Filled by wechatPayObserver from the order response, then handed to the WeChat SDK when
     * message 5 is handled.
     */
    PayReq payRequest;
    /**
     * These two flags are always written as a pair, one true and one false, and
     * updatePayTypeChecks depends on that. weixinSelected picks the WeChat path and alipaySelected
     * picks the balance path that sends payType "woniu".
     */
    boolean weixinSelected = true; // 微信支付是否选中
    boolean alipaySelected = false; // 零钱支付是否选中
    private ImageView backButton; // 后退
    private TextView payAmountText; // 挑战金额
    private TextView multipleText; // x多少人的倍数
    private AmountView amountView; // 金额控件
    private RelativeLayout weixinPayLayout; // 微信支付按钮
    private ImageView weixinCheckIcon; // 微信选中标记
    private RelativeLayout alipayPayLayout; // 支付宝支付按钮
    private ImageView alipayCheckIcon; // 支付宝选中标记
    private Button confirmButton; // 确定按钮
    private SoftKeyboardListener softKeyboardHelper; // 软键盘事件监听
    private ImageView protocolIcon; // 协议图标
    private TextView protocolText; // 挑战协议
    private ImageView protocolCheckIcon; // 协议的小图标
    private TextView toastText; // 提示toast
    /**
     * Current number of units. The displayed price is multiple * 2 yuan, minus couponDiscount
     * while a coupon is applied. For example, 5 gives 10.00, and 5 with a 1.50 coupon gives 8.50.
     */
    private int multiple = 1; // 起始倍数
    /**
     * Stays 50 until maxMoneyObserver replaces it with maxMoney / 100 / 2. It also marks the top
     * end for the plus/minus button images.
     */
    private int maxMultiple = 50; // 从服务器获取的最大倍数
    /**
     * Holds a fen amount that the balance response read as a long. showConfirmPayDialog divides it
     * by 100 for display. It stays 0 if the balance request never succeeds.
     */
    private float walletBalanceFen; // 钱包余额，单位分
    /**
     * Set only when message 2 (success) is handled. The back button, onBackPressed and the book
     * dialog then broadcast ActiveState and save the result-shown flag before finishing.
     */
    private boolean challengeSubmitted = false; // 是否已成功参与挑战
    /**
     * Taken from "orderNO" in the WeChat order response. Both result queries after a WxPayEvent
     * send it back to the server.
     */
    private String orderNo = "";
    private IWXAPI wxApi;
    private TextView maxMultipleText; // x多少人
    private TextView totalMoneyText; // 支付的总金额
    private boolean wxPayStarted; // 微信支付是否开启
    /**
     * Written by the pay-request builders as multiple * 200 (for example, 3 units gives 600). It
     * is reported with the upgrade or downgrade analytics event after success.
     */
    private long payAmountFen; // 支付金额，单位分
    /**
     * Either "wx" or "woniu". It is set in onClick before a pay request starts and passed to the
     * success analytics.
     */
    private String payType; // 支付方式
    private AlertDialog dialog;
    private RelativeLayout challengeTicketLayout; // 挑战券
    private RadioGroup fastPayGroup; // 快速选择倍数
    private TextView ticketInfoText; // 挑战券信息
    /**
     * "OFFICIALU" for subType "U" and "OFFICIALD" for "D", otherwise null. Only coupons whose type
     * equals it go into usableCouponList, so with a null value every active coupon counts as
     * unusable.
     */
    private String officialType; // 官方挑战的类型
    /**
     * Formats yuan with two decimals, for example 9.5 becomes "9.50". Because the output follows
     * the default locale, onClick swaps a ',' for '.' before it parses the total back.
     */
    private DecimalFormat amountFormat;
    /**
     * Collects the layout and image URLs from the share-material response plus the start and end
     * day and hour from a successful pay response. showChallengeBookDialog renders everything it
     * holds.
     */
    private ChallengeBookBean challengeBook = new ChallengeBookBean();
    /**
     * Handler built on the thread that constructs the activity, the main thread, so every case may
     * touch views. Observers, SDK callbacks and listeners post integer codes here: 0 hides the
     * toast, 1 is a failure, 2 is a success, 3–16 and 22 show status or dialogs, and 17, 18 and 21
     * drive coupon loading.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 隐藏toast
                    uiHandler.removeMessages(0);
                    // The line above drops any other queued hide, so when showToast runs twice
                    // within 1300 ms the toast disappears at the first deadline.
                    toastText.setVisibility(View.GONE);
                    break;
                case 1:
                    // 支付失败
                    if (hasUsableCoupon) {
                        // With usable coupons the label goes back to their count. In both branches
                        // couponApplied is cleared, so the total below is always shown
                        // undiscounted after a failure.
                        if (couponApplied) {
                            ticketInfoText.setText(String.format(getResources().getString(R.string.ticket_num), usableCouponList.size()));
                            hasUsableCoupon = true;
                            couponApplied = false;
                        } else {
                            ticketInfoText.setText(String.format(getResources().getString(R.string.ticket_num), usableCouponList
                                    .size()));
                            hasUsableCoupon = true;
                            couponApplied = false;
                        }
                    } else {
                        hasUsableCoupon = false;
                        ticketInfoText.setText(getResources().getString(R.string.ticket_no));
                        couponApplied = false;
                    }
                    if (couponApplied) {
                        totalMoneyText.setText(amountFormat.format(multiple * 2 - couponDiscount) + "");
                    } else {
                        totalMoneyText.setText(amountFormat.format(multiple * 2) + "");
                        // Unmarks the coupon picked earlier so that opening the coupon screen
                        // again does not show it as selected. selectedCouponIndex indexes
                        // couponList, not usableCouponList.
                        if (couponList != null && couponList.size() > 0 && usableCouponList != null && usableCouponList
                                .size() > 0 && selectedCouponIndex != -1) {
                            couponList.get(selectedCouponIndex).isSelected = false;
                        }
                    }
                    // Replaces any running "submitting" spinner with the failure text.
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("支付失败");
                    break;
                case 2:
                    // 支付成功
                    if (hasUsableCoupon) {
                        // When a coupon was used, the label drops by one without shrinking
                        // usableCouponList. For example, 3 usable coupons show 2, and a single one
                        // switches to ticket_no and clears hasUsableCoupon.
                        if (couponApplied) {
                            AnalyticsTracker.trackChallengeJoinWithCoupon(appContext, "join_use");
                            if (usableCouponList != null && usableCouponList.size() - 1 > 0) {
                                ticketInfoText.setText(String.format(getResources().getString(R.string.ticket_num), usableCouponList
                                        .size() - 1));
                                hasUsableCoupon = true;
                                couponApplied = false;
                            } else {
                                hasUsableCoupon = false;
                                ticketInfoText.setText(getResources().getString(R.string.ticket_no));
                                couponApplied = false;
                            }
                        } else {
                            AnalyticsTracker.trackChallengeJoinWithCoupon(appContext, "join_no_use");
                            ticketInfoText.setText(String.format(getResources().getString(R.string.ticket_num), usableCouponList
                                    .size()));
                            hasUsableCoupon = true;
                            couponApplied = false;
                        }
                    } else {
                        hasUsableCoupon = false;
                        ticketInfoText.setText(getResources().getString(R.string.ticket_no));
                        couponApplied = false;
                    }
                    // Because couponApplied was cleared just above in every branch, this always
                    // shows the undiscounted multiple * 2.
                    if (couponApplied) {
                        totalMoneyText.setText(amountFormat.format(multiple * 2 - couponDiscount) + "");
                    } else {
                        totalMoneyText.setText(amountFormat.format(multiple * 2) + "");
                    }
                    // Sends the upgrade or downgrade payment event with the fen amount recorded
                    // when the pay request was built. Other subtypes send nothing.
                    if ("U".equals(challengeSubType)) {
                        AnalyticsTracker.trackOfficialChallengeUpgrade(OfficialChallengePayActivity.this, payAmountFen, payType);
                    } else if ("D".equals(challengeSubType)) {
                        AnalyticsTracker.trackOfficialChallengeDowngrade(OfficialChallengePayActivity.this, payAmountFen, payType);
                    }
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    SnailLogger.debug("用户支付成功，参与挑战成功");
                    // Set before the book dialog is shown so that any later exit route reports the
                    // joined state. The isFinishing guard avoids attaching a dialog to a closing
                    // window.
                    challengeSubmitted = true;
                    if (!isFinishing()) {
                        showChallengeBookDialog();
                    }
                    break;
                case 3:
                    progressHud.showWithStatus(getResources().getString(R.string.tijiaozhong));
                    break;
                case 4:
                    progressHud.showInfoWithStatus(getResources().getString(R.string.weijiance_weixin));
                    break;
                case 5:
                    // Hands the server-signed PayReq to the WeChat SDK. The spinner is dismissed
                    // only when sendReq reports true; otherwise the weijiance_weixin text is
                    // shown, and the outcome arrives later as a WxPayEvent.
                    wxPayStarted = wxApi.sendReq(payRequest);
                    if (wxPayStarted) {
                        progressHud.dismiss();
                    } else {
                        progressHud.showInfoWithStatus(getResources().getString(R.string.weijiance_weixin));
                    }
                    SnailLogger.errorTagged("TAG", "结果:" + wxPayStarted);
                    break;
                case 6:
                    progressHud.dismiss();
                    // Sent for "openid-not-match" and "openid-unmatch". The button handler only
                    // records the click for analytics.
                    CustomAlertDialog alertDialog2 = new CustomAlertDialog(OfficialChallengePayActivity.this).build();
                    alertDialog2.setTitle("支付失败提示")
                            .setMessage("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    alertDialog2.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // 点击时OK
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    if (!isFinishing()) {
                        alertDialog2.show();
                    }
                    break;
                case 7:
                    progressHud.dismiss();
                    // Used for "user-has-challenge-processing" and "challenge-processing"
                    // responses.
                    progressHud.showInfoWithStatus(getString(R.string.challenge_running_tips));
                    break;
                case 8:
                    // 获取到最大挑战金额
                    maxMultipleText.setText("最高上限" + maxMultiple + "人次");
                    // Radio labels show yuan, that is multiple * 2. With maxMoney 10000 fen:
                    // maxMultiple 50, amountFifty 25 labelled "50元", amountHundred 50 labelled
                    // "100元".
                    radio50.setText(amountFifty * 2 + "元");
                    radio100.setText(amountHundred * 2 + "元");
                    break;
                // Codes 9 to 15 each dismiss the spinner and show one fixed status text for a
                // server rejection reason.
                case 9:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("余额不足");
                    break;
                case 10:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("挑战金额错误");
                    break;
                case 11:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("挑战类型错误");
                    break;
                case 12:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("订单不是微信支付");
                    break;
                case 13:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("订单号错误");
                    break;
                case 14:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("账号异常");
                    break;
                case 15:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("活动暂停");
                    break;
                case 16:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    // Sent for "require-upgrade". The dialog can only be left through its upgrade
                    // button.
                    showUpgradeDialog(getResources().getString(R.string.challenge_upgrade_content));
                    break;
                // Posted after the NOT_ACTIVED pass. Usable coupons are appended first, so a
                // usable coupon's index in usableCouponList equals its index in couponList, which
                // applyFirstCoupon relies on when it stores index 0.
                case 17:
                    couponList.addAll(usableCouponList);
                    couponList.addAll(unusableCouponList);
                    couponList.addAll(inactiveCouponList);
                    if (couponList != null && couponList.size() > 0) {
                        if (usableCouponList != null && usableCouponList.size() > 0) {
                            hasUsableCoupon = true;
                        } else {
                            hasUsableCoupon = false;
                            ticketInfoText.setText(getResources().getString(R.string.ticket_no));
                            couponApplied = false;
                        }
                    } else {
                        hasUsableCoupon = false;
                        ticketInfoText.setText(getResources().getString(R.string.ticket_no));
                        couponApplied = false;
                    }
                    // With a usable coupon the screen defaults to balance payment at one unit with
                    // the first coupon applied. Otherwise it defaults to WeChat at five units with
                    // no coupon.
                    if (hasUsableCoupon) {
                        couponApplied = true;
                        weixinSelected = false;
                        alipaySelected = true;
                        updatePayTypeChecks();
                        applyFirstCoupon();
                    } else {
                        couponApplied = false;
                        weixinSelected = true;
                        alipaySelected = false;
                        updatePayTypeChecks();
                        selectFiveAmount();
                    }
                    break;
                // Coupon loading failed or the server did not answer 200/OK, so the screen falls
                // back to WeChat at five units with no coupon.
                case 18:
                    hasUsableCoupon = false;
                    ticketInfoText.setText(getResources().getString(R.string.ticket_no));
                    couponApplied = false;
                    weixinSelected = true;
                    alipaySelected = false;
                    updatePayTypeChecks();
                    selectFiveAmount();
                    break;
                case 19: // 真实支付结果,支付成功
                    uiHandler.sendEmptyMessage(1);
                    break;
                case 20: // 支付失败
                    uiHandler.sendEmptyMessage(1);
                    break;
                case 21:
                    // Sent for "challenge-coupon-error". The coupon is dropped, the label shows
                    // the count from before the lists are cleared, and the two-pass load restarts
                    // from ACTIVED. Its message 17 will reset the multiple to 1 or 5.
                    couponApplied = false;
                    if (couponApplied) {
                        totalMoneyText.setText(amountFormat.format(multiple * 2 - couponDiscount) + "");
                    } else {
                        totalMoneyText.setText(amountFormat.format(multiple * 2) + "");
                    }
                    hasUsableCoupon = false;
                    ticketInfoText.setText(String.format(getResources().getString(R.string.ticket_num), usableCouponList.size()));
                    usableCouponList.clear();
                    unusableCouponList.clear();
                    inactiveCouponList.clear();
                    couponList.clear();
                    // getTicketListObservable reads this field, not its argument, so it must be
                    // set before loadTicketList runs.
                    couponStatus = "ACTIVED";
                    loadTicketList(couponStatus);
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("挑战券已过期或错误");
                    break;
                case 22:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    // Shown whenever a coupon's value would exceed the price, or a computed fen
                    // total comes out negative.
                    CustomAlertDialog alertDialog = new CustomAlertDialog(OfficialChallengePayActivity.this).build();
                    alertDialog.setTitle("金额错误")
                            .setMessage(getResources().getString(R.string.challenge_coupon_money_error));
                    alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // 金额错误点击确定
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    if (!isFinishing()) {
                        alertDialog.show();
                    }
                    break;
            }
        }
    };
    /**
     * Read from the "subType" extra and may be null when the extra is absent. "U" and "D" select
     * officialType, analytics events, book texts and the preference key. Any other value disables
     * those branches.
     */
    private String challengeSubType = ""; // 挑战类型
    /**
     * Merged list handed to the coupon screen. The other three lists are filled by
     * ticketListObserver according to the pass and the coupon type.
     */
    private List<ChallengeCouponsBean> couponList = new ArrayList<>();
    private List<ChallengeCouponsBean> usableCouponList = new ArrayList<>();
    private List<ChallengeCouponsBean> unusableCouponList = new ArrayList<>();
    private List<ChallengeCouponsBean> inactiveCouponList = new ArrayList<>();
    private RelativeLayout couponLayout; // 优惠券布局
    private TextView couponMoneyText; // 优惠券金额
    /**
     * Marks which coupon pass is in flight, "ACTIVED" or "NOT_ACTIVED". It also becomes the "type"
     * request parameter.
     */
    private String couponStatus = ""; // 优惠券状态
    /**
     * couponApplied means couponDiscount is subtracted from the shown total. hasUsableCoupon gates
     * the coupon screen and the coupon parameter in pay requests.
     */
    private boolean couponApplied = false;
    private boolean hasUsableCoupon = false; // 检查优惠券是否有可用的
    /**
     * Discount in yuan, converted from fen when the ticket list is parsed. For example, a money
     * value of 150 gives 1.5.
     */
    private float couponDiscount = 0; // 优惠券的优惠金额
    /**
     * Quick-select multiples behind the four radios. amountFifty and amountHundred are replaced by
     * maxMultiple / 2 and maxMultiple once the server answers, so with maxMultiple 37 they become
     * 18 and 37.
     */
    private int minAmountOne = 1; // 最小金额，1倍
    private int amountFive = 5; // 金额5倍
    private int amountFifty = 25; // 金额50倍，其实是25倍
    private int amountHundred = 50; // 金额100倍，其实是50倍
    /**
     * Index into couponList, with -1 meaning none. selectedCouponId is the id sent as the "coupon"
     * parameter and is only sent while couponApplied is true.
     */
    private int selectedCouponIndex = -1;
    private String selectedCouponId = null;
    /**
     * From the "issue" extra, inserted into the book's issue line.
     */
    private String challengeIssue = "";
    /**
     * Mirrors the TIAO_ZHAN_PROTOCOL preference, which defaults to true and is reset to true in
     * onDestroy.
     */
    private boolean protocolAgreed; // 是否同意挑战协议
    private RadioButton radio1;
    private RadioButton radio5;
    private RadioButton radio50;
    private RadioButton radio100;
    /**
     * Held in a field so onAmountChanged can detach it while clearing the group and then attach it
     * again.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    /**
     * Read from ShareSDK's platform database in onComplete and sent as "openid" and "name" in the
     * WeChat order request.
     */
    private String wxUserId;
    private String wxUserName;
    /**
     * Each observer is built once in initSubscribers. Each load method subscribes one of them to a
     * fresh request, and onDestroy disposes all eight.
     */
    private BaseRequestObserver shareMaterialObserver;
    private BaseRequestObserver ticketListObserver;
    private BaseRequestObserver maxMoneyObserver;
    private BaseRequestObserver balanceObserver;
    private BaseRequestObserver walletPayObserver;
    private BaseRequestObserver wechatPayObserver;
    private BaseRequestObserver truePayResultObserver;
    private BaseRequestObserver payResultObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_challenge);

        // Missing extras leave the subtype null, so officialType stays null and the max-amount
        // request is skipped.
        Intent intent = getIntent();
        if (intent != null) {
            challengeSubType = intent.getStringExtra("subType");
            challengeIssue = intent.getStringExtra("issue");
        }
        if ("U".equals(challengeSubType)) {
            officialType = "OFFICIALU";
        } else if ("D".equals(challengeSubType)) {
            officialType = "OFFICIALD";
        }
        // Two-decimal format shared by every price label.
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        amountFormat = new DecimalFormat("#0.00");

        // Observers must exist before any load subscribes them, and views must be bound before
        // listeners and responses use them.
        initSubscribers();
        initViews();
        bindListeners();
        initWxApi();

        // Offline, no request is made. The dialog offers system settings, where leaving also
        // finishes this screen, or cancel, which finishes at once.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadShareMaterial();
            // Starts the two-pass coupon load. ticketListObserver then requests the NOT_ACTIVED
            // pass itself and finally posts message 17.
            couponStatus = "ACTIVED";
            loadTicketList(couponStatus);
            // 获取余额
            registerEventManager();
            // Skipped for a null, empty or literal "null" subtype, leaving maxMultiple and the
            // quick labels at their defaults.
            if (challengeSubType != null && !TextUtils.isEmpty(challengeSubType) && !"null".equals(challengeSubType)) {
                loadMaxMoney(challengeSubType);
            }
        } else {
            CustomAlertDialog alertDialog = new CustomAlertDialog(this).build();
            alertDialog.setTitle(getResources().getString(R.string.no_has_net)).setMessage
                    (getResources().getString(R.string.have_no_netdata));
            alertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(mIntent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            alertDialog.show();
        }
        // Registered on both branches so that the unconditional unregister in onDestroy matches.
        // WxPayEvent results arrive through this registration.
        EventBus.getDefault().register(this);
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Every observer parses the body as JSON, reads "status" and "message", and posts a handler
     * code instead of updating views directly. Parse errors and transport failures mostly become
     * message 1 or 18.
     */
    private void initSubscribers() {
        shareMaterialObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String result) throws Exception {
                // Only a 200/OK answer fills the book's layout and image URLs. On failure the book
                // falls back to the LEFT layout and built-in images.
                SnailLogger.error("分享素材" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message");
                    int status = object.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject resultObject = object.optJSONObject("result");
                        challengeBook.layoutType = resultObject.optString("layout");
                        challengeBook.bgUrl = resultObject.optString("bgUrl");
                        challengeBook.desUrl = resultObject.optString("wUrl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

            }

            @Override
            protected Observable<String> createRequestObservable() {
                return getShareMaterialObservable();
            }
        };

        // Builds one bean per entity. For example, money 500 fen becomes ticketMoney 5.0, and
        // "expired" milliseconds are shown as yyyy.MM.dd.
        ticketListObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String result) throws Exception {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message");
                    int status = object.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject resultObject = object.optJSONObject("result");
                        JSONArray entities = resultObject.optJSONArray("entities");
                        if (entities != null && entities.length() > 0) {
                            for (int i = 0; i < entities.length(); i++) {
                                JSONObject ticket = entities.getJSONObject(i);
                                ChallengeCouponsBean coupon = new ChallengeCouponsBean();
                                String  tId  = ticket.optString("unique");
                                String  user  = ticket.optString("user");
                                int   money = ticket.optInt("money");
                                long   startTime = ticket.optLong("expired");
                                String  sponsorName = ticket.optString("sponsorName");
                                String  sponsorUrl = ticket.optString("sponsorUrl");
                                String  sponsorTitle  = ticket.optString("sponsorTitle");
                                String  status1 = ticket.optString("status");
                                String  ticketType  = ticket.optString("type");
                                coupon.id = tId;
                                coupon.user = user;
                                coupon.ticketMoney = money / 100F;
                                coupon.ticketExpired = DateUtils3.formatDate("yyyy.MM.dd",new Date(startTime));
                                coupon.sponsorName = sponsorName;
                                coupon.logoImageUrl = sponsorUrl;
                                coupon.sponsorTitle = sponsorTitle;
                                coupon.status = status1;
                                coupon.type = ticketType;
                                // During the ACTIVED pass a coupon is usable only if its type
                                // equals officialType. During the NOT_ACTIVED pass every coupon is
                                // stored as expired.
                                if ("ACTIVED".equals(couponStatus)) {
                                    if (ticketType.equals(officialType)) {
                                        coupon.isUseable = true;
                                        coupon.isSelected = false;
                                        usableCouponList.add(coupon);
                                    } else {
                                        coupon.isUseable = false;
                                        coupon.isSelected = false;
                                        coupon.isExpired = false;
                                        unusableCouponList.add(coupon);
                                    }
                                } else if ("NOT_ACTIVED".equals(couponStatus)) {
                                    coupon.isUseable = false;
                                    coupon.isSelected = false;
                                    coupon.isExpired = true;
                                    inactiveCouponList.add(coupon);
                                }
                            }
                        }
                        // Chains the passes: the ACTIVED answer triggers the NOT_ACTIVED request
                        // on this same observer, and the NOT_ACTIVED answer posts 17. A non-OK
                        // answer on either pass posts 18.
                        if ("ACTIVED".equals(couponStatus)) {
                            couponStatus = "NOT_ACTIVED";
                            loadTicketList(couponStatus);
                        } else if ("NOT_ACTIVED".equals(couponStatus)) {
                            uiHandler.sendEmptyMessage(17);
                        }
                    } else {
                        uiHandler.sendEmptyMessage(18);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed entity aborts the whole pass and falls back to the no-coupon
                    // defaults.
                    uiHandler.sendEmptyMessage(18);
                }
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // Network or server failure on either pass shows no coupons and defaults to WeChat
                // at five.
                uiHandler.sendEmptyMessage(18);
            }

            @Override
            protected Observable<String> createRequestObservable() {
                return getTicketListObservable();
            }
        };

        // Converts "maxMoney" from fen to units. For example, 10000 fen gives 50 units,
        // amountFifty 25 and amountHundred 50. Integer division rounds down, so 1050 gives 5 units
        // and amountFifty 2.
        maxMoneyObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String result) throws Exception {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message");
                    switch (message) {
                        case "OK":
                            int maxmoney = object.optInt("maxMoney");
                            SnailLogger.error(challengeSubType + "/" + maxmoney);
                            maxMultiple = maxmoney / 100 / 2;
                            amountFifty = maxMultiple / 2;
                            amountHundred = maxMultiple;
                            // Caps the AmountView's plus button at the new maximum before the
                            // labels refresh through message 8.
                            amountView.setGoods_storage(maxMultiple); // 可以动态设置AmountView上限
                            uiHandler.sendEmptyMessage(8);
                            break;
                        // On a type error, or any other message, the labels are redrawn with the
                        // unchanged default values.
                        case "challenge-type-error":
                            uiHandler.sendEmptyMessage(11);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    maxMultipleText.setText("最高上限" + maxMultiple + "人次");
                                    radio50.setText(amountFifty * 2 + "元");
                                    radio100.setText(amountHundred * 2 + "元");
                                }
                            });
                            break;
                        default:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    maxMultipleText.setText("最高上限" + maxMultiple + "人次");
                                    radio50.setText(amountFifty * 2 + "元");
                                    radio100.setText(amountHundred * 2 + "元");
                                }
                            });
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // On transport failure only the upper-limit text is drawn; the radio labels keep
                // their layout text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        maxMultipleText.setText("最高上限" + maxMultiple + "人次");
                    }
                });
            }

            @Override
            protected Observable<String> createRequestObservable() {
                return getMaxMoneyObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        balanceObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String result) throws Exception {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message");
                    switch (message) {
                        case "OK":
                            // 成功才从服务器那边更新钱包的数据
                            JSONObject resultObject = object.optJSONObject("result");
                            // Any non-OK message leaves the previous balance, initially 0, so the
                            // confirm dialog then shows 0.00.
                            walletBalanceFen = resultObject.optLong("wallet");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // 获取余额失败
            }

            @Override
            protected Observable<String> createRequestObservable() {
                return getBalanceObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // Handles the balance-pay answer. 200/OK fills the book's dates and hours and posts 2, and
        // each known 406 reason maps to its own code.
        walletPayObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("请求零钱支付信息返回：" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    String message = object.optString("message");
                    int status = object.optInt("status");
                    if (status == 200 && "OK".equals(message)) {
                        String endDate = String.valueOf(object.optInt("endDate"));
                        String startTime = String.valueOf(object.optInt("startTime"));
                        String endTime = String.valueOf(object.optInt("endTime"));
                        String startDate = String.valueOf(object.optInt("startDate"));

                        // Dates arrive as eight-digit integers split into 4-digit year, 2-digit
                        // month and the remaining day. A missing key makes optInt return 0, the
                        // substring throws, and the catch below reports failure.
                        challengeBook.year1 = startDate.substring(0, 4);
                        challengeBook.month1 = startDate.substring(4, 6);
                        challengeBook.day1 = startDate.substring(6);
                        challengeBook.year2 = endDate.substring(0, 4);
                        challengeBook.month2 = endDate.substring(4, 6);
                        challengeBook.day2 = endDate.substring(6);
                        // Times are integers whose leading digits are the hour: 5 digits gives one
                        // hour digit (63000 gives "6") and 6 digits gives two (223000 gives "22").
                        // Other lengths leave the previous value.
                        if (startTime.length() == 5) {
                            challengeBook.time1 = startTime.substring(0, 1);
                        } else if (startTime.length() == 6) {
                            challengeBook.time1 = startTime.substring(0, 2);
                        }
                        if (endTime.length() == 5) {
                            challengeBook.time2 = endTime.substring(0, 1);
                        } else if (endTime.length() == 6) {
                            challengeBook.time2 = endTime.substring(0, 2);
                        }
                        uiHandler.sendEmptyMessage(2);
                    } else if (status == 406 && "user-has-challenge-processing".equals(message)) {
                        uiHandler.sendEmptyMessage(7);
                    } else if (status == 406 && "challenge-money-error".equals(message)) {
                        uiHandler.sendEmptyMessage(10);
                    } else if (status == 406 && "challenge-type-error".equals(message)) {
                        uiHandler.sendEmptyMessage(11);
                    } else if (status == 406 && "not-sufficient-funds".equals(message)) {
                        uiHandler.sendEmptyMessage(9);
                    } else if (status == 406 && "user-in-blacklist".equals(message)) {
                        SnailLogger.error("message:" + message);
                        uiHandler.sendEmptyMessage(14);
                    } else if (status == 406 && "activity-suspended".equals(message)) {
                        uiHandler.sendEmptyMessage(15);
                    } else if (status == 406 && "require-upgrade".equals(message)) {
                        uiHandler.sendEmptyMessage(16);
                    } else if (status == 406 && "challenge-coupon-error".equals(message)) {
                        // Sent for "challenge-coupon-error": the coupon lists are reloaded from
                        // scratch.
                        uiHandler.sendEmptyMessage(21);
                    } else {
                        uiHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    // Catches every exception, including the substring failures above, so any
                    // unexpected body counts as a failed payment.
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(1);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            protected Observable<String> createRequestObservable() {
                return getWalletPayObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // Handles the WeChat order answer. On 200/OK the signed fields become a PayReq and message
        // 5 forwards it to WeChat; otherwise the reason is mapped to a handler code.
        wechatPayObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.debug("请求支付信息返回结果：" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.optInt("status");
                    String message = object.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        // Kept for the result queries that follow the WxPayEvent. Without it,
                        // neither query can identify the order.
                        orderNo = object.optString("orderNO");
                        payRequest = new PayReq();
                        payRequest.appId = object.optString("appid");
                        payRequest.partnerId = object.optString("partnerid");
                        payRequest.prepayId = object.optString("prepayid");
                        payRequest.packageValue = object.optString("package");
                        payRequest.nonceStr = object.optString("noncestr");
                        payRequest.timeStamp = object.optString("timestamp");
                        payRequest.sign = object.optString("sign");
                        uiHandler.sendEmptyMessage(5);
                    } else if (status == 404 && "user-not-exists".equals(message)) {
                        uiHandler.sendEmptyMessage(1);
                        SnailLogger.error("message:" + message);
                    } else if (status == 406 && "system-error".equals(message)) {
                        SnailLogger.error("message:" + message);
                        uiHandler.sendEmptyMessage(1);
                    } else if (status == 406 && "openid-not-match".equals(message)) {
                        SnailLogger.error("message:" + message);
                        uiHandler.sendEmptyMessage(6);
                    } else if (status == 406 && "challenge-processing".equals(message)) {
                        SnailLogger.error("message:" + message);
                        uiHandler.sendEmptyMessage(7);
                    } else if (status == 406 && "user-has-challenge-processing".equals(message)) {
                        uiHandler.sendEmptyMessage(7);
                    } else if (status == 406 && "challenge-money-error".equals(message)) {
                        uiHandler.sendEmptyMessage(10);
                    } else if (status == 406 && "challenge-type-error".equals(message)) {
                        uiHandler.sendEmptyMessage(11);
                    } else if ("openid-unmatch".equals(message)) {
                        uiHandler.sendEmptyMessage(6);
                    } else if (status == 406 && "user-in-blacklist".equals(message)) {
                        SnailLogger.error("message:" + message);
                        uiHandler.sendEmptyMessage(14);
                    } else if (status == 406 && "activity-suspended".equals(message)) {
                        uiHandler.sendEmptyMessage(15);
                    } else if (status == 406 && "require-upgrade".equals(message)) {
                        uiHandler.sendEmptyMessage(16);
                    } else if (status == 406 && "challenge-coupon-error".equals(message)) {
                        uiHandler.sendEmptyMessage(21);
                    } else {
                        uiHandler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(1);
                }
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            protected Observable<String> createRequestObservable() {
                return getWechatPayObservable();
            }
        };

        // Asks whether a coupon-backed order actually went through after WeChat reported a
        // non-zero errCode. Only 200/OK posts 19, and everything else posts 20.
        truePayResultObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.error("result=" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.optInt("status");
                    String message = object.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        // 支付成功
                        uiHandler.sendEmptyMessage(19);
                    } else if (status == 406 && "order-not-exists".equals(message)) {
                        // 支付失败
                        uiHandler.sendEmptyMessage(20);
                    } else {
                        // 支付失败
                        uiHandler.sendEmptyMessage(20);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 支付失败
                    uiHandler.sendEmptyMessage(20);
                }
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // 支付失败
                uiHandler.sendEmptyMessage(20);
            }

            @Override
            protected Observable<String> createRequestObservable() {
                return getTruePayResultObservable();
            }
        };

        // Confirms a WeChat payment with the server after errCode 0. Its date and hour parsing
        // matches the balance-pay path and, on success, leads to message 2 and the book dialog.
        payResultObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String s) throws Exception {
                SnailLogger.errorTagged("TAG", "真正的支付结果:" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    int status = object.optInt("status");
                    String message = object.optString("message");
                    if (status == 200 && message.equals("OK")) {
                        String endDate = String.valueOf(object.optInt("endDate"));
                        String startTime = String.valueOf(object.optInt("startTime"));
                        String endTime = String.valueOf(object.optInt("endTime"));
                        String startDate = String.valueOf(object.optInt("startDate"));

                        challengeBook.year1 = startDate.substring(0, 4);
                        challengeBook.month1 = startDate.substring(4, 6);
                        challengeBook.day1 = startDate.substring(6);
                        challengeBook.year2 = endDate.substring(0, 4);
                        challengeBook.month2 = endDate.substring(4, 6);
                        challengeBook.day2 = endDate.substring(6);
                        if (startTime.length() == 5) {
                            challengeBook.time1 = startTime.substring(0, 1);
                        } else if (startTime.length() == 6) {
                            challengeBook.time1 = startTime.substring(0, 2);
                        }
                        if (endTime.length() == 5) {
                            challengeBook.time2 = endTime.substring(0, 1);
                        } else if (endTime.length() == 6) {
                            challengeBook.time2 = endTime.substring(0, 2);
                        }
                        uiHandler.sendEmptyMessage(2);
                    } else if (status == 406 && message.equals("invalid-paytype")) {
                        SnailLogger.error("message:" + message);
                        uiHandler.sendEmptyMessage(12);
                    } else if (status == 406 && message.equals("invalid-order")) {
                        SnailLogger.error("message:" + message);
                        uiHandler.sendEmptyMessage(13);
                    } else {
                        SnailLogger.error("message:" + message);
                        uiHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(1);
                }
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            protected Observable<String> createRequestObservable() {
                return getPayResultObservable();
            }
        };
    }

    /**
     * Shared load pattern: run the request on the io scheduler, deliver on the main thread, and
     * compose a transformer tied to the DESTROY lifecycle event. A null observable, which only
     * happens when signing fails, skips the load.
     */
    private void loadShareMaterial() {
        Observable<String> observable = getShareMaterialObservable();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(shareMaterialObserver);
        }
    }

    private Observable<String> getShareMaterialObservable() {
        Observable<String> observable = null;
        try {
            // The logged-in user comes from the LOGIN_USER preference, defaulting to "". The
            // parameters are signed by HttpRequestParamsSign before the call.
            String mPhone = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("user", mPhone);
            map.put("type", "OFFICIAL");
            StringConverterFactory factory = StringConverterFactory.create();
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), factory)
                    .getShareMaterial(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    private void loadTicketList(String status) {
        Observable<String> observable = getTicketListObservable();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(ticketListObserver);
        } else {
            // If the request could not be built, the screen falls back to the no-coupon defaults
            // just as for a failed response.
            uiHandler.sendEmptyMessage(18);
        }
    }

    private Observable<String> getTicketListObservable() {
        Observable<String> observable = null;
        try {
            String userName = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("user", userName);
            // Sends the current couponStatus as the pass type, which is why callers change the
            // field before calling loadTicketList.
            map.put("type", couponStatus);
            StringConverterFactory factory = StringConverterFactory.create();
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), factory)
                    .getChallengeTicketList(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    // 获取最大挑战金额
    private void loadMaxMoney(String subType) {
        // With no request object only the default upper-limit text is drawn.
        Observable<String> observable = getMaxMoneyObservable();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(maxMoneyObserver);
        } else {
            // Already on the main thread here; runOnUiThread runs the block immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    maxMultipleText.setText("最高上限" + maxMultiple + "人次");
                }
            });
        }
    }

    private Observable<String> getMaxMoneyObservable() {
        Observable<String> observable = null;
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("type", "OFFICIAL");
            // The subtype comes from the field, not from the caller's argument.
            map.put("subType", challengeSubType);
            StringConverterFactory factory = StringConverterFactory.create();
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), factory)
                    .getOfficialChallengeMaxMoney(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    // 请求获取钱包余额请求
    public void registerEventManager() {
        // Requests the wallet balance into walletBalanceFen. Nothing is shown if it fails.
        Observable<String> observable = getBalanceObservable();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(balanceObserver);
        }
    }

    private Observable<String> getBalanceObservable() {
        Observable<String> observable = null;
        try {
            String userName = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("user", userName);
            StringConverterFactory factory = StringConverterFactory.create();
            // Unlike the other requests, this one uses HttpUrlConfig.baseurl with the SS client.
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), factory)
                    .getYuEDatas(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Registration must happen before any sendReq in message 5. onDestroy detaches the API.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        payAmountText = (TextView) findViewById(R.id.etv_jine_number);
        multipleText = (TextView) findViewById(R.id.tv_tiaozhan_beishu);
        amountView = (AmountView) findViewById(R.id.amount_view);
        weixinPayLayout = (RelativeLayout) findViewById(R.id.weixin_zhifu);
        weixinCheckIcon = (ImageView) findViewById(R.id.iv_weixin);
        alipayPayLayout = (RelativeLayout) findViewById(R.id.zhifubao_zhifu);
        alipayCheckIcon = (ImageView) findViewById(R.id.iv_zhifubao);
        confirmButton = (Button) findViewById(R.id.bt_true);
        // Watches the root layout for keyboard show and hide, which bindListeners uses to tidy the
        // amount field.
        softKeyboardHelper = new SoftKeyboardListener(findViewById(R.id.rl_choice_challenge), this);
        protocolIcon = (ImageView) findViewById(R.id.iv_tiaozhan_protocol);
        protocolText = (TextView) findViewById(R.id.tv_tiaozhan_protocol);
        protocolCheckIcon = (ImageView) findViewById(R.id.iv_tiaozhan_protocol_check);
        toastText = (TextView) findViewById(R.id.toast);
        maxMultipleText = (TextView) findViewById(R.id.tv_multiple);
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
        challengeTicketLayout = (RelativeLayout) findViewById(R.id.challenge_ticket);
        ticketInfoText = (TextView) findViewById(R.id.tv_ticket_info);
        fastPayGroup = (RadioGroup) findViewById(R.id.rg_fast_pay);
        radio1 = (RadioButton) findViewById(R.id.rb_1);
        radio5 = (RadioButton) findViewById(R.id.rb_5);
        radio50 = (RadioButton) findViewById(R.id.rb_50);
        radio100 = (RadioButton) findViewById(R.id.rb_100);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_coupon);
        couponMoneyText = (TextView) findViewById(R.id.tv_coupon_money);
    }

    private void applyFirstCoupon() {
        // Resets to one unit and checks the first radio before applying the coupon.
        multipleText.setText("" + minAmountOne);
        payAmountText.setText("" + amountFormat.format(minAmountOne * 2));
        amountView.setEtAmount(minAmountOne);
        multiple = minAmountOne;
        radio1.setChecked(true);
        // Chooses the plus/minus images for the bottom end, top end or middle. If maxMultiple is
        // 1, both of the first two checks match and the top-end images win.
        if (multiple == 1) {
            amountView.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
        }
        if (multiple == maxMultiple) {
            amountView.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
        }
        if (multiple > 1 && multiple < maxMultiple) {
            amountView.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
        }
        // Applies the first usable coupon. Index 0 matches couponList because message 17 appends
        // usable coupons first. For example, a 1.50 coupon on one unit shows 2.00 − 1.50 = 0.50.
        if (usableCouponList != null && usableCouponList.size() > 0) {
            ChallengeCouponsBean couponsBean = usableCouponList.get(0);
            selectedCouponIndex = 0;
            float ticketMoney = couponsBean.ticketMoney;
            couponsBean.isSelected = true;
            couponApplied = true;
            selectedCouponId = couponsBean.id;
            couponDiscount = ticketMoney;
            ticketInfoText.setText(String.format(getResources().getString(R.string.ticket_money),
                    amountFormat.format(couponDiscount)));
            totalMoneyText.setText("" + amountFormat.format(multiple * 2 - couponDiscount));
            couponLayout.setVisibility(View.VISIBLE);
            couponMoneyText.setText("" + amountFormat.format(couponDiscount));
        }
    }

    /**
     * Default for the no-coupon case: five units (10.00), with the coupon row hidden.
     */
    private void selectFiveAmount() {
        multipleText.setText("" + amountFive);
        payAmountText.setText("" + amountFormat.format(amountFive * 2));
        amountView.setEtAmount(amountFive);
        multiple = amountFive;
        radio5.setChecked(true);
        // Only subtracts when a coupon is still applied. The callers set couponApplied to false
        // first, so this normally shows 10.00.
        if (couponApplied) {
            totalMoneyText.setText("" + amountFormat.format(amountFive * 2 - couponDiscount));
        } else {
            totalMoneyText.setText("" + amountFormat.format(amountFive * 2));
        }
        if (multiple == 1) {
            amountView.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
        }
        if (multiple == maxMultiple) {
            amountView.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
        }
        if (multiple > 1 && multiple < maxMultiple) {
            amountView.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
        }
        couponLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        // Central recalculation whenever the AmountView changes, whether from typing, the
        // plus/minus buttons or a radio calling setEtAmount.
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                multipleText.setText(amount + "");
                payAmountText.setText("" + amountFormat.format(amount * 2));
                if (couponApplied) {
                    float allMoney = amount * 2;
                    // Drops a coupon that exceeds the new price. For example, one unit (2.00) with
                    // a 3.00 coupon gives −1.00, so the coupon is removed, 2.00 is shown and
                    // message 22 explains why.
                    if (allMoney - couponDiscount < 0) {
                        // 表明优惠金额大于支付金额
                        if (selectedCouponIndex != -1) {
                            couponList.get(selectedCouponIndex).isSelected = false;
                        }
                        couponApplied = false;
                        couponDiscount = 0;
                        ticketInfoText.setText(String.format(getResources().getString(R.string.ticket_num),
                                usableCouponList.size()));
                        totalMoneyText.setText("" + amountFormat.format(allMoney));
                        uiHandler.sendEmptyMessage(22);
                    } else {
                        totalMoneyText.setText("" + amountFormat.format(allMoney - couponDiscount));
                    }
                } else {
                    totalMoneyText.setText("" + amountFormat.format(amount * 2)); // 设置支付的总金额
                }
                // Stored after the totals so that every later price computation, such as the pay
                // builders and the confirm dialog, uses this amount.
                multiple = amount;
                if (amount == 1) {
                    amountView.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
                }
                if (amount == maxMultiple) {
                    amountView.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
                }
                if (amount > 1 && amount < maxMultiple) {
                    amountView.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
                }
                // Keeps the radio group in step with the typed amount. Checking a radio fires the
                // listener, which sets the same amount again.
                if (amount == minAmountOne) {
                    fastPayGroup.setOnCheckedChangeListener(checkedChangeListener);
                    fastPayGroup.check(R.id.rb_1);
                } else if (amount == amountFive) {
                    fastPayGroup.setOnCheckedChangeListener(checkedChangeListener);
                    fastPayGroup.check(R.id.rb_5);
                } else if (amount == amountFifty) {
                    fastPayGroup.setOnCheckedChangeListener(checkedChangeListener);
                    fastPayGroup.check(R.id.rb_50);
                } else if (amount == amountHundred) {
                    fastPayGroup.setOnCheckedChangeListener(checkedChangeListener);
                    fastPayGroup.check(R.id.rb_100);
                } else {
                    // 取消它的监听，否则点击EditText以外界面时，会陷入死循环
                    fastPayGroup.setOnCheckedChangeListener(null);
                    // Clearing with the listener detached prevents a recheck from feeding back
                    // into setEtAmount. The listener is attached again right after.
                    fastPayGroup.clearCheck();
                    fastPayGroup.setOnCheckedChangeListener(checkedChangeListener);
                }
            }
        });
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        weixinPayLayout.setOnClickListener(this);
        alipayPayLayout.setOnClickListener(this);
        findViewById(R.id.rl_choice_challenge).setOnClickListener(this);
        softKeyboardHelper.addListener(new SoftKeyboardListener.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                SnailLogger.debugTagged("TAG", "onSoftKeyboardOpened: " + "键盘显示");
            }

            @Override
            public void onKeyboardHidden() {
                SnailLogger.debugTagged("TAG", "onSoftKeyboardOpened: " + "键盘隐藏");
                // When the keyboard closes, the cursor is hidden and an emptied field gets its
                // default value back.
                amountView.hideCursor();
                amountView.restoreDefaultIfEmpty();
            }
        });
        protocolIcon.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        protocolCheckIcon.setOnClickListener(this);
        // Maps each quick radio to its multiple. The 50 and 100 radios use amountFifty and
        // amountHundred, which follow the server maximum.
        checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_1:
                            amountView.setEtAmount(minAmountOne);
                            break;
                        case R.id.rb_5:
                            amountView.setEtAmount(amountFive);
                            break;
                        case R.id.rb_50:
                            amountView.setEtAmount(amountFifty);
                            break;
                        case R.id.rb_100:
                            amountView.setEtAmount(amountHundred);
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            };
        // Attached only now because the field was null until the line above.
        fastPayGroup.setOnCheckedChangeListener(checkedChangeListener);
        challengeTicketLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the icon matches the stored flag, which defaults to true.
        protocolAgreed = PrefsUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
        // 设置状态图标显示
        protocolIcon.setImageResource(protocolAgreed ? R.drawable.lqtx_xy_icon : R.drawable.lqtx_n_xy_icon);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_true: // 确定挑战，到支付界面
                // Confirm flow: require network and the protocol flag, then take the WeChat path
                // or the balance path based on the selection flags.
                if (NetworkUtils.isNetworkAvailable((Context) this)) {
                    protocolAgreed = PrefsUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
                    if (!protocolAgreed) {
                        showToast(getResources().getString(R.string.remind_tiaozhanprotocol));
                    } else {
                        if (weixinSelected) {
                            String priceText = totalMoneyText.getText().toString().trim();
                            if (priceText != null && !TextUtils.isEmpty(priceText)) {
                                // Parses the shown total back from text. DecimalFormat may have
                                // used a comma decimal, hence the replace. For example, "0,50"
                                // becomes 0.5, which is positive.
                                if (Float.valueOf(priceText.replace(',', '.')) > 0) {
                                    payType = "wx";
                                    // WeChat payment first needs authorization through ShareSDK.
                                    // The result arrives in onComplete, onError or onCancel.
                                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                                    platform.SSOSetting(false);
                                    platform.setPlatformActionListener(OfficialChallengePayActivity.this);
                                    platform.showUser(null); // 提取授权用户的资料
                                    // 如果用户未安装微信客户端，此时返回错误
                                    platform.removeAccount(true); // 移除授权状态和本地缓存
                                } else {
                                    // A zero total, for example a 2.00 coupon on one unit, cannot
                                    // go to WeChat, so it switches to the balance path and opens
                                    // the confirm dialog.
                                    alipaySelected = true;
                                    weixinSelected = false;
                                    updatePayTypeChecks();
                                    payType = "woniu";
                                    if (!isFinishing()) {
                                        long totalMount;
                                        if (couponApplied) {
                                            // Fen total including the discount. For example, one
                                            // unit with a 0.50 coupon gives (2 − 0.5) * 100 = 150.
                                            // A negative total shows the amount error instead.
                                            totalMount = (long) ((multiple * 2 - couponDiscount) * 100);
                                        } else {
                                            totalMount = multiple * 2 * 100;
                                        }
                                        if (totalMount>=0) {
                                            showConfirmPayDialog();
                                        } else {
                                            uiHandler.sendEmptyMessage(22);
                                        }
                                        // The click is recorded before the early return because
                                        // that return skips the tracking call at the end of
                                        // onClick.
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                }
                            } else {
                                // An empty total text is reported as an amount error.
                                if (progressHud != null) {
                                    if (progressHud.isShowing()) {
                                        progressHud.dismiss();
                                    }
                                    progressHud.showInfoWithStatus("挑战金额错误");
                                }
                            }
                        }
                        if (alipaySelected) {
                            // 走零钱支付
                            payType = "woniu";
                            // Balance path: the confirm dialog shows the amount and the balance
                            // before anything is sent.
                            if (!isFinishing()) {
                                long totalMount;
                                if (couponApplied) {
                                    totalMount = (long) ((multiple * 2 - couponDiscount) * 100);
                                } else {
                                    totalMount = multiple * 2 * 100;
                                }
                                if (totalMount >= 0) {
                                    showConfirmPayDialog();
                                } else {
                                    uiHandler.sendEmptyMessage(22);
                                }
                            }
                        }
                    }
                } else {
                    // No network: only a HUD message is shown.
                    progressHud.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.challenge_ticket: { // 进入挑战券选择界面
                // The coupon screen opens only when usable coupons exist. It receives the whole
                // merged list and its answer returns under request code 10083.
                if (hasUsableCoupon && couponList != null) {
                    Intent intent = new Intent(this, MyCouponsActivity.class);
                    intent.putExtra("FROMPAY", true);
                    intent.putExtra("DATA", (Serializable) couponList);
                    startActivityForResult(intent, 10083);
                }
                break;
            }
            case R.id.iv_back:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Same exit behaviour as onBackPressed: after a successful payment the joined
                // state is broadcast and the result flag saved.
                if (challengeSubmitted) {
                    ActiveState activeState = new ActiveState();
                    activeState.setActive(true);
                    EventBus.getDefault().post(activeState);
                    saveChallengeResultShown();
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.iv_tiaozhan_protocol: // 点击挑战协议的图标
                // Toggles the stored protocol flag and its icon. The confirm button reads the flag
                // again on each press.
                protocolAgreed = PrefsUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
                if (protocolAgreed) {
                    protocolIcon.setImageResource(R.drawable.lqtx_n_xy_icon);
                    PrefsUtils.saveBoolean(this, "TIAO_ZHAN_PROTOCOL", false);
                } else {
                    protocolIcon.setImageResource(R.drawable.lqtx_xy_icon);
                    PrefsUtils.saveBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
                }
                break;
            case R.id.tv_tiaozhan_protocol:
            case R.id.iv_tiaozhan_protocol_check: { // 点击挑战协议图标或字体时，都跳转到挑战协议界面
                // Opens the protocol page under the server's base URL in the in-app web view.
                Intent intent = new Intent(this, WebViewActivityForProtocol.class);
                intent.putExtra("url", HttpUrlConfig.tempBaseurl + "/h5/HTML/gftz_agreement.html");
                intent.putExtra("isShare", 1);
                intent.putExtra("Discription", getResources().getString(R.string.tiaozhanprotocol));
                startActivity(intent);
                break;
            }
            case R.id.rl_choice_challenge: // 点击空白界面，隐藏键盘和光标
                // Hides the keyboard using payAmountText's window token and hides the amount
                // cursor.
                hideKeyboare(payAmountText);
                break;
            case R.id.weixin_zhifu: // 微信支付状态按钮
                // Switches the selection and redraws both check marks.
                weixinSelected = true;
                alipaySelected = false;
                updatePayTypeChecks();
                break;
            case R.id.zhifubao_zhifu: // 支付宝支付状态按钮
                alipaySelected = true;
                weixinSelected = false;
                updatePayTypeChecks();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the coupon screen's OK result. "SELECTED" is an index into couponList, and
        // -1 means the user chose no coupon.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10083) {
                int selectedIndex = data.getIntExtra("SELECTED", -1);
                if (selectedIndex != -1) {
                    // Unmarks the earlier choice before the new index replaces it.
                    if (selectedCouponIndex != -1) {
                        couponList.get(selectedCouponIndex).isSelected = false;
                    }
                    selectedCouponIndex = selectedIndex;
                    ChallengeCouponsBean couponsBean = couponList.get(selectedIndex);
                    float ticketMoney = couponsBean.ticketMoney;
                    float allMoney = multiple * 2;
                    // Rejects a coupon worth more than the current price. For example, a 5.00
                    // coupon on one unit (2.00) is unselected, the row hidden and message 22
                    // shown.
                    if (allMoney - ticketMoney < 0) {
                        // 表明优惠金额大于支付金额
                        couponsBean.isSelected = false;
                        couponApplied = false;
                        couponDiscount = 0;
                        ticketInfoText.setText(String.format(getResources().getString(R.string.ticket_num),
                                usableCouponList.size()));
                        totalMoneyText.setText("" + amountFormat.format(multiple * 2));
                        couponLayout.setVisibility(View.GONE);
                        uiHandler.sendEmptyMessage(22);
                    } else {
                        // Accepts the coupon: marks it, stores its id for the pay request and
                        // shows the discounted total, for example 10.00 − 3.00 = 7.00.
                        couponsBean.isSelected = true;
                        couponApplied = true;
                        selectedCouponId = couponsBean.id;
                        couponDiscount = ticketMoney;
                        ticketInfoText.setText(String.format(getResources().getString(R.string.ticket_money),
                                amountFormat.format(couponDiscount)));
                        totalMoneyText.setText("" + amountFormat.format(multiple * 2 - couponDiscount));
                        couponLayout.setVisibility(View.VISIBLE);
                        couponMoneyText.setText("" + amountFormat.format(couponDiscount));
                    }

                } else {
                    // Clearing the choice removes the discount and restores the undiscounted total
                    // and the count label.
                    if (selectedCouponIndex != -1) {
                        couponList.get(selectedCouponIndex).isSelected = false;
                    }
                    couponApplied = false;
                    couponDiscount = 0;
                    ticketInfoText.setText(String.format(getResources().getString(R.string.ticket_num), usableCouponList.size()));
                    totalMoneyText.setText("" + amountFormat.format(multiple * 2));
                    couponLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示Toast
     *
     * @param information 提示的文字
     */
    private void showToast(String information) {
        // Shows the in-layout toast text. Message 0 hides it after 1300 ms.
        toastText.setText(information);
        toastText.setVisibility(View.VISIBLE);
        uiHandler.sendEmptyMessageDelayed(0, 1300);
    }

    /**
     * Full-screen confirmation for the balance path, showing the price (discounted while a coupon
     * is applied) and the balance. Only the confirm button sends the payment.
     */
    private void showConfirmPayDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wallet_result, null);
        // Tapping outside, the background layout or the give-up button only dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 取得屏幕尺寸
        int screenWidth = d.getWidth();
        int screenHeight = d.getHeight();
        // Called after show() because AlertDialog installs its own layout when first shown, which
        // would replace content set earlier.
        dialog.setContentView(view, new ViewGroup.LayoutParams
                (screenWidth, screenHeight));
        RelativeLayout dialogBack = (RelativeLayout) view.findViewById(R.id.rl_dialog);
        TextView paymentText = (TextView) view.findViewById(R.id.tv_zhifu_jine);
        TextView lingqianText = (TextView) view.findViewById(R.id.tv_lingqian_jine);
        Button giveupButton = (Button) view.findViewById(R.id.tv_quxiao);
        Button determineButton = (Button) view.findViewById(R.id.tv_queding);
        if (couponApplied) {
            paymentText.setText("" + amountFormat.format(multiple * 2 - couponDiscount));
        } else {
            paymentText.setText("" + amountFormat.format(multiple * 2));
        }
        // Balance is stored in fen. For example, 1234 shows 12.34.
        float remainingMoney = walletBalanceFen / 100F;
        lingqianText.setText(new DecimalFormat("#0.00").format(remainingMoney));
        dialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        giveupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Dismisses before submitting so the submitting spinner is not covered.
        determineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                submitWalletPay();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void submitWalletPay() {
        // The spinner stays up until a result message dismisses it.
        progressHud.showWithStatus(getResources().getString(R.string.tijiaozhong));
        Observable<String> observable = getWalletPayObservable();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(walletPayObserver);
        } else {
            // A request that could not be built counts as a failed payment.
            uiHandler.sendEmptyMessage(1);
        }
    }

    private Observable<String> getWalletPayObservable() {
        Observable<String> observable = null;
        try {
            String version = SysUtils.getVersionName(appContext);
            String mPhone = PrefsUtils.getString(this, "LOGIN_USER", "");
            // Money is sent in fen for the full price before any discount. For example, 5 units
            // sends "1000", and a coupon goes separately as its id.
            long totalMount = multiple * 2 * 100;
            if (totalMount >= 0) {
                payAmountFen = totalMount;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("user", mPhone);
                map.put("type", "OFFICIAL");
                map.put("subType", challengeSubType);
                map.put("device", "ANDROID");
                // The version name comes from SysUtils and is sent as "v".
                map.put("money", "" + totalMount);
                map.put("payType", "woniu");
                map.put("v", version);
                // The coupon id is added only with a usable coupon applied and a non-empty id that
                // is not the literal "null". The use/no_use analytics event fires only when usable
                // coupons exist.
                if (hasUsableCoupon) {
                    if (couponApplied) {
                        if (selectedCouponId != null && !TextUtils.isEmpty(selectedCouponId) && !"null"
                                .equals(selectedCouponId)) {
                            map.put("coupon", selectedCouponId);
                            AnalyticsTracker.trackPaymentWithCoupon(appContext, "use");
                        }
                    } else {
                        AnalyticsTracker.trackPaymentWithCoupon(appContext, "no_use");
                    }
                }
                StringConverterFactory factory = StringConverterFactory.create();
                observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), factory)
                        .officialChallengePay(HttpRequestParamsSign.getRequestParamsSign(map));
            } else {
                uiHandler.sendEmptyMessage(10);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * 更新支付选择
     */
    private void updatePayTypeChecks() {
        // Each flag paints its own check mark. Since exactly one flag is true, exactly one icon
        // shows choice_yes.
        if (weixinSelected) {
            weixinCheckIcon.setImageResource(R.drawable.choice_yes);
            alipayCheckIcon.setImageResource(R.drawable.choice_no);
        }
        if (alipaySelected) {
            alipayCheckIcon.setImageResource(R.drawable.choice_yes);
            weixinCheckIcon.setImageResource(R.drawable.choice_no);
        }
    }

    /**微信授权回调*/
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Authorization succeeded: the spinner is shown through message 3, and the WeChat user's
        // id and name are stored for the order request.
        SnailLogger.errorTagged("TAG", "成功" + platform.getDb().getUserId());
        uiHandler.sendEmptyMessage(3);
        wxUserId = platform.getDb().getUserId();
        wxUserName = platform.getDb().getUserName();
        loadWechatPay(wxUserId, wxUserName);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Authorization failed: message 4 shows the weijiance_weixin text.
        SnailLogger.errorTagged("TAG", "失败");
        uiHandler.sendEmptyMessage(4);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancelled authorization shows nothing, and no spinner is left to dismiss.
        SnailLogger.errorTagged("TAG", "取消");
    }

    /*获取支付信息*/
    public void loadWechatPay(String openId, String nickname) {
        // The request builder reads wxUserId and wxUserName from the fields, so onComplete must
        // set them before this call.
        Observable<String> observable = getWechatPayObservable();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(wechatPayObserver);
        } else {
            uiHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Builds the WeChat order request with the same amount, type and coupon rules as the balance
     * path, plus the WeChat openid and name.
     */
    private Observable<String> getWechatPayObservable() {
        Observable<String> observable = null;
        try {
            String version = SysUtils.getVersionName(appContext);
            String mPhone = PrefsUtils.getString(this, "LOGIN_USER", "default");
            long totalMount = multiple * 2 * 100;
            if (totalMount >= 0) {
                payAmountFen = totalMount;
                HashMap<String, Object> map = new HashMap<String, Object>();
                // A missing login falls back to "default", which is sent as an empty user.
                map.put("user", "default".equals(mPhone) ? "" : mPhone);
                map.put("type", "OFFICIAL");
                map.put("subType", challengeSubType);
                map.put("device", "ANDROID");
                map.put("money", "" + totalMount);
                map.put("payType", "wx");
                map.put("name", wxUserName);
                map.put("openid", wxUserId);
                map.put("v", version);
                if (hasUsableCoupon) {
                    if (couponApplied) {
                        if (selectedCouponId != null && !TextUtils.isEmpty(selectedCouponId) && !"null"
                                .equals(selectedCouponId)) {
                            map.put("coupon", selectedCouponId);
                            AnalyticsTracker.trackPaymentWithCoupon(appContext, "use");
                        }
                    } else {
                        AnalyticsTracker.trackPaymentWithCoupon(appContext, "no_use");
                    }
                }
                StringConverterFactory factory = StringConverterFactory.create();
                observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), factory)
                        .officialChallengePay(HttpRequestParamsSign.getRequestParamsSign(map));
            } else {
                uiHandler.sendEmptyMessage(10);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any request still running so no late response posts to the handler after
        // destruction.
        cancelRequest(shareMaterialObserver);
        cancelRequest(ticketListObserver);
        cancelRequest(maxMoneyObserver);
        cancelRequest(balanceObserver);
        cancelRequest(walletPayObserver);
        cancelRequest(wechatPayObserver);
        cancelRequest(truePayResultObserver);
        cancelRequest(payResultObserver);
        // Resets the protocol flag so the next visit starts agreed.
        PrefsUtils.saveBoolean(this, "TIAO_ZHAN_PROTOCOL", true); // 关闭时清空，默认打开状态
        // Drops queued messages such as the delayed toast hide, so none of them touch views after
        // destruction.
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        wxApi.detach();
    }

    /**
     * Null-tolerant so that destruction still completes even if the observers were never created.
     */
    private void cancelRequest(BaseRequestObserver observable) {
        if (observable != null) {
            observable.disposeRequest();
        }
    }

    /**
     * 隐藏键盘和光标
     *
     * @param view
     */
    public void hideKeyboare(View view) {
        // Uses the given view's window token to close the keyboard, then hides the amount field's
        // cursor.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        amountView.hideCursor();
    }

    // 展示小票界面
    private void showChallengeBookDialog() {
        // Builds the post-payment book dialog. It cannot be closed by an outside touch; every exit
        // path broadcasts ActiveState, saves the result flag and finishes the activity.
        if (challengeBook != null) {
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
            String phone = PrefsUtils.getString(this, "LOGIN_USER", "default");
            // Looks up the local user record whose Unique matches LOGIN_USER. When no row matches,
            // the name, avatar and id are left as they are in the layout.
            List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder()
                    .where(IDreamUserDao.Properties.Unique.eq(phone)).list();
            IDreamUser user;
            if (users != null && users.size() > 0) {
                user = users.get(0);
            } else {
                user = null;
            }
            View view;
            // A missing, empty or literal "null" layout type falls back to "LEFT". Unknown values
            // also inflate the left layout.
            if (challengeBook.layoutType == null || "null".equals(challengeBook.layoutType) || TextUtils.isEmpty(challengeBook.layoutType)) {
                challengeBook.layoutType = "LEFT";
            }
            switch (challengeBook.layoutType) {
                case "LEFT":
                    view = LayoutInflater.from(this).inflate(R.layout.dialog_official_challenge_book_left, null);
                    break;
                case "CENTER":
                    view = LayoutInflater.from(this).inflate(R.layout.dialog_official_challenge_book_middle, null);
                    break;
                case "RIGHT":
                    view = LayoutInflater.from(this).inflate(R.layout.dialog_official_challenge_book_right, null);
                    break;
                default:
                    view = LayoutInflater.from(this).inflate(R.layout.dialog_official_challenge_book_left, null);
                    break;
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Display d = getWindowManager().getDefaultDisplay(); // 取得屏幕尺寸
            int screenWidth = d.getWidth();
            int screenHeight = d.getHeight();

            // As with the confirm dialog, the content is set after show() so that it replaces
            // AlertDialog's own layout.
            dialog.setContentView(view, new ViewGroup.LayoutParams
                    (screenWidth, screenHeight));
            // 这里获取dialog中的控件
            TextView month1Text = (TextView) view.findViewById(R.id.month1); // 月1
            TextView day1Text = (TextView) view.findViewById(R.id.day1); // 日1
            TextView month2Text = (TextView) view.findViewById(R.id.month2); // 月2
            TextView day2Text = (TextView) view.findViewById(R.id.day2); // 日2
            TextView time1Text = (TextView) view.findViewById(R.id.time1); // 时间1
            TextView time2Text = (TextView) view.findViewById(R.id.time2); // 时间2
            TextView userNameText = (TextView) view.findViewById(R.id.tv_username); // 用户名字
            TextView challengeIssueText = (TextView) view.findViewById(R.id.tv_challenge_issue); // 挑战期数
            HeadImage avatarView = (HeadImage) view.findViewById(R.id.iv_userheader); // 用户头像
            ImageView closeButton = (ImageView) view.findViewById(R.id.iv_close); // 关闭按钮
            ImageView shareButton = (ImageView) view.findViewById(R.id.iv_share); // 分享按钮
            TextView woniuIdText = (TextView) view.findViewById(R.id.tv_woniu_id); // 用户id
            ImageView desImage = (ImageView) view.findViewById(R.id.iv_des); // 预览图
            ImageView bgImage = (ImageView) view.findViewById(R.id.bg);
            TextView joinDesText = (TextView) view.findViewById(R.id.tv_join_des);
            TextView punchclockText = (TextView) view.findViewById(R.id.tv_punchclock);
            RelativeLayout progressLayout = (RelativeLayout) view.findViewById(R.id.rl_pb);
            LinearLayout dateLayout = (LinearLayout) view.findViewById(R.id.ll_date);
            LinearLayout timeLayout = (LinearLayout) view.findViewById(R.id.ll_time);
            TextView descText = (TextView) view.findViewById(R.id.tv_des);
            RelativeLayout containerView = (RelativeLayout) view.findViewById(R.id.rl_container); // 分享截图区域
            // With a background URL, the book's controls are revealed only once Glide delivers the
            // image, and the description image is loaded after that. Without one, built-in images
            // are used at once.
            if (challengeBook.bgUrl != null && !"null".equals(challengeBook.bgUrl) && !TextUtils.isEmpty(challengeBook.bgUrl)) {
                RequestOptions options = new RequestOptions().dontAnimate();
                com.bumptech.glide.Glide.with(appContext).load(challengeBook.bgUrl).apply(options).into(new com.bumptech.glide.request.target.DrawableImageViewTarget(bgImage) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        progressLayout.setVisibility(View.GONE);
                        RequestOptions options1 = new RequestOptions().dontAnimate();
                        com.bumptech.glide.Glide.with(appContext).load(challengeBook.desUrl).apply(options1).into(desImage);
                        shareButton.setVisibility(View.VISIBLE);
                        avatarView.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        dateLayout.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.VISIBLE);
                        joinDesText.setVisibility(View.VISIBLE);
                        descText.setVisibility(View.VISIBLE);
                        if ("U".equals(challengeSubType)) {
                            // Issue, join and punch texts are filled only for "U" and "D", using
                            // the stored challengeIssue.
                            challengeIssueText.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早起计划", challengeIssue));
                            joinDesText.setText(String.format(getResources().getString(R.string.official_book_join), "早起挑战"));
                            punchclockText.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早起"));
                        } else if ("D".equals(challengeSubType)) {
                            challengeIssueText.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早睡计划", challengeIssue));
                            joinDesText.setText(String.format(getResources().getString(R.string.official_book_join), "早睡挑战"));
                            punchclockText.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早睡"));
                        }
                        month1Text.setText(challengeBook.month1); // 月1
                        day1Text.setText(challengeBook.day1); // 日1
                        month2Text.setText(challengeBook.month2); // 月2
                        day2Text.setText(challengeBook.day2); // 日2
                        // Only the hour is stored, so ":00" is appended. For example, "6" shows
                        // "6:00".
                        time1Text.setText(challengeBook.time1 + ":00"); // 时间1
                        time2Text.setText(challengeBook.time2 + ":00"); // 时间2
                        // A blank user name falls back to empty_name. The avatar and the formatted
                        // user id come from the same record.
                        if (user != null) {
                            // 设置用户名
                            String userName = user.getUserName();
                            if (userName != null && !StringUtils2.isBlankText(userName)) {
                                userNameText.setText(userName);
                            } else {
                                userNameText.setText(getResources().getString(R.string.empty_name));
                            }
                            // 设置头像
                            DensityUtils.loadUserHead(user, avatarView);
                            // 设置用户ID
                            String id = user.getUId();
                            woniuIdText.setText(String.format(getResources().getString(R.string.official_challenge_book_id), id));
                        }
                    }
                });
            } else {
                // Same filling as the Glide callback, but immediate and with bundled images.
                progressLayout.setVisibility(View.GONE);
                bgImage.setImageResource(R.drawable.tzfx_jcdd_2);
                desImage.setImageResource(R.drawable.tzfx_text_double_1);
                shareButton.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                joinDesText.setVisibility(View.VISIBLE);
                descText.setVisibility(View.VISIBLE);
                if ("U".equals(challengeSubType)) {
                    challengeIssueText.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早起计划", challengeIssue));
                    joinDesText.setText(String.format(getResources().getString(R.string.official_book_join), "早起挑战"));
                    punchclockText.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早起"));
                } else if ("D".equals(challengeSubType)) {
                    challengeIssueText.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早睡计划", challengeIssue));
                    joinDesText.setText(String.format(getResources().getString(R.string.official_book_join), "早睡挑战"));
                    punchclockText.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早睡"));
                }
                month1Text.setText(challengeBook.month1); // 月1
                day1Text.setText(challengeBook.day1); // 日1
                month2Text.setText(challengeBook.month2); // 月2
                day2Text.setText(challengeBook.day2); // 日2
                time1Text.setText(challengeBook.time1 + ":00"); // 时间1
                time2Text.setText(challengeBook.time2 + ":00"); // 时间2
                if (user != null) {
                    // 设置用户名
                    String userName = user.getUserName();
                    if (userName != null && !StringUtils2.isBlankText(userName)) {
                        userNameText.setText(userName);
                    } else {
                        userNameText.setText(getResources().getString(R.string.empty_name));
                    }
                    // 设置头像
                    DensityUtils.loadUserHead(user, avatarView);
                    // 设置用户ID
                    String id = user.getUId();
                    woniuIdText.setText(String.format(getResources().getString(R.string.official_challenge_book_id), id));
                }
            }
            // Closing the book is treated as leaving after a successful payment.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 点关闭按钮时
                    dialog.dismiss();
                    ActiveState activeState = new ActiveState();
                    activeState.setActive(true);
                    EventBus.getDefault().post(activeState);
                    saveChallengeResultShown();
                    // 关闭当前界面
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 截图前替换分享按钮图片并隐藏关闭按钮
                    shareButton.setImageResource(R.drawable.scan_code_button);
                    // The share button image is swapped and close is hidden before the capture so
                    // the saved picture shows the capture-time state. Both are restored after
                    // sharing starts.
                    closeButton.setVisibility(View.GONE);
                    // 截图并保存图片
                    ImageUtils.saveBitmapToFile(ImageUtils.captureView(containerView, 0), SnailSleepApplication.picsDir +
                            "/official_challenge_share.png");
                    // Shares the saved file with a tag for the subtype. For any other subtype the
                    // file is saved but not shared.
                    if ("U".equals(challengeSubType)) {
                        ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir +
                                "/official_challenge_share.png", "challenge_u");
                    } else if ("D".equals(challengeSubType)) {
                        ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir +
                                "/official_challenge_share.png", "challenge_d");
                    }
                    shareButton.setImageResource(R.drawable.share_button);
                    closeButton.setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // 设置监听
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        dialogInterface.dismiss();
                        ActiveState activeState = new ActiveState();
                        activeState.setActive(true);
                        EventBus.getDefault().post(activeState);
                        saveChallengeResultShown();
                        // 关闭当前界面
                        finish();
                    }
                    // Returning true consumes every key, including repeats, so back cannot dismiss
                    // the dialog any other way.
                    return true;
                }
            });
        }
    }

    /**
     * super is not called; the activity finishes itself, broadcasting ActiveState first after a
     * successful payment.
     */
    @Override
    public void onBackPressed() {
        // 如果点击时，dialog存在，则取消
        if (dialog != null && dialog.isShowing()) {
            // Dismisses the dialog field if it is showing.
            dialog.dismiss();
        }
        // 如果在显示支付成功界面的时候，点击返回，那么回传时要将true
        if (challengeSubmitted) {
            ActiveState activeState = new ActiveState();
            activeState.setActive(true);
            EventBus.getDefault().post(activeState);
            saveChallengeResultShown();
            finish();
        } else {
            finish();
        }
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent event) {
        // WeChat's result: errCode 0 asks the server for the order result. Any other code asks the
        // coupon-usage endpoint when a coupon was applied, and otherwise reports failure directly.
        SnailLogger.error("resp.errCode=" + event.getErrCode());
        if (event.getErrCode() == 0) {
            queryPayResult();
        } else {
            if (couponApplied) {
                queryTruePayResult();
            } else {
                uiHandler.sendEmptyMessage(1); /*支付失败*/
            }
        }
    }

    /**
     * 如果使用了支付券，获取真正的支付结果--用来获取真正的支付情况
     * */
    private void queryTruePayResult() {
        // Sends the stored orderNo, so a missing order number reaches the server as an empty
        // value.
        SnailLogger.errorTagged("TAG", "getTruePayResult: 请求真正的支付结果" + orderNo);
        Observable<String> observable = getTruePayResultObservable();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(truePayResultObserver);
        } else {
            uiHandler.sendEmptyMessage(20);
        }
    }

    private Observable<String> getTruePayResultObservable() {
        Observable<String> observable = null;
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The order number is the only parameter.
            map.put("orderNO", orderNo);
            StringConverterFactory factory = StringConverterFactory.create();
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), factory)
                    .postChallengeTicketUseInfo(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    // 请求支付结果
    private void queryPayResult() {
        // Confirms the order server-side before the success path runs.
        SnailLogger.errorTagged("TAG", "getTruePayResult: 请求真正的支付结果" + orderNo);
        Observable<String> observable = getPayResultObservable();
        if (observable != null) {
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(payResultObserver);
        } else {
            uiHandler.sendEmptyMessage(1);
        }
    }

    private Observable<String> getPayResultObservable() {
        Observable<String> observable = null;
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Same single parameter as the coupon query, but sent to the pay-result endpoint.
            map.put("orderNO", orderNo);
            StringConverterFactory factory = StringConverterFactory.create();
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), factory)
                    .getOfficialChallengePayResult(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * 显示升级对话框
     *
     * @param content
     */
    private void showUpgradeDialog(String content) {
        // Used for "require-upgrade". The dialog is not cancelable, and its button finishes this
        // screen before opening the download page.
        CustomAlertDialog alertDialog = new CustomAlertDialog(this).build();
        alertDialog.setTitle(getString(R.string.challenge_upgrade))
                .setMessage(content).setPositiveButton(getResources().getString(
                R.string.upgrade_now), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 立刻升级
                finish();
                openAppDetail();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setCancelable(false);
        alertDialog.show();
    }

    // 打开应用下载页
    public void openAppDetail() {
        // Opens a fixed web page with ACTION_VIEW for the user to update the app.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        intent.setData(content_url);
        startActivity(intent);
    }

    public void saveChallengeResultShown() {
        // Builds a per-subtype, per-user key. For example, subtype "U" and user "abc" give
        // "OFFICIAL_PRE_CHALLENGE_RESULT_U_SHOW_abc". A missing login uses "default", and other
        // subtypes write nothing.
        String phone = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
        if ("U".equals(challengeSubType)) {
            PrefsUtils.saveBoolean(appContext, "OFFICIAL_PRE_CHALLENGE_RESULT_U_SHOW_" + phone, true);
        } else if ("D".equals(challengeSubType)) {
            PrefsUtils.saveBoolean(appContext, "OFFICIAL_PRE_CHALLENGE_RESULT_D_SHOW_" + phone, true);
        }
    }

    /**
     * Returns this activity as the context for the request observers built with it.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }
}
