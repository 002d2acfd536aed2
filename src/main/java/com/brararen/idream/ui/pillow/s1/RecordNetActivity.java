/*
 * Collects Wi-Fi credentials for the pillow. On each resume it reads the SSID the phone is
 * connected to, shows it, and fills the password field from a password saved earlier under that
 * SSID. The switch link opens the system Wi-Fi settings so the user can join another network, and
 * the next onResume picks up the new name. The next button checks both values and passes them,
 * with the fromSleepInfo extra, to TransRecordActivity, saving the password under the SSID for
 * next time.
 */
package com.brararen.idream.ui.pillow.s1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RecordNetActivity extends BaseActivity implements View.OnClickListener, BaseView {

    private ImageView backIcon;
    private LinearLayout wifiLayout;
    private TextView wifiNameText;
    private EditText passwordEdit;
    private TextView switchText;
    private Button nextButton;
    private String wifiName;
    private String wifiPassword;
    int fromSleepInfo = 0;
    private Context context = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    InputMethodManager inputMethodManager;
    SVProgressHUD progressHud32;

    @Override
    protected void initListener() {
    }

    @Override
    protected void obtainData() {
        // Registers listeners on views found by initActivityCollector, so it must run after that
        // lookup; initView calls it explicitly in that order.
        wifiLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        switchText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_record_net);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initActivityCollector();
        obtainData();
        fromSleepInfo = getIntent().getIntExtra("fromSleepInfo",-1);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Every message from showToast goes through this HUD, so it must exist before onResume or
        // a click can show one.
        progressHud32 = new SVProgressHUD(this);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    private void initActivityCollector() {
        wifiLayout = findViewById(R.id.re_wifi);
        backIcon = findViewById(R.id.iv_back);
        wifiNameText = findViewById(R.id.wifi_name);
        passwordEdit = findViewById(R.id.et_wifi_password);
        switchText = findViewById(R.id.qiehuan);
        nextButton = findViewById(R.id.bt_next);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A "TAGE" value of 1 in the launching intent shows a prompt to check the Wi-Fi password
        // before the SSID is read.
        int TAGE = getIntent().getIntExtra("TAGE", 0);
        if (TAGE == 1) {
            showToast(getResources().getString(R.string.jiancha_wifi_mima));
        }
        wifiName = initLocale().trim();
        if (wifiName.equals("")) {
            showToast(getResources().getString(R.string.wifi_jiancha));
        } else {
            // Compared before the label is overwritten, to tell whether the network differs from
            // the one already shown.
            boolean nameChanged = !wifiName.equals(wifiNameText.getText().toString());
            wifiNameText.setText(wifiName);
            String password = PrefsUtils.getString(this, wifiName, "");
            // A saved password always wins. With none saved, the field is cleared only when the
            // network changed, so text typed for the same network survives a trip to settings and
            // back. Example: typing a password, opening settings and returning on the same SSID
            // with nothing saved keeps the typed text.
            if (!password.equals("")) {
                passwordEdit.setText(password);
            } else if (nameChanged) {
                passwordEdit.setText("");
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_wifi:
                hideKeyboare(passwordEdit);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.qiehuan:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.bt_next:
                hideKeyboare(passwordEdit);
                wifiPassword = passwordEdit.getText().toString().trim();
                if (!wifiName.equals("")) {
                    // Both limits count bytes in the platform default charset, not characters, and
                    // are strict: 30 bytes passes and 31 fails. A multi-byte name therefore
                    // reaches the limit with fewer characters.
                    if (wifiName.getBytes().length < 31) {
                        if (wifiPassword.getBytes().length < 31) {
                            Intent intent = new Intent(this, TransRecordActivity.class);
                            intent.putExtra("wifiName", wifiName);
                            intent.putExtra("wifiPassword", wifiPassword);
                            intent.putExtra("fromSleepInfo", fromSleepInfo);
                            startActivity(intent);
                            // Stored with the SSID itself as the preference key, which is how
                            // onResume finds it again. It is saved only after validation passes.
                            PrefsUtils.saveString(this, wifiName, wifiPassword);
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
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //隐藏键盘
    public void hideKeyboare(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the current SSID without quotes, or "" when Wi-Fi is not enabled or the name is
     * unknown.
     */
    public String initLocale() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.getWifiState() == 3) {
            WifiInfo info = wifiManager.getConnectionInfo();
            String SSID = info != null ? info.getSSID() : null;
            // A missing connection and the platform's placeholder for an unknown SSID both map to
            // "", which onResume and the next button treat as no network.
            if (SSID == null || "<unknown ssid>".equals(SSID)) {
                return "";
            }
            // The platform reports SSIDs wrapped in double quotes; every quote character is
            // stripped, not just the outer pair.
            return SSID.replace("\"", "");
        } else {
            return "";
        }
    }

    private void showToast(String s) {
        progressHud32.showInfoWithStatus(s);
    }
}
