/*
 * Tests WalletDetailsAdapter's row binding under Robolectric, using four beans in a fixed order.
 * Each position is bound through a fresh view holder. The tests then read that row's header
 * visibility, month label, divider line, amount text and amount color. The beans run March, March,
 * February, March, so the tests can tell a header chosen by comparing with the row above from one
 * chosen per month.
 */
package com.brararen.idream.ui.challenge.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.challenge.WalletDetailsBean;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Month headers and signed amounts of the wallet detail list. */
@RunWith(RobolectricTestRunner.class)
public class WalletDetailsAdapterTest {

    /**
     * Built but never set up; it only serves as the Context for the adapter and for inflating
     * rows.
     */
    private Activity activity;
    private WalletDetailsAdapter adapter;

    @Before
    public void setUp() {
        // get() without setup() runs no lifecycle, which is enough for resources and layout
        // inflation.
        activity = Robolectric.buildActivity(Activity.class).get();
        // The order matters. Positions 0 and 1 share March, 2 is February and 3 is March again, so
        // position 3 shows whether a header depends on the neighbouring row or on the whole month.
        List<WalletDetailsBean> beans = Arrays.asList(
                bean(2024, Calendar.MARCH, 30, "IN", "12.50"),
                bean(2024, Calendar.MARCH, 2, "OUT", "3.00"),
                bean(2024, Calendar.FEBRUARY, 28, "IN", "1.00"),
                bean(2024, Calendar.MARCH, 1, "OUT", "2.00"));
        adapter = new WalletDetailsAdapter(activity, beans);
    }

    @Test
    public void aMonthHeaderOpensEachRunOfTheSameMonth() {
        // Four beans give four items, so the month header is part of each row's layout rather than
        // a row of its own.
        assertEquals(4, adapter.getItemCount());
        View first = bind(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_header).getVisibility());
        assertEquals("2024-03", ((TextView) first.findViewById(R.id.wallet_month)).getText().toString());
        // The first row of a month group shows the header and hides h_line; the following rows of
        // the group do the reverse.
        assertEquals(View.GONE, first.findViewById(R.id.h_line).getVisibility());

        View sameMonth = bind(1);
        assertEquals(View.GONE, sameMonth.findViewById(R.id.rl_header).getVisibility());
        assertEquals(View.VISIBLE, sameMonth.findViewById(R.id.h_line).getVisibility());

        View newMonth = bind(2);
        assertEquals(View.VISIBLE, newMonth.findViewById(R.id.rl_header).getVisibility());
        assertEquals("2024-02", ((TextView) newMonth.findViewById(R.id.wallet_month)).getText().toString());

        // Only the row above counts: March again after February gets a header of its own.
        View marchAgain = bind(3);
        assertEquals(View.VISIBLE, marchAgain.findViewById(R.id.rl_header).getVisibility());
        assertEquals("2024-03", ((TextView) marchAgain.findViewById(R.id.wallet_month)).getText().toString());
    }

    @Test
    public void incomeIsBlueWithPlusAndSpendingGrayWithMinus() {
        // A bean of type IN with money "12.50" is expected to read "+12.50元" in the income color.
        TextView in = bind(0).findViewById(R.id.tv_money);
        assertEquals("+12.50元", in.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.wallet_text_blue_color), in.getCurrentTextColor());

        TextView out = bind(1).findViewById(R.id.tv_money);
        assertEquals("-3.00元", out.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.wallet_text_gray_color), out.getCurrentTextColor());
    }

    /**
     * Each call inflates a new holder into a new parent, so nothing from an earlier position's
     * binding can carry over. The view type is asked for the position so the holder matches that
     * row.
     */
    private View bind(int position) {
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Setting the time to 12:00 keeps the instant well inside its day, so the derived month does
     * not sit on a day boundary. Calendar.set does not clear the milliseconds, which stay those of
     * the current time.
     */
    private static WalletDetailsBean bean(int year, int month, int day, String type, String money) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, 12, 0, 0);
        WalletDetailsBean bean = new WalletDetailsBean();
        bean.created = c.getTimeInMillis();
        bean.type = type;
        bean.money = money;
        // desc and time are filled so every text view in the row has a value to bind.
        bean.desc = type;
        bean.time = "12:00";
        return bean;
    }
}
