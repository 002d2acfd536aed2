/*
 * Asks the night-talk service whether the logged-in user can enter, and turns the reply into a
 * NightTalkHomeBean for the view. enterNightTalk2 builds a signed request and subscribes the
 * single BaseObserver made in the constructor. That observer sorts the reply into one of three
 * outcomes: open, not started yet, or failed, where failure is shown through initLocale. onDestroy
 * disposes the request and detaches the view.
 */
package com.brararen.idream.ui.nighttalk.match;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.nighttalk.NightTalkHomeBean;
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

public class NightTalkEnterPresenter extends BasePresenter<NightTalkEnterView> {
  private BaseObserver enterSubscriber;

  public NightTalkEnterPresenter(NightTalkEnterView enterView) {
    super(enterView);
    createSubscriber(enterView);
  }

  /**
   * Returns null when no user is stored or signing fails; enterNightTalk2 then reports failure
   * through initLocale.
   */
  private Observable createEnterObservable() {
    String user = PrefsUtils.getString("LOGIN_USER", "");
    if (StringUtils2.isDefaultOrEmpty(user)) {
      return null;
    }
    try {
      HashMap<String, Object> params = new HashMap<>();
      params.put("user", user);
      Observable observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlNightTalk, HttpClient.getOKhttpClientForNightTalk(), StringConverterFactory.create())
        .enterNightTalk(HttpRequestParamsSign.getRequestParamsSign(params));
      return observable;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return null;
  }

  private void createSubscriber(final NightTalkEnterView enterView) {
    this.enterSubscriber = new BaseObserver(enterView)
    {
      @Override
      protected void onFinish() {
      }

      @Override
      protected Observable createObservable() {
        return NightTalkEnterPresenter.this.createEnterObservable();
      }

      @Override
      protected void onResponse(String response) throws Exception {
        LogUtils.error("获取的json=" + response);
        try {
          JSONObject json = new JSONObject(response);
          String message = json.optString("message");
          int status = json.optInt("status");
          // Success needs both status 200 and message "OK". For example, num 42, start 22 and end
          // 2 give num "42", start "22:00" and end "02:00".
          if ((status == 200) && ("OK".equals(message))) {
            int num = json.optInt("num");
            int start = json.optInt("start");
            int end = json.optInt("end");
            NightTalkHomeBean bean = new NightTalkHomeBean();
            bean.num = ("" + num);
            bean.start = NightTalkEnterPresenter.this.formatHour(start);
            bean.end = NightTalkEnterPresenter.this.formatHour(end);
            if (enterView != null)
              enterView.showEnterSuccess(bean);
          }
          else if ((status == 406) && ("not-start".equals(message))) {
            int start = json.optInt("start");
            int end = json.optInt("end");
            NightTalkHomeBean bean = new NightTalkHomeBean();
            bean.num = "0";
            bean.start = NightTalkEnterPresenter.this.formatHour(start);
            bean.end = NightTalkEnterPresenter.this.formatHour(end);
            if (enterView != null)
              enterView.showNotStarted(bean);
          }
          else if (enterView != null) {
            enterView.initLocale();
            LogUtils.error("进入夜聊失败");
          }
        }
        catch (Exception e) {
          e.printStackTrace();
          if (enterView != null) {
            enterView.initLocale();
            LogUtils.error("进入夜聊失败" + e.toString());
          }
        }
      }

      @Override
      protected void onFailure(Throwable throwable, boolean networkError) throws Exception {
        if (enterView != null) {
          enterView.initLocale();
          LogUtils.error("进入夜聊失败" + throwable.toString());
        }
      }
    };
  }

  /**
   * Formats a whole hour as HH:00, padding a single digit: 7 gives "07:00" and 23 gives "23:00". A
   * value with three or more characters, such as 100, gives an empty string.
   */
  private String formatHour(int hour) {
    String formatted = "";
    String hourText = "" + hour;
    if (hourText.length() == 1)
      formatted = "0" + hourText + ":00";
    else if (hourText.length() == 2) {
      formatted = hourText + ":00";
    }
    return formatted;
  }

  @Override
  public void onDestroy() {
    if (this.enterSubscriber != null) {
      this.enterSubscriber.dispose();
      this.enterSubscriber = null;
    }
    super.onDestroy();
  }

  public void enterNightTalk2() {
    Observable observable = createEnterObservable();
    // A null subscriber means onDestroy has already run, so the request is not sent.
    if ((observable == null) || (this.enterSubscriber == null)) {
      if (this.view != null) {
        ((NightTalkEnterView)this.view).initLocale();
        LogUtils.error("进入夜聊失败");
      }
    }
    else
      observable.subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
        .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, ((NightTalkEnterView)this.view).getLifeSubject()))
         .subscribe(this.enterSubscriber);
  }
}
