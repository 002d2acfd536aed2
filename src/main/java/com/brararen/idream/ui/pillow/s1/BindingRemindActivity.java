/*
 * First screen of adding a pillow: it shows a Bluetooth switch hint image chosen by language and
 * leads to BindingRemindActivity2 once Bluetooth is on. On each resume with a network it asks the
 * server whether the app needs an update; the subscriber built in initLocale parses the reply and
 * posts message 0 or 1 to the handler, which shows a forced or optional update dialog. The type
 * extra read at start is passed on to the next screen, and onDestroy disposes the request
 * subscriber and drops pending handler messages.
 */
package com.brararen.idream.ui.pillow.s1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.pillow.BindResultSubscriber;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingRemindActivity extends BaseActivity implements View.OnClickListener, BaseView {
    /**
     * Read from the starting intent's "type" extra, defaulting to 1, and forwarded unchanged to
     * BindingRemindActivity2.
     */
    int type = 1;
    /**
     * Turns update results into dialogs: 0 shows the forced dialog, 1 the optional one; other
     * codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtils.debug("接收到APP强制升级");
                    showForceUpdateDialog();
                    break;
                case 1:
                    LogUtils.debug("接收到APP非强制升级");
                    showOptionalUpdateDialog();
                    break;
            }
        }
    };
    private ImageView ivBack;
    private Button btOpenBluetooth;
    TextView tvPillowDescription;
    private ImageView ivSwitchRemind;
    private BindResultSubscriber updateRequest;
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_binding_remind);
        // Builds updateRequest, which requestUpdate subscribes on every resume, so it must exist
        // before onResume first runs.
        initLocale();
        type = getIntent().getIntExtra("type", 1);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initActivityCollector();
    }

    private void initLocale() {
        // Creates the subscriber that handles every update-check reply; failures pass silently
        // because onFailure and onFinish are empty.
        updateRequest = new BindResultSubscriber(this) {
            /**
             * 检查更新返回的json数据解析
             */
            @Override
            protected void onResult(String data) throws Exception {
                LogUtils.debug("服务器返回结果：" + data);
                String message = null;
                try {
                    // Example: the reply shown below has message "OK" and appStatus "COERCE", so
                    // message 0 goes to the handler and the forced dialog appears. A missing key
                    // throws JSONException, which is only logged, and any message other than "OK"
                    // is logged as a parameter error.
                    JSONObject jsonObject = new JSONObject(data);
                    message = jsonObject.getString("message");
                    if (message.equals("OK")) {
                        // {"result":{"appStatus":"COERCE"},"message":"OK","success":true}
                        JSONObject result = jsonObject.getJSONObject("result");
                        String appStatus = result.getString("appStatus");
                        if (appStatus.equals("COERCE")) {
                            LogUtils.debug("APP强制升级");
                            // The dialog is shown from the handler, so a message still queued at
                            // onDestroy is removed there and no dialog appears.
                            handler.sendEmptyMessage(0);
                        } else if (appStatus.equals("OPTIONAL")) {
                            LogUtils.debug("APP不为强制升级");
                            handler.sendEmptyMessage(1);
                        } else {
                            LogUtils.debug("APP无升级，枕头无升级");
                        }
                    } else {
                        LogUtils.debug("参数错误：" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.error("服务器错误");
                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean apiError) throws Exception {

            }

            @Override
            protected Observable retryRequest() {
                // A retry rebuilds the call from the current version and preferences, so it is
                // null if building the signed parameters failed.
                return buildUpdateCall();
            }

            @Override
            protected void onFinish() {

            }
        };
    }

    /**
     * @Fun 初始化组件
     */
    private void initActivityCollector() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        btOpenBluetooth = (Button) findViewById(R.id.bt_dakai_lanya);
        tvPillowDescription = (TextView) findViewById(R.id.add_pillow_shuoming);
        ivSwitchRemind = (ImageView) findViewById(R.id.pic_switch_remind);
        // Underlines the description so it reads as a link; tapping it opens PillowRemindActivity.
        tvPillowDescription.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ivBack.setOnClickListener(this);
        btOpenBluetooth.setOnClickListener(this);
        tvPillowDescription.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks one of three hint images by the stored language code: "zh" (also the default),
        // "zh_TW", or any other value.
        String language = PrefsUtils.getString(this, "KEY_LANGUAGE", "zh");
        if ("zh".equals(language)) {
            ivSwitchRemind.setImageResource(R.drawable.pic_switch_bg);
        } else if (language.equals("zh_TW")) {
            ivSwitchRemind.setImageResource(R.drawable.pic_switch_fanti_bg);
        } else {
            ivSwitchRemind.setImageResource(R.drawable.pic_switch_yingwen_bg);
        }
        // The update check runs on every resume, but only when a network is available; offline
        // there is no check and no dialog.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            checkUpdate();
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        requestUpdate();
    }

    private void requestUpdate() {
        Observable observable = buildUpdateCall();
        // buildUpdateCall returns null when building the signed parameters throws, and then no
        // request is made.
        if (observable != null) {
            // The call runs on the io scheduler, its result is delivered on the main thread, and
            // the transformer ties it to the DESTROY lifecycle event.
            observable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(updateRequest);
        }
    }

    private Observable buildUpdateCall() {
        Observable<String> updatePillowS1 = null;
        try {
            String appV = SysUtils.getVersionName(appContext);
            String SN = PrefsUtils.getString(appContext, "BING_DEVICE_SN", "0");
            String channel = SysUtils.getChannelName(appContext);
            LogUtils.debug("当前渠道名为：" + channel);
            // Request parameters: platform "ANDROID", the app version name, the bound pillow
            // serial ("0" when none is stored) and the channel name; the map is signed before the
            // call is built.
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("type", "ANDROID");
            paramsMap.put("appV", appV);
            paramsMap.put("SN", SN);
            paramsMap.put("channel", channel);
            updatePillowS1 = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getUpdatePillowS1(HttpRequestParamsSign.getRequestParamsSign(paramsMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return updatePillowS1;
    }

    /**
     * 显示选择升级对话框
     */
    private void showOptionalUpdateDialog() {
        // Both buttons finish this screen: update opens the store page first, cancel just closes,
        // so the user leaves the binding flow either way.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this).build();
        customAlertDialog.setTitle(getResources().getString(R.string.app_shengji_tishi)).
                setMessage(getResources().getString(R.string.have_new_app));

        //设置对话框按钮监听事件  更新
        customAlertDialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.openAppInMarket(BindingRemindActivity.this, BindingRemindActivity.this.getPackageName());
                finish();
            }
        });

        customAlertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        customAlertDialog.show();//必须显示对话框！
    }

    /**
     * 显示强制升级对话框
     */
    private void showForceUpdateDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this).build();
        // Not cancelable and with only a positive button, so the dialog offers no way to dismiss
        // it other than the update button, which also finishes this screen.
        customAlertDialog.setCancelable(false);
        customAlertDialog.setTitle(getResources().getString(R.string.app_shengji_tishi)).
                setMessage(getResources().getString(R.string.have_new_app));

        //设置对话框按钮监听事件
        customAlertDialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.openAppInMarket(BindingRemindActivity.this, BindingRemindActivity.this.getPackageName());
                finish();
            }
        });
        customAlertDialog.show();//必须显示对话框！
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_dakai_lanya:
                // With Bluetooth on, moves to the next step and finishes so back does not return
                // here; otherwise asks to enable it, and the user taps again once it is on.
                boolean enable = SnailSleepApplication.bleScanner.isBluetoothEnabled();
                if (enable) {
                    Intent intent = new Intent(BindingRemindActivity.this, BindingRemindActivity2.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    finish();
                } else {
                    SysUtils.requestBluetoothEnable(BindingRemindActivity.this);
                }
                break;
            case R.id.add_pillow_shuoming:
                Intent intent = new Intent(BindingRemindActivity.this, PillowRemindActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {

    }

    @Override
    public Activity getActivityContext() {
        return this;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 clears the app-wide isLoggedIn flag whatever the result
        // code.
        if (requestCode == 1) {
            SnailSleepApplication.isLoggedIn = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes and drops the update subscriber, then removes queued handler messages so no
        // update dialog opens on a destroyed activity.
        if (updateRequest != null) {
            updateRequest.dispose();
            updateRequest = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
}
