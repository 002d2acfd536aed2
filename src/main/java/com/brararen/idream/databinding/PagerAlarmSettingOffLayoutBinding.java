/*
 * Binds the pager_alarm_setting_off_layout layout to a GridView, an ImageView, a LinearLayout and
 * two text views. inflate creates and optionally attaches the tree, and bind checks each required
 * child in order, throwing on the first one absent. The LinearLayout root appears twice: as the
 * private rootView returned by getRoot and as the public rootview field.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class PagerAlarmSettingOffLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView alarmGrid;

  @NonNull
  public final ImageView imgPillow;

  @NonNull
  public final LinearLayout llStarRing;

  /**
   * Holds the same object that getRoot returns; the two names differ only in the case of the V.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTittleName;

  private PagerAlarmSettingOffLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GridView alarmGrid, @NonNull ImageView imgPillow, @NonNull LinearLayout llStarRing,
      @NonNull LinearLayout rootview, @NonNull TextView tvMore, @NonNull TextView tvTittleName) {
    this.rootView = rootView;
    this.alarmGrid = alarmGrid;
    this.imgPillow = imgPillow;
    this.llStarRing = llStarRing;
    this.rootview = rootview;
    this.tvMore = tvMore;
    this.tvTittleName = tvTittleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerAlarmSettingOffLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerAlarmSettingOffLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so parent only supplies layout params and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_alarm_setting_off_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerAlarmSettingOffLayoutBinding bind(@NonNull View rootView) {
    // id holds the id of the first required view that is missing
    int id;
    // Lookups go alarm_grid, img_pillow, ll_star_ring, tv_more, tv_tittle_name, with id set before
    // each, so the exception names the earliest missing one. For example, if img_pillow and
    // tv_more are both absent, img_pillow is reported.
    missingId: {
      id = R.id.alarm_grid;
      GridView alarmGrid = ViewBindings.findChildViewById(rootView, id);
      if (alarmGrid == null) {
        break missingId;
      }

      id = R.id.img_pillow;
      ImageView imgPillow = ViewBindings.findChildViewById(rootView, id);
      if (imgPillow == null) {
        break missingId;
      }

      id = R.id.ll_star_ring;
      LinearLayout llStarRing = ViewBindings.findChildViewById(rootView, id);
      if (llStarRing == null) {
        break missingId;
      }

      // The root doubles as rootview. This cast throws ClassCastException when the root is not a
      // LinearLayout, but only after the first three lookups pass.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_tittle_name;
      TextView tvTittleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTittleName == null) {
        break missingId;
      }

      return new PagerAlarmSettingOffLayoutBinding((LinearLayout) rootView, alarmGrid, imgPillow,
          llStarRing, rootview, tvMore, tvTittleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
