/*
 * ButterKnife binding for RankView.ViewHolder: the constructor looks up the five star ImageViews
 * in the source view and assigns them to the holder's fields, and unbind clears them again.
 */
package com.brararen.idream.ui.widget.rankView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class RankView$ViewHolder_ViewBinding implements Unbinder {
  private RankView.ViewHolder target;

  @UiThread
  public RankView$ViewHolder_ViewBinding(RankView.ViewHolder target, View source) {
    this.target = target;

    target.imgStarOne = Utils.findRequiredViewAsType(source, R.id.img_star_one, "field 'imgStarOne'", ImageView.class);
    target.imgStarTwo = Utils.findRequiredViewAsType(source, R.id.img_star_two, "field 'imgStarTwo'", ImageView.class);
    target.imgStarThree = Utils.findRequiredViewAsType(source, R.id.img_star_three, "field 'imgStarThree'", ImageView.class);
    target.imgStarFour = Utils.findRequiredViewAsType(source, R.id.img_star_four, "field 'imgStarFour'", ImageView.class);
    target.imgStarFive = Utils.findRequiredViewAsType(source, R.id.img_star_five, "field 'imgStarFive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call. Nulling the fields
    // drops the holder's references to the views.
    RankView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStarOne = null;
    target.imgStarTwo = null;
    target.imgStarThree = null;
    target.imgStarFour = null;
    target.imgStarFive = null;
  }
}
