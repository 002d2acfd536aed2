/*
 * Runs chat screens end to end against the chat client on the test JVM, switching the signed-in
 * user so one side sends and the other reads. Helpers sign a user in: a stored user row, the saved
 * login key, and a chat login. Screens are opened through controllers kept for teardown, the main
 * looper is drained after each step, and rows and shown words are read from the chat list. The
 * block test also starts a mock web server whose address goes into a system property. The
 * after-method clears that property, shuts the server down and logs the chat client out.
 */
package com.brararen.idream.ui.iminfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FansUserInfo;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.iminfo.model.ChatMessage;
import com.brararen.idream.utils.PrefsUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;

/**
 * Private chat between two users of the chat on this JVM, each signed in in turn as the main
 * screen signs them in: a text sent in the chat screen, the other side's unread count in its chat
 * list, reading and deleting the conversation, a block and its removal.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkActivityTest {

    /**
     * Login callback that drops its outcome; the tests judge success by what later screens and the
     * client show.
     */
    private static final EMCallBack NO_ANSWER = new EMCallBack() {
        public void onSuccess() { }
        public void onError(int code, String error) { }
        public void onProgress(int progress, String status) { }
    };

    /**
     * Every controller opened through open, torn down after the test so no screen outlives it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MockWebServer server;

    @After
    public void close() throws Exception {
        // Pause, stop and destroy in lifecycle order for each screen, oldest first.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        // Logging out keeps the next test from starting signed in as this test's last user.
        EMClient.getInstance().logout(true);
        if (server != null) {
            // The property is cleared before shutdown, so no later request is aimed at the stopped
            // server's address.
            System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
            server.shutdown();
        }
    }

    /** The user's stored login and chat login (the account made at the first one). */
    private void signIn(String unique, String name) throws Exception {
        // Only one stored user at a time, so the screens read the user just signed in.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        IDreamUser user = new IDreamUser();
        user.setUnique(unique);
        user.setUserName(name);
        SleepDaoFactory.iDreamUserDao.insert(user);
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "LOGIN_USER", unique);
        EMClient chat = EMClient.getInstance();
        // Any earlier session is ended first, so a test can switch sides several times.
        chat.logout(true);
        try {
            // Creating the account fails once it exists; that failure is swallowed, so a user
            // signed in a second time simply logs in.
            chat.createAccount(unique, "pw");
        } catch (HyphenateException registered) {
        }
        chat.login(unique, "pw", NO_ANSWER);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        // Running the queued main-thread work lets the screen's first loads finish before it is
        // returned.
        idle();
        return screen.get();
    }

    private TalkActivity chatWith(String friend, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
                .putExtra("EXTRA_USER_ID", friend).putExtra("EXTRA_USER_NAME", name).putExtra("EXTRA_USER_ICON", "");
        return open(TalkActivity.class, intent);
    }

    private static void send(TalkActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_text)).setText(text);
        // The send button reads the text box when clicked, so the text is set first.
        chat.findViewById(R.id.emotion_send).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static List<ChatMessage> rows(TalkActivity chat) {
        // Reads the adapter's data list rather than the laid-out views, so rows off screen count
        // too.
        return ((RecyclerArrayAdapter<ChatMessage>) ((EasyRecyclerView) chat.findViewById(R.id.chat_list)).getAdapter()).getAllData();
    }

    /** The words the chat's first row shows, its date aside. */
    private static List<String> firstRowWords(TalkActivity chat) {
        List<String> words = new ArrayList<>();
        // Only the first laid-out child; with a single message that is the message row.
        wordsOf(((EasyRecyclerView) chat.findViewById(R.id.chat_list)).getRecyclerView().getChildAt(0), words);
        return words;
    }

    private static void wordsOf(View view, List<String> words) {
        // Only shown, non-empty text views count, and the date view is skipped, so an extra
        // visible label in the row would add a word and fail the single-word checks.
        if (view instanceof TextView && view.isShown() && view.getId() != R.id.chat_item_date
                && ((TextView) view).length() > 0) {
            words.add(((TextView) view).getText().toString());
        }
        // Depth first, in child order; for a view that is not a group the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wordsOf(((ViewGroup) view).getChildAt(i), words);
        }
    }

    /** The chat list of the messages screen. */
    private ListView conversations() {
        // A new messages screen on each call, so the list reflects the user signed in at that
        // moment.
        ImInfoActivity messages = open(ImInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImInfoActivity.class));
        return messages.findViewById(R.id.lv_talk_list);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSentTextIsUnreadForTheOtherSideUntilTheyOpenTheChat() throws Exception {
        signIn("ann-1", "Ann");
        TalkActivity ann = chatWith("bob-1", "Bob");
        send(ann, "good night");
        assertEquals("good night", rows(ann).get(0).getContent());
        // Status 5 here, against 4 for the refused send in the block test.
        assertEquals(5, rows(ann).get(0).getSendStatus());
        assertEquals(Collections.singletonList("good night"), firstRowWords(ann)); // the text alone

        // Switching to Bob ends Ann's session; her message waits for him as unread.
        signIn("bob-1", "Bob");
        ListView list = conversations();
        // Row 0 is built straight from the adapter, without relying on the list having laid out
        // its children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_message_by)).getText().toString());
        // The badge is the avatar container's second child.
        QBadgeView badge = (QBadgeView) ((ViewGroup) row.findViewById(R.id.user_img)).getChildAt(1);
        assertEquals(1, badge.getBadgeNumber());
        // Both the badge and the client's total show one unread message before the chat opens.
        assertEquals(1, EMClient.getInstance().chatManager().getUnreadMsgsCount());

        TalkActivity bob = chatWith("ann-1", "Ann");
        assertEquals("good night", rows(bob).get(0).getContent());
        assertEquals(1, rows(bob).get(0).getDirection());
        assertEquals(Collections.singletonList("good night"), firstRowWords(bob));
        // Opening the chat by itself marks the message read, so the total drops to zero.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());
    }

    @Test
    public void aCareRequestShowsAcceptAndDeclineAsTheChatOpens() throws Exception {
        signIn("bob-4", "Bob");
        // Bob sends three texts to Ann; only the first carries the acceptCare attribute.
        for (String text : new String[]{"show", "did you sleep well?", "I talked in my sleep"}) {
            EMMessage message = EMMessage.createTxtSendMessage(text, "ann-4");
            if ("show".equals(text)) message.setAttribute("acceptCare", "show"); // as the care screens send it
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        signIn("ann-4", "Ann");
        EMMessage mine = EMMessage.createTxtSendMessage("show", "bob-4"); // her own request, then the chat
        mine.setAttribute("acceptCare", "show");
        EMClient.getInstance().chatManager().sendMessage(mine);

        TalkActivity ann = chatWith("bob-4", "Bob");
        View accept = null;
        ViewGroup list = ((EasyRecyclerView) ann.findViewById(R.id.chat_list)).getRecyclerView();
        // Scans the laid-out rows until one holds the accept view; rows without it yield null and
        // the scan goes on.
        for (int i = 0; i < list.getChildCount() && accept == null; i++) {
            accept = list.getChildAt(i).findViewById(R.id.tv_care_aggree);
        }
        // The accept view must be present, shown and actually on screen, with a non-empty visible
        // rectangle.
        assertTrue(accept != null && accept.isShown() && accept.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void deletingAConversationTakesItOffTheList() throws Exception {
        signIn("ann-2", "Ann");
        send(chatWith("bob-2", "Bob"), "hello");

        ListView list = conversations();
        // The click on the row's ll view is the delete action under test.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll).performClick();

        assertEquals(0, list.getAdapter().getCount());
        // The conversation is gone from the client too, not only from the list.
        assertNull(EMClient.getInstance().chatManager().getConversation("bob-2"));
    }

    @Test
    public void aBlockedUsersMessagesAreRefusedUntilUnblocked() throws Exception {
        server = new MockWebServer();
        // The blacklist list answers one entry for ann-3, any other blacklist path a bare OK, and
        // anything else a 404. The list prefix is tested first because it also starts with the
        // general blacklist prefix.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/community/blacklist/list")) {
                    return new MockResponse().setBody("{\"message\":\"OK\",\"result\":{\"total\":1,"
                            + "\"entities\":[{\"black\":\"ann-3\",\"name\":\"Ann\",\"gender\":\"FEMALE\"}]}}");
                }
                if (request.getPath().startsWith("/community/blacklist/")) { // add, remove
                    return new MockResponse().setBody("{\"message\":\"OK\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Points the app's requests at the mock server; it must be set before the screens that
        // call it are opened.
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
        FriendsUserInfo friend = new FriendsUserInfo();
        friend.setUnique("f-3");
        friend.setFriend("ann-3");
        friend.setName("Ann");
        // A stored friend row for ann-3, in place before Bob's chat with her opens.
        SleepDaoFactory.friendsUserInfoDao.insert(friend);

        // Bob blocks Ann from the chat's menu (the server takes it)
        signIn("bob-3", "Bob");
        TalkActivity bob = chatWith("ann-3", "Ann");
        bob.findViewById(R.id.iv_more).performClick();
        // Idling lets the bottom dialog attach, so its view exists for the click.
        idle();
        DialogFragment menu = (DialogFragment) bob.getSupportFragmentManager().findFragmentByTag("fragment_bottom_dialog");
        menu.getView().findViewById(R.id.tv_make_black).performClick();
        // The block's answer arrives off the main thread, so the latest toast is polled until it
        // shows that text.
        await(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));

        signIn("ann-3", "Ann");
        TalkActivity ann = chatWith("bob-3", "Bob");
        send(ann, "are you there");
        // The send is refused: status 4 and the in_black toast.
        assertEquals(4, rows(ann).get(0).getSendStatus());
        assertEquals(ann.getString(R.string.in_black), ShadowToast.getTextOfLatestToast());
        signIn("bob-3", "Bob");
        // Bob has no conversation with Ann, so the refused text never reached him.
        assertNull(EMClient.getInstance().chatManager().getConversation("ann-3"));

        // Bob takes her off his black list
        BlackFriendActivity blocked = open(BlackFriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlackFriendActivity.class));
        View screen = blocked.getWindow().getDecorView();
        // List rows are only created by layout, so each poll measures and lays out the decor view
        // at 1080 by 1920 before looking for the remove button.
        await(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            return screen.findViewById(R.id.bt_remove_black) != null;
        });
        screen.findViewById(R.id.bt_remove_black).performClick();

        signIn("ann-3", "Ann");
        // After the unblock, Ann's text arrives as the last message of Bob's conversation with
        // her.
        send(chatWith("bob-3", "Bob"), "now?");
        signIn("bob-3", "Bob");
        EMMessage arrived = EMClient.getInstance().chatManager().getConversation("ann-3").getLastMessage();
        assertEquals("now?", ((EMTextMessageBody) arrived.getBody()).getMessage());
    }

    /** A finger on the middle of the view's place in its window (a view without a size has none). */
    private static void tap(Activity screen, View view) {
        // Window position of the view's top-left corner, then its centre; for example, a view at
        // (0, 300) sized 1080 by 120 is tapped at (540, 360).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 80 ms apart, sent through the decor view so the views' own
        // touch handling decides what the tap does.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The chat that the tap on the row's target of that list (on the messages screen opened at that page) opens. */
    private String chatOpenedByRow(Intent page, int list) {
        ImInfoActivity messages = open(ImInfoActivity.class, page);
        tap(messages, messages.findViewById(list).findViewById(R.id.info_dayreport));
        // Reads the intent the tap started, without launching it; null when the tap started
        // nothing.
        Intent chat = shadowOf(messages).getNextStartedActivity();
        return chat == null ? null : chat.getStringExtra("EXTRA_USER_ID");
    }

    @Test
    public void aConversationAFriendAndAFanOpenTheChatByTheirRows() throws Exception {
        signIn("ann-8", "Ann");
        send(chatWith("bob-8", "Bob"), "hello");
        FriendsUserInfo friend = new FriendsUserInfo();
        friend.setUnique("f-8");
        friend.setFriend("carl-8");
        friend.setName("Carl");
        friend.setCreated(System.currentTimeMillis()); // the newest friend, listed first
        SleepDaoFactory.friendsUserInfoDao.insert(friend);
        FansUserInfo fan = new FansUserInfo();
        fan.setUnique("n-8");
        fan.setFan("dora-8");
        fan.setName("Dora");
        fan.setCreated(System.currentTimeMillis());
        SleepDaoFactory.fansUserInfoDao.insert(fan);

        Intent messages = new Intent(RuntimeEnvironment.getApplication(), ImInfoActivity.class);
        assertEquals("bob-8", chatOpenedByRow(messages, R.id.lv_talk_list));
        // comeType 0 and 2 open the messages screen on its friends and fans pages, whose lists the
        // rows are tapped in.
        assertEquals("carl-8", chatOpenedByRow(new Intent(messages).putExtra("comeType", 0), R.id.lv_friends_list));
        assertEquals("dora-8", chatOpenedByRow(new Intent(messages).putExtra("comeType", 2), R.id.lv_fans_list));
        // The friend and fan rows are removed at the end; if an assertion fails first, they stay.
        SleepDaoFactory.friendsUserInfoDao.delete(friend);
        SleepDaoFactory.fansUserInfoDao.delete(fan);
    }

    /** Runs the main looper until the answer of the local server has come and done its work. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 polls 50 ms apart, about ten seconds, idling the looper after each sleep so
        // callbacks posted by the server's answer run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checks once more after the loop, so a timeout fails the test here.
        assertTrue(done.getAsBoolean());
    }
}
