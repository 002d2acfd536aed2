/*
 * Builds a tab pager of help-sleep music specials, with one child page per special. Once the view
 * exists and the fragment is visible, a runnable posted 200 ms later loads the data. On the first
 * pass while online, it asks the presenter to fetch specials from the network; otherwise it reads
 * the local database. Both presenter callbacks end in setHelpMusicData, which reads the database,
 * builds titles, covers and child fragments, and sets up or refreshes the adapter and tab layout.
 * isCreview holds back visibility changes until the view exists, isLoad limits the network fetch
 * to once per view, and onDestroyView resets both and cancels pending work.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.HelpSleepMusicSpecialDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepSpecialPresenter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepSpecialView;
import com.brararen.idream.ui.helpsleep.pager.helpsleeppager.HelpSleepMusicCommentPager2;
import com.brararen.idream.ui.widget.helpsleepmusictablayout.HElpSleepMusicTabLayout;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 助眠音乐界面
 */

@SuppressLint("ValidFragment")
public class HelpSleepMusicPager extends BaseFragment implements HelpSleepSpecialView {
    @BindView(R.id.helpsleep_tablayout)
    HElpSleepMusicTabLayout helpSleepTablayout;
    @BindView(R.id.helpsleep_pager_viewpager)
    ViewPager helpsleepPagerViewpager;
    @BindView(R.id.ll_no_net)
    RelativeLayout llNoNet;
    @BindView(R.id.helpsleep_rl)
    RelativeLayout helpsleepRl;
    private ViewPagerAdapter mAdapter;
    private List<String> mTitleDataList = new ArrayList<>();
    private List<String> mTitleImageList = new ArrayList<>();
    private List<BaseFragment> fragmentList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * True only between onCreateView and onDestroyView. setUserVisibleHint can arrive before the
     * view exists, and this flag keeps it from scheduling work that needs bound views.
     */
    private boolean isCreview = false;
    /**
     * Set once the network fetch has started, so later visibility changes read the database
     * instead of fetching again.
     */
    private boolean isLoad = false;
    private Handler dataHandler = new Handler();
    private Runnable dataRunnable = new Runnable() {
        @Override
        public void run() {
            // On the first visible pass with a network, fetch, and let the presenter callback fill
            // the pages. Without a network, or after the first fetch, show the database copy
            // directly.
            if (!isLoad && NetworkUtils.isNetworkAvailable(getContext())) {
                helpSleepMusicSpecialPresenter.loadSpecials();
                isLoad = true;
            } else {
                setHelpMusicData();
            }
            helpsleepPagerViewpager.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected int setContentLayout() {
        return R.layout.pager_helpsleep_music;
    }

    HelpSleepSpecialPresenter helpSleepMusicSpecialPresenter;

    @Override
    protected void initView() {
        helpSleepMusicSpecialPresenter = new HelpSleepSpecialPresenter(this, getActivity());
    }

    @Override
    protected void obtainData() {
        // The first load waits for visibility, since a ViewPager creates neighbouring pages before
        // the user sees them.
        if (getUserVisibleHint()) {
            dataHandler.postDelayed(dataRunnable, 200);
        } else {
            dataHandler.removeCallbacks(dataRunnable);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible schedules the load; becoming hidden cancels it if it has not run yet.
        if (isCreview) {
            if (getUserVisibleHint()) {
                dataHandler.postDelayed(dataRunnable, 200);
            } else {
                dataHandler.removeCallbacks(dataRunnable);
            }
        }
    }

    private void setHelpMusicData() {
        dismissDialog();
        // Only specials with Specialtype 0 are shown, in ascending rank order.
        List<HelpSleepMusicSpecial> helpSleepMusicSpecialList = SleepDaoFactory.helpSleepMusicSpecialDao.queryBuilder()
                .where(HelpSleepMusicSpecialDao.Properties.Specialtype.eq(0)).orderAsc(HelpSleepMusicSpecialDao.Properties.Rank).list();
        if (helpSleepMusicSpecialList.size() > 0) {
            llNoNet.setVisibility(View.GONE);

            // The three lists are index-aligned, with entry i of titles, covers and fragments all
            // describing special i, so they are cleared and refilled together.
            fragmentList.clear();
            mTitleDataList.clear();
            mTitleImageList.clear();
            for (int i = 0; i < helpSleepMusicSpecialList.size(); i++) {
                String lanage = PrefsUtils.getString("KEY_LANGUAGE","zh");
                // "zh_TW" picks getNameZh and "en" picks getNameEn; any other value, including the
                // default "zh", picks getName.
                if(lanage.equals("zh_TW")) {

                    mTitleDataList.add(helpSleepMusicSpecialList.get(i).getNameZh());
                } else if (lanage.equals("en")){
                    mTitleDataList.add(helpSleepMusicSpecialList.get(i).getNameEn());
                }else {
                    mTitleDataList.add(helpSleepMusicSpecialList.get(i).getName());
                }
                mTitleImageList.add(helpSleepMusicSpecialList.get(i).getCover());
                HelpSleepMusicCommentPager2 helpSleepMusicPager = new HelpSleepMusicCommentPager2();
                Bundle bundle = new Bundle();
                // The child page receives the special's unique id under "albumId" as its only
                // argument.
                bundle.putString("albumId", helpSleepMusicSpecialList.get(i).getSpecialUnique());
                helpSleepMusicPager.setArguments(bundle);
                fragmentList.add(helpSleepMusicPager);
            }
            // The adapter and tab layout are set up only on the first non-empty load; later loads
            // just notify the existing adapter.
            if (mAdapter == null) {
                mAdapter = new ViewPagerAdapter(getChildFragmentManager());
                helpsleepPagerViewpager.setAdapter(mAdapter);
                helpSleepTablayout.setTabData(mTitleDataList, mTitleImageList);
                helpSleepTablayout.setupWithViewPager(helpsleepPagerViewpager);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {

            // An empty database result shows the retry layout, whose click is handled in
            // onViewClicked.
            llNoNet.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 刷新购买的数据位置
     *
     * @param specialUnique
     */
    public void refreshBuyed(String specialUnique) {
        // Finds each child page whose special matches specialUnique and tells it to refresh. Pages
        // whose special is still null are skipped, and specialUnique must be non-null.
        for (BaseFragment f : fragmentList) {
            if (f instanceof HelpSleepMusicCommentPager2) {
                HelpSleepMusicCommentPager2 helpSleepMusicCommentPager2 = (HelpSleepMusicCommentPager2) f;
                if (helpSleepMusicCommentPager2.helpSleepMusicSpecial != null && specialUnique.equals(helpSleepMusicCommentPager2.helpSleepMusicSpecial.getSpecialUnique())) {
                    helpSleepMusicCommentPager2.refreshBuyed();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        // Set last, once the views are bound, so that setUserVisibleHint may schedule loads from
        // now on.
        isCreview = true;
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isCreview = false;
        // Resetting isLoad makes the next created view fetch from the network again. Removing the
        // callback stops a pending load from running against unbound views.
        isLoad = false;
        dataHandler.removeCallbacks(dataRunnable);
        if (helpSleepMusicSpecialPresenter != null) {
            helpSleepMusicSpecialPresenter.detach();
        }
    }

    @Override
    public void getSpecialListSuccess() {
        setHelpMusicData();
    }

    @Override
    public void getSpecialListFail(String info) {
        setHelpMusicData();
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    /**
     * Pager adapter over fragmentList, arranged so that a rebuilt list replaces the old pages
     * instead of reusing cached fragments.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            // Removes any fragments already in fragmentList from the manager and runs the removal
            // at once, so none are still attached when pages are first created.
            setFragments(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags fragments by item id. The instance's identity hash gives
            // each new fragment its own id, so a rebuilt list is not matched to fragments cached
            // under the old ids.
            return System.identityHashCode(fragmentList.get(position));
        }

        public void setFragments(FragmentManager fm) {
            if (fragmentList != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragmentList) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and re-create
            // all pages, which a rebuilt fragmentList needs.
            return POSITION_NONE;
        }

    }

    @OnClick(R.id.ll_no_net)
    public void onViewClicked() {
        // On retry, fetch again when online; otherwise show the no-network dialog.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            helpSleepMusicSpecialPresenter.loadSpecials();
        }else{
            NetworkUtils.showNoNetworkDialog(getActivity());
        }
    }
}
