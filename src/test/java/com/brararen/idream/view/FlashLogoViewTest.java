/*
 * Tests FlashLogoView's fade. Calling initanimotion and then startFlash must not throw. startFlash
 * must attach an animation to the view. Once that animation is driven past a repeat, the image
 * must switch from snail_logo to snail_logo_blue.
 */
package com.brararen.idream.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.brararen.idream.R;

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
        // The test passes as long as rebuilding the fades and starting the flash raise no
        // exception.
        view.initanimotion(activity);
        view.startFlash();
    }

    @Test
    public void startFlashRunsTheFadeOnTheView() {
        FlashLogoView view = new FlashLogoView(Robolectric.buildActivity(Activity.class).setup().get());
        view.startFlash();
        assertNotNull(view.getAnimation());
    }

    @Test
    public void aRepeatOfTheFadeTurnsTheSnailBlue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlashLogoView view = new FlashLogoView(activity, null);
        view.setImageResource(R.drawable.snail_logo);
        view.startFlash();
        Animation fade = view.getAnimation();
        // The first call at time 0 starts the animation's clock; the call at 5001 ms moves it past
        // a repeat, and the drawable check relies on that.
        fade.getTransformation(0, new Transformation());
        fade.getTransformation(5001, new Transformation());
        // getDrawable may return a new instance, so the test compares constant states, which are
        // the same for the same resource.
        assertSame(activity.getDrawable(R.drawable.snail_logo_blue).getConstantState(), view.getDrawable().getConstantState());
    }
}
