/*
 * Binds the phone input layout. It exposes a phone EditText, an icon and a clear-button image
 * view, and country code and two message text views, all under a RelativeLayout root. inflate
 * builds the tree from R.layout.animation_edittext and passes it to bind. bind requires all six
 * ids to be present before constructing the instance, so callers can use each field without null
 * checks.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class AnimationEdittextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvToMessage;

  private AnimationEdittextBinding(@NonNull RelativeLayout rootView, @NonNull EditText etPhone,
      @NonNull ImageView ivIcon, @NonNull ImageView ivPhoneClear, @NonNull TextView tvCountryCode,
      @NonNull TextView tvMessage, @NonNull TextView tvToMessage) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.ivIcon = ivIcon;
    this.ivPhoneClear = ivPhoneClear;
    this.tvCountryCode = tvCountryCode;
    this.tvMessage = tvMessage;
    this.tvToMessage = tvToMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimationEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimationEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies the layout params during inflation while attaching stays off. addView
    // attaches afterward only when requested, and it throws on a null parent.
    View root = inflater.inflate(R.layout.animation_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationEdittextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each child is searched in turn, and the first null skips construction. So if et_phone is
    // absent, no later id is checked and et_phone is the one reported.
    missingId: {
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_phone_clear;
      ImageView ivPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneClear == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_to_message;
      TextView tvToMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvToMessage == null) {
        break missingId;
      }

      // The root element must be a RelativeLayout for this cast to succeed.
      return new AnimationEdittextBinding((RelativeLayout) rootView, etPhone, ivIcon, ivPhoneClear,
          tvCountryCode, tvMessage, tvToMessage);
    }
    // Only a break reaches this line, so id holds the missing child, which is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
