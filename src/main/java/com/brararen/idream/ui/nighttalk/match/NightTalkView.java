/*
 * Callbacks for a night-talk screen. They cover the home data, a match result and a countdown,
 * plus failure states for a failed match, a match timeout and a talk timeout.
 */
package com.brararen.idream.ui.nighttalk.match;

import com.brararen.idream.data.network.model.nighttalk.NightTalkHomeBean;
import com.brararen.idream.data.network.model.nighttalk.NightTalkMatchBean;
import com.brararen.idream.ui.base.BaseView;

public abstract interface NightTalkView
  extends BaseView
{
  public abstract void initActivityCollector();

  public abstract void initLocale();

  public abstract void showCountdown(long time);

  public abstract void showHome(NightTalkHomeBean homeBean);

  public abstract void showMatch(NightTalkMatchBean matchBean);

  public abstract void showMatchFailed();

  public abstract void showMatchTimeout();

  public abstract void showTalkTimeout();
}
