/*
 * Shows a centred, non-cancelable privacy consent dialog. Its body text comes from the layout, and
 * each bracketed policy title in it is turned into a blue, non-underlined link that opens a local
 * web page. showWithListeners stores the caller's positive and negative listeners, which
 * onViewCreated attaches to the two buttons once the view exists. dismissDialog lets the caller
 * close the dialog.
 */
package com.brararen.idream.ui.widget.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.webview.WebViewActivityForPricy;
import com.brararen.idream.utils.LinkMovementUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.ui.ScreenUtils;

public class PrivacyRights5DialogFragment extends BaseDialogFragment {

    /**
     * Set only by showWithListeners. If the dialog is shown another way, these stay null and the
     * buttons get no handler.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    TextView descText;
    TextView negButton;
    TextView posButton;

    /**
     * Searched for as exact substrings, brackets included, and compared again in PrivacyLinkSpan
     * to pick the page.
     */
    private final String privacyPolicyTitle = "《隐私政策》";
    private final String childPrivacyTitle = "《儿童隐私政策》";
    private final String serviceAgreementTitle = "《服务条款》";

    private final String mobTechName = "MobTech";
    private final String jiguangName = "极光";
    private final String umengName = "友盟+";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // must
        rootView = inflater.inflate(R.layout.dialog_privacy_rights5, container, false);

        descText = rootView.findViewById(R.id.tv_des);
        negButton = rootView.findViewById(R.id.btn_neg);
        posButton = rootView.findViewById(R.id.btn_pos);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        highlightLinks();
        bindClickListeners();
    }

    /**
     * Each title is linked at its first and last occurrence only, so a third occurrence stays
     * plain. For example, with 《隐私政策》 (6 chars) at 10 and 40, spans cover 10–16 and 40–46. A title
     * that appears once gets the same range styled twice, and a missing title (-1) is skipped.
     */
    private void highlightLinks() {
        if (descText != null && descText.getText() != null) {
            String content = descText.getText().toString();
            if (!StringUtils.isBlank(content)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                int privacyIndex = content.indexOf(privacyPolicyTitle);
                int childPrivacyIndex = content.indexOf(childPrivacyTitle);
                int serviceIndex = content.indexOf(serviceAgreementTitle);
                int privacyLastIndex = content.lastIndexOf(privacyPolicyTitle);
                int childPrivacyLastIndex = content.lastIndexOf(childPrivacyTitle);
                int serviceLastIndex = content.lastIndexOf(serviceAgreementTitle);
                content.indexOf(mobTechName);
                content.indexOf(jiguangName);
                content.indexOf(umengName);

                setLinkSpan(builder, privacyPolicyTitle, privacyIndex);
                setLinkSpan(builder, childPrivacyTitle, childPrivacyIndex);
                setLinkSpan(builder, serviceAgreementTitle, serviceIndex);
                setLinkSpan(builder, privacyPolicyTitle, privacyLastIndex);
                setLinkSpan(builder, childPrivacyTitle, childPrivacyLastIndex);
                setLinkSpan(builder, serviceAgreementTitle, serviceLastIndex);
                descText.setText(builder);
                // Clickable spans only receive taps when the TextView has a movement method.
                descText.setMovementMethod(LinkMovementUtils.getInstance());
                descText.setFocusable(false);
            }
        }
    }

    /**
     * This is a non-static inner class so it can use the fragment's context and startActivity.
     * Each known title opens WebViewActivityForPricy with a relative html path and a "Discription"
     * text. The service agreement passes isShare=1 instead of a source. An unmatched title does
     * nothing.
     */
    public class PrivacyLinkSpan extends ClickableSpan {
        private String title;

        public PrivacyLinkSpan(String title) {
            this.title = title;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (privacyPolicyTitle.equals(title)) {
                Intent intent = new Intent(getContext(), WebViewActivityForPricy.class);
                intent.putExtra("url", "html/vip1.html");
                intent.putExtra("source", "privacy");
                intent.putExtra("Discription", getContext().getResources().getString(R.string.privacy_policy));
                startActivity(intent);
            } else if (serviceAgreementTitle.equals(title)) {
                Intent intent = new Intent(getContext(), WebViewActivityForPricy.class);
                intent.putExtra("url", "html/android.html");
                intent.putExtra("isShare", 1);
                intent.putExtra("Discription", getResources().getString(R.string.service_agreement));
                startActivity(intent);
            } else if (childPrivacyTitle.equals(title)) {
                Intent intent = new Intent(getContext(), WebViewActivityForPricy.class);
                intent.putExtra("url", "html/childPrivacy.html");
                intent.putExtra("source", "privacy");
                intent.putExtra("Discription", "儿童隐私政策");
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Covers [index, index + title.length()) with a colour span and a click span.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link. A negative index is
     * ignored, and failures are only printed.
     */
    private void setLinkSpan(SpannableStringBuilder builder, String title, int index) {
        if (index >= 0) {
            try {
                PrivacyLinkSpan clickableSpan = new PrivacyLinkSpan(title);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4970F5"));
                builder.setSpan(colorSpan,
                        index,
                        index + title.length(),
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(clickableSpan,
                        index,
                        index + title.length(),
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindClickListeners() {
        negButton.setOnClickListener(negativeListener);
        posButton.setOnClickListener(positiveListener);
    }

    /**
     * Sets the width to 281dp, centres the window, and turns off back-press and outside-touch
     * cancellation. It relies on getDialog() being non-null when onActivityCreated runs.
     */
    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.dip2px(281);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow();
    }

    /**
     * The listeners are stored before show(), so bindClickListeners can attach them in
     * onViewCreated. With a null manager, nothing is shown.
     */
    public void showWithListeners(FragmentManager fragmentManager, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        if (fragmentManager != null) {
            try {
                this.positiveListener = positiveListener;
                this.negativeListener = negativeListener;
                show(fragmentManager, "");
            } catch (Exception e) {
                LogUtils.i("error=" + e.getMessage());
            }
        }
    }

    public void dismissDialog() {
        // Allows state loss, so it can be called after the host has saved its state.
        dismissAllowingStateLoss();
    }
}
