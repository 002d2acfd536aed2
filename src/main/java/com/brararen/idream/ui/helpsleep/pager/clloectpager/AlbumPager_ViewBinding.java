/*
 * Finds AlbumPager's recycler and empty-state views by id and assigns them to its fields; unbind
 * nulls those fields and may run only once.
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

public class AlbumPager_ViewBinding implements Unbinder {
    private AlbumPager target;

    @UiThread
    public AlbumPager_ViewBinding(AlbumPager target, View source) {
        this.target = target;

        // Required lookups fail if the id is missing or the view has another type.
        target.rlAllCollectStory = Utils.findRequiredViewAsType(source, R.id.rl_all_collect_story, "field 'rlAllCollectStory'", XRecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumPager target = this.target;
        // A second unbind throws because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what AlbumPager's callbacks test to skip responses that arrive
        // late.
        target.rlAllCollectStory = null;
        target.llNoData = null;
    }
}
