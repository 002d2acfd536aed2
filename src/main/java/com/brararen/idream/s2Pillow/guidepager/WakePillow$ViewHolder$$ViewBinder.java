package com.brararen.idream.s2Pillow.guidepager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

/**
 * findRequiredView throws if the source has no view with the id, so binding fails fast on a
 * missing id. castView fails if the view has the wrong type.
 */
public class WakePillow$ViewHolder$$ViewBinder<T extends WakePillow.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_connect_backround, "field 'imgConnectBackround'");
    target.imgConnectBackround = finder.castView(view, R.id.img_connect_backround, "field 'imgConnectBackround'");
    view = finder.findRequiredView(source, R.id.img_connecting, "field 'imgConnecting'");
    target.imgConnecting = finder.castView(view, R.id.img_connecting, "field 'imgConnecting'");
    view = finder.findRequiredView(source, R.id.img_pillow, "field 'imgPillow'");
    target.imgPillow = finder.castView(view, R.id.img_pillow, "field 'imgPillow'");
    view = finder.findRequiredView(source, R.id.img_light, "field 'imgLight'");
    target.imgLight = finder.castView(view, R.id.img_light, "field 'imgLight'");
    view = finder.findRequiredView(source, R.id.rl_music_play, "field 'rlMusicPlay'");
    target.rlMusicPlay = finder.castView(view, R.id.rl_music_play, "field 'rlMusicPlay'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WakePillow.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding is one-shot. A second call throws because the target is nulled after the first.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields drops the holder's references to the views.
     */
    protected void unbind(T target) {
      target.imgConnectBackround = null;
      target.imgConnecting = null;
      target.imgPillow = null;
      target.imgLight = null;
      target.rlMusicPlay = null;
    }
  }
}
