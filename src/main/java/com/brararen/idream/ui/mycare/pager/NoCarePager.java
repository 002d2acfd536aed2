/*
 * Empty-state page with an add-care button that opens ManagerMyCareActivity with the TYPE extra
 * set to 1. It loads no data and sets up no views beyond what ButterKnife binds in onCreateView,
 * and onDestroyView releases those bindings.
 */
package com.brararen.idream.ui.mycare.pager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.mycare.activity.ManagerMyCareActivity;

public class NoCarePager extends BaseFragment {


    /**
     * Holds the bindings from onCreateView so onDestroyView can clear the fields and remove the
     * button's click listener.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_add_care)
    Button btnAddCare;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_no_care;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initListener() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * The binding class attaches this handler to btn_add_care, so it runs on taps of that button.
     */
    @OnClick(R.id.btn_add_care)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), ManagerMyCareActivity.class);
        // The receiving activity is passed TYPE with the value 1.
        intent.putExtra("TYPE", 1);
        startActivity(intent);
    }
}
