/*
 * Smoke test for AgeAnalysis: it is given data, then measured, laid out and drawn onto a bitmap in
 * a Robolectric activity, and it passes when none of these steps throws.
 */
package com.brararen.idream.ui.widget.analysisView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AgeAnalysisTest {

    @Test
    public void drawsFewerAgesThanColumns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AgeAnalysis view = new AgeAnalysis(activity);
        // Two lists of three entries each are the whole input the drawing below has to cope with.
        view.setData(Arrays.asList(30F, 60F, 40F), Arrays.asList(20, 21, 22));
        // The width is fixed at 1080 px and the height is UNSPECIFIED, so the view picks its own
        // height. Layout and the bitmap then use that height, and createBitmap throws if the
        // measured height is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
