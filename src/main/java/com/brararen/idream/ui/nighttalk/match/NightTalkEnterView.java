/*
 * Callbacks for the outcome of entering night talk: open, not started yet, or failed, where the
 * failed case is reported through initLocale.
 */
package com.brararen.idream.ui.nighttalk.match;

import com.brararen.idream.data.network.model.nighttalk.NightTalkHomeBean;
import com.brararen.idream.ui.base.BaseView;

public abstract interface NightTalkEnterView
  extends BaseView
{
  public abstract void initLocale();

  public abstract void showEnterSuccess(NightTalkHomeBean homeBean);

  public abstract void showNotStarted(NightTalkHomeBean homeBean);
}
