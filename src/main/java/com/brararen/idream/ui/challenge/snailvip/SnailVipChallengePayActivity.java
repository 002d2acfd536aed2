/*
 * Runs the payment step for joining a challenge: the user picks WeChat Pay or the in-app wallet,
 * must have the agreement flag set, and on success sees a certificate dialog and then a result
 * dialog. Each server call is a signed RxJava request built by an *Observable method and consumed
 * on the main thread by a matching BaseRequestObserver created in initObservers. Payment observers
 * and SDK callbacks post integer codes to handler, whose switch drives the HUD, the dialogs and
 * the success state. The WeChat path chains authorization, a server order, the SDK payment
 * request, an EventBus WxPayEvent and a server confirmation by orderNo.
 */
package com.brararen.idream.ui.challenge.snailvip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.SelectedState;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.ChallengeBookBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.SysUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.wxapi.WxPayEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view bound in bindClickListeners and as the
 * PlatformActionListener for WeChat authorization. As a BaseView, it hands itself out through
 * getActivityContext.
 */
public class SnailVipChallengePayActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, PlatformActionListener, BaseView {

    /**
     * Read once when the class loads, from the application instance. Network checks, preference
     * reads, the wallet and share requests and the Glide loads use it in place of the activity.
     */
    public static final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private ImageView backButton;   //返回按钮
    /**
     * 微信支付的相关view
     */
    private RelativeLayout wxPayLayout;
    private ImageView wxCheckIcon;
    /**
     * 蜗牛零钱支付的相关view
     */
    private RelativeLayout woniuPayLayout;
    private ImageView woniuCheckIcon;

    private Button confirmButton;    //确认参加挑战按钮
    /**
     * Set to "wx" or "woniu" when confirm is tapped, before the asynchronous flow starts, and read
     * later by handler code 2 to tag the payment analytics event.
     */
    private String payType;     //支付方式，确定参数用的
    private ImageView protocolCheckIcon;    //同意挑战协议按钮
    private TextView protocolText;  //同意挑战协议宣传语

    /**
     * Refreshed from the TIAO_ZHAN_PROTOCOL_SNAIL_VIP preference each time it is needed, so the
     * preference, not this field, is the value that persists between taps and visits.
     */
    private boolean protocolAccepted;   //是否接受了挑战协议
    private DecimalFormat moneyFormat;
    private TextView moneyView;     //付款金额
    private TextView toastView; //toast控件
    private BaseRequestObserver shareMaterialObserver; //分享素材的观察者
    private BaseRequestObserver truePayObserver;    //检测真正的支付结果的观察者

    /**
     * Created in initWxApi and detached in onDestroy. Handler code 5 uses it to hand payReq to the
     * WeChat app.
     */
    private IWXAPI wxApi;   //和微信API的连接使者
    /**
     * Built only inside wxPayObserver from the server order response. Code 5 reads it, so code 5
     * is posted only after every field has been filled.
     */
    PayReq payReq;  //支付请求对象
    private com.bigkoo.svprogresshud.SVProgressHUD progressHud;    //提示框
    /**
     * After any tap on a payment row, exactly one of wxSelected and woniuSelected is true, and
     * WeChat starts out selected. The confirm button checks wxSelected first.
     */
    boolean wxSelected = true;   //微信支付按钮是否被选中
    boolean woniuSelected = false;   //余额包按钮是否被选中
    /**
     * Holds the return value of IWXAPI.sendReq, which is logged and chooses between dismissing the
     * HUD and showing the not-detected text. The payment outcome itself arrives later as a
     * WxPayEvent.
     */
    private boolean wxRequestSent;  //是否吊起微信支付成功
    /**
     * Price taken from the JOIN_SNAIL_VIP_MONEY extra. It stays 0 when the extra is missing;
     * bindViews then leaves moneyView as the layout has it, but the wallet dialog still shows
     * 0.00.
     */
    private float money;
    /**
     * Set only by handler code 2. It decides whether leaving by back or the back icon posts a
     * selected SelectedState event before finishing.
     */
    private boolean paySucceeded = false;   //支付是否成功了
    /**
     * Empty until wxPayObserver stores the server's orderNO. truePayObservable sends it to confirm
     * the WeChat payment, so the confirmation depends on the order response having arrived first.
     */
    private String orderNo = "";     //微信支付的订单号，这个是后台给的，查询支付结果时用
    /**
     * Filled in two stages: the share-material response sets the layout and image URLs, then the
     * payment or confirmation response sets the dates and hours. showChallengeBookDialog reads
     * both sets of fields.
     */
    private ChallengeBookBean challengeBook = new ChallengeBookBean();     //挑战证书的数据
    private AlertDialog bookDialog; //证书对话框
    /**
     * 微信支付的相关参数
     */
    private String wxUserName;
    private String wxUserId;
    /**
     * 零钱支付的相关参数
     */
    private float wallet;   //零钱余额
    private BaseRequestObserver yuEObserver;    //查询余额的观察者
    private BaseRequestObserver walletPayObserver; //零钱支付的观察者
    private BaseRequestObserver wxPayObserver;  //微信支付的观察者

