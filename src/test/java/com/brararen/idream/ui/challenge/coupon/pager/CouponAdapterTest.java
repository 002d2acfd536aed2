/*
 * Builds a CouponAdapter over two coupons that differ only in type, and binds one view holder
 * first to position 0 and then to position 1, as a recycled row would be. It then checks the
 * expired-reason text left behind.
 */
package com.brararen.idream.ui.challenge.coupon.pager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A coupon row reused for another coupon shows that coupon's own reason for being unusable. */
@RunWith(RobolectricTestRunner.class)
public class CouponAdapterTest {

    /**
     * Only the type is set, so every other field keeps its default.
     */
    private static ChallengeCouponsBean unusable(String type) {
        ChallengeCouponsBean coupon = new ChallengeCouponsBean();
        coupon.type = type;
        return coupon;
    }

    @Test
    public void aReusedRowOfAnotherTypeKeepsNoReasonOfTheRowBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ChallengeCouponsBean> coupons = new ArrayList<>();
        coupons.add(unusable("OFFICIALU"));
        coupons.add(unusable("CVIP"));
        CouponAdapter adapter = new CouponAdapter(activity, coupons, false);
        // A single holder is created and bound twice, which imitates a row being reused for
        // another item.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        // An empty payload list asks for a full bind of the row.
        adapter.onBindViewHolder(row, 0, Collections.emptyList());
        adapter.onBindViewHolder(row, 1, Collections.emptyList());

        // The CVIP coupon sets no reason, so any text left from binding OFFICIALU must have been
        // cleared for this to read empty.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_expired_describe)).getText().toString());
    }
}
