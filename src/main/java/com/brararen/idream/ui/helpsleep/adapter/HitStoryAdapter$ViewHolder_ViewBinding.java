/*
 * Connects a HitStoryAdapter.ViewHolder to its row layout: the constructor finds five required
 * views by id and stores them in the holder, and unbind nulls them. unbind works only once, since
 * it throws after the stored holder has been cleared.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class HitStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HitStoryAdapter.ViewHolder holder;

  @UiThread
  public HitStoryAdapter$ViewHolder_ViewBinding(HitStoryAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type.
    holder.ivHitstoryPic = Utils.findRequiredViewAsType(view, R.id.iv_hitstory_pic, "field 'ivHitstoryPic'", ImageView.class);
    holder.tvHitstoryNumber = Utils.findRequiredViewAsType(view, R.id.tv_hitstory_number, "field 'tvHitstoryNumber'", TextView.class);
    holder.tvHitstoryAuthor = Utils.findRequiredViewAsType(view, R.id.tv_hitstory_author, "field 'tvHitstoryAuthor'", TextView.class);
    holder.tvHitstoryXmly = Utils.findRequiredViewAsType(view, R.id.tv_hitstory_xmly, "field 'tvHitstoryXmly'", TextView.class);
    holder.hitStoryName = Utils.findRequiredViewAsType(view, R.id.hit_story_name, "field 'hitStoryName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HitStoryAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first makes a repeated unbind throw.
    this.holder = null;

    holder.ivHitstoryPic = null;
    holder.tvHitstoryNumber = null;
    holder.tvHitstoryAuthor = null;
    holder.tvHitstoryXmly = null;
    holder.hitStoryName = null;
  }
}
