/*
 * Binds the views of the layout_tab_bar_new layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up each required child by id and passes them all to the
 * private constructor. The root LinearLayout also serves as tabBar, so rootView and tabBar hold
 * the same object. For each of mine, music, report and sleep there is an ImageView, a TextView and
 * a LinearLayout. If any child is absent, bind throws a NullPointerException naming that id
 * instead of returning a partly filled binding.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

/**
 * Instances can't change: every field is final and set once by the private constructor, so a
 * binding always refers to the views of one inflated tree.
 */
public final class LayoutTabBarNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMine;

  @NonNull
  public final ImageView imgMusic;

  @NonNull
  public final ImageView imgReport;

  @NonNull
  public final ImageView imgSleep;

  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llSleep;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSleep;

  /**
   * Private, so instances come only from bind, after every child lookup has returned a non-null
   * view.
   */
  private LayoutTabBarNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMine,
      @NonNull ImageView imgMusic, @NonNull ImageView imgReport, @NonNull ImageView imgSleep,
      @NonNull LinearLayout llMine, @NonNull LinearLayout llMusic, @NonNull LinearLayout llReport,
      @NonNull LinearLayout llSleep, @NonNull LinearLayout tabBar, @NonNull TextView tvMine,
      @NonNull TextView tvMusic, @NonNull TextView tvReport, @NonNull TextView tvSleep) {
    this.rootView = rootView;
    this.imgMine = imgMine;
    this.imgMusic = imgMusic;
    this.imgReport = imgReport;
    this.imgSleep = imgSleep;
    this.llMine = llMine;
    this.llMusic = llMusic;
    this.llReport = llReport;
    this.llSleep = llSleep;
    this.tabBar = tabBar;
    this.tvMine = tvMine;
    this.tvMusic = tvMusic;
    this.tvReport = tvReport;
    this.tvSleep = tvSleep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabBarNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML have no container to resolve against,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so parent still supplies
    // LayoutParams while the inflated root, not parent, is the view that gets bound.
    View root = inflater.inflate(R.layout.layout_tab_bar_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBarNewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order and stop at the first null, so when several children are absent
    // only the earliest is reported, img_mine before img_music and so on.
    missingId: {
      id = R.id.img_mine;
      ImageView imgMine = ViewBindings.findChildViewById(rootView, id);
      if (imgMine == null) {
        break missingId;
      }

      id = R.id.img_music;
      ImageView imgMusic = ViewBindings.findChildViewById(rootView, id);
      if (imgMusic == null) {
        break missingId;
      }

      id = R.id.img_report;
      ImageView imgReport = ViewBindings.findChildViewById(rootView, id);
      if (imgReport == null) {
        break missingId;
      }

      id = R.id.img_sleep;
      ImageView imgSleep = ViewBindings.findChildViewById(rootView, id);
      if (imgSleep == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      LinearLayout llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.ll_music;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.ll_sleep;
      LinearLayout llSleep = ViewBindings.findChildViewById(rootView, id);
      if (llSleep == null) {
        break missingId;
      }

      // tabBar is the root itself, taken by a cast instead of a lookup, so it can't be missing; a
      // root that isn't a LinearLayout throws ClassCastException here.
      LinearLayout tabBar = (LinearLayout) rootView;

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_sleep;
      TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep == null) {
        break missingId;
      }

      return new LayoutTabBarNewBinding((LinearLayout) rootView, imgMine, imgMusic, imgReport,
          imgSleep, llMine, llMusic, llReport, llSleep, tabBar, tvMine, tvMusic, tvReport, tvSleep);
    }
    // getResourceName gives the id in package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
