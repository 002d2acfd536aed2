/*
 * Shows a fixed-size, non-cancelable dialog that leads the user to a cached settings screen, with
 * a second face listing phone brands. onCreate calls init, which inflates the layout, binds the
 * ViewHolder, sizes the window, wires the buttons, fills the texts from cached values and builds
 * the brand list from cached JSON through praseList. Tapping the change-model row flips the
 * container with a two-stage rotation that swaps the settings page and the brand list between the
 * stages; isOpen and the two lazily built animations are the state those taps share. The settings
 * button launches a cached component, falls back to system settings on error, and notifies the
 * optional ClickInterface before dismissing.
 */
package com.brararen.idream.view.dialog;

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

public class PermissionDialogNewUser extends Dialog {


    /**
     * Depth and duration are passed to every rotation; each flip is two 200 ms stages, about 400
     * ms in total.
     */
    private int depthZ = 700;
    private int duration = 200;

    /**
     * False while the settings page face is current: the next tap plays closeAnimation and ends
     * with the brand list visible, then becomes true.
     */
    private boolean isOpen=false;
    private int centerX;
    private int centerY;
    private Rotate3dAnimation openAnimation;
    private Rotate3dAnimation closeAnimation;
    Context context;
    View view;
    ViewHolder viewHolder;
    List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

