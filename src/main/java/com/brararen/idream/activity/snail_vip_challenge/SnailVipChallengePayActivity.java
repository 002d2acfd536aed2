/*
 * Runs the paid VIP challenge sign-up screen. The user picks WeChat Pay or the woniu wallet, must
 * have the agreement flag set (kept in CacheUtils), and then confirms. onCreate starts two
 * background requests, one for share material and one for the wallet balance, and registers with
 * WeChat and EventBus. The WeChat path is: ShareSDK authorization, then a create-order POST, then
 * iwxapi.sendReq, then a WXPayResultEvent, and finally a server query that checks the order was
 * really paid. The wallet path posts to the same create endpoint and treats an OK reply as paid.
 * Every network callback reports to mHandler, which shows the challenge book and then the result
 * dialog; leaving after success posts SnailVipPaySuccessEvent.
 */
package com.brararen.idream.activity.snail_vip_challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.brararen.idream.data.network.model.challenge.ChallengeBookBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.WebViewActivityForProtocol;
import com.brararen.idream.evets.SnailVipPaySuccessEvent;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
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
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SnailVipChallengePayActivity extends Activity implements View.OnClickListener, PlatformActionListener {
    private SVProgressHUD svProgressHUD;
    /**
     * WeChat app id, used in regToWx both to create the IWXAPI instance and to register the app
     * with it.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Message codes for mHandler. Each background callback sends exactly one of these, and
     * handleMessage turns it into a UI change on the thread that built the handler. SHOW_TOAST is
     * the odd one out: it is sent delayed by showToast to hide the inline toast again.
     */
    private static final int SHOW_TOAST = 0;
    private static final int PAY_FAILED = 1;
    private static final int PAY_SUCCESS = 2;
    private static final int WEI_XIN_AUTHORIZE_SUCCESS = 3;
    private static final int WEI_XIN_AUTHORIZE_FAILED = 4;
    private static final int WEI_XIN_ORDER_SUCCESS = 5;
    private static final int OPENID_NOT_MATCH = 6;
    private static final int CHALLENGE_PROCESSING = 7;
    private static final int NOT_SUFFICIENT_FUNDS = 8;
    private static final int USER_IN_BLACKLIST = 9;
    private static final int REQUIRE_UPGRADE = 10;
    /**
     * Selected payment method. The two flags are set as a pair in onClick, so only one is true at
     * a time; WeChat is the default. setChoice and the confirm button both read these flags.
     */
    boolean isweixin = true;
    boolean iswoniu = false;
    private ImageView mIv_tiaozhan_protocol;
    private TextView mTv_tiaozhan_protocol;
    private ImageView mIv_weixin;
    private ImageView mIv_woniu;
    private RelativeLayout mWeixin_zhifu;
    private RelativeLayout mWoniu_zhifu;
    /**
     * Copy of the persisted "TIAO_ZHAN_PROTOCOL_SNAIL_VIP" flag. onClick and onResume read it
     * again from CacheUtils before each use, so the preference, not this field, is what counts.
     */
    private boolean protocolIsChecked;
    private Button mBt_true;
    /**
     * Wallet balance returned by the wallet/status request. It is written on the OkHttp callback
     * thread and stays 0 until that reply arrives. showLinQianDialog divides it by 100 for
     * display.
     */
    private float yuE;
    /**
     * Inline text view used as a toast. showToast makes it visible and SHOW_TOAST hides it again.
     */
    private TextView mToast;
    private IWXAPI iwxapi;
    private ImageView mIv_back;
    /**
     * Set to true only by PAY_SUCCESS in mHandler. While it is true, the back key and iv_back post
     * SnailVipPaySuccessEvent before finishing, so the screen that opened this one learns of the
     * purchase.
     */
    private boolean paySuccess = false;
    /**
     * Dismissed by the back paths if it is showing. showChallengeBookDialog declares a local
     * variable with the same name, so that dialog is not stored in this field.
     */
    private android.app.AlertDialog mDialog;
    /**
     * Order number taken from a successful WeChat create-order reply. getRealResultFromNet sends
     * it as "orderNO". It stays "" until an order is created.
     */
    private String orderNo = "";
    /**
     * Set to "wx" or "woniu" when the confirm button is pressed. PAY_SUCCESS passes it to
     * SensorsUtils.ChallengeVIP.
     */
    private String payType;//断点统计的支付方式
    /**
     * Return value of the last iwxapi.sendReq call, tested in WEI_XIN_ORDER_SUCCESS.
     */
    private boolean isSuccess;
    /**
     * Payment request filled from the create-order reply in payWithWeixin. It is assigned before
     * WEI_XIN_ORDER_SUCCESS is sent, so the handler always finds it set.
     */
    PayReq req;
    /**
     * Data for the challenge book dialog, filled from two places. getShareMaterial sets
     * layoutType, bgUrl and desUrl, and a successful payment reply sets the dates and hours. It is
     * created here, so it is never null.
     */
    private ChallengeBookBean mChallengeBookBean = new ChallengeBookBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snail_vip_challenge_pay);
        svProgressHUD = new SVProgressHUD(this);
        // Share material is requested only when a network is available; otherwise the no-network
        // dialog appears. initWoniuYuE checks the network again on its own.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            getShareMaterial();
        } else {
            noNet();
        }
        initWoniuYuE();
        // initViews must run before initEvents, because initEvents attaches listeners to the views
        // it looks up.
        initViews();
        initEvents();
        regToWx();
        // Registering lets WXPayResultEvent reach onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取分享素材
     */
    private void getShareMaterial() {
        // Runs on a plain thread, although the call itself is already asynchronous through
        // enqueue. The reply is written into mChallengeBookBean off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                // "default" is the CacheUtils fallback used when no user is logged in; it is sent
                // as an empty user instead.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                // Material type "CVIP" selects the material for this VIP challenge screen.
                map.put("type", "CVIP");
                try {
                    // getRequestParams builds the query string and is the call that can throw the
                    // UnsupportedEncodingException caught below. If it throws, no request is sent
                    // and the bean keeps its defaults.
                    String url = Httputil.tempBaseurl + "/snail-challenge/challenge/share/getMaterial" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        // Failures are ignored. The bean then keeps empty layout and image fields,
                        // and showChallengeBookDialog falls back to the LEFT layout and the
                        // bundled images.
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
                                    int status = jsonObject.optInt("status");
                                    // The fields are copied only when status is 200 and message is
                                    // "OK". The server keys "layout", "bgUrl" and "wUrl" map to
                                    // layoutType, bgUrl and desUrl. optString returns "" for a
                                    // missing key, which the book dialog treats as absent.
                                    if (status == 200 && "OK".equals(message)) {
                                        JSONObject result = jsonObject.optJSONObject("result");
                                        mChallengeBookBean.layoutType = result.optString("layout");
                                        mChallengeBookBean.bgUrl = result.optString("bgUrl");
                                        mChallengeBookBean.desUrl = result.optString("wUrl");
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
     * 初始化控件
     */
    private void initViews() {
        // Looks up the views that onClick and the handler use. All of them must exist in
        // activity_snail_vip_challenge_pay, or the casts and later calls fail.
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mWeixin_zhifu = (RelativeLayout) findViewById(R.id.weixin_zhifu);
        mIv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        mWoniu_zhifu = (RelativeLayout) findViewById(R.id.woniu_zhifu);
        mIv_woniu = (ImageView) findViewById(R.id.iv_woniu);
        mBt_true = (Button) findViewById(R.id.bt_true);
        mIv_tiaozhan_protocol = (ImageView) findViewById(R.id.iv_tiaozhan_protocol);
        mTv_tiaozhan_protocol = (TextView) findViewById(R.id.tv_tiaozhan_protocol);
        mToast = (TextView) findViewById(R.id.toast);

    }

    /**
     * 初始化事件
     */
    private void initEvents() {
        // One listener, this activity, handles every click; onClick tells the views apart by id.
        mIv_back.setOnClickListener(this);
        mWeixin_zhifu.setOnClickListener(this);
        mWoniu_zhifu.setOnClickListener(this);
        mBt_true.setOnClickListener(this);
        mIv_tiaozhan_protocol.setOnClickListener(this);
        mTv_tiaozhan_protocol.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // An open dialog is dismissed before finishing so its window is not left attached to a
        // finishing activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // After a successful payment the event is posted before finish, so subscribers are
        // notified even when the user leaves early with the back key.
        if (paySuccess) {
            SnailVipPaySuccessEvent snailVipPaySuccessEvent = new SnailVipPaySuccessEvent();
            snailVipPaySuccessEvent.setSuccess(true);
            EventBus.getDefault().post(snailVipPaySuccessEvent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. iv_back mirrors onBackPressed. The two payment rows set the
        // method, bt_true starts payment, and the two protocol views open or toggle the agreement.
        switch (v.getId()) {
            case R.id.iv_back:
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (paySuccess) {
                    SnailVipPaySuccessEvent snailVipPaySuccessEvent = new SnailVipPaySuccessEvent();
                    snailVipPaySuccessEvent.setSuccess(true);
                    EventBus.getDefault().post(snailVipPaySuccessEvent);
                    finish();
                } else {
                    finish();
                }

                break;
            case R.id.weixin_zhifu:
                // Both flags are set together so exactly one method is selected; setChoice then
                // updates the two check icons.
                isweixin = true;
                iswoniu = false;
                setChoice();
                break;
            case R.id.woniu_zhifu:
                iswoniu = true;
                isweixin = false;
                setChoice();
                break;
            case R.id.bt_true:

                // Confirm is checked in this order: network first, then the persisted agreement
                // flag (default true), then the payment method. A failure at any step shows a
                // message and stops.
                if (NetUtils.isNetworkConnected(this)) {
                    protocolIsChecked = CacheUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", true);
                    if (protocolIsChecked) {
                        if (isweixin) {
                            payType = "wx";
                            // WeChat payment starts with an authorization. SSO is turned off and
                            // this activity is set as listener. showUser(null) begins the request,
                            // and onComplete, onError or onCancel receive the outcome. The order
                            // is created only in onComplete.
                            Platform wxlogin = ShareSDK.getPlatform(Wechat.NAME);
                            wxlogin.SSOSetting(false);
                            wxlogin.setPlatformActionListener(this);
                            wxlogin.showUser(null);
                            // removeAccount(true) runs right after showUser in the same click.
                            wxlogin.removeAccount(true);
                        } else if (iswoniu) {
                            payType = "woniu";
                            // The wallet path asks for confirmation in a dialog first; the
                            // isFinishing guard keeps it from showing on a window that is closing.
                            if (!this.isFinishing()) {
                                showLinQianDialog();
                            }
                        }

                    } else {
                        // Agreement not accepted: a short inline toast appears and no payment
                        // starts.
                        showToast(getResources().getString(R.string.remind_tiaozhanprotocol));

                    }

                } else {
                    // With no network the HUD shows an info message instead of the no-network
                    // dialog that onCreate uses.
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }

                break;

            case R.id.tv_tiaozhan_protocol:
                // Opens the agreement page in WebViewActivityForProtocol, passing the URL, a share
                // flag of 1 and a title.
                Intent tiaoZhanProtocolIntent = new Intent(this, WebViewActivityForProtocol.class);
                tiaoZhanProtocolIntent.putExtra("url", Httputil.tempBaseurl + "/h5/HTML/tzwnyhy_agreement.html");
                tiaoZhanProtocolIntent.putExtra("isShare", 1);
                tiaoZhanProtocolIntent.putExtra("Discription", getResources().getString(R.string.tiaozhanprotocol));
                startActivity(tiaoZhanProtocolIntent);
                break;


            case R.id.iv_tiaozhan_protocol:
                // Inverts the persisted agreement flag (default true) and swaps the icon to match.
                // For example, a stored true becomes false and shows lqtx_n_xy_icon. onDestroy
                // resets the flag to true.
                protocolIsChecked = CacheUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", true);
                if (protocolIsChecked) {
                    mIv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                    CacheUtils.putBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", false);
                } else {
                    mIv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_xy_icon);
                    CacheUtils.putBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", true);
                }

                break;
            default:
                break;

        }

    }

    /**
     * 切换支付方式
     */
    private void setChoice() {
        // The two checks are independent, but onClick keeps the flags exclusive, so only one
        // branch runs and one icon ends up as choice_yes.
        if (isweixin) {
            mIv_weixin.setImageResource(R.drawable.choice_yes);
            mIv_woniu.setImageResource(R.drawable.choice_no);
        }
        if (iswoniu) {
            mIv_woniu.setImageResource(R.drawable.choice_yes);
            mIv_weixin.setImageResource(R.drawable.choice_no);
        }
    }

    /**
     * 显示toast
     */
    private void showToast(String string) {
        // Shows the message in the inline view and schedules SHOW_TOAST 1300 ms later to hide it.
        mToast.setText(string);
        mToast.setVisibility(View.VISIBLE);
        // The first SHOW_TOAST handled also removes any later queued SHOW_TOAST messages. So after
        // taps at 0 ms and 1000 ms, the view hides at 1300 ms, only 300 ms after the second
        // message.
        mHandler.sendEmptyMessageDelayed(SHOW_TOAST, 1300);


    }

    /**
     * 请求我牛钱包余额
     */
    private void initWoniuYuE() {
        // Without a network no request is made and yuE stays 0, so the wallet dialog shows 0.00.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread() {
                @Override
                public void run() {
                    // This request uses the ForSS client with baseurl, while every other request
                    // in this class uses the ForCS client with tempBaseurl.
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    String url = Httputil.baseurl + "/snail/v1/cp/wallet/status";
                    String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<>();
                    // Unlike the other requests, the "default" user sentinel is sent as it is
                    // here, not replaced by "".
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
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String message = jsonObject.optString("message");
                                        // optString never returns null, so switching on the
                                        // message string is safe. Unknown messages fall to default
                                        // and leave yuE unchanged.
                                        switch (message) {
                                            case "OK":
                                                JSONObject jsonResult = jsonObject.optJSONObject("result");
                                                // The wallet value is read as a long and stored in a
                                                // float field, in the same units that
                                                // showLinQianDialog divides by 100.
                                                yuE = jsonResult.optLong("wallet");
                                                break;
                                            case "error-accesskey":
                                            // On an access-key error the key is fetched again,
                                            // then initWoniuYuE runs again, starting a new thread
                                            // and a new request. This repeats for every such
                                            // reply.
                                            case "expired-accesskey":
                                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                                initWoniuYuE();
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
    }

    /**
     * 显示我牛钱包提示的Dialog
     */
    private void showLinQianDialog() {
        // Uses the challenge_dialog style. The dialog is shown before setContentView because
        // AlertDialog installs its own content when it is first shown, and a view set earlier
        // would be replaced.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wallet_result, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //获得屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        // The display size becomes the layout size, so the dialog view fills the screen and
        // rl_dialog acts as the tap-to-close background.
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        RelativeLayout rl_dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
        TextView tv_zhifu_jine = (TextView) view.findViewById(R.id.tv_zhifu_jine);
        final TextView tv_lingqian_jine = (TextView) view.findViewById(R.id.tv_lingqian_jine);
        Button tv_quxiao = (Button) view.findViewById(R.id.tv_quxiao);
        Button tv_queding = (Button) view.findViewById(R.id.tv_queding);
        // The payment amount is a fixed string, not a value from the server.
        String  zhifu = "6";
        tv_zhifu_jine.setText(zhifu);
        // The balance is divided by 100 and formatted with at least one integer digit and exactly
        // two decimals. For example, yuE 1234 gives "12.34", 5 gives "0.05", and 0 gives "0.00".
        float walletyue = (float) yuE / 100;
        DecimalFormat df = new DecimalFormat("#0.00");
        tv_lingqian_jine.setText(df.format(walletyue));

        rl_dialog.setOnClickListener(new View.OnClickListener() {//点击空白处Dialog消失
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

        // Confirm closes the dialog first and then starts the wallet payment, which shows its own
        // progress HUD.
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payWithWoniuWallet();

            }
        });

    }

    /**
     * 用沃牛钱包支付
     */
    private void payWithWoniuWallet() {
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            // The Clear mask blocks touches while the order is being submitted. Every outcome
            // message that mHandler handles dismisses or replaces this HUD.
            svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
                    String url = Httputil.tempBaseurl + "/snail-challenge/challenge/vip/create";
                    String userUnique = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(userUnique)) {
                        userUnique = "";
                    }
                    map.put("user", userUnique);
                    // The wallet order sends type "woniu" with user, device and app version; it
                    // has no WeChat name or id, unlike payWithWeixin.
                    map.put("type", "woniu");
                    map.put("device", "ANDROID");
                    map.put("v", appV);
                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        Request request = new Request.Builder().url(url).post(formbody).build();
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message:" + e.getMessage());
                                mHandler.sendEmptyMessage(PAY_FAILED);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.e("零钱支付的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        // An OK reply means the wallet order is already paid, so
                                        // the book data is parsed and PAY_SUCCESS is sent with no
                                        // separate paid-status query.
                                        if (status == 200 && "OK".equals(message)) {
                                            String unique = jsonObject.optString("unique");
                                            // Dates and times arrive as integers and are split by
                                            // digit position. An 8-digit date such as 12345678
                                            // gives year "1234", month "56" and day "78". A
                                            // missing key reads as 0, so "0".substring(0, 4)
                                            // throws, and the catch below turns that into
                                            // PAY_FAILED.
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
                                            // Only the leading hour digits are kept: a 5-digit
                                            // time such as 93000 gives "9", and a 6-digit one such
                                            // as 213000 gives "21". Any other length leaves time1
                                            // at its previous value.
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
                                        } else if (status == 404 && "user-not-exists".equals(message)) {
                                            mHandler.sendEmptyMessage(PAY_FAILED);
                                            Log.e("message:" + message);

                                        } else if (status == 406 && "system-error".equals(message)) {
                                            Log.e("message:" + message);
                                            mHandler.sendEmptyMessage(PAY_FAILED);

                                        } else if (status == 406 && "challenge-processing".equals(message)) {
                                            Log.e("message:" + message);
                                            mHandler.sendEmptyMessage(CHALLENGE_PROCESSING);

                                        } else if (status == 406 && "user-has-challenge-processing".equals(message)) {
                                            Log.e("message:" + message);
                                            mHandler.sendEmptyMessage(CHALLENGE_PROCESSING);

                                        } else if ("not-sufficient-funds".equals(message)) {
                                            mHandler.sendEmptyMessage(NOT_SUFFICIENT_FUNDS);

                                        } else if (status == 406 && "user-in-blacklist".equals(message)) {
                                            Log.e("message:" + message);
                                            mHandler.sendEmptyMessage(USER_IN_BLACKLIST);

                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            // The access key is refreshed, but the order is not
                                            // retried here; the user sees a failure and has to
                                            // confirm again.
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);

                                            mHandler.sendEmptyMessage(PAY_FAILED);

                                        } else if (status == 406 && "require-upgrade".equals(message)) {
                                            mHandler.sendEmptyMessage(REQUIRE_UPGRADE);

                                        } else {
                                            Log.e("message:" + message);
                                            mHandler.sendEmptyMessage(PAY_FAILED);

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(PAY_FAILED);
                                        Log.e("message:" + e.toString());

                                    }

                                } else {
                                    // A non-2xx HTTP response is reported as a failed payment
                                    // without reading the body.
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                }
                            }
                        });

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            noNet();
        }

    }

    /**
     * 没有网络的提示
     */
    private void noNet() {
        // Uses the project's AlertDialog wrapper, not the platform one. The positive button opens
        // the system settings screen.
        AlertDialog dialog = new AlertDialog(SnailVipChallengePayActivity.this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //用户点击设置后，进入系统设置界面
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    /**
     * 显示挑战书
     */
    private void showChallengeBookDialog() {
        if (mChallengeBookBean != null) {
            // Built on the challenge_dialog style, the same way as the other full-screen dialogs
            // here. It is shown before its content is set.
            final android.app.AlertDialog mDialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
            String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
            // Loads the logged-in user's row by unique id. get(0) expects at least one match; an
            // empty result throws IndexOutOfBoundsException.
            final IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
            final View view;
            //挑战书根据json值赋值不同的布局
            if (mChallengeBookBean.layoutType == null || "null".equals(mChallengeBookBean.layoutType) || TextUtils.isEmpty(mChallengeBookBean.layoutType)) {
                mChallengeBookBean.layoutType = "LEFT";
            }
            switch (mChallengeBookBean.layoutType) {
                case "LEFT":
                    view = LayoutInflater.from(SnailVipChallengePayActivity.this).inflate(R.layout.dialog_snail_vip_challenge_book_left, null);
                    break;
                case "CENTER":
                    view = LayoutInflater.from(SnailVipChallengePayActivity.this).inflate(R.layout.dialog_snail_vip_challenge_book_middle, null);
                    break;
                case "RIGHT":
                    view = LayoutInflater.from(SnailVipChallengePayActivity.this).inflate(R.layout.dialog_snail_vip_challenge_book_right, null);
                    break;
                default:
                    view = LayoutInflater.from(SnailVipChallengePayActivity.this).inflate(R.layout.dialog_snail_vip_challenge_book_left, null);
                    break;
            }
            // The dialog cannot be closed by tapping outside. The only ways out are iv_close and
            // the back key, and both lead to showPayResult.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            //获得屏幕宽高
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
            ImageView bg = (ImageView) view.findViewById(R.id.bg);
            final TextView tv_join_des = (TextView) view.findViewById(R.id.tv_join_des);
            final TextView tv_punchclock = (TextView) view.findViewById(R.id.tv_punchclock);
            final RelativeLayout rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);
            final LinearLayout ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
            final LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
            final TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
            final RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            // The remote background is used only when bgUrl holds a real value. In that case the
            // rest of the book is revealed inside onResourceReady, so rl_pb stays visible until
            // the background image has loaded.
            if (mChallengeBookBean.bgUrl != null && !"null".equals(mChallengeBookBean.bgUrl) && !TextUtils.isEmpty(mChallengeBookBean.bgUrl)) {
                Glide.with(SnailApplication.getContext()).load(mChallengeBookBean.bgUrl).dontAnimate().into(new DrawableImageViewTarget(bg) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> anim) {
                        super.onResourceReady(drawable, anim);
                        rl_pb.setVisibility(View.GONE);
                        // The description image is loaded only after the background is ready, so
                        // the two appear together.
                        Glide.with(SnailApplication.getContext()).load(mChallengeBookBean.desUrl).dontAnimate().into(iv_des);
                        iv_share.setVisibility(View.VISIBLE);
                        userHeader.setVisibility(View.VISIBLE);
                        iv_close.setVisibility(View.VISIBLE);
                        ll_date.setVisibility(View.VISIBLE);
                        ll_time.setVisibility(View.VISIBLE);
                        tv_join_des.setVisibility(View.VISIBLE);
                        tv_des.setVisibility(View.VISIBLE);

                        tv_challenge_issue.setText(getResources().getString(R.string.snail_vip_book_issue));
                        tv_join_des.setText(getResources().getString(R.string.snail_vip_book_join));
                        tv_punchclock.setText(getResources().getString(R.string.snail_vip_book_punch));
                        month1.setText(mChallengeBookBean.month1);
                        day1.setText(mChallengeBookBean.day1);
                        month2.setText(mChallengeBookBean.month2);
                        day2.setText(mChallengeBookBean.day2);
                        // Only the hour was kept when parsing, so ":00" is appended. An hour of
                        // "9" is shown as "9:00".
                        time1.setText(mChallengeBookBean.time1 + ":00");
                        time2.setText(mChallengeBookBean.time2 + ":00");


                        // The avatar comes from the cached user.jpg when that file exists, and
                        // from the bundled head image otherwise.
                        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
                        if (file.exists()) {
                            userHeader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
                        } else {
                            userHeader.setImageResource(R.drawable.head);
                        }
                        if (iDreamUser != null) {
                            String userName = iDreamUser.getUserName();
                            // A null or empty user name falls back to the empty_name string
                            // resource.
                            if (userName != null && !StringUtils.isEmpty(userName)) {
                                username.setText(userName);
                            } else {
                                username.setText(getResources().getString(R.string.empty_name));
                            }
                            String Uid = iDreamUser.getUId();
                            // The user's UId is inserted into the official_challenge_book_id
                            // format string.
                            tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid));
                        }
                    }
                });

            } else {

                // Without a background URL the bundled images are used and the same fields are
                // filled at once, so no progress indicator is shown.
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

                tv_challenge_issue.setText(getResources().getString(R.string.snail_vip_book_issue));
                tv_join_des.setText(getResources().getString(R.string.snail_vip_book_join));
                tv_punchclock.setText(getResources().getString(R.string.snail_vip_book_punch));
                month1.setText(mChallengeBookBean.month1);
                day1.setText(mChallengeBookBean.day1);
                month2.setText(mChallengeBookBean.month2);
                day2.setText(mChallengeBookBean.day2);
                time1.setText(mChallengeBookBean.time1 + ":00");
                time2.setText(mChallengeBookBean.time2 + ":00");


                File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
                if (file.exists()) {
                    userHeader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
                } else {
                    userHeader.setImageResource(R.drawable.head);
                }
                if (iDreamUser != null) {
                    String userName = iDreamUser.getUserName();
                    if (userName != null && !StringUtils.isEmpty(userName)) {
                        username.setText(userName);
                    } else {
                        username.setText(getResources().getString(R.string.empty_name));
                    }
                    String Uid = iDreamUser.getUId();
                    tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid));
                }

            }

            // Closing the book leads straight to the purchase result dialog, unless the activity
            // is already finishing.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (!SnailVipChallengePayActivity.this.isFinishing()) {
                        showPayResult();
                    }
                }
            });
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the capture, the share icon is swapped for the scan-code button and
                    // the close icon is hidden; both are restored afterwards. All of this runs in
                    // one click on the main thread, so the captured bitmap shows the swapped state
                    // and the user never sees it.
                    iv_share.setImageResource(R.drawable.scan_code_button);
                    iv_close.setVisibility(View.GONE);
                    Bitmap mbitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);
                    // The snapshot of rl_container is saved under PIC_PATH, and that same file
                    // path is passed to the share helper with the "challenge_member" tag.
                    ScreenshotsUtil.savePic(mbitmap, SnailApplication.PIC_PATH + "/" + "snail_challenge_share" + ".png");
                    ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true, SnailApplication.PIC_PATH + "/" + "snail_challenge_share" + ".png", "challenge_member");
                    iv_share.setImageResource(R.drawable.share_button);
                    iv_close.setVisibility(View.VISIBLE);
                }
            });
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//按手机返回键
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back press is acted on, because repeats are filtered out. The
                    // listener returns true for every key, so no key reaches the dialog's default
                    // handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        if (!SnailVipChallengePayActivity.this.isFinishing()) {
                            showPayResult();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 显示购买结果
     */
    private void showPayResult() {
        // Looks up the user with the same query as showChallengeBookDialog and the same rule: at
        // least one row must match.
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        // Not cancelable by an outside tap; the button and the back key are the only exits. Both
        // post the success event and finish.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //获得屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.point);
        final HeadImage userHeader = (HeadImage) view.findViewById(R.id.userHeader);
        final TextView username = (TextView) view.findViewById(R.id.username);
        if (iDreamUser != null) {
            String userName = iDreamUser.getUserName();
            if (userName != null && !StringUtils.isEmpty(userName)) {
                username.setText(userName);
            } else {
                username.setText(getResources().getString(R.string.empty_name));
            }
        }
        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        if (file != null && file.exists()) {
            userHeader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        } else {
            userHeader.setImageResource(R.drawable.head);
        }
        Button bt_memeda = (Button) view.findViewById(R.id.bt_memeda);
        // Posts SnailVipPaySuccessEvent with success true before finishing, so whatever screen
        // listens can update after the purchase.
        bt_memeda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SnailVipPaySuccessEvent snailVipPaySuccessEvent = new SnailVipPaySuccessEvent();
                snailVipPaySuccessEvent.setSuccess(true);
                EventBus.getDefault().post(snailVipPaySuccessEvent);
                finish();

            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back behaves like the button on its first press; every key is consumed by
                // returning true.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    SnailVipPaySuccessEvent snailVipPaySuccessEvent = new SnailVipPaySuccessEvent();
                    snailVipPaySuccessEvent.setSuccess(true);
                    EventBus.getDefault().post(snailVipPaySuccessEvent);
                    finish();
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the icon back in line with the stored flag each time the screen becomes visible,
        // for example after returning from the agreement page. The default is checked.
        protocolIsChecked = CacheUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", true);
        mIv_tiaozhan_protocol.setImageResource(protocolIsChecked ? R.drawable.lqtx_xy_icon : R.drawable.lqtx_n_xy_icon);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //还原协议为true
        CacheUtils.putBoolean(this, "TIAO_ZHAN_PROTOCOL_SNAIL_VIP", true);
        // Drops messages already queued, such as a delayed SHOW_TOAST, so they are not handled
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信授权成功的回调
     * 获取到OpenID 开始支付，要求OpenID，名字
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        // Reached after a successful WeChat authorization. The HUD is shown through the handler,
        // and payWithWeixin is called directly on the callback thread; that is fine because it
        // only builds the request and enqueues it.
        Log.e("TAG", "成功" + platform.getDb().getUserId());
        mHandler.sendEmptyMessage(WEI_XIN_AUTHORIZE_SUCCESS);
        // The platform user id is sent as the WeChat id "wid" and the platform user name as
        // "name".
        payWithWeixin(platform.getDb().getUserId(), platform.getDb().getUserName());
    }

    /**
     * 授权失败的回调
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // A failed authorization shows the weijiance_weixin error; no order is created.
        Log.e("TAG", "失败");
        mHandler.sendEmptyMessage(WEI_XIN_AUTHORIZE_FAILED);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.e("TAG", "取消");
    }



    /**
     * The only place where network outcomes change the UI. It is created with the activity, so its
     * messages are handled on the main thread even when they are sent from OkHttp callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_TOAST:
                    // Clears any other pending SHOW_TOAST so a queued one cannot hide a later
                    // toast too early.
                    mHandler.removeMessages(SHOW_TOAST);
                    mToast.setVisibility(View.GONE);
                    break;
                case PAY_FAILED:
                    // The HUD is dismissed before the error is shown, which replaces the
                    // submitting spinner with the failure message.
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("支付失败");

                    break;
                case PAY_SUCCESS:
                    // Records the purchase for analytics with the chosen method, closes the HUD,
                    // marks paySuccess and then opens the challenge book.
                    SensorsUtils.ChallengeVIP(SnailVipChallengePayActivity.this, payType);

                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    Log.d("用户支付成功，参与挑战成功");
                    paySuccess = true;
                    // The book dialog is shown only if the activity is still alive, because this
                    // message can arrive after the user has left.
                    if (!SnailVipChallengePayActivity.this.isFinishing()) {
                        showChallengeBookDialog();
                    }
                    break;
                case WEI_XIN_AUTHORIZE_SUCCESS:
                    // Keeps the screen masked while the WeChat order is being created, from
                    // authorization until sendReq or a failure message.
                    svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong),SVProgressHUD.SVProgressHUDMaskType.Clear);
                    break;
                case WEI_XIN_AUTHORIZE_FAILED:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.weijiance_weixin));

                    break;
                case WEI_XIN_ORDER_SUCCESS:
                    // 调起微信支付
                    isSuccess = iwxapi.sendReq(req);
                    if(isSuccess){
                        svProgressHUD.dismiss();
                    }else {
                        svProgressHUD.showErrorWithStatus(getResources().getString(R.string.weijiance_weixin));

                    }

                    Log.e("TAG", "结果:" + isSuccess);
                    break;
                case OPENID_NOT_MATCH:
                    svProgressHUD.dismiss();
                    // Reached when the server rejects the order because the authorized WeChat
                    // account differs from the one bound before. The dialog has only a confirm
                    // button and is skipped if the activity is finishing.
                    AlertDialog dialog = new AlertDialog(SnailVipChallengePayActivity.this).builder();
                    dialog.setTitle("支付失败提示").setMsg("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    if (!SnailVipChallengePayActivity.this.isFinishing()) {
                        dialog.show();
                    }
                    break;
                case CHALLENGE_PROCESSING:
                    // Used for both "challenge-processing" replies: the user already has a
                    // challenge running.
                    svProgressHUD.dismiss();
                    svProgressHUD.showInfoWithStatus(getString(R.string.challenge_running_tips));
                    break;
                case NOT_SUFFICIENT_FUNDS:
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("余额不足，支付失败");
                    break;
                case USER_IN_BLACKLIST:
                    svProgressHUD.dismiss();
                    svProgressHUD.showInfoWithStatus("账号异常");
                    break;

                case REQUIRE_UPGRADE:
                    // A "require-upgrade" reply opens a dialog that cannot be cancelled and whose
                    // only button finishes the screen and opens the store page.
                    svProgressHUD.dismiss();
                    notifyUpdate(getResources().getString(R.string.challenge_upgrade_content));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 用微信支付
     */
    private void payWithWeixin(String weiXinOpenID, String weiXinName) {
        // Runs on the thread that delivered the ShareSDK callback. Only the enqueue is done here;
        // the reply arrives on an OkHttp thread.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
            String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());

            String url = Httputil.tempBaseurl + "/snail-challenge/challenge/vip/create";
            String userUnique = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
            HashMap<String, Object> map = new HashMap<>();
            // The "default" sentinel is sent as an empty user, the same as in the wallet path.
            if ("default".equals(userUnique)) {
                userUnique = "";
            }
            map.put("user", userUnique);

            map.put("type", "wx");
            map.put("device", "ANDROID");
            // The WeChat name and id from authorization go with the order, so the server can check
            // the id against the account bound earlier ("openid-not-match").
            map.put("name", weiXinName);
            map.put("wid", weiXinOpenID);
            map.put("v", appV);
            try {
                RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                Request request = new Request.Builder().url(url).post(formbody).build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        Log.e("message:" + e.getMessage());
                        mHandler.sendEmptyMessage(PAY_FAILED);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            Log.e("微信支付的结果:" + result);

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int status = jsonObject.optInt("status");
                                String message = jsonObject.optString("message");
                                if (status == 200 && "OK".equals(message)) {
                                    String unique = jsonObject.optString("unique");
                                    // Keeping the order number is what lets getRealResultFromNet
                                    // confirm this payment after the WeChat SDK reports back.
                                    orderNo = jsonObject.optString("orderNO");
                                    // Every PayReq field is copied from the reply by its
                                    // lower-case key. A missing key becomes "", and that request
                                    // would then be sent to WeChat as is.
                                    req = new PayReq();
                                    req.appId = jsonObject.optString("appid");
                                    req.partnerId = jsonObject.optString("partnerid");
                                    req.prepayId = jsonObject.optString("prepayid");
                                    req.packageValue = jsonObject.optString("package");
                                    req.nonceStr = jsonObject.optString("noncestr");
                                    req.timeStamp = jsonObject.optString("timestamp");
                                    req.sign = jsonObject.optString("sign");
                                    // The order is created but not paid. The handler launches
                                    // WeChat, and payment status is confirmed only later, in
                                    // getRealResultFromNet.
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
                                    Log.e("message:" + message);
                                    mHandler.sendEmptyMessage(CHALLENGE_PROCESSING);

                                } else if (status == 406 && "user-in-blacklist".equals(message)) {
                                    Log.e("message:" + message);
                                    mHandler.sendEmptyMessage(USER_IN_BLACKLIST);

                                } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                    // The access key is refreshed, but the order is not created
                                    // again; the user has to confirm once more.
                                    Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                    mHandler.sendEmptyMessage(PAY_FAILED);

                                } else if (status == 406 && "require-upgrade".equals(message)) {
                                    mHandler.sendEmptyMessage(REQUIRE_UPGRADE);

                                } else {
                                    Log.e("message:" + message);
                                    mHandler.sendEmptyMessage(PAY_FAILED);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(PAY_FAILED);
                                Log.e("message:" + e.toString());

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
            noNet();
        }


    }

    /**
     * 注册到微信
     */
    private void regToWx() {
        //通过WXAPIFactory工厂获取IWXApI的示例
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        //将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);
    }


    //微信支付回调，成功时向服务器查询真实支付状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayResultEvent event) {
        Log.e("resp.errCode=" + event.getResultCode());
        // A result code of 0 starts the server check. Any other code, including a user cancel, is
        // shown as a failed payment without asking the server.
        if (event.getResultCode() == 0) {
            getRealResultFromNet();
        } else {
            mHandler.sendEmptyMessage(PAY_FAILED);
        }

    }

    /**
     * 发送请求真实支付结果
     */
    private void getRealResultFromNet() {
        // Uses the orderNo saved from the create-order reply. If the create reply never arrived,
        // an empty order number is sent.
        Log.e("TAG", "getTruePayResult: 请求真正的支付结果" + orderNo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderNO", orderNo);
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/challenge/vip/paid" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    // Read, write and connect timeouts are set to two seconds on the client before
                    // the call, so a slow server soon ends in onFailure and PAY_FAILED.
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(PAY_FAILED);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body is parsed without checking isSuccessful. A non-JSON error
                            // body throws, and the catch below reports PAY_FAILED.
                            String result = response.body().string();
                            Log.e("TAG", "真正的支付结果:" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int status = jsonObject.optInt("status");
                                String message = jsonObject.optString("message");
                                // Parses the same start and end fields as the wallet path, with
                                // the same digit rules. For example, a 6-digit startTime of 213000
                                // gives hour "21".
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
                                } else if (status == 404 && message.equals("order-not-exists")) {
                                    Log.e("message:" + message);
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                } else if (status == 406 && message.equals("order-not-paid")) {
                                    Log.e("message:" + message);
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                    Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);//重新获取accesskey
                                    getRealResultFromNet();//再次请求一次
                                } else {
                                    Log.e("message:" + message);
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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
     * @param content 提示内容
     */
    private void notifyUpdate(String content) {
        // The update dialog cannot be cancelled; its one button finishes this activity and opens
        // the store page.
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.challenge_upgrade)).setMsg(content)
                .setPositiveButton(getResources().getString(R.string.upgrade_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // finish only marks the activity as finishing, so startActivity in
                        // goToYYBMarket can still launch the store page afterwards.
                        finish();
                        goToYYBMarket();
                    }
                }).setCancelable(false);
        dialog.show();
    }

    /**
     * 跳转到应用宝下载App
     */
    public void goToYYBMarket() {
        // Opens a web page for this app's package with a generic ACTION_VIEW intent, so whichever
        // app handles the address shows it.
        String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
        Intent marketIntent = new Intent("android.intent.action.VIEW");
        marketIntent.setData(Uri.parse(mAddress));
        startActivity(marketIntent);
    }
}
