/*
 * Declares the data binding type for R.layout.sleep_report_container, exposing its FrameLayout
 * container and tips TextView. The bind and inflate methods without a component argument fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * hand the layout id to ViewDataBinding's bind and inflateInternal and cast the result to this
 * type. The two fields are filled once through the protected constructor by a subclass that has
 * already resolved the views.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brararen.idream.R;

public abstract class SleepReportContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvRecordTips;

  protected SleepReportContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, TextView tvRecordTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.tvRecordTips = tvRecordTips;
  }

  public static SleepReportContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SleepReportContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SleepReportContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the binding created for this layout id to be of this type, so the view
    // should come from R.layout.sleep_report_container.
    return (SleepReportContainerBinding)bind(component, view, R.layout.sleep_report_container);
  }

  @Deprecated
  @NonNull
  public static SleepReportContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when it is true, root must be non-null.
    return (SleepReportContainerBinding)inflateInternal(inflater, R.layout.sleep_report_container, root, attachToRoot, component);
  }

  @NonNull
  public static SleepReportContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SleepReportContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return (SleepReportContainerBinding)inflateInternal(inflater, R.layout.sleep_report_container, null, false, component);
  }
}
