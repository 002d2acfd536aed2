/*
 * Binds UpdateProgressNewActivity's fields to views in a given layout root and wires three click
 * targets. The constructor looks up each required view by id, checks or casts its type and assigns
 * it to the activity's field. The back, retry and finish views get debounced listeners that all
 * call target.onViewClicked with the clicked view. unbind reverses this once: it nulls every bound
 * field and removes the three listeners, and a second call throws.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.deviewupdateitemview.DeviceUpdateItemView;

public class UpdateProgressNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value marks the bindings as already cleared.
   */
  private UpdateProgressNewActivity target;

  /**
   * The three clickable views are kept here so their listeners can still be removed after the
   * target's fields are nulled.
   */
  private View viewImgBack;

  private View viewBtRetry;

  private View viewBtFinish;

  @UiThread
  public UpdateProgressNewActivity_ViewBinding(final UpdateProgressNewActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // Throws if the id is not found under source. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // castView fails if the view is not an ImageView, so a layout change breaks binding at startup
    // rather than later.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener ignores repeat clicks in quick succession, so one tap triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check in one call.
    target.tatil = Utils.findRequiredViewAsType(source, R.id.tatil, "field 'tatil'", RelativeLayout.class);
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step1, "field 'step1'", DeviceUpdateItemView.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'step2'", DeviceUpdateItemView.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'step3'", DeviceUpdateItemView.class);
    target.step4 = Utils.findRequiredViewAsType(source, R.id.step4, "field 'step4'", DeviceUpdateItemView.class);
    target.step5 = Utils.findRequiredViewAsType(source, R.id.step5, "field 'step5'", DeviceUpdateItemView.class);
    target.step6 = Utils.findRequiredViewAsType(source, R.id.step6, "field 'step6'", DeviceUpdateItemView.class);
    target.step7 = Utils.findRequiredViewAsType(source, R.id.step7, "field 'step7'", DeviceUpdateItemView.class);
    target.step8 = Utils.findRequiredViewAsType(source, R.id.step8, "field 'step8'", DeviceUpdateItemView.class);
    target.llStepList = Utils.findRequiredViewAsType(source, R.id.ll_step_list, "field 'llStepList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    viewBtRetry = view;
    // Shares onViewClicked with the other buttons, so the target has to tell them apart by the
    // passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvEstimationTime = Utils.findRequiredViewAsType(source, R.id.tv_estimation_time, "field 'tvEstimationTime'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.activityTool = Utils.findRequiredViewAsType(source, R.id.activity_tool, "field 'activityTool'", RelativeLayout.class);
    target.imgParagraph1 = Utils.findRequiredViewAsType(source, R.id.img_paragraph1, "field 'imgParagraph1'", ImageView.class);
    // The divider lines are bound as plain View, so no cast is applied.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.imgParagraph2 = Utils.findRequiredViewAsType(source, R.id.img_paragraph2, "field 'imgParagraph2'", ImageView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.imgParagraph3 = Utils.findRequiredViewAsType(source, R.id.img_paragraph3, "field 'imgParagraph3'", ImageView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.imgParagraph4 = Utils.findRequiredViewAsType(source, R.id.img_paragraph4, "field 'imgParagraph4'", ImageView.class);
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.imgParagraph5 = Utils.findRequiredViewAsType(source, R.id.img_paragraph5, "field 'imgParagraph5'", ImageView.class);
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    target.imgParagraph6 = Utils.findRequiredViewAsType(source, R.id.img_paragraph6, "field 'imgParagraph6'", ImageView.class);
    target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
    target.imgParagraph7 = Utils.findRequiredViewAsType(source, R.id.img_paragraph7, "field 'imgParagraph7'", ImageView.class);
    target.line8 = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
    target.imgParagraph8 = Utils.findRequiredViewAsType(source, R.id.img_paragraph8, "field 'imgParagraph8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'btFinish' and method 'onViewClicked'");
    target.btFinish = Utils.castView(view, R.id.bt_finish, "field 'btFinish'", Button.class);
    viewBtFinish = view;
    // The finish button is wired like back and retry, with the same debounced call into the
    // target.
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
    // A local copy lets this.target be cleared first while the fields are still reachable.
    UpdateProgressNewActivity target = this.target;
    // Calling unbind twice lands here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view hierarchy.
    target.imgBack = null;
    target.tatil = null;
    target.step1 = null;
    target.step2 = null;
    target.step3 = null;
    target.step4 = null;
    target.step5 = null;
    target.step6 = null;
    target.step7 = null;
    target.step8 = null;
    target.llStepList = null;
    target.btRetry = null;
    target.tvProgress = null;
    target.tvEstimationTime = null;
    target.llProgress = null;
    target.activityTool = null;
    target.imgParagraph1 = null;
    target.line2 = null;
    target.imgParagraph2 = null;
    target.line3 = null;
    target.imgParagraph3 = null;
    target.line4 = null;
    target.imgParagraph4 = null;
    target.line5 = null;
    target.imgParagraph5 = null;
    target.line6 = null;
    target.imgParagraph6 = null;
    target.line7 = null;
    target.imgParagraph7 = null;
    target.line8 = null;
    target.imgParagraph8 = null;
    target.btFinish = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // activity after unbind.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtRetry.setOnClickListener(null);
    viewBtRetry = null;
    viewBtFinish.setOnClickListener(null);
    viewBtFinish = null;
  }
}
