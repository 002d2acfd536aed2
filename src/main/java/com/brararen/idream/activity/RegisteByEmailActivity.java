/*
 * Registers a new account by email. The next button checks on the UI thread that all three fields
 * are filled, then RegisteByEmail starts a worker thread that checks the email format and that
 * both passwords match, hashes the password and posts it asynchronously to the register endpoint
 * with OkHttp. Errors come back as message codes 1 to 4 to the main-thread handler, which shows
 * them in the SVProgressHUD. On an "OK" reply the new user id, login type and email are cached,
 * UserInfoActivity opens and this screen closes; access-key errors refresh the key and rerun the
 * whole attempt.
 */
package com.brararen.idream.activity;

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
import com.brararen.idream.ui.userinfo.activity.UserInfoActivity;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ServerUtil;
import com.brararen.idream.Myutils.Validation;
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

public class RegisteByEmailActivity extends Activity {
    /**
     * Log tag for the raw server reply printed in onResponse.
     */
    String TAG = "RegisteByEmailActivity";
    SVProgressHUD svProgressHUD;
    private EditText et_input_email_registemail, et_input_pass_registemail,
            et_confirmpass_registemail;
    private ImageView iv_registe_error;
    private TextView tv_registe_error; //密码不一致提示
    InputMethodManager imm;
    private LinearLayout llRegisteEmail;//点击隐藏键盘


