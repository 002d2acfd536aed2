/*
 * Lets a user start a password reset by phone: it takes a number, checks it against the cached
 * country code, asks the server whether that phone belongs to an account, then gets a verification
 * code sent and opens ResetPasswordPhoneActivity. Network work runs off the main thread through
 * OkHttp callbacks, which only post integer codes to a main-thread Handler that shows errors or
 * navigates. The country code is read from CacheUtils at each step, with "86" as default, rather
 * than kept in a field. The shared field phonenumber is written on each button click and read
 * later by the background request, the Handler and the SMS calls.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SMSUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.TelNumberUtils;
import com.brararen.idream.R;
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

public class FindPassByPhoneActivity extends Activity implements View.OnClickListener{
    InputMethodManager imm;
    private ImageView iv_back_regisphone,dl_xl;
    private EditText et_shoujihao;
    private TextView tv_country_code;
    /**
     * Written only when the verify button is clicked, before jianchaPhone starts, so the lookup,
     * the SMS request and the extra passed to the reset screen all use that same number.
     */
    private String phonenumber;
    private Button btn_yanzhengma;
    SVProgressHUD svProgressHUD;
    private LinearLayout ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finspass_byphone);
        bindViews();
        imm= (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        svProgressHUD = new SVProgressHUD(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the label shows the current cached code after the picker
        // screen closes, e.g. no cached value gives "+86".
        String countryCode = CacheUtils.getString(this, "COUNTRY_CODE", "86");
        tv_country_code.setText("+"+countryCode);
    }

    private void bindViews() {
        iv_back_regisphone = (ImageView) findViewById(R.id.iv_back_regisphone);
        dl_xl = (ImageView) findViewById(R.id.dl_xl);
        et_shoujihao = (EditText) findViewById(R.id.et_shoujihao);
        btn_yanzhengma = (Button) findViewById(R.id.btn_yanzhengma);
        tv_country_code = (TextView) findViewById(R.id.tv_country_code);
        iv_back_regisphone.setOnClickListener(this);
        btn_yanzhengma.setOnClickListener(this);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);
        dl_xl.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back_regisphone:
                finish();
                break;
            case R.id.tv_country_code://国家区号跳转事件
            // The code label and the arrow icon share one case, so both open the country picker.
            case R.id.dl_xl:
                Intent intentCountryCode = new Intent(this, CountryCodeActivity.class);
                startActivity(intentCountryCode);
                break;

            case R.id.btn_yanzhengma:
                hideKeyboare(et_shoujihao);
                phonenumber = et_shoujihao.getText().toString();
                // Only a fully empty field is stopped here; text with spaces or letters goes on to
                // the validator and is rejected there.
                if (phonenumber.equals("")){
                    showToast(getResources().getString(R.string.no_info));
                    return;
                }
                boolean istruenumber;
                String countryCode = CacheUtils.getString(this, "COUNTRY_CODE", "86");
                // "86" selects the domestic number rule; any other cached code uses the foreign
                // rule.
                if (countryCode.equals("86")){
                    istruenumber = TelNumberUtils.isValidPhoneNumber(phonenumber);
                }else{
                    istruenumber = TelNumberUtils.isValidPhoneNumberForForeign(phonenumber);
                }

                if (istruenumber){
                    if (NetUtils.isNetworkConnected(this)) {
                        jianchaPhone();
                    }else{
                        // A separate HUD instance is created here instead of using the field, so
                        // the no-network notice does not go through showToast.
                        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
                        svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                    }
                }else{
                    showToast(getResources().getString(R.string.phone_errer));
                }
                break;
            case R.id.ll:
                hideKeyboare(et_shoujihao);
                break;

        }

    }
    public void hideKeyboare(View v){//隐藏键盘
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    //发送到主线程的消息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Read again on each message, so the branch below follows the code cached at the time
            // the reply arrives.
            String countryCode = CacheUtils.getString(FindPassByPhoneActivity.this, "COUNTRY_CODE", "86");
            switch (msg.what) {
                case 0://用户不存在
                    showToast(getResources().getString(R.string.no_user));
                    break;
                case 1://用户存在，开始发送验证码
                    // Domestic numbers go through the app's own SMS request, whose result comes
                    // back as code 2 or 3. Other countries call the SMS SDK directly and move
                    // straight to the reset screen.
                    if ("86".equals(countryCode)) {
                        SMSUtil.getSms(phonenumber, smscallback);
                    } else {//开始发送
                        cn.smssdk.SMSSDK.getVerificationCode(countryCode, phonenumber);
                        Intent intent = new Intent(FindPassByPhoneActivity.this, ResetPasswordPhoneActivity.class);
                        intent.putExtra("phone", phonenumber);
                        startActivity(intent);
                        finish();
                    }
                    break;

                // Reached only from smscallback, when the app's own SMS request did not succeed,
                // so the SDK is used as a second way to send the code before the reset screen
                // opens.
                case 2:
                    //弹出SMS SDK验证码接口
                        cn.smssdk.SMSSDK.getVerificationCode(countryCode, phonenumber);
                        Intent intent = new Intent(FindPassByPhoneActivity.this, ResetPasswordPhoneActivity.class);
                        intent.putExtra("phone", phonenumber);
                        startActivity(intent);
                        finish();

                    break;
                // The app's own SMS endpoint reported "OK", so no SDK call is made and the reset
                // screen opens at once.
                case 3:
                    Intent intent1 = new Intent(FindPassByPhoneActivity.this, ResetPasswordPhoneActivity.class);
                    intent1.putExtra("phone", phonenumber);
                    startActivity(intent1);
                    finish();
                    break;
                case 4:
                        showToast(getResources().getString(R.string.net_error));
                    break;

            }

        }
    };

    /**
     * Runs on an OkHttp thread and never touches views. Only an HTTP success whose JSON "message"
     * is "OK" posts 3. Every other outcome posts 2, so the SDK fallback still runs. Three known
     * error messages, and the failure cases, are also reported to SensorsUtils; an unknown message
     * posts 2 with no analytics event.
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
                    String message = new JSONObject(result).getString("message");
                    //验证码发送成功
                    if ("OK".equals(message)) {
                        handler.sendEmptyMessage(3);
                        SensorsUtils.getSmsinfo(FindPassByPhoneActivity.this,"SENDCODE","SUCCESS");
                   } else {
                        handler.sendEmptyMessage(2);
                        if ("send-code-failure".equals(message)) {
                            SensorsUtils.getSmsinfo(FindPassByPhoneActivity.this,"SENDCODE","send-code-failure");
                        } else if ("phone-error".equals(message)) {
                            SensorsUtils.getSmsinfo(FindPassByPhoneActivity.this,"SENDCODE","phone-error");
                        } else if ("send-too-quick".equals(message)) {
                            SensorsUtils.getSmsinfo(FindPassByPhoneActivity.this,"SENDCODE","send-too-quick");
                        }

                   }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                    SensorsUtils.getSmsinfo(FindPassByPhoneActivity.this,"SENDCODE","FAIL");
                }
            } else {
                // The body is closed without being read so the connection is released.
                response.body().close();
                handler.sendEmptyMessage(2);
                SensorsUtils.getSmsinfo(FindPassByPhoneActivity.this,"SENDCODE","FAIL");
            }

        }
    };

    /**
     * Looks up the phone through the login endpoint with loginType PHONE and no password. The
     * thread only builds the request, because enqueue is itself asynchronous. A JSON "message" of
     * "user-not-exists" posts 0; any other message, e.g. {"message":"OK"}, posts 1. An HTTP error,
     * an unreachable server or a body that is not JSON posts 4.
     */
    private void jianchaPhone() {

        new Thread(){
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(FindPassByPhoneActivity.this);
                String countryCode = CacheUtils.getString(FindPassByPhoneActivity.this, "COUNTRY_CODE", "86");
                String url = Httputil.baseurl+"/snail/v1/user/login";
                Map<String, Object> keyMap = new HashMap<>();
                keyMap.put("countryCode",countryCode);
                keyMap.put("loginType","PHONE");
                keyMap.put("phone",phonenumber);
                try {
                    RequestBody formbody = Httputil.getRequestBody(FindPassByPhoneActivity.this,keyMap);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()){
                                String result = response.body().string();
                                try {
                                    // getString throws JSONException when "message" is absent, so
                                    // a JSON reply without that key also ends up as code 4.
                                    if (new JSONObject(result).getString("message").equals("user-not-exists")) {
                                        handler.sendEmptyMessage(0);
                                    }else {
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(4);
                                }

                            }else {
                                response.body().close();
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
     * Despite its name, this shows the HUD's error style, not an Android Toast.
     */
    private void showToast(String info) {
        svProgressHUD.showErrorWithStatus(info);
    }
}
