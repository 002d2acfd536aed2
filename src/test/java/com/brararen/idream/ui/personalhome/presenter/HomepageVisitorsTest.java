/*
 * Tests homepage presenters and PersonalHomePageActivity against a BackendLogin.Server. The user
 * acting at each step is set through the LOGIN_USER preference, and page(owner, viewer) builds the
 * header bean the presenters are given. Follows, photos and posts are set up by calling server
 * routes directly with send, and files are put into the server's store before a route refers to
 * them by key. Presenter results are read from RecordingView recorders, and screens are checked by
 * waiting for text to appear.
 */
package com.brararen.idream.ui.personalhome.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.LocalBackend;

import com.brararen.idream.R;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.community.PersonalHomeHeaderBean;
import com.brararen.idream.ui.iminfo.model.ImUserItem;
import com.brararen.idream.ui.iminfo.relation.IMInfoPresenter;
import com.brararen.idream.ui.iminfo.relation.IMInfoView;
import com.brararen.idream.ui.iminfo.relation.VisitorListPresenter;
import com.brararen.idream.ui.iminfo.relation.VisitorListView;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Homepages against the backend stand-in: a visitor sees another's page and is on its visitor
 * list, a follow counts on the owner's "mine" tab; once the owner hides the page, the visitor is
 * refused it and the owner's page reads private, with the photo the owner put on its wall. The
 * homepage screen opens on one's own page (no photo: the local picture cards) and on another's
 * with a photo (the swipe cards); another's page is liked from its Like.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageVisitorsTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /**
     * Only the owner and viewer ids are set; every other field of the header keeps its default.
     */
    private static PersonalHomeHeaderBean page(String owner, String viewer) {
        PersonalHomeHeaderBean header = new PersonalHomeHeaderBean();
        header.userId = owner;
        header.operationUserId = viewer;
        return header;
    }

    @Test
    public void aVisitorIsListedAndAHiddenPageRefused() throws Exception {
        server.user.name = "Ann";
        Store.User bob = server.add("Bob");
        PreferenceUtils.putString("LOGIN_USER", bob.unique);
        RecordingView<PersonalHomeListView> bobs = new RecordingView<>(PersonalHomeListView.class);
        PersonalHomePresenter visiting = new PersonalHomePresenter(bobs.view);
        // The second argument is a JSON object that maps the visited user's id to the current time
        // in milliseconds, written as a string.
        visiting.addVisitor2(bob.unique, "{\"" + server.user.unique + "\":\"" + System.currentTimeMillis() + "\"}");
        assertEquals("onAddVisitorSuccess", bobs.nextName());
        visiting.loadOtherHomePage(page(server.user.unique, bob.unique));
        Object[] seen = bobs.next();
        assertEquals("onOtherHomeLoaded", seen[0]);
        // The name "Ann" was set on server.user at the start of the test.
        assertEquals("Ann", ((PersonalHomeHeaderBean) seen[1]).username);

        // Bob follows Ann, which is counted on Ann's "mine" tab below.
        server.send("/community/follow/add?user=" + bob.unique + "&follow=" + server.user.unique);
        PreferenceUtils.putString("LOGIN_USER", server.user.unique);
        RecordingView<IMInfoView> mine = new RecordingView<>(IMInfoView.class);
        new IMInfoPresenter(mine.view).loadIMInfo();
        // The recorded argument is a JSON string, and Bob's follow makes fansNum 1.
        assertEquals(1, new JSONObject((String) mine.next()[1]).getInt("fansNum"));
        RecordingView<VisitorListView> visitors = new RecordingView<>(VisitorListView.class);
        new VisitorListPresenter(visitors.view).loadVisitors(1);
        // Unchecked cast of the recorded argument to the list type the view receives.
        List<ImUserItem> listed = (List<ImUserItem>) visitors.next()[1];
        assertEquals("Bob", listed.get(0).getName());
        RecordingView<PersonalHomeView> owner = new RecordingView<>(PersonalHomeView.class);
        new VisibilityPresenter(owner.view).setPrivate(server.user.unique, false);
        // Only the success callback's name is checked here; whether the page reads as private is
        // checked on Ann's own page below.
        assertEquals("onPrivacySuccess", owner.nextName());
        // The file must be in the store under the key "moon", owned by Ann, before the photo route
        // refers to that key.
        server.backend.store().storeFile("moon", new byte[]{1}, "image/jpeg", server.user.unique);
        server.send("/community/user/update/photo?user=" + server.user.unique + "&key=moon&rank=1");
        RecordingView<PersonalHomeListView> anns = new RecordingView<>(PersonalHomeListView.class);
        new PersonalHomePresenter(anns.view).loadPersonalHomePage(page(server.user.unique, server.user.unique));
        Object[] own = anns.next();
        assertEquals("onPersonalHomeLoaded", own[0]);
        assertTrue(((PersonalHomeHeaderBean) own[1]).isPrivacy);
        // The first photo URL ends with the path of the stored key.
        assertTrue(((PersonalHomeHeaderBean) own[1]).photoUrls.get(0).endsWith("/files/moon"));

        PreferenceUtils.putString("LOGIN_USER", bob.unique);
        // The same presenter, with Bob again as LOGIN_USER, now gets the refusal.
        visiting.loadOtherHomePage(page(server.user.unique, bob.unique));
        assertEquals("onOtherHomeNotVisible", bobs.nextName());
    }

    @Test
    public void anothersTalksReloadedFromPageOneAreListedOnce() throws Exception {
        Store.User bob = server.add("Bob");
        server.backend.store().storeFile("clip", new byte[]{1}, "audio/wav", bob.unique);
        // Bob's post refers to the stored clip through the key "clip".
        server.send("/community/dream/post/create?user=" + bob.unique + "&dreamTalk=clip&content=Owl");
        RecordingView<PersonalHomeListView> anns = new RecordingView<>(PersonalHomeListView.class);
        PersonalHomePresenter presenter = new PersonalHomePresenter(anns.view);
        presenter.loadOtherDreamTalks(page(bob.unique, server.user.unique), 1, 0);
        assertEquals(1, ((List<?>) anns.next()[1]).size());
        // Loading page 1 a second time still yields one item rather than two.
        presenter.loadOtherDreamTalks(page(bob.unique, server.user.unique), 1, 0);
        assertEquals(1, ((List<?>) anns.next()[1]).size());
    }

    /**
     * Opens the homepage screen for the user id passed in the USER_UNIQUE extra.
     */
    private static Activity open(String owner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class).putExtra("USER_UNIQUE", owner);
        return Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
    }

    @Test
    public void ownAndAnothersHomepageOpen() throws Exception {
        server.user.name = "Ann";
        Store.User bob = server.add("Bob");
        Activity own = open(server.user.unique);
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(own, "Ann")));

        // Bob gets a photo before his page is opened, so it is opened as another user's page that
        // has a photo.
        server.backend.store().storeFile("owl", new byte[]{1}, "image/jpeg", bob.unique);
        server.send("/community/user/update/photo?user=" + bob.unique + "&key=owl&rank=1");
        Activity bobs = open(bob.unique);
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(bobs, "Bob")));
    }

    @Test
    public void anothersHomepageIsLiked() throws Exception {
        Store.User bob = server.add("Bob");
        Activity bobs = open(bob.unique);
        // Waits until Like is on screen before measuring and tapping it.
        assertTrue(LocalBackend.await(() -> LocalBackend.shows(bobs, "Like")));
        View like = bobs.findViewById(R.id.rl_like);
        assertTrue(like.getWidth() > 0); // the word Like inside gives a finger its place
        like.performClick();
        // Waits until the like counter reads "1" after the tap.
        assertTrue(LocalBackend.await(() -> "1".contentEquals(((TextView) bobs.findViewById(R.id.tv_person_homepage_like)).getText())));
        RecordingView<PersonalHomeListView> again = new RecordingView<>(PersonalHomeListView.class);
        new PersonalHomePresenter(again.view).loadOtherHomePage(page(bob.unique, server.user.unique));
        // A fresh presenter reloading Bob's page shows the like was kept by the server.
        assertEquals(1, ((PersonalHomeHeaderBean) again.next()[1]).likeNums);
    }
}
