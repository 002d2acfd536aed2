/*
 * Checks the complaint screen's checks before a report goes out: first the text hint for a report
 * under ten characters, then the picture hint when no picture is picked. It also checks how
 * pictures returned from the album picker fill the list. Each test builds a fresh screen and hands
 * the submit or commit view straight to its click handler.
 */
package com.brararen.idream.ui.iminfo.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brararen.idream.R;
import com.yanzhenjie.album.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    private ComplaintActivity open() {
        // Created only: resuming reaches the Umeng analytics jar, whose old bytecode the test VM
        // refuses. Without a window, ButterKnife's click debouncer stays shut after one click, so
        // the tests hand clicks to the screen's click handler as its binding does.
        return Robolectric.buildActivity(ComplaintActivity.class).create().get();
    }

    @Test
    public void aReportShorterThanTenCharactersOnlyShowsTheTextHint() {
        ComplaintActivity activity = open();
        // Nine characters, one short of the ten the test's name demands.
        activity.evInput.setText("too short");

        activity.onViewClicked(activity.findViewById(R.id.submit));

        assertEquals(View.VISIBLE, activity.contentTips.getVisibility());
        assertEquals(View.GONE, activity.picTips.getVisibility());
        // The success mask stays hidden, so nothing is reported as sent.
        assertEquals(View.GONE, activity.findViewById(R.id.success_mask).getVisibility());
    }

    @Test
    public void aReportWithoutPicturesShowsThePictureHint() {
        ComplaintActivity activity = open();
        activity.evInput.setText("this user keeps sending adverts");

        // The commit view goes through the same checks as submit; here the text passes and the
        // picture check stops it.
        activity.onViewClicked(activity.findViewById(R.id.commit));

        assertEquals(View.GONE, activity.contentTips.getVisibility());
        assertEquals(View.VISIBLE, activity.picTips.getVisibility());
    }

    @Test
    public void picturesPickedInTheAlbumReplaceTheListAndKeepOneAddSlot() {
        ComplaintActivity activity = open();
        activity.evInput.setText("this user keeps sending adverts");
        // The failed submit first shows the picture hint, so the last check proves the album
        // result hides it again.
        activity.onViewClicked(activity.findViewById(R.id.submit));

        Intent result = new Intent().putStringArrayListExtra(Album.KEY_INPUT_CHECKED_LIST,
                new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        // Delivered as the picker's result under request code 111, with two paths under the
        // album's checked-list key.
        activity.onActivityResult(111, Activity.RESULT_OK, result);

        RecyclerView list = activity.recyclerView;
        // Two picked pictures plus one add slot make three items.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.picTips.getVisibility());
    }
}
