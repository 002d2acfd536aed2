/*
 * Lists five languages, marks the stored one with a check image, and on a tap saves the chosen
 * code under the "LANGUAGE" cache key. onCreate runs initData, then initViews and then
 * setListeners; setView depends on both currentLanguage and the image views already being set.
 * Tapping a row runs a fixed sequence: update the mark, call stop on the application's
 * serviceManager, call SnailApplication.doLogout, store the code, call UIUtils.setLanguege, and
 * finish. The nested Language enum converts between constants and the stored code strings.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class LanguageSetActivity extends Activity implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivChinese;
    private ImageView ivEnglish;
    private RelativeLayout rlChinese;
    private RelativeLayout rlEnglish;
    private RelativeLayout rlTraditionChinese;
    private ImageView ivTraditionChinese;
    private RelativeLayout rl_japen;
    private ImageView iv_japanese;
    private RelativeLayout rl_ko;
    private ImageView iv_ko;
    /**
     * The language shown as selected; initData never leaves it null, because unknown stored codes
     * fall back to China.
     */
    private Language currentLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_set);
        initData();
        initViews();
        setListeners();
    }

    private void initData() {
        // With nothing stored, the default is China's code "zh", so a first visit marks Chinese.
        String language = CacheUtils.getString(this, "LANGUAGE", Language.China.getString());
        currentLanguage = Language.getStringToEnum(language);
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlChinese = (RelativeLayout) findViewById(R.id.rl_chinese);
        rlEnglish = (RelativeLayout) findViewById(R.id.rl_english);
        ivChinese = (ImageView) findViewById(R.id.iv_chinese);
        ivEnglish = (ImageView) findViewById(R.id.iv_english);
        rlTraditionChinese = (RelativeLayout) findViewById(R.id.rl_tradition_chinese);
        ivTraditionChinese = (ImageView) findViewById(R.id.iv_tradition_chinese);
        rl_japen = (RelativeLayout) findViewById(R.id.rl_japen);
        iv_japanese = (ImageView) findViewById(R.id.iv_japanese);
        rl_ko = (RelativeLayout) findViewById(R.id.rl_ko);
        iv_ko = (ImageView) findViewById(R.id.iv_ko);
        // Runs after every image view is found, because setView changes all five of them.
        setView();
    }

    /**
     * Exactly one check image ends up VISIBLE and the other four GONE; for example, Japan shows
     * iv_japanese and hides the rest.
     */
    private void setView() {
        if (currentLanguage.equals(Language.China)) {
            ivChinese.setVisibility(View.VISIBLE);
            ivEnglish.setVisibility(View.GONE);
            ivTraditionChinese.setVisibility(View.GONE);
            iv_japanese.setVisibility(View.GONE);
            iv_ko.setVisibility(View.GONE);
        } else if (currentLanguage.equals(Language.English)) {
            ivEnglish.setVisibility(View.VISIBLE);
            ivChinese.setVisibility(View.GONE);
            ivTraditionChinese.setVisibility(View.GONE);
            iv_japanese.setVisibility(View.GONE);
            iv_ko.setVisibility(View.GONE);
        } else if (currentLanguage.equals(Language.TraditionChinese)) {
            ivEnglish.setVisibility(View.GONE);
            ivChinese.setVisibility(View.GONE);
            ivTraditionChinese.setVisibility(View.VISIBLE);
            iv_japanese.setVisibility(View.GONE);
            iv_ko.setVisibility(View.GONE);
        } else if (currentLanguage.equals(Language.Japan)) {
            ivEnglish.setVisibility(View.GONE);
            ivChinese.setVisibility(View.GONE);
            ivTraditionChinese.setVisibility(View.GONE);
            iv_japanese.setVisibility(View.VISIBLE);
            iv_ko.setVisibility(View.GONE);
        } else if (currentLanguage.equals(Language.Korea)) {
            ivEnglish.setVisibility(View.GONE);
            ivChinese.setVisibility(View.GONE);
            ivTraditionChinese.setVisibility(View.GONE);
            iv_japanese.setVisibility(View.GONE);
            iv_ko.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        ivBack.setOnClickListener(this);
        rlChinese.setOnClickListener(this);
        rlEnglish.setOnClickListener(this);
        rlTraditionChinese.setOnClickListener(this);
        rl_japen.setOnClickListener(this);
        rl_ko.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image leaves without saving; each of the five row cases repeats the same
        // save-and-close steps with its own constant.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_chinese:
                currentLanguage = Language.China;
                setView();
                SnailApplication.serviceManager.stop();
                setLangue();
                finish();
                break;
            case R.id.rl_tradition_chinese:
                currentLanguage = Language.TraditionChinese;
                setView();
                SnailApplication.serviceManager.stop();
                setLangue();
                finish();
                break;
            case R.id.rl_english:
                currentLanguage = Language.English;
                setView();
                SnailApplication.serviceManager.stop();
                setLangue();
                finish();
                break;
            case R.id.rl_japen:
                currentLanguage = Language.Japan;
                setView();
                SnailApplication.serviceManager.stop();
                setLangue();
                finish();
                break;
            case R.id.rl_ko:
                currentLanguage = Language.Korea;
                setView();
                SnailApplication.serviceManager.stop();
                setLangue();
                finish();
                break;
        }
    }

    /**
     * Logs out on every call, even when the chosen code equals the stored one; only the cache
     * write is skipped in that case, and UIUtils.setLanguege is always called afterwards.
     */
    private void setLangue() {
        SnailApplication.doLogout();
        // The fallback "zh" here matches the default used in initData, so choosing Chinese with
        // nothing stored skips the write.
        if (!CacheUtils.getString(this, "LANGUAGE", "zh").equals(currentLanguage.getString())) {
            CacheUtils.putString(this, "LANGUAGE", currentLanguage.getString());
        }
        UIUtils.setLanguege(this);
    }


    /**
     * Each constant carries the code string that is stored in the cache; TraditionChinese uses
     * "zh_TW" rather than a two-letter code.
     */
    public enum Language {
        China("zh"),
        English("en"),
        Japan("ja"),
        Korea("ko"),
        TraditionChinese("zh_TW");

        private String value;

        Language(String value) {
            this.value = value;
        }

        public String getString() {
            return this.value;
        }

        public static Language getStringToEnum(String string) {
            // Compares the code against each constant in turn and returns China for anything that
            // does not match exactly, so "fr" or "zh-TW" both give China; the argument must be
            // non-null because equals is called on it.
            return string.equals(China.getString()) ? China : (string.equals(English.getString()) ? English : (string.equals(TraditionChinese.getString()) ? TraditionChinese : (string.equals(Japan.getString()) ? Japan : string.equals(Korea.getString()) ? Korea : China)));
        }
    }
}