    /**
     * handler处理回调的消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Clears any other pending hide so that a single timer closes the toast. If
                    // showToast ran twice within 1300 ms, the first timer also hides the second
                    // text early: toasts shown at 0 ms and 1000 ms both vanish at 1300 ms.
                    handler.removeMessages(0);
                    toastView.setVisibility(View.GONE);
                    break;

                case 1:
                    // Each failure code first dismisses the submitting spinner, if it is shown, so
                    // that the info text takes its place; codes 4, 6, 7, 8, 9 and 10 follow the
                    // same pattern.
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("支付失败");
                    break;

                case 2:
                    // Success path for both payment types. It records the analytics event with
                    // payType, sets paySucceeded so that back navigation reports the join, and
                    // opens the certificate only while the activity is not finishing.
                    AnalyticsTracker.trackCvipChallengePayment(SnailVipChallengePayActivity.this, payType);

                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    SnailLogger.debug("用户支付成功，参与挑战成功");
                    paySucceeded = true;

                    if (!isFinishing()) {
                        showChallengeBookDialog();
                    }
                    break;

                case 3:
                    // Posted from onComplete once WeChat authorization succeeds. The spinner stays
                    // up until code 5 or a failure code replaces or dismisses it.
                    progressHud.showWithStatus(getResources().getString(R.string.tijiaozhong));
                    break;

                case 4:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus(getResources().getString(R.string.weijiance_weixin));
                    break;

                case 5:
                    // Code 5 is posted only after wxPayObserver has filled payReq. A true return
                    // dismisses the spinner and the flow waits for the WxPayEvent; a false return
                    // shows the same text as code 4.
                    wxRequestSent = wxApi.sendReq(payReq);
                    if (wxRequestSent) {
                        progressHud.dismiss();
                    } else {
                        progressHud.showInfoWithStatus(getResources().getString(R.string.weijiance_weixin));
                    }
                    SnailLogger.errorTagged("TAG", "结果:" + wxRequestSent);
                    break;

                case 6:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    // Code 6 comes from the openid-not-match response. The dialog's only button
                    // records the click and adds no other action, and the dialog is shown only
                    // while the activity is not finishing.
                    CustomAlertDialog warningDialog = new CustomAlertDialog(SnailVipChallengePayActivity.this).build();
                    warningDialog.setTitle("支付失败提示").setMessage("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    warningDialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    if (!isFinishing()) {
                        warningDialog.show();
                    }
                    break;

                case 7:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    // Code 7 covers both the challenge-processing and the
                    // user-has-challenge-processing responses from either payment request.
                    progressHud.showInfoWithStatus(getString(R.string.challenge_running_tips));
                    break;

                case 8:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    // Code 8 is sent only by the wallet path, for a not-sufficient-funds message
                    // whatever the status.
                    progressHud.showInfoWithStatus("余额不足，支付失败");
                    break;

                case 9:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    progressHud.showInfoWithStatus("账号异常");
                    break;

                case 10:
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }

                    // Code 10 follows a require-upgrade response from either payment request. The
                    // upgrade dialog cannot be cancelled, and its button closes this screen.
                    showUpgradeDialog(getResources().getString(R.string.challenge_upgrade_content));
                    break;

            }
        }
    };

    /**
     * Order matters here. The observers must exist before loadShareMaterial subscribes one,
     * moneyFormat must be set before bindViews formats the price, and the WeChat API and EventBus
     * registration must be ready before any payment can start. Offline, the share material is
     * skipped in favour of a settings dialog, and loadWallet does nothing.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snail_vip_challenge_pay);

        initObservers();
        // The HUD is created here, before any click or handler code can use it.
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);

        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            loadShareMaterial();
        } else {
            showNoNetworkDialog();
        }

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which bindViews treats as no price to show.
            this.money = intent.getFloatExtra("JOIN_SNAIL_VIP_MONEY", 0);
        }

        // With the #0.00 pattern, at least one integer digit and exactly two decimals are kept:
        // 19.9 becomes 19.90 and 0.5 becomes 0.50.
        moneyFormat = new DecimalFormat("#0.00");
        loadWallet();
        bindViews();
        bindClickListeners();

        initWxApi();

        // Lets onEventMainThread receive the WxPayEvent; onDestroy undoes the registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the five observers once per activity. Each onSuccess parses a JSON body with status
     * and message fields. The three payment observers report only through handler codes, while the
     * share-material and balance observers only store data in fields.
     */
    private void initObservers() {
        //获取分享素材的观察者
        shareMaterialObserver = new BaseRequestObserver(this) {
            // Accepts the material only for status 200 with message OK. Otherwise challengeBook
            // keeps its layout and URL fields, and showChallengeBookDialog treats missing ones as
            // the LEFT layout with local images.
            @Override
            protected void onSuccess(String jsonString) throws Exception {
                SnailLogger.error("分享素材" + jsonString);

                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String msg = jsonObject.optString("message");
                    if (jsonObject.optInt("status") == 200 && "OK".equals(msg)) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        // The wUrl value becomes desUrl, the second image, which is requested only
                        // after the background image has loaded.
                        challengeBook.layoutType = result.optString("layout");
                        challengeBook.bgUrl = result.optString("bgUrl");
                        challengeBook.desUrl = result.optString("wUrl");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored here; the certificate simply falls back to its default layout
            // and images.
            @Override
            protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {}

            @Override
            protected void onRequestFinished() {}

            @Override
            protected Observable createRequestObservable() {
                // Returns a fresh request from the same factory that loadShareMaterial uses.
                return shareMaterialObservable();
            }
        };

        //查询余额的请求
        this.yuEObserver = new BaseRequestObserver(this) {
            // Only a message of OK updates wallet, with the long from result.wallet widened to
            // float. Any other outcome leaves the previous balance, which is 0 on the first load.
            @Override
            protected void onSuccess(String jsonString) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String msg = jsonObject.optString("message");
                    // For a missing message, optString yields an empty string, so the switch never
                    // receives null.
                    switch (msg) {
                        case "OK":
                            JSONObject result = jsonObject.optJSONObject("result");
                            wallet = result.optLong("wallet");
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {}

            @Override
            protected void onRequestFinished() {}

            @Override
            protected Observable createRequestObservable() {
                return walletObservable();
            }
        };

        //用零钱支付的观察者
        walletPayObserver = new BaseRequestObserver(this) {
            // Maps each status and message pair to a handler code. OK gives 2 after filling in the
            // certificate dates. user-not-exists, system-error and unrecognised messages give 1,
            // the two processing messages give 7, not-sufficient-funds gives 8, user-in-blacklist
            // gives 9 and require-upgrade gives 10.
            @Override
            protected void onSuccess(String jsonString) throws Exception {
                SnailLogger.error("零钱支付的结果:" + jsonString);

                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("message");
                    if (status == 200 && "OK".equals(msg)) {
                        String unique = jsonObject.optString("unique");
                        // Going by the reads, month_day2 holds endDate, month_day1 holds
                        // startTime, day_time2 holds endTime and day_time1 holds startDate. Each
                        // is read as an int, with 0 when missing, and turned into decimal text.
                        String month_day2 = String.valueOf(jsonObject.optInt("endDate"));
                        String month_day1 = String.valueOf(jsonObject.optInt("startTime"));
                        String day_time2 = String.valueOf(jsonObject.optInt("endTime"));
                        String day_time1 = String.valueOf(jsonObject.optInt("startDate"));

                        // Each date is split into four digits, two digits and the rest: 12345678
                        // gives year 1234, month 56 and day 78. A value shorter than six digits,
                        // such as a missing field read as 0, makes substring throw, and the catch
                        // below turns that into code 1.
                        challengeBook.year1 = day_time1.substring(0, 4);
                        challengeBook.month1 = day_time1.substring(4, 6);
                        challengeBook.day1 = day_time1.substring(6);
                        challengeBook.year2 = month_day2.substring(0, 4);
                        challengeBook.month2 = month_day2.substring(4, 6);
                        challengeBook.day2 = month_day2.substring(6);
                        // The hour is the leading digit or two of a five- or six-digit time: 83000
                        // gives 8 and 223000 gives 22. Any other length leaves time1 unchanged.
                        if (month_day1.length() == 5) {
                            challengeBook.time1 = month_day1.substring(0, 1);
                        } else if (month_day1.length() == 6) {
                            challengeBook.time1 = month_day1.substring(0, 2);
                        }

                        // End time uses the same rule: 93000 gives 9 and 213000 gives 21.
                        if (day_time2.length() == 5) {
                            challengeBook.time2 = day_time2.substring(0, 1);
                        } else if (day_time2.length() == 6) {
                            challengeBook.time2 = day_time2.substring(0, 2);
                        }


                        handler.sendEmptyMessage(2);
                    } else if (status == 404 && "user-not-exists".equals(msg)) {    //用户不存在
                        handler.sendEmptyMessage(1);
                        SnailLogger.error("message:" + msg);
                    } else if (status == 406 && "system-error".equals(msg)) {  //系统错误
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(1);
                    } else if (status == 406 && "challenge-processing".equals(msg)) {  //这一期正在挑战中
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(7);
                    } else if (status == 406 && "user-has-challenge-processing".equals(msg)) { //用户有一期正在挑战
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(7);
                    } else if ("not-sufficient-funds".equals(msg)) {    //余额不足
                        handler.sendEmptyMessage(8);
                    } else if (status == 406 && "user-in-blacklist".equals(msg)) {    //账号异常
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(9);
                    } else if (status == 406 && "require-upgrade".equals(msg)) {    //需要升级
                        handler.sendEmptyMessage(10);
                    } else {
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(1);
                    }

                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                    handler.sendEmptyMessage(1);
                    SnailLogger.error("message:" + jsonException.toString());
                }
            }

            // Any failure that the base class reports is shown as the generic failure text through
            // code 1.
            @Override
            protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {
                handler.sendEmptyMessage(1);
            }

            @Override
            protected void onRequestFinished() {}

            @Override
            protected Observable createRequestObservable() {
                return walletPayObservable();
            }
        };

        //用微信支付的观察者
        wxPayObserver = new BaseRequestObserver(this) {
            // On OK, stores orderNO for the later confirmation and copies appid, partnerid,
            // prepayid, package, noncestr, timestamp and sign into a new PayReq, then posts code
            // 5. The other messages map as on the wallet path, with openid-not-match added as code
            // 6 and no funds branch.
            @Override
            protected void onSuccess(String jsonString) throws Exception {
                SnailLogger.error("微信支付的结果:" + jsonString);

                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("message");
                    if (status == 200 && "OK".equals(msg)) {
                        String unique = jsonObject.optString("unique");
                        orderNo = jsonObject.optString("orderNO"); //保存订单号，后面查询微信支付结果的时候的参数
                        payReq = new PayReq();
                        payReq.appId = jsonObject.optString("appid");
                        payReq.partnerId = jsonObject.optString("partnerid");
                        payReq.prepayId = jsonObject.optString("prepayid");
                        payReq.packageValue = jsonObject.optString("package");
                        payReq.nonceStr = jsonObject.optString("noncestr");
                        payReq.timeStamp = jsonObject.optString("timestamp");
                        payReq.sign = jsonObject.optString("sign");

                        // Posted last, after every PayReq field is set, because the handler reads
                        // payReq when it runs code 5.
                        handler.sendEmptyMessage(5);
                    } else if (status == 404 && "user-not-exists".equals(msg)) {    //用户不存在
                        handler.sendEmptyMessage(1);
                        SnailLogger.error("message:" + msg);
                    } else if (status == 406 && "system-error".equals(msg)) {  //系统错误
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(1);
                    } else if (status == 406 && "openid-not-match".equals(msg)) {  //支付的微信号和上次不一致
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(6);
                    } else if (status == 406 && "challenge-processing".equals(msg)) {  //这一期正在挑战中
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(7);
                    } else if (status == 406 && "user-has-challenge-processing".equals(msg)) { //用户有一期正在挑战
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(7);
                    } else if (status == 406 && "user-in-blacklist".equals(msg)) {    //账号异常
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(9);
                    } else if (status == 406 && "require-upgrade".equals(msg)) {    //需要升级
                        handler.sendEmptyMessage(10);
                    } else {
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                    SnailLogger.error("message:" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {
                handler.sendEmptyMessage(1);
            }

            @Override
            protected void onRequestFinished() {}

            @Override
            protected Observable createRequestObservable() {
                return wxPayObservable();
            }
        };

        //检测微信支付的结果的观察者
        truePayObserver = new BaseRequestObserver(this) {
            // Confirms a WeChat payment on the server. OK fills the certificate dates as the
            // wallet path does and posts 2; order-not-exists, order-not-paid and every other
            // message post 1. A success code from WeChat therefore still ends as a failure unless
            // the server confirms it.
            @Override
            protected void onSuccess(String jsonString) throws Exception {
                SnailLogger.errorTagged("TAG", "真正的支付结果:" + jsonString);

                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("message");
                    if (status == 200 && msg.equals("OK")) {
                        String month_day2 = String.valueOf(jsonObject.optInt("endDate"));
                        String month_day1 = String.valueOf(jsonObject.optInt("startTime"));
                        String day_time2 = String.valueOf(jsonObject.optInt("endTime"));
                        String day_time1 = String.valueOf(jsonObject.optInt("startDate"));

                        // Same splitting as the wallet response: a startDate of 12345678 gives
                        // 1234, 56 and 78. A short value throws, and the catch below turns it into
                        // code 1.
                        challengeBook.year1 = day_time1.substring(0, 4);
                        challengeBook.month1 = day_time1.substring(4, 6);
                        challengeBook.day1 = day_time1.substring(6);
                        challengeBook.year2 = month_day2.substring(0, 4);
                        challengeBook.month2 = month_day2.substring(4, 6);
                        challengeBook.day2 = month_day2.substring(6);
                        if (month_day1.length() == 5) {
                            challengeBook.time1 = month_day1.substring(0, 1);
                        } else if (month_day1.length() == 6) {
                            challengeBook.time1 = month_day1.substring(0, 2);
                        }

                        if (day_time2.length() == 5) {
                            challengeBook.time2 = day_time2.substring(0, 1);
                        } else if (day_time2.length() == 6) {
                            challengeBook.time2 = day_time2.substring(0, 2);
                        }

                        handler.sendEmptyMessage(2);
                    } else if (status == 404 && msg.equals("order-not-exists")) {    //没有订单
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(1);
                    } else if (status == 406 && msg.equals("order-not-paid")) {    //订单还没有支付成功
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(1);
                    } else {
                        SnailLogger.error("message:" + msg);
                        handler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {
                // A failed confirmation request is shown like an unpaid order, through code 1.
                handler.sendEmptyMessage(1);
            }

            @Override
            protected void onRequestFinished() {}

            @Override
            protected Observable createRequestObservable() {
                return truePayObservable();
            }
        };
    }

    /**
     * 加载本次参与挑战的分享素材
     */
    private void loadShareMaterial() {
        // A null observable means signing failed; the material is then skipped and the certificate
        // uses its defaults. The request runs on the io scheduler, delivers to
        // shareMaterialObserver on the main thread, and is composed with the DESTROY lifecycle
        // transformer.
        Observable observable = shareMaterialObservable();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(shareMaterialObserver);
        }
    }

    /**
     * Builds the signed share-material request for the LOGIN_USER preference with type CVIP,
     * against tempBaseurl. It returns null if signing throws UnsupportedEncodingException, so
     * callers must check for null. A missing preference sends an empty user.
     */
    private Observable shareMaterialObservable() {
        Observable<String> observable = null;
        try {
            String loginUserId = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> getMaterialMap = new HashMap<>();
            getMaterialMap.put("user", loginUserId);
            getMaterialMap.put("type", "CVIP");

            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).getShareMaterial(HttpRequestParamsSign.getRequestParamsSign(getMaterialMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * 绑定该页面的所有控件
     */
    private void bindViews() {
        // Runs after setContentView and before bindClickListeners and onResume, which both use
        // these fields.
        backButton = (ImageView) findViewById(R.id.iv_back);
        wxPayLayout = (RelativeLayout) findViewById(R.id.weixin_zhifu);
        wxCheckIcon = (ImageView) findViewById(R.id.iv_weixin);
        woniuPayLayout = (RelativeLayout) findViewById(R.id.woniu_zhifu);
        woniuCheckIcon = (ImageView) findViewById(R.id.iv_woniu);
        confirmButton = (Button) findViewById(R.id.bt_true);
        protocolCheckIcon = (ImageView) findViewById(R.id.iv_tiaozhan_protocol);
        protocolText = (TextView) findViewById(R.id.tv_tiaozhan_protocol);
        toastView = (TextView) findViewById(R.id.toast);
        moneyView = (TextView) findViewById(R.id.money);
        // Only a positive price is written: a price of 19.9 is shown as 19.90.
        if (money > 0) {
            moneyView.setText(moneyFormat.format(money));
        }
    }

    /**
     * 绑定控件的点击事件
     */
    private void bindClickListeners() {
        // Every bound view routes to onClick, which switches on the view id.
        backButton.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        woniuPayLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        protocolCheckIcon.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    /**
     * Posts a selected SelectedState over EventBus before finishing, but only once code 2 has set
     * paySucceeded. Otherwise it just finishes.
     */
    @Override
    public void onBackPressed() {
        if (bookDialog != null && bookDialog.isShowing()) {
            bookDialog.dismiss();
        }

        if (paySucceeded) {
            SelectedState selectedState = new SelectedState();
            selectedState.setSelected(true);
            EventBus.getDefault().post(selectedState);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Handles every tap on the page. The analytics call at the end runs for every id, including
     * ids the switch does not match.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Behaves exactly like onBackPressed.
            case R.id.iv_back:
                if (bookDialog != null && bookDialog.isShowing()) {
                    bookDialog.dismiss();
                }

                if (paySucceeded) {
                    SelectedState selectedState = new SelectedState();
                    selectedState.setSelected(true);
                    EventBus.getDefault().post(selectedState);
                    finish();
                } else {
                    finish();
                }
                break;

            case R.id.weixin_zhifu:
                // Both flags are set together so that only one payment type is ever selected;
                // refreshPaySelection then updates both icons.
                wxSelected = true;
                woniuSelected = false;
                refreshPaySelection();
                break;

            case R.id.woniu_zhifu:
                woniuSelected = true;
                wxSelected = false;
                refreshPaySelection();
                break;

            case R.id.iv_tiaozhan_protocol:
                // Reads the stored agreement flag and saves its opposite, updating the icon to
                // match. Because the preference defaults to true, the first tap on a fresh visit
                // turns it off.
                protocolAccepted = PrefsUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", true);
                if (protocolAccepted) {
                    protocolCheckIcon.setImageResource(R.drawable.lqtx_n_xy_icon);
                    PrefsUtils.saveBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", false);
                } else {
                    protocolCheckIcon.setImageResource(R.drawable.lqtx_xy_icon);
                    PrefsUtils.saveBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", true);
                }
                break;

            case R.id.tv_tiaozhan_protocol:
                // Opens the agreement page under tempBaseurl in WebViewActivityForProtocol. When
                // the user comes back, onResume redraws the agreement icon.
                Intent intent = new Intent(this, WebViewActivityForProtocol.class);
                intent.putExtra("url", HttpUrlConfig.tempBaseurl + "/h5/HTML/tzwnyhy_agreement.html");
                intent.putExtra("isShare", 1);
                intent.putExtra("Discription", getResources().getString(R.string.tiaozhanprotocol));
                startActivity(intent);
                break;

            case R.id.bt_true:
                // The checks run in order: connectivity, then the stored agreement flag, then the
                // selected payment type. If the first fails, the HUD shows the no-network text; if
                // the second fails, the in-page toast reminds the user about the agreement.
                if (NetworkUtils2.isNetworkAvailable(appContext)) {
                    protocolAccepted = PrefsUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", true);
                    if (protocolAccepted) {
                        if (wxSelected) {
                            // payType is set before the asynchronous flow begins so that code 2
                            // can report it later.
                            payType = "wx";
                            //先进行微信授权，授权结果在ShareSDK的回调里处理
                            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                            platform.SSOSetting(false);
                            platform.setPlatformActionListener(this);
                            platform.showUser(null);
                            platform.removeAccount(true);
                        } else if (woniuSelected) {
                            // The wallet path first shows a confirmation dialog with the price and
                            // the balance; no request is made until its confirm button is tapped.
                            payType = "woniu";
                            if (!isFinishing()) {
                                showWalletDialog();
                            }
                        }

                    } else {
                        showToast(getResources().getString(R.string.remind_tiaozhanprotocol));
                    }

                } else {
                    progressHud.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 更新两种支付方式的选择状态
     */
    private void refreshPaySelection() {
        // Both flags are checked separately, but onClick always leaves exactly one set, so only
        // one branch runs and each branch sets both icons.
        if (wxSelected) {
            wxCheckIcon.setImageResource(R.drawable.choice_yes);
            woniuCheckIcon.setImageResource(R.drawable.choice_no);
        }

        if (woniuSelected) {
            woniuCheckIcon.setImageResource(R.drawable.choice_yes);
            wxCheckIcon.setImageResource(R.drawable.choice_no);
        }
    }

    /**
     * 显示toast
     *
     * @param content toast内容
     */
    private void showToast(String content) {
        // Shows the text in the layout's toastView and schedules code 0 to hide it after 1300 ms.
        toastView.setText(content);
        toastView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(0, 1300);
    }

    /**
     * 查询余额数据
     */
    private void loadWallet() {
        // Offline, no balance request is made and wallet stays 0, so the wallet dialog would show
        // 0.00.
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            Observable observable = walletObservable();
            if (observable != null) {
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(yuEObserver);
            }
        }
    }

    /**
     * Builds the signed balance request for the logged-in user. Unlike the other requests it uses
     * baseurl with getHttpClientForSS. It returns null if signing throws.
     */
    private Observable walletObservable() {
        Observable<String> observable = null;
        try {
            String loginUserId = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> wallet_param = new HashMap<>();
            wallet_param.put("user", loginUserId);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create()).getYuEDatas(HttpRequestParamsSign.getRequestParamsSign(wallet_param));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return observable;
    }

    /**
     * 显示支付的对话框
     */
    private void showWalletDialog() {
        // The dialog is shown before setContentView, and the layout params request the full
        // display width and height. Tapping the rl_dialog area, tapping outside, or tapping cancel
        // all dismiss it without paying.
        final AlertDialog walletDialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View walletView = LayoutInflater.from(this).inflate(R.layout.dialog_wallet_result, null);

        walletDialog.setCanceledOnTouchOutside(true);
        walletDialog.show();

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        walletDialog.setContentView(walletView, new ViewGroup.LayoutParams(width, height));

        RelativeLayout walletDialog_Layout = (RelativeLayout) walletView.findViewById(R.id.rl_dialog);
        TextView payMoneyView = (TextView) walletView.findViewById(R.id.tv_zhifu_jine);
        TextView walletMoneyView = (TextView) walletView.findViewById(R.id.tv_lingqian_jine);
        Button cancelButton = (Button) walletView.findViewById(R.id.tv_quxiao);
        Button sureButton = (Button) walletView.findViewById(R.id.tv_queding);

        payMoneyView.setText(moneyFormat.format(money));
        // The balance is divided by 100 for display: 1250 becomes 12.5, which is formatted as
        // 12.50.
        float walletToyuan = (float) wallet / 100;
        DecimalFormat moneyFormat2 = new DecimalFormat("#0.00");
        walletMoneyView.setText(moneyFormat2.format(walletToyuan));

        walletDialog_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                walletDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //取消按钮
                walletDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only the confirm button moves on to payWithWallet, and it dismisses the dialog first.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //确定按钮
                walletDialog.dismiss();
                payWithWallet();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 用零钱里的余额支付
     */
    private void payWithWallet() {
        // Shows the submitting HUD before the request. If the request is null, code 1 is posted at
        // once and the HUD switches to the failure text. Offline, the no-network dialog appears
        // instead and no HUD is shown.
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            progressHud.showWithStatus(getResources().getString(R.string.tijiaozhong));
            Observable observable = walletPayObservable();
            if (observable != null) {
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(walletPayObserver);
            } else {
                handler.sendEmptyMessage(1);
            }
        } else {
            showNoNetworkDialog();
        }
    }

    /**
     * Builds the signed join request with type woniu, device ANDROID and the app version name.
     * wxPayObservable calls the same endpoint and adds name and wid. It returns null if signing
     * throws.
     */
    private Observable walletPayObservable() {
        Observable<String> observable = null;
        try {
            String versionName = SysUtils.getVersionName(appContext);
            String loginUserId = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> snailChallengeJoinMap = new HashMap<>();
            snailChallengeJoinMap.put("user", loginUserId);
            snailChallengeJoinMap.put("type", "woniu");
            snailChallengeJoinMap.put("device", "ANDROID");
            snailChallengeJoinMap.put("v", versionName);

            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).getSnailVipChallengePay(HttpRequestParamsSign.getRequestParamsSign(snailChallengeJoinMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return observable;
    }

    /**
     * 显示无网络连接的dialog
     */
    private void showNoNetworkDialog() {
        // The positive button opens the system settings through Settings.ACTION_SETTINGS, and the
        // negative button only records the click. Neither button finishes this screen.
        CustomAlertDialog no_NetworkAlertDialog = new CustomAlertDialog(this).build();
        no_NetworkAlertDialog.setTitle(getResources().getString(R.string.no_has_net)).setMessage(getResources().getString(R.string.have_no_netdata));
        no_NetworkAlertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent2 = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        no_NetworkAlertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        no_NetworkAlertDialog.show();
    }

    /**
     * 显示参与挑战成功的证书对话框
     */
    private void showChallengeBookDialog() {
        if (challengeBook != null) {
            final AlertDialog dialog2 = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
            String loginUserId = PrefsUtils.getString(this, "LOGIN_USER", "default");
            // Takes the first stored user row whose Unique matches the LOGIN_USER preference,
            // falling back to the default text when the preference is absent. list().get(0)
            // requires at least one matching row.
            IDreamUser user = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(loginUserId)).list().get(0);

            View bookView = null;
            // A missing, empty or literal "null" layout is treated as LEFT. The literal check
            // matches the text that optString produces for a JSON null.
            if (null == challengeBook.layoutType || "null".equals(challengeBook.layoutType) || TextUtils.isEmpty(challengeBook.layoutType)) {
                challengeBook.layoutType = "LEFT";
            }
            // LEFT, CENTER and RIGHT each pick a certificate layout, and any other value falls
            // back to the left layout.
            switch (challengeBook.layoutType) {
                case "LEFT":
                    bookView = LayoutInflater.from(this).inflate(R.layout.dialog_snail_vip_challenge_book_left, null);
                    break;
                case "CENTER":
                    bookView = LayoutInflater.from(this).inflate(R.layout.dialog_snail_vip_challenge_book_middle, null);
                    break;
                case "RIGHT":
                    bookView = LayoutInflater.from(this).inflate(R.layout.dialog_snail_vip_challenge_book_right, null);
                    break;
                default:
                    bookView = LayoutInflater.from(this).inflate(R.layout.dialog_snail_vip_challenge_book_left, null);
                    break;
            }

            // Tapping outside cannot close the certificate; only iv_close and the key listener
            // below can.
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.show();

            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            dialog2.setContentView(bookView, new ViewGroup.LayoutParams(width, height));

            TextView month1 = (TextView) bookView.findViewById(R.id.month1);
            TextView day1 = (TextView) bookView.findViewById(R.id.day1);
            TextView month2 = (TextView) bookView.findViewById(R.id.month2);
            TextView day2 = (TextView) bookView.findViewById(R.id.day2);
            TextView time1 = (TextView) bookView.findViewById(R.id.time1);
            TextView time2 = (TextView) bookView.findViewById(R.id.time2);

            TextView username = (TextView) bookView.findViewById(R.id.tv_username);
            TextView challengeIssue = (TextView) bookView.findViewById(R.id.tv_challenge_issue);
            HeadImage iv_userHeader = (HeadImage) bookView.findViewById(R.id.iv_userheader);
            ImageView iv_finish = (ImageView) bookView.findViewById(R.id.iv_close);
            ImageView iv_share = (ImageView) bookView.findViewById(R.id.iv_share);
            TextView woniuIdView = (TextView) bookView.findViewById(R.id.tv_woniu_id);
            // These final copies let the anonymous listeners and the Glide target below reach the
            // views.
            final ImageView iv_finish2 = iv_finish;
            final ImageView iv_share2 = iv_share;
            final ImageView iv_des = (ImageView) bookView.findViewById(R.id.iv_des);
            final ImageView iv_bg = (ImageView) bookView.findViewById(R.id.bg);
            final TextView tv_jiaru_des = (TextView) bookView.findViewById(R.id.tv_join_des);
            final TextView tv_lianxu_des = (TextView) bookView.findViewById(R.id.tv_punchclock);
            final RelativeLayout no_data_layout = (RelativeLayout) bookView.findViewById(R.id.rl_pb);
            final LinearLayout date_layout = (LinearLayout) bookView.findViewById(R.id.ll_date);
            final LinearLayout time_layout = (LinearLayout) bookView.findViewById(R.id.ll_time);
            final TextView tv_des = (TextView) bookView.findViewById(R.id.tv_des);
            final RelativeLayout rl_container = (RelativeLayout) bookView.findViewById(R.id.rl_container);

            // With a usable background URL, the content views stay as the layout defines them
            // until Glide delivers the background; only then is the description image requested
            // and the text filled in. Without one, local drawables are used and the same fields
            // are filled at once.
            if (challengeBook.bgUrl != null && !"null".equals(challengeBook.bgUrl) && !TextUtils.isEmpty(challengeBook.bgUrl)) {
                final RequestOptions options = new RequestOptions().dontAnimate();
                // Loaded through the application context without animation. The Glide target
                // receives onResourceReady on the main thread, where the views are updated.
                com.bumptech.glide.Glide.with(appContext).load(challengeBook.bgUrl).apply(options).into(new com.bumptech.glide.request.target.DrawableImageViewTarget(iv_bg) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        no_data_layout.setVisibility(View.GONE);
                        RequestOptions options = new RequestOptions().dontAnimate();
                        com.bumptech.glide.Glide.with(appContext).load(challengeBook.desUrl).apply(options).into(iv_des);
                        iv_share2.setVisibility(View.VISIBLE);
                        iv_userHeader.setVisibility(View.VISIBLE);
                        iv_finish2.setVisibility(View.VISIBLE);
                        date_layout.setVisibility(View.VISIBLE);
                        time_layout.setVisibility(View.VISIBLE);
                        tv_jiaru_des.setVisibility(View.VISIBLE);
                        tv_des.setVisibility(View.VISIBLE);
                        challengeIssue.setText(getResources().getString(R.string.snail_vip_book_issue));
                        tv_jiaru_des.setText(getResources().getString(R.string.snail_vip_book_join));
                        tv_lianxu_des.setText(getResources().getString(R.string.snail_vip_book_punch));

                        month1.setText(challengeBook.month1);
                        day1.setText(challengeBook.day1);
                        month2.setText(challengeBook.month2);
                        day2.setText(challengeBook.day2);
                        // The hour is shown with :00 appended, so a time1 of 8 shows as 8:00.
                        time1.setText(challengeBook.time1 + ":00");
                        time2.setText(challengeBook.time2 + ":00");
                        if (null != user) {
                            String uName = user.getUserName();
                            // A null or blank name falls back to the empty_name string.
                            if (uName == null || StringUtils2.isBlankText(uName)) {
                                username.setText(getResources().getString(R.string.empty_name));
                            } else {
                                username.setText(uName);
                            }
                            DensityUtils.loadUserHead(user, iv_userHeader);
                            String uId = user.getUId();
                            // The user's UId is inserted into the official_challenge_book_id
                            // format string.
                            woniuIdView.setText(String.format(getResources().getString(R.string.official_challenge_book_id), uId));
                        }
                    }
                });
            } else {
                no_data_layout.setVisibility(View.GONE);
                iv_bg.setImageResource(R.drawable.tzfx_jcdd_2);
                iv_des.setImageResource(R.drawable.tzfx_text_double_1);
                iv_share2.setVisibility(View.VISIBLE);
                iv_userHeader.setVisibility(View.VISIBLE);
                iv_finish2.setVisibility(View.VISIBLE);
                date_layout.setVisibility(View.VISIBLE);
                time_layout.setVisibility(View.VISIBLE);
                tv_jiaru_des.setVisibility(View.VISIBLE);
                tv_des.setVisibility(View.VISIBLE);
                challengeIssue.setText(getResources().getString(R.string.snail_vip_book_issue));
                tv_jiaru_des.setText(getResources().getString(R.string.snail_vip_book_join));
                tv_lianxu_des.setText(getResources().getString(R.string.snail_vip_book_punch));

                month1.setText(challengeBook.month1);
                day1.setText(challengeBook.day1);
                month2.setText(challengeBook.month2);
                day2.setText(challengeBook.day2);
                time1.setText(challengeBook.time1 + ":00");
                time2.setText(challengeBook.time2 + ":00");
                if (null != user) {
                    String uName = user.getUserName();
                    if (uName == null || StringUtils2.isBlankText(uName)) {
                        username.setText(getResources().getString(R.string.empty_name));
                    } else {
                        username.setText(uName);
                    }
                    DensityUtils.loadUserHead(user, iv_userHeader);
                    String uId = user.getUId();
                    woniuIdView.setText(String.format(getResources().getString(R.string.official_challenge_book_id), uId));
                }
            }

            // Closing the certificate opens the payment result dialog, which is the dialog that
            // finally leaves the screen.
            iv_finish2.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog2.dismiss();
                    if (!isFinishing()) {
                        showPayResultDialog();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            final ImageView finalShare = iv_share;
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The share icon is swapped and the close button hidden only while
                    // rl_container is captured, so the saved image shows the scan-code button and
                    // no close button. Both are restored once the share call returns.
                    finalShare.setImageResource(R.drawable.scan_code_button);
                    iv_finish2.setVisibility(View.GONE);
                    Bitmap captureViewBitmap = ImageUtils.captureView(rl_container, 0);
                    // The file name is fixed, so each share overwrites the previous capture under
                    // storagePath.
                    String filePath = SnailSleepApplication.storagePath + "/snail_challenge_share.png";
                    ImageUtils.saveBitmapToFile(captureViewBitmap, filePath);
                    ShareHelper.shareWithResultLog(appContext, null, true, filePath, "challenge_member");
                    finalShare.setImageResource(R.drawable.share_button);
                    iv_finish2.setVisibility(View.VISIBLE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Returning true consumes every key, so default back handling never dismisses this
            // dialog. The first back press, with no repeat, closes it and opens the result dialog,
            // while repeats from a held key are ignored.
            dialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        dialogInterface.dismiss();
                        if (!isFinishing()) {
                            showPayResultDialog();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 显示支付结果界面
     */
    private void showPayResultDialog() {
        // Looks up the same user row as the certificate, which needs at least one match. The
        // dialog shows only the name and the avatar, and both of its exits post a selected
        // SelectedState and finish.
        String loginUserId = PrefsUtils.getString(this, "LOGIN_USER", "default");
        IDreamUser user = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(loginUserId)).list().get(0);
        final AlertDialog dialog2 = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View payResultView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);

        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        dialog2.setContentView(payResultView, new ViewGroup.LayoutParams(width, height));

        HeadImage iv_head = (HeadImage) payResultView.findViewById(R.id.userHeader);
        TextView userNameText = (TextView) payResultView.findViewById(R.id.username);
        if (null != user) {
            String userName = user.getUserName();
            if (userName == null || StringUtils2.isBlankText(userName)) {
                userNameText.setText(getResources().getString(R.string.empty_name));
            } else {
                userNameText.setText(userName);
            }
            DensityUtils.loadUserHead(user, iv_head);
        }

        ImageView iv_close = (ImageView) payResultView.findViewById(R.id.iv_close);
        // Final copy for the close listener below.
        final AlertDialog dialog22 = dialog2;
        // This dialog is reached only through the certificate after code 2, so leaving it always
        // reports the join.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog22.dismiss();

                SelectedState selectedState = new SelectedState();
                selectedState.setSelected(true);
                EventBus.getDefault().post(selectedState);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Consumes every key, like the certificate dialog. The first back press closes it with the
        // same event and finish as the close icon.
        dialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();

                    SelectedState selectedState = new SelectedState();
                    selectedState.setSelected(true);
                    EventBus.getDefault().post(selectedState);
                    finish();
                }
                return true;
            }
        });
    }

    /**
     * Redraws the agreement icon from the stored flag each time the page comes back, for example
     * after the agreement page was opened.
     */
    @Override
    protected void onResume() {
        super.onResume();

        protocolAccepted = PrefsUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", true);
        if (protocolAccepted) {
            protocolCheckIcon.setImageResource(R.drawable.lqtx_xy_icon);
        } else {
            protocolCheckIcon.setImageResource(R.drawable.lqtx_n_xy_icon);
        }
    }

    /**
     * Disposes each pending request and drops its observer, then resets the agreement flag to true
     * so the next visit starts accepted. It also removes every queued handler message, such as a
     * pending toast hide, unregisters from EventBus and detaches the WeChat API.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != shareMaterialObserver) {
            shareMaterialObserver.disposeRequest();
            shareMaterialObserver = null;
        }

        if (null != walletPayObserver) {
            walletPayObserver.disposeRequest();
            walletPayObserver = null;
        }

        if (null != wxPayObserver) {
            wxPayObserver.disposeRequest();
            wxPayObserver = null;
        }

        if (null != yuEObserver) {
            yuEObserver.disposeRequest();
            yuEObserver = null;
        }

        if (null != truePayObserver) {
            truePayObserver.disposeRequest();
            truePayObserver = null;
        }

        PrefsUtils.saveBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", true);
        // Dropping the queued messages keeps a delayed code 0 or a late result code from touching
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        wxApi.detach();
    }

    /***** 微信支付的相关代码 *****/

    /**
     * 第三方的微信授权相关的回调
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // On authorization success, code 3 puts up the submitting spinner. The WeChat user id and
        // name are stored before payWithWeChat runs, because wxPayObservable sends them as wid and
        // name.
        SnailLogger.errorTagged("TAG", "成功" + platform.getDb().getUserId());
        handler.sendEmptyMessage(3);
        wxUserId = platform.getDb().getUserId();
        wxUserName = platform.getDb().getUserName();
        payWithWeChat();
    }

    /**
     * On authorization failure, code 4 is posted and no order request is made.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        SnailLogger.errorTagged("TAG", "失败");
        handler.sendEmptyMessage(4);
    }

    /**
     * Cancelling only logs: nothing has been shown at this point, because code 3 is posted only on
     * success.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        SnailLogger.errorTagged("TAG", "取消");
    }

    /**
     * 使用微信进行支付
     */
    private void payWithWeChat() {
        // Same structure as payWithWallet, except that the spinner already comes from code 3. A
        // null request posts code 1, and being offline opens the no-network dialog.
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            Observable observable = wxPayObservable();
            if (observable != null) {
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(wxPayObserver);
            } else {
                handler.sendEmptyMessage(1);
            }
        } else {
            showNoNetworkDialog();
        }
    }

    /**
     * Builds the signed join request with type wx, the authorized WeChat name and id, device
     * ANDROID and the version name. It returns null if signing throws.
     */
    private Observable wxPayObservable() {
        Observable<String> observable = null;
        try {
            String versionName = SysUtils.getVersionName(appContext);
            String loginUserId = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> snailChallengeJoinMap = new HashMap<>();
            snailChallengeJoinMap.put("user", loginUserId);
            snailChallengeJoinMap.put("type", "wx");
            snailChallengeJoinMap.put("device", "ANDROID");
            snailChallengeJoinMap.put("name", wxUserName);
            snailChallengeJoinMap.put("wid", wxUserId);
            snailChallengeJoinMap.put("v", versionName);

            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).getSnailVipChallengePay(HttpRequestParamsSign.getRequestParamsSign(snailChallengeJoinMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return observable;
    }

    /**
     * 初始化微信支付的API对象
     */
    private void initWxApi() {
        // The API is created with signature checking on, then registered under the same app id;
        // both happen during onCreate, before any sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Delivered on the main thread. An errCode of 0 only starts the server confirmation; every
     * other value posts code 1 without contacting the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent wxPayEvent) {
        SnailLogger.error("resp.errCode=" + wxPayEvent.getErrCode());
        if (wxPayEvent.getErrCode() == 0) {
            queryTruePayResult();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 查询支付的真正结果
     */
    private void queryTruePayResult() {
        // Uses the orderNo saved by wxPayObserver; a null request posts code 1 at once.
        SnailLogger.errorTagged("TAG", "getTruePayResult: 请求真正的支付结果" + orderNo);
        Observable observable = truePayObservable();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(truePayObserver);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Builds the signed confirmation request, which carries only orderNO. It returns null if
     * signing throws.
     */
    private Observable truePayObservable() {
        Observable<String> observable = null;
        try {
            HashMap<String, Object> getTruePayResultMap = new HashMap<>();
            getTruePayResultMap.put("orderNO", orderNo);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).getSnailVipChallengePayResult(HttpRequestParamsSign.getRequestParamsSign(getTruePayResultMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return observable;
    }

    /**
     * 显示升级对话框
     *
     * @param challengeUpdateString 升级提示语
     */
    private void showUpgradeDialog(String challengeUpdateString) {
        // Not cancelable, so the only way out is the upgrade button, which finishes this screen
        // and then opens the store page.
        final CustomAlertDialog dialog = new CustomAlertDialog(this).build();

        dialog.setTitle(getResources().getString(R.string.challenge_upgrade)).setMessage(challengeUpdateString);
        dialog.setPositiveButton(getResources().getString(R.string.upgrade_now), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                openAppStore();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setCancelable(false);

        dialog.show();
    }

    /**
     * Opens the store page for the app's package with ACTION_VIEW, in whichever app the system
     * picks for the URL.
     */
    public void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String storeUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
        intent.setData(Uri.parse(storeUrl)); //启动Store并显示相应App
        startActivity(intent);
    }

    /**
     * Returns this activity to BaseView callers.
     */
    @Override
    public Activity getActivityContext() {
        return SnailVipChallengePayActivity.this;
    }
}
