/*
 * Lets a user reset their password after proving they own a phone number by SMS code, for the
 * number passed in the "phone" intent extra. Codes are requested and checked through SMSUtil
 * first, and a network failure or a reply other than "OK" falls back to the SMSSDK library for the
 * same step. For requesting a code, only country code "86" goes through SMSUtil; other codes go
 * straight to SMSSDK. Both paths report to one main-thread Handler through numbered messages, and
 * message 1 (code accepted) starts the reset POST, whose outcome returns as message 3 or 4. The
 * country code is read from the cached "COUNTRY_CODE" value at each step, with "86" as the
 * default.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.RemindTimeUtils;
import com.brararen.idream.Myutils.SMSUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ServerUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Callback;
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

public class ResetPasswordPhoneActivity extends Activity implements View.OnClickListener {
    String TAG = "ResetPasswordPhoneActivity";
    boolean DEBUG = SnailApplication.DEBUG;
    private ImageView iv_back;
    private EditText et_input_pass_registemail;
    private EditText et_confirmpass_registemail;
    private Button btn_true;
    private TextView tv_registe_error;
    private EditText edit_set_securitycode;
    private Button bt_get_securitycode;
    private TextView phone_number;
    private TextView phone_code;
    private ImageView iv_registe_error;
    String phonenumber;
    SVProgressHUD svProgressHUD;
    /**
     * Countdown tied to the get-code button. It is started once in onCreate, restarted on every
     * code request, and cancelled in onDestroy.
     */
    RemindTimeUtils times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_phone);
        // Read before bindViews, because bindViews shows this number and every later SMS and reset
        // call sends it as the username.
        phonenumber = getIntent().getStringExtra("phone");
        bindViews();
        // Starts as soon as the screen opens, so the countdown is already running before the first
        // click on the get-code button.
        times = new RemindTimeUtils(ResetPasswordPhoneActivity.this, 120000L, 1000L, bt_get_securitycode);
        times.start();
        setClickListener();
        // SMSSDK results arrive only through this handler, so it must be registered before any
        // SMSSDK fallback call can fire. onDestroy removes every SMSSDK handler, not only this
        // one.
        SMSSDK.registerEventHandler(eh);
        svProgressHUD = new SVProgressHUD(this);
    }

    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        phone_number = (TextView) findViewById(R.id.phone_number);
        phone_code = (TextView) findViewById(R.id.phone_code);
        String country_code = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                "COUNTRY_CODE", "86");
        phone_number.setText(phonenumber);
        // With the default country code the label reads "（+86）"; the parentheses are full-width
        // characters.
        phone_code.setText("（+" + country_code + "）");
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

    /**
     * Turns SMSSDK results into Handler messages: 1 when a submitted code is accepted, 0 when a
     * code was sent, and 2 for any failed result. On failure, data is cast to Throwable.
     */
    EventHandler eh = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
                    handler.sendEmptyMessage(1);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码成功
                    handler.sendEmptyMessage(0);
                }
            } else {//回调失败
                ((Throwable) data).printStackTrace();
                handler.sendEmptyMessage(2);
            }
        };
    };

    /**
     * Created on the main thread with no Looper argument, so it is bound to the main looper.
     * Network and SMSSDK threads post message numbers here so that views and the HUD are only
     * touched on the UI thread.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.send_yanzhengma));
                    break;
                case 1:
                    // The password is read from the field at the moment the code is accepted.
                    // Edits made after pressing the confirm button are therefore what gets sent,
                    // and the confirm field is not compared again here.
                    String password = et_input_pass_registemail.getText().toString();
                    ReSetPasswordByPhone(password);
                    break;
                case 2:
                    showToast(getResources().getString(R.string.yanzhengma_errer));
                    break;
                case 3:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.passwore_reset_success));
                    // Closes the screen right after showing the success status.
                    finish();
                    break;
                case 4:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.passwore_reset_errer));
                    break;
            }
        }
    };

    /**
     * Shows a modal HUD, then builds and enqueues the POST on a new thread. The OkHttp reply is
     * turned into message 3 only when the JSON "message" field equals "OK". A network failure, any
     * other value, or unparsable JSON all become message 4.
     */
    private void ReSetPasswordByPhone(String password) {
        svProgressHUD.showWithStatus(getResources().getString(R.string.seting_password),
                SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
        new Thread(new Runnable() {
            public void run() {
                // Trimming first means " abc " and "abc" hash the same. A password of only spaces
                // passes the click check and is hashed as an empty string.
                String passEncrypt = ServerUtil.md5(password.trim());
                String countrycode = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                        "COUNTRY_CODE", "86");
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(ResetPasswordPhoneActivity.this);
                String url = Httputil.baseurl + "/snail/v1/user/password/reset";

                Map<String, Object> keyMap = new HashMap<>();
                // The server receives the hash in upper case, together with the type "PHONE", the
                // phone number as the username, and the cached country code.
                keyMap.put("password", passEncrypt.toUpperCase());
                keyMap.put("type", "PHONE");
                keyMap.put("username", phonenumber);
                keyMap.put("countryCode", countrycode);

                try {
                    // Httputil.getRequestBody can throw UnsupportedEncodingException. That case is
                    // only printed, and no Handler message is sent for it.
                    RequestBody formbody = Httputil.getRequestBody(ResetPasswordPhoneActivity.this,keyMap);
                    Request request = new Request.Builder()
                            .url(url).post(formbody).build();

                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body is read whatever the HTTP status, so an error page that is
                            // not JSON ends up in the JSONException branch and becomes message 4.
                            String JSONstring = response.body().string();
                            try {
                                JSONObject obj = new JSONObject(JSONstring);
                                String result = obj.getString("message");
                                if ("OK".equals(result)) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(4);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reply handler for the server-side SMS request made for country code "86". Only a JSON
     * "message" of "OK" counts as sent. A network failure, any other message, a parse error or a
     * non-2xx status all re-request the code through SMSSDK, whose result then arrives through the
     * event handler instead.
     */
    private Callback smscallback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            String country_code = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                    "COUNTRY_CODE", "86");
            // A network failure falls back to SMSSDK without calling SensorsUtils, unlike the
            // other failure branches below.
            SMSSDK.getVerificationCode(country_code, phonenumber);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("message");
                    if ("OK".equals(code)) {
                        handler.sendEmptyMessage(0);
                        // The HUD status is queued before SensorsUtils is called, so the notice
                        // does not wait on that call.
                        SensorsUtils.getSmsinfo(ResetPasswordPhoneActivity.this,"SENDCODE","SUCCESS");
                    } else {
                        String country_code = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                                "COUNTRY_CODE", "86");
                        SMSSDK.getVerificationCode(country_code, phonenumber);
                        // The fallback request is made for every non-"OK" message. These checks
                        // only choose the label passed to SensorsUtils, and an unlisted message
                        // gets no SensorsUtils call at all.
                        if ("send-code-failure".equals(code)) {
                            SensorsUtils.getSmsinfo(ResetPasswordPhoneActivity.this,"SENDCODE","send-code-failure");
                        } else if ("phone-error".equals(code)) {
                            SensorsUtils.getSmsinfo(ResetPasswordPhoneActivity.this,"SENDCODE","phone-error");
                        } else if ("send-too-quick".equals(code)) {
                            SensorsUtils.getSmsinfo(ResetPasswordPhoneActivity.this,"SENDCODE","send-too-quick");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String country_code = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                            "COUNTRY_CODE", "86");
                    SMSSDK.getVerificationCode(country_code, phonenumber);
                    SensorsUtils.getSmsinfo(ResetPasswordPhoneActivity.this,"SENDCODE","FAIL");
                }
            } else {
                // The body is closed here because it is never read in this branch.
                response.body().close();
                String country_code = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                        "COUNTRY_CODE", "86");
                SMSSDK.getVerificationCode(country_code, phonenumber);
                SensorsUtils.getSmsinfo(ResetPasswordPhoneActivity.this,"SENDCODE","FAIL");
            }
        }
    };

    /**
     * Reply handler for the server-side code check. "OK" moves straight to the reset as message 1.
     * Every other outcome resubmits the typed code to SMSSDK, whose success also produces message
     * 1 through the event handler, so the reset can start from either path.
     */
    private Callback checksmscallback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            String country_code = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                    "COUNTRY_CODE", "86");
            SMSSDK.submitVerificationCode(country_code, phonenumber,
                    edit_set_securitycode.getText().toString());
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (response.isSuccessful()) {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("message");
                    if ("OK".equals(code)) {
                        handler.sendEmptyMessage(1);
                        SensorsUtils.getSmsinfo(ResetPasswordPhoneActivity.this,"VERIFYCODE","SUCCESS");
                    } else {
                        String country_code = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                                "COUNTRY_CODE", "86");
                        // The code is read from the field again at this point, not taken from the
                        // value checked on the server.
                        SMSSDK.submitVerificationCode(country_code, phonenumber,
                                edit_set_securitycode.getText().toString());
                        SensorsUtils.getSmsinfo(ResetPasswordPhoneActivity.this,"VERIFYCODE","FAIL");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String country_code = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                            "COUNTRY_CODE", "86");
                    SMSSDK.submitVerificationCode(country_code, phonenumber,
                            edit_set_securitycode.getText().toString());
                    SensorsUtils.getSmsinfo(ResetPasswordPhoneActivity.this,"VERIFYCODE","FAIL");
                }
            } else {
                response.body().close();
                String country_code = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                        "COUNTRY_CODE", "86");
                SMSSDK.submitVerificationCode(country_code, phonenumber,
                        edit_set_securitycode.getText().toString());
                SensorsUtils.getSmsinfo(ResetPasswordPhoneActivity.this,"VERIFYCODE","FAIL");
            }
        }
    };

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_get_securitycode:
                // Without a connection nothing is sent and the countdown is not restarted; only a
                // "no network" notice is shown.
                if (NetUtils.isNetworkConnected(ResetPasswordPhoneActivity.this)) {
                    String country_code = CacheUtils.getString(ResetPasswordPhoneActivity.this,
                            "COUNTRY_CODE", "86");
                    // For example, a cached code of "86" goes through SMSUtil with smscallback,
                    // while "1" calls SMSSDK directly. An empty or missing cache value reads as
                    // "86" because of the default.
                    if ("86".equals(country_code)) {
                        SMSUtil.getSms(phonenumber, smscallback);
                    } else {
                        SMSSDK.getVerificationCode(country_code, phonenumber);
                    }
                    times.start();
                } else {
                    // Creates a separate local HUD instead of reusing the svProgressHUD field.
                    SVProgressHUD svProgressHUD = new SVProgressHUD(this);
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.btn_true:
                String password = et_input_pass_registemail.getText().toString();
                String aginpassword = et_confirmpass_registemail.getText().toString();
                String yanzhengma = edit_set_securitycode.getText().toString();
                // All three fields must be non-empty and the two passwords must match exactly.
                // Only then is the typed code checked, and always through SMSUtil, whatever the
                // country code.
                if (!password.equals("") && !aginpassword.equals("") && !yanzhengma.equals("")) {
                    if (!password.equals(aginpassword)) {
                        showToast(getResources().getString(R.string.pass_no));
                    } else {
                        // The password itself is not sent here; it is read again from its field
                        // when message 1 arrives.
                        SMSUtil.checkSmsCode(phonenumber, yanzhengma, checksmscallback);
                    }
                } else {
                    showToast(getResources().getString(R.string.no_info));
                }
                break;
        }
    }

    /**
     * Every message passed here is shown with the HUD's error style, including the "fill in all
     * fields" and "passwords differ" notices.
     */
    private void showToast(String info) {
        svProgressHUD.showErrorWithStatus(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all SMSSDK handlers, then cancels the countdown, so late SMSSDK results and
        // timer ticks no longer reach this finished activity.
        SMSSDK.unregisterAllEventHandler();
        times.cancel();
    }
}