    //点击屏幕空白区域隐藏软键盘
    public void hideKeyboare(View view) {
        // Every view in this window gives the same window token, so passing the email field hides
        // the keyboard whichever field has focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);// 强制隐藏键盘
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe_byemail);
        svProgressHUD = new SVProgressHUD(this);
        ImageView iv_back_registemail = (ImageView) findViewById(R.id.iv_back_registemail);
        et_input_email_registemail = (EditText) findViewById(R.id.et_input_email_registemail);
        et_input_pass_registemail = (EditText) findViewById(R.id.et_input_pass_registemail);
        et_confirmpass_registemail = (EditText) findViewById(R.id.et_confirmpass_registemail);
        Button btn_regist_email_next = (Button) findViewById(R.id.btn_regist_email_next);
        iv_registe_error = (ImageView) findViewById(R.id.iv_registe_error);
        tv_registe_error = (TextView) findViewById(R.id.tv_registe_error);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        llRegisteEmail = (LinearLayout) findViewById(R.id.ll_registe_email);
        // Tapping the blank background container dismisses the soft keyboard.
        llRegisteEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboare(et_input_email_registemail);
            }
        });
        // The back arrow does more than pop this screen: it starts LoginByEmailActivity and then
        // finishes, so the user lands on email login.
        iv_back_registemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboare(et_input_email_registemail);
                Intent intent1 = new Intent(RegisteByEmailActivity.this, LoginByEmailActivity.class);
                startActivity(intent1);
                finish();
            }
        });
        btn_regist_email_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboare(et_input_email_registemail);
                String email
                        = et_input_email_registemail.getText().toString();
                String pass
                        = et_input_pass_registemail.getText().toString();
                String confirmPass = et_confirmpass_registemail.getText().toString();
                // Only empty strings are rejected here, so whitespace-only input gets through; the
                // format and match checks happen in RegisteByEmail.
                if (!email.equals("") && !pass.equals("") && !confirmPass.equals("")) {
                    RegisteByEmail();
                    //注册验证
                } else {
                    //存在空且未填写
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_info));
                }
            }
        });


    }

    /**
     * Created as a field during construction on the main thread, so handleMessage runs there and
     * can update the HUD even though messages come from the worker thread and OkHttp callbacks.
     * Codes: 1 bad email format (local check or server), 2 email already registered, 3 passwords
     * differ, 4 request failed or non-success HTTP status.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.email_errer));
                    break;
                case 2:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.email_exist));
                    break;
                case 3:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.pass_no));
                    break;
                case 4:
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.register_fail));
                    break;

            }
        }
    };

    private void RegisteByEmail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fields are read again rather than passed in, so a retry after an access-key
                // error uses whatever they hold at that moment.
                final String email
                        = et_input_email_registemail.getText().toString();
                final String pass
                        = et_input_pass_registemail.getText().toString();
                String confirmPass = et_confirmpass_registemail.getText().toString();
                if (Validation.isEmail(email)) {

                    // The passwords are compared before trimming, so "abc " and "abc" count as
                    // different, while "abc " typed twice is accepted and hashed as "abc".
                    if (pass.equals(confirmPass)) {

                        String passEncrypt = ServerUtil.md5(pass.trim());
                        final String userEmail = email;
                        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(RegisteByEmailActivity.this);
                        String url = Httputil.baseurl + "/snail/v1/user/register";
                        Map<String, Object> keyMap = new HashMap<String, Object>();
                        // The server receives the upper-cased output of ServerUtil.md5 rather than
                        // the typed password; loginType marks the account kind as EMAIL.
                        keyMap.put("password", passEncrypt.toUpperCase());
                        keyMap.put("loginType", "EMAIL");
                        keyMap.put("email", userEmail);
                        try {
                            // Httputil.getRequestBody turns the map into the form body. Its
                            // UnsupportedEncodingException is caught below and only printed, so no
                            // HUD message appears in that case.
                            RequestBody formbody = Httputil.getRequestBody(RegisteByEmailActivity.this, keyMap);
                            Request request = new Request.Builder().
                                    url(url).
                                    post(formbody).
                                    build();
                            // enqueue returns at once and the callbacks run on OkHttp's own
                            // thread, so the worker thread ends right after this call.
                            httpClient.newCall(request).enqueue(new Callback() {

                                @Override
                                public void onFailure(Request request, IOException e) {
                                    // Records a failed registration attempt (last argument false)
                                    // before showing code 4.
                                    SensorsUtils.getlogingInfo(RegisteByEmailActivity.this, "注册", "EMAIL", false);
                                    handler.sendEmptyMessage(4);
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    if (!response.isSuccessful()) {
                                        handler.sendEmptyMessage(4);
                                        // Throwing after the message stops this callback before
                                        // the body is read.
                                        throw new IOException("Unexpected code " + response);
                                    }
                                    String JSONstring = response.body().string();
                                    try {
                                        JSONObject resultJson = new JSONObject(JSONstring);
                                        android.util.Log.e(TAG, "结果:" + resultJson);
                                        // The "message" field decides the outcome; a value that
                                        // matches no case shows nothing.
                                        String result = resultJson.getString("message");
                                        switch (result) {
                                            case "OK":
                                                JSONObject jsonObject = resultJson.getJSONObject("result");
                                                // getString throws JSONException if "unique" is
                                                // missing, which skips all the caching and
                                                // navigation below.
                                                String unique = jsonObject.getString("unique");
                                                // These three cache entries store the logged-in user
                                                // id, the login type and the email address under
                                                // fixed keys.
                                                CacheUtils.putString(RegisteByEmailActivity.this, "LOGIN_USER",
                                                        unique);
                                                CacheUtils.putString(RegisteByEmailActivity.this, "LOGINTYPE",
                                                        "EMAIL");
                                                CacheUtils.putString(RegisteByEmailActivity.this, "EMAIL_NUMBER", userEmail);
                                                //跳转至登录完善信息页面
                                                Intent intent = new Intent(RegisteByEmailActivity.this, UserInfoActivity.class);
                                                // optString yields an empty string instead of
                                                // throwing when "uId" is absent, so the next screen
                                                // still opens.
                                                intent.putExtra("UID", jsonObject.optString("uId"));
                                                RegisteByEmailActivity.this.startActivity(intent);
                                                // Called with "default" and the new unique id after
                                                // the next screen has been started.
                                                SnailApplication.renameFile("default", unique);
                                                SensorsUtils.getLoginUserInfo(RegisteByEmailActivity.this);
                                                // Same event as on the failure path, with true to
                                                // mark success.
                                                SensorsUtils.getlogingInfo(RegisteByEmailActivity.this, "注册", "EMAIL", true);
                                                finish();
                                                break;
                                            case "invalid-email-format":
                                                handler.sendEmptyMessage(1);
                                                break;
                                            case "email-exists":
                                                handler.sendEmptyMessage(2);
                                                break;
                                            case "error-accesskey":
                                            case "expired-accesskey":
                                                if (SnailApplication.DEBUG)
                                                    com.brararen.idream.Myutils.Log.e("error-accesskey");
                                                CacheUtils.getString(RegisteByEmailActivity.this, "LOGIN_USER", "");
                                                //更新本地accessKeys;
                                                Httputil.getAcessKeyFormNet(RegisteByEmailActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                                // Runs RegisteByEmail again after asking Httputil
                                                // for fresh access keys with the current time and
                                                // device id; each further access-key reply repeats
                                                // this and starts a new worker thread.
                                                RegisteByEmail();
                                                break;

                                        }
                                    } catch (JSONException e) {
                                        // Malformed JSON or a missing required field ends here,
                                        // and the user sees no HUD message.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //密码不一致
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    //邮箱格式错误
                    handler.sendEmptyMessage(1);
                }
            }

        }).start();
    }


    @Override
    public void onBackPressed() {
        // The system back key ends the same way as the back arrow: it hides the keyboard, opens
        // LoginByEmailActivity and closes this screen.
        super.onBackPressed();
        hideKeyboare(et_input_email_registemail);
        Intent intent1 = new Intent(RegisteByEmailActivity.this, LoginByEmailActivity.class);
        startActivity(intent1);
        finish();
    }
}
