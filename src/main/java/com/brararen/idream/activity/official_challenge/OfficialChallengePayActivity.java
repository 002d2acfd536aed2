/*
 * Screen for joining an official early-rise ("U") or early-sleep ("D") challenge: the user picks a
 * number of units at 2 yuan each, may apply a coupon, and pays through WeChat or the in-app wallet
 * ("woniu"). onCreate starts background requests for share material, coupons, wallet balance and
 * the maximum stake. Every network callback posts a message code to mHandler, which changes the
 * views on the main thread. The WeChat path runs ShareSDK authorization, then getUnifiedorder,
 * then PayReq, then WXPayResultEvent, then getRealResultFromNet. The wallet path runs
 * showLinQianDialog, then payWithWallet. A confirmed join fills mChallengeBookBean and shows the
 * challenge-book dialog, whose closing posts OfficialPaySuccessEvent.
 */
package com.brararen.idream.activity.official_challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.brararen.idream.data.network.model.challenge.ChallengeBookBean;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.SoftKeyboardStateHelper;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MyCouponsActivity;
import com.brararen.idream.activity.WebViewActivityForProtocol;
import com.brararen.idream.evets.OfficialPaySuccessEvent;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.utils.AmountView;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.wxapi.WXPayResultEvent;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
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
 * Implements View.OnClickListener for its own buttons and PlatformActionListener so ShareSDK's
 * WeChat authorization reports back through onComplete, onError and onCancel.
 */
public class OfficialChallengePayActivity extends Activity implements View.OnClickListener, PlatformActionListener {

