/*
 * Holds a presenter's view through a weak reference so the presenter does not keep the view alive.
 * It offers helpers to check and drop that link, and gives subclasses the application context.
 */
package com.brararen.idream.ui.nighttalk.match;

import android.content.Context;

import com.brararen.idream.SnailSleepApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T> {
  public static final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
  protected Reference<T> viewRef;
  /**
   * This is a strong copy taken once in the constructor; attachView does not refresh it and
   * detachView does not clear it.
   */
  public T view;
  
  public BasePresenter(T view) {
    attachView(view);
    this.view = getView();
  }
  
  public void attachView(T view) {
    this.viewRef = new WeakReference(view);
  }
  
  protected T getView()
  {
    return (T)this.viewRef.get();
  }
  
  public boolean isViewAttached() {
    return (this.viewRef != null) && (this.viewRef.get() != null);
  }
  
  public void detachView() {
    if (isViewAttached()) {
      this.viewRef.clear();
      this.viewRef = null;
    }
  }
  
  public void onDestroy() {
    detachView();
  }
}
