package com.brararen.idream.ui.personalhome.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import backend.Store;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.community.PersonalHomeHeaderBean;
import com.brararen.idream.ui.iminfo.model.ImUserItem;
import com.brararen.idream.ui.iminfo.relation.VisitorListPresenter;
import com.brararen.idream.ui.iminfo.relation.VisitorListView;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Homepages against the backend stand-in: a visitor sees another's page and is on its visitor
 * list; once its owner hides it, the visitor is refused it and the owner's page reads private.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageVisitorsTest {

    private BackendServer backend;
    private Store.User ann;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ann = BackendLogin.signIn(backend);
        ann.name = "Ann";
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        backend.stop();
    }

    private static PersonalHomeHeaderBean page(String owner, String viewer) {
        PersonalHomeHeaderBean header = new PersonalHomeHeaderBean();
        header.userId = owner;
        header.operationUserId = viewer;
        return header;
    }

    @Test
    public void aVisitorIsListedAndAHiddenPageRefused() throws Exception {
        Store.User bob = backend.store().addUser(new Store.User());
        bob.name = "Bob";
        PreferenceUtils.putString("LOGIN_USER", bob.unique);
        RecordingView<PersonalHomeListView> bobs = new RecordingView<>(PersonalHomeListView.class);
        PersonalHomePresenter visiting = new PersonalHomePresenter(bobs.view);
        visiting.addVisitor2(bob.unique, "{\"" + ann.unique + "\":\"" + System.currentTimeMillis() + "\"}");
        assertEquals("onAddVisitorSuccess", bobs.nextName());
        visiting.loadOtherHomePage(page(ann.unique, bob.unique));
        Object[] seen = bobs.next();
        assertEquals("onOtherHomeLoaded", seen[0]);
        assertEquals("Ann", ((PersonalHomeHeaderBean) seen[1]).username);

        PreferenceUtils.putString("LOGIN_USER", ann.unique);
        RecordingView<VisitorListView> visitors = new RecordingView<>(VisitorListView.class);
        new VisitorListPresenter(visitors.view).loadVisitors(1);
        List<ImUserItem> listed = (List<ImUserItem>) visitors.next()[1];
        assertEquals("Bob", listed.get(0).getName());
        RecordingView<PersonalHomeView> owner = new RecordingView<>(PersonalHomeView.class);
        new VisibilityPresenter(owner.view).setPrivate(ann.unique, false);
        assertEquals("onPrivacySuccess", owner.nextName());
        RecordingView<PersonalHomeListView> anns = new RecordingView<>(PersonalHomeListView.class);
        new PersonalHomePresenter(anns.view).loadPersonalHomePage(page(ann.unique, ann.unique));
        Object[] own = anns.next();
        assertEquals("onPersonalHomeLoaded", own[0]);
        assertTrue(((PersonalHomeHeaderBean) own[1]).isPrivacy);

        PreferenceUtils.putString("LOGIN_USER", bob.unique);
        visiting.loadOtherHomePage(page(ann.unique, bob.unique));
        assertEquals("onOtherHomeNotVisible", bobs.nextName());
    }
}
