/*
 * Search result tile that shows either an "all" tile or a song with a cover, name, labels, a
 * bought badge and a play indicator. bindData chooses the mode and routes the work to setCover,
 * setTvName and setLabel. setBought and setPlayView are set separately by the caller. The cover
 * uses two image views: the main one, loaded through shared Glide options, and a second one used
 * when the cover type is "NATURAL", while the main view holds a solid background drawable.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.StringUtils;

import java.util.List;

public class SearchComplexMusicItem extends FrameLayout {

    private TextView tvAll, tvName;
    private ImageView ivCover, ivNatureCover, ivBought;
    private MusicLabel musicLabel;
    private MusicPlayIconView playIconView;
    private RequestOptions requestOptions;

    public SearchComplexMusicItem(Context context) {
        this(context, null);
    }

    public SearchComplexMusicItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchComplexMusicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_search_complex_music_view, this, true);
        tvAll = root.findViewById(R.id.tv_all);
        ivCover = root.findViewById(R.id.iv_cover);
        ivNatureCover = root.findViewById(R.id.iv_natureCover);
        musicLabel = root.findViewById(R.id.label);
        tvName = root.findViewById(R.id.tv_name);
        ivBought = root.findViewById(R.id.iv_bought);
        playIconView = root.findViewById(R.id.playView);
        // Shared options for the main cover apply a center crop, then 10dp rounded corners, with
        // full disk caching, the same loading drawable as placeholder and error image, and no fade
        // animation.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();
    }

    /**
     * With all true, name, labels, cover and coverType are ignored: the cover is reset to a solid
     * drawable, the "all" text is shown, and the name and labels are emptied. Otherwise the cover
     * is chosen by coverType, the "all" text is hidden, and the name and labels come from the
     * arguments.
     */
    public void bindData(boolean all, String name, List<String> labels, String cover, String coverType) {
        if (all) {
            // Clearing the Glide request first stops an earlier load on a reused view from later
            // replacing the solid drawable.
            Glide.with(getContext()).clear(ivCover);
            ivCover.setImageResource(R.drawable.bg_solid_1e2745_10);
            tvAll.setVisibility(View.VISIBLE);
            ivNatureCover.setVisibility(View.GONE);
            setTvName("");
            setLabel(null);
        } else {
            if("NATURAL".equals(coverType)) {
                Glide.with(getContext()).clear(ivCover);
                ivCover.setImageResource(R.drawable.bg_solid_1e2745_10);
                if(!StringUtils.isEmpty(cover)){
                    ivNatureCover.setVisibility(View.VISIBLE);
                    // The natural cover is loaded without the shared options, so it gets no crop,
                    // rounding or placeholder.
                    Glide.with(getContext()).load(cover).into(ivNatureCover);
                }else{
                    ivNatureCover.setVisibility(View.GONE);
                }
            } else {
                // Any coverType other than "NATURAL", including null, takes the rounded-cover
                // path.
                setCover(cover);
                ivNatureCover.setVisibility(View.GONE);
            }
            tvAll.setVisibility(View.GONE);
            setTvName(name);
            setLabel(labels);
        }
    }

    public void setBought(boolean bought) {
        if (bought) {
            ivBought.setVisibility(View.VISIBLE);
        } else {
            ivBought.setVisibility(View.GONE);
        }
    }

    public void setCover(String cover) {
        // An empty URL cancels any pending load and sets the placeholder directly.
        if (StringUtils.isEmpty(cover)) {
            Glide.with(getContext()).clear(ivCover);
            ivCover.setImageResource(R.drawable.loading_img_10);
        } else {
            Glide.with(getContext()).load(cover).apply(requestOptions).into(ivCover);
        }
    }

    /**
     * A null or empty list hides the label view rather than showing an empty row.
     */
    public void setLabel(List<String> labels) {
        if (labels != null && labels.size() > 0) {
            musicLabel.setVisibility(View.VISIBLE);
            musicLabel.setLabels(labels);
        } else {
            musicLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The isPlaying checks avoid restarting or re-stopping the icon. Unlike the recommend row, the
     * name colour is left unchanged here.
     */
    public void setPlayView(boolean play) {
        if (play) {
            playIconView.setVisibility(View.VISIBLE);
            if(!playIconView.isPlaying){
                playIconView.start();
            }
        } else {
            if(playIconView.isPlaying){
                playIconView.stop();
            }
            playIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Null and empty names both end as empty text, so a reused tile never keeps an older name.
     */
    public void setTvName(String name) {
        if (!StringUtils.isEmpty(name)) {
            tvName.setText(name);
        }else {
            tvName.setText("");
        }
    }
}
