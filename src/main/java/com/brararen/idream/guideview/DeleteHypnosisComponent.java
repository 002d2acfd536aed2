/*
 * Guide step for the delete_hypnosis layout, with constant anchor and fit and small fixed dip2px
 * offsets.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class DeleteHypnosisComponent implements Component {

  @Override
  public View getView(LayoutInflater inflater) {
    // A fresh view with no parent each call; a root other than LinearLayout would make this cast
    // throw.
    LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.delete_hypnosis,null);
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
    return UIUtils.dip2px(4);
  }

  @Override
  public int getYOffset() {
    // The negative value goes straight into dip2px, where the clock guides negate its result
    // instead.
    return  UIUtils.dip2px(-8);
  }

}
