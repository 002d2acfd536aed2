package com.brararen.idream.ui.widget.layoutmanager.swipecard;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Stack settings read by RenRenCallback: the same as SwipeCardConfig's, four cards shown and 6dp
 * between layers.
 */
public class CardConfig {

    public static final int MAX_SHOW_COUNT = 4;

    public static final int TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
            Resources.getSystem().getDisplayMetrics());
}
