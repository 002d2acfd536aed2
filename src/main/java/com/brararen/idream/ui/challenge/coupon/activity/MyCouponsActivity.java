/*
 * Shows two coupon pages in a ViewPager, with a shopping coupon pager at position 0 and a
 * challenge coupon pager at position 1. Clickable tab headers above the pager switch pages and are
 * restyled on every page change. When launched with FROMPAY true, the coupon list passed under
 * DATA is forwarded to the challenge pager's arguments. Leaving the screen then returns RESULT_OK
 * with SELECTED set to -1. On page 0 a separate back icon first steps back through the shopping
 * pager's web view history before closing.
 */
package com.brararen.idream.ui.challenge.coupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.coupon.pager.ChallengeCouponsPager;
import com.brararen.idream.ui.challenge.coupon.pager.ShoppingCuponsPager;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCouponsActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {

    private ViewPager              viewPager;
    private RelativeLayout         challengeCouponsLayout;
    private TextView               challengeCouponsText;
    private View                   challengeCouponsIndicator;
    private RelativeLayout         shoppingCouponsLayout;
    private TextView               shoppingCouponsText;
    private View                   shoppingCouponsIndicator;
    private ImageView              ivShoppingBack;
    private ImageView              ivBack;
    private TextView               useTipsText;
    /**
     * List order fixes page positions: index 0 is the shopping pager and index 1 the challenge
     * pager. The adapter reads this list directly for both items and count.
     */
    private List<Fragment>         pagerFragments    = new ArrayList<>();
    /**
     * fromPayment and coupons change only from the launching intent; coupons stays an empty list
     * unless FROMPAY is true.
     */
    private boolean                fromPayment       = false;
    private List<ChallengeCouponsBean> coupons           = new ArrayList<>();
    private ChallengeCouponsPager  challengePager;
    private ShoppingCuponsPager    shoppingPager;
    private ViewPagerCouponsAdapter pagerAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);

        Intent intent = getIntent();
        if (intent != null) {
            fromPayment = intent.getBooleanExtra("FROMPAY", false);
            if (fromPayment) {
                // If FROMPAY is true but DATA was not supplied, getSerializableExtra returns null
                // and coupons becomes null, which is then put into the pager's arguments as is.
                coupons = (List<ChallengeCouponsBean>)intent.getSerializableExtra("DATA");
            }
        }

        // initViews must run first, because registerEventManager uses viewPager and the back icons
        // it looks up.
        initViews();
        registerEventManager();
    }

    private void registerEventManager() {
        // Arguments are attached before the pager is handed to the adapter, so they are in place
        // whenever the fragment is created.
        challengePager = new ChallengeCouponsPager();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROMPAY", fromPayment);
        bundle.putSerializable("DATA", (Serializable) coupons);
        challengePager.setArguments(bundle);
        shoppingPager = new ShoppingCuponsPager();
        pagerFragments.add(shoppingPager);
        pagerFragments.add(challengePager);
        pagerAdapter = new ViewPagerCouponsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The page listener is registered after this call, so the back-icon state for page 0 is
        // set by hand on the next lines rather than by onPageSelected.
        viewPager.setCurrentItem(0);

        ivBack.setVisibility(View.GONE);
        ivShoppingBack.setVisibility(View.VISIBLE);
        ivShoppingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shopping pager's web view may not exist yet, and until it does this icon
                // does nothing. Once its history is exhausted the reference is cleared and the
                // screen closes through onBackPressed, which also sets the payment result.
                if (shoppingPager.webview_main == null) {
                    return;
                }
                if (shoppingPager.webview_main.pageCanGoBack()) {
                    shoppingPager.webview_main.pageGoBack();
                }else {
                    shoppingPager.webview_main = null;
                    onBackPressed();
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 shows the shopping back icon and gives challengeCouponsText the
                // selected style. Position 1 shows ivBack and gives shoppingCouponsText the
                // selected style. Selected means blue at size 18 with a visible indicator; the
                // other header gets gray at size 16 with its indicator INVISIBLE, which keeps its
                // layout space. The tips text is hidden on both pages.
                switch (position) {
                    case 0:
                        ivBack.setVisibility(View.GONE);
                        ivShoppingBack.setVisibility(View.VISIBLE);
                        challengeCouponsText.setTextColor(getColorCompat(R.color.wallet_text_blue_color));
                        challengeCouponsText.setTextSize(18);
                        useTipsText.setVisibility(View.GONE);
                        challengeCouponsIndicator.setVisibility(View.VISIBLE);
                        shoppingCouponsText.setTextColor(getColorCompat(R.color.wallet_text_gray_color));
                        shoppingCouponsText.setTextSize(16);
                        shoppingCouponsIndicator.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        ivBack.setVisibility(View.VISIBLE);
                        ivShoppingBack.setVisibility(View.GONE);
                        challengeCouponsText.setTextColor(getColorCompat(R.color.wallet_text_gray_color));
                        challengeCouponsIndicator.setVisibility(View.INVISIBLE);
                        challengeCouponsText.setTextSize(16);
                        shoppingCouponsText.setTextColor(getColorCompat(R.color.wallet_text_blue_color));
                        shoppingCouponsIndicator.setVisibility(View.VISIBLE);
                        shoppingCouponsText.setTextSize(18);
                        useTipsText.setVisibility(View.GONE);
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

    private void initViews() {
        challengeCouponsLayout = findViewById(R.id.ll_challenge_coupons);
        challengeCouponsText = findViewById(R.id.tv_challenge_coupons);
        challengeCouponsIndicator = findViewById(R.id.view_challenge_coupons);
        shoppingCouponsLayout = findViewById(R.id.ll_shopping_coupons);
        shoppingCouponsText = findViewById(R.id.tv_shopping_coupons);
        shoppingCouponsIndicator = findViewById(R.id.view_shopping_coupons);
        ivShoppingBack = findViewById(R.id.iv_shopping_back);
        ivBack = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.coupon_view_pager);
        useTipsText = findViewById(R.id.tv_use_tips);

        // The initial header style is the same one onPageSelected applies for position 0.
        challengeCouponsText.setTextColor(getColorCompat(R.color.wallet_text_blue_color));
        challengeCouponsText.setTextSize(18);
        challengeCouponsIndicator.setVisibility(View.VISIBLE);
        useTipsText.setVisibility(View.GONE);
        shoppingCouponsText.setTextColor(getColorCompat(R.color.wallet_text_gray_color));
        shoppingCouponsText.setTextSize(16);
        shoppingCouponsIndicator.setVisibility(View.INVISIBLE);

        // These four views route to this activity's onClick. ivShoppingBack gets its own listener
        // in registerEventManager.
        ivBack.setOnClickListener(this);
        challengeCouponsLayout.setOnClickListener(this);
        shoppingCouponsLayout.setOnClickListener(this);
        useTipsText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Only a payment caller receives a result, as RESULT_OK carrying -1 under
                // SELECTED; otherwise the screen just finishes.
                if (fromPayment) {
                    Intent intent = new Intent();
                    intent.putExtra("SELECTED", -1);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.ll_challenge_coupons:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_shopping_coupons:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_use_tips:
                // Opens the coupon rules page under tempBaseurl in the protocol web view, with its
                // title taken from a string resource.
                Intent intent = new Intent(getContext(), WebViewActivityForProtocol.class);
                intent.putExtra("url", HttpUrlConfig.tempBaseurl + "/challengeRules/challengeVoucherRoules.html");
                intent.putExtra("Discription", getString(R.string.challenge_coupon_details));
                startActivity(intent);
                break;
        }
    }

    @Override
    public Activity getActivityContext() {
        // Satisfies BaseView by handing out this activity as its own context.
        return this;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with the same result-then-finish steps as the back
        // icon. A payment caller therefore gets SELECTED -1 however the screen is left.
        if (fromPayment) {
            Intent intent = new Intent();
            intent.putExtra("SELECTED", -1);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Serves the prebuilt fragments from pagerFragments instead of creating a new fragment per
     * position, so the instances seen by the back-icon listener are the ones shown.
     */
    private class ViewPagerCouponsAdapter extends FragmentStatePagerAdapter {

        public ViewPagerCouponsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pagerFragments.get(position);
        }

        @Override
        public int getCount() {
            return pagerFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every item as changed whenever notifyDataSetChanged is called,
            // so ViewPager destroys and rebuilds the pages instead of keeping the current ones.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
