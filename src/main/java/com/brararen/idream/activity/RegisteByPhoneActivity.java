/*
 * Phone-number entry screen for registration that also starts third-party login (WeChat, QQ,
 * Weibo) and offers an email route. For a phone number, onClick validates it against the cached
 * country code, jianchaPhone asks the server's login endpoint whether the number is known, and
 * handler turns the answer into either an error or a verification-code send. Domestic numbers
 * (code 86) go through SMSUtil with SMSSDK as the fallback, and other numbers go through SMSSDK;
 * both then open PhoneNumberActivity. Third-party login runs ShareSDK authorization, guarded by an
 * image captcha when required, then chains login, registration if the account is missing, and a
 * second login through onComplete, loginCallback and regesterCallback. Outcomes reach the UI
 * through sendResult and LoginHandler, while loginType, loginId, platfor, userInfoMap and
 * registerflag carry state between these asynchronous steps.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.SMSSDK;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.ui.userinfo.activity.UserInfoActivity;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.AdUtil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SMSUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.TelNumberUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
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

/**
 * 手机号注册页面
 */
public class RegisteByPhoneActivity extends Activity implements View.OnClickListener, PlatformActionListener {

    /**
     * Views found in bindViews; every clickable one routes to this activity's onClick.
     */
    private ImageView iv_back_regisphone;
    private EditText et_shoujihao;
    private TextView tv_country_code;
    private TextView tv_fuwu_tiaokuang;
    private Button btn_yanzhengma;
    private ImageView weixin;
    private ImageView qq;
    private ImageView weibo;
    private ImageView email;
    private ImageView dl_xl;

    private LinearLayout llRegiste;

    String TAG = RegisteByPhoneActivity.this.getClass().getSimpleName();
    boolean DEBUG = SnailApplication.DEBUG;
    /**
     * Set in onCreate and used only by hideKeyboare, so hideKeyboare must not run before onCreate.
     */
    InputMethodManager imm;
    /**
     * Shared HUD used for errors through showToast and for the login progress spinner;
     * LoginHandler and CheckPicCode dismiss it.
     */
    SVProgressHUD svProgressHUD;
    /**
     * Set true by regesterCallback when a third-party account was just created, then read and
     * reset by loginCallback.
     */
    boolean registerflag = false;

    /**
     * Set by a third-party button click and read later by CheckPicCode, onComplete and both login
     * callbacks, so it must be assigned before showYanzhengDailog or loginByOther runs.
     */
    private String loginType;
    /**
     * Written in onClick just before jianchaPhone, then read from jianchaPhone's background thread
     * and from handler when the SMS request is built.
     */
    private String phonenumber;
    /**
     * loginId, platfor and userInfoMap are filled by onComplete and reused unchanged by the
     * register request and the follow-up login.
     */
    String loginId;
    Platform platfor;
    HashMap<String, Object> userInfoMap;

