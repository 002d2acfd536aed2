/*
 * Gives typed access to the vote_view layout, whose RelativeLayout root holds an image, two text
 * views and two plain views. inflate loads the layout and passes its root to bind, and bind can
 * also be called on a root that is already inflated. bind resolves the five children in a fixed
 * order and stops at the first one that is absent, so every returned instance has all five fields
 * set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class VoteViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVoted;

  @NonNull
  public final TextView tvTickets;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vVote;

  @NonNull
  public final View vVoted;

  private VoteViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivVoted,
      @NonNull TextView tvTickets, @NonNull TextView tvTitle, @NonNull View vVote,
      @NonNull View vVoted) {
    this.rootView = rootView;
    this.ivVoted = ivVoted;
    this.tvTickets = tvTickets;
    this.tvTitle = tvTitle;
    this.vVote = vVote;
    this.vVoted = vVoted;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not built against any
    // container, and the caller adds the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_voted;
      // findChildViewById returns the type of the variable it is assigned to. A view with this id
      // but of another class therefore fails with a ClassCastException rather than a null.
      ImageView ivVoted = ViewBindings.findChildViewById(rootView, id);
      if (ivVoted == null) {
        break missingId;
      }

      id = R.id.tv_tickets;
      TextView tvTickets = ViewBindings.findChildViewById(rootView, id);
      if (tvTickets == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_vote;
      View vVote = ViewBindings.findChildViewById(rootView, id);
      if (vVote == null) {
        break missingId;
      }

      id = R.id.v_voted;
      View vVoted = ViewBindings.findChildViewById(rootView, id);
      if (vVoted == null) {
        break missingId;
      }

      return new VoteViewBinding((RelativeLayout) rootView, ivVoted, tvTickets, tvTitle, vVote,
          vVoted);
    }
    // For example, if tv_title is absent, id still holds R.id.tv_title and the message ends with
    // its full resource name in the form package:id/tv_title. An id unknown to the resources would
    // throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
