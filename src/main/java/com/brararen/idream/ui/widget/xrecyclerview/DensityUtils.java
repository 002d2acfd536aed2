package com.brararen.idream.ui.widget.xrecyclerview;

import android.content.res.Resources;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Converts dp to pixels with the screen's density, for the list and title widgets.
 */
public class DensityUtils {

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** The height of the status bar in pixels, or 0 when the system names none. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** dp to pixels (the ring lists' name for dp2px). */
    public static int toPx(int dp) {
        return dp2px(dp);
    }

    /**
     * Shows the user's head picture (its URL) in the view, with the default head while it loads,
     * when it fails and when there is no user.
     */
    public static void loadUserHead(IDreamUser user, HeadImage headImage) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_man_default_login).error(R.drawable.ic_man_default_login);
        Glide.with(headImage.getContext()).load(user == null ? null : user.getUserHeadImageUrl()).apply(options).into(headImage);
    }
}
