/*
 * Snap helper that can be switched off: while the public snapDisabled flag is true, the snap
 * distance is zero on both axes, so no settling scroll follows a fling; otherwise LinearSnapHelper
 * computes the distance.
 */
package com.brararen.idream.ui.widget.personal_homepage;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLinearSnapHelper extends LinearSnapHelper {

    public boolean snapDisabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull View view) {

        if (snapDisabled) {
            return new int[]{0, 0};
        }

        return super.calculateDistanceToFinalSnap(layoutManager, view);
    }
}
