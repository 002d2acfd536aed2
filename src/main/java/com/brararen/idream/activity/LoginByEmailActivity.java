/*
 * Runs an email-and-password sign-in screen that checks the typed input on click, can verify an
 * image captcha first, posts the credentials to the server and, on success, replaces the locally
 * stored user and the cached session values. Each network call starts on a new thread and uses an
 * OkHttp asynchronous callback. Results return to the UI through runOnUiThread or through the
 * handler, whose message codes 0 to 4 pick the outcome shown. The captcha row appears only when
 * the cached IS_SHOW_YANZHENG flag is true, and the first login attempt made without a captcha
 * sets that flag. picUnique is taken from the captcha image response and ties the typed code to
 * that image when the check request is sent.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.AdUtil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ServerUtil;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.Validation;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.squareup.okhttp.Call;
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
 * The activity is its own click listener, so one onClick dispatches every registered view by its
 * id. initListeners does the registering.
 */
public class LoginByEmailActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back_loginemail;
    private EditText et_input_email_loginemail;
    private EditText et_input_pass_loginemail;
    private Button btn_login_email;
    private TextView tv_registe_loginemail;
    private TextView tv_forgetpass_loginemail;
    private ImageView iv_error_loginemail;
    private TextView tv_error_loginemail;
    private LinearLayout llLoginEmail;
    private RelativeLayout ll_yanzheng;
    private EditText et_yanzhengma;
    private ImageView iv_pic_securicy_code;
    private View mv_line;

    /**
     * Created in onCreate and used by hideKeyboare, so hideKeyboare depends on onCreate having
     * run.
     */
    InputMethodManager imm;
    SVProgressHUD svProgressHUD;
    /**
     * Read once in onCreate from the cached flag. When true, a login click goes through
     * CheckPicCode before LoginByEmail. It is never changed later in this instance.
     */
    boolean isNeedYanzheng = false;
    /**
     * Raw body bytes of the last captcha image response. They are kept so the UI-thread runnable
     * can hand them to Glide.
     */
    byte[] picbytes;
    /**
     * Set from the "unique" header of the captcha image response and sent as "key" by
     * CheckPicCode. It stays empty until an image has been fetched, and it can become null if the
     * header is absent.
     */
    String picUnique = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_email);
        // initViews must run before initListeners, because the listeners are attached to the
        // fields that initViews fills in.
        initViews();
        initListeners();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        svProgressHUD = new SVProgressHUD(this);
        // The flag defaults to false, so the first visit shows no captcha. It turns true after the
        // first login attempt made without one.
        isNeedYanzheng = CacheUtils.getBoolean(LoginByEmailActivity.this, "IS_SHOW_YANZHENG", false);
        if (isNeedYanzheng) {
            ll_yanzheng.setVisibility(View.VISIBLE);
            mv_line.setVisibility(View.VISIBLE);
            // The image is requested as soon as the captcha row is shown, so a code can be typed
            // without tapping the image first.
            getPicUrl(iv_pic_securicy_code);
        } else {
            ll_yanzheng.setVisibility(View.GONE);
            mv_line.setVisibility(View.GONE);
        }

    }

    private void initViews() {
        iv_back_loginemail = (ImageView) findViewById(R.id.iv_back_loginemail);
        et_input_email_loginemail = (EditText) findViewById(R.id.et_input_email_loginemail);
        et_input_pass_loginemail = (EditText) findViewById(R.id.et_input_pass_loginemail);
        btn_login_email = (Button) findViewById(R.id.btn_login_email);
        tv_registe_loginemail = (TextView) findViewById(R.id.tv_registe_loginemail);
        tv_forgetpass_loginemail = (TextView) findViewById(R.id.tv_forgetpass_loginemail);
        iv_error_loginemail = (ImageView) findViewById(R.id.iv_error_loginemail);
        tv_error_loginemail = (TextView) findViewById(R.id.tv_error_loginemail);
        llLoginEmail = (LinearLayout) findViewById(R.id.ll_login_email);
        ll_yanzheng = (RelativeLayout) findViewById(R.id.ll_yanzheng);
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        iv_pic_securicy_code = (ImageView) findViewById(R.id.iv_pic_securicy_code);
        mv_line = findViewById(R.id.mv_line);
    }

    /**
     * Posts picUnique and the typed code to the captcha check endpoint. The reply's "message" is
     * handled on the UI thread: "OK" continues to LoginByEmail, "code-error" shows the wrong-code
     * notice, and the access-key errors refresh the key and retry. Any other message does nothing.
     * A network failure or an unparsable body sends message 2.
     */
    private void CheckPicCode(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/captcha/checkCode";
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", picUnique);
                map.put("code", code);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(formbody)
                            .build();
                    Call call = httpClient.newCall(request);
                    call.enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(2);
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
                                        switch (message) {
                                            case "code-error":
                                                svProgressHUD.dismiss();
                                                svProgressHUD.showInfoWithStatus(getResources().getString(R.string.yanzhengma_errer));
                                                break;

                                            case "error-accesskey":
                                            case "expired-accesskey":
                                                // A new access key is requested, then the same code
                                                // is checked again. Each further access-key error
                                                // repeats this refresh and retry.
                                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                                CheckPicCode(code);
                                                break;
                                            case "OK":
                                                LoginByEmail();
                                                break;
                                        }
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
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
     * Fetches a fresh captcha image with a GET request. A successful response replaces picUnique
     * and picbytes, then the image view is updated on the UI thread. A non-success response only
     * closes the body, so the old image and key stay. A failure is only logged.
     */
    private void getPicUrl(final ImageView iv_pic_securicy_code) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // The query string is built by Httputil.getRequestParams from an empty map.
                    // Its IOException is caught at the bottom of this runnable, and in that case
                    // no request is made.
                    String url = Httputil.baseurl + "/snail/v1/captcha/getCode" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                        Request request = new Request.Builder()
                                .url(url)
                                .get()
                                .build();
                        Call call = httpClient.newCall(request);
                        call.enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.d("验证码图片和获取失败");
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    picUnique = response.header("unique");
                                    picbytes = response.body().bytes();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Glide shows the downloaded bytes only when a
                                            // non-empty unique key came with them. Otherwise the
                                            // default background drawable is shown, so an image is
                                            // never displayed without a key to check it against.
                                            if (!StringUtils.isEmpty(picUnique)) {
                                                Glide.with(SnailApplication.getContext()).load(picbytes).error(R.drawable.dsfdl_yzm_bg).placeholder(R.drawable.dsfdl_yzm_bg).into(iv_pic_securicy_code);
                                            } else {
                                                iv_pic_securicy_code.setImageResource(R.drawable.dsfdl_yzm_bg);
                                            }
                                        }
                                    });
                                } else {
                                    response.body().close();
                                }
                            }
                        });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initListeners() {
        iv_back_loginemail.setOnClickListener(this);
        btn_login_email.setOnClickListener(this);
        tv_registe_loginemail.setOnClickListener(this);
        tv_forgetpass_loginemail.setOnClickListener(this);
        llLoginEmail.setOnClickListener(this);
        iv_pic_securicy_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the captcha image fetches a new image and key. Tapping the layout background
        // hides the keyboard. The other cases navigate or start a login.
        switch (v.getId()) {
            //刷新验证码图片
            case R.id.iv_pic_securicy_code:
                getPicUrl(iv_pic_securicy_code);
                break;
            //取消输入焦点
            case R.id.ll_login_email:
                hideKeyboare(et_input_email_loginemail);
                break;
            //返回注册登录界面
            case R.id.iv_back_loginemail:
                // A missing extra reads as 0, so only an explicit back_type of 1 returns to
                // RegisteByPhoneActivity. finish keeps this screen off the back stack either way.
                int backType = getIntent().getIntExtra("back_type", 0);
                if (backType == 1) {
                    Intent intent = new Intent(LoginByEmailActivity.this, RegisteByPhoneActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginByEmailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            //邮箱登录
            case R.id.btn_login_email:
                hideKeyboare(et_input_email_loginemail);
                // The email is taken untrimmed while the password and code are trimmed. The code
                // is also uppercased, so " ab1c " is sent as "AB1C".
                String emailInput = et_input_email_loginemail.getText().toString();
                String passInput = et_input_pass_loginemail.getText().toString().trim();
                String code = et_yanzhengma.getText().toString().trim().toUpperCase();
                // Connectivity is checked before any field, so with no network only the no_net
                // notice appears.
                if (NetUtils.isNetworkConnected(LoginByEmailActivity.this)) {
                    if (isNeedYanzheng) {
                        if (emailInput.equals("") || passInput.equals("") || code.equals("")) {
                            svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_info));
                        } else {
                            // When a captcha is required, login starts only from the "OK" branch
                            // of CheckPicCode, never directly from this click.
                            CheckPicCode(code);
                        }
                    } else {
                        if (emailInput.equals("") || passInput.equals("")) {
                            svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_info));
                        } else {
                            // The flag is stored right after the login starts, whatever its
                            // result. The next time this screen is created it shows the captcha.
                            // This instance keeps isNeedYanzheng false, so repeated taps here
                            // still skip the captcha.
                            LoginByEmail();
                            CacheUtils.putBoolean(LoginByEmailActivity.this, "IS_SHOW_YANZHENG", true);
                        }
                    }
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            //注册
            case R.id.tv_registe_loginemail:
                Intent intentToRegist = new Intent(LoginByEmailActivity.this, RegisteByEmailActivity.class);
                startActivity(intentToRegist);
                // Going to registration finishes this screen, while going to password reset leaves
                // it in place for the back key.
                finish();
                break;
            //重置密码
            case R.id.tv_forgetpass_loginemail:
                Intent intentToResetPass = new Intent(LoginByEmailActivity.this, ResetPasswordByEmailActivity.class);
                startActivity(intentToResetPass);
                break;
        }
    }

    /*
    隐藏键盘
     */
    public void hideKeyboare(View view) {
        // The window token of the passed view identifies which window's keyboard to hide. Both
        // callers pass the email field.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /*
    * 失败类型
    * 0成功 1密码错误 2服务器错误 3邮箱格式错误 4账号不存在
    * */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    svProgressHUD.dismiss();
                    // Success announces itself with the com.brararen.EMAIL_LOGIN_SUCCESS
                    // broadcast, then reports user info and the JPush registration id, then closes
                    // this screen.
                    Intent intent = new Intent("com.brararen.EMAIL_LOGIN_SUCCESS");
                    sendBroadcast(intent);

                    SensorsUtils.getUserInfo(LoginByEmailActivity.this);
                    String jpushID = JPushInterface.getRegistrationID(getApplicationContext());
                    SensorsUtils.sendJGid(LoginByEmailActivity.this, jpushID);
                    finish();
                    break;
                case 1:
                    svProgressHUD.dismiss();
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.password_errer));
                    break;
                case 2:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.server_errer));
                    break;
                case 3:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.email_errer));
                    break;
                case 4:
                    svProgressHUD.dismiss();
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_user));
                    break;
            }
        }
    };

    //登录
    private void LoginByEmail() {
        // The HUD is shown before the worker thread starts, and the handler cases dismiss it or
        // replace its status.
        svProgressHUD.showWithStatus(getResources().getString(R.string.login_ing), SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(LoginByEmailActivity.this);
                final String emailInput = et_input_email_loginemail.getText().toString();
                String passInput = et_input_pass_loginemail.getText().toString().trim();
                // The password sent and stored is the ServerUtil.md5 result, uppercased. The plain
                // text is used nowhere else.
                final String passEncrypt = ServerUtil.md5(passInput);
                // Email format is checked on the worker thread before any request. An invalid
                // address sends message 3 without contacting the server.
                if (Validation.isEmail(emailInput)) {
                    String url = Httputil.baseurl + "/snail/v1/user/login";
                    Map<String, Object> keyMap = new HashMap<>();
                    keyMap.put("loginType", "EMAIL");
                    keyMap.put("email", emailInput);
                    keyMap.put("password", passEncrypt.toUpperCase());
                    try {
                        RequestBody formBody = Httputil.getRequestBody(LoginByEmailActivity.this, keyMap);
                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        Call call = okHttpClient.newCall(request);
                        call.enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                handler.sendEmptyMessage(2);
                                SensorsUtils.getlogingInfo(LoginByEmailActivity.this, "登录", "EMAIL", false);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);

                                    // Replies are tested in a fixed order: "user-not-exists" gives
                                    // message 4, then "invalid-password" gives 1, then
                                    // "expired-accesskey" gives 2. Any other message counts as
                                    // success when a "result" object is present, and otherwise
                                    // gives 2.
                                    String message = jsonObject.getString("message");
                                    if (message.equals("user-not-exists")) {
                                        handler.sendEmptyMessage(4);
                                    } else {
                                        if (message.equals("invalid-password")) {
                                            handler.sendEmptyMessage(1);
                                        } else if (message.equals("expired-accesskey")) {
                                            // The access key is refreshed here but, unlike in
                                            // CheckPicCode, the login is not retried. The user
                                            // sees a server error and must tap login again.
                                            Httputil.getAcessKeyFormNet(LoginByEmailActivity.this, System
                                                    .currentTimeMillis(), SnailApplication.DevicesID);
                                            handler.sendEmptyMessage(2);
                                        } else if (jsonObject.optJSONObject("result") != null) {
                                            //清除原有登录数据
                                            SleepDaoFactory.iDreamUserDao.deleteAll();
                                            JSONObject resultJson = jsonObject.getJSONObject("result");

                                            //获取到登录用户的信息
                                            IDreamUser iDreamUser = new IDreamUser();
                                            iDreamUser.setRegion(resultJson.getString("region"));
                                            iDreamUser.setLoginId(resultJson.getString("loginId"));
                                            iDreamUser.setBirth(resultJson.getLong("birth"));
                                            iDreamUser.setWeight(resultJson.getInt("weight"));
                                            iDreamUser.setHeight(resultJson.getInt("height"));
                                            iDreamUser.setUnique(resultJson.getString("unique"));
                                            // renameFile receives "default" and the new user's
                                            // unique value. It runs before the record is inserted.
                                            SnailApplication.renameFile("default", resultJson.getString
                                                    ("unique"));
                                            iDreamUser.setLoginType(resultJson.getString("loginType"));
                                            iDreamUser.setUserName(resultJson.getString("name"));
                                            iDreamUser.setGender(resultJson.getString("gender"));
                                            iDreamUser.setUId(resultJson.getString("uId"));
                                            iDreamUser.setEmail(emailInput);
                                            iDreamUser.setPassword(passEncrypt.toUpperCase());
                                            // eAvatar is preferred over avatar. If both are null
                                            // or empty, no head image URL is set and the download
                                            // further down is skipped.
                                            if (!resultJson.isNull("eAvatar") && !resultJson
                                                    .getString("eAvatar").equals("")) {
                                                iDreamUser.setUserHeadImageUrl(resultJson.getString
                                                        ("eAvatar"));
                                            } else if (!resultJson.isNull("avatar") && !resultJson
                                                    .getString
                                                            ("avatar").equals("")) {
                                                iDreamUser.setUserHeadImageUrl(resultJson.getString
                                                        ("avatar"));
                                            }
                                            // On Android's org.json, getString turns a JSON null
                                            // into the text "null", which is why that literal is
                                            // tested besides empty. A missing "phone" key throws
                                            // and ends in message 2.
                                            if (resultJson.getString("phone") != null && !resultJson.getString
                                                    ("phone").equals("null") && !StringUtils
                                                    .isEmpty(resultJson.getString("phone"))) {
                                                iDreamUser.setIsBindPhone(true);
                                                iDreamUser.setBindPhone(resultJson.getString("phone"));
                                            } else {
                                                iDreamUser.setIsBindPhone(false);
                                            }

                                            // After deleteAll and this insert, the table holds
                                            // just this user's record.
                                            SleepDaoFactory.iDreamUserDao.insert(iDreamUser);
                                            CacheUtils.putString(LoginByEmailActivity.this, "LOGINTYPE",
                                                    iDreamUser
                                                            .getLoginType());

                                            CacheUtils.putString(LoginByEmailActivity.this, "LOGIN_USER",
                                                    resultJson.getString("unique"));
                                            CacheUtils.putString(LoginByEmailActivity.this, "USER_NAME",
                                                    iDreamUser.getUserName());

                                            // getBoolean, getString and getLong throw when
                                            // "hasSleepDatas", "log" or "lastUpload" are missing.
                                            // By then the user row is already inserted and the
                                            // earlier cache keys are written.
                                            CacheUtils.putBoolean(LoginByEmailActivity.this, "HAS_SLEEPDATA",
                                                    resultJson.getBoolean("hasSleepDatas"));
                                            //保存logId
                                            CacheUtils.putString(LoginByEmailActivity.this, "LOG_ID",
                                                    resultJson.getString("log"));

                                            long lastUpload = resultJson.getLong("lastUpload");
                                            CacheUtils.putLong(LoginByEmailActivity.this, "LAST_UP_LOAD", lastUpload);

                                            SensorsUtils.getlogingInfo(LoginByEmailActivity.this, "登录", "EMAIL", true);
                                            SensorsUtils.getLoginUserInfo(LoginByEmailActivity.this);

                                            // The avatar is downloaded only when one of the two
                                            // avatar fields supplied a non-empty URL.
                                            if (!(iDreamUser.getUserHeadImageUrl() == null) && !iDreamUser.getUserHeadImageUrl
                                                    ().equals("")) {
                                                AdUtil.DownLoadPicture(LoginByEmailActivity.this, iDreamUser
                                                        .getUserHeadImageUrl
                                                                ());
                                            }

                                            // Success is signalled only after the database and
                                            // every cache write are done, so the broadcast
                                            // receivers see the stored session.
                                            handler.sendEmptyMessage(0);

                                        } else {
                                            handler.sendEmptyMessage(2);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        });
        thread.start();
    }

    /*
    * 获取头像文件流并保存到本地
    * */
    private void geteAvatar(final String ID) {
        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(LoginByEmailActivity.this);
        Request request;
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("eAvatar", ID);
        keyMap.put("type", "JPEG");
        try {
            // The avatar id and the JPEG type become query parameters through
            // Httputil.getRequestParams.
            String url = Httputil.baseurl + "/snail/v1/user/avatar/get" + Httputil.getRequestParams(LoginByEmailActivity.this, keyMap);
            request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            FileUtils.writeFile(response.body().bytes(), SnailApplication.PIC_PATH + "/user.jpg", true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always goes to LoginActivity, unlike the back icon, which honours
        // back_type. Returning false after finish skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent
                    (LoginByEmailActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
