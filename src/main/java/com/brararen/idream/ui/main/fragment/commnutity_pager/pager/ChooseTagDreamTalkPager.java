/*
 * Shows dream-talk recordings grouped by date in a vertical RecyclerView. The presenter builds a
 * map from date string to a map of Integer to AudioEntivy lists, and TagDreamTalkAdapter renders
 * it together with the presenter's date list. onCreateView fixes the order: bind the views, create
 * the presenter, build the adapter, then attach listeners. obtainData needs both recycleData and
 * the presenter, so running it earlier would throw a NullPointerException. Becoming visible only
 * redraws the existing rows, and onDestroyView releases the view bindings.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.pager;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.TagDreamTalkAdapter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkListPresenter;

import java.util.HashMap;
import java.util.List;

public class ChooseTagDreamTalkPager extends BaseFragment implements CommunityView {
    @BindView(R.id.recycle_data)
    RecyclerView recycleData;

    /**
     * Set in each onCreateView and released in onDestroyView; calling unbind twice on the same
     * instance throws.
     */
    Unbinder unbinder;
    DreamTalkListPresenter chooseTagDreamTalkPresenter;
    TagDreamTalkAdapter adapter;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_choose_tag_dream_talk;
    }

    @Override
    protected void initView() {

        chooseTagDreamTalkPresenter = new DreamTalkListPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Built once per view creation; setUserVisibleHint later redraws from this same map and
        // never asks the presenter again.
        HashMap<String, HashMap<Integer, List<AudioEntivy>>> audioMap = chooseTagDreamTalkPresenter.buildDateMap();
        adapter = new TagDreamTalkAdapter(getActivity(), audioMap, chooseTagDreamTalkPresenter.getDates());
        recycleData.setAdapter(adapter);
        recycleData.setLayoutManager(linearLayoutManager);
        // Zero durations make inserts, changes, moves and removals appear at once, with no
        // animation.
        recycleData.getItemAnimator().setAddDuration(0);
        recycleData.getItemAnimator().setChangeDuration(0);
        recycleData.getItemAnimator().setMoveDuration(0);
        recycleData.getItemAnimator().setRemoveDuration(0);
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before onCreateView, while adapter is still null, so the
        // guard skips the refresh in that case.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
