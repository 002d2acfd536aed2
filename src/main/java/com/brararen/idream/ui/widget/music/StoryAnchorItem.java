/*
 * Story anchor tile that shows a rounded cover image and an author name, with no name or sizing
 * setter. Callers set the author and cover independently after construction. Null or empty input
 * shows empty text or the local placeholder.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class StoryAnchorItem extends RelativeLayout {

    private RelativeLayout rlRoot;
    private ImageView ivCover;
    private TextView tvAuthor;
    private RequestOptions requestOptions;

    public StoryAnchorItem(Context context) {
        this(context, null);
    }

    public StoryAnchorItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryAnchorItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_story_anchor_view, this, true);
        rlRoot = root.findViewById(R.id.rl_root);
        ivCover = root.findViewById(R.id.iv_cover);
        tvAuthor = root.findViewById(R.id.tv_author);
        // These options crop, round to 10dp, cache fully, use the loading drawable for placeholder
        // and error, and skip the fade animation.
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
}
