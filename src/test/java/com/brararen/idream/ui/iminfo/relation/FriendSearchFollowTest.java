/*
 * Exercises searching, following, friend lists and remarks through presenters with recording views
 * against the rule's server, checking both the view callbacks and the rows the presenters store.
 * Setup names the signed-in user Ann and empties the follow, friend and fan tables so counts start
 * at zero. The first test follows Bob twice, has Bob follow back, then loads each list and a
 * remark. The second follows 52 users and loads two pages of follows.
 */
package com.brararen.idream.ui.iminfo.relation;

import static org.junit.Assert.assertEquals;

import backend.Store;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.RecordingView;
import com.brararen.idream.data.network.model.item.UserItem;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowView;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Finding and following a user against the backend stand-in: the user is found by name, a second
 * follow answers the same follow (one row kept), and once followed back both are friends (and
 * on the following and fans lists); a remark given to a friend is on the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchFollowTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    private Store.User ann;

    @Before
    public void setUp() throws Exception {
        // The rule's signed-in user plays Ann.
        ann = server.user;
        ann.name = "Ann";
        SleepDaoFactory.followUserInfoDao.deleteAll();
        SleepDaoFactory.friendsUserInfoDao.deleteAll();
        SleepDaoFactory.fansUserInfoDao.deleteAll();
    }

    @Test
    public void aFoundUserFollowedTwiceAndFollowingBackIsAFriend() throws Exception {
        Store.User bob = server.add("Bob Sleeper");
        RecordingView<UserInfoView> search = new RecordingView<>(UserInfoView.class);
        FriendSearchPresenter presenter = new FriendSearchPresenter(search.view);
        // Part of the name finds the user: Sleeper matches Bob Sleeper.
        presenter.searchUser("Sleeper");
        Object[] found = search.next();
        assertEquals("showUser", found[0]);
        UserItem item = (UserItem) found[1];
        assertEquals(bob.unique, item.getUser());

        presenter.followUser(item);
        assertEquals("initLocale", search.nextName());
        // The repeated follow answers exactly as the first did.
        presenter.followUser(item);
        assertEquals("initLocale", search.nextName());
        List<FollowUserInfo> follows = SleepDaoFactory.followUserInfoDao.loadAll();
        // Two follows of the same user leave one stored row.
        assertEquals(1, follows.size());
        assertEquals(bob.unique, follows.get(0).getFollow());

        // Bob follows back
        RecordingView<FollowView> back = new RecordingView<>(FollowView.class);
        FollowUserInfo annInfo = new FollowUserInfo();
        annInfo.setFollow(ann.unique);
        annInfo.setName("Ann");
        // Bob's follow of Ann goes through the community follow presenter, with Ann's row passed
        // in.
        new FollowPresenter(back.view).follow(bob.unique, annInfo);
        assertEquals("followSuccess", back.nextName());

        RecordingView<RelationListView> lists = new RecordingView<>(RelationListView.class);
        RelationListPresenter relations = new RelationListPresenter(lists.view);
        relations.context = RuntimeEnvironment.getApplication();
        // Page 1 with a null second argument loads the first page of friends.
        relations.loadFriendsList("1", null);
        assertEquals("getFriendsListSuccess", lists.nextName());
        List<FriendsUserInfo> friends = SleepDaoFactory.friendsUserInfoDao.loadAll();
        assertEquals(1, friends.size());
        assertEquals(bob.unique, friends.get(0).getFriend());
        // The friend row keeps the name Bob was added under.
        assertEquals("Bob Sleeper", friends.get(0).getName());
        relations.loadFollowList("1", null);
        assertEquals("getFollowListSuccess", lists.nextName());
        // The follow list holds Bob because Ann follows him, and the fan list below holds him
        // because he follows her.
        assertEquals(bob.unique, SleepDaoFactory.followUserInfoDao.loadAll().get(0).getFollow());
        relations.loadFansList("1", null);
        assertEquals("getFansListSuccess", lists.nextName());
        assertEquals(bob.unique, SleepDaoFactory.fansUserInfoDao.loadAll().get(0).getFan());

        // the name Ann gives him in the chat is on the list
        RecordingView<ActionView> chat = new RecordingView<>(ActionView.class);
        RelationPresenter naming = new RelationPresenter(chat.view);
        naming.context = RuntimeEnvironment.getApplication();
        naming.addRemark2(bob.unique, "Bobby");
        // The remark call answers initActivityCollector rather than a list, so the friends list is
        // loaded again to see the remark.
        assertEquals("initActivityCollector", chat.nextName());
        relations.loadFriendsList("1", null);
        assertEquals("getFriendsListSuccess", lists.nextName());
        assertEquals("Bobby", SleepDaoFactory.friendsUserInfoDao.loadAll().get(0).getRemark());
    }

    @Test
    public void aSecondPageOfFollowsKeepsTheFirstPage() throws Exception {
        RecordingView<UserInfoView> search = new RecordingView<>(UserInfoView.class);
        FriendSearchPresenter presenter = new FriendSearchPresenter(search.view);
        // 52 users are followed, each follow confirmed before the next.
        for (int i = 0; i < 52; i++) {
            UserItem item = new UserItem();
            item.setUser(server.add("Sleeper " + i).unique);
            item.setName("Sleeper " + i);
            presenter.followUser(item);
            assertEquals("initLocale", search.nextName());
        }
        // Emptied, so only the list loads below refill the table.
        SleepDaoFactory.followUserInfoDao.deleteAll();

        RecordingView<RelationListView> lists = new RecordingView<>(RelationListView.class);
        RelationListPresenter relations = new RelationListPresenter(lists.view);
        relations.context = RuntimeEnvironment.getApplication();
        relations.loadFollowList("1", null);
        assertEquals("getFollowListSuccess", lists.nextName());
        // The second page, with 52 as the second argument. The table ends with all 52 rows only if
        // this load adds to the first page's rows rather than replacing them.
        relations.loadFollowList("2", "52");
        assertEquals("getFollowListSuccess", lists.nextName());
        assertEquals(52, SleepDaoFactory.followUserInfoDao.loadAll().size());
    }
}
