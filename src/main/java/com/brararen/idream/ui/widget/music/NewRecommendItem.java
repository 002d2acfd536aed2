/*
 * Recommendation card whose cover image also feeds a blurred copy shown in a second image view.
 * setCover loads the URL into the cover through Glide with corners rounded by dp2px(20). When the
 * drawable is ready, a request listener turns it into a blurred bitmap with BlurUtils and loads
 * that bitmap into the blur view with only the bottom corners rounded. Other setters fill the
 * name, description, labels and a play count with a 播放 suffix, and setCoverSize fixes the card
 * width.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import blur.BlurUtils;

public class NewRecommendItem extends RelativeLayout {

    private RelativeLayout rootLayout;
    private ImageView coverImage;
    private ImageView blurImage;
    private TextView nameText;
    private TextView desText;
    private MusicLabel attributesLabel;
    private TextView playNumsText;

    private RequestOptions coverOptions;
    private RequestOptions blurOptions;
    private DecimalFormat numberFormat;

    public NewRecommendItem(Context context) {
        this(context, null);
    }

    public NewRecommendItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRecommendItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_new_recommend_view, this, true);
        rootLayout = rootView.findViewById(R.id.rl_root);
        coverImage = rootView.findViewById(R.id.iv_cover);
        nameText = rootView.findViewById(R.id.tv_name);
        attributesLabel = rootView.findViewById(R.id.attributesLabel);
        playNumsText = rootView.findViewById(R.id.tv_playNums);
        blurImage = rootView.findViewById(R.id.iv_blur);
        desText = rootView.findViewById(R.id.tv_des);

        // Cover requests: centre crop then corners rounded by dp2px(20), full disk caching, one
        // loading drawable as both placeholder and error image, and no fade-in.
        coverOptions = new RequestOptions()
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(DensityUtils.dp2px(20))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_20)
                .error(R.drawable.loading_img_20)
                .dontAnimate();

        // One-decimal pattern used for play counts of 10000 and above.
        numberFormat = new DecimalFormat("#0.0");

        // Blur requests load an in-memory bitmap and write nothing to disk. Only the BOTTOM
        // corners are rounded, by DpConverter.dp2px(20) with zero margin, and a solid drawable
        // shows while loading or on error.
        blurOptions = new RequestOptions()
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(DpConverter.dp2px(20), 0, RoundedCornersTransformation.CornerType.BOTTOM)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.bg_solid_33497aeb_20_20)
                .error(R.drawable.bg_solid_33497aeb_20_20)
                .dontAnimate();
    }

    /**
     * A null or empty list hides the row with GONE; any other list shows it and passes the labels
     * to MusicLabel.
     */
    public void setAttributesLabel(List<String> labels) {
        if (labels != null && labels.size() > 0) {
            attributesLabel.setVisibility(VISIBLE);
            attributesLabel.setLabels(labels);
        } else {
            attributesLabel.setVisibility(GONE);
        }
    }

    public void setCover(String url) {
        // An empty URL resets only the cover; the blur view keeps whatever it showed before.
        if (StringUtils.isEmpty(url)) {
            coverImage.setImageResource(R.drawable.loading_img_20);
        } else {
            Glide.with(getContext()).load(url)
                    .apply(coverOptions)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        // Runs once the cover drawable is ready. Returning false here and in
                        // onLoadFailed lets Glide proceed as usual, setting the drawable or the
                        // error image on coverImage, so the listener only adds the blur as a side
                        // effect.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null) {
                                // Blur failures are caught and printed, so the cover still shows;
                                // a null bitmap leaves blurImage unchanged.
                                try {
                                    Bitmap bmp = BlurUtils.createBlurBitmap(getContext(), resource,
                                            coverImage,
                                            blurImage,
                                            2.0F,
                                            0.02f,
                                            false);
                                    if (bmp != null) {
                                        Glide.with(getContext()).load(bmp)
                                                .apply(blurOptions)
                                                .into(blurImage);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return false;
                        }
                    }).into(coverImage);
        }
    }

    /**
     * Changes only the root container's width and keeps its height as inflated. The cast requires
     * rl_root's params to be RelativeLayout.LayoutParams, otherwise a ClassCastException is
     * thrown.
     */
    public void setCoverSize(int width) {
        LayoutParams params = (LayoutParams) rootLayout.getLayoutParams();
        params.width = width;
        rootLayout.setLayoutParams(params);
    }

    /**
     * An empty description clears any earlier text.
     */
    public void setDes(String desStr) {
        if (!StringUtils.isEmpty(desStr)) {
            desText.setText(desStr);
        } else {
            desText.setText("");
        }
    }

    public void setName(String nameStr) {
        if (!StringUtils.isEmpty(nameStr)) {
            nameText.setText(nameStr);
        } else {
            nameText.setText("");
        }
    }

    /**
     * Same scaling as New6RecommendItem but with the 播放 suffix: 25000 → 2.5万播放, 860 → 860播放, and 0
     * or less clears the text.
     */
    public void setPlayNums(int nums) {
        if (nums > 0) {
            if (nums >= 10000) {
                playNumsText.setText(numberFormat.format(nums / 10000f) + "万播放");
            } else {
                playNumsText.setText(nums + "播放");
            }
        } else {
            playNumsText.setText("");
        }
    }
}
