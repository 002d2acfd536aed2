/*
 * A fragment for the member introduction pager that fills one page from an integer type given at
 * creation. The type goes into the arguments Bundle in newInstance and is read back in onCreate.
 * After the view exists, onViewCreated runs initView, which binds the layout, then calls
 * obtainData and initListener, both empty. bindViews picks the icon, title and tip strings for
 * types 0 to 4.
 */
package com.brararen.idream.ui.member.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.databinding.PagerMemeberIntroduceBinding;
import com.brararen.idream.ui.base.BaseFragment;

public class MemberIntorducePager extends BaseFragment {


    PagerMemeberIntroduceBinding binding;
    /**
     * Overwritten in onCreate; any value other than 0–4 leaves the layout's default icon and
     * texts.
     */
    int pageType = 0;//type

    /**
     * onCreate reads "type" from getArguments() without a null check, so instances must come from
     * this factory, not the bare constructor.
     */
    public static MemberIntorducePager newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        MemberIntorducePager pager = new MemberIntorducePager();
        pager.setArguments(bundle);
        return pager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent; the arguments survive fragment
        // recreation.
        pageType = getArguments().getInt("type");
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_memeber_introduce;
    }

    @Override
    protected void initView() {
        // binding is assigned in bindViews, so that call has to come before any step that touches
        // the views.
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
        // Binds to the root view already inflated from setContentLayout()'s layout.
        binding = PagerMemeberIntroduceBinding.bind(getRootView());
        // Type to resources: 0 → icon 1 and texts 1, 1 → icon 3 and texts 2, 2 → icon 2 and texts
        // 3, 3 → icon 4 and texts 4, 4 → icon 5 and texts 5; other values do nothing.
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
