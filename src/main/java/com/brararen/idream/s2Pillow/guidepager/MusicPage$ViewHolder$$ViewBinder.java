/*
 * Fills the three view fields of a MusicPage view holder. It looks up each id under the source
 * view, casts the view to its widget type, and returns an unbinder that nulls those same fields.
 */
package com.brararen.idream.s2Pillow.guidepager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class MusicPage$ViewHolder$$ViewBinder<T extends MusicPage.ViewHolder> {
  public Unbinder bind(T target, View source) {
    // The unbinder is created before any lookup and keeps the target, so the fields it later
    // clears are the ones assigned below.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.img_music_state, "field 'imgMusicState'");
    target.imgMusicState = Utils.castView(view, R.id.img_music_state, "field 'imgMusicState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_pillow_2, "field 'imgPillow2'");
    target.imgPillow2 = Utils.castView(view, R.id.img_pillow_2, "field 'imgPillow2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_music_play, "field 'rlMusicPlay'");
    target.rlMusicPlay = Utils.castView(view, R.id.rl_music_play, "field 'rlMusicPlay'", RelativeLayout.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MusicPage.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind fails here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgMusicState = null;
      target.imgPillow2 = null;
      target.rlMusicPlay = null;
    }
  }
}
