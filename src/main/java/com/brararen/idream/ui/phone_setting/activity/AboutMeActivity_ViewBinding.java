/*
 * Connects AboutMeActivity to its layout. The constructor looks up four required views, stores
 * each in the activity's field and routes their clicks to onViewClicked; unbind reverses all of
 * it, once. The four clickable views are also kept here because unbind must detach their listeners
 * after the activity's fields are nulled.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  private View viewPhoneBack;

  private View viewJoinQq;

  private View viewFollowPublicNumber;

  private View viewFollowWeibo;

  @UiThread
  public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // absent from the layout. A renamed id therefore fails at bind time rather than with a later
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.iv_phone_back, "field 'mIvPhoneBack' and method 'onViewClicked'");
    target.mIvPhoneBack = Utils.castView(view, R.id.iv_phone_back, "field 'mIvPhoneBack'", ImageView.class);
    viewPhoneBack = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread's next
    // frame. A double tap therefore does not call finish() or open the same profile twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_qq, "field 'mTvJoinQq' and method 'onViewClicked'");
    target.mTvJoinQq = Utils.castView(view, R.id.tv_join_qq, "field 'mTvJoinQq'", TextView.class);
    viewJoinQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_public_number, "field 'mTvFollowPublicNumber' and method 'onViewClicked'");
    target.mTvFollowPublicNumber = Utils.castView(view, R.id.tv_follow_public_number, "field 'mTvFollowPublicNumber'", TextView.class);
    viewFollowPublicNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_weibo, "field 'mTvFollowWeibo' and method 'onViewClicked'");
    target.mTvFollowWeibo = Utils.castView(view, R.id.tv_follow_weibo, "field 'mTvFollowWeibo'", TextView.class);
    viewFollowWeibo = view;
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
    AboutMeActivity target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoneBack = null;
    target.mTvJoinQq = null;
    target.mTvFollowPublicNumber = null;
    target.mTvFollowWeibo = null;

    // Listeners are removed as well as references dropped, because each anonymous listener holds
    // the activity and would otherwise keep it reachable through the views.
    viewPhoneBack.setOnClickListener(null);
    viewPhoneBack = null;
    viewJoinQq.setOnClickListener(null);
    viewJoinQq = null;
    viewFollowPublicNumber.setOnClickListener(null);
    viewFollowPublicNumber = null;
    viewFollowWeibo.setOnClickListener(null);
    viewFollowWeibo = null;
  }
}
