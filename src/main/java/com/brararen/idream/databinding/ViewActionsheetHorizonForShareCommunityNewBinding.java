/*
 * Holds typed references to the share-to-community action sheet: a content row, a container, the
 * horizontal scroller and a plain view vLine, plus the root; unlike the first two horizontal
 * sheets it binds no cancel or title text. inflate builds the layout and hands the root to bind,
 * which resolves the four children in order and returns the holder only when each is found,
 * otherwise throwing a NullPointerException that names the first missing id.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ViewActionsheetHorizonForShareCommunityNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lLayoutContent;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final HorizontalScrollView sLayoutContent;

  /**
   * Typed only as View, so the lookup accepts whatever widget class carries v_line in the layout.
   */
  @NonNull
  public final View vLine;

  private ViewActionsheetHorizonForShareCommunityNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lLayoutContent, @NonNull LinearLayout llContainer,
      @NonNull HorizontalScrollView sLayoutContent, @NonNull View vLine) {
    this.rootView = rootView;
    this.lLayoutContent = lLayoutContent;
    this.llContainer = llContainer;
    this.sLayoutContent = sLayoutContent;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionsheetHorizonForShareCommunityNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionsheetHorizonForShareCommunityNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never lets the inflater attach; attachToParent
    // decides whether parent.addView is called.
    View root = inflater.inflate(R.layout.view_actionsheet_horizon_for_share_community_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionsheetHorizonForShareCommunityNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lLayout_content;
      LinearLayout lLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutContent == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.sLayout_content;
      HorizontalScrollView sLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (sLayoutContent == null) {
        break missingId;
      }

      // Checked last, so if both ll_container and v_line are absent, the error names ll_container,
      // the earlier lookup.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ViewActionsheetHorizonForShareCommunityNewBinding((LinearLayout) rootView,
          lLayoutContent, llContainer, sLayoutContent, vLine);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
