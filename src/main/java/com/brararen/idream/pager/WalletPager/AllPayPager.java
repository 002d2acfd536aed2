/*
 * A fragment page where the user picks a challenge stake of 2 to 100 yuan and pays it, either with
 * WeChat Pay or from the in-app wallet balance, so that the server creates a custom challenge
 * room. The confirm button starts one of two paths. The WeChat path goes: ShareSDK authorization,
 * then getUnifiedorder to create the order, then the WeChat SDK pay request, then getTrueResult
 * from onResume to confirm with the server. The wallet path goes: getData for the balance, a
 * confirmation dialog, then payWithWallet. Background threads and OkHttp callbacks report by
 * sending numbered messages to the shared handler, which drives the progress HUD and dialogs. The
 * fields jine_pay, req, orderNO, challengeCustom and isSuccess carry state between these steps,
 * and a confirmed creation opens the room detail page and finishes the host activity.
 */
package com.brararen.idream.pager.WalletPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.brararen.idream.Myutils.SoftKeyboardStateHelper;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.WebViewActivityForProtocol;
import com.brararen.idream.activity.custom_challenge.CustomHouseInfoActivity;
import com.brararen.idream.data.network.model.challenge.MyHouseBen;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.utils.AmountView;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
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
 * Description:微信支付的界面
 */
@SuppressLint("ValidFragment")
public class AllPayPager extends BasePager implements View.OnClickListener {
    /**
     * The application context, not an activity, set in onCreate. It is used for inflating, toasts,
     * cache reads and the WeChat API.
     */
    public Context mactivity;
    public View view;
    /**
     * The WeChat pay request, filled from the server's order reply in getUnifiedorder and handed
     * to the WeChat API by handler message 2.
     */
    PayReq req;
    /**
     * One HUD shared by every path and by the handler. It is built in onCreate, so it must exist
     * before any click or message arrives.
     */
    SVProgressHUD svProgressHUD;
    private AmountView amount_view;
    private TextView tv_jine_number;
    private RelativeLayout weixin_zhifu;
    private ImageView iv_weixin;
    private RelativeLayout zhifubao_zhifu;
    private ImageView iv_zhifubao;
    private Button bt_true;
    /**
     * isweixin and isZhifubao hold the payment choice. onClick always sets one true and the other
     * false, and setChoice mirrors them on the icons. isZhifubao selects the wallet-balance path
     * (getData, then payWithWallet with payType woniu).
     */
    boolean isweixin = true;
    boolean isZhifubao = false;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    //微信的appid
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created and registered in regToWx. Only message 2 uses it, to send req.
     */
    private IWXAPI iwxapi;//微信支付对象
    /**
     * Set from the return value of sendReq in message 2; when true, onResume asks the server for
     * the real payment result. Messages 3, 5, 6, 7, 10, 11, 12 and 14 clear it, but 4 and 9 do
     * not. After a failed check, every later onResume therefore checks again.
     */
    boolean isSuccess = false;
    /**
     * Empty until a successful order reply arrives, and getTrueResult does nothing while it is
     * empty.
     */
    String orderNO = "";
    private TextView tv_tiaozhan_protocol;
    private ImageView iv_tiaozhan_protocol;
    /**
     * Only a snapshot taken at click time. The cached boolean under TIAO_ZHAN_PROTOCOL_ALLPAY,
     * default true, is what decides.
     */
    private boolean protocolIsChecked;
    private ImageView iv_tiaozhan_protocol_check;
    /**
     * The room id from a successful create reply, passed as CUSTOM_ID to CustomHouseInfoActivity.
     */
    private String challengeCustom;
    /**
     * The amount listener keeps it between 2 and 100. Requests send it times 100 as the money
     * field.
     */
    private int jine_pay = 2;//总金额，以元为单位
    /**
     * Balance as returned in the wallet status reply. The wallet dialog divides it by 100 for
     * display.
     */
    private float walletyue;
    /**
     * The challenge settings passed in. Its subType decides which time fields each create request
     * sends and which houseType the analytics call reports.
     */
    MyHouseBen myHouseBen;

