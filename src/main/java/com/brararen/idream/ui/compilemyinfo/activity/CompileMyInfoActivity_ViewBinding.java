/*
 * ButterKnife binding for CompileMyInfoActivity. The constructor looks up each view in the source
 * hierarchy and stores it in the activity's fields. On each of the eight clickable views it also
 * installs a debouncing listener that forwards to onViewClicked. unbind reverses this: it clears
 * the activity fields, detaches the listeners and refuses to run a second time.
 */
package com.brararen.idream.ui.compilemyinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.swifty.dragsquareimage.DraggableSquareView;

public class CompileMyInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null in unbind, and that is how a repeated unbind is
   * detected.
   */
  private CompileMyInfoActivity target;

  /**
   * References to the clickable views are kept only so that unbind can remove their click
   * listeners.
   */
  private View viewIvBack;

  private View viewRlUsername;

  private View viewRlRegion;

  private View viewRlBrith;

  private View viewRlHeight;

  private View viewRlWeight;

  private View viewRlSignature;

  private View viewRlUsersex;

  @UiThread
  public CompileMyInfoActivity_ViewBinding(final CompileMyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the layout has no
    // view with this id, so a missing row stops the binding at once.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Every clickable row sends its
    // click to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only show content are looked up and cast in one step, and no listener is attached
    // to them.
    target.myinfoDragSquare = Utils.findRequiredViewAsType(source, R.id.myinfo_drag_square, "field 'myinfoDragSquare'", DraggableSquareView.class);
    target.myinfoTvUsername = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_username, "field 'myinfoTvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_rl_username, "field 'myinfoRlUsername' and method 'onViewClicked'");
    target.myinfoRlUsername = Utils.castView(view, R.id.myinfo_rl_username, "field 'myinfoRlUsername'", RelativeLayout.class);
    viewRlUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myinfoTvUsersex = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_usersex, "field 'myinfoTvUsersex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_rl_usersex, "field 'myinfoRlUsersex' and method 'onViewClicked'");
    target.myinfoRlUsersex = Utils.castView(view, R.id.myinfo_rl_usersex, "field 'myinfoRlUsersex'", RelativeLayout.class);
    viewRlUsersex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myinfoTvSignature = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_signature, "field 'myinfoTvSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_rl_signature, "field 'myinfoRlSignature' and method 'onViewClicked'");
    target.myinfoRlSignature = Utils.castView(view, R.id.myinfo_rl_signature, "field 'myinfoRlSignature'", RelativeLayout.class);
    viewRlSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myinfoTvBrith = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_brith, "field 'myinfoTvBrith'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_rl_brith, "field 'myinfoRlBrith' and method 'onViewClicked'");
    target.myinfoRlBrith = Utils.castView(view, R.id.myinfo_rl_brith, "field 'myinfoRlBrith'", RelativeLayout.class);
    viewRlBrith = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myinfoTvRegion = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_region, "field 'myinfoTvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_rl_region, "field 'myinfoRlRegion' and method 'onViewClicked'");
    target.myinfoRlRegion = Utils.castView(view, R.id.myinfo_rl_region, "field 'myinfoRlRegion'", RelativeLayout.class);
    viewRlRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myinfoTvHeight = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_height, "field 'myinfoTvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_rl_height, "field 'myinfoRlHeight' and method 'onViewClicked'");
    target.myinfoRlHeight = Utils.castView(view, R.id.myinfo_rl_height, "field 'myinfoRlHeight'", RelativeLayout.class);
    viewRlHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myinfoTvWeight = Utils.findRequiredViewAsType(source, R.id.myinfo_tv_weight, "field 'myinfoTvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myinfo_rl_weight, "field 'myinfoRlWeight' and method 'onViewClicked'");
    target.myinfoRlWeight = Utils.castView(view, R.id.myinfo_rl_weight, "field 'myinfoRlWeight'", RelativeLayout.class);
    viewRlWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every bound field, then removes each click listener and drops the stored view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompileMyInfoActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.myinfoDragSquare = null;
    target.myinfoTvUsername = null;
    target.myinfoRlUsername = null;
    target.myinfoTvUsersex = null;
    target.myinfoRlUsersex = null;
    target.myinfoTvSignature = null;
    target.myinfoRlSignature = null;
    target.myinfoTvBrith = null;
    target.myinfoRlBrith = null;
    target.myinfoTvRegion = null;
    target.myinfoRlRegion = null;
    target.myinfoTvHeight = null;
    target.myinfoRlHeight = null;
    target.myinfoTvWeight = null;
    target.myinfoRlWeight = null;

    // Removing the listeners stops them from holding on to the activity through their captured
    // target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlUsername.setOnClickListener(null);
    viewRlUsername = null;
    viewRlUsersex.setOnClickListener(null);
    viewRlUsersex = null;
    viewRlSignature.setOnClickListener(null);
    viewRlSignature = null;
    viewRlBrith.setOnClickListener(null);
    viewRlBrith = null;
    viewRlRegion.setOnClickListener(null);
    viewRlRegion = null;
    viewRlHeight.setOnClickListener(null);
    viewRlHeight = null;
    viewRlWeight.setOnClickListener(null);
    viewRlWeight = null;
  }
}
