/*
 * Lets the user pay for a custom challenge house, described by the HouseInfoBen passed under the
 * intent extra "HOUSE_BEN", either through WeChat Pay or from the wallet balance. For WeChat, a
 * ShareSDK WeChat authorization supplies an open id and user name. getUnifiedorder posts the join
 * request with those values and builds a PayReq. The handler hands that PayReq to the WeChat SDK,
 * and onResume then calls getTrueResult to confirm the order on the server. For the wallet,
 * getWalletdata fetches the balance, showLinQianDialog shows it, and payWithWallet posts the join
 * request. Every network callback reports back only through integer codes sent to the handler,
 * which updates the UI and, on code 8, finishes with RESULT_OK.
 */
package com.brararen.idream.activity.custom_challenge;

import android.app.Activity;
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One OnClickListener, the activity itself, serves the back arrow, both payment rows and the
 * confirm button, telling them apart by view id in onClick.
 */
public class AllPayActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_jine_number;
    private RelativeLayout weixin_zhifu;
    private ImageView iv_weixin;
    private RelativeLayout zhifubao_zhifu;
    private ImageView iv_zhifubao;
    private Button bt_true;
    /**
     * Read once in onCreate; the amount, unique id, password, sub type and days of the house are
     * all taken from here, so it must be present in the intent before any other step runs.
     */
    private HouseInfoBen houseInfoBen;
    /**
     * Wallet balance in the same hundredths unit as the house money; written by the getWalletdata
     * callback before it sends code 10, and read later by showLinQianDialog.
     */
    private float walletyue;
    /**
     * Exactly one of the two flags is true at a time, because each row click sets one and clears
     * the other; WeChat starts selected.
     */
    boolean isweixin = true;
    boolean isZhifubao = false;
    /**
     * True only while a WeChat payment request has been handed to the WeChat client; onResume uses
     * it to decide whether to query the real payment result.
     */
    boolean isSuccess = false;
    /**
     * One HUD instance is shared by the click path, the handler and the wallet flow, so a later
     * status call replaces whatever status is currently showing.
     */
    SVProgressHUD svProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindViews looks up views, and houseInfoBen must be
        // read before initData uses it.
        setContentView(R.layout.custom_challenge_pay);
        houseInfoBen = (HouseInfoBen) getIntent().getSerializableExtra("HOUSE_BEN");
        bindViews();
        svProgressHUD = new SVProgressHUD(this);
        initData();
        regToWx();
        // Listeners are attached only after WeChat registration, so the confirm button cannot
        // reach a payment before the API exists.
        setListener();
        // Draws the initial selection marks from the flag defaults, which means WeChat is marked.
        setChoice();
    }

    private void initData() {
        // Shows the house amount divided by 100, turned into text by string concatenation.
        tv_jine_number.setText(houseInfoBen.getMoney() / 100 + "");
    }

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI iwxapi;

    /**
     * Creates the IWXAPI with signature checking enabled and registers the app id; iwxapi must
     * exist before handler code 2 calls sendReq on it.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);

        // 将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);
    }

    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_jine_number = (TextView) findViewById(R.id.tv_jine_number);
        weixin_zhifu = (RelativeLayout) findViewById(R.id.weixin_zhifu);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        zhifubao_zhifu = (RelativeLayout) findViewById(R.id.zhifubao_zhifu);
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        bt_true = (Button) findViewById(R.id.bt_true);
    }

    /**
     * Only these four views react to taps; the image views inside the rows react through their
     * parent RelativeLayouts.
     */
    private void setListener() {
        iv_back.setOnClickListener(this);
        bt_true.setOnClickListener(this);
        weixin_zhifu.setOnClickListener(this);
        zhifubao_zhifu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.weixin_zhifu:
                // Selecting a row changes only the flags and the marks; no request is made until
                // the confirm button is pressed.
                isweixin = true;
                isZhifubao = false;
                setChoice();
                break;
            case R.id.zhifubao_zhifu:
                isZhifubao = true;
                isweixin = false;
                setChoice();
                break;

            case R.id.bt_true:
                // Without a connection neither payment path starts and only an info message is
                // shown.
                if (NetUtils.isNetworkConnected(this)) {
                    if (isweixin) {
                        // For WeChat, an authorization is done first so that the join request can
                        // carry the user's WeChat id and name.
                        Platform wxlogin = ShareSDK.getPlatform(Wechat.NAME);
                        wxlogin.SSOSetting(false);
                        wxlogin.setPlatformActionListener(new PlatformActionListener() {
                            // On success, shows the submitting HUD through code 0 and then starts
                            // the join request with the id and name stored in the platform
                            // database.
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                com.brararen.idream.Myutils.Log.e("TAG", "成功" + platform.getDb().getUserId());
                                handler.sendEmptyMessage(0);
                                getUnifiedorder(platform.getDb().getUserId(), platform.getDb().getUserName());
                            }

                            // Authorization failure becomes code 1, which shows an error HUD.
                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                com.brararen.idream.Myutils.Log.e("TAG", "失败");
                                handler.sendEmptyMessage(1);
                            }

                            // Cancelling the authorization does nothing, so the screen stays as it
                            // was.
                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                        wxlogin.showUser(null);
                        wxlogin.removeAccount(true);
                    }
                    // Checked separately from isweixin, but the flags exclude each other, so only
                    // one branch runs per tap.
                    if (isZhifubao) {
                        getWalletdata();
                    }
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
        }
    }

    /**
     * 查询钱包数据
     */
    private void getWalletdata() {
        // Runs on a new thread, although the request itself is enqueued asynchronously; any result
        // reaches the UI only through the handler.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/cp/wallet/status";
                // The cached login user defaults to the literal "default" when absent, and is sent
                // here unchanged.
                String user = CacheUtils.getString(AllPayActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);

                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(9);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(result);
                                    // Only the message "OK" moves the flow on; any other message,
                                    // a non-2xx status or a parse error sends nothing to the
                                    // handler.
                                    switch (jsonObject.optString("message")) {
                                        case "OK":
                                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                                            // The wallet value is read as a long and stored in the
                                            // float field, for example 1234 stays 1234.0, before
                                            // code 10 opens the wallet dialog.
                                            walletyue = jsonResult.optLong("wallet");
                                            handler.sendEmptyMessage(10);
                                            break;
                                        default:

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
     * Uses two separate ifs rather than if/else; that works because at most one flag is true.
     */
    private void setChoice() {
        if (isweixin) {
            iv_weixin.setImageResource(R.drawable.choice_yes);
            iv_zhifubao.setImageResource(R.drawable.choice_no);
        }
        if (isZhifubao) {
            iv_zhifubao.setImageResource(R.drawable.choice_yes);
            iv_weixin.setImageResource(R.drawable.choice_no);
        }

    }

    /**
     * Both are set on the OkHttp callback thread before code 2 or a later query reads them;
     * orderNO stays empty until a join succeeds, which blocks getTrueResult.
     */
    PayReq req;
    String orderNO = "";

    /**
     * Posts the WeChat join request, then maps the server's message string to a handler code. "OK"
     * gives 2, a running challenge gives 3, too late gives 4, a full house gives 5, missing funds
     * give 7, a different WeChat account gives 11, blacklist gives 14, not permitted gives 15, an
     * upgrade needed gives 16, and anything else gives 6.
     */
    private void getUnifiedorder(String openid, String userName) {
        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
        String url = Httputil.tempBaseurl + "/snail-challenge/custom/join";
        String user = CacheUtils.getString(this, "LOGIN_USER", "default");

        String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
        HashMap<String, Object> map = new HashMap<>();
        // The "default" fallback means no cached login, and it is sent as an empty user.
        if ("default".equals(user)) {//说明没有登录
            user = "";
        }
        map.put("user", user);
        map.put("custom", houseInfoBen.getUnique());
        // The password is added only when the house has a non-empty one, so open houses send no
        // password field.
        if (!StringUtils.isEmpty(houseInfoBen.getPassword())) {
            map.put("password", houseInfoBen.getPassword());
        }
        // Apart from user and custom, the WeChat join also sends the open id, the user name and
        // the app version name.
        map.put("payType", "wx");
        map.put("device", "ANDROID");
        map.put("uname", userName);
        map.put("wxId", openid);
        map.put("v", appV);
        try {
            RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
            Request request = new Request.Builder().url(url).post(formbody).build();
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("微信支付加入房间返回值：" + e.toString());
                    handler.sendEmptyMessage(9);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        Log.d("微信支付加入房间返回值：" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            switch (jsonObject.optString("message")) {
                                case "OK":
                                    // Copies the signed prepay fields from the server response
                                    // into a PayReq; these fields are what the WeChat client
                                    // checks, so they are passed through unchanged.
                                    req = new PayReq();
                                    req.appId = jsonObject.optString("appid");//微信APP ID
                                    req.partnerId = jsonObject.optString("partnerid");//商户号
                                    req.prepayId = jsonObject.optString("prepayid");//预支付交易会话ID
                                    req.nonceStr = jsonObject.optString("noncestr");//随机字符串
                                    req.timeStamp = jsonObject.optString("timestamp");//时间戳
                                    req.packageValue = jsonObject.optString("package");//扩展字段
                                    req.sign = jsonObject.optString("sign");//签名
                                    orderNO= jsonObject.optString("orderNO");//订单号
                                    // Sent only after req and orderNO are assigned, so the handler
                                    // never sees a half-built request.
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
                                case "no-not-sufficient-funds":
                                    handler.sendEmptyMessage(7);
                                    break;
                                case "openid-not-match":
                                    handler.sendEmptyMessage(11);
                                    break;
                                case "user-in-blacklist"://账号异常
                                    handler.sendEmptyMessage(14);
                                    break;
                                case "user-not-permit"://请求被拒绝
                                    handler.sendEmptyMessage(15);
                                    break;
                                case "require-upgrade"://检查版本
                                    handler.sendEmptyMessage(16);
                                    break;
                                // An unknown message becomes the general join failure, code 6.
                                default:
                                    handler.sendEmptyMessage(6);
                                    break;
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is handled like a server failure, code
                            // 9.
                            e.printStackTrace();
                            handler.sendEmptyMessage(9);
                        }
                    } else {
                        // A non-2xx status shows the server-error dialog, as does a body that
                        // fails to parse.
                        handler.sendEmptyMessage(9);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the WeChat client resumes this activity, and only then is the order
        // status queried. A resume without a dispatched payment does nothing.
        if (isSuccess) {//已发起微信支付，回到页面时查询真正的支付结果
            getTrueResult();
        }
    }

    /**
     * 查询支付结果的接口
     */
    private void getTrueResult() {
        // When no order number was stored, nothing is queried and no HUD is shown.
        if (!StringUtils.isEmpty(orderNO)){
            svProgressHUD.showWithStatus("确认中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
            new Thread() {
                @Override
                public void run() {
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("orderNO", orderNO);
                    // Sent as query parameters on a GET request, built by
                    // Httputil.getRequestParams, with isCreate set to false.
                    map.put("isCreate", false);
                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/custom/paid" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        Request request = new Request.Builder().url(url).get().build();
                        httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(9);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String strResult = response.body().string();
                                    Log.d("请求真正支付结果返回信息：" + strResult);
                                    try {
                                        JSONObject jsonObject = new JSONObject(strResult);
                                        // "OK" means the payment was confirmed, code 8. Any other
                                        // message or a parse error gives code 6. A transport
                                        // failure gives code 9.
                                        switch (jsonObject.optString("message")) {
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
     * Created during activity construction, so it runs on the main thread and is the only place
     * where the network callbacks touch views or dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 shows a masked submitting HUD that blocks taps until a later code
                // replaces or dismisses it.
                case 0:
                    svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
                    break;
                case 1:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.weijiance_weixin));
                    break;
                // Code 9 dismisses any HUD and shows a one-button dialog. It leaves isSuccess
                // unchanged, so a later resume queries the order again.
                case 9:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    AlertDialog dialog = new AlertDialog(AllPayActivity.this).builder();
                    dialog.setTitle("提示");
                    dialog.setMsg("服务器出问题了");
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.show();
                    break;
                case 2://调用微信支付
                    svProgressHUD.dismiss();
                    // sendReq returns whether the request was handed to the WeChat client; that
                    // boolean becomes isSuccess and therefore decides whether onResume queries the
                    // result.
                    isSuccess=iwxapi.sendReq(req);
                    break;
                case 3:
                    svProgressHUD.showInfoWithStatus("您已有参加的挑战计划");
                    isSuccess=false;
                    break;
                // Code 4, like codes 9 and 16, leaves isSuccess as it was.
                case 4:
                    svProgressHUD.dismiss();
                    svProgressHUD.showInfoWithStatus("开始前30分钟不可再加入");

                    break;
                case 5:
                    svProgressHUD.showInfoWithStatus("名额已满");
                    isSuccess=false;
                    break;
                case 6:
                    svProgressHUD.showInfoWithStatus("加入房间失败");
                    isSuccess=false;
                    break;
                case 7:
                    svProgressHUD.showInfoWithStatus("余额不足");
                    isSuccess=false;
                    break;
                // Code 8 is the shared success end for both the WeChat and the wallet path. It
                // clears isSuccess so that no further query follows, reports an analytics event
                // and returns RESULT_OK to the caller.
                case 8:
                    svProgressHUD.dismiss();
                    svProgressHUD.showSuccessWithStatus("加入房间成功");
                    isSuccess=false;
                    String eventHouse  ;
                    // Sub type "D" maps to house_d and "U" to house_u; any other value maps to
                    // house_ud.
                    if (houseInfoBen.getSubType().equals("D")){
                        eventHouse="house_d";
                    }else if (houseInfoBen.getSubType().equals("U")){
                        eventHouse="house_u";
                    }else {
                        eventHouse="house_ud";
                    }
                    String eventPaytype  ;
                    // The pay type label comes from the current selection flag rather than from
                    // the request that succeeded.
                    if (isweixin){
                        eventPaytype="wx";
                    }else {
                        eventPaytype="woniu";
                    }
                    SensorsUtils.CostomHouseInfo(AllPayActivity.this,eventHouse,eventPaytype,"every_pay",houseInfoBen.getDays()+"");
                    setResult(RESULT_OK);
                    finish();
                    break;

                // Code 10 arrives only after walletyue has been set, so the dialog shows the fresh
                // balance.
                case 10:
                    showLinQianDialog();
                    break;
                // Code 11 shows a dialog with a mismatch message, and its OK button only closes
                // the dialog.
                case 11:
                    svProgressHUD.dismiss();
                    AlertDialog dialog1 = new AlertDialog(AllPayActivity.this).builder();
                    dialog1.setTitle("支付失败提示").setMsg("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    dialog1.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog1.show();
                    isSuccess=false;
                    break;
                case 14://账号异常
                    svProgressHUD.showInfoWithStatus("账号异常");
                    isSuccess=false;
                    break;
                case 15://请求被拒绝
                    svProgressHUD.showInfoWithStatus("请求被拒绝");
                    isSuccess=false;
                    break;
                // Code 16 replaces the HUD with a non-cancelable upgrade dialog whose only button
                // leads to the app download page.
                case 16://检查版本
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    notifyUpdate("发现新版本，请及时更新");
                    break;
            }
        }
    };

    /**
     * 更新提示
     *
     * @param content 提示内容
     */
    private void notifyUpdate(String content) {
        // setCancelable(false) means the dialog can be left only by its positive button, which
        // opens the download page.
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setTitle(getResources().getString(R.string.app_shengji_tishi)).setMsg(content)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToYYBMarket();
                    }
                }).setCancelable(false);
        alertDialog.show();
    }

    /**
     * Opens a fixed download web page with an ACTION_VIEW intent, so any app that handles that
     * address, usually a browser, receives it.
     */
    public void goToYYBMarket() {
        String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
        Intent marketIntent = new Intent("android.intent.action.VIEW");
        marketIntent.setData(Uri.parse(mAddress));
        startActivity(marketIntent);
    }

    /**
     * 零钱支付的dialog
     */
    private void showLinQianDialog() {
        // Builds a dialog in the challenge_dialog style, shows the house price and the wallet
        // balance, and starts payWithWallet only from the confirm button.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wallet_result, null);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before setContentView replaces its content with the custom view.
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The content is sized to the full display width and height, so rl_dialog covers the whole
        // screen.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        RelativeLayout rl_dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
        TextView tv_zhifu_jine = (TextView) view.findViewById(R.id.tv_zhifu_jine);
        TextView tv_lingqian_jine = (TextView) view.findViewById(R.id.tv_lingqian_jine);
        Button tv_quxiao = (Button) view.findViewById(R.id.tv_quxiao);
        Button tv_queding = (Button) view.findViewById(R.id.tv_queding);
        tv_zhifu_jine.setText(houseInfoBen.getMoney() / 100 + "");
        // Converts hundredths to a decimal and formats it with "#0.00". For example, 1234 gives
        // "12.34" and 5 gives "0.05", because "#0" keeps the leading zero.
        float jine = ((float) walletyue) / 100;
        DecimalFormat df = new DecimalFormat("#0.00");
        tv_lingqian_jine.setText(df.format(jine));
        // Tapping the full-screen backdrop dismisses the dialog, and so does a tap outside it.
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
        // The dialog is dismissed before the request starts, so the submitting HUD shows without a
        // dialog on top.
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payWithWallet();
            }
        });
    }

    /**
     * 参加挑战的请求 使用零钱支付来加入房间
     */
    private void payWithWallet() {
        // The masked HUD stays until a handler code replaces or dismisses it.
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/join";
                String user = CacheUtils.getString(AllPayActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                // The same "default" check as in the WeChat join, so a missing login is sent as an
                // empty user.
                if ("default".equals(user)) {//说明没有登录
                    user = "";
                }
                map.put("user", user);
                map.put("custom", houseInfoBen.getUnique());
                // Unlike the WeChat join, the password is always put here, whatever its value. No
                // WeChat id, user name or version is sent.
                map.put("password", houseInfoBen.getPassword());
                // The pay type "woniu" selects wallet payment on the server.
                map.put("payType", "woniu");
                map.put("device", "ANDROID");
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(9);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.d("请求零钱支付信息返回：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Mostly the same mapping as the WeChat join, but "OK" goes
                                    // straight to success, code 8, because there is no external
                                    // payment to confirm, and missing funds come as
                                    // "not-sufficient-funds".
                                    switch (jsonObject.optString("message")) {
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
                                        case "not-sufficient-funds":
                                            handler.sendEmptyMessage(7);
                                            break;
                                        case "user-in-blacklist"://账号异常
                                            handler.sendEmptyMessage(14);
                                            break;
                                        case "user-not-permit"://请求被拒绝
                                            handler.sendEmptyMessage(15);
                                            break;
                                        case "require-upgrade"://请求检测升级
                                            handler.sendEmptyMessage(16);
                                            break;
                                        default:
                                            handler.sendEmptyMessage(6);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    // A response that cannot be parsed is reported as a server
                                    // problem, code 9, as in the WeChat join.
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(9);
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
}
