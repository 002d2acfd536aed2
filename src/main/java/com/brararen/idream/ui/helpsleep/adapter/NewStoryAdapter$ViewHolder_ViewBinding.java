/*
 * Fills and later clears the five view fields of NewStoryAdapter.ViewHolder for one story row. The
 * constructor looks each id up in the row view and casts it, and unbind nulls the fields. Because
 * unbind drops the target first, a second call throws.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brararen.idream.R;

public class NewStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewStoryAdapter.ViewHolder target;

  @UiThread
  public NewStoryAdapter$ViewHolder_ViewBinding(NewStoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws when the holder is created, and the quoted field
    // name appears in the message.
    target.ivNewstoryPic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_newstory_pic, "field 'ivNewstoryPic'", ImageView.class);
    target.tvNewstoryNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_newstory_number, "field 'tvNewstoryNumber'", TextView.class);
    target.tvNewstoryAuthor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_newstory_author, "field 'tvNewstoryAuthor'", TextView.class);
    target.tvNewstoryXmly = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_newstory_xmly, "field 'tvNewstoryXmly'", TextView.class);
    target.newStoryName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.new_story_name, "field 'newStoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes any later unbind fail fast.
    this.target = null;

    target.ivNewstoryPic = null;
    target.tvNewstoryNumber = null;
    target.tvNewstoryAuthor = null;
    target.tvNewstoryXmly = null;
    target.newStoryName = null;
  }
}
