/*
 * Checks an SMS code for the user's phone before submitting a withdrawal, then shows confirm and
 * result overlays. initData reads nickname, amount, area and phone from the intent and registers
 * smsEventHandler with SMSSDK, and the two buttons request and submit a code. A verify success
 * opens the confirm overlay, while SDK failures fall back to smsCodeSender, with at most one send
 * and one check per round. Confirming calls withdrawPresenter, whose callbacks show the result,
 * and tapping the success overlay returns RESULT_OK.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.CodeCountDownTimer;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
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
 * withdrawPresenter reports through WithdrawCallbackView and smsCodeSender through SmsView, and
 * both receive this activity in initData.
 */
public class WithDrawCheckActivity extends BaseActivity implements WithdrawCallbackView, SmsView {

  /**
   * Filled by ButterKnife.bind in initView, so none of these can be used before it runs.
   */
  @BindView(R.id.iv_with_draw_back)
  ImageView ivWithDrawBack;
  @BindView(R.id.iv_icon)
  ImageView ivIcon;
  @BindView(R.id.tv_to_message)
  TextView tvToMessage;
  @BindView(R.id.with_draw_check_phonenumber)
  TextView withDrawCheckPhonenumber;
  @BindView(R.id.with_draw_check_etcode)
  AnimationEditText withDrawCheckEtcode;
  @BindView(R.id.with_draw_check_getcode)
  Button withDrawCheckGetcode;
  @BindView(R.id.wihtwraw_check_true)
  Button wihtwrawCheckTrue;
  @BindView(R.id.tv_with_draw_title)
  TextView tvWithDrawTitle;
  @BindView(R.id.tv_with_draw_change_phone)
  TextView tvWithDrawChangePhone;
  @BindView(R.id.tv_with_draw_identify_phone_number)
  TextView tvWithDrawIdentifyPhoneNumber;
  @BindView(R.id.point)
  RelativeLayout point;
  @BindView(R.id.iv_tixian_result_bg)
  ImageView ivTixianResultBg;
  @BindView(R.id.iv_tixian_result_ico)
  ImageView ivTixianResultIco;
  @BindView(R.id.tv_tixian_result)
  TextView tvTixianResult;
  @BindView(R.id.iv_tixian_tip_bg)
  ImageView ivTixianTipBg;
  @BindView(R.id.iv_tixian_tip_ico)
  ImageView ivTixianTipIco;
  @BindView(R.id.tv_tixian_tip)
  TextView tvTixianTip;
  @BindView(R.id.tv_tixian_jine)
  TextView tvTixianJine;
  @BindView(R.id.ll_tixian_wx_name)
  LinearLayout llTixianWxName;
  @BindView(R.id.ll_tixian_money)
  LinearLayout llTixianMoney;
  @BindView(R.id.tv_tixian_time)
  TextView tvTixianTime;
  @BindView(R.id.tv_quxiao)
  Button tvQuxiao;
  @BindView(R.id.tv_queding)
  Button tvQueding;
  @BindView(R.id.rl_tixian_result)
  RelativeLayout rlTixianResult;
  @BindView(R.id.tv_weixin_name_result)
  TextView tvWeixinNameResult;
  @BindView(R.id.ll_tixian_wx_name_result)
  LinearLayout llTixianWxNameResult;
  @BindView(R.id.tv_tixian_jine_result)
  TextView tvTixianJineResult;
  @BindView(R.id.ll_tixian_money_result)
  LinearLayout llTixianMoneyResult;
  @BindView(R.id.tv_weixin_name)
  TextView tvWeixinName;


  /**
   * Set once the fallback sendSms has run this round, so repeated SDK failures send no more codes;
   * it is reset on verify success and in both SmsView error callbacks.
   */
  private boolean codeSent = false;
  /**
   * Same one-per-round guard for the fallback checkSms.
   */
  private boolean verifyCodeSent = false;
  private WithdrawPresenter withdrawPresenter;

  private SmsPresenter smsCodeSender;
  private String weixinName;
  /**
   * Comes from extra tixianjine with default 0, is shown to two decimals and is sent multiplied by
   * 100.
   */
  private float tixianMoney;
  private String area;
  private String phoneNumber;
  /**
   * Runs 120000 ms in 1000 ms steps on the get-code button; it is started on each code request and
   * cancelled in onDestroy and onSendSmsError.
   */
  CodeCountDownTimer countDownTimer;