    /**
     * Message codes handled by mHandler.handleMessage. Each value selects one switch case, so
     * every code must stay distinct from the others declared here, including the ones further down
     * (2 to 22).
     */
    private static final int SHOW_TOAST = 0;
    private static final int CHALLENGE_PROCESSING = 7;//用户已有进行中的挑战
    private static final int OPENID_NOT_MATCH = 6;//授权绑定和本次支付微信帐号不一致
    private static final int PAY_FAILED = 1;
    private ImageView mIv_back;
    private TextView etv_jine_number;
    private TextView mTv_tiaozhan_beishu;
    private AmountView mAmount_view;
    private RelativeLayout mWeixin_zhifu;
    private ImageView mIv_weixin;
    private RelativeLayout mZhifubao_zhifu;
    private ImageView mIv_zhifubao;
    private Button mBt_true;
    /**
     * Number of challenge units chosen. The amount due in yuan is beishu * 2 and the amount sent
     * to the server in fen is beishu * 2 * 100; for example, 5 units give 10.00 yuan and 1000 fen.
     */
    private int beishu = 1;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    InputMethodManager imm;
    SVProgressHUD svProgressHUD;
    private ImageView mIv_tiaozhan_protocol;
    private TextView mTv_tiaozhan_protocol;
    private ImageView mIv_tiaozhan_protocol_check;
    private TextView mToast;
    /**
     * Payment option flags, always set as a pair by the code below. isweixin leads to the WeChat
     * path and isZhifubao leads to the wallet ("woniu") path in onClick; setChoice mirrors them in
     * the two check images.
     */
    boolean isweixin = true;
    boolean isZhifubao = false;
    private TextView tv_multiple;
    /**
     * Payment request built by getUnifiedorder from the server's order response and sent to WeChat
     * when WEI_XIN_ORDER_SUCCESS is handled, so it must be assigned before that message is posted.
     */
    PayReq req;
    /**
     * Wallet balance as returned by getData. It stays 0 until that request succeeds, and
     * showLinQianDialog divides it by 100 for display.
     */
    private float yue;
    private TextView tv_total_money;
    /**
     * Result of iwxapi.sendReq; false means the WeChat app could not be invoked, and the handler
     * then shows the "WeChat not detected" error.
     */
    private boolean isSuccess;
    /**
     * Becomes true only in the PAY_SUCCESS case. Back navigation checks it to decide whether to
     * post OfficialPaySuccessEvent and set the per-user show flag before finishing.
     */
    private boolean paySuccess = false;
    /**
     * Order number from a successful getUnifiedorder response. It is sent to both the paid-status
     * query and the channel-pay report after WeChat returns.
     */
    private String orderNo = "";
    /**
     * Upper limit on units, passed to the amount view. It starts at 50 and is replaced by
     * getOfficialChallengeMaxMoney with maxMoney / 100 / 2.
     */
    private int multiple = 50;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI iwxapi;
    private static final int WEI_XIN_AUTHORIZE_SUCCESS = 3;
    private static final int WEI_XIN_AUTHORIZE_FAILED = 4;
    private static final int WEI_XIN_ORDER_SUCCESS = 5;
    /**
     * Request code for the coupon picker started from the challenge_ticket row; onActivityResult
     * only acts on results carrying this code.
     */
    private static final int REQUEST_CODE = 100083;
    private static final int GET_CHALLENGE_TICKET_SUCCESS = 17;//获取个人挑战券成功
    private static final int GET_CHALLENGE_TICKET_FAIL = 18;//获取个人挑战券失败
    private static final int GET_CHALLENGE_TICKET_USE_INFO_SUCCESS = 19;//上报挑战券使用信息成功
    private static final int GET_CHALLENGE_TICKET_USE_INFO_FAIL = 20;//上报挑战券使用信息失败
    private static final int BEI_SHU = 8;
    private static final int PAY_SUCCESS = 2;
    private static final int NOT_SUFFICIENT_FUNDS = 9;
    private static final int CHALLENGE_MONEY_ERROR = 10;
    private static final int CHALLENGE_TYPE_ERROR = 11;
    private static final int INVALID_PAYTYPE = 12;
    private static final int INVALID_ORDER = 13;
    private static final int USER_IN_BLACKLIST = 14;
    private static final int ACTIVITY_SUSPENDED = 15;//官方挑战赛流程暂停
    private static final int REQUIRE_UPGRADE = 16;
    private static final int CHALLENGE_COUPON_ERROR = 21;//挑战券错误
    private static final int CHALLENGE_COUPON_MONEY_ERROR = 22;//挑战券金额错误
    private android.app.AlertDialog mDialog;
    private TextView mTv_ticket_info;
    private RelativeLayout mChallenge_ticket;
    private RadioGroup mRadioGroup;
    private RadioButton mRb_1;
    private RadioButton mRb_5;
    private RadioButton mRb_50;
    private RadioButton mRb_100;
    private RadioGroup.OnCheckedChangeListener mListener;
    private RelativeLayout mRl_coupon;
    private TextView mTv_coupon_money;
    private DecimalFormat mDf;
    /**
     * Either "wx" or "woniu", set in onClick just before a payment starts; reported with payMoney
     * to SensorsUtils after success.
     */
    private String payType;//woniu wx
    /**
     * Filled by payWithWallet and getUnifiedorder from beishu * 2 * 100 before the join request.
     * The coupon value is not subtracted here; the coupon id travels separately.
     */
    private long payMoney;//支付金额，单位：分
    /**
     * Stays null for any subType other than "U" or "D". In that case no activated coupon matches,
     * and every activated coupon lands in mTypeUseabelData.
     */
    private String mChallengeCouponType;//如果是U，挑战券类型就是OFFICIALU；如果是D，挑战券类型就是OFFICIALD
    /**
     * Created during activity construction, so it is bound to the main looper. This lets the
     * OkHttp callbacks and worker threads below hand results to it for view updates.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case below is the main-thread end of one background result. Several cases call
            // sendEmptyMessage again to reuse another case's UI reset.
            switch (msg.what) {
                // Posted with a 1300 ms delay by showToast; hides the inline toast text view
                // again.
                case SHOW_TOAST:
                    mHandler.removeMessages(SHOW_TOAST);
                    mToast.setVisibility(View.GONE);
                    break;
                // Both inner branches give the same result: the label shows the count of usable
                // coupons and the coupon is dropped from use. Without usable coupons it shows the
                // no-ticket text. Either way isUseTicket ends up false.
                case PAY_FAILED:
                    if (hasTicket) {
                        if (isUseTicket) {
                            mTv_ticket_info.setText(String.format(getResources().getString(R.string.ticket_num), mUseableDatas.size()));
                            hasTicket = true;
                            isUseTicket = false;
                        } else {
                            mTv_ticket_info.setText(String.format(getResources().getString(R.string.ticket_num), mUseableDatas.size()));
                            hasTicket = true;
                            isUseTicket = false;
                        }
                    } else {
                        hasTicket = false;
                        mTv_ticket_info.setText(getResources().getString(R.string.ticket_no));
                        isUseTicket = false;
                    }
                    // isUseTicket was cleared just above in every branch, so the full beishu * 2
                    // total is shown and the coupon previously marked in mDatas is unselected.
                    if (isUseTicket) {
                        tv_total_money.setText("" + mDf.format(beishu * 2 - ticketMoney));
                    } else {
                        tv_total_money.setText("" + mDf.format(beishu * 2));
                        if (mDatas != null && mDatas.size() > 0 && mUseableDatas != null && mUseableDatas.size() > 0) {
                            if (preSelected != -1) {
                                ChallengeCouponsBean challengeCouponsBean = mDatas.get(preSelected);
                                challengeCouponsBean.isSelected = false;
                            }
                        }
                    }
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("支付失败");
                    break;
                // Success updates the coupon label as if the selected coupon was spent. For
                // example, 3 usable coupons with one used show 2 remaining, while 1 used coupon
                // switches the label to the no-ticket text.
                case PAY_SUCCESS:
                    if (hasTicket) {
                        if (isUseTicket) {
                            StatisticsUtils.JoinCouponUseStatistics(SnailApplication.getContext(), "join_use");
                            SensorsUtils.JoinCouponUseStatistics(SnailApplication.getContext(), "join_use");
                            if (mUseableDatas != null && (mUseableDatas.size() - 1) > 0) {
                                mTv_ticket_info.setText(String.format(getResources().getString(R.string.ticket_num), mUseableDatas.size() - 1));
                                hasTicket = true;
                                isUseTicket = false;
                            } else {
                                hasTicket = false;
                                mTv_ticket_info.setText(getResources().getString(R.string.ticket_no));
                                isUseTicket = false;
                            }
                        } else {
                            StatisticsUtils.JoinCouponUseStatistics(SnailApplication.getContext(), "join_no_use");
                            SensorsUtils.JoinCouponUseStatistics(SnailApplication.getContext(), "join_no_use");
                            mTv_ticket_info.setText(String.format(getResources().getString(R.string.ticket_num), mUseableDatas.size()));
                            hasTicket = true;
                            isUseTicket = false;
                        }
                    } else {
                        hasTicket = false;
                        mTv_ticket_info.setText(getResources().getString(R.string.ticket_no));
                        isUseTicket = false;
                    }
                    // isUseTicket was cleared above in every branch, so this always shows the full
                    // total after a successful join.
                    if (isUseTicket) {
                        tv_total_money.setText("" + mDf.format(beishu * 2 - ticketMoney));
                    } else {
                        tv_total_money.setText("" + mDf.format(beishu * 2));
                    }
                    // Analytics get the fen amount and payment type; a subType other than "U" or
                    // "D" records nothing.
                    if ("U".equals(mSubType)) {
                        SensorsUtils.JoinUpChallenge(OfficialChallengePayActivity.this, payMoney, payType);
                    } else if ("D".equals(mSubType)) {
                        SensorsUtils.JoinSleepChallenge(OfficialChallengePayActivity.this, payMoney, payType);
                    }
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    Log.d("用户支付成功，参与挑战成功");
                    // Set before the dialog is shown, so closing the challenge book or pressing
                    // back both report the join to listeners of OfficialPaySuccessEvent.
                    paySuccess = true;
                    if (!isFinishing()) {
                        showChallengeBookDialog();
                    }
                    break;
                case WEI_XIN_AUTHORIZE_SUCCESS:
                    // WeChat authorization succeeded and getUnifiedorder is now requesting the
                    // order, so a clear-mask progress HUD covers the screen until the order result
                    // arrives.
                    svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
                    break;
                case WEI_XIN_AUTHORIZE_FAILED:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.weijiance_weixin));
                    break;
                // req must already hold the server-signed fields. On success the HUD is dismissed
                // because WeChat takes over; the payment outcome arrives later as
                // WXPayResultEvent.
                case WEI_XIN_ORDER_SUCCESS:
                    isSuccess = iwxapi.sendReq(req);
                    if (isSuccess) {
                        svProgressHUD.dismiss();
                    } else {
                        svProgressHUD.showErrorWithStatus(getResources().getString(R.string.weijiance_weixin));
                    }
                    Log.e("TAG", "结果:" + isSuccess);
                    break;
                // The server reported insufficient wallet funds for a wallet join; any progress
                // HUD is replaced by an info message.
                case NOT_SUFFICIENT_FUNDS://余额不足
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("余额不足");
                    break;
                case CHALLENGE_MONEY_ERROR://挑战金额错误
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("挑战金额错误");
                    break;
                case CHALLENGE_TYPE_ERROR://挑战类型错误
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("挑战类型错误");
                    break;
                // Shown both for a server rejection of the coupon amount and locally when a
                // selected coupon is larger than the current total. The dialog button's empty
                // handler only lets the dialog close.
                case CHALLENGE_COUPON_MONEY_ERROR://挑战券金额错误
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    AlertDialog challenge_coupon_money_error_dialog = new AlertDialog(OfficialChallengePayActivity.this).builder();
                    challenge_coupon_money_error_dialog
                            .setTitle("金额错误")
                            .setMsg(getResources().getString(R.string.challenge_coupon_money_error));
                    challenge_coupon_money_error_dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    if (!isFinishing()) {
                        challenge_coupon_money_error_dialog.show();
                    }
                    break;
                case INVALID_PAYTYPE://订单不是微信支付
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("订单不是微信支付");
                    break;
                case INVALID_ORDER://订单号错误
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("订单号错误");
                    break;
                // The WeChat account used now differs from the one bound at an earlier
                // authorization; the dialog tells the user to pay with the previously bound
                // account.
                case OPENID_NOT_MATCH:
                    svProgressHUD.dismiss();
                    AlertDialog dialog = new AlertDialog(OfficialChallengePayActivity.this).builder();
                    dialog
                            .setTitle("支付失败提示")
                            .setMsg("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    break;
                case CHALLENGE_PROCESSING:
                    svProgressHUD.dismiss();
                    svProgressHUD.showInfoWithStatus(getString(R.string.challenge_running_tips));
                    break;
                // Posted after getOfficialChallengeMaxMoney stores new limits. The two larger
                // preset buttons show their unit count times 2 yuan; for example, thirdNum 25
                // shows "50元".
                case BEI_SHU:
                    tv_multiple.setText("最高上限" + multiple + "人次");
                    mRb_50.setText(thirdNum * 2 + "元");
                    mRb_100.setText(fourthNum * 2 + "元");
                    break;
                case USER_IN_BLACKLIST:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("账号异常");
                    break;
                case ACTIVITY_SUSPENDED:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("活动暂停");
                    break;
                // The server requires a newer client, so the HUD is closed and a non-cancelable
                // upgrade dialog is shown.
                case REQUIRE_UPGRADE:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    notifyUpdate(getResources().getString(R.string.challenge_upgrade_content));
                    break;
                // Posted after both coupon requests ("ACTIVED" then "NOT_ACTIVED") finish. mDatas
                // is rebuilt with same-type usable coupons first, so index 0 of mUseableDatas and
                // index 0 of mDatas are the same object, as showHasTicket relies on.
                case GET_CHALLENGE_TICKET_SUCCESS://获取个人挑战券成功
                    mDatas.addAll(mUseableDatas);
                    mDatas.addAll(mTypeUseabelData);
                    mDatas.addAll(mUnUseableDatas);
                    if (mDatas != null && mDatas.size() > 0) {
                        if (mUseableDatas != null && mUseableDatas.size() > 0) {
                            hasTicket = true;
                        } else {
                            hasTicket = false;
                            mTv_ticket_info.setText(getResources().getString(R.string.ticket_no));
                            isUseTicket = false;
                        }
                    } else {
                        hasTicket = false;
                        mTv_ticket_info.setText(getResources().getString(R.string.ticket_no));
                        isUseTicket = false;
                    }


                    // With a usable coupon, the screen defaults to the wallet option and 1 unit
                    // with the first coupon applied. Without one, it defaults to WeChat and 5
                    // units.
                    if (hasTicket) {
                        isUseTicket = true;
                        isweixin = false;
                        isZhifubao = true;
                        setChoice();
                        showHasTicket();
                    } else {
                        isUseTicket = false;
                        isweixin = true;
                        isZhifubao = false;
                        setChoice();
                        showView();
                    }
                    break;
                // Any failure of the coupon chain falls back to the no-coupon defaults: WeChat
                // payment and 5 units.
                case GET_CHALLENGE_TICKET_FAIL://获取个人挑战券失败
                    hasTicket = false;
                    mTv_ticket_info.setText(getResources().getString(R.string.ticket_no));
                    isUseTicket = false;
                    isweixin = true;
                    isZhifubao = false;
                    setChoice();
                    showView();
                    break;
                // Both outcomes of the channel-pay report after a failed WeChat payment lead to
                // the same PAY_FAILED reset of coupon label, total and HUD.
                case GET_CHALLENGE_TICKET_USE_INFO_SUCCESS://上报挑战券使用信息成功
                    mHandler.sendEmptyMessage(PAY_FAILED);
                    break;
                case GET_CHALLENGE_TICKET_USE_INFO_FAIL://上报挑战券使用信息失败
                    mHandler.sendEmptyMessage(PAY_FAILED);
                    break;
                // The server rejected the coupon. The label is set from the count before the lists
                // are emptied. The coupon lists are then refetched, which ends in
                // GET_CHALLENGE_TICKET_SUCCESS or FAIL and resets the amount and payment option
                // again.
                case CHALLENGE_COUPON_ERROR://挑战券错误
                    //弹出弹框（挑战券已过期或错误）
                    isUseTicket = false;
                    if (isUseTicket) {
                        tv_total_money.setText("" + mDf.format(beishu * 2 - ticketMoney));
                    } else {
                        tv_total_money.setText("" + mDf.format(beishu * 2));
                    }
                    hasTicket = false;
                    mTv_ticket_info.setText(String.format(getResources().getString(R.string.ticket_num), mUseableDatas.size()));
                    mUseableDatas.clear();
                    mTypeUseabelData.clear();
                    mUnUseableDatas.clear();
                    mDatas.clear();
                    //重新获取可用券
                    getChallengeTicket("ACTIVED");

                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("挑战券已过期或错误");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Challenge kind from the launching intent. It selects the coupon type, the max-money query,
     * the join request's subType and the wording of the challenge book.
     */
    private String mSubType = "";//U-早起 D-早睡
    /**
     * Concatenation of the three lists below in the order usable, type-mismatch, not activated. It
     * is passed whole to the coupon picker, and preSelected and the picker result index into it.
     */
    private List<ChallengeCouponsBean> mDatas = new ArrayList<>();//全部挑战券数据
    private List<ChallengeCouponsBean> mUseableDatas = new ArrayList<>();//当前可用挑战券数据（与挑战种类一致）
    private List<ChallengeCouponsBean> mTypeUseabelData = new ArrayList<>();//可用但是与挑战种类不一致的挑战券数据
    private List<ChallengeCouponsBean> mUnUseableDatas = new ArrayList<>();//不可用挑战券数据
    /**
     * True only while a coupon is applied to the current total. Every total calculation subtracts
     * ticketMoney only when this is set.
     */
    private boolean isUseTicket = false;//当前是否使用挑战券抵扣
    /**
     * True when at least one activated coupon matches mChallengeCouponType. It gates opening the
     * coupon picker and the coupon statistics sent with each join.
     */
    private boolean hasTicket = false;//没有挑战券/有可用挑战券
    /**
     * Value in yuan of the applied coupon, derived from the server's fen amount divided by 100,
     * for example 500 fen becomes 5.0.
     */
    private float ticketMoney = 0;//挑战券数值
    /**
     * Preset unit counts behind rb_1, rb_5, rb_50 and rb_100. thirdNum and fourthNum are
     * overwritten with half the maximum and the maximum when the server limit arrives.
     */
    private int firstNum = 1;
    private int secondNum = 5;
    private int thirdNum = 25;
    private int fourthNum = 50;
    /**
     * Index in mDatas of the coupon currently marked selected, or -1 when none is marked. It is
     * used to clear the old mark before another coupon is chosen or the coupon is dropped.
     */
    private int preSelected = -1;//上一次选择的券
    /**
     * Sent as "coupon" in the join request only when a coupon is in use and this id is non-empty
     * and not the text "null".
     */
    private String couponId = null;//选择的挑战券ID
    /**
     * Mirrors the persisted "TIAO_ZHAN_PROTOCOL" flag, which defaults to true and is read again in
     * onResume and on each pay tap.
     */
    private boolean protocolIsChecked;//是否选择了挑战协议
    /**
     * Issue text from the launching intent, shown in the challenge book's title line.
     */
    private String mIssue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound and listeners attached before any request is started, because
        // handler messages from those requests write to the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_challenge);
        Intent intent = getIntent();
        if (intent != null) {
            //获取挑战种类：U-早起 D-早睡
            mSubType = intent.getStringExtra("subType");
            mIssue = intent.getStringExtra("issue");
        }
        // Maps the challenge kind to the coupon type string that activated coupons are compared
        // with in getChallengeTicket.
        if ("U".equals(mSubType)) {
            mChallengeCouponType = "OFFICIALU";
        } else if ("D".equals(mSubType)) {
            mChallengeCouponType = "OFFICIALD";
        }
        svProgressHUD = new SVProgressHUD(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mDf = new DecimalFormat("#0.00");
        bindViews();
        setListener();
        regToWx();
        // All loading requests run only with a connection. Without one, a dialog offers system
        // settings or cancel, and both choices finish this screen.
        if (NetUtils.isNetworkConnected(this)) {
            getShareMaterial();

            //获取券：先获取已激活券，再获取未激活券
            getChallengeTicket("ACTIVED");

            getData();


            // A missing subType, or one passed as the text "null", skips the limit query, so the
            // defaults of 50 units and presets of 25 and 50 stay in effect.
            if (mSubType != null && !TextUtils.isEmpty(mSubType) && !"null".equals(mSubType)) {
                getOfficialChallengeMaxMoney(mSubType);
            }

        } else {
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog
                    .setTitle(getResources().getString(R.string.no_has_net))
                    .setMsg(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    finish();
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            dialog.show();
        }

        // Registration lets onEventMainThread receive WXPayResultEvent after the WeChat payment
        // returns. It happens even when the no-network dialog was shown, and onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Keeps the soft keyboard closed when the screen opens, even though the amount view
        // contains an editable field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Fetches the share layout type and image URLs for the challenge book into mChallengeBookBean.
     * Failures are ignored, in which case showChallengeBookDialog falls back to the LEFT layout
     * and built-in images.
     */
    private void getShareMaterial() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                // CacheUtils returns "default" when no user is stored; the request then sends an
                // empty user instead of that placeholder.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                map.put("type", "OFFICIAL");
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/challenge/share/getMaterial" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                Log.e("分享素材" + json);
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String message = jsonObject.optString("message");
                                    if (jsonObject.optInt("status") == 200) {
                                        if ("OK".equals(message)) {
                                            JSONObject result = jsonObject.optJSONObject("result");
                                            mChallengeBookBean.layoutType = result.optString("layout");
                                            mChallengeBookBean.bgUrl = result.optString("bgUrl");
                                            mChallengeBookBean.desUrl = result.optString("wUrl");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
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
     * Loads coupons of one activation state. For "ACTIVED", each coupon goes to mUseableDatas when
     * its type matches the challenge kind, and to mTypeUseabelData otherwise. For "NOT_ACTIVED",
     * each coupon goes to mUnUseableDatas and is marked expired. Any non-OK reply, parse error or
     * network error posts GET_CHALLENGE_TICKET_FAIL.
     */
    private void getChallengeTicket(final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                map.put("type", type);

                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/coupon/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String message = jsonObject.optString("message");
                                    int status = jsonObject.optInt("status");
                                    if (status == 200 && "OK".equals(message)) {
                                        JSONObject result = jsonObject.optJSONObject("result");
                                        JSONArray entitiesArray = result.optJSONArray("entities");
                                        if (entitiesArray != null && entitiesArray.length() > 0) {
                                            for (int i = 0; i < entitiesArray.length(); i++) {
                                                JSONObject entities = entitiesArray.getJSONObject(i);
                                                ChallengeCouponsBean challengeTicketBean = new ChallengeCouponsBean();
                                                String id = entities.optString("unique");
                                                String userId = entities.optString("user");
                                                int money = entities.optInt("money");
                                                long expired = entities.optLong("expired");
                                                String sponsorName = entities.optString("sponsorName");
                                                String sponsorUrl = entities.optString("sponsorUrl");
                                                String sponsorTitle = entities.optString("sponsorTitle");
                                                String sta = entities.optString("status");
                                                String officialType = entities.optString("type");
                                                challengeTicketBean.id = id;
                                                challengeTicketBean.user = userId;
                                                // The server gives money in fen; dividing by 100f
                                                // stores yuan, for example 350 fen becomes 3.5.
                                                challengeTicketBean.ticketMoney = money / 100f;
                                                // expired is epoch milliseconds, shown as
                                                // year.month.day in the coupon list.
                                                challengeTicketBean.ticketExpired = DateUtil.dateToString("yyyy.MM.dd", new Date(expired));
                                                challengeTicketBean.sponsorName = sponsorName;
                                                challengeTicketBean.logoImageUrl = sponsorUrl;
                                                challengeTicketBean.sponsorTitle = sponsorTitle;
                                                challengeTicketBean.status = sta;
                                                challengeTicketBean.type = officialType;
                                                if ("ACTIVED".equals(type)) {
                                                    //已激活券
                                                    //有两种：可用；与挑战类型不匹配而不可用
                                                    if (officialType.equals(mChallengeCouponType)) {
                                                        challengeTicketBean.isUseable = true;
                                                        challengeTicketBean.isSelected = false;
                                                        mUseableDatas.add(challengeTicketBean);
                                                    } else {
                                                        challengeTicketBean.isUseable = false;
                                                        challengeTicketBean.isSelected = false;
                                                        challengeTicketBean.isExpired = false;
                                                        mTypeUseabelData.add(challengeTicketBean);
                                                    }
                                                } else if ("NOT_ACTIVED".equals(type)) {
                                                    challengeTicketBean.isUseable = false;
                                                    challengeTicketBean.isSelected = false;
                                                    challengeTicketBean.isExpired = true;
                                                    mUnUseableDatas.add(challengeTicketBean);
                                                }
                                            }
                                        }
                                        // An empty entity list still continues the chain, so a
                                        // user without coupons reaches
                                        // GET_CHALLENGE_TICKET_SUCCESS with hasTicket false.
                                        if ("ACTIVED".equals(type)) {
                                            getChallengeTicket("NOT_ACTIVED");
                                        } else if ("NOT_ACTIVED".equals(type)) {
                                            mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_SUCCESS);
                                        }
                                    } else {
                                        mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                                }
                            } else {
                                mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_FAIL);
                }
            }
        }).start();
    }

    /**
     * Asks the server for the largest stake allowed for this challenge kind and converts it to a
     * unit cap and two preset buttons. Network errors and unexpected messages only redraw the
     * current defaults.
     */
    private void getOfficialChallengeMaxMoney(final String subType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "OFFICIAL");
                map.put("subType", subType);
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/official/get/maxMoney" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).get().build();

                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_multiple.setText("最高上限" + multiple + "人次");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {

                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    switch (jsonObject.optString("message")) {
                                        case "OK":
                                            int maxMoney = jsonObject.optInt("maxMoney");
                                            Log.e(mSubType + "/" + maxMoney);
                                            // maxMoney is in fen. Dividing by 100 gives yuan and
                                            // by 2 gives units, for example 10000 fen gives 100
                                            // yuan and 50 units, so the presets become 25 and 50.
                                            int temp = maxMoney / 100 / 2;
                                            multiple = temp;
                                            thirdNum = temp / 2;
                                            fourthNum = temp;
                                            mAmount_view.setGoods_storage(multiple);
                                            mHandler.sendEmptyMessage(BEI_SHU);//当前可参与最高次数
                                            break;
                                        case "error-accesskey":
                                        case "expired-accesskey":
                                            // On an access-key error the key is refreshed and the
                                            // same query runs again. The retry repeats for as long
                                            // as the server keeps answering with that message.
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            getOfficialChallengeMaxMoney(mSubType);
                                            break;
                                        case "challenge-type-error":
                                            mHandler.sendEmptyMessage(CHALLENGE_TYPE_ERROR);//类型错误
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tv_multiple.setText("最高上限" + multiple + "人次");
                                                    mRb_50.setText(thirdNum * 2 + "元");
                                                    mRb_100.setText(fourthNum * 2 + "元");
                                                }
                                            });
                                            break;
                                        default:
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tv_multiple.setText("最高上限" + multiple + "人次");
                                                    mRb_50.setText(thirdNum * 2 + "元");
                                                    mRb_100.setText(fourthNum * 2 + "元");
                                                }
                                            });
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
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
     * Reads the wallet balance with a POST to the wallet status endpoint and stores it in yue for
     * the wallet dialog. Only an OK reply changes the value, and access-key errors refresh the key
     * and call this method again.
     */
    public void getData() {
        new Thread() {
            @Override
            public void run() {

                // 创建一个Request
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/cp/wallet/status";
                final String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(result);
                                    switch (jsonObject.optString("message")) {
                                        case "OK":
                                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                                            yue = jsonResult.optLong("wallet");
                                            break;
                                        case "error-accesskey":
                                        case "expired-accesskey":
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            getData();
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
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
     * Creates the WeChat API object that later sends the PayReq; registerApp must run before
     * sendReq is used.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将该app注册到微信
        iwxapi.registerApp(APP_ID);
    }

    /**
     * Must run before setListener and before any handler message arrives, because both dereference
     * these fields without null checks.
     */
    private void bindViews() {
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        etv_jine_number = (TextView) findViewById(R.id.etv_jine_number);
        mTv_tiaozhan_beishu = (TextView) findViewById(R.id.tv_tiaozhan_beishu);
        mAmount_view = (AmountView) findViewById(R.id.amount_view);
        mWeixin_zhifu = (RelativeLayout) findViewById(R.id.weixin_zhifu);
        mIv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        mZhifubao_zhifu = (RelativeLayout) findViewById(R.id.zhifubao_zhifu);
        mIv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        mBt_true = (Button) findViewById(R.id.bt_true);
        // Watches the root layout for keyboard open and close; the close callback restores the
        // amount view's default when its field was left empty.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.rl_choice_challenge));
        mIv_tiaozhan_protocol = (ImageView) findViewById(R.id.iv_tiaozhan_protocol);
        mTv_tiaozhan_protocol = (TextView) findViewById(R.id.tv_tiaozhan_protocol);
        mIv_tiaozhan_protocol_check = (ImageView) findViewById(R.id.iv_tiaozhan_protocol_check);
        mToast = (TextView) findViewById(R.id.toast);
        tv_multiple = (TextView) findViewById(R.id.tv_multiple);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        mChallenge_ticket = (RelativeLayout) findViewById(R.id.challenge_ticket);
        mTv_ticket_info = (TextView) findViewById(R.id.tv_ticket_info);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_fast_pay);
        mRb_1 = (RadioButton) findViewById(R.id.rb_1);
        mRb_5 = (RadioButton) findViewById(R.id.rb_5);
        mRb_50 = (RadioButton) findViewById(R.id.rb_50);
        mRb_100 = (RadioButton) findViewById(R.id.rb_100);
        mRl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        mTv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
    }


    /**
     * Coupon default: selects 1 unit and applies the first usable coupon, whose object is also
     * mDatas index 0, so preSelected 0 points at the same item.
     */
    private void showHasTicket() {
        //默认选中第一个选项
        mTv_tiaozhan_beishu.setText("" + firstNum);
        etv_jine_number.setText("" + mDf.format(firstNum * 2));
        mAmount_view.setEtAmount(firstNum);
        beishu = firstNum;
        mRb_1.setChecked(true);
        // The plus and minus icons follow the position within 1..multiple. If multiple is 1, both
        // of the first two checks match and the second one's icon pair wins.
        if (beishu == 1) {
            mAmount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
        }
        if (beishu == multiple) {
            mAmount_view.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
        }
        if (beishu > 1 && beishu < multiple) {
            mAmount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
        }
        //选中一张券
        if (mUseableDatas != null && mUseableDatas.size() > 0) {
            ChallengeCouponsBean challengeCouponsBean = mUseableDatas.get(0);
            preSelected = 0;
            float couponMoney = challengeCouponsBean.ticketMoney;
            challengeCouponsBean.isSelected = true;
            isUseTicket = true;
            couponId = challengeCouponsBean.id;
            ticketMoney = couponMoney;
            mTv_ticket_info.setText(String.format(getResources().getString(R.string.ticket_money), mDf.format(ticketMoney)));
            // For example, 1 unit with a 1.5 yuan coupon shows 2.00 - 1.50 = 0.50 as the total,
            // and the coupon row shows 1.50.
            tv_total_money.setText("" + mDf.format(beishu * 2 - ticketMoney));
            mRl_coupon.setVisibility(View.VISIBLE);
            mTv_coupon_money.setText("" + mDf.format(ticketMoney));
        }
    }

    /**
     * No-coupon default: selects 5 units (10.00 yuan), checks rb_5 and hides the coupon row. The
     * total subtracts ticketMoney only if a coupon is still marked in use.
     */
    private void showView() {
        mTv_tiaozhan_beishu.setText("" + secondNum);
        etv_jine_number.setText("" + mDf.format(secondNum * 2));
        mAmount_view.setEtAmount(secondNum);
        beishu = secondNum;
        mRb_5.setChecked(true);
        if (isUseTicket) {
            tv_total_money.setText("" + mDf.format(secondNum * 2 - ticketMoney));
        } else {
            tv_total_money.setText("" + mDf.format(secondNum * 2));
        }
        if (beishu == 1) {
            mAmount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
        }
        if (beishu == multiple) {
            mAmount_view.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
        }
        if (beishu > 1 && beishu < multiple) {
            mAmount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
        }
        mRl_coupon.setVisibility(View.GONE);
    }

    /**
     * Wires the amount view, payment rows, protocol controls, coupon row and preset radio buttons.
     * The radio listener and the amount listener drive each other, so the order of attaching them
     * matters.
     */
    private void setListener() {
        mAmount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                mTv_tiaozhan_beishu.setText("" + amount);
                etv_jine_number.setText("" + mDf.format(amount * 2));
                if (isUseTicket) {
                    // A coupon worth more than the new total is dropped. For example, a 5 yuan
                    // coupon at 2 units gives 4 - 5 = -1, so the coupon is unmarked, the full 4.00
                    // is shown and the amount-error dialog opens.
                    float total_money = amount * 2 - ticketMoney;
                    if (total_money < 0) {
                        if (preSelected != -1) {
                            ChallengeCouponsBean challengeCouponsBean = mDatas.get(preSelected);
                            challengeCouponsBean.isSelected = false;
                        }
                        isUseTicket = false;
                        ticketMoney = 0;
                        mTv_ticket_info.setText(String.format(getResources().getString(R.string.ticket_num), mUseableDatas.size()));
                        tv_total_money.setText("" + mDf.format(amount * 2));
                        mHandler.sendEmptyMessage(CHALLENGE_COUPON_MONEY_ERROR);
                    } else {
                        tv_total_money.setText("" + mDf.format(amount * 2 - ticketMoney));
                    }
                } else {
                    tv_total_money.setText("" + mDf.format(amount * 2));

                }
                beishu = amount;
                if (amount == 1) {
                    mAmount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
                }
                if (amount == multiple) {
                    mAmount_view.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
                }
                if (amount > 1 && amount < multiple) {
                    mAmount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
                }
                // If the amount equals a preset, that radio button is checked. The listener is
                // attached first, and its callback calls setEtAmount with the same value.
                if (amount == firstNum) {
                    mRadioGroup.setOnCheckedChangeListener(mListener);
                    mRadioGroup.check(R.id.rb_1);
                } else if (amount == secondNum) {
                    mRadioGroup.setOnCheckedChangeListener(mListener);
                    mRadioGroup.check(R.id.rb_5);
                } else if (amount == thirdNum) {
                    mRadioGroup.setOnCheckedChangeListener(mListener);
                    mRadioGroup.check(R.id.rb_50);
                } else if (amount == fourthNum) {
                    mRadioGroup.setOnCheckedChangeListener(mListener);
                    mRadioGroup.check(R.id.rb_100);
                } else {
                    // The listener is detached while the check is cleared so the clearing does not
                    // reach mListener, then reattached for later taps.
                    mRadioGroup.setOnCheckedChangeListener(null);
                    mRadioGroup.clearCheck();
                    mRadioGroup.setOnCheckedChangeListener(mListener);
                }
            }
        });
        mIv_back.setOnClickListener(this);
        mBt_true.setOnClickListener(this);
        mWeixin_zhifu.setOnClickListener(this);
        mZhifubao_zhifu.setOnClickListener(this);
        findViewById(R.id.rl_choice_challenge).setOnClickListener(this);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                Log.d("TAG", "onSoftKeyboardOpened: 键盘显示");
            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.d("TAG", "onSoftKeyboardOpened: 键盘隐藏");
                mAmount_view.hideCursor();
                mAmount_view.restoreDefaultIfEmpty();
            }
        });
        mIv_tiaozhan_protocol.setOnClickListener(this);
        mTv_tiaozhan_protocol.setOnClickListener(this);
        mIv_tiaozhan_protocol_check.setOnClickListener(this);
        // Assigned after the amount listener above captures the field, so mListener is read when
        // an amount change occurs rather than when that listener was created.
        mListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        mAmount_view.setEtAmount(firstNum);
                        break;
                    case R.id.rb_5:
                        mAmount_view.setEtAmount(secondNum);
                        break;
                    case R.id.rb_50:
                        mAmount_view.setEtAmount(thirdNum);
                        break;
                    case R.id.rb_100:
                        mAmount_view.setEtAmount(fourthNum);
                        break;
                    default:
                        break;
                }

            }
        };
        mRadioGroup.setOnCheckedChangeListener(mListener);
        mChallenge_ticket.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The agreement flag is stored in CacheUtils and may change on the agreement pages, so it
        // is reread each time the screen comes back.
        protocolIsChecked = CacheUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
        mIv_tiaozhan_protocol.setImageResource(protocolIsChecked ? R.drawable.lqtx_xy_icon : R.drawable.lqtx_n_xy_icon);
    }

    @Override
    public void onClick(View v) {
        // All clickable views in this screen share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.iv_back:
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // After a successful join, leaving this way tells listeners through
                // OfficialPaySuccessEvent and sets the per-user show flag before closing;
                // otherwise it just closes.
                if (paySuccess) {
                    OfficialPaySuccessEvent officialPaySuccessEvent = new OfficialPaySuccessEvent();
                    officialPaySuccessEvent.setSuccess(true);
                    EventBus.getDefault().post(officialPaySuccessEvent);
                    switchPreOfficialChallengeDialogShow();
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.rl_choice_challenge:
                hideKeyboare(etv_jine_number);
                break;
            case R.id.weixin_zhifu:
                isweixin = true;
                isZhifubao = false;
                setChoice();
                break;
            case R.id.zhifubao_zhifu:
                isZhifubao = true;
                isweixin = false;
                setChoice();
                break;
            case R.id.challenge_ticket:
                // The picker is opened only when a same-type usable coupon exists. It receives the
                // full mDatas list and returns a selected index through onActivityResult.
                if (hasTicket && mDatas != null) {
                    Intent myCouponsIntent = new Intent(this, MyCouponsActivity.class);
                    myCouponsIntent.putExtra("FROMPAY", true);
                    myCouponsIntent.putExtra("DATA", (Serializable) mDatas);
                    startActivityForResult(myCouponsIntent, REQUEST_CODE);
                }
                break;
            case R.id.bt_true:
                if (NetUtils.isNetworkConnected(OfficialChallengePayActivity.this)) {
                    //查看挑战协议是否勾选
                    protocolIsChecked = CacheUtils.getBoolean(OfficialChallengePayActivity.this, "TIAO_ZHAN_PROTOCOL", true);
                    if (protocolIsChecked) {
                        if (isweixin) {
                            // The WeChat path is taken only when the displayed total is above
                            // zero. A coupon that brings the total to "0.00" switches to the
                            // wallet option instead, since there is nothing to charge through
                            // WeChat.
                            if (Float.valueOf(tv_total_money.getText().toString().trim()) > 0) {
                                payType = "wx";
                                Platform wxlogin = ShareSDK.getPlatform(Wechat.NAME);
                                wxlogin.SSOSetting(false); //设置false表示使用SSO授权方式
                                wxlogin.setPlatformActionListener(this); // 设置授权回调
                                // 授权并获取用户信息
                                wxlogin.showUser(null);
                                wxlogin.removeAccount(true);//移除授权状态和本地缓存，下次授权回重新授权。
                            } else {
                                isZhifubao = true;
                                isweixin = false;
                                setChoice();
                                payType = "woniu";
                                if (!isFinishing()) {
                                    // jine is the amount due in fen after the coupon. For example,
                                    // 5 units with a 3.5 yuan coupon gives (10 - 3.5) * 100 = 650.
                                    // A negative value shows the coupon amount error instead of
                                    // the wallet dialog.
                                    long jine;
                                    if (isUseTicket) {
                                        jine = (long) ((beishu * 2 - ticketMoney) * 100);
                                    } else {
                                        jine = (beishu * 2 * 100);
                                    }
                                    if (jine >= 0) {
                                        showLinQianDialog();
                                    } else {
                                        mHandler.sendEmptyMessage(CHALLENGE_COUPON_MONEY_ERROR);
                                    }
                                }
                            }
                        } else if (isZhifubao) {
                            payType = "woniu";
                            if (!isFinishing()) {
                                long jine;
                                if (isUseTicket) {
                                    jine = (long) ((beishu * 2 - ticketMoney) * 100);
                                } else {
                                    jine = (beishu * 2 * 100);
                                }
                                if (jine >= 0) {
                                    showLinQianDialog();
                                } else {
                                    mHandler.sendEmptyMessage(CHALLENGE_COUPON_MONEY_ERROR);
                                }
                            }
                        }
                    } else {
                        showToast(getResources().getString(R.string.remind_tiaozhanprotocol));
                    }
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }

                break;
            case R.id.tv_tiaozhan_protocol:
            case R.id.iv_tiaozhan_protocol_check:
                //挑战协议
                Intent tiaoZhanProtocolIntent = new Intent(this, WebViewActivityForProtocol.class);
                tiaoZhanProtocolIntent.putExtra("url", Httputil.tempBaseurl + "/h5/HTML/gftz_agreement.html");
                tiaoZhanProtocolIntent.putExtra("isShare", 1);
                tiaoZhanProtocolIntent.putExtra("Discription", getResources().getString(R.string.tiaozhanprotocol));
                startActivity(tiaoZhanProtocolIntent);
                break;
            // Toggles the persisted agreement flag and its icon; the pay button reads this flag,
            // not the icon.
            case R.id.iv_tiaozhan_protocol:
                protocolIsChecked = CacheUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
                if (protocolIsChecked) {
                    mIv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                    CacheUtils.putBoolean(OfficialChallengePayActivity.this, "TIAO_ZHAN_PROTOCOL", false);
                } else {
                    mIv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_xy_icon);
                    CacheUtils.putBoolean(OfficialChallengePayActivity.this, "TIAO_ZHAN_PROTOCOL", true);
                }
                break;
        }
    }

    /**
     * Handles the coupon picker result. SELECTED is an index into mDatas, or -1 when the user
     * chose no coupon. Only RESULT_OK together with REQUEST_CODE is processed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                int selected = data.getIntExtra("SELECTED", -1);
                if (selected != -1) {
                    //选择了一张券
                    //之前是否已选择了一张
                    if (preSelected != -1) {
                        //是，取消上次选择的券
                        ChallengeCouponsBean challengeCouponsBean = mDatas.get(preSelected);
                        challengeCouponsBean.isSelected = false;
                    }
                    // preSelected moves to the new index before the amount check, so even a
                    // rejected coupon is the one unmarked on the next change.
                    preSelected = selected;
                    //选择本次券
                    ChallengeCouponsBean challengeCouponsBean = mDatas.get(selected);
                    float couponMoney = challengeCouponsBean.ticketMoney;
                    // The coupon is rejected when it exceeds the current total. For example, 3
                    // units (6 yuan) with a 10 yuan coupon gives -4, so the full 6.00 is kept and
                    // the amount-error dialog appears.
                    float total_money = beishu * 2 - couponMoney;
                    if (total_money < 0) {
                        challengeCouponsBean.isSelected = false;
                        isUseTicket = false;
                        ticketMoney = 0;
                        mTv_ticket_info.setText(String.format(getResources().getString(R.string.ticket_num), mUseableDatas.size()));
                        tv_total_money.setText("" + mDf.format(beishu * 2));
                        mRl_coupon.setVisibility(View.GONE);
                        mHandler.sendEmptyMessage(CHALLENGE_COUPON_MONEY_ERROR);
                    } else {
                        challengeCouponsBean.isSelected = true;
                        isUseTicket = true;
                        couponId = challengeCouponsBean.id;
                        ticketMoney = couponMoney;
                        mTv_ticket_info.setText(String.format(getResources().getString(R.string.ticket_money), mDf.format(ticketMoney)));
                        tv_total_money.setText("" + mDf.format(beishu * 2 - ticketMoney));
                        mRl_coupon.setVisibility(View.VISIBLE);
                        mTv_coupon_money.setText("" + mDf.format(ticketMoney));
                    }
                } else {
                    //没有选择券 isSelected改为false
                    //之前是否已选择了一张
                    if (preSelected != -1) {
                        //是，取消上次选择的券
                        ChallengeCouponsBean challengeCouponsBean = mDatas.get(preSelected);
                        challengeCouponsBean.isSelected = false;
                    }
                    isUseTicket = false;
                    ticketMoney = 0;
                    mTv_ticket_info.setText(String.format(getResources().getString(R.string.ticket_num), mUseableDatas.size()));
                    tv_total_money.setText("" + mDf.format(beishu * 2));
                    mRl_coupon.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Shows the inline toast view; the delayed SHOW_TOAST message hides it 1300 ms later.
     */
    private void showToast(String string) {
        mToast.setText(string);
        mToast.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(SHOW_TOAST, 1300);
    }

    /**
     * Full-screen confirmation for wallet payment that shows the amount due and the wallet
     * balance. Confirming closes it and starts payWithWallet, while tapping the background or
     * cancel only closes it.
     */
    private void showLinQianDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(OfficialChallengePayActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(OfficialChallengePayActivity.this).inflate(R.layout.dialog_wallet_result, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        // The content is set after show(), once AlertDialog has installed its own layout, so the
        // custom view replaces it and fills the whole display size measured above.
        dialog.setContentView(view, layoutParams);
        RelativeLayout rl_dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
        TextView tv_zhifu_jine = (TextView) view.findViewById(R.id.tv_zhifu_jine);
        TextView tv_lingqian_jine = (TextView) view.findViewById(R.id.tv_lingqian_jine);
        Button tv_quxiao = (Button) view.findViewById(R.id.tv_quxiao);
        Button tv_queding = (Button) view.findViewById(R.id.tv_queding);
        if (isUseTicket) {
            tv_zhifu_jine.setText("" + mDf.format(beishu * 2 - ticketMoney));
        } else {
            tv_zhifu_jine.setText("" + mDf.format(beishu * 2));
        }
        // yue is divided by 100 for display, for example 1234 becomes "12.34".
        float walletyue = yue / 100;
        DecimalFormat df = new DecimalFormat("#0.00");
        tv_lingqian_jine.setText(df.format(walletyue));
        rl_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payWithWallet();
            }
        });
    }

    /**
     * Joins the challenge using the wallet on a worker thread, with an OkHttp callback reporting
     * the result. The money field is the full stake in fen and the coupon, when applied, is sent
     * by id. The server's reply is mapped to one handler message.
     */
    private void payWithWallet() {
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
        new Thread() {
            @Override
            public void run() {

                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
                String url = Httputil.tempBaseurl + "/snail-challenge/official/join";

                //需要挑战类型：U-早起 D-早睡
                String user = CacheUtils.getString(OfficialChallengePayActivity.this, "LOGIN_USER", "default");
                long jine = beishu * 2 * 100;
                if (jine >= 0) {
                    payMoney = jine;
                    HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(user)) {
                        user = "";
                    }
                    map.put("user", user);
                    map.put("type", "OFFICIAL");
                    map.put("subType", mSubType);
                    map.put("device", "ANDROID");
                    map.put("money", "" + jine);
                    map.put("payType", "woniu");
                    map.put("v", appV);
                    // Coupon statistics are sent only when the user had a usable coupon, recording
                    // whether it was used for this payment.
                    if (hasTicket) {
                        if (isUseTicket) {
                            if (couponId != null && !TextUtils.isEmpty(couponId) && !"null".equals(couponId)) {
                                map.put("coupon", couponId);
                                StatisticsUtils.PayCouponUseStatistics(SnailApplication.getContext(), "use");
                                SensorsUtils.PayCouponUseStatistics(SnailApplication.getContext(), "use");
                            }
                        } else {
                            StatisticsUtils.PayCouponUseStatistics(SnailApplication.getContext(), "no_use");
                            SensorsUtils.PayCouponUseStatistics(SnailApplication.getContext(), "no_use");
                        }
                    }

                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        Request request = new Request.Builder().url(url).post(formbody).build();
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                mHandler.sendEmptyMessage(PAY_FAILED);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.d("请求零钱支付信息返回：" + result);
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(result);
                                        String message = jsonObject.optString("message");
                                        int status = jsonObject.optInt("status");
                                        if (status == 200 && "OK".equals(message)) {
                                            String endDate = String.valueOf(jsonObject.optInt("endDate"));
                                            String startTime = String.valueOf(jsonObject.optInt("startTime"));
                                            String endTime = String.valueOf(jsonObject.optInt("endTime"));
                                            String startDate = String.valueOf(jsonObject.optInt("startDate"));
                                            // Dates arrive as eight-digit integers, and substring
                                            // splits them into a four-digit year, two-digit month
                                            // and remaining day digits for the challenge book.
                                            mChallengeBookBean.year1 = startDate.substring(0, 4);
                                            mChallengeBookBean.month1 = startDate.substring(4, 6);
                                            mChallengeBookBean.day1 = startDate.substring(6);
                                            mChallengeBookBean.year2 = endDate.substring(0, 4);
                                            mChallengeBookBean.month2 = endDate.substring(4, 6);
                                            mChallengeBookBean.day2 = endDate.substring(6);
                                            // Times arrive as integers whose leading zero is lost.
                                            // A five-digit value such as 63000 gives hour "6" and
                                            // a six-digit value such as 223000 gives "22"; other
                                            // lengths leave the field unchanged.
                                            if (startTime.length() == 5) {
                                                mChallengeBookBean.time1 = startTime.substring(0, 1);
                                            } else if (startTime.length() == 6) {
                                                mChallengeBookBean.time1 = startTime.substring(0, 2);
                                            }
                                            if (endTime.length() == 5) {
                                                mChallengeBookBean.time2 = endTime.substring(0, 1);
                                            } else if (endTime.length() == 6) {
                                                mChallengeBookBean.time2 = endTime.substring(0, 2);
                                            }
                                            mHandler.sendEmptyMessage(PAY_SUCCESS);
                                        } else if (status == 406 && "user-has-challenge-processing".equals(message)) {
                                            mHandler.sendEmptyMessage(CHALLENGE_PROCESSING);
                                        } else if (status == 406 && "challenge-money-error".equals(message)) {
                                            mHandler.sendEmptyMessage(CHALLENGE_MONEY_ERROR);
                                        } else if (status == 406 && "challenge-type-error".equals(message)) {
                                            mHandler.sendEmptyMessage(CHALLENGE_TYPE_ERROR);
                                        } else if (status == 406 && "not-sufficient-funds".equals(message)) {
                                            mHandler.sendEmptyMessage(NOT_SUFFICIENT_FUNDS);
                                        } else if (status == 406 && "user-in-blacklist".equals(message)) {
                                            Log.e("message:" + message);
                                            mHandler.sendEmptyMessage(USER_IN_BLACKLIST);
                                        } else if (status == 406 && "activity-suspended".equals(message)) {
                                            mHandler.sendEmptyMessage(ACTIVITY_SUSPENDED);
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            mHandler.sendEmptyMessage(PAY_FAILED);
                                        } else if (status == 406 && "require-upgrade".equals(message)) {
                                            mHandler.sendEmptyMessage(REQUIRE_UPGRADE);
                                        } else if (status == 406 && "challenge-coupon-error".equals(message)) {
                                            mHandler.sendEmptyMessage(CHALLENGE_COUPON_ERROR);
                                        } else {
                                            mHandler.sendEmptyMessage(PAY_FAILED);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(PAY_FAILED);
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    mHandler.sendEmptyMessage(CHALLENGE_MONEY_ERROR);
                }
            }
        }.start();
    }

    /**
     * Only updates the two check images from the flags; if both flags were false neither image
     * would change.
     */
    private void setChoice() {
        if (isweixin) {
            mIv_weixin.setImageResource(R.drawable.choice_yes);
            mIv_zhifubao.setImageResource(R.drawable.choice_no);
        }
        if (isZhifubao) {
            mIv_zhifubao.setImageResource(R.drawable.choice_yes);
            mIv_weixin.setImageResource(R.drawable.choice_no);
        }
    }

    /**
     * WeChat authorization succeeded. The open id and nickname from ShareSDK's stored account data
     * are passed to getUnifiedorder, while the HUD message is queued first.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e("TAG", "成功" + platform.getDb().getUserId());
        mHandler.sendEmptyMessage(WEI_XIN_AUTHORIZE_SUCCESS);
        getUnifiedorder(platform.getDb().getUserId(), platform.getDb().getUserName());
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("TAG", "失败");
        mHandler.sendEmptyMessage(WEI_XIN_AUTHORIZE_FAILED);
    }

    /**
     * Cancelling authorization only logs; no HUD was shown yet on this path, so nothing needs to
     * be dismissed.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("TAG", "取消");
    }

    /**
     * Creates the WeChat order for the join. It sends the same fields as the wallet join plus
     * payType "wx", the WeChat name and the open id. An OK reply is turned into req and orderNo,
     * and every other reply is mapped to a handler message.
     */
    public void getUnifiedorder(String openid, String userName) {
        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
        String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
        String url = Httputil.tempBaseurl + "/snail-challenge/official/join";
        //需要挑战类型：U-早起 D-早睡
        String user = CacheUtils.getString(this, "LOGIN_USER", "default");
        long jine = beishu * 2 * 100;
        if (jine >= 0) {
            payMoney = jine;
            HashMap<String, Object> map = new HashMap<>();
            if ("default".equals(user)) {
                user = "";
            }
            map.put("user", user);
            map.put("type", "OFFICIAL");
            map.put("subType", mSubType);
            map.put("device", "ANDROID");
            map.put("money", "" + jine);
            map.put("payType", "wx");
            map.put("name", userName);
            map.put("openid", openid);
            map.put("v", appV);

            if (hasTicket) {
                if (isUseTicket) {
                    if (couponId != null && !TextUtils.isEmpty(couponId) && !"null".equals(couponId)) {
                        map.put("coupon", couponId);
                        StatisticsUtils.PayCouponUseStatistics(SnailApplication.getContext(), "use");
                        SensorsUtils.PayCouponUseStatistics(SnailApplication.getContext(), "use");
                    }
                } else {
                    StatisticsUtils.PayCouponUseStatistics(SnailApplication.getContext(), "no_use");
                    SensorsUtils.PayCouponUseStatistics(SnailApplication.getContext(), "no_use");
                }
            }
            try {
                RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                Request request = new Request.Builder().url(url).post(formbody).build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.d("请求支付信息失败：" + e.toString());
                        mHandler.sendEmptyMessage(PAY_FAILED);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            Log.d("请求支付信息返回结果：" + result);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);
                                int status = jsonObject.optInt("status");
                                String message = jsonObject.optString("message");
                                if (status == 200 && "OK".equals(message)) {
                                    // orderNo must be kept because the payment result check and
                                    // the channel-pay report both identify the order by it after
                                    // WeChat returns.
                                    orderNo = jsonObject.optString("orderNO");
                                    req = new PayReq();
                                    req.appId = jsonObject.optString("appid");
                                    req.partnerId = jsonObject.optString("partnerid");
                                    req.prepayId = jsonObject.optString("prepayid");
                                    req.packageValue = jsonObject.optString("package");
                                    req.nonceStr = jsonObject.optString("noncestr");
                                    req.timeStamp = jsonObject.optString("timestamp");
                                    req.sign = jsonObject.optString("sign");
                                    mHandler.sendEmptyMessage(WEI_XIN_ORDER_SUCCESS);
                                } else if (status == 404 && "user-not-exists".equals(message)) {
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                    Log.e("message:" + message);
                                } else if (status == 406 && "system-error".equals(message)) {
                                    Log.e("message:" + message);
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                } else if (status == 406 && "openid-not-match".equals(message)) {
                                    Log.e("message:" + message);
                                    mHandler.sendEmptyMessage(OPENID_NOT_MATCH);
                                } else if (status == 406 && "challenge-processing".equals(message)) {
                                    Log.e("message:" + message);
                                    mHandler.sendEmptyMessage(CHALLENGE_PROCESSING);
                                } else if (status == 406 && "user-has-challenge-processing".equals(message)) {
                                    mHandler.sendEmptyMessage(CHALLENGE_PROCESSING);
                                } else if (status == 406 && "challenge-money-error".equals(message)) {
                                    mHandler.sendEmptyMessage(CHALLENGE_MONEY_ERROR);
                                } else if (status == 406 && "challenge-type-error".equals(message)) {
                                    mHandler.sendEmptyMessage(CHALLENGE_TYPE_ERROR);
                                } else
                                    if ("openid-unmatch".equals(message)) {//上次授权绑定的微信账号和此次登陆的不一致的时候
                                    mHandler.sendEmptyMessage(OPENID_NOT_MATCH);
                                } else if (status == 406 && "user-in-blacklist".equals(message)) {
                                    Log.e("message:" + message);
                                    mHandler.sendEmptyMessage(USER_IN_BLACKLIST);
                                } else if (status == 406 && "activity-suspended".equals(message)) {
                                    mHandler.sendEmptyMessage(ACTIVITY_SUSPENDED);
                                } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                    Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                } else if (status == 406 && "require-upgrade".equals(message)) {
                                    mHandler.sendEmptyMessage(REQUIRE_UPGRADE);
                                } else if (status == 406 && "challenge-coupon-error".equals(message)) {
                                    mHandler.sendEmptyMessage(CHALLENGE_COUPON_ERROR);
                                } else {
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(PAY_FAILED);
                            }
                        } else {
                            mHandler.sendEmptyMessage(PAY_FAILED);
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            mHandler.sendEmptyMessage(CHALLENGE_MONEY_ERROR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the agreement flag to accepted, so an unchecked state lasts only while this
        // screen is alive.
        CacheUtils.putBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
        // Drops queued handler messages such as the delayed SHOW_TOAST so none run against this
        // destroyed activity's views.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the soft keyboard for the window of the given view and hides the amount view's
     * cursor; a tap on the root layout calls it.
     */
    public void hideKeyboare(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        mAmount_view.hideCursor();
    }

    //挑战书
    private ChallengeBookBean mChallengeBookBean = new ChallengeBookBean();


    /**
     * Shows the challenge book after a successful join. The layout comes from the share material,
     * falling back to LEFT, and is filled with dates, hours, user name and id. It requires at
     * least one local user row for the stored LOGIN_USER, since get(0) is called on the query
     * result.
     */
    private void showChallengeBookDialog() {
        if (mChallengeBookBean != null) {
            final android.app.AlertDialog mDialog = new android.app.AlertDialog.Builder(OfficialChallengePayActivity.this, R.style.challenge_dialog).create();
            View view = null;
            String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
            final IDreamUser iDreamUser = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
            if (mChallengeBookBean.layoutType == null || "null".equals(mChallengeBookBean.layoutType) || TextUtils.isEmpty(mChallengeBookBean.layoutType)) {
                mChallengeBookBean.layoutType = "LEFT";
            }
            switch (mChallengeBookBean.layoutType) {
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
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            mDialog.setContentView(view, layoutParams);
            final TextView month1 = (TextView) view.findViewById(R.id.month1);
            final TextView day1 = (TextView) view.findViewById(R.id.day1);
            final TextView month2 = (TextView) view.findViewById(R.id.month2);
            final TextView day2 = (TextView) view.findViewById(R.id.day2);
            final TextView time1 = (TextView) view.findViewById(R.id.time1);
            final TextView time2 = (TextView) view.findViewById(R.id.time2);
            final TextView username = (TextView) view.findViewById(R.id.tv_username);
            final TextView tv_challenge_issue = (TextView) view.findViewById(R.id.tv_challenge_issue);
            final HeadImage userHeader = (HeadImage) view.findViewById(R.id.iv_userheader);
            final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            final ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
            final TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
            final ImageView iv_des = (ImageView) view.findViewById(R.id.iv_des);
            final ImageView bg = (ImageView) view.findViewById(R.id.bg);
            final TextView tv_join_des = (TextView) view.findViewById(R.id.tv_join_des);
            final TextView tv_punchclock = (TextView) view.findViewById(R.id.tv_punchclock);
            final RelativeLayout rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);

            final LinearLayout ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
            final LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
            final TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
            final RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);


            // Without a background URL, the built-in images are used and all parts are shown at
            // once. Otherwise, everything waits for the remote background to load; the progress
            // overlay is then removed, the description image loaded and the same texts filled.
            if (mChallengeBookBean.bgUrl == null || "null".equals(mChallengeBookBean.bgUrl) || TextUtils.isEmpty(mChallengeBookBean.bgUrl)) {
                rl_pb.setVisibility(View.GONE);
                bg.setImageResource(R.drawable.tzfx_jcdd_1);
                iv_des.setImageResource(R.drawable.tzfx_text_singular_2);
                iv_share.setVisibility(View.VISIBLE);
                userHeader.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.VISIBLE);
                ll_date.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.VISIBLE);
                tv_join_des.setVisibility(View.VISIBLE);
                tv_des.setVisibility(View.VISIBLE);
                if ("U".equals(mSubType)) {
                    tv_challenge_issue.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早起计划", mIssue));
                    tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join), "早起挑战"));
                    tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早起"));
                } else if ("D".equals(mSubType)) {
                    tv_challenge_issue.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早睡计划", mIssue));
                    tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join), "早睡挑战"));
                    tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早睡"));
                }
                month1.setText(mChallengeBookBean.month1);
                day1.setText(mChallengeBookBean.day1);
                month2.setText(mChallengeBookBean.month2);
                day2.setText(mChallengeBookBean.day2);
                // time1 and time2 hold only the hour digits cut out in the join or paid handlers,
                // so ":00" completes them, for example "6" becomes "6:00".
                time1.setText(mChallengeBookBean.time1 + ":00");
                time2.setText(mChallengeBookBean.time2 + ":00");
                File file = new File(SnailApplication.PIC_PATH + "/" + "user" + ".jpg");
                if (file.exists()) {
                    userHeader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/" + "user" + ".jpg"));
                } else {
                    userHeader.setImageResource(R.drawable.head);
                }
                if (null != iDreamUser) {
                    String userName = iDreamUser.getUserName();
                    if (null != userName && !StringUtils.isEmpty(userName)) {
                        username.setText(userName);
                    } else {
                        username.setText(getResources().getString(R.string.empty_name));
                    }
                    String Uid = iDreamUser.getUId();
                    tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid));
                }
            } else {
                Glide.with(SnailApplication.getContext()).load(mChallengeBookBean.bgUrl).dontAnimate().into(new DrawableImageViewTarget(bg) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> anim) {
                        super.onResourceReady(drawable, anim);
                        rl_pb.setVisibility(View.GONE);
                        Glide.with(SnailApplication.getContext()).load(mChallengeBookBean.desUrl).dontAnimate().into(iv_des);
                        iv_share.setVisibility(View.VISIBLE);
                        userHeader.setVisibility(View.VISIBLE);
                        iv_close.setVisibility(View.VISIBLE);
                        ll_date.setVisibility(View.VISIBLE);
                        ll_time.setVisibility(View.VISIBLE);
                        tv_join_des.setVisibility(View.VISIBLE);
                        tv_des.setVisibility(View.VISIBLE);
                        if ("U".equals(mSubType)) {
                            tv_challenge_issue.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早起计划", mIssue));
                            tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join), "早起挑战"));
                            tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早起"));
                        } else if ("D".equals(mSubType)) {
                            tv_challenge_issue.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早睡计划", mIssue));
                            tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join), "早睡挑战"));
                            tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早睡"));
                        }
                        month1.setText(mChallengeBookBean.month1);
                        day1.setText(mChallengeBookBean.day1);
                        month2.setText(mChallengeBookBean.month2);
                        day2.setText(mChallengeBookBean.day2);
                        time1.setText(mChallengeBookBean.time1 + ":00");
                        time2.setText(mChallengeBookBean.time2 + ":00");
                        File file = new File(SnailApplication.PIC_PATH + "/" + "user" + ".jpg");
                        if (file.exists()) {
                            userHeader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/" + "user" + ".jpg"));
                        } else {
                            userHeader.setImageResource(R.drawable.head);
                        }
                        if (null != iDreamUser) {
                            String userName = iDreamUser.getUserName();
                            if (null != userName && !StringUtils.isEmpty(userName)) {
                                username.setText(userName);
                            } else {
                                username.setText(getResources().getString(R.string.empty_name));
                            }
                            String Uid = iDreamUser.getUId();
                            tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid));
                        }
                    }
                });
            }
            // Closing the book reports the successful join, sets the per-user show flag and
            // finishes this screen.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    OfficialPaySuccessEvent officialPaySuccessEvent = new OfficialPaySuccessEvent();
                    officialPaySuccessEvent.setSuccess(true);
                    EventBus.getDefault().post(officialPaySuccessEvent);
                    switchPreOfficialChallengeDialogShow();
                    finish();
                }
            });
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the screenshot, the share icon is swapped and the close icon hidden, so
                    // the saved image of rl_container shows the code button and no close control.
                    // Both are restored after the share sheet is requested.
                    iv_share.setImageResource(R.drawable.scan_code_button);
                    iv_close.setVisibility(View.GONE);
                    Bitmap bitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);
                    ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/" + "official_challenge_share.png");
                    if ("U".equals(mSubType)) {
                        ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/" + "official_challenge_share.png", "challenge_u");
                    } else if ("D".equals(mSubType)) {
                        ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/" + "official_challenge_share.png", "challenge_d");
                    }
                    iv_share.setImageResource(R.drawable.share_button);
                    iv_close.setVisibility(View.VISIBLE);
                }
            });


            // Returning true consumes every key. Only the first back-key event (repeat count 0)
            // closes the dialog, reports the join and finishes, so a held back key does not act
            // twice.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//点击返回键，关闭对话框并结束页面

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getRepeatCount() == 0) {
                            dialog.dismiss();
                            OfficialPaySuccessEvent officialPaySuccessEvent = new OfficialPaySuccessEvent();
                            officialPaySuccessEvent.setSuccess(true);
                            EventBus.getDefault().post(officialPaySuccessEvent);
                            switchPreOfficialChallengeDialogShow();
                            finish();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Same exit logic as the back icon: a completed join is reported before finishing.
     */
    @Override
    public void onBackPressed() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (paySuccess) {
            OfficialPaySuccessEvent officialPaySuccessEvent = new OfficialPaySuccessEvent();
            officialPaySuccessEvent.setSuccess(true);
            EventBus.getDefault().post(officialPaySuccessEvent);
            switchPreOfficialChallengeDialogShow();
            finish();
        } else {
            finish();
        }
    }

    /**
     * Receives the WeChat payment result on the main thread. Code 0 is success, which is then
     * confirmed with the server by order number. Other codes either report channel payment when a
     * coupon was applied or go straight to PAY_FAILED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayResultEvent event) {
        Log.e("resp.errCode=" + event.getResultCode());
        if (event.getResultCode() == 0) {
            getRealResultFromNet();
        } else {
            //如果用了券，调用通道充值；没用券，支付失败
            if (isUseTicket) {
                postChallengeTicketUseInfo();
            } else {
                mHandler.sendEmptyMessage(PAY_FAILED);
            }
        }
    }

    //调用通道充值
    private void postChallengeTicketUseInfo() {
        // Reports the order to the channel-pay endpoint after a non-zero WeChat result with a
        // coupon in use. Every outcome, including errors, posts a GET_CHALLENGE_TICKET_USE_INFO
        // message that ends in the PAY_FAILED reset.
        Log.e("TAG", "getTruePayResult: 请求真正的支付结果" + orderNo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderNO", orderNo);
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/official/channelPay";
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_USE_INFO_FAIL);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.e("result=" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200 && "OK".equals(message)) {
                                        mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_USE_INFO_SUCCESS);
                                    } else if (status == 406 && "order-not-exists".equals(message)) {
                                        mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_USE_INFO_FAIL);
                                    } else {
                                        mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_USE_INFO_FAIL);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_USE_INFO_FAIL);
                                }
                            } else {
                                mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_USE_INFO_FAIL);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_CHALLENGE_TICKET_USE_INFO_FAIL);
                }
            }
        }).start();
    }

    private void getRealResultFromNet() {
        // Asks the server whether orderNo has been paid. An OK reply fills the challenge book
        // dates and hours the same way as the wallet join and posts PAY_SUCCESS, while an
        // access-key error refreshes the key and repeats this query.
        Log.e("TAG", "getTruePayResult: 请求真正的支付结果" + orderNo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderNO", orderNo);
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/official/paid" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(PAY_FAILED);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.e("TAG", "真正的支付结果:" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200 && message.equals("OK")) {
                                        String endDate = String.valueOf(jsonObject.optInt("endDate"));
                                        String startTime = String.valueOf(jsonObject.optInt("startTime"));
                                        String endTime = String.valueOf(jsonObject.optInt("endTime"));
                                        String startDate = String.valueOf(jsonObject.optInt("startDate"));
                                        mChallengeBookBean.year1 = startDate.substring(0, 4);
                                        mChallengeBookBean.month1 = startDate.substring(4, 6);
                                        mChallengeBookBean.day1 = startDate.substring(6);
                                        mChallengeBookBean.year2 = endDate.substring(0, 4);
                                        mChallengeBookBean.month2 = endDate.substring(4, 6);
                                        mChallengeBookBean.day2 = endDate.substring(6);
                                        if (startTime.length() == 5) {
                                            mChallengeBookBean.time1 = startTime.substring(0, 1);
                                        } else if (startTime.length() == 6) {
                                            mChallengeBookBean.time1 = startTime.substring(0, 2);
                                        }
                                        if (endTime.length() == 5) {
                                            mChallengeBookBean.time2 = endTime.substring(0, 1);
                                        } else if (endTime.length() == 6) {
                                            mChallengeBookBean.time2 = endTime.substring(0, 2);
                                        }
                                        mHandler.sendEmptyMessage(PAY_SUCCESS);
                                    } else if (status == 406 && message.equals("invalid-paytype")) {
                                        Log.e("message:" + message);
                                        mHandler.sendEmptyMessage(INVALID_PAYTYPE);
                                    } else if (status == 406 && message.equals("invalid-order")) {
                                        Log.e("message:" + message);
                                        mHandler.sendEmptyMessage(INVALID_ORDER);
                                    } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                        Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                        getRealResultFromNet();
                                    } else {
                                        Log.e("message:" + message);
                                        mHandler.sendEmptyMessage(PAY_FAILED);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                }
                            } else {
                                mHandler.sendEmptyMessage(PAY_FAILED);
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
     * Upgrade prompt that cannot be cancelled and has only one button, which finishes this screen
     * and then opens the market page.
     */
    private void notifyUpdate(String content) {
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog
                .setTitle(getString(R.string.challenge_upgrade))
                .setMsg(content)
                //直接到应用宝去更新
                .setPositiveButton(getResources().getString(R.string.upgrade_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OfficialChallengePayActivity.this.finish();
                        OfficialChallengePayActivity.this.goToYYBMarket();
                    }
                })
                .setCancelable(false);
        dialog.show();
    }

    /**
     * 跳转到应用宝市场去下载最新版app
     */
    public void goToYYBMarket() {
        // The address is opened with a plain VIEW intent, so whichever app handles it (usually a
        // browser) shows the download page.
        String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
        Intent marketIntent = new Intent("android.intent.action.VIEW");
        marketIntent.setData(Uri.parse(mAddress));
        startActivity(marketIntent);
    }

    /**
     * Stores true under "U_SHOW_" or "D_SHOW_" plus the stored user id, for example "D_SHOW_abc"
     * for user "abc" in an early-sleep challenge; other kinds store nothing.
     */
    public void switchPreOfficialChallengeDialogShow() {
        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        if ("U".equals(mSubType)) {
            CacheUtils.putBoolean(SnailApplication.getContext(), "U_SHOW_" + userId, true);
        } else if ("D".equals(mSubType)) {
            CacheUtils.putBoolean(SnailApplication.getContext(), "D_SHOW_" + userId, true);
        }

    }
}
