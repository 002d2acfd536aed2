/*
 * Time-play guide step for time_play_ft, shifted right by 23 percent of SnailApplication's screen
 * width and not shifted vertically.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class TimePlayComponentFT implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null parent; the root must be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.time_play_ft,null);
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
        // A width of 1080 gives 248.4, cast down to 248; it is 0 while screenWidth is 0.
        return  (int) (SnailApplication.screenWidth*0.23);
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
