/*
 * Binds the item_natural_view layout: a LinearLayout root plus five children, one of them a
 * CBProgressBar. bind resolves circle_progress, icon_new, sound_bac, sound_icon and sound_name in
 * that order and stops at the first ID with no matching view. Both inflate overloads end in bind,
 * so a binding exists only for a complete tree.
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
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;

public final class ItemNaturalViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CBProgressBar circleProgress;

  @NonNull
  public final ImageView iconNew;

  @NonNull
  public final ImageView soundBac;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final TextView soundName;

  private ItemNaturalViewBinding(@NonNull LinearLayout rootView,
      @NonNull CBProgressBar circleProgress, @NonNull ImageView iconNew,
      @NonNull ImageView soundBac, @NonNull ImageView soundIcon, @NonNull TextView soundName) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.iconNew = iconNew;
    this.soundBac = soundBac;
    this.soundIcon = soundIcon;
    this.soundName = soundName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNaturalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNaturalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; the flag is honoured afterwards by addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_natural_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNaturalViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step skips the constructor and falls through to the throw, with id set to
    // the failing lookup.
    missingId: {
      id = R.id.circle_progress;
      CBProgressBar circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.icon_new;
      ImageView iconNew = ViewBindings.findChildViewById(rootView, id);
      if (iconNew == null) {
        break missingId;
      }

      id = R.id.sound_bac;
      ImageView soundBac = ViewBindings.findChildViewById(rootView, id);
      if (soundBac == null) {
        break missingId;
      }

      id = R.id.sound_icon;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) {
        break missingId;
      }

      id = R.id.sound_name;
      TextView soundName = ViewBindings.findChildViewById(rootView, id);
      if (soundName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ItemNaturalViewBinding((LinearLayout) rootView, circleProgress, iconNew, soundBac,
          soundIcon, soundName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
