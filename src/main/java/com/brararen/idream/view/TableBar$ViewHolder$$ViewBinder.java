/*
 * Looks up each view field of TableBar.ViewHolder by its id under a source view, and returns an
 * Unbinder that later clears those same fields. bind fills sixteen fields: a label TextView, a
 * plain indicator View and a LinearLayout container for each of five tabs, plus one ImageView in
 * the challenge group. createUnbinder is the point where a subclass can supply its own
 * InnerUnbinder. The unbinder keeps the target until unbind is called, then nulls every field and
 * drops the target, so a second unbind fails.
 */
package com.brararen.idream.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class TableBar$ViewHolder$$ViewBinder<T extends TableBar.ViewHolder> {
  public Unbinder bind(T target, View source) {
    // The unbinder is created before any lookup, but it is returned only if every lookup below
    // succeeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not found under source; the quoted field name is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.tv_naozhong, "field 'tvNaozhong'");
    target.tvNaozhong = Utils.castView(view, R.id.tv_naozhong, "field 'tvNaozhong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_naozhong, "field 'viewNaozhong'");
    // Indicator views are stored as plain View, so they need no cast check, unlike the TextView,
    // LinearLayout and ImageView fields.
    target.viewNaozhong = view;
    view = Utils.findRequiredView(source, R.id.tab_naozhong, "field 'tabNaozhong'");
    target.tabNaozhong = Utils.castView(view, R.id.tab_naozhong, "field 'tabNaozhong'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_music, "field 'tvMusic'");
    target.tvMusic = Utils.castView(view, R.id.tv_music, "field 'tvMusic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_music, "field 'viewMusic'");
    target.viewMusic = view;
    view = Utils.findRequiredView(source, R.id.tab_music, "field 'tabMusic'");
    target.tabMusic = Utils.castView(view, R.id.tab_music, "field 'tabMusic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pillow, "field 'tvPillow'");
    target.tvPillow = Utils.castView(view, R.id.tv_pillow, "field 'tvPillow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_pillow, "field 'viewPillow'");
    target.viewPillow = view;
    view = Utils.findRequiredView(source, R.id.tab_pillow, "field 'tabPillow'");
    target.tabPillow = Utils.castView(view, R.id.tab_pillow, "field 'tabPillow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_challenge, "field 'tvChallenge'");
    target.tvChallenge = Utils.castView(view, R.id.tv_challenge, "field 'tvChallenge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_hot_logo, "field 'imgHotLogo'");
    target.imgHotLogo = Utils.castView(view, R.id.img_hot_logo, "field 'imgHotLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_challenge, "field 'viewChallenge'");
    target.viewChallenge = view;
    view = Utils.findRequiredView(source, R.id.tab_challenge, "field 'tabChallenge'");
    target.tabChallenge = Utils.castView(view, R.id.tab_challenge, "field 'tabChallenge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_dream_talk, "field 'tvDreamTalk'");
    target.tvDreamTalk = Utils.castView(view, R.id.tv_dream_talk, "field 'tvDreamTalk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_dream_talk, "field 'viewDreamTalk'");
    target.viewDreamTalk = view;
    view = Utils.findRequiredView(source, R.id.tab_dream_talk, "field 'tabDreamTalk'");
    target.tabDreamTalk = Utils.castView(view, R.id.tab_dream_talk, "field 'tabDreamTalk'", LinearLayout.class);
    return unbinder;
  }

  /**
   * Each bind call gets a fresh unbinder tied to that one target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target only so the matching fields can be cleared later.
   */
  protected static class InnerUnbinder<T extends TableBar.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so repeated calls throw instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after clearing it makes the object single-use and releases the holder.
      target = null;
    }

    /**
     * Clears exactly the sixteen fields that bind assigned, so the holder no longer refers to the
     * views.
     */
    protected void unbind(T target) {
      target.tvNaozhong = null;
      target.viewNaozhong = null;
      target.tabNaozhong = null;
      target.tvMusic = null;
      target.viewMusic = null;
      target.tabMusic = null;
      target.tvPillow = null;
      target.viewPillow = null;
      target.tabPillow = null;
      target.tvChallenge = null;
      target.imgHotLogo = null;
      target.viewChallenge = null;
      target.tabChallenge = null;
      target.tvDreamTalk = null;
      target.viewDreamTalk = null;
      target.tabDreamTalk = null;
    }
  }
}
