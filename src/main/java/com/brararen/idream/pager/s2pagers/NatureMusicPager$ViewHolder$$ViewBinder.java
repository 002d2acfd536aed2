/*
 * Connects a NatureMusicPager.ViewHolder to its layout: bind finds the volume arc and the music
 * pager by id, casts them into the holder's fields, and returns an unbinder that later nulls those
 * same fields.
 */
package com.brararen.idream.pager.s2pagers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.view.SeekArcOld;
import com.brararen.idream.view.natureviewpager.NurtureMusicFlowViewPager;

public class NatureMusicPager$ViewHolder$$ViewBinder<T extends NatureMusicPager.ViewHolder> {
  /**
   * Both views are required, so a missing id or wrong view type makes Utils throw rather than
   * leave a field null.
   */
  public Unbinder bind(T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.seek_volume, "field 'seekVolume'");
    target.seekVolume = Utils.castView(view, R.id.seek_volume, "field 'seekVolume'", SeekArcOld.class);
    view = Utils.findRequiredView(source, R.id.nature_music_bg, "field 'natureMusicBg'");
    target.natureMusicBg = Utils.castView(view, R.id.nature_music_bg, "field 'natureMusicBg'", NurtureMusicFlowViewPager.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NatureMusicPager.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: the target is then cleared, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.seekVolume = null;
      target.natureMusicBg = null;
    }
  }
}
