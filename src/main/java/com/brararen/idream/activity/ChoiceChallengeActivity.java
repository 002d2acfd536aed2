/*
 * Runs the screen where the user picks a challenge multiple and pays for it, either through WeChat
 * Pay or from the wallet balance. onCreate binds the views, wires the listeners and registers the
 * WeChat API. When online, it also loads the wallet balance and the largest allowed multiple on
 * background threads. The confirm button checks the network and the persisted protocol flag. It
 * then starts either a ShareSDK WeChat authorization, whose onComplete requests a unified order
 * and hands a PayReq to WeChat, or a wallet confirmation dialog that leads to payWithWallet. Every
 * network callback posts an integer code to the shared handler, which updates the progress HUD,
 * sets isSuccess and payResult, and finishes the screen on success. onResume uses isSuccess to ask
 * the server for the real WeChat result, and onDestroy reports the pay way and result.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.Myutils.SoftKeyboardStateHelper;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.utils.AmountView;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择是微信支付还是零钱支付
 */
public class ChoiceChallengeActivity extends Activity implements View.OnClickListener, PlatformActionListener {


    /**
     * Used twice in regToWx: first to create the IWXAPI instance, then to register the app with
     * WeChat.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private ImageView mIv_back;
    private TextView etv_jine_number;
    /**
     * 挑战倍数的TextView
     */
    private TextView mTv_tiaozhan_beishu;


    /**
     * The chosen value reaches beishu only through the amount-change listener in setListener; its
     * upper bound comes from the server's multiple in getChallengeBeishu.
     */
    private AmountView mAmount_view;
    /**
     * 微信支付的
     */
    private RelativeLayout mWeixin_zhifu;
    private ImageView mIv_weixin;
    /**
     * 零钱支付的
     */
    private RelativeLayout mZhifubao_zhifu;
    private ImageView mIv_zhifubao;
    /**
     * 立即挑战按钮的
     */
    private Button mBt_true;

    /**
     * Chosen multiple, starting at 1. The amount shown is beishu * 2, and the amount sent to the
     * server is beishu * 2 * 100, so beishu 3 shows 6 and sends 600.
     */
    private int beishu = 1;
    /**
     * 判断是不是微信支付
     */
    boolean isweixin = true;
    /**
     * 判断是不是零钱支付
     */
    boolean isZhifubao = false;
    /**
     * Watches the root rl_choice_challenge layout; when the keyboard closes, setListener hides the
     * AmountView cursor and restores its default value if the field is empty.
     */
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    InputMethodManager imm;
    /**
     * 对勾图标
     */
    private ImageView mIv_tiaozhan_protocol;
    /**
     * 勾上以后
     */
    private ImageView mIv_tiaozhan_protocol_check;
    /**
     * 立即挑战下方的小字
     */
    private TextView mTv_tiaozhan_protocol;
    /**
     * Mirrors the persisted TIAO_ZHAN_PROTOCOL flag, which defaults to true; it is re-read from
     * CacheUtils each time it is needed, because the stored value is the one that counts.
     */
    private boolean protocolIsChecked;
    /**
     * One HUD shared by every payment path; it is shown before a request and dismissed or replaced
     * by the handler's result codes.
     */
    SVProgressHUD svProgressHUD;
    /**
     * Built in getUnifiedorder on a network thread and sent to WeChat in handler case 2; it must
     * be filled before code 2 is posted.
     */
    PayReq req;
    /**
     * Set to the return value of sendReq in handler case 2. When true, onResume queries the real
     * result as the user comes back from WeChat. Codes 3 to 7 reset it to false.
     */
    boolean isSuccess;
    /**
     * 支付结果上报
     */
    String payResult = "NOT_YET";
    /**
     * 微信预支付orderId，用来查询真实支付结果
     */
    private String OUT_TRADE_NO = "";

    /**
     * Wallet balance as returned by the server, shown divided by 100. It stays 0 until getData's
     * reply arrives, and also when the screen opened offline.
     */
    private float yue;
    /**
     * Created in regToWx and used only in handler case 2 to launch the payment.
     */
    private IWXAPI iwxapi;//微信支付api

