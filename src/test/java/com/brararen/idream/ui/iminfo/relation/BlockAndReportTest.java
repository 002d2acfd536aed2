/*
 * Checks the relation presenters through recording views, reading each outcome as the name of the
 * next call its view received. The first test has the signed-in user block another user, then has
 * the blocked user ask for that user's homepage. The second sends a report with one picture about
 * a known user, then the same report about an unknown id.
 */
package com.brararen.idream.ui.iminfo.relation;

import static org.junit.Assert.assertEquals;

import backend.Store;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.community.PersonalHomeHeaderBean;
import com.brararen.idream.ui.personalhome.presenter.PersonalHomeListView;
import com.brararen.idream.ui.personalhome.presenter.PersonalHomePresenter;
import com.brararen.idream.utils.PreferenceUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Blocking and reporting a user against the backend stand-in: a blocked user is refused the
 * blocker's homepage; a complaint with a picture is taken, one
 * about an unknown user refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockAndReportTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    @Test
    public void aBlockedUserIsRefusedTheHomepage() throws Exception {
        // A second user beside the rule's signed-in one.
        Store.User bob = server.add("Bob");
        RecordingView<ActionView> chat = new RecordingView<>(ActionView.class);
        RelationPresenter relation = new RelationPresenter(chat.view);
        // The presenter's context field is set by hand, since no screen is there to supply it.
        relation.context = RuntimeEnvironment.getApplication();
        relation.addToBlackList(bob.unique);
        assertEquals("initLocale", chat.nextName());

        // From here on the stored login key names Bob, so the requests go as him.
        PreferenceUtils.putString("LOGIN_USER", bob.unique);
        PersonalHomeHeaderBean home = new PersonalHomeHeaderBean();
        // The homepage asked for is the blocker's, with Bob as the user asking.
        home.userId = server.user.unique;
        home.operationUserId = bob.unique;
        RecordingView<PersonalHomeListView> bobs = new RecordingView<>(PersonalHomeListView.class);
        new PersonalHomePresenter(bobs.view).loadOtherHomePage(home);
        assertEquals("onUserInBlacklist", bobs.nextName());
    }

    @Test
    public void aComplaintWithAPictureIsTakenAndOneAboutNobodyRefused() throws Exception {
        // Added with a null name, since the report needs only the unique id.
        Store.User bob = server.add(null);
        File picture = File.createTempFile("proof", ".jpg");
        // Three bytes give the upload a non-empty picture file.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        RecordingView<ReportView> complaint = new RecordingView<>(ReportView.class);
        ReportPresenter presenter = new ReportPresenter(complaint.view);
        presenter.setReportedUser(bob.unique);
        presenter.submitReportImages(2, "rude", Collections.singletonList(picture.getPath()));
        assertEquals("showReportSuccess", complaint.nextName());

        // Same presenter, reason and picture; only the reported id differs, so the refusal comes
        // from the unknown user.
        presenter.setReportedUser("nobody");
        presenter.submitReportImages(2, "rude", Collections.singletonList(picture.getPath()));
        assertEquals("showReportRejected", complaint.nextName());
    }
}
