/*
 * Shows a fixed-size, non-cancelable dialog that sends the user to a settings screen, with a
 * second face listing phone brands, swapped by a two-stage 3D flip of the container. onCreate
 * inflates the layout, binds ViewHolder, wires the buttons, fills texts from stored preferences
 * and builds the brand list from stored JSON through parseBrandInfo. The go-to-setting button
 * launches a component named in preferences, falling back to the system Settings screen on
 * failure, then notifies SettingCallback and dismisses. Tapping a brand row opens
 * WebViewForPermissionActivity for that row's brand. Flip state lives in isFlipped and the two
 * lazily created half-turn animations.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.permissionsetting.DialogActivity;
import com.brararen.idream.ui.permissionsetting.WebViewForPermissionActivity;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.brararen.idream.view.dialog.Rotate3dAnimation;

public class PermissionDialogNewUser extends Dialog {
    /**
     * Used to inflate the layout, read preferences, fetch resources and start every activity
     * launched from this dialog.
     */
    Context context;
    ViewHolder viewHolder;
    View rootView;
    /**
     * Optional; only the go-to-setting button calls it, after the settings launch and before
     * dismiss.
     */
    SettingCallback settingCallback;
    /**
     * Parallel arrays indexed by position in the stored JSON array. They stay null until
     * parseBrandInfo parses a non-empty value, and a slot stays null for an inactive or incomplete
     * entry.
     */
    String [] brandNames;
    String [] brandIcons;
    String [] brands;
    /**
     * Built once, on the first flip, and reused; each is only the first half of a flip, and its
     * end listener starts the second half.
     */
    private Rotate3dAnimation forwardAnim, reverseAnim;
    /**
     * Pivot for the rotations, recomputed on every flip from the container's current size.
     */
    private int centerX, centerY;
    /**
     * depth goes straight to Rotate3dAnimation; duration is per half-turn in milliseconds, so a
     * full flip takes 400 ms.
     */
    private int depth = 700, duration = 200;
    /**
     * True after an odd number of flips, which is when the brand list face was last revealed; the
     * next flip then runs forwardAnim.
     */
    private boolean isFlipped = false; // 是否被翻转
    /**
     * Rows appended by loadModelList, each a map with the display name under "names" and the brand
     * under "brand".
     */
    List<Map<String, Object>> modelList = new ArrayList<>();//模型列表

    public PermissionDialogNewUser(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView calls setContentView, since window features can only be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public void setSettingCallback(SettingCallback settingCallback) {
        this.settingCallback = settingCallback;
    }

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.guide_tosetting_newuser_layout, null);
        setContentView(rootView);
        // Binding must come before the listener and list setup below, which all read holder
        // fields.
        viewHolder = new ViewHolder(rootView);

        //修改宽高
        Window dialogWindow = getWindow();
        //设置背景透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The width and height set here replace the window's default size and take effect only
        // through setAttributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        lp.width = ScreenUtils.dpToPx(300);
        lp.height = ScreenUtils.dpToPx(403);
        dialogWindow.setAttributes(lp);

        //不能取消
        setCanceledOnTouchOutside(false);
        // With both set, neither the back key nor an outside touch closes the dialog; within this
        // class only the two close icons and the go-to-setting button call dismiss.
        setCancelable(false);

        // Starts a flip; toggleFlip ignores the tap while a first half-turn is still running.
        viewHolder.llChangeModel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleFlip();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both close icons dismiss without calling settingCallback.
        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.btGotoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Settings are launched first, then the callback runs, and the dialog is dismissed
                // last; a failed first launch still reaches the callback because
                // gotoPermissionSetting handles it itself.
                gotoPermissionSetting();
                if (settingCallback != null) {
                    settingCallback.onGotoSetting();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.imgClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both calls read viewHolder, so they come after binding.
        setTexts();
        loadModelList();
    }

    private void setTexts(){
        // Stored strings are shown as they are; with nothing stored under a key, its TextView gets
        // the empty default.
        viewHolder.tvPhoneModel.setText(PrefsUtils.getString(context,"POWERSAVINGNAME",""));
        viewHolder.tvSettingStep.setText(PrefsUtils.getString(context,"SETTINGDESC",""));
    }

    /**
     * Sizes brandNames, brandIcons and brands to the full JSON array; only filled slots become
     * rows, each carrying its own brand. With no stored info all three stay null and the list is
     * empty.
     */
    private void loadModelList(){
        parseBrandInfo();
        if (brandNames != null) {
            for (int i = 0; i < brandNames.length; i++) {
                // Skipped slots make row positions differ from array indexes: for three JSON
                // entries with the second inactive, rows 0 and 1 come from indexes 0 and 2, which
                // is why the brand travels inside the row.
                if (brandNames[i] == null) continue;
                Map<String, Object> map = new HashMap<>();
                map.put("names", brandNames[i]);
                map.put("brand", brands[i]);
                // Appended, not replaced, so every call to loadModelList adds another copy of the
                // rows.
                modelList.add(map);
            }
        }
        // Column "names" fills R.id.phone_name in each row. Each row keeps its brand under
        // "brand".
        SimpleAdapter listAdapter = new SimpleAdapter(
                context,
                modelList,
                R.layout.phone_model_item,
                new String[]{"names"},
                new int[]{R.id.phone_name});
        viewHolder.listModel.setAdapter(listAdapter);
        viewHolder.listModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens WebViewForPermissionActivity with three extras: a fixed page address with
                // the row's brand appended as the phoneBrand query value, a description string
                // resource, and isShare set to 1.
                Intent intent = new Intent(context, WebViewForPermissionActivity.class);
                String brand=android.os.Build.BRAND;
                // The brand is read from the row at position.
                intent.putExtra("url", "https://lottery.app.example/ops/index.html#/PromissionOperate?phoneBrand=" + modelList.get(position).get("brand"));
                intent.putExtra("Discription",
                        context.getResources().getString(R.string.permission_setting_permission_setting));
                intent.putExtra("isShare",1);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void toggleFlip(){
        // 计算中心点
        centerX = viewHolder.container.getWidth() / 2;
        centerY = viewHolder.container.getHeight() / 2;

        // 创建3D旋转动画
        if (forwardAnim == null) {
            // Both are created together, so checking forwardAnim alone shows that reverseAnim
            // exists too.
            createForwardAnimation();
            createReverseAnimation();
        }

        // A tap while either first half-turn is running is ignored and leaves isFlipped unchanged;
        // hasStarted is false before any run, so the first tap always passes.
        if (forwardAnim.hasStarted() && !forwardAnim.hasEnded()) {
            return;
        }
        if (reverseAnim.hasStarted() && !reverseAnim.hasEnded()) {
            return;
        }

        // From the initial false state the first flip runs reverseAnim, whose end shows
        // rlModelList and hides rlSetpage; the next runs forwardAnim, whose end does the opposite.
        if (isFlipped) {
            viewHolder.container.startAnimation(forwardAnim);
        } else {
            viewHolder.container.startAnimation(reverseAnim);
        }

        // Toggled as soon as the first half starts, not when the flip completes.
        isFlipped = !isFlipped;
    }

    /**
     * 创建正向动画
     */
    private void createForwardAnimation(){
        // 创建一个旋转动画，从0到90度
        forwardAnim = new Rotate3dAnimation(0, 90, centerX, centerY, depth, true);
        forwardAnim.setDuration(duration);  // 设置动画时长
        // Holding the end angle keeps the container at 90 degrees between the two halves instead
        // of snapping back.
        forwardAnim.setFillAfter(true);     // 动画结束后保持状态
        // Accelerates into the end angle; the second half decelerates out of it.
        forwardAnim.setInterpolator(new AccelerateInterpolator()); // 设置插值器

        // 设置动画监听器
        forwardAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // 当动画结束时
            @Override
            public void onAnimationEnd(Animation animation) {
                // The faces are swapped at the 90-degree end angle, between the two halves.
                viewHolder.rlSetpage.setVisibility(View.VISIBLE);
                viewHolder.rlModelList.setVisibility(View.GONE);

                // 创建从270度到360度的反向旋转动画
                Rotate3dAnimation rotateAnim = new Rotate3dAnimation(270, 360, centerX, centerY, depth, false);
                rotateAnim.setDuration(duration);  // 设置动画时长
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new DecelerateInterpolator());   // 设置插值器

                // 开始第二部分动画
                viewHolder.container.startAnimation(rotateAnim);
            }

            // 动画重复时不执行任何操作
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Mirror of createForwardAnimation: turns 360 to 270, and its end listener swaps the faces the
     * other way and then turns 90 to 0.
     */
    private void createReverseAnimation(){
        // 创建一个旋转动画，从360到270度
        reverseAnim = new Rotate3dAnimation(360, 270, centerX, centerY, depth, true);
        reverseAnim.setDuration(duration);  // 设置动画时长
        reverseAnim.setFillAfter(true);     // 动画结束后保持状态
        reverseAnim.setInterpolator(new AccelerateInterpolator()); // 设置插值器

        // 设置动画监听器
        reverseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Swaps to the brand list at the 270-degree end angle, the mirror of the forward
                // swap.
                viewHolder.rlSetpage.setVisibility(View.GONE);
                viewHolder.rlModelList.setVisibility(View.VISIBLE);

                // 创建从90度到0度的旋转动画
                Rotate3dAnimation rotateAnim = new Rotate3dAnimation(90, 0, centerX, centerY, depth, false);
                rotateAnim.setDuration(duration);  // 设置动画时长
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new DecelerateInterpolator());   // 设置插值器

                // 开始第二部分动画
                viewHolder.container.startAnimation(rotateAnim);
            }
            // 动画重复时不执行任何操作
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Holds the dialog's views; the constructor's ButterKnife.bind fills every annotated field
     * through PermissionDialogNewUser$ViewHolder_ViewBinding and fails if any id is missing from
     * the layout.
     */
    static class ViewHolder {
        @BindView(R.id.img_close)
        ImageView imgClose;
        @BindView(R.id.ll_change_model)
        LinearLayout llChangeModel;
        @BindView(R.id.tv_tip_tittle)
        TextView imgTipTittle;
        @BindView(R.id.tv_please_authority_setting)
        TextView tvPleaseAuthoritySetting;
        @BindView(R.id.img_line)
        ImageView imgLine;
        @BindView(R.id.tv_phone_model)
        TextView tvPhoneModel;
        @BindView(R.id.tv_setting_step)
        TextView tvSettingStep;
        @BindView(R.id.bt_goto_setting)
        Button btGotoSetting;
        @BindView(R.id.tv_watch_course)
        TextView tvWatchCourse;
        @BindView(R.id.rl_setpage)
        RelativeLayout rlSetpage;
        @BindView(R.id.img_close2)
        ImageView imgClose2;
        @BindView(R.id.list_model)
        ListView listModel;

        @BindView(R.id.rl_model_list)
        LinearLayout rlModelList;
        @BindView(R.id.container)
        LinearLayout container;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public static String getBrand() {
        // Device brand string from the platform, compared case-sensitively by
        // gotoPermissionSetting.
        return Build.BRAND;
    }

    private void gotoPermissionSetting() {
        try {
            String brand = getBrand();//手机厂商
            LogUtils.debug("getBrandInfo: " + brand);

            // An explicit launcher-style intent for the component stored under PACKAGENAME and
            // CLASSNAME; if that component can't be started, startActivity throws and the catch
            // opens the system Settings screen instead.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(
                    PrefsUtils.getString(context, "PACKAGENAME", ""),
                    PrefsUtils.getString(context, "CLASSNAME", "")
            );
            // Exact, case-sensitive match; setFlags replaces any earlier flags, adding new-task
            // and task-reset for this brand only.
            if (brand.equals("OPPO")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setComponent(cn);
            context.startActivity(intent);
            // When ISDIALOG is stored true, DialogActivity starts one second later, and only after
            // the launch above succeeded. The Handler binds to the calling thread's looper, the
            // main thread when a click calls this.
            if(PrefsUtils.getBoolean(context,"ISDIALOG",false)){
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //pop
                        Intent intent = new Intent(context, DialogActivity.class);
                        context.startActivity(intent);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Exception covers a failed launch such as a missing component; the Throwable branch
            // also catches errors, with the same fallback.
            e.printStackTrace();
            LogUtils.debug("跳转出错");
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Throwable throwable) {
            LogUtils.debug("跳转出错");
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    // 解析品牌信息
    public void parseBrandInfo() {
        // With nothing stored the three arrays keep their values, null on first use, and
        // loadModelList then shows an empty list.
        String brandInfo = PrefsUtils.getString(context, "BRAND_INFO", "");
        if(TextUtils.isEmpty(brandInfo)) return;
        JSONArray jsonArray = null;
        try {
            // A malformed string throws here and is caught by the outer handler before any array
            // is allocated.
            jsonArray = new JSONArray(brandInfo);
            // Sized to the whole array, inactive entries included, so indexes match JSON
            // positions; for example, five entries of which two are ACTIVED give arrays of length
            // five with three null slots.
            brandNames = new String[jsonArray.length()];
            brandIcons = new String[jsonArray.length()];
            brands = new String[jsonArray.length()];
            // Read without a context; only the exact value en selects brand_en, and anything else,
            // including the zh default, selects brand_zh.
            String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // getJSONObject and getString throw for a non-object or a missing key. The
                    // inner catch then skips just that entry, and because all reads come before
                    // the assignments, its slot stays null in all three arrays.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Only the exact status ACTIVED fills a slot; any other status leaves it null.
                    if (jsonObject.getString("status").equals("ACTIVED")) {
                        String brand = jsonObject.getString("brand");
                        String brandEn = jsonObject.getString("brand_en");
                        String brandZightNmae = jsonObject.getString("brand_zh");
                        String icon = jsonObject.getString("icon");
                        if ("en".equals(language)) {
                            brandNames[i] = brandEn;
                        } else {
                            brandNames[i] = brandZightNmae;
                        }
                        brandIcons[i] = icon;
                        brands[i] = brand;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set through setSettingCallback; onGotoSetting fires only from the go-to-setting button.
     */
    public interface SettingCallback{
        void onGotoSetting();
    }
}
