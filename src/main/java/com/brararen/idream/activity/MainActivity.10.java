package com.brararen.idream.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.evets.OpenChallengeEvent;
import com.brararen.idream.evets.OpenZhuMianEvent;
import com.brararen.idream.greendao.bean.SleepRecord;
import com.brararen.idream.greendao.bean.UserMemer;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.greendao.dao.SleepRecordDao;
import com.brararen.idream.greendao.dao.UserMemerDao;
import com.brararen.idream.pager.MainPager;
import com.brararen.idream.pager.ZhuMianPager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    public MainPager sleepPager;
    public ZhuMianPager zhuMianPager;
    public RadioGroup rgMain;
    AlertDialog reportAlert;
    com.brararen.idream.view.dialog.AlertDialog dialog;
    List<SleepRecord> records;
    public static DialogViewHolder viewHolder;
    /**
     * This is static, so it is shared by every MainActivity instance. setReportAlert reads it to
     * decide whether a missing BLE link closes the dialog.
     */
    public static boolean isreceiving = false;
    int type = 0;

    private void getUserHuiYuan() {
        // The request is already asynchronous through enqueue; this thread only builds and
        // enqueues it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                HashMap<String, Object> params = new HashMap<>();
                // The "default" placeholder is sent as an empty user, so the server never receives
                // the literal placeholder.
                if ("default".equals(userId)) {
                    userId = "";
                }

                params.put("user", userId);
                try {
                    String url = Httputil.baseurl + "/snail/v1/profile/get" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                    com.squareup.okhttp.OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(url).get().build();
                    // The timeouts are set before newCall, so this request uses the 2-second
                    // limits.
                    client.setConnectTimeout(2, TimeUnit.SECONDS);//设置连接超时
                    client.setWriteTimeout(2, TimeUnit.SECONDS);//设置写入超时
                    client.setReadTimeout(2, TimeUnit.SECONDS);
                    client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String string = response.body().string();
                            Log.d("用户会员查询返回值：" + string);
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                int code = 0;
                                // Any message not listed maps to -1, and the response is then
                                // ignored.
                                switch (jsonObject.optString("message")) {
                                    case "OK":
                                        code = 0;
                                        break;
                                    case "no-purchased-vip":
                                        code = 3;
                                        break;
                                    case "error-accesskey":
                                        code = 2;
                                        break;
                                    case "expired-accesskey":
                                        code = 1;
                                        break;
                                    default:
                                        code = -1;
                                        break;
                                }


                                switch (code) {
                                    case 0:
                                        JSONObject result = jsonObject.optJSONObject("result");
                                        /**
                                         * 获取当前用户信息
                                         */
                                        String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                                        // This is an upsert keyed on "unique". When rows match,
                                        // only the first one is updated; otherwise a new row is
                                        // inserted.
                                        List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder()
                                                .where(UserMemerDao.Properties.Unique.eq(result.optString("unique")))
                                                .list();
                                        if (userMemers.size() > 0) {
                                            UserMemer userM = userMemers.get(0);
                                            userM.setUserId(userId);
                                            userM.setUnique(result.optString("unique"));
                                            userM.setExpires(result.optLong("expires"));
                                            userM.setExpired(result.optBoolean("expired"));
                                            userM.setExpiresRAD(result.optLong("expiresRAD"));
                                            userM.setRADExpired(result.optBoolean("radexpired"));
                                            userM.setDreamsTotal(result.optInt("dreamsTotal"));
                                            userM.setDreamsUsed(result.optInt("dreamsUsed"));
                                            userM.setUpdated(result.optLong("updated"));
                                            userM.setLevel(result.optInt("level"));
                                            userM.setPoints(result.optInt("points"));
                                            SleepDaoFactory.userMemerDao.update(userM);
                                        } else {
                                            UserMemer us = new UserMemer();
                                            us.setUserId(userId);
                                            us.setUnique(result.optString("unique"));
                                            us.setExpires(result.optLong("expires"));
                                            us.setExpired(result.optBoolean("expired"));
                                            us.setExpiresRAD(result.optLong("expiresRAD"));
                                            us.setRADExpired(result.optBoolean("radexpired"));
                                            us.setDreamsTotal(result.optInt("dreamsTotal"));
                                            us.setDreamsUsed(result.optInt("dreamsUsed"));
                                            us.setUpdated(result.optLong("updated"));
                                            us.setLevel(result.optInt("level"));
                                            us.setPoints(result.optInt("points"));
                                            SleepDaoFactory.userMemerDao.insert(us);

                                        }
                                        // 在这儿根据结果设置所需参数
                                        if (result.optBoolean("radexpired")) {
                                            SnailApplication.FREE_ADVERTISING = true;
                                        } else {
                                            SnailApplication.FREE_ADVERTISING = false;
                                        }
                                        break;
                                    case 1:
                                    case 2:
                                        // An expired or rejected key starts a key refresh and then
                                        // repeats the whole query. The cycle goes on for as long
                                        // as the server keeps answering with these messages.
                                        Httputil.getAcessKeyFormNet(MainActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                        getUserHuiYuan();
                                        break;
                                    case 3:
                                        // A "no-purchased-vip" answer clears every stored
                                        // membership row, not only the current user's.
                                        SleepDaoFactory.userMemerDao.deleteAll();
                                        break;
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
        });

        thread.start();

    }

    /**
     * This looks up the device's brand and model and caches what the server returns for them.
     */
    private void isInWhiteList() {
        final com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());

        final HashMap<String, Object> params = new HashMap<>();
        params.put("brand", SysUtils.getBrandInfo());
        params.put("model", SysUtils.getModelInfo());
        try {
            String url = Httputil.baseurl + "/snail/v1/device/get/info" + Httputil.getRequestParams(SnailApplication.getContext(), params);
            Request request = new Request.Builder()
                    .url(url).get().build();
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("连接服务器失败");
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String string = response.body().string();
                    Log.d("服务器返回值：" + string);

                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        // The status value is unused, but getInt still throws when "status" is
                        // missing. That aborts the handler before anything is cached.
                        jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        String brandName;
                        String powerSavingName;
                        String settingDesc;
                        String psDesc;
                        String packageName;
                        String className;
                        boolean isDialog;
                        switch (message) {
                            case "OK":
                                brandName = jsonObject.optString("brandName");
                                powerSavingName = jsonObject.optString("powerSavingName");
                                settingDesc = jsonObject.optString("settingDesc");
                                psDesc = jsonObject.optString("psDesc");
                                packageName = jsonObject.optString("packageName");
                                className = jsonObject.optString("className");
                                jsonObject.optString("brand");
                                isDialog = jsonObject.optBoolean("isDialog");

                                CacheUtils.putString(MainActivity.this, "BRANDNAME", brandName);
                                CacheUtils.putString(MainActivity.this, "POWERSAVINGNAME", powerSavingName);
                                CacheUtils.putString(MainActivity.this, "SETTINGDESC", settingDesc);
                                CacheUtils.putString(MainActivity.this, "PSDESC", psDesc);
                                CacheUtils.putString(MainActivity.this, "PACKAGENAME", packageName);
                                CacheUtils.putString(MainActivity.this, "CLASSNAME", className);
                                CacheUtils.putBoolean(MainActivity.this, "ISDIALOG", isDialog);

                                // The brand list is fetched only after a successful device lookup.
                                getBrandInfo();
                                break;
                            // Unknown brands get empty strings and false, so the previous device
                            // values are overwritten instead of being kept.
                            case "brand-not-exists":
                                Log.d("品牌不存在");
                                // 品牌不存在 保存本地
                                brandName = "";
                                powerSavingName = "";
                                settingDesc = "";
                                psDesc = "";
                                packageName = "";
                                className = "";
                                isDialog = false;
                                CacheUtils.putString(MainActivity.this, "BRANDNAME", brandName);
                                CacheUtils.putString(MainActivity.this, "POWERSAVINGNAME", powerSavingName);
                                CacheUtils.putString(MainActivity.this, "SETTINGDESC", settingDesc);
                                CacheUtils.putString(MainActivity.this, "PSDESC", psDesc);
                                CacheUtils.putString(MainActivity.this, "PACKAGENAME", packageName);
                                CacheUtils.putString(MainActivity.this, "CLASSNAME", className);
                                CacheUtils.putBoolean(MainActivity.this, "ISDIALOG", isDialog);
                                break;
                            case "error-accesskey":
                            case "expired-accesskey":
                                // Same refresh-and-repeat pattern as the membership query. Any
                                // other message leaves the cache untouched.
                                Httputil.getAcessKeyFormNet(MainActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                isInWhiteList();
                                break;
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
    public void getBrandInfo() {
        final com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
        final HashMap<String, Object> params = new HashMap<>();
        // A page value of -1 is sent for this brand list request.
        params.put("page", -1);
        try {
            String url = Httputil.baseurl + "/snail/v1/device/list/brandInfo" + Httputil.getRequestParams(SnailApplication.getContext(), params);
            Request request = new Request.Builder()
                    .url(url).get().build();
            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("服务器连接失败");
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String string = response.body().string();
                    Log.d("品牌列表返回值：" + string);
                    try {
                        JSONObject object = new JSONObject(string);
                        String message = object.getString("message");
                        switch (message) {
                            case "OK":
                                JSONArray array = object.getJSONObject("result").getJSONArray("entities");
                                // The full entity list is cached as raw JSON, inactive brands
                                // included.
                                CacheUtils.putString(MainActivity.this, "BRAND_INFO", array.toString());
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    // getString throws when any of these keys is missing from an
                                    // ACTIVED entry. The handler then stops before the first-run
                                    // check below.
                                    if (jsonObject.getString("status").equals("ACTIVED")) {
                                        jsonObject.getString("brand");
                                        jsonObject.getString("brand_en");
                                        jsonObject.getString("brand_zh");
                                        jsonObject.getString("icon");
                                    }
                                }
                                // With no stored flag, the app is treated as on its first run and
                                // the permission dialog is shown.
                                boolean isFirstRun = CacheUtils.getBoolean(MainActivity.this, "IS_FIRST", true);
                                if (isFirstRun) {
                                    showPermissionDialog();
                                }


                                break;
                            case "error-accesskey":
                            case "expired-accesskey":
                                Httputil.getAcessKeyFormNet(MainActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                getBrandInfo();
                                break;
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

    // 计算重复区间并筛选
    private List<SleepRecord> getRedundancyReport() {
        // This returns the unreported sleep records whose time range passes the query below.
        List<SleepRecord> res = new ArrayList<>();

        List<SleepRecord> list = SleepDaoFactory.sleepDao.queryBuilder().
                where(SleepRecordDao.Properties.TransportReportFlag.eq(0)).
                build().list();
        // Only records not yet reported (TransportReportFlag 0) are scanned. A record missing
        // either time is never returned.
        for (SleepRecord s : list) {
            // 当前时间段记录
            String beginTime = s.getBeginTime();
            String endTime = s.getEndTime();
            if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
                // The where and whereOr calls chain into one AND: begin <= b AND end >= e AND (end
                // <= e OR end >= b) AND (begin <= e OR begin >= b). The times are passed as
                // strings, so the order depends on how they are stored.
                long count = SleepDaoFactory.sleepDao.queryBuilder().
                        where(SleepRecordDao.Properties.BeginTime.le(beginTime), SleepRecordDao.Properties.EndTime.ge(endTime))
                        .
                                whereOr(SleepRecordDao.Properties.EndTime.le(endTime), SleepRecordDao.Properties.EndTime.ge(beginTime)).
                        whereOr(SleepRecordDao.Properties.BeginTime.le(endTime), SleepRecordDao.Properties.BeginTime.ge(beginTime)).
                        count();
                if (count > 0) {
                    res.add(s);
                }
            }
        }
        return res;
    }

    @Override

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the launch intent, so later getIntent calls see this one.
        setIntent(intent);
        Intent i = getIntent();
        String myWallet;
        String lullaby = "";
        // This local type shadows the field of the same name.
        String type = "";
        if (i != null) {
            myWallet = i.getStringExtra("MyWallet");
            lullaby = i.getStringExtra("lullaby");
            // The MyWallet extra is checked first, so the lullaby extra is ignored when both are
            // present.
            if ("MyWallet".equals(myWallet)) {
                // 跳转到挑战
                rgMain.check(R.id.rb_sleep_pager);
                if (sleepPager != null) {
                    // When the big view pager is not built yet, a sticky event is posted. A
                    // subscriber that registers later still receives it.
                    if (sleepPager.viewHolder.viewpagerBig != null) {
                        sleepPager.viewHolder.viewpagerBig.setCurrentItem(1);
                        sleepPager.viewHolder.tabbar.setItem(4);

                    } else {
                        OpenChallengeEvent openChallengeEvent = new OpenChallengeEvent();
                        openChallengeEvent.setOpen(true);
                        EventBus.getDefault().postSticky(openChallengeEvent);
                    }

                }
            } else if ("lullaby".equals(lullaby)) {
                type = i.getStringExtra("type");
                rgMain.check(R.id.rb_lullaby_pager);
                if (zhuMianPager != null) {
                    if (zhuMianPager.mViewPager != null) {
                        // The page index depends on the mode; MODE_STATE defaults to 1. In mode 1,
                        // Story is page 3 and GoodNight is page 4. In any other mode both move up
                        // by one, to 4 and 5.
                        int jiancemoshi = CacheUtils.getInt(SnailApplication.getContext(), "MODE_STATE", 1);
                        if (jiancemoshi == 1) {
                            if ("Story".equals(type)) {
                                zhuMianPager.mViewPager.setCurrentItem(3);
                            } else if ("GoodNight".equals(type)) {
                                zhuMianPager.mViewPager.setCurrentItem(4);
                            }
                        } else {
                            if ("Story".equals(type)) {
                                zhuMianPager.mViewPager.setCurrentItem(4);
                            } else if ("GoodNight".equals(type)) {
                                zhuMianPager.mViewPager.setCurrentItem(5);
                            }
                        }

                    } else {
                        // For any type other than Story or GoodNight, the event is posted with no
                        // type set.
                        OpenZhuMianEvent openZhuMianEvent = new OpenZhuMianEvent();
                        if ("Story".equals(type)) {
                            openZhuMianEvent.setType("Story");
                        } else if ("GoodNight".equals(type)) {
                            openZhuMianEvent.setType("GoodNight");
                        }
                        EventBus.getDefault().postSticky(openZhuMianEvent);
                    }

                }
            }

        }
    }

    /**
     * 显示手机/枕头模式提示
     */
    private void showPillowNotifyDialog(int type, boolean isShowCheckBox) {
        // type 1 shows the phone-mode layout; any other value shows the pillow-mode layout.
        boolean isShow = CacheUtils.getBoolean(this, "IS_SHOW_MODE_NOTIFY_CHANGE", true);
        // When the checkbox is hidden, the dialog always appears and ignores the user's earlier
        // opt-out.
        if (isShow || !isShowCheckBox) {
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
            View view;
            if (type == 1) {
                view = View.inflate(this, R.layout.phone_mode_notify, null);

            } else {
                view = View.inflate(this, R.layout.pillow_mode_notify, null);
            }
            dialog.setCanceledOnTouchOutside(false);
            // setContentView comes after show() because AlertDialog installs its own layout when
            // it is first shown. A view set earlier would be replaced.
            dialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            final int width = display.getWidth();
            final int height = display.getHeight();
            // The content is sized to the full display width and height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(view, params);

            ViewHolder viewHolder = new ViewHolder(view);
            if (!isShowCheckBox) {
                viewHolder.cbCh.setVisibility(View.GONE);
            }
            viewHolder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            viewHolder.cbCh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Ticking the box stores the opt-out, and unticking it restores the default of
                    // showing.
                    if (isChecked) {
                        CacheUtils.putBoolean(MainActivity.this, "IS_SHOW_MODE_NOTIFY_CHANGE", false);
                    } else {
                        CacheUtils.putBoolean(MainActivity.this, "IS_SHOW_MODE_NOTIFY_CHANGE", true);
                    }
                }
            });


        }
    }

    /**
     * 根据睡眠记录同步引导界面状态及显示
     *
     * @param viewHolder
     * @param status     1缺少数据， 2 开始同步图标， 3 同步成功， 4 同步失败  5 设备未连接
     */
    private void setReportAlert(DialogViewHolder viewHolder, int status) {
        // When no BLE link exists and nothing is being received, the dialog is dismissed. The
        // status views below are still updated.
        if (!SnailApplication.isBleConnected && !isreceiving) {
            reportAlert.dismiss();
            disConnectedNotify();
        }
        switch (status) {
            case 1: {
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_tb_icon);
                viewHolder.llNeedToSync.setVisibility(View.VISIBLE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                viewHolder.llSyncIng.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.VISIBLE);
                viewHolder.llNeedToSync.setEnabled(true);
                viewHolder.llNeedToSync.setAlpha(1);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                break;
            }
            case 2: {
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_tb_icon);
                viewHolder.llSyncIng.setVisibility(View.VISIBLE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                // During a sync the start button stays visible but disabled, at 25% opacity.
                viewHolder.btStartSync.setEnabled(false);
                viewHolder.btStartSync.setAlpha(0.25f);
                viewHolder.btStartSync.setVisibility(View.VISIBLE);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                viewHolder.tvResolveLater.setVisibility(View.GONE);
                break;
            }
            case 3: {
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_cg_icon);
                viewHolder.llSyncIng.setVisibility(View.VISIBLE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.GONE);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.VISIBLE);
                viewHolder.tvSyncStatus.setText(getResources().getString(R.string.sync_report_sucess));
                // A finished sync sets the progress bar to 10000.
                viewHolder.progress.setProgress(10000);
                // The success and failure states both remove pending message 9, so it cannot fire
                // after the outcome is shown.
                handler.removeMessages(9);
                break;
            }
            case 4: {
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_sb_icon);
                viewHolder.llFailed.setVisibility(View.VISIBLE);
                viewHolder.llSyncIng.setVisibility(View.GONE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.llNotConnected.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.GONE);
                viewHolder.btRetry.setVisibility(View.VISIBLE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                viewHolder.tvResolveLater.setVisibility(View.VISIBLE);
                handler.removeMessages(9);
                break;
            }
            case 5:
                viewHolder.imgStatus.setImageResource(R.drawable.bgtbts_tb_icon);
                viewHolder.llNotConnected.setVisibility(View.VISIBLE);
                viewHolder.llFailed.setVisibility(View.GONE);
                viewHolder.llSyncIng.setVisibility(View.GONE);
                viewHolder.llNeedToSync.setVisibility(View.GONE);
                viewHolder.btStartSync.setVisibility(View.VISIBLE);
                viewHolder.btRetry.setVisibility(View.GONE);
                viewHolder.btViewReport.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    private void turnOnBluetooth() {
        // The enable request is shown at most once per process. The flag is set whether or not the
        // user agrees.
        if (!SnailApplication.isAskBluetooth) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The result comes back to onActivityResult under request code 1.
            startActivityForResult(enableBtIntent, 1);
            SnailApplication.isAskBluetooth = true;
        }
    }

}
