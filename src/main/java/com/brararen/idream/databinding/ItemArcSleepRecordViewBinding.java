/*
 * Binds the item_arc_sleep_record_view layout, a LinearLayout root with an ArchiversDateItem
 * header, a ProgressBar, a ScoreCircleProgressBar and five text views. inflate produces the tree,
 * and bind, which needs all eight children, looks each up by ID and returns them with the root as
 * one immutable instance. Any absent child stops binding with an exception naming it.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.analysisView.ScoreCircleProgressBar;
import com.brararen.idream.ui.widget.health.ArchiversDateItem;

public final class ItemArcSleepRecordViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArchiversDateItem headDate;

  @NonNull
  public final ProgressBar pbDuration;

  @NonNull
  public final ScoreCircleProgressBar scoreView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  private ItemArcSleepRecordViewBinding(@NonNull LinearLayout rootView,
      @NonNull ArchiversDateItem headDate, @NonNull ProgressBar pbDuration,
      @NonNull ScoreCircleProgressBar scoreView, @NonNull TextView tvDuration,
      @NonNull TextView tvEnd, @NonNull TextView tvScore, @NonNull TextView tvStart,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.headDate = headDate;
    this.pbDuration = pbDuration;
    this.scoreView = scoreView;
    this.tvDuration = tvDuration;
    this.tvEnd = tvEnd;
    this.tvScore = tvScore;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArcSleepRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent layout params; the caller must
    // place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArcSleepRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater so the layout root, not the parent, reaches
    // bind; attachment is done below instead.
    View root = inflater.inflate(R.layout.item_arc_sleep_record_view, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArcSleepRecordViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Eight lookups run in field order with id set before each, so only the first missing view is
    // reported. For example, a layout lacking tv_end and tv_title yields a message ending in
    // id/tv_end, because the break after tv_end skips tv_score, tv_start and tv_title.
    missingId: {
      id = R.id.headDate;
      ArchiversDateItem headDate = ViewBindings.findChildViewById(rootView, id);
      if (headDate == null) {
        break missingId;
      }

      id = R.id.pb_duration;
      ProgressBar pbDuration = ViewBindings.findChildViewById(rootView, id);
      if (pbDuration == null) {
        break missingId;
      }

      id = R.id.score_view;
      ScoreCircleProgressBar scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached with all eight views found; the root must be a LinearLayout for this cast to
      // succeed.
      return new ItemArcSleepRecordViewBinding((LinearLayout) rootView, headDate, pbDuration,
          scoreView, tvDuration, tvEnd, tvScore, tvStart, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
