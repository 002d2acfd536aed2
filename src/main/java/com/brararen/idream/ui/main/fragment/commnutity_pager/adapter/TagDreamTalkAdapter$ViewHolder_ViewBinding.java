/*
 * Binds the nine views of a dated sound-record card's holder: the date, the dream-talk title row
 * with its count, the dream-talk list, the snore title and list, and the enclosing card. unbind
 * sets every field to null. The binding works once: the target is cleared first, so a later unbind
 * call throws IllegalStateException rather than running again. All lookups use required bindings,
 * so the card layout must contain each listed id or inflating a holder fails straight away with an
 * exception that names the missing field.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.mylistview.MyListView;

import skin.support.widget.SkinCompatCardView;

public class TagDreamTalkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagDreamTalkAdapter.ViewHolder target;

  @UiThread
  public TagDreamTalkAdapter$ViewHolder_ViewBinding(TagDreamTalkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The field names keep the layout's spelling "tittle", and the ids here must match the layout
    // exactly.
    target.tvDreamTalkTittle = Utils.findRequiredViewAsType(source, R.id.tv_dream_talk_tittle, "field 'tvDreamTalkTittle'", TextView.class);
    target.tvDreamTalkCount = Utils.findRequiredViewAsType(source, R.id.tv_dream_talk_count, "field 'tvDreamTalkCount'", TextView.class);
    target.llDreamTalkCount = Utils.findRequiredViewAsType(source, R.id.ll_dream_talk_count, "field 'llDreamTalkCount'", LinearLayout.class);
    target.rlDreamtalkTittle = Utils.findRequiredViewAsType(source, R.id.rl_dreamtalk_tittle, "field 'rlDreamtalkTittle'", RelativeLayout.class);
    // Both lists are bound as MyListView, so the layout must declare that class for these ids or
    // the type check throws.
    target.listDreamtalk = Utils.findRequiredViewAsType(source, R.id.list_dreamtalk, "field 'listDreamtalk'", MyListView.class);
    target.tvSnoreTittle = Utils.findRequiredViewAsType(source, R.id.tv_snore_tittle, "field 'tvSnoreTittle'", TextView.class);
    target.listSnore = Utils.findRequiredViewAsType(source, R.id.list_snore, "field 'listSnore'", MyListView.class);
    // The card container is a skin-support card view. Views must be bound with this exact type,
    // since the type check on the id fails otherwise.
    target.cardviewDreamTalk = Utils.findRequiredViewAsType(source, R.id.cardview_dream_talk, "field 'cardviewDreamTalk'", SkinCompatCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagDreamTalkAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before its fields are set to null, so the guard above
    // catches any repeated unbind.
    this.target = null;

    target.tvDate = null;
    target.tvDreamTalkTittle = null;
    target.tvDreamTalkCount = null;
    target.llDreamTalkCount = null;
    target.rlDreamtalkTittle = null;
    target.listDreamtalk = null;
    target.tvSnoreTittle = null;
    target.listSnore = null;
    target.cardviewDreamTalk = null;
  }
}
