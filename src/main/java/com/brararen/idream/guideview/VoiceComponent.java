/*
 * Guide step for the voice guide that picks its layout at inflation time from the "LANGUAGE" value
 * cached through CacheUtils. It is the only step here that chooses between layouts itself, so a
 * language change takes effect the next time getView runs. Anchor, fit and offsets stay the same
 * for every language.
 */
package com.brararen.idream.guideview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class VoiceComponent implements Component {

  /**
   * Resolved when the instance is constructed, so SnailApplication.getApplication() must already
   * return the application at that point.
   */
  private Context context = SnailApplication.getApplication().getApplicationContext();

  @Override
  public View getView(LayoutInflater inflater) {
    // Read again on every getView call; "zh" is the default when the key has no stored value.
    String language = CacheUtils.getString(context, "LANGUAGE", "zh");
    LinearLayout ll = null;
    // The comparison is exact and case-sensitive, so a value such as "ZH" falls through to the
    // else branch.
    if (language.equals("zh")) {
      ll = (LinearLayout) inflater.inflate(R.layout.voice_guide, null);
    }else if (language.equals("en")){
      // Only an exact "en" selects the English layout; each branch inflates a new view with a null
      // parent.
      ll = (LinearLayout) inflater.inflate(R.layout.voice_guide_english, null);
    } else {
      ll = (LinearLayout) inflater.inflate(R.layout.voice_guide, null);
    }
     // Any stored value other than "zh" or "en" uses the same layout as the "zh" fallback.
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
    // Fixed 20 and 30 whichever layout was chosen, so the two layouts share one placement.
    return UIUtils.dip2px(20);
  }

  @Override
  public int getYOffset() {
    return UIUtils.dip2px(30);
  }

}
