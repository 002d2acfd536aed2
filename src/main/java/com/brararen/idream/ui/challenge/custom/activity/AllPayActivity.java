/*
 * Runs the payment screen for joining a custom challenge room, with two options: WeChat Pay, or
 * paying from the account wallet, which sends payType "woniu". For WeChat, the confirm button
 * first authorizes through ShareSDK. The join request then returns a signed PayReq, which is
 * handed to the WeChat client. When the activity resumes with awaitingPayResult set, the order is
 * checked on the server. For the wallet, the balance is fetched and shown in a confirm dialog, and
 * confirming sends the join request. Each network callback reports its outcome as a numbered
 * message to handler, which updates the UI and finishes with RESULT_OK on success.
 */
package com.brararen.idream.ui.challenge.custom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.HouseInfoBen;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.SysUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseView so each BaseRequestObserver can be built with this activity;
 * getActivityContext at the end returns the activity itself.
 */
public class AllPayActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {
    /**
     * Application context, set when the activity object is constructed. It is used for preference
     * reads and the version name in the request builders.
     */
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * These four observers are created once in initObservers before any click can fire. Each is
     * subscribed by a matching submit method and disposed in onDestroy through cancelObserver.
     */
    private BaseRequestObserver walletObserver;
    private BaseRequestObserver joinRoomObserver;
    private BaseRequestObserver payResultObserver;
    private BaseRequestObserver woniuJoinObserver;

    /**
     * 用于向微信后台发送请求
     */
    private IWXAPI wxApi;
    /**
     * Cached copy of the TIAO_ZHAN_PROTOCOL_CUSTOM preference. It is re-read from preferences
     * before each use, so the preference, not this field, is the source of truth.
     */
    private boolean protocolAccepted;
    /**
     * Wallet value from the balance response, read with optLong, in the server's raw units.
     * showWalletResultDialog divides it by 100 for display.
     */
    private float walletBalance;

    /**
     * 自定义挑战房间信息
     */
    private HouseInfoBen houseInfo;
    /**
     * 用于存放向微信后台请求后返回的支付信息
     */
    PayReq payRequest;
    /**
     * Order number returned with the WeChat PayReq. queryPayResult sends it to ask the server
     * whether that payment actually went through.
     */
    private String orderNo;


    private ImageView backButton;
    private TextView moneyText;

    private RelativeLayout weixinLayout;
    private ImageView weixinCheck;
    private RelativeLayout zhifubaoLayout;
    private ImageView zhifubaoCheck;

    private Button confirmButton;
    /**
     * 挑占协议部分
     */
    private ImageView protocolCheck;
    private TextView protocolText;
    private ImageView protocolLinkIcon;

    /**
     * Inline tip text that showToast makes visible; handler message 17 hides it again.
     */
    private TextView toastText;


    /**
     * The two payment flags are set as an exclusive pair by the two option rows. WeChat is
     * selected by default.
     */
    boolean useWeixin = true;
    boolean useAlipay = false;
    /**
     * Set only from the return value of wxApi.sendReq. When true, the next onResume treats the
     * return from WeChat as the moment to query the payment result. Every error message and the
     * success message clear it.
     */
    boolean awaitingPayResult = false;

