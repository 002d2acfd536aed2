/*
 * Binds the song-name text and the ivAdapterDuigou image of one ring row into a ViewHolder, and
 * clears both fields again on unbind. bind looks each id up under the row view and casts it to the
 * field's widget type, so a missing or mistyped view fails at bind time rather than later.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class S2PillowRingActivity$ViewHolder$$ViewBinder<T extends S2PillowRingActivity.ViewHolder> {
  public Unbinder bind(T target, View source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_adapter_songname, "field 'tvAdapterSongname'");
    target.tvAdapterSongname = Utils.castView(view, R.id.tv_adapter_songname, "field 'tvAdapterSongname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_adapter_duigou, "field 'ivAdapterDuigou'");
    target.ivAdapterDuigou = Utils.castView(view, R.id.iv_adapter_duigou, "field 'ivAdapterDuigou'", ImageView.class);
    return unbinder;
  }

  /**
   * Creates the unbinder for the view bindings. Override this method to change the Unbinder for a
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends S2PillowRingActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first call nulls target, so any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the two holder fields are nulled, because no listeners were set on these views.
     */
    protected void unbind(T target) {
      target.tvAdapterSongname = null;
      target.ivAdapterDuigou = null;
    }
  }
}
