/*
 * Screen that confirms a phone number by SMS code and then submits a withdrawal of the amount
 * passed in the launching intent. initData sets up the presenters, the countdown timer and the
 * SMSSDK event handler. onViewClicked asks SMSSDK for a code or submits the entered one.
 * smsEventHandler reacts to the SDK's outcome, either opening the confirm panel or falling back to
 * SmsPresenter's sendSms/checkSms, whose results return through the SmsView callbacks. The confirm
 * panel's OK button calls WithdrawPresenter.requestWithdraw, and the WithdrawCallbackView
 * callbacks then show the result panel or an error, while tencentCodeRequested and
 * tencentCodeVerified are shared by the handler and the callbacks to limit each fallback call to
 * one per attempt.
 */
package com.brararen.idream.ui.challenge.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.CodeCountDownTimer;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PhoneValidator;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.SysUtils;
import com.brararen.idream.utils.sms.SmsPresenter;
import com.brararen.idream.utils.sms.SmsView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as WithdrawCallbackView for withdrawal results and as SmsView for the fallback SMS path;
 * both presenters receive this activity as their view in initData and are detached in onDestroy.
 */
public class WithDrawBindActivity extends BaseActivity implements WithdrawCallbackView ,SmsView {

    @BindView(R.id.iv_with_draw_back)
    ImageView ivWithDrawBack;
    @BindView(R.id.tv_with_draw_title)
    TextView tvWithDrawTitle;
    @BindView(R.id.withdraw_bind_phonenumber)
    AnimationEditText withdrawBindPhonenumber;
    @BindView(R.id.withdraw_bind_et_code)
    AnimationEditText withdrawBindEtCode;
    @BindView(R.id.with_draw_getcode)
    Button withDrawGetcode;
    @BindView(R.id.with_draw_true)
    Button withDrawTrue;
    @BindView(R.id.tv_with_draw_bind_protocol)
    TextView tvWithDrawBindProtocol;
    @BindView(R.id.iv_with_draw_bind_protocol)
    ImageView ivWithDrawBindProtocol;
    @BindView(R.id.tv_weixin_name)
    TextView tvWeixinName;
    @BindView(R.id.tv_tixian_jine)
    TextView tvTixianJine;
    @BindView(R.id.tv_quxiao)
    Button tvQuxiao;
    @BindView(R.id.tv_queding)
    Button tvQueding;
    @BindView(R.id.point)
    RelativeLayout point;
    @BindView(R.id.tv_weixin_name_result)
    TextView tvWeixinNameResult;
    @BindView(R.id.tv_tixian_jine_result)
    TextView tvTixianJineResult;
    @BindView(R.id.rl_tixian_result)
    RelativeLayout rlTixianResult;
    /**
     * Dialling code without the '+'; it is sent with every SMSSDK call and with the withdraw
     * request, and the value "86" switches the phone check to PhoneValidator.isValidChinaPhone.
     * onResume overwrites it from preferences.
     */
    private String countryCode = "86";

    private SmsPresenter captchaHelper;

