/*
 * Binds the background image, song name text and check mark image of one list row into a
 * NatureSoundsListActivity.ViewHolder, looking each up by id in the row view. The returned
 * unbinder nulls those three fields once, and a second unbind throws because the target reference
 * is cleared.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class NatureSoundsListActivity$ViewHolder$$ViewBinder<T extends NatureSoundsListActivity.ViewHolder> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // All three lookups are required, so a row layout missing any of these ids stops binding with
    // an error that names the field.
    view = Utils.findRequiredView(source, R.id.img_backroud, "field 'imgBackroud'");
    target.imgBackroud = Utils.castView(view, R.id.img_backroud, "field 'imgBackroud'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_adapter_songname, "field 'tvAdapterSongname'");
    target.tvAdapterSongname = Utils.castView(view, R.id.tv_adapter_songname, "field 'tvAdapterSongname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_adapter_duigou, "field 'ivAdapterDuigou'");
    target.ivAdapterDuigou = Utils.castView(view, R.id.iv_adapter_duigou, "field 'ivAdapterDuigou'", ImageView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NatureSoundsListActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so repeated unbinding fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only fields are cleared, since no listeners are attached to row views.
     */
    protected void unbind(T target) {
      target.imgBackroud = null;
      target.tvAdapterSongname = null;
      target.ivAdapterDuigou = null;
    }
  }
}
