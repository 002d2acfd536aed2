package com.brararen.idream.utils.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image from a URL into a view with Glide.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    /** The placeholder shows while loading and stays when the load fails. */
    public static void loadImageWithPlaceholder(ImageView imageView, String url, int placeholderRes) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /** The placeholder shows while loading, the error image when the load fails. */
    public static void displayImage(ImageView imageView, String url, int errorId, int placeholderId) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderId).error(errorId))
                .into(imageView);
    }

    /** As displayImage, cut to a circle. */
    public static void displayRoundImage(ImageView imageView, String url, int errorId, int placeholderId) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderId).error(errorId).circleCrop())
                .into(imageView);
    }

    /** As displayImage, scaled to fill the view and cropped. */
    public static void displayCropImage(ImageView imageView, String url, int errorId, int placeholderId) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderId).error(errorId).centerCrop())
                .into(imageView);
    }
}
