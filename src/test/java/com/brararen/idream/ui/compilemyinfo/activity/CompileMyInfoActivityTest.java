/*
 * Signs in on LocalBackend with a phone form, opens CompileMyInfoActivity and works its dialogs
 * through Robolectric, then asks the backend's user/get endpoint until the profile shows the edit.
 * The name test types into the name dialog and takes the gender picker's first choice. The avatar
 * test answers the gallery and crop requests with an asset picture. The height test reads the
 * ruler's starting value. button finds the confirm button inside a dialog whose view has no known
 * id.
 */
package com.brararen.idream.ui.compilemyinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.IDreamUser;
import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.soundcloud.android.crop.Crop;

import backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Editing the profile on the backend stand-in: what the name dialog and the gender picker take is what the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class CompileMyInfoActivityTest {

    @Rule
    public LocalBackend backend = new LocalBackend();

    @Test
    public void theTypedNameAndTheChosenGenderAreSavedOnBack() throws Exception {
        // signIn returns the account's unique, which is used later to read its profile; gender
        // FEMALE makes the screen start on the women label, so a saved MALE can only come from the
        // picker.
        String unique = backend.signIn("loginType=PHONE&phone=13800009999&password=AB&name=Sleeper&gender=FEMALE", new IDreamUser());
        CompileMyInfoActivity activity = Robolectric.buildActivity(CompileMyInfoActivity.class).setup().get();
        TextView gender = activity.findViewById(R.id.myinfo_tv_usersex);
        // await polls because the profile loads off the main thread; the assert fails if the label
        // never appears within await's wait.
        assertTrue(LocalBackend.await(() -> activity.getString(R.string.userinfo_women).contentEquals(gender.getText())));

        activity.findViewById(R.id.myinfo_rl_username).performClick();
        // The latest dialog is the name dialog that the row click just opened.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_user_name)).setText("Owl");
        name.findViewById(R.id.bt_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the screen takes one tap per turn of the looper
        // the gender picker opens on its first choice, men, and its button confirms it
        activity.findViewById(R.id.myinfo_rl_usersex).performClick();
        // Depth-first search of the dialog window's decor view for its first Button.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        // Leaving the screen is what sends the edits to the server; the check below polls until
        // both values appear.
        activity.onBackPressed();

        // Reads the profile from the server, not from the screen, so the check proves what was
        // actually saved.
        assertTrue(LocalBackend.await(() -> {
            String profile = backend.ask("/snail/v1/user/get", unique);
            return profile.contains("\"name\":\"Owl\"") && profile.contains("\"gender\":\"MALE\"");
        }));
    }

    /** The wall's first square: a picture from the gallery, cropped, is uploaded and kept as the avatar. */
    @Test
    public void aPictureForTheFirstSquareBecomesTheAvatar() throws Exception {
        String unique = backend.signIn("loginType=PHONE&phone=13800008888&password=AB&name=Sleeper", new IDreamUser());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CompileMyInfoActivity activity = Robolectric.buildActivity(CompileMyInfoActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.myinfo_drag_square)).getChildAt(0).performClick();
        // Runs the posted work so the gallery request has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The first request must be a GET_CONTENT pick; its result hands back the asset picture as
        // a file uri.
        assertTrue(gallery != null && Intent.ACTION_GET_CONTENT.equals(gallery.intent.getAction()));
        shadowOf(activity).receiveResult(gallery.intent, CompileMyInfoActivity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("src/main/assets/community/pic1.jpg").getAbsoluteFile())));

        // the crop screen writes the square it cut where it was asked to
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The next request is the crop screen, recognised by Crop.REQUEST_CROP.
        assertTrue(crop != null && crop.requestCode == Crop.REQUEST_CROP);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Robolectric only records the crop request, so the test writes the crop's output itself:
        // the same picture is copied to the uri given in EXTRA_OUTPUT, and the result is then
        // returned with that uri.
        Files.copy(new File("src/main/assets/community/pic1.jpg").toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(crop.intent, CompileMyInfoActivity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The (?s) flag lets .* cross newlines; any avatar value that starts with http passes.
        assertTrue(LocalBackend.await(() -> backend.ask("/snail/v1/user/get", unique).matches("(?s).*\"avatar\":\"http[^\"]+\".*")));
    }

    /** With no height yet the height dialog opens at 160 cm, which its ruler's range holds (it had none: 0-100). */
    @Test
    public void theHeightDialogOpensAt160() throws Exception {
        // The sign-in form has no height, so the dialog has to fall back to its default.
        backend.signIn("loginType=PHONE&phone=13800006666&password=AB&name=Sleeper", new IDreamUser());
        CompileMyInfoActivity activity = Robolectric.buildActivity(CompileMyInfoActivity.class).setup().get();
        activity.findViewById(R.id.myinfo_rl_height).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RulerValuePicker height = ShadowDialog.getLatestDialog().findViewById(R.id.height_ruler_picker);
        // The zero delta makes this an exact check that 160 is the ruler's current value.
        assertEquals(160f, height.getCurrentValue(), 0f);
    }

    /**
     * Searches depth-first in child order. It returns the view itself if it is a Button, otherwise
     * the first Button in its subtree. A view that is neither a Button nor a ViewGroup, or a group
     * with no Button inside, gives null.
     */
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
