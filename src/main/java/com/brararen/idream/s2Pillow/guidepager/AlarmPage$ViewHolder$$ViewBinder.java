/*
 * Binds three views of the alarm guide layout into the fields of AlarmPage.ViewHolder and returns
 * an Unbinder that can later clear them. bind looks up each id under the source view, checks its
 * type and stores it in the holder. The InnerUnbinder keeps the holder until unbind nulls those
 * same three fields.
 */
package com.brararen.idream.s2Pillow.guidepager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AlarmPage$ViewHolder$$ViewBinder<T extends AlarmPage.ViewHolder> {
  public Unbinder bind(T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup must find its id under source, and the cast checks the view's type; the quoted
    // text names the field in the error if either check fails.
    view = Utils.findRequiredView(source, R.id.img_pillow, "field 'imgPillow'");
    target.imgPillow = Utils.castView(view, R.id.img_pillow, "field 'imgPillow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_alarm, "field 'imgAlarm'");
    target.imgAlarm = Utils.castView(view, R.id.img_alarm, "field 'imgAlarm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_music_play, "field 'rlMusicPlay'");
    target.rlMusicPlay = Utils.castView(view, R.id.rl_music_play, "field 'rlMusicPlay'", RelativeLayout.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AlarmPage.ViewHolder> implements Unbinder {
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
     * Must null the same fields that bind sets.
     */
    protected void unbind(T target) {
      target.imgPillow = null;
      target.imgAlarm = null;
      target.rlMusicPlay = null;
    }
  }
}
