/*
 * Binds the head_story_list layout: a LinearLayout root holding two RecyclerViews and two
 * TextViews. Callers either inflate, which builds the view tree and passes its root to bind, or
 * call bind directly on a tree they already have. bind looks up four children in a fixed order and
 * stops at the first one that is absent, so a binding never exists with a null field.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class HeadStoryListBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, so the typed fields and the root always come from the same
   * tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAnchor;

  @NonNull
  public final RecyclerView rvStoryReco;

  @NonNull
  public final TextView tvAnchor;

  @NonNull
  public final TextView tvRank;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has checked
   * for null.
   */
  private HeadStoryListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAnchor,
      @NonNull RecyclerView rvStoryReco, @NonNull TextView tvAnchor, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.rvAnchor = rvAnchor;
    this.rvStoryReco = rvStoryReco;
    this.tvAnchor = tvAnchor;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching; the returned root must still be added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent, so bind below searches the
    // right tree.
    View root = inflater.inflate(R.layout.head_story_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadStoryListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rv_anchor, rv_storyReco, tv_anchor, tv_rank, and id is updated
    // before each one. If only rv_storyReco is absent, the break leaves id equal to
    // R.id.rv_storyReco, and that id is reported.
    missingId: {
      id = R.id.rv_anchor;
      RecyclerView rvAnchor = ViewBindings.findChildViewById(rootView, id);
      if (rvAnchor == null) {
        break missingId;
      }

      id = R.id.rv_storyReco;
      RecyclerView rvStoryReco = ViewBindings.findChildViewById(rootView, id);
      if (rvStoryReco == null) {
        break missingId;
      }

      id = R.id.tv_anchor;
      TextView tvAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchor == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      return new HeadStoryListBinding((LinearLayout) rootView, rvAnchor, rvStoryReco, tvAnchor,
          tvRank);
    }
    // Reports the missing view by its full resource name and throws rather than returning a partly
    // bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
