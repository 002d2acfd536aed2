/*
 * Lets the user pay for a single track or a whole album, or redeem a code, then marks the matching
 * local Berceuse rows as paid and returns RESULT_OK with buy_type to the caller. onCreate reads
 * the purchase details from the launching intent. The confirm button starts an order request on a
 * background thread through OkHttp. The server's reply either opens a payment channel
 * (mAlipay.pay, or iwxapi.sendReq through handler message 6) or marks the rows as already bought.
 * Channel results arrive through the AlipayUtils PayBackListener or an EventBus WXPayResultEvent,
 * and both call getRealResultFromNet to confirm the order with the server before the rows are
 * updated. Background callbacks reach the UI only by posting numbered messages to handler, and the
 * mode flags, orderNo and req are shared between those threads and the main thread.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.alipay.AlipayUtils;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.wxapi.WXPayResultEvent;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for every interaction: onClick handles the five clickable
 * views, the TextWatcher methods regroup the redemption code into blocks of four, and
 * onFocusChange switches into code-redemption mode when the code field gains focus.
 */
public class PayInfoActivity extends Activity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    // 支付的渠道
    private static final String CHANNEL_WECHAT = "wx";
    /**
     * These channel codes are sent as the "channel" field of the order request. sentPayInfoNew
     * compares paytype against them to decide which payment SDK the create response is handed to.
     */
    private static final String CHANNEL_ALIPAY = "alipay";

    private LinearLayout ll_pay;
    private ImageView ib_back;

    private TextView tv_music_price;
    private ImageView iv_music_icon;
    private TextView music_name;
    private TextView music_author;

    private RelativeLayout weixin_zhifu;
    private ImageView iv_weixin;
    private RelativeLayout zhifubao_zhifu;
    private ImageView iv_zhifubao;
    private Button bt_true;
    private EditText et_duihuanma;

    /**
     * These are the mode flags. The initial state selects the wx channel, and onClick and
     * onFocusChange always assign all three together, so exactly one is true at a time. bt_true
     * and setChoice branch on each flag separately.
     */
    boolean isweixin = true;
    boolean isZhifubao = false;
    boolean isDuihuanma = false;
    /**
     * Charge JSON saved by paycallback. getTruePayResult parses it again to read orderNo after the
     * payment activity returns.
     */
    String charge;
    /**
     * The launching intent is kept so that bindViews and the background threads in sentDuiHuanMa
     * can re-read its extras.
     */
    Intent intent;
    String musicId;
    String musicName;
    /**
     * Compared with "SINGLE" or "PACK" through buyType.equals in many places, so the launching
     * intent must supply buy_type. Any value other than "SINGLE" is sent as an album order by the
     * create requests.
     */
    String buyType;
    String albumId;

    SVProgressHUD svProgressHUD;
    InputMethodManager imm;
    /**
     * While true, onTextChanged regroups the code field's text into blocks of four characters.
     */
    public boolean isTel = true;//电话号码
    /**
     * Separator placed between the four-character blocks. sentDuiHuanMa strips it again before
     * sending the code.
     */
    private String addString = " ";
    /**
     * Re-entry guard for onTextChanged. The setText call inside that method triggers the watcher
     * again, and this flag turns the nested call into a no-op.
     */
    private boolean isRun = false;
    /**
     * Holds the boolean returned by iwxapi.sendReq in handler case 6.
     */
    boolean isSuccess;
    /**
     * Built on the OkHttp callback thread from the create response's "map" object, then read on
     * the main thread by handler case 6. It is assigned before message 6 is posted.
     */
    private PayReq req;
    private IWXAPI iwxapi;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private AlipayUtils mAlipay;
    /**
     * Order number from the latest successful create response. getRealResultFromNet queries it,
     * and it stays empty until a create call succeeds.
     */
    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent is stored before bindViews, which reads the price, names and singer
        // from it. setChoice needs the icons that bindViews finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_info);
        // Makes the window background transparent.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        intent = getIntent();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        musicId = intent.getStringExtra("music_id");
        musicName = intent.getStringExtra("music_name");
        buyType = intent.getStringExtra("buy_type");
        albumId = intent.getStringExtra("albumId");
        isSuccess = false;
        bindViews();
        setListener();
        setChoice();
        // The HUD is created here, after setChoice. setChoice does not use it, but onClick,
        // onFocusChange and handler do.
        svProgressHUD = new SVProgressHUD(this);
        initAliPay();
        regToWx();
        // Registers onEventMainThread for WXPayResultEvent. onDestroy undoes this registration.
        EventBus.getDefault().register(this);
    }


    /**
     * 监听
     */
    private void setListener() {
        // All five views share the single onClick below. A tap on ll_pay only hides the keyboard.
        ib_back.setOnClickListener(this);
        weixin_zhifu.setOnClickListener(this);
        zhifubao_zhifu.setOnClickListener(this);
        bt_true.setOnClickListener(this);
        ll_pay.setOnClickListener(this);
        // The watcher formats the code as it is typed. The focus listener switches into code mode,
        // or refuses it when buying an album.
        et_duihuanma.addTextChangedListener(this);
        et_duihuanma.setOnFocusChangeListener(this);
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
        ib_back = (ImageView) findViewById(R.id.ib_back);

        tv_music_price = (TextView) findViewById(R.id.tv_music_price);
        // The price is shown exactly as the caller formatted it in the music_price extra.
        tv_music_price.setText(intent.getStringExtra("music_price"));
        iv_music_icon = (ImageView) findViewById(R.id.iv_music_icon);
        music_name = (TextView) findViewById(R.id.music_name);
        et_duihuanma = (EditText) findViewById(R.id.et_duihuanma);

        // Picks which name extra to display from the cached LANGUAGE, which defaults to "zh". For
        // example, "ja" shows music_htname, while "en" or any unlisted value such as "fr" shows
        // music_enname.
        String language = CacheUtils.getString(this,"LANGUAGE","zh");
        if(language.equals("zh")){
                music_name.setText(intent.getStringExtra("music_name"));
        }else if(language.equals("en")){
            music_name.setText(intent.getStringExtra("music_enname"));
        }else if(language.equals("zh_TW")||language.equals("ja")||language.equals("ko")){
            music_name.setText(intent.getStringExtra("music_htname"));
        }else {
            music_name.setText(intent.getStringExtra("music_enname"));
        }

        music_author = (TextView) findViewById(R.id.music_author);
        music_author.setText(intent.getStringExtra("music_singer"));

        weixin_zhifu = (RelativeLayout) findViewById(R.id.weixin_zhifu);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        zhifubao_zhifu = (RelativeLayout) findViewById(R.id.zhifubao_zhifu);
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        bt_true = (Button) findViewById(R.id.bt_true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Choosing a channel leaves code mode. The code text is cleared, which runs
            // onTextChanged on an empty string and leaves it empty. Focus is then dropped, the
            // keyboard hidden, and the radio icons redrawn.
            case R.id.weixin_zhifu://微信支付
                isweixin = true;
                isZhifubao = false;
                isDuihuanma = false;
                et_duihuanma.setText("");
                et_duihuanma.clearFocus();
                hideKeyboare(et_duihuanma);
                setChoice();
                break;
            case R.id.zhifubao_zhifu://支付宝支付
                isZhifubao = true;
                isweixin = false;
                isDuihuanma = false;
                et_duihuanma.setText("");
                et_duihuanma.clearFocus();
                hideKeyboare(et_duihuanma);
                setChoice();
                break;

            case R.id.bt_true://确认支付
                // A request is dispatched only when NetUtils reports a connection. Otherwise the
                // HUD shows the no_net message.
                if (NetUtils.isNetworkConnected(this)) {
                    // The three flags are tested independently, and since exactly one is true, one
                    // request thread starts per tap.
                    if (isweixin)
                    {
                        sentPayInfoNew(CHANNEL_WECHAT);
                    }
                    if (isZhifubao)
                    {
                        sentPayInfoNew(CHANNEL_ALIPAY);
                    }
                    if (isDuihuanma)
                    {
                        sentDuiHuanMa();
                    }
                    // The progress HUD is shown after the thread starts. Later handler messages
                    // dismiss it (2, 3, or 6 on success) or replace it with an info or error
                    // message (1, 4, 5, or 6 on failure).
                    svProgressHUD.showWithStatus(getResources().getString(R.string.zhifuzhong));
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.ll_pay:
                hideKeyboare(et_duihuanma);
                break;
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 发起兑换请求
     */
    private void sentDuiHuanMa() {
        // The whole request is built on a new thread and enqueued. Its callback runs on an OkHttp
        // worker thread, so every outcome goes back to the UI through handler.
        new Thread() {
            @Override
            public void run() {
                // If no user is cached, the literal "default" is sent as the user here, whereas
                // sentPayInfoNew replaces it with an empty string.
                String userunique = CacheUtils.getString(PayInfoActivity.this, "LOGIN_USER", "default");
                final String musicId = intent.getStringExtra("music_id");
                String musicName = intent.getStringExtra("music_name");
                String url = Httputil.baseurl + "/snail/v1/redeem/exchange";
                // Removes the block separators that onTextChanged inserted, so "ABCD EFGH IJ" is
                // sent as "ABCDEFGHIJ".
                String code = et_duihuanma.getText().toString().replace(" ", "").trim();
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", userunique);
                map.put("redeemId", musicId);
                map.put("device", "ANDROID");
                map.put("code", code);
                try {
                    RequestBody body = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(body).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.e("TAG", "onResponse: jinpinmusic" + e.toString());
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String result = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int status = jsonObject.optInt("status");
                                String message = jsonObject.optString("message");
                                // On success, local rows are matched by music_name rather than by
                                // id. Each match is set to payed=1, saved, and reported to
                                // SensorsUtils with pay type "code", and message 3 then closes the
                                // screen.
                                if (status == 200 && message.equals("OK")) {
                                    String musicName = intent.getStringExtra("music_name");
                                    List<Berceuse> jinpin = SleepDaoFactory.berceuseDao.queryBuilder()
                                            .where(BerceuseDao.Properties.Muicname.eq(musicName))
                                            .list();
                                    for (int i = 0; i < jinpin.size(); i++) {
                                        Berceuse jinpinmusic = jinpin.get(i);
                                        Log.e("TAG", "onResponse: jinpinmusic" + jinpinmusic);
                                        jinpinmusic.setPayed(1);
                                        SleepDaoFactory.berceuseDao.update(jinpinmusic);
                                        String payType = "code";
                                        SensorsUtils.Buyshoppinginfo(PayInfoActivity.this,"music",musicName,payType,"success","exchange",jinpinmusic.getPrice());
                                    }
                                    handler.sendEmptyMessage(3);
                                } else if (message.equals("code-not-exists")) {
                                    handler.sendEmptyMessage(4);
                                } else if (message.equals("code-has-expired")) {
                                    handler.sendEmptyMessage(5);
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
        }.start();

    }

    /**
     * 加载支付的信息
     */
    private void sentPayInfo(final String paytype) {
        // Posts to the order/create endpoint, and paycallback handles the reply. A "SINGLE"
        // purchase sends single=musicId with musicName as the subject; any other buyType sends
        // album=albumId instead.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String userunique = CacheUtils.getString(PayInfoActivity.this, "LOGIN_USER", "default");
                String url = Httputil.baseurl + "/snail/v1/order/create";
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                try {
                    RequestBody body = null;
                    if (buyType.equals("SINGLE")) {
                        HashMap<String, Object> mapSingle = new HashMap<>();
                        mapSingle.put("user", userunique);
                        mapSingle.put("type", buyType);
                        mapSingle.put("single", musicId);
                        mapSingle.put("subject", musicName);
                        mapSingle.put("body", "我想买这首歌");
                        mapSingle.put("channel", paytype);
                        mapSingle.put("device", "ANDROID");
                        body = Httputil.getRequestBody(SnailApplication.getContext(), mapSingle);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("user", userunique);
                        map.put("album", albumId);
                        map.put("subject", "我要买专辑");
                        map.put("body", "我想买这首歌");
                        map.put("type", buyType);
                        map.put("channel", paytype);
                        map.put("device", "ANDROID");
                        body = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    }
                    Request request = new Request.Builder().url(url).post(body).build();
                    // paycallback runs on an OkHttp worker thread. It starts PaymentActivity and
                    // posts to handler instead of touching views itself.
                    httpClient.newCall(request).enqueue(paycallback);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 支付
     */

    com.squareup.okhttp.Callback paycallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // Only logs the failure. No handler message is posted, so the HUD is not changed here.
            Log.e("TAG", "onFailure: 失败");
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String result = response.body().string();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                // On OK, the charge is kept for getTruePayResult and passed to the Ping++
                // PaymentActivity. Its result comes back in onActivityResult under
                // REQUEST_CODE_PAYMENT, and message 2 drops the HUD meanwhile.
                if (status == 200 && message.equals("OK")) {
                    charge = jsonObject.getString("charge");
                    Intent intent = new Intent(PayInfoActivity.this, com.pingplusplus.android.PaymentActivity.class);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                    startActivityForResult(intent, com.pingplusplus.android.Pingpp.REQUEST_CODE_PAYMENT);
                    handler.sendEmptyMessage(2);
                } else if (message.equals("single-has-purchased")) {
                    List<Berceuse> list = SleepDaoFactory.berceuseDao.queryBuilder()
                            .where(BerceuseDao.Properties.UniqueID.eq(musicId))
                            .list();
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Berceuse jinpinmusic = list.get(i);
                            Log.e("TAG", "onResponse: jinpinmusic" + jinpinmusic);
                            jinpinmusic.setPayed(1);
                            SleepDaoFactory.berceuseDao.update(jinpinmusic);
                            // The analytics pay type defaults to wx and becomes alipay only while
                            // isZhifubao is set.
                            String payType = CHANNEL_WECHAT;
                            if (isZhifubao) {
                                payType = CHANNEL_ALIPAY;
                            }
                            SensorsUtils.Buyshoppinginfo(PayInfoActivity.this,"music",jinpinmusic.getMuicname(),payType,"success","null",jinpinmusic.getPrice());
                        }
                    }
                    handler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 支付页面返回处理
         */
        if (requestCode == com.pingplusplus.android.Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK continues, and any other resultCode leaves the screen as it is. data
            // and its extras are dereferenced without a check, so this path expects them to be
            // present.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                // Confirms with the server using the charge saved by paycallback, not the values
                // returned by the payment activity.
                getTruePayResult(charge);
            }
        }
    }

    /**
     * 获取支付成功的结果
     *
     * @param charge
     */
    private void getTruePayResult(final String charge) {
        Log.e("TAG", "getTruePayResult: 请求真正的支付结果");
        // On a worker thread, reads orderNo from the charge JSON and sends a GET to order/query
        // with the parameters built by Httputil.getRequestParams. truepaycallback handles the
        // answer. If orderNo is missing, the JSONException is printed and no request is sent.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(charge);
                    final String orderno = jsonObject.getString("orderNo");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("orderId", orderno);
                    try {
                        String url = Httputil.baseurl + "/snail/v1/order/query"
                                + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                        Request request = new Request.Builder().url(url).get().build();
                        httpClient.newCall(request).enqueue(truepaycallback);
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

    com.squareup.okhttp.Callback truepaycallback = new com.squareup.okhttp.Callback() {
        // A network failure here posts no message and leaves the HUD untouched.
        @Override
        public void onFailure(Request request, IOException e) {

        }

        @Override
        public void onResponse(Response response) throws IOException {
            String result = response.body().string();
            Log.e("TAG", "真正的支付结果success:" + result);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                int status = jsonObject.optInt("status");
                String message = jsonObject.optString("message");
                // A confirmed PACK order marks every row whose Zhuanjiid equals albumId. Any other
                // buyType marks rows whose UniqueID equals musicId. Both paths then post 3, even
                // when no row matched.
                if (status == 200 && message.equals("OK")) {
                    if (buyType.equals("PACK")) {
                        List<Berceuse> list = SleepDaoFactory.berceuseDao.queryBuilder()
                                .where(BerceuseDao.Properties.Zhuanjiid.eq(albumId))
                                .list();
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                Berceuse jinpinmusic = list.get(i);
                                Log.e("TAG", "onResponse: jinpinmusic" + jinpinmusic.getMuicname());
                                jinpinmusic.setPayed(1);
                                SleepDaoFactory.berceuseDao.update(jinpinmusic);
                                String payType = CHANNEL_WECHAT;
                                if (isZhifubao) {
                                    payType = CHANNEL_ALIPAY;
                                }
                                SensorsUtils.Buyshoppinginfo(PayInfoActivity.this,"music",jinpinmusic.getMuicname(),payType,"success","null",jinpinmusic.getPrice());
                            }
                        }
                        handler.sendEmptyMessage(3);
                    } else {
                        List<Berceuse> list = SleepDaoFactory.berceuseDao.queryBuilder()
                                .where(BerceuseDao.Properties.UniqueID.eq(musicId))
                                .list();
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                Berceuse jinpinmusic = list.get(i);
                                Log.e("TAG", "onResponse: jinpinmusic" + jinpinmusic);
                                jinpinmusic.setPayed(1);
                                SleepDaoFactory.berceuseDao.update(jinpinmusic);
                                String payType = CHANNEL_WECHAT;
                                if (isZhifubao) {
                                    payType = CHANNEL_ALIPAY;
                                }
                                SensorsUtils.Buyshoppinginfo(PayInfoActivity.this,"music",jinpinmusic.getMuicname(),payType,"success","null",jinpinmusic.getPrice());
                            }
                        }
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 异步发送消息，主线程执行
     */
    Handler handler = new Handler() {
        // The Handler is built without a Looper argument while the activity is being constructed,
        // so it binds to the main thread and handleMessage may touch views. Codes: 1 failure, 2
        // hide HUD, 3 success and finish, 4 unknown code, 5 expired code, 6 launch the wx payment.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://取消进度条
                    svProgressHUD.dismiss();
                    break;
                // Besides showing pay_nosuccess, this looks up the same rows a success would mark
                // (by album for PACK, otherwise by UniqueID) and reports one "fail" event per row.
                // The name reported is the one displayed, and the pay type becomes "code" in
                // redemption mode. If no rows match, nothing is reported.
                case 1://支付失败
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.pay_nosuccess));
                    List<Berceuse> list = null;
                    if (buyType.equals("PACK")) {
                        list = SleepDaoFactory.berceuseDao.queryBuilder()
                                .where(BerceuseDao.Properties.Zhuanjiid.eq(albumId))
                                .list();
                    } else {

                        list = SleepDaoFactory.berceuseDao.queryBuilder()
                                .where(BerceuseDao.Properties.UniqueID.eq(musicId))
                                .list();
                    }
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Berceuse jinpinmusic = list.get(i);
                            String payType = CHANNEL_WECHAT;
                            if (isZhifubao) {
                                payType = CHANNEL_ALIPAY;
                            }
                            if (isDuihuanma)
                            {
                                payType = "code";
                            }
                            SensorsUtils.Buyshoppinginfo(PayInfoActivity.this,"music",music_name.getText().toString(),payType,"fail","null",jinpinmusic.getPrice());
                        }
                    }
                    break;
                case 3://购买成功，返回结果
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    // The caller receives RESULT_OK with buy_type so it can tell a single purchase
                    // from an album purchase. The HUD is dismissed only if it is still showing.
                    Intent intent = new Intent();
                    intent.putExtra("buy_type", buyType);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 4:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.code_errer));
                    break;
                case 5:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.code_shixiao));
                    break;
                // Sends the PayReq that sentPayInfoNew filled in. If sendReq returns true, the HUD
                // goes away and the outcome is handled later in onEventMainThread. If it returns
                // false, the weijiance_weixin error string is shown.
                case 6://调起微信支付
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
     * Redraws the two channel icons from the flags. In code mode both show choice_no, because
     * redemption has no icon of its own.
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
        if (isDuihuanma) {
            iv_zhifubao.setImageResource(R.drawable.choice_no);
            iv_weixin.setImageResource(R.drawable.choice_no);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("tag", "onTextChanged()之前");
        //标志位为true就不重新让账号变了
        if (isRun) {
            isRun = false;//将标志位改为false不执行
        } else {
            isRun = true;
            Log.i("tag", "onTextChanged()");
            if (isTel) {
                String finalString = "";
                int index = 0;
                // Old separators are removed before regrouping, so running the formatter again on
                // its own output gives the same text.
                String telString = s.toString().replace(" ", "");

                if (4 < telString.length()) {
                    finalString += telString.substring(index, 4) + addString;
                    index += 4;
                }
                while (index + 4 < telString.length()) {
                    finalString += telString.substring(index, index + 4) + addString;
                    index += 4;
                }
                finalString += telString.substring(index, telString.length());
                et_duihuanma.setText(finalString);
                // The cursor goes to the end of the formatted text, but never past position 15. A
                // 16-character code becomes 19 characters long, and the cursor lands at 15.
                if (finalString.length() > 15) {
                    et_duihuanma.setSelection(15);
                } else {
                    et_duihuanma.setSelection(finalString.length());
                }
            }

        }

    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    /**
     * Hides the soft keyboard for the window that the given view belongs to, using the
     * InputMethodManager fetched in onCreate.
     */
    public void hideKeyboare(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!buyType.equals("PACK")) {
                et_duihuanma.setFocusable(true);
                isweixin = false;
                isZhifubao = false;
                isDuihuanma = true;
                setChoice();
            } else {
                et_duihuanma.setFocusable(false);
                svProgressHUD.showInfoWithStatus(getResources().getString(R.string.wufa_duihuan));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAlipay.removeMessage();
        EventBus.getDefault().unregister(this);
    }

    private void regToWx() {
        // Creates the wx API object with signature checking enabled and registers APP_ID. handler
        // case 6 later uses it to send the PayReq.
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        iwxapi.registerApp(APP_ID);

    }

    //初始化支付宝支付
    private void initAliPay() {
        // AlipayUtils is obtained through getInstance, and the listener set here routes its
        // outcome. paySuccessful confirms the order with the server through getRealResultFromNet,
        // and payFailed posts the failure message.
        mAlipay = AlipayUtils.getInstance();
        mAlipay.setPayBackListener(new AlipayUtils.PayBackListener() {
            @Override
            public void paySuccessful() {
                //支付后，再次确认是否成功
                getRealResultFromNet();
            }

            @Override
            public void payFailed() {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 加载支付的信息
     */
    private void sentPayInfoNew(final String paytype) {
        // Posts to order/aw/create on a worker thread. The body matches sentPayInfo's, except that
        // a cached user of "default" is replaced by an empty string. The reply decides between
        // launching a payment SDK, treating the track as already bought, or failing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userunique = CacheUtils.getString(PayInfoActivity.this, "LOGIN_USER", "default");
                String url = Httputil.baseurl + "/snail/v1/order/aw/create";
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                try {
                    RequestBody body = null;
                    if (buyType.equals("SINGLE")) {
                        HashMap<String, Object> mapSingle = new HashMap<>();
                        if ("default".equals(userunique)) {
                            userunique = "";
                        }
                        mapSingle.put("user", userunique);
                        mapSingle.put("type", buyType);
                        mapSingle.put("single", musicId);
                        mapSingle.put("subject", musicName);
                        mapSingle.put("body", "我想买这首歌");
                        mapSingle.put("channel", paytype);
                        mapSingle.put("device", "ANDROID");
                        body = Httputil.getRequestBody(SnailApplication.getContext(), mapSingle);
                    } else {
                        HashMap<String, Object> mapAlbum = new HashMap<>();
                        if ("default".equals(userunique)) {
                            userunique = "";
                        }
                        mapAlbum.put("user", userunique);
                        mapAlbum.put("album", albumId);
                        mapAlbum.put("subject", "我要买专辑");
                        mapAlbum.put("body", "我想买这首歌");
                        mapAlbum.put("type", buyType);
                        mapAlbum.put("channel", paytype);
                        mapAlbum.put("device", "ANDROID");
                        body = Httputil.getRequestBody(SnailApplication.getContext(), mapAlbum);
                    }
                    Request request = new Request.Builder().url(url).post(body).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.e("TAG", "onFailure: 失败");
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String result = response.body().string();
                            com.brararen.idream.Myutils.Log.e("TAG", "支付接口回调：" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                if (status == 200 && message.equals("OK")) {
                                    // For alipay, orderNo is saved first so that paySuccessful can
                                    // query it. map.orderString is then handed to mAlipay.pay and
                                    // the HUD is hidden. A missing field throws JSONException,
                                    // which posts 1.
                                    if (CHANNEL_ALIPAY.equals(paytype)) {
                                        orderNo = jsonObject.getString("orderNo");
                                        String orderInfo = jsonObject.getJSONObject("map").getString("orderString");
                                        mAlipay.pay(orderInfo, PayInfoActivity.this);
                                        handler.sendEmptyMessage(2);//关闭进度条
                                    } else if (CHANNEL_WECHAT.equals(paytype)) {
                                        // For wx, the PayReq fields are copied from "map" with
                                        // optString, so a missing key becomes an empty string
                                        // rather than an error. Message 6 sends the request on the
                                        // main thread.
                                        orderNo = jsonObject.getString("orderNo");
                                        JSONObject map = jsonObject.getJSONObject("map");
                                        req = new PayReq();
                                        req.appId = map.optString("appid");
                                        req.partnerId = map.optString("partnerid");
                                        req.prepayId = map.optString("prepayid");
                                        req.packageValue = map.optString("package");
                                        req.nonceStr = map.optString("noncestr");
                                        req.timeStamp = map.optString("timestamp");
                                        req.sign = map.optString("sign");
                                        handler.sendEmptyMessage(6);
                                    }
                                } else if (message.equals("single-has-purchased")) {
                                    List<Berceuse> list = SleepDaoFactory.berceuseDao.queryBuilder()
                                            .where(BerceuseDao.Properties.UniqueID.eq(musicId))
                                            .list();
                                    if (list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            Berceuse jinpinmusic = list.get(i);
                                            Log.e("TAG", "onResponse: jinpinmusic" + jinpinmusic);
                                            jinpinmusic.setPayed(1);
                                            SleepDaoFactory.berceuseDao.update(jinpinmusic);
                                            String payType = CHANNEL_WECHAT;
                                            if (isZhifubao) {
                                                payType = CHANNEL_ALIPAY;
                                            }
                                            SensorsUtils.Buyshoppinginfo(PayInfoActivity.this,"music",jinpinmusic.getMuicname(),payType,"success","null",jinpinmusic.getPrice());
                                        }
                                    }
                                    handler.sendEmptyMessage(3);
                                } else if (status == 406 && "user-not-exists".equals(message)) {
                                    handler.sendEmptyMessage(1);
                                } else if (status == 406 && "cradlealbum-not-exists".equals(message)) {
                                    handler.sendEmptyMessage(1);
                                } else if (status == 406 && "cradlesingle-not-exists".equals(message)) {
                                    handler.sendEmptyMessage(1);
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
            }
        }).start();
    }

    /**
     * 获取最终支付结果
     */
    private void getRealResultFromNet() {
        // Depends on orderNo having been stored by sentPayInfoNew. If no create call has
        // succeeded, the empty string is queried.
        com.brararen.idream.Myutils.Log.e("TAG", "getTruePayResult: 请求真正的支付结果" + orderNo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, Object> map = new HashMap<>();
                map.put("orderId", orderNo);
                try {
                    String url = Httputil.baseurl + "/snail/v1/order/aw/query"
                            + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // Connect, read and write timeouts of two seconds each are set on this client,
                    // so a slow confirmation reaches onFailure and message 1 quickly.
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String result = response.body().string();
                            com.brararen.idream.Myutils.Log.e("TAG", "真正的支付结果:" + result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                int status = jsonObject.optInt("status");
                                String message = jsonObject.optString("message");
                                // A confirmed order marks rows by album for PACK or by UniqueID
                                // otherwise, then posts 3. A reply that is not OK, a network
                                // failure, or any exception posts 1.
                                if (status == 200 && message.equals("OK")) {
                                    if (buyType.equals("PACK")) {
                                        List<Berceuse> list = SleepDaoFactory.berceuseDao.queryBuilder()
                                                .where(BerceuseDao.Properties.Zhuanjiid.eq(albumId))
                                                .list();
                                        if (list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                Berceuse jinpinmusic = list.get(i);
                                                Log.e("TAG", "onResponse: jinpinmusic" + jinpinmusic.getMuicname());
                                                jinpinmusic.setPayed(1);
                                                SleepDaoFactory.berceuseDao.update(jinpinmusic);
                                                String payType = CHANNEL_WECHAT;
                                                if (isZhifubao) {
                                                    payType = CHANNEL_ALIPAY;
                                                }
                                                SensorsUtils.Buyshoppinginfo(PayInfoActivity.this, "music", jinpinmusic.getMuicname(), payType, "success", "null", jinpinmusic.getPrice());
                                            }
                                        }
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        List<Berceuse> list = SleepDaoFactory.berceuseDao.queryBuilder()
                                                .where(BerceuseDao.Properties.UniqueID.eq(musicId))
                                                .list();
                                        if (list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                Berceuse jinpinmusic = list.get(i);
                                                Log.e("TAG", "onResponse: jinpinmusic" + jinpinmusic);
                                                jinpinmusic.setPayed(1);
                                                SleepDaoFactory.berceuseDao.update(jinpinmusic);
                                                String payType = CHANNEL_WECHAT;
                                                if (isZhifubao) {
                                                    payType = CHANNEL_ALIPAY;
                                                }
                                                SensorsUtils.Buyshoppinginfo(PayInfoActivity.this, "music", jinpinmusic.getMuicname(), payType, "success", "null", jinpinmusic.getPrice());
                                            }
                                        }
                                        handler.sendEmptyMessage(3);
                                    }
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

    /**
     * ThreadMode.MAIN delivers the event on the main thread. A result code of 0 triggers server
     * confirmation of orderNo, and any other code posts the failure message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayResultEvent event) {
        com.brararen.idream.Myutils.Log.e("resp.errCode=" + event.getResultCode());
        if (event.getResultCode() == 0) {               // 支付成功
            getRealResultFromNet();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

}
