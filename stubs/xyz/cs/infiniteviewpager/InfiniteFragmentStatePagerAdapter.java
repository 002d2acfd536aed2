// Stand-in for infiniteviewpager's InfiniteFragmentStatePagerAdapter (xyz.cs.infiniteviewpager,
// not served): a fragment pager over a data set that repeats without end; page p shows item
// p % size, made by getFragment.
package xyz.cs.infiniteviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class InfiniteFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {
    /** Pages offered, so the pager can move far either way from the middle. */
    static final int PAGES = 10000;

    private final List<T> dataSet;

    public InfiniteFragmentStatePagerAdapter(FragmentManager fm, List<T> dataSet) {
        super(fm);
        this.dataSet = dataSet;
    }

    /** The fragment for one item; position is the pager's page. */
    public abstract Fragment getFragment(T item, int position);

    public int getRealCount() {
        return dataSet.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(dataSet.get(position % dataSet.size()), position);
    }

    @Override
    public int getCount() {
        return dataSet.isEmpty() ? 0 : PAGES;
    }
}
