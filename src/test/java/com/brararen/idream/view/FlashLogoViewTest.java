package com.brararen.idream.view;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashLogoViewTest {

    @Test
    public void initAnimationRebuildsTheFadesWithoutThrowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlashLogoView view = new FlashLogoView(activity);
        view.initanimotion(activity);
        view.startFlash();
    }

    @Test
    public void startFlashRunsTheFadeOnTheView() {
        FlashLogoView view = new FlashLogoView(Robolectric.buildActivity(Activity.class).setup().get());
        view.startFlash();
        assertNotNull(view.getAnimation());
    }
}
