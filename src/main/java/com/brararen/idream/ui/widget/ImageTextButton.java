/*
 * A compound button that inflates an icon and a text view into itself and sets them up from XML
 * attributes. initViews runs once, from the three-argument constructor that the other two
 * constructors chain to, so views is set before any public method runs. Afterwards, setIconAndText
 * shows a local image resource, and setImageUrlAndText shows a network image with a loading
 * placeholder.
 */
package com.brararen.idream.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brararen.idream.R;
import com.brararen.idream.utils.ui.ImageLoader;

/**
 * <pre>
 *     desc : 图片+文字的按钮控件
 * </pre>
 */
public class ImageTextButton extends LinearLayout {

    ButtonViews views;

    public ImageTextButton(Context context) {
        this(context, null);
    }

    public ImageTextButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot true, the layout's children are added to this view and root is this
        // view itself, so ButtonViews finds both children here.
        View root = LayoutInflater.from(context).inflate(R.layout.button_img_txt, this, true);
        views = new ButtonViews(root);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextButton, defStyleAttr, 0);
        // Index 0 is read twice, once as a resource reference and once as plain text. A string
        // resource in that attribute therefore wins over the literal text in the check below.
        int resourceId = typedArray.getResourceId(0, 0);
        String text = typedArray.getString(0);
        int margin = typedArray.getDimensionPixelOffset(4, 0);
        Drawable icon = typedArray.getDrawable(3);
        int textColor = typedArray.getColor(1, 0);
        // The default of 12 is applied as 12 raw pixels, because the size is set below with
        // COMPLEX_UNIT_PX.
        float textSize = typedArray.getDimension(2, 12);
        typedArray.recycle();

        if (resourceId != 0) {
            views.text.setText(resourceId);
        } else {
            views.text.setText(text);
        }
        views.icon.setImageDrawable(icon);
        // The cast resolves to LinearLayout.LayoutParams, so the text view's parent in
        // button_img_txt must be a LinearLayout, or this throws ClassCastException.
        LayoutParams params = (LayoutParams) views.text.getLayoutParams();
        params.topMargin = margin;
        views.text.setLayoutParams(params);
        views.text.setTextColor(textColor);
        views.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * 设置ImageTextButton的文本和图标，使用本地图片
     */
    public void setIconAndText(int resourceId, String text) {
        views.icon.setImageResource(resourceId);
        views.text.setText(text);
    }

    /**
     * 设置ImageTextButton的文本和图标，使用网络图片
     */
    public void setImageUrlAndText(String url, String text) {
        // Both listener methods return false, which leaves Glide's default handling in place.
        // preload only fetches the image into Glide's caches and displays nothing.
        Glide.with(getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).preload();
        // This call is what shows the image, with the loading drawable as a placeholder until it
        // arrives.
        ImageLoader.loadImageWithPlaceholder(views.icon, url, R.drawable.loading_img);
        views.text.setText(text);
    }

    static class ButtonViews {
        ImageView icon;
        TextView text;

        ButtonViews(View root) {
            icon = (ImageView) root.findViewById(R.id.img);
            text = (TextView) root.findViewById(R.id.tv);
        }
    }

}
