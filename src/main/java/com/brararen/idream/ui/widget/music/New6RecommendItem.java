/*
 * Recommendation card that loads one cover URL twice through Glide: once as a centre-cropped cover
 * with corners rounded by dp2px(5), and once as a blurred background with corners rounded by
 * dp2px(10). Setters fill the name, description, song count, play count and two MusicLabel rows.
 * The request options and the number format are built once in initView and reused by every setter
 * call. Empty or non-positive input leads to blank text, a placeholder image or a hidden label.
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
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class New6RecommendItem extends FrameLayout {

    private ImageView backgroundImage;
    private TextView nameText;
    private TextView desText;
    private TextView songsText;
    private MusicLabel featuresLabel;
    private RelativeLayout coverLayout;
    private ImageView coverImage;
    private MusicLabel attributesLabel;
    private TextView playNumsText;

    private RequestOptions coverOptions;
    private RequestOptions blurOptions;
    private DecimalFormat numberFormat;

    public New6RecommendItem(Context context) {
        this(context, null);
    }

    public New6RecommendItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public New6RecommendItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_new6_recommend_view, this, true);

        backgroundImage = rootView.findViewById(R.id.iv_bg);
        nameText = rootView.findViewById(R.id.tv_name);
        desText = rootView.findViewById(R.id.tv_des);
        songsText = rootView.findViewById(R.id.tv_songs);
        featuresLabel = rootView.findViewById(R.id.featuresLabel);
        coverLayout = rootView.findViewById(R.id.rl_cover);
        coverImage = rootView.findViewById(R.id.iv_cover);
        attributesLabel = rootView.findViewById(R.id.attributesLabel);
        playNumsText = rootView.findViewById(R.id.tv_playNums);

        // Centre crop runs before rounding, so the corners are cut on the cropped image.
        // DiskCacheStrategy.ALL stores both the source and the transformed result on disk, the
        // loading drawable serves as placeholder and error image, and dontAnimate skips the
        // fade-in.
        coverOptions = new RequestOptions()
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(DensityUtils.dp2px(5))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_5)
                .error(R.drawable.loading_img_5)
                .dontAnimate();

        new RequestOptions();
        // Background requests blur with radius 25 and sampling 25 before cropping and rounding; no
        // disk cache strategy is set, so Glide's default applies.
        blurOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(new BlurTransformation(25, 25), new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10)))).placeholder(R.drawable.loading_img_10).error(R.drawable.loading_img_10);
        // One-decimal pattern used for play counts of 10000 and above.
        numberFormat = new DecimalFormat("#0.0");
    }


    public RelativeLayout getRlCover() {
        return coverLayout;
    }

    /**
     * A null or empty list hides the row with GONE so it takes no space; any other list shows it
     * and passes the labels to MusicLabel.
     */
    public void setAttributesLabel(List<String> labels) {
        if (labels != null && labels.size() > 0) {
            attributesLabel.setVisibility(VISIBLE);
            attributesLabel.setLabels(labels);
        } else {
            attributesLabel.setVisibility(GONE);
        }
    }

    /**
     * An empty URL sets both placeholders. Otherwise two independent Glide requests use the same
     * URL, so each can fall back to its own error drawable.
     */
    public void setCover(String url) {
        if (StringUtils.isEmpty(url)) {
            coverImage.setImageResource(R.drawable.loading_img_5);
            backgroundImage.setImageResource(R.drawable.loading_img_10);
        } else {
            Glide.with(getContext()).load(url).apply(coverOptions).into(coverImage);
            Glide.with(getContext()).load(url).apply(blurOptions).into(backgroundImage);
        }
    }

    public void setDes(String desStr) {
        if (!StringUtils.isEmpty(desStr)) {
            desText.setText(desStr);
        } else {
            desText.setText("");
        }
    }

    public void setFeaturesLabel(List<String> labels) {
        if (labels != null && labels.size() > 0) {
            featuresLabel.setVisibility(VISIBLE);
            featuresLabel.setLabels(labels);
        } else {
            featuresLabel.setVisibility(GONE);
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
     * Counts from 10000 upward are shown in units of 10000 with one decimal and the 万 suffix, e.g.
     * 15000 → 1.5万 and 123456 → 12.3万. Values 1..9999 show as plain digits, and 0 or less clears
     * the text. The division is done in float, so very large counts lose precision before
     * formatting.
     */
    public void setPlayNums(int nums) {
        if (nums > 0) {
            if (nums >= 10000) {
                playNumsText.setText(numberFormat.format(nums / 10000f) + "万");
            } else {
                playNumsText.setText(nums + "");
            }
        } else {
            playNumsText.setText("");
        }
    }

    /**
     * Wraps a positive count in the 共…首 text, e.g. 12 → 共12首; 0 or less clears it.
     */
    public void setSongs(int numsStr) {
        if (numsStr > 0) {
            songsText.setText("共" + numsStr + "首");
        } else {
            songsText.setText("");
        }
    }
}
