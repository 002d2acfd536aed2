/*
 * Checks that ZoomRecyclerView stretches its header when dragged down. A downward move adds a
 * share of the distance to the header's laid-out height. The list is 400 px high and holds one
 * item, whose holder implements HeaderHolder and wraps a 300 px child. It is laid out before any
 * touch so that starting height is known.
 */
package com.brararen.idream.ui.widget.xrecyclerview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomRecyclerViewTest {

    static class Head extends RecyclerView.ViewHolder implements HeaderHolder {
        Head(View itemView) {
            super(itemView);
        }
    }

    @Test
    public void aPullGrowsTheHeaderFromItsLaidOutHeight() {
        ZoomRecyclerView list = new ZoomRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // A header 300 px high with nothing inside it.
        View header = new View(RuntimeEnvironment.getApplication());
        header.setTag("HEAD");
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                LinearLayout item = new LinearLayout(parent.getContext());
                // The header sits inside a wrapper with fixed 100 by 300 px params; the pull
                // changes the height in these params.
                item.addView(header, new LinearLayout.LayoutParams(100, 300));
                return new Head(item);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // With one item, the header is also the first visible row.
                return 1;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 400);

        // The first move only sets the starting point, so it adds no height.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 100, 0));
        // 50 px further down: 0.4 of it is added.
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 150, 0));
        // 300 + 0.4 × 50 = 320.
        assertEquals(320, header.getLayoutParams().height);
    }
}
