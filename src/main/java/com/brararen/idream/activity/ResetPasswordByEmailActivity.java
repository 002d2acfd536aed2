/*
 * Drives a password reset by email in three server steps: request a code for an email, check the
 * typed code when its field loses focus, then post a new password. Each step posts a form to a
 * path under Httputil.baseurl from a new background thread, reads the "message" field of the JSON
 * reply and turns it into a small integer code for the handler. The handler runs on the thread
 * that built the activity and shows the matching string in the shared HUD. It starts the resend
 * timer only after the server accepts a code request, and finishes the screen only after a
 * successful reset.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.RemindTimeUtils;
import com.brararen.idream.Myutils.ServerUtil;
import com.brararen.idream.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the back icon, the get-code button, the confirm button and the outer
 * layout; the code field's focus listener is registered separately in setlistener.
 */
public class ResetPasswordByEmailActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back_resetpass;
    private EditText edit_setemail;
    private EditText edit_set_securitycode;
    private Button bt_get_securitycode;
    private EditText edit_setpassword;
    private EditText edit_confirmpassword;
    private Button bt_confirm;
    /**
     * Set in onCreate and used by hideKeyboare, so a click that reaches hideKeyboare before
     * onCreate has run would fail on a null reference.
     */
    InputMethodManager imm;
    /**
     * Shared HUD for every status message; it is created in onCreate after the listeners are set,
     * which is fine because callbacks only fire once the screen is shown.
     */
    SVProgressHUD svProgressHUD;
    /**
     * Written by onClick on every click and read later by the reset worker thread when it hashes
     * the password.
     */
    String password;
    String confirmpw;
    private LinearLayout llFindpassEmail;
    /**
     * Tied to the get-code button in onCreate; start() is called only on message 5 and cancel() in
     * onDestroy.
     */
    RemindTimeUtils times;

    /**
     * Built during field initialisation with the no-argument constructor, so it binds to the
     * creating thread's looper and handleMessage runs there; worker threads only send message
     * codes to it and never touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 4 and 8 have no case, and any unknown code is ignored without feedback.
            switch (msg.what) {
                case 0:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.yanzhengma_true));
                    break;
                // Codes 1 and 3 show the same text, so "captcha-not-validated" and
                // "invalid-captcha" look identical to the user.
                case 1:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.yanzhengma_errer));
                    break;
                case 2:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.get_yanzhengma_agin));
                    break;
                case 3:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.yanzhengma_errer));
                    break;
                // Only a server "OK" to the code request gets here, so the timer on the get-code
                // button starts after a successful send and not on the click itself.
                case 5:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.send_yanzhengma));
                    times.start();
                    break;
                case 6:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.email_errer));
                    break;
                case 7:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.email_no_user));
                    break;
                // After a successful reset the screen closes right after the HUD is asked to show;
                // there is no delay before finish().
                case 9:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.passwore_reset_success));
                    finish();
                    break;
                // Sent by any of the three workers when the HTTP call throws IOException.
                case 10:
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                    break;
            }
        }
    };

    /**
     * Views are bound before listeners are set, because setlistener dereferences the fields that
     * bindViews fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpass_byemail);
        bindViews();
        setlistener();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        svProgressHUD = new SVProgressHUD(this);
        // Passes 60000 and 1000 along with the button the timer is tied to.
        times = new RemindTimeUtils(this, 60000, 1000, bt_get_securitycode);
    }

    /**
     * Each cast assumes the layout declares these ids with matching widget types; a missing id
     * leaves the field null and setlistener would then fail.
     */
    private void bindViews() {
        iv_back_resetpass = (ImageView) findViewById(R.id.iv_back_resetpass);
        edit_setemail = (EditText) findViewById(R.id.edit_setemail);
        edit_set_securitycode = (EditText) findViewById(R.id.edit_set_securitycode);
        bt_get_securitycode = (Button) findViewById(R.id.bt_get_securitycode);
        edit_setpassword = (EditText) findViewById(R.id.edit_setpassword);
        edit_confirmpassword = (EditText) findViewById(R.id.edit_confirmpassword);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        llFindpassEmail = (LinearLayout) findViewById(R.id.ll_findpass_email);
    }

    /**
     * The outer LinearLayout gets a click listener so that tapping empty space hides the keyboard.
     */
    private void setlistener() {
        iv_back_resetpass.setOnClickListener(this);
        bt_get_securitycode.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        llFindpassEmail.setOnClickListener(this);


        //失去焦点验证验证码
        edit_set_securitycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Fires on both gaining and losing focus; only the loss of focus (b false) triggers
            // validation.
            @Override
            public void onFocusChange(View view, boolean b) {
                // The email is read at the moment focus changes, so the code is checked against
                // whatever the email field holds then, even if it was never used to request a
                // code.
                final String email = edit_setemail.getText().toString();
                if (!b) {
                    final String validationcode = edit_set_securitycode.getText().toString();
                    // An empty code skips the network call and shows a prompt; a code of only
                    // spaces is not empty and is sent as typed.
                    if (!validationcode.equals("")) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A new client and thread are created for each focus loss, so
                                // moving focus in and out repeatedly sends repeated validation
                                // requests.
                                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(ResetPasswordByEmailActivity.this);

                                String url = Httputil.baseurl + "/snail/v1/user/captcha/validate";
                                Map<String, Object> keyMap = new HashMap<>();
                                keyMap.put("captcha", validationcode);
                                keyMap.put("username", email);

                                try {
                                    RequestBody formbody = Httputil.getRequestBody(ResetPasswordByEmailActivity.this, keyMap);
                                    Request request = new Request.Builder().url(url).post(formbody).build();
                                    // execute() blocks, which is why the request runs on this
                                    // worker thread rather than the UI thread.
                                    Response response = httpClient.newCall(request).execute();
                                    if (response.isSuccessful()) {
                                        String JSONstring = response.body().string();
                                        try {
                                            JSONObject jsonObject = new JSONObject(JSONstring);
                                            // getString throws JSONException when "message" is
                                            // absent; that case is only printed, and the user sees
                                            // nothing.
                                            String result = jsonObject.getString("message");
                                            Log.e("TAG", "结果是:" + result);
                                            // A message string other than these four sends no
                                            // code, so the user gets no feedback for it.
                                            switch (result) {
                                                case "OK":
                                                    handler.sendEmptyMessage(0);
                                                    break;
                                                case "captcha-not-validated":
                                                    handler.sendEmptyMessage(1);
                                                    break;
                                                case "expired-captcha":
                                                    handler.sendEmptyMessage(2);
                                                    break;
                                                case "invalid-captcha":
                                                    handler.sendEmptyMessage(3);
                                                    break;
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A non-2xx reply has its body closed and sends no handler
                                        // message, so HTTP errors show no feedback.
                                        response.body().close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(10);
                                }
                            }
                        });
                        thread.start();
                    } else {
                        // Runs on the UI thread inside the focus callback, so the HUD can be used
                        // directly.
                        svProgressHUD.showInfoWithStatus(getResources().getString(R.string.place_put_yanzhengma));
                    }

                }
            }
        });
    }

    /**
     * The field values are read once per click, before the switch, whatever view was clicked.
     */
    @Override
    public void onClick(View v) {
        final String email = edit_setemail.getText().toString();
        edit_set_securitycode.getText().toString();
        // password and confirmpw are stored in fields, not locals, because the reset worker reads
        // password from its own thread.
        password = edit_setpassword.getText().toString();
        confirmpw = edit_confirmpassword.getText().toString();
        switch (v.getId()) {
            case R.id.bt_get_securitycode://获取验证码按钮
                // An empty email shows a prompt; no format check happens here, the server reports
                // a bad format as "invalid-email-format".
                if (!email.equals("")) {
                    // Only the get-code path checks connectivity first; validation and reset go
                    // straight to the network and report failure through code 10.
                    if (NetUtils.isNetworkConnected(ResetPasswordByEmailActivity.this)) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(ResetPasswordByEmailActivity.this);

                                // Sends loginType EMAIL with the username, telling the server to
                                // deliver the code by email.
                                String url = Httputil.baseurl + "/snail/v1/user/password/retrieve";
                                Map<String, Object> keyMap = new HashMap<>();
                                keyMap.put("loginType", "EMAIL");
                                keyMap.put("username", email);

                                try {
                                    RequestBody formbody = Httputil.getRequestBody(ResetPasswordByEmailActivity.this, keyMap);
                                    Request request = new Request.Builder().url(url).post(formbody).build();
                                    Response response = httpClient.newCall(request).execute();
                                    // Only the "OK" branch starts the resend timer through code 5;
                                    // the other known replies map to codes 6 and 7.
                                    if (response.isSuccessful()) {
                                        String JSONstring = response.body().string();
                                        try {
                                            JSONObject jsonObject = new JSONObject(JSONstring);
                                            String result = jsonObject.getString("message");
                                            Log.e("TAG", "邮箱的结果是:" + result);
                                            switch (result) {
                                                case "OK":
                                                    handler.sendEmptyMessage(5);
                                                    break;
                                                case "invalid-email-format"://邮箱错误
                                                    handler.sendEmptyMessage(6);
                                                    break;
                                                case "user-not-exists"://该用户没注册
                                                    handler.sendEmptyMessage(7);
                                                    break;
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        response.body().close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(10);
                                }
                            }
                        });
                        thread.start();
                    } else {
                        // This local HUD hides the field of the same name, so the no-network
                        // message uses a separate HUD instance.
                        SVProgressHUD svProgressHUD = new SVProgressHUD(this);
                        svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                    }
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.place_put_email));
                }
                break;
            // Tapping the outer layout uses the email field's window token to hide the keyboard;
            // any attached view in the window would do.
            case R.id.ll_findpass_email:
                hideKeyboare(edit_setemail);
                break;
            case R.id.iv_back_resetpass:
                finish();
                break;
            // The keyboard is hidden before the checks, so it goes away even when validation
            // fails.
            case R.id.bt_confirm:
                hideKeyboare(edit_setemail);
                // Both fields must be non-empty and exactly equal; equality is checked on the raw
                // text, before trimming.
                if (!password.equals("") && !confirmpw.equals("")) {
                    if (password.equals(confirmpw)) {
                        //确定按钮
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The password is trimmed, hashed with ServerUtil.md5 and
                                // upper-cased before sending, so typing "pw1 " and "pw1" sends the
                                // same value.
                                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(ResetPasswordByEmailActivity.this);
                                //需md5加密密码
                                String ps = ServerUtil.md5(password.trim());

                                // Only the hashed password and the email are posted; the code is
                                // not sent, so the server's captcha replies depend on an earlier
                                // validation for this username.
                                String url = Httputil.baseurl + "/snail/v1/user/password/reset";
                                Map<String, Object> keyMap = new HashMap<>();
                                keyMap.put("password", ps.toUpperCase());
                                keyMap.put("username", email);

                                try {
                                    RequestBody formbody = Httputil.getRequestBody(ResetPasswordByEmailActivity.this, keyMap);
                                    Request request = new Request.Builder().url(url).post(formbody).build();
                                    Response response = httpClient.newCall(request).execute();
                                    if (response.isSuccessful()) {
                                        String JSONstring = response.body().string();
                                        try {
                                            JSONObject jsonObject = new JSONObject(JSONstring);
                                            String result = jsonObject.getString("message");
                                            Log.e("TAG", "密码的结果是:" + result);
                                            // "OK" closes the screen through code 9, and the two
                                            // captcha replies reuse the validation messages 1 and
                                            // 2.
                                            switch (result) {
                                                case "OK":
                                                    handler.sendEmptyMessage(9);
                                                    break;
                                                case "captcha-not-validated":
                                                    handler.sendEmptyMessage(1);
                                                    break;
                                                case "expired-captcha":
                                                    handler.sendEmptyMessage(2);
                                                    break;
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        response.body().close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(10);
                                }
                            }
                        });
                        thread.start();
                    } else {
                        svProgressHUD.showInfoWithStatus(getResources().getString(R.string.pass_no));
                    }
                } else {
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.place_put_mima));
                }
                break;

        }
    }

    /**
     * Hides the soft keyboard for the window holding the given view; flag 0 applies no extra hide
     * conditions.
     */
    public void hideKeyboare(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Cancels the resend timer so it stops when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        times.cancel();
    }

}
