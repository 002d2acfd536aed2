/*
 * Runs the VIP membership checkout screen: it reads the price, term and promo code from the
 * launching Intent, shows the user's coin balance, and lets the user pick WeChat, Alipay or the
 * coin wallet. Paying is blocked until the service agreement is ticked. Confirming posts an order
 * to the server on a background thread. A coin order finishes at once; WeChat and Alipay orders
 * hand a server-built payload to the platform SDK, and that SDK's callback (an EventBus event or
 * the AlipayUtils listener) triggers a server query for the real outcome. Each network callback
 * reports back by sending an integer code to the Handler, which touches the UI on the main thread;
 * on success it shows a result dialog and marks and syncs the matching VIP badge.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.brararen.idream.Enum.EmblemType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.alipay.AlipayUtils;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SnailBadge;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailBadgeDao;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.wxapi.WXPayResultEvent;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicePayActivity extends Activity implements View.OnClickListener {

    private ImageView ib_back_pay;
    private TextView buyType;
    private TextView monthyNumber;
    private TextView woniudian_yue;
    private ImageView ivWeixin;
    private ImageView ivZhifubao;
    private ImageView ivWoniuwall;
    private ImageView iv_woniudianshu;
    private Button btSure;
    private RelativeLayout weixinZhifu;
    private RelativeLayout zhifubaoZhifu;
    private RelativeLayout tiaozhanZhifu;
    private RelativeLayout tiaozhan_dianshu_zhifu;
    private TextView tv_fuwu_tiaokuang;
    private ImageView iv_fuwu_tiaokuang;

    /**
     * Coin balance from the server, in hundredths of a unit; it stays 0 until getWoNiuDian
     * succeeds and is formatted by Handler case 5.
     */
    long woniudian = 0;
    SVProgressHUD svProgressHUD;

    /**
     * Payment-channel flags; each onClick branch sets them so that at most one is true. The coin
     * wallet is preselected, and the coin-points row clears all three.
     */
    boolean isweixin = false;
    boolean isZhifubao = false;
    boolean isSnailWall = true;
    /**
     * Result of the last IWXAPI.sendReq call, reset in onCreate and written in Handler case 6.
     */
    boolean isSuccess;

    /**
     * Agreement tick box state; bt_sure refuses to pay while this is false, and onResume redraws
     * the icon from it.
     */
    private boolean protocolIsChecked = false;
    /**
     * Order number from the server for the WeChat/Alipay flow (sentPayInfoNew);
     * getRealResultFromNet reads it, so it must be set before the SDK callback arrives.
     */
    private String orderNo = "";
    private static final String CHANNEL_WECHAT = "wx";
    //微信API
    private IWXAPI iwxapi; //微信支付api
    /**
     * Passed both to createWXAPI and registerApp in regToWx.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Built on a network thread in sentPayInfoNew and sent from the main thread by Handler case 6.
     */
    private PayReq req;
    private static final String CHANNEL_ALIPAY = "alipay";   //支付宝支付渠道
    private static final String CHANNEL_WONIU = "woniu";    //蜗牛币支付渠道
    private AlipayUtils mAlipay;

    private String buy_type;    //购买类型
    /**
     * Membership term in months as sent by the caller (defaults to 1); updataDadge maps 1, 6 and
     * 12 to the three VIP badge levels.
     */
    private int member_type;  //购买时长
    /**
     * Price from the Intent in hundredths of a yuan; shown by setdata and reported in the success
     * analytics event.
     */
    private int mauch = 0;
    /**
     * Promo code from the Intent, sent to the server inside the "extras" JSON of both order
     * requests.
     */
    private String unique;  //促销码
    boolean isYouhui;


    /**
     * Created on the main thread, so handleMessage runs there; background OkHttp callbacks send
     * these codes instead of touching views. Codes: 1 failure, 2 hide HUD, 3 success, 4
     * insufficient balance, 5 balance loaded, 6 launch WeChat pay.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://支付失败
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.pay_nosuccess));
                    break;
                case 2://消除弹出框
                    svProgressHUD.dismiss();

                    break;
                case 3://支付成功
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    showPayResult();
                    // Reports the selected channel; WeChat is the fallback when no flag is set,
                    // and because the flags are exclusive at most one branch below applies.
                    String paytype = CHANNEL_WECHAT;
                    if (isweixin) {
                        paytype = CHANNEL_WECHAT;
                    }
                    if (isZhifubao) {
                        paytype = CHANNEL_ALIPAY;
                    }
                    if (isSnailWall) {
                        paytype = CHANNEL_WONIU;
                    }
                    SensorsUtils.Buyshoppinginfo(ServicePayActivity.this, "member", member_type + "", paytype, "success", "null", mauch);
                    // The badge update happens only after the result dialog is built, and only on
                    // confirmed success.
                    updataDadge();
                    break;

                case 4:
                    svProgressHUD.showInfoWithStatus("余额不足");
                    break;
                case 5://获取蜗牛点成功
                    // Converts hundredths to units for display: 1234 becomes 12.34, and 5 becomes
                    // "0.05" because the pattern forces two decimals and a leading zero.
                    float woniudianyue = (float) (woniudian / 100.0d);
                    DecimalFormat df1 = new DecimalFormat("#0.00");
                    woniudian_yue.setText(df1.format(woniudianyue));
                    // Re-applied after the balance arrives so the channel icons match the current
                    // flags.
                    setChoice();
                    break;
                case 6:
                    // Needs regToWx to have run and req to be filled by sentPayInfoNew; false
                    // means the WeChat client could not be reached, so an error replaces the HUD.
                    isSuccess = iwxapi.sendReq(req);
                    if (isSuccess) {
                        svProgressHUD.dismiss();
                    } else {
                        svProgressHUD.showErrorWithStatus(getResources().getString(R.string.weijiance_weixin));
                    }
                    com.brararen.idream.Myutils.Log.e("TAG", "结果:" + isSuccess);
                    break;

            }
        }
    };

    /**
     * 更新VIP徽章并上传给服务器
     */
    private void updataDadge() {
        // Terms other than 1, 6 or 12 keep VIP_1 but send no badge analytics event.
        int dadgeType = EmblemType.VIP_1.ordinal();
        if (member_type == 1) {
            dadgeType = EmblemType.VIP_1.ordinal();
            SensorsUtils.GetDadge(this, "VIP1");
        } else if (member_type == 6) {
            dadgeType = EmblemType.VIP_2.ordinal();
            SensorsUtils.GetDadge(this, "VIP2");
        } else if (member_type == 12) {
            dadgeType = EmblemType.VIP_3.ordinal();
            SensorsUtils.GetDadge(this, "VIP3");
        }
        String userId = CacheUtils.getString(ServicePayActivity.this, "LOGIN_USER", "default");
        // Matches the cached login id and the badge type's ordinal; only the first match is marked
        // as earned, and nothing happens when the list is empty.
        List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId)).where(SnailBadgeDao.Properties.BadgeType.eq(dadgeType)).list();
        if (snailBadges.size() > 0) {
            SnailBadge snailBadge = snailBadges.get(0);
            snailBadge.setIsget(true);
            snailBadge.setUpdated(System.currentTimeMillis());
            snailBadge.setStatus("DOWN");
            SleepDaoFactory.snailBadgeDao.update(snailBadge);
            updataDadgeforNet(snailBadge);
        }
    }

    /**
     * Tells the server on a new thread that the badge is done, sending its id and the local update
     * time. Network failures are ignored and a non-"OK" reply only skips the log line, so the
     * local record stays updated either way.
     */
    private void updataDadgeforNet(final SnailBadge snailBadge) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(ServicePayActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String url = Httputil.baseurl1 + "/snail-sns/userInsignia/update";
                HashMap<String, Object> map = new HashMap<>();
                // "default" is the fallback for a missing login, so it is sent as an empty user
                // rather than as that literal.
                if ("default".equals(userId)) {
                    userId = "";
                }
                map.put("user", userId);
                map.put("insignia", snailBadge.getBadgeid());
                // The same millisecond timestamp written locally in updataDadge, so server and
                // device agree on when the badge was earned.
                map.put("doneTime", snailBadge.getUpdated() + "");
                map.put("status", "DONE");
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    final Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    Log.d("徽章更新完成");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before setdata and setChoice, which write into those views, and
        // initAliPay and regToWx must run before any payment can start.
        setContentView(R.layout.activity_service_pay);
        svProgressHUD = new SVProgressHUD(this);
        isSuccess = false;
        findViews();
        setdata();
        setChoice();
        getWoNiuDian();
        initAliPay();
        regToWx();
        // Registration lets onEventMainThread receive WeChat pay results; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取传递的数据，更新顶部UI，
     */
    private void setdata() {
        Intent intent = getIntent();
        buy_type = intent.getStringExtra("BUY_TYPE"); //购买种类
        mauch = intent.getIntExtra("HOW_MAUCH", 0);//购买金额
        unique = intent.getStringExtra("UNIQUE");//促销码
        member_type = intent.getIntExtra("MEMBER_TYPE", 1);//购买时长
        isYouhui = intent.getBooleanExtra("IS_YOUHUI", false);//是否优惠
        // Splits hundredths into yuan and tenths, dropping the last digit: 1995 gives jiage 199,
        // yuan 19, jiao 9, shown as "19.9".
        int jiage = mauch / 10;
        int yuan = jiage / 10;
        int jiao = jiage % 10;
        buyType.setText(buy_type);
        monthyNumber.setText(yuan + "." + jiao);
    }

    /**
     * 绑定控件
     */
    private void findViews() {
        ib_back_pay = (ImageView) findViewById(R.id.ib_back_pay);
        buyType = (TextView) findViewById(R.id.buy_type);
        monthyNumber = (TextView) findViewById(R.id.monthy_number);
        weixinZhifu = (RelativeLayout) findViewById(R.id.weixin_zhifu);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        zhifubaoZhifu = (RelativeLayout) findViewById(R.id.zhifubao_zhifu);
        ivZhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        tiaozhanZhifu = (RelativeLayout) findViewById(R.id.tiaozhan_zhifu);
        ivWoniuwall = (ImageView) findViewById(R.id.iv_woniuwall);
        tiaozhan_dianshu_zhifu = (RelativeLayout) findViewById(R.id.tiaozhan_dianshu_zhifu);
        iv_woniudianshu = (ImageView) findViewById(R.id.iv_woniudianshu);
        woniudian_yue = (TextView) findViewById(R.id.woniudian_yue);
        btSure = (Button) findViewById(R.id.bt_sure);
        tv_fuwu_tiaokuang = (TextView) findViewById(R.id.tv_fuwu_tiaokuang);
        iv_fuwu_tiaokuang = (ImageView) findViewById(R.id.iv_fuwu_tiaokuang);

        tv_fuwu_tiaokuang.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //为服务条款文字增加下划线

        ib_back_pay.setOnClickListener(this);
        btSure.setOnClickListener(this);
        weixinZhifu.setOnClickListener(this);
        zhifubaoZhifu.setOnClickListener(this);
        tiaozhanZhifu.setOnClickListener(this);
        tiaozhan_dianshu_zhifu.setOnClickListener(this);

        tv_fuwu_tiaokuang.setOnClickListener(this);
        iv_fuwu_tiaokuang.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-drawing on resume keeps the tick icon in step with protocolIsChecked after returning,
        // for example from the agreement page.
        if (protocolIsChecked) {
            iv_fuwu_tiaokuang.setImageResource(R.drawable.lqtx_xy_icon);
        } else {
            iv_fuwu_tiaokuang.setImageResource(R.drawable.lqtx_n_xy_icon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin_zhifu://微信支付
                isweixin = true;
                isZhifubao = false;
                isSnailWall = false;
                setChoice();
                break;
            case R.id.zhifubao_zhifu://支付宝支付
                isweixin = false;
                isZhifubao = true;
                isSnailWall = false;
                setChoice();
                break;
            case R.id.tiaozhan_zhifu://挑战卡支付
                isweixin = false;
                isZhifubao = false;
                isSnailWall = true;
                setChoice();
                break;
            case R.id.bt_sure://确认按钮

                // Order of checks: network first, then the agreement; only after both does one of
                // the three channel flags pick the request. WeChat and Alipay use the newer create
                // endpoint; the coin wallet uses sentPayInfo.
                if (NetUtils.isNetworkConnected(this)) {
                    if (!protocolIsChecked) {
                        svProgressHUD.showInfoWithStatus(getResources().getString(R.string.remind_huiyuanxieyi));
                        return;
                    }
                    if (isweixin) {
                        sentPayInfoNew(CHANNEL_WECHAT);      //支付请求
                    }
                    if (isZhifubao) {
                        sentPayInfoNew(CHANNEL_ALIPAY);      //支付请求
                    }
                    if (isSnailWall) {
                        sentPayInfo(CHANNEL_WONIU);      //支付请求
                    }
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.tv_fuwu_tiaokuang:// 服务条款
                Intent tiaoZhanProtocolIntent = new Intent(this, WebViewActivityForProtocol.class);
                tiaoZhanProtocolIntent.putExtra("url", "https://service.example/vip/services.html");
                tiaoZhanProtocolIntent.putExtra("isShare", 1);
                tiaoZhanProtocolIntent.putExtra("Discription", getResources().getString(R.string.hasbuy_fuwu));
                startActivity(tiaoZhanProtocolIntent);

                break;
            case R.id.iv_fuwu_tiaokuang:
                // Toggles the agreement tick; the icon and the flag are kept in step here and in
                // onResume.
                if (protocolIsChecked) {
                    iv_fuwu_tiaokuang.setImageResource(R.drawable.lqtx_n_xy_icon);
                    protocolIsChecked = false;
                } else {
                    iv_fuwu_tiaokuang.setImageResource(R.drawable.lqtx_xy_icon);
                    protocolIsChecked = true;
                }
                break;
            case R.id.ib_back_pay:
                finish();
                break;
            case R.id.tiaozhan_dianshu_zhifu://蜗牛点数支付
                isweixin = false;
                isZhifubao = false;
                // All flags cleared: setChoice then changes no icon and confirming sends no
                // request.
                isSnailWall = false;
                setChoice();

                break;
        }
    }

    /**
     * 获取蜗牛点
     */
    private void getWoNiuDian() {
        // Fetches the coin balance on a worker thread. A network failure or non-2xx response
        // leaves the label unchanged; "snailcoin-not-exists" still sends code 5 so the label shows
        // the current value, 0.00 when no balance was loaded.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String user = CacheUtils.getString(ServicePayActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                map.put("device", "ANDROID");
                try {
                    String url = Httputil.baseurl + "/snail/v1/coin/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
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
                                    switch (jsonObject.optString("message")) {
                                        case "OK":
                                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                                            // Written before sending code 5 so the Handler reads
                                            // the new balance.
                                            woniudian = jsonResult.optLong("coins");
                                            handler.sendEmptyMessage(5);
                                            break;
                                        case "snailcoin-not-exists":
                                            handler.sendEmptyMessage(5);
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
     * 选择支付方式
     */
    private void setChoice() {
        // Each block sets exactly one icon to selected and the others to unselected; if no flag is
        // true the icons keep their previous state. The button text is the same for every channel.
        if (isweixin) {
            ivWeixin.setImageResource(R.drawable.choice_yes);
            ivZhifubao.setImageResource(R.drawable.choice_no);
            ivWoniuwall.setImageResource(R.drawable.choice_no);
            iv_woniudianshu.setImageResource(R.drawable.choice_no);
            btSure.setText(getResources().getString(R.string.sure_pay));
        }
        if (isZhifubao) {
            ivWeixin.setImageResource(R.drawable.choice_no);
            ivZhifubao.setImageResource(R.drawable.choice_yes);
            ivWoniuwall.setImageResource(R.drawable.choice_no);
            iv_woniudianshu.setImageResource(R.drawable.choice_no);
            btSure.setText(getResources().getString(R.string.sure_pay));
        }
        if (isSnailWall) {
            ivWeixin.setImageResource(R.drawable.choice_no);
            ivZhifubao.setImageResource(R.drawable.choice_no);
            ivWoniuwall.setImageResource(R.drawable.choice_yes);
            iv_woniudianshu.setImageResource(R.drawable.choice_no);
            btSure.setText(getResources().getString(R.string.sure_pay));
        }
    }

    /**
     * 发送支付请求信息给服务器
     *
     * @param paytype 支付类型 支付宝，微信，私有货币
     */
    private void sentPayInfo(final String paytype) {
        // Creates a coin-wallet order (or a Ping++ charge for other channels) with 2-second
        // connect, read and write timeouts. The HUD shown here is cleared by whichever Handler
        // code the response produces; an encoding error while building the body sends no code.
        svProgressHUD.showWithStatus(getResources().getString(R.string.zhifuzhong));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String userId = CacheUtils.getString(ServicePayActivity.this, "LOGIN_USER", "default");
                    String url = Httputil.baseurl + "/snail/v1/pay/create";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "VIP");
                    jsonObject.put("unique", unique);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(userId)) {
                        userId = "";
                    }
                    map.put("user", userId);
                    map.put("subject", "我要VIP");
                    map.put("body", "去广告");
                    map.put("channel", paytype);
                    map.put("device", "ANDROID");
                    // The promo code and order type travel as a JSON string inside one form field.
                    map.put("extras", jsonObject.toString());
                    try {
                        RequestBody body = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        final Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();
                        httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                final String result = response.body().string();
                                Log.e("TAG", "支付接口回调：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.getInt("status");
                                    String message = jsonObject.getString("message");
                                    // Only status 200 with message "OK" counts as accepted; any
                                    // other reply or unparsable JSON becomes code 1, except
                                    // "insufficient-balance", which becomes code 4.
                                    if (status == 200 && message.equals("OK")) {
                                        if (paytype.equals(CHANNEL_WONIU)) {//蜗牛币支付直接发送3，不调用ping++的sdk
                                            handler.sendEmptyMessage(3);
                                        } else {//调用ping++的sdk
                                            // Kept in the field so onActivityResult can pass it to
                                            // getTruePayResult after the SDK screen returns.
                                            charge = jsonObject.getString("charge");
                                            Intent intent = new Intent(ServicePayActivity.this, PaymentActivity.class);
                                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                                            // The SDK result comes back to onActivityResult under
                                            // this request code; code 2 then hides the HUD while
                                            // the SDK screen is up.
                                            startActivityForResult(intent, Pingpp.REQUEST_CODE_PAYMENT);
                                            handler.sendEmptyMessage(2);
                                        }
                                    } else if ("insufficient-balance".equals(message)) {
                                        handler.sendEmptyMessage(4);
                                    } else {
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(1);
                                }

                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK leads to a server query, and the verdict comes from that query rather
        // than from the returned extras; other outcomes produce no Handler message.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                getTruePayResult(charge);
            }
        }
    }

    String charge;

    /**
     * Parses orderNo out of the stored charge JSON and asks the server for the order's real state.
     * 200/"OK" sends code 3, any other reply or a network failure sends code 1; a parse failure of
     * the reply is only logged.
     */
    private void getTruePayResult(final String charge) {
        Log.e("TAG", "getTruePayResult: 请求真正的支付结果");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject chargeObject = new JSONObject(charge);
                    String orderno = chargeObject.getString("orderNo");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", "VIP");
                    map.put("orderId", orderno);
                    try {
                        String url = Httputil.baseurl + "/snail/v1/pay/query" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                        httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request request = new Request.Builder()
                                .url(url)
                                .get()
                                .build();
                        httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                String result = response.body().string();
                                Log.e("TAG", "真正的支付结果:" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");

                                    if (status == 200 && message.equals("OK")) {
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

        thread.start();
    }

    /**
     * 显示支付结果
     */
    private void showPayResult() {
        // Reads the user record stored under the cached login id to show the name; the dialog is
        // only built after a confirmed payment.
        final String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder()
                .where(IDreamUserDao.Properties.Unique.eq(unique))
                .list().get(0);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView so the AlertDialog's own layout is installed first
        // and then replaced by the inflated view, sized to the full display.
        dialog.show();
        Display dis = getWindowManager().getDefaultDisplay();
        int width = dis.getWidth();
        int height = dis.getHeight();

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, param);
        HeadImage userHeader = (HeadImage) view.findViewById(R.id.userHeader);

        TextView username = (TextView) view.findViewById(R.id.username);

        if (iDreamUser != null) {
            String userName = iDreamUser.getUserName();
            // A null or empty stored name shows the empty_name string instead.
            if ((userName != null) && !StringUtils.isEmpty(userName)) {
                username.setText(userName);
            } else {
                username.setText(getResources().getString(R.string.empty_name));
            }
        }

        // The avatar is loaded only when the cached picture file exists; otherwise the layout's
        // default image stays.
        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        if (file.exists()) {
            userHeader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        }
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.point);
        Button bt_memeda = (Button) view.findViewById(R.id.bt_memeda);
        bt_memeda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // RESULT_OK tells the launching screen that the purchase went through before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with initAliPay and the EventBus registration in onCreate.
        mAlipay.removeMessage();
        EventBus.getDefault().unregister(this);
    }

    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);//微信开放平台的APPID
        iwxapi.registerApp(APP_ID);
    }

    /**
     * 初始化支付宝对象，和设置支付结果回掉
     */
    private void initAliPay() {
        // Alipay success never counts as final here: paySuccessful asks the server via
        // getRealResultFromNet, while payFailed sends code 1 straight away.
        mAlipay = AlipayUtils.getInstance();
        mAlipay.setPayBackListener(new AlipayUtils.PayBackListener() {
            @Override
            public void paySuccessful() {
                getRealResultFromNet();
            }

            @Override
            public void payFailed() {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 发送支付请求信息给服务器
     *
     * @param paytype 支付类型 支付宝，微信，私有货币
     */
    private void sentPayInfoNew(final String paytype) {
        // Creates a WeChat or Alipay order on the newer endpoint, with 2-second timeouts. The
        // reply carries the order number and a "map" of SDK parameters; the branch below passes
        // them on to the chosen SDK.
        svProgressHUD.showWithStatus(getResources().getString(R.string.zhifuzhong));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String userId = CacheUtils.getString(ServicePayActivity.this, "LOGIN_USER", "default");
                    String url = Httputil.baseurl + "/snail/v1/pay/aw/create";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "VIP");
                    jsonObject.put("unique", unique);
                    HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(userId)) {
                        userId = "";
                    }
                    map.put("user", userId);
                    map.put("subject", "我要VIP");
                    map.put("body", "去广告");
                    map.put("channel", paytype);
                    map.put("device", "ANDROID");
                    map.put("extras", jsonObject.toString());
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    try {
                        RequestBody body = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        final Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();
                        httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                final String result = response.body().string();
                                Log.e("TAG", "支付接口回调：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.getInt("status");
                                    String message = jsonObject.getString("message");
                                    if (status == 200 && "OK".equals(message)) {
                                        if (CHANNEL_ALIPAY.equals(paytype)) {
                                            // orderNo is stored before the SDK starts so the later
                                            // result query can name the order.
                                            orderNo = jsonObject.getString("orderNo");
                                            JSONObject map = jsonObject.getJSONObject("map");
                                            String orderInfo = map.getString("orderString");
                                            // orderString from the server is handed unchanged to
                                            // AlipayUtils; the outcome arrives through the
                                            // listener set in initAliPay.
                                            mAlipay.pay(orderInfo, ServicePayActivity.this);
                                            handler.sendEmptyMessage(2);
                                        } else if (CHANNEL_WECHAT.equals(paytype)) {
                                            orderNo = jsonObject.getString("orderNo");
                                            JSONObject map = jsonObject.getJSONObject("map");
                                            // Each PayReq field is copied from the lower-case key
                                            // of the same meaning in "map"; missing keys become
                                            // empty strings because optString is used.
                                            req = new PayReq();
                                            req.appId = map.optString("appid");
                                            req.partnerId = map.optString("partnerid");
                                            req.prepayId = map.optString("prepayid");
                                            req.packageValue = map.optString("package");
                                            req.nonceStr = map.optString("noncestr");
                                            req.timeStamp = map.optString("timestamp");
                                            req.sign = map.optString("sign");
                                            // sendReq is left to Handler case 6 so it runs on the
                                            // main thread and can update the HUD.
                                            handler.sendEmptyMessage(6);
                                        }
                                    } else if (406 == status && "user-not-exists".equals(message)) {
                                        handler.sendEmptyMessage(1);
                                    } else if (406 == status && "invalid-extras".equals(message)) {
                                        handler.sendEmptyMessage(1);
                                    } else if ("insufficient-balance".equals(message)) {
                                        handler.sendEmptyMessage(4);
                                    } else {
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(1);
                                }

                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Shared by the Alipay listener and the WeChat event: asks the server for the state of
     * orderNo. 200/"OK" sends code 3; a network failure, any other reply or a parse error sends
     * code 1.
     */
    private void getRealResultFromNet() {

        Log.e("TAG", "getTruePayResult: 请求真正的支付结果" + orderNo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "VIP");
                map.put("orderId", orderNo);
                try {
                    String url = Httputil.baseurl + "/snail/v1/pay/aw/query" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String result = response.body().string();
                            Log.e("TAG", "真正的支付结果:" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int status = jsonObject.optInt("status");
                                String message = jsonObject.optString("message");
                                if (status == 200 && message.equals("OK")) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(1);
                            }

                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*EventBus 获取微信支付回调结果*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayResultEvent event) {
        Log.e("resp.errCode=" + event.getResultCode());
        // A result code of 0 means the WeChat client reported success, which is still checked
        // against the server; any other code fails at once.
        if (event.getResultCode() == 0) {
            getRealResultFromNet();
        } else {
            handler.sendEmptyMessage(1);
        }
    }


}
