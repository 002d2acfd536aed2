/*
 * A LinearSnapHelper that can turn off its settling scroll by returning a zero distance while the
 * public skipFinalSnap flag is set.
 */
package com.brararen.idream.ui.widget.personal_homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NoFinalSnapHelper extends LinearSnapHelper {

    /**
     * 是否跳过最后一次滚动
     */
    public boolean skipFinalSnap = false;

    /**
     * {0, 0} means no correction on either axis, so the list stays exactly where it stopped.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        //跳过了最后一次
        if (skipFinalSnap) {
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }

}
