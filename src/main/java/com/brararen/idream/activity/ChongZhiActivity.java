/*
 * Runs a top-up screen: the user picks one of six amounts and one of three payment channels, and
 * the confirm button posts a payment-creation request for that pair. For the "wx" and "alipay"
 * channels the server returns a charge, which is handed to the Ping++ PaymentActivity. When that
 * activity returns OK, the order number inside the charge is queried on the server to confirm the
 * payment, while the "woniu" channel is settled by the create call alone. Network work runs on
 * background threads and OkHttp callbacks, which report back only by posting integer codes to the
 * handler. The handler is the one place that updates the HUD and the banner image; a promotional
 * banner is fetched on start and opens its URL when tapped.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.ZhuMianBanner;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * pice, the three channel flags, charge and bannerBean make up the state shared between click
 * handling, background callbacks and onActivityResult.
 */
public class ChongZhiActivity extends Activity implements View.OnClickListener {

    /**
     * 支付宝渠道
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    /**
     * 微信渠道
     */
    private static final String CHANNEL_WECHAT = "wx";
    /**
     * 蜗牛墙
     */
    private static final String CHANNEL_WONIU = "woniu";

    private ImageView ivBack;
    private ImageView ivAdPic;
    /**
     * Six amount tiles; each tile click gives the clicked one the wndsc_dk_xz background and the
     * other five wndsc_dk.
     */
    private LinearLayout llPice6;
    private LinearLayout llPice12;
    private LinearLayout llPice30;
    private LinearLayout llPice45;
    private LinearLayout llPice60;
    private LinearLayout llPice98;
    /**
     * Each channel row pairs a clickable RelativeLayout with an ImageView that setChoice switches
     * between choice_yes and choice_no.
     */
    private RelativeLayout weixinZhifu;
    private ImageView ivWeixin;
    private RelativeLayout zhifubaoZhifu;
    private ImageView ivZhifubao;
    private RelativeLayout tiaozhanZhifu;
    private ImageView ivWoniuwall;
    private Button btSure;
    /**
     * Sent as "money" inside the extras; each tile stores 100 times the number in its id, so
     * ll_pice_45 gives 4500, and the default 600 matches ll_pice_6.
     */
    int pice = 600;
    /**
     * The initial values and every channel click keep exactly one of these three flags true, so
     * one confirm press sends one request.
     */
    boolean isweixin = true;
    boolean isZhifubao = false;
    boolean isSnailWall = false;
    SVProgressHUD svProgressHUD;//转圈提示
    /**
     * Written by the create-call callback and read later in onActivityResult to find the order
     * number; it holds the last charge received.
     */
    String charge;//charge 用于ping pay控件支付
    /**
     * Set by parseBannerJson on an OkHttp thread; it stays null until a banner parses, and both
     * the ad click and code 5 check for that.
     */
    ZhuMianBanner bannerBean;//广告数据bean

