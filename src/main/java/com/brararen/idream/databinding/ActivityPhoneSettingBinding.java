/*
 * Binds the views of the activity_phone_setting layout to typed fields, so callers can reach them
 * without their own id lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind finds the back image, the button and four Mine6Item rows by id, then passes them with the
 * root to the private constructor. A binding exists only if every lookup succeeded, so each public
 * field is non-null; a missing id ends construction with an exception instead.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.mine_item.Mine6Item;

public final class ActivityPhoneSettingBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout; getRoot hands it back so the caller
   * can set it as content or add it to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button loginBtDenglu;

  @NonNull
  public final Mine6Item rlBindPhone;

  @NonNull
  public final Mine6Item rlCleanCache;

  @NonNull
  public final Mine6Item rlPersonalSetting;

  @NonNull
  public final Mine6Item rlSleepMonitorSetting;

  /**
   * Private so that the all-found rule holds: bind is the only caller, and it reaches here only
   * after all six lookups returned views.
   */
  private ActivityPhoneSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull Button loginBtDenglu, @NonNull Mine6Item rlBindPhone,
      @NonNull Mine6Item rlCleanCache, @NonNull Mine6Item rlPersonalSetting,
      @NonNull Mine6Item rlSleepMonitorSetting) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.loginBtDenglu = loginBtDenglu;
    this.rlBindPhone = rlBindPhone;
    this.rlCleanCache = rlCleanCache;
    this.rlPersonalSetting = rlPersonalSetting;
    this.rlSleepMonitorSetting = rlSleepMonitorSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams for any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams for the root;
    // attaching is left to the check below. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_phone_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, which skips
    // the constructor; only the code after the block then runs.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.login_bt_denglu;
      Button loginBtDenglu = ViewBindings.findChildViewById(rootView, id);
      if (loginBtDenglu == null) {
        break missingId;
      }

      id = R.id.rl_bind_phone;
      Mine6Item rlBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlBindPhone == null) {
        break missingId;
      }

      id = R.id.rl_clean_cache;
      Mine6Item rlCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (rlCleanCache == null) {
        break missingId;
      }

      id = R.id.rl_personal_setting;
      Mine6Item rlPersonalSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlPersonalSetting == null) {
        break missingId;
      }

      id = R.id.rl_sleep_monitor_setting;
      Mine6Item rlSleepMonitorSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSleepMonitorSetting == null) {
        break missingId;
      }

      return new ActivityPhoneSettingBinding((LinearLayout) rootView, ivBack, loginBtDenglu,
          rlBindPhone, rlCleanCache, rlPersonalSetting, rlSleepMonitorSetting);
    }
    // getResourceName gives the full package:type/entry form; for example, a missing back image
    // produces a message ending in id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
