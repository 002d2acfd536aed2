/*
 * Collects the Wi-Fi network name and password and hands them to TransRecordActivity. On each
 * resume it reads the currently connected SSID and prefills a password cached under that SSID. The
 * next button checks that both values are under 31 bytes, passes them on with fromSleepInfo,
 * caches the password under the SSID and closes the screen. The switch link opens the system Wi-Fi
 * settings, and the next resume picks up the new network.
 */
package com.brararen.idream.activity;

import android.app.Activity;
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
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class  RecordNetActivity extends Activity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView wifi_name,qiehuan;
    private EditText et_wifi_password;
    private Button bt_next;
    private String wifiName;
    private String wifiPassword;
    InputMethodManager imm;
    SVProgressHUD svProgressHUD;
    private RelativeLayout re_wifi;
    /**
     * Read from the launching intent, or -1 if the extra is absent, and passed on unchanged to
     * TransRecordActivity.
     */
    int fromSleepInfo = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_net);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
        initListener();
        fromSleepInfo = getIntent().getIntExtra("fromSleepInfo",-1);
        imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
        // When the launching intent carries TAGE 1, the password hint appears on every resume, not
        // only the first.
        int TAGE = getIntent().getIntExtra("TAGE", 0);
        if(TAGE==1){
            showToast(getResources().getString(R.string.jiancha_wifi_mima));
        }
        // This runs in onResume so that returning from the Wi-Fi settings screen shows the newly
        // joined network.
        wifiName = getWifiName().trim();
        if(wifiName.equals("")){
            showToast(getResources().getString(R.string.wifi_jiancha));
        }else{
            // Compared with the name shown before the update. The password field is cleared only
            // when the network changed and nothing is cached for it, so typed text survives a trip
            // to settings on the same network.
            boolean nameChanged = !wifiName.equals(wifi_name.getText().toString());
            wifi_name.setText(wifiName);
            String wifi_password = CacheUtils.getString(this, wifiName, "");
            if(!wifi_password.equals("")){
                et_wifi_password.setText(wifi_password);
            }else if(nameChanged){
                et_wifi_password.setText("");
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
                finish();
                break;
            case R.id.re_wifi:
                hideKeyboare(et_wifi_password);
                break;
            case R.id.qiehuan:
                Intent wificonfig= new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(wificonfig);
                break;
            case R.id.bt_next:
                hideKeyboare(et_wifi_password);
                wifiPassword = et_wifi_password.getText().toString().trim();
                if(!wifiName.equals("")){
                    // Lengths are counted in bytes of the default charset, which is UTF-8 on
                    // Android. For example, 10 three-byte characters make 30 bytes and pass, while
                    // 11 make 33 bytes and are rejected.
                    if(wifiName.getBytes().length<31){
                        if(wifiPassword.getBytes().length<31){
                            Intent intent = new Intent(this, TransRecordActivity.class);
                            intent.putExtra("wifiName", wifiName);
                            intent.putExtra("wifiPassword", wifiPassword);
                            intent.putExtra("fromSleepInfo", fromSleepInfo);
                            startActivity(intent);
                            // The password is cached even when empty; an empty cached value is
                            // treated as nothing cached in onResume.
                            CacheUtils.putString(this, wifiName, wifiPassword);
                            finish();
                        }else{
                            showToast(getResources().getString(R.string.wifi_password_islong));
                        }
                    }else{
                        showToast(getResources().getString(R.string.wifi_name_islong));
                    }
                }else{
                    showToast(getResources().getString(R.string.wifi_jiancha));
                }
                break;
        }
    }

    public void hideKeyboare(View view){
        // Flag 0 hides the keyboard unconditionally for the window holding the given view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public String getWifiName() {
        String wislName = "";
        // The application context is used to obtain WifiManager.
        WifiManager wifiMgr = (WifiManager) SnailApplication.getContext().getApplicationContext().getSystemService(WIFI_SERVICE);
        int wifiState = wifiMgr.getWifiState();

        // 3 == WifiManager.WIFI_STATE_ENABLED
        if (wifiState == 3) {
            WifiInfo info = wifiMgr.getConnectionInfo();
            // The system returns the SSID wrapped in double quotes when it decodes as UTF-8, so
            // "\"Home\"" becomes "Home".
            wislName = (info != null ? info.getSSID() : null).replace("\"", "");
            // The raw SSID is compared with the placeholder the system reports when the name is
            // unavailable, and that case is treated as no network.
            if ("<unknown ssid>".equals(info.getSSID())) {
                wislName = "";
            }
        }
        return wislName;
    }

    private void showToast(String info){
        // Every message here, hints included, is shown in the HUD's error style.
        svProgressHUD.showErrorWithStatus(info);
    }

}
