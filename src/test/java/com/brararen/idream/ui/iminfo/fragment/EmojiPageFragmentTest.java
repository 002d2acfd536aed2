/*
 * Hosts the emoji page fragment in a bare activity with a text box bound through the chat input
 * helper, as the chat screen binds it. It then checks the pages and where a tapped emoji goes.
 * Setup commits the fragment at once and idles the looper so the pager's pages exist; teardown
 * releases the helper bound to the host.
 */
package com.brararen.idream.ui.iminfo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.util.ChatInputHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The emoji pages show the chat's phone emoji, 28 a page, and a tapped one goes into the chat's text box. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPageFragmentTest {

    private FragmentActivity host;
    private EditText input;
    private EmojiPageFragment fragment;

    @Before
    public void openPages() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the chat screen binds its text box so
        input = new EditText(host);
        ChatInputHelper.getInstance(host).bindEditText(input);
        fragment = new EmojiPageFragment();
        // commitNow adds the fragment synchronously, so its view exists when setup returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void release() {
        ChatInputHelper.getInstance(host).release();
    }

    private GridView firstPage() {
        ViewPager pager = fragment.getView().findViewById(R.id.frag_pager_face);
        // Child 0 is the first page while the pager has not been moved.
        return (GridView) pager.getChildAt(0);
    }

    @Test
    public void thePagesShowThePhoneEmojiTwentyEightAPage() {
        ViewPager pager = fragment.getView().findViewById(R.id.frag_pager_face);
        LinearLayout dots = fragment.getView().findViewById(R.id.frag_point);
        // U+1F600..U+1F644 is 69 emoji: pages of 28, 28 and 13, one dot each
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        GridView page = firstPage();
        assertEquals(28, page.getAdapter().getCount());
        // Position 27 is the last cell of the first page: 0x1F600 + 27 = 0x1F61B.
        View cell = page.getAdapter().getView(27, null, page);
        assertEquals(new String(Character.toChars(0x1F61B)), ((TextView) cell.findViewById(R.id.itemEmoji)).getText().toString());
    }

    @Test
    public void aTappedEmojiGoesInAtTheCursor() {
        input.setText("ab");
        // The cursor sits between a and b.
        input.setSelection(1);
        GridView page = firstPage();
        // Position 2 of the first page is 0x1F600 + 2 = 0x1F602, which must land at the cursor
        // rather than at the end of the text.
        page.performItemClick(null, 2, 2);
        assertEquals("a" + new String(Character.toChars(0x1F602)) + "b", input.getText().toString());
    }
}
