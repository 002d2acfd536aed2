/*
 * Callbacks the update check uses to report its outcome or move on.
 */
package com.brararen.idream.ui.slogin.ad;

import com.brararen.idream.ui.base.BaseView;

public interface UpdateCheckView extends BaseView {

  void showOptionalUpdate(String desc);

  void showForceUpdate(String desc);

  void onNoUpdate();

  void onCheckFailed();

  void navigateNext();
}
