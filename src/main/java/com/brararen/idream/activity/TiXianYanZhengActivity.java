/*
 * Sends an SMS code to the phone number passed in the intent and checks the code the user types,
 * then submits a withdrawal of the passed amount to the server. Code requests for area "86", and
 * every code check, go first through SMSUtil over HTTP. On any failure they fall back to SMSSDK,
 * and results from that route arrive through eh. Every asynchronous result, whether from the HTTP
 * callbacks, eh or the withdrawal call, becomes a message code sent to handler, which does all the
 * view work. Code 1 opens the confirmation panel, whose confirm button starts totixian, and code 3
 * shows a success panel that finishes the activity with RESULT_OK.
 */
package com.brararen.idream.activity;

import android.app.Activity;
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
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.dialog.AlertDialog;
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

public class TiXianYanZhengActivity extends Activity {

    @BindView(R.id.iv_back_regisphone)
    ImageView mIvBackRegisphone;
    @BindView(R.id.et_yanzhengma)
    EditText mEtYanzhengma;
    @BindView(R.id.btn_getyanzhengma)
    Button mBtnGetyanzhengma;
    @BindView(R.id.bt_true)
    Button mBtTrue;
    @BindView(R.id.tv_shoujihao)
    TextView tvShoujihao;
    @BindView(R.id.remind_phone)
    TextView remindPhone;

