/*
 * Shows either a list of care reports or an empty-state page in one container, depending on which
 * CareListView callback the presenter makes. initListener starts the load and shows a progress
 * HUD. showCaredList and showEmptyCareList hide the HUD and place their fragment in the container.
 * initData creates the presenter, fragment manager and HUD, so it must run before initListener.
 */
package com.brararen.idream.ui.mycare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.mycare.caring.CareListPresenter;
import com.brararen.idream.ui.mycare.caring.CareListView;
import com.brararen.idream.ui.mycare.pager.CareReportListPager;
import com.brararen.idream.ui.mycare.pager.NoCarePager;

public class MyCareActivity extends BaseActivity implements CareListView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mycare_right_mune)
    TextView mycareRightMune;
    @BindView(R.id.container)
    FrameLayout container;
    CareListPresenter presenter;
    NoCarePager noCarePager;
    CareReportListPager careReportListPager;
    FragmentManager fragmentManager;
    com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_care);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        presenter = new CareListPresenter(this);
        fragmentManager = getSupportFragmentManager();
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initListener() {
        presenter.loadCareList();
        initLocale();
    }

    @OnClick({R.id.iv_back, R.id.mycare_right_mune})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.mycare_right_mune:
                // Finishing here means backing out of the manager screen does not return to this
                // one.
                startActivity(new Intent(this, ManagerMyCareActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showCaredList() {
        initActivityCollector();
        careReportListPager = new CareReportListPager();
        // replace swaps whatever fragment the container holds, so repeated callbacks do not stack
        // pages.
        fragmentManager.beginTransaction().replace(R.id.container, careReportListPager).commit();

    }

    @Override
    public void showEmptyCareList() {
        initActivityCollector();
        noCarePager = new NoCarePager();
        fragmentManager.beginTransaction().replace(R.id.container, noCarePager).commit();

    }

    // 显示加载提示
    public void initLocale() {
        // Uses the loading-hint string resource as the HUD text.
        progressHud.showWithStatus(getStringRes(R.string.xscrollview_header_hint_loading));
    }

    // 隐藏加载提示
    public void initActivityCollector() {
        // Guarded so calling it before the HUD exists, or while it is hidden, does nothing.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismissImmediately();
        }
    }
}
