/*
 * Search grid tile that shows a cover image and a name, and can be resized so that its cover is
 * square. bindCover picks one of two image views by cover type and sets the cover frame's
 * background to match. setName fills the text. setSize gives the root width and the cover height
 * the same value. The three setters are independent of each other.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SearchMusicItem extends FrameLayout {

    private LinearLayout llRoot;
    private FrameLayout flCover;
    private ImageView ivCover, ivNatureCover;
    private TextView tvName;
    private RequestOptions requestOptions;

    public SearchMusicItem(Context context) {
        this(context, null);
    }

    public SearchMusicItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchMusicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_search_music_view, this, true);
        llRoot = root.findViewById(R.id.ll_root);
        flCover = root.findViewById(R.id.fl_cover);
        ivCover = root.findViewById(R.id.iv_cover);
        ivNatureCover = root.findViewById(R.id.iv_natureCover);
        tvName = root.findViewById(R.id.tv_name);
        // These options apply a center crop and 10dp rounding, with full caching and a loading
        // placeholder. They are used only for the standard cover, not the natural one.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();
    }

    /**
     * An empty URL leaves both image views, their visibility and the frame background as they
     * were. A "NATURAL" type shows the image without crop or rounding and gives the frame a solid
     * background. Any other type, including null, shows the rounded cover and uses the other
     * background drawable.
     */
    public void bindCover(String cover, String coverType) {
        if (!StringUtils.isEmpty(cover)) {
            if("NATURAL".equals(coverType)) {
                ivCover.setVisibility(GONE);
                ivNatureCover.setVisibility(VISIBLE);
                Glide.with(getContext()).load(cover).into(ivNatureCover);
                flCover.setBackgroundResource(R.drawable.bg_solid_1e2745_10);
            } else {
                ivCover.setVisibility(VISIBLE);
                ivNatureCover.setVisibility(GONE);
                Glide.with(getContext()).load(cover).apply(requestOptions).into(ivCover);
                flCover.setBackgroundResource(R.drawable.bg_solid_00000000_10);
            }
        }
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

    /**
     * A single width makes the cover square: for example, 300 gives the root a width of 300 px and
     * the cover frame a height of 300 px. The casts rely on llRoot sitting in a FrameLayout and
     * flCover sitting in a LinearLayout within the inflated layout.
     */
    public void setSize(int width) {
        LayoutParams flParams = (LayoutParams) llRoot.getLayoutParams();
        flParams.width = width;
        llRoot.setLayoutParams(flParams);

        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) flCover.getLayoutParams();
        llParams.height = width;
        flCover.setLayoutParams(llParams);
    }
}
