/*
 * Shows the device's brand with cached power-saving guidance, and lets the user open the brand's
 * settings screen, open a help page for their brand, or pick another brand from a list. Brand data
 * comes from CacheUtils keys written elsewhere: BRANDNAME, POWERSAVINGNAME, SETTINGDESC,
 * PACKAGENAME, CLASSNAME, ISDIALOG and the JSON array BRAND_INFO. praseList turns BRAND_INFO into
 * parallel arrays of names, icon urls and resource ids, and showDialog feeds them to an
 * ActionSheetDialogWithImg whose items open WebViewForPermissionActivity with the matching entry
 * of models. Views are bound in onCreate before init reads them.
 */
package com.brararen.idream.activity;

import android.app.Activity;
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

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.view.dialog.ActionSheetDialogWithImg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class PermissionActivity extends Activity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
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
    /**
     * Set when the settings button is tapped; within this class it is only written, never read.
     */
    boolean isGotoSetting = false;
    /**
     * Default icon ids, one per built-in brand; praseList replaces this array with one sized to
     * the cached list.
     */
    int[] imgid = new int[]{
            R.drawable.vivo,
            R.drawable.oppo,
            R.drawable.huawei,
            R.drawable.xiaomi,
            R.drawable.samsung,
            R.drawable.chuizi,
            R.drawable.meizu,
            R.drawable.lianxiang,
            R.drawable.qihoo,
    };
    /**
     * Brand keys sent as the phoneBrand query value; praseList overwrites them by index and
     * lengthens the array when the cached list is longer.
     */
    String[] models = {"vivo", "OPPO", "HUAWEI", "Xiaomi", "samsung", "SMARTISAN", "Meizu", "Lenovo", "360", "nubia", "LE"};
    /**
     * Both stay null until praseList parses a non-empty BRAND_INFO, and until then showDialog
     * shows nothing.
     */
    String[] modelNames;
    String[] imgurls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // The decor view is the lookup root, so binding must follow setContentView; the returned
        // unbinder is not kept.
        new PermissionActivity$$ViewBinder<PermissionActivity>().bind(this, getWindow().getDecorView());
        init();
    }

    private void init() {
        // The layout's existing tvBrand text acts as a prefix and the brand name is appended to
        // it.
        String brand = CacheUtils.getString(this, "BRANDNAME", "");
        if(!TextUtils.isEmpty(brand)){
            tvBrand.setText(tvBrand.getText().toString()+brand);
            brandTittle.setText(CacheUtils.getString(this,"POWERSAVINGNAME",""));
            // Line breaks are removed so the description shows as one run of text.
            brandTips.setText(CacheUtils.getString(this,"SETTINGDESC","").replace("\n", ""));
        }else{
            // Without a cached brand only the SysUtils brand is appended, and the title and tips
            // keep their layout text.
            tvBrand.setText(tvBrand.getText().toString()+SysUtils.getBrandInfo());
        }
        praseList();
    }

    public void praseList() {
        // An empty or missing cache changes nothing, so the arrays keep whatever values they
        // already hold.
        String entitiesString = CacheUtils.getString(this, "BRAND_INFO", "");
        if (!TextUtils.isEmpty(entitiesString)) {
            JSONArray entities;
            try {
                entities = new JSONArray(entitiesString);
                // The arrays are sized to the whole list, not only ACTIVED entries, so a skipped
                // entry leaves null name and url and a zero id at its index; with three entries
                // where the second is inactive, modelNames becomes {name0, null, name2}.
                modelNames = new String[entities.length()];
                imgurls = new String[entities.length()];
                imgid = new int[entities.length()];
                // models only grows: with 15 entries it becomes 15 long, its last four null until
                // filled; with 5 entries it stays 11 long and only the first five are replaced.
                if (models.length < entities.length()) {
                    models = Arrays.copyOf(models, entities.length());
                }
                for (int i = 0; i < entities.length(); i++) {
                    JSONObject entity = entities.getJSONObject(i);
                    String status = entity.getString("status");
                    if(status.equals("ACTIVED")){
                        String brand = entity.getString("brand");
                        // getString throws JSONException when brand_en is absent, so this call
                        // still requires that key even though its value is discarded.
                        entity.getString("brand_en");
                        String brand_zh = entity.getString("brand_zh");
                        String icon = entity.getString("icon");
                        modelNames[i] = brand_zh;
                        imgurls[i] = icon;
                        models[i] = brand;
                    }

                }
            } catch (JSONException e) {
                // A malformed entry stops the loop there; entries already filled remain, and the
                // arrays keep their new sizes.
                e.printStackTrace();
            }
        }
    }

    /**
     * The binder's listeners are what actually call this method, for the same four ids listed
     * here.
     */
    @OnClick({R.id.ll_select_brand, R.id.bt_gotosetting, R.id.ll_watch_course, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_select_brand:
                showDialog();
                break;
            case R.id.bt_gotosetting:
                gotoSetting();
                // The flag is set after gotoSetting returns, including when it fell back to the
                // general settings screen.
                isGotoSetting = true;
                break;
            case R.id.ll_watch_course:
                Intent intent2help = new Intent(this, WebViewForPermissionActivity.class);
               // The help page is chosen by the device's Build.BRAND, not by the cached or
               // selected brand.
               String brand = Build.BRAND;
                intent2help.putExtra("url", "https://ops.example/ops/index.html#/PromissionOperate?phoneBrand="+brand);
                Log.d("需要打开的URL:"+"http://web.example/wnPhone/banRunning.html?type="+brand);
                intent2help.putExtra("Discription", getResources().getString(R.string.shezi_run));
                intent2help.putExtra("isShare", 1);
                startActivity(intent2help);
                break;
        }
    }

    private void gotoSetting() {
        // brandInfo only decides the task flags below; the target component comes from the cache.
        String brandInfo = SysUtils.getBrandInfo();
        Log.d("getBrandInfo: "+brandInfo);
        String brand = CacheUtils.getString(this, "BRANDNAME", "");
        if(!TextUtils.isEmpty(brand)){
            try {
                Intent intent = new Intent();
                String packagename = CacheUtils.getString(this, "PACKAGENAME", "");
                String classname = CacheUtils.getString(this, "CLASSNAME", "");
                // Built from cached package and class names; when no such activity exists,
                // startActivity throws and the catch opens the system settings instead.
                intent.setComponent(new ComponentName(packagename, classname));
                if(brandInfo.equals("OPPO")){
                    // For this one brand value the screen is started in a new task, resetting an
                    // existing one if needed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
                startActivity(intent);
                // When ISDIALOG is set, DialogActivity is started one second after the settings
                // screen is launched, through a Handler tied to this thread's looper.
                if(CacheUtils.getBoolean(this,"ISDIALOG",false)){
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent1 = new Intent(PermissionActivity.this, DialogActivity.class);
                            startActivity(intent1);
                        }
                    }, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }else{
            // With no cached brand there is no component to target, so the general settings screen
            // opens.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }

    }

    private void showDialog() {
        // Reparses the cache each time the dialog opens, so the list reflects the latest
        // BRAND_INFO.
        praseList();
        ActionSheetDialogWithImg iosDialog = new ActionSheetDialogWithImg(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        if (modelNames != null) {
            for (int i = 0; i < modelNames.length; i++) {
                // The three arrays are read at the same index, which works because praseList
                // always sizes them together.
                iosDialog.addSheetItem(imgurls[i], imgid[i], modelNames[i], ActionSheetDialogWithImg.SheetItemColor.Black,
                        new ActionSheetDialogWithImg.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent2help = new Intent(PermissionActivity.this, WebViewForPermissionActivity.class);
                                String s = Build.BRAND;
                                // The item index is mapped through which-1, so item 1 selects
                                // models[0].
                                intent2help.putExtra("url", "https://ops.example/ops/index.html#/PromissionOperate?phoneBrand="+models[which-1]);
                                intent2help.putExtra("Discription", getResources().getString(R.string.shezi_run));
                                intent2help.putExtra("isShare", 1);
                                startActivity(intent2help);

                            }
                        });
            }
            // The title colour is set and the dialog shown only when modelNames exists.
            iosDialog.setTitleColor("#777777");
            iosDialog.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
