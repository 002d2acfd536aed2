/*
 * Finds BuyMusicPager's recycler and empty-state views by id and assigns them to its fields;
 * unbind nulls those fields and may run only once.
 */
package com.brararen.idream.ui.helpsleep.pager.clloectpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class BuyMusicPager_ViewBinding implements Unbinder {
    private BuyMusicPager target;

    @UiThread
    public BuyMusicPager_ViewBinding(BuyMusicPager target, View source) {
        this.target = target;

        // Required lookups fail if the id is absent or the view has a different type.
        target.rlAllBuyStory = Utils.findRequiredViewAsType(source, R.id.rl_all_buy_story, "field 'rlAllBuyStory'", XRecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyMusicPager target = this.target;
        // Calling unbind twice throws, since the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // BuyMusicPager's first-page callbacks test these fields for null to skip responses that
        // arrive late.
        target.rlAllBuyStory = null;
        target.llNoData = null;
    }
}