    /**
     * The settings arrive as a constructor argument rather than through fragment arguments, which
     * is what the ValidFragment suppression on the class allows.
     */
    public AllPayPager(MyHouseBen myHouseBen) {
        this.myHouseBen = myHouseBen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Context, HUD and WeChat registration are set up here, before onCreateView and before any
        // click, because every later step uses them.
        super.onCreate(savedInstanceState);
        mactivity = SnailApplication.getContext();
        svProgressHUD = new SVProgressHUD(getActivity());
        regToWx();
    }
    //首先去注册
    private void regToWx() {
        // The third argument asks the SDK to check the app signature. registerApp must come before
        // sendReq in message 2.
        iwxapi = WXAPIFactory.createWXAPI(mactivity, APP_ID, true);
        iwxapi.registerApp(APP_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the application context and no parent. The finished view is returned to
        // the framework at the end.
        view = View.inflate(mactivity, R.layout.all_pay_pager, null);
        amount_view = (AmountView) view.findViewById(R.id.amount_view);
        // The start value 2 matches the initial jine_pay, so the shown amount and the sent amount
        // agree before any change. The 100 matches the upper bound the amount listener handles.
        amount_view.setAmount(2);
        amount_view.setchangeAmount(1);
        amount_view.setGoods_storage(100);
        tv_jine_number = (TextView) view.findViewById(R.id.tv_jine_number);
        weixin_zhifu = (RelativeLayout) view.findViewById(R.id.weixin_zhifu);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
        zhifubao_zhifu = (RelativeLayout) view.findViewById(R.id.zhifubao_zhifu);
        iv_zhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
        bt_true = (Button) view.findViewById(R.id.bt_true);
        tv_tiaozhan_protocol = (TextView)view.findViewById(R.id.tv_tiaozhan_protocol);
        iv_tiaozhan_protocol = (ImageView)view.findViewById(R.id.iv_tiaozhan_protocol);
        // The cached agreement flag defaults to true. A first visit keeps the layout's icon, and
        // only a stored false swaps in the unchecked image.
        if (!CacheUtils.getBoolean(mactivity, "TIAO_ZHAN_PROTOCOL_ALLPAY", true)) {
            iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
        }
        iv_tiaozhan_protocol_check = (ImageView) view.findViewById(R.id.iv_tiaozhan_protocol_check);

        // Watches the root view for the soft keyboard. Its close event finishes any amount typed
        // into the stepper.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(view);
        // Listeners go on first, then setChoice paints the icons for the default WeChat selection.
        setListener();
        setChoice();
        return view;
    }


    @Override
    public void onResume() {
        // Returning from the WeChat app after sendReq lands here. isSuccess true means a pay
        // request went out, so the server is asked for the real result; a plain resume does
        // nothing.
        super.onResume();
        if (isSuccess) {
            getTrueResult();
        }
    }

    private void setListener() {
        // Each amount maps to jine_pay and the shown text. 2 and 100 also swap the button images
        // at the bounds. For example, 37 gives jine_pay 37 and "37.00". A value below 2 or above
        // 100 matches no branch and leaves both unchanged.
        amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                if (amount == 2) {
                    amount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
                    jine_pay = 2;
                    tv_jine_number.setText("2.00");
                }
                if (amount == 100) {
                    amount_view.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
                    jine_pay = 100;
                    tv_jine_number.setText("100.00");
                }
                if (amount > 2 && amount < 100) {
                    amount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
                    jine_pay = amount;
                    tv_jine_number.setText(amount + ".00");
                }
            }
        });

        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                Log.d("TAG", "onSoftKeyboardOpened: 键盘显示");
            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.d("TAG", "onSoftKeyboardOpened: 键盘隐藏");
                // When the keyboard closes, the stepper drops its cursor and refills an emptied
                // field, so the field is not left blank.
                amount_view.hideCursor();
                amount_view.restoreDefaultIfEmpty();
            }
        });

        // All six clickable views share onClick, which dispatches on the view id.
        bt_true.setOnClickListener(this);
        weixin_zhifu.setOnClickListener(this);
        zhifubao_zhifu.setOnClickListener(this);
        tv_tiaozhan_protocol.setOnClickListener(this);
        iv_tiaozhan_protocol.setOnClickListener(this);
        iv_tiaozhan_protocol_check.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both flags are set on every choice so exactly one is true, then the icons are
            // repainted.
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
            case R.id.bt_true:
                // Confirm checks three things in order: amount of at least 2, network, then
                // agreement flag. Each failure shows its own message and sends no request.
                if (jine_pay >= 2) {
                    if (NetUtils.isNetworkConnected(mactivity)) {
                        // The flag is read from the cache at click time, so the latest toggle of
                        // the agreement icon counts.
                        protocolIsChecked = CacheUtils.getBoolean(mactivity, "TIAO_ZHAN_PROTOCOL_ALLPAY", true);
                        if (protocolIsChecked) {
                            if (isweixin) {
                                //添加第三方登陆获取用户的openId
                                Platform wxlogin = ShareSDK.getPlatform(Wechat.NAME);
                                wxlogin.SSOSetting(false);  //设置false表示使用SSO授权方式
                                wxlogin.setPlatformActionListener(new PlatformActionListener() {

                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        // Message 0 shows the progress HUD through the handler.
                                        // Then getUnifiedorder is called directly from this
                                        // callback with the authorized id and name.
                                        com.brararen.idream.Myutils.Log.e("TAG", "成功" + platform.getDb().getUserId());
                                        handler.sendEmptyMessage(0);
                                        getUnifiedorder(platform.getDb().getUserId(), platform.getDb().getUserName());
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        com.brararen.idream.Myutils.Log.e("TAG", "失败");
                                        // Authorization failed: message 1 shows an error HUD and
                                        // no order is created.
                                        handler.sendEmptyMessage(1);

                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {

                                    }
                                });
                                wxlogin.showUser(null);//授权并获取用户信息
                                wxlogin.removeAccount(true);    //移除授权

                            }
                            // The wallet path only fetches the balance here. Payment waits until
                            // the user confirms in the wallet dialog.
                            if (isZhifubao) {
                                getData();
                            }
                        } else {
                            // Agreement not accepted: only a toast is shown.
                            showToast(getResources().getString(R.string.remind_tiaozhanprotocol));
                        }
                    } else {
                        // Without a network connection nothing is sent, and the HUD shows a
                        // no-network note.
                        svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                    }
                } else {
                    svProgressHUD.showErrorWithStatus("挑战金额最少为2元");
                }
                break;
            case R.id.tv_tiaozhan_protocol:
            // The agreement text and the check icon both open the agreement page in a web view.
            // The URL is built from tempBaseurl, with a share flag of 1 and a title string.
            case R.id.iv_tiaozhan_protocol_check: {
                Intent tiaoZhanProtocolIntent = new Intent(mactivity, WebViewActivityForProtocol.class);
                tiaoZhanProtocolIntent.putExtra("url", Httputil.tempBaseurl + "/h5/HTML/dztz_agreement.html");
                tiaoZhanProtocolIntent.putExtra("isShare", 1);
                tiaoZhanProtocolIntent.putExtra("Discription", getResources().getString(R.string.tiaozhanprotocol));
                startActivity(tiaoZhanProtocolIntent);
            }
            break;
            case R.id.iv_tiaozhan_protocol://勾选和取消
                // The cached flag and the icon are flipped together so they stay in step. The
                // cached value, not the icon, is what confirm reads.
                protocolIsChecked = CacheUtils.getBoolean(mactivity, "TIAO_ZHAN_PROTOCOL_ALLPAY", true);
                if (protocolIsChecked) {
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                    CacheUtils.putBoolean(mactivity, "TIAO_ZHAN_PROTOCOL_ALLPAY", false);
                } else {
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_xy_icon);
                    CacheUtils.putBoolean(mactivity, "TIAO_ZHAN_PROTOCOL_ALLPAY", true);
                }
                break;
        }
    }

    //获取余额
    private void getData() {
        // The HUD is shown on the calling thread before the request. Messages 4, 9 and 13 later
        // dismiss it.
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
        // The thread only builds and enqueues the call. OkHttp runs the callback on its own
        // thread, which is why results go to the handler instead of touching views.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/cp/wallet/status";
                // LOGIN_USER falls back to "default". Unlike the create requests, this call sends
                // it unchanged.
                String user = CacheUtils.getString(getActivity(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);

                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure sends message 9, the server-problem dialog.
                            handler.sendEmptyMessage(9);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Only "OK" and the access key replies return before the trailing
                                    // message 4. Every reply but "OK", including a refreshed access key, ends on the "支付失败"
                                    // message. An unsuccessful HTTP response or bad JSON sends no
                                    // message at all.
                                    switch (jsonObject.optString("message")) {
                                        case "OK":
                                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                                            // The wallet value is stored raw. For example, a reply
                                            // of 1234 is later shown as 12.34.
                                            walletyue = jsonResult.optLong("wallet");
                                            handler.sendEmptyMessage(13);
                                            return;
                                        case "expired-accesskey":
                                        case "error-accesskey":
                                            // The key refresh is only started here. getData is not
                                            // retried, so the user must press confirm again to
                                            // fetch the balance.
                                            Httputil.getAcessKeyFormNet(getActivity(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            handler.sendEmptyMessage(4);
                                            return;
                                    }
                                    handler.sendEmptyMessage(4);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Closing the body releases the connection. On the success branch,
                                // string() has already consumed and closed it.
                                response.body().close();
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
     * Paints both icons from the flags. If both flags were ever true, the second block would run
     * last and the wallet icon would win.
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
     * 功能:获取订单号
     */
    public void getUnifiedorder(String openid, String userName) {
        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
        String url = Httputil.tempBaseurl + "/snail-challenge/custom/create";
        String user = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
        String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
        RequestBody formbody;
        // Yuan to cents: jine_pay 37 gives 3700. The product is an int, at most 10000 for the 100
        // bound.
        long jine = jine_pay*100;
        try {
            // The body has three variants. "U" sends only the wake window, "D" sends only the
            // sleep window, and any other subType, including null, sends both windows. The
            // remaining fields are the same in all three.
            if ("U".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> mapU = new HashMap<>();
                // "default" is the cache fallback for a missing login, and the server receives it
                // as an empty user.
                if ("default".equals(user)) {
                    user = "";
                }
                mapU.put("user", user);//用户id
                mapU.put("name", myHouseBen.getName());// 挑战名称
                // The password field is sent only when the challenge has a non-empty password.
                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    mapU.put("password", myHouseBen.getPassword());// 密码
                }
                mapU.put("type", "EPay"); //挑战类型（支付）
                mapU.put("subType", myHouseBen.getSubType());// 挑战子类型(只取起床）
                mapU.put("payType", "wx");//支付类型（微信）
                mapU.put("device", "ANDROID");//支付设备
                mapU.put("money", jine + "");//金额（以分为单位）
                mapU.put("startDate", myHouseBen.getStartDate());//开始日期
                mapU.put("startTimeU", myHouseBen.getStartTimeU());//起床开始时间，格式：HHmm，如0805
                mapU.put("endTimeU", myHouseBen.getEndTimeU());//起床结束时间，格式：HHmm，如0107
                mapU.put("uname", userName);//微信昵称
                mapU.put("wxId", openid);//微信Id
                mapU.put("days", myHouseBen.getDays());//挑战天数
                mapU.put("v", appV);//App版本号
                formbody = Httputil.getRequestBody(SnailApplication.getContext(), mapU);

            } else if ("D".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> mapD = new HashMap<>();
                if ("default".equals(user)) {
                    user = "";
                }
                mapD.put("user", user);//用户id
                mapD.put("name", myHouseBen.getName());// 挑战名称
                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    mapD.put("password", myHouseBen.getPassword());// 密码
                }
                mapD.put("type", "EPay"); //挑战类型（支付）
                mapD.put("subType", myHouseBen.getSubType());// 挑战子类型(只睡觉）
                mapD.put("payType", "wx");//支付类型（微信）
                mapD.put("device", "ANDROID");//支付设备
                mapD.put("money", jine + "");//金额（以分为单位）
                mapD.put("startDate", myHouseBen.getStartDate());//开始日期
                mapD.put("startTimeD", myHouseBen.getStartTimeD());//睡着开始时间，格式：HHmm，如0805
                mapD.put("endTimeD", myHouseBen.getEndTimeD());//睡着结束时间，格式：HHmm，如0107
                mapD.put("uname", userName);//微信昵称
                mapD.put("wxId", openid);//微信Id
                mapD.put("days", myHouseBen.getDays());//挑战天数
                mapD.put("v", appV);//App版本号
                formbody = Httputil.getRequestBody(SnailApplication.getContext(), mapD);

            } else {
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);//用户id
                map.put("name", myHouseBen.getName());// 挑战名称
                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    map.put("password", myHouseBen.getPassword());// 密码
                }
                map.put("type", "EPay"); //挑战类型（支付）
                map.put("subType", myHouseBen.getSubType());// 挑战子类型（睡着加起床）
                map.put("payType", "wx");//支付类型（微信）
                map.put("device", "ANDROID");//支付设备
                map.put("money", jine + "");//金额（以分为单位）
                map.put("startDate", myHouseBen.getStartDate());//开始日期
                map.put("startTimeU", myHouseBen.getStartTimeU());//起床开始时间，格式：HHmm，如0805
                map.put("endTimeU", myHouseBen.getEndTimeU());//起床结束时间，格式：HHmm，如0107
                map.put("startTimeD", myHouseBen.getStartTimeD());//睡着开始时间，格式：HHmm，如0805
                map.put("endTimeD", myHouseBen.getEndTimeD());//睡着结束时间，格式：HHmm，如0107
                map.put("uname", userName);//微信昵称
                map.put("wxId", openid);//微信Id
                map.put("days", myHouseBen.getDays());//挑战天数
                map.put("v", appV);//App版本号
                formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
            }
            Request request = new Request.Builder().url(url).post(formbody).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    com.brararen.idream.Myutils.Log.d("请求支付信息失败：" + e.toString());
                    // A network failure logs the exception and sends message 9.
                    handler.sendEmptyMessage(9);

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        com.brararen.idream.Myutils.Log.d("请求支付信息返回结果：" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            switch (jsonObject.optString("message")) {
                                case "OK":
                                    // On OK, the seven WeChat pay fields come from the reply.
                                    // orderNO and challengeCustom are kept for getTrueResult and
                                    // the room page. Message 2 then sends the request from the
                                    // handler's thread.
                                    req = new PayReq();
                                    req.appId = jsonObject.optString("appid");
                                    req.partnerId = jsonObject.optString("partnerid");
                                    req.prepayId = jsonObject.optString("prepayid");
                                    req.nonceStr = jsonObject.optString("noncestr");
                                    req.timeStamp = jsonObject.optString("timestamp");
                                    req.packageValue = jsonObject.optString("package");
                                    req.sign = jsonObject.optString("sign");
                                    orderNO = jsonObject.optString("orderNO");
                                    challengeCustom = jsonObject.optString("challengeCustom");
                                    handler.sendEmptyMessage(2);
                                    break;
                                // Each known rejection has its own handler message. Any other
                                // message value falls to 4, the failure HUD.
                                case "invalid-totalPerson":
                                    handler.sendEmptyMessage(5);
                                    break;
                                case "invalid-startdate":
                                    handler.sendEmptyMessage(6);
                                    break;
                                case "invalid-time":
                                    handler.sendEmptyMessage(10);
                                    break;
                                case "user-has-challenge-processing":
                                    handler.sendEmptyMessage(12);
                                    break;
                                case "user-in-blacklist":
                                    handler.sendEmptyMessage(14);
                                    break;
                                case "require-upgrade":
                                    handler.sendEmptyMessage(15);
                                    break;
                                case "openid-not-match"://挑战openid不同
                                    handler.sendEmptyMessage(11);
                                    break;
                                default:
                                    handler.sendEmptyMessage(4);
                                    break;
                            }

                        } catch (JSONException e) {
                            // A reply that is not JSON only prints the trace; no handler message
                            // is sent.
                            e.printStackTrace();
                        }

                    } else {
                        // A non-2xx reply closes its body and shows the server-problem dialog.
                        response.body().close();
                        handler.sendEmptyMessage(9);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Short toast on the application context. It is used only when the agreement flag is off.
     */
    private void showToast(String string) {
        Toast.makeText(mactivity, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the pager. All HUD and dialog work for the background callbacks happens here. The
     * cases are: 0 progress, 1 authorization error, 2 send pay request, 3 success, 4 failure, 9
     * server dialog, 13 wallet dialog, 15 upgrade prompt, and the rest rejection notes.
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
                    // sendReq reports whether the request was handed to WeChat. A true result
                    // makes the next onResume run getTrueResult.
                    isSuccess = iwxapi.sendReq(req);
                    break;
                case 3: {
                    svProgressHUD.dismiss();
                    svProgressHUD.showSuccessWithStatus("成功");
                    // Clearing the flag stops onResume from confirming the same order again.
                    isSuccess = false;

                    // The analytics event reports payType as woniu when the wallet path is
                    // selected and wx otherwise. houseType is house_d for "D", house_u for "U" and
                    // house_ud for anything else, followed by the day count.
                    String payType = "wx";
                    if (isZhifubao) {
                        payType = "woniu";
                    }
                    String houseType;
                    if (myHouseBen.getSubType().equals("D")) {
                        houseType = "house_d";
                    } else {
                        if (myHouseBen.getSubType().equals("U")) {
                            houseType = "house_u";
                        } else {
                            houseType = "house_ud";
                        }
                    }
                    SensorsUtils.CostomHouseInfo(mactivity, houseType, payType, "every_pay", myHouseBen.getDays() + "");
                    break;
                }
                case 4:
                    // Dismiss the progress state, then show the failure HUD.
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("支付失败");
                    break;
                case 5:
                    // These rejection notes clear isSuccess, so onResume will not start a result
                    // check after them.
                    svProgressHUD.showInfoWithStatus("人数有点少");
                    isSuccess = false;
                    break;
                case 6:
                    svProgressHUD.showInfoWithStatus("开始日期设置不合理，请检查");
                    isSuccess = false;
                    break;
                case 7:
                    svProgressHUD.showInfoWithStatus("余额不足");
                    isSuccess = false;
                    break;
                case 9:
                    // The HUD is dismissed only if it is showing, because this message also
                    // arrives on paths that never showed it.
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    AlertDialog dialog = new AlertDialog(getActivity()).builder();
                    dialog.setTitle("提示");
                    dialog.setMsg("服务器出问题了");
                    // The OK button's listener does nothing more.
                    dialog.setNegativeButton("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    dialog.show();
                    break;
                case 10:
                    svProgressHUD.showInfoWithStatus("至少活动开始前三个小时建立挑战");
                    isSuccess = false;
                    break;
                case 11:
                    // Sent only by getUnifiedorder, when the server reports a WeChat id that
                    // differs from the one bound on an earlier payment.
                    svProgressHUD.dismiss();
                    AlertDialog dialog1 = new AlertDialog(getActivity()).builder();
                    dialog1.setTitle("支付失败提示")
                            .setMsg("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    dialog1.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    dialog1.show();
                    isSuccess = false;
                    break;
                case 12:
                    svProgressHUD.showInfoWithStatus("您已有参加的挑战计划");
                    isSuccess = false;
                    break;
                case 13:
                    // The balance has arrived. Drop the HUD and show the wallet confirmation
                    // dialog with the stored amount.
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    showLinQianDialog();//显示零钱对话框
                    break;
                case 14:
                    svProgressHUD.showInfoWithStatus("账号异常");
                    isSuccess = false;
                    break;
                case 15:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    // The server requires a newer app version, so the blocking upgrade dialog is
                    // shown.
                    notifyUpdate("发现新版本，请及时更新");
                    break;
            }
        }
    };

    //显示零钱对话框
    private void showLinQianDialog() {
        // AlertDialog installs its own layout when first shown, so the custom view is set after
        // show() to replace it.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity(), R.style.challenge_dialog).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wallet_result, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Sized to the full display, so rl_dialog spans the screen and a tap on it closes the
        // dialog without paying.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        RelativeLayout rl_dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
        TextView tv_zhifu_jine = (TextView) view.findViewById(R.id.tv_zhifu_jine);
        TextView tv_lingqian_jine = (TextView) view.findViewById(R.id.tv_lingqian_jine);
        Button tv_quxiao = (Button) view.findViewById(R.id.tv_quxiao);
        Button tv_queding = (Button) view.findViewById(R.id.tv_queding);
        //设置支付金额
        tv_zhifu_jine.setText(jine_pay + "");
        //展示零钱余额

        float walletyue1 = (float) walletyue / 100;
        // The balance shows with two decimals after dividing by 100, as float division. For
        // example, 1234 shows 12.34 and 5 shows 0.05. The stake beside it is shown as whole yuan.
        DecimalFormat df = new DecimalFormat("#0.00");
        tv_lingqian_jine.setText(df.format(walletyue1));

        rl_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击取消按钮
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //点击确认按钮
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first, then calling payWithWallet, which is the only way that method
                // runs.
                dialog.dismiss();
                payWithWallet();//去支付
            }
        });

    }


    /**
     * 版本更新提示
     */
    private void notifyUpdate(String content) {
        // Not cancelable, so the back key cannot close it. The positive button is the only way
        // out.
        AlertDialog dialog = new AlertDialog(getActivity()).builder();
        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi)).setMsg(content)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToYYBMarket();
                    }
                }).setCancelable(false);
        dialog.show();
    }

    public void goToYYBMarket() {
        String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
        // A generic VIEW intent for a web address, so any app that claims the address can open the
        // store page.
        Intent marketIntent = new Intent("android.intent.action.VIEW");
        marketIntent.setData(Uri.parse(mAddress));
        startActivity(marketIntent);
    }



    /**
     * 使用零钱余额支付
     * */
    private void payWithWallet() {
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/create";
                String user = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
                String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
                RequestBody formbody;
                // Same yuan-to-cents step: a stake of 50 becomes 5000.
                long jine = jine_pay * 100;
                try {
                    if ("U".equals(myHouseBen.getSubType())) {
                        HashMap<String, Object> mapU = new HashMap<>();
                        if ("default".equals(user)) {
                            user = "";
                        }
                        mapU.put("user", user);//用户id
                        mapU.put("name", myHouseBen.getName());// 挑战名称
                        if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                            mapU.put("password", myHouseBen.getPassword());// 密码
                        }
                        mapU.put("type", "EPay"); //挑战类型（支付）
                        mapU.put("subType", myHouseBen.getSubType());// 挑战子类型(只取起床）
                        mapU.put("payType", "woniu");//支付类型（微信:wx；零钱支付：woniu）
                        mapU.put("device", "ANDROID");//支付设备
                        mapU.put("money", jine + "");//金额（以分为单位）
                        mapU.put("startDate", myHouseBen.getStartDate());//开始日期
                        mapU.put("startTimeU", myHouseBen.getStartTimeU());//起床开始时间，格式：HHmm，如0805
                        mapU.put("endTimeU", myHouseBen.getEndTimeU());//起床结束时间，格式：HHmm，如0107
                        mapU.put("days", myHouseBen.getDays());//挑战天数
                        mapU.put("v", appV);//App版本号
                        formbody = Httputil.getRequestBody(SnailApplication.getContext(), mapU);

                    } else if ("D".equals(myHouseBen.getSubType())) {
                        HashMap<String, Object> mapD = new HashMap<>();
                        if ("default".equals(user)) {
                            user = "";
                        }
                        mapD.put("user", user);//用户id
                        mapD.put("name", myHouseBen.getName());// 挑战名称
                        if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                            mapD.put("password", myHouseBen.getPassword());// 密码
                        }
                        mapD.put("type", "EPay"); //挑战类型（支付）
                        mapD.put("subType", myHouseBen.getSubType());// 挑战子类型(只睡觉）
                        mapD.put("payType", "woniu");//支付类型（微信:wx；零钱支付：woniu）
                        mapD.put("device", "ANDROID");//支付设备
                        mapD.put("money", jine + "");//金额（以分为单位）
                        mapD.put("startDate", myHouseBen.getStartDate());//开始日期
                        mapD.put("startTimeD", myHouseBen.getStartTimeD());//睡着开始时间，格式：HHmm，如0805
                        mapD.put("endTimeD", myHouseBen.getEndTimeD());//睡着结束时间，格式：HHmm，如0107
                        mapD.put("days", myHouseBen.getDays());//挑战天数
                        mapD.put("v", appV);//App版本号
                        formbody = Httputil.getRequestBody(SnailApplication.getContext(), mapD);

                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        if ("default".equals(user)) {
                            user = "";
                        }
                        map.put("user", user);//用户id
                        map.put("name", myHouseBen.getName());// 挑战名称
                        if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                            map.put("password", myHouseBen.getPassword());// 密码
                        }
                        map.put("type", "EPay"); //挑战类型（支付）
                        map.put("subType", myHouseBen.getSubType());// 挑战子类型（睡着加起床）
                        map.put("payType", "woniu");//支付类型（微信:wx；零钱支付：woniu）
                        map.put("device", "ANDROID");//支付设备
                        map.put("money", jine + "");//金额（以分为单位）
                        map.put("startDate", myHouseBen.getStartDate());//开始日期
                        map.put("startTimeU", myHouseBen.getStartTimeU());//起床开始时间，格式：HHmm，如0805
                        map.put("endTimeU", myHouseBen.getEndTimeU());//起床结束时间，格式：HHmm，如0107
                        map.put("startTimeD", myHouseBen.getStartTimeD());//睡着开始时间，格式：HHmm，如0805
                        map.put("endTimeD", myHouseBen.getEndTimeD());//睡着结束时间，格式：HHmm，如0107
                        map.put("days", myHouseBen.getDays());//挑战天数
                        map.put("v", appV);//App版本号
                        formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    }
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure shows the server-problem dialog.
                            handler.sendEmptyMessage(9);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                com.brararen.idream.Myutils.Log.d("请求零钱支付信息返回：" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    switch (jsonObject.optString("message")) {
                                        case "OK": //创建成功
                                            // Message 3 shows success and logs analytics. The room
                                            // page then opens with the new id straight from this
                                            // callback, and the host activity is finished.
                                            handler.sendEmptyMessage(3);
                                            challengeCustom = jsonObject.optString("challengeCustom");
                                            //跳转到房间详情页
                                            Intent intent = new Intent(getActivity(), CustomHouseInfoActivity.class);
                                            intent.putExtra("CUSTOM_ID", challengeCustom);
                                            intent.putExtra("IS_JOIN", true);//是否参与
                                            intent.putExtra("IS_SHARE", true);//是否添加分享补救
                                            getActivity().startActivity(intent);//启动并销毁创建房间页
                                            getActivity().finish();
                                            break;
                                        case "not-sufficient-funds"://零钱余额不足
                                            // Insufficient wallet balance becomes message 7. This
                                            // switch has no openid-not-match case, so that reply
                                            // would fall to the default failure.
                                            handler.sendEmptyMessage(7);
                                            break;
                                        case "invalid-totalPerson"://人数有点少
                                            handler.sendEmptyMessage(5);
                                            break;
                                        case "invalid-startdate"://开始日期设置不合理
                                            handler.sendEmptyMessage(6);
                                            break;
                                        case "invalid-time"://至少活动开始前三个小时建立挑战
                                            handler.sendEmptyMessage(10);
                                            break;
                                        case "user-has-challenge-processing"://您已有参加的挑战计划
                                            handler.sendEmptyMessage(12);
                                            break;
                                        case "user-in-blacklist"://账号异常
                                            handler.sendEmptyMessage(14);
                                            break;
                                        case "require-upgrade"://版本需要升级
                                            handler.sendEmptyMessage(15);
                                            break;
                                        default:
                                            handler.sendEmptyMessage(4);
                                            break;
                                    }

                                } catch (JSONException e) {
                                    // Unlike getUnifiedorder, a reply that is not JSON here shows
                                    // the server-problem dialog.
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(9);
                                }

                            } else {
                                response.body().close();
                                // A non-2xx reply closes its body and shows the same server
                                // dialog.
                                handler.sendEmptyMessage(9);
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
     * 功能:获取微信支付的真实结果
     */
    public void getTrueResult() {
        // Skipped while orderNO is empty, meaning no order reply has been stored yet.
        if (!StringUtils.isEmpty(orderNO)) {
            svProgressHUD.showWithStatus("确认中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
            new Thread() {
                @Override
                public void run() {
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    HashMap<String, Object> map = new HashMap<>();
                    // Only the stored order number and isCreate true are sent. getRequestParams
                    // appends them to the URL for a GET.
                    map.put("orderNO", orderNO);
                    map.put("isCreate", true);
                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/custom/paid"+ Httputil.getRequestParams(SnailApplication.getContext(), map);
                        Request request = new Request.Builder().url(url).get().build();
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(9);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    com.brararen.idream.Myutils.Log.d("请求真正支付结果返回信息：" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        switch (jsonObject.optString("message")) {
                                            case "OK":
                                                // Message 3 clears isSuccess before the room page
                                                // opens, using the challengeCustom saved from the
                                                // order reply.
                                                handler.sendEmptyMessage(3);

                                                //跳转到房间详情页
                                                Intent intent = new Intent(getActivity(), CustomHouseInfoActivity.class);
                                                intent.putExtra("CUSTOM_ID", challengeCustom);
                                                intent.putExtra("IS_JOIN", true);//是否参与
                                                intent.putExtra("IS_SHARE", true);//是否添加分享补救
                                                getActivity().startActivity(intent);//启动并销毁创建房间页
                                                getActivity().finish();

                                                break;
                                            default:
                                                // Any other answer shows the failure HUD and leaves
                                                // isSuccess true, so the next onResume checks the
                                                // order again.
                                                handler.sendEmptyMessage(4);//支付失败
                                                break;
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        handler.sendEmptyMessage(9);
                                    }

                                } else {
                                    response.body().close();
                                    // A non-2xx reply closes its body and sends message 9.
                                    // isSuccess is left unchanged here too.
                                    handler.sendEmptyMessage(9);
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued messages once the view is gone, so pending ones do not update the HUD or
        // open dialogs for a torn-down view.
        handler.removeCallbacksAndMessages(null);
    }
}
