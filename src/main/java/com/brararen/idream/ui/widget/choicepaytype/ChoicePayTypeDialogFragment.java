/*
 * Bottom payment dialog that shows an item name and price and lets the user pick one of three
 * payment methods, with the wallet row shown only when asked for. Callers pass data through
 * setInitData, setWalletData and setBtBuySureClickListener before the dialog is created, because
 * initData applies them once right after binding. Each click on a payment row updates payType and
 * leaves only that row's box checked, and the caller's confirm listener can then read the choice
 * through getPayType. The close icon dismisses the dialog.
 */
package com.brararen.idream.ui.widget.choicepaytype;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

public class ChoicePayTypeDialogFragment extends DialogFragment {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.pay_dialog_tatil)
    TextView payDialogTatil;
    @BindView(R.id.pay_pice)
    TextView payPice;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.weixin_zhifu)
    RelativeLayout weixinZhifu;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.zhifubao_zhifu)
    RelativeLayout zhifubaoZhifu;
    @BindView(R.id.pay_snailwall)
    TextView paySnailwall;
    @BindView(R.id.snailwall_balance)
    TextView snailwallBalance;
    @BindView(R.id.cb_snailwall)
    CheckBox cbSnailwall;
    @BindView(R.id.mywall_zhifu)
    RelativeLayout mywallZhifu;
    @BindView(R.id.bt_buy_sure)
    Button btBuySure;

    Unbinder unbinder;
    private String tatil,pice;
    private boolean isSnailwall = false;
    /**
     * Wallet balance in hundredths; initData divides it by 100 for display.
     */
    private float blance;



    View.OnClickListener onClickListener;//bt_buy_sure的点击事件监听

    /**
     * 支付方式
     * wx
     * alipay
     * woniu
     */
    private String payType = "wx";
    /**
     * Kept so the close icon can dismiss the dialog from onViewClicked.
     */
    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.PayBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.choice_pay_type_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Binding runs before initData, so a confirm listener set there replaces the click handler
        // the binding put on the button.
        unbinder = ButterKnife.bind(this,dialog);
        initData();
        return dialog;
    }

    private void initData() {
        payDialogTatil.setText(tatil);
        payPice.setText(pice);
        if (isSnailwall){
            mywallZhifu.setVisibility(View.VISIBLE);
            // A balance of 1234 becomes 12.34 and shows as "(剩余：¥12.34)"; 5 becomes 0.05, because
            // the pattern always keeps two decimals.
            float yuan = blance/100;
            DecimalFormat df = new DecimalFormat("#0.00");
            snailwallBalance.setText("(剩余：¥"+df.format(yuan)+")");
        }else {
            mywallZhifu.setVisibility(View.GONE);
        }
        // Only cbWeixin is checked here, matching payType's starting value of wx.
        cbWeixin.setChecked(true);
        // Without a caller listener, confirm clicks reach onViewClicked, which has no case for
        // that button and does nothing.
        if (onClickListener != null){
            btBuySure.setOnClickListener(onClickListener);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 初始化数据
     * @param tatil 商品名称
     * @param pice 商品价格
     */
    public void setInitData(String tatil,String pice,boolean isSnailwall){
        // These values are read only in initData, so calls made after the dialog is created do not
        // change what is shown.
        this.tatil = tatil;
        this.pice = pice;
        this.isSnailwall = isSnailwall;
    }

    /**
     * 设置钱包可用余额
     */
    public void setWalletData(float balance){
        // The balance is shown only when setInitData was given true for isSnailwall.
        this.blance =balance;
    }

    /**
     * 确定点击监听
     */
    public void setBtBuySureClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * 获取支付类型
     */
    public String getPayType() {
        // Returns the method of the last payment row clicked, or wx if no row was clicked.
        return payType;
    }

    @OnClick({R.id.iv_close,R.id.weixin_zhifu, R.id.zhifubao_zhifu, R.id.mywall_zhifu, R.id.bt_buy_sure})
    public void onViewClicked(View view) {
        // Each payment case sets payType and checks only its own box, clearing the other two.
        switch (view.getId()) {
            case R.id.iv_close:
                //取消
                if (dialog != null) {
                    dialog.dismiss();;

                }
                break;
            case R.id.weixin_zhifu:
                //微信
                payType = "wx";
                cbWeixin.setChecked(true);
                cbAlipay.setChecked(false);
                cbSnailwall.setChecked(false);
                break;
            case R.id.zhifubao_zhifu:
                //支付宝
                payType = "alipay";
                cbWeixin.setChecked(false);
                cbAlipay.setChecked(true);
                cbSnailwall.setChecked(false);
                break;
            case R.id.mywall_zhifu:
                //我的钱包
                payType = "woniu";
                cbWeixin.setChecked(false);
                cbAlipay.setChecked(false);
                cbSnailwall.setChecked(true);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the ones after it only pass lifecycle events to the analytics helper
        // after the normal handling.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
