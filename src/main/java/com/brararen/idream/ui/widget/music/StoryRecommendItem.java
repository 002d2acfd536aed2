/*
 * Shows a story recommendation card with a rounded cover image, a blurred strip made from that
 * cover, and text for the name, song count, author and description. loadCover drives both images:
 * Glide loads the cover, and once it is ready the listener either reuses a cached blurred bitmap
 * for the same blurKey or blurs the loaded drawable, then loads the result into the blur view. The
 * text setters are independent of each other and of loadCover. Each writes an empty string when
 * StringUtils.isEmpty finds the input empty, so a reused card never keeps old text.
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

import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import blur.BlurUtils;

public class StoryRecommendItem extends RelativeLayout {
    private ImageView coverImage;
    private RelativeLayout coverLayout;
    private TextView songsText;
    private TextView nameText;
    private TextView authorText;
    private ImageView blurImage;
    /**
     * Cover options: center-crop, then round all four corners by 20dp, cache on disk, and use the
     * same drawable as placeholder and error image.
     */
    private RequestOptions roundedOptions;
    // 封面底部模糊背景的加载选项
    private RequestOptions bottomBlurOptions;
    private TextView desText;
    /**
     * Holds the blurred bitmap made for the most recently stored blurKey, so covers that share a
     * key skip the blur step. Storing a new key drops the older entries.
     */
    private HashMap<String, Bitmap> blurCache = new HashMap<>();

    public StoryRecommendItem(Context context) {
        this(context, null);
    }

    public StoryRecommendItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryRecommendItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Because the layout is attached to this item, its views become children of this
        // RelativeLayout, and the lookups below search that inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.item_story_recommend_view, this, true);
        coverLayout = view.findViewById(R.id.rl_root);
        coverImage = view.findViewById(R.id.iv_cover);
        nameText = view.findViewById(R.id.tv_name);
        songsText = view.findViewById(R.id.tv_songs);
        authorText = view.findViewById(R.id.tv_author);
        blurImage = view.findViewById(R.id.iv_blur);
        desText = view.findViewById(R.id.tv_des);
        roundedOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(20))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_20)
                .error(R.drawable.loading_img_20)
                .dontAnimate();
        bottomBlurOptions = new RequestOptions()
                .transform(new MultiTransformation<>(
                        new CenterCrop(), new RoundedCornersTransformation(DpConverter.dp2px(20), 0, RoundedCornersTransformation.CornerType.BOTTOM)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.bg_solid_33497aeb_20_20)
                .error(R.drawable.bg_solid_33497aeb_20_20)
                .dontAnimate();
    }

    public void loadCover(String cover, final String blurKey) {
        // With no cover URL only the placeholders are shown in the cover and the blur strip.
        if (StringUtils.isEmpty(cover)) {
            // Clearing both targets first cancels any pending request. Otherwise a late cover
            // load, or the blur its listener starts, could overwrite the placeholders set below.
            Glide.with(getContext()).clear(coverImage);
            Glide.with(getContext()).clear(blurImage);
            coverImage.setImageResource(R.drawable.loading_img_20);
            blurImage.setImageResource(R.drawable.bg_solid_33497aeb_20_20);
        } else {
            Glide.with(getContext())
                    .load(cover)
                    .apply(roundedOptions)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide put the error drawable into coverImage,
                            // while blurImage keeps whatever it already showed.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                // A cache hit needs a non-empty key that is already stored with a
                                // non-null bitmap. For example, two cards with blurKey "a" blur
                                // only once. Because the map keeps one key, alternating keys "a",
                                // "b", "a" blur on every load.
                                if (!StringUtils.isEmpty(blurKey) && blurCache.containsKey(blurKey) && blurCache.get(blurKey) != null) {
                                    Glide.with(getContext()).load(blurCache.get(blurKey)).apply(bottomBlurOptions).into(blurImage);
                                } else {
                                    if (resource != null) {
                                        // An empty blurKey still gets a blur here but is never
                                        // stored, so such covers are blurred on every load.
                                        Bitmap blurBitmap = BlurUtils.blur(getContext(), resource, coverImage, blurImage, 2, 0.02f, false);
                                        if (blurBitmap != null) {
                                            if (!StringUtils.isEmpty(blurKey) && !blurCache.containsKey(blurKey)) {
                                                blurCache.clear();
                                                blurCache.put(blurKey, blurBitmap);
                                            }
                                            Glide.with(getContext()).load(blurBitmap).apply(bottomBlurOptions).into(blurImage);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while blurring is only logged and leaves the blur
                                // strip as it was, so the cover is unaffected.
                                e.printStackTrace();
                            }
                            // Returning false hands the drawable back to Glide, which then sets it
                            // on coverImage; returning true would leave the cover empty.
                            return false;
                        }
                    }).into(coverImage);
        }
    }

    public void setNameAndSongs(String name, int songs) {
        if (songs > 0) {
            // For example, 12 songs gives "共12首". A count of zero or less blanks the song text
            // instead.
            songsText.setText("共" + songs + "首");
            if (!StringUtils.isEmpty(name)) {
                // The name is cut only when a count is shown: 10 characters plus "...", so a
                // 14-character name becomes 13 characters. In the else branch the full name is
                // kept.
                if (name.length() > 10) {
                    name = name.substring(0, 10) + "...";
                }
                nameText.setText(name);
            } else {
                nameText.setText("");
            }
        } else {
            songsText.setText("");
            if (!StringUtils.isEmpty(name)) {
                nameText.setText(name);
            } else {
                nameText.setText("");
            }
        }
    }

    /**
     * Unlike setNameAndSongs, this never shortens the name.
     */
    public void setName(String name) {
        if (!StringUtils.isEmpty(name)) {
            nameText.setText(name);
        } else {
            nameText.setText("");
        }
    }

    public void setSongs(int songs) {
        if (songs > 0) {
            songsText.setText("共" + songs + "首");
        } else {
            songsText.setText("");
        }
    }

    public void setAuthor(String author) {
        if (!StringUtils.isEmpty(author)) {
            authorText.setText(author);
        } else {
            authorText.setText("");
        }
    }

    public void setCoverSize(int size) {
        // The cast assumes coverLayout's parent is a RelativeLayout. Only the width changes; the
        // height stays as the layout defines it.
        LayoutParams params = (LayoutParams) coverLayout.getLayoutParams();
        params.width = size;
        coverLayout.setLayoutParams(params);
    }

    public void setDes(String des) {
        if (!StringUtils.isEmpty(des)) {
            desText.setText(des);
        } else {
            desText.setText("");
        }
    }
}
