/*
 * Shows a join-group screen whose banner image and description come from a server request, with an
 * animation as the fallback. onCreate wires the views, and getNetData then starts a thread that
 * enqueues an OkHttp request. The callback parses the reply, downloads the image synchronously on
 * that same background thread, and stores the image, link, event and description in fields.
 * parseJson then signals the handler on the main thread: message 0 plays the animation, and
 * message 1 shows the banner and makes it open the link in WebViewActivity. Without a network, on
 * a failed request or on a JSON parse error, the animation is shown instead.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinQQActivity extends Activity implements View.OnClickListener {

    private ImageView ivBack, ivJoinSnail, ivBg; //返回按钮 加入蜗睡 蜗睡圈背后的图片
    private TextView tvCopyUrl, tvJoinQQ, tvDescription;
    private String TAG = "JoinQQActivity";
    /**
     * Written by the network thread in parseJson before message 1 is sent, then read by the
     * handler on the main thread; it may be null when decoding failed.
     */
    private Bitmap picFromNet;
    /**
     * Set in parseJson from the first entity; the local url inside getNetData's thread is a
     * different variable.
     */
    private String url,description;
    long startTime;
    /**
     * Starts empty and is replaced by the entity's event string, which is then forwarded along
     * with the banner link.
     */
    String event="";

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * messages sent from background threads are handled there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0 :
                    startAnimation();
                    break;
                // Message 1 is only sent after the fields used below were filled and the current
                // time fell inside the entity's window.
                case 1:
                    ivBg.setImageBitmap(picFromNet);
                    ivBg.setVisibility(View.VISIBLE);
                    tvDescription.setText(description);
                    ivBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A missing or empty link leaves the banner visible but inert.
                            if (url!=null&&!"".equals(url)){
                                Intent intent = new Intent(JoinQQActivity.this, WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("isShare",1);
                                intent.putExtra("oper_type",3);
                                intent.putExtra("event",event);
                                startActivity(intent);
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joinqq);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initView();
        initListener();
        getNetData(); //获取网上相关的内容
        startTime=System.currentTimeMillis();
    }


    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvCopyUrl = (TextView) findViewById(R.id.tv_copyurl);
        tvJoinQQ = (TextView) findViewById(R.id.tv_joinqq);
        ivJoinSnail = (ImageView) findViewById(R.id.iv_joinsnail);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        tvDescription = (TextView) findViewById(R.id.tv_description);
    }


    private void startAnimation() {
        ivJoinSnail.setBackgroundResource(R.drawable.animation_snail);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivJoinSnail.getBackground();
        animationDrawable.start();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvCopyUrl.setOnClickListener(this);
        tvJoinQQ.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copyurl:
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                // Copies a fixed text, not a URL, to the clipboard and confirms with a toast.
                String text = "蜗牛睡眠";
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(this, getResources().getString(R.string.record_share_copy), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_joinqq:
                // The boolean result of joinQQGroup is not used here.
                joinQQGroup("YOUR_QQ_GROUP_KEY");
                break;
        }
    }

    /****************
     * 发起添加群流程，调用后即可发起手Q客户端申请加群
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // Builds a custom-scheme URI that ends with the given key. startActivity throws when no
        // installed app handles that scheme; the exception is caught and reported as false.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
        }

        return false;
    }

        /*
        获取网络数据
     */

    public void getNetData() {
        boolean isNet = NetUtils.isNetworkConnected(this);
        // Without a network the request is skipped and the animation starts directly on the
        // calling thread.
        if (!isNet) {
            startAnimation();
        } else {
            // The request is built off the main thread, and enqueue hands the call to OkHttp's own
            // threads, so getPicCallBack also runs off the main thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> params = new HashMap<>();
                    // Sends the bucket name chosen by getType as type, next to a fixed device
                    // value.
                    params.put("type", getType()); //分辨率
                    params.put("device", "ANDROID");
                    try {
                        String url = Httputil.baseurl + "/snail/v1/window/qn/get" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                        OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                        Request request = new Request.Builder().url(url).get().build();
                        Call call = client.newCall(request);
                        call.enqueue(getPicCallBack);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    /*
        获取图片数据回调
     */


    com.squareup.okhttp.Callback getPicCallBack = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            // Posts to the main thread because the animation changes a view's background.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startAnimation();
                }
            });
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (SnailApplication.DEBUG) Log.e(TAG, "获取成功");
            // Reads the whole body as a string on the callback thread; parsing, and the image
            // download it triggers, happen on this same thread.
            String json = response.body().string();
            if (SnailApplication.DEBUG) Log.e(TAG, "返回的json是 " + json);
            parseJson(json);
        }
    };

    /*
        解析获取到的json
     */

    private void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing message throws JSONException and falls to the catch, which plays the
            // animation; a message other than no-task or OK sends no handler message at all.
            String resultJson = (String) jsonObject.get("message");
            if (SnailApplication.DEBUG) Log.e(TAG, "解析到的message是 " + resultJson);
            switch (resultJson) {
                case "no-task":
                    handler.sendEmptyMessage(0);
                    break;
                case "OK":
                    JSONObject resultInfo = (JSONObject) jsonObject.get("result");
                    JSONArray entities = resultInfo.getJSONArray("entities");
                    // An empty entities array throws JSONException, which is caught below, and the
                    // animation is shown.
                    JSONObject jsonObject1 = entities.getJSONObject(0);
                    // optString and optLong return empty text and 0 for absent keys instead of
                    // throwing.
                    String image = jsonObject1.optString("image");
                    url = jsonObject1.optString("url");
                    event = jsonObject1.optString("event");
                    Long start = jsonObject1.optLong("start");
                    Long end = jsonObject1.optLong("end");
                    description = jsonObject1.optString("description");
                    if (SnailApplication.DEBUG) Log.e(TAG, "获取到的图片地址是 " + image);
                    // Blocking download, which stays off the main thread because parseJson runs in
                    // the OkHttp callback.
                    picFromNet = getPicFromNet(image);
                    long currentTimeMillis = System.currentTimeMillis();
                    // The banner shows only while start <= now <= end, in milliseconds. With no
                    // end key, end is 0 and the check fails, so the animation is shown; with start
                    // 0 and an end in the future, the banner shows.
                    if (currentTimeMillis <=end&&currentTimeMillis>=start){
                        handler.sendEmptyMessage(1);
                    }else {
                        handler.sendEmptyMessage(0);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        }
    }

    /*
        根据分辨率选择文件夹
     */

    private String getType() {
        // The width-to-height ratio is turned into text and matched exactly, so only 0.75, 0.5625
        // and 0.6 map to a bucket, and every other ratio keeps xhdpi. As floating-point values,
        // 1080 by 1920 gives 0.5625 and selects hdpi.
        String scale = SnailApplication.screenWidth / SnailApplication.screenHeight + "";
        String type = "xhdpi"; //分辨率
        switch (scale) {
            case "0.75":
                type = "xxhdpi";
                break;
            case "0.5625":
                type = "hdpi";
                break;
            // The 0.6 case yields the same value as the default.
            case "0.6":
                type = "xhdpi";
                break;
        }
        return type;
    }

    private Bitmap getPicFromNet(String url) {
        // Uses a plain new client, not the one from Httputil that serves the main request.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Response response = null;
        InputStream is = null;
        Bitmap bm = null;
        try {
            // execute blocks until the response arrives. decodeStream returns null for data it
            // cannot decode, and an IOException also leaves the result null.
            response = client.newCall(request).execute();
            is = response.body().byteStream();
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the body releases the connection even if decoding failed; the stream from
            // byteStream belongs to this body, so it is not closed separately.
            if (response != null) {
                try {
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
