/*
 * Holds typed references to the dream-talk share sheet: a content row, a container and the
 * horizontal scroller, plus the root, with no text or line views. inflate builds the layout and
 * passes its root to bind, which resolves the three children in order and constructs the holder
 * only when each is found. A missing child ends in a NullPointerException naming the first absent
 * id.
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

public final class ViewActionsheetHorizonForShareDreamTalkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lLayoutContent;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final HorizontalScrollView sLayoutContent;

  private ViewActionsheetHorizonForShareDreamTalkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lLayoutContent, @NonNull LinearLayout llContainer,
      @NonNull HorizontalScrollView sLayoutContent) {
    this.rootView = rootView;
    this.lLayoutContent = lLayoutContent;
    this.llContainer = llContainer;
    this.sLayoutContent = sLayoutContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionsheetHorizonForShareDreamTalkBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so layout params from a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionsheetHorizonForShareDreamTalkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_actionsheet_horizon_for_share_dream_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionsheetHorizonForShareDreamTalkBinding bind(@NonNull View rootView) {
    int id;
    // Set-then-search order matters: id must hold the child being searched when a break happens,
    // because the error path reads it to build the message.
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

      // Reached only after all three lookups succeeded; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ViewActionsheetHorizonForShareDreamTalkBinding((LinearLayout) rootView,
          lLayoutContent, llContainer, sLayoutContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
