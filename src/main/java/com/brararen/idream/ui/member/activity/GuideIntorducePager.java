/*
 * A fragment that shows one of five introduction pages, picked by an integer type. newInstance
 * stores the type in the arguments Bundle, and onCreate copies it into pageType. onViewCreated
 * then calls initView, which runs bindViews, obtainData and initListener in that order; the last
 * two are empty. bindViews binds the inflated layout and sets the icon, title and tip text for
 * pageType.
 */
package com.brararen.idream.ui.member.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.databinding.PagerGuideIntroduceBinding;
import com.brararen.idream.ui.base.BaseFragment;

public class GuideIntorducePager extends BaseFragment {

    PagerGuideIntroduceBinding binding;
    /**
     * Replaced in onCreate by the value from the arguments; values outside 0–4 keep the layout's
     * own defaults.
     */
    int pageType = 0;//type

    /**
     * Create the fragment through this factory. onCreate calls getInt on getArguments(), which is
     * null for a plain constructor call, so onCreate would throw.
     */
    public static GuideIntorducePager newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        GuideIntorducePager pager = new GuideIntorducePager();
        pager.setArguments(bundle);
        return pager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework keeps arguments across recreation, so pageType is restored from them; a
        // missing "type" key reads as 0.
        pageType = getArguments().getInt("type");
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_guide_introduce;
    }

    @Override
    protected void initView() {
        // bindViews runs first so binding is assigned before the data and listener hooks.
        bindViews();
        obtainData();
        initListener();
    }

    @Override
    protected void obtainData() {

    }

    // the view is bound once it exists; BaseFragment only inflates it
    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected void bindViews() {
        // Binds the layout that is already inflated rather than inflating a new one; each call
        // replaces binding.
        binding = PagerGuideIntroduceBinding.bind(getRootView());
        // Type 0 uses icon 1 with texts 1, type 1 uses icon 3 with texts 2, type 2 uses icon 2
        // with texts 3, and types 3 and 4 use icon and texts 4 and 5. Any other value matches no
        // case and changes nothing.
        switch (pageType){
            case 0:
                binding.imgIcon.setImageResource(R.drawable.icon_member_1);
                binding.tvIntroduceTitle.setText(R.string.member_introduce_title1);
                binding.tvIntroduceTip.setText(R.string.member_introduce_tips1);
                break;
            case 1:
                binding.imgIcon.setImageResource(R.drawable.icon_member_3);
                binding.tvIntroduceTitle.setText(R.string.member_introduce_title2);
                binding.tvIntroduceTip.setText(R.string.member_introduce_tips2);
                break;
            case 2:
                binding.imgIcon.setImageResource(R.drawable.icon_member_2);
                binding.tvIntroduceTitle.setText(R.string.member_introduce_title3);
                binding.tvIntroduceTip.setText(R.string.member_introduce_tips3);
                break;
            case 3:
                binding.imgIcon.setImageResource(R.drawable.icon_member_4);
                binding.tvIntroduceTitle.setText(R.string.member_introduce_title4);
                binding.tvIntroduceTip.setText(R.string.member_introduce_tips4);
                break;
            case 4:
                binding.imgIcon.setImageResource(R.drawable.icon_member_5);
                binding.tvIntroduceTitle.setText(R.string.member_introduce_title5);
                binding.tvIntroduceTip.setText(R.string.member_introduce_tips5);
                break;
        }
    }

    @Override
    protected void initListener() {

    }
}
