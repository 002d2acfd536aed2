/*
 * Wraps the view tree inflated from R.layout.choice_pay_type_dialog and gives typed, final
 * references to its LinearLayout root and its sixteen child views. Callers can inflate the layout
 * through either inflate overload, or hand an already inflated root to bind. Both paths end in
 * bind, which looks up every required child by id and is the only caller of the private
 * constructor. The object holds nothing but these references.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ChoicePayTypeDialogBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete LinearLayout type. bind casts the
   * incoming view to that type, so a layout whose root is another class fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBuySure;

  @NonNull
  public final CheckBox cbAlipay;

  @NonNull
  public final CheckBox cbSnailwall;

  @NonNull
  public final CheckBox cbWeixin;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivAlipayProtocol;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final RelativeLayout mywallZhifu;

  @NonNull
  public final TextView payDialogTatil;

  @NonNull
  public final TextView payPice;

  @NonNull
  public final TextView paySnailwall;

  @NonNull
  public final TextView snailwallBalance;

  @NonNull
  public final TextView tvAlipayDes;

  @NonNull
  public final RelativeLayout weixinZhifu;

  @NonNull
  public final RelativeLayout zhifubaoZhifu;

  private ChoicePayTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btBuySure,
      @NonNull CheckBox cbAlipay, @NonNull CheckBox cbSnailwall, @NonNull CheckBox cbWeixin,
      @NonNull ImageView ivAlipay, @NonNull ImageView ivAlipayProtocol, @NonNull ImageView ivClose,
      @NonNull LinearLayout llActivity, @NonNull RelativeLayout mywallZhifu,
      @NonNull TextView payDialogTatil, @NonNull TextView payPice, @NonNull TextView paySnailwall,
      @NonNull TextView snailwallBalance, @NonNull TextView tvAlipayDes,
      @NonNull RelativeLayout weixinZhifu, @NonNull RelativeLayout zhifubaoZhifu) {
    this.rootView = rootView;
    this.btBuySure = btBuySure;
    this.cbAlipay = cbAlipay;
    this.cbSnailwall = cbSnailwall;
    this.cbWeixin = cbWeixin;
    this.ivAlipay = ivAlipay;
    this.ivAlipayProtocol = ivAlipayProtocol;
    this.ivClose = ivClose;
    this.llActivity = llActivity;
    this.mywallZhifu = mywallZhifu;
    this.payDialogTatil = payDialogTatil;
    this.payPice = payPice;
    this.paySnailwall = paySnailwall;
    this.snailwallBalance = snailwallBalance;
    this.tvAlipayDes = tvAlipayDes;
    this.weixinZhifu = weixinZhifu;
    this.zhifubaoZhifu = zhifubaoZhifu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ChoicePayTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoicePayTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent. Attaching is left to the explicit addView below, so the returned view is always the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.choice_pay_type_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child in a fixed order. The first id that cannot be found abandons the whole
   * bind, so a partially filled binding is never returned.
   */
  @NonNull
  public static ChoicePayTypeDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still holds the id that
      // failed.
      id = R.id.bt_buy_sure;
      Button btBuySure = ViewBindings.findChildViewById(rootView, id);
      if (btBuySure == null) {
        break missingId;
      }

      id = R.id.cb_alipay;
      CheckBox cbAlipay = ViewBindings.findChildViewById(rootView, id);
      if (cbAlipay == null) {
        break missingId;
      }

      id = R.id.cb_snailwall;
      CheckBox cbSnailwall = ViewBindings.findChildViewById(rootView, id);
      if (cbSnailwall == null) {
        break missingId;
      }

      id = R.id.cb_weixin;
      CheckBox cbWeixin = ViewBindings.findChildViewById(rootView, id);
      if (cbWeixin == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_alipayProtocol;
      ImageView ivAlipayProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayProtocol == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_activity;
      LinearLayout llActivity = ViewBindings.findChildViewById(rootView, id);
      if (llActivity == null) {
        break missingId;
      }

      id = R.id.mywall_zhifu;
      RelativeLayout mywallZhifu = ViewBindings.findChildViewById(rootView, id);
      if (mywallZhifu == null) {
        break missingId;
      }

      id = R.id.pay_dialog_tatil;
      TextView payDialogTatil = ViewBindings.findChildViewById(rootView, id);
      if (payDialogTatil == null) {
        break missingId;
      }

      id = R.id.pay_pice;
      TextView payPice = ViewBindings.findChildViewById(rootView, id);
      if (payPice == null) {
        break missingId;
      }

      id = R.id.pay_snailwall;
      TextView paySnailwall = ViewBindings.findChildViewById(rootView, id);
      if (paySnailwall == null) {
        break missingId;
      }

      id = R.id.snailwall_balance;
      TextView snailwallBalance = ViewBindings.findChildViewById(rootView, id);
      if (snailwallBalance == null) {
        break missingId;
      }

      id = R.id.tv_alipayDes;
      TextView tvAlipayDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipayDes == null) {
        break missingId;
      }

      id = R.id.weixin_zhifu;
      RelativeLayout weixinZhifu = ViewBindings.findChildViewById(rootView, id);
      if (weixinZhifu == null) {
        break missingId;
      }

      id = R.id.zhifubao_zhifu;
      RelativeLayout zhifubaoZhifu = ViewBindings.findChildViewById(rootView, id);
      if (zhifubaoZhifu == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new ChoicePayTypeDialogBinding((LinearLayout) rootView, btBuySure, cbAlipay,
          cbSnailwall, cbWeixin, ivAlipay, ivAlipayProtocol, ivClose, llActivity, mywallZhifu,
          payDialogTatil, payPice, paySnailwall, snailwallBalance, tvAlipayDes, weixinZhifu,
          zhifubaoZhifu);
    }
    // getResourceName gives the package:type/entry form. For example, if every view except
    // iv_close is present, id ends as R.id.iv_close and the message ends in ":id/iv_close".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time instead of at first use of a field, so a layout that lost
    // or renamed a required id fails immediately.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
