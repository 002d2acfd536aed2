package com.brararen.idream.ui.widget.horizon_card_stack_viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the pages as a stack of cards: the current page in front, the following pages behind it,
 * each a step smaller and shifted a step (8 dp) to the right; pages already passed slide out to the
 * left.
 */
public class CardStackTransformer implements ViewPager.PageTransformer {
    private static final float SCALE_STEP = 0.06f;
    private final float offsetStep;

    public CardStackTransformer(Context context) {
        offsetStep = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0) {
            // The front card and the ones swiped away move with the finger.
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(position <= -1 ? 0 : 1);
        } else {
            // A card behind: cancel the pager's own shift, then offset it by its depth.
            float scale = Math.max(0, 1 - SCALE_STEP * position);
            page.setTranslationX(-page.getWidth() * position + offsetStep * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1);
        }
    }
}
