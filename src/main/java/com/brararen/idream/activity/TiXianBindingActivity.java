/*
 * Screen that checks a phone number by SMS code before it sends a withdrawal request for an amount
 * passed in the launching intent. Tapping the get-code button asks the app's own SMS service when
 * area is 86, and SMSSDK otherwise. Tapping confirm checks the code with the app service and falls
 * back to SMSSDK on any failure. Every result, whether from an OkHttp callback or the SMSSDK event
 * handler, becomes an integer message on handler, which updates the views. A passed check shows a
 * confirm panel. Confirming posts the withdrawal from a worker thread, and a success shows a
 * result panel that finishes the activity with RESULT_OK.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.RemindTimeUtils;
import com.brararen.idream.Myutils.SMSUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.TelNumberUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianBindingActivity extends Activity {

    @BindView(R.id.iv_back_regisphone)
    ImageView ivBackRegisphone;
    @BindView(R.id.et_shoujihao)
    EditText etShoujihao;
    @BindView(R.id.et_yanzhengma)
    EditText etYanzhengma;
    @BindView(R.id.btn_getyanzhengma)
    Button btnGetyanzhengma;
    @BindView(R.id.bt_true)
    Button btTrue;
    InputMethodManager imm;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.tv_tiaozhan_protocol)
    TextView tvTiaozhanProtocol;
    @BindView(R.id.iv_tiaozhan_protocol)
    ImageView ivTiaozhanProtocol;
    /**
     * Built in initViews with a 120000 ms span (2 * 60 * 1000) and a 1000 ms step on the get-code
     * button. It is started after each code request that is sent and cancelled in onDestroy.
     */
    RemindTimeUtils times;
    /**
     * Read from the tixianjine extra, or 0 if absent; it is shown with two decimals and sent in
     * the request after scaling by 100.
     */
    private float jine;
    private String weixinName;
    /**
     * Replaced in onResume by the cached COUNTRY_CODE, which falls back to 86. It decides which
     * SMS path the get-code button uses and is sent as countryCode.
     */
    private String area = "86";//国家区号默认为中国
    SVProgressHUD svProgressHUD;
    /**
     * Gate for the confirm button. The protocol icon toggles it and swaps its image; while it is
     * false, confirm only shows a hint.
     */
    boolean isLookGuize = false;

    /**
     * Turns SMSSDK callbacks into handler messages. A completed submit posts 1, a completed code
     * request posts 0, a failed code request posts 5, and any other failure posts 2. It is reached
     * only through the SMSSDK fallbacks and the non-86 code request.
     */
    EventHandler eventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            Log.d("TAG", "afterEvent---result:" + result);
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(1);//提交验证码成功
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(0);//获取验证码成功
                }
            } else {
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(5);//获取失败
                } else {
                    handler.sendEmptyMessage(2);//验证码错误
                }
                Log.d("TAG", "错误信息: " + data);
                ((Throwable) data).printStackTrace();
            }
        }
    };


    /**
     * Handles the app service's code request, which is made only when area is 86. Only an HTTP
     * success whose JSON message is OK posts 0. A network failure, a non-2xx status, any other
     * message or an unparsable body all re-request the code through SMSSDK, whose outcome then
     * arrives via eventHandler.
     */
    private Callback smscallback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            SMSSDK.getVerificationCode(area, etShoujihao.getText().toString());
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                String result = response.body().string();

                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.getString("message");
                    if ("OK".equals(message)) {
                        handler.sendEmptyMessage(0);
                        SensorsUtils.getSmsinfo(TiXianBindingActivity.this, "SENDCODE", "SUCCESS");
                    } else {
                        SMSSDK.getVerificationCode(area, etShoujihao.getText().toString());
                        if ("send-code-failure".equals(message)) {
                            SensorsUtils.getSmsinfo(TiXianBindingActivity.this, "SENDCODE", "send-code-failure");

                        } else if ("phone-error".equals(message)) {
                            SensorsUtils.getSmsinfo(TiXianBindingActivity.this, "SENDCODE", "phone-error");

                        } else if ("send-too-quick".equals(message)) {
                            SensorsUtils.getSmsinfo(TiXianBindingActivity.this, "SENDCODE", "send-too-quick");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SMSSDK.getVerificationCode(area, etShoujihao.getText().toString());
                    SensorsUtils.getSmsinfo(TiXianBindingActivity.this, "SENDCODE", "FAIL");
                }
            } else {
                // The unread body is closed so the connection is released before the fallback.
                response.body().close();
                SMSSDK.getVerificationCode(area, etShoujihao.getText().toString());
                SensorsUtils.getSmsinfo(TiXianBindingActivity.this, "SENDCODE", "FAIL");
            }
        }
    };
    /**
     * Same pattern for checking the code: a message of OK posts 1, which shows the confirm panel.
     * Any failure resubmits the phone and code to SMSSDK, whose answer comes back through
     * eventHandler as 1 or 2.
     */
    private Callback checksmscallback = new Callback() {



        @Override
        public void onFailure(Request request, IOException e) {
            SMSSDK.submitVerificationCode(area, etShoujihao.getText()
                    .toString(), etYanzhengma.getText().toString());

        }

        @Override
        public void onResponse(Response response) throws IOException {

            if (response.isSuccessful()) {
                String result = response.body().string();

                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.getString("message");
                    if ("OK".equals(message)) {
                        handler.sendEmptyMessage(1);
                        SensorsUtils.getSmsinfo(TiXianBindingActivity.this, "VERIFYCODE", "SUCCESS");
                    } else {
                        SMSSDK.submitVerificationCode(area, etShoujihao.getText().toString(), etYanzhengma.getText().toString());
                        SensorsUtils.getSmsinfo(TiXianBindingActivity.this, "VERIFYCODE", "FAIL");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SMSSDK.submitVerificationCode(area, etShoujihao.getText().toString(), etYanzhengma.getText().toString());
                    SensorsUtils.getSmsinfo(TiXianBindingActivity.this, "VERIFYCODE", "FAIL");
                }
            } else {
                response.body().close();
                SMSSDK.submitVerificationCode(area, etShoujihao.getText()
                        .toString(), etYanzhengma.getText().toString());
                SensorsUtils.getSmsinfo(TiXianBindingActivity.this, "VERIFYCODE", "FAIL");

            }
        }
    };
    /**
     * Created while the activity is constructed, so it handles messages on the main thread; this
     * lets the OkHttp and SMSSDK callbacks post here to touch views. Codes: 0 code sent, 1 code
     * accepted, 2 wrong code, 3 withdrawal accepted, 4 withdrawal failed, 5 code request failed, 6
     * require-upgrade reply, 7 phone-was-binded reply, 8 amount-too-large reply.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.send_yanzhengma));
                    break;
                case 1:
                    showTixianResult();
                    break;
                case 2:
                    showToast(getResources().getString(R.string.yanzhengma_errer));
                    break;
                case 3:
                    // Codes 3, 4 and 8 first dismiss the busy HUD that totixian showed before they
                    // report the result.
                    svProgressHUD.dismiss();
                    // The (int) cast drops the fraction, so a jine of 12.5 is logged as 12.
                    SensorsUtils.challengeWithdraw(TiXianBindingActivity.this, "SUCCESS", (int) jine);

                    showTixianRequistResult();
                    break;
                case 4:
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("提现申请失败");
                    Log.d("零钱提现失败");
                    SensorsUtils.challengeWithdraw(TiXianBindingActivity.this, "FAIL", (int) jine);

                    break;
                case 5:
                    showToast(getResources().getString(R.string.get_yanzhengma_fail));
                    break;
                case 6:
                    notifyUpdate(getResources().getString(R.string.challenge_upgrade_content));
                    break;
                case 7:
                    showToast("手机号已被绑定");
                    break;
                case 8:
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("提现金额太大");
                    Log.d("提现金额太大");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_binding);
        new TiXianBindingActivity$$ViewBinder<TiXianBindingActivity>().bind(this, getWindow().getDecorView());
        // initViews reads btnGetyanzhengma for the timer, so it has to run after the views are
        // bound.
        initViews();
    }

    private void initViews() {
        new TiXianBindingActivity$$ViewBinder<TiXianBindingActivity>().bind(this, getWindow().getDecorView());
        times = new RemindTimeUtils(this, 2 * 60 * 1000L, 1000L, btnGetyanzhengma);
        svProgressHUD = new SVProgressHUD(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // This registration is balanced by the unregister in onDestroy, so eventHandler only
        // receives SMSSDK callbacks while the activity is alive.
        SMSSDK.registerEventHandler(eventHandler);
        Intent intent = getIntent();
        weixinName = intent.getStringExtra("weixinName");
        // A missing extra leaves jine at 0, and weixinName may be null, which shows as empty text
        // in the panels.
        jine = intent.getFloatExtra("tixianjine", 0);

    }

    @OnClick({R.id.iv_back_regisphone, R.id.tv_country_code, R.id.btn_getyanzhengma, R.id.bt_true, R.id.iv_tiaozhan_protocol})
    public void onViewClicked(View view) {
        // Reached through the binder's debouncing listeners for the five clickable views, and
        // branches on the view id.
        switch (view.getId()) {
            case R.id.iv_back_regisphone:
                finish();
                break;
            case R.id.tv_country_code: //打开国家区号页面
                Intent intentCountryCode = new Intent(this, CountryCodeActivity.class);
                startActivity(intentCountryCode);
                break;
            case R.id.bt_true:
                // Checks run in order: the protocol gate, then both fields non-empty. After that
                // the code is checked by SMSUtil.checkSmsCode whatever the area, and the answer
                // goes to checksmscallback.
                if (isLookGuize) {
                    hideKeyboare(etShoujihao);

                    String phonenumber2 = etShoujihao.getText().toString();
                    String yanzhengma = etYanzhengma.getText().toString();
                    if (!phonenumber2.equals("") && !yanzhengma.equals("")) {
                        SMSUtil.checkSmsCode(phonenumber2, yanzhengma, checksmscallback);

                    } else {
                        showToast(getResources().getString(R.string.no_info));
                    }
                } else {
                    showToast("请先阅读规则");

                }
                break;
            case R.id.iv_tiaozhan_protocol:
                if (isLookGuize) {
                    isLookGuize = false;
                    ivTiaozhanProtocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                } else {
                    isLookGuize = true;
                    ivTiaozhanProtocol.setImageResource(R.drawable.lqtx_xy_icon);
                }

                break;
            case R.id.btn_getyanzhengma:
                // Checks run in order: network, non-empty number, then TelNumberUtils. The timer
                // starts as soon as a request is sent, before any answer arrives.
                if (NetUtils.isNetworkConnected(this)) {
                    String phonenumber = etShoujihao.getText().toString();
                    if(StringUtils.isEmpty(phonenumber)){
                        showToast(getResources().getString(R.string.no_info));
                        return;
                    }
                    boolean istruenumber = TelNumberUtils.isValidPhoneNumber(phonenumber);
                    if (istruenumber) {

                        // Area 86 uses the app service, with SMSSDK as the fallback. Other areas
                        // go straight to SMSSDK with the area code, and its result comes back
                        // through eventHandler.
                        if ("86".equals(area)) {
                            SMSUtil.getSms(phonenumber, smscallback);
                        } else {
                            SMSSDK.getVerificationCode(area, phonenumber);
                        }

                        times.start();
                    } else {
                        showToast(getResources().getString(R.string.phone_errer));
                    }
                } else {
                    showToast(getResources().getString(R.string.no_net));
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, including the return from CountryCodeActivity, so area and its
        // label follow the cached value.
        area = CacheUtils.getString(this, "COUNTRY_CODE", "86");
        tvCountryCode.setText("+" + area);
    }

    /**
     * 零钱提现弹框显示结果
     */
    private void showTixianResult() {
        TextView mTv_weixin_name;
        TextView mTv_tixian_jine;
        TextView mTv_quxiao;
        TextView mTv_queding;


        // The panel views are looked up in the activity layout on each call. Setting the listeners
        // again replaces the earlier ones rather than adding to them.
        mTv_weixin_name = (TextView) findViewById(R.id.tv_weixin_name);
        mTv_tixian_jine = (TextView) findViewById(R.id.tv_tixian_jine);
        mTv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        mTv_queding = (TextView) findViewById(R.id.tv_queding);
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.point);
        relativeLayout.setVisibility(View.VISIBLE);
        mTv_weixin_name.setText(weixinName);
        // The pattern #0.00 keeps at least one integer digit and exactly two decimals: 12.5 shows
        // as 12.50 and 0.5 as 0.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        mTv_tixian_jine.setText(df.format(jine));

        mTv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is hidden only once the request has started; when offline it stays
                // visible so the user can tap again.
                if (NetUtils.isNetworkConnected(TiXianBindingActivity.this)) {
                    totixian();
                    relativeLayout.setVisibility(View.GONE);
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
            }
        });
        mTv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayout.setVisibility(View.GONE);
            }
        });


    }

    /**
     * 显示零钱提现申请结果
     */
    private void showTixianRequistResult() {
        final RelativeLayout mRl_tixian_result;
        TextView mTv_weixin_name_result;
        TextView mTv_tixian_jine_result;



        mRl_tixian_result = (RelativeLayout) findViewById(R.id.rl_tixian_result);
        mTv_weixin_name_result = (TextView) findViewById(R.id.tv_weixin_name_result);
        mTv_tixian_jine_result = (TextView) findViewById(R.id.tv_tixian_jine_result);


        mRl_tixian_result.setVisibility(View.VISIBLE);
        mTv_weixin_name_result.setText(weixinName);
        DecimalFormat df = new DecimalFormat("#0.00");
        mTv_tixian_jine_result.setText(df.format(jine));


        // A tap anywhere on the result panel ends the screen with RESULT_OK for the caller.
        mRl_tixian_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRl_tixian_result.setVisibility(View.GONE);
                Log.d("零钱提现成功");
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    /**
     * 提现
     */
    private void totixian() {
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
        // The request is built off the main thread. enqueue then runs its callback on an OkHttp
        // thread, so every UI change goes through handler.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/cp/withdraw";
                // When no user is cached, the literal string default is sent.
                String user = CacheUtils.getString(TiXianBindingActivity.this, "LOGIN_USER", "default");
                String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
                // The amount goes through the float's decimal string to avoid binary error: 12.5f
                // gives "12.5", times 100 is 1250, which is sent as amount "1250". longValue drops
                // any remaining fraction, so 0.125 gives 12.
                BigDecimal bigDecimal = new BigDecimal("" + jine);
                long amount = bigDecimal.multiply(new BigDecimal(100)).longValue();
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                map.put("amount", "" + amount);
                map.put("phone", etShoujihao.getText().toString());
                map.put("v", appV);
                map.put("device", "ANDROID");
                map.put("countryCode", area);
                map.put("flag", "5");

                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url)
                            .post(formbody).build();

                    // Every reply maps to exactly one handler message. optString yields an empty
                    // string when message is absent, so that case lands in default and posts 4.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.d("零钱提现返回结果：" + result);
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String message = object.optString("message");
                                    switch (message) {
                                        case "OK":
                                            handler.sendEmptyMessage(3);
                                            // The phone number is recorded through SensorsUtils
                                            // only on OK, after 3 has been posted.
                                            SensorsUtils.withdrawBindPhoneNumber(SnailApplication.getApplication(), etShoujihao.getText().toString());
                                            break;
                                        case "phone-was-binded":
                                            handler.sendEmptyMessage(7);
                                            break;
                                        case "require-upgrade":
                                            handler.sendEmptyMessage(6);
                                            break;
                                        case "amount-too-large":
                                            handler.sendEmptyMessage(8);
                                            break;
                                        default:
                                            handler.sendEmptyMessage(4);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(4);
                                }
                            } else {
                                handler.sendEmptyMessage(4);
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
     * Shows the text as an error-style SVProgressHUD status rather than a platform toast.
     */
    private void showToast(String info) {
        svProgressHUD.showErrorWithStatus(info);
    }

    public void hideKeyboare(View view) {//使输入法消失
        // Flag 0 hides the keyboard with no extra conditions. The window token comes from the
        // given view, so that view must be attached.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        times.cancel();
        SMSSDK.unregisterEventHandler(eventHandler);
    }
    private void notifyUpdate(String content) {
        // The dialog is built as not cancelable. Its single button finishes this screen and opens
        // the fixed address with an ACTION_VIEW intent.
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle(getString(R.string.challenge_upgrade)).setMsg(content)
                .setPositiveButton(getResources().getString(R.string.upgrade_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
                        Intent marketIntent = new Intent("android.intent.action.VIEW");
                        marketIntent.setData(Uri.parse(mAddress));
                        startActivity(marketIntent);
                    }
                })
                .setCancelable(false);
        dialog.show();
    }
}
