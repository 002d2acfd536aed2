/*
 * Sends a Wi-Fi name and password to the device. On each resume it reads the connected SSID and
 * fills in a password cached under that SSID with CacheUtils. The next button checks that both
 * values are under 31 bytes, queues addSetWifiCommand, and opens ToolActivity with both values. It
 * then caches the password and finishes. The back icon goes to PillowInfoActivity, the switch text
 * opens the system Wi-Fi settings, and a TAGE extra of 1 shows a password-check message.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class NetPeizhiActivity extends Activity implements View.OnClickListener {
    private RelativeLayout re_wifi;//wifi获取焦点
    private ImageView iv_back;//返回上一层
    private TextView wifi_name;//WiFi名称
    private EditText et_wifi_password;//WiFi密码
    private TextView qiehuan;//切换WiFi网络
    private Button bt_next;//下一步
    InputMethodManager imm;
    private String wifiName;
    private String wifiPassword;
    /**
     * Every message on this screen goes through this HUD as an error status.
     */
    SVProgressHUD svProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_peizhi);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//把窗体背景图片去掉
        bindViews();
        initListener();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//输入法管理器
        svProgressHUD = new SVProgressHUD(this);
    }

    private void bindViews() {
        re_wifi = (RelativeLayout) findViewById(R.id.re_wifi);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        wifi_name = (TextView) findViewById(R.id.wifi_name);
        et_wifi_password = (EditText) findViewById(R.id.et_wifi_password);
        qiehuan = (TextView) findViewById(R.id.qiehuan);
        bt_next = (Button) findViewById(R.id.bt_next);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The launch intent is read on every resume, so a TAGE of 1 shows the message each time
        // the screen comes back.
        int code = getIntent().getIntExtra("TAGE", 0);//获得之前的intent返回的结果
        if (code == 1) {//密码错误返回的标记
            showToast(getResources().getString(R.string.jiancha_wifi_mima));
        }
        // Reading the name on resume refreshes it after returning from the system Wi-Fi settings
        // opened by the switch text.
        wifiName = getWifiName().trim();//保存去掉空格的wifi,获取已连接wifi
        if (wifiName.equals("")) {//wifi为空
            showToast(getResources().getString(R.string.wifi_jiancha));
        } else {
            wifi_name.setText(wifiName);//显示当前wifi名字
            // Passwords are cached per SSID with "" as the default, so an unseen network shows an
            // empty field.
            String wifi_password = CacheUtils.getString(this, wifiName, "");//读取保存的密码
            if (!wifi_password.equals("")) {//如果不是空直接显示存的密码
                et_wifi_password.setText(wifi_password);
            } else {
                et_wifi_password.setText("");//直接显示空
            }
        }
    }

    private void initListener() {
        re_wifi.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        qiehuan.setOnClickListener(this);
        bt_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent(NetPeizhiActivity.this, PillowInfoActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.re_wifi:
                hideKeyboare(et_wifi_password);
                break;
            case R.id.qiehuan:
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.bt_next:
                hideKeyboare(et_wifi_password);//收起
                wifiPassword = et_wifi_password.getText().toString().trim();//获取密码文本信息
                // wifiName holds the value read at the last resume, not a fresh reading.
                if (!wifiName.equals("")) {//wifi不为空
                    // Lengths are counted in bytes of the default charset, which is UTF-8 on
                    // Android, and each must be at most 30. Ten three-byte characters (30 bytes)
                    // pass; eleven (33 bytes) fail.
                    if (wifiName.getBytes().length < 31) {
                        if (wifiPassword.getBytes().length < 31) {
                            Log.d("发送升级命令");
                            // Byte counts are passed alongside the strings, so multibyte names
                            // report their encoded length, not their character count.
                            SnailApplication.commandControler.addSetWifiCommand(wifiName, wifiPassword,wifiName.getBytes().length,wifiPassword.getBytes().length);
                            Intent intent1 = new Intent(NetPeizhiActivity.this, ToolActivity.class);
                            intent1.putExtra("wifiName", wifiName);
                            intent1.putExtra("wifiPassword", wifiPassword);
                            startActivity(intent1);
                            // The password is cached only after both checks pass, so the next
                            // prefill shows the last accepted password for this network.
                            CacheUtils.putString(this, wifiName, wifiPassword);
                            finish();
                        } else {
                            showToast(getResources().getString(R.string.wifi_password_islong));
                        }

                    } else {
                        showToast(getResources().getString(R.string.wifi_name_islong));

                    }


                } else {
                    showToast(getResources().getString(R.string.wifi_jiancha));
                }
                break;
        }
    }

    public void hideKeyboare(View view) {
        // Flag 0 hides the keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);//收起键盘
    }

    public String getWifiName() {
        WifiManager wifiManager = (WifiManager) SnailApplication.getContext().getSystemService(Context.WIFI_SERVICE);//wifi管理器
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {//判断wifi是否开启
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Android reports "<unknown ssid>" when no network is connected or the name is not
            // visible, and this case is mapped to "".
            if (wifiInfo != null && "<unknown ssid>".equals(wifiInfo.getSSID())) {//未连接或名称不可见
                return "";
            }
            // getSSID returns a UTF-8 name wrapped in double quotes, and removing them turns
            // "\"Home\"" into Home.
            return (wifiInfo != null ? wifiInfo.getSSID() : null).replace("\"", "");
        }
        // With Wi-Fi off or the name unknown this returns "", which both onResume and bt_next
        // treat as no network.
        return "";
    }

    private void showToast(String info) {
        // Every message, including plain notices, is shown in the HUD's error style.
        svProgressHUD.showErrorWithStatus(info);
    }


}
