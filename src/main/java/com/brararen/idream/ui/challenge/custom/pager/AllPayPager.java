/*
 * Lets the user choose a challenge stake from 2 to 100 and pay it either through WeChat or from
 * the in-app wallet, and opens the created challenge once payment succeeds. The WeChat path runs
 * in this order: onClick asks ShareSDK for the WeChat user, getUnifiedorder posts the house
 * settings plus that user to the server, and payWithWXObserver copies the returned prepay fields
 * into req. The handler then launches WeChat with req, and onResume later asks the server for the
 * real result using orderNO. The wallet path runs getData for the balance, then showLinQianDialog,
 * then payWithWallet. All four request observers report back only through integer codes posted to
 * the shared Handler, which drives the progress HUD, the dialogs and the analytics event.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pager that receives its challenge settings through the constructor instead of arguments, which
 * is what the ValidFragment lint check flags and why it is suppressed.
 */
@SuppressLint("ValidFragment")
public class AllPayPager extends BaseChallengePager implements View.OnClickListener, BaseView {
    /**
     * Application context used for preferences, toasts, network checks and the WeChat API, so
     * these calls do not depend on the fragment being attached.
     */
    public final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    public View view;
    /**
     * Challenge settings supplied by the constructor. Its subType picks which time fields the
     * request builders send and which house type handler code 3 reports.
     */
    MyHouseBen myHouseBen;
    private AmountView amount_view;
    private TextView tv_jine_number;
    private Button bt_true;
    private RelativeLayout weixin_zhifu;
    private RelativeLayout zhifubao_zhifu;
    private ImageView iv_weixin;
    private ImageView iv_zhifubao;
    /**
     * Created in onCreate, used by handler code 2 to launch the WeChat payment, and detached in
     * onDestroy.
     */
    private IWXAPI iwxapi;
    /**
     * The four request observers are built in initObserver. Each one turns a server reply into one
     * of the handler's integer codes and never touches views directly.
     */
    private BaseRequestObserver getDataObserver;
    private BaseRequestObserver payWithWXObserver;
    private BaseRequestObserver payWithWalletObserver;
    private BaseRequestObserver getTrueResultObserver;
    /**
     * Passed both to createWXAPI and to registerApp, so the two calls use the same id.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Filled by payWithWXObserver on an OK reply and read by handler code 2. It stays null until a
     * WeChat order has been created.
     */
    PayReq req;
    com.bigkoo.svprogresshud.SVProgressHUD svProgressHUD;
    /**
     * Challenge id returned by the server. The wallet path uses it at once. The WeChat path stores
     * it at order time and reads it later in getTrueResultObserver to open the challenge.
     */
    private String challengeCustom;
    /**
     * Wallet balance from the balance request, kept in the server's units. showLinQianDialog
     * divides it by 100 for display.
     */
    private float walletyue;

    /**
     * isweixin and isZhifubao are set as an exclusive pair in onClick. WeChat is the default, and
     * the confirm button branches on them.
     */
    boolean isweixin = true;
    boolean isZhifubao = false;
    /**
     * WeChat user id and name from ShareSDK's onComplete. The WeChat request builder sends them as
     * wxId and uname, so they must be set before it runs.
     */
    private String mOpenid;
    private String mWXUserName;
    /**
     * Becomes the return value of sendReq in handler code 2. While it is true, every onResume
     * re-queries the order. Code 3 and the validation codes clear it, but code 4 does not, so a
     * later resume asks again.
     */
    boolean isSuccess = false;
    /**
     * Empty until a WeChat order reply arrives. getTrueResult does nothing while it is blank, so
     * the wallet path never triggers a confirmation query.
     */
    String orderNO = "";
    private TextView tv_tiaozhan_protocol;
    private ImageView iv_tiaozhan_protocol;
    private ImageView iv_tiaozhan_protocol_check;
    /**
     * Not a source of truth. It is re-read from the TIAO_ZHAN_PROTOCOL_ALLPAY preference before
     * each use.
     */
    private boolean protocolIsChecked;

    /**
     * Watches the root view for the soft keyboard closing, so the amount field can be tidied
     * afterwards.
     */
    private SoftKeyboardListener softKeyboardStateHelper;


