/*
 * Collects a phone number for binding, checks with the server that it is free, then requests an
 * SMS code and opens BindYanzhengActivity2 with the number. The check runs an OkHttp POST on a
 * worker thread; its callback maps the server's message to a code and posts 0 or 1 to a
 * main-thread handler, which shows a toast or starts the SMS step. With country code 86 the code
 * is requested through SMSUtil, whose callback posts 3 on success or 2 on any failure, and 2 falls
 * back to SMSSDK. Other country codes go straight to SMSSDK. The country code is read from the
 * cache each time it is needed and defaults to 86.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import android.app.Activity;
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

public class BindYanzhengActivity extends Activity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvCountryCode;
    private ImageView dlXl;
    private EditText etShoujihao;
    private Button btnYanzhengma;
    private String phonenumber;
    private TextView tv_tiaoguo;

    /**
     * Only hideKeyboare uses this.
     */
    InputMethodManager imm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_yanzheng);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        findViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a code picked in CountryCodeActivity shows when the user
        // comes back; shows +86 when nothing is cached.
        String country_code = CacheUtils.getString(this,"COUNTRY_CODE","86");
        tvCountryCode.setText("+"+country_code);
    }

    private void initData() {
        // The skip link is shown only when the starting intent passes IS_SKIP as true.
        boolean is_skip = getIntent().getBooleanExtra("IS_SKIP",false);
        if (is_skip){
            tv_tiaoguo.setVisibility(View.VISIBLE);
        }else {
            tv_tiaoguo.setVisibility(View.GONE);
        }

    }

    /**
     * 获取实例
     */

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back_regisphone);
        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        dlXl = (ImageView) findViewById(R.id.dl_xl);
        etShoujihao = (EditText) findViewById(R.id.et_shoujihao);
        btnYanzhengma = (Button) findViewById(R.id.btn_yanzhengma);
        tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);


        btnYanzhengma.setOnClickListener(this);
        tv_tiaoguo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvCountryCode.setOnClickListener(this);
        dlXl.setOnClickListener(this);
    }

    /**
     * 对View组件的点击监听
     * @param v
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_regisphone:
                finish();
                break;

            case R.id.tv_tiaoguo:
                // Skipping only closes this screen, just like the back icon.
                finish();
                break;
            case R.id.tv_country_code:
            // The code text and the drop-down arrow both open the country picker.
            case R.id.dl_xl:
                Intent intentCountryCode = new Intent(this,CountryCodeActivity.class);
                startActivity(intentCountryCode);
                break;
            case R.id.btn_yanzhengma:
                hideKeyboare(etShoujihao);
                // Kept in a field because the worker thread, the handler and the SMS callback all
                // read it later; a new tap overwrites it.
                phonenumber = etShoujihao.getText().toString();

                // The empty check runs first, so an empty number shows no_info rather than
                // phone_errer.
                if(phonenumber.equals("")){
                    showToast(getResources().getString(R.string.no_info));
                    return;
                }
                boolean istruenumber;
                // Cached code 86 uses the domestic format check; any other code uses the foreign
                // check.
                if (CacheUtils.getString(this,"COUNTRY_CODE","86").equals("86")){
                    istruenumber = TelNumberUtils.isValidPhoneNumber(phonenumber);
                }else {
                    istruenumber = TelNumberUtils.isValidPhoneNumberForForeign(phonenumber);
                }

                if (istruenumber){

                    if (NetUtils.isNetworkConnected(this)){

                        //在获取验证码前先验证该手机号是否可用
                        jianchaPhone();

                    }else {
                        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
                        svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                    }

                }else {
                    showToast(getResources().getString(R.string.phone_errer));
                }
                break;
        }
    }

    /**
     * 验证该手机号是否可用
     */

    private void jianchaPhone() {

        // The request is built off the main thread, and its results reach the UI only through
        // handler.
        new Thread(){
            @Override
            public void run() {
                //获取请求客户端对象
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());

                // Example body: countryCode "86" plus the typed phone, turned into a form body by
                // Httputil.getRequestBody.
                String country_code = CacheUtils.getString(BindYanzhengActivity.this,"COUNTRY_CODE","86");

                //设置接口路径

                String url = Httputil.baseurl + "/snail/v1/user/phone/available";

                //拼装参数
                HashMap<String, Object> map = new HashMap<String, Object>();

                map.put("countryCode",country_code);
                map.put("phone", phonenumber);

                try {
                //拼装成 需要的参数
                 RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);

                //创建请求对象
                Request request = new com.squareup.okhttp.Request.Builder().url(url).post(formbody).build();

                //执行请求
                httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(com.squareup.okhttp.Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                        //得到的json数据
                        String result = response.body().string();

                        int statuscode = 0;

                        try {
                            JSONObject jsonobject = new JSONObject(result);

                            /**
                             * 接口返回的数据中 message 字段分为：
                             *      OK：该手机号可用。 statuscode = 0
                             *      error-accesskey：伪造的accesskey(验证失败，请重试) statuscode = 2
                             *      expired-accesskey：过期的accesskey(验证失败，请重试) statuscode = 3
                             *      phone-exists：手机号已存在 statuscode = 1
                             *      其他：statuscode = -1
                             */

                            String message = jsonobject.getString("message");

                            // Example: "phone-exists" maps to 1, and the handler then shows the
                            // phone_cunzai toast. Any unlisted message becomes -1, and the next
                            // switch has no case for -1.
                            switch (message){
                                case "OK":
                                    statuscode = 0;
                                    break;
                                case "error-accesskey":
                                    statuscode = 2;
                                    break;
                                case "expired-accesskey":
                                    statuscode = 3;
                                    break;
                                case "phone-exists":
                                    statuscode = 1;
                                    break;
                                default:
                                    statuscode = -1;
                            }

                            // Only 0 and 1 reach the handler from here. Handler cases 2 and 3 are
                            // posted by smscallback, so the meaning of a what value depends on
                            // which callback sent it.
                            switch (statuscode){

                                case 0:{
                                    handler.sendEmptyMessage(0);

                                }
                                break;
                                case 1:{
                                    handler.sendEmptyMessage(1);

                                }
                                break;

                                case 2:
                                case 3:{
                                    //更新accesskey后重新验证

                                    Log.e("error-accesskey");
                                    // Refreshes the access key and, when a new key came, starts
                                    // the whole check again on a new thread.
                                    String oldKey = Httputil.getAcessKey(BindYanzhengActivity.this);
                                    // If the key fetched from the network equals the cached one,
                                    // nothing more happens: no toast and no SMS step follow.
                                    if (!oldKey.equals(Httputil.getAcessKeyFormNet(BindYanzhengActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID))) {
                                        jianchaPhone();
                                    }
                                }break;
                            }


                        } catch (JSONException e) {
                            // A body that is not JSON or has no message field is only printed, and
                            // the screen waits with no feedback.
                            e.printStackTrace();
                        }

                    }
                });
                } catch (UnsupportedEncodingException e) {
                    // Thrown only while building the form body; the request is then never sent.
                    e.printStackTrace();
                }    
            }
        }.start();
    }

    //处理异步结果
    Handler handler = new Handler(){
        // The handler is created on the main thread with the default constructor, so handleMessage
        // runs on the main looper and can touch views and start activities.
        @Override
        public void handleMessage(Message msg) {

            // Read again when the message is handled, not taken from when the check started.
            String country_code = CacheUtils.getString(BindYanzhengActivity.this,"COUNTRY_CODE","86");
            switch (msg.what){
                case 0:
                    //该手机号可用
                    // 国内手机号用SMSUtil，其他用SMSSDK
                    if ("86".equals(country_code)){
                        // For 86 the screen stays open until smscallback posts 3 to move on or 2
                        // to fall back to SMSSDK.
                        SMSUtil.getSms(phonenumber, smscallback);
                    }else {
                        // Other country codes skip the server's SMS call and move to the
                        // code-entry screen as soon as SMSSDK is asked for the code.
                        SMSSDK.getVerificationCode(country_code, phonenumber);
                        Intent intent = new Intent(BindYanzhengActivity.this, BindYanzhengActivity2.class);
                        intent.putExtra("phone", phonenumber);
                        startActivity(intent);
                        finish();
                    }
                    break;

                case 1:
                    //该手机号已存在
                    showToast(getResources().getString(R.string.phone_cunzai));
                    break;

                case 2:
                    //请求验证码失败，改用SMSSDK
                    SMSSDK.getVerificationCode(country_code, phonenumber);
                    Intent intent = new Intent(BindYanzhengActivity.this, BindYanzhengActivity2.class);
                    intent.putExtra("phone", phonenumber);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    //获取验证码成功后，跳转到下一个Activity
                    Intent intent1 = new Intent(BindYanzhengActivity.this, BindYanzhengActivity2.class);
                    intent1.putExtra("phone", phonenumber);
                    startActivity(intent1);
                    finish();
                break;
            }
        }
    };

    /**
     * 短信验证码获取回调
     */

    private com.squareup.okhttp.Callback smscallback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // A non-2xx reply skips parsing and falls back to SMSSDK.
            if (response.isSuccessful()) {
                String result = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //解析结果"message"为 “OK” 跳转到下一个验证码页面

                    String message = jsonObject.getString("message");

                    // Only the message "OK" counts as sent. The three named failure messages are
                    // reported through SensorsUtils.getSmsinfo under their own labels; any other
                    // message falls back without a report.
                    if ("OK".equals(message)){

                        handler.sendEmptyMessage(3);
                        SensorsUtils.getSmsinfo(BindYanzhengActivity.this,"SENDCODE","SUCCESS");

                    }else {

                        handler.sendEmptyMessage(2);
                        if ("send-code-failure".equals(message)){
                            SensorsUtils.getSmsinfo(BindYanzhengActivity.this,"SENDCODE","send-code-failure");
                        }else if ("phone-error".equals(message)){
                            SensorsUtils.getSmsinfo(BindYanzhengActivity.this,"SENDCODE","phone-error");
                        }else if ("send-too-quick".equals(message)){
                            SensorsUtils.getSmsinfo(BindYanzhengActivity.this,"SENDCODE","send-too-quick");
                        }

                    }

                }catch (Exception e){
                    // A parse error or a missing message field also falls back to SMSSDK, and is
                    // reported as FAIL.
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                    SensorsUtils.getSmsinfo(BindYanzhengActivity.this,"SENDCODE","FAIL");
                }
            }else {
                // The unread body is closed before falling back, so the response is released.
                response.body().close();
                handler.sendEmptyMessage(2);
                SensorsUtils.getSmsinfo(BindYanzhengActivity.this,"SENDCODE","FAIL");
            }


        }
    };



    /**
     * 点击页面收键盘
     *
     * @param view
     */

    public void hideKeyboare(View view) {
        // Flag 0 hides the keyboard unconditionally for the window holding the given view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 提示信息
     *
     * @param info
     */

    private void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }
}
