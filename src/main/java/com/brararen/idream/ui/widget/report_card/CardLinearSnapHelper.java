/*
 * Snap helper with an off switch: setting the public snapDisabled flag to true makes the snap
 * distance zero on both axes, which suppresses snapping; when the flag is false, LinearSnapHelper
 * computes the distance.
 */
package com.brararen.idream.ui.widget.report_card;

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
