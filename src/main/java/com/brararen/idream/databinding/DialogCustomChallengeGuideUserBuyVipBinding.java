/*
 * Wraps the inflated dialog_custom_challenge_guide_user_buy_vip layout, a RelativeLayout root
 * holding a background, a close icon, a tips text and a button row with two buttons. The inflate
 * overloads produce the view tree and hand its root to bind, which callers can also call on an
 * existing tree. bind resolves the six children by id in declaration order. The first one not
 * found makes it throw a NullPointerException naming that id, so any binding it returns has every
 * field set.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

/**
 * A view binding to access views inside the layout resource.
 */
public final class DialogCustomChallengeGuideUserBuyVipBinding implements ViewBinding {
  /**
   * The layout root, also reachable as point.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnThinking;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBtnContainer;

  /**
   * The same object as rootView, set from the root by cast in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout point;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so every instance comes through bind with all of its views checked.
   */
  private DialogCustomChallengeGuideUserBuyVipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bg, @NonNull Button btnBuy, @NonNull Button btnThinking,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBtnContainer,
      @NonNull RelativeLayout point, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnBuy = btnBuy;
    this.btnThinking = btnThinking;
    this.ivClose = ivClose;
    this.llBtnContainer = llBtnContainer;
    this.point = point;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomChallengeGuideUserBuyVipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomChallengeGuideUserBuyVipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params
    // without being returned in its place. Attaching is done manually afterwards and throws if
    // parent is null.
    View root = inflater.inflate(R.layout.dialog_custom_challenge_guide_user_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomChallengeGuideUserBuyVipBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_thinking;
      Button btnThinking = ViewBindings.findChildViewById(rootView, id);
      if (btnThinking == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout. It only runs once
      // bg, both buttons, the close icon and the button row have been found.
      RelativeLayout point = (RelativeLayout) rootView;

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Both rootView and point receive the same root view.
      return new DialogCustomChallengeGuideUserBuyVipBinding((RelativeLayout) rootView, bg, btnBuy,
          btnThinking, ivClose, llBtnContainer, point, tvTips);
    }
    // Only a break reaches this point, with id holding the first missing view, for example
    // R.id.iv_close when bg and both buttons exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
