/*
 * Runs the match screen's requests: lighting up the matched user, reporting a user, and loading
 * chat topics. Each request has its own CallSubscriber, which parses the reply into a bean and
 * calls the view. All three store their subscription in the presenter's shared disposable field,
 * so that field holds whichever subscribed last. The light-up and report requests read their
 * parameters from fields that lightUp and reportUser set just before subscribing. Reports are also
 * capped locally at three within a rolling 24 hours.
 */
package com.brararen.idream.ui.nighttalk.match;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.GsonManager;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.bean.LightUpResultBean;
import com.brararen.idream.data.network.model.bean.TopicsResultBean;
import com.brararen.idream.ui.base.RxPresenter;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NightTalkMatchPresenter
  extends RxPresenter<NightTalkMatchView>
{
  /**
   * factor, match, reportReason and userId are request parameters kept for the observable
   * builders. getObservable returns those builders' output too, so any request built from it reads
   * the same fields.
   */
  int factor;

  /**
   * match holds the light-up target and also the reported user; reportUser overwrites it.
   */
  String match;

  int reportReason;

  /**
   * Status 200 shows the result and a success flag; any other status, or a failed call, shows
   * failure.
   */
  CallSubscriber<LightUpResultBean> lightUpSubscriber = new CallSubscriber(new TypeToken<LightUpResultBean>() {}.getType())
  {
    @Override
    public void onSuccess(Object result) {
      handleLightUp((LightUpResultBean) result);
    }

    @Override
    public void onJson(String json) {
      super.onJson(json);
    }

    public void handleLightUp(LightUpResultBean bean) {
      if (bean.getStatus() == 200) {
        ((NightTalkMatchView)NightTalkMatchPresenter.this.view).showLightUpResult(bean);
        ((NightTalkMatchView)NightTalkMatchPresenter.this.view).showLightUpStatus(true);
      } else {
        ((NightTalkMatchView)NightTalkMatchPresenter.this.view).showLightUpStatus(false);
      }
    }
    @Override
    public void onFailed(Throwable throwable) {
      ((NightTalkMatchView)NightTalkMatchPresenter.this.view).showLightUpStatus(false);
    }
    @Override
    protected Observable<String> getObservable() {
      return NightTalkMatchPresenter.this.getLightUpObservable();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
      super.onSubscribe(disposable);
      NightTalkMatchPresenter.this.disposable = disposable;
    }
  };

  /**
   * The report reply reuses the light-up bean type. Neither success nor failure changes the view.
   */
  CallSubscriber<LightUpResultBean> reportSubscriber = new CallSubscriber(new TypeToken<LightUpResultBean>() {}.getType())
  {
    @Override
    public void onSuccess(Object result) {
      handleReport((LightUpResultBean) result);
    }

    @Override
    public void onJson(String json) {
      super.onJson(json);
    }

    @Override
    protected Observable<String> getObservable() {
      return NightTalkMatchPresenter.this.getReportObservable();
    }

    public void handleReport(LightUpResultBean bean)
    {
    }

    @Override
    public void onFailed(Throwable throwable)
    {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
      super.onSubscribe(disposable);
      NightTalkMatchPresenter.this.disposable = disposable;
    }
  };

  /**
   * Only the topic list is passed to the view; failures are ignored.
   */
  CallSubscriber<TopicsResultBean> topicsSubscriber = new CallSubscriber(new TypeToken<TopicsResultBean>() {}.getType())
  {
    @Override
    public void onSuccess(Object result) {
      handleTopics((TopicsResultBean) result);
    }

    @Override
    public void onJson(String json) {
      super.onJson(json);
    }

    @Override
    protected Observable<String> getObservable() {
      return NightTalkMatchPresenter.this.getTopicsObservable();
    }

    public void handleTopics(TopicsResultBean bean) {
      ((NightTalkMatchView)NightTalkMatchPresenter.this.view).showTopics(bean.getTopics());
    }

    @Override
    public void onFailed(Throwable throwable)
    {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
      super.onSubscribe(disposable);
      NightTalkMatchPresenter.this.disposable = disposable;
    }
  };

  String userId;

  public NightTalkMatchPresenter(NightTalkMatchView matchView) {
    super(matchView);
  }

  private Observable<String> getLightUpObservable()
  {
    // The signed parameters are built from the stored match, id and factor.
    return RxHttpUtil.getHttpSignRequestForChat().lightUpUser(HttpRequestParamsSign.getParamsSign().put("match", this.match).put("id", this.userId).put("factor", this.factor).build());
  }

  private Observable<String> getReportObservable() {
    // When no user is stored, "default" is sent as the reporter.
    String reporter = PrefsUtils.getString("LOGIN_USER", "default");
    return RxHttpUtil.getHttpSignRequestForChat().chatReport(HttpRequestParamsSign.getParamsSign().put("user", this.match).put("reporter", reporter).put("reason", this.reportReason).build());
  }

  private Observable<String> getTopicsObservable() {
    return RxHttpUtil.getHttpSignRequestForChat().getChatTopics(HttpRequestParamsSign.getParamsSign().build());
  }

  public void loadTopics() {
    RxHttpUtil.createHttpRequest(getTopicsObservable()).subscribe(this.topicsSubscriber);
  }

  public void lightUp(String match, String userId, int factor) {
    this.match = match;
    this.userId = userId;
    this.factor = factor;
    RxHttpUtil.createHttpRequest(getLightUpObservable()).subscribe(this.lightUpSubscriber);
  }

  public void reportUser(String user, int reason) {
    String savedTimes = PrefsUtils.getString("reportTimes", "[]");
    // Report times are stored as a JSON array of epoch milliseconds, newest first, and parsed back
    // into a list here.
    List reportTimes = (List)GsonManager.getGson().fromJson(savedTimes, new TypeToken<List<Long>>() {}.getType());
    // At most three reports within 24 hours
    if (reportTimes.size() >= 3) {
      // New times go to index 0, so index 2 is the oldest of the three kept. For example, reports
      // made 1 h, 5 h and 20 h ago block a new one, but 1 h, 5 h and 25 h ago allow it.
      long oldestTime = ((Long)reportTimes.get(2)).longValue();
      if (System.currentTimeMillis() - oldestTime < 86400000L) {
        return;
      }
    }
    // The analytics event is recorded once the local limit passes, before the request is sent.
    AnalyticsTracker.trackNightTalkReport(SnailSleepApplication.getApplicationInstance(), "ReportSuccess");
    reportTimes.add(0, Long.valueOf(System.currentTimeMillis()));
    // The list is trimmed to the three newest times, so the stored array never grows past three.
    while (reportTimes.size() > 3) {
      reportTimes.remove(3);
    }
    PrefsUtils.saveString("reportTimes", GsonManager.getGson().toJson(reportTimes));
    // These are stored before the request is built because getReportObservable reads them.
    this.match = user;
    this.reportReason = reason;
    RxHttpUtil.createHttpRequest(getReportObservable()).subscribe(this.reportSubscriber);
  }
}
