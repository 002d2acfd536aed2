/*
 * Shows the guide screen through view binding. Its "next" button opens MemberGuideActivity and
 * finishes this activity so that going back skips the guide.
 */
package com.brararen.idream.ui.main.activity;

import android.content.Intent;
import android.view.View;

import com.brararen.idream.databinding.ActivityGuideBinding;
import com.brararen.idream.ui.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    ActivityGuideBinding binding;

    @Override
    protected void initListener() {
        // binding is only set in initView, so this needs initView to have run first.
        binding.tvNext.setOnClickListener(this::onNextClicked);
    }

    @Override
    protected void initData() {

    }

    protected void initOthers() {

    }

    @Override
    protected void initView() {
        binding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    private void onNextClicked(View view){
        startActivity(new Intent(this,MemberGuideActivity.class));
        // Removing the guide from the back stack after the next screen starts.
        finish();
    }
}
