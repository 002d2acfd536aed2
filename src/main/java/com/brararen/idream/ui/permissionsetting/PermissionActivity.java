/*
 * Guides the user to the phone's own settings for the app's permission and power-saving options,
 * with a brand picker and a web tutorial. Title and tips for the current brand come from the
 * stored BRANDNAME, POWERSAVINGNAME and SETTINGDESC values, with the device brand from SysUtils as
 * fallback. A JSON brand list stored under "BRAND_INFO" is parsed into parallel arrays that fill
 * an ActionSheet, and picking an entry opens WebViewForPermissionActivity at a URL ending in that
 * brand's key. The settings button starts the component named by the stored package and class, or
 * the generic system settings when none is stored or the launch throws.
 */
package com.brararen.idream.ui.permissionsetting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.widget.dialog.ActionSheet;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class PermissionActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    /**
     * The brand key is appended as is, so the page receives it as the phoneBrand value after the
     * hash.
     */
    String brandUrlBase = "https://brand-guide.example/device/index.html#/PromissionOperate?phoneBrand=";
    @BindView(R.id.ll_select_brand)
    LinearLayout llSelectBrand;
    @BindView(R.id.brand_tittle)
    TextView brandTittle;
    @BindView(R.id.brand_tips)
    TextView brandTips;
    @BindView(R.id.bt_gotosetting)
    Button btGotosetting;
    @BindView(R.id.ll_watch_course)
    LinearLayout llWatchCourse;

    boolean gotoSettingClicked = false;

    /**
     * brandNames, brandIcons, brandIconRes and brandKeys are parallel: index i of each describes
     * the same picker entry.
     */
    String[] brandNames;
    String[] brandIcons;
    int[] brandIconRes = new int[]{R.drawable.vivo, R.drawable.oppo, R.drawable.huawei, R.drawable.xiaomi, R.drawable.samsung, R.drawable.chuizi, R.drawable.meizu,
            R.drawable.lianxiang, R.drawable.qihoo};
    /**
     * initLocale overwrites these from index 0 and never shrinks the array, so slots past the
     * active count keep their earlier values.
     */
    String[] brandKeys = new String[]{"vivo", "OPPO", "HUAWEI", "Xiaomi", "samsung", "SMARTISAN", "Meizu", "Lenovo", "360", "nubia", "LE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_permisstion);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initActivityCollector();
    }

    @Override
    protected void initListener() {

    }

    private void initActivityCollector() {
        String brand = PrefsUtils.getString(this, "BRANDNAME", "");
        // Only a stored brand name fills in title and tips; otherwise they keep their layout text
        // and only the device brand is appended.
        if (!TextUtils.isEmpty(brand)) {
            // Appends to the label's current text rather than replacing it, so each call adds the
            // brand again.
            tvBrand.setText(tvBrand.getText().toString() + brand);
            brandTittle.setText(PrefsUtils.getString(this, "POWERSAVINGNAME", ""));
            // Line breaks are removed so the description shows as one run of text.
            brandTips.setText(PrefsUtils.getString(this, "SETTINGDESC", "").replace("\n", ""));
        } else {
            brand = SysUtils.getBrand();
            tvBrand.setText(tvBrand.getText().toString() + brand);
        }
        initLocale();
    }

    @Override
    protected void obtainData() {

    }

    /**
     * Touches the arrays only when BRAND_INFO is non-empty; with an empty value brandNames keeps
     * its previous state, null if never parsed, and the picker then lists nothing.
     */
    public void initLocale() {
        String brandListJson = PrefsUtils.getString(this, "BRAND_INFO", "");
        if (!TextUtils.isEmpty(brandListJson)) {
            try {
                JSONArray brandLis = new JSONArray(brandListJson);
                brandNames = new String[brandLis.length()];
                brandIcons = new String[brandLis.length()];
                // A new zero-filled array of the list's length replaces the default drawable IDs,
                // so after trimming every entry carries resource id 0.
                brandIconRes = new int[brandLis.length()];
                // Grows brandKeys, with null in new slots, so writes indexed by count cannot run
                // past its end when the JSON lists more brands than the eleven defaults.
                if (brandKeys.length < brandLis.length()) {
                    brandKeys = Arrays.copyOf(brandKeys, brandLis.length());
                }
                // Any stored language other than "en", including the "zh" default, selects the
                // brand_zh name.
                String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                int count = 0;
                for (int i = 0; i < brandLis.length(); i++) {
                    JSONObject brandInfo = brandLis.getJSONObject(i);
                    // Only ACTIVED entries take a slot: with three entries and the middle one
                    // inactive, count ends at 2 and indexes 0 and 1 hold JSON entries 0 and 2.
                    if (brandInfo.getString("status").equals("ACTIVED")) {
                        String brand = brandInfo.getString("brand");
                        String brandEn = brandInfo.getString("brand_en");
                        String brandZh = brandInfo.getString("brand_zh");
                        String brandIcon = brandInfo.getString("icon");
                        if ("en".equals(language)) {
                            brandNames[count] = brandEn;
                        } else {
                            brandNames[count] = brandZh;
                        }
                        brandIcons[count] = brandIcon;
                        brandKeys[count] = brand;
                        count++;
                    }
                }
                // Trims the three rebuilt arrays to the active entries; brandKeys keeps its full
                // length.
                brandNames = Arrays.copyOf(brandNames, count);
                brandIcons = Arrays.copyOf(brandIcons, count);
                brandIconRes = Arrays.copyOf(brandIconRes, count);


            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON or a missing field nulls brandNames, so the picker adds no items;
                // brandIcons and brandKeys may already be partly rewritten.
                brandNames = null;
            }
        }
    }

    @OnClick({R.id.ll_select_brand, R.id.ll_watch_course, R.id.img_back, R.id.bt_gotosetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_select_brand:
                // The showDefaultProgressDialog override below opens the brand picker.
                showDefaultProgressDialog();
                break;
            case R.id.ll_watch_course:
                Intent intent = new Intent(this, WebViewForPermissionActivity.class);
                // Uses Build.BRAND rather than the stored brand, and maps HONOR to HUAWEI so both
                // open the same tutorial page.
                String brand = Build.BRAND;
                if (brand.equals("HONOR")) {
                    brand = "HUAWEI";
                }

                intent.putExtra("url", brandUrlBase + brand);
                LogUtils.debug("需要打开的URL:"+ brandUrlBase + brand);
                intent.putExtra("Discription", getResources().getString(R.string.permission_setting_permission_setting));
                intent.putExtra("isShare", 1);
                startActivity(intent);
                break;
            case R.id.bt_gotosetting:
                openSystemSettings();
                // Set after the launch attempt, whichever settings screen was actually opened.
                gotoSettingClicked = true;
                break;
        }
    }

    /**
     * A stored BRANDNAME is what makes PACKAGENAME and CLASSNAME count as a brand-specific
     * settings screen; any exception while starting that component, such as
     * ActivityNotFoundException when it does not exist, falls back to the general settings screen.
     */
    private void openSystemSettings() {
        String brand = SysUtils.getBrand();
        LogUtils.debug("getBrandInfo: " + brand);
        if (!TextUtils.isEmpty(PrefsUtils.getString(this, "BRANDNAME", ""))) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(PrefsUtils.getString(this, "PACKAGENAME", ""), PrefsUtils.getString(this, "CLASSNAME", "")));
                // For OPPO the target opens in a new task, which is reset if needed.
                if (brand.equals("OPPO")) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
                startActivity(intent);
                // When ISDIALOG is set, DialogActivity with the PSDESC tip is started 1000 ms
                // after the settings screen.
                if (PrefsUtils.getBoolean(this, "ISDIALOG", false)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(PermissionActivity.this, DialogActivity.class);
                            startActivity(intent);

                        }
                    }, 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } else {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    @Override
    public void showDefaultProgressDialog() {
        // Reparses the brand list each time the sheet opens, so the sheet reflects the current
        // BRAND_INFO.
        initLocale();
        ActionSheet sheet = new ActionSheet(this)
                .build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // The sheet is built before this check but is shown only when a list was parsed.
        if (brandNames == null) return;

        for (int i = 0; i < brandNames.length; i++) {
            sheet.addItem(brandIcons[i], brandIconRes[i], brandNames[i], ActionSheet.SheetColor.Black, new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(PermissionActivity.this, WebViewForPermissionActivity.class);
                    String brand = Build.BRAND;
                    // position - 1 indexes brandKeys, so position 1 opens the first active brand's
                    // page; the local device brand is not used here.
                    intent.putExtra("url", brandUrlBase + brandKeys[position - 1]);
                    intent.putExtra("Discription", getResources().getString(R.string.permission_setting_permission_setting));
                    intent.putExtra("isShare", 1);
                    startActivity(intent);
                }
            });
        }
        sheet.setTextColor("#777777");
        sheet.show();
    }
}
