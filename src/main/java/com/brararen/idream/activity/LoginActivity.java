/*
 * Drives the login screen, which offers two ways in: phone number and password checked by the
 * backend, and third-party login through ShareSDK platforms. An optional image captcha can be
 * required before either one. A phone login hashes the password, checks the number against the
 * cached country code and posts to the login endpoint. When the reply is "OK", the stored user row
 * and cached session keys are replaced. A third-party login first authorizes with the platform;
 * its onComplete callback then posts a login request, and a "user-not-exists" reply starts a
 * registration that chains back into a login. Every path reports through sendResult into
 * LoginHandler, which dismisses the progress HUD and closes the screen on success.
 */
package com.brararen.idream.activity;

import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.countrycode.activity.CountryCodeActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.ui.userinfo.activity.UserInfoActivity;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.HttpUtil.Somniloquy;
import com.brararen.idream.Myutils.AdUtil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ServerUtil;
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
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view wired in bindViews. It is also the ShareSDK action
 * listener for whichever platform loginByOther starts, so onComplete, onError and onCancel receive
 * that platform's authorization outcome.
 */
public class LoginActivity extends Activity implements View.OnClickListener, PlatformActionListener {
    private ImageView ivBack;
    private LinearLayout llLogin;
    private Button bt_denglu;
    private EditText et_shoujihao, et_password;
    InputMethodManager imm;
    private TextView tv_zhuce, tv_zhaohuimima, tv_country_code;
    private ImageView weibo, qq, weixin, email, dl_xl, iv_pic_securicy_code;
    SVProgressHUD svProgressHUD;
    String TAG = "LoginActivity";
    boolean DEBUG = SnailApplication.DEBUG;
    /**
     * An empty string means phone login; "weixin", "qq" or "weibo" select a third-party platform.
     * CheckPicCode reads this after a correct captcha to decide whether to continue with
     * loginByOther or loginByPhone. The callbacks also pass it to the register and login requests
     * and to analytics.
     */
    private String loginType = "";
    UploadManager uploadManager;
    /**
     * The third-party user id taken from the platform database in onComplete. It is sent with
     * every register and login retry and saved on the user row, because the response's own loginId
     * is not used on the third-party path.
     */
    String loginId;
    /**
     * Set when a registration succeeds. The login success that follows then opens UserInfoActivity
     * instead of only closing the screen, and the flag is cleared there so a later login does not
     * repeat the redirect.
     */
    boolean registerflag = false;
    boolean isLogin = false;
    private RelativeLayout ll_yanzheng;
    private EditText et_yanzhengma;
    private View mv_line;
    /**
     * Loaded once in onCreate. It decides whether phone login needs the inline captcha field and
     * whether the third-party buttons must pass through the captcha dialog first.
     */
    boolean isNeedYanzheng = false;
    /**
     * The captcha key from the "unique" header of the latest image fetch, sent alongside the typed
     * code. The inline image and the dialog image both overwrite this one field, so only the most
     * recently fetched picture can be answered.
     */
    String picUnique = "";
    /**
     * The platform and its user-info map are kept from onComplete because every later register or
     * login retry passes them to Httputil.thirdRegisterOrLogin again.
     */
    HashMap<String, Object> userInfoMap;
    Platform platfor;
    /**
     * Filled on the OkHttp callback thread and read on the UI thread by Glide; it holds only the
     * most recent captcha image.
     */
    byte[] picbytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();
        // Stored for hideKeyboare, which needs the input service to close the soft keyboard.
        imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
        svProgressHUD = new SVProgressHUD(this);
        /*如果有需要填写验证码的情况则获取验证码*/
        isNeedYanzheng = CacheUtils.getBoolean(LoginActivity.this, "IS_SHOW_YANZHENG", false);
        if (isNeedYanzheng) {
            ll_yanzheng.setVisibility(View.VISIBLE);
            mv_line.setVisibility(View.VISIBLE);
            // Fetches the first captcha into the inline image so that picUnique holds a key before
            // the user can submit.
            getPicUrl(iv_pic_securicy_code);
        } else {
            ll_yanzheng.setVisibility(View.GONE);
            mv_line.setVisibility(View.GONE);
        }
        // 构造配置类
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)    // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .recorder(null)               // 分片上传时，已上传片记录器
                .zone(FixedZone.zone0)             // 设置区域
                .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                .build();
        // Built once per activity and used only by upload to send the avatar file after a
        // third-party login.
        uploadManager = new UploadManager(config);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a country code written to the cache while another screen was
        // on top is shown on return. Without a stored value it defaults to 86, the same default
        // loginByPhone uses.
        String country_code = CacheUtils.getString(this, "COUNTRY_CODE", "86");
        tv_country_code.setText("+" + country_code);
        /*友盟统计*/
        MobclickAgent.onResume(this);
        LorvatecMonitorAgent.getInstance().onResume(LoginActivity.this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        /*友盟统计*/
        MobclickAgent.onPause(this);
        LorvatecMonitorAgent.getInstance().onPause(LoginActivity.this);
    }

    /**
     * Must run right after setContentView in onCreate, because every later step touches these view
     * fields. All clicks are routed to this activity's onClick.
     */
    private void bindViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        et_shoujihao = (EditText) findViewById(R.id.et_shoujihao);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_country_code = (TextView) findViewById(R.id.tv_country_code);

        bt_denglu = (Button) findViewById(R.id.bt_denglu);
        tv_zhuce = (TextView) findViewById(R.id.tv_zhuce);
        tv_zhaohuimima = (TextView) findViewById(R.id.tv_zhaohuimima);

        weibo = (ImageView) findViewById(R.id.weibo);
        qq = (ImageView) findViewById(R.id.qq);
        weixin = (ImageView) findViewById(R.id.weixin);
        email = (ImageView) findViewById(R.id.email);
        dl_xl = (ImageView) findViewById(R.id.dl_xl);

        llLogin = (LinearLayout) findViewById(R.id.ll_login);

        ll_yanzheng = (RelativeLayout) findViewById(R.id.ll_yanzheng);
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        iv_pic_securicy_code = (ImageView) findViewById(R.id.iv_pic_securicy_code);
        mv_line = findViewById(R.id.mv_line);


        ivBack.setOnClickListener(this);
        bt_denglu.setOnClickListener(this);
        tv_zhuce.setOnClickListener(this);
        tv_zhaohuimima.setOnClickListener(this);
        weibo.setOnClickListener(this);
        qq.setOnClickListener(this);
        weixin.setOnClickListener(this);
        email.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);
        dl_xl.setOnClickListener(this);
        iv_pic_securicy_code.setOnClickListener(this);
    }

    /**
     * Written on the UI thread when the login button is tapped. Read later on loginByPhone's
     * worker thread and again by its access-key retry, so they must hold the values that were
     * submitted.
     */
    String phone;
    String password;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                SysUtils.onBack();
                break;
            case R.id.tv_country_code: //选择国家代码
            // The country code label and the dropdown arrow both open the picker; the chosen code
            // appears through onResume.
            case R.id.dl_xl:
                Intent intentCountryCode = new Intent(this, CountryCodeActivity.class);
                startActivity(intentCountryCode);
                break;
            case R.id.ll_login: //去除软键盘
                // Tapping the empty layout area only closes the keyboard; the phone field serves
                // as the window-token source.
                hideKeyboare(et_shoujihao);
                break;
            case R.id.iv_pic_securicy_code:
                getPicUrl(iv_pic_securicy_code);
                break;
            case R.id.bt_denglu:
                hideKeyboare(et_shoujihao);
                // Clearing the type means that, if a captcha check follows, CheckPicCode continues
                // with phone login rather than a third-party type left over from an earlier tap.
                loginType = "";
                phone = et_shoujihao.getText().toString();
                // An empty password stays empty so the emptiness check in loginByPhone can catch
                // it. Otherwise the trimmed text is hashed with ServerUtil.md5 and uppercased
                // later when sent.
                password = et_password.getText().toString().trim().equals("") ? "" : ServerUtil.md5(et_password.getText().toString().trim());
                if (NetUtils.isNetworkConnected(this)) {
                    // Without a captcha, loginByPhone does its own emptiness and format checks.
                    // With one, all three fields are checked here, and the login continues only
                    // after CheckPicCode gets "OK".
                    if (!isNeedYanzheng) {
                        svProgressHUD.showWithStatus(getResources().getString(R.string.login_ing), SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
                        loginByPhone();
                    } else {
                        if (!phone.equals("") && !password.equals("") && !(et_yanzhengma.getText().toString()).equals("")) {
                            svProgressHUD.showWithStatus(getResources().getString(R.string.login_ing), SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
                            // Uppercasing before sending means a code typed as "ab3d" is submitted
                            // as "AB3D".
                            CheckPicCode(et_yanzhengma.getText().toString().toUpperCase());
                        } else {
                            svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_info));
                        }
                    }
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.tv_zhuce:
                // The registration screen is told it was opened from login, and this screen closes
                // because the user leaves the login flow.
                SnailApplication.registerFrom = "LOGIN_REGISTER";
                Intent intent2RegisByPhone = new Intent(this, RegisteByPhoneActivity.class);
                startActivity(intent2RegisByPhone);
                finish();
                break;
            case R.id.tv_zhaohuimima:
                Intent intent2FindPassByPhone = new Intent(this, FindPassByPhoneActivity.class);
                startActivity(intent2FindPassByPhone);
                break;
            case R.id.weixin:
                loginType = "weixin";
                // When a captcha is required, the dialog collects it; its submit goes through
                // CheckPicCode, which then calls loginByOther with the type just set.
                if (isNeedYanzheng) {
                    showYanzhengDailog();
                } else {
                    loginByOther(loginType);
                }
                break;
            case R.id.qq:
                loginType = "qq";
                if (isNeedYanzheng) {
                    showYanzhengDailog();
                } else {
                    loginByOther(loginType);
                }
                break;
            case R.id.weibo:
                loginType = "weibo";
                if (isNeedYanzheng) {
                    showYanzhengDailog();
                } else {
                    loginByOther(loginType);
                }
                break;
            case R.id.email:
                Intent intent = new Intent(this, LoginByEmailActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /*验证图片验证码是否正确*/
    private void CheckPicCode(final String code) {
        // The whole request is built inside a new thread. The reply is handed back to the UI
        // thread because loginByOther, loginByPhone and the HUD touch views.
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
                    Request	request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure shows the server-error text through handler code
                            // 0.
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String result = response.body().string();
                            try {
                                JSONObject resultjson = new JSONObject(result);
                                final String message = resultjson.getString("message");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        switch (message) {
                                            case "OK"://验证通过
                                                // A non-empty loginType means the captcha guarded a
                                                // third-party attempt; otherwise it guarded the
                                                // phone login started from the login button.
                                                if (!loginType.equals("")) {
                                                    loginByOther(loginType);
                                                } else {
                                                    loginByPhone();
                                                }
                                                break;

                                            case "code-error"://验证码错误
                                                // On a wrong code the spinner is replaced by an info
                                                // message, and the user must retype; picUnique is
                                                // not refreshed here.
                                                svProgressHUD.dismiss();
                                                svProgressHUD.showInfoWithStatus(getResources().getString(R.string.yanzhengma_errer));
                                                break;

                                            case "error-accesskey":
                                            case "expired-accesskey"://授权码过期
                                                // The access key is refreshed first, then the same
                                                // code is submitted again with the same picUnique.
                                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                                CheckPicCode(code);
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                });

                            } catch (JSONException je) {
                                je.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*从服务器获取验证码图片*/
    private void getPicUrl(final ImageView imageView) {
        // Requests a new captcha using only the signed common parameters, which come from an empty
        // map. The "unique" response header becomes the key that CheckPicCode sends back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    String url = Httputil.baseurl + "/snail/v1/captcha/getCode" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                              // A failed fetch is only logged, so the image view keeps whatever it
                              // showed before.
                              Log.d("验证码图片和获取失败");
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // Non-successful responses are ignored, leaving both picUnique and the
                            // image unchanged.
                            if (response.isSuccessful()) {
                                picUnique = response.header("unique");
                                picbytes = response.body().bytes();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Glide loads the bytes into the view that was passed in,
                                        // with the default captcha background shown while loading
                                        // or on a decode error. With no key, the inline view falls
                                        // back to that background.
                                        if (!StringUtils.isEmpty(picUnique)) {
                                            Glide.with(SnailApplication.getContext()).load(picbytes).error(R.drawable.dsfdl_yzm_bg).placeholder(R.drawable.dsfdl_yzm_bg).into(imageView);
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
     * Builds the captcha dialog used before a third-party login. A correct code continues into
     * loginByOther through CheckPicCode.
     */
    private void showYanzhengDailog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_otherlogin_yanzheng, null);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window flags and content are set, because the window is
        // what gets configured.
        dialog.show();
        // 允许对话框中的输入框弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setContentView(view);
        final EditText et_yanzhengma_dailog = (EditText) view.findViewById(R.id.et_yanzhengma_dailog);
        final ImageView iv_pic_securicy_code_dailog = (ImageView) view.findViewById(R.id.iv_pic_securicy_code_dailog);
        Button bnt_yanzheng_tijiao = (Button) view.findViewById(R.id.bnt_yanzheng_tijiao);
        // The dialog gets its own fresh captcha, which replaces picUnique with the key for this
        // image.
        getPicUrl(iv_pic_securicy_code_dailog);
        iv_pic_securicy_code_dailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicUrl(iv_pic_securicy_code_dailog);
            }
        });
        bnt_yanzheng_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!et_yanzhengma_dailog.getText().toString().equals("")) {
                    // The code is checked against the current picUnique before the dialog is
                    // dismissed, because the dismiss listener starts a new inline fetch that will
                    // overwrite the key.
                    CheckPicCode(et_yanzhengma_dailog.getText().toString().toUpperCase());
                    dialog.dismiss();
                    // The spinner is shown here rather than inside CheckPicCode, so the phone path
                    // and the dialog path each choose their own mask type.
                    svProgressHUD.showWithStatus(getResources().getString(R.string.login_ing), SVProgressHUD.SVProgressHUDMaskType.Black);
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.place_put_yanzhengma), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Runs on every dismissal, whether by submit, an outside touch or back. It refetches the
        // inline captcha so the inline image again matches picUnique.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getPicUrl(iv_pic_securicy_code);
            }
        });
    }

    /**
     * Each known type looks up its platform, attaches this activity as listener and calls
     * showUser(null) to start authorization. The result arrives later in onComplete, onError or
     * onCancel, and any other type does nothing.
     */
    private void loginByOther(String loginType) {
        Platform platform;
        switch (loginType) {
            case "weixin":
                // Network is checked again here because the captcha path can reach this method
                // without going through onClick's check.
                if (NetUtils.isNetworkConnected(this)) {
                    Log.d("用户点击微信登录");
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    platform.SSOSetting(false);
                    platform.setPlatformActionListener(this);
                    platform.showUser(null);
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case "qq":
                if (NetUtils.isNetworkConnected(this)) {
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    platform.SSOSetting(false);
                    platform.setPlatformActionListener(this);
                    platform.showUser(null);
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case "weibo":
                if (NetUtils.isNetworkConnected(this)) {
                    platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platform.SSOSetting(false);
                    platform.setPlatformActionListener(this);
                    platform.showUser(null);
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            default:
                break;
        }
    }

    private void loginByPhone() {
        // Validation and the request run on a worker thread, and every outcome reaches the UI
        // through the handler codes or sendResult.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(LoginActivity.this);
                // Uses the same cached code that onResume shows; for example, "86" selects the
                // domestic number check and any other value the foreign one.
                String countryCode = CacheUtils.getString(LoginActivity.this, "COUNTRY_CODE", "86");
                // Code 2 covers a missing phone or password; code 1 covers a number that fails the
                // check for the selected country.
                if (!phone.equals("") && !password.equals("")) {
                    boolean istruenumber;
                    if (countryCode.equals("86")) {
                        istruenumber = TelNumberUtils.isValidPhoneNumber(phone);
                    } else {
                        istruenumber = TelNumberUtils.isValidPhoneNumberForForeign(phone);
                    }
                    if (istruenumber) {
                        String url = Httputil.baseurl + "/snail/v1/user/login";
                        Map<String, Object> keyMap = new HashMap<String, Object>();
                        // The hash is sent uppercased, and the same uppercase form is stored on
                        // the user row below.
                        keyMap.put("password", password.toUpperCase());
                        keyMap.put("loginType", "PHONE");
                        keyMap.put("countryCode", countryCode);
                        keyMap.put("phone", phone);
                        try {
                            RequestBody formbody = Httputil.getRequestBody(LoginActivity.this, keyMap);
                            Request request = new Request.Builder().url(url).post(formbody).build();
                            httpClient.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    handler.sendEmptyMessage(0);
                                    Log.e("TAG", "失败的信息: " + e.toString());
                                    SensorsUtils.getlogingInfo(LoginActivity.this, "登录", "PHONE", false);

                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    String result = response.body().string();

                                    try {
                                        JSONObject resultjson = new JSONObject(result);
                                        String messege = resultjson.getString("message");
                                        // Server messages map to handler codes: "user-not-exists"
                                        // to 3, "invalid-password" to 4, and anything unrecognised
                                        // to 0.
                                        switch (messege) {
                                            case "user-not-exists":
                                                handler.sendEmptyMessage(3);
                                                break;

                                            case "invalid-password":
                                                handler.sendEmptyMessage(4);
                                                break;

                                            case "OK":
                                                //清除数据库 有缓存的的数据
                                                SleepDaoFactory.iDreamUserDao.deleteAll();
                                                resultjson = resultjson.getJSONObject("result");
                                                IDreamUser iDreamUser = new IDreamUser();
                                                iDreamUser.setRegion(resultjson.getString("region"));                            //地区
                                                iDreamUser.setBirth(resultjson.getLong("birth"));                                    //出生时间
                                                iDreamUser.setWeight(resultjson.getInt("weight"));                    //体重
                                                iDreamUser.setHeight(resultjson.getInt("height"));                    //身高
                                                iDreamUser.setUnique(resultjson.getString("unique"));                    //个性化ID
                                                // Called with the name "default" and the new unique
                                                // id before any user data is saved.
                                                SnailApplication.renameFile("default", resultjson.getString("unique"));
                                                iDreamUser.setLoginType(resultjson.getString("loginType"));                       //登录类型
                                                iDreamUser.setLoginId(resultjson.getString("loginId"));              //登录用户唯一标识
                                                iDreamUser.setEmail(resultjson.getString("email"));                                   //邮箱
                                                iDreamUser.setUserName(resultjson.getString("name"));                            //昵称
                                                iDreamUser.setGender(resultjson.getString("gender"));                               //性别
                                                iDreamUser.setUId(resultjson.getString("uId"));
                                                iDreamUser.setPhone(phone);
                                                iDreamUser.setPassword(password.toUpperCase());
                                                iDreamUser.setIsBindPhone(true);
                                                iDreamUser.setBindPhone(phone);
                                                // "eAvatar" wins over "avatar". If both are null or
                                                // empty, the head image URL stays unset and no
                                                // picture is downloaded.
                                                if (!resultjson.isNull("eAvatar") && !resultjson.getString("eAvatar").equals("")) {
                                                    iDreamUser.setUserHeadImageUrl(resultjson.getString("eAvatar"));
                                                } else if (!resultjson.isNull("avatar") && !resultjson.getString("avatar").equals("")) {
                                                    iDreamUser.setUserHeadImageUrl(resultjson.getString("avatar"));
                                                }
                                                if (iDreamUser.getUserHeadImageUrl() != null && !iDreamUser.getUserHeadImageUrl().equals("")) {
                                                    AdUtil.DownLoadPicture(LoginActivity.this, iDreamUser.getUserHeadImageUrl());
                                                }
                                                // The row is inserted before the remaining keys are
                                                // read. A missing "lastUpload", "hasSleepDatas" or
                                                // "log" then throws after the save, and the catch
                                                // reports code 0.
                                                SleepDaoFactory.iDreamUserDao.insert(iDreamUser);
                                                long lastUpload = resultjson.getLong("lastUpload");
                                                CacheUtils.putBoolean(LoginActivity.this, "HAS_SLEEPDATA", resultjson.getBoolean("hasSleepDatas"));
                                                CacheUtils.putLong(LoginActivity.this, "LAST_UP_LOAD", lastUpload);
                                                //----------------------存储id唯一码------------------------------------------
                                                CacheUtils.putString(LoginActivity.this, "LOG_ID", resultjson.getString("log"));
                                                CacheUtils.putString(LoginActivity.this, "LOGIN_USER", iDreamUser.getUnique());
                                                CacheUtils.putString(LoginActivity.this, "USER_NAME", iDreamUser.getUserName());
                                                CacheUtils.putString(LoginActivity.this, "LOGINTYPE", iDreamUser.getLoginType());
                                                // Posts "login_succeed" to LoginHandler, which
                                                // closes the screen on the main thread; the
                                                // analytics calls after it still run on this
                                                // callback thread.
                                                sendResult(true, "login_succeed", iDreamUser);
                                                SensorsUtils.getlogingInfo(LoginActivity.this, "登录", "PHONE", true);
                                                SensorsUtils.getLoginUserInfo(LoginActivity.this);
                                                // After the first successful login, every later
                                                // visit requires a captcha.
                                                CacheUtils.putBoolean(LoginActivity.this, "IS_SHOW_YANZHENG", true);
                                                break;

                                            case "error-accesskey":
                                            case "expired-accesskey": //accessKey错误或过期
                                                Log.e("error-accesskey");
                                                CacheUtils.getString(LoginActivity.this, "LOGIN_USER", "");
                                                // The access key is refreshed, then the whole method
                                                // runs again with the same phone and password
                                                // fields.
                                                Httputil.getAcessKeyFormNet(LoginActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                                loginByPhone();
                                                break;

                                            default:
                                                handler.sendEmptyMessage(0);
                                                break;
                                        }
                                    } catch (JSONException je) {
                                        je.printStackTrace();
                                        // Malformed JSON, or any required key missing from the
                                        // result, ends as the generic server-error message.
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            });
                        } catch (UnsupportedEncodingException ue) {
                            ue.printStackTrace();
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
        thread.start();
    }

    /**
     * Created as a field, so it binds to the main thread and can update the HUD for worker
     * threads. Code 0 means a server error, 1 a bad phone number, 2 missing input, 3 an unknown
     * user and 4 a wrong password.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.server_errer));
                    break;
                case 1:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.phone_errer));
                    break;
                case 2:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_info));
                    break;
                case 3:
                    svProgressHUD.dismiss();
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_user));
                    break;
                case 4:
                    svProgressHUD.dismiss();
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.password_errer));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs the request with execute(), which blocks, so it has to run off the main thread. The
     * avatar is written to user.jpg under PIC_PATH, the same file upload sends.
     */
    private void geteAvatar(String ID) {
        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(this);
        Map<String, Object> keyMap = new HashMap<String, Object>();
        keyMap.put("eAvatar", ID);
        keyMap.put("type", "JPEG");
        try {
            String url = Httputil.baseurl + "/snail/v1/user/avatar/get" + Httputil.getRequestParams(this, keyMap);
            Request request = new Request.Builder().url(url).get().build();
            Response response = httpClient.newCall(request).execute();
            // A non-2xx reply is turned into an IOException, so it is caught and printed like a
            // network error and nothing is written.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            FileUtils.writeFile(response.body().byteStream(), SnailApplication.PIC_PATH + "/user.jpg", true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any view attached to this window can supply the token; the flag 0 applies no extra
     * conditions.
     */
    public void hideKeyboare(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * 设置返回结果并通知登录结果
     */
    private void sendResult(boolean result, String Message1, IDreamUser iDreamUser) {
        // The outcome goes to two places: the activity result intent for whoever started this
        // screen, and a Message bundle for LoginHandler, which performs the UI reaction.
        Message message = new Message();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        isLogin = result;
        bundle.putBoolean("result", result);
        bundle.putString("Message", Message1);
        intent.putExtra("result", result);
        intent.putExtra("Message", Message1);

        // The name and head image extras are added only when a user is passed; failures and the
        // authorization notice pass null.
        if (iDreamUser != null) {
            intent.putExtra("name", iDreamUser.getUserName());
            intent.putExtra("headimg", iDreamUser.getUserHeadImageUrl());
        }

        // RESULT_OK is set even for failures, so callers must read the "result" extra to learn the
        // outcome.
        setResult(RESULT_OK, intent);
        message.setData(bundle);
        // Posting through LoginHandler lets OkHttp callback threads call this method, while the
        // HUD and finish() still run on the main thread.
        LoginHandler.sendMessage(message);
        if (result) {
            //发送登录成功广播
            Intent intent2 = new Intent("com.brararen.EMAIL_LOGIN_SUCCESS");
            // The broadcast is sent only on success.
            sendBroadcast(intent2);
        }
    }

    /**
     * "umAuth_succeed" shows a spinner after platform authorization if none is visible.
     * "login_succeed" dismisses it, reports the push registration id and closes the screen.
     * "register_succeed" does nothing.
     */
    Handler LoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            boolean result = bundle.getBoolean("result");
            String message = bundle.getString("Message");
            if (result) {
                // Every success call to sendResult passes a literal message, so the string switch
                // always has a non-null value here.
                switch (message) {
                    case "umAuth_succeed":
                        if (!svProgressHUD.isShowing()) {
                            svProgressHUD.showWithStatus(getResources().getString(R.string.login_ing), SVProgressHUD.SVProgressHUDMaskType.Black);
                        }
                        break;
                    case "login_succeed":
                        svProgressHUD.dismiss();
                        SensorsUtils.getUserInfo(LoginActivity.this);
                        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
                        SensorsUtils.sendJGid(LoginActivity.this, registrationId);
                        finish();
                        break;
                    case "register_succeed":
                        break;

                }


            } else {
                svProgressHUD.dismiss();
                // The failure text is shown under the generic login-error line; for example, a
                // server message "abc" appears as that line, a newline, then "abc".
                svProgressHUD.showErrorWithStatus(getResources().getString(R.string.login_errer) + "\n" + message, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * Handles the registration request sent after a login reply of "user-not-exists". On "OK" it
     * marks the registration and immediately sends a login with loginCallback, which completes the
     * sign-in.
     */
    com.squareup.okhttp.Callback regesterCallback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            sendResult(false, "regester_fail", null);
            SensorsUtils.getlogingInfo(LoginActivity.this, "注册", loginType, false);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            String result = response.body().string();
            System.out.println(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.getString("message");
                switch (message) {
                    case "OK":
                        registerflag = true;
                        Httputil.thirdRegisterOrLogin(LoginActivity.this, loginType, loginId, loginCallback, Httputil.LOGIN_TYPE, platfor, userInfoMap);
                        SensorsUtils.getlogingInfo(LoginActivity.this, "注册", loginType, true);
                        break;

                    case "error-accesskey":
                    case "expired-accesskey":
                        if (SnailApplication.DEBUG) {
                            Log.e("error-accesskey");
                        }
                        CacheUtils.getString(LoginActivity.this, "LOGIN_USER", "");
                        Httputil.getAcessKeyFormNet(LoginActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                        // After refreshing the key, the same registration is retried with the
                        // stored type, id, platform and user map.
                        Httputil.thirdRegisterOrLogin(LoginActivity.this, loginType, loginId, regesterCallback, Httputil.REGISTER_TYPE, platfor, userInfoMap);
                        break;

                    default:
                        // Any other server message is shown as the failure text.
                        sendResult(false, message, null);
                        break;
                }
            } catch (JSONException je) {
                je.printStackTrace();
                sendResult(false, je.getMessage(), null);
            }
        }
    };

    /**
     * Handles third-party login replies. "OK" saves the user, "user-not-exists" starts
     * registration, and an access-key error refreshes the key and retries the login.
     */
    com.squareup.okhttp.Callback loginCallback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            SensorsUtils.getlogingInfo(LoginActivity.this, "登录", loginType, false);
            sendResult(false, "登录失败", null);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            final String result = response.body().string();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.getString("message");
                switch (message) {
                    case "OK":
                        //清除数据库 有缓存的的数据
                        SleepDaoFactory.iDreamUserDao.deleteAll();
                        JSONObject resultjson = jsonObject.getJSONObject("result");
                        IDreamUser iDreamUser = new IDreamUser();
                        String gender;
                        // A missing or unreadable gender falls back to "MALE" instead of failing
                        // the login.
                        try {
                            gender = resultjson.getString("gender");

                        } catch (Exception e) {
                            e.printStackTrace();
                            gender = "MALE";
                        }

                        iDreamUser.setRegion(resultjson.getString("region"));                                //地区
                        iDreamUser.setBirth(resultjson.getLong("birth"));                                     //出生时间
                        iDreamUser.setWeight(resultjson.getInt("weight"));                                    //体重
                        iDreamUser.setHeight(resultjson.getInt("height"));                                    //身高
                        iDreamUser.setUnique(resultjson.getString("unique")); //个性化ID
                        SnailApplication.renameFile("default", resultjson.getString("unique"));

                        Log.e("TAG", "ID" + resultjson.getString("unique"));
                        // optString returns "" for missing keys, so both strings can be compared
                        // safely below.
                        String avatarURL = resultjson.optString("avatarURL");
                        String avatar = resultjson.optString("avatar");
                        // The platform's icon URL is the starting head image. The server "avatar"
                        // replaces it only when that avatar is longer than "avatarURL" and
                        // contains it; for example, avatarURL "ab" and avatar "xxab" keeps the
                        // server avatar. In every other case upload runs.
                        iDreamUser.setUserHeadImageUrl(platfor.getDb().getUserIcon().toString());
                        if (!StringUtils.isEmpty(avatar) && avatar.length() > avatarURL.length()) {
                            if (!avatar.contains(avatarURL)) {
                                // upload is asynchronous; its completion updates the saved row
                                // with the uploaded URL later, after this method has already
                                // stored the platform icon.
                                upload(iDreamUser);
                            } else {
                                iDreamUser.setUserHeadImageUrl(resultjson.getString("avatar"));
                            }
                        } else {
                            upload(iDreamUser);//----------上传头像到七牛-----------//
                        }
                        iDreamUser.setGender(gender);                                                         //性别
                        iDreamUser.setLoginType(resultjson.getString("loginType"));       //三方登录类型:qq,weixin,weibo
                        iDreamUser.setLoginId(loginId);                            //第三方登录的用户唯一标识
                        iDreamUser.setUserName(resultjson.getString("name"));             //昵称
                        iDreamUser.setUId(resultjson.getString("uId"));                   //用户ID
                        //-------存储手机号-----
                        if (resultjson.getString("phone") != null && !resultjson.getString("phone").equals("null") && !StringUtils.isEmpty(resultjson.getString("phone"))) {
                            iDreamUser.setIsBindPhone(true);
                            iDreamUser.setBindPhone(resultjson.getString("phone"));
                        } else {
                            iDreamUser.setIsBindPhone(false);
                        }
                        // Inserted after the earlier deleteAll, so only this user remains in the
                        // table.
                        SleepDaoFactory.iDreamUserDao.insert(iDreamUser);
                        //----------------------存储id唯一码------------------------------------------
                        CacheUtils.putString(LoginActivity.this, "LOGIN_USER", iDreamUser.getUnique());
                        CacheUtils.putString(LoginActivity.this, "USER_NAME", iDreamUser.getUserName());
                        CacheUtils.putString(LoginActivity.this, "LOGINTYPE", iDreamUser.getLoginType());
                        CacheUtils.putString(LoginActivity.this, "LOG_ID", resultjson.getString("log"));
                        CacheUtils.putBoolean(LoginActivity.this, "HAS_SLEEPDATA", resultjson.getBoolean("hasSleepDatas"));
                        long lastUpload = resultjson.getLong("lastUpload");
                        CacheUtils.putLong(LoginActivity.this, "LAST_UP_LOAD", lastUpload);
                        // The head image is downloaded only when a URL was set; here that is
                        // normally the platform icon, because upload has not finished yet.
                        if (iDreamUser.getUserHeadImageUrl() != null && !"".equals(iDreamUser.getUserHeadImageUrl())) {
                            AdUtil.DownLoadPicture(LoginActivity.this, iDreamUser.getUserHeadImageUrl());
                        }
                        sendResult(true, "login_succeed", iDreamUser);
                        SensorsUtils.getlogingInfo(LoginActivity.this, "登录", resultjson.getString("loginType"), true);
                        SensorsUtils.getLoginUserInfo(LoginActivity.this);
                        // After a registration, the profile screen opens and the flag is cleared.
                        if (registerflag) {
                            Intent intent = new Intent(LoginActivity.this, UserInfoActivity.class);
                            startActivity(intent);
                            finish();
                            registerflag = false;
                        }
                        CacheUtils.putBoolean(LoginActivity.this, "IS_SHOW_YANZHENG", true);
                        break;
                    case "user-not-exists":
                        // An unknown third-party user is registered with the same stored details,
                        // and regesterCallback chains back into a login.
                        Httputil.thirdRegisterOrLogin(LoginActivity.this, loginType, loginId, regesterCallback, Httputil.REGISTER_TYPE, platfor, userInfoMap);
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                        if (SnailApplication.DEBUG) {
                            Log.e("error-accesskey");
                        }
                        CacheUtils.getString(LoginActivity.this, "LOGIN_USER", "");
                        Httputil.getAcessKeyFormNet(LoginActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                        Httputil.thirdRegisterOrLogin(LoginActivity.this, loginType, loginId, loginCallback, Httputil.LOGIN_TYPE, platfor, userInfoMap);
                        break;


                    default:
                        sendResult(false, message, null);
                        break;
                }
            } catch (JSONException je) {
                je.printStackTrace();
                sendResult(false, je.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                sendResult(false, e.getMessage(), null);
            }
        }
    };

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Log.d("TAG", "成功" + hashMap);
        Log.d("三方登录", "成功" + hashMap);
        // These are stored for reuse, because every retry in both callbacks resends the platform,
        // id and user map.
        userInfoMap = hashMap;
        platfor = platform;
        loginId = platform.getDb().getUserId();
        platform.getDb().getUserIcon();
        Log.d("TAG", "用户的头像url" + platform.getDb().getUserIcon());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The login request is started from a new thread, and its reply arrives in
                // loginCallback.
                Httputil.thirdRegisterOrLogin(LoginActivity.this, loginType, loginId, loginCallback, Httputil.LOGIN_TYPE, platfor, userInfoMap);
            }
        });
        // Queued before the thread starts, so the "logging in" spinner is posted ahead of any
        // login result.
        sendResult(true, "umAuth_succeed", null);
        thread.start();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.d("三方登录", "失败" + throwable.toString() + "i:" + action);
        // Throwable.toString returns just the class name when the exception has no message, which
        // is the only case this equality matches.
        if (throwable.toString().equals("cn.sharesdk.wechat.utils.WechatClientNotExistException")) {
            sendResult(false, "未安装微信客户端", null);
        } else {
            // When action is 6, nothing is reported. Otherwise the failure is shown and the
            // platform's stored account is removed.
            if (action != 6) {
                sendResult(false, "登录失败", null);
                platform.removeAccount(true);
            }

        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.e("TAG", "取消");
        Log.d("三方登录", "取消");
        // A cancel is shown with the same failure text as an error.
        sendResult(false, "登录失败", null);
    }


    @Override
    public void onBackPressed() {
        // 0 is the value of RESULT_CANCELED, so the caller sees a cancel even if sendResult had
        // set RESULT_OK earlier.
        LoginActivity.this.setResult(0);
        super.onBackPressed();
        LoginActivity.this.finish();
    }

    /**
     * 上传头像
     *
     * @param iDreamUser
     */
    private void upload(final IDreamUser iDreamUser) {
        // The upload token is requested for the user's unique id. Without a token nothing is
        // uploaded, and the head image stays as it was set before the call.
        String unique = iDreamUser.getUnique();
        String token = Somniloquy.GetAvatartoken(LoginActivity.this, unique);
        if (token != null) {
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // The unique id travels as an "x:" custom variable with the upload.
                hashMap.put("x:uid", unique);
                UploadOptions uploadOptions = new UploadOptions(hashMap, null, false, null, null);
                // This is the same user.jpg under PIC_PATH that geteAvatar writes.
                File file = new File(SnailApplication.PIC_PATH, "user.jpg");
                uploadManager.put(file, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A null response body means no result to store, so the row keeps its
                        // previous image URL.
                        if (res != null) {
                            Log.d("上传返回的数据：" + res.toString());
                            try {
                                String avatar = res.optString("avatar");
                                /*上传成功后存储url*/
                                iDreamUser.setUserHeadImageUrl(avatar);
                                // This updates the row inserted by loginCallback, identified by
                                // the same IDreamUser object.
                                SleepDaoFactory.iDreamUserDao.update(iDreamUser);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, uploadOptions);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
