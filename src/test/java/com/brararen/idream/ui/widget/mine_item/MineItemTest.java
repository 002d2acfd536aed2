/*
 * Tests MineItem's row. The title, description and icon attributes fill their views and make them
 * visible. Layout type 1 gives the text container a 26 dp left margin. For an item built without
 * attributes, animateLabel calls its callback at once.
 */
package com.brararen.idream.ui.widget.mine_item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineItemTest {

    /**
     * A field initialiser: JUnit creates a new instance for each test, so each test gets its own
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void inflatesItsRowWithTheTitleDescriptionAndIconOfItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mineItem_title, "My alarm")
                .addAttribute(R.attr.mineItem_des, "Every day")
                .addAttribute(R.attr.mineItem_icon, "@drawable/mine_item_label_select")
                .build();
        MineItem item = new MineItem(activity, attrs);

        assertEquals("My alarm", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        TextView des = item.findViewById(R.id.tv_des);
        // A description is given, so its view is visible.
        assertEquals(View.VISIBLE, des.getVisibility());
        assertEquals("Every day", des.getText().toString());
        ImageView icon = item.findViewById(R.id.iv_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void layoutTypeOneIndentsTheTexts() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mineItem_layoutType, "1")
                .build();
        MineItem item = new MineItem(activity, attrs);
        View container = item.findViewById(R.id.ll_container);
        // The 26 dp goes through the same DpConverter, so the px value follows the test's screen
        // density.
        assertEquals(DpConverter.dpToPx(26), ((RelativeLayout.LayoutParams) container.getLayoutParams()).leftMargin);
    }

    @Test
    public void theAnimationCallbackComesAtOnceWhenTheLabelIsAlreadyRead() {
        MineItem item = new MineItem(activity);
        // A one-element array so the lambda can change the count.
        final int[] finished = {0};
        item.animateLabel(() -> finished[0]++);
        // The callback has already run once, before animateLabel returned.
        assertEquals(1, finished[0]);
    }
}
