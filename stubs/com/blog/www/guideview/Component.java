package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for GuideView (com.blog.www.guideview, not served by Maven Central): one overlay piece
 * of a guide, the view it shows and where it sits relative to the highlighted target.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
