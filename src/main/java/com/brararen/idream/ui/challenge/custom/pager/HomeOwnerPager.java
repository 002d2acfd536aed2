/*
 * Fragment pager where the owner of a custom challenge room picks a per-person amount and a head
 * count, accepts a protocol, and pays either through WeChat Pay or from the app wallet. The
 * confirm click checks the input first. On the WeChat path it authorises through ShareSDK,
 * requests an order, and hands the returned PayReq to the WeChat app. On the wallet path it
 * fetches the balance, shows a confirmation dialog, and pays from the wallet. Network replies are
 * parsed in BaseRequestObserver subclasses that post numbered messages to one Handler, which
 * drives most progress, error and success displays. After the WeChat hand-off, onResume queries
 * the order by orderNO and, on success, opens the room page and finishes the activity.
 */
package com.brararen.idream.ui.challenge.custom.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.MyHouseBen;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.custom.activity.CustomHouseInfoActivity;
import com.brararen.idream.ui.challenge.SoftKeyboardListener;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.AmountView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.SysUtils;
import com.brararen.idream.utils.LogUtils;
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
 * The ValidFragment lint check is suppressed because the pager takes its MyHouseBen through a
 * constructor argument. It also implements BaseView so the request observers can be built with
 * this pager.
 */
@SuppressLint("ValidFragment")
public class HomeOwnerPager extends BaseChallengePager implements View.OnClickListener, BaseView {
    /**
     * Created in onCreate and detached in onDestroy; handler message 2 uses it to send the PayReq
     * to the WeChat app.
     */
    private IWXAPI iwxapi;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Application context, resolved when the pager is constructed; used for preferences, toasts,
     * network checks and the WeChat API instead of the activity.
     */
    public final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Filled by payWithWXObserver from an OK order reply and sent by handler message 2; null
     * before the first successful order request.
     */
    PayReq req;

    public View view;
    private TextView etv_jine_number;

    private RelativeLayout weixin_zhifu;
    private RelativeLayout zhifubao_zhifu;
    private ImageView iv_weixin;
    private ImageView iv_zhifubao;
    /**
     * The payment-row clicks always set these two flags as a pair, so exactly one is true. bt_true
     * runs the WeChat branch when isweixin is true and the wallet branch when isZhifubao is true.
     */
    boolean isweixin = true;//微信选择
    boolean isZhifubao = false;//支付宝选择
    private Button bt_true;
    private AmountView amount_view;
    /**
     * Mirrored from people_amount_view; starts at 2 to match setAmount(2) in onViewCreated.
     */
    private int renshu = 2;//人数
    private AmountView people_amount_view;
    /**
     * Mirrored from amount_view and also starting at 2; the order requests send it times 100 as
     * money, so 3 becomes "300".
     */
    private int danjia = 2;//单价
    /**
     * Status overlay created in onCreate against the host activity; the handler and the confirm
     * checks show and dismiss it.
     */
    com.bigkoo.svprogresshud.SVProgressHUD svProgressHUD;

    /**
     * WeChat user id and name from the ShareSDK authorisation; only the WeChat order request sends
     * them, as wxId and uname.
     */
    private String mOpenid;
    private String mWXUserName;
    MyHouseBen myHouseBen;
    /**
     * All four observers are created by initObserver in onViewCreated. Each is paired with its
     * matching get...Observable and disposed in onDestroy.
     */
    private BaseRequestObserver getTrueResultObserver;
    private BaseRequestObserver getDataObserver;
    private BaseRequestObserver payWithWXObserver;
    private BaseRequestObserver payWithWalletObserver;

    /**
     * True only after message 2 handed the PayReq to WeChat and sendReq returned true; onResume
     * then queries the order result. Messages 3, 5, 6, 7, 10, 11, 12 and 14 reset it to false.
     */
    boolean isSuccess = false;
    /**
     * Order number from the WeChat order reply; it stays empty until then, which makes
     * getTrueResult do nothing.
     */
    String orderNO = "";
    /**
     * Room id from an OK order reply, passed as CUSTOM_ID to CustomHouseInfoActivity.
     */
    private String challengeCustom;
    /**
     * Raw balance from the wallet query; showLinQianDialog divides it by 100 for display.
     */
    private float walletyue;//钱包余额

    /**
     * Keeps the room settings (name, password, subType, start date, times, days) that every order
     * request and the success analytics read.
     */
    public HomeOwnerPager(MyHouseBen myHouseBen) {
        this.myHouseBen = myHouseBen;
    }

