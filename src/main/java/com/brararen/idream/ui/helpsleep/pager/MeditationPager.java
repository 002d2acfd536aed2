/*
 * Shows meditation albums as pages in a ViewPager, one page per album, with image tabs above them.
 * obtainData asks the presenter to load albums through the shared subscriber. On success the
 * albums are appended and saved to the database. On failure the cached albums are used, or a retry
 * layout is shown if there are none. initData rebuilds the page fragments and tab lists from
 * albumBeans and attaches a new adapter while the views are bound. onCreateView keeps the root
 * view across view recreation, so the load runs once per fragment instance and later calls only
 * rebind.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.item.MeditationAlbumBean;
import com.brararen.idream.data.network.model.result.MeditationAlbumResult;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepMusicPlayView;
import com.brararen.idream.ui.helpsleep.presenter.MeditationAlbumPresenter;
import com.brararen.idream.ui.helpsleep.pager.meditationpager.MeditationCommentPager;
import com.brararen.idream.ui.widget.customstablayout.CustomsImageTabLayout;
import com.brararen.idream.utils.helper.RetryLayoutHelper;
import com.brararen.idream.utils.TaggedLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MeditationPager extends BaseFragment implements HelpSleepMusicPlayView {
    /**
     * These three lists run in parallel with fragmentList, so index i holds the title, icon and
     * selected icon of album i.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    private List<String> mTitleImageList = new ArrayList<>();
    private List<String> mTitleSelectImageList = new ArrayList<>();
    @BindView(R.id.medit_pager_table)
    CustomsImageTabLayout meditPagerTable;
    @BindView(R.id.medit_pager_viewpager)
    ViewPager meditPagerViewpager;
    private ViewPagerAdapter mAdapter;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    Unbinder unbinder;
    private View rootView;
    /**
     * Filled by a successful load or by the database fallback. Nothing here clears it, so each
     * successful load appends to what it already holds.
     */
    private List<MeditationAlbumBean> albumBeans = new ArrayList<>();
    private MeditationAlbumPresenter presenter = new MeditationAlbumPresenter(this);

    @Override
    protected void initView() {

    }

    @Override
    protected void obtainData() {
        // The result arrives later through the subscriber callbacks, not as a return value.
        presenter.loadAlbums(subscriber);
        Integer[] titles2 = {R.drawable.tab_sleep_select, R.drawable.tab_work_select, R.drawable.tab_read_select, R.drawable.tab_step_select};
    }

    /**
     * The same subscriber instance serves both the first load and every retry from reloadListener.
     */
    CallSubscriber<ResultBean<MeditationAlbumResult>> subscriber = new CallSubscriber<ResultBean<MeditationAlbumResult>>(new TypeToken<ResultBean<MeditationAlbumResult>>() {}) {
        @Override
        public void onSuccess(ResultBean<MeditationAlbumResult> resultResultBean) {
            MeditationAlbumResult result = resultResultBean.getResult();
            // Expects getResult() and getEntities() to be non-null; each entity is copied into
            // albumBeans before the pages are built.
            for (MeditationAlbumBean item : result.getEntities()) {
                albumBeans.add(item);
            }
            // Saving the albums gives onFailed something to load from the database on a later
            // failed request.
            presenter.saveAlbums(result.getEntities());
            initData();
        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }

        @Override
        protected Observable<String> getObservable() {
            // Supplies the request that CallSubscriber runs; its JSON is parsed with the TypeToken
            // passed to the constructor.
            return presenter.fetchAlbumPage();
        }

        @Override
        public void onFailed(Throwable e) {
            // fall back to the albums cached in the database
            List<MeditationAlbumBean> albumBeans = SleepDaoFactory.meditationAlbumBeanDao.loadAll();
            TaggedLog.printThrowable(e);
            if (albumBeans != null && albumBeans.size() > 0) {
                // The local list shadows the field, so the field has to be reached through
                // MeditationPager.this.
                MeditationPager.this.albumBeans.addAll(albumBeans);
                initData();
            } else {
                // The retry view goes into root_container; tapping it calls reloadListener, which
                // starts the same load again.
                RetryLayoutHelper.showRetry((ViewGroup) getRootView().findViewById(R.id.root_container), reloadListener);
            }
        }
    };

    private void initData() {
        // With no albums the old lists are left as they are, but an adapter is still built below.
        if (albumBeans.size() > 0) {
            fragmentList.clear();
            mTitleDataList.clear();
            mTitleImageList.clear();
            mTitleSelectImageList.clear();
            // For example, three albums give three MeditationCommentPager fragments, each with
            // that album's "unique" and "isbuy" arguments, plus three titles and two sets of three
            // icons.
            for (int i = 0; i < albumBeans.size(); i++) {
                MeditationCommentPager fragment = new MeditationCommentPager();
                Bundle args = new Bundle();
                args.putString("unique", albumBeans.get(i).getUnique());
                args.putBoolean("isbuy", albumBeans.get(i).isBuy());
                fragment.setArguments(args);
                fragment.setAlbumBean(albumBeans.get(i));
                fragmentList.add(fragment);
                mTitleDataList.add(albumBeans.get(i).getShowName());
                mTitleImageList.add(albumBeans.get(i).getIcon());
                mTitleSelectImageList.add(albumBeans.get(i).getSelectIcon());
            }
        }
        // Data can arrive after onDestroyView, when the unbinder has nulled the view fields.
        if (meditPagerViewpager == null) {
            // the view is gone; onCreateView sets the adapter when the view is bound again
            mAdapter = null;
            return;
        }
        //set adapter
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        meditPagerViewpager.setAdapter(mAdapter);
        // Tabs are added only after the adapter is set, so bindViewPager sees a pager that already
        // has its pages.
        meditPagerTable.addTabs(mTitleDataList, mTitleImageList, mTitleSelectImageList);
        meditPagerTable.bindViewPager(meditPagerViewpager);
    }

    RetryLayoutHelper.RetryCallback reloadListener = new RetryLayoutHelper.RetryCallback() {
        @Override
        public void onRetry() {
            presenter.loadAlbums(subscriber);
        }
    };

    @Override
    protected int setContentLayout() {
        return R.layout.pager_meditatio;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation the layout is inflated by BaseFragment and the init, load and listener
        // steps run once. Later calls reuse rootView and only rebind the fields.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            obtainData();
            initListener();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            // A null mAdapter with albums present means initData ran while the view was gone, so
            // the pages are built now.
            if (mAdapter == null && albumBeans.size() > 0) {
                initData();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls meditPagerTable and meditPagerViewpager, which is what initData checks
        // before it touches the views.
        unbinder.unbind();
    }

    /**
     * Serves pages straight from fragmentList, so the page count always matches the current album
     * count.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            setFragments(fm);
        }

        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        public int getCount() {
            return fragmentList.size();
        }

        // makes the pager recreate every page when the data set changes
        @Override
        public int getItemPosition(Object object) {
            int result = POSITION_NONE;
            return result;
        }

        // removes fragments still attached from an earlier adapter
        public void setFragments(FragmentManager fm) {
            if (fragmentList != null) {
                // The removal is committed and run at once, so the fragment manager drops the old
                // page fragments before the new adapter adds pages. Allowing state loss lets the
                // commit go through after the state has been saved.
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragmentList) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            // Tells the pager to re-query its pages; with getItemPosition returning POSITION_NONE,
            // every existing page is recreated.
            notifyDataSetChanged();
        }
    }
}
