/*
 * Guide step for the time_play layout that shifts horizontally by a tenth of SnailApplication's
 * screen width and not at all vertically.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class TimePlayComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A fresh view with no parent each call; the root must be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.time_play,null);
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
        String str =  "" + SnailApplication.screenWidth/SnailApplication.screenHeight;

        // Truncated toward zero: a width of 1080 gives 108, and a width of 0 gives 0.
        int i = (int) (SnailApplication.screenWidth*0.1);
        return  i ;
    }

    @Override
    public int getYOffset() {
        // No vertical shift, as in TimePlayComponentFT.
        return 0;
    }
}
