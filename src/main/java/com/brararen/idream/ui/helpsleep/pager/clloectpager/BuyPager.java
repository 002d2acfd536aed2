/*
 * Hosts two tabs, singles and albums, in a ViewPager tied to a custom tab layout. Each tab is
 * backed by a fragment created together with this one. The root view is built and set up once and
 * then reused. Later onCreateView calls only look up the tab layout and pager references again, so
 * the adapter and titles set by initView stay in place.
 */
package com.brararen.idream.ui.helpsleep.pager.clloectpager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.widget.customstablayout.CustomsTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BuyPager extends BaseFragment {
    CustomsTabLayout tabLayout;
    ViewPager viewPager;
    private View rootView;

    /**
     * Parallel lists: index 0 is the singles page with its title, and index 1 is the albums page
     * with its title.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Created once with the host, and getItem returns these same instances each time.
     */
    BuyAlbumPager albumPager = new BuyAlbumPager();
    BuyMusicPager musicPager = new BuyMusicPager();

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        // Clearing first keeps a repeated initView from adding duplicate tabs.
        fragments.clear();
        titles.clear();
        fragments.add(musicPager);
        fragments.add(albumPager);
        titles.add(getString(R.string.single));
        titles.add(getString(R.string.album));

        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new BuyTabPagerAdapter(getChildFragmentManager()));
        tabLayout.setTitle(titles);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_buy;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and sets everything up. Later calls return the same root view,
        // skipping setup and data loading.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            tabLayout = (CustomsTabLayout) rootView.findViewById(R.id.tab);
            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
            initView();
            obtainData();
            initListener();
        } else {
            tabLayout = (CustomsTabLayout) rootView.findViewById(R.id.tab);
            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        }

        return rootView;
    }

    class BuyTabPagerAdapter extends FragmentStatePagerAdapter {
        public BuyTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


        @Nullable
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
