/*
 * Binds six widget fields of a SleepInfoActivity.ViewHolder to views found under a given source
 * view, and returns an Unbinder that later clears them. bind creates the unbinder first, then
 * looks up each id and casts the view to its field's widget type. unbind nulls the same six fields
 * and rejects a second call.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SleepInfoActivity$ViewHolder$$ViewBinder<T extends SleepInfoActivity.ViewHolder> {
  public Unbinder bind(final T target, View source)
  {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with a message naming the field when the id is absent, so a layout
    // missing any of these ids breaks at bind time.
    View view = (View)Utils.findRequiredView(source, R.id.img_tip_tittle, "field 'imgTipTittle'");
    target.imgTipTittle = Utils.castView(view, R.id.img_tip_tittle, "field 'imgTipTittle'", ImageView.class);
    view = (View)Utils.findRequiredView(source, R.id.tv_please_authority_setting, "field 'tvPleaseAuthoritySetting'");
    target.tvPleaseAuthoritySetting = Utils.castView(view, R.id.tv_please_authority_setting, "field 'tvPleaseAuthoritySetting'", TextView.class);
    view = (View)Utils.findRequiredView(source, R.id.bt_goto_setting, "field 'btGotoSetting'");
    target.btGotoSetting = Utils.castView(view, R.id.bt_goto_setting, "field 'btGotoSetting'", Button.class);
    view = (View)Utils.findRequiredView(source, R.id.ll_canot_discriminate, "field 'llCanotDiscriminate'");
    target.llCanotDiscriminate = Utils.castView(view, R.id.ll_canot_discriminate, "field 'llCanotDiscriminate'", LinearLayout.class);
    view = (View)Utils.findRequiredView(source, R.id.rl_setpage, "field 'rlSetpage'");
    target.rlSetpage = Utils.castView(view, R.id.rl_setpage, "field 'rlSetpage'", RelativeLayout.class);
    view = (View)Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", LinearLayout.class);
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass can return an InnerUnbinder subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target)
  {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SleepInfoActivity.ViewHolder>
    implements Unbinder
  {
    private T target;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    public final void unbind()
    {
      // A null target marks an unbinder that was already used, so a second call throws.
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      // Clearing the reference releases the holder and arms the check above.
      this.target = null;
    }

    /**
     * Must null exactly the fields bind assigns; a field bound but not listed here keeps its view
     * after unbinding.
     */
    protected void unbind(T target)
    {
      target.imgTipTittle = null;
      target.tvPleaseAuthoritySetting = null;
      target.btGotoSetting = null;
      target.llCanotDiscriminate = null;
      target.rlSetpage = null;
      target.container = null;
    }
  }
}
