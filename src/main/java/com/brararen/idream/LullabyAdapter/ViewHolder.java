/*
 * A plain holder of row view references, with package-private fields and no methods. Nothing here
 * finds or fills the views, so the code using it must assign each field. PillowPagerAdapter uses
 * its own inner ViewHolder, not this class.
 */
package com.brararen.idream.LullabyAdapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.view.CBProgressBar;

public class ViewHolder {
    ImageView buy;
    ImageButton ib_down_delete;
    ImageButton ib_song_like;
    ImageButton ib_song_share;
    ImageView iv_gengduo;
    LinearLayout mIb_song_gengduo;
    TextView mIntro;
    LinearLayout mLl_gengduo;
    TextView mTime;
    TextView mTrackname;
    RelativeLayout rl_info;
    TextView tv_down_delete;
    TextView tv_price;
    CBProgressBar xiazai_progress;
}
