/*
 * A screen shown after a membership succeeds. It displays the stored expiry date and links to the
 * terms of use, the privacy policy and the main screen. initView inflates the binding that
 * initData and initListener then use. showExpiredTime reads the current user's membership rows
 * from the local database and formats the first row's expiry date into a string resource. Each
 * link builds a language-specific web address from the current locale and opens it in
 * WebViewActivity. Continue restarts the app's task at MainActivity.
 */
package com.brararen.idream.ui.member.activity;

import android.content.Intent;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.databinding.ActivityMemberSuccessBinding;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.system.LanguageUtils;

import java.util.List;

public class MemberSuccessActivity extends BaseActivity {
    /**
     * Assigned in initView; initData and initListener both dereference it, so they depend on
     * initView having run first.
     */
    ActivityMemberSuccessBinding binding;

    @Override
    protected void initView() {
        binding = ActivityMemberSuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initData() {
        showExpiredTime();
    }

    @Override
    protected void initListener() {
        binding.tvPricy1.setOnClickListener(v->openTermsOfUse(v));
        binding.tvPricy2.setOnClickListener(v->openPrivacyPolicy(v));
        binding.tvContinue.setOnClickListener(v -> goToMain(v));
    }

    protected void showExpiredTime() {
        // Queries membership rows whose UserId equals the current unique id; only the first row
        // returned is used.
        List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(UserUtils.getUniqueId())).list();
        String expiredTime = null;
        // With no rows or a null expiry, tvExpiredTime keeps its laid-out text.
        if (userMemers != null && userMemers.size() > 0){
            UserMemer userMemer = userMemers.get(0);
            Long expiredDate = userMemer.getExpires();
            if (expiredDate != null){
                expiredTime = DateUtils2.formatDate(expiredDate);
                // The string resource is a format pattern that takes the formatted date as its
                // single argument.
                binding.tvExpiredTime.setText(String.format(getString(R.string.member_success_tips_11),expiredTime));
            }
        }
    }

    private void openTermsOfUse(View view){
        String url = "";
        // switch compares the whole locale string, so only the exact codes ko, it, de, fr, es and
        // ja get their own page. A region-qualified value such as ko_KR matches no case and gets
        // the default page.
        String curLan = LanguageUtils.getLocale(SnailSleepApplication.getInstance()).toString();
        switch (curLan){
            case "ko":
                url = "https://global.sleepapp.example/h5/ko/termsOfUse.html";
                break;
            case "it":
                url = "https://global.sleepapp.example/h5/it/termsOfUse.html";
                break;
            case "de":
                url = "https://global.sleepapp.example/h5/de/termsOfUse.html";
                break;
            case "fr":
                url = "https://global.sleepapp.example/h5/fr/termsOfUse.html";
                break;
            case "es":
                url = "https://global.sleepapp.example/h5/es/termsOfUse.html";
                break;
            case "ja":
                url = "https://global.sleepapp.example/h5/ja/termsOfUse.html";
                break;
            default:
                url = "https://global.sleepapp.example/h5/termsOfUse.html";
                break;
        }
        // The extra keys "url", "source" and "Discription" must match the names WebViewActivity
        // reads.
        Intent intent = new Intent(getHostContext(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("source", "privacy");
        intent.putExtra("Discription", getStringRes(R.string.terms_of_use));
        startActivity(intent);
    }

    private void openPrivacyPolicy(View view){
        String url = "";
        // Same locale rule as openTermsOfUse; only the page name differs.
        String curLan = LanguageUtils.getLocale(SnailSleepApplication.getInstance()).toString();
        switch (curLan){
            case "ko":
                url = "https://global.sleepapp.example/h5/ko/pricy.html";
                break;
            case "it":
                url = "https://global.sleepapp.example/h5/it/pricy.html";
                break;
            case "de":
                url = "https://global.sleepapp.example/h5/de/pricy.html";
                break;
            case "fr":
                url = "https://global.sleepapp.example/h5/fr/pricy.html";
                break;
            case "es":
                url = "https://global.sleepapp.example/h5/es/pricy.html";
                break;
            case "ja":
                url = "https://global.sleepapp.example/h5/ja/pricy.html";
                break;
            default:
                url = "https://global.sleepapp.example/h5/pricy.html";
                break;
        }
        Intent intent2 = new Intent(getHostContext(), WebViewActivity.class);
        intent2.putExtra("url", url);
        intent2.putExtra("source", "privacy");
        intent2.putExtra("Discription", getHostContext().getResources().getString(R.string.privacy_policy));
        startActivity(intent2);
    }

    private void goToMain(View view){
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task before MainActivity starts,
        // so Back cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
