/*
 * Checks WalletDetailsAdapter by creating holders and binding entries straight through its adapter
 * methods, then reading the bound row's views. Entries are built at noon on a given local date and
 * listed newest first. The tests check the month header that opens each new month, and the signed
 * amount text and type icon chosen from each entry's direction and challenge type. They also check
 * that a reused holder drops the previous entry's amount and icon.
 */
package com.brararen.idream.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.data.network.model.challenge.WalletDetailsBean;
import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletDetailsAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * clear() resets every calendar field first, so only the date and 12:00 are set; month - 1
     * because Calendar months count from 0, so (2019, 3, 20) is 20 March 2019 at noon.
     */
    private static WalletDetailsBean entry(int year, int month, int day, String type, String money, String challengeType) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        WalletDetailsBean b = new WalletDetailsBean();
        b.created = c.getTimeInMillis();
        b.type = type;
        b.money = money;
        b.challengeType = challengeType;
        b.desc = "desc";
        b.time = "time";
        return b;
    }

    /**
     * Each call creates a new holder under a fresh parent with view type 0, so nothing carries
     * over between bindings.
     */
    private View bind(WalletDetailsAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aMonthHeaderOpensEachNewMonth() {
        List<WalletDetailsBean> list = new ArrayList<>();
        // Two March entries, then one February entry, newest first.
        list.add(entry(2019, 3, 20, "IN", "5", null));
        list.add(entry(2019, 3, 2, "OUT", "3", null));
        list.add(entry(2019, 2, 28, "IN", "1", null));
        WalletDetailsAdapter adapter = new WalletDetailsAdapter(context, list);
        assertEquals(3, adapter.getItemCount());

        View first = bind(adapter, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_header).getVisibility());
        assertEquals("2019-03", ((TextView) first.findViewById(R.id.wallet_month)).getText().toString());
        // The divider line is hidden on a row that opens a month and shown between rows of the
        // same month.
        assertEquals(View.GONE, first.findViewById(R.id.h_line).getVisibility());

        View sameMonth = bind(adapter, 1);
        assertEquals(View.GONE, sameMonth.findViewById(R.id.rl_header).getVisibility());
        assertEquals(View.VISIBLE, sameMonth.findViewById(R.id.h_line).getVisibility());

        View nextMonth = bind(adapter, 2);
        assertEquals(View.VISIBLE, nextMonth.findViewById(R.id.rl_header).getVisibility());
        assertEquals("2019-02", ((TextView) nextMonth.findViewById(R.id.wallet_month)).getText().toString());
    }

    @Test
    public void moneyIsSignedByDirectionAndTheIconFollowsTheChallenge() {
        List<WalletDetailsBean> list = new ArrayList<>();
        list.add(entry(2019, 3, 20, "IN", "5.00", "CUSTOM"));
        list.add(entry(2019, 3, 19, "OUT", "2.50", "WITHDRAW"));
        // The challenge type here is the four-letter string "null", not a null reference.
        list.add(entry(2019, 3, 18, "OTHER", "1", "null"));
        WalletDetailsAdapter adapter = new WalletDetailsAdapter(context, list);

        View in = bind(adapter, 0);
        // The amount string is shown as given, prefixed by + for IN and followed by 元.
        assertEquals("+5.00元", ((TextView) in.findViewById(R.id.tv_money)).getText().toString());
        // getCreatedFromResId gives the resource id the drawable was loaded from.
        assertEquals(R.drawable.qbmx_zydz_icon,
                shadowOf(((ImageView) in.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId());

        View out = bind(adapter, 1);
        assertEquals("-2.50元", ((TextView) out.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(R.drawable.qbmx_tx_icon,
                shadowOf(((ImageView) out.findViewById(R.id.iv_type)).getDrawable()).getCreatedFromResId());

        // an unknown direction leaves the amount empty, and a "null" challenge type sets no icon
        View other = bind(adapter, 2);
        assertEquals("", ((TextView) other.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(null, ((ImageView) other.findViewById(R.id.iv_type)).getDrawable());
    }

    @Test
    public void aRecycledRowKeepsNoAmountOrIconOfTheEntryBefore() {
        List<WalletDetailsBean> list = new ArrayList<>();
        list.add(entry(2019, 3, 20, "IN", "5.00", "CUSTOM"));
        list.add(entry(2019, 3, 18, "OTHER", "1", null));
        WalletDetailsAdapter adapter = new WalletDetailsAdapter(context, list);
        // One holder is bound twice, as a recycled row would be.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);

        // the row scrolls off and shows the next entry
        adapter.onBindViewHolder(holder, 1);
        // The second entry's direction and null challenge type must clear what the first binding
        // set.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(null, ((ImageView) holder.itemView.findViewById(R.id.iv_type)).getDrawable());
    }
}
