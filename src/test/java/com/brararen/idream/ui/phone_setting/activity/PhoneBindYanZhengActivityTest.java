package com.brararen.idream.ui.phone_setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindYanZhengActivityTest {

    private PhoneBindYanZhengActivity open(boolean skip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindYanZhengActivity.class);
        intent.putExtra("TATIL", "Bind your phone");
        intent.putExtra("IS_SKIP", skip);
        intent.putExtra("TYPE", "MAIN");
        return Robolectric.buildActivity(PhoneBindYanZhengActivity.class, intent).setup().get();
    }

    private void online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void aValidNumberAsksForTheCodeAndOpensTheCodeStep() {
        PhoneBindYanZhengActivity activity = open(true);
        online(activity);
        PrefsUtils.saveString(activity, "COUNTRY_CODE", "86");
        assertEquals("Bind your phone", ((TextView) activity.findViewById(R.id.phone_bind_tati)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_skip).getVisibility());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        activity.findViewById(R.id.btn_get_yanzhengma).performClick();

        assertTrue(SMSSDK.getRequests().contains("code:+86 13812345678"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneBindYanZhengActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("13812345678", next.getStringExtra("phone"));
        assertEquals("MAIN", next.getStringExtra("TYPE"));
    }

    @Test
    public void aNumberThatIsNotAPhoneNumberGoesNowhere() {
        PhoneBindYanZhengActivity activity = open(false);
        online(activity);
        PrefsUtils.saveString(activity, "COUNTRY_CODE", "86");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_skip).getVisibility());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("12345");
        activity.findViewById(R.id.btn_get_yanzhengma).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
