/*
 * Shows a letter-indexed list of country calling codes and stores the one the user taps. initData
 * creates a CountryCodePresenter, initListener asks it to load, and the presenter hands the list
 * back through showCountryCodes. That method attaches a fresh adapter whose click handler saves
 * the chosen code under the "COUNTRY_CODE" preference key, then closes the screen with a
 * slide-to-bottom exit. The back icon closes the screen the same way without saving anything, and
 * onDestroy detaches the presenter so its subscription is disposed.
 */
package com.brararen.idream.ui.countrycode.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.promeg.pinyinhelper.Pinyin;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.countrycode.list.CountryCodeAdapter;
import com.brararen.idream.ui.countrycode.list.CountryCodeBean;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

public class CountryCodeActivity extends BaseActivity implements CountryCodeView {
    @BindView(R.id.country_iv_back)
    ImageView countryIvBack;
    @BindView(R.id.country_indexListView)
    IndexableLayout countryIndexListView;
    private CountryCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_country_code);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout and a required view that is not found makes the bind throw.
        ButterKnife.bind(this);
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        // The presenter is created here rather than at field initialization, and initListener
        // depends on it already being assigned.
        presenter = new CountryCodePresenter(this, this);
        countryIndexListView.setLayoutManager(new GridLayoutManager(this, 1));
        // 使用城市词库初始化拼音转换
        Pinyin.init(Pinyin.newConfig().with(com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict.getInstance(this)));
        countryIndexListView.setCompareMode(0); // 集合排序
        countryIndexListView.setOverlayStyle_Center();
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
        // This starts the asynchronous load and requires initData to have assigned presenter
        // first; otherwise it throws NullPointerException.
        presenter.loadCountryCodes();
    }

    @Override
    protected void obtainData() {

    }

    @Override
    public Activity getActivityContext() {
        return null;
    }

    /**
     * 显示国家地区区号
     * @param countryCodes
     */
    @Override
    public void showCountryCodes(List<CountryCodeBean> countryCodes) {
        // A null or empty list returns early, leaving the layout without an adapter.
        if (countryCodes == null || countryCodes.size() <= 0) {
            return;
        }

        // A new adapter is built on each delivery and set on the layout before it receives the
        // data.
        CountryCodeAdapter adapter = new CountryCodeAdapter(this);
        countryIndexListView.setAdapter(adapter);
        adapter.setDatas(countryCodes);
        adapter.setOnItemContentClickListener(new me.yokeyword.indexablerv.IndexableAdapter.OnItemContentClickListener<CountryCodeBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CountryCodeBean entity) {
                // The saved value holds only the digits, without the "+" shown in the row: a row
                // displayed as "+44" saves "44".
                PrefsUtils.saveString(CountryCodeActivity.this, "COUNTRY_CODE", entity.getCountryCode());
                CountryCodeActivity.this.finish();
                ActivityAnimUtils.exitToBottom(CountryCodeActivity.this);
            }
        });
    }

    /**
     * The back icon mirrors the item-click close path but leaves the stored preference untouched.
     */
    @OnClick(R.id.country_iv_back)
    public void onViewClicked() {
        this.finish();
        ActivityAnimUtils.exitToBottom(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is still null if the activity is destroyed before initData assigned it.
        if(presenter != null)
            presenter.detach();
    }
}
