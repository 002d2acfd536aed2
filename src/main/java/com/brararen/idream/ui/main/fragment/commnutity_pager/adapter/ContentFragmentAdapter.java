/*
 * Pages through a list of fragments that the caller supplies, returning each fragment by its
 * position. The list is kept by reference, so the page count follows its current size. A null list
 * gives zero pages.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages the given fragments in order (the personal home page's photo cards). */
public class ContentFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public ContentFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is not range-checked here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
