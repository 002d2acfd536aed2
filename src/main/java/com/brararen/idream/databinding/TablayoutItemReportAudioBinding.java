/*
 * Binds the tablayout_item_report_audio layout: a LinearLayout root with a RelativeLayout and two
 * text views. inflate routes through bind, which finds img_red, tab_rl and tab_text in that order.
 * bind builds the instance only once all three are found.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class TablayoutItemReportAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the view with id img_red must be a TextView or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextView imgRed;

  @NonNull
  public final RelativeLayout tabRl;

  @NonNull
  public final TextView tabText;

  private TablayoutItemReportAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView imgRed,
      @NonNull RelativeLayout tabRl, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.imgRed = imgRed;
    this.tabRl = tabRl;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TablayoutItemReportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablayoutItemReportAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. addView below attaches it only on request, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tablayout_item_report_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TablayoutItemReportAudioBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A missing img_red is reported before the other two are even looked up.
    missingId: {
      id = R.id.img_red;
      TextView imgRed = ViewBindings.findChildViewById(rootView, id);
      if (imgRed == null) {
        break missingId;
      }

      id = R.id.tab_rl;
      RelativeLayout tabRl = ViewBindings.findChildViewById(rootView, id);
      if (tabRl == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // Fields are set once here and are final, so a binding never points at different views
      // later.
      return new TablayoutItemReportAudioBinding((LinearLayout) rootView, imgRed, tabRl, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