    /**
     * 最大挑战上限
     */
    private int multiple = 10;
    /**
     * A TextView in the layout used as an in-screen toast; showToast makes it visible and the
     * SHOW_TOAST message hides it again.
     */
    private TextView mToast;
    /**
     * Shares the handler's what-value space with the result codes 0 to 7, 9 and 10, so it must
     * stay distinct from them.
     */
    private final int SHOW_TOAST = 8;
    /**
     * Shows the server's maximum multiple once handler case 10 runs.
     */
    private TextView tv_beishu_remind;

    /**
     * The order matters: bindViews must run before setListener and setChoice, which both use the
     * bound views, and regToWx must run before any payment can reach handler case 2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_challenge);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        svProgressHUD = new SVProgressHUD(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bindViews();
        setListener();
        setChoice();
        regToWx();
        // Payment state is reset for each creation so an earlier outcome cannot leak into the
        // report made in onDestroy.
        payResult = "NOT_YET";
        isSuccess = false;

        // Balance and limit are fetched only when NetUtils.isNetworkConnected is true. Otherwise
        // the user may open settings or leave the screen.
        if (NetUtils.isNetworkConnected(this)) {
            getData();
            getChallengeBeishu();
        } else {
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setTitle(getResources().getString(R.string.no_has_net))
                    .setMsg(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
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

    }

    /**
     * Sends a GET with accessKey in the query string. On message "OK" it reads result.multiple,
     * uses it as the AmountView upper bound and posts code 10, so the number is shown on the main
     * thread. Failures, non-2xx replies and other messages leave multiple at its initial 10. A
     * result without a multiple field makes optInt return 0.
     */
    private void getChallengeBeishu() {
        new Thread() {
            public void run() {
                OkHttpClient httpClient = new OkHttpClient();
                String AcessKey = Httputil.getAcessKey(ChoiceChallengeActivity.this);
                String url = Httputil.baseurl + "/snail/v1/cp/getMultiple?accessKey=" + AcessKey;
                Request request = new Request.Builder().url(url).get().build();
                httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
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
                                switch (message) {
                                    case "OK":
                                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                                        // The amount listener compares against this value to
                                        // choose the plus and minus images, so the new bound also
                                        // changes which button looks disabled.
                                        multiple = jsonResult.optInt("multiple");
                                        mAmount_view.setGoods_storage(multiple);
                                        handler.sendEmptyMessage(10);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * POSTs accessKey and the cached LOGIN_USER (falling back to "default") to the wallet status
     * endpoint. On "OK" it stores result.wallet in yue through optLong. Nothing reacts to the
     * update: the value is only read when the wallet dialog opens, so that dialog shows 0.00 if it
     * opens before the reply arrives.
     */
    public void getData() {
        new Thread() {
            public void run() {
                OkHttpClient httpClient = new OkHttpClient();
                String AcessKey = Httputil.getAcessKey(ChoiceChallengeActivity.this);
                String url = Httputil.baseurl + "/snail/v1/cp/wallet/status";
                String user = CacheUtils.getString(ChoiceChallengeActivity.this, "LOGIN_USER", "default");
                RequestBody formbody = new FormEncodingBuilder()
                        .add("accessKey", AcessKey)
                        .add("user", user)
                        .build();
                Request request = new Request.Builder().url(url).post(formbody).build();
                httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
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
                                switch (message) {
                                    case "OK":
                                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                                        // optLong returns 0 when the wallet field is missing, and
                                        // the long is widened to the float yue.
                                        yue = jsonResult.optLong("wallet");
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Must run before handler case 2 calls iwxapi.sendReq; onCreate calls it once per creation.
     */
    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        //将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);
    }


    /**
     * Every lookup here targets activity_choice_challenge, so it must run after setContentView.
     */
    private void bindViews() {
        mIv_back = (ImageView) findViewById(R.id.iv_back);

        etv_jine_number = (TextView) findViewById(R.id.etv_jine_number);

        mTv_tiaozhan_beishu = (TextView) findViewById(R.id.tv_tiaozhan_beishu);
        mAmount_view = (AmountView) findViewById(R.id.amount_view);
        /**
         * 微信支付
         */
        mWeixin_zhifu = (RelativeLayout) findViewById(R.id.weixin_zhifu);
        mIv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        /**
         * 零钱支付
         */
        mZhifubao_zhifu = (RelativeLayout) findViewById(R.id.zhifubao_zhifu);
        mIv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        /**
         * 立即挑战
         */
        mBt_true = (Button) findViewById(R.id.bt_true);

        /**
         * 监听键盘打开和关闭的
         */
        softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.rl_choice_challenge));

        /**
         * 立即挑战后面的对勾
         */
        mIv_tiaozhan_protocol = (ImageView) findViewById(R.id.iv_tiaozhan_protocol);
        mTv_tiaozhan_protocol = (TextView) findViewById(R.id.tv_tiaozhan_protocol);

        mIv_tiaozhan_protocol_check = (ImageView) findViewById(R.id.iv_tiaozhan_protocol_check);

        mToast = (TextView) findViewById(R.id.toast);
        tv_beishu_remind = (TextView) findViewById(R.id.tv_beishu_remind);


    }

    /**
     * Registers the amount callback, the click targets and the keyboard listener; every click is
     * routed through onClick by view id.
     */
    private void setListener() {
        // 加号减号的回调监听
        mAmount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                // Example: amount 4 shows "4" as the multiple, "8" as the amount, and sets beishu
                // to 4 for both payment paths.
                mTv_tiaozhan_beishu.setText("" + amount);
                etv_jine_number.setText("" + amount * 2);
                beishu = amount;
                // The three checks are independent. When multiple is 1, amount 1 matches both of
                // the first two checks, and the second one wins, leaving a gray plus and a blue
                // minus. An amount outside 1 to multiple leaves the images unchanged.
                if (amount == 1) {
                    mAmount_view.setButtonImages(R.drawable.blueplus, R.drawable.grayminus);
                }
                if (amount == multiple) {
                    mAmount_view.setButtonImages(R.drawable.grayplus, R.drawable.blueminus);
                }
                if (amount > 1 && amount < multiple) {
                    mAmount_view.setButtonImages(R.drawable.blueplus, R.drawable.blueminus);
                }
            }
        });


        /**
         * 设置监听
         */

        mIv_back.setOnClickListener(this);
        mBt_true.setOnClickListener(this);
        mWeixin_zhifu.setOnClickListener(this);
        mZhifubao_zhifu.setOnClickListener(this);
        // Tapping the root background hides the keyboard through onClick's rl_choice_challenge
        // case.
        findViewById(R.id.rl_choice_challenge).setOnClickListener(this);

        // 键盘的打开和关闭
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // 键盘打开的
                Log.d("TAG", "onSoftKeyboardOpened: 键盘显示");
            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.d("TAG", "onSoftKeyboardOpened: 键盘隐藏");
                // On keyboard close, the cursor is hidden and an emptied field gets its default
                // back, so beishu is not left reflecting a blank edit.
                mAmount_view.hideCursor();
                mAmount_view.restoreDefaultIfEmpty();

            }
        });


