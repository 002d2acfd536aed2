/*
 * Callbacks through which the heartbeat presenter shows the online count or an error.
 */
package com.brararen.idream.ui.nighttalk.match;

import com.brararen.idream.ui.base.BaseView;

public abstract interface HeartbeatView extends BaseView
{
  public abstract void showHeartbeatError();

  public abstract void showOnlineNum(String num);
}