    /**
     * Built with no Looper argument while the Activity is constructed, so it handles messages on
     * the main thread; background code posts codes 1 to 5 here instead of touching views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Code 1: a failed create or query call, an HTTP failure, or a reply that
                    // cannot be parsed.
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.pay_nosuccess));
                    break;
                case 2:
                    // Code 2: the charge has been handed to PaymentActivity, so the spinner shown
                    // by the confirm button is removed.
                    svProgressHUD.dismiss();
                    break;
                case 3:
                    // Code 3 comes both from a woniu create and from a confirmed query; the
                    // spinner is dismissed first if it is still up.
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("充值成功");
                    break;
                case 4:
                    // Code 4: the create call answered with message insufficient-balance.
                    svProgressHUD.showInfoWithStatus("余额不足");
                    break;
                case 5:
                    // Code 5 follows only a reply with message OK; bannerBean can still be null
                    // there when the entities array was empty, and then the placeholder is shown.
                    if (bannerBean != null) {
                        // The same drawable serves as the placeholder while loading and as the
                        // error image if the load fails.
                        Glide.with(ChongZhiActivity.this)
                                .load(bannerBean.getImageUrl())
                                .dontAnimate()
                                .placeholder(R.drawable.banner_zwt_pic)
                                .error(R.drawable.banner_zwt_pic)
                                .into(ivAdPic);
                    } else {
                        ivAdPic.setImageResource(R.drawable.banner_zwt_pic);
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_zhi);
        // The HUD must exist before any click or handler message, because both use it directly.
        svProgressHUD = new SVProgressHUD(this);
        findViews();
        // Offline, the banner fetch is skipped, so bannerBean stays null and tapping the ad does
        // nothing.
        if(NetUtils.isNetworkConnected(this)){
            getBannerDatasFromNet();  // 请求充值的Banner数据
        }
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivAdPic = (ImageView) findViewById(R.id.iv_ad_pic);
        llPice6 = (LinearLayout) findViewById(R.id.ll_pice_6);
        llPice12 = (LinearLayout) findViewById(R.id.ll_pice_12);
        llPice30 = (LinearLayout) findViewById(R.id.ll_pice_30);
        llPice45 = (LinearLayout) findViewById(R.id.ll_pice_45);
        llPice60 = (LinearLayout) findViewById(R.id.ll_pice_60);
        llPice98 = (LinearLayout) findViewById(R.id.ll_pice_98);
        weixinZhifu = (RelativeLayout) findViewById(R.id.weixin_zhifu);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        zhifubaoZhifu = (RelativeLayout) findViewById(R.id.zhifubao_zhifu);
        ivZhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        tiaozhanZhifu = (RelativeLayout) findViewById(R.id.tiaozhan_zhifu);
        ivWoniuwall = (ImageView) findViewById(R.id.iv_woniuwall);
        btSure = (Button) findViewById(R.id.bt_sure);
        //注册监听
        ivBack.setOnClickListener(this);
        // The Activity itself is the single listener for every view; onClick tells them apart by
        // id.
        btSure.setOnClickListener(this);
        weixinZhifu.setOnClickListener(this);
        zhifubaoZhifu.setOnClickListener(this);
        tiaozhanZhifu.setOnClickListener(this);
        llPice6.setOnClickListener(this);
        llPice12.setOnClickListener(this);
        llPice30.setOnClickListener(this);
        llPice45.setOnClickListener(this);
        llPice60.setOnClickListener(this);
        llPice98.setOnClickListener(this);
        ivAdPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no effect.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.weixin_zhifu:
                // Each channel case clears the other two flags before setChoice, which keeps
                // exactly one flag true.
                isweixin = true;
                isZhifubao = false;
                isSnailWall = false;
                setChoice();
                break;
            case R.id.zhifubao_zhifu:
                isweixin = false;
                isZhifubao = true;
                isSnailWall = false;
                setChoice();
                break;
            case R.id.iv_ad_pic:
                // The banner's url goes into an implicit VIEW intent; startActivity throws
                // ActivityNotFoundException if no app can open it.
                if (bannerBean != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(bannerBean.getDownLoadUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
            case R.id.ll_pice_6:
                // Each tile case repaints all six tiles so only the clicked one carries the
                // selected background, then stores its amount.
                llPice6.setBackgroundResource(R.drawable.wndsc_dk_xz);
                llPice12.setBackgroundResource(R.drawable.wndsc_dk);
                llPice30.setBackgroundResource(R.drawable.wndsc_dk);
                llPice45.setBackgroundResource(R.drawable.wndsc_dk);
                llPice60.setBackgroundResource(R.drawable.wndsc_dk);
                llPice98.setBackgroundResource(R.drawable.wndsc_dk);
                pice = 600;
                break;
            case R.id.ll_pice_30:
                llPice6.setBackgroundResource(R.drawable.wndsc_dk);
                llPice12.setBackgroundResource(R.drawable.wndsc_dk);
                llPice30.setBackgroundResource(R.drawable.wndsc_dk_xz);
                llPice45.setBackgroundResource(R.drawable.wndsc_dk);
                llPice60.setBackgroundResource(R.drawable.wndsc_dk);
                llPice98.setBackgroundResource(R.drawable.wndsc_dk);
                pice = 3000;
                break;
            case R.id.ll_pice_60:
                llPice6.setBackgroundResource(R.drawable.wndsc_dk);
                llPice12.setBackgroundResource(R.drawable.wndsc_dk);
                llPice30.setBackgroundResource(R.drawable.wndsc_dk);
                llPice45.setBackgroundResource(R.drawable.wndsc_dk);
                llPice60.setBackgroundResource(R.drawable.wndsc_dk_xz);
                llPice98.setBackgroundResource(R.drawable.wndsc_dk);
                pice = 6000;
                break;
            case R.id.ll_pice_12:
                llPice6.setBackgroundResource(R.drawable.wndsc_dk);
                llPice12.setBackgroundResource(R.drawable.wndsc_dk_xz);
                llPice30.setBackgroundResource(R.drawable.wndsc_dk);
                llPice45.setBackgroundResource(R.drawable.wndsc_dk);
                llPice60.setBackgroundResource(R.drawable.wndsc_dk);
                llPice98.setBackgroundResource(R.drawable.wndsc_dk);
                pice = 1200;
                break;
            case R.id.ll_pice_45:
                llPice6.setBackgroundResource(R.drawable.wndsc_dk);
                llPice12.setBackgroundResource(R.drawable.wndsc_dk);
                llPice30.setBackgroundResource(R.drawable.wndsc_dk);
                llPice45.setBackgroundResource(R.drawable.wndsc_dk_xz);
                llPice60.setBackgroundResource(R.drawable.wndsc_dk);
                llPice98.setBackgroundResource(R.drawable.wndsc_dk);
                pice = 4500;
                break;
            case R.id.ll_pice_98:
                llPice6.setBackgroundResource(R.drawable.wndsc_dk);
                llPice12.setBackgroundResource(R.drawable.wndsc_dk);
                llPice30.setBackgroundResource(R.drawable.wndsc_dk);
                llPice45.setBackgroundResource(R.drawable.wndsc_dk);
                llPice60.setBackgroundResource(R.drawable.wndsc_dk);
                llPice98.setBackgroundResource(R.drawable.wndsc_dk_xz);
                pice = 9800;
                break;
            case R.id.tiaozhan_zhifu:
                isweixin = false;
                isZhifubao = false;
                isSnailWall = true;
                setChoice();
                break;
            case R.id.bt_sure:
                //充值按钮
                if (NetUtils.isNetworkConnected(this)) {
                    // The three ifs are independent, but the flag rule means exactly one of them
                    // runs.
                    if (isweixin) {
                        sentPayInfo(CHANNEL_WECHAT);
                    }
                    //判断支付宝是否启用
                    if (isZhifubao) {
                        sentPayInfo(CHANNEL_ALIPAY);
                    }
                    //判断蜗牛墙是否启用
                    if (isSnailWall) {
                        sentPayInfo(CHANNEL_WONIU);
                    }
                    // The spinner is shown right after the request thread starts; later handler
                    // codes change or dismiss it.
                    svProgressHUD.showWithStatus(getResources().getString(R.string.zhifuzhong));
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
        }
    }

    /**
     * Repaints the three channel marks from the flags; the ifs are not exclusive, so if more than
     * one flag were true the last true one would win.
     */
    private void setChoice() {
        if (isweixin) {
            ivWeixin.setImageResource(R.drawable.choice_yes);
            ivZhifubao.setImageResource(R.drawable.choice_no);
            ivWoniuwall.setImageResource(R.drawable.choice_no);

        }
        if (isZhifubao) {
            ivWeixin.setImageResource(R.drawable.choice_no);
            ivZhifubao.setImageResource(R.drawable.choice_yes);
            ivWoniuwall.setImageResource(R.drawable.choice_no);
        }
        if (isSnailWall) {
            ivWeixin.setImageResource(R.drawable.choice_no);
            ivZhifubao.setImageResource(R.drawable.choice_no);
            ivWoniuwall.setImageResource(R.drawable.choice_yes);
        }

    }

