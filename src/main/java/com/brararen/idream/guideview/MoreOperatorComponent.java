/*
 * Guide step for more_operator that uses anchor 2, unlike most steps here, and offsets taken as
 * fractions of SnailApplication's screen size, which is read on each call.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class MoreOperatorComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null parent; the root must be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.more_operator,null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        // The cast truncates before negation: a width of 1080 gives -(int) 32.4 = -32.
        return  -(int) (SnailApplication.screenWidth*0.03);
    }

    @Override
    public int getYOffset() {
        // A height of 1920 gives 115.2, truncated to 115; the value is 0 while screenHeight is 0.
        return  (int) (SnailApplication.screenHeight*0.06);
    }

}
