/*
 * Shows the details of a firmware update handed in by the calling activity and decides where the
 * update button leads. onCreate copies the version, size, description, time and predicted-duration
 * extras into fields, picks a device picture by the cached model and fills the text views. The
 * cached model is read again on each click. S1 goes to the network setup screen when a network is
 * connected, and S2 goes to the update progress screen with every extra forwarded. Before routing,
 * a low battery blocks the update with a dialog, but only while the cached charging status is 4.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.view.dialog.AlertDialog;

public class GujianUpdataRemindActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_new_version,tv_new_version_time,tv_new_version_size,updata_info_xiangqing;
    private Button bt_updata;
    //固件信息 由上一个Activity传入
    private ImageView img_device_photo;
    String upVersion;//新版本
    String upSize;//文件大小
    String upDesc;//介绍
    String upTime;//时间
    /**
     * Filled only for the S2 model in onCreate; for other models they stay null, and they are only
     * forwarded on the S2 path.
     */
    String upmd5,updownloadUrl;
    /**
     * Stays 0 when the caller sends no predictTime extra.
     */
    int predictTime = 0;
    SVProgressHUD svProgressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gujian_updata_remind);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
        svProgressHUD=new SVProgressHUD(this);
        Intent intent = getIntent();
        upVersion=intent.getStringExtra("upVersion");
        upSize=intent.getStringExtra("upSize");
        upDesc=intent.getStringExtra("upDesc");
        upTime=intent.getStringExtra("upTime");
        predictTime = intent.getIntExtra("predictTime",0);
        // The model falls back to S1 when nothing is cached, so any value other than S2 shows the
        // default picture and skips the download URL and checksum.
        String model=CacheUtils.getString(GujianUpdataRemindActivity.this,"BING_DEVICE_MODEL","S1");
        if(model.equals("S2")) {
            updownloadUrl=intent.getStringExtra("updownloadUrl");
            upmd5=intent.getStringExtra("upmd5");
            img_device_photo.setImageDrawable(getResources().getDrawable(R.drawable.gjsj_s2_kzq_pic));
        }
        else {
            img_device_photo.setImageDrawable(getResources().getDrawable(R.drawable.snail_logo_binding));
        }
        tv_new_version.setText(upVersion);
        tv_new_version_time.setText(upTime);
        tv_new_version_size.setText(upSize);
        updata_info_xiangqing.setText(upDesc);
        // Saves the currently cached device version under a separate key before any update starts,
        // so the version from before the update can still be read afterwards; an empty string is
        // stored when no version is cached.
        CacheUtils.putString(this,"BING_DEVICE_VERSION_BEFOR_UPDATA",CacheUtils.getString(this,"BING_DEVICE_VERSION",""));
    }
    /*
        绑定View
     */
    private void bindViews() {
        iv_back=(ImageView)findViewById(R.id.iv_back);
        tv_new_version=(TextView)findViewById(R.id.tv_new_version);
        tv_new_version_time=(TextView)findViewById(R.id.tv_new_version_time);
        tv_new_version_size=(TextView)findViewById(R.id.tv_new_version_size);
        updata_info_xiangqing=(TextView)findViewById(R.id.updata_info_xiangqing);
        bt_updata=(Button)findViewById(R.id.bt_updata);
        img_device_photo=(ImageView)findViewById(R.id.img_device_photo);
        iv_back.setOnClickListener(this);
        bt_updata.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String model=CacheUtils.getString(GujianUpdataRemindActivity.this,"BING_DEVICE_MODEL","S1");
        switch (v.getId()){
            case R.id.iv_back:
                // Back does not simply close this screen; it starts the pillow info screen and
                // then finishes.
                Intent intent=new Intent(this, PillowInfoActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_updata:
                //先判断一下下电池 没电的提醒充电
                int lowbattery=30;
                if(model.equals("S1"))
                    lowbattery=30;
                if(model.equals("S2"))
                    lowbattery=20;
                // Battery defaults to 0 when nothing is cached, which is below either threshold,
                // so an unknown level always raises the charge dialog while the charging status is
                // 4.
                int CurrentBattery=CacheUtils.getInt(GujianUpdataRemindActivity.this,"BING_DEVICE_BATTERY",0);
                int current_charge_status= CacheUtils.getInt(GujianUpdataRemindActivity.this,"BING_DEVICE_CHARGING",4);
                // The low-battery check runs only when the cached charging status is 4, which is
                // also the default when no status is cached. Example: S2 at 25 passes because 25 <
                // 20 is false, while S1 at 25 shows the dialog because 25 < 30.
                if(current_charge_status==4) {
                    if (CurrentBattery< lowbattery) {
                        final AlertDialog noDianAlert = new AlertDialog(this).builder();
                        noDianAlert.setMsg(getResources().getString(R.string.didianlian_tishi1));
                        noDianAlert.setNegativeButton(getResources().getString(R.string.haode), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        noDianAlert.show();
                        // Leaves the outer switch without finishing, so the user stays on this
                        // screen after closing the dialog.
                        break;
                    }
                    switch (model){
                        case "S1":
                            // Without a network the S1 path shows a short message and returns,
                            // keeping this activity open.
                            if(NetUtils.isNetworkConnected(this)){
                                intent=new Intent(this, NetPeizhiActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            else {
                                svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                                return;
                            }
                            break;
                        case "S2":
                            // Forwards every update extra, including the S2-only checksum and
                            // download URL, to the progress screen.
                            intent=new Intent(this, UpdateProgressNewActivity.class);
                            intent.putExtra("upVersion",upVersion);
                            intent.putExtra("upDesc",upDesc);
                            intent.putExtra("upSize",upSize);
                            intent.putExtra("upTime",upTime);
                            intent.putExtra("upmd5",upmd5);
                            intent.putExtra("updownloadUrl",updownloadUrl);
                            intent.putExtra("predictTime",predictTime);
                            startActivity(intent);
                            break;
                    }
                    // Runs after the inner switch, except for S1 without network, and also for
                    // models other than S1 and S2.
                    finish();
                }
                else{
                    // Any charging status other than 4 skips the battery threshold and routes by
                    // model exactly as in the branch above.
                    switch (model){
                        case "S1":
                            if(NetUtils.isNetworkConnected(this)){
                                intent=new Intent(this, NetPeizhiActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            else {
                                svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                                return;
                            }
                            break;
                        case "S2":
                            intent=new Intent(this, UpdateProgressNewActivity.class);
                            intent.putExtra("upVersion",upVersion);
                            intent.putExtra("upDesc",upDesc);
                            intent.putExtra("upSize",upSize);
                            intent.putExtra("upTime",upTime);
                            intent.putExtra("upmd5",upmd5);
                            intent.putExtra("updownloadUrl",updownloadUrl);
                            intent.putExtra("predictTime",predictTime);
                            startActivity(intent);
                            break;
                    }
                    finish();
                }


                break;
        }
    }
}