    /**
     * 发送支付信息
     */
    private void sentPayInfo(final String paytype) {

//    获取支付数据的线程
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // CacheUtils returns "default" when no LOGIN_USER is stored, and that value is
                    // sent as an empty user.
                    String userId = CacheUtils.getString(ChongZhiActivity.this, "LOGIN_USER", "default");
                    String url = Httputil.baseurl + "/snail/v1/pay/create";
                    JSONObject jsonObject = new JSONObject();
                    // extras is a JSON string nested inside the form map, holding type COIN and
                    // money as a string, for example "600" for the default tile.
                    jsonObject.put("type", "COIN");
                    jsonObject.put("money", "" + pice);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // Two-second read, write and connect limits apply; exceeding one reaches
                    // onFailure and posts code 1.
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(userId)) {
                        userId = "";
                    }
                    map.put("user", userId);
                    map.put("subject", "我要蜗牛点");
                    map.put("body","钱买钱");
                    map.put("channel", paytype);
                    map.put("device","ANDROID");
                    map.put("extras", jsonObject.toString());
                    try {
                        // Httputil.getRequestBody can throw UnsupportedEncodingException; that
                        // exception and the outer JSONException only print a trace and post no
                        // handler code.
                        RequestBody body = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        final Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();
                        // enqueue returns at once and the callbacks run on an OkHttp worker
                        // thread, which is why results go through the handler.
                        httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // A non-200 HTTP reply is still parsed here, because only the JSON
                                // status field is checked.
                                String result = response.body().string();
                                Log.e("TAG", "支付接口回调：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.getInt("status");
                                    String message = jsonObject.getString("message");
                                    // Both status 200 and message OK are required. getInt and
                                    // getString throw if either key is missing; that is caught
                                    // below and message 1 is posted.
                                    if (status == 200 && message.equals("OK")) {
                                        // 掉起ping control
                                        if (paytype.equals(CHANNEL_WONIU)) { // 蜗牛墙无需调起支付控件
                                            // woniu is settled by this create call, so success is
                                            // reported directly, with no charge and no query.
                                            handler.sendEmptyMessage(3);
                                        } else {
                                            // Stored in the field because onActivityResult needs
                                            // it later to query the order.
                                            charge = jsonObject.getString("charge");
                                            Intent intent = new Intent(ChongZhiActivity.this, PaymentActivity.class);
                                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                                            // The result comes back in onActivityResult under
                                            // Pingpp.REQUEST_CODE_PAYMENT.
                                            startActivityForResult(intent, Pingpp.REQUEST_CODE_PAYMENT);
                                            handler.sendEmptyMessage(2);
                                        }
                                    } else if ("insufficient-balance".equals(message)) {
                                        // Reached only after the OK test fails; any other message,
                                        // or a status other than 200, posts code 1.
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
        // Only the payment request with RESULT_OK continues; any other result code posts nothing,
        // so the screen stays as code 2 left it.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // The result shown to the user is decided by the server query in getTruePayResult,
                // not by pay_result.
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");

                //当pingpp返回结果之后，去根据charge，去请求服务器，获取到正确的支付结果
                getTruePayResult(charge);
            }
        }
    }

