/*
 * Gives the activity_set_pass_word screen typed access to its SnailEditBox input, button, back
 * image and text view. inflate loads the layout and hands the root to bind. bind finds the four
 * views by id in order and builds the binding with them, or throws a NullPointerException naming
 * the first id it could not find. All fields are final and are set once by the private
 * constructor.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.text.SnailEditBox;

public final class ActivitySetPassWordBinding implements ViewBinding {
  /**
   * The view passed to bind; the four child fields were all found by id beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SnailEditBox etInputPassword;

  @NonNull
  public final Button setpwBtRegistered;

  @NonNull
  public final ImageView setpwIvBack;

  @NonNull
  public final TextView tvNoSet;

  private ActivitySetPassWordBinding(@NonNull LinearLayout rootView,
      @NonNull SnailEditBox etInputPassword, @NonNull Button setpwBtRegistered,
      @NonNull ImageView setpwIvBack, @NonNull TextView tvNoSet) {
    this.rootView = rootView;
    this.etInputPassword = etInputPassword;
    this.setpwBtRegistered = setpwBtRegistered;
    this.setpwIvBack = setpwIvBack;
    this.tvNoSet = tvNoSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPassWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPassWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent null, the root's own layout attributes get no LayoutParams from inflation;
    // passing a parent supplies them without attaching.
    View root = inflater.inflate(R.layout.activity_set_pass_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPassWordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Checks run in field order: if both setpw_iv_back and tv_no_set were missing, the message
    // names setpw_iv_back.
    missingId: {
      id = R.id.et_input_password;
      SnailEditBox etInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (etInputPassword == null) {
        break missingId;
      }

      id = R.id.setpw_bt_registered;
      Button setpwBtRegistered = ViewBindings.findChildViewById(rootView, id);
      if (setpwBtRegistered == null) {
        break missingId;
      }

      id = R.id.setpw_iv_back;
      ImageView setpwIvBack = ViewBindings.findChildViewById(rootView, id);
      if (setpwIvBack == null) {
        break missingId;
      }

      id = R.id.tv_no_set;
      TextView tvNoSet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSet == null) {
        break missingId;
      }

      return new ActivitySetPassWordBinding((LinearLayout) rootView, etInputPassword,
          setpwBtRegistered, setpwIvBack, tvNoSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name, for example one ending in
    // id/tv_no_set when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
