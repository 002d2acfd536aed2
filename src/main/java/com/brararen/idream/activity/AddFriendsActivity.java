/*
 * Lets the user find a friend three ways: a typed keyword sent to the server, a scanned QR code
 * carrying a JSON UID, or the phone contacts screen. Search runs off the UI thread through OkHttp,
 * and its callback reaches the UI only through the handler field. Handler message 1 opens the
 * friend's info screen with the keyword. Message 2 offers an SMS invite dialog when the typed text
 * is a valid phone number, and otherwise shows a toast. The scan path uses request code 0xd4 in
 * both onClick and onActivityResult, so the two values must stay in step.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TelNumberUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendsActivity extends Activity implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivSerach;
    /**
     * Holds the keyword, and is read again later by the handler, the invite dialog and the SMS
     * intent, so each of them uses whatever text is in the box at that moment.
     */
    private EditText searchview;
    private RelativeLayout saoyisao;
    private RelativeLayout addPhone;//手机联系人添加好友

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        // Sets up the scanner library's display metrics before CaptureActivity can be launched
        // from the scan row.
        ZXingLibrary.initDisplayOpinion(this);
        // Views must be found before setListener runs, since it dereferences each of them.
        findViews();
        setListener();
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        searchview = (EditText) findViewById(R.id.searchview);
        ivSerach = (ImageView) findViewById(R.id.iv_serach);
        saoyisao = (RelativeLayout) findViewById(R.id.saoyisao);
        addPhone = (RelativeLayout) findViewById(R.id.add_phone);

    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        ivSerach.setOnClickListener(this);
        saoyisao.setOnClickListener(this);
        addPhone.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // All four clickable views share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_serach://点放大镜搜索好友
                String key = searchview.getText().toString();
                // Empty input stops here with a toast, so no request is sent and no analytics
                // event is recorded.
                if (!StringUtils.isEmpty(key)) {
                    getFriendInfo(key);
                    SensorsUtils.AddFriends(this, "search");
                } else {//没输入东西
                    Toast.makeText(this, "咋没输入东西涅，想上天啊...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.saoyisao://扫一扫
                Intent intent = new Intent(this, CaptureActivity.class);
                // 0xd4 is the request code that onActivityResult matches to recognise the
                // scanner's reply.
                startActivityForResult(intent, 0xd4);
                SensorsUtils.AddFriends(this, "RichScan");
                break;
            case R.id.add_phone://手机联系人添加好友
                Intent intentPhone = new Intent(this, PhoneNumberBookActivity.class);
                startActivity(intentPhone);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (requestCode == 0xd4 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // result_type 1 means a code was decoded, and its string must be a JSON object:
                // {"UID":"42"} opens the info screen with KEY "42". optString does not throw when
                // UID is absent, so a non-JSON string is the only case that reaches the catch.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    try {
                        JSONObject object = new JSONObject(result);
                        String userid = object.optString("UID");
                        Intent intent = new Intent(this, MyFriendInfoActivity.class);
                        intent.putExtra("KEY", userid);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddFriendsActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(AddFriendsActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Builds the request on a new thread, and OkHttp delivers the reply on its own thread. The
     * result reaches the UI only as handler message 1 (found) or 2 (not found). A network failure
     * shows a toast; an unparseable body posts nothing, so the screen does not change.
     */
    public void getFriendInfo(final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {


                // "default" is the fallback when no user is stored; it is mapped to an empty user
                // parameter below rather than sent as is.
                final String userId = CacheUtils.getString(AddFriendsActivity.this, "LOGIN_USER", "default");
                OkHttpClient OkHttpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                Request request = null;
                //创建一个Request
                HashMap<String, Object> map = new HashMap<>();
                if ("default".equals(userId)) {
                    map.put("user", "");
                } else {
                    map.put("user", userId);
                }
                map.put("keywords", key);
                String url = null;
                try {
                    // getRequestParams turns the map into the query string and may throw
                    // UnsupportedEncodingException, in which case no call is made and the UI gets
                    // no message.
                    url = Httputil.baseurl1 + "/snail-sns/friends/queryUser" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    request = new Request.Builder().url(url).get().build();
                    //new call
                    Call call = OkHttpClient.newCall(request);
                    // enqueue returns at once and the callbacks run on OkHttp's worker thread, so
                    // all UI work goes through the handler.
                    call.enqueue(new Callback() {

                        @Override
                        public void onFailure(Request failedRequest, IOException exception) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddFriendsActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body can be read only once, so it is kept in a string before
                            // parsing.
                            String Jsonresult = response.body().string();

                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // getString throws if "message" is absent, which lands in the
                                // catch and posts nothing.
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    // The original keyword, not any server data, travels as
                                    // msg.obj to the info screen.
                                    handler.obtainMessage(1, key).sendToTarget();
                                } else {
                                    handler.sendEmptyMessage(2);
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
        }).start();
    }

    /**
     * Created as a field while the activity is built on the UI thread, so its messages and posted
     * runnables run there even when sent from OkHttp's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(AddFriendsActivity.this, MyFriendInfoActivity.class);
                    // Uses the key that was passed to getFriendInfo, carried in the message.
                    intent.putExtra("KEY", (String) msg.obj);
                    startActivity(intent);
                    break;
                case 2:
                    // A not-found result becomes an invite only when the box holds a valid phone
                    // number; any other keyword just gets a toast.
                    if (TelNumberUtils.isValidPhoneNumber(searchview.getText().toString())) {
                        showYaoqingtanchuan();
                    } else {
                        Toast.makeText(AddFriendsActivity.this, "暂无该好友", Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    //邀请弹窗
    private void showYaoqingtanchuan() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_please_people, null);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before setContentView because AlertDialog installs its own content
        // when it is first shown, which would otherwise replace the custom layout.
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Sizing the content to the display's width and height makes the dialog layout cover the
        // whole screen; tapping the outer point view dismisses it.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

        dialog.setContentView(view, params);
        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        TextView bt_memeda = (TextView) view.findViewById(R.id.bt_faduanxin);
        TextView yonghu_name = (TextView) view.findViewById(R.id.yonghu_name);
        yonghu_name.setText(searchview.getText().toString());
        bt_memeda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final String smsText = "我开始使用蜗牛睡眠了，不仅能检测睡眠，记录梦话鼾声，还有早起计划瓜分奖金喔～果断加入我吧～>>>" + "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
                // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to the typed number,
                // with the invite text prefilled through the sms_body extra.
                Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:" + searchview.getText().toString()));
                intent.putExtra("sms_body", smsText);
                startActivity(intent);
            }
        });
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