    /**
     * The HUD needs the host activity. The WeChat API is registered here so it is ready before any
     * click can reach message 2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        svProgressHUD = new com.bigkoo.svprogresshud.SVProgressHUD(getActivity());

        regToWx();
    }

    private void regToWx() {
        // The third argument tells the WeChat SDK to check the app signature.
        iwxapi = WXAPIFactory.createWXAPI(mApplicationContext, APP_ID, true);
        iwxapi.registerApp(APP_ID);
    }

    /**
     * Single dispatcher for UI feedback: callbacks post a message number, and this handler runs it
     * on the looper of the thread that built the pager. The numbers mean: 0 submitting, 1 WeChat
     * authorisation error, 2 send PayReq, 3 success, 4 payment failure, 9 server error dialog, 11
     * WeChat account mismatch, 13 wallet dialog, 15 upgrade prompt. The rest are validation
     * notices from the server.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong));
                    break;
                case 1:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.weijiance_weixin));
                    break;
                case 2:
                    svProgressHUD.dismiss();
                    // The return value of sendReq decides whether onResume will query the order
                    // later; false leaves no check pending.
                    isSuccess = iwxapi.sendReq(req);
                    break;
                case 3:
                    svProgressHUD.dismiss();
                    svProgressHUD.showSuccessWithStatus("成功");
                    // Cleared so that later resumes don't query the same order again.
                    isSuccess = false;
                    if (isZhifubao) {
                        // The analytics label comes from subType: "D" gives house_d, "U" gives
                        // house_u, and anything else gives house_ud. The method label is woniu on
                        // the wallet path and wx otherwise, and days is sent as a string.
                        AnalyticsTracker.trackCustomChallengeCreate(
                                mApplicationContext,
                                myHouseBen.getSubType().equals("D") ? "house_d" : myHouseBen.getSubType().equals("U") ? "house_u" : "house_ud",
                                "woniu",
                                "house_oner_pay",
                                myHouseBen.getDays() + "");
                    } else {
                        AnalyticsTracker.trackCustomChallengeCreate(
                                mApplicationContext,
                                myHouseBen.getSubType().equals("D") ? "house_d" : myHouseBen.getSubType().equals("U") ? "house_u" : "house_ud",
                                "wx",
                                "house_oner_pay",
                                myHouseBen.getDays() + "");
                    }
                    break;
                case 4:
                    svProgressHUD.dismiss();
                    svProgressHUD.showInfoWithStatus("支付失败");
                    break;
                case 5:
                    svProgressHUD.showInfoWithStatus("人数有点少");
                    isSuccess = false;
                    break;
                case 6:
                    svProgressHUD.showInfoWithStatus("开始日期\n设置不合理");
                    isSuccess = false;
                    break;
                case 7:
                    svProgressHUD.showInfoWithStatus("余额不足");
                    isSuccess = false;
                    break;
                // Guarded by isAdded because the dialog needs the activity; a reply that arrives
                // after detach only dismisses the HUD.
                case 9:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    if (isAdded()) {
                        CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).build();
                        dialog.setTitle("提示");
                        dialog.setMessage("服务器出问题了");
                        // Empty listener: the button only acknowledges the message.
                        dialog.setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        dialog.show();
                    }
                    break;
                case 10:
                    svProgressHUD.showInfoWithStatus("至少活动开始前\n三个小时建立挑战");
                    isSuccess = false;
                    break;
                // Sent only when the WeChat order reply is openid-not-match.
                case 11:
                    svProgressHUD.dismiss();

                    CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).build();
                    dialog.setTitle("支付失败提示")
                            .setMessage("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.show();
                    isSuccess = false;
                    break;
                case 12:
                    svProgressHUD.showInfoWithStatus("已参加挑战计划");
                    isSuccess = false;
                    break;
                // Sent after the wallet balance arrives; the dialog reads walletyue, which the
                // observer set just before posting.
                case 13:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    showLinQianDialog();
                    break;
                case 14:
                    svProgressHUD.showInfoWithStatus("账号异常");
                    isSuccess = false;
                    break;
                // Sent by either order request when the server answers require-upgrade.
                case 15:
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    notifyUpdate("发现新版本，请及时更新");
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observers must exist before setListener wires bt_true, because a click subscribes
        // them.
        initObserver();

        amount_view = (AmountView) view.findViewById(R.id.amount_view);
        // Both steppers start at 2 with a step of 1. Their limits, 100 and 200, are the bounds the
        // change listeners test when they swap button images.
        amount_view.setAmount(2);
        amount_view.setchangeAmount(1);//改变库存的步长，每次增加1，减少1
        amount_view.setGoods_storage(100);//设置库存为 100

        people_amount_view = (AmountView) view.findViewById(R.id.people_amount_view);
        people_amount_view.setAmount(2);
        people_amount_view.setchangeAmount(1);//改变库存的步长，每次增加1，减少1
        people_amount_view.setGoods_storage(200);

        etv_jine_number = (TextView) view.findViewById(R.id.etv_jine_number);

        weixin_zhifu = (RelativeLayout) view.findViewById(R.id.weixin_zhifu);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
        zhifubao_zhifu = (RelativeLayout) view.findViewById(R.id.zhifubao_zhifu);
        iv_zhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
        bt_true = (Button) view.findViewById(R.id.bt_true);
        tv_tiaozhan_protocol = (TextView) view.findViewById(R.id.tv_tiaozhan_protocol);
        iv_tiaozhan_protocol = (ImageView) view.findViewById(R.id.iv_tiaozhan_protocol);
        // The preference defaults to true, so the protocol counts as accepted until the user
        // toggles it off. Only the unaccepted state needs an icon change here.
        if (!PrefsUtils.getBoolean(mApplicationContext, "TIAO_ZHAN_PROTOCOL_HOMEPAY", true)) {
            iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
        }
        iv_tiaozhan_protocol_check = (ImageView) view.findViewById(R.id.iv_tiaozhan_protocol_check);
        // Created before setListener, which registers the keyboard callback on it.
        softKeyboardStateHelper = new SoftKeyboardListener(view, getActivity());
        setListener();
        // Draws the payment choice from the initial flags (WeChat selected) and shows the starting
        // total, 2 × 2 = "4.00".
        setChoice();//设置支付选择
        setJine();
    }

    /**
     * Each BaseRequestObserver is bound to its request through createRequestObservable. It reports
     * results only through handler messages, except the OK cases, which also open the room page.
     */
    private void initObserver() {
        getTrueResultObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.debug("请求真正支付结果返回信息：" + json);

                try {
                    JSONObject object = new JSONObject(json);
                    // Branches on the reply's message field. optString returns an empty string
                    // when the field is missing, which falls to default and message 4.
                    switch (object.optString("message")) {
                        case "OK":
                            handler.sendEmptyMessage(3);
                            // challengeCustom here comes from the earlier WeChat order reply, not
                            // from this result reply.
                            Intent intent = new Intent(getActivity(), CustomHouseInfoActivity.class);
                            intent.putExtra("CUSTOM_ID", challengeCustom);
                            intent.putExtra("IS_JOIN", true);
                            intent.putExtra("IS_SHARE", true);
                            getActivity().startActivity(intent);
                            // Finishing the host activity closes the payment flow once the room
                            // page is started.
                            getActivity().finish();
                            break;
                        default:
                            handler.sendEmptyMessage(4);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean canRetry) throws Exception {
                // Any request error on the result query counts as a payment failure, message 4.
                handler.sendEmptyMessage(4);
            }

            @Override
            protected Observable createRequestObservable() {
                return getTrueResultObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        getDataObserver = new BaseRequestObserver(this) {

            @Override
            protected void onSuccess(String json) throws Exception {
                try {
                    JSONObject object = new JSONObject(json);
                    switch (object.optString("message")) {
                        case "OK":

                            JSONObject result = object.optJSONObject("result");
                            // wallet is read as a long and stored as a float for the dialog; for
                            // example, 1234 is later shown as 12.34.
                            walletyue = result.optLong("wallet");
                            handler.sendEmptyMessage(13);
                            break;
                        default:
                            handler.sendEmptyMessage(4);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean canRetry) throws Exception {
                // A failed balance query shows the generic payment failure (4), not the server
                // error dialog that the payment requests use.
                handler.sendEmptyMessage(4);
            }

            @Override
            protected Observable createRequestObservable() {
                return getDataObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // Handles the WeChat order request. An OK reply carries the fields of a PayReq, and the
        // other message values map to specific notices.
        payWithWXObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.debug("请求支付信息返回结果：" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    switch (object.optString("message")) {
                        case "OK":
                            // A fresh PayReq is built for each order; message 2 sends whichever
                            // req is current when it runs.
                            req = new PayReq();
                            req.appId = object.optString("appid");
                            req.partnerId = object.optString("partnerid");
                            req.prepayId = object.optString("prepayid");
                            req.nonceStr = object.optString("noncestr");
                            req.timeStamp = object.optString("timestamp");
                            req.packageValue = object.optString("package");
                            req.sign = object.optString("sign");
                            // getTrueResult later sends orderNO to confirm payment; the success
                            // path opens challengeCustom.
                            orderNO = object.optString("orderNO");
                            challengeCustom = object.optString("challengeCustom");
                            handler.sendEmptyMessage(2);
                            break;
                        // Server validation codes map to handler messages: invalid-totalPerson 5,
                        // invalid-startdate 6, invalid-time 10, openid-not-match 11,
                        // user-has-challenge-processing 12, user-in-blacklist 14, require-upgrade
                        // 15. Anything else is failure 4.
                        case "invalid-totalPerson":
                            handler.sendEmptyMessage(5);
                            break;
                        case "invalid-startdate":
                            handler.sendEmptyMessage(6);
                            break;
                        case "invalid-time":
                            handler.sendEmptyMessage(10);
                            break;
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
            }

            @Override
            protected void onFailure(Throwable throwable, boolean canRetry) throws Exception {
                // A transport failure of the order request shows the server error dialog (9).
                handler.sendEmptyMessage(9);
            }

            @Override
            protected Observable createRequestObservable() {
                return getPayWithWXObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // Wallet payment reply: OK means the payment is complete, so no WeChat round trip or
        // result query follows and the room page opens at once. not-sufficient-funds maps to 7 and
        // the other codes map as in the WeChat observer; openid-not-match is not listed here and
        // falls to default.
        payWithWalletObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String json) throws Exception {
                LogUtils.debug("请求零钱支付信息返回：" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    switch (object.optString("message")) {
                        case "OK":
                            handler.sendEmptyMessage(3);

                            // Unlike the WeChat path, the room id comes from this reply itself.
                            challengeCustom = object.optString("challengeCustom");
                            Intent intent = new Intent(getActivity(), CustomHouseInfoActivity.class);
                            intent.putExtra("CUSTOM_ID", challengeCustom);
                            intent.putExtra("IS_JOIN", true);
                            intent.putExtra("IS_SHARE", true);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                            break;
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
            }

            @Override
            protected void onFailure(Throwable throwable, boolean canRetry) throws Exception {
                handler.sendEmptyMessage(9);
            }

            @Override
            protected Observable createRequestObservable() {
                return getPayWithWalletObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    private SoftKeyboardListener softKeyboardStateHelper;
    private TextView tv_tiaozhan_protocol;
    private ImageView iv_tiaozhan_protocol;
    private ImageView iv_tiaozhan_protocol_check;
    /**
     * Holds the last value read from the protocol preference. bt_true and the toggle both re-read
     * the preference before using it, so the stored preference decides.
     */
    private boolean protocolIsChecked;

    @Override
    protected int setContentLayout() {
        return R.layout.home_owner_pay_pager;
    }

    /**
     * Routes every click to onClick and keeps danjia and renshu in step with the steppers,
     * recomputing the shown total after each change.
     */
    private void setListener() {
        amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                // Button images follow the bounds: at 2 the minus icon becomes zffs_wj_icon, at
                // 100 the plus icon becomes zffs_wjia_icon, and in between both are normal. Values
                // outside 2..100 leave the images as they were.
                if (amount == 2) {
                    amount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
                }
                if (amount == 100) {
                    amount_view.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
                }
                if (amount > 2 && amount < 100) {
                    amount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
                }

                // danjia updates even for values outside 2..100, so the danjia >= 2 check in
                // onClick is what blocks a too-small amount.
                danjia = amount;
                setJine();
            }
        });
        people_amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                // Same image rule as the amount stepper, with an upper bound of 200.
                if (amount == 2) {
                    people_amount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_wj_icon);
                }
                if (amount == 200) {
                    people_amount_view.setButtonImages(R.drawable.zffs_wjia_icon, R.drawable.zffs_jian_icon);
                }
                if (amount > 2 && amount < 200) {
                    people_amount_view.setButtonImages(R.drawable.zffs_jia_icon, R.drawable.zffs_jian_icon);
                }

                // A head count below 2 is stopped later by the renshu > 1 check in onClick.
                renshu = amount;
                setJine();
            }
        });
        softKeyboardStateHelper.addListener(new SoftKeyboardListener.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                LogUtils.debugTagged("TAG", "onSoftKeyboardOpened: 键盘显示");
            }

            @Override
            public void onKeyboardHidden() {
                LogUtils.debugTagged("TAG", "onSoftKeyboardOpened: 键盘隐藏");
                // Both steppers are tidied when the keyboard closes, since either of them may have
                // been edited.
                amount_view.hideCursor();
                amount_view.restoreDefaultIfEmpty();
                people_amount_view.hideCursor();
                people_amount_view.restoreDefaultIfEmpty();
            }
        });
        bt_true.setOnClickListener(this);
        weixin_zhifu.setOnClickListener(this);
        zhifubao_zhifu.setOnClickListener(this);
        tv_tiaozhan_protocol.setOnClickListener(this);
        iv_tiaozhan_protocol.setOnClickListener(this);
        iv_tiaozhan_protocol_check.setOnClickListener(this);
    }

    /**
     * The total is renshu × danjia with a fixed ".00" suffix; for example, 5 people at 3 gives
     * "15.00", and the stepper limits give at most 200 × 100 = 20000.
     */
    private void setJine() {
        int total = renshu * danjia;
        etv_jine_number.setText(total + ".00");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the user returns from the WeChat app, with isSuccess as the gate. Message 4
        // doesn't clear isSuccess, so after a failed check every later resume queries again.
        if (isSuccess) {
            getTrueResult();
        }
    }

    /**
     * Builds the signed payment-result query (orderNO plus isCreate true) against tempBaseurl. It
     * returns null if signing throws UnsupportedEncodingException, and callers treat null as
     * failure.
     */
    public Observable getTrueResultObservable() {
        Observable<String> observable = null;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("orderNO", orderNO);
            map.put("isCreate", true);
            observable = RetrofitUtil.getHttpApiService(
                    HttpUrlConfig.tempBaseurl,
                    HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create()
            ).customChallengeWxpayResult(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    public void getTrueResult() {
        // Skipped while no order exists yet, that is, while orderNO is still empty.
        if (!StringUtils2.isBlankText(orderNO)) {
            svProgressHUD.showWithStatus("确认中...");
            Observable observable = getTrueResultObservable();
            if (observable != null) {
                // The request runs on the io scheduler, delivers on the main thread, and is bound
                // to the DESTROY lifecycle event through getTransformer; the other three requests
                // use the same chain.
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(getTrueResultObserver);
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Requests are disposed first. Then queued handler messages are dropped so nothing touches
        // the HUD after destruction, and finally the WeChat API registered in onCreate is
        // detached.
        super.onDestroy();

        destroy(getTrueResultObserver);
        destroy(getDataObserver);
        destroy(payWithWXObserver);
        destroy(payWithWalletObserver);
        handler.removeCallbacksAndMessages(null);

        iwxapi.detach();
    }

    /**
     * The null check covers a pager destroyed before onViewCreated created the observers.
     */
    public void destroy(BaseRequestObserver observer) {
        if (observer != null) {
            observer.disposeRequest();
        }
    }

    @Override
    public void onClick(View v) {
        // The confirm button checks, in order: at least 2 people, an amount of at least 2, a
        // network connection, then the stored protocol acceptance. The first failed check shows
        // its notice and stops.
        switch (v.getId()) {
            case R.id.bt_true:
                if (renshu > 1) {
                    if (danjia >= 2) {
                        if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                            protocolIsChecked = PrefsUtils.getBoolean(mApplicationContext, "TIAO_ZHAN_PROTOCOL_HOMEPAY", true);
                            if (protocolIsChecked) {
                                // WeChat path: ShareSDK authorisation runs first. Its onComplete
                                // posts 0 for the submitting HUD, stores the openid and user name,
                                // then requests the order; onError posts 1, and cancel does
                                // nothing.
                                if (isweixin) {
                                    Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                                    plat.SSOSetting(false);
                                    plat.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            LogUtils.errorTagged("TAG", "成功" + platform.getDb().getUserId());
                                            handler.sendEmptyMessage(0);
                                            mOpenid = platform.getDb().getUserId();
                                            mWXUserName = platform.getDb().getUserName();
                                            getUnifiedorder(mOpenid, mWXUserName);
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            LogUtils.errorTagged("TAG", "失败");
                                            handler.sendEmptyMessage(1);
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                        }
                                    });
                                    // Starts the user lookup whose result reaches the listener
                                    // above.
                                    plat.showUser(null);
                                    plat.removeAccount(true);
                                }

                                // Wallet path: the balance query runs first, and the confirmation
                                // dialog appears when it returns (message 13).
                                if (isZhifubao) {
                                    getData();
                                }
                            } else {
                                showToast(getResources().getString(R.string.remind_tiaozhanprotocol));
                            }
                        } else {
                            svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                        }
                    } else {
                        svProgressHUD.showInfoWithStatus("挑战金额\n最少为2元");
                    }
                } else {
                    svProgressHUD.showInfoWithStatus("人数较少\n无法创建房间");
                }
                break;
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
            case R.id.tv_tiaozhan_protocol:
            case R.id.iv_tiaozhan_protocol_check:
                // Both the label and the check icon open the protocol page in
                // WebViewActivityForProtocol; the page address is tempBaseurl plus a fixed path,
                // and the title comes from resources.
                Intent intent = new Intent(mApplicationContext, WebViewActivityForProtocol.class);
                intent.putExtra("url", HttpUrlConfig.tempBaseurl + "/h5/HTML/dztz_agreement.html");
                intent.putExtra("isShare", 1);
                intent.putExtra("Discription", getResources().getString(R.string.tiaozhanprotocol));
                startActivity(intent);
                break;
            case R.id.iv_tiaozhan_protocol:
                // Toggles the stored acceptance and swaps the icon: lqtx_n_xy_icon for not
                // accepted, lqtx_xy_icon for accepted. The value persists, so the next visit
                // starts in the same state.
                protocolIsChecked = PrefsUtils.getBoolean(mApplicationContext, "TIAO_ZHAN_PROTOCOL_HOMEPAY", true);
                if (protocolIsChecked) {
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                    PrefsUtils.saveBoolean(mApplicationContext, "TIAO_ZHAN_PROTOCOL_HOMEPAY", false);
                } else {
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_xy_icon);
                    PrefsUtils.saveBoolean(mApplicationContext, "TIAO_ZHAN_PROTOCOL_HOMEPAY", true);
                }
                break;
        }
    }

    /**
     * Balance query for the logged-in user (the LOGIN_USER preference, empty if unset). It goes to
     * baseurl with the SS client, whereas the order calls use tempBaseurl.
     */
    public Observable getDataObservable() {
        Observable<String> observable = null;
        try {
            String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");

            HashMap<String, Object> map = new HashMap<>();
            map.put("user", user);
            observable = RetrofitUtil.getHttpApiService(
                    HttpUrlConfig.baseurl,
                    HttpClient.getHttpClientForSS(),
                    StringConverterFactory.create()
            ).getYuEDatas(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * A null request, meaning signing failed, shows the server error dialog (9).
     */
    private void getData() {
        Observable observable = getDataObservable();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(getDataObserver);
        } else {
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * Builds the WeChat Pay order request, with money = danjia × 100 and total = renshu, both as
     * strings. For example, danjia 3 and renshu 5 send money "300" and total "5". The password is
     * left out when blank.
     */
    public Observable getPayWithWXObservable() {
        Observable<String> observable = null;
        try {
            String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            String vName = SysUtils.getVersionName(mApplicationContext);

            long money = danjia * 100;
            // subType picks the time fields: "U" sends startTimeU/endTimeU, "D" sends
            // startTimeD/endTimeD, and any other value, including null, sends both pairs.
            if ("U".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user", user);
                hashMap.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword())) {
                    hashMap.put("password", myHouseBen.getPassword());
                }
                hashMap.put("type", "OPay");
                hashMap.put("subType", myHouseBen.getSubType());
                hashMap.put("payType", "wx");
                hashMap.put("device", "ANDROID");
                hashMap.put("total", renshu + "");
                hashMap.put("money", money + "");
                hashMap.put("startDate", myHouseBen.getStartDate());
                hashMap.put("startTimeU", myHouseBen.getStartTimeU());
                hashMap.put("endTimeU", myHouseBen.getEndTimeU());
                // uname and wxId come from the WeChat authorisation, so this request must be built
                // after onComplete has set them.
                hashMap.put("uname", mWXUserName);
                hashMap.put("wxId", mOpenid);
                hashMap.put("days", myHouseBen.getDays());
                hashMap.put("v", vName);
                observable = RetrofitUtil.getHttpApiService(
                        HttpUrlConfig.tempBaseurl,
                        HttpClient.getOKhttpClientForCS(),
                        StringConverterFactory.create()
                ).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(hashMap));
            } else if ("D".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user", user);
                hashMap.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword())) {
                    hashMap.put("password", myHouseBen.getPassword());
                }
                hashMap.put("type", "OPay");
                hashMap.put("subType", myHouseBen.getSubType());
                hashMap.put("payType", "wx");
                hashMap.put("device", "ANDROID");
                hashMap.put("total", renshu + "");
                hashMap.put("money", money + "");
                hashMap.put("startDate", myHouseBen.getStartDate());
                hashMap.put("startTimeD", myHouseBen.getStartTimeD());
                hashMap.put("endTimeD", myHouseBen.getEndTimeD());
                hashMap.put("uname", mWXUserName);
                hashMap.put("wxId", mOpenid);
                hashMap.put("days", myHouseBen.getDays());
                hashMap.put("v", vName);
                observable = RetrofitUtil.getHttpApiService(
                        HttpUrlConfig.tempBaseurl,
                        HttpClient.getOKhttpClientForCS(),
                        StringConverterFactory.create()
                ).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(hashMap));
            } else {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user", user);
                hashMap.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword())) {
                    hashMap.put("password", myHouseBen.getPassword());
                }
                hashMap.put("type", "OPay");
                hashMap.put("subType", myHouseBen.getSubType());
                hashMap.put("payType", "wx");
                hashMap.put("device", "ANDROID");
                hashMap.put("total", renshu + "");
                hashMap.put("money", money + "");
                hashMap.put("startDate", myHouseBen.getStartDate());
                hashMap.put("startTimeU", myHouseBen.getStartTimeU());
                hashMap.put("endTimeU", myHouseBen.getEndTimeU());
                hashMap.put("startTimeD", myHouseBen.getStartTimeD());
                hashMap.put("endTimeD", myHouseBen.getEndTimeD());
                hashMap.put("uname", mWXUserName);
                hashMap.put("wxId", mOpenid);
                hashMap.put("days", myHouseBen.getDays());
                hashMap.put("v", vName);
                observable = RetrofitUtil.getHttpApiService(
                        HttpUrlConfig.tempBaseurl,
                        HttpClient.getOKhttpClientForCS(),
                        StringConverterFactory.create()
                ).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(hashMap));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    public void getUnifiedorder(String openid, String uname) {
        // Sends the WeChat order request; payWithWXObserver handles the reply, and a null request
        // posts message 9.
        Observable observable = getPayWithWXObservable();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(payWithWXObserver);
        } else {
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * Confirmation dialog for wallet payment. It shows the total renshu × danjia and the balance
     * walletyue / 100 with two decimals, so 5 × 3 shows 15 and a balance of 1234 shows 12.34.
     */
    private void showLinQianDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.challenge_dialog).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wallet_result, null);
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // it is first shown, which would replace a view set earlier.
        dialog.show();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        // The content is sized to the full display, so rl_dialog covers the screen and a tap on it
        // dismisses the dialog.
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        RelativeLayout rl_dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
        TextView tv_zhifu_jine = (TextView) view.findViewById(R.id.tv_zhifu_jine);
        TextView tv_lingqian_jine = (TextView) view.findViewById(R.id.tv_lingqian_jine);
        Button tv_quxiao = (Button) view.findViewById(R.id.tv_quxiao);
        Button tv_queding = (Button) view.findViewById(R.id.tv_queding);

        int zhifu_jine = renshu * danjia;
        tv_zhifu_jine.setText(zhifu_jine + "");
        float yuan = walletyue / 100;
        DecimalFormat df = new DecimalFormat("#0.00");
        String money = df.format(yuan);
        tv_lingqian_jine.setText(money);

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
        // Confirm dismisses the dialog first, then starts the wallet payment.
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payWithWallet();
            }
        });
    }

    /**
     * Same request shape as getPayWithWXObservable, but with payType woniu and without uname and
     * wxId, so no WeChat authorisation is needed first.
     */
    public Observable getPayWithWalletObservable() {
        Observable<String> observable = null;
        try {
            String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            String vName = SysUtils.getVersionName(mApplicationContext);

            long money = danjia * 100;
            if ("U".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user", user);
                hashMap.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword())) {
                    hashMap.put("password", myHouseBen.getPassword());
                }
                hashMap.put("type", "OPay");
                hashMap.put("subType", myHouseBen.getSubType());
                hashMap.put("payType", "woniu");
                hashMap.put("device", "ANDROID");
                hashMap.put("total", renshu + "");
                hashMap.put("money", money + "");
                hashMap.put("startDate", myHouseBen.getStartDate());
                hashMap.put("startTimeU", myHouseBen.getStartTimeU());
                hashMap.put("endTimeU", myHouseBen.getEndTimeU());
                hashMap.put("days", myHouseBen.getDays());
                hashMap.put("v", vName);
                observable = RetrofitUtil.getHttpApiService(
                        HttpUrlConfig.tempBaseurl,
                        HttpClient.getOKhttpClientForCS(),
                        StringConverterFactory.create()
                ).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(hashMap));
            } else if ("D".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user", user);
                hashMap.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword())) {
                    hashMap.put("password", myHouseBen.getPassword());
                }
                hashMap.put("type", "OPay");
                hashMap.put("subType", myHouseBen.getSubType());
                hashMap.put("payType", "woniu");
                hashMap.put("device", "ANDROID");
                hashMap.put("total", renshu + "");
                hashMap.put("money", money + "");
                hashMap.put("startDate", myHouseBen.getStartDate());
                hashMap.put("startTimeD", myHouseBen.getStartTimeD());
                hashMap.put("endTimeD", myHouseBen.getEndTimeD());
                hashMap.put("days", myHouseBen.getDays());
                hashMap.put("v", vName);
                observable = RetrofitUtil.getHttpApiService(
                        HttpUrlConfig.tempBaseurl,
                        HttpClient.getOKhttpClientForCS(),
                        StringConverterFactory.create()
                ).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(hashMap));
            } else {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user", user);
                hashMap.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword())) {
                    hashMap.put("password", myHouseBen.getPassword());
                }
                hashMap.put("type", "OPay");
                hashMap.put("subType", myHouseBen.getSubType());
                hashMap.put("payType", "woniu");
                hashMap.put("device", "ANDROID");
                hashMap.put("total", renshu + "");
                hashMap.put("money", money + "");
                hashMap.put("startDate", myHouseBen.getStartDate());
                hashMap.put("startTimeU", myHouseBen.getStartTimeU());
                hashMap.put("endTimeU", myHouseBen.getEndTimeU());
                hashMap.put("startTimeD", myHouseBen.getStartTimeD());
                hashMap.put("endTimeD", myHouseBen.getEndTimeD());
                hashMap.put("days", myHouseBen.getDays());
                hashMap.put("v", vName);
                observable = RetrofitUtil.getHttpApiService(
                        HttpUrlConfig.tempBaseurl,
                        HttpClient.getOKhttpClientForCS(),
                        StringConverterFactory.create()
                ).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(hashMap));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    private void payWithWallet() {
        // The HUD shows the submitting status directly, since this path never posts message 0.
        // payWithWalletObserver handles the reply, and a null request posts 9.
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong));
        Observable observable = getPayWithWalletObservable();
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(payWithWalletObserver);
        } else {
            handler.sendEmptyMessage(9);
        }
    }

    private void setChoice() {
        // Two independent checks; because the flags are set as a pair, exactly one runs, and it
        // sets both icons.
        if (isweixin) {
            iv_weixin.setImageResource(R.drawable.choice_yes);
            iv_zhifubao.setImageResource(R.drawable.choice_no);
        }
        if (isZhifubao) {
            iv_zhifubao.setImageResource(R.drawable.choice_yes);
            iv_weixin.setImageResource(R.drawable.choice_no);
        }
    }

    private void showToast(String result) {
        // Uses the application context, so the toast doesn't depend on the activity.
        Toast.makeText(mApplicationContext, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending messages when the view goes away, because handler cases such as 9, 11 and
        // 13 build dialogs on the activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Upgrade prompt marked not cancelable; its only button opens the market page.
     */
    private void notifyUpdate(String msg) {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).build();
        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToYYBMarket();
                    }
                }).setCancelable(false);
        dialog.show();
    }

    public void goToYYBMarket() {
        // Opens the market web page for this package with ACTION_VIEW; the system picks the app
        // that handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream"));
        startActivity(intent);
    }
}
