/*
 * Shows a splash advertisement taken from the local ad table, with a countdown before moving on to
 * MainActivity. SetAdImg picks the first active, downloaded ad whose time window contains now and
 * loads its image from local storage. It then either starts the handler's one-second ticks or goes
 * straight to MainActivity when there is no ad or no image. Each tick calls getCount, which
 * decrements the shared count and, at zero, opens MainActivity and finishes. Tapping the image
 * opens its link and tapping skip leaves early; finish clears pending ticks, and onDestroy
 * releases the countdown drawables and bitmaps.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ReleaseMemory;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.AdImage;
import com.brararen.idream.data.db.dbhelper.AdImageDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class AdvertActivity extends AppCompatActivity {
    RelativeLayout relative_advert;
    private LinearLayout layout_passadvert;
    ImageView img_bg;
    private Animation animation;
    private ImageView textView;

    /**
     * Countdown digit images in order; each tick shows the entry at the remaining count, clamped
     * to the last one.
     */
    public enum draws {
        one(R.drawable.one), two(R.drawable.two), three(R.drawable.three), four(R.drawable.four),
        five(R.drawable.five), six(R.drawable.six), seven(R.drawable.seven) , eight (R.drawable.eight),
        nine(R.drawable.nine), ten(R.drawable.ten);
        private int id;

        private  draws(int resId) {
            this.id = resId;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Seconds remaining: 5 unless the chosen ad sets a positive showtime; only SetAdImg and
     * getCount write it.
     */
    private int count = 5;
    /**
     * Click target of the ad, empty until SetAdImg finds one; the image click listener is attached
     * only when it is non-empty.
     */
    String url = "";

    String event = "";

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Trace with count 5: the first tick, one second after the image appears,
                    // makes it 4 and shows draws[4] (five), and the following ticks show four down
                    // to two. The fifth tick reaches 0 and moves to MainActivity. With showtime 20
                    // the first index would be 19, so Math.min clamps it to 9.
                    int curr = getCount();
                    if (curr >= 0) {
                        textView.setImageDrawable(getResources().getDrawable(draws.values()[Math.min(curr, draws.values().length - 1)].getId()));
                        // Each tick schedules the next one, and a negative count ends the chain.
                        handler.sendEmptyMessageDelayed(0,1000);
                        // reset lets the same Animation object replay on every digit.
                        animation.reset();
                        textView.startAnimation(animation);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Log.d("AdvertActivity is onCreate");
        img_bg = (ImageView) findViewById(R.id.img_bg);
        layout_passadvert = (LinearLayout) findViewById(R.id.layout_passadvert);
        layout_passadvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳过广告时计算积分
                Httputil.clickADgetJifen(AdvertActivity.this);
                startActivity(new Intent(AdvertActivity.this, MainActivity.class));
                // Stops pending ticks so the countdown cannot start MainActivity a second time;
                // finish below also clears them.
                handler.removeMessages(0);
                finish();
                SensorsUtils.ADInfo(AdvertActivity.this,"SPLASH","SPLASH_snail",true,"SKIP",false);
            }
        });
        // SetAdImg runs before textView and animation are looked up; the handler reads them only
        // on the first tick, one second later, by which time onCreate has assigned them.
        SetAdImg();
        textView = (ImageView)findViewById(R.id.textView);
        animation = AnimationUtils.loadAnimation(this,
                R.anim.animation_text);
    }

    private void SetAdImg() {
        Bitmap mBitmap = null;
        long currenttime = System.currentTimeMillis();
        if (SnailApplication.DEBUG) {
            Log.d("adimage", "screenWidth: " + SnailApplication.screenWidth + "\n" + "screenHeight" + SnailApplication.screenHeight);
        }
        // An ad qualifies when its end is after now, its start is before now, its image is
        // downloaded and its status is ACTIVED; only the first match is used.
        List<AdImage> list = SleepDaoFactory.adImageDao.queryBuilder().where(AdImageDao.Properties.EndTime.gt(currenttime), AdImageDao.Properties.StartTime.lt(currenttime), AdImageDao.Properties.IsDownload.gt(0),AdImageDao.Properties.Status.eq("ACTIVED")).list();
        AdImage adImage = null;
        if (list != null && list.size() > 0) {
            adImage = list.get(0);
            // The ad's event is cached under ADVICE_KAIPIN so the web-view branch of the click
            // handler can pass it on.
            CacheUtils.putString(this,"ADVICE_KAIPIN",adImage.getEvent());
        }
        if (adImage != null) {
            // The image file is named by the ad's unique value under PIC_PATH; decodeFile yields
            // null if it cannot read it, which leads to MainActivity below.
            mBitmap = BitmapFactory.decodeFile(SnailApplication.PIC_PATH + "/" + adImage.getUnique());
            if (adImage.getLinkType() != null && adImage.getLinkType().equals("needUser")) {
                // needUser links get the logged-in user appended as a unique query parameter, or
                // "default" when nobody is stored.
                url = adImage.getUrl() + "?unique=" + CacheUtils.getString(this, "LOGIN_USER", "default");
            } else {
                url = adImage.getUrl();
            }
            if (adImage.getShowtime() > 0) {
                count = adImage.getShowtime();
            }
            if (mBitmap != null) {
                img_bg.setImageBitmap(mBitmap);
                handler.sendEmptyMessageDelayed(0,1000);
                SensorsUtils.ADInfo(SnailApplication.getContext(),"SPLASH","SPLASH_snail",true,"null",false);
                // 点击广告进入其他页面
                if (!TextUtils.isEmpty(url)) {
                    final AdImage finalAdImage = adImage;
                    img_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.removeMessages(0);
                            // Compares the last four characters case-insensitively, so links
                            // ending in .apk or .APK are opened with an ACTION_VIEW intent;
                            // MainActivity is started first so it sits beneath that screen.
                            if (".APK".equals(url.substring(url.length() - 4).toUpperCase())) {//直接下载APK
                                startActivity(new Intent(AdvertActivity.this, MainActivity.class));
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                startActivity(intent);
                                finish();
                            } else if (url.contains("youzan.com")) {//进入有赞商城
                                startActivity(new Intent(AdvertActivity.this, MainActivity.class));
                                Intent intent = new Intent(AdvertActivity.this, ShoppingWebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("isShare", finalAdImage.getIsShare());
                                intent.putExtra("Discription", "有赞商城");
                                startActivity(intent);
                                finish();
                            } else {//进入其他广告页
                                Intent intent = new Intent(AdvertActivity.this, WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("isShare", finalAdImage.getIsShare());
                                intent.putExtra("shareTatil", finalAdImage.getTatil());
                                intent.putExtra("shareContent", finalAdImage.getText());
                                intent.putExtra("oper_type", 1);
                                intent.putExtra("event",CacheUtils.getString(AdvertActivity.this,"ADVICE_KAIPIN","UNKNOW"));
                                startActivity(intent);
                                finish();
                            }
                            // isShare 1 is reported as shared in the click event; any other value
                            // as not shared.
                            boolean ifshare = false;
                            if (finalAdImage.getIsShare() == 1) {
                                ifshare = true;
                            }
                            SensorsUtils.ADInfo(AdvertActivity.this,"SPLASH","SPLASH_snail",true,"CLICK",ifshare);
                        }
                    });
                }
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        //广告项清理，广告条数大于10时清空所有广告
        List<AdImage> AdImages = SleepDaoFactory.adImageDao.queryBuilder().list();
        if (AdImages.size() > 10) {//清空数据库
            SleepDaoFactory.adImageDao.deleteAll();
            Log.d("广告数据库条数多，清除数据库");
        }
    }

    /**
     * Decrements before testing, so a count of 1 reaches 0 on the next tick and leaves; the
     * returned value decides whether the handler keeps ticking.
     */
    private int getCount() {
        count--;
        if (count == 0) {
            Intent intent = new Intent(AdvertActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "COUNTDOWN");
            MobclickAgent.onEvent(this, "starAdvert", map);
            SensorsUtils.ADInfo(AdvertActivity.this,"SPLASH","SPLASH_snail",true,"null",false);
        }
        return count;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit goes through here, so clearing message 0 stops the countdown whichever way
        // the screen closes.
        handler.removeMessages(0);
        Log.d("AdvertActivity is finish");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //去掉各种各样的背景，图片
        for(int i=0; i<10; i++) {
            getResources().getDrawable(draws.values()[i].getId()).setCallback(null);
        }
        ReleaseMemory.recycleBackgroundBitMap(textView);
        ReleaseMemory.recycleImageViewBitMap(textView);
        ReleaseMemory.recycleBackgroundBitMap(img_bg);
        ReleaseMemory.recycleImageViewBitMap(img_bg);
        Log.d("AdvertActivity is onDestroy");
    }
}
