package com.brararen.idream.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads an image from a URL into a view with Glide.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Loads url into imageView cropped to fill it, with corners of radius px, showing placeholderRes until it arrives. */
    public static void loadRoundImage(ImageView imageView, String url, int placeholderRes, int radius) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    /** Stops any load into imageView and empties it. */
    public static void clear(ImageView imageView) {
        Glide.with(imageView.getContext()).clear(imageView);
    }

    /** Loads a drawable resource into imageView. */
    public static void loadResource(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }
}
