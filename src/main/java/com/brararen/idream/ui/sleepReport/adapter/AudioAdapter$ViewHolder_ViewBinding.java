/*
 * Wires the ten views of one audio row into an AudioAdapter.ViewHolder: the constructor looks each
 * one up by id in the row view and casts it to the field's type, and unbind releases them. The
 * adapter keeps a holder in the row's view tag and builds a new one only for a freshly inflated
 * row, so this lookup runs once per inflated row rather than on every bind. The binding holds the
 * holder in target until unbind, which clears that reference before nulling each view field.
 */
package com.brararen.idream.ui.sleepReport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.audioProgress.AudioViewWithoutScroll;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;

public class AudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AudioAdapter.ViewHolder target;

  @UiThread
  public AudioAdapter$ViewHolder_ViewBinding(AudioAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // field name goes into that error message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", DINCondensedBoldTextView.class);
    target.imgPlayState = Utils.findRequiredViewAsType(source, R.id.img_play_state, "field 'imgPlayState'", ImageView.class);
    target.audioview = Utils.findRequiredViewAsType(source, R.id.audioview, "field 'audioview'", AudioViewWithoutScroll.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", DINCondensedBoldTextView.class);
    target.imgNotRead = Utils.findRequiredViewAsType(source, R.id.img_not_read, "field 'imgNotRead'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.imgMark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'imgMark'", ImageView.class);
    target.imgUpload = Utils.findRequiredViewAsType(source, R.id.img_upload, "field 'imgUpload'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.llControlBar = Utils.findRequiredViewAsType(source, R.id.ll_control_bar, "field 'llControlBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioAdapter.ViewHolder target = this.target;
    // Throws when called twice, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.imgPlayState = null;
    target.audioview = null;
    target.tvDuration = null;
    target.imgNotRead = null;
    target.imgDelete = null;
    target.imgMark = null;
    target.imgUpload = null;
    target.imgShare = null;
    target.llControlBar = null;
  }
}
