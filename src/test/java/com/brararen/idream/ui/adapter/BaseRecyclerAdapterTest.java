/*
 * Drives a minimal anonymous subclass of BaseRecyclerAdapter to check how it counts rows and picks
 * row types for an empty list, a loading state and a header and footer. It also checks which
 * positions reach the subclass's convert. Each bind the adapter passes to convert is recorded in
 * the shared bound list, so assertions can read which data indexes were bound.
 */
package com.brararen.idream.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance per test method, so this list starts empty in each test.
     */
    private final List<Integer> bound = new ArrayList<>();

    /**
     * Every data row reports type 7, a value distinct from the TYPE_ constants, so a 7 from
     * getItemViewType proves the position was treated as data.
     */
    private BaseRecyclerAdapter<String> adapter(List<String> items) {
        return new BaseRecyclerAdapter<String>(context, items) {
            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(new View(context));
            }

            @Override
            public void convert(BaseViewHolder holder, String item, int position) {
                bound.add(position);
            }

            @Override
            public int getDataItemViewType(int position, String s) {
                return 7;
            }
        };
    }

    @Test
    public void anEmptyListShowsTheLoadingRowThenTheEmptyRowOnceLoadingEnded() {
        BaseRecyclerAdapter<String> adapter = adapter(new ArrayList<String>());

        // An empty list still reports one row, the status row, which starts as the loading row.
        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseRecyclerAdapter.TYPE_LOADING, adapter.getItemViewType(0));

        // After showEndFooter the single row of an empty list turns into the empty row, and
        // resetLoadState turns it back into the loading row.
        adapter.showEndFooter();
        assertEquals(BaseRecyclerAdapter.TYPE_EMPTY, adapter.getItemViewType(0));

        adapter.resetLoadState();
        assertEquals(BaseRecyclerAdapter.TYPE_LOADING, adapter.getItemViewType(0));
    }

    @Test
    public void theHeaderAndFooterFrameTheRowsAndBindingGetsTheDataIndex() {
        BaseRecyclerAdapter<String> adapter = adapter(Arrays.asList("a", "b", "c"));
        adapter.setHeaderView(new View(context));
        adapter.setFooterView(new View(context));

        // Three data rows plus one header and one footer give 5 positions: header at 0, data at 1
        // to 3, footer at 4.
        assertEquals(5, adapter.getItemCount());
        assertEquals(BaseRecyclerAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals(7, adapter.getItemViewType(1));
        assertEquals(BaseRecyclerAdapter.TYPE_FOOTER, adapter.getItemViewType(4));
        assertTrue(adapter.isFooterPosition(4));

        // Position 3 is shifted by the header to data index 2. Position 4 is the footer, so
        // convert is not called for it and bound holds only 2.
        adapter.onBindViewHolder(new BaseRecyclerAdapter.BaseViewHolder(new View(context)), 3);
        adapter.onBindViewHolder(new BaseRecyclerAdapter.BaseViewHolder(new View(context)), 4);
        assertEquals(Arrays.asList(2), bound);
    }
}
