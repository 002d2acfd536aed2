/*
 * Drives the last step of registering with a phone number: it shows the number passed in the
 * "phone" extra and lets the user request an SMS code, enter a password twice and submit. Codes
 * for country code 86 are requested through SMSUtil. Other country codes, and failed SMSUtil
 * requests, go through SMSSDK. Verification always tries SMSUtil.checkSmsCode first and falls back
 * to SMSSDK.submitVerificationCode on any non-OK outcome. Both routes end with handler message 1,
 * which calls RegisteByPhone. The network callbacks and the SMSSDK handler talk to the UI only
 * through the shared handler's message codes 0 to 4, and each step reads the country code from
 * CacheUtils with "86" as the default.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.ui.userinfo.activity.UserInfoActivity;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.RemindTimeUtils;
import com.brararen.idream.Myutils.SMSUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ServerUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the back image, the get-code button and the confirm button
 * in setClickListener.
 */
public class PhoneNumberActivity extends Activity implements View.OnClickListener {
    String TAG = "PhoneNumberActivity";
    boolean DEBUG = SnailApplication.DEBUG;
    private ImageView iv_back;
    private TextView phone_number;
    private TextView phone_code;
    private EditText edit_set_securitycode;
    private Button bt_get_securitycode;
    private EditText et_input_pass_registemail;
    private EditText et_confirmpass_registemail;
    private Button btn_true;
    private ImageView iv_registe_error;
    private TextView tv_registe_error;
    String phonenumber;
    SVProgressHUD svProgressHUD;
    /**
     * Created in onCreate with 120000 ms, 1000 ms and the get-code button. It is started in
     * onCreate and again on every code request, and cancelled in onDestroy.
     */
    RemindTimeUtils times;
    /**
     * Turns SMSSDK results into handler messages: a completed code submission gives 1 (register),
     * a completed code request gives 0 (info), and any non-complete result gives 2 (code error).
     */
    EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Log.e(TAG, "afterEvent---result:" + result);
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(1);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    handler.sendEmptyMessage(0);
                }
            } else {
                ((Throwable) data).printStackTrace();
                Log.e(TAG, "错误信息: " + data);
                handler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread even when messages come from OkHttp or SMSSDK threads. Codes: 0 code sent, 1
     * register, 2 code error, 3 phone already exists, 4 request the code again through SMSSDK.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.send_yanzhengma));
                    break;
                case 1:
                    // Only the first password field is read here, because onClick already required
                    // both fields to match before verification started.
                    final String password = et_input_pass_registemail.getText().toString();
                    RegisteByPhone(password);
                    break;
                case 2:
                    showToast(getResources().getString(R.string.yanzhengma_errer));
                    break;
                case 3:
                    showToast(getResources().getString(R.string.phone_cunzai));
                    break;
                case 4:
                    // Fallback used when the SMSUtil request does not report OK. The SMSSDK
                    // outcome comes back through eh as message 0 or 2.
                    String country_code = CacheUtils.getString(PhoneNumberActivity.this, "COUNTRY_CODE", "86");
                    SMSSDK.getVerificationCode(country_code, phonenumber);
                    break;
            }
        }
    };
    /**
     * Handles the SMSUtil code request, which is made only when the country code is 86. "OK" shows
     * the sent message and any other message falls back to SMSSDK via code 4. Only the three named
     * failure messages are reported to analytics under their own names, so an unknown message
     * falls back silently. A network failure sends 2 instead, so it shows an error and does not
     * fall back.
     */
    private com.squareup.okhttp.Callback smscallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                String result = response.body().string();
                try {
                    JSONObject js = new JSONObject(result);
                    String message = js.getString("message");
                    if ("OK".equals(message)) {
                        //成功
                        handler.sendEmptyMessage(0);
                        SensorsUtils.getSmsinfo(PhoneNumberActivity.this,"SENDCODE","SUCCESS");
                    } else {
                        handler.sendEmptyMessage(4);
                        if("send-code-failure".equals(message)){
                            SensorsUtils.getSmsinfo(PhoneNumberActivity.this,"SENDCODE","send-code-failure");
                        }else if("phone-error".equals(message)){
                            SensorsUtils.getSmsinfo(PhoneNumberActivity.this,"SENDCODE","phone-error");
                        }else if("send-too-quick".equals(message)){
                            SensorsUtils.getSmsinfo(PhoneNumberActivity.this,"SENDCODE","send-too-quick");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                    SensorsUtils.getSmsinfo(PhoneNumberActivity.this,"SENDCODE","FAIL");
                }
            } else {
                // The body is not read on this branch, so it is closed to release the connection,
                // as OkHttp requires.
                response.body().close();
                handler.sendEmptyMessage(4);
                SensorsUtils.getSmsinfo(PhoneNumberActivity.this,"SENDCODE","FAIL");
            }
        }
    };
    /**
     * Handles the SMSUtil code check. Only "OK" goes straight to registration (message 1). A
     * network failure, a non-2xx status, a parse error or any other message resubmits the same
     * code through SMSSDK, whose result reaches eh. A code accepted by either service therefore
     * leads to registration.
     */
    private com.squareup.okhttp.Callback checksmscallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            String country_code = CacheUtils.getString(PhoneNumberActivity.this, "COUNTRY_CODE", "86");
            SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                String result = response.body().string();
                try {
                    JSONObject js = new JSONObject(result);
                    String message = js.getString("message");
                    if ("OK".equals(message)) {
                        //成功
                        handler.sendEmptyMessage(1);
                        SensorsUtils.getSmsinfo(PhoneNumberActivity.this,"VERIFYCODE","SUCCESS");
                    } else {
                        String country_code = CacheUtils.getString(PhoneNumberActivity.this, "COUNTRY_CODE", "86");
                        SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
                        SensorsUtils.getSmsinfo(PhoneNumberActivity.this,"VERIFYCODE","FAIL");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String country_code = CacheUtils.getString(PhoneNumberActivity.this, "COUNTRY_CODE", "86");
                    SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
                    SensorsUtils.getSmsinfo(PhoneNumberActivity.this,"VERIFYCODE","FAIL");
                }
            } else {
                response.body().close();
                String country_code = CacheUtils.getString(PhoneNumberActivity.this, "COUNTRY_CODE", "86");
                SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
                SensorsUtils.getSmsinfo(PhoneNumberActivity.this,"VERIFYCODE","FAIL");
            }
        }

    };

    /**
     * Builds the register request on a new thread and enqueues it, so the response arrives on an
     * OkHttp thread. The password is trimmed, MD5-hashed and uppercased; for example "  abc " is
     * hashed as "abc". "OK" caches the login data and opens UserInfoActivity. "phone-exists" shows
     * message 3. Any other message does nothing. A network failure is only recorded in analytics.
     */
    private void RegisteByPhone(final String password) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String country_code = CacheUtils.getString(PhoneNumberActivity.this, "COUNTRY_CODE", "86");
                String passEncrypt = ServerUtil.md5(password.trim());//密码加密
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(PhoneNumberActivity.this);
                String url = Httputil.baseurl + "/snail/v1/user/register";
                Map<String, Object> keyMap = new HashMap<>();
                keyMap.put("password", passEncrypt.toUpperCase());
                keyMap.put("loginType", "PHONE");
                keyMap.put("countryCode", country_code);
                keyMap.put("phone", phonenumber);
                try {
                    RequestBody formbody = Httputil.getRequestBody(PhoneNumberActivity.this, keyMap);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            SensorsUtils.getlogingInfo(PhoneNumberActivity.this,"注册","PHONE",false);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String JSONstring = response.body().string();
                            try {
                                JSONObject Resultjson = new JSONObject(JSONstring);
                                String result = Resultjson.getString("message");
                                // A response without "message" throws JSONException and skips both
                                // cases, and that exception is only printed.
                                switch (result) {
                                    case "OK": //注册成功//
                                        JSONObject jsonObject = Resultjson.getJSONObject("result");
                                        // getString throws if "unique" is missing, so a malformed
                                        // OK response stops here before anything is cached or any
                                        // screen opens.
                                        String unique = jsonObject.getString("unique");
                                        CacheUtils.putString(PhoneNumberActivity.this, "LOGIN_USER", unique);
                                        CacheUtils.putString(PhoneNumberActivity.this, "LOGINTYPE", "PHONE");
                                        CacheUtils.putString(PhoneNumberActivity.this, "PHONE_NUMBER", phonenumber);
                                        SnailApplication.renameFile("default", unique);
                                        SensorsUtils.getLoginUserInfo(PhoneNumberActivity.this);
                                        SensorsUtils.getlogingInfo(PhoneNumberActivity.this,"注册","PHONE",true);
                                        Intent intent = new Intent(PhoneNumberActivity.this, UserInfoActivity.class);
                                        // optString gives an empty string when "uId" is absent
                                        // instead of throwing, so the next screen still starts.
                                        intent.putExtra("UID", jsonObject.optString("uId"));
                                        startActivity(intent);
                                        finish();
                                        // finish only schedules the activity to close, so this
                                        // flag is still written after the call.
                                        CacheUtils.putBoolean(PhoneNumberActivity.this, "IS_SHOW_YANZHENG", true);
                                        break;
                                    case "phone-exists": //手机号已存在
                                        handler.sendEmptyMessage(3);
                                        break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);
        phonenumber = getIntent().getStringExtra("phone");
        bindViews();
        times = new RemindTimeUtils(PhoneNumberActivity.this, 120000L, 1000L, bt_get_securitycode);
        times.start();
        setClickListener();
        SMSSDK.registerEventHandler(eh);
        svProgressHUD = new SVProgressHUD(this);
    }

    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        phone_number = (TextView) findViewById(R.id.phone_number);
        phone_code = (TextView) findViewById(R.id.phone_code);
        String country_code = CacheUtils.getString(this, "COUNTRY_CODE", "86");
        phone_number.setText(phonenumber);
        // With the default country code this shows "(+86)" next to the number.
        phone_code.setText("(+" + country_code + ")");
        edit_set_securitycode = (EditText) findViewById(R.id.edit_set_securitycode);
        bt_get_securitycode = (Button) findViewById(R.id.bt_get_securitycode);
        et_input_pass_registemail = (EditText) findViewById(R.id.et_input_pass_registemail);
        et_confirmpass_registemail = (EditText) findViewById(R.id.et_confirmpass_registemail);
        btn_true = (Button) findViewById(R.id.btn_true);
        iv_registe_error = (ImageView) findViewById(R.id.iv_registe_error);
        tv_registe_error = (TextView) findViewById(R.id.tv_registe_error);
    }

    private void setClickListener() {
        iv_back.setOnClickListener(this);
        bt_get_securitycode.setOnClickListener(this);
        btn_true.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The get-code button picks a service by country code and restarts the countdown whatever
        // the request's outcome. The confirm button checks in order: an empty field, then
        // mismatched passwords, then the code. For example, "abc", "abd" and "1234" stop at the
        // mismatch and never reach verification.
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_get_securitycode:
                String country_code = CacheUtils.getString(PhoneNumberActivity.this, "COUNTRY_CODE", "86");
                if ("86".equals(country_code)) {
                    SMSUtil.getSms(phonenumber, smscallback);
                } else {
                    SMSSDK.getVerificationCode(country_code, phonenumber);
                }
                times.start();
                break;

            case R.id.btn_true:
                String password = et_input_pass_registemail.getText().toString();
                String aginpassword = et_confirmpass_registemail.getText().toString();
                String yanzhengma = edit_set_securitycode.getText().toString();
                // This return has the same effect as the break below, because nothing follows the
                // switch.
                if (password.equals("") || aginpassword.equals("") || yanzhengma.equals("")) {
                    showToast(getResources().getString(R.string.no_info));
                    return;
                } else if (!password.equals(aginpassword)) {
                    showToast(getResources().getString(R.string.pass_no));
                } else {
                    //验证验证码是否正确
                    SMSUtil.checkSmsCode(phonenumber, yanzhengma, checksmscallback);
                }
                break;
        }
    }

    /**
     * Despite its name, this shows the progress HUD's error style, not an Android Toast.
     */
    private void showToast(String info) {
        svProgressHUD.showErrorWithStatus(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes every SMSSDK event handler in the process, not only eh.
        SMSSDK.unregisterAllEventHandler();
        times.cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
