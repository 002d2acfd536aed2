/*
 * Sends a signed heartbeat for the logged-in user to the night-talk service and reports the online
 * count, or an error, to its view. The constructor builds one BaseObserver that every
 * sendHeartbeat call reuses; it also rebuilds the request when an access key is renewed. onDestroy
 * disposes the current request and detaches the view. After that, sendHeartbeat only reports an
 * error.
 */
package com.brararen.idream.ui.nighttalk.match;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class HeartbeatPresenter extends BasePresenter<HeartbeatView> {
  private BaseObserver heartbeatSubscriber;

  public HeartbeatPresenter(HeartbeatView heartbeatView) {
    super(heartbeatView);
    createSubscriber(heartbeatView);
  }

  /**
   * Returns null when no user is stored or the parameters cannot be signed; callers treat null as
   * a failed heartbeat.
   */
  private Observable createHeartbeatObservable() {
    String user = PrefsUtils.getString("LOGIN_USER", "");
    if (StringUtils2.isDefaultOrEmpty(user)) {
      return null;
    }
    try {
      HashMap<String, Object> params = new HashMap<>();
      params.put("user", user);
      Observable observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlNightTalk, HttpClient.getOKhttpClientForNightTalk(), StringConverterFactory.create())
        .heartbeatNightTalk(HttpRequestParamsSign.getRequestParamsSign(params));
      return observable;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return null;
  }

  private void createSubscriber(final HeartbeatView heartbeatView) {
    this.heartbeatSubscriber = new BaseObserver(heartbeatView)
    {
      @Override
      protected void onFinish() {
      }

      @Override
      protected Observable createObservable() {
        return HeartbeatPresenter.this.createHeartbeatObservable();
      }

      @Override
      protected void onResponse(String response) throws Exception {
        LogUtils.error("获取的json=" + response);
        try {
          JSONObject json = new JSONObject(response);
          // Any status other than 200 is an error. A reply of status 200 with num 15 shows "15"; a
          // missing num shows "0", because optInt falls back to zero.
          if (json.optInt("status") == 200) {
            String num = "" + json.optInt("num");
            if (heartbeatView != null)
              heartbeatView.showOnlineNum(num);
          }
          else if (heartbeatView != null) {
            heartbeatView.showHeartbeatError();
            LogUtils.error("心跳请求失败");
          }
        }
        catch (Exception e) {
          e.printStackTrace();
          if (heartbeatView != null) {
            heartbeatView.showHeartbeatError();
            LogUtils.error("心跳请求失败" + e.toString());
          }
        }
      }

      @Override
      protected void onFailure(Throwable throwable, boolean networkError) throws Exception {
        if (heartbeatView != null) {
          heartbeatView.showHeartbeatError();
          LogUtils.error("心跳请求失败" + throwable.toString());
        }
      }
    };
  }

  @Override
  public void onDestroy() {
    if (this.heartbeatSubscriber != null) {
      this.heartbeatSubscriber.dispose();
      this.heartbeatSubscriber = null;
    }
    super.onDestroy();
  }

  public void sendHeartbeat() {
    Observable observable = createHeartbeatObservable();
    // A null observable means there is no logged-in user or signing failed; a null subscriber
    // means onDestroy has already run.
    if ((observable == null) || (this.heartbeatSubscriber == null)) {
      if (this.view != null) {
        ((HeartbeatView)this.view).showHeartbeatError();
        LogUtils.error("心跳请求失败");
      }
    }
    else
      observable.subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
        .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, ((HeartbeatView)this.view).getLifeSubject()))
         .subscribe(this.heartbeatSubscriber);
  }
}
