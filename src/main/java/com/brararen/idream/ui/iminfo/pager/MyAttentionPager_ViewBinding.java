/*
 * Binds MyAttentionPager's three view fields through ButterKnife: the constructor finds each
 * required view by id in source and stores it on the target. unbind sets those fields and the
 * stored target to null, and a second call throws.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class MyAttentionPager_ViewBinding implements Unbinder {
  private MyAttentionPager target;

  @UiThread
  public MyAttentionPager_ViewBinding(MyAttentionPager target, View source) {
    this.target = target;

    target.lvAttentionList = Utils.findRequiredViewAsType(source, R.id.lv_attention_list, "field 'lvAttentionList'", XRecyclerView.class);
    target.llNodataList = Utils.findRequiredViewAsType(source, R.id.ll_nodata_list, "field 'llNodataList'", LinearLayout.class);
    target.attentionSearchview = Utils.findRequiredViewAsType(source, R.id.attention_searchview, "field 'attentionSearchview'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionPager target = this.target;
    // A null target means unbind has already run, so repeated calls fail here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAttentionList = null;
    target.llNodataList = null;
    target.attentionSearchview = null;
  }
}
