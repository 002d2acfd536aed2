/*
 * Pages a list of fragments, returning each one as stored for its position.
 */
package com.brararen.idream.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class RecommendAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    public RecommendAdapter(@NonNull FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    /**
     * Removes every listed fragment from the given manager in one transaction, committed with
     * state loss allowed and executed at once so the removals are done before the pager is told to
     * refresh. The list itself is kept, so getCount is unchanged.
     */
    public void removeFragments(FragmentManager fragmentManager) {
        if (fragments != null){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : this.fragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
