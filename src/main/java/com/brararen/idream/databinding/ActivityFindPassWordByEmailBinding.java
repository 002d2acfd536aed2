/*
 * Binds the activity_find_pass_word_by_email layout into one object with a final field per child:
 * a LinearLayout root holding four SnailEditBox inputs, a button, a back image and a text view.
 * Control runs from either inflate method into bind, or straight into bind for an existing tree.
 * bind finds each child by id in a fixed order and only then calls the private constructor.
 * Because the constructor is private, every instance comes from bind and so holds seven non-null
 * children plus the root.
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

public final class ActivityFindPassWordByEmailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button findpwEmailBtTrue;

  @NonNull
  public final SnailEditBox findpwEmailEtPassword;

  @NonNull
  public final SnailEditBox findpwEmailEtPasswordAgin;

  @NonNull
  public final ImageView findpwEmailIvBack;

  @NonNull
  public final SnailEditBox findpwEtCode;

  @NonNull
  public final SnailEditBox findpwEtEmail;

  @NonNull
  public final TextView tvRegisterNow;

  private ActivityFindPassWordByEmailBinding(@NonNull LinearLayout rootView,
      @NonNull Button findpwEmailBtTrue, @NonNull SnailEditBox findpwEmailEtPassword,
      @NonNull SnailEditBox findpwEmailEtPasswordAgin, @NonNull ImageView findpwEmailIvBack,
      @NonNull SnailEditBox findpwEtCode, @NonNull SnailEditBox findpwEtEmail,
      @NonNull TextView tvRegisterNow) {
    this.rootView = rootView;
    this.findpwEmailBtTrue = findpwEmailBtTrue;
    this.findpwEmailEtPassword = findpwEmailEtPassword;
    this.findpwEmailEtPasswordAgin = findpwEmailEtPasswordAgin;
    this.findpwEmailIvBack = findpwEmailIvBack;
    this.findpwEtCode = findpwEtCode;
    this.findpwEtEmail = findpwEtEmail;
    this.tvRegisterNow = tvRegisterNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPassWordByEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false, so the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPassWordByEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_find_pass_word_by_email, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPassWordByEmailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. Suppose findpw_email_bt_true and
    // findpw_email_et_password are present but findpw_email_et_password_agin is absent: id still
    // holds that third id when the break leaves the block, and the remaining four lookups are
    // skipped.
    missingId: {
      id = R.id.findpw_email_bt_true;
      Button findpwEmailBtTrue = ViewBindings.findChildViewById(rootView, id);
      if (findpwEmailBtTrue == null) {
        break missingId;
      }

      id = R.id.findpw_email_et_password;
      SnailEditBox findpwEmailEtPassword = ViewBindings.findChildViewById(rootView, id);
      if (findpwEmailEtPassword == null) {
        break missingId;
      }

      id = R.id.findpw_email_et_password_agin;
      SnailEditBox findpwEmailEtPasswordAgin = ViewBindings.findChildViewById(rootView, id);
      if (findpwEmailEtPasswordAgin == null) {
        break missingId;
      }

      id = R.id.findpw_email_iv_back;
      ImageView findpwEmailIvBack = ViewBindings.findChildViewById(rootView, id);
      if (findpwEmailIvBack == null) {
        break missingId;
      }

      id = R.id.findpw_et_code;
      SnailEditBox findpwEtCode = ViewBindings.findChildViewById(rootView, id);
      if (findpwEtCode == null) {
        break missingId;
      }

      id = R.id.findpw_et_email;
      SnailEditBox findpwEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (findpwEtEmail == null) {
        break missingId;
      }

      id = R.id.tv_register_now;
      TextView tvRegisterNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterNow == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast of rootView throws
      // ClassCastException if the bound tree's root is not a LinearLayout.
      return new ActivityFindPassWordByEmailBinding((LinearLayout) rootView, findpwEmailBtTrue,
          findpwEmailEtPassword, findpwEmailEtPasswordAgin, findpwEmailIvBack, findpwEtCode,
          findpwEtEmail, tvRegisterNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled with a NullPointerException rather than an IllegalStateException, so
    // callers catching errors from bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
