/*
 * Butter Knife binding for SleepingMusicControlView.ViewHolder. The constructor resolves nineteen
 * views by id and assigns them to the holder's fields. unbind sets the same nineteen fields back
 * to null. The holder reference is non-null from construction until the first unbind, which is how
 * a repeated unbind is detected.
 */
package com.brararen.idream.ui.widget.sleepingMusicControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.circlerelativelayout.CircleRelativeLayout;
import com.brararen.idream.ui.widget.circlerelativelayout.CircleSeekBar;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.marquee_text_view.MarqueeTextView;

public class SleepingMusicControlView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private SleepingMusicControlView.ViewHolder holder;

  /**
   * Runs view lookups, so it is meant to be called on the UI thread.
   */
  @UiThread
  public SleepingMusicControlView$ViewHolder_ViewBinding(SleepingMusicControlView.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Every lookup is required: a missing id or a view of a different class makes the constructor
    // throw, naming the quoted field in the message. Casts cover plain views and project widgets
    // such as HeadImage, MarqueeTextView, CircleRelativeLayout and CircleSeekBar.
    holder.musicImage = Utils.findRequiredViewAsType(source, R.id.music_image, "field 'musicImage'", HeadImage.class);
    holder.imgUpDown = Utils.findRequiredViewAsType(source, R.id.img_up_down, "field 'imgUpDown'", ImageView.class);
    holder.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", MarqueeTextView.class);
    holder.imgStopMode = Utils.findRequiredViewAsType(source, R.id.img_stop_mode, "field 'imgStopMode'", ImageView.class);
    holder.imgCyclicalMode = Utils.findRequiredViewAsType(source, R.id.img_cyclical_mode, "field 'imgCyclicalMode'", ImageView.class);
    holder.imgShowList = Utils.findRequiredViewAsType(source, R.id.img_show_list, "field 'imgShowList'", ImageView.class);
    holder.llModeControl = Utils.findRequiredViewAsType(source, R.id.ll_mode_control, "field 'llModeControl'", LinearLayout.class);
    holder.imgPrevious = Utils.findRequiredViewAsType(source, R.id.img_previous, "field 'imgPrevious'", ImageView.class);
    holder.imgPlayPause = Utils.findRequiredViewAsType(source, R.id.img_play_pause, "field 'imgPlayPause'", ImageView.class);
    holder.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    holder.llPlayControl = Utils.findRequiredViewAsType(source, R.id.ll_play_control, "field 'llPlayControl'", LinearLayout.class);
    holder.circlerelativelayout = Utils.findRequiredViewAsType(source, R.id.circlerelativelayout, "field 'circlerelativelayout'", CircleRelativeLayout.class);
    holder.circleSeekbar = Utils.findRequiredViewAsType(source, R.id.circle_seekbar, "field 'circleSeekbar'", CircleSeekBar.class);
    // The three icon/background pairs become the index-aligned lists in SleepingMusicControlView.
    // Slot i there matches the i-th music recorder.
    holder.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    holder.bg1 = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'bg1'", FrameLayout.class);
    holder.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    holder.bg2 = Utils.findRequiredViewAsType(source, R.id.bg2, "field 'bg2'", FrameLayout.class);
    holder.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    holder.bg3 = Utils.findRequiredViewAsType(source, R.id.bg3, "field 'bg3'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local and then nulled before the views are cleared. A second call
    // therefore finds null and throws IllegalStateException instead of clearing twice.
    SleepingMusicControlView.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Dropping every view reference means the holder no longer keeps the inflated views reachable
    // after unbind.
    holder.musicImage = null;
    holder.imgUpDown = null;
    holder.tvMusicName = null;
    holder.imgStopMode = null;
    holder.imgCyclicalMode = null;
    holder.imgShowList = null;
    holder.llModeControl = null;
    holder.imgPrevious = null;
    holder.imgPlayPause = null;
    holder.imgNext = null;
    holder.llPlayControl = null;
    holder.circlerelativelayout = null;
    holder.circleSeekbar = null;
    holder.icon1 = null;
    holder.bg1 = null;
    holder.icon2 = null;
    holder.bg2 = null;
    holder.icon3 = null;
    holder.bg3 = null;
  }
}
