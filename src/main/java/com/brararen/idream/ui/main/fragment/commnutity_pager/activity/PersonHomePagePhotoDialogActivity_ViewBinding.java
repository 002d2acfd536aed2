/*
 * Binds the photo dialog activity's recycler view and root layout from the source view into its
 * fields. Through ButterKnife's required lookups, binding fails if either view is missing or has
 * the wrong type. unbind clears both fields.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.personal_homepage.SpeedRecyclerView;

public class PersonHomePagePhotoDialogActivity_ViewBinding implements Unbinder {
  private PersonHomePagePhotoDialogActivity target;

  @UiThread
  public PersonHomePagePhotoDialogActivity_ViewBinding(PersonHomePagePhotoDialogActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SpeedRecyclerView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonHomePagePhotoDialogActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRlRoot = null;
  }
}
