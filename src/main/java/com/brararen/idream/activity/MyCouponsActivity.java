/*
 * Hosts two coupon pages in a ViewPager, a ChallengeCouponsPager and a ShoppingCuponsPager,
 * switched by swiping or by tapping their headers. When the intent carries FROMPAY as true, the
 * coupon list in the DATA extra is forwarded to the challenge pager through its arguments. In that
 * mode, leaving through either back button or the back key returns RESULT_OK with SELECTED set to
 * -1. onPageSelected keeps the header colours, the underline views and the two back buttons in
 * step with the current page. On the shopping page, the back button first steps back through that
 * pager's web view history.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.R;
import com.brararen.idream.pager.ChallengeCouponsPager;
import com.brararen.idream.ui.challenge.coupon.pager.ShoppingCuponsPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCouponsActivity extends FragmentActivity implements View.OnClickListener{
    private RelativeLayout mLl_challenge_coupons;
    private TextView mTv_challenge_coupons;
    private View mView_challenge_coupons;
    private RelativeLayout mLl_shopping_coupons;
    private TextView mTv_shopping_coupons;
    private View mView_shopping_coupons;
    private ImageView iv_shopping_back;
    private ImageView iv_back;
    private ViewPager mViewPager;
    private ViewPagerCouponsAdapter mAdapter;
    private ChallengeCouponsPager mChallengeCuponsPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ShoppingCuponsPager mShoppingCuponsPager;
    /**
     * True when the activity was opened with FROMPAY. In that mode, iv_back, iv_shopping_back and
     * the back key all return SELECTED = -1 to the caller.
     */
    private boolean mFromPay = false;
    /**
     * Replaced by the DATA extra only when FROMPAY is set; otherwise it stays an empty list.
     */
    private List<ChallengeCouponsBean> mData = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        Intent intent = getIntent();
        if (intent != null) {
            mFromPay = intent.getBooleanExtra("FROMPAY", false);
            if (mFromPay){
                // Unchecked cast: the extra must be a serializable List of ChallengeCouponsBean. A
                // missing extra leaves mData null.
                mData = (List<ChallengeCouponsBean>) intent.getSerializableExtra("DATA");
            }
        }
        // bindViews must run before initData, because the pager and header views it finds are used
        // by the adapter and the page listener.
        bindViews();
        initData();
    }

    private void initData() {
        mChallengeCuponsPager = new ChallengeCouponsPager();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROMPAY", mFromPay);
        // The challenge pager reads FROMPAY and DATA from these arguments, while the shopping
        // pager receives no arguments.
        bundle.putSerializable("DATA", (Serializable) mData);
        mChallengeCuponsPager.setArguments(bundle);
        mShoppingCuponsPager = new ShoppingCuponsPager();
        fragmentList.add(mChallengeCuponsPager);
        fragmentList.add(mShoppingCuponsPager);

        mAdapter = new ViewPagerCouponsAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Page 0 matches the header state already painted in bindViews.
        mViewPager.setCurrentItem(0);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Only one back button shows at a time: iv_back on the challenge page and
                        // iv_shopping_back on the shopping page.
                        iv_back.setVisibility(View.VISIBLE);
                        iv_shopping_back.setVisibility(View.GONE);
                        mTv_challenge_coupons.setTextColor(Color.parseColor("#333333"));
                        mView_challenge_coupons.setVisibility(View.VISIBLE);
                        mTv_shopping_coupons.setTextColor(Color.parseColor("#979797"));
                        mView_shopping_coupons.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        iv_back.setVisibility(View.GONE);
                        iv_shopping_back.setVisibility(View.VISIBLE);
                        mTv_challenge_coupons.setTextColor(Color.parseColor("#979797"));
                        mView_challenge_coupons.setVisibility(View.INVISIBLE);
                        mTv_shopping_coupons.setTextColor(Color.parseColor("#333333"));
                        mView_shopping_coupons.setVisibility(View.VISIBLE);
                        // The listener is set again each time page 1 is selected, replacing the
                        // previous one.
                        iv_shopping_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // webview_main is null until the shopping pager sets it, or after
                                // it is cleared below; in either case a tap does nothing.
                                if (mShoppingCuponsPager.webview_main == null) {
                                    return;
                                }
                                // The button walks back through the web history first and leaves
                                // the activity only when no history is left.
                                boolean isBack = mShoppingCuponsPager.webview_main.pageCanGoBack();
                                if (isBack) {
                                    mShoppingCuponsPager.webview_main.pageGoBack();
                                } else {
                                    // Clearing the reference before leaving makes any later tap
                                    // return early.
                                    mShoppingCuponsPager.webview_main = null;
                                    onBackPressed();
                                }
                            }
                        });
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void bindViews() {
        mLl_challenge_coupons = (RelativeLayout) findViewById(R.id.ll_challenge_coupons);
        mTv_challenge_coupons = (TextView) findViewById(R.id.tv_challenge_coupons);
        mView_challenge_coupons = (View) findViewById(R.id.view_challenge_coupons);
        mLl_shopping_coupons = (RelativeLayout) findViewById(R.id.ll_shopping_coupons);
        mTv_shopping_coupons = (TextView) findViewById(R.id.tv_shopping_coupons);
        mView_shopping_coupons = (View) findViewById(R.id.view_shopping_coupons);
        iv_shopping_back = (ImageView) findViewById(R.id.iv_shopping_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        mViewPager = (ViewPager) findViewById(R.id.coupon_view_pager);

        // Paints the headers for page 0, the page initData shows first.
        mTv_challenge_coupons.setTextColor(Color.parseColor("#333333"));
        mView_challenge_coupons.setVisibility(View.VISIBLE);
        mTv_shopping_coupons.setTextColor(Color.parseColor("#979797"));
        mView_shopping_coupons.setVisibility(View.INVISIBLE);

        iv_back.setOnClickListener(this);
        // Header taps only change the page; onPageSelected then updates the colours and the
        // buttons.
        mLl_challenge_coupons.setOnClickListener(this);
        mLl_shopping_coupons.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // With FROMPAY the caller always gets RESULT_OK with SELECTED = -1 when leaving
                // this way. Leaving through iv_shopping_back sets the same result.
                if (mFromPay) {
                    Intent intent = new Intent();
                    intent.putExtra("SELECTED", -1);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.ll_challenge_coupons:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.ll_shopping_coupons:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the result is set when FROMPAY is true and the activity then
        // finishes.
        if (mFromPay) {
            Intent intent = new Intent();
            intent.putExtra("SELECTED", -1);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Serves the fragments held in fragmentList, with the challenge pager at index 0 and the
     * shopping pager at index 1.
     */
    private class ViewPagerCouponsAdapter extends FragmentStatePagerAdapter{

        public ViewPagerCouponsAdapter(FragmentManager fm) {
            super(fm);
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
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every item as changed, so on notifyDataSetChanged the pager
            // removes the items and adds them again through getItem.
            return POSITION_NONE;
        }
    }
}
