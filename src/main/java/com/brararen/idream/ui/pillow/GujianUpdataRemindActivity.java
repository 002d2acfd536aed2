/*
 * Shows the details of a pending firmware update that arrive as intent extras, then decides on the
 * update button tap whether the update may go ahead. The device model is read from preferences,
 * defaulting to "S1". It chooses the device photo and, for "S2" only, picks up the download URL
 * and md5. On a tap it picks a minimum battery level and checks the stored battery level, but only
 * while the stored charging value equals 4. It then either forwards every extra to
 * UpdateProgressNewActivity for "S2" or shows a status message for "S1". The version in use before
 * the update is copied to its own preference key when the screen is built.
 */
package com.brararen.idream.ui.pillow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 固件更新提示Activity
 */

public class GujianUpdataRemindActivity extends BaseActivity implements View.OnClickListener, BaseView {

    /**
     * Found by id in initLocale; they stay null until that runs.
     */
    private ImageView ivBack;
    private TextView tvNewVersion;
    private TextView tvNewVersionTime;
    private TextView tvNewVersionSize;
    private TextView tvUpdataInfo;
    private Button btUpdata;
    private ImageView imgDevicePhoto;
    /**
     * Shows the short error messages on the "S1" path.
     */
    SVProgressHUD progressHud;

