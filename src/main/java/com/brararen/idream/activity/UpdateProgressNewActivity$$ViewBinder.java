/*
 * Wires every view field of UpdateProgressNewActivity to the view with the matching id in a root
 * view, and returns an Unbinder that undoes the wiring. bind looks up each id and casts it to the
 * field's type. For the three clickable views (back image, retry button and finish button) it also
 * records the view in an InnerUnbinder and installs a click listener that forwards to
 * target.onViewClicked. unbind may run only once: it removes those three listeners, nulls every
 * field on the target, then drops the target so that a second call throws.
 */
package com.brararen.idream.activity;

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
import com.brararen.idream.view.DeviceUpdateItemView;

/**
 * The type bound lets bind assign the target's package-private fields directly, so T must be
 * UpdateProgressNewActivity or a subclass of it.
 */
public class UpdateProgressNewActivity$$ViewBinder<T extends com.brararen.idream.activity.UpdateProgressNewActivity> {
  /**
   * Every lookup starts from source, and the activity passes its window's decor view.
   * findRequiredView throws when an id is absent, and castView throws when the view has another
   * type; the quoted description names the field in the message. A layout change that drops or
   * retypes any of these ids therefore fails here, at bind time, instead of later with a null
   * field.
   */
  public Unbinder bind(final T target, View source) {
    // The unbinder exists before any lookup so the clickable views can be stored in it as they are
    // found; createUnbinder is the overridable hook that builds it.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Only views that receive a listener are kept on the unbinder, because unbind needs the view
    // itself to remove the listener; the other views are reached only through the target's fields.
    unbinder.imgBackView = view;
    // DebouncingOnClickListener ignores repeated rapid clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onViewClicked, which tells them apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tatil, "field 'tatil'");
    target.tatil = Utils.castView(view, R.id.tatil, "field 'tatil'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.step1, "field 'step1'");
    target.step1 = Utils.castView(view, R.id.step1, "field 'step1'", DeviceUpdateItemView.class);
    view = Utils.findRequiredView(source, R.id.step2, "field 'step2'");
    target.step2 = Utils.castView(view, R.id.step2, "field 'step2'", DeviceUpdateItemView.class);
    view = Utils.findRequiredView(source, R.id.step3, "field 'step3'");
    target.step3 = Utils.castView(view, R.id.step3, "field 'step3'", DeviceUpdateItemView.class);
    view = Utils.findRequiredView(source, R.id.step4, "field 'step4'");
    target.step4 = Utils.castView(view, R.id.step4, "field 'step4'", DeviceUpdateItemView.class);
    view = Utils.findRequiredView(source, R.id.step5, "field 'step5'");
    target.step5 = Utils.castView(view, R.id.step5, "field 'step5'", DeviceUpdateItemView.class);
    view = Utils.findRequiredView(source, R.id.step6, "field 'step6'");
    target.step6 = Utils.castView(view, R.id.step6, "field 'step6'", DeviceUpdateItemView.class);
    view = Utils.findRequiredView(source, R.id.step7, "field 'step7'");
    target.step7 = Utils.castView(view, R.id.step7, "field 'step7'", DeviceUpdateItemView.class);
    view = Utils.findRequiredView(source, R.id.step8, "field 'step8'");
    target.step8 = Utils.castView(view, R.id.step8, "field 'step8'", DeviceUpdateItemView.class);
    view = Utils.findRequiredView(source, R.id.ll_step_list, "field 'llStepList'");
    target.llStepList = Utils.castView(view, R.id.ll_step_list, "field 'llStepList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    unbinder.btRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = Utils.castView(view, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_estimation_time, "field 'tvEstimationTime'");
    target.tvEstimationTime = Utils.castView(view, R.id.tv_estimation_time, "field 'tvEstimationTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.llProgress = Utils.castView(view, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_tool, "field 'activityTool'");
    target.activityTool = Utils.castView(view, R.id.activity_tool, "field 'activityTool'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_paragraph1, "field 'imgParagraph1'");
    target.imgParagraph1 = Utils.castView(view, R.id.img_paragraph1, "field 'imgParagraph1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    // The line views are stored as plain View, so no cast or type check is needed for them.
    target.line2 = view;
    view = Utils.findRequiredView(source, R.id.img_paragraph2, "field 'imgParagraph2'");
    target.imgParagraph2 = Utils.castView(view, R.id.img_paragraph2, "field 'imgParagraph2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = Utils.findRequiredView(source, R.id.img_paragraph3, "field 'imgParagraph3'");
    target.imgParagraph3 = Utils.castView(view, R.id.img_paragraph3, "field 'imgParagraph3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line4 = view;
    view = Utils.findRequiredView(source, R.id.img_paragraph4, "field 'imgParagraph4'");
    target.imgParagraph4 = Utils.castView(view, R.id.img_paragraph4, "field 'imgParagraph4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line5 = view;
    view = Utils.findRequiredView(source, R.id.img_paragraph5, "field 'imgParagraph5'");
    target.imgParagraph5 = Utils.castView(view, R.id.img_paragraph5, "field 'imgParagraph5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    target.line6 = view;
    view = Utils.findRequiredView(source, R.id.img_paragraph6, "field 'imgParagraph6'");
    target.imgParagraph6 = Utils.castView(view, R.id.img_paragraph6, "field 'imgParagraph6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
    target.line7 = view;
    view = Utils.findRequiredView(source, R.id.img_paragraph7, "field 'imgParagraph7'");
    target.imgParagraph7 = Utils.castView(view, R.id.img_paragraph7, "field 'imgParagraph7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.line8, "field 'line8'");
    target.line8 = view;
    view = Utils.findRequiredView(source, R.id.img_paragraph8, "field 'imgParagraph8'");
    target.imgParagraph8 = Utils.castView(view, R.id.img_paragraph8, "field 'imgParagraph8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'btFinish' and method 'onViewClicked'");
    target.btFinish = Utils.castView(view, R.id.bt_finish, "field 'btFinish'", Button.class);
    unbinder.btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Builds the unbinder that bind fills in.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus the three clickable views from bind until unbind is called.
   */
  protected static class InnerUnbinder<T extends com.brararen.idream.activity.UpdateProgressNewActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is what makes any later unbind call throw.
     */
    private T target;

    View imgBackView;

    View btRetryView;

    View btFinishView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind; the target is cleared only after the field-level unbind
      // has finished.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared from its stored view before the matching field is nulled. This
     * relies on bind having filled imgBackView, btRetryView and btFinishView; an unbinder that
     * never went through bind would throw NullPointerException here.
     */
    protected void unbind(T target) {
      this.imgBackView.setOnClickListener(null);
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
      this.btRetryView.setOnClickListener(null);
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
      this.btFinishView.setOnClickListener(null);
      target.btFinish = null;
    }
  }
}