    private WithdrawPresenter withdrawPresenter;
    CodeCountDownTimer countDownTimer;
    /**
     * weixinName and tixianJine come only from the launching intent and are shown unchanged in
     * both the confirm and the result panels; tixianJine is 0 when the "tixianjine" extra is
     * missing.
     */
    private String weixinName;
    private float tixianJine;
    SVProgressHUD progressHud3;
    InputMethodManager inputMethodManager;
    /**
     * Toggled by the protocol icon; submitting the code is refused while this is false.
     */
    boolean protocolChecked = false;
    /**
     * One-shot guards for the fallback path: each lets sendSms or checkSms run at most once until
     * a success or a fallback error resets both, so repeated SDK failures do not resend or
     * recheck.
     */
    private boolean tencentCodeRequested = false;
    private boolean tencentCodeVerified = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_with_draw_identify_bind);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Both presenters take this activity twice, once as context and once as their view
        // interface.
        captchaHelper = new SmsPresenter(this,this);
        withdrawPresenter = new WithdrawPresenter(this, this);
        // Span of 2 * 60 * 1000 = 120000 ms with 1000 ms ticks, tied to the get-code button; it is
        // started only after a code request passes every check.
        countDownTimer = new CodeCountDownTimer(this, 2 * 60 * 1000, 1000, withDrawGetcode);
        progressHud3 = new SVProgressHUD(this);
         inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
         // Paired with cn.smssdk.SMSSDK.unregisterEventHandler(smsEventHandler) in onDestroy; keep the two calls matched.
         cn.smssdk.SMSSDK.registerEventHandler(smsEventHandler);
        //接收传递过来的微信name和体现金额
        Intent intent = getIntent();
        weixinName = intent.getStringExtra("weixinName");
        tixianJine  = intent.getFloatExtra("tixianjine",0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {
        //电话号码输入框的点击
        withdrawBindPhonenumber.setCodeTextOnclick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // No result is requested from CountryCodeActivity; countryCode changes only when
                // onResume reads preferences again.
                Intent intent = new Intent(WithDrawBindActivity.this, CountryCodeActivity.class);
                startActivity(intent);
                ActivityAnimUtils.enterFromBottom(WithDrawBindActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //读取保存的国家码
        String newCode = PrefsUtils.getString(this, "COUNTRY_CODE", "86");
        countryCode = newCode;
        withdrawBindPhonenumber.setCodeText("+" + newCode);
    }

    /**
     * Reached through the listeners that WithDrawBindActivity_ViewBinding installs on these four
     * ids.
     */
    @OnClick({R.id.iv_with_draw_back, R.id.iv_with_draw_bind_protocol, R.id.with_draw_getcode, R.id.with_draw_true})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_with_draw_back:
                finish();
                break;
            case R.id.iv_with_draw_bind_protocol:
                // Flips protocolChecked and swaps the icon in the same step, so the image always
                // matches the flag.
                if (protocolChecked) {
                    protocolChecked = false;
                    ivWithDrawBindProtocol.setImageResource(R.drawable.btn_no_choice_wallet);
                } else {
                    protocolChecked = true;
                    ivWithDrawBindProtocol.setImageResource(R.drawable.btn_choice_wallet);
                }
                break;
            case R.id.with_draw_getcode:
                // Checks run in order: non-blank number, network available, then format by
                // country; only when all pass is a code requested and the countdown started, so a
                // rejected number leaves the button usable.
                String number = withdrawBindPhonenumber.getText();
                if (!StringUtils2.isBlankText(number)) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        boolean isValid = false;

                        if(countryCode.equals("86")) {
                            isValid = PhoneValidator.isValidChinaPhone(number);
                        } else {
                            isValid = PhoneValidator.isValidForeignPhone(number);
                        }

                        //get captcha
                        if(isValid) {
                            // The outcome arrives later in smsEventHandler as event 2, not as a
                            // return value.
                            cn.smssdk.SMSSDK.getVerificationCode(countryCode, number);
                            countDownTimer.start();
                        } else {
                            progressHud3.showInfoWithStatus(getStringRes(R.string.login_phonenumber_error));
                        }
                    }else {
                        NetworkUtils.showNoNetworkDialog(this);
                    }
                } else {

                    progressHud3.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                }
                break;
            case R.id.with_draw_true:
                // The keyboard is hidden on every press, even when a check below fails.
                hideKeyboare(withdrawBindEtCode);
                // Checks run in order: protocol, then phone, then code; the first failure shows
                // its message and nothing is submitted. A successful check returns as event 3 in
                // smsEventHandler, which opens the confirm panel.
                if (protocolChecked) {
                    if (!StringUtils2.isBlankText(withdrawBindPhonenumber.getText())) {
                        if (!StringUtils2.isBlankText(withdrawBindEtCode.getText())) {
                            cn.smssdk.SMSSDK.submitVerificationCode(countryCode, withdrawBindPhonenumber.getText(),withdrawBindEtCode.getText());
                        } else {
                            progressHud3.showInfoWithStatus(getStringRes(R.string.login_no_code));
                        }
                    } else {
                        progressHud3.showInfoWithStatus(getStringRes(R.string.login_no_phone));
                    }
                } else {
                    progressHud3.showInfoWithStatus(getStringRes(R.string.with_draw_look_guize));
                }

                break;
            default:
                break;
        }
    }
    //键盘的隐藏
    public void hideKeyboare(View view) {
        // Relies on inputMethodManager from initData, so it must not run before initData.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * 展示数据讯息
     */
    private void showConfirmPanel() {
        // Overlay shown once the code is verified, either by SMSSDK (event 3) or through the
        // fallback path (initActivityCollector). Listeners are set again on each call and replace
        // the earlier ones.
        point.setVisibility(View.VISIBLE);
        tvWeixinName.setText(weixinName);
        // "#0.00" keeps at least one integer digit and exactly two decimals: 5f shows as 5.00 and
        // 0.5f as 0.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        tvTixianJine.setText(df.format(tixianJine));
        //给确定设置监听事件
        tvQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(WithDrawBindActivity.this)) {
                    final String versionName =  SysUtils.getVersionName(WithDrawBindActivity.this);
                    // The float passes through its string form so BigDecimal sees the printed
                    // value, not the binary one. For example, 12.5f becomes "12.5", times 100
                    // gives 1250 sent as total; longValue drops any fraction left after scaling,
                    // so 12.345 gives 1234.
                    BigDecimal tixianjine = new BigDecimal(tixianJine+"");
                    BigDecimal bigDecimal = new BigDecimal(100);
                    final long total = tixianjine.multiply(bigDecimal).longValue() ;
                    // The phone text is read again here, so it is whatever the field holds at the
                    // moment of the tap. The panel then hides and a loading HUD stays until
                    // onWithdrawSuccess or onWithdrawError.
                    withdrawPresenter.requestWithdraw(total, withdrawBindPhonenumber.getText(), versionName,countryCode);
                    point.setVisibility(View.GONE);
                    progressHud3.showWithStatus(getResources().getString(R.string.tijiaozhong));
                } else {
                    progressHud3.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //给取消设置监听事件
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Cancel only hides the panel; only another call to showConfirmPanel makes it
                // visible again, which takes a new verification.
                point.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    /**
     * 展示结果界面
     */
    private void showResultPanel() {
        // Tapping anywhere on the result overlay sets RESULT_OK and finishes, which is how the
        // caller learns the withdrawal went through; leaving with back keeps the default
        // RESULT_CANCELED.
        rlTixianResult.setVisibility(View.VISIBLE);
        tvWeixinNameResult.setText(weixinName);
        DecimalFormat df = new DecimalFormat("#0.00");
        tvTixianJineResult.setText(df.format(tixianJine));
        rlTixianResult.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                rlTixianResult.setVisibility(View.GONE);
                LogUtils.debug("零钱提现成功");
                setResult(RESULT_OK);
                WithDrawBindActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Every UI change in this handler is posted with runOnUiThread, because views may only be
     * touched on the main thread and the callback thread is not assumed to be that thread.
     */
    cn.smssdk.EventHandler smsEventHandler = new cn.smssdk.EventHandler() {
        @Override
        public void afterEvent(int event, int result, final Object data) {
            // result -1 marks success; event 3 is code submission, event 2 is code request
            if(result == -1) {
                if (event == 3) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears both flags so a later failure can use the fallback path
                            // again.
                            showConfirmPanel();
                            tencentCodeRequested = false;
                            tencentCodeVerified = false;
                        }
                    });

                } else if (event == 2) {
                    LogUtils.errorTagged("YZM", "验证码获取成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud3.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
                        }
                    });
                }
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                // Only a Throwable payload is handled, and any other failure payload leaves the
                // screen unchanged. Its message is parsed as JSON for a status field.
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable)data;
                    String str = throwable.getMessage();
                    LogUtils.errorTagged("YZM", "错误信息: " + throwable.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int status = jsonObject.optInt("status");
                        // Status 468 leads to checkSms with the entered code, while any other
                        // status leads to sendSms for a fresh code. Each branch runs once until
                        // the flags are reset.
                        if(status == 468) {
                            if(!tencentCodeVerified) {
                                captchaHelper.checkSms(withdrawBindPhonenumber.getText(),withdrawBindEtCode.getText());
                                tencentCodeVerified = true;
                                LogUtils.errorTagged("YZM", "去腾讯验证");
                            }
                        } else {
                            if(!tencentCodeRequested) {
                                captchaHelper.sendSms(withdrawBindPhonenumber.getText());
                                tencentCodeRequested = true;
                                LogUtils.errorTagged("YZM", "获取腾讯验证码");
                            }
                        }
                    } catch (JSONException jsonException) {
                        // When the message is not JSON, the fallback steps advance across
                        // successive failures: the first sends a code, the next checks the entered
                        // code, and later ones do nothing until a reset.
                        jsonException.printStackTrace();
                        LogUtils.errorTagged("YZM", "MOBjson解析错误");

                        if(!tencentCodeRequested) {
                            captchaHelper.sendSms(withdrawBindPhonenumber.getText());
                            tencentCodeRequested = true;
                            LogUtils.errorTagged("YZM", "获取腾讯验证码");
                        } else if(!tencentCodeVerified) {
                            captchaHelper.checkSms(withdrawBindPhonenumber.getText(),withdrawBindEtCode.getText());
                            tencentCodeVerified = true;
                            LogUtils.errorTagged("YZM", "去腾讯验证");
                        }
                    }
                }
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown and unregisters the handler so neither reaches this activity after
        // destruction, then detaches both presenters from their view.
        countDownTimer.cancel();
        cn.smssdk.SMSSDK.unregisterEventHandler(smsEventHandler);
        withdrawPresenter.detach();
        captchaHelper.detach();
    }

    @Override
    public void initLocale() {
        // Shows the same message as a successful SMSSDK code request.
        progressHud3.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
    }

    @Override
    public void onSendSmsError(String msg) {
        // Calling onFinish right after cancel runs the timer's end handling now instead of after
        // the remaining span. Both flags are reset so the next SDK failure can retry the fallback.
        progressHud3.showInfoWithStatus(getStringRes(R.string.get_code_fail));
        countDownTimer.cancel();
        countDownTimer.onFinish();
        tencentCodeRequested = false;
        tencentCodeVerified = false;
    }

    @Override
    public void initActivityCollector() {
        // Opens the confirm panel, the same step smsEventHandler takes on a successful event 3.
        showConfirmPanel();
    }

    @Override
    public void onCheckSmsError(String msg) {
        progressHud3.showInfoWithStatus(getStringRes(R.string.login_code_error));
        // Clears both flags, so the next SDK failure may send and check again.
        tencentCodeRequested = false;
        tencentCodeVerified = false;
    }

    @Override
    public void onWithdrawSuccess() {
        // Removes the loading HUD that the OK button showed, before the result panel appears.
        progressHud3.dismiss();
        showResultPanel();
    }

    @Override
    public void onWithdrawError(String msg) {
        // msg is matched against exact strings, and any other value shows a general failure
        // message. msg must not be null, since switching on a null String throws
        // NullPointerException.
        switch (msg) {
            case "require-upgrade":
                showUpgradeDialog(getStringRes(R.string.challenge_upgrade_content));
                break;
            case "phone-was-binded":
                progressHud3.showInfoWithStatus("手机号被绑定");
                break;
            case "amount-too-large":
                progressHud3.showInfoWithStatus("提现金额太大");
                break;
            default:
                progressHud3.showInfoWithStatus("提现申请失败");
                break;
        }
    }
    private void showUpgradeDialog(String msg) {
        // The dialog cannot be cancelled and has only a positive button. That button finishes this
        // activity first, then opens a fixed web address through an ACTION_VIEW intent.
        CustomAlertDialog dialog = new CustomAlertDialog(this).build();
        dialog.setTitle(getString(R.string.challenge_upgrade))
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.upgrade_now), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //finish activity
                        WithDrawBindActivity.this.finish();
                        //go to update
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream"));
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setCancelable(false);
        dialog.show();
    }
}
