/*
 * A list footer for a RecyclerView that shows one of three states: a spinner with a loading hint,
 * a done hint after which the footer shrinks to zero height, or a centered text between two thin
 * lines when nothing more can load. initView builds every child view once and records the footer's
 * natural height. setState switches which children are visible, collapseHeight animates the height
 * down, and resetHeight restores the recorded height. The hint setters only change stored text,
 * which setState shows on its next call.
 */
package com.brararen.idream.ui.widget.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.brararen.idream.utils.ScreenUtils;

import skin.support.content.res.SkinCompatResources;

public class LoadingMoreFooterSingle extends LinearLayout {

    private SimpleViewSwitcher viewSwitcher;
    private TextView tipText;
    private Context context;
    private LinearLayout noMoreLayout;

    private String loadingHint;
    private String noMoreHint;
    private String loadingDoneHint;

    /**
     * Height measured in initView before the no-more row is added, so it covers only the padding,
     * the progress switcher and the tip text; resetHeight restores this value.
     */
    private int footerHeight;

    public LoadingMoreFooterSingle(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingMoreFooterSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Stored only; the new text appears the next time setState(0) runs.
     */
    public void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    /**
     * Stored only; the next setState(1) shows it.
     */
    public void setLoadingDoneHint(String hint) {
        loadingDoneHint = hint;
    }

    public void initView() {
        setGravity(Gravity.CENTER);
        // RecyclerView.LayoutParams are set here because collapseHeight and resetHeight cast the
        // footer's params to that type.
        this.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewSwitcher = new SimpleViewSwitcher(getContext());
        viewSwitcher.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPx(15), DensityUtils.dpToPx(15)));
        setPadding(0, DensityUtils.dpToPx(0), 0, DensityUtils.dpToPx(15));

        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(getContext());
        progressView.setIndicatorColor(0xffb5b5b5);
        progressView.setIndicatorId(22);
        viewSwitcher.setView(progressView);
        addView(viewSwitcher);

        // The no-more row: two lines of weight 1 share the width left beside the centered text, so
        // the text sits between two equal lines.
        noMoreLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(14), 0);
        noMoreLayout.setLayoutParams(layoutParams);
        noMoreLayout.setOrientation(HORIZONTAL);
        noMoreLayout.setGravity(Gravity.CENTER);

        View leftLine = new View(getContext());
        LayoutParams lineLayoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(1));
        lineLayoutParams1.weight = 1;
        leftLine.setLayoutParams(lineLayoutParams1);
        leftLine.setBackgroundColor(SkinCompatResources.getColor(context, R.color.community_text_gray10_color));

        TextView noMoreTextView = new TextView(getContext());
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(14), 0);
        noMoreTextView.setTextColor(SkinCompatResources.getColor(context, R.color.community_text_gray30_color));
        noMoreTextView.setText("不能再低了");
        noMoreTextView.setTextSize(12);
        noMoreTextView.setLayoutParams(textParams);

        View rightLine = new View(getContext());
        LayoutParams lineLayoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(1));
        lineLayoutParams2.weight = 1;
        rightLine.setLayoutParams(lineLayoutParams2);
        rightLine.setBackgroundColor(SkinCompatResources.getColor(context, R.color.community_text_gray10_color));

        noMoreLayout.addView(leftLine);
        noMoreLayout.addView(noMoreTextView);
        noMoreLayout.addView(rightLine);

        LayoutParams waitLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        waitLayoutParams.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(14), 0);

        tipText = new TextView(getContext());
        tipText.setTextColor(SkinCompatResources.getColor(context,R.color.footer_tip_color));
        tipText.setText("正在加载...");

        // Defaults read from string resources; tipText keeps its initial text until setState
        // copies one of these into it.
        loadingHint = (String) getContext().getText(R.string.listview_loading);
        noMoreHint = (String) getContext().getText(R.string.nomore_loading);
        loadingDoneHint = (String) getContext().getText(R.string.loading_done);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int)getResources().getDimension(R.dimen.textandiconmargin), 0, 0, 0);
        tipText.setLayoutParams(params);
        addView(tipText);

        // Measuring with unspecified specs here, before noMoreLayout is added, makes footerHeight
        // the height of the loading row alone; adding the row first would let its height enter the
        // result.
        measure(0, 0);
        footerHeight = getMeasuredHeight();
        addView(noMoreLayout);
        // Hidden until setState(2).
        noMoreLayout.setVisibility(GONE);
    }

    /**
     * Either branch replaces the indicator in viewSwitcher with a platform ProgressBar drawn with
     * the loading_circel drawable, so the style value does not change the result.
     */
    public void setProgressStyle(int style) {
        if (style == -1) {
            ProgressBar progressView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
            progressView.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_circel));
            viewSwitcher.setView(progressView);
        } else {
            ProgressBar progressView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
            progressView.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_circel));
            viewSwitcher.setView(progressView);
        }
    }

    /**
     * 0 shows the spinner with the loading hint, 1 shows the done hint and collapses, 2 shows only
     * the no-more row; any other value leaves the footer unchanged.
     */
    public void setState(int state) {
        switch (state) {
            case 0:
                viewSwitcher.setVisibility(View.VISIBLE);
                tipText.setText(loadingHint);
                tipText.setTextColor(SkinCompatResources.getColor(context,R.color.xrecyclerview_text_color));
                tipText.setAlpha(0.5f);
                tipText.setVisibility(View.VISIBLE);
                this.setVisibility(View.VISIBLE);
                noMoreLayout.setVisibility(GONE);
                break;
            // The switcher keeps its current visibility and the footer then shrinks to zero
            // height, so resetHeight must run before the footer is shown at full size again, since
            // setState(0) does not restore the height.
            case 1:
                tipText.setText(loadingDoneHint);
                tipText.setTextColor(SkinCompatResources.getColor(context,R.color.xrecyclerview_text_color));
                tipText.setAlpha(0.5f);
                tipText.setVisibility(View.VISIBLE);
                noMoreLayout.setVisibility(GONE);
                collapseHeight();
                break;
            // Only the no-more row stays visible; the tip text gets its hint and alpha but is then
            // hidden.
            case 2:
                tipText.setText(noMoreHint);
                tipText.setTextColor(SkinCompatResources.getColor(context,R.color.xrecyclerview_text_color));
                tipText.setAlpha(0.3f);
                viewSwitcher.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                noMoreLayout.setVisibility(VISIBLE);
                this.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * collapse height
     */
    private void collapseHeight() {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.getLayoutParams();
        // Animates from the current laid-out height down to 0 over 300 ms, e.g. a 60 px footer
        // goes from 60 to 0; if the footer has not been laid out yet, getHeight is 0 and nothing
        // shrinks.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(this.getHeight(), 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatorValue = (Integer) valueAnimator.getAnimatedValue();
                // Each frame writes the value into the shared params and reapplies them, so the
                // parent lays the footer out again at that height.
                layoutParams.height = animatorValue;
                setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * reset height
     */
    public void resetHeight() {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.getLayoutParams();
        // Undoes collapseHeight by restoring the height measured in initView; a collapse still
        // running overwrites this on its next frame.
        layoutParams.height = footerHeight;
        setLayoutParams(layoutParams);
    }
}
