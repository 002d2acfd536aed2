/*
 * The owner creates a one-day custom room starting tomorrow by posting the create form, fixes the
 * server clock at 06:00 of that day and uploads a night ending then. The test then opens the room
 * screen as a joined member, taps the day-one sign once the screen offers it, and polls the
 * screen's day1UpStatus field for each step.
 */
package com.brararen.idream.ui.challenge.custom.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.ChallengeScreens;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A custom early-rise room against the backend stand-in: on its first morning, after the night
 * is stored, the member's room screen offers the day's sign and signs it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomHouseInfoActivityTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();

    @Test
    public void onTheFirstMorningTheMemberSignsFromTheRoom() throws Exception {
        LocalDate start = LocalDate.now().plusDays(1);
        Store.User owner = ChallengeScreens.signIn(backend.server);
        owner.extra.put(ChallengeArea.WALLET, 1000L);
        // The start date is LocalDate.toString with its dashes removed, turning yyyy-MM-dd into
        // yyyyMMdd.
        ChallengeScreens.post(backend.server, owner, "/snail-challenge/custom/create", "name=Larks&type=OPay&subType=U"
                + "&payType=woniu&total=2&money=100&days=1&startDate=" + start.toString().replace("-", "")
                + "&startTimeU=50000&endTimeU=80000");
        long morning = start.atTime(6, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ChallengeScreens.clockAt(morning);
        // The night starts 6 × 3,600,000 = 21,600,000 ms before 06:00, that is at 00:00, and ends
        // at 06:00.
        ChallengeScreens.post(backend.server, owner, "/snail-report/sleep/data/upload",
                "date=" + (morning - 6 * 3600_000L) + "&sleepEnd=" + morning + "&rawData=n");

        // The test relies on the room just created having the id 1001. IS_JOIN marks the viewer as
        // a member.
        CustomHouseInfoActivity room = Robolectric.buildActivity(CustomHouseInfoActivity.class,
                new Intent().putExtra("CUSTOM_ID", "1001").putExtra("IS_JOIN", true)).setup().get();
        // The status must reach 1 before the tap and move to 2 after it.
        assertTrue(LocalBackend.await(() -> room.day1UpStatus == 1));
        room.findViewById(R.id.day1_up_state).performClick();
        assertTrue(LocalBackend.await(() -> room.day1UpStatus == 2));
    }
}
