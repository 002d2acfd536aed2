/*
 * Binds the member guide screen's layout to sixteen typed views: two checkboxes with their row
 * containers, a switch, a pager with an indicator, a close image and several text views. inflate
 * creates the activity_member_guide tree and passes it to bind. bind looks up each view in a fixed
 * order, stops at the first one missing and throws with that view's resource name. The private
 * constructor runs only when all sixteen are found. As a result, every public field of a returned
 * binding is non-null and refers to a view inside the LinearLayout returned by getRoot.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.indicator.AdIndicator;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;

public final class ActivityMemberGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * checkMonth and checkYear are separate CheckBox views. Nothing in this class links them, so any
   * one-of-two behaviour must be set up by the caller.
   */
  @NonNull
  public final CheckBox checkMonth;

  @NonNull
  public final CheckBox checkYear;

  @NonNull
  public final ImageView imgClose;

  /**
   * AdIndicator and IOSSwitchView are app widget classes. bind only requires that the layout
   * declares these classes for their ids.
   */
  @NonNull
  public final AdIndicator indicator;

  @NonNull
  public final LinearLayout llCheckMonth;

  @NonNull
  public final LinearLayout llCheckYear;

  @NonNull
  public final IOSSwitchView switchTry;

  @NonNull
  public final TextView tvMoneyMonthly;

  @NonNull
  public final TextView tvMoneyMonthlyDC;

  @NonNull
  public final TextView tvMoneyYearly;

  @NonNull
  public final TextView tvMoneyYearlyDC;

  @NonNull
  public final TextView tvMoneyYearlyThen;

  @NonNull
  public final TextView tvPricy1;

  @NonNull
  public final TextView tvPricy2;

  @NonNull
  public final TextView tvStartTry;

  /**
   * Looked up like any other view; no adapter or page state is set by this class.
   */
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Parameter order must match the call in bind. Most arguments are TextViews, so a swapped pair
   * would still compile and quietly bind the wrong view to a field.
   */
  private ActivityMemberGuideBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkMonth,
      @NonNull CheckBox checkYear, @NonNull ImageView imgClose, @NonNull AdIndicator indicator,
      @NonNull LinearLayout llCheckMonth, @NonNull LinearLayout llCheckYear,
      @NonNull IOSSwitchView switchTry, @NonNull TextView tvMoneyMonthly,
      @NonNull TextView tvMoneyMonthlyDC, @NonNull TextView tvMoneyYearly,
      @NonNull TextView tvMoneyYearlyDC, @NonNull TextView tvMoneyYearlyThen,
      @NonNull TextView tvPricy1, @NonNull TextView tvPricy2, @NonNull TextView tvStartTry,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.checkMonth = checkMonth;
    this.checkYear = checkYear;
    this.imgClose = imgClose;
    this.indicator = indicator;
    this.llCheckMonth = llCheckMonth;
    this.llCheckYear = llCheckYear;
    this.switchTry = switchTry;
    this.tvMoneyMonthly = tvMoneyMonthly;
    this.tvMoneyMonthlyDC = tvMoneyMonthlyDC;
    this.tvMoneyYearly = tvMoneyYearly;
    this.tvMoneyYearlyDC = tvMoneyYearlyDC;
    this.tvMoneyYearlyThen = tvMoneyYearlyThen;
    this.tvPricy1 = tvPricy1;
    this.tvPricy2 = tvPricy2;
    this.tvStartTry = tvStartTry;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root; the manual addView below gives
    // the same end result as attaching during inflation.
    View root = inflater.inflate(R.layout.activity_member_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberGuideBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // Checks run in declaration order, so when several views are missing the error names only the
    // earliest. With both checkYear and viewpager absent, id is R.id.checkYear when the block is
    // left.
    missingId: {
      id = R.id.checkMonth;
      CheckBox checkMonth = ViewBindings.findChildViewById(rootView, id);
      if (checkMonth == null) {
        break missingId;
      }

      id = R.id.checkYear;
      CheckBox checkYear = ViewBindings.findChildViewById(rootView, id);
      if (checkYear == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.indicator;
      AdIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.llCheckMonth;
      LinearLayout llCheckMonth = ViewBindings.findChildViewById(rootView, id);
      if (llCheckMonth == null) {
        break missingId;
      }

      id = R.id.llCheckYear;
      LinearLayout llCheckYear = ViewBindings.findChildViewById(rootView, id);
      if (llCheckYear == null) {
        break missingId;
      }

      id = R.id.switchTry;
      IOSSwitchView switchTry = ViewBindings.findChildViewById(rootView, id);
      if (switchTry == null) {
        break missingId;
      }

      id = R.id.tvMoneyMonthly;
      // The money text views are looked up one after another, each by its own id. A renamed id in
      // the layout breaks only its own step and makes the error name that id.
      TextView tvMoneyMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyMonthly == null) {
        break missingId;
      }

      id = R.id.tvMoneyMonthlyDC;
      TextView tvMoneyMonthlyDC = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyMonthlyDC == null) {
        break missingId;
      }

      id = R.id.tvMoneyYearly;
      TextView tvMoneyYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyYearly == null) {
        break missingId;
      }

      id = R.id.tvMoneyYearlyDC;
      TextView tvMoneyYearlyDC = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyYearlyDC == null) {
        break missingId;
      }

      id = R.id.tvMoneyYearlyThen;
      TextView tvMoneyYearlyThen = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyYearlyThen == null) {
        break missingId;
      }

      id = R.id.tvPricy1;
      TextView tvPricy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPricy1 == null) {
        break missingId;
      }

      id = R.id.tvPricy2;
      TextView tvPricy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPricy2 == null) {
        break missingId;
      }

      id = R.id.tvStartTry;
      TextView tvStartTry = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTry == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly. The cast requires the layout root to be
      // a LinearLayout.
      return new ActivityMemberGuideBinding((LinearLayout) rootView, checkMonth, checkYear,
          imgClose, indicator, llCheckMonth, llCheckYear, switchTry, tvMoneyMonthly,
          tvMoneyMonthlyDC, tvMoneyYearly, tvMoneyYearlyDC, tvMoneyYearlyThen, tvPricy1,
          tvPricy2, tvStartTry, viewpager);
    }
    // Reached only through a break, with id holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
