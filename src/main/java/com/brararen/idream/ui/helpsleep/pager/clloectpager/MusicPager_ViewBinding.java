/*
 * Connects MusicPager's list and empty-state fields to views in the inflated layout by id and
 * type, failing if either view is missing. unbind sets those fields and its own target to null.
 */
package com.brararen.idream.ui.helpsleep.pager.clloectpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class MusicPager_ViewBinding implements Unbinder
{
  private MusicPager target;
  
  @UiThread
  public MusicPager_ViewBinding(MusicPager target, View source)
  {
    this.target = target;
    
    target.collectMusicList = Utils.findRequiredViewAsType(source, R.id.collect_music_list, "field 'collectMusicList'", XRecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    MusicPager target = this.target;
    // A second unbind call finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.collectMusicList = null;
    target.llNoData = null;
  }
}
