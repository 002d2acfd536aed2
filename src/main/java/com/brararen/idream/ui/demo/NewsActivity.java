/*
 * Shows news categories as swipeable tabs, with one NewsFragment per category. initData asks
 * NewsCategoryPresenter to load, and the presenter calls back showCategories. That method creates
 * a fragment per item with the item's title in its arguments, attaches a pager adapter and links
 * the TabLayout to the pager. The adapter takes pages from fragments and tab titles from
 * categories, so the two lists must keep the same length and order.
 */
package com.brararen.idream.ui.demo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.item.NewsCategoryItem;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.news.CategoryView;
import com.brararen.idream.ui.news.NewsCategoryPresenter;
import com.brararen.idream.ui.news.NewsFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements CategoryView {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * The presenter is built at field initialization with this activity as its view.
     */
    NewsCategoryPresenter presenter = new NewsCategoryPresenter(this);
    List<NewsCategoryItem> categories;
    /**
     * showCategories fills this in category order, so page position n maps to element n both here
     * and in categories.
     */
    List<NewsFragment> fragments = new ArrayList<>();
    @Override
    protected void initView() {
        setContentView(R.layout.single_view_pager);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        presenter.loadNewsCategory();
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void obtainData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void showCategories(List<NewsCategoryItem> categories) {
        this.categories = categories;
        for(NewsCategoryItem item: categories){
            NewsFragment fragment = new NewsFragment();
            Bundle data = new Bundle();
            // The title travels in the arguments Bundle under NewsFragment.TITLE, and the fragment
            // keeps those arguments if it is recreated.
            data.putString(NewsFragment.TITLE, item.getTitle());
            fragment.setArguments(data);
            fragments.add(fragment);
        }


        // The adapter is set only after fragments is filled, so getCount reports every category.
        // setupWithViewPager then builds one tab per page from getPageTitle.
        viewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }



    /**
     * FragmentStatePagerAdapter may drop off-screen pages and call getItem again, and this adapter
     * returns the same instance from the list.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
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

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexing categories by position matches fragments because both lists were filled in
            // the same loop.
            return categories.get(position).getTitle();
        }
    }


}
