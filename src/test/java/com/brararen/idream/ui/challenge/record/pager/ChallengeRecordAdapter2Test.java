/*
 * Binds one finished custom record with an empty subType through ChallengeRecordAdapter2 inside a
 * bare activity, then clicks the bound row. The test passes when nothing is thrown and no activity
 * is started.
 */
package com.brararen.idream.ui.challenge.record.pager;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import android.support.v7.widget.RecyclerView;

import com.brararen.idream.data.network.model.challenge.ChallengeRecordBean;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A finished record whose subType the result screens do not know is tapped without a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeRecordAdapter2Test {

    @Test
    public void aFinishedRecordWithAnUnknownSubTypeIsTappedWithoutACrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChallengeRecordBean record = new ChallengeRecordBean();
        record.type = "CUSTOM";
        // The empty subType is the case under test. The other fields make the record a finished,
        // successful one.
        record.subType = "";
        record.status = "SUCCESS";
        record.startDate = "20240101";
        record.endDate = "20240103";
        record.created = System.currentTimeMillis();
        ChallengeRecordAdapter2 adapter = new ChallengeRecordAdapter2(activity, Collections.singletonList(record));
        // A plain FrameLayout serves only as the parent for creating the holder, with view type 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        // After the click, no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
