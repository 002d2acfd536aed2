package com.brararen.idream.ui.compilemyinfo.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.IDreamUser;

import backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Editing the profile on the backend stand-in: what the name dialog and the gender picker take is what the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class CompileMyInfoActivityTest {

    @Rule
    public LocalBackend backend = new LocalBackend();

    @Test
    public void theTypedNameAndTheChosenGenderAreSavedOnBack() throws Exception {
        String unique = backend.signIn("loginType=PHONE&phone=13800009999&password=AB&name=Sleeper&gender=FEMALE", new IDreamUser());
        CompileMyInfoActivity activity = Robolectric.buildActivity(CompileMyInfoActivity.class).setup().get();
        TextView gender = activity.findViewById(R.id.myinfo_tv_usersex);
        assertTrue(LocalBackend.await(() -> activity.getString(R.string.userinfo_women).contentEquals(gender.getText())));

        activity.findViewById(R.id.myinfo_rl_username).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_user_name)).setText("Owl");
        name.findViewById(R.id.bt_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the screen takes one tap per turn of the looper
        // the gender picker opens on its first choice, men, and its button confirms it
        activity.findViewById(R.id.myinfo_rl_usersex).performClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        activity.onBackPressed();

        assertTrue(LocalBackend.await(() -> {
            String profile = backend.ask("/snail/v1/user/get", unique);
            return profile.contains("\"name\":\"Owl\"") && profile.contains("\"gender\":\"MALE\"");
        }));
    }

    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
