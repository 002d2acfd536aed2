/*
 * An album card that inflates item_album_view into itself and exposes setters for a rounded cover
 * image, two label rows, a name, a description and a formatted play count. Each setter handles
 * empty input by clearing or hiding its view, so one instance can be filled again with different
 * data. The Glide options and the number format are built once at construction and reused by every
 * setCover and setPlayNums call.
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

import java.text.DecimalFormat;
import java.util.List;

public class AlbumItem extends FrameLayout {
    private RelativeLayout rootLayout;
    private ImageView coverView;
    private MusicLabel attributesLabel;
    private MusicLabel featuresLabel;
    private TextView nameView;
    private TextView playNumsView;
    private TextView desView;

    /**
     * Keeps one digit after the decimal point for counts expressed in units of 10,000.
     */
    private DecimalFormat playNumFormat;
    private RequestOptions coverOptions;

    public AlbumItem(Context context) {
        this(context, null);
    }

    public AlbumItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_view, this, true);

        rootLayout = view.findViewById(R.id.rl_root);
        coverView = view.findViewById(R.id.iv_cover);
        attributesLabel = view.findViewById(R.id.attributesLabel);
        featuresLabel = view.findViewById(R.id.featuresLabel);
        nameView = view.findViewById(R.id.tv_name);
        playNumsView = view.findViewById(R.id.tv_playNums);
        desView = view.findViewById(R.id.tv_des);

        // Center-crop runs first so the 10dp rounded corners are cut from the final frame. The
        // same drawable serves for both loading and failure, and animation is off so a bound image
        // appears at once.
        coverOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();

        playNumFormat = new DecimalFormat("#0.0");
    }

    /**
     * Null or empty hides the label row entirely instead of showing it blank.
     */
    public void setAttributesLabel(List<String> attributes) {
        if (attributes != null && attributes.size() > 0) {
            attributesLabel.setVisibility(VISIBLE);
            attributesLabel.setLabels(attributes);
        } else {
            attributesLabel.setVisibility(GONE);
        }
    }

    public void setCover(String cover) {
        // Clearing the Glide request first stops an earlier load into this view from finishing
        // later and replacing the placeholder.
        if (StringUtils.isEmpty(cover)) {
            Glide.with(getContext()).clear(coverView);
            coverView.setImageResource(R.drawable.loading_img_10);
        } else {
            Glide.with(getContext()).load(cover).apply(coverOptions).into(coverView);
        }
    }

    public void setCoverSize(int size) {
        // The root width and the cover height get the same size. LayoutParams here is
        // FrameLayout's, so the cast needs rl_root's params to be FrameLayout ones.
        LayoutParams layoutParams = (LayoutParams) rootLayout.getLayoutParams();
        layoutParams.width = size;
        rootLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
        coverLayoutParams.height = size;
        coverView.setLayoutParams(coverLayoutParams);
    }

    /**
     * Null or empty clears the text so that text from an earlier call is not left showing.
     */
    public void setDes(String des) {
        if (!StringUtils.isEmpty(des)) {
            desView.setText(des);
        } else {
            desView.setText("");
        }
    }

    public void setFeaturesLabel(List<String> features) {
        if (features != null && features.size() > 0) {
            featuresLabel.setVisibility(VISIBLE);
            featuresLabel.setLabels(features);
        } else {
            featuresLabel.setVisibility(GONE);
        }
    }

    /**
     * Same empty handling as setDes.
     */
    public void setName(String name) {
        if (!StringUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            nameView.setText("");
        }
    }

    /**
     * Counts of 10,000 or more are divided by 10,000 and shown with one decimal and the 万 suffix,
     * so 12,345 becomes 1.2345 and is formatted as 1.2. A count of 9,999 is shown in full, and
     * zero or a negative count shows nothing.
     */
    public void setPlayNums(int playNums) {
        if (playNums > 0) {
            if (playNums >= 10000) {
                playNumsView.setText(playNumFormat.format(playNums / 10000f) + "万播放");
            } else {
                playNumsView.setText(playNums + "播放");
            }
        } else {
            playNumsView.setText("");
        }
    }
}
