/*
 * Drives DeviceListAdapter by hand, without a RecyclerView. The test sets a two-item list, creates
 * and binds one holder per position with a plain FrameLayout as parent, and reads each holder's
 * views directly. Position 0 carries the id from UserUtils.getDeviceId, so it is the current
 * device; position 1 has any other id. Logout callbacks are collected into a list, so the test can
 * check which bean a click hands back.
 */
package com.brararen.idream.ui.phone_setting.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.bean.DeviceBean;
import com.brararen.idream.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The logged-in devices list marks this device and offers a logout only for the others. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListAdapterTest {

    @Test
    public void thisDeviceIsMarkedAndCannotBeLoggedOut() {
        DeviceBean self = new DeviceBean();
        self.deviceName = "Pixel";
        // Matching UserUtils.getDeviceId is what makes this entry the local one; the device name
        // plays no part.
        self.deviceId = UserUtils.getDeviceId();
        self.deviceTime = "2026-12-01 22:10";
        DeviceBean other = new DeviceBean();
        other.deviceName = "iPad";
        other.deviceId = "another-device";
        other.deviceTime = "2026-11-30 08:00";
        List<DeviceBean> devices = new ArrayList<>();
        devices.add(self);
        devices.add(other);
        DeviceListAdapter adapter = new DeviceListAdapter(RuntimeEnvironment.getApplication());
        adapter.setDevices(devices);
        List<DeviceBean> loggedOut = new ArrayList<>();
        // The method reference stores each bean the adapter passes to the listener, so clicks can
        // be counted and inspected.
        adapter.setOnLogoutListener(loggedOut::add);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // View type 0 is passed for both holders because the adapter is called directly;
        // onBindViewHolder is what fills each holder with its position's bean.
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        DeviceListAdapter.DeviceViewHolder mine = (DeviceListAdapter.DeviceViewHolder) first;
        DeviceListAdapter.DeviceViewHolder theirs = (DeviceListAdapter.DeviceViewHolder) second;
        String localMark = RuntimeEnvironment.getApplication().getString(R.string.local_machine);
        // The local entry shows its name with the local_machine string appended. The string is
        // read from resources, so the check holds in any locale.
        assertEquals("Pixel" + localMark, mine.nameView.getText().toString());
        assertEquals(View.GONE, mine.logoutView.getVisibility());
        assertEquals("iPad", theirs.nameView.getText().toString());
        assertEquals(View.VISIBLE, theirs.logoutView.getVisibility());
        // Other devices show the recently_login string followed by their deviceTime exactly as
        // stored, with no reformatting.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.recently_login) + "2026-11-30 08:00",
                theirs.timeView.getText().toString());
        // Only the other device's logout is clicked, since the local one is gone; it must produce
        // exactly one callback carrying that device's bean.
        theirs.logoutView.performClick();
        assertEquals(1, loggedOut.size());
        assertEquals("another-device", loggedOut.get(0).deviceId);
    }
}
