/*
 * Lets the user set two counts, pick one of two payment routes and keep a stored protocol flag,
 * then creates a custom challenge room on the server from the MyHouseBen given to the constructor.
 * The isweixin route authorizes through ShareSDK, requests a prepay order in getUnifiedorder,
 * hands the returned PayReq to the WeChat API, and confirms the order in getTrueResult on the next
 * onResume. The isZhifubao route reads the wallet balance in getData, shows a confirm dialog and
 * creates the room in payWithWallet. OkHttp callbacks mostly report back by posting integer codes
 * to handler, and orderNO, challengeCustom, req and isSuccess carry state from one step to the
 * next.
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
 * Silences the lint check for a fragment that has a non-default constructor; myHouseBen is set
 * only through that constructor.
 */
@SuppressLint("ValidFragment")
public class HomeOwnerPager extends BasePager implements View.OnClickListener {
    /**
     * Passed both to createWXAPI and to registerApp in regToWx, so the two calls use the same id.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private Button bt_true;
    private ImageView iv_weixin, iv_zhifubao;
    private RelativeLayout weixin_zhifu, zhifubao_zhifu;
    public Context mactivity;
    public View view;
    private ImageView iv_tiaozhan_protocol,iv_tiaozhan_protocol_check;
    private TextView tv_tiaozhan_protocol;
    /**
     * isweixin and isZhifubao start out opposite, and onClick flips them together, so at most one
     * of them is true after any click.
     */
    boolean isweixin = true;
    boolean isZhifubao = false;
    private AmountView amount_view;
    private TextView etv_jine_number;
    private AmountView people_amount_view;
    /**
     * renshu is fed by people_amount_view and multiplies into the total shown by setJine.
     */
    private int renshu = 2;//默认人数为2人
    /**
     * danjia is fed by amount_view; it is multiplied by 100 when sent to the server as money.
     */
    private int danjia = 2;//默认单价为2元
    PayReq req;
    private IWXAPI iwxapi;
    SVProgressHUD svProgressHUD;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * Filled by getData from the server's wallet field; showLinQianDialog divides it by 100 for
     * display.
     */
    private float walletyue;
    /**
     * Re-read from CacheUtils on each use instead of being trusted, so this field only mirrors the
     * stored value.
     */
    private boolean protocolIsChecked;
    /**
     * Source of name, password, subType, dates, times and days for every create request; its
     * subType picks which time fields are sent.
     */
    MyHouseBen myHouseBen;
    public HomeOwnerPager(MyHouseBen myHouseBen) {
        this.myHouseBen = myHouseBen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mactivity holds the application context, not the hosting activity, so dialogs and
        // activity starts elsewhere use getActivity() instead.
        mactivity = SnailApplication.getContext();
        svProgressHUD = new SVProgressHUD(getActivity());
        // Registration has to run before handler case 2 calls iwxapi.sendReq, which is why it sits
        // in onCreate ahead of any view work.
        regToWx();
    }

    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(mactivity, APP_ID, true);
        //将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);

    }

    /**
     * Both AmountViews start at 2 to match the field defaults renshu = 2 and danjia = 2, so the
     * first setJine shows 4.00 without any listener firing.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated without a parent, using the application context held in mactivity.
        view = View.inflate(mactivity, R.layout.home_owner_pay_pager, null);
        //点的数量的代码
        amount_view = (AmountView) view.findViewById(R.id.amount_view);
        amount_view.setAmount(2);//默认数量为2
        amount_view.setchangeAmount(1);//加减的数量
        // The storage value sets the upper limit the amount view allows; the listeners below treat
        // 100 and 200 as the top ends for their image changes.
        amount_view.setGoods_storage(100);
        //人数
        people_amount_view = (AmountView) view.findViewById(R.id.people_amount_view);
        people_amount_view.setAmount(2);//默认数量为2
        people_amount_view.setchangeAmount(1);//加减的数量
        people_amount_view.setGoods_storage(200);
        //结算金额
        etv_jine_number = (TextView) view.findViewById(R.id.etv_jine_number);
        //选择支付方式
        weixin_zhifu = (RelativeLayout) view.findViewById(R.id.weixin_zhifu);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
        zhifubao_zhifu = (RelativeLayout) view.findViewById(R.id.zhifubao_zhifu);
        iv_zhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
        bt_true = (Button) view.findViewById(R.id.bt_true);
        //挑战协议
        tv_tiaozhan_protocol = (TextView) view.findViewById(R.id.tv_tiaozhan_protocol);
        iv_tiaozhan_protocol = (ImageView) view.findViewById(R.id.iv_tiaozhan_protocol);
        // The stored flag defaults to true, so only an explicit false, written when the user
        // unticks, switches to the unticked image.
        if (!CacheUtils.getBoolean(mactivity, "TIAO_ZHAN_PROTOCOL_HOMEPAY", true)) {
            iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
        }
        iv_tiaozhan_protocol_check = (ImageView) view.findViewById(R.id.iv_tiaozhan_protocol_check);

        // The helper watches this root view; its close callback restores empty amount fields, set
        // up in setListener.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(view);
        setListener();
        // Paints the initial choice images from isweixin = true before the user touches anything.
        setChoice();
        setJine();
        return view;
    }

    /**
     * Wires both amount listeners, the keyboard listener and the shared click handler; it must run
     * after every view field is found, since it dereferences each one.
     */
    private void setListener() {
        // Each change picks the plus/minus image pair by position in the 2..100 range, then stores
        // the amount in danjia and refreshes the total.
        amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                //根据增加或减少的数量更改总金额
                if (amount == 2) {
                    amount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
                }
                // At the upper bound 100 a different pair is shown; values below 2 match none of
                // the three checks and leave the images as they were.
                if (amount == 100) {
                    amount_view.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
                }
                if (amount > 2 && amount < 100) {
                    amount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
                }
                // Stored even when it is below 2; the bt_true branch in onClick rejects danjia
                // under 2 at submit time instead.
                danjia = amount;
                setJine();
            }
        });
        // Same image logic as amount_view but with 200 as the upper bound, and the value goes into
        // renshu.
        people_amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                //根据增加或减少的数量更改人数
                if (amount == 2) {
                    people_amount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
                }
                if (amount == 200) {
                    people_amount_view.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
                }
                if (amount > 2 && amount < 200) {
                    people_amount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
                }
                // A renshu of 1 or less still reaches the total; onClick refuses to create the
                // room in that case.
                renshu = amount;
                setJine();
            }
        });
        // Only the close event does work: hiding the cursors and restoring a default when a field
        // was left empty, so editing by keyboard cannot leave a blank count behind.
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                Log.d("TAG", "onSoftKeyboardOpened: 键盘显示");
            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.d("TAG", "onSoftKeyboardOpened: 键盘隐藏");
                amount_view.hideCursor();
                amount_view.restoreDefaultIfEmpty();
                people_amount_view.hideCursor();
                people_amount_view.restoreDefaultIfEmpty();
            }
        });


        // A single onClick handles every one of these views by switching on the view id.
        bt_true.setOnClickListener(this);
        weixin_zhifu.setOnClickListener(this);
        zhifubao_zhifu.setOnClickListener(this);
        tv_tiaozhan_protocol.setOnClickListener(this);
        iv_tiaozhan_protocol.setOnClickListener(this);
        iv_tiaozhan_protocol_check.setOnClickListener(this);
    }

    /**
     * The total is the whole-number product with a fixed ".00" suffix; for example renshu 3 and
     * danjia 5 show "15.00".
     */
    private void setJine() {
        int jinge = (renshu * danjia);
        etv_jine_number.setText(jinge + ".00");
    }

    /**
     * Stays empty until a successful create response in getUnifiedorder; getTrueResult does
     * nothing while it is empty.
     */
    String orderNO = "";

    /**
     * Coming back from the WeChat payment screen lands here; isSuccess is true only after
     * iwxapi.sendReq returned true in handler case 2, so the confirmation runs only after a
     * payment was actually launched.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isSuccess) {
            getTrueResult();
        }
    }

    /**
     * Asks the server whether orderNO has been paid; on "OK" it posts code 3 and opens
     * CustomHouseInfoActivity for challengeCustom, and any other message posts code 4.
     */
    public void getTrueResult() {
        if (!StringUtils.isEmpty(orderNO)) {
            svProgressHUD.showWithStatus("确认中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
            // The request is built on a new thread and then enqueued, so the OkHttp callback runs
            // on OkHttp's own thread rather than this one.
            new Thread() {
                @Override
                public void run() {
                    //获取到okhttpclinet的实例
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("orderNO", orderNO);
                    // The parameters are encoded into the GET query string by
                    // Httputil.getRequestParams rather than into a body.
                    map.put("isCreate", true);
                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/custom/paid" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        Request.Builder builder = new Request.Builder();
                        Request request = builder.url(url).get().build();
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(9);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // A non-2xx response falls through with no message posted, so the
                                // "确认中..." HUD shown above stays up in that case.
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.d("请求真正支付结果返回信息：" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        switch (jsonObject.optString("message")) {
                                            case "OK":
                                                handler.sendEmptyMessage(3);
                                                Intent intent1 = new Intent(getActivity(), CustomHouseInfoActivity.class);
                                                intent1.putExtra("CUSTOM_ID", challengeCustom);
                                                intent1.putExtra("IS_JOIN", true);
                                                intent1.putExtra("IS_SHARE", true);
                                                getActivity().startActivity(intent1);
                                                // The hosting activity is finished after the next
                                                // screen is started, so back navigation does not
                                                // return to this payment page.
                                                getActivity().finish();
                                                break;
                                            default:
                                                // Any message other than "OK" is treated as a failed
                                                // payment (code 4), which hides the HUD and shows an
                                                // error.
                                                handler.sendEmptyMessage(4);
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

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Dispatches all clicks by view id; the payment-method cases only change the flags and images,
     * and actual payment starts only from bt_true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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

                // Checks run in a fixed order — renshu, then danjia, then network, then the stored
                // protocol flag — and the first failing one shows its message and stops.
                if (renshu > 1) {//至少需要2个人才能创建挑战
                    if (danjia>=2) {
                        if (NetUtils.isNetworkConnected(mactivity)) {
                            // The flag is read from storage here, so it matches whatever the
                            // iv_tiaozhan_protocol toggle last saved, defaulting to true.
                            protocolIsChecked = CacheUtils.getBoolean(mactivity, "TIAO_ZHAN_PROTOCOL_HOMEPAY", true);
                            if (protocolIsChecked) {
                                if (isweixin) {//微信支付
                                    Platform wxlogin = ShareSDK.getPlatform(Wechat.NAME);
                                    wxlogin.SSOSetting(false);//设置false表示使用SSO授权方式
                                    // onComplete first posts code 0 to show the progress HUD, then
                                    // calls getUnifiedorder with the authorized user id and user
                                    // name, which become wxId and uname.
                                    wxlogin.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            Log.e("TAG", "成功" + platform.getDb().getUserId());
                                            handler.sendEmptyMessage(0);
                                            getUnifiedorder(platform.getDb().getUserId(), platform.getDb().getUserName());
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            Log.e("TAG", "失败");
                                            // Code 1 shows the error HUD; a cancel is ignored and
                                            // no message is posted.
                                            handler.sendEmptyMessage(1);
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {

                                        }
                                    });
                                    // showUser(null) starts the authorization; the listener above
                                    // receives the result later, so the account removal on the
                                    // next line does not wait for it.
                                    wxlogin.showUser(null);
                                    wxlogin.removeAccount(true);//登出帐号，即删除授权
                                }
                                // Only reached when isweixin is false, since the two flags are
                                // kept opposite; getData reads the wallet balance before any
                                // payment dialog appears.
                                if (isZhifubao) {
                                          getData();
                                }
                            } else {
                                showToast(getResources().getString(R.string.remind_tiaozhanprotocol));
                            }
                        } else {
                            svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                        }
                    }else {
                        //不能小于2元
                        svProgressHUD.showErrorWithStatus("挑战金额最少为2元");
                    }
                } else {
                    svProgressHUD.showErrorWithStatus("人数较少，无法创建房间");
                }
                break;
            //挑战协议
            case R.id.tv_tiaozhan_protocol:
            // The text label and the check image both open the same protocol page, while the
            // separate iv_tiaozhan_protocol case toggles the agreement flag.
            case R.id.iv_tiaozhan_protocol_check:
                Intent tiaoZhanProtocolIntent = new Intent(mactivity, WebViewActivityForProtocol.class);
                tiaoZhanProtocolIntent.putExtra("url", Httputil.tempBaseurl + "/h5/HTML/dztz_agreement.html");
                tiaoZhanProtocolIntent.putExtra("isShare", 1);
                tiaoZhanProtocolIntent.putExtra("Discription", getResources().getString(R.string.tiaozhanprotocol));
                startActivity(tiaoZhanProtocolIntent);
                break;
            case R.id.iv_tiaozhan_protocol:
                // Flips the stored flag and the image together, so the image shown always matches
                // what bt_true will read.
                protocolIsChecked = CacheUtils.getBoolean(mactivity, "TIAO_ZHAN_PROTOCOL_HOMEPAY", true);
                if (protocolIsChecked) {
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                    CacheUtils.putBoolean(mactivity, "TIAO_ZHAN_PROTOCOL_HOMEPAY", false);
                } else {
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_xy_icon);
                    CacheUtils.putBoolean(mactivity, "TIAO_ZHAN_PROTOCOL_HOMEPAY", true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the logged-in user to the wallet status endpoint; on "OK" it stores the balance and
     * posts code 13, which opens the wallet confirm dialog.
     */
    private void getData() {
        new Thread() {
            @Override
            public void run() {
                //获取到okhttpclinet的实例
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/cp/wallet/status";
                // When no user is stored, the literal "default" is sent as the user value.
                String user = CacheUtils.getString(getActivity(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request.Builder builder = new Request.Builder();
                    Request request = builder.url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(9);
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
                                            // optLong returns a whole number that is kept in the
                                            // float field; showLinQianDialog later divides it by
                                            // 100.
                                            walletyue = jsonResult.optLong("wallet");
                                            handler.sendEmptyMessage(13);
                                            break;
                                        // Both access-key errors ask Httputil for a fresh key and
                                        // still report failure (code 4), so the user has to tap
                                        // again once the key has been refreshed.
                                        case "expired-accesskey":
                                        case "error-accesskey":
                                            Httputil.getAcessKeyFormNet(getActivity(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            handler.sendEmptyMessage(4);
                                            break;
                                        default:
                                            handler.sendEmptyMessage(4);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-2xx response is shown with the same server-error dialog as
                                // a network failure (code 9).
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
     * Builds the create request for the isweixin route and enqueues it; it is called from the
     * ShareSDK onComplete callback with the authorized id and name.
     */
    public void getUnifiedorder(String openid, String userName) {
        //获取到okhttpclinet的实例
        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
        String url = Httputil.tempBaseurl+"/snail-challenge/custom/create";
        // The stored default "default" is replaced by an empty string in each branch below before
        // being sent.
        String user = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
        String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
        // danjia is copied once, so all three branches send the same money value.
        int danjia = this.danjia;
        try {
            // Multiplied as an int and then widened to long; for example danjia 2 gives 200, sent
            // as the string "200".
            long jine = danjia * 100;
            RequestBody formbody;
            // The three branches share every field except the time fields: "U" sends only
            // startTimeU/endTimeU, "D" only startTimeD/endTimeD, and any other subType sends all
            // four.
            if ("U".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> mapU = new HashMap<>();
                if ("default".equals(user)) {
                    user="";
                }
                mapU.put("user", user);
                mapU.put("name", myHouseBen.getName());
                // The password key is left out entirely when it is empty, rather than sent as an
                // empty value.
                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    mapU.put("password", myHouseBen.getPassword());
                }
                mapU.put("type", "OPay");
                mapU.put("subType", myHouseBen.getSubType());
                mapU.put("payType","wx");
                mapU.put("device", "ANDROID");
                mapU.put("total", "" + renshu);
                mapU.put("money", "" + jine);
                mapU.put("startDate", myHouseBen.getStartDate());
                mapU.put("startTimeU", myHouseBen.getStartTimeU());
                mapU.put("endTimeU", myHouseBen.getEndTimeU());
                // uname and wxId appear only on this route; payWithWallet sends neither.
                mapU.put("uname", userName);
                mapU.put("wxId", openid);
                mapU.put("days", myHouseBen.getDays());
                mapU.put("v", appV);
                formbody = Httputil.getRequestBody(SnailApplication.getContext(), mapU);
            } else if ("D".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> mapD = new HashMap<>();
                if ("default".equals(user)) {
                    user="";
                }
                mapD.put("user", user);
                mapD.put("name", myHouseBen.getName());
                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    mapD.put("password", myHouseBen.getPassword());
                }
                mapD.put("type", "OPay");
                mapD.put("subType", myHouseBen.getSubType());
                mapD.put("payType","wx");

                mapD.put("device", "ANDROID");
                mapD.put("total", "" + renshu);
                mapD.put("money", "" + jine);
                mapD.put("startDate", myHouseBen.getStartDate());
                mapD.put("startTimeD", myHouseBen.getStartTimeD());
                mapD.put("endTimeD", myHouseBen.getEndTimeD());
                mapD.put("uname", userName);
                mapD.put("wxId", openid);
                mapD.put("days", myHouseBen.getDays());
                mapD.put("v", appV);
                formbody = Httputil.getRequestBody(SnailApplication.getContext(), mapD);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(user)) {
                    user="";
                }
                map.put("user", user);
                map.put("name", myHouseBen.getName());
                if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                    map.put("password", myHouseBen.getPassword());
                }

                map.put("type", "OPay");
                map.put("subType", myHouseBen.getSubType());
                map.put("payType","wx");

                map.put("device", "ANDROID");
                map.put("total", "" + renshu);
                map.put("money", "" + jine);
                map.put("startDate", myHouseBen.getStartDate());
                map.put("startTimeU", myHouseBen.getStartTimeU());
                map.put("endTimeU", myHouseBen.getEndTimeU());
                map.put("startTimeD", myHouseBen.getStartTimeD());
                map.put("endTimeD", myHouseBen.getEndTimeD());
                map.put("uname", userName);
                map.put("wxId", openid);
                map.put("days", myHouseBen.getDays());
                map.put("v", appV);
                formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
            }
            Request.Builder builder = new Request.Builder();
            Request request = builder.url(url).post(formbody).build();
            // Each server message maps to its own handler code; unknown messages fall back to code
            // 4 and a non-2xx response to code 9.
            httpClient.newCall(request).enqueue(new Callback() {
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
                            switch (jsonObject.optString("message")) {
                                case "OK":
                                    // The PayReq fields are copied straight from the top level of
                                    // the response, and handler case 2 sends it to WeChat.
                                    req = new PayReq();
                                    req.appId = jsonObject.optString("appid");
                                    req.partnerId = jsonObject.optString("partnerid");
                                    req.prepayId = jsonObject.optString("prepayid");
                                    req.nonceStr = jsonObject.optString("noncestr");
                                    req.timeStamp = jsonObject.optString("timestamp");
                                    req.packageValue = jsonObject.optString("package");
                                    req.sign = jsonObject.optString("sign");
                                    // orderNO and challengeCustom are saved here so getTrueResult
                                    // can confirm the order and open the room after the user
                                    // returns from payment.
                                    orderNO = jsonObject.optString("orderNO");
                                    challengeCustom = jsonObject.optString("challengeCustom");
                                    handler.sendEmptyMessage(2);
                                    break;
                                case "invalid-totalPerson":
                                    handler.sendEmptyMessage(5);
                                    break;
                                case "invalid-startdate":
                                    handler.sendEmptyMessage(6);
                                    break;
                                case "invalid-time":
                                    handler.sendEmptyMessage(10);
                                    break;
                                // This message is handled only on this route; code 11 explains
                                // that the WeChat account differs from the one bound before.
                                case "openid-not-match":
                                    handler.sendEmptyMessage(11);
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
                                default:
                                    handler.sendEmptyMessage(4);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        handler.sendEmptyMessage(9);
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the amount to pay (renshu times danjia) and the wallet balance, and calls
     * payWithWallet only when the confirm button is pressed.
     */
    private void showLinQianDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity(), R.style.challenge_dialog).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wallet_result, null);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown first and its content is replaced afterwards with the inflated
        // layout sized to the full display.
        dialog.show();
        // 拿到当前的获取窗口的管理者
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, layoutParams);
        RelativeLayout rl_dialog= (RelativeLayout) view.findViewById(R.id.rl_dialog);
        TextView tv_zhifu_jine = (TextView) view.findViewById(R.id.tv_zhifu_jine);
        TextView tv_lingqian_jine = (TextView) view.findViewById(R.id.tv_lingqian_jine);

        Button tv_quxiao = (Button) view.findViewById(R.id.tv_quxiao);
        Button tv_queding = (Button) view.findViewById(R.id.tv_queding);

        // Shown as a bare whole number, for example renshu 2 and danjia 3 give "6", with no ".00"
        // as used in setJine.
        tv_zhifu_jine.setText(renshu * danjia + "");
        // The stored balance is divided by 100 and formatted with two decimals, for example 1234
        // gives "12.34" and 5 gives "0.05".
        float walletyue1 = walletyue / 100;
        DecimalFormat df = new DecimalFormat("#0.00");
        tv_lingqian_jine.setText(df.format(walletyue1));

        // Tapping the background or cancel only closes the dialog; nothing is sent.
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
     * Creates the room with payType "woniu" using the same three subType branches as
     * getUnifiedorder, but without uname or wxId, and opens the room screen directly on "OK"
     * instead of waiting for a later confirmation.
     */
    private void payWithWallet() {
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
        new Thread() {
            @Override
            public void run() {
                //获取到okhttpclinet的实例
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String url = Httputil.tempBaseurl + "/snail-challenge/custom/create";
                String user = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
                String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
                // Read through HomeOwnerPager.this because this code runs inside the anonymous
                // Thread; the value is copied once for the money field below.
                int danjia = HomeOwnerPager.this.danjia;
                try {
                    long jine = danjia * 100;
                    RequestBody formbody;
                    if ("U".equals(myHouseBen.getSubType())) {
                        HashMap<String, Object> mapU = new HashMap<>();
                        if ("default".equals(user)) {
                            user="";
                        }
                        mapU.put("user", user);
                        mapU.put("name", myHouseBen.getName());
                        if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                            mapU.put("password", myHouseBen.getPassword());
                        }
                        mapU.put("type", "OPay");
                        mapU.put("subType", myHouseBen.getSubType());
                        mapU.put("payType","woniu");

                        mapU.put("device", "ANDROID");
                        mapU.put("total", "" + renshu);
                        mapU.put("money", "" + jine);
                        mapU.put("startDate", myHouseBen.getStartDate());
                        mapU.put("startTimeU", myHouseBen.getStartTimeU());
                        mapU.put("endTimeU", myHouseBen.getEndTimeU());
                        mapU.put("days", myHouseBen.getDays());
                        mapU.put("v", appV);
                        formbody = Httputil.getRequestBody(SnailApplication.getContext(), mapU);
                    } else if ("D".equals(myHouseBen.getSubType())) {
                        HashMap<String, Object> mapD = new HashMap<>();
                        if ("default".equals(user)) {
                            user="";
                        }
                        mapD.put("user", user);
                        mapD.put("name", myHouseBen.getName());
                        if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                            mapD.put("password", myHouseBen.getPassword());
                        }
                        mapD.put("type", "OPay");
                        mapD.put("subType", myHouseBen.getSubType());
                        mapD.put("payType","woniu");

                        mapD.put("device", "ANDROID");
                        mapD.put("total", "" + renshu);
                        mapD.put("money", "" + jine);
                        mapD.put("startDate", myHouseBen.getStartDate());
                        mapD.put("startTimeD", myHouseBen.getStartTimeD());
                        mapD.put("endTimeD", myHouseBen.getEndTimeD());
                        mapD.put("days", myHouseBen.getDays());
                        mapD.put("v", appV);
                        formbody = Httputil.getRequestBody(SnailApplication.getContext(), mapD);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        if ("default".equals(user)) {
                            user="";
                        }

                        map.put("user", user);
                        map.put("name", myHouseBen.getName());
                        if (!StringUtils.isEmpty(myHouseBen.getPassword())) {
                            map.put("password", myHouseBen.getPassword());
                        }
                        map.put("type", "OPay");
                        map.put("subType", myHouseBen.getSubType());
                        map.put("payType","woniu");

                        map.put("device", "ANDROID");
                        map.put("total", "" + renshu);
                        map.put("money", "" + jine);
                        map.put("startDate", myHouseBen.getStartDate());
                        map.put("startTimeU", myHouseBen.getStartTimeU());
                        map.put("endTimeU", myHouseBen.getEndTimeU());
                        map.put("startTimeD", myHouseBen.getStartTimeD());
                        map.put("endTimeD", myHouseBen.getEndTimeD());
                        map.put("days", myHouseBen.getDays());
                        map.put("v", appV);
                        formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    }
                    Request.Builder builder = new Request.Builder();
                    Request request = builder.url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback() {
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
                                    switch (jsonObject.optString("message")) {
                                        // No order number is involved, so success opens
                                        // CustomHouseInfoActivity right away, while code 3 updates
                                        // the HUD and records the analytics event.
                                        case "OK":
                                            handler.sendEmptyMessage(3);
                                            challengeCustom = jsonObject.optString("challengeCustom");
                                            Intent intent1 = new Intent(getActivity(), CustomHouseInfoActivity.class);
                                            intent1.putExtra("CUSTOM_ID", challengeCustom);
                                            intent1.putExtra("IS_JOIN", true);
                                            intent1.putExtra("IS_SHARE", true);
                                            getActivity().startActivity(intent1);
                                            getActivity().finish();
                                            break;
                                        // Code 7 is posted only on this route, since only wallet
                                        // payment can run short of funds.
                                        case "not-sufficient-funds":
                                            handler.sendEmptyMessage(7);
                                            break;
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
                                        default:
                                            handler.sendEmptyMessage(4);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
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
     * Only the flag that is true repaints the two images; if both were false the images would keep
     * their previous state.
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

    private void showToast(String string) {
        Toast.makeText(mactivity, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * OkHttp and ShareSDK callbacks post integer codes here so that HUD and dialog work runs on
     * the handler's thread instead of the callback thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Several failure codes reset isSuccess, so a later onResume does not try to confirm
            // an order that was never paid.
            switch (msg.what) {
                case 0:
                    svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
                    break;
                case 1:
                    //授权失败
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.weijiance_weixin));
                    break;
                case 2:
                    //发起支付
                    svProgressHUD.dismiss();
                    // isSuccess takes sendReq's return value; only when it is true does the next
                    // onResume call getTrueResult.
                    isSuccess = iwxapi.sendReq(req);
                    break;
                case 3:
                    //支付成功
                    svProgressHUD.dismiss();
                    svProgressHUD.showSuccessWithStatus("成功");
                    // Cleared so returning to this page again does not confirm the same order
                    // twice.
                    isSuccess = false;
                    //统计
                    String payType = "wx";
                    // The payType label for analytics comes from the current choice flag, not from
                    // the request that succeeded.
                    if (isZhifubao) {
                        payType = "woniu";
                    }
                    // subType "D" maps to house_d, "U" to house_u, and anything else to house_ud,
                    // matching the three branches used to build the requests.
                    String houseType=myHouseBen.getSubType().equals("D")?"house_d":myHouseBen.getSubType().equals("U") ? "house_u":"house_ud";
                    SensorsUtils.CostomHouseInfo(mactivity, houseType, payType, "house_oner_pay", myHouseBen.getDays()+"");
                    break;
                case 4:
                    //支付失败
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("支付失败");
                    break;
                case 5:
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
                // Shared by network failures and non-2xx responses; the dialog is built only while
                // the fragment is attached, because it needs getActivity().
                case 9:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    if (isAdded()) {
                        AlertDialog dialog = new AlertDialog(getActivity()).builder();
                        dialog.setTitle("提示");
                        dialog.setMsg("服务器出问题了");
                        dialog.setNegativeButton("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                            }
                        });
                        dialog.show();
                    }
                    break;
                case 10:
                    svProgressHUD.showInfoWithStatus("至少活动开始前三个小时建立挑战");
                    isSuccess = false;
                    break;
                // The dialog's button callback is empty, so the button only closes the dialog.
                case 11:
                    svProgressHUD.dismiss();
                    AlertDialog dialog1 = new AlertDialog(getActivity()).builder();
                    dialog1.setTitle("支付失败提示").setMsg("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    dialog1.setNegativeButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog1.show();
                    isSuccess = false;
                    break;
                case 12:
                    svProgressHUD.showInfoWithStatus("您已有参加的挑战计划");
                    isSuccess = false;
                    break;
                // Reached only from getData's "OK" branch, after walletyue has been set.
                case 13:
                    showLinQianDialog();
                    break;
                case 14:
                    svProgressHUD.showInfoWithStatus("账号异常");
                    isSuccess = false;
                    break;
                case 15:
                    // The HUD is hidden first so it does not stay over the non-cancelable update
                    // dialog.
                    if (svProgressHUD.isShowing()) svProgressHUD.dismiss();
                    //服务器要求升级，提示更新
                    notifyUpdate("发现新版本，请及时更新");
                    break;


            }
        }
    };
    /**
     * Set by handler case 2 and read in onResume; it ties the WeChat round trip to the
     * confirmation step.
     */
    boolean isSuccess = false;
    /**
     * Filled by a successful create response and sent as CUSTOM_ID when the room screen is opened.
     */
    private String challengeCustom;

    /**
     * Clearing pending messages means no queued code tries to show a HUD or dialog after the view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
    //新版本更新
    private void notifyUpdate(String content) {
        // The dialog cannot be cancelled and has only the update button, which starts
        // goToYYBMarket.
        AlertDialog dialog=new AlertDialog(getActivity()).builder();
        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMsg(content)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToYYBMarket();
                    }
                })
                .setCancelable(false);
        dialog.show();
    }
    //跳转到应用宝
    public void goToYYBMarket() {
        String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
        // Opens the app's market page with a generic VIEW intent, letting the system choose which
        // app handles the link.
        Intent marketIntent = new Intent("android.intent.action.VIEW");
        marketIntent.setData(Uri.parse(mAddress));
        startActivity(marketIntent);
    }
}
