/*
 * Binds the more screen's layout: a back image and two Mine6Item rows inside a LinearLayout root.
 * inflate creates the activity_more tree, and bind resolves the three children by id. If any is
 * missing, bind throws with the first missing view's resource name rather than returning a partial
 * binding.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.mine_item.Mine6Item;

public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * rlDreamtalk and rlUid share the Mine6Item type, so only their ids tell them apart. Swapping
   * the ids in the layout would still bind without error.
   */
  @NonNull
  public final Mine6Item rlDreamtalk;

  @NonNull
  public final Mine6Item rlUid;

  private ActivityMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull Mine6Item rlDreamtalk, @NonNull Mine6Item rlUid) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlDreamtalk = rlDreamtalk;
    this.rlUid = rlUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the addView below attaches the root when asked,
    // and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_dreamtalk;
      Mine6Item rlDreamtalk = ViewBindings.findChildViewById(rootView, id);
      if (rlDreamtalk == null) {
        break missingId;
      }

      id = R.id.rl_uid;
      Mine6Item rlUid = ViewBindings.findChildViewById(rootView, id);
      if (rlUid == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown after all lookups pass.
      return new ActivityMoreBinding((LinearLayout) rootView, ivBack, rlDreamtalk, rlUid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
