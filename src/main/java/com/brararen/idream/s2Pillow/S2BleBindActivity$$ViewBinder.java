/*
 * Wires the views of the S2 bind screen to the fields of an S2BleBindActivity and sends clicks on
 * five of them to its onViewClicked method. bind looks up each view by id in the given root, casts
 * it to the field's type and stores it. It then returns an InnerUnbinder that remembers the five
 * clickable views. Calling unbind on that object detaches those click listeners and nulls every
 * bound field. It can be called once; a second call throws.
 */
package com.brararen.idream.s2Pillow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

/**
 * The type parameter lets one binder serve S2BleBindActivity and any subclass of it.
 */
public class S2BleBindActivity$$ViewBinder<T extends S2BleBindActivity> {
  /**
   * Each lookup goes through Utils.findRequiredView, which throws if source lacks the id, and then
   * through Utils.castView, which throws if the view has another class. The quoted strings only
   * feed those error messages. source must already contain the inflated layout.
   */
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is kept so the unbinder can remove this listener later without looking the view up
    // again.
    unbinder.ivBackView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tatil, "field 'tatil'");
    target.tatil = (RelativeLayout) Utils.castView(view, R.id.tatil, "field 'tatil'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) Utils.castView(view, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_contting, "field 'llContting'");
    target.llContting = (LinearLayout) Utils.castView(view, R.id.ll_contting, "field 'llContting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'btFinish' and method 'onViewClicked'");
    target.btFinish = (Button) Utils.castView(view, R.id.bt_finish, "field 'btFinish'", Button.class);
    unbinder.btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connected, "field 'llConnected'");
    target.llConnected = (LinearLayout) Utils.castView(view, R.id.ll_connected, "field 'llConnected'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = (TextView) Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    unbinder.tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reconnection, "field 'btnReconnection' and method 'onViewClicked'");
    target.btnReconnection = (Button) Utils.castView(view, R.id.btn_reconnection, "field 'btnReconnection'", Button.class);
    unbinder.btnReconnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_failed, "field 'llFailed'");
    target.llFailed = (LinearLayout) Utils.castView(view, R.id.ll_failed, "field 'llFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_light, "field 'imgLight'");
    target.imgLight = (ImageView) Utils.castView(view, R.id.img_light, "field 'imgLight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_bind_failed, "field 'llBindFailed'");
    target.llBindFailed = (LinearLayout) Utils.castView(view, R.id.ll_bind_failed, "field 'llBindFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = (Button) Utils.castView(view, R.id.btn_retry, "field 'btRetry'", Button.class);
    unbinder.btRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder that also clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends S2BleBindActivity> implements Unbinder {
    /**
     * This is null once unbind has run, and that is what makes a second unbind call throw.
     */
    private T target;

    View ivBackView;

    View btFinishView;

    View tvHelpView;

    View btnReconnectionView;

    View btRetryView;

    /**
     * Only the views that got a click listener are stored here; the other views are reached
     * through target's fields when clearing.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listeners are cleared because each anonymous listener holds target, and a view would
     * otherwise keep the activity reachable. Nulling the fields then drops the activity's own
     * references to the views.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tatil = null;
      target.progress = null;
      target.llContting = null;
      btFinishView.setOnClickListener(null);
      target.btFinish = null;
      target.llConnected = null;
      tvHelpView.setOnClickListener(null);
      target.tvHelp = null;
      btnReconnectionView.setOnClickListener(null);
      target.btnReconnection = null;
      target.llFailed = null;
      target.imgLight = null;
      target.llBindFailed = null;
      btRetryView.setOnClickListener(null);
      target.btRetry = null;
    }
  }
}
