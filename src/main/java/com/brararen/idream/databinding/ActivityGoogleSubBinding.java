/*
 * Binds the activity_google_sub layout into one object whose seventeen final fields give typed
 * access to its children. The LinearLayout root holds two CheckBoxes, two LinearLayouts, an
 * IOSSwitchView, an AdIndicator, a ViewPager2 and ten text views. Both inflate methods end in
 * bind, which may also be called on a tree that is already inflated. bind looks up the seventeen
 * children one by one, in the order the fields are declared, and builds the object only after all
 * are found, so code holding an instance never sees a null field.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class ActivityGoogleSubBinding implements ViewBinding {
  /**
   * The root passed to the constructor and returned by getRoot. It is the same view that bind was
   * given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkMonth;

  @NonNull
  public final CheckBox checkYear;

  @NonNull
  public final AdIndicator indicator;

  @NonNull
  public final LinearLayout llCheckMonth;

  @NonNull
  public final LinearLayout llCheckYear;

  @NonNull
  public final IOSSwitchView switchTry;

  @NonNull
  public final TextView tvCancel;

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
  public final TextView tvRestore;

  @NonNull
  public final TextView tvStartTry;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private so that only bind can create instances, which keeps every field non-null. Its
   * parameter order must match the call at the end of bind. Several parameters share the TextView
   * type, so swapping two of them would still compile but bind the wrong views.
   */
  private ActivityGoogleSubBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkMonth,
      @NonNull CheckBox checkYear, @NonNull AdIndicator indicator,
      @NonNull LinearLayout llCheckMonth, @NonNull LinearLayout llCheckYear,
      @NonNull IOSSwitchView switchTry, @NonNull TextView tvCancel,
      @NonNull TextView tvMoneyMonthly, @NonNull TextView tvMoneyMonthlyDC,
      @NonNull TextView tvMoneyYearly, @NonNull TextView tvMoneyYearlyDC,
      @NonNull TextView tvMoneyYearlyThen, @NonNull TextView tvPricy1, @NonNull TextView tvPricy2,
      @NonNull TextView tvRestore, @NonNull TextView tvStartTry, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.checkMonth = checkMonth;
    this.checkYear = checkYear;
    this.indicator = indicator;
    this.llCheckMonth = llCheckMonth;
    this.llCheckYear = llCheckYear;
    this.switchTry = switchTry;
    this.tvCancel = tvCancel;
    this.tvMoneyMonthly = tvMoneyMonthly;
    this.tvMoneyMonthlyDC = tvMoneyMonthlyDC;
    this.tvMoneyYearly = tvMoneyYearly;
    this.tvMoneyYearlyDC = tvMoneyYearlyDC;
    this.tvMoneyYearlyThen = tvMoneyYearlyThen;
    this.tvPricy1 = tvPricy1;
    this.tvPricy2 = tvPricy2;
    this.tvRestore = tvRestore;
    this.tvStartTry = tvStartTry;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root stays detached and gets
    // default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same tree as attaching
    // in the inflater. It does require parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_google_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleSubBinding bind(@NonNull View rootView) {
    int id;
    // A single labeled block replaces seventeen separate throws: each null result breaks out with
    // id set to the id just searched, and the code after the block reports it. For example, if
    // checkMonth through switchTry are found but tvCancel is not, the exception names tvCancel and
    // the ten lookups after it never run.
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

      // Lookups do not depend on one another, so their order only decides which id is reported
      // when several are missing: the earliest in this sequence wins.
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

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMoneyMonthly;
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

      id = R.id.tvRestore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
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

      // Arguments follow the constructor's parameter order exactly. rootView is cast here, which
      // throws ClassCastException if the tree's root is not a LinearLayout.
      return new ActivityGoogleSubBinding((LinearLayout) rootView, checkMonth, checkYear, indicator,
          llCheckMonth, llCheckYear, switchTry, tvCancel, tvMoneyMonthly, tvMoneyMonthlyDC,
          tvMoneyYearly, tvMoneyYearlyDC, tvMoneyYearlyThen, tvPricy1, tvPricy2, tvRestore,
          tvStartTry, viewpager);
    }
    // getResourceName gives the full package:type/entry name for the message and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
