/*
 * Checks when XRecyclerViewSimplePreload calls onLoadMore. On an idle scroll state it asks only if
 * the last visible row is within the load-more limit of the end, and at most once until
 * loadMoreComplete or reset opens the way again. The list helper builds a fixed 20-row list laid
 * out so rows 0 to 7 show, and counts the onLoadMore calls in loads.
 */
package com.brararen.idream.ui.widget.xrecyclerview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewSimplePreloadTest {

    /**
     * JUnit creates a new test instance for each test, so this count starts at zero every time.
     */
    private int loads;

    /** A list of 20 rows of 50 px in a 400 px window: rows 0 to 7 show. */
    private XRecyclerViewSimplePreload list() {
        XRecyclerViewSimplePreload list =
                new XRecyclerViewSimplePreload(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                // Rows are fixed at 100 by 50 px, so the 400 px height holds exactly 8 rows.
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        list.setLoadingListener(new XRecyclerViewSimplePreload.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 400);
        return list;
    }

    @Test
    public void theNextPageIsAskedForOnlyWithinTheLimitOfTheEnd() {
        XRecyclerViewSimplePreload list = list();

        // onScrollStateChanged is called directly with IDLE and nothing scrolls, so rows 0 to 7
        // stay visible throughout.
        list.setLimitNumberToCallLoadMore(5);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("row 7 is 12 rows from the end", 0, loads);

        // Row 7, 12 rows from the end, falls within a limit of 13, so this idle asks for the next
        // page.
        list.setLimitNumberToCallLoadMore(13);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        // The request stays open until the owner answers it.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        // Closes the open request, so the next idle may ask again.
        list.loadMoreComplete();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
    }

    @Test
    public void noMorePagesAreAskedForAfterSetNoMore() {
        XRecyclerViewSimplePreload list = list();
        // A limit of 20 covers the whole list, so only the no-more state can hold the load back.
        list.setLimitNumberToCallLoadMore(20);

        list.setNoMore(true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, loads);
        // reset clears the no-more state, so the next idle asks again.
        list.reset();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
    }
}