    /**
     * Filled in the ShareSDK onComplete callback, just before buildWxJoinRequest reads them as the
     * uname and wxId parameters.
     */
    private String wxUserId;
    private String wxUserName;
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    /**
     * Posting through this handler moves UI updates onto the thread that created it. Codes 0 to 1
     * cover authorization, 2 launches WeChat Pay, 3 to 7 and 11, 14, 15 report server rejections,
     * 8 is success, 9 is a server error, 10 opens the wallet dialog, 16 asks for an upgrade and 17
     * hides the inline tip.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted from ShareSDK onComplete once WeChat authorization succeeds, before the
                // join request starts.
                case 0:
                    progressHud.showWithStatus(getResources().getString(R.string.tijiaozhong));
                    break;
                // Posted when ShareSDK authorization fails.
                case 1:
                    progressHud.showInfoWithStatus(getResources().getString(R.string.weijiance_weixin));
                    break;
                case 2:     // 向微信后台请求后,并解析完成后,跳转到微信支付页面
                    progressHud.dismiss();
                    // sendReq returns whether the request was handed to the WeChat client. If it
                    // is false, awaitingPayResult stays false and onResume will not query a
                    // result.
                    awaitingPayResult = wxApi.sendReq(payRequest);
                    break;
                case 3:
                    progressHud.showInfoWithStatus("已参加挑战计划");
                    awaitingPayResult = false;
                    break;
                // Shown for the "time-too-late" join response; the HUD is dismissed first so the
                // tip replaces the submitting spinner.
                case 4:
                    progressHud.dismiss();
                    progressHud.showInfoWithStatus(getString(R.string.custom_challenge_30mins_tips));
                    break;
                case 5:
                    progressHud.showInfoWithStatus("名额已满");
                    awaitingPayResult =false;
                    break;
                case 6:
                    progressHud.showInfoWithStatus("加入房间失败");
                    awaitingPayResult =false;
                    break;
                case 7:
                    progressHud.showInfoWithStatus("余额不足");
                    awaitingPayResult =false;
                    break;
                // Final success path for both payment types: WeChat after the result query, and
                // the wallet after its join response.
                case 8:
                    progressHud.dismiss();
                    progressHud.showSuccessWithStatus("加入房间成功");
                    awaitingPayResult = false;
                    // Maps the room sub type to an analytics label: "D" gives house_d, "U" gives
                    // house_u, and any other value gives house_ud.
                    String houseType;
                    if (houseInfo.getSubType().equals("D")){
                        houseType = "house_d";
                    } else if (houseInfo.getSubType().equals("U")){
                        houseType = "house_u";
                    } else {
                        houseType = "house_ud";
                    }
                    // useWeixin is still the choice made when confirm was pressed, so it tells
                    // which channel paid: "wx" or "woniu".
                    String chanel = useWeixin?"wx": "woniu";
                    AnalyticsTracker.trackCustomChallengeCreate(appContext,houseType, chanel,"every_pay",houseInfo.getDays() + "");
                    // RESULT_OK tells the calling activity that the room was joined before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
                // Generic server error, posted on request failures, unparsable join responses, or
                // when a request builder returns null. The dialog's button only records the click
                // for analytics.
                case 9:
                    if(progressHud.isShowing()){
                        progressHud.dismiss();
                    }
                    CustomAlertDialog dialog = new CustomAlertDialog(AllPayActivity.this).build();
                    dialog.setTitle("提示");
                    dialog.setMessage("服务器出问题了");
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog.show();
                    break;
                // Posted only after a successful balance query, so walletBalance is already filled
                // when the dialog reads it.
                case 10:
                    showWalletResultDialog();
                    break;
                // Posted for "openid-not-match": the WeChat account that just authorized differs
                // from the one the server has bound to this user.
                case 11:
                    progressHud.dismiss();
                    CustomAlertDialog dialog2 = new CustomAlertDialog(AllPayActivity.this).build();
                    dialog2.setTitle("支付失败提示")
                            .setMessage("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    dialog2.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog2.show();
                    awaitingPayResult = false;
                    break;
                case 14:
                    progressHud.showInfoWithStatus("账号异常");
                    awaitingPayResult = false;
                    break;
                case 15:
                    progressHud.showInfoWithStatus("请求被拒绝");
                    awaitingPayResult = false;
                    break;
                // Posted for "require-upgrade" from either join request; it opens a dialog that
                // cannot be cancelled and leads to the app store.
                case 16:
                    if(progressHud.isShowing()){
                        progressHud.dismiss();
                    }
                    showUpgradeDialog("发现新版本，请及时更新");
                    break;
                // Removing any other pending 17 keeps an earlier delayed hide from firing again
                // after a newer showToast.
                case 17:
                    handler.removeMessages(17);
                    toastText.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_challenge_pay);
        houseInfo = (HouseInfoBen) getIntent().getSerializableExtra("HOUSE_BEN");
        initObservers();
        bindViews();
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        showPrice();
        initWxApi();
        setListeners();
        updatePaySelection();
    }

    /**
     * Each observer turns a server response into a handler code and builds its request through one
     * of the build methods below.
     */
    private void initObservers() {

        walletObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String o) throws Exception {
                // Only an "OK" message has an effect: it stores the wallet value and opens the
                // confirm dialog. Any other message, or unparsable JSON, leaves the screen
                // unchanged.
                try {
                    JSONObject object = new JSONObject(o);
                    String message = object.optString("message");
                    switch (message) {
                        case "OK":
                            object = object.optJSONObject("result");
                            walletBalance = object.optLong("wallet");
                            handler.sendEmptyMessage(10);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

                // A failed balance query is shown as the generic server error dialog.
                handler.sendEmptyMessage(9);
            }

            @Override
            protected Observable createRequestObservable() {
                return registerEventManager();
            }

            @Override
            protected void onRequestFinished() {
            }
        };

        joinRoomObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String o) throws Exception {
                LogUtils.debug("微信支付加入房间返回值：" + o);
                try {
                    JSONObject object = new JSONObject(o);
                    String message = object.optString("message");
                    switch (message) {
                        case "OK" :
                            // The fields are copied from the response's top-level keys into the
                            // PayReq that code 2 sends to WeChat. A missing key becomes an empty
                            // string through optString.
                            payRequest = new PayReq();
                            payRequest.appId = object.optString("appid");
                            payRequest.partnerId = object.optString("partnerid");
                            payRequest.prepayId = object.optString("prepayid");
                            payRequest.nonceStr = object.optString("noncestr");
                            payRequest.timeStamp = object.optString("timestamp");
                            payRequest.packageValue = object.optString("package");
                            payRequest.sign = object.optString("sign");
                            // Kept for queryPayResult, which needs it after the user returns from
                            // WeChat.
                            orderNo = object.optString("orderNO");
                            handler.sendEmptyMessage(2);
                            break;
                        case "user-has-challenge-processing":
                            handler.sendEmptyMessage(3);
                            break;
                        case "time-too-late":
                            handler.sendEmptyMessage(4);
                            break;
                        case "no-sufficient":
                            handler.sendEmptyMessage(5);
                            break;
                        // For the WeChat join, the insufficient-funds code is matched under the
                        // key "no-not-sufficient-funds".
                        case "no-not-sufficient-funds":
                            handler.sendEmptyMessage(7);
                            break;
                        case "openid-not-match":
                            handler.sendEmptyMessage(11);
                            break;
                        case "user-in-blacklist":
                            handler.sendEmptyMessage(14);
                            break;
                        case "user-not-permit":
                            handler.sendEmptyMessage(15);
                            break;
                        case "require-upgrade":
                            handler.sendEmptyMessage(16);
                            break;
                        default:
                            handler.sendEmptyMessage(6);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(9);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                LogUtils.debug("微信支付加入房间返回值：" + e);
                handler.sendEmptyMessage(9);
            }

            @Override
            protected Observable createRequestObservable() {
                return buildWxJoinRequest();
            }

            @Override
            protected void onRequestFinished() {
            }
        };

        // Confirms the WeChat payment after returning from the WeChat client. Only "OK" leads to
        // success; every other message, parse error or request failure shows join failed, code 6.
        payResultObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String o) throws Exception {
                LogUtils.debug("请求真正支付结果返回信息：" + o);
                try {
                    JSONObject object = new JSONObject(o);
                    String message = object.optString("message");
                    switch (message) {
                        case "OK":
                            handler.sendEmptyMessage(8);
                            break;
                        default:
                            handler.sendEmptyMessage(6);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                handler.sendEmptyMessage(6);
            }

            @Override
            protected Observable createRequestObservable() {
                return buildPayResultRequest();
            }

            @Override
            protected void onRequestFinished() {
            }
        };

        // Handles the wallet join response. It has no PayReq step because the server settles the
        // payment itself, so "OK" goes straight to success, code 8.
        woniuJoinObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String o) throws Exception {
                LogUtils.debug("请求零钱支付信息返回：" + o);
                try {
                    JSONObject object = new JSONObject(o);
                    String message = object.optString("message");
                    switch (message) {
                        case "OK":
                            handler.sendEmptyMessage(8);
                            break;
                        case "user-has-challenge-processing":
                            handler.sendEmptyMessage(3);
                            break;
                        case "time-too-late":
                            handler.sendEmptyMessage(4);
                            break;
                        case "no-sufficient":
                            handler.sendEmptyMessage(5);
                            break;
                        // For the wallet join, insufficient funds arrives as
                        // "not-sufficient-funds".
                        case "not-sufficient-funds":
                            handler.sendEmptyMessage(7);
                            break;
                        case "user-in-blacklist":
                            handler.sendEmptyMessage(14);
                            break;
                        case "user-not-permit":
                            handler.sendEmptyMessage(15);
                            break;
                        case "require-upgrade":
                            handler.sendEmptyMessage(16);
                            break;
                        default:
                            handler.sendEmptyMessage(6);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                handler.sendEmptyMessage(6);
            }

            @Override
            protected Observable createRequestObservable() {
                return buildWoniuJoinRequest();
            }

            @Override
            protected void onRequestFinished() {
            }
        };
    }