    /**
     * Built around the get-code button and started on every code request; cancelled in onDestroy.
     */
    RemindTimeUtils times;
    SVProgressHUD svProgressHUD;
    InputMethodManager imm;
    private String phonenumber;
    private String area;
    /**
     * Read once from the intent and only displayed in the two panels.
     */
    private String weixinName;
    /**
     * Read from the intent extra "tixianjine", defaulting to 0. It is shown in the panels, sent as
     * the withdrawal amount and reported to SensorsUtils as an int.
     */
    private float jine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_zheng_tixian);
        new TiXianYanZhengActivity$$ViewBinder<TiXianYanZhengActivity>().bind(this, getWindow().getDecorView());
        initViews();
    }

    private void initViews() {
        new TiXianYanZhengActivity$$ViewBinder<TiXianYanZhengActivity>().bind(this, getWindow().getDecorView());
        // Must follow binding, because it is handed mBtnGetyanzhengma, which is only assigned by
        // bind.
        times = new RemindTimeUtils(TiXianYanZhengActivity.this, 120000, 1000, mBtnGetyanzhengma);
        svProgressHUD = new SVProgressHUD(this);
        imm = (InputMethodManager) this.getSystemService(TiXianYanZhengActivity.INPUT_METHOD_SERVICE);
        //注册回调接口
        SMSSDK.registerEventHandler(eh);
        // The eh registration just above is paired with the unregistration in onDestroy.
        Intent intent = getIntent();
        weixinName = intent.getStringExtra("weixinName");
        jine = intent.getFloatExtra("tixianjine", 0);
        area = getIntent().getStringExtra("area");
        phonenumber = getIntent().getStringExtra("phonenumber");
        // With at least 11 characters, the digits at indexes 3 to 6 are masked: "13812345678"
        // becomes "138" + "****" + "5678". Shorter numbers are shown as they are.
        if (phonenumber.length() >= 11) {
            tvShoujihao.setText(phonenumber.substring(0, 3) + "****" + phonenumber.substring(7, 11));
        } else {
            tvShoujihao.setText(phonenumber);
        }
        // Uses the masked text from tvShoujihao, so the reminder carries the same masking as the
        // number display.
        remindPhone.setText(getResources().getText(R.string.tixian_yanzheng1) + tvShoujihao.getText().toString() + getResources().getText(R.string.tixian_yanzheng2));
    }

    @OnClick({R.id.iv_back_regisphone, R.id.btn_getyanzhengma, R.id.bt_true})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_regisphone:
                finish();
                break;
            case R.id.bt_true:
                //校验验证码
                hideKeyboare(mEtYanzhengma);
                // The keyboard is hidden first. An empty code only shows the no_info error.
                // Otherwise the check always starts with SMSUtil, whatever the area.
                String yanzhengma2 = mEtYanzhengma.getText().toString();
                if (yanzhengma2.equals("")) {
                    showToast(getResources().getString(R.string.no_info));
                } else {
                    SMSUtil.checkSmsCode(phonenumber, yanzhengma2, checksmscallback);
                }
                break;
            case R.id.btn_getyanzhengma:

                // When offline, neither the request nor the timer starts; only the no_net error
                // shows.
                if (NetUtils.isNetworkConnected(this)) {
                    // 申请验证码
                    if ("86".equals(area)) {
                        // For area "86" the HTTP route is tried first, and smscallback falls back
                        // to SMSSDK. Any other area goes straight to SMSSDK, which reports through
                        // eh.
                        SMSUtil.getSms(phonenumber, smscallback);
                    } else {
                        SMSSDK.getVerificationCode(area, phonenumber);
                    }
                    // Started as soon as the request is issued, before any result arrives, so a
                    // failed send still starts the timer.
                    times.start();
                } else {
                    showToast(getResources().getString(R.string.no_net));
                }

                break;
        }
    }

    /**
     * Fills and shows the confirmation overlay R.id.point after a code is accepted. The click
     * listeners are reassigned on each call, so a repeated message 1 replaces them rather than
     * adding more.
     */
    private void showTixianResult() {
        TextView mTv_weixin_name = (TextView) findViewById(R.id.tv_weixin_name);
        TextView mTv_tixian_jine = (TextView) findViewById(R.id.tv_tixian_jine);
        TextView mTv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        TextView mTv_queding = (TextView) findViewById(R.id.tv_queding);
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.point);
        relativeLayout.setVisibility(View.VISIBLE);
        mTv_weixin_name.setText(weixinName);
        // "#0.00" always gives two decimals and at least one integer digit: 12.5 shows as "12.50"
        // and 0.5 as "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        mTv_tixian_jine.setText("" + df.format(jine));
        mTv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, the overlay is hidden while totixian runs. Offline, it stays visible so
                // the user can press confirm again.
                if (NetUtils.isNetworkConnected(TiXianYanZhengActivity.this)) {
                    totixian();
                    relativeLayout.setVisibility(View.GONE);
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
            }
        });
        mTv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs for message 3 and shows the submitted name and amount in the result panel.
     */
    private void showTixianRequistResult() {
        final RelativeLayout mRl_tixian_result = (RelativeLayout) findViewById(R.id.rl_tixian_result);
        TextView mTv_weixin_name_result = (TextView) findViewById(R.id.tv_weixin_name_result);
        TextView mTv_tixian_jine_result = (TextView) findViewById(R.id.tv_tixian_jine_result);

        //显示提交成功提示
        mRl_tixian_result.setVisibility(View.VISIBLE);
        mTv_weixin_name_result.setText(weixinName);
        DecimalFormat df = new DecimalFormat("#0.00");
        mTv_tixian_jine_result.setText("" + df.format(jine));
        // Tapping the panel sets RESULT_OK and finishes, so the calling screen learns of success
        // only after the user dismisses it.
        mRl_tixian_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRl_tixian_result.setVisibility(View.GONE);
                Log.d("零钱提现成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Receives SMSSDK results, which come from the fallback route or from areas other than "86",
     * and maps them to handler codes. A completed submit becomes 1, a completed get becomes 0, an
     * incomplete get becomes 5, and any other incomplete event becomes 2.
     */
    EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Log.d("TAG", "afterEvent---result:" + result);
            // A completed event of any other type sends nothing to handler.
            if (result == SMSSDK.RESULT_COMPLETE) {
                //回调完成
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(1);
                    //提交验证码成功
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(0);
                    //获取验证码成功
                }
            } else {
                // Any incomplete result counts as a failed send for a code request and as a wrong
                // code otherwise. data is assumed to be a Throwable here.
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(2);
                }
                Log.d("TAG", "错误信息: " + data);
                ((Throwable) data).printStackTrace();
            }
        }
    };
    //获取验证码回调
    private final com.squareup.okhttp.Callback smscallback = new com.squareup.okhttp.Callback() {

        // A network failure hands the request to SMSSDK, whose outcome reaches handler through eh.
        // No message is sent from here.
        @Override
        public void onFailure(Request request, java.io.IOException e) {

            SMSSDK.getVerificationCode(area, phonenumber);
            SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "SENDCODE", "FAIL");
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                String rs = response.body().string();
                try {
                    String message = new JSONObject(rs).getString("message");
                    if ("OK".equals(message)) {
                        handler.sendEmptyMessage(0);
                        SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "SENDCODE", "SUCCESS");
                    } else {
                        SMSSDK.getVerificationCode(area, phonenumber);
                        if ("send-code-failure".equals(message)) {
                            SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "SENDCODE", "send-code-failure");
                        } else if ("phone-error".equals(message)) {
                            SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "SENDCODE", "phone-error");
                        } else if ("send-too-quick".equals(message)) {
                            SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "SENDCODE", "send-too-quick");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SMSSDK.getVerificationCode(area, phonenumber);
                    SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "SENDCODE", "FAIL");
                }
            } else {
                // The unread body is closed before the fallback.
                response.body().close();
                SMSSDK.getVerificationCode(area, phonenumber);
                SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "SENDCODE", "FAIL");
            }
        }
    };
    //验证验证码回调
    private final com.squareup.okhttp.Callback checksmscallback = new com.squareup.okhttp.Callback() {

        @Override
        public void onFailure(Request request, java.io.IOException e) {
            SMSSDK.submitVerificationCode(area, phonenumber, mEtYanzhengma.getText().toString());
            SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "VERIFYCODE", "FAIL");
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // Only "OK" posts message 1. Every other outcome repeats the check through SMSSDK and
            // records FAIL, so a wrong code is shown to the user only once eh reports it.
            if (response.isSuccessful()) {
                String rs = response.body().string();
                try {
                    String message = new JSONObject(rs).getString("message");
                    if ("OK".equals(message)) {
                        handler.sendEmptyMessage(1);
                        SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "VERIFYCODE", "SUCCESS");
                    } else {
                        SMSSDK.submitVerificationCode(area, phonenumber, mEtYanzhengma.getText().toString());
                        SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "VERIFYCODE", "FAIL");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SMSSDK.submitVerificationCode(area, phonenumber, mEtYanzhengma.getText().toString());
                    SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "VERIFYCODE", "FAIL");
                }
            } else {
                response.body().close();
                SMSSDK.submitVerificationCode(area, phonenumber, mEtYanzhengma.getText().toString());
                SensorsUtils.getSmsinfo(TiXianYanZhengActivity.this, "VERIFYCODE", "FAIL");
            }
        }
    };

    /**
     * Created without a looper argument while the activity is constructed, so it runs on the main
     * thread. Messages posted from network threads and SMSSDK callbacks are therefore handled
     * where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //获取验证码
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.send_yanzhengma));
                    break;
                case 1:
                    //提交验证码,显示提现到微信页面
                    showTixianResult();
                    break;
                case 2:
                    showToast(getResources().getString(R.string.yanzhengma_errer));
                    break;
                case 3:
                    // Dismisses the progress HUD left up by totixian. The amount is truncated for
                    // the report, so 12.99 is sent as 12.
                    svProgressHUD.dismiss();
                    SensorsUtils.challengeWithdraw(TiXianYanZhengActivity.this, "SUCCESS", (int) (jine));
                    showTixianRequistResult();
                    break;
                case 4:
                    // Reached on network failure, a non-2xx status, an unparsable body or any
                    // unrecognised "message".
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("提现申请失败");
                    Log.d("零钱提现失败");
                    SensorsUtils.challengeWithdraw(TiXianYanZhengActivity.this, "FAIL", (int) (jine));
                    break;
                case 5:
                    showToast(getResources().getString(R.string.get_yanzhengma_fail));
                    break;
                case 6:
                    // Sent when the server answers "require-upgrade"; the withdrawal is not made.
                    notifyUpdate(getResources().getString(R.string.challenge_upgrade_content));
                    break;
                case 7:
                    // Sent for "amount-too-large"; the progress HUD is replaced by an error.
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("提现金额太大");
                    Log.d("提现金额太大");
                    break;
                default:
                    break;
            }
        }
    };

    //提交到后台
    private void totixian() {

        // The Clear mask type covers the screen while the request is built on a background thread
        // and sent.
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/cp/withdraw";
                String user = CacheUtils.getString(TiXianYanZhengActivity.this, "LOGIN_USER", "default");
                String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
                // Going through the float's string form keeps the digits as displayed: 12.34f
                // gives "12.34", and times 100 gives 1234. new BigDecimal(float) would carry the
                // binary rounding error instead. longValue drops anything below a cent, so 12.345
                // becomes 1234.
                BigDecimal bigDecimal = new BigDecimal("" + jine);
                BigDecimal cent = new BigDecimal(100);
                long amount = bigDecimal.multiply(cent).longValue();

                // All values are sent as strings, and the amount is in hundredths of the displayed
                // unit.
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", user);
                map.put("amount", "" + amount);
                map.put("phone", phonenumber);
                map.put("v", appV);
                map.put("device", "ANDROID");
                map.put("countryCode", area);
                map.put("flag", "5");

                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    // enqueue runs the call asynchronously, so this thread ends right after. The
                    // callback reports only through handler.
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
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
                                    JSONObject res = new JSONObject(result);
                                    // optString returns "" when "message" is missing, which falls
                                    // to the default case and message 4.
                                    String msg = res.optString("message");
                                    switch (msg) {
                                        case "OK": {
                                            handler.sendEmptyMessage(3);
                                            break;
                                        }
                                        case "require-upgrade": {
                                            handler.sendEmptyMessage(6);
                                            break;
                                        }
                                        case "amount-too-large": {
                                            handler.sendEmptyMessage(7);
                                            break;
                                        }
                                        default: {
                                            handler.sendEmptyMessage(4);
                                            break;
                                        }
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
     * Every error message on this screen is shown as an SVProgressHUD error popup.
     */
    private void showToast(String info) {
        svProgressHUD.showErrorWithStatus(info);
    }

    //隐藏键盘
    public void hideKeyboare(View view) {
        // Uses the window token of the given view, so it hides the keyboard for the window holding
        // the code field.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and unregistering eh here stops both from calling back into the
        // finished activity.
        times.cancel();
        SMSSDK.unregisterEventHandler(eh);
    }

    //通知版本升级
    private void notifyUpdate(String content) {
        // The positive button finishes this activity first and then opens a fixed address through
        // an ACTION_VIEW intent.
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle(getString(R.string.challenge_upgrade)).setMsg(content).setPositiveButton(getResources().getString(R.string.upgrade_now), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(mAddress));
                startActivity(marketIntent);
            }
        }).setCancelable(false);
        dialog.show();
    }
}
