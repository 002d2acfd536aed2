/*
 * Binds R.layout.arc_item_head, a LinearLayout root holding one ArchivesHeadItem found by the id
 * arcUserInfo. inflate builds the tree and calls bind. If that child is absent, bind throws
 * NullPointerException with its resource name, so the field is always set on a constructed
 * instance.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.health.ArchivesHeadItem;

public final class ArcItemHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id arcUserInfo; it must be of class ArchivesHeadItem or the lookup assignment
   * fails with ClassCastException.
   */
  @NonNull
  public final ArchivesHeadItem arcUserInfo;

  private ArcItemHeadBinding(@NonNull LinearLayout rootView,
      @NonNull ArchivesHeadItem arcUserInfo) {
    this.rootView = rootView;
    this.arcUserInfo = arcUserInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArcItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArcItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only. The root is attached afterward by addView
    // when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.arc_item_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArcItemHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, the break path is taken only when arcUserInfo is missing.
    missingId: {
      id = R.id.arcUserInfo;
      ArchivesHeadItem arcUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (arcUserInfo == null) {
        break missingId;
      }

      // The root element must be a LinearLayout for this cast.
      return new ArcItemHeadBinding((LinearLayout) rootView, arcUserInfo);
    }
    // The id here is always arcUserInfo, the only lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
