/*
 * Placeholder pager page that only supplies the item_new_story layout to BaseFragment and leaves
 * its view, listener and data hooks empty.
 */
package com.brararen.idream.ui.demo;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;

public class TestFragment extends BaseFragment {
    @Override
    protected int setContentLayout() {
        return R.layout.item_new_story;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }


    @Override
    protected void obtainData() {

    }

}
