/*
 * Binds the activity_clean_cache layout, rooted at a RelativeLayout, to seventeen child views: one
 * Button, six ImageViews, five RelativeLayouts and five TextViews. Apart from ivPhoneBack, the
 * ImageView, RelativeLayout and TextView fields come in five sets named music, noise, snore, dream
 * talk and people voice. A caller either builds the tree with inflate or passes an existing one to
 * bind. bind checks each id in field order and returns an instance only when all seventeen are
 * present. The instance does no work beyond holding final references.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ActivityCleanCacheBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCleanAll;

  @NonNull
  public final ImageView ivCleanMusic;

  @NonNull
  public final ImageView ivCleanNoise;

  @NonNull
  public final ImageView ivCleanSnore;

  @NonNull
  public final ImageView ivDreamTalk;

  @NonNull
  public final ImageView ivPeopleVoice;

  @NonNull
  public final ImageView ivPhoneBack;

  @NonNull
  public final RelativeLayout rlCleanMusic;

  @NonNull
  public final RelativeLayout rlCleanNoise;

  @NonNull
  public final RelativeLayout rlCleanSnore;

  @NonNull
  public final RelativeLayout rlDreamTalk;

  @NonNull
  public final RelativeLayout rlPeopleVoice;

  @NonNull
  public final TextView tvCleanMusic;

  @NonNull
  public final TextView tvCleanNoise;

  @NonNull
  public final TextView tvCleanSnore;

  @NonNull
  public final TextView tvDreamTalk;

  @NonNull
  public final TextView tvPeopleVoice;

  /**
   * Argument order must match the call in bind exactly. Many parameters share a type, so swapping
   * two ImageViews or two TextViews would still compile and would silently bind the wrong views.
   */
  private ActivityCleanCacheBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCleanAll,
      @NonNull ImageView ivCleanMusic, @NonNull ImageView ivCleanNoise,
      @NonNull ImageView ivCleanSnore, @NonNull ImageView ivDreamTalk,
      @NonNull ImageView ivPeopleVoice, @NonNull ImageView ivPhoneBack,
      @NonNull RelativeLayout rlCleanMusic, @NonNull RelativeLayout rlCleanNoise,
      @NonNull RelativeLayout rlCleanSnore, @NonNull RelativeLayout rlDreamTalk,
      @NonNull RelativeLayout rlPeopleVoice, @NonNull TextView tvCleanMusic,
      @NonNull TextView tvCleanNoise, @NonNull TextView tvCleanSnore,
      @NonNull TextView tvDreamTalk, @NonNull TextView tvPeopleVoice) {
    this.rootView = rootView;
    this.btnCleanAll = btnCleanAll;
    this.ivCleanMusic = ivCleanMusic;
    this.ivCleanNoise = ivCleanNoise;
    this.ivCleanSnore = ivCleanSnore;
    this.ivDreamTalk = ivDreamTalk;
    this.ivPeopleVoice = ivPeopleVoice;
    this.ivPhoneBack = ivPhoneBack;
    this.rlCleanMusic = rlCleanMusic;
    this.rlCleanNoise = rlCleanNoise;
    this.rlCleanSnore = rlCleanSnore;
    this.rlDreamTalk = rlDreamTalk;
    this.rlPeopleVoice = rlPeopleVoice;
    this.tvCleanMusic = tvCleanMusic;
    this.tvCleanNoise = tvCleanNoise;
    this.tvCleanSnore = tvCleanSnore;
    this.tvDreamTalk = tvDreamTalk;
    this.tvPeopleVoice = tvPeopleVoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root keeps no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when the caller asks to attach, so the inflater returns the
    // layout root itself rather than parent, which is what bind needs to receive.
    View root = inflater.inflate(R.layout.activity_clean_cache, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the freshly inflated root, so a layout edit that drops or renames any of the
    // seventeen ids shows up here as an exception at inflation time.
    return bind(root);
  }

  @NonNull
  public static ActivityCleanCacheBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order follows field declaration order, and the first null ends the block, so later
      // lookups are never attempted once one view is absent.
      id = R.id.btn_clean_all;
      Button btnCleanAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanAll == null) {
        break missingId;
      }

      id = R.id.iv_clean_music;
      ImageView ivCleanMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanMusic == null) {
        break missingId;
      }

      id = R.id.iv_clean_noise;
      ImageView ivCleanNoise = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanNoise == null) {
        break missingId;
      }

      id = R.id.iv_clean_snore;
      ImageView ivCleanSnore = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanSnore == null) {
        break missingId;
      }

      id = R.id.iv_dream_talk;
      ImageView ivDreamTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivDreamTalk == null) {
        break missingId;
      }

      id = R.id.iv_people_voice;
      ImageView ivPeopleVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivPeopleVoice == null) {
        break missingId;
      }

      // Each findChildViewById call searches the root's children again from the start, so binding
      // costs seventeen subtree searches. The results are kept in fields so that callers never
      // repeat them.
      id = R.id.iv_phone_back;
      ImageView ivPhoneBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneBack == null) {
        break missingId;
      }

      id = R.id.rl_clean_music;
      RelativeLayout rlCleanMusic = ViewBindings.findChildViewById(rootView, id);
      if (rlCleanMusic == null) {
        break missingId;
      }

      id = R.id.rl_clean_noise;
      RelativeLayout rlCleanNoise = ViewBindings.findChildViewById(rootView, id);
      if (rlCleanNoise == null) {
        break missingId;
      }

      id = R.id.rl_clean_snore;
      RelativeLayout rlCleanSnore = ViewBindings.findChildViewById(rootView, id);
      if (rlCleanSnore == null) {
        break missingId;
      }

      id = R.id.rl_dream_talk;
      RelativeLayout rlDreamTalk = ViewBindings.findChildViewById(rootView, id);
      if (rlDreamTalk == null) {
        break missingId;
      }

      id = R.id.rl_people_voice;
      RelativeLayout rlPeopleVoice = ViewBindings.findChildViewById(rootView, id);
      if (rlPeopleVoice == null) {
        break missingId;
      }

      id = R.id.tv_clean_music;
      TextView tvCleanMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanMusic == null) {
        break missingId;
      }

      id = R.id.tv_clean_noise;
      TextView tvCleanNoise = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanNoise == null) {
        break missingId;
      }

      id = R.id.tv_clean_snore;
      TextView tvCleanSnore = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanSnore == null) {
        break missingId;
      }

      id = R.id.tv_dream_talk;
      TextView tvDreamTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamTalk == null) {
        break missingId;
      }

      id = R.id.tv_people_voice;
      TextView tvPeopleVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleVoice == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; the cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityCleanCacheBinding((RelativeLayout) rootView, btnCleanAll, ivCleanMusic,
          ivCleanNoise, ivCleanSnore, ivDreamTalk, ivPeopleVoice, ivPhoneBack, rlCleanMusic,
          rlCleanNoise, rlCleanSnore, rlDreamTalk, rlPeopleVoice, tvCleanMusic, tvCleanNoise,
          tvCleanSnore, tvDreamTalk, tvPeopleVoice);
    }
    // If btn_clean_all and tv_people_voice were both missing, id would be R.id.btn_clean_all,
    // because the block breaks at the first null and never reaches later lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
