/*
 * Shows the new-user form of the battery-optimization prompt, a smaller dialog the user cannot
 * cancel, whose content comes from powersetting_newuser_layout. onCreate drops the title bar and
 * calls init. init inflates and binds the layout, makes the window transparent and 280 by 344 dp,
 * and attaches listeners to the close icon and the settings button. Both listeners dismiss the
 * dialog; no preference is written and no feedback screen is opened here.
 */
package com.brararen.idream.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功  能: 电源设置弹窗（新用户，非老用户）
 */
public class PowerSettingDialogNewUser extends Dialog {
    Context context;
    private int centerX;
    private int centerY;
    private int depthZ = 700;
    private Rotate3dAnimation closeAnimation;
    private Rotate3dAnimation openAnimation;
    private int duration = 200;
    private boolean isOpen = false;

    View view;
    ViewHolder viewHolder;
    String models[];
    String modelNames[];
    String phoneImgurls[];
    ClickInterface clickInterface;

    public interface ClickInterface {
        void clicked();

    }

    public void setClickCallBack(ClickInterface clickCallBack) {
        this.clickInterface = clickCallBack;
    }

    public PowerSettingDialogNewUser(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public PowerSettingDialogNewUser(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the title must come before setContentView inside init, because the window
        // rejects feature requests once content is set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();

    }

    List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
    public void init() {
        // No parent is passed, so the window size comes from the layout params set below rather
        // than from the layout's root.
        view = LayoutInflater.from(context).inflate(R.layout.powersetting_newuser_layout, null);
        setContentView(view);
        viewHolder = new ViewHolder(view);
        Window dialogWindow = this.getWindow();
        // A transparent background (color 0) hides the default dialog frame around the layout.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        context.getResources().getDisplayMetrics();
        // The dp sizes are turned into pixels by UIUtils.dip2px; this dialog is 92 dp shorter than
        // the 436 dp of PowerSettingDialog.
        lp.width = UIUtils.dip2px(280);
        lp.height = UIUtils.dip2px(344);
        dialogWindow.setAttributes(lp);


        // Together with setCancelable(false), this leaves the close icon and the settings button
        // as the user's ways to close the dialog.
        setCanceledOnTouchOutside(false);// 点击外部Dialog不消失
        setCancelable(false);

        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        viewHolder.btGotoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the system to let this package ignore battery optimizations, naming the
                // package through a package: URI. An exception from starting the request is
                // printed, and the dialog still closes.
                try {
                    String packageName = context.getPackageName();
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    UIUtils.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    //跳转失败
                }
                dismiss();
            }
        });

    }

    /**
     * The annotated fields map to ids in the new-user layout and are filled by
     * PowerSettingDialogNewUser$ViewHolder$$ViewBinder when the holder is built. Any absent id
     * makes construction throw.
     */
    static class ViewHolder {
        @BindView(R.id.img_close)
        ImageView imgClose;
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

        @BindView(R.id.ll_tips)
        LinearLayout llTips;
        @BindView(R.id.bt_goto_setting)
        Button btGotoSetting;
        @BindView(R.id.rl_setpage)
        RelativeLayout rlSetpage;
        @BindView(R.id.container)
        LinearLayout container;

        ViewHolder(View view) {
            new PowerSettingDialogNewUser$ViewHolder$$ViewBinder<PowerSettingDialogNewUser.ViewHolder>().bind(this, view);
        }
    }
}
