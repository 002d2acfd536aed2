/*
 * Binds R.layout.arc_item_sleep_record: a FrameLayout root with a single ArchiversSleepRecordItem
 * child under the id arcSleepRecord. inflate inflates the layout and delegates to bind. bind looks
 * up that child and either returns a complete binding or throws a NullPointerException naming the
 * missing id.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.health.ArchiversSleepRecordItem;

public final class ArcItemSleepRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the id arcSleepRecord. Its class must be ArchiversSleepRecordItem, or assigning
   * the lookup result throws ClassCastException.
   */
  @NonNull
  public final ArchiversSleepRecordItem arcSleepRecord;

  private ArcItemSleepRecordBinding(@NonNull FrameLayout rootView,
      @NonNull ArchiversSleepRecordItem arcSleepRecord) {
    this.rootView = rootView;
    this.arcSleepRecord = arcSleepRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArcItemSleepRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArcItemSleepRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields params matching parent. The explicit
    // addView then attaches only on request, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.arc_item_sleep_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArcItemSleepRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // arcSleepRecord is the only child checked, so the exception path is taken only when it is
    // absent.
    missingId: {
      id = R.id.arcSleepRecord;
      ArchiversSleepRecordItem arcSleepRecord = ViewBindings.findChildViewById(rootView, id);
      if (arcSleepRecord == null) {
        break missingId;
      }

      // The cast requires the root element to be a FrameLayout; getRoot exposes it with that type.
      return new ArcItemSleepRecordBinding((FrameLayout) rootView, arcSleepRecord);
    }
    // The id still refers to arcSleepRecord; getResourceName converts it into the name reported in
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
