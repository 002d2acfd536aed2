/*
 * Binds a phone number to the logged-in account after SMS code verification. onCreate reads the
 * number from the launching Intent, starts the resend timer, registers the SMS SDK event handler
 * and loads the account's login type from the local user table. Code requests and checks go first
 * to the app's own SMS service through OkHttp callbacks, and fall back to the SMS SDK when that
 * service fails or answers with anything other than "OK". Every background result is posted as a
 * numbered message to the shared handler, which does the UI work and, on a verified code, starts
 * RegisteByPhone to call the bind endpoint.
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
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.RemindTimeUtils;
import com.brararen.idream.Myutils.SMSUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ServerUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindYanzhengActivity2 extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tatil_activity;
    private TextView phone_number, phone_code;
    private EditText edit_set_securitycode;
    private Button bt_get_securitycode;
    private EditText et_input_pass_registemail;
    private EditText et_confirmpass_registemail;
    private Button btn_true;
    private View line;
    private View line1;
    /**
     * Built in onCreate with 120000 ms, a 1000 ms step and the code button, and started both at
     * creation and on every code request.
     */
    RemindTimeUtils times;
    String TAG = "BindYanzhengActivity2";
    boolean DEBUG = SnailApplication.DEBUG;
    SVProgressHUD svProgressHUD;
    /**
     * Login type of the local user whose Unique matches the cached LOGIN_USER; it stays null when
     * no such row exists, and null takes the non-EMAIL path everywhere.
     */
    private String loginType;
    /**
     * Runs on a new thread and posts the bind request asynchronously; the result comes back only
     * as handler messages 4, 5, 3 or 6.
     */
    private void RegisteByPhone(final String password) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // "86" is the fallback when no country code is cached; the same lookup is repeated
                // wherever the code needs it.
                String country_code = CacheUtils.getString(BindYanzhengActivity2.this, "COUNTRY_CODE", "86");
                String passEncrypt = ServerUtil.md5(password.trim());
                // The cached user id, with "default" meaning nothing is cached; that case is sent
                // as an empty string below.
                String userId = CacheUtils.getString(BindYanzhengActivity2.this, "LOGIN_USER", "default");
                phonenumber = getIntent().getStringExtra("phone");
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = (Httputil.baseurl + "/snail/v1/user/phone/bind");
                RequestBody formbody = null;
                try {
                    // Email accounts send no password, because onResume hides the password fields
                    // for them.
                    if("EMAIL".equals(loginType)){
                        HashMap<String, Object> mapEmail = new HashMap<>();
                        if ("default".equals(userId)) {
                            userId = "";
                        }
                        mapEmail.put("user", userId);
                        mapEmail.put("phone", phonenumber);
                        mapEmail.put("countryCode", country_code);
                        formbody = Httputil.getRequestBody(SnailApplication.getContext(), mapEmail);
                    }else{
                        HashMap<String, Object> mapOthers = new HashMap<>();
                        if ("default".equals(userId)) {
                            userId = "";
                        }
                        mapOthers.put("user", userId);
                        mapOthers.put("phone", phonenumber);
                        // The password is trimmed, MD5-hashed and upper-cased before it is sent,
                        // so "abc " and "abc" give the same value.
                        mapOthers.put("password", passEncrypt.toUpperCase());
                        mapOthers.put("countryCode", country_code);
                        formbody = Httputil.getRequestBody(SnailApplication.getContext(), mapOthers);
                    }

                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    // 通过client 发送 request
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A transport failure is reported as a network error (message 6), the
                            // same as an unparsable response.
                            handler.sendEmptyMessage(6);
                        }
                        @Override
                        public void onResponse(Response response) throws IOException {
                            String JSONstring = response.body().string();
                            try {
                                JSONObject Resultjson = new JSONObject(JSONstring);
                                // getString throws JSONException when "message" is absent, which
                                // lands in the catch below and sends message 6.
                                String result = Resultjson.getString("message");
                                String unique = CacheUtils.getString(BindYanzhengActivity2.this, "LOGIN_USER", "default");
                                // Looked up again here rather than reusing the row from onCreate,
                                // so the update writes to the current row for the cached user.
                                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
                                int state;//0 success, 1 失败 已经存在，2 失败 已经绑定
                                switch (result) {
                                    case "OK":
                                        state = 0;
                                        break;
                                    case "phone-exists":
                                        state = 1;
                                        break;
                                    case "user-has-phone":
                                        state = 2;
                                        break;
                                    default:
                                        state = -1;
                                }
                                switch (state) {
                                    case 0:
                                        // The server has already accepted the bind, so when no
                                        // local row exists the update is skipped and the screen
                                        // still closes through message 4.
                                        if (iDreamUsers.size() > 0) {
                                            phonenumber = getIntent().getStringExtra("phone");
                                            IDreamUser iDreamUser = iDreamUsers.get(0);
                                            iDreamUser.setBindPhone(phonenumber);
                                            iDreamUser.setIsBindPhone(true);
                                            SleepDaoFactory.iDreamUserDao.update(iDreamUser);
                                        }
                                        handler.sendEmptyMessage(4);
                                        break;
                                    case 1:
                                        handler.sendEmptyMessage(3);
                                        break;
                                    case 2:
                                        if (iDreamUsers.size() > 0) {
                                            IDreamUser iDreamUser = iDreamUsers.get(0);
                                            // Stores the phone the server reports as already
                                            // bound, not the one typed here; a response without
                                            // "phone" throws before the update, so message 5 is
                                            // not sent and the catch sends message 6.
                                            iDreamUser.setBindPhone(Resultjson.getString("phone"));
                                            iDreamUser.setIsBindPhone(true);
                                            SleepDaoFactory.iDreamUserDao.update(iDreamUser);
                                        }
                                        handler.sendEmptyMessage(5);
                                        break;
                                    default:
                                        // Any message other than the three known ones maps to
                                        // state -1 and is shown as a network error.
                                        handler.sendEmptyMessage(6);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(6);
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
     * Created without a Looper while the activity's fields are initialised on the main thread, so
     * the OkHttp and SMS SDK callbacks, which post from background threads, get their UI work run
     * on the main thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 0 means a code was sent; 1 means the code was verified and starts the bind call.
                case 0:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.send_yanzhengma));
                    break;
                // The password is read from the field at the moment the code is verified, not when
                // the user tapped confirm.
                case 1:
                    String password = et_input_pass_registemail.getText().toString();
                    RegisteByPhone(password);
                    break;
                case 2:
                    showToast(getResources().getString(R.string.yanzhengma_errer));
                    break;
                case 3:
                    showToast(getResources().getString(R.string.phone_cunzai));
                    break;
                // 4 is a successful bind and closes the screen without a message.
                case 4:
                    finish();
                    break;
                // 5 means the account already had a phone; the local row was updated with it
                // before this, and the screen closes after the notice.
                case 5:
                    showToast(getResources().getString(R.string.user_has_bind));
                    finish();
                    break;
                case 6:
                    showToast(getResources().getString(R.string.net_error));
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);
        phonenumber = getIntent().getStringExtra("phone");
        bindViews();
        // The timer starts right away, since the previous screen is assumed to have requested the
        // first code already.
        times = new RemindTimeUtils(this, 120000L, 1000L, bt_get_securitycode);
        times.start();
        setClickListener();
        // Registration must come before any SDK fallback call so that afterEvent receives its
        // results; onDestroy removes it again.
        SMSSDK.registerEventHandler(eh);
        svProgressHUD = new SVProgressHUD(this);
        // A missing user leaves loginType null, so onResume then shows the password fields.
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
        if (iDreamUsers.size() > 0) {
            IDreamUser iDreamUser = iDreamUsers.get(0);
            loginType = iDreamUser.getLoginType();
        }
    }

    /**
     * phonenumber must already be set from the Intent before this runs, because it is written
     * straight into phone_number.
     */
    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tatil_activity = (TextView) findViewById(R.id.tatil_activity);
        tatil_activity.setText(getResources().getString(R.string.binding_phone));
        phone_number = (TextView) findViewById(R.id.phone_number);
        phone_code = (TextView) findViewById(R.id.phone_code);
        String country_code = CacheUtils.getString(BindYanzhengActivity2.this, "COUNTRY_CODE", "86");
        phone_number.setText(phonenumber);
        // Shows the cached country code in full-width brackets, for example "（+86）" when nothing
        // is cached.
        phone_code.setText("（+" + country_code + "）");

        edit_set_securitycode = (EditText) findViewById(R.id.edit_set_securitycode);

        bt_get_securitycode = (Button) findViewById(R.id.bt_get_securitycode);

        et_input_pass_registemail = (EditText) findViewById(R.id.et_input_pass_registemail);
        et_confirmpass_registemail = (EditText) findViewById(R.id.et_confirmpass_registemail);
        line = findViewById(R.id.line);
        line1 = findViewById(R.id.line1);
        btn_true = (Button) findViewById(R.id.btn_true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The password inputs and their divider lines are hidden only for EMAIL logins, which
        // matches the checks in onClick and the request body in RegisteByPhone.
        if ("EMAIL".equals(loginType)){
            et_input_pass_registemail.setVisibility(View.GONE);
            et_confirmpass_registemail.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }else{
            et_input_pass_registemail.setVisibility(View.VISIBLE);
            et_confirmpass_registemail.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unregisters the handler registered in onCreate so the SDK holds no reference to this
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        SMSSDK.unregisterEventHandler(eh);
        super.onDestroy();
    }

    private void setClickListener() {
        iv_back.setOnClickListener(this);
        bt_get_securitycode.setOnClickListener(this);
        btn_true.setOnClickListener (this);
    }

    /**
     * The phone number being bound, taken from the Intent's "phone" extra in onCreate and read
     * again in RegisteByPhone.
     */
    String phonenumber;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back opens BindYanzhengActivity and closes this screen rather than just returning
            // from the stack.
            case R.id.iv_back:
                Intent intent = new Intent(this, BindYanzhengActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_get_securitycode:
                String country_code = CacheUtils.getString(BindYanzhengActivity2.this, "COUNTRY_CODE", "86");
                // Only country code 86 uses the app's own SMS service first; every other code goes
                // straight to the SMS SDK, whose result arrives in eh.
                if ("86".equals(country_code)) {
                    SMSUtil.getSms(phonenumber, smscallback);
                } else {
                    SMSSDK.getVerificationCode(country_code, phonenumber);
                }
                // The timer is restarted on every tap, whichever path sent the code.
                times.start();
                break;
            case R.id.btn_true:
                String password = et_input_pass_registemail.getText().toString();
                String aginpassword = et_confirmpass_registemail.getText().toString();
                String yanzhengma = edit_set_securitycode.getText().toString();
                // Email logins need only the code; other logins also need both passwords filled in
                // and equal before the code is checked.
                if("EMAIL".equals(loginType)){
                    if(yanzhengma.equals("")){
                        showToast(getResources().getString(R.string.no_info));
                    }else{
                        SMSUtil.checkSmsCode(phonenumber, yanzhengma, checksmscallback);
                    }
                }else{
                    // Empty fields are checked before the mismatch check, so "" and "x" show the
                    // missing-info notice, not the mismatch notice.
                    if (password.equals("") || aginpassword.equals("") || yanzhengma.equals("")) {
                        showToast(getResources().getString(R.string.no_info));
                    } else if (!password.equals(aginpassword)) {
                        showToast(getResources().getString(R.string.pass_no));
                    } else {
                        SMSUtil.checkSmsCode(phonenumber, yanzhengma, checksmscallback);
                    }
                }

                break;
        }
    }
    /**
     * Receives results of SMS SDK calls made as fallbacks: a completed submit is treated like a
     * verified code (message 1), and a completed send like a sent code (message 0).
     */
    EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Log.e(TAG, "afterEvent---result:" + result);
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//校验验证码，返回校验的手机和国家代码
                    handler.sendEmptyMessage(1);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//发送验证码的返回  获取验证码
                    handler.sendEmptyMessage(0);
                }
            } else {
                ((Throwable) data).printStackTrace();
                // Any result other than complete, for either event, is shown as a wrong-code
                // notice (message 2).
                Log.e(TAG, "错误信息: " + data);
                handler.sendEmptyMessage(2);
            }
        }
    };
    /**
     * Every notice on this screen, errors and plain information alike, goes through the progress
     * HUD's error style.
     */
    private void showToast(String info) {
        svProgressHUD.showErrorWithStatus(info);
    }
    /**
     * Handles the app's own send-code response; any outcome other than an "OK" message retries
     * through the SMS SDK.
     */
    private com.squareup.okhttp.Callback smscallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            handler.sendEmptyMessage(2);
        }
        @Override
        public void onResponse(Response response) throws IOException {
            String result;
            if (response.isSuccessful()) {
                result = response.body().string();
                try {
                    String message = new JSONObject(result).getString("message");
                    // Only "OK" counts as sent; the analytics call runs after the message is
                    // posted.
                    if ("OK".equals(message)) {
                        handler.sendEmptyMessage(0);
                        SensorsUtils.getSmsinfo(BindYanzhengActivity2.this, "SENDCODE", "SUCCESS");
                    } else {
                        // Any non-OK message falls back to the SMS SDK, but only the three known
                        // messages below are recorded by name.
                        String country_code = CacheUtils.getString(BindYanzhengActivity2.this, "COUNTRY_CODE", "86");
                        SMSSDK.getVerificationCode(country_code, phonenumber);
                        if ("send-code-failure".equals(message)) {
                            SensorsUtils.getSmsinfo(BindYanzhengActivity2.this, "SENDCODE", "send-code-failure");
                        } else if ("phone-error".equals(message)) {
                            SensorsUtils.getSmsinfo(BindYanzhengActivity2.this, "SENDCODE", "phone-error");
                        } else if ("send-too-quick".equals(message)) {
                            SensorsUtils.getSmsinfo(BindYanzhengActivity2.this, "SENDCODE", "send-too-quick");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String country_code = CacheUtils.getString(BindYanzhengActivity2.this, "COUNTRY_CODE", "86");
                    SMSSDK.getVerificationCode(country_code, phonenumber);
                    SensorsUtils.getSmsinfo(BindYanzhengActivity2.this, "SENDCODE", "FAIL");
                }
            } else {
                // A non-2xx status is handled like a failed send; the body is closed here because
                // it is never read.
                String country_code = CacheUtils.getString(BindYanzhengActivity2.this, "COUNTRY_CODE", "86");
                SMSSDK.getVerificationCode(country_code, phonenumber);
                SensorsUtils.getSmsinfo(BindYanzhengActivity2.this, "SENDCODE", "FAIL");
                response.body().close();
            }
        }
    };

    /**
     * Handles the app's own code-check response; anything but "OK" resubmits the typed code
     * through the SMS SDK, so the final result then comes from eh.
     */
    private com.squareup.okhttp.Callback checksmscallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // A failed request is not shown to the user; the code is checked again through the SMS
            // SDK instead.
            String country_code = CacheUtils.getString(BindYanzhengActivity2.this, "COUNTRY_CODE", "86");
            SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
        }
        @Override
        public void onResponse(Response response) throws IOException {
            String result;
            if (response.isSuccessful()) {
                result = response.body().string();
                try {
                    String message = new JSONObject(result).getString("message");
                    // "OK" goes straight to message 1, which starts the bind call with the current
                    // password field.
                    if ("OK".equals(message)) {
                        handler.sendEmptyMessage(1);
                        SensorsUtils.getSmsinfo(BindYanzhengActivity2.this, "VERIFYCODE", "SUCCESS");
                    } else {
                        // The code is read from the field again here rather than passed in, so an
                        // edit made since the tap would be the one resubmitted.
                        String country_code = CacheUtils.getString(BindYanzhengActivity2.this, "COUNTRY_CODE", "86");
                        SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
                        SensorsUtils.getSmsinfo(BindYanzhengActivity2.this, "VERIFYCODE", "FAIL");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String country_code = CacheUtils.getString(BindYanzhengActivity2.this, "COUNTRY_CODE", "86");
                    SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
                    SensorsUtils.getSmsinfo(BindYanzhengActivity2.this, "VERIFYCODE", "FAIL");
                }
            } else {
                // The unread body is closed before falling back, so the connection is not left
                // open.
                response.body().close();
                String country_code = CacheUtils.getString(BindYanzhengActivity2.this, "COUNTRY_CODE", "86");
                SMSSDK.submitVerificationCode(country_code, phonenumber, edit_set_securitycode.getText().toString());
                SensorsUtils.getSmsinfo(BindYanzhengActivity2.this, "VERIFYCODE", "FAIL");
            }
        }
    };

}
