/*
 * Binds the single image view of a locally stored photo card's view holder when that holder is
 * built, and clears it again on unbind. Calling unbind a second time throws, because the first
 * call sets the stored target to null.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class PersonalHomePageLocalPhotoCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalHomePageLocalPhotoCardAdapter.ViewHolder target;

  @UiThread
  public PersonalHomePageLocalPhotoCardAdapter$ViewHolder_ViewBinding(
      PersonalHomePageLocalPhotoCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the layout has no view with this id, so a renamed id
    // fails as soon as the holder is created.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePageLocalPhotoCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
  }
}
