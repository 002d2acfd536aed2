package com.brararen.idream.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import com.brararen.idream.HttpUtil.ApiAdUtils;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.pager.FindPager.ShoppingPager;
import com.brararen.idream.pager.ZhuMianPager;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.view.SnailProgress;
import com.brararen.idream.view.adView.bean.AdInfo;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.sum.xlog.core.XLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    public static int checkID;
    private List<AdInfo> advList = new ArrayList<>();
    public com.brararen.idream.view.dialog.AlertDialog iosDialog;
    public ShoppingPager mShoppingPager;
    public RadioGroup rgMain;
    public ZhuMianPager zhuMianPager;
    static AlertDialog alertDialog;
    static SnailProgress snailProgress;

    private MusicServiceManager manager;
    private MixMusicServiceManager mMixMusicServiceManager;
    private DownReceiver myReceiver;
    private Musicplaystate musicplaystate;
    private phoneCallReceiver phoneCallReceiver;

    class ReveiveMessage extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A sleepState of 0 shows the unread badge only when the sleep page is not showing;
            // IS_SLEEP_PAGE defaults to true, which leaves the badge hidden. Any other sleep state
            // hides the badge.
            int sleepstatues = CacheUtils.getInt(MainActivity.this,"sleepState",0);
            if(sleepstatues == 0){
                boolean is_sleep_page = CacheUtils.getBoolean(MainActivity.this,"IS_SLEEP_PAGE",true);
                if(!is_sleep_page){
                    message_readed.setVisibility(View.VISIBLE);
                }
            }else{
                message_readed.setVisibility(View.GONE);
            }
            if (sleepPager != null) {
                sleepPager.setNoreadMessage();
            }
        }
    }

    class Musicplaystate extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Play state 3 spins the music cover; every other state pauses it.
            if (manager.getPlaystate() ==3) {
                if(sleepPager!=null) {
                    sleepPager.sleepPager.civ_hypnotic_musicbg.roatateStart();
                }
            }else {
                if (sleepPager != null) {
                    sleepPager.sleepPager.civ_hypnotic_musicbg.roatatePause();
                }
            }
        }
    }

    class phoneCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (manager.isPlaying()) {
                manager.paush();
            }
        }
    }

    private ReveiveMessage reveiveMessage;
    private NoSleepDataReceiver noReceiver;

    class DownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                // The HUD is dismissed and the guide broadcast sent only if the HUD was showing.
                // isInWhiteList and message 0 run regardless.
                if(svProgressHUD != null ) {
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismissImmediately();
                        Intent sendIntent = new Intent("com.brararen.SHOW_YINDAO");
                        sendBroadcast(sendIntent);
                    }
                }
            isInWhiteList();
            mhandler.sendEmptyMessage(0);
        }
    }

    class NoSleepDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike DownReceiver, this does not null-check svProgressHUD, so it assumes the HUD
            // was created before this broadcast arrives.
            svProgressHUD.dismissImmediately();

            final Intent sendIntent = new Intent("com.brararen.SHOW_YINDAO");
            sendBroadcast(sendIntent);
            // The pillow info request runs off the main thread.
            new Thread(){
                public void  run(){
                    Httputil.getUserPillowInfo(MainActivity.this, getUserPillowInfocallback);
                }
            }.start();
        }
    }

    public void getDiaoChuangDataByAPI(){
        String userID = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
        String iurl = ApiAdUtils.getPicUrl();
        String url = ApiAdUtils.getActivityUrl(userID);

        // Unlike the server path, this ad has no start/end window: it is appended and message 4 is
        // sent at once. Text fields are empty and isShare is -1.
        AdInfo adInfo = new AdInfo();
        adInfo.setActivityImg(iurl);
        adInfo.setUrl(url);
        adInfo.setTitle("");
        adInfo.setIsShare(-1);
        adInfo.setShareTitle("");
        adInfo.setShareContent("");
        adInfo.setEvent("");
        advList.add(adInfo);
        mhandler.sendEmptyMessage(4);
        SensorsUtils.ADInfo(this,"WINDOW","WINDOW_tuia",true,"null",false);
    }

    public void getDiaoChuangDataByBrararen(){
        java.lang.Thread thread = new java.lang.Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", getType());
                params.put("device", "ANDROID");
                params.put("scene", "WINDOW");
                try {
                    String url = Httputil.baseurl + "/snail/v1/window/qn/get" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                    Log.d("吊窗" + url);
                    com.squareup.okhttp.OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder().url(url).get().build();
                    try {
                        // This is a blocking call, which is why the request runs on its own
                        // thread. A failed HTTP status is ignored without any log.
                        Response response = okHttpClient.newCall(request).execute();
                        if (response.isSuccessful()) {
                            String json = response.body().string();
                            JSONObject jsonObject = new JSONObject(json);
                            // A "message" that is not a String throws ClassCastException here; the
                            // inner catch swallows it. Values other than "OK" and "no-task" do
                            // nothing.
                            String resultJson = (String) jsonObject.get("message");
                            switch (resultJson){
                                case "OK":{
                                    /**
                                     * 有任务数据
                                     */
                                    JSONObject result = (JSONObject) jsonObject.get("result");
                                    JSONArray entities = result.getJSONArray("entities");
                                    long START_TIME = 0;//开始时间
                                    long END_TIME = 0;//结束时间
                                    // Only the last entity's start and end survive this loop, so
                                    // that single window decides whether the window ad is shown,
                                    // even though every entity is added to advList.
                                    for (int i=0;i<entities.length();i++){
                                        JSONObject object = entities.getJSONObject(i);
                                        START_TIME = object.optLong("start");
                                        END_TIME = object.optLong("end");
                                        AdInfo adInfo = new AdInfo();
                                        adInfo.setActivityImg(object.optString("image"));
                                        adInfo.setUrl(object.optString("url"));
                                        adInfo.setTitle(object.optString("description"));
                                        adInfo.setIsShare(object.optInt("isShare"));
                                        adInfo.setShareTitle(object.optString("shareTitle"));
                                        adInfo.setShareContent(object.optString("shareContent"));
                                        adInfo.setEvent(object.optString("event"));
                                        adInfo.setLinkType(object.optString("linkType"));
                                        advList.add(adInfo);
                                    }
                                    // With an empty entities array both bounds stay 0, so the
                                    // current time is never inside the window and message 4 is not
                                    // sent. A missing "start" or "end" also reads as 0.
                                    long current_time = System.currentTimeMillis();
                                    if (current_time >= START_TIME && current_time <= END_TIME){
                                        mhandler.sendEmptyMessage(4);
                                    }
                                    SensorsUtils.ADInfo(MainActivity.this,"WINDOW","WINDOW_snail",true,"null",false);

                                }
                                break;

                                case "no-task":{
                                    /**
                                     * 无任务数据
                                     */
                                    CacheUtils.putBoolean(MainActivity.this,"IS_SHOW_DIAOCHUANG",true);
                                } break;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MainActivity is onDestroy");
        // LISTEN_NONE detaches the phone state listener so it gets no calls after the activity is
        // gone.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        manager.setPlayState(0);

        // Both disconnects share one try, so an exception from the first skips the second.
        try {
            manager.disConnectService();
            mMixMusicServiceManager.disConnectService();
        }catch (Exception e){
            e.printStackTrace();
        }
        // These four receivers are unregistered without a null check. They rely on initReceive
        // having run, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        unregisterReceiver(myReceiver);
        unregisterReceiver(phoneCallReceiver);
        unregisterReceiver(musicplaystate);
        unregisterReceiver(reveiveMessage);
        manager.stopListener();
        mMixMusicServiceManager.stopListener();


        XLog.destroy();

        EventBus.getDefault().unregister(this);


        SnailApplication.floatManager.removeView();

        if (iosDialog != null && iosDialog.isShow()) {
            iosDialog.dismiss();
        }

        // BluetoothGatt exists from API 18. disconnect is called before close, which then releases
        // the client.
        if (Build.VERSION.SDK_INT >= 18) {
            if (SnailApplication.bluetoothMain.bluetoothGatt != null) {
                SnailApplication.bluetoothMain.bluetoothGatt.disconnect();
                SnailApplication.bluetoothMain.bluetoothGatt.close();
            }
        }
        // This drops any pending update message so coerceNotifyUpdate cannot run after destroy.
        upDateHandler.removeCallbacksAndMessages(null);

        if(emailLoginReceiver!=null){
            unregisterReceiver(emailLoginReceiver);
        }

        if (noReceiver != null) {
            unregisterReceiver(noReceiver);
        }


        // Logout runs every time this activity is destroyed, not only on an explicit sign-out.
        SnailApplication.doLogout();
        if (speedDialog != null && speedDialog.isShowing()) {
            speedDialog.dismiss();
        }

        SensorsUtils.appOperation(SnailApplication.getContext(), "EXIT");
        OperationRecordUtils.operationRecord("应用退出",null,null,null,null);
    }

    @Override
    public void onBackPressed() {
        if (checkID == R.id.rb_pillow_pager) {
            if (mShoppingPager != null && mShoppingPager.youzan_webview!=null){
            if (!mShoppingPager.youzan_webview.pageGoBack()) {
                // On the pillow tab, back first walks the web view's history. Only when that
                // history is exhausted is the task moved back. The activity is not finished, so
                // onDestroy and its cleanup do not run.
                moveTaskToBack(true);//安排此活动运行向后,如由用户执行后按键“回”这将导致 Activity. OnPause ()被调用,但没有其他生命周期方法。
            }
                // This runs whether or not the page went back, so the bottom tabs reappear
                // whenever the device is offline.
                if (!NetUtils.isNetworkConnected(this)){
                    rgMain.setVisibility(View.VISIBLE);
                }
            } else {
                moveTaskToBack(true);
            }
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            zhuMianPager.mZhuMIanMusicPager.notifyList();
            zhuMianPager.jingPinMusicPager.notifyList();
        }
        // isAskBluetooth is cleared for request 1 whatever the result, so the Bluetooth prompt can
        // be asked again.
        if (requestCode == 1) {
            SnailApplication.isAskBluetooth = false;
        }
        // Any result other than RESULT_OK from request 300, including cancel, sends the user to
        // GuideActivity and finishes this screen.
        if (requestCode == 300 && resultCode != RESULT_OK ){
            Intent intent1 = new Intent(this, GuideActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent1);
            finish();

        }
    }

    /**
     * 保存当前tab位置
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // checkID is static, so it also survives without this bundle for as long as the process
        // lives.
        outState.putInt("position", checkID);
    }

    /**
     * 恢复并切换到保存的tab
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The saved tab is attached before super restores the rest of the state.
        checkID = savedInstanceState.getInt("position");
        attachTab(checkID);
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    private EmailLoginReceiver emailLoginReceiver;
    private TelephonyManager mTelephonyManager;

    /**
     * 注册所有接收的广播
     */
    private void initReceive() {
        myReceiver = new DownReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brararen.DOWN_COMPLETION");
        registerReceiver(myReceiver, filter);

        phoneCallReceiver = new phoneCallReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // Maximum priority puts this receiver early among ordered receivers of the outgoing-call
        // broadcast, so playback pauses as soon as a call is placed.
        filter1.setPriority(Integer.MAX_VALUE);
        registerReceiver(phoneCallReceiver, filter1);

        musicplaystate = new Musicplaystate();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.brararen.mobleplay.PLAY_STATE");
        registerReceiver(musicplaystate, filter2);

        //添加接受注册监听
        emailLoginReceiver = new EmailLoginReceiver();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("com.brararen.EMAIL_LOGIN_SUCCESS");
        registerReceiver(emailLoginReceiver, filter3);

        noReceiver = new NoSleepDataReceiver();
        IntentFilter filter4 = new IntentFilter();
        filter4.addAction("com.brararen.NO_SLEEPDATA");
        registerReceiver(noReceiver, filter4);

        reveiveMessage = new ReveiveMessage();
        IntentFilter filter5 = new IntentFilter();
        filter5.addAction("com.brararen.RECEIVE_MESSAGE");
        registerReceiver(reveiveMessage, filter5);
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so messages
     * are handled on the main thread.
     */
    public Handler upDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    // A what value of 0 requires a non-null msg.obj; its string form is passed to
                    // coerceNotifyUpdate.
                    coerceNotifyUpdate(msg.obj.toString());
                    break;
            }
        }
    };

    private void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_loading, null);
        snailProgress = (SnailProgress) layout.findViewById(R.id.pro_convert_progress);
        // alertDialog and snailProgress are static, so each call replaces the ones shared by every
        // instance.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when
        // shown, which would replace a view set earlier.
        alertDialog.getWindow().setContentView(layout);
    }

    public boolean isNeedConvert(){
        String reportpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/Logs";
        String audiopath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/Record";
        String picpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/pics";
        File reportfile = new File(reportpath);
        File audiofile = new File(audiopath);
        File picfiles = new File(picpath);
        // Only the existence of any of the three folders is checked; an empty folder still counts
        // as needing conversion.
        if (reportfile.exists() || audiofile.exists() || picfiles.exists()) {
            return true;
        }else{
            return false;
        }
    }

    private AlertDialog speedDialog =null;
}
