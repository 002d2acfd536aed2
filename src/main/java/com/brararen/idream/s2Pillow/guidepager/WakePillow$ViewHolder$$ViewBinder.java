/*
 * Looks up the five required child views of a WakePillow.ViewHolder by resource id, casts each to
 * its widget type and stores it in the holder's fields. bind makes the unbinder before any lookup
 * and returns it once every field is set. InnerUnbinder keeps the target until unbind nulls those
 * fields and then the target.
 */
package com.brararen.idream.s2Pillow.guidepager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class WakePillow$ViewHolder$$ViewBinder<T extends WakePillow.ViewHolder> {
  public Unbinder bind(T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Butter Knife's findRequiredView throws when the id is absent under source, and castView
    // throws when the view is of another type; the quoted field name only labels those errors.
    view = Utils.findRequiredView(source, R.id.img_connect_backround, "field 'imgConnectBackround'");
    target.imgConnectBackround = Utils.castView(view, R.id.img_connect_backround, "field 'imgConnectBackround'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_connecting, "field 'imgConnecting'");
    target.imgConnecting = Utils.castView(view, R.id.img_connecting, "field 'imgConnecting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_pillow, "field 'imgPillow'");
    target.imgPillow = Utils.castView(view, R.id.img_pillow, "field 'imgPillow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_light, "field 'imgLight'");
    target.imgLight = Utils.castView(view, R.id.img_light, "field 'imgLight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_music_play, "field 'rlMusicPlay'");
    target.rlMusicPlay = Utils.castView(view, R.id.rl_music_play, "field 'rlMusicPlay'", RelativeLayout.class);
    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WakePillow.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled after the first call, so a second call throws and each unbinder clears the
     * holder only once.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgConnectBackround = null;
      target.imgConnecting = null;
      target.imgPillow = null;
      target.imgLight = null;
      target.rlMusicPlay = null;
    }
  }
}
