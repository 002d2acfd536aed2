/*
 * Guide step for start_sleep_guide; it returns fit 32 where most steps here return 48, and fixed
 * dip2px offsets.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class StartSleepSimpleComponent implements Component {

  @Override
  public View getView(LayoutInflater inflater) {
    // Inflated fresh with a null parent; the cast needs a LinearLayout root.
    LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.start_sleep_guide, null);
    return ll;
  }

  @Override
  public int getAnchor() {
    return 4;
  }

  @Override
  public int getFitPosition() {
    // 32 here and in both start-sleep variants, unlike the 48 used elsewhere.
    return 32;
  }

  @Override
  public int getXOffset() {
    return UIUtils.dip2px(5);
  }

  @Override
  public int getYOffset() {
    return UIUtils.dip2px(-35);
  }

}
