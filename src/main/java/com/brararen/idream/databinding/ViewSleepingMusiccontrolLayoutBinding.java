/*
 * Maps a view_sleeping_musiccontrol_layout tree, rooted in a FrameLayout, onto 22 final fields.
 * These are three FrameLayouts, three CBProgressBars, three icon ImageViews, a CircleSeekBar and a
 * CircleRelativeLayout, playback and mode ImageViews, two LinearLayout rows, a HeadImage and a
 * MarqueeTextView. The inflate overloads inflate the layout and hand its root to bind, which
 * resolves every child by ID in one pass and only then builds the object, so a binding never
 * exists with a field unset. A missing child stops the pass and raises an exception naming it.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.ui.widget.circlerelativelayout.CircleRelativeLayout;
import com.brararen.idream.ui.widget.circlerelativelayout.CircleSeekBar;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.marquee_text_view.MarqueeTextView;

public final class ViewSleepingMusiccontrolLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bg1;

  @NonNull
  public final FrameLayout bg2;

  @NonNull
  public final FrameLayout bg3;

  @NonNull
  public final CBProgressBar circleProgress1;

  @NonNull
  public final CBProgressBar circleProgress2;

  @NonNull
  public final CBProgressBar circleProgress3;

  /**
   * circleSeekbar and circlerelativelayout are separate lookups; bind does not check that one
   * contains the other.
   */
  @NonNull
  public final CircleSeekBar circleSeekbar;

  @NonNull
  public final CircleRelativeLayout circlerelativelayout;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView imgCyclicalMode;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPlayPause;

  @NonNull
  public final ImageView imgPrevious;

  @NonNull
  public final ImageView imgShowList;

  @NonNull
  public final ImageView imgStopMode;

  @NonNull
  public final ImageView imgUpDown;

  @NonNull
  public final LinearLayout llModeControl;

  @NonNull
  public final LinearLayout llPlayControl;

  @NonNull
  public final HeadImage musicImage;

  @NonNull
  public final MarqueeTextView tvMusicName;

  /**
   * Private so that a binding is only built by bind, after all 22 lookups have returned non-null
   * views.
   */
  private ViewSleepingMusiccontrolLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bg1, @NonNull FrameLayout bg2, @NonNull FrameLayout bg3,
      @NonNull CBProgressBar circleProgress1, @NonNull CBProgressBar circleProgress2,
      @NonNull CBProgressBar circleProgress3, @NonNull CircleSeekBar circleSeekbar,
      @NonNull CircleRelativeLayout circlerelativelayout, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView imgCyclicalMode,
      @NonNull ImageView imgNext, @NonNull ImageView imgPlayPause, @NonNull ImageView imgPrevious,
      @NonNull ImageView imgShowList, @NonNull ImageView imgStopMode, @NonNull ImageView imgUpDown,
      @NonNull LinearLayout llModeControl, @NonNull LinearLayout llPlayControl,
      @NonNull HeadImage musicImage, @NonNull MarqueeTextView tvMusicName) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.bg3 = bg3;
    this.circleProgress1 = circleProgress1;
    this.circleProgress2 = circleProgress2;
    this.circleProgress3 = circleProgress3;
    this.circleSeekbar = circleSeekbar;
    this.circlerelativelayout = circlerelativelayout;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.imgCyclicalMode = imgCyclicalMode;
    this.imgNext = imgNext;
    this.imgPlayPause = imgPlayPause;
    this.imgPrevious = imgPrevious;
    this.imgShowList = imgShowList;
    this.imgStopMode = imgStopMode;
    this.imgUpDown = imgUpDown;
    this.llModeControl = llModeControl;
    this.llPlayControl = llPlayControl;
    this.musicImage = musicImage;
    this.tvMusicName = tvMusicName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSleepingMusiccontrolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot to a container
    // later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSleepingMusiccontrolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated FrameLayout, not parent, comes back and can be
    // bound. parent is used only for layout params here and must be non-null when attachToParent
    // is true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_sleeping_musiccontrol_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSleepingMusiccontrolLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as an early exit: each step stores its ID in id, looks the view up
    // and breaks out on null. So id names the first missing view in this order, which follows the
    // field names alphabetically from bg1 to tvMusicName.
    missingId: {
      id = R.id.bg1;
      FrameLayout bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bg2;
      FrameLayout bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.bg3;
      FrameLayout bg3 = ViewBindings.findChildViewById(rootView, id);
      if (bg3 == null) {
        break missingId;
      }

      id = R.id.circle_progress1;
      // The lookup's generic return is cast to the declared type on assignment. A view carrying
      // this ID but of another class therefore throws ClassCastException here instead of being
      // reported as missing.
      CBProgressBar circleProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress1 == null) {
        break missingId;
      }

      id = R.id.circle_progress2;
      CBProgressBar circleProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress2 == null) {
        break missingId;
      }

      id = R.id.circle_progress3;
      CBProgressBar circleProgress3 = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress3 == null) {
        break missingId;
      }

      id = R.id.circle_seekbar;
      CircleSeekBar circleSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (circleSeekbar == null) {
        break missingId;
      }

      // Looked up from rootView like every other child, so it is found wherever it sits below the
      // root, not only as a direct child.
      id = R.id.circlerelativelayout;
      CircleRelativeLayout circlerelativelayout = ViewBindings.findChildViewById(rootView, id);
      if (circlerelativelayout == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.img_cyclical_mode;
      ImageView imgCyclicalMode = ViewBindings.findChildViewById(rootView, id);
      if (imgCyclicalMode == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      // If every view through img_next was found and this one is absent, id equals
      // R.id.img_play_pause at the break and the remaining eight lookups are skipped.
      id = R.id.img_play_pause;
      ImageView imgPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayPause == null) {
        break missingId;
      }

      id = R.id.img_previous;
      ImageView imgPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imgPrevious == null) {
        break missingId;
      }

      id = R.id.img_show_list;
      ImageView imgShowList = ViewBindings.findChildViewById(rootView, id);
      if (imgShowList == null) {
        break missingId;
      }

      id = R.id.img_stop_mode;
      ImageView imgStopMode = ViewBindings.findChildViewById(rootView, id);
      if (imgStopMode == null) {
        break missingId;
      }

      id = R.id.img_up_down;
      ImageView imgUpDown = ViewBindings.findChildViewById(rootView, id);
      if (imgUpDown == null) {
        break missingId;
      }

      id = R.id.ll_mode_control;
      LinearLayout llModeControl = ViewBindings.findChildViewById(rootView, id);
      if (llModeControl == null) {
        break missingId;
      }

      id = R.id.ll_play_control;
      LinearLayout llPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (llPlayControl == null) {
        break missingId;
      }

      id = R.id.music_image;
      HeadImage musicImage = ViewBindings.findChildViewById(rootView, id);
      if (musicImage == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      MarqueeTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      // The FrameLayout cast on the root happens only here, after all 22 children were found, so a
      // root of another type throws ClassCastException at this point.
      return new ViewSleepingMusiccontrolLayoutBinding((FrameLayout) rootView, bg1, bg2, bg3,
          circleProgress1, circleProgress2, circleProgress3, circleSeekbar, circlerelativelayout,
          icon1, icon2, icon3, imgCyclicalMode, imgNext, imgPlayPause, imgPrevious, imgShowList,
          imgStopMode, imgUpDown, llModeControl, llPlayControl, musicImage, tvMusicName);
    }
    // Only reached via break. getResourceName turns the stored numeric ID into a readable resource
    // name, and the failure is thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
