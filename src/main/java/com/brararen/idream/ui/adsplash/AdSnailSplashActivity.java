/*
 * Shows the app's own splash ad from the local database: the active ad whose time window contains
 * the current moment, the one that started earliest winning. initView calls initLocale, which
 * loads the image, schedules showHandler to reveal the countdown after 2.5 s, builds targetUrl
 * from the ad's link type and attaches the click handler. With no matching ad it goes straight to
 * MainActivity and logs a failed display. isClicked stops the countdown's finish from opening
 * MainActivity once the user has left through the ad or the member button.
 */
package com.brararen.idream.ui.adsplash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.AdImageDao;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AdImage;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.ui.webview.WebViewForSpreadActivity;
import com.brararen.idream.ui.widget.countdownview.CountDownView;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 自有开屏广告页，展示本地数据库中当前有效的广告
 */
public class AdSnailSplashActivity extends BaseActivity {

    @BindView(R.id.countDownView)
    CountDownView countDownView;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.tv_to_member)
    TextView tvToMember;

    /**
     * Built in initLocale from the ad's URL and, for some link types, a user parameter; stays
     * empty when no ad matches.
     */
    String targetUrl = "";//点击跳转连接
    boolean isClicked = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending reveal from touching the views of a destroyed activity.
        showHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_ad_snail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // All content comes from the local database, so initData has nothing to load.
        initLocale();
    }

    @Override
    protected void initListener() {
        countDownView.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
            @Override
            public void onCountDownStart() {
                SnailLogger.debugTagged("TAG", "开始计时");
            }

            @Override
            public void onCountDownFinish() {
                SnailLogger.debugTagged("TAG", "结束计时");
                if (!isClicked) {
                    Intent mainIntent = new Intent(AdSnailSplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    AdSnailSplashActivity.this.finish();
                    ActivityAnimUtils.enterScaleBig(AdSnailSplashActivity.this);
                }
            }
        });
        countDownView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent mainIntent = new Intent(AdSnailSplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                AdSnailSplashActivity.this.finish();
                ActivityAnimUtils.enterScaleBig(AdSnailSplashActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initLocale() {
        long nowTime = System.currentTimeMillis();
        // Comparisons are strict: EndTime after now, StartTime before now, and Status "ACTIVED".
        // Sorting by start time ascending means that with ads starting at 100 and 200, both ending
        // at 500, a query at 300 shows the one starting at 100.
        List<AdImage> halfItemList = SleepDaoFactory.adImageDao.queryBuilder().where(AdImageDao.Properties.EndTime.gt(Long.valueOf(nowTime)), AdImageDao.Properties.StartTime.lt(Long.valueOf(nowTime)), AdImageDao.Properties.Status.eq("ACTIVED")).orderAsc(AdImageDao.Properties.StartTime).list();
        if (halfItemList.size() > 0) {
            final AdImage adImage = halfItemList.get(0);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ic_man_default_login);
            Glide.with(this).load(adImage.getImage()).apply(options).into(imgBg);
            // The reveal is scheduled only when an ad exists; the no-ad branch leaves at once.
            showHandler.sendEmptyMessageDelayed(0, 2500);//2.5秒后开始倒计时并显示跳过按钮
            // For "needUser" the stored login value is appended: URL U becomes "U?unique="
            // followed by that value, whatever it holds.
            if (adImage.getLinkType() != null && adImage.getLinkType().equals("needUser")) {
                targetUrl = adImage.getUrl() + "?unique=" + PrefsUtils.getString(this, "LOGIN_USER", "");
            } else if (adImage.getLinkType() != null && adImage.getLinkType().equals("needUID")) {
                String unique = PrefsUtils.getString(this, "LOGIN_USER", "");
                List<IDreamUser> iDreamUserList = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
                if (iDreamUserList != null && iDreamUserList.size() > 0) {
                    IDreamUser iDreamUser = iDreamUserList.get(0);
                    if (iDreamUser != null) {
                        String uid = iDreamUser.getUId();
                        targetUrl = adImage.getUrl() + "?uid=" + uid;
                    } else {
                        targetUrl = adImage.getUrl();
                    }
                } else {
                    targetUrl = adImage.getUrl();
                }
            } else {
                targetUrl = adImage.getUrl();
            }
            imgBg.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    isClicked = true;
                    // URLs containing this host open in the shopping web view above a freshly
                    // started MainActivity; any other URL opens in WebViewForSpreadActivity with
                    // the ad's own share setting and nothing beneath it.
                    if (targetUrl.contains("youzan.com")) {
                        //商城链接
                        Intent mainIntent = new Intent(AdSnailSplashActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        Intent intent = new Intent(AdSnailSplashActivity.this, ShoppingWebViewActivity.class);
                        intent.putExtra("url", targetUrl);
                        intent.putExtra("Discription", "有赞商城");
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(AdSnailSplashActivity.this, WebViewForSpreadActivity.class);
                        intent.putExtra("url", targetUrl);
                        intent.putExtra("oper_type", 1);
                        intent.putExtra("isShare", adImage.getIsShare());
                        startActivity(intent);
                        finish();
                    }
                    AnalyticsTracker.trackSplashAd(AdSnailSplashActivity.this, 1, SnailSleepApplication.screenType, "SNAIL", 1, 1, "showsuccess", "none");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // No active ad: skip the splash entirely and record the display as failed with reason
            // "no_ad".
            Intent mainIntent = new Intent(AdSnailSplashActivity.this, MainActivity.class);
            startActivity(mainIntent);
            AdSnailSplashActivity.this.finish();
            ActivityAnimUtils.enterScaleBig(AdSnailSplashActivity.this);
            AnalyticsTracker.trackSplashAd(AdSnailSplashActivity.this, 1, SnailSleepApplication.screenType, "SNAIL", 0, 0, "showfail", "no_ad");
        }
    }

    /**
     * Posted only with message 0 from initLocale, so it ignores msg.what and always reveals and
     * starts the countdown.
     */
    private Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tvToMember.setVisibility(View.VISIBLE);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.startCountDown();//开始倒计时
            countDownView.bringToFront();
            AnalyticsTracker.trackSplashAd(AdSnailSplashActivity.this, 1, SnailSleepApplication.screenType, "SNAIL", 1, 0, "showsuccess", "none");
        }
    };

    /**
     * Member button: opens the membership screen tagged "Splash" and sets isClicked so the
     * countdown cannot also open MainActivity.
     */
    @OnClick(R.id.tv_to_member)
    public void onViewClicked() {
        Intent intent = new Intent(AdSnailSplashActivity.this, SnailMemberActivity.class);
        intent.putExtra("source", "Splash");
        startActivity(intent);
        AdSnailSplashActivity.this.finish();
        isClicked = true;
    }
}
