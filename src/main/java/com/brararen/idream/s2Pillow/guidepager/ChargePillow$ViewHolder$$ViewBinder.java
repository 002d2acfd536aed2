/*
 * Binds five views of the charging guide layout into the fields of ChargePillow.ViewHolder and
 * returns an Unbinder that can later clear them. bind looks up each id under the source view,
 * checks its type and stores it in the holder. The InnerUnbinder keeps the holder until unbind
 * nulls all five fields.
 */
package com.brararen.idream.s2Pillow.guidepager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ChargePillow$ViewHolder$$ViewBinder<T extends ChargePillow.ViewHolder> {
  public Unbinder bind(T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup must find its id under source, and the cast checks that the view is an ImageView
    // or RelativeLayout; the quoted text names the field in any error.
    view = Utils.findRequiredView(source, R.id.img_line, "field 'imgLine'");
    target.imgLine = Utils.castView(view, R.id.img_line, "field 'imgLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_mation, "field 'imgMation'");
    target.imgMation = Utils.castView(view, R.id.img_mation, "field 'imgMation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_light, "field 'imgLight'");
    target.imgLight = Utils.castView(view, R.id.img_light, "field 'imgLight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mation, "field 'rlMation'");
    target.rlMation = Utils.castView(view, R.id.rl_mation, "field 'rlMation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_music_play, "field 'rlMusicPlay'");
    target.rlMusicPlay = Utils.castView(view, R.id.rl_music_play, "field 'rlMusicPlay'", RelativeLayout.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChargePillow.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once: the first call nulls target at the end, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null the same five fields that bind sets.
     */
    protected void unbind(T target) {
      target.imgLine = null;
      target.imgMation = null;
      target.imgLight = null;
      target.rlMation = null;
      target.rlMusicPlay = null;
    }
  }
}
