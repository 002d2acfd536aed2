/*
 * Binds a ToolsAdapter row holder's logo image and name text to views looked up by id, and nulls
 * both again on unbind. Each lookup throws if the id is absent or the view is of another type.
 */
package com.brararen.idream.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ToolsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ToolsAdapter.ViewHolder target;

  /**
   * ButterKnife.bind(this, view) in ToolsAdapter.ViewHolder reaches this constructor for each
   * newly inflated row.
   */
  @UiThread
  public ToolsAdapter$ViewHolder_ViewBinding(ToolsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsAdapter.ViewHolder target = this.target;
    // A second unbind throws here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.tvName = null;
  }
}
