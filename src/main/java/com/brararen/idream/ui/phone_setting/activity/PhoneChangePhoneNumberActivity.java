/*
 * Verifies an SMS code for the phone number passed in and, once SMSSDK accepts it, asks
 * PhoneChangePresenter to change the account's number to that number. Clicks either submit the
 * code or request a new one. eventHandler receives every SMSSDK result, posts its HUD updates to
 * the UI thread and starts the presenter request on success. The PhoneChangeView callbacks at the
 * end close the screen or show the failure text. The 120-second countdown starts in initData and
 * restarts only when SMSSDK reports a new code sent.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.app.Activity;
import android.content.Context;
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
import butterknife.Unbinder;

import cn.smssdk.SMSSDK;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.phone_setting.helper.PhoneChangePresenter;
import com.brararen.idream.ui.phone_setting.helper.PhoneChangeView;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.CodeCountDownTimer;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChangePhoneNumberActivity extends BaseActivity implements PhoneChangeView{

    @BindView(R.id.iv_phone_back)
    ImageView mIvPhoneBack;//返回箭头
    @BindView(R.id.tv_tips)
    TextView mTvTips;//提示语句
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;//手机号码
    @BindView(R.id.et_yanzhengma)
    EditText mEtYanzhengma;//验证码
    @BindView(R.id.register_bt_getcode)
    Button mRegisterBtGetcode;//重发验证码按钮
    @BindView(R.id.rl_clean_cache)
    RelativeLayout mRlCleanCache;//清除缓存按钮
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    private Unbinder unbinder;
    InputMethodManager inputMethodManager;
    private String phoneNumber;
    /**
     * One HUD for all progress, success and error messages on this screen.
     */
    SVProgressHUD progressHud27;
    /**
     * Drives the 120-second countdown, in one-second ticks, on the resend button.
     */
    CodeCountDownTimer timer;
    private PhoneChangePresenter presenter;

    /**
     * get layout file
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_phone_change_phone_number);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * init
     */
    @Override
    protected void initData() {
        phoneNumber = getIntent().getStringExtra("phone");//获取传过来的手机号码
        // Stored country code, "86" if none is saved.
        String country_code = PrefsUtils.getString(this,"COUNTRY_CODE","86");
        // With 86 and 13800000000 the label reads +(86)13800000000.
        mTvPhoneNumber.setText("+("+country_code+")"+phoneNumber);//拼接为“+(区号)手机号码”
        progressHud27 = new SVProgressHUD(this);//初始化绑定结果提示框

        timer = new CodeCountDownTimer(this,120000L,1000L,mRegisterBtGetcode);//验证码倒计时
        timer.start();//开始120秒倒计时

        presenter = new PhoneChangePresenter(this,this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//软键盘管理
    }

    /**
     * register the SMS event handler
     */
    @Override
    protected void initListener() {
        // Registers the handler that receives this screen's SMSSDK results; onDestroy unregisters
        // it.
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * handle back press
     */
    @Override
    protected void obtainData() {
        setBackPressListener(new BackPressListener() {//后退
            @Override
            public void onBack() {
                finish();
                ActivityAnimUtils.exitToBottom(PhoneChangePhoneNumberActivity.this);
            }
        });
    }

    /**
     * destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detach();
        // Cancelling stops ticks on the resend button after it has been unbound.
        timer.cancel();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @OnClick({R.id.iv_phone_back, R.id.btn_ok,R.id.register_bt_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_back://返回箭头
                finish();
                ActivityAnimUtils.exitToBottom(this);
                break;
            case R.id.btn_ok://绑定手机
                hideKeyboare(mEtYanzhengma);//点击时隐藏键盘
                // Only an exactly empty code is rejected; a code of spaces passes and is sent to
                // SMSSDK as typed.
                if(mEtYanzhengma.getText().toString().equals("")){
                    progressHud27.showInfoWithStatus(getStringRes(R.string.login_no_code));
                }else {
                    // The outcome arrives later in eventHandler; nothing else happens here.
                    SMSSDK.submitVerificationCode(PrefsUtils.getString(this,"COUNTRY_CODE","86"), phoneNumber,mEtYanzhengma.getText().toString());
                }

                break;
            case R.id.register_bt_getcode://重发验证码
                // The timer is not restarted here: eventHandler starts it once SMSSDK confirms the
                // send, so the countdown only restarts after a confirmed send.
                SMSSDK.getVerificationCode(PrefsUtils.getString(this,"COUNTRY_CODE","86"),phoneNumber);
                break;
        }
    }
    /**
     * 隐藏虚拟键盘
     *
     * @param v 获得焦点的View
     */
    public void hideKeyboare(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * 绑定时发送验证码回调接口
     */
    cn.smssdk.EventHandler eventHandler = new cn.smssdk.EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            if (result == -1) {//操作成功
                if (event == 3) {//提交表单的验证码操作

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud27.showWithStatus(getStringRes(R.string.login_bind_ing));//显示正在绑定的对话框
                            // Requests the change to the number passed in, the one the code was
                            // sent to.
                            presenter.requestPhoneChange(phoneNumber);
                        }
                    });
                } else if (event == 2) {//获取验证码操作
                    LogUtils.errorTagged("TAG", "验证码获取成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud27.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));//显示获取验证码成功的对话框
                            timer.start();
                        }
                    });
                }
            } else {
                // A failure whose data is not a Throwable shows nothing.
                Object data1 = data;

                if (data1 instanceof Throwable) {
                    Throwable throwable = (Throwable) data1;
                    String message = throwable.getMessage();
                    LogUtils.errorTagged("TAG","错误信息: " + message);                                                                                                    //错误状态为468
                    try {
                        // A message that is not JSON, or any status other than 468 (including a
                        // missing one, 0), shows the general failure text when submitting a code.
                        JSONObject jsonObject = new JSONObject(message);
                        int status = jsonObject.optInt("status");
                        // Status 468 shows the wrong-code message whatever the event was.
                        if(status==468){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressHud27.showInfoWithStatus(getStringRes(R.string.login_code_error));//显示验证码错误的对话框
                                }
                            });
                        } else {
                            showSubmitFailure(event);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showSubmitFailure(event);
                    }

                }
            }
        }
    };

    /**
     * Called through PhoneChangeView; closes the HUD, then the screen with the slide-down
     * animation.
     */
    @Override
    public void initActivityCollector() {
        progressHud27.dismiss();
        finish();
        ActivityAnimUtils.exitToBottom(this);
    }

    /**
     * Failure text is shown only for a submit (event 3); a failed get-code request returns here
     * with no message. The runOnUiThread post is needed because this is called from eventHandler.
     */
    private void showSubmitFailure(int event) {
        if (event != 3) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressHud27.showInfoWithStatus(getStringRes(R.string.login_bind_fail));
            }
        });
    }

    /**
     * Does nothing, so a check-phone error shows no message on this screen.
     */
    @Override
    public void showCheckPhoneError(String msg) {

    }

    /**
     * msg is ignored: every change error shows the same bind-failure text.
     */
    @Override
    public void showChangePhoneError(String msg) {
        progressHud27.showInfoWithStatus(getStringRes(R.string.login_bind_fail));
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void initLocale() {
    }
}
