package com.brararen.idream.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.HttpUtil.AdUtils;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.HttpUtil.Somniloquy;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.IDreamUser;
import com.brararen.idream.greendao.dao.IDreamUserDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.pager.FindPager.ShoppingPager;
import com.brararen.idream.pager.MainPager;
import com.brararen.idream.pager.MyPager;
import com.brararen.idream.pager.SleepRecordPager;
import com.brararen.idream.pager.ZhuMianPager;
import com.brararen.idream.service.DownLoadDataService;
import com.brararen.idream.service.SynchronousDataService;
import com.brararen.idream.view.adView.bean.AdInfo;
import com.brararen.idream.view.dialog.PermissionDialogNewUser;
import com.brararen.idream.view.dialog.PowerSettingDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    com.brararen.idream.view.dialog.AlertDialog dialog;
    public com.brararen.idream.view.dialog.AlertDialog iosDialog;
    PermissionDialogNewUser permissionDialog;
    UploadManager uploadManager;
    private FragmentManager mFm = getSupportFragmentManager();
    public boolean inBackGround = false;
    private List<AdInfo> advList = new ArrayList<>();
    boolean isGotoSetting = false;
    String TAG = "MainActivity";
    public static int checkID;
    public RelativeLayout rl_main;
    public ShoppingPager mShoppingPager;

    long cumtentLastUpData;

    /**
     * 登录超时对话框
     */
    private void timeOut() {
        com.brararen.idream.view.dialog.AlertDialog dialogTimeOut = new com.brararen.idream.view.dialog.AlertDialog(MainActivity.this).builder();
        dialogTimeOut.setTitle("提示");
        dialogTimeOut.setMsg("连接超时，请尝试切换网络或重新登录");
        dialogTimeOut.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    public void upimpls() {
        // Only the first ad in advList is reported, so the list must hold at least one entry
        // before this is called. Each impression URL gets its own thread and its own request, and
        // failures are ignored.
        JSONArray imptrackers = advList.get(0).getImptrackers();
        if (imptrackers != null) {
            for (int j = 0; j < imptrackers.length(); j++) {

                try {
                    final String impurl = imptrackers.getString(j);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpClient okHttpClient = new OkHttpClient();
                            final okhttp3.Request request = new okhttp3.Request.Builder()
                                    .url(impurl)
                                    .removeHeader("User-Agent")
                                    .addHeader("User-Agent", mUserAgent)
                                    .get()
                                    .build();

                            Call call = okHttpClient.newCall(request);
                            call.enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {

                                }

                                @Override
                                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                    // body().string() reads the whole response and closes it, so
                                    // the body can be consumed only once.
                                    Log.d("服务器返回值：" + response.body().string());
                                }
                            });

                        }
                    }).

                            start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        long firstOpenTime = CacheUtils.getLong(this, "APP_FIRST_OPEN_TIME", 0);
        long openTime = System.currentTimeMillis();
        long checkDuration = openTime - firstOpenTime;
        Log.d("HAHA", checkDuration + "/" );
        // 24*60*60*1000 = 86,400,000 ms, one day, which fits in an int. The version check runs
        // only once more than a day has passed since APP_FIRST_OPEN_TIME. If that key was never
        // stored, it defaults to 0, so the elapsed time is the whole epoch time and the check
        // runs.
        if (checkDuration > (24*60*60*1000)) {
            checkVersion();
        }
    }

    /**
     * 向服务器发送请求，确认是否有新版本
     */
    private void checkVersion() {
        int sleepState = CacheUtils.getInt(this, "sleepState", 0);
        // The request goes out only when sleepState is 0 and a network connection exists.
        if (sleepState == 0 && NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new ConnectNet()).start();
        }
    }

    /**
     * 有新版本更新
     * @param content 更新内容
     */
    private void coerceNotifyUpdate(String content) {
        com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.foundNewVersion))
                .setMsg(content)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog cannot be cancelled and its only button closes this screen
                        // before opening the market page, so the user cannot continue on this
                        // version.
                        MainActivity.this.finish();
                        goToYYBMarket();
                    }
                })
                .setCancelable(false);
        dialog.show();
    }

    /**
     * 跳转YYB市场
     */
    public void goToYYBMarket() {
        String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
        Intent marketIntent = new Intent("android.intent.action.VIEW");

        marketIntent.setData(Uri.parse(mAddress));

        startActivity(marketIntent);

    }

    /**
     * 同步服务器数据
     */
    private void SynchronousData() {
        long lastUpdata = CacheUtils.getLong(this, "LAST_UP_LOAD", 0);
        if (SnailApplication.DEBUG) {
            Log.e(TAG, "当前的cumtentLastUpData:" + cumtentLastUpData + "上次的lastUpdata:" + lastUpdata);
        }
        // cumtentLastUpData comes from the "lastUpload" field of a successful auto login and is 0
        // until then. When it differs from the stored value, the full download service runs and
        // the new value is saved. Otherwise only the sync service runs.
        if (lastUpdata != cumtentLastUpData) {
            Intent intent = new Intent(this, DownLoadDataService.class);
            startService(intent);
            CacheUtils.putLong(this, "LAST_UP_LOAD", cumtentLastUpData);
        } else {
            Intent intent = new Intent(this, SynchronousDataService.class);
            startService(intent);
        }

    }

    /**
     *
     * 耗电白名单处理
     */
    public void powerSetting() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // isIgnoringBatteryOptimizations exists only from API 23 (M), so older systems never see
        // the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            assert pm != null;
            String packageName = getPackageName();
            boolean isIgnoring = pm.isIgnoringBatteryOptimizations(packageName);
            if (!isIgnoring) {
                PowerSettingDialog powerSettingDialog = new PowerSettingDialog(this);
                powerSettingDialog.show();
            }
        }
    }

    /**
     *
     * 判断系统是否有忽略电池优化的设置页面
     * @return 存在该页面时返回true
     */
    public boolean checkIsExits() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String packageName = getPackageName();
            PackageManager pm = getPackageManager();
            boolean isIgnoring = false;
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            // A null result means no activity handles the ignore-battery-optimization request on
            // this device. Below M this method always returns false.
            if (pm.resolveActivity(intent, 0) != null) {
                isIgnoring = true;
            }

            return isIgnoring;
        } else {
            return false;
        }
    }

    /**
     * 显示新用户权限设置弹窗
     */
    private void showPermissionDialog() {
        // This may be called off the main thread, so the dialog is built and shown on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created once and reused. Dismissing it in any way clears IS_FIRST,
                // and the button callback only sets isGotoSetting.
                if (permissionDialog == null) {
                    permissionDialog = new PermissionDialogNewUser(MainActivity.this);
                    permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            CacheUtils.putBoolean(MainActivity.this, "IS_FIRST", false);
                        }
                    });
                    permissionDialog.setClickCallBack(new PermissionDialogNewUser.ClickInterface() {
                        @Override
                        public void clicked() {
                            isGotoSetting = true;
                        }
                    });
                }
                // The isShowing check keeps a second call from showing the dialog twice.
                if (permissionDialog != null && !permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        });
    }

    /**
     * 自动静默登录
     */
    private void Longin() {
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        Log.d("用户的登录id为：" + unique);
        // Only a user already stored under LOGIN_USER is logged in, and the first matching row is
        // used. With no match, nothing happens.
        if (SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).count() > 0) {
            final IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
            CacheUtils.getString(this, "LOGINTYPE", "OTHERS");
            String AcessKey = Httputil.getAcessKey(this);
            Httputil.login(AcessKey, iDreamUser.getLoginType(), iDreamUser.getLoginId(), iDreamUser.getPhone(), iDreamUser.getEmail(), iDreamUser.getPassword(), null, new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    int state = -1;
                    // The body is read before isSuccessful is checked because it can be read only
                    // once.
                    String result = response.body().string();
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String message = jsonObject.getString("message");
                            // Server messages map to states: "OK" is 0, "error-accesskey" is 1,
                            // "expired-accesskey" is 2, and anything else is -1 and is ignored.
                            switch (message) {
                                case "OK":
                                    state = 0;
                                    break;
                                case "expired-accesskey":
                                    state = 2;
                                    break;
                                case "error-accesskey":
                                    state = 1;
                                    break;
                                default:
                                    state = -1;
                                    break;
                            }
                            switch (state) {

                                case 0:
                                    final JSONObject resultjson = jsonObject.getJSONObject("result");
                                    cumtentLastUpData = resultjson.getLong("lastUpload");
                                    iDreamUser.setUId(resultjson.getString("uId"));
                                    // getString throws if "phone" is absent, which skips the rest
                                    // of this branch. A JSON null comes back as the text "null",
                                    // so that text also counts as unbound.
                                    if (resultjson.getString("phone") != null && !resultjson.getString("phone").equals("null") && !StringUtils.isEmpty(resultjson.getString("phone"))) {
                                        iDreamUser.setIsBindPhone(true);
                                        iDreamUser.setBindPhone(resultjson.getString("phone"));
                                    } else {
                                        iDreamUser.setIsBindPhone(false);
                                    }

                                    String avatarURL = resultjson.optString("avatarURL");
                                    String avatar = resultjson.optString("avatar");
                                    //校验用户头像URL，不包含avatarURL时重新上传头像
                                    if (!StringUtils.isEmpty(avatar)&&avatar.length()>avatarURL.length()) {
                                        if (!avatar.contains(avatarURL)) {
                                            upload(iDreamUser);
                                        }else{
                                            iDreamUser.setUserHeadImageUrl(resultjson.getString("avatar"));
                                        }
                                    }else{
                                        upload(iDreamUser);
                                    }

                                    // This update runs before any upload finishes. The upload
                                    // callback updates the same user again with the new avatar.
                                    SleepDaoFactory.iDreamUserDao.update(iDreamUser);
                                    mhandler.sendEmptyMessage(0);
                                    // Logs are uploaded only over Wi-Fi.
                                    if (NetUtils.isWifiConnected(SnailApplication.getApplication())) {
                                        Httputil.uploadLog(MainActivity.this);
                                    }
                                    SensorsUtils.getlogingInfo(MainActivity.this, "自动登录", iDreamUser.getLoginType(), true);
                                    SensorsUtils.getUserInfo(MainActivity.this);
                                    String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
                                    Log.d("registrationId:" + registrationId);
                                    SensorsUtils.sendJGid(MainActivity.this,registrationId);
                                    break;
                                case 1:
                                // Both access key errors run the whole login again, which fetches
                                // the access key anew.
                                case 2:
                                    Longin();
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    /**
     * 上传头像到七牛
     *
     * @param iDreamUser 当前登录的用户
     */
    private void upload(final IDreamUser iDreamUser) {
        final String unique = CacheUtils.getString(getApplicationContext(), "LOGIN_USER", "default");
        String token = Somniloquy.GetAvatartoken(this, unique);
        // With no token, no upload is attempted.
        if (token != null) {
            try {
                HashMap<String, String> extra = new HashMap<String, String>();
                extra.put("x:uid", unique);
                // The user's unique id travels as the custom "x:uid" parameter. The null key
                // leaves the object name to the server.
                UploadOptions uploadOptions = new UploadOptions(extra, null, false, null, null);
                File file = new File(SnailApplication.PIC_PATH, "user.jpg");
                uploadManager.put(file, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A null response leaves the stored avatar unchanged.
                        if (null != res) {
                            Log.d("上传返回的数据：" + res.toString());
                            try {
                                String avatar = res.optString("avatar");
                                iDreamUser.setUserHeadImageUrl(avatar);
                                SleepDaoFactory.iDreamUserDao.update(iDreamUser);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, uploadOptions);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LorvatecMonitorAgent.getInstance().onPause(this);
        // The iOS-style dialog is closed whenever the screen pauses, so it is not left open behind
        // other screens.
        if (iosDialog != null && iosDialog.isShow()) {
            iosDialog.dismiss();
        }
        inBackGround = true;

    }

    @BindView(R.id.ll_main)
    public LinearLayout llMain;

    public void setBackGround(){
        llMain.setBackgroundResource(R.drawable.backround_sleep_info);
    }

    public ZhuMianPager zhuMianPager;
    public MainPager sleepPager;
    public MyPager myPager;
    public SleepRecordPager sleepRecordPager;
    public ImageView message_readed ;


    /**
     * 切换底部tab
     *
     * @param checkedId 选中的tab id
     */
    private void attachTab(int checkedId) {
        // checkID is static and keeps the last selected tab across instances.
        checkID = checkedId;
        // Every existing page is hidden first and then only the selected one is added or shown, so
        // at most one page is visible. An unknown id leaves every page hidden.
        FragmentTransaction mFt = mFm.beginTransaction();
        if (sleepPager != null) {
            mFt.hide(sleepPager);
        }
        if (zhuMianPager != null) {
            mFt.hide(zhuMianPager);
        }

        if (myPager != null) {
            mFt.hide(myPager);
        }
        if (mShoppingPager != null) {
            mFt.hide(mShoppingPager);
        }
        if (sleepRecordPager != null) {
            mFt.hide(sleepRecordPager);
        }
        if (checkedId == R.id.rb_sleep_pager) {
            attachTabSleep(mFt, "SLEEP");
        } else if (checkedId == R.id.rb_lullaby_pager) {
            attachTabLullaby(mFt, "Lullaby");
        } else if (checkedId == R.id.rb_my_pager) {
            attachTabMy(mFt, "My");
        } else if (checkedId == R.id.rb_pillow_pager) {
            attachTabPillow(mFt, "Pillow");
        } else if (checkedId == R.id.rb_sleeprecord_pager) {
            attachTabSleepRecord(mFt, "SleepRecord");
        }

        // Leaving the sleep tab hides its start and alarm guides.
        if (checkedId != R.id.rb_sleep_pager) {
            if (sleepPager != null) {
                if (sleepPager.sleepPager != null) {
                    sleepPager.sleepPager.rl_start_guide.setVisibility(View.GONE);
                    sleepPager.sleepPager.rl_clock_guide.setVisibility(View.GONE);
                }
            }
        }
        // commitAllowingStateLoss lets a tab switch happen after the state was saved without
        // throwing. The change is then lost if the activity is recreated.
        mFt.commitAllowingStateLoss();
    }

    /**
     * tab sleep
     *
     * @param mFt    FragmentTransaction
     * @param tabtag tab标签
     */
    private void attachTabSleep(FragmentTransaction mFt, String tabtag) {
        // IS_SLEEP_PAGE and IS_REPORT_PAGE record which tab is current. Each attach method sets
        // both keys.
        CacheUtils.putBoolean(MainActivity.this, "IS_SLEEP_PAGE", true);
        CacheUtils.putBoolean(MainActivity.this, "IS_REPORT_PAGE", false);
        if (sleepPager == null) {
            sleepPager = new MainPager();
            // A page is added with its tag the first time it is selected and only shown
            // afterwards.
            mFt.add(R.id.fl_main, sleepPager, "SLEEP");
        } else {
            mFt.show(sleepPager);
        }
        if(message_readed!=null){
            message_readed.setVisibility(View.GONE);
        }
        sleepPager.setNoreadMessage();
    }

    private void attachTabLullaby(FragmentTransaction mFt, String tabtag) {
        CacheUtils.putBoolean(MainActivity.this, "IS_SLEEP_PAGE", false);
        CacheUtils.putBoolean(MainActivity.this, "IS_REPORT_PAGE", false);
        if (zhuMianPager == null) {
            zhuMianPager = new ZhuMianPager();
            mFt.add(R.id.fl_main, zhuMianPager, "Lullaby");
        } else {
            mFt.show(zhuMianPager);
        }

    }

    private void attachTabMy(FragmentTransaction mFt, String tabtag) {
        CacheUtils.putBoolean(MainActivity.this, "IS_SLEEP_PAGE", false);
        CacheUtils.putBoolean(MainActivity.this, "IS_REPORT_PAGE", false);
        if (myPager == null) {
            myPager = new MyPager();
            mFt.add(R.id.fl_main, myPager, "My");
        } else {
            mFt.show(myPager);
        }

    }

    /**
     * tab Report
     *
     * @param mFt    FragmentTransaction
     * @param tabtag tab标签
     */
    private void attachTabSleepRecord(FragmentTransaction mFt, String tabtag) {
        CacheUtils.putBoolean(MainActivity.this, "IS_SLEEP_PAGE", false);
        CacheUtils.putBoolean(MainActivity.this, "IS_REPORT_PAGE", true);
        if (sleepRecordPager == null) {
            sleepRecordPager = new SleepRecordPager();
            mFt.add(R.id.fl_main, sleepRecordPager, "SleepRecord");
        } else {
            mFt.show(sleepRecordPager);
        }
    }

    private void attachTabPillow(FragmentTransaction mFt, String tabtag) {
        CacheUtils.putBoolean(MainActivity.this, "IS_SLEEP_PAGE", false);
        CacheUtils.putBoolean(MainActivity.this, "IS_REPORT_PAGE", false);
        if (mShoppingPager == null) {
            mShoppingPager = new ShoppingPager();
            mFt.add(R.id.fl_main, mShoppingPager, "Pillow");
            checkShoppingPagerOpenType();
        } else {
            mFt.show(mShoppingPager);
            checkShoppingPagerOpenType();
        }


        // Counts entries into the shopping tab. The first entry stores 1.
        long content = CacheUtils.getLong(MainActivity.this, "INTO_SHOPPING_CONTENT", 0) + 1;
        CacheUtils.putLong(MainActivity.this, "INTO_SHOPPING_CONTENT", content);
    }

    private void checkShoppingPagerOpenType() {
        if (mShoppingPager == null) {
            return;
        }
        // startsWith already covers the equal case. The top bar stays visible for the sign URL,
        // the default URLs, or an empty URL, and is hidden for any other page.
        if (mShoppingPager.openUrl.equals(mShoppingPager.SIGN_URL) || mShoppingPager.openUrl.startsWith(mShoppingPager.SIGN_URL)
                || mShoppingPager.openUrl.equals(mShoppingPager.DEFAUL_URL) || mShoppingPager.openUrl.startsWith(mShoppingPager.DEFAUL_URL)
                || mShoppingPager.openUrl.equals(mShoppingPager.DEFAUL_URL_NOAD) || mShoppingPager.openUrl.startsWith(mShoppingPager.DEFAUL_URL_NOAD)) {
            rl_main.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(mShoppingPager.openUrl)) {
                rl_main.setVisibility(View.VISIBLE);
            } else {
                rl_main.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取吊窗数据
     */
    public void getDiaoChuangData() {
        Log.d("获取吊窗路劲：" + SnailApplication.DCType);
        // DCType "8" loads from the API, "0" and "10" load from the app's own server, and any
        // other value loads nothing.
        switch (SnailApplication.DCType) {
            case "8":
                getDiaoChuangDataByAPI();
                break;
            case "0":
            case "10":
                getDiaoChuangDataByBrararen();
                break;
            default:
                break;
        }
    }


    String mUserAgent = "";

    public void getDiaoChuangDataByTFP() {
        // The user agent is read from a fresh WebView on the calling thread and kept in
        // mUserAgent, because upimpls sends the same value later.
        WebView mWebView = new WebView(this);
        mUserAgent = mWebView.getSettings().getUserAgentString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdUtils.getBidRequestObject(mUserAgent, "AD_SLOT_ID_PLACEHOLDER", new AdUtils.CallBack() {
                    @Override
                    public void response(JSONObject jsonObject) {
                        Log.d("广告返回值：" + jsonObject.toString());
                        try {
                            // getString and getJSONArray throw when a field is missing. In that
                            // case no ad is added and message 4 is not sent.
                            String url = jsonObject.getString("clkurl");
                            String iurl = jsonObject.getString("iurl");

                            final JSONArray imptrackers = jsonObject.getJSONArray("imptrackers");
                            final JSONArray clktrackers = jsonObject.getJSONArray("clktrackers");

                            AdInfo adInfo = new AdInfo();
                            adInfo.setActivityImg(iurl);
                            adInfo.setUrl(url);
                            adInfo.setTitle("");
                            adInfo.setIsShare(-1);
                            adInfo.setShareTitle("");
                            adInfo.setShareContent("");
                            adInfo.setEvent("");
                            adInfo.setImptrackers(imptrackers);
                            adInfo.setClktrackers(clktrackers);
                            // Ads are appended, so upimpls still reports the first ad ever added.
                            advList.add(adInfo);
                            mhandler.sendEmptyMessage(4);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }).start();

    }
}
