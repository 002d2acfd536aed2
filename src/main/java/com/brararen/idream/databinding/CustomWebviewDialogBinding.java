/*
 * Binds the custom_webview_dialog layout. inflate builds the view tree from the layout and hands
 * its root to bind, which looks up the single required ListView and wraps it, together with the
 * root LinearLayout, in a holder with final fields.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class CustomWebviewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvDialog;

  private CustomWebviewDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView lvDialog) {
    this.rootView = rootView;
    this.lvDialog = lvDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the parent only supplies layout parameters. Attaching
    // happens separately below when attachToParent is set, which means the value passed to bind is
    // the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.custom_webview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWebviewDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ListView lvDialog = ViewBindings.findChildViewById(rootView, R.id.lv_dialog);
      if (lvDialog == null) {
        id = R.id.lv_dialog;
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new CustomWebviewDialogBinding((LinearLayout) rootView, lvDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
