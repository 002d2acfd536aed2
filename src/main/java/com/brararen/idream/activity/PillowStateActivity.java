/*
 * Shows the bound pillow's state page and keeps it in step with Bluetooth events, cached settings
 * and two server checks. setPillowstatue reads IS_BINDING_PILLOW and MODE_STATE through CacheUtils
 * and picks a view state: phone mode, binding invalid, disconnected, connecting (reConnect) or
 * connected (PillowInfo, then yilianjie). It runs on every onResume and after several events.
 * Bluetooth events arrive on the main thread through EventBus, registered in onCreate and
 * unregistered in onDestroy; they move the page between these states and write
 * SnailApplication.connectState (0 disconnected, 1 connecting, 2 connected). The update check and
 * the binding check reply through OkHttp callbacks off the main thread, which store results in
 * fields and the cache and post numbered messages to the handler.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PillowStateActivity extends Activity implements View.OnClickListener {
    String TAG = "PillowStateActivity";
    boolean DEBUG = SnailApplication.DEBUG;
    /**
     * 头部状态的显示
     */
    private ImageView iv_back;
    private TextView tv_pillow_tatil;
    private TextView iv_jiance_moshi;

    //绑定了枕头的情况下
    private RelativeLayout pillow_info;
    private TextView kongzhiqi_name;
    private ImageView lianjie_jiazai;
    /**
     * Battery views are public fields; within this class PillowInfo and the BATTERY_STATUS event
     * write their values.
     */
    public TextView tv_dianliang_baifenbi;
    public ImageView iv_chongdian_shandian;
    private TextView lianjie_ing;
    public ProgressBar pb_battery;
    private LinearLayout duankailianjie_dianchixinxi; //断开连接的时候电池的显示
    private ImageView lianjie_duankai_tishi;
    private RelativeLayout bangding_dianchi_xinxi; //连接状态下电池信息的显示

    //断开连接
    private TextView tv_lianjie_shibai;
    /**
     * Rotation loaded in bindViews with a linear interpolator; reConnect restarts it on
     * lianjie_jiazai, while duankailianjie and yilianjie clear it and hide that view.
     */
    Animation operatingAnim;

    //绑定失效
    private RelativeLayout pillow_info_shixiao;
    //手机模式
    private RelativeLayout pillow_info_shoujimoshi;
    private ProgressBar pb_battery_phonemode;
    private TextView tv_dianliang_baifenbi_phone;
    private TextView kongzhiqi_name_phone;
    private TextView kongzhiqi_name_shoujimoshi;

    private TextView tv_chongxin_lianjie;
    /**
     * Status overlay shown while onActivityResult starts a connection, and used for the no-network
     * error on the binding-invalid card.
     */
    public SVProgressHUD svProgressHUD;

    /**
     * Shared Bluetooth-off dialog, built once in onCreate. Every caller checks isShow first, so
     * repeated triggers do not stack copies. Its positive button opens the system Bluetooth
     * settings, and a BLUETOOTH_ENABLE event dismisses it.
     */
    AlertDialog dialog; //未打开蓝牙时提示的对话框
    boolean is_first_binding = true;

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there.
     * The OkHttp callbacks below run on a worker thread and post only message codes here, leaving
     * all dialog and view work to this thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the page was left shows nothing.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Codes: 1 is an optional update from callback, 2 is binding READY from
            // pillowStatusCallback, 3 is a binding that is no longer valid, and 4 is a forced
            // update. Any other code is ignored.
            switch (msg.what) {
                case 1:  //普通升级
                    // The cached flag defaults to true and is set to false before the dialog
                    // opens. This class only ever writes false, so from here the update prompt
                    // appears at most once.
                    showupdailog = CacheUtils.getBoolean(PillowStateActivity.this, "IS_SHOW_PILLOW_UPDIALOG", true);
                    if (showupdailog) {
                        CacheUtils.putBoolean(PillowStateActivity.this, "IS_SHOW_PILLOW_UPDIALOG", false);
                        showPillowUpInfo();
                    }

                    break;
                case 2:
                    // Binding was just stored as 1 in the cache, so the redraw takes the bound
                    // branch; if Bluetooth is off, the shared dialog opens as well.
                    setPillowstatue();
                    if (!SnailApplication.bluetoothMain.isBluetoothOpen()) {
                        if (!dialog.isShow()) {
                            dialog.show();
                        }
                    }
                    break;
                case 3:
                    // This local dialog shadows the field of the same name, so the shared
                    // Bluetooth dialog is left untouched.
                    AlertDialog dialog = new AlertDialog(PillowStateActivity.this).builder();
                    dialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.bangding_shixiao));
                    dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming resets the cache to unbound (0) and phone mode (1),
                            // removes the floating view and closes the page, so the next
                            // setPillowstatue takes the unbound branch.
                            CacheUtils.putInt(PillowStateActivity.this, "IS_BINDING_PILLOW", 0);
                            CacheUtils.putInt(PillowStateActivity.this, "MODE_STATE", 1);
                            SnailApplication.floatManager.removeView();
                            finish();
                        }
                    });
                    dialog.show();
                    break;
                case 4://强制升级
                    // Uses the same one-shot flag as code 1, so an earlier optional prompt also
                    // suppresses a later forced one, and the reverse.
                    showupdailog = CacheUtils.getBoolean(PillowStateActivity.this, "IS_SHOW_PILLOW_UPDIALOG", true);
                    if (showupdailog) {
                        CacheUtils.putBoolean(PillowStateActivity.this, "IS_SHOW_PILLOW_UPDIALOG", false);
                        showPillowUpInfoQiangzhi();
                    }
                    break;
            }
        }
    };
    /**
     * Holds only the last value read from the IS_SHOW_PILLOW_UPDIALOG entry; the handler reads the
     * cache again on each message.
     */
    boolean showupdailog = true;
    /**
     * 访问服务器，获取枕头升级信息
     */
    String upDesc, upTime, upSize, upVersion;

    /**
     * Forced variant, with no cancel button and not cancelable. The positive button passes the
     * four up* fields, which callback filled before posting code 4, to the update screen and
     * caches upVersion under BING_DEVICE_VERSION_INNET. Unlike showPillowUpInfo, it does not
     * finish this page.
     */
    private void showPillowUpInfoQiangzhi() {
        AlertDialog dialog = new AlertDialog(PillowStateActivity.this).builder();
        dialog.setTitle(getResources().getString(R.string.pillow_shengji_tishi)).setMsg(getResources().getString(R.string.have_new_pillow));

        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PillowStateActivity.this, GujianUpdataRemindActivity.class);

                intent.putExtra("upVersion", upVersion);
                intent.putExtra("upDesc", upDesc);
                intent.putExtra("upSize", upSize);
                intent.putExtra("upTime", upTime);

                startActivity(intent);
                CacheUtils.putString(PillowStateActivity.this, "BING_DEVICE_VERSION_INNET", upVersion);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Optional variant with a cancel button that has no action of its own. Confirming passes the
     * same four extras, caches upVersion and then finishes this page, so back from the update
     * screen does not return here.
     */
    private void showPillowUpInfo() {
        AlertDialog dialog = new AlertDialog(PillowStateActivity.this).builder();
        dialog.setTitle(getResources().getString(R.string.pillow_shengji_tishi)).setMsg(getResources().getString(R.string.have_new_pillow));

        dialog.setPositiveButton(getResources().getString(R.string.gengxin), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PillowStateActivity.this, GujianUpdataRemindActivity.class);

                intent.putExtra("upVersion", upVersion);
                intent.putExtra("upDesc", upDesc);
                intent.putExtra("upSize", upSize);
                intent.putExtra("upTime", upTime);

                startActivity(intent);
                CacheUtils.putString(PillowStateActivity.this, "BING_DEVICE_VERSION_INNET", upVersion);
                finish();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    /**
     * Handles the reply to Httputil.updataPillow, which checkUpdata starts. It runs on an OkHttp
     * worker thread, so it only stores fields and posts code 4 or 1. A failed request changes
     * nothing.
     */
    private Callback callback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {


        }

        @Override
        public void onResponse(Response response) throws IOException {

            // The body is read once here. A reply that is not JSON lands in the JSONException
            // branch and is only logged.
            String json = response.body().string();
            Log.d("服务器返回结果：" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.optString("message");//这个是检测是否有更新
                // optString returns an empty string when message is absent, so such replies take
                // the else branch and are only logged.
                if (message.equals("OK")) {
                    JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                    String pillowStatus = jsonObjectResult.optString("pillowStatus");//这个是枕头的状态
                    // Any status other than NO copies desc, releaseTime, size and version into the
                    // up* fields before a message is posted, so the dialog buttons read these new
                    // values.
                    if (!pillowStatus.equals("NO")) {

                        String desc = jsonObjectResult.optString("desc");
                        String releaseTime = jsonObjectResult.optString("releaseTime");
                        String size = jsonObjectResult.optString("size");
                        String version = jsonObjectResult.optString("version");
                        upVersion = version;
                        upSize = size;
                        upDesc = desc;
                        upTime = releaseTime;
                    }

                    // Example: COERCE stores the fields and posts 4, which opens the forced
                    // dialog; OPTIONAL posts 1; NO posts nothing. Any other status still stores
                    // the fields but posts nothing.
                    if (pillowStatus.equals("COERCE")) {
                        Log.d("枕头为强制升级");
                        handler.sendEmptyMessage(4);
                    } else if (pillowStatus.equals("OPTIONAL")) {
                        Log.d("枕头不为强制升级");
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    Log.d("参数错误：" + message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("服务器错误");
            }


        }
    };
    /**
     * 获取枕头的状态
     */
    Callback pillowStatusCallback = new Callback() {
        @Override
        public void onFailure(Request request, IOException e) {

        }

        // Handles the reply to Httputil.getPillowBindingStatus, started by a click on the
        // binding-invalid card. Like callback, it runs off the main thread and writes
        // IS_BINDING_PILLOW and is_first_binding to the cache before posting code 2 or 3.
        @Override
        public void onResponse(Response response) throws IOException {
            String json = response.body().string();
            if (SnailApplication.DEBUG) {
                Log.d("服务器返回结果：" + json);
            }

            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString and getJSONObject throw when a key is missing; the catch below turns
                // that into a printed stack trace with no view change.
                String message = jsonObject.getString("message");
                switch (message) {

                    case "OK":
                        if (SnailApplication.DEBUG) {
                            Log.e("OK");
                        }
                        JSONObject result = jsonObject.getJSONObject("result");
                        String bindStatus = result.getString("bindStatus");

                        int status_value;
                        // Maps the text status to an int: READY 0, EXPIRED 1, ACTIVED 2,
                        // NOT_ACTIVED 3, and anything else -1, which the second switch ignores.
                        switch (bindStatus) {
                            case "READY":
                                status_value = 0;
                                break;
                            case "EXPIRED":
                                status_value = 1;
                                break;
                            case "ACTIVED":
                                status_value = 2;
                                break;
                            case "NOT_ACTIVED":
                                status_value = 3;
                                break;

                            default:
                                status_value = -1;
                                break;

                        }

                        // Only READY keeps the binding: it stores 1 and sends code 2 to redraw.
                        // The other three known states store 2 and send code 3, whose dialog
                        // resets the binding to 0 on confirm. Example: NOT_ACTIVED gives
                        // status_value 3, then IS_BINDING_PILLOW 2, is_first_binding true and the
                        // expired dialog.
                        switch (status_value) {
                            case 0:
                                CacheUtils.putBoolean(PillowStateActivity.this, "is_first_binding", false);
                                CacheUtils.putInt(PillowStateActivity.this, "IS_BINDING_PILLOW", 1);
                                handler.sendEmptyMessage(2);
                                break;
                            case 1:
                                CacheUtils.putBoolean(PillowStateActivity.this, "is_first_binding", true);
                                CacheUtils.putInt(PillowStateActivity.this, "IS_BINDING_PILLOW", 2);
                                handler.sendEmptyMessage(3);
                                break;

                            case 2:
                                CacheUtils.putBoolean(PillowStateActivity.this, "is_first_binding", true);
                                CacheUtils.putInt(PillowStateActivity.this, "IS_BINDING_PILLOW", 2);
                                handler.sendEmptyMessage(3);
                                break;
                            case 3:
                                CacheUtils.putBoolean(PillowStateActivity.this, "is_first_binding", true);
                                CacheUtils.putInt(PillowStateActivity.this, "IS_BINDING_PILLOW", 2);
                                handler.sendEmptyMessage(3);
                                break;
                            default:
                                break;
                        }
                        break;
                    // Both access-key replies repeat the same request with this same callback,
                    // from the current worker thread. Each such reply starts another request.
                    case "error-accesskey":
                    case "expired-accesskey":
                        if (SnailApplication.DEBUG) {
                            Log.e("error-accesskey");
                        }
                        Httputil.getPillowBindingStatus(PillowStateActivity.this, pillowStatusCallback);
                        break;
                    default:
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pillow_state);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Registered before the views are bound and unregistered in onDestroy. Events posted from
        // other threads are queued to the main thread, which is still inside onCreate here, so
        // their handlers run after bindViews has set the view fields.
        EventBus.getDefault().register(this);
        bindViews();

        svProgressHUD = new SVProgressHUD(this);
        // Built here because handler code 2, onActivityResult and the BLUETOOTH_DISABLE and
        // BLUETOOTH_ENABLE events all use this field without a null check.
        dialog = new AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.lanya_off));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the cache each time the page comes back to the front, for example after
        // ModeChangeActivity or the Bluetooth settings screen.
        setPillowstatue();
    }

    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_pillow_tatil = (TextView) findViewById(R.id.tv_pillow_tatil);
        iv_jiance_moshi = (TextView) findViewById(R.id.iv_jiance_moshi);

        pillow_info = (RelativeLayout) findViewById(R.id.pillow_info);
        kongzhiqi_name = (TextView) findViewById(R.id.kongzhiqi_name);
        lianjie_ing = (TextView) findViewById(R.id.lianjie_ing);
        lianjie_jiazai = (ImageView) findViewById(R.id.lianjie_jiazai);
        lianjie_duankai_tishi = (ImageView) findViewById(R.id.lianjie_duankai_tishi);

        tv_chongxin_lianjie = (TextView) findViewById(R.id.tv_chongxin_lianjie);
        duankailianjie_dianchixinxi = (LinearLayout) findViewById(R.id.duankailianjie_dianchixinxi);
        bangding_dianchi_xinxi = (RelativeLayout) findViewById(R.id.bangding_dianchi_xinxi);
        pb_battery = (ProgressBar) findViewById(R.id.pb_battery);
        iv_chongdian_shandian = (ImageView) findViewById(R.id.iv_chongdian_shandian);
        tv_dianliang_baifenbi = (TextView) findViewById(R.id.tv_dianliang_baifenbi);

        pillow_info_shixiao = (RelativeLayout) findViewById(R.id.pillow_info_shixiao);
        kongzhiqi_name_phone = (TextView) findViewById(R.id.kongzhiqi_name_phone);

        pillow_info_shoujimoshi = (RelativeLayout) findViewById(R.id.pillow_info_shoujimoshi);
        kongzhiqi_name_shoujimoshi = (TextView) findViewById(R.id.kongzhiqi_name_shoujimoshi);
        pb_battery_phonemode = (ProgressBar) findViewById(R.id.pb_battery_phonemode);
        tv_dianliang_baifenbi_phone = (TextView) findViewById(R.id.tv_dianliang_baifenbi_phone);

        tv_lianjie_shibai = (TextView) findViewById(R.id.tv_lianjie_shibai);

        //将图片进行旋转
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.progressbar_xuanzhuan);
        // Linear interpolation keeps the rotation speed even. The animation starts at once, even
        // though setPillowstatue may hide this view right after.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        lianjie_jiazai.startAnimation(operatingAnim);


        // All six clickable views share onClick below, which switches on the view id.
        iv_back.setOnClickListener(this);
        pillow_info.setOnClickListener(this);
        tv_chongxin_lianjie.setOnClickListener(this);
        iv_jiance_moshi.setOnClickListener(this);
        pillow_info_shixiao.setOnClickListener(this);
        pillow_info_shoujimoshi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.iv_jiance_moshi:

                //检测模式的跳转
                Intent intent2 = new Intent(this, ModeChangeActivity.class);
                // Request code 900 is matched in onActivityResult, which starts a connection when
                // the mode screen returns RESULT_OK.
                startActivityForResult(intent2, 900);
                break;
            case R.id.pillow_info:
                // Finishes after opening the info page, so back from there does not return here.
                Intent intent1 = new Intent(this, PillowInfoActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_chongxin_lianjie:

                //此处需要进行的逻辑A:先去看是否打开蓝牙。如果是连接中断了打开蓝牙后直接重新连接
                boolean isOpenBlueTooth = SnailApplication.bluetoothMain.isBluetoothOpen();
                // With Bluetooth on, the page first switches to the connecting look and the
                // floating view shows the connecting image for the cached language (zh by default,
                // zh_TW, or any other value). Then the connection starts for the cached model.
                if (isOpenBlueTooth) {
                    reConnect();
                    String Language = CacheUtils.getString(this, "LANGUAGE", "zh");
                    if ("zh".equals(Language)) {
                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_lianjiezhong);
                    } else if (Language.equals("zh_TW")) {
                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_fanti);
                    } else {
                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_yingwen);
                    }

                    // The model defaults to S1. A value other than S1 or S2 starts no connection,
                    // although the page still shows connecting.
                    String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                    switch (deviceModel){
                        case "S1":
                            SnailApplication.bluetoothMain.reConnect();
                            break;
                        case "S2":
                            SnailApplication.s2DeviceControl.connect();
                            break;
                    }
                } else {
                    // This activity is itself subscribed, so the posted event comes back to
                    // onEventMainThread and opens the shared Bluetooth-off dialog.
                    BluetoothEvent event = new BluetoothEvent(EventType.BLUETOOTH_DISABLE);
                    EventBus.getDefault().post(event);
                }
                break;
            case R.id.pillow_info_shixiao:  //绑定失效后，应该弹出提示对话框
                // The binding check runs on a new thread, and its reply reaches
                // pillowStatusCallback and then the handler. Without a network, only an error HUD
                // shows.
                if (NetUtils.isNetworkConnected(this)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Httputil.getPillowBindingStatus(PillowStateActivity.this, pillowStatusCallback);
                        }
                    }).start();
                } else {
                    svProgressHUD.showErrorWithStatus(getResources().getString(R.string.error_net));
                }

                break;
            case R.id.pillow_info_shoujimoshi:
                // The phone-mode card only shows an information dialog; its button has no action
                // of its own.
                AlertDialog dialog1 = new AlertDialog(this).builder();
                dialog1.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.tishi_shoujimoshi));
                dialog1.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                dialog1.show();

                break;
            default:
                break;
        }
    }

    //设置枕头的状态信息
    public void setPillowstatue() {
        // Decision table from the cache. Binding 1 with MODE_STATE 1 gives phonemode; with another
        // mode it gives PillowInfo when Bluetooth is on, or the detection title plus
        // duankailianjie when it is off. Binding 2 gives phonemode in mode 1, else bindingshixiao.
        // Any other value, including the default 0, hides the pillow card and removes the floating
        // view.
        if (SnailApplication.DEBUG) {
            Log.d("设置枕头的信息状态");
        }
        //检测枕头是否绑定了
        int is_binding_pillow = CacheUtils.getInt(this, "IS_BINDING_PILLOW", 0);//默认没有绑定
        // Example: binding 1, mode 2 and Bluetooth off set the detection title, show the mode
        // button and draw the disconnected state, which also sets connectState to 0.
        int mode_state = CacheUtils.getInt(this, "MODE_STATE", 1);
        if (is_binding_pillow == 1) {
            //绑定了
            if (mode_state == 1) {
                //手机模式
                phonemode();
            } else {
                boolean isOpenBlueTooth = SnailApplication.bluetoothMain.isBluetoothOpen();
                if (isOpenBlueTooth) {
                    //设置完其他的步骤
                    PillowInfo();
                } else {
                    //未打开蓝牙时在检测模式下的
                    tv_pillow_tatil.setText(getResources().getString(R.string.pillow_jiance));
                    iv_jiance_moshi.setVisibility(View.VISIBLE);
                    duankailianjie();
                }
            }

        } else if (is_binding_pillow == 2) {
            //绑定失效的逻辑
            if (mode_state == 1) {
                //手机模式
                phonemode();
            } else {
                bindingshixiao();
            }
        } else {
            tv_pillow_tatil.setText(getResources().getString(R.string.my_pillow));
            iv_jiance_moshi.setVisibility(View.GONE);
            kongzhiqi_name.setText("");
            kongzhiqi_name_phone.setText("");
            pillow_info.setVisibility(View.GONE);
            SnailApplication.floatManager.removeView();
        }
    }


    /**
     * 连接状态（包括绑定的和手机模式）
     */
    public void lianjieAgin() {
        // Draws the connected look from the cached name and battery. Unlike yilianjie, it does not
        // touch the floating view, connectState or the percentage text.
        if (SnailApplication.DEBUG) {
            Log.d("第一次绑定枕头返回枕头页面的显示");
        }

        //只是枕头的连接状态
        pillow_info.setVisibility(View.VISIBLE);
        lianjie_ing.setBackgroundResource(R.drawable.lianjiezhong_btn);
        lianjie_ing.setText(getResources().getString(R.string.yilianjie));
        lianjie_ing.setTextColor(Color.parseColor("#35b1ff"));
        String pillow_name = CacheUtils.getString(this, "BING_DEVICE_NAME", "");
        kongzhiqi_name.setText(pillow_name);
        //检测模式显示枕头检测

        tv_pillow_tatil.setText(getResources().getString(R.string.pillow_jiance));
        iv_jiance_moshi.setVisibility(View.VISIBLE);
        int batter = CacheUtils.getInt(this, "BING_DEVICE_BATTERY", 0);
        pb_battery.setProgress(batter);

        //下面两个一定要先隐藏
        pillow_info_shixiao.setVisibility(View.GONE);
        pillow_info_shoujimoshi.setVisibility(View.GONE);
        pillow_info_shoujimoshi.setVisibility(View.GONE);
    }


    /**
     * 手机模式执行的逻辑
     */
    public void phonemode() {
        // Hides the binding-invalid, pillow and failure views. It fills the phone-mode card from
        // the cached name and battery (0 if none, shown as 0%) and removes the floating view.
        if (SnailApplication.DEBUG) {
            Log.d("手机模式下的枕头页面");
        }
        //绑定失效手机模式都要隐藏

        pillow_info_shixiao.setVisibility(View.GONE);
        //已连接隐藏
        pillow_info.setVisibility(View.GONE);
        //连接失败隐藏
        tv_lianjie_shibai.setVisibility(View.GONE);
        //显示手机模式
        pillow_info_shoujimoshi.setVisibility(View.VISIBLE);
        //设置名字
        String pillow_name = CacheUtils.getString(this, "BING_DEVICE_NAME", "Snail Sleep");
        kongzhiqi_name_shoujimoshi.setText(pillow_name);

        //设置电量
        int batter = CacheUtils.getInt(this, "BING_DEVICE_BATTERY", 0);
        pb_battery_phonemode.setProgress(batter);
        tv_dianliang_baifenbi_phone.setText(batter + "%");


        tv_pillow_tatil.setText(getResources().getString(R.string.phone_jiance));
        iv_jiance_moshi.setVisibility(View.VISIBLE);

        SnailApplication.floatManager.removeView();
    }

    /**
     * One-shot low-battery prompt for this activity instance, shared by the S1 and S2 checks in
     * BATTERY_STATUS. It is never set back to true, so only a new instance can prompt again.
     */
    private boolean isshowdianliangtishi = true;

    /**
     * 连接中
     */

    public void reConnect() {
        // Only switches the views to the connecting state and restarts the spinner. It neither
        // sets connectState nor talks to the device; onClick and onActivityResult start the actual
        // connection through bluetoothMain.reConnect or s2DeviceControl.connect.
        if (SnailApplication.DEBUG) {
            Log.d("连接中");
        }
        pillow_info_shixiao.setVisibility(View.GONE);
        pillow_info_shoujimoshi.setVisibility(View.GONE);
        pillow_info_shoujimoshi.setVisibility(View.GONE);

        pillow_info.setVisibility(View.VISIBLE);
        tv_chongxin_lianjie.setVisibility(View.GONE);//连接中的时候重新连接按钮隐藏
        lianjie_duankai_tishi.setVisibility(View.GONE);//连接中的时候断开提示的图片隐藏
        lianjie_jiazai.setVisibility(View.VISIBLE);//连接中的时候将图片进行旋转
        lianjie_jiazai.startAnimation(operatingAnim);

        lianjie_ing.setBackgroundResource(R.drawable.lianjiezhong_btn);
        lianjie_ing.setText(getResources().getString(R.string.lianjie));
        tv_lianjie_shibai.setVisibility(View.GONE);
        lianjie_ing.setTextColor(Color.parseColor("#35b1ff"));

        String pillow_name = CacheUtils.getString(this, "BING_DEVICE_NAME", "");
        kongzhiqi_name.setText(pillow_name);

        duankailianjie_dianchixinxi.setVisibility(View.VISIBLE);
        bangding_dianchi_xinxi.setVisibility(View.GONE);
        tv_dianliang_baifenbi.setVisibility(View.GONE);
    }
    /**
     * 断开连接执行的逻辑
     */

    public void duankailianjie() {
        // Besides the disconnected look, it sets shared state: the floating view gets the
        // disconnected image for the cached language and connectState becomes 0, which PillowInfo
        // later reads to choose this same state.
        if (SnailApplication.DEBUG) {
            Log.d("断开连接页面");
        }
        String Language1 = CacheUtils.getString(this, "LANGUAGE", "zh");
        if ("zh".equals(Language1)) {
            SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yiduankai);
        } else if (Language1.equals("zh_TW")) {
            SnailApplication.floatManager.upImage(R.drawable.duankai_fanti);
        } else {
            SnailApplication.floatManager.upImage(R.drawable.duankai_yingwen);
        }
        SnailApplication.connectState = 0;


        //显示正常的连接
        pillow_info.setVisibility(View.VISIBLE);
        //设置正常显示的“已连接”控件  变为断开后的，背景，字体颜色
        lianjie_ing.setBackgroundResource(R.drawable.yiduankai_btn);
        lianjie_ing.setText(getResources().getString(R.string.yiduankai));
        tv_lianjie_shibai.setVisibility(View.VISIBLE);
        lianjie_ing.setTextColor(Color.parseColor("#ec6262"));

        //设置枕头的名字
        String pillow_name = CacheUtils.getString(this, "BING_DEVICE_NAME", "Snail Sleep");
        kongzhiqi_name.setText(pillow_name);

        lianjie_duankai_tishi.setVisibility(View.VISIBLE);//显示图片
        lianjie_jiazai.setVisibility(View.GONE);
        lianjie_jiazai.clearAnimation();

        tv_pillow_tatil.setText(getResources().getString(R.string.pillow_jiance));
        iv_jiance_moshi.setVisibility(View.VISIBLE);

        tv_chongxin_lianjie.setVisibility(View.VISIBLE);//重新连接按钮显示

        duankailianjie_dianchixinxi.setVisibility(View.VISIBLE);
        bangding_dianchi_xinxi.setVisibility(View.GONE);

        tv_dianliang_baifenbi.setVisibility(View.GONE); //电量百分比隐藏
        iv_chongdian_shandian.setVisibility(View.GONE);  //断开连接时候电量闪电隐藏
        pillow_info_shoujimoshi.setVisibility(View.GONE);
        iv_chongdian_shandian.setVisibility(View.GONE);
        pillow_info_shixiao.setVisibility(View.GONE);
    }
    /**
     * 连接成功执行的逻辑
     */

    public void yilianjie() {
        // Sets the connected look: floating image for the language, connectState 2, spinner
        // stopped and hidden, bound battery block and percentage shown. The bar and text values
        // come from PillowInfo or from BATTERY_STATUS events.
        if (SnailApplication.DEBUG) {
            Log.d("已连接页面");
        }
        String Language = CacheUtils.getString(this, "LANGUAGE", "zh");
        if ("zh".equals(Language)) {
            SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yilianjie);
        } else if (Language.equals("zh_TW")) {
            SnailApplication.floatManager.upImage(R.drawable.lianjie_fanti);
        } else {
            SnailApplication.floatManager.upImage(R.drawable.lianjie_yingwen);
        }

        SnailApplication.connectState = 2;

        pillow_info.setVisibility(View.VISIBLE);
        lianjie_ing.setBackgroundResource(R.drawable.lianjiezhong_btn);
        lianjie_ing.setTextColor(Color.parseColor("#35b1ff"));
        lianjie_ing.setText(getResources().getString(R.string.yilianjie));
        tv_lianjie_shibai.setVisibility(View.GONE);//连接失败提示
        lianjie_duankai_tishi.setVisibility(View.GONE);
        tv_chongxin_lianjie.setVisibility(View.GONE);//重新连接按钮隐藏

        pillow_info_shixiao.setVisibility(View.GONE);
        pillow_info_shoujimoshi.setVisibility(View.GONE);

        tv_pillow_tatil.setText(getResources().getString(R.string.pillow_jiance));
        iv_jiance_moshi.setVisibility(View.VISIBLE);

        lianjie_jiazai.clearAnimation();
        lianjie_jiazai.setVisibility(View.GONE);

        duankailianjie_dianchixinxi.setVisibility(View.GONE);
        bangding_dianchi_xinxi.setVisibility(View.VISIBLE);

        //电量百分比还是要进行显示的
        tv_dianliang_baifenbi.setVisibility(View.VISIBLE);
    }

    //绑定失效
    public void bindingshixiao() {
        // Shows the binding-invalid card with the cached name; a click on that card runs the
        // server binding check through pillowStatusCallback.
        if (SnailApplication.DEBUG) {
            Log.d("网络绑定失效的页面");
        }
        pillow_info_shixiao.setVisibility(View.VISIBLE);

        iv_jiance_moshi.setVisibility(View.VISIBLE);
        String pillow_name = CacheUtils.getString(this, "BING_DEVICE_NAME", "Snail Sleep");
        kongzhiqi_name_phone.setText(pillow_name);
        //下面的都要进行隐藏
        pillow_info.setVisibility(View.GONE);
        tv_lianjie_shibai.setVisibility(View.GONE);
        pillow_info_shoujimoshi.setVisibility(View.GONE);
        tv_pillow_tatil.setText(getResources().getString(R.string.pillow_jiance));
        iv_jiance_moshi.setVisibility(View.VISIBLE);
    }

    /**
     * 枕头的连接状态
     */
    public void PillowInfo() {
        // Creates the floating view before choosing a state, since duankailianjie and yilianjie
        // then update its image.
        SnailApplication.floatManager.createView();

        // Chooses by SnailApplication.isBleConnected and connectState. Disconnected with 0 draws
        // duankailianjie, disconnected with 1 draws reConnect, and connected draws yilianjie.
        // Disconnected with 2 changes nothing beyond creating the floating view.
        if (!SnailApplication.isBleConnected && SnailApplication.connectState == 0) {//如果断开并且提示的是断开
            duankailianjie();
        } else if (!SnailApplication.isBleConnected && SnailApplication.connectState == 1) {//如果没连接  但是状态是连接中
            reConnect();
        } else if (SnailApplication.isBleConnected) {
            // Battery and charging status come from the cache. Charging status defaults to 4, and
            // only 3 shows the bolt. Example: cached battery 80 with status 3 gives a bar at 80,
            // the text 80% and a visible bolt.
            int batter = CacheUtils.getInt(this, "BING_DEVICE_BATTERY", 0);
            pb_battery.setProgress(batter);
            //电量闪电的显示

            int current_charge_status = CacheUtils.getInt(this, "BING_DEVICE_CHARGING", 4);
            if (current_charge_status == 3) {
                iv_chongdian_shandian.setVisibility(View.VISIBLE);
            } else {
                iv_chongdian_shandian.setVisibility(View.GONE);
            }

            String pillow_name = CacheUtils.getString(this, "BING_DEVICE_NAME", "");
            kongzhiqi_name.setText(pillow_name);

            pb_battery.setProgress(batter);
            tv_dianliang_baifenbi.setText(batter + "%");
            yilianjie();
            // The update check runs only in the connected branch and only with a network, so each
            // connected redraw may request it again; the one-shot cache flag limits the dialog.
            if (NetUtils.isNetworkConnected(this)) {
                checkUpdata();
            }
        }
    }

    /**
     * Sends the update request on a new thread. The reply goes to callback, which posts code 1 or
     * 4 to the handler.
     */
    private void checkUpdata() {
        new Thread() {
            @Override
            public void run() {
                Httputil.updataPillow(PillowStateActivity.this, callback);
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the request 900 mode screen, while not already connected, starts a
        // connection here. Otherwise nothing changes until onResume redraws.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            //此处需要进行的逻辑A:先去看是否打开蓝牙。如果是连接中断了打开蓝牙后直接重新连接
            if (!SnailApplication.isBleConnected) {
                boolean isOpenBlueTooth = SnailApplication.bluetoothMain.isBluetoothOpen();
                if (isOpenBlueTooth) {
                    // The HUD stays up until a GET_INFO_COMPLETE, DEVICE_CONNECT_STATUS,
                    // DEVICE_CONNECT_TIMEOUT or BIND_STATUS_DISABLE event dismisses it.
                    svProgressHUD.showWithStatus(getResources().getString(R.string.get_pillow_info), SVProgressHUD.SVProgressHUDMaskType.Clear);
                    //根据是S1还是S2来执行
                    String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                    switch (deviceModel){
                        case "S1":
                            SnailApplication.bluetoothMain.reConnect();
                            break;
                        case "S2":
                            SnailApplication.s2DeviceControl.connect();
                            break;
                    }
                    reConnect();
                } else {
                    // With Bluetooth off, the shared dialog opens unless it is already showing.
                    if (!dialog.isShow()) {
                        dialog.show();
                    }
                }
            }
        }
    }

    //相应蓝牙事件的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        // Runs on the main thread for every BluetoothEvent on the default bus, including the one
        // this class posts from onClick. Event types not listed are ignored.
        EventType type = event.getEventType();
        switch (type) {

            case GET_INFO_COMPLETE: //枕头连接成功
                // Marked connected before PillowInfo runs, so it takes the connected branch, draws
                // yilianjie and may check for updates.
                SnailApplication.isBleConnected = true;
                PillowInfo();
                if (svProgressHUD.isShowing()) {
                    svProgressHUD.dismiss();
                }


                // Sets the connected image and connectState 2 only when the floating view manager
                // exists.
                if (SnailApplication.floatManager != null) {
                    String Language = CacheUtils.getString(PillowStateActivity.this, "LANGUAGE", "zh");
                    if ("zh".equals(Language)) {
                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yilianjie);
                    } else if (Language.equals("zh_TW")) {
                        SnailApplication.floatManager.upImage(R.drawable.lianjie_fanti);
                    } else {
                        SnailApplication.floatManager.upImage(R.drawable.lianjie_yingwen);
                    }
                    SnailApplication.connectState = 2;
                }

                break;
            case BIND_STATUS_DISABLE: {
                if (SnailApplication.DEBUG) {
                    Log.d("接收到绑定失效的信息");
                }
                // Dismisses the HUD, then shows a dialog whose confirm resets the cache to unbound
                // and phone mode, marks is_first_binding true, removes the floating view and
                // closes the page.
                svProgressHUD.dismiss();

                AlertDialog dialog = new AlertDialog(this).builder();
                dialog.setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.bangding_shixiao));
                dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CacheUtils.putBoolean(PillowStateActivity.this, "is_first_binding", true);
                        CacheUtils.putInt(PillowStateActivity.this, "IS_BINDING_PILLOW", 0);
                        CacheUtils.putInt(PillowStateActivity.this, "MODE_STATE", 1);
                        SnailApplication.floatManager.removeView();
                        finish();
                    }
                });
                dialog.show();

                break;
            }
            case DEVICE_CONNECT_STATUS://接收到设备连接的通知
                if (SnailApplication.DEBUG) {
                    Log.d("接收到设备断开连接的信息");
                }
                // Treated as a disconnect. With a floating view manager, it sets the disconnected
                // image and connectState 0, then redraws. In the bound, Bluetooth-on case, that
                // reaches duankailianjie only if SnailApplication.isBleConnected is already false.
                if (SnailApplication.floatManager != null) {
                    String Language1 = CacheUtils.getString(PillowStateActivity.this, "LANGUAGE", "zh");
                    if ("zh".equals(Language1)) {
                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yiduankai);
                    } else if (Language1.equals("zh_TW")) {
                        SnailApplication.floatManager.upImage(R.drawable.duankai_fanti);
                    } else {
                        SnailApplication.floatManager.upImage(R.drawable.duankai_yingwen);
                    }
                    SnailApplication.connectState = 0;
                    setPillowstatue();
                }
                if (svProgressHUD.isShowing()) {
                    svProgressHUD.dismiss();
                }
                break;
            case DEVICE_CONNECT_TIMEOUT:
                if (SnailApplication.DEBUG) {
                    Log.d("搜索不到枕头");
                }
                // On timeout, dismisses the HUD, marks the state disconnected with connectState 0
                // and redraws from the cache. Then it shows the search timeout dialog, whose
                // message is two strings joined by a newline.
                svProgressHUD.dismiss();
                String Language1 = CacheUtils.getString(PillowStateActivity.this, "LANGUAGE", "zh");
                if ("zh".equals(Language1)) {
                    SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yiduankai);
                } else if (Language1.equals("zh_TW")) {
                    SnailApplication.floatManager.upImage(R.drawable.duankai_fanti);
                } else {
                    SnailApplication.floatManager.upImage(R.drawable.duankai_yingwen);
                }
                SnailApplication.connectState = 0;
                setPillowstatue();
                final AlertDialog iosDialog = new AlertDialog(this);
                iosDialog.builder().setMsg(getResources().getString(R.string.connetc_timeount1) + "\n" + getResources().getString(R.string.connetc_timeount2))
                        .setTitle(getResources().getString(R.string.search_timeout_tips)).
                        setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                iosDialog.show();
                break;
            case DEVICE_CONNECTING:
                if (SnailApplication.DEBUG) {
                    Log.d("枕头连接中");
                }
                if (SnailApplication.floatManager != null) {

                    String Language = CacheUtils.getString(PillowStateActivity.this, "LANGUAGE", "zh");
                    if ("zh".equals(Language)) {
                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_lianjiezhong);
                    } else if (Language.equals("zh_TW")) {
                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_fanti);
                    } else {
                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_yingwen);
                    }
                    // Sets the connecting image and connectState 1, then reConnect draws the
                    // spinner. The whole step is skipped when the floating view manager is null.
                    SnailApplication.connectState = 1;
                    reConnect();
                }
                break;
            case BATTERY_STATUS:
                // Battery defaults to 0 and charging status to 4 when the extras are absent. The
                // bar and percentage update for every model.
                int CurrentBattery = event.getIntExtra("DEVICE_BATTERY", 0);
                int current_charge_status = event.getIntExtra("DEVICE_CHARGING", 4);
                // 给ProgressBar设置当前进度
                pb_battery.setProgress(CurrentBattery);
                tv_dianliang_baifenbi.setText(CurrentBattery + "%");

                String pillowModel1 = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                // Only an S1 with status 4 hides the bolt; any other status, or any S2, shows it.
                // Example: an S1 at 25 with status 4 hides the bolt and, if the prompt is unused,
                // shows the low-battery dialog once, since 25 is below 30.
                if (current_charge_status == 4 && pillowModel1.equals("S1")) {
                    iv_chongdian_shandian.setVisibility(View.GONE);
                    if (CurrentBattery < 30 && isshowdianliangtishi) {
                        isshowdianliangtishi = false;
                        AlertDialog dialog1 = new AlertDialog(PillowStateActivity.this).builder();
                        dialog1.setMsg(getResources().getString(R.string.didianlian_tishi));
                        dialog1.setNegativeButton(getResources().getString(R.string.haode), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        dialog1.show();
                    }
                } else {
                    iv_chongdian_shandian.setVisibility(View.VISIBLE);
                }


                // S2 uses its own threshold of 15 or less and its own message, sharing the
                // one-shot flag with S1. Example: an S2 at 10 shows the bolt above and this dialog
                // once; a later reading of 8 shows nothing.
                if (CurrentBattery <= 15 && pillowModel1.equals("S2") && isshowdianliangtishi) {
                    isshowdianliangtishi = false;
                    AlertDialog dialog1 = new AlertDialog(PillowStateActivity.this).builder();
                    dialog1.setMsg(getResources().getString(R.string.didianlian_tishi_s2));
                    dialog1.setNegativeButton(getResources().getString(R.string.haode), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    dialog1.show();
                }

                break;
            case BLUETOOTH_DISABLE:
                // Also reached from the retry button when Bluetooth is off.
                if (!dialog.isShow()) {
                    dialog.show();
                }
                break;
            // Closes the shared Bluetooth-off dialog if it is showing; the page itself is not
            // redrawn here.
            case BLUETOOTH_ENABLE:
                if (SnailApplication.DEBUG) {
                    Log.d("接收到蓝牙打开的通知");
                }
                //如果用户选择了蓝牙打开
                if (dialog.isShow()) {
                    dialog.dismiss();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Clears queued optional-update messages before teardown. Any other codes still queued are
        // ignored by the isFinishing and isDestroyed check in handleMessage.
        handler.removeMessages(1);
        super.onDestroy();
        // Unregistered after super.onDestroy, so later Bluetooth events no longer reach the views
        // of this closed page.
        EventBus.getDefault().unregister(this);  //解注册
    }
}
