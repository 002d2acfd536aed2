/*
 * Fills UserRingPager's four view fields, for the add image, search box, song list and empty-list
 * text, by resource id when constructed. Each lookup is required and type-checked, so a missing or
 * mismatched view fails straight away. unbind nulls all four fields and the target, and
 * UserRingPager calls it from onDestroyView. After that, the fragment's posted list update returns
 * early because indexListView is null.
 */
package com.brararen.idream.ui.clock.fragment.alarmring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class UserRingPager_ViewBinding implements Unbinder {
  private UserRingPager target;

  @UiThread
  public UserRingPager_ViewBinding(UserRingPager target, View source) {
    this.target = target;

    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", EditText.class);
    target.indexListView = Utils.findRequiredViewAsType(source, R.id.indexListView, "field 'indexListView'", ListView.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRingPager target = this.target;
    // Only one unbind is allowed; a repeat throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
    target.searchview = null;
    target.indexListView = null;
    target.tvMusic = null;
  }
}