    /**
     * 获取真正的支付结果
     */
    private void getTruePayResult(final String charge) {
        // Uses the charge argument, which onActivityResult passes from the field.
        Log.e("TAG", "getTruePayResult: 请求真正的支付结果");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The charge string is parsed again as JSON; a charge without orderNo throws
                    // JSONException, which is caught below with no handler code posted.
                    JSONObject jsonObject = new JSONObject(charge);
                    final String orderno = jsonObject.getString("orderNo");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", "COIN");
                    map.put("orderId", orderno);

                    try {
                        // A GET request whose type and orderId are appended as a query string by
                        // Httputil.getRequestParams.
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
                                    // optInt and optString give 0 and "" for missing keys, so a
                                    // reply lacking them falls to code 1 instead of throwing,
                                    // unlike the create call.
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200 && message.equals("OK")) {
                                        //充值成功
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

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    //请求网络数据
    private void getBannerDatasFromNet() {
        // The ratio is matched as an exact string; a ratio that prints as 0.5625 selects hdpi, and
        // any string not listed keeps the xhdpi default.
        String scale = (SnailApplication.screenWidth / SnailApplication.screenHeight) + "";
        String type = "xhdpi";
        switch (scale) {
            case "0.75":
                type = "xxhdpi";
                break;
            case "0.6":
                type = "xhdpi";
                break;
            case "0.5625":
                type = "hdpi";
                break;
        }
        //从网络请求
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            initBannerNetDatas(type);
        }
    }

    //初始化Banner网络数据
    private void initBannerNetDatas(final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", type); //分辨率类型
                map.put("device", "ANDROID");
                map.put("location", "snailcoin"); //导流屏位置
                try {
                    String url = Httputil.baseurl + "/snail/v1/lullabyAd/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // Only the connect timeout is set here, at 1000 ms; read and write use
                    // whatever the client from getOKhttpClientForSS already has.
                    client.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    Call call = client.newCall(request);
                    call.enqueue(new com.squareup.okhttp.Callback() {
                        // Failures are ignored: no code 5 is sent and bannerBean stays null.
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // Replies that are not successful are dropped the same way.
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                Log.d("充值BannerJson=" + json);
                                // Parsing runs on the OkHttp thread; only code 5 reaches the UI.
                                parseBannerJson(json);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    //解析Banner json数据
    private void parseBannerJson(String json) {
        // Expects message plus result.entities; a message other than OK leaves bannerBean
        // untouched and posts nothing.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            if ("OK".equals(message)) {
                JSONObject result = jsonObject.getJSONObject("result");
                JSONArray jsonArray = result.getJSONArray("entities");
                // Each entity replaces bannerBean, so with several entities the last one is shown;
                // an empty array leaves bannerBean as it was.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The new bean is stored before its fields are read, so a missing key throws
                    // with a partly filled bean already in the field and skips code 5.
                    bannerBean = new ZhuMianBanner();
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    bannerBean.setUnique(subJsonObject.getString("unique"));
                    bannerBean.setCreated(subJsonObject.getLong("created"));
                    bannerBean.setUpdated(subJsonObject.getLong("updated"));
                    bannerBean.setStart(subJsonObject.getLong("start"));
                    bannerBean.setEnd(subJsonObject.getLong("end"));
                    bannerBean.setStatus(subJsonObject.getString("status"));
                    bannerBean.setImageUrl(subJsonObject.getString("image"));
                    bannerBean.setDownLoadUrl(subJsonObject.getString("url"));
                    bannerBean.setIsShare(subJsonObject.getString("isShare"));
                    bannerBean.setShareTitle(subJsonObject.getString("shareTitle"));
                    bannerBean.setShareContent(subJsonObject.getString("shareContent"));
                    bannerBean.setDescription(subJsonObject.getString("description"));
                    bannerBean.setEvent(subJsonObject.getString("event"));
                    bannerBean.setSequence(subJsonObject.getInt("sequence"));
                    bannerBean.setLinkType(subJsonObject.getString("linkType"));
                }
                //处理更新UI
                handler.sendEmptyMessage(5);
            }
        } catch (JSONException e) {
            // Any missing or mistyped key ends parsing here.
            e.printStackTrace();
        }
    }

}
