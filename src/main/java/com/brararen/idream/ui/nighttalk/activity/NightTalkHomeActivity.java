/*
 * Runs the night-talk entry screen. At start it shows either the main panel or a no-network panel,
 * and asks NightTalkEnterPresenter to enter; that presenter's callbacks set matched, the online
 * count and which panel is visible. Three image toggles pick a match type. The search area opens
 * NightTalkMatchActivity only when the network is available, imConnected is true and at least two
 * seconds have passed since the last launch. A self-rescheduling handler message drives
 * HeartbeatPresenter every ten minutes, and an EMConnectionListener keeps imConnected current
 * until onDestroy unregisters everything and drops pending messages.
 */
package com.brararen.idream.ui.nighttalk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.nighttalk.NightTalkHomeBean;
import com.brararen.idream.base.BasePlaceholder;
import com.brararen.idream.service.LeaveNightTalkIntentService;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.nighttalk.match.HeartbeatPresenter;
import com.brararen.idream.ui.nighttalk.match.HeartbeatView;
import com.brararen.idream.ui.nighttalk.match.NightTalkEnterPresenter;
import com.brararen.idream.ui.nighttalk.match.NightTalkEnterView;
import com.brararen.idream.ui.webview.WebViewActivityForNightTalk;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.dialog.*;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NightTalkHomeActivity extends BaseActivity implements HeartbeatView, NightTalkEnterView {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_rule)
    ImageView mIvRule;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_persons)
    DINCondensedBoldTextView mTvPersons;
    @BindView(R.id.ll_container_persons)
    LinearLayout mLlContainerPersons;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.iv_boy)
    ImageView mIvBoy;
    @BindView(R.id.iv_girl)
    ImageView mIvGirl;
    @BindView(R.id.iv_random)
    ImageView mIvRandom;
    @BindView(R.id.ll_container_selects)
    LinearLayout mLlContainerSelects;
    @BindView(R.id.rl_container_selects)
    RelativeLayout mRlContainerSelects;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.rl_sleepless)
    RelativeLayout mSleepless;
    @BindView(R.id.rl_no_net)
    RelativeLayout mRlNonet;
    /**
     * Application-wide context passed to the network checks in initListener, onViewClicked and the
     * disconnect callback.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private Dialog dialog;
    /**
     * Each message sends one heartbeat and then reschedules itself 600000 ms (10 × 60 × 1000)
     * later, so the loop started in initData runs until onDestroy removes every pending message.
     * It needs heartbeatPresenter, which initView creates.
     */
    private Handler heartbeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10分钟发一次心跳包
            heartbeatPresenter.sendHeartbeat();
            heartbeatHandler.sendEmptyMessageDelayed(0, 10 * 60 * 1000);
        }
    };
    /**
     * Runs 40 s after a reconnect attempt from the try-connect dialog. If waitingConnect is still
     * set, it clears it and hides progressHud, which is the connection-status HUD and not
     * progressHud22. onConnected removes this message when the connection comes first, so it acts
     * only on timeout.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (waitingConnect) {
                waitingConnect = false;
                if (progressHud != null && progressHud.isShowing()) {
                    progressHud.dismissImmediately();
                }
            }
        }
    };
    /**
     * Holds "Boy", "Girl" or "Random", as set by the toggle clicks, and is sent as the "MatchType"
     * extra. "Random" matches the images that initView preselects.
     */
    private String matchType = "Random";
    /**
     * Millisecond time of the last match launch. Starting at 0 makes the first search tap always
     * pass the 2000 ms check.
     */
    private long lastSearchTime = 0;
    private HeartbeatPresenter heartbeatPresenter;
    private NightTalkEnterPresenter homePresenter;
    private com.bigkoo.svprogresshud.SVProgressHUD progressHud22;
    private ConnectionListener connectionListener;
    /**
     * Written only inside runOnUiThread blocks of ConnectionListener. It stays false until the
     * first onConnected, so a search tap before then shows the try-connect dialog.
     */
    private boolean imConnected = false;
    private String language;
    /**
     * Set true only by showEnterSuccess. It decides whether close or back starts
     * LeaveNightTalkIntentService.
     */
    private boolean matched = false;
    /**
     * True from a try-connect tap until either onConnected or the 40 s timeout. Both paths check
     * and clear it, so only the first of them acts.
     */
    private boolean waitingConnect = false;

    @Override
    protected void initView() {
        // Binding must come before any use of the view fields. The presenters and progressHud22
        // created below are used by initData, initListener and the handlers, so those rely on
        // initView having run.
        setContentView(R.layout.activity_night_talk_home);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        progressHud22 = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        heartbeatPresenter = new HeartbeatPresenter(this);
        homePresenter = new NightTalkEnterPresenter(this);
        getWindow().getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The default is "zh". Any value other than "en" gets the Chinese images, with the random
        // option shown as selected.
        language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
        if ("en".equals(language)) {
            mIvTitle.setImageResource(R.drawable.shape_text_english_homepage);
            mIvBoy.setImageResource(R.drawable.bg_men_default_homepage_english);
            mIvGirl.setImageResource(R.drawable.bg_women_default_homepage_english);
            mIvRandom.setImageResource(R.drawable.bg_random_select_homepage_english);
        } else {
            mIvTitle.setImageResource(R.drawable.shape_text_sleepless_homepage);
            mIvBoy.setImageResource(R.drawable.bg_men_default_homepage);
            mIvGirl.setImageResource(R.drawable.bg_women_default_homepage);
            mIvRandom.setImageResource(R.drawable.bg_random_select_homepage);
        }
    }

    @Override
    protected void initData() {
        // The first heartbeat goes out ten minutes after start, not at once. Each handled message
        // schedules the next.
        heartbeatHandler.sendEmptyMessageDelayed(0, 10 * 60 * 1000);
    }

    @Override
    protected void initListener() {
        // 检查网络
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            mSleepless.setVisibility(View.VISIBLE);
            mRlNonet.setVisibility(View.GONE);
            progressHud22.showWithStatus(getResources().getString(R.string.net_request_loading));
            homePresenter.enterNightTalk2();
        } else {
            mSleepless.setVisibility(View.GONE);
            mRlNonet.setVisibility(View.VISIBLE);
        }
        Intent intent = getIntent();
        if (intent != null) {
            String source = intent.getStringExtra("source");
            AnalyticsTracker.trackNightTalkEnter(activity, source);
        }
    }

    @Override
    protected void obtainData() {
        // Added here and removed in onDestroy. Its callbacks are the only writers of imConnected.
        connectionListener = new ConnectionListener();
        EMClient.getInstance().addConnectionListener(connectionListener);
        // Back does the same as the close icon: it leaves the session only if matched is true,
        // then finishes.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                if (matched) {
                    LeaveNightTalkIntentService.startLeaveNightTalk(NightTalkHomeActivity.this);
                }
                finish();
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.iv_rule, R.id.iv_boy, R.id.iv_girl, R.id.iv_random, R.id.rl_search, R.id.rl_no_net})
    public void onViewClicked(View view) {
        // The three toggles each reset all three images so that exactly one shows its selected
        // variant, and they set matchType. Only rl_search starts a match.
        switch (view.getId()) {
            case R.id.iv_close:
                if (matched) {
                    LeaveNightTalkIntentService.startLeaveNightTalk(this);
                }
                finish();
                break;
            case R.id.iv_rule:
                startActivity(new Intent(NightTalkHomeActivity.this, WebViewActivityForNightTalk.class));
                break;
            case R.id.iv_boy:
                if ("en".equals(language)) {
                    mIvBoy.setImageResource(R.drawable.bg_men_select_homepage_english);
                    mIvGirl.setImageResource(R.drawable.bg_women_default_homepage_english);
                    mIvRandom.setImageResource(R.drawable.bg_random_default_homepage_english);
                } else {
                    mIvBoy.setImageResource(R.drawable.bg_men_select_homepage);
                    mIvGirl.setImageResource(R.drawable.bg_women_default_homepage);
                    mIvRandom.setImageResource(R.drawable.bg_random_default_homepage);
                }
                matchType = "Boy";
                break;
            case R.id.iv_girl:
                if ("en".equals(language)) {
                    mIvBoy.setImageResource(R.drawable.bg_men_default_homepage_english);
                    mIvGirl.setImageResource(R.drawable.bg_women_select_homepage_english);
                    mIvRandom.setImageResource(R.drawable.bg_random_default_homepage_english);
                } else {
                    mIvBoy.setImageResource(R.drawable.bg_men_default_homepage);
                    mIvGirl.setImageResource(R.drawable.bg_women_select_homepage);
                    mIvRandom.setImageResource(R.drawable.bg_random_default_homepage);
                }
                matchType = "Girl";
                break;
            case R.id.iv_random:
                if ("en".equals(language)) {
                    mIvBoy.setImageResource(R.drawable.bg_men_default_homepage_english);
                    mIvGirl.setImageResource(R.drawable.bg_women_default_homepage_english);
                    mIvRandom.setImageResource(R.drawable.bg_random_select_homepage_english);
                } else {
                    mIvBoy.setImageResource(R.drawable.bg_men_default_homepage);
                    mIvGirl.setImageResource(R.drawable.bg_women_default_homepage);
                    mIvRandom.setImageResource(R.drawable.bg_random_select_homepage);
                }
                matchType = "Random";
                break;
            case R.id.rl_search:
                AnalyticsTracker.trackNightTalkMatchStart(this);
                if (NetworkUtils2.isNetworkAvailable(appContext)) {
                    if (imConnected) {
                        long currentTime = System.currentTimeMillis();
                        // Example: a launch at 10000 ms and a tap at 11500 gives 1500 < 2000, so
                        // the dialog shows. A tap at 12100 gives 2100, which launches and moves
                        // lastSearchTime. A rejected tap leaves lastSearchTime alone, so the
                        // window counts from the last launch.
                        if (currentTime - lastSearchTime < 2000) {
                            DialogHelper.showSaveNotifyDialog(NightTalkHomeActivity.this, R.drawable.ic_svstatus_error,
                                    getResources().getString(R.string.sleepless_match_too_match), null);
                        } else {
                            Intent intent = new Intent(this, NightTalkMatchActivity.class);
                            intent.putExtra("MatchType", matchType);
                            startActivity(intent);
                            lastSearchTime = currentTime;
                        }
                    } else {

                        // With the network up but IM not connected, a dialog offering to reconnect
                        // is shown instead of the match screen.
                        initActivityCollector();
                    }
                } else {
                    NetworkUtils2.showNoNetworkDialog(NightTalkHomeActivity.this);
                }
                break;
            case R.id.rl_no_net:
                if (NetworkUtils2.isNetworkAvailable(appContext)) {
                    // Dismissing first resets the HUD when the retry is tapped while an earlier
                    // request is still loading.
                    if (progressHud22 != null) {
                        if (progressHud22.isShowing()) {
                            progressHud22.dismiss();
                        }
                        progressHud22.showWithStatus(getResources().getString(R.string.net_request_loading));
                    }
                    homePresenter.enterNightTalk2();
                } else {
                    NetworkUtils2.showNoNetworkDialog(NightTalkHomeActivity.this);
                }
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shown when night talk has not started; body.start and body.end fill the tips format string,
     * so body must be non-null. The only way out is the button, which also finishes the activity.
     */
    private void showTimeTipsDialog(NightTalkHomeBean body) {
        dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sleepless_time_tips, null);
        dialog.show();
        // Clearing these two flags lets the dialog window take focus and input-method focus.
        int flag = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        dialog.getWindow().clearFlags(flag);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        Display windowManager = this.getWindowManager().getDefaultDisplay();
        int screenWidth = windowManager.getWidth();
        int screenHeight = windowManager.getHeight();

        // The content is sized to the full display in pixels, so the layout on the transparent
        // background covers the screen.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        dialog.setContentView(view, params);

        Button btnOk = (Button) view.findViewById(R.id.btn_notify_me);
        TextView tvTimeTips = (TextView) view.findViewById(R.id.tv_sleepless_time_tips);
        tvTimeTips.setText(String.format(getResources().getString(R.string.sleepless_time_tips), body.start, body.end));
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // Returning true for every key, back included, consumes it, so back cannot cancel the
        // dialog. The KEYCODE_BACK case changes nothing.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(
                    DialogInterface dialog,
                    int keyCode,
                    KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        event.getRepeatCount();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void showEnterSuccess(NightTalkHomeBean body) {
        matched = true;
        if (progressHud22 != null && progressHud22.isShowing()) {
            progressHud22.dismiss();
        }
        mSleepless.setVisibility(View.VISIBLE);
        mRlNonet.setVisibility(View.GONE);
        if (body != null) {
            String num = body.num;
            mTvPersons.setText(StringUtils2.formatThousands(num));
        }
        AnalyticsTracker.trackNightTalkHomeShow(this);
    }

    @Override
    public void showNotStarted(NightTalkHomeBean body) {
        matched = false;
        if (progressHud22 != null && progressHud22.isShowing()) {
            progressHud22.dismiss();
        }
        mSleepless.setVisibility(View.VISIBLE);
        mRlNonet.setVisibility(View.GONE);
        showTimeTipsDialog(body);
    }

    @Override
    public void initLocale() {
        matched = false;
        if (progressHud22 != null && progressHud22.isShowing()) {
            progressHud22.dismiss();
        }
        mSleepless.setVisibility(View.GONE);
        mRlNonet.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOnlineNum(String num) {
        LogUtils.debug("心跳请求成功");
        if (num != null) {
            mTvPersons.setText(StringUtils2.formatThousands(num));
        }
    }

    @Override
    public void showHeartbeatError() {
        LogUtils.debug("心跳请求失败");
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) below drops every pending message, so neither the
        // heartbeat loop nor the timeout can run after destruction. super.onDestroy is called
        // last, once all of this cleanup is done.
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (homePresenter != null) {
            homePresenter.onDestroy();
        }

        if (heartbeatPresenter != null) {
            heartbeatPresenter.onDestroy();
        }

        EventBus.getDefault().unregister(this);
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacksAndMessages(null);
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (progressHud22 != null && progressHud22.isShowing()) {
            progressHud22.dismiss();
        }
        waitingConnect = false;
        super.onDestroy();
    }

    /**
     * Shows the try-connect dialog. Its button sends an IM command message with action "connect"
     * to the stored LOGIN_USER (default ""). If progressHud exists, it then shows the trying
     * status, sets waitingConnect and arms the 40 s timeout. The dialog is a local variable, not
     * the dialog field, so the dismissal in onDestroy does not reach it.
     */
    private void initActivityCollector() {
        final android.app.AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sleepless_try_connect_im_tips, null);
        dialog.show();
        int flag = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        dialog.getWindow().clearFlags(flag);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        Display windowManager = this.getWindowManager().getDefaultDisplay();
        int screenWidth = windowManager.getWidth();
        int screenHeight = windowManager.getHeight();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        dialog.setContentView(view, params);

        Button btnOk = (Button) view.findViewById(R.id.btn_try_connect);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!imConnected) {
                    String currentUser = PrefsUtils.getString("LOGIN_USER", "");
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    if (message != null) {
                        EMCmdMessageBody cmdBody = new EMCmdMessageBody("connect");
                        message.setTo(currentUser);
                        message.addBody(cmdBody);
                        EMClient.getInstance().chatManager().sendMessage(message);
                    }
                    if (!imConnected) {
                        if (progressHud != null) {
                            progressHud.showWithStatus(getResources().getString(R.string.try_connect));
                            waitingConnect = true;
                            // Armed only together with waitingConnect, so the timeout always has a
                            // flag to clear.
                            timeoutHandler.sendEmptyMessageDelayed(0, 40000);
                        }
                    }
                }
                // Dismissed whether or not a reconnect was started.
                dialog.dismiss();
            }
        });
        // As in showTimeTipsDialog, every key is consumed, so only the button closes this dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(
                    DialogInterface dialog,
                    int keyCode,
                    KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        event.getRepeatCount();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Each callback does its work inside runOnUiThread, so imConnected, waitingConnect and the HUD
     * are only changed on the main thread.
     */
    private class ConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
            LogUtils.debugTagged("HXIM", "IM帐号连接成功");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imConnected = true;
                    // When a reconnect is pending, this swaps the waiting HUD for a success status
                    // and cancels the 40 s timeout.
                    if (waitingConnect) {
                        waitingConnect = false;
                        if (progressHud != null) {
                            if (progressHud.isShowing()) {
                                progressHud.dismissImmediately();
                            }
                            progressHud.showSuccessWithStatus(getResources().getString(R.string.online));
                        }
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacksAndMessages(null);
                        }
                    }
                }
            });
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any disconnect clears imConnected, so the next search tap shows the
                    // try-connect dialog. The branches below only log.
                    imConnected = false;
                    if (error == 207)  //显示帐号已经被移除
                    {
                        // show account removed details
                        LogUtils.debugTagged("HXIM", "IM帐号已经被移除" + "____error:" + error);
                    } else if (error == 206)  //显示帐号在其他设备登录
                    {
                        // show login in other device details
                        LogUtils.debugTagged("HXIM", "帐号在其他设备登录" + "_____error:" + error);
                    } else {
                        if (NetworkUtils.isNetworkConnected(appContext))  //连接不到聊天服务器
                        {
                            // show servers are not able to connect details
                            LogUtils.debugTagged("HXIM", "连接不到聊天服务器" + "____error:" + error);
                        } else  //当前网络不可用，请检查网络设置
                        {
                            // show network unavailable details
                            LogUtils.debugTagged("HXIM", "当前网络不可用，请检查网络设置" + "_____error:" + error);
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(BasePlaceholder holder) {

    }


}
