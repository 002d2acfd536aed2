/*
 * Delete-hypnosis guide step for delete_hypnosis_ft, returning the same anchor, fit and offsets as
 * DeleteHypnosisComponent.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class DeleteHypnosisComponentFT implements Component {

  @Override
  public View getView(LayoutInflater inflater) {
    // Inflated with a null parent every call; the root must be a LinearLayout.
    LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.delete_hypnosis_ft,null);
    return ll;
  }

  @Override
  public int getAnchor() {
    return 4;
  }

  @Override
  public int getFitPosition() {
    return 48;
  }

  @Override
  public int getXOffset() {
    // Fixed dip2px values that do not depend on screen size.
    return UIUtils.dip2px(4);
  }

  @Override
  public int getYOffset() {
    return  UIUtils.dip2px(-8);
  }

}
