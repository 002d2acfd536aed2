/*
 * Guide step for clock_time_guide whose offsets are fractions of the screen size stored in
 * SnailApplication's static fields. Those fields are read on each call, so they must be set before
 * the guide is laid out.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class ClockTimeSimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null parent; the root must be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.clock_time_guide,null);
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
            // Truncated toward zero: a width of 1080 gives 216. If screenWidth is still 0, the
            // offset is 0.
            return  (int) (SnailApplication.screenWidth*0.2);
    }

    @Override
    public int getYOffset() {
        // A height of 1920 gives 172.8, which is cast down to 172.
        return (int) (SnailApplication.screenHeight*0.09);
    }

}
