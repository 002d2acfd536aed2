/*
 * Each test builds a fresh make-room screen, fills in the room name and presses next, sometimes
 * after touching the password field or the wake-time picker. It then reads either the intent
 * started toward payment, with its serialized MY_HOUSE plan, or the latest toast.
 */
package com.brararen.idream.ui.challenge.custom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.challenge.MyHouseBen;
import com.brararen.idream.ui.widget.remindtimepop.UpTimePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Making a room: a named room goes on to payment with the plan chosen; a too simple password does not. */
@RunWith(RobolectricTestRunner.class)
public class CustomMakeHouseActivityTest {

    @Test
    public void aNamedRoomGoesToPaymentWithTheDefaultPlan() {
        CustomMakeHouseActivity activity = Robolectric.buildActivity(CustomMakeHouseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.house_name)).setText("早起小队");

        activity.findViewById(R.id.button_next).performClick();

        // getNextStartedActivity removes the intent it returns, so it can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CustomChallengePayActivity.class.getName(), next.getComponent().getClassName());
        MyHouseBen house = (MyHouseBen) next.getSerializableExtra("MY_HOUSE");
        assertEquals("早起小队", house.getName());
        // With no password typed, the plan carries an empty string rather than null.
        assertEquals("", house.getPassword());
        // The plan the screen starts with: early sleep and rise, three days, rising from 05:00.
        assertEquals("UD", house.getSubType());
        assertEquals("3", house.getDays());
        assertEquals("50000", house.getStartTimeU());
    }

    @Test
    public void aRefusedWakeWindowLeavesThePlanAsItWas() {
        CustomMakeHouseActivity activity = Robolectric.buildActivity(CustomMakeHouseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.house_name)).setText("早起小队");
        activity.findViewById(R.id.rl_up).performClick();
        // The wake-time picker is the latest popup window of the application, cast to UpTimePopup.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // rising from 07:00 until 06:00 is refused; the user then cancels the picker
        ((UpTimePopup) picker).setTimes(7, 0, 6, 0);
        picker.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        picker.getContentView().findViewById(R.id.tv_cancel).performClick();

        activity.findViewById(R.id.button_next).performClick();

        MyHouseBen house = (MyHouseBen) shadowOf(activity).getNextStartedActivity().getSerializableExtra("MY_HOUSE");
        // The refused pick is not applied, so the starting value 50000 remains.
        assertEquals("50000", house.getStartTimeU());
    }

    @Test
    public void aTooSimplePasswordKeepsTheUserOnTheForm() {
        CustomMakeHouseActivity activity = Robolectric.buildActivity(CustomMakeHouseActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.house_name)).setText("早起小队");
        ((EditText) activity.findViewById(R.id.house_password)).setText("123456");

        activity.findViewById(R.id.button_next).performClick();

        // No activity is started, so the user stays on the form.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("密码不能过于简单", ShadowToast.getTextOfLatestToast());
    }
}
