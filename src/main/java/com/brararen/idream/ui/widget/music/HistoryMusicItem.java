/*
 * A playback history row that inflates item_history_music_view into itself and exposes setters for
 * a rounded cover, a name, feature labels and a category line. The category text and the animated
 * play icon share one slot: setPlayView shows one and hides the other. It starts or stops the icon
 * only when the icon's playing state changes. Cover loading uses Glide options built once at
 * construction.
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
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.StringUtils;

import java.util.List;

public class HistoryMusicItem extends RelativeLayout {
    private ImageView coverView;
    private TextView nameView;
    private MusicLabel featuresLabel;
    private TextView typeView;
    private MusicPlayIconView playIcon;

    private RequestOptions coverOptions;

    public HistoryMusicItem(Context context) {
        this(context, null);
    }

    public HistoryMusicItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryMusicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs, defStyleAttr);

    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_music_view, this, true);

        coverView = view.findViewById(R.id.iv_cover);
        nameView = view.findViewById(R.id.tv_name);
        featuresLabel = view.findViewById(R.id.featuresLabel);
        typeView = view.findViewById(R.id.tv_type);
        playIcon = view.findViewById(R.id.playView);

        // Same cover treatment as the album card: center crop and then 10dp rounded corners, one
        // drawable for both loading and failure, and no fade-in.
        coverOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();
    }

    public void setCover(String url) {
        // An empty url sets the placeholder directly without clearing an earlier Glide request for
        // this view.
        if (StringUtils.isEmpty(url)) {
            coverView.setImageResource(R.drawable.loading_img_10);
        } else {
            Glide.with(getContext()).load(url).apply(coverOptions).into(coverView);
        }
    }

    /**
     * Null or empty hides the label row.
     */
    public void setFeaturesLabel(List<String> features) {
        if (features != null && features.size() > 0) {
            featuresLabel.setVisibility(VISIBLE);
            featuresLabel.setLabels(features);
        } else {
            featuresLabel.setVisibility(GONE);
        }
    }

    /**
     * Null or empty clears the name.
     */
    public void setName(String name) {
        if (!StringUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            nameView.setText("");
        }
    }

    /**
     * Checking the icon's isPlaying flag first keeps repeated calls with the same state from
     * starting or stopping the icon again.
     */
    public void setPlayView(boolean isPlaying) {
        if (isPlaying) {
            playIcon.setVisibility(VISIBLE);
            typeView.setVisibility(GONE);
            if (!playIcon.isPlaying) {
                playIcon.startPlay();
            }
        } else {
            if (playIcon.isPlaying) {
                playIcon.stopPlay();
            }
            playIcon.setVisibility(GONE);
            typeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Maps the known type keys to string resources, and unknown keys fall back to the same text as
     * "sleeping". Null or empty leaves the current text unchanged.
     */
    public void setType(String type) {
        if (!StringUtils.isEmpty(type)) {
            switch (type) {
                case "story":
                    typeView.setText(R.string.history);
                    break;
                case "meditation":
                    typeView.setText(R.string.meditation);
                    break;
                case "chosen":
                    typeView.setText(R.string.chossen_nature);
                    break;
                case "sleeping":
                    typeView.setText(R.string.help_sleep_music);
                    break;
                case "starStory":
                    typeView.setText(R.string.aidol);
                    break;
                case "natural":
                    typeView.setText(R.string.nature);
                    break;
                default:
                    typeView.setText(R.string.help_sleep_music);
                    break;
            }
        }
    }
}
