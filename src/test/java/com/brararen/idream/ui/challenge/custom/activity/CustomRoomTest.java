/*
 * find and join are used across several users: ChallengeScreens.signIn switches the stored login
 * to each new user, and as switches it back to the owner. The owner creates a passworded room and
 * pays through the HomeOwnerPager page of the pay screen; the room number is then read from the
 * created room's screen. Two more users then search for it by number, and the owner finally opens
 * the room to remove the member. Every server answer is awaited by polling a view, so the steps
 * must run in this order.
 */
package com.brararen.idream.ui.challenge.custom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.ChallengeArea;
import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.ui.challenge.custom.pager.HomeOwnerPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Custom rooms against the backend stand-in: an owner makes a room with a password and pays for
 * two from the wallet; another user finds it by its number, is refused with a wrong password and
 * joins with the right one; a third finds it full; the owner kicks the member out.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomRoomTest {

    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();

    /** The room's screen reached from the room list by its number, as another user. */
    private CustomHouseInfoActivity find(String number) throws Exception {
        // A new room list is built each time, so the search runs as whichever user is signed in at
        // that moment.
        CustomizedChallengeActivity list = Robolectric.buildActivity(CustomizedChallengeActivity.class).setup().get();
        Dialog dialog = ChallengeScreens.tap(list.findViewById(R.id.join_now));
        ((EditText) dialog.findViewById(R.id.et_house_room)).setText(number);
        dialog.findViewById(R.id.bt_true).performClick();
        // The helper waits for the list to start the room screen, checks its class and builds it
        // with that intent.
        CustomHouseInfoActivity room = ChallengeScreens.next(list, CustomHouseInfoActivity.class);
        LocalBackend.await(() -> ((TextView) room.findViewById(R.id.tv_house_id)).getText().length() > 0);
        return room;
    }

    private static void join(CustomHouseInfoActivity room, String password, String shown) throws Exception {
        Dialog dialog = ChallengeScreens.tap(room.findViewById(R.id.join_now));
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.bt_true).performClick();
        // The expected text doubles as the failure message and is polled until it shows on the
        // room screen.
        assertTrue(shown, LocalBackend.await(() -> LocalBackend.shows(room, shown)));
    }

    @Test
    public void aLockedRoomIsFoundJoinedWithItsPasswordFilledAndAMemberKicked() throws Exception {
        Store.User owner = ChallengeScreens.signIn(backend.server);
        owner.extra.put(ChallengeArea.WALLET, 1000L);
        CustomMakeHouseActivity make = Robolectric.buildActivity(CustomMakeHouseActivity.class).setup().get();
        ((EditText) make.findViewById(R.id.house_name)).setText("Early birds");
        ((EditText) make.findViewById(R.id.house_password)).setText("739418");
        make.findViewById(R.id.button_next).performClick();
        CustomChallengePayActivity pay = ChallengeScreens.next(make, CustomChallengePayActivity.class);
        View ownerPays = null;
        for (Fragment page : pay.getSupportFragmentManager().getFragments()) {
            // The loop keeps the view of the last HomeOwnerPager fragment found.
            ownerPays = page instanceof HomeOwnerPager ? page.getView() : ownerPays;
        }
        ownerPays.findViewById(R.id.zhifubao_zhifu).performClick();
        // Tapping bt_true opens a dialog, and its tv_queding button confirms the payment.
        ChallengeScreens.tap(ownerPays.findViewById(R.id.bt_true)).findViewById(R.id.tv_queding).performClick();
        CustomHouseInfoActivity created = ChallengeScreens.next(pay, CustomHouseInfoActivity.class);
        TextView id = created.findViewById(R.id.tv_house_id);
        LocalBackend.await(() -> id.getText().length() > 0);
        // The id text has a prefix in front of the number, and the prefix is stripped off.
        String number = id.getText().toString().replace("房间ID:", "");
        // The wallet starts at 1000 and ends at 600, so creating the room took 400.
        assertEquals(600L, owner.extra.get(ChallengeArea.WALLET));

        ChallengeScreens.signIn(backend.server);
        CustomHouseInfoActivity room = find(number);
        // The wrong password is tried first, and the same screen is then joined with the right
        // one.
        join(room, "111111", "密码错误");
        join(room, "739418", "参加成功");

        ChallengeScreens.signIn(backend.server);
        // A third user finds the room already full after the second user's join.
        join(find(number), "739418", "该房间已满员");

        ChallengeScreens.as(owner);
        // This intent carries only the room id, without IS_JOIN.
        Intent mine = new Intent().putExtra("CUSTOM_ID", created.getIntent().getStringExtra("CUSTOM_ID"));
        CustomHouseInfoActivity owned = Robolectric.buildActivity(CustomHouseInfoActivity.class, mine).setup().get();
        ListView people = owned.findViewById(R.id.list_view_join_people);
        // The two entries are the owner and the member who joined, and row 1 is the member.
        LocalBackend.await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        people.getAdapter().getView(1, null, people).findViewById(R.id.kick).performClick();
        // The kicked button of the latest dialog is tapped twice before the list is polled to
        // shrink to one.
        ShadowDialog.getLatestDialog().findViewById(R.id.kicked).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.kicked).performClick();
        LocalBackend.await(() -> people.getAdapter().getCount() == 1);
        assertEquals(1, people.getAdapter().getCount());
    }
}
