/*
 * Binds the views of the activity_collect_music layout, whose root is a LinearLayout, to typed
 * final fields that include a ViewPager and a MagicIndicator. inflate builds the view tree and
 * passes its root to bind, and bind alone constructs the binding. It checks nine ids in a fixed
 * order and throws a NullPointerException with the resource name of the first id it cannot find.
 * Each field is set once, and all of them hold non-null views after a successful bind.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.brararen.idream.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCollectMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectCancl;

  @NonNull
  public final ImageView collectIvBack;

  @NonNull
  public final TextView collectRightAllChoice;

  @NonNull
  public final TextView collectRightMune;

  /**
   * This class only looks up the pager; giving it an adapter or linking it to magicIndicator is
   * left to the caller.
   */
  @NonNull
  public final ViewPager collectViewpager;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout rlDelBtn;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCloud;

  private ActivityCollectMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView collectCancl,
      @NonNull ImageView collectIvBack, @NonNull TextView collectRightAllChoice,
      @NonNull TextView collectRightMune, @NonNull ViewPager collectViewpager,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout rlDelBtn,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvCloud) {
    this.rootView = rootView;
    this.collectCancl = collectCancl;
    this.collectIvBack = collectIvBack;
    this.collectRightAllChoice = collectRightAllChoice;
    this.collectRightMune = collectRightMune;
    this.collectViewpager = collectViewpager;
    this.magicIndicator = magicIndicator;
    this.rlDelBtn = rlDelBtn;
    this.rlTitle = rlTitle;
    this.tvCloud = tvCloud;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's own layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than the parent;
    // parent is passed only to generate matching layout params.
    View root = inflater.inflate(R.layout.activity_collect_music, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectMusicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A labeled block lets each failed lookup skip the return with a break. The locals declared
    // inside go out of scope there, which is why only id, declared outside, reaches the error
    // path.
    missingId: {
      id = R.id.collect_cancl;
      TextView collectCancl = ViewBindings.findChildViewById(rootView, id);
      if (collectCancl == null) {
        break missingId;
      }

      id = R.id.collect_iv_back;
      ImageView collectIvBack = ViewBindings.findChildViewById(rootView, id);
      if (collectIvBack == null) {
        break missingId;
      }

      id = R.id.collect_right_all_choice;
      TextView collectRightAllChoice = ViewBindings.findChildViewById(rootView, id);
      if (collectRightAllChoice == null) {
        break missingId;
      }

      id = R.id.collect_right_mune;
      TextView collectRightMune = ViewBindings.findChildViewById(rootView, id);
      if (collectRightMune == null) {
        break missingId;
      }

      id = R.id.collect_viewpager;
      ViewPager collectViewpager = ViewBindings.findChildViewById(rootView, id);
      if (collectViewpager == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rl_del_btn;
      RelativeLayout rlDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlDelBtn == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException even
      // though every child was found.
      return new ActivityCollectMusicBinding((LinearLayout) rootView, collectCancl, collectIvBack,
          collectRightAllChoice, collectRightMune, collectViewpager, magicIndicator, rlDelBtn,
          rlTitle, tvCloud);
    }
    // The name has the form package:type/entry, e.g. "com.brararen.idream:id/tv_cloud" when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in a fixed order, so when several views are absent only the earliest is
    // reported. For example, with collect_viewpager and tv_cloud both missing, the message names
    // collect_viewpager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
