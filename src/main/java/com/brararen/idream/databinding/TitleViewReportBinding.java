/*
 * Binds the title_view_report layout, holding its RelativeLayout root and five required children.
 * These are two FrameLayouts, flIndicator and flTitle, two GradientTextView views, tvNormal and
 * tvSelect, and a View, vLine. bind resolves them in that order and throws for the first id it
 * cannot find. The inflate methods only create the view tree and then delegate to bind.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.color_size_title_view.GradientTextView;

public final class TitleViewReportBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is RelativeLayout rather than
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flIndicator;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final GradientTextView tvNormal;

  @NonNull
  public final GradientTextView tvSelect;

  /**
   * Declared as View, so the lookup succeeds whatever class the layout gives v_line.
   */
  @NonNull
  public final View vLine;

  private TitleViewReportBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flIndicator, @NonNull FrameLayout flTitle,
      @NonNull GradientTextView tvNormal, @NonNull GradientTextView tvSelect,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.flIndicator = flIndicator;
    this.flTitle = flTitle;
    this.tvNormal = tvNormal;
    this.tvSelect = tvSelect;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_view_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Five lookups run in fixed order, and id is reassigned before each, so after a break id
    // always holds the id of the lookup that failed.
    missingId: {
      id = R.id.fl_indicator;
      FrameLayout flIndicator = ViewBindings.findChildViewById(rootView, id);
      if (flIndicator == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      GradientTextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tv_select;
      GradientTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast requires a RelativeLayout root.
      return new TitleViewReportBinding((RelativeLayout) rootView, flIndicator, flTitle, tvNormal,
          tvSelect, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
