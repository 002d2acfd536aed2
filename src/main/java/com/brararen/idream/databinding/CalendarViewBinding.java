/*
 * Binds the calendar_view layout, a RelativeLayout root with six required children: one nested
 * RelativeLayout, three ImageViews, a TextView and a RecyclerView. The inflate overloads build the
 * tree and delegate to bind, which resolves the children in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. All references are set once in the
 * private constructor and never change.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class CalendarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested RelativeLayout found by ID, separate from the root even though both have the same
   * type.
   */
  @NonNull
  public final RelativeLayout calendarBar;

  @NonNull
  public final ImageView calendarBarIvNext;

  @NonNull
  public final ImageView calendarBarIvPreviours;

  @NonNull
  public final TextView calendarBarTvDate;

  @NonNull
  public final ImageView imgRiskSetting;

  /**
   * Held as a RecyclerView, so the view under R.id.viewpager_date must be a RecyclerView or its
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView viewpagerDate;

  /**
   * Only bind calls this, after all six children have passed their null checks.
   */
  private CalendarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout calendarBar, @NonNull ImageView calendarBarIvNext,
      @NonNull ImageView calendarBarIvPreviours, @NonNull TextView calendarBarTvDate,
      @NonNull ImageView imgRiskSetting, @NonNull RecyclerView viewpagerDate) {
    this.rootView = rootView;
    this.calendarBar = calendarBar;
    this.calendarBarIvNext = calendarBarIvNext;
    this.calendarBarIvPreviours = calendarBarIvPreviours;
    this.calendarBarTvDate = calendarBarTvDate;
    this.imgRiskSetting = imgRiskSetting;
    this.viewpagerDate = viewpagerDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the inflated root layout params here; attaching follows below when
    // asked for.
    View root = inflater.inflate(R.layout.calendar_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so with both calendar_bar_tv_date and viewpager_date missing the
   * exception names calendar_bar_tv_date.
   */
  @NonNull
  public static CalendarViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.calendar_bar;
      // Only descendants of the root are searched, so this finds the nested bar and never the root
      // RelativeLayout itself.
      RelativeLayout calendarBar = ViewBindings.findChildViewById(rootView, id);
      if (calendarBar == null) {
        break missingId;
      }

      id = R.id.calendar_bar_iv_next;
      ImageView calendarBarIvNext = ViewBindings.findChildViewById(rootView, id);
      if (calendarBarIvNext == null) {
        break missingId;
      }

      id = R.id.calendar_bar_iv_previours;
      ImageView calendarBarIvPreviours = ViewBindings.findChildViewById(rootView, id);
      if (calendarBarIvPreviours == null) {
        break missingId;
      }

      id = R.id.calendar_bar_tv_date;
      TextView calendarBarTvDate = ViewBindings.findChildViewById(rootView, id);
      if (calendarBarTvDate == null) {
        break missingId;
      }

      id = R.id.img_risk_setting;
      ImageView imgRiskSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgRiskSetting == null) {
        break missingId;
      }

      id = R.id.viewpager_date;
      // The type is fixed by the assignment: a view of another class under this ID throws
      // ClassCastException here instead of the missing-view exception.
      RecyclerView viewpagerDate = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerDate == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed; a non-RelativeLayout root then fails
      // with ClassCastException.
      return new CalendarViewBinding((RelativeLayout) rootView, calendarBar, calendarBarIvNext,
          calendarBarIvPreviours, calendarBarTvDate, imgRiskSetting, viewpagerDate);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
