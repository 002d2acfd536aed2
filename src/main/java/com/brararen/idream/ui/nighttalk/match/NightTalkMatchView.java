/*
 * Callbacks for the match presenter: the light-up result, whether light-up succeeded, and the chat
 * topics to show.
 */
package com.brararen.idream.ui.nighttalk.match;

import com.brararen.idream.data.network.model.bean.LightUpResultBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public abstract interface NightTalkMatchView
  extends BaseView
{
  public abstract void showLightUpResult(LightUpResultBean result);

  public abstract void showLightUpStatus(boolean success);

  public abstract void showTopics(List<String> topics);
}
