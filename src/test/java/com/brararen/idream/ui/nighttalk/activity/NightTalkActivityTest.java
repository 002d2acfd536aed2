/*
 * Drives NightTalkActivity with a NightTalkMatchBean extra, using the chat client EMClient as one
 * shared instance. signIn replaces the stored user row and logs the client in as a given id, so a
 * test can switch sides by signing in as the match and reading what arrived. answers plays the
 * match replying from a separate thread, and talkWithAMatch builds the screen for the rule's user.
 * close tears the screen down and logs out after each test. Touches are dispatched to windows at a
 * view's centre, and the main looper and the choreographer are advanced by hand so posted work and
 * frames run.
 */
package com.brararen.idream.ui.nighttalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;

import backend.LocalBackend;

import com.brararen.idream.R;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.model.nighttalk.NightTalkMatchBean;
import com.brararen.idream.ui.iminfo.model.ChatMessage;
import com.brararen.idream.ui.iminfo.util.ChatMessageType;
import com.brararen.idream.ui.widget.dialog.TalkCloseDialogFragment;
import com.brararen.idream.ui.widget.dialog.TopicDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The night talk chat once matched: an anonymous text reaches the match and leaves nothing on the
 * sender's device; the match's answer, sent from its own phone, shows; the heart, shown after a
 * minute, has a place for a finger and its tap asks to light the match up.
 */
@RunWith(RobolectricTestRunner.class)
public class NightTalkActivityTest {

    @Rule
    public final BackendLogin.Server server = new BackendLogin.Server();

