/*
 * Shows a possible friend's name, avatar and VIP badge, taken from Intent extras, and sends a
 * friend request in two stages. First a REST call records the request with the current user's id,
 * the friend's id and the typed note. When that reply's message is "OK", the Handler sends the
 * same note over the MobileIMSDK UDP channel to the "UID" extra. A progress HUD opened on click
 * covers both stages and is closed by whichever stage ends the flow. onCreate logs in to the
 * instant-messaging server before any send can happen.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.HeadImage;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import net.openmob.mobileimsdk.android.core.LocalUDPDataSender;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendCheckActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_bianji;
    private HeadImage iv_user_icon;
    private ImageView iv_user_head_member;
    private TextView tv_user_name;
    private EditText et_xinxi;
    private String avatar;
    private String name;
    /**
     * Used as "fUser" in the REST request, while uid is the target of the UDP message; the two
     * come from different extras.
     */
    private String friendId;
    /**
     * Only the value 1 shows the member badge; a missing extra defaults to 0 and hides it.
     */
    private int is_vip;
    private String uid;
    SVProgressHUD svProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_check);
        avatar = getIntent().getStringExtra("AVATAR");   //个人头像
        name = getIntent().getStringExtra("USERNAME");     //昵称
        friendId = getIntent().getStringExtra("FRIENDID");  //用户id
        uid = getIntent().getStringExtra("UID");

        is_vip = getIntent().getIntExtra("IS_VIP",0);
        svProgressHUD = new SVProgressHUD(this);
        bindViews();
        setListener();
        setdata();
        //登录即时通讯服务器
        SnailApplication.doLoginImpl();

    }

    private void setdata() {

        tv_user_name.setText(name);
        // An empty or null avatar shows the default head image, and Glide falls back to the same
        // image if loading fails.
        if (!StringUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).error(R.drawable.head).into(iv_user_icon);
        } else {
            iv_user_icon.setImageResource(R.drawable.head);
        }
        if (is_vip == 1) {
            iv_user_head_member.setVisibility(View.VISIBLE);

        } else {
            iv_user_head_member.setVisibility(View.GONE);
        }
    }

    private void setListener() { //添加监听
        iv_back.setOnClickListener(this);
        tv_bianji.setOnClickListener(this);
    }

    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        iv_user_icon = (HeadImage) findViewById(R.id.iv_user_icon);
        iv_user_head_member = (ImageView) findViewById(R.id.iv_user_head_member);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        et_xinxi = (EditText) findViewById(R.id.et_xinxi);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bianji:
                addFriend();
                // This HUD is dismissed in doSendMessage, or when the REST call fails. If the REST
                // call returns a message other than "OK", it stays up until the user cancels it.
                svProgressHUD.showWithStatus("请求发送中", SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
                break;

        }

    }
    /**
     * Runs on the main thread. Code 1 starts the UDP stage and code 2 ends the flow with a failure
     * toast.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    doSendMessage();
                    break;
                case 2:
                    svProgressHUD.dismiss();
                    Toast.makeText(FriendCheckActivity.this.getApplicationContext(), "请求发送失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private void addFriend() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // "default" is the fallback returned when no user is cached; it is turned into an
                // empty string so the server never gets that literal as a user id.
                String userId = CacheUtils.getString(FriendCheckActivity.this, "LOGIN_USER",  "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String url = Httputil.baseurl1 + "/snail-sns/friends/apply/create";
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(userId)) {
                    userId = "";
                }
                map.put("user", userId);
                map.put("fUser", friendId);
                // The note is read on the background thread at request time; doSendMessage reads
                // the field again later, so an edit made between the two stages changes the IM
                // text but not the REST note.
                map.put("extraStr", et_xinxi.getText().toString());
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The HTTP status is not checked. An error body that is not JSON is
                            // caught below, and a failure message is posted.
                            String Jsonresult = response.body().string();
                            try {
                                String message = new JSONObject(Jsonresult).getString("message");
                                if ("OK".equals(message)) {  //好友申请已提交
                                    handler.sendEmptyMessage(1);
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
            }
        }).start();
    }

    /**
     * Called only from the Handler after the REST step succeeded. The note and the target uid are
     * trimmed, then sent through an async task whose onPostExecute runs on the main thread. Code 0
     * closes the HUD, confirms and finishes the screen; any other code closes the HUD, shows a
     * failure toast and logs the code.
     */
    private void doSendMessage() {

        try {
            // 要发送的数据
            String msg = et_xinxi.getText().toString().trim();
            String friendId = uid.trim();

            // 发送方式的相关设定
            new LocalUDPDataSender.SendCommonDataAsync(SnailApplication.getContext(),msg,friendId,3) {
                @Override
                protected void onPostExecute(Integer code)
                {
                    if(code == 0)
                    {
                        svProgressHUD.dismiss();
                        Toast.makeText(FriendCheckActivity.this.getApplicationContext(), R.string.sent_successfully, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else
                    {
                        svProgressHUD.dismiss();
                        Toast.makeText(FriendCheckActivity.this.getApplicationContext(), "请求发送失败", Toast.LENGTH_SHORT).show();
                        Log.d("数据发送失败。错误码是：" + code + "！");
                    }
                }
            }.execute();
        }
        catch (RuntimeException e){
            e.printStackTrace();
            svProgressHUD.dismiss();
            Toast.makeText(FriendCheckActivity.this.getApplicationContext(), "请求发送失败", Toast.LENGTH_SHORT).show();
            Log.d("数据发送失败" + e.getMessage());
        }

    }
}
