/*
 * English time-play guide step with fixed dip2px offsets, where the other two variants use a
 * fraction of the screen width and no vertical shift.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

public class TimePlayComponentEn implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A new parentless view on each call; the cast throws unless the root is a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.time_play_english,null);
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
        // A fixed 84 and -7, so the position does not scale with screen width as 0.1 and 0.23 do
        // in the sibling variants.
        return  UIUtils.dip2px(84);
    }

    @Override
    public int getYOffset() {
        return UIUtils.dip2px(-7);
    }

}
