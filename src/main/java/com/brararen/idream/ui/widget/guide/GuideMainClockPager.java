/*
 * First page of the main guide. It reads clockMarginTop from its arguments, places the clock image
 * 30 dp above that offset and centred horizontally, and forwards taps on its tip text to a
 * listener supplied by the dialog. onViewCreated binds the views and then calls initView and
 * initListener.
 */
package com.brararen.idream.ui.widget.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.utils.DensityUtils;

public class GuideMainClockPager extends BaseFragment {


    private TextView tipView;
    private ImageView clockImage;
    private View.OnClickListener clickListener;
    private int clockMarginTop;

    @Override
    protected void initListener() {
        // The listener is read only here, so setClickListener must be called before the view is
        // created. If it is not, the tip gets a null listener.
        tipView.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        if (clockImage != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clockImage.getLayoutParams();
            // For example, with clockMarginTop 400 and dp2px(30) = 60, the top margin is 340. An
            // offset smaller than 30 dp gives a negative margin.
            layoutParams.setMargins(0, clockMarginTop - DensityUtils.dp2px(30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            clockImage.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_guide_main_clock;
    }

    @Override
    protected void obtainData() {

    }

    /**
     * Called by the dialog before the page is added to the pager.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if (bundle!=null){
            // A missing argument leaves the offset at 0.
            clockMarginTop = bundle.getInt("clockMarginTop");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound first because both initView and initListener read these fields.
        clockImage=view.findViewById(R.id.iv_clock);
        tipView=view.findViewById(R.id.tv_tip);
        initView();
        initListener();
    }
}
