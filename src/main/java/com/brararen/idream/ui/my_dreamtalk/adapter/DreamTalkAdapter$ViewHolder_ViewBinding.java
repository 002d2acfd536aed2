/*
 * Wires the views of one dream-talk row into the fields of DreamTalkAdapter.ViewHolder and later
 * clears them again. The constructor finds each view by resource id under the row's root view and
 * stores it on the holder. unbind drops the holder reference and nulls the same twelve fields, so
 * construction must come first and unbind may run only once.
 */
package com.brararen.idream.ui.my_dreamtalk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

import skin.support.widget.SkinCompatCardView;

public class DreamTalkAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DreamTalkAdapter.ViewHolder target;

  @UiThread
  public DreamTalkAdapter$ViewHolder_ViewBinding(DreamTalkAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted string names the holder field in that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    target.tvDreamTalkCount = Utils.findRequiredViewAsType(source, R.id.tv_dream_talk_count, "field 'tvDreamTalkCount'", TextView.class);
    target.llDreamTalkCount = Utils.findRequiredViewAsType(source, R.id.ll_dream_talk_count, "field 'llDreamTalkCount'", LinearLayout.class);
    target.rlDreamtalkTittle = Utils.findRequiredViewAsType(source, R.id.rl_dreamtalk_tittle, "field 'rlDreamtalkTittle'", RelativeLayout.class);
    target.listDreamtalk = Utils.findRequiredViewAsType(source, R.id.list_dreamtalk, "field 'listDreamtalk'", RecyclerView.class);
    target.tvFolder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'tvFolder'", TextView.class);
    target.imgFolder = Utils.findRequiredViewAsType(source, R.id.img_folder, "field 'imgFolder'", ImageView.class);
    target.llFolder = Utils.findRequiredViewAsType(source, R.id.ll_folder, "field 'llFolder'", LinearLayout.class);
    target.tvSnoreTittle = Utils.findRequiredViewAsType(source, R.id.tv_snore_tittle, "field 'tvSnoreTittle'", TextView.class);
    target.listSnore = Utils.findRequiredViewAsType(source, R.id.list_snore, "field 'listSnore'", RecyclerView.class);
    target.cardviewDreamTalk = Utils.findRequiredViewAsType(source, R.id.cardview_dream_talk, "field 'cardviewDreamTalk'", SkinCompatCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamTalkAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.imgLine = null;
    target.tvDreamTalkCount = null;
    target.llDreamTalkCount = null;
    target.rlDreamtalkTittle = null;
    target.listDreamtalk = null;
    target.tvFolder = null;
    target.imgFolder = null;
    target.llFolder = null;
    target.tvSnoreTittle = null;
    target.listSnore = null;
    target.cardviewDreamTalk = null;
  }
}
