package com.brararen.idream.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

/**
 * Binds every field of TableBar.ViewHolder by id. All sixteen views are required.
 */
public class TableBar$ViewHolder$$ViewBinder<T extends TableBar.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not of the field's type. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_naozhong, "field 'tvNaozhong'");
    target.tvNaozhong = finder.castView(view, R.id.tv_naozhong, "field 'tvNaozhong'");
    view = finder.findRequiredView(source, R.id.view_naozhong, "field 'viewNaozhong'");
    // Indicator fields are plain View, so no cast is needed.
    target.viewNaozhong = view;
    view = finder.findRequiredView(source, R.id.tab_naozhong, "field 'tabNaozhong'");
    target.tabNaozhong = finder.castView(view, R.id.tab_naozhong, "field 'tabNaozhong'");
    view = finder.findRequiredView(source, R.id.tv_music, "field 'tvMusic'");
    target.tvMusic = finder.castView(view, R.id.tv_music, "field 'tvMusic'");
    view = finder.findRequiredView(source, R.id.view_music, "field 'viewMusic'");
    target.viewMusic = view;
    view = finder.findRequiredView(source, R.id.tab_music, "field 'tabMusic'");
    target.tabMusic = finder.castView(view, R.id.tab_music, "field 'tabMusic'");
    view = finder.findRequiredView(source, R.id.tv_pillow, "field 'tvPillow'");
    target.tvPillow = finder.castView(view, R.id.tv_pillow, "field 'tvPillow'");
    view = finder.findRequiredView(source, R.id.view_pillow, "field 'viewPillow'");
    target.viewPillow = view;
    view = finder.findRequiredView(source, R.id.tab_pillow, "field 'tabPillow'");
    target.tabPillow = finder.castView(view, R.id.tab_pillow, "field 'tabPillow'");
    view = finder.findRequiredView(source, R.id.tv_challenge, "field 'tvChallenge'");
    target.tvChallenge = finder.castView(view, R.id.tv_challenge, "field 'tvChallenge'");
    view = finder.findRequiredView(source, R.id.img_hot_logo, "field 'imgHotLogo'");
    target.imgHotLogo = finder.castView(view, R.id.img_hot_logo, "field 'imgHotLogo'");
    view = finder.findRequiredView(source, R.id.view_challenge, "field 'viewChallenge'");
    target.viewChallenge = view;
    view = finder.findRequiredView(source, R.id.tab_challenge, "field 'tabChallenge'");
    target.tabChallenge = finder.castView(view, R.id.tab_challenge, "field 'tabChallenge'");
    view = finder.findRequiredView(source, R.id.tv_dream_talk, "field 'tvDreamTalk'");
    target.tvDreamTalk = finder.castView(view, R.id.tv_dream_talk, "field 'tvDreamTalk'");
    view = finder.findRequiredView(source, R.id.view_dream_talk, "field 'viewDreamTalk'");
    target.viewDreamTalk = view;
    view = finder.findRequiredView(source, R.id.tab_dream_talk, "field 'tabDreamTalk'");
    target.tabDreamTalk = finder.castView(view, R.id.tab_dream_talk, "field 'tabDreamTalk'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TableBar.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws. target is cleared after the first call so the holder is no longer
     * referenced.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field, so the holder keeps no references to the views.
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
