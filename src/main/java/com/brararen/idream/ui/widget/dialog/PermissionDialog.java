/*
 * Shows a fixed-size dialog that cannot be cancelled and steers the user to a phone's permission
 * settings. Its container holds two faces: a settings page whose model name and steps come from
 * stored preferences, and a brand list parsed from a JSON string in preferences. A two-stage 3D
 * rotation swaps between the two faces. The constructor stores the context before onCreate, which
 * requests a titleless window and then runs initView to inflate, bind, size and wire the layout.
 * Buttons launch a settings screen named in preferences, record a flag and close, or just close,
 * and tapping a brand opens a web page for that brand.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.brararen.idream.view.dialog.Rotate3dAnimation;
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

public class PermissionDialog extends Dialog {

    Context context;
    OnGotoSettingListener listener;
    View rootView;
    ViewHolder holder;
    /**
     * Rows backing the brand list, rebuilt on each setupModelList call. List positions index this
     * list, not the brand arrays, because rows for null names are left out.
     */
    List<Map<String, Object>> modelList;
    String[] brandCodes;
    String[] brandIcons;
    /**
     * Starts empty so setupModelList adds no rows when no brand info is stored or the JSON array
     * cannot be parsed. brandCodes and brandIcons then stay null, but they are never read.
     */
    String[] brandNames = new String[0];
    /**
     * Both first-half flips are built once, on the first toggle, and reused after that.
     */
    private Rotate3dAnimation backAnimation;
    /**
     * Pivot of the rotation, half the container's width and height, refreshed on every toggle.
     */
    private int centerX;
    private int centerY;
    private int depth;
    private int duration;
    private Rotate3dAnimation frontAnimation;
    /**
     * False while the settings page faces the user. It flips each time a flip starts, not when the
     * flip ends.
     */
    private boolean showingBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView calls setContentView, since a window feature can no longer be
        // requested once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public void initView() {

        // Inflated with no parent, so the root's own width and height attributes are not applied;
        // the window size set below decides the dialog's size.
        rootView = LayoutInflater.from(context).inflate(R.layout.guide_tosetting_error_layout, null);
        setContentView(rootView);
        // Binding happens here, so the holder fields used below and in the flip code exist only
        // after initView has run.
        holder = new ViewHolder(rootView);

        Window window = getWindow();

        // 设置window背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // 设置window的宽高
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();//屏幕宽高

        // Fixed size of dpToPx(300) by dpToPx(470), whatever the display metrics read above say.
        params.width = ScreenUtils.dpToPx(300);
        params.height = ScreenUtils.dpToPx(470);
        window.setAttributes(params);
        // With both set to false, neither a touch outside nor the back key closes the dialog; only
        // the close icons and the buttons dismiss it.
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
        holder.llChangeModel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Flips between the settings page and the brand list; toggleFlip ignores taps made
                // while a flip is running.
                toggleFlip();
                // Each click is reported to the analytics auto-track helper after its action has
                // run.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                PermissionDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.btGotoSetting.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                // gotoPhoneSetting catches its own launch errors, so the listener call and dismiss
                // still run when the target screen cannot be opened.
                gotoPhoneSetting();
                if (listener != null) {
                    listener.onGotoSetting();
                }

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.btResolveLater.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                // Only this button writes SHOW_PERMISSION_DIALOG, storing false; closing by either
                // icon leaves that preference unchanged.
                PrefsUtils.saveBoolean(context, "SHOW_PERMISSION_DIALOG", false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.imgClose2.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Second close icon, behaving the same as imgClose.
                PermissionDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.llGotoCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Builds a JSON object holding the stored login user id, or an empty string when
                // none is saved, and then just closes the dialog.
                String userId = PrefsUtils.getString(context, "LOGIN_USER", "");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserID", userId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);


            }
        });
        // Texts and the brand list are filled after all listeners are set, and both need holder to
        // be bound.
        bindHeaderTexts();

        setupModelList();
    }


    private void bindHeaderTexts() {
        // Missing preferences leave both text views showing empty strings.
        holder.tvPhoneModel.setText(PrefsUtils.getString(context, "POWERSAVINGNAME", ""));
        holder.tvSettingStep.setText(PrefsUtils.getString(context, "SETTINGDESC", ""));
    }

    /**
     * Each row maps the key "names" to a display name shown in R.id.phone_name, and "brand" to
     * its brand code. Entries left null are skipped.
     */
    private void setupModelList() {
        // loadBrandInfo fills three parallel arrays. For example, three JSON entries whose second
        // is not ACTIVED give brandNames [A, null, C], so two rows are added and row 1 carries the
        // brand code of entry 2.
        loadBrandInfo();
        modelList = new ArrayList<>();
        for (int i = 0; i < brandNames.length; i++) {
            if (brandNames[i] == null) continue;
            Map<String, Object> map = new HashMap<>();
            map.put("names", brandNames[i]);
            map.put("brand", brandCodes[i]);
            modelList.add(map);
        }
        // Only the names key is displayed, in R.id.phone_name of each phone_model_item row; the
        // brand value stays in the row map for the click handler.
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, modelList, R.layout.phone_model_item,
                new String[]{"names"}, new int[]{R.id.phone_name});
        holder.listModel.setAdapter(simpleAdapter);

        holder.listModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap opens WebViewForPermissionActivity with a url extra, a localized
                // description and isShare set to 1, started from the dialog's context.
                Intent intent = new Intent(context,WebViewForPermissionActivity.class);
                String brand= Build.BRAND;
                // The brand code is read from the row at position.
                intent.putExtra("url", "https://portal.example/ops/index.html#/PromissionOperate?phoneBrand="+modelList.get(position).get("brand"));
                intent.putExtra("Discription", context.getResources().getString(R.string.permission_setting_permission_setting));
                intent.putExtra("isShare", 1);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void toggleFlip() {
        // The center is recomputed on every tap, but the two stored animations keep the center
        // from the first tap. The second-half rotations created in their listeners read these
        // fields when they run.
        centerX = holder.container.getWidth() / 2;
        centerY = holder.container.getHeight() / 2;
        if (frontAnimation == null) {
            createFrontAnimation();
            createBackAnimation();
        }

        // A tap during the first half of either flip is ignored, so that animation is not
        // restarted mid-turn and showingBack stays in step with the visible face.
        if (frontAnimation.hasStarted() && !frontAnimation.hasEnded())
            return;

        if (backAnimation.hasStarted() && !backAnimation.hasEnded())
            return;


        // showingBack starts false, so the first tap runs backAnimation and reveals the brand
        // list; the next tap runs frontAnimation and brings the settings page back.
        if (showingBack) {
            holder.container.startAnimation(frontAnimation);
        } else {
            holder.container.startAnimation(backAnimation);
        }
        showingBack = !showingBack;
    }

    /**
     * First half of the turn back to the settings page, built with angles 0 and 90. When it ends,
     * the faces swap and a second rotation with 270 and 360 finishes the turn, so the two halves
     * together cover one full revolution.
     */
    private void createFrontAnimation() {
        frontAnimation = new Rotate3dAnimation(
                0,
                90,
                centerX,
                centerY,
                depth,
                true
        );
        frontAnimation.setDuration(duration);
        // Keeps the final rotation applied after the animation stops, so the container does not
        // snap back before onAnimationEnd swaps the faces.
        frontAnimation.setFillAfter(true);
        // Accelerating here and decelerating in the second-half rotation joins the two halves into
        // one motion.
        frontAnimation.setInterpolator(new AccelerateInterpolator());
        frontAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The face swap happens only here, once the first half has reached its end angle.
                holder.rlSetpage.setVisibility(View.VISIBLE);
                holder.rlModelList.setVisibility(View.GONE);
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(
                        270,
                        360,
                        centerX,
                        centerY,
                        depth,
                        false
                );

                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                holder.container.startAnimation(rotateAnimation);
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Mirror of createFrontAnimation for the turn to the brand list: 360 to 270 first, then 90 to
     * 0 after the faces swap.
     */
    private void createBackAnimation() {
        backAnimation = new Rotate3dAnimation(
                360,
                270,
                centerX,
                centerY,
                depth,
                true
        );
        backAnimation.setDuration(duration);
        backAnimation.setFillAfter(true);
        backAnimation.setInterpolator(new AccelerateInterpolator());
        backAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the settings page and shows the brand list, the reverse of the front
                // animation's swap.
                holder.rlSetpage.setVisibility(View.GONE);
                holder.rlModelList.setVisibility(View.VISIBLE);
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(
                        90,
                        0,
                        centerX,
                        centerY,
                        depth,
                        false
                );
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                holder.container.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Returns the brand string the device reports; gotoPhoneSetting compares it with an exact,
     * case-sensitive match.
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 手机设置界面选择
     */
    private void gotoPhoneSetting() {
        try {
            String device = getBrand();
            LogUtils.debug("getBrandInfo: " + device);
            // A launcher-style intent aimed at the package and class stored in preferences; both
            // default to empty strings when they are not saved.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(PrefsUtils.getString(context, "PACKAGENAME", ""),
                    PrefsUtils.getString(context, "CLASSNAME", ""));
            // Only a brand of exactly OPPO gets the new-task and reset-task flags; other brands
            // start the activity with no extra flags.
            if (device.equals("OPPO")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            intent.setComponent(cn);
            context.startActivity(intent);
            // When ISDIALOG is set, DialogActivity is started 1000 ms after the settings screen.
            // The Handler posts to the looper of the calling thread, which is the UI thread for
            // the button click.
            if (PrefsUtils.getBoolean(context, "ISDIALOG", false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, DialogActivity.class);
                        context.startActivity(intent);
                    }
                }, 1000);

            }
        } catch (Exception e) {
            // Any exception, such as no activity matching the stored component, falls back to the
            // system settings screen.
            e.printStackTrace();
            LogUtils.debug("跳转出错");
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Throwable t) {
            // Errors that are not Exceptions take the same fallback, without a stack trace.
            LogUtils.debug("跳转出错");
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }


    public void loadBrandInfo() {
        // Empty or absent BRAND_INFO leaves the arrays untouched, so brandNames stays empty and no
        // rows are built.
        String brandInfo = PrefsUtils.getString(context, "BRAND_INFO", "");
        if (!TextUtils.isEmpty(brandInfo)) {
            try {
                JSONArray jsonArray = new JSONArray(brandInfo);
                // All three arrays get the full JSON length so index i always matches entry i;
                // skipped entries stay null there.
                brandNames = new String[jsonArray.length()];
                brandIcons = new String[jsonArray.length()];
                brandCodes = new String[jsonArray.length()];
                // Only the value en selects brand_en; any other stored language, and the zh
                // default, selects brand_zh.
                String language=PrefsUtils.getString("KEY_LANGUAGE","zh");
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject data = jsonArray.getJSONObject(i);
                        // getString throws when a key is missing. Only that entry is then skipped
                        // and its index stays null.
                        if (data.getString("status").equals("ACTIVED")) {
                            String brand = data.getString("brand");
                            String brandEN = data.getString("brand_en");
                            String brandZH = data.getString("brand_zh");
                            String icon = data.getString("icon");
                            if("en".equals(language)){
                                brandNames[i] = brandEN;
                            }else{
                                brandNames[i] = brandZH;
                            }
                            brandIcons[i] = icon;
                            brandCodes[i] = brand;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                // If the stored text is not a JSON array, the arrays keep whatever values they
                // held before the call.
                e.printStackTrace();
            }
        }
    }


    /**
     * Keeps the context for inflation, preferences and starting activities; the dialog's content
     * is built later, in onCreate.
     */
    protected PermissionDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called after gotoPhoneSetting and before the dialog is dismissed.
     */
    public interface OnGotoSettingListener {
        void onGotoSetting();
    }


    /**
     * View references for the inflated layout, filled by ButterKnife.bind through
     * PermissionDialog$ViewHolder_ViewBinding; a missing view makes the constructor throw.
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
        @BindView(R.id.bt_resolve_later)
        Button btResolveLater;
        @BindView(R.id.tv_watch_course)
        TextView tvWatchCourse;
        @BindView(R.id.ll_goto_customer_service)
        LinearLayout llGotoCustomerService;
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

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }
}
