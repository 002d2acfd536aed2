package com.brararen.idream.ui.main.activity;

import com.brararen.idream.databinding.ActivityMemberGuideBinding;
import com.brararen.idream.ui.base.BaseActivity;

/**
 * The member guide the first-run guide hands over to (GuideActivity's "next"): shows the member
 * offer page; its close button leaves the guide.
 */
public class MemberGuideActivity extends BaseActivity {

    ActivityMemberGuideBinding binding;

    @Override
    protected void initView() {
        binding = ActivityMemberGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        binding.imgClose.setOnClickListener(v -> finish());
    }
}
