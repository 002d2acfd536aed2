package com.brararen.idream.ui.phone_setting.activity;

import android.content.Intent;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.PrefsUtils;

/**
 * The app's language (the "My" page's language row): one row per language the app speaks, the
 * chosen one checked. Choosing another stores it as KEY_LANGUAGE, the language every screen sets
 * itself up with, and opens the main screen afresh in it.
 */
public class LanguageSettingActivity extends BaseActivity {

    /** Row ids, their check marks and the KEY_LANGUAGE codes, in the same order. */
    private static final int[] ROWS = {R.id.rl_chinese, R.id.rl_english, R.id.rl_tradition_chinese, R.id.rl_japen, R.id.rl_ko};
    private static final int[] CHECKS = {R.id.iv_chinese, R.id.iv_english, R.id.iv_tradition_chinese, R.id.iv_japanese, R.id.iv_ko};
    static final String[] CODES = {"zh", "en", "zh_TW", "ja", "ko"};

    @Override
    protected void initView() {
        setContentView(R.layout.activity_language_set);
    }

    @Override
    protected void initData() {
        showChecked(PrefsUtils.getString(this, "KEY_LANGUAGE", "zh"));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        for (int i = 0; i < ROWS.length; i++) {
            final String code = CODES[i];
            findViewById(ROWS[i]).setOnClickListener(v -> choose(code));
        }
    }

    private void showChecked(String code) {
        for (int i = 0; i < CHECKS.length; i++) {
            findViewById(CHECKS[i]).setVisibility(CODES[i].equals(code) ? View.VISIBLE : View.GONE);
        }
    }

    private void choose(String code) {
        if (code.equals(PrefsUtils.getString(this, "KEY_LANGUAGE", "zh"))) {
            finish();
            return;
        }
        PrefsUtils.saveString(this, "KEY_LANGUAGE", code);
        showChecked(code);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
