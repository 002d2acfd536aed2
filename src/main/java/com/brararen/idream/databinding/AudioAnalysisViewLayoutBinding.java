/*
 * Wraps the audio_analysis_view_layout layout in typed references so callers reach its chart views
 * without repeated ID lookups. Both inflate overloads build the view tree and hand it to bind,
 * which resolves each required child by ID and stops at the first one that is absent. The root
 * itself doubles as frameChartData, so those two references always point to the same FrameLayout.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class AudioAnalysisViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root: bind casts the root view for this field instead of searching for a
   * child.
   */
  @NonNull
  public final FrameLayout frameChartData;

  @NonNull
  public final LinearLayout llChartContent;

  @NonNull
  public final LinearLayout llChartData;

  @NonNull
  public final LinearLayout llYAxis;

  @NonNull
  public final TextView tvLengedY;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private AudioAnalysisViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameChartData, @NonNull LinearLayout llChartContent,
      @NonNull LinearLayout llChartData, @NonNull LinearLayout llYAxis,
      @NonNull TextView tvLengedY) {
    this.rootView = rootView;
    this.frameChartData = frameChartData;
    this.llChartContent = llChartContent;
    this.llChartData = llChartData;
    this.llYAxis = llYAxis;
    this.tvLengedY = tvLengedY;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioAnalysisViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioAnalysisViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params; attaching is
    // done separately below, so the binding is built the same way in both cases.
    View root = inflater.inflate(R.layout.audio_analysis_view_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioAnalysisViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // This cast throws ClassCastException if the layout's root is not a FrameLayout, before any
      // child lookup runs.
      FrameLayout frameChartData = (FrameLayout) rootView;

      id = R.id.ll_chart_content;
      LinearLayout llChartContent = ViewBindings.findChildViewById(rootView, id);
      if (llChartContent == null) {
        break missingId;
      }

      id = R.id.ll_chart_data;
      LinearLayout llChartData = ViewBindings.findChildViewById(rootView, id);
      if (llChartData == null) {
        break missingId;
      }

      id = R.id.ll_y_axis;
      LinearLayout llYAxis = ViewBindings.findChildViewById(rootView, id);
      if (llYAxis == null) {
        break missingId;
      }

      id = R.id.tv_lenged_y;
      TextView tvLengedY = ViewBindings.findChildViewById(rootView, id);
      if (tvLengedY == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as frameChartData.
      return new AudioAnalysisViewLayoutBinding((FrameLayout) rootView, frameChartData,
          llChartContent, llChartData, llYAxis, tvLengedY);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
