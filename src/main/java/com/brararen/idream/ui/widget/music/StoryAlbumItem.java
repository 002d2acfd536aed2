/*
 * Story album tile with a rounded cover, a name and an author line, plus a way to size the tile so
 * its cover is square. Each setter updates only its own view. setCoverSize changes the root width
 * and the cover height together. The cover is loaded through Glide with shared crop-and-round
 * options, and an empty URL falls back to a local placeholder.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.StringUtils;

public class StoryAlbumItem extends FrameLayout {

    private RelativeLayout rlRoot;
    private ImageView ivCover;
    private TextView tvName, tvAuthor;
    private RequestOptions requestOptions;

    public StoryAlbumItem(Context context) {
        this(context, null);
    }

    public StoryAlbumItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryAlbumItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_story_album_view, this, true);
        rlRoot = root.findViewById(R.id.rl_root);
        ivCover = root.findViewById(R.id.iv_cover);
        tvName = root.findViewById(R.id.tv_name);
        tvAuthor = root.findViewById(R.id.tv_author);
        // These options apply a center crop, then 10dp rounding, with full disk caching and the
        // same loading drawable as placeholder and error image. The fade animation is turned off.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();
    }

    /**
     * Null or empty authors become empty text, so a reused tile shows no earlier author.
     */
    public void setAuthor(String author) {
        if (!StringUtils.isEmpty(author)) {
            tvAuthor.setText(author);
        } else {
            tvAuthor.setText("");
        }
    }

    /**
     * An empty URL cancels any pending load and shows the placeholder directly.
     */
    public void setCover(String cover) {
        if (StringUtils.isEmpty(cover)) {
            Glide.with(getContext()).clear(ivCover);
            ivCover.setImageResource(R.drawable.loading_img_10);
        } else {
            Glide.with(getContext()).load(cover).apply(requestOptions).into(ivCover);
        }
    }

    /**
     * One width sets both the root width and the cover height; for example, 240 px gives a root
     * 240 wide and a cover 240 tall. The casts rely on rlRoot sitting in a FrameLayout and ivCover
     * sitting in a RelativeLayout within the inflated layout.
     */
    public void setCoverSize(int width) {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
        param.width = width;
        rlRoot.setLayoutParams(param);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        layoutParams.height = width;
        ivCover.setLayoutParams(layoutParams);
    }

    /**
     * Null and empty names both become empty text.
     */
    public void setName(String name) {
        if (!StringUtils.isEmpty(name)) {
            tvName.setText(name);
        } else {
            tvName.setText("");
        }
    }
}
