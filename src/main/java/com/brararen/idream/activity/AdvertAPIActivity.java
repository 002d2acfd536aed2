/*
 * Shows an API-served splash ad with a five-step countdown and hands off to MainActivity. onCreate
 * reads the ad image URL, the landing URL and JSON arrays of impression and click tracker URLs
 * from the launching intent. It then posts message 1, which loads the image, fires each impression
 * tracker and records a SHOW statistic. From onResume, message 0 drives a one-second countdown
 * that swaps digit images and opens the main screen once the count reaches zero. Tapping the ad
 * opens the landing URL, fires the click trackers and records a CLICK. Tapping skip records a SKIP
 * and goes straight to the main screen. Both taps cancel pending handler messages so the countdown
 * cannot navigate a second time.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class AdvertAPIActivity extends AppCompatActivity {

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.textView)
    ImageView textView;
    @BindView(R.id.pass)
    TextView pass;
    @BindView(R.id.layout_passadvert)
    LinearLayout layoutPassadvert;


    private Animation animation;

    /**
     * This is filled with the default WebView user agent in onCreate and sent on every tracker
     * request.
     */
    String mUserAgent = "";
    /**
     * Both tracker arrays stay null if their intent extra fails to parse. Every loop over them
     * checks for null first.
     */
    JSONArray imptrackers;
    JSONArray clktrackers;
    /**
     * This holds the landing URL from the intent extra. When it is null or empty, a tap on the ad
     * does nothing.
     */
    String url = "";

    /**
     * Starts at 5 and is decremented once per tick. Ticks show images for the values 4, 3, 2, 1
     * and 0, and the main screen opens on the tick that reaches 0.
     */
    private int count = 5;

    /**
     * Decrements first and then checks for zero. For example, with count 1 this call makes it 0,
     * starts MainActivity, finishes, logs a COUNTDOWN event and returns 0. Later calls return
     * negative values.
     */
    private int getCount() {
        count--;
        if (count == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            //友盟统计自动跳转到首页的数量
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "COUNTDOWN");
            MobclickAgent.onEvent(AdvertAPIActivity.this, "starAdvert", map);
        }
        return count;
    }

    /**
     * This handler is created on the main thread, so both message kinds run on the UI thread,
     * which lets them touch the views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // While i is 0 or more, the digit shown is the draws constant at ordinal i and
                    // the tick re-posts itself one second later. Once getCount returns -1, no
                    // further tick is scheduled.
                    int i = getCount();
                    if (i >= 0) {
                        textView.setImageDrawable(getResources().getDrawable(AdvertActivity.draws.values()[i].getId()));
                        handler.sendEmptyMessageDelayed(0, 1000);
                        // The animation is reset before it is restarted, so each digit plays it
                        // again from the beginning.
                        animation.reset();//复原
                        textView.startAnimation(animation);

                    }
                    break;
                case 1:
                    Bundle data = msg.getData();
                    String iurl = data.getString("iurl");
                    // The transparent drawable is used as both placeholder and error image, so a
                    // missing or failed URL leaves the background empty rather than broken.
                    Glide.with(AdvertAPIActivity.this).load(iurl).placeholder(R.drawable.transparent_bg).fitCenter().error(R.drawable.transparent_bg).into(imgBg);
                    //异步展示曝光
                    for(int j = 0; imptrackers != null && j < imptrackers.length(); j ++) {
                        // Each impression URL gets its own thread and its own OkHttpClient. The
                        // request is enqueued asynchronously and only its response body is logged,
                        // while failures are ignored.
                        try {
                            final String impurl = imptrackers.getString(j);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The default OkHttp user agent is replaced with the
                                    // WebView's, so tracker servers see a browser-like agent.
                                    OkHttpClient okHttpClient = new OkHttpClient();
                                    Request request = new Request.Builder()
                                            .url(impurl)
                                            .get()
                                            .removeHeader("User-Agent")
                                            .addHeader("User-Agent", mUserAgent)
                                            .build();
                                    Call call = okHttpClient.newCall(request);
                                    call.enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(final Call call, IOException e) {
                                        }

                                        @Override
                                        public void onResponse(Call call, final Response response) throws IOException {
                                            Log.d("广告服务器返回值：" + response.body().string());
                                        }
                                    });
                                }
                            }).start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    //展示的统计
                    StatisticsUtils.RequestAPI(AdvertAPIActivity.this,"SHOW");
                    // The SHOW statistic is sent right after the image load and tracker requests
                    // are started. It does not wait for any of them to finish.
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_api);
        // This binds views through the generated-style binder directly, and the unbinder it
        // returns is not kept.
        new AdvertAPIActivity$$ViewBinder<AdvertAPIActivity>().bind(this, getWindow().getDecorView());
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_text);
        // A WebView is built here only to read its default user agent string.
        WebView mWebView = new WebView(this);
        mUserAgent = mWebView.getSettings().getUserAgentString();

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String iurl = intent.getStringExtra("iurl");
        String simptrackers = intent.getStringExtra("imptrackers");
        String sclktrackers = intent.getStringExtra("clktrackers");
        // clktrackers is parsed only if imptrackers parsed without error. A bad impression extra
        // therefore leaves both arrays null.
        try {
            imptrackers = new JSONArray(simptrackers);
            clktrackers = new JSONArray(sclktrackers);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //发送数据进行广告显示
        Bundle bundle = new Bundle();
        // The image URL travels in a Bundle on message 1. It is queued before onResume can post
        // the first tick, so the ad image is requested before the countdown starts.
        bundle.putString("iurl", iurl);
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = 1;
        handler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume posts a tick only when none is pending, and each tick re-posts itself one second later.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * This override adds nothing and just defers to the activity's finish.
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing every callback and message with a null token stops ticks from running, or
        // reaching getCount's navigation, after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.img_bg, R.id.pass})
    public void onViewClicked(View view) {
        // Clicks from img_bg and pass arrive here both through the binder's debouncing listeners
        // and through the @OnClick annotation.
        switch (view.getId()) {
            case R.id.img_bg://点击广告页面
                if (!TextUtils.isEmpty(url)) {
                    // Pending ticks are dropped first, so the countdown cannot also open
                    // MainActivity while the ad target is opening.
                    handler.removeCallbacksAndMessages(null);

                    //判断url结尾是否为.APK，如果是下载链接，如果不是进网页
                    if (url.toUpperCase().endsWith(".APK")) {
                        // The check upper-cases the URL, so ".apk" and ".Apk" also count as a
                        // download. In that case MainActivity is started first and the ACTION_VIEW
                        // intent lands on top of it.
                        Intent intentt = new Intent(this, MainActivity.class);
                        startActivity(intentt);
                        Intent uriIntent = new Intent();
                        uriIntent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);// 下载路径
                        uriIntent.setData(uri);
                        startActivity(uriIntent);

                    } else {
                        // Other URLs open in WebViewActivity. The event extra is the cached
                        // ADVICE_KAIPIN value, or "UNKNOW" when nothing is cached.
                        Intent intent1 = new Intent(AdvertAPIActivity.this, WebViewActivity.class);
                        intent1.putExtra("url", url);
                        intent1.putExtra("isShare", -1);
                        intent1.putExtra("shareTatil", "");
                        intent1.putExtra("shareContent", "");
                        intent1.putExtra("oper_type", 1);
                        intent1.putExtra("event",CacheUtils.getString(this,"ADVICE_KAIPIN","UNKNOW"));
                        startActivity(intent1);
                    }
                    // Click trackers are fired the same way as impressions: one thread per URL, an
                    // asynchronous GET with the WebView user agent, and failures ignored.
                    if(clktrackers != null) {
                        for(int j = 0; j < clktrackers.length(); j ++) {
                            try {
                                final String impurl = clktrackers.getString(j);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OkHttpClient okHttpClient = new OkHttpClient();
                                        Request request = new Request.Builder()
                                                .url(impurl)
                                                .get()
                                                .removeHeader("User-Agent")
                                                .addHeader("User-Agent", mUserAgent)
                                                .build();
                                        Call call = okHttpClient.newCall(request);
                                        call.enqueue(new Callback() {
                                            @Override
                                            public void onFailure(final Call call, IOException e) {
                                            }

                                            @Override
                                            public void onResponse(Call call, final Response response) throws IOException {
                                                Log.d("API广告服务器返回值：" + response.body().string());
                                            }
                                        });
                                    }
                                }).start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //进行激活API广告激活动作
                    Httputil.clickADgetJifen(this);
                    // The click-reward call and the CLICK statistic are issued before finish,
                    // whichever target was opened.
                    StatisticsUtils.RequestAPI(this, "CLICK");
                    finish();
                }
                break;

            // Skip works whether or not the ad URL is present.
            case R.id.pass:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // Only tick messages are removed here, not every message. This keeps the countdown
                // from firing COUNTDOWN navigation after the skip.
                handler.removeMessages(0);
                StatisticsUtils.getOperateInfo(this, "Peacock", true, 0, CacheUtils.getString(this, "ADVICE_KAIPIN", "UNKNOW"));
                StatisticsUtils.RequestAPI(this, "SKIP");
                //友盟统计
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "SKIP");
                MobclickAgent.onEvent(AdvertAPIActivity.this, "starAdvert", map);
                // finish comes last, so every statistic call above still runs with this activity
                // as its context.
                finish();
                break;
        }
    }

    /**
     * Maps each constant to a digit drawable in declaration order. values()[i] on such an enum
     * returns the constant at ordinal i, so index 0 is one and index 9 is ten.
     */
    public enum draws {

        one(R.drawable.one),

        two(R.drawable.two),

        three(R.drawable.three),

        four(R.drawable.four),

        five(R.drawable.five),

        six(R.drawable.six),

        seven(R.drawable.seven),

        eight(R.drawable.eight),

        nine(R.drawable.nine),

        ten(R.drawable.ten);

        private int id;

        draws(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
