/*
 * Shows one tab per news category. initData asks NewsCategoryPresenter for the categories, and
 * showCategories builds a MoFeiFragment for each one, passing the category id under
 * MoFeiFragment.ID. The pager adapter serves fragments by position and takes each tab title from
 * categories at the same position. The two lists line up because they are filled in the same loop
 * and in the same order, and TabLayout takes its tabs from the pager once setupWithViewPager runs.
 */
package com.brararen.idream.ui.news;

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

import java.util.ArrayList;
import java.util.List;

public class MoFeiActivity extends BaseActivity implements CategoryView {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    List<NewsCategoryItem> categories;
    /**
     * Created in a field initializer with this activity as its view, so it exists before any
     * lifecycle method runs.
     */
    NewsCategoryPresenter presenter = new NewsCategoryPresenter(this);
    List<MoFeiFragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, which looks up tab_layout and view_pager
        // in the content view.
        setContentView(R.layout.single_view_pager);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        presenter.loadMoFeiNewsCategory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void showCategories(List<NewsCategoryItem> data) {
        this.categories = data;

        // Each call appends to fragments without clearing it first.
        for (NewsCategoryItem item : categories) {
            MoFeiFragment fragment = new MoFeiFragment();
            Bundle bundle = new Bundle();
            bundle.putString(MoFeiFragment.ID, item.getId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // The adapter is attached only after fragments is filled, so getCount covers every
        // category from the start; the tabs are then wired to the pager.
        MyPageAdapter nesAdapter = new MyPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(nesAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    class MyPageAdapter extends FragmentStatePagerAdapter {


        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in showCategories instead of creating a new one, so each
            // fragment keeps the id arguments set there.
            Fragment fragment = fragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getTitle();
        }
    }
}