    /**
     * getMoney() is divided by 100 and concatenated with an empty string to make the displayed
     * amount.
     */
    private void showPrice() {
        moneyText.setText(houseInfo.getMoney() / 100 + "");
    }

    /**
     * 初始化向微信请求的实体
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);    // 用于向微信后台发送请求
        wxApi.registerApp("YOUR_WECHAT_APP_ID");   // 将app注册到微信后台中
    }

    /**
     * Must run before setListeners, showPrice, updatePaySelection and onResume, since all of them
     * use these view fields.
     */
    private void bindViews(){
        backButton = (ImageView) findViewById(R.id.iv_back);
        moneyText = (TextView) findViewById(R.id.tv_jine_number);

        weixinLayout = (RelativeLayout) findViewById(R.id.weixin_zhifu);
        weixinCheck = (ImageView) findViewById(R.id.iv_weixin);
        zhifubaoLayout = (RelativeLayout) findViewById(R.id.zhifubao_zhifu);
        zhifubaoCheck = (ImageView) findViewById(R.id.iv_zhifubao);

        confirmButton = (Button) findViewById(R.id.bt_true);

        protocolCheck = (ImageView) findViewById(R.id.iv_tiaozhan_protocol);
        protocolText = (TextView) findViewById(R.id.tv_tiaozhan_protocol);
        protocolLinkIcon = (ImageView) findViewById(R.id.iv_tiaozhan_protocol_check);

        toastText = (TextView) findViewById(R.id.toast);
    }

