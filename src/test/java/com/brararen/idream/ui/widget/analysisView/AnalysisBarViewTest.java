/*
 * Two Robolectric checks on the analysis charts. An AnalysisBarView built from an empty attribute
 * set must measure, lay out and draw without throwing. Both AnalysisBarView and AnalysisLineView
 * must invalidate themselves when setData is called. The second test idles the main looper before
 * clearing the invalidation flag and again after setData, so the assertion sees only the redraw
 * that setData causes.
 */
package com.brararen.idream.ui.widget.analysisView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Native graphics: its Canvas reads the text as a phone's does.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalysisBarViewTest {

    @Test
    public void drawsWithoutATitleAttribute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the month report's layout declares it: no title attribute.
        AnalysisBarView view = new AnalysisBarView(activity, Robolectric.buildAttributeSet().build());
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // There is no assertion here: the test fails only if drawing throws.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void newDataOfTheSameSizeIsRedrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalysisBarView bar = new AnalysisBarView(activity, Robolectric.buildAttributeSet().build());
        AnalysisLineView line = new AnalysisLineView(activity, Robolectric.buildAttributeSet().build());
        for (View view : new View[]{bar, line}) {
            // Attaching the view to the activity's window lets it take part in layout and drawing.
            activity.setContentView(view);
            // Runs the pending layout and draw passes, so their own invalidations are over before
            // the flag is cleared.
            shadowOf(Looper.getMainLooper()).idle();
            // From here on, wasInvalidated can only turn true through what follows.
            shadowOf(view).clearWasInvalidated();
            // Each view has its own setData, so the loop branches on identity instead of casting.
            if (view == bar) {
                bar.setData(Arrays.asList(10, 20, 30));
            } else {
                line.setData(Arrays.asList(10, 20, 30));
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The simple class name is the failure message and tells which of the two views was
            // not redrawn.
            assertTrue(view.getClass().getSimpleName(), shadowOf(view).wasInvalidated());
        }
    }
}
