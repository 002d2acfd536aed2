/*
 * Shows the user's relation lists (friends, attention, fans, visitors) as four child fragments in
 * a tabbed ViewPager, with four count labels above it that act as tab buttons and highlight the
 * current page. onCreateView binds the views, then runs initView (titles, fragments, presenters,
 * EventBus registration), obtainData (adapter, start page, label colours, first list loads,
 * counts) and initListener (page-change colouring), in that order. The counts are read from
 * preferences and read again whenever a DATA_IM_INFO event arrives. Page indexes are shared by the
 * fragment list, the titles, the label colouring and the click handler: 0 friends, 1 attention, 2
 * fans, 3 visitor.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.iminfo.relation.IMInfoPresenter;
import com.brararen.idream.ui.iminfo.relation.IMInfoView;
import com.brararen.idream.ui.iminfo.relation.RelationListPresenter;
import com.brararen.idream.ui.iminfo.relation.RelationListView;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class FrientsPager extends BaseFragment implements RelationListView, IMInfoView {
    Unbinder unbinder;
    @BindView(R.id.my_attention)
    TextView myAttention;
    @BindView(R.id.my_fans)
    TextView myFans;
    @BindView(R.id.my_friends)
    TextView myFriends;
    @BindView(R.id.my_visitor)
    TextView myVisitor;
    @BindView(R.id.im_friend_tab)
    TabLayout imFriendTab;
    @BindView(R.id.im_friend_viewpager)
    ViewPager imFriendViewpager;
    private MyAttentionPager myAttentionPager;
    private MyfansPager myfansPager;
    private MyFriendsPager myFriendsPager;
    private MyVisitorPager myVisitorPager;
    private RelationListPresenter communityPeopleInfoPresenter;
    /**
     * Kept across view recreation: it is filled only while empty, so later views reuse the same
     * four fragment instances.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> fragmentTatilList = new ArrayList<>();
    String[] fragmentTatils;
    private ViewPagerAdapter viewPagerAdapter;
    private IMInfoPresenter friendsPresenter;
    /**
     * Set through setCurrentPager before the view is created; 1 opens the attention page, 2 the
     * fans page, and any other value, including the default 0, the friends page.
     */
    int comeType;
    @Override
    protected void initView() {
        // Paired with unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so this must run once per view.
        EventBus.getDefault().register(this);
        // Index-aligned with fragmentList below (friends, attention, fans, visitor); getPageTitle
        // reads this order, so both lists have to change together.
        fragmentTatils = new String[]{
                getActivity().getResources().getString(R.string.mypager_menu_friends),
                getActivity().getResources().getString(R.string.my_attention),
                getActivity().getResources().getString(R.string.my_fans),
                getActivity().getResources().getString(R.string.my_visitor)};
        fragmentTatilList = Arrays.asList(fragmentTatils);
        if (fragmentList.isEmpty()) {
            myAttentionPager = new MyAttentionPager();
            myfansPager = new MyfansPager();
            myFriendsPager = new MyFriendsPager();
            myVisitorPager = new MyVisitorPager();
            fragmentList.add(myFriendsPager);
            fragmentList.add(myAttentionPager);
            fragmentList.add(myfansPager);
            fragmentList.add(myVisitorPager);
        }
        // New presenters are made for each view and detached in onDestroyView; obtainData uses
        // communityPeopleInfoPresenter, so initView must run first.
        communityPeopleInfoPresenter = new RelationListPresenter(this);
        friendsPresenter = new IMInfoPresenter(this);

    }

    @Override
    protected void obtainData() {
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        imFriendViewpager.setAdapter(viewPagerAdapter);
        imFriendTab.setupWithViewPager(imFriendViewpager);
        if (comeType==1){
            imFriendViewpager.setCurrentItem(1);
        }else if (comeType==2){
            imFriendViewpager.setCurrentItem(2);
        }else{
            imFriendViewpager.setCurrentItem(0);
        }
        // The page-change listener is only added later in initListener, so choosing the start page
        // above does not recolour the labels; this switch does it once by hand, with the same
        // mapping as onPageSelected.
        switch (imFriendViewpager.getCurrentItem()){
            case 0:
                myAttention.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                myFans.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                myFriends.setTextColor(getActivity().getResources().getColor(R.color.my_attention_select_color));
                myVisitor.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                break;
            case 1:
                myAttention.setTextColor(getActivity().getResources().getColor(R.color.my_attention_select_color));
                myFans.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                myFriends.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                myVisitor.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                break;
            case 2:
                myAttention.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                myFans.setTextColor(getActivity().getResources().getColor(R.color.my_attention_select_color));
                myFriends.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                myVisitor.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                break;
            case 3:
                myAttention.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                myFans.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                myFriends.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                myVisitor.setTextColor(getActivity().getResources().getColor(R.color.my_attention_select_color));
                break;
            default:
                break;
        }
        // Only the first page of the follow and fans lists is requested, and only with a network;
        // the result callbacks below do nothing, so the labels are filled from preferences
        // instead.
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            communityPeopleInfoPresenter.loadFollowList("1", null);
            communityPeopleInfoPresenter.loadFansList("1", null);
        }
        // Counts default to 0 when never stored; they are shown at once and refreshed by
        // onMessageEvent.
        myAttention.setText(PrefsUtils.getInt("FOLLOW_TOTAL", 0)+"");
        myFans.setText(PrefsUtils.getInt("FANS_TOTAL", 0)+"");
        myFriends.setText(PrefsUtils.getInt("FRIENDS_TOTAL", 0)+"");
        myVisitor.setText(PrefsUtils.getInt("VISITORS_TOTAL", 0)+"");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initListener() {
        // Highlights the label of the newly selected page (0 friends, 1 attention, 2 fans, 3
        // visitor); it fires for swipes, tab taps and label clicks alike.
        imFriendViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        myAttention.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        myFans.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        myFriends.setTextColor(getActivity().getResources().getColor(R.color.my_attention_select_color));
                        myVisitor.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        break;
                    case 1:
                        myAttention.setTextColor(getActivity().getResources().getColor(R.color.my_attention_select_color));
                        myFans.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        myFriends.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        myVisitor.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        break;
                    case 2:
                        myAttention.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        myFans.setTextColor(getActivity().getResources().getColor(R.color.my_attention_select_color));
                        myFriends.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        myVisitor.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        break;
                    case 3:
                        myAttention.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        myFans.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        myFriends.setTextColor(getActivity().getResources().getColor(R.color.my_attention_color));
                        myVisitor.setTextColor(getActivity().getResources().getColor(R.color.my_attention_select_color));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    protected int setContentLayout() {
        return R.layout.pager_frients;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs the three set-up steps itself after binding, so each has what it needs: obtainData
        // uses the presenters from initView, and the listener is added after the start page is
        // chosen.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView: views unbound, subscriber unregistered so events no longer reach
        // released views, and both presenters detached.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().removeStickyEvent(this);
        EventBus.getDefault().unregister(this);
        friendsPresenter.detach();
        communityPeopleInfoPresenter.detach();
    }
    /**
     * Only takes effect if called before the view is created, since obtainData reads comeType
     * once.
     */
    public void setCurrentPager(int comeType){
        this.comeType=comeType;
    }
    /**
     * Callbacks required by RelationListView and IMInfoView; all of them are empty here.
     */
    @Override
    public void getFansListSuccess(boolean isLastPage, int total) {

    }

    @Override
    public void getSuccess(String data) {

    }



    @Override
    public void getFriendsListSuccess(boolean isLastPage, int total) {

    }

    @Override
    public void getFail() {

    }

    @Override
    public void getFollowListSuccess(boolean isLastPage, int total) {

    }

    @Override
    public void getFollowListFail(String mess) {

    }

    @Override
    public void getFansListFail(String mess) {

    }

    @Override
    public void getFriendsListFail(String mess) {

    }

    /**
     * Serves the shared fragmentList by index; the constructor first removes any of those
     * fragments still held by the child FragmentManager.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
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

        public void setFragments(FragmentManager fm) {
            if (fragmentList != null) {
                // The child manager outlives the view, so fragments from a previous view would
                // still be registered there; removing them and executing at once lets this adapter
                // add the same instances again, and commitAllowingStateLoss lets the removal go
                // through even after state was saved.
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
            // POSITION_NONE marks every page as changed, so on notifyDataSetChanged the pager
            // destroys and recreates its pages instead of keeping old ones.
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout reads these titles through setupWithViewPager, by the same index as the
            // fragments.
            return fragmentTatilList.get(position);
        }
    }

    /**
     * Label clicks jump to the matching page; the page-change listener then recolours the labels.
     */
    @OnClick({R.id.my_attention, R.id.my_fans, R.id.my_friends, R.id.my_visitor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_attention:
                imFriendViewpager.setCurrentItem(1);
                break;
            case R.id.my_fans:
                imFriendViewpager.setCurrentItem(2);
                break;
            case R.id.my_friends:
                imFriendViewpager.setCurrentItem(0);
                break;
            case R.id.my_visitor:
                imFriendViewpager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Delivered on the main thread, where the labels can be updated; only DATA_IM_INFO is acted on
     * and other types are ignored. It re-reads the same preference keys as obtainData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload message) {
        EventType type = message.getType();
        switch (type) {
            case DATA_IM_INFO:
                myAttention.setText(PrefsUtils.getInt("FOLLOW_TOTAL", 0)+"");
                myFans.setText(PrefsUtils.getInt("FANS_TOTAL", 0)+"");
                myFriends.setText(PrefsUtils.getInt("FRIENDS_TOTAL", 0)+"");
                myVisitor.setText(PrefsUtils.getInt("VISITORS_TOTAL", 0)+"");
                break;
        }
    }

}
