/*
 * Wires both image buttons of ChatFunctionFragment to its onClick and detaches them again. The
 * constructor looks up each button by id and sets a debouncing click listener that forwards the
 * clicked view. unbind removes those listeners so the views stop calling into the fragment, and it
 * may run only once.
 */
package com.brararen.idream.ui.iminfo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ChatFunctionFragment_ViewBinding implements Unbinder {
  private ChatFunctionFragment target;

  /**
   * Kept so that unbind can clear the listener on the same view instances.
   */
  private View photoButton;

  private View photographButton;

  @UiThread
  public ChatFunctionFragment_ViewBinding(final ChatFunctionFragment target, View source) {
    this.target = target;

    photoButton = Utils.findRequiredView(source, R.id.chat_function_photo, "method 'onClick'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // finished with the previous one, so a fast double tap triggers one onClick.
    photoButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    photographButton = Utils.findRequiredView(source, R.id.chat_function_photograph, "method 'onClick'");
    photographButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is cleared before the views, so a second call throws here instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    photoButton.setOnClickListener(null);
    photoButton = null;
    photographButton.setOnClickListener(null);
    photographButton = null;
  }
}
