/*
 * Wraps the layout R.layout.pager_remind_on_layout, whose root is a RelativeLayout, and holds
 * final typed references to fourteen of its descendant views. Both inflate overloads inflate the
 * layout and hand its root to bind; callers can also call bind on a view they inflated themselves.
 * bind looks up each required child by id in a fixed order and throws on the first one that is
 * absent. A constructed instance therefore has every field set, and the references never change
 * afterwards.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.timeSelector.widget.TimePicker;

/**
 * Implements ViewBinding so that code handling any binding can reach the root view through
 * getRoot.
 */
public final class PagerRemindOnLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbFirst;

  @NonNull
  public final CheckBox cbFive;

  @NonNull
  public final CheckBox cbFour;

  @NonNull
  public final CheckBox cbSecond;

  @NonNull
  public final CheckBox cbSenven;

  @NonNull
  public final CheckBox cbSix;

  @NonNull
  public final CheckBox cbThird;

  @NonNull
  public final LinearLayout llDayOfWeek;

  @NonNull
  public final View offView;

  @NonNull
  public final TimePicker remindTimepicker;

  @NonNull
  public final ImageView right;

  @NonNull
  public final RelativeLayout rlRemindname;

  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final TextView tvRingName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PagerRemindOnLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbFirst,
      @NonNull CheckBox cbFive, @NonNull CheckBox cbFour, @NonNull CheckBox cbSecond,
      @NonNull CheckBox cbSenven, @NonNull CheckBox cbSix, @NonNull CheckBox cbThird,
      @NonNull LinearLayout llDayOfWeek, @NonNull View offView, @NonNull TimePicker remindTimepicker,
      @NonNull ImageView right, @NonNull RelativeLayout rlRemindname, @NonNull LinearLayout rootview,
      @NonNull TextView tvRingName) {
    this.rootView = rootView;
    this.cbFirst = cbFirst;
    this.cbFive = cbFive;
    this.cbFour = cbFour;
    this.cbSecond = cbSecond;
    this.cbSenven = cbSenven;
    this.cbSix = cbSix;
    this.cbThird = cbThird;
    this.llDayOfWeek = llDayOfWeek;
    this.offView = offView;
    this.remindTimepicker = remindTimepicker;
    this.right = right;
    this.rlRemindname = rlRemindname;
    this.rootview = rootview;
    this.tvRingName = tvRingName;
  }

  /**
   * Returns the same RelativeLayout that bind received. The covariant return type spares callers a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static PagerRemindOnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static PagerRemindOnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the inflated root. With attach set to true, LayoutInflater
    // would return the parent instead, and bind could not use that.
    View root = inflater.inflate(R.layout.pager_remind_on_layout, parent, false);
    // Attaching here, after inflation, keeps root as the value that is bound below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a RelativeLayout with every listed id among its descendants.
   * Otherwise the cast throws ClassCastException or the lookup throws NullPointerException.
   */
  @NonNull
  public static PagerRemindOnLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each lookup stores its id before searching, so after a break, id names the first missing
    // view in this order. For example, if cb_five and right are both absent, the message names
    // cb_five.
    missingId: {
      id = R.id.cb_first;
      CheckBox cbFirst = ViewBindings.findChildViewById(rootView, id);
      if (cbFirst == null) {
        break missingId;
      }

      id = R.id.cb_five;
      CheckBox cbFive = ViewBindings.findChildViewById(rootView, id);
      if (cbFive == null) {
        break missingId;
      }

      id = R.id.cb_four;
      CheckBox cbFour = ViewBindings.findChildViewById(rootView, id);
      if (cbFour == null) {
        break missingId;
      }

      id = R.id.cb_second;
      CheckBox cbSecond = ViewBindings.findChildViewById(rootView, id);
      if (cbSecond == null) {
        break missingId;
      }

      id = R.id.cb_senven;
      CheckBox cbSenven = ViewBindings.findChildViewById(rootView, id);
      if (cbSenven == null) {
        break missingId;
      }

      id = R.id.cb_six;
      CheckBox cbSix = ViewBindings.findChildViewById(rootView, id);
      if (cbSix == null) {
        break missingId;
      }

      id = R.id.cb_third;
      CheckBox cbThird = ViewBindings.findChildViewById(rootView, id);
      if (cbThird == null) {
        break missingId;
      }

      id = R.id.ll_day_of_week;
      LinearLayout llDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (llDayOfWeek == null) {
        break missingId;
      }

      id = R.id.offView;
      View offView = ViewBindings.findChildViewById(rootView, id);
      if (offView == null) {
        break missingId;
      }

      id = R.id.remind_timepicker;
      TimePicker remindTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (remindTimepicker == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.rl_remindname;
      RelativeLayout rlRemindname = ViewBindings.findChildViewById(rootView, id);
      if (rlRemindname == null) {
        break missingId;
      }

      // This id belongs to a LinearLayout inside the root, not to the root itself, so it is looked
      // up like the other children.
      id = R.id.rootview;
      LinearLayout rootview = ViewBindings.findChildViewById(rootView, id);
      if (rootview == null) {
        break missingId;
      }

      id = R.id.tv_ring_name;
      TextView tvRingName = ViewBindings.findChildViewById(rootView, id);
      if (tvRingName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new PagerRemindOnLayoutBinding((RelativeLayout) rootView, cbFirst, cbFive, cbFour,
          cbSecond, cbSenven, cbSix, cbThird, llDayOfWeek, offView, remindTimepicker, right,
          rlRemindname, rootview, tvRingName);
    }
    // getResourceName gives the full name in package:type/entry form, such as
    // com.brararen.idream:id/cb_first, which matches the id to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
