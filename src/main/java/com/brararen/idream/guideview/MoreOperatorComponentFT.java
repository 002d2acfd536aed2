/*
 * More-operator guide step for more_operator_ft, using the same anchor and screen-fraction offsets
 * as MoreOperatorComponent, read from SnailApplication on each call.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class MoreOperatorComponentFT implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent; a non-LinearLayout root makes this cast throw.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.more_operator_ft,null);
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
        // A width of 720 gives -(int) 21.6 = -21.
        return  -(int) (SnailApplication.screenWidth*0.03);
    }

    @Override
    public int getYOffset() {
        // A height of 1280 gives 76.8, which truncates to 76.
        return  (int) (SnailApplication.screenHeight*0.06);
    }

}
