/*
 * Consumes string responses from a reactive request, sorts failures into network and other errors,
 * and renews the access key once when the server rejects it. Subclasses supply the request through
 * createObservable and get results through onResponse, onFailure and onFinish. onSubscribe stores
 * the current subscription so dispose can cancel it. When a response reports an access-key
 * problem, handleResponse fetches a key, saves it and subscribes this same observer to a fresh
 * request; accessKeyRetried stops this from repeating without end.
 */
package com.brararen.idream.ui.nighttalk.match;

import android.accounts.NetworkErrorException;

import com.brararen.idream.data.network.AccessKeyModel;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseObserver
  implements Observer
{
  protected AccessKeyModel accessKeyModel = AccessKeyModel.getInstance();
  private BaseView baseView;
  /**
   * dispose nulls this only when the subscription was still active; a disposed one stays
   * referenced.
   */
  public Disposable disposable;
  private AccessKeyListener accessKeyListener;
  /**
   * Set when a key refresh starts and cleared by any ordinary response or error, so at most one
   * refresh runs before a failure is reported.
   */
  private boolean accessKeyRetried;

  public BaseObserver(BaseView baseView) {
    this.baseView = baseView;
  }

  protected abstract void onFinish();

  protected abstract Observable createObservable();

  protected abstract void onFailure(Throwable throwable, boolean networkError)
    throws Exception;

  public void dispose() {
    if ((this.disposable != null) && (!this.disposable.isDisposed())) {
      this.disposable.dispose();
      this.disposable = null;
    }
  }

  @Override
  public void onComplete()
  {
    onFinish();
  }

  @Override
  public void onError(Throwable throwable) {
    // Reset first so the next request after a failure may refresh the key again.
    this.accessKeyRetried = false;
    try {
      // Only these four exception types count as network errors. Any other throwable, such as a
      // JSONException passed on from handleResponse, is reported with networkError false.
      if (((throwable instanceof ConnectException)) || ((throwable instanceof TimeoutException)) || ((throwable instanceof NetworkErrorException)) || ((throwable instanceof UnknownHostException)))
        onFailure(throwable, true);
      else {
        onFailure(throwable, false);
      }
      return;
    }
    catch (Exception e) {
      // An exception thrown by a subclass's onFailure is printed and swallowed here, so it never
      // goes back into the stream.
      e.printStackTrace();
    }
  }

  @Override
  public void onNext(Object value)
  {
    // Each emitted item is treated as a raw response body, so the upstream must emit strings.
    handleResponse((String)value);
  }

  @Override
  public void onSubscribe(Disposable disposable)
  {
    this.disposable = disposable;
  }

  public void handleResponse(String response)
  {
    try {
      // A body that is not a JSON object throws JSONException and is caught below, where it is
      // reported through onError.
      String message = new JSONObject(response).optString("message");
      // Any other message counts as a normal response; for example "OK" resets the retry flag and
      // goes to onResponse.
      if ((!"error-accesskey".equals(message)) && (!"expired-accesskey".equals(message)) && (!"require-accesskey".equals(message))) {
        this.accessKeyRetried = false;
        onResponse(response);
      } else if (this.accessKeyRetried) {
        // The repeated request also reported a bad key, so the message itself becomes the failure.
        onError(new Exception(message));
      } else {
        this.accessKeyRetried = true;
        if (this.accessKeyListener != null)
          this.accessKeyListener.onAccessKeyInvalid();
        // If getAccessKey gives null, the refresh is skipped.
        Observable accessKey = this.accessKeyModel.getAccessKey();
        // Fetch a new access key, store it, then repeat the original request
        if (accessKey != null)
          accessKey.flatMap(new Function<String, Observable>()
          {
            @Override
            public Observable apply(String result) throws Exception {
              try {
                JSONObject json = new JSONObject(result);
                // Only an "OK" reply replaces the saved key; otherwise the old key stays and the
                // request is still repeated.
                if ("OK".equals(json.getString("message"))) {
                  String resultJson = json.getString("result");
                  String newAccessKey = new JSONObject(resultJson).optString("accessKey");
                  PrefsUtils.saveString(HttpClient.mContext, "APP_ACESSKEY", newAccessKey);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
              // If the repeated request again reports a bad key, handleResponse reports a failure
              // instead of starting another refresh.
              return BaseObserver.this.createObservable();
            }
          }).subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
            .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, this.baseView.getLifeSubject()))
            .subscribe(this);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      // A parse error, or an exception from the subclass's onResponse, goes to onError. There it
      // is classed as a non-network failure and the retry flag is reset.
      onError(e);
    }
  }

  protected abstract void onResponse(String response)
    throws Exception;

  /**
   * This is notified just before a key refresh starts, when accessKeyListener is non-null.
   */
  public static abstract interface AccessKeyListener
  {
    public abstract void onAccessKeyInvalid();
  }
}
