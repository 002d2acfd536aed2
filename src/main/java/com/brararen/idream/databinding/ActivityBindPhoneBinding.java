/*
 * Binds the activity_bind_phone layout, rooted at a LinearLayout, to twelve typed child views:
 * four ImageViews, a LinearLayout, a RecyclerView, a RelativeLayout and five TextViews. inflate
 * builds the tree and hands its root to bind. bind resolves every id in a fixed order and either
 * constructs the holder with all twelve references or throws before any instance exists. Callers
 * read the public final fields, which never change after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginType;

  @NonNull
  public final ImageView ivLoginTypeBinded;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPhoneBack;

  @NonNull
  public final LinearLayout llDevices;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final RelativeLayout scvBinded;

  @NonNull
  public final TextView tvBindedDes;

  @NonNull
  public final TextView tvBindedPhonenumber;

  @NonNull
  public final TextView tvBindedTitle;

  @NonNull
  public final TextView tvLoginName;

  @NonNull
  public final TextView tvTypeDes;

  /**
   * Receives views that bind has already checked for presence. The constructor is private, so bind
   * is the only way to get an instance, which keeps every field non-null.
   */
  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoginType,
      @NonNull ImageView ivLoginTypeBinded, @NonNull ImageView ivMore,
      @NonNull ImageView ivPhoneBack, @NonNull LinearLayout llDevices,
      @NonNull RecyclerView rvDevices, @NonNull RelativeLayout scvBinded,
      @NonNull TextView tvBindedDes, @NonNull TextView tvBindedPhonenumber,
      @NonNull TextView tvBindedTitle, @NonNull TextView tvLoginName,
      @NonNull TextView tvTypeDes) {
    this.rootView = rootView;
    this.ivLoginType = ivLoginType;
    this.ivLoginTypeBinded = ivLoginTypeBinded;
    this.ivMore = ivMore;
    this.ivPhoneBack = ivPhoneBack;
    this.llDevices = llDevices;
    this.rvDevices = rvDevices;
    this.scvBinded = scvBinded;
    this.tvBindedDes = tvBindedDes;
    this.tvBindedPhonenumber = tvBindedPhonenumber;
    this.tvBindedTitle = tvBindedTitle;
    this.tvLoginName = tvLoginName;
    this.tvTypeDes = tvTypeDes;
  }

  /**
   * Narrows the return type to LinearLayout, so callers can use layout-specific methods without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a container: the root gets no layout parameters from a parent
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout parameters from
    // the parent's type. Insertion is left to the addView call below, so the value returned is
    // always the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names
      // iv_login_type before any later one. findChildViewById searches only beneath rootView,
      // never rootView itself.
      id = R.id.iv_login_type;
      ImageView ivLoginType = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginType == null) {
        break missingId;
      }

      id = R.id.iv_login_type_binded;
      ImageView ivLoginTypeBinded = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginTypeBinded == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_phone_back;
      ImageView ivPhoneBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneBack == null) {
        break missingId;
      }

      id = R.id.ll_devices;
      LinearLayout llDevices = ViewBindings.findChildViewById(rootView, id);
      if (llDevices == null) {
        break missingId;
      }

      // The generic lookup casts to the declared type, so a view with this id that is not a
      // RecyclerView throws ClassCastException here instead of yielding null.
      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.scv_binded;
      RelativeLayout scvBinded = ViewBindings.findChildViewById(rootView, id);
      if (scvBinded == null) {
        break missingId;
      }

      id = R.id.tv_binded_des;
      TextView tvBindedDes = ViewBindings.findChildViewById(rootView, id);
      if (tvBindedDes == null) {
        break missingId;
      }

      id = R.id.tv_binded_phonenumber;
      TextView tvBindedPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBindedPhonenumber == null) {
        break missingId;
      }

      id = R.id.tv_binded_title;
      TextView tvBindedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindedTitle == null) {
        break missingId;
      }

      id = R.id.tv_login_name;
      TextView tvLoginName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginName == null) {
        break missingId;
      }

      id = R.id.tv_type_des;
      TextView tvTypeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDes == null) {
        break missingId;
      }

      // Reached only once all twelve lookups have succeeded; the cast requires the layout root to
      // be a LinearLayout.
      return new ActivityBindPhoneBinding((LinearLayout) rootView, ivLoginType, ivLoginTypeBinded,
          ivMore, ivPhoneBack, llDevices, rvDevices, scvBinded, tvBindedDes, tvBindedPhonenumber,
          tvBindedTitle, tvLoginName, tvTypeDes);
    }
    // id still holds the lookup that failed. For example, if the first ten views were found, id is
    // R.id.tv_login_name, and getResourceName gives its package:id/tv_login_name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
