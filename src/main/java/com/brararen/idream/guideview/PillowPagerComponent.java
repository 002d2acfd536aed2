/*
 * Guide step for pillow_pager_guide with anchor 2 and zero offsets, so the library places it by
 * anchor and fit alone.
 */
package com.brararen.idream.guideview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.brararen.idream.R;

public class PillowPagerComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A new view with no parent each call; the root must be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.pillow_pager_guide,null);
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
        // Both offsets are 0, so nothing shifts the view from the library's computed position.
        return  0;
    }

    @Override
    public int getYOffset() {
        return  0;
    }

}
