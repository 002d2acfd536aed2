package com.brararen.idream.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.Friends;
import com.brararen.idream.greendao.bean.IDreamUser;
import com.brararen.idream.greendao.dao.FriendsDao;
import com.brararen.idream.greendao.dao.IDreamUserDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.pager.ZhuMianPager;
import com.brararen.idream.service.DownLoadDataService;
import com.brararen.idream.service.MessageAcceptService;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    public ZhuMianPager zhuMianPager;//主页
    public SVProgressHUD svProgressHUD;


    /**
     * The update dialogs use locals of the same name that shadow this field, so those methods
     * never assign it.
     */
    com.brararen.idream.view.dialog.AlertDialog dialog;
    /**
     * 0 means no A2DP connect time is being tracked; otherwise it holds the wall-clock millis from
     * when A2DP was seen as bound.
     */
    long a2dpConnectTime = 0;


    private void showAPPUpInfo() {//app升级
        final com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_app));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 SysUtils.goToMarket(MainActivity.this,getPackageName());
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    private void showAPPUpInfoWithoutquxiao() {//app升级
        final com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        // No negative button is added below, so the only way out is the update action.
        dialog.setCancelable(false);

        dialog.setTitle(getResources().getString(R.string.app_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_app));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 SysUtils.goToMarket(MainActivity.this,getPackageName());
                 // This is the forced-update variant: it cannot be cancelled, and after opening
                 // the store the activity finishes, so the user cannot keep using it from here.
                 finish();
            }
        });
        dialog.show();
    }

    private void showPillowUpInfo(final String upVersion, final String upDesc,
                                 final String upSize, final String upTime, final int predictTime,
                                 final String downloadUrl, final String md5) {//枕头升级
        final com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.pillow_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_pillow));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(MainActivity.this, GujianUpdataRemindActivity.class);
                        // These extra keys are read by name by the receiving activity; note that
                        // md5 and the URL travel as "upmd5" and "updownloadUrl".
                        intent1.putExtra("upVersion", upVersion);
                        intent1.putExtra("upDesc", upDesc);
                        intent1.putExtra("upSize", upSize);
                       intent1.putExtra("upTime", upTime);
                        intent1.putExtra("predictTime", predictTime);
                      intent1.putExtra("upmd5", md5);
                        intent1.putExtra("updownloadUrl", downloadUrl);
                        startActivity(intent1);
                        //记录最新拉取更新信息的版本号已为服务器返回的版本号
                        CacheUtils.putString(MainActivity.this, "BING_DEVICE_VERSION_INNET", upVersion);
                    }
                });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消按钮后，此枕头版本不再显示提醒dialog
                CacheUtils.putBoolean(MainActivity.this, "IS_SHOW_PILLOW_UPDIALOG", false);
            }
        });
        dialog.show();
    }

    private void showPillowUpInfoWithoutxuxiao(final String upVersion, final String upDesc, final String upSize,
                                               final String upTime, final int predictTime, final String downloadUrl, final String md5) {//枕头升级
        final com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.pillow_shengji_tishi))
                .setMsg(getResources().getString(R.string.have_new_pillow));
        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MainActivity.this, GujianUpdataRemindActivity.class);
                intent1.putExtra("upVersion", upVersion);
                intent1.putExtra("upDesc", upDesc);
                intent1.putExtra("upSize", upSize);
               intent1.putExtra("upTime", upTime);
                intent1.putExtra("predictTime", predictTime);
               intent1.putExtra("upmd5", md5);
                intent1.putExtra("updownloadUrl", downloadUrl);
                startActivity(intent1);
                //记录最新拉取更新信息的版本号已为服务器返回的版本号
                CacheUtils.putString(MainActivity.this, "BING_DEVICE_VERSION_INNET", upVersion);
            }
        });
        // This pillow dialog has no cancel button, so it never clears IS_SHOW_PILLOW_UPDIALOG.
        dialog.setCancelable(false);        //设置返回键不可点击消失
        dialog.show();
    }

    public String getWifiName() {
        // An empty string is returned when Wi-Fi is off or no connection info is available.
        String ssid = "";
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        if (wifiMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {//如果WiFi已打开
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            if (null != wifiInfo) {
                ssid = wifiInfo.getSSID();//获取SSID
            }

            // Android reports UTF-8 SSIDs wrapped in double quotes; they are stripped so callers
            // get the bare name.
            ssid = ssid.replace("\"","");
        }

        return ssid;
    }




    /**
     * Masks are applied only for a bound S1 pillow. With BLE up, the twin pager is unmasked and
     * the others are masked until A2DP binds. With BLE down, the twin pager is masked and the
     * others follow the detection mode. Every pager may still be null, so each is checked before
     * use.
     */
    private void isShowMengban() {
        // The defaults decide the first run: A2DP unbound (0), earphone mode (1), no pillow bound
        // (0) and model "S1".
        int a2dpstate = CacheUtils.getInt(MainActivity.this, "A2DP_BIND_STATUS", 0);
        int jiancemode = CacheUtils.getInt(MainActivity.this,"MODE_STATE", 1);
        int is_binding_pillow = CacheUtils.getInt(MainActivity.this,"IS_BINDING_PILLOW", 0);//判断用户是否绑定枕头
        String bind_device_model = CacheUtils.getString(MainActivity.this, "BING_DEVICE_MODEL", "S1");//判断枕头型号

        boolean isBleconnected = SnailApplication.isBleConnected;//判断ble是否连接

        // Any unbound or non-S1 device skips all mask changes and only clears the A2DP timestamp.
        if (is_binding_pillow == 1 && bind_device_model.equals("S1")) {
            if (isBleconnected) {

                //单独处理 孪生盖蒙版
                if (null != zhuMianPager) {
                    if (null != zhuMianPager.mZhenTouMusicPager) {
                        zhuMianPager.mZhenTouMusicPager.removeMengban();
                    }
                }

                if (a2dpstate == 0) {//没有连接
                    // A pending message 7 from an earlier connected state is cancelled first, so
                    // it cannot fire after A2DP has dropped.
                    mHandler.removeMessages(7);

                    if (null != zhuMianPager) {
                        zhuMianPager.addMengban();
                        if (null != zhuMianPager.jingPinMusicPager) {
                            zhuMianPager.jingPinMusicPager.addMengban();
                            if (null != zhuMianPager.jingPinMusicPager.a2dpWaitingdialog && zhuMianPager.jingPinMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.jingPinMusicPager.a2dpWaitingdialog.dismiss();
                            }
                        }
                        if (null != zhuMianPager.mZhuMIanMusicPager) {
                            zhuMianPager.mZhuMIanMusicPager.addMengban();
                            if (null != zhuMianPager.mZhuMIanMusicPager.a2dpWaitingdialog && zhuMianPager.mZhuMIanMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mZhuMIanMusicPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }
                        if (null != zhuMianPager.mShuiQianStoryPager) {
                            zhuMianPager.mShuiQianStoryPager.addMengban();
                            if (null != zhuMianPager.mShuiQianStoryPager.a2dpWaitingdialog && zhuMianPager.mShuiQianStoryPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mShuiQianStoryPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }
                        if (null != zhuMianPager.mNewGoodNightMusicPager) {
                            zhuMianPager.mNewGoodNightMusicPager.addMengban();
                            if (null != zhuMianPager.mNewGoodNightMusicPager.a2dpWaitingdialog && zhuMianPager.mNewGoodNightMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mNewGoodNightMusicPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }
                        if (null != zhuMianPager.mUserDefinedMusicPager) {
                            zhuMianPager.mUserDefinedMusicPager.addMengban();
                            if (null != zhuMianPager.mUserDefinedMusicPager.a2dpWaitingdialog && zhuMianPager.mUserDefinedMusicPager.a2dpWaitingdialog.isShowing()) {
                                zhuMianPager.mUserDefinedMusicPager.a2dpWaitingdialog.dismissImmediately();
                            }
                        }
                    }
                    a2dpConnectTime = 0;

                } else {
                    a2dpConnectTime = System.currentTimeMillis();
                    // Each call while A2DP is bound stamps the time and schedules message 7 one
                    // second later; a2dpConnectTime stays nonzero only on this path, and every
                    // other S1 or unbound branch resets it to 0, except BLE-off, which leaves it
                    // untouched.
                    mHandler.sendEmptyMessageDelayed(7, 1000);
                }
            } else {
                if (null != zhuMianPager) {
                    if (null != zhuMianPager.mZhenTouMusicPager) {
                        zhuMianPager.mZhenTouMusicPager.addMengban();
                    }
                }
                // Mode 1 (earphone) lets the music pagers play without the pillow, so their masks
                // are removed; any other mode masks them.
                if (jiancemode == 1) {//如果检测模式是耳机
                    if (null != zhuMianPager) {
                        zhuMianPager.removeMengban();
                        if (null != zhuMianPager.jingPinMusicPager) {
                            zhuMianPager.jingPinMusicPager.removeMengban();
                        }
                        if (null != zhuMianPager.mZhuMIanMusicPager) {
                            zhuMianPager.mZhuMIanMusicPager.removeMengban();
                        }
                        if (null != zhuMianPager.mShuiQianStoryPager) {
                            zhuMianPager.mShuiQianStoryPager.removeMengban();
                        }
                        if (null != zhuMianPager.mNewGoodNightMusicPager) {
                            zhuMianPager.mNewGoodNightMusicPager.removeMengban();
                        }
                        if (null != zhuMianPager.mUserDefinedMusicPager) {
                            zhuMianPager.mUserDefinedMusicPager.removeMengban();
                        }
                    }
                } else {//如果检测模式是枕头
                    if (null != zhuMianPager) {
                        zhuMianPager.addMengban();
                        if (null != zhuMianPager.jingPinMusicPager) {
                            zhuMianPager.jingPinMusicPager.addMengban();
                        }
                        if (null != zhuMianPager.mZhuMIanMusicPager) {
                            zhuMianPager.mZhuMIanMusicPager.addMengban();
                        }
                        if (null != zhuMianPager.mShuiQianStoryPager) {
                            zhuMianPager.mShuiQianStoryPager.addMengban();
                        }
                        if (null != zhuMianPager.mNewGoodNightMusicPager) {
                            zhuMianPager.mNewGoodNightMusicPager.addMengban();
                        }
                        if (null != zhuMianPager.mUserDefinedMusicPager) {
                            zhuMianPager.mUserDefinedMusicPager.addMengban();
                        }
                    }
                }
            }
        } else {
           a2dpConnectTime = 0;
        }
    }

    private String getType() {
        String type = "xhdpi";
        // The ratio is matched by its exact string form, so only "0.75", "0.6" and "0.5625" change
        // the result. Per the case notes, 720x1280 maps to 0.5625 and gives hdpi. Any other
        // string, including a longer decimal, keeps the xhdpi default.
        String t = "" + SnailApplication.screenWidth / SnailApplication.screenHeight;
        switch (t) {
            case "0.75": //720x960 xxhdpi
                type = "xxhdpi";
                break;
            case "0.6": //720x1200 xhdpi
                type = "xhdpi";
                break;
            case "0.5625": //720x1280 hdpi
                type = "hdpi";
                break;
        }
        return type;
    }

     @BindView(R.id.fl_top)
    FrameLayout flTop;

    public void showThemeDialog() {
        Bitmap bitmap = ScreenshotsUtil.screenShoot(this);
        // The screen capture is blurred and used as the fl_top background, then fl_top is made
        // visible over the content.
        Bitmap newBitmap = StackBlur.blurNatively(bitmap, 300, false);
        flTop.setBackgroundDrawable(new BitmapDrawable(newBitmap));
        flTop.setVisibility(View.VISIBLE);
    }

    private void showAlarmDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme).create();
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.alarm_tips_layout, null);
        Button i_know = (Button) layout.findViewById(R.id.i_know);
        ImageView img_alarm_tips = (ImageView) layout.findViewById(R.id.img_alarm_tips);
        img_alarm_tips.setImageResource(R.drawable.alarm_stop_tips_dialog);
        // The cast requires alarm_stop_tips_dialog to be an animation-list drawable; it is started
        // before the dialog is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) img_alarm_tips.getDrawable();
        animationDrawable.start();
        i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back cannot dismiss the tip; only the button does.
        dialog.setCancelable(false);
        dialog.show();
        // The content view is set only after show(), because an AlertDialog installs its own
        // layout when first shown and would replace a view set earlier; the window size and zero
        // padding are applied after that for the same reason.
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        lp.height = getResources().getDimensionPixelOffset(R.dimen.dialog_height);
        lp.width = getResources().getDimensionPixelOffset(R.dimen.dialog_width);


        dialogWindow.setAttributes(lp);


    }


    private void initMessageListData() {
        Intent service = new Intent(this, MessageAcceptService.class);
        // Calling startService on an already running service only delivers another start command
        // to it; it does not create a second instance.
        startService(service);


    }

    public void syncYzUser() {

        // The database query runs off the main thread, which is why the whole sync is wrapped in a
        // new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String userunique = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userunique)).list();
                // If no local row matches the login key, no request is sent.
                if (iDreamUsers.size() > 0) {
                    final IDreamUser iDreamUser = iDreamUsers.get(0);
                    String userName = iDreamUser.getUserName();

                    // Covers a null name, the literal text "null" and an empty name, all replaced
                    // by a fixed nickname.
                    if (userName == null || "null".equals(userName) || TextUtils.isEmpty(userName)) {
                        userName = "蜗牛未知用户";
                    }
                    Log.d("userunique=" + userunique);
                    OkHttpClient httpClient = new OkHttpClient();
                    String url = "https://uic.youzan.com/sso/open/login";
                    okhttp3.RequestBody formbody = new FormBody
                            .Builder()
                            .add("client_id", "YOUR_CLIENT_ID")
                            .add("client_secret", "YOUR_CLIENT_SECRET")
                            .add("open_user_id", userunique)
                            .add("nick_name", userName)
                            .build();

                    okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(formbody).build();

                    final Call call = httpClient.newCall(request);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            String result = "";
                            if (response.isSuccessful()) {
                                result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String msg = jsonObject.optString("msg");
                                    Log.d("msg=" + msg);
                                    // Success is detected only by this exact server message text.
                                    // Any other text, a non-2xx response or a network failure
                                    // leaves the shop session unsynced, and nothing is reported.
                                    if (msg.equals("登录成功")) {
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        final YouzanToken youzanToken = new YouzanToken(data);

                                        // The callback runs on an OkHttp worker thread, so the SDK
                                        // sync is posted back to the UI thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                YouzanSDK.sync(MainActivity.this, youzanToken);
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }



    //同步
    public void tongbuSleepData() {
        Boolean has_sleepdata = CacheUtils.getBoolean(MainActivity.this,  "HAS_SLEEPDATA" , false);
        // The progress HUD is shown here but not dismissed in this method.
        svProgressHUD.showWithStatus(getResources().getString(R.string.tongbu_ing));


        Intent intent = new Intent(MainActivity.this, DownLoadDataService.class);
        startService(intent);

        //清除多余的readedtemp数据
        SleepDaoFactory.readedTempDao.deleteAll();

        String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");

        // Account-bound work runs only for a real login; the download service start and the
        // readedTemp cleanup above run even for the "default" user.
        if (!userId.equals("default")) {
            getUserHuiYuan();
            sentJpushId();
            SnailApplication.doLoginImpl();
            UpdataFriendList();//更新好友关系
            getData();
            setBadgedata();
        }
    }

    private void getdata() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The "default" sentinel means no logged-in user and is sent as an empty user id.
                if ("default".equals(userId)) {
                    userId = "";
                }
                map.put("user", userId);
                map.put("offset", "-1");
                try {
                    String url = Httputil.baseurl1 + "/snail-sns/folk/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // getString throws if "message" is missing; the catch below
                                // swallows that, so the response is simply ignored.
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    JSONObject resultobj = jsonObject.optJSONObject("result");
                                    JSONArray entities = resultobj.optJSONArray("entities");
                                    // IS_HAS_CARE is only ever set to true here; an empty list
                                    // leaves any earlier value in place.
                                    if (entities.length() > 0) {
                                        CacheUtils.putBoolean(MainActivity.this, "IS_HAS_CARE", true);
                                        // 标记本地好友中已关注的人
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject jsonObject1 = entities.getJSONObject(i);
                                            String folk = jsonObject1.optString("folk");
                                            // Only the first local friend with that unique id is
                                            // marked. Ids with no local friend are skipped, and
                                            // these database writes happen on the OkHttp callback
                                            // thread.
                                            List<Friends> friendses = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.Unique.eq(folk)).list();
                                            if (friendses.size() > 0) {
                                                Friends friends = friendses.get(0);
                                                friends.setIscare(true);
                                                SleepDaoFactory.friendsDao.update(friends);
                                            }
                                        }
                                    }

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
}
