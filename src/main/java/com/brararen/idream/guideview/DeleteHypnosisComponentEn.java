/*
 * English delete-hypnosis guide step using delete_hypnosis_english; it matches the other two
 * variants except for the horizontal offset.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class DeleteHypnosisComponentEn implements Component {

  @Override
  public View getView(LayoutInflater inflater) {
    // A new parentless view on each call; the root must be a LinearLayout.
    LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.delete_hypnosis_english,null);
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
    // -1 here against 4 in DeleteHypnosisComponent and DeleteHypnosisComponentFT, the only value
    // that differs between them.
    return UIUtils.dip2px(-1);
  }

  @Override
  public int getYOffset() {
    return  UIUtils.dip2px(-8);
  }

}
