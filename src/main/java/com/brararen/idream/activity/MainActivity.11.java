package com.brararen.idream.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.TalkUi.IMClientManager;
import com.brararen.idream.pager.MainPager;
import com.brararen.idream.pager.SleepRecordPager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    public static DialogViewHolder viewHolder;

    private MusicServiceManager manager;

    public ImageView message_readed;

    private phoneCallReceiver phoneCallReceiver;

    AlertDialog s2tipsAlert;

    public MainPager sleepPager;

    public SleepRecordPager sleepRecordPager;

    public SVProgressHUD svProgressHUD;

    /**
     * Created on the thread that builds the activity, so a message posted from a network callback
     * thread is handled there. what 0 carries the upgrade text in obj, set by ConnectNet.
     */
    public Handler upDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // obj must be non-null; ConnectNet always sends a String, empty when no text
                    // was chosen.
                    coerceNotifyUpdate(msg.obj.toString());
                    break;
            }
        }
    };


    /**
     * Builds the S2 wake tip. When IS_SHOW_S2_WAKE_TIPS is false the dialog is still built and
     * sized but not shown, so its button never runs.
     */
    private void disConnectedNotify() {
        boolean isshow = CacheUtils.getBoolean(this, "IS_SHOW_S2_WAKE_TIPS", true);
        s2tipsAlert = new AlertDialog.Builder(this).create();
        s2tipsAlert.setCancelable(false);// 不可以用“返回键”取消
        if (isshow) {
            if (!s2tipsAlert.isShowing()) {
                s2tipsAlert.show();
            }
        }
        Window window = s2tipsAlert.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager m = getWindowManager();
        m.getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams p = s2tipsAlert.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = UIUtils.dip2px(440);
        p.width = UIUtils.dip2px(280);
        s2tipsAlert.getWindow().setAttributes(p); // 设置生效
        s2tipsAlert.getWindow().setAttributes(p);
        View view = View.inflate(this, R.layout.s2_connect_tips_layout, null);
        s2tipsAlert.setContentView(view);
        final ViewHolder2 viewHolder2 = new ViewHolder2(view);
        viewHolder2.imgActionTips.setImageResource(R.drawable.wake_s2_tips_dialog);
        AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder2.imgActionTips.getDrawable();
        animationDrawable.start();
        viewHolder2.btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the tip starts the S2 connection before closing the dialog.
                SnailApplication.s2DeviceControl.connect();
                s2tipsAlert.dismiss();
            }
        });
        // Hidden with INVISIBLE rather than GONE, so it still takes its space in the layout.
        viewHolder2.cbCh.setVisibility(View.INVISIBLE);

    }

    static class ViewHolderTips {
        @BindView(R.id.ll_phone_img)
        FrameLayout llPhoneImg;
        @BindView(R.id.img_action_tips)
        ImageView imgActionTips;
        @BindView(R.id.bt_finish)
        Button btFinish;


        ViewHolderTips(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One pass of the tip animation: the dot pulses at its first spot, moves to a second spot and
     * pulses again, waits 1000 ms, then resets and calls this method again, so the sequence loops.
     */
    private void setAnimation(final ImageView imageView, final ViewGroup group, final ImageView phoneImg) {

        //新建一个动画集
        AnimationSet animationSet = new AnimationSet(true);
        //新建一个alpha透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        //设置动画透明度（原有透明度 1 变为 0）
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500);
        alphaAnimation.setStartOffset(500);

        //创建缩放动画执行的主要动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With REVERSE and repeatCount 2 the scale runs three times (shrink, grow, shrink), 3 ×
        // 500 = 1500 ms, and fillAfter leaves the dot at 0.6 size.
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(2);
        scaleAnimation.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation);
        //将动画直接作为动画效果给组件
        imageView.startAnimation(animationSet);

        /**
         * 给动画加监听事件，结束
         */

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dot must leave its parent before addView below; adding a view that still has
                // a parent throws IllegalStateException.
                group.removeView(imageView);
                phoneImg.setImageResource(R.drawable.ljlytc_ble_on);
                // LANGUAGE defaults to "" here, so with no stored value the non-Chinese image is
                // used. ConnectNet defaults the same key to "zh" instead.
                if (!CacheUtils.getString(MainActivity.this, "LANGUAGE", "").equals("zh")) {
                    phoneImg.setImageResource(R.drawable.ljlytc_yw_2pic);
                }
                // Second position of the 12 dp dot: 150 dp from the top and 31 dp from the right
                // edge, against 79 dp and 42 dp for the first.
                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(UIUtils.dip2px(12), UIUtils.dip2px(12));
                layoutParams3.gravity = Gravity.RIGHT;
                layoutParams3.setMargins(0, UIUtils.dip2px(150), UIUtils.dip2px(31), 0);
                imageView.setLayoutParams(layoutParams3);
                group.addView(imageView);

                imageView.setBackgroundResource(R.drawable.ljty_select);

                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(500);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scaleAnimation.setRepeatCount(2);
                scaleAnimation.setFillAfter(true);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        phoneImg.setImageResource(R.drawable.ljlytc_ble_ylj);
                        if (!CacheUtils.getString(MainActivity.this, "LANGUAGE", "").equals("zh")) {
                            phoneImg.setImageResource(R.drawable.ljlytc_yw_3pic);
                        }
                        // The dot is dropped here, so the delayed step builds a new ImageView
                        // rather than reusing this one.
                        group.removeView(imageView);
                        // Pause of 1000 ms with the final image shown before the cycle restarts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                phoneImg.setImageResource(R.drawable.ljlytc_ble_off);
                                if (!CacheUtils.getString(MainActivity.this, "LANGUAGE", "").equals("zh")) {
                                    phoneImg.setImageResource(R.drawable.ljlytc_yw_1pic);
                                }
                                ImageView imageView = new ImageView(MainActivity.this);
                                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(UIUtils.dip2px(12), UIUtils.dip2px(12));
                                layoutParams3.gravity = Gravity.RIGHT;
                                layoutParams3.setMargins(0, UIUtils.dip2px(79), UIUtils.dip2px(42), 0);
                                imageView.setLayoutParams(layoutParams3);
                                group.addView(imageView);
                                imageView.setBackgroundResource(R.drawable.ljty_select);
                                setAnimation(imageView, group, phoneImg);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                imageView.startAnimation(scaleAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Shows the audio-connection tip only when both A2DP_BIND_STATUS and MODE_STATE hold a value
     * other than 1. Both default to 1, so a missing key suppresses the dialog.
     */
    private void startTipDialog() {
        int pillow_state = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
        int a2dp_bind_status = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);
        if (a2dp_bind_status == 1 || pillow_state == 1) {
            return;
        }

        final AlertDialog connectTipDialog = new AlertDialog.Builder(this).create();
        connectTipDialog.setCancelable(false);// 不可以用“返回键”取消
        Log.d("显示弹窗");
        // AlertDialog builds its own layout when first shown, so show() comes before
        // setContentView; set earlier, that layout would replace the custom one.
        connectTipDialog.show();
        Window window = connectTipDialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager m = getWindowManager();
        m.getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams p = connectTipDialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        // Fixed size of 280 × 440 dp, converted to pixels for the current screen.
        p.height = UIUtils.dip2px(440);
        p.width = UIUtils.dip2px(280);
        connectTipDialog.getWindow().setAttributes(p); // 设置生效
        View view = View.inflate(this, R.layout.a2dp_connect_tips, null);
        connectTipDialog.setContentView(view);
        ViewHolderTips viewHolder = new ViewHolderTips(view);

        if (!CacheUtils.getString(MainActivity.this, "LANGUAGE", "").equals("zh")) {
            viewHolder.imgActionTips.setImageResource(R.drawable.ljlytc_yw_1pic);
        }
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(UIUtils.dip2px(12), UIUtils.dip2px(12));
        layoutParams3.gravity = Gravity.RIGHT;
        layoutParams3.setMargins(0, UIUtils.dip2px(79), UIUtils.dip2px(42), 0);
        imageView.setLayoutParams(layoutParams3);
        // The dot starts at 79 dp from the top and 42 dp from the right; setAnimation moves it
        // from there.
        viewHolder.llPhoneImg.addView(imageView);
        imageView.setBackgroundResource(R.drawable.ljty_select);

        setAnimation(imageView, viewHolder.llPhoneImg, viewHolder.imgActionTips);

        viewHolder.btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectTipDialog.dismiss();
            }
        });
    }

    /**
     * Records in A2DP_BIND_STATUS whether a connected device is named with "S2" and "MUSIC" as its
     * first two "_"-separated parts: 1 if any matches, 0 otherwise. startTipDialog reads this
     * value.
     */
    private void getBindDevices() {
        BluetoothAdapter adapter = SnailApplication.bluetoothMain.adapter;
        int a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
        adapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                // The proxy is read once and closed below, so the list is a snapshot taken when
                // the service connects.
                List<BluetoothDevice> mList = proxy.getConnectedDevices();
                boolean isBind = false;
                if (mList != null && mList.size() > 0) {
                    for (BluetoothDevice device : mList) {
                        String[] deviceNameArray = device.getName().split("_");
                        // A name such as "S2_MUSIC_01" matches; every matching device writes 1 and
                        // reports SUCCESS again.
                        if (deviceNameArray[0].equals("S2")
                                && deviceNameArray[1].equals("MUSIC")) {
                            device.getAddress().split(":");
                            isBind = true;
                            CacheUtils.putInt(SnailApplication.getApplication(),
                                    "A2DP_BIND_STATUS", 1);
                            SensorsUtils.s2A2dpConnection(SnailApplication.getApplication(), "SUCCESS");
                        }

                    }

                }
                // FAIL and 0 are written only when no device matched, including when the list is
                // null or empty.
                if (!isBind) {
                    SensorsUtils.s2A2dpConnection(SnailApplication.getApplication(), "FAIL");
                    CacheUtils.putInt(SnailApplication.getApplication(),
                            "A2DP_BIND_STATUS", 0);
                }
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, a2dp);
    }

    /**
     * 弹窗的dialog
     */
    class DialogViewHolder {

        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.ll_sync_ing)
        LinearLayout llSyncIng;
        @BindView(R.id.ll_need_to_sync)
        LinearLayout llNeedToSync;
        @BindView(R.id.ll_failed)
        LinearLayout llFailed;
        @BindView(R.id.ll_not_connected)
        LinearLayout llNotConnected;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.tv_sync_status)
        TextView tvSyncStatus;
        @BindView(R.id.tv_has_report)
        TextView tvHasReport;
        @BindView(R.id.bt_start_sync)
        Button btStartSync;
        @BindView(R.id.bt_view_report)
        Button btViewReport;
        @BindView(R.id.tv_resolve_later)
        TextView tvResolveLater;
        @BindView(R.id.bt_retry)
        Button btRetry;

        /**
         * ButterKnife fails on any bound id the inflated layout lacks, so the layout must contain
         * every view listed here.
         */
        DialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.iv_left_line)
        ImageView ivLeftLine;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.cb_ch)
        CheckBox cbCh;
        @BindView(R.id.close)
        ImageView close;
        @BindView(R.id.tv_tv0)
        TextView tvTv0;
        @BindView(R.id.tv_tv1)
        TextView tvTv1;
        @BindView(R.id.tv_tv2)
        TextView tvTv2;
        @BindView(R.id.tv_tv3)
        TextView tvTv3;
        @BindView(R.id.tv_tv4)
        TextView tvTv4;
        @BindView(R.id.tv_tv5)
        TextView tvTv5;
        @BindView(R.id.tv_tv6)
        TextView tvTv6;
        @BindView(R.id.tv_tv7)
        TextView tvTv7;
        @BindView(R.id.rl_details)
        RelativeLayout rlDetails;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolder2 {
        @BindView(R.id.img_action_tips)
        ImageView imgActionTips;
        @BindView(R.id.cb_ch)
        CheckBox cbCh;
        @BindView(R.id.bt_finish)
        Button btFinish;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnBottomTabChangeListener {
        void setOnTabChange(int id);
    }

    /**
     * 音乐播放状态广播
     */
    class Musicplaystate extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only play state 3 starts the cover rotation; every other state pauses it.
            if (manager.getPlaystate() == 3) {
                if (sleepPager != null) {
                    sleepPager.sleepPager.civ_hypnotic_musicbg.roatateStart();
                }

            } else {
                if (sleepPager != null) {
                    sleepPager.sleepPager.civ_hypnotic_musicbg.roatatePause();
                }
            }
        }
    }

    /**
     * 电话状态变更广播
     */
    class phoneCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Pauses only if music is playing; nothing here resumes it when the call ends.
            if (manager.isPlaying()) {
                manager.paush();
            }
        }
    }

    /**
     * 消息状态改变的广播
     */
    class ReveiveMessage extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // While sleepState is 0 the unread badge is shown only off the sleep page.
            // IS_SLEEP_PAGE defaults to true, so with no stored value the badge stays hidden. On
            // the sleep page its visibility is left unchanged.
            int sleepstatues = CacheUtils.getInt(MainActivity.this, "sleepState", 0);
            if (sleepstatues == 0) {
                boolean is_sleep_page = CacheUtils.getBoolean(MainActivity.this, "IS_SLEEP_PAGE", true);
                if (!is_sleep_page) {
                    message_readed.setVisibility(View.VISIBLE);
                }
            } else {
                message_readed.setVisibility(View.GONE);
            }
            // Skipped while sleepPager is null.
            if (sleepPager != null) {
                sleepPager.setNoreadMessage();
            }
        }
    }

    class NoSleepDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Called without a null check, so svProgressHUD must already exist when this broadcast
            // arrives.
            svProgressHUD.dismissImmediately();
            Intent intent2 = new Intent("com.brararen.SHOW_YINDAO");
            sendBroadcast(intent2);
            // The network call runs off the main thread.
            new Thread() {
                @Override
                public void run() {
                    Httputil.getUserPillowInfo(MainActivity.this, getUserPillowInfocallback);
                }
            }.start();
        }


    }

    /**
     * 下载广播类
     */
    class DownReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // SHOW_YINDAO is sent only when the progress HUD was actually showing.
            if (svProgressHUD != null && svProgressHUD.isShowing()) {
                svProgressHUD.dismissImmediately();
                Intent intent2 = new Intent("com.brararen.SHOW_YINDAO");
                sendBroadcast(intent2);
            }
            isInWhiteList();
            mhandler.sendEmptyMessage(0);
        }
    }

    /**
     * 重新登录成功后的更新逻辑
     */
    class EmailLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            IMClientManager.getInstance(SnailApplication.getContext()).initMobileIMSDK();
            if (sleepRecordPager != null) {
                sleepRecordPager.Refresh();
            }
            // Music is stopped after a new login, presumably so the previous account's playback
            // does not continue.
            if (SnailApplication.serviceManager.isPlaying()) {
                SnailApplication.serviceManager.stop();
            }
            if (sleepPager != null) {
                if (sleepPager.dreamTalkPager != null) {
                    sleepPager.dreamTalkPager.initData();
                }

            }

            // Read before the background thread starts, so the Umeng sign-in below and the cached
            // value agree.
            final String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Httputil.getUserPillowInfo(MainActivity.this, getUserPillowInfocallback2);
                }
            }).start();

            MobclickAgent.onProfileSignIn(userId);
            initMessageListData();
            syncYzUser();
            tongbuSleepData();
        }
    }

    /**
     * 线程中获取应用升级信息
     */
    class ConnectNet implements Runnable {

        @Override
        public void run() {
            String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
            String userId = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
            Log.d("appV:" + appV);
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", "ANDROID");
            map.put("appV", appV);
            // "default" is the missing-login marker of LOGIN_USER and is sent as an empty user.
            if ("default".equals(userId)) {
                userId = "";
            }
            map.put("user", userId);
            try {
                String getUpgradeInfourl = Httputil.baseurl + "/snail/v1/version/get/appUpgrade" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                // 2000 ms connect timeout, so the check gives up quickly on a slow network.
                httpClient.setConnectTimeout(2000, TimeUnit.MILLISECONDS);
                Request request = new Request.Builder().url(getUpgradeInfourl).get().build();
                httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        e.printStackTrace();
                        Log.d("onFailure：" + e.toString());
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseString = response.body().string();
                            try {
                                JSONObject responseJson = new JSONObject(responseString);
                                String message = responseJson.getString("message");

                                if ("OK".equals(message)) {
                                    JSONObject resultJson = responseJson.getJSONObject("result");
                                    String appStatus = resultJson.getString("appStatus");
                                    if ("COERCE".equals(appStatus)) {
                                        String content = "";
                                        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                                        // Picks the description field for the stored language. An
                                        // unknown language, or none stored (default "zh"), falls
                                        // back to "desc". "zh_TW" reads "desc_zh", not "desc".
                                        switch (language) {
                                            case "zh":
                                                // getString throws JSONException if the chosen field
                                                // is absent, and then no message is posted.
                                                content = resultJson.getString("desc");
                                                break;
                                            case "en":
                                                content = resultJson.getString("desc_en");
                                                break;
                                            case "ko":
                                                content = resultJson.getString("desc_kor");
                                                break;
                                            case "ja":
                                                content = resultJson.getString("desc_ja");
                                                break;
                                            case "zh_TW":
                                                content = resultJson.getString("desc_zh");
                                                break;
                                            default:
                                                content = resultJson.getString("desc");

                                        }
                                        // APP_FIRST_OPEN_TIME is reset to 0 before the
                                        // forced-update message is posted.
                                        CacheUtils.putLong(SnailApplication.getContext(), "APP_FIRST_OPEN_TIME", 0L);

                                        // Delivered to upDateHandler on its own thread, since this
                                        // callback runs on an OkHttp thread.
                                        upDateHandler.obtainMessage(0, content).sendToTarget();
                                    }
                                } else {
                                    Log.d("参数错误：" + message);
                                }
                            } catch (JSONException e) {
                                Log.d("JSON解析错误：" + e.toString());
                            }
                        } else {
                            Log.d("状态码：" + response.code());
                        }
                    }
                });

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

}