    String upVersion;
    String upSize;
    String upDesc;
    String upTime;
    /**
     * Falls back to 0 when the intent carries no predictTime.
     */
    int predictTime = 0;
    /**
     * This field and upmd5 are filled only for "S2" devices and are otherwise left null.
     */
    String updownloadUrl;
    String upmd5;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gujian_updata_remind);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // initLocale must run before the lines below, because they write to views that it looks
        // up.
        initLocale();
        progressHud = new SVProgressHUD(this);
        Intent intent = getIntent();
        upVersion = intent.getStringExtra("upVersion");
        upSize = intent.getStringExtra("upSize");
        upDesc = intent.getStringExtra("upDesc");
        upTime = intent.getStringExtra("upTime");
        predictTime = intent.getIntExtra("predictTime", 0);
        String devicemodelType = PrefsUtils.getString(this, "BING_DEVICE_MODEL", "S1");
        // Any model other than "S2", including the default "S1", gets the model-one photo and no
        // download URL or md5.
        if (devicemodelType.equals("S2")) {
            updownloadUrl = intent.getStringExtra("updownloadUrl");
            upmd5 = intent.getStringExtra("upmd5");
            imgDevicePhoto.setImageDrawable(getResources().getDrawable(R.drawable.pic_smart_two_znzmk));
        }  else {
            imgDevicePhoto.setImageDrawable(getResources().getDrawable(R.drawable.pic_smart_one_znzmk));
        }
        // Each label is a localized prefix followed directly by the raw extra value.
        tvNewVersion.setText(getStringRes(R.string.new_version) + upVersion);
        tvNewVersionTime.setText(getStringRes(R.string.new_version_time) + upTime);
        tvNewVersionSize.setText(getStringRes(R.string.new_version_size) + upSize);
        // The next step copies BING_DEVICE_VERSION into the backup key, or "" when none is stored.
        tvUpdataInfo.setText(upDesc);
        //备份固件更新之前的版本号
        PrefsUtils.saveString(this,"BING_DEVICE_VERSION_BEFOR_UPDATA",PrefsUtils.getString(this,"BING_DEVICE_VERSION",""));
    }

    private void initLocale() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvNewVersion = (TextView) findViewById(R.id.tv_new_version);
        tvNewVersionTime = (TextView) findViewById(R.id.tv_new_version_time);
        tvNewVersionSize = (TextView) findViewById(R.id.tv_new_version_size);
        tvUpdataInfo = (TextView) findViewById(R.id.updata_info_xiangqing);
        btUpdata = (Button) findViewById(R.id.bt_updata);
        imgDevicePhoto = (ImageView) findViewById(R.id.img_device_photo);
        ivBack.setOnClickListener(this);
        // Both clicks go to onClick below, which branches on the view id.
        btUpdata.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The model is read again on every tap, so the current preference decides the branch, not
        // the value seen in initView.
        String devicemodelType = PrefsUtils.getString(this, "BING_DEVICE_MODEL", "S1");
        switch (view.getId()) {
            case R.id.bt_updata:
                //升级所需的最低电量
                int batteryThreshold = 30;
                // The threshold starts at 30 and only "S2" lowers it to 20; for example, a battery
                // of 25 passes on "S2" but fails on "S1" or any other model.
                if (devicemodelType.equals("S1")) {
                } else if (devicemodelType.equals("S2")) {
                    batteryThreshold = 20;
                }

                //在更新之前检查设备的电量
                int deviceBatter = PrefsUtils.getInt(this,"BING_DEVICE_BATTERY",0);
                //获取设备充电状态
                int deviceLianjieType = PrefsUtils.getInt(this,"BING_DEVICE_CHARGING", 4);
                //点击更新
                if (deviceLianjieType == 4) {
                    //电量达到升级所需的阈值
                    if (deviceBatter >= batteryThreshold) {
                        // Reached only when the charging value is 4 and the battery meets the
                        // threshold; the branches below are the same ones used when the charging
                        // value is not 4.
                        switch (devicemodelType) {
                            case "S1":
                                //首先判断网络状况
                                if (NetworkUtils2.isNetworkAvailable(this)) {
                                    // With network on an "S1" device, only a status message is
                                    // shown and the screen then closes; no update is started for
                                    // "S1".
                                    progressHud.showErrorWithStatus(getResources().getString(R.string.s1_no_update_tips));
                                } else {
                                    progressHud.showErrorWithStatus(getResources().getString(R.string.no_net));
                                    // Without network, this break leaves the switch before finish,
                                    // so the screen stays open behind the no-network message.
                                    break;
                                }
                                finish();
                                break;
                            case "S2":
                                // Forwards every extra received by this screen, including the
                                // S2-only URL and md5 and predictTime.
                                Intent intent2 = new Intent(this, UpdateProgressNewActivity.class);
                                intent2.putExtra("upVersion", upVersion);
                                intent2.putExtra("upDesc", upDesc);
                                intent2.putExtra("upSize", upSize);
                                intent2.putExtra("upTime", upTime);
                                intent2.putExtra("upmd5", upmd5);
                                intent2.putExtra("updownloadUrl", updownloadUrl);
                                intent2.putExtra("predictTime", predictTime);
                                startActivity(intent2);
                                finish();
                                break;
                            // Models other than "S1" and "S2" just close the screen.
                            default:
                                finish();
                                break;
                        }
                    }else {
                        // Below the threshold the screen stays open and a message dialog is shown;
                        // its button handler only records the click for analytics.
                        CustomAlertDialog dialog =  new CustomAlertDialog(GujianUpdataRemindActivity.this).build();
                        dialog.setMessage(getResources().getString(R.string.didianlian_tishi1));
                        dialog.setNegativeButton(getResources().getString(R.string.haode), new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        dialog.show();
                    }
                }else {
                    // Any stored charging value other than 4, including an unset one that defaults
                    // to 4 only when absent, skips the battery check entirely and goes straight to
                    // model routing.
                    switch (devicemodelType) {
                        case "S1":
                            //首先判断网络状况
                            if (NetworkUtils2.isNetworkAvailable(this)) {
                                progressHud.showErrorWithStatus(getResources().getString(R.string.s1_no_update_tips));
                            } else {
                                progressHud.showErrorWithStatus(getResources().getString(R.string.no_net));
                                break;
                            }
                            finish();
                            break;
                        case "S2":
                            Intent intent2 = new Intent(this, UpdateProgressNewActivity.class);
                            intent2.putExtra("upVersion", upVersion);
                            intent2.putExtra("upDesc", upDesc);
                            intent2.putExtra("upSize", upSize);
                            intent2.putExtra("upTime", upTime);
                            intent2.putExtra("upmd5", upmd5);
                            intent2.putExtra("updownloadUrl", updownloadUrl);
                            intent2.putExtra("predictTime", predictTime);
                            startActivity(intent2);
                            finish();
                            break;
                        default:
                            finish();
                            break;
                    }
                }
                break;
            case R.id.iv_back:
                // Back explicitly opens PillowInfoActivity before closing, instead of relying on
                // the back stack.
                startActivity(new Intent(this, PillowInfoActivity.class));
                finish();
                break;
        }
        // Runs after every branch, even those that called finish, because finish does not return
        // from this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    public Activity getActivityContext() {
        // Lets BaseView callers use this activity as their Activity context.
        return this;
    }
}
