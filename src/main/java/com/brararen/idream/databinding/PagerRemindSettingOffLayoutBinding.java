package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

/**
 * Once bind has run, rootView and rootview refer to the same LinearLayout object.
 */
public final class PagerRemindSettingOffLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView alarmGrid;

  @NonNull
  public final LinearLayout llNonet;

  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTittleName;

  private PagerRemindSettingOffLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GridView alarmGrid, @NonNull LinearLayout llNonet, @NonNull LinearLayout rootview,
      @NonNull TextView tvMore, @NonNull TextView tvTittleName) {
    this.rootView = rootView;
    this.alarmGrid = alarmGrid;
    this.llNonet = llNonet;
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
  public static PagerRemindSettingOffLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerRemindSettingOffLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. Attaching happens
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pager_remind_setting_off_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; otherwise the two casts below throw ClassCastException.
   */
  @NonNull
  public static PagerRemindSettingOffLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.alarm_grid;
      GridView alarmGrid = ViewBindings.findChildViewById(rootView, id);
      if (alarmGrid == null) {
        break missingId;
      }

      id = R.id.ll_nonet;
      LinearLayout llNonet = ViewBindings.findChildViewById(rootView, id);
      if (llNonet == null) {
        break missingId;
      }

      // The root itself carries the rootview id, and the child search does not examine the root.
      // So it is cast directly and can never cause the missing-view error.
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

      // Passes the root twice: once as the private root and once as the public rootview field.
      return new PagerRemindSettingOffLayoutBinding((LinearLayout) rootView, alarmGrid, llNonet,
          rootview, tvMore, tvTittleName);
    }
    // id still holds the id of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
