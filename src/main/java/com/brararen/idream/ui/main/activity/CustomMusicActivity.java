/*
 * Shows a music collection passed in as JSON in the "RecommendMusicBean" intent extra, as a
 * two-column grid under a background image and title. initView binds the views, and initListener
 * and initData then depend on those fields being set. initData parses the extra, loads the first
 * item's cover as the background and hands the parsed bean to HeaderAdapter. The scroll listener
 * reads how far the grid has scrolled and uses that offset to fade the background and to show or
 * hide the title.
 */
package com.brararen.idream.ui.main.activity;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.brararen.idream.R;
import com.brararen.idream.data.network.model.bean.RecommendMusicBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.adapter.HeaderAdapter;
import com.brararen.idream.ui.widget.xrecyclerview.ZoomBgRecyclerView;
import com.brararen.idream.utils.DensityUtils;

public class CustomMusicActivity extends BaseActivity {
    /**
     * Glide shows the same loading image while a cover loads and when it fails.
     */
    private RequestOptions glideOptions = new RequestOptions()
            .error(R.drawable.loading_img)//设置错误图片
            .placeholder(R.drawable.loading_img);//设置占位图片
    private ZoomBgRecyclerView recyclerView;
    private FrameLayout backgroundLayout;
    private ImageView backgroundImage;
    private TextView titleText;
    private ImageView titleImage;
    GridLayoutManager gridLayoutManager;
    HeaderAdapter headerAdapter;

    @Override
    protected void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because the grid's GridLayoutManager is a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position =layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChildView=recyclerView.getLayoutManager().findViewByPosition(position);
                int itemHeight=firstVisibleChildView.getHeight();
                // Estimates the scrolled distance by assuming each item above has the first
                // visible item's height. For example, position 2, height 300 and top -50 give
                // 2*300+50 = 650.
                int offset=(position)*itemHeight- firstVisibleChildView.getTop();
                Log.d("onScrolled", "onScrolled==" + offset);
                // Background fades as the list scrolls, but never below 0.3
                float alpha = 1 /(1f + offset*0.005f);
                if (alpha <= .3f){
                    alpha = .3f;
                }
                backgroundLayout.setAlpha(alpha);
                // The title stays hidden for the first 150 pixels of scrolling and appears past
                // that.
                if( offset <= 150 ){
                    titleText.setAlpha(0.f);
                    titleImage.setVisibility(View.GONE);
                } else {
                    titleText.setAlpha(1.f);
                    titleImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String jsonRecommendMusic = getIntent().getStringExtra("RecommendMusicBean");
        Log.d("Custom","JsonData==" + jsonRecommendMusic);
        // A missing extra parses to null, which is why the steps below check the bean before using
        // it.
        RecommendMusicBean recommendMusicBean = new Gson().fromJson(jsonRecommendMusic, RecommendMusicBean.class);
        if (recommendMusicBean != null && recommendMusicBean.items != null && recommendMusicBean.items.size() > 0) {
            Glide.with(this).load(recommendMusicBean.items.get(0).cover).apply(glideOptions).into(backgroundImage);
        }
        if (recommendMusicBean != null ){
            titleText.setText(recommendMusicBean.name);
        }
        // The null check means the layout manager, decoration and adapter are only set up once,
        // even if initData runs again.
        if (gridLayoutManager == null){
            gridLayoutManager = new GridLayoutManager(this,2);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // The position is shifted by one, so adapter position 0 counts as odd and gets
                    // 7dp left and 16dp right. Position 1 counts as even and gets 16dp left and
                    // 7dp right.
                    int itemPosition = parent.getChildAdapterPosition(view) +1;
                    if (itemPosition % 2 == 0){
                        outRect.left = DensityUtils.dp2px(16);
                        outRect.right = DensityUtils.dp2px(7);
                    } else {
                        outRect.left = DensityUtils.dp2px(7);
                        outRect.right = DensityUtils.dp2px(16);
                    }
                }
            };
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(itemDecoration);
            headerAdapter = new HeaderAdapter(this, gridLayoutManager,recommendMusicBean);
            // Passes the background container to the zooming list.
            recyclerView.setBgView(backgroundLayout);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setAdapter(headerAdapter);
        }
    }

    protected void initOthers() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_custom_music_layout);
        recyclerView = findViewById(R.id.rvCustom);
        backgroundLayout = findViewById(R.id.flBg);
        backgroundImage = findViewById(R.id.ivBg);
        titleText = findViewById(R.id.tvTitle);
        titleImage = findViewById(R.id.ivTitle);
        // The back button finishes the activity.
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
