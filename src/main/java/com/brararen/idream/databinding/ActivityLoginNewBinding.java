/*
 * Binds the login screen's layout to typed view references. Either inflate overload builds the
 * activity_login_new tree and passes it to bind, which looks up ten child views by id and hands
 * them to the private constructor. A binding exists only once all ten views are found. A layout
 * missing any of them makes bind throw rather than return a partial binding. getRoot returns the
 * top RelativeLayout, and the public final fields give direct access to each child.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ActivityLoginNewBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which narrows
   * the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a LinearLayout rather than a Button, so any click handling is attached to this
   * container view.
   */
  @NonNull
  public final LinearLayout btnLogin;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgLoginGoogle;

  @NonNull
  public final ImageView imgLoginKakao;

  @NonNull
  public final ImageView imgLoginTwitter;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginText;

  @NonNull
  public final TextView tvPhoneLoginChildPolicy;

  @NonNull
  public final TextView tvPhoneLoginPolicy;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null. The fields are final and are not reassigned afterwards.
   */
  private ActivityLoginNewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnLogin,
      @NonNull ImageView imgClose, @NonNull ImageView imgLoginGoogle,
      @NonNull ImageView imgLoginKakao, @NonNull ImageView imgLoginTwitter, @NonNull ImageView ivLogo,
      @NonNull TextView tvLogin, @NonNull TextView tvLoginText,
      @NonNull TextView tvPhoneLoginChildPolicy, @NonNull TextView tvPhoneLoginPolicy) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.imgClose = imgClose;
    this.imgLoginGoogle = imgLoginGoogle;
    this.imgLoginKakao = imgLoginKakao;
    this.imgLoginTwitter = imgLoginTwitter;
    this.ivLogo = ivLogo;
    this.tvLogin = tvLogin;
    this.tvLoginText = tvLoginText;
    this.tvPhoneLoginChildPolicy = tvPhoneLoginChildPolicy;
    this.tvPhoneLoginPolicy = tvPhoneLoginPolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of the parent. A given
    // parent is still used to build matching layout params. Attaching is then done by hand, so
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_login_new, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginNewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // The success path returns from inside this labelled block, so reaching the code after it
    // means a lookup failed and id still holds that lookup's id.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches the descendants of rootView. If a view of another class has
      // this id, the typed assignment throws ClassCastException instead of reaching the null
      // check.
      LinearLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgLoginGoogle;
      ImageView imgLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginGoogle == null) {
        break missingId;
      }

      id = R.id.imgLoginKakao;
      ImageView imgLoginKakao = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginKakao == null) {
        break missingId;
      }

      id = R.id.imgLoginTwitter;
      ImageView imgLoginTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginTwitter == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginText;
      TextView tvLoginText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginText == null) {
        break missingId;
      }

      id = R.id.tv_phoneLogin_child_policy;
      TextView tvPhoneLoginChildPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLoginChildPolicy == null) {
        break missingId;
      }

      id = R.id.tv_phoneLogin_policy;
      TextView tvPhoneLoginPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLoginPolicy == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. Calling bind on any other
      // view type throws ClassCastException here even if all ten children were found.
      return new ActivityLoginNewBinding((RelativeLayout) rootView, btnLogin, imgClose,
          imgLoginGoogle, imgLoginKakao, imgLoginTwitter, ivLogo, tvLogin, tvLoginText,
          tvPhoneLoginChildPolicy, tvPhoneLoginPolicy);
    }
    // getResourceName turns the int id back into its full resource name. For example, if only
    // imgClose is absent, id holds R.id.imgClose when the block is left, and the message ends with
    // that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
