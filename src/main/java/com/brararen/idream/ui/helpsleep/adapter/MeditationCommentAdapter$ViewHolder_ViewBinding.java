/*
 * Connects the views of one meditation list row to the fields of
 * MeditationCommentAdapter.ViewHolder, and releases them again later. The constructor runs when
 * the holder calls ButterKnife.bind. It looks up each id inside the row view and stores the view
 * in the matching holder field, and unbind clears those fields. The holder's fields stay
 * package-private, and this class stays in the same package, because it writes them directly.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

import skin.support.widget.SkinCompatCardView;

public class MeditationCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterward marks the binding as cleared.
   */
  private MeditationCommentAdapter.ViewHolder target;

  @UiThread
  public MeditationCommentAdapter$ViewHolder_ViewBinding(MeditationCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type, makes the library throw
    // with the quoted field name in the message, so the layout must keep all eight ids.
    target.mediaMusicImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.media_music_image, "field 'mediaMusicImage'", HeadImage.class);
    target.mediaMusicPlayStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.media_music_play_status, "field 'mediaMusicPlayStatus'", ImageView.class);
    target.mediaMusicRlIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.media_music_rl_icon, "field 'mediaMusicRlIcon'", RelativeLayout.class);
    target.mediaName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.media_name, "field 'mediaName'", TextView.class);
    target.mediaTimes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.media_times, "field 'mediaTimes'", TextView.class);
    target.mediaNumbers = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.media_numbers, "field 'mediaNumbers'", TextView.class);
    target.mediaSkinView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.media_skin_view, "field 'mediaSkinView'", SkinCompatCardView.class);
    target.ivShapePlayer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_shape_player, "field 'ivShapePlayer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditationCommentAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaMusicImage = null;
    target.mediaMusicPlayStatus = null;
    target.mediaMusicRlIcon = null;
    target.mediaName = null;
    target.mediaTimes = null;
    target.mediaNumbers = null;
    target.mediaSkinView = null;
    target.ivShapePlayer = null;
  }
}
