/*
 * Shows a fixed-size dialog that the user cannot cancel, asking them to exempt the app from
 * battery optimization. onCreate removes the title bar and calls init, which inflates the layout,
 * binds its views through ViewHolder, sizes and styles the window, and wires four controls. These
 * controls close the dialog, open the system battery-optimization request, put off the prompt
 * while storing a flag, or open a feedback screen with the user id attached. Each of the four
 * actions ends by dismissing the dialog.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功  能: 电源设置弹窗
 */
public class PowerSettingDialog extends Dialog {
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

    public PowerSettingDialog( @NonNull Context context) {
        super(context);
        this.context = context;
    }

    public PowerSettingDialog( @NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of init,
        // which calls setContentView; swapping the two makes the platform throw.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();

    }

    List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
    public void init() {
        // No parent is passed, so the root's own layout size is not applied, and the window is
        // sized explicitly below.
        view = LayoutInflater.from(context).inflate(R.layout.powersetting_layout, null);
        setContentView(view);
        viewHolder = new ViewHolder(view);
        Window dialogWindow = this.getWindow();
        // Color 0 is fully transparent, which hides the default dialog frame so only the layout's
        // own drawing shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        context.getResources().getDisplayMetrics();
        // 280 by 436 are dp values converted by UIUtils.dip2px, because the window's layout params
        // take pixels.
        lp.width = UIUtils.dip2px(280);
        lp.height = UIUtils.dip2px(436);
        dialogWindow.setAttributes(lp);

        // With both settings false, neither an outside tap nor the back key closes the dialog;
        // within this class it closes only through the dismiss calls in the listeners below.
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
                // Any failure to start the request, for example when no activity handles the
                // action, is caught and printed, and the dialog is dismissed either way.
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

        // Dismisses the dialog, then stores false under SHOW_POWERSETTING_DIALOG through
        // CacheUtils; the close icon stores nothing.
        viewHolder.btResolveLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭提示弹窗
                dismiss();
                //关闭弹窗提示
                CacheUtils.putBoolean(context, "SHOW_POWERSETTING_DIALOG", false);
            }
        });

        viewHolder.llGotoCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户反馈页
                String userId = CacheUtils.getString(context, "LOGIN_USER", "default");
                // When no LOGIN_USER is cached, the id falls back to DEFAULT_LOGIN_USER. If both
                // are absent, UserID is sent as the literal "default".
                if (userId.equals("default")) {
                    userId = CacheUtils.getString(context,"DEFAULT_LOGIN_USER","default");
                }
                JSONObject jsonObject = new JSONObject();
                // A failed put is only printed, and the object is still passed to FeedbackAPI,
                // possibly without UserID.
                try {
                    jsonObject.put("UserID", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FeedbackAPI.setAppExtInfo(jsonObject);
                FeedbackAPI.openFeedbackActivity();
                dismiss();
            }
        });
    }

    /**
     * Each field is filled by PowerSettingDialog$ViewHolder$$ViewBinder from its annotated id.
     * Building a holder on a view that lacks any of these ids throws.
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
        @BindView(R.id.bt_goto_setting)
        Button btGotoSetting;
        @BindView(R.id.bt_resolve_later)
        Button btResolveLater;
        @BindView(R.id.ll_goto_customer_service)
        LinearLayout llGotoCustomerService;

        ViewHolder(View view) {
            new PowerSettingDialog$ViewHolder$$ViewBinder<PowerSettingDialog.ViewHolder>().bind(this, view);
        }
    }
}
