/*
 * Binds the single image view of a path-based photo card's view holder from the inflated item and
 * clears it on unbind. The target is set to null before the field is cleared, so a repeat unbind
 * throws instead of quietly doing nothing.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class PersonalHomePagePhotoCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalHomePagePhotoCardAdapter.ViewHolder target;

  @UiThread
  public PersonalHomePagePhotoCardAdapter$ViewHolder_ViewBinding(
      PersonalHomePagePhotoCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the inflated layout lacks this id, an exception is thrown here and names the field.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomePagePhotoCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
  }
}