    /**
     * Keeps a reference to the settings object rather than copying it, so the request builders
     * read its values at request time.
     */
    public AllPayPager(MyHouseBen myHouseBen) {
        this.myHouseBen = myHouseBen;
    }

    /**
     * Current stake. It starts at 2 to match amount_view.setAmount(2), and the amount listener
     * keeps it within 2 to 100. The request builders send it multiplied by 100.
     */
    private int jine_pay = 2;

    /**
     * Supplies the pager layout for BaseChallengePager to inflate.
     */
    @Override
    protected int setContentLayout() {
        return R.layout.all_pay_pager;
    }

    /**
     * The HUD and the WeChat registration are set up before any view exists, because handler codes
     * and click paths assume both are ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        svProgressHUD = new com.bigkoo.svprogresshud.SVProgressHUD(getActivity());
        regToWx();
    }

    private void regToWx() {

        iwxapi = WXAPIFactory.createWXAPI(mApplicationContext, APP_ID, true);
        iwxapi.registerApp(APP_ID);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any request is started, since the click paths and dialogs subscribe
        // these observer fields.
        initObserver();
        amount_view = (AmountView) view.findViewById(R.id.amount_view);
        // The stepper starts at 2, moves in steps of 1 and is capped at 100, which gives the 2 to
        // 100 range the amount listener relies on.
        amount_view.setAmount(2);
        amount_view.setchangeAmount(1);
        amount_view.setGoods_storage(100);
        tv_jine_number = (TextView) view.findViewById(R.id.tv_jine_number);
        weixin_zhifu = (RelativeLayout) view.findViewById(R.id.weixin_zhifu);
        iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
        zhifubao_zhifu = (RelativeLayout) view.findViewById(R.id.zhifubao_zhifu);
        iv_zhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
        bt_true = (Button) view.findViewById(R.id.bt_true);

        tv_tiaozhan_protocol = (TextView) view.findViewById(R.id.tv_tiaozhan_protocol);
        iv_tiaozhan_protocol = (ImageView) view.findViewById(R.id.iv_tiaozhan_protocol);
        // The agreement tick is a preference that defaults to true and persists across openings.
        // Only a stored false switches the icon to the unticked image at start.
        if (!PrefsUtils.getBoolean(mApplicationContext, "TIAO_ZHAN_PROTOCOL_ALLPAY", true)) {
            iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
        }
        iv_tiaozhan_protocol_check = (ImageView) view.findViewById(R.id.iv_tiaozhan_protocol_check);


        // Built from the root view and the activity, so it can detect keyboard show and hide
        // events for this screen.
        softKeyboardStateHelper = new SoftKeyboardListener(view, getActivity());

        // Listeners are attached only after every view is found. setChoice then paints the default
        // WeChat selection.
        setListener();
        setChoice();
    }

    /**
     * Builds the four observers. Each one parses the JSON reply, switches on its message string
     * and posts a handler code. A JSONException is only printed, so a malformed reply leaves the
     * HUD as it was.
     */
    private void initObserver() {
        getDataObserver = new BaseRequestObserver(this) {

            // Balance reply. OK stores the wallet balance and posts 13 to open the confirmation
            // dialog. Any other message posts 4, the generic payment failure.
            @Override
            protected void onSuccess(String result) throws Exception {
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    String message = jsonobj.optString("message");
                    switch (message) {
                        case "OK":
                            JSONObject restult = jsonobj.optJSONObject("result");
                            // The balance is read as a long and held as a float. For example,
                            // 12345 later displays as 123.45.
                            walletyue = restult.optLong("wallet");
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
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // A failed balance request reports a payment failure (code 4), not the
                // server-error dialog (code 9) that the other observers use.
                handler.sendEmptyMessage(4);
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                // Hands BaseRequestObserver the same request builder that getData subscribes.
                return getDataObservable();
            }
        };

        payWithWXObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.debug("请求支付信息返回结果：" + result);
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    String message = jsonobj.optString("message");
                    switch (message) {
                        case "OK":
                            req = new PayReq();
                            req.appId = jsonobj.optString("appid");
                            req.partnerId = jsonobj.optString("partnerid");
                            req.prepayId = jsonobj.optString("prepayid");
                            req.nonceStr = jsonobj.optString("noncestr");
                            req.timeStamp = jsonobj.optString("timestamp");
                            req.packageValue = jsonobj.optString("package");
                            req.sign = jsonobj.optString("sign");
                            // Stored for the later confirmation in onResume. challengeCustom is
                            // also kept, because the result reply does not provide it.
                            orderNO = jsonobj.optString("orderNO");
                            challengeCustom = jsonobj.optString("challengeCustom");
                            // Posted only after req is fully built, because code 2 sends req to
                            // WeChat.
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
                        case "openid-not-match":
                            // This code is only possible on the WeChat path. It opens a dialog
                            // telling the user to pay with the previously bound WeChat account.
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
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Network or request failures on every payment observer show the server-problem
                // dialog (code 9).
                handler.sendEmptyMessage(9);
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return getPayWithWXObservable();
            }
        };

        payWithWalletObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.debug("请求零钱支付信息返回：" + result);
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    String message = jsonobj.optString("message");
                    switch (message) {
                        case "OK":
                            // Code 3 is only queued here, so the success HUD and analytics run
                            // after this method returns. By then isZhifubao is still true and
                            // reports the wallet pay type.
                            handler.sendEmptyMessage(3);
                            challengeCustom = jsonobj.optString("challengeCustom");
                            Intent intent = new Intent(getActivity(), CustomHouseInfoActivity.class);
                            intent.putExtra("CUSTOM_ID", challengeCustom);
                            intent.putExtra("IS_JOIN", true);
                            intent.putExtra("IS_SHARE", true);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                            break;
                        case "not-sufficient-funds":
                            // Only the wallet path can get this code. It shows an
                            // insufficient-balance hint.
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
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                handler.sendEmptyMessage(9);
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return getPayWithWalletObservable();
            }
        };

        getTrueResultObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.debug("请求真正支付结果返回信息：" + result);
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    String message = jsonobj.optString("message");
                    switch (message) {
                        case "OK":
                            handler.sendEmptyMessage(3);
                            Intent intent = new Intent(getActivity(), CustomHouseInfoActivity.class);
                            intent.putExtra("CUSTOM_ID", challengeCustom);
                            intent.putExtra("IS_JOIN", true);
                            intent.putExtra("IS_SHARE", true);
                            getActivity().startActivity(intent);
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
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                handler.sendEmptyMessage(9);
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return getTrueResultObservable();
            }
        };
    }

    @Override
    public void onResume() {
        // Returning from the WeChat app resumes this pager. If sendReq had succeeded, the server
        // is asked whether orderNO was actually paid.
        super.onResume();
        if (isSuccess) {
            getTrueResult();
        }

    }

    private void setListener() {

        // Maps the stepper value to the stake, its display and the button images. For example, 37
        // sets jine_pay to 37 and shows "37.00". At 2 or 100 one button takes its other image.
        // Values outside 2 to 100 change nothing.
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

        softKeyboardStateHelper.addListener(new SoftKeyboardListener.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int height) {
                LogUtils.debugTagged("TAG", "onSoftKeyboardOpened: 键盘显示");
            }

            @Override
            public void onKeyboardHidden() {
                LogUtils.debugTagged("TAG", "onSoftKeyboardOpened: 键盘隐藏");
                amount_view.hideCursor();
                amount_view.restoreDefaultIfEmpty();
            }
        });

        // Every clickable view goes through onClick and is switched by id there.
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
        destroy(getDataObserver);
        destroy(payWithWXObserver);
        destroy(payWithWalletObserver);
        destroy(getTrueResultObserver);
        iwxapi.detach();
    }

    /**
     * Tolerates null because the observers exist only after onViewCreated. If the view was never
     * created, onDestroy would otherwise pass nulls here.
     */
    public void destroy(BaseRequestObserver baseRequestObserver) {
        if (baseRequestObserver != null) {
            baseRequestObserver.disposeRequest();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_true:

                if (jine_pay >= 2) {
                    if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                        // Read fresh from preferences with a default of true, so a user who never
                        // touched the tick counts as agreed.
                        protocolIsChecked = PrefsUtils.getBoolean(mApplicationContext, "TIAO_ZHAN_PROTOCOL_ALLPAY", true);
                        if (protocolIsChecked) {
                            if (isweixin) {
                                // WeChat path: ShareSDK authorization supplies the user id and
                                // name. Order creation starts only from onComplete, so the request
                                // always carries a WeChat identity.
                                final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                wechat.SSOSetting(false);
                                wechat.setPlatformActionListener(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        LogUtils.errorTagged("TAG", "成功" + platform.getDb().getUserId());
                                        // Code 0 shows the submitting HUD while the order request
                                        // is in flight.
                                        handler.sendEmptyMessage(0);
                                        mOpenid = platform.getDb().getUserId();
                                        mWXUserName = platform.getDb().getUserName();
                                        getUnifiedorder(mOpenid, mWXUserName);
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        LogUtils.errorTagged("TAG", "失败");
                                        // Code 1 shows the hint about WeChat not being detected.
                                        handler.sendEmptyMessage(1);
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {

                                    }
                                });
                                // Passing null asks ShareSDK for the currently authorizing user,
                                // and the result arrives in the listener above.
                                wechat.showUser(null);
                                wechat.removeAccount(true);
                            }
                            if (isZhifubao) {
                                // Wallet path: only the balance is fetched here. The payment
                                // itself waits for confirmation in showLinQianDialog.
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


                break;

            case R.id.weixin_zhifu:
                // isweixin and isZhifubao always change together, so exactly one method stays
                // selected and setChoice repaints both icons.
                isweixin = true;
                isZhifubao = false;
                setChoice();

                break;
            case R.id.zhifubao_zhifu:
                isZhifubao = true;
                isweixin = false;
                setChoice();
                break;
            // Both the agreement text and the small check icon open the agreement web page. The
            // tick itself is iv_tiaozhan_protocol.
            case R.id.tv_tiaozhan_protocol:
            case R.id.iv_tiaozhan_protocol_check:
                Intent intent = new Intent(getActivity(), WebViewActivityForProtocol.class);
                intent.putExtra("url", HttpUrlConfig.tempBaseurl + "/h5/HTML/dztz_agreement.html");
                intent.putExtra("isShare", 1);
                intent.putExtra("Discription", getResources().getString(R.string.tiaozhanprotocol));
                startActivity(intent);
                break;
            case R.id.iv_tiaozhan_protocol:
                // Flips the stored tick. For example, if the stored value is true, the unticked
                // image is shown and false is saved, so the next confirm shows the agreement
                // toast.
                protocolIsChecked = PrefsUtils.getBoolean(mApplicationContext, "TIAO_ZHAN_PROTOCOL_ALLPAY", true);
                if (!protocolIsChecked) {
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_xy_icon);
                    PrefsUtils.saveBoolean(mApplicationContext, "TIAO_ZHAN_PROTOCOL_ALLPAY", true);
                } else {
                    iv_tiaozhan_protocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                    PrefsUtils.saveBoolean(mApplicationContext, "TIAO_ZHAN_PROTOCOL_ALLPAY", false);
                }

        }
        // The click is tracked for analytics after every branch, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the signed balance request for the logged-in user. It returns null when signing
     * throws UnsupportedEncodingException, and callers turn null into code 9.
     */
    public Observable getDataObservable() {
        Observable<String> dataObservable = null;
        try {
            String user = PrefsUtils.getString(getActivity(), "LOGIN_USER", "");
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", user);
            dataObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create()).getYuEDatas(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dataObservable;
    }

    /**
     * Shows the submitting HUD, then runs the request on the io scheduler and delivers the result
     * on the main thread, so the observer can post to the handler and touch UI. The transformer is
     * keyed to the DESTROY lifecycle event.
     */
    private void getData() {
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong));
        Observable dataObservable = getDataObservable();
        if (dataObservable != null) {
            dataObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(getDataObserver);
        } else {
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * Repaints both radio icons from the flags. If neither flag were true, the icons would keep
     * their previous images.
     */
    private void setChoice() {
        if (isweixin) {
            //显示微信勾，隐藏支付宝钩
            iv_weixin.setImageResource(R.drawable.choice_yes);
            iv_zhifubao.setImageResource(R.drawable.choice_no);
        }
        if (isZhifubao) {
            //显示支付宝勾，隐藏支付微信钩
            iv_zhifubao.setImageResource(R.drawable.choice_yes);
            iv_weixin.setImageResource(R.drawable.choice_no);
        }
    }


    /**
     * Builds the signed order request for WeChat payment. A subType of U sends only the U times, D
     * sends only the D times, and any other value sends both. The password is sent only when it is
     * not blank, and money is the stake times 100, e.g. 37 becomes "3700". It reads mOpenid and
     * mWXUserName, so it must run after ShareSDK's onComplete. It returns null on an encoding
     * error.
     */
    public Observable getPayWithWXObservable() {
        Observable<String> pay = null;
        try {
            String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            String version = SysUtils.getVersionName(mApplicationContext);
            long money = jine_pay;
            money *= 100;
            if ("U".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                map.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword()))
                    map.put("password", myHouseBen.getPassword());
                map.put("type", "EPay");
                map.put("subType", myHouseBen.getSubType());
                map.put("payType", "wx");
                map.put("device", "ANDROID");
                map.put("money", "" + money);
                map.put("startDate", myHouseBen.getStartDate());
                map.put("startTimeU", myHouseBen.getStartTimeU());
                map.put("endTimeU", myHouseBen.getEndTimeU());
                map.put("uname", mWXUserName);
                map.put("wxId", mOpenid);
                map.put("days", myHouseBen.getDays());
                map.put("v", version);
                pay = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(map));
            } else if ("D".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                map.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword()))
                    map.put("password", myHouseBen.getPassword());
                map.put("type", "EPay");
                map.put("subType", myHouseBen.getSubType());
                map.put("payType", "wx");
                map.put("device", "ANDROID");
                map.put("money", "" + money);
                map.put("startDate", myHouseBen.getStartDate());
                map.put("startTimeD", myHouseBen.getStartTimeD());
                map.put("endTimeD", myHouseBen.getEndTimeD());
                map.put("uname", mWXUserName);
                map.put("wxId", mOpenid);
                map.put("days", myHouseBen.getDays());
                map.put("v", version);
                pay = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(map));
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                map.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword()))
                    map.put("password", myHouseBen.getPassword());
                map.put("type", "EPay");
                map.put("subType", myHouseBen.getSubType());
                map.put("payType", "wx");
                map.put("device", "ANDROID");
                map.put("money", "" + money);
                map.put("startDate", myHouseBen.getStartDate());
                map.put("startTimeU", myHouseBen.getStartTimeU());
                map.put("endTimeU", myHouseBen.getEndTimeU());
                map.put("startTimeD", myHouseBen.getStartTimeD());
                map.put("endTimeD", myHouseBen.getEndTimeD());
                map.put("uname", mWXUserName);
                map.put("wxId", mOpenid);
                map.put("days", myHouseBen.getDays());
                map.put("v", version);
                pay = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(map));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return pay;
    }

    /**
     * The order builder reads the WeChat identity from the fields that onComplete sets just before
     * this call. A null request becomes the server-error dialog.
     */
    public void getUnifiedorder(String myOpenId, String mWXUserName) {

        Observable payWithWXObservable = getPayWithWXObservable();
        if (payWithWXObservable != null) {
            payWithWXObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(payWithWXObserver);
        } else {
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * Handler created with the fragment's thread looper, which is the main thread, so every code
     * runs on the UI thread. Codes 0, 1 and 2 drive the WeChat flow, 3 is success, 4 is a generic
     * failure, 9 is a server problem, 13 opens the wallet dialog, 15 forces an update, and the
     * rest are validation hints.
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
                    // The HUD is dismissed before WeChat opens. isSuccess records whether the
                    // launch was accepted, which decides whether onResume checks the order.
                    isSuccess = iwxapi.sendReq(req);
                    break;
                case 3:
                    svProgressHUD.dismiss();
                    svProgressHUD.showSuccessWithStatus("成功");
                    isSuccess = false;
                    // Builds the analytics labels. The pay type follows the selected method, and
                    // the house type comes from subType: D gives house_d, U gives house_u, and
                    // anything else gives house_ud.
                    String payType = isZhifubao ? "woniu" : "wx";
                    String houseType = "";
                    if (myHouseBen.getSubType().equals("D"))
                        houseType = "house_d";
                    else if (myHouseBen.getSubType().equals("U")) {
                        houseType = "house_u";
                    } else {
                        houseType = "house_ud";
                    }

                    AnalyticsTracker.trackCustomChallengeCreate(mApplicationContext, houseType, payType, "every_pay", "" + myHouseBen.getDays());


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
                case 9:
                    // The HUD is dismissed only if showing, before a modal dialog reports the
                    // server problem. Its button only records the click.
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).build();
                    dialog.setTitle("提示")
                            .setMessage("服务器出问题了");

                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog.show();
                    break;
                case 10:
                    svProgressHUD.showInfoWithStatus("至少活动开始前\n三个小时建立挑战");
                    isSuccess = false;

                    break;

                case 11:
                    svProgressHUD.dismiss();
                    svProgressHUD.dismiss();
                    // A modal dialog is used here instead of a short HUD hint, and isSuccess is
                    // cleared so resuming does not query an order.
                    CustomAlertDialog dialog1 = new CustomAlertDialog(getActivity()).build();
                    dialog1.setTitle("支付失败提示")
                            .setMessage("发现本次支付微信和上次支付绑定的微信账号不一致，请用上次授权绑定的微信支付");
                    dialog1.setNegativeButton("确定", new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog1.show();
                    isSuccess = false;
                    break;

                case 12:
                    svProgressHUD.showInfoWithStatus("已参加挑战计划");
                    isSuccess = false;

                    break;
                case 13:
                    // The submitting HUD from getData is cleared before the wallet confirmation
                    // dialog opens.
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    showLinQianDialog();
                    break;

                case 14:
                    svProgressHUD.showInfoWithStatus("账号异常");
                    isSuccess = false;
                    break;
                case 15:
                    // An upgrade prompt replaces the HUD. notifyUpdate's dialog cannot be
                    // cancelled.
                    if (svProgressHUD.isShowing()) {
                        svProgressHUD.dismiss();
                    }
                    notifyUpdate("发现新版本，请及时更新");
                    break;


            }
        }
    };

    /**
     * Uses the application context, so a toast still works if the fragment is detaching.
     */
    private void showToast(String string) {
        Toast.makeText(mApplicationContext, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Wallet confirmation dialog. It shows the stake and the balance. Tapping the backdrop or
     * cancel closes it, and confirm closes it and starts payWithWallet.
     */
    private void showLinQianDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.challenge_dialog).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wallet_result, null);
        dialog.setCanceledOnTouchOutside(true);
        // The custom view is set only after show(). AlertDialog installs its own content when it
        // is first shown, so setting the view earlier would be replaced. Sizing it to the
        // display's width and height makes it full screen.
        dialog.show();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        int w = d.getWidth();
        int h = d.getHeight();
        dialog.setContentView(view, new ViewGroup.LayoutParams(w, h));
        RelativeLayout rl_dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
        TextView tv_zhifu_jine = (TextView) view.findViewById(R.id.tv_zhifu_jine);
        TextView tv_lingqian_jine = (TextView) view.findViewById(R.id.tv_lingqian_jine);
        Button tv_quxiao = (Button) view.findViewById(R.id.tv_quxiao);
        Button tv_queding = (Button) view.findViewById(R.id.tv_queding);

        // The stake is shown as a bare integer, e.g. "37", with no decimal places.
        tv_zhifu_jine.setText(jine_pay + "");
        // The balance is divided by 100 and formatted with two decimals, e.g. 5 becomes "0.05" and
        // 12345 becomes "123.45".
        float v = walletyue / 100;
        DecimalFormat df = new DecimalFormat("#0.00");
        String format = df.format(v);
        tv_lingqian_jine.setText(format);


        rl_dialog.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_queding.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                payWithWallet();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Builds the same signed order as the WeChat builder, with the same subType branches and money
     * times 100, but with payType "woniu" and without wxId or uname. It returns null on an
     * encoding error.
     */
    public Observable getPayWithWalletObservable() {
        Observable<String> ObservablePayWithWallet = null;
        try {
            String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
            String version = SysUtils.getVersionName(mApplicationContext);
            long money = jine_pay;
            money *= 100;
            if ("U".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                map.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword()))
                    map.put("password", myHouseBen.getPassword());
                map.put("type", "EPay");
                map.put("subType", myHouseBen.getSubType());
                map.put("payType", "woniu");
                map.put("device", "ANDROID");
                map.put("money", "" + money);
                map.put("startDate", myHouseBen.getStartDate());
                map.put("startTimeU", myHouseBen.getStartTimeU());
                map.put("endTimeU", myHouseBen.getEndTimeU());
                map.put("days", myHouseBen.getDays());
                map.put("v", version);
                ObservablePayWithWallet = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(map));
            } else if ("D".equals(myHouseBen.getSubType())) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                map.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword()))
                    map.put("password", myHouseBen.getPassword());
                map.put("type", "EPay");
                map.put("subType", myHouseBen.getSubType());
                map.put("payType", "woniu");
                map.put("device", "ANDROID");
                map.put("money", "" + money);
                map.put("startDate", myHouseBen.getStartDate());
                map.put("startTimeD", myHouseBen.getStartTimeD());
                map.put("endTimeD", myHouseBen.getEndTimeD());
                map.put("days", myHouseBen.getDays());
                map.put("v", version);
                ObservablePayWithWallet = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(map));
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                map.put("name", myHouseBen.getName());
                if (!StringUtils2.isBlankText(myHouseBen.getPassword()))
                    map.put("password", myHouseBen.getPassword());
                map.put("type", "EPay");
                map.put("subType", myHouseBen.getSubType());
                map.put("payType", "woniu");
                map.put("device", "ANDROID");
                map.put("money", "" + money);
                map.put("startDate", myHouseBen.getStartDate());
                map.put("startTimeU", myHouseBen.getStartTimeU());
                map.put("endTimeU", myHouseBen.getEndTimeU());
                map.put("startTimeD", myHouseBen.getStartTimeD());
                map.put("endTimeD", myHouseBen.getEndTimeD());
                map.put("days", myHouseBen.getDays());
                map.put("v", version);
                ObservablePayWithWallet = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeMakeHouse(HttpRequestParamsSign.getRequestParamsSign(map));
            }


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ObservablePayWithWallet;
    }

    /**
     * Shows the HUD and subscribes the wallet order on io, with results delivered on the main
     * thread. A null request becomes code 9.
     */
    private void payWithWallet() {
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong));
        Observable payWithWalletObservable = getPayWithWalletObservable();
        if (payWithWalletObservable != null) {
            payWithWalletObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(payWithWalletObserver);
        } else {
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * Asks the server for the result of the WeChat order in orderNO, with isCreate set to true. It
     * returns null on an encoding error.
     */
    public Observable getTrueResultObservable() {

        Observable<String> trueResultObservable = null;
        try {

            HashMap<String, Object> map = new HashMap<>();
            map.put("orderNO", orderNO);
            map.put("isCreate", true);
            trueResultObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).customChallengeWxpayResult(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return trueResultObservable;
    }

    public void getTrueResult() {
        // A blank orderNO means no WeChat order was created, so no HUD or request is started.
        if (!StringUtils2.isBlankText(orderNO)) {
            svProgressHUD.showWithStatus("确认中...");
            Observable trueResultObservable = getTrueResultObservable();
            if (trueResultObservable != null) {
                trueResultObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(getTrueResultObserver);
            } else {
                handler.sendEmptyMessage(9);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops queued handler codes so none of them shows a HUD or dialog after the view is gone.
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Non-cancellable dialog whose only button opens the app market page, so the user cannot
     * dismiss it while staying on this screen.
     */
    private void notifyUpdate(String message) {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).build();
        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        goToYYBMarket();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setCancelable(false);
        dialog.show();
    }

    /**
     * 跳转到应用宝应用市场
     */
    public void goToYYBMarket() {

        // ACTION_VIEW with a web address lets the system choose the app that opens the market
        // page.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream"));
        startActivity(intent);
    }

    /**
     * Satisfies BaseView by returning the host activity, which is null when the fragment is not
     * attached.
     */
    @Override
    public Activity getActivityContext() {
        return getActivity();
    }
}
