/*
 * Checks how the connectivity receiver treats an app with no logged-in user. The helpers replace
 * all networks with Wi-Fi in a chosen state and mobile data disconnected, then call onReceive with
 * a connectivity-change intent. With Wi-Fi connected and an empty LOGIN_USER, the receiver saves
 * "default" as the user and points the dream-talk folder under files/default. A user already
 * saved, or a disconnected Wi-Fi, leaves LOGIN_USER unchanged.
 */
package com.brararen.idream.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.PreferenceUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * On a connectivity change, an app that nobody has entered yet enters as a guest, but only while
 * the network is up; a user already in stays.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeReceiverTest {

    /** Wi-Fi in the given state, mobile data off. */
    private static void wifi(Context context, NetworkInfo.DetailedState state) {
        // Clearing all networks first ensures only the two networks set below are reported.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", state));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.DetailedState.DISCONNECTED));
    }

    private static NetworkInfo network(int type, String name, NetworkInfo.DetailedState state) {
        // The coarse state is CONNECTED only for a CONNECTED detailed state and DISCONNECTED for
        // every other; the network is always marked available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // newInstance takes no type name, so the field behind getTypeName is written by
        // reflection.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    private static void receive(Context context) {
        new NetWorkChangeReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void withTheNetworkUpANewAppEntersAsAGuest() {
        Context context = RuntimeEnvironment.getApplication();
        wifi(context, NetworkInfo.DetailedState.CONNECTED);
        // An empty LOGIN_USER means no one has entered the app yet.
        PreferenceUtils.putString("LOGIN_USER", "");
        receive(context);
        assertEquals("default", PreferenceUtils.getString("LOGIN_USER", ""));
        // The guest's dream-talk folder is files/default/dreamtalk, under the guest's id.
        assertEquals(new File(context.getFilesDir(), "default/dreamtalk").getAbsolutePath(), SnailSleepApplication.dreamTalkDir);
    }

    @Test
    public void withoutNetworkOrWithAUserNothingChanges() {
        Context context = RuntimeEnvironment.getApplication();
        wifi(context, NetworkInfo.DetailedState.CONNECTED);
        // With a user already saved, a connected network leaves that user in place.
        PreferenceUtils.putString("LOGIN_USER", "user-7");
        receive(context);
        assertEquals("user-7", PreferenceUtils.getString("LOGIN_USER", ""));

        PreferenceUtils.putString("LOGIN_USER", "");
        // With Wi-Fi disconnected and no user saved, the empty LOGIN_USER stays empty.
        wifi(context, NetworkInfo.DetailedState.DISCONNECTED);
        receive(context);
        assertEquals("", PreferenceUtils.getString("LOGIN_USER", ""));
    }
}