    private void setListeners(){
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        zhifubaoLayout.setOnClickListener(this);
        protocolCheck.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        protocolLinkIcon.setOnClickListener(this);
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both the protocol text and its link icon open the agreement page in a web view.
            case R.id.tv_tiaozhan_protocol:
            case R.id.iv_tiaozhan_protocol_check:
                Intent intent_protocol = new Intent(this, WebViewActivityForProtocol.class);
                intent_protocol.putExtra("url", HttpUrlConfig.tempBaseurl + "/h5/HTML/dztz_agreement.html");
                intent_protocol.putExtra("isShare", 1);
                intent_protocol.putExtra("Discription", getResources().getString(R.string.tiaozhanprotocol));
                startActivity(intent_protocol);
                break;
            case R.id.iv_tiaozhan_protocol:
                // Reads the stored flag, which defaults to true, then writes the opposite value
                // and swaps the icon to match. onResume uses the same preference to restore the
                // icon.
                protocolAccepted = PrefsUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL_CUSTOM", true);
                if (protocolAccepted) {
                    protocolCheck.setImageResource(R.drawable.lqtx_n_xy_icon);
                    PrefsUtils.saveBoolean(this, "TIAO_ZHAN_PROTOCOL_CUSTOM", false);
                } else {
                    protocolCheck.setImageResource(R.drawable.lqtx_xy_icon);
                    PrefsUtils.saveBoolean(this, "TIAO_ZHAN_PROTOCOL_CUSTOM", true);
                }
                break;
            case R.id.bt_true:
                // Checks run in order: network first, then protocol acceptance, then the selected
                // payment option. A failed check only shows a message.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    protocolAccepted = PrefsUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL_CUSTOM", true);
                    if (protocolAccepted) {
                        if (useWeixin) {
                            // ShareSDK WeChat authorization. The listener receives the authorized
                            // user and starts the join request.
                            Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                            wx.SSOSetting(false);
                            wx.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo) {

                                    LogUtils.errorTagged("TAG", "成功" + platform.getDb().getUserId());
                                    handler.sendEmptyMessage(0);
                                    wxUserId = platform.getDb().getUserId();
                                    wxUserName = platform.getDb().getUserName();
                                    joinWithWx(wxUserId, wxUserName);
                                }

                                @Override
                                public void onError(Platform platform, int action, Throwable throwable) {
                                    LogUtils.errorTagged("TAG", "失败");
                                    handler.sendEmptyMessage(1);
                                }

                                @Override
                                public void onCancel(Platform platform, int action) {
                                }
                            });

