/*
 * Shows two pages for the house passed in under the "MY_HOUSE" intent extra: an AllPayPager on
 * page 0 and a HomeOwnerPager on page 1, each built from that same house object. onCreate reads
 * the extra, finds the views and then builds the pages, so the views exist before initPagers uses
 * them. The ViewPager and the RadioGroup keep each other in step. Swiping checks the matching
 * radio button, and checking a button moves the pager to that page. The back arrow closes the
 * screen.
 */
package com.brararen.idream.ui.challenge.custom.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.challenge.MyHouseBen;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.custom.pager.AllPayPager;
import com.brararen.idream.ui.challenge.custom.pager.HomeOwnerPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CustomChallengePayActivity extends BaseChallengeFragmentActivity implements BaseView {

  private ImageView backButton;
  private ViewPager viewPager;
  /**
   * Backing list for ViewPagerAdapter. Its order sets the page index, so index 0 is the all-pay
   * page and index 1 the home-owner page, matching the radio ids used in both listeners.
   */
  List<Fragment> fragments;

  private ViewPagerAdapter pagerAdapter;

  private AllPayPager allPayPager;
  private HomeOwnerPager homeOwnerPager;
  private RadioGroup tabGroup;
  private MyHouseBen myHouse;

  public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_challenge_pay);
    // Null if the extra was not set; both pagers receive whatever comes back.
    myHouse = (MyHouseBen) getIntent().getSerializableExtra("MY_HOUSE");
    // Must run before initPagers, which uses the viewPager and tabGroup found here.
    registerEventManager();
    initPagers();
  }

  private void registerEventManager() {
    backButton = (ImageView) findViewById(R.id.iv_back);
    tabGroup = (RadioGroup) findViewById(R.id.rg_content_fragment);
    viewPager = (ViewPager) findViewById(R.id.wallet_view_pager);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  private void initPagers() {
    fragments = new ArrayList<>();
    allPayPager = new AllPayPager(myHouse);
    homeOwnerPager = new HomeOwnerPager(myHouse);
    fragments.add(allPayPager);
    fragments.add(homeOwnerPager);
    pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0);
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // With only two fragments there are no other positions; any other value would leave the
        // tabs unchanged.
        switch (position) {
          case 0:
            tabGroup.check(R.id.rb_all_pay);
            break;
          case 1:
            tabGroup.check(R.id.rb_fangzhu_pay);
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Checked before the change listener is attached, so this first check does not call
    // setCurrentItem.
    tabGroup.check(R.id.rb_all_pay);
    tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.rb_all_pay:
            // When a swipe checked this button, this asks for the page the pager already shows.
            viewPager.setCurrentItem(0);
            break;
          case R.id.rb_fangzhu_pay:
            viewPager.setCurrentItem(1);
            break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
      }
    });
  }

  @Override
  public Activity getActivityContext() {
    return this;
  }

  private class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Returns the shared instances from the list rather than creating new fragments.
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }
  }
}
