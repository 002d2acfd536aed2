/*
 * Binds item_music_time_setting_view: a RelativeLayout root holding a LinearLayout, four
 * RadioButtons, a RadioGroup, a text view, an AppCompatSeekBar and an IOSSwitchView. inflate
 * produces the tree and bind resolves all nine ids under the root before building the holder. That
 * holder is created only through bind, so every field it exposes is non-null. Any absent id makes
 * bind throw a NullPointerException naming the first one missing in lookup order, and no holder is
 * created.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;

public final class ItemMusicTimeSettingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final RadioButton rb15;

  @NonNull
  public final RadioButton rb30;

  @NonNull
  public final RadioButton rb60;

  @NonNull
  public final RadioButton rbAuto;

  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final AppCompatSeekBar vSeekbar;

  @NonNull
  public final IOSSwitchView vSwitch;

  /**
   * Private, so the only way to get an instance is through bind, which passes this constructor
   * only views it has found.
   */
  private ItemMusicTimeSettingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTip, @NonNull RadioButton rb15, @NonNull RadioButton rb30,
      @NonNull RadioButton rb60, @NonNull RadioButton rbAuto, @NonNull RadioGroup rgTime,
      @NonNull TextView tvTime, @NonNull AppCompatSeekBar vSeekbar,
      @NonNull IOSSwitchView vSwitch) {
    this.rootView = rootView;
    this.llTip = llTip;
    this.rb15 = rb15;
    this.rb30 = rb30;
    this.rb60 = rb60;
    this.rbAuto = rbAuto;
    this.rgTime = rgTime;
    this.tvTime = tvTime;
    this.vSeekbar = vSeekbar;
    this.vSwitch = vSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicTimeSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full inflate with a null parent and false, leaving the root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicTimeSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here. Root therefore stays the layout's top
    // RelativeLayout, which the cast in bind requires.
    View root = inflater.inflate(R.layout.item_music_time_setting_view, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicTimeSettingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // Lookups go from ll_tip through v_switch in this order. If only rb_auto and v_switch are
      // missing, the exception names rb_auto.
      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      // rb15 is searched under the whole root, not only inside rgTime, so the buttons are found
      // wherever they sit in the layout.
      id = R.id.rb_15;
      RadioButton rb15 = ViewBindings.findChildViewById(rootView, id);
      if (rb15 == null) {
        break missingId;
      }

      id = R.id.rb_30;
      RadioButton rb30 = ViewBindings.findChildViewById(rootView, id);
      if (rb30 == null) {
        break missingId;
      }

      id = R.id.rb_60;
      RadioButton rb60 = ViewBindings.findChildViewById(rootView, id);
      if (rb60 == null) {
        break missingId;
      }

      id = R.id.rb_auto;
      RadioButton rbAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbAuto == null) {
        break missingId;
      }

      id = R.id.rg_time;
      RadioGroup rgTime = ViewBindings.findChildViewById(rootView, id);
      if (rgTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_seekbar;
      // The result goes straight into an AppCompatSeekBar variable, so a view with this id but a
      // different class throws ClassCastException rather than being reported as missing.
      AppCompatSeekBar vSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (vSeekbar == null) {
        break missingId;
      }

      id = R.id.v_switch;
      // IOSSwitchView is the last lookup. It is reported only when all eight earlier views were
      // found.
      IOSSwitchView vSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vSwitch == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ItemMusicTimeSettingViewBinding((RelativeLayout) rootView, llTip, rb15, rb30, rb60,
          rbAuto, rgTime, tvTime, vSeekbar, vSwitch);
    }
    // id still holds the id that failed, so the message names that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