  SVProgressHUD progressHud4;
  InputMethodManager inputMethodManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView() {
    // initData reads bound views, so this must run before it.
    setContentView(R.layout.activity_with_draw_identify_change_phone);
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {

    smsCodeSender = new SmsPresenter(this, this);
    withdrawPresenter = new WithdrawPresenter(this, this);

    //初始化倒计时
    countDownTimer = new CodeCountDownTimer(this, 120000, 1000, withDrawCheckGetcode);

    progressHud4 = new SVProgressHUD(this);
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    //注册短信回调
    cn.smssdk.SMSSDK.registerEventHandler(smsEventHandler);

    //获取信息
    Intent intent = getIntent();
    // phonenumber must be present, because a null phoneNumber makes the length() call below throw.
    weixinName = intent.getStringExtra("weixinName");
    tixianMoney = intent.getFloatExtra("tixianjine",0);
    area = getIntent().getStringExtra("area");
    phoneNumber = getIntent().getStringExtra("phonenumber");

    // Numbers of 11 or more characters keep the first three and characters 7 to 10 around four
    // stars, e.g. 12345678901 becomes 123****8901; characters past the eleventh are dropped, and
    // shorter numbers stay unmasked.
    int length  = phoneNumber.length();
    if (length >= 11) {
      String  temp = phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7,11);
      withDrawCheckPhonenumber.setText(temp);
    } else {
      withDrawCheckPhonenumber.setText(phoneNumber);
    }

    // Reads the text just set, so the prompt shows the masked form of the number.
    tvWithDrawIdentifyPhoneNumber.setText(getStringRes(R.string.tixian_yanzheng1) + withDrawCheckPhonenumber.getText().toString() + getStringRes(R.string.tixian_yanzheng2));
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void obtainData() {

  }

  @OnClick({R.id.iv_with_draw_back, R.id.tv_with_draw_change_phone, R.id.with_draw_check_getcode,R.id.wihtwraw_check_true})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_with_draw_back:
        finish();
        break;
      case R.id.tv_with_draw_change_phone:
        break;
      case R.id.with_draw_check_getcode:
        // A code is requested only when the network is up, and the countdown starts on the request
        // itself, not on the SDK's GET event.
        if (NetworkUtils.isNetworkAvailable(this)) {
          cn.smssdk.SMSSDK.getVerificationCode(area, phoneNumber);
          countDownTimer.start();
        } else {
          NetworkUtils.showNoNetworkDialog(this);
        }
        break;
      case R.id.wihtwraw_check_true:
        hideKeyboare(withDrawCheckEtcode);
        // An empty code shows an error, while a submitted one is answered in smsEventHandler.
        if(withDrawCheckEtcode.getText().equals("")){
          progressHud4.showErrorWithStatus(getStringRes(R.string.login_no_code));
        }else {
          cn.smssdk.SMSSDK.submitVerificationCode(area, phoneNumber, withDrawCheckEtcode.getText());
        }
        break;
    }
  }

  /**
   * Flag 0 hides the soft keyboard without conditions, using the view's window token.
   */
  public void hideKeyboare(final View v) {
    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

  }

  /**
   * 配置提现弹窗
   */
  private void showConfirmPopup() {
    point.setVisibility(View.VISIBLE);
    tvWeixinName.setText(weixinName);
    // #0.00 always gives two decimals, e.g. 5 shows as 5.00 and 0.5 as 0.50.
    DecimalFormat df = new DecimalFormat("#0.00");
    tvTixianJine.setText(df.format(tixianMoney));
    // Each call replaces both overlay button listeners.
    tvQueding.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(WithDrawCheckActivity.this)) {
          String version = SysUtils.getVersionName(WithDrawCheckActivity.this);
          // Going through the string keeps 0.29 at exactly 29 hundredths, whereas new
          // BigDecimal(0.29f) holds 0.28999999... and would give 28. longValue also drops any
          // third decimal.
          BigDecimal moneyDecimal = new BigDecimal(tixianMoney + "");
          long amount = moneyDecimal.multiply(new BigDecimal(100)).longValue();
          // The overlay hides and a submitting HUD shows while the answer comes back through
          // onWithdrawSuccess or onWithdrawError.
          withdrawPresenter.requestWithdraw(amount, phoneNumber, version, area);
          point.setVisibility(View.GONE);
          progressHud4.showWithStatus(getResources().getString(R.string.tijiaozhong));
        } else {
          progressHud4.showErrorWithStatus(getResources().getString(R.string.no_net));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    tvQuxiao.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Cancel only hides the overlay, and nothing is sent.
        point.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  /**
   * 显示提现结果页面
   */
  private void showResultView() {
    // Uses the same nickname and two-decimal amount as the confirm overlay.
    rlTixianResult.setVisibility(View.VISIBLE);
    tvWeixinNameResult.setText(weixinName);
    DecimalFormat df = new DecimalFormat("#0.00");
    tvTixianJineResult.setText(df.format(tixianMoney));
    rlTixianResult.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        rlTixianResult.setVisibility(View.GONE);
        LogUtils.debug("零钱提现成功");
        // RESULT_OK tells the starting activity the withdrawal succeeded.
        setResult(RESULT_OK);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This stops any tick or SDK event from reaching this finished activity.
    countDownTimer.cancel();
    cn.smssdk.SMSSDK.unregisterEventHandler(smsEventHandler);
    withdrawPresenter.detach();
    smsCodeSender.detach();
  }

  /**
   * 短信回调
   */
  cn.smssdk.EventHandler smsEventHandler = new cn.smssdk.EventHandler() {

    // A result of -1 is handled as success and anything else as failure; all view work goes
    // through runOnUiThread, since this callback is not relied on to run on the main thread.
    @Override
    public void afterEvent(int event, int result, final Object data) {
      if (result == -1) {
        if (event == 3) {
          //VERIFY -> 校验成功
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // After a verify success the confirm overlay opens and both flags reset, which
              // starts a fresh fallback round.
              showConfirmPopup();
              codeSent = false;
              verifyCodeSent = false;
            }
          });
        } else if (event == 2) {
          //GET -> 收到验证码
          LogUtils.errorTagged("YZM","验证码获取成功");
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              progressHud4.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
            }
          });
        }
      } else {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
        // Failures whose data is not a Throwable are ignored.
        if (data instanceof Throwable) {
          Throwable throwable = (Throwable) data;
          String requestMessage = throwable.getMessage();
          int status = 0;
          LogUtils.errorTagged("YZM","错误信息: " + throwable.toString());
          try {
            // The failure message is parsed as JSON: status 468 leads to the fallback check of the
            // typed code, and any other status leads to a fallback send, each only once per round.
            JSONObject object = new JSONObject(requestMessage);
            status = object.optInt("status");
            if (status == 468) {
              if (!verifyCodeSent) {
                smsCodeSender.checkSms(phoneNumber, withDrawCheckEtcode.getText());
                verifyCodeSent = true;
                LogUtils.errorTagged("YZM","去腾讯验证");
              }
            } else {
              if (!codeSent) {
                smsCodeSender.sendSms(phoneNumber);
                codeSent = true;
                LogUtils.errorTagged("YZM","获取腾讯验证码");
              }
            }
          } catch (JSONException e) {
            // Non-JSON failures escalate step by step: the first sends a code through
            // smsCodeSender, the next checks the typed code, and later ones do nothing until both
            // flags are reset.
            e.printStackTrace();
            LogUtils.errorTagged("YZM","MOBjson解析错误");
            if (!codeSent) {
              smsCodeSender.sendSms(phoneNumber);
              codeSent = true;
              LogUtils.errorTagged("YZM","获取腾讯验证码");
            } else if (!verifyCodeSent) {
              smsCodeSender.checkSms(phoneNumber, withDrawCheckEtcode.getText());
              verifyCodeSent = true;
              LogUtils.errorTagged("YZM","去腾讯验证");
            }
          }
        }
          }
        });
      }
    }
  };

  @Override
  public Activity getActivityContext() {
    return this;
  }

  /**
   * SmsView callback; here it shows the code-received message.
   */
  @Override
  public void initLocale() {
    progressHud4.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
  }

  /**
   * The countdown is cancelled and onFinish is called directly so its finish step runs now, and
   * resetting both flags re-arms the fallbacks.
   */
  @Override
  public void onSendSmsError(String reason) {
    progressHud4.showErrorWithStatus(getStringRes(R.string.get_code_fail));
    countDownTimer.cancel();
    countDownTimer.onFinish();
    codeSent = false;
    verifyCodeSent = false;
  }

  /**
   * SmsView callback; here it opens the confirm overlay.
   */
  @Override
  public void initActivityCollector() {
    showConfirmPopup();
  }

  /**
   * Resetting both flags lets the next attempt fall back again.
   */
  @Override
  public void onCheckSmsError(String reason) {
    progressHud4.showErrorWithStatus(getStringRes(R.string.login_code_error));
    codeSent = false;
    verifyCodeSent = false;
  }

  @Override
  public void onWithdrawSuccess() {
    progressHud4.dismiss();
    showResultView();
  }

  @Override
  public void onWithdrawError(String message) {
    // message must not be null, since switching on a null String throws; any unlisted message gets
    // the generic failure text.
    switch (message) {
      case "require-upgrade":
        showUpgradeDialog(getStringRes(R.string.challenge_upgrade_content));
        break;
      case "phone-was-binded":
        progressHud4.showErrorWithStatus("手机号被绑定");
        break;
      case "amount-too-large":
        progressHud4.showErrorWithStatus("提现金额太大");
        break;
      default:
        progressHud4.showErrorWithStatus("提现申请失败");
        break;
    }
  }

  /**
   * Builds a non-cancelable dialog whose button finishes this activity and opens a fixed web page
   * with ACTION_VIEW.
   */
  private void showUpgradeDialog(String content) {
    CustomAlertDialog builder = new CustomAlertDialog(this).build();
    builder.setTitle(getString(R.string.challenge_upgrade))
            .setMessage(content)
            .setPositiveButton(getResources().getString(R.string.upgrade_now), new View.OnClickListener() {
              @Override
              @SensorsDataInstrumented
              public void onClick(View v) {
                finish();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream"));
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
              }
            })
            .setCancelable(false);
    builder.show();
  }
}
