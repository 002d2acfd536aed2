/*
 * Holds typed references to the share-by-code action sheet: a content row, the horizontal
 * scroller, a text view tvZcode and a plain view vLine, plus the root. The one-argument inflate
 * forwards with no parent; the three-argument form inflates, optionally adds the root to parent,
 * and calls bind. bind looks up the four children in order and builds the holder only when all
 * exist, otherwise throwing a NullPointerException naming the first missing id.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ViewActionsheetHorizonForShareCommunityZcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lLayoutContent;

  @NonNull
  public final HorizontalScrollView sLayoutContent;

  /**
   * Required text view; bind fails rather than leaving this null, so callers can use it without a
   * null check.
   */
  @NonNull
  public final TextView tvZcode;

  @NonNull
  public final View vLine;

  private ViewActionsheetHorizonForShareCommunityZcodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lLayoutContent, @NonNull HorizontalScrollView sLayoutContent,
      @NonNull TextView tvZcode, @NonNull View vLine) {
    this.rootView = rootView;
    this.lLayoutContent = lLayoutContent;
    this.sLayoutContent = sLayoutContent;
    this.tvZcode = tvZcode;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionsheetHorizonForShareCommunityZcodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionsheetHorizonForShareCommunityZcodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_actionsheet_horizon_for_share_community_zcode, parent, false);
    // The view is added here rather than by the inflater, so the returned binding's root is
    // already a child of parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionsheetHorizonForShareCommunityZcodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; a break out of this block skips the constructor, and id then
    // names the child whose search returned null, e.g. tv_zcode when only that one is absent.
    missingId: {
      id = R.id.lLayout_content;
      LinearLayout lLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (lLayoutContent == null) {
        break missingId;
      }

      id = R.id.sLayout_content;
      HorizontalScrollView sLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (sLayoutContent == null) {
        break missingId;
      }

      id = R.id.tv_zcode;
      TextView tvZcode = ViewBindings.findChildViewById(rootView, id);
      if (tvZcode == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ViewActionsheetHorizonForShareCommunityZcodeBinding((LinearLayout) rootView,
          lLayoutContent, sLayoutContent, tvZcode, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