        mIv_tiaozhan_protocol.setOnClickListener(this);
        mTv_tiaozhan_protocol.setOnClickListener(this);
        mIv_tiaozhan_protocol_check.setOnClickListener(this);
    }

    /**
     * Runs when the user returns from the WeChat app. The result query happens only if sendReq
     * succeeded. The protocol icon is refreshed from the stored flag, because the screen may
     * return from the protocol page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isSuccess) {
            getTrueResult();
        }
        protocolIsChecked = CacheUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
        mIv_tiaozhan_protocol.setImageResource(protocolIsChecked ? R.drawable.lqtx_xy_icon : R.drawable.lqtx_n_xy_icon);
    }

    @Override
    public void onClick(View v) {
        // Views not listed in the switch fall through with no effect.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_choice_challenge:
                hideKeyboare(etv_jine_number);
                break;
            case R.id.weixin_zhifu:
                // The two flags are always set as opposites here, and setChoice relies on exactly
                // one of them being true.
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
                // Checked on every tap, not only in onCreate, because the network can drop after
                // the screen opened.
                if (!NetUtils.isNetworkConnected(this)) {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                    return;
                }

                // Reads the stored flag, not the field, so the latest toggle from the protocol
                // icon is honored.
                protocolIsChecked = CacheUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
                if (!protocolIsChecked) {
                    showToast(getResources().getString(R.string.remind_tiaozhanprotocol));
                    return;
                }

                // WeChat path: authorizes through ShareSDK with SSO turned off, and the result
                // comes back through onComplete, onError or onCancel on this activity. No HUD is
                // shown here; code 0 is posted only after authorization succeeds.
                if (isweixin) {
                    Platform wxlogin = ShareSDK.getPlatform(Wechat.NAME);
                    wxlogin.SSOSetting(false);
                    wxlogin.setPlatformActionListener(this);
                    wxlogin.showUser(null);
                    wxlogin.removeAccount(true);
                }
                // Wallet path: nothing is charged until the user confirms in the dialog.
                if (isZhifubao) {
                    showLinQianDialog();
                }
                break;
            // Both the protocol text and its check image open the protocol page; the extras carry
            // the page address, a share flag of 1 and a title.
            case R.id.tv_tiaozhan_protocol:                     //跳转到阅读挑战协议
            case R.id.iv_tiaozhan_protocol_check:
                Intent tiaoZhanProtocolIntent = new Intent(this, WebViewActivityForProtocol.class);
                tiaoZhanProtocolIntent.putExtra("url", "http://app.example/tiaozhan.html");
                tiaoZhanProtocolIntent.putExtra("isShare", 1);
                tiaoZhanProtocolIntent.putExtra("Discription", getResources().getString(R.string.tiaozhanprotocol));
                startActivity(tiaoZhanProtocolIntent);
                break;
            // Flips the persisted flag and its icon together. The button check reads the stored
            // value, and onDestroy resets it to true.
            case R.id.iv_tiaozhan_protocol:                     //勾上支付条款
                protocolIsChecked = CacheUtils.getBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
                if (protocolIsChecked) {
                    mIv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                    CacheUtils.putBoolean(this, "TIAO_ZHAN_PROTOCOL", false);
                } else {
                    mIv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_xy_icon);
                    CacheUtils.putBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
                }


                break;


        }
    }

    /**
     * The text stays visible for 1300 ms, then handler case SHOW_TOAST hides it.
     */
    private void showToast(String string) {
        mToast.setText(string);
        mToast.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(SHOW_TOAST, 1300);
    }


    /**
     * Shows a full-screen confirmation with the price and the wallet balance. Tapping the
     * background or cancel only dismisses it; confirm dismisses it and starts payWithWallet.
     */
    private void showLinQianDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wallet_result, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The custom view is installed after show(), sized to the full display width and height so
        // it covers the whole window.
        Display display = ChoiceChallengeActivity.this.getWindowManager().getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);

        RelativeLayout rl_dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
        TextView tv_zhifu_jine = (TextView) view.findViewById(R.id.tv_zhifu_jine);
        TextView tv_lingqian_jine = (TextView) view.findViewById(R.id.tv_lingqian_jine);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queding = (TextView) view.findViewById(R.id.tv_queding);
        // Example: beishu 3 shows "6元".
        tv_zhifu_jine.setText(beishu * 2 + "元");
        // The balance is divided by 100 and formatted with two decimals, so yue 1250 shows "12.50"
        // and yue 0 shows "0.00".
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
     * Pays from the wallet. Server messages map to handler codes: OK with SUCCESS gives 3, OK
     * otherwise gives 4, not-sufficient-funds gives 7, and have-to-plan gives 6. Network failures
     * give 9. Other messages and non-2xx replies leave the progress HUD showing.
     */
    private void payWithWallet() {
        // The clear-mask HUD is shown on the main thread before the request starts; handler codes
        // close or replace it.
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
        new Thread() {
            public void run() {
                OkHttpClient httpClient = new OkHttpClient();
                String AcessKey = Httputil.getAcessKey(ChoiceChallengeActivity.this);
                String url = Httputil.baseurl + "/snail/v1/cp/walletPay";
                String user = CacheUtils.getString(ChoiceChallengeActivity.this, "LOGIN_USER", "default");
                // Example: beishu 5 sends amount 1000. The product is computed in int and then
                // widened to long.
                long jine = beishu  * 2 * 100;
                RequestBody formbody = new FormEncodingBuilder()
                        .add("accessKey", AcessKey)
                        .add("user", user)
                        .add("device", SnailApplication.DevicesID)
                        .add("amount", "" + jine)
                        .build();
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
                                String message = jsonObject.optString("message");
                                switch (message) {
                                    case "OK":
                                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                                        if (jsonResult.optString("result_code").equals("SUCCESS")) {
                                            handler.sendEmptyMessage(3);
                                        } else {
                                            handler.sendEmptyMessage(4);
                                        }
                                        break;
                                    case "not-sufficient-funds":        //余额不足
                                        handler.sendEmptyMessage(7);
                                        break;
                                    case "have-to-plan":
                                        handler.sendEmptyMessage(6);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * Only updates the two check icons; if both flags were false, the icons would keep their
     * previous state.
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
     * Authorization succeeded: code 0 shows the submitting HUD through the handler, then the
     * WeChat user id is sent as the openid together with the user name to create the order.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        Log.e("TAG", "成功" + platform.getDb().getUserId());
        handler.sendEmptyMessage(0);
        getUnifiedorder(platform.getDb().getUserId(), platform.getDb().getUserName());
    }

    /**
     * Authorization failed: code 1 shows an error HUD, and no order request is made.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("TAG", "失败");
        handler.sendEmptyMessage(1);

    }

    /**
     * Cancelling only logs; no HUD is open at this point, because code 0 is posted only in
     * onComplete.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("TAG", "取消");
    }


    /**
     * Calls enqueue directly, so the request runs on OkHttp's own thread. On "OK" it copies the
     * signed fields into a new PayReq, keeps out_trade_no and posts code 2 so the handler launches
     * WeChat. "openid-unmatch" posts 5 and "have-to-plan" posts 6. A JSON error, a non-2xx reply
     * or an IO failure posts 9. Any other message posts nothing and the submitting HUD stays.
     */
    public void getUnifiedorder(String openid, String userName) {
        OkHttpClient httpClient = new OkHttpClient();
        String AcessKey = Httputil.getAcessKey(this);
        String url = Httputil.baseurl + "/snail/v1/cp/unifiedorder";
        String user = CacheUtils.getString(ChoiceChallengeActivity.this, "LOGIN_USER", "default");
        // Same arithmetic as payWithWallet: beishu 2 gives totalFee 400.
        long jine = beishu * 2 * 100;
        RequestBody formbody = new FormEncodingBuilder()
                .add("accessKey", AcessKey)
                .add("totalFee", "" + jine)
                .add("openid", openid)
                .add("user", user)
                .add("name", userName)
                .build();
        Request request = new Request.Builder().url(url).post(formbody).build();
        httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.d("请求支付信息失败：" + e.toString());
                handler.sendEmptyMessage(9);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Log.d("请求支付信息返回结果：" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.optString("message");
                        switch (message) {
                            case "OK":
                                JSONObject jsonResult = jsonObject.optJSONObject("result");
                                req = new PayReq();
                                req.appId = jsonResult.optString("appid");
                                req.partnerId = jsonResult.optString("partnerid");
                                req.prepayId = jsonResult.optString("prepayid");
                                req.nonceStr = jsonResult.optString("noncestr");
                                req.timeStamp = jsonResult.optString("timestamp");
                                req.packageValue = jsonResult.optString("package");
                                req.sign = jsonResult.optString("sign");
                                // Saved before code 2 is posted, so getTrueResult already has the
                                // order number when the user comes back from WeChat and onResume
                                // runs.
                                OUT_TRADE_NO = jsonResult.optString("out_trade_no");
                                handler.sendEmptyMessage(2);
                                break;
                            case "openid-unmatch":            //微信号不一致
                                handler.sendEmptyMessage(5);
                                break;
                            case "have-to-plan":            //已参加计划
                                handler.sendEmptyMessage(6);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(9);
                    }
                } else {
                    //失败
                    handler.sendEmptyMessage(9);
                }
            }
        });
    }

    /**
     * Does nothing when no order number has been stored yet. Otherwise it POSTs the number: "OK"
     * with result_code SUCCESS posts 3, "OK" with any other code posts 4, and the two named
     * messages post 5 and 6. An IO failure posts 9. A non-2xx reply, a JSON error or an unknown
     * message posts nothing, so the confirming HUD stays up.
     */
    public void getTrueResult() {
        if (!StringUtils.isEmpty(OUT_TRADE_NO)) {
            svProgressHUD.showWithStatus("确认中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
            new Thread() {
                public void run() {
                    OkHttpClient httpClient = new OkHttpClient();
                    String AcessKey = Httputil.getAcessKey(ChoiceChallengeActivity.this);
                    String url = Httputil.baseurl + "/snail/v1/cp/getPayResult";
                    RequestBody formbody = new FormEncodingBuilder()
                            .add("accessKey", AcessKey)
                            .add("outTradeNo", OUT_TRADE_NO)
                            .build();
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
                                Log.d("请求真正支付结果返回信息：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    switch (message) {
                                        case "OK":
                                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                                            if (jsonResult.optString("result_code").equals("SUCCESS")) {
                                                handler.sendEmptyMessage(3);
                                            } else {
                                                handler.sendEmptyMessage(4);
                                            }
                                            break;
                                        case "openid-unmatch":            //微信号不一致
                                            handler.sendEmptyMessage(5);
                                            break;
                                        case "have-to-plan":
                                            handler.sendEmptyMessage(6);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }.start();
        }

    }

    /**
     * Created in a field initializer with no looper, so it binds to the thread that builds the
     * activity, the main thread; the network callbacks use it to reach the UI. Codes: 0 shows the
     * submitting HUD, 1 reports an authorization error, 2 launches WeChat, 3 to 7 report outcomes,
     * 9 reports a server error, 10 shows the limit, and SHOW_TOAST hides the toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
                    break;
                case 1:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.weijiance_weixin));
                    break;
                case 2:
                    svProgressHUD.dismiss();
                    // A true return means WeChat took the request; onResume then checks the real
                    // result instead of trusting the client.
                    isSuccess = iwxapi.sendReq(req);
                    break;
                case 3:
                    svProgressHUD.dismiss();
                    svProgressHUD.showSuccessWithStatus("参与成功");
                    // Records the join in IS_JOIN_PLAN and sets payResult for the report. finish()
                    // then leads to onDestroy, which reads payResult in postToSensor.
                    isSuccess = false;
                    CacheUtils.putBoolean(ChoiceChallengeActivity.this, "IS_JOIN_PLAN", true);
                    Log.d("用户支付成功，参与挑战成功");
                    payResult = "SUCESS";
                    finish();
                    break;
                case 4:
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("支付失败");
                    isSuccess = false;
                    // The screen stays open so the user can retry, and "FAIL" is what onDestroy
                    // will report unless a later code 3 replaces it.
                    payResult = "FAIL";
                    break;
                case 5:
                    svProgressHUD.dismiss();
                    AlertDialog dialog = new AlertDialog(ChoiceChallengeActivity.this).builder();
                    dialog.setTitle("支付失败提示").setMsg("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.show();
                    // Clearing isSuccess stops onResume from querying again for this order.
                    isSuccess = false;
                    break;
                case 6:
                    svProgressHUD.showInfoWithStatus("您已参加该计划");
                    isSuccess = false;
                    break;
                case 7:
                    svProgressHUD.showInfoWithStatus("余额不足");
                    isSuccess = false;
                    break;
                // Unlike codes 3 to 7, this does not reset isSuccess, so a failed result query is
                // retried on the next onResume.
                case 9:
                    svProgressHUD.dismiss();
                    AlertDialog dialog1 = new AlertDialog(ChoiceChallengeActivity.this).builder();
                    dialog1.setTitle("提示").setMsg("服务器出问题了");
                    dialog1.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog1.show();
                    break;
                case 10:
                    // Runs on the main thread after getChallengeBeishu updated multiple on a
                    // network thread.
                    tv_beishu_remind.setText("" + multiple);
                    break;
                case SHOW_TOAST:
                    // Drops any other pending hide messages before hiding the toast.
                    handler.removeMessages(SHOW_TOAST);
                    mToast.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reports the payment outcome, then resets the protocol flag to true so the next visit starts
     * with it checked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //支付结果上报
        postToSensor();
        CacheUtils.putBoolean(this, "TIAO_ZHAN_PROTOCOL", true);
    }

    /**
     * The pay way is "WECHAT" unless the wallet was chosen, which gives "CHANGE". payResult is
     * "NOT_YET" unless code 3 or 4 ran.
     */
    private void postToSensor() {
        String challenge_pay_way = "WECHAT";
        if (isZhifubao) {
            challenge_pay_way = "CHANGE";
        }
        StatisticsUtils.challengePay(ChoiceChallengeActivity.this, challenge_pay_way, payResult);
    }

    /**
     * Any view attached to the window works, because only its window token is used; the AmountView
     * cursor is hidden as well.
     */
    public void hideKeyboare(View v) {
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        mAmount_view.hideCursor();
    }

}
