package com.brararen.idream.view.natureviewpager;

import android.content.Context;
import android.view.View;

import com.brararen.idream.view.viewpager.CoverFlowAdapter;

import java.util.List;

/**
 * The cover-flow adapter of the nurture music pager.
 */
public class MyNurtureApter extends CoverFlowAdapter {

    public MyNurtureApter(List<View> viewList, Context context) {
        super(viewList, context);
    }
}
