/*
 * Declares typed fields for the id-bearing views of the layout_tab_bar_player_new layout, on top
 * of ViewDataBinding, which runs the binding lifecycle. The class is abstract. Its static inflate
 * and bind methods go through ViewDataBinding.inflateInternal and ViewDataBinding.bind, which look
 * up the layout id and create the concrete LayoutTabBarPlayerNewBindingImpl, whose constructor
 * fills these fields from the mapped view array. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the component-taking version. A default component set
 * on DataBindingUtil therefore applies to every binding made through the short forms.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.ui.widget.music.MusicTimeSettingView;
import com.brararen.idream.ui.widget.natural.NaturalItemFloatView;
import com.brararen.idream.ui.widget.natural.NaturalItemSeekBar;

/**
 * Every field is public and final and is assigned once in the constructor from values the subclass
 * supplies, so views can be read directly but never swapped.
 */
public abstract class LayoutTabBarPlayerNewBinding extends ViewDataBinding {
  @NonNull
  public final CBProgressBar cbPlayProgress;

  @NonNull
  public final NaturalItemFloatView controlNatural1;

  @NonNull
  public final NaturalItemFloatView controlNatural2;

  @NonNull
  public final NaturalItemFloatView controlNatural3;

  @NonNull
  public final FrameLayout flNatureTimer;

  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final FrameLayout flTimer;

  @NonNull
  public final ImageView iconNaturePause;

  @NonNull
  public final ImageView iconNatureTimer;

  @NonNull
  public final ImageView imgCorver;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPlayPause;

  @NonNull
  public final ImageView imgUp;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final LinearLayout llAllControl;

  @NonNull
  public final LinearLayout llNatural1;

  @NonNull
  public final LinearLayout llNatural2;

  @NonNull
  public final LinearLayout llNatural3;

  @NonNull
  public final LinearLayout llNaturalPlay;

  @NonNull
  public final LinearLayout llNatureFolderControl;

  @NonNull
  public final LinearLayout llUnfolder;

  @NonNull
  public final MusicTimeSettingView mTimerView;

  @NonNull
  public final NaturalItemFloatView natural1;

  @NonNull
  public final NaturalItemFloatView natural2;

  @NonNull
  public final NaturalItemFloatView natural3;

  @NonNull
  public final FrameLayout rlControl;

  @NonNull
  public final RelativeLayout rlMusicPlayer;

  @NonNull
  public final NaturalItemSeekBar seekbarVolum1;

  @NonNull
  public final NaturalItemSeekBar seekbarVolum2;

  @NonNull
  public final NaturalItemSeekBar seekbarVolum3;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNatureCountDown;

  /**
   * Parameters are in alphabetical order of field name, and the subclass casts its bindings array
   * to match that order. Several neighbours share a type, such as the three NaturalItemFloatView
   * controls and natural1 to natural3. Swapping two of them would still compile but would silently
   * wire the wrong views. _localFieldCount goes straight to ViewDataBinding, and the subclass
   * passes 0.
   */
  protected LayoutTabBarPlayerNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CBProgressBar cbPlayProgress, NaturalItemFloatView controlNatural1,
      NaturalItemFloatView controlNatural2, NaturalItemFloatView controlNatural3,
      FrameLayout flNatureTimer, FrameLayout flPlay, FrameLayout flTimer, ImageView iconNaturePause,
      ImageView iconNatureTimer, ImageView imgCorver, ImageView imgNext, ImageView imgPlayPause,
      ImageView imgUp, ImageView ivMode, ImageView ivTimer, LinearLayout llAllControl,
      LinearLayout llNatural1, LinearLayout llNatural2, LinearLayout llNatural3,
      LinearLayout llNaturalPlay, LinearLayout llNatureFolderControl, LinearLayout llUnfolder,
      MusicTimeSettingView mTimerView, NaturalItemFloatView natural1, NaturalItemFloatView natural2,
      NaturalItemFloatView natural3, FrameLayout rlControl, RelativeLayout rlMusicPlayer,
      NaturalItemSeekBar seekbarVolum1, NaturalItemSeekBar seekbarVolum2,
      NaturalItemSeekBar seekbarVolum3, TextView tvCountDown, TextView tvName,
      TextView tvNatureCountDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPlayProgress = cbPlayProgress;
    this.controlNatural1 = controlNatural1;
    this.controlNatural2 = controlNatural2;
    this.controlNatural3 = controlNatural3;
    this.flNatureTimer = flNatureTimer;
    this.flPlay = flPlay;
    this.flTimer = flTimer;
    this.iconNaturePause = iconNaturePause;
    this.iconNatureTimer = iconNatureTimer;
    this.imgCorver = imgCorver;
    this.imgNext = imgNext;
    this.imgPlayPause = imgPlayPause;
    this.imgUp = imgUp;
    this.ivMode = ivMode;
    this.ivTimer = ivTimer;
    this.llAllControl = llAllControl;
    this.llNatural1 = llNatural1;
    this.llNatural2 = llNatural2;
    this.llNatural3 = llNatural3;
    this.llNaturalPlay = llNaturalPlay;
    this.llNatureFolderControl = llNatureFolderControl;
    this.llUnfolder = llUnfolder;
    this.mTimerView = mTimerView;
    this.natural1 = natural1;
    this.natural2 = natural2;
    this.natural3 = natural3;
    this.rlControl = rlControl;
    this.rlMusicPlayer = rlMusicPlayer;
    this.seekbarVolum1 = seekbarVolum1;
    this.seekbarVolum2 = seekbarVolum2;
    this.seekbarVolum3 = seekbarVolum3;
    this.tvCountDown = tvCountDown;
    this.tvName = tvName;
    this.tvNatureCountDown = tvNatureCountDown;
  }

  @NonNull
  public static LayoutTabBarPlayerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the process-wide default component, so most callers never handle the
    // component object.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTabBarPlayerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attach, so the root comes back detached. inflateInternal
    // inflates the layout and returns the binding instance created for this layout id.
    return ViewDataBinding.<LayoutTabBarPlayerNewBinding>inflateInternal(inflater, R.layout.layout_tab_bar_player_new, null, false, component);
  }

  @NonNull
  public static LayoutTabBarPlayerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same delegation as the single-argument form, keeping parent and attachToParent as given.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTabBarPlayerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the ViewBinding classes in this package, attachToParent is handed to the inflation
    // call itself, not handled by a separate addView.
    return ViewDataBinding.<LayoutTabBarPlayerNewBinding>inflateInternal(inflater, R.layout.layout_tab_bar_player_new, parent, attachToParent, component);
  }

  public static LayoutTabBarPlayerNewBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTabBarPlayerNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind resolves the binding class by layout id, so view must be the root
    // of an inflated layout_tab_bar_player_new for the cast to hold.
    return (LayoutTabBarPlayerNewBinding)bind(component, view, R.layout.layout_tab_bar_player_new);
  }
}
