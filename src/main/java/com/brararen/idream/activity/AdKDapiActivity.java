/*
 * Shows a full-screen splash ad with a countdown, reports its impression and click tracking URLs,
 * and leaves for the main screen, a browser, a download or a deep-linked app. onCreate reads the
 * ad parameters from the launching Intent, parses the two tracker arrays and posts message 1,
 * which loads the image and pings each impression URL. onResume starts message 0, a one-second
 * countdown that opens MainActivity when it runs out. A touch on the image records the press and
 * release points and writes them into the URLs. It then either opens the deep link and pings the
 * click trackers through message 3, or resolves the target and hands it to message 2, which
 * navigates, pings and finishes. The skip button goes straight to MainActivity.
 */
package com.brararen.idream.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdKDapiActivity extends AppCompatActivity implements View.OnTouchListener {
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.textView)
    ImageView textView;
    @BindView(R.id.layout_passadvert)
    LinearLayout layoutPassadvert;
    @BindView(R.id.pass)
    TextView pass;
    /**
     * Loaded in onCreate and restarted on the countdown image at every tick.
     */
    private Animation animation;
    /**
     * Filled in onCreate from a WebView's default user agent; every tracker request sends it as
     * User-Agent.
     */
    String mUserAgent = "";
    /**
     * Ad target from the Intent extra. onTouch may rewrite it with the touch coordinates, and a
     * download_type 1 lookup may replace it with the returned dstlink.
     */
    String url = "";
    String deep_link = "";
    /**
     * The value 1 means url answers with JSON that holds the real link, not the destination
     * itself.
     */
    int download_type = 0;
    /**
     * Touch coordinates in the image view's own pixels, substituted into URL placeholders on
     * click.
     */
    int downX = 0;
    int downY = 0;
    int upX = 0;
    int upY = 0;
    /**
     * Null until onCreate parses it, and still null if that parse fails, so both click-reporting
     * cases check it first.
     */
    JSONArray clktrackers;
    JSONArray imptrackers;

    /**
     * Pairs an index with a drawable resource so a countdown value can be turned into an image by
     * position in values().
     */
    public enum draws {
        one(R.drawable.one), two(R.drawable.two), three(R.drawable.three), four(R.drawable.four), five(R.drawable.five), six(R.drawable.six), seven(R.drawable.seven), eight(R.drawable.eight), nine(R.drawable.nine), ten(R.drawable.ten);
        private int id;

        draws(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Countdown value, lowered before each display. Starting at 5, the ticks yield 4, 3, 2, 1 and
     * then 0, and the 0 tick leaves for MainActivity.
     */
    private int count = 5;
    /**
     * Created without a Looper argument, so messages run on the thread that builds the activity,
     * the UI thread. The network callbacks post here so navigation and view work stay on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Countdown tick: while the value is not negative it shows the matching image,
                // schedules the next tick a second later and replays the animation.
                case 0:
                    int i = getCount();
                    if (i >= 0) {
                        textView.setImageDrawable(getResources().getDrawable(AdvertActivity.draws.values()[i].getId()));
                        handler.sendEmptyMessageDelayed(0, 1000);
                        animation.reset();
                        textView.startAnimation(animation);
                    }
                    break;
                // Sent once from onCreate with the image URL in its Bundle. Glide shows the
                // transparent drawable while loading and again on error.
                case 1:
                    String iurl = msg.getData().getString("iurl");
                    //图片加载
                    Glide.with(AdKDapiActivity.this)
                            .load(iurl)
                            .placeholder(R.drawable.transparent_bg)
                            .fitCenter()
                            .error(R.drawable.transparent_bg)
                            .into(imgBg);

                    //展示上报
                    for (int j = 0; j < imptrackers.length(); j++) {
                        try {
                            final String impurl=imptrackers.getString(j);
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    // Each header is removed and then added, so the request
                                    // carries exactly one value for each of these three headers.
                                    Request request = new Request.Builder().url(impurl).get().removeHeader("X-protocol-ververver").removeHeader("Accept-Encoding").removeHeader("User-Agent").addHeader("X-protocol-ververver", "2.0").addHeader("Accept-Encoding", "gzip").addHeader("User-Agent", mUserAgent).build();
                                    // enqueue runs the request on OkHttp's own dispatcher;
                                    // failures are dropped and a success is only logged.
                                    okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {

                                        }

                                        @Override
                                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                            Log.d("广告服务器展示上报Ua：" + mUserAgent);
                                        }
                                    });

                                }
                            });
                            thread.start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Final navigation after a click, reached once url is settled.
                case 2:
                    // Clears every pending message, including the countdown, so getCount cannot
                    // also start MainActivity and finish during this navigation.
                    handler.removeCallbacksAndMessages(null);
                    // The check ignores case, so both ".apk" and ".APK" count as a package.
                    // MainActivity is started before the VIEW intent, so it lies underneath
                    // whatever handles the download.
                    if (url.toUpperCase().endsWith(".APK")){
                        startActivity(new Intent(AdKDapiActivity.this, MainActivity.class));//设置强制跳转页面
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(AdKDapiActivity.this, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("isShare", -1);
                        intent.putExtra("shareTatil", "");
                        intent.putExtra("shareContent", "");
                        intent.putExtra("oper_type", 1);
                        // The stored ADVICE_KAIPIN value is passed on, or "UNKNOW" when none was
                        // saved.
                        intent.putExtra("event", CacheUtils.getString(AdKDapiActivity.this, "ADVICE_KAIPIN", "UNKNOW"));
                        startActivity(intent);
                    }

                    if (clktrackers!=null){
                        for (int j = 0; j < clktrackers.length(); j++) {
                            try {
                                String impurl = clktrackers.getString(j);
                                //点击上报
                                if (impurl.contains("IT_CLK_PNT_DOWN_X")){
                                    impurl = impurl.replace("IT_CLK_PNT_DOWN_X",""+downX);
                                    impurl = impurl.replace("IT_CLK_PNT_DOWN_Y",""+downY);
                                    impurl = impurl.replace("IT_CLK_PNT_UP_X",""+upX);
                                    impurl = impurl.replace("IT_CLK_PNT_UP_Y",""+upY);
                                }
                                final String clickUrl = impurl;
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OkHttpClient okHttpClient = new OkHttpClient();
                                        Request request = new Request.Builder().url(clickUrl).get().removeHeader("X-protocol-ververver").removeHeader("Accept-Encoding").removeHeader("User-Agent").addHeader("X-protocol-ververver", "2.0").addHeader("Accept-Encoding", "gzip").addHeader("User-Agent", mUserAgent).build();
                                        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {

                                            }

                                            @Override
                                            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                                Log.d("API广告服务器点击上报ua："+mUserAgent);
                                            }
                                        });
                                    }
                                });
                                thread.start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Called only after every ping has been started; the requests go on without
                    // the activity.
                    finish();
                    break;
                // Click reporting after a deep link opened. Unlike case 2 it neither navigates nor
                // finishes, because leaving is done in onResume through istoMain when the user
                // comes back.
                case 3:
                    if (clktrackers!=null){
                        for (int j = 0; j < clktrackers.length(); j++) {
                            try {
                                String impurl = clktrackers.getString(j);
                                //点击上报
                                if (impurl.contains("IT_CLK_PNT_DOWN_X")){
                                    impurl = impurl.replace("IT_CLK_PNT_DOWN_X",""+downX);
                                    impurl = impurl.replace("IT_CLK_PNT_DOWN_Y",""+downY);
                                    impurl = impurl.replace("IT_CLK_PNT_UP_X",""+upX);
                                    impurl = impurl.replace("IT_CLK_PNT_UP_Y",""+upY);
                                }
                                final String clickUrl = impurl;

                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OkHttpClient okHttpClient = new OkHttpClient();
                                        Request request = new Request.Builder().url(clickUrl).get().removeHeader("X-protocol-ververver").removeHeader("Accept-Encoding").removeHeader("User-Agent").addHeader("X-protocol-ververver", "2.0").addHeader("Accept-Encoding", "gzip").addHeader("User-Agent", mUserAgent).build();
                                        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {

                                            }

                                            @Override
                                            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                                Log.d("API广告服务器点击上报ua："+mUserAgent);
                                            }
                                        });
                                    }
                                });
                                thread.start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    };

    private int getCount() {
        count--;
        // Reaching 0 starts MainActivity and finishes, but the value is still returned, so the
        // caller sees 0 as well.
        if (count == 0) {

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_kdapi);
        // Binds through the generated binder against the decor view, so every id in the content
        // layout is found.
        new AdKDapiActivity$$ViewBinder<AdKDapiActivity>().bind(this, getWindow().getDecorView());
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_text);
        // This WebView is created only to read the platform's default user agent string for the
        // tracker requests.
        WebView mWebView = new WebView(this);
        mUserAgent = mWebView.getSettings().getUserAgentString();

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        download_type = intent.getIntExtra("download_type", 0);
        deep_link = intent.getStringExtra("deep_link");
        //图片加载
        String iurl = intent.getStringExtra("iurl");
        //展示上报
        String simptrackers = intent.getStringExtra("imptrackers");
        //点击上报
        String sclktrackers = intent.getStringExtra("clktrackers");

        // If the impression array fails to parse, the click array is never parsed and stays null.
        try {
            imptrackers= new JSONArray(simptrackers);
            clktrackers= new JSONArray(sclktrackers);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        bundle.putString("iurl", iurl);
        Message message = new Message();
        message.setData(bundle);
        message.what = 1;
        // Posted instead of run directly, so the image load and impression pings happen after
        // onCreate returns, once the views are bound.
        handler.sendMessage(message);

        imgBg.setOnTouchListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown starts on every resume, not in onCreate.
        handler.sendEmptyMessage(0);
        // Set after a deep link is launched. Returning from that app therefore lands on
        // MainActivity, and the flag is cleared.
        if (istoMain) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            istoMain = false;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.pass)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pass:
                startActivity(new Intent(this, MainActivity.class));
                // Only countdown ticks are removed, so a pending tick cannot start MainActivity a
                // second time after the skip.
                handler.removeMessages(0);
                finish();
                break;
        }
    }

    boolean istoMain = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();

                //点击上报
                if (!TextUtils.isEmpty(url)){
                    // Once replaced, the marker is gone, so a second tap cannot overwrite the
                    // first tap's coordinates in url.
                    if (url.contains("IT_CLK_PNT_DOWN_X")){
                        url = url.replace("IT_CLK_PNT_DOWN_X",""+downX);
                        url = url.replace("IT_CLK_PNT_DOWN_Y",""+downY);
                        url = url.replace("IT_CLK_PNT_UP_X",""+upX);
                        url = url.replace("IT_CLK_PNT_UP_Y",""+upY);
                    }
                }
                // An empty deep_link means only url is used; an empty url as well makes the tap do
                // nothing.
                if (TextUtils.isEmpty(deep_link)) {
                    if (!TextUtils.isEmpty(url)) {
                        // For download_type 1 the real link comes from the JSON field
                        // data.dstlink. A network failure or a JSON error still sends message 2,
                        // which then opens the url as it stood.
                        if (download_type == 1) {
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    Request request = new Request.Builder().url(url).get().build();
                                    okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            handler.sendEmptyMessage(2);
                                        }

                                        @Override
                                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                            String string = response.body().string();
                                            Log.d("下载连接返回："+string);
                                            try {
                                                JSONObject jObject=new JSONObject(string);
                                                JSONObject data=jObject.getJSONObject("data");
                                                // Written on OkHttp's callback thread before message
                                                // 2 is posted, so the handler reads the new value.
                                                url=data.optString("dstlink");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            handler.sendEmptyMessage(2);
                                        }
                                    });
                                }
                            });
                            thread.start();
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                } else {
                    // Stops the countdown before leaving for the other app, so it cannot start
                    // MainActivity in the background.
                    handler.removeCallbacksAndMessages(null);
                    Intent deepIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deep_link));
                    // Opening a deep link with no matching app would throw, so such links fall
                    // back to the url path below.
                    if (deviceCanHandleIntent(this, deepIntent)) {
                        startActivity(deepIntent);
                        istoMain = true;
                        // Only the click trackers are pinged here; message 2 is not sent, so this
                        // activity stays open until the user returns.
                        handler.sendEmptyMessage(3);
                    } else {
                        if (!TextUtils.isEmpty(url)) {
                            if (download_type == 1) {
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OkHttpClient okHttpClient = new OkHttpClient();
                                        Request request = new Request.Builder().url(url).get().build();
                                        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                handler.sendEmptyMessage(2);
                                            }

                                            @Override
                                            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                                String string = response.body().string();
                                                Log.d("下载连接返回："+string);
                                                try {
                                                    JSONObject jObject=new JSONObject(string);
                                                    JSONObject data=jObject.getJSONObject("data");
                                                    url=data.optString("dstlink");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                handler.sendEmptyMessage(2);
                                            }
                                        });
                                    }
                                });
                                thread.start();
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }


    //检测接收app是否存在
    private boolean deviceCanHandleIntent(Context context, Intent intent) {
        // Asks the PackageManager for activities that can take the intent. An empty list, or a
        // NullPointerException during the query, gives false.
        try {
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> activities = manager.queryIntentActivities(intent, 0);
            return !activities.isEmpty();
        } catch (NullPointerException e) {
            return false;
        }
    }

}
