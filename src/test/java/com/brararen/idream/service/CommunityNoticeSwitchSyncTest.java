package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.ui.phone_setting.helper.MessageSwitchPresenter;
import com.brararen.idream.ui.phone_setting.helper.MessageSwitchView;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The community notice switch against the backend stand-in: turned off by the switch service,
 * the settings page reads it back off, and on again once turned on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityNoticeSwitchSyncTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /** Turns the switch as the settings page stores it, sends it, and reads the server's state back. */
    private static boolean switchAndReadBack(boolean on) throws Exception {
        PrefsUtils.saveBoolean("IS_COMMUNITY", on);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityNoticeSwitchIntentService.class);
        Robolectric.buildService(CommunityNoticeSwitchIntentService.class, intent).create().get().sendSwitchRequest();
        RecordingView<MessageSwitchView> page = new RecordingView<>(MessageSwitchView.class);
        MessageSwitchPresenter presenter = new MessageSwitchPresenter(page.view);
        Object[] shown = null;
        // the switch request runs on its own; ask until the server has it
        for (int i = 0; i < 20 && (shown == null || !Boolean.valueOf(on).equals(shown[1])); i++) {
            presenter.requestSwitchState();
            shown = page.next();
            assertEquals("showMessageSwitch", shown[0]);
        }
        return (Boolean) shown[1];
    }

    @Test
    public void theSwitchIsKeptOffAndOnByTheServer() throws Exception {
        assertEquals(false, switchAndReadBack(false));
        assertEquals(true, switchAndReadBack(true));
    }
}