    /**
     * Created without a Looper argument during field initialisation, so it binds to the thread
     * that builds the activity, the UI thread, and network callbacks post here to touch the UI.
     * Codes: 0 means the number is not registered, so a code is sent; 1 means the number already
     * exists; 2 means the own SMS interface failed; 3 means it succeeded.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The country code is re-read when the message is handled, not taken from the moment
            // the request was made.
            String country_code = CacheUtils.getString(RegisteByPhoneActivity.this, "COUNTRY_CODE", "86");
            switch (msg.what) {
                case 0:
                    if ("86".equals(country_code)) {//国内号码走自有短信接口
                        SMSUtil.getSms(phonenumber, smscallback);
                    } else {
                        // For non-86 codes SMSSDK sends the code and the screen moves on at once,
                        // without waiting for a send result.
                        SMSSDK.getVerificationCode(country_code, phonenumber);
                        Intent intent = new Intent(RegisteByPhoneActivity.this, PhoneNumberActivity.class);
                        intent.putExtra("phone", phonenumber);
                        startActivity(intent);
                        finish();
                    }
                    break;
                case 1:
                    showToast(getResources().getString(R.string.phone_cunzai));
                    break;
                case 2:
                    // Message 2 comes only from smscallback, which is used only for code 86, so
                    // this is the fallback that lets SMSSDK send the code after the own interface
                    // failed or refused.
                    SMSSDK.getVerificationCode(country_code, phonenumber);
                    Intent intent = new Intent(RegisteByPhoneActivity.this, PhoneNumberActivity.class);
                    intent.putExtra("phone", phonenumber);
                    startActivity(intent);
                    finish();
                    break;
                case 3:
                    // The own interface already sent the code, so the next screen opens without an
                    // SMSSDK call.
                    Intent intent1 = new Intent(RegisteByPhoneActivity.this, PhoneNumberActivity.class);
                    intent1.putExtra("phone", phonenumber);
                    startActivity(intent1);
                    finish();
                    break;
            }
        }
    };
    //短信回调
    private Callback smscallback = new Callback() {

        // A network failure falls back to SMSSDK through message 2 but records no SensorsUtils
        // event.
        @Override
        public void onFailure(Request request, IOException e) {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // Success needs both an HTTP 2xx status and a JSON message of exactly "OK". For
            // example, {"message":"send-too-quick"} sends message 2 and records "send-too-quick".
            String result;
            if (response.isSuccessful()) {
                result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    if ("OK".equals(message)) {//发送验证码成功。跳转到下一个Activity
                        handler.sendEmptyMessage(3);
                        SensorsUtils.getSmsinfo(RegisteByPhoneActivity.this, "SENDCODE", "SUCCESS");
                    } else {//发送失败
                        // The fallback is triggered for every non-OK message; only the three
                        // listed values are also recorded, and any other text records nothing.
                        handler.sendEmptyMessage(2);
                        if ("send-code-failure".equals(message)) {
                            SensorsUtils.getSmsinfo(RegisteByPhoneActivity.this, "SENDCODE", "send-code-failure");
                        } else if ("phone-error".equals(message)) {
                            SensorsUtils.getSmsinfo(RegisteByPhoneActivity.this, "SENDCODE", "phone-error");
                        } else if ("send-too-quick".equals(message)) {
                            SensorsUtils.getSmsinfo(RegisteByPhoneActivity.this, "SENDCODE", "send-too-quick");
                        }
                    }
                } catch (Exception e) {
                    // Reached when the body is not JSON or has no "message" key; the code still
                    // falls back and is recorded as FAIL.
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                    SensorsUtils.getSmsinfo(RegisteByPhoneActivity.this, "SENDCODE", "FAIL");
                }
            } else {
                // The body is closed here because this branch never reads it.
                response.body().close();
                handler.sendEmptyMessage(2);
                SensorsUtils.getSmsinfo(RegisteByPhoneActivity.this, "SENDCODE", "FAIL");
            }
        }
    };
    /**
     * Read once in onCreate from IS_SHOW_YANZHENG, which loginCallback sets true after a
     * successful third-party login. Activity instances created after that require the image
     * captcha before a third-party login.
     */
    boolean isNeedYanzheng = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe_byphone);
        // bindViews must run before setClickListener, which dereferences every bound view.
        bindViews();
        setClickListener();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        svProgressHUD = new SVProgressHUD(this);
        isNeedYanzheng = CacheUtils.getBoolean(this, "IS_SHOW_YANZHENG", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the label matches the cached COUNTRY_CODE after returning
        // from another screen, such as the country-code picker opened in onClick.
        String country_code = CacheUtils.getString(RegisteByPhoneActivity.this, "COUNTRY_CODE", "86");
        tv_country_code.setText("+" + country_code);
    }

    /**
     * 依赖控件
     */
    private void bindViews() {
        iv_back_regisphone = (ImageView) findViewById(R.id.iv_back_regisphone);
        et_shoujihao = (EditText) findViewById(R.id.et_shoujihao);
        btn_yanzhengma = (Button) findViewById(R.id.btn_yanzhengma);
        weixin = (ImageView) findViewById(R.id.weixin);
        qq = (ImageView) findViewById(R.id.qq);
        weibo = (ImageView) findViewById(R.id.weibo);
        email = (ImageView) findViewById(R.id.email);
        dl_xl = (ImageView) findViewById(R.id.dl_xl);

        llRegiste = (LinearLayout) findViewById(R.id.ll_registe);
        tv_country_code = (TextView) findViewById(R.id.tv_country_code);
        tv_fuwu_tiaokuang = (TextView) findViewById(R.id.tv_fuwu_tiaokuang);
    }

    /**
     * 给依赖的控件设置点击事件
     */
    private void setClickListener() {
        // Every listener is this activity, so onClick dispatches on the view id.
        iv_back_regisphone.setOnClickListener(this);
        btn_yanzhengma.setOnClickListener(this);
        weixin.setOnClickListener(this);
        qq.setOnClickListener(this);
        weibo.setOnClickListener(this);
        email.setOnClickListener(this);
        llRegiste.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);
        dl_xl.setOnClickListener(this);
        tv_fuwu_tiaokuang.setOnClickListener(this);
    }

    /**
     * 控件点击事件处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the layout background dismisses the keyboard opened for the phone field.
            case R.id.ll_registe:
                hideKeyboare(et_shoujihao);
                break;
            case R.id.iv_back_regisphone:
                SysUtils.onBack();
                break;
            case R.id.tv_country_code:
            // The country-code label and the dl_xl image both open the same picker.
            case R.id.dl_xl:
                Intent intentCountryCode = new Intent(RegisteByPhoneActivity.this, CountryCodeActivity.class);
                startActivity(intentCountryCode);
                break;
            case R.id.btn_yanzhengma:
                hideKeyboare(et_shoujihao);
                phonenumber = et_shoujihao.getText().toString();
                // Only exactly empty text is rejected here; anything else goes to the validator
                // below.
                if (phonenumber.equals("")) {
                    showToast(getResources().getString(R.string.no_info));
                    return;
                }
                boolean istruenumber = true;
                // The validation rule depends on the cached code: "86" uses the domestic check and
                // any other code uses the foreign check. For example, with code "1" a number is
                // judged only by isValidPhoneNumberForForeign.
                if (CacheUtils.getString(this, "COUNTRY_CODE", "86").equals("86")) {
                    istruenumber = TelNumberUtils.isValidPhoneNumber(phonenumber);
                } else {
                    istruenumber = TelNumberUtils.isValidPhoneNumberForForeign(phonenumber);
                }
                if (istruenumber) {
                    // The existence check needs the network, so the request is skipped when
                    // offline.
                    if (NetUtils.isNetworkConnected(this)) {
                        jianchaPhone();
                    } else {
                        // This creates a separate local HUD instead of reusing the svProgressHUD
                        // field.
                        SVProgressHUD svProgressHUD = new SVProgressHUD(RegisteByPhoneActivity.this);
                        svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                    }
                } else {
                    showToast(getResources().getString(R.string.phone_errer));
                }
                break;
            case R.id.weixin://微信
                loginType = "weixin";
                // loginType is already set, so a captcha accepted in CheckPicCode can continue
                // with the same platform.
                if (isNeedYanzheng) {
                    showYanzhengDailog();
                } else {
                    loginByOther(loginType);
                }

                break;
            case R.id.qq://qq
                loginType = "qq";
                if (isNeedYanzheng) {
                    showYanzhengDailog();
                } else {
                    loginByOther(loginType);
                }
                break;
            case R.id.weibo://微博
                loginType = "weibo";
                if (isNeedYanzheng) {
                    showYanzhengDailog();
                } else {
                    loginByOther(loginType);
                }
                break;
            case R.id.email://邮箱
                Intent intent = new Intent(RegisteByPhoneActivity.this, LoginByEmailActivity.class);
                // back_type 1 is passed to the email screen, and this activity finishes.
                intent.putExtra("back_type", 1);
                startActivity(intent);
                finish();
                break;

            case R.id.tv_fuwu_tiaokuang:
                // Opens the service-terms page with a share flag of 1 and a description string.
                Intent intent5 = new Intent(RegisteByPhoneActivity.this, WebViewActivityForProtocol.class);
                intent5.putExtra("url", "http://www.maker.example/android.html");
                intent5.putExtra("isShare", 1);
                intent5.putExtra("Discription", getResources().getString(R.string.remind_text_zhuce1));
                startActivity(intent5);
                break;
        }
    }

    /**
     * Key from the "unique" header of the last fetched captcha image. CheckPicCode posts it
     * together with the typed code, so the key must belong to the image the user is looking at. It
     * stays empty until the first fetch succeeds.
     */
    String picUnique = "";//图片id
    byte[] picbytes;

    //显示弹出框
    private void showYanzhengDailog() {
        final AlertDialog dialog = new AlertDialog
                .Builder(RegisteByPhoneActivity.this, R.style.challenge_dialog)
                .create();
        final View view = LayoutInflater.from(RegisteByPhoneActivity.this).inflate(R.layout.dialog_otherlogin_yanzheng, null);

        // The dialog is shown before setContentView with a custom view, so the window exists when
        // its flags are changed.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Clearing these window flags lets the EditText in the custom content take focus and open
        // the soft keyboard. The keyboard starts hidden, and the window resizes when it appears.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(view);
        final EditText et_yanzhengma_dailog = (EditText) view.findViewById(R.id.et_yanzhengma_dailog);//输入的验证码
        final ImageView iv_pic_securicy_code_dailog = (ImageView) view.findViewById(R.id.iv_pic_securicy_code_dailog);//验证码图片
        Button bnt_yanzheng_tijiao = (Button) view.findViewById(R.id.bnt_yanzheng_tijiao);//提交按钮

        // A fresh captcha is fetched when the dialog opens and again on each tap of the image.
        getPicUrl(iv_pic_securicy_code_dailog);
        iv_pic_securicy_code_dailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击图片刷新
                getPicUrl(iv_pic_securicy_code_dailog);
            }
        });

        bnt_yanzheng_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提交按钮监听
                if (!et_yanzhengma_dailog.getText().toString().equals("")) {
                    // The input is upper-cased before checking, so "ab3d" is sent as "AB3D".
                    CheckPicCode(et_yanzhengma_dailog.getText().toString().toUpperCase());
                    // The dialog closes at once and a blocking HUD stays up until CheckPicCode or
                    // LoginHandler changes it.
                    dialog.dismiss();
                    svProgressHUD.showWithStatus(getResources().getString(R.string.login_ing), SVProgressHUD.SVProgressHUDMaskType.Black);
                } else {
                    Toast.makeText(RegisteByPhoneActivity.this, getResources().getString(R.string.place_put_yanzhengma), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Fetches a captcha image with a GET request and shows it in the given ImageView. A network
     * failure is only logged, and a non-2xx response is ignored, so the previous image stays.
     */
    private void getPicUrl(final ImageView iv_pic_securicy_code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    // The query string comes from getRequestParams with an empty map; its checked
                    // IOException is the one caught below.
                    String url = Httputil.baseurl + "/snail/v1/captcha/getCode" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.d("验证码图片和获取失败");
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // Both fields are written together inside runOnUiThread, so the
                                // key and image always come from the same response.
                                final String unique = response.header("unique");
                                final byte[] bytes = response.body().bytes();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        picUnique = unique;
                                        picbytes = bytes;
                                        // When the response has no key, the default background is
                                        // shown instead of the image; Glide also uses that
                                        // drawable as placeholder and error image.
                                        if (!StringUtils.isEmpty(picUnique)) {
                                            Glide.with(RegisteByPhoneActivity.this).load(picbytes)
                                                    .error(R.drawable.dsfdl_yzm_bg).placeholder(R.drawable.dsfdl_yzm_bg).into(iv_pic_securicy_code);
                                        } else {
                                            iv_pic_securicy_code.setImageResource(R.drawable.dsfdl_yzm_bg);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts the current picUnique and the typed code to the captcha check endpoint and continues
     * the pending third-party login when the server answers "OK".
     */
    private void CheckPicCode(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/captcha/checkCode";
                HashMap<String, Object> map = new HashMap<>();
                map.put("key", picUnique);
                map.put("code", code);

                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure is routed through sendResult, so LoginHandler
                            // dismisses the HUD and shows the error with the exception text.
                            sendResult(false, e.getMessage(), null);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String result = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                final String message = jsonObject.getString("message");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The message is captured as final so the UI-thread
                                        // runnable can switch on it; messages other than the
                                        // listed ones leave the HUD as it is.
                                        switch (message) {
                                            case "OK":
                                                loginByOther(loginType);
                                                break;
                                            case "error-accesskey":
                                            case "expired-accesskey":
                                                // Access-key problems refresh the key and retry with
                                                // the same code; picUnique is read again on the
                                                // retry.
                                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                                CheckPicCode(code);
                                                break;
                                            case "code-error":
                                                // The progress HUD is dismissed before the error HUD
                                                // is shown, so the two do not overlap.
                                                svProgressHUD.dismiss();
                                                svProgressHUD.showInfoWithStatus(getResources().getString(R.string.yanzhengma_errer));
                                                break;
                                        }
                                    }
                                });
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

    //第三方登陆
    private void loginByOther(String loginType) {
        // Each branch checks the network, then asks ShareSDK for the named platform, registers
        // this activity as its listener and calls showUser. Results come back through onComplete,
        // onError or onCancel. An unknown loginType does nothing.
        switch (loginType) {
            case "weibo"://用户点击微博登录
                //先检测网络连接
                if (NetUtils.isNetworkConnected(this)) {
                    Platform weibologin = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibologin.SSOSetting(false);
                    weibologin.setPlatformActionListener(this);
                    weibologin.showUser(null);
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case "qq"://用户点击qq登录
                //先检测网络连接
                if (NetUtils.isNetworkConnected(this)) {
                    Platform qqlogin = ShareSDK.getPlatform(QQ.NAME);
                    qqlogin.SSOSetting(false);
                    qqlogin.setPlatformActionListener(this);
                    qqlogin.showUser(null);
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case "weixin"://用户点击微信登录
                //先检测网络连接
                if (NetUtils.isNetworkConnected(this)) {
                    Log.d("用户点击微信登录");
                    Platform wxlogin = ShareSDK.getPlatform(Wechat.NAME);
                    wxlogin.SSOSetting(false);
                    wxlogin.setPlatformActionListener(this);
                    wxlogin.showUser(null);
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
        }
    }

    //检查手机号是否存在
    private void jianchaPhone() {
        // Posts a PHONE-type login with the country code and number but no password. The server's
        // reply message tells whether the number is already registered.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(RegisteByPhoneActivity.this);
                String country_code = CacheUtils.getString(RegisteByPhoneActivity.this, "COUNTRY_CODE", "86");
                String url = Httputil.baseurl + "/snail/v1/user/login";
                Map<String, Object> keyMap = new HashMap<>();
                keyMap.put("loginType", "PHONE");
                keyMap.put("countryCode", country_code);
                keyMap.put("phone", phonenumber);

                try {
                    RequestBody formbody = Httputil.getRequestBody(RegisteByPhoneActivity.this, keyMap);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // The toast touches the UI, so the OkHttp failure callback hops to the
                            // UI thread first.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(getResources().getString(R.string.no_net));
                                }
                            });
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String result = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String message = jsonObject.getString("message");
                                // Maps the reply onto handler codes. For example,
                                // "invalid-password" means the account exists, so it becomes i 2
                                // and handler message 1 (number exists). "user-not-exists" becomes
                                // i 1 and message 0, which sends the code. Any other message
                                // leaves i at -1 and nothing happens.
                                int i = -1;
                                switch (message) {
                                    case "OK":
                                        i = 0;
                                        break;
                                    case "invalid-password":
                                        i = 2;
                                        break;
                                    case "user-not-exists":
                                        i = 1;
                                        break;
                                    case "error-accesskey":
                                        i = 3;
                                        break;
                                    case "expired-accesskey":
                                        i = 4;
                                        break;
                                }
                                switch (i) {
                                    case 0:
                                        handler.sendEmptyMessage(1);
                                        break;
                                    case 1:
                                        handler.sendEmptyMessage(0);
                                        break;
                                    case 2:
                                        handler.sendEmptyMessage(1);
                                        break;
                                    case 3:
                                    case 4:
                                        // Refreshes the access key and repeats the whole check;
                                        // jianchaPhone re-reads phonenumber and the country code
                                        // when it runs again.
                                        Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                        jianchaPhone();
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

    //隐藏键盘
    public void hideKeyboare(View view) {
        // Needs the view to be attached, since the window token comes from it; flag 0 hides the
        // keyboard unconditionally.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //Toast提示框
    private void showToast(String info) {
        // Despite the name, this shows an error-style SVProgressHUD rather than a Toast.
        svProgressHUD.showErrorWithStatus(info);
    }

    /**
     * Packs the success flag and message text into a Bundle for LoginHandler, which may be called
     * from any thread. The IDreamUser argument is not added to the message.
     */
    private void sendResult(boolean result, String Message1, IDreamUser iDreamUser) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", result);
        bundle.putString("Message", Message1);
        message.setData(bundle);
        LoginHandler.sendMessage(message);
    }

    //第三方登陆结果处理
    Handler LoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the flag and text packed by sendResult.
            Bundle bundle = msg.getData();
            boolean result = bundle.getBoolean("result");
            String message = bundle.getString("Message");
            if (result) {//授权回调成功。
                switch (message) {
                    // Authorization finished and the server login has started, so a cancellable
                    // loading HUD is shown.
                    case "umAuth_succeed"://授权成功。进入登录位置。
                        svProgressHUD.showWithStatus(getResources().getString(R.string.login_ing), SVProgressHUD.SVProgressHUDMaskType.GradientCancel);

                        break;
                    case "login_succeed"://登录成功
                        // Closes the HUD and this activity once loginCallback has stored the user.
                        svProgressHUD.dismiss();
                        finish();
                        break;
                    case "register_succeed":
                        break;
                }

            } else {//授权回调失败
                // Failure text is appended on a new line after the generic login-error string. For
                // example, onCancel shows that string followed by "登录失败".
                svProgressHUD.dismiss();
                svProgressHUD.showErrorWithStatus(getResources().getString(R.string.login_errer) + "\n" + message, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
            }
        }
    };

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        userInfoMap = hashMap;
        platfor = platform;
        loginId = platform.getDb().getUserId();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The first server call is always a login (LOGIN_TYPE); loginCallback switches to
                // registration if the account is missing.
                Httputil.thirdRegisterOrLogin(RegisteByPhoneActivity.this, loginType, loginId, loginCallback, Httputil.LOGIN_TYPE, platfor, userInfoMap);
            }
        });
        sendResult(true, "umAuth_succeed", null);
        thread.start();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Errors and cancellations report the same failure text.
        sendResult(false, "登录失败", null);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        sendResult(false, "登录失败", null);
    }

    /**
     * After a successful registration, this sets registerflag and logs in again with the same id
     * through loginCallback. The full chain is login, then register, then login.
     */
    Callback regesterCallback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            sendResult(false, "regester_fail", null);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String result = response.body().string();
            System.out.println(result);

            try {
                JSONObject jsonObject = new JSONObject(result);

                String message = jsonObject.getString("message");
                if (message.equals("OK")) {
                    registerflag = true;
                    //进入登录
                    Httputil.thirdRegisterOrLogin(RegisteByPhoneActivity.this, loginType, loginId, loginCallback, Httputil.LOGIN_TYPE, platfor, userInfoMap);
                } else {
                    // Any other server message is shown as a login failure.
                    sendResult(false, message, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendResult(false, e.getMessage(), null);
            }


        }

    };

    //第三方登录的回调
    Callback loginCallback = new Callback() {
        // Handles replies to LOGIN_TYPE requests from onComplete or from regesterCallback; a
        // network failure reports login_fail.
        @Override
        public void onFailure(Request request, IOException e) {
            sendResult(false, "login_fail", null);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String result = response.body().string();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.getString("message");
                // A missing account triggers registration with the same platform data;
                // regesterCallback then repeats this login.
                if (message.equals("user-not-exists")) {
                    Httputil.thirdRegisterOrLogin(RegisteByPhoneActivity.this, loginType, loginId, regesterCallback, Httputil.REGISTER_TYPE, platfor, userInfoMap);
                } else if ("OK".equals(message)) {
                    // All stored users are deleted first, so the local table keeps only the
                    // account that just logged in.
                    SleepDaoFactory.iDreamUserDao.deleteAll();
                    JSONObject resultjson = jsonObject.getJSONObject("result");
                    com.brararen.idream.data.db.model.IDreamUser iDreamUser = new com.brararen.idream.data.db.model.IDreamUser();
                    // Gender defaults to MALE when the result has no gender field or it cannot be
                    // read.
                    String gender = "MALE";
                    try {
                        gender = resultjson.getString("gender");
                    } catch (Exception e) {
                        e.printStackTrace();
                        gender = "MALE";
                    }
                    // Each other field uses a strict getter, so a missing field throws
                    // JSONException; the catch below then only prints it, and no result is sent to
                    // LoginHandler.
                    iDreamUser.setRegion(resultjson.getString("region"));
                    iDreamUser.setBirth(resultjson.getLong("birth"));
                    iDreamUser.setGender(gender);
                    iDreamUser.setWeight(resultjson.getInt("weight"));
                    iDreamUser.setHeight(resultjson.getInt("height"));
                    iDreamUser.setUnique(resultjson.getString("unique"));
                    // Files stored under "default" are renamed to the server's unique id for this
                    // user.
                    SnailApplication.renameFile("default", resultjson.getString("unique"));
                    //更新头像
                    iDreamUser.setUserHeadImageUrl(platfor.getDb().getUserIcon().toString());
                    iDreamUser.setGender(gender);
                    iDreamUser.setLoginType(resultjson.getString("loginType"));
                    iDreamUser.setLoginId(loginId);
                    iDreamUser.setUserName(resultjson.getString("name"));
                    SleepDaoFactory.iDreamUserDao.insert(iDreamUser);
                    CacheUtils.putString(RegisteByPhoneActivity.this, "LOGIN_USER", iDreamUser.getUnique());
                    CacheUtils.putString(RegisteByPhoneActivity.this, "USER_NAME", iDreamUser.getUserName());
                    CacheUtils.putString(RegisteByPhoneActivity.this, "LOGINTYPE", iDreamUser.getLoginType());
                    CacheUtils.putString(RegisteByPhoneActivity.this, "LOG_ID", resultjson.getString("log"));
                    CacheUtils.putBoolean(RegisteByPhoneActivity.this, "HAS_SLEEPDATA", resultjson.getBoolean("hasSleepDatas"));
                    long lastUpload = resultjson.getLong("lastUpload");
                    CacheUtils.putLong(RegisteByPhoneActivity.this, "LAST_UP_LOAD", lastUpload);
                    // The avatar is downloaded only when a non-empty URL is present.
                    if (iDreamUser.getUserHeadImageUrl() != null && !"".equals(iDreamUser.getUserHeadImageUrl()))
                        AdUtil.DownLoadPicture(RegisteByPhoneActivity.this, iDreamUser.getUserHeadImageUrl());
                    // LoginHandler will dismiss the HUD and finish this activity; for a new
                    // account the profile screen is started here in the same callback.
                    sendResult(true, "login_succeed", iDreamUser);
                    // registerflag is set only by regesterCallback after a fresh registration, so
                    // only new accounts are sent to UserInfoActivity. It is reset here so
                    // a later login in this instance skips that screen.
                    if (registerflag) {//如果是注册，登陆后进入完善信息页面
                        Intent intent = new Intent(RegisteByPhoneActivity.this, UserInfoActivity.class);
                        startActivity(intent);
                        finish();
                        registerflag = false;
                    }
                    // Later instances of this activity will require the image captcha before a
                    // third-party login.
                    CacheUtils.putBoolean(RegisteByPhoneActivity.this, "IS_SHOW_YANZHENG", true);
                } else {
                    sendResult(false, message, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // After the default back handling, GuideActivity is started in a cleared task, so earlier
        // screens are removed from the back stack.
        super.onBackPressed();
        Intent intent1 = new Intent(this, GuideActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);
        finish();
    }
}