                            // 当用户已经授权且直接点击授权按钮的时候,则showUser()会跳过授权直接返回授权的用户信息
                            // 由于需要每次都需要经过授权步骤,话费可以调用removeAccout()方法删除已授权信息.当下次在获取用户信息的时候
                            // 则需要重新进行授权操作
                            wx.showUser(null);
                            wx.removeAccount(true);
                        }

                        // The second option does not start a payment at once. It first fetches the
                        // wallet balance, and the payment starts only from the confirm dialog.
                        if (useAlipay) {
                            queryWallet();
                        }
                    } else {
                        // Without accepted protocol terms, only the inline tip is shown, which
                        // hides after 1300 ms.
                        showToast(getResources().getString(R.string.remind_tiaozhanprotocol));
                    }
                } else {
                    progressHud.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            // Both flags are set together so only one option is ever selected, then the check
            // icons are redrawn.
            case R.id.weixin_zhifu:
                useWeixin = true;
                useAlipay = false;
                updatePaySelection();
                break;
            case R.id.zhifubao_zhifu:
                useAlipay = true;
                useWeixin = false;
                updatePaySelection();

                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the tip and schedules handler code 17 to hide it 1300 ms later.
     */
    private void showToast(String tips){
        toastText.setText(tips);
        toastText.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(17,1300);
    }

    /**
     * 注册用户余额查询请求
     *
     * @return Api接口数据对象
     */
    public Observable registerEventManager() {

        try {
            String LOGIN_USER = PrefsUtils.getString(appContext, "LOGIN_USER", "");

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user", LOGIN_USER);

            return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                    HttpClient.getHttpClientForSS(),
                    StringConverterFactory.create())
                    .getYuEDatas(HttpRequestParamsSign.getRequestParamsSign(hashMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 请求零钱余额
     */
    private void queryWallet() {
        // A null observable means signing failed, which is reported as the server error dialog.
        Observable obs = registerEventManager();
        if (obs != null) {
            obs.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(walletObserver);
        } else {
            handler.sendEmptyMessage(9);
        }
    }

    private void updatePaySelection(){
        // The flags are checked separately. If both were false, the icons would keep their last
        // state.
        if (useWeixin) {
            weixinCheck.setImageResource(R.drawable.choice_yes);
            zhifubaoCheck.setImageResource(R.drawable.choice_no);
        }
        if (useAlipay) {
            zhifubaoCheck.setImageResource(R.drawable.choice_yes);
            weixinCheck.setImageResource(R.drawable.choice_no);
        }
    }

    /**
     * 构建微信支付请求Observable
     *
     * @return
     */
    public Observable buildWxJoinRequest() {
        try {
            String LOGIN_USER = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            String v = SysUtils.getVersionName(appContext);
            HashMap<String, Object> hashMap = new HashMap<>();
            // A stored user of "default" is sent as an empty string.
            hashMap.put("user", "default".equals(LOGIN_USER) ? "" : LOGIN_USER);
            hashMap.put("custom", houseInfo.getUnique());
            // The password is sent only when the room has a non-blank one.
            if (!StringUtils2.isBlankText(houseInfo.getPassword())) {
                hashMap.put("password", houseInfo.getPassword());
            }
            hashMap.put("payType", "wx");
            hashMap.put("device", "ANDROID");
            hashMap.put("uname", wxUserName);
            hashMap.put("wxId", wxUserId);
            hashMap.put("v", v);

            return RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl,
                    HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create())
                    .customChallengeJoinHouse(HttpRequestParamsSign.getRequestParamsSign(hashMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 向微信后台请求
     *
     * @param id  微信授权后得到的微信id
     * @param uid 微信授权后得到的微信用户名
     */
    private void joinWithWx(String id, String uid) {

        Observable observable = buildWxJoinRequest();

        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(joinRoomObserver);

        } else {
            handler.sendEmptyMessage(9);
        }
    }

    @Override
    protected void onResume() {
        // Redraws the protocol icon from the preference each time, so a change made elsewhere, or
        // the reset in onDestroy, is reflected.
        super.onResume();
        protocolAccepted = PrefsUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL_CUSTOM", true);
        protocolCheck.setImageResource(protocolAccepted ? R.drawable.lqtx_xy_icon : R.drawable.lqtx_n_xy_icon);

        if (awaitingPayResult) {// 从微信客户端返回后执行
            queryPayResult();
        }
    }

    /**
     * Builds the signed result query for the stored orderNo, with isCreate set to false.
     */
    public Observable buildPayResultRequest(){
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("orderNO", orderNo);
            hashMap.put("isCreate", false);

            return RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl,
                    HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create())
                    .customChallengeWxpayResult(HttpRequestParamsSign.getRequestParamsSign(hashMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 请求真正支付结果
     */
    private void queryPayResult() {

        // With a blank orderNo nothing is sent, no message is posted and awaitingPayResult keeps
        // its value.
        if (!StringUtils2.isBlankText(orderNo)) {
            progressHud.showWithStatus("确认中...");
            Observable observable = buildPayResultRequest();
            if (observable != null) {
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(payResultObserver);
            } else {
                handler.sendEmptyMessage(6);
            }
        }
    }

    /**
     * 请求零钱支付结果之前弹出提示框
     */
    private void showWalletResultDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_wallet_result, null);
        dialog.setCanceledOnTouchOutside(true);
        // show() runs before setContentView, so the AlertDialog installs its own layout first and
        // the inflated layout then replaces it at full display width and height.
        dialog.show();
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        dialog.setContentView(layout, new ViewGroup.LayoutParams(width, height));

        RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.rl_dialog);
        TextView zhifuJinE = (TextView) layout.findViewById(R.id.tv_zhifu_jine);
        TextView lingqianJinE = (TextView) layout.findViewById(R.id.tv_lingqian_jine);
        Button quxiaoButton = (Button) layout.findViewById(R.id.tv_quxiao);
        Button quedingButton = (Button) layout.findViewById(R.id.tv_queding);
        zhifuJinE.setText(houseInfo.getMoney() / 100 + "");
        // walletBalance is a float, so dividing by 100 keeps the cents. A raw value of 1250
        // becomes 12.5 and is formatted as "12.50".
        float lingqian = (walletBalance / 100);
        DecimalFormat df = new DecimalFormat("#0.00");
        lingqianJinE.setText(df.format(lingqian));

        // Tapping the background area of the dialog layout dismisses it, the same as the cancel
        // button.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        quxiaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        quedingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed before the submitting spinner from joinWithWoniu
                // appears.
                dialog.dismiss();
                joinWithWoniu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Builds the signed wallet join request with payType "woniu". Unlike the WeChat builder, it
     * puts the password without a blank check and passes the stored user through as read.
     */
    public Observable buildWoniuJoinRequest(){
        try {
            String LOGIN_USER = PrefsUtils.getString(this, "LOGIN_USER", "");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user", LOGIN_USER);
            hashMap.put("custom", houseInfo.getUnique());
            hashMap.put("password", houseInfo.getPassword());
            hashMap.put("payType", "woniu");
            hashMap.put("device", "ANDROID");

            return RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl,
                    HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create())
                    .customChallengeJoinHouse(HttpRequestParamsSign.getRequestParamsSign(hashMap));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 零钱支付请求
     */
    private void joinWithWoniu() {
        progressHud.showWithStatus(getResources().getString(R.string.tijiaozhong));
        Observable observable = buildWoniuJoinRequest();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(woniuJoinObserver);
        } else {
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * setCancelable(false) leaves the positive button as the only action, which opens the app
     * store.
     */
    private void showUpgradeDialog(String tips) {
        CustomAlertDialog dialog = new CustomAlertDialog(this).build();
        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi)).setMessage(tips).setPositiveButton(getResources().getString(R.string.VersionUpdate),
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        openAppStore();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setCancelable(false);
        dialog.show();
    }

    /**
     * Opens the app's store listing through an ACTION_VIEW intent.
     */
    public void openAppStore() {  //打开应用商店
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream"));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are disposed so that no observer posts to the handler after
        // destruction. The handler is then cleared of queued codes, including a delayed 17.
        super.onDestroy();
        cancelObserver(walletObserver);
        cancelObserver(joinRoomObserver);
        cancelObserver(payResultObserver);
        cancelObserver(woniuJoinObserver);
        // Resets the protocol acceptance to true, so each new visit to this screen starts with the
        // terms checked.
        PrefsUtils.saveBoolean(this, "TIAO_ZHAN_PROTOCOL_CUSTOM", true);
        handler.removeCallbacksAndMessages(null);
        // Detaches the WeChat API object created in initWxApi.
        wxApi.detach();
    }

    /**
     * Null-tolerant dispose, used for all four observers in onDestroy.
     */
    public void cancelObserver(BaseRequestObserver observer) {
        if (observer != null) {
            observer.disposeRequest();
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

}
