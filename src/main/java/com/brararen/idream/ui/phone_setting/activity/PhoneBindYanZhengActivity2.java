/*
 * Second step of binding a phone number. The screen shows the number it was given and starts a
 * 120-second resend countdown. Once the user enters the SMS code and the same value twice, it
 * submits the code to SMSSDK. eventHandler receives each SMSSDK result: on success it reads the
 * stored user and asks BindPhonePresenter to bind, and on an SMS-service error it hands the send
 * or check to codeVerifier, whose passed check is fed back into eventHandler. The CaptchaView
 * methods at the end close the screen or map error keys to messages.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.login.account.BindPhonePresenter;
import com.brararen.idream.ui.login.account.CaptchaView;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.CodeCountDownTimer;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.sms.SmsPresenter;
import com.brararen.idream.utils.sms.SmsView;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindYanZhengActivity2 extends BaseActivity implements CaptchaView {

    @BindView(R.id.iv_phone_back)
    ImageView mIvPhoneBack;//返回箭头
    @BindView(R.id.tv_tips)
    TextView mTvTips;//提示语句
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;//手机号码
    @BindView(R.id.et_yanzhengma)
    EditText mEtYanZhengMa;//验证码
    @BindView(R.id.register_bt_getcode)
    Button mRegisterBtGetcode;//重发验证码按钮
    @BindView(R.id.rl_clean_cache)
    RelativeLayout mRlCleanCache;//清除缓存按钮
    @BindView(R.id.et_setting_phone_number)
    EditText mEtSettingPhoneNumber;//设置手机号码
    @BindView(R.id.rl_bind_phone)
    RelativeLayout mRlBindPhone;
    @BindView(R.id.et_confirm_phone_number)
    EditText mEtConfirmPhoneNumber;//确认手机号码
    @BindView(R.id.rl_language_setting)
    RelativeLayout mRlLanguageSetting;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    private Unbinder unbinder;
    InputMethodManager inputMethodManager;
    /**
     * Number from the "phone" extra, used for the label, every SMSSDK call, the server fallback
     * and the bind request.
     */
    private String phoneNumber;
    SVProgressHUD progressHud26;
    /**
     * Counts 120000 ms down in 1000 ms ticks on the resend button; it is started in initData and
     * again on each resend click.
     */
    CodeCountDownTimer timer;
    private BindPhonePresenter presenter;
    /**
     * Value of the "TYPE" extra; "MAIN" makes a finished bind open MainActivity instead of only
     * closing this screen.
     */
    private String bindType;
    /** Sends and checks the code through the app's own server when the SMS service fails (as on the register screen). */
    private SmsPresenter codeVerifier;

    /**
     * get layout file
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_phone_bind_yan_zheng_2);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * init
     */
    @Override
    protected void initData() {
        phoneNumber = getIntent().getStringExtra("phone");//获取传过来的手机号码
        bindType = getIntent().getStringExtra("TYPE");
        // Country code saved in preferences, "86" when none is stored; each SMSSDK call below
        // reads it again.
        String country_code = PrefsUtils.getString(this, "COUNTRY_CODE", "86");
        // With code 86 and number 13800000000 the label reads (+86)13800000000.
        mTvPhoneNumber.setText("(+" + country_code + ")" + phoneNumber);//拼接为“(+区号)手机号码”
        progressHud26 = new SVProgressHUD(this);//初始化绑定结果提示框

        timer = new CodeCountDownTimer(this, 120000L, 1000L, mRegisterBtGetcode);//验证码倒计时
        timer.start();//开始120秒倒计时

        presenter = new BindPhonePresenter(this, this);
        // The SmsView callbacks route the server fallback back into this screen: initLocale shows
        // the code-sent message, a passed check re-enters eventHandler as a completed submit, and
        // each error shows its own message.
        codeVerifier = new SmsPresenter(new SmsView() {
            @Override
            public void initLocale() {
                progressHud26.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));
            }

            @Override
            public void initActivityCollector() { // the server passed the code: bind as for a passed check
                eventHandler.afterEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, SMSSDK.RESULT_COMPLETE, null);
            }

            @Override
            public void onSendSmsError(String error) {
                progressHud26.showInfoWithStatus(getStringRes(R.string.get_code_fail));
            }

            @Override
            public void onCheckSmsError(String error) {
                progressHud26.showInfoWithStatus(getStringRes(R.string.login_code_error));//显示验证码错误的对话框
            }

            @Override
            public io.reactivex.subjects.PublishSubject<com.brararen.idream.ui.base.LifecycleEvent> getLifeSubject() {
                return PhoneBindYanZhengActivity2.this.getLifeSubject();
            }

            @Override
            public Activity getActivityContext() {
                return PhoneBindYanZhengActivity2.this;
            }
        }, this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//软键盘管理
    }

    /**
     * register the SMS event handler
     */
    @Override
    protected void initListener() {
        // Registers the handler that receives the SMSSDK results for this screen; onDestroy
        // removes it again.
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * handle back press
     */
    @Override
    protected void obtainData() {
        // A system back press behaves like the back arrow: close, then slide down.
        setBackPressListener(new BackPressListener() {//后退
            @Override
            public void onBack() {
                finish();
                ActivityAnimUtils.exitToBottom(PhoneBindYanZhengActivity2.this);
            }
        });
    }

    /**
     * destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the resend button after the views are unbound.
        timer.cancel();
        unbinder.unbind();
        // Unregistering keeps SMSSDK results from reaching a handler whose views are already
        // unbound.
        SMSSDK.unregisterEventHandler(eventHandler);
        codeVerifier.detach();
    }

    /**
     * Three clickable views share this handler, and the switch picks the action by id.
     */
    @OnClick({R.id.iv_phone_back, R.id.btn_ok,R.id.register_bt_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_back://返回箭头
                finish();
                ActivityAnimUtils.exitToBottom(this);
                break;
            case R.id.btn_ok://绑定手机
                hideKeyboare(mEtYanZhengMa);//点击时隐藏键盘
                //获取各个值
                String code = mEtYanZhengMa.getText().toString();
                String setting = mEtSettingPhoneNumber.getText().toString();
                String confirm = mEtConfirmPhoneNumber.getText().toString();
                // Checks run in order, and only the first failing one shows a message: a blank
                // code, then either number entry blank, then a mismatch. For example, "138" and
                // "139" stop at the mismatch.
                if(StringUtils2.isBlankText(code)){
                    progressHud26.showInfoWithStatus(getStringRes(R.string.login_no_code));
                }else if(StringUtils2.isBlankText(setting)||StringUtils2.isBlankText(confirm)){
                    progressHud26.showInfoWithStatus(getStringRes(R.string.login_no_password));
                }else if(!setting.equals(confirm)){
                    progressHud26.showInfoWithStatus(getStringRes(R.string.login_password_noequals));
                }else {
                    // Only the code is sent here; the typed number is used later, when the submit
                    // succeeds and the bind request is made.
                    SMSSDK.submitVerificationCode(PrefsUtils.getString(this, "COUNTRY_CODE", "86"), phoneNumber, mEtYanZhengMa.getText().toString());
                }
                break;
            case R.id.register_bt_getcode://重发验证码
                // Resend asks SMSSDK for a new code and restarts the countdown at once, without
                // waiting for the send result.
                SMSSDK.getVerificationCode(PrefsUtils.getString(this, "COUNTRY_CODE", "86"), phoneNumber);
                timer.start();//开始120秒倒计时
                break;
        }
    }

    /**
     * 隐藏虚拟键盘
     *
     * @param v 获得焦点的View
     */
    public void hideKeyboare(View v) {
        // Flag 0 hides the keyboard with no extra conditions, using the token of the given view's
        // window.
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
                            progressHud26.showWithStatus(getStringRes(R.string.login_bind_ing));//显示正在绑定的对话框
                            // Reads the single stored user for its login type; the bind only
                            // starts if the settings field is still bound, because unbind sets it
                            // to null.
                            IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
                            if (mEtSettingPhoneNumber!=null&&mEtSettingPhoneNumber.getText()!=null){
                                // Sends the passed-in number, the number typed in the settings
                                // field and the user's login type.
                                presenter.bindPhone(phoneNumber,mEtSettingPhoneNumber.getText().toString(),iDreamUser.getLoginType());
                            }
                        }
                    });
                } else if (event == 2) {//获取验证码操作
                    LogUtils.errorTagged("TAG", "验证码获取成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHud26.showSuccessWithStatus(getStringRes(R.string.login_code_getsuccess));//显示获取验证码成功的对话框
                        }
                    });
                }
            } else {
                // A failure whose data is not a Throwable shows nothing.
                Object data1 = data;

                if (data1 instanceof Throwable) {
                    Throwable throwable = (Throwable) data1;
                    String message = throwable.getMessage();
                    LogUtils.errorTagged("TAG", "错误信息: " + message);                                                                                                    //错误状态为468
                    try {
                        // A message that is not JSON is caught and a failure message is shown. 468 (a code the
                        // service did not send) is checked by the app's server; any other status
                        // (optInt gives 0 for none) has the server send the code.
                        JSONObject jsonObject = new JSONObject(message);
                        int status = jsonObject.optInt("status");
                        if (status == 468) { // not a code of the SMS service: the app's server checks it
                            runOnUiThread(() -> codeVerifier.checkSms(phoneNumber, mEtYanZhengMa.getText().toString()));
                        } else { // the SMS service could not send it: the app's server does
                            runOnUiThread(() -> codeVerifier.sendSms(phoneNumber));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Without JSON, the event picks the message: the bind-failure text for a
                        // submit, the get-code failure text otherwise.
                        runOnUiThread(() -> progressHud26.showInfoWithStatus(getStringRes(event == 3 ? R.string.login_bind_fail : R.string.get_code_fail)));
                    }

                }
            }
        }
    };

    /**
     * CaptchaView callback. With TYPE "MAIN" it opens MainActivity and closes with a scale
     * animation; any other TYPE, including none, dismisses the HUD and slides the screen down.
     */
    @Override
    public void initLocale() {
        if ("MAIN".equals(bindType)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            ActivityAnimUtils.exitWithScale(this);
        } else {
            progressHud26.dismiss();
            finish();
            ActivityAnimUtils.exitToBottom(this);
        }
    }

    @Override
    public void showCaptchaError(String msg) {
        // Maps the two known error keys to their messages; any other key shows the general
        // bind-failure text.
        switch (msg) {
            case "user-has-phone":
                progressHud26.showInfoWithStatus(getStringRes(R.string.login_user_hasbind));
                break;
            case "phone-exists":
                progressHud26.showInfoWithStatus(getStringRes(R.string.login_user_has));
                break;
            default:
                progressHud26.showInfoWithStatus(getStringRes(R.string.login_bind_fail));
                break;
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
