/*
 * Start-sleep guide step for start_sleep_guide_ft, with the same fit of 32 and the same fixed
 * offsets as StartSleepSimpleComponent.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class StartSleepSimpleComponentFT implements Component {

  @Override
  public View getView(LayoutInflater inflater) {
    // Inflated with a null parent every call; a root other than LinearLayout makes the cast throw.
    LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.start_sleep_guide_ft, null);
    return ll;
  }

  @Override
  public int getAnchor() {
    return 4;
  }

  @Override
  public int getFitPosition() {
    return 32;
  }

  @Override
  public int getXOffset() {
    // Fixed dip2px values, independent of screen size.
    return UIUtils.dip2px(5);
  }

  @Override
  public int getYOffset() {
    return UIUtils.dip2px(-35);
  }

}
