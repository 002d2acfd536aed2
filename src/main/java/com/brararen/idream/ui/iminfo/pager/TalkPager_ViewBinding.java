/*
 * Connects TalkPager's annotated fields and click handler to the views in its inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, and attaches a
 * debounced click listener that forwards to onViewClicked. unbind undoes all of this.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class TalkPager_ViewBinding implements Unbinder {
  private TalkPager target;

  /**
   * Views that carry click listeners are kept here so that unbind can detach the listeners after
   * clearing the target's fields.
   */
  private View tvImOutView;

  private View goNightTalkView;

  @UiThread
  public TalkPager_ViewBinding(final TalkPager target, View source) {
    this.target = target;

    View view;
    target.lvTalkList = Utils.findRequiredViewAsType(source, R.id.lv_talk_list, "field 'lvTalkList'", ListView.class);
    target.llNoList = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'llNoList'", LinearLayout.class);
    // tv_im_out is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_im_out, "field 'tvImOut' and method 'onViewClicked'");
    target.tvImOut = Utils.castView(view, R.id.tv_im_out, "field 'tvImOut'", TextView.class);
    tvImOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_night_talk, "field 'goNightTalk' and method 'onViewClicked'");
    target.goNightTalk = Utils.castView(view, R.id.go_night_talk, "field 'goNightTalk'", TextView.class);
    goNightTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkPager target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTalkList = null;
    target.llNoList = null;
    target.tvImOut = null;
    target.goNightTalk = null;

    tvImOutView.setOnClickListener(null);
    tvImOutView = null;
    goNightTalkView.setOnClickListener(null);
    goNightTalkView = null;
  }
}