    /**
     * Set by each test that builds the screen, so close can take it through pause, stop and
     * destroy; it stays null when no screen was built.
     */
    private ActivityController<NightTalkActivity> controller;

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        EMClient.getInstance().logout(true);
    }

    /** The user's stored row and chat login (the account made at the first one). */
    private static void signIn(String unique) throws Exception {
        // Only one stored user row is kept: the one for the id being signed in.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        IDreamUser user = new IDreamUser();
        user.setUnique(unique);
        SleepDaoFactory.iDreamUserDao.insert(user);
        EMClient chat = EMClient.getInstance();
        chat.logout(true);
        // createAccount throws for an id already registered, and that is swallowed, so signing in
        // again as the same id still reaches the login.
        try {
            chat.createAccount(unique, "pw");
        } catch (HyphenateException registered) {
        }
        // The callback does nothing, so a failed login is not reported here; the assertions that
        // follow are what fail.
        chat.login(unique, "pw", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAnonymousTextReachesTheMatchOnly() throws Exception {
        signIn("ann-5");
        NightTalkMatchBean match = new NightTalkMatchBean();
        match.matchedUserId = "bob-5";
        match.matchedGender = "MALE";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NightTalkActivity.class).putExtra("Match", match);
        controller = Robolectric.buildActivity(NightTalkActivity.class, intent).setup();
        NightTalkActivity talk = controller.get();

        ((EditText) talk.findViewById(R.id.edit_text)).setText("still awake?");
        // Sends through the send button, then idles the main looper so the new row is in the
        // adapter before it is read.
        talk.findViewById(R.id.emotion_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ChatMessage row = ((RecyclerArrayAdapter<ChatMessage>) ((EasyRecyclerView) talk.findViewById(R.id.chat_list)).getAdapter()).getItem(0);
        assertEquals("still awake?", row.getContent());
        assertEquals(5, row.getSendStatus());
        // The sender's client keeps no conversation with the match.
        assertNull(EMClient.getInstance().chatManager().getConversation("bob-5"));

        // Signing in as the match switches the client to that account. There the text must be the
        // last message from the sender, carry the anonymity attribute and count as one unread.
        signIn("bob-5");
        EMConversation received = EMClient.getInstance().chatManager().getConversation("ann-5");
        assertEquals("still awake?", ((EMTextMessageBody) received.getLastMessage().getBody()).getMessage());
        assertEquals("AnonymityMessage", received.getLastMessage().getStringAttribute("AnonymityMessage", null));
        assertEquals(1, received.getUnreadMsgCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theMatchsAnswerFromItsPhoneShows() throws Exception {
        // Signing in as the match first registers its chat account, so answers can later log in as
        // it.
        signIn("bob-6");
        signIn("ann-6");
        NightTalkMatchBean match = new NightTalkMatchBean();
        match.matchedUserId = "bob-6";
        match.matchedGender = "MALE";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NightTalkActivity.class).putExtra("Match", match);
        controller = Robolectric.buildActivity(NightTalkActivity.class, intent).setup();
        NightTalkActivity talk = controller.get();

        answers("bob-6", "ann-6");

        ChatMessage row = ((RecyclerArrayAdapter<ChatMessage>) ((EasyRecyclerView) talk.findViewById(R.id.chat_list)).getAdapter()).getItem(0);
        assertEquals("me neither", row.getContent());
        assertEquals(1, row.getDirection());
    }

    /** The match answers "me neither" on its own phone, whose chat calls the listeners on its own thread. */
    private static void answers(String match, String user) throws Exception {
        // The match's send runs on its own thread and is joined, so the listeners fire off the
        // main thread. Idling the main looper afterwards lets whatever they posted reach the list.
        Thread phone = new Thread(() -> {
            try {
                EMClient.getInstance().onAnotherPhone(match, "pw", () -> {
                    EMMessage answer = EMMessage.createTxtSendMessage("me neither", user);
                    // The same attribute key and value that the first test reads on a received
                    // message.
                    answer.setAttribute("AnonymityMessage", "AnonymityMessage");
                    EMClient.getInstance().chatManager().sendMessage(answer);
                });
            } catch (HyphenateException e) {
                throw new AssertionError(e);
            }
        });
        phone.start();
        phone.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The night talk screen with a match, for the user the backend stand-in signed in. */
    private NightTalkActivity talkWithAMatch() throws Exception {
        signIn(server.user.unique);
        NightTalkMatchBean match = new NightTalkMatchBean();
        match.matchedUserId = "bob-7";
        match.matchedGender = "MALE";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NightTalkActivity.class).putExtra("Match", match);
        controller = Robolectric.buildActivity(NightTalkActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Returns the first TopicDialog among the shown fragments, or null while none is shown.
     */
    private static TopicDialog topicCard(NightTalkActivity talk) {
        for (Fragment shown : talk.getSupportFragmentManager().getFragments()) {
            if (shown instanceof TopicDialog) return (TopicDialog) shown;
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTopicCardIsSentIntoTheChat() throws Exception {
        // Adds a topic on the backend before the screen loads its topics.
        server.send("/backend/night-talk/topic?topic=Your%20best%20dream");
        NightTalkActivity talk = talkWithAMatch();
        // Clicks the add button only while no card is shown and keeps polling, since the topics
        // may arrive after an earlier click.
        assertTrue(LocalBackend.await(() -> { // the topic button shows a card once the topics came
            if (topicCard(talk) == null) talk.findViewById(R.id.emotion_add).performClick();
            return topicCard(talk) != null;
        }));
        View send = topicCard(talk).getView().findViewById(R.id.send);
        int[] at = new int[2];
        send.getLocationInWindow(at);
        // The centre of the send button in window coordinates, so the touch lands on it inside the
        // dialog's window.
        float x = at[0] + send.getWidth() / 2f;
        float y = at[1] + send.getHeight() / 2f;
        // The dialog has its own decor view, so the touch goes there rather than to the activity's
        // window.
        View card = topicCard(talk).getDialog().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A lift 80 ms after the press at the same point makes a tap, not a long press.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerArrayAdapter<ChatMessage> rows = (RecyclerArrayAdapter<ChatMessage>) ((EasyRecyclerView) talk.findViewById(R.id.chat_list)).getAdapter();
        // The last row in the adapter is the card just sent.
        ChatMessage sent = rows.getItem(rows.getCount() - 1);
        assertEquals("Your best dream", sent.getContent());
        assertEquals(ChatMessageType.TOPIC, sent.getCustomType());
    }

    @Test
    public void aFirstReportSaysItWasSent() throws Exception {
        NightTalkActivity talk = talkWithAMatch();
        talk.findViewById(R.id.iv_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = talk.getSupportFragmentManager().getFragments();
        // The fragment added last is the report menu, and item1 is its first choice.
        shown.get(shown.size() - 1).getView().findViewById(R.id.item1).performClick();
        assertEquals("Report sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHeartShownAfterAMinuteAsksToLightTheMatchUp() throws Exception {
        signIn("bob-7");
        NightTalkActivity talk = talkWithAMatch();
        answers("bob-7", server.user.unique); // the answer's row above the field leaves the heart on the screen
        View heart = talk.findViewById(R.id.heart);
        // With the choreographer paused, frames run only as the clock is advanced. This keeps
        // idleFor from running the self-restarting pulse without end.
        ShadowChoreographer.setPaused(true); // frames as time passes: the heart's pulse restarts itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // At most 60 frame steps; the loop stops once a layout pass has given the heart a width.
        for (int frame = 0; frame < 60 && heart.getWidth() == 0; frame++) { // it shows at 60 s, laid out by a frame
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        assertTrue(heart.isShown() && heart.getWidth() > 0); // its picture gives a finger its place
        int[] at = new int[2];
        heart.getLocationInWindow(at);
        float x = at[0] + heart.getWidth() / 2f;
        float y = at[1] + heart.getHeight() / 2f;
        View window = heart.getRootView();
        // The heart's centre has to lie inside the window for the dispatched touch to reach it.
        assertTrue(y < window.getHeight());
        long now = SystemClock.uptimeMillis(); // a finger at its place, handed down the window's views
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // the click the lift posted runs after the frame
        // lightUpPending is the activity's private flag, read by reflection.
        assertTrue(ReflectionHelpers.<Boolean>getField(talk, "lightUpPending")); // its handler asked to light the match up
    }

    @Test
    public void backAsksWhetherToLeaveTheChat() throws Exception {
        NightTalkActivity talk = talkWithAMatch();
        // Back is sent as a key-down event through the activity.
        talk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = talk.getSupportFragmentManager().getFragments();
        // The fragment added last is expected to be the close dialog.
        TalkCloseDialogFragment dialog = (TalkCloseDialogFragment) shown.get(shown.size() - 1);
        View card = dialog.getView();
        assertEquals(talk.getString(R.string.talk_close), ((TextView) card.findViewById(R.id.content)).getText().toString());
        assertTrue(card.findViewById(R.id.cancel).isShown() && card.findViewById(R.id.ok).isShown());
    }

    @Test
    public void theLitUpNoticeReadsOnItsGround() throws Exception {
        NightTalkActivity talk = talkWithAMatch();
        // Called directly, as if the backend's answer had arrived.
        talk.showLightUpStatus(true); // the backend said the match is lit up: the notice is listed as a sent row
        shadowOf(Looper.getMainLooper()).idle();
        EasyRecyclerView list = talk.findViewById(R.id.chat_list);
        // The last row is found through the layout manager, so the laid-out view and its real
        // colours are checked.
        View row = list.getRecyclerView().getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        View notice = row.findViewById(R.id.fl_light_message);
        assertTrue(notice.isShown());
        int ground = ((GradientDrawable) notice.getBackground()).getColor().getDefaultColor();
        int text = ((TextView) notice.findViewById(R.id.light_message_content)).getCurrentTextColor();
        // 4.5 is the common minimum contrast ratio for normal text; the failure message shows both
        // colours in hex.
        assertTrue(Integer.toHexString(text) + " on " + Integer.toHexString(ground), ColorUtils.calculateContrast(text, ground) >= 4.5);
    }
}
