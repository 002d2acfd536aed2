/*
 * Fills the header of an album grid with an anchor's profile: avatar, name, gender icon,
 * description and a work count. initHeaderView must run before bindHead, because bindHead writes
 * into the views it looks up; both call the base class first. A null head or a null anchor hides
 * the whole info block. setActivity supplies the screen that the back button finishes.
 */
package com.brararen.idream.ui.helpsleep.adapter.newmusic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.AlbumListHeadBean;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.utils.StringUtils;

public class AnchorDetailsAdapter extends AlbumListBaseAdapter {

    private RelativeLayout infoLayout;

    private ImageView coverView;

    private TextView anchorNameView;

    private ImageView genderView;

    private TextView descView;

    private TextView albumsView;

    private Activity activity;

    private Anchor anchor;

    public AnchorDetailsAdapter(Context context, int colums, boolean showLetterHead, int itemHeadViewId) {
        super(context, colums, showLetterHead, itemHeadViewId);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bindHead(AlbumListHeadBean headBean) {
        super.bindHead(headBean);

        // anchor is kept in a field so the share tap can read it later; it is only replaced when
        // headBean is non-null.
        if (headBean != null) {
            anchor = headBean.anchor;

            if (anchor != null) {
                infoLayout.setVisibility(View.VISIBLE);

                String avatar = anchor.getAvatar();
                if (!StringUtils.isEmpty(avatar)) {
                    // An empty avatar skips the load, so the image view keeps whatever it showed
                    // before.
                    Glide.with(context).load(avatar).into(coverView);
                }

                // Empty values are written as empty text so that binding a second anchor clears
                // the first one's text.
                String name = anchor.getName();
                if (!StringUtils.isEmpty(name)) {
                    anchorNameView.setText(name);
                } else {
                    anchorNameView.setText("");
                }

                String gender = anchor.getGender();
                // Any gender other than exactly MALE, null included, shows the female icon.
                if ("MALE".equals(gender)) {
                    genderView.setImageResource(R.drawable.icon_anchor_male);
                } else {
                    genderView.setImageResource(R.drawable.icon_anchor_female);
                }

                String desc = anchor.getDesc();
                if (!StringUtils.isEmpty(desc)) {
                    descView.setText(desc);
                } else {
                    descView.setText("");
                }

                int albumNums = anchor.getAlbumNums();
                // Example: 3 albums shows TA的作品集(3); zero or a negative count shows the label
                // without a number.
                if (albumNums > 0) {
                    albumsView.setText("TA的作品集(" + albumNums + ")");
                } else {
                    albumsView.setText("TA的作品集");
                }
            } else {
                infoLayout.setVisibility(View.GONE);
            }
        } else {
            infoLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void initHeaderView(View headerView) {
        super.initHeaderView(headerView);

        infoLayout = headerView.findViewById(R.id.rl_info);

        coverView = headerView.findViewById(R.id.iv_cover);

        ImageView backView = headerView.findViewById(R.id.iv_back);

        ImageView shareView = headerView.findViewById(R.id.iv_share);

        anchorNameView = headerView.findViewById(R.id.tv_anchor);

        genderView = headerView.findViewById(R.id.iv_gender);

        descView = headerView.findViewById(R.id.tv_des);

        albumsView = headerView.findViewById(R.id.tv_albums);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back tap does nothing until setActivity has been called, or once the
                // activity is already finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (anchor != null && activity != null && !activity.isFinishing()) {

                    HttpUrlConfig.getMusicShareUrl();
                    anchor.getAnchorUnique();
                }
            }
        });
    }
}
