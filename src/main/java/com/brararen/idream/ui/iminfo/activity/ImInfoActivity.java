/*
 * Hosts the chat list and the friends list as two pages of a ViewPager, driven by a back button
 * and two tabs. initView sets the layout and finds the pager, initData builds both pages and picks
 * the opening page from the intent, and initListener wires the back button and the tabs. initData
 * needs initView to have run first, since it uses viewPager.
 */
package com.brararen.idream.ui.iminfo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.CommonFragmentPagerAdapter;
import com.brararen.idream.ui.iminfo.pager.FrientsPager;
import com.brararen.idream.ui.iminfo.pager.TalkPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages and friends. Page 0 lists the chats (TalkPager), page 1 the friends, following, fans and
 * visitors (FrientsPager). An intent with "comeType" opens the friends page on that list (0
 * friends, 1 following, 2 fans); one without it opens the chats.
 */
public class ImInfoActivity extends BaseActivity {
    private ViewPager viewPager;
    private TalkPager talkPager;
    /**
     * Both pages are created once in initData; the friends page is kept so its list can be chosen
     * before it is shown.
     */
    private FrientsPager frientsPager;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_im_info);
        viewPager = (ViewPager) findViewById(R.id.im_info_viewpager);
    }

    @Override
    protected void initData() {
        talkPager = new TalkPager();
        frientsPager = new FrientsPager();
        List<Fragment> pages = new ArrayList<>();
        pages.add(talkPager);
        pages.add(frientsPager);
        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), pages));
        // With "comeType" the friends page is told which list to show before the pager moves to
        // it; a value that is present but not an int reads as 0.
        if (getIntent().hasExtra("comeType")) {
            frientsPager.setCurrentPager(getIntent().getIntExtra("comeType", 0));
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.im_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tabs only switch the pager; indices 0 and 1 match the order in which the pages were
        // added.
        findViewById(R.id.im_info_tab_talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        findViewById(R.id.im_info_tab_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    protected void obtainData() {
    }
}