    /**
     * Starts empty so initListData's loop adds nothing when no brand JSON is cached; models is
     * only allocated by praseList.
     */
    String[] modelNames = new String[0];
    String[] phoneImgurls;
    String[] models;
    ClickInterface clickInterface;
    public PermissionDialogNewUser(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public PermissionDialogNewUser(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // init calls setContentView, so it has to run after the no-title request, which must
        // precede setting content.
        init();
    }


    /**
     * Optional; when it is null the settings button still launches and dismisses, and nobody is
     * notified.
     */
    public void  setClickCallBack(ClickInterface clickCallBack){
        this.clickInterface=clickCallBack;

    }

    public void init() {
        view = LayoutInflater.from(context).inflate(R.layout.guide_tosetting_newuser_layout, null);
        this.setContentView(view);
        viewHolder=new ViewHolder(view);

        Window dialogWindow = getWindow();
        // 背景透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        context.getResources().getDisplayMetrics();
        // The window is fixed to 280 by 366 units converted by UIUtils.dip2px, whatever the
        // content size.
        lp.width = UIUtils.dip2px(280);// 宽度
        lp.height = UIUtils.dip2px(366);// 高度
        dialogWindow.setAttributes(lp);
        // Outside touches and the back key are both disabled, so the dialog closes through the
        // dismiss calls wired below.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        viewHolder.llChangeModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View hight) {

                startAnimation();
            }
        });


        viewHolder. imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        viewHolder.btGotoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch is attempted first, then the callback, then dismiss; gotoSetting
                // catches its own failures, so the callback and dismiss still run.
                gotoSetting();
                if (clickInterface!=null){
                    clickInterface.clicked();
                }
                dismiss();
            }
        });

        viewHolder. imgClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Both need the bound viewHolder, so they must follow its creation.
        initUI();
        initListData();
    }

    private void initUI() {
        // Each cached text defaults to an empty string when nothing was stored.
        viewHolder.tvPhoneModel.setText(CacheUtils.getString(context,"POWERSAVINGNAME",""));
        viewHolder.tvSettingStep.setText(CacheUtils.getString(context,"SETTINGDESC",""));

    }

    /**
     * 初始化手机型号列表
     */
    private void initListData() {
        // praseList can leave null slots for inactive or malformed entries.
        praseList();
        // Slots that were not filled are skipped; each row keeps its brand under "brand".
        for (int i = 0; i < modelNames.length; i++) {//遍历机型名称，保存到List集合
            if (modelNames[i] == null) continue;
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("names", modelNames[i]);
            listItem.put("brand", models[i]);
            // Skipped slots are not added, so list positions can differ from array indexes: with
            // entries [active, inactive, active] the list has two rows, and row 1 holds array
            // entry 2.
            listItems.add(listItem);
        }

        // Only "names" is displayed, in R.id.phone_name; "brand" rides along in the same map for
        // the click handler.
        SimpleAdapter simpleAdapter=new SimpleAdapter(context,listItems, R.layout.phone_model_item,new String[]{"names"},new int[]{R.id.phone_name});
        viewHolder.listModel.setAdapter(simpleAdapter);
        viewHolder.listModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                 Intent intent2help = new Intent(context, WebViewForPermissionActivity.class);
                 String s = Build.BRAND;
                 // The help page is chosen by the tapped row's brand code, not by the device's own
                 // brand.
                 intent2help.putExtra("url", "https://ops.host.example/ops/index.html#/PromissionOperate?phoneBrand="+listItems.get(i).get("brand"));
                 intent2help.putExtra("Discription", context.getResources().getString(R.string.shezi_run));
                 intent2help.putExtra("isShare", 1);
                 UIUtils.startActivity(intent2help);
             }
         });
    }

    private void startAnimation() {
        // Recomputed on each tap from the container's current size, e.g. a width of 560 px gives
        // centerX 280; the two stored animations keep the centers from the first tap, while the
        // second stages read the fields when they start.
        centerX = viewHolder.container.getWidth() / 2;
        centerY = viewHolder.container.getHeight() / 2;
        // Both animations are built together on the first tap, so checking openAnimation alone
        // covers closeAnimation.
        if (openAnimation == null) {
            initOpenAnim();
            initCloseAnim();
        }
        // A tap while either first stage is running is ignored, so a flip cannot be restarted
        // halfway.
        if ((openAnimation.hasStarted() && !openAnimation.hasEnded())
                || (closeAnimation.hasStarted() && !closeAnimation.hasEnded())) {
            return;
        }
        if (isOpen) {
            viewHolder.container.startAnimation(openAnimation);
        } else {
            viewHolder.container.startAnimation(closeAnimation);
        }
        // Toggled when the first stage starts, not when the flip finishes.
        isOpen = !isOpen;
    }

    /**
     * @description 初始化打开动画
     */
    private void initOpenAnim() {
        // The first stage runs angles 0 to 90 with an accelerating interpolator; its listener
        // swaps the faces and starts a second stage from 270 to 360.
        openAnimation = new Rotate3dAnimation(0, 90, centerX, centerY, depthZ, true);
        openAnimation.setDuration(duration);
        // fillAfter holds the end state on the container until the second stage replaces its
        // animation.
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
                // The faces are swapped only after the first stage ends; the second stage is built
                // fresh each time from the current centers.
                viewHolder.rlSetpage.setVisibility(View.VISIBLE);
                viewHolder.rlModelList.setVisibility(View.GONE);
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                viewHolder.container.startAnimation(rotateAnimation);
            }
        });
    }

    /**
     * @description 初始化关闭动画
     */
    private void initCloseAnim() {
        // Mirrors the open animation: 360 to 270, then 90 to 0, ending with the settings page
        // hidden and the brand list visible.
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

    /**
     * 获取发布机型
     * @return 发布机型
     */
    public static String getBrandInfo() {
        // Returns Build.BRAND as is; gotoSetting compares it case-sensitively.
        return android.os.Build.BRAND;
    }

    private void gotoSetting() {
        try {
            String brandInfo=getBrandInfo();
            Log.d("getBrandInfo: "+brandInfo);
            // The launcher intent targets the package and class stored in the cache; if starting
            // it throws, the catch blocks open the system settings screen instead.
            Intent intent =new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            ComponentName cn = new ComponentName(CacheUtils.getString(context,"PACKAGENAME",""), CacheUtils.getString(context,"CLASSNAME",""));
            intent.setComponent(cn);

            // Only a brand string exactly equal to "OPPO" gets the new-task and reset-task flags.
            if (brandInfo.equals("OPPO")){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            context.startActivity(intent);

            // When the ISDIALOG flag is cached, DialogActivity is started 1000 ms after the
            // launch, through a Handler bound to the calling thread's looper.
            if (CacheUtils.getBoolean(context,"ISDIALOG",false)){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(context, DialogActivity.class);
                        UIUtils.startActivity(intent);
                    }
                },1000);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("跳转出错");
            UIUtils.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }catch (Throwable e){
            Log.d("跳转出错");
            UIUtils.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Parses the cached BRAND_INFO JSON array into three parallel arrays sized to its length;
     * index i of each is filled only when entry i has status exactly "ACTIVED" and all four
     * fields. If the string is empty or not a JSON array, the arrays keep their earlier values.
     */
    public void praseList() {
        String s= CacheUtils.getString(context,"BRAND_INFO","");
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONArray array = new JSONArray(s);
                modelNames = new String[array.length()];
                phoneImgurls = new String[array.length()];
                models=new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject obj = array.getJSONObject(i);
                        // getString throws JSONException on a missing key. Only that entry is then
                        // skipped.
                        String status = obj.getString("status");
                        // Any other status leaves slot i null in all three arrays.
                        if (status.equals("ACTIVED") ) {
                            String brand = obj.getString("brand");
                            String brand_en = obj.getString("brand_en");
                            String brand_zh = obj.getString("brand_zh");
                            String icon = obj.getString("icon");
                            modelNames[i] = brand_zh;
                            phoneImgurls[i] = icon;
                            models[i] = brand;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // A malformed outer array is only logged; modelNames stays as it was, empty at
                // first, so the list shows no rows.
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the dialog's views, filled by the ViewBinder in the constructor; every field's id must
     * exist in the inflated layout or construction fails.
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


        ViewHolder(View view) {
            new PermissionDialogNewUser$ViewHolder$$ViewBinder<PermissionDialogNewUser.ViewHolder>().bind(this, view);
        }
    }


    /**
     * Fired after the settings button has tried to open settings and before the dialog is
     * dismissed.
     */
    public interface ClickInterface {

        void clicked();
    }
}
