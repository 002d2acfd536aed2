/*
 * Shows a borderless, non-cancelable 280×450 dp dialog that sends the user to a settings screen
 * named by cached values, and whose other face lists phone brands read from cached JSON. init
 * inflates the layout, binds views through ViewHolder, sizes the window, wires click handlers and
 * fills the texts and the brand list from CacheUtils. Tapping the change-model row flips the
 * container with a two-stage 3D rotation that swaps which of rlSetpage and rlModelList is visible,
 * tracked by isOpen. The go-to-setting button launches an activity whose package and class come
 * from cache, and falls back to the system Settings screen on failure. Picking a brand opens a
 * help web page for that brand.
 */
package com.brararen.idream.view.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.activity.DialogActivity;
import com.brararen.idream.activity.WebViewForPermissionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionDialog extends Dialog {

    /**
     * Shared depth argument passed to every Rotate3dAnimation, covering both first halves and the
     * follow-up halves built in the listeners.
     */
    private int depthZ = 700;
    /**
     * Recomputed from the container's size on each flip tap; the follow-up halves read the current
     * values, while openAnimation and closeAnimation keep the values from the tap that created
     * them.
     */
    private int centerX;
    private int centerY;
    private Rotate3dAnimation openAnimation;
    private Rotate3dAnimation closeAnimation;
    /**
     * Milliseconds per half-rotation, so a full flip takes about 400 ms.
     */
    private int duration = 200;

    /**
     * Starts false, so the first tap plays closeAnimation, whose end makes the model list visible;
     * each accepted tap toggles it.
     */
    private boolean isOpen = false;

    Context context;
    PermissionDialog.ClickInterface clickInterface;
    ViewHolder viewHolder;
    /**
     * Parallel arrays filled by praseList, each as long as the JSON array, with null in the slots
     * of skipped entries.
     */
    String[] modelNames;
    String[] models;
    String[] phoneImgurls;

    /**
     * Each row map holds "names" (displayed) and "brand" (used in the help URL); rows for null
     * slots are skipped, so a row's position can differ from its array index.
     */
    List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
    View view;

    /**
     * Both constructors keep the context, which is later used for inflation, cache reads and
     * starting activities.
     */
    public PermissionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The title feature must be requested before init calls setContentView; Android rejects window
     * feature requests after content is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    /**
     * Optional callback; only the go-to-setting button calls it, after gotoSetting and before
     * dismiss.
     */
    public void setClickCallBack(PermissionDialog.ClickInterface clickCallBack) {
        clickInterface = clickCallBack;
    }

    public void init() {
        view = LayoutInflater.from(context).inflate(R.layout.guide_tosetting_error_layout, null);
        setContentView(view);
        viewHolder = new ViewHolder(view);

        Window dialogWindow = getWindow();
        // A fully transparent background, so no default dialog frame shows around the inflated
        // layout.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Fixed size in dp converted with UIUtils.dip2px, independent of screen size.
        lp.width = (int) UIUtils.dip2px(280);
        lp.height = (int) UIUtils.dip2px(450);
        dialogWindow.setAttributes(lp);

        // With both off, neither an outside tap nor the back key closes the dialog; only the two
        // close images, the two buttons and the customer-service row dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        viewHolder.llChangeModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();
            }
        });
        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        viewHolder.btGotoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the settings intent is launched first, then the callback runs,
                // then the dialog is dismissed.
                gotoSetting();
                if (null != clickInterface) {
                    clickInterface.clicked();
                }
                dismiss();
            }
        });
        viewHolder.btResolveLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Stores false under SHOW_PERMISSION_DIALOG after dismissing.
                CacheUtils.putBoolean(context, "SHOW_PERMISSION_DIALOG", false);
            }
        });
        viewHolder.imgClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        viewHolder.llGotoCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fallback chain: LOGIN_USER, then DEFAULT_LOGIN_USER, and if both are missing the
                // literal "default" is sent as the UserID.
                String userId = CacheUtils.getString(context, "LOGIN_USER", "default");
                if (userId.equals("default")) {
                    userId = CacheUtils.getString(context, "DEFAULT_LOGIN_USER", "default");
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserID", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The user id is attached as extra info before the feedback screen opens.
                FeedbackAPI.setAppExtInfo(jsonObject);
                FeedbackAPI.openFeedbackActivity();
                dismiss();
            }
        });
        initUI();
        initListData();
    }

    private void initUI() {
        // A missing key yields an empty string, so the views show blank text rather than failing.
        viewHolder.tvPhoneModel.setText(CacheUtils.getString(context, "POWERSAVINGNAME", ""));
        viewHolder.tvSettingStep.setText(CacheUtils.getString(context, "SETTINGDESC", ""));
    }

    private void initListData() {
        praseList();
        // modelNames is null when BRAND_INFO is empty or fails to parse as an array, giving an
        // empty list.
        if (modelNames != null) {
            for (int i = 0; i < modelNames.length; i++) {
                // Example: three JSON entries with the second inactive give modelNames [A, null,
                // C] and only two rows. Positions 0 and 1 map to indexes 0 and 2, which is why
                // each row carries its own brand.
                if (modelNames[i] == null) continue;
                Map<String, Object> listItem = new HashMap<>();
                listItem.put("names", modelNames[i]);
                listItem.put("brand", models[i]);
                listItems.add(listItem);
            }
        }
        // Only "names" is bound to R.id.phone_name; "brand" stays hidden in the row map.
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItems, R.layout.phone_model_item, new String[]{"names"}, new int[]{R.id.phone_name});
        viewHolder.listModel.setAdapter(simpleAdapter);
        viewHolder.listModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens WebViewForPermissionActivity with the help URL, a description string from
                // resources and isShare set to 1.
                Intent intent2help = new Intent(context, WebViewForPermissionActivity.class);
                String s = android.os.Build.BRAND;
                // The brand is read from the row at position.
                intent2help.putExtra("url", "https://ops.vendor.example/ops/index.html#/PromissionOperate?phoneBrand=" + listItems.get(position).get("brand"));
                intent2help.putExtra("Discription", context.getResources().getString(R.string.shezi_run));
                intent2help.putExtra("isShare", 1);
                UIUtils.startActivity(intent2help);
            }
        });

    }

    private void startAnimation() {
        // Centers are taken from the container's current size, so it must be laid out; on the
        // first tap they feed both animations created below.
        centerX = viewHolder.container.getWidth() / 2;
        centerY = viewHolder.container.getHeight() / 2;
        // Both first-half animations are created together on the first tap and reused afterwards.
        if (openAnimation == null) {
            initOpenAnim();
            initCloseAnim();
        }
        // Taps are ignored while either first-half animation is running.
        if ((openAnimation.hasStarted() && !openAnimation.hasEnded()) || (closeAnimation.hasStarted() && !closeAnimation.hasEnded())) {
            return;
        }
        // When isOpen is true, openAnimation runs and ends by showing the setting page; when
        // false, closeAnimation runs and ends by showing the list. isOpen then flips in both
        // cases.
        if (isOpen) {
            viewHolder.container.startAnimation(openAnimation);
        } else {
            viewHolder.container.startAnimation(closeAnimation);
        }
        isOpen = !isOpen;
    }

    private void initOpenAnim() {
        // First half of the flip toward the setting page, with angles 0 and 90 and an accelerating
        // interpolator. Its listener continues with 270 to 360 after the swap.
        openAnimation = new Rotate3dAnimation(0, 90, centerX, centerY, depthZ, true);
        openAnimation.setDuration(duration);
        // Fill-after keeps the end transform on the container until the next animation replaces
        // it.
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panels swap at the midpoint, while the container is at the end angle of the
                // first half.
                viewHolder.rlSetpage.setVisibility(View.VISIBLE);
                viewHolder.rlModelList.setVisibility(View.GONE);

                // The second half is a new object on each flip and is not stored, so the busy
                // check in startAnimation does not see it.
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                viewHolder.container.startAnimation(rotateAnimation);
            }
        });
    }

    private void initCloseAnim() {
        // Mirror of the open sequence: angles 360 and 270 here, then 90 and 0 in the follow-up
        // after the swap to the list.
        closeAnimation = new Rotate3dAnimation(360, 270, centerX, centerY, depthZ, true);
        closeAnimation.setDuration(duration);
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new AccelerateInterpolator());
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewHolder.rlSetpage.setVisibility(View.GONE);
                viewHolder.rlModelList.setVisibility(View.VISIBLE);

                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                viewHolder.container.startAnimation(rotateAnimation);
            }
        });
    }

    public static String getBrandInfo() {
        // Returns the device brand string reported by android.os.Build.
        return android.os.Build.BRAND;
    }

    /**
     * 去相应的设置界面
     */
    private void gotoSetting() {
        try {
            String brandInfo = getBrandInfo();
            Log.d("getBrandInfo: " + brandInfo);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The explicit component comes from the cached PACKAGENAME and CLASSNAME, each
            // defaulting to an empty string. If it cannot be started, startActivity throws and the
            // catch below opens system Settings instead.
            ComponentName comp = new ComponentName(CacheUtils.getString(context, "PACKAGENAME", ""), CacheUtils.getString(context, "CLASSNAME", ""));
            intent.setComponent(comp);
            // A case-sensitive exact match; only the "OPPO" brand gets the reset-task and new-task
            // flags.
            if (brandInfo.equals("OPPO")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // When ISDIALOG is cached true, DialogActivity starts 1000 ms after the launch, posted
            // on a Handler for the calling thread's looper.
            if (CacheUtils.getBoolean(context, "ISDIALOG", false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent1 = new Intent(context, DialogActivity.class);
                        UIUtils.startActivity(intent1);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Any Exception, including a failed launch, falls back to the general Settings screen;
            // the Throwable branch does the same for Errors.
            e.printStackTrace();

            Log.d("跳转出错");
            UIUtils.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Throwable e1) {
            Log.d("跳转出错");
            UIUtils.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Reads the BRAND_INFO JSON array. All three arrays take the full JSON length and index, so an
     * entry whose status is not ACTIVED leaves null in its slot. A JSONException for one entry,
     * such as a missing key, leaves only that slot null.
     */
    public void praseList() {

        // An empty or missing value leaves the arrays as they were, which is null on the first
        // call.
        String entitiesString = CacheUtils.getString(context, "BRAND_INFO", "");
        if (!TextUtils.isEmpty(entitiesString)) {
            try {
                JSONArray entities = new JSONArray(entitiesString);
                // The arrays are replaced only after the string parses as a JSON array; a parse
                // failure skips this and keeps the previous arrays.
                modelNames = new String[entities.length()];
                phoneImgurls = new String[entities.length()];
                models = new String[entities.length()];
                for (int i = 0; i < entities.length(); i++) {
                    try {
                        JSONObject entity = entities.getJSONObject(i);
                        if (entity.getString("status").equals("ACTIVED")) {
                            // All four reads, including brand_en and icon, happen before any
                            // assignment. A missing key therefore throws before the slot is
                            // touched, so each slot is either fully filled or left null in all
                            // arrays.
                            String brand = entity.getString("brand");
                            String brandEn = entity.getString("brand_en");
                            String brandZh = entity.getString("brand_zh");
                            String iconImg = entity.getString("icon");
                            modelNames[i] = brandZh;
                            phoneImgurls[i] = iconImg;
                            models[i] = brand;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single callback run when the go-to-setting button is tapped.
     */
    public interface ClickInterface {
        void clicked();
    }

    /**
     * Holds the dialog's views; each annotated id must exist in the inflated layout, or binding
     * throws in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.img_close)
        ImageView imgClose;
        @BindView(R.id.ll_change_model)
        LinearLayout llChangeModel;
        @BindView(R.id.img_tip_tittle)
        ImageView imgTipTittle;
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

        ViewHolder(View view) {
            // Binds immediately; the returned Unbinder is discarded, so the fields stay set for
            // the holder's lifetime.
            new PermissionDialog$ViewHolder$$ViewBinder<PermissionDialog.ViewHolder>().bind(this, view);
        }
    }
}
