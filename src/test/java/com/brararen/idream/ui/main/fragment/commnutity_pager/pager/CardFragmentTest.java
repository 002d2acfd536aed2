package com.brararen.idream.ui.main.fragment.commnutity_pager.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A photo card of the pager shows its own list's picture, and a tap opens the photos of that list. */
@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {

    @Test
    public void aNetCardKeepsItsOwnListWhenAnotherPagerMakesCards() {
        ArrayList<String> mine = new ArrayList<>(Arrays.asList("http://localhost/a.jpg", "http://localhost/b.jpg"));
        CardFragment second = CardFragment.newInstance(1, mine);
        // another pager's card, made later from a list of one
        CardFragment.newInstance(0, new ArrayList<>(Arrays.asList("http://localhost/c.jpg")));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, second).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        second.getView().findViewById(R.id.iv_photo).performClick();

        Intent photos = shadowOf(host).getNextStartedActivity();
        assertEquals(mine, photos.getBundleExtra("PHOTO").getSerializable("index_data"));
    }
}
