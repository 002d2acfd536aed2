/*
 * Declares the views of the account cancellation reason layout and the static ways to get a
 * binding for it. Each inflate and bind overload that takes no component passes DataBindingUtil's
 * default component to its deprecated counterpart. That counterpart calls ViewDataBinding's
 * internal inflate or bind with this layout's id. The data binding library then builds the
 * concrete class registered for that layout.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brararen.idream.R;

/**
 * Data binding for layout_cancel_account_reason_activity (the account cancellation reasons). The
 * concrete subclass looks up the views and passes them to the constructor.
 */
public abstract class LayoutCancelAccountReasonActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText editReason;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioGroup rgReason;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvConfirm;

  /**
   * _localFieldCount tells ViewDataBinding how many observed local fields to track. The views must
   * arrive already looked up and non-null.
   */
  protected LayoutCancelAccountReasonActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editReason, RadioButton rbOther, RadioGroup rgReason,
      TextView tvBack, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editReason = editReason;
    this.rbOther = rbOther;
    this.rgReason = rgReason;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static LayoutCancelAccountReasonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so with true the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCancelAccountReasonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id into root and returns the binding built for it, cast
    // by the type argument.
    return ViewDataBinding.<LayoutCancelAccountReasonActivityBinding>inflateInternal(inflater, R.layout.layout_cancel_account_reason_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCancelAccountReasonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCancelAccountReasonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, the same as the four-argument form with a null root and
    // false.
    return ViewDataBinding.<LayoutCancelAccountReasonActivityBinding>inflateInternal(inflater, R.layout.layout_cancel_account_reason_activity, null, false, component);
  }

  public static LayoutCancelAccountReasonActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCancelAccountReasonActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view through this layout's id. The result is cast, so the binding
    // built for that id must be of this type.
    return (LayoutCancelAccountReasonActivityBinding)bind(component, view, R.layout.layout_cancel_account_reason_activity);
  }
}
