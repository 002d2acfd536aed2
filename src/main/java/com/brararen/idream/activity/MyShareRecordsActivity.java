/*
 * Hosts two fragment tabs, public records first and private second, in a ViewPager with a
 * SmartTabLayout strip. onCreate binds the views through the generated binder and then calls Init,
 * which builds both fragments, the pager adapter and the tab strip. fragmentList and the two
 * public fragment fields are kept pointing at the fragments actually shown by the adapter's
 * instantiateItem.
 */
package com.brararen.idream.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.brararen.idream.R;
import com.brararen.idream.pager.MyRecordPagers.PrivateRecordFragment;
import com.brararen.idream.pager.MyRecordPagers.PublicRecordFragment;
import com.brararen.idream.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyShareRecordsActivity extends AppCompatActivity {

    public List<Fragment> fragmentList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager_myrecords)
    MyViewPager viewpagerMyrecords;

    public PublicRecordFragment publicRecordFragment;
    public PrivateRecordFragment privateRecordFragment;
    MyRecordPagerAdapter myRecordPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share_records);
        // Must run before Init, which uses the bound pager and tab fields; the decor view is the
        // search root, and the returned unbinder is not kept.
        new MyShareRecordsActivity$$ViewBinder<MyShareRecordsActivity>().bind(this, getWindow().getDecorView());
        Init();
    }

    public void Init() {
        // The list order matches the tab order, index 0 public and 1 private, which getItem and
        // the set call in instantiateItem rely on.
        fragmentList = new ArrayList<>();
        publicRecordFragment = new PublicRecordFragment();
        privateRecordFragment = new PrivateRecordFragment();
        fragmentList.add(publicRecordFragment);
        fragmentList.add(privateRecordFragment);
        // The pages give each tab its title; getItem is overridden, so the pre-built instances in
        // fragmentList are returned instead of new ones.
        myRecordPagerAdapter = new MyRecordPagerAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(getResources().getString(R.string.public_record), PublicRecordFragment.class)
                .add(getResources().getString(R.string.private_record), PrivateRecordFragment.class).create());
        viewpagerMyrecords.setAdapter(myRecordPagerAdapter);
        viewpagerMyrecords.setCurrentItem(0);
        // Runs after the adapter is set, so the strip can read the two titles from it.
        viewpagertab.setViewPager(viewpagerMyrecords);
    }

    /**
     * The click is wired by the binder's debounced listener, which calls this method.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private class MyRecordPagerAdapter extends FragmentPagerItemAdapter {

        public MyRecordPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
            super(fm, pages);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may hand back a restored fragment instead of calling getItem,
            // so keep the list and the public fields pointing at the fragment actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            if (fragment instanceof PublicRecordFragment) {
                publicRecordFragment = (PublicRecordFragment) fragment;
            } else if (fragment instanceof PrivateRecordFragment) {
                privateRecordFragment = (PrivateRecordFragment) fragment;
            }
            return fragment;
        }

        /**
         * Only asked for when the fragment manager has no fragment for the position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Two, from the list built in Init.
            return fragmentList.size();
        }
    }
}
