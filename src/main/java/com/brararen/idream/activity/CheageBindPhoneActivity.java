/*
 * Lets the user enter a new phone number and move on to ChangeBindPhoneActivity2 with that number
 * once the server accepts it and a verification code has been requested. A tap on the code button
 * validates the number against the country code cached under COUNTRY_CODE (default "86") and
 * starts jianchaPhone on a background thread. The OkHttp callback turns the server's reply into a
 * message code for handler, which runs on the main thread. For "86" the code request goes through
 * SMSUtil and smscallback, whose result also comes back through handler. Every other country code
 * goes straight to SMSSDK. The phonenumber field is set on the tap and read later by the
 * background requests and by handler.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SMSUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.TelNumberUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back arrow, the country code label and its arrow, and the code button.
 */
public class CheageBindPhoneActivity extends Activity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvCountryCode;
    private ImageView dlXl;
    private EditText etShoujihao;
    private Button btnYanzhengma;
    private String phonenumber;
    /**
     * Marked volatile because onClick writes it on the main thread while the OkHttp callback
     * thread reads and writes it. Resetting it on each tap allows at most one key refresh and
     * retry per tap.
     */
    private volatile boolean accessKeyRetried = false;
    InputMethodManager imm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheage_bind_phone);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        findViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the label shows whatever is cached when the user comes
        // back from CountryCodeActivity.
        String country_code = CacheUtils.getString(this, "COUNTRY_CODE", "86");
        tvCountryCode.setText("+"+country_code);
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back_regisphone);
        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        dlXl = (ImageView) findViewById(R.id.dl_xl);
        etShoujihao = (EditText) findViewById(R.id.et_shoujihao);
        btnYanzhengma = (Button) findViewById(R.id.btn_yanzhengma);
        btnYanzhengma.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvCountryCode.setOnClickListener(this);
        dlXl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_regisphone:
                finish();
                break;
            case R.id.tv_country_code:
            case R.id.dl_xl:
                Intent intentCountryCode = new Intent(CheageBindPhoneActivity.this, CountryCodeActivity.class);
                startActivity(intentCountryCode);
                break;
            case R.id.btn_yanzhengma:
                hideKeyboare(etShoujihao);
                phonenumber = etShoujihao.getText().toString();
                // Only an exactly empty string is caught here. Input with spaces is passed on to
                // the validators.
                if (phonenumber.equals("")) {
                    showToast(getResources().getString(R.string.no_info));

                } else {
                    boolean istruenumber;
                    String country_code = CacheUtils.getString(this, "COUNTRY_CODE", "86");
                    // The cached code "86" selects the domestic validator. Any other code,
                    // including one the user never picked, uses the foreign validator.
                    if (country_code.equals("86")) {
                        istruenumber = TelNumberUtils.isValidPhoneNumber(phonenumber);
                    } else {
                        istruenumber = TelNumberUtils.isValidPhoneNumberForForeign(phonenumber);
                    }
                    if (istruenumber) {
                        if (NetUtils.isNetworkConnected(CheageBindPhoneActivity.this)) {
                            accessKeyRetried = false;
                            jianchaPhone();
                        } else {
                            // With no connection a HUD info message is shown and no request is
                            // made.
                            SVProgressHUD svProgressHUD = new SVProgressHUD(this);
                            svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                        }

                    } else {
                        showToast(getResources().getString(R.string.phone_errer));
                    }
                }
                break;
        }

    }

    // Checks whether the phone number is still available for binding
    private void jianchaPhone() {
        new Thread() {
            @Override
            public void run() {
                // The whole request is built and queued on this new thread. The country code is
                // read here again rather than being captured at tap time.
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String country_code = CacheUtils.getString(CheageBindPhoneActivity.this, "COUNTRY_CODE", "86");
                String url = Httputil.baseurl+"/snail/v1/user/phone/available";
                HashMap<String,Object> map = new HashMap<>();
                map.put("countryCode",country_code);
                map.put("phone",phonenumber);
                try {
                    // getRequestBody can throw UnsupportedEncodingException, caught below. In that
                    // case no request is sent and no message reaches handler.
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(),map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    // enqueue delivers the callback on an OkHttp worker thread, so all UI work is
                    // passed to handler as message codes.
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }
                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body is parsed whatever the HTTP status. A reply that is not
                            // JSON or has no "message" key throws JSONException, which is only
                            // printed, so the user sees nothing.
                            String result = response.body().string();
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);
                                String message = jsonObject.getString("message");
                                int flag = -1;
                                // Any message not listed here leaves flag at -1. No case below
                                // matches -1, so nothing happens for that reply.
                                switch (message) {
                                    case "phone-exists":
                                        flag = 1;
                                        break;
                                    case "error-accesskey":
                                        flag = 2;
                                        break;
                                    case "expired-accesskey":
                                        flag = 3;
                                        break;
                                    case "OK":
                                        flag = 0;
                                        break;
                                }
                                switch (flag) {
                                    case 0:
                                        handler.sendEmptyMessage(0);
                                        break;
                                    case 1:
                                        handler.sendEmptyMessage(1);
                                        break;
                                    case 2:
                                    case 3:
                                        // refresh the access key and retry
                                        Log.e("error-accesskey");
                                        // The key is refreshed and the whole check runs again once
                                        // for each tap.
                                        if (!accessKeyRetried) {
                                            accessKeyRetried = true;
                                            // Starts fetching a new key and then calls
                                            // jianchaPhone again on a fresh thread. Example: the
                                            // tap gets "error-accesskey", so the flag is set and a
                                            // retry runs. If the retry gets "expired-accesskey",
                                            // the flag is already true, so the flow stops there.
                                            Httputil.getAcessKeyFormNet(CheageBindPhoneActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                            jianchaPhone();
                                        }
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

        }.start();
    }



    /**
     * This Handler is created without a Looper argument while the activity is being constructed on
     * the main thread. It is therefore bound to the main looper, and handleMessage may touch views
     * and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String country_code;
            country_code = CacheUtils.getString(CheageBindPhoneActivity.this, "COUNTRY_CODE", "86");
            // The codes are: 0 means the number is available, 1 means it is already taken, 2 means
            // the code request through smscallback failed, and 3 means it succeeded.
            switch (msg.what) {
                case 0:
                    if ("86".equals(country_code)) {
                        // For "86" the screen stays open here. Navigation waits for smscallback to
                        // post code 2 or 3.
                        SMSUtil.getSms(phonenumber, smscallback);
                    } else {
                        // Other country codes request the code from SMSSDK and open the next
                        // screen at once, without waiting for a send result.
                        SMSSDK.getVerificationCode( country_code, phonenumber );
                        Intent intent = new Intent(CheageBindPhoneActivity.this, ChangeBindPhoneActivity2.class);
                        intent.putExtra("phone", phonenumber);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case 1:
                    showToast(getResources().getString(R.string.phone_cunzai));
                    break;
                case 2:
                    // After a failed SMSUtil send, the same number is retried through SMSSDK with
                    // the cached country code. The user then goes on to the next screen.
                    SMSSDK.getVerificationCode( country_code, phonenumber );
                    Intent intent1 = new Intent(CheageBindPhoneActivity.this, ChangeBindPhoneActivity2.class);
                    intent1.putExtra("phone", phonenumber);
                    startActivity(intent1);
                    finish();
                    break;
                case 3:
                    // The code was already sent through SMSUtil, so only navigation is needed.
                    // finish() removes this screen from the back stack.
                    Intent intent2 = new Intent(CheageBindPhoneActivity.this, ChangeBindPhoneActivity2.class);
                    intent2.putExtra("phone", phonenumber);
                    startActivity(intent2);
                    finish();
                    break;


            }


        }


    };

    /**
     * Turns the SMSUtil reply into handler code 3 on success or code 2 on any failure. Each
     * outcome is also recorded with SensorsUtils under a SENDCODE label.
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
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    if ("OK".equals(message)) {
                        // The handler message is posted before the analytics call, so navigation
                        // does not depend on that call.
                        handler.sendEmptyMessage(3);
                        SensorsUtils.getSmsinfo(CheageBindPhoneActivity.this,"SENDCODE","SUCCESS");
                    } else {
                        handler.sendEmptyMessage(2);
                        // Every non-OK message posts code 2. Only these three messages are
                        // recorded by name; any other non-OK message posts code 2 without an
                        // analytics event.
                        if ("send-code-failure".equals(message)) {
                            SensorsUtils.getSmsinfo(CheageBindPhoneActivity.this,"SENDCODE","send-code-failure");
                        } else if ("phone-error".equals(message)) {
                            SensorsUtils.getSmsinfo(CheageBindPhoneActivity.this,"SENDCODE","phone-error");
                        } else if ("send-too-quick".equals(message)) {
                            SensorsUtils.getSmsinfo(CheageBindPhoneActivity.this,"SENDCODE","send-too-quick");
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                    SensorsUtils.getSmsinfo(CheageBindPhoneActivity.this,"SENDCODE","FAIL");
                }
            } else {
                // The body is not read on this path, so it is closed here to release the
                // connection.
                response.body().close();
                handler.sendEmptyMessage(2);
                SensorsUtils.getSmsinfo(CheageBindPhoneActivity.this,"SENDCODE","FAIL");
            }
        }
    };

    public void hideKeyboare(View view) {
        // Hides the soft keyboard using the window token of the given view, with no extra flags.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showToast(String info) {
        // Shows a short toast using this activity as the context.
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }
}
