/*
 * Tests ColorAndSizePagerTitleView inside a MagicIndicator whose CommonNavigator shows three
 * titles. The adapter in setUp stores each title it creates in titles, so the tests can read
 * colour, text size and padding after onPageSelected. The selected title should take the selected
 * colour at 25 sp and a bottom padding of -5. The others should take the normal colour at 15 sp.
 * Every title except the last gets itemPadding on its right.
 */
package com.brararen.idream.ui.widget.color_size_title_view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.brararen.idream.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorAndSizePagerTitleViewTest {

    private Activity activity;
    /**
     * Filled by the adapter's getTitleView, one slot per index; a slot stays null until the
     * navigator asks for that title.
     */
    private final ColorAndSizePagerTitleView[] titles = new ColorAndSizePagerTitleView[3];
    private MagicIndicator indicator;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        indicator = new MagicIndicator(activity);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorAndSizePagerTitleView title = new ColorAndSizePagerTitleView(context);
                // The colours are passed as resource ids, and the assertions compare against
                // ContextCompat.getColor of the same ids.
                title.setSelectedColor(R.color.text_normal_3167e3);
                title.setNormalColor(R.color.text_normal_5568aa);
                title.setText("tab " + index);
                titles[index] = title;
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line: only the titles are under test.
                return null;
            }
        });
        // The tests read titles without any further call, so attaching the navigator here is what
        // makes the adapter create and store all three.
        indicator.setNavigator(navigator);
    }

    @Test
    public void theSelectedTitleTakesTheSelectedColourAndSize() {
        // Selecting page 1 leaves titles 0 and 2 unselected.
        indicator.onPageSelected(1);
        int selected = ContextCompat.getColor(activity, R.color.text_normal_3167e3);
        int normal = ContextCompat.getColor(activity, R.color.text_normal_5568aa);
        assertEquals(selected, titles[1].getCurrentTextColor());
        assertEquals(normal, titles[0].getCurrentTextColor());
        assertEquals(normal, titles[2].getCurrentTextColor());
        // getTextSize is in px, so both sides go through sp(); the 0.01 tolerance covers float
        // rounding.
        assertEquals(sp(25), titles[1].getTextSize(), 0.01f);
        assertEquals(sp(15), titles[0].getTextSize(), 0.01f);
    }

    @Test
    public void everyTitleButTheLastGetsTheGapOnItsRightAndTheSelectedOneDropsLower() {
        indicator.onPageSelected(0);
        // Title 0 is both selected and not last, so it gets the right gap and the bottom drop of
        // -5.
        assertEquals(titles[0].itemPadding, titles[0].getPaddingRight());
        assertEquals(-5, titles[0].getPaddingBottom());
        assertEquals(titles[1].itemPadding, titles[1].getPaddingRight());
        // Title 1 is not selected, so it has no drop.
        assertEquals(0, titles[1].getPaddingBottom());
        // The last title keeps the padding it had.
        assertEquals(0, titles[2].getPaddingRight());
        indicator.onPageSelected(2);
        // Even when selected, the last title has 0 on its right, and title 0, no longer selected,
        // has its bottom padding back at 0.
        assertEquals(0, titles[2].getPaddingRight());
        assertEquals(0, titles[0].getPaddingBottom());
    }

    /**
     * Converts sp to px with the activity's display metrics, the unit TextView uses to report its
     * text size.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, activity.getResources().getDisplayMetrics());
    }
}
