/*
 * Checks that LinearLayoutManagerWithScrollY reports the vertical scroll offset in pixels. A
 * RecyclerView with twenty fixed-height rows is laid out at 300 by 300 in a GuideActivity's
 * context and scrolled by 250 pixels. getScrollOffsetY is then compared with that distance.
 */
package com.brararen.idream.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.ui.main.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The layout manager reports how far its list has scrolled. */
@RunWith(RobolectricTestRunner.class)
public class LinearLayoutManagerWithScrollYTest {

    @Test
    public void countsTheItemsScrolledPast() {
        // The activity only supplies the context for the list and the manager.
        GuideActivity host = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        LinearLayoutManagerWithScrollY manager = new LinearLayoutManagerWithScrollY(host);
        list.setLayoutManager(manager);
        // twenty rows of 100 px each
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        // Measuring and laying out by hand at 300 px square shows three rows, so the later scroll
        // has rows to move past and recycle.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);

        // The content is 20 × 100 = 2000 px tall and the list 300 px, so up to 1700 px can be
        // scrolled and the whole 250 px is applied.
        list.scrollBy(0, 250);

        // 250 px is two rows of 100 px passed plus 50 px into the third, so the offset must add
        // the whole rows and the partial one.
        assertEquals(250, manager.getScrollOffsetY());
    }
}
